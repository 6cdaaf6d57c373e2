/*
 * Shows a full-screen preview of a live wallpaper video in a ThemePlayerView and closes when the
 * player is tapped. onCreate hides the system bars and reads the video path, the first-frame path
 * and a volume flag from the launching intent. The lifecycle callbacks resume the player with the
 * path, pause it, and release it on destroy. Only on the first onResume does it load the first
 * frame, set up playback and volume, and load a fixed image file into the icon view with Glide.
 */
package com.evmerel.theme.livewallpaper.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ResLiveWallpaperPreviewActivity extends Activity implements View.OnClickListener {
    public ThemePlayerView playerView;
    public ImageView launcherIconView;
    /**
     * Makes the first onResume do the one-time setup; later resumes only resume the player.
     */
    public boolean firstResumeDone = false;
    /**
     * Static and fixed, so every instance shows the same file from the wallpaper directory.
     */
    public static final String wallpaperFilePath = ThemeConstants.WALLPAPER_BG_DIR + "wallpaper.png";
    public String livePath;
    public String firstFrameLivePath;
    /**
     * Defaults to false when the intent lacks the extra.
     */
    public boolean playVolumeState;

    @Override
    public void onClick(View v) {
        // Only the player view is registered with this listener, so tapping anywhere on it closes
        // the preview.
        if (v.getId() == R.id.exoplayView) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.live_preview_layout);
        ThemeLog.info("ResLiveWallpaperPreviewActivity","showSystemUI SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  hideSystemUI");
        Window window = ResLiveWallpaperPreviewActivity.this.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // The layout flags let content draw behind the status and navigation bars, and the
                // hide flags hide those bars.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }

        playerView = (ThemePlayerView) findViewById(R.id.exoplayView);
        launcherIconView = (ImageView) findViewById(R.id.lancher_icon_view);
        playerView.setNeedIntercept(true);
        playerView.setOnClickListener(this);
        Intent intent = getIntent();
        // With no intent both paths stay null, and onResume still passes the null livePath to the
        // player.
        if(null != intent){
            livePath = intent.getStringExtra("live_path");
            firstFrameLivePath = intent.getStringExtra("first_frame_live_path");
            playVolumeState = intent.getBooleanExtra("play_volume_state", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(playerView != null){
            playerView.onRelease();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(playerView != null){
            playerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(playerView != null){
            // This runs on every resume, the first included, before setPlayUri, so on the first
            // resume the player gets the path twice.
            playerView.onResume(livePath);
        }
        if (!firstResumeDone) {
            firstResumeDone = true;
            // The first frame is requested only when its path is non-empty.
            if (playerView != null && !TextUtils.isEmpty(firstFrameLivePath)) {
                playerView.loadFirstFrame(firstFrameLivePath);
            }
            setPlayUri(livePath);

            // Wraps the local path with ImageDownloader's FILE scheme so Glide gets a URI string.
            String checkUriForFile = ImageDownloader.Scheme.FILE.wrap(wallpaperFilePath);
            // The disk cache is skipped so each load reads the file from disk; the memory cache
            // stays on, and the image fades in over 100 ms.
            Glide.with(this)
                    .load(checkUriForFile)
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .into(launcherIconView);
        }
    }


    /**
     * updateUri gets an empty string before initViewPager2VedioState, and the volume flag is
     * applied only after that init step.
     */
    public void setPlayUri(String livePath) {
        if(playerView != null){
            playerView.updateUri("");
            playerView.initViewPager2VedioState(true, livePath);
            if(playerView != null){
                playerView.setVolume(playVolumeState);
            }
        }
    }
}
