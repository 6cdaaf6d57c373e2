/*
 * ValueCallback that receives an SQLiteManager and inserts one host cache row with host,
 * conn_type, address and ttl. It then bumps the shared count and lets HostCacheDataBase trim the
 * table.
 */
package app.dns;

import android.webkit.ValueCallback;

import app.actionmode.MultiPurposeHolder;
import app.helper.CommonUtils2;
import app.sqlite.SQLiteManager;

public final class HostCacheInsertCallback implements ValueCallback {
   public final HostCacheDataBase database;
   public final String host;
   public final int connectionType;
   public final String address;
   public final long ttl;

   public HostCacheInsertCallback(HostCacheDataBase database, String host, int connectionType, String address, long ttl) {
      this.database = database;
      this.host = host;
      this.connectionType = connectionType;
      this.address = address;
      this.ttl = ttl;
   }

   @Override
   public final void onReceiveValue(Object value) {
      SQLiteManager manager = (SQLiteManager)value;
      if (manager == null) {
         CommonUtils2.logDebug("HostCacheDataBase", "sqlites is null");
      } else {
         try {
            MultiPurposeHolder update = manager.getUpdate("NetworkSDK_host_cache");
            update.addColumnValue(this.host, "host");
            update.addColumnValue(this.connectionType, "conn_type");
            update.addColumnValue(this.address, "address");
            update.addColumnValue(this.ttl, "ttl");
            update.insertRow();
            HostCacheDataBase database = this.database;
            // Incrementing before deleteOlderEntries lets the insert that reaches 500 trigger the
            // trim; if insertRow throws, neither step runs and only a debug line is logged.
            ++database.entryCount;
            database.deleteOlderEntries(manager);
         } catch (Exception e) {
            CommonUtils2.logDebug("HostCacheDataBase", "exception" + e.toString());
         }

      }
   }
}
