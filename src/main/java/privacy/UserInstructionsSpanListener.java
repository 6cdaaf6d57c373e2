/*
 * Span click handler that opens a permission-usage dialog from the agreement text. On click it
 * inflates a custom layout, gives the title and the message the same typeface, and fills the
 * message with the read-phone permission introduction string. It then shows the dialog through the
 * dialog builder, with one dismissing positive button tinted by a system color derived from the
 * theme color.
 */
package privacy;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.internal.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.privacy.PrivacyServiceImpl;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.FontUtils;

import app.format.TextHelper;

public final class UserInstructionsSpanListener implements SpanClickListener {
    public final PrivacyServiceImpl service;
    public final Activity activity;

    public UserInstructionsSpanListener(PrivacyServiceImpl privacyServiceImpl, Activity activity, boolean flag) {
        service = privacyServiceImpl;
        this.activity = activity;
    }

    @Override
    public void onSpanClick(View view) {
        Activity activity = this.activity;
        // With a null activity, the click does nothing, because the view inflation and the dialog
        // both need it as their context.
        if (activity != null) {
            // Failures in inflating, looking up views or showing the dialog are caught and logged
            // with the PrivacyServiceImpl tag, so the click never throws.
            try {
                View inflate = View.inflate(activity, R.layout.permission_usage_vdialog_layout, null);
                Typeface hanYiTypeface = FontUtils.getHanYiTypeface(65, 0, true, true);
                TextView textView = (TextView) inflate.findViewById(R.id.read_phone_title);
                // The message id comes from the app's R, while the layout and title come from the
                // internal R; both views must exist in the inflated layout.
                TextView textView2 = (TextView) inflate.findViewById(com.evmerel.theme.R.id.read_phone_msg);
                textView.setTypeface(hanYiTypeface);
                textView2.setTypeface(hanYiTypeface);
                // The singleton is cast to the concrete helper to reach this string-id getter.
                textView2.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getReadPhonePermissionIntroductionStrId(false));
                int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.theme_color));
                // setPositiveButtonColor is called after show(), so the tint is applied to the
                // dialog that is already displayed.
                VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -1)
                        .setTitle(ThemeApp.getInstance().getResources().getString(R.string.permission_usage_introductions))
                        .setVigourCustomView(inflate)
                        .setPositiveButton(ThemeApp.getInstance().getResources().getString(R.string.dialog_goit_btn), new DismissClickListener())
                        .create().show().setPositiveButtonColor(os4SysColor);
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("showUserInstructionsNewDialog e:"), "PrivacyServiceImpl");
            }
        }
    }
}
