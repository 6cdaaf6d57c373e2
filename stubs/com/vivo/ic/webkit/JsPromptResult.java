package com.vivo.ic.webkit;

import android.graphics.Bitmap;
import belvelia.TaggedDelegate;
import io.reactivex.disposables.Disposable;

// Stands in for com.vivo.ic.webkit.JsPromptResult of the vendor SDK, which the build lacks.
public interface JsPromptResult {
    void cancel();
    void confirm(String p0);
    void confirm();
    void onSuccess(Object p0);
    void onSubscribe(Disposable p0);
    void d(Bitmap p0, Object p1);
    void p();
    void showInterstitial(boolean p0);
    void attach(TaggedDelegate p0);
    void onComplete();
    void onError(Throwable p0);
    void backToSafety(boolean p0);
    void proceed(boolean p0);
}
