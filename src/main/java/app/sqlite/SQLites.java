/*
 * Hands out one SQLites per database name, each wrapping a SQLiteDao, and creates query, update
 * and insert builders bound to that dao. getInstance is the entry point. Each builder method
 * throws once the dao is closed or when the table name is empty.
 */
package app.sqlite;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.download.LogHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SQLites {

    public static final Object LOCK = new Object();
    public static final InstanceCache cache = new InstanceCache();

    public SQLiteDao dao;

    public SQLites(SQLiteDao dao) {
        this.dao = dao;
    }

    /**
     * Lookup and creation happen under LOCK, so callers with the same name share one instance. An
     * empty name is never cached, so each such call opens a new SQLiteDao. A cached instance that
     * has since closed is replaced.
     */
    public static SQLites getInstance(final SQLiteBuilder config, final Context context) {
        SQLites instance = null;
        synchronized (LOCK) {
            String name = config.getName();
            instance = TextUtils.isEmpty(name) ? null : cache.instances.get(name);
            if (instance == null || instance.isClosed()) {
                instance = new SQLites(new SQLiteDao(config, context));

                String cacheName = config.getName();
                if (!TextUtils.isEmpty(cacheName)) {
                    cache.instances.put(cacheName, instance);
                }
            }
        }
        return instance;
    }


    /**
     * Keyed by the config's name; getInstance only adds or replaces entries.
     */
    public static class InstanceCache {
        public Map<String, SQLites> instances = new ConcurrentHashMap<>();
    }


    /**
     * The builder gets mode 0 and the table name. updateTable differs only by passing 1.
     */
    public QueryTable selectTable(String name) throws Exception {
        if (this.isClosed()) {
            throw LogHelper.newExceptionWithError("SQLites", "SQLites is closed", "SQLites is closed");
        }
        if (TextUtils.isEmpty(name)) {
            throw LogHelper.newExceptionWithError("SQLites", "table name is empty", "table name is empty");
        }
        QueryTable query = new QueryTable(dao, 0);
        query.tableName = name;
        return query;
    }

    public QueryTable updateTable(String name) throws Exception {
        if (this.isClosed()) {
            throw LogHelper.newExceptionWithError("SQLites", "SQLites is closed", "SQLites is closed");
        }
        if (TextUtils.isEmpty(name)) {
            throw LogHelper.newExceptionWithError("SQLites", "table name is empty", "table name is empty");
        }
        QueryTable query = new QueryTable(dao, 1);
        query.tableName = name;
        return query;
    }

    public QueryFinder query(String name) throws Exception {
        if (this.isClosed()) {
            throw LogHelper.newExceptionWithError("SQLites", "SQLites is closed", "SQLites is closed");
        }
        if (TextUtils.isEmpty(name)) {
            throw LogHelper.newExceptionWithError("SQLites", "table name is empty", "table name is empty");
        }
        QueryFinder queryFinder = new QueryFinder(dao);
        queryFinder.tableName = name;
        return queryFinder;
    }

    /**
     * Only the table name is set here. Callers add columns with putValue and then call insert or
     * insertInTransaction.
     */
    public InsertBuilder insert(String name) throws Exception {
        if (this.isClosed()) {
            throw LogHelper.newExceptionWithError("SQLites", "SQLites is closed", "SQLites is closed");
        }
        if (TextUtils.isEmpty(name)) {
            throw LogHelper.newExceptionWithError("SQLites", "table name is empty", "table name is empty");
        }
        InsertBuilder ib = new InsertBuilder(dao);
        ib.tableName = name;
        return ib;
    }

    /**
     * A missing dao counts as closed, so the builder methods throw rather than use a null dao.
     */
    public boolean isClosed() {
        return dao == null || dao.isClosed();
    }

}
