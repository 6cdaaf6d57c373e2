/*
 * Extends WebView so that, once handleBackPress is set, back navigation never lands on an
 * about:blank entry and does not stop on entries whose original URL contains "text/html".
 * canGoBackOrForward refuses a backward move that would land on about:blank or before the first
 * entry, and canGoBack asks it about a single step back. goBack and goBackOrForward navigate first
 * and then call handleBackNavigation, which steps back once more or finishes the host activity
 * when no usable history remains. With the flag false, each navigation override behaves like the
 * plain WebView. The callback must be the hosting PayWebActivity, because it is cast to that type
 * before finish is called.
 */
package com.vivo.wallet.pay.plugin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.vivo.wallet.pay.plugin.webview.PayWebActivity;

import webcallback.OnDisplayListener;
import webcallback.WebCallBack;

public class PayWebView extends WebView {
    /**
     * Receives the finish call when back navigation runs out of history; it is set through
     * setWebCallBack and may be null, in which case nothing is finished.
     */
    public WebCallBack webCallBack;
    /**
     * Turns on the history filtering below; every constructor starts it false, and
     * setHandleBackPress switches it.
     */
    public boolean handleBackPress;

    public PayWebView(Context context) {
        super(context);
        this.handleBackPress = false;
    }

    public PayWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.handleBackPress = false;
    }

    public PayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handleBackPress = false;
    }

    // After stepping back, skips further back when the current entry was loaded from inline text/html content.
    public final void handleBackNavigation(int steps) {
        // Only backward moves are checked; a forward or zero move returns at once.
        if (steps < 0) {
            WebBackForwardList backForwardList = copyBackForwardList();
            if (backForwardList == null) {
                return;
            }
            WebHistoryItem currentItem = backForwardList.getCurrentItem();
            if (currentItem == null) {
                return;
            }
            String originalUrl = currentItem.getOriginalUrl();
            if (originalUrl == null || !originalUrl.contains("text/html")) {
                return;
            }
            // This is the filtered canGoBack, so an about:blank predecessor counts as no history
            // and the activity is finished instead; goBack re-enters this method, so a run of
            // consecutive text/html entries is skipped entry by entry.
            if (canGoBack()) {
                goBack();
            } else if (this.webCallBack != null) {
                ((PayWebActivity) this.webCallBack).finish();
            }
        }
    }

    @Override // android.webkit.WebView
    public final boolean canGoBack() {
        if (!this.handleBackPress) {
            return super.canGoBack();
        }
        // A single step back is checked with the filtered rule first, so about:blank one entry
        // back reports false.
        if (!canGoBackOrForward(-1)) {
            return false;
        }
        return super.canGoBack();
    }

    @Override // android.webkit.WebView
    public final boolean canGoBackOrForward(int steps) {
        if (!this.handleBackPress) {
            return super.canGoBackOrForward(steps);
        }
        WebBackForwardList backForwardList = copyBackForwardList();
        if (backForwardList == null) {
            return super.canGoBackOrForward(steps);
        }
        int currentIndex = backForwardList.getCurrentIndex();
        if (steps < 0) {
            // Target index of the move; for example, at index 1 with steps -2 it is -1, which lies
            // before the first entry and yields false.
            int i = currentIndex + steps;
            if (i < 0) {
                return false;
            }
            WebHistoryItem itemAtIndex = backForwardList.getItemAtIndex(i);
            if (itemAtIndex != null && "about:blank".equals(itemAtIndex.getUrl())) {
                return false;
            }
        }
        return super.canGoBackOrForward(steps);
    }

    @Override // android.webkit.WebView
    public final void goBack() {
        // The navigation happens first, so handleBackNavigation inspects the entry just reached.
        super.goBack();
        if (this.handleBackPress) {
            handleBackNavigation(-1);
        }
    }

    @Override // android.webkit.WebView
    public final void goBackOrForward(int steps) {
        super.goBackOrForward(steps);
        if (this.handleBackPress) {
            handleBackNavigation(steps);
        }
    }

    @Override // android.webkit.WebView, android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setHandleBackPress(boolean z) {
        this.handleBackPress = z;
    }

    public void setOnDisplayListener(OnDisplayListener onDisplayListener) {
    }

    public void setWebCallBack(WebCallBack webCallBack) {
        this.webCallBack = webCallBack;
    }
}
