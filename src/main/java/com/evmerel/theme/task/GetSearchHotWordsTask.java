/*
 * Posts to a search hot-words URL on a background thread and parses the response into HotItem
 * entries, plus a flag saying whether the result count must be capped. It hands both to the
 * Callbacks together with the search type given at construction. The result travels through
 * publishProgress and onProgressUpdate rather than onPostExecute, whose value is always null. The
 * callback is cleared after its first use or on cancel.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.bean.HotItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public class GetSearchHotWordsTask extends AsyncTask<String, ArrayList<HotItem>, String> {
    private static String TAG = "GetSearchHotWordsTask";
    private boolean isNeedControlsMaxNum = false;//区分搜索热词是需要控制数量

    private int mSearchType = 0;
    private Callbacks mCallbacks;

    public GetSearchHotWordsTask(int searchType, Callbacks callbacks) {
        mSearchType = searchType;
        mCallbacks = callbacks;
    }

    @Override
    public String doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }

        String url = null;
        // Exactly one non-empty URL is accepted; any other argument count or an empty string ends
        // the task without a callback.
        if (params != null && params.length == 1) {
            url = params[0];
        }
        if (url == null || "".equals(url)) {
            return null;
        }
        String responseStr = NetworkUtilities.doPost(url);
        ThemeLog.http(TAG, " responseStr = " + responseStr);
        ArrayList<HotItem> hotWords = null;
        if (!TextUtils.isEmpty(responseStr)) {
            hotWords = JsonParserUtils.getSearchHotWords(responseStr, mSearchType);
            isNeedControlsMaxNum = JsonParserUtils.isNeedControlsMaxNum(responseStr);
        }
        // Published even when null (empty response), so onProgressUpdate can drop the callback
        // without calling it.
        publishProgress(hotWords);
        return null;
    }

    @Override
    public void onProgressUpdate(ArrayList<HotItem>... values) {
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }

        if (values == null || values.length < 1 || values[0] == null) {
            mCallbacks = null;
            return;
        }


        if (mCallbacks != null) {
            mCallbacks.finishGetHotWordList(mSearchType, values[0], isNeedControlsMaxNum);
            ThemeLog.v(TAG, " get hotWords size = " + values[0].size());
        }
        mCallbacks = null;
    }

    public void resetCallback() {
        mCallbacks = null;
    }

    public interface Callbacks {
        public void finishGetHotWordList(int searchType, ArrayList<HotItem> results,boolean isNeedControlsMaxNum);
    }


}
