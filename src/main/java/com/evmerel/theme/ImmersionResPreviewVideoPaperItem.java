/*
 * Shows one video preview page for a theme item inside a pager. onViewCreated reads the item and
 * click flag from the fragment arguments and wires the player view's listeners. It then either
 * shows an error layout or loads a first-frame image and opens the video. Lifecycle callbacks and
 * setUserVisibleHint pause or resume the player and keep the resumed flag in step, and openUri
 * hands that flag to the player when a video is opened. A click callback must be set through
 * setVideoClickCallback before onViewCreated, because that is where it reaches the player.
 */
package com.evmerel.theme;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.service.RouteNavigator;
import app.player.listeners.PlayerStateListener;
import app.player.listeners.VideoClickListener;

/**
 * 详情页视频
 */
public class ImmersionResPreviewVideoPaperItem extends Fragment implements PlayerStateListener {
    /**
     * Found in onCreateView and null until then, which is why most methods check it before use.
     */
    public ThemePlayerView playerView;

    /**
     * Set only by the one-argument constructor, so the no-argument constructor leaves it at 0; a
     * value of 17 makes onViewCreated resize the player.
     */
    public int layoutType;
    /**
     * Overwritten from the "canClick" argument in onViewCreated, defaulting to true when the key
     * is absent, and then passed to the player.
     */
    public boolean canClick = true;
    /**
     * Starts as an empty item and is replaced by the "themeItem" argument in onViewCreated when
     * arguments exist.
     */
    public ThemeItem themeItem = new ThemeItem();
    // 用于切换tab时记录视频播放状态
    public boolean resumed = false;
    public View rootView;
    /**
     * Wall-clock milliseconds of the last openUri call that reached a created player.
     */
    public long openTime;

    /**
     * Copied into the player only in onViewCreated, so a listener set after that point does not
     * reach the player through this class.
     */
    public VideoClickListener videoClickCallback = null;

    public ImmersionResPreviewVideoPaperItem() {
    }

    public ImmersionResPreviewVideoPaperItem(int type) {
        layoutType = type;
    }

    /**
     * Picks the first non-empty image path in this order: a preview image saved in shared
     * preferences, the video thumbnail URL, the preview, the first frame, then the thumbnail. For
     * example, with no saved value and an empty thumbnail URL but a preview set, the preview is
     * used. If every source is empty, whatever the last getter returned is still passed to the
     * player.
     */
    public final void loadFirstFrame() {
        if (playerView == null || themeItem == null) {
            return;
        }
        String path;
        // The key joins package id and category with an underscore, so package "abc" in category 2
        // gives "abc_2"; the empty default makes an absent entry fall through to the item's own
        // fields.
        String initData = SharedPrefUtils.getPreviewImg(themeItem.getPackageId() + "_" + themeItem.getCategory(), "");
        ThemeLog.d("ImmersionResPreviewVideoPaperItem", "loadFirstFrame init data =  " + initData);
        boolean isChangeFlag = !TextUtils.isEmpty(initData);
        path = isChangeFlag ? initData : themeItem.getVideoThumbnailUrl();
        if (TextUtils.isEmpty(path)) {
            path = themeItem.getPreview();
        }
        if (TextUtils.isEmpty(path)) {
            path = themeItem.getFirstFrame();
        }
        if (TextUtils.isEmpty(path)) {
            path = themeItem.getThumbnail();
        }
        ThemeLog.d("ImmersionResPreviewVideoPaperItem", "loadFirstFrame: path == " + path);
        playerView.loadFirstFrame(path);
    }

    /**
     * Passes the current resumed flag along with the URL, so the player learns whether this page
     * was resumed when the video was opened.
     */
    public final void openUri(String videoUrl) {
        ThemeLog.d("ImmersionResPreviewVideoPaperItem", "openUri url = " + videoUrl);
        if (playerView != null) {
            openTime = System.currentTimeMillis();
            playerView.initViewPager2VedioState(resumed, videoUrl);
        }
    }

    /**
     * Returns false before the view exists, as isPlaying below does.
     */
    public boolean getMusicOn() {
        return playerView != null && playerView.getMusicOn();
    }

