package algo;

import android.os.RemoteException;

import com.vivo.vivo3rdalgointerface.exception.ServiceNotConnectException;
import com.vivo.vivo3rdalgointerface.exception.UnsupportedInputException;
import com.vivo.vivo3rdalgoservice.CaptureResultComposition;
import com.vivo.vivo3rdalgoservice.callback.CallbackStub;
import com.vivo.vivo3rdalgoservice.callback.InitCallback;
import com.vivo.vivo3rdalgoservice.callback.ProcessRequestCallback;
import com.vivo.vivo3rdalgoservice.callback.ReleaseCallback;
import com.vivo.vivo3rdalgoservice.datastruct.InitParam;
import com.vivo.vivo3rdalgoservice.datastruct.ProcessParam;
import com.vivo.vivo3rdalgoservice.datastruct.ReleaseParam;
import com.vivo.vivo3rdalgoservice.datastruct.VImageIPC;
import com.vivo.vivo3rdalgoservice.datastruct.VRequest;
import com.vivo.vivo3rdalgoservice.datastruct.VResult;

import cytalor.ipc.CytaLorProxy;

import java.lang.reflect.Field;

import keys.AlgoKeys;

import logging.AlgoLogger;
import logging.LogTag;


import vdata.AlgoData;
import vdata.ImageBundleData;

/**
 * Sends algo requests to the algo service.
 *
 * <p>{@link #dispatch(VRequest, CallbackStub, boolean)} checks the connection, stamps the client
 * id, checks that the service version supports the command and then sends the request
 * synchronously or asynchronously. Light-stream "process" requests with RAW input are dropped
 * when too many frames are already being processed.
 */
public final class AlgoRequestDispatcher {

    public static final LogTag log = new LogTag("VivoAlgoContext");

    public static int processingNum = 0;

    public static final Object processingLock = new Object();

    /** Guards nextIndex, the instance index the next session gets. */
    public static final Object indexLock = new Object();

    public static int nextIndex = 0;

    /** The result code of a frame the service finished processing; only those end a count. */
    public static final int trackedResult = 0;

    // ── fields ────────────────────────────────────────────────────────────────

    public int sessionId;

    // ── constructor ───────────────────────────────────────────────────────────

    public AlgoRequestDispatcher() {
    }

    // ── 1. static methods ─────────────────────────────────────────────────────

    /**
     * Handles a capture result delivered back from the service.
     *
     * <p>For light-stream results the in-flight frame count is decremented, or reset to 0
     * when the result is a "stopProcess" result.
     *
     * @param requestId result code of the callback
     * @param result    the VResult wrapper containing the ImageBundleData
     */
    public static void handleResult(int requestId, VResult result) {
        // A null result, or one whose adapter is not ImageBundleData, is only logged.
        if (result != null && result.callbackAdapter instanceof ImageBundleData) {
            ImageBundleData bundle = (ImageBundleData) result.callbackAdapter;
            long photoProcessId = result.requestId;
            if (bundle != null) {
                CaptureResultComposition[] captureResults = bundle.captureResults;
                if (captureResults != null && captureResults.length > 0) {
                    // Only the first capture result's stream tags are inspected.
                    String[] streamTags = (String[]) captureResults[0].getByKey(AlgoKeys.streamTagsKey);
                    if (streamTags != null) {
                        for (String tag : streamTags) {
                            // Only process results from the light stream.
                            if ("lightstream".compareTo(tag) == 0) {
                                synchronized (processingLock) {
                                    // String.compareTo throws NullPointerException on a null
                                    // argument, so light-stream results need a non-null extra.
                                    boolean shouldReset = "stopProcess".compareTo(result.extra) == 0;
                                    if (shouldReset) {
                                        processingNum = 0;
                                    } else {
                                        int current = processingNum;
                                        // Decrements only when the count is positive and the
                                        // result code matches trackedResult, so the count never
                                        // goes below 0.
                                        if (current > 0 && requestId == trackedResult) {
                                            current--;
                                            processingNum = current;
                                        }
                                    }
                                }
                                AlgoLogger.info(log, "result callback, processing num "
                                        + processingNum
                                        + " requestId:" + photoProcessId + "result:" + requestId);
                                // Stops at the first light-stream tag so one result adjusts the
                                // count at most once.
                                break;
                            }
                        }
                    }
                } else {
                    AlgoLogger.warn(log, "onResultCallback ERROR, requestId=" + photoProcessId);
                }
            }
        } else {
            AlgoLogger.warn(log, "onResultCallback ERROR, not VImageData, requestId=" + result);
        }
    }

