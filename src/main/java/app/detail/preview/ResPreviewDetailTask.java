/*
 * Loads an item's detail on a background thread in two stages: cached data first, shown through
 * progress updates, then the network result handed to onPostExecute. doInBackground takes the
 * detail URL and an optional preview image URL. It reads the detailscache_v5 and
 * detailscache_v5_new caches, keyed by package id, and posts both requests. It then rewrites the
 * caches and fills missing ids, paid status and preview URLs on the shared themeItem.
 * onProgressUpdate and onPostExecute run on the main thread and choose the listener callback.
 * Callbacks must be set before execution, and they are dropped after the final result or on
 * cancellation.
 */
package app.detail.preview;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import app.layout.LoadFailInfo;
import gb.ResPreviewEventListener;
import app.price.MathUtils;

import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.util.ArrayList;
import java.util.List;

public final class ResPreviewDetailTask extends AsyncTask<String, ArrayList<ThemeItem>, ArrayList<ThemeItem>> {
    public final String tag;
    public ResPreviewEventListener callbacks;
    public ThemeItem themeItem;
    public DataGatherUtils.DataGatherInfo dataGatherInfo;
    public ResListUtils.ResListInfo listInfo;
    /**
     * State from the last parsed detail response; it stays empty until a response arrives and is
     * compared with "30006" when the load fails.
     */
    public String responseState;
    /**
     * Paid status shared by both stages. It is set by the constructor, may be refreshed from the
     * account helper, and is passed to every callback.
     */
    public boolean payed;
    public StorageManagerWrapper pathHelper;
    /**
     * Stays true until a cached detail is published; onPostExecute uses it to tell the no-cache,
     * offline case apart from other failures.
     */
    public boolean cacheMissing;
    /**
     * Collects the request URL and raw response, plus the flags set before a load failure is
     * reported.
     */
    public final LoadFailInfo detailResult;

    public void updateDetail(ThemeItem item, boolean fromCache) {
        // 解析：
        // 把详情数据交给回调刷新界面，fromCache 表示数据是否来自本地缓存。
        if (item == null || this.callbacks == null) {
            return;
        }

        int category = item.getCategory();

        // For categories other than 9 and 13, the download URL is rebuilt from the shared
        // themeItem, not from the passed item, and any cached device id is removed from it.
        if (category != 9 && category != 13) {
            String downloadUrl = ThemeUriUtils.getInstance().getDownloadUrl(item.getDownloadUrl(), this.themeItem, this.dataGatherInfo, this.listInfo);
            String cleanedUrl = !TextUtils.isEmpty(ThemeUtilsHelperImpl.deviceIdCache) ? downloadUrl.replace(ThemeUtilsHelperImpl.deviceIdCache, "") : downloadUrl;
            item.setDownloadUrl(cleanedUrl);
        }

        // Callback errors are caught and logged, so an exception in a view update does not
        // propagate out of the task.
        try {
            this.callbacks.updateDetailViews(item, fromCache, this.payed);
        } catch (Exception e) {
            ThemeLog.httpe(this.tag, "updateDetailViews e:" + e.getMessage());
        }
    }

