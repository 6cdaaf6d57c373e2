package com.vivo.network.okhttp3;

import android.graphics.Bitmap;
import android.net.Uri;
import io.reactivex.disposables.Disposable;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Map;

// Stands in for com.vivo.network.okhttp3.j of the vendor SDK, which the build lacks.
public class j {
    public Uri getUrl_2() { return null; }
    public void onSuccess(Object p0) {}
    public String getUrl() { return null; }
    public void a(Bitmap p0) {}
    public Bitmap b(int p0, int p1, Bitmap.Config p2) { return null; }
    public void cancel() {}
    public void confirm() {}
    public void bindArguments(Object p0) {}
    public String e(Bitmap p0) { return null; }
    public String g(int p0, int p1, Bitmap.Config p2) { return null; }
    public Bitmap getFavicon() { return null; }
    public String getHost() { return null; }
    public String[] getKeyTypes() { return null; }
    public String getMethod() { return null; }
    public String getOriginalUrl() { return null; }
    public int getPort() { return 0; }
    public Principal[] getPrincipals() { return null; }
    public Map getRequestHeaders() { return null; }
    public String getTitle() { return null; }
    public int h(Bitmap p0) { return 0; }
    public boolean hasGesture() { return false; }
    public void ignore() {}
    public boolean isForMainFrame() { return false; }
    public boolean isRedirect() { return false; }
    public void onComplete() {}
    public void onError(Throwable p0) {}
    public void onSubscribe(Disposable p0) {}
    public void proceed(PrivateKey p0, X509Certificate[] p1) {}
    public Bitmap removeLast() { return null; }
}
