/*
 * Emits one pair holding the parsed preview image list and false, then completes. It acts only
 * with a non-empty request URL and a connection. It then posts with a 5000 timeout and sets the
 * parsed images on the shared item when there are any. It also writes the raw response to the
 * detailscache_v5_new folder under the item's category cache path, keyed by package id. The
 * outcome is reported with status "0" or "1"; without a request it emits an empty list.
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

public final class ResPreviewImgSource implements ObservableOnSubscribe {
    public final ResPreviewPresenter presenter;
    public final ThemeItem item;
    public final String requestUrl;
    public final String reportName;
    public final int resultCode;
    public final long startTime;

    public ResPreviewImgSource(ResPreviewPresenter presenter, ThemeItem item, String requestUrl, String reportName, int resultCode, long startTime) {
        this.presenter = presenter;
        this.item = item;
        this.requestUrl = requestUrl;
        this.reportName = reportName;
        this.resultCode = resultCode;
        this.startTime = startTime;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        ThemeItem current = this.item;
        int category = current.getCategory();
        String packageId = current.getPackageId();
        current.getResId();
        this.presenter.dataManager.getInternalOnlineCachePath(-1, category);
        StringBuilder builder = new StringBuilder();
        builder.append(this.presenter.dataManager.getInternalOnlineCachePath(-1, category));
        builder.append("detailscache_v5_new/");
        String cacheDir = builder.toString();
        // The empty initial list keeps the emitted first element non-null when no request is made
        // or the response is null; parsing can still make it null.
        ArrayList list = new ArrayList();
        String url = this.requestUrl;
        if (!TextUtils.isEmpty(url) && !NetworkUtilities.isNetworkDisConnect(current)) {
            ThemeLog.d("ResPreviewPresenter", "null createResPreviewRequestObservable request started");
            String response = NetworkUtilities.doPost(url, 5000);
            StringBuilderUtils.logHttp("null createResPreviewRequestObservable responseStr = ", response, "ResPreviewPresenter");
            int code = this.resultCode;
            if (response != null) {
                // A response equal to the cached one is only logged; it is still parsed, saved and
                // reported.
                if (TextUtils.equals(LayoutCacheUtils.getCachedOnlineList(packageId, this.presenter.dataManager.getInternalOnlineCachePath(-1, category) + "detailscache_v5_new/"), response)) {
                    ThemeLog.d("ResPreviewPresenter", "createResPreviewRequestObservable same cache finished!");
                }

                list = JsonParserUtils.getNewPreviewImg(response);
                if (list != null && !list.isEmpty()) {
                    current.setNewPreviewImgs(list);
                }

                // The response is saved even when it parses to no images, replacing the earlier
                // preview cache for this package id.
                LayoutCacheUtils.saveListCache(cacheDir, packageId, response);
                CoreDataPackageUtils.onlineURLEndLoadReport("", "previewInterface", this.reportName, androidx.profileinstaller.c_2.c(code, ""), "0", this.startTime, System.currentTimeMillis());
            } else {
                CoreDataPackageUtils.onlineURLEndLoadReport("", "previewInterface", this.reportName, androidx.profileinstaller.c_2.c(code, ""), "1", this.startTime, System.currentTimeMillis());
            }
        }

        // The second element of the pair is always false.
        emitter.onNext(new Pair(list, false));
        emitter.onComplete();
        ThemeLog.d("ResPreviewPresenter", "createResPreviewRequestObservable finished!");
    }
}
