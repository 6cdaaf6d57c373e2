/*
 * Reacts to the discount data check for the online list fragment: a failure shows empty state 4
 * and clears the list by passing null, while a success reloads the list.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.collect.GetCyneLorTask;

public final class CheckDataCallback implements GetCyneLorTask.DiscountCheckListener {
    public final ResListFragmentOnline fragment;
    public CheckDataCallback(ResListFragmentOnline instance) {
        this.fragment = instance;
    }

    public final void checkDataFail() {
        int defaultValue = ResListFragmentOnline.DEFAULT_STATE;
        fragment.showEmptyState(4);
        fragment.updateList(null);
    }

    public final void checkDataSuccess() {
        int defaultValue = ResListFragmentOnline.DEFAULT_STATE;
        fragment.reloadList();
    }
}
