/*
 * Hands a result or timeout result to the request's apiCallback on whatever thread it is posted
 * to, which AsyncRequestHandler makes the main looper, then sends message 4 with the request id so
 * the handler drops its entry. what 0 takes the result branch and any other value the timeout
 * branch; the two differ only in their warning text.
 */
package vision;

import android.os.Handler;

import app.log.AppUtils;

import com.vivo.daltetra.cv.local.api.VisionResult;

import logging.CvLogger;

import vision2.BaseCvRequest;
import vision2.CvAsyncRequest;

public final class CallbackRunnable implements Runnable {
   public final int what;
   public final AsyncRequestHandler handler;
   public final CvAsyncRequest asyncRequest;
   public final VisionResult result;

   public CallbackRunnable(AsyncRequestHandler handler, CvAsyncRequest asyncRequest, VisionResult result, int what) {
      this.what = what;
      this.handler = handler;
      this.asyncRequest = asyncRequest;
      this.result = result;
   }


   @Override
   public final void run() {
      int i = what;
      AsyncRequestHandler arr = handler;
      VisionResult vr = result;
      BaseCvRequest asyncReq = asyncRequest;

      switch (i) {
         case 0:
            // callback
            try {
               AppUtils cb = asyncReq.apiCallback;
               // With no callback, message 4 is not sent and the id stays in pendingRequests.
               if (cb != null) {
                  cb.onCallBack(vr);
                  Handler mHandler = arr.handler;
                  if (mHandler != null) {
                     // Sent only after onCallBack returns; if the callback throws, the catch below
                     // skips this release.
                     mHandler.obtainMessage(4, Integer.valueOf(asyncReq.request.r)).sendToTarget();
                  }
               } else CvLogger.warn("VisionAsyncReqHandler", "MSG_END, asyncReq.getCallBack() is null");
            } catch (Exception e) {
               CvLogger.error("VisionAsyncReqHandler", "main thread callback error " + e);
            }
            break;
         // AsyncRequestHandler uses 1 for this branch.
         default:
            // timeOut
            try {
               AppUtils cb = asyncReq.apiCallback;
               if (cb != null) {
                  cb.onCallBack(vr);
                  Handler mHandler = arr.handler;
                  if (mHandler != null) {
                     mHandler.obtainMessage(4, Integer.valueOf(asyncReq.request.r)).sendToTarget();
                  }
               } else {CvLogger.warn("VisionAsyncReqHandler", "MSG_TIMEOUT, asyncReq.getCallBack() is null");
               }
            } catch (Exception e) {
               CvLogger.error("VisionAsyncReqHandler", "main thread callback error " + e);
            }
            break;
      }
   }
}
