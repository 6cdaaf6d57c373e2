package com.vivo.adsdk.ads.api;

import com.vivo.adsdk.common.model.ADDeepLink;

// Stands in for com.vivo.adsdk.ads.api.AppointmentInfo of the vendor ad SDK, which the build lacks: the
// ad data the lock-screen ad hands to its caller.
public interface AppointmentInfo {
    ADDeepLink getAppointmentDeeplink();

    String getAppointmentDescription();

    long getAppointmentEndDate();

    int getAppointmentId();

    String getAppointmentImageUrl();

    String getAppointmentLinkUrl();

    String getAppointmentPackageName();

    int getAppointmentReminderDate();

    long getAppointmentStartDate();

    int getAppointmentStatus();

    String getAppointmentTitle();

    int getAppointmentType();

    void reportAppointment(int i);
}
