/*
 * STAND-IN for OkGo's SPCookieStore (see com.lzy.okgo.OkGo): it keeps its cookies in memory only; the SDK
 * replaces it with a MemoryCookieStore right after making it.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;

public class SPCookieStore extends MemoryCookieStore {

    public SPCookieStore(Context context) {
    }
}
