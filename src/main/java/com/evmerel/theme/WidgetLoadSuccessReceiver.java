package com.evmerel.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * The effect engine reports that an added widget has loaded. Once an add was started (widgetAddTime
 * set), the "added" toast is armed and the adding dialog is dismissed, but not before it has been
 * up for 2000 ms.
 */
public final class WidgetLoadSuccessReceiver extends BroadcastReceiver {
    public final ImmersionResPreviewOnline preview;

    public WidgetLoadSuccessReceiver(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent) || preview.widgetAddTime == 0L) {
            return;
        }
        ThemeLog.d("ImmersionResPreviewOnline", "onReceive acition is " + intent.getAction());
        if (TextUtils.equals(intent.getAction(), "com.vivo.effectengine.widget.action.loadsuccess") && preview.handler != null) {
            preview.showAddedToast = true;
            long shown = Math.abs(System.currentTimeMillis() - preview.widgetAddTime);
            preview.handler.postDelayed(preview.dismissRunnable, shown >= 2000L ? 0L : 2000L - shown);
        }
    }
}
