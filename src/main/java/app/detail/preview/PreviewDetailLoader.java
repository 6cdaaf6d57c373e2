/*
 * Loads a resource's detail page by running three single-value sources on the background scheduler
 * and zipping their results to the main thread: the detail request, the new preview-image request,
 * and the paid-status and cache read. The loader is mutable state shared by all of them. They read
 * and fill packageId, resId, hasPayed, errorCode and loadFailInfo, and needsRefresh decides
 * between the early cached render and the network render. Of the shown code, only
 * refreshDetailViews passes a detail item to updateDetailViews.
 */
package app.detail.preview;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;

import app.account.BusinessAbilityHelper;
import app.layout.LoadFailInfo;
import io.reactivex.Flowable;
import gb.ResPreviewEventListener;
import app.schedulers.SchedulerConstants;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscribers.LambdaSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览&详情页 网络请求加载
 */
public final class PreviewDetailLoader {

    private static final String TAG = "GetResPreviewDetailNetworkUtils";

    /**
     * DetailRequestObservable stores the raw response here, and DetailListConsumer sets the flags
     * before passing it to showLoadFail.
     */
    public final LoadFailInfo loadFailInfo = new LoadFailInfo();
    /**
     * 是否需要判断更新UI 用来判断非网络请求返回的数据刷新UI
     */
    public boolean needsRefresh = true;

    public ResPreviewEventListener callbacks = null;
    public ThemeItem themeItem = null;
    public DataGatherUtils.DataGatherInfo gatherInfo = null;
    public ResListUtils.ResListInfo listInfo = null;
    /**
     * Server state code parsed from the last detail response; 30006 forces a failure page for an
     * empty result even when offline.
     */
    public String errorCode = "";
    public boolean hasPayed = false;
    public int category = -1;
    public String packageId = ""; // 主题id
    public String resId = ""; // 主题id
    public String cacheDir = "";
    public String newCacheDir = "";
    public String name = "";

    public PreviewDetailLoader(ThemeItem themeItem, DataGatherUtils.DataGatherInfo gatherInfo, ResListUtils.ResListInfo listInfo, boolean hasPayed) {
        StorageManagerWrapper instance = StorageManagerWrapper.getInstance();
        this.themeItem = themeItem;
        this.gatherInfo = gatherInfo;
        this.listInfo = listInfo;
        this.hasPayed = hasPayed;
        this.category = themeItem.getCategory();
        this.packageId = themeItem.getPackageId();
        this.resId = themeItem.getResId();
        this.name = themeItem.getName() ;
        // Both directories sit under the category's online cache path, one for detail JSON and one
        // for the new preview JSON, with each file keyed by packageId.
        this.cacheDir = instance.getInternalOnlineCachePath(-1, category) + "detailscache_v5/";
        this.newCacheDir = instance.getInternalOnlineCachePath(-1, category) + "detailscache_v5_new/";
    }

    /**
     * 新接口图片合并详情数据
     */
    public static void mergeData(PreviewDetailLoader loader, ArrayList<ThemeItem> detailItems, ArrayList<ThemeItem.NewSizeResOnlineImg> newSizeResOnlineImg) {

        String tag = loader.name;
        // Only categories 1, 4, 18 and 20 take the new preview images; other categories keep their
        // existing preview URL lists.
        switch (loader.category) {
            case 1:
            case 4:
            case 18:
            case 20:
                if (newSizeResOnlineImg != null && !newSizeResOnlineImg.isEmpty() && detailItems != null && !detailItems.isEmpty()) {
                    int imgSize = newSizeResOnlineImg.size();
                    ArrayList<String> previewUrls = new ArrayList<>();
                    ThemeItem currentItem = loader.themeItem;
                    // The loader's item and the first detail item both have their URL lists
                    // cleared and replaced by the new image URLs, in the order the images arrived.
                    currentItem.getPreviewUrlList().clear();
                    for (int i = 0; i < imgSize; i++) {
                        previewUrls.add(newSizeResOnlineImg.get(i).getPreviewUrl());
                        ThemeLog.http(TAG, tag + " createResPreviewRequestObservable url " + i + ":" + newSizeResOnlineImg.get(i).getPreviewUrl());
                    }

                    currentItem.setPreviewUrl(previewUrls);
                    currentItem.setNewPreviewImgs(newSizeResOnlineImg);
                    detailItems.get(0).getPreviewUrlList().clear();
                    detailItems.get(0).setPreviewUrl(previewUrls);
                    detailItems.get(0).setNewPreviewImgs(newSizeResOnlineImg);
                }
                break;
        }

        // When a video URL exists and the device is online, it is prepended to the preview list,
        // so [a, b] with video v becomes [v, a, b]; the first new-image entry also takes v as its
        // preview URL and is inserted again at index 0.
        if (detailItems != null && !detailItems.isEmpty() && detailItems.get(0) != null && !TextUtils.isEmpty(detailItems.get(0).getVideoUrl())) {
            ArrayList<String> previewUrls = null;
            if (!NetworkUtilities.isNetworkDisConnect()) { // 判断是否是无网环境
                previewUrls = detailItems.get(0).getPreviewUrlList();
                if(previewUrls != null) {
                    previewUrls.add(0, detailItems.get(0).getVideoUrl());
                }

                List<ThemeItem.NewSizeResOnlineImg> newPreviewImgs = detailItems.get(0).getNewPreviewImgs();
                if(newPreviewImgs != null) {
                    ThemeItem.NewSizeResOnlineImg newSizeResOnlineImg1 = newPreviewImgs.get(0);
                    newSizeResOnlineImg1.setPreviewUrl(detailItems.get(0).getVideoUrl());
                    newPreviewImgs.add(0, newSizeResOnlineImg1);
                }
            }
        }

        ThemeLog.i(TAG, tag + " dataMerge: mHasPayed == " + loader.hasPayed);
        if (detailItems != null && !detailItems.isEmpty()) {
            ThemeItem item = detailItems.get(0);
            ThemeLog.i(TAG, tag + " dataMerge: item == " + item.toString());
        }

    }



