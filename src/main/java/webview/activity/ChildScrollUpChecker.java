/*
 * Decides for a SwipeRefreshLayout whether pulling down may start a refresh. Returning true blocks
 * it, which happens when the activity's scrollAllowed is false or its WebView is scrolled below
 * the top.
 */
package webview.activity;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vivo.v5.webkit.WebView;
import com.vivo.webviewsdk.ui.activity.BaseWebActivity;

import java.util.Objects;

import operation.webview.OperationWebViewSdk;

/**
 * 下拉刷新子View是否可以向上滑动判断的回调
 **/
public class ChildScrollUpChecker implements SwipeRefreshLayout.OnChildScrollUpCallback {
    public final BaseWebActivity activity;

    public ChildScrollUpChecker(BaseWebActivity activity) {
        this.activity = activity;
    }

    /**
     * 1.刷新开关关闭的时候，不允许刷新；2.webView可以向上滑动的时候，不允许刷新
     *
     * @param parent Refresh类
     * @param child  子View
     * @return true表示不允许下拉刷新
     */
    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
        // Throws NullPointerException if the SDK singleton is unset, so OperationWebViewSdk must
        // be initialised first.
        Objects.requireNonNull(OperationWebViewSdk.instance);
        if (!activity.scrollAllowed) {
            return true;
        }
        Objects.requireNonNull(OperationWebViewSdk.instance);
        WebView webView = activity.mWebView;
        // A null WebView returns false and allows the refresh. For example, scrollY 0 allows it
        // and scrollY 40 blocks it.
        return webView != null && webView.getScrollYCompat() > 0;
    }
}
