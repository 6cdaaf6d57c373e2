/*
 * Decides whether a pushed message may enter the local message box, stores accepted messages as
 * rows of store 1002 and posts the system notifications some of them call for. parsePushMsgInfo is
 * the entry point. For payloads that did not come from a notification, it first sends raw JSON
 * with msgType 3 or 2 (detected by isOrientationCoupon and isRecommend) to the account helper or
 * to shared preferences. Everything else is parsed to a MsgItem, filtered by isMsgShowable and
 * isSupportVersion, inserted, and counted as unread. Depending on type and origin, it then builds
 * a font-result notification or a member-discount notice through showMemberDiscountNotice, which
 * swaps the two static receivers. Preference flags keep the push, desktop-icon and
 * system-push-support settings between calls.
 */
package app.msg2;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;
import app.service.RouteNavigator;
import androidx.profileinstaller.c_2;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.utils.NotificationUtils;
import com.evmerel.theme.eventbus.ShowCouponEventMessage;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NotificationChannelUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.RecDiscountUpdateManager;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import wallpaper2.MiscHelpers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import msgbox.PushMsgUtils.NotificationClickReceiver2;
import msgbox.PushMsgUtils.ExpirationClickReceiver;

/**
 * 推送消息帮助类
 */
public abstract class PushMsgAbilityHelper {
    private static final String TAG = "PushMsgAbilityHelper";

    /**
     * 会员通知栏点击的广播接收器
     */
    public static NotificationClickReceiver2 memberNoticeReceiver;
    /**
     * Held statically so showMemberDiscountNotice can unregister the receiver left from the
     * previous notice before registering a new one. memberNoticeReceiver plays this role for
     * notice id 10, and this field plays it for notice id 7.
     */
    public static ExpirationClickReceiver vipPushReceiver;

    /**
     * The checks run in a fixed order, and the first one that matches decides the result. Types
     * 24, 22, 32 and 5 without a name or task description are rejected first. Types 15, 14, 2, 12
     * and 13 are rejected next. A whitelist is then accepted outright. Only the remaining types
     * reach the box, version and time checks. Example: a type 22 item with an empty task
     * description returns false before the whitelist that lists 22 is reached.
     */
    public static boolean isMsgShowable(MsgItem item, boolean isFromNotify) {
        if (item == null) {
            return false;
        }
        int msgType = item.getMsgType();

        if ((msgType == 24 || msgType == 22 || msgType == 32 || msgType == 5) &&
                (TextUtils.isEmpty(item.getMsgName()) || TextUtils.isEmpty(item.getTaskDesc()))) {
            return false;
        }

        if ((msgType == 15 || msgType == 14 || msgType == 2 || msgType == 12 || msgType == 13)) {
            return false;
        }
        // Whitelisted types skip the isShowMsgbox, version and time checks below. Type 1 counts
        // only while BusinessAbilityHelper.enable() is true, and coupon types count only when
        // MsgUtils reports box support for that item.
        if ((BusinessAbilityHelper.enable() && msgType == 1) || msgType == 18 || msgType == 17 ||msgType == 6
                || (MsgUtils.isCouponMsg(msgType) && MsgUtils.isSupportCouponMsgBox(item))
                || (MsgUtils.isVipCouponMsg(msgType) && MsgUtils.isSupportVipCouponMsgBox(item))
                || msgType == 27 || msgType == 28
                || msgType == 22 || msgType == 24
                || msgType == 31 || msgType == 32
                || msgType == 34) {
            return true;
        }
        // A message flagged not to show in the box is rejected only when it arrives from a
        // notification. Otherwise it falls through to the version check.
        if (!item.isShowMsgbox() && isFromNotify) {
            return false;
        }
        if (!isSupportVersion(item)) {
            ThemeLog.d(TAG , "not supported version, not show.");
            return false;
        }
        // Types 10, 16 and 11 pass only when both start and end time are nonzero and push
        // notifications are enabled, so a type 10 item with startTime 0 returns false. Every other
        // type that reaches this point returns false.
        if (item.getMsgType() == 10 || item.getMsgType() == 16 || item.getMsgType() == 11) {
            boolean isNotEndTime0 = item.getStartTime() == 0 || item.getEndTime() == 0 || !isPushNotificationEnabled();
            return !isNotEndTime0;
        }
        return false;
    }

