/*
 * Opens or creates a named SQLite database from a DbConfig, wraps it, and reports version changes,
 * errors and completion through the config's callback. The constructor never leaves database null:
 * a missing config or context, or any failure, yields a wrapper around null instead. Callbacks
 * receive this partly built dao, so they can call getDatabase during onUpgrade or onDowngrade.
 * close clears all three fields, and isClosed tests exactly those fields. clearAll drops every
 * user table inside one transaction.
 */
package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.wrapper.CursorWrapper;
import app.database.wrapper.SQLiteDatabaseWrapper;
import app.helper.CommonUtils2;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.io.Closeable;

public final class SQLiteDao implements Closeable {
    public SQLiteDatabaseWrapper database;

    public DbConfig config;

    public Context context;

    public SQLiteDao(DbConfig config, Context context) {
        // Only the application context is kept, so the dao does not hold a shorter-lived context.
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
        // This early return happens before the try block, so no callback fires for a missing
        // config or context.
        if (config == null || this.context == null) {
            CommonUtils2.logError("SQLiteDao", "builder or context is null");
            this.database = new SQLiteDatabaseWrapper(null);
            return;
        }
        try {
            SQLiteDatabase openOrCreateDatabase = this.context.openOrCreateDatabase(config.getName(), 16, null);// 获取数据库
            this.database = new SQLiteDatabaseWrapper(openOrCreateDatabase);
            int version = openOrCreateDatabase.getVersion();//数据库当前版本号
            //配置的目标版本号
            int version2 = config.getVersion();
            //判断和之前版本是否一致
            if (version != version2) {
                // The new version is stored before the callback runs. For example, stored 2 and
                // configured 3 calls setVersion(3) and then onUpgrade; stored 4 and configured 3
                // calls onDowngrade.
                openOrCreateDatabase.setVersion(version2);//设置新版本
                if (config.getCallback() != null) {
                    if (version < version2) {
                        config.getCallback().onUpgrade(this);
                    } else {
                        config.getCallback().onDowngrade(this);
                    }
                }
            }
        } catch (Throwable th2) {
            // Any failure, including one thrown by onUpgrade or onDowngrade, leads to onError
            // here, followed by onComplete in finally.
            CommonUtils2.logErrorWithThrowable("SQLiteDao", th2);
            if (this.database == null) {
                this.database = new SQLiteDatabaseWrapper(null);
            }
            if (config.getCallback() != null) {
                config.getCallback().onError(this);
            }
        } finally {
            if (this.database == null) {
                this.database = new SQLiteDatabaseWrapper(null);
            }
            // onComplete fires after both success and failure, always after any upgrade, downgrade
            // or error callback.
            if (config.getCallback() != null) {
                config.getCallback().onComplete(this);
            }
        }
    }

    /**
     * Drops every table listed in sqlite_master except the two reserved tables. The cursor is
     * closed even if a drop throws. Any failure is logged and rethrown wrapped in a plain
     * Exception.
     */
    public static void dropAllTables(SQLiteDatabaseWrapper sQLiteDatabaseWrapper) throws Exception {
        try {
            //查询所有表名称
            CursorWrapper rawQuery = sQLiteDatabaseWrapper.rawQuery("select name from sqlite_master where type = 'table'", null);
            try {
                while (rawQuery.moveToNext()) {
                    String string = rawQuery.getString(0);
                    //排除两个保留表
                    if (!"android_metadata".equals(string) && !"sqlite_sequence".equals(string)) {
                        sQLiteDatabaseWrapper.execSQL("DROP TABLE IF EXISTS " + string);
                    }
                }
            } finally {
                rawQuery.close();
            }
        } catch (Throwable th) {
            CommonUtils2.logErrorWithThrowable("SQLiteDao", th);
            throw new Exception(th);
        }
    }

    public final void clearAll() throws Exception {
        if (this.database == null) {
            throw PluginUtils.createException("SQLiteDao", "database is null", "database is null");
        }
        try {
            database.beginTransaction();
            // If a drop throws, setTransactionSuccessful is skipped, so endTransaction in finally
            // ends the transaction without marking it successful.
            dropAllTables(this.database);//删除所有表
            this.database.setTransactionSuccessful();
        } catch (Throwable th) {
            CommonUtils2.logErrorWithThrowable("SQLiteDao", th);
            throw new Exception(th);
        } finally {
            // The inTransaction check avoids calling endTransaction when beginTransaction itself
            // failed.
            if (this.database != null && this.database.inTransaction()) {
                this.database.endTransaction();
            }
        }
    }

    @Override
    public final void close() {
        // A second close is a no-op. A failing close is logged, and the fields are still cleared.
        if (this.database == null) {
            return;
        }
        try {
            this.database.close();
        } catch (Throwable th) {
            CommonUtils2.logErrorWithThrowable("SQLiteDao", th);
        }
        this.database = null;
        this.config = null;
        this.context = null;
    }

    public final SQLiteDatabaseWrapper getDatabase() {
        SQLiteDatabaseWrapper sQLiteDatabaseWrapper = this.database;
        // Never returns null; after close, callers get a fresh wrapper around null.
        return sQLiteDatabaseWrapper != null ? sQLiteDatabaseWrapper : new SQLiteDatabaseWrapper(null);
    }

    public final boolean isClosed() {
        return this.database == null || this.config == null || this.context == null;
    }
}
