/*
 * Web page screen registered with ARouter at /h5module/FaqHtmlActivity. Before the parent's
 * initData runs, it injects autowired fields. If the given intent, or the launch intent when none
 * is given, nests an Intent extra under h5_module_activity_arouter_intent, that nested intent
 * becomes the inherited mIntent. onCreate and onNewIntent catch any Exception from the parent, log
 * its message and finish the screen. setupView hides the web view's vertical scroll bar.
 */
package com.evmerel.theme.h5module.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.utils.ThemeLog;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * 常见问题的 Activity
 */
@Route(path = "/h5module/FaqHtmlActivity")
@RestrictedUsage(supportRegions = 1)
public class FaqHtmlActivity extends ThemeHtmlActivity {
    /**
     * Filled by ARouter's inject from the extra of the same key; initData reads that extra
     * directly instead of this field.
     */
    @Autowired(name = "h5_module_activity_arouter_intent")
    public Intent mFaqHtmlActivityARouterIntent;
    private static final String TAG = "FaqHtmlActivity";

    @Override
    public void initData(Intent intent) {
        ARouter.getInstance().inject(this);

        // A null argument falls back to the intent that started the activity.
        Intent actualIntent = intent == null ? getIntent() : intent;
        if (actualIntent != null) {
            Intent arouterIntent = actualIntent.getParcelableExtra("h5_module_activity_arouter_intent");
            if (arouterIntent != null) {
                // mIntent is replaced only when the nested extra is present; otherwise the
                // inherited value stays.
                mIntent = arouterIntent;
            }
        }
        // The original argument, which may be null, is handed on, not actualIntent.
        super.initData(intent);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            ThemeLog.e(TAG, "FaqHtml onCreate exception:" + e.getMessage());
            finish();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
        } catch (Exception e) {
            ThemeLog.e(TAG, "FaqHtml onNewIntent exception:" + e.getMessage());
            finish();
        }
    }

    @Override
    public void setupView() {
        super.setupView();
        View webView = mWebView;
        // Skips the scroll bar change when no web view has been set.
        if (webView != null) {
            webView.setVerticalScrollBarEnabled(false);
        }
    }
}
