/*
 * Keeps one tracing session. setupEntity stamps each trace entity with the session id, network
 * subtype and main SIM, then, for configured events, links it to the recent events of its module.
 * Per module, a list of at most five traced entities feeds buildTraceId, which joins their event
 * ids, and mergePierceParams, which gathers their pierce params under '@' prefixes. Both are
 * computed from the list before the new entity is added, so they describe the events that came
 * before it.
 */
package trace.upload;

import android.text.TextUtils;

import app.format.TextHelper;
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

/**
 * 管理会话
 */
public final class SessionHolder {

   public static final String TAG = RuleUtil.genTag("SessionHolder");

   /**
    * Random per instance, so every entity set up by this holder shares one session id.
    */
   public final String sessionId = UUID.randomUUID().toString();
   /**
    * Keyed by module id; the lists are changed inside setupEntity while it holds this object's
    * lock.
    */
   public final ConcurrentHashMap<String, LinkedList<TraceDbEntity>> moduleTraces = new ConcurrentHashMap();

   public synchronized void setupEntity(TraceDbEntity param) {
      if (param == null) {
         return;
      }

      if (param.isSetup()) {
         LogUtil.i(TAG, "has already setup, do not setup again");
         return;
      }

      param.setSid(sessionId);
      param.setNo(String.valueOf(NetworkUtils.getNetWorkSubType()));
      param.setMs(DeviceUtil.getMainSim(TrackerConfigImpl.getInstance().getContext()));
      // Stays false if the event is missing from the config below, in which case the method
      // returns with the entity unlinked and its size unset.
      param.setSetup(false);

      // 配置中没找到该事件，直接返回
      final ModuleConfig.EventConfig eventConfig =
            ConfigManager.getInstance().getEventConfig(param.getModuleId(), param.getEventId());
      if (eventConfig == null) {
         return;
      }
      param.setNetLimit(eventConfig.getNetLimit());

      LinkedList<TraceDbEntity> traceLs = moduleTraces.get(param.getModuleId());
      if (traceLs == null) {
         traceLs = new LinkedList<>();
         moduleTraces.put(param.getModuleId(), traceLs);
      }

      if ("1".equals(eventConfig.getPierceFlag())) {
         //掉用者可以不设置穿透参数，如果配置了穿透，则自动将穿透参数设置进去
         param.setPreParams(mergePierceParams(traceLs));
      }
      param.setTraceId(buildTraceId(traceLs));
      param.setSetup(true);

      if ("1".equals(eventConfig.getTraceFlag())) {
         // 连续的同事件不会重复插入
         final boolean isRepeat = !traceLs.isEmpty()
                               && traceLs.getLast().getEventId().equals(param.getEventId());
         // When the module's last traced event has the same event id, e.g. A then A, the new
         // entity keeps its computed trace id but is not appended and the list is unchanged.
         if (isRepeat) {
            // 计算当前事件的数据大小
            String eventJson = JsonUtil.traceDbEntity2json(param);
            if (TextUtils.isEmpty(eventJson)) {
               param.setSize(0);
            } else {
               param.setSize(eventJson.length());
            }
            return;
         }

         traceLs.addLast(param);
         // 队列数据超限，移除首部数据
         if (traceLs.size() > 5) {
            // Caps the list at five: adding a sixth entity drops the oldest.
            traceLs.removeFirst();
         }
      }

      // Size is the character length of the entity's JSON, or 0 when serialization yields nothing.
      String eventJson = JsonUtil.traceDbEntity2json(param);
      if (TextUtils.isEmpty(eventJson)) {
         param.setSize(0);
      } else {
         param.setSize(eventJson.length());
      }
   }

   /**
    * Joins event ids oldest first with '-', e.g. A, B, C gives "A-B-C"; an empty list gives null.
    */
   public static String buildTraceId(LinkedList<TraceDbEntity> traceLs) {
      if (traceLs.isEmpty()) {
         return null;
      }

      StringBuilder sb = new StringBuilder();
      for (TraceDbEntity entity : traceLs) {
         sb.append(entity.getEventId()).append("-");
      }

      // Removes the trailing '-' left by the loop.
      if (sb.length() > 0) {
         sb.delete(sb.length() - 1, sb.length());
      }

      return sb.toString();
   }

   /**
    * Merges the pierce params of all nodes in the trace chain, prefixing each key with '@' characters.
    * @param traceChain All {@code TraceNode} in a trace chain
    * @return Map with Pierce params
    */
   public static HashMap<String, String> mergePierceParams(LinkedList<TraceDbEntity> traceChain) {
      // An empty chain yields null rather than an empty map.
      if (traceChain.isEmpty()) {
         return null;
      }

      Map<String,String> comparePierceParams;
      HashMap<String,String> params = new HashMap<>();

      // '@' prefix for the keys, shortened after each node that has pierce params
      StringBuilder record = new StringBuilder();

      // prepare for keys prefix representation
      for (int idx = 0; idx < traceChain.size(); idx++) {
         // Starts with one '@' per node, e.g. three nodes give "@@@".
         record.append("@");
      }

      // With three nodes that each carry a param k, the keys become @@@k, @@k and @k, so the
      // oldest contributing node gets the longest prefix.
      for (int idx = 0; idx < traceChain.size(); idx++) {
         final String key = record.toString();
         final TraceDbEntity node = traceChain.get(idx);
         comparePierceParams = node.getPierceParams();
         if (comparePierceParams == null) {
            continue;
         }

         // event pierce params filter
         Map<String,String> params0 = PierceParamsProvider.transformParams(
                                          node.getModuleId(),
                                          node.getEventId(),
                                          comparePierceParams);
         // Falls back to the node's raw params when the provider returns null.
         params0 = (params0 != null) ? params0 : comparePierceParams;

         for (String k : params0.keySet()) {
            String keys = TextHelper.concatStrings(key, k);
            params.put(keys, params0.get(k));
         }

         // shorten the prefix by one '@'
         record.deleteCharAt(key.length() - 1);
      }

      return params;
   }
}
