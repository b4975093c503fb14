/*
 * Carries a node's connection details and account state as filled by Gson. Each @SerializedName
 * maps a snake_case JSON key onto a field, and plain getters and setters expose the fields. Fields
 * are declared between accessors, which does not affect mapping. The String and Long fields stay
 * null when their key is absent, while the int and long fields fall back to 0, so a missing number
 * reads the same as a zero one.
 */
package com.gartetra.base.model;

import com.google.gson.annotations.SerializedName;

public class SmartNodeDataModel {

    @SerializedName("internal_ip")
    private String internalIp;
    @SerializedName("public_ip")
    private String publicIp;
    @SerializedName("remote_host")
    private String remoteHost;
    /**
     * Both times are primitive longs, so an absent key reads as 0 rather than null.
     */
    @SerializedName("server_time")
    private long  servertime;
    @SerializedName("request_time")
    private long  requesttime;


    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @SerializedName("retry_count")
    private int retryCount;



    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    private int protocol;

    public long getServertime() {
        return servertime;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
    }

    public long getRequesttime() {
        return requesttime;
    }

    public void setRequesttime(long requesttime) {
        this.requesttime = requesttime;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    @SerializedName("channel_type")
    private int channelType;
    /**
     * The port arrives as a String, so callers must parse it before using it as a number.
     */
    @SerializedName("remote_port")
    private String remotePort;
    /**
     * psk also maps by its own field name.
     */
    private String psk;

    /**
     * Long, so a missing expiry stays null, and unboxing it into a long throws
     * NullPointerException.
     */
    @SerializedName("expiry_time_millis")
    private Long expiryTimeMillis;

    /**
     * The trial count is an int defaulting to 0, while the trial time below is a nullable Long.
     */
    @SerializedName("free_trial_cnt")
    private int freeTrialCnt;
    @SerializedName("vip_status")
    private int vipStatus;
    @SerializedName("free_trial_time")
    private Long freeTrialTime;


    @SerializedName("remote_password")
    private String remotePassword;

    public String getInternalIp() {
        return internalIp;
    }

    public void setInternalIp(String internalIp) {
        this.internalIp = internalIp;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }

    public String getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(String remotePort) {
        this.remotePort = remotePort;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public Long getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public void setExpiryTimeMillis(Long expiryTimeMillis) {
        this.expiryTimeMillis = expiryTimeMillis;
    }


    public int getFreeTrialCnt() {
        return freeTrialCnt;
    }

    public void setFreeTrialCnt(int freeTrialCnt) {
        this.freeTrialCnt = freeTrialCnt;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public Long getFreeTrialTime() {
        return freeTrialTime;
    }

    public void setFreeTrialTime(Long freeTrialTime) {
        this.freeTrialTime = freeTrialTime;
    }

    public String getRemotePassword() {
        return remotePassword;
    }

    public void setRemotePassword(String remotePassword) {
        this.remotePassword = remotePassword;
    }
}
