/*
 * Reports a resource's collect or uncollect to the server with a Volley POST, then turns the reply
 * into view callbacks and handler messages. Those messages show toasts, finish a festival task,
 * or, for items that are free with VIP, may start a membership price lookup for a dialog.
 * reportCollect queues the request under this instance's requestTag, and every outcome is posted
 * to handler, which runs on the looper of the thread that built the instance.
 * setCollectionSuccessDialogDate must be called before a VIP dialog message is handled; otherwise
 * that message is skipped because context and themeItem are null. The static collectSuccessMap is
 * shared by all instances, and releaseRes drops messages, callbacks, context and queued requests.
 * Static helpers build signed, encrypted request parameters and cache collect state in
 * preferences.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.task.MemberInformationQuery;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import account2.VivoAccountManager;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import festival.FestivalTaskHelper;
import festival.FestivalTaskInfo;

public class ResCollectManager {
    private static final String TAG = "ResCollectManager";

    /**
     * Set only by setCollectionSuccessDialogDate and cleared by releaseRes; the VIP dialog branch
     * does nothing while it is null.
     */
    public Context context = null;
    public int category = 1;
    public ThemeItem themeItem = null;
    public CollectCallback callbacks;
    /**
     * Recomputed from cached member data each time the VIP dialog message is handled, and read by
     * reportDialogEvent to choose the reported state.
     */
    public boolean isFreeTrial = false;
    public boolean isMemberExpired = false;
    /**
     * Kept so that cancelPriceTask can detach and cancel the price lookup started by the VIP
     * dialog branch.
     */
    public GetMembershipPriceTask membershipPriceTask = null;

    /**
     * Message codes posted from the request listeners to handler; each code selects one branch in
     * handleMessage.
     */
    public int MSG_VIP_DIALOG = 100;

    public int MSG_COLLECT_SUCCESS = 101;
    public int MSG_COLLECT_FAIL = 102;
    public int MSG_CANCEL_COLLECT_FAIL = 103;
    public int MSG_COLLECT_MESSAGE = 104;
    public int MSG_MIRAFEN_TASK = 105;

    public interface CollectCallback {
        /**
         * Returning true lets reportCollect go on and post its follow-up message; returning false
         * ends handling for a successful reply.
         */
        public boolean updateCollectView(boolean isBookmark, ThemeItem model, int pos);
        public void reportCollectFail(String errorCode);
    }

    public static class CollectResult {
        public String code;
        public String message;
    }

    /**
     * Time since boot in milliseconds becomes the tag passed to addToReqQueue and cancelPendingReq
     * for this instance's requests.
     */
    public ResCollectManager(CollectCallback callbacks) {
        this.callbacks = callbacks;
        this.requestTag = String.valueOf(SystemClock.elapsedRealtime());
    }

    /**
     * The initializer runs before the constructor body, which then replaces this empty string.
     */
    public String requestTag = "";

    public void setCollectionSuccessDialogDate(Context context, ThemeItem themeItem) {
        this.context = context;
        this.category = themeItem.getCategory();
        this.themeItem = themeItem;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * the listeners' messages are handled there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what == MSG_VIP_DIALOG) {
                if (context != null && themeItem != null && themeItem.isVipFreeUse()) {
                    // 根据缓存的会员信息更新未开通、已过期状态
                    String memberInfo = PreferenceUtils.getStringSPValue("member_information_query", "");
                    if (!TextUtils.isEmpty(memberInfo)) {
                        MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(memberInfo);
                        MemberInformationQuery.MemberData memberData = null;
                        if (memberInformationQuery != null) {
                            memberData = memberInformationQuery.getMemberData();
                        }
                        if (memberData != null) {
                            // Expired means a nonzero end time already in the past on a membership
                            // that is not valid; for example, endTime 1000 with now 2000 and
                            // isValid false gives true.
                            isMemberExpired = memberData.getEndTime() != 0L && memberData.getEndTime() < System.currentTimeMillis()
                                    && !memberData.isValid();
                            // Free trial means neither valid, activated nor expired; for example,
                            // endTime 0, not valid and not activated gives true.
                            isFreeTrial = !memberData.isValid() && !memberData.isActivated() && !isMemberExpired;
                        }
                    } else {
                        // With no cached member data, both flags become false, so the map below is
                        // cleared.
                        isFreeTrial = false;
                        isMemberExpired = false;
                    }
                    if (!isFreeTrial && !isMemberExpired) {
                        // Members who are neither on a free trial nor expired reset the shared
                        // count, so counting starts over once they fall back into either state.
                        collectSuccessMap.clear();
                    } else {
                        // Resource id and name joined as a string identify one collected item in
                        // the shared map.
                        String key = themeItem.getResId() + themeItem.getName();
                        // Stops after 13 distinct items, or when this item was already counted, so
                        // repeated collects of one item never add to the count.
                        if (collectSuccessMap.size() >= 13 || collectSuccessMap.get(key) != null) {
                            return;
                        }
                        collectSuccessMap.put(key, Boolean.FALSE);
                        ThemeLog.i(TAG, "mCollectionSuccessStatisticsMap date: " + new JSONObject(collectSuccessMap));
                        // The dialog is shown only for the 1st and 13th distinct item: the first
                        // key gives size 1 and shows it; items 2 to 12 are just recorded; the 13th
                        // shows it again; after that the check above returns early.
                        if ((collectSuccessMap.size() == 1 || collectSuccessMap.size() == 13)
                                && collectSuccessMap.get(key) != null
                                && !collectSuccessMap.get(key).booleanValue()) {
                            collectSuccessMap.put(key, Boolean.TRUE);
                            if (DeviceInfo2.getInstance().isSupportVip() && context != null) {
                                ThemeLog.i(TAG, ": showCollectionSuccessDialog");
                                // The task keeps a callback bound to this instance;
                                // cancelPriceTask detaches it.
                                // The price dialog is shown through a CollectManager that carries this instance's item and member state.
                                CollectManager dialogHost = new CollectManager(null);
                                dialogHost.setCollectionSuccessDialogDate(context, themeItem);
                                dialogHost.isMemberOnly = isMemberExpired;
                                dialogHost.isUsingData = isFreeTrial;
                                // The task is stored on both objects, so cancelPriceTask(this)
                                // reaches the same task that the dialog host holds.
                                membershipPriceTask = dialogHost.membershipPriceTask = new GetMembershipPriceTask(new MembershipPriceCallback(dialogHost));
                                // Runs on the limited pool with a single empty-string parameter;
                                // if posting fails, postTask returns false and nothing else
                                // happens.
                                ThreadPoolManager.getInstance().postTask(membershipPriceTask, new String[]{""});
                            }
                        }
                    }
                }
            } else if (msg.what == MSG_COLLECT_SUCCESS) {
                // 收藏成功无需提示
            } else if (msg.what == MSG_COLLECT_FAIL) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.toast_collect_fail);
            } else if (msg.what == MSG_CANCEL_COLLECT_FAIL) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.toast_cancel_collect_fail);
            } else if (msg.what == MSG_COLLECT_MESSAGE) {
                String message = (String)msg.obj;
                ToastUtils.showToast(ThemeApp.getInstance(), message);
            } else if (msg.what == MSG_MIRAFEN_TASK) {
                FestivalTaskHelper.getInstance().getH5EnterPreview();
                FestivalTaskHelper.getInstance().reportMirafenTaskDone(1);
            }
        }
    };

    /**
     * Builds the report URL, posts it, and maps the reply to callbacks and one handler message;
     * pos is passed through to updateCollectView unchanged.
     */
    public void reportCollect(String mResId, int mCategory, boolean collect, int pos) {
        ThemeLog.i(TAG, "collect == : " + collect);
        ThemeUriUtils themeUribtils = ThemeUriUtils.getInstance();
        // For category 9, an id such as "123-4" is cut to the text before the first dash, "123".
        if (mCategory == 9 && mResId != null && mResId.contains("-")) {
            mResId = mResId.split("-")[0];
        }
        // A final copy is needed because mResId is reassigned above and the anonymous listeners
        // can capture only effectively final locals.
        final String originalResId = mResId;
        // The URL carries 1 for collect and 0 for uncollect.
        String url = themeUribtils.reportCollectUri(mCategory, mResId, collect ? 1 : 0);
        ThemeLog.v(TAG, "reportCollect: resId--" + mResId + ", resType--" + mCategory + ", collect--" + collect);
        StringRequest request = new StringRequest(Method.POST, url, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                ThemeLog.v(TAG, "response----" + response);
                JsonParserUtils.preCheckResponse(response, ThemeApp.getInstance().getTopActivity());
                // A reply that does not parse is treated like a network error, with fail code
                // "-1".
                StringPair collectResult = JsonParserUtils.reportCollectState(response);
                if (collectResult == null) {
                    if (callbacks != null) {
                        callbacks.reportCollectFail("-1");
                    }
                    if (handler != null) {
                        // Pending messages are dropped first, so only the newest outcome produces
                        // a toast or dialog.
                        handler.removeCallbacksAndMessages(null);
                        Message msg = handler.obtainMessage();
                        msg.obj = originalResId;
                        if (collect) {
                            msg.what = MSG_COLLECT_FAIL;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = MSG_CANCEL_COLLECT_FAIL;
                            handler.sendMessage(msg);
                        }
                    }
                    return;
                }
                // On code "200", a minimal item carrying only id and category is passed to the
                // view; follow-up messages are sent only when the view accepts the update.
                if (TextUtils.equals(collectResult.key, "200")) {
                    if (callbacks != null) {
                        ThemeItem item = new ThemeItem();
                        item.setResId(originalResId);
                        item.setCategory(mCategory);
                        if (callbacks.updateCollectView(collect, item, pos)) {

                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                Message msg = handler.obtainMessage();
                                msg.obj = originalResId;
                                if (collect) {
                                    FestivalTaskInfo task = FestivalTaskHelper.getInstance().getFestivalTaskVo();
                                    if (task != null && task.getTaskType() == 1 && !task.isTaskDone()) {
                                        //每日任务的收藏成功不需要弹会员的收藏框
                                        msg.what = MSG_MIRAFEN_TASK;
                                        handler.sendMessage(msg);
                                    } else {
                                        VivoAccountManager instance = VivoAccountManager.getInstance();
                                        String openid = instance.getAccountInfo("openid");
                                        // Flag kept per account openid: the first successful
                                        // collect only sets it, and every later collect by that
                                        // account posts the VIP dialog message.
                                        boolean hasCollectSuccess = PreferenceUtils.getBooleanSpValue(openid + "_IS_COLLECT_RESOURCE_SUCCESS", false);
                                        if (hasCollectSuccess) {
                                            msg.what = MSG_VIP_DIALOG;
                                            handler.sendMessage(msg);
                                        } else {
                                            PreferenceUtils.putBooleanSPValue(openid + "_IS_COLLECT_RESOURCE_SUCCESS", true);
                                        }
                                    }
                                } else {
                                    // Uncollect success posts a message that handleMessage
                                    // deliberately ignores.
                                    msg.what = MSG_COLLECT_SUCCESS;
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    } else {
                        // A success reply that arrives after callbacks were cleared is reported to
                        // the user as a failure toast.
                        ThemeLog.v(TAG, "collect fial: mCallbacks is null.");
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                            Message msg = handler.obtainMessage();
                            msg.obj = originalResId;
                            if (collect) {
                                msg.what = MSG_COLLECT_FAIL;
                                handler.sendMessage(msg);
                            } else {
                                msg.what = MSG_CANCEL_COLLECT_FAIL;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                } else if (TextUtils.equals(collectResult.key, "402")) {
                    if (callbacks != null) {
                        callbacks.reportCollectFail(collectResult.key);
                    }
                    int strId = R.string.toast_collect_limited;
                    ToastUtils.showToast(ThemeApp.getInstance(), strId);
                    String message = ThemeApp.getInstance().getString(strId);
                    if (!TextUtils.isEmpty(message)) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_COLLECT_MESSAGE;
                            msg.obj = message;
                            handler.sendMessage(msg);
                        }
                    }
                } else {
                    // Code "20001" skips the fail callback, but it still gets the toast handling
                    // below.
                    if (callbacks != null && !TextUtils.equals(collectResult.key, "20001")) {
                        callbacks.reportCollectFail(collectResult.key);
                    }
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        // The server's own message text is preferred; only when it is empty does
                        // the generic collect or uncollect failure toast appear.
                        if (!TextUtils.isEmpty(collectResult.value)) {
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_COLLECT_MESSAGE;
                            msg.obj = collectResult.value;
                            handler.sendMessage(msg);
                        } else if (collect) {
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_COLLECT_FAIL;
                            msg.obj = originalResId;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_CANCEL_COLLECT_FAIL;
                            msg.obj = originalResId;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ThemeLog.v(TAG, "report collect onErrorResponse");
                // The page disabled its collect button for this request; its fail callback enables it again.
                if (callbacks != null) {
                    callbacks.reportCollectFail("-1");
                }
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    Message msg = handler.obtainMessage();
                    msg.obj = originalResId;
                    if (collect) {
                        msg.what = MSG_COLLECT_FAIL;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = MSG_CANCEL_COLLECT_FAIL;
                        handler.sendMessage(msg);
                    }
                }
            }

        }) {
        };
        // Queued under requestTag, so releaseRes can cancel it while it is still pending.
        ThemeApp.getInstance().addToReqQueue(request, requestTag);
    }

    // 上报收藏弹框的曝光或点击事件，附带会员状态
    public final void reportDialogEvent(boolean isClickEvent, boolean isNoLimit) {
        // Expired is checked before free trial: expired gives state 2 and type 8, free trial gives
        // state 1 and type 7, and all others give state 0 and type 7.
        int from = 6;
        int type = 7;
        int state;
        if (isMemberExpired) {
            state = 2;
            type = 8;
        } else if (isFreeTrial) {
            state = 1;
        } else {
            state = 0;
        }
        if (isClickEvent) {
            // A click reports type 1 when isNoLimit is set, and the state-based type otherwise.
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(from, isNoLimit ? 1 : type, state);
        } else {
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(from, state);
        }
    }

    /**
     * After this call, late replies find no callbacks and report only failures, and VIP dialog
     * messages are skipped because context is null.
     */
    public void releaseRes() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.callbacks = null;
        this.context = null;
        ThemeApp.getInstance().cancelPendingReq(requestTag);
    }

    /**
     * Static and unsynchronized, so its count of dialog-eligible items lasts for the whole process
     * across all instances; capacity 13 matches the cap used in handleMessage.
     */
    public static HashMap<String, Boolean> collectSuccessMap = new HashMap<>(13);

    /**
     * The argument must be non-null; nothing happens when no price task was started. Callbacks are
     * reset before cancel(true), which may interrupt the running task.
     */
    public static void cancelPriceTask(ResCollectManager resCollectManager) {
        if (resCollectManager.membershipPriceTask != null) {
            resCollectManager.membershipPriceTask.resetCallbacks();
            if (!resCollectManager.membershipPriceTask.isCancelled()) {
                resCollectManager.membershipPriceTask.cancel(true);
            }
        }
    }

    /**
     * Returns the encrypted JSON of the parameter map in slot 0 and a signature in slot 1; the
     * signature is computed over the unencrypted map with the account's "sk" value.
     */
    public static String[] getCollectReportParams(int resType, String resId, int operation) {
        String[] params = new String[2];
        Map<String, String> infoMap = SortedMapFactory.getSortMap();
        VivoAccountManager instance = VivoAccountManager.getInstance();
        infoMap.put("o", instance.getAccountInfo("openid"));
        infoMap.put("t", VivoAccountManager.getInstance().getAccountInfo("vivotoken"));
        infoMap.put("tt", String.valueOf(resType));
        infoMap.put("resId", resId);
        infoMap.put("operate", String.valueOf(operation));
        // application/json
        params[0] = new JSONObject(infoMap).toString();
        // encrypt
        params[0] = VivoSignUtils.vivoEncrypt(params[0]);
        params[1] = VivoSignUtils.getVivoSign(infoMap, instance.getAccountInfo("sk"));
        return params;
    }

    /**
     * Same two-slot format as the report parameters, requesting a fixed page of 99 items starting
     * at startIndex.
     */
    public static String[] getCollectListParams(int resType, int startIndex) {
        String[] params = new String[2];
        Map<String, String> infoMap = SortedMapFactory.getSortMap();
        VivoAccountManager instance = VivoAccountManager.getInstance();
        infoMap.put("o", instance.getAccountInfo("openid"));
        infoMap.put("t", instance.getAccountInfo("vivotoken"));
        infoMap.put("tt", String.valueOf(resType));
        infoMap.put("startIndex", String.valueOf(startIndex));
        infoMap.put("pageSize", String.valueOf(99));
        // application/json
        params[0] = new JSONObject(infoMap).toString();
        // encrypt
        params[0] = VivoSignUtils.vivoEncrypt(params[0]);
        params[1] = VivoSignUtils.getVivoSign(infoMap, instance.getAccountInfo("sk"));
        return params;
    }


    /**
     * Signs only the openid and token entries, with the account's "sk" value.
     */
    public static String getAccountSign() {
        Map<String, String> infoMap = SortedMapFactory.getSortMap();
        VivoAccountManager instance = VivoAccountManager.getInstance();
        infoMap.put("o", instance.getAccountInfo("openid"));
        infoMap.put("t", instance.getAccountInfo("vivotoken"));
        String sign = VivoSignUtils.getVivoSign(infoMap, instance.getAccountInfo("sk"));
        return sign;
    }


    public static void saveCollectState(int resType,String resId, boolean isCollected) {
        // Key combines resource type and id, for example type 1 and id "abc" give "api27_1_abc".
        String key = "api27_" + resType +"_"+ resId;
        Context context = ThemeApp.getInstance();
        SharedPreferences preferences = context.getSharedPreferences("cache_json", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (isCollected) {
            editor.putBoolean(key, true);
            editor.apply();
        } else {
            // Uncollecting removes the key instead of storing false, so an absent key means not
            // collected; apply writes asynchronously.
            editor.remove(key);
            editor.apply();
        }
    }
}
