package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.AppointmentModel of the vendor SDK, which the build lacks.
public class AppointmentModel {
    public int getType() { return 0; }
    public int getStatus() { return 0; }
    public AppointmentDetailModel getAppointmentDetailModel() { return null; }
}
