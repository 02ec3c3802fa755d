/*
 * Static helpers for the push module. They build a MobileClient description of the device, open
 * the preferences helper, read the app version code and broadcast push messages within this app.
 * getMobileClient draws on SimUtil and DensityUtil, and SimUtil reads its device tag back through
 * getDefaultSharedPreferences.
 */
package com.garnedor.push.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.garnedor.push.bean.MessageBean;
import com.garnedor.push.bean.MobileClient;

public class PublicTool {
    public static MobileClient getMobileClient(Context c) {
        MobileClient mc;
        //敏感数据处理
        SimUtil su = new SimUtil(c, null);
        String appVersion = "";
        try {
            // The + "" turns a null versionName into the text "null". If the package lookup fails,
            // appVersion stays "".
            appVersion = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mc = new MobileClient();
        DensityUtil dutil = new DensityUtil(c);
        mc.setDevice(Build.MODEL);
        mc.setDeviceType("Android");
        mc.setDeviceTag(su.getDeviceTag());
        // The IMEI field falls back to the stored device tag when the telephony id is null or
        // empty, including when reading it threw.
        if (su.getDeviceId() != null && !"".equals(su.getDeviceId())) {
            mc.setImei(su.getDeviceId());
        } else {
            mc.setImei(su.getDeviceTag());
        }
        mc.setOsVersion(Build.VERSION.RELEASE);
        // Height comes first, so a screen DensityUtil reports as 1920 high and 1080 wide gives
        // "1920*1080".
        mc.setResolution(dutil.getHeight() + "*" + dutil.getWidth());
        // With no ready SIM, a fixed placeholder text replaces the IMSI. A ready SIM can still
        // give null if the IMSI read throws.
        mc.setSim(su.simStateIsOk() ? su.getPhoneImsi() : "没SIM卡");
        mc.setAppVersion(appVersion);
        return mc;
    }

    public static SharedPreferencesHelper getDefaultSharedPreferences(Context context) {
        return new SharedPreferencesHelper(context, "");
    }

    //-------获取APP版本
    public static int getVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, code keeps its initial 0 and that is returned.
            code = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }
    //------发送广播
    /**
     * 参数说明：context 上下文 bean 消息主体  action 消息类型
     * */
    public static void sendBroadcast(Context context, MessageBean bean,String action) {
        Intent intent = new Intent();
        // Receivers read the bean back under the key jxdMessage.
        intent.putExtra("jxdMessage", bean);
        intent.setAction(action);
        // Setting the package limits delivery to receivers in this same app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

    }
}
