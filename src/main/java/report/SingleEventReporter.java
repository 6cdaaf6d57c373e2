/*
 * Stores single tracking events and uploads them, either at once or in batches read back from the
 * per-module database. enqueueSingleEvent desensitises an event, builds a record through
 * SingleEventBuilder and inserts it. reportSingleEventImmediate sends one record, and falls back
 * to enqueueing when any condition is unmet or the upload fails. reportSingleDataFromDb marks the
 * module busy, filters stored records, groups them by version and size, and passes each group to
 * uploadSingleDataList, whose callbacks either delete the sent rows or call finishSingleReport.
 * The static maps shared by these paths hold per-module busy flags, pending upload counts and a
 * flag that skips one unforced report.
 */
package report;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigSwitch;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleEventDispatcher;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.desen.DesenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.ixrino.NetworkListener;
import net.ixrino.NetworkListenerRegistry;
import net.lorrivan.ResponseCallback;

import util.ArrayUtil;
import common.CommonParams;
import util.JsonUtil2;
import common.PendingCountHelper;
import common.PierceParamsProvider;

import org.json.JSONObject;

import app.quality.EventReporter;

import store.SingleEventDb;
import entity.SingleEventEntity;

public final class SingleEventReporter implements NetworkListener {
    public static final String LOG_TAG = RuleUtil.genTag(SingleEventReporter.class);
    public static SingleEventReporter instance;
    public static final Object LOCK = new Object();
    /**
     * Per-module flag set while a database report is running. It is set under LOCK and cleared
     * when the module's pending count drops to 0, so a second report for the same module returns
     * early until then.
     */
    public static final Map<String, Boolean> dbBusyFlags = new ConcurrentHashMap<>();
    /**
     * Number of uploads started by uploadSingleDataList for each module that have not yet ended in
     * success or failure, kept through PendingCountHelper.
     */
    public static final Map<String, Integer> pendingCounts = new HashMap<>();
    /**
     * When this flag is true, the next unforced reportSingleDataFromDb call clears it and returns
     * without reading the database. An empty unforced read sets it only for modules that already
     * have an entry, and a network-type change with value 1 clears the whole map.
     */
    public static final Map<String, Boolean> networkBlockedFlags = new ConcurrentHashMap<>();
    public final Context context = TrackerConfigImpl.getInstance().getContext();

    public SingleEventReporter() {
        NetworkListenerRegistry.addListener(this);
    }

