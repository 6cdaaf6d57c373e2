package com.evmerel.account.oauth.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.account.oauth.constant.Constant;

/**
 * Decides whether the authorize page may open: it needs a launch intent that carries the page url.
 */
public class LaunchChecker {
    public boolean canLaunch(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        if (intent == null) {
            return false;
        }
        try {
            return !TextUtils.isEmpty(intent.getStringExtra(Constant.KEY_URL));
        } catch (Exception e) {
            // A malformed extras bundle from the caller cannot be read.
            return false;
        }
    }
}
