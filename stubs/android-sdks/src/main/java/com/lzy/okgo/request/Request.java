/*
 * STAND-IN for OkGo's GET and POST requests (see com.lzy.okgo.OkGo): builds an OkHttp request from
 * the common and own headers and parameters, retries failed calls, and answers on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class Request<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String method;
    private final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private final HttpParams params = new HttpParams();
    private Object tag;
    private String json;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Request<T> params(HttpParams params) {
        this.params.putAll(params);
        return this;
    }

    /**
     * The mode is ignored in this stub; OkGo itself uses it to decide whether answers are read
     * from or written to its cache.
     */
    public Request<T> cacheMode(CacheMode cacheMode) {
        return this;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Request<T> upJson(String json) {
        this.json = json;
        return this;
    }

    /**
     * Only onSuccess or onError is called, on the main thread; OkGo's own callbacks also get
     * onStart before the request and onFinish after it.
     */
    public void execute(StringCallback callback) {
        OkGo okGo = OkGo.getInstance();
        HttpParams allParams = new HttpParams();
        allParams.putAll(okGo.getCommonParams());
        allParams.putAll(params);
        HttpHeaders allHeaders = new HttpHeaders();
        allHeaders.putAll(okGo.getCommonHeaders());
        allHeaders.putAll(headers);

        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().tag(tag);
        allHeaders.forEach(request::header);
        if ("POST".equals(method)) {
            if (json != null) {
                request.post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                allParams.forEach(form::add);
                request.post(form.build());
            }
        } else {
            allParams.forEach(httpUrl::addQueryParameter);
        }
        call(okGo.getOkHttpClient(), request.url(httpUrl.build()).build(), okGo.getRetryCount(), callback);
    }

    private void call(OkHttpClient client, okhttp3.Request request, int retries, StringCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retries > 0) {
                    call(client, request, retries - 1, callback);
                } else {
                    MAIN.post(() -> callback.onError(new Response<>(null)));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String body = response.body().string();
                boolean successful = response.isSuccessful();
                MAIN.post(() -> {
                    if (successful) {
                        callback.onSuccess(new Response<>(body));
                    } else {
                        callback.onError(new Response<>(body));
                    }
                });
            }
        });
    }
}
