/*
 * Opens the font-making help page in an in-app web activity through ARouter. The Intent carries
 * the URL from JsonParserUtils.helpDocUrl plus the account's openid and token as extras.
 */
package app.font.handwriting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import app.account.BusinessAbilityHelper;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

public abstract class MakeFontHelpMgr {
    /**
     * gotoFontHelpHtml - open font make help page
     *
     * @param context
     */
    public static void gotoFontHelpHtml(Context context) {

        String fontHelpUrl = JsonParserUtils.helpDocUrl;
        // With no URL there is nothing to load, so it logs and returns without building an intent.
        if (TextUtils.isEmpty(fontHelpUrl)) {
            ThemeLog.d("MakeFontHelpMgr", "gotoFontHelpHtml fontHelpUrl null return.");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("loadUrl", fontHelpUrl);
        intent.putExtra("vvc_openid", BusinessAbilityHelper.getAccountInfo("openid"));
        intent.putExtra("vvc_r", BusinessAbilityHelper.getAccountInfo("vivotoken"));
        // Navigation happens only for an Activity context. Any other context builds the intent and
        // then drops it.
        if (context instanceof Activity) {
            ARouter.getInstance().build("/h5module/ThemeHtmlActivity").withParcelable("h5_module_activity_arouter_intent", intent).navigation();
        }
    }
}