    /**
     * A null item is unsupported, and an empty version string means every version is supported.
     * Otherwise the version is one prefix or a ';'-separated list of prefixes, matched against the
     * app code minus 100000000 written in decimal. Example: code 100006500 gives "6500", which
     * matches the list "64;65" through the prefix "65".
     */
    public static boolean isSupportVersion(MsgItem item) {
        if (item == null) {
            return false;
        }
        boolean result = true;
        if (!TextUtils.isEmpty(item.getVersion())) {
            // Codes below 100000000 give a negative number here, whose string starts with a minus
            // sign, so a digit-only prefix cannot match them.
            String appVerCode = String.valueOf(MsgUtils.getConfigInfo().appVerCode - 100000000);
            String[] supportVersions = {item.getVersion()};
            if (item.getVersion().contains(";")) {
                supportVersions = item.getVersion().split(";");
            }
            boolean supported = false;
            for (String version : supportVersions) {
                if (appVerCode.startsWith(version)) {
                    supported = true;
                    break;
                }
            }
            if (!supported) {
                result = false;
            }
        }
        // Coupon messages that fail the prefix match are still accepted when the raw code lies
        // strictly between 6400 and 99999. They are also accepted when the code exceeds 100000000
        // and the remainder after subtracting 100000000 lies in that same range. Example: code
        // 100007000 leaves 7000, which is accepted.
        if (!result) {
            ThemeLog.d(TAG ,  "not supported version: " + item.getVersion());
            int appVerCode = MsgUtils.getConfigInfo().appVerCode;
            if (MsgUtils.isCouponMsg(item.getMsgType()) && (appVerCode > 6400 && appVerCode < 99999)) {
                result = true;
                ThemeLog.d(TAG , "is couponmsg supported version > v6400.");
            } else if (MsgUtils.isCouponMsg(item.getMsgType()) && (appVerCode > 100000000)
                    && (appVerCode - 100000000 > 6400) && (appVerCode - 100000000 < 99999)) {
                result = true;
                ThemeLog.d(TAG , "is couponmsg supported version > v6400.and version over 1 Billion");
            }
        }
        return result;
    }

    public static void setPushNotificationEnabled(Context context, boolean enabled) {
        // Stores only the user's own switch. The context argument is not read, and
        // isPushNotificationEnabled combines this value with the online switch.
        SharedPrefUtils.putBooleanSPValue("push_notification_enabled", enabled);
    }

    /**
     * @return PushNotification is enable?
     */
    public static boolean isPushNotificationEnabled() {
        // Defaults to true when the user has never changed the switch.
        boolean enable = SharedPrefUtils.getBooleanSpValue("push_notification_enabled", true);
        boolean switchState = SharedPrefUtils.getOnlineSwitchState();
        // Both the user switch and the online switch must be on. If either is off, the types 10,
        // 16 and 11 in isMsgShowable are rejected.
        return enable && switchState;
    }

    public static void setDesktopIconEnabled(boolean enabled) {
        SharedPrefUtils.putBooleanSPValue("desktop_icon_enabled", enabled);
    }

    public static boolean isDesktopIconEnabled() {
        // Defaults to false. parsePushMsgInfo reads it when deciding whether to raise the launcher
        // unread count.
        return SharedPrefUtils.getBooleanSpValue("desktop_icon_enabled", false);
    }

    public static boolean isNewUserAndAbove9() {
        // True only when the stored new-user flag is set, which defaults to false, and ThemeUtils
        // reports Android P or later.
        return SharedPrefUtils.getBooleanSpValue("is_new_user",false) && ThemeUtils.isAndroidPorLater();
    }

