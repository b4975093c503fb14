/*
 * Connects the email sign-in layout to the fields of its base binding. A static table gives each
 * view with an id a slot, and the public constructor has the library walk the view tree into an
 * array of 13 slots. The private constructor then passes those slots to the base class and tags
 * the root. After that the only state is one dirty-flag long: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, but no rebind writes anything to the
 * views.
 */
package com.gartetra.shield.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartetra.shield.R;

public class ActivityEmailSigninSmartBindingImpl extends ActivityEmailSigninSmartBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.smart_singin_back, 1);
        sViewsWithIds.put(R.id.smart_con_login_email, 2);
        sViewsWithIds.put(R.id.smart_login_email, 3);
        sViewsWithIds.put(R.id.smart_email_clear, 4);
        sViewsWithIds.put(R.id.smart_con_login_password, 5);
        sViewsWithIds.put(R.id.smart_login_password, 6);
        sViewsWithIds.put(R.id.img_pwd, 7);
        sViewsWithIds.put(R.id.smart_login_error_tip, 8);
        sViewsWithIds.put(R.id.smart_btn_signin, 9);
        sViewsWithIds.put(R.id.smart_singin_to_register, 10);
        sViewsWithIds.put(R.id.tv_sign_accept_link, 11);
        sViewsWithIds.put(R.id.wevpn_sign_policy_link, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityEmailSigninSmartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the private constructor, so every view it found is already in
        // its slot when the casts run.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityEmailSigninSmartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's parameter order, not in slot order. For
        // example, img_pwd maps to slot 7, and bindings[7] is the first view passed, cast to
        // CheckBox; a view of another type at that id throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root so the binding can later be looked up from its view.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, so it leaves the flags
        // at 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and any value, keeps nothing and always reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observed fields (count 0), so there is never a change to
        // report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
