package app.attendance;

import android.media.MediaPlayer;

import com.evmerel.theme.attendance.CustomAudioActivity;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        String str = CustomAudioActivity.recordingDir;
        // Once released, the player can't replay; a new one is needed.
        mediaPlayer.release();
    }
}
