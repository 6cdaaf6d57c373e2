package com.vivo.ic.webkit;

import android.net.Uri;
import io.reactivex.disposables.Disposable;

// Stands in for com.vivo.ic.webkit.JsResult of the vendor SDK, which the build lacks.
public interface JsResult {
    int encryptData(int p0, int p1, byte[] p2);
    void c();
    void cancel();
    void confirm();
    void deny();
    int getCurrentIndex();
    WebHistoryItem getCurrentItem();
    WebHistoryItem getItemAtIndex(int p0);
    Uri getOrigin();
    String[] getResources();
    int getSize();
    void grant(String[] p0);
    boolean useHttpAuthUsernamePassword();
    void proceed(String p0, String p1);
    void reportUploadFailure(int p0);
    void reportUploadSuccess(String p0);
    void n();
    void o(int p0, boolean p1);
    void onComplete();
    void onError(Throwable p0);
    void onSubscribe(Disposable p0);
    void onSuccess(Object p0);
}
