/*
 * Builds and runs SQL for retry records over two database layers, with each role's state held in
 * the five shared Object fields. Table instances (type 4) collect column definitions through
 * appendColumnType and an optional key through setPrimaryKey, and createTable then renders and
 * executes one CREATE TABLE statement. Delete instances take conditions made by newCondition:
 * setWhere must run first because it creates the WHERE buffer that appendCondition extends, and
 * both record bind values and their classes in parallel lists that deleteRows binds. Type 6 wraps
 * a Room RetryDatabase and runs its adapters inside transactions, off the main thread. getRouter
 * reuses the same fields as lazy caches of RetryRecordSource objects, typically on the type 0
 * instance from getInstance.
 */
package app.retry;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.galvezo.core.retry.room.RetryDatabase;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import app.cv.CvInitializer;
import app.sqlite.SQLiteDao;
import app.database.wrapper.SQLiteDatabaseWrapper;
import app.database.wrapper.SQLiteStatementWrapper;
import app.daltetra.AiLog;
import nlp.segment.NlpServiceProvider;
import app.translate.NmtTranslatorFactory;
import retry2.RetryRecord;
import retry2.RetryRecordDeleteUpdateAdapter;
import retry2.RetryRecordInsertAdapter;
import app.helper.CommonUtils2;

import java.util.ArrayList;

/**
 * One class with several roles chosen by type. The five Object fields are cast differently per
 * role, so a method works only on an instance whose constructor filled the fields it casts. Type 5
 * is a where condition, 6 holds the retry database and its adapters, 4 defines a table, and other
 * types from the SQLiteDao constructor build deletes.
 */
public final class RetrySqlQuery {

    /**
     * Shared type 0 instance, created by getInstance; volatile so a thread that reads it sees the
     * fully built object.
     */
    public static volatile RetrySqlQuery instance;

    // 实例的用途，决定下列字段承担的角色
    public final int type;

    // ===------------------------------共用字段（含义随 type 变化）------------------------------===//

    public Object db;
    /**
     * Condition role: the value to bind; table and delete roles: the table name that createTable
     * and deleteRows read; role 6: the insert adapter used by insertAll; getRouter: the cached
     * nlp/ source.
     */
    public Object tableName;
    /**
     * Role 4: ArrayList of column definitions; delete roles: null until setWhere stores the WHERE
     * StringBuilder; condition role: the "=?" operator text; role 6: the delete adapter used by
     * delete; getRouter: the cached nmt/ source.
     */
    public Object tableColumns;
    /**
     * Role 4: key clause text or the "primary_setted" marker; delete roles: ArrayList of bind
     * values; condition role: optional text put before the column in toString; getRouter: the
     * cached scenesys/ source.
     */
    public Object primaryKey;
    /**
     * Role 4: ArrayList of extra definitions appended after the key; delete roles: ArrayList of
     * value classes, index-aligned with primaryKey; condition role: optional suffix in toString;
     * role 6: the adapter whose query deleteAllInTransaction runs; getRouter: the cached
     * awareness/ source.
     */
    public Object typeSet;

    /**
     * Leaves all five fields null, which is the state getRouter expects before it fills its
     * caches.
     */
    public RetrySqlQuery(int type) {
        this.type = type;
    }

    /**
     * 创建 QueryWhere 条件
     *
     * @param obj   值
     * @param field 条件列
     * @return 条件项
     */
    public static RetrySqlQuery newCondition(Object obj, String field) {
        // Column name goes in db, the value in tableName. For example, newCondition(42, "count")
        // renders as "count=? " and reports Integer from getValueType.
        RetrySqlQuery queryWhere = new RetrySqlQuery(5);
        queryWhere.db = field;
        queryWhere.tableName = obj;
        queryWhere.tableColumns = "=?";
        return queryWhere;
    }

