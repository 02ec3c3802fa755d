/*
 * Generic callback: onSuccess receives a result of type T, onError an Exception.
 */
package com.garnedor.push.callback;

public interface GetTagCallBack<T> {

    void onSuccess(T t);

    void onError(Exception e);
}
