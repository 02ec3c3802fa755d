/*
 * STAND-IN for OPPO's (Heytap) push manager (the device's push service can't be had here): register
 * makes a registration id from the app's package, key and secret (an empty key or secret gives
 * none) and hands it to the callback; unRegister reports to that callback.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HeytapPushManager {

    private static ICallBackResultService callBack;

    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callBackResultService) {
        callBack = callBackResultService;
        String registerId = TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret) ? null : "OP" + UUID.nameUUIDFromBytes(
                (context.getPackageName() + "/" + appKey + "/" + appSecret).getBytes(StandardCharsets.UTF_8));
        callBack.onRegister(registerId == null ? -1 : 0, registerId);
    }

    public static void unRegister() {
        if (callBack != null) {
            callBack.onUnRegister(0);
        }
    }
}
