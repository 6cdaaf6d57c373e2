/*
 * Receives result callbacks from a remote vision service over Binder and routes them by
 * transaction code and by the mode of the CvResponseStub that this object must be. In mode 0 each
 * result is matched to a pending CallbackWrapper held by the VisionConnection, which is removed
 * from it and then told of success or of an error code. In mode 1, and for code 4 in any mode
 * other than 0 and 1, results are wrapped in a VisionResult and pushed to the shared
 * VisionClientHolder client.
 */
package app.vision.ipc;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


import daltetra.remote.CvResponseStub;
import daltetra.remote.VisionConnection;

import app.daltetra.AiLog;
import app.log.LogUtils;

import com.vivo.daltetra.cv.local.api.VisionResult;
import com.vivo.aiservice.cv.VisionInfo;
import com.vivo.aiservice.cv.VisionInfoV2;

import request.CallbackWrapper;

import logging.CvLogger;

import vision.VisionClient;
import vision.VisionClientHolder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VisionCallbackStub extends Binder implements IInterface {

    /**
     * Returning this lets the same object act as the IInterface and as the binder handed to the
     * service for replies.
     */
    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Each handled code returns true even when the mode ignores the call or no listener is found;
     * the cast to CvResponseStub throws ClassCastException for any other subclass.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // A parcel with a different interface token makes enforceInterface throw before
                // any field is read.
                data.enforceInterface("com.vivo.aiservice.cv.ICVResponse");

                // The string must be read before the int serial, in the order the sender wrote
                // them.
                String jsonData = data.readString();
                int serial = data.readInt();

                CvResponseStub self = (CvResponseStub) this;
                switch (self.mode) {
                    case 0:
                        VisionConnection conn = (VisionConnection) self.connectionRef;

                        // Removing the listener first means a second reply with the same serial
                        // finds null and is only logged.
                        CallbackWrapper listener = conn.removeRequest(serial);
                        AiLog.debug("onJsonResult " + jsonData + ", serial = " + serial + ", listener = " + listener);
                        if (listener != null) {
                            Object decoded;
                            // The timing mark is set before decoding and before the listener runs.
                            if (listener.timing != null) {
                                listener.timing.markIpcEnd();
                            }
                            // When isReady is already set the reply is dropped, and the break
                            // leaves the mode switch, skipping the closing debug log.
                            if (!listener.isReady) {
                                try {
                                    AiLog.debug("onJsonResult doDecode");
                                    decoded = conn.bufferPool.decodeJson(jsonData);
                                } catch (Exception e) {
                                    LogUtils.logError("onJsonResult decode error ", e);
                                    decoded = null;
                                }
                                if (decoded == null) {
                                    AiLog.info("offline response result is null");
                                    listener.onError(60006, "response result is null");
                                } else {
                                    listener.onSuccess(decoded);
                                }
                            } else {
                                AiLog.warn("onJsonResult listener has cancel");
                                break;
                            }

                        }
                        AiLog.debug("connection onJsonResult");
                        break;
                    // Mode 1 ignores JSON results, though the parcel has already been read.
                    case 1:
                        break;
                }
                return true;
            case 2:
                data.enforceInterface("com.vivo.aiservice.cv.ICVResponse");

                CvResponseStub self2 = (CvResponseStub) this;
                switch (self2.mode) {
                    // Code 2 carries nothing after the token; in mode 0 it empties the
                    // connection's pendingRequests2 without notifying any listener.
                    case 0:
                        ((VisionConnection) self2.connectionRef).pendingRequests2.clear();
                        break;
                    case 1:
                        break;
                    default:
                        break;
                }
                return true;
            case 3:
                data.enforceInterface("com.vivo.aiservice.cv.ICVResponse");
                VisionInfo result = null;

                // A nonzero int means a VisionInfo parcelable follows, and zero leaves result
                // null; the trailing string is read either way.
                if (data.readInt() != 0) {
                    result = VisionInfo.CREATOR.createFromParcel(data);
                }
                String jsonResult = data.readString();

                CvResponseStub self3 = (CvResponseStub) this;
                switch (self3.mode) {
                    case 0:
                        VisionConnection conn = (VisionConnection) self3.connectionRef;
                        JSONObject json = null;

                        Object decoded = null;
                        // With no VisionInfo there is no id, so no listener is removed or
                        // notified.
                        if (result == null) {
                            AiLog.info("offline response result is null");
                        } else {
                            AiLog.info("onVisionResult result.info: " + result.text);
                            try {
                                // The request id, status code and type come from the JSON in
                                // result.text, not from the parcel; a missing id reads as 0, and a
                                // missing code reads as 0, which is taken as success.
                                json = new JSONObject(result.text);
                                int id = json.optInt("id");
                                int code2 = json.optInt("code");
                                String msg = json.optString("msg");
                                String type = json.optString("type");

                                // The listener is removed even when it is already marked ready, so
                                // a late reply cannot be matched twice.
                                CallbackWrapper listener2 = conn.removeRequest(id);
                                if (listener2 == null || listener2.isReady) {
                                    AiLog.info("onVisionResult listener is null or has cancel");
                                } else {
                                    if (listener2.timing != null) {
                                        listener2.timing.markIpcEnd();
                                    }
                                    // These types carry a plain string payload: on code 0 the
                                    // listener gets the data field's text, and any nonzero code
                                    // becomes onError 60008 with the service's code and msg.
                                    if ("docDetect".equals(type) || "loadAlgorithm".equals(type) || "multiMdlAndClassify".equals(type) || "offlineOcrDetect".equals(type) || "offlineMosaic".equals(type) || "offlineOcrRectify".equals(type) || "qrCodeRectify".equals(type) || "vfaceDetect".equals(type) || "vsrDetect".equals(type) || "vsrGetLabels".equals(type) || "imageCaption".equals(type) || "getAlgorithmInfo".equals(type)) {
                                        if (code2 == 0) {
                                            listener2.onSuccess(json.optString("data"));
                                        } else {
                                            AiLog.info("offline response result errorCode: " + code2 + ", msg = " + msg);
                                            listener2.onError(60008, "remote service error, code = " + code2 + ", msg = " + msg);
                                        }
                                    } else if ("docRectify".equals(type) || "docDetectAndRectify".equals(type)) {
                                        // These types answer with the bitmap on the VisionInfo
                                        // itself, and code 0 without a bitmap is turned into error
                                        // 60006.
                                        Bitmap bitmap = result.bitmap;
                                        if (code2 == 0) {
                                            if (bitmap == null) {
                                                AiLog.info("offline response result bitmap null ");
                                                listener2.onError(60006, "response result bitmap null");
                                            } else {
                                                listener2.onSuccess(bitmap);
                                            }
                                        } else {
                                            AiLog.info("offline response result errorCode: " + code2 + ", msg = " + msg);
                                            listener2.onError(60008, "remote service error, code = " + code2 + ", msg = " + msg);
                                        }
                                    } else if ("matting".equals(type)) {
                                        if (code2 == 0) {
                                            // Matting copies the text, bitmap and bytes into one
                                            // result object.
                                            VisionInfo mattingResult = new VisionInfo();
                                            mattingResult.text = result.text;
                                            mattingResult.bitmap = result.bitmap;
                                            mattingResult.bytes = result.bytes;
                                            listener2.onSuccess(mattingResult);
                                        } else {
                                            AiLog.info("offline org response result errorCode: " + code2 + ", msg = " + msg);
                                            listener2.onError(60008, "remote service error, code = " + code2 + ", msg = " + msg);
                                        }
                                    } else {
                                        // Any other type decodes the whole result.text through the
                                        // buffer pool; a failure leaves decoded null and ends in
                                        // 60006.
                                        AiLog.debug("onVisionResult doDecode");
                                        try {
                                            decoded = conn.bufferPool.decodeJson(result.text);
                                        } catch (Exception e2) {
                                            AiLog.error("onVisionResult decode error " + e2);
                                        }
                                        if (decoded == null) {
                                            AiLog.info("offline response result is null");
                                            listener2.onError(60006, "response result is null");
                                        } else {
                                            listener2.onSuccess(decoded);
                                        }
                                    }
                                }
                            } catch (JSONException e3) {
                                // If result.text is not valid JSON, no listener is removed or
                                // notified, and only the error is logged.
                                AiLog.error("onVisionResult JSONException: " + e3);
                            }
                        }
                        break;
                    case 1:
                        CvLogger.debug("VisionConnV1", "onVisionResult visionInfo = " + result + " data= " + jsonResult);
                        // Mode 1 bypasses listeners: the bitmap and bytes go into VisionResult x
                        // and y, the text is parsed into it, and the object is dispatched to the
                        // one shared VisionClient.
                        if (result != null) {
                            final VisionResult visionResult = new VisionResult();
                            visionResult.x = result.bitmap;
                            visionResult.y = result.bytes;
                            visionResult.parseVisionInfo(result.text);

                            CvLogger.info("VisionConnV1", "get a response " + visionResult.toString());
                            VisionClient visionClient = VisionClientHolder.client;

                            visionClient.dispatchAsyncResult(visionResult);
                        } else {
                            CvLogger.warn("VisionConnV1", "onVisionResult visionInfo null ");
                        }
                        break;
                    default:
                        break;
                }

                return true;

            case 4:
                // Code 4 reads a VisionInfoV2 with the same presence-flag layout; modes 0 and 1
                // ignore it, and every other mode dispatches it as mode 1 does for code 3.
                String token = "com.vivo.aiservice.cv.ICVResponse";
                data.enforceInterface(token);

                VisionInfoV2 infoV2 = null;
                if (data.readInt() != 0) {
                    infoV2 = VisionInfoV2.CREATOR.createFromParcel(data);
                }
                String text2 = data.readString();

                CvResponseStub self4 = (CvResponseStub) this;
                switch (self4.mode) {
                    case 0:
                    case 1:
                        break;
                    default:
                        CvLogger.debug("VisionConnV2", "onVisionResultV2 visionInfo = " + infoV2 + " data= " + text2);
                        if (infoV2 != null) {
                            VisionResult result3 = new VisionResult();
                            result3.x = infoV2.bitmap;
                            result3.y = infoV2.bytes;
                            result3.parseVisionInfo(infoV2.text);

                            CvLogger.info("VisionConnV2", "get a response " + result3.toString());
                            VisionClientHolder.client.dispatchAsyncResult(result3);
                        } else {
                            CvLogger.warn("VisionConnV2", "onVisionResult visionInfo null ");
                        }
                        break;
                }

                return true;
            // Binder.INTERFACE_TRANSACTION: reply with the interface descriptor
            case 1598968902:
                reply.writeString("com.vivo.aiservice.cv.ICVResponse");
                return true;
            default:
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
