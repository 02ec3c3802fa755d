/*
 * Picks how SettingInfoBean reads the manifest meta-data. A null type takes the resource-id path,
 * since "1".equals(null) is false, and either path may receive null when AppUtil's lookup fails.
 */
package com.garnedor.push.utils;

import android.content.Context;

import com.garnedor.push.bean.SettingInfoBean;

public class SettingInfoUtil {

    /**
     * type "1"：meta-data直接写值；其他：meta-data写字符串资源id。未初始化(context为null)时返回null
     */
    public static SettingInfoBean getMetaDataSettingInfo(Context context, String type) {
        if (context == null) {
            return null;
        }
        if ("1".equals(type)) {
            return SettingInfoBean.getCurrentPushInfo(AppUtil.getMetaData(context));
        }
        return SettingInfoBean.getStringResources(AppUtil.getMetaData(context), context);
    }
}
