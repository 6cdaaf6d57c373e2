/*
 * Keeps MainTabFragment's tab state in step with the content pager. Page selection updates the tab
 * position, resource type and current child fragment, scroll offsets go to the tab presenter, and
 * scroll-state changes track dragging and restore the divider for the selected tab once the pager
 * rests. resumeHandled links it to MainTabTabListener: that listener sets it on tab selection and
 * the idle state here clears it, and onPageSelected reads it to decide whether to report a click.
 */
package app.maintab;

import androidx.fragment.app.Fragment;

import app.log.LogUtils;
import app.service.RouteNavigator;
import app.tabs.bridge.LegacyTabPageListener;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.service.NegativeFeedbackService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.TraceUtils2;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.torviria.widget.tabs.VTabLayout;

public final class MainTabPageChangeListener extends LegacyTabPageListener {
    public final MainTabFragment fragment;

    public MainTabPageChangeListener(MainTabFragment fragment, VTabLayout basePresenter) {
        super(basePresenter);
        this.fragment = fragment;
    }

    @Override // app.tabs.bridge.LegacyTabPageListener
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        MainTabFragment fragment = this.fragment;
        fragment.initTabPos = position;
        // get throws IndexOutOfBoundsException if position is past the list; a null entry skips
        // the state updates, but the pad step and scroller duration still run.
        CombinationlistItemVo itemVo = fragment.tabItemList.get(position);
        if (itemVo != null) {
            MainTabFragment.setServiceSubType(fragment, itemVo.getCategory());
            fragment.resType = itemVo.getCategory();
            fragment.currentFragment = fragment.pagerAdapter.getInstantFragment(position);
            // The click report is skipped while resumeHandled is set, because
            // MainTabTabListener.onTabSelected already reports for list type 6.
            if (!fragment.resumeHandled && fragment.resListInfo.listType == 6) {
                DataGatherManager.getInstance().reportClassTabClick(itemVo.getCategory());
            }
        }
        // On pads with list type 6, the newly current list fragment gets its bottom footer set;
        // other fragment kinds are left alone.
        if (CommonUtils2.getInstance().isPad() && fragment.resListInfo != null && fragment.resListInfo.listType == 6) {
            Fragment currentFragment = fragment.currentFragment;
            if ((currentFragment instanceof ThemeListFragmentBase)) {
                ((ThemeListFragmentBase) currentFragment).setBottomFootView();
            }
        }
        // Every selection resets the pager's scroller duration to 300.
        fragment.contentViewPager.setCustomerScrollerDuration(300);
    }

    @Override // app.tabs.bridge.LegacyTabPageListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        MainTabFragment fragment = this.fragment;
        fragment.tabPresenter.onTabScrolled(fragment.resumeHandled, position, positionOffset, positionOffsetPixels);
    }

    @Override // app.tabs.bridge.LegacyTabPageListener
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        MainTabFragment fragment = this.fragment;
        LogUtils.logInt("onPageScrollStateChanged state=", state, "MainTabFragment");
        // The raw state is kept in pendingResumeFlag; by the pager convention 0 is idle and 1 is
        // dragging, and any other state only stores the value.
        fragment.pendingResumeFlag = state;
        if (state != 0) {
            if (state == 1) {
                // Dragging sets appBarExpandedFlag and hides any open negative-feedback menu, if
                // that service is registered.
                fragment.appBarExpandedFlag = true;
                NegativeFeedbackService feedbackService = RouteNavigator.getService(NegativeFeedbackService.class);
                if (feedbackService != null) {
                    feedbackService.hideFeedbackMenu();
                    return;
                }
                return;
            }
            return;
        }
        // traceBegin and traceEnd bracket the idle handling, so both need to stay paired on this
        // path.
        TraceUtils2.traceBegin("homeListScroll_" + fragment.resListInfo.listType + "_" + fragment.resListInfo.resType);
        fragment.resumeHandled = false;
        fragment.appBarExpandedFlag = false;
        if (CommonUtils2.getInstance().isPhoneOrFlip() && fragment.resListInfo.listType == 5) {
            boolean toggleDivider = true;
            float alphaItem = 0.0f;
            // Defaults are used when the flag list is empty or initTabPos is outside it; for
            // example, 3 flags with initTabPos 3 keep toggleDivider true and alpha 0.
            // listFiveAlphas is indexed with the same bounds, so it must be at least as long.
            if (!fragment.dividerVisibleFlags.isEmpty() && fragment.initTabPos >= 0 && fragment.initTabPos < fragment.dividerVisibleFlags.size()) {
                toggleDivider = fragment.dividerVisibleFlags.get(fragment.initTabPos);
                alphaItem = fragment.listFiveAlphas.get(fragment.initTabPos);
            }
            if (toggleDivider) {
                fragment.setDividerAlphaOnly(alphaItem);
            } else {
                fragment.disableDividerOnly(alphaItem, true);
            }
        }
        TraceUtils2.traceEnd();
    }
}
