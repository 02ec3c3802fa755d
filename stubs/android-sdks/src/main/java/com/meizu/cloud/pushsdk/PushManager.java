/*
 * STAND-IN for Meizu's push manager (the device's push service can't be had here): register makes
 * a push id from the app's package, app id and key (an empty id or key gives none); unRegister
 * forgets it.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PushManager {

    private static final Map<String, String> PUSH_IDS = new ConcurrentHashMap<>();

    public static void register(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            PUSH_IDS.remove(context.getPackageName());
        } else {
            PUSH_IDS.put(context.getPackageName(), "MZ" + UUID.nameUUIDFromBytes(
                    (context.getPackageName() + "/" + appId + "/" + appKey).getBytes(StandardCharsets.UTF_8)));
        }
    }

    public static String getPushId(Context context) {
        return PUSH_IDS.get(context.getPackageName());
    }

    public static void unRegister(Context context, String appId, String appKey) {
        PUSH_IDS.remove(context.getPackageName());
    }
}
