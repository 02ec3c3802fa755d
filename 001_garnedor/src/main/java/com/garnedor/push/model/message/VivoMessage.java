/*
 * Holds two options for the VivoMessage channel, a network type code and a message classification
 * code, and both are null until set. The field notes give the meaning of each value, and nothing
 * here checks that a code is in range.
 */
package com.garnedor.push.model.message;

public class VivoMessage {

    /**
     * 1、WIFI环境下推送 2、4G网络下推送 3、3G网络下推送 4、2G网络下推送 5、移动网络下推送 注：不填写此参数，全网下推送
     */
    private Integer networkType ;

    /**
     * 系统消息分类：1为运营消息，0为系统消息 默认为0
     */
    private Integer classification ;

    public Integer getNetworkType() {
        return this.networkType;
    }

    public Integer getClassification() {
        return this.classification;
    }

    public void setNetworkType(Integer networkType) {
        this.networkType = networkType;
    }

    public void setClassification(Integer classification) {
        this.classification = classification;
    }

    @Override
    public String toString() {
        return "VivoMessage(networkType=" + this.getNetworkType() + ", classification=" + this.getClassification() + ")";
    }
}
