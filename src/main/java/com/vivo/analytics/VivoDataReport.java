/*
 * Deprecated singleton facade that keeps older call names working by forwarding each one to a
 * static entry point. Calls without an appId go to VivoTracker, which uses the default "@none@"
 * key. Calls with an appId, mostly the BySDK names, go to VivoSDKTracker, and trace-stash calls go
 * to VivoTraceStash. The class holds no state of its own. Each config setter builds a fresh Config
 * with one field set and passes it either per app through setConfig or through setGlobalConfig.
 * Several deprecated methods have empty bodies and do nothing.
 */
package com.vivo.analytics;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventHelper;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@NoPorGuard
public final class VivoDataReport {
   private static final String TAG = "VivoDataReport";

   /**
    * Private so the only instance is the one built by SingletonHolder.
    */
   private VivoDataReport() {
   }

   @Deprecated
   public static VivoDataReport getInstance() {
      // The holder idiom creates the instance when SingletonHolder is first initialized, on the
      // first call here; JVM class initialization makes that lazy and thread-safe without locking.
      return VivoDataReport.SingletonHolder.instance;
   }

   @Deprecated
   public final void init(Context context) {
      // Goes through VivoTracker, which registers under "@none@" with an empty version and a false
      // flag.
      VivoTracker.init(context);
   }

   @Deprecated
   public final void init(Context context, String appId) {
      VivoTracker.init(context, appId);
   }

   @Deprecated
   public final void initBySDK(Context context, @NonNull String appId, String version) {
      // Passes true as the dispatcher's last init flag, where the VivoTracker init paths pass
      // false.
      VivoSDKTracker.init(context, appId, version);
   }

   @Deprecated
   public final void setUserTag(String userTag) {
      VivoTracker.setUserTag(userTag);
   }

   /**
    * Adding an appId changes the target from VivoTracker to VivoSDKTracker.
    */
   @Deprecated
   public final void setUserTag(String appId, String userTag) {
      VivoSDKTracker.setUserTag(appId, userTag);
   }

   @Deprecated
   public final void manualReport() {
      VivoTracker.manualReport();
   }

   @Deprecated
   public final void manualReportBySDK(String appId) {
      VivoSDKTracker.manualReport(appId);
   }

   @Deprecated
   public final void popTraceEvent(String eventId) {
      // Without an appId the stash operates on the "@none@" key.
      VivoTraceStash.popTraceEvent(eventId);
   }

   @Deprecated
   public final void cacheTraceEvent(String eventId, String params) {
      VivoTraceStash.cacheTraceEvent(eventId, params);
   }

   @Deprecated
   public final void setWifiReport() {
      // Only ever sets onlyWifiReport to true; nothing in this class sets it back to false.
      VivoTracker.setConfig((new Config.Builder()).setOnlyWifiReport(true).build());
   }

   @Deprecated
   public final void setWifiReport(String appId) {
      VivoSDKTracker.setConfig(appId, (new Config.Builder()).setOnlyWifiReport(true).build());
   }

   @Deprecated
   public final void refreshImei() {
      VivoTracker.refreshImei();
   }

   @Deprecated
   public final void setAppOverseas(boolean overseas) {
      // Goes through setGlobalConfig rather than the per-app setConfig used by setWifiReport.
      VivoTracker.setGlobalConfig((new Config.Builder()).setAppOverseas(overseas).build());
   }

   /**
    * Static, unlike most methods here, so callers need not go through getInstance().
    */
   @Deprecated
   public static void enableUpload(boolean enable) {
      VivoTracker.setGlobalConfig((new Config.Builder()).setReportEnable(enable).build());
   }

   /**
    * Empty body: the call is accepted and ignored.
    */
   @Deprecated
   public final void checkBasicConfiguration(Context context) {
   }

   @Deprecated
   public final void initialize() {
   }

   @Deprecated
   public final void setIdentifiers(int identifiers) {
      // The identifiers int is passed into Config unchanged; this class gives its bits no meaning.
      VivoTracker.setConfig((new Config.Builder()).setIdentifiers(identifiers).build());
   }

