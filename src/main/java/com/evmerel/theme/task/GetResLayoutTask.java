/*
 * Loads the online layout for one resource type and entry source, parses it into view entries, and
 * passes them to a callback with the banner type, colors, parse result and raw text. When the
 * network is down it reads a cached copy; otherwise it posts to the URL and caches any response
 * that parses. A response that cannot be parsed falls back to the cache. parserResponseData leaves
 * its results in fields that onPostExecute reads, so the callback always sees the values from the
 * last parse attempt.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.parse.BaseParse;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.LayoutCacheUtils;

import java.util.ArrayList;

import wallpaper2.MiscHelpers;

import app.layout.LayoutInfoParse;

import app.account.BusinessAbilityHelper;

public class GetResLayoutTask extends AsyncTask<String, ArrayList<ViewsEntry>, ArrayList<ViewsEntry>> {
    private final String TAG = "GetResLayoutTask";
    private int mResType = 1;
    private int mCfrom = 0;
    private Callback mCallback;
    /**
     * Changes only when non-blank text is parsed, so an empty response and an empty cache leave
     * NODATA for the callback.
     */
    private BaseParse.UpdateResult mResult = BaseParse.UpdateResult.NODATA;
    private StorageManagerWrapper mInstance = null;

    protected int bannerShowType = 0;
    private String mBackGroundColor = "";
    private String mTitleColor = "";
    private String mResponseStr = "";

    public interface Callback {
        void updateLayoutResult(ArrayList<ViewsEntry> viewsEntries, int showtype,
                                BaseParse.UpdateResult result, String bgColor, String titleColor, int resType, String responseStr);
    }

    @Override
    public ArrayList<ViewsEntry> doInBackground(String... strs) {
        if (isCancelled()) {
            mCallback = null;
            return null;
        }

        ArrayList<ViewsEntry> viewsEntryList = null;

        // With no URL the task returns null, so the callback receives a null list together with
        // NODATA.
        if (strs == null || strs.length < 1) {
            return null;
        }

        String urlStr = strs[0];
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }
        ThemeLog.http(TAG, "layout info: url is " + urlStr);

        String responseStr = "";
        boolean isReadCache = false;
        if (NetworkUtilities.isNetworkDisConnect()) {
            // The cache folder is the type's internal layout path plus the source number, for
            // example mResType 1 and mCfrom 0 give that path followed by "0/".
            responseStr = LayoutCacheUtils.getCachedOnlineLayout(mInstance.getInternalOnlineLayoutCachePath(mResType) + mCfrom + "/");
            isReadCache = true;
        } else {
            responseStr = NetworkUtilities.doPost(urlStr);
        }
        viewsEntryList = parserResponseData(responseStr);
        // Offline, this re-reads and re-parses the same cache that has just failed.
        if (viewsEntryList == null) {
            // fall back to the cached layout when the response can't be parsed
            responseStr = LayoutCacheUtils.getCachedOnlineLayout(mInstance.getInternalOnlineLayoutCachePath(mResType) + mCfrom + "/");
            isReadCache = true;
            viewsEntryList = parserResponseData(responseStr);
        } else if (!isReadCache) {
            // Only network text that parsed is saved, so a bad response never replaces a good
            // cache. mResType may already hold the parsed category here.
            LayoutCacheUtils.saveLayoutCache(mInstance.getInternalOnlineLayoutCachePath(mResType) + mCfrom + "/", responseStr);
        }
        // Holds whichever text was parsed last, from the network or from the cache.
        mResponseStr = responseStr;
        MiscHelpers.logFlag("layout info: use cache: ", isReadCache, TAG);

        return viewsEntryList;
    }

    @Override
    public void onPostExecute(ArrayList<ViewsEntry> viewsEntriesList) {
        if(isCancelled()){
            // The list is emptied on cancel because no caller will receive it.
            if(viewsEntriesList != null){
                viewsEntriesList.clear();
            }
            mCallback = null;
            return;
        }

        if (mCallback != null) {
            mCallback.updateLayoutResult(viewsEntriesList, bannerShowType, mResult, mBackGroundColor, mTitleColor, mResType, mResponseStr);
        }
        mCallback = null;
    }

    public GetResLayoutTask(int resType, int cfrom, Callback callback) {
        mResType = resType;
        mCfrom = cfrom;
        mCallback = callback;
        mInstance = StorageManagerWrapper.getInstance();
    }

    private ArrayList<ViewsEntry> parserResponseData(String responseStr) {
        LayoutInfoParse parser = new LayoutInfoParse(ThemeApp.getInstance());
        ArrayList<ViewsEntry> tmpViewsEntry = null;
        try {
            // A null response, the marker "e" or blank text skips parsing, which leaves mResult
            // and the other fields unchanged.
            if (responseStr != null && !"e".equals(responseStr) && !TextUtils.isEmpty(responseStr.trim())) {
                mResult = parser.parse(responseStr);
                ThemeLog.http(TAG, "get layout result = " + mResult + ", responStr=" + responseStr);
                if (mResult == BaseParse.UpdateResult.SUCCESS) {
                    String HintSearchKeySet = parser.getHintSearchKeySet(mResType);
                    BusinessAbilityHelper.saveHintSearchKeySet(mResType, HintSearchKeySet);
                    tmpViewsEntry = parser.getViewsEntry(mResType);
                    bannerShowType = parser.getBannerShowType();
                    mBackGroundColor = parser.getBackGroundColor();
                    mTitleColor = parser.getTitleColor();
                    // The parsed category replaces the requested type, so the cache save and the
                    // callback's resType use the server's value.
                    mResType = parser.getCategory();
                } else {
                    tmpViewsEntry = null;
                }
            }
        } catch (Exception e) {
            ThemeLog.httpe(TAG, "parserResponseData error: ", e);
            tmpViewsEntry = null;
        }
        return tmpViewsEntry;
    }

    /**
     * Lets the owner detach so that onPostExecute delivers nothing.
     */
    public void resetCallback(){
        mCallback = null;
    }
}
