/*
 * Binding class for the email registration layout, exposing its fifteen views as final fields so
 * callers reach them without findViewById. Every static inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.activity_email_register_smart, which
 * builds the concrete subclass. That subclass fills the fields once through the protected
 * constructor. Overloads without a component argument pass DataBindingUtil's default component.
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

public abstract class ActivityEmailRegisterSmartBinding extends ViewDataBinding {
  @NonNull
  public final ImageView masterRegisterClose;

  @NonNull
  public final CheckBox masterRegisterPweye;

  @NonNull
  public final CheckBox masterRegisterPweyeTwo;

  @NonNull
  public final ConstraintLayout smartConRegisterEmail;

  @NonNull
  public final ConstraintLayout smartConRegisterPassword;

  @NonNull
  public final ConstraintLayout smartConRegisterPwdtwo;

  @NonNull
  public final TextView smartRegisterBtn;

  @NonNull
  public final EditText smartRegisterConPassword;

  @NonNull
  public final EditText smartRegisterEmail;

  @NonNull
  public final ImageView smartRegisterEmailClear;

  @NonNull
  public final TextView smartRegisterErrorTip;

  @NonNull
  public final EditText smartRegisterPassword;

  @NonNull
  public final TextView smartRegisterToLogin;

  @NonNull
  public final TextView tvRegisterAcceptLink;

  @NonNull
  public final TextView wevpnRegisterPolicyLink;

  /**
   * Called only by the concrete subclass, which passes each view looked up from the inflated tree.
   * The parameter order must match the order of the subclass's arguments, or views land in the
   * wrong fields.
   */
  protected ActivityEmailRegisterSmartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView masterRegisterClose, CheckBox masterRegisterPweye, CheckBox masterRegisterPweyeTwo,
      ConstraintLayout smartConRegisterEmail, ConstraintLayout smartConRegisterPassword,
      ConstraintLayout smartConRegisterPwdtwo, TextView smartRegisterBtn,
      EditText smartRegisterConPassword, EditText smartRegisterEmail,
      ImageView smartRegisterEmailClear, TextView smartRegisterErrorTip,
      EditText smartRegisterPassword, TextView smartRegisterToLogin, TextView tvRegisterAcceptLink,
      TextView wevpnRegisterPolicyLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.masterRegisterClose = masterRegisterClose;
    this.masterRegisterPweye = masterRegisterPweye;
    this.masterRegisterPweyeTwo = masterRegisterPweyeTwo;
    this.smartConRegisterEmail = smartConRegisterEmail;
    this.smartConRegisterPassword = smartConRegisterPassword;
    this.smartConRegisterPwdtwo = smartConRegisterPwdtwo;
    this.smartRegisterBtn = smartRegisterBtn;
    this.smartRegisterConPassword = smartRegisterConPassword;
    this.smartRegisterEmail = smartRegisterEmail;
    this.smartRegisterEmailClear = smartRegisterEmailClear;
    this.smartRegisterErrorTip = smartRegisterErrorTip;
    this.smartRegisterPassword = smartRegisterPassword;
    this.smartRegisterToLogin = smartRegisterToLogin;
    this.tvRegisterAcceptLink = tvRegisterAcceptLink;
    this.wevpnRegisterPolicyLink = wevpnRegisterPolicyLink;
  }

  @NonNull
  public static ActivityEmailRegisterSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated entry point. It forwards to the four-argument form with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailRegisterSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. When it is false, root is used
    // only for layout parameters.
    return ViewDataBinding.<ActivityEmailRegisterSmartBinding>inflateInternal(inflater, R.layout.activity_email_register_smart, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmailRegisterSmartBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument form, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailRegisterSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the caller must add the view to a
    // parent itself.
    return ViewDataBinding.<ActivityEmailRegisterSmartBinding>inflateInternal(inflater, R.layout.activity_email_register_smart, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; the view must come from
   * this layout.
   */
  public static ActivityEmailRegisterSmartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmailRegisterSmartBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id given here maps to this binding type.
    return (ActivityEmailRegisterSmartBinding)bind(component, view, R.layout.activity_email_register_smart);
  }
}
