/*
 * Wraps an Android SQLiteDatabase so that each call either forwards to the database or throws a
 * checked Exception from LogHelper, both for a null database and for any Throwable the database
 * throws. Queries come back as CursorWrapper and compiled SQL as SQLiteStatementWrapper, so the
 * whole path from database to rows or bound statements reports errors the same way. Transactions
 * follow the platform order: beginTransaction, the work, setTransactionSuccessful, then
 * endTransaction, usually in a finally block. close and inTransaction log a null database rather
 * than throwing.
 */
package app.database.wrapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evmerel.theme.download.LogHelper;

import app.settings.scroll.CommonUtils;

import java.io.Closeable;

/**
 * SQLiteDatabase的封装类
 */
public final class SQLiteDatabaseWrapper implements Closeable {

    public SQLiteDatabase database;

    public SQLiteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public void beginTransaction() throws Exception { // 开始事务
        if (this.database == null) {
            throw LogHelper.newExceptionWithError("SQLiteDatabaseWrapper", "error for null database", "error for null database");
        }
        try {
            this.database.beginTransaction();
        } catch (Throwable e) {
            throw LogHelper.newExceptionWithStack("SQLiteDatabaseWrapper", e, e);
        }
    }

    /**
     * The caller owns the returned wrapper and should close it once done with the statement.
     */
    public SQLiteStatementWrapper compileStatement(String statement) throws Exception { // 根据传入的SQL生成SQLiteStatementWrapper
        if (this.database == null) {
            throw LogHelper.newExceptionWithError("SQLiteDatabaseWrapper", "error for null database", "error for null database");
        }
        try {
            SQLiteStatement sqLiteStatement = this.database.compileStatement(statement);
            return new SQLiteStatementWrapper(sqLiteStatement);
        } catch (Throwable e) {
            throw LogHelper.newExceptionWithStack("SQLiteDatabaseWrapper", e, e);
        }
    }

    /**
     * Commits only if setTransactionSuccessful was called since the matching beginTransaction;
     * otherwise the platform rolls the work back.
     */
    public void endTransaction() throws Exception { // 结束事务
        if (this.database == null) {
            throw LogHelper.newExceptionWithError("SQLiteDatabaseWrapper", "error for null database", "error for null database");
        }
        try {
            this.database.endTransaction();
        } catch (Throwable e) {
            throw LogHelper.newExceptionWithStack("SQLiteDatabaseWrapper", e, e);
        }
    }

    @Override
    public void close() { // 关闭该数据库连接
        // Logs rather than throws, so close can sit in a finally block without replacing an
        // earlier exception.
        if (this.database == null) {
            CommonUtils.logError("SQLiteDatabaseWrapper", "error for null database");
            return;
        }
        try {
            this.database.close();
        } catch (Throwable e) {
            CommonUtils.logErrorException("SQLiteDatabaseWrapper", e);
        }
    }

    public void execSQL(String statement) throws Exception { // 执行SQL语句
        if (this.database == null) {
            throw LogHelper.newExceptionWithError("SQLiteDatabaseWrapper", "error for null database", "error for null database");
        }
        try {
            this.database.execSQL(statement);
        } catch (Throwable e) {
            throw LogHelper.newExceptionWithStack("SQLiteDatabaseWrapper", e, e);
        }
    }

    public boolean inTransaction() { // 是否正在进行事务
        // Returns false for a null database instead of throwing, so a missing connection reads the
        // same as one with no open transaction.
        if (this.database == null) {
            CommonUtils.logError("SQLiteDatabaseWrapper", "error for null database");
            return false;
        }
        return this.database.inTransaction();
    }

    /**
     * The caller must close the returned CursorWrapper and reads rows from it with moveToNext and
     * getString.
     */
    public CursorWrapper rawQuery(String query, String[] params) throws Exception { // 查询
        if (this.database == null) {
            throw LogHelper.newExceptionWithError("SQLiteDatabaseWrapper", "error for null database", "error for null database");
        }
        try {
            Cursor cursor = this.database.rawQuery(query, null);
            return new CursorWrapper(cursor);
        } catch (Throwable e) {
            throw LogHelper.newExceptionWithStack("SQLiteDatabaseWrapper", e, e);
        }
    }

    /**
     * Must be called inside a transaction and before endTransaction; the platform throws
     * otherwise, and that error is rethrown here wrapped.
     */
    public void setTransactionSuccessful() throws Exception { // 标记当前事务为成功状态
        if (this.database == null) {
            throw LogHelper.newExceptionWithError("SQLiteDatabaseWrapper", "error for null database", "error for null database");
        }
        try {
            this.database.setTransactionSuccessful();
        } catch (Throwable e) {
            throw LogHelper.newExceptionWithStack("SQLiteDatabaseWrapper", e, e);
        }
    }
}
