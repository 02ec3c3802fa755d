/*
 * Reports either a typed success value or the Exception that caused failure.
 */
package com.garnedor.push.callback;

/**
 * 描述：取消注册回调类
 */
public interface UnRegisteredPushCallBack<T> {
    void onSuccess(T t);
    void onError(Exception e);
}
