/*
 * Builds and posts the ongoing try-use notification for one theme resource; the manager keeps one
 * instance per category and calls showNotificationWithoutTime. That method assembles three
 * PendingIntents: an end action that opens the try-use end screen, and a buy action and a content
 * intent that open a preview screen. Request codes come from the item's category through
 * getNotifyId and getRequestCode, so the intents of different categories stay apart and
 * FLAG_UPDATE_CURRENT refreshes only the extras of that category. The finished notification goes
 * to the SystemFacade under the id the caller passes in.
 */
package app.syrelio;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.R;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.NotificationUtils;
import com.evmerel.theme.download.facadeinterface.SystemFacade;
import com.evmerel.theme.apply.tryuse.ResTryUseEndActivity;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NotificationBuilderFactory;

public class TryUseNotificationBuilder {

    public Context context;
    public SystemFacade systemFacade;
    /**
     * The category 7 codes follow the other categories: an odd code for the buy intent and the
     * next even code for the end and detail intents (3/4, 5/6, 7/8, 9/10, default 1/2).
     */
    public int clockNotifyId = 9;
    public int clockRequestCode = 10;
    /**
     * Overwritten on each showNotificationWithoutTime call with the localized tab label used in
     * the message.
     */
    public String tabName = "";

    public TryUseNotificationBuilder(Context context, SystemFacade systemFacade) {
        this.context = context;
        this.systemFacade = systemFacade;
    }

    // Request code of the buy intent for each category.
    public final int getNotifyId(ThemeItem theme) {
        int category = theme.getCategory();
        int notifypId = 1;
        // Example: a category 4 item gets buy request code 5, and an unlisted category such as 2
        // keeps the default 1.
        switch (category) {
            case 1:
                notifypId = 3;
                break;
            case 7:
                notifypId = clockNotifyId;
                break;
            case 4:
                notifypId = 5;
                break;
            case 5:
                notifypId = 7;
                break;
            default:
                break;
        }
        return notifypId;
    }

    // Request code of the end and detail intents for each category.
    public final int getRequestCode(ThemeItem theme) {
        int category = theme.getCategory();
        int requestCode = 2;
        // Example: category 5 gives 8 and category 7 gives clockRequestCode (10 by default). The
        // end action and the content intent share this code but target different components, so
        // they remain distinct PendingIntents.
        switch (category) {
            case 1:
                requestCode = 4;
                break;
            case 7:
                requestCode = clockRequestCode;
                break;
            case 4:
                requestCode = 6;
                break;
            case 5:
                requestCode = 8;
                break;
            default:
                break;
        }
        return requestCode;
    }

