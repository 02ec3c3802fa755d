/*
 * Write-only bean for device registration and cancellation: callers fill it through the setters,
 * and Gson reads the private fields, so each field name becomes a JSON key and renaming a field
 * changes the request.
 */
package com.garnedor.push.bean;

/**
 * 设备注册/注销请求体，由Gson转为JSON发送
 */
public class DeviceTokenBean {

    private String appId;
    private String appVersion;
    private String device;
    private String imei;
    private String osVersion;
    private String proToken;
    /**
     * A primitive int, so an unset value is still sent as 0, while the String fields that stay
     * null are left out of Gson's default output.
     */
    private int proType;
    private String resolution;
    private String sim;
    private String deviceToken;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setProToken(String proToken) {
        this.proToken = proToken;
    }

    public void setProType(int proType) {
        this.proType = proType;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
