/*
 * Reactive Streams subscriber for the online preview's info load. It requests every item at once.
 * From a non-empty list it writes the first item's resource id to both the preview and its item,
 * and on completion it starts loading online info. Errors are only logged. Because a stream ends
 * with either onError or onComplete, a failed load never reaches loadOnlineInfo.
 */
package app.dispatch2;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.preview.ImmersionResLitePreviewOnline;
import com.evmerel.theme.utils.ThemeLog;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayList;

public final class OnlineInfoSubscriber implements Subscriber<ArrayList<ThemeItem>> {
    public final ImmersionResLitePreviewOnline previewOnline;

    public OnlineInfoSubscriber(ImmersionResLitePreviewOnline immersionResLitePreviewOnline) {
        this.previewOnline = immersionResLitePreviewOnline;
    }

    @Override
    public void onSubscribe(Subscription reactiveSubscription) {
        // Long.MAX_VALUE is the Reactive Streams request for unbounded demand, so the source is
        // never held back.
        reactiveSubscription.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(ArrayList<ThemeItem> dataList) {
        // A null or empty list leaves the current resource id unchanged. Only the first entry is
        // used.
        if (dataList != null && dataList.size() > 0) {
            previewOnline.resId = dataList.get(0).getResId();
            previewOnline.themeItem.setResId(previewOnline.resId);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        ThemeLog.e("ImmersionResLitePreviewOnline", "startLoadPreViewInfo ex:", throwable);
    }

    @Override
    public void onComplete() {
        ThemeLog.nof("ImmersionResLitePreviewOnline", "ready to doPerformLoadOnlineInfo");
        previewOnline.loadOnlineInfo();
    }
}
