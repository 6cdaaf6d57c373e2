package app.sqlite;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;


import app.actionmode.MultiPurposeHolder;
import app.dispatch5.DispatchAdapter;
import app.retry.RetrySqlQuery;
import app.theme2.TableInfo;
import hostcache.HostCacheConfig;

import com.vivo.network.okhttp3.a0_2;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Caches one SQLiteManager per database name and hands out builder objects bound to its SQLiteDao.
 * getInstance reuses a cached manager unless it is missing or closed; in that case it opens a new
 * dao and caches it. An empty name is never cached, so each such call opens a new dao. initAsync
 * runs getInstance on ThreadUtils2's worker thread and passes the result to a ValueCallback. Each
 * builder getter first checks the closed state and a non-empty table name, then stores the table
 * name in a new builder.
 */
public final class SQLiteManager {
    /**
     * Its target is used as a Map from database name to SQLiteManager.
     */
    public static final DispatchAdapter daoCache = new DispatchAdapter();

    /**
     * Serialises every cache lookup and insert, so two threads cannot open the same name twice at
     * once.
     */
    public static final Object LOCK = new Object();

    public final SQLiteDao dao;

    public SQLiteManager(SQLiteDao sQLiteDao) {
        this.dao = sQLiteDao;
    }

    public static SQLiteManager getInstance(DbConfig config, Context context) {
        synchronized (LOCK) {
            SQLiteManager sQLiteManager;
            String name = config.getName();
            if (TextUtils.isEmpty(name)) {
                sQLiteManager = null;
            } else {
                sQLiteManager = (SQLiteManager) ((Map) daoCache.target).get(name);
            }
            // A manager whose dao was closed gets replaced. For example, after dao.close() the
            // next call opens a new dao and overwrites the cache entry.
            if (sQLiteManager == null || sQLiteManager.isClosed()) {
                sQLiteManager = new SQLiteManager(new SQLiteDao(config, context));
                String newName = config.getName();
                if (!TextUtils.isEmpty(newName)) {
                    ((Map) daoCache.target).put(newName, sQLiteManager);
                }
            }
            return sQLiteManager;
        }
    }

    public static void initAsync(HostCacheConfig hostCacheConfig, Context context,
            ValueCallback valueCallback) {
        // getInstance takes hostCacheConfig as its DbConfig. If the worker handler is missing,
        // post only logs and the callback never fires.
        ThreadUtils2.post(() -> valueCallback.onReceiveValue(getInstance(hostCacheConfig, context)));
    }

    public final RetrySqlQuery getTable(String str) throws Exception {
        if (isClosed()) {
            throw PluginUtils.createException("SQLites", "SQLites is closed", "SQLites is closed");
        }
        if (TextUtils.isEmpty(str)) {
            throw PluginUtils.createException("SQLites", "table name is empty", "table name is empty");
        }
        // getTable and getDelete build the same builder type and differ only in the int passed
        // here, 3 versus 4.
        RetrySqlQuery sQLiteQuery = new RetrySqlQuery(this.dao, 3);
        sQLiteQuery.tableName = str;
        return sQLiteQuery;
    }

    /**
     * getQuery declares no checked exception, yet its checks throw PluginUtils exceptions; these
     * escape through sneakyThrow unchanged.
     */
    public final a0_2 getQuery(String str) {
        try {
            if (isClosed()) {
                throw PluginUtils.createException("SQLites", "SQLites is closed", "SQLites is closed");
            }
            if (TextUtils.isEmpty(str)) {
                throw PluginUtils.createException("SQLites", "table name is empty", "table name is empty");
            }
            a0_2 qrCodeVerifyHandler = new a0_2(this.dao);
            qrCodeVerifyHandler.b = str;
            return qrCodeVerifyHandler;
        } catch (Throwable th) {
            // sneakyThrow always throws itself, so this throw statement only satisfies the
            // compiler.
            throw sneakyThrow(th);
        }
    }

    public final MultiPurposeHolder getUpdate(String str) throws Exception {
        if (isClosed()) {
            throw PluginUtils.createException("SQLites", "SQLites is closed", "SQLites is closed");
        }
        if (TextUtils.isEmpty(str)) {
            throw PluginUtils.createException("SQLites", "table name is empty", "table name is empty");
        }
        MultiPurposeHolder updateHolder = new MultiPurposeHolder(this.dao);
        // The table name is stored in the holder's field named context.
        updateHolder.context = str;
        return updateHolder;
    }

    public final boolean isClosed() {
        SQLiteDao sQLiteDao = this.dao;
        // A null dao counts as closed, so every builder getter rejects a manager without a dao.
        return sQLiteDao == null || sQLiteDao.isClosed();
    }

    public final RetrySqlQuery getDelete(String str) throws Exception {
        if (isClosed()) {
            throw PluginUtils.createException("SQLites", "SQLites is closed", "SQLites is closed");
        }
        if (TextUtils.isEmpty(str)) {
            throw PluginUtils.createException("SQLites", "table name is empty", "table name is empty");
        }
        RetrySqlQuery sQLiteQuery = new RetrySqlQuery(this.dao, 4);
        sQLiteQuery.tableName = str;
        return sQLiteQuery;
    }

    public final TableInfo getTableInfo(String str) throws Exception {
        if (isClosed()) {
            throw PluginUtils.createException("SQLites", "SQLites is closed", "SQLites is closed");
        }
        if (TextUtils.isEmpty(str)) {
            throw PluginUtils.createException("SQLites", "table name is empty", "table name is empty");
        }
        TableInfo tableInfo = new TableInfo();
        // All five lists start empty rather than null before the holder is returned.
        tableInfo.columnNames = new ArrayList();
        tableInfo.columnTypes = new ArrayList();
        tableInfo.constraints = new ArrayList();
        tableInfo.primaryKeys = new ArrayList();
        tableInfo.foreignKeys = new ArrayList();
        tableInfo.dao = this.dao;
        tableInfo.tableName = str;
        return tableInfo;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates without
        // wrapping.
        throw (T) thrown;
    }
}
