/*
 * Receives push SDK callbacks and turns them into app actions. On notification arrival it always
 * returns a NotifyArriveCallbackByUser. Certain message types, or disabled push notifications, get
 * a null intent with true; other arrivals get the intent from getJumpIntent with false. A click
 * stores the message id and sets a static flag in EncryptionHelper. Pass-through messages go to
 * business reporting, a gold-task snackbar (shown now or posted to mainHandler), a VIP membership
 * query, or a gold balance fetch. Most other SDK callbacks only log through updateContent with a
 * time prefix.
 */
package com.evmerel.theme.mine.msgbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetGoldBalanceTask;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.GoldTaskSuccessBean;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VipDialogManager;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.vivo.push.model.NotifyArriveCallbackByUser;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.BasePushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.msgbox.MsgReceiverHandler;
import app.msgbox.EmptyGoldBalanceCallback;
import app.msgbox.VipInfoCallback;
import app.msgbox.VipEndDialogListener;

import app.msg2.PushMsgAbilityHelper;

import app.msg2.MsgManager;

import app.service.RouteNavigator;

import app.account.BusinessAbilityHelper;

import net.pelmero.EncryptionHelper;
import push.VipPushState;

/**
 * 接收推送消息
 */
public class PushMsgReceiver extends BasePushMessageReceiver {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Overwritten by onTransmissionMessage whenever snackbar parsing runs (Android N or later). It
     * becomes null when the payload carries no snackbar data.
     */
    public GoldTaskSuccessBean goldTaskSuccessData = null;
    /**
     * Handler bound to the main looper and holding this receiver. It receives the delayed message
     * with what 101 when the snackbar cannot be shown at once.
     */
    public final MsgReceiverHandler mainHandler = new MsgReceiverHandler(this, Looper.getMainLooper());


    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String customContentString = msg.getSkipContent();
        ThemeLog.i("PushMsgReceiver", "onNotificationMessageClicked: message=" + msg);

        // 通知点击回调
        Long msgId = msg.getMsgId();
        String content = "onNotificationClicked" + " msgId " + msgId + " ;customContent=" + customContentString;

        // String.valueOf on a null Long yields "null" rather than throwing.
        try {
            ThemeConstants.ARRIVED_PUSH_ID = String.valueOf(msgId);
        } catch (Exception e) {
            ThemeLog.e("PushMsgReceiver", "error : " + e);
        }

