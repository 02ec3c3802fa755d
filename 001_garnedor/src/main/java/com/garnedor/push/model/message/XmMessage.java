/*
 * Holds two options for the XmMessage channel, a payload string and a flow-control flag. Both
 * start null, so the flag does not start at its noted default of false.
 */
package com.garnedor.push.model.message;

public class XmMessage {

    /**
     * 消息的payload信息	android系统中，客户端收到payload后可以直接开资源地址，消息打开策略相关
     */
    private String payload ;

    /**
     * 是否需要流控 默认false
     */
    private Boolean needFlowControl ;

    public String getPayload() {
        return this.payload;
    }

    public Boolean getNeedFlowControl() {
        return this.needFlowControl;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setNeedFlowControl(Boolean needFlowControl) {
        this.needFlowControl = needFlowControl;
    }

    @Override
    public String toString() {
        return "XmMessage(payload=" + this.getPayload() + ", needFlowControl=" + this.getNeedFlowControl() + ")";
    }
}
