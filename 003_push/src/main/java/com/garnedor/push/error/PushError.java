/*
 * Lists SDK error conditions, each pairing a code from -20001 to -20026, consecutive and distinct,
 * with a display message; through IError any constant can become an ApiException via
 * ExceptionEngine.getApiException.
 */
package com.garnedor.push.error;

public enum PushError implements IError{

//    SDK授权不成功返回
    AUTHORIZE_CLIENT_LICENSE_CODE_INVALIDE(-20001,"SDK未授权"),
//    SDK授权期限已到
    AUTHORIZE_CLIENT_LICENSE_CODE_EXPIRE(-20002,"SDK授权已到期，请重新申请授权"),
//    SDK错误
    AUTHORIZE_CLIENT_LICENSE_CODE_WRONG(-20003,"SDK授权失败"),
//    id或者key为空
    ID_KEY_CANCEL(-20004,"账号密码错误"),
//    获取access_token 上传设备信息等数据
    NETWORK_CANCEL(-20005,"数据解析错误"),
//    token验证不成功
    REQUEST_TOKEN_FAIL(-20006,"token校验失败！"),

//    缺少oauth请求头
    REQUEST_TOKEN_NOT(-20007,"请求头oauth token不存在,请先初始化SDK！"),
//      oauth过期
    OAUTH_TOKEN_OVERDUE(-20008,"oauth token已过期，请重新初始化SDK！"),
//      设备token不存在
    EQUIPMENT_TOKEN_NONENTITY(-20009,"设备token不存在！"),
//      厂商token不存在
    VENDOR_TOKEN_NONENTITY(-20010,"厂商token不存在！"),
//      APPID不存在
    GARNEDOR_APP_ID_NONENTITY(-20011,"APPID不存在！"),
//      设备token无效
    EQUIPMENT_TOKEN_INVALID(-20012,"设备token无效！"),
//      注销注册不成功
    CANCLE_RESIGER(-20013,"取消注册token失败！"),

//      注册推送服务失败
    REGISTER_PUSH_TOKEN_FAIL(-20014,"注册推送服务失败！"),
//      取消推送服务失败
    CANCEL_PUSH_TOKEN_FAIL(-20015,"取消推送服务失败！"),


    UNKNOWN_ERROR(-20016,"未知错误！"),
    SDK_NOT_INITIALIZE(-20017,"SDK未初始化！"),

    HW_TOKEN_NULL(-20018,"华为厂商注册失败！"),
    XM_TOKEN_NULL(-20019,"小米厂商注册失败！"),
    XM_PUSH_NULL(-20020,"不支持小米推送！"),
    MZ_TOKEN_NULL(-20021,"魅族厂商注册失败！"),
    OPPO_TOKEN_NULL(-20022,"OPPO厂商注册失败！"),
    OPPO_PUSH_NULL(-20023,"不支持OPPO推送！"),
    VIVO_TOKEN_NULL(-20024,"VIVO厂商注册失败！"),
    PUSH_NULL(-20025,"暂不支持该厂商类型！"),
    /**
     * Reports authorization granted yet uses the same negative range, so a negative code alone
     * does not mean failure.
     */
    PUSH_AUTH_SUCCESS(-20026,"蓝桥SDK已授权！"),
    ;


    private String msg;
    private int code;

    /**
     * Takes code before message, the reverse of the ApiException constructor order used by
     * getApiException.
     */
    PushError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        // For example, REQUEST_TOKEN_FAIL yields 出现错误：code:-20006,msg:token校验失败！
        return "出现错误：code:" + this.getCode() + ",msg:" + this.getMsg();
    }
}
