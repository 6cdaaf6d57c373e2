package app.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.evmerel.theme.ThemeApp;

/**
 * A reference to a resource: an asset of a context (context, type, assetName, mode), an animation
 * resource (resId), an engine with its pool, or the download notification of a named item, which
 * updateProgress keeps current.
 */
public class ResourceRef {
    public static final int NOTIFICATION_ID = 101;
    private static final String CHANNEL_ID = "res_download";

    public Object context;
    public int type;
    public Object assetName;
    public int mode;
    public int resId;
    public Object engine;
    public Object pool;
    public String name;
    public Object notificationManager;

    public ResourceRef(Object context, int type, Object assetName, int mode) {
        this.context = context;
        this.type = type;
        this.assetName = assetName;
        this.mode = mode;
    }

    public ResourceRef(int resId) {
        this.resId = resId;
    }

    public ResourceRef(Object engine, Object pool) {
        this.engine = engine;
        this.pool = pool;
    }

    /** The download notification of the item called name. */
    public ResourceRef(String name) {
        this.name = name;
        this.context = ThemeApp.getInstance();
        this.notificationManager = ThemeApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Shows the download progress, given in percent (100 is done). */
    public void updateProgress(int progress) {
        NotificationManager manager = (NotificationManager) notificationManager;
        if (manager == null) {
            return;
        }
        Context ctx = (Context) context;
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
        int percent = Math.max(0, Math.min(100, progress));
        Notification notification = new Notification.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(name)
                .setProgress(100, percent, false)
                .setOnlyAlertOnce(true)
                .setOngoing(percent < 100)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
