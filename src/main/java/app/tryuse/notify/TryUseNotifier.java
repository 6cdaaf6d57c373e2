/*
 * Builds and posts one ongoing try-use notification for a resource item.
 * showNotificationWithoutTime formats the text from the item name and a category label, then
 * builds three PendingIntents: an end action opening ResTryUseEndActivity, plus a buy action and a
 * tap action that both open a preview activity. The preview target depends on goToImmersionPreview
 * and on a RouteNavigator lookup, with a fixed class name as fallback. Request codes come from the
 * category, and the finished notification goes to the facade under the id the caller passes.
 */
package app.tryuse.notify;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.theme.R;
import com.evmerel.theme.apply.tryuse.ResTryUseEndActivity;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.facadeinterface.SystemFacade;
import com.evmerel.theme.download.utils.NotificationUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.NotificationChannelUtils;
import com.evmerel.theme.utils.ResCategoryConstants;
import com.evmerel.theme.utils.ThemeLog;
import app.service.RouteNavigator;

public final class TryUseNotifier {
    /**
     * clockRequestCode, iconRequestCode and unlockRequestCode feed the buy action's codes;
     * themeRequestCode, fontRequestCode and controlCenterRequestCode feed getRequestCode.
     */
    public final int clockRequestCode = 9;
    public final Context context;
    public final int controlCenterRequestCode = 14;
    public final int fontRequestCode = 12;
    public final SystemFacade facade;
    public final int iconRequestCode = 11;
    public final int themeRequestCode = 10;
    /**
     * Label of the last posted category, overwritten on each call.
     */
    public String typeLabel = "";
    public final int unlockRequestCode = 13;

    public TryUseNotifier(Context context, SystemFacade systemFacade) {
        this.context = context;
        this.facade = systemFacade;
    }

    /**
     * Request code shared by the end action and the tap intent: 1 gives 4, 7 gives 10, 18 gives
     * 12, 20 gives 14, 4 gives 6, 5 gives 8 and any other category 2. All are even, while the buy
     * codes below are odd, so the two sets never collide.
     */
    public final int getRequestCode(ThemeItem themeItem) {
        int category = themeItem.getCategory();
        if (category == 1) {
            return 4;
        }
        if (category == 7) {
            return this.themeRequestCode;
        }
        if (category == 18) {
            return this.fontRequestCode;
        }
        if (category == 20) {
            return this.controlCenterRequestCode;
        }
        if (category == 4) {
            return 6;
        }
        return category != 5 ? 2 : 8;
    }

    /**
     * i is the notification id to post under; if the builder helper returns null, the intents are
     * still built but nothing is posted.
     */
    public void showNotificationWithoutTime(ThemeItem themeItem, int i) {
        Context context = this.context;
        Notification.Builder builder = NotificationChannelUtils.createNotifiBuilder(context);
        String contentFormat = context.getResources().getString(R.string.res_try_use_notification_content);
        int category = themeItem.getCategory();
        int labelId;
        // Category label: 4 font, 5 unlock, 7 clock, 18 icon, 20 the control center resource,
        // anything else theme.
        if (category == 4) {
            labelId = R.string.tab_font;
        } else if (category == 5) {
            labelId = R.string.tab_unlock;
        } else if (category == 7) {
            labelId = R.string.clock_name;
        } else if (category == 18) {
            labelId = R.string.icon;
        } else if (category == 20) {
            labelId = ResCategoryConstants.controlCenterRes;
        } else {
            labelId = R.string.tab_theme;
        }
        this.typeLabel = context.getString(labelId);
        // The content format takes the item name first and the label second.
        String contentText = String.format(contentFormat, themeItem.getName(), this.typeLabel);

        // "End now" action
        String endTitle = context.getResources().getString(R.string.tryuse_end);
        Intent endIntent = new Intent(context, ResTryUseEndActivity.class);
        endIntent.putExtra("resType", themeItem.getCategory());
        endIntent.putExtra("themeItem", themeItem);
        endIntent.putExtra("endNow", true);
        endIntent.putExtra("notificationTryuse", true);
        // Extra launch flags are set only when the context is not an Activity; setFlags replaces
        // any flags the intent already had.
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            endIntent.setFlags(268435456);
        }
        endIntent.setPackage(context.getPackageName());
        endIntent.setComponent(new ComponentName(context, ResTryUseEndActivity.class));
        // Distinct request codes per category keep one category's PendingIntent from being matched
        // with another's.
        PendingIntent endPendingIntent = PendingIntent.getActivity(context, getRequestCode(themeItem), endIntent, 201326592);
        Notification.Action endAction = new Notification.Action(-1, endTitle, endPendingIntent);

