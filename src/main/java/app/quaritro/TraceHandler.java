/*
 * Starts one background HandlerThread at class load and exposes a Handler that posts onto its
 * looper.
 */
package app.quaritro;

import android.os.Handler;
import android.os.HandlerThread;

public final class TraceHandler {
   public static final Handler handler;

   static {
      HandlerThread thread = new HandlerThread("TraceWorkerThread");
      thread.start();
      handler = new Handler(thread.getLooper());
   }
}
