package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.SparseArray;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

// Stands in for com.vivo.videoeditorsdk.layer.FastVideoFramePicker of the vendor video editor SDK,
// which the build lacks: takes frames through MediaMetadataRetriever, the exact mode at the closest
// frame, the other at the closest sync frame. Mirroring is not applied, whatever ignoreMirror says.
class FastVideoFramePicker extends VideoFramePicker {
    private final boolean exact;
    private final boolean ignoreMirror;
    private MediaMetadataRetriever retriever;
    private int maxWidth;
    private int maxHeight;
    private Bitmap outputBitmap;
    private final SparseArray<TrackFrameBean> outputList = new SparseArray<>();
    private volatile boolean cancelled;

    FastVideoFramePicker(boolean exact, boolean ignoreMirror) {
        this.exact = exact;
        this.ignoreMirror = ignoreMirror;
    }

    @Override
    public void setOutputImageSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public int getVideoWidth() {
        return metadataInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    @Override
    public Bitmap getOutputBitmap() {
        return outputBitmap;
    }

    @Override
    public int getVideoHeight() {
        return metadataInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    @Override
    public SparseArray<TrackFrameBean> getOutputBitmapList() {
        return outputList;
    }

    @Override
    public int setDataSource(FileDescriptor fd) {
        try {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            r.setDataSource(fd);
            return useSource(r);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    @Override
    public int setDataSource(String dataPath) {
        try {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            r.setDataSource(dataPath);
            return useSource(r);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // 0 when the source holds a video track, -1 when it holds none.
    private int useSource(MediaMetadataRetriever r) {
        if (!"yes".equals(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
            closeQuietly(r);
            return -1;
        }
        release();
        retriever = r;
        cancelled = false;
        return 0;
    }

    @Override
    public void getFrame(long timeMs, CountDownLatch countDownLatch) {
        takeFrame(timeMs);
        if (mOnFrameCallback != null && !cancelled) {
            mOnFrameCallback.onFinish();
        }
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    @Override
    public void getFrame(ArrayList<Long> timelineTimes, CountDownLatch countDownLatch) {
        if (timelineTimes != null) {
            for (Long timeMs : timelineTimes) {
                if (cancelled) {
                    break;
                }
                if (timeMs != null) {
                    takeFrame(timeMs);
                }
            }
        }
        if (mOnFrameCallback != null && !cancelled) {
            mOnFrameCallback.onFinish();
        }
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    private void takeFrame(long timeMs) {
        MediaMetadataRetriever r = retriever;
        if (r == null || cancelled) {
            return;
        }
        int option = exact ? MediaMetadataRetriever.OPTION_CLOSEST : MediaMetadataRetriever.OPTION_CLOSEST_SYNC;
        Bitmap bitmap;
        try {
            bitmap = r.getFrameAtTime(timeMs * 1000L, option);
        } catch (RuntimeException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            if (mOnFrameCallback != null) {
                mOnFrameCallback.onError(-1);
            }
            return;
        }
        bitmap = scaled(bitmap);
        outputBitmap = bitmap;
        outputList.put(0, new TrackFrameBean(0, bitmap, timeMs));
        if (mOnFrameCallback != null) {
            mOnFrameCallback.onFrameDone(bitmap, timeMs);
            mOnFrameCallback.onVideoTrackFramesUpdated(outputList);
        }
    }

    // Fits the frame into the size set by setOutputImageSize, keeping its aspect; unset keeps it whole.
    private Bitmap scaled(Bitmap bitmap) {
        if (maxWidth <= 0 || maxHeight <= 0 || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    @Override
    public void cancelDecode() {
        cancelled = true;
    }

    @Override
    public void release() {
        MediaMetadataRetriever r = retriever;
        retriever = null;
        if (r != null) {
            closeQuietly(r);
        }
    }

    @Override
    public long getDuration() {
        MediaMetadataRetriever r = retriever;
        if (r == null) {
            return 0L;
        }
        try {
            String value = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0L : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    private int metadataInt(int key) {
        MediaMetadataRetriever r = retriever;
        if (r == null) {
            return 0;
        }
        try {
            String value = r.extractMetadata(key);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void closeQuietly(MediaMetadataRetriever r) {
        try {
            r.release();
        } catch (Exception ignored) {
        }
    }
}
