/*
 * Runs the gold-coin tasks for browsing (objective 4), trial (objective 5) and sunshine (objective
 * 7), keeping per-day progress in SharedPreferences and handing reports to `GoldTaskHandler`
 * through message codes: 1 for browsing, 2 and 301 for trials, 3 for sunshine. A task counts as
 * active when its entry in `ThemeConstants.actionReportConfigList` is enabled, and the browsing
 * and trial paths also accept a matching objectiveType in the gold-centre map. The keys named
 * `task_reporting` plus the objective number hold a report status: 200 stops further work, and -1
 * makes the manager resend the message. `browsingList` is held in memory and mirrored as JSON in
 * "ViewListJsonArray". A stored sunshine success payload is shown as a snackbar in the activity's
 * decor view and is cleared once it has been added.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.account.BusinessAbilityHelper;

import com.evmerel.individualize.service.SettingEntranceService;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.task.GoldTaskReportTask;
import com.evmerel.theme.widget.GoldTaskSuccessSnackBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import router.ServiceLocator;

public final class GoldTaskManager implements GoldTaskReportTask.CpdCallBack {
    /**
     * Written last in `getInstance`, after the handler and resource manager are set, so the
     * volatile write publishes a fully wired manager.
     */
    public static volatile GoldTaskManager mInstance;
    public GoldTaskHandler taskHandler;
    public ThemeUriUtils resourceManager;

    /**
     * Today's browsed resources as resId/category maps; filled lazily from preferences and capped
     * at 5 entries.
     */
    public ArrayList<HashMap<String, Object>> browsingList;
    /**
     * Grows by one entry on every accepted `trialTask` call, with no duplicate check.
     */
    public ArrayList<HashMap<String, Object>> trialList;
    /**
     * Replaced with a fresh single-entry list on each market trial (TAG 1), together with
     * `trialName`.
     */
    public ArrayList<HashMap<String, Object>> trialHistory;
    public String trialName;
    // 金币任务成功点击后snackBar
    public GoldTaskSuccessSnackBar snackBar;

    public HashMap taskMap;
    public HashMap reportCache;

    public static GoldTaskManager getInstance() {
        if (mInstance == null) {
            GoldTaskManager manager = new GoldTaskManager();
            manager.taskHandler = new GoldTaskHandler(manager);
            manager.resourceManager = ThemeUriUtils.getInstance();
            mInstance = manager;
        }
        return mInstance;
    }

    /**
     * 显示任务成功 SnackBar
     */
    public void showTaskSuccessSanckbar(Activity act, boolean isDarkMode, int objectiveType) {
        // Only objective 7 has a stored payload; any other type returns without showing anything.
        if (objectiveType == 7) {
            String sunShinesSuccessSnackbar = SharedPrefUtils.getStringSPValue("sun_shines_success_snackbar", "");
            // An empty value means nothing is pending, because the overload below resets the key
            // to "" after adding the sunshine snackbar.
            if (sunShinesSuccessSnackbar.isEmpty()) {
                return;
            }
            ThemeLog.info("GoldTaskUtils", "showTaskSuccessSanckbar: sunShinesSuccessSnackbar == " + sunShinesSuccessSnackbar);
            GoldTaskSuccessBean goldTaskSuccessBean = JsonParserUtils.parserGoldTaskSuccessSanckbarData(sunShinesSuccessSnackbar);
            if (goldTaskSuccessBean != null) {
                showTaskSuccessSanckbar(act, isDarkMode, goldTaskSuccessBean);
            }
        }
    }

    /**
     * 阳光任务成功弹框
     */
    public void showTaskSuccessSanckbar(Activity act, boolean isDarkMode, GoldTaskSuccessBean goldTaskSuccessBean) {
        if (act == null || act.getWindow() == null || goldTaskSuccessBean == null) {
            return;
        }
        ThemeLog.info("GoldTaskUtils", "showSunShinesTaskSuccessSanckbar: activity == " + act.getClass().getSimpleName());
        ThemeLog.info("GoldTaskUtils", "showSunShinesTaskSuccessSanckbar: goldTaskSuccessBean == " + goldTaskSuccessBean.toString());
        ViewGroup rootView = (ViewGroup) act.getWindow().getDecorView();
        // Skips the snackbar while another point snackbar is showing, which leaves the stored
        // sunshine payload in place for a later call.
        if (act instanceof VivoBaseActivity) {
            boolean pointSnackbarShow = ((VivoBaseActivity) act).isPointSnackbarShow();
            if (pointSnackbarShow) {
                ThemeLog.info("GoldTaskUtils", "showTaskSuccessSanckbar: point snackbar show");
                return;
            }
        }

        SettingEntranceService settingEntranceService = ServiceLocator.getService(SettingEntranceService.class);
        // No snackbar on the settings entrance screen or when opened from settings; here too the
        // payload is kept.
        if (settingEntranceService != null && settingEntranceService.isSettingEntranceActivityOrIsFromSetting(act)) {
            return;
        }

        if (rootView == null) {
            return;
        }
        // Id 10001 tags the snackbar so an earlier one in the same decor view is removed first,
        // keeping at most one per window.
        snackBar = rootView.findViewById(10001);
        if (snackBar != null) {
            rootView.removeView(snackBar);
            snackBar = null;
        }
        snackBar = new GoldTaskSuccessSnackBar(act);
        snackBar.setId(10001);
        snackBar.initView(goldTaskSuccessBean, isDarkMode);
        snackBar.setCpdTaskCallBack(new CpdTaskSnackBarCallback(this,rootView));
        rootView.addView(snackBar);
        // Clearing the key only after `addView` consumes the payload, so each stored success is
        // shown once.
        if (goldTaskSuccessBean.getObjectiveType() == 7) {
            SharedPrefUtils.putStringSPValue("sun_shines_success_snackbar", "");
        }
    }

    /**
     * 判断任务各种开关
     * @param objectiveType 任务类型
     */
    public static boolean isObjectiveEnabled(int objectiveType){
        // Scans the whole list without breaking, so the last matching entry wins; for example,
        // entries (4, true) then (4, false) give false, and a type that is not listed gives false.
        boolean isEnabled = false;
        for (int i = 0; i < ThemeConstants.actionReportConfigList.size(); i++) {
            if (objectiveType == ThemeConstants.actionReportConfigList.get(i).getObjectiveType()) {
                isEnabled = ThemeConstants.actionReportConfigList.get(i).isEnable();
            }
        }
        return isEnabled;
    }

    /***
     * 库存数据处理为Json数组
     */
    public JSONArray toJsonArray() {
        // Requires `browsingList` to be non-null; it is created in `browsingHistory`.
        JSONArray array = new JSONArray();
        for (int i = 0; i < browsingList.size(); i++) {
            JSONObject object = new JSONObject(browsingList.get(i));
            array.put(object);
        }
        return array;
    }
    /**
     * 记录浏览行为
     */
    public void browsingHistory(ThemeItem themeItem) {
        if (TextUtils.isEmpty(themeItem.getResId())) {
            return;
        }
        if (!BusinessAbilityHelper.isLogin()) {
            return;
        }
        boolean isEnabled = false;
        // First call restores the list from preferences, so resId and category come back as
        // strings even though new entries store category as an int; a parse error is logged and
        // keeps whatever entries were read before it.
        if (browsingList == null) {
            browsingList = new ArrayList<HashMap<String, Object>>();
            try {
                String jsonar = SharedPrefUtils.getStringSPValue("ViewListJsonArray", "");
                if (!TextUtils.isEmpty(jsonar)) {
                    JSONArray jsonArray = new JSONArray(jsonar);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                        HashMap<String, Object> map = new HashMap<>();
                        if (!jsonObject.isNull("resId")) {
                            map.put("resId", jsonObject.getString("resId"));
                        }
                        if (!jsonObject.isNull("category")) {
                            map.put("category", jsonObject.getString("category"));
                        }
                        browsingList.add(map);
                    }
                }
            } catch (JSONException e) {
                ThemeLog.info("GoldTaskUtils", "jsonArrayToList: " + e.getMessage());
            }
        }
        Map<String, Integer> goldTask = ThemeUtils.getGoldCentreMap();
        isEnabled = GoldTaskManager.isObjectiveEnabled(4);
        // Browsing is tracked when objective 4 is enabled in the config or the gold-centre map
        // names objective 4.
        if (isEnabled || (goldTask.get("objectiveType") != null && goldTask.get("objectiveType") == 4)) {
            String myopenId = SharedPrefUtils.getStringSPValue("BROWSINGTASK_userOpenId", "");
            String openId = BusinessAbilityHelper.getAccountInfo("openid");
            // A non-empty openid that differs from the stored one resets all browsing and trial
            // progress for the new account.
            if (!TextUtils.isEmpty(openId) && !myopenId.equals(openId)) {
                clearReportData(openId);
            }
            // The default of 1 ms after the epoch falls on a past date, so the first call always
            // takes the new-day reset below.
            long firstBrowsingTime = SharedPrefUtils.getLongSPValue("BROWSINGTASK_FirstBrowsingTime", 1L);
            int task_reporting = SharedPrefUtils.getIntSPValue("task_reporting4", 0);
            ThemeLog.info("GoldTaskUtils", "browsingHistory: split.length " + browsingList.size());
            // On a new day the browsing list, its stored JSON and `task_reporting4` are reset, and
            // the trial status `task_reporting5` is reset as well.
            if (!ThemeUtils.getCurrentDate(System.currentTimeMillis()).equals(ThemeUtils.getCurrentDate(firstBrowsingTime))) {
                SharedPrefUtils.putIntSPValue("task_reporting5", 0);
                SharedPrefUtils.putLongSPValue("BROWSINGTASK_FirstBrowsingTime", System.currentTimeMillis());
                browsingList.clear();
                SharedPrefUtils.putStringSPValue("ViewListJsonArray", "");
                SharedPrefUtils.putIntSPValue("task_reporting4", 0);
                task_reporting = 0;
            }
            if (task_reporting == 200) {
                return;
            }
            // A failed earlier report is resent at once as message 1 instead of recording this
            // view.
            if (task_reporting == -1) {//上报失败
                Message msg = Message.obtain();
                msg.what = 1;
                taskHandler.sendMessage(msg);
                return;
            }
            // Once five resources are recorded, further views are ignored until the next day or an
            // account change.
            if (browsingList.size() >= 5) {
                return;
            }
            if (browsingList.size() != 0) {
                for (int i = 0; i < browsingList.size(); i++) {
                    HashMap<String, Object> item = browsingList.get(i);
                    // A resId already in today's list does not count twice.
                    if (item.get("resId").equals(themeItem.getResId())) {
                        return;
                    }
                }
            }
            // Built-in resources do not count, and neither do category-12 items whose resId
            // carries the custom flag.
            if (themeItem.getIsInnerRes()) return;
            if (themeItem.getCategory() == 12 && themeItem.getResId().contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)){
                return;
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("resId", themeItem.getResId());
            hashMap.put("category", themeItem.getCategory());
            browsingList.add(hashMap);//存储当前item
            // The whole list is rewritten after each add, so progress survives a restart.
            SharedPrefUtils.putStringSPValue("ViewListJsonArray", toJsonArray().toString());//将当前缓存数据转换为string存储到sp中
            ThemeLog.info("GoldTaskUtils", "preservationBrowsingHistory: firstBrowsingTime =" + firstBrowsingTime + ", browsingHistory =" + browsingList.size() + ",resid =" + themeItem.getResId());
            // Only the fifth distinct resource triggers the report, sent after 2000 ms; later
            // calls stop at the cap check above.
            if (browsingList.size() == 5) {//拿到为5时 准备上报数据
                Message msg = Message.obtain();
                msg.what = 1;
                taskHandler.sendMessageDelayed(msg, 2000);
            }
        }
    }

    /**
     * 切换用户清楚上传数据
     * @param newOpenId
     */
    public void clearReportData(String newOpenId) {
        // Resets both the browsing and trial statuses, the novice-guide flags and the stored list,
        // and starts the browsing day at the current time.
        SharedPrefUtils.putIntSPValue("task_reporting5", 0);
        SharedPrefUtils.putStringSPValue("BROWSINGTASK_userOpenId", newOpenId);
        if (browsingList != null) {
            browsingList.clear();
        }
        SharedPrefUtils.putBooleanSPValue("ShowViewResource", false);
        SharedPrefUtils.putIntSPValue("ShowTaskNoviceGuides", 0);
        SharedPrefUtils.putStringSPValue("ViewListJsonArray", "");
        SharedPrefUtils.putLongSPValue("BROWSINGTASK_FirstBrowsingTime", System.currentTimeMillis());
        SharedPrefUtils.putIntSPValue("task_reporting4", 0);
    }

    /**
     * 阳光任务入口
     */
    public void sunShinesTask() {
        ThemeLog.info("GoldTaskUtils", "sunShinesTask:");
        if (!BusinessAbilityHelper.isLogin() || BusinessAbilityHelper.isLoginInvalid()) {
            ThemeLog.info("GoldTaskUtils", "sunShinesTask isLogin: " + BusinessAbilityHelper.isLogin() + "  isLoginInvalid == " + BusinessAbilityHelper.isLoginInvalid());
            return;
        }
        boolean isEnabled = GoldTaskManager.isObjectiveEnabled(7);
        if (!isEnabled) {
            ThemeLog.info("GoldTaskUtils", "sunShinesTask: not sun shines task");
            return;
        }
        // The default of 1 ms after the epoch makes the first ever call count as a new day.
        long sunShinesSuccessTime = SharedPrefUtils.getLongSPValue("sun_shines_success_time", 1L);
        int taskReporting = SharedPrefUtils.getIntSPValue("task_reporting7", 0);

        // On a new day the success time and status are reset and message 3 is sent immediately; on
        // the same day only a stored -1 resends, and any other status just logs.
        if (!ThemeUtils.getCurrentDate(System.currentTimeMillis()).equals(ThemeUtils.getCurrentDate(sunShinesSuccessTime))) {
            SharedPrefUtils.putLongSPValue("sun_shines_success_time", System.currentTimeMillis());
            SharedPrefUtils.putIntSPValue("task_reporting7", 0);
            ThemeLog.info("GoldTaskUtils", "sunShinesTask: sunShinesSuccessTime == " + sunShinesSuccessTime + "  task_reporting == 0");
            Message msg = Message.obtain();
            msg.what = 3;
            taskHandler.sendMessage(msg);
        } else {
            if (taskReporting == -1) {//上报失败
                Message msg = Message.obtain();
                msg.what = 3;
                taskHandler.sendMessage(msg);
            } else {
                ThemeLog.info("GoldTaskUtils", "sunShinesTask: task completed ");
            }
        }
    }

    @Override
    public void reReport(int objectiveType) {
    }

    /**
     * 陪陪你试用
     * @param resID
     * @param topName
     * @param TAG 1为市场试用 2 为已下载
     */
    public void trialTask(String resID, String topName, int TAG) {
        if (TextUtils.isEmpty(resID)) return;
        if (!BusinessAbilityHelper.isLogin()) return;
        if (trialList == null) {
            trialList = new ArrayList<HashMap<String, Object>>();
        }
        boolean isEnabled = false;
        Map<String, Integer> goldTask = ThemeUtils.getGoldCentreMap();
        isEnabled = GoldTaskManager.isObjectiveEnabled(5);
        // Same gate as browsing, with objective 5 in place of 4.
        if (isEnabled || (goldTask.get("objectiveType") != null && goldTask.get("objectiveType") == 5)) {
            int task_reporting = SharedPrefUtils.getIntSPValue("task_reporting5", 0);
            if (task_reporting == 200) {
                return;
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("resId", resID);
            // Category is always 1 for trial entries, whatever resource is passed.
            hashMap.put("category", 1);
            trialList.add(hashMap);
            // TAG 1 (market trial) sends message 301 with a one-entry `trialHistory` and
            // `trialName`; any other TAG sends message 2; both are delayed 2000 ms.
            if (TAG == 1) {
                Message msg = Message.obtain();
                msg.what = 301;
                trialHistory = new ArrayList<HashMap<String, Object>>();
                HashMap<String, Object> map = new HashMap<>();
                map.put("resId", resID);
                map.put("category", 1);
                trialName = topName;
                trialHistory.add(map);
                taskHandler.sendMessageDelayed(msg, 2000);
            } else {
                Message msg1 = Message.obtain();
                msg1.what = 2;
                taskHandler.sendMessageDelayed(msg1, 2000);
            }
        }
    }
}
