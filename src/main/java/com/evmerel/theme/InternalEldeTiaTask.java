/*
 * When subscribed, scans the internal resource directory for one resource type, emits that single
 * result and completes. a returns the same type whatever argument it gets.
 */
package com.evmerel.theme;

import com.evmerel.theme.base.InternalScanManager;

import t.b_2;
import t.e;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class InternalEldeTiaTask implements e, ObservableOnSubscribe {

    public final int resType;

    public InternalEldeTiaTask(int themeType) {
        resType = themeType;
    }

    @Override
    public Object a(b_2 CL) {
        return resType;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        emitter.onNext(InternalScanManager.getInstance().scanInternalResDir(resType));
        emitter.onComplete();
    }
}
