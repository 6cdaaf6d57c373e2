/*
 * Writes an upload response's effects to the local database on the executor's handler. When the
 * response disables upload, it clears the action's history in memory and in history_action.
 * Otherwise it inserts the batch's actions, commits, and saves the callback's action map. Any
 * exception is logged, and the database is closed in the finally block on every path.
 */
package com.vivo.galvezo.core.report;

import android.database.sqlite.SQLiteDatabase;

import androidx.transition.c0_2;

import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.UploadResultBean;
import com.vivo.galvezo.utils.DBHelper;

import point.common.Logger2;
import point.common.Task;

public final class PersistActionTask extends Task {
    public final ActionUploadCallback parent;
    public final UploadResultBean result;

    public PersistActionTask(ActionUploadCallback actionUploadCallback, UploadResultBean uploadResultBean) {
        this.parent = actionUploadCallback;
        this.result = uploadResultBean;
    }

    @Override // point.common.Task
    public final void execute() {
        DBHelper helper = DBHelper.getInstance(GalveZo.getInstance().getContext());
        SQLiteDatabase database = null;
        try {
            try {
                database = helper.getWritableDatabase();
                ActionUploadCallback actionUploadCallback = this.parent;
                // Catches failures of the database writes themselves; the outer catch covers
                // getWritableDatabase failing, when database is still null.
                try {
                    if (this.result.getData().isDisableUpload()) {
                        ActionUploadCallback.clearHistory(actionUploadCallback, database, helper, actionUploadCallback.actionId, actionUploadCallback.openId);
                    } else {
                        DBHelper.insertActions(database, actionUploadCallback.actions);
                        DBHelper.commitChanges(database);
                        // Reached only when insertion and commit did not throw.
                        DBHelper.saveActionMap(database, actionUploadCallback.actionId, actionUploadCallback.openId, actionUploadCallback.actionMap);
                    }
                } catch (Exception e) {
                    Logger2.exception("ReportExecutor", "db operation failed while persist action & doing clean up.", e);
                }
            } catch (Exception e2) {
                Logger2.exception("ReportExecutor", "db operation failed while persist action & doing clean up.", e2);
            }
        } finally {
            c0_2.closeQuietly(database);
        }
    }
}
