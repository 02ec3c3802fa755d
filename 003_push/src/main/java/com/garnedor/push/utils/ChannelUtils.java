/*
 * Each check compares one fixed lowercase name with Build.BRAND or Build.MANUFACTURER, ignoring
 * case, so upper-case values match too, and a null field gives false instead of throwing.
 */
package com.garnedor.push.utils;

import android.os.Build;

/**
 * 手机品牌判断
 */
public class ChannelUtils {

    public static boolean isBrandHuaWei() {
        return "huawei".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isBrandHonor() {
        return "honor".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isBrandXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isBrandBlackShark() {
        return "blackshark".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isBrandMeiZu() {
        return "meizu".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * These last two read MANUFACTURER, not BRAND, so they match whatever brand string the device
     * reports.
     */
    public static boolean isOppoManufacturer() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivoManufacturer() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
