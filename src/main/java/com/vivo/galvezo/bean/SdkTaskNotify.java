/*
 * Carries one task notice for the SDK: the action and task ids, display texts, icons and URLs, a
 * points reward, and several int or boolean flags. The fields are plain values behind getters, and
 * most also have setters. Like the other beans, it is written and read through toJson and fromJson
 * methods that pass the object to the static OptimizedJsonWriter and OptimizedJsonReader helpers.
 */
package com.vivo.galvezo.bean;

import java.io.Serializable;

/**
 * 通知悟空sdk的任务
 **/
public class SdkTaskNotify implements Serializable {

    /**
     * 任务触发动作ID
     */
    private String actionId;
    /**
     * 按钮上的文案
     */
    private String buttonContent;
    /**
     * Stored as a raw int with no unit or range check in this class.
     */
    private int delay;
    private String jumpUrl;
    /**
     * 通知展示文案内容
     */
    private String notifyContent;
    /**
     * 任务图标
     */
    private String notifyIcon;
    /**
     * A raw int code with no range check here; it starts at 0.
     */
    private int notifyType;
    /**
     * 任务奖励积分，默认-1
     **/
    private long points = -1L;
    /**
     * Null by default, so getPopWinUrl returns null until a value is assigned.
     */
    private String popWinUrl = null;
    /**
     * 任务Id
     */
    private String taskId;
    private int syncReceive;
    private int taskFrom;
    /**
     * Starts as false and stays so until setIgnoreMute or the JSON read assigns it.
     */
    private boolean ignoreMute = false;
    /** Task type and extra data sent back with the receive-points request. */
    private int taskType;
    private String extraInfo;
    /** Icon shown once the points are received. */
    private String receivedNotifyIcon;

    /**
     * taskType, extraInfo and receivedNotifyIcon have getters but no setters here, so outside code
     * can read them but cannot assign them through a setter.
     */
    public int getTaskType() {
        return taskType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getReceivedNotifyIcon() {
        return receivedNotifyIcon;
    }

    public String getActionId() {
        return actionId;
    }

    public String getButtonContent() {
        return buttonContent;
    }

    public int getDelay() {
        return delay;
    }

    public boolean getIgnoreMute() {
        return ignoreMute;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public String getNotifyIcon() {
        return notifyIcon;
    }

    public int getNotifyType() {
        return notifyType;
    }

    /**
     * Returns -1 until a value is assigned, because of the field's initializer.
     */
    public long getPoints() {
        return points;
    }

    public String getPopWinUrl() {
        return popWinUrl;
    }

    public int getSyncReceive() {
        return syncReceive;
    }

    public int getTaskFrom() {
        return taskFrom;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setIgnoreMute(boolean ignoreMute) {
        this.ignoreMute = ignoreMute;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public void setNotifyIcon(String notifyIcon) {
        this.notifyIcon = notifyIcon;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public void setPopWinUrl(String popWinUrl) {
        this.popWinUrl = popWinUrl;
    }

    public void setSyncReceive(int syncReceive) {
        this.syncReceive = syncReceive;
    }

    public void setTaskFrom(int taskFrom) {
        this.taskFrom = taskFrom;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJsonSdkTaskNotify(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        // Hands this bean to the static OptimizedJsonWriter.write, which decides the field output.
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJsonSdkTaskNotify(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        // Fills this existing instance through the static OptimizedJsonReader.read rather than
        // building a new one.
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
