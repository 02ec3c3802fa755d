/*
 * Two-outcome callback: a typed result on success, otherwise the Exception raised.
 */
package com.garnedor.push.callback;

/**
 * 描述：初始化回调类
 */
public interface InitializationCallBack<T> {
    void onSuccess(T t);
    void onError(Exception e);
}
