package com.vivo.videoeditorsdk.videoeditor;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.business.temperature.TemperatureStrategyManager;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.MainLayer;
import com.vivo.videoeditorsdk.layer.OverlayItem;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.ve.render.VivoEGLExtension;
import com.vivo.videoeditorsdk.utils.CodecResult;
import com.vivo.videoeditorsdk.utils.CodecUtils;
import com.vivo.videoeditorsdk.utils.Logger;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoFactory implements VideoProject.DataChangeListener, VideoRenderView.VideoSurfaceListener {
    static String TAG = "VideoFactory";
    private EventHandler mEventHandler;
    private EventHandleThread mHanlderThread;
    EventNotify mEventNotify;

    VideoRenderView mThemeView;

    private int mMovieExportRate;

    Surface mSurface;

    int nSurfaceWidth;
    int nSurfaceHeight;

    int nDurationMs;

    boolean bReleaseImageProcess;

    float mLatitude;
    float mLongitude;
    boolean hasLocation;

    int nVideoFrameRate;
    String mVideoMime;
    VE.SurfaceConfig mSurfaceConfig;
    VivoEGLExtension.ColorSpace mColorSpace;
    EGLHolder mMainEGLHolder;

    private final static int EVENT_STOP = 5;

    private static final int EVENT_SET_PROJECT = 9;
    private static final int EVENT_SURFACE_CHANGED = 22;

    private final static int EVENT_DONE = 3;

    private final static int EVENT_MUTE_SET = 27;

    ExportState mExportState;
    VideoState mState;

    boolean mLoadProjecting;

    public interface VideoRenderListener {
        void onRenderStart();
        void onRenderStop();
    }

    public void setEventHandler(VideoFactoryListener listener) {
        Logger.i(TAG, "setEventHandler mEventNotify " + mEventNotify + " listener " + listener);
        // The listener is dropped silently when no notifier exists.
        if (mEventNotify != null) {
            mEventNotify.setVideoFactoryListener(listener);
        }
    }

    public void setExportParameterListener(ListenerFactory.ExportParameterListener listener) {
        if (mEventNotify != null) {
            mEventNotify.setExportParameterListener(listener);
        }
    }

    public void setLocation(float latitude, float longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
        // hasLocation is only ever set to true here; nothing shown clears it.
        hasLocation = true;
    }

    public void setMovieExportRate(int exportRate) {
        // Rates of zero or less are ignored. Re-setting the current rate is also skipped, so no
        // log line is written.
        if (exportRate > 0 && exportRate != mMovieExportRate) {
            LogUtils.logInfoValue("setMovieExportFps:", exportRate, TAG);
            mMovieExportRate = exportRate;
        }
    }

    public void setMute(boolean mute) {
        LogUtils.logInfoFlag("setMute ", mute, TAG);
        if (mEventHandler != null) {
            // The flag travels as arg1, with 1 for mute and 0 for unmute.
            mEventHandler.sendMessage(mEventHandler.obtainMessage(EVENT_MUTE_SET, mute ? 1 : 0, 0));
        }
    }

    public void setReleaseImageProcess(boolean releaseImageProcess) {
        LogUtils.logInfoFlag("setReleaseImageProcess ", releaseImageProcess, TAG);
        bReleaseImageProcess = releaseImageProcess;
    }

    public void setSurfaceColorSpace(VivoEGLExtension.ColorSpace colorSpace) {
        mColorSpace = colorSpace;
    }

    public void setSurfaceConfig(VE.SurfaceConfig surfaceConfig) {
        mSurfaceConfig = surfaceConfig;
    }

    public void setTrimTime(int startTime, int endTime) {
        LogUtils.logInfoPair("setTrimTime startTime ", startTime, " endTime ", endTime, TAG);
        if (mEventHandler != null) {
            // The start time is sent in arg1 and the end time in arg2. This does nothing before
            // the handler thread exists.
            mEventHandler.sendMessage(mEventHandler.obtainMessage(16, startTime, endTime));
        }
    }

    public void setVideoView(VideoRenderView view) {
        Logger.i(TAG, "setVideoView " + view);
        // Detach from the previous view so that it no longer reports surface changes to this
        // factory.
        if (mThemeView != null) {
            mThemeView.setVideoSurfaceListener(null);
        }
        mThemeView = view;
        mThemeView.setVideoSurfaceListener(this);
    }

    /**
     * Proxy use is decided per clip and applies only when exporting. With exportMode false, every
     * clip gets setProxyEditor(false).
     */
    public void setExportMode2Clip(boolean exportMode, int outWidth, int outHeight, int outRotation) {
        LogUtils.logInfoFlag("setExportMode2MediaClip ", exportMode, TAG);
        if (mVideoProject != null) {
            List<Clip> clipList = mVideoProject.getPrimaryItems();
            int size = clipList.size();
            for (int i = 0; i < size; i++) {
                Clip clip = clipList.get(i);
                clip.setExportMode(exportMode);
                boolean useProxy = false;
                if (exportMode) {
                    boolean need = clip.isNeedProxyEditor(outWidth, outHeight, outRotation);
                    if (need) {
                        // For 4K output, a result of 0 means no proxy. A result of 1 means proxy,
                        // unless a transition into a following video clip exists or the platform
                        // rule below applies. Any other result means proxy.
                        if (CodecUtils.is4KResolution(outWidth, outHeight)) {
                            // Check whether the proxy stream can be decoded for a 4K export
                            CodecResult result = CodecUtils.isSupportVideoDecoder(clip.getProxyMimeType(), clip.getProxyWidth(), clip.getProxyHeight(), clip.getProxyVideoRotation(), clip.getProxyFrameRate());
                            if (result.getResult() == 0) {
                                useProxy = false;
                            } else if (result.getResult() == 1) {
                                boolean foundTrans = false;
                                // The last clip has no successor, so it never counts as having a
                                // transition.
                                if (i != size -1) {
                                    Clip nextClip = clipList.get(i + 1);
                                    if ((!TextUtils.isEmpty(clip.getTransitionID()) || !TextUtils.isEmpty(clip.getTransitionPath())) && nextClip != null && nextClip.hasVideo()) {
                                        foundTrans = true;
                                    }
                                }
                                if (foundTrans) {
                                    if (Logger.getIsDebug()) {
                                        Logger.d(TAG, "setProxyEditor false. mimeType " + clip.getProxyMimeType()
                                                + " width " + clip.getProxyWidth() + " height " + clip.getProxyHeight() + " rotation " + clip.getProxyVideoRotation()
                                                + " frameRate " + clip.getProxyFrameRate() + " result " + result);
                                    }
                                    useProxy = false;

                                } else {
                                    // Only platforms whose name starts with SM7550 skip the proxy
                                    // when the recommended height is below the proxy width.
                                    if (result.getRecommendHeight() < clip.getProxyWidth() && VideoEditorConfig.getPlatformName().startsWith("SM7550")) {
                                        useProxy = false;
                                    } else {
                                        useProxy = true;
                                    }
                                }
                            } else {
                                useProxy = true;
                            }
                        } else {
                            useProxy = true;
                        }
                    } else {
                        useProxy = false;
                    }
                }
                clip.setProxyEditor(useProxy);
            }
        }
        // Overlay items follow the same export mode as the primary clips.
        List<OverlayItem> overList = mVideoProject.getOverlayItemList();
        for (int i = 0; i<overList.size(); i++) {
            overList.get(i).setExportMode(exportMode);
        }
    }

    public void setVideoEncoderFormat(String mime) {
        mVideoMime = mime;
    }

    public boolean setVideoFrameRate(int frameRate) {
        // A rejected rate leaves the previous frame rate in place.
        if (frameRate > 0) {
            LogUtils.logInfoValue("setVideoFrameRate to ", frameRate, TAG);
            nVideoFrameRate = frameRate;
            return true;
        } else {
            LogUtils.logError("unsupported frame rate ", frameRate, TAG);
            return false;
        }
    }

    VideoProject mVideoProject;
    MainLayer mMainlayer;

    VideoRenderListener mVideoRenderListener;
    public void setVideoRenderListener(VideoRenderListener listener) {
        mVideoRenderListener = listener;
    }

    public interface OnCoverSavedListener {
        void onBitMapSaved(Bitmap savedBitmap, int errorCode, String errorMsg);
    }

    public interface OnCompletionListener {
        void onComplete(int videoSegId);
    }

    public void stop(final OnCompletionListener onStopListener) {
        Logger.i(TAG, "stop");
        if (mEventHandler != null) {
            mEventHandler.sendMessage(mEventHandler.obtainMessage(EVENT_STOP, onStopListener));
        }
    }

    public void stopSync() {
        Logger.i(TAG, "stopSync");
        // If the handler thread has already ended, there is nothing left to stop.
        if (mHanlderThread.isAlive()) {

            mEventHandler.stopSync();
        } else {
            Logger.i(TAG, " stopSync Thread is dead ---------nobody exit");
        }
        Logger.i(TAG, "stopSync done");
    }

    public interface OnSurfaceChangeListener {
        void onSurfaceChanged();
    }

    OnSurfaceChangeListener mOnSurfaceChangeListener;
    public void setOnSurfaceChangeListener(OnSurfaceChangeListener listener) {
        mOnSurfaceChangeListener = listener;
    }

    public void setSharedEGLHolder(EGLHolder eglHolder) {
        Logger.i(TAG, "setSharedEGLHolder " + eglHolder);
        // The main layer and every overlay item share the same EGL holder.
        mMainlayer.setSharedEGLHolder(eglHolder);
        List<OverlayItem> overList = mVideoProject.getOverlayItemList();
        for (int i = 0; i<overList.size(); i++) {
            overList.get(i).setSharedEGLHolder(eglHolder);
        }
    }

    public void updateProject() {
        Logger.i(TAG, "updateProject");
        if (mEventHandler != null) {
            // Pending seek, pause and done events are dropped because they refer to the project as
            // it was. Only one set-project event is kept queued at a time.
            mEventHandler.removeMessages(EVENT_SEEK);
            mEventHandler.removeMessages(EVENT_PAUSE);
            mEventHandler.removeMessages(EVENT_DONE);
            if (!mEventHandler.hasMessages(EVENT_SET_PROJECT)) {
                // The loading flag is raised only when a new set-project event is actually queued.
                mLoadProjecting = true;
                mEventHandler.sendEmptyMessage(EVENT_SET_PROJECT);
            }
        }
    }

    public void setProject(VideoProject videoProject) {
        Logger.i(TAG, "setProject " + videoProject.hashCode());
        mVideoProject = videoProject;
        // Unlike updateProject, this needs the handler thread to exist already.
        mEventHandler.removeMessages(EVENT_SEEK);
        mEventHandler.removeMessages(EVENT_PAUSE);
        mEventHandler.removeMessages(EVENT_DONE);
        if (!mEventHandler.hasMessages(EVENT_SET_PROJECT)) {
            mLoadProjecting = true;
            mEventHandler.sendEmptyMessage(EVENT_SET_PROJECT);
        }
        mVideoProject.addDataChangeListener(this);
    }

    public void updateEffect() {
        List<OverlayItem> overList = mVideoProject.getOverlayItemList();
        for (int i = 0; i<overList.size(); i++) {
            overList.get(i).reloadEffect();
        }
        mMainlayer.loadEffect();
        // The duration is read again after the effects reload, because loading effects can change
        // it.
        nDurationMs = mMainlayer.getDuration();
    }

    public void updateTemperatureWhenExport(double temperature) {
        // Export rates are adjusted only while the current state is the export state.
        if (mState == mExportState) {
            if (mVideoProject != null && mVideoProject.isNeedExportInterval()) {
                for (Clip clip : mVideoProject.getPrimaryItems()) {
                    // The elapsed time is passed in whole seconds. For example, 90500 ms since
                    // export start gives 90.
                    int exportRate = TemperatureStrategyManager.getInstance().queryExportRate(clip.getWidth(), clip.getHeight(), temperature,
                            (int) ((SystemClock.uptimeMillis() - mExportState.mTimeMS) / 1000L), mMovieExportRate);
                    // -1 means keep the current rate. Each clip is queried in turn, so the last
                    // clip that returns a rate other than -1 decides the final rate.
                    if (exportRate != -1) {
                        setMovieExportRate(exportRate);
                        if (mRenderThread != null) {
                            mRenderThread.updateExportInterval();
                        } else {
                            Logger.w(TAG, "ignore refreshVideo render thread stoped");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setVideoSurface(Surface surface, int width, int height) {
        LogUtils.logInfoPair("setVideoSurface ", width, "x", height, TAG);
        // The same surface with the same size is a no-op, so no event is sent.
        if (mSurface == surface && nSurfaceWidth == width && nSurfaceHeight == height) {
            LogUtils.logInfoPair("setVideoSurface no change width ", width, " height ", height, TAG);
            return;
        }
        mSurface = surface;
        nSurfaceWidth = width;
        nSurfaceHeight = height;
        if (mEventHandler != null) {
            // Only the latest surface change stays queued; older pending ones are discarded.
            mEventHandler.removeMessages(EVENT_SURFACE_CHANGED);
            mEventHandler.sendMessage(mEventHandler.obtainMessage(EVENT_SURFACE_CHANGED, width, height, surface));
        }
    }

    @Override
    public void surfaceDestroyed() {
        Logger.i(TAG, "surfaceDestroyed");
        if (mEventHandler != null) {
            mEventHandler.sendEmptyMessage(EVENT_SURFACE_DESTROYED);
        }
    }
    private final static int EVENT_SEEK = 1;

    private static final int EVENT_SURFACE_DESTROYED = 23;
    private final static int EVENT_PAUSE = 12;

    public class EventHandleThread extends Thread {
        EventHandler mHandler;
        Looper mLooper;
        Lock mLock = new ReentrantLock();
        Condition mCondition = mLock.newCondition();

        public EventHandler getHandler() {
            return mHandler;
        }

        // Starts the thread and blocks until its looper and handler are ready
        public EventHandleThread() {
            try {
                // The lock is taken before start(), so run() cannot reach signal() until await()
                // releases the lock. This way the signal cannot be lost. If the wait is
                // interrupted, the constructor still returns, and the handler may not exist yet.
                mLock.lock();
                this.start();
                mCondition.await();
            } catch (InterruptedException e) {
                Logger.e(TAG, "EventHandleThread constructor exception " + e);
            } finally {
                mLock.unlock();
            }
        }

        public void quit() {
            // quitSafely delivers messages that are already due, then ends loop().
            mLooper.quitSafely();
        }

        @Override
        public void run() {
            this.setName("EventHandler");
            Logger.i(TAG, "EventHandleThread start");
            try {
                mLock.lock();
                Looper.prepare();

                mLooper = Looper.myLooper();
                mHandler = new EventHandler(mLooper, VideoFactory.this);
                mCondition.signal();
            } finally {
                mLock.unlock();
            }

            // The EGL context is set up after the signal, so the constructor can return before it
            // exists. Messages queued meanwhile run only once loop() starts, which is after this
            // block.
            try {
                mMainEGLHolder = EGLHolder.createEGLHolder(mSurfaceConfig);
                mMainEGLHolder.createPBufferSurface(0, 0);
                mMainEGLHolder.makeCurrent(mMainEGLHolder.getPBufferSurface());
            } catch (Exception e) {
                LogUtils.logErrorException("EventHandleThread createEGLHolder fiailed! ", e, TAG);
                mEventNotify.notifyPlayFail(ErrorCode.HW_NOT_ENOUGH_MEMORY.getValue(), 0);
            }

            // This blocks until quit(). The holder is then released on this thread, the one it was
            // made current on.
            Looper.loop();
            if (mMainEGLHolder != null) {
                mMainEGLHolder.release();
            }
            mHandler = null;
            Logger.i(TAG, "EventHandleThread end");
        }
    }

    VideoRenderThread mRenderThread;

    public void setMovieFocusPoint(int x, int y) {
        if (mRenderThread != null) {
            mRenderThread.setFocusPoint(x, y);
        }
    }

}
