/*
 * Delays file-carrying events: saveEventFile writes an event's bytes to a file and inserts a
 * FileEvent row, and reportFileDataFromDB later reads a module's rows, filters them and uploads
 * them one by one through UploadHelper. One reused DelayedUploadListener receives each result
 * while the loop blocks on lock for up to 16 seconds, and its callbacks call notifyAll to release
 * it. Success deletes the file and row and forwards a SingleEvent with the returned uri; failure
 * raises the row's retryCount. reportingModules is a per-module busy flag cleared through
 * markModuleIdle, and networkChangedFlags can make one non-forced run skip.
 */
package upload;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evmerel.theme.download.LogHelper;
import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.FileUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigSwitch;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.TrackerState;

import entity.FileEvent;
import file.upload.FileDbTable;
import net.ixrino.NetworkListener;
import net.ixrino.NetworkListenerRegistry;
import vcode.storage.VCodePrefs;
import app.quality.EventReporter;
import util.JsonUtil2;
import util.PathHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 临时文件上报
 */
public final class EventFileUploader implements NetworkListener {

    public static final String tag = RuleUtil.genTag(EventFileUploader.class);

    /**
     * 上报临时文件时，锁定此类实例防止多次报同一 moduleId
     */
    public static final Map<String, Boolean> reportingModules = new ConcurrentHashMap<>();

    /**
     * 网络是否切换过
     */
    public static final Map<String, Boolean> networkChangedFlags = new ConcurrentHashMap<>();

    public final Context context;
    /**
     * Monitor shared by reportFileDataFromDB, which waits on it after each upload, and
     * DelayedUploadListener, which notifies it when a result arrives.
     */
    public final Object lock;

    public static EventFileUploader instance;

    public EventFileUploader() {
        context = TrackerConfigImpl.getInstance().getContext();
        lock = new Object();
        NetworkListenerRegistry.addListener(this);
    }

    /**
     * Lazily builds the shared instance, checking for null again inside the class lock; the
     * constructor also registers it as a network listener, so the first call subscribes to network
     * changes.
     */
    public static EventFileUploader getInstance() {
        if (instance == null) {
            synchronized (EventFileUploader.class) {
                if (instance == null) {
                    instance = new EventFileUploader();
                }
            }
        }
        return instance;
    }


    @Override
    public void onNetworkTypeChanged(@NonNull Bundle info) {
        // A network_type of 1 clears every module's flag, so no module has a pending skip
        // afterwards; other types leave the flags alone.
        if (info.getInt("network_type") == 1) {
            synchronized (networkChangedFlags) {
                networkChangedFlags.clear();
            }
        }
    }

    /**
     * 延迟处理的文件上报
     */
    public void saveEventFile(DataEvent event, boolean isRetry) {
        // When ConfigManager reports too little free storage, the event is reported with code 1
        // and dropped without any row.
        if (!ConfigManager.getInstance().checkAvailableMemory()) {
            // 空间不足
            LogUtil.e(EventFileUploader.tag, "sdcard no enough space");
            EventReporter.getInstance().reportError(event.getModuleId(),
                    1, event.getEventId());
            return;
        }

        String fileName = PathHelper.getFilePath(event.getModuleId(), event.getFileName());
        // copyFile returns an empty string on the failure paths it handles, which is how the check
        // below detects a lost payload.
        String saveResult = copyFile(event.getModuleId(), event.getData(), fileName,
                event.getEventId());

        if (TextUtils.isEmpty(saveResult)) {
            //copy失败或删除文件失败，丢失本地部分的数据上报
            LogUtil.e(tag, "onFileDelayEvent copy file fail.");
            return;
        }

        // insert
        FileEvent fileEvent = buildFileEvent(event, null, isRetry ? 1 : 0, fileName);
        FileDbTable.Holder.INSTANCE.insert(fileEvent);
    }

