/*
 * Deletes cached connection rows that match one network id, IP and success flag once it is handed
 * a database manager, then lowers the row count in the given ConnectionRecordStore. The match keys
 * are fixed when the callback is built, and all work happens in onReceiveValue.
 */
package network.connection;

import android.webkit.ValueCallback;

import app.helper.CommonUtils2;
import recordstore.ConnectionRecordStore;
import app.retry.RetrySqlQuery;
import app.sqlite.SQLiteManager;

public final class ConnectionDeleteCallback implements ValueCallback<SQLiteManager> {
    public final ConnectionRecordStore cacheState;
    public final int networkId;
    public final String ip;
    public final boolean success;

    public ConnectionDeleteCallback(ConnectionRecordStore count, int networkId, String ip, boolean success) {
        this.cacheState = count;
        this.networkId = networkId;
        this.ip = ip;
        this.success = success;
    }

    @Override
    public void onReceiveValue(SQLiteManager sqLiteManager) {
        // A null manager means there is no database to work on, so the count is left as it is.
        if (sqLiteManager == null) {
            CommonUtils2.logDebug("ConnectionDataBase", "sqlites is null");
            return;
        }
        try {
            RetrySqlQuery sqlite = sqLiteManager.getTable("NetworkSDK_connection_info_cache");
            sqlite.setWhere(RetrySqlQuery.newCondition(networkId, "network_id"));
            sqlite.appendCondition(RetrySqlQuery.newCondition(ip, "ip"));
            sqlite.appendCondition(RetrySqlQuery.newCondition(success, "is_success"));
            sqlite.deleteTable();
            // The count drops by one per call; the number of rows the delete actually removed is
            // not read.
            cacheState.count--;
        } catch (Exception e) {
            CommonUtils2.logError("ConnectionDataBase", "deleteConnectionCache failed " + e.toString());
        }
    }
}
