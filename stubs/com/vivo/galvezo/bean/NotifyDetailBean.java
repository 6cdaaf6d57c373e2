package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.NotifyDetailBean of the vendor SDK, which the build lacks:
// the response of a task-notify query, filled by Gson; its data is the notice to show.
public class NotifyDetailBean {
    private SdkTaskNotify data;

    public SdkTaskNotify getData() { return data; }
}
