/*
 * Email sign-in screen. It validates the typed email and password, calls
 * HomeSmartViewModel.emailLogin, and handles the outcome through LiveData observers registered in
 * setupData. A successful login copies the account fields into AppSmartSettings, may disconnect an
 * active VPN, reports the result to three analytics helpers, then finishes or routes to the main
 * page. Two error codes make it fetch a fresh access token first; the token observer then repeats
 * the login with the credentials kept in signEmail and signEmailPassword. The referrer extra
 * steers navigation: when it equals "guide_recharge_page", back and success open
 * ActivityWevpnMainPage instead of only finishing.
 */
package com.gartetra.shield.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.appsflyer.AppsFlyerLib;
import com.gartetra.base.VPNSmartManager;
import com.gartetra.base.appsflyerutil.ApiReportHelper;
import com.gartetra.base.appsflyerutil.AppsflyerHelper;
import com.gartetra.base.dialog.LoadingSmartDialog;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.base.utils.AppUtils;
import com.gartetra.base.viewmodel.HomeSmartViewModel;
import com.gartetra.shield.R;
import com.gartetra.shield.base.BaseSmartActivity;
import com.gartetra.shield.databinding.ActivityEmailSigninSmartBinding;
import com.gartetra.shield.util.AnalyticsHelper;
import com.gartetra.shield.util.NetUtils;

public class EmailSignInSmartActivity extends BaseSmartActivity<ActivityEmailSigninSmartBinding> implements View.OnClickListener {
    private HomeSmartViewModel homeViewModel;
    private LoadingSmartDialog wevpnLoadingDialog;
    /**
     * Captured on each sign-in tap and reused by the token observer, so a retried login does not
     * reread the text fields.
     */
    private String signEmail,signEmailPassword;
    /**
     * Overwritten in setupView by the intent extra. Later code calls referrer.equals(...), so the
     * launching intent must supply a "referrer" string.
     */
    private String referrer = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_signin_smart;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        referrer = getIntent().getStringExtra("referrer");

        binding.smartSinginToRegister.setOnClickListener(this);
        binding.smartSinginBack.setOnClickListener(this);
        binding.smartBtnSignin.setOnClickListener(this);
        binding.smartEmailClear.setOnClickListener(this);

