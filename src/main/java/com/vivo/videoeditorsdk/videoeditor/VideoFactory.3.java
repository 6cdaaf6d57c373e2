package com.vivo.videoeditorsdk.videoeditor;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.MainLayer;
import com.vivo.videoeditorsdk.layer.MediaClip;
import com.vivo.videoeditorsdk.media.ExportParam;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.StateMachine;
import com.vivo.videoeditorsdk.videoeditor.reporter.VideoFactoryReporter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoFactory implements VideoProject.DataChangeListener, VideoRenderView.VideoSurfaceListener{
    static String TAG = "VideoFactory";

    static int SeekTimeoutCheck = 0;

    AudioThread mAudioThread;
    VideoRenderThread mRenderThread;
    AVSyncer mSyncer;
    VideoProject mVideoProject;
    int nDurationMs;
    boolean bVideoEos;
    boolean bAudioEos;
    int nStartTime;
    int nEndTime;
    int nPreviewStartTimeMs;
    int nPreviewEndtimeMs;
    public int StateIdle;
    public int StateRun;
    private int mExternalState;
    boolean bSetTrimTime;
    PreparedState mPrepareSate;
    PlayState mPlayState;
    PauseState mPauseState;
    SeekingState mSeekingState;
    VideoState mState;
    EventNotify mEventNotify;
    private EventHandleThread mHanlderThread;
    private EventHandler mEventHandler;
    MainLayer mMainlayer;

    public interface OnCompletionListener
    {
        void onComplete(int flag);
    }

    /**
     * Holds the factory only through a weak reference, so queued messages never keep it alive.
     * Once it has been collected, every message is logged and dropped.
     */
    public static class EventHandler extends Handler {
        WeakReference<VideoFactory> mVideoFactoryRef;
        boolean bVideoSeekComplete = false;
        boolean bAudioSeekComplete = false;
        Lock mLock = new ReentrantLock();
        Condition mCondition = mLock.newCondition();

        Lock mRelaseLock = new ReentrantLock();
        Condition mReleaseCondition = mRelaseLock.newCondition();

        public EventHandler(Looper looper, VideoFactory videoFactory) {
            super(looper);
            mVideoFactoryRef = new WeakReference<>(videoFactory);
        }

        @Override
        public void handleMessage(Message event) {
	        VideoFactory videoFactory = mVideoFactoryRef.get();
            if (videoFactory == null) {
                Logger.w(TAG, "EventHandler invalid state");
                return;
            }

            switch (event.what) {
                case 1: // EventSeeK
                    LogUtils.logAppend(new StringBuilder("handle EventSeeK to ").append(event.arg1).append(" in state "), videoFactory.mState.mStateName, TAG);
                    videoFactory.mState.onSeek(event.arg1);
                    // A new seek drops queued time-change reports so listeners do not see a
                    // position from before the seek.
                    if(hasMessages(6)){
                        removeMessages(6);
                    }
                    break;
                case 6: // EventTimeChange
                    // Time changes are not reported while a seek is still queued, since that
                    // position is about to be replaced.
                    if(!hasMessages(1)) {
                        videoFactory.mEventNotify.notifyTimeChange(event.arg1);
                    }
                    break;
                case 2: // EventPlayComplete
                    Logger.i(TAG, "handle EventPlayComplete");
                    videoFactory.mState.onPlayEnd();
                    break;
                case 12: // EventSourceSeekComplete
                    Logger.i(TAG, "EventSourceSeekComplete");
                    bVideoSeekComplete = false;
                    bAudioSeekComplete = false;
                    videoFactory.mState.onSourceSeekComplete();
                    break;
                case 3: // EventTrackSeekComplete
                    Logger.i(TAG, "EventTrackSeekComplete track " + (event.arg1 == 0 ? "video" : "audio"));
                    if(event.arg1 == 0)
                    {
                        bVideoSeekComplete = true;
                    }
                    else
                    {
                        bAudioSeekComplete = true;
                    }

                    // onSeekComplete fires only once both tracks have reported. arg1 == 0 marks
                    // video and any other value marks audio. The flags are cleared again by
                    // EventSourceSeekComplete.
                    if(bVideoSeekComplete && bAudioSeekComplete)
                        videoFactory.mState.onSeekComplete();
                    break;
                case 7: { // EventExportComplete
                    LogUtils.logAppendInt(new StringBuilder("handle EventExportComplete errorcode "), event.arg1, TAG);
                    int errorCode = event.arg1;
                    Object errMsg = event.obj;
                    // errString stays empty when no message object is attached. The error flag
                    // passed on is errorCode != 0.
                    String errString = "";
                    if(errMsg != null){
                        errString = errMsg.toString();
                    }
                    videoFactory.mState.onPlayEnd();
                    videoFactory.mEventNotify.notifyEncodingDone(errorCode != 0, errorCode, errString);
                }
                    break;
                case 8: // EventExport
                    Logger.i(TAG, "EventExport");
                    videoFactory.mVideoProject.printProjectInfo();
                    // Export, preview and stop all clear the preview window to -1. Only
                    // EventStartSeek sets it.
                    videoFactory.nPreviewStartTimeMs = -1;
                    videoFactory.nPreviewEndtimeMs = -1;
                    {
                        videoFactory.mState.onExport((ExportParam) event.obj);
                    }
                    break;
                case 10: // EventPreivew
                    videoFactory.nPreviewStartTimeMs = -1;
                    videoFactory.nPreviewEndtimeMs = -1;
                    videoFactory.mState.onPreview();
                    break;
                case 5: //EventStopSync
                    videoFactory.nPreviewStartTimeMs = -1;
                    videoFactory.nPreviewEndtimeMs = -1;
                    videoFactory.mState.onStop(false);
                    this.removeCallbacksAndMessages(17);
                    this.removeCallbacksAndMessages(18);
                    this.removeCallbacksAndMessages(2);
                    this.removeCallbacksAndMessages(7);
                    this.removeCallbacksAndMessages(11);
                    this.removeCallbacksAndMessages(12);
                    this.removeCallbacksAndMessages(3);
                    this.removeCallbacksAndMessages(6);
                    this.removeCallbacksAndMessages(19);
                    this.removeCallbacksAndMessages(20);
                    this.removeCallbacksAndMessages(6);
                    // Wakes a caller blocked in stopSync only after onStop has run and the pending
                    // playback messages have been removed.
                    try{
                        mLock.lock();
                        mCondition.signalAll();
                    }finally {
                        mLock.unlock();
                    }

                    videoFactory.mEventNotify.notifyComplete((VideoFactory.OnCompletionListener)event.obj, 0);
                    break;
                case 11: // EventPercentageChange
                    videoFactory.mEventNotify.notifyPercentChange(event.arg1);
                    break;
                case 13: // update effect and refresh the frame
                    videoFactory.updateEffect();
                    videoFactory.refreshVideo();
                    videoFactory.mEventNotify.notifyUpdateEffectDone();
                    break;
                case 14: // release GL objects
                    videoFactory.mVideoProject.releaseGLObjects();
                    break;
                case 19: // EventMediaError
                case 20: // EventGlError
                    // Error events must carry a non-null obj, because its text is passed to
                    // onError.
                    videoFactory.mState.onError(event.arg1, event.arg2, event.obj.toString());
                    break;
                case 9: // EventLoadProject
                    {
                        Logger.i(TAG, "handle EventLoadProject");
                        videoFactory.mState.loadProject();
                        // After a project load, seek-complete reports queued from before the load
                        // are discarded so they cannot complete a later seek.
                        if(hasMessages(12)) {
                            removeMessages(12);
                        }
                        if(hasMessages(3)) {
                            removeMessages(3);
                        }
                    }
                    break;
                case 16: // EventSetTime
                    {
                        int trimStartTime = event.arg1;
                        int trimEndTime = event.arg2;
                        // A trim counts only when start >= 0 and start < end. For example, (1000,
                        // 5000) enables it, while (5000, 5000) or (-1, 3000) disables it. The raw
                        // values are stored either way.
                        boolean bSetTrim = trimStartTime >= trimEndTime || trimStartTime < 0 ? false : true;
                        videoFactory.bSetTrimTime = bSetTrim;
                        videoFactory.nStartTime = trimStartTime;
                        videoFactory.nEndTime = trimEndTime;
                        videoFactory.mState.loadProject();
                    }
                    break;
                case 15: // EventStartSeek
                    {
                        int startTime = event.arg1;
                        int endTime = event.arg2;
                        videoFactory.nPreviewStartTimeMs = startTime;
                        videoFactory.nPreviewEndtimeMs = endTime;
                        videoFactory.mState.onStartSeek(startTime);
                    }
                    break;
                case 17: // EventPause
                    videoFactory.mState.onPause();
                    break;
                case 18: // EventResume
                    videoFactory.mState.onResume();
                    break;
                case 21: // EventRelease
                    // The state is released and the whole queue cleared while mRelaseLock is held,
                    // and only then is the waiting release() caller woken. The thread is quit
                    // after the lock is dropped, and mEventHandler is null from then on.
                    try{
                        mRelaseLock.lock();
                        videoFactory.mState.onRelease();
                        removeCallbacksAndMessages(null);
                        mReleaseCondition.signalAll();
                    }finally {
                        mRelaseLock.unlock();
                    }

                    videoFactory.mHanlderThread.quit();
                    videoFactory.mHanlderThread = null;
                    videoFactory.mEventHandler = null;
                    break;
                case 22: // EventSurfaceChanged
                    videoFactory.mState.onSurfaceChanged((Surface) event.obj, event.arg1, event.arg2);
                    break;
                case 23: // EventSurfaceDestroy
                    videoFactory.mState.onSurfaceDestroy();
                    break;
                case 24: // EventClipFastSeek
                    Logger.i(TAG, "handle EventClipFastSeek");
                    videoFactory.mState.onClipFastSeek(event.arg1, event.arg2, event.obj);
                    break;
                case 25: // EventClipFastSeekComplete
                    Logger.i(TAG, "handle EventClipFastSeekComplete");
                    {
                        // A missing bitmap is passed on as null, so the seek still completes.
                        if(event.obj != null) {
                            videoFactory.mState.onSeekComplete((Bitmap)event.obj);
                        }else {
                            videoFactory.mState.onSeekComplete(null);
                        }
                    }
                    break;
                case 26: // EventCancelClipFastSeek
                        videoFactory.mState.onCancelClipFastSeek();
                    break;
                case 27: // EventSetMute
                    // Only arg1 == 1 mutes. Every other value unmutes.
                    videoFactory.mState.onSetMute(event.arg1 == 1);
                    break;
                case 28: // EventSeekTimeOut
                    // Reports the shared static counter, not a per-instance value.
                    VideoFactoryReporter.reportSeekTimeOut(VideoFactory.SeekTimeoutCheck);
                    break;
                case 29: // EventUpdateEffectLater
                    {
                        videoFactory.updateEffect();
                        videoFactory.mEventNotify.notifyUpdateEffectDone();
                    }
                    break;
                case 30: // EventWaterMarkChanged
                    videoFactory.mState.onWaterMarkChanged();
                    break;
                default:
                    break;
            }
        }

        public void onTimeChanged(int curtime) {
            if(Logger.getIsDebug()) {
                LogUtils.debugConcatInt("timechanged ", curtime, TAG);
            }
            // Posted to the handler thread, where it is dropped if a seek is queued by then.
            sendMessage(this.obtainMessage(6, curtime, 0));

        }

        public void stopSync() {
            try {
                mLock.lock();
                this.sendEmptyMessage(5);
                // Sending while holding mLock means the handler cannot signal until awaitNanos
                // releases the lock, so the signal cannot fire before this caller waits. The wait
                // is capped at 2 s (2,000,000,000 ns), after which it returns even if the stop has
                // not run.
                mCondition.awaitNanos(2 * 1000 * 1000 * 1000L);
            } catch (InterruptedException e) {
                Logger.e(TAG, "EventHandler stopSync exception " + e);
            }finally {
                mLock.unlock();
            }
        }

        public void release() {
            try {
                mRelaseLock.lock();
                Logger.i(TAG, "release");
                this.sendEmptyMessage(21);
                // The L on the last factor makes the product long before it leaves int range. 3 *
                // 1000 * 1000 is 3,000,000 as an int, and times 1000L gives 3,000,000,000 ns, or 3
                // s.
                mReleaseCondition.awaitNanos(3 * 1000 * 1000 * 1000L);
                Logger.i(TAG, "release done");
            } catch (InterruptedException e) {
                Logger.e(TAG, "EventHandler release exception " + e);
            }finally {
                mRelaseLock.unlock();
            }
        }
    }

    /**
     * Starting state. Preview is refused here because no project has been prepared. Stop is a
     * no-op.
     */
    public class InitSate extends VideoState {
        private final String TAG ;

        {
            TAG = new StringBuilder().append(VideoFactory.TAG).append("_InitSate").toString();
        }

        public InitSate() {
            super();
            mStateName = "Init";
        }

        @Override
        public void onPrepare() {
            changeToState(mPrepareSate);
        }

        @Override
        public void onPreview() {
            Logger.e(TAG, "onPreview project not loaded");
        }

        @Override
        public void onStop(boolean callbackFlag) {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "onStop in Init state");
            }
        }
    }

    public class PreparedState extends VideoState {
        private final String TAG ;

        {
            TAG = new StringBuilder().append(VideoFactory.TAG).append("_PreparedState").toString();
        }

        public PreparedState() {
            super();
            mStateName = "Prepared";
        }

        @Override
        public void enterState(StateMachine.StateParam stateParam) {
            super.enterState(stateParam);
            // The duration is read from the main layer each time the prepared state is entered, so
            // a reload refreshes it.
            nDurationMs = mMainlayer.getDuration();
            changeExternalState(StateIdle);
            if(Logger.getIsDebug()){
                LogUtils.debugAppendInt(new StringBuilder("Prepare done duration"), nDurationMs, TAG);
            }
        }

        @Override
        public void onPreview() {
            LogUtils.logAppend(new StringBuilder("startPreview in state "), mStateName, TAG);

            // With a valid trim range, playback starts by seeking to the trim start instead of
            // playing from the current position.
            if (bSetTrimTime) {
                 if (Logger.getIsDebug()) {
                     LogUtils.debugAppendInt(new StringBuilder("start seek "), nStartTime, TAG);
                 }
                 changeToState(mSeekingState, nStartTime, 1, null);
            } else {
                 changeToState(mPlayState);
            }
        }

        @Override
        public void onResume() {
            Logger.w(TAG, "Resume in state " + mStateName);
            if (bSetTrimTime) {
                if (Logger.getIsDebug()) {
                    LogUtils.debugAppendInt(new StringBuilder("start seek "), nStartTime, TAG);
                }
                changeToState(mSeekingState, nStartTime, 1, null);
            } else {
                changeToState(mPlayState);
            }
        }
    }

    public class PlayState extends VideoState {
        private final String TAG ;

        {
            TAG = new StringBuilder().append(VideoFactory.TAG).append("_PlayState").toString();
        }

        public PlayState() {
            super();
            mStateName = "Playing";
        }

        @Override
        public void enterState(StateMachine.StateParam stateParam) {
            Logger.i(TAG, "start play");
            super.enterState(stateParam);
            VE.setVideoFactoryStateForCamera(VE.VideoFactoryState.PLAYING);

            // End-of-stream flags are cleared before the threads restart so a finish from the
            // previous run is not carried over.
            bVideoEos = false;
            bAudioEos = false;

            // Threads must be prepared before startProcess is called on them.
            prepareThreads();

            mRenderThread.startProcess();
            mAudioThread.startProcess();
            // Play start is notified only when moving into StateRun from another external state.
            // Re-entering while already running stays silent.
            if (mExternalState != StateRun) {
                mEventNotify.notifyPlayStart();
            }

            // The syncer is reset after both threads have started, and the external state changes
            // last.
            mSyncer.reset();
            changeExternalState(StateRun);
        }

        @Override
        public void exitState() {
            VE.setVideoFactoryStateForCamera(
                    VE.VideoFactoryState.PLAYING,
                    VE.VideoFactoryState.PAUSE);
            super.exitState();
        }

        @Override
        public void onPause() {
            changeToState(mPauseState);
        }

        @Override
        public void onPreview() {
            Logger.w(TAG, "onPreview in play state");
        }
    }

    public class ExportState extends VideoState
    {
        private final String TAG;

        {
            TAG = new StringBuilder().append(VideoFactory.TAG).append("_ExportState").toString();
        }

        ExportParam mExportParam = null;
        boolean bTryFastExport = true;
        boolean bExporting = false;
        Surface mEncoderSurface;
        long mTimeMS;
        boolean mExportError = false;

        public ExportState() {
            super();
            mStateName = "Export";
        }

        /**
         * Returns false for a null or empty item list, for any item that is not a MediaClip, or
         * when any item differs from the first in width, height or rotation. When it returns true,
         * it changes mExportParam, which must be set by then.
         */
        public boolean checkDVExport() {

            List<Clip> items = mVideoProject.getPrimaryItems();

            if (items == null || items.size() <= 0) {
                return false;
            }

            Clip mainclip = items.get(0);
            int width = mainclip.getWidth();
            int height = mainclip.getHeight();
            int rotate = mainclip.getRotate();
            LogUtils.logAppendInt(new StringBuilder("checkDVExport width ").append(width).append(" height ").append(height).append(" rotate "), rotate, TAG);

            // every primary item must be a media clip with the first clip's size and rotation
            boolean bDV = true;
            for (int i = 0; i < items.size(); i++) {
                Clip item = items.get(i);
                if (item instanceof MediaClip) {
                    if (width != item.getWidth() || height != item.getHeight() || rotate != item.getRotate()) {
                        bDV = false;
                        break;
                    } else if (i == items.size() - 1) {
                        bDV = true;
                    }
                } else {
                    bDV = false;
                    break;
                }
            }

            if (!bDV) {
                return false;
            }
            // A quarter-turn rotation swaps the encode size. For example, 1920x1080 becomes
            // 1080x1920, and the clip rotation is recorded on the export parameters.
            if (rotate == 90 || rotate == 270) {
                int width1 = this.mExportParam.getEncodeWidth();
                int height1 = this.mExportParam.getEncodeHeight();
                this.mExportParam.setEncodeWidth(height1);
                this.mExportParam.setEncodeHeight(width1);
            }
            this.mExportParam.setRotate(rotate);
            return true;
        }
    }
}