    public static boolean isSupportSystemPushSDK(Context context) {
        // Pads always return false, before the cache is consulted.
        if (CommonUtils2.getInstance().isPad()) {
            return false;
        }

        try {
            // The answer is cached under "support_push": -1 means not yet checked, 1 supported and
            // 0 unsupported. The package version is therefore read only on the first call that
            // finds the package installed.
            int value = SharedPrefUtils.getIntSPValue("support_push", -1);
            if (value != -1) {
                return value == 1;
            } else {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.vivo.abe", 0);
                int versionCode = packageInfo.versionCode;
                if (versionCode >= 1000) {//1000是手机是否支持系统推送的版本号
                    SharedPrefUtils.putIntSPValue("support_push", 1);
                    return true;
                }
                SharedPrefUtils.putIntSPValue("support_push", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not installed, nothing is cached and false is returned, so the
            // next call checks the package again.
            e.printStackTrace();
        }
        return false;
    }

    public static void handlePushMsgClick(Context context, MsgItem msgItem, long notifyId) {
        // The card-status update runs before the null and showable checks below, so it applies
        // even to a click that is otherwise ignored.
        String cardStatus = msgItem == null ? null : msgItem.getPushCardStatus();
        if (cardStatus != null && "1002".equals(cardStatus)) {
            ContentValues values = new ContentValues();
            values.put("extra1", "1003");
            StringBuffer notifyIdAndCouponNo = new StringBuffer();
            String couponNo = msgItem.getCouponNo();
            // Builds the same notifyId_couponNo key that parsePushMsgInfo writes to extra3, so
            // rows can be matched by it. For example, notify id 42 and coupon "A1" give "42_A1",
            // and a null coupon number is appended as "null". Every matching row then gets extra1
            // set to "1003".
            notifyIdAndCouponNo.append(msgItem.getNotifyId()).append("_").append(couponNo);
            ResDbUtils.updateDb(ThemeApp.getInstance(), 1002, "extra3=?", new String[]{notifyIdAndCouponNo.toString()}, values);
        }

        // When both the unread box count and the unread desktop count are zero or less, the click
        // is neither counted nor reported.
        if (msgItem == null || !isMsgShowable(msgItem, true) ||
                (MsgUtils.getUnreadMsgCount() <= 0 && MsgUtils.getUnreadDesktopMsgCount() <= 0)) {
            return;
        }
        if (isMsgShowable(msgItem, true)) {
            MsgUtils.updateMsgCount(msgItem, false);
            // The launcher count is adjusted only for messages marked to show on the desktop.
            if (msgItem.getShowIndesktop() == 1) {
                MsgUtils.updateUnreadLuancherMsgCount(false, false);
            }
        }
        DataGatherUtils.reportMsgBoxClick(context, msgItem.getMsgType(), -1);
    }

    public static boolean updatePushCardStatusToMsgBox(MsgItem msgItem, String cardStatus) {
        // Writes the status to extra1 of the row whose _id equals the message id, and returns the
        // store's update result.
        ContentValues values = new ContentValues();
        values.put("extra1", cardStatus);
        String where = "_id=?";
        String[] args = new String[]{msgItem.getMsgId()};
        return ResDbUtils.updateDb(ThemeApp.getInstance(), 1002, where, args, values);
    }

    /**
     * 将铃声消息插入消息盒子
     *
     * @param ringName 铃声名称 ring中的参数
     */
    public static void insertRingMsgToMsgBox(String ringName) {
        if (MiscHelpers.logAndCheckEmpty("sendRingMsgToMsgBox name:", ringName, TAG, ringName)) {
            return;
        }
        ContentValues values;
        boolean insertResult;
        // Keeps one row per ring name. An existing row only gets a new receive time, and a new row
        // is created as type 17, which isMsgShowable always accepts.
        boolean isExist = ResDbUtils.queryExistInDB(ThemeApp.getInstance(), 1002, "msgname=?", new String[]{ringName});
        if (isExist) {
            values = new ContentValues();
            values.put("receivetime", System.currentTimeMillis());
            insertResult = ResDbUtils.updateDb(ThemeApp.getInstance(), 1002, "msgname=?", new String[]{ringName}, values);
        } else {
            values = new ContentValues();
            values.put("msgname", ringName);
            values.put("msgtype", 17);
            values.put("receivetime", System.currentTimeMillis());
            insertResult = ResDbUtils.insertDb(ThemeApp.getInstance(), 1002, values);
        }
        // The unread count rises after a successful update as well as after an insert, so the same
        // ring name sent twice is counted twice.
        if (insertResult) {
            MsgUtils.updateUnreadMsgCount(false, true);
        }
        MiscHelpers.logBoolean("sendRingMsgToMsgBox result:", insertResult, TAG );
    }

    /**
     * 解析推送消息
     *
     * @param msg           消息内容
     * @param isFromNotify  消息是否来自通知
     * @param notifyTitle   通知标题
     * @param msgContent  通知内容
     */
    public static MsgItem parsePushMsgInfo(String msg, boolean isFromNotify, long notifyIdLong, String notifyTitle, String msgContent) {
        // Returns null for diverted payloads and for messages that fail to parse. Otherwise it
        // returns the parsed item, even when isMsgShowable rejected it and nothing was stored.
        MiscHelpers.logBoolean("parsePushMsgInfo, isFromNotify:", isFromNotify, TAG);
        // Only payloads that did not arrive through a notification are diverted. A type 3 payload
        // is dropped while the privacy switch is off, and otherwise it is stored against the
        // account openid, after which a ShowCouponEventMessage is posted.
        if (!isFromNotify && isOrientationCoupon(msg)) {
            if (!SharedPrefUtils.getPrivacySwitchState()) {
                return null;
            }
            String account = BusinessAbilityHelper.getAccountInfo("openid");
            BusinessAbilityHelper.setTargetCouponWithAccount(account, msg);
            ShowCouponEventMessage showCouponEventMessage = new ShowCouponEventMessage(false);
            EventBusHelper.getInstance().post(showCouponEventMessage);
            ThemeLog.d(TAG, "parsePushMsgInfo, OrientationCoupon done.");
            return null;
        }

        // 推荐折扣
        if (!isFromNotify && isRecommend(msg)) {
            // The recommend payload is not turned into a MsgItem and never reaches the message
            // box.
            parseRecommendDiscountInfo(msg);
            ThemeLog.d(TAG, "parsePushMsgInfo, RecommendDiscountInfo done.");
            return null;
        }
        MsgItem msgItem = MsgManager.parseToMsgItemWithNotifyId(msg, notifyIdLong);
        if (msgItem == null) {
            return msgItem;
        }
        if (isMsgShowable(msgItem, isFromNotify)) {
            // For type 28 the notification title and content replace the parsed name and
            // description before the row is written.
            if (msgItem.getMsgType() == 28) {
                msgItem.setMsgName(notifyTitle);
                msgItem.setTaskDesc(msgContent);
            }

            ContentValues values = new ContentValues();
            values.put("msgname", msgItem.getMsgName());
            values.put("msgstatus", msgItem.getMsgStatus());
            values.put("msgtype", msgItem.getMsgType());
            values.put("restype", msgItem.getResType());
            values.put("version", msgItem.getVersion());
            values.put("msgimgpath", msgItem.getMsgImgPath());
            values.put("layoutid", msgItem.getLayoutId());
            values.put("resid", msgItem.getResId());
            values.put("pkgid", msgItem.getPkgId());
            values.put("weburl", msgItem.getWebUrl());

            // The ranktype column holds "rank,supportVersion", with -1 standing for an empty rank.
            // For example, an empty rank and support version 3 give "-1,3".
            String pin = msgItem.getRankType();
            int supportVersion = msgItem.getSupportVersion();
            if (TextUtils.isEmpty(pin)) {
                pin = "-1";
            }
            pin = pin + "," + supportVersion;
            values.put("ranktype", pin);
            values.put("classid", msgItem.getClassId());
            values.put("receivetime", msgItem.getReceiveTime());
            values.put("ordertime", msgItem.getOrderTime());
            values.put("starttime", msgItem.getStartTime());
            values.put("endtime", msgItem.getEndTime());
            values.put("countdowntime", msgItem.getCountDownTime());
            values.put("remindtime", msgItem.getRemindTime());
            values.put("remindimgpath", msgItem.getRemindImgPath());
            values.put("vsize", msgItem.getvSize());
            values.put("isover", msgItem.getIsOver());
            // How the extra columns are used depends on the type. Type 1 stores user id, font name
            // and status. The task-description group stores the description in extra1. Every other
            // type stores card status, card URL and the notifyId_couponNo key that
            // handlePushMsgClick later matches.
            if (msgItem.getMsgType() == 1) {
                values.put("extra1", msgItem.getUserId());
                values.put("extra2", msgItem.getFontName());
                values.put("extra3", msgItem.getStatus());
            } else if (msgItem.getMsgType() == 6 || msgItem.getMsgType() == 27 || msgItem.getMsgType() == 28 || msgItem.getMsgType() == 22 || msgItem.getMsgType() == 24 || msgItem.getMsgType() == 31 || msgItem.getMsgType() == 32 || msgItem.getMsgType() == 34) {
                values.put("extra1", msgItem.getTaskDesc());
            } else {
                StringBuffer notifyIdAndCouponNo = new StringBuffer();
                String couponNo = msgItem.getCouponNo();
                notifyIdAndCouponNo.append(msgItem.getNotifyId()).append("_").append(couponNo);
                values.put("extra1", msgItem.getPushCardStatus());
                values.put("extra2", msgItem.getCardUrl());
                values.put("extra3", notifyIdAndCouponNo.toString());
            }
            //优惠券消息，需要存储额外信息
            if (MsgUtils.isCouponMsg(msgItem.getMsgType())) {
                // For coupon types the remindimgpath column is overwritten with JSON of threshold,
                // ins and couponType, replacing the image path put above. If building the JSON
                // throws, the earlier value stays.
                Map<String, String> map = new HashMap();
                map.put("threshold", msgItem.getThreshold());
                map.put("ins", msgItem.getIns());
                map.put("couponType", String.valueOf(msgItem.getCouponType()));
                try {
                    String  extraInfo = new JSONObject(map).toString();
                    values.put("remindimgpath", extraInfo);
                } catch (Exception e) {
                    c_2.C(e, new StringBuilder("insertToMsgBox: CouponMsg Json : "), TAG);
                }

            }
            boolean result = ResDbUtils.insertDb(ThemeApp.getInstance(), 1002, values);
            StringBuilderUtils.appendBooleanLogVerbose(new StringBuilder("insertToMsgBox msgType=").append(msgItem.getMsgType())
                    .append(",msgname=").append(msgItem.getMsgName()).append(",resType=").append(msgItem.getResType())
                    .append(",result="), result, TAG);
            // After a successful insert the box count always rises. The launcher count rises only
            // for desktop-shown messages when neither flag is true. pushCardSwitchOpen is true
            // exactly when the item shows a push card and the push-card status is on. Example:
            // desktop icon enabled and no push card makes both flags false, so the count rises.
            if (result) {
                MsgUtils.updateMsgCount(msgItem, true);
                boolean switchOpen = !isDesktopIconEnabled() && !isNewUserAndAbove9() && !ThemeUtils.isCMCCMode();
                boolean pushCardSwitchOpen = msgItem.isShowPushCard() && (BusinessAbilityHelper.getPushCardStatus() || !msgItem.isShowPushCard());
                if (msgItem.getShowIndesktop() == 1 && !switchOpen && !pushCardSwitchOpen) {
                    MsgUtils.updateUnreadLuancherMsgCount(false, true);
                }
            }
            // Listeners are notified for every showable message, whether or not the insert
            // succeeded.
            MsgManager.notifyMsgUpdate(ThemeApp.getInstance());
        }
        // This branch does not depend on isMsgShowable, so it runs even when the item was not
        // stored.
        if (!isFromNotify
                && BusinessAbilityHelper.enable()
                && msgItem.getMsgType() == 1) {
            ThemeLog.d(TAG, "showNotificationIfNeeded: MsgType = " + msgItem.getMsgType());
            if (msgItem.getMsgType() == 1) {
                ThemeApp mContext = ThemeApp.getInstance();
                Intent mMsgIntent = null;
                String title = null;
                String text = null;
                // Status 3 opens a resource preview carrying a ThemeItem of category 4 marked as
                // an AI font. If the preview route is missing, the explicit class name is used
                // instead. Any other status opens the make-font page, which has no fallback: a
                // missing route leaves the intent null, and no notification is posted.
                if (msgItem.getStatus() == 3) {
                    Class immersionPreviewClass;
                    if (CommonUtils2.getInstance().goToImmersionPreview()) { //手机或平板采用沉浸式界面
                        immersionPreviewClass = RouteNavigator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
                        if (immersionPreviewClass != null) {
                            mMsgIntent = new Intent(mContext, immersionPreviewClass);
                        } else {
                            ThemeLog.e(TAG, "createDetailPendingIntent err, immersionPreviewClass is null");
                            mMsgIntent = new Intent();
                            mMsgIntent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ImmersionResPreviewActivity");
                        }
                    } else {
                        Class resPreviewClass = RouteNavigator.getRouteClass("/BizCommon/ResPreview");
                        if (resPreviewClass != null) {
                            mMsgIntent = new Intent(mContext, resPreviewClass);
                        } else {
                            ThemeLog.e(TAG, "showNotificationIfNeeded  RES_PREVIEW_ACTIVITY is null");
                            mMsgIntent = new Intent();
                            mMsgIntent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ResPreview");
                        }
                    }
                    mMsgIntent.putExtra("taskId", msgItem.getPkgId());
                    mMsgIntent.putExtra("fromNoti", true);
                    mMsgIntent.putExtra("resType", 4);
                    ThemeItem item = new ThemeItem();
                    item.setCategory(4);
                    item.setPackageId(msgItem.getPkgId());
                    item.setResId(msgItem.getResId());
                    item.setTaskId(msgItem.getPkgId());
                    item.setAiFont(true);
                    mMsgIntent.putExtra("themeItem", item);
                    title = mContext.getResources().getString(R.string.handwriting_make_font_noti_success_title);
                    text = mContext.getResources().getString(R.string.handwriting_make_font_noti_success_msg, msgItem.getFontName());
                } else {
                    Class makeFontMainActivityClass = RouteNavigator.getRouteClass("/BizMakeFont/MakeFontMainActivity");
                    if (makeFontMainActivityClass != null) {
                        mMsgIntent = new Intent(mContext, makeFontMainActivityClass);
                        mMsgIntent.putExtra("pageType", 102);
                        mMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mMsgIntent.putExtra("fontstatus", 4);
                        title = mContext.getResources().getString(R.string.handwriting_make_font_noti_failed_title);
                        text = mContext.getResources().getString(R.string.handwriting_make_font_noti_failed_msg, msgItem.getFontName());
                    }
                }

                if (mMsgIntent != null) {
                    // NEW_TASK together with CLEAR_TASK starts the target in a fresh task.
                    // setPackage limits the intent to this app.
                    mMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mMsgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    mMsgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mMsgIntent.setPackage(mContext.getPackageName());

                    // The request code is the notification id, so each font's notice keeps its own
                    // extras (FLAG_UPDATE_CURRENT replaces only those of the same font's notice).
                    PendingIntent mPendingIntent = PendingIntent.getActivity(mContext,
                            BusinessAbilityHelper.getNotificationId(msgItem.getPkgId()), mMsgIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    // icons[0] becomes the small icon. icons[1] is put into the extras only when
                    // it exists, is above -1 and NotificationUtils asks for it.
                    int[] icons = NotificationUtils.getUpgradeNewVersionIcon();
                    Notification.Builder builder = NotificationChannelUtils.createNotifiBuilder(mContext);
                    // createNotifiBuilder can return null, and in that case nothing is posted.
                    if (builder != null) {
                        builder.setSmallIcon(icons[0])
                                .setContentTitle(title)
                                .setContentText(text)
                                .setAutoCancel(true)
                                .setContentIntent(mPendingIntent);


                        if (icons.length > 1 && icons[1] > -1 && NotificationUtils.isNeedUseVivoSummaryIconRes()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt(NotificationUtils.BUNDLE_KEY_NOTIFY_ICON, icons[1]);
                            builder.setExtras(bundle);
                        }


                        Notification notification = builder.build();

                        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Using the same id as the request code means a new result for the same
                        // package replaces its earlier notice.
                        int notificationId = BusinessAbilityHelper.getNotificationId(msgItem.getPkgId());
                        PluginUtils.logInt("AI font , notification id = ", notificationId, TAG);
                        notificationManager.notify(notificationId, notification);

                    }
                }
            }
        } else if (isFromNotify && msgItem.getMsgType() == 22) {
            // Type 22 posts its notice only while ThemeUtils reports member storage status. Types
            // 23 and 24 post unconditionally. Types 22 and 23 pass id 10, which picks
            // NotificationClickReceiver2, and type 24 passes id 7, which picks
            // ExpirationClickReceiver. Each branch reports the push with false.
            if (ThemeUtils.isMemberStorageStatus()) {
                showMemberDiscountNotice(msgItem, notifyTitle, msgContent, notifyIdLong,
                        10,msgItem.getMsgType());
                DataGatherManager.getInstance().reportVipPushReport(msgItem.getMsgType(), notifyTitle, false, notifyIdLong);
            }
        } else if (isFromNotify && msgItem.getMsgType() == 23) {
            showMemberDiscountNotice(msgItem, notifyTitle, msgContent, notifyIdLong,
                    10,msgItem.getMsgType());
            DataGatherManager.getInstance().reportVipPushReport(msgItem.getMsgType(), notifyTitle, false, notifyIdLong);
        } else if (isFromNotify && msgItem.getMsgType() == 24) {
            showMemberDiscountNotice(msgItem, notifyTitle, msgContent, notifyIdLong,
                    7,msgItem.getMsgType());
            DataGatherManager.getInstance().reportVipPushReport(msgItem.getMsgType(), notifyTitle, false, notifyIdLong);
        }

        return msgItem;
    }

    /**
     * 推送会员通知栏
     */
    public static void showMemberDiscountNotice(MsgItem msgItem, String notifyTitle, String msgContent, long notifyIdLong, int notificationId, int msgType) {
        // A null or empty title or content becomes an empty string.
        String title = !TextUtils.isEmpty(notifyTitle) && notifyTitle != null ? notifyTitle : "";
        String text = !TextUtils.isEmpty(msgContent) && msgContent != null ? msgContent : "";
        Notification.BigTextStyle bigStyle = new Notification.BigTextStyle();
        bigStyle.bigText(text);
        // notificationId only selects which receiver to register; it is not the id the notice is
        // posted under. Both receivers listen for the same action and require the same permission.
        // Any value other than 10 or 7 just logs, leaving whichever receivers are already
        // registered in place.
        if (notificationId == 10) {
            if (memberNoticeReceiver != null) {
                ThemeApp.getInstance().unregisterReceiver(memberNoticeReceiver);
                memberNoticeReceiver = null;
            }
            memberNoticeReceiver = new NotificationClickReceiver2();
            AndroidFeatureAdapterUtils.registerReceiverWithWrapper(ThemeApp.getInstance(), memberNoticeReceiver,
                    new IntentFilter("member_discount_notice"), "bbk.theme.permission.ACCESS_THEME");

        } else if (notificationId == 7) {
            if (vipPushReceiver != null) {
                ThemeApp.getInstance().unregisterReceiver(vipPushReceiver);
                vipPushReceiver = null;
            }
            vipPushReceiver = new ExpirationClickReceiver();
            AndroidFeatureAdapterUtils.registerReceiverWithWrapper(ThemeApp.getInstance(), vipPushReceiver,
                    new IntentFilter("member_discount_notice"), "bbk.theme.permission.ACCESS_THEME");

        } else {
            PluginUtils.logInt("showNotifictionMemberNoticeDisplay: ", notificationId, "PushMsgAbilityHelper");
        }
        // The broadcast is limited to this app's package and carries msgType, title and notifyId
        // for whichever receiver handles it.
        Intent intent = new Intent();
        intent.setAction("member_discount_notice");
        int[] icons = NotificationUtils.getShowIcon();
        intent.setPackage(ThemeApp.getInstance().getPackageName());

        intent.putExtra("msgType",msgType);
        intent.putExtra("title",title);
        intent.putExtra("notifyId",notifyIdLong);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every member notice share one
        // PendingIntent. The extras of the latest notice therefore replace those of earlier
        // notices still on screen.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ThemeApp.getInstance(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) ThemeApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = NotificationChannelUtils.createNotifiBuilder(ThemeApp.getInstance());
        if (builder != null) {
            builder.setSmallIcon(icons[0])
                    .setContentTitle(title)
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setNumber(12)
                    .setStyle(bigStyle)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);


            if (icons.length > 1 && icons[1] > -1 && NotificationUtils.isNeedUseVivoSummaryIconRes()) {
                Bundle bundle = new Bundle();
                bundle.putInt(NotificationUtils.BUNDLE_KEY_NOTIFY_ICON, icons[1]);
                builder.setExtras(bundle);
            }

            //这里需要创建通知渠道（Android 8.0及以上）
            NotificationChannel mChannel = new NotificationChannel("my_notification_number", "discount_notice", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);
            // The posted id is the notify id times ten, cast to int, so 5 becomes 50. Products
            // outside the int range wrap when cast.
            notificationManager.notify((int) (notifyIdLong * 10), builder.build()); // 通过通知管理器发送通知
        }
    }

    /**
     *  解析推荐折扣信息并存入SP.
     */
    public static void parseRecommendDiscountInfo(String jsonStr) {
        try {
            // The raw payload string is stored as-is under "ResDiscount", and
            // RecDiscountUpdateManager is notified afterwards. Any exception is logged rather than
            // thrown.
            SharedPrefUtils.putStringSPValue("ResDiscount", jsonStr);
            RecDiscountUpdateManager.notifyRecDiscountUpdate(ThemeApp.getInstance());
        } catch (Exception e) {
            ThemeLog.e(TAG, "parseRecommendDiscountInfo error ", e);
        }
    }

    public static boolean isRecommend(String msg) {
        // True only when the payload is a JSON object with an integer msgType of 2. Invalid JSON
        // or a non-integer msgType is logged and gives false.
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.has("msgType")) {
                int msgType = jsonObject.getInt("msgType");

                if (msgType == 2) {
                    result = true;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "isRecommend error ", e);
        }
        return result;
    }

    // msgType为3表示定向优惠券
    public static boolean isOrientationCoupon(String msg) {
        // Logs the full payload before parsing it. As in isRecommend, any parse failure gives
        // false.
        MiscHelpers.logConcat("isOrientationCoupon: info=", msg, TAG);
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.has("msgType")) {
                int msgType = jsonObject.getInt("msgType");
                ThemeLog.d(TAG, "isOrientationCoupon: msgType" + msgType);
                if (msgType == 3) {
                    result = true;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "isOrientationCoupon error ", e);
        }
        return result;
    }
}
