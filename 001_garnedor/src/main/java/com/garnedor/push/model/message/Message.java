/*
 * Carries one notification request as plain mutable state: text, grouping, badge, sound,
 * vibration, lights and dismissal flags, click action, pass-through data, a dedupe ID, timing, and
 * one optional nested object for each of HwMessage, XmMessage, MzMessage, VivoMessage, OppoMessage
 * and ApnsMessage. An instance comes either from the no-argument constructor plus setters, or from
 * builder(), whose chained calls collect values and whose build() hands all 23 of them to the
 * all-argument constructor. The two paths start from different values. Field initializers set
 * ring, vibrate, lights and clearable to 1, but the builder's fields start as null, so a built
 * Message keeps null for any of those four that was not set. Nested objects are stored by
 * reference, so later changes to them show through this Message.
 */
package com.garnedor.push.model.message;

public class Message {

    /**
     * 通知标题
     */
    private String title ;

    /**
     * 通知内容
     */
    private String content ;

    /**
     * 分组ID
     */
    private String threadId;

    /**
     * badge数
     */
    private Integer badge ;

    /**
     * 铃声类型，可选值0:系统默认，1:系统无声，2:自定义铃声
     */
    private Integer ring = 1 ;

    /**
     * 通知栏消息提示音
     */
    private String ringRaw ;

    /**
     * 振动
     */
    private Integer vibrate = 1;

    /**
     * 呼吸灯
     */
    private Integer lights = 1 ;

    /**
     * 清除按钮
     */
    private Integer clearable = 1 ;

    /**
     * 点击动作
     */
    private Action action ;

    /**
     * 透传消息内容
     */
    private String customContent ;

    /**
     * 消息ID,用于去重，同一消息，该值保持不变
     */
    private String requestId ;

    /**
     * 附加信息。该参数为json格式。收到消息点击动作为自定义行为时会透传给应用
     */
    private String parameters ;

    /**
     * 超时时长，单位：s
     */
    private Integer expireTime ;

    /**
     * 定时推送时间
     */
    private String sendTime ;

    /**
     * 多包名推送
     */
    private Boolean multiPkg ;

    /**
     * 折叠后唯一消息ID
     */
    private Integer collapseId ;

    /**
     * 华为消息
     */
    private HwMessage hwMessage ;

    /**
     * 小米消息
     */
    private XmMessage xmMessage ;

    /**
     * 魅族消息
     */
    private MzMessage mzMessage ;

    /**
     * vivo消息
     */
    private VivoMessage vivoMessage ;

    /**
     * OPPO消息
     */
    private OppoMessage oppoMessage ;

    /**
     * IOS消息
     */
    private ApnsMessage apnsMessage ;

