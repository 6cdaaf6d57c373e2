/*
 * Applies one of several blur and alpha setups to a MainTabFragment's views, picked by the mode
 * fixed at construction. Mode 0 configures the icon tab layout's blur material. Mode 1 sets the
 * content margin and tab blur by device form and list type. Mode 2 restores the views faded when
 * entering search and sets the app bar blur alpha from per-tab lists. Any other mode clears that
 * alpha. SearchSwitchListener posts it with mode 3, which reaches the default branch.
 */
package app.maintab;

import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.AppBarStateChangeListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.search.VSearchView2;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;

public final class BlurStateUpdater implements Runnable {
    /**
     * Chooses the branch in run; every value other than 0, 1 and 2 takes the default branch.
     */
    public final int mode;
    public final MainTabFragment fragment;

    public BlurStateUpdater(MainTabFragment mainTabFragment, int i) {
        this.mode = i;
        this.fragment = mainTabFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Puts the icon tab layout in material group 188, turns off forced background
                // updates and sets its material alpha to 0.
                VBlurUtils.setMaterialGroupId(this.fragment.tabLayoutWithIcon, 188);
                VBlurUtils.setMaterialForceUpdateBg(this.fragment.tabLayoutWithIcon, false);
                VBlurUtils.setMaterialAlpha(this.fragment.tabLayoutWithIcon, 0.0f);
                return;
            case 1:
                // On devices that are neither fold nor pad, only list type 6 pulls the pager under
                // the app bar and enables tab blur. Other list types disable blur, make the tab
                // bar transparent and hide its divider. Fold and pad devices always get the
                // pull-up and the blur.
                if (!CommonUtils2.getInstance().isFold()
                        && !CommonUtils2.getInstance().isPad()) {
                    if (this.fragment.resListInfo.listType == 6) {
                        MainTabFragment mainTabFragment = this.fragment;
                        // The negative top margin equals the app bar height, so a 240 px bar gives
                        // a margin of -240 and the pager starts under the bar.
                        VViewUtils.setMarginTop(mainTabFragment.contentViewPager, -mainTabFragment.appBarLayout.getHeight());
                        this.fragment.tabLayoutWithIcon.setBlurEnable(true);
                        return;
                    }
                    MainTabFragment mainTabFragment2 = this.fragment;
                    mainTabFragment2.tabLayoutWithIcon.setBlurEnable(false);
                    MainTabFragment mainTabFragment3 = this.fragment;
                    mainTabFragment3.tabLayoutWithIcon.setBackgroundColorResId(android.R.color.transparent);
                    this.fragment.tabLayoutWithIcon.setDividerAlpha(0.0f);
                    return;
                }
                MainTabFragment mainTabFragment4 = this.fragment;
                VViewUtils.setMarginTop(mainTabFragment4.contentViewPager, -mainTabFragment4.appBarLayout.getHeight());
                this.fragment.tabLayoutWithIcon.setBlurEnable(true);
                return;
            case 2:
                {
                    // Besides holding the six-list value, this also serves as the 0 fallback when
                    // a list is too short for initTabPos.
                    Float sixAlpha = 0.0f;
                    MainTabFragment mainTabFragment5 = this.fragment;
                    VSearchView2 vSearchView2 = mainTabFragment5.searchView;
                    // List type 6 keeps its current search background; every other list type gets
                    // search_background back.
                    if (vSearchView2 != null && mainTabFragment5.resListInfo.listType != 6) {
                        vSearchView2.setSearchContentBackground(R.drawable.search_background);
                    }
                    VSearchView2 vSearchView22 = mainTabFragment5.searchView;
                    if (vSearchView22 != null && vSearchView22.isInSearch()) {
                        mainTabFragment5.searchView.switchToNormal();
                    }
                    View view = mainTabFragment5.contentViewPager;
                    if (view != null) {
                        view.setAlpha(1.0f);
                    }
                    View view2 = mainTabFragment5.homePageDiscolorationView;
                    // The discoloration view is restored only while the app bar is not collapsed:
                    // to 1 with the holiday skin active, otherwise to 0.2.
                    if (view2 != null && mainTabFragment5.appBarState != AppBarStateChangeListener.State.COLLAPSED) {
                        view2.setAlpha(mainTabFragment5.holidaySkinActive ? 1.0f : 0.2f);
                    }
                    View vTabLayout = mainTabFragment5.vTabLayout;
                    if (vTabLayout != null) {
                        vTabLayout.setAlpha(1.0f);
                    }
                    View vBottomNavLayout = mainTabFragment5.bottomNavLayout;
                    if (vBottomNavLayout != null) {
                        vBottomNavLayout.setAlpha(1.0f);
                    }
                    if (CommonUtils2.getInstance().isEnableBlur(mainTabFragment5.getContext())) {
                        ArrayList fiveAlphas = mainTabFragment5.listFiveAlphas;
                        int listFivePosition = fiveAlphas.size() - 1;
                        int initTabPos = mainTabFragment5.initTabPos;
                        // The index is checked against the last valid position. With 3 entries,
                        // listFivePosition is 2, so initTabPos 0 to 2 reads its entry and 3 or
                        // more falls back to 0.
                        Float fiveAlpha = listFivePosition >= initTabPos ? (Float) fiveAlphas.get(initTabPos) : sixAlpha;
                        ArrayList sixAlphas = mainTabFragment5.listSixAlphas;
                        int listSixPosition = sixAlphas.size() - 1;
                        int initTabPos2 = mainTabFragment5.initTabPos;
                        if (listSixPosition >= initTabPos2) {
                            sixAlpha = (Float) sixAlphas.get(initTabPos2);
                        }
                        // On phones only list type 6 applies an alpha. On fold or pad, list type 5
                        // takes the five-list value and list type 6 the six-list value.
                        if (!CommonUtils2.getInstance().isFold()
                                && !CommonUtils2.getInstance().isPad()) {
                            if (mainTabFragment5.resListInfo.listType == 6) {
                                VBlurUtils.setMaterialAlpha(mainTabFragment5.appBarLayout, sixAlpha.floatValue());
                            }
                        } else {
                            if (mainTabFragment5.resListInfo.listType == 5) {
                                VBlurUtils.setMaterialAlpha(mainTabFragment5.appBarLayout, fiveAlpha.floatValue());
                            }
                            if (mainTabFragment5.resListInfo.listType == 6) {
                                VBlurUtils.setMaterialAlpha(mainTabFragment5.appBarLayout, sixAlpha.floatValue());
                            }
                        }
                    }
                    return;
                }
            default:
                // Runs only when blur is enabled. The app bar alpha is zeroed for list type 5 on
                // fold or pad, and for list type 6 on any device.
                if (CommonUtils2.getInstance().isEnableBlur(this.fragment.getContext())) {
                    if ((CommonUtils2.getInstance().isFold()
                            || CommonUtils2.getInstance().isPad())
                            && this.fragment.resListInfo.listType == 5) {
                        VBlurUtils.setMaterialAlpha(this.fragment.appBarLayout, 0.0f);
                    }
                    if (this.fragment.resListInfo.listType == 6) {
                        VBlurUtils.setMaterialAlpha(this.fragment.appBarLayout, 0.0f);
                    }
                }
                return;
        }
    }
}
