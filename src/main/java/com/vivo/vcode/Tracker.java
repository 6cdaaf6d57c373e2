/*
 * Static entry point that reports analytics events, page pauses and resumes, account changes, exit
 * and process kill to a tracker. Reporting methods check their arguments on the calling thread and
 * drop bad input, then post a task to the shared executor. The task reads TrackerHolder.instance
 * only when it runs and does nothing if that is still null, so calls made before a tracker is
 * installed are lost. Event methods fill an empty module id from TrackerConfig before validating
 * it, and that fill changes the caller's event object. WebView registration and setUserTag run
 * directly, without the executor.
 */
package com.vivo.vcode;

import android.content.ComponentName;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.PublicEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcode.interf.IKillProcess;
import com.vivo.vcode.interf.ITracker;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import app.tracking.TrackerHolder;

import worker.ExecutorHolder;

import params.PierceParamsProvider;

import jsbridge.JsBridge;
import jsbridge.V5JsBridge;

import text2.ConcatUtils;

@Keep
public final class Tracker
{
  public static final String OPERATION_TYPE = "vcode_operation_type";
  private static final String TAG = RuleUtil.genTag(Tracker.class);
  public static final String TIME_EXC = "_time_exc";
  public static final String TIME_EXC_VALUE = "1";
  public static final String TYPE_BATCH = "2";
  public static final String TYPE_CACHE = "1";
  
  /**
   * No instances; all members are static.
   */
  private Tracker() {}
  
  /**
   * Ignores both ids and returns defaultEnabled unchanged.
   */
  public static boolean isEventEnabled(String moduleId, String eventId, boolean defaultEnabled)
  {
    return defaultEnabled;
  }
  
