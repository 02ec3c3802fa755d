/*
 * On each registration result, xmToken becomes the first command argument when the result code is
 * 0 and arguments exist, and is cleared otherwise. A local broadcast with the GOT_XMTOKEN action
 * goes out in both cases, so its listener has to read xmToken and check it for null.
 */
package com.garnedor.push.xiaomi;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米厂商消息接收receiver：保存注册结果中的token，并以本地广播通知ManagerPush
 */
public class XMPushMessageReceiver extends PushMessageReceiver {

    public static String xmToken;

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        List<String> arguments = message.getCommandArguments();
        // A failed registration leaves no token, which ManagerPush reports as XM_TOKEN_NULL.
        xmToken = message.getResultCode() == 0 && !arguments.isEmpty() ? arguments.get(0) : null;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.garnedor.push.action.GOT_XMTOKEN_ACTION"));
    }
}
