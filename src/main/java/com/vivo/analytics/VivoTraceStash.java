/*
 * Forwards trace-context operations to the EventDispatcher singleton: asking for pierce params or
 * a trace id through a callback, caching a trace event's params and popping a cached event. Each
 * operation has an appId overload and an overload without one that uses "@none@", the same key
 * VivoTracker uses.
 */
package com.vivo.analytics;

import com.vivo.analytics.core.dispatch.EventDispatcher;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;

@NoPorGuard
public class VivoTraceStash {
   public static void requestCurrentPierceParams(String appId, PierceParamsCallback callback) {
      // Results come back through the callback, not as a return value.
      EventDispatcher.getInstance().requestCurrentPierceParams(appId, callback);
   }

   public static void requestCurrentTraceId(String appId, TraceIdCallback callback) {
      EventDispatcher.getInstance().requestCurrentTraceId(appId, callback);
   }

   public static void cacheTraceEvent(String appId, String eventId, String params) {
      // Caches params under the pair of appId and eventId; popTraceEvent takes the same pair.
      EventDispatcher.getInstance().cacheTraceEvent(appId, eventId, params);
   }

   public static void popTraceEvent(String appId, String eventId) {
      EventDispatcher.getInstance().popTraceEvent(appId, eventId);
   }

   public static void requestCurrentPierceParams(PierceParamsCallback callback) {
      // The no-appId overloads here hard-code "@none@".
      EventDispatcher.getInstance().requestCurrentPierceParams("@none@", callback);
   }

   public static void requestCurrentTraceId(TraceIdCallback callback) {
      EventDispatcher.getInstance().requestCurrentTraceId("@none@", callback);
   }

   public static void cacheTraceEvent(String eventId, String params) {
      // To pop with popTraceEvent(String), the event must have been cached under "@none@", for
      // example through this overload.
      EventDispatcher.getInstance().cacheTraceEvent("@none@", eventId, params);
   }

   public static void popTraceEvent(String eventId) {
      EventDispatcher.getInstance().popTraceEvent("@none@", eventId);
   }
}
