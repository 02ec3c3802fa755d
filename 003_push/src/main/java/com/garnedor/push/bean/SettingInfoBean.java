/*
 * Collects push settings read from the app's manifest meta-data: server access id, key and app id,
 * a license code, and per-vendor ids and keys. getCurrentPushInfo reads each entry as a literal
 * string, while getStringResources treats each entry as a string resource id and resolves it
 * through getReValue and the Context's resources. Each factory returns null when an input is null
 * and otherwise fills the same eleven fields through the setters, except that getCurrentPushInfo
 * skips them when there is no meta-data. Neither factory touches sdkVersion.
 */
package com.garnedor.push.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class SettingInfoBean {

    /**
     * Starts as "" but a factory overwrites it: getCurrentPushInfo stores null when the entry is
     * missing, getStringResources stores "".
     */
    private String GARNEDOR_ACCESS_ID = "";
    private String GARNEDOR_ACCESS_KEY="";
    private String GARNEDOR_APP_ID;
//    授权码
    private String CLIENT_LICENSE_CODE;
//    协议默认版本号
    private String sdkVersion="1.1.0";
//    魅族
    private String MZ_APP_ID;
    private String MZ_APP_KEY;
//    华为
    private String HW_APP_ID;
//    小米
    private String XM_APP_ID;
    private String XM_APP_KEY;
//    OPPO厂商
    private String OPPO_APP_KEY;
    private String OPPO_APP_SECRET;

    /**
     * Bundle.getString yields null both for a missing key and for a value stored as another type,
     * such as the int id an android:resource attribute produces, so such entries end up null here;
     * a null appInfo gives null rather than an empty bean.
     */
    public static SettingInfoBean getCurrentPushInfo(ApplicationInfo appInfo){
        SettingInfoBean settingInfoBean = new SettingInfoBean();
        if(appInfo == null){
            return null;
        }
        else if(appInfo.metaData == null){
            // No meta-data at all: every entry is absent
            return settingInfoBean;
        }
        else {
            settingInfoBean.setMZ_APP_ID(appInfo.metaData.getString("MZ_APP_ID"));
            settingInfoBean.setMZ_APP_KEY(appInfo.metaData.getString("MZ_APP_KEY"));
            settingInfoBean.setHW_APP_ID(appInfo.metaData.getString("HW_APP_ID"));
            settingInfoBean.setXM_APP_ID(appInfo.metaData.getString("XM_APP_ID"));
            settingInfoBean.setXM_APP_KEY(appInfo.metaData.getString("XM_APP_KEY"));
            settingInfoBean.setOPPO_APP_KEY(appInfo.metaData.getString("OPPO_APP_KEY"));
            settingInfoBean.setOPPO_APP_SECRET(appInfo.metaData.getString("OPPO_APP_SECRET"));
            settingInfoBean.setGARNEDOR_ACCESS_ID(appInfo.metaData.getString("GARNEDOR_ACCESS_ID"));
            settingInfoBean.setGARNEDOR_ACCESS_KEY(appInfo.metaData.getString("GARNEDOR_ACCESS_KEY"));
            settingInfoBean.setGARNEDOR_APP_ID(appInfo.metaData.getString("GARNEDOR_APP_ID"));
            settingInfoBean.setCLIENT_LICENSE_CODE(appInfo.metaData.getString("CLIENT_LICENSE_CODE"));
            return settingInfoBean;
        }
    }

    /**
     * Counterpart for entries declared as resource references: all eleven keys go through
     * getReValue, so a missing entry becomes "" instead of null, and absent meta-data still yields
     * a fully filled bean of empty strings.
     */
    public static SettingInfoBean getStringResources(ApplicationInfo appInfo, Context context){
        SettingInfoBean settingInfoBean = new SettingInfoBean();
        if(appInfo == null || context == null){
            return null;
        }else {
            settingInfoBean.setMZ_APP_ID(getReValue(appInfo,context,"MZ_APP_ID"));
            settingInfoBean.setMZ_APP_KEY(getReValue(appInfo,context,"MZ_APP_KEY"));
            settingInfoBean.setHW_APP_ID(getReValue(appInfo,context,"HW_APP_ID"));
            settingInfoBean.setXM_APP_ID(getReValue(appInfo,context,"XM_APP_ID"));
            settingInfoBean.setXM_APP_KEY(getReValue(appInfo,context,"XM_APP_KEY"));
            settingInfoBean.setOPPO_APP_KEY(getReValue(appInfo,context,"OPPO_APP_KEY"));
            settingInfoBean.setOPPO_APP_SECRET(getReValue(appInfo,context,"OPPO_APP_SECRET"));
            settingInfoBean.setGARNEDOR_ACCESS_ID(getReValue(appInfo,context,"GARNEDOR_ACCESS_ID"));
            settingInfoBean.setGARNEDOR_ACCESS_KEY(getReValue(appInfo,context,"GARNEDOR_ACCESS_KEY"));
            settingInfoBean.setGARNEDOR_APP_ID(getReValue(appInfo,context,"GARNEDOR_APP_ID"));
            settingInfoBean.setCLIENT_LICENSE_CODE(getReValue(appInfo,context,"CLIENT_LICENSE_CODE"));
            return settingInfoBean;
        }
    }

    // Meta-data entry holds a string resource id; resolve it, or "" when absent
    private static String getReValue(ApplicationInfo appInfo,Context context,String key){
        // Bundle.getInt returns 0 for a missing key or a non-int value, and 0 is never a valid
        // resource id, so it doubles as the not-found marker; an entry declared with
        // android:resource="@string/xm_id" stores a nonzero id that the next line resolves.
        int keyId = appInfo.metaData == null ? 0 : appInfo.metaData.getInt(key);
        if(keyId != 0){
            // Throws Resources.NotFoundException if the id does not resolve to a resource in this
            // Context.
            return context.getResources().getString(keyId);
        }
        return "";
    }

    public String getMZ_APP_ID() {
        return MZ_APP_ID;
    }

    public void setMZ_APP_ID(String MZ_APP_ID) {
        this.MZ_APP_ID = MZ_APP_ID;
    }

    public String getMZ_APP_KEY() {
        return MZ_APP_KEY;
    }

    public void setMZ_APP_KEY(String MZ_APP_KEY) {
        this.MZ_APP_KEY = MZ_APP_KEY;
    }

    public String getHW_APP_ID() {
        return HW_APP_ID;
    }

    public void setHW_APP_ID(String HW_APP_ID) {
        this.HW_APP_ID = HW_APP_ID;
    }

    public String getXM_APP_ID() {
        return XM_APP_ID;
    }

    public void setXM_APP_ID(String XM_APP_ID) {
        this.XM_APP_ID = XM_APP_ID;
    }

    public String getXM_APP_KEY() {
        return XM_APP_KEY;
    }

    public void setXM_APP_KEY(String XM_APP_KEY) {
        this.XM_APP_KEY = XM_APP_KEY;
    }

    public String getOPPO_APP_KEY() {
        return OPPO_APP_KEY;
    }

    public void setOPPO_APP_KEY(String OPPO_APP_KEY) {
        this.OPPO_APP_KEY = OPPO_APP_KEY;
    }

    public String getOPPO_APP_SECRET() {
        return OPPO_APP_SECRET;
    }

    public void setOPPO_APP_SECRET(String OPPO_APP_SECRET) {
        this.OPPO_APP_SECRET = OPPO_APP_SECRET;
    }

    public String getGARNEDOR_ACCESS_ID() {
        return GARNEDOR_ACCESS_ID;
    }

    public void setGARNEDOR_ACCESS_ID(String GARNEDOR_ACCESS_ID) {
        this.GARNEDOR_ACCESS_ID = GARNEDOR_ACCESS_ID;
    }

    public String getGARNEDOR_ACCESS_KEY() {
        return GARNEDOR_ACCESS_KEY;
    }

    public void setGARNEDOR_ACCESS_KEY(String GARNEDOR_ACCESS_KEY) {
        this.GARNEDOR_ACCESS_KEY = GARNEDOR_ACCESS_KEY;
    }

    public String getGARNEDOR_APP_ID() {
        return GARNEDOR_APP_ID;
    }

    public void setGARNEDOR_APP_ID(String GARNEDOR_APP_ID) {
        this.GARNEDOR_APP_ID = GARNEDOR_APP_ID;
    }

    /**
     * Neither factory assigns sdkVersion, so this returns the field's default unless setSdkVersion
     * ran first.
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getCLIENT_LICENSE_CODE() {
        return CLIENT_LICENSE_CODE;
    }

    public void setCLIENT_LICENSE_CODE(String CLIENT_LICENSE_CODE) {
        this.CLIENT_LICENSE_CODE = CLIENT_LICENSE_CODE;
    }
}
