/* STAND-IN for OkGo's cache modes (see com.lzy.okgo.OkGo). */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE
}
