/*
 * Wraps AudioManager focus requests for the player and acts as its own focus listener, whose
 * change callback does nothing. setAudioFocusRequest checks and stores a focus type. While that
 * type is AUDIOFOCUS_NONE, requestFocus and abandonFocus do nothing and return false.
 * AUDIOFOCUS_NONE is also the starting value, because the int field starts at 0.
 */
package app.player.listeners;

import android.content.Context;
import android.media.AudioManager;

import app.format.TextHelper;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager audioManager;
    public int focusType;

    public AudioFocusHelper(Context context) {
        this.audioManager = (AudioManager) context.getSystemService("audio");
    }

    /**
     * 设置AudioFocus类型
     */
    public AudioFocusHelper setAudioFocusRequest(int focusType) {
        // Any value outside the five listed focus constants throws, so a stored value is always
        // one of them.
        if (focusType != AudioManager.AUDIOFOCUS_NONE
                && focusType != AudioManager.AUDIOFOCUS_GAIN
                && focusType != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                && focusType != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                && focusType != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE) {
            throw new IllegalArgumentException(TextHelper.concatInt("Illegal audio focus type ", focusType));
        }
        this.focusType = focusType;
        return this;
    }

    /**
     * 请求音频焦点
     */
    public boolean requestFocus() {
        if (focusType == AudioManager.AUDIOFOCUS_NONE) {
            return false;
        }
        // The request is for transient gain on the music stream. The stored type only decides
        // whether a request is made, and true means the request was granted.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * 放弃音频焦点
     */
    public boolean abandonFocus() {
        if (focusType == AudioManager.AUDIOFOCUS_NONE) {
            return false;
        }
        // True only when the manager reports the abandon as granted.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
