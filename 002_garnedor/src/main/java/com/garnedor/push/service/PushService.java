/*
 * Sends push messages and tag operations to an HTTP push API, putting an auth token from a
 * separate token endpoint in the Authorization header of each request. The endpoint URLs are read
 * once from a settings file when the class loads, and builder-made instances also take their
 * account credentials from that file. An instance holds the targeting fields (audience type,
 * environment, message type, tag rule, token list), and sendMessage copies their values at call
 * time, so callers set them before each send. Tokens live in a static map shared by all instances,
 * keyed by account, and are reused until an expiry six days after they were fetched.
 */
package com.garnedor.push.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.CharsetUtil;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;
import cn.hutool.setting.Setting;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnedor.push.model.Response;
import com.garnedor.push.model.message.Message;
import com.garnedor.push.model.message.PushApp;
import com.garnedor.push.model.message.TagRule;
import com.garnedor.push.model.tag.TagDTO;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * 调用推送接⼝发送消息
 */
@Component
public class PushService {

    /**
     * Has no default and is not read from the settings file; whatever is set here is copied into
     * each request body by sendMessage.
     */
    private Integer platform;

    //0:广播消息 1:根据token推送 2:根据标签推送
    private Integer audienceType;

    //0:消息透传 1:通知
    private Integer messageType;

    //0:测试环境 1:正式环境
    private Integer environment;

    // 标签推送条件
    private TagRule tagRule;

    // token 集合
    private List<String> tokenList;

    private String appId;

    // 敏捷消息推送接口账号
    private String accessId;

    // 敏捷消息推送接口密码
    private String secretKey;

    // 消息推送接口地址
    private static String pushUrl;

    // tag操作接口地址
    private static String tagUrl;

    // 获取token请求接口
    private static String tokenUrl;

    // token缓存
    private static ConcurrentHashMap<String, HashMap<String, String>> TOKEN_CACHE = new ConcurrentHashMap<>(10);

    // setting配置读取
    private static Setting SETTING = new Setting("config/mobile_push.setting", CharsetUtil.CHARSET_UTF_8, true);

    static {
        // 配置连接
        pushUrl = SETTING.get("mobile-push-user") + "/v1/";
        // All three URLs share the base read from mobile-push-user; pushUrl is the bare versioned
        // root, and the tag and token URLs add their own paths to it.
        tagUrl = SETTING.get("mobile-push-user") + "/v1/tag";
        tokenUrl = SETTING.get("mobile-push-user") + "/v1/oauth/token";
    }

    /**
     * Takes credentials directly and leaves every targeting field null until its setter is called.
     */
    public PushService(String appId, String accessId, String secretKey) {
        this.appId = appId;
        this.accessId = accessId;
        this.secretKey = secretKey;
    }

    /**
     * Credentials always come from the settings file here, and the builder calls only this
     * constructor, so builder-made instances cannot carry other credentials without the setters.
     */
    public PushService(Integer platform, Integer audienceType, Integer environment, Integer messageType, TagRule tagRule, List<String> tokenList) {
        // 账号信息从setting文件统一读取
        this.appId  = SETTING.get("mobile-push-appId");
        this.accessId = SETTING.get("mobile-push-accessId");
        this.secretKey= SETTING.get("mobile-push-secretKey");

        this.platform = platform;
        this.audienceType = audienceType;
        this.environment = environment;
        this.messageType = messageType;
        this.tagRule = tagRule;
        this.tokenList = tokenList;
    }

    /**
     * The request body is built from the instance fields as they are at this moment, so a setter
     * call made before the send changes what is sent.
     */
    public Response<Boolean> sendMessage(Message message){

        PushApp pushApp = PushApp.builder()
                .audienceType(this.audienceType)
                .platform(this.platform)
                .messageType(this.messageType)
                .message(message)
                .environment(this.environment)
                .tagRule(this.tagRule)
                .tokenList(this.tokenList)
                .build();

        // This can be null when the token endpoint returns no token; the request is still sent
        // with that header value.
        String token = getPushToken();
        HashMap<String, String> headerMap = CollUtil.newHashMap();
        headerMap.put("Authorization", token);
        HttpResponse response = HttpUtil.createPost(pushUrl).addHeaders(headerMap).body(JSONObject.toJSONString(pushApp)).execute();
        // Hutool's isOk accepts any status from 200 to 299; only then is the body parsed as a
        // Response, and any other status becomes a failed Response that carries the HTTP status
        // code.
        if (response.isOk()) {
            return JSON.parseObject(response.body(), Response.class);
        }else {
            return Response.failedWith(false, response.getStatus(), "请求推送接口失败！");
        }
    }


    /**
     * 获取消息推送接口操作认证token
     * 缓存中有未过期的token时直接使用，否则重新获取
     * @return 用户token
     */
    private String getPushToken(){
        // Hutool's HttpUtil.get sends these entries as query parameters of a GET request to the
        // token endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("userName", this.accessId);
        params.put("password", this.secretKey);
        // Keying the cache on both account fields lets instances with different credentials keep
        // separate tokens in the shared static map.
        String cacheKey = this.accessId + this.secretKey;

        //获取认证token
        HashMap<String, String> cacheToken = TOKEN_CACHE.get(cacheKey);
        //判断缓存是否过期
        if (cacheToken != null){
            // validTime holds epoch milliseconds as a string written by getToken; a missing value
            // is treated as expired.
            String validTime = cacheToken.get("validTime");
            Calendar calendar = Calendar.getInstance();
            // The >= comparison means a token fetched at time T is refetched by any call at or
            // after T plus six days.
            if (validTime ==null || calendar.getTimeInMillis()>=Long.parseLong(validTime)){
                return getToken(cacheKey,params);
            }else {
                return cacheToken.get("token");
            }
        }else {
            return getToken(cacheKey,params);
        }
    }

