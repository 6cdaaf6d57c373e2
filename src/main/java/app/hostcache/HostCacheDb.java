/*
 * Describes the host cache database to SQLiteBuilder: the builder reads its name and version from
 * HostCacheHolder.instance on each call and reports open events to LISTENER. When the database
 * opens, the listener creates the NetworkSDK_host_cache table. A version change in either
 * direction clears the database, and open errors are only logged. Each step returns on a null dao
 * and catches its own exceptions, so failures do not reach the caller.
 */
package app.hostcache;

import app.settings.scroll.CommonUtils;
import app.sqlite.QueryTable;
import app.sqlite.SQLiteBuilder;
import app.sqlite.SQLiteDao;

import hostcache.HostCacheHolder;

/**
 * The host cache database: the same file and version as HostCacheHolder's config, with the
 * NetworkSDK_host_cache table (host, conn_type, address, ttl) created once it is open.
 */
public final class HostCacheDb {

    public static final SQLiteBuilder builder = new SQLiteBuilder() {
        @Override
        public Listener getListener() {
            // LISTENER is read at call time, so this works even though that field is initialised
            // after builder.
            return LISTENER;
        }

        @Override
        public String getName() {
            return HostCacheHolder.instance.getName();
        }

        @Override
        public int getVersion() {
            return HostCacheHolder.instance.getVersion();
        }
    };

    public static final SQLiteBuilder.Listener LISTENER = new SQLiteBuilder.Listener() {
        @Override
        public void onFinal(SQLiteDao dao) {
            createTable(dao);
        }

        @Override
        public void onUpgrade(SQLiteDao dao, int oldVersion, int newVersion) {
            clear(dao);
        }

        @Override
        public void onDowngrade(SQLiteDao dao, int oldVersion, int newVersion) {
            clear(dao);
        }

        @Override
        public void onError(SQLiteDao dao, Throwable e) {
            CommonUtils.logError("HostCacheDataBase", "open host cache failed " + e);
        }
    };

    /**
     * Errors while creating the table are caught and logged, not rethrown.
     */
    public static void createTable(SQLiteDao dao) {
        if (dao == null) {
            return;
        }
        try {
            QueryTable table = new QueryTable(dao, 1);
            table.tableName = "NetworkSDK_host_cache";
            table.addColumn("host", String.class);
            table.addColumn("conn_type", Integer.class);
            table.addColumn("address", String.class);
            table.addColumn("ttl", Long.class);
            table.createTable();
        } catch (Exception e) {
            CommonUtils.logError("HostCacheDataBase", "create host cache table failed " + e);
        }
    }

    /** Old rows are dropped when the version changes; the table is made again on open. */
    public static void clear(SQLiteDao dao) {
        if (dao == null) {
            return;
        }
        try {
            dao.clearAll();
        } catch (Exception e) {
            CommonUtils.logError("HostCacheDataBase", "clear host cache failed " + e);
        }
    }
}
