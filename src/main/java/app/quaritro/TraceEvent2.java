/*
 * Reports a recognition result with the elapsed time since PointReporter's start and its capture
 * time and save path.
 */
package app.quaritro;

import android.os.SystemClock;

import com.vivo.livetextsdk.point.PointReporter;

public final class TraceEvent2 extends PointBase {
   public long startTime;

   public final void reportResult(int result) {
      // Clearing first keeps parameters from an earlier report out of this one.
      this.getParams().clear();
      this.putParam("rec_result", String.valueOf(result));
      long now = SystemClock.uptimeMillis();
      PointReporter reporter = PointReporter.INSTANCE;
      this.putParam("duration", String.valueOf(now - reporter.startUptime));
      this.putParam("ctime", reporter.captureTime);
      this.putParam("save_path", reporter.savePath);
      this.report();
   }

}
