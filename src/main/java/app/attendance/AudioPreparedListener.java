/*
 * Starts playback as soon as the MediaPlayer finishes preparing, so asynchronous preparation leads
 * straight into playing.
 */
package app.attendance;

import android.media.MediaPlayer;


public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
