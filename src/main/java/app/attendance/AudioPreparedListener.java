package app.attendance;

import android.media.MediaPlayer;

import com.evmerel.theme.attendance.CustomAudioActivity;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        String str = CustomAudioActivity.recordingDir;
        // Playback starts as soon as the player reports it is prepared.
        mediaPlayer.start();
    }
}
