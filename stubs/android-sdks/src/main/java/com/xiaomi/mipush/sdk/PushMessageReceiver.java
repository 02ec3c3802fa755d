/*
 * STAND-IN for Xiaomi MiPush's receiver base (see MiPushClient): the app declares its subclass for
 * ACTION_RECEIVE_MESSAGE, and a registration result reaches onReceiveRegisterResult.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND_MESSAGE = "command_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        onReceiveRegisterResult(context, (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND_MESSAGE));
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
