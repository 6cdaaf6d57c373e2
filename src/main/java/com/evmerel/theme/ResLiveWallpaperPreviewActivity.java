/*
 * A full-screen preview of a live wallpaper that plays a video in a ThemePlayerView, with the
 * current wallpaper image laid over it from a fixed file. The video path, first-frame path and
 * sound flag come from the launching intent in onCreate. On the first onResume it loads the first
 * frame, sets the video source and loads the image; later resumes only resume playback. Pause and
 * destroy are forwarded to the player, and tapping the video closes the screen.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.utils.ImageDownloader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ResLiveWallpaperPreviewActivity extends Activity implements View.OnClickListener {
    private boolean playVolume;
    private String livePath;
    private String firstFrameLivePath;
    /**
     * A fixed path under the wallpaper background directory, read through Glide as a file URI in
     * onResume.
     */
    public static final String wallpaperPath = ThemeConstants.WALLPAPER_BG_DIR + "wallpaper.png";
    private ImageView launcherIconView;
    private ThemePlayerView playerView;
    /**
     * Makes sure the first frame, video source and image are set up only once, although onResume
     * runs after every return to the screen.
     */
    private boolean hasLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_preview_layout);

        Window window = getWindow();
        if(window != null){
            View decorView = window.getDecorView();
            if(decorView != null){
                // Immersive full-screen flags hide both the status bar and the navigation bar, and
                // lay content out behind them so the video fills the whole display.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }

        playerView = findViewById(R.id.exoplayView);
        launcherIconView = findViewById(R.id.lancher_icon_view);
        // Tap handling on the player itself is what lets onClick below close the screen.
        playerView.setNeedIntercept(true);
        playerView.setOnClickListener(this);
        Intent intent = getIntent();
        // Without an intent, the paths stay null and the sound flag keeps its default of false.
        if (intent != null) {
            livePath = intent.getStringExtra("live_path");
            firstFrameLivePath = intent.getStringExtra("first_frame_live_path");
            playVolume = intent.getBooleanExtra("play_volume_state", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerView != null) {
            // The path is handed over on every resume, including the first one, before the
            // one-time source setup below.
            playerView.onResume(livePath);
        }
        if (!hasLoaded) {
            hasLoaded = true;
            if (playerView != null && !TextUtils.isEmpty(firstFrameLivePath)) {
                playerView.loadFirstFrame(firstFrameLivePath);
            }
            setPlayUri(livePath);
            String wallpaperFileUri = ImageDownloader.Scheme.FILE.wrap(wallpaperPath);
            RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                    .load(wallpaperFileUri)
                    .transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.skipMemoryCache(false).into(launcherIconView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.onRelease();
        }
    }

    /**
     * Passes an empty URI to the player first, then initialises its state with the real path, and
     * applies the sound flag from the intent last.
     */
    public void setPlayUri(String path) {
        if (playerView != null) {
            playerView.updateUri("");
            playerView.initViewPager2VedioState(true, path);
            if (playerView != null) {
                playerView.setVolume(playVolume);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exoplayView) {
            finish();
        }
    }
}
