package msgbox;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.R;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bean.MsgItem;
import app.msg2.MsgUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.utils.NotificationUtils;
import com.evmerel.theme.eventbus.ShowCouponEventMessage;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.NotificationBuilderFactory;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ContextMenuClickListener;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.HashMap;

import account2.VivoAccountManager;

import androidx.recyclerview.widget.a_2;

import app.promocard.PromCardUtils;

import router.ServiceLocator;

import org.json.JSONObject;

import promotion.AccountCouponUtils;
import promotion.RecommendDiscountUtils;

/**
 * 消息中心通用工具类
 */
public class PushMsgUtils {
    public static NotificationClickReceiver2 clickReceiver;
    public static ExpirationClickReceiver expirationReceiver;

    /**
     * Orientation-coupon and recommend payloads are handled only when the push did not come from a
     * notification; with isFromNotify true every payload takes the generic msg box path.
     */
    public static void parsePushMsgInfo(String json, boolean isFromNotify, long notifyId, String title, String content) {
        a_2.s("parsePushMsgInfo, isFromNotify:", isFromNotify, "PushMsgUtils");
        if (!isFromNotify && RecommendDiscountUtils.isOrientationCoupon(json)) {
            // With the privacy switch off the coupon is dropped outright and no msg box entry is
            // made.
            if (!SharedPrefUtils.getPrivacySwitchState()) {
                return;
            }

            String openId = VivoAccountManager.getInstance().getAccountInfo("openid");
            AccountCouponUtils.setTargetCouponWithAccount(openId, json);

            ShowCouponEventMessage msg = new ShowCouponEventMessage(false);
            org.greenrobot.eventbus.EventBus.getDefault().post(msg);
            ThemeLog.debug("PushMsgUtils", "parsePushMsgInfo, OrientationCoupon done.");
        } else if (!isFromNotify && RecommendDiscountUtils.isRecommend(json)) {
            RecommendDiscountUtils.parseRecommendDiscountInfo(json);

            ThemeLog.debug("PushMsgUtils", "parsePushMsgInfo, RecommendDiscountInfo done.");
        } else {
            // other message
            MsgItem item = MsgBoxHandler.parseToMsgItemWithNotifyId(json, notifyId);
            if (item != null) {
                if (shouldShowMsg(item, isFromNotify)) {
                    ContentValues values = new ContentValues();
                    values.put("msgname", item.getMsgName());
                    values.put("msgstatus", item.getMsgStatus());
                    values.put("msgtype", item.getMsgType());
                    values.put("restype", item.getResType());
                    values.put("version", item.getVersion());
                    values.put("msgimgpath", item.getMsgImgPath());
                    values.put("layoutid", item.getLayoutId());
                    values.put("resid", item.getResId());
                    values.put("pkgid", item.getPkgId());
                    values.put("weburl", item.getWebUrl());
                    String rankType = item.getRankType();
                    int supportVersion = item.getSupportVersion();
                    if (TextUtils.isEmpty(rankType)) {
                        rankType = "-1";
                    }
                    // Stored as "rankType,supportVersion", with an empty rank type becoming -1.
                    // For example, no rank and version 3 gives "-1,3".
                    rankType = rankType + "," + supportVersion;
                    values.put("ranktype", rankType);
                    values.put("classid", item.getClassId());
                    values.put("receivetime", item.getReceiveTime());
                    values.put("ordertime", item.getOrderTime());
                    values.put("starttime", item.getStartTime());
                    values.put("endtime", item.getEndTime());
                    values.put("countdowntime", item.getCountDownTime());
                    values.put("remindtime", item.getRemindTime());
                    values.put("remindimgpath", item.getRemindImgPath());
                    values.put("vsize", item.getvSize());
                    values.put("isover", item.getIsOver());
                    // The extra columns mean different things per type. Type 1 keeps user id, font
                    // name and status; type 6 keeps the task description; all others keep push
                    // card status, card url and the coupon key.
                    if (item.getMsgType() == 1) {
                        values.put("extra1", item.getUserId());
                        values.put("extra2", item.getFontName());
                        values.put("extra3", item.getStatus());
                    } else if (item.getMsgType() == 6) {
                        values.put("extra1", item.getTaskDesc());
                    } else {
                        StringBuffer stringBuffer = new StringBuffer();
                        // The key "notifyId_couponNo" in extra3, e.g. "42_C7", is what
                        // handlePushMsgClick looks up with extra3=? to mark the card clicked. Both
                        // places must build it the same way.
                        stringBuffer.append(item.getNotifyId()).append("_").append(item.getCouponNo());

                        values.put("extra1", item.getPushCardStatus());
                        values.put("extra2", item.getCardUrl());
                        values.put("extra3", stringBuffer.toString());
                    }

                    // 如果是优惠券消息
                    if (MsgUtils.isCouponMsg(item.getMsgType())) {
                        // Coupon messages reuse remindimgpath for a JSON of threshold, ins and
                        // couponType. If building the JSON throws, the remind image path put above
                        // stays.
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("threshold", item.getThreshold());
                        hashMap.put("ins", item.getIns());
                        hashMap.put("couponType", String.valueOf(item.getCouponType()));
                        try {
                            JSONObject object = new JSONObject(hashMap);
                            values.put("remindimgpath", object.toString());
                        } catch (Exception e) {
                            ExposeLogUtils.appendExceptionMessageDebug(e, new StringBuilder().append("insertToMsgBox: CouponMsg Json : "), "PushMsgUtils");
                        }
                    }

                    boolean result = ResDbUtils.insertDb(ThemeApp.getInstance(), 1002, values);
                    ExposeLogUtils.appendBooleanVerbose(new StringBuilder().append("insertToMsgBox msgType=").append(item.getMsgType()).append(",msgname=")
                            .append(item.getMsgName()).append(",resType=").append(item.getResType()).append(",result="), result, "PushMsgUtils");
                    // Counters change only on a successful insert, but observers are notified even
                    // when the insert failed.
                    if (result) {
                        MsgUtils.updateMsgCount(item, true);
                        // The launcher badge also needs the desktop UI: the desktop icon pref on,
                        // isNewUserAndAbove9(), or ThemeUtils.isCMCCMode().
                        boolean is9Above = isNewUserAndAbove9();
                        boolean isCMCCMode = ThemeUtils.isCMCCMode();
                        boolean isDesktopUI = isDesktopIconEnabled() || is9Above || isCMCCMode;
                        // The inner !item.isShowPushCard() is false whenever the outer call is
                        // true, so this is false only when the item shows a push card and the prom
                        // card push-card status is true. Such items never raise the launcher
                        // badge.
                        boolean isNormalCard = !(item.isShowPushCard() && (PromCardUtils.getInstance().getPushCardStatus() || !item.isShowPushCard()));
                        boolean isDesktopMsg = item.getShowIndesktop() == 1;
                        if (isDesktopMsg && isDesktopUI && isNormalCard) {
                            MsgUtils.updateUnreadLuancherMsgCount(false, true);
                        }
                    }

                    //通知观察者消息已更新
                    MsgUpdateManager.notifyMsgUpdate(ThemeApp.getInstance());
                }

                // Runs whether or not the message was stored. Font results (type 1) raise a system
                // notification only on non-pad devices and only for pushes not coming from a
                // notification.
                if (!isFromNotify && ContextMenuClickListener.nonPadDevice && item.getMsgType() == 1) {
                    ThemeLog.debug("PushMsgUtils", "showNotificationIfNeeded: MsgType = " + item.getMsgType());

                    if (item.getMsgType() == 1) {
                        Context context = ThemeApp.getInstance();
                        Intent intent = null;
                        String title1 = null;
                        String message = null;

                        // Status 3 opens the preview; any other status opens the failure page.
                        if (item.getStatus() == 3) {
                            // 制作字体成功
                            intent = DeviceInfo2.getInstance().goToImmersionPreview() ?
                                    new Intent(context, ImmersionResPreviewActivity.class) :
                                    new Intent(context, ResPreview.class);
                            intent.putExtra("taskId", item.getPkgId());
                            intent.putExtra("fromNoti", true);
                            intent.putExtra("resType", 4);

                            ThemeItem themeItem = new ThemeItem();
                            themeItem.setCategory(4);
                            themeItem.setPackageId(item.getPkgId());
                            themeItem.setResId(item.getResId());
                            themeItem.setTaskId(item.getPkgId());
                            themeItem.setAiFont(true);
                            intent.putExtra("themeItem", themeItem);

                            title1 = context.getResources().getString(R.string.handwriting_make_font_noti_success_title);
                            message = context.getResources().getString(R.string.handwriting_make_font_noti_success_msg, item.getFontName());
                        } else {
                            // 制作字体失败
                            Class<?> mClazz = ServiceLocator.getRouteClass("/BizMakeFont/MakeFontMainActivity");
                            // Without a registered route no intent is built and no notification is
                            // posted.
                            if (mClazz != null) {
                                intent = new Intent(context, mClazz);
                                intent.putExtra("pageType", 102);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("fontstatus", 4);

                                title1 = context.getResources().getString(R.string.handwriting_make_font_noti_failed_title);
                                message = context.getResources().getString(R.string.handwriting_make_font_noti_failed_msg, item.getFontName());
                            }
                        }

                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.setPackage(context.getPackageName());
                            // PendingIntents are matched by intent and request code but not by
                            // extras. With code 0 and FLAG_UPDATE_CURRENT, a newer font
                            // notification to the same activity replaces the extras of an older
                            // one still shown.
                            PendingIntent contentIntent = PendingIntent.getActivity(context,
                                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                            int[] iconResIds = NotificationUtils.getUpgradeNewVersionIcon();
                            Notification.Builder builder = NotificationBuilderFactory.createNotifiBuilder(context);
                            if (builder != null) {
                                builder.setSmallIcon(iconResIds[0])
                                        .setContentTitle(title1)
                                        .setContentText(message)
                                        .setAutoCancel(true)
                                        .setContentIntent(contentIntent);
                                // A second icon entry above -1 is passed on as the notification
                                // icon extra.
                                if (iconResIds.length > 1 && iconResIds[1] > -1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(NotificationUtils.BUNDLE_KEY_NOTIFY_ICON, iconResIds[1]);
                                    builder.setExtras(bundle);
                                }
                                Notification notification = builder.build();
                                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                int id = ContextMenuClickListener.getNotificationId(item.getPkgId());
                                ThemeLog.debug("PushMsgUtils", "AI font , notification id = " + id);
                                nm.notify(id, notification);
                            }
                        }
                    }
                } else if(isFromNotify && item.getMsgType() == 22) {
                    // Types 22 and 23 use the type 10 click receiver and 24 the expiration one.
                    // Type 22 also needs the member storage status.
                    if (ThemeUtils.isMemberStorageStatus()) {
                        showMemberNoticeNotification(item,title, content, notifyId, 10);
                    }
                } else if(isFromNotify && item.getMsgType() == 23) {
                    showMemberNoticeNotification(item,title, content, notifyId, 10);
                } else if(isFromNotify && item.getMsgType() == 24) {
                    showMemberNoticeNotification(item,title, content, notifyId, 7);
                }
            }
        }
    }

