/*
 * Handles callbacks from the Meizu push SDK, and only the notification arrival and click callbacks
 * pass data on. Each of these copies the message title, content, notify id and self-defined
 * content string into a new MessageBean. It then broadcasts the bean inside this app through
 * PublicTool.sendBroadcast, using an action that tells a click apart from an arrival. The
 * registration, subscription and switch status callbacks forward nothing, and the switch status
 * message is only logged.
 */
package com.garnedor.push.meizu;

import android.content.Context;
import android.util.Log;

import com.garnedor.push.bean.MessageBean;
import com.garnedor.push.utils.PublicTool;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MZPushMessageReceiver extends MzPushMessageReceiver {

    //用户注册
    @Override

    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        String token = registerStatus.getPushId();//获取魅族推送token
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // The tag is fixed, so switch status messages can be found in the log under it.
        Log.v("meizutoken1", pushSwitchStatus.message);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }


    //自己在通知栏里面清除事件后
    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationDeleted(context, mzPushMessage);
    }


    //通知栏设置
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        super.onUpdateNotificationBuilder(pushNotificationBuilder);

    }

    //用于接收通知栏点击后的消息：
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        MessageBean messageBean = new MessageBean();
        messageBean.setTitle(mzPushMessage.getTitle());
        messageBean.setContent(mzPushMessage.getContent());
        // The notify id is numeric, so it is stored in the bean as its decimal text.
        messageBean.setNotifyId(String.valueOf(mzPushMessage.getNotifyId()));
        // The self-defined content string travels in the bean's url field, so listeners must read
        // it from there.
        messageBean.setUrl(mzPushMessage.getSelfDefineContentString());
        // JXD_CLICKED_MESSAGE marks a user click, and listeners can tell it apart from an arrival,
        // which uses JXD_COMMON_MESSAGE.
        PublicTool.sendBroadcast(context.getApplicationContext(),messageBean,"JXD_CLICKED_MESSAGE");
    }
    //点前台到达
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        // This is the same field mapping as the click handler, and only the broadcast action
        // differs, so a change to the copied fields belongs in both methods.
        MessageBean messageBean = new MessageBean();
        messageBean.setTitle(mzPushMessage.getTitle());
        messageBean.setContent(mzPushMessage.getContent());
        messageBean.setNotifyId(String.valueOf(mzPushMessage.getNotifyId()));
        messageBean.setUrl(mzPushMessage.getSelfDefineContentString());
        PublicTool.sendBroadcast(context.getApplicationContext(),messageBean,"JXD_COMMON_MESSAGE");
    }
}
