/*
 * Handles a resource-changed event for the local list fragment. It refreshes the bottom view,
 * then, unless the item still has a pending update and no download happened, syncs the local list
 * with the event and normalizes it. The list view is updated only while updates are not suspended.
 */
package com.evmerel.theme;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class ResChangedRunnable implements Runnable {
    public final ResChangedEventMessage message;
    public final ResListFragmentLocal target;
    public final boolean flagDownload;
    public final ThemeItem item;

    public ResChangedRunnable(ResListFragmentLocal target, boolean flagDownload, ThemeItem item, ResChangedEventMessage message) {
        this.target = target;
        this.flagDownload = flagDownload;
        this.item = item;
        this.message = message;
    }

    @Override
    public void run() {
        final boolean hasUpdate;
        this.target.updateLocalBottomView();
        // flagDownload is logged together with the item's update flag to show which case was
        // taken.
        hasUpdate = this.flagDownload;
        final ThemeItem item = this.item;
        ThemeLog.d("ResListFragmentLocal", "handResChangedEvent FlagDownload-success=" + hasUpdate + ",getHasUpdate=" + item.getHasUpdate());
        // The condition reduces to flagDownload || !getHasUpdate(). For example, no download with
        // hasUpdate true skips the sync, while a download with hasUpdate true still syncs.
        if (hasUpdate || (!hasUpdate && !item.getHasUpdate())) {
            ResChangedEventMessage.syncListWithChanged(this.message, this.target.loadInfo.localList, true, null);
            ThemeUtils.handleLocalList(this.target.loadInfo.localList, this.target.resListInfo.resType, this.target.resListInfo.fromSetting);
            // While updates are suspended, localList stays synced but is not pushed to the view.
            if (!this.target.updateSuspended) {
                ThemeLog.i("ResListFragmentLocal", "waixiao||updateList||4||" + this.target.loadInfo.localList);
                this.target.updateList(this.target.loadInfo.localList);
            }
        }
    }
}
