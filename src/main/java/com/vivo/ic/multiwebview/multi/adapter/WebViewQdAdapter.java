/*
 * Implements this module's WebView interface on top of a single WebViewQd view that it creates in
 * its constructor and keeps for its whole life. Almost every call is forwarded straight to that
 * view; where the engine returns or expects its own types, the adapter converts them: back-forward
 * lists, hit test results and settings come back wrapped in adapter objects, while listeners and
 * clients passed in are wrapped before they reach the view. The clients are also kept as given so
 * the getters hand back the caller's own objects. Scroll metrics are read reflectively and fall
 * back to -1.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeProvider;
import android.webkit.ValueCallback;

import com.vivo.ic.multiwebview.multi.qd.WebChromeClientQd;
import com.vivo.ic.multiwebview.util.Reflector;
import com.vivo.ic.webkit.DownloadListener;
import com.vivo.ic.webkit.EventInterceptor;
import com.vivo.ic.webkit.WebBackForwardList;
import com.vivo.ic.webkit.WebChromeClient;
import com.vivo.ic.webkit.WebSettings;
import com.vivo.ic.webkit.WebView;
import com.vivo.ic.webkit.WebViewClient;

import java.util.Map;

public class WebViewQdAdapter implements WebView {

    /**
     * The wrapped engine view, assigned once by whichever constructor runs and used by the
     * forwarding methods, so it is non-null from construction on.
     */
    private WebViewQd mWebView;
    /**
     * The client exactly as passed to setWebViewClient, kept so getWebViewClient can return it
     * instead of the WebViewClientQd wrapper the view holds; null until set.
     */
    private WebViewClient mWebViewClient;
    /**
     * Same role for the chrome client: the caller's object, not the WebChromeClientQd wrapper
     * handed to the view.
     */
    private WebChromeClient mWebChromeClient;

    /**
     * The three constructors mirror the standard View constructors and pass their arguments
     * unchanged to WebViewQd.
     */
    public WebViewQdAdapter(Context context) {
        mWebView = new WebViewQd(context);
    }

    public WebViewQdAdapter(Context context, AttributeSet attrs) {
        mWebView = new WebViewQd(context, attrs);
    }

    public WebViewQdAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        mWebView = new WebViewQd(context, attrs, defStyleAttr);
    }

    /**
     * Shared by copyBackForwardList, saveState and restoreState: a null list from the engine stays
     * null, anything else gets a new WebBackForwardListAdapter, so two calls never return the same
     * wrapper object.
     */
    private WebBackForwardList absWebBackForwardList(com.vivo.v5.webkit.WebBackForwardList list) {
        if (list == null) {
            return null;
        }
        return new WebBackForwardListAdapter(list);
    }

    /**
     * Differs from getView below: this returns what the wrapped view reports from its own
     * getWebView, while getView returns the wrapped view itself.
     */
    @Override
    public View getWebView() {
        return mWebView.getWebView();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    @Override
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        return mWebView.canGoBackOrForward(steps);
    }

    @Override
    public boolean canGoForward() {
        return mWebView.canGoForward();
    }

    @Override
    public boolean canZoomIn() {
        return mWebView.canZoomIn();
    }

    @Override
    public boolean canZoomOut() {
        return mWebView.canZoomOut();
    }

    @Override
    public Picture capturePicture() {
        return mWebView.capturePicture();
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        mWebView.clearCache(includeDiskFiles);
    }

    @Override
    public void clearFormData() {
        mWebView.clearFormData();
    }

    @Override
    public void clearHistory() {
        mWebView.clearHistory();
    }

    @Override
    public void clearMatches() {
        mWebView.clearMatches();
    }

    @Override
    public void clearSslPreferences() {
        mWebView.clearSslPreferences();
    }

    @Override
    public void clearView() {
        mWebView.clearView();
    }

    /**
     * The offset is fetched through Reflector by method name on the wrapped view, and ignored() is
     * checked twice, once after the lookup and once after the call; if either step was ignored the
     * method answers -1, so callers can treat -1 as no value.
     */
    @Override
    public int computeHorizontalScrollOffset() {
        Reflector.QuietReflector reflector = Reflector.QuietReflector.with(mWebView).method("computeHorizontalScrollOffset");
        if (reflector.ignored()) return -1;
        Integer result = (Integer)reflector.callByCaller(mWebView);
        // Example: if the lookup succeeds and the call returns 120, the result is 120; if the call
        // fails, the reflector reports ignored and -1 comes back instead of the cast value.
        return reflector.ignored() ? -1 : result;
    }

    /**
     * Same two-stage check as the horizontal offset; -1 means the range could not be read.
     */
    @Override
    public int computeHorizontalScrollRange() {
        Reflector.QuietReflector reflector = Reflector.QuietReflector.with(mWebView).method("computeHorizontalScrollRange");
        if (reflector.ignored()) return -1;
        Integer result = (Integer)reflector.callByCaller(mWebView);
        return reflector.ignored() ? -1 : result;
    }

    /**
     * The three vertical metrics below repeat the same lookup, call and -1 fallback with their own
     * method names.
     */
    @Override
    public int computeVerticalScrollExtent() {
        Reflector.QuietReflector reflector = Reflector.QuietReflector.with(mWebView).method("computeVerticalScrollExtent");
        if (reflector.ignored()) return -1;
        Integer result = (Integer)reflector.callByCaller(mWebView);
        return reflector.ignored() ? -1 : result;
    }

    @Override
    public int computeVerticalScrollOffset() {
        Reflector.QuietReflector reflector = Reflector.QuietReflector.with(mWebView).method("computeVerticalScrollOffset");
        if (reflector.ignored()) return -1;
        Integer result = (Integer)reflector.callByCaller(mWebView);
        return reflector.ignored() ? -1 : result;
    }

    @Override
    public int computeVerticalScrollRange() {
        Reflector.QuietReflector reflector = Reflector.QuietReflector.with(mWebView).method("computeVerticalScrollRange");
        if (reflector.ignored()) return -1;
        Integer result = (Integer)reflector.callByCaller(mWebView);
        return reflector.ignored() ? -1 : result;
    }

    @Override
    public WebBackForwardList copyBackForwardList() {
        return absWebBackForwardList(mWebView.copyBackForwardList());
    }

    @Override
    public void destroy() {
        mWebView.destroy();
    }

    @Override
    public void documentHasImages(Message response) {
        mWebView.documentHasImages(response);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        mWebView.evaluateJavascript(script, resultCallback);
    }

    @Override
    public int findAll(String find) {
        return mWebView.findAll(find);
    }

    @Override
    public void findAllAsync(String find) {
        mWebView.findAllAsync(find);
    }

    @Override
    public View findFocus() {
        return mWebView.findFocus();
    }

    @Override
    public void findNext(boolean forward) {
        mWebView.findNext(forward);
    }

    @Override
    public void flingScroll(int vx, int vy) {
        mWebView.flingScroll(vx, vy);
    }

    @Override
    public void freeMemory() {
        mWebView.freeMemory();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return mWebView.getAccessibilityClassName();
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        return mWebView.getAccessibilityNodeProvider();
    }

    @Override
    public SslCertificate getCertificate() {
        return mWebView.getCertificate();
    }

    @Override
    public int getContentHeight() {
        return mWebView.getContentHeight();
    }

    @Override
    public Bitmap getFavicon() {
        return mWebView.getFavicon();
    }

    @Override
    public Handler getHandler() {
        return mWebView.getHandler();
    }

    /**
     * A null engine result stays null; otherwise each call wraps it in a fresh
     * HitTestResultAdapter, so results should not be compared by identity.
     */
    @Override
    public WebView.HitTestResult getHitTestResult() {
        com.vivo.v5.webkit.WebView.HitTestResult result = mWebView.getHitTestResult();
        if (result == null) return null;
        return new HitTestResultAdapter(result);
    }

    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return mWebView.getHttpAuthUsernamePassword(host, realm);
    }

    @Override
    public String getOriginalUrl() {
        return mWebView.getOriginalUrl();
    }

    @Override
    public int getProgress() {
        return mWebView.getProgress();
    }

    @Override
    public float getScale() {
        return mWebView.getScale();
    }

    /**
     * Reads getScrollXCompat on the wrapped view rather than View.getScrollX; getScrollY below
     * does the same with getScrollYCompat.
     */
    @Override
    public int getScrollX() {
        return mWebView.getScrollXCompat();
    }

    @Override
    public int getScrollY() {
        return mWebView.getScrollYCompat();
    }

    /**
     * Every call builds a new WebSettingsQdAdapter around the view's settings, so two calls never
     * return the same object.
     */
    @Override
    public WebSettings getSettings() {
        return new WebSettingsQdAdapter(mWebView.getSettings());
    }

    @Override
    public String getTitle() {
        return mWebView.getTitle();
    }

    @Override
    public String getUrl() {
        return mWebView.getUrl();
    }

    /**
     * Returns the wrapped WebViewQd itself, the same view that setLayoutParams, setBackgroundColor
     * and the other View calls here act on.
     */
    @Override
    public View getView() {
        return mWebView;
    }

    /**
     * Returns the client stored by setWebChromeClient, not the wrapper the view holds; null if
     * none was set or it was cleared with null.
     */
    @Override
    public WebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    /**
     * Looks one level up from an engine view: if its direct parent implements this module's
     * WebView interface that parent is returned, otherwise null; the argument must not be null,
     * since getParent is called on it directly.
     */
    private WebView getWebView(com.vivo.v5.webkit.WebView result) {
        ViewParent vp = result.getParent();
        if (vp instanceof WebView) {
            return (WebView) vp;
        }
        return null;
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public void goBackOrForward(int steps) {
        mWebView.goBackOrForward(steps);
    }

    @Override
    public void goForward() {
        mWebView.goForward();
    }

    @Override
    public void invokeZoomPicker() {
        mWebView.invokeZoomPicker();
    }

    @Override
    public boolean isPrivateBrowsingEnabled() {
        return mWebView.isPrivateBrowsingEnabled();
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        mWebView.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void onPause() {
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
    }

    @Override
    public boolean overlayHorizontalScrollbar() {
        return mWebView.overlayHorizontalScrollbar();
    }

    @Override
    public boolean overlayVerticalScrollbar() {
        return mWebView.overlayVerticalScrollbar();
    }

    @Override
    public boolean pageDown(boolean bottom) {
        return mWebView.pageDown(bottom);
    }

    @Override
    public boolean pageUp(boolean top) {
        return mWebView.pageUp(top);
    }

    @Override
    public void pauseTimers() {
        mWebView.pauseTimers();
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        mWebView.postUrl(url, postData);
    }

    @Override
    public void postVisualStateCallback(long requestId, VisualStateCallback callback) {
        // do nothing
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    @Override
    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        return mWebView.requestChildRectangleOnScreen(child, rect, immediate);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return mWebView.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestFocusNodeHref(Message hrefMsg) {
        mWebView.requestFocusNodeHref(hrefMsg);
    }

    @Override
    public void requestImageRef(Message msg) {
        mWebView.requestImageRef(msg);
    }

    /**
     * The Bundle is handed to the engine unchanged, and the list it returns goes through
     * absWebBackForwardList, so a null from the engine reaches the caller as null.
     */
    @Override
    public WebBackForwardList restoreState(Bundle inState) {
        return absWebBackForwardList(mWebView.restoreState(inState));
    }

    @Override
    public void resumeTimers() {
        mWebView.resumeTimers();
    }

    @Override
    public void saveWebArchive(String filename) {
        mWebView.saveWebArchive(filename);
    }

    @Override
    public void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
        mWebView.saveWebArchive(basename, autoname, callback);
    }

    @Override
    public void savePassword(String host, String username, String password) {
        mWebView.savePassword(host, username, password);
    }

    @Override
    public WebBackForwardList saveState(Bundle outState) {
        return absWebBackForwardList(mWebView.saveState(outState));
    }

    @Override
    public void setBackgroundColor(int color) {
        mWebView.setBackgroundColor(color);
    }

    @Override
    public void setCertificate(SslCertificate certificate) {
        mWebView.setCertificate(certificate);
    }

    /**
     * The listener is wrapped in a new DownloadListenerAdapter even when it is null, so the view
     * always receives a non-null adapter object; setFindListener and setPictureListener follow the
     * same rule.
     */
    @Override
    public void setDownloadListener(DownloadListener listener) {
        DownloadListenerAdapter infoListener = new DownloadListenerAdapter(listener);
        mWebView.setDownloadListener(infoListener);
    }

    /**
     * The interceptor is passed on as is, without an adapter, unlike the listeners around it.
     */
    @Override
    public void setEventInterceptor(EventInterceptor eventInterceptor) {
        mWebView.setEventInterceptor(eventInterceptor);
    }

    @Override
    public void setFindListener(FindListener listener) {
        FindListenerAdapter infoListener = new FindListenerAdapter(listener);
        mWebView.setFindListener(infoListener);
    }

    @Override
    public void setHorizontalScrollbarOverlay(boolean overlay) {
        mWebView.setHorizontalScrollbarOverlay(overlay);
    }

    @Override
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        mWebView.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    @Override
    public void setInitialScale(int scaleInPercent) {
        mWebView.setInitialScale(scaleInPercent);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        mWebView.setLayerType(layerType, paint);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mWebView.setLayoutParams(params);
    }

    @Override
    public void setNetworkAvailable(boolean networkUp) {
        mWebView.setNetworkAvailable(networkUp);
    }

    @Override
    public void setOverScrollMode(int mode) {
        mWebView.setOverScrollMode(mode);
    }

    @Override
    public void setPictureListener(WebView.PictureListener listener) {
        PictureListenerAdapter infoListener = new PictureListenerAdapter(listener);
        mWebView.setPictureListener(infoListener);
    }

    @Override
    public void setScrollBarStyle(int style) {
        mWebView.setScrollBarStyle(style);
    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {
        mWebView.setVerticalScrollbarOverlay(overlay);
    }

    /**
     * Stores the caller's client first, then hands the view a WebChromeClientQd wrapping it; null
     * clears both the stored client and the view's client rather than wrapping null.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mWebChromeClient = client;
        mWebView.setWebChromeClient(client == null ? null : new WebChromeClientQd(client));
    }

    /**
     * Same pattern with WebViewClientQd, so getWebViewClient later returns the stored caller
     * object.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        mWebViewClient = client;
        mWebView.setWebViewClient(client == null ? null : new WebViewClientQd(client));
    }

    /**
     * Both print adapter methods return null without asking the wrapped view, so callers must
     * handle a null adapter.
     */
    @Override
    public PrintDocumentAdapter createPrintDocumentAdapter() {
        return null;
    }

    @Override
    public PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        return null;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return mWebView.shouldDelayChildPressedState();
    }

    @Override
    public boolean showFindDialog(String text, boolean showIme) {
        return mWebView.showFindDialog(text, showIme);
    }

    @Override
    public void stopLoading() {
        mWebView.stopLoading();
    }

    @Override
    public void zoomBy(float zoomFactor) {
        mWebView.zoomBy(zoomFactor);
    }

    @Override
    public boolean zoomIn() {
        return mWebView.zoomIn();
    }

    @Override
    public boolean zoomOut() {
        return mWebView.zoomOut();
    }
}
