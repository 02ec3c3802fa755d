/*
 * Holds the options for the OppoMessage channel: style, channel ID, subtitle, time display mode, a
 * scheduled display window in epoch milliseconds with a time zone, fixed-speed sending and network
 * switching. Every field is a wrapper or a String with no initializer, so a new instance has all
 * ten fields null.
 */
package com.garnedor.push.model.message;

public class OppoMessage {

    /**
     * 通知样式。 0：文本。 1：大图。不填默认为文本。
     */
    private Integer style;

    /**
     * 渠道ID	String(12)
     */
    private String channelId;

    /**
     * 副标题内容	String(256)
     */
    private String suTitle;

    /**
     * 时间显示方式。 0:默认在面板末尾显示 1：不显示时间 2：精确到分 3：精确到秒。 不填默认为0
     */
    private Integer showTimeType;

    /**
     * 全年定时推送开始时间距离1970年1月1日的毫秒数	时间戳格式
     */
    private Long showStartTime;

    /**
     * 全年定时推送结束时间距离1970年1月1日的毫秒数	时间戳格式
     */
    private Long showEndTime;

    /**
     * 时区	示例：东8区为"GMT+08:00"
     */
    private String timeZone;

    /**
     * 固定匀速推送。 0：默认不启用 1：启用 不填默认为0。
     */
    private String fixSpeed;

    /**
     * 固定匀速推送速率 速率（条/秒）
     */
    private Long fixSpeedRate;

    /**
     * 切换网络时间。 0：WIFI切换数据网络。 1：数据网络切换WIFI。 2：都开启。 不填默认为0
     */
    private Integer networkType;

    public Integer getStyle() {
        return this.style;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getSuTitle() {
        return this.suTitle;
    }

    public Integer getShowTimeType() {
        return this.showTimeType;
    }

    /**
     * Returns epoch milliseconds. For example, 60000 is one minute after the epoch and 86400000 is
     * one day after it.
     */
    public Long getShowStartTime() {
        return this.showStartTime;
    }

    public Long getShowEndTime() {
        return this.showEndTime;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    /**
     * Typed as String even though its listed values are 0 and 1, so it is set as text such as "1".
     */
    public String getFixSpeed() {
        return this.fixSpeed;
    }

    /**
     * This is a Long wrapper, so an unset rate reads null rather than 0.
     */
    public Long getFixSpeedRate() {
        return this.fixSpeedRate;
    }

    public Integer getNetworkType() {
        return this.networkType;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSuTitle(String suTitle) {
        this.suTitle = suTitle;
    }

    public void setShowTimeType(Integer showTimeType) {
        this.showTimeType = showTimeType;
    }

    public void setShowStartTime(Long showStartTime) {
        this.showStartTime = showStartTime;
    }

    public void setShowEndTime(Long showEndTime) {
        this.showEndTime = showEndTime;
    }

    /**
     * Stores the time zone text as given, with no check on its format.
     */
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setFixSpeed(String fixSpeed) {
        this.fixSpeed = fixSpeed;
    }

    public void setFixSpeedRate(Long fixSpeedRate) {
        this.fixSpeedRate = fixSpeedRate;
    }

    public void setNetworkType(Integer networkType) {
        this.networkType = networkType;
    }

    @Override
    public String toString() {
        return "OppoMessage(style=" + this.getStyle() + ", channelId=" + this.getChannelId() + ", suTitle=" + this.getSuTitle() + ", showTimeType=" + this.getShowTimeType() + ", showStartTime=" + this.getShowStartTime() + ", showEndTime=" + this.getShowEndTime() + ", timeZone=" + this.getTimeZone() + ", fixSpeed=" + this.getFixSpeed() + ", fixSpeedRate=" + this.getFixSpeedRate() + ", networkType=" + this.getNetworkType() + ")";
    }
}
