/*
 * Receives audio focus changes: one call on gain, and one on loss carrying a canDuck flag.
 */
package com.evmerel.theme.ring;

public interface AudioFocusListener {
    void onGainedAudioFocus();

    void onLostAudioFocus(boolean canDuck);
}
