/* STAND-IN for OkGo's in-memory cookie store (see com.lzy.okgo.OkGo): cookies by host and name. */
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore {

    private final Map<String, Map<String, Cookie>> cookies = new ConcurrentHashMap<>();

    public void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        Map<String, Cookie> hostCookies = cookies.computeIfAbsent(url.host(), host -> new ConcurrentHashMap<>());
        for (Cookie cookie : newCookies) {
            hostCookies.put(cookie.name(), cookie);
        }
    }

    public List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> valid = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            hostCookies.values().removeIf(cookie -> cookie.expiresAt() < System.currentTimeMillis());
            valid.addAll(hostCookies.values());
        }
        return valid;
    }
}
