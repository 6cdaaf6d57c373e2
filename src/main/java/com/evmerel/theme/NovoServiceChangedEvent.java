package com.evmerel.theme;

/**
 * Posted on the event bus when the connection to the theme service is made or lost.
 */
public final class NovoServiceChangedEvent {
    public final boolean connected;

    public NovoServiceChangedEvent(boolean connected) {
        this.connected = connected;
    }
}
