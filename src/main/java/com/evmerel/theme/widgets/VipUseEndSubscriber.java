/*
 * Receives the count from the trial-end stream, logs it and cancels the widget try-use timer;
 * errors are only logged.
 */
package com.evmerel.theme.widgets;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class VipUseEndSubscriber implements Observer<Integer> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Integer count) {
        ThemeLog.d("WidgetWorkHelper", "endVipUseWidgetOrMore subscribe \uff1a count = " + count);
        // The timer is cancelled for every emitted count, zero included.
        WidgetWorkHelper.cancelTryUseTimer(ThemeApp.getInstance());
    }

    @Override
    public void onError(Throwable t) {
        ThemeLog.e("WidgetWorkHelper", "endVipUseWidgetOrMore  err: " + t);
    }

    @Override
    public void onComplete() {
    }
}
