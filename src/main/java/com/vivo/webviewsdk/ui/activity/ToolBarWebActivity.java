/*
 * Shows a web page under its own title bar, inflated from a ViewStub, and switches that bar
 * between a colored style and a white style as the page scrolls. onCreate asks the base activity
 * for no title bar and makes the status bar transparent, both before super.onCreate runs.
 * initSubclassViews reads the bar color and refresh flag from the intent, inflates the bar and
 * registers scrollListener on whichever web view exists. The shared flag statusBarLight is flipped
 * by each style switch, so scroll events restyle the bar only when crossing between the top and
 * the rest of the page.
 */
package com.vivo.webviewsdk.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.webviewsdk.R;
import com.vivo.webviewsdk.ui.webview.BaseWebView;

public class ToolBarWebActivity extends BaseWebActivity {
    public static final String TOOL_BAR_COLOR_EXTRA = "tool_bar_color";
    public static final String NEED_REFRESH_EXTRA = "need_refresh";
    public boolean statusBarLight = true;
    public ImageView divider;
    public View titleBar;
    public String toolBarColor;
    public TextView rightButton;
    public ImageView backIcon;
    public TextView titleText;
    public boolean needRefresh = false;
    /**
     * Both web view types call onScrolledToTop when the new vertical offset t is 0 and
     * onScrollChanged otherwise. For example, scrolling from t=120 to t=0 restores the colored
     * bar, and scrolling from 0 to 5 turns it white.
     */
    public BaseWebView.OnScrollChangeListener scrollListener = new BaseWebView.OnScrollChangeListener() {
        @Override
        public void onScrolledToTop(int l, int t, int oldl, int oldt) {
            if (statusBarLight) {
                applyTransparentTitleBar();
            }
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (!statusBarLight) {
                applyLightTitleBar();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both calls come before super.onCreate, so the flag and the window styling are already
        // set when the base activity's creation runs.
        setHasNoTitlebar(true);
        setTransparentStatusBar();
        super.onCreate(savedInstanceState);
    }

    private void setTransparentStatusBar() {
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // False marks the colored style, so the first scroll away from the top switches to white.
        statusBarLight = false;
    }

    @Override
    public void initSubclassViews() {
        if(getIntent() != null) {
            toolBarColor = getIntent().getStringExtra(TOOL_BAR_COLOR_EXTRA);
            needRefresh = getIntent().getBooleanExtra(NEED_REFRESH_EXTRA, false);
        }
        // inflate replaces the stub in the view hierarchy, so a second run would not find
        // R.id.title_bar; this method relies on running once per activity.
        ViewStub stub = findViewById(R.id.title_bar);
        titleBar = stub.inflate();
        // An empty or missing extra falls back to the SDK red. Otherwise the string must be one
        // Color.parseColor accepts, such as "#3366CC", or it throws IllegalArgumentException.
        titleBar.setBackgroundColor(TextUtils.isEmpty(toolBarColor) ? getColor(R.color.webview_sdk_red_color) : Color.parseColor(toolBarColor));
        titleText = titleBar.findViewById(R.id.title_tv);
        divider = titleBar.findViewById(R.id.divider);
        backIcon = titleBar.findViewById(R.id.back_icon);
        rightButton = titleBar.findViewById(R.id.right_button);
        backIcon.setOnClickListener(backClickListener);
        // Only one view gets the listener; the v5 view is preferred when both exist.
        if (mWebView != null) {
            mWebView.setOnScrollChangeListener(scrollListener);
        } else if (mSystemWebView != null) {
            mSystemWebView.setOnScrollChangeListener(scrollListener);
        }
    }

    @Override
    public void loadUrl() {

    }

    @Override
    public void initShareButton() {

    }

    @Override
    public void updateTitle(String title) {
        // Relies on initSubclassViews having bound titleText first.
        titleText.setText(title);
    }

    @Override
    public void onNetworkReady() {
        // The share icon wins when both flags are set. The refresh text only appears when
        // mIsShare is false.
        if(mIsShare) {
            rightButton.setBackground(getDrawable(R.drawable.webview_sdk_share_icon));
            rightButton.setOnClickListener(mShareOnClickListener);
        } else if(needRefresh){
            rightButton.setText(getString(R.string.webview_sdk_network_abnormal_try_refresh));
            // A new listener is created on each call and replaces any earlier one on the button.
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshContent();
                }
            });
        }
    }

    @Override
    public int getSaveBitmapMode() {
        return 1;
    }

    public final void setWhiteStatusBar() {
        Window window = getWindow();
        // The alpha byte is zero, so this draws no opaque color, the same as the transparent
        // variant. The two differ only in the statusBarLight value they set.
        window.setStatusBarColor(0x00FFFFFF);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        statusBarLight = true;
    }

    public final void applyTransparentTitleBar() {
        // Only this path swaps the arrow drawable; applyLightTitleBar keeps it and only tints it
        // black.
        backIcon.setBackground(getDrawable(R.drawable.webview_sdk_ic_title_back_arrow_white));
        backIcon.setColorFilter(Color.WHITE);
        titleText.setTextColor(Color.WHITE);
        rightButton.setTextColor(Color.WHITE);
        // Same color rule as initSubclassViews, so returning to the top restores the initial
        // color.
        titleBar.setBackgroundColor(TextUtils.isEmpty(toolBarColor) ? getColor(R.color.webview_sdk_red_color) : Color.parseColor(toolBarColor));
        setTransparentStatusBar();
        divider.setVisibility(View.GONE);
    }

    public final void applyLightTitleBar() {
        backIcon.setColorFilter(Color.BLACK);
        titleBar.setBackgroundColor(Color.WHITE);
        titleText.setTextColor(Color.BLACK);
        rightButton.setTextColor(Color.BLACK);
        setWhiteStatusBar();
        divider.setVisibility(View.VISIBLE);
        // Passing null as the theme resolves the color without theme attributes.
        divider.setBackgroundColor(getResources().getColor(R.color.webview_sdk_divider_color_fos9, null));
    }
}