    /**
     * 添加对应类型的字段
     *
     * @throws Exception 抛出异常
     */
    public void appendColumnType(Class<?> clazz, String stringBuilder) throws Exception {
        // Works only on a type 4 instance, whose tableColumns is an ArrayList. For example,
        // ("count", int.class) adds "count INTEGER"; booleans are stored as INTEGER. An
        // unsupported class is logged and thrown before anything is added.
        StringBuilder type = new StringBuilder(stringBuilder);
        if (int.class.equals(clazz) || Integer.class.equals(clazz)
                || long.class.equals(clazz) || Long.class.equals(clazz)
                || boolean.class.equals(clazz) || Boolean.class.equals(clazz)) {
            type.append(" INTEGER");
        } else if (Float.class.equals(clazz) || float.class.equals(clazz)
                || Double.class.equals(clazz) || double.class.equals(clazz)) {
            type.append(" DOUBLE");
        } else if (String.class.equals(clazz)) {
            type.append(" VARCHAR");
        } else {
            String msg = "unknown type obj " + clazz;
            CommonUtils2.logError("QueryTable", msg);
            throw new Exception(msg);
        }
        ((ArrayList) tableColumns).add(type.toString());
    }

    /**
     * 创建表
     *
     * @throws Exception 异常
     */
    public void createTable() throws Exception {
        // All three checks run before any SQL is built, so a failed check leaves the database
        // untouched.
        SQLiteDao sqLiteDao = (SQLiteDao) db;
        if (sqLiteDao == null || sqLiteDao.isClosed()) {
            Exception e = PluginUtils.createException("QueryTable",
                    "db is null or closed", "db is null or closed");
            throw e;
        }

        if (TextUtils.isEmpty((String) tableName)) {
            Exception e = PluginUtils.createException("QueryTable",
                    "table name is empty", "table name is empty");
            throw e;
        }

        if (tableColumns == null || ((ArrayList) tableColumns).size() < 1) {
            Exception e = PluginUtils.createException("QueryTable",
                    "table columns is empty", "table columns is empty");
            throw e;
        }

        SQLiteDatabaseWrapper wrapper = sqLiteDao.getDatabase();
        try {
            // Example: table "t", columns ["a INTEGER","b VARCHAR"] and setPrimaryKey("a") give
            // "CREATE TABLE IF NOT EXISTS t (a INTEGER,b VARCHAR, PRIMARY KEY ( a ) );"; with no
            // key and an empty typeSet the part after the columns is just ");".
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE IF NOT EXISTS ");
            builder.append((String) tableName);
            // 添加列
            builder.append(" (");
            for (int i = 0; i < ((ArrayList) tableColumns).size(); i++) {
                builder.append((String) ((ArrayList) tableColumns).get(i));

                if (i < ((ArrayList) tableColumns).size() - 1) {
                    builder.append(",");
                }
            }
            // With no key clause, the comma separator is needed only when typeSet entries follow
            // the columns.
            if (TextUtils.isEmpty((String) primaryKey) || TextUtils.equals((String) primaryKey,
                    "primary_setted")) {

                if (((ArrayList) typeSet).size() > 0) {
                    builder.append(", ");
                }
            } else {
                // 添加设置的主键
                builder.append(", ");
                builder.append((String) primaryKey);
                builder.append(" ");
            }

            for (int i = 0; i < ((ArrayList) typeSet).size(); i++) {
                builder.append((String) ((ArrayList) typeSet).get(i));
                if (i < ((ArrayList) typeSet).size() - 1) {
                    builder.append(",");
                }
            }
            builder.append(");");

            // Any Throwable is logged and rethrown wrapped in an Exception. The finally block ends
            // a still-open transaction, which rolls back unless it was marked successful.
            wrapper.beginTransaction();
            wrapper.execSQL(builder.toString());
            wrapper.setTransactionSuccessful();
        } catch (Throwable throwable) {
            CommonUtils2.logErrorWithThrowable("QueryTable", throwable);
            throw new Exception(throwable);
        } finally {
            if (wrapper != null && wrapper.inTransaction()) {
                wrapper.endTransaction();
            }
        }
    }

