/*
 * Switches the search fragment to its no-network state: it hides the second loading layout, shows
 * the empty layout and sets the info text to the not-connected string resource.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.richui.R;

public final class NetworkErrorRunnable implements Runnable {
    public final ResListFragmentSearch fragment;
    public NetworkErrorRunnable(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }
    @Override
    public final void run() {
        ResListFragmentSearch fragment = this.fragment;
        fragment.loadingLayout2.hide();
        fragment.emptyLayout.show();
        fragment.showInfoLayout(R.string.new_empty_network_not_connected_text);
    }
}
