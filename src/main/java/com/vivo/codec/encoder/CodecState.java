/*
 * Four states, IDLE, CONFIGED, STARTED and STOPED, with ordinals 0 to 3.
 */
package com.vivo.codec.encoder;

public enum CodecState {
    IDLE, CONFIGED, STARTED, STOPED
}
