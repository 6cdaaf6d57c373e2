/*
 * Loads a list of theme items for one resource type from a URL on a background thread. When the
 * network is down, it falls back to a locally cached copy of the last response. The raw online
 * response is written to a per-type cache folder before parsing, so the offline branch later reads
 * exactly what was last fetched. An empty-data check tells the caller separately when the response
 * has a data object but no resList. The parsed list goes to Callbacks.updateRelateInfo on the UI
 * thread, and the callback reference is dropped after one delivery or on cancellation.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAlbumListTask extends AsyncTask<String, String, ArrayList<ThemeItem>> {
    private static final String TAG = "GetAlbumListTask";

    private Callbacks mCallbacks = null;

    /**
     * Receivers must be attached through setCallbacks before execute. updateListIsEmpty runs on
     * the worker thread inside doInBackground, while updateRelateInfo runs on the UI thread.
     */
    public interface Callbacks {
        public void updateRelateInfo(ArrayList<ThemeItem> listData);
        public void updateListIsEmpty(int type);
    }

    private int mResType = -1;
    private RequestAiItem mRequestAiItem = null;
    private StorageManagerWrapper mInstance = null;

    public GetAlbumListTask(int resType, RequestAiItem itemAi) {
        mInstance = StorageManagerWrapper.getInstance();
        mResType = resType;
        mRequestAiItem = itemAi;
    }

    @Override
    public ArrayList<ThemeItem> doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        // The request URL must be the first argument. A null, missing or empty one yields null,
        // which onPostExecute forwards to the callback as is.
        if (params == null || params.length < 1 || TextUtils.isEmpty(params[0])) {
            return null;
        }
        ArrayList<ThemeItem> listData = new ArrayList<>();
        // The online and offline branches share this folder and use the resource type as the cache
        // key.
        String saveCacheDir = mInstance.getInternalOnlineCachePath(-1, mResType) + "daily_discovery/";
        if (!NetworkUtilities.isNetworkDisConnect()) {
            String returnStr = NetworkUtilities.doGet(params[0], null);
            LayoutCacheUtils.saveListCache(saveCacheDir, "" + mResType, returnStr); // 存储本地缓存
            boolean isNull = determineWhetherTheDataIsNull(returnStr);
            if (isNull && mCallbacks != null) {
                mCallbacks.updateListIsEmpty(mResType);
            }
            JsonParserUtils.getResListDatas(listData,null, new ResListUtils.ResListInfo(), returnStr, null, mRequestAiItem, null, 16);
        } else {
            // Connectivity is read again here. If it no longer reports disconnected, the cache is
            // skipped and the returned list stays empty.
            if (NetworkUtilities.isNetworkDisConnect()) {
                String cacheListStr = LayoutCacheUtils.getCachedOnlineList("" + mResType, saveCacheDir);
                boolean isNull = determineWhetherTheDataIsNull(cacheListStr);
                if (isNull && mCallbacks != null) {
                    mCallbacks.updateListIsEmpty(mResType);
                }
                JsonParserUtils.getResListDatas(listData,null, new ResListUtils.ResListInfo(), cacheListStr, null, mRequestAiItem, null, 16);
            }
        }
        return listData;
    }

    @Override
    public void onPostExecute(ArrayList<ThemeItem> result) {
        if (isCancelled()) {
            if (result != null) {
                result.clear();
            }
            mCallbacks = null;
            return;
        }
        // Without a receiver the list is cleared instead of delivered.
        if (mCallbacks != null) {
            mCallbacks.updateRelateInfo(result);
        } else if (result != null) {
            result.clear();
        }
        mCallbacks = null;
    }

    /*
     判定为数据返回为空：响应中有 data 对象，但其中没有 resList 数组
     */
    private boolean determineWhetherTheDataIsNull(String str) {
        // An empty or null string does not count as empty data. {"data":{}} gives true, while
        // {"data":{"resList":[]}}, {"code":0} and text that fails to parse all give false; a parse
        // failure is only logged.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            JSONObject jsonObject = (new JSONObject(str)).optJSONObject("data");
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("resList");
                if (jsonArray == null) {
                    return true;
                }
            }
        } catch (Exception e) {
            ThemeLog.httpe(TAG, "Exception: e == " + e.getMessage());
        }
        return false;
    }

    /**
     * If the receiver is detached before the task finishes, doInBackground skips updateListIsEmpty
     * and onPostExecute clears the result instead of delivering it.
     */
    public void realeaseCallBack() {
        mCallbacks = null;
    }

    public void setCallbacks(Callbacks back) {
        mCallbacks = back;
    }
}
