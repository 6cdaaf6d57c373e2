/*
 * Extends the library chrome client to show its own bottom dialog for page geolocation requests,
 * pass load progress to an optional listener, copy page titles into a title view, and swap the
 * page for a full-screen custom view and back. onShowCustomView and onHideCustomView share the
 * webView field and the inherited mCustomView and mCustomViewCallback. Showing hides the tagged
 * content view and detaches the tagged WebView, and hiding reattaches that WebView. The tags they
 * look for are set on the views by WebViewHepler, so those views must be tagged before a custom
 * view is shown. Exceptions in the prompt and in the two custom-view methods are caught and only
 * logged.
 */
package com.vivo.adsdk.common.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.adsdk.ads.api.IProgressListener;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.DensityUtils;
import com.vivo.ic.webview.HtmlWebChromeClient;

/**
 * The WebChromeClient class is called when something that might impact a
 * browser UI happens, for instance, progress updates and JavaScript alerts are
 * sent here
 *
 */
public class AdHtmlWebChromeClient extends HtmlWebChromeClient {

    /**
     * Target for page titles. When it is null, titles are ignored.
     */
    private TextView titleView;
    /**
     * Optional. When it is null, progress reaches only the superclass.
     */
    private IProgressListener progressListener;
    /**
     * Holds the WebView detached while a custom view fills the screen, so onHideCustomView can put
     * it back. It is null until the first successful show.
     */
    private WebView webView;

    public AdHtmlWebChromeClient(Context context, TextView titleView) {
        super(context);
        this.titleView = titleView;
    }

