/*
 * Sets up push for this app. It checks a license code from the manifest, picks the vendor push
 * channel that matches the device brand, and trades the configured access id and key for a backend
 * token. It then lets the caller register, cancel and tag the device against that backend. The
 * shared instance carries its state across calls in mActivity, mChannelToken, mXlxToken and
 * mDeviceToken. The calls must run in order: initialize, then wait for initCallback.onSuccess,
 * then registerPush, and only then getTag, the tag methods or cancelPush. Vendor tokens arrive
 * asynchronously, from direct returns, SDK callbacks, a local broadcast or the hwToken event, and
 * every path ends in getXlxToken.
 */
package com.garnedor.push.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.garnedor.push.bean.DeviceTokenBean;
import com.garnedor.push.bean.MobileClient;
import com.garnedor.push.bean.ResponseResult;
import com.garnedor.push.bean.SettingInfoBean;
import com.garnedor.push.bean.TagBean;
import com.garnedor.push.callback.GetTagCallBack;
import com.garnedor.push.callback.InitializationCallBack;
import com.garnedor.push.callback.RegisteredPushCallBack;
import com.garnedor.push.callback.TagCallBack;
import com.garnedor.push.callback.UnRegisteredPushCallBack;
import com.garnedor.push.common.HttpConfig;
import com.garnedor.push.encrpty.RSAUtils;
import com.garnedor.push.error.ExceptionEngine;
import com.garnedor.push.error.IError;
import com.garnedor.push.error.PushError;
import com.garnedor.push.utils.AppUtil;
import com.garnedor.push.utils.ChannelUtils;
import com.garnedor.push.utils.GsonUtil;
import com.garnedor.push.utils.PublicTool;
import com.garnedor.push.utils.SettingInfoUtil;
import com.garnedor.push.utils.SingleLiveEvent;
import com.garnedor.push.xiaomi.XMPushMessageReceiver;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.meizu.cloud.pushsdk.PushManager;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Every public method works on the one static instance, so tokens obtained by one call stay
 * available to later calls until they are overwritten.
 */
public class ManagerPush {

    /**
     * Set only by initialize. A null value here is what registerPush and bindingTag report as
     * SDK_NOT_INITIALIZE.
     */
    private Activity mActivity;
    /**
     * 设备令牌，设备注册成功返回
     */
    private String mDeviceToken = "";
    /**
     * 厂商渠道令牌
     */
    private String mChannelToken = "";
    /**
     * 网苏后台提供的token
     */
    private String mXlxToken;
    /**
     * 初始化回调
     */
    private InitializationCallBack<Boolean> initCallback;
    /**
     * 通过meta-data拿到的appId和appKey和biu等数据
     */
    private SettingInfoBean settingInfoBean;
    // 初始化ManagerPush
    private static ManagerPush managerPush = new ManagerPush();

    /**
     * Shared static event that other code can post a token to. Once initialize attaches its
     * observer, a non-empty value becomes the channel token and starts getXlxToken, and an empty
     * value reports HW_TOKEN_NULL.
     */
    public static SingleLiveEvent<String> hwToken = new SingleLiveEvent<>();

