/*
 * Sends push messages and tag changes to an HTTP push endpoint, authenticating each request with a
 * token fetched from the same endpoint's OAuth path. The endpoint URLs come from a settings file
 * read once, when the class is initialised. sendMessage packs this instance's audience, platform,
 * environment, message type, tag rule and token list into a PushApp and posts it as JSON, so those
 * fields must be set before the call. getPushToken returns a cached token while it is still valid;
 * otherwise getToken fetches and caches a new one. The tag methods set an operator type on the
 * TagDTO and post it through bindingTag.
 */
package com.garnedor.push.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.CharsetUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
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

@Component
public class PushService {
    /**
     * 平台
     */
    private Integer platform;
    /**
     * 受众类型：0-全量
     * 1-通过 Token指定 用户
     * 2-通过 Tag 指定 一组人
     */
    private Integer audienceType;
    /**
     * 消息类型
     */
    private Integer messageType;
    /**
     * 推送环境
     */
    private Integer environment;
    /**
     * 标签规则，受众类型为 2 时使用
     */
    private TagRule tagRule;
    /**
     * 客户端 Token 列表，受众类型为 1 时使用
     */
    private List<String> tokenList;
    private String appId;
    /**
     * Milliseconds; used by the one-argument sendMessage, by the token request and by tag
     * requests.
     */
    private int timeout = 15000;

    private String accessId;
    private String secretKey;

    private static String pushUrl;
    private static String tagUrl;
    private static String tokenUrl;
    /**
     * Keyed by accessId followed by secretKey; each value is the parsed token reply plus a
     * validTime entry. Being static, it is shared by every instance with the same credentials.
     */
    private static ConcurrentHashMap<String,HashMap<String,String>> TOKEN_CACHE = new ConcurrentHashMap<>(10);
    private static Setting SETTING = null;

    static {
        SETTING = new Setting("config/mobile_push.setting", CharsetUtil.CHARSET_UTF_8,true);
        // All three URLs share the mobile-push-url base; the push URL keeps a trailing slash while
        // the others append a path.
        pushUrl = SETTING.get("mobile-push-url") + "/v1/";
        tagUrl = SETTING.get("mobile-push-url") + "/v1/tag";
        tokenUrl = SETTING.get("mobile-push-url") + "/v1/oauth/token";
    }

    /**
     * Sets only the credentials; platform, audience and the other send fields stay null until
     * their setters are called.
     */
    public PushService(String appId, String accessId, String secretKey){
        this.appId = appId;
        this.accessId = accessId;
        this.secretKey = secretKey;
    }

    /**
     * Used by the builder: the credentials are always read from the settings file, never passed
     * in.
     */
    public PushService(Integer platform, Integer audienceType, Integer environment, Integer messageType,
                       TagRule tagRule, List<String> tokenList) {
        this.appId = SETTING.get("mobile-push-appId");
        this.accessId = SETTING.get("mobile-push-accessId");
        this.secretKey = SETTING.get("mobile-push-secretKey");

        this.platform = platform;
        this.audienceType = audienceType;
        this.environment = environment;
        this.messageType = messageType;
        this.tagRule = tagRule;
        this.tokenList = tokenList;
    }

    public Response<Boolean> sendMessage(Message messageObj) {
        return sendMessage(messageObj, this.timeout);
    }

    /**
     * A non-positive timeout is replaced by 3000 for this request only; for example
     * sendMessage(msg, 0) waits 3000 ms, while sendMessage(msg) passes the field value, 15000
     * unless changed. The token fetch inside still uses the field, not this argument.
     */
    public Response<Boolean> sendMessage(Message messageObj, int timeout) {
        PushApp app = PushApp.builder().audienceType(this.audienceType ).platform(this.platform).messageType(this.messageType).message(messageObj).environment(this.environment).tagRule(this.tagRule).tokenList(this.tokenList).build();
        String token = getPushToken();
        HashMap<String, String> headerMap = CollUtil.newHashMap();
        // The token goes into the header as returned, with no scheme prefix.
        headerMap.put("Authorization", token);
        if (timeout <= 0){
            timeout = 3000;
        }
        HttpResponse response = HttpRequest.post(pushUrl).addHeaders(headerMap).body(JSON.toJSONString(app)).timeout(timeout).execute();
        // A 2xx reply body is parsed into a Response as it stands; any other status becomes a
        // failed Response carrying that status code.
        if(response.isOk()) {
            return JSON.parseObject(response.body(),Response.class);
        } else {
            return Response.failedWith(false,response.getStatus(),"请求推送接口失败！") ;
        }
    }

