/*
 * Manages one process-wide camera2 device used for reprocessing. It opens a camera, builds a
 * reprocessable capture session and passes frame queueing and dequeuing to a camera processor.
 * Lifecycle work runs as numbered messages on a shared CameraEventHandler: setupCamera,
 * reSetupCamera and release post messages, camera2 callbacks post follow-up messages, and
 * onMessageReceived runs each step under the static write lock. The normal path is setup,
 * asynchronous openCamera, onOpened, createSession, then onConfigured, which stores the session
 * and request builder and signals waiters. Callers block in waitReady and then move data through
 * the queue, dequeue and release methods; the lock, closed flag, cached parameters and current
 * instance are static and shared by every call.
 */
package com.vivo.videoeditorsdk.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.ImageWriter;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Size;
import android.view.Surface;

import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.MessageHandler;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.util.AppUtils;

/**
 * Only one instance is kept in mCamera. setupCameraInternal creates it once, and later calls reuse
 * it, reopening the device or rebuilding the session as the new parameters require.
 */
public class Camera {
    private static final String TAG = "Camera";

    /**
     * 视频编辑处理
     * cache and video
     */
    public static final int USAGE_PROCESS_VIDEO = 0;

    /**
     * 默认后摄像头
     */
    private static final String CAMERA_BACK = "0";

    /**
     * These type strings are matched against the trimmed vendor characteristic value in
     * mCameraTypeToCameraIdMaps. CAMERA_DUMMY_DEFAULT is the last-resort id that getDummyId
     * returns when neither type is found.
     */
    private static final String DUMMY_CAMERA_TYPE = "DUMMY";
    private static final String NOVA_CAMERA_TYPE = "Nova";
    private static final String CAMERA_DUMMY_DEFAULT = "7";

    /**
     * 当前 Camera，全局唯一
     */
    private static Camera mCamera;

    /**
     * Maps trimmed vendor camera type strings to camera ids. The map is static, so the first
     * constructor builds it once per process, and only getDummyId rebuilds it after a failed
     * lookup.
     */
    private static HashMap<String, String> mCameraTypeToCameraIdMaps;

    /**
     * CameraEventHandler。Camera 所有生命周期事件的分发都通过mCameraEventHandler。
     * 所有生命周期的处理都根据对应的EventType在mCameraEventHandler的消息回调中进行。
     * 相关生命周期操作的接口也通过向mCameraEventHandler发送对应类型的Message通知mCameraEventHandler进行分发
     */
    private static CameraEventHandler mCameraEventHandler = new CameraEventHandler("camera-session", 2);

    /**
     * Runs each lifecycle message on its worker threads while holding the static write lock.
     * Setup, session creation, close and release therefore never overlap with each other or with
     * dequeueData and onConfigured.
     */
    public static class CameraEventHandler extends MessageHandler {

        public CameraEventHandler(String name, int threadCount) {
            super(name, threadCount);
        }

        @Override
        public int onMessageReceived(Message message) {
            int msgWhat = message.what();
            int rc = 0;

            // The write lock is reentrant, so setupCameraInternal and releaseInternal, which lock
            // it again, can run inside this handler on the same thread.
            mResourceLock.writeLock().lock();

            try {
                // onOpened posts 4150. rc carries createSession's result, which is -1 when the
                // processor or characteristics are missing or the session cannot be requested.
                if (msgWhat == 4150) {
                    // 设备已打开，创建 session
                    if (mCamera != null) {
                        rc = mCamera.createSession();
                    } else {
                        Logger.w(TAG, "mCamera is null. drop MSG_DEVICE_OPENED");
                        rc = -14;
                    }

                } else if (msgWhat == 4154) {
                    // session 创建成功
                    mStatusCondition.signalAll();
                } else if (msgWhat == 4155
                        || msgWhat == 4153
                        || msgWhat == 4114) {
                    // session 创建失败或设备断开/出错
                    if (mCamera != null) {
                        // onDisconnected and onError post 4153; for it, close(false) only closes
                        // the processor and marks the camera closed. For 4155 (from
                        // onConfigureFailed or a failed createSession) and for 4114, the session,
                        // image writer and device are closed too.
                        mCamera.close(msgWhat != 4153);
                    }
                    // Wakes waitReady or waitRelease so they recheck mCaptureSession instead of
                    // waiting out their timeout.
                    mStatusCondition.signalAll();
                } else if (msgWhat == 4162) {
                    releaseInternal();
                } else if (msgWhat == 4163) {
                    reSetupCameraInternal();
                } else if (msgWhat == 4164) {
                    // Reads back the parameter set and usage that setupCamera stored under keys 39
                    // and 93. The context comes from VideoEditorConfig, not from setupCamera's
                    // argument.
                    KVSet contentKVSet = message.content();
                    KVSet cacheParam = contentKVSet.<KVSet>get(39);
                    int cacheUsage = contentKVSet.<Integer>get(93);
                    Camera.setupCameraInternal(VideoEditorConfig.getContext(), cacheUsage, cacheParam);
                }
            } finally {
                mResourceLock.writeLock().unlock();
            }
            return rc;
        }
    }

    /**
     * 获取当前的 mCamera
     */
    public static Camera getCameraInstance() {
        return mCamera;
    }

    /**
     * Single-argument form: the same state is logged as both old and new.
     */
    public static void setVideoFactoryState(VE.VideoFactoryState state) {
        setVideoFactoryState(state, state);
    }

