/*
 * Shows short and long toasts through two shared, lazily created Toast objects, reusing them
 * instead of creating a new one for each message. Repeats of the same text and extra within half a
 * toast's display time are dropped; the last text, extra and time are shared by both toasts. Calls
 * made off the main thread are posted to the app handler first. When asked, and when
 * DeviceTypeUtils.isOverseas() is false, the message is also spoken through the accessibility
 * helper. Most other methods just map a situation (network, comment, payment, apply result) to a
 * string resource and a toast.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.widget.ManageSpaceDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

import com.evmerel.theme.download.LogHelper;

public abstract class ToastUtils {
    /**
     * Created on the first long toast; resetToast leaves it in place.
     */
    public static Toast longToast;
    /**
     * Shared by the short and long paths, so a short toast with some text also throttles a long
     * toast of the same text, and the reverse.
     */
    public static String lastToastText;
    public static long lastToastTime;
    public static Toast toast;
    /**
     * Looked up once by reflection and then reused.
     */
    public static Method setToastRateLimitingMethod;
    /**
     * Compared together with the text when deciding whether a toast is a repeat; the overload at
     * the bottom passes an empty string, so in that case repeats are judged by text alone.
     */
    public static String lastToastExtra = "";

    /**
     * Must run on the main thread; the four-argument dispatcher below makes sure of that. The
     * first call creates and shows the toast. A different text or extra replaces the text and
     * shows it at once. The same pair is shown again only after half the display time has passed:
     * with the 3000 ms default, a repeat 1200 ms later is dropped and one 1600 ms later is shown.
     */
    public static void showToast(Context context, String message, String extraStr, boolean isSpeak) {
        try {
            long j = lastToastTime;
            long jCurrentTimeMillis = System.currentTimeMillis();
            if (toast == null) {
                // The null check is repeated inside the lock so that two racing callers cannot
                // both create a toast.
                synchronized (ToastUtils.class) {
                    if (toast == null) {
                        // The 0 is Toast.LENGTH_SHORT; the application context keeps the shared
                        // toast from holding an activity.
                        toast = Toast.makeText(context.getApplicationContext(), message, 0);
                        Toast toast2 = toast;
                        if (toast2 != null) {
                            toast2.show();
                        }
                        j = jCurrentTimeMillis;
                        lastToastTime = j;
                        lastToastText = message;
                        lastToastExtra = extraStr;
                    }
                }
            } else if (TextUtils.equals(message, lastToastText) && TextUtils.equals(extraStr, lastToastExtra)) {
                // The absolute difference keeps a system clock set backwards from blocking repeats
                // indefinitely.
                if (Math.abs(jCurrentTimeMillis - j) > getToastShowTime(toast) / 2) {
                    toast.setText(message);
                    Toast toast3 = toast;
                    if (toast3 != null) {
                        toast3.show();
                    }
                    lastToastTime = jCurrentTimeMillis;
                }
            } else {
                lastToastText = message;
                toast.setText(message);
                Toast toast4 = toast;
                if (toast4 != null) {
                    toast4.show();
                }
                lastToastTime = jCurrentTimeMillis;
                lastToastExtra = extraStr;
            }
            // Speech follows the visual toast, including when a repeat was throttled, because this
            // check is outside the branches.
            if (!DeviceTypeUtils.isOverseas() && isSpeak) {
                AccessibilityUtils2.speech(message, Toast.class);
            }
        } catch (Exception e) {
            // Any exception is handed to a logging helper with a "showToast error:" prefix and
            // swallowed, so callers never see a failure.
            androidx.profileinstaller.c_2.C(e, new StringBuilder("showToast error:"), "ih");
        }
    }

    /**
     * Long-duration twin of showToast (1 is Toast.LENGTH_LONG) with the same create, throttle and
     * replace steps on the separate longToast instance.
     */
    public static void showLongToast(Context context, String message, String extraStr, boolean isSpeak) {
        try {
            long j = lastToastTime;
            long jCurrentTimeMillis = System.currentTimeMillis();
            if (longToast == null) {
                synchronized (ToastUtils.class) {
                    if (longToast == null) {
                        longToast = Toast.makeText(context.getApplicationContext(), message, 1);
                        Toast toast2 = longToast;
                        if (toast2 != null) {
                            toast2.show();
                        }
                        j = jCurrentTimeMillis;
                        lastToastTime = j;
                        lastToastText = message;
                        lastToastExtra = extraStr;
                    }
                }
            } else if (TextUtils.equals(message, lastToastText) && TextUtils.equals(extraStr, lastToastExtra)) {
                if (jCurrentTimeMillis - j > getToastShowTime(toast) / 2) {
                    longToast.setText(message);
                    Toast toast3 = longToast;
                    if (toast3 != null) {
                        toast3.show();
                    }
                    lastToastTime = jCurrentTimeMillis;
                }
            } else {
                lastToastText = message;
                longToast.setText(message);
                Toast toast4 = longToast;
                if (toast4 != null) {
                    toast4.show();
                }
                lastToastTime = jCurrentTimeMillis;
                lastToastExtra = extraStr;
            }
            if (!DeviceTypeUtils.isOverseas() && isSpeak) {
                AccessibilityUtils2.speech(message, Toast.class);
            }
        } catch (Exception e) {
            androidx.profileinstaller.c_2.C(e, new StringBuilder("showLongToast error:"), "ih");
        }
    }

    /**
     * Returns 3000 ms unless every reflective step succeeds. Any exception, such as a missing
     * field or a null toast, is logged and the default is kept.
     */
    public static long getToastShowTime(Toast toast2) {
        long j = 3000;
        try {
            // Reads the hide timeout of the toast's window params through reflection
            Field declaredField = Toast.class.getDeclaredField("mTN");
            if (declaredField != null) {
                declaredField.setAccessible(true);
                Object obj = declaredField.get(toast2);
                Field declaredField2 = obj.getClass().getDeclaredField("mParams");
                declaredField2.setAccessible(true);
                Object obj2 = declaredField2.get(obj);
                Field declaredField3 = obj2.getClass().getDeclaredField("hideTimeoutMilliseconds");
                declaredField3.setAccessible(true);
                j = declaredField3.getLong(obj2);
            }
            ThemeLog.d("ih", "shortTime === " + j);
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("e === "), "ih");
        }
        return j;
    }

    /**
     * The next short toast builds a fresh Toast, and a zero time means the first repeat is not
     * throttled. The long toast and the last text stay as they are.
     */
    public static void resetToast() {
        toast = null;
        lastToastTime = 0L;
    }

    /**
     * Only on Android S or later. The method is found by name on NotificationManager, so obj must
     * be a NotificationManager instance. Lookup or invoke failures are logged and ignored.
     */
    public static void setToastRateLimitEnabled(Object obj, boolean z) {
        if (ThemeUtils.isAndroidSorLater()) {
            try {
                if (setToastRateLimitingMethod == null) {
                    setToastRateLimitingMethod = Class.forName("android.app.NotificationManager").getDeclaredMethod("setToastRateLimitingEnabled", Boolean.TYPE);
                }
                setToastRateLimitingMethod.invoke(obj, Boolean.valueOf(z));
            } catch (Exception e) {
                ThemeLog.d("ih", "setToastRateLimitEnabled err: ", e);
            }
        }
    }

    public static void showHaveNoCommentRightToast() {
        showToast(ThemeApp.getInstance(), R.string.download_before_write_comment);
    }

    public static void showPurchaseToastBeforWriteComent() {
        showToast(ThemeApp.getInstance(), R.string.purchase_before_write_comment);
    }

    public static void showPointHasInBlackList() {
        showToast(ThemeApp.getInstance(), R.string.sign_point_account_in_blacklist_str);
    }

    public static void showCommitCommentForbiddenToast() {
        showToast(ThemeApp.getInstance(), R.string.commit_comment_forbid_toast_text);
    }

    /**
     * An abnormal connection gets the network-anomaly text; otherwise the not-connected text is
     * shown.
     */
    public static void showCommitCommentFailedToast() {
        if (NetworkUtilities.isNetworkConnectAbnormal()) {
            showToast(ThemeApp.getInstance(), R.string.new_make_font_network_anomaly_toast);
        } else {
            showToast(ThemeApp.getInstance(), R.string.new_empty_network_not_connected_text);
        }
    }

    public static void showCheckRealNameStateToast() {
        showToast(ThemeApp.getInstance(), R.string.comment_realname_checkstate);
    }

    public static void showCommentContentInvalidToast() {
        showToast(ThemeApp.getInstance(), R.string.comment_content_invalid);
    }

    public static void showCommentContentMax() {
        showToast(ThemeApp.getInstance(), R.string.comment_content_length_max);
    }

    public static void showCommentScoreInvalidToast() {
        showToast(ThemeApp.getInstance(), R.string.comment_score_invalid);
    }

    public static void showSdcardNotAvilableToast() {
        showToast(ThemeApp.getInstance(), R.string.sdcard_absent);
    }

    /**
     * The toast is only a fallback, shown when showDialogInIqooSecure() returns false.
     */
    public static void showSdcardNotEnoughToast(Context context) {
        ManageSpaceDialog manageSpaceDialog = new ManageSpaceDialog(context);
        manageSpaceDialog.setDialogInfo(context.getResources().getString(R.string.download), ManageSpaceDialog.INTERNAL_STORAGE);
        if (!manageSpaceDialog.showDialogInIqooSecure()) {
            showToast(context, R.string.sdcard_not_enough);
        }
    }

    public static void showPayAuthorizeFailedToast() {
        showToast(ThemeApp.getInstance(), R.string.payment_authorize_fail_toast);
    }

    /**
     * Despite the name, this uses the short toast and picks between the anomaly and no-network
     * texts.
     */
    public static void showLongNetworkErrorToast() {
        if (NetworkUtilities.isNetworkConnectAbnormal()) {
            showToast(ThemeApp.getInstance(), R.string.new_make_font_network_anomaly_toast);
        } else {
            showToast(ThemeApp.getInstance(), R.string.make_font_network_not_toast);
        }
    }

    public static void showNoSubjectToast() {
        showToast(ThemeApp.getInstance(), R.string.no_subject_toast);
    }

    public static void showLoginInvalidToase() {
        // The string id comes from ThemeUtilsHelperImpl rather than a fixed resource.
        showToast(ThemeApp.getInstance(), ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLoginStatInvalidtoastStrId());
    }

    public static void showTaskPauseToast() {
        showToast(ThemeApp.getInstance(), ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSmallWindowTimePauseToastStrId());
    }

    public static void showRestoreThemeToast() {
        showToast(ThemeApp.getInstance(), R.string.restore_theme_toast_os_6_0);
    }

    public static void showPayOrderFailedToast() {
        showToast(ThemeApp.getInstance(), R.string.payment_creating_order_fail);
    }

    public static void showMobileConnectedToast() {
        showToast(ThemeApp.getInstance(), R.string.network_mobile_connected_toast);
    }

    /**
     * A null context is logged with the text and the toast is skipped; otherwise a short toast is
     * shown.
     */
    public static void showToast(Context context, String text, boolean isSpeak) {
        if (Objects.isNull(context)) {
            LogHelper.logWithPrefix("context is null: ", text, "ih");
            return;
        }
        showToast(context, text, false, isSpeak);
    }

    /**
     * The boolean selects a long toast, unlike the String overload whose boolean is isSpeak. The
     * text is always spoken, and context must be non-null because getString is called first.
     */
    public static void showToast(Context context, int REStringId, boolean isLong) {
        showToast(context, context.getString(REStringId), isLong, true);
    }

    /**
     * The installed version of appName is too old for the wallpaper's jump.
     */
    public static void showWallpaperJumpAppFail(Context context, String appName) {
        showToast(context, context.getString(R.string.wallpaper_app_jump_fail, appName));
    }

    /**
     * Short, spoken toast; context must be non-null.
     */
    public static void showToast(Context context, int REStringId) {
        showToast(context, context.getString(REStringId), false, true);
    }

    public static void showToast(Context context, String text) {
        if (Objects.isNull(context)) {
            LogHelper.logWithPrefix("context is null: ", text, "ih");
            return;
        }
        showToast(context, text, false, true);
    }

    /**
     * The view must be non-null; only its context is used.
     */
    public static void newRuleShowNetworkErrorSnackbar(View view) {
        ThemeLog.d("ih", "SnackbarTag newRuleShowNetworkErrorSnackbar: ");
        showToast(view.getContext(), R.string.new_empty_network_not_connected_text);
    }

    /** Like the other snackbar helpers here, shown as a toast; the view only supplies the context. */
    public static void showNetworkErrorSnackbar(View view) {
        showNetworkErrorToast();
    }

    public static void showNetworkError(View view) {
        showNetworkErrorToast();
    }

    public static void showNetworkUnable(View view) {
        showNetworkErrorToast();
    }

    public static void showMobileConnectedSnackbar(View view) {
        showMobileConnectedToast();
    }

    public static void showSnackbarWithView(View view, int resId) {
        showToast(view.getContext(), resId);
    }

    public static void showSnackbarWithText(View view, int resId) {
        showToast(view.getContext(), resId);
    }

    public static void showPayOrderFailedSnackbar(View view) {
        showToast(view.getContext(), R.string.payment_creating_order_fail);
    }

    /**
     * Type 4 maps to the font text and 5 to the unlock text; any other value, for example 1, maps
     * to the theme text.
     */
    public static void showResTryUseBoughtSnackbar(int i, View snackParent) {
        int i2 = R.string.tryuse_theme_bought_toast;
        if (i != 4) {
            if (i != 5) {
                i2 = R.string.tryuse_theme_bought_toast;
            } else {
                i2 = R.string.tryuse_unlock_bought_toast;
            }
        } else {
            i2 = R.string.tryuse_font_bought_toast;
        }
        showToast(snackParent.getContext(), i2);
    }

    public static void showNetworkErrorToast() {
        if (NetworkUtilities.isNetworkConnectAbnormal()) {
            showToast(ThemeApp.getInstance(), R.string.new_make_font_network_anomaly_toast);
        } else {
            showToast(ThemeApp.getInstance(), R.string.new_empty_network_not_connected_text);
        }
    }

    public static void showNetworkDisConnectToast() {
        ThemeLog.d("ih", "showNetworkDisConnectToast() called");
        showToast(ThemeApp.getInstance(), R.string.new_empty_network_not_connected_text);
    }

    /**
     * As showResTryUseBoughtSnackbar, with type 7 also mapped to a clock string id from
     * ThemeUtilsHelperImpl.
     */
    public static void showResTryUseBoughtToast(int resType) {
        int i = R.string.tryuse_theme_bought_toast;
        if (resType != 4) {
            if (resType != 5) {
                if (resType == 7) {
                    i = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getTryUseColckBoughtClockStrId();
                } else {
                    i = R.string.tryuse_theme_bought_toast;
                }
            } else {
                i = R.string.tryuse_unlock_bought_toast;
            }
        } else {
            i = R.string.tryuse_font_bought_toast;
        }
        showToast(ThemeApp.getInstance(), i);
    }

    public static void showToast(Context context, String text, boolean isLong, boolean isSpeak) {
        // Off the main thread, a ToastRunnable holding the same four arguments is posted to
        // ThemeApp's handler, and no Toast is touched here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThemeApp.getInstance().getHandler().post(new ToastRunnable(context, text, isLong, isSpeak));
        } else if (isLong) {
            showLongToast(context, text, "", isSpeak);
        } else {
            showToast(context, text, "", isSpeak);
        }
    }

    public static void showWaitToDownloadToast() {
        showToast(ThemeApp.getInstance(), R.string.wait_to_download);
    }

    public static void showToastByApplyResult(ResApplyManager.Result result) {
        if (result == ResApplyManager.Result.SUCCESS) {
            ThemeLog.d("RomDevTestTheme", "apply success");
            // The true is the isLong flag, so a successful apply shows the long toast, while
            // showApplySuccessToast uses the short one.
            showToast(ThemeApp.getInstance(), R.string.toast_apply_success_new, true);
        } else if (result == ResApplyManager.Result.FAILED) {
            ThemeLog.d("RomDevTestTheme", "apply failed");
            showApplyFailedToast();
        } else if (result == ResApplyManager.Result.NO_FILE) {
            ThemeLog.d("RomDevTestTheme", "no file");
            showFileNotFindToast();
        }
    }

    public static void showApplyFailedToast() {
        showToast(ThemeApp.getInstance(), R.string.toast_apply_fail);
    }

    public static void showFileNotFindToast() {
        showToast(ThemeApp.getInstance(), R.string.install_file_not_find);
    }

    public static void showDeleteFileNotFindToast() {
        showToast(ThemeApp.getInstance(), R.string.delete_file_not_find);
    }

    public static void showApplySuccessToast() {
        showToast(ThemeApp.getInstance(), R.string.toast_apply_success_new, false);
    }

    public static void showApplyVideoRingToast(boolean isApplyhWallpaperSuccess) {
        // The helper's video-ring text is the default; a successful wallpaper apply switches to
        // the generic success text.
        int videoApplySuccessStrId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getVideoApplySuccessStrId();
        if (isApplyhWallpaperSuccess) {
            videoApplySuccessStrId = R.string.toast_apply_success_new;
        }
        showToast(ThemeApp.getInstance(), videoApplySuccessStrId);
    }

    public static void showWallPaperApplyToast(boolean isApplyhWallpaperSuccess) {
        if (isApplyhWallpaperSuccess) {
            showApplySuccessToast();
        } else {
            showApplyFailedToast();
        }
    }

    public static void showTryApplySuccessToast() {
        showToast(ThemeApp.getInstance(), R.string.successful_trial_new, false);
    }

    public static void showWallpaperCropApplySuccessToast() {
        showToast(ThemeApp.getInstance(), R.string.toast_apply_success_new, false);
    }

    /**
     * Only the short toast is cancelled; a showing long toast stays on screen.
     */
    public static void cancelToast() {
        Toast toast2 = toast;
        if (toast2 != null) {
            toast2.cancel();
        }
    }
}
