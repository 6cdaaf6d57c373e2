/*
 * Runs when VIP trial use of widgets ends: it clears component notifications, refreshes widget
 * status if any were cleared, then emits the cleared count once and completes.
 */
package com.evmerel.theme.widgets;

import com.evmerel.theme.apply.tryuse.SecureSettingsChangeObserver;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public final class VipUseEndEmitter implements ObservableOnSubscribe<Integer> {

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        int count = SecureSettingsChangeObserver.getInstance().removeComponentNotification();
        ThemeLog.d("WidgetWorkHelper", "endVipUseWidgetOrMore count = " + count);
        // A count of 0 skips the refresh, but the count is still emitted.
        if (count != 0) {
            ArrayList<String> appsToExpose = new ArrayList<>();
            appsToExpose.add("widget_2x2");
            appsToExpose.add("widget_4x2");
            appsToExpose.add("widget_4x4");
            List<WidgetInfoInUse> useVipComponentResources = WidgetUtils.getInstance().getUseVipComponentResources();
            // Refreshes the three widget size names against the VIP components in use, tagged with
            // source "401".
            WidgetUtils.getInstance().widgetStatusRefresh(appsToExpose, useVipComponentResources, "401");
        }
        emitter.onNext(count);
        emitter.onComplete();
    }
}
