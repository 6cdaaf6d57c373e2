/*
 * RxJava Observer of strings that ignores the emitted value and, on each onNext, starts the DIY
 * modify screen from the fragment's host activity with a null second argument. The subscribe,
 * error and completion callbacks are empty, so errors are dropped.
 */
package com.evmerel.theme;

import app.account.BusinessAbilityHelper;
import io.reactivex.Observer;

import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.disposables.Disposable;

/**
 * Observer that opens the DIY modify screen on each emitted value.
 */
public final class DiyModifyObserver implements Observer<String> {
    public final ResListFragmentLocal fragment;

    public DiyModifyObserver(ResListFragmentLocal fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String next) {
        ResListFragmentLocal fr = fragment;
        ThemeLog.d("ResListFragmentLocal", "startDiyModifyActivity");
        BusinessAbilityHelper.startDiyModifyActivity(fr.getActivity(), null);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
