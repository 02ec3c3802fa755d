/*
 * Four nullable fields, code, msg, success and data, are filled one at a time through the setters,
 * which is how JSON binding fills them, or all together by failedWith. The getters read them back,
 * and toString prints every field, so an unset field shows as "null".
 */
package com.garnedor.push.model;

/**
 * The push server's answer: parsed from its JSON, or made by failedWith when the server refuses
 * the request.
 */
public class Response<T> {

    private Integer code;

    private String msg;

    private Boolean success;

    private T data;

    /**
     * Success is always false, whatever is passed in. The int code is boxed, so it is never null
     * here, and data is stored exactly as given.
     */
    public static <T> Response<T> failedWith(T data, int code, String msg) {
        Response<T> response = new Response<>();
        response.setData(data);
        response.setCode(code);
        response.setMsg(msg);
        response.setSuccess(false);
        return response;
    }

    public Integer getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    public T getData() {
        return this.data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Response(code=" + this.getCode() + ", msg=" + this.getMsg() + ", success=" + this.getSuccess() + ", data=" + this.getData() + ")";
    }
}
