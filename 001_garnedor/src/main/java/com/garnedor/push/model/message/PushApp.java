/*
 * Wraps one Message with the targeting data for a send: channel number, audience type, message
 * type, environment, and either a TagRule or a token list. The field notes tie the audience type
 * to its payload. Type 1 (TOKEN) needs tokenList, 2 (TAG) needs tagRule, and 3 (ALL) needs
 * neither. Nothing in this class checks that pairing, so the code building a PushApp has to keep
 * it consistent. As with Message, an instance is made with setters or with builder(), whose
 * build() passes the seven values to the all-argument constructor; unset fields are null on both
 * paths.
 */
package com.garnedor.push.model.message;

import java.util.List;

public class PushApp {

    /**
     * 厂商通道号
     */
    private Integer platform;

    /**
     * 推送目标:1-TOKEN,2-TAG,3-ALL
     */
    private Integer audienceType;

    /**
     * 推送消息体类型:1.notification
     */
    private Integer messageType;

    /**
     * 消息体
     */
    private Message message;

    /**
     * IOS环境 开发-DEV || 生产-PRODUCT
     */
    private Integer environment;

    /**
     * tagRule 推送目标:2-TAG 非空
     */
    private TagRule tagRule;

    /**
     * 推送目标:1-TOKEN 非空
     */
    private List<String> tokenList;

    /**
     * Returns a new builder on each call. Its constructor has package access, so other packages
     * start here.
     */
    public static PushAppBuilder builder() {
        return new PushAppBuilder();
    }

    public Integer getPlatform() {
        return this.platform;
    }

    /**
     * Returns the raw code with no validation, so a value outside 1 to 3 comes back unchanged.
     */
    public Integer getAudienceType() {
        return this.audienceType;
    }

    public Integer getMessageType() {
        return this.messageType;
    }

    public Message getMessage() {
        return this.message;
    }

    public Integer getEnvironment() {
        return this.environment;
    }

    public TagRule getTagRule() {
        return this.tagRule;
    }

    /**
     * Returns the stored list itself, so items the caller adds or removes change this PushApp's
     * targets.
     */
    public List<String> getTokenList() {
        return this.tokenList;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setAudienceType(Integer audienceType) {
        this.audienceType = audienceType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setEnvironment(Integer environment) {
        this.environment = environment;
    }

    public void setTagRule(TagRule tagRule) {
        this.tagRule = tagRule;
    }

    /**
     * Keeps the caller's list reference rather than a copy. For example, clearing that list
     * afterwards also empties the targets here.
     */
    public void setTokenList(List<String> tokenList) {
        this.tokenList = tokenList;
    }

    /**
     * Includes the whole Message, the TagRule and every token, so the text grows with the audience
     * size.
     */
    @Override
    public String toString() {
        return "PushApp(platform=" + this.getPlatform() + ", audienceType=" + this.getAudienceType() + ", messageType=" + this.getMessageType() + ", message=" + this.getMessage() + ", environment=" + this.getEnvironment() + ", tagRule=" + this.getTagRule() + ", tokenList=" + this.getTokenList() + ")";
    }

    public PushApp() {
    }

    /**
     * Parameter order must match build(). platform, audienceType and messageType are adjacent
     * Integers, so a swap would still compile.
     */
    public PushApp(Integer platform, Integer audienceType, Integer messageType, Message message, Integer environment, TagRule tagRule, List<String> tokenList) {
        this.platform = platform;
        this.audienceType = audienceType;
        this.messageType = messageType;
        this.message = message;
        this.environment = environment;
        this.tagRule = tagRule;
        this.tokenList = tokenList;
    }

    public static class PushAppBuilder {
        private Integer platform;
        private Integer audienceType;
        private Integer messageType;
        private Message message;
        private Integer environment;
        private TagRule tagRule;
        private List<String> tokenList;

        PushAppBuilder() {
        }

        public PushAppBuilder platform(Integer platform) {
            this.platform = platform;
            return this;
        }

        public PushAppBuilder audienceType(Integer audienceType) {
            this.audienceType = audienceType;
            return this;
        }

        public PushAppBuilder messageType(Integer messageType) {
            this.messageType = messageType;
            return this;
        }

        public PushAppBuilder message(Message message) {
            this.message = message;
            return this;
        }

        public PushAppBuilder environment(Integer environment) {
            this.environment = environment;
            return this;
        }

        public PushAppBuilder tagRule(TagRule tagRule) {
            this.tagRule = tagRule;
            return this;
        }

        public PushAppBuilder tokenList(List<String> tokenList) {
            this.tokenList = tokenList;
            return this;
        }

        /**
         * Each call makes a new PushApp sharing the same Message, TagRule and token list
         * references.
         */
        public PushApp build() {
            return new PushApp(platform, audienceType, messageType, message, environment, tagRule, tokenList);
        }

        @Override
        public String toString() {
            return "PushApp.PushAppBuilder(platform=" + this.platform + ", audienceType=" + this.audienceType + ", messageType=" + this.messageType + ", message=" + this.message + ", environment=" + this.environment + ", tagRule=" + this.tagRule + ", tokenList=" + this.tokenList + ")";
        }
    }
}
