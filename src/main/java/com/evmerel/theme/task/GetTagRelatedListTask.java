/*
 * Loads the detail of one resource item in two stages. First a cached copy is read from disk and
 * published through progress, so it can be shown early with cacheResult true. Then a network copy
 * is fetched, saved back to the cache and delivered in onPostExecute with cacheResult false. Along
 * the way a missing package id or resource id on mThemeItem is filled from whichever copy arrives,
 * and the paid status is refreshed each time a resource id is learned. Callbacks must be set with
 * setCallbacks before execution; they are cleared once the task finishes, so each run reports at
 * most once.
 */
package com.evmerel.theme.task;

import com.evmerel.theme.utils.LayoutCacheUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.pay.payment.PaymentManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.evmerel.theme.utils.ThemeLog;

public class GetTagRelatedListTask extends AsyncTask<String, ArrayList<ThemeItem>, ArrayList<ThemeItem>> {

    private String TAG = "GetResPreviewDetailTask";

    private Callbacks mCallbacks = null;

    private ThemeItem mThemeItem = null;

    private DataGatherUtils.DataGatherInfo mGatherInfo = null;
    private ResListUtils.ResListInfo mListInfo = null;
    private String mResponseState = "";
    /**
     * Starts from the caller's value, may become true in getPayedStatus, and is passed to every
     * updateDetailViews call.
     */
    private boolean mHasPayed = false;

    private StorageManagerWrapper mInstance = null;
    /**
     * Becomes false once cached text has been read, which tells onPostExecute whether a copy may
     * already be on screen.
     */
    private boolean mNoCache = true;

    HashMap<String, String> mMap = new HashMap<String, String>();

    public interface Callbacks {
        void updateDetailViews(ThemeItem detailItem, boolean cacheResult, boolean hasPayed);
        void showLoadFail(int type);
        void noCacheAndDisconnected();
    }

    public GetTagRelatedListTask(ThemeItem item, DataGatherUtils.DataGatherInfo gatherInfo,
                                 ResListUtils.ResListInfo listInfo, boolean hasPayed,
                                 HashMap<String, String> map) {
        mInstance = StorageManagerWrapper.getInstance();
        mThemeItem = item;
        mGatherInfo = gatherInfo;
        mListInfo = listInfo;
        mHasPayed = hasPayed;
        mMap = map;
    }

    /**
     * An empty resId does nothing. If the item is not yet known as paid, the stored status is
     * read; if it is, that fact is recorded against resId and category.
     */
    private void getPayedStatus(String resId, int category) {
        if (!TextUtils.isEmpty(resId)) {
            if (!mHasPayed) {
                mHasPayed = app.account.BusinessAbilityHelper.getThemePayedStatus(ThemeApp.getInstance(), category, resId);
            } else {
                app.account.BusinessAbilityHelper.setThemeHasPayed(ThemeApp.getInstance(), resId, category);
            }
        }
    }

