/*
 * Runs an email sign-up screen: three text fields restyle themselves and the submit button as the
 * user types, and onClick checks the input in a fixed order before asking HomeSmartViewModel to
 * register. setupData observes two LiveData results. The register result stores the returned
 * account in AppSmartSettings and closes the screen. The token result, requested only after
 * certain error codes, stores a fresh access token and repeats the register call. The userEmail
 * and userPassword fields carry the submitted values from onClick to that retry, and the referrer
 * extra decides whether closing, going back or succeeding first opens ActivityWevpnMainPage.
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
import com.gartetra.shield.databinding.ActivityEmailRegisterSmartBinding;
import com.gartetra.shield.util.AnalyticsHelper;
import com.gartetra.shield.util.NetUtils;

public class EmailSmartRegisterActivity extends BaseSmartActivity<ActivityEmailRegisterSmartBinding> implements View.OnClickListener{
    /**
     * Assigned at the end of setupView and used by setupData and onClick, so setupData relies on
     * setupView having run first.
     */
    private HomeSmartViewModel homeSmartViewModel;
    private LoadingSmartDialog loadingSmartDialog;
    /**
     * Set from the trimmed fields in onClick just before the register call, and read again by the
     * token observer to resend the same request.
     */
    private String userEmail;
    private String userPassword;
    /**
     * Replaced in setupView by the "referrer" intent extra; only "guide_recharge_page" changes
     * navigation here, and the value is passed to every ApiReportHelper report in this class.
     */
    private String referrer="";

    @Override
    protected void setupView(Bundle savedInstanceState) {
        referrer=getIntent().getStringExtra("referrer");
        binding.smartRegisterToLogin.setOnClickListener(this);
        binding.masterRegisterClose.setOnClickListener(this);
        binding.smartRegisterBtn.setOnClickListener(this);
        binding.smartRegisterEmailClear.setOnClickListener(this);
        loadingSmartDialog = new LoadingSmartDialog(this);
        binding.smartRegisterEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clearing the tip before each edit removes any message left by a failed submit;
                // afterTextChanged may set a new one.
                binding.smartRegisterErrorTip.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This undoes the error box that onClick sets on a failed check, shows the clear
                // button and switches to the bold face while there is text.
                binding.smartRegisterEmailClear.setVisibility(View.VISIBLE);
                binding.smartRegisterEmail.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_box_bg));
                binding.smartRegisterEmail.setTextColor(getResources().getColor(R.color.smart_ffffff));
                binding.smartRegisterEmail.setTypeface(Typeface.createFromAsset(getAssets(),"DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The format message appears live while the text is non-empty and fails
                // checkEmail, but the box is not turned red here; only onClick does that.
                if (binding.smartRegisterEmail.getText().toString().length() != 0 && (!AppUtils.INSTANCE.checkEmail(binding.smartRegisterEmail.getText().toString()))) {
                    binding.smartRegisterErrorTip.setText(getResources().getString(R.string.smart_email_address_email));

                }
                // An empty field hides the clear button and brings back the regular face that
                // onTextChanged replaced with the bold one.
                if(binding.smartRegisterEmail.getText().toString().length() == 0){
                    binding.smartRegisterEmailClear.setVisibility(View.GONE);
                    binding.smartRegisterEmail.setTypeface(Typeface.createFromAsset(getAssets(),"DINPro-Regular.otf"));
                }
                // All three watchers run this same test, so the button looks active only when
                // every field holds at least one character; it stays clickable either way, and
                // onClick does the real checks.
                if(binding.smartRegisterEmail.getText().length() != 0 && binding.smartRegisterPassword.getText().length() != 0 &&binding.smartRegisterConPassword.getText().length() != 0){
                    binding.smartRegisterBtn.setBackground(getResources().getDrawable(R.drawable.smart_login_btn_click));
                    binding.smartRegisterBtn.setTextColor(getResources().getColor(R.color.smart_ffffff));
                }else{
                    binding.smartRegisterBtn.setBackground(getResources().getDrawable(R.drawable.smart_login_btn_unclick));
                    binding.smartRegisterBtn.setTextColor(getResources().getColor(R.color.smart_80ffffff));
                }
            }
        });
        // Same pattern as the email watcher, without the format check and the clear button.
        binding.smartRegisterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.smartRegisterErrorTip.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.smartRegisterPassword.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_box_bg));
                binding.smartRegisterPassword.setTextColor(getResources().getColor(R.color.smart_ffffff));
                binding.smartRegisterPassword.setTypeface(Typeface.createFromAsset(getAssets(),"DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable s) {

                if(binding.smartRegisterPassword.getText().length() == 0){
                    binding.smartRegisterPassword.setTypeface(Typeface.createFromAsset(getAssets(),"DINPro-Regular.otf"));
                }
                if(binding.smartRegisterEmail.getText().length() != 0 && binding.smartRegisterPassword.getText().length() != 0 &&binding.smartRegisterConPassword.getText().length() != 0){
                    binding.smartRegisterBtn.setBackground(getResources().getDrawable(R.drawable.smart_login_btn_click));
                    binding.smartRegisterBtn.setTextColor(getResources().getColor(R.color.smart_ffffff));
                }else{
                    binding.smartRegisterBtn.setBackground(getResources().getDrawable(R.drawable.smart_login_btn_unclick));
                    binding.smartRegisterBtn.setTextColor(getResources().getColor(R.color.smart_80ffffff));
                }
            }
        });

        // Confirm-password watcher, built the same way as the password watcher.
        binding.smartRegisterConPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.smartRegisterErrorTip.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.smartRegisterConPassword.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_box_bg));
                binding.smartRegisterConPassword.setTextColor(getResources().getColor(R.color.smart_ffffff));
                binding.smartRegisterConPassword.setTypeface(Typeface.createFromAsset(getAssets(),"DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(binding.smartRegisterConPassword.getText().length() == 0){
                    binding.smartRegisterConPassword.setTypeface(Typeface.createFromAsset(getAssets(),"DINPro-Regular.otf"));
                }
                if(binding.smartRegisterEmail.getText().length() != 0 && binding.smartRegisterPassword.getText().length() != 0 &&binding.smartRegisterConPassword.getText().length() != 0){
                    binding.smartRegisterBtn.setBackground(getResources().getDrawable(R.drawable.smart_login_btn_click));
                    binding.smartRegisterBtn.setTextColor(getResources().getColor(R.color.smart_ffffff));
                }else{
                    binding.smartRegisterBtn.setBackground(getResources().getDrawable(R.drawable.smart_login_btn_unclick));
                    binding.smartRegisterBtn.setTextColor(getResources().getColor(R.color.smart_80ffffff));
                }
            }
        });
        // The eye toggle only swaps how the text is shown; setSelection then puts the caret back
        // at the end of the current text.
        binding.masterRegisterPweye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //显示密码
                binding.smartRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //隐藏密码
                binding.smartRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            binding.smartRegisterPassword.setSelection(binding.smartRegisterPassword.getText().toString().length());
        });
        // Same toggle for the confirm field, driven by the second eye.
        binding.masterRegisterPweyeTwo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //显示密码
                binding.smartRegisterConPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //隐藏密码
                binding.smartRegisterConPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            binding.smartRegisterConPassword.setSelection(binding.smartRegisterConPassword.getText().toString().length());
        });
        String policyTips = getResources().getString(R.string.wevpn_login_policy);
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        mSpannableStringBuilder.append(policyTips);
        // The terms link starts at the first "T" in the policy string and covers a fixed 15
        // characters; with "T" at index 20 the span runs from 20 to 34, so it depends on the
        // resource text.
        int termsStart = policyTips.indexOf("T");
        mSpannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewSmartActivity.Companion.skin("Terms of service","https://vendor.example/terms.html");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.master_00c534));
                ds.setUnderlineText(false); //去掉下划线
            }
        }, termsStart, termsStart+15, 0);
        // The privacy link starts at the first "P" and covers 14 characters, so it also depends on
        // the wording of the policy string.
        int privacyStart = policyTips.indexOf("P");

        mSpannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewSmartActivity.Companion.skin("Privacy policy","https://vendor.example/policy.html");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.master_00c534));
                ds.setUnderlineText(false); //去掉下划线
            }
        }, privacyStart, privacyStart+14, 0);

        // LinkMovementMethod lets taps reach the ClickableSpan onClick handlers; the text is set
        // as SPANNABLE so the spans are kept.
        binding.wevpnRegisterPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());
        binding.wevpnRegisterPolicyLink.setText(mSpannableStringBuilder, TextView.BufferType.SPANNABLE);

        homeSmartViewModel = ViewModelProviders.of(this).get(HomeSmartViewModel.class);
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setupData() {
        // Handles each register result: success stores the account and leaves, and errors are
        // reported and then handled by code.
        homeSmartViewModel.getEmailRegisterData().observe(this, resource -> {
            if(resource.isSuccessful() && resource.getData() != null){
                loadingSmartDialog.dismiss();

                // Each returned account field is saved to AppSmartSettings before any navigation,
                // so later screens read the new token and VIP data.
                AppSmartSettings.INSTANCE.setAccessToken(resource.getData().getAccessToken());
                AppSmartSettings.INSTANCE.setVipState(resource.getData().getVipStatus());
                AppSmartSettings.INSTANCE.setVipTime(resource.getData().getExpiryTimeMillis());
                AppSmartSettings.INSTANCE.setEmail(resource.getData().getEmail());
                AppSmartSettings.INSTANCE.setUserId(resource.getData().getUserId());
                AppSmartSettings.INSTANCE.setNick(resource.getData().getNickname());
                // The faster flag is only ever set to true here; a non-VIP result leaves the
                // earlier value.
                if(resource.getData().getVipStatus() != null && resource.getData().getVipStatus() == 1) {
                    AppSmartSettings.INSTANCE.setVipshowfaster(true);
                }
                // Reads the VIP state just saved. With the VPN active, a saved VIP state of 0 and
                // a free server type of 1, the reason is recorded and the VPN is disconnected; a
                // VIP state of 1 keeps the connection.
                if(VPNSmartManager.INSTANCE.isVPNActive() && AppSmartSettings.INSTANCE.getVipState() != null && AppSmartSettings.INSTANCE.getServerFreeType() != null &&
                        AppSmartSettings.INSTANCE.getVipState() != 1 && AppSmartSettings.INSTANCE.getServerFreeType() == 1){
                    AppSmartSettings.INSTANCE.setDisvpntype("register_novip_times_0");
                    VPNSmartManager.INSTANCE.disconnect();
                }
                //成功事件
                AnalyticsHelper.get().reportEventRegister("success","",0);

                AppsflyerHelper.get().reportRegisterEvent("success","");
                ApiReportHelper.get().registerResult(referrer,"success","");
                // After a successful register the main page is opened only for the recharge-guide
                // referrer; every success path still finishes this screen.
                if(referrer.equals("guide_recharge_page")){
                    startActivity(new Intent(getApplication(), ActivityWevpnMainPage.class));
                }
                finish();
            }else if(resource.isError()){
                // Every failure is reported to all three helpers before the code is checked; a
                // null code becomes the text "null".
                AnalyticsHelper.get().reportEventRegister("failed",resource.getCode()+"",0);

                AppsflyerHelper.get().reportRegisterEvent("failed",resource.getCode()+"");

                ApiReportHelper.get().registerResult(referrer,"failed",resource.getCode()+"");
                if(resource.getCode() != null) {
                    // Codes 400113 and 400114 leave the loading dialog open and request a token,
                    // and the token observer then sends the registration again.
                    if (resource.getCode() == 400113 || resource.getCode() == 400114) {
                        homeSmartViewModel.getTokenInfo(AppSmartSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(this.getApplicationContext()));
                        //刷新token
                    }else if(resource.getCode() == 700012){
                        // Code 700012 shows the wevpn_register_email_exists message and, unlike
                        // the other codes, is not passed to reportApiErrorFail.
                        loadingSmartDialog.dismiss();
                        Toast.makeText(getApplication(), getString(R.string.wevpn_register_email_exists), Toast.LENGTH_LONG).show();
                    } else {
                        loadingSmartDialog.dismiss();
                        Toast.makeText(getApplication(), getResources().getString(R.string.wevpn_networ_error_try_again), Toast.LENGTH_LONG).show();
                        ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/-Wc4/E5B9x", referrer, "register_page");

                    }
                }
            }
        });
        // The token result, requested only from the register error branch, either resends the
        // registration or ends the attempt with an error toast.
        homeSmartViewModel.getGetTokenData().observe(this, resource -> {
            if(resource.isSuccessful() && resource.getData() != null){
                AppSmartSettings.INSTANCE.setAccessToken(resource.getData().getAccessToken());

                // Resends with the email and password saved by the last submit and the current
                // adid; the outcome arrives at the register observer again.
                homeSmartViewModel.emailRegister(userEmail,userPassword, AppSmartSettings.INSTANCE.getAdid());

            }else if(resource.isError()){
                // A failed token request ends the attempt here, since no register call follows.
                loadingSmartDialog.dismiss();
                Toast.makeText(getApplication(), getResources().getString(R.string.wevpn_networ_error_try_again), Toast.LENGTH_LONG).show();
                ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/CVQ/JrM", referrer, "register_page");
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            // The login screen receives the recharge-guide referrer unchanged; any other source is
            // replaced by "register_page".
            case R.id.smart_register_to_login:
                intent = new Intent(this, EmailSignInSmartActivity.class);
                if(referrer.equals("guide_recharge_page")){
                    intent.putExtra("referrer",referrer);
                }else{
                    intent.putExtra("referrer","register_page");
                }
                startActivity(intent);
                finish();
                break;
            // Closing returns to the main page only for the recharge-guide referrer; otherwise it
            // just finishes.
            case R.id.master_register_close:
                if(referrer.equals("guide_recharge_page")){
                    startActivity(new Intent(this, ActivityWevpnMainPage.class));
                }
                finish();
                break;
            case R.id.smart_register_btn:

                // All three values are trimmed before any check, so a password typed as "12345 "
                // counts as "12345", five characters, and fails the six-character rule.
                userEmail=binding.smartRegisterEmail.getText().toString().trim();
                userPassword = binding.smartRegisterPassword.getText().toString().trim();
                String conPassword = binding.smartRegisterConPassword.getText().toString().trim();
                // Checks run in order and the first failure returns, so an empty email stops the
                // click before either password is looked at.
                if (TextUtils.isEmpty(userEmail)) {
                    binding.smartRegisterEmail.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_error_box));
                    binding.smartRegisterErrorTip.setText(getResources().getString(R.string.smart_email_address_email));
                    return;
                }
                if (!AppUtils.INSTANCE.checkEmail(userEmail)) {
                    binding.smartRegisterEmail.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_error_box));
                    binding.smartRegisterErrorTip.setText(getResources().getString(R.string.smart_email_address_email));
                    return;
                }
                if (TextUtils.isEmpty(userPassword)) {
                    binding.smartRegisterPassword.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_error_box));
                    binding.smartRegisterErrorTip.setText(getResources().getString(R.string.smart_password_hint_tip));
                    return;
                }
                // A short password marks both password boxes red, though only the first field is
                // measured.
                if (userPassword.length() < 6) {
                    binding.smartRegisterPassword.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_error_box));
                    binding.smartRegisterConPassword.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_error_box));
                    binding.smartRegisterErrorTip.setText(getResources().getString(R.string.smart_password_least_six));
                    return;


                }
                if (TextUtils.isEmpty(conPassword)) {
                    binding.smartRegisterConPassword.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_error_box));
                    binding.smartRegisterErrorTip.setText(getResources().getString(R.string.smart_confirm_password_empty));
                    return;
                }
                if (conPassword.length() < 6) {
                    binding.smartRegisterConPassword.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_error_box));
                    binding.smartRegisterErrorTip.setText(getResources().getString(R.string.smart_password_least_six));
                    return;

                }
                // Comparison uses the trimmed values, so "abc123" and "abc123 " are treated as the
                // same password.
                if (!userPassword.equals(conPassword)) {
                    binding.smartRegisterConPassword.setBackground(getResources().getDrawable(R.drawable.smart_register_ed_error_box));
                    binding.smartRegisterErrorTip.setText(getResources().getString(R.string.smart_two_password_different));
                    return;
                }
                // Network state is checked only after all field checks pass, so input errors are
                // shown even when offline.
                if (!NetUtils.isNetworkConnected(getApplication())) {
                    Toast.makeText(this,
                            getString(R.string.smart_no_network_tip), Toast.LENGTH_LONG).show();
                    return;
                }
                // The loading dialog is shown right after the request is sent; setupData's
                // observers dismiss it when the result comes back.
                homeSmartViewModel.emailRegister(userEmail,userPassword, AppSmartSettings.INSTANCE.getAdid());
                loadingSmartDialog.show(getResources().getString(R.string.smart_loading));
                break;
            case R.id.smart_register_email_clear:
                // Setting empty text runs the email watcher, which hides the clear button,
                // restores the regular face and greys the submit button.
                binding.smartRegisterEmail.setText("");
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken over only for the recharge-guide referrer, which opens the main page
        // first; other referrers get the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(referrer.equals("guide_recharge_page")){
                startActivity(new Intent(this, ActivityWevpnMainPage.class));
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen; the superclass binds it to
        // ActivityEmailRegisterSmartBinding.
        return R.layout.activity_email_register_smart;
    }

}
