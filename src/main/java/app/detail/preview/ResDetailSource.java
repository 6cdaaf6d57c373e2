/*
 * Emits one pair holding the parsed detail item list and the response state string, then
 * completes. When online, it posts to the request URL with a 5000 timeout and parses the detail
 * items. It saves the raw response in the detailscache_v5 folder under the item's category cache
 * path and reports the load outcome. It also fills missing package and resource ids on the shared
 * item from the first parsed item. When offline, it emits an empty list and an empty state.
 */
package app.detail.preview;

import android.text.TextUtils;
import io.reactivex.Observable;
import android.util.Pair;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public final class ResDetailSource implements ObservableOnSubscribe {
    public final ResPreviewPresenter presenter;
    public final ThemeItem item;
    public final String requestUrl;
    public final String reportName;
    public final String reportId;
    public final int resultCode;
    /**
     * Start point passed to the load report, which ends at the current time.
     */
    public final long startTime;

    public ResDetailSource(ResPreviewPresenter presenter, ThemeItem item, String requestUrl, String reportName, String reportId, int resultCode, long startTime) {
        this.presenter = presenter;
        this.item = item;
        this.requestUrl = requestUrl;
        this.reportName = reportName;
        this.reportId = reportId;
        this.resultCode = resultCode;
        this.startTime = startTime;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        ThemeItem current = this.item;
        int category = current.getCategory();
        String packageId = current.getPackageId();
        String resId = current.getResId();
        StringBuilder builder = new StringBuilder();
        builder.append(this.presenter.dataManager.getInternalOnlineCachePath(-1, category));
        builder.append("detailscache_v5/");
        String detailCacheDir = builder.toString();
        this.presenter.dataManager.getInternalOnlineCachePath(-1, category);
        // Starts as an empty list, so offline or null-response requests still emit a non-null
        // first element.
        ArrayList list = new ArrayList();
        String responseState = "";
        if (!NetworkUtilities.isNetworkDisConnect(current)) {
            // 解析：请求详情接口
            ThemeLog.d("ResPreviewPresenter", "createResRequestObservable subscribe start post request.");
            String response = NetworkUtilities.doPost(this.requestUrl, 5000);
            StringBuilderUtils.logHttp("null createResRequestObservable responseStr = ", response, "ResPreviewPresenter");
            int code = this.resultCode;
            if (response != null) {
                // A response equal to the stored one is only logged; it is still parsed, saved and
                // reported.
                if (TextUtils.equals(LayoutCacheUtils.getCachedOnlineList(packageId, this.presenter.dataManager.getInternalOnlineCachePath(-1, category) + "detailscache_v5/"), response)) {
                    ThemeLog.d("ResPreviewPresenter", "createResRequestObservable same cache finished!");
                }

                list = JsonParserUtils.getPreviewDetail(response);
                if (list != null && !list.isEmpty()) {
                    ThemeItem first = (ThemeItem) list.get(0);
                    // Only an empty package id on the item is replaced; the local packageId used
                    // as the cache key below keeps its original value.
                    if (first != null && TextUtils.isEmpty(packageId)) {
                        current.setPackageId(first.getPackageId());
                    }
                }

                // Category 9 responses are never written to the detail cache.
                if (current.getCategory() != 9) {
                    LayoutCacheUtils.saveListCache(detailCacheDir, packageId, response);
                }

                responseState = JsonParserUtils.getResDetailResponseState(response);
                // A non-null response is reported with status "0" and a null one with "1", both
                // timed from startTime.
                CoreDataPackageUtils.onlineURLEndLoadReport(this.reportName, "api11", this.reportId, androidx.profileinstaller.c_2.c(code, ""), "0", this.startTime, System.currentTimeMillis());
            } else {
                CoreDataPackageUtils.onlineURLEndLoadReport(this.reportName, "api11", this.reportId, androidx.profileinstaller.c_2.c(code, ""), "1", this.startTime, System.currentTimeMillis());
                CoreDataPackageUtils.onlineContentDetailsPageLoad(current, "3", System.currentTimeMillis());
            }

            // Runs after either branch; with a null response the list is still the empty initial
            // list, so nothing is copied.
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                if (TextUtils.isEmpty(resId)) {
                    current.setResId(((ThemeItem) list.get(0)).getResId());
                }

                if (TextUtils.isEmpty(packageId)) {
                    current.setPackageId(((ThemeItem) list.get(0)).getPackageId());
                }

                // The adapt-dialog flag is always copied from the first item, while the ids are
                // copied only when missing.
                current.setIsAdaptDialogShow(((ThemeItem) list.get(0)).isAdaptDialogShow());
            }
        } else {
            ThemeLog.d("ResPreviewPresenter", "createResRequestObservable NetworkDisConnect!");
        }

        // The first element of the pair is null if parsing returned null.
        emitter.onNext(new Pair(list, responseState));
        emitter.onComplete();
        ThemeLog.d("ResPreviewPresenter", "createResRequestObservable finished!");
    }
}