    /**
     * 获取对应算法引擎类
     *
     * @param framework 对应算法引擎名称
     * @return 算法处理类
     */
    public RetryRecordSource getRouter(String framework) {
        // 各路由实例依次缓存在 db、tableName、tableColumns、primaryKey、typeSet 中
        try {
            // Prefixes are tested in this order, and each maps to its own field. The first call
            // creates the object with its no-arg constructor, and later calls return the same
            // object. For example, "nlp/segment" fills and returns tableName. framework must be
            // non-null. An unmatched prefix, or a class that cannot be loaded or created, logs the
            // error and returns null.
            if (framework.startsWith("cv/")) {
                if (db == null) {
                    db = (RetryRecordSource) CvInitializer.class.newInstance();
                }
                return (RetryRecordSource) db;
            } else if (framework.startsWith("nlp/")) {
                if (tableName == null) {
                    tableName = (RetryRecordSource) NlpServiceProvider.class.newInstance();
                }
                return (RetryRecordSource) tableName;
            } else if (framework.startsWith("nmt/")) {
                if (tableColumns == null) {
                    tableColumns = (RetryRecordSource) NmtTranslatorFactory.class.newInstance();
                }
                return (RetryRecordSource) tableColumns;
            } else if (framework.startsWith("scenesys/")) {
                if (primaryKey == null) {
                    primaryKey = (RetryRecordSource) Class.forName(
                            "com.vivo.daltetra.scenesys.SceneRouter").newInstance();
                }
                return (RetryRecordSource) primaryKey;
            } else if (framework.startsWith("awareness/")) {
                if (typeSet == null) {
                    typeSet = (RetryRecordSource) Class.forName(
                            "com.vivo.daltetra.awareness.AwarenessRouter"
                    ).newInstance();
                }
                return (RetryRecordSource) typeSet;
            }

        } catch (ClassNotFoundException e) {
            AiLog.error("class not found! " + e);
        } catch (IllegalAccessException e) {
            AiLog.error("getRouter error: " + e);
        } catch (InstantiationException e) {
            AiLog.error("getRouter error: " + e);
        }

        return null;
    }

    /**
     * 删除表（如果where为null，则删除所有条目）
     *
     */
    public void deleteTable() throws Exception {
        // 判断db
        SQLiteDao sqLiteDao = (SQLiteDao) db;
        // Runs deleteRows only after these checks, so calling deleteRows directly skips them.
        // Without setWhere the statement is "DELETE FROM t ", which removes every row.
        if (sqLiteDao == null || sqLiteDao.isClosed()) {
            Exception e = PluginUtils.createException("QueryDelete",
                    "db is null or closed", "db is null or closed");
            throw e;
        }

        // 判断表名
        if (TextUtils.isEmpty((String) tableName)) {
            Exception e = PluginUtils.createException("QueryDelete",
                    "table name is empty", "table name is empty");
            throw e;
        }

        SQLiteDatabaseWrapper wrapper = sqLiteDao.getDatabase();
        try {
            // deleteRows uses the same SQLiteDatabaseWrapper, so its DELETE belongs to this
            // transaction and rolls back if it throws.
            wrapper.beginTransaction();
            deleteRows();
            wrapper.setTransactionSuccessful();

        } catch (Throwable throwable) {
            CommonUtils2.logErrorWithThrowable("QueryDelete", throwable);
            throw new Exception(throwable);
        } finally {
            if (wrapper != null && wrapper.inTransaction()) {
                wrapper.endTransaction();
            }
        }
    }

    /**
     * 构建条件
     *
     * @param queryWhere 条件项
     */
    public void appendCondition(RetrySqlQuery queryWhere) throws Exception {
        ((StringBuilder) tableColumns).append(" and ").append(queryWhere.toString());
        ((ArrayList) primaryKey).add(queryWhere.tableName);
        ((ArrayList) typeSet).add(queryWhere.getValueType());
    }

