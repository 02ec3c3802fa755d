/*
 * Chooses the preference file once, at construction, with a null or empty name meaning the app's
 * default file, then reads strings from it; a missing key yields "", so missing and empty values
 * look alike.
 */
package com.garnedor.push.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * 读取SharedPreferences；名称为空时用应用默认的SharedPreferences
 */
public class SharedPreferencesHelper {

    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context, String name) {
        preferences = TextUtils.isEmpty(name) ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        return preferences.getString(key, "");
    }
}
