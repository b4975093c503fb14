/*
 * Holds the three views with ids in smart_guidle_vip_page, an ImageView and two TextViews, as
 * final fields that callers read directly. The inflate overloads inflate that layout, and bind
 * wraps a view already inflated from it. Overloads without a component argument use the default
 * component. SmartGuidleVipPageBindingImpl extends this class, finds the views and calls the
 * protected constructor.
 */
package com.gartetra.shield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract public class SmartGuidleVipPageBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final android.widget.ImageView smartGuideClose;
	@NonNull
	public final android.widget.TextView smartGuidePayBtn;
	@NonNull
	public final android.widget.TextView smartGuideVipSignbtn;

	/**
	 * Parameters follow the field order and are stored unchanged; the Impl passes 0 observed
	 * fields to ViewDataBinding.
	 */
	protected SmartGuidleVipPageBinding(Object _bindingComponent, View _root, int _localFieldCount
		, android.widget.ImageView smartGuideClose
		, android.widget.TextView smartGuidePayBtn
		, android.widget.TextView smartGuideVipSignbtn
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.smartGuideClose = smartGuideClose;
		this.smartGuidePayBtn = smartGuidePayBtn;
		this.smartGuideVipSignbtn = smartGuideVipSignbtn;
	}

	/**
	 * root may be null; with attachToRoot true the inflated views are added to it.
	 */
	@NonNull
	public static SmartGuidleVipPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static SmartGuidleVipPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return androidx.databinding.ViewDataBinding.<SmartGuidleVipPageBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.smart_guidle_vip_page, root, attachToRoot, bindingComponent);
	}

	/**
	 * Inflated with no parent and left unattached.
	 */
	@NonNull
	public static SmartGuidleVipPageBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static SmartGuidleVipPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return androidx.databinding.ViewDataBinding.<SmartGuidleVipPageBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.smart_guidle_vip_page, null, false, bindingComponent);
	}
	/**
	 * The cast result of ViewDataBinding.bind, which the annotation marks as possibly null.
	 */
	@Nullable
	@Deprecated
	public static SmartGuidleVipPageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		return (SmartGuidleVipPageBinding)bind(bindingComponent, view, com.gartetra.shield.R.layout.smart_guidle_vip_page);
	}

	public static SmartGuidleVipPageBinding bind(View root) {
		return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
}
