/*
 * Gives typed access to six views of the activity_smart_webview layout and creates bindings for
 * it. The four inflate overloads inflate the layout through the library's inflateInternal, while
 * the two bind overloads attach to a view tree that already exists. Both paths pass the same
 * layout id, and the overloads without a component argument use DataBindingUtil's default one. The
 * concrete subclass fills the final fields once, through the protected constructor.
 */
package com.gartetra.shield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract public class ActivitySmartWebviewBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout appBar;
	/**
	 * Typed only as View, so any child lookup or cast under it is left to the caller.
	 */
	@NonNull
	public final View includeNowork;
	@NonNull
	public final View includeTryAgain;
	/**
	 * The exact type is enforced by a cast in the subclass, which throws if the layout holds a
	 * different view at web_view.
	 */
	@NonNull
	public final com.android.support.view.NestedScrollWebView webView;
	@NonNull
	public final android.widget.ImageView wevpnWebviewBack;
	@NonNull
	public final android.widget.TextView wevpnWebviewTitle;
	/**
	 * The fields are assigned in the same order as these parameters, and the subclass supplies the
	 * views in this order.
	 */
	protected ActivitySmartWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount
		, androidx.constraintlayout.widget.ConstraintLayout appBar
		, View includeNowork
		, View includeTryAgain
		, com.android.support.view.NestedScrollWebView webView
		, android.widget.ImageView wevpnWebviewBack
		, android.widget.TextView wevpnWebviewTitle
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.appBar = appBar;
		this.includeNowork = includeNowork;
		this.includeTryAgain = includeTryAgain;
		this.webView = webView;
		this.wevpnWebviewBack = wevpnWebviewBack;
		this.wevpnWebviewTitle = wevpnWebviewTitle;
	}

	@NonNull
	public static ActivitySmartWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the default component; root gives layout parameters, and attachToRoot adds the new
		// view to root when true.
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivitySmartWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return androidx.databinding.ViewDataBinding.<ActivitySmartWebviewBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.activity_smart_webview, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ActivitySmartWebviewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivitySmartWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// A null parent with false leaves the view unattached and without parent layout
		// parameters.
		return androidx.databinding.ViewDataBinding.<ActivitySmartWebviewBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.activity_smart_webview, null, false, bindingComponent);
	}
	@Nullable
	@Deprecated
	public static ActivitySmartWebviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		// Reuses an existing view tree for this layout instead of inflating a new one.
		return (ActivitySmartWebviewBinding)bind(bindingComponent, view, com.gartetra.shield.R.layout.activity_smart_webview);
	}

	public static ActivitySmartWebviewBinding bind(View root) {
		// Passes the default component to the deprecated overload.
		return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
}
