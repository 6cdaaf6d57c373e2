/*
 * Four states, IDLE, CONFIGED, STARTED and STOPED, with ordinals 0 to 3.
 */
package com.vivo.codec.muxer;

public enum MuxerState {
    IDLE, CONFIGED, STARTED, STOPED
}