    @Override
    public ArrayList<ThemeItem> doInBackground(String... params) {
        // 解析：
        // 先读取本地缓存并通过 publishProgress 刷新界面，再请求详情接口和预览图接口。
        if (isCancelled()) {
            this.callbacks = null;
            return null;
        }

        // Stays null, so a missing URL, a cancellation, or an item with neither a package id nor a
        // resource id gives a null result.
        ArrayList<ThemeItem> result = null;
        if (params != null && params.length >= 1) {
            String url = params[0];
            this.detailResult.requestUrl = url;

            // 第二个参数为可选的预览图接口地址
            String previewUrl = params.length == 2 ? params[1] : "";

            if (!TextUtils.isEmpty(url)) {
                ThemeItem current = this.themeItem;
                int category = current.getCategory();
                String packageId = current.getPackageId();
                String resId = current.getResId();
                ThemeLog.http(this.tag, androidx.profileinstaller.c_2.l("download detail data: url is ", url, ", pkgId:", packageId,
                        ", resId:").append(resId).toString());

                // At least one of the package id and the resource id is needed: the cache is keyed
                // by package id and the paid status by resource id.
                if (!isCancelled() && (!TextUtils.isEmpty(packageId) || !TextUtils.isEmpty(resId))) {
                    if (!TextUtils.isEmpty(resId)) {
                        // When the paid flag is already true, it is written to the helper instead
                        // of being looked up.
                        if (!this.payed) {
                            this.payed = BusinessAbilityHelper.getThemePayedStatus(ThemeApp.getInstance(), category, resId);
                        } else {
                            BusinessAbilityHelper.setThemeHasPayed(ThemeApp.getInstance(), resId, category);
                        }
                    }

                    StorageManagerWrapper cacheManager = this.pathHelper;
                    String detailCacheDir = cacheManager.getInternalOnlineCachePath(-1, category) + "detailscache_v5/";
                    String previewCacheDir = cacheManager.getInternalOnlineCachePath(-1, category) + "detailscache_v5_new/";

                    String cachedDetail;
                    // Category 9 items and items without a package id skip the detail cache, which
                    // leaves cacheMissing true.
                    if (!TextUtils.isEmpty(packageId) && current.getCategory() != 9) {
                        cachedDetail = LayoutCacheUtils.getCachedOnlineList(packageId, detailCacheDir);
                        ThemeLog.d(this.tag, "has cached");
                    } else {
                        cachedDetail = "";
                    }

                    if (!TextUtils.isEmpty(cachedDetail)) {
                        // 解析：
                        // 命中详情缓存：收藏状态从 SharedPreferences 读取，缺少的 packageId/resId 用缓存中的值补齐。
                        String collectKey = "api27_" + category + "_" + resId;
                        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("cache_json", 0);
                        ArrayList<ThemeItem> cachedList = JsonParserUtils.getPreviewDetail(cachedDetail);
                        boolean collected = sharedPreferences.getBoolean(collectKey, false);

                        if (cachedList != null && !cachedList.isEmpty()) {
                            ThemeItem cachedItem = cachedList.get(0);
                            if (cachedItem != null) {
                                cachedItem.setCollectState(collected);
                                if (TextUtils.isEmpty(packageId)) {
                                    packageId = cachedItem.getPackageId();
                                    current.setPackageId(packageId);
                                }
                                if (TextUtils.isEmpty(resId)) {
                                    resId = cachedItem.getResId();
                                    current.setResId(resId);
                                }
                            }
                        }

                        String cachedPreview;
                        if (TextUtils.isEmpty(packageId) || current.getCategory() == 9) {
                            cachedPreview = "";
                        } else {
                            // 解析：
                            // 预览图缓存存在 detailscache_v5_new 目录，用同一个 packageId 去取。
                            cachedPreview = LayoutCacheUtils.getCachedOnlineList(packageId, previewCacheDir);
                            ThemeLog.d(this.tag, "NewResponseStr has cached");
                        }

                        // Cached preview images replace the preview URL lists of both the shared
                        // item and the cached item, one URL per image in image order, but only
                        // when the cached list is non-empty.
                        if (!TextUtils.isEmpty(cachedPreview)) {
                            ArrayList<ThemeItem.NewSizeResOnlineImg> cachedImgs = JsonParserUtils.getNewPreviewImg(cachedPreview);
                            if (cachedImgs != null && !cachedImgs.isEmpty() && cachedList != null && !cachedList.isEmpty()) {
                                this.themeItem.setNewPreviewImgs(cachedImgs);
                                cachedList.get(0).setNewPreviewImgs(cachedImgs);

                                int size = cachedImgs.size();
                                ArrayList<String> urls = new ArrayList<>();
                                this.themeItem.getPreviewUrlList().clear();
                                cachedList.get(0).getPreviewUrlList().clear();

                                for (int index = 0; index < size; index++) {
                                    urls.add(cachedImgs.get(index).getPreviewUrl());
                                }

                                this.themeItem.setPreviewUrl(urls);
                                cachedList.get(0).setPreviewUrl(urls);
                            }
                        }

                        // cacheMissing is cleared even when cachedList parsed to null;
                        // onProgressUpdate then takes its empty-list branch.
                        this.cacheMissing = false;
                        this.publishProgress(new ArrayList[]{cachedList});
                    }

                    ArrayList<ThemeItem> list;
                    // The network request runs after the cache stage whether or not the cache was
                    // hit, so the views may be updated twice.
                    if (!NetworkUtilities.isNetworkDisConnect(current)) {
                        String response = NetworkUtilities.doPost(url);

                        StringBuilderUtils.logHttp("responseStr = ", response, this.tag);
                        this.detailResult.response = response;

                        if (response != null) {
                            list = JsonParserUtils.getPreviewDetail(response);
                            if (list != null && !list.isEmpty()) {
                                ThemeItem first = list.get(0);
                                if (first != null && TextUtils.isEmpty(packageId)) {
                                    packageId = first.getPackageId();
                                    current.setPackageId(packageId);
                                }
                            }

                            // The response is saved under packageId, which by this point may have
                            // been filled from the cache.
                            if (current.getCategory() != 9) {
                                LayoutCacheUtils.saveListCache(detailCacheDir, packageId, response);
                            }

                            this.responseState = JsonParserUtils.getResDetailResponseState(response);
                        } else {
                            list = null;
                        }

                        if (list != null && !list.isEmpty() && list.get(0) != null) {
                            // A resource id learned only from the response gets the same
                            // paid-status check as at the start.
                            if (TextUtils.isEmpty(resId)) {
                                resId = list.get(0).getResId();
                                current.setResId(resId);

                                if (!TextUtils.isEmpty(resId)) {
                                    if (!this.payed) {
                                        this.payed = BusinessAbilityHelper.getThemePayedStatus(ThemeApp.getInstance(), category, resId);
                                    } else {
                                        BusinessAbilityHelper.setThemeHasPayed(ThemeApp.getInstance(), resId, category);
                                    }
                                }
                            }

                            if (TextUtils.isEmpty(packageId)) {
                                current.setPackageId(list.get(0).getPackageId());
                            }
                            current.setIsAdaptDialogShow(list.get(0).isAdaptDialogShow());
                        }
                    } else {
                        list = null;
                    }

                    List<ThemeItem.NewSizeResOnlineImg> imgs;
                    // The preview request is skipped when there is no second URL or when offline.
                    // Its images are set on the first detail item only when the detail list is
                    // non-empty.
                    if (!TextUtils.isEmpty(previewUrl) && !NetworkUtilities.isNetworkDisConnect(current)) {
                        // 解析：
                        // 请求预览图接口，并把结果写入预览图缓存。
                        String previewResponse = NetworkUtilities.doPost(previewUrl);
                        if (previewResponse != null) {
                            ThemeLog.http(this.tag, "responseStr = " + previewResponse);
                            imgs = JsonParserUtils.getNewPreviewImg(previewResponse);

                            if (imgs != null && !imgs.isEmpty() && list != null && !list.isEmpty()) {
                                list.get(0).setNewPreviewImgs(imgs);
                                this.themeItem.setNewPreviewImgs(imgs);
                            }

                            // The preview response is cached even when it parses to no images.
                            LayoutCacheUtils.saveListCache(previewCacheDir, packageId, previewResponse);

                            // Only categories 1 and 4 rebuild the preview URL list from the
                            // images; the shared item is updated even when the detail list is
                            // empty.
                            if ((category == 1 || category == 4) && this.themeItem.getNewPreviewImgs() != null) {
                                int size = this.themeItem.getNewPreviewImgs().size();
                                ArrayList<String> urls = new ArrayList<>();
                                this.themeItem.getPreviewUrlList().clear();

                                for (int index = 0; index < size; index++) {
                                    urls.add(((ThemeItem.NewSizeResOnlineImg) this.themeItem.getNewPreviewImgs().get(index)).getPreviewUrl());
                                    ThemeLog.d(this.tag, "url " + index + ":" + ((ThemeItem.NewSizeResOnlineImg) this.themeItem.getNewPreviewImgs().get(index)).getPreviewUrl());
                                }

                                this.themeItem.setPreviewUrl(urls);

                                if (list != null && !list.isEmpty()) {
                                    list.get(0).getPreviewUrlList().clear();
                                    list.get(0).setPreviewUrl(urls);
                                }
                            }
                        }
                    }

                    // With a video URL and a connection, the video URL goes to index 0 of the
                    // preview URL list. The first image entry is also inserted at index 0, with
                    // its preview URL set to the video URL.
                    if (list != null && !list.isEmpty() && list.get(0) != null) {
                        String videoUrl = list.get(0).getVideoUrl();
                        if (!TextUtils.isEmpty(videoUrl) && !NetworkUtilities.isNetworkDisConnect()) {
                            ArrayList<String> previewUrlList = list.get(0).getPreviewUrlList();
                            if (previewUrlList != null) {
                                // 解析：
                                // 预览列表下标 0 插入视频地址
                                previewUrlList.add(0, list.get(0).getVideoUrl());
                            }

                            imgs = list.get(0).getNewPreviewImgs();
                            if (imgs != null) {
                                ThemeItem.NewSizeResOnlineImg firstImg = imgs.get(0);
                                firstImg.setPreviewUrl(list.get(0).getVideoUrl());
                                imgs.add(0, firstImg);
                            }
                        }
                    }

                    // Returns null when offline or when the response was null; otherwise returns
                    // the parsed list, which may be null or empty.
                    return list;
                }
            }
        }

        return result;
    }

