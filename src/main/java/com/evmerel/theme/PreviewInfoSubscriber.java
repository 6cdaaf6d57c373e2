/*
 * Subscribes to the online preview-info stream. Each non-empty emitted list copies its first
 * item's resource id into the preview and its theme item. Completion starts performLoadOnlineInfo.
 */
package com.evmerel.theme;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayList;

// 预览信息订阅
public final class PreviewInfoSubscriber implements Subscriber {

    public final ImmersionResPreviewOnline preview;

    public PreviewInfoSubscriber(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onNext(Object data) {
        // Each emitted item must be an ArrayList; otherwise the cast throws ClassCastException.
        ArrayList list = (ArrayList) data;
        onNext((ArrayList<ThemeItem>) list);
    }

    @Override
    public void onComplete() {
        ThemeLog.nof("ImmersionResPreviewOnline", "ready to doPerformLoadOnlineInfo");
        this.preview.performLoadOnlineInfo();
    }

    @Override
    public void onError(Throwable t) {
        // Errors are only logged; performLoadOnlineInfo is not called on this path.
        ThemeLog.e("ImmersionResPreviewOnline", "startLoadPreViewInfo ex:", t);
    }

    @Override
    public void onSubscribe(Subscription sub) {
        // In Reactive Streams, a demand of Long.MAX_VALUE means unbounded, so every item is
        // delivered without further requests.
        sub.request(Long.MAX_VALUE);
    }

    public void onNext(ArrayList<ThemeItem> list) {
        // A null or empty list leaves the resource id unchanged; items after the first are
        // ignored.
        if (list != null && list.size() > 0) {
            String resId = list.get(0).getResId();
            this.preview.resId = resId;
            this.preview.themeItem.setResId(resId);
        }
    }
}