    public static boolean shouldShowMsg(MsgItem msgItem, boolean isFromNotify) {
        if (msgItem == null) {
            return false;
        }

        int type = msgItem.getMsgType();

        // Order matters: these types are never stored, even where a later rule would accept them.
        if (type == 15 ||
                type == 14 ||
                type == 2 ||
                type == 12 ||
                type == 13) {
            return false;
        }

        // These are stored regardless of the showMsgbox flag, version and push setting. Type 1
        // qualifies only on non-pad devices, coupons only when the msg box supports them.
        if ((ContextMenuClickListener.nonPadDevice && type == 1) ||
                type == 18 ||
                type == 17 ||
                type == 6 ||
                (MsgUtils.isCouponMsg(type) && MsgUtils.isSupportCouponMsgBox(msgItem))) {
            return true;
        }

        // The showMsgbox flag is checked only for messages that came from a notification.
        if (!msgItem.isShowMsgbox() && isFromNotify) {
            return false;
        }

        if (!isSupportVersion(msgItem)) {
            ThemeLog.debug("PushMsgUtils", "not supported version, not show.");
            return false;
        }

        // Of the remaining types, only 10, 16 and 11 are stored, and only with both start and end
        // time set and push enabled. Everything else is dropped.
        if ((msgItem.getMsgType() == 10 || msgItem.getMsgType() == 16 || msgItem.getMsgType() == 11)
                && msgItem.getStartTime() != 0L && msgItem.getEndTime() != 0L && isPushNotificationEnabled()) {
            return true;
        }

        return false;
    }

