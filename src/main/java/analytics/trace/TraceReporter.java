/*
 * Takes trace events per module and either stores them in the trace database or sends them
 * straight away, then drains stored rows in batches. saveTrace drops events when memory is short
 * or the entity exceeds 20480 bytes and inserts the rest. reportTraceImmediately sends one event
 * and stores it instead when switches, network, config or screen state block the send.
 * uploadTraceFromDb marks a module as reporting, filters its stored rows, groups them by version
 * info and size and hands each batch to uploadTraceList, whose callbacks delete rows or release
 * the module. reportingMap, retryCounts and delayMap hold the per-module state shared across these
 * calls.
 */
package analytics.trace;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigSwitch;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.core.TrackerState;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;
import com.vivo.vcodeimpl.db.trace.TraceDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.quality.EventReporter;
import com.evmerel.theme.download.LogHelper;
import util.ArrayUtil;
import utils.CommonParams;
import utils.CounterUtil;
import util.JsonUtil2;
import net.ixrino.NetworkListener;
import net.ixrino.NetworkListenerRegistry;
import net.lorrivan.ResponseCallback;
import store.TimeStore;
import org.json.JSONObject;

public final class TraceReporter implements NetworkListener {
    public static final String TAG = RuleUtil.genTag(TraceReporter.class);
    /**
     * Guards both singleton creation and the check-then-set of reportingMap in uploadTraceFromDb,
     * so two callers cannot both start a round for the same module.
     */
    public static final Object lock = new Object();
    /**
     * True while a module's database round is running; set back to false whenever that module's
     * retryCounts entry drops to zero.
     */
    public static final Map<String, Boolean> reportingMap = new ConcurrentHashMap<>();
    /**
     * Per-module skip flag: when true, the next round not triggered by count returns at once and
     * resets it to false; a network type change to 1 clears every entry.
     */
    public static final Map<String, Boolean> delayMap = new ConcurrentHashMap<>();
    /**
     * Outstanding upload count per module, raised once per uploadTraceList call and lowered by
     * clearTraceOP or clearTrace; reportingMap is released only at zero.
     */
    public static final Map<String, Integer> retryCounts = new HashMap<>();
    public static TraceReporter instance = null;
    public final Context context;
    /**
     * Every entity goes through setup here before it is stored or sent, and stored rows not yet
     * set up go through it again before upload.
     */
    public TraceChainTracker cache;

