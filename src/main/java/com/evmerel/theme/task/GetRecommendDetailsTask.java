/*
 * Requests a page of recommended resources related to a theme item and reports them to a callback
 * together with a has-more flag. doInBackground builds the URI from the item's category, resource
 * id and package id, plus the request item and page index. It posts that URI and lets
 * JsonParserUtils fill both the result list and the resListInfo field. onPostExecute reads hasMore
 * from that same field, so the flag comes from the response just parsed. Lists that no callback
 * receives are cleared.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import java.util.ArrayList;

public class GetRecommendDetailsTask extends AsyncTask<String, String, ArrayList<ThemeItem>> {
    private static final String TAG = "GetRecommendDetailsTask";
    private Callbacks mCallbacks = null;
    private int mResType = -1;
    private RequestAiItem mRequestAiItem = null;
    private ThemeItem mThemeItem;
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    private int mPageIndex;
    private ResListInfo resListInfo = new ResListInfo();

    public interface Callbacks {
        void updateRelateInfo(ArrayList<ThemeItem> recommendInfoList, boolean hasMore);
    }

    public GetRecommendDetailsTask(int resType, RequestAiItem requestItem, ThemeItem themeItem) {
        mResType = resType;
        mRequestAiItem = requestItem;
        mThemeItem = themeItem;
    }

    public GetRecommendDetailsTask(int resType, RequestAiItem requestItem, ThemeItem themeItem, int pageIndex) {
        mResType = resType;
        mRequestAiItem = requestItem;
        mThemeItem = themeItem;
        mPageIndex = pageIndex;
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public ArrayList<ThemeItem> doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }

        String recommendDetailsUri = ThemeUriUtils.getInstance().getRecommendDetailsUri(mThemeItem.getCategory(), mThemeItem.getResId(),
                mRequestAiItem, mPageIndex, mThemeItem.getPackageId());
        // After the cancel check the result is never null: a null response leaves this list empty
        // and the empty list is returned.
        ArrayList<ThemeItem> recommendInfoList = new ArrayList<ThemeItem>();

        ThemeLog.http(TAG, "GetRecommendDetailsTask url is :" + recommendDetailsUri);
        String responseStr = NetworkUtilities.doPost(recommendDetailsUri);
        if (responseStr != null) {
            ThemeLog.http(TAG, "GetRecommendDetailsTask responseStr is :" + responseStr);
            // Fills recommendInfoList in place and writes paging state into resListInfo; nothing
            // is taken from a return value.
            JsonParserUtils.getResListDatas(recommendInfoList, null, resListInfo,
                    responseStr, null, mRequestAiItem, mThemeItem);
        }

        return recommendInfoList;
    }

    @Override
    public void onPostExecute(ArrayList<ThemeItem> result) {
        // A task cancelled before delivery empties its list and drops the callback without
        // reporting.
        if (isCancelled()) {
            if (result != null) {
                result.clear();
            }
            mCallbacks = null;
            return;
        }
        if (mCallbacks != null) {
            mCallbacks.updateRelateInfo(result, resListInfo.hasMore);
        } else {
            // With no callback the list is cleared as well, since nobody will read it.
            if (result != null) {
                result.clear();
            }
        }
        // Cleared so the task reports at most once and holds no listener afterwards.
        mCallbacks = null;
    }
}
