/*
 * Static entry point for a single default app. Almost every call reaches the EventDispatcher
 * singleton with "@none@" as the appId. The exceptions are init(Context, String), which uses its
 * given appId, and setGlobalConfig, which takes no appId at all. The WebView methods do not call
 * the dispatcher: they create a fresh JS manager for each call and attach or detach the view.
 */
package com.vivo.analytics;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.dispatch.EventDispatcher;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.log.DLog;
import com.vivo.analytics.web.V5WebJSManager;
import com.vivo.analytics.web.WebJSManager;

import java.util.List;

@NoPorGuard
public final class VivoTracker {
   private static final String TAG = "VivoTracker";

   public static void registerCallback(Callback callback) {
      // Registers the callback under "@none@"; unRegisterCallback removes that same key.
      EventDispatcher.getInstance().registerCallback("@none@", callback);
   }

   public static void unRegisterCallback() {
      EventDispatcher.getInstance().unRegisterCallback("@none@");
   }

   public static void init(Context context) {
      // Uses "@none@", an empty version and a false flag.
      EventDispatcher.getInstance().init(context, "@none@", "", false);
   }

   public static void init(Context context, String appId) {
      // Stores under the given appId rather than "@none@", while the other methods of this class
      // still address "@none@".
      EventDispatcher.getInstance().init(context, appId, "", false);
   }

   public static void setGlobalConfig(Config config) {
      // Carries no appId.
      EventDispatcher.getInstance().setGlobalConfig(config);
   }

   public static void setConfig(Config config) {
      EventDispatcher.getInstance().setConfig("@none@", config);
   }

   public static void setUserTag(String userTag) {
      EventDispatcher.getInstance().setUserTag("@none@", userTag);
   }

   public static void onImmediateEvent(Event event) {
      EventDispatcher.getInstance().onImmediateEvent("@none@", event);
   }

   public static void onImmediateEvent(List<Event> events) {
      // List overloads send the whole list in one dispatcher call.
      EventDispatcher.getInstance().onImmediateEvent("@none@", events);
   }

   public static void onDelayEvent(Event event) {
      EventDispatcher.getInstance().onDelayEvent("@none@", event);
   }

   public static void onDelayEvent(List<Event> events) {
      EventDispatcher.getInstance().onDelayEvent("@none@", events);
   }

   public static void manualReport() {
      EventDispatcher.getInstance().manualReport("@none@");
   }

   public static void refreshImei() {
      // Refreshes under "@none@"; VivoSDKTracker.refreshImei does the same for a chosen appId.
      EventDispatcher.getInstance().refreshImei("@none@");
   }

   public static void registerWebview(WebView view) {
      // Each WebView method checks DLog.logEnabled before logging its entry.
      if (DLog.logEnabled) {
         DLog.info("VivoTracker", "registerWebview() enter");
      }

      (new WebJSManager()).attachWebView(view);
   }

   /**
    * Detaching uses a new WebJSManager instead of the one used to attach, since none is kept.
    */
   public static void unRegisterWebview(WebView view) {
      if (DLog.logEnabled) {
         DLog.info("VivoTracker", "unRegisterWebview() enter");
      }

      (new WebJSManager()).detachWebView(view);
   }

   /**
    * The log text here matches the plain WebView path, so the two register calls log the same
    * line.
    */
   public static void registerV5Webview(com.vivo.v5.webkit.WebView view) {
      if (DLog.logEnabled) {
         DLog.info("VivoTracker", "registerWebview() enter");
      }

      (new V5WebJSManager()).attachWebView(view);
   }

   public static void unRegisterV5Webview(com.vivo.v5.webkit.WebView view) {
      // Same pattern for V5 views: a fresh V5WebJSManager per call.
      if (DLog.logEnabled) {
         DLog.info("VivoTracker", "unRegisterV5Webview() enter");
      }

      (new V5WebJSManager()).detachWebView(view);
   }

   public static void flush() {
      EventDispatcher.getInstance().flush("@none@");
   }

   /**
    * Private constructor: the class has only static methods.
    */
   private VivoTracker() {
   }
}
