/*
 * Opens the font help web page through route navigation. It puts the help URL and the account's
 * open id and token on the intent as extras.
 */
package app.makefont.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import account2.VivoAccountManager;

public class MakeFontHelper {
    public static void gotoFontHelpHtml(Context context) {
        String str = JsonParserUtils.helpDocUrl;
        // Without a help URL nothing is opened and only a debug line is logged.
        if (TextUtils.isEmpty(str)) {
            ThemeLog.debug("MakeFontHelpMgr", "gotoFontHelpHtml fontHelpUrl null return.");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("loadUrl", str);

        VivoAccountManager accountStateManager = VivoAccountManager.getInstance();
        intent.putExtra("vvc_openid", accountStateManager.getAccountInfo("openid"));
        intent.putExtra("vvc_r", accountStateManager.getAccountInfo("vivotoken"));

        // Only an Activity context leads to navigation. With any other context, the intent is
        // built and then discarded.
        if (context instanceof Activity) {
            ExposeLogUtils.navigateWithParcelable("/h5module/ThemeHtmlActivity", "h5_module_activity_arouter_intent", intent);
        }
    }
}
