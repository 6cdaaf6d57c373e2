/*
 * Fetches the resource detail JSON on a background thread and emits the parsed item list, or an
 * empty list when the network is down. A cached response keyed by packageId shortens the timeout
 * to 5000 ms and serves as a fallback when the post returns empty. The response is then written
 * back to the cache, its state code is stored in errorCode, and load success or failure is
 * reported. It fills packageId and resId on the loader from the first item when they were empty,
 * and refreshes the paid flag once resId becomes known.
 */
package app.detail.preview;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;

public final class DetailRequestObservable implements FlowableOnSubscribe {

    public final PreviewDetailLoader owner;
    public final String url;
    /**
     * Request time key, network type, signal level and start time are captured when the chain is
     * built, so the report measures from that moment rather than from subscription.
     */
    public final String requestTimeKey;
    public final String networkType;
    public final int signalLevel;
    public final long startTime;

    public DetailRequestObservable(PreviewDetailLoader owner, String url, String requestTimeKey, String networkType, int signalLevel, long startTime) {
        this.owner = owner;
        this.url = url;
        this.requestTimeKey = requestTimeKey;
        this.networkType = networkType;
        this.signalLevel = signalLevel;
        this.startTime = startTime;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        PreviewDetailLoader host = owner;
        if (NetworkUtilities.isNetworkDisConnect(host.themeItem)) {
            ThemeLog.d("GetResPreviewDetailNetworkUtils", "createResRequestObservable NetworkDisConnect!");
        } else {
            String packageId = null;
            String cacheStr = "";
            boolean hasCache = false;
            if (!TextUtils.isEmpty(host.packageId)) {
                packageId = host.packageId;
                cacheStr = LayoutCacheUtils.getCachedOnlineList(packageId, host.cacheDir);
                hasCache = !TextUtils.isEmpty(cacheStr);
            }
            // The local packageId is reused as a scratch variable: it holds the name for logging,
            // then the raw post result.
            packageId = host.name;
            ThemeLog.d("GetResPreviewDetailNetworkUtils", packageId + " createResRequestObservable subscribe start post request. isHasCached = " + hasCache);
            packageId = hasCache ? NetworkUtilities.doPost(url, 5000) : NetworkUtilities.doPost(url);
            // For example, with a cache and a post returning an empty string, the cached text is
            // used; without a cache, the post result is used as is, even when null.
            String responseStr = (!hasCache || !TextUtils.isEmpty(packageId)) ? packageId : cacheStr; // 有缓存且请求结果为空时使用缓存
            packageId = host.name;
            ThemeLog.http("GetResPreviewDetailNetworkUtils", packageId + " createResRequestObservable responseStr = " + responseStr);
            // Stored on the shared loadFailInfo so a later failure page carries the raw response.
            host.loadFailInfo.response = responseStr;
            if (responseStr != null) {
                arrayList = JsonParserUtils.getPreviewDetail(responseStr);
                if (arrayList != null && arrayList.size() > 0) {
                    ThemeItem themeItem = arrayList.get(0);
                    if (themeItem != null && TextUtils.isEmpty(host.packageId)) {
                        host.packageId = themeItem.getPackageId();
                        host.themeItem.setPackageId(host.packageId);
                    }
                }
                // Saved under host.packageId after it may have been filled from the response; this
                // is the key the cache read above and BuyStatusObservable use.
                LayoutCacheUtils.saveListCache(host.cacheDir, host.packageId, responseStr); //以packageId保存json
                host.errorCode = JsonParserUtils.getResDetailResponseState(responseStr);
                CoreDataPackageUtils.onlineURLEndLoadReport(requestTimeKey, "api11",
                        networkType, androidx.profileinstaller.c_2.c(signalLevel, ""), "0", startTime, System.currentTimeMillis());
            } else {
                CoreDataPackageUtils.onlineURLEndLoadReport(requestTimeKey, "api11",
                        networkType, androidx.profileinstaller.c_2.c(signalLevel, ""), "1", startTime, System.currentTimeMillis());
                CoreDataPackageUtils.onlineContentDetailsPageLoad(host.themeItem, "3", System.currentTimeMillis());
            }
            if (arrayList != null && !arrayList.isEmpty() && arrayList.get(0) != null) {
                if (TextUtils.isEmpty(host.resId)) {
                    host.resId = arrayList.get(0).getResId();
                    host.themeItem.setResId(host.resId);
                    // 获取购买状态
                    PreviewDetailLoader.updatePayedStatus(host, host.resId, host.category);
                }
                if (TextUtils.isEmpty(host.packageId)) {
                    host.themeItem.setPackageId(arrayList.get(0).getPackageId());
                }
                host.themeItem.setIsAdaptDialogShow(arrayList.get(0).isAdaptDialogShow());
            }
        }
        emitter.onNext(arrayList);
        emitter.onComplete();
        ThemeLog.d("GetResPreviewDetailNetworkUtils", host.name + " createResRequestObservable finished!");
    }
}