    /**
     * Creates the instance lazily, with a second check inside LOCK, so concurrent first calls
     * build only one reporter and register only one network listener.
     */
    public static SingleEventReporter getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SingleEventReporter();
                }
            }
        }
        return instance;
    }

    @Override
    public void onNetworkTypeChanged(@NonNull Bundle bundle) {
        int pre = bundle.getInt("network_type");

        if (pre == 1) {
            synchronized (networkBlockedFlags) {
                networkBlockedFlags.clear();
            }
        }
    }

    /**
     * 事件入库操作，单条
     *
     * @param event 单条埋点信息
     */
    public void enqueueSingleEvent(SingleEvent event) {
        String moduleId = event.getModuleId();

        // When storage is short the event is dropped, not queued: error 1 is reported and the
        // event's rid is marked.
        if (!ConfigManager.getInstance().checkAvailableMemory()) {
            LogUtil.e(LOG_TAG, "sdcard no enough space");
            EventReporter.getInstance().reportError(moduleId, 1, event.getEventId());
            PCConnUtil.eventReport(event.getRid(), 3, "no left space");
            return;
        }
        // Desensitisation runs before the record is built, so the serialised JSON reflects
        // whatever it changes on the event.
        DesenManager.getInstance().deSensitization(event);

        SingleEventEntity eventRecord = SingleEventBuilder.buildEventRecord(event);

        if (eventRecord == null) {
            PCConnUtil.eventReport(event.getRid(), 3, "event null");
            return;
        }

        PierceParamsProvider.fillPierceParams(event.getParams(), eventRecord);

        SingleEventDb.Holder.INSTANCE.insert(eventRecord);
    }

    /**
     * 上传DB中存储的单条埋点事件
     *
     * @param moduleId moduleId
     * @param force    是否强制上报
     */
    public void reportSingleDataFromDb(final String moduleId, boolean force) {
        LogUtil.i(LOG_TAG, "reportSingleDataFromDB moduleId: " + moduleId);

        // An unforced call that finds the blocked flag set consumes the flag and does nothing
        // else, so one unforced report is skipped each time the flag is set.
        if (!force && JsonUtil2.getOrDefault(networkBlockedFlags, moduleId, false)) {
            networkBlockedFlags.put(moduleId, false);
            return;
        }

        ModuleConfig moduleConfig;
        // The busy check, the report switch check and setting the flag all happen under LOCK, so
        // two threads cannot both start a report for one module. When the switch is off, the flag
        // is left unset.
        synchronized (LOCK) {
            if (JsonUtil2.getOrDefault(dbBusyFlags, moduleId, false)) {
                LogUtil.i(LOG_TAG, "reportSingleDataFromDB: db is busy");
                return;
            }

            moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
            if (!ConfigSwitch.isReportEnabled(moduleConfig)) {
                return;
            }

            dbBusyFlags.put(moduleId, true);
        }

        // The records are read outside the lock. From here, every exit path reaches either
        // finishSingleReport or an upload whose callback clears the busy flag; a new exit path
        // without one would leave the module busy.
        List<SingleEventEntity> list = SingleEventDb.Holder.INSTANCE.queryEvents(moduleId);
        if (list != null && list.size() > 0) {

            List<SingleEventEntity> fltredList = new ArrayList<>();
            // 过滤网络不满足上报事件，避免wifi条件事件时走4G上报
            for (int i = 0; i < list.size(); i++) {
                SingleEventEntity singleDataEntity = list.get(i);
                String eventId = singleDataEntity.getEventId();
                ModuleConfig.EventConfig eventConfig = moduleConfig.getEventConfig(eventId);
                if (eventConfig == null) {
                    continue;
                }

                if (!eventConfig.isReportEnabled()) {
                    continue;
                }

                if (!ConfigSwitch.isNetworkMatched(context, moduleId, eventId)) {
                    EventReporter.getInstance().reportError(moduleId, 2);
                    continue;
                }

                fltredList.add(singleDataEntity);
            }

            LogUtil.d(LOG_TAG, "single db list size: " + list.size() + " tmp list size: " + fltredList.size());
            if (fltredList.size() == 0) {
                finishSingleReport(moduleId);
                return;
            }

            if (!force) {
                // The threshold uses the unfiltered count. With a trigger size of 50,
                // (int)(50*0.1) is 5, so 4 stored records end the pass without an upload unless
                // the call is forced.
                if (list.size() < (int) (moduleConfig.getBaseConfig().getTriggerSize() * 0.1)) {
                    LogUtil.i(LOG_TAG, "get db list size smaller than 0.1 of trigger size!");

                    finishSingleReport(moduleId);
                    return;
                }
            }

            // Batch state: records collect in uploadList while their stored version matches
            // versionInfo. containWifi and constomizedUpload become true once any record in the
            // batch needs them, and are passed as the upload's wifi and polite flags.
            int totalLen = 0;
            boolean needUpload = false;
            boolean hasUploaded = false;
            List<SingleEventEntity> uploadList = new ArrayList<>();
            boolean containWifi = false;
            boolean constomizedUpload = false;
            VersionInfo versionInfo = CommonParams.getVersionInfo(moduleId);

            for (int j = 0; j < fltredList.size(); j++) {
                // Checked before each record. Power saving, screen off or a disallowed state ends
                // the pass, but batches already passed to uploadSingleDataList are not cancelled.
                if (ModuleEventDispatcher.getInstance().isPowerSaving()
                        || !ModuleEventDispatcher.getInstance().isScreenOn()
                        || !ModuleEventDispatcher.getInstance().isEipAllowed()
                ) {
                    LogUtil.i(LOG_TAG, "sigle report break by power saving or eip");
                    finishSingleReport(moduleId);
                    return;
                }

                SingleEventEntity entity = fltredList.get(j);
                VersionInfo entityVersionInfo = null;

                try {
                    if (entity.versionJson != null) {
                        entityVersionInfo = JsonUtil.json2versionInfo(entity.versionJson);
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "parse version info error " + e);
                }

                // When the module has no cached version, the first parsable record version becomes
                // the batch version.
                if (versionInfo == null) {
                    versionInfo = entityVersionInfo;
                }

                // A record whose version differs is held back: it triggers a flush of the current
                // batch and then starts the next one, so each upload carries one version. Records
                // with a missing or unparsable version always join the current batch.
                if (entityVersionInfo != null && !entityVersionInfo.equals(versionInfo)) {
                    needUpload = true;
                } else {
                    uploadList.add(entity);

                    if (!containWifi) {
                        ModuleConfig.EventConfig eventConfig = moduleConfig.getEventConfig(entity.getEventId());
                        if (eventConfig != null) {
                            containWifi = ArrayUtil.contains(moduleConfig.getBaseConfig().getWifiTypes(), eventConfig.getType());
                        }
                    }

                    if (!constomizedUpload) {
                        ModuleConfig.EventConfig eventConfig = moduleConfig.getEventConfig(entity.getEventId());
                        if (eventConfig != null) {
                            constomizedUpload = !eventConfig.isPoliteExempt();
                        }
                    }

                    // Falls back to the encoded length of eventData when dataLength is 0.
                    totalLen += (entity.dataLength != 0 ? entity.dataLength : entity.eventData.getBytes().length);
                }

                // Flushes when isSizeReached accepts the total, or on a version change. In the
                // size case the current record is already in the sent batch; in the version case
                // it is added to the emptied list after sending. A copy is sent because uploadList
                // is cleared right after.
                if (ConfigSwitch.isSizeReached(totalLen) || needUpload) {
                    if (versionInfo == null) {
                        versionInfo = CommonParams.getVersionInfo(moduleId);
                    }

                    List<SingleEventEntity> finalUploadList = new ArrayList<>(uploadList);
                    LogUtil.i(LOG_TAG, "upload filled data count = :" + uploadList.size());
                    uploadSingleDataList(
                            moduleId, moduleConfig.getBaseConfig().getDelayUrl(), finalUploadList,
                            new VersionInfo(versionInfo),
                            containWifi, constomizedUpload
                    );

                    uploadList.clear();

                    if (needUpload) {
                        uploadList.add(entity);
                    }
                    containWifi = false;
                    constomizedUpload = false;
                    needUpload = false;
                    totalLen = 0;
                    hasUploaded = true;
                    // The next batch takes the record's own version. If that is null, it is
                    // refilled from the module cache at the next flush.
                    versionInfo = entityVersionInfo;
                }
            } // end of for

            // Any remainder is sent as a last batch, with the same version fallback.
            if (uploadList.size() > 0) {
                if (versionInfo == null) {
                    versionInfo = CommonParams.getVersionInfo(moduleId);
                }

                List<SingleEventEntity> appendList = new ArrayList<>(uploadList);
                LogUtil.i(LOG_TAG, "upload append data count: " + uploadList.size());
                uploadSingleDataList(
                        moduleId, moduleConfig.getBaseConfig().getDelayUrl(), appendList,
                        new VersionInfo(versionInfo),
                        containWifi, constomizedUpload
                );

                uploadList.clear();

                hasUploaded = true;
            }

            fltredList.clear();
            // Without any upload no callback will run, so the busy flag is released here.
            if (!hasUploaded) {
                finishSingleReport(moduleId);
            }
        } else {
            LogUtil.i(LOG_TAG, "get single db list is empty!");
            if (!force) {
                synchronized (networkBlockedFlags) {
                    // Sets the flag only for modules already present in the map, for example one
                    // whose flag was consumed at the start of an earlier call.
                    boolean reported = networkBlockedFlags.get(moduleId) != null;

                    if (reported) {
                        networkBlockedFlags.put(moduleId, true);
                    }
                }
            }

            finishSingleReport(moduleId);
        } // end of else
    }

    /**
     * 单条立即上报
     *
     * @param event 单条埋点事件
     */
    public void reportSingleEventImmediate(SingleEvent event) {
        final String moduleId = event.getModuleId();

        // Each unmet condition below stores the event through enqueueSingleEvent for a later
        // database report and marks its rid with 1.
        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (moduleConfig == null) {
            LogUtil.e(LOG_TAG, "single imme -> delay. config is null " + event.getEventId());
            getInstance().enqueueSingleEvent(event);

            PCConnUtil.eventReport(event.getRid(), 1, "module config null");
            return;
        }

        ModuleConfig.EventConfig eventConfig = moduleConfig.getEventConfig(event.getEventId());
        if (eventConfig == null) {
            LogUtil.d(LOG_TAG, "single event config null! immediate -> delay " + event.getEventId());
            getInstance().enqueueSingleEvent(event);
            PCConnUtil.eventReport(event.getRid(), 1, "event config null");
            return;
        }

        LogUtil.d(LOG_TAG, "onSingleImmediateEvent moduleId:" + moduleId + "eventID : " + event.getEventId() + " netType: " + eventConfig.getNetType());

        if (!ConfigSwitch.isReportEnabled(moduleConfig)) {
            LogUtil.d(LOG_TAG, "module report switch close! immediate -> delay " + event.getEventId());
            getInstance().enqueueSingleEvent(event);
            PCConnUtil.eventReport(event.getRid(), 1, "report switch close");
            return;
        }

        if (!ConfigSwitch.isNetworkMatched(context, moduleId, event.getEventId())) {
            LogUtil.d(LOG_TAG, "event network not match! immediate -> delay " + event.getEventId());
            getInstance().enqueueSingleEvent(event);
            PCConnUtil.eventReport(event.getRid(), 1, "net no match");
            EventReporter.getInstance().reportError(moduleId, 2);
            return;
        }

        // Desensitisation and record building come only after the config and network checks. The
        // fallbacks above therefore enqueue the raw event, which enqueueSingleEvent desensitises
        // itself.
        DesenManager.getInstance().deSensitization(event);

        final SingleEventEntity eventRecord = SingleEventBuilder.buildEventRecord(event);
        if (eventRecord == null) {
            PCConnUtil.eventReport(event.getRid(), 3, "event is null");
            return;
        }

        // Unlike the database path, this path does not check power saving. Screen off or a
        // disallowed state sends the event to storage instead.
        if (
                !(ModuleEventDispatcher.getInstance().isScreenOn()
                        && ModuleEventDispatcher.getInstance().isEipAllowed())
        ) {
            LogUtil.i(LOG_TAG, "single imm break by screen off or eip");
            getInstance().enqueueSingleEvent(event);
            PCConnUtil.eventReport(event.getRid(), 1, "screen off");
            return;
        }

        // The wifi flag is true when the event type is one of the module's wifi types; the polite
        // flag is true unless the event is polite-exempt.
        boolean wifiFlag = ArrayUtil.contains(moduleConfig.getBaseConfig().getWifiTypes(), eventConfig.getType());
        boolean politeFlag = !eventConfig.isPoliteExempt();

        List<SingleEventEntity> list = new ArrayList<>(1);
        list.add(eventRecord);
        // Immediate uploads go to the immediate URL with the module's current version and leave
        // pendingCounts and the busy flag unchanged. On failure the original event is enqueued
        // again.
        SingleEventBuilder.sendSingleDataList(
                moduleId, list, moduleConfig.getBaseConfig().getImmediateUrl(),
                CommonParams.getVersionInfo(moduleId), new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        JSONObject jsonData = (JSONObject) data;

                        LogUtil.i(LOG_TAG, "immediate single upload success");
                        PCConnUtil.eventReport(event.getRid(), 2, null);
                        EventReporter.getInstance().reportUploaded(moduleId, 1, new String[]{eventRecord.getEventId()});

                        ModuleEventDispatcher.getInstance().onImmediateReported(moduleId);

                        updateConfigFromResponse(jsonData, moduleId);
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        LogUtil.i(LOG_TAG, "imme single upload fail immediate -> delay " + event.getEventId() + ", " + errMsg);
                        PCConnUtil.eventReport(event.getRid(), 1, "upload fail");
                        getInstance().enqueueSingleEvent(event);

                        reportErrorCode(moduleId, code);
                    }
                }, wifiFlag, politeFlag);
    }

    public final void uploadSingleDataList(
            final String moduleId, String url,
            final List<SingleEventEntity> entities, VersionInfo versionInfo,
            boolean constrainsWifi, boolean respectPolite
    ) {
        // The count is raised before sending, so it reaches 0, and the busy flag clears, only
        // after the last batch of a pass succeeds or fails. An illegal-params failure decrements
        // it again through onFailure.
        PendingCountHelper.increment(pendingCounts, moduleId);
        LogUtil.d(LOG_TAG, "reportSingleDataList");
        SingleEventBuilder.sendSingleDataList(
                moduleId, entities, url,
                versionInfo, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        JSONObject jsonData = (JSONObject) data;
                        String[] eventIds = new String[entities.size()];

                        for (int i = 0; i < entities.size(); i++) {
                            eventIds[i] = entities.get(i).getEventId();
                        }

                        LogUtil.i(LOG_TAG, "delay single upload success");

                        EventReporter.getInstance().reportUploaded(moduleId, entities.size(), eventIds);

                        SingleEventReporter.getInstance().handlerSingleReportSuccess(entities, moduleId);

                        SingleEventReporter.updateConfigFromResponse(jsonData, moduleId);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.i(LOG_TAG, "delay single upload fail " + msg);
                        reportErrorCode(moduleId, code);
                        SingleEventReporter.getInstance().finishSingleReport(moduleId);
                    }
                },
                constrainsWifi, respectPolite);
    }

    /**
     * Maps upload failure codes to error kinds for EventReporter: 1→1, 300→9, 5→7, 6→8, 7→6,
     * anything else →5. The illegal-params code 6 from sendSingleDataList is therefore reported as
     * 8.
     */
    public static void reportErrorCode(String moduleId, int errorCode) {
        switch (errorCode) {
            case 1:
                EventReporter.getInstance().reportError(moduleId, 1);
                break;
            case 300:
                EventReporter.getInstance().reportError(moduleId, 9);
                break;
            case 5:
                EventReporter.getInstance().reportError(moduleId, 7);
                break;
            case 6:
                EventReporter.getInstance().reportError(moduleId, 8);
                break;
            case 7:
                EventReporter.getInstance().reportError(moduleId, 6);
                break;
            default:
                EventReporter.getInstance().reportError(moduleId, 5);
                break;
        }
    }

    /**
     * Deletes the sent records, as a single row for one record or by module for several, then
     * lowers the pending count. When the count reaches 0 the busy flag is cleared, and if rows
     * were deleted, uploadSingle is called on the database.
     */
    private void handlerSingleReportSuccess(List<SingleEventEntity> list, String moduleId) {
        if (list != null && list.size() > 0) {
            boolean isTmpUpload = false;
            int uploadCount = list.size();
            PCConnUtil.onSuccess(list, 2, null);

            if (uploadCount != 0) {
                if (uploadCount == 1) {
                    isTmpUpload = SingleEventDb.Holder.INSTANCE.deleteEvent(list.get(0)) > 0;
                } else {
                    isTmpUpload = SingleEventDb.Holder.INSTANCE.deleteEvents(moduleId, list) > 0;
                }
            }

            PendingCountHelper.decrement(pendingCounts, moduleId);
            if (PendingCountHelper.getCount(pendingCounts, moduleId) == 0) {
                dbBusyFlags.put(moduleId, false);
            }

            if (isTmpUpload && PendingCountHelper.getCount(pendingCounts, moduleId) == 0) {
                LogUtil.i(LOG_TAG, "uploadSingle");
                SingleEventDb.Holder.INSTANCE.uploadSingle(moduleId);
            }
        } else {
            LogUtil.e(LOG_TAG, "has no single event to delete");
            finishSingleReport(moduleId);
        }
    }

    /**
     * 更新配置表
     *
     * @param jsonResult 包含配置信息的JSON
     * @param moduleId   模块ID
     */
    public static void updateConfigFromResponse(JSONObject jsonResult, String moduleId) {
        // Responses without a data object leave the config untouched; a missing field reads as 0.
        JSONObject data = jsonResult.optJSONObject("data");
        if (data == null) {
            return;
        }

        long frt = data.optLong("cfgUpTime", 0);
        long ptime = data.optLong("ptime", 0);
        long ctime = data.optLong("ctime", 0);

        // ptime is stored, and its check time renewed, when none is stored yet, when it differs,
        // or when the last check is over 60,000 ms old. An equal value seen within a minute is
        // skipped. ctime below follows the same rule.
        if (ptime > 0) {
            long last_ptime = ConfigManager.getInstance().getPtime(moduleId);
            long ptime_tag = ConfigManager.getInstance().getPtimeCheckTime(moduleId);
            long curr_time = System.currentTimeMillis();

            if (last_ptime == 0 || last_ptime != ptime || curr_time - ptime_tag > 60 * 1000) {
                ConfigManager.getInstance().setPtime(moduleId, ptime);
                ConfigManager.getInstance().updatePtimeCheckTime(moduleId);
            }
        }

        if (ctime > 0) {
            long last_ctime = ConfigManager.getInstance().getCtime(moduleId);
            long ctime_tag = ConfigManager.getInstance().getCtimeCheckTime(moduleId);
            long curr_time = System.currentTimeMillis();

            if (last_ctime == 0 || last_ctime != ctime || curr_time - ctime_tag > 60 * 1000) {
                ConfigManager.getInstance().setCtime(moduleId, ctime);
                ConfigManager.getInstance().updateCtimeCheckTime(moduleId);
            }
        }

        // A cfgUpTime newer than the stored update time triggers a module config refresh, which is
        // skipped when the module has no ModuleInfo.
        if (frt > ConfigManager.getInstance().getConfigUpdateTime(moduleId)) {
            ModuleInfo moduleInfo = ModuleIdManager.getModuleInfo(moduleId);
            if (moduleInfo == null) {
                return;
            }

            ConfigManager.getInstance().updateModuleConfig(moduleInfo, false);
        }
    }

    /**
     * Called on paths that end a pass without a success callback, including upload failures. It
     * ends the database report, lowers the pending count and clears the busy flag once the count
     * is 0.
     */
    public final void finishSingleReport(String moduleId) {
        SingleEventDb.Holder.INSTANCE.endReport(moduleId);
        PendingCountHelper.decrement(pendingCounts, moduleId);
        if (PendingCountHelper.getCount(pendingCounts, moduleId) == 0) {
            dbBusyFlags.put(moduleId, false);
        }
    }
}
