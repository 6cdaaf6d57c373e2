/*
 * Reacts to scrolling on the local page's nested scroll view. It records the scroll direction,
 * refreshes the bottom navigation and title divider as the scroll distance changes, and, once
 * scrolling stops, reports exposure for each section layout that is more than half visible before
 * showing the local and download bubble.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.widget.ResourceVFastNestedScrollView;

/**
 * 本地页面Fragment的滚动监听回调类
 */
public final class LocalScrollCallback implements ResourceVFastNestedScrollView.ScrollCallback {
    public final LocalFragment fragment;

    public LocalScrollCallback(LocalFragment local) {
        fragment = local;
    }

    @Override
    public void onScrollDirectionChanged(ResourceVFastNestedScrollView.SCROLL_DIR scrollDirection) {
        LocalFragment context = fragment;
        // The field changes only when the direction really changes, and only to DOWN or UP; any
        // other value leaves it unchanged.
        if (context.scrollDir != scrollDirection) {
            if (scrollDirection == ResourceVFastNestedScrollView.SCROLL_DIR.DOWN) {
                context.scrollDir = scrollDirection;
            } else if (scrollDirection == ResourceVFastNestedScrollView.SCROLL_DIR.UP) {
                context.scrollDir = scrollDirection;
            }
        }
    }

    @Override
    public void onScrollDistanceChanged(int scrollDistance) {
        LocalFragment fragment2 = fragment;
        fragment2.updateBottomNavView();
        // When blur is enabled this branch is skipped and the divider is left as it is; otherwise
        // the divider shows for any distance above 0 and hides at 0.
        if (!CommonUtils2.getInstance().isEnableBlur(fragment2.getContext())) {
            fragment2.toolbar.setTitleDividerVisibility(scrollDistance > 0);
        }
    }

    @Override
    public void onScrollIdle() {
        // Each layout may be null, so each one is checked on its own. Exposure is reported only
        // when the scroll settles, not on every frame.
        LocalFragment fragment1 = fragment;
        // 可见超过一半的布局上报按钮曝光
        if (fragment1.belowVipLayout != null && TextViewUtils.viewVisibleOverHalf(fragment1.belowVipLayout)) {
            fragment1.belowVipLayout.reportButtonExpose();
        }
        if (fragment1.downloadLayout != null && TextViewUtils.viewVisibleOverHalf(fragment1.downloadLayout)) {
            fragment1.downloadLayout.reportButtonExpose();
        }
        if (fragment1.myRightsLayout != null && TextViewUtils.viewVisibleOverHalf(fragment1.myRightsLayout)) {
            // 上报我的权益的曝光
            fragment1.myRightsLayout.reportButtonExpose();
        }
        if (fragment1.serveLayout != null && TextViewUtils.viewVisibleOverHalf(fragment1.serveLayout)) {
            fragment1.serveLayout.reportButtonExpose();
        }

        // The bubble is shown after the exposure reports, on every idle event.
        fragment1.showLocalAndDownloadBubble();
    }
}
