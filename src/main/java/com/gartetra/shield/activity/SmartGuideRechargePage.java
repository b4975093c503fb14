/*
 * Runs the guide page's monthly subscription purchase, chaining server order creation, a Play
 * Store product lookup and purchase, purchase confirmation and a server-side order check. The pay
 * button starts createApiOrder; its observer fetches the "smart_month" product, onCreateOrder
 * launches the purchase, onGooglePlaySuccess confirms it, and onSureBug asks the view model for
 * the pay result, whose observer grants VIP and opens the main page. Each step hands its result to
 * the next through the activity's fields and the shared AppSmartSettings order id. Play purchase
 * failures and the server order check are each retried at most once, guarded by two flags, and
 * unrecoverable failures cancel the server order.
 */
package com.gartetra.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.gartetra.base.appsflyerutil.ApiReportHelper;
import com.gartetra.base.appsflyerutil.AppsflyerHelper;
import com.gartetra.base.dialog.LoadingSmartDialog;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.base.utils.LogWevpnUtils;
import com.gartetra.base.viewmodel.HomeSmartViewModel;
import com.gartetra.shield.R;
import com.gartetra.shield.application.SmartApplication;
import com.gartetra.shield.base.BaseSmartActivity;
import com.gartetra.shield.databinding.SmartGuidleVipPageBinding;
import com.gartetra.shield.util.AnalyticsHelper;
import com.gartetra.shield.util.GooglePlayHelper;
import com.gartetra.shield.util.TimeUtils;

public class SmartGuideRechargePage extends BaseSmartActivity<SmartGuidleVipPageBinding> implements GooglePlayHelper.CreateOrderListener, GooglePlayHelper.GoogleProductDetailFail, GooglePlayHelper.GooglePlayBugSuccessListener, GooglePlayHelper.GooglePlayFailListener, GooglePlayHelper.SureBugListener, GooglePlayHelper.SureBugFailListener, View.OnClickListener {
    /**
     * Set once the Play purchase has been relaunched after a failure, so a second failure goes to
     * the cancel path instead of retrying again.
     */
    private boolean gpBugAgain = false;
    /**
     * Set once the pay-result check has been re-requested after an error; the next error reports
     * failure and leaves the page.
     */
    private boolean apiJiaoYanTryAgain = false;
    private SkuDetails mSkuSmartDetails;
    private String skuSmartName;
    private Purchase mSmartPurchase;
    private HomeSmartViewModel homeSmartViewModel;

    /**
     * VIP expiry taken from a successful pay result, then saved to settings and formatted for the
     * subscribe event.
     */
    private Long timeVip;
    /**
     * mType and mCode come from onGooglePlaySuccess and are passed back unchanged on every
     * pay-result request, including the retry.
     */
    private String mType;
    private int mCode;

    private LoadingSmartDialog loadingSmartDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.smart_guidle_vip_page;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Setup must run before setupData, since the observers there use the view model and
        // dialog.
        homeSmartViewModel = ViewModelProviders.of(this).get(HomeSmartViewModel.class);
        loadingSmartDialog = new LoadingSmartDialog(this);

        // The activity registers itself as every billing callback on the application-wide billing
        // client, so results of the purchase it starts come back to this instance.
        SmartApplication.Companion.getBillingClient().setOnCreateOrderClick(this);
        SmartApplication.Companion.getBillingClient().setGoogleProductDetailFail(this);
        SmartApplication.Companion.getBillingClient().setGooglePlayFailListener(this);
        SmartApplication.Companion.getBillingClient().setGooglePlayListener(this);
        SmartApplication.Companion.getBillingClient().setSureBugListener(this);
        SmartApplication.Companion.getBillingClient().setSureBugFailListener(this);
        // Records when the guide page was entered, stored as epoch milliseconds.
        AppSmartSettings.INSTANCE.setSmartEnterGuidePageTime(System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners and visibility are reapplied on every resume, so returning from another screen
        // also re-sends the three page-shown reports below.
        binding.smartGuideClose.setOnClickListener(this);
        binding.smartGuidePayBtn.setOnClickListener(this);
        binding.smartGuideVipSignbtn.setOnClickListener(this);

        // The sign-in button appears only while no email is stored.
        if (TextUtils.isEmpty(AppSmartSettings.INSTANCE.getEmail())) {
            binding.smartGuideVipSignbtn.setVisibility(View.VISIBLE);
        } else {
            binding.smartGuideVipSignbtn.setVisibility(View.GONE);
        }
        ApiReportHelper.get().reportShowGuidePage();
        AnalyticsHelper.get().reportShowGuidePage();
        AppsflyerHelper.get().reportShowGuidePage();
        viewPressAnim();

    }