    /**
     * 直接从认证接口获取token，拿到token时缓存6天
     * @param cacheKey 缓存键
     * @param params 认证参数
     * @return 用户token
     */
    private String getToken(String cacheKey, Map<String, Object> params){
        // A parsed response map that holds a token is cached whole with validTime added to it, and
        // the token is read from its "token" entry.
        HashMap<String, String> cacheToken = JSON.parseObject(HttpUtil.get(tokenUrl, params), HashMap.class);
        // An empty body or a reply without a token is not cached: the next call asks again.
        if (cacheToken == null || cacheToken.get("token") == null) {
            return null;
        }
        // The current time of day is kept, so only the date moves forward.
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so an overflow rolls into the next year: day 362 of a
        // 365-day year plus 6 is day 368, which normalizes to day 3 of the following year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)+6);
        cacheToken.put("validTime", calendar.getTimeInMillis()+"");
        // This replaces any expired entry stored under the same key, so each account keeps at most
        // one entry.
        TOKEN_CACHE.put(cacheKey, cacheToken);
        return cacheToken.get("token");
    }
    /**
     * 调用标签接口
     * 主要是绑定解绑
     * @param tagDTO 绑定解绑信息体
     * @return 是否操作成功
     */
    public Response<Boolean> bindingTag(TagDTO tagDTO){
        // Uses the same cached-token lookup and the same success and failure handling as
        // sendMessage, but posts the DTO to the tag URL.
        String token = getPushToken();
        HashMap<String, String> headerMap = CollUtil.newHashMap();
        headerMap.put("Authorization", token);
        HttpResponse response = HttpUtil.createPost(tagUrl).addHeaders(headerMap).body(JSONObject.toJSONString(tagDTO)).execute();
        if (response.isOk()) {
            return JSON.parseObject(response.body(), Response.class);
        }else {
            return Response.failedWith(false, response.getStatus(), "请求标签接口失败！");
        }
    }

    /**
     * operatorType 0 is set on the caller's own DTO before the post, so the value stays on that
     * object after this returns.
     */
    public Response<Boolean> addTags(TagDTO tagDTO){
        tagDTO.setOperatorType(0);
        return bindingTag(tagDTO);
    }
    /**
     * Same as addTags but with operatorType 1, again written into the caller's DTO.
     */
    public Response<Boolean> coverTags(TagDTO tagDTO){
        tagDTO.setOperatorType(1);
        return bindingTag(tagDTO);
    }
    /**
     * Same as addTags but with operatorType 2, again written into the caller's DTO.
     */
    public Response<Boolean> deleteTags(TagDTO tagDTO){
        tagDTO.setOperatorType(2);
        return bindingTag(tagDTO);
    }

    public static PushServiceBuilder builder() {
        return new PushServiceBuilder();
    }

    public Integer getPlatform() {
        return this.platform;
    }

    public Integer getAudienceType() {
        return this.audienceType;
    }

    public Integer getMessageType() {
        return this.messageType;
    }

    public Integer getEnvironment() {
        return this.environment;
    }

    public TagRule getTagRule() {
        return this.tagRule;
    }

    public List<String> getTokenList() {
        return this.tokenList;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAccessId() {
        return this.accessId;
    }

    public String getSecretKey() {
        return this.secretKey;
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

    public void setEnvironment(Integer environment) {
        this.environment = environment;
    }

    public void setTagRule(TagRule tagRule) {
        this.tagRule = tagRule;
    }

    public void setTokenList(List<String> tokenList) {
        this.tokenList = tokenList;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public PushService() {
    }

    /**
     * Holds only the six targeting fields; there are no credential setters because the constructor
     * it calls reads the credentials from the settings file.
     */
    public static class PushServiceBuilder {
        private Integer platform;
        private Integer audienceType;
        private Integer environment;
        private Integer messageType;
        private TagRule tagRule;
        private List<String> tokenList;

        PushServiceBuilder() {
        }

        public PushServiceBuilder platform(Integer platform) {
            this.platform = platform;
            return this;
        }

        public PushServiceBuilder audienceType(Integer audienceType) {
            this.audienceType = audienceType;
            return this;
        }

        public PushServiceBuilder environment(Integer environment) {
            this.environment = environment;
            return this;
        }

        public PushServiceBuilder messageType(Integer messageType) {
            this.messageType = messageType;
            return this;
        }

        public PushServiceBuilder tagRule(TagRule tagRule) {
            this.tagRule = tagRule;
            return this;
        }

        public PushServiceBuilder tokenList(List<String> tokenList) {
            this.tokenList = tokenList;
            return this;
        }

        /**
         * Unset builder fields reach the instance as null, and sendMessage passes them on to the
         * request builder as they are.
         */
        public PushService build() {
            return new PushService(this.platform, this.audienceType, this.environment, this.messageType, this.tagRule, this.tokenList);
        }

        /**
         * Prints the targeting fields only, since the builder holds no credentials.
         */
        @Override
        public String toString() {
            return "PushService.PushServiceBuilder(platform=" + this.platform + ", audienceType=" + this.audienceType + ", environment=" + this.environment + ", messageType=" + this.messageType + ", tagRule=" + this.tagRule + ", tokenList=" + this.tokenList + ")";
        }
    }
}