    /**
     * If not yet paid, the stored status is read for the category and resId; if already paid, that
     * fact is written through BusinessAbilityHelper. An empty resId does nothing, which is why
     * DetailRequestObservable calls this again after filling resId.
     */
    public static void updatePayedStatus(PreviewDetailLoader loader, String resId, int category) {
        if (!TextUtils.isEmpty(resId)) {
            if(!loader.hasPayed) {
                Context context = ThemeApp.getInstance();
                loader.hasPayed = BusinessAbilityHelper.getThemePayedStatus(context, category, resId);
            } else {
                Context context = ThemeApp.getInstance();
                BusinessAbilityHelper.setThemeHasPayed(context, resId, category);
            }
        }
    }

    /**
     * Subscription to the current zip; it is replaced on each request and exposed through
     * getDisposable for disposal by the owner.
     */
    public LambdaSubscriber disposable;
    public Disposable getDisposable() {
        return disposable;
    }

    public void requestResItemListData(String url, String previewUrl) {
        ThemeLog.i(TAG, name + "start createResRequestObservable");
        final long startTime = System.currentTimeMillis();
        String networkType = CoreDataPackageUtils.getNetworkType();
        int signalLevel = CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength());
        String requestTimeKey = CoreDataPackageUtils.generateRequestTimeKey(themeItem);
        // Each source emits one value and then completes, so the zip yields one combined list per
        // request.
        Flowable service = Flowable.create(new DetailRequestObservable(this, url, requestTimeKey, networkType, signalLevel, startTime), BackpressureStrategy.BUFFER).subscribeOn(SchedulerConstants.BACKGROUND); // 需要订阅的事件

        ThemeLog.i(TAG, name + "start createResPreviewRequestObservable");

        final long startTime2 = System.currentTimeMillis();
        String networkType2 = CoreDataPackageUtils.getNetworkType();
        int signalLevel2 = CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength());
        Flowable service2 = Flowable.create(new PreviewRequestObservable(this, previewUrl, networkType2, signalLevel2, startTime2), BackpressureStrategy.BUFFER).subscribeOn(SchedulerConstants.BACKGROUND);

        ThemeLog.i(TAG, name + "start createResBuyStatusObservable");
        Flowable service3 = Flowable.create(new BuyStatusObservable(this), BackpressureStrategy.BUFFER).subscribeOn(SchedulerConstants.BACKGROUND); // 需要订阅的事件

        // A previous request still running is cancelled first, so its late result cannot render
        // over this one.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }


        int bufferSize = Flowable.bufferSize();
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // Zip order must match the parameter order of DetailZipFunction: paid status, detail list,
        // preview images. Results are observed on the main thread, and errors are only logged.
        disposable = (LambdaSubscriber) Flowable.zip(service3, service, service2, new DetailZipFunction(this)).subscribeOn(SchedulerConstants.BACKGROUND).observeOn(AndroidSchedulers.mainThread()).subscribe(new DetailListConsumer(this), new DetailErrorConsumer2(this));
    }

    public void setCallbacks(ResPreviewEventListener resPreviewEventListener) {
        this.callbacks = resPreviewEventListener;
    }

    public void refreshDetailViews(ThemeItem currentItem, boolean isRefresh) {
        if (currentItem == null) return;

        // isRefresh true (cached render) leaves needsRefresh false; false (network render) sets it
        // true, which makes a pending BuyStatusUpdater skip.
        this.needsRefresh = !isRefresh; // 设置UI刷新标志
        if (callbacks != null) {
            // Categories 9 and 13 keep their download URL as received.
            if(currentItem.getCategory() != 9 && currentItem.getCategory() != 13) {
                String downloadUrl = ThemeUriUtils.getInstance().getDownloadUrl(currentItem.getDownloadUrl(), themeItem, gatherInfo, listInfo);
                if (!TextUtils.isEmpty(ThemeUtilsHelperImpl.deviceIdCache)) {
                    // Removes the cached device id wherever it appears; for example, with id XYZ,
                    // a URL ending in d=XYZ becomes one ending in d=.
                    downloadUrl = downloadUrl.replace(ThemeUtilsHelperImpl.deviceIdCache, "");
                }

                currentItem.setDownloadUrl(downloadUrl);
            }

            // An exception from the callback is logged, not rethrown, so it does not reach the Rx
            // error consumer.
            try {
                callbacks.updateDetailViews(currentItem, isRefresh, hasPayed);
            } catch (Exception e) {
                ThemeLog.httpe(TAG, name + " updateDetailViews e:" + e.getMessage());
            }
        }
    }
}
