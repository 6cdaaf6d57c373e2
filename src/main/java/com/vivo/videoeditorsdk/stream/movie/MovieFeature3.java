package com.vivo.videoeditorsdk.stream.movie;

import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.util.Size;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.camera.CameraRequestKey;
import com.vivo.videoeditorsdk.utils.Logger;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 片段媒体模块封装。
 * @hide
 */
public abstract class MovieFeature3 implements MovieNewFeature {
    private static final String TAG = "MovieFeature3";

    /**
     * Gates the keys below that need version 5 or later: the priority type and the forced process
     * mode.
     */
    protected int mMovieVersion = 3;

    /**
     * Feed meta to capture request.
     *
     * @param mm         The MovieManager instance.
     * @param builder    Instance to build capture request.
     * @param segment    Segment contains meta params.
     * @param currFrame  video frame need to feed meta.
     * @param prevFrame  video frame before current frame.
     * @param data       Data of preview frame.
     * @param previewSize  Preview size
     */
    @Override
    public void feedMeta(
            MovieManager mm, CaptureRequest.Builder builder, MovieMetaDataStream.ClipSegment segment,
            MovieMetaDataStream.VideoFrame currFrame, MovieMetaDataStream.VideoFrame prevFrame, MediaData data, Size previewSize) {
        do {
            // A null builder, segment, frame or data skips everything, including onFeedMeta. mm,
            // prevFrame and previewSize may be null.
            if (builder == null || segment == null || currFrame == null || data == null) {
                break;
            }

            // An exception from any call here is only logged. Keys after it stay unset for this
            // request, but onFeedMeta still runs.
            try {
                if (VE.flagIsOn(segment.getFlags(), 5)) {

                    builder.set(CameraRequestKey.VIVO_PARAMETER_IC_BEAUTY_NEW_PARAMS,
                            segment.getBeautyNewParams());

                    /**
                     * set beauty capture type
                     */
                    builder.set(CameraRequestKey.VIVO_PARAMETER_BEAUTY_CAPTURE, 2);


                    byte[] faceInfo = currFrame.getFaceInfo();
                    // If this frame has no face info, the previous frame's is reused. Null is
                    // still set when neither frame has any.
                    if (faceInfo == null && prevFrame != null) {
                        faceInfo = prevFrame.getFaceInfo();
                    }
                    builder.set(CameraRequestKey.VIVO_PARAMETER_FACE_RECTS_FOR_BEAUTY,
                            faceInfo);

                    // A segment value of 1 maps to request value 2; anything else, including a
                    // missing key, maps to 0.
                    if (mMovieVersion >= 5) {
                        /**
                         * set beauty type
                         */
                        builder.set(CameraRequestKey.VIVO_PARAMETER_BEAUTY_PRIORITY_TYPE,
                                segment.get(32998, 0) == 1 ? 2 : 0);
                    }

                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, " faceInfo: " + Arrays.toString(faceInfo) +
                                " portraitPriorityType: " + segment.get(32998, -1) +
                                " beautyParam: " + Arrays.toString(segment.getBeautyNewParams()));
                    }

                } else {
                    // With flag 5 off the beauty params are cleared and the capture type set to 0,
                    // replacing values set earlier on this builder.
                    builder.set(CameraRequestKey.VIVO_PARAMETER_IC_BEAUTY_NEW_PARAMS, null);
                    builder.set(CameraRequestKey.VIVO_PARAMETER_BEAUTY_CAPTURE, 0);
                }
                // && binds first. Version 5 or later sets the mode even with a null mm; below 5 it
                // needs mm with full beauty on.
                if (mm != null && mm.getBasicStream().isFullBeauty() || mMovieVersion >= 5) {
                    builder.set(CameraRequestKey.VIVO_PARAMETER_BEAUTY_PROCESS_MODE, 1);
                }

                if (currFrame.getZoomRatio() != 0) {
                    // CONTROL_ZOOM_RATIO exists only from API 30, so older systems skip it. A
                    // ratio of 0 sets nothing.
                    if (Build.VERSION.SDK_INT >= 30) {
                        builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, currFrame.getZoomRatio());
                    }
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, " set zoomRatio " + currFrame.getZoomRatio());
                    }
                }

                if (currFrame.getRefocusPerFrameInfo() != null) {
                    builder.set(CameraRequestKey.COM_MEDIATEK_POST_EDIT_VIDEO_REFOCUS_PER_FRAME_INFO, currFrame.getRefocusPerFrameInfo());
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, " set RefocusPerFrameInfo ");
                    }
                }

                if (currFrame.getModFullBeautyRet() != null) {
                    builder.set(CameraRequestKey.VIVO_PARAMETER_BEAUTY_MOD_DETECT_RESULT, currFrame.getModFullBeautyRet());
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, " set mod full beauty " + Arrays.toString(currFrame.getModFullBeautyRet()));
                    }
                }

                //Set meta of makeup
                builder.set(CameraRequestKey.VIVO_PARAMETER_MAKEUP,
                        segment.getMakeUpParams());

                // feed skip current frame to hal, in order to improve beauty in algorithm
                builder.set(CameraRequestKey.VIVO_PARAMETER_BEAUTY_SKIP_FRAME,
                        data.mContinue ? 0 : 1);
            } catch (Exception e) {
                Logger.w(TAG, "feedMeta " + e.toString());
            }

            onFeedMeta(mm, builder, segment, currFrame, prevFrame, data, previewSize);
        } while (false);
    }

    /**
     * feed any meta needed here.
     *
     * @param mm        The MovieManager instance.
     * @param builder   Instance to build capture request.
     * @param segment   Segment contains meta params.
     * @param currFrame video frame need to feed meta.
     * @param prevFrame video frame before current frame.
     * @param data      Data of preview frame.
     * @param previewSize  Preview size
     */
    public abstract void onFeedMeta(
            MovieManager mm, CaptureRequest.Builder builder, MovieMetaDataStream.ClipSegment segment,
            MovieMetaDataStream.VideoFrame currFrame, MovieMetaDataStream.VideoFrame prevFrame, MediaData data, Size previewSize);

    public abstract int parsePreMetaToFrame(MovieMetaDataStream.ClipSegment segmentType, MovieMetaDataStream.VideoFrame currFrame,
                                            ByteBuffer meta, int metaFlags,
                                            MovieMetaDataStream.ObjectPositionAfterEIS previousPreEIS,
                                            MovieMetaDataStream.ObjectPositionAfterEIS nextPreEIS);

    public abstract int parseAfterMetaToFrame(MovieMetaDataStream.ClipSegment segmentType, MovieMetaDataStream.VideoFrame currFrame,
                                              ByteBuffer meta, int metaFlags,
                                              MovieMetaDataStream.ObjectPositionAfterEIS previousAfterEIS,
                                              MovieMetaDataStream.ObjectPositionAfterEIS nextAfterEIS);

    /**
     * parse meta to frame by meta type
     *
     * @param segment          segment instance.
     * @param frame            frame instance.
     * @param meta             ByteBuffer contains meta data.
     * @param metaFlags        meta type flag.
     * @param prevPreEIS       the previous meta, need to interpolate
     * @param nextPreEIS       the next meta, need to interpolate
     */
    @Override
    public int parseMetaToFrame(MovieMetaDataStream.ClipSegment segment, MovieMetaDataStream.VideoFrame frame, ByteBuffer meta,
                                int metaFlags, MovieMetaDataStream.ObjectPositionAfterEIS prevPreEIS,
                                MovieMetaDataStream.ObjectPositionAfterEIS nextPreEIS) {
        // Returns -1 for a null or empty buffer. Any non-zero status from parsePreMetaToFrame is
        // returned unchanged, and the face block is then not read.
        if (meta == null || meta.remaining() <= 0) {
            return -1;
        }

        int status = parsePreMetaToFrame(segment, frame, meta, metaFlags, prevPreEIS, nextPreEIS);
        if (status != 0) {
            return status;
        }

        // ====================
        // Skip face meta.
        // ====================

        // Skip face meta if needs to parse face meta
        if (VE.flagIsOn(metaFlags, 7)) {
            // Reads a 4-byte count at the current position, so parsePreMetaToFrame must leave the
            // buffer exactly at the face block. Fewer than 4 remaining bytes throw
            // BufferUnderflowException.
            int numOfFace = meta.getInt();
            // Counts outside 0..10 return -1 before any bytes are skipped.
            if (numOfFace > 10 || numOfFace < 0) {
                LogUtils.logError("parseMetaToFrame faceNum over max num! faceNum:", numOfFace, TAG);
                return -1;
            }
            // Face meta: 20 bytes per face.
            int faceMetaSize = numOfFace * 20;
            // For example, 3 faces skip 60 bytes. A skip past the limit throws
            // IllegalArgumentException instead of returning an error code.
            meta.position(meta.position() + faceMetaSize);
        }

        // ====================
        // Handle meta data.
        // ====================

        return parseAfterMetaToFrame(segment, frame, meta, metaFlags, prevPreEIS, nextPreEIS);
    }
}
