/*
 * STAND-IN for Xiaomi MiPush's client (the device's push service can't be had here): registerPush
 * makes a token from the app's package, app id and key (an empty id or key gives none) and hands
 * the result to the app's PushMessageReceiver as a broadcast to the app's own package.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            result = new MiPushCommandMessage(-1, Collections.emptyList());
        } else {
            String token = "XM" + UUID.nameUUIDFromBytes((context.getPackageName() + "/" + appId + "/" + appKey)
                    .getBytes(StandardCharsets.UTF_8));
            result = new MiPushCommandMessage(0, Collections.singletonList(token));
        }
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND_MESSAGE, result));
    }

    /** The token is kept only by the app's receiver, so there is nothing to forget here. */
    public static void unregisterPush(Context context) {
    }
}
