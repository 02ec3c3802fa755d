/*
 * Holds facts about the phone as plain Strings, each null until set, with no checking or
 * conversion. Six of them, device, imei, osVersion, resolution, sim and appVersion, have getters
 * and share their names with DeviceTokenBean's fields; deviceType and deviceTag can only be set.
 */
package com.garnedor.push.bean;

/**
 * 设备信息，由PublicTool.getMobileClient填充
 */
public class MobileClient {

    private String device;
    private String deviceType;
    private String deviceTag;
    private String imei;
    private String osVersion;
    /**
     * Stored as a single String, so whoever fills it decides how width and height are joined into
     * one value.
     */
    private String resolution;
    private String sim;
    private String appVersion;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