    private void handleResult(ThemeItem detailItem, boolean cacheResult) {
        if (detailItem == null) {
            return;
        }

        if (mCallbacks != null) {
            // The download URL is rewritten from the item, gather info and list info before the
            // view is updated.
            detailItem.setDownloadUrl(ThemeUriUtils.getInstance().getDownloadUrl(detailItem.getDownloadUrl(), mThemeItem, mGatherInfo, mListInfo));
            mCallbacks.updateDetailViews(detailItem, cacheResult, mHasPayed);
        }
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    protected ArrayList<ThemeItem> doInBackground(String... params) {
        if(isCancelled()) {
            mCallbacks = null;
            return null;
        }

        if (params == null || params.length < 1) {
            return null;
        }

        String url = params[0];
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        ArrayList<ThemeItem> arrayList = null;

        ArrayList<ThemeItem> arrayListCache = null;
        int category = mThemeItem.getCategory();
        String pkgId = mThemeItem.getPackageId();
        String resId = mThemeItem.getResId();

        ThemeLog.http(TAG, "download detail data: url is " + ThemeUtils.makeUrl(url, mMap) +
                ", pkgId:" + pkgId);
        if (isCancelled()) {
            return arrayList;
        }

        // With neither a package id nor a resource id, nothing is read or fetched and null is
        // returned, leaving onPostExecute to report the offline or failure case.
        if (!TextUtils.isEmpty(pkgId) || !TextUtils.isEmpty(resId)) {
            getPayedStatus(resId, category);
            // 先获取缓存
            String cachePath = mInstance.getInternalOnlineCachePath(category) + "detailscache_v5/";
            String cacheJson = "";
            // The cache is keyed by package id and is neither read nor written for category 9.
            if (!TextUtils.isEmpty(pkgId) && mThemeItem.getCategory() != 9) {
                cacheJson = LayoutCacheUtils.getCachedOnlineList(pkgId, cachePath);
            }

            if (!TextUtils.isEmpty(cacheJson)) {
                // Favourite state is kept apart from the cached JSON, for example under
                // "api27_1_abc" for category 1 and resource id "abc". It is applied only to the
                // cached copy.
                String preColKey = "api27_" + category + "_" + resId;
                SharedPreferences preColSp = ThemeApp.getInstance().getSharedPreferences("cache_json", Context.MODE_PRIVATE);
                arrayListCache = JsonParserUtils.getPreviewDetail(cacheJson);
                boolean isCollect = preColSp.getBoolean(preColKey, false);
                if (arrayListCache != null && arrayListCache.size() > 0) {
                    ThemeItem temp = arrayListCache.get(0);
                    if (temp != null) {
                        temp.setCollectState(isCollect);
                        if (TextUtils.isEmpty(pkgId)) {
                            pkgId = temp.getPackageId();
                            mThemeItem.setPackageId(pkgId);
                        }

                        if (TextUtils.isEmpty(resId)) {
                            resId = temp.getResId();
                            mThemeItem.setResId(resId);
                            getPayedStatus(resId, category);
                        }
                    }
                }
                // Set as soon as cache text exists, even if it parses to an empty list;
                // onProgressUpdate ignores null or empty lists.
                mNoCache = false;
                publishProgress(arrayListCache);
            }

            // The request runs even when a cached copy was shown, so the cache is refreshed on
            // every run.
            String responseStr = NetworkUtilities.doPost(url, mMap);
            ThemeLog.http(TAG, "detail url = " + ThemeUtils.makeUrl(url, mMap) + " ,responseStr = " + responseStr);

            if (responseStr != null) {
                arrayList = JsonParserUtils.getPreviewDetail(responseStr);
                if (arrayList != null && arrayList.size() > 0 && arrayList.get(0) != null) {
                    ThemeItem temp = arrayList.get(0);
                    if (temp != null && TextUtils.isEmpty(pkgId)) {
                        pkgId = temp.getPackageId();
                        mThemeItem.setPackageId(pkgId);
                    }
                }
                if (mThemeItem.getCategory() != 9) {
                    // Any non-null response is stored, whether or not it parsed into items.
                    LayoutCacheUtils.saveListCache(cachePath, pkgId, responseStr);
                }

                // Stays empty when the request returned null.
                mResponseState = JsonParserUtils.getResDetailResponseState(responseStr);
            }

            if (arrayList != null && arrayList.size() > 0 && arrayList.get(0) != null) {
                if (TextUtils.isEmpty(resId)) {
                    resId = arrayList.get(0).getResId();
                    mThemeItem.setResId(resId);
                    getPayedStatus(resId, category);
                }

                if (TextUtils.isEmpty(pkgId)) {
                    mThemeItem.setPackageId(arrayList.get(0).getPackageId());
                }
            }

            // Promotion data is loaded, and when the category has promotion items ResListUtils may
            // adjust mThemeItem against them.
            ThemeUtils.getPromotionResInfo();
            ArrayList<ThemeItem> promotionDetailArray = ThemeUtils.getPromotionResItems(mThemeItem.getCategory());
            if (promotionDetailArray != null) {
                ResListUtils.adjustPromotionItemIfNeed(promotionDetailArray, mThemeItem);
            }
        }
        return arrayList;
    }

    @Override
    protected void onPostExecute(ArrayList<ThemeItem> result) {
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }

        if (result != null && result.size() > 0) {
            ThemeItem detailItem = result.get(0);
            if (detailItem == null) {
                return;
            }
            // A detail reached from jump source 5 with the discount check on, whose price equals
            // its pre-discount price and is not "-1", is reported as load failure 9 instead of
            // being shown.
            if (mListInfo.jumpSource == 5
                    && mListInfo.checkDiscount && detailItem.getPrice() == detailItem.getPrePrice()
                    && !"-1".equals(detailItem.getPrice())) {
                ThemeLog.v(TAG, "sdk < 26, check collect discount fail.");
                mCallbacks.showLoadFail(9);
            } else {
                handleResult(detailItem, false);
            }
            // The list is emptied once its first item has been handed on.
            result.clear();
        } else if (mCallbacks != null && mNoCache && NetworkUtilities.isNetworkDisConnect()) {
            mCallbacks.noCacheAndDisconnected();
        } else if (mCallbacks != null && (!NetworkUtilities.isNetworkDisConnect() || "30006".equals(mResponseState))) {
            mCallbacks.showLoadFail(7);
        }
        mCallbacks = null;
    }

    @Override
    protected void onProgressUpdate(ArrayList<ThemeItem>... values) {
        if (values == null || values.length < 1 || values[0] == null) {
            return;
        }

        if(values[0].size() > 0) {
            handleResult(values[0].get(0), true);
            // Emptied so the cached list is not kept after its item is shown.
            values[0].clear();
        }
    }

}
