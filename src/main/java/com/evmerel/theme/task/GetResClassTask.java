/*
 * Loads a resource class list from the network when connected, or from a cached copy otherwise,
 * and appends the parsed items to a list the caller owns. The items go straight into the list
 * given to the constructor during doInBackground, and updateClassList only tells the caller that
 * the list has changed. The cache directory depends on both the resource type and the cfrom value,
 * so each pairing keeps its own cached response under key "0". The callback is notified once and
 * then dropped.
 */
package com.evmerel.theme.task;

import app.format.TextHelper;

import android.os.AsyncTask;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.LayoutCacheUtils;

import java.util.ArrayList;

public class GetResClassTask extends AsyncTask<String, String, String> {
    private final String TAG = "GetResClassTask";
    private int mResType = 1;
    /**
     * The caller's own list, filled here on the background thread; it holds the new items by the
     * time updateClassList runs.
     */
    private ArrayList<ThemeItem> mOnlineList;
    private int mCfrom = 0;
    private Callbacks mCallbacks = null;
    private StorageManagerWrapper mWrapper = null;

    public interface Callbacks {
        public void updateClassList();
    }

    @Override
    public String doInBackground(String... urlArrays) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }

        if (urlArrays == null || urlArrays.length < 1) {
            return null;
        }

        String url = urlArrays[0];
        String responseStr = null;
        String cachePath = mWrapper.getInternalOnlineCachePath(-1, mResType);
        cachePath += "list/";
        // mCfrom and "/" are appended to the list/ directory, which separates the cache of each
        // cfrom value.
        cachePath = TextHelper.appendIntString(new StringBuilder().append(cachePath), mCfrom, "/");
        if (NetworkUtilities.isNetworkDisConnect()) {
            responseStr = LayoutCacheUtils.getCachedOnlineList(String.valueOf(0), cachePath);
        } else {
            responseStr = NetworkUtilities.doPost(url, null);
            // A null response, or one equal to "e", is not cached, so the previously saved copy
            // stays in place.
            if (responseStr != null && !"e".equals(responseStr)) {
                LayoutCacheUtils.saveListCache(cachePath, String.valueOf(0), responseStr);
            }
        }
        ThemeLog.http(TAG, "doInBackground url:" + url + ", responseStr:" + responseStr);
        ArrayList<ThemeItem> tempList = null;
        // Overseas paper class types use their own parser, and every other type goes through
        // parserResponseData.
        if (ThemeUtils.isOverSeasPaperClass(mResType)) {
            tempList = JsonParserUtils.getPaperClassListDatas(responseStr);
        } else {
            tempList = parserResponseData(responseStr);
        }
        mOnlineList.addAll(tempList);

        return null;
    }

    @Override
    public void onPostExecute(String result) {
        // A cancelled task drops the callback without notifying it, although the shared list may
        // already hold the new items.
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }
        if (mCallbacks != null) {
            mCallbacks.updateClassList();
        }
        ThemeLog.v(TAG, "onPostExecute size:" + mOnlineList.size());
        mCallbacks = null;
    }

    private ArrayList<ThemeItem> parserResponseData(String v) {
        return JsonParserUtils.getClassListDatas(v);
    }

    public void resetCallback() {
        mCallbacks = null;
    }

    public GetResClassTask(ArrayList<ThemeItem> list, int resType, int cfrom, Callbacks cb) {
        mOnlineList = list;
        mResType = resType;
        mCfrom = cfrom;
        mCallbacks = cb;
        mWrapper = StorageManagerWrapper.getInstance();
    }
}
