package com.vivo.videoeditorsdk.videoeditor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.videoeditorsdk.layer.AudioLayer;
import com.vivo.videoeditorsdk.layer.MainLayer;
import com.vivo.videoeditorsdk.layer.OverlayItem;
import com.vivo.videoeditorsdk.layer.TimelineAudio;
import com.vivo.videoeditorsdk.media.AudioEditor;
import com.vivo.videoeditorsdk.render.AudioPlayer;
import com.vivo.videoeditorsdk.render.MediaOutput;
import com.vivo.videoeditorsdk.utils.Logger;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoFactory implements VideoProject.DataChangeListener, VideoRenderView.VideoSurfaceListener {

    static String TAG = "VideoFactory";

    VideoState mState;

    VideoProject mVideoProject;
    AudioThread mAudioThread;
    AudioPlayer mAudioPlayer;
    MediaCodecSource mAudioEncoder;
    AVSyncer mSyncer;

    List<AudioLayer> mAudioLayers;
    AudioLayer mBGMLayer;
    MainLayer mMainlayer;
    private EventHandler mEventHandler;

    int nDurationMs;
    boolean bAudioEos;
    String mVideoMime;

    int nPreviewStartTimeMs, nPreviewEndtimeMs; //preview 设置的开始和结束时间
    int nStartTime, nEndTime; //trim 设置的开始和结束时间

    boolean isNeedAudioFadeOut;
    boolean bFullDolbyEdit;
    PauseState mPauseState;

    public interface OnSurfaceChangeListener {
        void onSurfaceChanged();
    }


    public class VideoRenderThread extends Thread implements AVSyncMaster {
    }

    /**
     * Keeps audio and video in step. AVSYNC_PAUSE (Integer.MAX_VALUE) means the slave should wait,
     * and AVSYNC_FREERUN means the syncer measures against the wall clock itself.
     */
    public static class AVSyncer {
        static final int AVSYNC_PAUSE = Integer.MAX_VALUE;
        static final int AVSYNC_FREERUN = AVSYNC_PAUSE-1;
        AVSyncMaster mMaster;
        int mSlaveTime = -1;
        long mSystemTime = -1;
        boolean mReset = true;

        public void reset() {
            mReset = true;
        }

        public void setMaster(AVSyncMaster master) {
            mMaster = master;
        }

        /**
         * This only anchors the clock on the first call after reset(). Later calls are ignored
         * until reset() is called again.
         */
        public void updateSlaveTime(int slaveTime) {
            if (mReset) {
                mSlaveTime = slaveTime;
                mSystemTime = System.currentTimeMillis();
                mReset = false;
            }
        }

        public int getDiff(int slaveTime) {
            int avDiff;
            if (mMaster == null) {
                avDiff = AVSYNC_FREERUN;
            } else {
                avDiff = mMaster.getDiff(slaveTime);
            }
            // In free-run mode the diff is content time elapsed minus wall time elapsed since the
            // anchor. For example, anchored at 1000 ms, a slave at 1500 ms 300 ms later gives 200,
            // so the slave is 200 ms ahead. The first call after a reset anchors the clock and
            // returns 0.
            if (avDiff == AVSYNC_FREERUN) {
                if (mReset) {
                    mSlaveTime = slaveTime;
                    mSystemTime = System.currentTimeMillis();
                    avDiff = 0;
                } else {
                    long systemDelta = System.currentTimeMillis() - mSystemTime;
                    int contentDelta = slaveTime - mSlaveTime;
                    avDiff = (int)(contentDelta - systemDelta);
                }
            }
            return avDiff;
        }
    }

    public interface AVSyncMaster {
        int getDiff(int masterTime);
    }

    public class AudioThread extends Thread implements AVSyncMaster {
        Looper mLooper;
        MediaOutput mAudioOutput;
        AudioEventHandler mAudioEventHandler;
        boolean bAudioOutputStarted = false;
        Lock mThreadStartLock = new ReentrantLock();
        Condition mStartCondition = mThreadStartLock.newCondition();
        Lock mStopLock;
        Condition mStopDoneCondtion;
        static final int ProcessAudioFrame = 1;
        static final int StopAudio = 2;
        static final int DoSeek = 3;
        static final int Pause = 4;
        static final int OnAudioEos = 5;


        long nRemaindSamples = 0;
        static final int FADEOUT_SECONDS = 2;
        int nSampleRate = VideoEditorConfig.getAudioSampleRate();
        long nFadeoutSampleCount = VideoEditorConfig.getAudioSampleRate() * FADEOUT_SECONDS;

        int ptsMs = 0;
        int audioProcessPtsMs = 0;
        long nOutputAudioSamples = 0;

        boolean mAudioPause = false;

        public AudioThread(MediaOutput audioOutput) {
            mAudioOutput = audioOutput;
            mStopLock = new ReentrantLock();
            mStopDoneCondtion = mStopLock.newCondition();

            // The lock is taken before start() so the new thread cannot signal before await()
            // releases it. When this returns normally, mLooper and mAudioEventHandler are set.
            try {
                mThreadStartLock.lock();
                start();
                mStartCondition.await();
            } catch (InterruptedException e) {
                Logger.e(TAG, "AudioThread constructor exception "+e);
            }
            finally {
                mThreadStartLock.unlock();
            }
        }

        @Override
        public void run() {
            setName("AudioOutputThread");

            if (Logger.getIsDebug())Logger.d(TAG, "AudioOutputThread start");
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            Looper.prepare();
            mLooper = Looper.myLooper();
            mAudioEventHandler = new AudioEventHandler(mLooper);

            //沟通 等待start()方法结束
            try {
                mThreadStartLock.lock();
                mStartCondition.signal();
            }
            finally {
                mThreadStartLock.unlock();
            }
            // This uses nDurationMs as it is when the thread runs. For example, 10000 ms at 48000
            // Hz gives 480000 samples.
            nRemaindSamples = (long) nDurationMs * nSampleRate / 1000;
            // This blocks until quit() calls mLooper.quit(). Only then is mAudioThread cleared.
            Looper.loop();     //looper.loop() 会阻塞
            Logger.i(TAG, "AudioThread end");
            mAudioThread = null;

        }

        public class AudioEventHandler extends Handler {
            public AudioEventHandler(Looper looper) {
                super(looper);
                ptsMs = 0;
                audioProcessPtsMs = 0;
                nOutputAudioSamples = 0;
            }

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case ProcessAudioFrame: {
                        if (!mAudioPause) {
                            // The preview end only applies when both preview bounds are set. A
                            // trim end of -1 means no trim. Posting OnAudioEos without
                            // rescheduling ends the frame chain.
                            boolean pReadyEndTime = (nPreviewStartTimeMs != -1) && (nPreviewEndtimeMs != -1) && (audioProcessPtsMs >= nPreviewEndtimeMs);
                            boolean trimReadyEndTime = (nEndTime != -1) && (audioProcessPtsMs >= nEndTime);
                            boolean isEos = (nRemaindSamples <= 0);
                            if (pReadyEndTime || trimReadyEndTime || isEos) {
                                Logger.i(TAG, "AudioThread Audio eos "+
                                        "isDurationPlayEnd "+pReadyEndTime+
                                        " isTrimEnd "+trimReadyEndTime+
                                        " isAudioOutputEnd "+isEos+
                                        " audioProcessPtsMs "+audioProcessPtsMs);
                                sendEmptyMessage(OnAudioEos);
                                break;
                            }
                            // Only non-AudioPlayer outputs are throttled here, and Dolby Vision
                            // video only when bFullDolbyEdit is set. When audio is more than 500
                            // ms ahead of the master, nothing is read and the frame is retried 5
                            // ms later.
                            if (!(mAudioOutput instanceof AudioPlayer) && (bFullDolbyEdit || !"video/dolby-vision".equals(mVideoMime))) {
                                int diff = mSyncer.getDiff(audioProcessPtsMs);
                                if (diff > 500)
                                {
                                    Logger.i(TAG, "Audio fast:" + audioProcessPtsMs + " diff:" + diff);
                                    sendEmptyMessageDelayed(ProcessAudioFrame, 5);

                                    break;
                                }
                            }
                            MediaFrame audioData = readAudioFrame(audioProcessPtsMs);
                            // A failed read leaves audioProcessPtsMs unchanged, so the same
                            // position is read again 20 ms later.
                            if (audioData == null) {
                                if (Logger.getIsDebug())Logger.v(TAG, "AudioThread Audio need retry");
                                sendEmptyMessageDelayed(ProcessAudioFrame, 20);
                            } else {
                                // 结尾处淡出
                                if (isNeedAudioFadeOut && (nRemaindSamples - audioData.sampleCount) < nFadeoutSampleCount)
                                {
                                    AudioEditor.fadeout(((ByteBuffer) audioData.mediaBuffer).array(), audioData.size, nFadeoutSampleCount, nFadeoutSampleCount-nRemaindSamples);
                                }
                                // The output is started lazily by the first real frame.
                                // startProcess() clears the flag so the output is started again
                                // after a restart.
                                if (!bAudioOutputStarted) {
                                    Logger.i(TAG, "AudioThread Audio started");
                                    mAudioOutput.start();
                                    bAudioOutputStarted = true;
                                }
                                // The timestamp comes from the count of samples written, not from
                                // the layers. For example, 96000 samples at 48000 Hz gives 2000000
                                // us.
                                audioData.presentationTimeUs = nOutputAudioSamples * 1000000L / nSampleRate;
                                audioData.flags = 0;
                                audioProcessPtsMs = (int)(audioData.presentationTimeUs/1000);
                                // For the encoder, the trim start is subtracted so the encoded
                                // stream begins at 0. For example, nStartTime 3000 turns 3500000
                                // us into 500000.
                                if (mAudioOutput == mAudioEncoder) {
                                    audioData.presentationTimeUs = audioData.presentationTimeUs - nStartTime * 1000L;
                                }
                                long startTime = System.currentTimeMillis();
                                mAudioOutput.writeFrame(audioData);
                                long delta = System.currentTimeMillis() - startTime;
                                nOutputAudioSamples += audioData.sampleCount;

                                nRemaindSamples -= audioData.sampleCount;
                                if (Logger.getIsDebug())Logger.i(TAG, "AudioThread Audio pts "+audioProcessPtsMs+" size "+audioData.size+" nRemaindSamples "+nRemaindSamples+" wait time "+delta);
                                // No further frame is queued while paused. startProcess() restarts
                                // the chain.
                                if (mState != mPauseState) {
                                    sendEmptyMessage(ProcessAudioFrame);
                                }
                            }
                        }
                        break;
                    }
                    case DoSeek: {
                        Logger.i(TAG, "AudioThread do seek " + msg.arg1);
                        audioProcessPtsMs = msg.arg1;
                        // Converting to samples and back snaps the position to a whole-sample
                        // time. At 44100 Hz, 1001 ms becomes 44144 samples, which is 1000 ms.
                        nOutputAudioSamples = (long) audioProcessPtsMs * nSampleRate / 1000;
                        audioProcessPtsMs = (int) (nOutputAudioSamples * 1000 / nSampleRate);
                        nRemaindSamples = (long) (nDurationMs - msg.arg1) * nSampleRate / 1000;
                        mEventHandler.sendMessage(mEventHandler.obtainMessage(3, 1, 0));
                        break;
                    }
                    case StopAudio: {
                        onStopEvent();
                        break;
                    }
                    case Pause: {
                        removeCallbacksAndMessages(ProcessAudioFrame);
                        break;
                    }
                    case OnAudioEos: {
                        // If the end is reached before any frame was written, the output is
                        // started here so signalEOS() reaches a started output.
                        if (!bAudioOutputStarted) {
                            Logger.i(TAG, "Audio started");
                            mAudioOutput.start();
                            bAudioOutputStarted = true;
                        }
                        mAudioOutput.signalEOS();
                        Logger.i(TAG, "AudioThread AO complete");
                        setEos(false, true);
                        break;
                    }
                }
            }

            /**
             * This runs on the audio thread and wakes stopProcess(). That caller holds mStopLock
             * until await(), so this signal cannot be lost.
             */
            public void onStopEvent() {
                Logger.i(TAG, "StopAudio");
                removeMessages(ProcessAudioFrame);
                removeMessages(DoSeek);
                audioProcessPtsMs = 0;
                nOutputAudioSamples = 0;
                try {
                    mStopLock.lock();
                    mStopDoneCondtion.signalAll();
                }
                finally {
                    mStopLock.unlock();
                }
            }


            /**
             * The BGM layer is started when it is audible now or within the next second, which
             * gives its decoder a head start. Otherwise it is stopped.
             */
            public void preStartBgmLayer(int seekTimeMs) {
                if (mBGMLayer != null) {
                    if (mBGMLayer.isVisible(seekTimeMs) || mBGMLayer.isVisible( seekTimeMs + 1000)) {
                            mBGMLayer.start();
                    } else {
                            mBGMLayer.stop();
                    }
                }
            }

            public void preStartAudioLayer(int seekTimeMs) {
                for (int i = 0; i < mAudioLayers.size(); i++) {
                    AudioLayer layer = mAudioLayers.get(i);
                    if (layer.isVisible(seekTimeMs) || layer.isVisible(seekTimeMs + 1000)) {
                        layer.start();
                    } else {
                        layer.stop();
                    }

                }
            }

            public MediaFrame readAudioFrame(int seekTimeMs) {
                MediaFrame audioData = null;
                if(Logger.getIsDebug())Logger.d(TAG, "readAudioFrame start "+seekTimeMs);

                // Each frame is a 40 ms block, for example 1920 samples at 48000 Hz.
                int nNeedSamples = nSampleRate/25;

                audioData = MediaFrame.createEmptyAudioFrame(nSampleRate, nNeedSamples);

                //音频混合顺序：主层 -> Overlay音频 -> 音频层 -> BGM
                //主层播放，获取sample
                int nResult = mMainlayer.writeAudioFrame(seekTimeMs, audioData);
                // Any source returning -1 discards the partly mixed frame and returns null, so the
                // caller retries the whole frame at the same time.
                if (nResult == -1){
                    return null;
                }
                // OverlayLayer 音频播放
                List<OverlayItem> itemList=mVideoProject.getOverlayItemList();
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i) instanceof TimelineAudio) {
                        OverlayItem pItem = itemList.get(i);
                        if (pItem.isVisible(seekTimeMs)) {
                            nResult = ((TimelineAudio)pItem).writeAudioFrame(seekTimeMs, audioData);
                            if (nResult == -1) {
                                return null;
                            }
                        }
                    }
                }

                // Audio音频播放
                preStartAudioLayer(seekTimeMs);
                for (int i = 0; i < mAudioLayers.size(); i++) {
                    if (mAudioLayers.get(i).isVisible(seekTimeMs)) {
                        nResult = mAudioLayers.get(i).writeAudioFrame(seekTimeMs, audioData);
                    }else{
                        nResult = 0;
                    }
                    if (nResult == -1) {
                        return null;
                    }
                }

                // BGM音频播放
                preStartBgmLayer(seekTimeMs);
                if (mBGMLayer != null && mBGMLayer.isVisible(seekTimeMs)) {
                    nResult = mBGMLayer.writeAudioFrame(seekTimeMs, audioData);
                    if (nResult == -1) {
                        return null;
                    }
                }


                // 预处理下一帧的audio数据，即预解码
                mMainlayer.prepareNextAudioFrame();
                for (int i = 0; i < itemList.size(); i++) {
                    OverlayItem pItem = itemList.get(i);
                    if (itemList.get(i) instanceof TimelineAudio) {
                        // Timeline audio that starts more than one second ahead, or that has
                        // already ended, is stopped instead of prefetched. A start or end of -1
                        // means no bound on that side.
                        if ((seekTimeMs + 1000 < pItem.getStartTime() && pItem.getStartTime() != -1)
                            || (seekTimeMs >= pItem.getEndTime() && pItem.getEndTime() != -1)) {
                            ((TimelineAudio)pItem).stopAudio();
                        } else {
                            ((TimelineAudio) pItem).prepareNextAudioFrame();
                        }
                    }
                }
                for (int i = 0; i < mAudioLayers.size(); i++) {
                    if (mAudioLayers.get(i).isVisible(seekTimeMs)) {
                        mAudioLayers.get(i).prepareNextAudioFrame();
                    }
                }

                if (mBGMLayer != null && mBGMLayer.isVisible(seekTimeMs)) {
                    mBGMLayer.prepareNextAudioFrame();
                }

                if(Logger.getIsDebug())Logger.d(TAG, "readAudioFrame end samples "+nNeedSamples);
                return audioData;
            }

        }



        /**
         * This is true when any source is audible at the given time: the main layer, timeline
         * audio overlays, BGM or audio layers.
         */
        public boolean audioVisible(int seekTimeMs) {
            if (mMainlayer.mediaVisible(536870912, seekTimeMs)) {
                return true;
            } else {
                // OverlayLayer 音频播放
                List<OverlayItem> itemList=mVideoProject.getOverlayItemList();
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i) instanceof TimelineAudio) {
                        OverlayItem pItem = itemList.get(i);
                        if (pItem.isVisible(seekTimeMs)) return true;

                    }
                }

                // BGM音频播放
                if (mBGMLayer != null && mBGMLayer.isVisible(seekTimeMs)) return true;

                // Audio音频播放
                for (int i = 0; i < mAudioLayers.size(); i++) {
                    if (mAudioLayers.get(i).isVisible(seekTimeMs)) return true;
                }

            }
            return false;
        }


        @Override
        public int getDiff(int ptsMs) {
            // A positive result means the master time is ahead of the audio. Integer.MAX_VALUE
            // (AVSYNC_PAUSE) is returned while there is no output, the output has not started, or
            // audio is paused. Without audible audio, or after audio EOS, AVSYNC_FREERUN lets the
            // syncer fall back to the wall clock.
            int nDiff = Integer.MAX_VALUE;
            //有音频才能运行AVSync逻辑
            if (audioVisible(ptsMs) && !bAudioEos) {
                if (mAudioOutput!=null && bAudioOutputStarted && !mAudioPause) {
                    int nProcessedTimeMs;
                    // AudioPlayer reports its own playback position. Other outputs use the
                    // position last processed.
                    if (mAudioOutput instanceof AudioPlayer) {
                        nProcessedTimeMs = ((AudioPlayer)mAudioOutput).getCurrentTimeMs();
                    } else {
                        nProcessedTimeMs = audioProcessPtsMs;
                    }

                    nDiff = ptsMs - nProcessedTimeMs;
                }
            } else {
                nDiff = AVSyncer.AVSYNC_FREERUN;
            }

            return nDiff;
        }

        /**
         * mAudioPause is set first so a frame message already being handled writes nothing.
         */
        public void pause() {
            Logger.i(TAG, "AudioThread pause");
            mAudioPause = true;
            mAudioEventHandler.removeMessages(ProcessAudioFrame);
            mAudioEventHandler.removeMessages(DoSeek);
            mAudioEventHandler.sendEmptyMessage(Pause);
        }

        /**
         * This runs on the caller's thread and updates the same counters that DoSeek updates on
         * the audio thread. It uses the same rounding to whole samples.
         */
        public void seekAfterMute(int seekTimeMs) {
            Logger.i(TAG, "seekAfterMute " + seekTimeMs);
            audioProcessPtsMs = seekTimeMs;
            nOutputAudioSamples = (long) audioProcessPtsMs * nSampleRate / 1000;
            audioProcessPtsMs = (int) (nOutputAudioSamples * 1000 / nSampleRate);
            nRemaindSamples = (long) (nDurationMs - seekTimeMs) * nSampleRate / 1000;
            if (mAudioPlayer != null) {
                mAudioPlayer.flush();
                mAudioPlayer.rebase(seekTimeMs);
            }
        }

        public void seekTo(int nSeekTimeMs) {
            Logger.i(TAG, "AudioThread doSeek " + nSeekTimeMs);
            Message seekMessage = Message.obtain();
            seekMessage.what = DoSeek;
            seekMessage.arg1 = nSeekTimeMs;
            mAudioEventHandler.sendMessage(seekMessage);
        }

        public void startProcess() {
            Logger.i(TAG, "AudioThread startProcess");
            mAudioPause = false;
            // Posting only when no frame is pending keeps a single ProcessAudioFrame chain.
            if (!mAudioEventHandler.hasMessages(ProcessAudioFrame)) {
                bAudioOutputStarted = false;
                mAudioEventHandler.sendEmptyMessage(ProcessAudioFrame);
            }

        }

        /**
         * This blocks until the audio thread handles StopAudio, so it must not be called from the
         * audio thread itself.
         */
        public void stopProcess() {
            Logger.i(TAG, "AudioThread stopProcess");
            try {
                mStopLock.lock();
                mAudioEventHandler.removeMessages(ProcessAudioFrame);
                mAudioEventHandler.removeMessages(DoSeek);
                mAudioEventHandler.sendEmptyMessage(StopAudio);
                mStopDoneCondtion.await();
            } catch (InterruptedException e) {
                Logger.e(TAG, "AudioThread stopProcess exception "+e);
            }
            finally {
                mStopLock.unlock();
            }
            Logger.i(TAG, "AudioThread stopProcess done");
        }

        /**
         * Processing is stopped before the looper quits so StopAudio is handled and the wait
         * returns. join() then waits for run() to finish.
         */
        public void quit() {
            stopProcess();
            mLooper.quit();
            try {
                join();
            } catch (InterruptedException e1) {
                Logger.e(TAG, "AudioThread quit join exception "+e1);
            }
        }
    }

}
