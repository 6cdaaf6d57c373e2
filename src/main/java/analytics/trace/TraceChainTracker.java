/*
 * Builds a chain of recent trace events for each module and stamps each new event with session,
 * network and SIM data. It also stamps an event-id trace id and, when the config asks for it, the
 * parameters of earlier events. prepareTrace is the entry point: it reads the event config and
 * fetches or creates the module's chain. It derives preParams and traceId from the chain as it
 * stands, and only then may append the event. buildPierceParams and buildTraceId only read a
 * chain; in this file the chains are changed only inside the synchronized prepareTrace, while
 * chainsByModule itself is a concurrent map.
 */
package analytics.trace;

import com.vivo.vcodecommon.DeviceUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import params.PierceParamsProvider;
import text2.ConcatUtils;

/**
 * 接口调用链管理类
 */
public class TraceChainTracker {

    public static final String TAG = RuleUtil.genTag(TraceChainTracker.class);

    /**
     * One random id per tracker instance, copied into every event it prepares so those events
     * share a session.
     */
    public final String sessionId = UUID.randomUUID().toString();
    /**
     * Module id to its recent events, oldest first, capped at five entries by prepareTrace.
     */
    public final Map<String, LinkedList<TraceDbEntity>> chainsByModule = new ConcurrentHashMap<>();

    /**
     * Merges the pierce params of the chain entries into one map, prefixing each key with @ signs
     * by position. For example, with three entries that all carry params, the oldest gets @@@, the
     * next @@ and the newest @, so equal keys from different entries stay apart. Returns null for
     * an empty chain and an empty map when no entry has params.
     */
    public final Map<String, String> buildPierceParams(LinkedList<TraceDbEntity> traceChain) {
        if (traceChain.isEmpty()) {
            return null;
        }

        Map<String, String> result = new HashMap<>();
        StringBuilder accumulatedAt = new StringBuilder();

        // 添加初始的@符号
        for (int i = 0; i < traceChain.size(); i++) {
            accumulatedAt.append("@");
        }

        for (int index = 0; index < traceChain.size(); index++) {
            String prefix = accumulatedAt.toString(); // 当前前缀

            TraceDbEntity entity = traceChain.get(index);
            // 获取当前事件参数
            Map<String, String> params = entity.getPierceParams();
            if (params == null) {
                continue;
            }
            // 接口参数处理
            Map<String, String> invokeParams = PierceParamsProvider.transformParams(entity.getModuleId(),
                    entity.getEventId(),
                    params);
            // A non-null transform result replaces the raw params; null keeps them.
            if (invokeParams != null) {
                params = invokeParams;
            }

            for (String key : params.keySet()) {
                String newKey = ConcatUtils.concatTwo(prefix, key);
                result.put(newKey, params.get(key));

            }

            // 准备下一层的前缀: 减少一个@
            accumulatedAt.deleteCharAt(prefix.length() - 1);

        }

        return result;
    }

    public synchronized void prepareTrace(TraceDbEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.isSetup()) {
            LogUtil.i(TAG, "has already setup, do not setup again");
            return;
        }
        entity.setSid(sessionId);
        entity.setNo(String.valueOf(NetworkUtils.getNetWorkSubType()));
        entity.setMs(DeviceUtil.getMainSim(TrackerConfigImpl.getInstance().getContext()));
        // The event counts as not set up until a config is found, so an event with no config
        // passes the isSetup check on a later call.
        entity.setSetup(false);

        String moduleId = entity.getModuleId();
        String eventId = entity.getEventId();
        ConfigManager configManager = ConfigManager.getInstance();
        ModuleConfig.EventConfig traceConfig = configManager.getEventConfig(moduleId, eventId);
        if (traceConfig == null) {
            return;
        }

        entity.setNetLimit(traceConfig.getNetLimit());

        LinkedList<TraceDbEntity> traceChain = this.chainsByModule.get(moduleId);
        if (traceChain == null) {
            traceChain = new LinkedList<>();
            this.chainsByModule.put(moduleId, traceChain);
        }
        // preParams and traceId are taken before the event is appended, so they describe only the
        // events before it.
        if ("1".equals(traceConfig.getPreParamsFlag())) {
            Map<String, String> pierceParams = this.buildPierceParams(traceChain);
            entity.setPreParams(pierceParams);
        }

        String traceId = this.buildTraceId(traceChain);
        entity.setTraceId(traceId);

        entity.setSetup(true);

        if ("1".equals(traceConfig.getTraceChainFlag())) {
            // 连续相同的事件只记录一次, 链路最多保留5个事件
            if (traceChain.isEmpty() || !traceChain.getLast().getEventId().equals(entity.getEventId())) {
                traceChain.addLast(entity);
                if (traceChain.size() > 5) {
                    traceChain.removeFirst();
                }
            }
        }
        // Size is measured last so that the JSON includes every field set above.
        String json = JsonUtil.traceDbEntity2json(entity);
        entity.setSize(json.length());
    }

    /**
     * Joins the chain's event ids with a dash; [A, B, C] builds A-B-C- and the trailing dash is
     * then dropped, giving A-B-C. Returns null for an empty chain.
     */
    public final String buildTraceId(LinkedList<TraceDbEntity> traceChain) {
        if (traceChain.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (TraceDbEntity traceDbEntity : traceChain) {
            sb.append(traceDbEntity.getEventId());
            sb.append("-");
        }

        int length = sb.length();
        if (length > 0) {
            sb.delete(length - 1, length);
        }

        return sb.toString();
    }
}
