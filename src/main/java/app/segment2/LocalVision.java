/*
 * Exposes static entry points that turn image and algorithm-info calls into request objects for a
 * shared worker. Each async method checks its input first and, on bad input, reports through
 * callbackIllegalParams on the caller's thread without submitting anything. Otherwise it fills a
 * new CvRequestBuilder with a fresh id from REQUEST_IDS, the api code 11002, a type string, the
 * callback, the timeout, an optional bitmap and the data. It then builds the request and submits
 * it to ImageUtilsHolder.imageUtils. getInstance stores the first Params it receives into
 * SdkGlobals, and release and stop act on the shared VisionClient connection under that client's
 * lock.
 */
package app.segment2;

import android.graphics.Bitmap;
import android.text.TextUtils;


import com.vivo.daltetra.cv.local.api.VisionResult;
import com.vivo.daltetra.cv.local.internal.ApiResponse;

import app.log.AppUtils;

import logging.CvLogger;
import sdkcore.SdkGlobals;

import vision2.CvAsyncRequest;
import vision2.CvRequestBuilder;

import org.json.JSONException;

import java.util.concurrent.atomic.AtomicInteger;

import vision.ImageUtilsHolder;
import vision.VisionClient;
import vision.VisionClientHolder;

public final class LocalVision {
    /**
     * Written only inside getInstance's synchronized block; volatile so that the unlocked first
     * check in getInstance never sees a half-built instance.
     */
    public static volatile LocalVision sInstance;
    /** Unique ids of the pending requests, which are looked up by id. */
    public static final AtomicInteger REQUEST_IDS = new AtomicInteger();

    /**
     * Reports a rejected call by building a VisionResult with code 11002 as t, the caller's type
     * string as u, 100002 as A and the message "params is illegal" as z. It passes that result
     * straight to the callback, and any JSONException from onCallBack propagates to the async
     * method's caller.
     */
    public static void callbackIllegalParams(String type, AppUtils callback) throws JSONException {
        ApiResponse response = new VisionResult();
        response.t = 11002;
        response.u = type;
        response.A = 100002;
        response.z = "params is illegal";
        callback.onCallBack(response);
    }

    /**
     * Double-checked locking: only the call that creates the instance stores params into
     * SdkGlobals.params and logs the version line. Later calls return the same instance and ignore
     * their params argument.
     */
    public static LocalVision getInstance(Params params) {
        if (sInstance == null) {
            synchronized (LocalVision.class) {
                if (sInstance == null) {
                    LocalVision localVision = new LocalVision();
                    SdkGlobals.params = params;
                    CvLogger.info("LocalVisionFrame", "LocalVision versionCode:12000,versionName:1.2.0.0");
                    sInstance = localVision;
                }
            }
        }
        return sInstance;
    }

    /**
     * Only data is validated: null or empty (TextUtils.isEmpty) is rejected. No bitmap is
     * attached, so the request carries just the data and the timeout.
     */
    public static void asyncGetAlgorithmInfo(String data, int timeout, AppUtils callback) throws JSONException {
        if (TextUtils.isEmpty(data)) {
            CvLogger.warn("getAlgorithmInfo", "asyncRequest params illegal");
            callbackIllegalParams("getAlgorithmInfo", callback);
            return;
        }
        CvRequestBuilder cvRequestBuilder = new CvRequestBuilder();
        cvRequestBuilder.reqId = REQUEST_IDS.incrementAndGet();
        cvRequestBuilder.api = 11002;
        cvRequestBuilder.type = "getAlgorithmInfo";
        cvRequestBuilder.apiCallback = callback;
        cvRequestBuilder.timeout = timeout;
        cvRequestBuilder.data = data;
        // A fresh builder per call keeps concurrent callers from sharing fields; the builder is
        // dropped once the request is built.
        CvAsyncRequest request = cvRequestBuilder.build();
        ImageUtilsHolder.imageUtils.submit(request);
    }

    /**
     * Rejects a null or recycled bitmap, since a recycled bitmap no longer has pixels to read.
     * data is passed through unchecked and may be null or empty; asyncFaceDetect follows the same
     * path with type "vfaceDetect".
     */
    public static void asyncMatting(Bitmap bitmap, String data, int timeout, AppUtils callback) throws JSONException {
        if (bitmap != null && !bitmap.isRecycled()) {
            CvRequestBuilder cvRequestBuilder = new CvRequestBuilder();
            cvRequestBuilder.reqId = REQUEST_IDS.incrementAndGet();
            cvRequestBuilder.api = 11002;
            cvRequestBuilder.type = "matting";
            cvRequestBuilder.apiCallback = callback;
            cvRequestBuilder.timeout = timeout;
            cvRequestBuilder.bitmap = bitmap;
            cvRequestBuilder.data = data;
            CvAsyncRequest request = cvRequestBuilder.build();
            ImageUtilsHolder.imageUtils.submit(request);
            return;
        }
        CvLogger.warn("matting", "asyncRequest params illegal");
        callbackIllegalParams("matting", callback);
    }

