/*
 * Runs the premium purchase screen: it shows a product list, buys the chosen subscription through
 * the billing client and has the server confirm the order. Products come first from
 * loadFastProductList and fall back to a server fetch when that list is empty; store details later
 * overwrite the shown prices by position. A purchase moves through a chain: the pay button asks
 * GooglePlayHelper for the product, onCreateOrder creates a server order, that order's observer
 * starts the store flow in bugGP, onGooglePlaySuccess acknowledges the purchase, and onSureBug
 * asks the server for the pay result, whose observer grants VIP or retries. Fields such as
 * mPurchase, mType, mCode and skuName carry state between these callbacks, while AppSmartSettings
 * holds the server order id across them. At start the screen also queries existing purchases, so
 * onSubResult can acknowledge a pending one or recheck an order that was never saved.
 */
package com.gartetra.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.gartetra.base.appsflyerutil.ApiReportHelper;
import com.gartetra.base.appsflyerutil.AppsflyerHelper;
import com.gartetra.base.dialog.CheckOrderSmartFaileDialog;
import com.gartetra.base.dialog.LoadingSmartDialog;
import com.gartetra.base.model.SmartGoogleProductModel;
import com.gartetra.base.room.Room;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.base.utils.LogWevpnUtils;
import com.gartetra.base.viewmodel.HomeSmartViewModel;
import com.gartetra.base.views.RecyclerViewReal;
import com.gartetra.shield.R;
import com.gartetra.shield.adapter.SmartProductListAdapter;
import com.gartetra.shield.application.SmartApplication;
import com.gartetra.shield.base.BaseSmartActivity;
import com.gartetra.shield.databinding.ActivityMasterkeyGoogleProductBinding;
import com.gartetra.shield.util.AnalyticsHelper;
import com.gartetra.shield.util.GooglePlayHelper;
import com.gartetra.shield.util.NetUtils;
import com.gartetra.shield.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself for every GooglePlayHelper callback it implements on the application's billing
 * client in initViews, and clears the same set in onDestroy.
 */
