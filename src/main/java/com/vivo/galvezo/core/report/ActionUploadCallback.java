/*
 * Handles the outcome of one batch upload of actions. onBegin treats the response as a failure. It
 * reports the failure, removes the batch's timestamps from the shared history map and, for codes
 * 1039 and 1040, posts work to the retry manager's handler. onEnd2 handles a received response: it
 * may post a cache task, shows any notify the response asks for, and posts PersistActionTask and
 * DisableMapSaver to the executor's handler so database and preference writes run there. A
 * response without a body is handled like a failure.
 */
package com.vivo.galvezo.core.report;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.appcompat.app.u0_2;
import androidx.transition.c0_2;

import com.vivo.galvezo.bean.ActionBean;
import com.vivo.galvezo.bean.SdkTaskNotify;
import com.vivo.galvezo.bean.UploadResultBean;
import com.vivo.galvezo.utils.DBHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.callback4.RenderListener;
import app.point.ui.NotifyManager;
import app.responsive.ResponseResult;
import app.util.display.ThemeUiUtils;
import point.common.Logger2;
import point.task.CacheTask;
import point.task.PointHolder;
import point.task.PointManager;
import retry.RetryManager;
import retry.RetryManagerHolder;
import retry.RetryManagerTask;
import retry.RetryTask;

public final class ActionUploadCallback implements RenderListener {
    public final u0_2 executor;
    public final String actionId;
    public final List actions;
    public final Map actionMap;
    /**
     * Shared nested map from action id to event id to a map keyed by each recorded action's Long
     * timestamp; it may be null, and then history cleanup is skipped.
     */
    public final ConcurrentHashMap historyMap;
    public final String openId;
    public final int requestId;
    public final boolean retryFlag;
    /**
     * Compared with the current openId in onEnd2 before disable state is saved.
     */
    public final String token;

    public ActionUploadCallback(u0_2 executor, boolean retryFlag, String actionId, List actions, String openId, HashMap actionMap, String token, int requestId, ConcurrentHashMap historyMap) {
        this.executor = executor;
        this.retryFlag = retryFlag;
        this.actionId = actionId;
        this.actions = actions;
        this.openId = openId;
        this.actionMap = actionMap;
        this.token = token;
        this.requestId = requestId;
        this.historyMap = historyMap;
    }

    /**
     * Called by PersistActionTask when the response disables upload. It drops this action id's
     * whole in-memory history and deletes its history_action rows for the given open id, so both
     * stores are emptied for that action.
     */
    public static void clearHistory(ActionUploadCallback actionUploadCallback, SQLiteDatabase database, DBHelper helper, String actionId, String openId) {
        actionUploadCallback.getClass();
        Logger2.debug("ReportExecutor", "receive stop upload requirement. clear history action records. actionId: " + actionId);
        ConcurrentHashMap historyMap = actionUploadCallback.historyMap;
        if (historyMap != null) {
            historyMap.remove(actionId);
        }
        database.delete("history_action", "open_id = ? and action_id = ?", new String[]{openId, actionId});
    }

