package com.garnedor.push.service;

import org.junit.BeforeClass;

/**
 * The shared jobs through 002's own PushService and SendMessageDemo. The server knows only the
 * account of 002's own setting file, so these pass only when that file is the one read.
 */
public class AgilePushServiceTest extends PushServiceJobs {

    @BeforeClass
    public static void startServer() throws Exception {
        startServer("agile-access", "agile-secret", "com.garnedor.agile");
    }
}
