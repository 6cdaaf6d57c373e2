/*
 * Static entry point for tracking under an explicit appId. Each method passes its appId and other
 * arguments unchanged to the EventDispatcher singleton, so several appIds can be used side by
 * side. Unlike VivoTracker, init passes true as the dispatcher's last flag.
 */
package com.vivo.analytics;

import android.content.Context;

import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.dispatch.EventDispatcher;
import com.vivo.analytics.core.event.Event;

import java.util.List;

@NoPorGuard
public final class VivoSDKTracker {
   /**
    * The callback is keyed by appId; unRegisterCallback removes it by the same key.
    */
   public static void registerCallback(String appId, Callback callback) {
      EventDispatcher.getInstance().registerCallback(appId, callback);
   }

   public static void unRegisterCallback(String appId) {
      EventDispatcher.getInstance().unRegisterCallback(appId);
   }

   public static void init(Context context, String appId, String version) {
      // Passes true as the last flag, where the VivoTracker init paths pass false.
      EventDispatcher.getInstance().init(context, appId, version, true);
   }

   public static void setConfig(String appId, Config config) {
      EventDispatcher.getInstance().setConfig(appId, config);
   }

   public static void setUserTag(String appId, String userTag) {
      EventDispatcher.getInstance().setUserTag(appId, userTag);
   }

   public static void onImmediateEvent(String appId, Event event) {
      EventDispatcher.getInstance().onImmediateEvent(appId, event);
   }

   /**
    * List overloads send the whole list in one dispatcher call.
    */
   public static void onImmediateEvent(String appId, List<Event> events) {
      EventDispatcher.getInstance().onImmediateEvent(appId, events);
   }

   public static void onDelayEvent(String appId, Event event) {
      EventDispatcher.getInstance().onDelayEvent(appId, event);
   }

   public static void onDelayEvent(String appId, List<Event> events) {
      EventDispatcher.getInstance().onDelayEvent(appId, events);
   }

   public static void manualReport(String appId) {
      // Each per-app operation addresses only the appId given.
      EventDispatcher.getInstance().manualReport(appId);
   }

   public static void refreshImei(String appId) {
      EventDispatcher.getInstance().refreshImei(appId);
   }

   public static void flush(String appId) {
      EventDispatcher.getInstance().flush(appId);
   }

   /**
    * Private constructor: the class has only static methods.
    */
   private VivoSDKTracker() {
   }
}
