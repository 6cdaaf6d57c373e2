/*
 * Shows a full-screen video preview for one ThemeItem taken from the fragment arguments.
 * onViewCreated wires the title bar and player view. If the network is disconnected and the
 * domestic service reports no cached data for the video URL, it shows the player's error layout;
 * otherwise it loads the thumbnail as the first frame and starts playback through openUri.
 * Visibility changes and the pause, resume and destroy callbacks pause, reset or release the
 * player. The player-state listener methods do nothing.
 */
package com.evmerel.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.player.listeners.PlayerStateListener;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.toolbar.VToolbar;
import wallpaper2.MiscHelpers;
import router.ServiceLocator;

public class ResPreViewVideoItem extends Fragment implements PlayerStateListener {
    public View rootView;
    public VTitleBarView titleBarView;
    public ThemePlayerView playerView;
    public static final int INITIAL_STATE = 0;
    /**
     * Set each time openUri starts a video.
     */
    public long startTime;
    /**
     * Starts as an empty item and is replaced when the arguments carry one.
     */
    public ThemeItem themeItem = new ThemeItem();

    /**
     * Does nothing until onViewCreated has found the player view.
     */
    public final void openUri(String url) {
        MiscHelpers.logDebugConcat("openUri url = ", url, "ResPreViewVideoItem");
        if(this.playerView != null){
            this.startTime = System.currentTimeMillis();
            this.playerView.initViewPager2VedioState(true, url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.res_preview_video_item_layout, container, false);
        return rootView;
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
        // A player that is still paused on return is put into its error state.
        if (playerView.getPause()) {
            playerView.setErrorState();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            themeItem = (ThemeItem)ThemeUtils.getThemeSerializableExtra(bundle, "themeItem");
            bundle.getInt("position");
            bundle.getInt("mImageCount");
            // The video cache setup runs before getVideoCacheSize is queried below.
            DomesticService net = ServiceLocator.getService(DomesticService.class);
            if (net != null) {
                net.initVideoCacheConfigUtils();
            }
        }
        titleBarView = rootView.findViewById(R.id.title);
        playerView = rootView.findViewById(R.id.exoplay_view);
        playerView.getTryCallback(new VideoPreviewErrorCallback(this));
        playerView.getNetworkErrorType(1);
        playerView.setControlListener(this);
        titleBarView.setNavigationIcon(3909).
                disableToolbarNightMode().
                setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT).
                setNavigationOnClickListener(new ThemeClickListener(1, this));
        // Set only when the service exists, the build is not overseas, and the cached size for the
        // URL is zero or less. For example, when disconnected with a cached size above 0, the
        // video still plays.
        boolean netFlag = false;
        DomesticService net = ServiceLocator.getService(DomesticService.class);
        if (net != null && !ThemeUtils.isOverseas()
                && net.getVideoCacheSize(themeItem.getVideoUrl()) <= 0) {
            netFlag = true;
        }
        if (NetworkUtilities.isNetworkDisConnect() && netFlag) {
            playerView.setErrorLayoutVisibility(View.VISIBLE);
            if (playerView != null) {
                playerView.setHideLoadingState();
            }
        } else {
            String videoThumbnailUrl = themeItem.getVideoThumbnailUrl();
            //加载第一帧的海报图
            if (playerView != null) {
                playerView.loadFirstFrame(videoThumbnailUrl);
            }
            openUri(themeItem.getVideoUrl());
            // A page created while it is not visible is paused right after it is opened.
            if (!getUserVisibleHint()) {
                playerView.onPause();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (this.playerView != null) {
                if (!NetworkUtilities.isNetworkDisConnect() || this.playerView.getErrorLayoutVisibility() == View.GONE) {
                    this.playerView.setErrorState();
                }
                return;
            }
            return;
        }
        ThemeLog.i("ResPreViewVideoItem", "onPause: ");
        if(this.playerView != null){
            this.playerView.onPause();
            if (!NetworkUtilities.isNetworkDisConnect() || this.playerView.getErrorLayoutVisibility() == View.GONE) {
                this.playerView.setErrorState();
            }
        }
    }

    /**
     * These listener callbacks are empty.
     */
    @Override
    public void playStateChange(int state) {
    }

    @Override
    public void updateAction(int action) {

    }

    @Override
    public void restartLoadTask() {

    }

    @Override
    public void playVolumeChange(boolean mute) {

    }
}
