/*
 * Loads the detail of one ThemeItem in the background, showing a cached copy first and then the
 * network result. doInBackground reads the detail JSON and the new-size preview JSON from the
 * category's internal cache and publishes them as progress. It then POSTs params[0], and params[1]
 * if present, parses and caches both responses, and returns the network list. onProgressUpdate and
 * onPostExecute pick one Callbacks method or a showLoadFail code from the result, the network
 * state and mListInfo. Both threads share mThemeItem, whose ids and preview lists are filled in as
 * data arrives, plus mHasPayed, mNoCache, mResponseState and mInfo. setCallbacks must be called
 * before execute for anything to be delivered.
 */
package com.evmerel.theme.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.manager.AuthorizeManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class GetResPreviewDetailTask extends AsyncTask<String, ArrayList<ThemeItem>, 
ArrayList<ThemeItem>> {
    /**
     * Set only through setCallbacks and nulled on cancel and at the end of onPostExecute, so a
     * finished task delivers nothing more; while null, results are dropped.
     */
    private Callbacks mCallbacks = null;
    private ThemeItem mThemeItem = null;
    private DataGatherUtils.DataGatherInfo mGatherInfo = null;
    private ResListUtils.ResListInfo mListInfo = null;
    /**
     * Filled from the network response by JsonParserUtils; when it is "30006", an empty result is
     * reported as a load failure even while offline.
     */
    private String mResponseState = "";
    /**
     * Starts from the constructor argument and can only turn true in getPayedStatus; every
     * callback receives its current value.
     */
    private boolean mHasPayed = false;
    private String TAG = "GetResPreviewDetailTask";
    private StorageManagerWrapper mInstance = null;
    /**
     * Stays true unless a cached detail string was found; an empty result with no cache while
     * offline leads to noCacheAndDisconnected instead of a load-fail report.
     */
    private boolean mNoCache = true;
    /**
     * Gathered across both threads (request URL and raw response in the background, flags in
     * onPostExecute) and passed to showLoadFail for codes 7 and 20.
     */
    private LoadFailInfo mInfo = new LoadFailInfo();

    public interface Callbacks {
        void noCacheAndDisconnected(boolean hasPayed);
        void hasCacheAndDisconnected(ThemeItem theme, boolean hasPayed);
        void updateDetailViews(ThemeItem theme, boolean appendCache, boolean hasPayed);
        void showLoadFail(int errorType, boolean hasPayed, boolean fromCache, LoadFailInfo info);
    }

    /**
     * Defaults mean "not set": compatibility stays -1 and itemIsNull false until onPostExecute
     * records an incompatible item (0) or an empty result (true).
     */
    public static class LoadFailInfo {
        String requestUrl = "";
        boolean itemIsNull = false;
        int compatibility = -1;
        String responseState = "";
        String response = "";

        @Override
        public String toString() {
            return "LoadFailInfo{" +
                    "requestUrl='" + requestUrl + '\'' +
                    ", itemIsNull=" + itemIsNull +
                    ", compatibility=" + compatibility +
                    ", responseState='" + responseState + '\'' +
                    ", response='" + response + '\'' +
                    '}';
        }
    }

    /**
     * Runs on the UI thread with the network list only, because the cached list already went
     * through onProgressUpdate. A non-empty list either updates the views or yields failure code
     * 9, 20 or 7. An empty list yields noCacheAndDisconnected or code 7. If the network is down, a
     * cache was shown and the state is not "30006", nothing is reported and the cached view stays.
     */
    @Override
    public void onPostExecute(ArrayList<ThemeItem> result) {
        if(isCancelled()) {
            mCallbacks = null;
            return;
        }
        boolean isError = true;
        if (result != null && result.size() > 0) {
            ThemeItem tmpTheme = (ThemeItem) result.get(0);
            if (tmpTheme == null) {
                return;
            }
            ThemeLog.i(TAG, "mListInfo.subListType == " +  mListInfo.subListType);
            ThemeLog.i(TAG, "onPostExecute: getCompatibility == " + tmpTheme.getCompatibility());
            // 有折扣信息，且是折扣列表的详情，但是获取的详情里发现价格没有变化，说明没能获取到折扣信息
            if (mListInfo != null && mListInfo.jumpSource == 5 && mListInfo.checkDiscount
                    && android.text.TextUtils.equals(tmpTheme.getPrice(), tmpTheme.getPrePrice()) && !"-1".equals(tmpTheme.getPrice())) {
                ThemeLog.v(TAG, "sdk < 26, check collect discount fail.");
                // Code 9 is sent with fromCache true and no LoadFailInfo.
                mCallbacks.showLoadFail(9, mHasPayed, true, null);
            } else if(mListInfo != null && mCallbacks != null && tmpTheme.getCompatibility() == 0) {
                // On a pad, jumpSource 6 reports code 20 whatever the list type.
                if(CommonUtils2.getInstance().isPad() && mListInfo.jumpSource == 6) {
                    mCallbacks.showLoadFail(20, mHasPayed, true, mInfo);
                } else {
                    // 以下列表类型中，不兼容的资源不视为加载失败
                    if (mListInfo.subListType == 17) {
                        isError = false;
                    }
                    if (mThemeItem != null && mThemeItem.getPaymentType() == 2
                            && mListInfo.subListType == 18) {
                        isError = false;
                    }
                    ThemeLog.i(TAG, "onPostExecute: isError == " + isError);
                    // Example: with subListType 17, isError becomes false and the item is shown
                    // through handleResult; with subListType 18 and a non-paid item, code 7 is
                    // sent with compatibility 0 recorded.
                    if (isError) {
                        mInfo.itemIsNull = false;
                        mInfo.compatibility = 0;
                        mCallbacks.showLoadFail(7, mHasPayed, false, mInfo);
                    } else {
                        handleResult(tmpTheme, false);
                    }
                }
            } else {
                handleResult(tmpTheme, false);
            }
            // Only the list is emptied once delivered; the ThemeItem itself is still held by
            // whoever received it.
            result.clear();
        } else if (mCallbacks != null && mNoCache && NetworkUtilities.isNetworkDisConnect(mThemeItem)) {
            mCallbacks.noCacheAndDisconnected(mHasPayed);
        } else if (mCallbacks != null && (!NetworkUtilities.isNetworkDisConnect(mThemeItem) ||
                "30006".equals(mResponseState))) {
            mInfo.itemIsNull = true;
            mInfo.responseState = mResponseState;
            mCallbacks.showLoadFail(7, mHasPayed, false, mInfo);
        }
        // Callbacks are released so the task cannot deliver twice; the task is one-shot.
        mCallbacks = null;
    }

    @Override
    public ArrayList<ThemeItem> doInBackground(String... params) {
        if(isCancelled()) {
            mCallbacks = null;
            return null;
        }

        if (params == null || params.length < 1) {
            return null;
        }

        String url = params[0];
        // Recorded before the empty check, so a failure report still carries whatever URL was
        // passed.
        mInfo.requestUrl = url;
        String newResUrl = "";
        // The new-size preview URL is read only when exactly two params are given.
        if (params.length == 2) {
            newResUrl = params[1];
        }

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ArrayList<ThemeItem> tmpResult = null;
        ArrayList<ThemeItem.NewSizeResOnlineImg> newResList = null;

        String packageId = null;
        String resId = null;
        // mThemeItem comes from the constructor and must be non-null, since it is dereferenced
        // here without a check.
        int category = mThemeItem.getCategory();
        packageId = mThemeItem.getPackageId();
        resId = mThemeItem.getResId();

        ThemeLog.http(TAG, "download detail data: url is " + url+", pkgId:"+packageId+", resId:"+resId);
        // At least one of packageId or resId is needed to find the item, so with neither the task
        // returns null.
        if (isCancelled() || (TextUtils.isEmpty(packageId) && TextUtils.isEmpty(resId))){
            return null;
        }
        String responseStr = "";
        String newResponseStr = "";
        // Checked before the cache is read so the cached progress already carries the paid flag;
        // with an empty resId this does nothing, and it is repeated at the resId backfill below.
        getPayedStatus(resId, category);

        // Both caches live under the category's internal online cache path and are keyed by
        // packageId: one holds the detail JSON, the other the new-size preview JSON.
        String onlineListCachePath = mInstance.getInternalOnlineCachePath(-1, category)
                + "detailscache_v5/";
        String newResDetailCachePath = mInstance.getInternalOnlineCachePath(-1, category)
                + "detailscache_v5_new/";

        String responseString = "";
        String newResResponseStr = "";
        // The cache is read only with a known packageId and never for category 9; the detail cache
        // is also never written for category 9.
        if(!TextUtils.isEmpty(packageId) && mThemeItem.getCategory() != 9){
            responseString = ThemeCacheUtils.getCachedOnlineList(packageId, onlineListCachePath);
            ThemeLog.d(TAG, "has cached");
        }

        if (!TextUtils.isEmpty(responseString)) {
            // The collect state comes from the "cache_json" preferences under
            // "api27_<category>_<resId>", default false; for example, category 1 and resId "123"
            // give "api27_1_123".
            String key = "api27_" + category + "_" + resId;
            SharedPreferences preferences = ThemeApp.getInstance().getSharedPreferences("cache_json", Context.MODE_PRIVATE);
            tmpResult = JsonParserUtils.getPreviewDetail(responseString);
            boolean collectState = preferences.getBoolean(key, false);
            if(tmpResult != null && tmpResult.size() > 0) {
                ThemeItem item = tmpResult.get(0);
                if (null != item) {
                    item.setCollectState(collectState);
                    // Missing ids are taken from the cached item into both the locals and
                    // mThemeItem, so the network step and cache keys below can use them.
                    if (TextUtils.isEmpty(packageId)) {
                        packageId = item.getPackageId();
                        mThemeItem.setPackageId(packageId);
                    }
                    if (TextUtils.isEmpty(resId)) {
                        resId = item.getResId();
                        mThemeItem.setResId(resId);
                    }
                }
            }
            // Set once a cached string exists, even if parsing it produced no item.
            mNoCache = false;

            if(!TextUtils.isEmpty(packageId) && mThemeItem.getCategory() != 9){
                newResResponseStr = ThemeCacheUtils.getCachedOnlineList(packageId, newResDetailCachePath);
                ThemeLog.d(TAG, "NewResponseStr has cached");
            }

            if (!TextUtils.isEmpty(newResResponseStr)) {
                newResList = JsonParserUtils.getNewPreviewImg(newResResponseStr);
                // The cached new-size images replace the preview URL list on both mThemeItem and
                // the cached item; each image adds its preview URL in list order.
                if (newResList != null && newResList.size() > 0 && tmpResult != null && tmpResult.size() > 0) {
                    mThemeItem.setNewPreviewImgs(newResList);
                    tmpResult.get(0).setNewPreviewImgs(newResList);
                    int len = newResList.size();
                    ArrayList<String> previewUrls = new ArrayList<String>();
                    mThemeItem.getPreviewUrlList().clear();
                    tmpResult.get(0).getPreviewUrlList().clear();
                    for (int i=0; i < len; i++) {
                        previewUrls.add(newResList.get(i).getPreviewUrl());
                    }
                    mThemeItem.setPreviewUrl(previewUrls);
                    tmpResult.get(0).setPreviewUrl(previewUrls);
                }
            }

            ArrayList<ThemeItem>[] arrays = new ArrayList[1];
            arrays[0] = tmpResult;
            // Sends the cached list to onProgressUpdate on the UI thread; arrays[0] may be null
            // when the cached JSON did not parse.
            publishProgress(arrays);
        }

        // 缓存结果已通过 publishProgress 发布，最终结果只取自网络请求
        tmpResult = null;
        // Offline, tmpResult stays null, so onPostExecute takes its empty-result path.
        if(!NetworkUtilities.isNetworkDisConnect(mThemeItem)) {
            responseStr = NetworkUtilities.doPost(url);

            ThemeLog.http(TAG, "responseStr = " + responseStr);

            mInfo.response = responseStr;

            // A null response skips parsing and caching and leaves mResponseState as "".
            if (responseStr != null) {
                tmpResult = JsonParserUtils.getPreviewDetail(responseStr);
                if(tmpResult != null && tmpResult.size() > 0) {
                    ThemeItem item = tmpResult.get(0);
                    if (null != item) {
                        if (TextUtils.isEmpty(packageId)) {
                            packageId = item.getPackageId();
                            mThemeItem.setPackageId(packageId);
                        }
                    }
                }
                if(mThemeItem.getCategory() != 9){
                    // The raw response is cached even when it parsed to no item.
                    ThemeCacheUtils.saveListCache(onlineListCachePath, packageId, responseStr);
                }
                mResponseState = JsonParserUtils.getResDetailResponseState(responseStr);
            }

            // A resId learned only from the network triggers the payment check again, because the
            // first check was skipped with an empty resId.
            if (tmpResult != null && tmpResult.size() > 0 && tmpResult.get(0) != null) {
                if (TextUtils.isEmpty(resId)) {
                    resId = tmpResult.get(0).getResId();
                    mThemeItem.setResId(resId);
                    getPayedStatus(resId, category);
                }
                if (TextUtils.isEmpty(packageId)) {
                    packageId = tmpResult.get(0).getPackageId();
                    mThemeItem.setPackageId(packageId);
                }
                mThemeItem.setIsAdaptDialogShow(tmpResult.get(0).isAdaptDialogShow());
            }

            // Promotion data is loaded first, then applied to mThemeItem for its category.
            ThemeUtils.getPromotionResInfo();
            ResListUtils.adjustPromotionItemIfNeed(ThemeUtils.getPromotionResItems(mThemeItem.getCategory()),
                    mThemeItem);
        }

        ArrayList<ThemeItem.NewSizeResOnlineImg> tmpNewResult = null;

        // Runs only when a new-size preview URL was given and the network is up.
        if (!TextUtils.isEmpty(newResUrl) && !NetworkUtilities.isNetworkDisConnect(mThemeItem)) {
            newResponseStr = NetworkUtilities.doPost(newResUrl);

            if (newResponseStr != null) {
                ThemeLog.http(TAG, "responseStr = " + newResponseStr);
                tmpNewResult = JsonParserUtils.getNewPreviewImg(newResponseStr);
                // The images are attached only when both the image list and the detail list are
                // non-empty.
                if (tmpNewResult != null && tmpNewResult.size() > 0 &&
                        tmpResult != null && tmpResult.size() > 0) {
                    tmpResult.get(0).setNewPreviewImgs(tmpNewResult);
                    mThemeItem.setNewPreviewImgs(tmpNewResult);
                }

                ThemeCacheUtils.saveListCache(newResDetailCachePath, packageId, newResponseStr);

                // For categories 1 and 4 the preview URLs are rebuilt from mThemeItem's new-size
                // images, which may still be the cached ones from above if this response had none;
                // for example, three images give three URLs in the same order.
                if (category == 1 || category == 4) {
                    if (mThemeItem.getNewPreviewImgs() != null) {
                        int len = mThemeItem.getNewPreviewImgs().size();
                        ArrayList<String> previewUrls = new ArrayList<>();
                        mThemeItem.getPreviewUrlList().clear();
                        for (int i = 0; i < len; i++) {
                            previewUrls.add(((ThemeItem.NewSizeResOnlineImg) mThemeItem.getNewPreviewImgs().get(i))
                                    .getPreviewUrl());
                            ThemeLog.d(TAG, "url " + i + ":"
                                    + ((ThemeItem.NewSizeResOnlineImg) mThemeItem.getNewPreviewImgs().get(i))
                                    .getPreviewUrl());
                        }
                        mThemeItem.setPreviewUrl(previewUrls);

                        if (tmpResult != null && tmpResult.size() > 0) {
                            tmpResult.get(0).getPreviewUrlList().clear();
                            tmpResult.get(0).setPreviewUrl(previewUrls);
                        }
                    }
                }
            }
        }

        // With a video URL, it is put at the front of the preview URLs; the first new-size image
        // object is given the video URL and inserted again at index 0 of the image list.
        if (tmpResult != null && tmpResult.size() > 0 && null != tmpResult.get(0) &&
                !TextUtils.isEmpty(tmpResult.get(0).getVideoUrl()) &&
                !NetworkUtilities.isNetworkDisConnect()) {
            ArrayList<String> previewUrls = tmpResult.get(0).getPreviewUrlList();
            if (previewUrls != null) {
                previewUrls.add(0, tmpResult.get(0).getVideoUrl());
            }
            List<ThemeItem.NewSizeResOnlineImg> previewNormalImgs = tmpResult.get(0).getNewPreviewImgs();
            if (previewNormalImgs != null) {
                ThemeItem.NewSizeResOnlineImg imgBean = previewNormalImgs.get(0);
                imgBean.setPreviewUrl(tmpResult.get(0).getVideoUrl());
                previewNormalImgs.add(0, imgBean);
            }
        }
        return tmpResult;
    }

    @Override
    public void onProgressUpdate(ArrayList<ThemeItem>... params) {
        if (params == null || params.length < 1) {
            return;
        }
        ArrayList<ThemeItem> tmpResult = null;
        tmpResult = params[0];
        if (tmpResult != null && tmpResult.size() > 0) {
            ThemeItem theme = params[0].get(0);
            if (theme != null) {
                // The cached copy is shown with no countdown and at its pre-price; the network
                // result in onPostExecute carries the current pricing.
                theme.setEndLeftTime(0L);
                theme.setPrice(theme.getPrePrice());
            }

            // Offline, the cached item goes to hasCacheAndDisconnected; online, it is shown
            // through handleResult with appendCache true while the network request continues.
            if (mCallbacks != null && NetworkUtilities.isNetworkDisConnect(theme)) {
                mCallbacks.hasCacheAndDisconnected(theme, mHasPayed);
            } else {
                handleResult(theme, true);
            }
            params[0].clear();
        } else if (mCallbacks != null && NetworkUtilities.isNetworkDisConnect(mThemeItem)) {
            mCallbacks.noCacheAndDisconnected(mHasPayed);
        }
    }

    /**
     * Callbacks are not set here; setCallbacks must follow before execute.
     */
    public GetResPreviewDetailTask(ThemeItem theme, DataGatherUtils.DataGatherInfo gatherInfo,
            ResListUtils.ResListInfo listInfo, boolean hasPayed) {
        mInstance = StorageManagerWrapper.getInstance();
        mThemeItem = theme;
        mGatherInfo = gatherInfo;
        mListInfo = listInfo;
        mHasPayed = hasPayed;
    }

    /**
     * Does nothing for an empty resId. Unpaid items are checked with BusinessAbilityHelper; items
     * already paid have their purchase recorded again.
     */
    private void getPayedStatus(String resId, int category) {
        if (!TextUtils.isEmpty(resId)) {
            if (!mHasPayed) {
                mHasPayed = app.account.BusinessAbilityHelper.getThemePayedStatus(ThemeApp.getInstance(), category, resId);
            } else {
                // 已购买，保存购买记录
                app.account.BusinessAbilityHelper.setThemeHasPayed(ThemeApp.getInstance(), resId, category);
            }
        }
    }

    /**
     * Does nothing for a null theme or without callbacks. For categories other than 9 and 13, the
     * download URL is rebuilt by ThemeUriUtils and has any ThemeUtils.IMEI_VALUE text removed.
     * Exceptions from updateDetailViews are logged and swallowed, so onPostExecute still reaches
     * its cleanup.
     */
    private void handleResult(ThemeItem theme, boolean appendCache){
        if(theme == null){
            return;
        }
        if (mCallbacks != null) {
            if (theme.getCategory() != 9 && theme.getCategory() != 13) {
            String url = ThemeUriUtils.getInstance().getDownloadUrl(
                    theme.getDownloadUrl(), mThemeItem, mGatherInfo, mListInfo);
                url = TextUtils.isEmpty(ThemeUtils.IMEI_VALUE) ? url : url.replace(ThemeUtils.IMEI_VALUE, "");
                theme.setDownloadUrl(url);
            }
            try {
                mCallbacks.updateDetailViews(theme, appendCache, mHasPayed);
            } catch (Exception e) {
                ThemeLog.e(TAG, "updateDetailViews e:" + e.getMessage());
            }
        }
    }

    public void setCallbacks(Callbacks c) {
        mCallbacks = c;
    }
}
