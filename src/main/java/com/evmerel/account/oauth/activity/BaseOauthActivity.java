package com.evmerel.account.oauth.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the authorize page: lays the page out under a transparent status bar and lets the
 * title bar take the status bar's height on top of its own.
 */
public class BaseOauthActivity extends Activity {

    /** Draws the layout behind a transparent status bar with dark status bar icons. */
    protected void setStatusBarFullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(0);
    }

    /** Pads the given top view by the status bar height so its content sits below the bar. */
    protected void setStatusBarViewLayout(View topView) {
        if (topView == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight();
        topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + statusBarHeight,
                topView.getPaddingRight(), topView.getPaddingBottom());
        ViewGroup.LayoutParams lp = topView.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            topView.setLayoutParams(lp);
        }
    }

    protected void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    private int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
