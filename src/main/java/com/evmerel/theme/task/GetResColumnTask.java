/*
 * Loads a column list for one resource type from the network when connected, or from cache when
 * offline, and reports it once to a callback. doInBackground fills mContentList and mListInfo
 * through JsonParserUtils.getColumnListData and returns that call's success flag. onPostExecute
 * then calls either getColumnFail or updateColumnList with the more-pages flag and the filled
 * list. The cache sits under a column/ directory extended with the resource type, with key "0".
 */
package com.evmerel.theme.task;

import app.format.TextHelper;

import android.os.AsyncTask;

import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.LayoutCacheUtils;

import java.util.ArrayList;

public class GetResColumnTask extends AsyncTask<String, String, Boolean> {

    private String TAG = "GetResColumnTask";
    private int mResType = 1;
    private Callbacks mCallbacks = null;
    /**
     * Filled by the parser on the background thread and passed as it is to updateColumnList.
     */
    private ArrayList<BannerItem> mContentList = new ArrayList<BannerItem>();
    /**
     * Only hasMore is read, to tell the callback whether more items can be loaded.
     */
    private ResListUtils.ResListInfo mListInfo = new ResListUtils.ResListInfo();
    private StorageManagerWrapper mWrapper = null;

    public GetResColumnTask(int resType, Callbacks cb) {
        mResType = resType;
        mCallbacks = cb;
        mWrapper = StorageManagerWrapper.getInstance();
    }

    @Override
    public Boolean doInBackground(String... params) {
        // When cancelled before starting, the task returns false with the callback already
        // cleared, so getColumnFail is not called.
        if (isCancelled()) {
            mCallbacks = null;
            return false;
        }
        if (params == null || params.length < 1) {
            return false;
        }
        String url = params[0];
        String responseStr = null;
        String path = mWrapper.getInternalOnlineCachePath(-1, mResType);
        path += "column/";
        path = TextHelper.appendIntString(new StringBuilder().append(path), mResType, "/");
        if (NetworkUtilities.isNetworkDisConnect()) {
            responseStr = LayoutCacheUtils.getCachedOnlineList(String.valueOf(0), path);
        } else {
            responseStr = NetworkUtilities.doPost(url, null);
            // A null response, or one equal to "e", is not cached, so the previous copy is kept.
            if (responseStr != null && !"e".equals(responseStr)) {
                LayoutCacheUtils.saveListCache(path, String.valueOf(0), responseStr);
            }
        }
        ThemeLog.http(TAG, "doInBackground url:" + url + ", responseStr:" + responseStr);
        // The parser's boolean alone decides between the failure and success callbacks; the list
        // and info it fills are handed on only when it returns true.
        return JsonParserUtils.getColumnListData(mContentList, mListInfo, responseStr);
    }

    @Override
    public void onPostExecute(Boolean v) {
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }

        if (mCallbacks != null) {
            if (!v) {
                mCallbacks.getColumnFail();
            } else {
                if (mCallbacks != null) {
                    mCallbacks.updateColumnList(mListInfo.hasMore, mContentList);
                }
            }
            // Cleared after either outcome, so the callback fires at most once per task.
            mCallbacks = null;
        }
    }

    public void resetCallback() {
        mCallbacks = null;
    }

    public interface Callbacks {

        void getColumnFail();

        void updateColumnList(boolean hasMoreBtn, ArrayList<BannerItem> list);

    }
}
