/*
 * Shows a permission guide screen with rows for usage access, drawing over other apps and ignoring
 * battery optimizations, and sends the user to the matching system request when a row or the main
 * button is tapped. Each onResume re-checks the permissions through Utils, updates row icons and
 * button text, rebuilds string fields naming the missing permissions and reports that list through
 * ApiReportHelper. onClick reports the same list when it starts a request, and onActivityResult
 * reports a per-permission result for each returning request code. When getVipState() is not
 * exactly 0, only the battery row is shown and counted.
 */
package com.gartetra.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartetra.base.appsflyerutil.ApiReportHelper;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.base.utils.LogWevpnUtils;
import com.gartetra.shield.R;
import com.gartetra.shield.base.BaseSmartActivity;
import com.gartetra.shield.databinding.SmartPermissionGuidePageBinding;
import com.gartetra.shield.util.Utils;

public class PermissionGuidleSmartActivity extends BaseSmartActivity<SmartPermissionGuidePageBinding> implements View.OnClickListener {

    /**
     * Each of these fields is either empty, meaning granted, or a token naming a missing
     * permission; onResume sets them, and their concatenation is the list reported in onResume and
     * onClick.
     */
    private String usagePermission = "";
    private String suspendedWindowPermission = "";
    private String ignoreBatteryOptimizationsi = "";

    @Override
    protected int getLayoutId() {
        return R.layout.smart_permission_guide_page;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // All five clickable views share this activity as listener, and onClick tells them apart
        // by view id.
        binding.smartPermissionClose.setOnClickListener(this);
        binding.conAppUsestate.setOnClickListener(this);
        binding.conAppOverOtherapps.setOnClickListener(this);
        binding.conAppBattery.setOnClickListener(this);
        binding.allowPermissionBtn.setOnClickListener(this);
    }


    @Override
    protected void setupData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // getVipState() is checked for null before comparing with 0 so a null value is never
        // unboxed; null falls into the else branch like any non-zero state.
        if (AppSmartSettings.INSTANCE.getVipState() != null && AppSmartSettings.INSTANCE.getVipState() == 0) {
            binding.conAppUsestate.setVisibility(View.VISIBLE);
            binding.conAppOverOtherapps.setVisibility(View.VISIBLE);
            if (Utils.INSTANCE.appUsagePermissionCheck(this)) {
                LogWevpnUtils.e("使用记录权限" + "  授权成功");
                usagePermission = "";
                binding.imgAppUsestate.setImageResource(R.drawable.smart_permission_authorized);
            } else {
                LogWevpnUtils.e("使用记录权限" + "  未授权成功");
                // The trailing comma separates this token from the next one in the concatenated
                // report string.
                usagePermission = "usagePermission" + ",";
                binding.imgAppUsestate.setImageResource(R.drawable.smart_permission_unselect);
            }
            if (Utils.INSTANCE.commonROMPermissionCheck(this)) {
                LogWevpnUtils.e("浮窗权限" + "  授权成功");
                suspendedWindowPermission = "";
                binding.imgAppOverOtherapps.setImageResource(R.drawable.smart_permission_authorized);
            } else {
                LogWevpnUtils.e("浮窗权限" + " 未授权成功");
                suspendedWindowPermission = "suspendedWindowPermission" + " ,";
                binding.imgAppOverOtherapps.setImageResource(R.drawable.smart_permission_unselect);
            }
        } else {
            // Hidden rows are not re-checked here, so the usage and overlay fields keep whatever
            // values they last had.
            binding.conAppUsestate.setVisibility(View.GONE);
            binding.conAppOverOtherapps.setVisibility(View.GONE);
        }

