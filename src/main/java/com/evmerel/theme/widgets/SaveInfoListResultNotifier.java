/*
 * Logs the Boolean result of a widget info list save at debug level, with the same message as
 * SaveInfoListResultLogger.
 */
package com.evmerel.theme.widgets;

import com.evmerel.theme.utils.ThemeLog;

public final class SaveInfoListResultNotifier implements io.reactivex.functions.Consumer {

    @Override
    public void accept(Object o) {
        accept((Boolean) o);
    }

    public void accept(Boolean paramBoolean) {
        ThemeLog.d("WidgetsStateManager", new StringBuilder().append("saveInfoListToTab is Succuees ? ").append(paramBoolean).toString());
    }
}