    /**
     * item must not be null. extra1 holds the push card status only for messages that are neither
     * type 1 nor type 6.
     */
    public static boolean updatePushCardStatusToMsgBox(MsgItem item, String value) {
        ContentValues values = new ContentValues();
        values.put("extra1", value);
        String whereClause = "_id=?";
        String[] whereArgs = new String[]{item.getMsgId()};

        return ResDbUtils.updateDb(ThemeApp.getInstance(), 1002, whereClause, whereArgs, values);
    }


    public static void insertRingMsgToMsgBox(String ringName) {
        // logs the name and tells whether it is empty
        if (a_2.y("sendRingMsgToMsgBox name:", ringName, "PushMsgUtils", ringName)) return;

        boolean result;
        String whereClause = "msgname=?";
        String[] whereArgs = new String[]{ringName};

        // A ring already in the box under the same name only gets its receive time refreshed. A
        // successful refresh still bumps the unread count, as a new insert does.
        if (ResDbUtils.queryExistInDB(ThemeApp.getInstance(), 1002, whereClause, whereArgs)) {
            ContentValues values = new ContentValues();
            values.put("receivetime", System.currentTimeMillis());
            result = ResDbUtils.updateDb(ThemeApp.getInstance(), 1002, whereClause, whereArgs, values);
        } else {
            ContentValues values = new ContentValues();
            values.put("msgname", ringName);
            values.put("msgtype", 17);
            values.put("receivetime", System.currentTimeMillis());
            result = ResDbUtils.insertDb(ThemeApp.getInstance(), 1002, values);
        }

        if (result) {
            MsgUtils.updateUnreadMsgCount(false, true);
        }

        a_2.s("sendRingMsgToMsgBox result:", result, "PushMsgUtils");
    }

