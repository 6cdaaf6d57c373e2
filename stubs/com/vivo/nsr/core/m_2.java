/*
 * Both constructors ignore their arguments, and every method either does nothing or returns null,
 * so instances hold nothing.
 */
package com.vivo.nsr.core;

import android.graphics.Bitmap;
import app.config4.NotifyConfigManager;
import belvelia.TaggedDelegate;
import io.reactivex.disposables.Disposable;

// Stands in for com.vivo.nsr.core.m_2 of the vendor SDK, which the build lacks.
public class m_2 {
    public static Object s;
    public m_2() {
    }
    public m_2(int p0, NotifyConfigManager p1) {
    }
    public void onResponse(Object p0) {}
    public void onErrorResponse(Object p0) {}
    public void onSuccess(Object p0) {}
    public void onSubscribe(Disposable p0) {}
    public void d(Bitmap p0, Object p1) {}
    public void p() {}
    public void showInterstitial(boolean p0) {}
    public void attach(TaggedDelegate p0) {}
    public Bitmap getFavicon() { return null; }
    public void cancel() {}
    public void confirm() {}
    public void confirm(String p0) {}
    public void proceed() {}
    public void onComplete() {}
    public void onError(Throwable p0) {}
    public void backToSafety(boolean p0) {}
    public String getOriginalUrl() { return null; }
    public String getTitle() { return null; }
    public String getUrl() { return null; }
    public void proceed(boolean p0) {}
}
