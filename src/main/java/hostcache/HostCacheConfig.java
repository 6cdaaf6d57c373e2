/*
 * Supplies the settings for a host cache database: the callback set by HostCacheHolder, schema
 * version 3, and a file name that depends on the current process. The name comes from the shared
 * ProcessInfo singleton. Its package and process names are filled in lazily and cached there once
 * found, so later calls skip the lookups.
 */
package hostcache;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.nsr.core.NsrManager;

import java.lang.reflect.Method;
import java.util.List;

import process.ProcessInfo;
import app.sqlite.DbCallback;
import app.sqlite.DbConfig;
import app.format.TextHelper;

public final class HostCacheConfig extends DbConfig {

   /**
    * Assigned by HostCacheHolder right after construction and null until then.
    */
   public NsrManager callback;

   @Override
   public final DbCallback getCallback() {
      return this.callback;
   }

   @Override
   public final String getName() {
      // Double-checked creation of the shared ProcessInfo, so concurrent first calls build only
      // one instance.
      if(ProcessInfo.instance == null) {
         synchronized(ProcessInfo.class) {
            if(ProcessInfo.instance == null) {
               ProcessInfo.instance = new ProcessInfo(0);
            }
         }
      }

      ProcessInfo info = ProcessInfo.instance;
      String defaultName = "host_cache.db";
      // The package name is taken from the stored context only when it is not yet known, and it is
      // cached only if non-empty.
      if(TextUtils.isEmpty((String)info.packageName)) {
         Context context = (Context)info.context;
         if(context != null) {
            String contextPackage = context.getPackageName();
            if(!TextUtils.isEmpty(contextPackage)) {
               info.packageName = contextPackage;
            }
         }
      }

      String packageName = (String)info.packageName;
      if(TextUtils.isEmpty((String)info.processName)) {
         Object lock = info.lock;
         // The lookups run under the ProcessInfo lock. Each fallback below is tried only while the
         // name is still empty, and every failure is reduced to an empty string.
         synchronized(lock) {
            String processName;
            try {
               // Application.getProcessName is missing on older platform levels, and the resulting
               // Throwable is caught here.
               processName = Application.getProcessName();
               if(TextUtils.isEmpty(processName)) {
                  processName = "";
               }
            } catch (Throwable e) {
               processName = "";
            }

            // Fall back to ActivityThread.currentProcessName() via reflection
            if(TextUtils.isEmpty(processName)) {
               try {
                  Method currentProcessName = Class.forName("android.app.ActivityThread", false,
                        Application.class.getClassLoader()).getDeclaredMethod("currentProcessName");
                  currentProcessName.setAccessible(true);
                  Object result = currentProcessName.invoke(null);
                  if(result instanceof String) {
                     processName = (String)result;
                     if(TextUtils.isEmpty(processName)) {
                        processName = "";
                     }
                  } else {
                     processName = "";
                  }
               } catch (Throwable e) {
                  processName = "";
               }
            }

            // Last resort: look up our pid among the running app processes
            if(TextUtils.isEmpty(processName)) {
               Context context = (Context)info.context;
               processName = "";
               if(context != null) {
                  try {
                     // Scans the running processes for the one whose pid matches ours. The loop
                     // stops at the first pid match even if that entry's name is empty.
                     int myPid = Process.myPid();
                     ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
                     if(activityManager != null) {
                        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                        if(runningAppProcesses != null) {
                           for(ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                              if(appProcess.pid == myPid) {
                                 if(!TextUtils.isEmpty(appProcess.processName)) {
                                    processName = appProcess.processName;
                                 }
                                 break;
                              }
                           }
                        }
                     }
                  } catch (Throwable e) {
                  }
               }
            }

            // An empty result is not cached, so all three lookups run again on the next call.
            if(!TextUtils.isEmpty(processName)) {
               info.processName = processName;
            }
         }
      }

      String suffix = (String)info.processName;
      // Example: package com.example.app with process com.example.app:sync gives suffix sync and
      // the name sync-host_cache.db. The main process gives an empty suffix and the name
      // host_cache.db. A process name without a colon, or with one at index 0, is used whole as
      // the suffix.
      if(packageName.equals(suffix)) {
         suffix = "";
      } else {
         int colonIndex = suffix.indexOf(":");
         if(colonIndex > 0) {
            suffix = suffix.substring(colonIndex + 1);
         }
      }

      return !TextUtils.isEmpty(suffix)?TextHelper.concatStrings(suffix, "-host_cache.db"):defaultName;
   }

   @Override
   public final int getVersion() {
      return 3;
   }
}