    public static void setPushNotificationEnabled(Context context, boolean enabled) {
        SharedPrefUtils.putBooleanSPValue("push_notification_enabled", enabled);
    }

    public static void setDesktopIconEnabled(boolean enabled) {
        SharedPrefUtils.putBooleanSPValue("desktop_icon_enabled", enabled);
    }

    public static boolean isPushNotificationEnabled() {
        // Push defaults to on but also needs the online switch.
        boolean pushEnabled = SharedPrefUtils.getBooleanSpValue("push_notification_enabled", true);
        boolean onlineEnabled = SharedPrefUtils.getOnlineSwitchState();
        return pushEnabled && onlineEnabled;
    }

    public static boolean isDesktopIconEnabled() {
        // Off unless it has been set.
        return SharedPrefUtils.getBooleanSpValue("desktop_icon_enabled", false);
    }

    public static boolean isNewUserAndAbove9() {
        // Needs both the new-user flag and ThemeUtils.isAndroidPorLater().
        return SharedPrefUtils.getBooleanSpValue("is_new_user", false)
                && ThemeUtils.isAndroidPorLater();
    }


    public static boolean isSupportVersion(MsgItem msgItem) {
        if (msgItem == null) {
            return false;
        }


        boolean isSupportVer = true;

        // An empty version field means every app version is supported.
        if (!TextUtils.isEmpty(msgItem.getVersion())) {
            int packageVersionCode = MsgUtils.getConfigInfo().appVerCode;
            // The version field holds one or more ";"-separated prefixes, matched against the app
            // code minus 100000000. For example, appVerCode 100006500 gives "6500", which version
            // "65;70" matches through "65". A code below 100000000 yields a negative string, e.g.
            // 6500 gives "-99993500".
            String appVer = String.valueOf(packageVersionCode - 100000000);
            String[] versionTemp = {msgItem.getVersion()};
            if (msgItem.getVersion().contains(";")) {
                versionTemp = msgItem.getVersion().split(";");
            }

            isSupportVer = false;
            for (String version : versionTemp) {
                isSupportVer = appVer.startsWith(version);
                if (isSupportVer) {
                    break;
                }
            }
        }

        if (!isSupportVer) {
            ThemeLog.debug("PushMsgUtils", "not supported version: " + msgItem.getVersion());

            int packageVersionCode = MsgUtils.getConfigInfo().appVerCode;
            if (MsgUtils.isCouponMsg(msgItem.getMsgType())) {    //优惠券消息
                // Coupon messages get a fallback whatever the version field says: codes 6401 to
                // 99998 count as supported, as do the same range offset by 100000000 (100006401 to
                // 100099998).
                if (packageVersionCode > 6400 && packageVersionCode < 99999) {
                    ThemeLog.debug("PushMsgUtils", "is couponmsg supported version > v6400.");
                    isSupportVer = true;
                } else if (packageVersionCode > 100000000 && (packageVersionCode - 100000000) > 6400 && (packageVersionCode - 100000000) < 99999) {
                    ThemeLog.debug("PushMsgUtils", "is couponmsg supported version > v6400.and version over 1 Billion");
                    isSupportVer = true;
                }
            }
        }

        return isSupportVer;
    }

