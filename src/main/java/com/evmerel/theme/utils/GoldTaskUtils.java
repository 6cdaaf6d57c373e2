/*
 * Collects gold-task events for browsed and tried resources, turns them into report strings and
 * posts them to a worker pool, and can show a success snackbar. browsingHistory and trialTask add
 * resource maps to shared lists and queue messages on messageHandler, and sunShinesTask queues one
 * directly. The handler builds the parameters, asks reporter for the report string and posts a
 * GoldTaskReportTask with this instance as the callback. Per-day state lives in shared
 * preferences: the first-browse and sun-shines times, the task_reporting4/5/7 statuses and the
 * saved browse list. A change of calendar date or account openid resets that state.
 */
package com.evmerel.theme.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.task.GoldTaskReportTask;
import com.evmerel.theme.widget.GoldTaskSuccessSnackBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account2.VivoAccountManager;

/**
 * Implements the report task's callback interface so each GoldTaskReportTask posted below can call
 * back into this instance.
 */
public class GoldTaskUtils implements GoldTaskReportTask.CpdCallBack {
    /**
     * Created on the first getInstance call; the lists, token and handler below belong to the
     * instance, so only callers using this one instance share them.
     */
    public static volatile GoldTaskUtils sInstance = null;
    public ThemeUriUtils reporter;
    public GoldTaskSuccessSnackBar snackBar;
    public HashMap<String, Object> browsingParams;
    public HashMap<String, Object> trialParams;
    /**
     * Each entry maps "resId" and "category"; it holds at most five distinct resIds, is mirrored
     * to the ViewListJsonArray preference, and stays null until browsingHistory runs for a
     * logged-in user.
     */
    public List<Map<String, Object>> browsingResources;
    /**
     * Filled by trialTask and read and cleared by the what 2 branch.
     */
    public List<Map<String, Object>> trialResources;
    /**
     * Replaced by a one-entry list on each trialTask call with flag 1 and read by the what 301
     * branch.
     */
    public List<Map<String, Object>> tryoutResources;
    /**
     * Holds the token from the last trialTask call with flag 1; the what 301 branch sends it as an
     * extra parameter.
     */
    public String tryoutToken;

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            ThemeLog.d("GoldTaskUtils", "handleMessage: msg.what == " + message.what);
            // what 1 reports the browse task as actionType 4, covering the stored first-browse
            // time up to now with every saved browse entry.
            if (message.what == 1) {
                if (browsingParams == null) {
                    browsingParams = new HashMap<String, Object>();
                }
                // Times are sent as strings, and the default 1 is used when no first-browse time
                // was stored.
                browsingParams.put("startTime", SharedPrefUtils.getLongSPValue("BROWSINGTASK_FirstBrowsingTime", 1L) + "");
                browsingParams.put("actionType", "4");
                browsingParams.put("endTime", System.currentTimeMillis() + "");
                // The browse list is not cleared here, so a resend triggered by status -1 includes
                // the same entries.
                browsingParams.put("resourceList", buildResourceJson());
                String cpdTaskReport = reporter.getCpdTaskReport(browsingParams, null);
                GoldTaskReportTask goldTaskReportTask = new GoldTaskReportTask();
                goldTaskReportTask.setCpdCallBack(4, GoldTaskUtils.this);
                ThreadPoolManager.getInstance().postTask(goldTaskReportTask, new String[]{cpdTaskReport});
            } else if (message.what == 2) {
                long onTrialStartTime = SharedPrefUtils.getLongSPValue("BROWSINGTASK_onTrialStartTime", 1L);
                if (trialParams == null) {
                    trialParams = new HashMap<String, Object>();
                }
                trialParams.put("startTime", onTrialStartTime + "");
                trialParams.put("actionType", "5");
                trialParams.put("endTime", System.currentTimeMillis() + "");
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < trialResources.size(); i++) {
                    jsonArray.put(new JSONObject(trialResources.get(i)));
                }
                trialParams.put("resourceList", jsonArray);
                trialResources.clear();
                ThemeLog.i("GoldTaskUtils", "trialTask: onTrialStartTime =" + onTrialStartTime + ", onTrialEndTime =" + System.currentTimeMillis());
                String cpdTaskReport = reporter.getCpdTaskReport(trialParams, null);
                GoldTaskReportTask goldTaskReportTask = new GoldTaskReportTask();
                goldTaskReportTask.setCpdCallBack(5, GoldTaskUtils.this);
                ThreadPoolManager.getInstance().postTask(goldTaskReportTask, new String[]{cpdTaskReport});
            } else if (message.what == 301) {
                long onTrialStartTime = SharedPrefUtils.getLongSPValue("BROWSINGTASK_onTrialStartTime", 1L);

                if (trialParams == null) {
                    trialParams = new HashMap<String, Object>();
                }
                trialParams.put("startTime", onTrialStartTime + "");
                trialParams.put("actionType", String.valueOf(6));
                trialParams.put("endTime", System.currentTimeMillis() + "");
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < tryoutResources.size(); i++) {
                    jsonArray.put(new JSONObject(tryoutResources.get(i)));
                }
                trialParams.put("resourceList", jsonArray);
                trialResources.clear();

                HashMap<String, Object> extraParams = new HashMap<>();
                extraParams.put("tryoutToken", tryoutToken);
                ThemeLog.i("GoldTaskUtils", "trialTask: onTrialStartTime =" + onTrialStartTime + ", onTrialEndTime =" + System.currentTimeMillis());
                String cpdTaskReport = reporter.getCpdTaskReport(trialParams, extraParams);
                GoldTaskReportTask goldTaskReportTask = new GoldTaskReportTask();
                goldTaskReportTask.setCpdCallBack(5, GoldTaskUtils.this);
                ThreadPoolManager.getInstance().postTask(goldTaskReportTask, new String[]{cpdTaskReport});
            } else if (message.what == 3) {
                HashMap<String, Object> o = new HashMap<>();
                o.put("startTime", SharedPrefUtils.getLongSPValue("sun_shines_success_time", 1L));
                o.put("actionType", String.valueOf(7));
                o.put("endTime", System.currentTimeMillis() + "");
                String cpdTaskReport = reporter.getCpdTaskReport(o, null);
                GoldTaskReportTask goldTaskReportTask = new GoldTaskReportTask();
                goldTaskReportTask.setCpdCallBack(7, GoldTaskUtils.this);
                ThreadPoolManager.getInstance().postTask(goldTaskReportTask, new String[]{cpdTaskReport});
            }
        }
    };

    /**
     * Returns the shared instance and creates it on the first call, which also binds
     * messageHandler to the calling thread's looper.
     */
    public static GoldTaskUtils getInstance() {
        if (sInstance == null) {
            sInstance = new GoldTaskUtils();
        }
        return sInstance;
    }

    /**
     * Takes the report-string builder from the shared ThemeUriUtils instance.
     */
    public GoldTaskUtils() {
        reporter = ThemeUriUtils.getInstance();
    }

    /**
     * 判断任务是否在配置内
     *
     * @param objectiveType 传进来任务类型
     */
    public final boolean isObjectiveEnabled(int objectiveType) {
        // Scans the whole config list: if several entries share the type the last one decides, and
        // a type that is absent gives false.
        boolean isEnable = false;
        for (int i = 0; i < ThemeConstants.actionReportConfigList.size(); i++) {
            if (objectiveType == ThemeConstants.actionReportConfigList.get(i).getObjectiveType()) {
                isEnable = ThemeConstants.actionReportConfigList.get(i).isEnable();
            }
        }
        return isEnable;
    }

    /**
     * Wraps each browse map in a JSONObject in list order; browsingResources must be non-null,
     * which browsingHistory ensures before any what 1 is sent.
     */
    public final JSONArray buildResourceJson() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < browsingResources.size(); i++) {
            jsonArray.put(new JSONObject(browsingResources.get(i)));
        }
        return jsonArray;
    }

    /**
     * 存储浏览资源
     */
    public void browsingHistory(ThemeItem item) {
        // Items without a resId, and users who are not logged in, are ignored before any state is
        // touched.
        if (!TextUtils.isEmpty(item.getResId())) {
            if (!VivoAccountManager.getInstance().isLogin()) {
                return;
            }
            // On the first call the list is reloaded from the ViewListJsonArray preference, so
            // progress saved earlier survives; if parsing fails, the entries read before the error
            // are kept.
            if (browsingResources == null) {
                browsingResources = new ArrayList<>();
                try {
                    String viewListJsonArray = SharedPrefUtils.getStringSPValue("ViewListJsonArray", "");
                    if (!TextUtils.isEmpty(viewListJsonArray)) {
                        JSONArray jsonArray = new JSONArray(viewListJsonArray);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            JSONObject o = (JSONObject) jsonArray.get(i);
                            // Keys that are missing or JSON null are left out of the map.
                            if (!o.isNull("resId")) {
                                hashMap.put("resId", o.getString("resId"));
                            }
                            if (!o.isNull("category")) {
                                hashMap.put("category", o.getString("category"));
                            }
                            browsingResources.add(hashMap);
                        }
                    }
                } catch (JSONException e) {
                    ThemeLog.i("GoldTaskUtils", "jsonArrayToList: " + e.getMessage());
                }
            }
            Map<String, Integer> goldCentreMap = ThemeUtils.getGoldCentreMap();
            // Tracking continues if type 4 is enabled in the config or the gold-centre map names
            // type 4; for example, a disabled config entry with map objectiveType 4 still
            // continues.
            if (!isObjectiveEnabled(4) && (goldCentreMap.get("objectiveType") == null || goldCentreMap.get("objectiveType") != 4)) {
                return;
            }
            String userOpenId = SharedPrefUtils.getStringSPValue("BROWSINGTASK_userOpenId", "");
            String openId = VivoAccountManager.getInstance().getAccountInfo("openid");
            // An empty openid skips the check, while a different non-empty one resets all stored
            // progress for the new account.
            if (!TextUtils.isEmpty(openId)) {
                if (!userOpenId.equals(openId)) {
                    clearReportData(openId);
                }
            }
            long firstBrowsingTime = SharedPrefUtils.getLongSPValue("BROWSINGTASK_FirstBrowsingTime", 1L);
            int task_reporting4 = SharedPrefUtils.getIntSPValue("task_reporting4", 0);

            ThemeLog.i("GoldTaskUtils", "browsingHistory: split.length " + browsingResources.size());
            // When the first-browse time falls on another date, a fresh day starts. The time
            // becomes now and the list and statuses are cleared, and the local task_reporting4 is
            // zeroed so the checks below see the reset.
            if (!ThemeUtils.getCurrentDate(System.currentTimeMillis()).equals(ThemeUtils.getCurrentDate(firstBrowsingTime))) {
                SharedPrefUtils.putIntSPValue("task_reporting5", 0);
                SharedPrefUtils.putLongSPValue("BROWSINGTASK_FirstBrowsingTime", System.currentTimeMillis());
                browsingResources.clear();
                SharedPrefUtils.putStringSPValue("ViewListJsonArray", "");
                SharedPrefUtils.putIntSPValue("task_reporting4", 0);

                task_reporting4 = 0;
            }
            // Status 200 stops browse tracking until a date or account change sets task_reporting4
            // back to 0.
            if (task_reporting4 == 200) {
                return;
            }
            // Status -1 resends the report at once with the current list and does not record this
            // item.
            if (task_reporting4 == -1) {
                Message message = Message.obtain();
                message.what = 1;
                messageHandler.sendMessage(message);
                return;
            }
            if (browsingResources.size() >= 5) {
                return;
            }
            if (browsingResources.size() != 0) {
                for (int i = 0; i < browsingResources.size(); i++) {
                    if (browsingResources.get(i).get("resId").equals(item.getResId())) {
                        // 资源重复
                        return;
                    }
                }
            }
            if (item.getIsInnerRes()) {
                // 内置资源不统计
                return;
            }
            if (item.getCategory() == 12) {
                if ((item.getResId().contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG))) {
                    return;
                }
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("resId", item.getResId());
            hashMap.put("category", item.getCategory());
            browsingResources.add(hashMap);
            // The whole list is saved after each addition, so the reload at the top of this method
            // can restore it.
            SharedPrefUtils.putStringSPValue("ViewListJsonArray", buildResourceJson().toString());
            ThemeLog.i("GoldTaskUtils", "preservationBrowsingHistory: firstBrowsingTime =" + firstBrowsingTime + ", browsingHistory =" + browsingResources.size() + ",resid =" + item.getResId());
            // Only the addition that reaches exactly five schedules the report, 2000 ms later;
            // entries one to four are only saved, and entry five posts what 1.
            if (browsingResources.size() == 5) {
                Message message = Message.obtain();
                message.what = 1;
                messageHandler.sendMessageDelayed(message, 2000);
            }
        }
    }

    /**
     * Resets the stored progress and records openId as the current user, so browsingHistory calls
     * this again only after the account changes; the in-memory list is cleared only if it exists.
     */
    public void clearReportData(String openId) {
        SharedPrefUtils.putIntSPValue("task_reporting5", 0);
        SharedPrefUtils.putStringSPValue("BROWSINGTASK_userOpenId", openId);
        if (browsingResources != null) {
            browsingResources.clear();
        }
        SharedPrefUtils.putBooleanSPValue("ShowViewResource", false);
        SharedPrefUtils.putIntSPValue("ShowTaskNoviceGuides", 0);
        SharedPrefUtils.putStringSPValue("ViewListJsonArray", "");
        SharedPrefUtils.putLongSPValue("BROWSINGTASK_FirstBrowsingTime", System.currentTimeMillis());
        SharedPrefUtils.putIntSPValue("task_reporting4", 0);
    }

    /**
     * 显示任务成功提示弹窗
     *
     * @param objectiveType 任务类型
     */
    public void showTaskSuccessSanckbar(Activity activity, boolean right, int objectiveType) {
        // 阳光任务
        if (objectiveType == 7) {
            // This string holds the snackbar data saved for the sun-shines task; an empty string
            // means there is nothing to show.
            String sunShinesSuccessSnackbar = SharedPrefUtils.getStringSPValue("sun_shines_success_snackbar", "");
            if (!sunShinesSuccessSnackbar.isEmpty()) {
                ThemeLog.i("GoldTaskUtils", "showTaskSuccessSanckbar: sunShinesSuccessSnackbar == " + sunShinesSuccessSnackbar);
                // A bean that parses is shown by the overload below, which then clears the saved
                // string so the same result appears only once.
                GoldTaskSuccessBean goldTaskSuccessBean = JsonParserUtils.parserGoldTaskSuccessSanckbarData(sunShinesSuccessSnackbar);
                if (goldTaskSuccessBean != null) {
                    showTaskSuccessSanckbar(activity, right, goldTaskSuccessBean);
                }
            }
        }
    }


    /**
     * 阳光任务
     */
    public void sunShinesTask() {
        ThemeLog.i("GoldTaskUtils", "sunShinesTask:");
        // Needs a valid login and type 7 enabled in the config; unlike the other tasks, the
        // gold-centre map is not consulted.
        if (!VivoAccountManager.getInstance().isLogin() || VivoAccountManager.getInstance().isLoginInvalid()) {
            ThemeLog.i("GoldTaskUtils", "sunShinesTask isLogin: " + VivoAccountManager.getInstance().isLogin() + "  isLoginInvalid == " + VivoAccountManager.getInstance().isLoginInvalid());
            return;
        }
        if (!isObjectiveEnabled(7)) {
            ThemeLog.i("GoldTaskUtils", "sunShinesTask: not sun shines task");
            return;
        }
        long sunShinesSuccessTime = SharedPrefUtils.getLongSPValue("sun_shines_success_time", 1L);
        int task_reporting = SharedPrefUtils.getIntSPValue("task_reporting7", 0);
        // The first call on a new date stores now as the success time, zeroes task_reporting7 and
        // sends the report at once.
        if (!ThemeUtils.getCurrentDate(System.currentTimeMillis()).equals(ThemeUtils.getCurrentDate(sunShinesSuccessTime))) {
            SharedPrefUtils.putLongSPValue("sun_shines_success_time", System.currentTimeMillis());
            task_reporting = 0;
            SharedPrefUtils.putIntSPValue("task_reporting7", 0);
            ThemeLog.i("GoldTaskUtils", "sunShinesTask: sunShinesSuccessTime == " + sunShinesSuccessTime + "  task_reporting == " + task_reporting);
            Message message = Message.obtain();
            message.what = 3;
            messageHandler.sendMessage(message);
            return;
        }
        // On the same date only status -1 resends; any other value, including 0, sends nothing.
        if (task_reporting == -1) {
            Message message = Message.obtain();
            message.what = 3;
            messageHandler.sendMessage(message);
            return;
        } else {
            ThemeLog.i("GoldTaskUtils", "sunShinesTask: task completed ");
            return;
        }
    }

    /**
     * 试用任务
     *
     * @param flag 为1时携带 tryoutToken 上报
     */
    public void trialTask(String resId, String tryoutToken, int flag) {
        // Empty resIds and users who are not logged in are ignored.
        if (!TextUtils.isEmpty(resId)) {
            if (!VivoAccountManager.getInstance().isLogin()) {
                return;
            }
            if (trialResources == null) {
                trialResources = new ArrayList<>();
            }
            Map<String, Integer> goldCentreMap = ThemeUtils.getGoldCentreMap();
            // Uses the same rule as browsing, for type 5: either the config or the gold-centre map
            // must name it.
            if (!isObjectiveEnabled(5) && (goldCentreMap.get("objectiveType") == null || goldCentreMap.get("objectiveType") != 5)) {
                return;
            }
            int task_reporting = SharedPrefUtils.getIntSPValue("task_reporting5", 0);
            // Status 200 stops trial reporting until browsingHistory's date reset or
            // clearReportData sets task_reporting5 back to 0.
            if (task_reporting == 200) {
                return;
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("resId", resId);
            // Trial entries always carry category 1.
            hashMap.put("category", 1);
            trialResources.add(hashMap);

            Message message = Message.obtain();
            if (flag == 1) {
                message.what = 301;
                // A flag 1 call replaces tryoutResources and the shared token, so every what 301
                // message still waiting reads whatever was stored last.
                tryoutResources = new ArrayList<>();
                HashMap<String, Object> tempMap = new HashMap<>();
                tempMap.put("resId", resId);
                tempMap.put("category", 1);
                this.tryoutToken = tryoutToken;
                tryoutResources.add(tempMap);
            } else {
                message.what = 2;
            }
            // The report waits 2000 ms; calls made within that time add to trialResources, and the
            // first what 2 handled sends all of them and clears the list.
            messageHandler.sendMessageDelayed(message, 2000);
        }
    }

    /**
     * 显示任务成功提示弹窗
     */
    public void showTaskSuccessSanckbar(Activity activity, boolean right, GoldTaskSuccessBean goldTaskSuccessBean) {
        // A missing activity, window or bean means nothing is shown.
        if (activity == null || activity.getWindow() == null || goldTaskSuccessBean == null) {
            return;
        }
        ThemeLog.i("GoldTaskUtils", "showSunShinesTaskSuccessSanckbar: activity == " + activity.getClass().getSimpleName());
        ThemeLog.i("GoldTaskUtils", "showSunShinesTaskSuccessSanckbar: goldTaskSuccessBean == " + goldTaskSuccessBean.toString());
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Gives way when the activity reports that its point snackbar is already showing.
        if (activity instanceof VivoBaseActivity && ((VivoBaseActivity) activity).isPointSnackbarShow()) {
            ThemeLog.i("GoldTaskUtils", "showTaskSuccessSanckbar: point snackbar show");
            return;
        }
        if (decorView == null) {
            return;
        }
        // The fixed id 10001 lets a bar left from an earlier call be found and removed, so this
        // method leaves at most one such bar in the decor view.
        snackBar = decorView.findViewById(10001);
        if (snackBar != null) {
            decorView.removeView(snackBar);
            snackBar = null;
        }
        snackBar = new GoldTaskSuccessSnackBar(activity);
        snackBar.setId(10001);
        snackBar.initView(goldTaskSuccessBean, right);
        // The callback removes whatever bar the field holds when it fires, from the decor view of
        // this call.
        snackBar.setCpdTaskCallBack(new GoldTaskSuccessSnackBar.CpdTaskCallBack() {
            @Override
            public void delCpdTaskSnackBar() {
                if (snackBar != null) {
                    decorView.removeView(snackBar);
                }
            }
        });
        decorView.addView(snackBar);
        // Clearing the saved string for type 7 stops the int overload from showing the same result
        // again.
        if (goldTaskSuccessBean.getObjectiveType() == 7) {
            SharedPrefUtils.putStringSPValue("sun_shines_success_snackbar", "");
        }
    }

    @Override
    public void reReport(int objectiveType) {
    }

}
