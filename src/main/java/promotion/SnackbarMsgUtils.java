/*
 * Holds the preference flags behind several prompts: a push permission prompt, a desktop icon
 * authorization prompt, the resource discount prompt and a splash screen. Each getter combines
 * stored booleans into one show-or-hide answer, and the authorization getters also consult
 * PushMsgUtils.isDesktopIconEnabled. The setters write the flags that make those answers false.
 * getFeatureAuthorSnackBarStatus also counts eligible launches under "desktop_enter_times" and
 * answers true only from the second counted launch on.
 */
package promotion;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;

import msgbox.PushMsgUtils;

import text2.ConcatUtils;

/**
 * 推送提示权限弹窗
 */
public class SnackbarMsgUtils {
    /**
     * 获取开启消息推送权限提示弹窗的状态
     */
    public static boolean getMsgSnackBarStatus() {
        // 默认都需要展示提示
        boolean defaultValue = SharedPrefUtils.getBooleanSpValue("msg_show_snack", true);
        // Once the desktop icon is enabled, the prompt stays hidden whatever the stored flag says.
        boolean isDesktopIconEnabled = PushMsgUtils.isDesktopIconEnabled();
        return defaultValue && !isDesktopIconEnabled;
    }

    /**
     * 取消弹窗展示
     */
    public static void setMsgAuthorizationDelete() {
        SharedPrefUtils.putBooleanSPValue("msg_show_snack", false);
    }

    /**
     * 获取推送授权通知栏
     */
    public static boolean getMsgAuthorizationSuccess() {
        // 默认都需要展示提示
        boolean defaultValue = SharedPrefUtils.getBooleanSpValue("msg_snack_author_success", false);
        return defaultValue;
    }

    /**
     * 成功授权通知栏
     */
    public static void setMsgAuthorizationSuccess() {
        SharedPrefUtils.putBooleanSPValue("msg_snack_author_success", true);
    }

    /**
     * 成功授权，取消授权弹窗
     */
    public static void setDesktopAuthorizationSuccess() {
        // The icon flag is set only when isNewUserAndAbove9 is false. Otherwise only the toast and
        // the two prompt flags change.
        if(!PushMsgUtils.isNewUserAndAbove9()){
            PushMsgUtils.setDesktopIconEnabled(true);
        }
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.desktop_corner_mark_authorizated);
        // Hides both prompts: the push permission prompt through "msg_show_snack" and the feature
        // authorization prompt through "feature_has_show_author_snack".
        SharedPrefUtils.putBooleanSPValue("msg_show_snack", false);
        SharedPrefUtils.putBooleanSPValue("feature_has_show_author_snack", true);
    }

    /**
     * 获取授权图标提醒状态
     */
    public static boolean getFeatureAuthorSnackBarStatus(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            Intent intent = activity.getIntent();
            if (intent == null) {
                return false;
            }
            // Only a launch through ACTION_MAIN counts, so opening from any other intent neither
            // shows the prompt nor advances the counter.
            if (!TextUtils.equals(Intent.ACTION_MAIN, intent.getAction())) {
                return false;
            }
            // 默认都需要展示提示
            boolean defaultValue = SharedPrefUtils.getBooleanSpValue("feature_has_show_author_snack", false);
            boolean snackSuccess = getMsgAuthorizationSuccess();
            boolean isDesktopIconEnabled = PushMsgUtils.isDesktopIconEnabled();

            ThemeLog.d("SnackbarMsgUtils", "showDesktopMarkAuthor:" + defaultValue + ",msgSnackBarSuccess=" + snackSuccess);
            // If the prompt was dismissed or shown, push was authorized, or the icon is enabled,
            // the method returns before the counter is read, so the counter stops moving.
            if (defaultValue) {
                return false;
            }
            if (snackSuccess || isDesktopIconEnabled) {
                return false;
            }
            // The default of 1 makes the first eligible launch store 2 and return false. The next
            // eligible launch reads 2 and returns true, and the counter is not raised again after
            // that.
            int times = SharedPrefUtils.getIntSPValue("desktop_enter_times", 1);
            if (times >= 2) {
                ThemeLog.d("SnackbarMsgUtils", "showDesktopMarkAuthor: times=" + times);
                return true;
            }
            SharedPrefUtils.putIntSPValue("desktop_enter_times", times + 1);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.n(e, ConcatUtils.newBuilderWith("getFeatureAuthorSnackBarStatus"), "SnackbarMsgUtils");
        }
        return false;
    }

    /**
     * 取消展示特性授权提示弹窗
     */
    public static void setFeatureAuthorizationDelete() {
        // Writes the same flag as setFeatureAuthorizationShowed, so dismissing the prompt and
        // showing it both stop it from being offered again.
        SharedPrefUtils.putBooleanSPValue("feature_has_show_author_snack", true);
    }

    /**
     * 成功展示特性授权提示弹窗
     */
    public static void setFeatureAuthorizationShowed() {
        SharedPrefUtils.putBooleanSPValue("feature_has_show_author_snack", true);
    }

    /**
     * 取消资源折扣弹窗
     */
    public static void setFeatureDiscountDelete() {
        // Overwrites the text saved by RecommendDiscountUtils.parseRecommendDiscountInfo instead
        // of removing the key.
        SharedPrefUtils.putStringSPValue("ResDiscount", "");
    }

    public static Boolean getSplashStatus() {
        boolean isShowSplash = SharedPrefUtils.getBooleanSpValue("isShowSplash", false);
        boolean splashForce = SharedPrefUtils.getBooleanSpValue("splashForce", false);
        ThemeLog.i("SnackbarMsgUtils", "getSplashStatus: isShowSplash == "+isShowSplash+"   splashForce == "+splashForce);
        // A set force flag hides the splash even when isShowSplash is true. Both default to false,
        // so nothing shows until setShowSplashStatus(true) is called.
        return isShowSplash && !splashForce;
    }

    public static void setShowSplashStatus(boolean showSplash) {
        SharedPrefUtils.putBooleanSPValue("isShowSplash", showSplash);
    }

    public static void setFourceShowSplashStatus(boolean showSplash) {
        SharedPrefUtils.putBooleanSPValue("splashForce", showSplash);
    }
}
