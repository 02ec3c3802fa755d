/*
 * Runs under Robolectric and checks four paths of the push SDK against shadowed Android services:
 * the Meizu and vivo receivers' notifications reaching the host receiver as broadcasts,
 * PublicTool's device description, SimUtil's SMS sending with its progress messages, and
 * ExceptionEngine's mapping of exceptions to codes and messages. setUp gives every test the
 * application, the shadow TelephonyManager and the phone-state permission. Each test sets shadow
 * state, calls the code and idles the main looper before reading results, since broadcasts and
 * handler messages are only delivered when that looper runs.
 */
package com.garnedor.push.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;


import com.garnedor.push.bean.MobileClient;
import com.garnedor.push.error.ApiException;
import com.garnedor.push.error.ExceptionEngine;
import com.garnedor.push.example.HostMessageReceiver;
import com.garnedor.push.meizu.MZPushMessageReceiver;
import com.garnedor.push.vivo.VIVOPushMessageReceiver;
import com.android.internal.telephony.ISms;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.vivo.push.model.UPSNotificationMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vendor receivers' notification broadcasts to the host, the device description, SMS sending
 * and the error mapping. Robolectric's shadows stand for the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceToolsTest {

    private Application app;
    /**
     * Shadow of the application's TelephonyManager; tests set the SIM state, device id and
     * subscriber id on it before calling the code under test.
     */
    private ShadowTelephonyManager telephony;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        // Granted up front so that reading the device id and subscriber id from the shadow
        // TelephonyManager is permitted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void vendorNotificationsReachTheHostsReceiver() {
        new MZPushMessageReceiver().onNotificationClicked(app, new MzPushMessage("title", "content", 7, "https://example.org/7"));
        // HostMessageReceiver keeps only the last action and message in static fields, so each
        // send is followed by idle and checked before the next send overwrites them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("JXD_CLICKED_MESSAGE", HostMessageReceiver.lastAction);
        assertEquals("title", HostMessageReceiver.lastMessage.getTitle());
        assertEquals("content", HostMessageReceiver.lastMessage.getContent());
        // The int notify id 7 reaches the host as the string "7", and the message's self-defined
        // content string becomes the url.
        assertEquals("7", HostMessageReceiver.lastMessage.getNotifyId());
        assertEquals("https://example.org/7", HostMessageReceiver.lastMessage.getUrl());

        // An arrival gives the common action instead of the clicked one.
        new MZPushMessageReceiver().onNotificationArrived(app, new MzPushMessage("arrived", "content", 8, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("JXD_COMMON_MESSAGE", HostMessageReceiver.lastAction);
        assertEquals("arrived", HostMessageReceiver.lastMessage.getTitle());

        // vivo's long id 42 becomes the notify id "42", and the fourth argument becomes the url.
        new VIVOPushMessageReceiver().onNotificationMessageClicked(app, new UPSNotificationMessage("vivo", "text", 42L, "cover.png"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("JXD_CLICKED_MESSAGE", HostMessageReceiver.lastAction);
        assertEquals("42", HostMessageReceiver.lastMessage.getNotifyId());
        assertEquals("cover.png", HostMessageReceiver.lastMessage.getUrl());
    }

    @Test
    public void mobileClientDescribesTheDevice() {
        // Build.MODEL and Build.VERSION.RELEASE are static final fields, so they are set by
        // reflection.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "Pixel Test");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", "15");
        // No SIM and no device id: the sim field gets the no-SIM text and the imei falls back to
        // the deviceTag stored in the default preferences.
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        telephony.setDeviceId(null);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("deviceTag", "tag-1").commit();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();

        MobileClient client = PublicTool.getMobileClient(app);
        assertEquals("Pixel Test", client.getDevice());
        // deviceType is read from the client's Gson JSON form rather than through a getter.
        assertEquals("Android", new Gson().toJsonTree(client).getAsJsonObject().get("deviceType").getAsString());
        assertEquals("15", client.getOsVersion());
        // Height comes first, then width, joined by an asterisk, so a 1920 by 1080 screen gives
        // "1920*1080".
        assertEquals(metrics.heightPixels + "*" + metrics.widthPixels, client.getResolution());
        assertEquals("没SIM卡", client.getSim());
        assertEquals("1.0.3", client.getAppVersion());
        assertEquals("tag-1", client.getImei());
        assertEquals(3, PublicTool.getVersion(app));

        // With the SIM ready, the imei is the device id and the sim field is the subscriber id.
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setDeviceId("860000000000001");
        telephony.setSubscriberId("460001234567890");
        client = PublicTool.getMobileClient(app);
        assertEquals("860000000000001", client.getImei());
        assertEquals("460001234567890", client.getSim());
    }

    @Test
    public void smsGoesToEachNumberInPartsWithProgress() {
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        // The phone's SMS service, which splitting a long text asks for the SMS subscription (1).
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
                new Class<?>[]{ISms.class}, (proxy, method, args) -> method.getReturnType() == int.class ? (Object) 1
                        : method.getReturnType() == boolean.class ? (Object) false : new Binder()));
        List<Message> progress = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the looper recycles each Message once handleMessage returns,
                // which would clear what and data in the list.
                progress.add(Message.obtain(msg));
            }
        };
        char[] text = new char[140];
        Arrays.fill(text, '短');
        SimUtil simUtil = new SimUtil(app, handler);
        // The empty entry between the two commas counts for nothing: the progress below reports
        // two numbers.
        simUtil.sendSMS("10086,,10010", new String(text));
        // The shadow SmsManager only records sends, so the last recorded destination shows the
        // second number was reached.
        ShadowSmsManager.TextSmsParams last = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10010", last.getDestinationAddress());

        // Two numbers, and 140 Chinese characters go in three parts each: the phone reports each sent part.
        sentParts(6);
        // Four messages, what 1 three times and then what 2: the first carries num 2, the third
        // current 1, and the last the completion text. 140 UCS-2 characters exceed the 70 that fit
        // in one part, and at 67 per part of a long text they split into 67 + 67 + 6, three parts.
        assertEquals(Arrays.asList(1, 1, 1, 2), progress.stream().map(m -> m.what).collect(java.util.stream.Collectors.toList()));
        assertEquals(2, progress.get(0).getData().getInt("num"));
        assertEquals(1, progress.get(2).getData().getInt("current"));
        assertEquals("短信发送完毕", progress.get(3).getData().getString("msg"));

        // Sent again: 100 plain characters go in one part, counted once.
        progress.clear();
        char[] plain = new char[100];
        Arrays.fill(plain, 'x');
        // 100 GSM characters fit in the 160 of one part, so a single reported part finishes the
        // number.
        simUtil.sendSMS("10086", new String(plain));
        sentParts(1);
        assertEquals(Arrays.asList(1, 1, 2), progress.stream().map(m -> m.what).collect(java.util.stream.Collectors.toList()));

        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // The handler is null here; with no SIM the only result checked is the toast.
        new SimUtil(app, null).sendSMS("10086", "hello");
        assertEquals("请插入SIM卡", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The shadow SmsManager fires no sent intents, so each call plays the phone's report for one
     * part: an ordered SENT_SMS_ACTION broadcast with initial result RESULT_OK, then idle so the
     * registered receiver runs.
     */
    private void sentParts(int parts) {
        for (int part = 0; part < parts; part++) {
            app.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void exceptionsMapToApiCodes() {
        // Parse failures give 1001, and both a refused connection and an unknown host give 1002.
        assertApi(1001, "数据异常", new JsonParseException("bad json"));
        assertApi(1002, "无法连接到服务器", new ConnectException("refused"));
        assertApi(1002, "无法连接到服务器", new UnknownHostException("nowhere"));
        assertApi(1005, "证书出错", new SSLHandshakeException("bad certificate"));
        assertApi(1006, "网络连接超时", new SocketTimeoutException("slow"));
        // Any other exception gives 1000 with its own message, or the fixed unknown-error text
        // when its message is null.
        assertApi(1000, "boom", new IllegalStateException("boom"));
        assertApi(1000, "未知错误", new IllegalStateException());
    }

    private static void assertApi(int code, String message, Throwable e) {
        ApiException api = ExceptionEngine.handleException(e);
        assertEquals(code, api.getCode());
        assertEquals(message, api.getMessage());
    }
}
