/*
 * Same shape as the other callbacks: a typed result or an Exception, one method per outcome.
 */
package com.garnedor.push.callback;

/**
 * 描述：注册推送回调接口
 */
public interface RegisteredPushCallBack<T> {
    void onSuccess(T t);
    void onError(Exception e);
}
