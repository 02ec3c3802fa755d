/*
 * Abstract receiver whose onReceive casts the intent's serializable extra "jxdMessage" to a
 * MessageBean; an extra of another type throws ClassCastException.
 */
package com.garnedor.push.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnedor.push.bean.MessageBean;

public abstract class JXDPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MessageBean messageBean = (MessageBean) intent.getSerializableExtra("jxdMessage");
    }
}
