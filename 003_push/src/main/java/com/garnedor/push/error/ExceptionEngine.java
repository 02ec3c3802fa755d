/*
 * Turns failures into ApiException values with a numeric code and a display message:
 * handleException classifies any Throwable by type, and getApiException copies an IError such as a
 * PushError constant.
 */
package com.garnedor.push.error;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

/**
 * 描述：异常转化类
 */
public class ExceptionEngine {

    public static ApiException handleException(Throwable e) {
        ApiException ex;
        // Every call also prints the stack trace to standard error.
        e.printStackTrace();
        // Codes: 1001 parsing, 1002 connection or DNS, 1005 TLS handshake, 1006 timeout, 1000
        // anything else; the constructor keeps the raw message, then setMessage swaps in the
        // display text.
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e.getMessage(), 1001);
            ex.setMessage("数据异常");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ApiException(e.getMessage(), 1002);
            ex.setMessage("无法连接到服务器");
        } else if (e instanceof SSLHandshakeException) {
            ex = new ApiException(e.getMessage(), 1005);
            ex.setMessage("证书出错");
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(e.getMessage(), 1006);
            ex.setMessage("网络连接超时");
        } else {
            ex = new ApiException(e.getMessage(), 1000);
            // A null or empty message falls back to the generic unknown-error text.
            ex.setMessage(TextUtils.isEmpty(e.getMessage())?"未知错误":e.getMessage());
        }
        return ex;
    }

    public static ApiException getApiException(IError error) {
        return new ApiException(error.getMsg(), error.getCode());
    }
}
