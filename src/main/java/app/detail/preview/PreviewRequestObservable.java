/*
 * Fetches the new-size preview image list on a background thread with a 5000 ms timeout and emits
 * it. It emits an empty list when no preview URL is given or the network is down. A non-null
 * response is parsed, set on the loader's item when it yields images, cached under packageId in
 * newCacheDir for BuyStatusObservable to reuse, and reported as success; a null response is
 * reported as failure.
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

public final class PreviewRequestObservable implements FlowableOnSubscribe {

    public final PreviewDetailLoader owner;
    public final String previewUrl;
    public final String networkType;
    public final int signalLevel;
    public final long startTime;

    public PreviewRequestObservable(PreviewDetailLoader owner, String previewUrl, String networkType, int signalLevel, long startTime) {
        this.owner = owner;
        this.previewUrl = previewUrl;
        this.networkType = networkType;
        this.signalLevel = signalLevel;
        this.startTime = startTime;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        ArrayList<ThemeItem.NewSizeResOnlineImg> imgs = new ArrayList<>();
        String previewStr = previewUrl;
        if (!TextUtils.isEmpty(previewStr)) {
            PreviewDetailLoader host = owner;
            if (!NetworkUtilities.isNetworkDisConnect(host.themeItem)) {
                ThemeLog.d("GetResPreviewDetailNetworkUtils", host.name + " createResPreviewRequestObservable request started");
                String responsePreviewStr = NetworkUtilities.doPost(previewStr, 5000);
                ThemeLog.http("GetResPreviewDetailNetworkUtils", host.name + " createResPreviewRequestObservable responseStr = " + responsePreviewStr);
                // An empty but non-null response is still parsed, saved and reported as success.
                if (responsePreviewStr != null) {
                    imgs = JsonParserUtils.getNewPreviewImg(responsePreviewStr);
                    if (imgs != null && !imgs.isEmpty()) {
                        host.themeItem.setNewPreviewImgs(imgs);
                    }

                    // Keyed by host.packageId as it stands at this moment; it can still be empty
                    // if the detail request has not filled it yet.
                    LayoutCacheUtils.saveListCache(host.newCacheDir,  host.packageId, responsePreviewStr);
                    CoreDataPackageUtils.onlineURLEndLoadReport("", "previewInterface",
                            networkType, androidx.profileinstaller.c_2.c(signalLevel, ""), "0", startTime, System.currentTimeMillis());
                } else {
                    CoreDataPackageUtils.onlineURLEndLoadReport("", "previewInterface",
                            networkType, androidx.profileinstaller.c_2.c(signalLevel, ""), "1", startTime, System.currentTimeMillis());
                }
            }
        }
        // imgs holds whatever the parser returned when a response arrived; otherwise it is the
        // empty list created above.
        emitter.onNext(imgs);
        emitter.onComplete();
        ThemeLog.d("GetResPreviewDetailNetworkUtils", "createResPreviewRequestObservable finished!");
    }
}
