/*
 * Carries no data; an instance alone signals a background update.
 */
package com.evmerel.theme.eventbus;

public class UpdateBackgroundEvent {
    public UpdateBackgroundEvent() {
    }
}
