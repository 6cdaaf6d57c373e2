/*
 * Restyles the main tab fragment's header from each AppBarLayout scroll offset. The offset is
 * sorted into three states: expanded at 0, collapsed once its magnitude reaches the total scroll
 * range, and a middle state otherwise. Each state sets the alpha of the toolbar, the first-tab
 * icon, the gradient view and the bar background. All state lives on the fragment: the previous
 * offset, a direction flag, the previous AppBar state and, for list type 5, the last middle-state
 * progress. The expanded and collapsed transition work therefore runs once per entry, while the
 * middle branch runs on every change, and any exception is logged rather than thrown into the
 * layout pass.
 */
package app.maintab;

import android.content.Context;
import android.content.res.Resources;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.AppBarStateChangeListener;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.google.android.material.appbar.AppBarLayout;
import logging.LogHelper;
import app.service.RouteNavigator;

/**
 * AppBarLayout偏移量监听
 */
public final class AppBarOffsetListener implements AppBarLayout.BaseOnOffsetChangedListener{
    /**
     * The fragment whose fields this listener both reads and writes; the listener keeps no state
     * of its own.
     */
    public final MainTabFragment fragment;

    public AppBarOffsetListener(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * AppBarLayout reports offsets from 0 (fully expanded) down to minus the total scroll range,
     * so a larger value means the bar moved toward expansion.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        MainTabFragment f = fragment;
        // cachedTabCount holds the previous offset here; a repeated offset returns early so
        // nothing is re-applied.
        if (f.cachedTabCount == verticalOffset) {
            return;
        }
        // placeholderFlag becomes true when the offset rose, e.g. from -200 to -150, meaning the
        // bar is expanding; the middle branch uses it to choose the icon alpha curve.
        if (f.cachedTabCount < verticalOffset){
            f.placeholderFlag = true;
        }else{
            f.placeholderFlag = false;
        }
        f.cachedTabCount = verticalOffset;

        try {
            if (verticalOffset == 0) {
                //展开
                if ( f.appBarState != AppBarStateChangeListener.State.EXPANDED) {
                    // This block is transition work: it runs only when entering the expanded state
                    // from another state.
                    if (f.resListInfo.listType != 6 && !f.holidaySkinActive) {
                        ThemeColorUtils.newInstance().getTowColorGradientColor(f.homePageDiscolorationView,
                                ThemeColorUtils.hsbIndex, 1, 1f, 0.2f, 0, true);
                    }
                    if (f.holidaySkinActive && f.resListInfo.listType == 5) {
                        Context context = ThemeApp.getInstance();
                        int resId = R.color.transparent;
                        Resources resources = context.getResources();
                        appBarLayout.setBackgroundColor(resources.getColor(resId));
                        f.homePageDiscolorationView.setAlpha(1.0f);
                    }

                    f.foldMode = true;
                    // Message 119 is sent only while the search view is not in its hint-switch
                    // start state; removing pending copies first keeps at most one queued.
                    if (f.searchView != null && !f.searchView.isHintSwitchStartState()) {
                        if (f.mainHandler != null) {
                            f.mainHandler.removeMessages(119);
                            f.mainHandler.sendEmptyMessage(119);
                        }
                    }
                    // Full expansion hides the first-tab icon and shows the toolbar fully, the
                    // inverse of the collapsed branch.
                    MainTabFragment.updateFirstIconAlpha(f, 0);
                    f.toolbarLayout.setAlpha(1f);

                    // tabInitialized is cleared before the initial tab is reselected, and the
                    // selection changes only if it differs from initTabPos.
                    if (f.vTabLayout != null) {
                        f.tabInitialized=false;
                        if (f.vTabLayout.getSelectedTabPosition() != f.initTabPos) {
                            f.vTabLayout.setSelectTab(f.initTabPos);
                        }
                    }
                    // Without blur the bar background is made transparent through the skin
                    // service; a missing service leaves it unchanged.
                    if (!CommonUtils2.getInstance().isEnableBlur(f.getContext())) {
                        SkinService skinNavigator = RouteNavigator.getService(SkinService.class);
                        if(skinNavigator != null) {
                            appBarLayout.setBackgroundColor(skinNavigator.getColor(R.color.transparent));
                        }
                    }
                }
                // This still sees the state from before this call, because EXPANDED is stored only
                // at the end of the branch, so it catches a jump from the middle state straight to
                // 0.
                if (f.appBarState == AppBarStateChangeListener.State.IDLE) {
                    if (f.resListInfo.listType == 5) {
                        ThemeLog.nof("MainTabFragment", " mLastOffset: " + f.firstTabAlpha);
                        // firstTabAlpha is the progress saved by the last middle-state call, so
                        // the bar is restyled only if it had been at least 0.2 collapsed.
                        if (f.firstTabAlpha >= 0.2f) {
                            SkinService skinNavigator = RouteNavigator.getService(SkinService.class);
                            if (skinNavigator != null) {
                                appBarLayout.setBackgroundColor(f.getColorWithAlpha(0f,
                                        skinNavigator.getColor(R.color.main_bar_bg_color)));
                                if (!f.holidaySkinActive) {
                                    ThemeColorUtils.newInstance().getTowColorGradientColor(f.homePageDiscolorationView,
                                            ThemeColorUtils.hsbIndex, 1, 1f, 0.2f, 0, true);
                                }
                            }
                        }
                    }
                }
                // Stored last so the checks above compare against the previous state.
                f.appBarState = AppBarStateChangeListener.State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                //收起
                if (f.appBarState != AppBarStateChangeListener.State.COLLAPSED) {
                    // Transition work for entering the collapsed state: foldMode is cleared and
                    // message 120 is queued once.
                    f.foldMode = false;
                    if (f.mainHandler != null) {
                        f.mainHandler.removeMessages(120);
                        f.mainHandler.sendEmptyMessage(120);
                    }

                    if (!f.holidaySkinActive) {
                        f.homePageDiscolorationView.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.wallpaper_text_color));
                    }
                    // With the holiday skin on list type 5, the gradient view is hidden and the
                    // bar becomes transparent with blur or takes the main bar color without it.
                    if (f.holidaySkinActive && f.resListInfo.listType == 5) {
                        f.homePageDiscolorationView.setAlpha(0f);
                        if (CommonUtils2.getInstance().isEnableBlur(f.getContext())) {
                            appBarLayout.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent));
                        }else {
                            appBarLayout.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.main_bar_bg_color));
                        }
                    }

                    // Full collapse shows the first-tab icon and hides the toolbar.
                    MainTabFragment.updateFirstIconAlpha(f, 1);
                    f.toolbarLayout.setAlpha(0f);

                    // List type 6 skips reselection; otherwise the initial tab is set even if it
                    // is already selected.
                    if (f.resListInfo.listType != 6 && f.vTabLayout != null) {
                        f.tabInitialized = false;
                        f.vTabLayout.setSelectTab(f.initTabPos);
                    }
                }

                // Stored on every collapsed event, so later collapsed events skip the transition
                // block.
                f.appBarState = AppBarStateChangeListener.State.COLLAPSED;
            } else {
                // In the middle state message 119 is re-queued on every offset change that passes
                // the search view check.
                if ( f.searchView != null && !f.searchView.isHintSwitchStartState()) {
                    if (f.mainHandler != null) {
                        f.mainHandler.removeMessages(119);
                        f.mainHandler.sendEmptyMessage(119);
                    }
                }
                // The branch conditions leave 0 < |offset| < range here, so the range is positive.
                // Progress is rounded to tenths: offset -130 with range 400 gives 0.325, times 10
                // is 3.25, which rounds to 3, so progress is 0.3.
                float progress = Math.round(Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange() * 10.0) / 10.0f;
                if (f.resListInfo.listType == 6) {
                    // For list type 6 the icon alpha follows progress directly.
                    MainTabFragment.updateFirstIconAlpha(f, progress);
                }
                // The toolbar fades linearly: progress 0.3 gives alpha 0.7.
                f.toolbarLayout.setAlpha(1 - progress);
                if (f.holidaySkinActive && f.resListInfo.listType == 5){
                    f.homePageDiscolorationView.setAlpha(1 - progress);
                    if (CommonUtils2.getInstance().isEnableBlur(f.getContext())){
                        appBarLayout.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent));
                    }else {
                        // Without blur, only pads and foldables get a bar background tinted with
                        // progress as alpha; other devices keep their current background.
                        if (CommonUtils2.getInstance().isPad() ||
                                CommonUtils2.getInstance().isFold()) {
                            SkinService skinNavigator = RouteNavigator.getService(SkinService.class);
                            if (skinNavigator != null) {
                                appBarLayout.setBackgroundColor(f.getColorWithAlpha(progress, skinNavigator.getColor(R.color.main_bar_bg_color)));
                            }
                        }
                    }
                }
                // For list type 5 the icon alpha depends on direction. While collapsing past 0.3
                // it uses (progress - 0.3) * 1.3, so 0.8 gives 0.65 and 1.0 gives 0.91; while
                // expanding it uses progress itself. While collapsing at 0.3 or below, the icon
                // alpha stays as it was.
                if(f.resListInfo.listType == 5){
                    if (progress > 0.3f){
                        if (!f.placeholderFlag){
                            MainTabFragment.updateFirstIconAlpha(f, (progress-0.3f) * 1.3f);
                        }else {
                            MainTabFragment.updateFirstIconAlpha(f, progress);
                        }
                    }
                    if (progress <= 0.3f && f.placeholderFlag){
                        MainTabFragment.updateFirstIconAlpha(f, progress);
                    }
                }
                if (f.resListInfo.listType == 5) {
                    // Saved for the IDLE check in the expanded branch.
                    f.firstTabAlpha = progress;
                    if (!CommonUtils2.getInstance().isPad()) {
                        if (CommonUtils2.getInstance().isEnableBlur(f.getContext())) {
                            appBarLayout.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent));
                        }
                    }
                    if (!f.holidaySkinActive) {
                        // Both gradient values scale with 2 * (1 - progress): at 0.5 they match
                        // the expanded values 1 and 0.2, and at 0.9 they are 0.2 and 0.04.
                        ThemeColorUtils.newInstance().getTowColorGradientColor(f.homePageDiscolorationView,
                                ThemeColorUtils.hsbIndex, 1, 2 * (1 - progress) * 1f, 2 * (1 - progress) * 0.2f, 0, true);
                    }
                }

                // IDLE marks the middle state, which the expanded branch checks on its next entry.
                f.appBarState = AppBarStateChangeListener.State.IDLE;
            }
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("onOffsetChanged : "), "MainTabFragment");
        }
    }
}
