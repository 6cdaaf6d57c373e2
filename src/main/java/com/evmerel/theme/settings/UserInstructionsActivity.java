/*
 * Shows a user-instructions HTML page in a WebView inside a titled screen with a back button.
 * onCreate reads the HTML text from a file path given by ThemeUtils through initData. setupViews
 * then builds the layout, swaps colour placeholders for theme colours and loads the text. The two
 * must run in that order because setupViews works on the string that initData fills. For
 * India-region iQOO builds, the page's brand link, contact address and phone numbers are rewritten
 * before display.
 */
package com.evmerel.theme.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.preference.R;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ThemeUtils;

import com.evmerel.theme.utils.ThemeColorUtils;

import com.evmerel.theme.utils.TaskBarManager;
import helper.FileUtils;
import app.fold.FoldScreenUtils;
import w1.ColorUtils;
import app.util.LogUtils2;
import com.evmerel.theme.utils.MaterialYouUtils;

public class UserInstructionsActivity extends VivoBaseActivity {
    private final String TAG = UserInstructionsActivity.class.getSimpleName();
    private WebView mWebView = null;
    /**
     * Raw HTML text, set by initData and given its colours in setupViews before the WebView
     * receives it.
     */
    private String userInstructionTerms = "";
    private LinearLayout rootView = null;

    private void initData(){
        String userInstructionTermsPath = ThemeUtils.getUserInstructionHtmlPath();
        userInstructionTerms = FileUtils.getStringFromFile(ThemeApp.getInstance(), userInstructionTermsPath);
        LogUtils2.v(TAG, "userInstructionTermsPath = " + userInstructionTermsPath + " ;userInstructionTerms = " + userInstructionTerms);
        // The specific link and contact replacements run before the general brand-name
        // replacement. In the other order the general one would alter those strings first, and the
        // specific patterns would no longer match. One phone number is replaced with an empty
        // string, so it is removed from the page.
        if (TextUtils.equals(ThemeUtils.getCountryCode(), "IN") && ThemeUtils.isIQOO()) {
            userInstructionTerms = userInstructionTerms.replaceAll("https://www.brand-a.example", ThemeConstants.INSTRUCTIONS_IQOO_URL);
            userInstructionTerms = userInstructionTerms.replaceAll("grievance.officer@brand-a.example", "grievance.officer@brand-b.example");
            userInstructionTerms = userInstructionTerms.replaceAll("1800-555-0101", "1800-555-0102");
            userInstructionTerms = userInstructionTerms.replaceAll("1800-555-0103", "");
            userInstructionTerms = userInstructionTerms.replaceAll("brand-a", "brand-b");
        }
    }

    private void setupViews(){
        setContentView(2131493247);
        setMaterialColorEnable(true);
        adapterMaterialTitleViewBackground();
        rootView = (LinearLayout) findViewById(2131297846);
        mWebView = (WebView) findViewById(R.id.content);
        mWebView.setBackgroundColor(getResources().getColor(2131100989));
        WebViewUtils.initWebViewProperties(mWebView);
        // Returning true only for ACTION_MOVE consumes drag events, so the WebView does not scroll
        // by dragging, while taps and other events still reach it.
        mWebView.setOnTouchListener((view, event) -> (event.getAction() == MotionEvent.ACTION_MOVE));
        showTitleLeftButton();
        setTitle("");
        setTitleLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitleLeftButtonIcon(2131232281);
        if(mWebView != null){
            String whiteColor_1000_1 = "";
            String colorBlue = "";
            // Picks the text colour and the accent colour in one of two ways. With Material You
            // on, they come from a colour resource and the theme's colorPrimary (default 0), and
            // the root layout is recoloured too. Otherwise they come from two fixed colour
            // resources.
            if(MaterialYouUtils.isMaterialYouEnable(this)){
                whiteColor_1000_1 = ColorUtils.getColorStringByInt(ContextCompat.getColor(this, 2131100314));
                colorBlue = ColorUtils.getColorStringByInt(ThemeColorUtils.getColor(this, android.R.attr.colorPrimary, 0));
                if (rootView != null) {
                    rootView.setBackgroundColor(ContextCompat.getColor(this, 2131100422));
                }
            }
            else{
                whiteColor_1000_1 = ColorUtils.getColorStringByInt(ContextCompat.getColor(this, 2131100980));
                colorBlue = ColorUtils.getColorStringByInt(ContextCompat.getColor(this, 2131100558));
            }
            // If a colour cannot be turned into a string, fixed rgba fallbacks are used so the
            // placeholders are never replaced with empty text.
            if(TextUtils.isEmpty(whiteColor_1000_1)){
                whiteColor_1000_1 = "rgba(25,28,30,255)";
            }
            if(TextUtils.isEmpty(colorBlue)){
                colorBlue = "rgba(102,139,221,255)";
            }
            // The HTML marks where the text colour goes with "##1" and the accent colour with
            // "##2"; each occurrence becomes a colour string such as "rgba(25,28,30,255)".
            userInstructionTerms = userInstructionTerms.replaceAll("##1", whiteColor_1000_1);
            userInstructionTerms = userInstructionTerms.replaceAll("##2", colorBlue);
            LogUtils2.d(TAG,"userInstructionTerms is " + userInstructionTerms);
            // With a null encoding the text is not treated as base64.
            mWebView.loadData(userInstructionTerms, "text/html; charset=UTF-8", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the WebView is created and again when the activity is destroyed.
        ThemeUtils.forceRemoveWebViewLock(this);
        initData();
        setupViews();
        ThemeUtils.adaptStatusBar(this);
        // Only on the inner screen of a foldable is the window adjusted to avoid the task bar.
        if (FoldScreenUtils.isInnerScreen()) {
            TaskBarManager.avoidAdapterBar(getWindow(), this);
        }
        FoldScreenUtils.setupDecor(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeUtils.forceRemoveWebViewLock(this);
    }

}
