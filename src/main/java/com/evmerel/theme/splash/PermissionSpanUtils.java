/*
 * Builds the clickable agreement and permission text for a TextView. It formats a pattern supplied
 * by the caller with localized labels, sets up the view for link touches through
 * LinkMovementMethod and a SpanTouchListener, and attaches PressableClickSpan links in a color
 * taken from the system. isSupportShowPermReason reads an integer flag from the permission
 * controller's metadata.
 */
package com.evmerel.theme.splash;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VThemeIconUtils;

import app.log.ExceptionLogUtils;

public abstract class PermissionSpanUtils {
    public static boolean enabled;

    /**
     * Delegates with onlyTest false, so the permission-usage label is formatted into the text and
     * made clickable.
     */
    public static SpannableString getSpannableString(Context context, TextView textView, String str, boolean z, CallbackClickableSpan callbackClickableSpan) {
        return getSpannableString(context, textView, str, z, callbackClickableSpan, false);
    }

    public static SpannableString getSpannableString(Context context, TextView textView, String str, boolean z, CallbackClickableSpan callbackClickableSpan, boolean onlyTest) {
        String str2;
        String string = context.getString(R.string.permission_usage_introductions);
        String str3 = "";
        String str4 = str3;
        // With z set, the pattern receives the agreement label and the privacy label first and,
        // unless onlyTest is set, the usage label third; without z, the usage label is its only
        // argument.
        if (z) {
            String string2 = context.getString(R.string.theme_service_agreement_os_6_0);
            String string3 = context.getString(R.string.splash_permission_dialog_privacy_policy_text_os_6_0);
            if (onlyTest) {
                str2 = String.format(str, string2, string3);
            } else {
                str2 = String.format(str, string2, string3, string);
            }
            // The labels are kept so their positions in the formatted text can be found; they stay
            // empty when z is false.
            str3 = string2;
            str4 = string3;
        } else {
            str2 = String.format(str, string);
        }
        int os4SysColor = ThemeIconUtils.getOS4SysColor(isPrimaryBlack() ? 3 : 2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
        // A null TextView still yields the string; only the view setup is skipped.
        if (textView != null) {
            // A transparent highlight keeps the selection that SpanTouchListener sets over a
            // pressed link from showing.
            textView.setHighlightColor(Color.parseColor("#00000000"));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            SpanTouchListener spanTouchListener = new SpanTouchListener();
            spanTouchListener.touchActive = false;
            textView.setOnTouchListener(spanTouchListener);
        }
        SpannableString spannableString = new SpannableString(str2);
        try {
            if (z) {
                // Each label's first occurrence gets a link; if a label is missing from the text,
                // its index is -1, setSpan throws, and the catch logs the error and keeps the
                // spans already set.
                spannableString.setSpan(new PermissionUtils.PressableClickSpan("userinstructions://com.evmerel.theme.h5module", os4SysColor), str2.indexOf(str3), str2.indexOf(str3) + str3.length(), 0);
                spannableString.setSpan(new PermissionUtils.PressableClickSpan("themeprivacypolicy://com.evmerel.theme.h5module", os4SysColor), str2.indexOf(str4), str2.indexOf(str4) + str4.length(), 0);
            }
            if (!onlyTest) {
                if (string == null || string.isEmpty()) {
                    ThemeLog.w("PermissionUtils", "permissionUsage is null or empty");
                } else {
                    // Example: in a text of length 40, a label of length 6 found at 30 spans 30 to
                    // 36, which passes the bound check.
                    int indexOf = str2.indexOf(string);
                    int length = indexOf + string.length();
                    if (indexOf >= 0) {
                        if (length <= str2.length()) {
                            spannableString.setSpan(callbackClickableSpan, indexOf, length, 0);
                            // SpanTouchListener looks up only PressableClickSpan, so this second
                            // span on the same range is what gives the callback link a pressed
                            // state.
                            spannableString.setSpan(new PermissionUtils.PressableClickSpan("", os4SysColor), indexOf, length, 0);
                        } else {
                            ThemeLog.w("PermissionUtils", "End index out of bounds: " + length + " for string length " + str2.length());
                        }
                    }
                }
            }
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("getSpannableString  err: ", e, "PermissionUtils");
        }
        return spannableString;
    }

    public static boolean isPrimaryBlack() {
        int[] systemColorList = VThemeIconUtils.getSystemColorList();
        return systemColorList != null && systemColorList[1] == -1;
    }

    public static boolean isSupportShowPermReason(Context context) {
        boolean z = false;
        try {
            // Flag 128 asks for metaData, and only the value 1 returns true; a missing key reads
            // as 0, and any exception is logged and yields false.
            int i = context.getPackageManager().getApplicationInfo("com.android.permissioncontroller", 128).metaData
                    .getInt("vivo.support.show.permission.reason");
            ThemeLog.i("PermissionUtils", "get value is : " + i);
            if (i == 1) {
                z = true;
            }
        } catch (Exception e) {
            ExceptionLogUtils.logException(e, new StringBuilder("get exception is : "), "PermissionUtils");
        }
        return z;
    }
}
