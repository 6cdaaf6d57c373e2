/*
 * Immutable holder for one int event type, readable through the public field or the getter.
 */
package com.evmerel.theme.utils;

public final class AccountEvent {
    public final int eventType;

    public AccountEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return this.eventType;
    }
}
