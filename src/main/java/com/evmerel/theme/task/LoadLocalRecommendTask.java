/*
 * Fetches an online recommendation list for one resource type on a background thread, caches the
 * raw response, and on a first load selects up to a per-type count of items that are neither
 * downloaded nor downloading. Overseas devices post a parameter map to a fixed URL. Other devices
 * post to a URL built with an AI request item, a limit and a paging start index. Online items are
 * adjusted against mLocalList. The recommendation and has-more flags set in the background are
 * read by onPostExecute when it notifies the callback.
 */
package com.evmerel.theme.task;

import com.evmerel.theme.utils.CommonUtils2;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import app.fold.FoldScreenUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.vivo.nightpearl.utils.PrefsUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import requestid.RequestIdUtils;

import java.util.ArrayList;

public class LoadLocalRecommendTask extends AsyncTask<String, String, ArrayList<ThemeItem>> {
    private static String TAG = "LoadLocalRecommendTask";
    private int mResType;
    /**
     * Also set true when a response arrives but no update was requested, so it means a list exists
     * rather than that items were returned.
     */
    private boolean mHasRecommend = false;
    private ArrayList<ThemeItem> mLocalList;
    private Callbacks mCallbacks;
    private boolean mNeedUpdate;
    private int mStartIndex;
    private boolean mHasNext = false;
    private boolean mIsFromSetting;

    public interface Callbacks {
        void updateRecommendList(ArrayList<ThemeItem> result, boolean hasRecommend, boolean needUpdate, boolean hasNext);
    }

    @Override
    public ArrayList<ThemeItem> doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        ArrayList<ThemeItem> result = new ArrayList<>();

        ArrayList<ThemeItem> onlineList = new ArrayList<>();
        ThemeUriUtils instance = ThemeUriUtils.getInstance();
        RequestAiItem requestAiItem = new RequestAiItem(true);

        String mLargeClockId = String.valueOf(PrefsUtils.getClockStyle(0));
        String mSmallClockId = String.valueOf(PrefsUtils.getClockStyle(4096));
        String recommendUrl;

        String response ;
        if (DeviceTypeUtils.isOverseas()) {
            // Overseas limits: the default is 6. Types 9, 18 and 4 get 8 on the inner screen.
            // Types 1 and 5 get 4 on the inner screen and 3 on a fold's outer screen. A pad
            // overrides all of these with 8, so type 1 on a pad requests 8.
            int limit = 6;
            switch (mResType) {
                case 9:
                case 18:
                case 4:
                    if (FoldScreenUtils.isInnerScreen()) {
                        limit = 8;
                    }
                    break;
                case 1:
                case 5:
                    if (FoldScreenUtils.isInnerScreen()){
                        limit = 4;
                    } else if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
                        limit = 3;
                    }
                    break;
            }

            if (CommonUtils2.getInstance().isPad()) {
                limit = 8;
            }

            ThemeLog.http(TAG, "call: LOCAL_RECOMMEND_URI  = " + ThemeUtils.makeUrl(BottomTabHelper.localRecommendUrl,instance.getLocalRecommendResMap(mResType, limit)));
            response = NetworkUtilities.doPost(BottomTabHelper.localRecommendUrl,instance.getLocalRecommendResMap(mResType, limit));
        } else {
            int limit = 6;
            // Other limits: the default is 6, or 8 on the inner screen or a pad. Type 16 gets 9,
            // type 6 is forced back to 6 even on a pad, and type 18 opened from settings gets 9.
            if (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad()) {
                limit = 8;
            }

            if (mResType == 16) {
                limit = 9;
            } else if (mResType == 6) {
                limit = 6;
            }

            if (mIsFromSetting && mResType == 18) {
                limit = 9;
            }

            recommendUrl = instance.getLocalRecommendListUri(mResType, requestAiItem, limit, mStartIndex, mIsFromSetting);
            ThemeLog.http(TAG, "start get recommend list from network, url = " + recommendUrl);
            response =  NetworkUtilities.doPost(recommendUrl);
        }
        if (!TextUtils.isEmpty(response)) {
            ThemeLog.http(TAG, "save recommend response: " + response);
            // The response, with request info appended, is cached under "recommend/" in the type's
            // online cache path as entry "0". This happens even when no update is wanted.
            String dirPath = StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, mResType) + "recommend/";
            String s = RequestIdUtils.getInstance().appendRequestInfo(response, requestAiItem);
            LayoutCacheUtils.saveListCache(dirPath, "0", s);

            if (mNeedUpdate) {
                ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
                JsonParserUtils.getResListDatas(onlineList, null, resListInfo, s,null, requestAiItem);
                mHasNext = resListInfo.hasMore;
                n_2.B(new StringBuilder("doInBackground: mHasNext = "), mHasNext, TAG);


                // The loop stops when the count reaches recommendSize or the list runs out, and
                // every scanned item is adjusted, including skipped ones. Example with
                // recommendSize 3 and items [downloaded, new, new, downloading, new, new]: indexes
                // 1, 2 and 4 are taken.
                int recommendSize = ResListUtils.getCountOfReco(mResType, mIsFromSetting);
                int count = 0;

                String useId = ThemeUtils.getCurrentUseId(mResType);
                for (int i = 0; i < onlineList.size() && count < recommendSize; i++) {
                    ResListUtils.adjustItemIfNeeded(mLocalList, onlineList.get(i), useId, mLargeClockId, mSmallClockId);

                    if (!onlineList.get(i).getFlagDownload() && !onlineList.get(i).getFlagDownloading()) {
                        onlineList.get(i).setIsRecommendResRes(true);
                        result.add(onlineList.get(i));
                        count++;
                    }
                }
                if (count > 0) {
                    mHasRecommend = true;
                } else {
                    mHasRecommend = false;
                }
                PluginUtils.logInt("get recommend list success: recoCount = ", count, TAG);
            } else {
                // Not a first load: the result stays empty, but the listener is told
                // recommendations exist.
                mHasRecommend = true;
                ThemeLog.v(TAG, "recommend list has loaded, not update");
            }
        } else {
            // An empty or null response means no recommendations and leaves mHasNext false.
            mHasRecommend = false;
            ThemeLog.v(TAG, "reommend response is empty.");
        }
        return result;
    }

    @Override
    public void onPostExecute(ArrayList<ThemeItem> result) {
        // A cancelled task clears its result and does not call the listener.
        if (isCancelled()) {
            if (result != null) {
                result.clear();
            }
            mCallbacks = null;
            return;
        }
        if (mCallbacks != null) {
            mCallbacks.updateRecommendList(result, mHasRecommend, mNeedUpdate, mHasNext);
        } else {
            if (result != null) {
                result.clear();
            }
        }
        mCallbacks = null;
    }

    /**
     * isFirst becomes mNeedUpdate. startIndex and isFromSetting shape only the non-overseas
     * request, apart from the type 18 limit.
     */
    public LoadLocalRecommendTask(int resType, ArrayList<ThemeItem> mLocalList, Callbacks callbacks, boolean isFirst, int startIndex, boolean isFromSetting) {
        this.mResType = resType;
        this.mLocalList = mLocalList;
        mCallbacks = callbacks;
        mNeedUpdate = isFirst;
        mStartIndex = startIndex;
        mIsFromSetting = isFromSetting;
    }

    /**
     * Detaches the listener without cancelling; the result is cleared when the task finishes.
     */
    public void resetCallback() {
        mCallbacks = null;
    }
}
