/*
 * On dismissal of the decoration guide popup, records on the editor activity that the tips were
 * shown, then logs the dismissal under the button's tag.
 */
package com.evmerel.theme.themeEditer.widget;

import android.content.Context;
import android.widget.PopupWindow;

import com.evmerel.theme.themeEditer.view.ThemeEditerActivity;
import com.evmerel.theme.utils.ThemeLog;

public final class DecorationGuideDismissListener implements PopupWindow.OnDismissListener {
    public final BottomRoundButton button;
    public final Context context;
    
    public DecorationGuideDismissListener(Context context, BottomRoundButton button) {
        this.context = context;
        this.button = button;
    }

    @Override
    public final void onDismiss() {
        Context context = this.context;
        // Only a ThemeEditerActivity context records the shown flag. Any other context type skips
        // it, but the log line still runs.
        if (context instanceof ThemeEditerActivity) {
            ((ThemeEditerActivity) context).maskDecorationNewGuideTipsShowed();
        }
        ThemeLog.d(button.getLogTag(), "dismissDecorationNewGuideLorvoVio");
    }
}
