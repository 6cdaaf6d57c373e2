/*
 * Wraps the system AudioManager to request and release transient music-stream audio focus for this
 * object, and turns the focus-change codes the system sends back into calls on an
 * AudioFocusListener. RingService creates one in onCreate and pairs requestFocus with
 * abandonFocus.
 */
package com.evmerel.theme.ring;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager audioManager;
    public final AudioFocusListener listener;

    public AudioFocusHelper(Context context, AudioFocusListener listener) {
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    public boolean abandonFocus() {
        // True only when the manager reports the release granted; RingService clears its focused
        // flag only on true.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // With no listener, focus changes are ignored.
        if (listener == null) {
            return;
        }

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                listener.onGainedAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            // Permanent and transient loss both report a loss that cannot duck; other codes, such
            // as transient gains, fall through to default.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                listener.onLostAudioFocus(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                listener.onLostAudioFocus(true);
                break;
            default:
                break;
        }
    }

    public boolean requestFocus() {
        // Registers this object as the listener, so later focus changes reach onAudioFocusChange.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.requestAudioFocus(this,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
}
