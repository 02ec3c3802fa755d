/*
 * STAND-IN for OkGo's DBCookieStore (see com.lzy.okgo.OkGo): it keeps its cookies in memory only; the SDK
 * replaces it with a MemoryCookieStore right after making it.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;

public class DBCookieStore extends MemoryCookieStore {

    public DBCookieStore(Context context) {
    }
}
