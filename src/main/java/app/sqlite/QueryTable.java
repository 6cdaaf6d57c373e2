/*
 * Builds and runs table-level SQL on an SQLiteDao: a CREATE TABLE from accumulated column
 * definitions, and a DELETE with an optional WHERE assembled from other QueryTable instances. The
 * Object fields change role with use. In createTable, clauses holds column definition strings and
 * args holds extra clauses. For delete, whereClause is a StringBuilder of condition text, while
 * clauses and args hold each condition's bound value and that value's class, which executeDelete
 * hands to bindArguments. A QueryTable passed to where or andWhere acts as one condition: it
 * supplies its text through toString and its value through target.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import app.database.wrapper.SQLiteDatabaseWrapper;
import app.database.wrapper.SQLiteStatementWrapper;

import com.evmerel.theme.download.LogHelper;

import java.util.ArrayList;

import logging.LogUtils;
import text2.ConcatUtils;

public class QueryTable {
    public Object args;
    public Object clauses;
    public Object target;
    /**
     * Selects how toString renders this instance; only 2 produces SQL text, and the other values
     * fall back to Object.toString.
     */
    public final int queryType;
    public String tableName;
    public Object whereClause;

    /**
     * The no-argument form makes a condition-style instance (queryType 2) with no lists and no
     * dao.
     */
    public QueryTable() {
        this.queryType = 2;
    }

    /**
     * Both branches set the same state: empty clauses and args lists, with the dao as target.
     * queryType is only stored.
     */
    public QueryTable(SQLiteDao db, int queryType) {
        this.queryType = queryType;
        if (queryType != 1) {
            this.clauses = new ArrayList<>();
            this.args = new ArrayList<>();
            this.target = db;
            return;
        }
        this.clauses = new ArrayList<>();
        this.args = new ArrayList<>();
        this.target = db;
    }

    /**
     * Appends " and " and the condition text, then records the condition's value and class. where
     * must have run first, so that whereClause is a StringBuilder.
     */
    public QueryTable andWhere(QueryTable whereQueryTable) throws Exception {
        ((StringBuilder) this.whereClause).append(" and ");
        ((StringBuilder) this.whereClause).append(whereQueryTable.toString());
        ((ArrayList) this.clauses).add(whereQueryTable.target);
        ((ArrayList) this.args).add(whereQueryTable.getValueClass());
        return this;
    }

    /**
     * Starts the WHERE text and clears both bound lists, so values line up with their conditions.
     * A second call throws rather than replacing the first condition. Example: where(a) then
     * andWhere(b) gives " WHERE " + a + " and " + b, with clauses [a.target, b.target].
     */
    public QueryTable where(QueryTable whereQueryTable) throws Exception {
        if ((StringBuilder) this.whereClause != null) {
            throw LogHelper.newExceptionWithError("QueryDelete", "where has setted, duplicate set make this operation ignore!", "where has setted, duplicate set make this operation ignore!");
        }
        this.whereClause = new StringBuilder(" WHERE ");
        ((ArrayList) this.clauses).clear();
        ((ArrayList) this.args).clear();
        ((StringBuilder) this.whereClause).append(whereQueryTable.toString());
        ((ArrayList) this.clauses).add(whereQueryTable.target);
        ((ArrayList) this.args).add(whereQueryTable.getValueClass());
        return this;
    }

    /**
     * Appends "name TYPE" to clauses. int, long and boolean (boxed or primitive) map to INTEGER,
     * float and double to DOUBLE, and String to VARCHAR; any other class throws. addColumn("age",
     * int.class) adds "age INTEGER".
     */
    public QueryTable addColumn(String columnName, Class valueType) throws Exception {
        StringBuilder applyColumn = new StringBuilder(columnName);
        // Bit 0 of 0 is clear, so with this argument isPrimary is false. No AUTOINCREMENT is added
        // and the auto-increment errors are not raised.
        boolean isPrimary = FlagUtils.hasFlag(0);
        if (!int.class.equals(valueType) && !Integer.class.equals(valueType) && !long.class.equals(valueType) && !Long.class.equals(valueType) && !boolean.class.equals(valueType) && !Boolean.class.equals(valueType)) {
            if (!Float.class.equals(valueType) && !float.class.equals(valueType) && !Double.class.equals(valueType) && !double.class.equals(valueType)) {
                if (String.class.equals(valueType)) {
                    applyColumn.append(" VARCHAR");
                    if (isPrimary) {
                        throw LogHelper.newExceptionWithError("QueryTable", "string column not support auto-increment", "string column not support auto-increment");
                    }
                } else {
                    String errorCause = "unknown type obj " + valueType;
                    LogUtils.logE("QueryTable", errorCause);
                    throw new Exception(errorCause);
                }
            } else {
                applyColumn.append(" DOUBLE");
                if (isPrimary) {
                    throw LogHelper.newExceptionWithError("QueryTable", "double column not support auto-increment", "double column not support auto-increment");
                }
            }
        } else {
            applyColumn.append(" INTEGER");
        }
        if (isPrimary) {
            applyColumn.append(" AUTOINCREMENT ");
        }
        ((ArrayList) this.clauses).add(applyColumn.toString());
        return this;
    }

    /**
     * Requires an open dao, a table name and at least one column. For table "t" with columns "id
     * INTEGER" and "name VARCHAR" and no extra clauses, the statement is "CREATE TABLE IF NOT
     * EXISTS t (id INTEGER,name VARCHAR);", so repeated calls leave an existing table as it is. It
     * returns true or throws.
     */
    public boolean createTable() throws Exception {
        SQLiteDao database = (SQLiteDao) this.target;
        if (database == null || database.isClosed()) {
            throw LogHelper.newExceptionWithError("QueryTable", "db is null or closed", "db is null or closed");
        }
        if (TextUtils.isEmpty(this.tableName)) {
            throw LogHelper.newExceptionWithError("QueryTable", "table name is empty", "table name is empty");
        }
        if (this.clauses == null || ((ArrayList) this.clauses).size() < 1) {
            throw LogHelper.newExceptionWithError("QueryTable", "table columns is empty", "table columns is empty");
        }
        SQLiteDatabaseWrapper db = database.getDatabase();
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS ");
            sql.append(this.tableName);
            sql.append(" (");
            for (int i = 0; i < ((ArrayList) this.clauses).size(); i++) {
                sql.append((String) ((ArrayList) this.clauses).get(i));
                if (i < ((ArrayList) this.clauses).size() - 1) {
                    sql.append(",");
                }
            }
            // a primary key clause, unless it was already set on a column
            if (!TextUtils.isEmpty((String) this.whereClause) && !TextUtils.equals((String) this.whereClause, "primary_setted")) {
                sql.append(", ");
                sql.append((String) this.whereClause);
                sql.append(" ");
            } else if (((ArrayList) this.args).size() > 0) {
                sql.append(", ");
            }
            for (int i = 0; i < ((ArrayList) this.args).size(); i++) {
                sql.append((String) ((ArrayList) this.args).get(i));
                if (i < ((ArrayList) this.args).size() - 1) {
                    sql.append(",");
                }
            }
            sql.append(");");
            // The statement runs inside a transaction that finally ends only while it is still
            // open.
            db.beginTransaction();
            db.execSQL(sql.toString());
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            LogUtils.logThrowable("QueryTable", e);
            throw new Exception(e);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return true;
    }

    /**
     * Runs executeDelete in a transaction and returns true or throws. If where was never called,
     * whereClause is null and the DELETE has no condition, so every row of the table is removed.
     */
    public boolean delete() throws Exception {
        SQLiteDao database = (SQLiteDao) this.target;
        if (database == null || database.isClosed()) {
            throw LogHelper.newExceptionWithError("QueryDelete", "db is null or closed", "db is null or closed");
        }
        if (TextUtils.isEmpty(this.tableName)) {
            throw LogHelper.newExceptionWithError("QueryDelete", "table name is empty", "table name is empty");
        }
        SQLiteDatabaseWrapper db = database.getDatabase();
        try {
            db.beginTransaction();
            executeDelete();
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            LogUtils.logThrowable("QueryDelete", e);
            throw new Exception(e);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return true;
    }

    /**
     * Maps the condition value held in target to a boxed class. null and String give String.class,
     * the boxed numeric types and Boolean give themselves, and any other object throws.
     */
    public Class getValueClass() throws Exception {
        Object obj = this.target;
        if (obj != null && !String.class.isInstance(obj)) {
            if (Integer.class.isInstance(this.target) || int.class.isInstance(this.target)) {
                return Integer.class;
            }
            if (Float.class.isInstance(this.target) || float.class.isInstance(this.target)) {
                return Float.class;
            }
            if (Double.class.isInstance(this.target) || double.class.isInstance(this.target)) {
                return Double.class;
            }
            if (Long.class.isInstance(this.target) || long.class.isInstance(this.target)) {
                return Long.class;
            }
            if (Boolean.class.isInstance(this.target) || boolean.class.isInstance(this.target)) {
                return Boolean.class;
            }
            String errorCause = ConcatUtils.newBuilderWith("unknown type obj ").append(this.target).toString();
            LogUtils.logE("QueryWhere", errorCause);
            throw new Exception(errorCause);
        }
        return String.class;
    }

    @Override
    public String toString() {
        // For type 2 the text is the optional clauses, then tableName, whereClause and the
        // optional args, each read as a String, followed by a space.
        switch (this.queryType) {
            case 0:
                return super.toString();
            case 1:
                return super.toString();
            case 2:
                StringBuilder tableInfo = new StringBuilder();
                if (!TextUtils.isEmpty((String) this.clauses)) {
                    tableInfo.append(" ");
                    tableInfo.append((String) this.clauses);
                }
                tableInfo.append(this.tableName);
                tableInfo.append((String) this.whereClause);
                if (!TextUtils.isEmpty((String) this.args)) {
                    tableInfo.append((String) this.args);
                }
                return tableInfo.append(" ").toString();
            case 3:
                return super.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Compiles "DELETE FROM <table> " plus the WHERE text, binds values only when a WHERE exists,
     * and runs executeUpdateDelete. The count of affected rows is not returned.
     */
    public void executeDelete() throws Exception {
        StringBuilder deleteQuery = ConcatUtils.newBuilderWith("DELETE FROM ");
        deleteQuery.append(this.tableName);
        deleteQuery.append(" ");
        if (!TextUtils.isEmpty((StringBuilder) this.whereClause)) {
            deleteQuery.append((StringBuilder) this.whereClause);
        }
        SQLiteDatabaseWrapper db = ((SQLiteDao) this.target).getDatabase();
        SQLiteStatementWrapper statementWrapper = null;
        try {
            statementWrapper = db.compileStatement(deleteQuery.toString());
            if (!TextUtils.isEmpty((StringBuilder) this.whereClause)) {
                statementWrapper.bindArguments((ArrayList) this.clauses, (ArrayList) this.args);
            }
            SQLiteStatement statement = statementWrapper.statement;
            if (statement == null) {
                LogUtils.logE("CursorWrapper", "error for null SQLiteStatement");
                throw new Exception("error for null SQLiteStatement");
            }
            try {
                statement.executeUpdateDelete();
            } catch (Throwable e) {
                LogUtils.logThrowable("CursorWrapper", e);
                throw new Exception(e);
            }
        } finally {
            // Closes the compiled statement whether execution succeeded or threw. If
            // compileStatement fails, the wrapper stays null and the close is skipped.
            if (statementWrapper != null) {
                statementWrapper.close();
            }
        }
    }
}
