/*
 * Keeps the on/off state of the message-badge and feature authorization snackbars, the discount
 * payload and the splash screen in shared preferences. Getters combine these stored flags with the
 * desktop icon badge state from PushMsgUtils to decide whether each snackbar or the splash should
 * appear, and setters record what the user did.
 */
package com.evmerel.theme.snackbar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import msgbox.PushMsgUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public final class SnackbarMsgUtils {
    private static final String TAG = "SnackbarMsgUtils";

    public static boolean getMsgSnackBarStatus() {
        // The message snackbar stays on until authorization succeeds or it is dismissed, and is
        // hidden whenever the desktop badge is already enabled.
        boolean hasShowSnack = SharedPrefUtils.getBooleanSpValue("msg_show_snack", true);
        boolean isDesktopMarkOpened = PushMsgUtils.isDesktopIconEnabled();
        boolean msgDeleteSnack = hasShowSnack && !isDesktopMarkOpened;
        return msgDeleteSnack;
    }

    public static void setDesktopAuthorizationSuccess() {
        if (!PushMsgUtils.isNewUserAndAbove9()) {
            PushMsgUtils.setDesktopIconEnabled(true);
        }
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.desktop_corner_mark_authorizated);
        // Clearing the message flag and setting the feature flag hides both authorization
        // snackbars on later checks.
        SharedPrefUtils.putBooleanSPValue("msg_show_snack", false);
        SharedPrefUtils.putBooleanSPValue("feature_has_show_author_snack", true);
    }

    public static void setMsgAuthorizationDelete() {
        SharedPrefUtils.putBooleanSPValue("msg_show_snack", false);
    }


    public static boolean getFeatureAuthorSnackBarStatus(Activity activity) {
        if (activity != null) {
            try {
                Intent intent = activity.getIntent();
                // Only a launch through ACTION_MAIN counts, so openings from other intents neither
                // show the snackbar nor advance the counter.
                if (intent == null || !TextUtils.equals(Intent.ACTION_MAIN, intent.getAction())) {
                    return false;
                }
                boolean hasShowSnack = SharedPrefUtils.getBooleanSpValue("feature_has_show_author_snack", false);
                boolean msgSnackBarSuccess = getMsgAuthorizationSuccess();
                boolean isDesktopMarkOpened = PushMsgUtils.isDesktopIconEnabled();
                boolean showDesktopMarkAuthor = !hasShowSnack && !msgSnackBarSuccess && !isDesktopMarkOpened;
                ThemeLog.d(TAG, "showDesktopMarkAuthor:" + hasShowSnack + ",msgSnackBarSuccess=" + msgSnackBarSuccess);
                if (showDesktopMarkAuthor) {
                    // The counter starts at 1: the first eligible launch stores 2 and returns
                    // false, the second returns true and stops incrementing, so the snackbar shows
                    // from then on until one of the flags changes.
                    int times = SharedPrefUtils.getIntSPValue("desktop_enter_times", 1);
                    if (times >= 2) {
                        ThemeLog.d(TAG, "showDesktopMarkAuthor: times=" + times);
                        return true;
                    }
                    SharedPrefUtils.putIntSPValue("desktop_enter_times", times + 1);
                }
                return false;
            } catch (Exception e) {
                ThemeLog.v(TAG, "getFeatureAuthorSnackBarStatus" + e.getMessage());
            }
        }
        return false;
    }

    public static void setFeatureAuthorizationDelete() {
        SharedPrefUtils.putBooleanSPValue("feature_has_show_author_snack", true);
    }

    public static void setFeatureAuthorizationShowed() {
        SharedPrefUtils.putBooleanSPValue("feature_has_show_author_snack", true);
    }

    /**
     * Empties the payload written by RecommendDiscountUtils.parseRecommendDiscountInfo.
     */
    public static void setFeatureDiscountDelete() {
        SharedPrefUtils.putStringSPValue("ResDiscount", "");
    }

    public static void setShowSplashStatus(boolean status) {
        SharedPrefUtils.putBooleanSPValue("isShowSplash", status);
    }

    public static Boolean getSplashStatus() {
        boolean isShowSplash = SharedPrefUtils.getBooleanSpValue("isShowSplash", false);
        boolean isSplashForce = SharedPrefUtils.getBooleanSpValue("splashForce", false);
        ThemeLog.i(TAG, "getSplashStatus: isShowSplash == " + isShowSplash + "   splashForce == " + isSplashForce);
        // A forced splash flag overrides the normal one: both true gives false.
        return isShowSplash && !isSplashForce;
    }

    public static void setMsgAuthorizationSuccess() {
        SharedPrefUtils.putBooleanSPValue("msg_snack_author_success", true);
    }

    public static boolean getMsgAuthorizationSuccess() {
        return SharedPrefUtils.getBooleanSpValue("msg_snack_author_success", false);
    }

    public static void setFourceShowSplashStatus(boolean status) {
        SharedPrefUtils.putBooleanSPValue("splashForce", status);
    }
}
