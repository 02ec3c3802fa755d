/*
 * Drives ManagerPush under Robolectric against a PushServer in the same JVM, on the port taken
 * from HttpConfig.baseIp, which knows a single account. Before each test, a new ManagerPush goes
 * into the static singleton field and the static hwToken event is replaced. startHost sets
 * Build.BRAND and MANUFACTURER and creates HostActivity, whose onCreate runs initialize. Because
 * the licence check then refuses, helpers set initCallback and call the private initChannel by
 * reflection. Result turns the asynchronous callbacks into values by running the main looper until
 * one answers.
 */
package com.garnedor.push.manager;

import android.os.Build;
import android.os.Looper;

import com.garnedor.push.bean.ResponseResult;
import com.garnedor.push.bean.SettingInfoBean;
import com.garnedor.push.callback.GetTagCallBack;
import com.garnedor.push.callback.InitializationCallBack;
import com.garnedor.push.callback.RegisteredPushCallBack;
import com.garnedor.push.callback.TagCallBack;
import com.garnedor.push.callback.UnRegisteredPushCallBack;
import com.garnedor.push.common.HttpConfig;
import com.garnedor.push.error.ApiException;
import com.garnedor.push.error.PushError;
import com.garnedor.push.example.HostActivity;
import com.garnedor.push.huawei.HWPushMessageService;
import com.garnedor.push.utils.SingleLiveEvent;
import com.garnedor.pushserver.PushServer;
import com.meizu.cloud.pushsdk.PushManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Initialize, the vendor channels, registering, cancelling, tags and the SDK version, through
 * ManagerPush as the example host calls it, against the push server replacement. The licence check
 * refuses the host (no licence code is made); the steps behind it are then called by the test
 * itself, as initialize calls them when the check passes.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerPushTest {

    private static PushServer server;
    private ManagerPush push;
    private HostActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port is read from the SDK's own base address so its requests land here;
        // example-access is the only account, so the host's settings must carry it.
        server = new PushServer(URI.create(HttpConfig.baseIp).getPort(),
                Collections.singletonMap("example-access", "example-secret")).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshManagerPush() {
        // A new instance per test keeps the tokens and settings of one test out of the next;
        // hwToken is static as well and is reset for the same reason.
        push = new ManagerPush();
        ReflectionHelpers.setStaticField(ManagerPush.class, "managerPush", push);
        ManagerPush.hwToken = new SingleLiveEvent<>();
    }

    @Test
    public void initializeRefusesNullArgumentsAndMissingOrInvalidLicence() throws Exception {
        // A null activity is refused with a RuntimeException; the null callback is checked the
        // same way once a host exists.
        assertThrows(RuntimeException.class, () -> push.initialize(null, new Result<>()));
        startHost("google", "Google");
        assertThrows(RuntimeException.class, () -> push.initialize(activity, null));

        Result<Boolean> missing = new Result<>();
        push.initialize(activity, missing);
        // With no licence code set, the check fails with AUTHORIZE_CLIENT_LICENSE_CODE_INVALIDE.
        assertEquals(PushError.AUTHORIZE_CLIENT_LICENSE_CODE_INVALIDE.getCode(), missing.code());

        // settings() returns the bean that initialize reads, so a code that is present but not
        // accepted reaches the check and gives -20001 with the SDK未授权 message.
        settings().setCLIENT_LICENSE_CODE("bm90IGEgbGljZW5jZQ==");
        Result<Boolean> invalid = new Result<>();
        push.initialize(activity, invalid);
        assertEquals(-20001, invalid.code());
        assertEquals("SDK未授权", ((Exception) invalid.await()).getMessage());
    }

    @Test
    public void sdkVersion() {
        assertEquals("1.1.0", ManagerPush.getInstance().getSdkVersion());
    }

    @Test
    public void eachBrandsVendorTokenBuysTheServerToken() throws Exception {
        // Each pair is BRAND then MANUFACTURER. In the last two rows the brand matches no check,
        // so only the manufacturer checks can pick the channel.
        String[][] brands = {{"HUAWEI", "HUAWEI"}, {"HONOR", "HONOR"}, {"Xiaomi", "Xiaomi"}, {"blackshark", "blackshark"},
                {"meizu", "meizu"}, {"google", "OPPO"}, {"google", "vivo"}};
        for (String[] brand : brands) {
            // Each pass resets the singleton and the host so one channel's tokens cannot satisfy
            // the next; success leaves mChannelToken non-empty and mXlxToken set.
            freshManagerPush();
            startHost(brand[0], brand[1]);
            assertEquals(brand[1], true, initChannelBehindLicence().await());
            assertNotEquals("", ReflectionHelpers.getField(push, "mChannelToken"));
            assertNotNull(ReflectionHelpers.getField(push, "mXlxToken"));
        }
        freshManagerPush();
        startHost("google", "Google");
        // A device matching no brand or manufacturer check ends with PUSH_NULL.
        assertEquals(PushError.PUSH_NULL.getCode(), initChannelBehindLicence().code());
    }

    @Test
    public void wrongAccountAndEmptyVendorTokenAreRefused() throws Exception {
        startHost("meizu", "meizu");
        // A key the server does not pair with the access id makes the server refuse the account,
        // which is reported as ID_KEY_CANCEL.
        settings().setGARNEDOR_ACCESS_KEY("wrong-secret");
        assertEquals(PushError.ID_KEY_CANCEL.getCode(), initChannelBehindLicence().code());

        freshManagerPush();
        startHost("HUAWEI", "HUAWEI");
        // With HW_APP_ID emptied, initChannel ends with HW_TOKEN_NULL.
        settings().setHW_APP_ID("");
        assertEquals(PushError.HW_TOKEN_NULL.getCode(), initChannelBehindLicence().code());
    }

    @Test
    public void huaweiTokenRefreshReachesTheObserverAndTheServerToken() throws Exception {
        startHost("google", "Google");
        Result<Boolean> result = new Result<>();
        // Only initCallback is set and initChannel is not run, so both the success and the stored
        // mChannelToken come from onNewToken alone.
        ReflectionHelpers.setField(push, "initCallback", result);
        Robolectric.setupService(HWPushMessageService.class).onNewToken("refreshed-hw-token");
        assertEquals(true, result.await());
        assertEquals("refreshed-hw-token", ReflectionHelpers.getField(push, "mChannelToken"));
    }

    @Test
    public void registerPushHandsBackTheServersDeviceToken() throws Exception {
        Result<String> early = new Result<>();
        push.registerPush(early);
        // Before any host starts, registerPush fails with SDK_NOT_INITIALIZE.
        assertEquals(PushError.SDK_NOT_INITIALIZE.getCode(), early.code());

        startHost("meizu", "meizu");
        // A started host has settings but, with the licence refused, no channel token, so
        // registerPush gives VENDOR_TOKEN_NONENTITY.
        Result<String> noVendorToken = new Result<>();
        push.registerPush(noVendorToken);
        assertEquals(PushError.VENDOR_TOKEN_NONENTITY.getCode(), noVendorToken.code());

        // After initChannel succeeds, registerPush hands back a non-empty device token from the
        // server.
        assertFalse(registerBehindLicence().isEmpty());
    }

    @Test
    public void cancelPushForgetsTheDeviceAndUnregistersTheVendor() throws Exception {
        registerBehindLicence();
        // Registering left a push id in the channel library's PushManager; the successful cancel
        // must clear it.
        assertNotNull(PushManager.getPushId(activity));
        Result<Boolean> cancelled = new Result<>();
        push.cancelPush(cancelled);
        assertEquals(true, cancelled.await());
        assertNull(PushManager.getPushId(activity));

        Result<Boolean> again = new Result<>();
        // A second cancel, with the device already forgotten, gives CANCLE_RESIGER.
        push.cancelPush(again);
        assertEquals(PushError.CANCLE_RESIGER.getCode(), again.code());
    }

    @Test
    public void tagsAreAddedUpdatedDeletedAndRead() throws Exception {
        Result<ResponseResult> early = new Result<>();
        push.addTag("hobby", Collections.singletonList("music"), early);
        assertEquals(PushError.SDK_NOT_INITIALIZE.getCode(), early.code());

        registerBehindLicence();
        Result<ResponseResult> added = new Result<>();
        push.addTag("hobby", Arrays.asList("music", "film"), added);
        assertTrue(((ResponseResult) added.await()).isSuccess());
        // The server hands the values back as film, music, not in the order they were sent.
        assertEquals(Arrays.asList("film", "music"), tags().get("hobby"));

        Result<ResponseResult> updated = new Result<>();
        push.updateTag("hobby", Collections.singletonList("chess"), updated);
        updated.await();
        assertEquals(Collections.singletonList("chess"), tags().get("hobby"));

        Result<ResponseResult> deleted = new Result<>();
        push.deleteTag("hobby", Collections.singletonList("chess"), deleted);
        deleted.await();
        // Removing the last value removes the tag code too, so getTag returns an empty map.
        assertTrue(tags().isEmpty());
    }

    private void startHost(String brand, String manufacturer) {
        // Build fields are static, so they are set before the activity is built; onCreate then
        // runs initialize under this brand and manufacturer.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    private SettingInfoBean settings() {
        return ReflectionHelpers.getField(push, "settingInfoBean");
    }

    /** The step that initialize takes once the licence check passes. */
    private Result<Boolean> initChannelBehindLicence() {
        Result<Boolean> result = new Result<>();
        // initCallback is set first because initChannel reports through it; calling initChannel
        // directly skips the licence check that refuses the host.
        ReflectionHelpers.setField(push, "initCallback", result);
        ReflectionHelpers.callInstanceMethod(push, "initChannel");
        return result;
    }

    private String registerBehindLicence() throws Exception {
        // Uses the brand and manufacturer pair whose channel succeeds in these tests, then
        // registers and returns the device token as a String.
        startHost("meizu", "meizu");
        assertEquals(true, initChannelBehindLicence().await());
        Result<String> registered = new Result<>();
        push.registerPush(registered);
        return (String) registered.await();
    }

    @SuppressWarnings("unchecked")
    private Map<String, List<String>> tags() throws Exception {
        Result<ResponseResult> result = new Result<>();
        push.getTag(result);
        // The data bound from the getTag reply is used as a map from tag code to value list; the
        // cast is unchecked.
        return (Map<String, List<String>>) ((ResponseResult) result.await()).getData();
    }

    /** Records the first answer of any of the SDK's callbacks; await runs the main looper until it comes. */
    static class Result<T> implements InitializationCallBack<T>, RegisteredPushCallBack<T>,
            UnRegisteredPushCallBack<T>, TagCallBack<T>, GetTagCallBack<T> {
        /**
         * Holds either a T or an Exception. compareAndSet from null keeps only the first answer,
         * so a null success value looks the same as no answer yet.
         */
        private final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public void onSuccess(T t) {
            value.compareAndSet(null, t);
        }

        @Override
        public void onError(Exception e) {
            value.compareAndSet(null, e);
        }

        Object await() throws InterruptedException {
            // Runs at most 500 rounds of queued main-looper tasks, each followed by a 20 ms sleep,
            // about 10 s in all, which gives background requests time to post their answers. The
            // held value is then returned, or null on timeout.
            for (int i = 0; i < 500 && value.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return value.get();
        }

        int code() throws InterruptedException {
            // Assumes the answer was an error: a success value makes the cast throw, and a
            // timeout's null makes getCode throw.
            return ((ApiException) await()).getCode();
        }
    }
}
