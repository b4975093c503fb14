/*
 * Concrete binding for the registration layout. A static table maps each view id to a slot,
 * mapBindings fills 16 slots from the inflated tree, and the private constructor gives slots 1 to
 * 15 to the base class fields and keeps slot 0 as the root ConstraintLayout. The layout declares
 * no variables and observes no fields, so the binding methods only manage a dirty flag.
 * invalidateAll sets that flag and schedules a rebind, and executeBindings clears it without
 * touching any view.
 */
package com.gartetra.shield.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gartetra.shield.R;

public class ActivityEmailRegisterSmartBindingImpl extends ActivityEmailRegisterSmartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indices cast in the private constructor. For example,
        // R.id.smart_register_btn maps to 12, and bindings[12] becomes smartRegisterBtn. Slot 0 is
        // not listed because it is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.master_register_close, 1);
        sViewsWithIds.put(R.id.smart_con_register_email, 2);
        sViewsWithIds.put(R.id.smart_register_email, 3);
        sViewsWithIds.put(R.id.smart_register_email_clear, 4);
        sViewsWithIds.put(R.id.smart_con_register_password, 5);
        sViewsWithIds.put(R.id.smart_register_password, 6);
        sViewsWithIds.put(R.id.master_register_pweye, 7);
        sViewsWithIds.put(R.id.smart_con_register_pwdtwo, 8);
        sViewsWithIds.put(R.id.smart_register_con_password, 9);
        sViewsWithIds.put(R.id.master_register_pweye_two, 10);
        sViewsWithIds.put(R.id.smart_register_error_tip, 11);
        sViewsWithIds.put(R.id.smart_register_btn, 12);
        sViewsWithIds.put(R.id.smart_register_to_login, 13);
        sViewsWithIds.put(R.id.tv_register_accept_link, 14);
        sViewsWithIds.put(R.id.wevpn_register_policy_link, 15);
    }
    /**
     * The root layout, taken from slot 0 of the mapped bindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityEmailRegisterSmartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root plus the fifteen views listed in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityEmailRegisterSmartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit is used, since there is nothing to bind beyond a single
                // pending pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any variable id while storing nothing, because the layout has no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all that happens, which makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