    /**
     * Removes each batch action's timestamp from historyMap[actionId][eventId]. Null beans and
     * missing levels are skipped, and nothing happens for a null or empty batch or a null map.
     * Both failure paths call it, so the map stops listing actions from a failed batch.
     */
    public final void removeHistoryRecords() {
        List actions = this.actions;
        if (ThemeUiUtils.isNotEmptyCollection(actions)) {
            ConcurrentHashMap historyMap = this.historyMap;
            if (historyMap != null) {
                for (ActionBean actionBean : (List<ActionBean>) actions) {
                    if (actionBean != null) {
                        ConcurrentHashMap eventMap = (ConcurrentHashMap) historyMap.get(actionBean.getActionId());
                        if (eventMap != null) {
                            ConcurrentHashMap timestampMap = (ConcurrentHashMap) eventMap.get(actionBean.getEventId());
                            if (timestampMap != null) {
                                timestampMap.remove(Long.valueOf(actionBean.getTimestamp()));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override // app.callback4.RenderListener
    public final void onBegin(ResponseResult responseResult) {
        // The failure is reported before any cleanup, with this request's id and action id.
        c0_2.reportRequestFailed(this.requestId, responseResult.code, 3, this.actionId, null);
        Logger2.error("ReportExecutor", "upload action error, code: " + responseResult.code);
        removeHistoryRecords();
        u0_2 executor = this.executor;
        int code = responseResult.code;
        String actionId = this.actionId;
        int requestId = this.requestId;
        boolean retryFlag = this.retryFlag;
        executor.getClass();
        // On 1039 the retry_upload_flag preference is set and the retry manager is initialized
        // only the first time. A RetryTask is then posted only for a non-empty action id and a
        // positive request id, and never when the handler is null.
        if (code == 1039) {
            PointManager pointManager = PointHolder.instance;
            if (!pointManager.context.getSharedPreferences("point_sdk_preference", 0).getBoolean("prefs.retry_upload_flag", false)) {
                pointManager.context.getSharedPreferences("point_sdk_preference", 0).edit()
                        .putBoolean("prefs.retry_upload_flag", true).apply();
                RetryManagerHolder.manager.init();
            }
            RetryManager retryManager = RetryManagerHolder.manager;
            retryManager.getClass();
            if (!TextUtils.isEmpty(actionId) && requestId > 0) {
                Handler handler = retryManager.handler;
                if (handler != null) {
                    handler.post(new RetryTask(retryManager, actionId, requestId, retryFlag));
                }
            }
        } else if (code == 1040) {
            RetryManager retryManager = RetryManagerHolder.manager;
            Handler handler = retryManager.handler;
            if (handler != null) {
                handler.post(new RetryManagerTask(retryManager, 1));
            }
        }
    }

    @Override // app.callback4.RenderListener
    public final void onEnd2(ResponseResult responseResult) {
        long delay;
        // Start time for the cost logged at the end.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Logger2.debug("ReportExecutor", "action response start");
        // When retryFlag is set, a CacheTask for this action id is posted to the retry manager's
        // handler.
        if (this.retryFlag) {
            RetryManager retryManager = RetryManagerHolder.manager;
            String actionId = this.actionId;
            Handler handler = retryManager.handler;
            if (handler != null) {
                handler.post(new CacheTask(1, retryManager, actionId));
            }
        }
        UploadResultBean uploadResultBean = (UploadResultBean) responseResult.data;
        if (uploadResultBean != null) {
            // The delay comes from the response's notify object and is 0 when there is none.
            if (uploadResultBean.getData() != null && uploadResultBean.getData().getSdkTaskNotifyVo() != null) {
                delay = uploadResultBean.getData().getSdkTaskNotifyVo().getDelay();
            } else {
                delay = 0;
            }
            if (uploadResultBean.getData() != null && uploadResultBean.getData().getSdkTaskNotifyVo() != null) {
                SdkTaskNotify sdkTaskNotifyVo = uploadResultBean.getData().getSdkTaskNotifyVo();
                // A notify without its own action id takes this upload's action id.
                if (TextUtils.isEmpty(sdkTaskNotifyVo.getActionId())) {
                    sdkTaskNotifyVo.setActionId(this.actionId);
                }
                NotifyManager.getInstance().showNotifyDelayed(sdkTaskNotifyVo, this.actionId, null, delay);
            } else {
                Logger2.debug("ReportExecutor", "skip notify, response does not require notification.");
            }
            // Persisting runs on the executor's handler and only for a non-empty batch.
            if (ThemeUiUtils.isNotEmptyCollection(this.actions)) {
                ((Handler) this.executor.u_2).post(new PersistActionTask(this, uploadResultBean));
            }
            // Disable state is saved only when the response disables upload and this callback's
            // token equals the current openId.
            if (uploadResultBean.getData().isDisableUpload() && TextUtils.equals(this.token, PointHolder.instance.appInfo.openId)) {
                ((Handler) this.executor.u_2).post(new DisableMapSaver(this, uploadResultBean));
            }
        } else {
            // A missing body is reported with code 209, and the batch's history entries are
            // removed as in onBegin.
            c0_2.reportRequestFailed(this.requestId, 209, 3, this.actionId, null);
            removeHistoryRecords();
        }
        Logger2.debug("ReportExecutor", "action response done. cost: " + (SystemClock.elapsedRealtime() - elapsedRealtime));
    }
}
