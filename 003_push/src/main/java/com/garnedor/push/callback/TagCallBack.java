/*
 * Identical in shape to GetTagCallBack but a distinct type, so the two aren't interchangeable.
 */
package com.garnedor.push.callback;

public interface TagCallBack<T> {

    void onSuccess(T t);

    void onError(Exception e);
}
