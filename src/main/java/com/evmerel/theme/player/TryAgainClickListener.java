/*
 * Forwards a click on the playback-failure reload view to the player view's mTryCallback, and does
 * nothing while that callback is null.
 */
package com.evmerel.theme.player;

import android.view.View;

/**
 * 视频播放失败界面点击重新加载监听器
 */

public class TryAgainClickListener implements View.OnClickListener {
    public final ThemePlayerView playerView;

    public TryAgainClickListener(ThemePlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        if(playerView.mTryCallback != null){
            playerView.mTryCallback.tryAgainClick();
        }
    }
}
