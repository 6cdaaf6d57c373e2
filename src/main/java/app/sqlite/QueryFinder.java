/*
 * Builds a plain SELECT over one table and turns each returned row into a RowData map from column
 * name to value. The caller sets tableName, and optionally columns and limit, then calls findAll.
 * findAll fills in a default column list, opens a cursor through openCursor and reads up to limit
 * rows, taking each column by its SQLite type. Failures at any step are logged and rethrown
 * wrapped in Exception, and the cursor is closed on both the normal and the failing path.
 */
package app.sqlite;

import android.database.Cursor;
import android.text.TextUtils;

import app.database.wrapper.CursorWrapper;
import app.database.wrapper.SQLiteDatabaseWrapper;

import com.evmerel.theme.download.LogHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import logging.LogUtils;

public class QueryFinder {
    /**
     * Column names joined with commas into the SELECT list; null or empty selects every column.
     */
    public String[] columns;
    public SQLiteDao database;
    /**
     * Upper bound on the rows findAll collects; it starts at Integer.MAX_VALUE, so all rows are
     * read unless the caller lowers it.
     */
    public int limit;
    public String tableName;

    public QueryFinder(SQLiteDao db) {
        new ArrayList<>();
        new ArrayList<>();
        this.limit = Integer.MAX_VALUE;
        this.database = db;
    }

