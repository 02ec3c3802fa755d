/*
 * Has only getters, so only reflection-based binding fills it; a key missing from the JSON leaves
 * code 0, token null, success false and data null.
 */
package com.garnedor.push.bean;

/**
 * 服务端返回的数据：code、token(获取access token时)、success、data
 */
public class ResponseResult {

    private int code;
    private String token;
    private boolean success;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }
}