   @Deprecated
   public final void setOverseaIdentifiers(int identifiers) {
      VivoTracker.setConfig((new Config.Builder()).setOverseaIdentifiers(identifiers).build());
   }

   @Deprecated
   public final void setIdentifiers(String appId, int identifiers) {
      VivoSDKTracker.setConfig(appId, (new Config.Builder()).setIdentifiers(identifiers).build());
   }

   @Deprecated
   public final void setOverseaIdentifiers(String appId, int identifiers) {
      VivoSDKTracker.setConfig(appId, (new Config.Builder()).setOverseaIdentifiers(identifiers).build());
   }

   @Deprecated
   public final void enableIdTransform(boolean enable) {
      VivoTracker.setConfig((new Config.Builder()).setIdTransformEnable(enable).build());
   }

   @Deprecated
   public final void enableIdTransform(String appId, boolean enable) {
      VivoSDKTracker.setConfig(appId, (new Config.Builder()).setIdTransformEnable(enable).build());
   }

   @Deprecated
   public static void enableUploadWhenScreenOff(boolean enable) {
      // Each of these static power and screen setters sends a one-field Config through
      // setGlobalConfig.
      VivoTracker.setGlobalConfig((new Config.Builder()).setReportEnableWhenScreenOff(enable).build());
   }

   @Deprecated
   public static void enableUploadWhenSavePower(boolean enable) {
      VivoTracker.setGlobalConfig((new Config.Builder()).setReportEnableWhenSavePower(enable).build());
   }

   @Deprecated
   public static void enableUploadWhenLowPower(boolean enable) {
      VivoTracker.setGlobalConfig((new Config.Builder()).setReportEnableWhenLowPower(enable).build());
   }

   @Deprecated
   public static void setLowPowerThreshold(int threshold) {
      VivoTracker.setGlobalConfig((new Config.Builder()).setLowPowerThreshold(threshold).build());
   }

   /**
    * Empty body: debug mode cannot be switched through this method.
    */
   @Deprecated
   public static void setDebug(boolean debug) {
   }

   @Deprecated
   public final void setResident(boolean resident) {
   }

   @Deprecated
   public final void onSingleDelayEvent(SingleEvent event) {
      // A SingleEvent is passed as an Event without conversion.
      VivoTracker.onDelayEvent(event);
   }

   @Deprecated
   public final void onSingleDelayEventBySDK(String appId, SingleEvent event) {
      VivoSDKTracker.onDelayEvent(appId, event);
   }

   @Deprecated
   public final void onSingleImmediateEvent(SingleEvent event) {
      VivoTracker.onImmediateEvent(event);
   }

   @Deprecated
   public final void onSingleImemediateEventBySDK(String appId, SingleEvent event) {
      // Delegates to onSingleImmediateEventBySDK, so both names behave the same.
      this.onSingleImmediateEventBySDK(appId, event);
   }

   @Deprecated
   public final void onSingleImmediateEventBySDK(String appId, SingleEvent event) {
      VivoSDKTracker.onImmediateEvent(appId, event);
   }

   @Deprecated
   public final void onMonitorDelayEvent(SingleEvent event) {
      // Monitor variants convert the event with EventHelper.toMonitorEvent first; the delay and
      // immediate variants differ only in the dispatcher call they reach.
      VivoTracker.onDelayEvent(EventHelper.toMonitorEvent(event));
   }

   @Deprecated
   public final void onMonitorDelayEventBySDK(String appId, SingleEvent event) {
      VivoSDKTracker.onDelayEvent(appId, EventHelper.toMonitorEvent(event));
   }

   @Deprecated
   public final void onMonitorImmediateEvent(SingleEvent event) {
      VivoTracker.onImmediateEvent(EventHelper.toMonitorEvent(event));
   }

   @Deprecated
   public final void onMonitorImmediateEventBySDK(String appId, SingleEvent event) {
      VivoSDKTracker.onImmediateEvent(appId, EventHelper.toMonitorEvent(event));
   }

   @Deprecated
   public final void onTraceDelayEvent(TraceEvent event) {
      // Trace events go to the same delay path as single events.
      VivoTracker.onDelayEvent(event);
   }

