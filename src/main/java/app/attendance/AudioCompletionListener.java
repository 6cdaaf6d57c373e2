/*
 * Releases the MediaPlayer as soon as playback completes, so each player serves a single play.
 */
package app.attendance;

import android.media.MediaPlayer;


public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
