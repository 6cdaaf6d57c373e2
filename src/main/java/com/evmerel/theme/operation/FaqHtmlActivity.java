/*
 * Runs the parent HTML activity's onCreate and onNewIntent inside try/catch, so any exception is
 * logged with its message and the activity finishes instead of crashing.
 */
package com.evmerel.theme.operation;

import com.evmerel.theme.utils.ThemeLog;
import android.content.Intent;
import android.os.Bundle;


public class FaqHtmlActivity extends ThemeHtmlActivity{
    private static final String TAG = "FaqHtmlActivity";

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
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
        } catch (Exception e) {
            ThemeLog.e(TAG, "FaqHtml onNewIntent exception:" + e.getMessage());
            finish();
        }
    }
}
