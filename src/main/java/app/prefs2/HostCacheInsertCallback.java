/*
 * Writes one row of host, conn_type, address and ttl into the host cache table on the handle given
 * by runDatabaseTask, raises the owner's cacheCount and then lets deleteOlderEntries trim the
 * table. Incrementing before the trim matters, because the insert that brings the count to 500 is
 * the one that triggers it.
 */
package app.prefs2;

import android.webkit.ValueCallback;

import app.settings.scroll.CommonUtils;
import app.sqlite.InsertBuilder;
import app.sqlite.SQLites;
import text2.ConcatUtils;

public class HostCacheInsertCallback implements ValueCallback<SQLites> {

    public final HostCacheManager owner;

    public final String host;

    public final int connectionType;

    public final String address;

    public final long ttl;

    public HostCacheInsertCallback(HostCacheManager owner,String host, int connectionType, String address, long ttl) {
        this.owner = owner;
        this.host = host;
        this.address = address;
        this.ttl = ttl;
        this.connectionType = connectionType;
    }

    @Override
    public void onReceiveValue(SQLites value) {
        SQLites sqlites = value;
        if (sqlites == null) {
            CommonUtils.logDebug("HostCacheDataBase","sqlites is null");
            return;
        }
        try {
            InsertBuilder insertBuilder = sqlites.insert(HostCacheManager.TABLE_NAME);
            insertBuilder.putValue("host", host);
            insertBuilder.putValue("conn_type", connectionType);
            // restoreFromDatabase parses address as a JSON array of IP strings and compares ttl
            // with the current time in milliseconds, so callers must supply values in those forms.
            insertBuilder.putValue("address", address);
            insertBuilder.putValue("ttl", ttl);
            insertBuilder.insertInTransaction();
            owner.cacheCount++;
            owner.deleteOlderEntries(sqlites);
        } catch (Exception e) {
            CommonUtils.logDebug("HostCacheDataBase",ConcatUtils.newBuilderWith("exception").append(e.toString()).toString());
        }
    }
}
