/*
 * Shows the app's open-source license page in a WebView placed under a title bar, loading a remote
 * page whose query carries the package name, app version, locale and, in night mode, a night skin
 * flag. onCreate registers a network monitor, builds the URL in initData, builds the views in
 * setupViews, configures the WebView, links title-bar blur to scrolling, and then posts the first
 * load. Later loads come from the retry button or from onNetworkChange when the old network state
 * is 0. Each of those first rebuilds the URL. setWebViewPro and initBlur must follow setupViews
 * because they use the WebView and title bar it creates, and onDestroy unregisters the monitor and
 * destroys the WebView.
 */
package com.evmerel.theme.h5module.settings;

import app.blur.ScrollBlurCallback;
import app.blur.ScrollBlurEffect;

import app.display.util.MiscUtils;

import androidx.webkit.WebSettingsCompat;

import localres.LocalResState;

import imageload.PadUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.h5module.R;
import com.evmerel.theme.h5module.utils.H5NightModeUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeStateListener;
import com.evmerel.theme.utils.NetworkStateMonitor;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.MyWebView;
import com.evmerel.theme.widget.ResListEmptyLayout;
import com.torviria.widget.button.VButton;

import java.util.Locale;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * 开源证书
 */
@Route(path = "/h5module/OpenSourceActivity")
@RestrictedUsage(supportRegions = 1)
public class OpenSourceActivity extends VivoBaseActivity implements ThemeStateListener {
    private static final String TAG = "OpenSourceActivity";

    /**
     * Root layout passed to setContentView. It holds the title bar, the WebView and, only when
     * offline at launch, the error panel. onDestroy clears its children.
     */
    private RelativeLayout mWebViewLayout = null;
    /**
     * Inflated only in setupViews when the network is disconnected at creation. Otherwise it and
     * mEmptyLayoutView stay null, which is why the reload paths null-check mEmptyLayoutView before
     * hiding it.
     */
    private RelativeLayout mEmptyLayout;
    private MyWebView mWebView = null;
    /**
     * Full page URL. initData rebuilds it before each load, so a change of locale or night mode
     * since the last load is reflected in the query.
     */
    private String mHtmlPath = "";
    private ImageView mLoadErrorIcon;
    private TextView mLoadErrorView;
    private ResListEmptyLayout mEmptyLayoutView;
    private VButton mLoadRetry;
    private VButton mLoadNetworkSetting;
    /**
     * Created and registered in onCreate and unregistered in onDestroy. onNetworkChange reads its
     * previous state to decide whether to reload.
     */
    private NetworkStateMonitor mReceiverManager = null;
    private VTitleBarView vTitleBarView;

