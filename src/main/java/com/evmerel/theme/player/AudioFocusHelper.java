/*
 * Wraps the system audio manager to request and release transient music-stream focus, passing
 * itself as the focus-change listener. A nonzero focus type must be set through
 * setAudioFocusRequest first, or both focus calls do nothing.
 */
package com.evmerel.theme.player;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    private AudioManager audioManager;
    /**
     * Stays 0 until setAudioFocusRequest changes it; while 0, both focus calls return false
     * without contacting the audio manager.
     */
    private int focusType;

    public AudioFocusHelper(Context context) {
        audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    }

    public final boolean requestFocus() {
        // The stored type only gates the call; any nonzero value, e.g. 3, still requests
        // AUDIOFOCUS_GAIN_TRANSIENT.
        return focusType == 0
                ? false
                : audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public final boolean abandonFocus() {
        return focusType == 0
                ? false
                : audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public final AudioFocusHelper setAudioFocusRequest(int newFocusType) {
        // Accepts only 0 through 4; e.g. 5 or -1 throws, while 0 turns focus handling off again.
        if ((newFocusType != 0)
                && (newFocusType != 1)
                && (newFocusType != 2)
                && (newFocusType != 3)
                && (newFocusType != 4)) {
            throw new IllegalArgumentException("Illegal audio focus type ".concat(String.valueOf(newFocusType)));
        }

        focusType = newFocusType;
        return this;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {

    }
}
