/*
 * One lazily made instance keeps the context from init, the user from onUserLogin until
 * onUserLogout, and registered listeners, callbacks and web views, the lists skipping null and
 * duplicates; none is ever called. queryUserPoints answers 0 at once on the caller's thread,
 * isPointPushMsg is always false, and onEvent and onPushMsg do nothing.
 */
package com.vivo.galvezo;

import android.content.Context;
import android.webkit.WebView;
import com.evmerel.theme.ThemeApp;
import com.vivo.galvezo.listener.IPageJumpCallback;
import com.vivo.galvezo.listener.IPointIdentifierCallback;
import com.vivo.galvezo.listener.IPointTaskListener;
import com.vivo.galvezo.listener.IPointUiListener;
import com.vivo.galvezo.listener.IPointUserTokenCallback;
import com.vivo.galvezo.listener.IPointsQueryCallback;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

// Stands in for com.vivo.galvezo.GalveZo of the vendor SDK, which the build lacks: the points
// (rewards) service, a plain account-service stand-in with no server. It keeps its context, the
// signed-in user, its listeners and web views; the user has no points and no push message is a
// points message.
public class GalveZo {
    private static volatile GalveZo sInstance;
    private Context mContext;
    private String mOpenId;
    private String mToken;
    private IPointTaskListener mTaskListener;
    private IPointIdentifierCallback mIdentifierCallback;
    private IPageJumpCallback mPageJumpCallback;
    private final List<IPointUiListener> mUiListeners = new CopyOnWriteArrayList<>();
    private final List<IPointUserTokenCallback> mTokenCallbacks = new CopyOnWriteArrayList<>();
    private final List<WebView> mWebViews = new CopyOnWriteArrayList<>();

    public static GalveZo getInstance() {
        if (sInstance == null) {
            synchronized (GalveZo.class) {
                if (sInstance == null) sInstance = new GalveZo();
            }
        }
        return sInstance;
    }

    public Context getContext() { return mContext; }

    public void init(ThemeApp app, String openId, String token, String appKey) {
        mContext = app;
        onUserLogin(openId, token);
    }

    public boolean isPointPushMsg(String message) { return false; }

    public void queryUserPoints(IPointsQueryCallback callback) {
        if (callback != null) {
            callback.onCurrentPoints(0L);
        }
    }

    public void registerPointTaskListener(IPointTaskListener listener) { mTaskListener = listener; }

    public void registerPointUiListener(IPointUiListener listener) {
        if (listener != null && !mUiListeners.contains(listener)) mUiListeners.add(listener);
    }

    public void unregisterPointUiListener(IPointUiListener listener) { mUiListeners.remove(listener); }

    public void registerUserTokenCallback(IPointUserTokenCallback callback) {
        if (callback != null && !mTokenCallbacks.contains(callback)) mTokenCallbacks.add(callback);
    }

    public void unregisterUserTokenCallback(IPointUserTokenCallback callback) { mTokenCallbacks.remove(callback); }

    public void onEvent(String eventName, Map<String, String> params) {}

    public void onPushMsg(String message) {}

    public void onUserLogin(String openId, String token) {
        mOpenId = openId;
        mToken = token;
    }

    public void onUserLogout() {
        mOpenId = null;
        mToken = null;
    }

    public void registerIdentifierCallback(IPointIdentifierCallback callback) { mIdentifierCallback = callback; }

    public void unregisterIdentifierCallback() { mIdentifierCallback = null; }

    public void registerPageJumpCallback(IPageJumpCallback callback) { mPageJumpCallback = callback; }

    public void unregisterPageJumpCallback() { mPageJumpCallback = null; }

    public void registerWebView(WebView webView) {
        if (webView != null && !mWebViews.contains(webView)) mWebViews.add(webView);
    }

    public void unRegisterWebView(WebView webView) { mWebViews.remove(webView); }
}
