/*
 * Holds the options for the MzMessage channel: bar display type, expand type and image address,
 * fixed-speed sending with its rate, suspend adaptation, and a display window given by start and
 * end Date values. Field initializers set the defaults: noticeBarType and noticeExpandType are 0,
 * isFixSpeed and isFixDisplay are false, isSuspend is true, and fixSpeedRate is 0 as a primitive
 * int. The window dates have no initializer and start null.
 */
package com.garnedor.push.model.message;

import java.util.Date;

public class MzMessage {

    /**
     * 0：锁屏横幅通知栏显示 1：弹框显示 默认为0
     */
    private Integer noticeBarType = 0 ;

    /**
     * 0：展示文本内容 1：展示大图
     */
    private Integer noticeExpandType = 0 ;

    /**
     * 当展开方式为展示大图时，需填写大图地址 （仅支持jpg图片格式） 若填写其他格式或不填写此参数会将图片格式mz_expand_type强制修改为0
     */
    private String noticeExpandContent ;

    /**
     * 是否定速推送（默认false）
     */
    private Boolean isFixSpeed = false ;

    /**
     * 固定速率。
     */
    private int fixSpeedRate ;

    /**
     * 是否根据“是否震动”、“是否响铃”来适配悬浮弹框显示。 默认为true。
     */
    private Boolean isSuspend = true ;

    /**
     * 是否定时展示好友通知，默认为false，设置为true时，可定义用户在某一时间内不收到通知。
     */
    private Boolean isFixDisplay = false ;

    /**
     * 开始时间
     */
    private Date fixDisplayStartTime ;

    /**
     * 结束时间
     */
    private Date fixDisplayEndTime ;


    public Integer getNoticeBarType() {
        return this.noticeBarType;
    }

    public Integer getNoticeExpandType() {
        return this.noticeExpandType;
    }

    public String getNoticeExpandContent() {
        return this.noticeExpandContent;
    }

    public Boolean getIsFixSpeed() {
        return this.isFixSpeed;
    }

    /**
     * Returns a primitive int, so it can never be null and reads 0 when never set, unlike the
     * wrapper fields beside it.
     */
    public int getFixSpeedRate() {
        return this.fixSpeedRate;
    }

    public Boolean getIsSuspend() {
        return this.isSuspend;
    }

    public Boolean getIsFixDisplay() {
        return this.isFixDisplay;
    }

    /**
     * Returns the stored mutable Date itself, so changing it through this reference also moves
     * this message's display window.
     */
    public Date getFixDisplayStartTime() {
        return this.fixDisplayStartTime;
    }

    public Date getFixDisplayEndTime() {
        return this.fixDisplayEndTime;
    }

    public void setNoticeBarType(Integer noticeBarType) {
        this.noticeBarType = noticeBarType;
    }

    public void setNoticeExpandType(Integer noticeExpandType) {
        this.noticeExpandType = noticeExpandType;
    }

    public void setNoticeExpandContent(String noticeExpandContent) {
        this.noticeExpandContent = noticeExpandContent;
    }

    /**
     * Accepts null, which replaces the false default for this flag.
     */
    public void setIsFixSpeed(Boolean isFixSpeed) {
        this.isFixSpeed = isFixSpeed;
    }

    public void setFixSpeedRate(int fixSpeedRate) {
        this.fixSpeedRate = fixSpeedRate;
    }

    public void setIsSuspend(Boolean isSuspend) {
        this.isSuspend = isSuspend;
    }

    public void setIsFixDisplay(Boolean isFixDisplay) {
        this.isFixDisplay = isFixDisplay;
    }

    /**
     * Keeps the caller's Date reference. Nothing here checks that the start falls before the end
     * time.
     */
    public void setFixDisplayStartTime(Date fixDisplayStartTime) {
        this.fixDisplayStartTime = fixDisplayStartTime;
    }

    public void setFixDisplayEndTime(Date fixDisplayEndTime) {
        this.fixDisplayEndTime = fixDisplayEndTime;
    }

    /**
     * Dates print through Date.toString, which uses the JVM's default time zone.
     */
    @Override
    public String toString() {
        return "MzMessage(noticeBarType=" + this.getNoticeBarType() + ", noticeExpandType=" + this.getNoticeExpandType() + ", noticeExpandContent=" + this.getNoticeExpandContent() + ", isFixSpeed=" + this.getIsFixSpeed() + ", fixSpeedRate=" + this.getFixSpeedRate() + ", isSuspend=" + this.getIsSuspend() + ", isFixDisplay=" + this.getIsFixDisplay() + ", fixDisplayStartTime=" + this.getFixDisplayStartTime() + ", fixDisplayEndTime=" + this.getFixDisplayEndTime() + ")";
    }
}