    public static void handlePushMsgClick(Context context, MsgItem msgItem, long nodifyId) {
        // 更改抵用券点击状态
        if (msgItem != null && "1002".equals(msgItem.getPushCardStatus())) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(msgItem.getNotifyId()).append("_").append(msgItem.getCouponNo());
            String[] whereArgs = new String[]{stringBuffer.toString()};
            ContentValues values = new ContentValues();
            values.put("extra1", "1003");
            ResDbUtils.updateDb(ThemeApp.getInstance(), 1002, "extra3=?", whereArgs, values);
        }

        // update msg from msgbox if needed
        if (msgItem != null && shouldShowMsg(msgItem, true)
                && (MsgUtils.getUnreadMsgCount() > 0 || MsgUtils.getUnreadDesktopMsgCount() > 0)) {
            // Counts are decremented only when some unread counter is above zero. The click is
            // also reported only in that case.
            if (shouldShowMsg(msgItem, true)) {
                MsgUtils.updateMsgCount(msgItem, false);

                boolean isDesktopMsg = msgItem.getShowIndesktop() == 1;

                if (isDesktopMsg) {
                    MsgUtils.updateUnreadLuancherMsgCount(false, false);
                }
            }
            DataGatherUtils.reportMsgBoxClick(context, msgItem.getMsgType(), -1);
        }
    }


    public static void showMemberNoticeNotification(MsgItem msgItem, String title, String text, long notifyId, int type) {
        Intent intent = null;
        // A null or empty title or text becomes "" before reaching the builder.
        if (TextUtils.isEmpty(title) || title == null) {
            title = "";
        }

        if (TextUtils.isEmpty(text) || text == null) {
            text = "";
        }
        Notification.BigTextStyle bigStyle = new Notification.BigTextStyle();
        bigStyle.bigText(text);
        NotificationManager nm;
        if(type == 10) {
            nm = (NotificationManager) ThemeApp.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        } else {
            nm = (NotificationManager) ThemeApp.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationUtils.getUpgradeNewVersionIcon();
        BitmapFactory.decodeResource(ThemeApp.getInstance().getResources(),
                R.drawable.app_logo);

        // Each call unregisters the previous receiver of its kind before registering a new one, so
        // at most one of each exists. Only senders holding the permission can deliver to them.
        // Both listen for the same action, so while both are registered one click reaches each.
        IntentFilter intentFilter = new IntentFilter("member_discount_notice");
        if(type == 10) {
            if(clickReceiver != null) {
                ThemeApp.getInstance().unregisterReceiver(clickReceiver);
                clickReceiver = null;
            }
            clickReceiver = new NotificationClickReceiver2();
            String NOTIFICATION_BROADCAST_PERMISSION = "bbk.theme.permission.ACCESS_THEME";
            ThemeApp.getInstance().registerReceiver(clickReceiver, intentFilter, NOTIFICATION_BROADCAST_PERMISSION, null);
        } else if(type == 7){
            if(expirationReceiver != null) {
                ThemeApp.getInstance().unregisterReceiver(expirationReceiver);
                expirationReceiver = null;
            }
            expirationReceiver = new ExpirationClickReceiver();
            String NOTIFICATION_BROADCAST_PERMISSION = "bbk.theme.permission.ACCESS_THEME";
            ThemeApp.getInstance().registerReceiver(expirationReceiver, intentFilter, NOTIFICATION_BROADCAST_PERMISSION, null);
        } else {
            // Other types register no receiver, but the notice is still posted, so a click reaches
            // whichever receivers remain.
            a_2.C("showNotifictionMemberNoticeDisplay: ", type, "PushMsgUtils");
        }

        intent = new Intent();
        intent.setAction("member_discount_notice");
        int[] iconIds = NotificationUtils.getShowIcon();
        intent.setPackage(ThemeApp.getInstance().getPackageName());
        int sdkVersion = Build.VERSION.SDK_INT;
        PendingIntent pendingIntent;
        // All member notices share this one broadcast PendingIntent. A click is routed by which
        // receivers are registered, not by which notice was clicked.
        pendingIntent = PendingIntent.getBroadcast(
                ThemeApp.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = NotificationBuilderFactory.createNotifiBuilder(ThemeApp.getInstance());
        if (builder != null) {
            builder.setSmallIcon(iconIds[0])
                    .setContentTitle(title)
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setNumber(12)
                    .setStyle(bigStyle)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            if (iconIds.length > 1 && iconIds[1] > -1) {
                Bundle bundle = new Bundle();
                bundle.putInt(NotificationUtils.BUNDLE_KEY_NOTIFY_ICON, iconIds[1]);
                builder.setExtras(bundle);
            }

            // Channels exist only from API 26. Creating an id that already exists leaves the
            // user's changed settings as they are.
            if (sdkVersion >= 26) {
                NotificationChannel channel = new NotificationChannel("my_notification_number",
                        "discount_notice",
                        NotificationManager.IMPORTANCE_DEFAULT);
                nm.createNotificationChannel(channel);
            }
            // notifyId times 10 is cast to int, so ids above Integer.MAX_VALUE / 10 wrap around.
            nm.notify((int) (notifyId * 10), builder.build());
        }
    }

    /**
     * A member-discount click opens the membership page with 10 and 12; the expiration receiver
     * uses 7 and 13.
     */
    public static class NotificationClickReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null)
                return;
            String action = intent.getAction();
            if(TextUtils.isEmpty(action))
                return;
            if (action.equals("member_discount_notice")) {
                ThemeLog.debug("PushMsgUtils", "onReceive: NotificationOnClickReceiver ");
                ResListUtils.gotoMembershipInterestsPage(context, 10, 12);
            }
        }
    }

    //会员到期提醒
    public static class ExpirationClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(ThemeUtils.inLiteAndThemeInstall(intent)){
                return;
            }
            if(intent == null)
                return;
            String action = intent.getAction();
            if(TextUtils.isEmpty(action))
                return;

            if(action.equals("member_discount_notice")) {
                ThemeLog.debug("PushMsgUtils", "onReceive: NotificationExpirationOnClickReceiver");
                ResListUtils.gotoMembershipInterestsPage(context, 7, 13);
            }
        }
    }
}
