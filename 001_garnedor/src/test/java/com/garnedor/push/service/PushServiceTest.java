package com.garnedor.push.service;

import cn.hutool.http.HttpException;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The shared jobs through 001's PushService and SendMessageDemo, and the send timeout. */
public class PushServiceTest extends PushServiceJobs {

    @BeforeClass
    public static void startServer() throws Exception {
        startServer("demo-access", "demo-secret", "com.garnedor.demo");
    }

    @Test(timeout = 10000)
    public void nonPositiveTimeoutBecomesThreeSeconds() throws Exception {
        PushService push = PushService.builder().audienceType(0).build();
        push.sendMessage(message());
        Field pushUrl = PushService.class.getDeclaredField("pushUrl");
        pushUrl.setAccessible(true);
        Object url = pushUrl.get(null);
        // A server that accepts the connection and never answers: only the timeout ends the call.
        try (ServerSocket silent = new ServerSocket(0)) {
            pushUrl.set(null, "http://127.0.0.1:" + silent.getLocalPort() + "/v1/");
            long start = System.currentTimeMillis();
            assertThrows(HttpException.class, () -> push.sendMessage(message(), 0));
            assertTrue(System.currentTimeMillis() - start >= 2900);
        } finally {
            pushUrl.set(null, url);
        }
    }
}
