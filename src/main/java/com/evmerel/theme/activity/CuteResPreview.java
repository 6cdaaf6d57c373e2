/*
 * Shows a pager of wallpaper items from previewList, with the item on the current page
 * (getCurPaper) driving the title, the footer buttons and the exposure and duration reports.
 * Title-bar menu items 102, 101 and 103 enter full-screen preview, leave it, or start an update
 * download. gotoFullScreenPreview and closeFullScreen each flip the shared fullScreen flag and
 * hand its new value to toggleMarkView, which fades the operator area, footer and bottom mask out
 * or back in. So they must be called in alternation: entering from the menu, and leaving through
 * back, a configuration change, a video tap or menu 101. Interaction live wallpapers instead push
 * a LiveWallpaperInteractionPreviewFragment onto the back stack, which closeFullScreen pops.
 * onResume and onPause bracket previewStartTime, which sets the reported viewing duration.
 */
package com.evmerel.theme.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.common.OneShotExtra;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.theme.CuteResAdapter;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.fragment.ImagePreviewFragment;
import com.evmerel.theme.fragment.InnerLiveWallpaperPreviewFragment;
import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment;
import com.evmerel.theme.fragment.VideoPreviewFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.LiveWallpaperFootManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.OverlayPermissionObserver;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.LiveWallpaperFootView;
import com.evmerel.theme.widget.ResImmersionPreviewViewPager;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.pageindicator.VPageIndicator;

import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import app.wallpaper.video.OneShotFragmentHider;
import app.player.listeners.VideoClickListener;
import report.DataReporter;
import ui.callback.ThemeItemUpdater;

import java.util.ArrayList;

/**
 * Registered with ARouter under this path, so callers open the screen by route rather than by
 * class.
 */
@Route(path = "/BizCuteUI/CuteResPreview")
public class CuteResPreview extends CuteBaseWallpaperPreview implements OneShotFragmentHider, ThemeItemUpdater, VideoClickListener {
    /**
     * Pager inside the inflated full-screen layout; it stays null until gotoFullScreenPreview has
     * inflated fullPreviewLayout and looked it up.
     */
    public ResImmersionPreviewViewPager previewViewPager;
    public RelativeLayout previewPagerParent;
    public View fullPreviewLayout;
    /**
     * Inflated at most once: after inflate the stub has no parent, so later calls to
     * gotoFullScreenPreview keep using fullPreviewLayout.
     */
    public ViewStub fullPreviewStub;
    public RelativeLayout operatorArea2;
    public View bottomMaskView;
    public CuteResAdapter previewAdapter;
    public RelativeLayout footViewLayout;
    public LiveWallpaperFootView footView2;
    public VPageIndicator previewPageIndicator;
    public ViewPager2 wallpaperViewPager;
    /**
     * Start in milliseconds of the span being timed; onResume sets it and reportPreviewDuration
     * moves it forward, so each reported duration counts from the last resume or the last report.
     */
    public long previewStartTime = 0;
    /**
     * Set in onPause and cleared at the end of onResume, so only a resume that follows a pause
     * re-sends the exposure report.
     */
    public boolean wasPaused = false;
    /**
     * True only while handleTitleMenuItemClick handles menu 102. gotoFullScreenPreview reads it so
     * that a menu-driven entry is reported once, with source 1, and not again with source 2.
     */
    public boolean previewMenuClicked = false;