    private String getPushToken() {
        // The parameters are built before the cache lookup so they can be passed on to getToken
        // whenever the cache misses.
        Map<String, Object> params = new HashMap<>();
        params.put("userName",this.accessId);
        params.put("password", this.secretKey);
        // 判断缓存中的token是否过期
        String cacheKey = this.accessId + this.secretKey;
        HashMap<String,String> cacheToken = TOKEN_CACHE.get(cacheKey);
        if (cacheToken != null) {
            String validTime = cacheToken.get("validTime");
            Calendar calendar = Calendar.getInstance();
            // validTime is stored as epoch milliseconds in a string; a missing value is treated
            // like an expired one and triggers a new fetch.
            if (validTime != null && calendar.getTimeInMillis() < Long.parseLong(validTime)) {
                // 未过期
                return cacheToken.get("token");
            } else {
                // 已过期，重新请求接口获取token
                return getToken(cacheKey, params);
            }
        } else {
            return getToken(cacheKey, params);
        }
    }

    /**
     * The token is fetched with a GET request carrying the credentials as form parameters, and the
     * parsed response is cached under cacheKey when it holds a token.
     */
    private String getToken(String cacheKey,Map<String,Object> params) {
        String response = HttpRequest.get(tokenUrl).form(params).timeout(this.timeout).execute().body();
        HashMap<String,String> cacheToken = JSON.parseObject(response,HashMap.class);
        // An empty body or a reply without a token is not cached: the next call asks again.
        if (cacheToken == null || cacheToken.get("token") == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        // The calendar is lenient, so a day number past the year's end rolls into the next year:
        // on day 363 of a 365-day year, 369 resolves to day 4 of the next year. The result is six
        // days ahead at the current time of day.
        calendar.set(Calendar.DAY_OF_YEAR,day + 6);
        // Stored as a string because the cached map holds only strings; getPushToken parses it
        // back with Long.parseLong.
        cacheToken.put("validTime",calendar.getTimeInMillis()+"");
        TOKEN_CACHE.put(cacheKey, cacheToken);
        return cacheToken.get("token");
    }

    /**
     * Posts the DTO with whatever operator type it already holds; the add, cover and delete
     * methods set that type before calling here.
     */
    public Response<Boolean> bindingTag(TagDTO tagDTO) {
        // 获取token
        String token = getPushToken();
        HashMap<String, String> headerMap = CollUtil.newHashMap();
        headerMap.put("Authorization", token);
        HttpResponse response = HttpRequest.post(tagUrl).addHeaders(headerMap).body(JSONObject.toJSONString(tagDTO)).timeout(this.timeout).execute();
        if(response.isOk()) {
            return JSON.parseObject(response.body(),Response.class);
        } else {
            return Response.failedWith(false,response.getStatus(),"请求标签接口失败！") ;
        }
    }

    /**
     * Operator type 0 is set on the caller's own DTO, so the change stays visible to the caller
     * after the call.
     */
    public Response<Boolean> addTags(TagDTO tagDTO) {
        tagDTO.setOperatorType(0);
        return bindingTag(tagDTO);
    }

    public Response<Boolean> coverTags(TagDTO tagDTO) {
        // Operator type 1, set on the caller's DTO before posting.
        tagDTO.setOperatorType(1);
        return bindingTag(tagDTO);
    }

    public Response<Boolean> deleteTags(TagDTO tagDTO) {
        // Operator type 2, set on the caller's DTO before posting.
        tagDTO.setOperatorType(2);
        return bindingTag(tagDTO);
    }

    /**
     * The builder carries only the send fields; credentials are always taken from the settings
     * file when build runs.
     */
    public static PushService.PushServiceBuilder builder() {
        return new PushService.PushServiceBuilder();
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

    public int getTimeout() {
        return this.timeout;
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

    /**
     * Only sendMessage replaces a non-positive value with 3000; token and tag requests pass this
     * value on unchanged.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * With several constructors and none marked for injection, Spring creates the component
     * through this one, so that bean starts with null credentials and send fields until its
     * setters are called.
     */
    public PushService() {
    }

    /**
     * Holds the six send fields until build passes them to the six-argument constructor.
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

        public PushService.PushServiceBuilder platform(Integer platform) {
            this.platform = platform;
            return this;
        }

        public PushService.PushServiceBuilder audienceType(Integer audienceType) {
            this.audienceType = audienceType;
            return this;
        }

        public PushService.PushServiceBuilder environment(Integer environment) {
            this.environment = environment;
            return this;
        }

        public PushService.PushServiceBuilder messageType(Integer messageType) {
            this.messageType = messageType;
            return this;
        }

        public PushService.PushServiceBuilder tagRule(TagRule tagRule) {
            this.tagRule = tagRule;
            return this;
        }

        public PushService.PushServiceBuilder tokenList(List<String> tokenList) {
            this.tokenList = tokenList;
            return this;
        }

        public PushService build() {
            return new PushService(this.platform, this.audienceType, this.environment, this.messageType, this.tagRule, this.tokenList);
        }

        @Override
        public String toString() {
            return "PushService.PushServiceBuilder(platform=" + this.platform + ", audienceType=" + this.audienceType + ", environment=" + this.environment + ", messageType=" + this.messageType + ", tagRule=" + this.tagRule + ", tokenList=" + this.tokenList + ")";
        }
    }
}