    /**
     * Assembles the SQL and runs it as a raw query with no bound arguments. It throws if the dao
     * is null or closed or tableName is empty. For columns {"id","name"} and table "t" the
     * statement is "SELECT id,name FROM t"; with no columns it is "SELECT * FROM t".
     */
    public final CursorWrapper openCursor() throws Exception {
        SQLiteDao database = this.database;
        if (database == null || database.isClosed()) {
            throw LogHelper.newExceptionWithError("QueryFind", "db is closed", "db is closed");
        }
        if (TextUtils.isEmpty(this.tableName)) {
            throw LogHelper.newExceptionWithError("QueryFind", "table name is empty", "table name is empty");
        }
        StringBuilder sql = new StringBuilder();
        if (this.columns != null && this.columns.length >= 1) {
            sql.append("SELECT ");
            for (int i = 0; i < this.columns.length; i++) {
                sql.append(this.columns[i]);
                if (i < this.columns.length - 1) {
                    sql.append(",");
                }
            }
            sql.append(" FROM ");
        } else {
            sql.append("SELECT * FROM ");
        }
        sql.append(this.tableName);
        if (!TextUtils.isEmpty(null)) {
            sql.append((CharSequence) null);
        }
        if (!TextUtils.isEmpty(null)) {
            sql.append((String) null);
        }
        String sql2 = sql.toString();
        SQLiteDatabaseWrapper db = database.getDatabase();
        CursorWrapper cursor;
        try {
            // The query runs between beginTransaction and setTransactionSuccessful. The finally
            // block ends the transaction only while one is open, which covers failures both before
            // and after it began.
            db.beginTransaction();
            cursor = db.rawQuery(sql2, null);
            db.setTransactionSuccessful();
        } catch (Throwable th) {
            // Any failure is logged and rethrown as a checked Exception that wraps the cause.
            LogUtils.logThrowable("QueryFind", th);
            throw new Exception(th);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return cursor;
    }

    /**
     * Rows come back in cursor order, one RowData each, and an empty table gives an empty list. A
     * row with any SQL NULL aborts the whole call with an exception; the row is not skipped.
     */
    public List<RowData> findAll() throws Exception {
        List<RowData> result = new LinkedList<>();
        // Writing {"*"} back into columns makes openCursor produce "SELECT * FROM ...". The field
        // stays changed for later calls.
        if (this.columns == null || this.columns.length < 1) {
            this.columns = new String[]{"*"};
        }
        CursorWrapper cursor;
        int maxCount;
        try {
            cursor = openCursor();
            maxCount = 0;
        } catch (Throwable th) {
            // A failure while opening the cursor is wrapped again with the QueryFind tag and
            // stack.
            throw LogHelper.newExceptionWithStack("QueryFind", th, th);
        }
        try {
            try {
                // moveToNext runs before the limit check. With limit 2 and five rows, the cursor
                // is advanced three times and two rows are collected.
                while (cursor.moveToNext() && maxCount < this.limit) {
                    RowData rowData = new RowData();
                    int i = 0;
                    while (true) {
                        // The wrapped Cursor is re-read and null-checked before every access. If
                        // the wrapper's cursor is cleared, the next read throws a described
                        // Exception instead of a NullPointerException.
                        Cursor rawCursor = cursor.cursor;
                        if (rawCursor == null) {
                            LogUtils.logE("CursorWrapper", "error for null cursor");
                            throw new Exception("error for null cursor");
                        }
                        int columnCount;
                        try {
                            columnCount = rawCursor.getColumnCount();
                        } catch (Throwable th) {
                            LogUtils.logThrowable("CursorWrapper", th);
                            throw new Exception(th);
                        }
                        // The column count is queried again on each pass, and the inner loop ends
                        // once i reaches it.
                        if (i >= columnCount) {
                            break;
                        }
                        rawCursor = cursor.cursor;
                        if (rawCursor == null) {
                            LogUtils.logE("CursorWrapper", "error for null cursor");
                            throw new Exception("error for null cursor");
                        }
                        String columnName;
                        try {
                            columnName = rawCursor.getColumnName(i);
                        } catch (Throwable th) {
                            LogUtils.logThrowable("CursorWrapper", th);
                            throw new Exception(th);
                        }
                        rawCursor = cursor.cursor;
                        if (rawCursor == null) {
                            LogUtils.logE("CursorWrapper", "error for null cursor");
                            throw new Exception("error for null cursor");
                        }
                        boolean isNull;
                        try {
                            isNull = rawCursor.isNull(i);
                        } catch (Throwable th) {
                            LogUtils.logThrowable("CursorWrapper", th);
                            throw new Exception(th);
                        }
                        // A NULL in any column fails the whole query, so callers get either fully
                        // populated rows or an exception.
                        if (isNull) {
                            throw new Exception("find a column has null value");
                        }
                        rawCursor = cursor.cursor;
                        if (rawCursor == null) {
                            LogUtils.logE("CursorWrapper", "error for null cursor");
                            throw new Exception("error for null cursor");
                        }
                        int type;
                        try {
                            type = rawCursor.getType(i);
                        } catch (Throwable th) {
                            LogUtils.logThrowable("CursorWrapper", th);
                            throw new Exception(th);
                        }
                        // Type codes follow Cursor. 1 (FIELD_TYPE_INTEGER) is stored as Long, 2
                        // (FIELD_TYPE_FLOAT) as Double, and 3 (FIELD_TYPE_STRING) is read through
                        // the wrapper's getString. Anything else, which after the NULL check above
                        // is a blob, is stored as a null value.
                        switch (type) {
                            case 1: {
                                rawCursor = cursor.cursor;
                                if (rawCursor == null) {
                                    LogUtils.logE("CursorWrapper", "error for null cursor");
                                    throw new Exception("error for null cursor");
                                }
                                long longValue;
                                try {
                                    longValue = rawCursor.getLong(i);
                                } catch (Throwable th) {
                                    LogUtils.logThrowable("CursorWrapper", th);
                                    throw new Exception(th);
                                }
                                rowData.put(columnName, Long.valueOf(longValue));
                                break;
                            }
                            case 2: {
                                rawCursor = cursor.cursor;
                                if (rawCursor == null) {
                                    LogUtils.logE("CursorWrapper", "error for null cursor");
                                    throw new Exception("error for null cursor");
                                }
                                double doubleValue;
                                try {
                                    doubleValue = rawCursor.getDouble(i);
                                } catch (Throwable th) {
                                    LogUtils.logThrowable("CursorWrapper", th);
                                    throw new Exception(th);
                                }
                                rowData.put(columnName, Double.valueOf(doubleValue));
                                break;
                            }
                            case 3:
                                rowData.put(columnName, cursor.getString(i));
                                break;
                            default:
                                rowData.put(columnName, null);
                                break;
                        }
                        i++;
                    }
                    result.add(rowData);
                    maxCount++;
                }
            } catch (Throwable th) {
                try {
                    cursor.close();
                } catch (Throwable suppressed) {
                    th.addSuppressed(suppressed);
                }
                throw th;
            }
            // On the normal path the cursor is closed before the collected rows are returned.
            cursor.close();
            return result;
        } catch (Throwable th) {
            // Every error leaving the read loop, including the ones rethrown above, is wrapped
            // once more by LogHelper with the QueryFind tag.
            throw LogHelper.newExceptionWithStack("QueryFind", th, th);
        }
    }
}
