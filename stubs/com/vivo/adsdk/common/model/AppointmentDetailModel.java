package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.AppointmentDetailModel of the vendor SDK, which the build lacks.
public class AppointmentDetailModel {
    public ADDeepLink getAdDeepLink() { return null; }
    public String getDesc() { return null; }
    public long getEndDate() { return 0L; }
    public String getImgUrl() { return null; }
    public String getLinkUrl() { return null; }
    public String getPkgName() { return null; }
    public int getReminderDate() { return 0; }
    public long getStartDate() { return 0L; }
    public String getTitle() { return null; }
}
