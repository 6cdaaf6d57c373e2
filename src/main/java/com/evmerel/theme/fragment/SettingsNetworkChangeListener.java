/*
 * Network listener for the settings resource list. It refreshes data only on a change from type 0
 * to another type while NetworkUtilities reports a connection; the mobile-connected toast callback
 * is left empty.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.ThemeLog;

public final class SettingsNetworkChangeListener implements NetworkChangeListener2 {
    public final CuteSettingsResListFragment fragment;

    public SettingsNetworkChangeListener(CuteSettingsResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetworkChange(int previousType, int currentType) {
        // E.g. 0 to 1 refreshes, while 1 to 2 or 1 to 0 does not.
        if (previousType == 0 && currentType != 0 && !NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.info("CuteSettingsResListFragment", "onNetworkChange  refreshData");
            this.fragment.refreshData();
        }
    }

    @Override
    public void onMobileConnectedToast(String type) {
    }
}
