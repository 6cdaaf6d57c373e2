/*
 * Lifecycle states that a PlayController reports through getControlPlayState.
 */
package com.evmerel.theme.player;

public enum PlayState {
    IDLE,
    PLAYING,
    PAUSE,
    RELEASE,
    STOP,
    ERROR;
}
