/*
 * Holds the bottom navigation tabs and drives a VBottomNavigationView from them. The constructor
 * fills the tab list from a routed service. initTabLayout stores the view, builds its items and
 * installs a selection listener. The badge and selection methods map a tab id to a position
 * through getTabIndex. Each method that touches the view returns early, most of them with a log,
 * until initTabLayout has stored one, so initTabLayout must run first for them to have any effect.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.navigation.navigation.VNavMenuItem;
import app.format.TextHelper;
import app.service.RouteNavigator;
import callback.ActivityHost;

import java.util.ArrayList;

public final class ThemeTabManager {

    /**
     * Initial capacity 4; it is filled in the constructor and read by every lookup and by
     * updateTabLayout.
     */
    public final ArrayList tabs = new ArrayList(4);
    public VBottomNavigationView tabLayout;

    /**
     * Assigned true in the constructor before any other step, so it is true for every instance,
     * including one built with a null activity.
     */
    public final boolean initialized;
    public ThemeTabManager(ActivityHost activity) {
        VResUtils.getString(ThemeApp.getInstance(), R.string.speech_text_selected);
        this.initialized = true;
        // A null activity leaves the tab list empty, so later lookups find no tab.
        if (activity == null) {
            ThemeLog.d("ThemeTabManage", "ThemeTabManage create error: activity is null");
            return;
        }

        CommonUi2Service service = RouteNavigator.getService(CommonUi2Service.class);
        if (service != null) {
            // When no service is registered, the list likewise stays empty.
            this.tabs.addAll(service.getTabArray());
        }
    }

    public int getTabIndex(int tabId) {
        ArrayList list = this.tabs;
        int size = list.size();
        // An empty list returns -1, which the callers treat as tab not found.
        if (size <= 0) {
            return -1;
        }

        TextHelper.checkItem(list.get(0));
        throw null;
    }

    public BaseDataHolder getTabInfo(String route) {
        ArrayList list = this.tabs;
        int size = list.size();
        // Likewise null when no tabs are loaded.
        if (size <= 0) {
            return null;
        }

        TextHelper.checkItem(list.get(0));
        throw null;
    }

    public void initTabLayout(VBottomNavigationView bottomNavigationView) {
        this.tabLayout = bottomNavigationView;
        if (bottomNavigationView == null) {
            ThemeLog.d("ThemeTabManage", "initTabLayout: bottomNavigationView is null");
            return;
        }

        // Builds the items with position 0 selected before the listener is attached.
        updateTabLayout(0);
        this.tabLayout.setItemSelectedListener(new DeductDialogConfirmListener(4, this)::onItemSelected);
    }

    public boolean isTabBadgeVisible(int tabId) {
        VBottomNavigationView vBottomNavigationView = this.tabLayout;
        if (vBottomNavigationView == null) {
            ThemeLog.d("ThemeTabManage", "isTabBadgeVisible: mThemeTabLayout is null");
            return false;
        }

        int index = getTabIndex(tabId);
        // getTabIndex gives -1 for an unknown id, so a badge is only queried at a non-negative
        // position.
        if (index >= 0) {
            return vBottomNavigationView.getBadgeDrawable(index).isVisible();
        }

        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("isTabBadgeVisible error: tab not found :", tabId, "ThemeTabManage");
        return false;
    }

    public void setShowTabPage(int tabId) {
        VBottomNavigationView vBottomNavigationView = this.tabLayout;
        if (vBottomNavigationView == null) {
            ThemeLog.d("ThemeTabManage", "setShowTabPage: mThemeTabLayout is null");
            return;
        }

        int index = getTabIndex(tabId);
        if (index >= 0) {
            vBottomNavigationView.setItemSelected(index);
        } else {
            com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("setShowTabPage error: tab not found :", tabId, "ThemeTabManage");
        }
    }

    public void setTabBadgeVisible(int tabId, boolean visible) {
        StringBuilder sb = new StringBuilder();
        sb.append("setTabBadgeVisible: tab=").append(tabId).append(", visible=").append(visible);
        ThemeLog.d("ThemeTabManage", sb.toString());

        VBottomNavigationView vBottomNavigationView = this.tabLayout;
        if (vBottomNavigationView == null) {
            ThemeLog.d("ThemeTabManage", "setTabBadgeVisible: mThemeTabLayout is null");
            return;
        }

        int index = getTabIndex(tabId);
        if (index >= 0) {
            try {
                // Errors the view raises while toggling the badge are caught and logged, not
                // thrown.
                vBottomNavigationView.setBadgeVisible(index, visible);
            } catch (Exception e) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("setTabBadgeVisible error: ").append(e);
                ThemeLog.d("ThemeTabManage", sb2.toString());
            }
        } else {
            com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("setTabBadgeVisible error: tab not found :", tabId, "ThemeTabManage");
        }
    }

    public void release() {
    }

    public void updateTabLayout(int selectedIndex) {
        VBottomNavigationView vBottomNavigationView = this.tabLayout;
        if (vBottomNavigationView == null) {
            return;
        }

        ArrayList list = this.tabs;
        // Clears the existing menu items before adding new ones, walking from the index equal to
        // the tab count down to 0. Each item found is removed from the menu layout, and menuIcons
        // is asked to drop it.
        for (int i = list.size(); i >= 0; i--) {
            VNavMenuItem menuItem = vBottomNavigationView.getMenuItem(i);
            if (menuItem != null) {
                vBottomNavigationView.getMenuLayout().removeView(menuItem);
            }
            vBottomNavigationView.menuIcons.remove(menuItem);
        }

        // Default colors, replaced by the Material You pair when that mode is enabled for the
        // view's context.
        int unSelectedColorRes = R.color.bottom_navigation_normal_color;
        int selectedColorRes = R.color.color_tabwidget_select;
        if (MaterialYouUtils.isMaterialYouEnable(this.tabLayout.getContext())) {
            unSelectedColorRes = R.color.color_tabwidget_unselect_light;
            selectedColorRes = R.color.material_dynamic_color_p40_dark_p80;
        }

        // Each tab goes to a DelegatingConsumer that carries the selected and unselected color
        // resources.
        list.forEach(new DelegatingConsumer(this, selectedColorRes, unSelectedColorRes, 0));

        // This second rebuild runs only when initialized is false.
        if (!this.initialized) {
            for (int i2 = list.size(); i2 >= 0; i2--) {
                VBottomNavigationView vBottomNavigationView2 = this.tabLayout;
                VNavMenuItem menuItem2 = vBottomNavigationView2.getMenuItem(i2);
                if (menuItem2 != null) {
                    vBottomNavigationView2.getMenuLayout().removeView(menuItem2);
                }
                vBottomNavigationView2.menuIcons.remove(menuItem2);
            }
            list.forEach(new DelegatingConsumer(this, selectedColorRes, unSelectedColorRes, 0));
        }

        // After the rebuild, selects the requested position and adds a badge at the position
        // getTabIndex gives for tab 1003.
        this.tabLayout.setItemSelected(selectedIndex);
        this.tabLayout.addBadge(getTabIndex(1003));
    }
}
