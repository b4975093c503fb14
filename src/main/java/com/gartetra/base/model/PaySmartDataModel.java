/*
 * Holds Gson-mapped VIP data: vip_expire goes into a Long that stays null when the key is absent,
 * and vip_status into an int that then defaults to 0.
 */
package com.gartetra.base.model;

import com.google.gson.annotations.SerializedName;

public class PaySmartDataModel {
    @SerializedName("vip_expire")
    private Long vipExpire;
    @SerializedName("vip_status")
    private int vipStatus;

    public Long getVipExpire() {
        return vipExpire;
    }

    public void setVipExpire(Long vipExpire) {
        this.vipExpire = vipExpire;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
