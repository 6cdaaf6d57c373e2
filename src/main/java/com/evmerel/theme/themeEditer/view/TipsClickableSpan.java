/*
 * Clickable text span in a tips dialog: a tap opens a tips page through the WelveTia SDK and then
 * dismisses the dialog, and drawing removes the underline and sets the link color.
 */
package com.evmerel.theme.themeEditer.view;

import android.annotation.NonNull;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.themeEditer.R;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.vivo.welvetia.WelveTiaSdk;

public final class TipsClickableSpan extends ClickableSpan {
    public final Context context;
    public final VDialogToolUtils dialogUtils;

    public TipsClickableSpan(Context context, VDialogToolUtils dialogUtils) {
        this.context = context;
        this.dialogUtils = dialogUtils;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The second argument is 2 when widget depth is supported and 1 otherwise; the last two
        // arguments are true in both cases.
        if (ThemeUtils.isSupportWidgetDepth()) {
            WelveTiaSdk.getInstance().jumpToTips(context, 2, true, true);
        } else {
            WelveTiaSdk.getInstance().jumpToTips(context, 1, true, true);
        }
        // The dialog is dismissed only after the jump call returns.
        dialogUtils.dismiss();
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);

        // Overseas devices with Material You enabled take the dynamic palette color; all others
        // take the color from getOS4SysColor, which receives the theme blue as its third argument.
        if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(ThemeApp.getInstance())) {
            textPaint.setColor(ThemeApp.getInstance().getColor(R.color.material_dynamic_color_p40));
        } else {
            textPaint.setColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_blue_color)));
        }
    }
}
