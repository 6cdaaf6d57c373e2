/*
 * Builds the text of a consent dialog as a SpannableString and makes parts of it clickable. The
 * dialog text comes from a format string filled with the lite app name and localized fragments.
 * When protocol links are shown, the user-agreement and privacy-policy fragments open their pages
 * through ARouter. The usage-introduction fragment always gets the span passed in by the caller.
 * If a TextView is given, it is set up so these spans respond to taps.
 */
package app.privacy;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.internal.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.splash.CallbackClickableSpan;

public class PrivacySpannableUtils {
  /**
   * The format must take four arguments when showProtocol is true (name, agreement, policy, usage)
   * and two otherwise (name, usage). Every fragment that gets a span must appear in the formatted
   * text, because indexOf returning -1 makes setSpan throw.
   */
  public static SpannableString getSpannableString(Context context, TextView tv, String dialogMsgFormat, boolean showProtocol, final CallbackClickableSpan agreeComplianceLite) {
    String userAgreement = "";
    String privacyPolicy = "";
    String personaliseUsage = context.getString(R.string.permission_usage_introductions);
    String dialogMsg;
    if (showProtocol) {
      userAgreement = context.getString(R.string.personalise_splash_permission_user_agreement, context.getString(R.string.lite_name));
      privacyPolicy = context.getString(R.string.personalise_splash_permission_dialog_privacy_policy_text, context.getString(R.string.lite_name));
      dialogMsg = String.format(dialogMsgFormat, context.getString(R.string.lite_name), userAgreement, privacyPolicy, personaliseUsage);
    } else {
      dialogMsg = String.format(dialogMsgFormat, context.getString(R.string.lite_name), personaliseUsage);
    }
    if (tv != null) {
      int themeColor = ThemeIconUtils.getOS4SysColor(3, 0, ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.theme_color));
      // A fully transparent highlight, so a tapped link shows no background box.
      tv.setHighlightColor(Color.parseColor("#00000000"));
      tv.setLinkTextColor(themeColor);
      tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
    SpannableString msp = new SpannableString(dialogMsg);
    if (showProtocol) {
      CallbackClickableSpan callbackUser = new CallbackClickableSpan(null) {
        @Override
        public void onClick(@NonNull View widget) {
          ARouter.getInstance().build("/h5module/UserInstructionsActivity").navigation();
        }
      };
      // Spans cover the first occurrence of each fragment. For example, a 10-character agreement
      // fragment found at index 25 spans 25 to 35.
      msp.setSpan(callbackUser, dialogMsg.indexOf(userAgreement), dialogMsg.indexOf(userAgreement) + userAgreement.length(), 0);
      CallbackClickableSpan callbackPrivacy = new CallbackClickableSpan(null) {
        @Override
        public void onClick(@NonNull View widget) {
          ARouter.getInstance().build("/h5module/PrivacyPolicyActivity").navigation();
        }
      };
      msp.setSpan(callbackPrivacy, dialogMsg.indexOf(privacyPolicy), dialogMsg.indexOf(privacyPolicy) + privacyPolicy.length(), 0);
    }
    msp.setSpan(agreeComplianceLite, dialogMsg.indexOf(personaliseUsage), dialogMsg.indexOf(personaliseUsage) + personaliseUsage.length(), 0);
    return msp;
  }
}
