/*
 * Holds typed references to eleven views of the activity_masterkey_google_product layout and
 * offers static ways to inflate that layout or attach a binding to an existing view. Every inflate
 * overload ends in the library's inflateInternal with this layout id, and both bind overloads end
 * in the library's bind with the same id. The library then builds the concrete subclass, which
 * hands the found views to the protected constructor. The overloads that are not deprecated fill
 * in DataBindingUtil's default component.
 */
package com.gartetra.shield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract public class ActivityMasterkeyGoogleProductBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final android.widget.TextView btnPay;
	@NonNull
	public final android.widget.TextView btnTryAgain;
	@NonNull
	public final android.widget.ImageView imgPayBack;
	@NonNull
	public final com.gartetra.base.views.RecyclerViewReal payEcyclerView;
	@NonNull
	public final android.widget.ImageView smartNotNetwork;
	@NonNull
	public final android.widget.TextView tvDecices;
	@NonNull
	public final android.widget.TextView tvErrorTip;
	@NonNull
	public final android.widget.TextView tvInfo;
	@NonNull
	public final android.widget.TextView tvLocation;
	@NonNull
	public final android.widget.TextView tvSpeed;
	@NonNull
	public final android.widget.TextView tvUnlimit;
	/**
	 * Parameters follow the alphabetical order of the field names, which differs from the slot
	 * order in the subclass's id table, so callers must pair each argument with the field it
	 * fills, not with its slot index.
	 */
	protected ActivityMasterkeyGoogleProductBinding(Object _bindingComponent, View _root, int _localFieldCount
		, android.widget.TextView btnPay
		, android.widget.TextView btnTryAgain
		, android.widget.ImageView imgPayBack
		, com.gartetra.base.views.RecyclerViewReal payEcyclerView
		, android.widget.ImageView smartNotNetwork
		, android.widget.TextView tvDecices
		, android.widget.TextView tvErrorTip
		, android.widget.TextView tvInfo
		, android.widget.TextView tvLocation
		, android.widget.TextView tvSpeed
		, android.widget.TextView tvUnlimit
	) {
		super(_bindingComponent, _root, _localFieldCount);
		// Java runs the super call first, so the library state is ready before the view fields are
		// set; each field is final and set only here.
		this.btnPay = btnPay;
		this.btnTryAgain = btnTryAgain;
		this.imgPayBack = imgPayBack;
		this.payEcyclerView = payEcyclerView;
		this.smartNotNetwork = smartNotNetwork;
		this.tvDecices = tvDecices;
		this.tvErrorTip = tvErrorTip;
		this.tvInfo = tvInfo;
		this.tvLocation = tvLocation;
		this.tvSpeed = tvSpeed;
		this.tvUnlimit = tvUnlimit;
	}

	@NonNull
	public static ActivityMasterkeyGoogleProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the default component; root supplies layout parameters, and attachToRoot decides
		// whether the inflated view is also added to root.
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivityMasterkeyGoogleProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		// The layout id tells the library which binding class to build for the inflated view.
		return androidx.databinding.ViewDataBinding.<ActivityMasterkeyGoogleProductBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.activity_masterkey_google_product, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ActivityMasterkeyGoogleProductBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivityMasterkeyGoogleProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// Passing a null parent and false means the view gets no parent layout parameters and is
		// not attached anywhere.
		return androidx.databinding.ViewDataBinding.<ActivityMasterkeyGoogleProductBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.activity_masterkey_google_product, null, false, bindingComponent);
	}
	@Nullable
	@Deprecated
	public static ActivityMasterkeyGoogleProductBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		// Gives this layout's id so the library builds this binding type from the existing view
		// tree instead of inflating a new one.
		return (ActivityMasterkeyGoogleProductBinding)bind(bindingComponent, view, com.gartetra.shield.R.layout.activity_masterkey_google_product);
	}

	public static ActivityMasterkeyGoogleProductBinding bind(View root) {
		// Uses the default component; unlike the overload above, it carries no nullness
		// annotations.
		return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
}
