/*
 * Packs several unrelated holders into one class: the constructor that is used sets type and
 * decides what the four Object slots hold, and every other method casts those slots to the types
 * it expects. In the SQLiteDao form (type 7), the slots collect column and value lists, which
 * insertRow turns into one parameterized INSERT run inside a transaction. The resolve methods read
 * NsrManager int arrays from the slots, type 8 builds a JSON record of request fields that the
 * setters update, and the JSONObject form (type 6) yields four string lists. Calling a method on a
 * holder of the wrong form fails with a ClassCastException.
 */
package app.actionmode;

import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;


import app.daltetra.AiLog;
import app.database.wrapper.SQLiteDatabaseWrapper;
import app.database.wrapper.SQLiteStatementWrapper;
import app.helper.CommonUtils2;
import app.sqlite.SQLiteDao;
import belvelia.TaggedDelegate;
import pool.ObjectPool;
import androidx.constraintlayout.core.SolverVariable;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.vivo.nsr.core.NsrManager;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Holds four untyped slots whose meaning depends on {@link #type}. */
public final class MultiPurposeHolder {
    /**
     * Fixed by the constructor: 7 for the SQLiteDao form, 5 for the tab layout form, 6 for the
     * JSON form, and otherwise the int that was passed, where 8 selects the JSON request record.
     */
    public final int type;
    /**
     * The slots' runtime types depend on the form. In the SQLite form, columns and values are
     * index-aligned ArrayLists, callbackTarget is the DAO, and context must hold the table name
     * before executeInsert runs.
     */
    public Object values;
    public Object callbackTarget;
    public Object context;
    public Object columns;

    /**
     * Starts an empty insert; context, which holds the table name, is left null and must be
     * assigned before inserting.
     */
    public MultiPurposeHolder(SQLiteDao sQLiteDao) {
        this.type = 7;
        this.columns = new ArrayList();
        this.values = new ArrayList();
        this.callbackTarget = sQLiteDao;
    }

    /**
     * Picks the manager using orientation and the type argument, which shadows the field:
     * orientation 0 with type 2 reads columns, orientation 0 otherwise reads context, and any
     * other orientation reads values. Only modes 0 to 3 index the int array. For example, mode 1
     * with data {0, 12, 0, 0} gives 12, while mode 0 there, or mode 5, gives fallback, because any
     * result not above zero falls back.
     */
    public final int resolveValueForMode(int mode, int orientation, int type, int fallback) {
        int i = 0;
        NsrManager manager = orientation == 0 ? type == 2 ? (NsrManager) this.columns : (NsrManager) this.context : (NsrManager) this.values;
        if (manager == null) {
            return fallback;
        }
        if (mode >= 0 && mode <= 3) {
            i = ((int[]) manager.data)[mode];
        }
        return i > 0 ? i : fallback;
    }

    public final void addColumnValue(Object argument, String columnName) throws Exception {
        // Rejects a repeated name, compared with equals, so columns holds no duplicates and stays
        // index-aligned with values.
        if (((ArrayList) this.columns).contains(columnName)) {
            String errorMessage = "insert duplicate column ".concat(columnName);
            throw PluginUtils.createException("QueryInsert", errorMessage, errorMessage);
        } else {
            ((ArrayList) this.columns).add(columnName);
            ((ArrayList) this.values).add(argument);
        }
    }

    /**
     * Builds and runs one INSERT with one placeholder per value; for example, table t with columns
     * a and b gives INSERT INTO t (a,b) VALUES (?,?). Table and column names are concatenated as
     * given and only the values are bound. The two lists are assumed equal in size, which
     * insertRow checks first.
     */
    public final void executeInsert() throws Exception {
        ArrayList types = new ArrayList();
        StringBuilder insertQuery = new StringBuilder("INSERT INTO ");
        insertQuery.append((String) this.context);
        insertQuery.append(" (");
        for (int i = 0; i < ((ArrayList) this.columns).size(); i++) {
            insertQuery.append((String) ((ArrayList) this.columns).get(i));
            if (i < ((ArrayList) this.columns).size() - 1) {
                insertQuery.append(",");
            }
        }
        insertQuery.append(") VALUES (");
        for (int i2 = 0; i2 < ((ArrayList) this.values).size(); i2++) {
            insertQuery.append("?");
            if (i2 < ((ArrayList) this.values).size() - 1) {
                insertQuery.append(",");
            }
            // Records a bind type for each value, in the same order; null is bound as a String,
            // and a value of any other class aborts before a statement is compiled.
            Object obj = ((ArrayList) this.values).get(i2);
            if (obj == null || String.class.isInstance(obj)) {
                types.add(String.class);
            } else if (Integer.class.isInstance(obj) || Integer.TYPE.isInstance(obj)) {
                types.add(Integer.class);
            } else if (Float.class.isInstance(obj) || Float.TYPE.isInstance(obj)) {
                types.add(Float.class);
            } else if (Double.class.isInstance(obj) || Double.TYPE.isInstance(obj)) {
                types.add(Double.class);
            } else if (Long.class.isInstance(obj) || Long.TYPE.isInstance(obj)) {
                types.add(Long.class);
            } else if (Boolean.class.isInstance(obj) || Boolean.TYPE.isInstance(obj)) {
                types.add(Boolean.class);
            } else {
                String errorMessage = "unknown type obj " + obj;
                CommonUtils2.logError("QueryInsert", errorMessage);
                throw new Exception(errorMessage);
            }
        }
        insertQuery.append(")");
        SQLiteDatabaseWrapper database = ((SQLiteDao) this.callbackTarget).getDatabase();
        SQLiteStatementWrapper compiledStatement = null;
        try {
            compiledStatement = database.compileStatement(insertQuery.toString());
            compiledStatement.bindArguments((ArrayList) this.values, types);
            SQLiteStatement sqliteStatement = compiledStatement.statement;
            // A compiled wrapper with no underlying statement is logged and raised as an error
            // instead of being executed.
            if (sqliteStatement == null) {
                String errorMessage = "error for null SQLiteStatement";
                CommonUtils2.logError("CursorWrapper", errorMessage);
                throw new Exception(errorMessage);
            } else {
                try {
                    sqliteStatement.executeInsert();
                } catch (Throwable e) {
                    CommonUtils2.logErrorWithThrowable("CursorWrapper", e);
                    throw new Exception(e);
                }
            }
        } catch (Throwable th) {
            // Closes the statement on the failure path; on the success path it is closed after the
            // try.
            if (compiledStatement != null) {
                compiledStatement.close();
            }
            throw th;
        }
        compiledStatement.close();
    }

    /**
     * Does the same lookup as resolveValueForMode, but the slot is chosen by the tab layout's
     * current mode: 0 reads context and any other mode reads values. Modes outside 0 to 3, or
     * entries that are not positive, return fallback.
     */
    public final int resolveValue(int mode, int fallback) {
        NsrManager manager = ((VTabLayoutInternal) this.callbackTarget).getTabMode() == 0 ? (NsrManager) this.context : (NsrManager) this.values;
        int i = 0;
        if (manager == null) {
            return fallback;
        }

        if (mode >= 0 && mode <= 3) {
            i = ((int[]) manager.data)[mode];
        }
        if (i > 0) {
            return i;
        } else {
            return fallback;
        }
    }

    /**
     * Fails with the closed message when the DAO is null or closed. Fails with the size message
     * when either list is null, columns is empty or the counts differ, so a holder with no columns
     * added cannot insert.
     */
    public final void insertRow() throws Exception {
        SQLiteDao callbackTarget = (SQLiteDao) this.callbackTarget;
        if (callbackTarget != null && !callbackTarget.isClosed()) {
            if (((ArrayList) this.columns) != null && ((ArrayList) this.values) != null && ((ArrayList) this.columns).size() >= 1 && ((ArrayList) this.columns).size() == ((ArrayList) this.values).size()) {
                SQLiteDatabaseWrapper database = callbackTarget.getDatabase();
                try {
                    database.beginTransaction();
                    executeInsert();
                    // The transaction is marked successful only after executeInsert returns. On
                    // any failure it is ended unmarked, and the error is logged and rethrown
                    // wrapped in an Exception.
                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                    try {
                        CommonUtils2.logErrorWithThrowable("QueryInsert", e);
                        throw new Exception(e);
                    } finally {
                        if (database != null && database.inTransaction()) {
                            database.endTransaction();
                        }
                    }
                }
                // Ends the successful transaction; the inTransaction check skips the call when no
                // transaction is open.
                if (database.inTransaction()) {
                    database.endTransaction();
                }
            } else {
                String errorMessage = "insert columns/values size not equals";
                throw PluginUtils.createException("QueryInsert", errorMessage, errorMessage);
            }
        } else {
            String errorMessage2 = "db is closed";
            throw PluginUtils.createException("QueryInsert", errorMessage2, errorMessage2);
        }
    }

    /**
     * Valid only on the type 8 form. A null name leaves the previous value, initially an empty
     * string, in place, and a JSON error is logged rather than thrown.
     */
    public final void setProtocolName(String str) {
        try {
            if (str != null) {
                ((JSONObject) this.callbackTarget).put("protocol_name", str);
            }
        } catch (JSONException e) {
            CommonUtils2.logError("CaptureRequestInfoManager", e.toString());
        }
    }

    public MultiPurposeHolder(VTabLayoutInternal vTabLayoutInternal) {
        this.type = 5;
        this.callbackTarget = vTabLayoutInternal;
    }

    /**
     * Any type other than 8 gets three ObjectPool instances, each built with (256, 0), plus a
     * 32-slot SolverVariable array in values.
     */
    public MultiPurposeHolder(int i) {
        try {
            this.type = i;
            if (i != 8) {
                this.callbackTarget = new ObjectPool(256, 0);
                this.context = new ObjectPool(256, 0);
                this.columns = new ObjectPool(256, 0);
                this.values = new SolverVariable[32];
                return;
            }
            // Every request field is present from the start, holding -1 or an empty string, array
            // or object as its unset value.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("http_response_code", -1);
                jSONObject.put("range_request_header", "");
                jSONObject.put("content_length", -1L);
                jSONObject.put("request_url", "");
                jSONObject.put("server_ip", "");
                jSONObject.put("protocol_name", "");
                jSONObject.put("tcp_connect_time", -1L);
                jSONObject.put("ssl_connect_time", -1L);
                jSONObject.put("connection_id", -1);
                jSONObject.put("connection_create_time", -1L);
                jSONObject.put("connection_idle_time", -1L);
                jSONObject.put("h2_connection_concurrent_stream_count", -1);
                jSONObject.put("h2_connection_unacknowledged_bytes_read", -1L);
                jSONObject.put("h2_connection_bytes_write_in_left_window", -1L);
                jSONObject.put("h2_stream_id", "");
                jSONObject.put("h2_stream_unacknowledged_bytes_read", -1L);
                jSONObject.put("h2_stream_bytes_write_in_left_window", -1L);
                jSONObject.put("receive_response_time", -1L);
                jSONObject.put("request_consume_time", -1L);
                jSONObject.put("network_route_info", new JSONObject());
                jSONObject.put("exception_info", "");
                jSONObject.put("dns_type", -1);
                jSONObject.put("dns_info", new JSONArray());
            } catch (JSONException e) {
                CommonUtils2.logError("CaptureRequestInfoManager", e.toString());
            }
            this.callbackTarget = jSONObject;
            this.context = new JSONArray();
            this.columns = new capture.CaptureRouteInfoManager();
            this.values = new TaggedDelegate(21);
        } catch (Throwable e) {
            // Rethrows the original throwable unchanged, whether it is checked or not.
            throw rethrow(e);
        }
    }

    /**
     * Works like setProtocolName, but for server_ip.
     */
    public final void setServerIp(String str) {
        try {
            if (str != null) {
                ((JSONObject) this.callbackTarget).put("server_ip", str);
            }
        } catch (JSONException e) {
            CommonUtils2.logError("CaptureRequestInfoManager", e.toString());
        }
    }

    /**
     * Each missing or empty array leaves its slot null rather than an empty list.
     */
    public MultiPurposeHolder(JSONObject jSONObject) {
        this.type = 6;
        this.callbackTarget = parseStringArray(jSONObject.optJSONArray("general"));
        this.context = parseStringArray(jSONObject.optJSONArray("similar"));
        this.columns = parseStringArray(jSONObject.optJSONArray("product"));
        this.values = parseStringArray(jSONObject.optJSONArray("food"));
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The unchecked cast lets a checked throwable escape without a throws clause; the
        // RuntimeException return type lets callers write throw rethrow(e) so the compiler sees
        // the branch end.
        throw (T) th;
    }

    /**
     * Returns null for a null or empty array, and otherwise a list that may be empty: ["a", "",
     * "b"] gives [a, b], and [""] gives an empty list. Entries that getString rejects are logged
     * and skipped.
     */
    public static ArrayList parseStringArray(JSONArray jSONArray) {
        if (jSONArray == null || jSONArray.length() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                String string = jSONArray.getString(i);
                if (!TextUtils.isEmpty(string)) {
                    arrayList.add(string);
                }
            } catch (JSONException e) {
                AiLog.errorTagged("DispatcherVO", "jsonArray parse error " + e);
            }
        }
        return arrayList;
    }
}