    public boolean isPlaying() {
        if (playerView != null) {
            return playerView.isPlaying();
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment machinery adds rootView to the container
        // itself.
        rootView = inflater.inflate(R.layout.immersion_res_preview_video_item_layout, container,false);
        playerView = rootView.findViewById(R.id.exoplay_view);
        ThemeLog.i("ImmersionResPreviewVideoPaperItem", "VideoPreviewViewHolder: ImmersionResPreviewVideoPaperItem is create");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the click callback before releasing, so the released player no longer holds the
        // listener.
        if (playerView != null) {
            playerView.setVideoClickCallback(null);
            playerView.onRelease();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the player not visible in the pager before stopping it, in the same order that
        // pauseVideo uses.
        if (playerView != null) {
            playerView.setViewPager2Visible(false);
            playerView.onStop();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments override the field defaults; without a bundle, themeItem stays the empty item
        // and canClick keeps its current value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            themeItem = (ThemeItem) ThemeUtils.getThemeSerializableExtra(bundle, "themeItem");
            canClick = bundle.getBoolean("canClick", true);
            // The video cache configuration is set up only when arguments are present and the
            // service is registered.
            DomesticService domesticService = RouteNavigator.getService(DomesticService.class);
            if (domesticService != null) {
                domesticService.initVideoCacheConfigUtils();
            }
        }
        // Scales the player height and bottom margin by the screen-width dp change rate; for
        // example, a rate of 1.5 turns a 400 px height into 600 px, and the cast to int truncates
        // any fraction.
        if (layoutType == 17) {
            Resources res = ThemeApp.getInstance().getResources();
            float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            // Only margin-capable layout params are adjusted; any other params are left untouched.
            if (playerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) playerView.getLayoutParams();
                param.height = (int) (res.getDimensionPixelSize(R.dimen.baidu_input_preview_height) * rate);
                param.bottomMargin = (int) (res.getDimensionPixelSize(R.dimen.margin_100) * rate);
                playerView.setLayoutParams(param);
            }
        }
        // Listeners are wired before anything loads, so callbacks are in place by the time the
        // first frame and the video start.
        playerView.canClick(canClick);
        playerView.setVideoClickCallback(videoClickCallback);
        playerView.getTryCallback(new VideoPlayErrorListener(this));
        playerView.getNetworkErrorType(1);
        playerView.setControlListener(this);
        // The accessibility text depends on the item: categories 2 and 14 get the stop/start hint,
        // secondary subtype 5001 is hidden from accessibility, and every other item gets the stop
        // hint.
        if (null != themeItem) {
            if (themeItem.getCategory() == 2
                    || themeItem.getCategory() == 14) {
                AccessibilityUtils2.setPlainTextDesc(playerView, ThemeApp.getInstance().getString(R.string.video_image_click_stop_start));
            } else if (themeItem.getSecondarySubtype() == 5001) {
                playerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else {
                AccessibilityUtils2.setPlainTextDesc(playerView, ThemeApp.getInstance().getString(R.string.video_image_click_stop));
            }
            playerView.setThemeInfo(themeItem);
        }
        // In the lite build a downloaded item sets cachedNotCount, which forces the load path even
        // when offline.
        boolean cachedNotCount = CommonUtils2.getInstance().isLite() && null != themeItem && themeItem.getFlagDownload();
        DomesticService domesticService = RouteNavigator.getService(DomesticService.class);
        // needPlay is true when no domestic service is registered, when running overseas, or when
        // some of this video is already cached.
        boolean needPlay = domesticService == null || ThemeUtils.isOverseas() || domesticService.getVideoCacheSize(themeItem.getVideoUrl()) > 0;

        // The error layout appears only when all three hold: not the lite-downloaded case, no
        // network, and no reason to play. Otherwise the first frame loads and the video opens.
        if (!cachedNotCount && NetworkUtilities.isNetworkDisConnect() && !needPlay) {
            playerView.setErrorLayoutVisibility(View.VISIBLE);
            if(playerView != null) {
                playerView.setHideLoadingState();
            }
        } else {
            if(playerView != null) {
                playerView.setHideLoadingState();
            }
            loadFirstFrame();
            openUri(themeItem.getVideoUrl());
        }
    }

    /**
     * Left empty, like updateAction and playVolumeChange, so this page ignores these player
     * callbacks.
     */
    @Override
    public void restartLoadTask() {

    }

    @Override
    public void updateAction(int error) {

    }

    public void pauseVideo() {
        // Clears resumed first, so a later openUri sees the paused state even if the player does
        // not exist yet.
        resumed = false;
        if (playerView != null) {
            playerView.setViewPager2Visible(false);
            playerView.onPause(true);
            ThemeLog.i("ImmersionResPreviewVideoPaperItem", "onPause");
        }
    }

    @Override
    public void playVolumeChange(boolean isOn) {

    }

    @Override
    public void playStateChange(int state) {
        // Reports the new play state only for category 2 items; any other category is ignored.
        if (themeItem != null && themeItem.getCategory() == 2) {
            VivoDataReporter.getInstance().reportLiveWallpaperPlayPauseClick(themeItem.getResId(), themeItem.getCategory(), state, themeItem.getName());
        }
    }

    public void resumeVideo() {
        resumed = true;
        if (playerView != null && themeItem != null) {
            // Uses onNoKeepPauseStateResume, while setUserVisibleHint uses onResume; both pass the
            // item's video URL.
            playerView.onNoKeepPauseStateResume(themeItem.getVideoUrl());
            ThemeLog.i("ImmersionResPreviewVideoPaperItem", "resumeVideo");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Mirrors resumeVideo and pauseVideo for pager visibility. It sets resumed even before the
        // view exists, so a later openUri picks up the flag.
        if (isVisibleToUser) {
            resumed = true;
            if (playerView != null && themeItem != null) {
                playerView.onResume(themeItem.getVideoUrl());
            }
        } else {
            resumed = false;
            if (playerView != null) {
                playerView.setViewPager2Visible(false);
                playerView.onPause(true);
            }
        }
    }

    public void setVideoClickCallback(VideoClickListener listener) {
        videoClickCallback = listener;
    }
}
