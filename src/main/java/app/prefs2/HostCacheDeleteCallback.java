/*
 * Deletes the host cache rows matching one host and connection type once runDatabaseTask supplies
 * an open SQLites handle, then lowers the owner's cacheCount. A null handle only logs. Any
 * exception from the query or the delete is logged and swallowed, and cacheCount stays unchanged
 * because the decrement comes after the delete.
 */
package app.prefs2;

import android.webkit.ValueCallback;

import app.settings.scroll.CommonUtils;
import app.sqlite.QueryTable;
import app.sqlite.SQLites;
import text2.ConcatUtils;

public class HostCacheDeleteCallback implements ValueCallback<SQLites> {

    public final HostCacheManager owner;

    public final String host;

    public final int connectionType;

    public HostCacheDeleteCallback(HostCacheManager owner, String host,int type) {
        this.owner = owner;
        this.host = host;
        this.connectionType = type;
    }

    @Override
    public void onReceiveValue(SQLites value) {
        SQLites sqlites = value;
        if (sqlites == null) {
            CommonUtils.logDebug("HostCacheDataBase","sqlites is null");
            return;
        }
        try {
            QueryTable table = sqlites.selectTable(HostCacheManager.TABLE_NAME);
            QueryTable hostCondition = new QueryTable();
            // In QueryTable the tableName field carries the column name and target carries the
            // value bound to the =? placeholder.
            hostCondition.tableName = "host";
            hostCondition.target = host;
            hostCondition.whereClause = "=?";
            table.where(hostCondition);
            QueryTable typeCondition = new QueryTable();
            typeCondition.tableName = "conn_type";
            typeCondition.target = connectionType;
            typeCondition.whereClause = "=?";
            table.andWhere(typeCondition);
            table.delete();
            owner.cacheCount--;
        } catch (Exception e){
            CommonUtils.logError("HostCacheDataBase",ConcatUtils.newBuilderWith("deleteHostCache failed ").append(e.toString()).toString());
        }
    }
}
