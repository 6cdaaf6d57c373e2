/*
 * Shows an ad's landing page in a web view inside its own activity. onCreate reads the request id,
 * URL, ad identifiers and a serialized ad model from the launching intent's extras. It may show a
 * bottom action button and a top video, then builds the web view with its chrome client, page
 * client, JavaScript bridges, settings and download listener before loading the URL. One shared
 * listener lets the button, page client and bridges run script in the page and send dismiss
 * requests to an optional handler. Lifecycle callbacks pass pause, resume and destroy on to the
 * video and web views, and the title bar is recolored for light or dark night mode.
 */
package com.vivo.adsdk.common.web;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.adsdk.R;
import com.vivo.adsdk.ads.api.IActionDismiss;
import com.vivo.adsdk.ads.api.IProgressListener;
import com.vivo.adsdk.common.absInterfaces.IStartActivityListener;
import com.vivo.adsdk.common.adview.TextProgressBar;
import com.vivo.adsdk.common.adview.VivoVideoView;
import com.vivo.adsdk.common.model.ADMaterial;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.AdButtonInfo;
import com.vivo.adsdk.common.util.AdReportUtil;
import com.vivo.adsdk.common.util.AdjustResizeHelper;
import com.vivo.adsdk.common.util.BitmapUtil;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.web.h5.AdInfoBridge;
import com.vivo.adsdk.common.web.h5.H5Manager;
import com.vivo.adsdk.common.web.h5.ShareBridge;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class VivoADSDKWebView extends Activity {
    /**
     * Static, so it must be set before the activity starts; when non-null, onCreate passes its
     * referent to the ad model before the page client is built with that model.
     */
    public static WeakReference<IStartActivityListener> startActivityListenerRef;
    ImageView arrowView;
    private CommonWebView webView;
    AdWebViewClient webViewClient;
    private AdHtmlWebChromeClient webChromeClient;
    private TextView titleView;
    private String reqId = "";
    private boolean allowShowTopVideo = false;
    /**
     * Set when the root view fills the window below the title; the layout listener uses it to
     * detect when the root later shrinks.
     */
    private boolean layoutWasFull;
    private VivoVideoView videoView;
    private ADModel adModel;
    private String webUrl;
    private String adToken;
    private String positionId;
    private String adId;
    private String materialId;
    private IActionDismiss actionDismiss;
    /**
     * Encoded image data for the back arrow in light mode; applyTheme turns it into a bitmap with
     * BitmapUtil.stringToBitmap.
     */
    private String lightArrowIconData = "iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAMAAABiM0N1AAAAY1BMVEUAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAABmaHTeAAAAIHRSTlMAAx4a3Nqs8/DgpTfrO6d/eDIu7YWJBtBjyLiVZUErD4HpKF4AAACMSURBVFjD7c9HDoRADAVRMwGGNImcuf8pwftm0egLmcZ1gCcVaZqmGbtFbQpxwnlOPIizNoGcDuREnnPOw2XnLca5u+o82fHVOcYpAY5tfolwuN4AjckOqCZDf2sp4LVNqSCrziNlLOUA6ee29GLpI0qKLyB9ZUkBSkrFSjVKCgkkVYQobqqBNE2T0wIpTDKjpTwADwAAAABJRU5ErkJggg==";
    /**
     * Encoded image data for the back arrow in night mode, used the same way as the light-mode
     * data.
     */
    private String darkArrowIconData = "iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAMAAABiM0N1AAAAXVBMVEUAAAD////j4+Pf39/f39/f39/e3t7h4eHh4eHj4+Pf39/f39/f39/h4eHf39/f39/f39/e3t7f39/f39/f39/g4OD////g4ODh4eHf39/e3t7e3t7h4eHu7u7e3t6L3LvwAAAAHnRSTlMAAx6n8N3aNi8a4O2sOvN+eeulhc6JBmM/uJVlKw9ue7KuAAAAiklEQVRYw+3PWRKCMBRE0YeoIAIKhHnY/zIJ/6GY+iMV+i7gVLcwxpixh98mECeapsyDOLoR5HQgJ/ecc15Ix6dzM+fzttGJXXUqgHO0uII4ut4ADdkJqBZD4WEp1dfWpVKuF35tlQpKGwXPRfpR2iX9Hd2U2CilWKlGSZEAarSkBFGgVCOMMXuaAQ5oL3+xgU+xAAAAAElFTkSuQmCC";
    private LinearLayout titleLayout;
    private View lineView;
    private TextProgressBar bottomProgressBar;
    private BottomButtonLayout bottomButtonLayout;
    private AccountJsBridge h5Interface;
    private H5Manager jsBridge;
    /**
     * The bottom button, the page client and the H5 manager all receive this single listener, so
     * script results and dismiss requests from each of them are handled in one place.
     */
    private H5Manager.ActionListener jsCallback = new H5Manager.ActionListener() {
        @Override
        public void onResult(String script) {
            if (webView != null) {
                try {
                    // evaluateJavascript exists only from API 19; on older systems the script is
                    // dropped, and any exception from evaluating it is swallowed.
                    if (android.os.Build.VERSION.SDK_INT >= 19) {
                        webView.evaluateJavascript(script, null);
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void doActionDismiss(Runnable msg) {
            try {
                // With no dismiss handler set, the runnable runs at once, so the caller's
                // follow-up step still happens.
                if (actionDismiss != null) {
                    actionDismiss.doActionDismiss(msg);
                } else {
                    if (msg != null) {
                        msg.run();
                    }
                }
            } catch (Exception e) {
                VOpenLog.w("VivoADSDKWebView", "doActionDismiss" + e.getMessage());
            }
        }
    };
    private ProgressBar progressBar;
    private ValueAnimator progressAnimator;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.webChromeClient != null) {
            this.webChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; the activity closes only when there is no page left
        // to go back to. The title arrow calls this method, so it behaves the same way.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // Skips the default back handling while the activity is already finishing, so it is not
        // run a second time.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // Recolors the title bar for the new night-mode setting without recreating the view tree.
        applyTheme(newConfiguration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle mBundle = null;
        String url = "";
        VADLog.d("VivoADSDKWebView", "onCreate");
        super.onCreate(savedInstanceState);
        // Resize mode makes the keyboard shrink the layout, and the global layout listener added
        // later depends on that shrink.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vivo_ad_webview);
        LinearLayout contentView = (LinearLayout) findViewById(R.id.contentView);
        contentView.setTag("contentView");
        titleLayout = (LinearLayout) findViewById(R.id.title_root);
        arrowView = (ImageView) findViewById(R.id.arrow);
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleView = (TextView) findViewById(R.id.title);
        lineView = (View) findViewById(R.id.line);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        videoView = (VivoVideoView) findViewById(R.id.videoView);
        findViewById(R.id.webview_page);
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.webview_root);
        rootView.setTag("webViewRoot");
        // A failure while reading extras is only logged; url stays empty, so the empty-URL check
        // further down finishes the activity.
        try {
            Intent intent = getIntent();
            mBundle = intent.getExtras();
            if (mBundle != null) {
                reqId = mBundle.getString("com.vivo.adsdk.ikey.REQ_ID");
                allowShowTopVideo = mBundle.getBoolean("com.vivo.adsdk.ikey.ALLOW_SHOW_TOP_VIDEO");
                mBundle.getString("com.vivo.adsdk.ikey.MODULE_ID");
                url = extractWebUrl(mBundle);
                adToken = mBundle.getString("AD_TOKEN");
                positionId = mBundle.getString("AD_POSTION_ID");
                adId = mBundle.getString("AD_ID");
                materialId = mBundle.getString("AD_MATERIAL_ID");
                adModel = (ADModel) mBundle.getSerializable("ad_model");
            }
        } catch (Exception e) {
            VADLog.e("VivoADSDKWebView", e.getMessage());
        }

        // All setup shares one try block; any exception logs, finishes the activity and returns
        // before the web view is added or a URL is loaded.
        try {
            List<AdButtonInfo> buttons = adModel.getButtons();
            if (buttons != null && !buttons.isEmpty()) {
                AdButtonInfo buttonInfo = buttons.get(0);
                // Only the first button is checked, and the bottom bar is shown only when its
                // status is 0; a non-empty button text replaces the progress bar's label.
                if (buttonInfo.getStatus() == 0) {
                    bottomButtonLayout = (BottomButtonLayout) findViewById(R.id.bottom_btn_layout);
                    bottomProgressBar = (TextProgressBar) findViewById(R.id.bottom_btn_progress);
                    bottomButtonLayout.setADModel(adModel);
                    bottomButtonLayout.setReqId(reqId);
                    bottomButtonLayout.setH5Callback(jsCallback);
                    bottomButtonLayout.setTextProgressBar(bottomProgressBar);
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    bottomButtonLayout.refresh();
                    String text = buttonInfo.getText();
                    if (!TextUtils.isEmpty(text)) {
                        bottomProgressBar.setText(text);
                    }
                }
            }

            // Runs before the web view exists; it only touches the video view declared in the
            // layout.
            setupVideo();

            // 创建WebView
            webView = new CommonWebView(VivoADSDKWebView.this);
            webChromeClient = new AdHtmlWebChromeClient(VivoADSDKWebView.this, titleView);
            webChromeClient.setProgressListener(new IProgressListener() {
                // Makes the animation start once per page load rather than on every progress
                // report.
                private boolean started = false;

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Example: a first report of 10 animates the bar from 10 to 95 over two
                    // seconds; a later report above 95 (such as 100) cancels it, sets 100 and
                    // hides the bar. Clearing started lets the next page load animate again.
                    // Reports of 0, and reports from 1 to 95 after the start, change nothing.
                    if (newProgress > 0 && newProgress < 100 && !started) {
                        started = true;
                        startProgressAnimation(newProgress);
                    } else if (newProgress > 95) {
                        stopProgressAnimation();
                        progressBar.setProgress(100);
                        progressBar.setVisibility(View.GONE);
                        started = false;
                    }
                }
            });
            webView.setWebChromeClient(webChromeClient);
            if (startActivityListenerRef != null) {
                adModel.setIStartActivityListener(startActivityListenerRef.get());
            }
            // The same CommonWebView is passed twice, and the ad token and identifiers from the
            // extras are handed to the page client here.
            webViewClient = new AdWebViewClient(VivoADSDKWebView.this, webView, webView, adToken, adId, positionId, materialId, adModel);
            webViewClient.setDismissHandler(jsCallback);
            webViewClient.setTitleView(titleView);
            webView.setWebViewClient(webViewClient);
            jsBridge = new H5Manager(VivoADSDKWebView.this, adModel, reqId, webView);
            jsBridge.setListener(jsCallback);

            // One bridge object is exposed under two names, as is the account bridge below;
            // onDestroy removes all six names registered here.
            webView.addJavascriptInterface(jsBridge.getJsInterface(), "downloadAdScript");
            webView.addJavascriptInterface(jsBridge.getJsInterface(), "AppWebClient");
            webView.addJavascriptInterface(new AdInfoBridge(adModel), "vivoAdvertiseMent");
            h5Interface = new AccountJsBridge(this, webView);
            webView.addJavascriptInterface(h5Interface, "AccountInfo");
            webView.addJavascriptInterface(h5Interface, "H5Interface");
            webView.addJavascriptInterface(new ShareBridge(webView, adModel, getApplicationContext()), "vivoAdJsInterface");

            webView.setTag("vWebView");

            WebSettings settings = webView.getSettings();
            settings.setDatabaseEnabled(true);
            settings.setGeolocationEnabled(true);
            // The geolocation database is kept in the app's private "v_geo_db" directory.
            settings.setGeolocationDatabasePath(getApplicationContext().getDir("v_geo_db", Context.MODE_PRIVATE).getPath());
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            // 设置Web视图
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().setAcceptCookie(true);
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            } else {
                CookieManager.getInstance().setAcceptCookie(true);
            }
        } catch (Exception e) {
            VADLog.e("VivoADSDKWebView", "init webview error", e);
            finish();
            return;
        }

        // The web view is attached before the URL check, so an empty URL still attaches it before
        // the activity finishes.
        rootView.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (TextUtils.isEmpty(url)) {
            VADLog.e("VivoADSDKWebView", "get request url is empty!");
            finish();
            return;
        }
        Resources resources = getResources();
        if (resources != null) {
            // Applies the current night-mode colors once at start; later changes come through
            // onConfigurationChanged.
            applyTheme(resources.getConfiguration());
        }
        VADLog.d("VivoADSDKWebView", "The Url:" + url);
        // The page client is given the initial URL before loading begins, and the landing visit is
        // reported after the load starts.
        webViewClient.setInitialUrl(url);
        webView.loadUrl(url);
        AdReportUtil.reportLandingVisit(reqId, adModel, url);
        rootView.setFocusable(false);
        rootView.setFocusableInTouchMode(false);
        // 设置视图
        setContentView(contentView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: with a 2000 px window and a 100 px title, a 1900 px root counts as
                // full; if the keyboard then shrinks it to 1200 px the flag is cleared and focus
                // is dropped from the root. The flag is set again once the root returns to full
                // height.
                if (rootView.getHeight() == (rootView.getRootView().getHeight() - titleView.getHeight())) {
                    layoutWasFull = true;
                } else if (layoutWasFull && rootView.getHeight() < rootView.getRootView().getHeight() - titleView.getHeight()) {
                    layoutWasFull = false;
                    rootView.clearFocus();
                }
            }
        });
        AdjustResizeHelper.assistActivity(this);

        // Set last, after jsBridge exists; the download listener also gets the chrome client and
        // the ad model.
        AdDownloadListener downloadListener = new AdDownloadListener(this, adModel, webView, jsBridge);
        downloadListener.setChromeClient(webChromeClient);
        webView.setDownloadListener(downloadListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup order: stop the progress animator, destroy the video, remove the script names,
        // detach and destroy the web view, then release the H5 manager.
        stopProgressAnimation();
        if (videoView != null) {
            videoView.onDestroy();
        }
        if (webView != null) {
            webView.removeJavascriptInterface("downloadAdScript");
            webView.removeJavascriptInterface("AppWebClient");
            webView.removeJavascriptInterface("vivoAdvertiseMent");
            webView.removeJavascriptInterface("AccountInfo");
            webView.removeJavascriptInterface("H5Interface");
            webView.removeJavascriptInterface("vivoAdJsInterface");
            // The web view is taken out of its parent before destroy so it is no longer part of
            // the view tree when destroyed.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        if (jsBridge != null) {
            jsBridge.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.onPause();
        }
        // WebView.onPause and onResume exist only from API 11.
        if (webView != null && android.os.Build.VERSION.SDK_INT >= 11) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
        if (webView != null && android.os.Build.VERSION.SDK_INT >= 11) {
            webView.onResume();
        }
        if (h5Interface != null) {
            // Gets the current web view and page client on every resume, so the account bridge
            // works with the live instances.
            h5Interface.resumeBridge(webView, webViewClient);
        }
    }

    /**
     * Returns unless the intent allowed a top video and the ad's file tag is 5. The first material
     * flagged as video supplies its picture URL as the media source; with no such material the
     * video view is left as the layout declares it.
     */
    private void setupVideo() {
        if (!allowShowTopVideo) return;
        int fileTag = adModel.getFileTag();
        if (fileTag != 5 && fileTag != 5) {
            return;
        }
        String videoUrl = "";
        List<ADMaterial> materials = adModel.getMaterials();
        if (materials != null) {
            for (ADMaterial material : materials) {
                if (material.getVideoFlag()) {
                    videoUrl = material.getPicUrl();
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.setMediaSource(videoUrl);
            videoView.setAdModel(adModel);
            videoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null for a null bundle or a missing key; onCreate's TextUtils.isEmpty check treats
     * both as an empty URL.
     */
    public String extractWebUrl(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return bundle.getString("com.vivo.adsdk.ikey.WEB_URL");
    }

    private void applyTheme(Configuration newConfiguration) {
        if (newConfiguration != null) {
            // Keeps only the night bits of uiMode; colors change only for night yes or no, so an
            // undefined mode leaves the current colors as they are.
            int currentUiMode = newConfiguration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (currentUiMode == Configuration.UI_MODE_NIGHT_YES) {
                if (titleLayout != null) titleLayout.setBackgroundColor(Color.parseColor("#FF121212"));
                if (titleView != null) titleView.setTextColor(Color.parseColor("#FFDEDEDE"));
                if (lineView != null) lineView.setBackgroundColor(Color.parseColor("#1F1F1F"));
                if (arrowView != null) {
                    Bitmap arrowBitmap = BitmapUtil.stringToBitmap(darkArrowIconData);
                    // If the data cannot be decoded into a bitmap, the arrow keeps its current
                    // image.
                    if(arrowBitmap != null) arrowView.setImageBitmap(arrowBitmap);
                }
            } else if (currentUiMode == Configuration.UI_MODE_NIGHT_NO) {
                if (titleLayout != null) titleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                if (titleView != null) titleView.setTextColor(Color.parseColor("#FF000000"));
                if (lineView != null) lineView.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
                if (arrowView != null){
                    Bitmap arrowBitmap = BitmapUtil.stringToBitmap(lightArrowIconData);
                    if(null != arrowBitmap) arrowView.setImageBitmap(arrowBitmap);
                }
            }
        }
    }
    private void stopProgressAnimation() {
        // Cancels only a running animator; an animator that has already ended, or a null one, is
        // left alone.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }
    /**
     * Example: a start at 30 builds an animator from 0 to 65 over 2000 ms with linear timing, so
     * the bar moves from 30 to 95; later reports above 95 jump it to 100.
     */
    private void startProgressAnimation(final int progress) {
        stopProgressAnimation();
        progressBar.setProgress(progress);
        progressBar.setVisibility(View.VISIBLE);
        progressAnimator = ValueAnimator.ofInt(0, 95 - progress);
        progressAnimator.setDuration(2000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                if (value != null) {
                    int tmp = (int) value;
                    progressBar.setProgress(progress + tmp);
                }
            }
        });
        progressAnimator.start();
    }
}