        // "Buy" action
        String buyTitle = context.getResources().getString(R.string.goto_buy_res);
        Intent boughtIntent;
        // This lookup only picks the class for construction; the component is set again below from
        // the context's package, which replaces the fallback's theme package name.
        if (CommonUtils2.getInstance().goToImmersionPreview()) {
            Class<?> routeClass = RouteNavigator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
            if (routeClass != null) {
                boughtIntent = new Intent(context, routeClass);
            } else {
                ThemeLog.e("TryUseNotification", "createBoughtPendingIntent err, immersionPreviewClass is null");
                boughtIntent = new Intent();
                boughtIntent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ImmersionResPreviewActivity");
            }
        } else {
            Class<?> routeClass = RouteNavigator.getRouteClass("/BizCommon/ResPreview");
            if (routeClass != null) {
                boughtIntent = new Intent(context, routeClass);
            } else {
                boughtIntent = new Intent();
                boughtIntent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ResPreview");
            }
        }
        boughtIntent.putExtra("resType", themeItem.getCategory());
        boughtIntent.putExtra("themeItem", themeItem);
        boughtIntent.putExtra("notificationBuy", true);
        if (!isActivity) {
            // The buy and tap intents share one flag value, different from the end intent's.
            boughtIntent.setFlags(134217728);
            ThemeLog.d("TryUseNotification", "createBoughtPendingIntent: flags=" + boughtIntent.getFlags());
        }
        boughtIntent.setPackage(context.getPackageName());
        if (CommonUtils2.getInstance().goToImmersionPreview()) {
            Class<?> routeClass = RouteNavigator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
            if (routeClass != null) {
                boughtIntent.setComponent(new ComponentName(context, routeClass));
            } else {
                boughtIntent.setComponent(new ComponentName(context, "com.evmerel.theme.ImmersionResPreviewActivity"));
            }
        } else {
            Class<?> routeClass = RouteNavigator.getRouteClass("/BizCommon/ResPreview");
            if (routeClass != null) {
                boughtIntent.setComponent(new ComponentName(context, routeClass));
            } else {
                boughtIntent.setComponent(new ComponentName(context, "com.evmerel.theme.ResPreview"));
            }
        }
        // Buy request codes: 1 gives 3, 7 gives 9, 18 gives 11, 20 gives 13, 4 gives 5, 5 gives 7,
        // anything else 1.
        int buyCategory = themeItem.getCategory();
        int buyRequestCode;
        if (buyCategory == 1) {
            buyRequestCode = 3;
        } else if (buyCategory == 7) {
            buyRequestCode = this.clockRequestCode;
        } else if (buyCategory == 18) {
            buyRequestCode = this.iconRequestCode;
        } else if (buyCategory == 20) {
            buyRequestCode = this.unlockRequestCode;
        } else if (buyCategory == 4) {
            buyRequestCode = 5;
        } else if (buyCategory == 5) {
            buyRequestCode = 7;
        } else {
            buyRequestCode = 1;
        }
        PendingIntent buyPendingIntent = PendingIntent.getActivity(context, buyRequestCode, boughtIntent, 201326592);
        Notification.Action buyAction = new Notification.Action(-1, buyTitle, buyPendingIntent);

        if (builder != null) {
            int[] tryUseIcon = NotificationUtils.getTryUseIcon();
            Bundle bundle = new Bundle();
            // The second icon entry goes into the extras only when the array has one, it is not
            // negative and the summary-icon check allows it; the first entry is always the small
            // icon.
            if (tryUseIcon.length > 1 && (tryUseIcon[1] > -1 && NotificationUtils.isNeedUseVivoSummaryIconRes())) {
                bundle.putInt(NotificationUtils.BUNDLE_KEY_NOTIFY_ICON, tryUseIcon[1]);
            }
            // setExtras below replaces the builder's extras with this bundle.
            bundle.putBoolean("custom_always_expand", true);
            Notification.Builder ongoingBuilder = builder.setSmallIcon(tryUseIcon[0]).setWhen(System.currentTimeMillis())
                    .setContentText(contentText).setAutoCancel(false).setOngoing(true).setExtras(bundle);

            // Tapping the notification opens the resource detail page
            Intent detailIntent;
            if (CommonUtils2.getInstance().goToImmersionPreview()) {
                Class<?> routeClass = RouteNavigator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
                if (routeClass != null) {
                    detailIntent = new Intent(context, routeClass);
                } else {
                    ThemeLog.e("TryUseNotification", "createDetailPendingIntent err, immersionPreviewClass is null");
                    detailIntent = new Intent();
                    detailIntent.setClassName(ThemeConstants.getThemePackageName(),
                            "com.evmerel.theme.ImmersionResPreviewActivity");
                }
            } else {
                Class<?> routeClass = RouteNavigator.getRouteClass("/BizCommon/ResPreview");
                if (routeClass != null) {
                    detailIntent = new Intent(context, routeClass);
                } else {
                    detailIntent = new Intent();
                    detailIntent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ResPreview");
                }
            }
            int pfrom = themeItem.getPfrom();
            // listType 15 is passed on only when isPad is false and the item's own list type is
            // 15; otherwise 2.
            int listType = !CommonUtils2.getInstance().isPad() && themeItem.getListType() == 15 ? 15 : 2;
            detailIntent.putExtra("resType", themeItem.getCategory());
            detailIntent.putExtra("listType", listType);
            detailIntent.putExtra("themeItem", themeItem);
            detailIntent.putExtra("pfrom", pfrom);
            detailIntent.putExtra("notificationTryuse", true);
            if (!isActivity) {
                detailIntent.setFlags(134217728);
                ThemeLog.d("TryUseNotification", "createDetailPendingIntent: flags=" + detailIntent.getFlags());
            }
            // Only the immersion branch sets package and component here; the other branch keeps
            // the target chosen above.
            if (CommonUtils2.getInstance().goToImmersionPreview()) {
                detailIntent.setPackage(context.getPackageName());
                Class<?> routeClass = RouteNavigator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
                if (routeClass != null) {
                    detailIntent.setComponent(new ComponentName(context, routeClass));
                } else {
                    detailIntent.setComponent(new ComponentName(context, "com.evmerel.theme.ImmersionResPreviewActivity"));
                }
            }
            // Tap and end intents share a request code but target different components.
            ongoingBuilder.setContentIntent(PendingIntent.getActivity(context, getRequestCode(themeItem), detailIntent, 201326592))
                    .addAction(endAction);
            // Items with list type 15 get no buy action, whatever the device.
            if (themeItem.getListType() != 15) {
                builder.addAction(buyAction);
            }
            Notification notification = builder.build();
            // An extra flag is set on the built notification before it is posted.
            notification.flags |= 0x20;
            this.facade.postNotification(i, notification);
        }
    }
}
