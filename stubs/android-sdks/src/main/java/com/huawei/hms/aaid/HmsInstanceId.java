/*
 * STAND-IN for Huawei HMS's token source (the device's push service can't be had here): a token is
 * made from the app's package and the given app id; an empty app id gives none.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HmsInstanceId {

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            return "";
        }
        String key = context.getPackageName() + "/" + appId + "/" + scope;
        return "HW" + UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8));
    }

    /** The token is made from its input and kept nowhere here, so there is nothing to forget. */
    public void deleteToken(String appId, String scope) throws ApiException {
    }
}
