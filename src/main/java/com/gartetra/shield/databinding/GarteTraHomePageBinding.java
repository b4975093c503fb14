/*
 * Holds direct references to the views of the smart_vpn_home_page layout, one final field per view
 * with an id, so callers use fields instead of lookups by id. The inflate overloads inflate that
 * layout, and the bind overloads wrap a view already inflated from it. Overloads without a
 * component argument pass the data binding library's default component.
 * GarteTraHomePageBindingImpl extends this class, finds each view and passes them all to the
 * protected constructor.
 */
package com.gartetra.shield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract public class GarteTraHomePageBinding extends androidx.databinding.ViewDataBinding {

	/**
	 * The layout's root: GarteTraHomePageBindingImpl passes bindings slot 0 here, while every
	 * other field gets the view for one id.
	 */
	@NonNull
	public final androidx.drawerlayout.widget.DrawerLayout drawer;
	@NonNull
	public final android.widget.ImageView imgSmartHomeEarth;
	@NonNull
	public final android.widget.ImageView imgSmartSwitchStart;
	@NonNull
	public final android.widget.ImageView imgSmartSwitchYellow;
	/**
	 * Slot 21 in the Impl's table, the last of its 21 ids.
	 */
	@NonNull
	public final com.google.android.material.navigation.NavigationView navView;
	@NonNull
	public final android.widget.ImageView serverNodeFlagImg;
	@NonNull
	public final android.widget.TextView smartBottomVpnconState;
	@NonNull
	public final android.widget.TextView smartConingDot;
	@NonNull
	public final android.widget.TextView smartHomeBottomCounyrtName;
	@NonNull
	public final android.widget.TextView smartHomeBottomNodeName;
	/**
	 * Typed as the app's own MyRelativeLayout, so the Impl's cast needs the view in the layout to
	 * be that class.
	 */
	@NonNull
	public final com.gartetra.shield.util.MyRelativeLayout smartHomeLocationNode;
	@NonNull
	public final android.widget.TextView smartHomeRightVip;
	/**
	 * A Chronometer, which shows the time elapsed since its base while it runs.
	 */
	@NonNull
	public final android.widget.Chronometer smartHomeVpnTime;
	@NonNull
	public final android.widget.ImageView smartLeftMore;
	/**
	 * This field and the next are LottieAnimationView, while the two SVGA fields below are
	 * SVGAImageView; each type matches the cast in the Impl exactly.
	 */
	@NonNull
	public final com.airbnb.lottie.LottieAnimationView smartLottiePointAnim;
	@NonNull
	public final com.airbnb.lottie.LottieAnimationView smartLottieSwitchAnim;
	@NonNull
	public final android.widget.ImageView smartSwitchPink;
	@NonNull
	public final com.opensource.svgaplayer.SVGAImageView smartSwitchPinkSvga;
	@NonNull
	public final com.opensource.svgaplayer.SVGAImageView smartTopEarthSvga;
	@NonNull
	public final android.widget.TextView tvDowning;
	@NonNull
	public final android.widget.TextView tvPing;
	@NonNull
	public final android.widget.TextView tvUpload;

	/**
	 * Parameters come in the same order as the fields, sorted by name, and each is stored
	 * unchanged. _localFieldCount goes straight to ViewDataBinding; the Impl passes 0, and its
	 * onFieldChange never reports a change.
	 */
	protected GarteTraHomePageBinding(Object _bindingComponent, View _root, int _localFieldCount
		, androidx.drawerlayout.widget.DrawerLayout drawer
		, android.widget.ImageView imgSmartHomeEarth
		, android.widget.ImageView imgSmartSwitchStart
		, android.widget.ImageView imgSmartSwitchYellow
		, com.google.android.material.navigation.NavigationView navView
		, android.widget.ImageView serverNodeFlagImg
		, android.widget.TextView smartBottomVpnconState
		, android.widget.TextView smartConingDot
		, android.widget.TextView smartHomeBottomCounyrtName
		, android.widget.TextView smartHomeBottomNodeName
		, com.gartetra.shield.util.MyRelativeLayout smartHomeLocationNode
		, android.widget.TextView smartHomeRightVip
		, android.widget.Chronometer smartHomeVpnTime
		, android.widget.ImageView smartLeftMore
		, com.airbnb.lottie.LottieAnimationView smartLottiePointAnim
		, com.airbnb.lottie.LottieAnimationView smartLottieSwitchAnim
		, android.widget.ImageView smartSwitchPink
		, com.opensource.svgaplayer.SVGAImageView smartSwitchPinkSvga
		, com.opensource.svgaplayer.SVGAImageView smartTopEarthSvga
		, android.widget.TextView tvDowning
		, android.widget.TextView tvPing
		, android.widget.TextView tvUpload
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.drawer = drawer;
		this.imgSmartHomeEarth = imgSmartHomeEarth;
		this.imgSmartSwitchStart = imgSmartSwitchStart;
		this.imgSmartSwitchYellow = imgSmartSwitchYellow;
		this.navView = navView;
		this.serverNodeFlagImg = serverNodeFlagImg;
		this.smartBottomVpnconState = smartBottomVpnconState;
		this.smartConingDot = smartConingDot;
		this.smartHomeBottomCounyrtName = smartHomeBottomCounyrtName;
		this.smartHomeBottomNodeName = smartHomeBottomNodeName;
		this.smartHomeLocationNode = smartHomeLocationNode;
		this.smartHomeRightVip = smartHomeRightVip;
		this.smartHomeVpnTime = smartHomeVpnTime;
		this.smartLeftMore = smartLeftMore;
		this.smartLottiePointAnim = smartLottiePointAnim;
		this.smartLottieSwitchAnim = smartLottieSwitchAnim;
		this.smartSwitchPink = smartSwitchPink;
		this.smartSwitchPinkSvga = smartSwitchPinkSvga;
		this.smartTopEarthSvga = smartTopEarthSvga;
		this.tvDowning = tvDowning;
		this.tvPing = tvPing;
		this.tvUpload = tvUpload;
	}

	/**
	 * root may be null; with attachToRoot true the inflated views are added to it.
	 */
	@NonNull
	public static GarteTraHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates smart_vpn_home_page through ViewDataBinding.inflateInternal with the given
	 * component, which the annotation allows to be null.
	 */
	@NonNull
	@Deprecated
	public static GarteTraHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return androidx.databinding.ViewDataBinding.<GarteTraHomePageBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.smart_vpn_home_page, root, attachToRoot, bindingComponent);
	}

	/**
	 * Passes no parent, so the layout is inflated unattached and the caller adds the root view
	 * itself.
	 */
	@NonNull
	public static GarteTraHomePageBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static GarteTraHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return androidx.databinding.ViewDataBinding.<GarteTraHomePageBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.smart_vpn_home_page, null, false, bindingComponent);
	}
	/**
	 * Casts what ViewDataBinding.bind returns for this layout id; the annotation marks that the
	 * result can be null.
	 */
	@Nullable
	@Deprecated
	public static GarteTraHomePageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		return (GarteTraHomePageBinding)bind(bindingComponent, view, com.gartetra.shield.R.layout.smart_vpn_home_page);
	}

	/**
	 * Same as the overload above, with the default component.
	 */
	public static GarteTraHomePageBinding bind(View root) {
		return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
}
