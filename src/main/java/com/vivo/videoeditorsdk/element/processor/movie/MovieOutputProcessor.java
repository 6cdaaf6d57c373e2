/*
 * Turns camera frames, a video image plus an optional segmentation mask, into GL textures and
 * writes them as MediaData to an output port for the owning MovieCameraEffect. connect captures
 * the movie metadata, and setup takes the camera, output port and input processor and builds an
 * EGL context and the YUV and gray renderers; both must run before messages arrive. Data and write
 * messages drive processData in a loop. processData and sendOutputDataWithoutCamera fill the
 * shared scratch arrays mOutBuffer, mOutSize and mColorFormat, and sendOutputData reads them to
 * upload, crop or rotate, and write the result. Tracking mode, end of input and texture return are
 * driven by further messages, and release frees the GL objects.
 */
package com.vivo.videoeditorsdk.element.processor.movie;

import com.vivo.videoeditorsdk.stream.movie.MovieMetaDataStream;

import android.graphics.Rect;
import android.media.Image;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Size;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.DataBlockList;
import com.vivo.videoeditorsdk.base.DataPort;
import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.camera.Camera;
import com.vivo.videoeditorsdk.camera.CameraRequestKey;
import com.vivo.videoeditorsdk.element.MovieCameraEffect;
import com.vivo.videoeditorsdk.element.processor.BaseOutputProcessor;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.GrayRender;
import com.vivo.videoeditorsdk.render.YUVRender;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;

