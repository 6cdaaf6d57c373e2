package com.vivo.videoeditorsdk.videoeditor;

import android.graphics.Bitmap;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.layer.AsyncSeekItem;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.utils.ErrorCodeUtils;
import com.vivo.videoeditorsdk.utils.Logger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoFactory implements VideoProject.DataChangeListener, VideoRenderView.VideoSurfaceListener {
    static String TAG = "VideoFactory";

    private EventHandler mEventHandler;

    MediaFileWriter     mFileRecorder; // write yuv frames to mp4/aac

    VideoRenderThread   mRenderThread; // read yuvs from filereader and notify render

    int                 mEncoderVideoFrameCount;
    int                 mEncoderVideoDuration;

    EventNotify         mEventNotify;

    /**
     * Tracks layers with a pending async seek; a layer leaves the list when its seek completes.
     */
    public class LayerSeekAction implements AsyncSeekItem.OnSeekCompleteListener {
        List<AsyncSeekItem> mSeekingLayerList = new ArrayList<AsyncSeekItem>();

        public void addSeekingLayer(AsyncSeekItem seekItem) {
            mSeekingLayerList.add(seekItem);
        }

        public boolean contain(AsyncSeekItem seekitem) {
            return mSeekingLayerList.contains(seekitem);
        }

        public int size() {
            return mSeekingLayerList.size();
        }

        public void clear() {
            mSeekingLayerList.clear();
        }

        public void updateSeekPosition(int sourcePos) {
            for (AsyncSeekItem seekingLayer : mSeekingLayerList) {
                seekingLayer.updateSeekPosition(sourcePos);
            }
        }

        public void startSeek(int pos) {
            // iterate over a copy, completions remove items from the list
            for (AsyncSeekItem seekingLayer : new ArrayList<AsyncSeekItem>(mSeekingLayerList)) {
                seekingLayer.seekToAsync(pos, this);
            }
        }

        /**
         * Runs on the seeking layer's callback, so removal is synchronized; message 12 is sent
         * once, when the last pending layer completes.
         */
        @Override
        public void onSeekComplete(Object seekItem) {
            Logger.i(TAG, "layer seek complete " + seekItem.hashCode());
            synchronized (LayerSeekAction.this) {
                mSeekingLayerList.remove(seekItem);
                if (mSeekingLayerList.size() == 0) {
                    // all seek done
                    Logger.i(TAG, "seekSource done");
                    mEventHandler.sendEmptyMessage(12);
                }
            }
        }
    }

    public class MediaClipOnDecoderStateListener implements Clip.OnDecoderStateListener {

        @Override
        public void onEos(Clip playClip, int clipOnCreatePos) {
            Logger.i(TAG, "onEos clip " + playClip + " duration " + clipOnCreatePos);
            // Read once into a local so the null check and the call see the same thread even if
            // mRenderThread is cleared concurrently.
            VideoRenderThread renderThread = mRenderThread;
            if (renderThread != null) {
                renderThread.stopClip(playClip, clipOnCreatePos);
            }
        }

        @Override
        public void onRelease(Clip playClip, int clipOnCreatePos) {
            Logger.i(TAG, "onRelease clip " + playClip + " duration " + clipOnCreatePos);
            // Same single read as in onEos.
            VideoRenderThread renderThread = mRenderThread;
            if (renderThread != null) {
                renderThread.renderNextClip(clipOnCreatePos);
            }
        }

    }

    public class MediaFileWriterListener implements MediaFileWriter.OnCompletionListener, MediaFileWriter.OnExportPercentListener, MediaFileWriter.OnErrorListener, MediaFileWriter.OnEncoderParameterListener {
        Lock mFileRecordLock = new ReentrantLock();

        boolean bVideoComplete;
        boolean bAudioComplete;

        int nVideoPercent;
        int nVideoPts;
        int nAudioPercent;
        int nAudioPts;
        boolean bSeperateAudio;

        /**
         * hasAudio means two writers report here: mFileRecorder and one other, and export
         * completes only after both finish.
         */
        public MediaFileWriterListener(boolean hasAudio) {
            bSeperateAudio = hasAudio;
            nVideoPercent = nVideoPts = nAudioPercent = nAudioPts = 0;
            bVideoComplete = false;
            bAudioComplete = false;
        }

        @Override
        public void onCompletion(MediaFileWriter mp) {
            Logger.i(TAG, "Record complete " + (mp == mFileRecorder ? "video" : "audio"));
            // The lock keeps the two completion flags consistent when both writers finish
            // together; the early return below still unlocks through finally.
            try {
                mFileRecordLock.lock();

                mEncoderVideoFrameCount = mp.getVideoFrameCount();
                mEncoderVideoDuration = mp.getCurrentPosition();

                Logger.i(TAG, "Record complete" + " mEncoderVideoFrameCount = " + mEncoderVideoFrameCount + ", mEncoderVideoDuration = " + mEncoderVideoDuration);

                if (mp == mFileRecorder) {
                    bVideoComplete = true;
                } else {
                    bAudioComplete = true;
                }

                // with separate audio, wait until both writers have completed
                if (bSeperateAudio) {
                    if (!(bVideoComplete && bAudioComplete)) {
                        return;
                    }
                }

            } finally {
                mFileRecordLock.unlock();
            }

            // export complete
            mEventHandler.sendEmptyMessage(7);
        }

        @Override
        public void onPercentChanged(MediaFileWriter mp, int nPercent, int nPts) {
            if (bSeperateAudio) {
                mFileRecordLock.lock();
                if (mp == mFileRecorder) {
                    nVideoPercent = nPercent;
                    nVideoPts = nPts;

                } else {
                    nAudioPercent = nPercent;
                    nAudioPts = nPts;
                }

                nPercent = Math.min(nVideoPercent, nAudioPercent);
                nPts = Math.min(nVideoPts, nAudioPts);
                mFileRecordLock.unlock();
            }
            if (Logger.getIsDebug()) {
                LogUtils.logVerbosePair("onPercentChanged ", nPercent, " pts ", nPts, TAG);
            }
            mEventNotify.notifyExportProgress(nPercent, nPts);
        }

        @Override
        public void onEncoderParameter(String context, int inputHeight, int outputHeight, int inputBitrate, int outputBitrate) {
            // The audio sample rate comes from VideoEditorConfig, not from the writer.
            mEventNotify.notifyEncoderParameter(context, inputHeight, outputHeight, inputBitrate, outputBitrate, VideoEditorConfig.getAudioSampleRate());

        }

        @Override
        public void onError(MediaFileWriter mp, int errorCode) {
            Logger.e(TAG, "MediaFileWriterListener onError");
            // encoder error
            mEventHandler.sendMessage(mEventHandler.obtainMessage(20, errorCode, 0, ErrorCodeUtils.getErrorMsg(errorCode)));
        }

    }

    public interface VideoRenderListener {
        public void onRenderStart();

        public void onRenderStop();
    }

    public interface OnCompletionListener {
        /**
         * Called when rendering or export has completed.
         *
         * @param errorId the error id of the result
         */
        void onComplete(int errorId);
    }

    public interface BlurImageNotify {
        void onBlurImageGenerated(Bitmap bitmap, int index);
    }

    public interface OnCaptureListener {
        void onCapture(Bitmap bitmap);

        void onCaptureFail(ErrorCode errorCode);
    }


    /**
     * Interface definition for a callback to be invoked when a bitmap has been captured.
     */
    public interface BitmapCaptureNotify {
        public void onBitmapCaptureNotify(Bitmap bmp, int clipIndex);

    }
}
