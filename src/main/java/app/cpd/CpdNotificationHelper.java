/*
 * Posts and removes the single notification that tells the user a CPD app was installed. The text
 * comes from a string resource filled with the item name. Tapping it sends a broadcast to
 * NotificationClickReceiver carrying the caller's intent extras, the resource type and the item.
 * Id 100123 is used both to post and to cancel, so a new post replaces the old one.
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
import com.evmerel.theme.download.utils.NotificationUtils;
import com.evmerel.theme.rich.cpd.NotificationClickReceiver;
import com.evmerel.theme.utils.NotificationChannelUtils;

public final class CpdNotificationHelper {
    public ThemeApp themeApp = null;
    public NotificationManager notificationManager = null;

    public CpdNotificationHelper() {
        this.themeApp = ThemeApp.getInstance();
        // The manager is checked before use in both methods, so a missing service makes them do
        // nothing.
        this.notificationManager = (NotificationManager) ThemeApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 构造并发送通知栏消息
     */
    public void buildAndSendNotification(final ThemeItem item, final int resType, final Intent notificationIntent) {
        if (null == this.notificationManager) {
            return;
        }

        if (null == item) {
            return;
        }

        String cpdName = item.getName();
        // A missing name or the literal text "null" becomes empty so it is not shown in the
        // message.
        if (TextUtils.isEmpty(cpdName) || TextUtils.equals(cpdName, "null")) {
            cpdName = "";
        }

        String msg = ThemeApp.getInstance().getResources().getString(R.string.res_cpd_get_been_installed, cpdName);

        // Strips any empty bracket pair left in the formatted text.
        if (msg.contains("[]")) {
            msg = msg.replace("[]", "");
        }

        Context context = themeApp;
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        // The caller's extras are copied first, so the action, resType and themeItem set next
        // override keys of the same name.
        intent.putExtras(notificationIntent);
        intent.setAction(CpdUtils.notificationClickedKey);
        intent.putExtra("resType", resType);
        intent.putExtra("themeItem", item);
        intent.setPackage(context.getPackageName());
        // The explicit package and component address the broadcast to this app's receiver only.
        intent.setComponent(new ComponentName(context
                , com.evmerel.theme.rich.cpd.NotificationClickReceiver.class));

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                100123, intent, 201326592);

        Notification.Builder notificationBuilder = NotificationChannelUtils.createNotifiBuilder(context);
        if (null == notificationBuilder) {
            return;
        }

        int[] ints = NotificationUtils.getUpgradeNewVersionIcon();
        // The first icon entry is the small icon. Auto-cancel is off, so the notification stays
        // after a tap until cancelNotification or the next post removes it.
        notificationBuilder.setSmallIcon(ints[0])
                .setWhen(System.currentTimeMillis())
                .setContentText(msg)
                .setAutoCancel(false)
                .setContentIntent(pendingIntent);

        // 设置摘要通知小图标ID
        if (ints.length > 1 && ints[1] > -1 && NotificationUtils.isNeedUseVivoSummaryIconRes()) {
            Bundle bundle = new Bundle();
            bundle.putInt(NotificationUtils.BUNDLE_KEY_NOTIFY_ICON, ints[1]);
            notificationBuilder.setExtras(bundle);
        }

        Notification notification = notificationBuilder.build();
        // Cancelling first removes any earlier notification with this id before the new one is
        // shown.
        notificationManager.cancel(100123);
        notificationManager.notify(100123, notification);
    }

    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(100123);
        }
    }
}
