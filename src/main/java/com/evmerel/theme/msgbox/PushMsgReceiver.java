/*
 * Receives push SDK callbacks and turns their payloads into app behavior. Pass-through messages go
 * to PushMsgInfoHelper and are then parsed twice more. On Android N or later, a msgType 4 payload
 * fills the task fields and shows a GoldTaskSuccessSnackBar on the top activity. A msgType 5
 * payload starts a membership query whose callbacks, by subType and result, show the
 * membership-end dialog, extend a timer, handle a device switch and report the event. Arriving
 * notifications are parsed and either suppressed or given an Intent that opens Theme; the tag,
 * alias, bind and log callbacks only write timestamped log lines through updateContent.
 */
package com.evmerel.theme.msgbox;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.broadcast.BroadcastUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.msgbox.push.MsgClickHandler;
import com.evmerel.theme.msgbox.push.PushMsgInfoHelper;
import com.evmerel.theme.msgbox.base.MsgItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.AccountManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VipSqueezeManager;
import com.evmerel.theme.widget.GoldTaskSuccessSnackBar;
import com.vivo.push.model.NotifyArriveCallbackByUser;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.BasePushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK calls the overridden methods below; this class keeps per-instance state so a task push
 * can be shown later than it arrives.
 */
public class PushMsgReceiver extends BasePushMessageReceiver {
    public static final String TAG = PushMsgReceiver.class.getSimpleName();

