/*
 * Listens for the widget load-success broadcast and, when it arrives, sets the preview's
 * isPayPending flag and asks the preview to dismiss its dialog with a delay of 2000.
 */
package app.preview.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class LoadSuccessReceiver extends BroadcastReceiver {

    public final ResBasePreview preview;

    public LoadSuccessReceiver(ResBasePreview preview){
        this.preview = preview;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts matched by inLiteAndThemeInstall are ignored, and so is any broadcast while
        // clickApplyWidgetTime is 0.
        if (ThemeUtils.inLiteAndThemeInstall(intent) || preview.clickApplyWidgetTime == 0) {
            return;
        }

        final String action = intent.getAction();
        ThemeLog.d("ResBasePreview", "onReceive acition is " + action);
        if (TextUtils.equals(action, "com.vivo.effectengine.widget.action.loadsuccess")) {
            preview.isPayPending = true;
            preview.dismissDialogDelayed(2000L);
        }
    }
}
