/*
 * Fetches search recommendations by posting to a URL in the background and fills the
 * searchRecommendBean field with the link type, the link destination and the parsed resource list
 * found under the response's data object. doInBackground stores the parse outcome in mStatus.
 * Unless the task was cancelled, onPostExecute passes mStatus, the same bean and the search type
 * to the Callbacks, then clears them. The RequestAiItem given at construction supplies the request
 * id and time that are passed along to the resource-list parser.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.bean.SearchRecommendBean;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSearchRecommendTask extends AsyncTask<String, String, String> {
    private final static String TAG = "GetSearchRecommendTask";
    public final static String LINK_TYPE = "linkType";
    public final static String SEARCH_HOT_DATA = "data";
    public final static String LINK_DESTINATION = "linkDestination";

    private boolean mStatus = false;
    private int mSearchType = 0;
    private int mListType = 2;
    private Callbacks mCallbacks;
    /**
     * Created with the task and filled in place on the background thread; the callback receives it
     * even when mStatus is false, possibly partly filled if parsing failed after the link fields
     * were set.
     */
    SearchRecommendBean searchRecommendBean = new SearchRecommendBean();
    private RequestAiItem mRequestAiItem;

    public GetSearchRecommendTask(int searchType, Callbacks callbacks,RequestAiItem requestAiItem) {
        mSearchType = searchType;
        mCallbacks = callbacks;
        mRequestAiItem = requestAiItem;
    }

    @Override
    public String doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        String url = null;
        if (params != null && params.length == 1) {
            url = params[0];
        }
        LogHelper.logVerboseString(" url = ", url, TAG);
        if (url == null || "".equals(url)) {
            return null;
        }
        String responseStr = NetworkUtilities.doPost(url);
        LogHelper.logHttp("wolfwolf doInBackground: responseStr = ", responseStr, TAG);

        // An empty response makes this false without touching the bean.
        mStatus = getSearchRecommendList(responseStr, searchRecommendBean, mSearchType,mRequestAiItem);
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }

        if (mCallbacks != null) {
            mCallbacks.updateRecommendResList(mStatus, searchRecommendBean, mSearchType);
        } else {
            ThemeLog.d(TAG, "onPostExecute error mCallbacks == null");
        }
        mCallbacks = null;
    }

    public interface Callbacks {
        void updateRecommendResList(boolean status, SearchRecommendBean searchRecommendBean, int searType);
    }

    /**
     * Returns true only when stat is the string "200" and a data key exists; a missing
     * requestAiItem leaves the id and time as empty strings. getJSONObject throws when data is not
     * an object, and that, like any JSON error, is caught and turns into false.
     */
    private boolean getSearchRecommendList(String responseStr, SearchRecommendBean searchRecommendBean, int searchType,RequestAiItem requestAiItem) {
        if (TextUtils.isEmpty(responseStr)) {
            return false;
        }
        try {

            String requestId = "";
            String requestTime = "";
            if (requestAiItem != null){
                requestId = requestAiItem.getRequestId();
                requestTime = requestAiItem.getRequestTime();
            }

            JSONObject response = new JSONObject(responseStr);
            String statusStr = response.optString("stat");
            if (statusStr == null || !statusStr.equals("200")) {
                ThemeLog.v(TAG, "status is not 200" + responseStr);
                return false;
            }
            if (response.has(SEARCH_HOT_DATA)) {
                JSONObject jsonObject = response.getJSONObject(SEARCH_HOT_DATA);
                if(jsonObject.has(LINK_TYPE)){
                    searchRecommendBean.setLinkType(jsonObject.optInt(LINK_TYPE));
                }

                if(jsonObject.has(LINK_DESTINATION)){
                    searchRecommendBean.setLinkDestination(jsonObject.optString(LINK_DESTINATION));
                }

                // When resList is absent, null is passed to the parser, and the result still
                // counts as success.
                JSONArray recommendDatas = jsonObject.has("resList")?jsonObject.optJSONArray("resList"):null;
                searchRecommendBean.setRecommendList(JsonParserUtils.pase2ResList(recommendDatas, searchType, "", requestId,requestTime,true));
                return true;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getSearchRecommendList ex:", e);
            return false;
        }

        return false;
    }

    public void initList(ResListUtils.ResListLoadInfo mRelatedListLoadInfo) {
    }

    public void resetCallback() {
        mCallbacks = null;
    }
}
