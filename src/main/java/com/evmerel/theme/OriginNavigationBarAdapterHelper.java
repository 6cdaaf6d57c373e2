/*
 * Wraps the bottom navigation in one of two forms and routes calls to whichever exists: a
 * VBottomNavLayout from the first constructor, or a VBottomNavigationView with a ThemeTabManager
 * from the second. Most methods null-check the view they need; without it they do nothing or
 * return 0, false or null. Height and visibility calls pick the tab layout on overseas builds and
 * the bottom layout otherwise.
 */
package com.evmerel.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.service.ExMergeService;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.OverseasConfigUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.VBottomNavLayout;
import com.torviria.widget.navigation.VBottomNavigationView;

import callback.ActivityHost;
import router.ServiceLocator;
import wallpaper2.MiscHelpers;
import vivo.restrictedusage.annotation.RestrictedUsage;

public final class OriginNavigationBarAdapterHelper {
    public ActivityHost callback;
    public VBottomNavigationView tabLayout = null;
    /**
     * Created only in the second constructor's tab-manager branch; badge and tab-page calls need
     * it.
     */
    public ThemeTabManager tabHelper = null;
    public VBottomNavLayout bottomNavLayout = null;

    /**
     * When the bottom layout is found, it gets a tab click listener and a zero badge count and
     * starts GONE; otherwise every field stays null.
     */
    public OriginNavigationBarAdapterHelper(View parentView, ActivityHost callback) {
        VBottomNavLayout bottomNavLayout = (VBottomNavLayout) parentView.findViewById(R.id.bottom_nav_layout);
        this.bottomNavLayout = bottomNavLayout;
        if (bottomNavLayout != null) {
            this.callback = callback;
            bottomNavLayout.setTabClickListener(new TabClickListener(this));
            bottomNavLayout.updateEditionSize(0);
            bottomNavLayout.setVisibility(8);
        }
    }

    /**
     * The tab view is looked up only when an ExMergeService is registered. On a vivo phone, or
     * with no tab view, a ThemeTabManager is built, even over a null view. Otherwise the tab view
     * is hidden and no manager exists.
     */
    public OriginNavigationBarAdapterHelper(View parentView, ActivityHost activityHost, String res5Version, boolean isNewTips) {
        if (ServiceLocator.getService(ExMergeService.class) != null) {
            this.tabLayout = (VBottomNavigationView) parentView.findViewById(ThemeUiHelper.getIdMainBottomTabLayout());
        }
        if (ThemeUtils.isVivoPhone() || this.tabLayout == null) {
            this.tabHelper = new ThemeTabManager(activityHost);
            this.tabHelper.initTabLayout(this.tabLayout);
            int themeTabResver = 0;
            try {
                themeTabResver = Integer.parseInt(res5Version);
            } catch (Exception e) {
                MiscHelpers.appendExceptionAndLog(e, new StringBuilder("initViews:parseInt error "), "OriginNavigationBarAdapterHelper");
            }

            // A null or non-numeric version parses to 0. The badge shows only for a non-empty
            // version above the app's version code with isNewTips false: "120" against code 110
            // shows it, and "abc" hides it.
            if (!TextUtils.isEmpty(res5Version) && themeTabResver > ThemeUtils.getAppVersionCode() && !isNewTips) {
                this.tabHelper.setTabBadgeVisible(1003, true);
                return;
            } else {
                this.tabHelper.setTabBadgeVisible(1003, false);
                return;
            }
        }
        this.tabLayout.setVisibility(8);
    }

    @RestrictedUsage(supportRegions = 6)
    public void changeTabMyColor(Configuration newConfig, int currentTab, Context context) {
        boolean isMineTabRedVisible = this.tabHelper.isTabBadgeVisible(1003);
        if (OverseasConfigUtils.isAssetsPathsConfigChanged(newConfig) && MaterialYouUtils.isMaterialYouEnable(context)) {
            this.tabHelper.updateTabLayout(this.tabHelper.getTabIndex(currentTab));
        }
        this.tabHelper.setTabBadgeVisible(1003, isMineTabRedVisible);
    }

    public VBottomNavLayout getBottomNavLayout() {
        return this.bottomNavLayout;
    }

    /**
     * Overseas builds report the tab layout's height and others the bottom layout's. The other
     * view is ignored even when present, and 0 comes back when the chosen view is null.
     */
    public int getHeight() {
        if (DeviceTypeUtils.isOverseas()) {
            if (this.tabLayout != null) {
                return this.tabLayout.getHeight();
            }
        } else if (this.bottomNavLayout != null) {
            return this.bottomNavLayout.getHeight();
        }
        return 0;
    }

    public View getLocalTabImg() {
        if (this.bottomNavLayout != null) {
            return this.bottomNavLayout.getLocalTabImg();
        }
        return null;
    }

