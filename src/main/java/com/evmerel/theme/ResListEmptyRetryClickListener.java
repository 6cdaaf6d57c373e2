/*
 * Handles taps on the list's empty-state view. It compares the empty text currently shown with
 * several network-failure messages, and on a match, or whenever the network is disconnected, it
 * refreshes the fragment and shows the empty layout again. Taps on any other empty text do
 * nothing.
 */
package com.evmerel.theme;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;

public final class ResListEmptyRetryClickListener implements View.OnClickListener {
    public final ResListFragment fragment;

    public ResListEmptyRetryClickListener(ResListFragment resListFragment) {
        this.fragment = resListFragment;
    }

    @Override
    public void onClick(View view) {
        ResListFragment resListFragment = this.fragment;
        String emptyStr = resListFragment.emptyText.getText().toString();
        ThemeLog.d("ResListFragment", "onClick: emptyStr = " + emptyStr);
        // The no-resource message counts only when the list's resType is 6. For other types that
        // message triggers a retry only if the network is down.
        if (TextUtils.equals(emptyStr, ThemeApp.getInstance().getString(R.string.setup_connection)) || 
                TextUtils.equals(emptyStr, ThemeApp.getInstance().getString(R.string.search_network_not_available)) || 
                (TextUtils.equals(emptyStr, ThemeApp.getInstance().getString(R.string.hint_str_no_resource)) && resListFragment.resListInfo.resType == 6) || 
                TextUtils.equals(emptyStr, ThemeApp.getInstance().getString(R.string.new_empty_network_anomaly_text)) || 
                TextUtils.equals(emptyStr, ThemeApp.getInstance().getString(R.string.new_empty_network_not_connected_text)) || 
                NetworkUtilities.isNetworkDisConnect()) {
            resListFragment.refresh();
            // emptyLayout may be null; the refresh has already run either way.
            if (resListFragment.emptyLayout != null) {
                resListFragment.emptyLayout.show();
            }
        }
    }
}