    /**
     * Posts the notification under notifyId. The intents are built first, but nothing is posted if
     * the factory returns a null builder. The tab label is the theme tab for any category other
     * than 4, 5 or 7.
     */
    public void showNotificationWithoutTime(ThemeItem resItem, int notifyId) {
        Notification.Builder notificationBuilder = NotificationBuilderFactory.createNotifiBuilder(this.context);
        String oneHourMsg = context.getResources().getString(R.string.res_try_use_notification_content);
        int tabRes = R.string.tab_theme;
        switch (resItem.getCategory()) {
            case 4:
                tabRes = R.string.tab_font;
                break;
            case 7:
                tabRes = R.string.tab_clock;
                break;
            case 5:
                tabRes = R.string.tab_unlock;
                break;
            default:
                break;
        }
        tabName = this.context.getString(tabRes);
        // String.format fills the resource's placeholders in order, first with the item name and
        // then with the tab label.
        String notifyMsg = String.format(oneHourMsg, resItem.getName(), tabName);
        String endBtnText = context.getResources().getString(R.string.try_use_item_end_notification);
        Intent tryUseEndDirectIntet = new Intent(context, ResTryUseEndActivity.class);
        tryUseEndDirectIntet.putExtra("resType", resItem.getCategory());
        tryUseEndDirectIntet.putExtra("themeItem", resItem);
        tryUseEndDirectIntet.putExtra("endNow", true);
        tryUseEndDirectIntet.putExtra("notificationTryuse", true);
        // A non-Activity context has no task to launch into, so starting the end screen needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            tryUseEndDirectIntet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        tryUseEndDirectIntet.setPackage(context.getPackageName());
        tryUseEndDirectIntet.setComponent(new ComponentName(context, ResTryUseEndActivity.class));
        // FLAG_UPDATE_CURRENT puts the latest item extras into an existing PendingIntent that has
        // the same request code and component, and FLAG_IMMUTABLE stops senders from filling in
        // the intent.
        PendingIntent tryUseEndPendingIntent = PendingIntent.getActivity(context, getRequestCode(resItem), tryUseEndDirectIntet, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Action buyEndAction = new Notification.Action(-1, endBtnText, tryUseEndPendingIntent);
        String buyBtnText = context.getResources().getString(R.string.try_use_item_buy_notificaation);
        Intent buyIntent;
        // The same device check is repeated for the component below and for the content intent, so
        // the class and the component chosen for each intent match.
        if(DeviceInfo2.getInstance().goToImmersionPreview()){
            buyIntent = new Intent(context, ImmersionResPreviewActivity.class);
        } else {
            buyIntent = new Intent(context, ResPreview.class);
        }
        buyIntent.putExtra("resType", resItem.getCategory());
        buyIntent.putExtra("themeItem", resItem);
        buyIntent.putExtra("notificationBuy", true);
        if (!(context instanceof Activity)) {
            // setFlags replaces all earlier flags, so from a non-Activity context this intent
            // carries only FLAG_ACTIVITY_MULTIPLE_TASK.
            buyIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            ThemeLog.debug("TryUseNotification", "createBoughtPendingIntent: flags=" + buyIntent.getFlags());
        }
        buyIntent.setPackage(context.getPackageName());
        if(DeviceInfo2.getInstance().goToImmersionPreview()){
            buyIntent.setComponent(new ComponentName(context, ImmersionResPreviewActivity.class));
        }else {
            buyIntent.setComponent(new ComponentName(context, ResPreview.class));
        }
        //buyIntent的requestcode，根据分类来
        PendingIntent buyPendingIntent = PendingIntent.getActivity(context, getNotifyId(resItem), buyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Action buyAction = new Notification.Action(-1, buyBtnText, buyPendingIntent);

        if (notificationBuilder != null) {
            // icons[0] is the small icon. A second entry, when present and not negative, is passed
            // in the extras under the notification icon key.
            int[] icons = NotificationUtils.getUpgradeNewVersionIcon();
            Bundle extra = new Bundle();
            if (icons.length > 1 && icons[1] > -1) {
                extra.putInt(NotificationUtils.BUNDLE_KEY_NOTIFY_ICON, icons[1]);
            }
            extra.putBoolean("custom_always_expand", true);
            // Ongoing and not auto-cancelled, the notification stays until it is cancelled through
            // the facade. FLAG_NO_CLEAR is also added after build, so a clear-all action leaves it
            // in place.
            notificationBuilder.setSmallIcon(icons[0])
                    .setWhen(System.currentTimeMillis())
                    .setContentText(notifyMsg)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setExtras(extra);
            Intent intent;
            if(DeviceInfo2.getInstance().goToImmersionPreview()){
                intent = new Intent(context, ImmersionResPreviewActivity.class);
            } else {
                intent = new Intent(context, ResPreview.class);
            }
            int from = resItem.getPfrom();
            // listType is 2 unless the item's list type is 15 on a non-pad device; for example,
            // list type 15 on a pad still sends 2.
            int resType = 2;
            if (!DeviceInfo2.getInstance().isPad() && resItem.getListType() == 15) {
                resType = 15;
            }
            intent.putExtra("resType", resItem.getCategory());
            intent.putExtra("listType", resType);
            intent.putExtra("themeItem", resItem);
            intent.putExtra("pfrom", from);
            intent.putExtra("notificationTryuse", true);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                ThemeLog.debug("TryUseNotification", "createDetailPendingIntent: flags=" + intent.getFlags());
            }
            // In the other branch no package or component is set here, but the class-based
            // constructor already makes the intent explicit to ResPreview.
            if(DeviceInfo2.getInstance().goToImmersionPreview()){
                intent.setPackage(context.getPackageName());
                intent.setComponent(new ComponentName(context, ImmersionResPreviewActivity.class));
            }
            notificationBuilder.setContentIntent(PendingIntent.getActivity(context, getRequestCode(resItem), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .addAction(buyEndAction);
            // Items of list type 15 get only the end action; all others get the end action and
            // then the buy action.
            if (resItem.getListType() != 15) {
                notificationBuilder.addAction(buyAction);
            }
            Notification notification = notificationBuilder.build();
            notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
            // Posting again with the same notifyId replaces the notification already shown.
            systemFacade.postNotification(notifyId, notification);
        }
    }
}
