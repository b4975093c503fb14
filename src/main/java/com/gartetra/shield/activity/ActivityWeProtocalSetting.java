/*
 * Drives the protocol settings screen, which has an auto-connect switch and a protocol picker.
 * setupView builds the dialogs and the HomeSmartViewModel, wires up the switch, and shows any
 * protocol list cached in Room. onResume requests fresh user info and the protocol list and shows
 * a loading dialog; the protocol-list observer in setupData dismisses that dialog on success or on
 * error. protocolSmartModelList is shared by the Room observer, the network observer, the picker
 * dialog and onSelectClick. The auto-connect setting is kept in AppSmartSettings and is forced off
 * whenever the fetched VIP state is not 1.
 */
package com.gartetra.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.gartetra.base.appsflyerutil.ApiReportHelper;
import com.gartetra.base.appsflyerutil.AppsflyerHelper;
import com.gartetra.base.dialog.GuideEmailRechargeDialog;
import com.gartetra.base.dialog.LoadingSmartDialog;
import com.gartetra.base.dialog.ProtocolSmartDialog;
import com.gartetra.base.model.ProtocolSmartModel;
import com.gartetra.base.room.Room;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.base.utils.LogWevpnUtils;
import com.gartetra.base.viewmodel.HomeSmartViewModel;
import com.gartetra.shield.R;
import com.gartetra.shield.base.BaseSmartActivity;
import com.gartetra.shield.databinding.SmartProtocalSettingActivityBinding;
import com.gartetra.shield.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityWeProtocalSetting extends BaseSmartActivity<SmartProtocalSettingActivityBinding> implements View.OnClickListener, ProtocolSmartDialog.SelectProtocalListener, GuideEmailRechargeDialog.OnBtnClickListener {


    private ProtocolSmartDialog protocolSelectSmartDialog;

    /**
     * Starts empty and is replaced by the Room or network list; onClick adds a placeholder only
     * while it is empty.
     */
    private List<ProtocolSmartModel> protocolSmartModelList=new ArrayList<>();

    private HomeSmartViewModel homeSmartViewModel;

    private LoadingSmartDialog loadingSmartDialog;

    private GuideEmailRechargeDialog guideRechargeSmartDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.smart_protocal_setting_activity;
    }


    @Override
    protected void setupView(Bundle savedInstanceState) {
        // ViewModelProviders.of(this) ties the ViewModel to this activity, so onResume and the
        // setupData observers all use the same instance.
        homeSmartViewModel=ViewModelProviders.of(this).get(HomeSmartViewModel.class);
        binding.wevpnSettingImgback.setOnClickListener(this);
        binding.wevpnCheckVpnProtocol.setOnClickListener(this);

        loadingSmartDialog = new LoadingSmartDialog(this);
        protocolSelectSmartDialog=new ProtocolSmartDialog(this);
        protocolSelectSmartDialog.setSelectListener(this);

        guideRechargeSmartDialog = new GuideEmailRechargeDialog(this);
        guideRechargeSmartDialog.setmBtnClickListener(this);

        binding.smartProtocalSwtich.setSmallCircleModel(getResources().getColor(R.color.smart_2D2631),getResources().getColor(R.color.smart_FF9F2B),getResources().getColor(R.color.smart_2D2631),getResources().getColor(R.color.smart_ffffff),getResources().getColor(R.color.smart_FF008D));

        // The switch starts from the stored setting; only an "on" setting is applied here.
        if(AppSmartSettings.INSTANCE.getSwtichauto()){
            binding.smartProtocalSwtich.setChecked(true);
        }
        // The handler ignores checked and decides from the stored setting. If it is on, it turns
        // off. If it is off, it turns on only when vipState is 1; otherwise the guide dialog opens
        // and the switch is held off. With vipState null and the setting off, nothing changes.
        binding.smartProtocalSwtich.setOnCheckedListener(checked -> {
            LogWevpnUtils.d("自动连接开发状态："+checked);

            if(AppSmartSettings.INSTANCE.getSwtichauto()){
                AppSmartSettings.INSTANCE.setSwtichauto(false);
                binding.smartProtocalSwtich.setChecked(false);
                ApiReportHelper.get().switchAutoCon("off");
                AnalyticsHelper.get().reportEventSwitchAuto("off");
                AppsflyerHelper.get().reportEnterAutoEvent("off");
            }else if(AppSmartSettings.INSTANCE.getVipState()!=null){
                if(AppSmartSettings.INSTANCE.getVipState()==1){
                    AppSmartSettings.INSTANCE.setSwtichauto(true);
                    binding.smartProtocalSwtich.setChecked(true);
                    ApiReportHelper.get().switchAutoCon("on");
                    AnalyticsHelper.get().reportEventSwitchAuto("on");
                    AppsflyerHelper.get().reportEnterAutoEvent("on");
                }else{
                    // The final argument 1 is the type value that onBtnClick acts on; it opens the
                    // product screen only for 1.
                    guideRechargeSmartDialog.show(getResources().getString(R.string.smart_setting_switch_title) , getResources().getString(R.string.smart_setting_switch_btn), "", getResources().getString(R.string.smart_setting_switch_content) ,1);
                    AppSmartSettings.INSTANCE.setSwtichauto(false);
                    binding.smartProtocalSwtich.setChecked(false);
                }
            }
        },AppSmartSettings.INSTANCE.getVipState());

        loadRoomProtocol();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the VIP state and the protocol list are refreshed
        // each time the screen returns to the foreground.
        homeSmartViewModel.userInfo();
        homeSmartViewModel.protocalList();
        // Showing the dialog is skipped while the activity is finishing; once shown, it is
        // dismissed only by the protocol-list observer.
        if (!isFinishing()) {
            loadingSmartDialog.show(getResources().getString(R.string.smart_loading));
        }
    }

    @Override
    protected void setupData() {



        //选择协议接口
        homeSmartViewModel.getSelectProtocalData().observe(this, resource -> {
            if(resource.isError()){
                ApiReportHelper.get().reportApiErrorFail(resource.getCode()+">>" + resource.getMessage(),"api/GRHF/XCVZ/SDFJIOW","setting_page","protocol_page");
            }
        });

        //获取用户信息接口
        homeSmartViewModel.getUserinfoData().observe(this, listResource -> {
            if(listResource.isSuccessful()&&listResource.getData()!=null){
                AppSmartSettings.INSTANCE.setVipState(listResource.getData().getVipStatus());
                AppSmartSettings.INSTANCE.setVipTime(listResource.getData().getExpiryTimeMillis());
                // requireNonNull throws NullPointerException if the response has no user id, which
                // happens after vipState and vipTime have already been stored.
                AppSmartSettings.INSTANCE.setUserId(Objects.requireNonNull(listResource.getData().getUserId()));

                // A VIP state other than 1 forces auto-connect off, while a null state leaves the
                // stored value as it was. Example: vipStatus 0 with auto-connect on gives
                // auto-connect off and an unchecked switch.
                if(AppSmartSettings.INSTANCE.getVipState()!=null){
                    if(AppSmartSettings.INSTANCE.getVipState()!=1){
                        AppSmartSettings.INSTANCE.setSwtichauto(false);
                    }
                }
                binding.smartProtocalSwtich.setChecked(AppSmartSettings.INSTANCE.getSwtichauto());

            }else if(listResource.isError()){
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode()+">>" + listResource.getMessage(),"api/B3gKw/PaB/WzUd","setting_page","protocol_page");
            }
        });

        //获取协议列表接口
        homeSmartViewModel.getProtocaleData().observe(this, listResource -> {
            if(listResource.isSuccessful()){
                loadingSmartDialog.dismiss();
                // A null or empty list keeps the current list, so the Room data or the placeholder
                // stays in use.
                if(listResource.getData()!=null&&listResource.getData().size()!=0){
                    protocolSmartModelList=listResource.getData();

                    for (int i=0;i<protocolSmartModelList.size();i++){
                        // The label and the Room cache are updated only when an entry has select
                        // status 1; the cached protocols are then replaced by the whole list.
                        if(protocolSmartModelList.get(i).getSelectStatus()==1){
                            binding.wevpnSettingAutoProtocolName.setText(protocolSmartModelList.get(i).getProtocolName());
                            Room.Companion.getDb().getServerDao().deleteAllProtocol();
                            Room.Companion.getDb().getServerDao().insertProtocolList(protocolSmartModelList);
                        }
                    }
                }
            }else if(listResource.isError()){
                loadingSmartDialog.dismiss();
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode()+">>" + listResource.getMessage(),"api/APp/SSDFWER/SDFE","setting_page","protocol_page");
            }

        });
    }



    /**
     * 查询Room协议
     */
    private void loadRoomProtocol(){
        // An empty list from Room leaves both the field and the label unchanged.
        homeSmartViewModel.loadProtocolList().observe( this, protocolSmartModelListTemp -> {
            if(protocolSmartModelListTemp.size()!=0){
                protocolSmartModelList=protocolSmartModelListTemp;
                for (int i=0;i<protocolSmartModelList.size();i++){
                    if(protocolSmartModelList.get(i).getSelectStatus()==1){
                        binding.wevpnSettingAutoProtocolName.setText(protocolSmartModelList.get(i).getProtocolName());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.wevpn_setting_imgback:
                    finish();
                break;

            case R.id.wevpn_check_vpn_protocol:
                // When neither Room nor the network has supplied a list, a single
                // Automatic(recommended) entry with id -1 and select status 1 is added so the
                // picker has an item. It is added only once, because the list is no longer empty
                // afterwards.
                if(protocolSmartModelList.size()==0){
                    ProtocolSmartModel protocolSmartModel=new ProtocolSmartModel();
                    protocolSmartModel.setProtocolName("Automatic(recommended)");
                    protocolSmartModel.setProtocolId(-1);
                    protocolSmartModel.setSelectStatus(1);
                    protocolSmartModelList.add(protocolSmartModel);
                }
                protocolSelectSmartDialog.show(this,protocolSmartModelList);
                break;
            default:break;
        }
    }

    @Override
    public void onSelectClick(int positon) {
        // positon indexes the current protocolSmartModelList. The chosen protocol id goes to the
        // ViewModel, and its name goes to the label and the three reporters.
        protocolSelectSmartDialog.dismiss();
        binding.wevpnSettingAutoProtocolName.setText(protocolSmartModelList.get(positon).getProtocolName());
        homeSmartViewModel.selectProtocal(protocolSmartModelList.get(positon).getProtocolId());
        AnalyticsHelper.get().reportEventSwitchProtocol(protocolSmartModelList.get(positon).getProtocolName());
        AppsflyerHelper.get().selectProtocal(protocolSmartModelList.get(positon).getProtocolName());
        ApiReportHelper.get().selectProtocal(protocolSmartModelList.get(positon).getProtocolName());

    }

    @Override
    public void onBtnClick(int type) {
        // Type 1 is the value passed when the auto-connect guide dialog is shown; any other type
        // is ignored and the dialog stays open.
        if(type==1){//引导弹窗点击
            ApiReportHelper.get().premiumGuidClick("free_click_auto_switch","protocol_page");
            AnalyticsHelper.get().reportGuideEvent("free_click_auto_switch","limit_free_server");
            AppsflyerHelper.get().reportEnterBugVIPEvent("free_click_auto_switch");
            // The referrer extra carries the same free_click_auto_switch label reported to the
            // three trackers above.
            Intent mIntent=new Intent(getApplication(), GoogleSmartProductActivity.class);
            mIntent.putExtra("referrer","free_click_auto_switch");
            startActivity(mIntent);
            guideRechargeSmartDialog.dismiss();
        }
    }
}
