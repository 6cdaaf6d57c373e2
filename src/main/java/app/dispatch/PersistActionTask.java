/*
 * Applies an upload response to the local action database. If the response does not pause uploads,
 * the sent actions are stored and expired and excess records are pruned. If it does pause them,
 * the action's history is deleted from memory and from the database instead. Database errors are
 * logged, not thrown.
 */
package app.dispatch;

import android.database.sqlite.SQLiteDatabase;

import app.util.LogUtils2;
import app.util.SafeRunnable2;

import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.UploadResultBean;
import com.vivo.galvezo.utils.DBHelper;

public class PersistActionTask extends SafeRunnable2 {
   public final UploadCallback uploadCallback;
   public final UploadResultBean result;

   public PersistActionTask(UploadCallback callback, UploadResultBean bean) {
      this.uploadCallback = callback;
      this.result = bean;
   }

   @Override
   public void execute() {
      DBHelper dbHelper = DBHelper.getInstance(GalveZo.getInstance().getContext());
      SQLiteDatabase db = null;
      try {
         db = dbHelper.getWritableDatabase();
         // 1、持久化
         // 被暂停上报了就不落库了
         if (!result.getData().isDisableUpload()) {
            dbHelper.insertActions(db, uploadCallback.actions);
            // 2、清理失效
            dbHelper.clearExpiredRecords(db);
            // 3、清理多余
            dbHelper.clearExceededRecords(db, uploadCallback.actionId,
                    uploadCallback.openId, uploadCallback.evictedRecords);
         } else {
            // 清理已有的历史动作数据
            UploadCallback.clearHistory(uploadCallback, db, dbHelper, uploadCallback.actionId, uploadCallback.openId);
         }
      } catch (Exception e2) {
         LogUtils2.errorWithThrowable("ReportExecutor", "db operation failed while persist action & doing clean up.", e2);
      } finally {
         // The database is closed in every outcome, and any error from closing is swallowed so it
         // cannot replace the earlier result.
         if (db != null) {
            try {
               db.close();
            } catch (Throwable ignored) {
            }
         }
      }
   }
}