    /**
     * 读取待上报事件中的文件，读取完成后删除，并上报
     *
     * @param moduleId 模块id
     */
    public void reportFileDataFromDB(String moduleId, boolean force) {
        androidx.recyclerview.widget.a_2.r("reportFileDataFromDB moduleId: ", moduleId, tag);
        // 网络切换标记已置位时，复位标记并跳过本次上报
        if (!force
                && JsonUtil2.getOrDefault(networkChangedFlags, moduleId, false)) {
            // A set flag consumes one non-forced run: it is reset to false and the run returns
            // before the busy flag is touched, so the next call proceeds.
            networkChangedFlags.put(moduleId, false);
            return;
        }

        // A module already in an upload pass is left to that pass; this return comes before the
        // busy flag is set, so it must not call markModuleIdle.
        if (JsonUtil2.getOrDefault(reportingModules, moduleId, false)) {
            // 该模块已经在上报了
            LogUtil.i(tag, "reportFileDataFromDB db is busy");
            return;
        }
        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (!ConfigSwitch.isEnabled(moduleConfig)) {
            return;
        }

        // From here on every return has to go through markModuleIdle, or the module stays marked
        // busy and later calls stop at the busy check.
        reportingModules.put(moduleId, true);

        List<FileEvent> list = FileDbTable.Holder.INSTANCE.queryEntities(moduleId);
        // With no rows, a non-forced run marks the module's network flag true only when the module
        // already has an entry, so the next non-forced run skips once.
        if (list == null || list.isEmpty()) {
            LogUtil.d(tag, "doReportFileDataFromDB db is empty");
            if (!force) {
                synchronized (networkChangedFlags) {
                    if (networkChangedFlags.get(moduleId) != null) {
                        networkChangedFlags.put(moduleId, true);
                    }
                }
            }
            markModuleIdle(moduleId);
            return;
        }
        LogUtil.d(tag, "doReportFileDataFromDB list size: " + list.size());

        List<FileEvent> filterEvents = new ArrayList<>();
        // Rows whose event config is missing or disabled are skipped silently, and rows whose
        // switch is off are reported with code 2; both kinds stay in the table for a later run.
        for (FileEvent event : list) {
            String eventId = event.getEventId();
            ModuleConfig.EventConfig config =
                    ConfigManager.getInstance().getEventConfig(moduleId, eventId);
            if (config == null || !config.isEnabled()) {
                androidx.recyclerview.widget.a_2.r(
                        "event config is null or no enabled, eventId: ", eventId, tag);
                continue;
            }
            if (ConfigSwitch.isEnabled(context, moduleId, eventId)) {
                // 事件开关可用
                filterEvents.add(event);
            } else {
                EventReporter.getInstance()
                        .reportEvent(moduleId, 2);
            }
            // 不可用，保留等下次
        }

        if (filterEvents.size() == 0) {
            markModuleIdle(moduleId);
            return;
        }

        LogUtil.d(tag, "forceUpload: " + force);
        if (!force) {
            // Non-forced runs need at least 30% of the trigger size, truncated: a trigger size of
            // 10 needs 3 events, so 2 are held back, while a trigger size of 3 gives (int) 0.9 = 0
            // and never holds anything back.
            if (filterEvents.size()
                    < (int) (moduleConfig.getUploadConfig().getTriggerSize() * 0.3)) {
                //小于原数据上报的30%，直接返回
                LogUtil.i(tag, "get db list size smaller than 0.30 of trigger size!");
                markModuleIdle(moduleId);
                return;
            }
        }

        int maxRetry = moduleConfig.getUploadConfig().getMaxRetries();
        // Created for the first file that reaches upload and then reused, so one listener serves
        // the whole run.
        DelayedUploadListener cacheUploadListener = null;

        for (FileEvent fileEvent : filterEvents) {

            // Battery state is rechecked before every file, so a pass stops midway on power
            // saving, unplugging or low battery; the remaining rows wait for a later run.
            if (TrackerState.getInstance().isPowerSaving()
                    || !TrackerState.getInstance().isCharging()
                    || !TrackerState.getInstance().isBatteryEnough()) {
                LogUtil.i(tag, "file report break by power saving");
                markModuleIdle(moduleId);
                return;
            }

            String fileName = fileEvent.fileName;
            String filePath = PathHelper.getRootDir() + "/" + fileName;

            LogUtil.d(tag, "upload filePath = " + filePath);

            File file = new File(filePath);

            // A non-empty url means this row was already uploaded; only the local file is deleted
            // here and the row is not removed.
            if (!TextUtils.isEmpty(fileEvent.url)) {
                LogUtil.d(tag, "has upload before, delete file! " + filePath);
                FileUtil.deleteFile(file);
                continue;
            }

            if (!file.exists()) {
                //文件不存在，直接从数据库中删除 & app日志
                LogUtil.d(tag, "file no exists, filePath = " + filePath);
                EventReporter.getInstance().reportError(moduleId,
                        51, 1L, null);
                EventReporter.getInstance()
                        .reportError(moduleId, 5,
                                fileEvent.getEventId());
                FileDbTable.Holder.INSTANCE.deleteEntity(fileEvent);
                continue;
            }

            if (!file.canRead()) {
                //文件不可读，直接从数据库中删除 & app日志
                LogUtil.d(tag, "file can no read filePath = " + filePath);
                EventReporter.getInstance().reportError(moduleId,
                        52, 1L, null);
                EventReporter.getInstance()
                        .reportError(moduleId, 5,
                                fileEvent.getEventId());
                FileDbTable.Holder.INSTANCE.deleteEntity(fileEvent);
                continue;
            }

            // Rows are dropped once retryCount exceeds maxRetries: with maxRetries 3 a row is
            // uploaded at counts 0 to 3 and deleted when it reaches 4.
            if (fileEvent.retryCount > maxRetry) { // 到达重试次数
                LogUtil.i(tag, "file upload too many retries = " + fileEvent.retryCount);
                EventReporter.getInstance()
                        .reportError(moduleId,
                                6,
                                fileEvent.getEventId());
                FileUtil.deleteFile(file);
                FileDbTable.Holder.INSTANCE.deleteEntity(fileEvent);
                continue;
            }

            byte[] data = FileUtil.readFileData(file);
            // An unreadable file leaves the row and its retryCount unchanged, so the same row is
            // tried again on the next run.
            if (data == null) {
                //文件读取错误
                LogUtil.i(tag, "readFileData null, skip!");
                continue;
            }

            if (cacheUploadListener == null) {
                cacheUploadListener = new DelayedUploadListener(fileEvent);
            } else {
                // The callbacks act on whatever fileEvent holds when they run; the wait below
                // keeps uploads one at a time so each result lands on its own row.
                cacheUploadListener.fileEvent = fileEvent;
            }
            // 延迟上报，将实际文件名给服务端
            String getFileName;
            String act_fn = fileEvent.fileName;
            int m = 0;
            int s;
            char[] array = act_fn.toCharArray();
            // Keeps the part after the second underscore: for mod_evt_a.txt the loop stops at
            // index 7, s becomes 8 and the upload name is a.txt. With fewer than two underscores s
            // ends at length + 1, and an underscore in last place gives s equal to length; both
            // use the fixed fallback name.
            for (s = 0; s < array.length; s++) {
                if (array[s] == '_') {
                    m++;
                }
                if(m == 2) {
                    break;
                }
            }
            s++;
            if(s < act_fn.length()) {
                getFileName = act_fn.substring(s);
            } else {
                getFileName = "temp_get_name_error";
            }

            LogHelper.logConcat("getFileName = ", getFileName, PathHelper.TAG);
            UploadHelper.upload(moduleId, fileEvent.getEventId(), data,
                    getFileName, cacheUploadListener);

            try {
                // Waits up to 16000 ms for a callback's notifyAll; on timeout the loop moves on to
                // the next file.
                synchronized (lock) {
                    //最多等待 16 秒
                    lock.wait(16000L);
                }
            } catch (Exception e) {
                LogUtil.w(tag, "wait error " + e.getMessage());
            }
        }
        markModuleIdle(moduleId);
    }

