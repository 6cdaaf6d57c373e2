/*
 * Handles a click on the notification: it opens a resource preview screen with the click's extras
 * and then clears the notification if the task is finished. The preview activity is the immersive
 * one or the standard one, as CommonUtils2 chooses. The helper is created on first use and kept in
 * a field for later broadcasts.
 */
package com.evmerel.theme.cpd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.cpd.CpdNotificationHelper;
import app.cpd.CpdUtils;

public class NotificationClickReceiver extends BroadcastReceiver {
    public static final String TAG = "NFClickReceiver";
    public CpdNotificationHelper notificationHelper;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        ThemeLog.d(TAG, "onReceive: 11111");
        if (intent == null) {
            return;
        }
        // Any other action is ignored.
        if (CpdUtils.notificationClickedKey.equals(intent.getAction())) {
            try {
                Bundle extras = intent.getExtras();
                // Which activity opens is decided fresh on each click.
                Intent intent2 = CommonUtils2.getInstance().goToImmersionPreview() ? new Intent(context, (Class<?>) ImmersionResPreviewActivity.class) : new Intent(context, (Class<?>) ResPreview.class);
                // Tells the preview screen that it was opened from this notification.
                intent2.putExtra("fromCpdNotification", true);
                // These three entries are removed before the extras are copied, so the preview
                // never receives them.
                if (extras.containsKey("listInfo")) {
                    extras.remove("listInfo");
                }
                if (extras.containsKey("pageListInfo")) {
                    extras.remove("pageListInfo");
                }
                if (extras.containsKey("gatherInfo")) {
                    extras.remove("gatherInfo");
                }
                intent2.putExtras(extras);
                intent2.addFlags(268435456);
                intent2.addFlags(67108864);
                context.startActivity(intent2);
            } catch (Exception e) {
                ThemeLog.e(TAG, "error is " + e.getMessage());
            }
            if (this.notificationHelper == null) {
                this.notificationHelper = new CpdNotificationHelper();
            }
            boolean cPDTaskFinishFlag = CpdUtils.getCPDTaskFinishFlag();
            ThemeLog.d(TAG, "onReceive: cpdTaskHasFinish = " + cPDTaskFinishFlag);
            // The notification is cancelled only when the task's finish flag is set; otherwise it
            // stays visible after the click.
            if (cPDTaskFinishFlag) {
                this.notificationHelper.cancelNotification();
            }
        }
    }
}
