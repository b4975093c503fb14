/*
 * Finds the 21 views of smart_vpn_home_page and hands them to GarteTraHomePageBinding. A static
 * table maps each view id to a slot. mapBindings fills an array of 22 slots, slot 0 for the root
 * and slots 1 to 21 for the ids, and the private constructor casts each slot to its field's type.
 * The layout declares no variables or observed fields, so a rebind only clears mDirtyFlags.
 */
package com.gartetra.shield.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartetra.shield.R;

public class GarteTraHomePageBindingImpl extends GarteTraHomePageBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view id to array slot; slot 0 is kept for the root, which is why the ids start at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.smart_left_more, 1);
        sViewsWithIds.put(R.id.smart_home_right_vip, 2);
        sViewsWithIds.put(R.id.img_smart_home_earth, 3);
        sViewsWithIds.put(R.id.smart_top_earth_svga, 4);
        sViewsWithIds.put(R.id.smart_switch_pink, 5);
        sViewsWithIds.put(R.id.smart_switch_pink_svga, 6);
        sViewsWithIds.put(R.id.smart_lottie_point_anim, 7);
        sViewsWithIds.put(R.id.smart_lottie_switch_anim, 8);
        sViewsWithIds.put(R.id.img_smart_switch_start, 9);
        sViewsWithIds.put(R.id.img_smart_switch_yellow, 10);
        sViewsWithIds.put(R.id.smart_bottom_vpncon_state, 11);
        sViewsWithIds.put(R.id.smart_coning_dot, 12);
        sViewsWithIds.put(R.id.smart_home_vpn_time, 13);
        sViewsWithIds.put(R.id.tv_ping, 14);
        sViewsWithIds.put(R.id.tv_upload, 15);
        sViewsWithIds.put(R.id.tv_downing, 16);
        sViewsWithIds.put(R.id.smart_home_location_node, 17);
        sViewsWithIds.put(R.id.server_node_flag_img, 18);
        sViewsWithIds.put(R.id.smart_home_bottom_counyrt_name, 19);
        sViewsWithIds.put(R.id.smart_home_bottom_node_name, 20);
        sViewsWithIds.put(R.id.nav_view, 21);
    }

    public GarteTraHomePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count: the root plus the 21 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private GarteTraHomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the field order, not the slot order. For example, the second field,
        // imgSmartHomeEarth, takes bindings[3], the slot the table gives
        // R.id.img_smart_home_earth.
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.navigation.NavigationView) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (com.gartetra.shield.util.MyRelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Chronometer) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[6]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        // The root is the drawer, so its tag is cleared here instead of on a separate root field;
        // setRootTag then stores this binding on the root.
        this.drawer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for the first rebind, which later calls
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the starting value, which has all 64 bits set; only bit 0 is used,
                // since there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction until executeBindings runs, because that is the only
            // place the flags are cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so the value is ignored and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With no observed fields, there is never a change to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound from data; clearing the flags is the whole rebind.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
