/*
 * Keeps the error code and its own copy of the message; getMessage returns that copy, so
 * setMessage changes what callers see while Throwable's detail message stays as built.
 */
package com.garnedor.push.error;

/**
 * 描述：回调onError收到的异常，带错误码
 */
public class ApiException extends Exception {

    private final int code;
    private String message;

    public ApiException(String msg, int code) {
        super(msg);
        this.code = code;
        this.message = msg;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
