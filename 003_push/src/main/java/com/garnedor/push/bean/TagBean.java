/*
 * Write-only tag request turned into JSON by field name. operatorType is a primitive int, so a
 * bean whose type was never set goes out as 0, an add, while unset Strings and the list are left
 * out.
 */
package com.garnedor.push.bean;

import java.util.List;

/**
 * 标签操作请求体，由Gson转为JSON发送。operatorType：0添加 1覆盖 2删除
 */
public class TagBean {

    private String appId;
    private String tagCode;
    private int operatorType;
    private List<String> tag;
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
