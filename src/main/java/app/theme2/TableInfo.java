package app.theme2;

import android.text.TextUtils;

import java.util.ArrayList;

import app.database.wrapper.SQLiteDatabaseWrapper;
import app.database.wrapper.SQLiteStatementWrapper;
import app.retry.RetrySqlQuery;
import app.sqlite.SQLiteDao;

/**
 * An UPDATE of one table of the network SDK's database: the columns to set with their values,
 * then a where of conditions joined by "and". Values are bound by position, never written into
 * the SQL.
 */
public final class TableInfo {
    public SQLiteDao dao;
    public String tableName;
    /** Columns to set, in order. */
    public ArrayList columnNames;
    /** Values of the columns to set. */
    public ArrayList constraints;
    /** Classes of the values to set. */
    public ArrayList columnTypes;
    /** Values of the where conditions. */
    public ArrayList primaryKeys;
    /** Classes of the where values. */
    public ArrayList foreignKeys;
    private StringBuilder where;

    public void setValue(Object value, String column) throws Exception {
        columnNames.add(column);
        constraints.add(value);
        columnTypes.add(value == null ? String.class : value.getClass());
    }

    public void set(Object value, String column) throws Exception {
        setValue(value, column);
    }

    /**
     * Starts the where with its first condition; a second where is refused.
     */
    public void setWhere(RetrySqlQuery condition) throws Exception {
        if (where != null) {
            throw new IllegalStateException("where has been set already");
        }
        where = new StringBuilder(" WHERE ").append(condition.toString());
        primaryKeys.add(condition.tableName);
        foreignKeys.add(condition.getValueType());
    }

    public void where(RetrySqlQuery condition) throws Exception {
        setWhere(condition);
    }

    public void appendCondition(RetrySqlQuery condition) throws Exception {
        if (where == null) {
            setWhere(condition);
            return;
        }
        where.append(" and ").append(condition.toString());
        primaryKeys.add(condition.tableName);
        foreignKeys.add(condition.getValueType());
    }

    public void and(RetrySqlQuery condition) throws Exception {
        appendCondition(condition);
    }

    /**
     * Runs "UPDATE table SET a=?,b=? WHERE ..."; with nothing to set it does nothing.
     */
    public void update() throws Exception {
        if (columnNames.isEmpty()) {
            return;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(tableName).append(" SET ");
        for (int i = 0; i < columnNames.size(); i++) {
            if (i > 0) {
                sql.append(',');
            }
            sql.append(columnNames.get(i)).append("=?");
        }
        ArrayList values = new ArrayList(constraints);
        ArrayList types = new ArrayList(columnTypes);
        if (!TextUtils.isEmpty(where)) {
            sql.append(where);
            values.addAll(primaryKeys);
            types.addAll(foreignKeys);
        }
        SQLiteDatabaseWrapper database = dao.getDatabase();
        SQLiteStatementWrapper statement = null;
        try {
            statement = database.compileStatement(sql.toString());
            statement.bindArguments(values, types);
            if (statement.statement == null) {
                throw new Exception("error for null SQLiteStatement");
            }
            statement.statement.executeUpdateDelete();
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    public void execute() throws Exception {
        update();
    }
}
