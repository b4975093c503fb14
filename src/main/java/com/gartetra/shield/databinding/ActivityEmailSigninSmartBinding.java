/*
 * Binding class for the email sign-in layout, exposing its twelve views as final fields filled
 * once through the protected constructor. Every inflate and bind overload resolves the layout
 * R.layout.activity_email_signin_smart through ViewDataBinding, which creates the concrete
 * subclass. Overloads without a component argument use DataBindingUtil's default component.
 */
package com.gartetra.shield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartetra.shield.R;

public abstract class ActivityEmailSigninSmartBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox imgPwd;

  @NonNull
  public final TextView smartBtnSignin;

  @NonNull
  public final ConstraintLayout smartConLoginEmail;

  @NonNull
  public final ConstraintLayout smartConLoginPassword;

  @NonNull
  public final ImageView smartEmailClear;

  @NonNull
  public final EditText smartLoginEmail;

  @NonNull
  public final TextView smartLoginErrorTip;

  @NonNull
  public final EditText smartLoginPassword;

  @NonNull
  public final ImageView smartSinginBack;

  @NonNull
  public final TextView smartSinginToRegister;

  @NonNull
  public final TextView tvSignAcceptLink;

  @NonNull
  public final TextView wevpnSignPolicyLink;

  /**
   * Only a subclass can call this, passing views in exactly this parameter order. A mismatch would
   * silently put views in the wrong fields.
   */
  protected ActivityEmailSigninSmartBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox imgPwd, TextView smartBtnSignin,
      ConstraintLayout smartConLoginEmail, ConstraintLayout smartConLoginPassword,
      ImageView smartEmailClear, EditText smartLoginEmail, TextView smartLoginErrorTip,
      EditText smartLoginPassword, ImageView smartSinginBack, TextView smartSinginToRegister,
      TextView tvSignAcceptLink, TextView wevpnSignPolicyLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPwd = imgPwd;
    this.smartBtnSignin = smartBtnSignin;
    this.smartConLoginEmail = smartConLoginEmail;
    this.smartConLoginPassword = smartConLoginPassword;
    this.smartEmailClear = smartEmailClear;
    this.smartLoginEmail = smartLoginEmail;
    this.smartLoginErrorTip = smartLoginErrorTip;
    this.smartLoginPassword = smartLoginPassword;
    this.smartSinginBack = smartSinginBack;
    this.smartSinginToRegister = smartSinginToRegister;
    this.tvSignAcceptLink = tvSignAcceptLink;
    this.wevpnSignPolicyLink = wevpnSignPolicyLink;
  }

  @NonNull
  public static ActivityEmailSigninSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Recommended entry point. It adds the default component and delegates to the deprecated
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailSigninSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the result is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityEmailSigninSmartBinding>inflateInternal(inflater, R.layout.activity_email_signin_smart, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmailSigninSmartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent by going through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailSigninSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves attaching the view to the caller.
    return ViewDataBinding.<ActivityEmailSigninSmartBinding>inflateInternal(inflater, R.layout.activity_email_signin_smart, null, false, component);
  }

  public static ActivityEmailSigninSmartBinding bind(@NonNull View view) {
    // Binds an existing view tree instead of inflating; the view must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmailSigninSmartBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid because the layout id passed here is registered for this binding type.
    return (ActivityEmailSigninSmartBinding)bind(component, view, R.layout.activity_email_signin_smart);
  }
}
