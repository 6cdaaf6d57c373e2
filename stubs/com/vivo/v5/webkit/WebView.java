/*
 * Unlike a working web view, no call here ever loads anything: the load calls only record a URL,
 * the clients are kept but never called, and history, zoom, find and script calls give fixed empty
 * answers.
 */
package com.vivo.v5.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

// Stands in for com.vivo.v5.webkit.WebView of the vendor SDK, which the build lacks: the V5 web
// core's view. No V5 core is installed, so it renders no page: it keeps its settings and the last
// loaded URL, has no extension API (null, as callers allow), and its *Compat hooks run the
// View's own behaviour.
public class WebView extends android.widget.AbsoluteLayout {
    public WebView(android.content.Context context) {
        super(context);
    }
    public WebView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public WebView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private final WebSettings mSettings = new WebSettings();
    private String mUrl;

    /** The V5 core's extra switches; with no core there is none (null). */
    public interface WebViewApi {
        void setFreeScrollEnable(boolean enable);
        void setBrandsPanelEnable(boolean enable);
    }
    public WebViewApi getWebViewApi() { return null; }
    public WebSettings getSettings() { return mSettings; }
    public void addJavascriptInterface(Object jsInterface, String name) {}
    public void removeJavascriptInterface(String name) {}
    public void loadUrl(String url) { mUrl = url; }
    public void loadUrl(String url, java.util.Map<String, String> additionalHttpHeaders) { mUrl = url; }
    public void computeScrollCompat() { super.computeScroll(); }
    public void dispatchDrawCompat(Canvas canvas) { super.dispatchDraw(canvas); }
    public void onAttachedToWindowCompat() { super.onAttachedToWindow(); }
    public void onConfigurationChangedCompat(Configuration newConfig) { super.onConfigurationChanged(newConfig); }
    public InputConnection onCreateInputConnectionCompat(EditorInfo outAttrs) { return super.onCreateInputConnection(outAttrs); }
    public void onDetachedFromWindowCompat() { super.onDetachedFromWindow(); }
    public void onDrawCompat(Canvas canvas) { super.onDraw(canvas); }
    public void onFocusChangedCompat(boolean gainFocus, int direction, Rect previouslyFocusedRect) { super.onFocusChanged(gainFocus, direction, previouslyFocusedRect); }
    /** A plain View intercepts no touch events. */
    public boolean onInterceptTouchEventCompat(MotionEvent event) { return false; }
    public boolean onKeyDownCompat(int keyCode, KeyEvent event) { return super.onKeyDown(keyCode, event); }
    public boolean onKeyUpCompat(int keyCode, KeyEvent event) { return super.onKeyUp(keyCode, event); }
    public void onScrollChangedCompat(int l, int t, int oldl, int oldt) { super.onScrollChanged(l, t, oldl, oldt); }
    public void onSizeChangedCompat(int w, int h, int oldw, int oldh) { super.onSizeChanged(w, h, oldw, oldh); }
    public boolean onTouchEventCompat(MotionEvent event) { return super.onTouchEvent(event); }
    public void onVisibilityChangedCompat(View changedView, int visibility) { super.onVisibilityChanged(changedView, visibility); }
    public boolean overScrollByCompat(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
    public String getUrl() { return mUrl; }
    public int getScrollYCompat() { return getScrollY(); }
    // The V5 core's view exposes these View hooks publicly, so that an event interceptor can call
    // them as the super path; each runs the View's own behaviour.
    @Override public void dispatchDraw(Canvas canvas) { super.dispatchDraw(canvas); }
    @Override public void onAttachedToWindow() { super.onAttachedToWindow(); }
    @Override public void onConfigurationChanged(Configuration newConfig) { super.onConfigurationChanged(newConfig); }
    @Override public void onDetachedFromWindow() { super.onDetachedFromWindow(); }
    @Override public void onDraw(Canvas canvas) { super.onDraw(canvas); }
    @Override public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) { super.onFocusChanged(gainFocus, direction, previouslyFocusedRect); }
    public boolean onInterceptTouchEvent(MotionEvent event) { return false; }
    @Override public void onScrollChanged(int l, int t, int oldl, int oldt) { super.onScrollChanged(l, t, oldl, oldt); }
    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) { super.onSizeChanged(w, h, oldw, oldh); }
    @Override public void onVisibilityChanged(View changedView, int visibility) { super.onVisibilityChanged(changedView, visibility); }
    @Override public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
    public interface FindListener {
        default void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {}
    }

    public interface PictureListener {
        default void onNewPicture(WebView view, android.graphics.Picture picture) {}
    }

    /** What a touch hit; with no page loaded, nothing (UNKNOWN_TYPE). */
    public static class HitTestResult {
        public static final int UNKNOWN_TYPE = 0;
        public int getType() { return UNKNOWN_TYPE; }
        public String getExtra() { return null; }
    }

    // The page-level calls: with no core there is no page, history, zoom or find result.
    private WebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;
    private final java.util.List<WebHistoryItem> mHistory = new java.util.ArrayList<>();

    public View getWebView() { return this; }
    /**
     * The client is only stored; no page event ever reaches it here, whereas a real web view calls
     * it as each page loads.
     */
    public void setWebViewClient(WebViewClient client) { mWebViewClient = client; }
    public void setWebChromeClient(WebChromeClient client) { mWebChromeClient = client; }
    public void loadData(String data, String mimeType, String encoding) {}
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) { mUrl = baseUrl; }
    public void postUrl(String url, byte[] postData) { mUrl = url; }
    public void reload() {}
    public void stopLoading() {}
    public boolean canGoBack() { return false; }
    public boolean canGoForward() { return false; }
    /**
     * Only zero steps counts as possible, because no history exists to move through.
     */
    public boolean canGoBackOrForward(int steps) { return steps == 0; }
    public void goBack() {}
    public void goForward() {}
    public void goBackOrForward(int steps) {}
    /**
     * mHistory is only ever cleared and never filled, so this list is always empty with current
     * index 0 - 1 = -1, and its getCurrentItem() gives null.
     */
    public WebBackForwardList copyBackForwardList() { return new WebBackForwardList(mHistory, mHistory.size() - 1); }
    public WebBackForwardList saveState(Bundle outState) { return null; }
    public WebBackForwardList restoreState(Bundle inState) { return null; }
    public String getOriginalUrl() { return mUrl; }
    public String getTitle() { return null; }
    public android.graphics.Bitmap getFavicon() { return null; }
    public int getProgress() { return 0; }
    public int getContentHeight() { return 0; }
    /**
     * The scale stays fixed at 1, because no page is laid out or zoomed.
     */
    public float getScale() { return 1f; }
    public int getScrollXCompat() { return getScrollX(); }
    public HitTestResult getHitTestResult() { return new HitTestResult(); }
    public android.net.http.SslCertificate getCertificate() { return null; }
    public void setCertificate(android.net.http.SslCertificate certificate) {}
    public android.graphics.Picture capturePicture() { return new android.graphics.Picture(); }
    /**
     * The callback is never invoked here, whereas a real web view passes it the script's result,
     * so a caller waiting for that result never receives it.
     */
    public void evaluateJavascript(String script, android.webkit.ValueCallback<String> resultCallback) {}
    public void clearCache(boolean includeDiskFiles) {}
    public void clearFormData() {}
    public void clearHistory() { mHistory.clear(); }
    public void clearMatches() {}
    public void clearSslPreferences() {}
    public void clearView() {}
    private boolean mDestroyed;
    private boolean mPaused;
    public void destroy() { mDestroyed = true; }
    public boolean isDestroyed() { return mDestroyed; }
    public boolean isPaused() { return mPaused; }
    public void freeMemory() {}
    public void onPause() { mPaused = true; }
    public void onResume() { mPaused = false; }
    public void pauseTimers() {}
    public void resumeTimers() {}
    public void documentHasImages(android.os.Message response) {}
    public void requestFocusNodeHref(android.os.Message hrefMsg) {}
    public void requestImageRef(android.os.Message msg) {}
    public int findAll(String find) { return 0; }
    public void findAllAsync(String find) {}
    public void findNext(boolean forward) {}
    public boolean showFindDialog(String text, boolean showIme) { return false; }
    public void setFindListener(FindListener listener) {}
    public void setPictureListener(PictureListener listener) {}
    public void setDownloadListener(DownloadListener listener) {}
    public void flingScroll(int vx, int vy) {}
    public boolean pageUp(boolean top) { return false; }
    public boolean pageDown(boolean bottom) { return false; }
    public boolean canZoomIn() { return false; }
    public boolean canZoomOut() { return false; }
    public boolean zoomIn() { return false; }
    public boolean zoomOut() { return false; }
    public void zoomBy(float zoomFactor) {}
    public void invokeZoomPicker() {}
    public void setInitialScale(int scaleInPercent) {}
    public boolean isPrivateBrowsingEnabled() { return false; }
    public void setNetworkAvailable(boolean networkUp) {}
    public boolean overlayHorizontalScrollbar() { return false; }
    public boolean overlayVerticalScrollbar() { return false; }
    public void setHorizontalScrollbarOverlay(boolean overlay) {}
    public void setVerticalScrollbarOverlay(boolean overlay) {}
    public boolean shouldDelayChildPressedState() { return false; }
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) { return false; }
    public String[] getHttpAuthUsernamePassword(String host, String realm) { return null; }
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {}
    public void savePassword(String host, String username, String password) {}
    public void saveWebArchive(String filename) {}
    public void saveWebArchive(String basename, boolean autoname, android.webkit.ValueCallback<String> callback) {
        if (callback != null) callback.onReceiveValue(null);
    }

}
