/*
 * Tracks one item of a batch delete, sharing an AtomicInteger with the other callbacks of the same
 * batch. Every success or failure bumps the counter, and the callback that brings it up to the
 * batch size posts the list refresh to the fragment's handler. The refresh therefore waits for the
 * whole batch, and which runnable it uses depends on whether that last callback succeeded or
 * failed.
 */
package com.evmerel.theme;

import app.account.BusinessAbilityHelper;
import app.delete.EditDeleteCallback;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ResDeleteCallback implements EditDeleteCallback {

    public final LocalResDeleteClickListener outer;
    /**
     * Shared by all callbacks of one batch: with 3 items, the third completion of either kind
     * makes it 3 and triggers the refresh.
     */
    public final AtomicInteger counter;
    public final ThemeItem item;
    public final ArrayList items;

    public ResDeleteCallback(LocalResDeleteClickListener localResDeleteClickListener, AtomicInteger atomicInteger, ThemeItem themeItem, ArrayList arrayList) {
        this.outer = localResDeleteClickListener;
        this.counter = atomicInteger;
        this.item = themeItem;
        this.items = arrayList;
    }

    public void deleteEnd() {
        this.counter.getAndIncrement();
        LocalResDeleteClickListener localResDeleteClickListener = this.outer;
        localResDeleteClickListener.resListFragment.deleteResult(this.item);
        ResListFragmentLocal resListFragmentLocal = localResDeleteClickListener.resListFragment;
        // For sub list type 15, each removed item also triggers a DIY resource change notice.
        if (resListFragmentLocal.resListInfo.subListType == 15) {
            BusinessAbilityHelper.notifyDiyResourceChanged(resListFragmentLocal.getActivity());
        }
        if (this.counter.get() == this.items.size()) {
            resListFragmentLocal.handler.post(new LocalFragmentRefresher(this));
        }
    }

    public void deleteFail() {
        this.counter.getAndIncrement();
        LocalResDeleteClickListener localResDeleteClickListener = this.outer;
        ThemeLog.nof("ResListFragmentLocal", "patch delete fail, resType= " + localResDeleteClickListener.resListFragment.searchFromType + ", name=" + this.item.getName());
        if (this.counter.get() == this.items.size()) {
            localResDeleteClickListener.resListFragment.handler.post(new ResListLocalRefreshRunnable2(this));
        }
    }
}
