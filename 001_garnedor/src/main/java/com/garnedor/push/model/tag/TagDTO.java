/*
 * Plain bean for one tag call: the setters fill the app id, device token, tag code, tag list and
 * operator type. Nothing here checks them, so any field may stay null and the receiving code
 * decides what that means.
 */
package com.garnedor.push.model.tag;

import java.util.List;

/**
 * The tag request sent to /v1/tag: the device token, the tag code, the tags and the operator
 * type (0 add, 1 cover, 2 delete).
 */
public class TagDTO {

    private String appId;

    private String tagCode;

    private Integer operatorType;

    /**
     * The list reference is stored as passed, not copied, so changing the caller's list afterwards
     * also changes what getTag returns.
     */
    private List<String> tag;

    private String token;

    public String getAppId() {
        return this.appId;
    }

    public String getTagCode() {
        return this.tagCode;
    }

    public Integer getOperatorType() {
        return this.operatorType;
    }

    public List<String> getTag() {
        return this.tag;
    }

    public String getToken() {
        return this.token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setOperatorType(Integer operatorType) {
        this.operatorType = operatorType;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "TagDTO(appId=" + this.getAppId() + ", tagCode=" + this.getTagCode() + ", operatorType=" + this.getOperatorType() + ", tag=" + this.getTag() + ", token=" + this.getToken() + ")";
    }
}