        wevpnLoadingDialog = new LoadingSmartDialog(this);
        // Switches the password between shown and masked text, then puts the cursor back at the
        // end of what was typed.
        binding.imgPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                binding.smartLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                binding.smartLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            binding.smartLoginPassword.setSelection(binding.smartLoginPassword.getText().toString().length());
        });
        homeViewModel = ViewModelProviders.of(this).get(HomeSmartViewModel.class);

        //隐私政策和服务条约
        String policyTips = getResources().getString(R.string.wevpn_login_policy);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(policyTips);
        // The span indexes come from the first capital letters in the resource text: 15 characters
        // from the first "T" open the terms page, and 14 from the first "P" open the privacy page.
        // The text must contain both letters with that many characters after them, or setSpan
        // rejects the range.
        int tos_s = policyTips.indexOf("T");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewSmartActivity.Companion.skin("Terms of service", "https://vendor.example/terms.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Recolors the link text and turns off the underline that ClickableSpan's default
                // drawing adds.
                ds.setColor(getResources().getColor(R.color.master_00c534));
                ds.setUnderlineText(false);
            }
        }, tos_s, tos_s + 15, 0);

        int p_s = policyTips.indexOf("P");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewSmartActivity.Companion.skin("Privacy policy", "https://vendor.example/policy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.master_00c534));
                ds.setUnderlineText(false);
            }
        }, p_s, p_s + 14, 0);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        binding.wevpnSignPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());
        binding.wevpnSignPolicyLink.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

        // Any edit clears the error tip and restores the normal box background and colour, which
        // undoes the error styling set in onClick. The bold font is used while the field has text.
        binding.smartLoginEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.smartLoginErrorTip.setText("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.smartEmailClear.setVisibility(View.VISIBLE);
                binding.smartLoginEmail.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_box_bg));
                binding.smartLoginEmail.setTextColor(getResources().getColor(R.color.smart_ffffff));
                binding.smartLoginEmail.setTypeface(Typeface.createFromAsset(getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty email hides the clear button and goes back to the regular font. The
                // sign-in button only looks enabled when both fields have text; onClick still
                // validates on its own.
                if (binding.smartLoginEmail.getText().length() == 0) {
                    binding.smartEmailClear.setVisibility(View.GONE);
                    binding.smartLoginEmail.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));
                }
                if (binding.smartLoginEmail.getText().length() != 0 && binding.smartLoginPassword.getText().length() != 0) {
                    binding.smartBtnSignin.setBackground(getResources().getDrawable(R.drawable.smart_login_btn_click));
                    binding.smartBtnSignin.setTextColor(getResources().getColor(R.color.smart_ffffff));
                } else {
                    binding.smartBtnSignin.setBackground(getResources().getDrawable(R.drawable.smart_login_btn_unclick));
                    binding.smartBtnSignin.setTextColor(getResources().getColor(R.color.smart_80ffffff));
                }
            }
        });
        // Works like the email watcher for the password field, and an edit here also makes the
        // email clear button visible.
        binding.smartLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.smartLoginErrorTip.setText("");
                binding.smartEmailClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.smartLoginPassword.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_box_bg));
                binding.smartLoginPassword.setTextColor(getResources().getColor(R.color.smart_ffffff));
                binding.smartLoginPassword.setTypeface(Typeface.createFromAsset(getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (binding.smartLoginPassword.getText().length() == 0) {
                    binding.smartLoginPassword.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));
                }
                // Repeats the email watcher's button-style check, so whichever field changed last
                // decides how the sign-in button looks.
                if (binding.smartLoginEmail.getText().length() != 0 && binding.smartLoginPassword.getText().length() != 0) {
                    binding.smartBtnSignin.setBackground(getResources().getDrawable(R.drawable.smart_login_btn_click));
                    binding.smartBtnSignin.setTextColor(getResources().getColor(R.color.smart_ffffff));
                } else {
                    binding.smartBtnSignin.setBackground(getResources().getDrawable(R.drawable.smart_login_btn_unclick));
                    binding.smartBtnSignin.setTextColor(getResources().getColor(R.color.smart_80ffffff));
                }
            }
        });
    }

    @Override
    protected void setupData() {
        // Success requires non-null data. Every returned account field is stored in
        // AppSmartSettings before the VPN check and the reports that read it.
        homeViewModel.getEmailLoginData().observe(this, resource -> {
            if (resource.isSuccessful() && resource.getData() != null) {
                wevpnLoadingDialog.dismiss();
                AppSmartSettings.INSTANCE.setAccessToken(resource.getData().getAccessToken());
                AppSmartSettings.INSTANCE.setVipState(resource.getData().getVipStatus());
                AppSmartSettings.INSTANCE.setVipTime(resource.getData().getExpiryTimeMillis());
                AppSmartSettings.INSTANCE.setEmail(resource.getData().getEmail());
                AppSmartSettings.INSTANCE.setUserId(resource.getData().getUserId());
                AppSmartSettings.INSTANCE.setNick(resource.getData().getNickname());
                // Only VIP status 1 sets the faster flag; any other status leaves its previous
                // value in place.
                if (resource.getData().getVipStatus() != null && resource.getData().getVipStatus() == 1) {
                    AppSmartSettings.INSTANCE.setVipshowfaster(true);
                }
                // If the VPN is connected, the stored VIP state is not 1 and the current server's
                // free type is 1, the code records a disconnect reason and drops the connection. A
                // null in either setting skips the check.
                if(VPNSmartManager.INSTANCE.isVPNActive() && AppSmartSettings.INSTANCE.getVipState() != null && AppSmartSettings.INSTANCE.getServerFreeType() != null ) {
                    if (AppSmartSettings.INSTANCE.getVipState()!= 1 && AppSmartSettings.INSTANCE.getServerFreeType() == 1){
                        AppSmartSettings.INSTANCE.setDisvpntype("login_novip_times_0");
                        VPNSmartManager.INSTANCE.disconnect();
                    }
                }

                AnalyticsHelper.get().reportEventRegister("success", "", 1);
                AppsflyerHelper.get().reportLoginEvent("success","");
                ApiReportHelper.get().loginResult(referrer,"success","");
                // When sign-in was reached from the recharge guide, success opens the main page
                // and this activity stays in the back stack. Otherwise it simply finishes.
                if (referrer.equals("guide_recharge_page")){
                    startActivity(new Intent(getApplication(), ActivityWevpnMainPage.class));
                }else {
                    finish();
                }
            }  else if (resource.isError()) {
                // Every failure is reported to all three helpers before the code is examined. A
                // null code then leaves the loading dialog up and shows no toast.
                AnalyticsHelper.get().reportEventRegister("failed", "" + resource.getCode(), 1);
                AppsflyerHelper.get().reportLoginEvent("failed","" + resource.getCode());
                ApiReportHelper.get().loginResult(referrer,"failed","" + resource.getCode());
                if (resource.getCode() != null) {
                    // These two codes do not end the attempt. The loading dialog stays up while a
                    // new token is requested with the stored ad id and the AppsFlyerLib UID, and
                    // the token observer below reruns emailLogin.
                    if (resource.getCode()== 400113 || resource.getCode() == 400114) {
                        homeViewModel.getTokenInfo(AppSmartSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplicationContext()));
                    } else if (400146 == (resource.getCode())) {
                        wevpnLoadingDialog.dismiss();
                        Toast.makeText(getApplication(), getResources().getString(R.string.wevpn_email_or_pw_error), Toast.LENGTH_LONG).show();
                    } else if (700011 == (resource.getCode())) {
                        wevpnLoadingDialog.dismiss();
                        Toast.makeText(getApplication(), getResources().getString(R.string.wevpn_email_or_pw_error), Toast.LENGTH_LONG).show();
                    } else if (700013 == (resource.getCode())) {
                        wevpnLoadingDialog.dismiss();
                        Toast.makeText(getApplication(), resource.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        // Any other code gets a generic retry message and is the only failure sent
                        // through reportApiErrorFail.
                        wevpnLoadingDialog.dismiss();
                        Toast.makeText(getApplication(), getResources().getString(R.string.smart_net_error_try_again), Toast.LENGTH_LONG).show();
                        ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/pqT/VHq5E" , referrer , "sign_page");
                    }
                }
            }
        });

        // Completes the retry path. The new token is saved to settings, then emailLogin runs again
        // with the credentials kept from the last tap. A token failure dismisses the dialog and
        // reports the error.
        homeViewModel.getGetTokenData().observe(this, resource -> {
            if (resource.isSuccessful() && resource.getData() != null) {
                AppSmartSettings.INSTANCE.setAccessToken(resource.getData().getAccessToken());
                homeViewModel.emailLogin(signEmail, signEmailPassword, AppSmartSettings.INSTANCE.getAdid());
            } else if (resource.isError()) {
                wevpnLoadingDialog.dismiss();
                Toast.makeText(getApplication(), getResources().getString(R.string.smart_net_error_try_again), Toast.LENGTH_LONG).show();
                ApiReportHelper.get().reportApiErrorFail(resource.getCode()  + ">>" + resource.getMessage()  , "api/CVQ/JrM" , referrer , "sign_page");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.smart_btn_signin:
                // Checks run in order: empty email, malformed email, empty password, password
                // shorter than 6 characters, no network. The first failure marks its field and
                // stops. For example, "abc" with "12345" stops at the email format check and never
                // reaches the length check.
                signEmail = binding.smartLoginEmail.getText().toString();
                signEmailPassword = binding.smartLoginPassword.getText().toString();
                if (TextUtils.isEmpty(signEmail)) {
                    binding.smartLoginEmail.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_error_box));
                    binding.smartLoginErrorTip.setText(getResources().getString(R.string.smart_email_address_email));
                    return;
                }
                if (!AppUtils.INSTANCE.checkEmail(signEmail)) {
                    binding.smartLoginEmail.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_error_box));
                    binding.smartLoginErrorTip.setText(getResources().getString(R.string.smart_email_address_email));
                    return;
                }
                if (TextUtils.isEmpty(signEmailPassword)) {
                    binding.smartLoginPassword.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_error_box));
                    binding.smartLoginErrorTip.setText(getResources().getString(R.string.smart_password_hint_tip));
                    return;
                }
                if (signEmailPassword.length() < 6) {
                    binding.smartLoginPassword.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_error_box));
                    binding.smartLoginErrorTip.setText(getResources().getString(R.string.smart_password_least_six));
                    return;
                }
                if (!NetUtils.isNetworkConnected(getApplication())) {
                    Toast.makeText(this,getString(R.string.smart_no_network_tip),Toast.LENGTH_LONG).show();
                    return;
                }
                // The request is sent before the loading dialog appears. The observers in
                // setupData dismiss that dialog on every outcome except the token-retry codes and
                // a null error code.
                homeViewModel.emailLogin(signEmail, signEmailPassword, AppSmartSettings.INSTANCE.getAdid());
                wevpnLoadingDialog.show(getResources().getString(R.string.smart_loading));
                break;
            case R.id.smart_email_clear:
                // Clearing the field fires the email watcher, which hides this clear button again
                // and restores the regular font.
                binding.smartLoginEmail.setText("");
                break;
            case R.id.smart_singin_back:
                // From the recharge guide, leaving sign-in opens the main page first so the user
                // does not drop out of the app.
                if (referrer.equals("guide_recharge_page")){
                    startActivity(new Intent(this, ActivityWevpnMainPage.class));
                }
                finish();
                break;
            case R.id.smart_singin_to_register:
                // Passes "guide_recharge_page" through so the register screen can route the same
                // way. Any other origin is relabelled "sign_page". Sign-in then finishes, so it is
                // not kept under the register screen.
                Intent intent = new Intent(getApplication(), EmailSmartRegisterActivity.class);
                if (referrer.equals("guide_recharge_page")) {
                    intent.putExtra("referrer", referrer);
                } else {
                    intent.putExtra("referrer", "sign_page");
                }
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is handled here only for the recharge-guide referrer, matching the
        // on-screen back button. Every other key and referrer falls through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)  && referrer.equals("guide_recharge_page")) {
            startActivity(new Intent(this, ActivityWevpnMainPage.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