    public void setProgressListener(IProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Builds and shows a bottom dialog asking whether origin may read the location. Cancel invokes
     * the callback with allow false and allow with true, both with retain false so the choice is
     * not remembered, and both dismiss the dialog. If mContext is not an Activity, or that
     * activity is finishing or destroyed, no dialog appears and the callback is not invoked here.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {
        try {
            if (mContext instanceof Activity) {
                final Activity context = (Activity) mContext;

                if (!context.isFinishing()) {
                    // Activity.isDestroyed exists only from API 17, so on API 17 and below only
                    // isFinishing guards the dialog.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1 || !context.isDestroyed()) {
                        // Starts in day mode. Masking uiMode with UI_MODE_NIGHT_MASK keeps only
                        // the night bits, so a night configuration yields UI_MODE_NIGHT_YES and
                        // triggers the recoloring near the end.
                        int currentMode = Configuration.UI_MODE_NIGHT_NO;
                        // 夜间模式支持
                        Resources resources = context.getResources();
                        if (resources != null) {
                            currentMode = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                        }
                        final Dialog dialog = new Dialog(context);

                        // content
                        LinearLayout contentLayout = new LinearLayout(context);
                        contentLayout.setOrientation(LinearLayout.VERTICAL);
                        // Kept in a variable so the night branch can recolor the same drawable
                        // after the layout is built.
                        GradientDrawable contentDrawable = new GradientDrawable();
                        contentDrawable.setShape(GradientDrawable.RECTANGLE);
                        contentDrawable.setCornerRadius(DensityUtils.dp2px(context, 10));
                        contentDrawable.setColor(Color.parseColor("#FFFFFF"));
                        // setBackground exists from API 16. Older versions fall back to the
                        // deprecated setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            contentLayout.setBackground(contentDrawable);
                        } else {
                            contentLayout.setBackgroundDrawable(contentDrawable);
                        }

                        // content -> title
                        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 20));
                        titleParams.gravity = Gravity.CENTER;
                        titleParams.topMargin = DensityUtils.dp2px(context, 20);
                        titleParams.bottomMargin = DensityUtils.dp2px(context, 14);
                        titleParams.leftMargin = DensityUtils.dp2px(context, 16);
                        titleParams.rightMargin = DensityUtils.dp2px(context, 16);
                        TextView titleText = new TextView(context);
                        titleText.setText("获取地理位置信息");
                        titleText.setGravity(Gravity.CENTER);
                        titleText.setTextColor(Color.parseColor("#FF000000"));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        contentLayout.addView(titleText, titleParams);

                        // content -> messgae
                        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        messageParams.leftMargin = DensityUtils.dp2px(context, 16);
                        messageParams.rightMargin = DensityUtils.dp2px(context, 16);
                        TextView messageText = new TextView(context);
                        // The page origin is inserted into the quoted slot of the message text.
                        String messgaeFormat = String.format("允许\"%s\"获取您的地理位置信息。", origin);
                        messageText.setText(messgaeFormat);
                        messageText.setTextColor(Color.parseColor("#FF000000"));
                        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        contentLayout.addView(messageText, messageParams);

                        // content -> action
                        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Uses the default horizontal orientation, so cancel, divider and allow
                        // sit side by side in one row.
                        LinearLayout actionLayout = new LinearLayout(context);
                        contentLayout.addView(actionLayout, actionParams);
                        // content -> action -> cancel
                        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        cancelParams.topMargin = DensityUtils.dp2px(context, 17);
                        cancelParams.bottomMargin = DensityUtils.dp2px(context, 17);
                        // Cancel and allow both have weight 1, so they split the row equally
                        // around the divider. The divider is 2 pixels wide, not 2dp.
                        cancelParams.weight = 1;
                        TextView cancelText = new TextView(context);
                        cancelText.setText("取消");
                        cancelText.setGravity(Gravity.CENTER);
                        cancelText.setTextColor(Color.parseColor("#FF456FFF"));
                        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        cancelText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Denies the request without retaining it.
                                callback.invoke(origin, false, false);
                                dialog.dismiss();
                            }
                        });
                        actionLayout.addView(cancelText, cancelParams);
                        // content -> action -> divider
                        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                                2, DensityUtils.dp2px(context, 20));
                        dividerParams.gravity = Gravity.CENTER_VERTICAL;
                        View dividerView = new View(context);
                        dividerView.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
                        actionLayout.addView(dividerView, dividerParams);
                        // content -> action -> allow
                        LinearLayout.LayoutParams allowParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        allowParams.topMargin = DensityUtils.dp2px(context, 17);
                        allowParams.bottomMargin = DensityUtils.dp2px(context, 17);
                        allowParams.weight = 1;
                        TextView allowText = new TextView(context);
                        allowText.setText("允许");
                        allowText.setGravity(Gravity.CENTER);
                        allowText.setTextColor(Color.parseColor("#FF456FFF"));
                        allowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        allowText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Grants the request without retaining it.
                                callback.invoke(origin, true, false);
                                dialog.dismiss();
                            }
                        });
                        actionLayout.addView(allowText, allowParams);

                        // The no-title feature must be requested before setContentView, otherwise
                        // the dialog throws.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        Window dialogWindow = dialog.getWindow();
                        // A transparent window background lets only the rounded content drawable
                        // show.
                        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                        // Back and outside touches do not close the dialog, so it closes only
                        // through one of the two buttons.
                        dialog.setCancelable(false);
                        dialog.setContentView(contentLayout);
                        // These params exist only after setContentView has attached contentLayout
                        // to the dialog. The margins then inset the card 16dp from the sides and
                        // 58dp from the bottom.
                        ViewGroup.MarginLayoutParams layoutParams =
                                (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.leftMargin = DensityUtils.dp2px(context, 16);
                            layoutParams.rightMargin = DensityUtils.dp2px(context, 16);
                            layoutParams.bottomMargin = DensityUtils.dp2px(context, 58);
                            contentLayout.setLayoutParams(layoutParams);
                        }
                        // Makes the window as wide as the screen and pins it to the bottom edge.
                        WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
                        windowParams.gravity = Gravity.BOTTOM;
                        windowParams.width = DensityUtils.getScreenWidth(context) * 1;
                        dialogWindow.setGravity(Gravity.BOTTOM);

                        // Night mode recolors after the views are built. contentDrawable is the
                        // object already set as the background, so changing its color updates the
                        // card.
                        if (currentMode == Configuration.UI_MODE_NIGHT_YES) {
                            contentDrawable.setColor(Color.parseColor("#1C1C1C"));
                            titleText.setTextColor(Color.parseColor("#FFDEDEDE"));
                            messageText.setTextColor(Color.parseColor("#FFDEDEDE"));
                            allowText.setTextColor(Color.parseColor("#FF5985FF"));
                            dividerView.setBackgroundColor(Color.parseColor("#262626"));
                            cancelText.setTextColor(Color.parseColor("#FF5985FF"));
                        }

                        dialog.show();
                    }
                }
            }
        } catch (Exception e) {
            VOpenLog.d("AdHtmlWebChromeClient", "onGeolocationPermissionsShowPrompt exception" + e.getMessage());
        }
    }

    /**
     * Undoes onShowCustomView, but only while mCustomView is set. It makes the tagged content view
     * visible, reattaches the remembered WebView, removes the full-screen view and reports it
     * hidden to the stored callback. The superclass is then called in every case.
     */
    @Override
    public void onHideCustomView() {
        try {
            if (mCustomView != null) {
                final ViewGroup coverScreenLayout = getCustomView();
                ViewGroup contentView = (ViewGroup) coverScreenLayout.findViewWithTag(WebViewHepler.CONTENT_VIEW_TAG);
                contentView.setVisibility(View.VISIBLE);
                ViewGroup contentRoot = (ViewGroup) coverScreenLayout.findViewWithTag(WebViewHepler.WEBVIEW_ROOT_TAG);
                // indexOfChild returns -1 only when the WebView is absent, so the WebView is not
                // added a second time.
                if ((webView != null) && (contentRoot.indexOfChild(webView) == -1)) {
                    contentRoot.addView(webView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                coverScreenLayout.removeView(mCustomView);
                // Clearing it lets the next onShowCustomView take the show path instead of
                // refusing the new view.
                mCustomView = null;
                if (mCustomViewCallback != null) {
                    mCustomViewCallback.onCustomViewHidden();
                }
            }
            super.onHideCustomView();
        } catch (Exception e) {
            VOpenLog.d("AdHtmlWebChromeClient", "onShowCustomView exception" + e.getMessage());
        }
    }

    /**
     * Notifies the listener before the superclass.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressListener != null) {
            progressListener.onProgressChanged(view, newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (titleView != null && title != null
                && !title.startsWith("http://")
                && !title.startsWith("https://")) {
            titleView.setText(title);
        }
    }

    /**
     * If a custom view is already showing, the new one is refused by calling its callback's
     * onCustomViewHidden at once. Otherwise it drops focus and the keyboard, adds the view full
     * screen to the layout from getCustomView, hides the tagged content view, and detaches the
     * tagged WebView, keeping it in webView. The superclass is called in both cases.
     */
    @Override
    public void onShowCustomView(View view, final WebChromeClient.CustomViewCallback callback) {
        try {
            if (mCustomView != null) {
                callback.onCustomViewHidden();
            } else if (mContext instanceof Activity) {
                final Activity context = (Activity) mContext;

                // Clearing focus and hiding the soft keyboard keeps a focused page input from
                // holding the keyboard open over the full-screen view.
                View focusedView = context.getCurrentFocus();
                if (focusedView != null) {
                    focusedView.clearFocus();

                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

                final ViewGroup coverScreenLayout = getCustomView();
                coverScreenLayout.addView(view, COVER_SCREEN_PARAMS);
                //contentView去除
                ViewGroup contentView = (ViewGroup) coverScreenLayout.findViewWithTag(WebViewHepler.CONTENT_VIEW_TAG);
                contentView.setVisibility(View.GONE);
                //去除webview
                ViewGroup contentRoot = (ViewGroup) contentView.findViewWithTag(WebViewHepler.WEBVIEW_ROOT_TAG);
                webView = (WebView) contentRoot.findViewWithTag(WebViewHepler.WEBVIEW_TAG);
                contentRoot.removeView(webView);

                // Stored only after the swap has run, so onHideCustomView restores the page only
                // when this point was reached.
                mCustomView = view;
                mCustomViewCallback = callback;
            }
            super.onShowCustomView(view, callback);
        } catch (Exception e) {
            VOpenLog.d("AdHtmlWebChromeClient", "onShowCustomView exception" + e.getMessage());
        }
    }

}
