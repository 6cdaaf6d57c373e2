/*
 * Wraps AudioManager focus requests for music playback behind a focus type chosen with
 * setAudioFocusRequest. The field starts at 0, which is AUDIOFOCUS_NONE, so until a non-NONE type
 * is set, both requesting and abandoning return false without touching AudioManager. Focus changes
 * are received but ignored.
 */
package player;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public AudioManager audioManager = null;

    public int focusType;

    public AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    public boolean abandonFocus() {
        //NONE
        if (focusType == AudioManager.AUDIOFOCUS_NONE) {
            return false;
        }
        // True only when AudioManager grants the abandon request.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this);
    }

    public boolean requestFocus() {
        //NONE
        if (focusType == AudioManager.AUDIOFOCUS_NONE) {
            return false;
        }
        // 始终以 GAIN_TRANSIENT 请求焦点
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Accepts only NONE and the four GAIN variants, and throws for any other value. It returns
     * this so calls can be chained, for example new
     * AudioFocusHelper(ctx).setAudioFocusRequest(AUDIOFOCUS_GAIN).requestFocus().
     */
    public AudioFocusHelper setAudioFocusRequest(int focusType) {
        if (focusType != AudioManager.AUDIOFOCUS_NONE
                && focusType != AudioManager.AUDIOFOCUS_GAIN
                && focusType != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                && focusType != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                && focusType != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE) {
            throw new IllegalArgumentException("Illegal audio focus type " + focusType);
        }
        this.focusType = focusType;
        return this;
    }
}