public class GoogleSmartProductActivity extends BaseSmartActivity<ActivityMasterkeyGoogleProductBinding> implements View.OnClickListener, GooglePlayHelper.CreateOrderListener, GooglePlayHelper.GoogleProductDetailFail, GooglePlayHelper.GooglePlayBugSuccessListener, GooglePlayHelper.GooglePlayFailListener, GooglePlayHelper.SureBugListener, GooglePlayHelper.SubResultListener, GooglePlayHelper.SureBugFailListener, GooglePlayHelper.GetGoogleProductListener, GooglePlayHelper.GetGoogleProductFailListener {
    private RecyclerViewReal recycler_view;
    private SmartProductListAdapter adapter;
    /**
     * Index into mPayProductList of the product the pay button buys. It is set only by the adapter
     * click listener and starts at 0, which matches the first item being checked by default.
     */
    private int selectPosition;
    /**
     * Product list shown in the grid. Each successful load replaces it, and onProductList writes
     * store prices into it using the same index as the store's detail list.
     */
    private List<SmartGoogleProductModel> mPayProductList = new ArrayList<>();
    private Long timeVip;
    private HomeSmartViewModel homeViewModel;
    private String selectGPID;
    private SmartGoogleProductModel payProductModel;
    private SkuDetails mSkuDetails;
    private LoadingSmartDialog wevpnLoadingDialog;
    private String skuName;
    private CheckOrderSmartFaileDialog wevpnOrderCheckFaileDialog;
    /**
     * Source tag passed to the report helpers. getStringExtra returns null when the intent has no
     * such extra, and that null replaces this empty default.
     */
    private String referrer = "";
    /**
     * True once the store flow has been retried after a failure. It is reset on each newly created
     * server order, so every order gets at most one store retry.
     */
    private boolean gpBugAgain = false;
    /**
     * With mType and mCode, saved from the store callbacks so the pay result request can be resent
     * from the retry path and from the check-fail dialog.
     */
    private Purchase mPurchase;
    private String mType;
    /**
     * With oldPurchaseToken, the sku and token of an acknowledged auto-renewing subscription found
     * by onSubResult. bugGP passes both to the store flow; they stay null when no such
     * subscription was found.
     */
    private String oldSku;
    private String oldPurchaseToken;
    /**
     * Set when onSubResult rechecks a stored order, so a failed check shows the dialog without
     * sending the failure reports.
     */
    private boolean checkLastOrder = false;
    /**
     * Marks that the pay result request has already been resent once. An error while it is false
     * triggers a silent resend; errors while it is true show the check-fail dialog.
     */
    private boolean tryAgain = false;
    private int mCode;
    /**
     * Discount taken from the fast list and applied to the yearly product in onProductList. It
     * stays null if no item after the first has a discount.
     */
    private String priceDiscount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_masterkey_google_product;
    }


    /**
     * Listeners are registered in initViews before getQueryPurchases starts the purchase query, so
     * its answer can reach onSubResult. The view model is only used by the dialog listeners once
     * they fire, which is after it has been assigned here.
     */
    protected void setupView(Bundle savedInstanceState) {
        referrer = getIntent().getStringExtra("referrer");
        initViews();
        homeViewModel = ViewModelProviders.of(this).get(HomeSmartViewModel.class);
        viewClickPressAnim();
        GooglePlayHelper.getQueryPurchases();

    }


    private void initViews() {
        // The dialog's try-again button resends the pay result check with the saved purchase and
        // the api order id from settings; its back button just closes the screen.
        wevpnOrderCheckFaileDialog = new CheckOrderSmartFaileDialog(this);
        wevpnOrderCheckFaileDialog.setTayAgainListener(() -> {
            wevpnOrderCheckFaileDialog.dismiss();
            if (!isFinishing()) {
                wevpnLoadingDialog.show(getResources().getString(com.gartetra.shield.R.string.smart_loading));
            }
            homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSmartSettings.INSTANCE.getApiorderid());
        });
        wevpnOrderCheckFaileDialog.setBackListener(() -> {
            wevpnOrderCheckFaileDialog.dismiss();
            finish();
        });
        AnalyticsHelper.get().reportEventShowPremium("limit_free_server", "");
        AppsflyerHelper.get().reportBugVIPPageEvent();
        ApiReportHelper.get().reportPremiumPageEvent(referrer);
        recycler_view = findViewById(R.id.pay_ecycler_view);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 1));
        findViewById(R.id.img_pay_back).setOnClickListener(this);
        binding.btnTryAgain.setOnClickListener(this);
        binding.btnPay.setOnClickListener(this);
        // Routes each billing callback this class implements to this activity; onDestroy sets the
        // same setters back to null.
        SmartApplication.Companion.getBillingClient().setOnCreateOrderClick(this);
        SmartApplication.Companion.getBillingClient().setGoogleProductDetailFail(this);
        SmartApplication.Companion.getBillingClient().setGooglePlayFailListener(this);
        SmartApplication.Companion.getBillingClient().setGooglePlayListener(this);
        SmartApplication.Companion.getBillingClient().setSureBugListener(this);
        SmartApplication.Companion.getBillingClient().setSureBugFailListener(this);
        SmartApplication.Companion.getBillingClient().setSubResultListener(this);
        SmartApplication.Companion.getBillingClient().setOnGetPayListener(this);
        SmartApplication.Companion.getBillingClient().setOnGetProductFailListener(this);
        wevpnLoadingDialog = new LoadingSmartDialog(this);
    }

    @Override
    protected void setupData() {
        // A non-empty list is shown at once and handed to GooglePlayHelper for store prices. An
        // empty one shows the offline state when there is no network, or falls back to a server
        // fetch when online.
        homeViewModel.loadFastProductList().observe(this, mPayProductList -> {
            if (mPayProductList == null || mPayProductList.size() == 0) {
                // In this branch the try-again button is the only way forward; it calls
                // productData, whose result lands in the getGetPayProductData observer.
                if (!NetUtils.isNetworkConnected(getApplication())) {
                    binding.btnPay.setVisibility(View.GONE);
                    binding.payEcyclerView.setVisibility(View.GONE);
                    binding.smartNotNetwork.setVisibility(View.VISIBLE);
                    binding.smartNotNetwork.setBackgroundResource(R.drawable.no_network);
                    binding.tvErrorTip.setVisibility(View.VISIBLE);
                    binding.tvErrorTip.setText(getResources().getString(R.string.wevpn_no_network));
                    binding.btnTryAgain.setVisibility(View.VISIBLE);
                } else {
                    productData();
                }
            } else {
                binding.btnTryAgain.setVisibility(View.GONE);
                binding.btnPay.setVisibility(View.VISIBLE);
                binding.tvErrorTip.setVisibility(View.GONE);
                this.mPayProductList = mPayProductList;
                // The first item is preselected. The loop starts at 1, so item 0's discount is
                // never read and the last non-empty discount among the rest wins; for example,
                // discounts ["10%", "15%", "", "30%"] leave priceDiscount as "30%".
                mPayProductList.get(0).setCheck(true);
                for (int i = 1; i < this.mPayProductList.size(); i++) {
                    this.mPayProductList.get(i).setCheck(false);
                    if (!TextUtils.isEmpty(this.mPayProductList.get(i).getDiscount())){
                        priceDiscount=this.mPayProductList.get(i).getDiscount();
                    }
                }
                adapter = new SmartProductListAdapter(getApplicationContext(), this.mPayProductList);
                recycler_view.setAdapter(adapter);
                // Clicks only move the selection and the check mark; the purchase itself starts
                // from the pay button.
                adapter.setmClickListener((view, position) -> {
                    selectPosition = position;
                    adapter.select(position);
                });
                // Store details for these products are expected back through onProductList, which
                // rebuilds the adapter with the store's prices.
                GooglePlayHelper.getGooglePayList(mPayProductList);
            }
        });
        // Handles the server fetch started by productData. Success with data shows the list and
        // caches it; an error shows the offline or retry state and reports the failure.
        homeViewModel.getGetPayProductData().observe(this, payProListResource -> {
            if (payProListResource.isSuccessful()) {
                wevpnLoadingDialog.dismiss();
                // A successful but empty response only closes the loading dialog and leaves the
                // current layout as it is.
                if (payProListResource.getData()!=null&&payProListResource.getData().size() != 0) {
                    binding.btnTryAgain.setVisibility(View.GONE);
                    binding.tvErrorTip.setVisibility(View.GONE);
                    binding.btnPay.setVisibility(View.VISIBLE);
                    mPayProductList = payProListResource.getData();
                    for (int i = 0; i < mPayProductList.size(); i++) {
                        if (!TextUtils.isEmpty(mPayProductList.get(i).getDiscount())){
                            // Each non-empty discount is written to settings, so the last product
                            // that has one decides the stored value.
                            AppSmartSettings.INSTANCE.setDiscount(mPayProductList.get(i).getDiscount());
                        }
                        // Splits a price string into currency sign, integer part and fractional
                        // part. For example, "$4.99" with a digit position of 1 gives sign "$",
                        // price "4" and point ".99".
                        String money = mPayProductList.get(i).getCostPrice();
                        int wizhi = NetUtils.findFirstIndexNumberOfStr(money);
                        LogWevpnUtils.e("数字位置：" + wizhi);
                        String fuhao = "", qianmoney = "", diqianmoney = "";
                        // When the digit position is not above 0, the sign and price stay empty,
                        // so the item's cost price becomes an empty string.
                        if (wizhi > 0) {
                            fuhao = money.substring(0, wizhi);
                            LogWevpnUtils.e("符号：" + fuhao);
                            qianmoney = money.substring(wizhi);
                            LogWevpnUtils.e("价钱：" + qianmoney);
                        }
                        int dianwei = qianmoney.indexOf(".");
                        LogWevpnUtils.e("价钱中.位置：" + dianwei);
                        // A dot at position 0 is not split; only a dot after at least one digit
                        // moves the tail, dot included, into the point part.
                        if (dianwei > 0) {
                            diqianmoney = qianmoney.substring(dianwei, qianmoney.length());
                            LogWevpnUtils.e(".后价钱：" + diqianmoney);
                            qianmoney = qianmoney.substring(0, dianwei);
                            LogWevpnUtils.e(".前价钱：" + qianmoney);
                        }
                        mPayProductList.get(i).setDanwei(fuhao);
                        mPayProductList.get(i).setCostPrice(qianmoney);
                        mPayProductList.get(i).setPoint(diqianmoney);
                    }
                    // Cached products are replaced wholesale by the fetched list rather than
                    // merged with it.
                    Room.Companion.getDb().getServerDao().deleteAllProduct();
                    Room.Companion.getDb().getServerDao().insertProduct(payProListResource.getData());
                    //默认选中第一个
                    mPayProductList.get(0).setCheck(true);
                    //其他都为false
                    for (int i = 1; i < mPayProductList.size(); i++) {
                        mPayProductList.get(i).setCheck(false);
                    }

                    // The adapter is rebuilt around the new list, and its click listener has to be
                    // attached again.
                    adapter = new SmartProductListAdapter(getApplicationContext(), mPayProductList);
                    recycler_view.setAdapter(adapter);
                    adapter.setmClickListener((view, position) -> {
                        selectPosition = position;
                        adapter.select(position);
                    });
                }
            } else if (payProListResource.isError()) {
                // The offline and retry states share this layout and differ only in image and
                // text, which are chosen by a connectivity check at the moment of the error.
                wevpnLoadingDialog.dismiss();
                binding.btnPay.setVisibility(View.GONE);
                binding.payEcyclerView.setVisibility(View.GONE);
                binding.smartNotNetwork.setVisibility(View.VISIBLE);
                binding.tvErrorTip.setVisibility(View.VISIBLE);
                binding.btnTryAgain.setVisibility(View.VISIBLE);
                if (!NetUtils.isNetworkConnected(getApplication())) {
                    binding.smartNotNetwork.setBackgroundResource(R.drawable.no_network);
                    binding.tvErrorTip.setText(getResources().getString(R.string.wevpn_no_network));
                } else {
                    binding.smartNotNetwork.setBackgroundResource(R.drawable.try_again);
                    binding.tvErrorTip.setText(getResources().getString(R.string.wevpn_try_again));
                }
                // Reports the failure with this request's code and message, tagged with the
                // request label and the page it came from.
                ApiReportHelper.get().reportApiErrorFail(payProListResource.getCode()+">>"+payProListResource.getMessage(),"api/Txuu/4FXe/aYVT","main_page","product_list");
            }
        });
        // Once the server order exists, its id is kept in settings and the store purchase starts
        // with the retry flag cleared. If the response carries no id, the previously stored id
        // stays in place.
        homeViewModel.getCreateApiOrderData().observe(this, orderEntityResource -> {
            if (orderEntityResource.isSuccessful()) {
                if (orderEntityResource.getData() != null && orderEntityResource.getData().getOrderId() != null) {
                    AppSmartSettings.INSTANCE.setApiorderid(orderEntityResource.getData().getOrderId());
                }
                gpBugAgain = false;
                bugGP();
            } else if (orderEntityResource.isError()) {
                Toast.makeText(getApplication(), getResources().getString(R.string.smart_create_fail), Toast.LENGTH_LONG).show();
                wevpnLoadingDialog.dismiss();
                // Failures with these three codes still show the toast and close loading, but they
                // are kept out of the failure reports.
                if (orderEntityResource.getCode() != 400113 && orderEntityResource.getCode() != 400114 && orderEntityResource.getCode() != 400112) {
                    AnalyticsHelper.get().reportApiCreateOrderFail(orderEntityResource.getCode() + ">>" + orderEntityResource.getMessage());
                    ApiReportHelper.get().createOrderFail(referrer, orderEntityResource.getCode() + ">>" + orderEntityResource.getMessage());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(orderEntityResource.getCode() + ">>" + orderEntityResource.getMessage());
                    ApiReportHelper.get().reportApiErrorFail(orderEntityResource.getCode()+">>"+orderEntityResource.getMessage(),"api/SDS/CXLK/ZXCVBN","main_page","product_list");
                }
            }
        });
        // Result of the server check. On success the pending order state in settings is cleared,
        // and VIP is granted only when the reported status is not 0.
        homeViewModel.getGetPayResultData().observe(this, payResultEntityResource -> {
            if (payResultEntityResource.isSuccessful()) {
                if (payResultEntityResource.getData() != null) {
                    // Setting the saved flag to true tells onSubResult, on a later visit, that
                    // this order needs no recheck.
                    AppSmartSettings.INSTANCE.setSaveOrder(true);
                    AppSmartSettings.INSTANCE.setApiorderid("");
                    AppSmartSettings.INSTANCE.setGpSubResult("");
                    // Status 0 only sends a notify report; the VIP time and state in settings are
                    // left unchanged.
                    if ((payResultEntityResource.getData().getVipStatus()) == 0) {
                        ApiReportHelper.get().reportNotifyEvent(referrer, "success", "code>>" + payResultEntityResource.getCode() + ">>vip状态>>" + payResultEntityResource.getData().getVipStatus() + ">>到期时间>>" + payResultEntityResource.getData().getVipExpire(), mPurchase.getSku(), mPurchase.getOrderId(), AppSmartSettings.INSTANCE.getApiorderid());
                    } else {
                        //购买成功
                        AppSmartSettings.INSTANCE.setVipshowfaster(true);
                        // The expiry from the server is stored as the VIP time and also formatted
                        // as a date for the subscribe report.
                        timeVip = payResultEntityResource.getData().getVipExpire();
                        AnalyticsHelper.get().reportEventPremiumResult("success", "", mPurchase.getSku(), mPurchase.getOrderId(), AppSmartSettings.INSTANCE.getApiorderid());
                        AnalyticsHelper.get().reportEventPremiumSuccess(AppSmartSettings.INSTANCE.getGoogid(), mPurchase.getOrderId(), AppSmartSettings.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportBugVIPResultEvent("success", "", mPurchase.getSku(), mPurchase.getOrderId(), AppSmartSettings.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportBugVIPSuccessEvent(AppSmartSettings.INSTANCE.getGoogid(), mPurchase.getOrderId(), AppSmartSettings.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));
                        ApiReportHelper.get().reportPremiumEvent(referrer, "success", "", mPurchase.getSku(), mPurchase.getOrderId(), AppSmartSettings.INSTANCE.getApiorderid());
                        ApiReportHelper.get().reportPremiumSuccessEvent(referrer,AppSmartSettings.INSTANCE.getGoogid(),""+AppSmartSettings.INSTANCE.getGpprice(), ""+AppSmartSettings.INSTANCE.getPricecode(),mPurchase.getOrderId(), AppSmartSettings.INSTANCE.getApiorderid());
                        Toast.makeText(getApplication(), getResources().getString(R.string.smart_bug_success), Toast.LENGTH_LONG).show();
                        AppSmartSettings.INSTANCE.setVipTime(timeVip);
                        AppSmartSettings.INSTANCE.setVipState(1);
                        wevpnLoadingDialog.dismiss();
                        // Users without a saved email are sent to registration, tagged with this
                        // page, before this screen closes.
                        if (TextUtils.isEmpty(AppSmartSettings.INSTANCE.getEmail())) {
                            Intent intent = new Intent(getApplication(), EmailSmartRegisterActivity.class);
                            intent.putExtra("referrer", "product_list");
                            startActivity(intent);
                        }
                        finish();
                    }
                }
            } else if (payResultEntityResource.isError()) {
                // Marks the order as unsaved so that a later onSubResult can recheck it.
                AppSmartSettings.INSTANCE.setSaveOrder(false);
                // Failure reports go out only when a purchase's resend has already happened, and
                // never for a recheck started by onSubResult.
                if (tryAgain == true && checkLastOrder == false) {
                    AnalyticsHelper.get().reportEventPremiumResult("failed", payResultEntityResource.getCode() + ">>" + payResultEntityResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), AppSmartSettings.INSTANCE.getApiorderid());
                    AnalyticsHelper.get().reportApiCheckOrderFail(payResultEntityResource.getCode() + ">>" + payResultEntityResource.getMessage(), mPurchase.getOrderId());
                    AppsflyerHelper.get().reportBugVIPResultEvent("failed", payResultEntityResource.getCode() + ">>" + payResultEntityResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), AppSmartSettings.INSTANCE.getApiorderid());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(payResultEntityResource.getCode() + ">>" + payResultEntityResource.getMessage());
                    ApiReportHelper.get().reportPremiumEvent(referrer, "failed", payResultEntityResource.getCode() + ">>" + payResultEntityResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), AppSmartSettings.INSTANCE.getApiorderid());
                    ApiReportHelper.get().checkOrderFail(referrer, payResultEntityResource.getCode() + ">>" + payResultEntityResource.getMessage(), mPurchase.getOrderId(),AppSmartSettings.INSTANCE.getApiorderid());
                    ApiReportHelper.get().reportApiErrorFail(payResultEntityResource.getCode()+">>"+payResultEntityResource.getMessage(),"api/YpFq/_QS_R/snRD","main_page","product_list");
                }
                // Trace: the first error with tryAgain false resends the request once. A second
                // error shows the check-fail dialog, whose try-again resends again and lands here
                // with tryAgain still true.
                if (tryAgain == false) {
                    tryAgain = true;
                    //尝试再次发送api订单修改状态
                    homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSmartSettings.INSTANCE.getApiorderid());
                } else {
                    wevpnLoadingDialog.dismiss();
                    wevpnOrderCheckFaileDialog.show("");
                }
            }
        });
        // Cancel results only close the loading dialog on success or report on error; the screen
        // stays open either way.
        homeViewModel.getCancelOrderData().observe(this, resCommonResource -> {
            if (resCommonResource.isSuccessful()) {
                wevpnLoadingDialog.dismiss();
            }
            if (resCommonResource.isError()) {
                ApiReportHelper.get().reportApiErrorFail(resCommonResource.getCode()+">>"+resCommonResource.getMessage(),"api/SSQ/MNB/QSZKOI","main_page","product_list");
            }
        });

    }

    /**
     * Shows the loading dialog unless the activity is finishing, then asks the view model for the
     * server list, which is answered through getGetPayProductData.
     */
    private void productData() {
        if (!isFinishing()) {
            wevpnLoadingDialog.show(getResources().getString(R.string.smart_loading));
        }
        homeViewModel.getPayProductList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_try_again:
                productData();
                break;
            case R.id.btn_pay:
                // The pay button does nothing until a product list has loaded.
                if (mPayProductList == null || mPayProductList.size() == 0) {
                    return;
                }
                if (!isFinishing()) {
                    wevpnLoadingDialog.show(getResources().getString(R.string.smart_loading));
                }
                // Looks up the store product by the selected item's third-party id. The flow
                // continues in onCreateOrder on success or in onGoogleGetDetailFail on failure.
                payProductModel = mPayProductList.get(selectPosition);
                selectGPID = payProductModel.getThirdPartyId();
                GooglePlayHelper.getProduct(selectGPID);
                break;
            case R.id.img_pay_back:
                finish();
                break;
        }
    }

    /**
     * Keeps the store details for bugGP and saves price and currency for the success report. It
     * then creates the server order, whose result arrives in the getCreateApiOrderData observer.
     */
    @Override
    public void onCreateOrder(SkuDetails skuDetails) {
        AppSmartSettings.INSTANCE.setPricecode(skuDetails.getPriceCurrencyCode());
        // Integer division of the micros value drops the fraction; for example, 4990000 micros is
        // stored as 4.
        AppSmartSettings.INSTANCE.setGpprice(skuDetails.getPriceAmountMicros() / 1000000);
        mSkuDetails = skuDetails;
        skuName = skuDetails.getSku();
        homeViewModel.createApiOrder();
        AnalyticsHelper.get().reportEventShowPremium("limit_free_server", skuName);
        AppsflyerHelper.get().reportBugVIPPageClickEvent(skuDetails.getSku());
        ApiReportHelper.get().clickPremium(referrer,skuDetails.getSku());
    }

    @Override
    public void onGoogleGetDetailFail(int code, String errmsg) {
        // Closes loading and shows the helper's message only when it has text.
        wevpnLoadingDialog.dismiss();
        if (!TextUtils.isEmpty(errmsg)) {
            Toast.makeText(getApplication(), errmsg, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Starts the store purchase for the details saved in onCreateOrder. It also passes the
     * existing subscription's sku and token found by onSubResult, or nulls when there is none.
     */
    private void bugGP() {
        GooglePlayHelper.gpBugGoods(mSkuDetails, this, oldSku, oldPurchaseToken);
    }

    /**
     * Saves the purchase, its code and its token for the later pay result request, and records the
     * store order id in settings. It then acknowledges the purchase; verification continues in
     * onSureBug or onSureBugFailListener.
     */
    @Override
    public void onGooglePlaySuccess(int code, Purchase purchase, String tokenP) {
        //修改状态
        mPurchase = purchase;
        mType = tokenP;
        mCode = code;
        AppSmartSettings.INSTANCE.setGpSubResult(purchase.getOrderId());
        //调用消耗确认
        GooglePlayHelper.sureBug(purchase.getPurchaseToken());
    }

    /**
     * Each failed purchase ends in exactly one cancel of the server order. The first block runs
     * only after a retry has happened, and the else branch runs only on a first attempt with a
     * code that is not retried.
     */
    @Override
    public void onGooglePlayCancelORFail(int code, String tips) {
        if (gpBugAgain == true) {
            wevpnLoadingDialog.dismiss();
            homeViewModel.cancelOrder(AppSmartSettings.INSTANCE.getApiorderid(), skuName, "");
            AnalyticsHelper.get().reportEventPremiumResult("failed", code + ">>" + tips, skuName, "", AppSmartSettings.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportBugVIPResultEvent("failed", code + ">>" + tips, skuName, "", AppSmartSettings.INSTANCE.getApiorderid());
            ApiReportHelper.get().reportPremiumEvent(referrer, "failed", code + ">>" + tips, skuName, "", AppSmartSettings.INSTANCE.getApiorderid());
        }
        // Codes 2, 3, 5 and 6 are retried once. For example, code 6 followed by code 6 first sets
        // gpBugAgain and calls bugGP again; the second failure then skips this branch, because the
        // flag is set, and is cancelled in the block above.
        if (code == 2 || code == 3 || code == 5 || code == 6) {
            if (gpBugAgain == false) {
                gpBugAgain = true;
                ApiReportHelper.get().reportRetryEvent(referrer,"failed",code+">>"+tips,skuName,"",AppSmartSettings.INSTANCE.getApiorderid());
                bugGP();
            }
        } else {
            if (gpBugAgain == false) {
                wevpnLoadingDialog.dismiss();
                homeViewModel.cancelOrder(AppSmartSettings.INSTANCE.getApiorderid(), skuName, "");
                AnalyticsHelper.get().reportEventPremiumResult("failed", code + ">>" + tips, skuName, "", AppSmartSettings.INSTANCE.getApiorderid());
                AppsflyerHelper.get().reportBugVIPResultEvent("failed", code + ">>" + tips, skuName, "", AppSmartSettings.INSTANCE.getApiorderid());
                ApiReportHelper.get().reportPremiumEvent(referrer, "failed", code + ">>" + tips, skuName, "", AppSmartSettings.INSTANCE.getApiorderid());
            }
        }
    }


    /**
     * After the acknowledgement succeeds, the server is asked to verify the purchase using the
     * fields saved by onGooglePlaySuccess or onSubResult and the api order id from settings.
     */
    @Override
    public void onSureBug(int code) {
        ApiReportHelper.get().reportApiGgSuccess(mPurchase.getOrderId(),skuName,referrer,"product_list");
        homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSmartSettings.INSTANCE.getApiorderid());
    }

    /**
     * The server order is cancelled after a failed acknowledgement, with the store order id
     * attached when the purchase has one.
     */
    @Override
    public void onSureBugFailListener(int code) {
        if (mPurchase != null && !TextUtils.isEmpty(mPurchase.getOrderId())) {
            homeViewModel.cancelOrder(AppSmartSettings.INSTANCE.getApiorderid(), skuName, mPurchase.getOrderId());
        } else {
            homeViewModel.cancelOrder(AppSmartSettings.INSTANCE.getApiorderid(), skuName, "");

        }
    }

    /**
     * Looks only at the first purchase returned, and only when the code is OK. An unacknowledged
     * auto-renewing purchase is acknowledged and then verified through onSureBug. An acknowledged
     * auto-renewing one is remembered for bugGP and rechecked if a stored order was never saved. A
     * non-renewing one clears the stored store order id.
     */
    @Override
    public void onSubResult(int code, List<Purchase> purchaseList, String tokenP) {
        LogWevpnUtils.e("GP账号下订单信息：" + code + ">>>" + (purchaseList == null ? 0 : purchaseList.size()));
        if (code == BillingClient.BillingResponseCode.OK) {
            // An empty result means there is no subscription, so the stored store order id is
            // cleared.
            if (purchaseList == null || purchaseList.size() == 0) {
                AppSmartSettings.INSTANCE.setGpSubResult("");
                return;
            }
            LogWevpnUtils.e("GP账号下订单信息：" + purchaseList.size());
            if (!purchaseList.get(0).isAcknowledged() && purchaseList.get(0).isAutoRenewing()) {
                mType = tokenP;
                mCode = code;
                mPurchase = purchaseList.get(0);
                // Loading is shown here without the isFinishing check used elsewhere, and it stays
                // open until the pay result observer closes it.
                wevpnLoadingDialog.show(getResources().getString(R.string.smart_loading));
                GooglePlayHelper.sureBug(purchaseList.get(0).getPurchaseToken());
            } else if (purchaseList.get(0).isAcknowledged() && purchaseList.get(0).isAutoRenewing()) {
                oldSku = purchaseList.get(0).getSku();
                oldPurchaseToken = purchaseList.get(0).getPurchaseToken();
                // A recheck sets both flags, so an error goes straight to the check-fail dialog
                // without reports. This request uses the id from getOrderid, while the dialog's
                // try-again uses the api order id.
                if (!TextUtils.isEmpty(AppSmartSettings.INSTANCE.getOrderid()) && !AppSmartSettings.INSTANCE.getSaveOrder()) {
                    tryAgain = true;
                    checkLastOrder = true;
                    mType = tokenP;
                    mCode = code;
                    mPurchase = purchaseList.get(0);
                    wevpnLoadingDialog.show(getResources().getString(R.string.smart_loading));
                    homeViewModel.getPayResultInfo(tokenP, code, purchaseList.get(0), AppSmartSettings.INSTANCE.getOrderid());
                } else {
                    return;
                }
            } else if (!purchaseList.get(0).isAutoRenewing()) {
                AppSmartSettings.INSTANCE.setGpSubResult("");
            }
        }
    }


    /**
     * Clears every listener registered in initViews so the billing client stops calling into this
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SmartApplication.Companion.getBillingClient().setOnCreateOrderClick(null);
        SmartApplication.Companion.getBillingClient().setGoogleProductDetailFail(null);
        SmartApplication.Companion.getBillingClient().setGooglePlayFailListener(null);
        SmartApplication.Companion.getBillingClient().setGooglePlayListener(null);
        SmartApplication.Companion.getBillingClient().setSureBugListener(null);
        SmartApplication.Companion.getBillingClient().setSubResultListener(null);
        SmartApplication.Companion.getBillingClient().setSureBugFailListener(null);
        SmartApplication.Companion.getBillingClient().setOnGetPayListener(null);
        SmartApplication.Companion.getBillingClient().setOnGetProductFailListener(null);
    }

    /**
     * Overwrites display fields of mPayProductList with store details matched by position, not by
     * sku, then rebuilds the adapter. An empty store list leaves the screen unchanged.
     */
    @Override
    public void onProductList(List<SkuDetails> skuDetailsList) {

        if (skuDetailsList.size() != 0) {
            for (int i = 0; i < skuDetailsList.size(); i++) {
                if (mPayProductList.size() != 0) {
                    mPayProductList.get(i).setCostPrice(skuDetailsList.get(i).getPrice());
                    String money = skuDetailsList.get(i).getPrice();
                    int wizhi = NetUtils.findFirstIndexNumberOfStr(money);
                    LogWevpnUtils.e("价钱>>>" + money + ">>数字位置：" + wizhi);
                    String fuhao = "", qianmoney = "", diqianmoney = "";
                    String mydanwei = "";
                    // Same split as in setupData; for example, "$12.49" at digit position 1 gives
                    // sign "$", price "12" and point ".49".
                    if (wizhi > 0) {
                        fuhao = money.substring(0, wizhi);
                        LogWevpnUtils.e("符号：" + fuhao);
                        qianmoney = money.substring(wizhi);
                        LogWevpnUtils.e("价钱：" + qianmoney);

                    } else if (wizhi == 0) {
                        //特殊情况 单位在价钱后面 删除数字
                        mydanwei = money.replaceAll("\\d+", "");
                        // Trace for a position of 0 with "4,99 €": removing the digit runs leaves
                        // ", €", and removing the comma leaves " €". The price part stays empty,
                        // so cost price and point are both set to empty strings.
                        LogWevpnUtils.e("单位在价钱后面 删除数字后单位：" + mydanwei);
                        //去掉“，”或“.”
                        fuhao = mydanwei.replace(",", "").replace(".", "");
                        LogWevpnUtils.e("去掉，后的单位：" + fuhao);
                    }
                    // Only a dot after at least one digit splits the price; with an empty price,
                    // indexOf returns -1 and nothing is split.
                    int dianwei = qianmoney.indexOf(".");
                    LogWevpnUtils.e("价钱：" + qianmoney + ">>>价钱中.位置：" + dianwei);
                    if (dianwei > 0) {
                        diqianmoney = qianmoney.substring(dianwei, qianmoney.length());
                        LogWevpnUtils.e(".后价钱：" + diqianmoney);
                        qianmoney = qianmoney.substring(0, dianwei);
                        LogWevpnUtils.e(".前价钱：" + qianmoney);
                    }
                    mPayProductList.get(i).setDanwei(fuhao);
                    mPayProductList.get(i).setCostPrice(qianmoney);
                    mPayProductList.get(i).setPoint(diqianmoney);
                    // Known skus set the period label and the id used at purchase; any other sku
                    // keeps the name and id from the server.
                    if (skuDetailsList.get(i).getSku().equals("smart_one")) {
                        mPayProductList.get(i).setName("/Week");
                        mPayProductList.get(i).setThirdPartyId("smart_one");
                    }
                    if (skuDetailsList.get(i).getSku().equals("smart_month")) {
                        mPayProductList.get(i).setName("/Month");
                        mPayProductList.get(i).setThirdPartyId("smart_month");
                    }
                    //年
                    if (skuDetailsList.get(i).getSku().equals("smart_year")) {
                        // Converts micros to two decimals: 59990000 / 10000 = 5999, then 5999 /
                        // 100.0 = 59.99. The yearly item also shows the currency code in its total
                        // label and the discount captured from the fast list.
                        Double priceOld = skuDetailsList.get(i).getPriceAmountMicros() / 10000L / 100.0;
                        mPayProductList.get(i).setRealMoney("Total billed  " +skuDetailsList.get(i).getPriceCurrencyCode());
                        mPayProductList.get(i).setName("/Month");
                        mPayProductList.get(i).setThirdPartyId("smart_year");
                        mPayProductList.get(i).setDiscount(priceDiscount);
                    }

                }
            }
            // Rebuilding the adapter resets the check marks to the model values, and the click
            // listener is attached again.
            adapter = new SmartProductListAdapter(getApplicationContext(), mPayProductList);
            recycler_view.setAdapter(adapter);
            adapter.setmClickListener((view, position) -> {
                selectPosition = position;
                adapter.select(position);
            });
        }
    }

    @Override
    public void onProductListFail() {

    }

    /**
     * Shrinks the pay button to 95% while it is pressed and restores it on release. Returning
     * false leaves the touch unconsumed, so the click still reaches onClick.
     */
    private void viewClickPressAnim() {
        binding.btnPay.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                binding.btnPay.setScaleX(0.95f);
                binding.btnPay.setScaleY(0.95f);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                binding.btnPay.setScaleX(1.0f);
                binding.btnPay.setScaleY(1.0f);
            }
            return false;
        });
    }
}
