/*
 * Finds the eight id views of smart_permission_guide_page for SmartPermissionGuidePageBinding and
 * keeps the ConstraintLayout root in mboundView0. mapBindings fills nine slots, slot 0 for the
 * root and slots 1 to 8 from the id table. The constructor casts them into the parent's field
 * order. There are no variables or observed fields, so executeBindings only clears mDirtyFlags.
 */
package com.gartetra.shield.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartetra.shield.R;

public class SmartPermissionGuidePageBindingImpl extends SmartPermissionGuidePageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.smart_permission_close, 1);
        sViewsWithIds.put(R.id.con_app_usestate, 2);
        sViewsWithIds.put(R.id.img_app_usestate, 3);
        sViewsWithIds.put(R.id.con_app_over_otherapps, 4);
        sViewsWithIds.put(R.id.img_app_over_otherapps, 5);
        sViewsWithIds.put(R.id.con_app_battery, 6);
        sViewsWithIds.put(R.id.img_app_battery, 7);
        sViewsWithIds.put(R.id.allow_permission_btn, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SmartPermissionGuidePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SmartPermissionGuidePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field order and slot order differ here: allowPermissionBtn, first by name, takes
        // bindings[8], and conAppBattery takes bindings[6], the slot of R.id.con_app_battery.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 of mDirtyFlags and asks for a rebind, which later calls executeBindings.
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
            // Non-zero from construction until executeBindings runs, since only that method clears
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
