// Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler generates (no binding
// adapters here).
package androidx.databinding;

/** Holds the binding adapters of the app; the layouts here use none. */
public interface DataBindingComponent {
}
