/*
 * Wraps an Android SQLiteStatement so that binding values throws a checked Exception from
 * LogHelper, for a null statement and for any Throwable from the platform, while close only logs.
 * Besides single double and long binds, bindArguments takes two parallel lists, values and their
 * classes, and binds each value by its declared class at the statement's one-based position.
 * Instances come from SQLiteDatabaseWrapper.compileStatement, and the caller binds values and
 * closes the wrapper afterwards.
 */
package app.database.wrapper;

import android.database.sqlite.SQLiteStatement;

import com.evmerel.theme.download.LogHelper;

import app.settings.scroll.CommonUtils;

import java.io.Closeable;
import java.util.ArrayList;

/**
 * SQLiteStatement的封装类
 */
public final class SQLiteStatementWrapper implements Closeable {

    public SQLiteStatement statement;

    public SQLiteStatementWrapper(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindDouble(int index, double value) throws Exception { // 绑定Double类型的参数
        if (this.statement == null) {
            throw LogHelper.newExceptionWithError("CursorWrapper", "error for null SQLiteStatement", "error for null SQLiteStatement");
        }
        try {
            this.statement.bindDouble(index, value);
        } catch (Throwable e) {
            throw LogHelper.newExceptionWithStack("CursorWrapper", e, e);
        }
    }

    public void bindLong(int index, long value) throws Exception { // 绑定Long类型的参数
        if (this.statement == null) {
            throw LogHelper.newExceptionWithError("CursorWrapper", "error for null SQLiteStatement", "error for null SQLiteStatement");
        }
        try {
            this.statement.bindLong(index, value);
        } catch (Throwable e) {
            throw LogHelper.newExceptionWithStack("CursorWrapper", e, e);
        }
    }

    /**
     * Position i+1 gets args[i] because SQLite parameters are numbered from one: args ["a", 5,
     * true] with types [String, Integer, Boolean] binds "a" at 1, 5L at 2 and 1L at 3. argTypes
     * must be at least as long as args, or the lookup throws; extra entries are ignored.
     */
    public void bindArguments(ArrayList<Object> args, ArrayList<Class> argTypes) throws Exception { // 按类型依次绑定参数列表
        if (this.statement == null) {
            throw LogHelper.newExceptionWithError("CursorWrapper", "error for null SQLiteStatement", "error for null SQLiteStatement");
        }
        try {
            // A class other than the six handled below leaves its position unbound.
            for (int i = 0; i < args.size(); i++) {
                Object arg = args.get(i);
                // String.valueOf turns any value into text, so a null argument here is bound as
                // the text "null", not SQL NULL.
                if (argTypes.get(i).equals(String.class)) {
                    String text = String.valueOf(arg);
                    if (this.statement == null) {
                        CommonUtils.logError("CursorWrapper", "error for null SQLiteStatement");
                        throw new Exception("error for null SQLiteStatement");
                    }
                    try {
                        this.statement.bindString(i + 1, text);
                    } catch (Throwable e) {
                        CommonUtils.logErrorException("CursorWrapper", e);
                        throw new Exception(e);
                    }
                } else if (argTypes.get(i).equals(Integer.class)) {
                    // A value whose runtime type does not match its declared class, or a null,
                    // throws on the cast or unboxing and is wrapped by the outer catch.
                    bindLong(i + 1, ((Integer) arg).intValue());
                } else if (argTypes.get(i).equals(Long.class)) {
                    bindLong(i + 1, ((Long) arg).longValue());
                } else if (argTypes.get(i).equals(Double.class)) {
                    bindDouble(i + 1, ((Double) arg).doubleValue());
                } else if (argTypes.get(i).equals(Float.class)) {
                    // Float is widened to double, so 0.1f is stored as about 0.10000000149 rather
                    // than 0.1.
                    bindDouble(i + 1, (double) ((Float) arg).floatValue());
                } else if (argTypes.get(i).equals(Boolean.class)) {
                    boolean bool = ((Boolean) arg).booleanValue();
                    if (this.statement == null) {
                        CommonUtils.logError("CursorWrapper", "error for null SQLiteStatement");
                        throw new Exception("error for null SQLiteStatement");
                    }
                    try {
                        SQLiteStatement sqliteStatement = this.statement;
                        int bindIndex = i + 1;
                        // SQLite has no boolean type, so true is stored as 1 and false as 0.
                        long longValue = bool ? 1 : 0;
                        sqliteStatement.bindLong(bindIndex, longValue);
                    } catch (Throwable e) {
                        CommonUtils.logErrorException("CursorWrapper", e);
                        throw new Exception(e);
                    }
                }
            }
        } catch (Throwable e) {
            // Every failure inside the loop, including ones already wrapped by bindLong or
            // bindDouble, is wrapped once more here.
            throw LogHelper.newExceptionWithStack("CursorWrapper", e, e);
        }
    }

    @Override
    public void close() { // 关闭该SQLiteStatement
        if (this.statement == null) {
            CommonUtils.logError("CursorWrapper", "error for null SQLiteStatement");
            return;
        }
        try {
            this.statement.close();
        } catch (Throwable e) {
            CommonUtils.logErrorException("CursorWrapper", e);
        }
    }
}