    /**
     * Closes every {@link android.os.SharedMemory} handle attached to the request images.
     */
    public static void releaseImages(VRequest request) {
        // Non-image requests are left untouched. For image requests, images and auxImages must be
        // non-null arrays.
        AlgoData data = request.callbackAdapter;
        if (data instanceof ImageBundleData) {
            ImageBundleData bundle = (ImageBundleData) data;
            for (VImageIPC image : bundle.images) {
                if (image != null && image.sharedMemory != null) {
                    image.sharedMemory.close();
                    // Nulling the handle makes a repeated call skip it rather than close it again.
                    image.sharedMemory = null;
                }
            }
            for (VImageIPC aux : bundle.auxImages) {
                if (aux != null && aux.sharedMemory != null) {
                    aux.sharedMemory.close();
                    aux.sharedMemory = null;
                }
            }
        }
    }

    /**
     * Dispatches a {@link VRequest} to the remote service and returns the result (if synchronous).
     *
     * @param request              the algo command to send
     * @param callback             callback for asynchronous delivery
     * @param retryIfDisconnected  if true, the connection is not checked before sending and
     *                             not re-checked after a RemoteException
     * @return the {@link VResult} wrapper, or null for async, dropped or failed calls
     * @throws RemoteException            if the service version does not support the command
     * @throws ServiceNotConnectException if a synchronous request finds the service not connected
     * @throws UnsupportedInputException  if the service rejects the input
     */
    public static VResult dispatch(VRequest request, CallbackStub callback, boolean retryIfDisconnected)
            throws RemoteException, ServiceNotConnectException, UnsupportedInputException {

        AlgoLogger.info(log, request.cmdType + " E, " + request + " cb " + (callback != null));

        // Validate input before doing anything.
        if (request.callbackAdapter != null) {
            // Validation exceptions propagate before any connection check or bind attempt.
            request.callbackAdapter.validate();
        }

        // Make sure the service is connected; a non-zero code means the request was queued.
        if (!retryIfDisconnected
                && AlgoServiceClient.INSTANCE.sendRequest(request, callback) != 0) {
            // Synchronous requests do not get here while disconnected, because sendRequest throws
            // for them.
            AlgoLogger.warn(log, request.cmdType + " while not connected, try to connect to service");
            return null;
        }

        // Stamp the client id into the request's private field.
        long currentClientId = AlgoServiceClient.INSTANCE.connectTime;
        try {
            // Writes connectTime into the declared field "clientId". If the lookup or the write fails,
            // the request is still sent and only a warning is logged.
            Field mClientIdField = VRequest.class.getDeclaredField("clientId");
            mClientIdField.setAccessible(true);
            mClientIdField.set(request, currentClientId);
        } catch (NoSuchFieldException e) {
            AlgoLogger.warn(log, "Error in find mClientId");
        } catch (IllegalAccessException e) {
            AlgoLogger.warn(log, "Error in access mClientId");
        }

        // ── 2. Version gate ───────────────────────────────────────────────────────
        String requiredServiceVersion = null;
        String cmd = request.cmdType;
        // A null cmdType throws NullPointerException in this switch. An unlisted command leaves
        // requiredServiceVersion null for the version check.
        switch (cmd) {
            case "abort":
                requiredServiceVersion = "1.1.4.0";
                break;
            case "init":
            case "create":
            case "destroy":
            case "query":
            case "flush":
            case "process":
            case "release":
                requiredServiceVersion = "1.1.0.0";
                break;
            case "check_algo_resdata":
            case "write_algo_resdata":
            case "clear_app_cachedataa":
            case "model_set_callback":
            case "model_install":
            case "model_get_status_sync":
            case "model_get_update_info":
            case "model_uninstall":
            case "model_download":
            case "model_pause_download":
            case "model_resume_download":
            case "model_cancel_download":
                requiredServiceVersion = "1.1.6.0";
                break;
            case "model_update":
                requiredServiceVersion = "1.1.6.0";
                break;
        }

        AlgoLogger.info(AlgoServiceHelper.logger, "sdkVersion 1.1.0.49");

        String version;
        // The service version is parsed once, then read from AlgoServiceHelper.cachedVersion.
        if (AlgoServiceHelper.cachedVersion != null) {
            version = AlgoServiceHelper.cachedVersion;
        } else {
            AlgoServiceHelper.INSTANCE.parseServiceVersion();
            version = AlgoServiceHelper.cachedVersion;
        }

        if (!AlgoServiceHelper.isVersionAtLeast(version, requiredServiceVersion)) {
            AlgoLogger.warn(log, "service version cannot support api: " + request.cmdType
                    + ", requiredServiceVersion = " + requiredServiceVersion);
            // Thrown before any frame counting, so a rejected request never changes processingNum.
            throw new RemoteException("Service version cannot support this API");
        }

        // ── 3. Command dispatch ───────────────────────────────────────────────────
        VResult result = null;

        if ("process".equals(request.cmdType)) {
            // ── 4. Frame dropping — only reaches here for "process" ────────────────
            ProcessRequestCallback processCb = (ProcessRequestCallback) callback;
            LogTag dropLog = log;

            boolean dropped = false;
            ImageBundleData imgData = (ImageBundleData) request.callbackAdapter;
            if (imgData != null) {
                CaptureResultComposition[] compositions = imgData.captureResults;
                if (compositions != null && compositions.length > 0
                        && imgData.images != null && imgData.images.length > 0) {
                    String[] tags = (String[]) compositions[0].getByKey(AlgoKeys.streamTagsKey);
                    if (tags != null) {
                        for (String tag : tags) {
                            // Only process results from the light stream.
                            if ("lightstream".compareTo(tag) == 0) {
                                String format = imgData.images[0].format;
                                // Only RAW formats of the first image are counted. Other formats
                                // leave the loop and are sent uncounted.
                                if (!"RAW16".equals(format) && !"RAW10_UNPACKED".equals(format) && !"RAW12_UNPACKED".equals(format)
                                        && !"MIPI_RAW10".equals(format) && !"MIPI_RAW12".equals(format)) {
                                    break;
                                }

                                Object streamerObj = compositions[0].getValue("vivo.streamer.buffer.threshold");
                                // Threshold from the capture result; 35 when the value is absent
                                // or not an Integer.
                                int holdBufNum = streamerObj instanceof Integer ? (Integer) streamerObj : 35;

                                // Requests with more than two images are sent without being
                                // counted.
                                if (imgData.images.length <= 2) {
                                    synchronized (processingLock) {
                                        int newNum = processingNum + 1;
                                        processingNum = newNum;
                                        AlgoLogger.info(dropLog, "drop frame, processing num " + newNum
                                                + " holdBufNum " + holdBufNum + " holdBufObj " + streamerObj);
                                        // The count is raised before this comparison. With
                                        // holdBufNum 35, the 36th in-flight frame is the first one
                                        // dropped.
                                        if (processingNum > holdBufNum) {
                                            dropped = true;
                                            // Flag the capture result as dropped.
                                            compositions[0].putValue(Boolean.TRUE,
                                                    "vivo.feedback.streamer.drop.frame");

                                            // Deliver an empty result to signal frame loss to the caller.
                                            VResult droppedResult = new VResult(request);
                                            VImageIPC[] noImages = new VImageIPC[0];
                                            VImageIPC[] noAuxImages = new VImageIPC[0];
                                            CaptureResultComposition[] feedback = compositions;
                                            ImageBundleData emptyBundle = new ImageBundleData(ImageBundleData.class.getName());
                                            emptyBundle.images = noImages;
                                            emptyBundle.auxImages = noAuxImages;
                                            emptyBundle.captureResults = feedback;
                                            droppedResult.callbackAdapter = emptyBundle;

                                            try {
                                                if (processCb != null) {
                                                    // Code -2 reports the dropped frame, and the
                                                    // callback runs while processingLock is held.
                                                    processCb.onProcessCompleted(-2, droppedResult);
                                                }
                                            } catch (Exception e) {
                                                // Only a RemoteException is handled here; anything else propagates.
                                                if (!(e instanceof RemoteException)) {
                                                    throw e;
                                                }
                                                AlgoLogger.warn(dropLog, "drop frame callback failed, " + e.getMessage());
                                            }

                                            // Undo the increment since this frame won't be processed.
                                            int remaining = processingNum;
                                            // Together with the earlier increment, a dropped frame
                                            // leaves processingNum where it was.
                                            if (remaining > 0) {
                                                processingNum = remaining - 1;
                                            }
                                        }
                                    }
                                }
                                break; // only check the first light-stream match
                            }
                        }
                    }
                }
            }

            // A dropped frame is never sent, and dispatch returns null for it.
            if (!dropped) {
                try {
                    CytaLorProxy algoProxy = (CytaLorProxy) AlgoServiceClient.INSTANCE.algoService;
                    if (request.enabled) {
                        algoProxy.sendRequestAsync(callback, request);
                        // Movie portrait requests keep their shared memory.
                        ImageBundleData processedData = (ImageBundleData) request.callbackAdapter;
                        if (processedData != null) {
                            CaptureResultComposition[] results = processedData.captureResults;
                            if (results != null && results.length > 0) {
                                // After an async send the shared memory is closed, unless the
                                // first capture result has moviePortraitKey equal to 3.
                                if (!(results[0].getByKey(AlgoKeys.moviePortraitKey) instanceof Integer)
                                        || ((Integer) results[0].getByKey(AlgoKeys.moviePortraitKey)) != 3) {
                                    releaseImages(request);
                                } else {
                                    AlgoLogger.info(log, request.cmdType
                                            + " moviePortrait do not releaseResource. req  " + request);
                                }
                            } else {
                                releaseImages(request);
                            }
                        } else {
                            releaseImages(request);
                        }
                    } else {
                        // The synchronous path is the only source of a non-null return.
                        result = algoProxy.processRequest(callback, request);
                    }
                } catch (IllegalArgumentException e) {
                    AlgoLogger.warn(log, request.cmdType + " failed, " + request
                            + ", IllegalArgumentException: " + e.getMessage());
                    // Callers see input rejected by the proxy as UnsupportedInputException.
                    throw new UnsupportedInputException(e.getMessage());
                } catch (RemoteException e) {
                    AlgoLogger.warn(log, request.cmdType + " failed, " + request
                            + ", RemoteException: " + e.getMessage());
                    // The RemoteException is swallowed and null is returned. The re-check can
                    // queue an async request for later, or throw ServiceNotConnectException for a
                    // synchronous one.
                    if (!retryIfDisconnected
                            && AlgoServiceClient.INSTANCE.sendRequest(request, callback) != 0) {
                        AlgoLogger.warn(log, request.cmdType + " when not connected, reconnect");
                    }
                }
            }
        } else {
            // ── Non-process commands: plain dispatch ──
            try {
                CytaLorProxy algoProxy = (CytaLorProxy) AlgoServiceClient.INSTANCE.algoService;
                if (request.enabled) {
                    // Unlike process requests, no shared memory is closed after an async send
                    // here.
                    algoProxy.sendRequestAsync(callback, request);
                } else {
                    result = algoProxy.processRequest(callback, request);
                }
            } catch (IllegalArgumentException e) {
                AlgoLogger.warn(log, request.cmdType + " failed, " + request
                        + ", IllegalArgumentException: " + e.getMessage());
                throw new UnsupportedInputException(e.getMessage());
            } catch (RemoteException e) {
                AlgoLogger.warn(log, request.cmdType + " failed, " + request
                        + ", RemoteException: " + e.getMessage());
                if (!retryIfDisconnected
                        && AlgoServiceClient.INSTANCE.sendRequest(request, callback) != 0) {
                    AlgoLogger.warn(log, request.cmdType + " while not connected, try to reconnect");
                }
            }
        }

        AlgoLogger.info(log, request.cmdType + " X, " + request + " cb " + (callback != null));
        return result;
    }

