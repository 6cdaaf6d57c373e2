/*
 * Updates the local resource list after a resource change event. Posting it runs the work later on
 * the thread of the view or handler it was posted to. The bottom view is always refreshed. The
 * list is synced with the event, re-sorted by ThemeUtils and redrawn only when the download
 * succeeded or the item has no pending update.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class LocalResChangedTask implements Runnable {
    public final CuteResListLocalFragment fragment;
    public final boolean flagDownload;
    public final ThemeItem item;
    public final ResChangedEventMessage eventMessage;

    public LocalResChangedTask(CuteResListLocalFragment listLocalFragment, boolean downloadSuccess, ThemeItem themeItem, ResChangedEventMessage resChangedEventMessage) {
        fragment = listLocalFragment;
        flagDownload = downloadSuccess;
        item = themeItem;
        eventMessage = resChangedEventMessage;
    }

    @Override
    public void run() {
        CuteResListLocalFragment context = fragment;
        context.updateLocalBottomView();
        boolean downloadSuccess = flagDownload;
        ThemeItem themeItem = item;
        ThemeLog.d("CuteResListLocalFragment", "handResChangedEvent FlagDownload-success=" + downloadSuccess + ",getHasUpdate=" + themeItem.getHasUpdate());
        // This condition reduces to downloadSuccess || !hasUpdate. With success=false and
        // hasUpdate=true the list is left alone, while success=false and hasUpdate=false still
        // syncs it.
        if (downloadSuccess || !(downloadSuccess || themeItem.getHasUpdate())) {
            // The list is synced first, then processed for the fragment's resType and fromSetting
            // values, and only then drawn. A different order would show data that has not been
            // updated.
            ResChangedEventMessage.syncListWithChanged(eventMessage, context.mResListLoadInfo.localList, true, null);
            ThemeUtils.handleLocalList(context.mResListLoadInfo.localList, context.mResListInfo.resType, context.mResListInfo.fromSetting);
            context.updateList(context.mResListLoadInfo.localList);
        }
    }
}
