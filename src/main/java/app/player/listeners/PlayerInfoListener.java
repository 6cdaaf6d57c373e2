/*
 * Reacts only to the first rendered video frame, telling MpViewPlayer's PlayerControlView to hide
 * its icon, background and loading; every other info code passes through unchanged.
 */
package app.player.listeners;

import android.media.MediaPlayer;

import com.evmerel.theme.player.MpViewPlayer;

public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {

    public final MpViewPlayer player;

    public PlayerInfoListener(MpViewPlayer player) {
        this.player = player;
    }


    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // 首帧渲染后 隐藏控制按钮、背景图和loading
            if (null != player.playStateListener){
                ((PlayerControlView) player.playStateListener).bufferSccessed();
            }
        }
        // Returning false reports the info as not handled.
        return false;
    }
}