import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class MovieOutputProcessor extends BaseOutputProcessor {

    private boolean mDumpOutput;

    private boolean mInputEos;

    private long mEosTimestamp;

    /**
     * Scratch planes indexed as [entry][plane]: entry 0 is the video frame and entry 1 the
     * segmentation data, each with up to three plane buffers; setup allocates it as 2 by 3.
     */
    private ByteBuffer[][] mOutBuffer;

    /**
     * Width and height per entry, as [entry][0] and [entry][1]; a zero in either ends the entry
     * loop in sendOutputData.
     */
    private int[][] mOutSize;

    /**
     * Per-entry format code: 10 sends the entry to the gray renderer, and any other value goes to
     * a YUV renderer.
     */
    private int[] mColorFormat;

    private Camera mCamera;

    private DataPort mOutPort;

    private Element owner;

    private MovieMetaDataStream.ClipSegment mClipSegment;

    private MovieMetaDataStream mBasicMeta;

    private DataBlockList mDirectionList;

    private MovieManager mMovieManager;

    private EGLHolder mHolder = null;
    private int mBaseFormat = 0;
    private YUVRender mNV21Render;
    private YUVRender mNV12Render;
    private GrayRender mGrayRender;

    int mOutputWidth;
    int mOutputHeight;
    private int mSegRotate;
    private int mSegWidth;
    private int mSegHeight;
    private boolean mFacingFront;

    private MovieInputProcessor mInputProcessor;

    private boolean mTrackingMode;
    /**
     * Track info is pushed to the owner on tracked frames 0, 16, 32 and so on, counted by
     * mTrackingCount.
     */
    static final int mTrackInfoUpdateInterval = 16;
    private int mTrackingCount;
    private long mTrackingEndTime;


    public MovieOutputProcessor(String name, Element owner) {
        super(name, owner);
        this.owner = owner;
    }

    @Override
    public int connect(KVSet kvSet) {
        // Only when key 83 of the io entry is 0 does this connection record the base format and
        // the movie metadata; other connections return 0 and change nothing.
        DataPort dataPort = (DataPort) kvSet.get(4, null);
        KVSet config = dataPort.config();
        int ioKey = VE.paramIo(1, 6);
        KVSet ioConfig = (KVSet) config.get(ioKey);
        int connected = ioConfig.get(83, 0);
        LogUtils.logInfoValue(" connect port : ",connected, mName);

        if (connected == 0) {
            mBaseFormat = (int) config.get(22);
            mMovieManager = (MovieManager) ioConfig.get(84);

            mClipSegment = mMovieManager.getClipSegment();
            mBasicMeta = mMovieManager.getBasicStream();

            mDirectionList = mBasicMeta.getDirectionList();
            if(mDirectionList != null){
                // The direction segment at time 0 decides the facing; camera type 0 sets
                // mFacingFront.
                MovieMetaDataStream.DirectionSegment directionSegment = (MovieMetaDataStream.DirectionSegment) mDirectionList.get(0L);
                mFacingFront = directionSegment.getCameraType() == 0;
            }
        }

        return 0;
    }

    private int processData() {
        // A closed camera returns -1, which also ends the processData loop in onMessageReceived.
        if (mCamera.isClosed()) {
            return -1;
        }

        int out = 0;
        int writableCount;
        writableCount = mOutPort.writableCount();
        // Work happens only when the camera has queued data and the port has a free slot;
        // otherwise the result is -7, which stops the caller's loop.
        if (mCamera.availableDataCount() > 0 && writableCount > 0) {
            Map<Integer, MediaData> mediaDataMap = mCamera.dequeueData();
            if (mediaDataMap == null || mediaDataMap.isEmpty()) {
                Logger.w(mName, " mediaData is empty");
                return -1;
            }

            // Key 0 of the dequeued map is the video frame and key 2 the segmentation data; either
            // may be null.
            MediaData videoData = mediaDataMap.get(0);
            MediaData segmentData = mediaDataMap.get(2);
            Logger.i(mName, "processData writableCount : " + writableCount + " video time " + (videoData != null ? videoData.mTimestamp : null) + " seg time " + (segmentData != null ? segmentData.mTimestamp : null));
            if(Logger.getIsDebug()) {
                Logger.d(mName, "onProcessOutputData dequeueData videoData " + videoData);
            }

            if (videoData != null) {
                long currentTimeMillis = System.currentTimeMillis();
                videoData.mOriginPts = videoData.mTimestamp;
                boolean isSendNormalVideoFrame = true;

                if (mTrackingMode) {
                    // In tracking mode each frame is matched to the edit segment at its original
                    // pts. Frames with no segment skip the tracking steps.
                    MovieMetaDataStream.EditSegment segment = mMovieManager.getEditSegment(videoData.mOriginPts);
                    if (segment != null) {
                        KVSet kvSet = videoData.mConfig;
                        int[] bbox = kvSet != null ? (int[]) kvSet.get(86) : null;
                        // With no bounding box, tracking counts as finished at once; with a box it
                        // finishes only after input EOS, once the camera queue is empty.
                        boolean trackingFinished = true;
                        if (bbox != null) {
                            // The first tracked box sets flag 4 in the segment status before the
                            // first track info is appended.
                            if (mTrackingCount == 0) {
                                segment.set(32799, VE.flagEnable(segment.getStatus(), 4));
                            }
                            segment.appendTrackInfo(videoData.mTimestamp, new Rect(bbox[0], bbox[1], bbox[2], bbox[3]));
                            // Every 16th box extends the edit range to this frame and posts
                            // message 103 to the owner. Key 504 is 0 for the first post and 1
                            // afterwards, so with boxes at counts 0, 16 and 32 the values are 0, 1
                            // and 1.
                            if (0 == (mTrackingCount % mTrackInfoUpdateInterval)) {
                                mMovieManager.changeEditTimeRange(segment, segment.getStartTime(), videoData.mTimestamp);
                                KVSet trackInfo = new KVSet();
                                trackInfo.set(503, videoData.mTimestamp);
                                trackInfo.set(504, mTrackingCount == 0 ? 0 : 1);
                                Message msg = new Message(103, owner, trackInfo);
                                msg.post();
                            }
                            // If the box was the only entry in the frame config, the config is
                            // dropped so the output frame does not carry it on.
                            if(kvSet.size() == 1) {
                                videoData.mConfig = null;
                            }
                            mTrackingCount++;
                            trackingFinished = mInputEos && mCamera.isEmpty();
                        } else {
                            LogUtils.logInfoBuilder(new StringBuilder("finish tracking mTrackingCount "), mTrackingCount, mName);
                        }

                        if (trackingFinished) {
                            // When the count is still 0, no box was ever tracked, so the end time
                            // from message 107 is reported unchanged.
                            if (mTrackingCount > 0) {
                                mTrackingEndTime = videoData.mTimestamp;
                            }
                            KVSet finishInfo = new KVSet();
                            finishInfo.set(510, mTrackingCount);
                            finishInfo.set(509, mTrackingEndTime);
                            finishInfo.set(515, segment);
                            // The finish report goes to the input processor, not the owner, and
                            // the finished frame is not sent as normal video.
                            Message msg = new Message(105, mInputProcessor, finishInfo);
                            msg.post();
                            isSendNormalVideoFrame = false;
                        }
                    }
                }

                // In tracking mode, or when the frame has no buffer, the owner gets command 4137
                // with the timestamp instead of a normal frame. The one exception is the frame
                // after which mTrackingCount equals 1, the first tracked box, when a buffer
                // exists; that frame is still sent and the portrait type request is reset to 0.
                if (mTrackingMode || videoData.mBuffer == null) {
                    KVSet uiParam = new KVSet();
                    uiParam.set(12, videoData.mTimestamp);
                    uiParam.set(83, 0);
                    owner.asyncCommand(owner, 4137, uiParam);
                    isSendNormalVideoFrame = mTrackingCount == 1 && videoData.mBuffer != null;
                    if (isSendNormalVideoFrame) {
                        mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_PORTRAIT_TYPE, 0);
                    }
                }

                Object data;
                if (isSendNormalVideoFrame) {
                    data = videoData.mBuffer;
                    int outIndex = 0;
                    if (data instanceof Image) {
                        Image image = (Image) data;
                        // The planes are read under the camera read lock, and closure is checked
                        // again after locking, because the camera may close between the first
                        // check and this point.
                        try {
                            mCamera.lockReadResource();
                            if (mCamera.isClosed()) {
                                return -1;
                            }
                            mOutBuffer[outIndex][0] = image.getPlanes()[0].getBuffer();
                            // Plane 2 goes to slot 1 and plane 1 to slot 2, so the YUV renderer
                            // receives the chroma planes in that order.
                            mOutBuffer[outIndex][1] = image.getPlanes()[2].getBuffer();
                            mOutBuffer[outIndex][2] = image.getPlanes()[1].getBuffer();
                        } finally {
                            mCamera.unLockReadResource();
                        }
                    }
                    // The video entry always uses the configured output size and format 6, even
                    // when the buffer was not an Image and the plane slots still hold earlier
                    // values.
                    mOutSize[0][0] = mOutputWidth;
                    mOutSize[0][1] = mOutputHeight;
                    mColorFormat[0] = 6;
                    outIndex++;

                    // Segmentation data already attached to the frame wins over the data dequeued
                    // with key 2. It is stored back on the frame so that both travel together.
                    MediaData mediaData = videoData.mExtraData != null ? videoData.mExtraData : segmentData;
                    videoData.mExtraData = mediaData;
                    if (mediaData != null && mediaData.mBuffer != null) {
                        data = mediaData.mBuffer;
                        // An Image mask uses only its first plane at its own size as gray (format
                        // 10); a ByteBuffer mask is rewound and uses the segment size from setup.
                        if (data instanceof Image) {
                            Image image = (Image) data;
                            mOutBuffer[outIndex][0] = image.getPlanes()[0].getBuffer();
                            mOutBuffer[outIndex][1] = null;
                            mOutBuffer[outIndex][2] = null;
                            mOutSize[outIndex][0] = image.getWidth();
                            mOutSize[outIndex][1] = image.getHeight();
                            mColorFormat[outIndex] = 10;
                        } else {
                            ((ByteBuffer)data).position(0);
                            mOutBuffer[outIndex][0] = (ByteBuffer)data;
                            mOutBuffer[outIndex][1] = null;
                            mOutBuffer[outIndex][2] = null;
                            mOutSize[outIndex][0] = mSegWidth;
                            mOutSize[outIndex][1] = mSegHeight;
                            mColorFormat[outIndex] = 6;
                        }
                    } else {
                        // A null first plane makes sendOutputData stop after the video entry, so
                        // no segment texture is made.
                        mOutBuffer[outIndex][0] = null;
                    }

                    try {
                        mCamera.lockReadResource();
                        if (mCamera.isClosed()) {
                            return -1;
                        }
                        sendOutputData(mOutBuffer, mOutSize, mColorFormat, null, videoData, true);
                        // EOS is sent right after the frame that empties the camera queue once
                        // input has ended, using the timestamp from message 106.
                        if (mInputEos && mCamera.isEmpty()) {
                            mOutPort.sendEOS(mEosTimestamp);
                        }
                    } finally {
                        mCamera.unLockReadResource();
                    }
                    // Whichever mask was used, attached or dequeued, is the one released below.
                    segmentData = mediaData;
                }

                // The video and mask data go back to the camera even when no frame was sent, such
                // as a finished tracking frame.
                ArrayList<MediaData> releaseMediaData = new ArrayList<>();
                releaseMediaData.add(videoData);
                if (segmentData != null) {
                    releaseMediaData.add(segmentData);
                }
                mCamera.releaseData(releaseMediaData);
                LogUtils.logInfoLong(new StringBuilder("processData timeStamp ").append(videoData.mTimestamp).append(" cost : "), System.currentTimeMillis() - currentTimeMillis, mName);
            }
        } else {
            out = -7;
        }

        // While the camera can take more data, message 4133 with flag 4 is posted to the owner on
        // every pass, including passes that did no work.
        if (mCamera.writeAble()) {
            Message msg = new Message(4133);
            msg.setSender(owner);
            msg.enableFlag(4);
            owner.asyncCommand(msg);
        }

        return out;

    }

    /**
     * Each entry becomes a GL texture. The first valid one becomes the main video MediaData, track
     * type 0, and a second becomes segment data, track type 2, chained as its mExtraData. The head
     * of the chain, or outMediaData when no entry is valid, is written to the port.
     */
    private int sendOutputData(ByteBuffer[][] buffers, int[][] size, int[] colorFormat, MediaData outMediaData, MediaData timestampMediaData, boolean needDraw) {
        MediaData mediaData = null;
        if (buffers == null) {
            mediaData = outMediaData;
        } else {
            boolean hasMediaData = false;
            mediaData = outMediaData;
            for (int i = 0; i < buffers.length; i++) {
                ByteBuffer[] buffer = buffers[i];
                // The loop stops at the first entry with no first plane or a zero dimension, so a
                // missing video entry also drops the segment entry.
                if (buffer[0] == null || size[i][0] == 0 || size[i][1] == 0) {
                    break;
                }
                int textureId;
                if(colorFormat[i] == 10) {
                    textureId = mGrayRender.grayBufferToTexture(buffer[0], size[i][0], size[i][1], MatrixUtils.MatrixFlipV);
                }else if(needDraw){
                    // needDraw picks the renderer built with its last flag true; false picks the
                    // other. processData always passes true.
                    textureId = mNV21Render.yuvBytesToTexture(buffer[0], buffer[1], buffer[2], size[i][0], size[i][1], MatrixUtils.MatrixFlipV);
                }else{
                    textureId = mNV12Render.yuvBytesToTexture(buffer[0], buffer[1], buffer[2], size[i][0], size[i][1], MatrixUtils.MatrixFlipV);
                }
                GlUtil.checkGlError("sendOutputData");
                {
                    if (!hasMediaData) {
                        outMediaData = mOutPort.obtainMediaDataObject();
                        // The main frame reuses the timestamp frame's config object, so the width
                        // and height set here also land on that frame's config.
                        outMediaData.mConfig = timestampMediaData != null ? timestampMediaData.mConfig : new KVSet();

                        KVSet config = outMediaData.mConfig;
                        config.set(8, size[i][0]);
                        config.set(9, size[i][1]);

                        // Only the height is cropped, around the centre. For a 1920x1080 source
                        // and a 1920x960 output, top is 60/1080, about 0.056, and bottom is
                        // 1020/1080, about 0.944. The halving uses integer division before the
                        // float division.
                        if ((float) size[i][0] / size[i][1] != (float) mOutputWidth / mOutputHeight) {
                            // 源图片和输出图片比例不一至，需要裁剪部分图片
                            float top = (float) ((size[i][1] - mOutputHeight) / 2) / size[i][1];
                            float bottom = (float) ((size[i][1] + mOutputHeight) / 2) / size[i][1];

                            float textureCoorArray[] = {
                                    0.0f, top,
                                    1.0f, top,
                                    0.0f, bottom,
                                    1.0f, bottom
                            };
                            if(Logger.getIsDebug()) {
                                Logger.d(mName, "textureCoorArray is " + Arrays.toString(textureCoorArray));
                            }

                            BlendRender drawer = new BlendRender(false);
                            drawer.setTexCoorBuffer(GlUtil.createFloatBuffer(textureCoorArray));

                            int videoTexture = GlUtil.createTexture2D(mOutputWidth, mOutputHeight);
                            drawer.drawTexture(textureId, MatrixUtils.MatrixIdentify, 0, videoTexture, mOutputWidth, mOutputHeight);
                            drawer.release();
                            config.set(8, mOutputWidth);
                            config.set(9, mOutputHeight);

                            // The uncropped texture is deleted once drawn, and the cropped one
                            // takes its place.
                            GlUtil.removeTexutre(textureId);
                            textureId = videoTexture;
                        }

                        outMediaData.mTimestamp = timestampMediaData.mTimestamp;
                        outMediaData.mOriginPts = timestampMediaData.mOriginPts;
                        outMediaData.mEos = timestampMediaData.mEos;
                        outMediaData.mDuration = timestampMediaData.mDuration;
                        outMediaData.mTrackType = 0;
                        hasMediaData = true;
                        mediaData = outMediaData;
                    } else {
                        // Rotations of 90 or 270 swap the target size: a 256x192 mask with
                        // mSegRotate 90 becomes a 192x256 texture, drawn with a 270 degree rotate
                        // matrix.
                        int w = mSegRotate == 90 || mSegRotate == 270 ? size[i][1] : size[i][0];
                        int h = mSegRotate == 90 || mSegRotate == 270 ? size[i][0] : size[i][1];
                        int segmentTexture = GlUtil.createTexture2D(w, h);
                        float[] matrix = MatrixUtils.getTextureRotateMatrix(( 360 - mSegRotate) % 360);
                        // When flag 1 is set on the clip segment, a horizontal flip is added to
                        // the rotation.
                        if (VE.flagIsOn(mClipSegment.getFlags(), 1)) {
                            Matrix.multiplyMM(matrix, 0, matrix, 0, MatrixUtils.MatrixFlipH, 0);
                        }

                        BlendRender drawer = new BlendRender(false);
                        drawer.drawTexture(textureId, matrix, 0, segmentTexture, w, h);
                        drawer.release();
                        GlUtil.removeTexutre(textureId);
                        textureId = segmentTexture;

                        // glFinish makes the segment draw complete before the texture is handed to
                        // another consumer.
                        GLES20.glFinish();

                        MediaData segmentMediaData = mOutPort.obtainMediaDataObject();
                        outMediaData.mExtraData = segmentMediaData;
                        outMediaData = segmentMediaData;

                        KVSet config = new KVSet();
                        config.set(8, w);
                        config.set(9, h);
                        outMediaData.mConfig = config;
                        outMediaData.mTrackType = 2;
                        outMediaData.mTimestamp = timestampMediaData.mTimestamp;
                        outMediaData.mOriginPts = timestampMediaData.mOriginPts;
                    }

                    // mId carries the GL texture id, not a buffer; message 4137 later deletes
                    // textures by id.
                    outMediaData.mId = textureId;
                    outMediaData.mProvider = (MovieCameraEffect) owner;
                    outMediaData.mCount = 1;
                    outMediaData.mFormat = VE.formatAddType(1074790400, 1);
                }
            }
        }

        if (mediaData != null) {
            mOutPort.writeData(mediaData);
        }
        return 0;
    }

    /**
     * Sends data given by the input processor, not the camera. It runs only when the camera queue
     * is empty and the port has a free slot, and otherwise returns -7 and does nothing.
     */
    private int sendOutputDataWithoutCamera(MediaData videoData, MediaData yuvSegData, MediaData gaussianSegData, boolean needDraw, Size segSize) {
        if (mCamera == null || !mCamera.isEmpty() || mOutPort == null) {
            return -7;
        }

        if (mOutPort.writableCount() <= 0) {
            return -7;
        }
        Object data;
        int outIndex = 0;
        MediaData mediaData;
        // When the base format contains this bit, the video data is passed on as is with track
        // type 0. The null first plane makes sendOutputData skip all GL work and write videoData
        // directly.
        if (VE.formatContain(mBaseFormat, 1048576)) {
            videoData.mTrackType = 0;
            mediaData = videoData;
            mOutBuffer[outIndex][0] = null;
        } else {
            // Otherwise the video must be a ByteBuffer. It is rewound so the renderer reads from
            // the start, and it is sized by segSize rather than the camera output size.
            data = videoData.mBuffer;
            ((ByteBuffer)data).position(0);
            mOutBuffer[outIndex][0] = (ByteBuffer)data;
            mOutBuffer[outIndex][1] = null;
            mOutBuffer[outIndex][2] = null;
            mediaData = null;

            // The second entry is cleared first so a mask left from an earlier call cannot be sent
            // again.
            mOutBuffer[outIndex + 1][0] = null;
            mOutSize[outIndex][0] = segSize.getWidth();
            mOutSize[outIndex][1] = segSize.getHeight();
            mColorFormat[outIndex] = 6;
            outIndex++;

            // The YUV mask is preferred; the gaussian mask is used only when there is none, and it
            // is always treated as a ByteBuffer of the segment size.
            if (yuvSegData != null && yuvSegData.mBuffer != null) {
                data = yuvSegData.mBuffer;
                if (data instanceof Image) {
                    Image image = (Image) data;
                    mOutBuffer[outIndex][0] = image.getPlanes()[0].getBuffer();
                    mOutBuffer[outIndex][1] = null;
                    mOutBuffer[outIndex][2] = null;
                    mOutSize[outIndex][0] = image.getWidth();
                    mOutSize[outIndex][1] = image.getHeight();
                    mColorFormat[outIndex] = 10;
                } else {
                    ((ByteBuffer)data).position(0);
                    mOutBuffer[outIndex][0] = (ByteBuffer)data;
                    mOutBuffer[outIndex][1] = null;
                    mOutBuffer[outIndex][2] = null;
                    mOutSize[outIndex][0] = mSegWidth;
                    mOutSize[outIndex][1] = mSegHeight;
                    mColorFormat[outIndex] = 6;
                }
            } else if (gaussianSegData != null && gaussianSegData.mBuffer != null) {
                data = gaussianSegData.mBuffer;
                ((ByteBuffer)data).position(0);
                mOutBuffer[outIndex][0] = (ByteBuffer)data;
                mOutBuffer[outIndex][1] = null;
                mOutBuffer[outIndex][2] = null;
                mOutSize[outIndex][0] = mSegWidth;
                mOutSize[outIndex][1] = mSegHeight;
                mColorFormat[outIndex] = 6;
            } else {
                mOutBuffer[outIndex][0] = null;
            }
        }

        sendOutputData(mOutBuffer, mOutSize, mColorFormat, mediaData, videoData, needDraw);
        return 0;
    }

    @Override
    public int onMessageReceived(Message msg) {
        KVSet kvSet = msg.peekContent();
        switch (msg.what()) {
            case 4117:
            case 4116: {
                Logger.d(mName, "receive message:" + (msg.what() == 4116 ? "MSG_WRITE_DATA" : "MSG_DATA_AVAILABLE") + " availableDataCount " + mCamera.availableDataCount() + " writableCount " + mOutPort.writableCount() );
                int process;
                // The loop drains every frame it can; it ends on the first non-zero result, such
                // as -7 when nothing is left or -1 on a closed camera.
                do {
                    process = processData();
                } while (process == 0);
                return process;
            }

            case 4137: {
                int bufferId = kvSet.get(76, -1);
                long timestamp = kvSet.get(12, -1L);
                Logger.i(mName, "MSG_QUEUE_BUFFER bufferId " + bufferId + " timestamp " + timestamp);
                // A returned texture id of 0 or more is deleted here; -1 means the message carried
                // no texture.
                if (bufferId >= 0) {
                    GlUtil.removeTexutre(bufferId);
                }
                break;
            }

            case 106: {
                // mEosTimestamp changes only when EOS is flagged, so clearing EOS keeps the last
                // timestamp.
                mInputEos = (Boolean) kvSet.get(506);
                if (mInputEos) {
                    mEosTimestamp = kvSet.get(507, 0L);
                }
                break;
            }

            case 104: {
                sendOutputDataWithoutCamera(kvSet.get(511, null),
                        kvSet.get(512, null),
                        kvSet.get(517, null),
                        kvSet.get(513, false),
                        kvSet.get(514, null));
                break;
            }

            case 107: {
                // Tracking mode, count and end time are all replaced together; processData reads
                // them on the next frame.
                mTrackingMode = (Boolean) kvSet.get(508);
                mTrackingCount = (Integer) kvSet.get(510);
                mTrackingEndTime = (Long) kvSet.get(509);
                break;
            }

            default:
                return super.onMessageReceived(msg);
        }
        return 0;
    }

    @Override
    public int setup(KVSet kvSet) {
        mDumpOutput = false;
        // There are two entries, video and segment, with three plane slots each. sendOutputData's
        // loop depends on this size.
        mOutBuffer = new ByteBuffer[2][3];
        mOutSize = new int[2][2];
        mColorFormat = new int[2];

        mCamera = (Camera) kvSet.get(500);
        mOutPort = (DataPort) kvSet.get(501);
        mInputProcessor = (MovieInputProcessor) kvSet.get(518);

        try {
            // A pbuffer surface gives the renderers a current GL context; any failure here ends
            // setup with -1 before the renderers exist.
            mHolder = EGLHolder.createEGLHolder();
            mHolder.createPBufferSurface(0, 0);
            mHolder.makeCurrent(mHolder.getPBufferSurface());
        } catch (Exception e){
            Logger.e(mName, "create EGLHole fail : " + e + " error code : 85");
            return -1;
        }

        // Renderers are built only once per release cycle. A missing color standard defaults to
        // BT709 and a missing range to full; any range other than full creates them in
        // limited-range mode.
        if (mNV21Render == null) {
            MediaFormat mediaFormat = (MediaFormat) kvSet.get(502);
            int colorStandard = mediaFormat.containsKey(MediaFormat.KEY_COLOR_STANDARD) ? mediaFormat.getInteger(MediaFormat.KEY_COLOR_STANDARD) : MediaFormat.COLOR_STANDARD_BT709;
            int colorRange = mediaFormat.containsKey(MediaFormat.KEY_COLOR_RANGE) ? mediaFormat.getInteger(MediaFormat.KEY_COLOR_RANGE) : MediaFormat.COLOR_RANGE_FULL;
            mNV12Render = new YUVRender(colorStandard, colorRange != MediaFormat.COLOR_RANGE_FULL, false);
            mNV21Render = new YUVRender(colorStandard, colorRange != MediaFormat.COLOR_RANGE_FULL, true);
        }

        if(mGrayRender == null){
            mGrayRender = new GrayRender();
        }

        // Output config 0 gives the video output size. Config 2 is optional and gives the segment
        // rotation and size; without it these stay 0.
        KVSet output = mCamera.getOutputConfig(0);
        mOutputWidth = (int) output.get(8);
        mOutputHeight = (int) output.get(9);

        KVSet segmentOutput =  mCamera.getOutputConfig(2);
        if(segmentOutput != null){
            mSegRotate = segmentOutput.get(30, 0);
            mSegWidth = segmentOutput.get(8, 0);
            mSegHeight = segmentOutput.get(9, 0);
            LogUtils.logInfoBuilder(new StringBuilder("mSegRotate ").append(mSegRotate).append(" mSegWidth ").append(mSegWidth).append(" mSegHeight "), mSegHeight, mName);
        }
        return 0;
    }

    @Override
    public int release() {
        // Each object is nulled after release so a repeated release skips it, and the next setup
        // rebuilds the renderers.
        if (mHolder != null) {
            mHolder.release();
            mHolder = null;
        }

        if(mNV21Render != null) {
            mNV21Render.release();
            mNV21Render = null;
        }

        if(mNV12Render != null) {
            mNV12Render.release();
            mNV12Render = null;
        }

        if(mGrayRender != null){
            mGrayRender.release();
            mGrayRender = null;
        }

        return super.release();
    }
}
