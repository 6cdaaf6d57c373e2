/*
 * Provides a web activity without a title bar whose status bar is transparent. Before the base
 * onCreate it sets the no-title flag and the window flags. It selects bitmap saving for sharing
 * and leaves the title, URL loading, share button and network hooks empty.
 */
package com.vivo.webviewsdk.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * @Description Webview without title
 */
public class NoTitleBarWebActivity extends BaseWebActivity {

    public static final String TAG6 = "NoTitleBarWebActivity";

    /**
     * Clears FLAG_TRANSLUCENT_STATUS and adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS so that the
     * transparent status bar color is actually drawn.
     */
    public final void makeStatusBarTransparent() {
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void initShareButton() {
    }

    @Override
    public void initSubclassViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both steps run before super.onCreate, so the base setup reads hasNoTitlebar as true and
        // finds the window already configured.
        setHasNoTitlebar(true);
        makeStatusBarTransparent();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void updateTitle(String title) {

    }

    @Override
    public int getSaveBitmapMode() {
        // Selects MODE_SAVE_BITMAP, which saves the share image fetched from the network when
        // sharing is prepared.
        return MODE_SAVE_BITMAP;
    }

    @Override
    public void loadUrl() {

    }

    @Override
    public void onNetworkReady() {

    }
}
