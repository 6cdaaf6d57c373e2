/*
 * Glide callback that clears the player view's loading state when its image finishes loading,
 * whether it succeeds or fails.
 */
package app.player.listeners;

import android.graphics.drawable.Drawable;

import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.utils.CommonUtils2;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide图片加载监听器
 * 处理图片加载成功和失败的回调
 */
public final class GlideImageListener implements RequestListener<Drawable> {

    public final ThemePlayerView playerView;

    /**
     * 构造函数
     *
     * @param playerView 主题播放器视图
     */
    public GlideImageListener(ThemePlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean onResourceReady(
        Drawable resource,
        Object model,
        Target<Drawable> target,
        DataSource dataSource,
        boolean isFirstResource
    ) {
        // On success the loading state is hidden only on phone or flip devices, but
        // mFirstFrameLoaded is set on every device. ThemePlayerEventListener reads that flag when
        // playback begins to choose between startAlphaAnimator() and hiding the first-frame view.
        if (CommonUtils2.getInstance().isPhoneOrFlip()) {
            playerView.setHideLoadingState();
        }
        playerView.mFirstFrameLoaded = true;
        // Returning false lets Glide go on and deliver the image to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(
        GlideException e,
        Object model,
        Target<Drawable> target,
        boolean isFirstResource
    ) {
        playerView.setHideLoadingState();
        // Also false, so Glide's normal failure handling still runs.
        return false;
    }
}
