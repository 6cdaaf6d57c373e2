package com.vivo.playersdk.common;

/**
 * Declaration order sets ordinal() and values() order.
 */
public enum Constants$PlayCMD {
    OPEN,
    START,
    PAUSE,
    STOP,
    SEEK
}
