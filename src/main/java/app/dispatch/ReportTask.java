/*
 * Matches configured actions against a raised event and reports them, or reports one given action
 * directly when the task is built with an action id. On the event path it first builds, once, a
 * shared index from event id to configured actions, and loads, once, the current user's stored
 * history rows into a shared map nested by action id, event id and timestamp. Each candidate
 * action then passes a disable check, a condition check on the event parameters and, when its
 * scene defines one, a duplicate check against history within a period. Accepted matches fill the
 * per-task maps that reportAction reads, so reporting always follows the matching pass.
 */
package app.dispatch;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;

import app.util.DateUtils2;
import app.util.LogUtils2;
import app.util.PointPrefs;
import app.util.PointUtils;
import app.util.SafeRunnable2;

import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.ActionBean;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.DisabledAction;
import com.vivo.galvezo.utils.DBHelper;

import app.galvezo.PointManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * One instance serves one event or one action, and its maps are filled by execute before
 * reportAction reads them for the same instance.
 */
public class ReportTask extends SafeRunnable2 {
    /**
     * A non-empty openId limits duplicate checks to history records of that user. An empty one
     * lets records of any user count.
     */
    public final String openId;
    /**
     * Compared with the token stored in a disabled-action entry. A different token clears the
     * whole disable cache instead of skipping the action.
     */
    public final String token;
    public String eventId;
    public String actionId;
    public Map<String, String> eventParams;
    public int reportMode;
    /**
     * Passed on to sendReport only when the action has a transmission value.
     */
    public boolean forceReport;
    /**
     * Holds the new history record for each action that passed a duplicate check in this task.
     * Actions whose scene has no unique section never get an entry.
     */
    public final Map<String, ActionBean> latestActions = new HashMap<>();
    /**
     * Holds the event id and timestamp of a record dropped by the 100-entry history cap, per
     * action. A later eviction for the same action overwrites the earlier one.
     */
    public final Map<String, Pair<String, Long>> evictedRecords = new HashMap<>();
    /**
     * Holds, per matched action whose scene names a transmission field, the event's value for that
     * field, or an empty string when it is absent. A key here sends reportAction down the direct
     * sendReport route.
     */
    public final Map<String, String> transmissionValues = new HashMap<>();
    /**
     * Refers to the same map object as reportHelper.actionRecords, so pruning, additions and
     * rollbacks here change the shared history for later tasks.
     */
    public ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>>> historyCache;
    /**
     * Serves as "now" for the period checks and as the timestamp key of the record this task adds.
     * The rollback for excess matches removes that record by this same key.
     */
    public long startTime;
    /**
     * Set only by the event constructor. The action-id constructors leave it null, but execute
     * returns before reading it on their path.
     */
    public ConcurrentHashMap<String, List<ActionConfigBean.ActionItem>> actionsByEvent;
    /**
     * Event-driven form: the two shared map fields point at the report helper's maps rather than
     * at copies.
     */
    public ReportTask(String openId, String token, String eventId, Map<String, String> eventParams) {
        this.openId = openId;
        this.token = token;
        this.eventId = eventId;
        this.eventParams = eventParams;
        this.actionsByEvent = PointManager.Holder.INSTANCE.reportHelper.actionConfigs;
        this.historyCache = PointManager.Holder.INSTANCE.reportHelper.actionRecords;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Direct form: execute skips matching, so all per-task maps stay empty and reportAction takes
     * the counter or dispatcher route.
     */
    public ReportTask(String openId, String token, String actionId) {
        this.openId = openId;
        this.token = token;
        this.actionId = actionId;
        this.historyCache = PointManager.Holder.INSTANCE.reportHelper.actionRecords;
        this.startTime = System.currentTimeMillis();
    }

    public ReportTask(String openId, String token, String actionId, int reportMode, boolean forceReport) {
        this.openId = openId;
        this.token = token;
        this.actionId = actionId;
        this.historyCache = PointManager.Holder.INSTANCE.reportHelper.actionRecords;
        this.startTime = System.currentTimeMillis();
        this.reportMode = reportMode;
        this.forceReport = forceReport;
    }

    @Override
    public void execute() {
        // An action id wins over any event id and bypasses config, history loading and matching
        // entirely.
        if (!TextUtils.isEmpty(actionId)) {
            LogUtils2.debug("ReportTask", "receive report task for action: " + actionId);
            reportAction(actionId);
            return;
        }

        if (TextUtils.isEmpty(eventId)) {
            LogUtils2.debug("ReportTask", "event is empty");
            return;
        }

        PointManager pointManager = PointManager.Holder.INSTANCE;
        ReportManager2 reportManager = pointManager.reportHelper;

        // Build the event -> actions cache from the action config on first use
        List<ActionConfigBean.ActionItem> configActions = pointManager.userInfo.actionConfig.getData().getActions();
        // The index is built only while the shared map is empty, so this method never rebuilds it
        // from a later config.
        if (!PointUtils.isCollectionEmpty(configActions) && reportManager.actionConfigs.size() == 0) {
            LogUtils2.info("ReportManager", "set action cache map.");
            for (ActionConfigBean.ActionItem configAction : configActions) {
                if (configAction == null) {
                    continue;
                }
                List<ActionConfigBean.SceneItem> sceneList = configAction.getScene();
                if (sceneList == null) {
                    continue;
                }
                // Maps each of this action's scenes by event id. If two scenes share an event id,
                // the later one replaces the earlier in this map.
                HashMap<String, ActionConfigBean.SceneItem> sceneMap = new HashMap<>();
                for (ActionConfigBean.SceneItem scene : sceneList) {
                    if (scene == null) {
                        continue;
                    }
                    String sceneEventId = scene.getEventId();
                    if (!TextUtils.isEmpty(sceneEventId)) {
                        sceneMap.put(sceneEventId, scene);
                        List<ActionConfigBean.ActionItem> eventActions = reportManager.actionConfigs.get(sceneEventId);
                        if (eventActions != null) {
                            eventActions.add(configAction);
                            continue;
                        }
                        ArrayList<ActionConfigBean.ActionItem> newEventActions = new ArrayList<>();
                        newEventActions.add(configAction);
                        reportManager.actionConfigs.put(sceneEventId, newEventActions);
                    }
                }
                // Matching later reads this map to find the scene for the event being processed.
                configAction.setScenesMap(sceneMap);
            }
        }

        // Load the history actions of the current user from the database once
        if (!reportManager.enabled) {
            // The flag is set before loading, so a failed query is not retried by later tasks. The
            // query filters by userInfo.openId, not by this task's openId.
            reportManager.enabled = true;
            // Starts from an empty history, so the map reflects only the rows returned by this
            // query.
            reportManager.actionRecords.clear();
            SQLiteOpenHelper helper = DBHelper.getInstance(GalveZo.getInstance().getContext());
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = helper.getReadableDatabase();
                cursor = database.query("history_action", null, "open_id = ?",
                        new String[]{pointManager.userInfo.openId}, null, null, null);
                // Rows that do not convert to a record are skipped. Rows with the same action id,
                // event id and timestamp collapse into one entry, and the last one wins.
                for (ContentValues values : (List<ContentValues>) DBHelper.toContentValuesList(cursor)) {
                    ActionBean record = ActionBean.fromContentValues(values);
                    if (record != null) {
                        String recordActionId = record.getActionId();
                        String recordEventId = record.getEventId();
                        long timestamp = record.getTimestamp();
                        ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>> recordEventMap = reportManager.actionRecords.get(recordActionId);
                        if (recordEventMap == null) {
                            recordEventMap = new ConcurrentHashMap<>();
                            reportManager.actionRecords.put(recordActionId, recordEventMap);
                        }
                        ConcurrentHashMap<Long, ActionBean> recordTimeMap = recordEventMap.get(recordEventId);
                        if (recordTimeMap == null) {
                            recordTimeMap = new ConcurrentHashMap<>();
                            recordEventMap.put(recordEventId, recordTimeMap);
                        }
                        recordTimeMap.put(timestamp, record);
                    }
                }
            } catch (Exception e) {
                LogUtils2.error("ReportManager", "db operation error while load history actions.", e);
            } finally {
                // Close failures are swallowed so that closing the cursor never prevents closing
                // the database.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable ignored) {
                    }
                }
                if (database != null) {
                    try {
                        database.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }

        // An empty index here means the config had no usable scenes, and nothing can match.
        if (PointUtils.isMapEmpty(actionsByEvent)) {
            LogUtils2.debug("ReportTask", "actionCacheMap is empty");
            return;
        }

        LogUtils2.debug("ReportTask", "detect event: " + eventId + ". try match actions.");

        // Only actions indexed under this exact event id are candidates.
        List<ActionConfigBean.ActionItem> actions = actionsByEvent.get(eventId);
        if (actions == null || actions.size() == 0) {
            return;
        }

        // Collects matched action ids in config order, which is also the order in which they are
        // reported.
        List<String> matchedActions = new ArrayList<>();
        for (ActionConfigBean.ActionItem action : actions) {
            if (action == null) continue;

            String actionId = action.getActionId();

            boolean isDisabled = false;
            Map<String, DisabledAction> disableActionMap = reportManager.getDisableActionMap();
            // A disabled entry only takes effect when its token matches this task's token. With a
            // matching token, isDisable decides whether the action is skipped.
            if(disableActionMap != null && disableActionMap.containsKey(actionId) && disableActionMap.get(actionId) != null){
                DisabledAction disabledAction = disableActionMap.get(actionId);
                if(disabledAction != null){
                    if(TextUtils.equals(disabledAction.getToken(), this.token)){
                        isDisabled = disabledAction.isDisable();
                        LogUtils2.debug("ReportTask", (isDisabled ? "report is disabled for action: " : "found and ignore expired disable requirement for action: ") + actionId + ". until: " + disabledAction.getDisableUntil());
                    } else {
                        // With a different token, both the in-memory disable map and the stored
                        // preference are emptied. This action then proceeds as if it were not
                        // disabled.
                        ConcurrentHashMap<String, DisabledAction> disableActions = reportManager.disableActionMap;
                        if (disableActions != null) {
                            disableActions.clear();
                            reportManager.disableActionMap = null;
                        }
                        PointPrefs.setDisableActionMap(pointManager.context, "");
                        LogUtils2.debug("ReportTask", "clean disable cache, actionId is" + actionId+",eventId is "+eventId);

                    }
                }
            }

            if(isDisabled){
                continue;
            }

            // The scenes map comes from the index-building step above. An action without it cannot
            // be evaluated and is skipped.
            Map<String, ActionConfigBean.SceneItem> scenes = action.getScenesMap();
            if (scenes == null) {
                continue;
            }

            ActionConfigBean.SceneItem sceneItem = scenes.get(eventId);
            if (sceneItem == null) {
                continue;
            }

            String logic = sceneItem.getLogic();
            List<ActionConfigBean.ConditionItem> conditions = sceneItem.getCondition();

            // With no conditions the action matches outright. With conditions but an empty logic
            // expression, isMatched stays false and the action never matches.
            boolean isMatched = true;
            if (conditions != null && conditions.size() != 0) {
                isMatched = false;
                if (!TextUtils.isEmpty(logic)) {
                    // Conditions that need parameters cannot hold without them, so the action is
                    // skipped rather than evaluated.
                    if (eventParams == null || eventParams.size() == 0) {
                        continue;
                    }

                    Map<String, Boolean> conditionMap = new HashMap<>();
                    boolean conditionResult;
                    for (ActionConfigBean.ConditionItem conditionItem : conditions) {
                        if (conditionItem == null) continue;

                        // The condition id, as a string, is the name the logic expression uses for
                        // this condition's result.
                        String id = String.valueOf(conditionItem.getId());
                        conditionResult = false;

                        try {
                            String fieldPath = conditionItem.getField();
                            String targetValue = conditionItem.getValue();
                            int rule = conditionItem.getRule();
                            if (TextUtils.isEmpty(fieldPath)) {
                                LogUtils2.warn("ReportTask", "compareParams failed. check field null.");
                            } else {
                                // Splits on dots that are not preceded by a backslash, so
                                // "extra.level" gives ["extra", "level"] while "a\\.b" stays one
                                // segment. A field made only of dots gives an empty chain.
                                LinkedList<String> keyChain = new LinkedList<>(Arrays.asList(fieldPath.split("(?<!\\\\)\\.")));
                                if (keyChain.size() < 1) {
                                    LogUtils2.warn("ReportTask", "compareParams failed. check keyChain empty: " +  fieldPath);
                                } else {
                                    if (keyChain.size() == 1) {
                                        // 单键路径直接比较eventParams
                                        String paramValue = eventParams != null ? eventParams.get(fieldPath) : null;
                                        // The whole field string is used as the parameter key. A
                                        // missing parameter passes null into the comparison.
                                        conditionResult = PointUtils.compareValue(paramValue, targetValue, rule);
                                    } else {
                                        // 多级路径解析为JSON对象匹配
                                        String rootKey = keyChain.removeFirst();
                                        String rootValue = eventParams != null ? eventParams.get(rootKey) : null;

                                        if (rootValue != null && !TextUtils.isEmpty(rootValue)) {
                                            JSONObject rootJson = new JSONObject(rootValue);
                                            conditionResult = PointUtils.matchJsonCondition(rootJson, keyChain, targetValue, rule);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable throwable) {
                            // Any failure, such as parameter text that is not valid JSON, makes
                            // only this condition false instead of aborting the task.
                            LogUtils2.error("ReportTask", "param comparison failed. exception: " + throwable.toString());
                            conditionResult = false;
                        }

                        conditionMap.put(id, conditionResult);
                    }
                    // Combines the per-id results through the scene's logic expression to decide
                    // the match.
                    isMatched = PointUtils.evaluateExpressionSafe(logic, conditionMap);
                }

            }

            if (isMatched) {
                LogUtils2.debug("ReportTask", "match action " + actionId + " for event " + eventId);

                // A unique section turns on the duplicate check and history recording. Without it,
                // the match is accepted directly.
                if (sceneItem.getUnique() != null) {
                    ActionConfigBean.Unique uniqueItem = sceneItem.getUnique();

                    String uniqueLogic = uniqueItem.getLogic();
                    List<ActionConfigBean.ConditionItem> uniqueConditions = uniqueItem.getCondition();
                    boolean isUnique = true;
                    // A unique section without conditions leaves isUnique true, but the new record
                    // is still stored below.
                    if (!PointUtils.isCollectionEmpty(uniqueConditions)) {

                        // Whether the current event has parameters. Records whose params emptiness
                        // differs from this are never treated as duplicates.
                        boolean isPreviousEventParamsNoEmpty = !PointUtils.isMapEmpty(eventParams);
                        int period = uniqueItem.getPeriod();
                        List<ActionBean> filteredPreviousActions = new ArrayList<ActionBean>();
                        // Gathers this action's earlier records for the same event that fall in
                        // the period. Along the way it drops empty sub-maps from the shared
                        // history.
                        if(!PointUtils.isMapEmpty(historyCache) && historyCache.containsKey(actionId)){
                            ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>> previousActionMap = historyCache.get(actionId);
                            if(PointUtils.isMapEmpty(previousActionMap)){
                                filteredPreviousActions = null;
                                historyCache.remove(actionId);
                            } else if(previousActionMap.containsKey(eventId)){
                                ConcurrentHashMap<Long, ActionBean> previousEventMap = previousActionMap.get(eventId);
                                if(!PointUtils.isMapEmpty(previousEventMap)){
                                    // Iterates over a copy of the values because out-of-period
                                    // records are removed from the live map during the loop.
                                    ArrayList<ActionBean> previousEventList = new ArrayList<ActionBean>(previousEventMap.values());
                                    for (ActionBean previousAction  : previousEventList) {
                                        boolean isFiltered = false;
                                        long previousTime = previousAction.getTimestamp();
                                        // period: 0 any time, 1 same day, 2 same month, 3 same week
                                        switch (period) {
                                            case 0:
                                                isFiltered = true;
                                                break;
                                            case 1:
                                                isFiltered = DateUtils2.isSameDay(previousTime, startTime);
                                                break;
                                            case 2: {
                                                Calendar previousCalendar = Calendar.getInstance();
                                                previousCalendar.setTime(new Date(previousTime));
                                                Calendar currentCalendar = Calendar.getInstance();
                                                currentCalendar.setTime(new Date(startTime));
                                                isFiltered = previousCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                                                        && previousCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH);
                                                break;
                                            }
                                            case 3: {
                                                Calendar previousCalendar = Calendar.getInstance();
                                                Calendar currentCalendar = Calendar.getInstance();
                                                previousCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                                                currentCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                                                previousCalendar.setTime(new Date(previousTime));
                                                currentCalendar.setTime(new Date(startTime));
                                                isFiltered = previousCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                                                        && previousCalendar.get(Calendar.WEEK_OF_YEAR) == currentCalendar.get(Calendar.WEEK_OF_YEAR);
                                                break;
                                            }
                                            default:
                                                isFiltered = false;
                                                break;
                                        }
                                        // In-period records become duplicate candidates.
                                        // Out-of-period records are deleted from shared history
                                        // for good, except those stamped later than startTime,
                                        // which are left in place but not used. For example, with
                                        // period 1, yesterday's record is deleted.
                                        if(isFiltered){
                                            filteredPreviousActions.add(previousAction);
                                        } else {
                                            if(previousAction.getTimestamp() > startTime){
                                                LogUtils2.warn("ReportTask", "history action record timestamp later than current time. user may modified time. ignore this history action record. historyActionTime: " + previousAction.getTimestamp() + "; currentActionTime: " + startTime);
                                                continue;
                                            }

                                            previousEventMap.remove(previousAction.getTimestamp());
                                        }
                                    }
                                }else {
                                    filteredPreviousActions = null;
                                    previousActionMap.remove(eventId);
                                }
                            }else {
                                filteredPreviousActions = null;
                            }
                        }else{
                            filteredPreviousActions = null;
                        }

                        // A previous record is a duplicate unless it belongs to another user, its
                        // params emptiness differs from the current event's, or the unique
                        // expression over "field differs" results evaluates to true.
                        if(!PointUtils.isCollectionEmpty(filteredPreviousActions)){
                            for (ActionBean previous  : filteredPreviousActions) {
                                if (!TextUtils.isEmpty(openId) && !openId.equalsIgnoreCase(previous.getOpenId())) {
                                    continue;
                                }

                                Map<String, String> previousParams = previous.getParams();
                                if (PointUtils.isMapEmpty(previousParams)) {
                                    if (isPreviousEventParamsNoEmpty) {
                                        continue;
                                    }
                                } else {
                                    if (!isPreviousEventParamsNoEmpty) {
                                        continue;
                                    }

                                    Map<String, Boolean> conditionResults = new HashMap<String, Boolean>();
                                    for  (ActionConfigBean.ConditionItem uniqueConditionItem : uniqueConditions) {
                                        if(uniqueConditionItem == null) continue;
                                        String field = uniqueConditionItem.getField();
                                        String value1 = previousParams.get(field);
                                        String value2 = eventParams.get(field);
                                        if(value1 == null) value1 = "";
                                        if(value2 == null) value2 = "";
                                        // True means the field differs between the two events. A
                                        // missing value on either side is compared as an empty
                                        // string, so absent and empty are equal.
                                        conditionResults.put(String.valueOf(uniqueConditionItem.getId()), !value1.equals(value2));
                                    }

                                    boolean uniqueResult = PointUtils.evaluateExpressionSafe(uniqueLogic,   conditionResults);

                                    if(uniqueResult) {
                                        continue;
                                    }
                                }

                                // The first duplicate found ends the scan. One duplicate is enough
                                // to reject the action.
                                isUnique = false;
                                break;
                            }
                        }

                    }


                    if(!isUnique){
                        LogUtils2.debug("ReportTask", "duplication found for action: " + actionId + ". skip.");
                        continue;
                    }

                    LogUtils2.debug("ReportTask", "no duplication found for action: " + actionId + ". match success.");

                    // Stores only the unique-condition fields with non-empty values, because those
                    // are the fields later duplicate checks compare.
                    Map<String, String> params = new HashMap<>();
                    List<ActionConfigBean.ConditionItem> selectedFields = sceneItem.getUnique().getCondition();
                    if (selectedFields != null && eventParams != null) {
                        for (ActionConfigBean.ConditionItem condition : selectedFields) {
                            String field = condition.getField();
                            if (!TextUtils.isEmpty(field)) {
                                String value = eventParams.get(field);
                                if (!TextUtils.isEmpty(value)) {
                                    params.put(field, value);
                                }
                            }
                        }
                    }

                    // The record is stamped with startTime and carries the period, which is
                    // persisted with the record.
                    ActionBean currentAction = new ActionBean(actionId, eventId, openId, startTime, sceneItem.getUnique().getPeriod(), params);

                    latestActions.put(actionId, currentAction);

                    ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>> actionHistory = historyCache.get(actionId);
                    if (actionHistory == null) {
                        actionHistory = new ConcurrentHashMap<>();
                        historyCache.put(actionId, actionHistory);
                    }

                    ConcurrentHashMap<Long, ActionBean> eventHistory = actionHistory.get(eventId);
                    if (eventHistory == null) {
                        eventHistory = new ConcurrentHashMap<>();
                        actionHistory.put(eventId, eventHistory);
                    }

                    // Keyed by startTime, so a second record with the same millisecond for this
                    // action and event replaces the first.
                    eventHistory.put(currentAction.getTimestamp(), currentAction);

                    // Keeps at most 100 records per action and event. With 101 entries, the keys
                    // are sorted ascending and the oldest is removed and remembered in
                    // evictedRecords.
                    if(eventHistory.size() > 100){
                        LogUtils2.debug("ReportTask", "history action reach limit, do clear. actionId: " + actionId + "; eventId: " + eventId + "; size: " + eventHistory.size());

                        List<Long> keyList = new ArrayList<>(eventHistory.keySet());
                        Collections.sort(keyList); // 自然排序，时间戳从小到大

                        while (keyList.size() > 100) {
                            Long evictKey = keyList.remove(0);    // 删除最小（最旧）的键
                            ActionBean evicted = eventHistory.remove(evictKey);
                            if(evicted != null){
                                evictedRecords.put(actionId, new Pair<String, Long>(evicted.getEventId(), evicted.getTimestamp()));
                            }
                        }
                    }

                } else {
                    // This path adds no history and no latestActions entry, so repeated events
                    // always match.
                    LogUtils2.debug("ReportTask", "action: " + actionId + " with event: " + eventId + " does not require duplication check. match success.");
                }

                matchedActions.add(actionId);
                // The transmission value is recorded only for matched actions, and its presence
                // later selects the direct send route.
                if(!TextUtils.isEmpty(sceneItem.getTransmissionField()) && eventParams != null){
                    transmissionValues.put(actionId, eventParams.get(sceneItem.getTransmissionField())==null ? "" : eventParams.get(sceneItem.getTransmissionField()));
                }
            }
        }

        if (matchedActions.isEmpty()) {
            LogUtils2.debug("ReportTask", "action miss matched for event: " + eventId + ".");
            return;
        }

        if (matchedActions.size() > 1) {
            LogUtils2.warn("ReportTask", "matched multiple actions for single event. try report with 50ms interval. count: " + matchedActions.size());
        }

        // Indices 0 through 100 are reported. From index 101 on, reporting stops and the history
        // record this task added for each remaining action is removed.
        for (int i = 0; i < matchedActions.size(); i++) {
            if (i > 100) {
                LogUtils2.error("ReportTask", "single event matched too many actions. cancel report for others. limit: 100");
                for (int j = i; j < matchedActions.size(); j++) {
                    String actionId = matchedActions.get(j);
                    ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>> actionHistoryMap =  historyCache.get(actionId);
                    if(actionHistoryMap != null){
                        ConcurrentHashMap<Long, ActionBean> eventHistoryMap = actionHistoryMap.get(eventId);
                        if(eventHistoryMap != null){
                            // Removes only the entry keyed by startTime, which undoes the put
                            // above. The latestActions entries are left as they are.
                            eventHistoryMap.remove(startTime);
                        }
                    }
                }
                return;
            }

            String action = matchedActions.get(i);
            reportAction(action);

            // Spaces consecutive reports by 50 ms on this thread. An interrupt only cuts the
            // current pause short and is otherwise ignored.
            if (matchedActions.size() > 1) {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Routes one action to the dispatcher. With a transmission value it sends right away.
     * Otherwise it either merges into a recent counter or hands this task to the dispatcher.
     */
    public final void reportAction(String action) {
        PointManager pointManager = PointManager.Holder.INSTANCE;
        ReportExecutor eventDispatcher = pointManager.eventDispatcher;

        if (!TextUtils.isEmpty(action)) {
            if(transmissionValues.containsKey(action)) {
                ActionBean latestAction = latestActions.get(action);
                Pair<String, Long> finalEvicted = evictedRecords.get(action);
                // Turns the single evicted pair into a one-entry map from event id to timestamp,
                // or an empty map when nothing was evicted.
                Map<String, Long> finalEvictedMap = new HashMap<>();
                if(finalEvicted != null){
                    finalEvictedMap.put(finalEvicted.first, finalEvicted.second);
                }

                // Always sends a count of 1 and at most one new record, because each task produces
                // at most one record per action.
                eventDispatcher.sendReport(
                        action,
                        1,
                        eventDispatcher.actionRecords,
                        latestAction != null ? Collections.singletonList(latestAction) : Collections.<ActionBean>emptyList(),
                        finalEvictedMap,
                        openId,
                        token,
                        transmissionValues.get(action),
                        forceReport
                );
            } else {
                ActionBean latestAction = latestActions.get(action);
                Pair<String, Long> finalEvicted = evictedRecords.get(action);

                // Aggregates when the action was reported within the delay window. For example,
                // with a delay of 3000 ms and the last report 1200 ms ago, the count rises by one
                // instead of sending.
                ActionCounter counter = eventDispatcher.actionCache.get(action);
                if(counter != null && System.currentTimeMillis()-counter.lastReportTime < pointManager.getAggRequestDelayMs2()){
                    counter.count++;
                    if(latestAction != null) {
                        counter.actions.add(latestAction);
                    }

                    // The evicted pair may be null when no record was dropped for this action.
                    counter.addTrigger(finalEvicted);

                } else {
                    // The whole task is passed, so the dispatcher receives this task's per-action
                    // maps as well as the action id.
                    eventDispatcher.reportAction(action, this);
                }
            }
        }
    }
}
