/*
 * Performs one vision request on a pool thread and reports failures to the submitting handler as
 * message 3. call handles only requests whose s is 11002, filling E from G through the app context
 * when E is missing, then sends the request through the shared VisionClient. A result whose A is 0
 * is returned without a message, so the pending entry waits for another message 3 or its timeout.
 * request and handler are cleared in finally, so an instance serves one call.
 */
package vision;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.daltetra.cv.local.api.VisionResult;
import com.vivo.daltetra.cv.local.internal.ApiRequest;

import logging.CvLogger;
import sdkcore.SdkGlobals;

import java.util.concurrent.Callable;

public final class AsyncRequestTask implements Callable {
  public Handler handler;
  public ApiRequest request;

  /**
   * Failure paths build their result here so it reaches the handler thread as message 3 with the
   * request's id in r.
   */
  public final VisionResult buildResult(int id, int type, int errCode, String str, String exp) {
    VisionResult visionResult = new VisionResult();
    visionResult.r = id;
    visionResult.t = type;
    visionResult.u = str;
    visionResult.A = errCode;
    visionResult.z = exp;
    Handler handler = this.handler;
    if (handler != null) {
      handler.obtainMessage(3, visionResult).sendToTarget();
    }
    return visionResult;
  }

  @Override
  public final Object call() {
        VisionResult result;
        try {
            result = null;
            // A null request, including one cleared by an earlier call, or an interrupted thread
            // skips all work and returns null.
            if (this.request != null && !Thread.currentThread().isInterrupted()) {
            if (11002 == this.request.s) {
              // Conversion runs only when E is null and G has text; it fails with 100010 without a
              // context and 100011 when b returns null or throws.
              if (this.request.E == null && !TextUtils.isEmpty(request.G)) {
                if (SdkGlobals.getContext() != null) {
                  try {
                    Bitmap image = androidx.profileinstaller.e_2.b(SdkGlobals.getContext(), this.request.G);
                    if (image == null) {
                      CvLogger.error("VisionAsyncReqHandler", "convert bitmap error, image is null");
                      VisionResult e = this.buildResult(this.request.r, this.request.s, 100011, this.request.t, "convert bitmap error, image is null");
                      return e;
                    }
                    this.request.E = image;
                  } catch (Exception ex) {
                    CvLogger.error("VisionAsyncReqHandler", "exception = " + ex);
                    VisionResult visionResult = this.buildResult(this.request.r, this.request.s, 100011, this.request.t, "convert bitmap exception");
                    return visionResult;
                  }
                } else {
                  CvLogger.error("VisionAsyncReqHandler", "sdk not init ");
                  VisionResult visionResult = this.buildResult(this.request.r, this.request.s, 100010, this.request.t, "sdk not init");
                  return visionResult;
                }
                }

              // sendRequest returns null when no connection can be made, which becomes 100001
              // below.
              result = AsyncRequestHandler.sVisionClient.sendRequest(this.request);
              if (result == null) {
                VisionResult visionResult = this.buildResult(this.request.r, this.request.s, 100001, this.request.t, "unexception error, result is null");
                return visionResult;
              }

              // A non-zero A is forwarded as it is; sendRequest already set r to the request id
              // for the handler's lookup.
              if (result.A != 0 && handler != null) {
                handler.obtainMessage(3, result).sendToTarget();
                return result;
              }
              return result;
            } else {
              // Other values of s send no message, so only the timeout ends such a request.
              CvLogger.warn("VisionAsyncReqHandler", "ASyncReqTask not support this api type req = " + this.request.toString());
            }
            }
      } catch (Exception e) {
      CvLogger.error("VisionAsyncReqHandler", "AsyncReqTask exception e = " + e);
        // Filled as in buildResult, reading request before finally clears it.
        result = new VisionResult();
        result.r = request.r;
        result.t = request.s;
        result.u = request.t;
        result.A = 100001;
        result.z = "AsyncReqTask error " + e.getMessage();
        Handler handler = this.handler;
        if (handler != null) {
          handler.obtainMessage(3, result).sendToTarget();
        }
      } finally {
           // Runs after any return value is computed, so results already returned are unaffected.
           this.request = null;
           this.handler = null;
        }
      // Reached on the null-request, unsupported-type and exception paths; on the exception path
      // result is not null despite the text.
      CvLogger.info("VisionAsyncReqHandler", "AsyncReqTask return null");

     return result;
   }

}
