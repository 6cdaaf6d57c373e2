package com.evmerel.theme.reslist;

import com.evmerel.theme.collect.GetCyneLorTask;

/**
 * Result of the collect-discount check that an online list from jump source 5 waits for: success
 * loads the list, failure shows it empty.
 */
public final class CyneLorCallback implements GetCyneLorTask.DiscountCheckListener {
    public final ResListFragmentOnline fragment;

    public CyneLorCallback(ResListFragmentOnline fragment) {
        this.fragment = fragment;
    }

    @Override
    public void checkDataSuccess() {
        fragment.reloadList();
    }

    @Override
    public void checkDataFail() {
        fragment.updateList(null);
    }
}
