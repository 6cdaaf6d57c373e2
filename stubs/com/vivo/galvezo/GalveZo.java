package com.vivo.galvezo;

import android.content.Context;
import android.webkit.WebView;
import app.points.IdentifierCallback;
import app.points.PageJumpCallback;
import com.evmerel.theme.ThemeApp;
import com.vivo.galvezo.listener.IPointTaskListener;
import com.vivo.galvezo.listener.IPointUiListener;
import com.vivo.galvezo.listener.IPointUserTokenCallback;
import com.vivo.galvezo.listener.IPointsQueryCallback;
import java.util.Map;

// Stands in for com.vivo.galvezo.GalveZo of the vendor SDK, which the build lacks.
public class GalveZo {
    public static GalveZo getInstance() { return null; }
    public Context getContext() { return null; }
    public void init(ThemeApp p0, String p1, String p2, String p3) {}
    public boolean isPointPushMsg(String p0) { return false; }
    public void queryUserPoints(IPointsQueryCallback p0) {}
    public void registerPointTaskListener(IPointTaskListener p0) {}
    public void registerPointUiListener(IPointUiListener p0) {}
    public void registerUserTokenCallback(IPointUserTokenCallback p0) {}
    public void onEvent(String p0, Map<String,String> p1) {}
    public void onPushMsg(String p0) {}
    public void onUserLogin(String p0, String p1) {}
    public void onUserLogout() {}
    public void unregisterIdentifierCallback() {}
    public void unregisterPageJumpCallback() {}
    public void unregisterPointUiListener(IPointUiListener p0) {}
    public void unregisterUserTokenCallback(IPointUserTokenCallback p0) {}
    public void registerWebView(WebView p0) {}
    public void unRegisterWebView(WebView p0) {}
    public Object registerIdentifierCallback(Object p0) { return null; }
    public Object registerPageJumpCallback(Object p0) { return null; }
}
