package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebViewClient;

// Stands in for com.vivo.ic.webview.NestedScrollWebView of the vendor SDK, which the build lacks:
// the SDK's common web view for nested scrolling pages; it keeps its context and its page client,
// and hands the web callback to that client.
public class NestedScrollWebView extends CommonWebView {
    protected Context mContext;
    protected WebViewClient mWebViewClient;

    public NestedScrollWebView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        mWebViewClient = client;
    }

    public void setWebCallBack(WebCallBack callBack) {
        if (mWebViewClient instanceof HtmlWebViewClient) {
            ((HtmlWebViewClient) mWebViewClient).setWebCallBack(callBack);
        }
    }
}