    @Override
    public void onPostExecute(ArrayList<ThemeItem> list) {
        // A task cancelled after its work drops its callbacks and reports nothing.
        if (isCancelled()) {
            this.callbacks = null;
            return;
        }

        // Defaults to true, so on the compatibility-0 path only the sub-list and payment checks
        // below let the detail be shown.
        boolean isError = true;
        LoadFailInfo failInfo = this.detailResult;
        if (list != null && !list.isEmpty()) {
            ThemeItem item = list.get(0);
            if (item == null) {
                // A null first item returns early, without clearing the callbacks or the list.
                return;
            }

            String message = "mListInfo.subListType == " + this.listInfo.subListType;
            ThemeLog.i(this.tag, message);
            ThemeLog.i(this.tag, "onPostExecute: getCompatibility == " + item.getCompatibility());

            int subListType = this.listInfo.subListType;
            int jumpSource = this.listInfo.jumpSource;
            boolean checkDiscount = this.listInfo.checkDiscount;
            // With jumpSource 5 and checkDiscount set, a price that matches the pre-price and does
            // not match "-1" is reported as failure 9 instead of showing the detail.
            if (jumpSource == 5 && checkDiscount && MathUtils.numAEqualsNumB(item.getPrice(), item.getPrePrice()) && !MathUtils.numAEqualsNumB(item.getPrice(), "-1")) {
                ThemeLog.v(this.tag, "sdk < 26, check collect discount fail.");
                if (this.callbacks != null) {
                    this.callbacks.showLoadFail(9, this.payed, true, null);
                }
            } else if (this.callbacks == null || item.getCompatibility() != 0) {
                this.updateDetail(item, false);
            } else if (CommonUtils2.getInstance().isPad() && jumpSource == 6) {
                this.callbacks.showLoadFail(20, this.payed, true, failInfo);
            } else {
                // Compatibility 0 is shown only for subListType 17, or for subListType 18 with
                // payment type 2; any other case reports failure 7 with itemIsNull false.
                if (subListType == 17 || this.themeItem != null && this.themeItem.getPaymentType() == 2 && subListType == 18) {
                    isError = false;
                }
                com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("onPostExecute: isError == ", isError, this.tag);
                if (isError) {
                    failInfo.itemIsNull = false;
                    failInfo.compatibility = 0;
                    this.callbacks.showLoadFail(7, this.payed, false, failInfo);
                } else {
                    this.updateDetail(item, false);
                }
            }

            // The list is cleared after use, so the returned items are not kept past this call.
            list.clear();
        } else if (this.callbacks != null && this.cacheMissing && NetworkUtilities.isNetworkDisConnect(this.themeItem)) {
            // 解析：
            // 没有缓存并且断网。
            this.callbacks.noCacheAndDisconnected(this.payed);
        } else if (this.callbacks != null && (!NetworkUtilities.isNetworkDisConnect(this.themeItem) || "30006".equals(this.responseState))) {
            // Reached when the list is null or empty and either a connection exists or the state
            // is "30006"; the no-cache, offline case above takes priority.
            failInfo.itemIsNull = true;
            failInfo.responseState = this.responseState;
            this.callbacks.showLoadFail(7, this.payed, false, failInfo);
        }

        // Callbacks are released after the final result, except on the null-item return above.
        this.callbacks = null;
    }

