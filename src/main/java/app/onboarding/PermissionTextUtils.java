/*
 * Builds the permission prompt with clickable parts. A format string is filled with the user
 * agreement and privacy policy titles and/or a permission usage introduction label. Each inserted
 * label is then found with indexOf and covered by a span. The two titles get link spans without
 * underline, and the introduction gets the caller's callback span unless the first permission was
 * already granted. A separate check reads an integer metadata flag from the system permission
 * controller package to decide whether permission reasons may be shown.
 */
package app.onboarding;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.URLSpanNoUnderline;
import com.evmerel.theme.utils.ThemeLog;

import text2.ConcatUtils;

public class PermissionTextUtils {

    public static boolean permissionReasonShown;

    /**
     * Delegates with isFirstPermissionGranted false, so the introduction always gets the callback
     * span.
     */
    public static SpannableString getSpannableString(Context context, TextView textView, String permissionStrResId,
                                                     boolean needUserInstruct, CallbackClickableSpan callbackClickableSpan) {
        return getSpannableString(context, textView, permissionStrResId, needUserInstruct, callbackClickableSpan, false);
    }

    public static SpannableString getSpannableString(Context context, TextView textView, String permissionStrResId,
                                                      boolean needUserInstruct, CallbackClickableSpan callbackClickableSpan, boolean isFirstPermissionGranted) {
        String permissionUsageIntroduction = context.getString(R.string.permission_usage_introductions);
        String userAgreement = "";
        String privacyPolicy = "";
        String permissionString = "";

        if (needUserInstruct) {
            userAgreement = context.getString(R.string.splash_permission_user_agreement);
            privacyPolicy = context.getString(R.string.splash_permission_dialog_privacy_policy_text);
            if (isFirstPermissionGranted) {
                // permissionStrResId is used as a format string, not as a resource id. Its
                // placeholders must match the argument count: two titles here, and two titles plus
                // the introduction in the other branch.
                permissionString = String.format(permissionStrResId, userAgreement, privacyPolicy);
            } else {
                permissionString = String.format(permissionStrResId, userAgreement, privacyPolicy, permissionUsageIntroduction);
            }
        } else {
            // Without user instructions, only the introduction label fills the format.
            permissionString = String.format(permissionStrResId, permissionUsageIntroduction);
        }
        if (textView != null) {
            int colorId = ThemeApp.getInstance().getColor(R.color.theme_color);
            int color = ThemeIconUtils.getOS4SysColor(3, 0, colorId);
            // A transparent highlight suppresses the press flash, and LinkMovementMethod is needed
            // for the spans to react to taps.
            textView.setHighlightColor(Color.parseColor("#00000000"));
            textView.setLinkTextColor(color);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        SpannableString result = new SpannableString(permissionString);
        if (needUserInstruct) {
            URLSpanNoUnderline span1 = new URLSpanNoUnderline("userinstructions://com.evmerel.theme.h5module");
            // indexOf matches the first occurrence of each title. If a title is absent from the
            // formatted text, the start is -1 and setSpan throws IndexOutOfBoundsException.
            result.setSpan(span1, permissionString.indexOf(userAgreement),
                    permissionString.indexOf(userAgreement) + userAgreement.length(),
                    0);

            URLSpanNoUnderline span2 = new URLSpanNoUnderline("themeprivacypolicy://com.evmerel.theme.h5module");
            result.setSpan(span2, permissionString.indexOf(privacyPolicy),
                    permissionString.indexOf(privacyPolicy) + privacyPolicy.length(),
                    0);
        }

        // The callback span covers the first occurrence of the introduction label, so the format
        // must contain that label whenever this runs.
        if (!isFirstPermissionGranted) {
            result.setSpan(callbackClickableSpan, permissionString.indexOf(permissionUsageIntroduction),
                    permissionString.indexOf(permissionUsageIntroduction) + permissionUsageIntroduction.length(),
                    0);
        }
        return result;
    }

    public static boolean isSupportShowPermReason(Context context) {
        boolean isSupport = false;
        try {
            // A missing package, or a package with no metadata, throws. The exception is caught
            // and false is returned.
            int value = context.getPackageManager().getApplicationInfo("com.android.permissioncontroller",
                    PackageManager.GET_META_DATA).metaData.getInt("vivo.support.show.permission.reason");
            ThemeLog.i("PermissionUtils", "get value is : " + value);
            // Only the value 1 turns the feature on; a missing key reads as 0.
            if (1 == value) {
                isSupport = true;
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("get exception is : "), "PermissionUtils");
        }
        return isSupport;
    }
}
