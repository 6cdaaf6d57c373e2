/*
 * Resolves the page URL and display flags from the launching intent, then lets the base activity
 * build the page and styles the status bar. The URL comes from one of three routes, tried in
 * order: a "customAppUri" extra, the intent's data URI query, or plain extras. If that URL carries
 * a vivo_app_conf JSON query parameter, it sets hideBar and sysBarStyle and recomputes the share,
 * swipe-refresh and navigation-bar flags. Overrides that touch the toolbar act only when hideBar
 * is 0 and the base supplies a toolbar.
 */
package com.vivo.webviewsdk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseWebActivity {
    /**
     * Set only from vivo_app_conf; it stays 0 and the toolbar stays shown when no config is
     * present.
     */
    public int hideBar; // 0: 显示；1：隐藏
    /**
     * Without config this stays 1, giving a white status bar. When config exists, optInt returns 0
     * for a missing key, so {"hide_bar":1} alone gives hideBar 1 and sysBarStyle 0, a transparent
     * bar.
     */
    public int sysBarStyle = 1; //0，透明；1，白色

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            String uri = intent.getStringExtra("customAppUri");
            if (!TextUtils.isEmpty(uri)) {
                // This route reads only the url parameter; the three flags stay false unless
                // vivo_app_conf sets them below.
                Uri parse = Uri.parse(uri);
                sourceUrl = parse.getQueryParameter("url");
            } else if (intent.getData() != null) { // 通过 data uri 传参
                sourceUrl = intent.getData().getQueryParameter("url");
                // A missing or empty parameter gives false, and only "1" gives true, so "0" or "2"
                // both give false. Integer.parseInt throws NumberFormatException on non-numeric
                // text.
                mIsShare = TextUtils.isEmpty(intent.getData().getQueryParameter("is_share")) ? false : Integer.parseInt(intent.getData().getQueryParameter("is_share")) == 1;
                scrollAllowed = TextUtils.isEmpty(intent.getData().getQueryParameter("enable_swipe_refresh")) ? false : Integer.parseInt(intent.getData().getQueryParameter("enable_swipe_refresh")) == 1;
                adjustNavigationBar = TextUtils.isEmpty(intent.getData().getQueryParameter("enable_adjust_nav_bar")) ? false : Integer.parseInt(intent.getData().getQueryParameter("enable_adjust_nav_bar")) == 1;
            } else { // 通过 extras 传参
                sourceUrl = intent.getStringExtra("resUrl");
                // -1 stands for an absent extra, so only an explicit 1 enables the feature.
                mIsShare = intent.getIntExtra("is_share", -1) == 1;
                scrollAllowed = intent.getIntExtra("enable_swipe_refresh", -1) == 1;
                adjustNavigationBar = intent.getIntExtra("enable_adjust_nav_bar", -1) == 1;
            }
            String appConf;
            if (!TextUtils.isEmpty(sourceUrl)) {
                Uri parse = Uri.parse(sourceUrl);
                // getQueryParameter decodes the value, so the JSON must be URL-encoded inside
                // sourceUrl.
                appConf = parse.getQueryParameter("vivo_app_conf");
                try {
                    if (!TextUtils.isEmpty(appConf)) {
                        JSONObject appConfObj = new JSONObject(appConf);
                        hideBar = appConfObj.optInt("hide_bar");
                        sysBarStyle = appConfObj.optInt("sys_bar_style");
                        // The int extra wins, then the data URI parameter, then the JSON field.
                        // For example, extra 0 with JSON 1 gives false, while no extra, no data
                        // parameter and JSON 1 gives true. The data URI is consulted here even on
                        // the customAppUri route.
                        scrollAllowed = (intent.getIntExtra("enable_swipe_refresh", -1) != -1) ?
                                (intent.getIntExtra("enable_swipe_refresh", -1) == 1) :
                                (intent.getData() != null && !TextUtils.isEmpty(intent.getData().getQueryParameter("enable_swipe_refresh"))) ?
                                        (Integer.parseInt(intent.getData().getQueryParameter("enable_swipe_refresh")) == 1) :
                                        (appConfObj.optInt("enable_swipe_refresh") == 1);
                        mIsShare = (intent.getIntExtra("is_share", -1) != -1) ?
                                (intent.getIntExtra("is_share", -1) == 1) :
                                        (intent.getData() != null && !TextUtils.isEmpty(intent.getData().getQueryParameter("is_share"))) ?
                                                (Integer.parseInt(intent.getData().getQueryParameter("is_share")) == 1) :
                                                (appConfObj.optInt("is_share") == 1);
                        adjustNavigationBar = (intent.getIntExtra("enable_adjust_nav_bar", -1) != -1) ?
                                (intent.getIntExtra("enable_adjust_nav_bar", -1) == 1) :
                                        (intent.getData() != null && !TextUtils.isEmpty(intent.getData().getQueryParameter("enable_adjust_nav_bar"))) ?
                                                (Integer.parseInt(intent.getData().getQueryParameter("enable_adjust_nav_bar")) == 1) :
                                appConfObj.optInt("enable_adjust_nav_bar") == 1;
                        // The only place hideBar reaches the base activity; without config
                        // setHasNoTitlebar is not called.
                        setHasNoTitlebar(hideBar == 1 ? true : false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // All flags are settled before the base creation runs, and the status bar is styled after
        // it.
        super.onCreate(savedInstanceState);
        // Any value other than 1 gives the transparent variant.
        if (sysBarStyle == 1) {
            setWhiteStatusBar();
        } else {
            setTransparentStatusBar();
        }

    }

    /**
     * The color has zero alpha, so it differs from setTransparentStatusBar only in the RGB bits.
     */
    private void setWhiteStatusBar() {
        Window window = getWindow();
        window.setStatusBarColor(0x00FFFFFF);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    private void setTransparentStatusBar() {
        Window window = getWindow();
        window.setStatusBarColor(0);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void initSubclassViews() {
        // Back navigation is wired only when the toolbar is shown and exists.
        if (hideBar == 0 && getToolbar() != null) { // 页面不隐藏title
            getToolbar().setLeftButtonClickListener(backClickListener);
        }
    }

    @Override
    public void loadUrl() {
        // If isUrlAllowed rejects sourceUrl, nothing is loaded.
        if (!isUrlAllowed(sourceUrl)) {
            return;
        }

        // The v5 view is preferred when both views exist.
        if (mWebView != null) {
            mWebView.loadUrl(sourceUrl);
        } else if (mSystemWebView != null) {
            mSystemWebView.loadUrl(sourceUrl);
        }
    }

    @Override
    public void updateTitle(String title) {
        if (hideBar == 0 && getToolbar() != null) { // 页面不隐藏title
            getToolbar().showInCenter(true);
            getToolbar().setTitle(title);
            // Clicking the title scrolls the page back to the top. The listener is set again on
            // each title update and replaces the previous one.
            getToolbar().setOnTitleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWebView != null) {
                        mWebView.scrollTo(0, 0);
                    } else if (mSystemWebView != null) {
                        mSystemWebView.scrollTo(0, 0);
                    }
                }
            });
        }
    }

    @Override
    public void onNetworkReady() {
        if (hideBar == 0 && getToolbar() != null) { // 页面不隐藏title
            if (mIsShare) {
                // The value returned by addMenuItem is the key used to look up the item's view.
                int rightButton = getToolbar().addMenuItem(3860);
                getToolbar().getMenuItemView(rightButton).setOnClickListener(mShareOnClickListener);
            }
        }
    }

    @Override
    public int getSaveBitmapMode() {
        return 1;
    }

    @Override
    public void initShareButton() {
        // Wires the share listener to the toolbar's right button; onNetworkReady separately adds a
        // share menu item.
        if (hideBar == 0 && getToolbar() != null) { // 页面不隐藏title
            getToolbar().setRightButtonClickListener(mShareOnClickListener);
        }
    }
}
