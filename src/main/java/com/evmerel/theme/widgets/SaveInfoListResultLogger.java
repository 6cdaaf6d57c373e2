/*
 * Logs at debug level whether a widget info list save succeeded, given the Boolean a save Flowable
 * emits.
 */
package com.evmerel.theme.widgets;

import com.evmerel.theme.utils.ThemeLog;

public final class SaveInfoListResultLogger implements io.reactivex.functions.Consumer {
    @Override
    public void accept(Object o) {
        accept((Boolean) o);
    }

    public void accept(Boolean bool) {
        ThemeLog.d("WidgetsStateManager", "saveInfoListToTab is Succuees ? " + bool);
    }
}