  /**
   * Nothing is checked; the request is forwarded only if a tracker exists when the task runs.
   */
  public static void manualReport()
  {
    String executorTag = ExecutorHolder.TAG;
    ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable()
    {
      @Override
      public void run()
      {
        // Read inside run, not at call time, so whichever tracker is installed when the executor
        // reaches this task is used.
        ITracker tracker = TrackerHolder.instance;
        if (tracker != null) {
          tracker.manualReport();
        }
      }
    });
  }
  
  public static void onAccountSignIn(final String accountId, final int accountType)
  {
    // Accepts a non-null id shorter than 64 chars and a type from 0 to 9998; for example, type
    // 9999 logs the invalid type and is dropped.
    if ((accountId != null) && (accountId.length() < 64))
    {
      if ((accountType >= 0) && (accountType < 9999))
      {
        String executorTag = ExecutorHolder.TAG;
        ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable()
        {
          @Override
          public void run()
          {
            ITracker tracker = TrackerHolder.instance;
            if (tracker != null) {
              // The wall clock, uptime and elapsed-realtime values are read when the task runs on
              // the executor, not when sign-in was called.
              tracker.onAccountSignIn(accountId, accountType, System.currentTimeMillis(), SystemClock.uptimeMillis(), SystemClock.elapsedRealtime());
            }
          }
        });
        return;
      }
      LogUtil.e(TAG, "onAc invalid type: " + accountType);
      return;
    }
    // Reached when accountId is null or 64 or more chars long.
    androidx.recyclerview.widget.a_2.D("onAc invalid id: ", accountId, TAG);
  }
  
  public static void onAccountSignOut()
  {
    String executorTag = ExecutorHolder.TAG;
    ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable()
    {
      @Override
      public void run()
      {
        ITracker tracker = TrackerHolder.instance;
        if (tracker != null) {
          // As with sign-in, the three clocks are read on the executor thread.
          tracker.onAccountSignOut(System.currentTimeMillis(), SystemClock.uptimeMillis(), SystemClock.elapsedRealtime());
        }
      }
    });
  }
  
  public static void onDataEvent(final DataEvent event)
  {
    // This is the only method here gated by TrackerConfig.isTrackerEnabled; when tracking is off
    // the event is logged and dropped.
    if (!TrackerConfig.isTrackerEnabled())
    {
      LogUtil.e(TAG, "tracker not enable!");
      return;
    }
    // Needs non-null data and file name, and a data length that RuleUtil.isLegalFileSize accepts;
    // otherwise the error at the end is logged.
    if ((event != null) && (event.getData() != null) && (event.getFileName() != null) && (RuleUtil.isLegalFileSize(event.getData().length)))
    {
      String moduleId = event.getModuleId();
      if (TextUtils.isEmpty(moduleId))
      {
        // Filled before the legality check, so an empty module id is replaced by the configured
        // one and that value is what gets validated; this writes into the caller's event.
        event.setModuleId(TrackerConfig.getModuleId());
        moduleId = event.getModuleId();
      }
      if (!RuleUtil.isLegalModuleId(moduleId))
      {
        androidx.recyclerview.widget.a_2.D("onDataEvent invalid moduleId:", moduleId, TAG);
        return;
      }
      String eventId = event.getEventId();
      if (!RuleUtil.isLegalEventId(eventId))
      {
        androidx.recyclerview.widget.a_2.D("onDataEvent invalid eventId:", eventId, TAG);
        return;
      }
      // All checks are done on the caller's thread, so only events that passed them are posted.
      String executorTag = ExecutorHolder.TAG;
      ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable()
      {
        @Override
        public void run()
        {
          ITracker tracker = TrackerHolder.instance;
          if (tracker != null)
          {
            // Event contents are logged only in the sensitive-log test mode.
            if (TestUtil.isLogSensitiveTestMode())
            {
              LogUtil.d(Tracker.TAG, ((ConcatUtils) null).newBuilderWith("dataEvent:").append(event).toString());
            }
            tracker.onDataEvent(event);
          }
        }
      });
      return;
    }
    // Reached for a null event, null data or file name, or a data size RuleUtil rejects.
    LogUtil.e(TAG, "onDataEvent data is invalid!");
  }
  
  public static void onExit()
  {
    String executorTag = ExecutorHolder.TAG;
    ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable()
    {
      @Override
      public void run()
      {
        ITracker tracker = TrackerHolder.instance;
        if (tracker != null) {
          tracker.onExit();
        }
      }
    });
  }
  
  public static void onKillProcess()
  {
    String executorTag = ExecutorHolder.TAG;
    ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable()
    {
      @Override
      public void run()
      {
        // The same holder instance is used here through its IKillProcess type.
        IKillProcess killProcess = TrackerHolder.instance;
        if (killProcess != null) {
          killProcess.onKillProcess();
        }
      }
    });
  }
  
  public static void onPause(ComponentName componentName)
  {
    // Stamps the wall clock and uptime at call time, then applies the three-argument form's
    // checks.
    onPause(componentName, System.currentTimeMillis(), SystemClock.uptimeMillis());
  }
  
  public static void onPublicEvent(final PublicEvent event)
  {
    if (event == null)
    {
      LogUtil.e(TAG, "invalid parameters onPublicEvent");
      return;
    }
    String moduleId = event.getModuleId();
    if (TextUtils.isEmpty(moduleId))
    {
      event.setModuleId(TrackerConfig.getModuleId());
      moduleId = event.getModuleId();
    }
    if (!RuleUtil.isLegalModuleId(moduleId))
    {
      androidx.recyclerview.widget.a_2.D("onPublicEvent invalid moduleId:", moduleId, TAG);
      return;
    }
    String eventId = event.getEventId();
    if (!RuleUtil.isLegalEventId(eventId))
    {
      androidx.recyclerview.widget.a_2.D("onPublicEvent invalid eventId:", eventId, TAG);
      return;
    }
    String executorTag = ExecutorHolder.TAG;
    ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable()
    {
      @Override
      public void run()
      {
        ITracker tracker = TrackerHolder.instance;
        if (tracker != null)
        {
          if (TestUtil.isLogSensitiveTestMode())
          {
            LogUtil.d(Tracker.TAG, ((ConcatUtils) null).newBuilderWith("publicEvent:").append(event).toString());
          }
          SingleEvent singleEvent;
          // The public event becomes a SingleEvent with its module and event ids, two zero longs
          // and its params; the control value is not passed on.
          if ((event.getParams() == null) && (event.getControl() == null)) {
            singleEvent = new SingleEvent(event.getModuleId(), event.getEventId(), 0L, 0L, null);
          } else {
            singleEvent = new SingleEvent(event.getModuleId(), event.getEventId(), 0L, 0L, event.getParams());
          }
          tracker.onSingleEvent(singleEvent);
        }
      }
    });
  }
  
  public static void onResume(ComponentName componentName)
  {
    onResume(componentName, System.currentTimeMillis(), SystemClock.uptimeMillis());
  }
  
  public static void onSingleEvent(final SingleEvent event)
  {
    // Same validation steps as onPublicEvent; the event itself is forwarded unchanged.
    if (event == null)
    {
      LogUtil.e(TAG, "invalid parameters onSingleEvent");
      return;
    }
    String moduleId = event.getModuleId();
    if (TextUtils.isEmpty(moduleId))
    {
      event.setModuleId(TrackerConfig.getModuleId());
      moduleId = event.getModuleId();
    }
    if (!RuleUtil.isLegalModuleId(moduleId))
    {
      androidx.recyclerview.widget.a_2.D("onSingleEvent invalid moduleId:", moduleId, TAG);
      return;
    }
    String eventId = event.getEventId();
    if (!RuleUtil.isLegalEventId(eventId))
    {
      androidx.recyclerview.widget.a_2.D("onSingleEvent invalid eventId:", eventId, TAG);
      return;
    }
    String executorTag = ExecutorHolder.TAG;
    ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable()
    {
      @Override
      public void run()
      {
        ITracker tracker = TrackerHolder.instance;
        if (tracker != null)
        {
          if (TestUtil.isLogSensitiveTestMode())
          {
            LogUtil.d(Tracker.TAG, ((ConcatUtils) null).newBuilderWith("singleEvent:").append(event).toString());
          }
          tracker.onSingleEvent(event);
        }
      }
    });
  }
  
  public static void onTraceEvent(final TraceEvent event)
  {
    // Validated like the other event methods, but its contents are never logged in test mode.
    if (event == null)
    {
      LogUtil.e(TAG, "event is null onTraceEvent");
      return;
    }
    String moduleId = event.getModuleId();
    if (TextUtils.isEmpty(moduleId))
    {
      event.setModuleId(TrackerConfig.getModuleId());
      moduleId = event.getModuleId();
    }
    if (!RuleUtil.isLegalModuleId(moduleId))
    {
      androidx.recyclerview.widget.a_2.D("onTraceEvent invalid moduleId:", moduleId, TAG);
      return;
    }
    String eventId = event.getEventId();
    if (!RuleUtil.isLegalEventId(eventId))
    {
      androidx.recyclerview.widget.a_2.D("onTraceEvent invalid eventId:", eventId, TAG);
      return;
    }
    String executorTag = ExecutorHolder.TAG;
    ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable()
    {
      @Override
      public void run()
      {
        ITracker tracker = TrackerHolder.instance;
        if (tracker != null) {
          tracker.onTraceEvent(event);
        }
      }
    });
  }
  
  public static void registerWebview(WebView webView)
  {
    // Turns on JavaScript and DOM storage and exposes a new JsBridge to page scripts under the
    // name "report"; webView must be non-null. The bridge keeps a reference to the view.
    JsBridge jsBridge = new JsBridge();
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webView.addJavascriptInterface(jsBridge, "report");
    jsBridge.webView = webView;
  }
  
  public static void registerWebview(com.vivo.v5.webkit.WebView webView)
  {
    // Same as above for the v5 WebView, but DOM storage is left as it is; with a null view nothing
    // is registered and the new bridge is discarded.
    V5JsBridge v5JsBridge = new V5JsBridge();
    if (webView != null)
    {
      webView.getSettings().setJavaScriptEnabled(true);
      webView.addJavascriptInterface(v5JsBridge, "report");
      v5JsBridge.webView = webView;
    }
  }
  
  public static void setUserTag(String userTag)
  {
    // Written straight to a static field on the calling thread, not through the executor.
    PierceParamsProvider.userTag = userTag;
  }
  
  public static void onPause(final ComponentName componentName, final long timeMillis, final long uptimeMillis)
  {
    // A null component or a non-positive time drops the call with no log.
    if ((componentName != null) && (timeMillis > 0L) && (uptimeMillis > 0L)) {
      String executorTag = ExecutorHolder.TAG;
      ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable()
      {
        @Override
        public void run()
        {
          // onPause and onResume are the only tasks here that catch Throwable; they log its
          // message so a tracker failure does not escape into the executor.
          try
          {
            ITracker tracker = TrackerHolder.instance;
            if (tracker != null) {
              tracker.onPause(componentName, timeMillis, uptimeMillis);
            }
          }
          catch (Throwable throwable)
          {
            LogUtil.e(Tracker.TAG, ((ConcatUtils) null).newBuilderWith("onPause error ").append(throwable.getMessage()).toString());
          }
        }
      });
    }
  }
  
  public static void onResume(final ComponentName componentName, final long timeMillis, final long uptimeMillis)
  {
    // Same checks as onPause; tracker failures are caught and logged the same way.
    if ((componentName != null) && (timeMillis > 0L) && (uptimeMillis > 0L)) {
      String executorTag = ExecutorHolder.TAG;
      ExecutorHolder.InstanceHolder.INSTANCE.execute(new Runnable()
      {
        @Override
        public void run()
        {
          try
          {
            ITracker tracker = TrackerHolder.instance;
            if (tracker != null) {
              tracker.onResume(componentName, timeMillis, uptimeMillis);
            }
          }
          catch (Throwable throwable)
          {
            LogUtil.e(Tracker.TAG, ((ConcatUtils) null).newBuilderWith("onResume error ").append(throwable.getMessage()).toString());
          }
        }
      });
    }
  }
}
