/*
 * Posts and clears one notification reporting that an item has been installed, using a single
 * fixed ID for both. Tapping it broadcasts an explicit intent to NotificationClickReceiver,
 * carrying the caller's click extras plus the resource type and item. The context and notification
 * manager come from the application instance when the object is constructed.
 */
package app.cpd;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cpd.NotificationClickReceiver;
import com.evmerel.theme.download.NotificationUtils;
import com.evmerel.theme.utils.NotificationBuilderFactory;

public class CpdNotifier {

    public NotificationManager notificationManager = null;
    public Context context = null;

    /**
     * If the system service lookup yields null, both public methods later return without doing
     * anything.
     */
    public CpdNotifier() {
        context = ThemeApp.getInstance();
        notificationManager = (NotificationManager) ThemeApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds the localized text from the item's name, wraps the click intent in a broadcast
     * PendingIntent, then replaces any earlier notification with the same ID.
     */
    public void buildAndSendNotification(ThemeItem themeItem, int resType, Intent clickIntent) {
        if (notificationManager == null || themeItem == null) {
            return;
        }

        String themeName = themeItem.getName();
        // An empty name and the literal string "null" are both blanked, so neither appears in the
        // formatted text.
        if (TextUtils.isEmpty(themeName) || TextUtils.equals(themeName, "null")) {
            themeName = "";
        }
        String ntfCtontent = ThemeApp.getInstance().getResources().getString(R.string.res_cpd_get_been_installed, themeName);
        // Every "[]" left in the formatted text is removed.
        if (ntfCtontent.contains("[]")) {
            ntfCtontent = ntfCtontent.replace("[]", "");
        }
        // for notification click
         Intent intent = new Intent(context, NotificationClickReceiver.class);
         // The caller's extras are copied first, so the resType and themeItem put below overwrite
         // any keys with the same names.
         intent.putExtras(clickIntent);
         intent.setAction(CpdUtils.notificationClickedKey);
         intent.putExtra("resType", resType);
         intent.putExtra("themeItem", themeItem);
        // Setting both the package and the component pins the broadcast to this app's receiver.
        intent.setPackage(context.getPackageName());
        ComponentName cn = new ComponentName(context, NotificationClickReceiver.class);
        intent.setComponent(cn);

        // Request code 100123 matches the notification ID. FLAG_UPDATE_CURRENT makes a reused
        // PendingIntent take the new extras, and FLAG_IMMUTABLE keeps the sender from changing
        // them.
        PendingIntent pendindIntent = PendingIntent.getBroadcast(context, 100123, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = NotificationBuilderFactory.createNotifiBuilder(context);

        // If there is no builder, nothing is posted and any notification already shown stays.
        if (builder != null) {
            // icon[0] is the small icon. A second entry greater than -1 is passed on through the
            // extras bundle. Auto-cancel is off, so tapping doesn't remove the notification.
            int[] icon = NotificationUtils.getUpgradeNewVersionIcon();
            builder.setSmallIcon(icon[0]).setWhen(System.currentTimeMillis())
                    .setContentText(ntfCtontent).setAutoCancel(false).setContentIntent(pendindIntent);
            if (icon.length > 1 && icon[1] > -1) {
                Bundle bundle = new Bundle();
                bundle.putInt(NotificationUtils.BUNDLE_KEY_NOTIFY_ICON, icon[1]);
                builder.setExtras(bundle);
            }

            Notification ntf = builder.build();
            // Cancelling first removes the earlier notification with this ID, so the new one is
            // posted again rather than only updated.
            notificationManager.cancel(100123);
            notificationManager.notify(100123, ntf);
        }
    }

    /**
     * Removes the notification posted by buildAndSendNotification, using the same ID.
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(100123);
        }
    }
}