    /**
     * Passed as the state of the one AnimationUpdateListener that toggleMarkView attaches to each
     * animator it creates.
     */
    public static final int STATE_NONE = 0;
    /**
     * Taps that CommonUtils2.isFastClick flags are dropped entirely. An unknown item id still
     * falls through to the reset of previewMenuClicked.
     */
    @Override
    public final void handleTitleMenuItemClick(MenuItem item) {
        if (!CommonUtils2.isFastClick()) {
            if (item.getItemId() == 102) {
                // Drops a preview tap that comes within 650 ms of the last resume, for example a
                // tap 400 ms after resume. Math.abs also catches a clock that has moved backwards.
                // The return happens before the flag is set, so nothing is left to reset.
                if (Math.abs(System.currentTimeMillis() - lastResumeTime) < 650) {
                    ThemeLog.w("CuteResPreview", "handleTitleMenuItemClick PREVIEW_RESOURCE resume return < 650.");
                    return;
                }
                // Set before either path below, because both can reach gotoFullScreenPreview
                // synchronously, and it must already see that the source-1 click report has gone
                // out.
                previewMenuClicked = true;
                ThemeItem themeItem = getCurPaper();
                VivoDataReporter.getInstance().reportCuteResPreviewExposeButClick(themeItem, resListInfo,1);
                // Interaction live wallpapers go through startOneShotPreview, which shows a
                // download dialog while the item is not downloaded. All other items open the
                // full-screen pager directly.
                if (isOneShotPreview()) {
                    ThemeLog.d("CuteResPreview", "handleTitleMenuItemClick_isOneShotPreview:true");
                    startOneShotPreview(getCurPaper());
                } else {
                    ThemeLog.d("CuteResPreview", "handleTitleMenuItemClick_isOneShotPreview:false");
                    // A video or image page that is showing its empty or error layout blocks full
                    // screen. Any other fragment type goes straight in. A failed lookup (null)
                    // only logs.
                    Fragment currentFragment = getCurrentFragment();
                    if (currentFragment != null) {
                        if (currentFragment instanceof VideoPreviewFragment) {
                            if (((VideoPreviewFragment)currentFragment).getEmptyLayoutVisibility() == View.VISIBLE) {
                                ThemeLog.d("CuteResPreview", "VideoPreviewFragment,show errorview,do not enter preview");
                            } else {
                                gotoFullScreenPreview(false);
                            }
                        } else if (currentFragment instanceof ImagePreviewFragment) {
                            if (((ImagePreviewFragment)currentFragment).getEmptyLayoutVisibility() == View.VISIBLE) {
                                ThemeLog.d("CuteResPreview", "ImagePreviewFragment,show errorview,do not enter preview");
                            } else {
                                gotoFullScreenPreview(false);
                            }
                        } else {
                            gotoFullScreenPreview(false);
                        }
                    } else {
                        ThemeLog.d("CuteResPreview", "currentFragment == null");
                    }
                }
                // 埋点
                if (overseas) {
                    // Overseas builds also send a resource-preview exposure for the current paper,
                    // passing "1" as the last argument.
                    ThemeItem curPaper = this.getCurPaper();
                    if (null != curPaper) {
                        ThemeLog.i("CuteResPreview", "reportResourcePreviewExpose---wallpaperFrom: " + gatherInfo.wallpaperFrom + ", pFrom: " + resListInfo.pfrom + ", cfrom: " + resListInfo.cfrom);
                        DataReporter.getInstance().reportResourcePreviewExpose(curPaper.getCategory(), curPaper.getResId(), ThemeApp.state,
                                getReportFrom(), CuteBaseWallpaperPreview.getResSourceType(curPaper), resListInfo.requestItem,"1");
                    }
                }
            } else if (item.getItemId() == 101) {
                // The boolean from closeFullScreen is ignored here. When not in full screen the
                // call simply does nothing.
                closeFullScreen();
            } else if (item.getItemId() == 103) {
                // Update download: it needs a network, a current paper and
                // canUpdateWallpaper(true). Once downloadWallpaper has been called, menu item 103
                // is removed, so the same update cannot be started from the title bar again.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkDisConnectToast();
                    return;
                }

                ThemeItem cWallpaper = this.getCurPaper();
                if (null == cWallpaper) {
                    return;
                }
                ThemeLog.i("CuteResPreview","updateWallpaper: " + cWallpaper + ", \n downloadUrl: " + cWallpaper.getDownloadUrl() + ", \nedition: " + cWallpaper.getEdition());
                if (canUpdateWallpaper(true)) {
                    downloadWallpaper(cWallpaper, true);
                    titleBarView.removeMenuItem(103);
                }
            }
            // Every early return above happens before the flag is set, so it never stays true once
            // this method ends.
            previewMenuClicked = false;
        }
    }

    /**
     * With an empty previewList nothing is bound and wallpaperViewPager stays null, so getCurPaper
     * returns null and the title, buttons and reports see no current paper.
     */
    @Override
    public final void initViews() {
        if (previewList.isEmpty()) {
            return;
        }
        wallpaperViewPager = findViewById(R.id.wallpaper_viewpaper);
        previewPagerParent = findViewById(R.id.preview_pager_parent);
        fullPreviewStub = findViewById(R.id.preview_layout_stub);
        ViewGroup layoutContainerVg = findViewById(R.id.wallpaper_layout);
        // ViewPager2 keeps its pages in a RecyclerView at child index 0. If that view already
        // holds children, the pager is swapped for a new ViewPager2 at the same index with the
        // same layout params. Its place in the layout is unchanged, and the adapter below is set
        // on an empty pager.
        RecyclerView recyclerView = ((RecyclerView) wallpaperViewPager.getChildAt(0));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (recyclerView.getChildCount() > 0) {
            ViewGroup.LayoutParams viewPager2LayoutParams = wallpaperViewPager.getLayoutParams();
            int index = layoutContainerVg.indexOfChild(wallpaperViewPager);
            layoutContainerVg.removeView(wallpaperViewPager);
            wallpaperViewPager = new ViewPager2(this);
            layoutContainerVg.addView(wallpaperViewPager, index, viewPager2LayoutParams);
        }
        // The adapter gets the list together with gatherInfo and resListInfo. onDestroy releases
        // it and sets the field to null.
        previewAdapter = new CuteResAdapter(this);
        previewAdapter.setData(previewList, gatherInfo, resListInfo);

        wallpaperViewPager.setAdapter(previewAdapter);
        wallpaperViewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Keeps one page built on each side of the current one.
        wallpaperViewPager.setOffscreenPageLimit(1);
        // When resType is 9, swiping is off, so the page only changes through setCurrentItem.
        if (resType == 9) {
            wallpaperViewPager.setUserInputEnabled(false);
        }
        AccessibilityUtils2.setViewNoAccessibility(wallpaperViewPager);
        // Jumps to the requested position without a scroll animation, so the getCurPaper call just
        // after it already reads the item at that position, or null if it is out of range.
        wallpaperViewPager.setCurrentItem(position, false);
        ThemeItem themeItem = getCurPaper();
        updateBtnState(themeItem);
        // The title is set only for categories other than 9 and 2; for those two it keeps whatever
        // it already had.
        if (themeItem != null && themeItem.getCategory() != 9 &&
                themeItem.getCategory() != 2) {
            if (DeviceTypeUtils.isOverseas()) {
                // Overseas, when the live wallpaper service and a service name are present, the
                // title comes from a string lookup whose key uses the service name with
                // "MountainOcean" cut to "Mountain", as in "MountainOceanX" becoming "MountainX".
                // If the lookup returns an empty string, the item's own name is shown.
                if (liveWallpaperService != null && !TextUtils.isEmpty(themeItem.getServiceName())) {
                    // The one-shot flag is true when the item has any OneShotExtra. Two-stage also
                    // needs a non-empty mainAodId, so an extra with an empty mainAodId gives
                    // one-shot true and two-stage false.
                    boolean isOneShotTheme = themeItem.getOneShotExtra() == null ? false : true;
                    boolean isTwoStageTheme = isOneShotTheme && !TextUtils.isEmpty(themeItem.getOneShotExtra().mainAodId);
                    String key = liveWallpaperService.getStringKey(
                            themeItem.getServiceName().replace("MountainOcean", "Mountain"), themeItem.getInnerId(), "name", isTwoStageTheme, isOneShotTheme);
                    String string = liveWallpaperService.getString(key);
                    titleBarView.setTitle(TextUtils.isEmpty(string) ? themeItem.getName() : string);
                    titleBarView.setTitleTextColor(ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.wallpaper_text_color));
                } else {
                    titleBarView.setTitle(themeItem.getName());
                }
            } else {
                titleBarView.setTitle(themeItem.getName());
            }
        }
    }

    /**
     * Registered in initViews and unregistered in onDestroy, so it runs only while the pager is
     * alive.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        // The selected page's paper takes over the buttons, the indicator and the exposure report.
        @Override
        public void onPageSelected(int selected) {
            // Keeps the shared position field in step with the pager for code that reads position
            // instead of the pager.
            position = selected;
            // The pause and cancel marks belong to the page they were tapped on, not to the paper shown now.
            downloadPaused = false;
            downloadCanceled = false;
            // Runs after the marks are cleared, so the buttons are drawn for the new paper without
            // a pause or cancel left from the previous page.
            updateBtnState(getCurPaper());
            if (previewPageIndicator != null) {
                previewPageIndicator.setSelection(selected);
            }
            reportPreviewExposure();
        }
    };

    /**
     * Overseas only: it reports now minus previewStartTime and then moves the start to now, so the
     * next report does not count the same time twice. For example, resumed at 10000 and paused at
     * 13500 gives 3500 ms. A null item returns before the start time is moved.
     */
    public final void reportPreviewDuration(ThemeItem themeItem) {
        if (null == themeItem) {
            return;
        }
        // 埋点
        if (overseas) {
            long currentTime = System.currentTimeMillis();
            long durationTime = currentTime - previewStartTime;
            ThemeLog.i("CuteResPreview", "reportPreviewDuration---wallpaperFrom: " + gatherInfo.wallpaperFrom + ", pFrom: " + resListInfo.pfrom + ", cfrom: " + resListInfo.cfrom);
            DataReporter.getInstance().reportResourceDetailsPreviewExitDuration(themeItem.getCategory(), themeItem.getResId(),
                    ThemeApp.state, getReportFrom(), CuteBaseWallpaperPreview.getResSourceType(themeItem), resListInfo.requestItem, durationTime, false);
            previewStartTime = currentTime;
        }
    }

    /**
     * 上报详情页预览曝光
     */
    public final void reportPreviewExposure() {
        // Details-page exposure goes to DataReporter only when the screen was opened from settings
        // and the item is category 2 or 13. The VivoDataReporter exposure is sent for every
        // non-null item.
        ThemeItem themeItem = getCurPaper();
        // Without a current paper neither reporter is called.
        if (null == themeItem) {
            return;
        }
        // 埋点
        if (overseas && isFromSetting()) {
            // Category 2 takes its source type from getResSourceType. Category 13 passes 1 for an
            // inner resource and 2 otherwise.
            if (themeItem.getCategory() == 2) {
                DataReporter.getInstance().reportResourceDetailsPageExpose(2, themeItem.getResId(), ThemeApp.state,
                        resListInfo.pfrom, CuteBaseWallpaperPreview.getResSourceType(themeItem), resListInfo.requestItem);
            } else if (themeItem.getCategory() == 13) {
                DataReporter.getInstance().reportResourceDetailsPageExpose(13, themeItem.getResId(),
                        ThemeApp.state, resListInfo.pfrom, themeItem.getIsInnerRes() ? 1 : 2, resListInfo.requestItem);
            }
        }
        VivoDataReporter.getInstance().reportCuteResPreviewExposure(themeItem, resListInfo);
    }

    /**
     * One instance is shared by every animator toggleMarkView creates. It checks the alpha at the
     * end, so the same listener serves both fade directions.
     */
    public final android.animation.AnimatorListenerAdapter animatorListener = new android.animation.AnimatorListenerAdapter() {
        // Once faded out for full screen, the bars leave the layout so they take no touches.
        @Override
        public void onAnimationEnd(android.animation.Animator animation) {
            // The three views leave the layout only when the operator area has ended fully
            // transparent. After a fade-in they stay visible.
            if (operatorArea2 != null && operatorArea2.getAlpha() == 0f) {
                VViewUtils.setVisibility(operatorArea2, View.GONE);
                VViewUtils.setVisibility(footViewLayout, View.GONE);
                VViewUtils.setVisibility(bottomMaskView, View.GONE);
            }
        }
    };
    /**
     * Despite its name, true means entering full screen: it animates from 1 to 0 and applies the
     * full-screen system UI flags. False animates from 0 to 1, restores the immersive window and
     * refreshes the buttons. All three views are made visible first so the animation can be seen;
     * only the end listener hides them. Nothing happens when createOperatorArea has not bound
     * operatorArea2.
     */
    public final void toggleMarkView(boolean isShow) {
        ThemeLog.d("CuteResPreview", "toggleMarkView: on = " + isShow);
        ThemeItem curPaper = getCurPaper();
        if (operatorArea2 != null) {
            // Hardware acceleration is requested for the window on Android S and later before the
            // fade runs.
            if (ThemeUtils.isAndroidSorLater()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            VViewUtils.setVisibility(operatorArea2, View.VISIBLE);
            VViewUtils.setVisibility(footViewLayout, View.VISIBLE);
            VViewUtils.setVisibility(bottomMaskView, View.VISIBLE);
            PathInterpolator interpolator = null;
            ValueAnimator valueAnimator = null;
            if (isShow) {
                interpolator = new PathInterpolator(0.28f, 0.9f, 0.25f, 1);
                valueAnimator = ValueAnimator.ofFloat(1, 0);
                Window window = getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        // The same flag set that previewOneShotLiveWallpaper applies. Leaving full
                        // screen restores the window through setImmersiveWindow instead.
                        decorView.setSystemUiVisibility(0x00000800 | 0x00000400 | 0x00000200 | 0x00000100 | 0x00000004 | 0x00000002);
                    }
                }
            } else {
                interpolator = new PathInterpolator(0.33f, 0, 0.67f, 1);
                valueAnimator = ValueAnimator.ofFloat(0, 1);
                setImmersiveWindow();
            }
            // Both directions take 250 ms; only the easing curve differs between fading out and
            // fading in.
            valueAnimator.setInterpolator(interpolator);
            valueAnimator.setDuration(250);
            valueAnimator.addListener(animatorListener);
            valueAnimator.addUpdateListener(new AnimationUpdateListener(STATE_NONE, this));
            // On ROM 16 with button blur enabled, overlapping rendering is forced off for the
            // operator area and footer before the fade starts.
            if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isEnableButtonBlur(this)) {
                operatorArea2.forceHasOverlappingRendering(false);
                footViewLayout.forceHasOverlappingRendering(false);
            }
            valueAnimator.start();
            // The paper is captured before the animator starts, and the buttons are refreshed for
            // it only when leaving full screen.
            if (!isShow) {
                updateBtnState(curPaper);
            }
        }
    }

    /**
     * Returns true whenever the screen was in full screen, even when it bails out because the
     * footer is animating, so onBackPressed then does not finish the activity. It returns false
     * otherwise.
     */
    @Override
    public boolean closeFullScreen() {
        if (getFullScreen()) {
            titleBarView.getMenuItem(102,true);
            //如果是动态壁纸详情页的预览
            if(isOneShotPreview()){
                // For an interaction live wallpaper with its fragment visible, the whole back
                // stack is popped, since a null name with INCLUSIVE removes every entry. A paused
                // video page is resumed and the window made immersive again. This runs before the
                // animation check below.
                Fragment fragment = interactionFragment;
                if ((fragment) != null && fragment.isVisible()) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Fragment curFragment = getCurrentFragment();
                    if(curFragment!=null && curFragment instanceof VideoPreviewFragment){
                        VideoPreviewFragment videoPreviewFragment = (VideoPreviewFragment)curFragment;
                        videoPreviewFragment.resumeVideoFragment();
                    }
                    setImmersiveWindow();
                }
            }
            // While footViewLayout carries a view animation the flag is not flipped, but true is
            // still returned.
            if (footViewLayout.getAnimation() != null) {
                return true;
            }
            // fullScreen was true here, so after the flip toggleMarkView receives false and fades
            // the bars back in.
            fullScreen = !fullScreen;
            initMoveHeight();
            toggleMarkView(fullScreen);
            updateTitleBarMenu();
            if (null != fullPreviewLayout)
                fullPreviewLayout.setVisibility(View.GONE);

            // Restores the pager parent and the name, description and mark views that
            // gotoFullScreenPreview hid.
            previewPagerParent.setVisibility(View.VISIBLE);
            Fragment curFragment = getCurrentFragment();
            if (curFragment instanceof VideoPreviewFragment) {
                VideoPreviewFragment videoPreviewFragment = (VideoPreviewFragment)curFragment;
                videoPreviewFragment.setNameTextViewVisibility(true);
                videoPreviewFragment.setDescriptionTextViewVisibility(true);
            }else if (curFragment instanceof InnerLiveWallpaperPreviewFragment) {
                InnerLiveWallpaperPreviewFragment wallpaperPreviewFragment = (InnerLiveWallpaperPreviewFragment)curFragment;
                wallpaperPreviewFragment.setNameTextViewVisibility(true);
                wallpaperPreviewFragment.setDescriptionTextViewVisibility(true);
                wallpaperPreviewFragment.setMarkViewVisibility(true);
            }
            return true;
        }
        return false;
    }

    public void initMoveHeight() {
        ThemeLog.d("CuteResPreview", "initMoveHeight!");
        float bottom = 0;
        if (VNavigationBarUtils.isNavigationBarShow(this)) {
            float paddingH = getResources().getDimension(R.dimen.wallpaper_markupview_move_height);
            float navigationbarH = VNavigationBarUtils.getNavigationBarHeight(this);
            bottom = paddingH;
        } else {
            bottom = getResources().getDimension(R.dimen.wallpaper_markupview_move_height);
        }
    }

    /**
     * Binds the operator area, mask and footer and wraps the footer in a LiveWallpaperFootManager
     * as buttonStateView. toggleMarkView, closeFullScreen and onBackPressed use these views, so
     * this must run before them. The area starts hidden when the screen opens in full screen, and
     * the footer gets the category from resListInfo when it is present.
     */
    @Override
    public final RelativeLayout createOperatorArea() {
        operatorArea2 = findViewById(R.id.operatorArea);
        bottomMaskView = findViewById(R.id.wallpaper_bottom_masking);
        footViewLayout = findViewById(R.id.footView_layout);
        footView2 =  findViewById(R.id.footView);
        buttonStateView = new LiveWallpaperFootManager(footView2, this);
        if (fullScreen) {
            operatorArea2.setVisibility(View.GONE);
        }
        CommonUtils2.getInstance().isFold();
        if (null != resListInfo) {
            footView2.setCategory(resListInfo.resType);
        }
        return operatorArea2;
    }

    /**
     * Always 9 for this screen.
     */
    @Override
    public final int getResType() {
        return 9;
    }

    /**
     * Always reports that it hid nothing.
     */
    @Override
    public boolean hideOneShotFragment() {
        return false;
    }

    /**
     * An item that is not downloaded leads to a toast while it is downloading, a toast when
     * offline, or else a dialog offering the download. A downloaded item enters full screen and
     * starts the interaction preview through a wallpaper-service intent.
     */
    @Override
    public void startOneShotPreview(ThemeItem themeItem) {
        if (themeItem == null) {
            ThemeLog.d("CuteResPreview", "startOneShotPreview themeItem is null");
            return;
        }
        if (!themeItem.getFlagDownload()) {
            if (themeItem.getFlagDownloading()) {
                ToastUtils.showToast(this, com.evmerel.theme.R.string.toast_download_not_cpd);
                return;
            } else if (NetworkUtilities.isNetworkNotConnected()) {
                ToastUtils.showToast(ThemeApp.getInstance(), com.evmerel.theme.R.string.new_empty_network_not_connected_text);
                return;
            }
            boolean isHeyTapOs = DeviceTypeUtils.isOverseas();
            boolean isHeyTapOs15 = OsVersionUtils.isSystemRom16Version();
            // The dialog builder gets -2 on ROM 16 or on devices that are not overseas, and -1
            // only for overseas devices below ROM 16.
            int accentColor = -1;
            if (isHeyTapOs15 || !isHeyTapOs) {
                accentColor = -2;
            }
            int sysColor;
            // The base color depends on whether the screen was opened from settings, and it is
            // then passed through getOS4SysColor before being used for the buttons.
            if (resListInfo.fromSetting) {
                sysColor = ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.setting_network_color);
            } else {
                sysColor = ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.theme_color);
            }
            sysColor = ThemeIconUtils.getOS4SysColor(7, 6, sysColor);
            // Positive downloads the item with false as the second argument, and negative
            // dismisses. After the dialog is shown, the positive button gets sysColor and the
            // branch below adds device-specific colors.
            VDialogToolUtils value = VDialogToolUtils.newInstance()
                    .buildVigourDialogBuilder(true, this, accentColor)
                    .setTitle(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getPreviewWhenNotDownloadTitleStrId())
                    .setMessage(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getPreviewWhenNotDownloadContentStrId())
                    .setPositiveButton(com.evmerel.theme.R.string.download, (dialog, which) -> downloadWallpaper(themeItem, false))
                    .setNegativeButton(com.evmerel.theme.R.string.cancel, new DismissDialogListener())
                    .create().show()
                    .setPositiveButtonColor(sysColor, false);
            if (isHeyTapOs) {
                if (isHeyTapOs15) {
                    value.setPositiveButtonColor(sysColor, false);
                } else {
                    value.setPositiveButtonTextColor(sysColor);
                    value.setNegativeButtonColor(sysColor);
                }
            } else {
                value.setPositiveButtonColor(sysColor, false);
                value.setPositiveButtonTextColor(sysColor);
            }
        } else {
            // Full screen is entered first so that previewViewPager and previewPageIndicator exist
            // when previewOneShotLiveWallpaper hides them.
            gotoFullScreenPreview(true);
            ThemeItem curPaper = getCurPaper();
            // When the item has no package name, it is looked up from the database by package id
            // and stored back on the item, so the component set below has a package.
            Intent intent = new Intent("android.service.wallpaper.WallpaperService");
            intent.putExtra("state", "local");
            intent.putExtra("innerRes", curPaper.getIsInnerRes());
            if(curPaper.getPackageName()==null){
                String temp=LiveWallpaperHelper.getPackageNameFromDb(this,curPaper.getPackageId());
                curPaper.setPackageName(temp);
                androidx.profileinstaller.c_2.q("getPackageNameFromDb : ", temp, "CuteResPreview");
            }
            // From the menu this is reached only after isOneShotPreview has found a OneShotExtra
            // on the current paper, which the extra fields below are read from. Only category 2
            // carries the detailed extras and isFullScreen.
            if (curPaper.getCategory() == 2) {
                intent.putExtra("packageName", curPaper.getPackageName());
                intent.putExtra("title", curPaper.getName());
                intent.putExtra("packageType", curPaper.getLWPackageType());
                intent.putExtra("innerId", curPaper.getInnerId());
                intent.putExtra("resId", curPaper.getResId());
                intent.putExtra("service", curPaper.getServiceName());
                intent.putExtra("desc", curPaper.getDescription());
                intent.putExtra("wallpaper_can_not_launcher_only", curPaper.getWallpaperCanNotLauncherOnly());
                intent.putExtra("thumbnail", curPaper.getThumbnail());
                intent.putExtra("resourcePathType", curPaper.getResourcePathType());
                intent.putExtra("resourcePackageName", curPaper.getResourcePackageName());

                intent.putExtra("aodPath", curPaper.getOneShotExtra().aodPath);
                intent.putExtra("mainAodId", curPaper.getOneShotExtra().mainAodId);
                intent.putExtra("subAodId", curPaper.getOneShotExtra().subAodId);
                intent.putExtra("previewMode", curPaper.getOneShotExtra().previewMode);
                intent.putExtra("previewFirst", curPaper.getOneShotExtra().previewFirst);
                intent.putExtra("previewSecond", curPaper.getOneShotExtra().previewSecond);
                intent.putExtra("previewThird", curPaper.getOneShotExtra().previewThird);

                intent.putExtra("isFullScreen", true);
            }
            intent.putExtra("uid", curPaper.getPackageId());
            // Targets the wallpaper's own package and service name as the component.
            intent.setClassName(curPaper.getPackageName(), curPaper.getServiceName());
            previewOneShotLiveWallpaper(intent);
        }
    }

    /**
     * Runs only when the LiveWallpaperService route resolves. It hides the full-screen pager,
     * indicator and pager parent, adds the interaction fragment to full_preview_layout as a
     * back-stack entry for closeFullScreen to pop, and pauses a video page. The system UI flags
     * are applied either way.
     */
    public void previewOneShotLiveWallpaper(Intent intent) {
        final LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
        if (liveWallpaperService != null) {
            previewViewPager.setVisibility(View.GONE);
            previewPageIndicator.setVisibility(View.GONE);

            interactionFragment = new LiveWallpaperInteractionPreviewFragment(intent, this);
            interactionFragment.setShowTitleView(false);

            previewPagerParent.setVisibility(View.GONE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.full_preview_layout, interactionFragment);
            fragmentTransaction.addToBackStack("OneShotLiveWallpaperPreviewFragment");
            // commitAllowingStateLoss lets the transaction commit even after the activity state
            // has been saved instead of throwing.
            fragmentTransaction.commitAllowingStateLoss();

            Fragment curFragment = getCurrentFragment();
            if (curFragment!=null && curFragment instanceof VideoPreviewFragment) {
                VideoPreviewFragment videoPreviewFragment = (VideoPreviewFragment)curFragment;
                videoPreviewFragment.pauseVideoFragment();
            }
        }

        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(0x00000800 | 0x00000400 | 0x00000200 | 0x00000100 | 0x00000004 | 0x00000002);
            }
        }
    }
    @Override
    public LiveWallpaperFootView getFooterView() {
        return footView2;
    }

    /**
     * Back is ignored while the footer animates. Otherwise it first leaves full screen, and only
     * when not in full screen does the default back run.
     */
    @Override
    public void onBackPressed() {
        if (footViewLayout.getAnimation() != null) {
            return;
        }
        if (!closeFullScreen()) {
            super.onBackPressed();
        }
    }

    /**
     * Toggles fullScreen rather than setting it, so it may only be called while not in full
     * screen, which closeFullScreen then undoes. It dereferences fullPreviewLayout, so the stub
     * must have inflated. The full-screen pager gets the adapter CommonUiService builds for the
     * current paper.
     */
    @Override
    public void gotoFullScreenPreview(boolean anim) {
        if (footViewLayout.getAnimation() != null) {
            return;
        }
        fullScreen = !fullScreen;
        initMoveHeight();
        toggleMarkView(fullScreen);
        updateTitleBarMenu();
        if (null == fullPreviewLayout) {
            if (null != fullPreviewStub && null != fullPreviewStub.getParent()) {
                fullPreviewLayout = fullPreviewStub.inflate();
            }
        }

        previewViewPager = fullPreviewLayout.findViewById(R.id.video_preview);
        previewPageIndicator = fullPreviewLayout.findViewById(com.evmerel.theme.R.id.preview_indicator);
        previewPageIndicator.setLongClickable(false);
        CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
        if (null != commonUiService) {
            PagerAdapter previewAdapter = commonUiService.getResPreviewPageAdapter(getCurPaper(), true);
            if (previewAdapter != null) {
                ThemeLog.d("CuteResPreview", "showFullPreviewLayout");
                // Reports the expose-and-click with source 2 only for entries that did not come
                // from menu 102, which already reported source 1.
                if (!previewMenuClicked) {
                    VivoDataReporter.getInstance().reportCuteResPreviewExposeButClick(getCurPaper(), resListInfo,2);
                }
                previewViewPager.setAdapter(previewAdapter);
                previewViewPager.setVideoClickCallback(this);
                // The indicator count and selection follow the new adapter, and the indicator
                // shows only when the count is above zero.
                previewPageIndicator.setCount(previewAdapter.getCount());
                previewPageIndicator.setSelection(previewViewPager.getCurrentItem());
                previewPageIndicator.setVisibility(previewPageIndicator.getCount() > 0 ? View.VISIBLE : View.GONE);
                previewViewPager.addOnPageChangeListener(new ResPreviewPageListener(this));
            }
        }
        if (null != fullPreviewLayout) {
            fullPreviewLayout.setVisibility(View.VISIBLE);
        }
        // With anim, the pager parent fades from 1 to 0 over 300 ms. Without it, the pager,
        // indicator and parent are made visible directly.
        if (anim) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(300);
            previewPagerParent.startAnimation(alphaAnimation);
        } else {
            previewViewPager.setVisibility(View.VISIBLE);
            previewPageIndicator.setVisibility(View.VISIBLE);
            previewPagerParent.setVisibility(View.VISIBLE);
        }

        // Hides the page's name and description, plus the mark view for inner live wallpapers;
        // closeFullScreen shows them again.
        Fragment curFragment = getCurrentFragment();
        if (curFragment instanceof VideoPreviewFragment) {
            VideoPreviewFragment videoPreviewFragment = (VideoPreviewFragment)curFragment;
            videoPreviewFragment.setNameTextViewVisibility(false);
            videoPreviewFragment.setDescriptionTextViewVisibility(false);
        } else if (curFragment instanceof InnerLiveWallpaperPreviewFragment) {
            InnerLiveWallpaperPreviewFragment wallpaperPreviewFragment = (InnerLiveWallpaperPreviewFragment)curFragment;
            wallpaperPreviewFragment.setNameTextViewVisibility(false);
            wallpaperPreviewFragment.setDescriptionTextViewVisibility(false);
            wallpaperPreviewFragment.setMarkViewVisibility(false);
        }
    }

    /**
     * Registered through setVideoClickCallback, so a tap on a video in the full-screen pager
     * leaves full screen.
     */
    @Override
    public void videoClick() {
        closeFullScreen();
    }

    /**
     * True only when there is a current paper, it has a OneShotExtra, and that extra reports an
     * interaction live wallpaper.
     */
    @Override
    public boolean isOneShotPreview() {
        if (getCurPaper() == null) {
            return false;
        }
        OneShotExtra oneShotExtra = getCurPaper().getOneShotExtra();
        if (oneShotExtra == null) {
            return false;
        }
        return oneShotExtra.isInteractionLiveWallpaper();
    }

    /**
     * Returns null before initViews binds the pager and when the current index is not below the
     * list size, for example index 3 in a list of 3.
     */
    @Override
    public ThemeItem getCurPaper() {
        if (null == wallpaperViewPager) {
            return null;
        }
        int currentItemPosition = wallpaperViewPager.getCurrentItem();
        return currentItemPosition < previewList.size() ? (ThemeItem) previewList.get(currentItemPosition) : null;
    }

    /**
     * Finds the page fragment by the tag "f" followed by the adapter's item id, the tag scheme
     * ViewPager2's FragmentStateAdapter uses. Any exception, such as a null adapter after
     * onDestroy, is logged and gives null.
     */
    public final Fragment getCurrentFragment() {
        try {
            int pos = wallpaperViewPager.getCurrentItem();
            long fragmentId = previewAdapter.getItemId(pos);
            String FRAGMENT_TAG = "f" + fragmentId;
            return getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        } catch (Exception e) {
            ThemeLog.e("CuteResPreview", e.getMessage());
        }
        return null;
    }

    /**
     * Positions outside 0 to size minus 1 are ignored; with 3 items, position 3 fails 3 <= 2. The
     * buttons are refreshed only when the changed item is on the current page, and the list entry
     * is replaced in both cases.
     */
    @Override
    public void updateThemeItem(int position, ThemeItem themeItem) {
        ThemeLog.i("CuteResPreview", "updateThemeItem position: " + position + ", themeItem: " + themeItem);
        int size = previewList.size();
        if (position >= 0 && position <= (size - 1)) {
            int current = wallpaperViewPager.getCurrentItem();
            if (position == current) {
                updateBtnState(themeItem);
            }
            previewList.set(position, themeItem);
        }

    }

    @Override
    public final int getLayoutResId() {
        return R.layout.cute_wallpaper_preview;
    }

    /**
     * Leaves full screen before the orientation is applied again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        closeFullScreen();
        ThemeUtils.requestOrientation(this);
    }

    /**
     * Adds the light navigation bar flag to the existing flags rather than replacing them, then
     * requests the orientation and creates an OverlayPermissionObserver for this activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(flags);
        }
        ThemeUtils.requestOrientation(this);
        new OverlayPermissionObserver(this);
    }

    /**
     * Releases the adapter and sets it to null, detaches the page callback, adapter, transformer
     * and views from the pager, and has StaticWallpaperService release its apply helper when that
     * route resolves.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (null != previewAdapter) {
            previewAdapter.release();
            previewAdapter=null;
        }

        if(wallpaperViewPager!=null){
            wallpaperViewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            wallpaperViewPager.setAdapter(null);
            wallpaperViewPager.setPageTransformer(null);
            wallpaperViewPager.removeAllViews();
        }

        StaticWallpaperService staticWallpaperService = RouteNavigator.getService(StaticWallpaperService.class);
        if (null != staticWallpaperService) {
            staticWallpaperService.releaseApplyHelper();
        }
    }

    /**
     * Marks the pause for onResume and reports how long the current paper was viewed.
     */
    @Override
    public final void onPause() {
        super.onPause();
        wasPaused = true;
        reportPreviewDuration(getCurPaper());
    }

    /**
     * Restarts the timer that reportPreviewDuration measures from, so the next duration covers
     * this resume up to the next pause.
     */
    @Override
    public final void onResume() {
        super.onResume();
        previewStartTime = System.currentTimeMillis();
        if (wasPaused) {
            // 仅在从暂停状态恢复时上报曝光
            reportPreviewExposure();
        }
        wasPaused = false;
    }
}
