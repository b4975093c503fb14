/*
 * Holds the eight views with ids in smart_permission_guide_page: three ConstraintLayout
 * containers, each paired by name with an ImageView, a fourth ImageView and a TextView. Callers
 * read them as final fields. The inflate overloads inflate this layout, the bind overloads wrap an
 * existing view of it, and versions without a component argument use the default component.
 * SmartPermissionGuidePageBindingImpl extends this class, looks up the views and calls the
 * protected constructor.
 */
package com.gartetra.shield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract public class SmartPermissionGuidePageBinding extends androidx.databinding.ViewDataBinding {

	/**
	 * Fields are sorted by name, not by position in the layout; the Impl's table gives each
	 * field's slot, for example slot 8 for allowPermissionBtn.
	 */
	@NonNull
	public final android.widget.TextView allowPermissionBtn;
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout conAppBattery;
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout conAppOverOtherapps;
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout conAppUsestate;
	@NonNull
	public final android.widget.ImageView imgAppBattery;
	@NonNull
	public final android.widget.ImageView imgAppOverOtherapps;
	@NonNull
	public final android.widget.ImageView imgAppUsestate;
	@NonNull
	public final android.widget.ImageView smartPermissionClose;

	/**
	 * Parameters come in the same order as the fields, and each view is stored unchanged;
	 * _localFieldCount goes to ViewDataBinding, and the Impl passes 0.
	 */
	protected SmartPermissionGuidePageBinding(Object _bindingComponent, View _root, int _localFieldCount
		, android.widget.TextView allowPermissionBtn
		, androidx.constraintlayout.widget.ConstraintLayout conAppBattery
		, androidx.constraintlayout.widget.ConstraintLayout conAppOverOtherapps
		, androidx.constraintlayout.widget.ConstraintLayout conAppUsestate
		, android.widget.ImageView imgAppBattery
		, android.widget.ImageView imgAppOverOtherapps
		, android.widget.ImageView imgAppUsestate
		, android.widget.ImageView smartPermissionClose
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.allowPermissionBtn = allowPermissionBtn;
		this.conAppBattery = conAppBattery;
		this.conAppOverOtherapps = conAppOverOtherapps;
		this.conAppUsestate = conAppUsestate;
		this.imgAppBattery = imgAppBattery;
		this.imgAppOverOtherapps = imgAppOverOtherapps;
		this.imgAppUsestate = imgAppUsestate;
		this.smartPermissionClose = smartPermissionClose;
	}

	/**
	 * root may be null; with attachToRoot true the inflated views are added to it.
	 */
	@NonNull
	public static SmartPermissionGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Uses smart_permission_guide_page with the given component, which may be null.
	 */
	@NonNull
	@Deprecated
	public static SmartPermissionGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return androidx.databinding.ViewDataBinding.<SmartPermissionGuidePageBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.smart_permission_guide_page, root, attachToRoot, bindingComponent);
	}

	/**
	 * No parent is passed, so the caller attaches the root view itself.
	 */
	@NonNull
	public static SmartPermissionGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static SmartPermissionGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return androidx.databinding.ViewDataBinding.<SmartPermissionGuidePageBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.smart_permission_guide_page, null, false, bindingComponent);
	}
	/**
	 * May return null, as the annotation marks.
	 */
	@Nullable
	@Deprecated
	public static SmartPermissionGuidePageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		return (SmartPermissionGuidePageBinding)bind(bindingComponent, view, com.gartetra.shield.R.layout.smart_permission_guide_page);
	}

	/**
	 * Same as the overload above, with the default component.
	 */
	public static SmartPermissionGuidePageBinding bind(View root) {
		return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
}
