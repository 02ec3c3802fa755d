/*
 * Runs end-to-end checks of PushService and SendMessageDemo against a PushServer started in the
 * same JVM on port 8096. A subclass's @BeforeClass calls startServer, which fills the static
 * account, app id and account map that every helper reads; stopServer closes the server after that
 * subclass. Helpers talk to the server directly over HTTP with the setting-file account, and
 * reflection reaches PushService's private static token cache and endpoint URLs. Registered
 * devices and the counter persist across the tests of a class, so device counts are computed
 * rather than fixed.
 */
package com.garnedor.push.service;

import cn.hutool.http.HttpRequest;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnedor.demo.SendMessageDemo;
import com.garnedor.push.model.Response;
import com.garnedor.push.model.message.Message;
import com.garnedor.push.model.message.TagRule;
import com.garnedor.push.model.tag.TagDTO;
import com.garnedor.pushserver.PushServer;
import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.*;

/**
 * Sending, access tokens, tags, refused requests and an account given in code, through PushService
 * as SendMessageDemo uses it, against the push server replacement. 001 and 002 each run them
 * through their own PushService, SendMessageDemo and setting file: the subclass starts the server
 * with only its setting file's account.
 */
public abstract class PushServiceJobs {

    private static final String SERVER = "http://127.0.0.1:8096";
    private static PushServer server;
    /**
     * The same map object goes to PushServer, and the access-token test relies on an account put
     * here later being accepted by the running server.
     */
    private static Map<String, String> accounts;
    private static String accessId, secretKey, appId;
    /**
     * Counts the devices registered so far in this class run; registerDevice also uses it to give
     * each device a distinct vendor token, vendor-1, vendor-2 and so on.
     */
    private static int registered;

