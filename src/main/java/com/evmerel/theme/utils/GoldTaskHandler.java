/*
 * Main-thread handler that turns messages into gold task reports. Each handled message fills a
 * parameter map with a start time, an action type and an end time. It builds one request string
 * through the manager's resourceManager.getCpdTaskReport and posts a GoldTaskReportTask via
 * ThreadManager, with the manager as callback. The maps reportCache and taskMap live on
 * GoldTaskManager and are created on first use, so later messages overwrite the same keys. Message
 * 1 reports the manager's toJsonArray result, 2 and 301 report trial entries, 3 reports no
 * resource list, and any other message only logs.
 */
package com.evmerel.theme.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmerel.theme.task.GoldTaskReportTask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GoldTaskHandler extends Handler {
    public final GoldTaskManager taskUtils;

    public GoldTaskHandler(GoldTaskManager goldTaskManager) {
        // Bound to the main looper, so every branch, including the map and list changes on the
        // manager, runs on the main thread.
        super(Looper.getMainLooper());
        this.taskUtils = goldTaskManager;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("handleMessage: msg.what == "), message.what, "GoldTaskUtils");
        int what = message.what;
        GoldTaskManager goldTaskManager = this.taskUtils;
        if (what == 1) {
            if (goldTaskManager.reportCache == null) {
                goldTaskManager.reportCache = new HashMap();
            }
            // Start time is read from shared preferences with a default of 1 and stored as a
            // string by concatenation.
            goldTaskManager.reportCache.put("startTime", "" + SharedPrefUtils.getLongSPValue("BROWSINGTASK_FirstBrowsingTime", 1L));
            goldTaskManager.reportCache.put("actionType", "4");
            goldTaskManager.reportCache.put("endTime", "" + System.currentTimeMillis());
            goldTaskManager.reportCache.put("resourceList", goldTaskManager.toJsonArray());
            String[] params = {goldTaskManager.resourceManager.getCpdTaskReport(goldTaskManager.reportCache, null)};
            GoldTaskReportTask reportTask = new GoldTaskReportTask();
            // The callback code 4 matches the actionType "4" put above.
            reportTask.setCpdCallBack(4, goldTaskManager);
            ThreadManager.getInstance().postTask(reportTask, params);
            return;
        }
        if (what == 2) {
            long startTime = SharedPrefUtils.getLongSPValue("BROWSINGTASK_onTrialStartTime", 1L);
            if (goldTaskManager.taskMap == null) {
                goldTaskManager.taskMap = new HashMap<>();
            }
            goldTaskManager.taskMap.put("startTime", "" + startTime);
            goldTaskManager.taskMap.put("actionType", "5");
            goldTaskManager.taskMap.put("endTime", "" + System.currentTimeMillis());
            HashMap<String, Object> taskMap = goldTaskManager.taskMap;
            JSONArray resourceList = new JSONArray();
            // Each trialList entry is wrapped in a JSONObject before being added to the resource
            // list.
            for (int index = 0; index < goldTaskManager.trialList.size(); index++) {
                resourceList.put(new JSONObject(goldTaskManager.trialList.get(index)));
            }
            taskMap.put("resourceList", resourceList);
            // trialList is cleared after its entries are copied, so the next message 2 reports
            // only entries added since this one.
            goldTaskManager.trialList.clear();
            ThemeLog.i("GoldTaskUtils", "trialTask: onTrialStartTime =" + startTime + ", onTrialEndTime =" + System.currentTimeMillis());
            String[] params = {goldTaskManager.resourceManager.getCpdTaskReport(goldTaskManager.taskMap, null)};
            GoldTaskReportTask reportTask = new GoldTaskReportTask();
            reportTask.setCpdCallBack(5, goldTaskManager);
            ThreadManager.getInstance().postTask(reportTask, params);
            return;
        }
        goldTaskManager.getClass();
        // Builds the resource list from trialHistory rather than trialList, and sends an action
        // type of 6.
        if (what == 301) {
            long startTime = SharedPrefUtils.getLongSPValue("BROWSINGTASK_onTrialStartTime", 1L);
            if (goldTaskManager.taskMap == null) {
                goldTaskManager.taskMap = new HashMap<>();
            }
            goldTaskManager.taskMap.put("startTime", "" + startTime);
            goldTaskManager.taskMap.put("actionType", String.valueOf(6));
            goldTaskManager.taskMap.put("endTime", "" + System.currentTimeMillis());
            HashMap<String, Object> taskMap = goldTaskManager.taskMap;
            JSONArray resourceList = new JSONArray();
            for (int index = 0; index < goldTaskManager.trialHistory.size(); index++) {
                resourceList.put(new JSONObject(goldTaskManager.trialHistory.get(index)));
            }
            taskMap.put("resourceList", resourceList);
            goldTaskManager.trialList.clear();
            String[] params = new String[1];
            HashMap<String, Object> extraParams = new HashMap<>();
            // trialName goes in as tryoutToken through the second getCpdTaskReport argument, which
            // the other messages pass as null.
            extraParams.put("tryoutToken", goldTaskManager.trialName);
            ThemeLog.i("GoldTaskUtils", "trialTask: onTrialStartTime =" + startTime + ", onTrialEndTime =" + System.currentTimeMillis());
            params[0] = goldTaskManager.resourceManager.getCpdTaskReport(goldTaskManager.taskMap, extraParams);
            GoldTaskReportTask reportTask = new GoldTaskReportTask();
            reportTask.setCpdCallBack(5, goldTaskManager);
            ThreadManager.getInstance().postTask(reportTask, params);
            return;
        }
        // Uses a new local map each time rather than a manager field, and stores startTime as a
        // Long, not as a string.
        if (message.what == 3) {
            String[] params = new String[1];
            HashMap reportMap = new HashMap();
            reportMap.put("startTime", SharedPrefUtils.getLongSPValue("sun_shines_success_time", 1L));
            reportMap.put("actionType", String.valueOf(7));
            reportMap.put("endTime", "" + System.currentTimeMillis());
            params[0] = goldTaskManager.resourceManager.getCpdTaskReport(reportMap, null);
            GoldTaskReportTask reportTask = new GoldTaskReportTask();
            reportTask.setCpdCallBack(7, goldTaskManager);
            ThreadManager.getInstance().postTask(reportTask, params);
        }
    }
}
