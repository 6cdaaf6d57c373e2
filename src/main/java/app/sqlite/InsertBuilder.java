/*
 * Collects column/value pairs for one table, then builds a parameterised INSERT and executes it
 * through the dao's database wrapper. The putValue calls fill two parallel lists. insert turns
 * them into SQL with one placeholder per value and a bind class per value. insertInTransaction
 * checks the dao and the lists, then runs insert inside a transaction.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import app.database.wrapper.SQLiteDatabaseWrapper;
import app.database.wrapper.SQLiteStatementWrapper;
import app.settings.scroll.CommonUtils;
import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.download.LogHelper;

import java.util.ArrayList;

public class InsertBuilder {

    public SQLiteDao dao;
    public String tableName;
    public ArrayList<String> columns = new ArrayList<>();
    public ArrayList<Object> values = new ArrayList<>();

    public InsertBuilder(SQLiteDao dao) {
        this.dao = dao;
    }

    public InsertBuilder putValue(String column, Object obj) throws Exception {
        String L = "QueryInsert";
        // Duplicate names are rejected before either list grows, so columns and values stay the
        // same length and aligned by index.
        if (columns.contains(column)) {
            String msg = "insert duplicate column " + column;
            CommonUtils.logError(L, msg);
            throw new Exception(msg);
        }
        columns.add(column);
        values.add(obj);
        return this;
    }


    /**
     * Returns true or throws, never false. It does not check that the lists are non-empty or of
     * equal length; insertInTransaction does that first.
     */
    public boolean insert() throws Exception {
        String L = "QueryInsert";
        ArrayList<Class> argClasses = new ArrayList<>();

        //拼接插入SQL
        StringBuilder sb = new StringBuilder("INSERT INTO ");
        DataGatherLogger.appendThreeParts(sb, tableName, " ", "(");
        // Commas go only between items: columns a and b give "a,b", and a single column gets none.
        for (int i = 0; i < columns.size(); i++) {
            String column = columns.get(i);
            sb.append(column);
            if (i < columns.size() - 1) {
                sb.append(",");
            }
        }
        sb.append(")").append(" VALUES ").append("(");
        // Each value adds one ? placeholder, so two values give "?,?". The same pass picks each
        // value's bind class.
        for (int i = 0; i < values.size(); i++) {
            sb.append("?");
            if (i < values.size() - 1) {
                sb.append(",");
            }
            Object obj = values.get(i);
            Class argClass = null;
            // Each branch assigns argClass inside the condition, and the following != null test is
            // then always true, so the first matching type wins. A null value takes the String
            // branch. A value of any unlisted type, such as a byte array, throws before anything
            // is compiled.
            if ((obj == null || String.class.isInstance(obj)) && (argClass = String.class) != null ||
                    (Integer.class.isInstance(obj) || int.class.isInstance(obj)) && (argClass = Integer.class) != null ||
                    (Float.class.isInstance(obj) || float.class.isInstance(obj)) && (argClass = Float.class) != null ||
                    ((Double.class.isInstance(obj) || double.class.isInstance(obj)) && (argClass = Double.class) != null) ||
                    ((Long.class.isInstance(obj) || long.class.isInstance(obj)) && (argClass = Long.class) != null) ||
                    ((Boolean.class.isInstance(obj) || boolean.class.isInstance(obj)) && (argClass = Boolean.class) != null)
                    ) {
                argClasses.add(argClass);
            } else {
                String msg = "unknown type obj " + obj;
                CommonUtils.logError(L, msg);
                throw new Exception(msg);
            }
        }
        sb.append(")");
        //执行
        SQLiteDatabaseWrapper database = dao.getDatabase();
        SQLiteStatementWrapper compile = null;
        // The finally block closes the compiled statement whether binding or execution fails.
        try {
            compile = database.compileStatement(sb.toString());
            compile.bindArguments(values, argClasses);

            SQLiteStatement stmt = compile.statement;
            if (stmt == null) {
                String msg = "error for null SQLiteStatement";
                CommonUtils.logError("CursorWrapper", msg);
                throw new Exception(msg);
            } else {
                try {
                    stmt.executeInsert();
                } catch (Throwable e) {
                    CommonUtils.logErrorException("CursorWrapper", e);
                    throw new Exception(e);
                }
            }
        } finally {
            if (compile != null) {
                compile.close();
            }
        }
        return true;
    }


    public boolean insertInTransaction() throws Exception {
        if (dao == null || dao.isClosed()) {
            throw LogHelper.newExceptionWithError("QueryInsert", "db is closed", "db is closed");
        }
        // A size mismatch can only come from changing the public lists directly, since putValue
        // always grows both together.
        if (columns == null || values == null || columns.size() < 1 || columns.size() != values.size()) {
            throw LogHelper.newExceptionWithError("QueryInsert", "insert columns/values size not equals", "insert columns/values size not equals");
        }

        boolean ret = false;
        SQLiteDatabaseWrapper database = dao.getDatabase();
        try {
            // If insert throws, setTransactionSuccessful is skipped, and the finally block still
            // ends any open transaction.
            database.beginTransaction();
            ret = insert();
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            CommonUtils.logErrorException("QueryInsert", e);
            throw new Exception(e);
        } finally {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        }
        return ret;
    }


}
