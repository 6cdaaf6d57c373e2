package recordstore;

import app.settings.scroll.CommonUtils;
import app.sqlite.SQLiteManager;

import hostcache.HostCacheHolder;

import network.connection.ConnectionInsertCallback;
import network.connection.ConnectionRecord;

/**
 * The stored connection records: count is the number of rows, which the insert callback keeps
 * under 500. A record added or updated in memory is written to the table the same way.
 */
public final class ConnectionRecordStore {
    public int count;

    public void onRecordAdded(ConnectionRecord record) {
        SQLiteManager.initAsync(HostCacheHolder.instance, CommonUtils.appContext,
                new ConnectionInsertCallback(this, record.networkType, record.ip, record.requestTime, record.idleTime,
                        record.exception, record.exception.isEmpty()));
    }

    public void onRecordUpdated(ConnectionRecord record) {
        SQLiteManager.initAsync(HostCacheHolder.instance, CommonUtils.appContext,
                new ConnectionInsertCallback(this, record.networkType, record.ip, record.exception.isEmpty(),
                        record.requestTime, record.idleTime, record.exception));
    }
}