    @Override
    public void onProgressUpdate(ArrayList<ThemeItem>... values) {
        // 解析：
        // doInBackground 中命中本地缓存时，会通过 publishProgress 回到这里先刷新界面。
        if (values != null && values.length >= 1) {
            ArrayList<ThemeItem> list = values[0];
            if (list != null && !list.isEmpty()) {
                ThemeItem item = values[0].get(0);
                if (item != null) {
                    // Cached prices are shown without discount: the countdown is zeroed and the
                    // price is replaced by the pre-price.
                    item.setEndLeftTime(0L);
                    item.setPrice(item.getPrePrice());
                }

                // Without callbacks this falls through to updateDetail, which returns early.
                if (this.callbacks != null && NetworkUtilities.isNetworkDisConnect(item)) {
                    // 解析：
                    // 有缓存但断网。
                    this.callbacks.hasCacheAndDisconnected(item, this.payed);
                } else {
                    this.updateDetail(item, true);
                }

                values[0].clear();
                return;
            }

            if (this.callbacks != null && NetworkUtilities.isNetworkDisConnect(this.themeItem)) {
                // 解析：
                // 缓存为空且断网。
                this.callbacks.noCacheAndDisconnected(this.payed);
            }
        }
    }

    /**
     * All fields are first reset to defaults and then assigned; cacheMissing starts true and the
     * storage helper comes from its shared instance.
     */
    public ResPreviewDetailTask(ThemeItem themeItem, DataGatherUtils.DataGatherInfo dataGatherInfo, ResListUtils.ResListInfo listInfo, boolean payed) {
        this.tag = "GetResPreviewDetailTask";
        this.callbacks = null;
        this.themeItem = null;
        this.dataGatherInfo = null;
        this.listInfo = null;
        this.responseState = "";
        this.payed = false;
        this.pathHelper = null;
        this.cacheMissing = true;
        this.detailResult = new LoadFailInfo();
        this.pathHelper = StorageManagerWrapper.getInstance();
        this.themeItem = themeItem;
        this.dataGatherInfo = dataGatherInfo;
        this.listInfo = listInfo;
        this.payed = payed;
    }

    /**
     * Must be called before execution; the callbacks are cleared to null at the end of
     * onPostExecute and on cancellation.
     */
    public void setCallbacks(ResPreviewEventListener callbacks) {
        this.callbacks = callbacks;
    }
}