    /** Face detection on the bitmap; the result's data holds "faceInfos", each with a "facebox". */
    public static void asyncFaceDetect(Bitmap bitmap, String data, int timeout, AppUtils callback) throws JSONException {
        if (bitmap != null && !bitmap.isRecycled()) {
            CvRequestBuilder cvRequestBuilder = new CvRequestBuilder();
            cvRequestBuilder.reqId = REQUEST_IDS.incrementAndGet();
            cvRequestBuilder.api = 11002;
            cvRequestBuilder.type = "vfaceDetect";
            cvRequestBuilder.apiCallback = callback;
            cvRequestBuilder.timeout = timeout;
            cvRequestBuilder.bitmap = bitmap;
            cvRequestBuilder.data = data;
            CvAsyncRequest request = cvRequestBuilder.build();
            ImageUtilsHolder.imageUtils.submit(request);
            return;
        }
        CvLogger.warn("vfaceDetect", "asyncRequest params illegal");
        callbackIllegalParams("vfaceDetect", callback);
    }

    /**
     * Same validation as asyncMatting, written as an early return; the illegal-params callback
     * reports the type "offlineOcrDetect".
     */
    public static void asyncOfflineOcrDetect(Bitmap bitmap, String data, int timeout, AppUtils callback) throws JSONException {
        if (bitmap == null || bitmap.isRecycled()) {
            CvLogger.warn("ocrDetect", "asyncRequest params illegal");
            callbackIllegalParams("offlineOcrDetect", callback);
            return;
        }
        CvRequestBuilder cvRequestBuilder = new CvRequestBuilder();
        cvRequestBuilder.reqId = REQUEST_IDS.incrementAndGet();
        cvRequestBuilder.api = 11002;
        cvRequestBuilder.type = "offlineOcrDetect";
        cvRequestBuilder.apiCallback = callback;
        cvRequestBuilder.timeout = timeout;
        cvRequestBuilder.bitmap = bitmap;
        cvRequestBuilder.data = data;
        CvAsyncRequest request = cvRequestBuilder.build();
        ImageUtilsHolder.imageUtils.submit(request);
    }

    /**
     * Differs from asyncOfflineOcrDetect only in the request type "offlineOcrRectify" and the log
     * tag.
     */
    public static void asyncOfflineOcrRectify(Bitmap bitmap, String data, int timeout, AppUtils callback) throws JSONException {
        if (bitmap == null || bitmap.isRecycled()) {
            CvLogger.warn("ocrRectify", "asyncRequest params illegal");
            callbackIllegalParams("offlineOcrRectify", callback);
            return;
        }
        CvRequestBuilder cvRequestBuilder = new CvRequestBuilder();
        cvRequestBuilder.reqId = REQUEST_IDS.incrementAndGet();
        cvRequestBuilder.api = 11002;
        cvRequestBuilder.type = "offlineOcrRectify";
        cvRequestBuilder.apiCallback = callback;
        cvRequestBuilder.timeout = timeout;
        cvRequestBuilder.bitmap = bitmap;
        cvRequestBuilder.data = data;
        CvAsyncRequest request = cvRequestBuilder.build();
        ImageUtilsHolder.imageUtils.submit(request);
    }

    /**
     * Works under the client's lock so that creating and unbinding the connection cannot
     * interleave with other code holding that lock. Unlike stop, it first creates a connection
     * when none exists and then unbinds it.
     */
    public static void release() {
        VisionClient visionClient = VisionClientHolder.client;
        synchronized (visionClient.lock) {
            if (visionClient.connection == null) {
                visionClient.connection = visionClient.createConnection();
            }
            if (visionClient.connection != null) {
                visionClient.connection.unbindAiService();
            }
        }
    }

    /**
     * Unbinds only an existing connection and leaves the connection field as it is; it does
     * nothing when no connection was ever created.
     */
    public static void stop() {
        VisionClient visionClient = VisionClientHolder.client;
        synchronized (visionClient.lock) {
            if (visionClient.connection != null) {
                visionClient.connection.unbindAiService();
            }
        }
    }
}
