// Stands in for the video editor SDK's camera data receiver: one output stream of the reprocess
// session. It owns an ImageReader (YUV 4:2:0) of the configured size, keeps the input frames
// queued with each capture request, pairs every output image with the input frame of the same
// timestamp and reports it to the processor, which dequeues the pairs.
package com.vivo.videoeditorsdk.camera;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;

import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.LinkedList;

public class DataReceiver implements ImageReader.OnImageAvailableListener {
    private static final String TAG = "DataReceiver";

    /** An input frame sent with one capture request, waiting for its output. */
    private static final class PendingInput {
        final int requestId;
        final long timestamp;
        final MediaData basicData;
        final MediaData segData;

        PendingInput(int requestId, long timestamp, MediaData basicData, MediaData segData) {
            this.requestId = requestId;
            this.timestamp = timestamp;
            this.basicData = basicData;
            this.segData = segData;
        }
    }

    public KVSet mConfig;
    private final Camera mCamera;
    private final Handler mHandler;
    private final ICameraDataProcessor mProcessor;
    private ImageReader mImageReader;
    private int mTrackType = -1;
    private final LinkedList<PendingInput> mInputList = new LinkedList<>();
    private final ArrayDeque<MediaData> mOutputList = new ArrayDeque<>();

    public DataReceiver(Camera camera, Handler handler, ICameraDataProcessor processor) {
        mCamera = camera;
        mHandler = handler;
        mProcessor = processor;
    }

    /** Output size under keys 8 and 9, track under 83. Returns 0, or -1 when the size is missing. */
    public int config(KVSet outParam, KVSet blockParam) {
        mConfig = outParam;
        mTrackType = outParam.get(83, Integer.valueOf(-1)).intValue();
        Object width = outParam.get(8);
        Object height = outParam.get(9);
        if (!(width instanceof Integer) || !(height instanceof Integer)) {
            Logger.e(TAG, "config without output size");
            return -1;
        }
        // room for the processor's output cache plus the image being read
        int maxImages = Math.max(2, mProcessor.getOutputImageCatchCount() + 1);
        mImageReader = ImageReader.newInstance((Integer) width, (Integer) height, ImageFormat.YUV_420_888, maxImages);
        mImageReader.setOnImageAvailableListener(this, mHandler);
        return 0;
    }

    public Surface getOutputSurface() {
        return mImageReader == null ? null : mImageReader.getSurface();
    }

    public int getTrackType() {
        return mTrackType;
    }

    public synchronized int catchDataCount() {
        return mOutputList.size();
    }

    public synchronized void queue(MediaData basicData, MediaData segData, int requestId, long timestamp) {
        mInputList.add(new PendingInput(requestId, timestamp, basicData, segData));
    }

    /** Drops the input of a lost capture; true when one was queued. */
    public synchronized boolean removeInputData(int requestId) {
        for (Iterator<PendingInput> it = mInputList.iterator(); it.hasNext(); ) {
            if (it.next().requestId == requestId) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image;
        try {
            image = reader.acquireNextImage();
        } catch (IllegalStateException e) {
            Logger.e(TAG, "acquireNextImage failed " + e);
            return;
        }
        if (image == null) {
            return;
        }
        long timestamp = image.getTimestamp();
        PendingInput input = null;
        synchronized (this) {
            for (Iterator<PendingInput> it = mInputList.iterator(); it.hasNext(); ) {
                PendingInput pending = it.next();
                if (pending.timestamp == timestamp) {
                    input = pending;
                    it.remove();
                    break;
                }
            }
            if (input != null) {
                MediaData data = new MediaData();
                data.mBuffer = image;
                data.mTimestamp = timestamp;
                data.mTrackType = mTrackType;
                data.mConfig = mConfig;
                data.mExtraData = mTrackType == 2 ? input.segData : input.basicData;
                data.mValid = true;
                mOutputList.add(data);
            }
        }
        if (input == null) {
            // an output without its input frame (flushed or lost) cannot be used
            image.close();
        }
        mProcessor.onOutputAvailable(timestamp, this, input == null);
    }

    /** The oldest paired output, or null. */
    public synchronized MediaData dequeue(int trackType) {
        MediaData data = mOutputList.poll();
        if (data != null) {
            data.mTrackType = trackType;
        }
        return data;
    }

    /** Drops every queued input and closes every collected output. */
    public synchronized void flushData() {
        mInputList.clear();
        for (MediaData data : mOutputList) {
            if (data.mBuffer instanceof Image) {
                ((Image) data.mBuffer).close();
            }
        }
        mOutputList.clear();
    }

    public void close() {
        flushData();
        if (mImageReader != null) {
            mImageReader.setOnImageAvailableListener(null, null);
            mImageReader.close();
            mImageReader = null;
        }
    }
}
