/*
 * Message wrapping a single status string, given at construction and publicly writable afterwards.
 */
package com.evmerel.theme.eventbus;

public class ImmersionResPreviewActivityMessage {

    public String strStatus = "";

    public ImmersionResPreviewActivityMessage(String strStatus) {
        this.strStatus = strStatus;
    }
}
