package app.actionmode;

import android.content.Context;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.y_2;
import androidx.appcompat.view.menu.f0_2;
import androidx.appcompat.view.menu.p_2;
import androidx.appcompat.view.menu.x_2;
import androidx.collection.x0_2;

import animation3.Animation2;
import animation3.AnimationGroup;
import app.animation3.KeyframeAnimatableWrapper;
import app.daltetra.AiLog;
import app.canvas.effect.BaseCanvasEffect;
import app.database.wrapper.SQLiteDatabaseWrapper;
import app.database.wrapper.SQLiteStatementWrapper;
import app.display.util.MiscUtils;
import app.helper.CommonUtils2;
import app.responsive.ComposeUtilsKt;
import app.searchview.InputMethodStateObserver;
import app.sqlite.SQLiteDao;
import app.theme.dispatch.EmojiMetadataNode;
import app.theme.dispatch.SpanMatchState;
import belvelia.TaggedDelegate;
import belvelia.Wrapper;
import callback.EventCallbackManager;
import effects.AnimationEndListener;
import effects.EffectInfo;
import eventcache.CachedEvent;
import menu.CompatMenuItem;
import pool.ObjectPool;
import pool.SolverVariable;
import dorvalia.SslCallback;
import trace.upload.TraceEventUploader;
import upload.request.SingleEventUploader;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.vivo.nsr.core.NsrManager;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;
import com.vivo.vcodeimpl.db.trace.TraceDbManager;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Holds four untyped slots whose meaning depends on {@link #type}. */
public final class MultiPurposeHolder implements ActionModeCallback, AnimationEndListener, SslCallback {
    /**
     * Methods cast the slots without checking this value, so each method only works on a holder
     * built by the matching constructor.
     */
    public final int type;
    public Object values;
    public Object callbackTarget;
    public Object context;
    public Object columns;

    public MultiPurposeHolder(Object values, Object callbackTarget, Object context, Object columns, int type) {
        this.type = type;
        this.values = values;
        this.callbackTarget = callbackTarget;
        this.context = context;
        this.columns = columns;
    }

    @Override
    public final void onEvent(int requestId, String response) {
        // Type 10 handles a single event and every other type a trace event. On failure the event
        // is first kept for a later upload, then the uploader is notified.
        switch (this.type) {
            case 10:
                LogUtil.i(SingleEventUploader.TAG, "imme single upload fail immediate -> delay " + ((SingleEvent) this.callbackTarget).getEventId() + ", " + response);
                PCConnUtil.eventReport(((SingleEvent) this.callbackTarget).getRid(), 1, "upload fail");
                SingleEventUploader uploader = SingleEventUploader.getInstance();
                SingleEvent singleEvent = (SingleEvent) this.callbackTarget;
                uploader.getClass();
                SingleEventUploader.storeForDelayedUpload(singleEvent);
                SingleEventUploader.notifyUploadFailure((SingleEventUploader) this.values, (String) this.context, requestId);
                return;
            default:
                LogUtil.i(TraceEventUploader.TAG, "immediate trace event upload fail " + ((TraceDbEntity) this.callbackTarget).getEventId() + ", " + response);
                PCConnUtil.eventReport(((TraceDbEntity) this.callbackTarget).getRid(), 1, "upload fail");
                TraceDbManager.getInstance().saveEvent((TraceDbEntity) this.callbackTarget);
                TraceEventUploader.notifyUploadFailure((TraceEventUploader) this.values, (String) this.context, requestId);
                return;
        }
    }

    /**
     * Type 3: the two pools go in callbackTarget and context, the first wrapper in columns and the
     * second in values.
     */
    public MultiPurposeHolder(com.bumptech.glide.load.engine.bitmap_recycle.c_2 firstPool, com.bumptech.glide.load.engine.bitmap_recycle.c_2 secondPool, KeyframeAnimatableWrapper firstWrapper, KeyframeAnimatableWrapper secondWrapper) {
        this.type = 3;
        this.callbackTarget = firstPool;
        this.context = secondPool;
        this.columns = firstWrapper;
        this.values = secondWrapper;
    }

    /**
     * Type 7, an insert builder: columns and values start empty and grow in step through
     * addColumnValue.
     */
    public MultiPurposeHolder(SQLiteDao sQLiteDao) {
        this.type = 7;
        this.columns = new ArrayList();
        this.values = new ArrayList();
        this.callbackTarget = sQLiteDao;
    }

    /**
     * Returns the positive entry of the chosen manager for mode 0..3, otherwise fallback. With
     * data {0, 12, 0, 0}, mode 1 gives 12, while mode 0 or mode 5 give fallback.
     */
    public final int resolveValueForMode(int mode, int orientation, int type, int fallback) {
        int i = 0;
        // Orientation 0 picks columns when type is 2 and context otherwise; any other orientation
        // picks values.
        NsrManager manager = orientation == 0 ? type == 2 ? (NsrManager) this.columns : (NsrManager) this.context : (NsrManager) this.values;
        if (manager == null) {
            return fallback;
        }
        if (mode >= 0 && mode <= 3) {
            i = ((int[]) manager.data)[mode];
        }
        return i > 0 ? i : fallback;
    }

    /**
     * The value is stored even when the context has already been collected. The observer is
     * registered only while that context is alive, and without descendant notifications.
     */
    public final void registerObserver(y_2 y_2) {
        this.columns = y_2;
        Context context = (Context) ((WeakReference) this.values).get();
        if (context != null) {
            context.getContentResolver().registerContentObserver((Uri) this.callbackTarget, false, (ContentObserver) this.context);
        }
    }

    @Override
    public final void onAnimationEnd() {
        ((AnimationEndListener) this.callbackTarget).onAnimationEnd();
        AmbientLightEffect ambientLightEffect = (AmbientLightEffect) this.values;
        EffectInfo effectInfo = (EffectInfo) this.context;
        ambientLightEffect.onHideAnimationEnd(effectInfo.target);
        MiscUtils.logDebug("AmbientLightEffect", "effectId:" + effectInfo.effectId + " hideAnimation onAnimationEnd remove hideAnimation:" + ((Animation2) this.columns).hashCode());
        BaseCanvasEffect baseCanvasEffect = (AmbientLightEffect) this.values;
        int effectId = ((EffectInfo) this.context).effectId;
        Animation2 hideAnimation = (Animation2) this.columns;
        Wrapper groups = baseCanvasEffect.groups;
        // Drop the finished hide animation from the group registered for this effect
        if (hideAnimation != null) {
            AnimationGroup group = (AnimationGroup) ((HashMap) groups.groupMap).get(effectId);
            if (group != null) {
                group.animations.remove(hideAnimation);
            }
        }
    }

    public final void addColumnValue(Object argument, String columnName) throws Exception {
        // Rejecting a repeated name keeps each column at the same index as its value.
        if (((ArrayList) this.columns).contains(columnName)) {
            String errorMessage = "insert duplicate column ".concat(columnName);
            throw PluginUtils.createException("QueryInsert", errorMessage, errorMessage);
        } else {
            ((ArrayList) this.columns).add(columnName);
            ((ArrayList) this.values).add(argument);
        }
    }

    /**
     * Two columns a and b on table t give "INSERT INTO t (a,b) VALUES (?,?)". The types list runs
     * parallel to values for binding.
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
            Object obj = ((ArrayList) this.values).get(i2);
            // A null value is bound as a String.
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
                // An unsupported value type throws before any statement is compiled.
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
            // The statement is closed on failure before rethrowing; the success path closes it
            // after the try.
            if (compiledStatement != null) {
                compiledStatement.close();
            }
            throw th;
        }
        compiledStatement.close();
    }

    /**
     * Wrappers are reused by identity of the wrapped mode, so the callback sees the same object
     * for one mode across calls.
     */
    public final ActionModeWrapper getActionModeWrapper(ActivityEmbeddingUtils mode) {
        ActionModeWrapper actionModeWrapper;
        int size = ((ArrayList) this.columns).size();
        for (int i2 = 0; i2 < size; i2++) {
            actionModeWrapper = (ActionModeWrapper) ((ArrayList) this.columns).get(i2);
            if (actionModeWrapper != null && actionModeWrapper.wrappedMode == mode) {
                return actionModeWrapper;
            }
        }
        ActionModeWrapper actionModeWrapper2 = new ActionModeWrapper((Context) this.context, mode);
        ((ArrayList) this.columns).add(actionModeWrapper2);
        return actionModeWrapper2;
    }

    /**
     * One wrapper per menu is cached so repeated callbacks get the same Menu object.
     */
    public final Menu getMenuWrapper(p_2 menu) {
        Menu menu2 = (Menu) ((x0_2) this.values).get(menu);
        if (menu2 == null) {
            Menu menu3 = new f0_2((Context) this.context, menu);
            ((x0_2) this.values).put(menu, menu3);
            return menu3;
        }
        return menu2;
    }

    /**
     * Tab mode 0 reads context and any other mode reads values. Same range and non-positive rules
     * as resolveValueForMode.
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

    public final void insertRow() throws Exception {
        SQLiteDao callbackTarget = (SQLiteDao) this.callbackTarget;
        // Requires an open dao and at least one column, with exactly as many values as columns.
        if (callbackTarget != null && !callbackTarget.isClosed()) {
            if (((ArrayList) this.columns) != null && ((ArrayList) this.values) != null && ((ArrayList) this.columns).size() >= 1 && ((ArrayList) this.columns).size() == ((ArrayList) this.values).size()) {
                SQLiteDatabaseWrapper database = callbackTarget.getDatabase();
                try {
                    // The insert runs inside a transaction that is marked successful only when
                    // executeInsert returns normally.
                    database.beginTransaction();
                    executeInsert();
                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                    try {
                        CommonUtils2.logErrorWithThrowable("QueryInsert", e);
                        // Any failure is logged and rethrown wrapped in an Exception; the finally
                        // block ends the open transaction first.
                        throw new Exception(e);
                    } finally {
                        if (database != null && database.inTransaction()) {
                            database.endTransaction();
                        }
                    }
                }
                // The success path ends the transaction here.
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

    @Override
    public final void onData(Object obj) {
        switch (this.type) {
            case 10:
                onUploadSuccess((JSONObject) obj);
                return;
            default:
                onUploadSuccess(((JSONObject) obj));
                return;
        }
    }

    /**
     * A null argument leaves the current value in place.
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
     * These four methods translate calls to the platform ActionMode.Callback, passing cached
     * wrappers for the mode and the menu.
     */
    @Override
    public final boolean onCreateActionMode2(ActivityEmbeddingUtils mode, p_2 menu) {
        return ((ActionMode.Callback) this.callbackTarget).onCreateActionMode(getActionModeWrapper(mode), getMenuWrapper(menu));
    }

    @Override
    public final void onDestroyActionMode2(ActivityEmbeddingUtils mode) {
        ((ActionMode.Callback) this.callbackTarget).onDestroyActionMode(getActionModeWrapper(mode));
    }

    @Override
    public final boolean onPrepareActionMode2(ActivityEmbeddingUtils mode, p_2 menu) {
        return ((ActionMode.Callback) this.callbackTarget).onPrepareActionMode(getActionModeWrapper(mode), getMenuWrapper(menu));
    }

    @Override
    public final boolean onActionItemClicked2(ActivityEmbeddingUtils mode, MenuItem menuItem) {
        // A new item wrapper is made on every click, and the item must be a CompatMenuItem.
        return ((ActionMode.Callback) this.callbackTarget).onActionItemClicked(getActionModeWrapper(mode), new x_2((Context) this.context, (CompatMenuItem) menuItem));
    }

    /**
     * Type 8 builds a request record; every other type gets three pools of 256 and an array of 32.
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
            // Each key starts at -1, an empty string or an empty JSON container, so the setters
            // only need to overwrite keys.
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
                // A JSONException is only logged, and the record is still stored even if some keys
                // are missing.
                CommonUtils2.logError("CaptureRequestInfoManager", e.toString());
            }
            this.callbackTarget = jSONObject;
            this.context = new JSONArray();
            this.columns = new capture.CaptureRouteInfoManager();
            this.values = new TaggedDelegate(21);
        } catch (Throwable e) {
            // Rethrown unchanged without being declared.
            throw rethrow(e);
        }
    }

    public final void setServerIp(String str) {
        try {
            if (str != null) {
                ((JSONObject) this.callbackTarget).put("server_ip", str);
            }
        } catch (JSONException e) {
            CommonUtils2.logError("CaptureRequestInfoManager", e.toString());
        }
    }

    public final void onUploadSuccess(JSONObject jSONObject) {
        switch (this.type) {
            case 10:
                LogUtil.i(SingleEventUploader.TAG, "immediate single upload success");
                PCConnUtil.eventReport(((SingleEvent) this.callbackTarget).getRid(), 2, null);
                // Type 10 reports a count of 1; the trace branch reports the size of the columns
                // list.
                EventCallbackManager.getInstance().onEventsUploaded((String) this.context, new String[]{((CachedEvent) this.columns).getEventId()}, 1);
                com.vivo.vcodeimpl.core.UploadStateManager.getInstance().onUploadSuccess((String) this.context);
                SingleEventUploader.notifyUploadSuccess((SingleEventUploader) this.values, jSONObject, (String) this.context);
                return;
            default:
                LogUtil.i(TraceEventUploader.TAG, "immediate trace event upload success");
                PCConnUtil.eventReport(((TraceDbEntity) this.callbackTarget).getRid(), 2, null);
                EventCallbackManager manager = EventCallbackManager.getInstance();
                String str = (String) this.context;
                int size = ((List) this.columns).size();
                manager.onEventsUploaded(str, new String[]{((TraceDbEntity) this.callbackTarget).getEventId()}, size);
                com.vivo.vcodeimpl.core.UploadStateManager.getInstance().onUploadSuccess((String) this.context);
                TraceEventUploader.notifyUploadSuccess((TraceEventUploader) this.values, jSONObject, (String) this.context);
                return;
        }
    }

    /**
     * Type 6: a key that is missing or holds an empty array leaves its slot null.
     */
    public MultiPurposeHolder(JSONObject jSONObject) {
        this.type = 6;
        this.callbackTarget = parseStringArray(jSONObject.optJSONArray("general"));
        this.context = parseStringArray(jSONObject.optJSONArray("similar"));
        this.columns = parseStringArray(jSONObject.optJSONArray("product"));
        this.values = parseStringArray(jSONObject.optJSONArray("food"));
    }

    /**
     * Type 4: the application context is held weakly, and the observer posts to the main looper.
     */
    public MultiPurposeHolder(Context context) {
        this.type = 4;
        this.callbackTarget = Settings.System.getUriFor("input_method_state");
        this.values = new WeakReference(context.getApplicationContext());
        this.callbackTarget = Settings.System.getUriFor("input_method_state");
        this.context = new InputMethodStateObserver(this, new Handler(Looper.getMainLooper()));
    }

    public MultiPurposeHolder(Typeface typeface, androidx.emoji2.text.flatbuffer.b_2 b_2) {
        this.type = 2;
        this.values = typeface;
        this.callbackTarget = b_2;
        this.columns = new EmojiMetadataNode(1024);
        this.context = new char[((androidx.emoji2.text.flatbuffer.b_2) this.callbackTarget).b() * 2];
        int b = ((androidx.emoji2.text.flatbuffer.b_2) this.callbackTarget).b();
        for (int i = 0; i < b; i++) {
            SpanMatchState spanMatchState = new SpanMatchState(this, i);
            Character.toChars(spanMatchState.getCodepoint(), (char[]) this.context, i * 2);
            // Checked before the put, whose end index is length - 1.
            ComposeUtilsKt.checkArgument(spanMatchState.getCodepointsLength() > 0, "invalid metadata codepoint length");
            ((EmojiMetadataNode) this.columns).put(spanMatchState, 0, spanMatchState.getCodepointsLength() - 1);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Type 0: columns caches mode wrappers and values caches menu wrappers.
     */
    public MultiPurposeHolder(Context context, ActionMode.Callback callback) {
        this.type = 0;
        this.context = context;
        this.callbackTarget = callback;
        this.columns = new ArrayList();
        this.values = new x0_2();
    }

    /**
     * Returns null for a missing or empty array, but an empty list when every entry is skipped.
     * Empty strings are dropped, and entries that fail to read are logged and skipped.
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