    /** Sends an "init" request for this session; with a callback it is sent asynchronously. */
    public void init(InitParam param, InitCallback callback) throws RemoteException, ServiceNotConnectException, UnsupportedInputException {
        dispatch(newSessionRequest("init", callback != null), callback, false);
    }

    /** Sends a "process" request for this session; with a callback it is sent asynchronously. */
    public void process(ProcessParam param, ProcessRequestCallback callback) throws RemoteException, ServiceNotConnectException, UnsupportedInputException {
        dispatch(newSessionRequest("process", callback != null), callback, false);
    }

    /** Sends a "release" request for this session; with a callback it is sent asynchronously. */
    public void release(ReleaseParam param, ReleaseCallback callback) throws RemoteException, ServiceNotConnectException, UnsupportedInputException {
        dispatch(newSessionRequest("release", callback != null), callback, false);
    }

    private VRequest newSessionRequest(String cmdType, boolean async) {
        VRequest request = new VRequest();
        request.clientId = AlgoServiceClient.INSTANCE.connectTime;
        request.instIdx = sessionId;
        request.enabled = async;
        request.cmdType = cmdType;
        request.assignRequestId();
        return request;
    }

    // ── 5. createSession() ────────────────────────────────────────────────────

    /**
     * Sends a "create" request for this session's instance index to the algo service.
     *
     * @throws RemoteException            if the service version does not support the command
     * @throws ServiceNotConnectException if the service is not connected
     */
    public void createSession() throws RemoteException, ServiceNotConnectException {
        // Reading a static field makes sure VRequest is initialised.
        Object requestClassInit = VRequest.LOGGER;
        int currentInstIdx = sessionId;
        long currentClientId = AlgoServiceClient.INSTANCE.connectTime;

        // Build a "create" request inline.
        VRequest createReq = new VRequest();
        createReq.requestId = 0L;
        createReq.extra = null;
        createReq.callbackAdapter = null;
        // With enabled false, dispatch sends this synchronously through processRequest.
        createReq.enabled = false;
        createReq.captureResult = null;
        // dispatch writes connectTime, read at send time, into this same field again.
        createReq.clientId = currentClientId;
        createReq.instIdx = currentInstIdx;
        createReq.cmdType = "create";
        createReq.assignRequestId();

        try {
            // Passing false means a disconnected service makes sendRequest throw
            // ServiceNotConnectException for this synchronous request.
            dispatch(createReq, null, false);
        } catch (UnsupportedInputException e) {
            // Only UnsupportedInputException is absorbed; RemoteException and
            // ServiceNotConnectException reach the caller.
            String msg = createReq.cmdType + " failed, " + createReq + ", UnsupportedInputException: " + e.getMessage();
            AlgoLogger.warn(log, msg);
        }
    }
}