    /** Starts the server with the setting file's account (and another one, given in code). */
    protected static void startServer(String settingAccessId, String settingSecretKey, String settingAppId) throws Exception {
        accessId = settingAccessId;
        secretKey = settingSecretKey;
        appId = settingAppId;
        accounts = new ConcurrentHashMap<>();
        accounts.put(accessId, secretKey);
        accounts.put("other-access", "other-secret");
        server = new PushServer(8096, accounts).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void sendsToTokensAndToAll() {
        String device = registerDevice();
        // One registered token and one unknown token: only the registered one counts, so the
        // message says 1 device while the code is still 200 and data is true.
        Response<Boolean> toTokens = SendMessageDemo.sendMessageToToken(new ArrayList<>(Arrays.asList(device, "unknown")));
        assertEquals(Integer.valueOf(200), toTokens.getCode());
        assertEquals(Boolean.TRUE, toTokens.getData());
        assertEquals("message sent to 1 device(s)", toTokens.getMsg());

        // sendMessageToAll is checked against the counter rather than a fixed number, because
        // devices from earlier tests in the class stay registered; after this line there are at
        // least two.
        registerDevice();
        assertEquals("message sent to " + registered + " device(s)", SendMessageDemo.sendMessageToAll().getMsg());
    }

    @Test
    public void sendsByTagRuleWithOrAndNot() {
        String a = registerDevice(), b = registerDevice(), c = registerDevice();
        PushService push = PushService.builder().build();
        // The tags end up as: a has city bj and level vip, b has city sh, c has city bj.
        push.addTags(tagDTO(a, "city", "bj"));
        push.addTags(tagDTO(a, "level", "vip"));
        push.addTags(tagDTO(b, "city", "sh"));
        push.addTags(tagDTO(c, "city", "bj"));

        // city bj matches a and c; the not condition on level vip drops a, which leaves c, so 1
        // device.
        TagRule bjButNotVip = new TagRule().addCondition("city", "城市", Collections.singletonList("bj"))
                .addCondition("level", "等级", Collections.singletonList("vip"), TagRule.OptType.not);
        assertEquals("message sent to 1 device(s)", SendMessageDemo.sendMessageToTags(bjButNotVip).getMsg());

        // city bj or sh matches a, b and c; and-ing level vip keeps only a, so again 1 device.
        TagRule anyCityAndVip = new TagRule().addCondition("city", "城市", Arrays.asList("bj", "sh"), TagRule.OptType.or)
                .addCondition("level", "等级", Collections.singletonList("vip"), TagRule.OptType.and);
        assertEquals("message sent to 1 device(s)", SendMessageDemo.sendMessageToTags(anyCityAndVip).getMsg());
    }

    @Test
    public void accessTokenIsCachedForSixDaysThenFetchedAgain() throws Exception {
        PushService push = PushService.builder().audienceType(0).build();
        push.sendMessage(message());
        // The cache key is the access id and the secret joined with nothing between them; each
        // entry keeps the token and validTime as Strings.
        HashMap<String, String> cached = tokenCache().get(accessId + secretKey);
        String first = cached.get("token");
        // 6 × 24 × 3600 × 1000 = 518,400,000 ms; the stored expiry must lie within 60,000 ms of
        // now plus that.
        long sixDays = 6L * 24 * 3600 * 1000;
        assertEquals(System.currentTimeMillis() + sixDays, Long.parseLong(cached.get("validTime")), 60000);

        assertTrue(push.sendMessage(message()).getSuccess());
        assertEquals(first, tokenCache().get(accessId + secretKey).get("token"));

        // Back-dating validTime to 1 ms in the past expires the entry, so the next send has to
        // fetch a new token, which must differ from the first one.
        cached.put("validTime", String.valueOf(System.currentTimeMillis() - 1));
        assertTrue(push.sendMessage(message()).getSuccess());
        assertNotEquals(first, tokenCache().get(accessId + secretKey).get("token"));

        // A refused token request is not kept: once the server knows the account, the next send works.
        PushService late = new PushService(appId, "late-access", "late-secret");
        late.setAudienceType(0);
        assertEquals(Integer.valueOf(401), late.sendMessage(message()).getCode());
        accounts.put("late-access", "late-secret");
        assertEquals(Integer.valueOf(200), late.sendMessage(message()).getCode());
    }

    @Test
    public void addsCoversAndDeletesTags() {
        String device = registerDevice();
        PushService push = PushService.builder().build();
        TagDTO tags = tagDTO(device, "hobby", "music", "film");
        assertTrue(push.addTags(tags).getData());
        assertEquals(Integer.valueOf(0), tags.getOperatorType());
        assertEquals(Arrays.asList("film", "music"), tagsOf(device).get("hobby"));

        push.coverTags(tagDTO(device, "hobby", "chess"));
        assertEquals(Collections.singletonList("chess"), tagsOf(device).get("hobby"));

        push.addTags(tagDTO(device, "hobby", "go"));
        push.deleteTags(tagDTO(device, "hobby", "chess"));
        assertEquals(Collections.singletonList("go"), tagsOf(device).get("hobby"));
    }

    @Test
    public void refusedRequestsReturnFailedResponse() throws Exception {
        // With an account the server does not know, sendMessage returns a failed Response with
        // code 401, data false and the push failure message instead of throwing.
        Response<Boolean> wrongAccount = new PushService(appId, "nobody", "nothing").sendMessage(message());
        assertEquals(Integer.valueOf(401), wrongAccount.getCode());
        assertEquals(Boolean.FALSE, wrongAccount.getSuccess());
        assertEquals(Boolean.FALSE, wrongAccount.getData());
        assertEquals("请求推送接口失败！", wrongAccount.getMsg());

        PushService push = new PushService(appId, "stale-access", "stale-secret");
        HashMap<String, String> stale = new HashMap<>();
        stale.put("token", "revoked");
        // A token valid for another 60 s under this account's cache key means no token request is
        // made, so the tag call itself is refused with 401 and the tag failure message.
        stale.put("validTime", String.valueOf(System.currentTimeMillis() + 60000));
        tokenCache().put("stale-access" + "stale-secret", stale);
        Response<Boolean> tagRefused = push.addTags(tagDTO("device", "hobby", "music"));
        assertEquals(Integer.valueOf(401), tagRefused.getCode());
        assertEquals("请求标签接口失败！", tagRefused.getMsg());

        // A token endpoint that answers with an empty body: the send is refused, it does not throw.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        // tokenUrl is private and static, so get and set take null as the target; its current
        // value is kept so it can be put back afterwards.
        Field tokenUrl = PushService.class.getDeclaredField("tokenUrl");
        tokenUrl.setAccessible(true);
        Object url = tokenUrl.get(null);
        try {
            // Only the token endpoint moves to the empty server. The finally block restores the
            // URL and stops that server even if the assertion fails, so later tests still reach
            // PushServer.
            tokenUrl.set(null, "http://127.0.0.1:" + empty.getAddress().getPort() + "/v1/oauth/token");
            assertEquals(Integer.valueOf(401), new PushService(appId, "empty-access", "empty-secret").sendMessage(message()).getCode());
        } finally {
            tokenUrl.set(null, url);
            empty.stop(0);
        }
    }

    @Test
    public void accountGivenInCodeIsUsed() {
        // Built from constructor arguments with its own app id and the second account, so a 200
        // here shows that these values, not the setting file's, were sent.
        PushService push = new PushService("com.garnedor.other", "other-access", "other-secret");
        push.setAudienceType(0);
        push.setEnvironment(1);
        push.setMessageType(0);
        Response<Boolean> response = push.sendMessage(message());
        assertEquals(Integer.valueOf(200), response.getCode());
        // The other account has registered no device of its own.
        assertEquals("message sent to 0 device(s)", response.getMsg());
    }

    protected static Message message() {
        return Message.builder().title("title").content("content").build();
    }

    /**
     * Fills every field except operatorType, which is left to the PushService tag method; the
     * varargs become a fixed-size list backed by the array.
     */
    private static TagDTO tagDTO(String device, String tagCode, String... tags) {
        TagDTO tagDTO = new TagDTO();
        tagDTO.setAppId(appId);
        tagDTO.setToken(device);
        tagDTO.setTagCode(tagCode);
        tagDTO.setTag(Arrays.asList(tags));
        return tagDTO;
    }

    @SuppressWarnings("unchecked")
    private static ConcurrentHashMap<String, HashMap<String, String>> tokenCache() throws Exception {
        // The generic cast is unchecked, so a different value type would fail only when an entry
        // is used.
        Field cache = PushService.class.getDeclaredField("TOKEN_CACHE");
        cache.setAccessible(true);
        return (ConcurrentHashMap<String, HashMap<String, String>>) cache.get(null);
    }

    /** Registers a device of the setting file's account, as the Android SDK does. */
    private static String registerDevice() {
        // Increments before use, so the first device sends vendor-1. The data field of the reply
        // is the device token the server assigns, which tests then use as a send target or tag
        // owner.
        registered++;
        return JSON.parseObject(HttpRequest.post(SERVER + "/v1/token").header("Authorization", accessToken())
                .body("{\"proToken\":\"vendor-" + registered + "\"}").execute().body()).getString("data");
    }

    private static JSONObject tagsOf(String device) {
        return JSON.parseObject(HttpRequest.get(SERVER + "/v1/tag/" + device).header("Authorization", accessToken())
                .execute().body()).getJSONObject("data");
    }

    private static String accessToken() {
        // Fetches a new access token on every call. The id and secret go into the query string as
        // they are, so they must hold only characters allowed there, as the test accounts do.
        return JSON.parseObject(HttpRequest.get(SERVER + "/v1/oauth/token?userName=" + accessId + "&password=" + secretKey)
                .execute().body()).getString("token");
    }
}
