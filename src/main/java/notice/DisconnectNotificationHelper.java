package notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evmerel.theme.R;
import com.evmerel.theme.download.facadeinterface.RealSystemFacade;

/**
 * The notice shown while downloads wait for a network: posted when losing the network paused
 * them, cleared when they resume. A tap sends ACTION_DISCONNECT_NOTI, which DownloadReceiver
 * answers by clearing the notice and opening the store.
 */
public final class DisconnectNotificationHelper {
    /** Not a multiple of ten, so it never meets a download's own notification id (row id * 10). */
    public static final int NOTIFICATION_ID = 100121;

    private DisconnectNotificationHelper() {
    }

    public static void showDisconnectNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Intent intent = new Intent("com.evmerel.theme.ACTION_DISCONNECT_NOTI");
        intent.setPackage(context.getPackageName());
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The suspended-download channel, which LocaleService creates.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, "dm_chanel_suspend") : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.downloading_pause))
                .setContentText(context.getString(R.string.no_network_connection))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void hideDisconnectNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    /** Clears the notifications of every unfinished download. */
    public static void cancelAllNotifications(Context context) {
        new RealSystemFacade(context).cancelAllNotifications();
    }
}
