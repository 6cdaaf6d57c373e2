/*
 * When run, this task empties the report manager's cached action configs if that map exists, and
 * logs before clearing it.
 */
package app.dispatch;

import app.util.LogUtils2;
import app.util.SafeRunnable2;

public class ClearCacheTask2 extends SafeRunnable2 {
   public final ReportManager2 manager;

   public ClearCacheTask2(ReportManager2 manager) {
      this.manager = manager;
   }

   @Override
   public void execute() {
      if (manager.actionConfigs != null) {
         LogUtils2.info("ReportManager", "clear action cache map.");
         manager.actionConfigs.clear();
      }
   }
}