        EncryptionHelper.notificationClicked = true;
        updateContent(content);
    }

    @Override
    public NotifyArriveCallbackByUser onNotificationMessageArrived(Context context, UPSNotificationMessage msg) {
        String title = "";
        String desc = "";
        String customContentString = "";
        // These defaults keep logging and parsing working when msg is null; msgId then stays -1.
        Long msgId = -1L;
        if (msg != null) {
            msgId = msg.getMsgId();
            title = msg.getTitle();
            desc = msg.getContent();
            customContentString = msg.getSkipContent();
        }

        String notifyString = "onNotificationArrived " + " title=\"" +
                title + "\" description=\"" + desc + "\" customContent=" + customContentString;
        ThemeLog.i("PushMsgReceiver", "onNotificationMessageArrived: message=" + msg + ", notifyString=" + notifyString);
        updateContent(notifyString);
        NotifyArriveCallbackByUser callbackByUser = null;
        // Holds the negation of isSystemRom16Version, whatever its name says. Each callback built
        // below receives it unchanged.
        boolean isRom16Flag = !OsVersionUtils.isSystemRom16Version();
        //自定义消息处理
        try {
            // Parsing runs on every arrival. If any call here throws, it is logged and the method
            // falls through to the notification check. A malformed payload still gets the normal
            // jump intent when notifications are enabled.
            PushMsgAbilityHelper.parsePushMsgInfo(customContentString, true, msgId, title, desc);
            EncryptionHelper.notificationArrived = true;
            MsgItem item = MsgManager.parseToMsgItemWithNotifyId(customContentString, msgId);
            // Message types 22, 23, 24, 29 and 30 return a no-intent, true callback before the
            // notification-enabled check.
            if (item != null && (item.getMsgType() == 22
                    || item.getMsgType() == 23
                    || item.getMsgType() == 24
                    || item.getMsgType() == 29
                    || item.getMsgType() == 30)) {
                callbackByUser = new NotifyArriveCallbackByUser(null, true, isRom16Flag);
                return callbackByUser;
            }
        } catch (Exception ex) {
            ThemeLog.e("PushMsgReceiver", "parse push info to MsgItem and use failed,ex:" + ex);
        }

        if (!PushMsgAbilityHelper.isPushNotificationEnabled()) {
            callbackByUser = new NotifyArriveCallbackByUser(null, true, isRom16Flag);
            return callbackByUser;
        }

        // getJumpIntent returns null if building the intent throws, and that null is passed on
        // with false.
        Intent intent = getJumpIntent(context, msg);
        callbackByUser = new NotifyArriveCallbackByUser(intent, false, isRom16Flag);
        return callbackByUser;
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        super.onTransmissionMessage(context, msg);

        String customContentString = msg.getMessage();
        ThemeLog.i("PushMsgReceiver", "onMessage: message" + customContentString);
        // Point push messages stop here. They are reported at once when the app is in the
        // foreground, or otherwise stored in a static field on ThemeConstants. Either way none of
        // the later parsing runs.
        if (BusinessAbilityHelper.isPointPushMsg(customContentString)) {
            ThemeLog.i("PushMsgReceiver", "onTransmissionMessage: isAppForeground == " + ThemeUtils.isAppForeground());
            if (ThemeUtils.isAppForeground()) {
                BusinessAbilityHelper.reportPushMsg(customContentString);
            } else {
                ThemeConstants.galveZoPushMessage = customContentString;
                ThemeLog.i("PushMsgReceiver", "onTransmissionMessage: galveZoPushMessage == " + ThemeConstants.galveZoPushMessage);
            }
            return;
        }
        updateContent("onMessage message=" + customContentString);

        // Parsed once and kept for the type 28 check at the end. Long.MIN_VALUE is passed as the
        // message id because pass-through messages have none.
        MsgItem item = PushMsgAbilityHelper.parsePushMsgInfo(customContentString, false, Long.MIN_VALUE, null, null);

        //解析是否显示金币任务成功sanckbar
        boolean isNState = ThemeUtils.isNOrLater();
        // Objective type 7 is only saved to preferences. Every other type passes through the
        // once-only and ignore rules below.
        if (isNState && (goldTaskSuccessData = JsonParserUtils.parserGoldTaskSuccessSanckbarData(customContentString)) != null) {
            ThemeLog.i("PushMsgReceiver", "showGoldTaskSuccessView : " + goldTaskSuccessData.toString());
            if (goldTaskSuccessData.getObjectiveType() == 7) {
                SharedPrefUtils.putStringSPValue("sun_shines_success_snackbar", customContentString);
            } else {
                // 类型4的snackbar只显示一次
                boolean alreadyShown = false;
                // The first type 4 message finds the flag false, sets it to true and is shown. A
                // later type 4 finds it true and is suppressed.
                if (goldTaskSuccessData.getObjectiveType() == 4 && SharedPrefUtils.getBooleanSpValue("ShowViewResource", false)) {
                    alreadyShown = true;
                } else if (goldTaskSuccessData.getObjectiveType() == 4) {
                    SharedPrefUtils.putBooleanSPValue("ShowViewResource", true);
                }

                if (!alreadyShown) {
                    // Types 2 and 3 are skipped when the default shared preference
                    // ignoreCashCompleteSnackbar is true.
                    if ((goldTaskSuccessData.getObjectiveType() == 2 || goldTaskSuccessData.getObjectiveType() == 3) &&
                            PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getBoolean("ignoreCashCompleteSnackbar", false)) {
                        ThemeLog.i("PushMsgReceiver", "showGoldTaskSuccessView : ignore Cash Complete Snackbar");
                    } else {
                        Activity activity = ThemeApp.getInstance().getTopActivity();
                        // Needs both a top activity and a foreground app. Otherwise a what=101
                        // message is posted with a 5000 ms delay, with goldTaskSuccessData left
                        // holding the parsed data.
                        if (activity != null && ThemeUtils.isAppForeground()) {
                            BusinessAbilityHelper.showTaskSuccessSanckbar(activity, false, goldTaskSuccessData);
                        } else {
                            Message message = Message.obtain();
                            message.what = 101;
                            mainHandler.sendMessageDelayed(message, 5 * 1000);
                        }
                    }
                }
            }
        }

        // 解析msgType字段，判断是否为VIP会员消息
        if (!TextUtils.isEmpty(customContentString)) {
            // Runs independently of the snackbar path, so one payload can trigger both.
            try {
                JSONObject jsonData = new JSONObject(customContentString);
                // Ends here when msgType is null or not 5. getInt throws JSONException for a
                // non-numeric value, and the catch below logs it.
                if (jsonData.isNull("msgType")) {
                    ThemeLog.d("PushMsgReceiver", "msg type is ex null,just exit");
                } else if (jsonData.getInt("msgType") != 5) {
                    ThemeLog.d("PushMsgReceiver", "msg type is not vip,also exit");
                } else {
                    VipPushState.vipPushArrived = true;
                    final int subType = jsonData.optInt("subType", -1);
                    final String taskId = jsonData.optString("taskId", "");
                    final long timestamp = jsonData.optLong("timestamp", -1);
                    final String verificationCode = jsonData.optString("verificationCode", "");
                    final String openId = jsonData.optString("openId", "");

                    final String emmcId = jsonData.optString("emmcId", "");

                    // forceRecycle defaults to true for every subType except 1. For example,
                    // subType 1 without the field gives false, while subType 2 gives true.
                    final boolean forceRecycle = jsonData.optBoolean("forceRecycle", subType != 1);
                    int temp_recordId = jsonData.optInt("informRecordId", -1);
                    // -1 marks an absent informRecordId and becomes null.
                    final Integer recordId = (temp_recordId == -1) ? null : temp_recordId;
                    // Only sub-types 1 to 4 refresh the widget, but every VIP message runs the
                    // membership query.
                    if (subType == 3
                            || subType == 1
                            || subType == 4
                            || subType == 2) {
                        BusinessAbilityHelper.updateWidget();
                    }
                    GetVipMemberInformationQuery getVipMemberInformationQuery = new GetVipMemberInformationQuery();
                    getVipMemberInformationQuery.setCallbacks(new VipInfoCallback(this, subType, context, forceRecycle, verificationCode, taskId, openId, recordId, emmcId));
                    // Runs the query on ThreadManager with one empty-string argument.
                    // VipInfoCallback gets this receiver and the parsed fields.
                    ThreadManager.getInstance().postTask(getVipMemberInformationQuery, new String[]{""});
                }
            } catch (JSONException e) {
                ThemeLog.e("PushMsgReceiver", "parse vip push message failed!");
            }
        }

        // Message type 28 starts a gold balance fetch handled by EmptyGoldBalanceCallback.
        if(null != item && item.getMsgType() == 28){
            GetGoldBalanceTask getGoldBalanceTask = new GetGoldBalanceTask(new EmptyGoldBalanceCallback());
            ThreadManager.getInstance().postTask(getGoldBalanceTask,new String[]{""});
        }
    }

    public static void updateContent(String content) {
        // Prefixes the log line with the time as hour-minute-second, for example "14-05-09: ".
        String logText = new SimpleDateFormat("HH-mm-ss", Locale.CHINA).format(new Date()) + ": ";
        ThemeLog.i("PushMsgReceiver", logText + content);
    }

    /**
     * The registration id is ignored.
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {

    }

    @Override
    public void onLog(Context context, String log, int priority, boolean isMainProcessFlag) {
        super.onLog(context, log, priority, isMainProcessFlag);
        updateContent(log);
    }

    @Override
    public void onBind(Context context, int code, String arg1) {
        super.onBind(context, code, arg1);
        updateContent("onBind statusCode=" + code + " appId=" + arg1);

    }

    @Override
    public void onUnBind(Context context, int i, String arg) {
        super.onUnBind(context, i, arg);
        updateContent("onUnBind statusCode=" + i + " appId=" + arg);
    }

    @Override
    public void onDelAlias(Context context, int arg0, List<String> arg1, List<String> arg2, String arg3) {
        updateContent("onDelAlias errorCode=" + arg0 + " sucessTags=" + arg1 + " failTags=" + arg2 + " requestId=" + arg3);
    }

    @Override
    public void onDelTags(Context context, int arg0, List<String> arg1, List<String> arg2, String arg3) {
        updateContent("onDelTags errorCode=" + arg0 + " sucessTags=" + arg1 + " failTags=" + arg2 + " requestId=" + arg3);
    }

    @Override
    public void onListTags(Context context, int arg0, List<String> arg1, String arg2) {
        updateContent("onListTags errorCode=" + arg0 + " tags=" + arg1 + " requestId=" + arg2);
    }

    @Override
    public void onPublish(Context context, int i, String arg) {
        updateContent("onPublish arg1=" + i + " arg2=" + arg);
    }

    /**
     * Builds the intent handed to the SDK for the notification. It also overwrites
     * ARRIVED_PUSH_ID, as a click does. If the route /BizCommonUI/Theme has no class, an explicit
     * class name is used. If an exception occurs, whatever was built so far is returned, possibly
     * null or missing extras.
     */
    public Intent getJumpIntent(Context context, UPSNotificationMessage msg) {
        Intent intent = null;
        try {
            String message = msg.getSkipContent();
            Long msgId = msg.getMsgId();
            ThemeConstants.ARRIVED_PUSH_ID = String.valueOf(msgId);
            ThemeLog.i("PushMsgReceiver", "getJumpIntent: message=" + message);
            Class<?> targetClass = RouteNavigator.getRouteClass("/BizCommonUI/Theme");
            if (targetClass == null) {
                ThemeLog.e("PushMsgReceiver", "getJumpIntent: routeClass is null");
                intent = new Intent();
                intent.setClassName("com.evmerel.theme", "com.evmerel.theme.Theme");
            } else {
                intent = new Intent(context, targetClass);
            }
            // Source 401 tags both the intent and the parsed MsgItem. The raw content is attached
            // even when parsing yields no item.
            intent.putExtra("msg_to_theme_from", 401);
            MsgItem item = MsgManager.parseToMsgItemWithNotifyId(message, msgId);
            if (item != null) {
                item.setSource(401);
                intent.putExtra("msg_to_theme_msgitem", item);
            }
            intent.putExtra("msg_custom_content_string", message);
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. CLEAR_TOP
            // also removes activities above an existing instance of the target.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } catch (Exception e) {
            ThemeLog.e("PushMsgReceiver", "error : " + e);
        }
        return intent;
    }

    @Override
    public void onSetAlias(Context context, int arg0, List<String> arg1, List<String> arg2, String arg3) {
        updateContent("onSetAlias errorCode=" + arg0 + " sucessTags=" + arg1 + " failTags=" + arg2 + " requestId=" + arg3);
    }

    @Override
    public void onSetTags(Context context, int arg0, List<String> arg1, List<String> arg2, String arg3) {
        updateContent("onSetTags errorCode=" + arg0 + " sucessTags=" + arg1 + " failTags=" + arg2 + " requestId=" + arg3);

    }

    /**
     * Shows the squeezed-out dialog for a foreground top activity. A background activity gets a
     * VIP event-bus post and the try-use end check instead. With no top activity it does nothing.
     */
    public void deviceSwitching() {
        Activity activity = ThemeApp.getInstance().getTopActivity();
        if (activity != null && ThemeUtils.isAppForeground()) {
            VipDialogManager.getInstance().vipMembersWereSqueezedOutDialog(activity, new VipEndDialogListener(activity));
        } else if (activity != null) {
            ResListUtils.sendVipEventBus();
            TryUseUtils.showVipUseEndDialogIfNeed(activity, false, true);
        }
    }

    @Override
    public boolean isAllowNet(Context context) {
        // Allows network use whenever NetworkUtilities does not report a disconnect; the context
        // is ignored.
        boolean isAllowNet = !NetworkUtilities.isNetworkDisConnect();
        return isAllowNet;
    }
}