    private void initBlur() {
        if (mWebView != null) {
            ScrollBlurCallback onScrollCalculatedListener = new ScrollBlurCallback() {
                @Override
                public void onScrollTopCalculated(float alpha) {
                    if (vTitleBarView != null) {
                        if (vTitleBarView.getVToolbarBlurSuccess()) {
                            vTitleBarView.setVToolbarBlureAlpha(alpha);
                        } else {
                            vTitleBarView.setTitleDividerAlpha(alpha);
                        }
                    }
                }

                @Override
                public void onScrollBottomCalculated(float alpha) {
                }
            };

            // A single effect instance is captured by the listener and reused for every scroll
            // event.
            ScrollBlurEffect vWebViewScrollBlur = new ScrollBlurEffect();
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (vTitleBarView != null) {
                        // The divider shows only when the page is scrolled away from the top. For
                        // example, scrollY 0 hides it and scrollY 40 shows it.
                        vTitleBarView.setTitleDividerVisibility(scrollY != 0);
                    }

                    vWebViewScrollBlur.applyBlur(mWebView, vTitleBarView, null, onScrollCalculatedListener);
                }
            });
        }

        // With blur enabled, the bar starts fully transparent, matching the page resting at the
        // top before any scroll event arrives.
        if (CommonUtils2.getInstance().isEnableBlur(this)) {
            vTitleBarView.setVToolbarBlureAlpha(0f);
        }
    }

    private void initData() {
        Locale sLocale = ThemeUtils.sLocale;
        String country = sLocale.getCountry();
        String language = sLocale.getLanguage();
        ThemeLog.verbose(TAG, "country = " + country + ", and language = " + language);
        // The locale part is the lowercased language, an underscore, then the lowercased country.
        // For example, language "zh" and country "CN" give "zh_cn". An empty country leaves a
        // trailing underscore, as in "en_".
        mHtmlPath = "https://ospo.vendor.example/outer/license/v2/detail?name=" + ThemeConstants.getThemePackageName() + "&version=" +
                ThemeUtils.getAppVersion() + "&platform=phone" + "&type=inner" + "&language=" + language.toLowerCase() + "_" + country.toLowerCase();
        // The skin parameter is appended only in night mode, so day mode sends no skin value at
        // all.
        if (ThemeUtils.isNightMode()) {
            mHtmlPath = mHtmlPath + "&skin=night";
        }
    }

    /**
     * Requires mEmptyLayout to be inflated already; setupViews calls this only in its offline
     * branch, right after adding the panel.
     */
    private void initEmptyLayout() {
        mLoadErrorIcon = mEmptyLayout.findViewById(R.id.empty_icon);
        mEmptyLayoutView = mEmptyLayout.findViewById(R.id.empty_layout_content);
        ThemeUtils.setNightMode(mLoadErrorIcon, 0);
        mLoadErrorView = mEmptyLayout.findViewById(R.id.error_view);
        mLoadRetry = mEmptyLayout.findViewById(R.id.empty_retry);
        mLoadNetworkSetting = mEmptyLayout.findViewById(R.id.empty_set_network);
        ThemeUtils.uptodateViewWidth(mLoadRetry, mLoadNetworkSetting);
        if (OsVersionUtils.isSystemRom16Version()) {
            mLoadRetry.setMaxLines(2);
            mLoadNetworkSetting.setMaxLines(2);
            TextViewUtils.syncButtonWidthHeight(mLoadRetry, mLoadNetworkSetting);
        }
        // The text and icon depend on the network state: not connected, or connected but abnormal.
        // If neither test holds, the layout's own default text and icon remain.
        if (NetworkUtilities.isNetworkNotConnected()) {
            mLoadErrorView.setText(R.string.new_empty_network_not_connected_text);
            mLoadErrorIcon.setImageResource(OsVersionUtils.isSystemRom16Version() ? R.drawable.network_not_connect_icon_svg_os_6_0 : R.drawable.network_not_connected_icon_svg);
            Drawable dr = mLoadErrorIcon.getDrawable();
            // An animated drawable does not play until started; static drawables skip this step.
            if (dr instanceof Animatable) {
                Animatable ad = (Animatable) dr;
                ad.start();
            }
        } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
            mLoadErrorView.setText(R.string.new_empty_network_anomaly_text);
            mLoadErrorIcon.setImageResource(OsVersionUtils.isSystemRom16Version() ? R.drawable.network_anomaly_icon_svg_os_6_0 : R.drawable.network_anomaly_icon_svg);
            Drawable dr = mLoadErrorIcon.getDrawable();
            if (dr instanceof Animatable) {
                Animatable ad = (Animatable) dr;
                ad.start();
            }
        }
        // The text, the icon and both buttons are shown whichever branch above ran.
        mLoadErrorView.setVisibility(View.VISIBLE);
        mLoadErrorIcon.setVisibility(View.VISIBLE);

        mLoadRetry.setVisibility(View.VISIBLE);
        mLoadNetworkSetting.setVisibility(View.VISIBLE);
        mLoadRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does nothing while still disconnected. Otherwise it runs the same steps as
                // onNetworkChange: rebuild the URL, hide the panel, show the WebView and load.
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    initData();
                    if (null != mEmptyLayoutView) {
                        mEmptyLayoutView.hide();
                    }
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.loadUrl(mHtmlPath);
                }
            }
        });

        mLoadNetworkSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from opening network settings is only printed, so the tap cannot
                // crash the page.
                try {
                    CommonUtils2.gotoNetworkSetting(OpenSourceActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt", "ResourceAsColor"})
    private void setWebViewPro() {
        // Force-dark is set only where the WebView supports FORCE_DARK. It follows the night bits
        // of the system uiMode, and an undefined mode is treated as day.
        if (MiscUtils.isFeatureSupported("FORCE_DARK")) {
            int uiMode = getResources().getConfiguration().uiMode;
            int nightMode = uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED://未定义时按白天模式处理
                    //白天
                    WebSettingsCompat.setForceDark(mWebView.getSettings(), WebSettings.FORCE_DARK_OFF);
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    //夜间
                    WebSettingsCompat.setForceDark(mWebView.getSettings(), WebSettings.FORCE_DARK_ON);
                    break;
                default:
                    break;
            }
        }
        // A background color of 0 is fully transparent, so the activity background shows behind
        // the page until content paints.
        mWebView.setBackgroundColor(0);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // All three file-access settings are turned off, while JavaScript, automatic window
        // opening and DOM storage stay enabled for the remote page.
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String str) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * 设置标题、内容的显示
     */
    @SuppressLint("ResourceType")
    private void setupViews() {
        ViewGroup.LayoutParams layParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mWebViewLayout = new RelativeLayout(this);
        mWebViewLayout.setPadding(0, 0, 0, 0);
        setContentView(mWebViewLayout, layParams);
        AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(mWebViewLayout, false, true);

        vTitleBarView = new VTitleBarView(this);
        // Tapping the title scrolls the page back to the top, and the navigation icon closes the
        // activity.
        vTitleBarView.setNavigationIcon(3909)
                .setVToolbarFitSystemBarHeight(true).setNavigationContentDescription()
                .setOnTitleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mWebView != null) {
                            mWebView.scrollToTop();
                        }
                    }
                })
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        vTitleBarView.setUseVToolbarOSBackground(true);

        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lay.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Id 1001 is the anchor for the WebView's RelativeLayout.BELOW rule further down; both
        // places must use the same value.
        vTitleBarView.setId(1001);
        vTitleBarView.bringToFront();
        mWebViewLayout.addView(vTitleBarView, lay);

        lay = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mWebView = new MyWebView(getApplicationContext());
        lay.addRule(RelativeLayout.BELOW, 1001);
        mWebView.setHapticFeedbackEnabled(false);
        mWebViewLayout.addView(mWebView, lay);
        // The error panel exists only if the network is down at launch. The WebView is hidden so
        // the centered panel shows alone. A later failure while connected gets no panel.
        if (NetworkUtilities.isNetworkDisConnect()) {
            lay = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mEmptyLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
                    com.evmerel.theme.h5module.R.layout.html_empty_layout, null);
            lay.addRule(RelativeLayout.CENTER_IN_PARENT);
            mWebViewLayout.addView(mEmptyLayout, lay);
            initEmptyLayout();
            mEmptyLayoutView.show();
            mWebView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies day or night styling to the WebView already loaded. The URL's skin parameter
        // changes only at the next load through initData.
        H5NightModeUtils.changeDayNightMode(mWebView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PadUtils.tryPadFullScreenStartActivityIfNeed(this, getIntent());
        super.onCreate(savedInstanceState);
        mReceiverManager = new NetworkStateMonitor(this);
        mReceiverManager.registerReceiver(this, 0);
        initData();
        setupViews();
        // Dark mode is read from the night bits of uiMode, the same test setWebViewPro uses for
        // force-dark.
        boolean isDarkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(), isDarkMode, getWindow());
        setWebViewPro();
        initBlur();
        // Posting defers the first load to the title bar's message queue, after onCreate returns.
        // The network is checked again at that moment.
        vTitleBarView.post(new Runnable() {
            @Override
            public void run() {
                ThemeLog.info(TAG, "initData: https = " + mHtmlPath);
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    mWebView.loadUrl(mHtmlPath);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate, so no more network callbacks reach this
        // finished activity.
        if (null != mReceiverManager) {
            mReceiverManager.unRegisterReceiver(this);
        }

        if (mWebView != null) {
            mWebView.removeAllViews();
            // The anonymous scroll listener holds a reference to this activity, so it is cleared
            // before the WebView is destroyed.
            mWebView.setOnScrollChangeListener(null);
            mWebView.destroy();
        }

        if (null != mWebViewLayout) {
            mWebViewLayout.removeAllViews();
        }
    }

    /**
     * Listener callbacks this page does not act on are left empty.
     */
    @Override
    public void onHomeKey() {

    }

    @Override
    public void onLocalResStateChange(LocalResState newLocalResState) {
    }

    @Override
    public void onNetworkChange(int networkType) {
        // Reloads only on a change away from old state 0. For example, 0 to 1 reloads, while 1 to
        // 2 or 0 to 0 does nothing.
        if (mReceiverManager.getOldNetworkState() == 0 && networkType != 0) {
            initData();
            if (null != mEmptyLayoutView) {
                mEmptyLayoutView.hide();
            }
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(mHtmlPath);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mWebView) {
            // Pauses the WebView along with the activity; onResume resumes it.
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is adapted again on every resume, not only at creation.
        ThemeUtils.adaptStatusBar(this);
        if (null != mWebView) {
            mWebView.onResume();
        }
    }

    @Override
    public void onRingPlayingStateChange(String path) {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void requestUserAgreementDialog() {

    }

    @Override
    public void startCheckPermission() {
    }

    /**
     * This activity builds its own title bar in setupViews.
     */
    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public boolean statusBarTranslucent() {
        // Reports a translucent status bar; the title bar is set in setupViews to fit the system
        // bar height.
        return true;
    }

}
