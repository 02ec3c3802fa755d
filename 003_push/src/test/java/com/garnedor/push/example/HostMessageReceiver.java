package com.garnedor.push.example;

import android.content.Context;
import android.content.Intent;

import com.garnedor.push.Receiver.JXDPushMessageReceiver;
import com.garnedor.push.bean.MessageBean;

/**
 * The example host's receiver for the SDK's notification broadcasts: it keeps the last message.
 */
public class HostMessageReceiver extends JXDPushMessageReceiver {

    public static String lastAction;
    public static MessageBean lastMessage;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        lastAction = intent.getAction();
        lastMessage = (MessageBean) intent.getSerializableExtra("jxdMessage");
    }
}
