/*
 * Creates bindings for the newtwo layout, which has no view fields. The four inflate overloads
 * reach the library's inflateInternal with this layout id. The two bind overloads reach the
 * library's bind with the same id, and the overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.gartetra.shield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract public class NewtwoBinding extends androidx.databinding.ViewDataBinding {

	/**
	 * Only forwards to the base class, since no view references are kept.
	 */
	protected NewtwoBinding(Object _bindingComponent, View _root, int _localFieldCount
	) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static NewtwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the default component; root and attachToRoot control layout parameters and
		// attachment.
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static NewtwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return androidx.databinding.ViewDataBinding.<NewtwoBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.newtwo, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static NewtwoBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static NewtwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// A null parent with false leaves the new view unattached.
		return androidx.databinding.ViewDataBinding.<NewtwoBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.newtwo, null, false, bindingComponent);
	}
	@Nullable
	@Deprecated
	public static NewtwoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		// Binds an existing tree of this layout rather than inflating one.
		return (NewtwoBinding)bind(bindingComponent, view, com.gartetra.shield.R.layout.newtwo);
	}

	public static NewtwoBinding bind(View root) {
		// Passes the default component to the deprecated overload.
		return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
}