    /**
     * Returns a new, empty builder on each call. Code outside this package has to come through
     * here, because the MessageBuilder constructor has package access.
     */
    public static MessageBuilder builder() {
        return new MessageBuilder();
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public String getThreadId() {
        return this.threadId;
    }

    /**
     * Returns null when no badge was given, since neither construction path sets a default.
     */
    public Integer getBadge() {
        return this.badge;
    }

    /**
     * On a Message made with new Message() this returns 1 until setRing runs. On a built Message
     * it returns null unless ring() was called on the builder.
     */
    public Integer getRing() {
        return this.ring;
    }

    public String getRingRaw() {
        return this.ringRaw;
    }

    /**
     * Follows the same rule as getRing: 1 after the no-argument constructor, null from build()
     * unless vibrate() was called.
     */
    public Integer getVibrate() {
        return this.vibrate;
    }

    /**
     * Follows the same rule as getRing: 1 after the no-argument constructor, null from build()
     * unless lights() was called.
     */
    public Integer getLights() {
        return this.lights;
    }

    /**
     * Follows the same rule as getRing: 1 after the no-argument constructor, null from build()
     * unless clearable() was called.
     */
    public Integer getClearable() {
        return this.clearable;
    }

    public Action getAction() {
        return this.action;
    }

    public String getCustomContent() {
        return this.customContent;
    }

    /**
     * Per the field note, a resend of the same message must carry the same value. It is therefore
     * generated once per logical message, not once per send attempt.
     */
    public String getRequestId() {
        return this.requestId;
    }

    public String getParameters() {
        return this.parameters;
    }

    /**
     * Returns null when unset, because no default expire time exists on either construction path.
     */
    public Integer getExpireTime() {
        return this.expireTime;
    }

    public String getSendTime() {
        return this.sendTime;
    }

    /**
     * This is a Boolean wrapper and may be null, so a caller that unboxes it to boolean must check
     * for null first or get a NullPointerException.
     */
    public Boolean getMultiPkg() {
        return this.multiPkg;
    }

    public Integer getCollapseId() {
        return this.collapseId;
    }

    public HwMessage getHwMessage() {
        return this.hwMessage;
    }

    public XmMessage getXmMessage() {
        return this.xmMessage;
    }

    public MzMessage getMzMessage() {
        return this.mzMessage;
    }

    public VivoMessage getVivoMessage() {
        return this.vivoMessage;
    }

    public OppoMessage getOppoMessage() {
        return this.oppoMessage;
    }

    public ApnsMessage getApnsMessage() {
        return this.apnsMessage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setBadge(Integer badge) {
        this.badge = badge;
    }

    /**
     * Accepts any Integer, including null or a code outside the listed 0 to 2, because no range
     * check happens here.
     */
    public void setRing(Integer ring) {
        this.ring = ring;
    }

    public void setRingRaw(String ringRaw) {
        this.ringRaw = ringRaw;
    }

    public void setVibrate(Integer vibrate) {
        this.vibrate = vibrate;
    }

    public void setLights(Integer lights) {
        this.lights = lights;
    }

    public void setClearable(Integer clearable) {
        this.clearable = clearable;
    }

    /**
     * Stores the Action reference as given, so it is shared with the caller.
     */
    public void setAction(Action action) {
        this.action = action;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setExpireTime(Integer expireTime) {
        this.expireTime = expireTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setMultiPkg(Boolean multiPkg) {
        this.multiPkg = multiPkg;
    }

    public void setCollapseId(Integer collapseId) {
        this.collapseId = collapseId;
    }

    public void setHwMessage(HwMessage hwMessage) {
        this.hwMessage = hwMessage;
    }

    public void setXmMessage(XmMessage xmMessage) {
        this.xmMessage = xmMessage;
    }

    public void setMzMessage(MzMessage mzMessage) {
        this.mzMessage = mzMessage;
    }

    public void setVivoMessage(VivoMessage vivoMessage) {
        this.vivoMessage = vivoMessage;
    }

    public void setOppoMessage(OppoMessage oppoMessage) {
        this.oppoMessage = oppoMessage;
    }

    public void setApnsMessage(ApnsMessage apnsMessage) {
        this.apnsMessage = apnsMessage;
    }

    /**
     * Builds the text through the getters, so each nested message contributes its own toString
     * output and any unset field prints as null. Content, custom content and parameters appear in
     * full.
     */
    @Override
    public String toString() {
        return "Message(title=" + this.getTitle() + ", content=" + this.getContent() + ", threadId=" + this.getThreadId() + ", badge=" + this.getBadge() + ", ring=" + this.getRing() + ", ringRaw=" + this.getRingRaw() + ", vibrate=" + this.getVibrate() + ", lights=" + this.getLights() + ", clearable=" + this.getClearable() + ", action=" + this.getAction() + ", customContent=" + this.getCustomContent() + ", requestId=" + this.getRequestId() + ", parameters=" + this.getParameters() + ", expireTime=" + this.getExpireTime() + ", sendTime=" + this.getSendTime() + ", multiPkg=" + this.getMultiPkg() + ", collapseId=" + this.getCollapseId() + ", hwMessage=" + this.getHwMessage() + ", xmMessage=" + this.getXmMessage() + ", mzMessage=" + this.getMzMessage() + ", vivoMessage=" + this.getVivoMessage() + ", oppoMessage=" + this.getOppoMessage() + ", apnsMessage=" + this.getApnsMessage() + ")";
    }

    /**
     * Leaves the field initializers in effect: ring, vibrate, lights and clearable are 1, and
     * every other field is null.
     */
    public Message() {
    }

    /**
     * Assigns every argument exactly as given. A null for ring, vibrate, lights or clearable
     * therefore replaces the initializer default of 1, which is how build() can produce nulls in
     * those fields.
     */
    public Message(String title, String content, String threadId, Integer badge, Integer ring, String ringRaw, Integer vibrate, Integer lights, Integer clearable, Action action, String customContent, String requestId, String parameters, Integer expireTime, String sendTime, Boolean multiPkg, Integer collapseId, HwMessage hwMessage, XmMessage xmMessage, MzMessage mzMessage, VivoMessage vivoMessage, OppoMessage oppoMessage, ApnsMessage apnsMessage) {
        this.title = title;
        this.content = content;
        this.threadId = threadId;
        this.badge = badge;
        this.ring = ring;
        this.ringRaw = ringRaw;
        this.vibrate = vibrate;
        this.lights = lights;
        this.clearable = clearable;
        this.action = action;
        this.customContent = customContent;
        this.requestId = requestId;
        this.parameters = parameters;
        this.expireTime = expireTime;
        this.sendTime = sendTime;
        this.multiPkg = multiPkg;
        this.collapseId = collapseId;
        this.hwMessage = hwMessage;
        this.xmMessage = xmMessage;
        this.mzMessage = mzMessage;
        this.vivoMessage = vivoMessage;
        this.oppoMessage = oppoMessage;
        this.apnsMessage = apnsMessage;
    }

    /**
     * Mutable collector that mirrors every Message field. Each setter returns this same builder so
     * calls chain. build() may be called more than once, and each call gives a new Message sharing
     * the same nested object references.
     */
    public static class MessageBuilder {
        private String title;
        private String content;
        private String threadId;
        private Integer badge;
        /**
         * Has no initializer, unlike Message.ring, so it stays null until ring() is called.
         */
        private Integer ring;
        private String ringRaw;
        private Integer vibrate;
        private Integer lights;
        private Integer clearable;
        private Action action;
        private String customContent;
        private String requestId;
        private String parameters;
        private Integer expireTime;
        private String sendTime;
        private Boolean multiPkg;
        private Integer collapseId;
        private HwMessage hwMessage;
        private XmMessage xmMessage;
        private MzMessage mzMessage;
        private VivoMessage vivoMessage;
        private OppoMessage oppoMessage;
        private ApnsMessage apnsMessage;

        /**
         * Has package access, so other packages obtain a builder only through Message.builder().
         */
        MessageBuilder() {
        }

        public MessageBuilder title(String title) {
            this.title = title;
            return this;
        }

        public MessageBuilder content(String content) {
            this.content = content;
            return this;
        }

        public MessageBuilder threadId(String threadId) {
            this.threadId = threadId;
            return this;
        }

        public MessageBuilder badge(Integer badge) {
            this.badge = badge;
            return this;
        }

        /**
         * The last call wins. Passing null is accepted and carried into the built Message.
         */
        public MessageBuilder ring(Integer ring) {
            this.ring = ring;
            return this;
        }

        public MessageBuilder ringRaw(String ringRaw) {
            this.ringRaw = ringRaw;
            return this;
        }

        public MessageBuilder vibrate(Integer vibrate) {
            this.vibrate = vibrate;
            return this;
        }

        public MessageBuilder lights(Integer lights) {
            this.lights = lights;
            return this;
        }

        public MessageBuilder clearable(Integer clearable) {
            this.clearable = clearable;
            return this;
        }

        public MessageBuilder action(Action action) {
            this.action = action;
            return this;
        }

        public MessageBuilder customContent(String customContent) {
            this.customContent = customContent;
            return this;
        }

        public MessageBuilder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public MessageBuilder parameters(String parameters) {
            this.parameters = parameters;
            return this;
        }

        public MessageBuilder expireTime(Integer expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public MessageBuilder sendTime(String sendTime) {
            this.sendTime = sendTime;
            return this;
        }

        public MessageBuilder multiPkg(Boolean multiPkg) {
            this.multiPkg = multiPkg;
            return this;
        }

        public MessageBuilder collapseId(Integer collapseId) {
            this.collapseId = collapseId;
            return this;
        }

        public MessageBuilder hwMessage(HwMessage hwMessage) {
            this.hwMessage = hwMessage;
            return this;
        }

        public MessageBuilder xmMessage(XmMessage xmMessage) {
            this.xmMessage = xmMessage;
            return this;
        }

        public MessageBuilder mzMessage(MzMessage mzMessage) {
            this.mzMessage = mzMessage;
            return this;
        }

        public MessageBuilder vivoMessage(VivoMessage vivoMessage) {
            this.vivoMessage = vivoMessage;
            return this;
        }

        public MessageBuilder oppoMessage(OppoMessage oppoMessage) {
            this.oppoMessage = oppoMessage;
            return this;
        }

        public MessageBuilder apnsMessage(ApnsMessage apnsMessage) {
            this.apnsMessage = apnsMessage;
            return this;
        }

        /**
         * Passes the fields in the all-argument constructor's exact parameter order. Many
         * neighbouring parameters share a type, such as the Integers vibrate, lights and
         * clearable. Reordering either list would still compile but would silently move values,
         * for example sending a vibrate of 0 as lights.
         */
        public Message build() {
            return new Message(title, content, threadId, badge, ring, ringRaw, vibrate, lights, clearable, action, customContent, requestId, parameters, expireTime, sendTime, multiPkg, collapseId, hwMessage, xmMessage, mzMessage, vivoMessage, oppoMessage, apnsMessage);
        }

        @Override
        public String toString() {
            // Reads the fields directly, since the builder has no getters. It shows the pending
            // values before build() runs.
            return "Message.MessageBuilder(title=" + this.title + ", content=" + this.content + ", threadId=" + this.threadId + ", badge=" + this.badge + ", ring=" + this.ring + ", ringRaw=" + this.ringRaw + ", vibrate=" + this.vibrate + ", lights=" + this.lights + ", clearable=" + this.clearable + ", action=" + this.action + ", customContent=" + this.customContent + ", requestId=" + this.requestId + ", parameters=" + this.parameters + ", expireTime=" + this.expireTime + ", sendTime=" + this.sendTime + ", multiPkg=" + this.multiPkg + ", collapseId=" + this.collapseId + ", hwMessage=" + this.hwMessage + ", xmMessage=" + this.xmMessage + ", mzMessage=" + this.mzMessage + ", vivoMessage=" + this.vivoMessage + ", oppoMessage=" + this.oppoMessage + ", apnsMessage=" + this.apnsMessage + ")";
        }
    }
}