    /**
     * Shrinks a button to 95% while pressed and restores it on release.
     */
    private void viewPressAnim() {
        binding.smartGuidePayBtn.setOnTouchListener(
                (v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        binding.smartGuidePayBtn.setScaleX(0.95f);
                        binding.smartGuidePayBtn.setScaleY(0.95f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        binding.smartGuidePayBtn.setScaleX(1.0f);
                        binding.smartGuidePayBtn.setScaleY(1.0f);
                    }
                    // Returning false leaves the touch unconsumed, so the button's click listener
                    // still fires after the scale change.
                    return false;
                });


        binding.smartGuideVipSignbtn.setOnTouchListener(
                (v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        binding.smartGuideVipSignbtn.setScaleX(0.95f);
                        binding.smartGuideVipSignbtn.setScaleY(0.95f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        binding.smartGuideVipSignbtn.setScaleX(1.0f);
                        binding.smartGuideVipSignbtn.setScaleY(1.0f);
                    }
                    return false;
                });
    }

    @Override
    protected void setupData() {
        // First step after the pay button: a created server order id is stored and the monthly
        // product is requested; the product details arrive in onCreateOrder or
        // onGoogleGetDetailFail.
        homeSmartViewModel.getCreateApiOrderData().observe(this, listResource -> {
            if (listResource.isSuccessful()) {
                if (listResource.getData() != null) {
                    AppSmartSettings.INSTANCE.setOrderid(listResource.getData().getOrderId());
                    GooglePlayHelper.getProduct("smart_month");
                }
            } else if (listResource.isError()) {
                // An order-creation error only hides the loading dialog, leaving the user on the
                // page to try again.
                loadingSmartDialog.dismiss();
            }
        });


        // Final step: handles the server's check of the confirmed purchase. mSmartPurchase is
        // always set before this request is made, because only onSureBug and this observer's retry
        // issue it.
        homeSmartViewModel.getGetPayResultData().observe(this, listResource -> {
            if (listResource.isSuccessful()) {
                if (listResource.getData() != null) {
                    // The stored order id is cleared before the reports below, so their order-id
                    // arguments read the cleared value.
                    AppSmartSettings.INSTANCE.setOrderid("");
                    AppSmartSettings.INSTANCE.setSaveOrder(true);
                    AppSmartSettings.INSTANCE.setGpSubResult("");
                    // A VIP status of 0 only sends a notify event; the dialog stays up and the
                    // page is not left.
                    if (listResource.getData().getVipStatus() == 0) {
                        ApiReportHelper.get().reportNotifyEvent("guide_recharge_page", "success",
                                "code>>" + listResource.getCode() + ">>vip状态>>" + listResource.getData().getVipStatus() + ">>到期时间>>" + listResource.getData().getVipExpire(), mSmartPurchase.getSku(), mSmartPurchase.getOrderId(), AppSmartSettings.INSTANCE.getOrderid());
                    } else {
                        // Any nonzero status counts as success: reports go out, VIP state becomes
                        // 1 with the server's expiry, and the main page replaces this one.
                        AppSmartSettings.INSTANCE.setVipshowfaster(true);
                        timeVip = listResource.getData().getVipExpire();
                        AnalyticsHelper.get().reportEventPremiumResult("success", "", mSmartPurchase.getSku(), mSmartPurchase.getOrderId(), AppSmartSettings.INSTANCE.getOrderid());
                        AnalyticsHelper.get().reportEventPremiumSuccess("smart_month", mSmartPurchase.getOrderId(), AppSmartSettings.INSTANCE.getOrderid());

                        AppsflyerHelper.get().reportBugVIPResultEvent("success", "", mSmartPurchase.getSku(), mSmartPurchase.getOrderId(), AppSmartSettings.INSTANCE.getOrderid());
                        AppsflyerHelper.get().reportBugVIPSuccessEvent("smart_month", mSmartPurchase.getOrderId(), AppSmartSettings.INSTANCE.getOrderid());
                        AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));

                        ApiReportHelper.get().reportPremiumEvent("guide_recharge_page", "success", "", mSmartPurchase.getSku(), mSmartPurchase.getOrderId(), AppSmartSettings.INSTANCE.getOrderid());
                        ApiReportHelper.get().reportPremiumSuccessEvent("guide_recharge_page", "smart_month", AppSmartSettings.INSTANCE.getGpprice() + "", AppSmartSettings.INSTANCE.getPricecode(), mSmartPurchase.getOrderId(), AppSmartSettings.INSTANCE.getOrderid());

                        Toast.makeText(getApplication(), getResources().getString(R.string.smart_guide_pay_success), Toast.LENGTH_LONG).show();

                        AppSmartSettings.INSTANCE.setVipState(1);
                        AppSmartSettings.INSTANCE.setVipTime(timeVip);

                        loadingSmartDialog.dismiss();
                        Toast.makeText(getApplication(), getResources().getString(R.string.smart_guide_pay_success), Toast.LENGTH_LONG).show();

                        startActivity(new Intent(getApplication(), ActivityWevpnMainPage.class));
                        finish();

                    }


                }
            } else if (listResource.isError()) {
                // Marks the order as unsaved whenever the check errors, before deciding whether to
                // retry.
                AppSmartSettings.INSTANCE.setSaveOrder(false);
                // Failure reports are sent only on the second error, when the retry has already
                // been used.
                if (apiJiaoYanTryAgain) {
                    AnalyticsHelper.get().reportEventPremiumResult("failed", listResource.getCode() + ">>" + listResource.getMessage(), mSmartPurchase.getSku(), mSmartPurchase.getOrderId(), AppSmartSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportApiCheckOrderFail(listResource.getCode() + ">>" + listResource.getMessage(), mSmartPurchase.getOrderId());

                    AppsflyerHelper.get().reportBugVIPResultEvent("failed", listResource.getCode() + ">>" + listResource.getMessage(), mSmartPurchase.getSku(), mSmartPurchase.getOrderId(), AppSmartSettings.INSTANCE.getOrderid());

                    AppsflyerHelper.get().reportEnterCreateOrderEvent(listResource.getCode() + ">>" + listResource.getMessage());

                    ApiReportHelper.get().reportPremiumEvent("guide_recharge_page", "failed", listResource.getCode() + ">>" + listResource.getMessage(), mSmartPurchase.getSku(), mSmartPurchase.getOrderId(), AppSmartSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().checkOrderFail("guide_recharge_page", listResource.getCode() + ">>" + listResource.getMessage(), mSmartPurchase.getOrderId(), AppSmartSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/v1/AXD/ZDC", "guide_recharge_page", "product_list");
                }
                // The order check is retried once before giving up
                if (!apiJiaoYanTryAgain) {
                    apiJiaoYanTryAgain = true;
                    homeSmartViewModel.getPayResultInfo(mType, mCode, mSmartPurchase, AppSmartSettings.INSTANCE.getOrderid());
                } else {
                    Toast.makeText(getApplication(), getResources().getString(R.string.smart_guide_pay_failed), Toast.LENGTH_LONG).show();

                    startActivity(new Intent(getApplication(), ActivityWevpnMainPage.class));
                    finish();
                }
            }
        });


        // Cancel-order responses, from either failure callback, close the loading dialog; only
        // errors are reported.
        homeSmartViewModel.getCancelOrderData().observe(this, listResource -> {
            if (listResource.isSuccessful()) {
                loadingSmartDialog.dismiss();
            }
            if (listResource.isError()) {
                loadingSmartDialog.dismiss();
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/v1/AlJG/QSE", "guide_recharge_page", "product_list");
            }
        });


    }


    /**
     * Reached after the product lookup. The price is stored in whole units by long division of
     * micros: 4990000 micros becomes 4.
     */
    @Override
    public void onCreateOrder(SkuDetails skuDetails) {

        AppSmartSettings.INSTANCE.setPricecode(skuDetails.getPriceCurrencyCode());
        AppSmartSettings.INSTANCE.setGpprice(skuDetails.getPriceAmountMicros() / 1000000);

        // The product details are kept so onGooglePlayCancelORFail can relaunch the same purchase.
        mSkuSmartDetails = skuDetails;
        skuSmartName = skuDetails.getSku();
        GooglePlayHelper.gpBugGoods(mSkuSmartDetails, this, "", "");

    }

    @Override
    public void onGoogleGetDetailFail(int code, String message) {
        loadingSmartDialog.dismiss();
    }

    /**
     * A completed Play purchase is kept for the pay-result request and reports, then confirmed by
     * its purchase token; confirmation replies in onSureBug or onSureBugFailListener.
     */
    @Override
    public void onGooglePlaySuccess(int code, Purchase purchase, String type) {

        mSmartPurchase = purchase;
        mType = type;
        mCode = code;

        // Stores the Play order id until a successful pay result clears it.
        AppSmartSettings.INSTANCE.setGpSubResult(purchase.getOrderId());
        GooglePlayHelper.sureBug(purchase.getPurchaseToken());
    }

    /**
     * Handles a failed or cancelled purchase in two phases. On the first failure, codes 2, 3, 5
     * and 6 relaunch the purchase once; other codes cancel the server order at once. After a
     * retry, any failure goes to the first block. Code 1 cancels and reports but leaves the user
     * on this page; other codes show a failure toast and open the main page.
     */
    @Override
    public void onGooglePlayCancelORFail(int code, String message) {
        // Runs only after a retry has been used. The relaunch sets gpBugAgain only after this
        // check, so the same call can't run both this block and the retry.
        if (gpBugAgain) {
            loadingSmartDialog.dismiss();
            homeSmartViewModel.cancelOrder(AppSmartSettings.INSTANCE.getOrderid(), skuSmartName, "");
            AnalyticsHelper.get().reportEventPremiumResult("failed", code + "", skuSmartName, "", AppSmartSettings.INSTANCE.getOrderid());

            AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + message, skuSmartName, "", AppSmartSettings.INSTANCE.getOrderid());

            ApiReportHelper.get().reportPremiumEvent("guide_recharge_page", "failed", "code：" + code + "  " + message, skuSmartName, "", AppSmartSettings.INSTANCE.getOrderid());
            if (code != 1) {
                Toast.makeText(getApplication(), getResources().getString(R.string.smart_guide_pay_failed), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplication(), ActivityWevpnMainPage.class));
                finish();
            }
        }
        // For these billing response codes the purchase is retried once
        if (code == 2 || code == 3 || code == 5 || code == 6) {
            if (!gpBugAgain) {
                ApiReportHelper.get().reportRetryEvent("guide_recharge_page", "failed", "code：" + code + "  " + message, skuSmartName, "", AppSmartSettings.INSTANCE.getOrderid());
                gpBugAgain = true;
                // Relaunches with the saved product details, so this needs onCreateOrder to have
                // run first.
                GooglePlayHelper.gpBugGoods(mSkuSmartDetails, this, "", "");
            }
        } else {
            if (!gpBugAgain) {
                LogWevpnUtils.e(">>>" + code);
                loadingSmartDialog.dismiss();
                homeSmartViewModel.cancelOrder(AppSmartSettings.INSTANCE.getOrderid(), skuSmartName, "");
                AnalyticsHelper.get().reportEventPremiumResult("failed", code + "", skuSmartName, "", AppSmartSettings.INSTANCE.getOrderid());

                AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + message, skuSmartName, "", AppSmartSettings.INSTANCE.getOrderid());

                ApiReportHelper.get().reportPremiumEvent("guide_recharge_page", "failed", "code：" + code + "  " + message, skuSmartName, "", AppSmartSettings.INSTANCE.getOrderid());
                if (code != 1) {
                    Toast.makeText(getApplication(), getResources().getString(R.string.smart_guide_pay_failed), Toast.LENGTH_LONG).show();

                    startActivity(new Intent(getApplication(), ActivityWevpnMainPage.class));
                    finish();
                }
            }
        }
    }

    /**
     * Confirmation succeeded: the server is asked to check the order, with the fields saved in
     * onGooglePlaySuccess.
     */
    @Override
    public void onSureBug(int code) {
        ApiReportHelper.get().reportApiGgSuccess(mSmartPurchase.getOrderId(), skuSmartName, "guide_recharge_page", "product_list");
        homeSmartViewModel.getPayResultInfo(mType, mCode, mSmartPurchase, AppSmartSettings.INSTANCE.getOrderid());
    }

    /**
     * Confirmation failed: the server order is cancelled, with the Play order id when the purchase
     * has a non-empty one, or an empty string otherwise.
     */
    @Override
    public void onSureBugFailListener(int code) {
        if (mSmartPurchase != null && !TextUtils.isEmpty(mSmartPurchase.getOrderId())) {
            homeSmartViewModel.cancelOrder(AppSmartSettings.INSTANCE.getOrderid(), skuSmartName, mSmartPurchase.getOrderId());
        } else {
            homeSmartViewModel.cancelOrder(AppSmartSettings.INSTANCE.getOrderid(), skuSmartName, "");
        }

    }


    /**
     * Back goes to the main page and finishes this one; returning true stops the default back
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(SmartGuideRechargePage.this, ActivityWevpnMainPage.class));
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smart_guide_close:
                startActivity(new Intent(SmartGuideRechargePage.this, ActivityWevpnMainPage.class));
                finish();
                break;
            // The loading dialog stays up through the whole chain and is dismissed in whichever
            // failure or success handler ends it.
            case R.id.smart_guide_pay_btn:
                loadingSmartDialog.show(getResources().getString(R.string.smart_loading));
                homeSmartViewModel.createApiOrder();

                AnalyticsHelper.get().reportEventGuidePagePremium("0");
                AppsflyerHelper.get().reportEventGuidePagePremium("0");
                ApiReportHelper.get().reportEventGuidePagePremium("0");
                break;
            // Sign-in opens the email screen tagged with this page as referrer and finishes this
            // page, so it is not returned to.
            case R.id.smart_guide_vip_signbtn:
                Intent intent = new Intent(getApplication(), EmailSignInSmartActivity.class);
                intent.putExtra("referrer", "guide_recharge_page");
                startActivity(intent);

                AnalyticsHelper.get().reportEventGuidePageSign();
                AppsflyerHelper.get().reportEventGuidePageSign();
                ApiReportHelper.get().reportEventGuidePageSign();

                finish();
                break;
        }
    }
}
