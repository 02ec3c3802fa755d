/* STAND-IN for Meizu's notification message (see com.meizu.cloud.pushsdk.PushManager). */
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {

    private final String title;
    private final String content;
    private final int notifyId;
    private final String selfDefineContentString;

    public MzPushMessage(String title, String content, int notifyId, String selfDefineContentString) {
        this.title = title;
        this.content = content;
        this.notifyId = notifyId;
        this.selfDefineContentString = selfDefineContentString;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }
}