    /**
     * Same choice of view as getHeight(), using the measured rather than laid-out height.
     */
    public int getMeasuredHeight() {
        if (DeviceTypeUtils.isOverseas()) {
            if (this.tabLayout != null) {
                return this.tabLayout.getMeasuredHeight();
            }
        } else if (this.bottomNavLayout != null) {
            return this.bottomNavLayout.getMeasuredHeight();
        }
        return 0;
    }

    public VBottomNavigationView getTabLayout() {
        return this.tabLayout;
    }

    public void hideNavigationBar() {
        if (DeviceTypeUtils.isOverseas()) {
            if (this.tabLayout != null) {
                this.tabLayout.setVisibility(8);
            }
        } else if (this.bottomNavLayout != null) {
            this.bottomNavLayout.setVisibility(8);
        }
    }

    /**
     * Only the bottom layout counts: with none, or with a width of 0, the bar is treated as not
     * shown, whatever its visibility flag.
     */
    public boolean isNaviBarNotShow() {
        return this.bottomNavLayout == null || this.bottomNavLayout.getWidth() == 0;
    }

    public boolean isShowVipArea() {
        if (this.bottomNavLayout != null) {
            return this.bottomNavLayout.isShowVipArea();
        }
        return false;
    }

    /**
     * Only color changes update the bottom layout; fillet-only events are ignored.
     */
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage systemColorOrFilletEventMessage) {
        VBottomNavLayout vBottomNavLayout = this.bottomNavLayout;
        if (vBottomNavLayout != null && systemColorOrFilletEventMessage.isColorChanged()) {
            vBottomNavLayout.updateSystemColorByEvent();
        }
    }

    /**
     * Works after either constructor, since each part is null-checked.
     */
    public void release() {
        if (this.bottomNavLayout != null) {
            this.bottomNavLayout.resetTabClickListener();
        }
        if (this.tabHelper != null) {
            this.tabHelper.release();
        }
        this.callback = null;
    }

    public void resetSelection(int tabId, boolean isTopSelect, int pageTitleResId) {
        if (this.bottomNavLayout != null) {
            this.bottomNavLayout.resetSelection(tabId, isTopSelect);
            this.bottomNavLayout.setTitleContentDescription(pageTitleResId);
        }
    }

    /**
     * Any value other than GONE shows the divider, so INVISIBLE turns it on too.
     */
    public void setLineVisble(int visibility) {
        if (getTabLayout() != null) {
            getTabLayout().setDividerLineVisibility(visibility != 8);
        }
    }

    public void setShowTabPage(int tabIndex) {
        if (this.tabHelper != null) {
            this.tabHelper.setShowTabPage(tabIndex);
        }
    }

    public void setTabBadgeVisible(int pageId, boolean visible) {
        if (this.tabHelper != null) {
            this.tabHelper.setTabBadgeVisible(pageId, visible);
        }
    }

    /**
     * color is a color resource id, resolved through the tab layout's context.
     */
    public void setTabLayoutBgColor(int color) {
        if (getTabLayout() != null) {
            getTabLayout().setBackgroundColor(getTabLayout().getContext().getColor(color));
        }
    }

    public void setTitleContentDescription(int pageTitleResId) {
        if (this.bottomNavLayout != null) {
            this.bottomNavLayout.setTitleContentDescription(pageTitleResId);
        }
    }

    /**
     * Overseas builds show the tab layout only on vivo phones, and visibility is set only when the
     * view is not already VISIBLE.
     */
    public void showNavigationBar() {
        if (DeviceTypeUtils.isOverseas()) {
            if (ThemeUtils.isVivoPhone() && this.tabLayout != null && this.tabLayout.getVisibility() != 0) {
                this.tabLayout.setVisibility(0);
            }
        } else if (this.bottomNavLayout != null && this.bottomNavLayout.getVisibility() != 0) {
            this.bottomNavLayout.setVisibility(0);
        }
    }

    /**
     * Prefers the bottom layout. Otherwise, when the local tab is shown, the tab layout's badge 2
     * follows size: a positive size such as 3 shows a dot with no number and the update suffix as
     * its description, while 0 or less hides it and clears the description.
     */
    public void updateEditionSize(int size) {
        if (this.bottomNavLayout != null) {
            this.bottomNavLayout.updateEditionSize(size);
        } else if (this.tabLayout != null) {
            ThemeLog.d("OriginNavigationBarAdapterHelper", "updateEditionSize reddot size = " + size);
            if (!ThemeUtils.isShowLocalTab()) {
                return;
            }
            VBottomNavigationView navigationView = this.tabLayout;
            if (size > 0) {
                ThemeLog.d("OriginNavigationBarAdapterHelper", "updateEditionSize reddot = 1");
                navigationView.setBadgeVisible(2, true);
                navigationView.getBadgeDrawable(2).clearNumber();
                navigationView.setItemBadgeContentDescription(2, navigationView.getContext().getResources().getString(R.string.str_local_update_suffix));
            } else {
                navigationView.setBadgeVisible(2, false);
                navigationView.setItemBadgeContentDescription(2, "");
            }
        }
    }
}
