/*
 * ValueCallback that receives an SQLiteManager and deletes the host cache rows matching both host
 * and connectionType.
 */
package app.dns;

import android.webkit.ValueCallback;

import app.helper.CommonUtils2;
import app.retry.RetrySqlQuery;
import app.sqlite.SQLiteManager;

public final class HostCacheDeleteCallback implements ValueCallback {
   public final HostCacheDataBase database;
   public final String host;
   public final int connectionType;

   public HostCacheDeleteCallback(HostCacheDataBase database, String host, int connectionType) {
      this.database = database;
      this.host = host;
      this.connectionType = connectionType;
   }

   @Override
   public final void onReceiveValue(Object value) {
      SQLiteManager manager = (SQLiteManager)value;
      if (manager == null) {
         CommonUtils2.logDebug("HostCacheDataBase", "sqlites is null");
      } else {
         try {
            RetrySqlQuery query = manager.getTable("NetworkSDK_host_cache");
            query.setWhere(RetrySqlQuery.newCondition(this.host, "host"));
            query.appendCondition(RetrySqlQuery.newCondition(this.connectionType, "conn_type"));
            query.deleteTable();
            // Decremented once per successful delete, whether zero or several rows matched; on an
            // exception the count is kept and the error is logged.
            this.database.entryCount--;
         } catch (Exception e) {
            CommonUtils2.logError("HostCacheDataBase", "deleteHostCache failed " + e.toString());
         }

      }
   }
}