    /**
     * The first argument is only logged. newState is the value that is stored and compared.
     */
    public static void setVideoFactoryState(VE.VideoFactoryState state, VE.VideoFactoryState newState) {
        Logger.i(TAG, "setVideoFactoryState " + state + "->" + newState + " current " + mVideoFactoryState);
        long been = SystemClock.elapsedRealtime();

        // Export mode is true only for EXPROT. needRecreateSession reads it and always recreates
        // the session while it is set.
        mExportMode = newState == VE.VideoFactoryState.EXPROT;

        // Only on qcom hardware with a processor program version of at least 2. Leaving PLAYING,
        // SEEK or REFRESH for PAUSE while the camera is open asks the processor to queue repeat
        // data. Example: PLAYING then PAUSE triggers it, but PAUSE then PAUSE does not, because
        // the stored state is already PAUSE.
        if (Build.HARDWARE.equalsIgnoreCase("qcom")) {
            if (mCamera != null && mCamera.mCameraProcessor != null) {
                if (mCamera.mCameraProcessor.getProgramVersion() >= 2) {
                    if (mVideoFactoryState == VE.VideoFactoryState.PLAYING
                            || mVideoFactoryState == VE.VideoFactoryState.SEEK
                            || mVideoFactoryState == VE.VideoFactoryState.REFRESH) {
                        if (newState == VE.VideoFactoryState.PAUSE && !mCamera.isClosed()) {
                            mCamera.queueRepeatData();
                        }
                    }
                }
            }
        }

        mVideoFactoryState = newState;
        Logger.d(TAG, "setVideoFactoryState cost " + (SystemClock.elapsedRealtime() - been) + "ms");
    }

    /**
     * Called from the camera2 device callbacks on the event handler thread. The listener is
     * static, so every Camera shares it.
     */
    public interface CameraStateListener {
        void onCameraOpened();

        void onCameraError(int error);

        void onCameraDisconnected();

        void onCameraClosed();
    }

    /**
     * 多种状态需要添加读写锁；
     */
    private static final ReentrantReadWriteLock mResourceLock = new ReentrantReadWriteLock();

    /**
     * 监听Session建立结果的Condition
     */
    private static final Condition mStatusCondition = mResourceLock.writeLock().newCondition();

    /**
     * 打开 Camera 需要的 usage
     */
    private static int mCacheUsage = USAGE_PROCESS_VIDEO;

    /**
     * Set by setVideoFactoryState. It is static, so all instances share it.
     */
    private static boolean mExportMode = false;

    /**
     * Volatile because setVideoFactoryState and getVideoFactoryState are called without taking the
     * lock.
     */
    private static volatile VE.VideoFactoryState mVideoFactoryState = VE.VideoFactoryState.PLAYING;

    /**
     * Parameter set of the last setup. createSession, reSetupCameraInternal and getOutputConfig
     * read it, and needRecreateSession uses it as the previous configuration.
     */
    private static KVSet mCacheParam = null;

    /**
     * Camera 是否 close
     */
    private volatile static AtomicBoolean mCameraClosed = new AtomicBoolean(false);

    /**
     * 厂商相机类型的 CharacteristicsKey
     */
    public static final CameraCharacteristics.Key<byte[]> VIVO_CAMERA_TYPE = VivoCameraKeys.cameraTypeKey();

    /**
     * Set through setCameraStateListener. Every device callback checks it for null before calling
     * it.
     */
    private static CameraStateListener mCameraStateListener;

    private Context mContext;

    private CameraManager mCameraManager;

    /**
     * 用于创建哪个 Camera
     */
    private String mCameraId;

    /**
     * Camera 的 CameraCharacteristics
     */
    private CameraCharacteristics mCharacteristics;

    /**
     * ImageWriter 等底层需要依赖的线程 handler
     */
    private Handler mEventHandler;

    /**
     * CameraDevice
     */
    private CameraDevice mDevice;

    /**
     * CaptureSession
     */
    private CameraCaptureSession mCaptureSession;

    /**
     * ImageWriter
     */
    private ImageWriter mInputImageWriter;

    /**
     * reprocess 输入格式
     */
    private int mInputFormat;

    /**
     * 回调接口的MessageHandler，回调发送到该Handler
     */
    private MessageHandler mDataHandler;

    /**
     * createSession takes this value from the processor and close clears it; it is read through
     * enableQueueRepeat.
     */
    private boolean mEnableQueueRepeat;

    /**
     * CameraProcessor
     */
    private BaseCameraProcessorImpl mCameraProcessor;

    /**
     * onConfigured builds this TotalCaptureResult as the template for the reprocess request, and
     * each build increments mSeqId.
     */
    private TotalCaptureResult mCacheResult = null;

    /**
     * Built in onConfigured: a reprocess request when the usage flag is on, a preview request
     * otherwise. It is handed to the processor and returned by getRequestBuilder.
     */
    private CaptureRequest.Builder mCaptureRequestBuilder;

    private int mSeqId = 1;

    /**
     * Caches the result of the reflective getInstance call in setValue. It stays null until the
     * first successful lookup.
     */
    private Object mVivoCameraManager = null;

    /**
     * True from a successful onConfigured until the first queueData call, or until the session
     * closes or fails to configure. It is read through isJustCreated.
     */
    private volatile boolean bJustCreated = false;

    /**
     * Replaces the static mCameraEventHandler with the given one and takes its task runner's
     * Handler for device callbacks, capture callbacks and ImageWriter events. It then fills the
     * camera type map if the map does not exist yet.
     */
    public Camera(Context context, CameraEventHandler cameraEventHandler) {
        mContext = context;

        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        mCameraEventHandler = cameraEventHandler;

        mEventHandler = (Handler) (mCameraEventHandler.TaskRunner().Handler());

        initCameraTypes(false);
    }

    /**
     * Capture results are passed on to the processor. These callbacks run on mEventHandler, the
     * handler given to capture.
     */
    private CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
            mCameraProcessor.onCaptureBufferLost(session, request, target, frameNumber);