    /**
     * 初始化华为推送必须获取上下文
     *
     * @param activity 应用Activity
     */
    public void initialize(AppCompatActivity activity, InitializationCallBack<Boolean> callBack) {
        mActivity = activity;
        initCallback = callBack;
        // Both arguments are required. The fields are assigned just above, so they already hold
        // the new, possibly null, values when the RuntimeException is thrown.
        if (null == mActivity || null == initCallback) {
            throw new RuntimeException("方法initialize参数不能为null");
        }
        // The observer is attached from the UI thread and is keyed to the activity passed in, so
        // it is attached anew on each initialize call.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hwToken.observe(activity, token -> {
                    if (!TextUtils.isEmpty(token)) {
                        mChannelToken = token;
                        getXlxToken();
                    } else {
                        initCallback.onError(ExceptionEngine.getApiException(PushError.HW_TOKEN_NULL));
                    }
                });
            }
        });
        // OkGo must be configured before any request goes out. The receiver is registered before
        // initChannel, so a token broadcast that follows a quick registration still has a
        // listener.
        initOkGo();
        registerMiBroadcast();
        // auth runs synchronously. Channel setup starts only on PUSH_AUTH_SUCCESS; any other
        // status is handed to the callback unchanged, and initialization stops there.
        IError authStatus = auth();
        if (authStatus == PushError.PUSH_AUTH_SUCCESS) {
            initChannel();
        } else {
            initCallback.onError(ExceptionEngine.getApiException(authStatus));
        }
    }

    /**
     * 用于获取AndroidManifest.xml文件内配置
     *
     * @return SettingInfoBean
     */
    private SettingInfoBean getSettingInfos() {
        // Reads the meta-data once and caches it. This needs mActivity to be set, because the
        // lookup goes through that context. The "1" argument is passed on as it stands.
        if (settingInfoBean == null) {
            settingInfoBean = SettingInfoUtil.getMetaDataSettingInfo(mActivity, "1");
        }
        return settingInfoBean;
    }
    /**
     * 校验授权码
     *
     * @return PushError 获取的状态码
     */
    private IError auth() {
        /**
         * 报错提示
         */
        IError authStatus = PushError.PUSH_AUTH_SUCCESS;
        /**
         * RSA解密需要的公钥
         */
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCs4eT3dRA4MxSmBBJuzCKHxpOTBD1Rgxpic3UgoYx03W3sy9bCHkO0QSOAqj1G4GxVMdA3PGAuRdpSduBzS8Pl6aYokVlp+eZWf8I+kzu1+GieMZHP24zbwbS5BsSZ3AvXdUgI+5y8E8GP+lcP967MtsrM9fPb3gdxSrorSFOZXwIDAQAB";
        // The license code comes from the manifest meta-data read by getSettingInfos. A missing or
        // empty value fails before any decryption.
        String clientLicenseCode = getSettingInfos().getCLIENT_LICENSE_CODE();
        //非空、格式判断
        if (TextUtils.isEmpty(clientLicenseCode)) {
            authStatus = PushError.AUTHORIZE_CLIENT_LICENSE_CODE_INVALIDE;
            return authStatus;
        }
        try {
            // Base64 without line wrapping, then RSA public-key decryption. A bad encoding, wrong
            // key or bad padding throws, and the catch below maps that to INVALIDE.
            byte[] decryptedBytes = RSAUtils.publicDecrypt(Base64.decode(clientLicenseCode, Base64.NO_WRAP), RSAUtils.getPublicKey(publicKey));
            String clcode = new String(decryptedBytes);
            //非空、格式判断
            if (TextUtils.isEmpty(clcode)) {
                authStatus = PushError.AUTHORIZE_CLIENT_LICENSE_CODE_INVALIDE;
                return authStatus;
            }
            // The expected plain text is "packageName@yyyyMMdd". For example,
            // "com.example.app@20301231" gives the appId "com.example.app" and the expiry string
            // "20301231235959", the last second of that day. Text made only of "@" splits to an
            // empty array, so reading index 0 throws and also ends as INVALIDE.
            String[] clcArray = clcode.split("@");
            String appId = clcArray[0];
            // time stays 0 when there is no date part. The expiry test below is also guarded by
            // clcArray.length > 1, so a license without a date does not expire.
            long time = 0;
            if(clcArray.length > 1){
                String expirationDate = clcArray[1] + "235959";
                String pattern = "yyyyMMddHHmmss";
                // The pattern has no zone, so the cut-off is the end of the day in the device's
                // default time zone. An unparseable date throws ParseException into the catch.
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                time = format.parse(expirationDate).getTime();
            }
            // The first part must equal this app's package name. A wrong package is reported as
            // WRONG even when the date has also passed.
            if (!AppUtil.getMetaData(mActivity).packageName.equals(appId)) {
                authStatus = PushError.AUTHORIZE_CLIENT_LICENSE_CODE_WRONG;
            } else if (clcArray.length > 1 && (System.currentTimeMillis() >= time)) {
                authStatus = PushError.AUTHORIZE_CLIENT_LICENSE_CODE_EXPIRE;
            } else {
                authStatus = PushError.PUSH_AUTH_SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
            authStatus = PushError.AUTHORIZE_CLIENT_LICENSE_CODE_INVALIDE;
        }
        return authStatus;
    }

    /**
     * 通过网苏的appId和key获取网苏token
     */
    private void getXlxToken() {
        // The configured access id and key are sent as the userName and password query parameters.
        String userName = getSettingInfos().getGARNEDOR_ACCESS_ID();
        String password = getSettingInfos().getGARNEDOR_ACCESS_KEY();
        // Missing credentials fail at once with ID_KEY_CANCEL and no request is made.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            initCallback.onError(ExceptionEngine.getApiException(PushError.ID_KEY_CANCEL));
            return;
        }
        HttpParams params = new HttpParams();
        params.put("userName", userName);
        params.put("password", password);
        OkGo.<String>get(HttpConfig.getToken)
                .params(params)
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response) {
                            ResponseResult bean = GsonUtil.getInstance().fromJson(response.body(), ResponseResult.class);
                            // Code 200 is the only route in this class to initCallback.onSuccess.
                            // Until it runs, mXlxToken stays empty and registerPush refuses with
                            // REQUEST_TOKEN_NOT.
                            int code = bean.getCode();
                            if (code == 200) {
                                mXlxToken = bean.getToken();
                                initCallback.onSuccess(true);
                            } else if (code == 400) {
                                initCallback.onError(ExceptionEngine.getApiException(PushError.ID_KEY_CANCEL));
                            } else {
                                initCallback.onError(ExceptionEngine.getApiException(PushError.NETWORK_CANCEL));
                            }
                        } else {
                            initCallback.onError(ExceptionEngine.getApiException(PushError.ID_KEY_CANCEL));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        initCallback.onError(ExceptionEngine.getApiException(PushError.NETWORK_CANCEL));
                    }
                });
    }

    /**
     * 对外提供的注册推送token
     *
     * @param registeredPushCallBack 注册推送回调
     */
    public void registerPush(final RegisteredPushCallBack<String> registeredPushCallBack) {
        // The app id is read only when mActivity is set, because getSettingInfos reads meta-data
        // through it.
        String appId = mActivity == null ? null : getSettingInfos().getGARNEDOR_APP_ID();
        // Preconditions are checked in a fixed order: initialized, then channel token, then
        // backend token, then app id. Only the first one that fails is reported.
        if (mActivity == null) {
            registeredPushCallBack.onError(ExceptionEngine.getApiException(PushError.SDK_NOT_INITIALIZE));
            return;
        } else if (TextUtils.isEmpty(mChannelToken)) {
            registeredPushCallBack.onError(ExceptionEngine.getApiException(PushError.VENDOR_TOKEN_NONENTITY));
            return;
        } else if (TextUtils.isEmpty(mXlxToken)) {
            registeredPushCallBack.onError(ExceptionEngine.getApiException(PushError.REQUEST_TOKEN_NOT));
            return;
        } else if (TextUtils.isEmpty(appId)) {
            registeredPushCallBack.onError(ExceptionEngine.getApiException(PushError.GARNEDOR_APP_ID_NONENTITY));
            return;
        }
        MobileClient mobileClient = PublicTool.getMobileClient(mActivity);
        DeviceTokenBean bean = new DeviceTokenBean();
        bean.setAppId(appId);
        bean.setAppVersion(mobileClient.getAppVersion());
        bean.setDevice(mobileClient.getDevice());
        bean.setImei(mobileClient.getImei());
        bean.setOsVersion(mobileClient.getOsVersion());
        // Each channel is encoded as a number for the backend. HMS brands are 0, Xiaomi or
        // BlackShark 1, Meizu 2, Oppo 3, vivo 4, and any other device keeps 20. For example, an
        // Honor device sends proType 0 together with its HMS token.
        int channelType = 20;
        if (ChannelUtils.isBrandHuaWei() || ChannelUtils.isBrandHonor()) {
            channelType = 0;
        } else if (ChannelUtils.isBrandBlackShark() || ChannelUtils.isBrandXiaoMi()) {
            channelType = 1;
        } else if (ChannelUtils.isBrandMeiZu()) {
            channelType = 2;
        } else if (ChannelUtils.isOppoManufacturer()) {
            channelType = 3;
        } else if (ChannelUtils.isVivoManufacturer()) {
            channelType = 4;
        }
        bean.setProToken(mChannelToken);
        bean.setProType(channelType);
        bean.setResolution(mobileClient.getResolution());
        bean.setSim(mobileClient.getSim());
        // JSON POST with the backend token as the Authorization header. Tagging the request with
        // this groups it with the other requests from this class in OkGo.
        OkGo.<String>post(HttpConfig.registeredPushToken)
                .tag(this)
                .headers("Content-Type", "application/json")
                .headers("Authorization", mXlxToken)
                .upJson(GsonUtil.getInstance().toJson(bean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response) {
                            ResponseResult bean = GsonUtil.getInstance().fromJson(response.body(), ResponseResult.class);
                            if (bean.isSuccess()) {
                                // The response data is cast to String and kept as the device
                                // token. cancelPush, bindingTag and getTag all refuse to run while
                                // it is empty.
                                mDeviceToken = (String) bean.getData();
                                registeredPushCallBack.onSuccess(mDeviceToken);
                            } else {
                                registeredPushCallBack.onError(ExceptionEngine.getApiException(PushError.REGISTER_PUSH_TOKEN_FAIL));
                            }
                        } else {
                            registeredPushCallBack.onError(ExceptionEngine.getApiException(PushError.REGISTER_PUSH_TOKEN_FAIL));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // An HTTP failure is reported as REQUEST_TOKEN_FAIL, which is a different
                        // code from the server-side refusal above.
                        registeredPushCallBack.onError(ExceptionEngine.getApiException(PushError.REQUEST_TOKEN_FAIL));
                    }
                });
    }

    /**
     * 对外提供的注销推送token
     *
     * @param unRegisteredPushCallBack 注销推送回调
     */
    public void cancelPush(final UnRegisteredPushCallBack<Boolean> unRegisteredPushCallBack) {
        if (getSettingInfos() == null) {
            unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(PushError.SDK_NOT_INITIALIZE));
            return;
        }
        String appId = getSettingInfos().getGARNEDOR_APP_ID();
        // The Mi token receiver is removed before any check. From here on, even a cancel that
        // later fails no longer reacts to token broadcasts.
        unregisterMiBroadcast();
        if (mActivity == null) {
            unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(PushError.SDK_NOT_INITIALIZE));
        } else {
            // Cancelling requires a device token from a successful registerPush and a backend
            // token from initialization.
            if (TextUtils.isEmpty(mDeviceToken)) {
                unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(PushError.EQUIPMENT_TOKEN_NONENTITY));
            } else if (TextUtils.isEmpty(mXlxToken)) {
                unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(PushError.REQUEST_TOKEN_NOT));
            } else if (TextUtils.isEmpty(appId)) {
                unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(PushError.GARNEDOR_APP_ID_NONENTITY));
            } else {
                DeviceTokenBean bean = new DeviceTokenBean();
                bean.setAppId(appId);
                bean.setDeviceToken(mDeviceToken);
                OkGo.<String>post(HttpConfig.deletePushToken)
                        .tag(this)
                        .headers("Content-Type", "application/json")
                        .headers("Authorization", mXlxToken)
                        .upJson(GsonUtil.getInstance().toJson(bean))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (null != response) {
                                    ResponseResult bean = GsonUtil.getInstance().fromJson(response.body(), ResponseResult.class);
                                    // The vendor-side unregister runs only when the backend
                                    // reports success and its data is Boolean true.
                                    if (bean.isSuccess() && (Boolean) bean.getData()) {
                                        if (ChannelUtils.isBrandHonor() || ChannelUtils.isBrandHuaWei()) {
                                            try {
                                                // This appId shadows the outer one and holds the HMS
                                                // app id. It is passed with the same "HCM" scope
                                                // that initHMSChannel used to obtain the token.
                                                String appId = getSettingInfos().getHW_APP_ID();
                                                String tokenScope = "HCM";
                                                HmsInstanceId instance = HmsInstanceId.getInstance(mActivity);
                                                instance.deleteToken(appId, tokenScope);
                                            } catch (ApiException e) {
                                                unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(PushError.CANCLE_RESIGER));
                                            }
                                        } else if (ChannelUtils.isBrandXiaoMi() || ChannelUtils.isBrandBlackShark()) {
                                            MiPushClient.unregisterPush(mActivity);
                                        } else if (ChannelUtils.isBrandMeiZu()) {
                                            PushManager.unRegister(mActivity, getSettingInfos().getMZ_APP_ID(), getSettingInfos().getMZ_APP_KEY());
                                        } else if (ChannelUtils.isOppoManufacturer()) {
                                            HeytapPushManager.unRegister();
                                        } else if (ChannelUtils.isVivoManufacturer()) {
                                            // Turning off vivo push is asynchronous. State 0 means
                                            // success, and any other state is reported through the
                                            // same callback as an error.
                                            PushClient.getInstance(mActivity).turnOffPush(state -> {
                                                if (state != 0) {
                                                    unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(PushError.CANCLE_RESIGER));
                                                }
                                            });
                                        }
                                        // onSuccess is sent as soon as the vendor calls return;
                                        // the vivo result arrives later through its own callback.
                                        unRegisteredPushCallBack.onSuccess(true);
                                    } else {
                                        // The backend refused, or returned a non-true data value,
                                        // so vendor-side registration is left as it is.
                                        unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(PushError.CANCLE_RESIGER));
                                    }
                                } else {
                                    unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(PushError.CANCEL_PUSH_TOKEN_FAIL));
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(PushError.REQUEST_TOKEN_FAIL));
                            }
                        });
            }
        }
    }

    /**
     * 外部调用，绑定标签
     *
     * @param tagCode     绑定规则
     * @param tagList     带绑定的标签数据
     * @param tagCallBack 回调
     */
    public void addTag(String tagCode, List<String> tagList, TagCallBack<ResponseResult> tagCallBack) {
        // operatorType 0 means add. updateTag sends 1 and deleteTag sends 2, and all three share
        // bindingTag.
        bindingTag(tagCode, 0, tagList, tagCallBack);
    }

    /**
     * 外部调用，修改绑定的标签
     *
     * @param tagCode     绑定规则
     * @param tagList     带绑定的标签数据
     * @param tagCallBack 回调
     */
    public void updateTag(String tagCode, List<String> tagList, TagCallBack<ResponseResult> tagCallBack) {
        // Same request as addTag with operatorType 1.
        bindingTag(tagCode, 1, tagList, tagCallBack);
    }

    /**
     * 外部调用，删除绑定的标签
     *
     * @param tagCode     绑定规则
     * @param tagList     带绑定的标签数据
     * @param tagCallBack 回调
     */
    public void deleteTag(String tagCode, List<String> tagList, TagCallBack<ResponseResult> tagCallBack) {
        // Same request as addTag with operatorType 2.
        bindingTag(tagCode, 2, tagList, tagCallBack);
    }

    /**
     * 标签操作公用的发送请求
     */
    public void bindingTag(String tagCode, int operatorType, List<String> tagList, final TagCallBack<ResponseResult> tagCallBack) {
        // The checks run in this order: initialized, app id, device token, backend token. The
        // first failure is reported and no request is sent.
        String appId;
        if (mActivity == null) {
            tagCallBack.onError(ExceptionEngine.getApiException(PushError.SDK_NOT_INITIALIZE));
            return;
        }
        appId = getSettingInfos().getGARNEDOR_APP_ID();
        if (appId == null || appId.isEmpty()) {
            tagCallBack.onError(ExceptionEngine.getApiException(PushError.GARNEDOR_APP_ID_NONENTITY));
            return;
        }
        if (TextUtils.isEmpty(mDeviceToken)) {
            tagCallBack.onError(ExceptionEngine.getApiException(PushError.EQUIPMENT_TOKEN_NONENTITY));
            return;
        } else if (TextUtils.isEmpty(mXlxToken)) {
            tagCallBack.onError(ExceptionEngine.getApiException(PushError.REQUEST_TOKEN_NOT));
            return;
        }
        // The body ties the tags to this device through the token field, which holds mDeviceToken.
        TagBean tagBean = new TagBean();
        tagBean.setAppId(appId);
        tagBean.setTagCode(tagCode);
        tagBean.setOperatorType(operatorType);
        tagBean.setTag(tagList);
        tagBean.setToken(mDeviceToken);
        // POST to the same HttpConfig.getTags address that getTag reads with GET.
        OkGo.<String>post(HttpConfig.getTags)
                .tag(this)
                .headers("Content-Type", "application/json")
                .headers("Authorization", mXlxToken)
                .upJson(GsonUtil.getInstance().toJson(tagBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response) {
                            ResponseResult bean = GsonUtil.getInstance().fromJson(response.body(), ResponseResult.class);
                            // The parsed result is passed on without checking its success flag, so
                            // the caller has to inspect it.
                            tagCallBack.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        tagCallBack.onError(ExceptionEngine.getApiException(PushError.REQUEST_TOKEN_FAIL));
                    }
                });
    }

    /**
     * 外部调用，查询标签
     *
     * @param getTagCallBack 回调
     */
    public void getTag(final GetTagCallBack<ResponseResult> getTagCallBack) {
        // mDeviceToken starts as "" and is otherwise set from a registration, so the direct
        // isEmpty call does not need a null guard. This method does not check mActivity.
        if (mDeviceToken.isEmpty()) {
            getTagCallBack.onError(ExceptionEngine.getApiException(PushError.EQUIPMENT_TOKEN_NONENTITY));
        } else if (TextUtils.isEmpty(mXlxToken)) {
            getTagCallBack.onError(ExceptionEngine.getApiException(PushError.REQUEST_TOKEN_NOT));
        } else {
            HttpParams params = new HttpParams();
            params.put("token", mDeviceToken);
            // The device token is sent both as a path segment and as the token query parameter. A
            // token "abc" requests HttpConfig.getTags + "/abc" with token=abc.
            OkGo.<String>get(HttpConfig.getTags + "/" + mDeviceToken)
                    .tag(this)
                    .params(params)
                    .headers("Authorization", mXlxToken)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (null != response) {
                                ResponseResult bean = GsonUtil.getInstance().fromJson(response.body(), ResponseResult.class);
                                getTagCallBack.onSuccess(bean);
                            } else {
                                getTagCallBack.onError(ExceptionEngine.getApiException(PushError.UNKNOWN_ERROR));
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            getTagCallBack.onError(ExceptionEngine.getApiException(PushError.REQUEST_TOKEN_FAIL));
                        }
                    });
        }
    }

    /**
     * 外部调用，获取版本号
     *
     * @return String
     */
    public String getSdkVersion() {
        // Read from a fresh bean, so this works without initialize.
        return new SettingInfoBean().getSdkVersion();
    }

    /**
     * 获取单例，必须先调用initialize()初始化
     *
     * @return ManagerPush
     */
    public static ManagerPush getInstance() {
        // The instance is created eagerly when the class loads. getInstance never returns null,
        // but the other methods report SDK_NOT_INITIALIZE until initialize has run.
        return managerPush;
    }

    /**
     * @description: 初始化android渠道
     */
    private void initChannel() {
        // The brand dispatch runs on a new thread. The HMS getToken call blocks, so keeping it off
        // the main thread matters. The emitter never emits, so subscribe only triggers the body,
        // and vendor results arrive on whatever thread each path uses.
        Observable.create(emitter -> {
            if (ChannelUtils.isBrandXiaoMi() || ChannelUtils.isBrandBlackShark()) {
                Log.e("OtherPushManager", "USE xiaomi");
                initXiaomiChannel();
            } else if (ChannelUtils.isBrandHuaWei() || ChannelUtils.isBrandHonor()) {
                Log.e("OtherPushManager", "USE huawei");
                initHMSChannel();
            } else if (ChannelUtils.isBrandMeiZu()) {
                Log.e("OtherPushManager", "USE meizu");
                initMeizuChannel();
            } else if (ChannelUtils.isOppoManufacturer()) {
                Log.e("OtherPushManager", "USE oppo");
                initOppoChannel();
            } else if (ChannelUtils.isVivoManufacturer()) {
                Log.e("OtherPushManager", "USE vivo");
                initVivoChannel();
            } else {
                // No supported brand matched, so initialization ends with PUSH_NULL.
                initCallback.onError(ExceptionEngine.getApiException(PushError.PUSH_NULL));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * @description: 初始化vivo的通道
     */
    private void initVivoChannel() {
        // An init failure is only logged, and turnOnPush is still attempted.
        try {
            PushClient.getInstance(mActivity).initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
        }
        // State 0 means push was switched on. Only then is the registration id read and used as
        // the channel token.
        PushClient.getInstance(mActivity).turnOnPush(state -> {
            if (state == 0) {
                mChannelToken = PushClient.getInstance(mActivity).getRegId();
                if (TextUtils.isEmpty(mChannelToken)) {
                    initCallback.onError(ExceptionEngine.getApiException(PushError.VIVO_TOKEN_NULL));
                } else {
                    getXlxToken();
                }
            } else {
                initCallback.onError(ExceptionEngine.getApiException(PushError.VIVO_TOKEN_NULL));
            }
        });
    }

    /**
     * @description: 初始化oppo渠道
     */
    private void initOppoChannel() {
        HeytapPushManager.init(mActivity, true);
        // Registration uses the Oppo key and secret from the meta-data. The result code is not
        // checked; an empty registerId is what counts as failure.
        HeytapPushManager.register(mActivity,
                getSettingInfos().getOPPO_APP_KEY(),
                getSettingInfos().getOPPO_APP_SECRET(), new ICallBackResultService() {
                    @Override
                    public void onRegister(int code, String registerId) {
                        mChannelToken = registerId;
                        if (TextUtils.isEmpty(mChannelToken)) {
                            initCallback.onError(ExceptionEngine.getApiException(PushError.OPPO_TOKEN_NULL));
                        } else {
                            getXlxToken();
                        }
                    }

                    // The remaining Heytap callbacks ignore their results.
                    @Override
                    public void onUnRegister(int code) {

                    }

                    @Override
                    public void onSetPushTime(int code, String time) {

                    }

                    @Override
                    public void onGetPushStatus(int code, int status) {

                    }

                    @Override
                    public void onGetNotificationStatus(int code, int status) {

                    }
                });
    }

    /**
     * @description: 初始化meizu通道
     */
    private void initMeizuChannel() {
        // settingInfoBean is used directly. It was filled by the getSettingInfos call in auth,
        // which runs before initChannel. The push id is read right after register, and an empty id
        // reports MZ_TOKEN_NULL.
        PushManager.register(mActivity, settingInfoBean.getMZ_APP_ID(), settingInfoBean.getMZ_APP_KEY());
        mChannelToken = PushManager.getPushId(mActivity);
        if (TextUtils.isEmpty(mChannelToken)) {
            initCallback.onError(ExceptionEngine.getApiException(PushError.MZ_TOKEN_NULL));
        } else {
            getXlxToken();
        }
    }

    /**
     * 初始化小米渠道
     */
    private void initXiaomiChannel() {
        // MiPush is registered only from the main process. Its token arrives later through the
        // local broadcast handled by MiTokenBroadcastReceiver, not from this call.
        if (shouldInit()) {
            MiPushClient.registerPush(mActivity, settingInfoBean.getXM_APP_ID(), settingInfoBean.getXM_APP_KEY());
        } else {
            // 推送失败
            initCallback.onError(ExceptionEngine.getApiException(PushError.XM_PUSH_NULL));
        }
    }

    /**
     * 初始化huaweiHMS Core渠道
     */
    private void initHMSChannel() {
        HmsInstanceId instance;
        try {
            String appId = getSettingInfos().getHW_APP_ID();
            String tokenScope = "HCM";
            instance = HmsInstanceId.getInstance(mActivity);
            // getToken returns the token directly here. An empty result reports HW_TOKEN_NULL,
            // while the hwToken observer in initialize covers a token that is posted separately.
            String token = instance.getToken(appId, tokenScope);
            if (!TextUtils.isEmpty(token)) {
                mChannelToken = token;
                getXlxToken();
            } else {
                initCallback.onError(ExceptionEngine.getApiException(PushError.HW_TOKEN_NULL));
            }
        } catch (ApiException e) {
            // The HMS ApiException is passed on as it is, instead of being mapped through
            // ExceptionEngine.
            initCallback.onError(e);
        }
    }

    /**
     * Returns true only when one of the running processes has this process's pid and the
     * application's main process name. For example, with main process "com.x.app", a process named
     * "com.x.app:push" gets false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = mActivity.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A single receiver instance is kept, so registerMiBroadcast and unregisterMiBroadcast always
     * refer to the same object.
     */
    private MiTokenBroadcastReceiver mReceiver = new MiTokenBroadcastReceiver();

    /**
     * 广播获取小米的Token，因为小米的token请求是异步，只能通过广播拿到
     */
    private class MiTokenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The token is taken from the static XMPushMessageReceiver.xmToken, not from the
            // intent extras. The broadcast only signals that the token is ready.
            if ("com.garnedor.push.action.GOT_XMTOKEN_ACTION".equals(action)) {
                mChannelToken = XMPushMessageReceiver.xmToken;
                if (TextUtils.isEmpty(mChannelToken)) {
                    initCallback.onError(ExceptionEngine.getApiException(PushError.XM_TOKEN_NULL));
                } else {
                    getXlxToken();
                }
            }
        }
    }


    /**
     * 注册广播
     */
    private void registerMiBroadcast() {
        // The local broadcast manager delivers only within this app's process.
        IntentFilter intentFilter = new IntentFilter("com.garnedor.push.action.GOT_XMTOKEN_ACTION");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mActivity);
        // A repeated initialize registers the receiver once, not once more each time.
        broadcastManager.unregisterReceiver(mReceiver);
        broadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 关闭广播
     */
    private void unregisterMiBroadcast() {
        // Called from cancelPush to stop reacting to Mi token broadcasts.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mActivity);
        broadcastManager.unregisterReceiver(mReceiver);
    }

    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //依次设置cookie存储，最后设置的内存存储生效
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(mActivity)));
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(mActivity)));
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));

        HttpHeaders headers = new HttpHeaders();
        // These global headers apply to every OkGo request. The POSTs in this class override
        // Content-Type with application/json for their own requests.
        headers.put(HttpHeaders.HEAD_KEY_CONTENT_TYPE, "application/x-www-form-urlencoded; charset=UTF-8");
        headers.put(HttpHeaders.HEAD_KEY_ACCEPT, "*/*");

        HttpParams params = new HttpParams();
        // This configures the process-wide OkGo instance with the application context. Each
        // initialize call configures it again.
        OkGo.getInstance().init(mActivity.getApplication())                      //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置 OkHttpClient，不设置会使用默认的
                .setCacheMode(CacheMode.NO_CACHE)        //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1)                               //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(3)                               //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0
                .addCommonHeaders(headers)                      //全局公共头
                .addCommonParams(params);                       //全局公共参数
    }
}
