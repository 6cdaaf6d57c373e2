package com.evmerel.theme.reslist;

import datacheck.CheckCallback;

public final class CheckDataCallback implements CheckCallback {
    public final ResListFragmentOnline fragment;
    public CheckDataCallback(ResListFragmentOnline instance) {
        this.fragment = instance;
    }

    /**
     * On failure, shows empty state 4 and clears the list by passing null.
     */
    public final void checkDataFail() {
        int defaultValue = ResListFragmentOnline.DEFAULT_STATE;
        fragment.showEmptyState(4);
        fragment.updateList(null);
    }

    /**
     * On success, reloads the list.
     */
    public final void checkDataSuccess() {
        int defaultValue = ResListFragmentOnline.DEFAULT_STATE;
        fragment.reloadList();
    }
}