    /**
     * Writes data under PathHelper's root as fileName and returns FileUtil.copyFile's result, or
     * an empty string if storage is short or an exception is caught; each exception type is
     * reported with its own code.
     */
    private String copyFile(String moduleId, byte[] data,
                            String fileName, String eventId) {

        String saveResult = "";
        ByteArrayInputStream input = null;
        try {
            // 距上次文件清理超过8个小时才执行清理
            if (Math.abs(VCodePrefs.prefs.getLong("file_clear_time", 0L) -
                    System.currentTimeMillis()) > 28800000L) {
                // Cleanup runs when the stored file_clear_time is more than 28,800,000 ms (8 ×
                // 3600 × 1000, eight hours) away in either direction, so a stored time in the
                // future also triggers it.
                PathHelper.deleteModuleFiles(moduleId);
            }
            if(!ConfigManager.getInstance().checkAvailableMemory()) {
                EventReporter.getInstance().reportError(moduleId,
                        1, eventId);
                LogUtil.e(PathHelper.TAG, "copyFile error no left space < 300M");
                return saveResult;
            }
            input = new ByteArrayInputStream(data);
            String rootDir = PathHelper.getRootDir();
            saveResult = FileUtil.copyFile(input, new File(rootDir), fileName);
        } catch (SecurityException e) {
            //错误单独放到日志中统计上报
            EventReporter.getInstance().reportError(moduleId,
                    5, eventId);
            LogUtil.e(PathHelper.TAG, "copyFile error " + e.getMessage());
        } catch (IOException e) {
            //错误单独放到日志中统计上报
            EventReporter.getInstance().reportError(moduleId,
                    53, 1L, null);
            LogUtil.e(PathHelper.TAG, "copyFile error " + e.getMessage());
        } catch (Exception e) {
            EventReporter.getInstance().reportError(moduleId,
                    100, eventId);
            LogUtil.e(PathHelper.TAG, "copyFile error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(input);
        }
        androidx.recyclerview.widget.a_2.r("copyFile saveResult = ", saveResult, PathHelper.TAG);
        return saveResult;
    }

    public final void markModuleIdle(String moduleId) {
        // Stores false instead of removing the entry; the busy check in reportFileDataFromDB then
        // lets the module's next pass run.
        reportingModules.put(moduleId, false);
    }

    public final FileEvent buildFileEvent(@NonNull DataEvent event, String uri,
                                            int retryCount, String fileName) {

        FileEvent fileEvent = TextUtils.isEmpty(event.getRid())
                ? new FileEvent() : new FileEvent(event.getRid());
        fileEvent.setModuleId(event.getModuleId());
        fileEvent.fileName = fileName;
        fileEvent.setEventId(event.getEventId());
        fileEvent.setEventTime(event.getStartTime());
        fileEvent.url = uri;
        fileEvent.retryCount = retryCount;
        Map<String, String> params = event.getParams();
        // fileEvent.params refers to the map getParams returned, so the puts in reportSingleEvent
        // go into that same map.
        fileEvent.params = params;

        ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance()
                .getEventConfig(event.getModuleId(), event.getEventId());
        int delaySeconds = 0;

        // A _vcode_regular_report param supplies a delay; a non-numeric value falls back to 0.
        if (params != null && params.containsKey("_vcode_regular_report")) {
            String delayTimeUser = params.get("_vcode_regular_report");
            try {
                delaySeconds = Integer.parseInt(delayTimeUser);
            } catch (NumberFormatException e) {
                delaySeconds = 0;
                LogUtil.e(tag, "parse delay time error!");
            }
        }

        // A positive regularReportDelay from the event config overrides the param value.
        if (eventConfig != null && eventConfig.getRegularReportDelay() > 0) {
            delaySeconds = eventConfig.getRegularReportDelay();
        }

        // Clamped to 0..12: a value of 30 becomes 12 and -5 becomes 0.
        if (delaySeconds < 0) {
            delaySeconds = 0;
        } else if (delaySeconds > 12) {
            delaySeconds = 12;
        }

        // Treats the clamped value as hours (× 3600 × 1000) and draws a random millisecond offset
        // below it: a delay of 2 gives nextInt(7,200,000), at most 7,199,999, and the top value 12
        // gives 43,200,000, which still fits in an int. A delay of 0 skips the draw, since nextInt
        // needs a positive bound.
        if (delaySeconds > 0) {
            Random random = new Random();
            delaySeconds = random.nextInt(delaySeconds * 3600 * 1000);
        }

        LogUtil.d(tag, "set " + event.getEventId() + " delay " + delaySeconds);

        fileEvent.setDelayTime(delaySeconds);
        return fileEvent;
    }

    /**
     * 延迟上报监听器
     */
    public class DelayedUploadListener implements UploadCallback {

        public FileEvent fileEvent;

        public DelayedUploadListener(FileEvent fileEvent) {
            this.fileEvent = fileEvent;
        }

        @Override
        public void onFailure(int code) {
            LogUtil.i(tag, "delay file upload fail error code = " + code);
            // Counts the failure on the row and saves it, so the retry limit check in
            // reportFileDataFromDB sees the new count on a later run.
            try {
                // update
                fileEvent.retryCount++;
                PCConnUtil.eventReport(fileEvent.getRid(), 1, "upload fail");
                FileDbTable.Holder.INSTANCE.updateEntity(fileEvent);
                // app 日志上报
                EventReporter.getInstance().reportEvent(fileEvent.getModuleId(),
                        1);
            } finally {
                // notifyAll sits in finally so the waiting upload loop is released even when the
                // row update or reporting throws.
                try {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                } catch (Exception e) {
                    LogUtil.w(tag, "notify error " + e.getMessage());
                }
            }
        }

        @Override
        public void onSuccess(String uri) {
            LogUtil.i(tag, "delay file upload success ");

            try {
                // Rechecks the uri; an invalid one is handled like a failure, counting a retry on
                // the row, and the finally block still wakes the loop.
                if (!RuleUtil.isLegalFileUri(uri)) {
                    LogUtil.e(tag, "onUpload response uri invalid " + uri);
                    fileEvent.retryCount++;
                    FileDbTable.Holder.INSTANCE.updateEntity(fileEvent);
                    // app 日志上报
                    EventReporter.getInstance().reportEvent(fileEvent.getModuleId(),
                            1);
                    return;
                }
                fileEvent.url = uri;
                PCConnUtil.eventReport(fileEvent.getRid(), 2, null);
                deleteUploadedFile(EventFileUploader.this, fileEvent.getModuleId(), fileEvent);
            } finally {
                try {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                } catch (Exception e) {
                    LogUtil.w(tag, "notify error " + e.getMessage());
                }

            }
        }
    }

    /**
     * The file goes first, then the SingleEvent is sent from the FileEvent with its id and url,
     * and the row is deleted only after that.
     */
    public static void deleteUploadedFile(EventFileUploader uploader, String moduleId,
                                           FileEvent event) {
        String fileName = event.fileName;
        String filePath = PathHelper.getRootDir() + "/" + fileName;
        LogUtil.d(EventFileUploader.tag, "deleteFile filePath = " + filePath);
        FileUtil.deleteFile(new File(filePath));
        // app日志上报
        EventReporter.getInstance().reportEvents(moduleId,
                1, new String[]{event.getEventId()});
        uploader.reportSingleEvent(event);
        FileDbTable.Holder.INSTANCE.deleteEntity(event);
    }

    public final void reportSingleEvent(FileEvent fileEvent) {
        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.d(tag, "report single id = " + fileEvent.getId()
                    + ", uri = " + fileEvent.url);
        }
        // Row id and url ride along in params as __vcode_fid and uriId; a null params map is
        // replaced by a fresh HashMap used only for this event.
        Map<String, String> params = fileEvent.params;
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("__vcode_fid", String.valueOf(fileEvent.getId()));
        params.put("uriId", fileEvent.url);

        SingleEvent event = new SingleEvent(
                fileEvent.getModuleId(), fileEvent.getEventId(), fileEvent.getEventTime(), 0L,
                params);
        event.setRid(fileEvent.getRid());
        TrackerImpl.getInstance().onSingleEvent(event);
    }

}
