/*
 * Scrolls the activity's web view back to the top when the title bar is tapped: onClick hides the
 * page body's overflow and posts a SwitchRunnable with case 1, which calls scrollToTop 20 ms
 * later.
 */
package com.evmerel.theme.h5module.settings;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final UserInstructionsActivity activity;

    public TitleClickListener(UserInstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mWebView != null) {
            // Stop page scrolling, then scroll back to the top after a short delay
            activity.mWebView.evaluateJavascript("document.body.style.overflow = 'hidden';", null);
            activity.mWebView.postDelayed(new SwitchRunnable(1, this), 20);
        }
    }

    /**
     * Restores overflow before scrolling, so the page can scroll again afterwards.
     */
    void scrollToTop() {
        activity.mWebView.evaluateJavascript("document.body.style.overflow = 'visible';", null);
        activity.mWebView.scrollToTop();
    }
}