    /**
     * Role 6 only: deletes one record by its id through the delete adapter in tableColumns, in
     * one transaction.
     */
    public void delete(RetryRecord record) {
        ((RetryDatabase) db).assertNotMainThread();
        ((RetryDatabase) db).beginTransaction();
        // If handle throws, success is never marked, so the endTransaction in finally rolls the
        // delete back.
        try {
            ((RetryRecordDeleteUpdateAdapter) tableColumns).handle(record);
            ((RetryDatabase) db).getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            ((RetryDatabase) db).endTransaction();
        }
    }

    /**
     * Role 6 only, and not on the main thread: runs the delete-all statement of the adapter in
     * typeSet in one transaction.
     */
    public void deleteAllInTransaction() {
        ((RetryDatabase) db).assertNotMainThread();
        // Compiled before beginTransaction, so a failure to compile throws before any transaction
        // is opened.
        final SupportSQLiteStatement _stmt = ((RetryDatabase) db).compileStatement(((RetryRecordInsertAdapter) typeSet).createQuery());
        ((RetryDatabase) db).beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            ((RetryDatabase) db).getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            ((RetryDatabase) db).endTransaction();
        }
    }

    /**
     * All records go in one transaction through the insert adapter in tableName. A throw before
     * setTransactionSuccessful leaves the transaction unmarked, so endTransaction rolls it back.
     */
    public void insertAll(RetryRecord... records) {
        ((RetryDatabase) db).assertNotMainThread();
        ((RetryDatabase) db).beginTransaction();
        // Each record compiles a fresh statement from the same query, then binds and inserts it.
        // For example, three records give three inserts that commit together. Empty varargs commit
        // an empty transaction.
        try {
            RetryRecordInsertAdapter insertAdapter = (RetryRecordInsertAdapter) tableName;
            for (RetryRecord record : records) {
                SupportSQLiteStatement statement = ((RetryDatabase) db).compileStatement(insertAdapter.createQuery());
                insertAdapter.bind(statement, record);
                statement.executeInsert();
            }
            ((RetryDatabase) db).getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            ((RetryDatabase) db).endTransaction();
        }
    }

    /**
     * 执行删除语句
     *
     * @throws Exception 抛出异常
     */
    public void deleteRows() throws Exception {
        // Example: after setWhere(newCondition("a1", "actionId")) and
        // appendCondition(newCondition(3, "count")), the SQL is "DELETE FROM t  WHERE actionId=?
        // and count=? ", bound with ["a1", 3] and the classes [String, Integer].
        StringBuilder sb = new StringBuilder("DELETE FROM ");
        sb.append((String) tableName);
        sb.append(" ");
        if (!TextUtils.isEmpty(((StringBuilder) tableColumns))) {
            sb.append(((StringBuilder) tableColumns));
        }

        SQLiteDatabaseWrapper wrapper = ((SQLiteDao) db).getDatabase();
        SQLiteStatementWrapper statement = null;
        try {
            statement = wrapper.compileStatement(sb.toString());
            // Values are bound only when a WHERE buffer exists, because setWhere fills the bind
            // lists at the same time it creates that buffer.
            if (!TextUtils.isEmpty(((StringBuilder) tableColumns))) {
                statement.bindArguments((ArrayList) primaryKey,
                        (ArrayList) typeSet);
            }
            statement.statement.executeUpdateDelete();
        } finally {
            // The statement is closed even when executeUpdateDelete throws.
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 根据 actionId 查询 RetryRecord
     *
     * @param actionId RetryRecord actionId
     * @return 查询到的 RetryRecord
     */
    public RetryRecord queryRecordByActionId(String actionId) {
        final String _sql = "SELECT * FROM retryRecords WHERE actionId = ?";
        // Room query with one bind slot. A null actionId is bound as SQL NULL, and "= NULL"
        // matches no row, so the method then returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (actionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, actionId);
        }
        ((RetryDatabase) db).assertNotMainThread();
        final Cursor _cursor = ((RetryDatabase) db).query(_statement);
        try {
            // Columns are found by name, so their order in the table does not matter.
            final int _cursorIndexOfId = CommonUtils2.getColumnIndexCompat(_cursor, "id");
            final int _cursorIndexOfActionId = CommonUtils2.getColumnIndexCompat(_cursor, "actionId");
            final int _cursorIndexOfCount = CommonUtils2.getColumnIndexCompat(_cursor, "count");
            final int _cursorIndexOfToken = CommonUtils2.getColumnIndexCompat(_cursor, "token");
            final int _cursorIndexOfRetryCount = CommonUtils2.getColumnIndexCompat(_cursor, "retryCount");
            final int _cursorIndexOfCurrentTimestamp = CommonUtils2.getColumnIndexCompat(_cursor, "currentTimestamp");
            final int _cursorIndexOfNextTimestamp = CommonUtils2.getColumnIndexCompat(_cursor, "nextTimestamp");
            final int _cursorIndexOfRetryType = CommonUtils2.getColumnIndexCompat(_cursor, "retryType");
            final int _cursorIndexOfMaxRetryCount = CommonUtils2.getColumnIndexCompat(_cursor, "maxRetryCount");
            final RetryRecord _result;
            // Only the first matching row is read, and no match yields null. The cursor is closed
            // and the query released in finally either way.
            if (_cursor.moveToFirst()) {
                final String _tmpActionId;
                _tmpActionId = _cursor.getString(_cursorIndexOfActionId);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final int _tmpRetryType;
                _tmpRetryType = _cursor.getInt(_cursorIndexOfRetryType);
                final int _tmpMaxRetryCount;
                _tmpMaxRetryCount = _cursor.getInt(_cursorIndexOfMaxRetryCount);
                // The constructor takes four columns; id, token, retry count and both timestamps
                // are assigned afterwards.
                _result = new RetryRecord(_tmpActionId, _tmpCount, _tmpRetryType, _tmpMaxRetryCount);
                _result.recordId = _cursor.getInt(_cursorIndexOfId);
                _result.token = _cursor.getString(_cursorIndexOfToken);
                _result.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                _result.currentTimestamp = _cursor.getLong(_cursorIndexOfCurrentTimestamp);
                _result.nextTimestamp = _cursor.getLong(_cursorIndexOfNextTimestamp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * 获取条件值对应的类型
     */
    public Class getValueType() throws Exception {
        // Gives the class that deleteRows uses to bind the condition value. A null value counts as
        // String, and 3L gives Long. Any other type, such as a Date, is logged and thrown.
        Class<?> clazz = String.class;
        if (tableName == null) {
            return clazz;
        } else if (String.class.isInstance(tableName)) {
            // 默认初始化值，写在这里不必再次比较
        } else if (Integer.class.isInstance(tableName) || int.class.isInstance(tableName)) {
            clazz = Integer.class;
        } else if (Float.class.isInstance(tableName) || float.class.isInstance(tableName)) {
            clazz = Float.class;
        } else if (Double.class.isInstance(tableName) || double.class.isInstance(tableName)) {
            clazz = Double.class;
        } else if (Long.class.isInstance(tableName) || long.class.isInstance(tableName)) {
            clazz = Long.class;
        } else if (Boolean.class.isInstance(tableName) || boolean.class.isInstance(tableName)) {
            clazz = Boolean.class;
        } else {
            String msg = "unknown type obj " + tableName;
            CommonUtils2.logError("QueryWhere", msg);
            throw new Exception(msg);
        }
        return clazz;
    }

    /**
     * 特殊逻辑，因为有可能添加两组主键，所以需要校验一次
     *
     * @param primaryKey 主键内容
     * @throws Exception 异常处理
     */
    public void setPrimaryKey(String... primaryKey) throws Exception {
        // For example, ("id", "actionId") stores "PRIMARY KEY ( id,actionId )". A call is rejected
        // only when the field holds the "primary_setted" marker; a clause stored by an earlier
        // call is replaced.
        if (primaryKey.length < 1) {
            Exception e = PluginUtils.createException("QueryTable",
                    "names is null or names.length < 1", "names is null or names.length < 1");
            throw e;
        }
        if (TextUtils.equals((String) this.primaryKey, "primary_setted")) {
            Exception e = PluginUtils.createException("QueryTable",
                    "duplicate set primary key", "duplicate set primary key");
            throw e;
        }

        StringBuilder builder = new StringBuilder("PRIMARY KEY ( ");
        for (int i = 0; i < primaryKey.length; i++) {
            builder.append(primaryKey[i]);

            if (i < primaryKey.length - 1) {
                builder.append(",");
            }
        }

        builder.append(" )");

        this.primaryKey = builder.toString();
    }

    /**
     * 增加条件
     *
     * @param queryWhere 条件项
     */
    public void setWhere(RetrySqlQuery queryWhere) throws Exception {
        // A delete instance accepts only one setWhere. The bind lists are cleared first, so the
        // first condition always sits at index 0 and has no leading "and".
        if (((StringBuilder) this.tableColumns) != null) {
            Exception e = PluginUtils.createException("QueryDelete",
                    "where has setted, duplicate set make this operation ignore!",
                    "where has setted, duplicate set make this operation ignore!");
            throw e;
        }
        this.tableColumns = new StringBuilder(" WHERE ");
        ((ArrayList) this.primaryKey).clear();
        ((ArrayList) this.typeSet).clear();
        ((StringBuilder) this.tableColumns).append(queryWhere.toString());
        ((ArrayList) this.primaryKey).add(queryWhere.tableName);
        ((ArrayList) this.typeSet).add(queryWhere.getValueType());
    }

    public static RetrySqlQuery getInstance() {
        // Double-checked locking: the lock is taken only while instance is still null, and the
        // second check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (RetrySqlQuery.class) {
                if (instance == null) {
                    instance = new RetrySqlQuery(0);
                }
            }
        }
        return instance;
    }

    /**
     * Role 6. Mode 0 adapters serve insertAll (tableName) and delete (tableColumns); the mode 1
     * insert adapter in typeSet supplies the delete-all query.
     */
    public RetrySqlQuery(RetryDatabase retryDatabase) {
        this.type = 6;
        this.db = retryDatabase;
        this.tableName = new RetryRecordInsertAdapter(retryDatabase, 0);
        this.tableColumns = new RetryRecordDeleteUpdateAdapter(retryDatabase, 0);
        this.primaryKey = new RetryRecordDeleteUpdateAdapter(retryDatabase, 1);
        this.typeSet = new RetryRecordInsertAdapter(retryDatabase, 1);
    }

    /**
     * Type 4 gets the column and extra-definition lists; any other type gets the bind-value and
     * class lists. tableName stays null and must be assigned before createTable or deleteTable.
     */
    public RetrySqlQuery(SQLiteDao sqLiteDao, int type) {
        this.type = type;
        if (type != 4) {
            this.primaryKey = new ArrayList();
            this.typeSet = new ArrayList();
            this.db = sqLiteDao;
            return;
        }
        this.tableColumns = new ArrayList();
        this.typeSet = new ArrayList();
        this.db = sqLiteDao;
    }

    @Override
    public final String toString() {
        // Only the condition role renders an SQL fragment, which is what setWhere and
        // appendCondition insert; other types fall back to the Object text. For example, a
        // condition on column "count" gives "count=? ".
        switch (type) {
            case 5: {
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty((String) primaryKey)) {
                    sb.append(" ").append((String) primaryKey);
                }
                sb.append((String) db);
                sb.append((String) tableColumns);
                if (!TextUtils.isEmpty((String) typeSet)) {
                    sb.append((String) typeSet);
                }
                sb.append(" ");
                return sb.toString();
            }
            default: return super.toString();
        }
    }
}
