/*
 * Reads the cached detail response for the current package on a background thread, shows it early
 * through a runnable on the UI thread, then emits the loader's paid flag. The paid flag is
 * refreshed first through PreviewDetailLoader.updatePayedStatus, so the value emitted into the zip
 * is the stored status. When a cache exists, it fills an empty resId on the loader, copies the
 * collect state and color interval, and merges any cached new-style preview images before posting
 * BuyStatusUpdater.
 */
package app.detail.preview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;

public final class BuyStatusObservable implements FlowableOnSubscribe {

    public final PreviewDetailLoader owner;

    public BuyStatusObservable(PreviewDetailLoader owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        PreviewDetailLoader host = owner;
        PreviewDetailLoader.updatePayedStatus(host, host.resId, host.category);
        String detailResponseStr;
        // With no packageId there is no cache key, so the empty string makes the whole cache
        // branch below be skipped.
        if (TextUtils.isEmpty(host.packageId)) {
            detailResponseStr = "";
        } else {
            detailResponseStr = LayoutCacheUtils.getCachedOnlineList(host.packageId, host.cacheDir);
            String name = host.name;
            ThemeLog.d("GetResPreviewDetailNetworkUtils", name + " createResBuyStatusObservable has cached");
        }

        if (!TextUtils.isEmpty(detailResponseStr)) {
            // Collect state is stored per category and resource; for example, category 1 and resId
            // abc give the key api27_1_abc, and a missing key reads as false.
            String key = "api27_" + host.category + "_" + host.resId;
            SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences("cache_json", 0);
            ArrayList<ThemeItem> detailItems = JsonParserUtils.getPreviewDetail(detailResponseStr);
            boolean collectState = sp.getBoolean(key, false);
            if(detailItems != null && !detailItems.isEmpty()) {
                ThemeItem themeItem = detailItems.get(0);
                if(themeItem != null) {
                    themeItem.setCollectState(collectState);
                    if(TextUtils.isEmpty(host.packageId)) {
                        host.packageId = themeItem.getPackageId();
                        host.themeItem.setPackageId(host.packageId);
                    }

                    if(TextUtils.isEmpty(host.resId)) {
                        host.resId = themeItem.getResId();
                        host.themeItem.setResId(host.resId);
                    }

                    if(!TextUtils.isEmpty(themeItem.getColorInterval())) {
                        host.themeItem.setColorInterval(themeItem.getColorInterval());
                    }
                }
            }

            // Must be cleared before posting the runnable: if a network result reaches
            // refreshDetailViews first, it sets this back to true and the posted cached render is
            // dropped.
            host.needsRefresh = false;
            String packageId = host.packageId;
            String newPreviewStr = null;
            if (!TextUtils.isEmpty(packageId)) {
                newPreviewStr = LayoutCacheUtils.getCachedOnlineList(packageId, host.newCacheDir);
                ThemeLog.d("GetResPreviewDetailNetworkUtils", host.name + " createResBuyStatusObservable NewResponseStr has cached");
            }

            if(!TextUtils.isEmpty(newPreviewStr)) {
                ArrayList<ThemeItem.NewSizeResOnlineImg> newSizeResOnlineImg = JsonParserUtils.getNewPreviewImg(newPreviewStr);
                PreviewDetailLoader.mergeData(host, detailItems, newSizeResOnlineImg);
            }

            Activity activity = null;
            // Only an Activity, or a Fragment attached to one, gives a UI thread to post to; any
            // other callbacks type, or a detached Fragment, skips the early render.
            if(host.callbacks instanceof Activity) {
                activity = (Activity) host.callbacks;
            } else if(host.callbacks instanceof Fragment) {
                activity = ((Fragment)host.callbacks).getActivity();
            }
            if(activity != null) {
                activity.runOnUiThread(new BuyStatusUpdater(this, detailItems));
            }
        }
        // Emitted even when no cache was found, so the zip in requestResItemListData still gets
        // its paid-flag value.
        emitter.onNext(host.hasPayed);
        emitter.onComplete();
        ThemeLog.i("GetResPreviewDetailNetworkUtils", host.name + "createResBuyStatusObservable finished");
    }
}
