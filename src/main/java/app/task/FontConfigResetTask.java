/*
 * Resets the font setting: it reports a font configuration change with false to the apply helper,
 * stores font type 0 globally, then clears the recorded in-use font name.
 */
package app.task;

import android.content.Context;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;

public final class FontConfigResetTask implements Runnable {
    public final Context context;

    public FontConfigResetTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ApplyThemeHelper.getInstance().fontConfigChanged(false, context);
        // A positive current user id takes the overload with an extra trailing 0.
        if (ThemeConstants.CURRENT_USER_ID > 0) {
            GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), 0L, 0);
        } else {
            GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), 0L);
        }
        ThemeUtils.setUseringFontName(context, "", "");
    }
}
