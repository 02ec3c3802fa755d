package com.garnedor.push.common;

public class HttpConfig {
    // The system property garnedor.push.baseIp points the SDK at another server, such as one on this machine
    public static String baseIp = System.getProperty("garnedor.push.baseIp", "https://203.0.113.10:8096");

//    获取access token
    public static String getToken = baseIp + "/v1/oauth/token";

//    注册推送token
    public static String registeredPushToken = baseIp + "/v1/token";

//    删除推送token
    public static String deletePushToken = baseIp + "/v1/token/delete";

//    获取设备标签
    public static String getTags = baseIp + "/v1/tag";
}
