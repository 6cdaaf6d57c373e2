/*
 * On a playback error, releases the player and sets the activity's mediaPlayer field to null so
 * the activity stops holding the released instance.
 */
package app.attendance;

import android.media.MediaPlayer;

import com.evmerel.theme.attendance.CustomAudioActivity;

public final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    public final CustomAudioActivity activity;

    public AudioErrorListener(CustomAudioActivity customAudioActivity) {
        this.activity = customAudioActivity;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        String str = CustomAudioActivity.recordingDir;
        mediaPlayer.release();
        this.activity.mediaPlayer = null;
        // Returning false tells MediaPlayer the error was not handled, so any completion listener
        // is then called.
        return false;
    }
}
