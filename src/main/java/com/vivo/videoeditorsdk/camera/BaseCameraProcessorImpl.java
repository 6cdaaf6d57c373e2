/*
 * Base camera processor that tracks frames from several DataReceivers and signals the data handler
 * when a full set is ready. Each receiver reports a timestamp through onOutputAvailable. Once
 * every receiver has reported the same timestamp, the set is counted as available and a message is
 * posted to mDataHandler, or a different message if the set was dropped. Callers pull frames per
 * track with dequeueData, read the state through availableDataCount, isDataEmpty and
 * isDataWriteAble, and close images with releaseData. The two size getters throw, so subclasses
 * must supply them.
 */
package com.vivo.videoeditorsdk.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.OutputConfiguration;
import android.media.Image;
import android.media.ImageWriter;
import android.os.Handler;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.MessageHandler;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class BaseCameraProcessorImpl implements ICameraProcessor, ICameraDataProcessor {

    private static final String TAG = "BaseCameraProcessor";
    // 是否有效buffer的开始request id，只有大于这个request id的有效，否则无效，这个request id，使用前必须判断>0
    protected AtomicInteger mValidFrameStartId = new AtomicInteger(-1);
    // 缓存的数量，
    protected int mInputImageCatchCount;
    // 缓存的数量，
    protected int mOutputImageCatchCount;
    protected volatile long mLastQueueTime;
    // 每个时间戳已收到数据的DataReceiver数量
    protected Map<Long, Integer> mTimestampToReadyCountMap;
    // 可用缓存的数量，必须所有的DataReceiver都有这个时间戳的缓存才算可用
    protected AtomicInteger mAvailableDataCount = new AtomicInteger(0);
    /**
     * close resets this to -1, and flushData marks the id after it as the first valid one.
     */
    protected int mLastRequestId = -1;
    /**
     * Default frame-rate range, fixed at 30 to 30 fps.
     */
    protected Range<Integer> mFPSRange = new Range<>(30, 30);

    protected MessageHandler mDataHandler;
    protected Handler mCameraEventHandler;
    protected Camera mCamera;

    protected int mProgramVersion = 0;
    /**
     * Receivers in the order they were added; the track lookups below take the first match.
     */
    protected ArrayList<DataReceiver> mReceiverList = new ArrayList<>(2);

    /**
     * Only the task runner's Handler is kept here, for camera events. mDataHandler stays null
     * until setDataHandler runs, so the request, write and repeat methods post nothing before
     * then.
     */
    public BaseCameraProcessorImpl(MessageHandler handler, Camera camera) {
        mTimestampToReadyCountMap = new HashMap<>();
        mCameraEventHandler = (Handler) handler.TaskRunner().Handler();
        mCamera = camera;
    }

    @Override
    public int availableDataCount() {
        if (mReceiverList != null) {
            int size = mReceiverList.size();
            int dataCount = mAvailableDataCount.get();
            return size != 0 ? Math.floorDiv(dataCount, size) : dataCount;
        } else {
            return mAvailableDataCount.get();
        }
    }

    @Override
    public int close() {
        for (int i = 0; i < mReceiverList.size(); i++) {
            Logger.i(TAG, "close DataReceiver start");
            DataReceiver dataReceiver = mReceiverList.get(i);
            dataReceiver.close();
        }
        mValidFrameStartId.set(-1);
        mLastRequestId = -1;
        mReceiverList.clear();
        mTimestampToReadyCountMap.clear();

        return 0;
    }

    @Override
    public void configOutputConfiguration(KVSet config, List<OutputConfiguration> list) {
    }

    @Override
    public void configRequestParam(CaptureRequest.Builder captureBuilder) {
    }

    @Override
    public void configSessionRequestParam(KVSet config, CaptureRequest.Builder captureBuilder) {
    }

    @Override
    public void decrementAndGetAvailableCount() {
        // Lowers the counter by one unit, where one complete set is worth as many units as there
        // are receivers.
        mAvailableDataCount.decrementAndGet();
    }

    /***
     * 数据全部没用了，清空生命期，后续所有的input图片都不用了
     */
    @Override
    public void flushData() {
        // For example, with mLastRequestId at 41, only requests with id 42 or above count as valid
        // afterwards.
        mValidFrameStartId.set(mLastRequestId + 1);
        mAvailableDataCount.set(0);
        Logger.i(TAG, "flushData mLastRequestId " + mLastRequestId + " nextRequestId "
            + mValidFrameStartId.get());
        for (int i = 0; i < mReceiverList.size(); i++) {
            DataReceiver dataReceiver = mReceiverList.get(i);
            dataReceiver.flushData();
        }
    }

    @Override
    public int getInputImageCatchCount() {
        return mInputImageCatchCount;
    }

    @Override
    public Size getInputSize() {
        // Subclasses must override this; the base version always throws.
        throw new RuntimeException("u should override getInputSize");
    }

    @Override
    public KVSet getOutputConfig(int trackId) {
        for (int i = 0; i < mReceiverList.size(); i++) {
            DataReceiver dataReceiver = mReceiverList.get(i);
            if (dataReceiver.getTrackType() == trackId) {
                return dataReceiver.mConfig;
            }
        }
        return null;
    }

    @Override
    public int getOutputImageCatchCount() {
        return mOutputImageCatchCount;
    }

    @Override
    public int getProgramVersion() {
        return mProgramVersion;
    }

    @Override
    public Size getReprocessInputSize(KVSet config, int outputSizeWidth, int outputSizeHeight) {
        throw new RuntimeException("u should override getReprocessInputSize");
    }

    @Override
    public Integer getValidFrameStartId() {
        return mValidFrameStartId.get();
    }

    @Override
    public boolean isDataEmpty() {
        // 直接以每个receiver的缓存数量判断
        if (mReceiverList.isEmpty()) {
            return true;
        }
        for (int i = 0; i < mReceiverList.size(); i++) {
            DataReceiver dataReceiver = mReceiverList.get(i);
            // Any receiver still holding a cached frame makes the processor non-empty.
            if (dataReceiver.catchDataCount() != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isDataWriteAble() {
        if (mReceiverList.isEmpty()) {
            return false;
        }

        for (int i = 0; i < mReceiverList.size(); i++) {
            DataReceiver dataReceiver = mReceiverList.get(i);
            // Writing stops as soon as any receiver has mOutputImageCatchCount or more frames
            // cached.
            if (dataReceiver.catchDataCount() >= mOutputImageCatchCount) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean needEnableQueueRepeat() {
        return false;
    }

    @Override
    public void onCaptureBufferLost(
        CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
    }

    @Override
    public void onCaptureCompleted(
        CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
    }

    @Override
    public void onCaptureFailed(long frameNumber) {
    }

    @Override
    public int onCreateSession(KVSet config) {
        // 101: program type
        int type = config.get(101, 0);
        if (type == 2) {
            mProgramVersion = 1;
        } else if (type == 3) {
            mProgramVersion = 2;
        } else if (type == 4) {
            mProgramVersion = 4;
        } else {
            mProgramVersion = 0;
        }
        return 0;
    }

    /***
     * 所有DataReceiver都收到同一时间戳的数据后才算可用
     */
    @Override
    public void onOutputAvailable(long timestamp, DataReceiver dataReceiver, boolean isDropData) {
        Logger.i(TAG, "onOutputAvailable dataCount " + mTimestampToReadyCountMap.size() +
            " mReceiverList.size() " + mReceiverList.size() +
            " drop:" + isDropData +
            " mAvailableDataCount " + mAvailableDataCount +
            " timestamp " + timestamp);
        // A negative timestamp is not counted. It posts, with flag 4, the same message id that
        // requestData and a dropped set post.
        if (timestamp < 0) {
            Message message = new Message(4133, mDataHandler);
            message.setFlags(4);
            message.post();
            return;
        }

        // With 2 receivers, the first report of timestamp T stores 1. The second report makes it
        // 2, which equals the receiver count, so the set is complete.
        Integer dataCount = mTimestampToReadyCountMap.get(timestamp);
        int totalCount = 1;
        //如果没有，放进map
        if (dataCount == null) {
            mTimestampToReadyCountMap.put(timestamp, 1);
        } else {
            totalCount = 1 + dataCount;
            mTimestampToReadyCountMap.put(timestamp, totalCount);
        }
        Logger.i(TAG, " timestamp " + timestamp + " onOutputAvailable totalCount " + totalCount +
            " mReceiverList.size() " + mReceiverList.size());
        //如果数量等于当前dataReceive的数量，则说明待处理数据ok
        if (totalCount == mReceiverList.size()) {
            if (!isDropData) {
                // Adds the receiver count, which matches the division in availableDataCount.
                mAvailableDataCount.addAndGet(totalCount);
                Message message = new Message(4117, mDataHandler);
                message.setFlags(4);
                message.post();
            } else {
                Message message = new Message(4133, mDataHandler);
                message.setFlags(4);
                message.post();
            }
            // Removing the entry keeps only timestamps that are still waiting on some receiver in
            // the map.
            mTimestampToReadyCountMap.remove(timestamp);
        }

    }

    @Override
    public void queueRepeatData() {
        if (mDataHandler != null) {
            Logger.i(TAG, "queueRepeatData");
            // Pending 4133 and 4115 messages are removed first, so neither stays queued alongside
            // the repeat message 4160.
            mDataHandler.removeMessage(4133);
            mDataHandler.removeMessage(4115);
            Message message = new Message(4160, mDataHandler);
            message.enableFlag(4);
            message.post();
        }
    }

    @Override
    public void queueRepeatDataDirect(ImageWriter imageWriter, CaptureRequest.Builder captureBuilder) {
    }

    @Override
    public void releaseData(ArrayList<MediaData> list) {
        // Only buffers that are Images are closed, which returns them to their producer. Other
        // buffer types are left alone.
        for (int i = 0; i < list.size(); i++) {
            MediaData data = list.get(i);
            Object buffer = data.mBuffer;
            if (buffer instanceof Image) {
                Image image = (Image) buffer;
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "releaseData close image " + image.getTimestamp());
                }
                image.close();
            }
        }
    }

    @Override
    public void requestData() {
        if (mDataHandler != null) {
            Message message = new Message(4133, mDataHandler);
            message.post();
        }
    }

    @Override
    public void resetValidFrameStartId() {
        mValidFrameStartId.set(-1);
    }

    @Override
    public void setDataHandler(MessageHandler messageHandler) {
        mDataHandler = messageHandler;
    }

    @Override
    public void start() {
        // Starting only posts the first data request.
        requestData();
    }

    @Override
    public void writeData() {
        if (mDataHandler != null) {
            Message message = new Message(4116, mDataHandler);
            message.post();
        }
    }

    @Override
    public int queueData(
        ImageWriter feedImageWriter, ArrayList<MediaData> ouputDataList, CaptureRequest.Builder request) {
        // The base version queues nothing and reports 0.
        return 0;
    }

    /***
     * 获取所有的Track的数据
     * @return Map<Integer, MediaData>
     */
    @Override
    public Map<Integer, MediaData> dequeueData() {
        // Keyed by track type, so if two receivers share a track type, only the later one's frame
        // stays in the map.
        Map<Integer, MediaData> mediaDataMap = new HashMap<Integer, MediaData>(4);
        for (int i = 0; i < mReceiverList.size(); i++) {
            DataReceiver dataReceiver = mReceiverList.get(i);
            int trackType = dataReceiver.getTrackType();
            MediaData mediaData = dataReceiver.dequeue(trackType);
            mediaDataMap.put(trackType, mediaData);
        }
        return mediaDataMap;
    }

    /***
     * 获取制定Track的数据
     * @param trackId
     * @return MediaData
     */
    @Override
    public MediaData dequeueData(int trackId) {
        // Only the first receiver whose track type matches is dequeued; returns null if none
        // matches.
        for (int i = 0; i < mReceiverList.size(); i++) {
            DataReceiver dataReceiver = mReceiverList.get(i);
            if (dataReceiver.getTrackType() == trackId) {
                return dataReceiver.dequeue(trackId);
            }
        }
        return null;
    }

    @Override
    public int queueData(
        ImageWriter feedImageWriter, ArrayList<MediaData> ouputDataList, CaptureRequest.Builder request,
        List<byte[]> feedDataList) {
        return 0;
    }
}
