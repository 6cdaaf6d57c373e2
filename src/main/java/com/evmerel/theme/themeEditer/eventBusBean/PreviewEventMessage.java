/*
 * A field-less object that can be told apart only by its type.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class PreviewEventMessage {
    public PreviewEventMessage() {
    }
}
