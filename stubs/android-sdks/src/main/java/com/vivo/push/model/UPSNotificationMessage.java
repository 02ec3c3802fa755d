/* STAND-IN for vivo's notification message (see com.vivo.push.PushClient). */
package com.vivo.push.model;

public class UPSNotificationMessage {

    private final String title;
    private final String content;
    private final long msgId;
    private final String coverUrl;

    public UPSNotificationMessage(String title, String content, long msgId, String coverUrl) {
        this.title = title;
        this.content = content;
        this.msgId = msgId;
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
