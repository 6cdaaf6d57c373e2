/*
 * Keeps one user's snackbar mute state: how many times the snackbar was closed by the user, how
 * many times it timed out, the open id it belongs to, when it was last updated, and the Business
 * limits it is checked against. The counters rise through addCloseCounter and addTimeoutCounter or
 * are overwritten by their setters. The record is written and read as JSON through the static
 * optimized helpers.
 */
package com.vivo.galvezo.bean;

import app.util.CommUtils;

/**
 * 悟空Snackbar静默规则记录Bean
 */
public class SnackbarMuteRecord {

    /**
     * 主动关闭的Snackbar次数
     */
    private int closeCounter;
    /**
     * 关联的用户oId
     */
    private String openId;
    /**
     * 相关规则配置
     */
    public NotifyConfigBean.Business muteConfig;
    /**
     * 超时自动关闭的Snackbar次数
     */
    private int timeoutCounter;
    /**
     * 规则更新时间戳
     */
    private long updateTimestamp;

    /** An empty record, to be filled from JSON: no timestamp and an empty openId. */
    public SnackbarMuteRecord() {
        this(0L, null);
    }

    public SnackbarMuteRecord(long updateTimestamp, String openId) {
        this.updateTimestamp = updateTimestamp;
        // Null becomes an empty string here. setOpenId stores null as given, though, so getOpenId
        // can still return null after a set.
        this.openId = openId == null ? "" : openId;
    }

    public void addCloseCounter() {
        // A plain int increment with no upper bound; past Integer.MAX_VALUE the count wraps to a
        // negative number.
        ++closeCounter;
    }

    /**
     * Works the same way as addCloseCounter, but for the timeout count.
     */
    public void addTimeoutCounter() {
        ++timeoutCounter;
    }

    public int getCloseCounter() {
        return closeCounter;
    }

    public NotifyConfigBean.Business getMuteConfig() {
        return muteConfig;
    }

    public String getOpenId() {
        return openId;
    }

    public int getTimeoutCounter() {
        return timeoutCounter;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setCloseCounter(int closeCounter) {
        this.closeCounter = closeCounter;
    }

    public void setMuteConfig(NotifyConfigBean.Business muteConfig) {
        this.muteConfig = muteConfig;
    }

    /**
     * Unlike the constructor, this does not turn null into an empty string.
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setTimeoutCounter(int timeoutCounter) {
        this.timeoutCounter = timeoutCounter;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    @Override
    public String toString() {
        // The open id is masked for logs. muteConfig prints through Business.toString, or as null
        // when unset.
        return "SnackbarMuteRecord{" +
                "closeCounter=" + closeCounter +
                ", timeoutCounter=" + timeoutCounter +
                ", openId='" + CommUtils.maskString(openId) + '\'' +
                ", updateTimestamp=" + updateTimestamp +
                ", muteConfig=" + muteConfig +
                '}';
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJsonSnackbarMuteRecord(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        // Passes this record, including its muteConfig, to the static OptimizedJsonWriter.write.
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJsonSnackbarMuteRecord(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        // Fills this record in place through the static OptimizedJsonReader.read.
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
