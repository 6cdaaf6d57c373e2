/*
 * Writes one connection-cache row once it is handed a database manager. The constructor used
 * decides whether onReceiveValue inserts a new row or updates the row matched by network id, IP
 * and success flag. Inserts also raise the row count in the given ConnectionRecordStore and trim
 * the table once the count reaches 500; updates leave the count alone. The two constructors differ
 * only in parameter order, and that order is what picks the mode.
 */
package network.connection;

import android.webkit.ValueCallback;

import app.actionmode.MultiPurposeHolder;
import app.helper.CommonUtils2;
import recordstore.ConnectionRecordStore;
import app.retry.RetrySqlQuery;
import app.sqlite.SQLiteManager;
import app.theme2.TableInfo;

public final class ConnectionInsertCallback implements ValueCallback<SQLiteManager> {
    /**
     * 0 selects insertConnection and any other value selects updateConnection; it is set only by
     * which constructor runs.
     */
    public final int mode;
    public final ConnectionRecordStore cacheState;
    public final int networkId;
    public final String ip;
    public final boolean success;
    public final long requestTime, idleTime;
    public final String exception;

    /**
     * Insert mode: success comes last in the parameter list.
     */
    public ConnectionInsertCallback(ConnectionRecordStore count, int networkId, String ip, long requestTime, long idleTime, String exception, boolean success) {
        this.mode = 0;
        this.cacheState = count;
        this.networkId = networkId;
        this.ip = ip;
        this.requestTime = requestTime;
        this.idleTime = idleTime;
        this.exception = exception;
        this.success = success;
    }

    /**
     * Update mode: success comes right after ip, and requestTime, idleTime and exception become
     * the new column values for the matched row.
     */
    public ConnectionInsertCallback(ConnectionRecordStore count, int networkId, String ip, boolean success, long requestTime, long idleTime, String exception) {
        this.mode = 1;
        this.cacheState = count;
        this.networkId = networkId;
        this.ip = ip;
        this.success = success;
        this.requestTime = requestTime;
        this.idleTime = idleTime;
        this.exception = exception;
    }

    /**
     * Adds one row with all six columns and counts it; the trim below runs in the same call, right
     * after the insert.
     */
    private void insertConnection(SQLiteManager sqLiteManager) {
        if (sqLiteManager == null) {
            CommonUtils2.logDebug("ConnectionDataBase", "sqlites is null");
            return;
        }
        try {
            MultiPurposeHolder contentValues = sqLiteManager.getUpdate("NetworkSDK_connection_info_cache");
            contentValues.addColumnValue(networkId, "network_id");
            contentValues.addColumnValue(ip, "ip");
            contentValues.addColumnValue(requestTime, "request_time");
            contentValues.addColumnValue(idleTime, "idle_time");
            contentValues.addColumnValue(exception, "exception");
            contentValues.addColumnValue(success, "is_success");
            contentValues.insertRow();
            // Keep the cache bounded: once 500 rows are reached, only the newest 400 are kept
            if (++cacheState.count >= 500) {
                try {
                    // The subquery skips the 400 newest request_time values (LIMIT -1 means no
                    // limit in SQLite) and yields the rest; at 500 rows that is the oldest 100.
                    // Rows are matched by request_time value, so any row that shares a time with
                    // one of those older rows is removed with them.
                    sqLiteManager.dao.getDatabase().execSQL("DELETE FROM NetworkSDK_connection_info_cache WHERE request_time IN (SELECT request_time FROM NetworkSDK_connection_info_cache " + "ORDER BY request_time DESC " + " LIMIT -1 OFFSET 400) ");
                    // The reset to 400 assumes the delete left that many rows. If the trim fails,
                    // the count stays at 500 or more, so the trim is tried again on the next
                    // insert.
                    cacheState.count = 400;
                } catch (Exception e) {
                    CommonUtils2.logInfo("ConnectionDataBase", "deleteOlderConnectionCacheEntries failed " + e.toString());
                }
            }
        } catch (Exception e) {
            CommonUtils2.logDebug("ConnectionDataBase", "exception" + e.toString());
        }
    }

    private void updateConnection(SQLiteManager sqLiteManager) {
        if (sqLiteManager == null) {
            CommonUtils2.logDebug("ConnectionDataBase", "sqlites is null");
            return;
        }
        try {
            // Only request_time, idle_time and exception are rewritten; the match keys stay as
            // they are, and the count is unchanged because no row is added.
            TableInfo tableInfo = sqLiteManager.getTableInfo("NetworkSDK_connection_info_cache");
            tableInfo.setWhere(RetrySqlQuery.newCondition(networkId, "network_id"));
            tableInfo.appendCondition(RetrySqlQuery.newCondition(ip, "ip"));
            tableInfo.appendCondition(RetrySqlQuery.newCondition(success, "is_success"));
            tableInfo.setValue(requestTime, "request_time");
            tableInfo.setValue(idleTime, "idle_time");
            tableInfo.setValue(exception, "exception");
            tableInfo.update();
        } catch (Exception e) {
            CommonUtils2.logError("ConnectionDataBase", "updateConnectionCache failed " + e.toString());
        }
    }

    @Override
    public void onReceiveValue(SQLiteManager sqLiteManager) {
        switch (this.mode) {
            case 0:
                insertConnection(sqLiteManager);
                return;
            default:
                updateConnection(sqLiteManager);
                return;
        }
    }
}
