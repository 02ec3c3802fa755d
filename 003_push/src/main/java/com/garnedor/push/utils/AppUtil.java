/*
 * Looks up the running app's own package info together with its manifest meta-data; a failed
 * lookup prints the stack trace and yields null, which callers must handle.
 */
package com.garnedor.push.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * 应用的ApplicationInfo，带meta-data；找不到时为null
     */
    public static ApplicationInfo getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
