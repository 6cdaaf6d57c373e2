/*
 * Final subscriber for the widget VIP state update: it casts the emitted result to String and logs
 * it, with the untyped accept delegating to the String overload.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.ThemeLog;

import app.rx.ResultConsumer;

public final class WidgetStateResultConsumer implements ResultConsumer {
    public void accept(String str) {
        ThemeLog.d("LocalFragment", "updateWidgetState , execute result : " + str);
    }

    @Override // rxfunctions.ResultConsumer
    public void accept(Object obj) {
        accept((String) obj);
    }
}
