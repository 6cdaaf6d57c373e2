/*
 * Callback receiving a purpose code and auto-apply flag for an incident.
 */
package com.evmerel.theme.rich.payment.utils;

public interface IncidentCallback {
    void continueIncident(int purpose, boolean autoApply);
}