        if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
            LogWevpnUtils.e("电池优化权限" + "  授权成功");
            ignoreBatteryOptimizationsi = "";
            binding.imgAppBattery.setImageResource(R.drawable.smart_permission_authorized);
        } else {
            LogWevpnUtils.e("电池优化权限" + " 未授权成功");
            ignoreBatteryOptimizationsi = "ignoreBatteryOptimizationsi";
            binding.imgAppBattery.setImageResource(R.drawable.smart_permission_unauth);
        }

        // The done label appears only when every permission shown on screen is granted: three
        // checks for state 0, the battery check alone otherwise.
        if (AppSmartSettings.INSTANCE.getVipState() != null && AppSmartSettings.INSTANCE.getVipState() == 0) {
            if (Utils.INSTANCE.appUsagePermissionCheck(this) && Utils.INSTANCE.commonROMPermissionCheck(this) && Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.smart_done_permission_btn));
            } else {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.smart_allow_permission_btn));
            }
        } else {
            if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.smart_done_permission_btn));
            } else {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.smart_allow_permission_btn));
            }
        }

        // 用户全部选中开启 开始后台其他流程
        if (Utils.INSTANCE.appUsagePermissionCheck(this) && Utils.INSTANCE.commonROMPermissionCheck(this)) {
            // Runs on every resume where usage access and overlay are both granted, whatever the
            // battery or VIP state.
            Utils.INSTANCE.startSelectOther(this);
        }
        // For example, usage missing, overlay granted and battery missing gives "usagePermission,"
        // + "" + "ignoreBatteryOptimizationsi", reported as
        // "usagePermission,ignoreBatteryOptimizationsi".
        ApiReportHelper.get().reportShowPermission(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One tap requests only the first missing permission in the fixed order usage, overlay,
        // battery; when the user returns, onResume refreshes the screen and the next tap asks for
        // the next one. Only when all three are granted does the tap report done and close.
        if (id == R.id.allow_permission_btn){
            if (AppSmartSettings.INSTANCE.getVipState() != null && AppSmartSettings.INSTANCE.getVipState() == 0){
                if (!Utils.INSTANCE.appUsagePermissionCheck(this)){ // 使用记录授权
                    Utils.INSTANCE.checkUsagePermission(this);
                    // The report uses the fields from the last onResume, so it lists what was
                    // missing when the screen was last shown.
                    ApiReportHelper.get().reportPermissionBtn(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);
                }else if (!Utils.INSTANCE.commonROMPermissionCheck(this)){ //浮窗权限授权
                    // The callback does nothing; the row state is refreshed by onResume when the
                    // activity comes back to the foreground.
                    Utils.INSTANCE.checkSuspendedWindowPermission(this,()->null);
                    ApiReportHelper.get().reportPermissionBtn(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);
                }else if (!Utils.INSTANCE.isIgnoringBatteryOptimizations(this)){ // 电池优化授权
                    Utils.INSTANCE.requestIgnoreBatteryOptimizations(this);
                    ApiReportHelper.get().reportPermissionBtn(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);
                }else if (Utils.INSTANCE.appUsagePermissionCheck(this) && Utils.INSTANCE.commonROMPermissionCheck(this) && Utils.INSTANCE.isIgnoringBatteryOptimizations(this)){
                    ApiReportHelper.get().reportPermissionDoneBtn();
                    finish();
                }
            }else {
                // Outside state 0 only the battery permission decides between requesting it and
                // closing the screen.
                if (!Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                    Utils.INSTANCE.requestIgnoreBatteryOptimizations(this);
                    ApiReportHelper.get().reportPermissionBtn(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);
                }else if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)){
                    finish();
                    ApiReportHelper.get().reportPermissionDoneBtn();
                }

            }
        }else if (id == R.id.smart_permission_close){
            // Closing sends no report.
            finish();
        }else if (id == R.id.con_app_usestate){
            // Tapping a row starts that request directly, even when the permission is already
            // granted, and sends no report.
            Utils.INSTANCE.checkUsagePermission(this);
        }else if (id == R.id.con_app_over_otherapps){
            Utils.INSTANCE.checkSuspendedWindowPermission(this,()->null);
        }else if (id == R.id.con_app_battery){
            Utils.INSTANCE.requestIgnoreBatteryOptimizations(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogWevpnUtils.e("授权回调" + requestCode + ">>>" + resultCode);
        // Each request code branch re-checks one permission and reports "success" or the failure
        // string; the icon is updated only on success, leaving the not-granted icon to onResume.
        if (requestCode == 1002) {
            LogWevpnUtils.e("使用记录权限" + "  授权状态>>" + Utils.INSTANCE.appUsagePermissionCheck(this));
            if (Utils.INSTANCE.appUsagePermissionCheck(this)) {
                ApiReportHelper.get().reportPermissionResult("usagePermission", "success");
                binding.imgAppUsestate.setImageResource(R.drawable.smart_permission_authorized);
            } else {
                ApiReportHelper.get().reportPermissionResult("usagePermission", "faile");
            }

        } else if (requestCode == 1001) {
            LogWevpnUtils.e("浮窗权限" + "  授权状态>>>" + Utils.INSTANCE.commonROMPermissionCheck(this));
            if (Utils.INSTANCE.commonROMPermissionCheck(this)) {
                ApiReportHelper.get().reportPermissionResult("suspendedWindowPermission", "success");
                binding.imgAppOverOtherapps.setImageResource(R.drawable.smart_permission_authorized);
            } else {
                ApiReportHelper.get().reportPermissionResult("suspendedWindowPermission", "faile");
            }

        } else if (requestCode == 1003) {
            LogWevpnUtils.e("电池优化权限" + "  授权状态>>>" + Utils.INSTANCE.isIgnoringBatteryOptimizations(this));
            if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                ApiReportHelper.get().reportPermissionResult("ignoreBatteryOptimizationsi", "success");
                binding.imgAppBattery.setImageResource(R.drawable.smart_permission_authorized);
            } else {
                ApiReportHelper.get().reportPermissionResult("ignoreBatteryOptimizationsi", "faile");
            }
        }
        // This only ever switches the button to the done label; onResume, which runs after this
        // callback when the activity returns, sets whichever label matches the current state.
        if (AppSmartSettings.INSTANCE.getVipState() != null && AppSmartSettings.INSTANCE.getVipState() == 0){
            if (Utils.INSTANCE.appUsagePermissionCheck(this) && Utils.INSTANCE.commonROMPermissionCheck(this) && Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.smart_done_permission_btn));
            }
        }else{
            if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.smart_done_permission_btn));
            }
        }

    }


}
