/*
 * Mutable holder for one festival task, built by FestivalTaskHelper.parseFestivalTaskInfo. Fields
 * start at 0, empty strings or false, so keys missing from the server JSON read back as those
 * defaults. The helper later changes taskDone and taskReportNum while reporting.
 */
package com.evmerel.theme.festival;

public final class FestivalTaskVo {
    // 服务端返回状态码
    private int code = 0;

    // 不为空时节日任务开启
    private String webview = "";

    // 用户id
    private String userId = "";

    // 任务id
    private int taskId = 0;

    // 活动id
    private int activityId = 0;

    // 跳转的deeplink地址
    private String deeplink = "";

    private String url = "";

    // 任务类型
    private int taskType = 0;

    // 当前任务是否已完成
    private boolean taskDone = false;

    // 上报次数
    private int taskReportNum = 0;

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * An empty value makes FestivalTaskHelper.isFestTaskOn return false.
     */
    public String getWebview() {
        return this.webview;
    }

    public void setWebview(String webview) {
        this.webview = webview;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getActivityId() {
        return this.activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getDeeplink() {
        return this.deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTaskType() {
        return taskType;
    }

    /**
     * parseFestivalTaskInfo does not set this. After a parse it stays 0, which equals neither
     * collectTaskType (1) nor mirafenTaskType (2).
     */
    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public boolean isTaskDone() {
        return taskDone;
    }

    /**
     * Set true from "done" == 1 while parsing or after a successful report. Once true, further
     * reports are skipped and the deeplink parameter carries done 1.
     */
    public void setTaskDone(boolean taskDone) {
        this.taskDone = taskDone;
    }

    public int getTaskReportNum() {
        return taskReportNum;
    }

    /**
     * reportMirafenTaskDone raises this by one before each request and stops sending once it is
     * above 3.
     */
    public void setTaskReportNum(int taskReportNum) {
        this.taskReportNum = taskReportNum;
    }
}
