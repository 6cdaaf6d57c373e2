/*
 * Wraps an Android MediaExtractor so compressed samples can be read from a file path or asset,
 * using the first supported video track and the first supported audio track and handing their
 * frames out through two MediaFrameQueues. setDataSource must run first to open the extractor and
 * select tracks; start then creates a DemuxThread whose Looper runs a message chain that reads one
 * sample, queues it and asks for the next. Consumers pull frames with getVideoFrame or
 * getAudioFrame, while seekTo and stop post messages to that thread and block until it has acted.
 * The flags bStart and bEos are written on one side and read by the frame getters on the other.
 */
package com.vivo.videoeditorsdk.videoeditor;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.layer.MediaInfo;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MediaFrameQueue;
import com.vivo.videoeditorsdk.utils.ReturnCode;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Vector;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AndroidDemuxer extends MediaDemuxer {
    public String TAG = "AndroidDemuxer";
    public String mFilePath;
    public MediaExtractor mediaExtractor;
    public Vector<MediaFormat> mediaFormatList;
    /**
     * Capacity in bytes of the single reusable buffer that DemuxThread reads every sample into
     * before copying it out.
     */
    public int packetLength = 4000000;

    public int readOffset = 0;

    /**
     * Index of the chosen video track in both the extractor and mediaFormatList, or -1 when none
     * was found; also compared with each sample's track index.
     */
    public int videoTrackIndex = -1;

    public int audioTrackIndex = -1;

    /**
     * Filled only on the demux thread by QueuePacket and drained by getVideoFrame; cleared on
     * seek, stop and when the video track is disabled.
     */
    public MediaFrameQueue mVideoBufferQueue = new MediaFrameQueue();
    public MediaFrameQueue mAudioBufferQueue = new MediaFrameQueue();

    /**
     * Set by the demux thread when the extractor has no more samples and reset by start and seek,
     * so getters can tell end of file from a queue that is only empty for now.
     */
    public boolean bEos = false;

    /**
     * True between start and stop; the frame getters hand out nothing while it is false.
     */
    public boolean bStart = false;

    /**
     * Created by start and set to null by stop, so each start after a stop gets a new thread.
     */
    public DemuxThread mDemuxThread;

    /**
     * Serializes start and stop so two callers cannot both create a demux thread.
     */
    public Lock mLock = new ReentrantLock();

    @Override
    public void disableTrack(boolean bVideo) {
        mDemuxThread.disableTrack(bVideo);
    }

    @Override
    public MediaFrame getAudioFrame() {
        MediaFrame frame = null;
        while (bStart) {
            frame =  mAudioBufferQueue.dequeueFrame(10);
            if (frame == null && bEos) {
                break;
            } else if (frame != null) {
                break;
            }

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Logger.e(TAG, "getAudioFrame exception " + e);
            }

        }
        return frame;
    }

    @Override
    public int getDuration() {
        int msTime = 0;
        MediaFormat format;
        int msVideoTime = 0;
        if (videoTrackIndex != -1) {
            format = mediaFormatList.get(videoTrackIndex);
            if (format != null && format.containsKey(MediaFormat.KEY_DURATION))
                msVideoTime = (int) (format.getLong(MediaFormat.KEY_DURATION) / 1000);
        }

        int msAudioTime = 0;
        if (audioTrackIndex != -1) {
            format = mediaFormatList.get(audioTrackIndex);
            if (format != null && format.containsKey(MediaFormat.KEY_DURATION)) {
                msAudioTime = (int) (format.getLong(MediaFormat.KEY_DURATION) / 1000);
            }
        }

        if (msVideoTime >= msAudioTime)
            msTime = msVideoTime;
        else
            msTime = msAudioTime;
        LogHelper.logDebug("getDuration: ", msTime, TAG);
        return msTime;
    }

    @Override
    public int getHeight() {
        int height = 0;
        if (videoTrackIndex != -1) {
            MediaFormat format = mediaFormatList.get(videoTrackIndex);
            if (format != null) {
                height = format.getInteger(MediaFormat.KEY_HEIGHT);
            }
        }
        LogHelper.logDebug("getHeight: ", height, TAG);
        return height;
    }

    @Override
    public MediaFrame getVideoFrame() {
        ReturnCode retCode = new ReturnCode();
        MediaFrame mediaFrame = getVideoFrame(-1, retCode);
        return mediaFrame;
    }

    @Override
    public int getWidth() {
        int width = 0;
        if (videoTrackIndex != -1) {
            MediaFormat format = mediaFormatList.get(videoTrackIndex);
            if (format != null) {
                width = format.getInteger(MediaFormat.KEY_WIDTH);
            }
        }
        LogHelper.logDebug("getWidth: ", width, TAG);
        return width;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {
        Logger.v(TAG, "release");
        if (mediaExtractor != null) {
            mediaExtractor.release();
            mediaExtractor = null;
        }
    }

    @Override
    public void seekTo(int msTime) {
        LogHelper.logDebug("seekTo: ", msTime, TAG);
        if (!bStart)
            start();
        mDemuxThread.seekTo(msTime);
    }

    @Override
    public void setDataSource(String path) {
        mFilePath = path;
        Logger.v(TAG, "prepare");
        mediaFormatList = new Vector<MediaFormat>();
        mediaExtractor = new MediaExtractor();

        try {
            if (FileUtil.isAssetPath(mFilePath)) {
                AssetFileDescriptor fd = null;
                AssetManager am = VideoEditorConfig.getContext().getAssets();
                String prefix = FileUtil.getAssetPathPrefix(mFilePath);
                String assetsFilPath = mFilePath.substring(prefix.length());
                Logger.v(TAG, "assetsFilPath " + assetsFilPath);
                fd = am.openFd(assetsFilPath);
                if (fd == null || fd.getFileDescriptor() == null) {
                    Logger.e(TAG, "load media file failed");
                }
                mediaExtractor.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } else {
                mediaExtractor.setDataSource(mFilePath);
            }
        } catch (IOException e) {
            logging.LogHelper.logIoError("setDataSource exception ", e, TAG);
        }

        int trackCount = mediaExtractor.getTrackCount();
        LogHelper.logDebug("track number ", trackCount, TAG);
        // Every track's format is added in order, so mediaFormatList indices match extractor track
        // indices, which getDuration, getWidth and getHeight rely on.
        for(int i = 0; i < trackCount; i++){
            MediaFormat format = mediaExtractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            mediaFormatList.add(format);
            LogHelper.logVerboseString("track format ", mime, TAG);

            // Only the first supported track of each kind is taken; later video or audio tracks
            // are ignored.
            if (videoTrackIndex == -1 && mime.startsWith("video/")
                && MediaInfo.isVideoSupport(mime)) {
                videoTrackIndex = i;

                mVideoFromat = format;
                bVideoExist = true;

                // The codec-specific data is only logged here.
                ByteBuffer sps = format.getByteBuffer("csd-0");
                if (sps != null) {
                    Logger.v(TAG, "csd-0 size " + sps.capacity());
                }
            } else if (audioTrackIndex == -1 && mime.startsWith("audio/")
                && MediaInfo.isAudioSupport(mime)) {
                audioTrackIndex = i;

                mAudioFromat = format;
                bAudioExist = true;

                ByteBuffer sps = format.getByteBuffer("csd-0");
                if (sps != null) {
                    Logger.v(TAG, "csd-0 size " + sps.capacity());
                }
            }
        }

        // Only selected tracks yield samples, so bEnableVideo and bEnableAudio must be set before
        // this call to have any effect on which tracks are read.
        if (bEnableVideo) {
            if (videoTrackIndex != -1)
                mediaExtractor.selectTrack(videoTrackIndex);
        }

        if (bEnableAudio) {
            if (audioTrackIndex != -1)
                mediaExtractor.selectTrack(audioTrackIndex);
        }
    }

    @Override
    public void start() {
        Logger.v(TAG, "start");
        try {
            mLock.lock();
            if (bStart)
                return;

            bStart = true;
            bEos = false;

            if (mDemuxThread == null) {
                mDemuxThread = new DemuxThread();
                mDemuxThread.startDemux();
            }
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void stop() {
        Logger.v(TAG, "stop");
        bStart = false;
        try {
            mLock.lock();
            if (mDemuxThread != null) {
                mDemuxThread.stopDemux();
            }

        } finally {
            mLock.unlock();
        }

        mDemuxThread = null;
        Logger.v(TAG, "stop done");
    }

    @Override
    public MediaFrame getVideoFrame(int timeoutMs, ReturnCode retCode) {
        MediaFrame mediaFrame = null;
        int retcode = -1;
        if (bStart && mVideoBufferQueue != null) {
            mediaFrame = mVideoBufferQueue.dequeueFrame(timeoutMs);
            if (mediaFrame != null)
                retcode = 0;
            else {
                if (bEos) {
                    Logger.v(TAG, "getVideoFrame finished");
                    retcode = 1;
                } else
                    retcode = -1;
            }
        } else {
            retcode = -2;
        }
        retCode.set(retcode);
        return mediaFrame;
    }

    @Override
    public MediaFrame getAudioFrame(int timeoutMs, ReturnCode retCode) {
        MediaFrame mediaFrame = null;
        int retcode = -1;
        if (bStart && mAudioBufferQueue != null) {
            mediaFrame =  mAudioBufferQueue.dequeueFrame(timeoutMs);
            if (mediaFrame != null)
                retcode = 0;
            else {
                if (bEos) {
                    Logger.v(TAG, "getVideoFrame finished");
                    retcode = 1;
                } else
                    retcode = -1;
            }
        } else {
            retcode = -2;
        }
        retCode.set(retcode);
        return mediaFrame;
    }
    /**
     * Runs a Looper where each sample passes through GetNextPacket then QueuePacket then
     * GetNextPacket again, so at most one read step is pending at a time and Seek, Stop and
     * DisableTrack messages are handled between samples.
     */
    public class DemuxThread extends Thread {
        // Message types
        public final int Start = 0;
        public final int GetNextPacket = 1;
        public final int DoSeek = 2;
        public final int Stop = 3;
        public final int QueuePacket = 4;
        /**
         * For DisableTrack, arg1 is 0 for video and 1 for audio.
         */
        public final int DisableTrack = 5;

        /**
         * Used for two handshakes: the constructor waits until run has made the handler, and
         * seekTo waits until DoSeek has finished.
         */
        public Lock mDemuxLock;
        public Condition mDemuxCondition;

        /**
         * Touched only on the demux thread; frames of a disabled track are dropped in QueuePacket.
         */
        public boolean bDisableVideo = false;
        public boolean bDisableAudio = false;

        // Thread looper and handler
        public Looper mLooper;
        public Handler mHandler;

        /**
         * Reused for every read, which is why each sample is copied into its own buffer.
         */
        public ByteBuffer inputBuffer;

        /**
         * The lock is held across start() and released only inside await, and run must take the
         * same lock to signal, so the signal cannot fire before the constructor is waiting.
         */
        public DemuxThread() {
            // ByteBuffer used for demuxer not codec
            inputBuffer = ByteBuffer.allocate(packetLength);
            Logger.v(TAG, "PlayThread uri " + mFilePath);

            mDemuxLock = new ReentrantLock();
            mDemuxCondition = mDemuxLock.newCondition();
            try {
                mDemuxLock.lock();
                start();
                mDemuxCondition.await();
            } catch (InterruptedException e) {
                Logger.e(TAG, "DemuxThread constructor exception " + e);
            } finally {
                mDemuxLock.unlock();
            }

        }

        public void disableTrack(boolean bVideo) {
            mHandler.sendMessage(mHandler.obtainMessage(DisableTrack, (bVideo ? 0:1), 0));
        }

        /**
         * A negative size means no more samples: bEos is set and no further message is posted, so
         * reading halts until a seek or Start.
         */
        public void readSampleData() {
            int sampleSize = mediaExtractor.readSampleData(inputBuffer, 0);
            if (sampleSize < 0) {
                Logger.i(TAG, "DemuxThread file end");
                bEos = true;
                return;
            }

            int trackIndex = mediaExtractor.getSampleTrackIndex();
            long presentationTimeUs = mediaExtractor.getSampleTime();
            int flags = mediaExtractor.getSampleFlags();
            Logger.v(TAG,"read count " + sampleSize
                + " pts " + presentationTimeUs
                + " flags " + flags
                + " track: " + (trackIndex == videoTrackIndex ?"video" : "audio"));

            ByteBuffer sampleData = null;
            // Copies the bytes remaining in inputBuffer into a buffer of exactly sampleSize, then
            // rewinds it for readers; a zero-size sample keeps null data but a frame is still
            // built.
            if (sampleSize > 0) {
                sampleData = ByteBuffer.allocate(sampleSize);
                sampleData.put(inputBuffer);
                sampleData.position(0);
            }

            MediaFrame frame = null;
            // Samples from a track whose enable flag is off build no frame, and the chain just
            // moves to the next sample.
            if (trackIndex == videoTrackIndex && bEnableVideo) {
                frame = new MediaFrame(sampleData, MediaFrame.FrameType.VideoES);
                frame.set(0, sampleSize, presentationTimeUs, flags);
            } else if (trackIndex == audioTrackIndex && bEnableAudio) {
                frame = new MediaFrame(sampleData, MediaFrame.FrameType.AudioPCM);
                frame.set(0, sampleSize, presentationTimeUs, flags);
            }

            if (frame != null) {
                // The frame travels in obj and its track index in arg1 so QueuePacket can pick the
                // queue.
                mHandler.sendMessage(mHandler.obtainMessage(QueuePacket, trackIndex, 0, frame));
            } else {
                mHandler.sendEmptyMessage(GetNextPacket);
            }

            // The posted message runs only after this handler returns on the same thread, so
            // advancing here cannot reorder samples.
            mediaExtractor.advance();
        }

        @Override
        public void run() {
            setName("Demuxthread");
            Logger.v(TAG, "DemuxThread start demux uri " + mFilePath);

            // A Looper must be prepared on this thread before the Handler below is created, since
            // the no-argument Handler binds to the current thread's Looper.
            Looper.prepare();

            mLooper = Looper.myLooper();

            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    switch (msg.what) {
                        case Start:
                            // Mode 0 is SEEK_TO_PREVIOUS_SYNC; rewinding to 0 makes every new
                            // thread read from the start.
                            mediaExtractor.seekTo(0, 0);
                            sendEmptyMessage(GetNextPacket);
                            break;
                        case GetNextPacket:
                            readSampleData();
                            break;
                        case DoSeek:
                            Logger.v(TAG, "Do seek");
                            // flush existing mesages and frames
                            removeCallbacksAndMessages(null);

                            // Milliseconds to microseconds in long arithmetic, for example 2500 ms
                            // gives 2,500,000 us; an int product would overflow above about 2147
                            // seconds.
                            long seekTimeUs = msg.arg1 * 1000L;

                            mediaExtractor.seekTo(seekTimeUs, 0);
                            mVideoBufferQueue.clear();
                            mAudioBufferQueue.clear();

                            // Cleared so getters stop reporting end of file after seeking back
                            // from the end, and the read chain resumes below.
                            bEos = false;

                            try {
                                mDemuxLock.lock();
                                // Wakes the caller blocked in seekTo.
                                mDemuxCondition.signal();
                            } finally {
                                mDemuxLock.unlock();
                            }
                            sendEmptyMessage(GetNextPacket);
                            Logger.v(TAG, "seek complete");
                            break;
                        case Stop:
                            // Quitting the Looper ends run, which lets the join in stopDemux
                            // return.
                            removeCallbacksAndMessages(null);
                            mVideoBufferQueue.clear();
                            mAudioBufferQueue.clear();
                            mLooper.quit();
                            break;
                        case QueuePacket:
                            int trackIndex = msg.arg1;
                            // Any track index other than the video one goes to the audio queue.
                            MediaFrameQueue bufferQueue = (trackIndex==videoTrackIndex) ?
                                                                mVideoBufferQueue : mAudioBufferQueue;
                            // A disabled track's frame is discarded and reading continues.
                            if ((trackIndex == videoTrackIndex && bDisableVideo)
                                || (trackIndex == audioTrackIndex && bDisableAudio)) {
                                sendEmptyMessage(GetNextPacket);
                            } else {
                                boolean ret = bufferQueue.queueFrame((MediaFrame)msg.obj);
                                if (ret) {
                                    sendEmptyMessage(GetNextPacket);
                                } else {
                                    // The queue refused the frame, so the same frame is retried
                                    // after 20 ms and no GetNextPacket is sent; reading pauses
                                    // until a consumer frees space.
                                    sendMessageDelayed(obtainMessage(QueuePacket, trackIndex, 0, msg.obj), 20);
                                }
                            }
                            break;
                        case DisableTrack:
                            LogHelper.logVerbose(new StringBuilder("DisableTrack "), msg.arg1, TAG);
                            // arg1 0 is video, as encoded by disableTrack.
                            if (msg.arg1 == 0) {
                                bDisableVideo = true;
                                mVideoBufferQueue.clear();
                            } else {
                                bDisableAudio = true;
                                mAudioBufferQueue.clear();
                            }
                            break;
                    }
                }
            };

            try {
                mDemuxLock.lock();
                // Releases the constructor now that mLooper and mHandler are set.
                mDemuxCondition.signalAll();
            } finally {
                mDemuxLock.unlock();
            }

            // Blocks handling messages until Stop quits the Looper.
            Looper.loop();
        }

        public void startDemux() {
            mHandler.sendEmptyMessage(Start);
        }

        public void stopDemux() {
            // Waits for the thread to exit; called from stop while mLock is held.
            mHandler.sendEmptyMessage(Stop);
            try {
                this.join();
            } catch (InterruptedException e) {
                Logger.e(TAG, "DemuxThread stopDemux exception " + e);
            }
        }

        public void seekTo(int msTime) {
            // The lock is held while posting DoSeek, and DoSeek needs the same lock to signal, so
            // the wakeup cannot come before this thread is waiting.
            try {
                mDemuxLock.lock();
                Logger.v(TAG, "DemuxThread seekTo " + msTime);
                mHandler.sendMessage(mHandler.obtainMessage(DoSeek, msTime, 0));
                mDemuxCondition.await();
            } catch (InterruptedException e) {
                Logger.e(TAG, "DemuxThread seekTo exception " + e);
            } finally {
                mDemuxLock.unlock();
            }

            Logger.v(TAG, "DemuxThread seekTo done");
        }
    }
}