            super.onCaptureBufferLost(session, request, target, frameNumber);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            // The timestamp stored under the custom request key is logged next to the sensor
            // timestamp so frames can be matched.
            Long requestTimestamp = request.get(CameraRequestKey.PARAM_KEY_FRAME_TIMESTAMP);
            Long sensorTimestamp = result.get(CaptureResult.SENSOR_TIMESTAMP);

            Logger.d(TAG, "onCaptureCompleted request timeStamp:" + requestTimestamp + " sensor timestamp " + sensorTimestamp);
            mCameraProcessor.onCaptureCompleted(session, request, result);

            super.onCaptureCompleted(session, request, result);
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            Logger.w(TAG, "onCaptureFailed reason:" + failure.getReason() +
                    " sequenceId:" + failure.getSequenceId() +
                    " frameNumber:" + failure.getFrameNumber());

            // Only the request's timestamp is passed on, so the processor identifies the failed
            // frame by it. The value is null if the request lacked the key.
            Long requestTimestamp = request.get(CameraRequestKey.PARAM_KEY_FRAME_TIMESTAMP);
            mCameraProcessor.onCaptureFailed(requestTimestamp);

            super.onCaptureFailed(session, request, failure);
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            super.onCaptureProgressed(session, request, partialResult);
        }

        @Override
        public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
            super.onCaptureSequenceAborted(session, sequenceId);
        }

        @Override
        public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
            Logger.i(TAG, "onCaptureSequenceCompleted sequenceId " + sequenceId + " frameNumber " + frameNumber);
            super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
        }

        @Override
        public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
            Logger.i(TAG, "onCaptureStarted timestamp " + timestamp + " frameNumber " + frameNumber);
            super.onCaptureStarted(session, request, timestamp, frameNumber);
        }
    };

    private CameraCaptureSession.StateCallback mSessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onActive(CameraCaptureSession session) {
            super.onActive(session);
        }

        @Override
        public void onCaptureQueueEmpty(CameraCaptureSession session) {
            super.onCaptureQueueEmpty(session);
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            Logger.i(TAG, "cameraSession " + session + " onClosed. " + " current " + mCaptureSession);

            super.onClosed(session);

            // Clearing bJustCreated here keeps isJustCreated false once the session is gone.
            bJustCreated = false;
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Logger.e(TAG, "createSession onConfigureFailed " + session);

            // 4155 makes the handler close the session and device and wake any waitReady caller,
            // which then returns -1.
            new Message(4155, mCameraEventHandler).post();

            bJustCreated = false;
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            // Runs on the single-thread executor given in createSession, so it takes the write
            // lock to stay ordered with handler messages.
            mResourceLock.writeLock().lock();
            Logger.i(TAG, "onConfigured");

            try {
                // A session that finishes configuring after close is not stored, so
                // mCaptureSession stays null and waitReady reports failure.
                if (mCameraClosed.get() || mDevice == null) {
                    Logger.w(TAG, "mCameraClosed " + mCameraClosed.get() + " mDevice " + mDevice);
                    return;
                }

                mCaptureSession = session;

                if (VE.flagIsOn(mCacheUsage, USAGE_PROCESS_VIDEO)) {
                    // A reprocess request must be built from a TotalCaptureResult. One is created
                    // from the device and session first, using mSeqId and then incrementing it.
                    mCacheResult = CameraUtils.createTotalCaptureResult(mSeqId++, mDevice, mCaptureSession);
                    mCaptureRequestBuilder = mDevice.createReprocessCaptureRequest(mCacheResult);
                } else {
                    mCaptureRequestBuilder = mDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                }

                // The ImageWriter feeds the session's input surface, so it is created only for a
                // reprocessable session.
                if (VE.flagIsOn(mCacheUsage, USAGE_PROCESS_VIDEO) && mCaptureSession.isReprocessable()) {
                    createImageWriter();
                }

                mCameraProcessor.configRequestParam(mCaptureRequestBuilder);

                // Set before 4154 is posted so a waiter woken by that message sees the flag.
                // Waiters resume only after this method releases the lock.
                bJustCreated = true;

                new Message(4154, mCameraEventHandler).post();

                // Data flow starts only after the request builder has been configured and 4154 has
                // been posted.
                mCameraProcessor.requestData();
                mCameraProcessor.writeData();
            } catch (Exception e) {
                // An exception thrown before the 4154 post leaves waitReady waiting until its
                // timeout, since nothing else signals it.
                Logger.e(TAG, "CameraCaptureSession onConfigured error " + e);
            } finally {
                mResourceLock.writeLock().unlock();
            }
        }

        @Override
        public void onReady(CameraCaptureSession session) {
            super.onReady(session);
        }

        @Override
        public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
            super.onSurfacePrepared(session, surface);
        }
    };

    /**
     * These callbacks run on mEventHandler, the handler passed to openCamera.
     */
    private CameraDevice.StateCallback mDeviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onClosed(CameraDevice camera) {
            Logger.i(TAG, "mCameraDevice onClosed");

            if (mCameraStateListener != null) {
                mCameraStateListener.onCameraClosed();
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // A callback for a device that has since been replaced posts nothing, but it still
            // reaches the listener.
            final boolean sameDevice = (mDevice == camera);
            Logger.i(TAG, "mCameraDevice OnDisconnected");
            if (sameDevice) {
                new Message(4153, mCameraEventHandler).post();
            }

            if (mCameraStateListener != null) {
                mCameraStateListener.onCameraDisconnected();
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            Logger.e(TAG, "mCameraDevice OnError " + error);
            // Unlike onDisconnected, an error is also acted on when no device is stored. This
            // covers errors that arrive before onOpened has set mDevice.
            final boolean sameDevice = (mDevice == camera || mDevice == null);
            if (sameDevice) {
                new Message(4153, mCameraEventHandler).post();
            }

            if (mCameraStateListener != null) {
                mCameraStateListener.onCameraError(error);
            }
        }

        @Override
        public void onOpened(CameraDevice camera) {
            Logger.i(TAG, "mCameraDevice onOpened ");

            // The closed flag is reset before 4150 is posted, so createSession and dequeueData
            // treat the camera as open.
            mCameraClosed.set(false);

            mDevice = camera;

            if (mCameraManager == null) {
                Logger.i(TAG, "mCameraManager == null");
            }

            // Session creation continues on the handler thread in createSession.
            new Message(4150, mCameraEventHandler).post();

            if (mCameraStateListener != null) {
                mCameraStateListener.onCameraOpened();
            }
        }
    };

    /**
     * Only logs, and only when debug logging is on.
     */
    private class ImageReleasedListener implements ImageWriter.OnImageReleasedListener {
        @Override
        public void onImageReleased(ImageWriter writer) {
            logImageReleased(writer);
        }
    }

    private static void logImageReleased(ImageWriter writer) {
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "mInputImageWriter " + "onImageReleased ");
        }
    }

    /**
     * The handler is stored as well as forwarded, so createCameraProcessor can reattach it to each
     * new processor.
     */
    public void setDataHandler(MessageHandler dataHandler) {
        mDataHandler = dataHandler;

        mCameraProcessor.setDataHandler(dataHandler);
    }

    /**
     * Holds the write lock so a frame is never dequeued while a handler message is closing or
     * rebuilding the processor. Returns null once the camera is closed.
     */
    public MediaData dequeueData(int inputIdx) {
        mResourceLock.writeLock().lock();

        try {
            return mCameraClosed.get() ? null : mCameraProcessor.dequeueData(inputIdx);
        } finally {
            mResourceLock.writeLock().unlock();
        }
    }

    /**
     * Map form covering all inputs, with the same lock and the same null result for a closed
     * camera.
     */
    public Map<Integer, MediaData> dequeueData() {
        mResourceLock.writeLock().lock();

        try {
            return mCameraClosed.get() ? null : mCameraProcessor.dequeueData();
        } finally {
            mResourceLock.writeLock().unlock();
        }
    }

    /**
     * Queueing clears bJustCreated, so isJustCreated is true only until the first frame is sent
     * after a session is configured. The current image writer is passed in; it is null when the
     * session is not reprocessable or the system is older than API 29.
     */
    public int queueData(ArrayList<MediaData> mediaDatas, CaptureRequest.Builder inputRequest) {
        bJustCreated = false;
        return mCameraProcessor.queueData(mInputImageWriter, mediaDatas, inputRequest);
    }

    /**
     * Same as above, but also passes per-frame dynamic parameters to the processor.
     */
    public int queueData(ArrayList<MediaData> mediaDatas, CaptureRequest.Builder inputRequest, List<byte[]> dynamicParams) {
        bJustCreated = false;
        return mCameraProcessor.queueData(mInputImageWriter, mediaDatas, inputRequest, dynamicParams);
    }

    public int availableDataCount() {
        return mCameraProcessor.availableDataCount();
    }

    public void releaseData(ArrayList<MediaData> dequeueData) {
        mCameraProcessor.releaseData(dequeueData);
    }

    public CaptureRequest.Builder getRequestBuilder() {
        return mCaptureRequestBuilder;
    }

    /**
     * Returns false without asking the processor when there is no image writer or the camera is
     * closed.
     */
    public boolean writeAble() {
        if (mInputImageWriter == null || mCameraClosed.get()) {
            return false;
        }
        return mCameraProcessor.isDataWriteAble();
    }

    /**
     * Returns the sequence id from CameraCaptureSession.capture, or -1 when camera access fails.
     * Results arrive on mEventHandler through mCaptureCallback.
     */
    public int capture(CaptureRequest request) {
        int ret = -1;
        try {
            ret = mCaptureSession.capture(request, mCaptureCallback, mEventHandler);
        } catch (CameraAccessException e) {
            Logger.e(TAG, " capture fail, CameraAccessException : " + e);
        }
        return ret;
    }

    /**
     * Always closes the processor, but closes the session, image writer and device only when
     * closeSession is true. The closed flag and the null mDevice are set in both cases, and the
     * result is always 0.
     */
    public int close(boolean closeSession) {
        Logger.i(TAG, "close start.");
        mCameraProcessor.close();

        if (closeSession) {
            closeSession();
            closeCamera();
        }

        mEnableQueueRepeat = false;
        mCameraClosed.set(true);
        mDevice = null;

        Logger.i(TAG, "close done. mCameraClosed " + true);
        return 0;
    }

    public boolean isEmpty() {

        // With no image writer the camera reports empty without asking the processor.
        if (mInputImageWriter == null) {
            return true;
        }

        return mCameraProcessor.isDataEmpty();
    }

    public void flushData() {
        // Takes the write lock so the flush cannot run alongside a handler message.
        mResourceLock.writeLock().lock();
        mCameraProcessor.flushData();
        mResourceLock.writeLock().unlock();
    }

    public boolean enableQueueRepeat() {
        return mEnableQueueRepeat;
    }

    public void start() {
        mCameraProcessor.start();
    }

    /**
     * Asks the processor first. If it has no config, searches the cached parameter list under
     * VE.paramIo(0, 57) for the entry whose key 83 equals inputId, and returns null if none
     * matches.
     */
    public KVSet getOutputConfig(int inputId) {
        KVSet ret = mCameraProcessor.getOutputConfig(inputId);

        if (ret == null && mCacheParam != null) {
            ArrayList<KVSet> inputArray = mCacheParam.<ArrayList<KVSet>>get(VE.paramIo(0, 57));

            for (KVSet ioConfig : inputArray) {
                int id = ioConfig.get(83, -1);

                if (id == inputId) {
                    return ioConfig;
                }
            }
        }

        return ret;
    }

    /**
     * These methods expose the static lock to callers, who must pair each lock with its unlock on
     * the same thread. A thread holding the read lock cannot then take the write lock, because
     * ReentrantReadWriteLock does not upgrade.
     */
    public void unLockWriteResource() {
        mResourceLock.writeLock().unlock();
    }

    public void unLockReadResource() {
        mResourceLock.readLock().unlock();
    }

    public void lockReadResource() {
        mResourceLock.readLock().lock();
    }

    public void lockWriteResource() {
        mResourceLock.writeLock().lock();
    }

    public boolean getExportMode() {
        return mExportMode;
    }

    public static VE.VideoFactoryState getVideoFactoryState() {
        return mVideoFactoryState;
    }

    public boolean isJustCreated() {
        return bJustCreated;
    }

    public void queueRepeatData() {
        mCameraProcessor.queueRepeatData();
    }

    /**
     * Unlike queueRepeatData, this also passes the current image writer and request builder to the
     * processor.
     */
    public void queueRepeatDataDirect() {
        mCameraProcessor.queueRepeatDataDirect(mInputImageWriter, mCaptureRequestBuilder);
    }

    public boolean isClosed() {
        return mCameraClosed.get();
    }

    /**
     * Returns 19 when the set contains key 19 and 3 otherwise, including for null.
     * needRecreateSession compares these values.
     */
    public int getFeature(KVSet customizedKVSet) {
        if (customizedKVSet == null) {
            return 3;
        }
        if (customizedKVSet.contain(19)) {
            return 19;
        } else {
            return 3;
        }
    }

    /**
     * Without refresh this runs once per process, because the map is static. With refresh, a new
     * map replaces the old one. Cameras without the vendor type key are left out, and when two
     * cameras share a trimmed type the later id wins.
     */
    private void initCameraTypes(boolean refresh) {
        try {
            if (mCameraTypeToCameraIdMaps != null && !refresh) {
                return;
            }

            mCameraTypeToCameraIdMaps = new HashMap<>();

            // On CameraAccessException the map keeps whatever was filled so far, possibly nothing.
            // Lookups then fall through to the defaults in getDummyId.
            String[] cameraIds = mCameraManager.getCameraIdList();

            Logger.i(TAG, "getId refresh: " + refresh + " cameraIds " + Arrays.toString(cameraIds));

            if (cameraIds.length > 0) {
                for (int i = 0; i < cameraIds.length; i++) {
                    String cameraId = cameraIds[i];
                    CameraCharacteristics chs = mCameraManager.getCameraCharacteristics(cameraId);

                    byte[] cameraTypeBytes = chs.get(VIVO_CAMERA_TYPE);
                    Logger.i(TAG, " cameraId bytes " + Arrays.toString(cameraTypeBytes));
                    if (cameraTypeBytes != null) {
                        // The bytes are decoded with the platform default charset, and trim strips
                        // every character at or below space, including trailing NUL bytes.
                        String cameraType = new String(cameraTypeBytes).trim();
                        mCameraTypeToCameraIdMaps.put(cameraType, cameraId);
                        Logger.d(TAG, " init camera " + cameraType + " -> " + cameraId);
                    }
                }
            }
        } catch (CameraAccessException e) {
            Logger.e(TAG, " getCameraId list fail");
        }
    }

    /**
     * Tries the requested type, then refreshes the map once and tries again, then tries the Nova
     * type, then falls back to CAMERA_DUMMY_DEFAULT. The result is never empty.
     */
    private String getDummyId(String cameraType) {
        String cameraId = mCameraTypeToCameraIdMaps.get(cameraType);
        if (TextUtils.isEmpty(cameraId)) {
            initCameraTypes(true);
            cameraId = mCameraTypeToCameraIdMaps.get(cameraType);
            if (TextUtils.isEmpty(cameraId)) {
                cameraId = mCameraTypeToCameraIdMaps.get(NOVA_CAMERA_TYPE);
                Logger.d(TAG, " get camera id, dummy " + cameraType + ", nova : " + cameraId);
                if (TextUtils.isEmpty(cameraId)) {
                    cameraId = CAMERA_DUMMY_DEFAULT;
                }
            }
        }

        return cameraId;
    }

    private String getTargetCameraId(KVSet param) {
        // Uses the back camera unless the boolean under key 113 is true; in that case the id comes
        // from getDummyId.
        final boolean isDummyType = param.get(113, Boolean.FALSE);
        if (isDummyType) {
            return getDummyId(DUMMY_CAMERA_TYPE);
        } else {
            return CAMERA_BACK;
        }
    }

    /**
     * Example: the open camera has id 0 and the new parameters set key 113, so the target is a
     * dummy id and the camera is reopened. With the same id, it reopens only if the camera has
     * been closed.
     */
    private boolean needOpenCamera(KVSet param) {
        if (mCamera == null) {
            return true;
        }

        String cameraId = getTargetCameraId(param);
        if (!TextUtils.isEmpty(mCamera.mCameraId) && !mCamera.mCameraId.equals(cameraId)) {
            return true;
        }

        return mCameraClosed.get();
    }

    /**
     * Trace: features 3 and 3 return true, as do 3 and 19; only 19 on both sides reaches the later
     * checks. Export mode then forces true. Otherwise the session is kept when input 0 of both
     * sets shares the width or the height: 1920x1080 and 1920x720 keep it, while 1920x1080 and
     * 1280x720 recreate it. A missing input 0 on either side also recreates it.
     */
    private boolean needRecreateSession(KVSet param) {
        int lastFeature = getFeature(mCacheParam);
        int newFeature = getFeature(param);

        if (lastFeature != newFeature
                || (lastFeature == 3
                && newFeature == 3)) {
            return true;
        }

        if (getExportMode()) {
            return true;
        }

        Size srcSize = inputSize(mCacheParam);
        Size dstSize = inputSize(param);

        if (srcSize != null && dstSize != null) {
            if ((srcSize.getWidth() == dstSize.getWidth()
                    || srcSize.getHeight() == dstSize.getHeight())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Runs under the write lock, which the handler's message may already hold. If the right camera
     * is open, it at most rebuilds the session. Otherwise it closes any open device, creates the
     * singleton if needed, caches usage and parameters, makes a new processor and starts opening
     * the device. Opening is asynchronous, so it returns 0 even when openCamera fails; waitReady
     * reports readiness.
     */
    public static int setupCameraInternal(Context context, int usage, KVSet param) {
        Logger.i(TAG, "setupCameraInternal start.");
        mResourceLock.writeLock().lock();

        try {
            if (mCamera != null && !mCamera.needOpenCamera(param)) {
                Logger.i(TAG, "mCamera is  " + mCamera);

                if (mCamera.needRecreateSession(param)) {
                    Logger.i(TAG, "need recreate session.");
                    mCamera.updateUsageAndParam(usage, param);
                    mCamera.reCreateSession();
                }

                return 0;
            }

            if (mCameraEventHandler == null) {
                mCameraEventHandler = new CameraEventHandler("camera-session", 2);
            }

            if (mCamera != null && !mCameraClosed.get()) {
                // close(true) runs before reopening, so the old device and session are gone before
                // a new device is requested.
                mCamera.close(true);
            }

            if (mCamera == null) {
                mCamera = new Camera(context, mCameraEventHandler);
            }

            String cameraId = mCamera.getTargetCameraId(param);

            // The parameters must be cached before openCamera, because createSession reads
            // mCacheParam when onOpened triggers it.
            mCamera.updateUsageAndParam(usage, param);
            mCamera.createCameraProcessor(param);
            mCamera.openCamera(cameraId, param);
        } finally {
            mResourceLock.writeLock().unlock();
        }

        Logger.i(TAG, "setupCameraInternal done.");
        return 0;
    }

    /**
     * Asynchronous: posts 4163 and returns without waiting.
     */
    public static void reSetupCamera() {
        if (mCameraEventHandler == null) {
            Logger.i(TAG, "reSetupCamera fail: mCameraEventHandler == null");
        } else {
            new Message(4163, mCameraEventHandler).post();
        }
    }

    public static void reSetupCameraInternal() {
        // Reopens with the cached usage and parameters when the camera is closed. When the device
        // is open but has no session, it rebuilds only the session. Any exception is logged and
        // dropped.
        Logger.i(TAG, "reSetupCamera start");
        mResourceLock.writeLock().lock();

        try {
            if (mCameraClosed.get()) {

                Logger.i(TAG, "camera has closed. need to reopen it again. mCacheUsage " + mCacheUsage + " mCacheParam " + mCacheParam + " mCamera " + mCamera);
                setupCameraInternal(VideoEditorConfig.getContext(), mCacheUsage, mCacheParam);
            } else {
                Logger.i(TAG, "mCamera is " + mCamera);
                if (mCamera.mCaptureSession == null) {
                    Logger.i(TAG, "need recreate session.");
                    mCamera.updateUsageAndParam(mCacheUsage, mCacheParam);
                    mCamera.reCreateSession();
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "reSetupCamera e. " + e.getMessage());
        } finally {
            mResourceLock.writeLock().unlock();
        }
        Logger.i(TAG, "reSetupCamera end");
    }

    /**
     * Blocks until the handler has run setupCameraInternal for message 4164. Returns -1 only when
     * there is no handler, and 0 otherwise regardless of the setup outcome.
     */
    public static int setupCamera(final Context context, int usage, KVSet param) {
        if (mCameraEventHandler == null) {
            Logger.i(TAG, "setupCamera fail: mCameraEventHandler == null");
            return -1;
        }

        final Message message = new Message(4164, mCameraEventHandler);
        final KVSet kvSet = new KVSet();
        kvSet.set(39, param);
        kvSet.set(93, usage);
        message.setContent(kvSet);
        message.postAndWaitDone();

        return 0;
    }

    public static void setCameraStateListener(CameraStateListener cameraStateListener) {
        Logger.i(TAG, "setCameraStateListener cameraStateListener = " + cameraStateListener);
        mCameraStateListener = cameraStateListener;
    }

    /**
     * Closes the session, image writer and device but keeps the mCamera instance, so a later setup
     * reuses it.
     */
    public static int releaseInternal() {
        Logger.i(TAG, "releaseCameraSession start");
        mResourceLock.writeLock().lock();

        try {
            if (mCamera != null) {
                mCamera.close(true);
            }
        } finally {
            mResourceLock.writeLock().unlock();
        }

        Logger.i(TAG, "releaseCameraSession done");

        return 0;
    }

    /**
     * Asynchronous counterpart: posts 4162 and returns 0 before the camera has closed. Use
     * waitRelease to block.
     */
    public static int release() {
        if (mCameraEventHandler == null) {
            Logger.i(TAG, "release fail: mCameraEventHandler == null");
            return -1;
        }

        new Message(4162, mCameraEventHandler).post();

        return 0;
    }

    private int openCamera(String cameraId, KVSet param) {
        // The permission check is skipped when key 113 is true. Otherwise any result other than 0
        // (PERMISSION_GRANTED) returns -1 before mCameraId changes.
        if (!param.get(113, Boolean.FALSE)) {
            final int permissionCheck = AppUtils.checkSelfPermission(mContext, "android.permission.CAMERA");

            if (permissionCheck != 0) {
                Logger.e(TAG, "open camera fail by PERMISSION_DENIED.");
                return -1;
            }
        }
        try {
            mCameraId = cameraId;
            // This vendor value is set through reflection before the device is opened, and a
            // failure there is only logged.
            setValue(40, 1);

            mCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);

            Logger.i(TAG, "open mCameraId " + mCameraId + " start.");

            // Returns as soon as the open request is issued. mDeviceStateCallback then runs on
            // mEventHandler, and onOpened leads to createSession.
            mCameraManager.openCamera(mCameraId, mDeviceStateCallback, mEventHandler);
        } catch (Exception e) {
            Logger.e(TAG, "open camera exception " + e);
            return -1;
        }

        Logger.i(TAG, "open mCameraId " + mCameraId + " done.");
        return 0;
    }

    /**
     * Called from the handler for 4150 with the write lock held. The early returns before the try
     * post no message, so a waitReady caller returns only at its timeout. Failures inside the try
     * post 4155, so the handler closes the camera.
     */
    private int createSession() {
        try {
            if (mCharacteristics == null) {
                mCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
            }
        } catch (CameraAccessException e) {
            Logger.e(TAG, " get characteristics error " + e.getMessage());
        }

        if (mCameraProcessor == null || mCharacteristics == null) {
            Logger.e(TAG, " createSession failed. " + mCameraProcessor + " " + mCharacteristics);

            return -1;
        }

        mCameraProcessor.onCreateSession(mCacheParam);
        mEnableQueueRepeat = mCameraProcessor.needEnableQueueRepeat();

        CameraCharacteristics.Key<int[]> key = CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES;
        // The capability array is boxed into a list so contains can match the capability
        // constants.
        List<Integer> mCapList = Arrays.asList(CameraUtils.toObject(mCharacteristics.get(key)));
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "mCapList " + mCapList);
        }

        boolean processVideoSupport = (mCapList.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_YUV_REPROCESSING)
                || mCapList.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_PRIVATE_REPROCESSING));

        if (VE.flagIsOn(mCacheUsage, USAGE_PROCESS_VIDEO)
                && !processVideoSupport) {
            return -1;
        }

        Integer reqMaxNumInputStreams = mCharacteristics.get(CameraCharacteristics.REQUEST_MAX_NUM_INPUT_STREAMS);

        // A reprocessable session needs at least one input stream, so a missing or zero count ends
        // here.
        if (reqMaxNumInputStreams == null || reqMaxNumInputStreams < 1) {
            return -1;
        }

        try {
            // YUV reprocessing is preferred when both kinds are advertised. If neither is,
            // mInputFormat keeps its previous value.
            if (mCapList.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_YUV_REPROCESSING)) {
                mInputFormat = ImageFormat.YUV_420_888;
            } else if (mCapList.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_PRIVATE_REPROCESSING)) {
                mInputFormat = ImageFormat.PRIVATE;
            }

            Size inputSize = mCameraProcessor.getInputSize();

            // A 0x0 size from the processor means no size was chosen, so one is picked from the
            // sizes the camera lists for the input format.
            if (inputSize.getWidth() == 0 && inputSize.getHeight() == 0) {
                inputSize = CameraUtils.getAvailableFormatSize(mCharacteristics, mInputFormat, 0, true, true);
            }

            LinkedList<OutputConfiguration> outputConfigList = new LinkedList<>();
            mCameraProcessor.configOutputConfiguration(mCacheParam, outputConfigList);

            // Each session gets a new single-thread executor for mSessionStateCallback, so
            // onConfigured and onConfigureFailed run off the handler threads.
            SessionConfiguration configuration = new SessionConfiguration(
                    SessionConfiguration.SESSION_REGULAR,
                    outputConfigList,
                    Executors.newSingleThreadExecutor(),
                    mSessionStateCallback);

            // The input configuration uses the processor's reprocess size, which it computes from
            // the parameters and the size chosen above.
            Size reprocessInputSize = mCameraProcessor.getReprocessInputSize(mCacheParam, inputSize.getWidth(), inputSize.getHeight());

            Logger.i(TAG, "start createCaptureSession inputSize " + inputSize + " mInputFormat " + mInputFormat + " " +
                    " reprocessInputSize " + reprocessInputSize + " outputConfig size " + outputConfigList.size());

            configuration.setInputConfiguration(new InputConfiguration(reprocessInputSize.getWidth(), reprocessInputSize.getHeight(), mInputFormat));

            CaptureRequest.Builder builder = mDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

            // Session parameters come from a preview template that the processor adjusts.
            mCameraProcessor.configSessionRequestParam(mCacheParam, builder);

            configuration.setSessionParameters(builder.build());

            // Asynchronous; the outcome arrives in onConfigured or onConfigureFailed.
            mDevice.createCaptureSession(configuration);
        } catch (Exception e) {
            Logger.i(TAG, "createSession fail:" + e);
            new Message(4155, mCameraEventHandler).post();

            return -1;
        }

        // Reached only when the session request was issued without an exception.
        mCameraProcessor.resetValidFrameStartId();

        return 0;
    }

    private void updateUsageAndParam(int usage, KVSet param) {
        // Both fields are static, so reSetupCameraInternal reuses the values from the latest
        // setup.
        mCacheUsage = usage;
        mCacheParam = param;
    }

    /**
     * 通过反射调用 VivoCameraManager 的 setValue
     */
    private void setValue(int key, int value) {
        // The manager instance is looked up once and cached, but setValue is looked up again on
        // each call. A missing class or method only logs.
        try {
            if (mVivoCameraManager == null) {
                Class<?> vivoCameraManagerClass = Class.forName("android.hardware.vivocamera.VivoCameraManager");
                Method getInstanceMethod = vivoCameraManagerClass.getDeclaredMethod("getInstance");
                if (getInstanceMethod != null) {
                    mVivoCameraManager = getInstanceMethod.invoke(null);
                }
            }

            if (mVivoCameraManager != null) {
                Method setValue = mVivoCameraManager.getClass().getDeclaredMethod("setValue", int.class, int.class);
                if (setValue != null) {
                    setValue.invoke(mVivoCameraManager, key, value);
                    Logger.i(TAG, "setValue key " + key + " value " + value);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "setValue failed ", e);
        }
    }

    private void createCameraProcessor(KVSet param) {
        // A new MovieCameraProcessor replaces the previous one without closing it. The callers
        // shown close the old one first, through close or reCreateSession.
        mCameraProcessor = new MovieCameraProcessor(mCameraEventHandler, this);

        if (mDataHandler != null) {
            mCameraProcessor.setDataHandler(mDataHandler);
        }
    }

    private void closeCamera() {
        // Errors while closing the device are only logged, and mDevice is cleared either way.
        if (mDevice != null) {
            Logger.i(TAG, "close mDevice start");
            try {
                mDevice.close();
            } catch (Exception e) {
                Logger.e(TAG, " close camera error : " + e);
            }

            mDevice = null;
        }
    }

    /**
     * Order matters: the old processor and session go first, then a fresh processor is made before
     * createSession reuses the device, which is still open. createSession's result is not passed
     * back.
     */
    private void reCreateSession() {
        Logger.i(TAG, " reCreate session. ");
        mCameraProcessor.close();
        closeSession();
        createCameraProcessor(mCacheParam);

        createSession();
    }

    /**
     * abortCaptures discards pending and in-flight requests, and the reference is dropped even if
     * that call fails. The image writer is closed whether or not a session existed.
     */
    private void closeSession() {
        Logger.i(TAG, " close session.");
        if (mCaptureSession != null) {
            Logger.i(TAG, "close mCaptureSession start " + mCaptureSession);
            try {
                mCaptureSession.abortCaptures();
            } catch (Exception e) {
                Logger.w(TAG, " abort captures fail " + e);
            }

            mCaptureSession = null;

            Logger.i(TAG, "close mCaptureSession end ");
        }

        closeImageWriter();
    }

    private void createImageWriter() {
        // The ImageWriter overload that takes a format needs API 29. On older systems no writer is
        // made, so writeAble returns false and isEmpty returns true. The buffer count comes from
        // the processor, and release events go to the handler's thread.
        int maxImages = mCameraProcessor.getInputImageCatchCount();
        Logger.i(TAG, "ImageWriter.newInstance mInputImageCatchCount " + maxImages + " mInputFormat " + mInputFormat);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mInputImageWriter = ImageWriter.newInstance(mCaptureSession.getInputSurface(), maxImages, mInputFormat);

            mInputImageWriter.setOnImageReleasedListener(new ImageReleasedListener(), (Handler) (mCameraEventHandler.TaskRunner().Handler()));
        }
    }

    private void closeImageWriter() {
        if (mInputImageWriter != null) {
            Logger.i(TAG, "close ImageWriter start");
            mInputImageWriter.close();
            mInputImageWriter = null;
        }
    }

    /**
     * Returns the size of the first entry whose key 83 is 0, with width under key 8 and height
     * under key 9, or null when no entry matches.
     */
    private Size inputSize(KVSet param) {
        ArrayList<KVSet> inputArray = param.<ArrayList<KVSet>>get(VE.paramIo(0, 57));

        Size ret = null;
        for (KVSet input : inputArray) {
            int id = input.get(83, -1);

            if (id == 0) {
                ret = new Size(input.<Integer>get(8), input.<Integer>get(9));
                break;
            }
        }

        return ret;
    }

    /**
     * Waits at most once, for up to 3 seconds, and only if no session exists yet. awaitNanos
     * releases the write lock while waiting so onConfigured and the handler can run. Any signal,
     * including one from a failure, ends the wait, and the result is 0 only if a session is stored
     * at that point.
     */
    public static int waitReady() {
        mResourceLock.writeLock().lock();
        Logger.i(TAG, "mCamera " + mCamera + " mCaptureSession " + (mCamera == null ? null : mCamera.mCaptureSession));
        try {
            if (mCamera == null || mCamera.mCaptureSession == null) {
                mStatusCondition.awaitNanos(3000000000L);
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "wait camera ready timeout");
        } finally {
            mResourceLock.writeLock().unlock();
        }

        return mCamera != null && mCamera.mCaptureSession != null ? 0 : -1;
    }

    /**
     * Waits up to 3 seconds while a session exists, and the handler's close-and-signal branch can
     * wake it. The result is 0 only when no Camera instance exists.
     */
    public static int waitRelease() {
        Logger.i(TAG, "waitRelease start");
        mResourceLock.writeLock().lock();

        try {
            if (mCamera != null && mCamera.mCaptureSession != null) {
                mStatusCondition.awaitNanos(3000000000L);
            }
        } catch (InterruptedException e) {
            Logger.d(TAG, "wait camera release timeout");
        } finally {
            mResourceLock.writeLock().unlock();
        }

        Logger.i(TAG, "waitRelease done");
        return mCamera == null ? 0 : -1;
    }
}
