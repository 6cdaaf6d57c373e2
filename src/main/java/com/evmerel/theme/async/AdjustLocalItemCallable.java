/*
 * Rebuilds a resource list's local entries, then passes each online entry to
 * ResListUtils.adjustItemIfNeeded together with the refreshed local list and the current
 * selections. The work is done on a shallow copy of the online list. The online list is replaced
 * by that copy only when every adjustment finishes without an exception. The local list is cleared
 * and reloaded before the loop, so it is refreshed even when the call later returns false.
 */
package com.evmerel.theme.async;

import com.evmerel.theme.utils.ResListUtils.ResListLoadInfo;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class AdjustLocalItemCallable
        implements Callable<Boolean> {
    private ResListUtils.ResListInfo resInfo;
    private ResListUtils.ResListLoadInfo loadInfo;

    public AdjustLocalItemCallable(ResListUtils.ResListLoadInfo paramResListLoadInfo, ResListUtils.ResListInfo info) {
        resInfo = info;
        loadInfo = paramResListLoadInfo;
    }

    public final Boolean call()
            throws Exception {
        if ((loadInfo == null) || (resInfo == null)) {
            return false;
        }
        // ArrayList.clone is shallow, so the copy holds the same ThemeItem objects as onlineList.
        Object localObject = (ArrayList) loadInfo.onlineList.clone();
        int i = resInfo.resType;
        // The in-use id and both clock style values are read once, and every adjustment call below
        // shares them.
        String packageId = ThemeUtils.getCurrentUseId(i);
        String idClockStyleWallId = String.valueOf(com.vivo.nightpearl.utils.PrefsUtils.getClockStyle(0));
        String idClockStyleStatusBarId = String.valueOf(com.vivo.nightpearl.utils.PrefsUtils.getClockStyle(4096));
        loadInfo.localList.clear();
        ArrayList<ThemeItem> localList = LoadLocalDataTask.getLocalResItems(i, resInfo.listType);
        loadInfo.localList.addAll(localList);
        Iterator<ThemeItem> localIterator = ((ArrayList<ThemeItem>) localObject).iterator();
        while (localIterator.hasNext()) {
            ThemeItem item = localIterator.next();
            try {
                localList = null;
                // When no local items were loaded, no item is adjusted, yet the online list is
                // still rebuilt and true is returned.
                if (loadInfo.localList.size() > 0) {
                    localList = loadInfo.localList;
                }
                if (localList != null) {
                    String str = packageId;
                    ResListUtils.adjustItemIfNeeded(localList, item, str, idClockStyleWallId, idClockStyleStatusBarId);
                }
            } catch (Exception e) {
                // Returning here skips the rebuild below, so onlineList stays as it was.
                return false;
            }
        }
        // The contents are replaced in place, so anyone holding loadInfo.onlineList sees the
        // result. Clearing the copy afterwards removes nothing from onlineList, because addAll
        // copied the references.
        loadInfo.onlineList.clear();
        loadInfo.onlineList.addAll((Collection) localObject);
        ((ArrayList) localObject).clear();
        return true;
    }
}
