/*
 * Saves the AIGC layout bean to a local cache file as JSON, loads it back, and compares a cached
 * bean with one from the server. Load and save ask the storage wrapper for the path with the same
 * arguments, so the next load reads what save wrote.
 */
package app.aigc;

import android.text.TextUtils;

import androidx.recyclerview.widget.a_2;

import com.evmerel.theme.aigc.widgets.AIDataBean;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeCacheUtils;

public class AigcDataManagerUtils {
    /**
     * Beans are equal only when their toString forms match. A null on either side returns false.
     */
    public static boolean cachedDataEqualsServerData(AIDataBean cacheData, AIDataBean aigcData) {
        if (cacheData != null && aigcData != null) {
            boolean isEqual = cacheData.toString().equals(aigcData.toString());
            a_2.s("cachedDataEqualsServerData--->> isEquals:", isEqual, "AigcDataManagerUtils");
            return isEqual;
        } else {
            return false;
        }
    }

    public static AIDataBean loadDataFromCache() {
        String cacheInfo;
        String layoutFilePath = StorageManagerWrapper.getInstance().getLocalResourceCachePath(118, false);
        cacheInfo = ThemeCacheUtils.getCachedOnlineLayout(layoutFilePath);
        // An empty or missing cache string returns null without parsing.
        if (!TextUtils.isEmpty(cacheInfo)) {
            return GsonUtil.json2Bean(cacheInfo, AIDataBean.class);
        }
        return null;
    }

    public static void saveAigcDataToCache(AIDataBean data) {
        if (data != null) {
            String json = GsonUtil.bean2Json(data);
            String layoutFilePath = StorageManagerWrapper.getInstance().getLocalResourceCachePath(118, false);
            ThemeCacheUtils.saveLayoutCache(layoutFilePath, json);
        }
    }
}
