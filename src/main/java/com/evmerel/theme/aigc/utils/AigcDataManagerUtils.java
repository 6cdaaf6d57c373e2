/*
 * Keeps the AI home-page data in a local cache as JSON and compares cached data with server data.
 * Loading and saving use the same cache path, so a saved bean can be read back by
 * loadDataFromCache.
 */
package com.evmerel.theme.aigc.utils;

import android.text.TextUtils;

import com.evmerel.theme.aigc.widgets.AIDataBean;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.StorageManagerWrapper;

import wallpaper2.MiscHelpers;

public class AigcDataManagerUtils {
    private static final String TAG = "AigcDataManagerUtils";

    /**
     * Returns null when the cached text is empty or absent, so callers must treat null as having
     * no cache.
     */
    public static AIDataBean loadDataFromCache() {
        String dataJson = LayoutCacheUtils.getCachedOnlineLayout(StorageManagerWrapper.getInstance().getLocalResourceCachePath(118, false));
        if (!TextUtils.isEmpty(dataJson)) {
            return GsonUtil.json2Bean(dataJson, AIDataBean.class);
        }
        return null;
    }

    /**
     * Compares the two beans by their toString output rather than field by field. If either side
     * is null the result is false, so a missing cache always counts as different.
     */
    public static boolean cachedDataEqualsServerData(AIDataBean cachedAIDataBean, AIDataBean serverData) {
        if (cachedAIDataBean == null || serverData == null) {
            return false;
        }
        String cachedDataString = cachedAIDataBean.toString();
        String serverDataString = serverData.toString();
        boolean isEquals = cachedDataString.equals(serverDataString);
        MiscHelpers.logBoolean("cachedDataEqualsServerData--->> isEquals:", isEquals, TAG);
        return isEquals;
    }

    public static void saveAigcDataToCache(AIDataBean aiDataBean) {
        // A null bean is ignored and leaves any existing cache in place.
        if (aiDataBean == null) {
            return;
        }
        String aiDataBeanJson = GsonUtil.bean2Json(aiDataBean);
        LayoutCacheUtils.saveLayoutCache(StorageManagerWrapper.getInstance().getLocalResourceCachePath(118, false), aiDataBeanJson);
    }
}
