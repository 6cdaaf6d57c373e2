package com.vivo.playersdk.common;

/**
 * Declaration order sets ordinal() and values() order.
 */
public enum Constants$PlayerState {
    ERROR,
    IDLE,
    END,
    INITIALIZED,
    PREPARING,
    PREPARED,
    BEGIN_PLAY,
    RENDER_STARTED,
    GOP_STARTED,
    STARTED,
    PAUSED,
    PLAYBACK_COMPLETED,
    STOPPED,
    BUFFERING_START,
    BUFFERING_END
}
