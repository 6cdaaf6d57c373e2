package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.AppointmentDetailModel of the vendor SDK, which the build lacks.
public class AppointmentDetailModel {
    public Object getAdDeepLink() { return null; }
    public String getDesc() { return null; }
    public Object getEndDate() { return null; }
    public String getImgUrl() { return null; }
    public String getLinkUrl() { return null; }
    public String getPkgName() { return null; }
    public Object getReminderDate() { return null; }
    public Object getStartDate() { return null; }
    public String getTitle() { return null; }
}
