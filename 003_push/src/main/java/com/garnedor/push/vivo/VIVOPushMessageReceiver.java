/*
 * Turns a tapped vivo push notification into a MessageBean and rebroadcasts it through PublicTool
 * under the "JXD_CLICKED_MESSAGE" action.
 */
package com.garnedor.push.vivo;

import android.content.Context;

import com.garnedor.push.bean.MessageBean;
import com.garnedor.push.utils.PublicTool;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * @desc 厂商消息接收receiver类
 */


public class VIVOPushMessageReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        MessageBean messageBean = new MessageBean();
        messageBean.setTitle(msg.getTitle());
        messageBean.setContent(msg.getContent());
        // The message id is converted with String.valueOf because the bean stores the notify id as
        // text.
        messageBean.setNotifyId(String.valueOf(msg.getMsgId()));
        messageBean.setUrl(msg.getCoverUrl());
        // Uses the application context rather than the callback's context.
        PublicTool.sendBroadcast(context.getApplicationContext(), messageBean, "JXD_CLICKED_MESSAGE");
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {

    }
}
