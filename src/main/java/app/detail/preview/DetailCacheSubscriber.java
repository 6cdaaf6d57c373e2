/*
 * Emits the cached detail list for one resource to a Flowable subscriber, reading it from the
 * presenter's internal online cache directory. It reads the main detail cache first. Only when
 * that read yields text does it parse the list, apply the saved collect flag to the first item and
 * clear the presenter's enabled flag. It then lays preview images from a second cache folder over
 * both the first parsed item and the passed-in ThemeItem. Each branch ends with one onNext
 * followed by onComplete, and a cache miss emits an empty list.
 */
package app.detail.preview;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeItem.NewSizeResOnlineImg;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public final class DetailCacheSubscriber implements io.reactivex.FlowableOnSubscribe {
    public final ResPreviewPresenter presenter;
    public final int resType;
    public final String packageId;
    public final ThemeItem themeItem;
    public final String resId;

    public DetailCacheSubscriber(ResPreviewPresenter resPreviewPresenter, int i, String str, ThemeItem themeItem, String str2) {
        this.presenter = resPreviewPresenter;
        this.resType = i;
        this.packageId = str;
        this.themeItem = themeItem;
        this.resId = str2;
    }

    @Override
    public void subscribe(io.reactivex.FlowableEmitter emitter) {
        // Both cache folders come from the same data-manager base for this resource type and
        // differ only in their suffix folder.
        String path = this.presenter.dataManager.getInternalOnlineCachePath(-1, this.resType) + "detailscache_v5/";
        String newCachePath = this.presenter.dataManager.getInternalOnlineCachePath(-1, this.resType) + "detailscache_v5_new/";
        ArrayList<ThemeItem> resultList = null;
        String response = "";
        String newResponseStr = "";
        // The main cache is not read when there is no package id or the item's category is 9. The
        // response then stays empty and the else branch emits an empty list.
        if (!TextUtils.isEmpty(this.packageId) && this.themeItem.getCategory() != 9) {
            response = LayoutCacheUtils.getCachedOnlineList(this.packageId, path);
            ThemeLog.d("ResPreviewPresenter", "loadResDetailsFromCache has cached");
        }
        if (!TextUtils.isEmpty(response)) {
            String packageName = this.packageId;
            String resid = this.resId;
            // Collect-state key: resType 1 and resId "abc" give "api27_1_abc". It is looked up in
            // the "cache_json" preferences, and a missing key reads as false.
            String key = "api27_" + this.resType + "_" + resid;
            SharedPreferences cachePreferences = ThemeApp.getInstance().getSharedPreferences("cache_json", 0);
            resultList = JsonParserUtils.getPreviewDetail(response);
            boolean isCollect = cachePreferences.getBoolean(key, false);
            if (resultList != null && !resultList.isEmpty()) {
                ThemeItem tData = resultList.get(0);
                if (tData != null) {
                    tData.setCollectState(isCollect);
                    if (TextUtils.isEmpty(packageName)) {
                        this.themeItem.setPackageId(packageName);
                    }
                    if (TextUtils.isEmpty(resid)) {
                        this.themeItem.setResId(resid);
                    }
                }
            }
            // Marks that cached details were found. DetailZipConsumer only reports the
            // no-cache-no-network case while this flag is still true.
            this.presenter.enabled = false;
            // Same guard as the main cache read, so the second cache is read under the same
            // conditions.
            if (!(TextUtils.isEmpty(this.packageId) || this.themeItem.getCategory() == 9)) {
                newResponseStr = LayoutCacheUtils.getCachedOnlineList(this.packageId, newCachePath);
                ThemeLog.d("ResPreviewPresenter", "NewResponseStr has cached");
            }
            if (!TextUtils.isEmpty(newResponseStr)) {
                ArrayList<NewSizeResOnlineImg> sizeImgs = JsonParserUtils.getNewPreviewImg(newResponseStr);
                // Images are applied only when both the image list and the parsed detail list are
                // non-empty, because the first detail item is written to.
                if (!(sizeImgs == null || sizeImgs.isEmpty() || resultList == null || resultList.isEmpty())) {
                    this.themeItem.setNewPreviewImgs(sizeImgs);
                    resultList.get(0).setNewPreviewImgs(sizeImgs);
                    int size = sizeImgs.size();
                    int i = 0;
                    ArrayList<String> previewList = new ArrayList<>();
                    // Both items' current preview URL lists are cleared. Both then get a list
                    // built from the images' preview URLs in image order, so three images give
                    // three URLs.
                    this.themeItem.getPreviewUrlList().clear();
                    resultList.get(0).getPreviewUrlList().clear();
                    while (i < size) {
                        previewList.add(sizeImgs.get(i).getPreviewUrl());
                        i++;
                    }
                    this.themeItem.setPreviewUrl(previewList);
                    resultList.get(0).setPreviewUrl(previewList);
                }
            }
            emitter.onNext(resultList);
            emitter.onComplete();
        } else {
            // On a cache miss an empty list is emitted, not null, so downstream takes the
            // empty-list path.
            emitter.onNext(new ArrayList<>());
            emitter.onComplete();
            ThemeLog.d("ResPreviewPresenter", "create mCacheDisposable Observable finished!");
        }
    }
}
