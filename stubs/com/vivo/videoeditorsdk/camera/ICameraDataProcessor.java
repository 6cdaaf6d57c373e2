// Stands in for the video editor SDK's camera data interface: the input frames a processor feeds
// to the reprocess session and the output frames its receivers collect.
package com.vivo.videoeditorsdk.camera;

import android.hardware.camera2.CaptureRequest;
import android.media.ImageWriter;

import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.MessageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ICameraDataProcessor {
    int availableDataCount();

    void decrementAndGetAvailableCount();

    void flushData();

    int getInputImageCatchCount();

    int getOutputImageCatchCount();

    Integer getValidFrameStartId();

    boolean isDataEmpty();

    boolean isDataWriteAble();

    boolean needEnableQueueRepeat();

    /** A receiver got the output of timestamp; isDropData when it had no input frame to pair. */
    void onOutputAvailable(long timestamp, DataReceiver dataReceiver, boolean isDropData);

    void queueRepeatData();

    void queueRepeatDataDirect(ImageWriter imageWriter, CaptureRequest.Builder captureBuilder);

    void releaseData(ArrayList<MediaData> list);

    void requestData();

    void resetValidFrameStartId();

    void setDataHandler(MessageHandler messageHandler);

    void writeData();

    int queueData(ImageWriter feedImageWriter, ArrayList<MediaData> ouputDataList, CaptureRequest.Builder request);

    int queueData(ImageWriter feedImageWriter, ArrayList<MediaData> ouputDataList, CaptureRequest.Builder request,
                  List<byte[]> feedDataList);

    Map<Integer, MediaData> dequeueData();

    MediaData dequeueData(int trackId);
}