    /**
     * Created on the first display and reused afterwards, so its id and callback are set on the
     * same view object each time.
     */
    private GoldTaskSuccessSnackBar snackBar;
    /**
     * linkDestination, objectiveType, goldNum and taskType keep their previous values when a later
     * task push omits a key, because each is assigned only when its JSON field is present and
     * non-null.
     */
    private String linkDestination = "";
    private int objectiveType = 0;
    private int goldNum = 0;
    /**
     * Comma-separated lists built by appending: starting empty, resources [{resId 12, category 1},
     * {resId 34, category 5}] give resIds "12,34" and categorys "1,5".
     */
    private String resIds = "";
    private String categorys = "";
    private int taskType = 0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the receiver. Message 101 is the deferred request to show the task snackbar.
     */
    private Handler pushHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    ThemeLog.i(TAG, "handleMessage: Process not visible");
                    // The condition is checked again on each delivery. With a top activity and
                    // this package on top of the running task, the snackbar is shown on that
                    // activity's UI thread.
                    final Activity topActivity = ThemeApp.getInstance().getTopActivity();
                    if (topActivity != null && isAppForeground()) {
                        topActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showGoldTaskSuccessView(topActivity);
                            }
                        });
                    } else {
                        // Otherwise the same message is posted again 5000 ms later, so the check
                        // repeats every five seconds until the condition holds.
                        Message sendMsg = Message.obtain();
                        sendMsg.what = 101;
                        pushHandler.sendMessageDelayed(sendMsg, 5000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registration ids are ignored by this receiver.
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        // The raw string is logged, then handed to PushMsgInfoHelper with the false flag and
        // Long.MIN_VALUE as the id. The notification path passes true and the real message id
        // instead.
        super.onTransmissionMessage(context, message);
        String msg = message.getMessage();
        ThemeLog.i(TAG, "onMessage: message" + msg);
        updateContent("onMessage message=" + msg);
        //解析推送消息
        PushMsgInfoHelper.parsePushMsgInfo(msg, false, Long.MIN_VALUE, null, null);
    //点金计划推送任务
        if (ThemeUtils.isNOrLater ()) {
            try {
                // The payload is parsed here separately from PushMsgInfoHelper. A JSONException
                // anywhere in this block is only printed and does not stop the membership handling
                // below.
                JSONObject morethanjson = new JSONObject(msg);
                if(!morethanjson.isNull("msgType")) {
                    int msgType = morethanjson.getInt("msgType");
                    // Absent or null keys leave fields untouched rather than failing. getInt on a
                    // non-numeric value throws and lands in the catch.
                    if (msgType == 4) {
                        if(!morethanjson.isNull("linkDestination")){
                            linkDestination = morethanjson.getString("linkDestination");
                        }
                        if(!morethanjson.isNull("taskType")){
                            taskType = morethanjson.getInt("taskType");
                        }
                        if(!morethanjson.isNull("objectiveType")){
                            objectiveType = morethanjson.getInt("objectiveType");
                        }
                        // Only the reward stored under key "0" is read into goldNum.
                        if(!morethanjson.isNull("rewards")) {
                            JSONObject rewards = morethanjson.getJSONObject("rewards");
                            if(!rewards.isNull("0")){
                                goldNum = rewards.getInt("0");
                            }
                        }
                        if(!morethanjson.isNull("data")) {
                            JSONObject task_data = morethanjson.getJSONObject("data");
                            if(!task_data.isNull("resource")){
                                // The resource field is read as a string and reparsed as a JSON
                                // array. An entry without resId or category contributes 0 for that
                                // value.
                                JSONArray resource_array = new JSONArray(task_data.getString("resource"));
                                for (int i = 0; i < resource_array.length(); i++) {
                                    JSONObject resource_entry = (JSONObject) resource_array.get(i);
                                    long resId = 0;
                                    int category = 0;
                                    if(!resource_entry.isNull("resId")){
                                        resId = resource_entry.getLong("resId");
                                    }
                                    if(!resource_entry.isNull("category")){
                                        category = resource_entry.getInt("category");
                                    }
                                    // The first entry is appended without a leading comma and
                                    // later entries with one.
                                    if (i == 0) {
                                        resIds += resId;
                                        categorys += category;
                                    } else {
                                        resIds += "," + resId;
                                        categorys += "," + category;
                                    }
                                }
                            }
                        }
                        // 浏览资源类任务只展示一次
                        boolean alreadyShown = false;
                        // For objectiveType 4 the preference flag is set before the view is shown,
                        // so a deferred display still counts as the single allowed showing.
                        if (objectiveType == 4) {
                            if (!PreferenceUtils.getBooleanSpValue("ShowViewResource", false)){
                                PreferenceUtils.putBooleanSPValue("ShowViewResource", true);
                            } else {
                                alreadyShown = true;
                            }
                        }
                        // Shows at once when the app is in the foreground with a top activity;
                        // otherwise posts message 101 so pushHandler retries after 5000 ms.
                        if (!alreadyShown) {
                            Activity topActivity = ThemeApp.getInstance().getTopActivity();
                            if (topActivity != null && isAppForeground()) {
                                // Called directly on the thread running this callback, unlike the
                                // deferred path, which goes through runOnUiThread.
                                showGoldTaskSuccessView(topActivity);
                            } else {
                                Message msg_normal = Message.obtain();
                                msg_normal.what = 101;
                                pushHandler.sendMessageDelayed(msg_normal, 5000);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 处理会员相关的推送
        if (!TextUtils.isEmpty(msg)) {
            // Runs after the task block whatever its outcome. An empty or null message skips
            // membership handling entirely.
            try {
                JSONObject jsonObject = new JSONObject(msg);
                // The returns below end onTransmissionMessage. Nothing follows this block, so they
                // skip only membership handling.
                if (jsonObject.isNull("msgType")) {
                    ThemeLog.d(TAG, "msg type is ex null,just exit");
                    return;
                }
                int msgType = jsonObject.getInt("msgType");
                if (msgType != 5) {
                    ThemeLog.d(TAG, "msg type is not vip,also exit");
                    return;
                }
                // 会员独有的推送，标志位置为true
                PushMsgInfoHelper.vipPushReceived = true;
                // optInt, optString and optLong supply defaults (-1 or empty) instead of throwing,
                // so a VIP push with missing fields still runs the query. A subType of -1 then
                // matches no branch in either callback.
                final int subType = jsonObject.optInt("subType", -1);
                final String taskId = jsonObject.optString("taskId", "");
                final long timeStamp = jsonObject.optLong("timestamp", -1);
                final String verificationCode = jsonObject.optString("verificationCode", "");
                final String openId = jsonObject.optString("openId", "");
                final String emmcId = jsonObject.optString("emmcId", "");
                // The values above are final so the anonymous callbacks can capture them, together
                // with context.
                GetVipMemberInformationQuery runnable = new GetVipMemberInformationQuery();
                runnable.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
                    @Override
                    public void updateVipRelateInfo(MemberInformationQuery query) {
                        // A null query ends handling with no action.
                        if (query != null) {
                            ThemeLog.d(TAG, "updateVipRelateInfo subType:" + subType + ", and status code:" + query.getCode());
                            switch (subType){
                                // subType 3 and 1 share this branch. A member that is both valid
                                // and activated is only logged. Otherwise the end dialog is
                                // offered, and an expired member also triggers the VIP event bus.
                                // The report is sent in every case of this branch, including null
                                // member data.
                                case 3:
                                case 1:
                                    ThemeLog.d(TAG, "account invalid or vip expire");
                                    MemberInformationQuery.MemberData memberData = query.getMemberData();
                                    if (memberData != null) {
                                        if (memberData.isValid() && memberData.isActivated()) {
                                            ThemeLog.d(TAG, "although push info is vip invalid,but after check, it's valid actually");
                                        } else {
                                            if (!memberData.isValid()){
                                                ThemeLog.d(TAG, "Vip Member expiration");
                                                ResListUtils.sendVipEventBus();
                                            }
                                            ThemeLog.d(TAG, "after check,it did invalid");
                                            TryUseUtils.showVipUseEndDialogIfNeed(context);
                                        }
                                    } else {
                                        ThemeLog.d(TAG, "unfortunately, memberData is null!");
                                    }
                                    DataGatherUtils.reportVipInvalid(verificationCode, taskId, openId);
                                    break;
                                case 2:
                                    ThemeLog.d(TAG, "vip renew");
                                    if (query.getMemberData() != null) {
                                        // The timer is extended only when member data exists,
                                        // using the end time from the query rather than anything
                                        // in the push.
                                        TryUseUtils.extendVipEndTimerIfNeed(context, query.getMemberData().getEndTime());
                                    }
                                    break;
                                case 4:
                                    ThemeLog.d(TAG, "equipment switch");
                                    // deviceSwitching runs only when the queried membership is not
                                    // activated. The report is sent either way.
                                    if (!query.getMemberData().isActivated()) {
                                        deviceSwitching();
                                    }
                                    DataGatherUtils.reportVipInvalid(verificationCode, taskId, openId);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void updateVipError(MemberInformationQuery query) {
                        // Errors split on code 50004: other codes act at once, while 50004 waits
                        // for accumulated failures.
                        if (query != null) {
                            ThemeLog.d(TAG, "updateVipError subType:" + subType + ", and error code:" + query.getCode());
                            if (query.getCode() != 50004) {
                                if (subType == 3 || subType == 1) {
                                    // Code 20001 also sends the invalid-account event. This comes
                                    // before the dialog and report that all non-50004 errors for
                                    // subType 1 or 3 receive.
                                    if (query.getCode() == 20001) {
                                        ThemeLog.d(TAG, "invalid member account");
                                        ResListUtils.sendVipInvalidEventBus();
                                    }
                                    TryUseUtils.showVipUseEndDialogIfNeed(context);
                                    // 这里顺便上报一下，多处会上报
                                    DataGatherUtils.reportVipInvalid(verificationCode, taskId, openId);
                                } else if (subType == 4) {
                                    // Switching is triggered only when the pushed emmcId equals
                                    // the device's id from AccountManager.getUfsid().
                                    if (emmcId != null && emmcId.equals(AccountManager.getUfsid())) {
                                        deviceSwitching();
                                    }
                                    // 这里顺便上报一下，多处会上报
                                    DataGatherUtils.reportVipInvalid(verificationCode, taskId, openId);
                                } else if (subType == 2) {
                                    // A renewal whose query failed is only logged.
                                    ThemeLog.d(TAG, "get renew push,but query vip info err.");
                                }
                            } else {
                                // Under 50004, only subType 1 and 3 are handled.
                                // accumulatedPushHandleFailures receives subType, taskId and
                                // verificationCode, and the dialog and report happen only when it
                                // returns true.
                                if (subType == 3 || subType == 1) {
                                    // 累计处理失败后，展示会员结束弹窗
                                    if (PreferenceUtils.accumulatedPushHandleFailures(context, subType, taskId, verificationCode)) {
                                        TryUseUtils.showVipUseEndDialogIfNeed(context);
                                        // 这里顺便上报一下，多处会上报
                                        DataGatherUtils.reportVipInvalid(verificationCode, taskId, openId);
                                    }
                                }
                            }
                        }
                    }
                });
                // The membership query runs on ThreadManager with the account's query string. The
                // callbacks above react to its result.
                String query = AccountManager.getInstance().getVipMemberInformationQuery();
                ThreadManager.getInstance().postTask(runnable, new String[]{query});
            } catch (JSONException e) {
                // A malformed VIP payload is logged and dropped, and the query is not started.
                ThemeLog.e(TAG, "parse vip push message failed!");
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        String customContentString = message.getSkipContent();
        Long msgId = message.getMsgId();
        String content = "onNotificationClicked msgId " + msgId + " ;customContent=" + customContentString;
        try{
             // The clicked message id becomes the global ARRIVED_PUSH_ID. String.valueOf on a null
             // Long yields "null" rather than throwing.
             ThemeConstants.ARRIVED_PUSH_ID = String.valueOf(msgId);
        }catch (Exception e){
           ThemeLog.e(TAG,"error : "+e.getMessage());
       }
        // Sets the shared clicked flag on PushMsgInfoHelper after the id is stored.
        PushMsgInfoHelper.notificationClicked = true;
        updateContent(content);
    }

    @Override
    public NotifyArriveCallbackByUser onNotificationMessageArrived(Context context, UPSNotificationMessage message) {
        // These defaults keep logging and parsing going when message is null, with -1 as the id.
        String title = "";
        String description = "";
        String customContentString = "";
        Long msgId = Long.valueOf(-1);

        if (message!=null){
            title = message.getTitle();
            description = message.getContent();
            customContentString = message.getSkipContent();
            msgId =message.getMsgId();
        }

        String content = "onNotificationArrived  title=\"" + title + "\" description=\"" + description
                + "\" customContent=" + customContentString;
        updateContent(content);
        //解析推送消息
        PushMsgInfoHelper.parsePushMsgInfo(customContentString, true, msgId, title, description);

        // The arrival flag is set after parsing for every arrival, including those suppressed
        // below.
        PushMsgInfoHelper.notificationArrived = true;

        //以下类型的推送不显示通知
        MsgItem msgItem = MsgClickHandler.parseToMsgItemWithNotifyId(customContentString,msgId);

        // Message types 22, 23 and 24, and a disabled push-notification setting, each return a
        // null intent with the flag true. Only the fall-through path builds a jump intent and
        // passes false.
        if (msgItem != null && (msgItem.getMsgType() == 22
                || msgItem.getMsgType() == 23
                || msgItem.getMsgType() == 24)) {
            return new NotifyArriveCallbackByUser(null, true);
        }

        if(!PushMsgInfoHelper.isPushNotificationEnabled()){
            return new NotifyArriveCallbackByUser(null, true);
        }
        
        // If message is null, the exception inside getJumpIntent is caught there, and a null
        // intent is returned with false.
        Intent mIntent = getJumpIntent(context, message);
        return  new NotifyArriveCallbackByUser(mIntent, false);
    }

    /**
     * Builds the Intent that opens Theme for a notification. Any exception is logged, and the
     * method returns whatever was built so far, or null if the Intent was not yet created.
     */
    public Intent  getJumpIntent(Context context, UPSNotificationMessage message) {
        Intent  mIntent = null;
        try {
            String customContentString = message.getSkipContent();
            Long msgId = message.getMsgId();
            // The message id is stored in ARRIVED_PUSH_ID here too, as the click callback does.
            ThemeConstants.ARRIVED_PUSH_ID = String.valueOf(msgId);

            mIntent = new Intent(context, Theme.class);
            // The value 401 is written both as the msg_to_theme_from extra and as the MsgItem
            // source.
            mIntent.putExtra("msg_to_theme_from", 401);
            MsgItem msgItem = MsgClickHandler.parseToMsgItemWithNotifyId(customContentString, msgId);
            // The MsgItem extra is omitted when the content cannot be parsed; the raw content
            // string is attached either way.
            if (msgItem != null) {
                msgItem.setSource(401);
                mIntent.putExtra("msg_to_theme_msgitem", msgItem);
            }

            mIntent.putExtra("msg_custom_content_string", customContentString);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            // CLEAR_TOP removes activities above an existing Theme instance in that task.
            if (!(context instanceof Activity)) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }catch (Exception e){
            ThemeLog.e(TAG, "error : " + e.getMessage());
        }
        return  mIntent;
    }

    @Override
    public boolean isAllowNet(Context context) {
        // Network use is allowed whenever NetworkUtilities does not report a disconnected state.
        boolean isDisConnectType = NetworkUtilities.isNetworkDisConnect();
        return !isDisConnectType;
    }

    @Override
    public void onLog(Context context, String msg, int level, boolean isRemote) {
        // SDK log lines are mirrored into the app log after the superclass has handled them.
        super.onLog(context, msg, level, isRemote);
        updateContent(msg);
    }

    /**
     * The tag and alias callbacks only format their result code, lists and request id into a log
     * line and change no state.
     */
    @Override
    public void onSetTags(Context context, int code, List<String> list1, List<String> list2, String extra) {
        String logString = "onSetTags errorCode=" + code + " sucessTags=" + list1 + " failTags="
                + list2 + " requestId=" + extra;
        updateContent(logString);
    }

    @Override
    public void onDelTags(Context context, int code, List<String> list1, List<String> list2, String extra) {
        String logString = "onDelTags errorCode=" + code + " sucessTags=" + list1 + " failTags="
                + list2 + " requestId=" + extra;
        updateContent(logString);
    }

    @Override
    public void onListTags(Context context, int code, List<String> list, String extra) {
        String logString = "onListTags errorCode=" + code + " tags=" + list + " requestId=" + extra;
        updateContent(logString);
    }

    /**
     * Bind and unbind call the superclass first, then log the status code and extra.
     */
    @Override
    public void onBind(Context context, int errorCode, String extra) {
        super.onBind(context, errorCode, extra);
        String logString = "onBind statusCode=" + errorCode + " appId=" + extra;
        updateContent(logString);
    }

    @Override
    public void onUnBind(Context context, int errorCode, String extra) {
        super.onUnBind(context, errorCode, extra);
        String logString = "onUnBind statusCode=" + errorCode + " appId=" + extra;
        updateContent(logString);
    }

    @Override
    public void onSetAlias(Context context, int code, List<String> list1, List<String> list2, String extra) {
        String logString = "onSetAlias errorCode=" + code + " sucessTags=" + list1 + " failTags="
                + list2 + " requestId=" + extra;
        updateContent(logString);
    }

    @Override
    public void onDelAlias(Context context, int code, List<String> list1, List<String> list2, String extra) {
        String logString = "onDelAlias errorCode=" + code + " sucessTags=" + list1 + " failTags="
                + list2 + " requestId=" + extra;
        updateContent(logString);
    }

    @Override
    public void onPublish(Context context, int id, String content) {
        String logString = "onPublish arg1=" + id + " arg2=" + content;
        updateContent(logString);
    }

    /**
     * Prefixes the current time. At 14:05:09, "onBind statusCode=0 appId=x" is logged as
     * "14-05-09: onBind statusCode=0 appId=x". Locale.CHINA only fixes the formatting locale.
     */
    public static void updateContent(String content) {
        String text = new SimpleDateFormat("HH-mm-ss", Locale.CHINA).format(new Date()) + ": ";
        text += content;
        ThemeLog.i(TAG,text);
    }

    /**
     * 会员权益被顶替
     */
    public void deviceSwitching() {
        // Handles membership rights moving to another device. In the foreground, the squeeze
        // dialog is shown, and the event bus, end dialog and broadcast wait for the user's
        // confirmation. With a top activity but the app in the background, the event bus and end
        // dialog run at once, without the squeeze dialog or broadcast. With no top activity
        // nothing happens.
        final Activity topActivity = ThemeApp.getInstance().getTopActivity();
        if (topActivity != null && isAppForeground()) {
            VipSqueezeManager.getInstance().vipMembersWereSqueezedOutDialog(topActivity);
            VipSqueezeManager.getInstance().setVipMembersAreSqueezed(new VipSqueezeManager.SqueezeCallback() {
                @Override
                public void onConfirmedToBeSqueezed() {
                    ResListUtils.sendVipEventBus();
                    TryUseUtils.showVipUseEndDialogIfNeed(topActivity);
                    // The broadcast action is this class's fully qualified name.
                    BroadcastUtils.sendBroadcast(new Intent("com.evmerel.theme.msgbox.PushMsgReceiver"));
                }
            });
        } else if (topActivity != null) {
            ResListUtils.sendVipEventBus();
            TryUseUtils.showVipUseEndDialogIfNeed(topActivity);
        }
    }

    /**
     * 展示返现的snackbar
     */
    private void showGoldTaskSuccessView(Activity activity){
        // Attaches the task snackbar to the activity's decor view using the current task fields.
        // The view is removed only when its CpdTaskCallBack fires.
        ThemeLog.i(TAG,"showGoldTaskSuccessView: "+activity.getClass().getSimpleName());
        ThemeLog.i(TAG,"showGoldTaskSuccessView: linkDestination,"+linkDestination+",objectiveType"+
                objectiveType+",goldNum"+goldNum+",resIds"+resIds+",categorys"+categorys+",taskType"+taskType);

        //插入view
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The view is built with the first activity passed in and is reused for later activities.
        if(snackBar == null) {
            //注意view不能重复创建
            snackBar = new GoldTaskSuccessSnackBar(activity);
            snackBar.setId(10001);
        }
        // initView reloads all six task values on each call, so the reused view shows the latest
        // push.
        snackBar.initView(objectiveType,goldNum,linkDestination,resIds,categorys,taskType);
        // The callback captures this call's decorView, so removal targets the window the view was
        // last added to.
        snackBar.setCpdTaskCallBack(new GoldTaskSuccessSnackBar.CpdTaskCallBack(){
            @Override
            public void delCpdTaskSnackBar() {
                decorView.removeView(snackBar);
            }
        });
        decorView.addView(snackBar);
    }

    /**
     * 检测当前应用是否在前台
     */
    public static boolean isAppForeground () {
        //获取ActivityManager
        ActivityManager am = (ActivityManager) ThemeApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        //获得当前运行的task(任务)
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
        // Only the most recent task is requested. The app counts as foreground when that task's
        // top activity belongs to this package.
        ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(0);
        ComponentName componentName = taskInfo.topActivity;
        String packageName = componentName.getPackageName();
        if (!TextUtils.isEmpty(packageName) && packageName.equals(ThemeApp.getInstance().getPackageName())) {
            return true;
        }
        return false;
    }
}