   @Deprecated
   public final void onTraceDelayEventBySDK(String appId, TraceEvent event) {
      VivoSDKTracker.onDelayEvent(appId, event);
   }

   /**
    * Not deprecated. A List<TraceEvent> cannot be passed as a List<Event> in Java generics, so the
    * elements are copied into a new list sized to match; for example, three trace events give an
    * ArrayList of capacity 3 holding the same three references. A null or empty list returns
    * without any dispatcher call.
    */
   public final void onTraceDelayEvent(List<TraceEvent> events) {
      if (events != null && events.size() > 0) {
         List<Event> eventList = new ArrayList<>(events.size());
         eventList.addAll(events);
         VivoTracker.onDelayEvent(eventList);
      }

   }

   /**
    * Same copy and empty-list skip as the list overload above, sent to VivoSDKTracker with the
    * given appId.
    */
   public final void onTraceDelayEventBySDK(String appId, List<TraceEvent> events) {
      if (events != null && events.size() > 0) {
         List<Event> eventList = new ArrayList<>(events.size());
         eventList.addAll(events);
         VivoSDKTracker.onDelayEvent(appId, eventList);
      }

   }

   @Deprecated
   public final void onTraceImediateEvent(TraceEvent event) {
      VivoTracker.onImmediateEvent(event);
   }

   @Deprecated
   public final void onTraceImediateEventBySDK(String appId, TraceEvent event) {
      VivoSDKTracker.onImmediateEvent(appId, event);
   }

   /**
    * Immediate counterpart of the list overload of onTraceDelayEvent, with the same copy and
    * empty-list skip.
    */
   public final void onTraceImediateEvent(List<TraceEvent> events) {
      if (events != null && events.size() > 0) {
         List<Event> eventList = new ArrayList<>(events.size());
         eventList.addAll(events);
         VivoTracker.onImmediateEvent(eventList);
      }

   }

   /**
    * Immediate, per-appId form of the same copy and empty-list skip.
    */
   public final void onTraceImediateEventBySDK(String appId, List<TraceEvent> events) {
      if (events != null && events.size() > 0) {
         List<Event> eventList = new ArrayList<>(events.size());
         eventList.addAll(events);
         VivoSDKTracker.onImmediateEvent(appId, eventList);
      }

   }

   /**
    * Empty body: exiting triggers no flush or cleanup here.
    */
   @Deprecated
   public final void onExit() {
   }

   @Deprecated
   public final void registerWebview(WebView view) {
      // VivoTracker makes a fresh WebJSManager for this call.
      VivoTracker.registerWebview(view);
   }

   /**
    * Not deprecated, unlike registerWebview.
    */
   public final void unRegisterWebview(WebView view) {
      VivoTracker.unRegisterWebview(view);
   }

   @Deprecated
   public final void registerV5Webview(com.vivo.v5.webkit.WebView view) {
      // The V5 WebView type has its own manager class in VivoTracker.
      VivoTracker.registerV5Webview(view);
   }

   public final void unRegisterV5Webview(com.vivo.v5.webkit.WebView view) {
      VivoTracker.unRegisterV5Webview(view);
   }

   @Deprecated
   public final void getPierceParams(PierceParamsCallback callback) {
      // Asks for the pierce params under the "@none@" key; the result arrives through the
      // callback.
      VivoTraceStash.requestCurrentPierceParams(callback);
   }

   @Deprecated
   public final void getTraceId(TraceIdCallback callback) {
      // Asks for the trace id under the "@none@" key; the result arrives through the callback.
      VivoTraceStash.requestCurrentTraceId(callback);
   }

   @Deprecated
   public final void flush() {
      // Flushes under "@none@", while flush(String) flushes the given appId.
      VivoTracker.flush();
   }

   @Deprecated
   public final void flush(String appId) {
      VivoSDKTracker.flush(appId);
   }

   /**
    * Nested holder whose static field is initialized only when getInstance first reads it.
    */
   static final class SingletonHolder {
      private static final VivoDataReport instance = new VivoDataReport();

      private SingletonHolder() {
      }
   }
}