    /**
     * Registering as a listener is what makes onNetworkTypeChanged reach this instance.
     */
    public TraceReporter() {
        context = TrackerConfigImpl.getInstance().getContext();
        cache = new TraceChainTracker();
        NetworkListenerRegistry.addListener(this);
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops a second
     * instance when two threads pass the outer check together.
     */
    public static TraceReporter getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TraceReporter();
                }
            }
        }
        return instance;
    }


    @Override
    public void onNetworkTypeChanged(@NonNull Bundle bundle) {
        // Only type 1 clears the flags; any other type leaves pending skips in place.
        if (bundle.getInt("network_type") == 1) {
            synchronized (delayMap) {
                delayMap.clear();
            }
        }
    }

    /**
     * Save event data into local databases, in order to be uploaded later off line,
     * which could be reported when sdcard space is enough or net is valuable.
     *
     * @param tracedb trace event info.
     */
    public void saveTrace(TraceDbEntity tracedb) {
        // Memory is checked first, so an event rejected for space is never set up; drops are
        // reported with reason 1 for space and 2 for size.
        String module_id = tracedb.getModuleId();
        if (!ConfigManager.getInstance().checkAvailableMemory()) {
            LogUtil.e(TAG, "sdcard no enough space");
            PCConnUtil.eventReport(tracedb.getRid(), 3, "no left space");
            EventReporter
                    .getInstance()
                    .reportDrop(module_id, 1, tracedb.getEventId());
            return;
        }
        cache.setup(tracedb);
        LogUtil.i(TAG, "entity data size:" + tracedb.getSize());
        // The limit is inclusive: 20480 bytes is stored, 20481 is dropped and never reaches the
        // database.
        if (tracedb.getSize() > 20480L) {
            LogUtil.e(TAG, "params length limit 20k bytes, event is oversize " + tracedb.getEventId());
            PCConnUtil.eventReport(tracedb.getRid(), 3, "params length limit 20k bytes, event is oversize");
            EventReporter.getInstance().reportDrop(module_id, 2, tracedb.getEventId());
            return;
        }
        TraceDbHelper.getInstance().insert(tracedb);
    }

    /**
     * Parse an upload the event data in database.
     */
    public void uploadTraceFromDb(final String module_id, final boolean trigger_by_count) {
        LogHelper.logDebug("uploadTraceFromDb: " , module_id, TAG);
        // When the call does not come from the count trigger, a pending delay flag consumes this
        // call, so one round is skipped per flag.
        if (!trigger_by_count) {
            // A pending delay skips this round once.
            if ((Boolean) JsonUtil2.getOrDefault(delayMap, module_id, Boolean.FALSE)) {
                delayMap.put(module_id, false);
                return;
            }
        }
        ModuleConfig config = null;
        // The three early returns happen before the module is marked, so they need no release;
        // once the flag is set below, every return calls clearTrace or a batch is handed to
        // uploadTraceList, whose callbacks release it.
        synchronized (lock) {
            if ((Boolean) JsonUtil2.getOrDefault(reportingMap, module_id, Boolean.FALSE)) {
                LogUtil.i(TAG, module_id + " isReporting!");
                return;
            }

            if (!ConfigSwitch.isModuleEnabled(module_id)) {
                return;
            }

            config = ConfigManager.getInstance().getModuleConfig(module_id);
            if (config == null) {
                LogUtil.i(TAG, "report trace delay, config is null!");
                return;
            }

            reportingMap.put(module_id, true);
        }
        List<TraceDbEntity> db_list = TraceDbHelper.getInstance().queryByModule(module_id);
        if (db_list != null && db_list.size() > 0) {
            final List<TraceDbEntity> list = new ArrayList<>();
            final List<TraceDbEntity> trace_tmp_list = new ArrayList<>();
            // Filter pass: rows whose event config is missing or disabled, or whose network
            // condition fails (reported as detail 2), are skipped but stay in the database.
            for (int i = 0; i < db_list.size(); i++) {
                TraceDbEntity entity = db_list.get(i);
                String eventId = entity.getEventId();

                ModuleConfig.EventConfig eventConfig = config.getEventConfig(eventId);
                if (eventConfig == null || !eventConfig.isEnabled()) {
                    LogUtil.i(TAG, "event config is null or no enabled, eventId: " + eventId);
                    continue;
                }
                if (!ConfigSwitch.isNetMatch(context, module_id, eventId)) {
                    EventReporter.getInstance().reportDetail(module_id, 2);
                    continue;
                }
                trace_tmp_list.add(entity);
            }
            LogUtil.d(TAG, "trace db list size: " + db_list.size() + " trace tmp list size: " + trace_tmp_list.size());
            // No row survived the filter, so the module is released without any request.
            if (trace_tmp_list.size() == 0) {
                clearTrace(module_id);
                return;
            } else if (!trigger_by_count) {
                // Rounds not triggered by count need at least a tenth of the trigger size in
                // stored rows, counted before filtering: trigger size 50 gives (int)5.0 = 5, so 4
                // rows wait; trigger size 9 gives 0, so any row passes.
                if (db_list.size() < (int)(config.getSettings().getTriggerSize() * 0.1)) {
                    LogUtil.i(TAG, "get db list size smaller than 0.1 of trigger size!");
                    clearTrace(module_id);
                    return;
                }
            }

            // filled sums bytes of the current batch; sampleFlag and delayFlag turn true once any
            // row in the batch matches a sample type or is not realtime, and reset after each
            // send.
            int filled = 0;
            boolean sampleFlag = false;
            boolean delayFlag = false;
            VersionInfo curVersionInfo = null;
            VersionInfo lastVersionInfo = null;
            boolean versionNoSame = false;
            boolean uploaded = false;

            for (int i = 0; i < trace_tmp_list.size(); i++) {
                // Checked before each row; a power-save, screen-off or disallowed state ends the
                // round, leaving unsent rows stored while batches already sent keep their
                // callbacks.
                if (TrackerState.getInstance().isPowerSaveMode() || !TrackerState.getInstance().isScreenOn() || !TrackerState.getInstance().isEipAllowed()) {
                    LogUtil.i(TAG, "trace report break by power saving");
                    clearTrace(module_id);
                    return;
                }

                TraceDbEntity data = trace_tmp_list.get(i);
                try {
                    // Missing or unparseable version info becomes null, and a null version always
                    // joins the current batch.
                    String versionString = data.getVersionInfo();
                    curVersionInfo = versionString != null ? JsonUtil.json2versionInfo(versionString) : null;
                } catch (Exception e) {
                    LogUtil.e(TAG, "parse version info error " + e);
                    curVersionInfo = null;
                }
                // The first row with a version fixes the batch version; after a flush it is the
                // version of the row that caused the flush.
                if (lastVersionInfo == null) {
                    lastVersionInfo = curVersionInfo;
                }
                // A row with a different version is not added to this batch and is not sent in
                // this round; only versionNoSame is set, which forces a flush below.
                if (curVersionInfo == null || curVersionInfo.equals(lastVersionInfo)) {
                    if (!data.isSetup()) {
                        cache.setup(data);
                    }
                    list.add(data);

                    if (!sampleFlag) {
                        ModuleConfig.EventConfig eventConfig = config.getEventConfig(data.getEventId());
                        if (eventConfig != null) {
                            sampleFlag = ArrayUtil.contains(config.getSettings().getSampleTypes(), eventConfig.getSampleType());
                        }
                    }
                    if (!delayFlag) {
                        ModuleConfig.EventConfig eventConfig = config.getEventConfig(data.getEventId());
                        if (eventConfig != null) {
                            delayFlag = !eventConfig.isRealtime();
                        }
                    }

                    // A stored size of 0 falls back to the length of the entity's JSON form.
                    long dataSize = data.getSize();
                    if (dataSize == 0) {
                        dataSize = JsonUtil.traceDbEntity2json(data).length();
                    }
                    filled += dataSize;
                } else {
                    versionNoSame = true;
                }
                // Flush when the size limit is reached or a version differs; if every row had null
                // version, the module's current version info is used instead.
                if (ConfigSwitch.isSizeFull(filled) || versionNoSame) {
                    VersionInfo reportVersionInfo = null;
                    if(lastVersionInfo != null) {
                        reportVersionInfo = lastVersionInfo;
                    }else {
                        reportVersionInfo = CommonParams.getVersionInfo(module_id);
                    }
                    // A copy is sent because list is cleared and refilled right after, while the
                    // upload runs through its callback.
                    final List<TraceDbEntity> uploadList = new ArrayList<>(list);
                    LogUtil.i(TAG, "upload filled data count = :" + list.size());
                    uploadTraceList(module_id, config.getSettings().getDelayUrl(), uploadList, new VersionInfo(reportVersionInfo), sampleFlag, delayFlag);
                    uploaded = true;
                    sampleFlag = false;
                    delayFlag = false;
                    list.clear();
                    filled = 0;
                    lastVersionInfo = curVersionInfo;
                }
            }



            // Rows left after the loop that did not fill a batch are sent as a final one.
            if (list.size() > 0) {
                final VersionInfo reportVersionInfo;
                if (lastVersionInfo == null) {
                    lastVersionInfo = CommonParams.getVersionInfo(module_id);
                }
                reportVersionInfo = lastVersionInfo;
                final List<TraceDbEntity> uploadList = new ArrayList<>(list);
                LogUtil.i(TAG, "upload append data count: " + list.size());
                uploadTraceList(module_id, config.getSettings().getDelayUrl(), uploadList, new VersionInfo(reportVersionInfo), sampleFlag, delayFlag);
                list.clear();
                uploaded = true;
            }

            trace_tmp_list.clear();
            // Nothing was sent, so no callback will release the module; it is released here.
            if (!uploaded) {
                clearTrace(module_id);
            }
        } else {
            LogUtil.i(TAG, "get trace db list is empty!");
            // An empty database in a non-count round sets the skip flag, but only for a module
            // that already has an entry in delayMap.
            if (!trigger_by_count) {
                synchronized (delayMap) {
                    if (delayMap.get(module_id) != null) {
                        delayMap.put(module_id, true);
                    }
                }
            }
            clearTrace(module_id);
        }
    }


    /**
     * The counter is raised before sending so that the callback's decrement in clearTraceOP or
     * clearTrace balances it; on failure the rows are not deleted and remain for a later round.
     */
    public final void uploadTraceList(final String module_id, String upload_url, final List<TraceDbEntity> traceList, VersionInfo versionInfo, final boolean sampleFlag, final boolean delayFlag) {
        CounterUtil.increment(retryCounts, module_id);
        LogUtil.d(TAG, "reportTraceDataList");
        TraceUploader.reportSingleData(upload_url, module_id, traceList, versionInfo, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject dataJson) {
                String[] eventIds = new String[traceList.size()];
                for (int i = 0; i < traceList.size(); i++) {
                    eventIds[i] = traceList.get(i).getEventId();
                }
                LogUtil.i(TAG, "delay trace upload success");
                EventReporter.getInstance().reportUploaded(module_id, traceList.size(), eventIds);
                // Deletes exactly the rows of this batch and may start the next round.
                getInstance().clearTraceOP(module_id, traceList);
                applyConfigUpdate(dataJson, module_id);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtil.i(TAG, "delay trace upload fail " + errorMsg);
                clearTrace(module_id);
                reportFailure(module_id, errorCode, errorMsg);
            }
        }, sampleFlag, delayFlag);
    }
    /**
     * Report the event data.
     */
    public void reportTraceImmediately(final TraceDbEntity traceEntity) {
        // Setup runs before the size check; events that end up stored are set up here, and the
        // report-switch path sets them up again inside saveTrace.
        cache.setup(traceEntity);
        final String module_id = traceEntity.getModuleId();
        // Same inclusive 20480-byte limit as saveTrace, but reported to PCConnUtil with code 4
        // instead of 3.
        if (traceEntity.getSize() > 20480L) {
            LogUtil.e(TAG, "params length limit 20k bytes, event is oversize " + traceEntity.getEventId());
            PCConnUtil.eventReport(traceEntity.getRid(), 4, "params length limit 20k bytes, event is oversize");
            EventReporter.getInstance().reportDrop(module_id, 2, traceEntity.getEventId());
            return;
        }
        final ModuleConfig config = ConfigManager.getInstance().getModuleConfig(module_id);
        // With reporting switched off the event goes through saveTrace, so the memory and size
        // checks apply before it is stored.
        if (!ConfigSwitch.isReportEnabled(config)) {
            LogUtil.d(TAG, "module report switch close! immediate -> delay " + traceEntity.getEventId());
            getInstance().saveTrace(traceEntity);
            PCConnUtil.eventReport(traceEntity.getRid(), 1, "report switch close");
            return;
        }
        // Unlike saveTrace, this insert and the ones below skip the memory check.
        if (!ConfigSwitch.isNetMatch(context, module_id, traceEntity.getEventId())) {
            TraceDbHelper.getInstance().insert(traceEntity);
            PCConnUtil.eventReport(traceEntity.getRid(), 1, "net no match");
            EventReporter.getInstance().reportDetail(module_id, 2);
            return;
        }

        final List<TraceDbEntity> finalList = new ArrayList<>(1);
        finalList.add(traceEntity);
        if (config == null) {
            LogUtil.e(TAG, "trace imme event -> delay. config is null");
            PCConnUtil.eventReport(traceEntity.getRid(), 1, "config is null");
            TraceDbHelper.getInstance().insert(traceEntity);
            return;
        }
        // Power-save mode is not checked here, only screen state and the eip permission.
        if (!TrackerState.getInstance().isScreenOn() || !TrackerState.getInstance().isEipAllowed()) {
            LogUtil.i(TAG, "trace imm break by screen off or eip");
            PCConnUtil.eventReport(traceEntity.getRid(), 1, "screen off");
            TraceDbHelper.getInstance().insert(traceEntity);
            return;
        }
        // Both flags stay false when the event has no config.
        ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance().getEventConfig(module_id, traceEntity.getEventId());
        boolean sampleFlag = false;
        boolean delayFlag = false;

        if (eventConfig != null) {
            sampleFlag = ArrayUtil.contains(config.getSettings().getSampleTypes(), eventConfig.getSampleType());
        }
        if (eventConfig != null) {
            delayFlag = !eventConfig.isRealtime();
        }
        // The single event is sent to the immediate URL with the module's current version info;
        // this path does not touch reportingMap or retryCounts.
        String upload_url = config.getSettings().getImmediateUrl();
        VersionInfo versionInfo = CommonParams.getVersionInfo(module_id);
        TraceUploader.reportSingleData(upload_url, module_id, finalList, versionInfo, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject dataJson) {
                LogUtil.i(TAG, "immediate trace event upload success");
                PCConnUtil.eventReport(traceEntity.getRid(), 2, null);
                EventReporter.getInstance().reportUploaded(module_id, finalList.size(), new String[]{traceEntity.getEventId()});
                TrackerState.getInstance().onUploadSuccess(module_id);
                applyConfigUpdate(dataJson, module_id);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtil.i(TAG, "immediate trace event upload fail " + traceEntity.getEventId() + ", " + errorMsg);
                PCConnUtil.eventReport(traceEntity.getRid(), 1, "upload fail");
                // A failed immediate send is stored so a later database round can retry it.
                TraceDbHelper.getInstance().insert(traceEntity);
                reportFailure(module_id, errorCode, errorMsg);
            }
        }, sampleFlag, delayFlag);

    }

    /**
     * Releases the module when the list is null or empty, since nothing can be deleted.
     */
    private void clearTraceOP(String module_id, List<TraceDbEntity> traceList) {
        if (traceList == null || traceList.size() <= 0) {
            LogUtil.e(TAG, "has no trace event to delete");
            clearTrace(module_id);
            return;
        }
        // Uploaded rows are reported to PCConnUtil with code 2 before deletion.
        PCConnUtil.onSuccess(traceList, 2, null);

        boolean reported = false;
        if (traceList.size() == 0) {
            reported = false;
        } else if (traceList.size() == 1) {
            // One row is deleted by entity, several through the module-wide batch delete; reported
            // is true only when at least one row was deleted.
            reported = TraceDbHelper.getInstance().deleteEntity(traceList.get(0)) > 0;
        } else {
            reported = TraceDbHelper.getInstance().deleteEntities(module_id, traceList) > 0;
        }
        CounterUtil.decrement(retryCounts, module_id);
        if (CounterUtil.get(retryCounts, module_id) == 0) {
            reportingMap.put(module_id, false);
        }
        // Start the next upload only when entries were deleted and no upload is pending.
        if (reported && CounterUtil.get(retryCounts, module_id) == 0) {
            LogUtil.i(TAG, "uploadTrace");
            TraceDbHelper.getInstance().triggerUpload(module_id);
        }
    }

    /**
     * Ends the database upload state for the module, then lowers the counter and clears the
     * reporting flag when it reaches zero.
     */
    public final void clearTrace(final String module_id) {
        TraceDbHelper.getInstance().finishUpload(module_id);
        CounterUtil.decrement(retryCounts, module_id);
        if (CounterUtil.get(retryCounts, module_id) == 0) {
            reportingMap.put(module_id, false);
        }
    }

    // Maps an upload error code to a detail reason.
    public static void reportFailure(String module_id, int errorCode, String errorMsg) {
        // Codes 1, 5, 6, 7 and 300 map to details 1, 7, 8, 6 and 9; any other code maps to 5, and
        // code 6 is what TraceUploader uses for rejected parameters.
        switch (errorCode) {
            case 1:
                EventReporter.getInstance().reportDetail(module_id, 1);
                break;

            case 5:
                EventReporter.getInstance().reportDetail(module_id, 7);
                break;

            case 6:
                EventReporter.getInstance().reportDetail(module_id, 8);
                break;

            case 7:
                EventReporter.getInstance().reportDetail(module_id, 6);
                break;

            case 300:
                EventReporter.getInstance().reportDetail(module_id, 9);
                break;

            default:
                EventReporter.getInstance().reportDetail(module_id, 5);
                break;
        }

    }

    public static void applyConfigUpdate(JSONObject dataJson, String module_id) {
        // Absent fields default to 0 and are then ignored, because each update requires a positive
        // value.
        JSONObject data = dataJson.optJSONObject("data");
        if (data != null) {
            long cfgUpTime = data.optLong("cfgUpTime", 0);
            long ptime = data.optLong("ptime", 0);
            long ctime = data.optLong("ctime", 0);

            if (ptime > 0) {
                long tempPTime = ConfigManager.getInstance().getPTime(module_id);
                // A time is stored only when a value is already known and differs: stored 0 keeps
                // nothing, stored 100 with reply 120 saves 120, stored 120 with reply 120 saves
                // nothing.
                if (tempPTime != 0 && tempPTime != ptime) {
                    TimeStore.savePTime(module_id, ptime);
                }
            }

            if (ctime > 0) {
                long tempCTime = ConfigManager.getInstance().getCTime(module_id);
                if (tempCTime != 0 && tempCTime != ctime) {
                    TimeStore.saveCTime(module_id, ctime);
                }
            }

            // A reply cfgUpTime newer than the stored one triggers a config update, provided the
            // module's info is registered.
            if (cfgUpTime > ConfigManager.getInstance().getCfgUpTime(module_id)) {
                ModuleInfo module = ModuleIdManager.getModuleInfo(module_id);
                if (module != null) {
                    ConfigManager.getInstance().updateConfig(module, false);
                }
            }

        }
    }
}
