/*
 * Turns a SingleEvent into a SingleEventEntity for storage and hands batches of such records to
 * SingleEventUploader. buildEventRecord serialises the event's fields to a JSON string and adds
 * the SIM, the network subtype, the byte length, the event's network limit, the module's cached
 * version JSON and a randomised report delay. sendSingleDataList checks its arguments before it
 * starts an upload, and reports illegal input through the callback instead.
 */
package report;

import android.text.TextUtils;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.DeviceUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.db.interf.VersionInfo;

import java.util.List;
import java.util.Map;
import java.util.Random;

import common.CommonParams;
import util.JsonUtil2;

import net.lorrivan.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.quality.EventReporter;

import entity.SingleEventEntity;

/**
 * 构建单条单条埋点上报序列化
 *
 */
public class SingleEventBuilder {
    public static final String LOG_TAG = RuleUtil.genTag(SingleEventBuilder.class);

    /**
     * Returns null after reporting error 100 for the module when the event cannot be serialised;
     * SingleEventReporter stops handling the event on null.
     */
    public static SingleEventEntity buildEventRecord(SingleEvent event) {
        SingleEventEntity recordEntity;

        if (TextUtils.isEmpty(event.getRid())) {
            recordEntity = new SingleEventEntity();
        } else {
            recordEntity = new SingleEventEntity(event.getRid());
        }

        recordEntity.setModuleId(event.getModuleId());
        recordEntity.setEventId(event.getEventId());
        recordEntity.eventTime = System.currentTimeMillis();

        final JSONObject object = new JSONObject();
        String eventData = null;

        try {
            object.put("mModuleId", event.getModuleId());
            object.put("mEventId", event.getEventId());
            object.put("mStartTime", event.getStartTime());
            object.put("mDuration", event.getDuration());
            object.put("mParams", JsonUtil2.toJson(event.getAllParams()));
            object.put("mRid", event.getRid());
            eventData = object.toString();
        } catch (JSONException e) {
        }

        // eventData stays null only if a put threw JSONException, because the catch block is
        // empty.
        if (eventData == null) {
            EventReporter.getInstance().reportError(event.getModuleId(), 100, recordEntity.getEventId());
            return null;
        }

        recordEntity.eventData = eventData;
        recordEntity.mainSim = DeviceUtil.getMainSim(TrackerConfigImpl.getInstance().getContext());
        recordEntity.netSubType = String.valueOf(NetworkUtils.getNetWorkSubType());
        // Length is counted in bytes of the default charset, not characters; the reporter later
        // sums it to decide when a batch is full.
        recordEntity.dataLength = eventData.getBytes().length;

        ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance().getEventConfig(recordEntity.getModuleId(), recordEntity.getEventId());
        // Events with no config get a network limit of 1.
        if (eventConfig == null) {
            recordEntity.netLimit = 1;
        } else {
            recordEntity.netLimit = eventConfig.getNetLimit();
        }

        String moduleId = event.getModuleId();
        // Version info is loaded into the shared cache once per module and reused for later
        // events.
        if (!CommonParams.versionCache.containsKey(moduleId)) {
            CommonParams.initVersionInfo(moduleId);
        }
        recordEntity.versionJson = CommonParams.versionCache.get(moduleId);

        int delay = 0;
        Map<String, String> params = event.getParams();

        if (params != null && params.containsKey("_vcode_regular_report")) {
            try {
                delay = Integer.parseInt(params.get("_vcode_regular_report"));
            } catch (NumberFormatException e) {
                LogUtil.e(LOG_TAG, "parse delay time error!");
            }
        }

        // A positive per-event config value overrides the value taken from the
        // _vcode_regular_report parameter.
        if (eventConfig != null && eventConfig.getRegularReportHours() > 0) {
            delay = eventConfig.getRegularReportHours();
        }

        // Hours are clamped to 0..12 and then turned into a random millisecond delay below that
        // span. For example, 3 hours gives nextInt(10,800,000), and the maximum of 12 gives
        // 43,200,000, which still fits in an int. Zero means no delay.
        if (delay < 0) {
            delay = 0;
        } else if (delay > 12) {
            delay = 12;
        }

        if (delay > 0) {
            delay = new Random().nextInt(delay * 3600 * 1000);
        }

        LogUtil.d(LOG_TAG, "set " + event.getEventId() + " delay " + delay);

        recordEntity.setDelayTime(delay);

        return recordEntity;
    }

    public static void sendSingleDataList(
            String moduleId, List<SingleEventEntity> list, String url,
            VersionInfo versionInfo, ResponseCallback<JSONObject> callback,
            boolean respectWifi, boolean respectPolite
    ) {
        // A bad module id, a null or empty list, or an empty url fails at once with code 6 and
        // starts no upload, so callback must not be null.
        if (!RuleUtil.isLegalModuleId(moduleId) || list == null || list.isEmpty() || TextUtils.isEmpty(url)) {
            callback.onFailure(6, "report params illegal!");
            return;
        }

        LogUtil.d(LOG_TAG, "reportSingleDataList " + url);
        new SingleEventUploader(
                moduleId, callback, list, url,
                versionInfo,
                respectWifi, respectPolite
        ).execute();
    }
}
