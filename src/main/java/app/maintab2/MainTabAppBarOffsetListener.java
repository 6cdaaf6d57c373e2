/*
 * Restyles the main tab header each time the app bar's scroll offset changes, based on whether the
 * bar is fully expanded, fully collapsed or somewhere in between. All of its state lives on the
 * fragment passed in: the last offset seen, a direction flag, the last scrolled ratio and the app
 * bar state (EXPANDED, COLLAPSED or IDLE). Because the state is kept there, the work at each edge
 * runs once per arrival at that edge, while the in-between styling runs on every distinct offset.
 * List types 5 and 6 and the holiday skin flag each choose extra branches. An exception thrown
 * while restyling is caught and logged.
 */
package app.maintab2;

import android.content.res.Resources;
import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.AppBarStateChangeListener;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.google.android.material.appbar.AppBarLayout;
import skin.SkinResources;
import text2.ConcatUtils;

/**
 * Holds no state of its own. It reads and writes fields on the fragment that the carousel,
 * page-change and tab listeners in this package also use, such as searchCarousel, initPosition and
 * tabSelectAnimating.
 */
public class MainTabAppBarOffsetListener implements AppBarLayout.BaseOnOffsetChangedListener {
    public final MainTabFragment mainTabFragment;

    public MainTabAppBarOffsetListener(MainTabFragment fragment) {
        this.mainTabFragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int offset = mainTabFragment.pendingOffset;
        // A callback that repeats the last recorded offset is ignored, so nothing is restyled and
        // no state changes unless the bar actually moved.
        if (offset != verticalOffset) {
            // AppBarLayout reports 0 when fully expanded and values down to minus the total scroll
            // range when collapsed. A move from -100 to -50 makes offset < verticalOffset and sets
            // ringtoneFlag true, which marks the bar as expanding.
            if (offset < verticalOffset) {
                mainTabFragment.ringtoneFlag = true;
            } else {
                mainTabFragment.ringtoneFlag = false;
            }
            // The new offset is recorded before the try block, so it stays recorded even if a
            // later step throws.
            mainTabFragment.pendingOffset = verticalOffset;
            try {
                Resources themeResources = null;
                if (mainTabFragment.holidaySkin) {
                    if (mainTabFragment.resListInfo.listType == 5) {
                        SkinResources skinResources = SkinResources.getInstance(mainTabFragment.activityContext);
                        int startColor = skinResources.getColor(R.color.tabview_gradient_2);
                        int endColor = skinResources.getColor(R.color.tabview_gradient_1);
                    } else {
                        themeResources = ThemeApp.getInstance().getResources();
                        int startColor = themeResources.getColor(R.color.tabview_gradient_2);
                        int endColor = themeResources.getColor(R.color.tabview_gradient_1);
                    }
                }
                // An offset of 0 means the bar is fully expanded.
                if (Math.abs(verticalOffset) == 0) {
                    // The expanded styling runs only when the bar arrives from COLLAPSED or IDLE.
                    // It does not repeat while the bar is already EXPANDED.
                    if (mainTabFragment.appBarState != AppBarStateChangeListener.State.EXPANDED) {
                        if (mainTabFragment.resListInfo.listType != 6 && !mainTabFragment.holidaySkin) {
                            ThemeColorUtils.newInstance().getTowColorGradientColor(mainTabFragment.discolorationView,
                                    ThemeColorUtils.COLOR_KEY_10, 1, 1f, 0.2f, 0f, true);
                        }

                        // With the holiday skin on list type 5, the bar background becomes
                        // transparent and the discoloration view fully opaque. The collapsed
                        // branch does the reverse.
                        if (mainTabFragment.holidaySkin && mainTabFragment.resListInfo.listType == 5) {
                            themeResources = ThemeApp.getInstance().getResources();
                            int transparent = themeResources.getColor(R.color.transparent);
                            appBarLayout.setBackgroundColor(transparent);
                            mainTabFragment.discolorationView.setAlpha(1f);
                        }
                        // The carousel listener reports search-key exposure only while this flag
                        // is true. The collapsed branch clears it.
                        mainTabFragment.userVisibleFlag = true;
                        // Flipping restarts only if it has stopped and the carousel has at least
                        // two children to rotate between.
                        if (mainTabFragment.searchCarousel != null && !mainTabFragment.searchCarousel.isFlipping()) {
                            if (mainTabFragment.searchCarousel != null && mainTabFragment.searchCarousel.getChildCount() > 1) {
                                mainTabFragment.searchCarousel.startFlipping();
                            }
                        }
                        // In the expanded state the first icon is hidden (alpha 0) and the toolbar
                        // is fully shown. The collapsed branch sets the opposite values.
                        MainTabFragment.updateFirstIconAlpha(mainTabFragment, 0f);
                        mainTabFragment.toolbarLayout.setAlpha(1f);
                        if (mainTabFragment.tabLayout != null) {
                            // Clearing this flag means the next tab reselect only arms
                            // tabSelectAnimating instead of scrolling the list to the top.
                            mainTabFragment.tabSelectAnimating = false;
                            // initPosition is updated by the page-change listener on every page
                            // select, so this resets the tab to the page the pager last settled
                            // on.
                            if (mainTabFragment.tabLayout.getSelectedTabPosition() != mainTabFragment.initPosition) {
                                mainTabFragment.tabLayout.setSelectTab(mainTabFragment.initPosition);
                            }
                        }
                    }
                    // appBarState still holds the previous state here, because it is overwritten
                    // only after this check. This handles a list type 5 bar that jumps to 0
                    // straight from the in-between state.
                    if (mainTabFragment.appBarState == AppBarStateChangeListener.State.IDLE && mainTabFragment.resListInfo.listType == 5) {
                        ThemeLog.d("MainTabFragment", " mLastOffset: " + mainTabFragment.offsetRatio);
                        // offsetRatio holds the ratio from the last in-between callback. If it was
                        // 0.2 or more, the background color is re-applied with an alpha factor of
                        // 0 and the gradient is redrawn, which replaces styling left over from
                        // that partial scroll.
                        if (mainTabFragment.offsetRatio >= 0.2f) {
                            int colorBg = SkinResources.getInstance(mainTabFragment.activityContext).getColor(R.color.main_bar_bg_color);
                            appBarLayout.setBackgroundColor(mainTabFragment.getColorWithAlpha(0f, colorBg));
                            if (!mainTabFragment.holidaySkin) {
                                ThemeColorUtils.newInstance().getTowColorGradientColor(mainTabFragment.discolorationView,
                                        ThemeColorUtils.COLOR_KEY_10, 1, 1f, 0.2f, 0f, true);
                            }
                        }
                    }
                    mainTabFragment.appBarState = AppBarStateChangeListener.State.EXPANDED;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // The collapse styling runs only on entry to COLLAPSED.
                    if (mainTabFragment.appBarState != AppBarStateChangeListener.State.COLLAPSED) {
                        int resListInfoListType = mainTabFragment.resListInfo.listType;
                        mainTabFragment.userVisibleFlag = false;
                        // The carousel stops while collapsed. The expanded and in-between branches
                        // restart it.
                        if (mainTabFragment.searchCarousel != null && mainTabFragment.searchCarousel.getChildCount() > 1) {
                            mainTabFragment.searchCarousel.stopFlipping();
                        }
                        if (!mainTabFragment.holidaySkin) {
                            mainTabFragment.discolorationView.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.wallpaper_text_color));
                        }
                        if (mainTabFragment.holidaySkin && mainTabFragment.resListInfo.listType == 5) {
                            mainTabFragment.discolorationView.setAlpha(0f);
                            int colorBg = SkinResources.getInstance(mainTabFragment.activityContext).getColor(R.color.main_bar_bg_color);
                            appBarLayout.setBackgroundColor(colorBg);
                        }
                        // In the collapsed state the first icon is fully shown and the toolbar is
                        // hidden.
                        MainTabFragment.updateFirstIconAlpha(mainTabFragment, 1f);
                        mainTabFragment.toolbarLayout.setAlpha(0f);
                        // The tab resets to initPosition except on list type 6 or when there is no
                        // tab layout.
                        if (!(mainTabFragment.resListInfo.listType == 6 || mainTabFragment.tabLayout == null)) {
                            mainTabFragment.tabSelectAnimating = false;
                            mainTabFragment.tabLayout.setSelectTab(mainTabFragment.initPosition);
                        }
                        // A popup that is still showing is dismissed when the bar collapses.
                        if (mainTabFragment.solbeDorPopup != null && mainTabFragment.solbeDorPopup.isShowing()) {
                            mainTabFragment.solbeDorPopup.dismiss();
                        }

                    }
                    mainTabFragment.appBarState = AppBarStateChangeListener.State.COLLAPSED;
                } else {
                    // Unlike the edge branches, this branch runs on every distinct offset, not
                    // only on entry.
                    if (mainTabFragment.searchCarousel != null && !mainTabFragment.searchCarousel.isFlipping()) {
                        if (mainTabFragment.searchCarousel != null && mainTabFragment.searchCarousel.getChildCount() > 1) {
                            mainTabFragment.searchCarousel.startFlipping();
                        }
                    }
                    // scrolled fraction of the app bar, rounded to one decimal
                    float ratio = (float) Math.round((((float) Math.abs(verticalOffset)) * 1f) / ((float) appBarLayout.getTotalScrollRange()) * 10.0d) / 10.0f;
                    // ratio moves in steps of tenths. For example, offset -137 with a range of 200
                    // gives 137/200 = 0.685, which times 10 is 6.85, rounds to 7 and becomes 0.7.
                    // A small offset such as -1 of 200 rounds to 0.0.
                    if (mainTabFragment.resListInfo.listType == 6) {
                        // On list type 6 the first icon's alpha follows the ratio directly.
                        MainTabFragment.updateFirstIconAlpha(mainTabFragment, ratio);
                    }
                    // The toolbar fades as the bar collapses: a ratio of 0.7 gives alpha 0.3.
                    mainTabFragment.toolbarLayout.setAlpha(1f - ratio);
                    if (mainTabFragment.holidaySkin && mainTabFragment.resListInfo.listType == 5) {
                        mainTabFragment.discolorationView.setAlpha(1f - ratio);
                        SkinResources skinResources = SkinResources.getInstance(mainTabFragment.activityContext);
                        int colorBg = skinResources.getColor(R.color.main_bar_bg_color);
                        int colorBgWithAlpha = mainTabFragment.getColorWithAlpha(ratio, colorBg);
                        appBarLayout.setBackgroundColor(colorBgWithAlpha);
                    }
                    if (mainTabFragment.resListInfo.listType == 5) {
                        // On list type 5 the icon alpha depends on direction. Collapsing above 0.3
                        // uses (ratio - 0.3) * 1.3, so 0.7 gives 0.52 and 1.0 gives 0.91.
                        // Expanding uses the ratio itself at any value. Collapsing at or below 0.3
                        // leaves the alpha unchanged.
                        if (ratio > 0.3f) {
                            if (!mainTabFragment.ringtoneFlag) {
                                MainTabFragment.updateFirstIconAlpha(mainTabFragment, (ratio - 0.3f) * 1.3f);
                            } else {
                                MainTabFragment.updateFirstIconAlpha(mainTabFragment, ratio);
                            }
                        }
                        if (ratio <= 0.3f && mainTabFragment.ringtoneFlag) {
                            MainTabFragment.updateFirstIconAlpha(mainTabFragment, ratio);
                        }
                    }
                    if (mainTabFragment.resListInfo.listType == 5) {
                        // Saved for the 0.2 check in the expanded branch.
                        mainTabFragment.offsetRatio = ratio;
                        // On phones the background alpha factor is ratio * 2, so 0.3 gives 0.6.
                        // This overrides the background set for the holiday skin a few lines
                        // earlier.
                        if (!DeviceInfo2.getInstance().isPad()) {
                            SkinResources instance3 = SkinResources.getInstance(mainTabFragment.activityContext);
                            int resourceId = R.color.main_bar_bg_color;
                            int colorBg = instance3.getColor(resourceId);
                            int colorBgWithAlpha = mainTabFragment.getColorWithAlpha(ratio * 2f, colorBg);
                            appBarLayout.setBackgroundColor(colorBgWithAlpha);
                        }
                        if (!mainTabFragment.holidaySkin) {

                            View view = mainTabFragment.discolorationView;
                            String str4 = ThemeColorUtils.COLOR_KEY_10;
                            // Both gradient values shrink as the bar collapses. A ratio of 0.7
                            // gives 2 * 0.3 = 0.6, which passes 0.6 and 0.12.
                            float f11 = 2f * (1f - ratio);
                            ThemeColorUtils.newInstance().getTowColorGradientColor(view, str4, 1,
                                    f11 * 1f, f11 * 0.2f, 0f, true);
                        }
                    }
                    // IDLE marks the in-between state. It makes the next arrival at either edge
                    // run that edge's entry styling again.
                    mainTabFragment.appBarState = AppBarStateChangeListener.State.IDLE;
                }
            } catch (Exception e10) {
                // Exceptions from any restyling step end up here. Fields already changed before
                // the throw keep their new values.
                androidx.recyclerview.widget.a_2.z(e10, ConcatUtils.newBuilderWith("onOffsetChanged : "), "MainTabFragment");
            }
        }
    }
}
