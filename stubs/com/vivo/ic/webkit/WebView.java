package com.vivo.ic.webkit;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeProvider;
import android.webkit.ValueCallback;
import java.util.Map;

// Stands in for com.vivo.ic.webkit.WebView of the vendor SDK, which the build lacks.
public interface WebView {
    /**
     * These default bodies do nothing, and getUrl here and getParent below give null, in any
     * implementation that does not override them.
     */
    default void destroy() {}
    default void clearHistory() {}
    default String getUrl() { return null; }
    default void reload() {}
    default void loadUrl(String p0) {}
    View getWebView();
    void addJavascriptInterface(Object p0, String p1);
    boolean canGoBack();
    boolean canGoBackOrForward(int p0);
    boolean canGoForward();
    boolean canZoomIn();
    boolean canZoomOut();
    Picture capturePicture();
    void clearCache(boolean p0);
    void clearFormData();
    void clearMatches();
    void clearSslPreferences();
    void clearView();
    int computeHorizontalScrollOffset();
    int computeHorizontalScrollRange();
    int computeVerticalScrollExtent();
    int computeVerticalScrollOffset();
    int computeVerticalScrollRange();
    WebBackForwardList copyBackForwardList();
    void documentHasImages(Message p0);
    void evaluateJavascript(String p0, ValueCallback<String> p1);
    int findAll(String p0);
    void findAllAsync(String p0);
    View findFocus();
    void findNext(boolean p0);
    void flingScroll(int p0, int p1);
    void freeMemory();
    CharSequence getAccessibilityClassName();
    AccessibilityNodeProvider getAccessibilityNodeProvider();
    SslCertificate getCertificate();
    int getContentHeight();
    Bitmap getFavicon();
    Handler getHandler();
    WebView.HitTestResult getHitTestResult();
    String[] getHttpAuthUsernamePassword(String p0, String p1);
    String getOriginalUrl();
    int getProgress();
    float getScale();
    int getScrollX();
    int getScrollY();
    WebSettings getSettings();
    String getTitle();
    View getView();
    WebChromeClient getWebChromeClient();
    WebViewClient getWebViewClient();
    default ViewParent getParent() { return null; }
    void goBack();
    void goBackOrForward(int p0);
    void goForward();
    void invokeZoomPicker();
    boolean isPrivateBrowsingEnabled();
    void loadData(String p0, String p1, String p2);
    void loadDataWithBaseURL(String p0, String p1, String p2, String p3, String p4);
    void loadUrl(String p0, Map<String, String> p1);
    void onPause();
    void onResume();
    boolean overlayHorizontalScrollbar();
    boolean overlayVerticalScrollbar();
    boolean pageDown(boolean p0);
    boolean pageUp(boolean p0);
    void pauseTimers();
    void postUrl(String p0, byte[] p1);
    void postVisualStateCallback(long p0, VisualStateCallback p1);
    void removeJavascriptInterface(String p0);
    boolean requestChildRectangleOnScreen(View p0, Rect p1, boolean p2);
    boolean requestFocus(int p0, Rect p1);
    void requestFocusNodeHref(Message p0);
    void requestImageRef(Message p0);
    WebBackForwardList restoreState(Bundle p0);
    void resumeTimers();
    void saveWebArchive(String p0);
    void saveWebArchive(String p0, boolean p1, ValueCallback<String> p2);
    void savePassword(String p0, String p1, String p2);
    WebBackForwardList saveState(Bundle p0);
    void setBackgroundColor(int p0);
    void setCertificate(SslCertificate p0);
    void setDownloadListener(DownloadListener p0);
    void setEventInterceptor(EventInterceptor p0);
    void setFindListener(FindListener p0);
    void setHorizontalScrollbarOverlay(boolean p0);
    void setHttpAuthUsernamePassword(String p0, String p1, String p2, String p3);
    void setInitialScale(int p0);
    void setLayerType(int p0, Paint p1);
    void setLayoutParams(ViewGroup.LayoutParams p0);
    void setNetworkAvailable(boolean p0);
    void setOverScrollMode(int p0);
    void setPictureListener(WebView.PictureListener p0);
    void setScrollBarStyle(int p0);
    void setVerticalScrollbarOverlay(boolean p0);
    void setWebChromeClient(WebChromeClient p0);
    void setWebViewClient(WebViewClient p0);
    PrintDocumentAdapter createPrintDocumentAdapter();
    PrintDocumentAdapter createPrintDocumentAdapter(String p0);
    boolean shouldDelayChildPressedState();
    boolean showFindDialog(String p0, boolean p1);
    void stopLoading();
    void zoomBy(float p0);
    boolean zoomIn();
    boolean zoomOut();
    interface HitTestResult {
        String getExtra();
        int getType();
    }

    public static class PictureListener {
    }

    public static class VisualStateCallback {
        public void onComplete(long p0) {}
    }

    public static class FindListener {
    }

}
