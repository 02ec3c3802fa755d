/*
 * Carries one notification's title, content, notify id and url. Being Serializable lets the whole
 * object go into an Intent extra and come back through getSerializableExtra, so any field added
 * must itself be serialisable.
 */
package com.garnedor.push.bean;

import java.io.Serializable;

/**
 * 通知消息，以extra "jxdMessage"广播给宿主应用
 */
public class MessageBean implements Serializable {

    private String title;
    private String content;
    private String notifyId;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
