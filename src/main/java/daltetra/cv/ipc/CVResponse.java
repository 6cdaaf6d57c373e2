/*
 * Binder stub the remote CV service calls back into with results. onTransact casts itself to
 * CVResponseImpl to reach the shared service, takes the waiting ForwardingCallback from
 * removeConnection by serial or id, and reports success or an error code to it. JSON results go
 * through the service's decoder; vision results are parsed from VisionInfo.text and, by type,
 * passed on as a data string, a bitmap or a decoded object.
 */
package daltetra.cv.ipc;

import com.vivo.aiservice.cv.VisionInfo;

import ai.request.ForwardingCallback;
import app.aiservice.CVResponseImpl;
import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import static ai.core.SdkHelper.logDebug;
import static ai.core.SdkHelper.logError;
import static ai.core.SdkHelper.logInfo;
import static ai.core.SdkHelper.logWarn;

public interface CVResponse extends android.os.IInterface {

  abstract class CVResponseStub extends android.os.Binder implements CVResponse {

    public CVResponseStub() {
      // Registers this object for the descriptor, so a same-process queryLocalInterface returns it
      // directly.
      this.attachInterface(this, "com.vivo.aiservice.cv.ICVResponse");
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
        throws android.os.RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString("com.vivo.aiservice.cv.ICVResponse");
          return true;
        }
        // Carries a JSON string then the request serial, read in that order; when removeConnection
        // returns null nothing is delivered and true is still returned.
        case 1: {
          // onJsonResult
          data.enforceInterface("com.vivo.aiservice.cv.ICVResponse");
          String json;
          json = data.readString();
          int serial;
          serial = data.readInt();
          CVResponseImpl impl = (CVResponseImpl) this;
          ForwardingCallback callBackImplForAiService =
              (ForwardingCallback) impl.service.removeConnection(serial);
          logDebug("onJsonResult " + json + ", serial = " + serial + ", listener = " + callBackImplForAiService);
          if (callBackImplForAiService != null) {
            if (callBackImplForAiService.released) {
              logWarn("onJsonResult listener has cancel");
              return true;
            }

            // A decode exception leaves decoded null, so decoder failures and null decodes both
            // reach onError 60006; a success goes to delegate.onSuccess, skipped when delegate is
            // null.
            Object decoded = null;
            try {
              logDebug("onJsonResult doDecode");
              decoded = impl.service.decoder.decode(json);
            } catch (Exception e) {
              logError("onJsonResult decode error " + e);
            }
            if (decoded == null) {
              logInfo("offline response result is null");
              callBackImplForAiService.onError(60006,
                  "response result is null");
            } else {
              ResultCallback resultCallback = callBackImplForAiService.delegate;
              if (resultCallback != null) {
                resultCallback.onSuccess(decoded);
              }
            }
          }
          logDebug("connection onJsonResult");
          return true;
        }
        // Carries a presence flag, a VisionInfo only when the flag is nonzero, then a string that
        // is read and discarded; reads must follow the sender's write order.
        case 3: {
          // onVisionResult
          data.enforceInterface("com.vivo.aiservice.cv.ICVResponse");
          VisionInfo visionInfo;

          if ((0 != data.readInt())) {
            visionInfo = VisionInfo.CREATOR.createFromParcel(data);
          } else {
            visionInfo = null;
          }
          data.readString();

          String result = null;
          CVResponseImpl impl = (CVResponseImpl) this;
          if (visionInfo == null) {
            logInfo("offline response result is null");
          } else {
            logInfo("onVisionResult result.info: " + visionInfo.text);
            try {
              // optInt gives 0 for a missing key, so a reply without "code" counts as success and
              // one without "id" is looked up as id 0.
              JSONObject jsonObject = new JSONObject(visionInfo.text);
              int id = jsonObject.optInt("id");
              int resultCode = jsonObject.optInt("code");
              String msg = jsonObject.optString("msg");
              String type = jsonObject.optString("type");

              ForwardingCallback callBackImplForAiService =
                  (ForwardingCallback) impl.service.removeConnection(id);

              if (null == callBackImplForAiService || callBackImplForAiService.released) {
                logInfo("onVisionResult listener is null or has cancel");
                return true;
              }
              // String-result types: code 0 passes the "data" field to onSuccess; any other code
              // becomes onError 60008, e.g. code 5 with msg "busy" gives "remote service error,
              // code = 5, msg = busy".
              if ("docDetect".equals(type) || "loadAlgorithm".equals(type) ||
                  "multiMdlAndClassify".equals(type) || "offlineOcrDetect".equals(type) ||
                  "offlineMosaic".equals(type) || "offlineOcrRectify".equals(type) ||
                  "qrCodeRectify".equals(type) || "vfaceDetect".equals(type) ||
                  "getAlgorithmInfo".equals(type)) {
                if (resultCode == 0) {
                  result = jsonObject.optString("data");
                  callBackImplForAiService.onSuccess(result);
                } else {
                  logInfo("offline response result errorCode: " + resultCode + ", msg = " + msg);
                  callBackImplForAiService.onError(60008,
                      "remote service error, code = " + resultCode + ", msg = " + msg);
                }
                return true;
              }
              // Image-result types: a success code with no bitmap becomes onError 60006.
              if ("docRectify".equals(type) || "docDetectAndRectify".equals(type)) {
                android.graphics.Bitmap resultBitmap = visionInfo.bitmap;
                if (resultCode == 0) {
                  if (resultBitmap == null) {
                    logInfo("offline response result bitmap null ");
                    callBackImplForAiService.onError(60006,
                        "response result bitmap null");
                  } else {
                    ResultCallback resultCallback = callBackImplForAiService.delegate;
                    if (resultCallback != null) {
                      resultCallback.onSuccess(resultBitmap);
                    }
                  }
                } else {
                  logInfo("offline response result errorCode: " + resultCode + ", msg = " + msg);
                  callBackImplForAiService.onError(60008,
                      "remote service error, code = " + resultCode + ", msg = " + msg);
                }
                return true;
              }

              // Any other type is decoded from the whole text, as transaction 1 does.
              Object decoded = null;
              try {
                logDebug("onVisionResult doDecode");
                decoded = impl.service.decoder.decode(visionInfo.text);
              } catch (Exception e) {
                logError("onVisionResult decode error " + e);
              }
              if (decoded == null) {
                logInfo("offline response result is null");
                callBackImplForAiService.onError(60006,
                    "response result is null");
              } else {
                ResultCallback resultCallback = callBackImplForAiService.delegate;
                if (resultCallback != null) {
                  resultCallback.onSuccess(decoded);
                }
              }
            } catch (JSONException e) {
              logError("onVisionResult JSONException: " + e);
            }
          }
          return true;
        }
        // Asks the service to clear its listeners; carries nothing beyond the interface token.
        case 2: {
          // unRegisterListener
          data.enforceInterface("com.vivo.aiservice.cv.ICVResponse");
          CVResponseImpl impl = (CVResponseImpl) this;
          impl.service.clearListeners();
          return true;
        }
        default: {
          // Binder's default handles platform codes and returns false for the rest.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    @Override public android.os.IBinder asBinder() {
      return this;
    }
  }
}
