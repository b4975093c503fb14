package com.gartetra.shield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract public class SmartProtocalSettingActivityBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final com.gartetra.shield.util.SmartSwitchView smartProtocalSwtich;
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout wevpnCheckVpnProtocol;
	@NonNull
	public final android.widget.TextView wevpnSettingAutoProtocolName;
	@NonNull
	public final android.widget.ImageView wevpnSettingImgback;

	protected SmartProtocalSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
		, com.gartetra.shield.util.SmartSwitchView smartProtocalSwtich
		, androidx.constraintlayout.widget.ConstraintLayout wevpnCheckVpnProtocol
		, android.widget.TextView wevpnSettingAutoProtocolName
		, android.widget.ImageView wevpnSettingImgback
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.smartProtocalSwtich = smartProtocalSwtich;
		this.wevpnCheckVpnProtocol = wevpnCheckVpnProtocol;
		this.wevpnSettingAutoProtocolName = wevpnSettingAutoProtocolName;
		this.wevpnSettingImgback = wevpnSettingImgback;
	}

	@NonNull
	public static SmartProtocalSettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static SmartProtocalSettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return androidx.databinding.ViewDataBinding.<SmartProtocalSettingActivityBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.smart_protocal_setting_activity, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static SmartProtocalSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static SmartProtocalSettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return androidx.databinding.ViewDataBinding.<SmartProtocalSettingActivityBinding>inflateInternal(inflater, com.gartetra.shield.R.layout.smart_protocal_setting_activity, null, false, bindingComponent);
	}
	@Nullable
	@Deprecated
	public static SmartProtocalSettingActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		return (SmartProtocalSettingActivityBinding)bind(bindingComponent, view, com.gartetra.shield.R.layout.smart_protocal_setting_activity);
	}

	public static SmartProtocalSettingActivityBinding bind(View root) {
		return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
}
