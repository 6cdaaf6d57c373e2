/*
 * Reads and writes the shared-preference flags that decide whether the message snack bar and the
 * feature authorization snack bar may appear, along with two splash flags. Once
 * setDesktopAuthorizationSuccess runs, both getters return false, because it turns off
 * msg_show_snack and marks the feature author snack as shown. The feature getter also writes
 * state, since it counts qualifying launches in desktop_enter_times.
 */
package snackbar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import app.format.TextHelper;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public abstract class SnackBarStatusUtils {
    private static final String TAG = "SnackbarMsgUtils";

    /**
     * Returns true only for a MAIN-action launch while the author snack has not been shown,
     * message authorization has not succeeded and the desktop icon is disabled, and only from the
     * second such check on. desktop_enter_times defaults to 1, so the first qualifying call writes
     * 2 and returns false, and the next call reads 2 and returns true. From then on it keeps
     * returning true without incrementing further. A null activity or intent, a failed flag check
     * or any exception gives false.
     */
    public static boolean getFeatureAuthorSnackBarStatus(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            Intent intent = activity.getIntent();
            if (intent != null) {
                if (!TextUtils.equals("android.intent.action.MAIN", intent.getAction())) {
                    return false;
                }
                boolean booleanSpValue = SharedPrefUtils.getBooleanSpValue("feature_has_show_author_snack", false);
                boolean msgAuthorizationSuccess = getMsgAuthorizationSuccess();
                boolean isDesktopIconEnabled = BusinessAbilityHelper.isDesktopIconEnabled();
                ThemeLog.nof(TAG, "showDesktopMarkAuthor:" + booleanSpValue + ",msgSnackBarSuccess=" + msgAuthorizationSuccess);
                if (!booleanSpValue && !msgAuthorizationSuccess && !isDesktopIconEnabled) {
                    int intSPValue = SharedPrefUtils.getIntSPValue("desktop_enter_times", 1);
                    if (intSPValue >= 2) {
                        ThemeLog.nof(TAG, "showDesktopMarkAuthor: times=" + intSPValue);
                        return true;
                    }
                    SharedPrefUtils.putIntSPValue("desktop_enter_times", intSPValue + 1);
                    return false;
                }
            }
        } catch (Exception e) {
            TextHelper.logExceptionVerbose(e, new StringBuilder("getFeatureAuthorSnackBarStatus"), TAG);
        }
        return false;
    }

    public static boolean getMsgAuthorizationSuccess() {
        return SharedPrefUtils.getBooleanSpValue("msg_snack_author_success", false);
    }

    public static boolean getMsgSnackBarStatus() {
        // Returns true only when msg_show_snack, which defaults to true, is still set and
        // desktop_icon_switch_status, which defaults to false, is off.
        boolean booleanSpValue = SharedPrefUtils.getBooleanSpValue("msg_show_snack", true);
        boolean booleanSpValue2 = SharedPrefUtils.getBooleanSpValue("desktop_icon_switch_status", false);
        if (!booleanSpValue || booleanSpValue2) {
            return false;
        }
        return true;
    }

    public static void setDesktopAuthorizationSuccess() {
        // The desktop icon is enabled here only for users who fail the isNewUserAndAbove9 check,
        // but the toast and both flag writes always happen.
        if (!BusinessAbilityHelper.isNewUserAndAbove9()) {
            BusinessAbilityHelper.setDesktopIconEnabled(true);
        }
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.desktop_corner_mark_authorizated);
        SharedPrefUtils.putBooleanSPValue("msg_show_snack", false);
        SharedPrefUtils.putBooleanSPValue("feature_has_show_author_snack", true);
    }

    public static void setFeatureAuthorizationDelete() {
        // Writes the same flag as setFeatureAuthorizationShowed, so deleting and showing have the
        // same effect on getFeatureAuthorSnackBarStatus.
        SharedPrefUtils.putBooleanSPValue("feature_has_show_author_snack", true);
    }

    public static void setFeatureAuthorizationShowed() {
        SharedPrefUtils.putBooleanSPValue("feature_has_show_author_snack", true);
    }

    public static void setFeatureDiscountDelete() {
        SharedPrefUtils.putStringSPValue("ResDiscount", "");
    }

    public static void setFourceShowSplashStatus(boolean z) {
        SharedPrefUtils.putBooleanSPValue("splashForce", z);
    }

    public static void setMsgAuthorizationDelete() {
        SharedPrefUtils.putBooleanSPValue("msg_show_snack", false);
    }

    public static void setMsgAuthorizationSuccess() {
        SharedPrefUtils.putBooleanSPValue("msg_snack_author_success", true);
    }

    public static void setShowSplashStatus(boolean z) {
        SharedPrefUtils.putBooleanSPValue("isShowSplash", z);
    }
}
