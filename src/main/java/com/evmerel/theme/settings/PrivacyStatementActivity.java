/*
 * Shows the privacy statement in a WebView and, where allowed, lets the user withdraw consent.
 * onCreate first sets up the views and the Material You flag. It then reads the bundled privacy
 * HTML, fills its two color placeholders with the body and link colors for the current look, and
 * loads the result. The disagree button opens a confirmation dialog: confirming clears local scan
 * data and caches, records the change, and returns to the launcher, while cancel only closes the
 * dialog. The WebView lock is removed both at creation and at destruction.
 */
package com.evmerel.theme.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.SharedPreferenceUtil;

import d6.ThemeColorUtils;

import com.evmerel.theme.utils.WindowAdapterUtils;
import w1.AssetFileUtils;
import app.fold.FoldScreenUtils;
import w1.ColorUtils;
import app.price.SecureUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MaterialYouUtils;

public class PrivacyStatementActivity extends VivoBaseActivity {
    private final String TAG = "PrivacyStatementActivity";
    /**
     * The disagree button and its divider; setupViews hides both when the activity is opened from
     * the first-use dialog.
     */
    private TextView mDisagree = null;
    /**
     * Holds the dialog from the isVivoPhone branch of showDisagreeDialog, the only one the
     * listeners and releaseDisagreeDialog can reach.
     */
    private AlertDialog mPrivacyStatementDialog = null;
    private WebView mWebView = null;
    private View line = null;
    /**
     * Material You state, read once in setupViews and reused by onCreate.
     */
    private boolean isMaterial;
    private NestedScrollView userCheckDcrollview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the WebView lock before setupViews finds and sets up the WebView.
        ThemeUtils.forceRemoveWebViewLock(this);
        // This must run first, because it sets isMaterial and finds mDisagree, line and mWebView,
        // which the color code below uses.
        setupViews();
        // The asset name is fixed; AssetFileUtils picks the final path using the isIQOO flag.
        String path = AssetFileUtils.getAssetPath(ThemeApp.getInstance(), "privacy_terms_version_10200.html", ThemeUtils.isIQOO());
        String privacyTerms = AssetFileUtils.getStringFromFileforPrivacy(ThemeApp.getInstance(), path);
        String bodyTextColor = "";
        String linkTextColor = "";
        if (isMaterial) {
            bodyTextColor = ColorUtils.getColorStringByInt(ContextCompat.getColor(this, R.color.theme_title_main_color));
            linkTextColor = ColorUtils.getColorStringByInt(ThemeColorUtils.getColor(this, android.R.attr.colorPrimary, 0));
            mDisagree.setBackgroundColor(ContextCompat.getColor(this, R.color.app_window_background_color_top));
            mDisagree.setTextColor(ThemeColorUtils.getColor(this, android.R.attr.colorPrimary, 0));
            line.setBackgroundResource(R.drawable.diy_pay_divider_bg);
        } else {
            bodyTextColor = ColorUtils.getColorStringByInt(ContextCompat.getColor(this, R.color.text_ios_title_viavi_supper_color));
            linkTextColor = ColorUtils.getColorStringByInt(ContextCompat.getColor(this, R.color.text_browser));
        }
        // Empty color strings fall back to fixed rgba values, so a placeholder is never replaced
        // with nothing.
        bodyTextColor = TextUtils.isEmpty(bodyTextColor) ? "rgba(25,28,30,255)" : bodyTextColor;
        linkTextColor = TextUtils.isEmpty(linkTextColor) ? "rgba(102,139,221,255)" : linkTextColor;
        // replaceAll takes a regular expression, but "##1" and "##2" contain no special
        // characters, so each occurrence is replaced literally: "##1" with the body color and
        // "##2" with the link color.
        privacyTerms = privacyTerms.replaceAll("##1", bodyTextColor).replaceAll("##2", linkTextColor);
        ThemeLog.d(TAG, "style + privacyTerms is " + privacyTerms);
        // A null encoding means the data is not treated as base64, and the charset in the MIME
        // type makes the page UTF-8.
        mWebView.loadData(privacyTerms, "text/html; charset=UTF-8", null);
        ThemeUtils.adaptStatusBar(this);
        // Bar avoidance applies only on the fold's inner screen, while decor setup runs in every
        // case.
        if (FoldScreenUtils.isInnerScreen()) {
            WindowAdapterUtils.avoidAdapterBar(getWindow(), this);
        }
        FoldScreenUtils.setupDecor(this);
        // Consume move events on the web view
        mWebView.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the WebView lock again on destruction, matching the call in onCreate.
        ThemeUtils.forceRemoveWebViewLock(this);
    }

    private static final String WEBVIEW_LOCK_FILE = "app_webview/webview_data.lock";

    private void setupViews() {
        setContentView(R.layout.activity_userinstructions);
        setMaterialColorEnable(true);
        adapterMaterialTitleViewBackground();
        isMaterial = MaterialYouUtils.isMaterialYouEnable(this);
        mDisagree = (TextView) findViewById(R.id.privacy_disagree);
        userCheckDcrollview = (NestedScrollView) findViewById(R.id.checkScrollview);
        mWebView = (WebView) findViewById(R.id.scroll_content);
        // Backgrounds are set only when both views are found, and both get the same color so the
        // page matches its scroller.
        if (userCheckDcrollview != null && mWebView != null) {
            if (isMaterial) {
                userCheckDcrollview.setBackgroundColor(ContextCompat.getColor(this, R.color.app_window_background_color_top));
                mWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.app_window_background_color_top));
            } else {
                userCheckDcrollview.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_item_bg_color_pressed));
                mWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_item_bg_color_pressed));
            }
        }
        WebViewUtils.initWebViewProperties(mWebView);
        line = findViewById(R.id.line);
        // A true "fromeThemeDialog" extra hides the disagree button and divider and attaches no
        // click listener to the button.
        if (SecureUtils.getBooleanExtra(getIntent(), "fromeThemeDialog", false)) {//首次使用弹框
            mDisagree.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            mDisagree.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            mDisagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDisagreeDialog();
                }
            });
        }
        showTitleLeftButton();
        // The title is left empty, and the left button simply finishes the activity.
        setTitle("");
        setTitleLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleLeftButtonIcon(R.drawable.ic_title_back);
        Intent getIntent = getIntent();
        // An intent carrying a data URI also hides the disagree button, but it leaves the divider
        // as set above.
        if (getIntent != null && getIntent.getData() != null && mDisagree != null) {
            mDisagree.setVisibility(View.GONE);
        }
    }

    private void showDisagreeDialog() {
        try {
            ThemeLog.d(TAG, "showDisagreeDialog.");
            // Dismisses an earlier dialog that is still showing before building a new one.
            releaseDisagreeDialog();
            // When isVivoPhone is true, the app's own AlertDialog is used, kept in the field, and
            // its two button texts are recolored after showing; otherwise an appcompat dialog is
            // used.
            if (ThemeUtils.isVivoPhone()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.privacy_dialog_title);
                builder.setMessage(R.string.privacy_dialog_message);
                builder.setPositiveButton(R.string.privacy_confirm_disagree, mLeftListener);
                builder.setNegativeButton(R.string.cancel, mRightListener);
                mPrivacyStatementDialog = builder.create();
                if (!mPrivacyStatementDialog.isShowing()) {
                    mPrivacyStatementDialog.show();
                }
                if (MaterialYouUtils.isMaterialYouEnable(this)) {
                    // Under Material You both buttons use colorPrimary; otherwise they use the
                    // buy-button color state list.
                    mPrivacyStatementDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(ThemeColorUtils.getColor(this, android.R.attr.colorPrimary, 0));
                    mPrivacyStatementDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setTextColor(ThemeColorUtils.getColor(this, android.R.attr.colorPrimary, 0));
                } else {
                    mPrivacyStatementDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(ContextCompat.getColorStateList(this, R.color.buy_button_textcolor));
                    mPrivacyStatementDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setTextColor(ContextCompat.getColorStateList(this, R.color.buy_button_textcolor));
                }
            } else {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle(R.string.privacy_dialog_title);
                builder.setMessage(R.string.privacy_dialog_message);
                builder.setPositiveButton(R.string.privacy_confirm_disagree, mLeftListener);
                builder.setNegativeButton(R.string.cancel, mRightListener);
                builder.create();
                // This local shadows the field, so releaseDisagreeDialog and the listeners'
                // dismiss checks never reach this dialog.
                Dialog mPrivacyStatementDialog = builder.create();
                if (!mPrivacyStatementDialog.isShowing()) {
                    mPrivacyStatementDialog.show();
                }
            }
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only logged, and the screen
            // stays as it was.
            ThemeLog.v(TAG, "showDisagreeDialog fail, " + e.getMessage());
        }
    }

    /**
     * The confirm-disagree action. Its steps run in order inside one try, so an exception stops
     * every step after it, including finishing the activities and returning to the launcher.
     */
    private DialogInterface.OnClickListener mLeftListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                if (mPrivacyStatementDialog != null && mPrivacyStatementDialog.isShowing()) {
                    mPrivacyStatementDialog.dismiss();
                }
                SharedPreferenceUtil.showPrivacyStatement();
                ThemeUtils.clearScanInfo();
                StorageManagerWrapper.getInstance().clearLocalCache(3);
                // 释放图片加载时生成的内存缓存
                ImageLoadUtils.clearMemoryCache();
                LocalScanManager.getInstance().clearScanStatus();

                ThemeUtils.setAuthorizationRecord(System.currentTimeMillis(), 0);
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity; then the app goes to the launcher.
                PrivacyStatementActivity.this.finishAffinity();
                ThemeUtils.backToLauncher(ThemeApp.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The cancel action only closes the dialog stored in the field.
     */
    private DialogInterface.OnClickListener mRightListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                if (mPrivacyStatementDialog != null && mPrivacyStatementDialog.isShowing()) {
                    mPrivacyStatementDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void releaseDisagreeDialog() {
        // Only a dialog that is showing gets dismissed; errors during dismissal are printed and
        // ignored.
        if (mPrivacyStatementDialog != null && mPrivacyStatementDialog.isShowing()) {
            try {
                mPrivacyStatementDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
