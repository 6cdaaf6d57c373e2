/*
 * Holds one ErrorLayout as its only child and passes each kind of network error to it, making
 * itself visible afterward.
 */
package com.vivo.webviewsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import errorpage.ErrorLayout;

public class NetWorkErrorContainer extends FrameLayout {

    public ErrorLayout errorView;

    public NetWorkErrorContainer(Context context) {
        super(context);
    }

    public NetWorkErrorContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetWorkErrorContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setErrorView(ErrorLayout errorView) {
        // Removing the old children first keeps a single error view; the cast requires the
        // ErrorLayout to be a View.
        this.errorView = errorView;
        removeAllViews();
        super.addView((View) errorView);
    }

    public void hideError() {
        setVisibility(GONE);
    }

    public void showError() {
        setVisibility(VISIBLE);
    }

    public void showStatusError() {
        // Each show method does nothing, and stays hidden, until setErrorView has been called.
        if (errorView != null) {
            errorView.showNetworkStatusAbnormal();
            showError();
        }
    }

    public void showGenericError() {
        if (errorView != null) {
            errorView.showNetworkAbnormal();
            showError();
        }
    }

    public void showDisconnectedError() {
        if (errorView != null) {
            errorView.showNotConnected();
            showError();
        }
    }
}
