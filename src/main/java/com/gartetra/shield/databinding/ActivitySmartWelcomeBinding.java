/*
 * Creates bindings for the activity_smart_welcome layout, which exposes no view fields, so callers
 * only get the root through the base class. Every inflate and bind overload ends in the library
 * with this layout id, and the overloads without a component argument use DataBindingUtil's
 * default component. The protected constructor only forwards to the base class, and the library
 * chooses the concrete subclass.
 */
package com.gartetra.shield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract public class ActivitySmartWelcomeBinding extends androidx.databinding.ViewDataBinding {

	/**
	 * Takes no view arguments, because the layout has no views with ids that are exposed as
	 * fields.
	 */
	protected ActivitySmartWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount
	) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static ActivitySmartWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the default component; attachToRoot decides whether the inflated view is added to
		// root.
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivitySmartWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return androidx.databinding.ViewDataBinding.<ActivitySmartWelcomeBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.activity_smart_welcome, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ActivitySmartWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivitySmartWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// With a null parent and false, the inflated view is left unattached.
		return androidx.databinding.ViewDataBinding.<ActivitySmartWelcomeBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.activity_smart_welcome, null, false, bindingComponent);
	}
	@Nullable
	@Deprecated
	public static ActivitySmartWelcomeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		// Binds an existing view tree of this layout instead of inflating a new one.
		return (ActivitySmartWelcomeBinding)bind(bindingComponent, view, com.gartetra.shield.R.layout.activity_smart_welcome);
	}

	public static ActivitySmartWelcomeBinding bind(View root) {
		// Passes the default component to the deprecated bind overload.
		return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
}
