package com.vivo.adsdk.ads.api;

import com.vivo.adsdk.common.model.ADDeepLink;

// Stands in for com.vivo.adsdk.ads.api.AppointmentInfo of the vendor ad SDK, which the build lacks: the
// ad data the lock-screen ad hands to its caller. What an ad does not carry reads as empty or 0.
public interface AppointmentInfo {
    default ADDeepLink getAppointmentDeeplink() { return null; }

    default String getAppointmentDescription() { return ""; }

    default long getAppointmentEndDate() { return 0L; }

    default int getAppointmentId() { return 0; }

    default String getAppointmentImageUrl() { return ""; }

    default String getAppointmentLinkUrl() { return ""; }

    String getAppointmentPackageName();

    default int getAppointmentReminderDate() { return 0; }

    default long getAppointmentStartDate() { return 0L; }

    int getAppointmentStatus();

    default String getAppointmentTitle() { return ""; }

    int getAppointmentType();

    default void reportAppointment(int i) { }
}
