/*
 * Pairs frames from a base video input port with frames from a depth input port by timestamp and,
 * where the clip has bokeh enabled and an edit segment covers the frame, runs a portrait blur
 * algorithm on them before sending the result out as a GL texture. Otherwise the base frame is
 * passed through unchanged. changeKVSetContent registers the two input ports, and
 * onTransformStatus status 3 runs setup, which builds the EGL context, YUV renderer, algorithm
 * context, shared memory and the single output port. After that, self-posted messages drive
 * onMessageReceived, which calls onProcessData once per frame; freeData and message 4137 release
 * consumed inputs, and messages 4149 and 4110 reset the position.
 */
package com.vivo.videoeditorsdk.element;

import com.vivo.videoeditorsdk.stream.movie.MovieMetaDataStream;

import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;

import app.format.TextHelper;

import com.evmerel.theme.LogHelper;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.algo.AlgoService;
import com.vivo.videoeditorsdk.base.DataBlockList;
import com.vivo.videoeditorsdk.base.DataPort;
import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.YUVRender;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;

import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import com.vivo.vivo3rdalgoservice.CaptureResultComposition;
import com.vivo.vivo3rdalgoservice.callback.ProcessRequestCallback;
import com.vivo.vivo3rdalgoservice.datastruct.ProcessParam;
import com.vivo.vivo3rdalgoservice.datastruct.VResult;

import algo.AlgoRequestDispatcher;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedList;

import vdata.ImageBufferSpec;
import vdata.ImageBundleData;

public class MovieEffect extends Element implements MediaData.MediaDataProvider {
    /**
     * Upper bound for the blur fade-in and fade-out length, in the same units as the frame
     * timestamps it is compared with.
     */
    static final long mEffectTransformDuration = 333330;
    CaptureResultComposition mAlgoMetaData;
    ProcessParam mAlgoProcessParam;
    AlgoRequestDispatcher mAlgoServiceContext;
    /**
     * Size in bytes of one NV12 base frame, width * height * 3 / 2, set in setup.
     */
    int mBaseBufferSize;
    int mBaseHeight;
    DataPort mBasePort;
    int mBaseWidth;
    MovieMetaDataStream mBasicMeta;
    MovieMetaDataStream.ClipSegment mClipParam;
    boolean mConnected;
    KVSet mDataConfig;
    int mDepthBufferSize;
    /**
     * Bytes of depth payload copied per frame: depth width * depth height + 24. This can be
     * smaller than mDepthBufferSize, which is the size of the shared memory region.
     */
    int mDepthDataSize;
    int mDepthHeight;
    DataPort mDepthPort;
    int mDepthWidth;
    DataBlockList mDirectionList;
    MovieMetaDataStream.DirectionSegment mDirectionSegment;
    boolean mDumpInput;
    boolean mDumpOutput;
    DataBlockList mEditList;
    MovieMetaDataStream.EditSegment mEditSegment;
    boolean mEffectFading;
    long mFadeDuration;
    long mFadeInEndTime;
    long mFadeOutStartTime;
    boolean mFindNext;
    /**
     * Object and focus parameters passed to the algorithm. Indices 0–4 hold focus x, focus y, the
     * focus-changed flag, the object count and the focus index. Each object then takes 6 ints from
     * index 5: left, top, right, bottom, type and id.
     */
    int[] mFocusParam;
    int mFocusX;
    int mFocusY;
    /**
     * Cursor over the per-frame metadata list. It is moved forward as frames are consumed,
     * repositioned on seeks and stepped back on refresh.
     */
    DataBlockList.NavigateCursor mFrameNavigator;
    boolean mInputEos;
    long mMaxProcessTime;
    long mMaxTime;
    MemoryGroup mMemory;
    LinkedList<MemoryGroup> mMemoryList;
    long mMorThan22MsCount;
    MovieManager mMovieManager;
    /**
     * True until startSync has matched a base frame with a depth frame. Message 4110 sets it
     * again.
     */
    boolean mNeedSyncInput;
    DataPort mOutPort;
    int mPeekDataId;
    boolean mProcessDone;
    int mRefreshType;
    /**
     * Counts the 4110 seek messages received. Processing waits until it reaches the number of
     * input ports.
     */
    int mSeekPortCount;
    long mTimeOffset;
    /**
     * Tolerance used when matching base, depth and metadata timestamps to each other.
     */
    long mTimeRedundancy;
    long mTotalCopyTime;
    long mTotalProcessTime;
    long mTotalTime;
    long mTotalYuvRenderTime;
    /**
     * The per-frame values are in this block: the edit segment, the fade window, the focus state
     * and the timing totals.
     */
    byte[] mYUVBuffer;
    YUVRender mYUVRender;
    EGLHolder mHolder = null;
    long mFocusObjectCode = MovieMetaDataStream.INVALID_OBJECT_CODE;
    long mRequestDataId = 0;
    /**
     * Asynchronous algorithm results whose request id is below this value are dropped in message
     * 4117; message 4110 raises it to mRequestDataId.
     */
    long mValidDataId = 0;
    private final int[] mGLIds = new int[1];
    int mBaseFormat = 0;
    int mDepthFormat = 0;
    int mEffectShape = 0;
    boolean mFirstSegment = false;
    boolean mLastSegment = false;
    /**
     * Receives asynchronous algorithm results on the service's binder thread and hands them to the
     * element's own message loop.
     */
    private final ProcessRequestCallback mAlgoProcessProcCallback = new ProcessRequestCallback() {
        // registers this callback as the binder interface that receives the results
        {
            attachInterface(this, "com.vivo.vivo3rdalgoservice.callback.IResultCallback");
        }

        // Reads the request id from the first capture result and posts message 4117 carrying the
        // id (key 0) and the bundle (key 64). The shared memory is therefore handled only from the
        // message handler.
        @Override
        public void onProcessCompleted(int resultCode, VResult vResult) {
            ImageBundleData imageBundleData = (ImageBundleData) vResult.callbackAdapter;
            CaptureResultComposition captureResultComposition = imageBundleData.captureResults[0];
            Long l = (Long) captureResultComposition.getValue("requestId");
            if (l != null) {
                Logger.i(MovieEffect.this.mName, "algo process done id:" + l.longValue() + " algoResult: " + captureResultComposition);
            }
            Message message = new Message(4117, MovieEffect.this, new KVSet().set(0, l).set(64, imageBundleData));
            MovieEffect.this.asyncCommand(message);
        }
    };
    boolean mVasConnected;

    /**
     * Holds one set of shared memory regions: base input, depth input and output, each with its
     * mapped buffer. It also keeps the source frame and timestamp so an asynchronous result can
     * still be sent with its original timing.
     */
    public class MemoryGroup {
        MediaData mBaseData;
        ByteBuffer mBaseInputBuffer;
        SharedMemory mBaseShareMemory;
        ByteBuffer mDepthInputBuffer;
        SharedMemory mDepthShareMemory;
        ByteBuffer mOutBuffer;
        SharedMemory mOutputShareMemory;
        long mTimeStamp;

        private MemoryGroup() {
        }
    }

    /**
     * The config entries set flag masks for input index 0 and output index 1 under parameter 58.
     * setFilter routes key changes to changeKVSetContent.
     */
    public MovieEffect(int type) {
        super(VE.GetId(), "movie_v1", 6, type, 1);
        this.mDomain = 6;
        this.mConfig.set(VE.paramIo(0, 58), Integer.valueOf(VE.flagMake(0) | VE.flagMake(1)));
        this.mConfig.set(VE.paramIo(1, 58), Integer.valueOf(VE.flagMake(0)));
        this.mConfig.setFilter(this);
        this.mVasConnected = false;
    }

    /**
     * Creates the three regions, sized base, depth buffer and base, and maps them read-write so
     * the algorithm service and this element can share the data without copying. An ErrnoException
     * logs the error and returns -1 without recording the group. On success the group becomes
     * mMemory and is appended to mMemoryList. For example, a 1920x1080 base gives two
     * 3,110,400-byte regions.
     */
    private int allocateMemory(MediaData mediaData, long timeStamp) {
        MemoryGroup memoryGroup = new MemoryGroup();
        try {
            SharedMemory create = SharedMemory.create("movieMainInShare", this.mBaseBufferSize);
            memoryGroup.mBaseShareMemory = create;
            create.setProtect(OsConstants.PROT_READ | OsConstants.PROT_WRITE);
            memoryGroup.mBaseInputBuffer = memoryGroup.mBaseShareMemory.mapReadWrite();
            SharedMemory create2 = SharedMemory.create("movieDepthInShare", this.mDepthBufferSize);
            memoryGroup.mDepthShareMemory = create2;
            create2.setProtect(OsConstants.PROT_READ | OsConstants.PROT_WRITE);
            memoryGroup.mDepthInputBuffer = memoryGroup.mDepthShareMemory.mapReadWrite();
            SharedMemory create3 = SharedMemory.create("movieOutShare", this.mBaseBufferSize);
            memoryGroup.mOutputShareMemory = create3;
            create3.setProtect(OsConstants.PROT_READ | OsConstants.PROT_WRITE);
            memoryGroup.mOutBuffer = memoryGroup.mOutputShareMemory.mapReadWrite();
            memoryGroup.mBaseData = mediaData;
            memoryGroup.mTimeStamp = timeStamp;
        } catch (ErrnoException e) {
            Logger.e(this.mName, "allocate share memory fail:" + e);
            return -1;
        }
        // Describes each region by format, dimensions, a single-plane stride equal to the width
        // and a plane size. For the depth plane only mDepthDataSize is declared, not the full
        // region.
        ImageBufferSpec imageBufferSpec = new ImageBufferSpec("NV12", memoryGroup.mBaseShareMemory, this.mBaseWidth, this.mBaseHeight);
        imageBufferSpec.strides = new int[]{this.mBaseWidth};
        imageBufferSpec.planeSizes = new int[]{memoryGroup.mBaseShareMemory.getSize()};
        ImageBufferSpec imageBufferSpec2 = new ImageBufferSpec("GRAY", memoryGroup.mDepthShareMemory, this.mDepthWidth, this.mDepthHeight);
        imageBufferSpec2.strides = new int[]{this.mDepthWidth};
        imageBufferSpec2.planeSizes = new int[]{this.mDepthDataSize};
        ImageBufferSpec imageBufferSpec3 = new ImageBufferSpec("NV12", memoryGroup.mOutputShareMemory, this.mBaseWidth, this.mBaseHeight);
        imageBufferSpec3.strides = new int[]{this.mBaseWidth};
        imageBufferSpec3.planeSizes = new int[]{memoryGroup.mOutputShareMemory.getSize()};
        new ImageBundleData(new ImageBufferSpec[]{imageBufferSpec, imageBufferSpec2}, new ImageBufferSpec[]{imageBufferSpec3}, new CaptureResultComposition[]{this.mAlgoMetaData});
        this.mMemory = memoryGroup;
        this.mMemoryList.add(memoryGroup);
        return 0;
    }

    /**
     * Locks both input queues for the duration of one onProcessData call. unlockInput releases
     * them in reverse order.
     */
    private void lockInput() {
        this.mBasePort.lock();
        this.mDepthPort.lock();
    }

    /**
     * Produces at most one output frame per call. It syncs the inputs if needed, peeks the base
     * and depth frames at mPeekDataId and picks the edit and direction segments for the timestamp.
     * It then either runs the algorithm on shared memory or passes the base frame through, and
     * adds the timing statistics. It returns -7 when nothing can be done now (no sync, no output
     * space, missing input or EOS), -1 on errors and 0 after sending a frame.
     */
    private int onProcessData() {
        if (this.mNeedSyncInput && !startSync()) {
            return -7;
        }
        DataPort dataPort = this.mOutPort;
        if (dataPort != null && dataPort.writableCount() < 1) {
            return -7;
        }
        // The same index is used on both ports because startSync has aligned their queues, and
        // both are released together in message 4137.
        MediaData peekData = this.mBasePort.peekData(this.mPeekDataId);
        MediaData peekData2 = this.mDepthPort.peekData(this.mPeekDataId);
        if (peekData == null || peekData2 == null) {
            return -7;
        }
        // EOS on either input ends the stream: EOS goes out with the base timestamp, and mInputEos
        // blocks later processing until a refresh or seek clears it.
        if (peekData.mEos || peekData2.mEos) {
            this.mOutPort.sendEOS(peekData.mTimestamp);
            this.mInputEos = true;
            return -7;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long timestamp = peekData.mTimestamp;
        MovieMetaDataStream.DirectionSegment directionSegment = this.mDirectionSegment;
        // A frame that does not continue from the previous one (after a seek) moves the metadata
        // cursor to its timestamp.
        if (!peekData.mContinue) {
            this.mFrameNavigator.seekTo(timestamp, this.mTimeRedundancy, 3);
            this.mFindNext = false;
        }
        // mPeekDataId advances here, before any early return below. The peeked frames are
        // therefore counted as handed out even if the effect fails.
        this.mInputDataCount++;
        this.mPeekDataId++;
        if (this.mClipParam.bokehEnabled()) {
            // Locking the shared edit segment list keeps the segment lookup and its fade window
            // consistent with other threads that edit the list.
            synchronized (this.mMovieManager.getEditSegmentList()) {
                MovieMetaDataStream.EditSegment editSegment = this.mEditSegment;
                MovieMetaDataStream.EditSegment editSegment2 = this.mMovieManager.getEditSegment(timestamp);
                this.mEditSegment = editSegment2;
                // The fade window is recomputed only when the segment changes. The fade length is
                // half the segment's focused span, capped at mEffectTransformDuration. For
                // example, start 1,000,000 and focus lost 1,400,000 give a fade of 200,000, with
                // fade-in ending and fade-out starting at 1,200,000. Because the fade is at most
                // half the span, the two windows never overlap.
                if (editSegment != editSegment2 && editSegment2 != null) {
                    long startTime = editSegment2.getStartTime();
                    long focusLostTime = this.mMovieManager.getSegmentFocusLostTime(this.mEditSegment);
                    long min = Math.min((focusLostTime - startTime) / 2, mEffectTransformDuration);
                    this.mFadeDuration = min;
                    this.mFadeInEndTime = startTime + min;
                    this.mFadeOutStartTime = focusLostTime - min;
                    this.mFirstSegment = this.mMovieManager.isFirstEditSegment(this.mEditSegment);
                    this.mLastSegment = this.mMovieManager.isLastEditSegment(this.mEditSegment);
                }
            }
            // The current direction segment is reused until the timestamp reaches its end; only
            // then is a new one looked up.
            if (directionSegment == null || timestamp >= directionSegment.getEndTime()) {
                directionSegment = (MovieMetaDataStream.DirectionSegment) this.mDirectionList.get(timestamp);
            }
        } else {
            // With bokeh off, the focus object is forgotten, so the next enabled frame reports the
            // focus as changed.
            this.mEditSegment = null;
            this.mFocusObjectCode = MovieMetaDataStream.INVALID_OBJECT_CODE;
        }
        boolean processed = false;
        long copyTime = 0;
        long processTime = 0;
        long renderTime = 0;
        // With no covering edit segment or an empty base frame, the effect is skipped and the
        // frame falls through to the pass-through branch below.
        if (this.mEditSegment == null || peekData.mSize <= 0) {
            this.mFindNext = true;
            this.mEditSegment = null;
        } else {
            MovieMetaDataStream.VideoFrame videoFrame = (MovieMetaDataStream.VideoFrame) this.mFrameNavigator.get();
            // Moves the metadata cursor forward when its frame is missing or already older than
            // the base timestamp by more than the tolerance.
            if (videoFrame == null || videoFrame.getTimeStamp() + this.mTimeRedundancy < timestamp) {
                this.mFrameNavigator.findNext(timestamp, this.mTimeRedundancy, 3);
            }
            MovieMetaDataStream.VideoFrame videoFrame2 = (MovieMetaDataStream.VideoFrame) this.mFrameNavigator.get();
            if (this.mAlgoServiceContext != null) {
                long focusObjectCode = this.mEditSegment.getFocusObjectCode();
                Point focusPoint = this.mEditSegment.getFocusPoint();
                int focusIndex = -1;
                int objectCount = 0;
                boolean focusFound = false;
                // Object positions are used only when the metadata frame lies within the tolerance
                // of the base timestamp. Otherwise the object count stays 0.
                if (videoFrame2 != null && VE.inTimeRange(videoFrame2.getTimeStamp(), timestamp, this.mTimeRedundancy)) {
                    DataBlockList dataBlockList = videoFrame2.getDataBlockList(1024002);
                    objectCount = dataBlockList.size();
                    for (int index = 0; index < objectCount; index++) {
                        MovieMetaDataStream.ObjectPosition objectPosition = (MovieMetaDataStream.ObjectPosition) dataBlockList.getByIndex(index);
                        MovieMetaDataStream.VideoObject videoObject = (MovieMetaDataStream.VideoObject) this.mMovieManager.getObjectWidget(objectPosition.getObjectCode()).mAssociatedObject;
                        Rect objectRect = objectPosition.getObjectRect();
                        // For the focus object, the center of its rectangle becomes the focus
                        // point. For example, the rectangle (100,200,300,400) gives (200,300).
                        if (objectPosition.getObjectCode() == focusObjectCode) {
                            this.mFocusX = (objectRect.left + objectRect.right) / 2;
                            this.mFocusY = (objectRect.top + objectRect.bottom) / 2;
                            focusIndex = index;
                            focusFound = true;
                        }
                        int[] iArr = this.mFocusParam;
                        iArr[(index * 6) + 5] = objectRect.left;
                        iArr[(index * 6) + 6] = objectRect.top;
                        iArr[(index * 6) + 7] = objectRect.right;
                        iArr[(index * 6) + 8] = objectRect.bottom;
                        iArr[(index * 6) + 9] = videoObject.getObjectType();
                        this.mFocusParam[(index * 6) + 10] = MovieMetaDataStream.getObjectId(videoObject.getObjectCode());
                    }
                    // Each matched metadata frame is consumed once, so the next base frame starts
                    // from the following one.
                    this.mFrameNavigator.next();
                }
                boolean applyEffect;
                boolean focusChanged;
                // Focus is counted as changed when the tracked object differs from the previous
                // frame's, or when a fixed focus point moves.
                if (focusFound) {
                    applyEffect = true;
                    focusChanged = this.mFocusObjectCode != focusObjectCode;
                } else if (focusPoint != null) {
                    int pointX = focusPoint.x;
                    focusChanged = !(this.mFocusX == pointX && this.mFocusY == focusPoint.y);
                    // append a 100x100 box around the focus point after the detected objects
                    int offset = objectCount * 6;
                    int[] iArr2 = this.mFocusParam;
                    iArr2[offset + 5] = pointX < 50 ? 0 : pointX - 50;
                    int pointY = focusPoint.y;
                    iArr2[offset + 6] = pointY < 50 ? 0 : pointY - 50;
                    iArr2[offset + 7] = pointX <= this.mBaseWidth - 50 ? pointX + 50 : this.mBaseWidth;
                    iArr2[offset + 8] = pointY <= this.mBaseHeight - 50 ? pointY + 50 : this.mBaseHeight;
                    iArr2[offset + 9] = -1;
                    iArr2[offset + 10] = -1;
                    this.mFocusX = pointX;
                    this.mFocusY = pointY;
                    focusIndex = objectCount;
                    objectCount++;
                    applyEffect = true;
                } else {
                    applyEffect = false;
                    focusChanged = false;
                }
                this.mFocusObjectCode = focusObjectCode;
                // A blur or shape change from the clip is pushed into the metadata. A new shape
                // needs a fresh algorithm context, so the old one is released and recreated, and
                // focus is marked changed so the algorithm starts over.
                if (this.mClipParam.dataChanged()) {
                    byte blur = this.mClipParam.getBlur();
                    byte shape = this.mClipParam.getShape();
                    this.mAlgoMetaData.putValue((int) blur, "vivo.control.neonBlur_level");
                    this.mAlgoMetaData.putValue((int) shape, "vivo.control.portraitStyle");
                    LogUtils.logInfoPair("blur:", blur, " shape:", shape, this.mName);
                    if (this.mEffectShape != shape) {
                        Logger.i(this.mName, "reset context");
                        AlgoService.releaseContext(this.mAlgoServiceContext, false, null, null);
                        AlgoRequestDispatcher createContext = AlgoService.createContext();
                        this.mAlgoServiceContext = createContext;
                        if (createContext == null) {
                            Logger.e(this.mName, "re create algo context fail");
                            onError(201, "recreate vas context fail");
                            return -1;
                        }
                        AlgoService.initContext(createContext, false, null, null);
                        this.mEffectShape = shape;
                        focusChanged = true;
                    }
                }
                long fadeOutStartTime = this.mFadeOutStartTime;
                // Fade-out lowers the blur linearly to zero across the window. For example, blur
                // 10, fade 200,000, fade-out start 1,200,000 and timestamp 1,300,000 give 10 -
                // 1,000,000/200,000 = 5. The last segment, or a fade disabled by the manager,
                // keeps the full blur.
                if (timestamp >= fadeOutStartTime && timestamp < fadeOutStartTime + this.mFadeDuration) {
                    int blur4 = this.mClipParam.getBlur();
                    if (this.mMovieManager.isEnableEffectFade() && !this.mLastSegment) {
                        blur4 -= (int) (((timestamp - this.mFadeOutStartTime) * blur4) / this.mFadeDuration);
                        this.mEffectFading = true;
                        Logger.i(this.mName, TextHelper.newBuilderWithInt("blur fade out:", blur4, " object:").append(this.mEditSegment.getFocusObjectCode()).toString());
                    } else {
                        Logger.i(this.mName, TextHelper.newBuilderWithInt("blur fade out none:", blur4, " object:").append(this.mEditSegment.getFocusObjectCode()).toString());
                    }
                    this.mAlgoMetaData.putValue(blur4, "vivo.control.neonBlur_level");
                } else if (timestamp >= this.mEditSegment.getStartTime() && timestamp < this.mFadeInEndTime) {
                    int blur3 = this.mClipParam.getBlur();
                    if (this.mMovieManager.isEnableEffectFade() && !this.mFirstSegment) {
                        blur3 -= (int) (((this.mFadeInEndTime - timestamp) * blur3) / this.mFadeDuration);
                        this.mEffectFading = true;
                        Logger.i(this.mName, TextHelper.newBuilderWithInt("blur fade in:", blur3, " object:").append(this.mEditSegment.getFocusObjectCode()).toString());
                    } else {
                        Logger.i(this.mName, TextHelper.newBuilderWithInt("blur fade in none:", blur3, " object:").append(this.mEditSegment.getFocusObjectCode()).toString());
                    }
                    this.mAlgoMetaData.putValue(blur3, "vivo.control.neonBlur_level");
                } else if (this.mEffectFading) {
                    byte blur2 = this.mClipParam.getBlur();
                    this.mAlgoMetaData.putValue((int) blur2, "vivo.control.neonBlur_level");
                    Logger.i(this.mName, TextHelper.newBuilderWithInt("blur fade done:", blur2, " object:").append(this.mEditSegment.getFocusObjectCode()).toString());
                    this.mEffectFading = false;
                    this.mMovieManager.enableEffectFade(true);
                } else {
                    this.mMovieManager.enableEffectFade(true);
                }
                // Camera facing and rotation are pushed to the metadata only when the direction
                // segment changes.
                if (directionSegment != null && directionSegment != this.mDirectionSegment) {
                    short rotateDegree = directionSegment.getRotateDegree();
                    byte cameraType = directionSegment.getCameraType();
                    this.mAlgoMetaData.putValue((int) cameraType, "android.lens.facing");
                    this.mAlgoMetaData.putValue((int) rotateDegree, "android.jpeg.orientation");
                    this.mDirectionSegment = directionSegment;
                }
                if (applyEffect) {
                    // mFocusParam was registered with the metadata in setup, and its header is
                    // rewritten here for this frame.
                    int[] iArr3 = this.mFocusParam;
                    iArr3[0] = this.mFocusX;
                    iArr3[1] = this.mFocusY;
                    iArr3[2] = focusChanged ? 1 : 0;
                    iArr3[3] = objectCount;
                    iArr3[4] = focusIndex;
                    long currentTimeMillis2 = System.currentTimeMillis();
                    try {
                        // Both input buffers are rewound so each frame is written from offset 0 of
                        // the shared regions.
                        this.mMemory.mBaseInputBuffer.rewind();
                        this.mMemory.mDepthInputBuffer.rewind();
                        // Inputs in a texture format are read back from GL into the shared buffer.
                        // Byte inputs are copied directly. mDumpInput additionally renders the
                        // data to a bitmap before and after the copy.
                        if (VE.formatContain(this.mBaseFormat, 1048576)) {
                            GlUtil.textureToByteBuffer(peekData.mId, this.mBaseWidth, this.mBaseHeight, VE.formatType(this.mBaseFormat) == 2, 0, this.mMemory.mBaseInputBuffer);
                        } else {
                            ByteBuffer byteBuffer = (ByteBuffer) peekData.mBuffer;
                            byteBuffer.position(0);
                            if (this.mDumpInput) {
                                int yuvBytesToTexture = this.mYUVRender.yuvBytesToTexture(byteBuffer, null, this.mBaseWidth, this.mBaseHeight, MatrixUtils.MatrixFlipV);
                                GlUtil.textureToBitmap(yuvBytesToTexture, this.mBaseWidth, this.mBaseHeight, false);
                                GlUtil.removeTexutre(yuvBytesToTexture);
                                byteBuffer.position(0);
                            }
                            this.mMemory.mBaseInputBuffer.put(byteBuffer).position(0);
                            if (this.mDumpInput) {
                                int yuvBytesToTexture2 = this.mYUVRender.yuvBytesToTexture(this.mMemory.mBaseInputBuffer, null, this.mBaseWidth, this.mBaseHeight, MatrixUtils.MatrixFlipV);
                                GlUtil.textureToBitmap(yuvBytesToTexture2, this.mBaseWidth, this.mBaseHeight, false);
                                GlUtil.removeTexutre(yuvBytesToTexture2);
                                this.mMemory.mBaseInputBuffer.position(0);
                            }
                        }
                        if (VE.formatContain(this.mDepthFormat, 1048576)) {
                            GlUtil.textureToByteBuffer(peekData2.mId, this.mDepthWidth, this.mDepthHeight, VE.formatType(this.mDepthFormat) == 2, 0, this.mMemory.mDepthInputBuffer);
                        } else {
                            ByteBuffer byteBuffer2 = (ByteBuffer) peekData2.mBuffer;
                            byteBuffer2.position(0);
                            // The limit keeps the depth copy to exactly mDepthDataSize bytes, even
                            // when the source buffer is larger, for example the aligned buffers
                            // allocated in setup.
                            byteBuffer2.limit((this.mDepthWidth * this.mDepthHeight) + 24);
                            this.mMemory.mDepthInputBuffer.put(byteBuffer2).position(0);
                        }
                    } catch (Exception e) {
                        onError(201, "transform data error:" + e);
                        return -1;
                    }
                    copyTime = System.currentTimeMillis() - currentTimeMillis2;
                    long currentTimeMillis4 = System.currentTimeMillis();
                    // The algorithm runs on the current memory group, and its output is read
                    // straight from mOutBuffer once the call returns.
                    AlgoService.processData(this.mAlgoServiceContext, this.mAlgoProcessParam, null);
                    processTime = System.currentTimeMillis() - currentTimeMillis4;
                    this.mMemory.mOutBuffer.rewind();
                    long currentTimeMillis6 = System.currentTimeMillis();
                    sendOutputData(this.mMemory.mOutBuffer, null, peekData, timestamp);
                    renderTime = System.currentTimeMillis() - currentTimeMillis6;
                    processed = true;
                } else {
                    Logger.i(this.mName, "no movie effect at :" + timestamp);
                }
            }
        }
        // Pass-through: a texture-format base frame is forwarded as it is, and a byte frame is
        // converted to a texture in sendOutputData. Frames with no payload produce no output.
        if (!processed && peekData.mSize > 0) {
            long currentTimeMillis7 = System.currentTimeMillis();
            ByteBuffer byteBuffer3;
            MediaData textureData;
            if (VE.formatContain(this.mBaseFormat, 1048576)) {
                textureData = peekData;
                byteBuffer3 = null;
            } else {
                byteBuffer3 = (ByteBuffer) peekData.mBuffer;
                byteBuffer3.position(0);
                textureData = null;
            }
            sendOutputData(byteBuffer3, textureData, peekData, timestamp);
            renderTime = System.currentTimeMillis() - currentTimeMillis7;
        }
        long frameTime = System.currentTimeMillis() - currentTimeMillis;
        this.mTotalCopyTime += copyTime;
        this.mTotalProcessTime += processTime;
        this.mTotalYuvRenderTime += renderTime;
        this.mTotalTime += frameTime;
        // Counts frames whose algorithm call took more than 22 ms, for the summary logged in
        // printProcessTimeInfo.
        if (processTime > 22L) {
            this.mMorThan22MsCount++;
        }
        this.mMaxProcessTime = Math.max(this.mMaxProcessTime, processTime);
        this.mMaxTime = Math.max(this.mMaxTime, frameTime);
        this.mOutputDataCount++;
        return 0;
    }

    /**
     * Logs average and maximum timings per output frame. It is skipped when no frames were output,
     * which also avoids dividing by zero.
     */
    private void printProcessTimeInfo() {
        long outputCount = this.mOutputDataCount;
        if (outputCount != 0) {
            Logger.i(this.mName, "frameCount:" + this.mOutputDataCount + " totalTime:" + this.mTotalTime + " avg:" + (this.mTotalTime / outputCount));
            Logger.i(this.mName, "copy:" + (this.mTotalCopyTime / this.mOutputDataCount) + " algo:" + (this.mTotalProcessTime / this.mOutputDataCount) + " yuv:" + (this.mTotalYuvRenderTime / this.mOutputDataCount));
            LogUtils.logInfoLong(new StringBuilder("max:").append(this.mMaxTime).append(" max-algo:").append(this.mMaxProcessTime).append(" 22ms+Count:"), this.mMorThan22MsCount, this.mName);
        }
    }

    /**
     * Unmaps each buffer before closing its region and nulls the region, so calling this twice on
     * the same group does nothing the second time.
     */
    private void releaseMemory(MemoryGroup memoryGroup) {
        if (memoryGroup.mBaseShareMemory != null) {
            SharedMemory.unmap(memoryGroup.mBaseInputBuffer);
            memoryGroup.mBaseShareMemory.close();
            memoryGroup.mBaseShareMemory = null;
        }
        if (memoryGroup.mDepthShareMemory != null) {
            SharedMemory.unmap(memoryGroup.mDepthInputBuffer);
            memoryGroup.mDepthShareMemory.close();
            memoryGroup.mDepthShareMemory = null;
        }
        if (memoryGroup.mOutputShareMemory != null) {
            SharedMemory.unmap(memoryGroup.mOutBuffer);
            memoryGroup.mOutputShareMemory.close();
            memoryGroup.mOutputShareMemory = null;
        }
    }

    /**
     * Either converts the NV12 byteBuffer into a new texture and wraps it in a fresh output
     * MediaData, or, when byteBuffer is null, forwards the given mediaData as it is. In both cases
     * it then posts message 4116 to itself so the next frame is processed. It always returns 0.
     */
    private int sendOutputData(ByteBuffer byteBuffer, MediaData mediaData, MediaData mediaData2, long timestamp) {
        if (byteBuffer != null) {
            int yuvBytesToTexture = this.mYUVRender.yuvBytesToTexture(byteBuffer, null, this.mBaseWidth, this.mBaseHeight, MatrixUtils.MatrixFlipV);
            if (this.mDumpOutput && GlUtil.textureToBitmap(yuvBytesToTexture, this.mBaseWidth, this.mBaseHeight, false) != null) {
                Logger.i(this.mName, "new bitmap");
            }
            mediaData = this.mOutPort.obtainMediaDataObject();
            KVSet dataConfig = this.mDataConfig;
            if (dataConfig == null) {
                // The config captured during sync is attached to the first output only and then
                // cleared. Later frames take the config of their source frame.
                dataConfig = mediaData2.mConfig;
            }
            mediaData.mConfig = dataConfig;
            mediaData.mTimestamp = timestamp;
            mediaData.mId = yuvBytesToTexture;
            mediaData.mEos = mediaData2.mEos;
            // Marking this element as provider tells freeData that the texture id belongs to it
            // and must be deleted once downstream frees the frame.
            mediaData.mProvider = this;
            mediaData.mCount = 1;
            mediaData.mFormat = VE.formatAddType(1074790400, 1);
            mediaData.mDuration = mediaData2.mDuration;
            this.mDataConfig = null;
        }
        if (mediaData != null) {
            this.mOutPort.writeData(mediaData);
            Message message = new Message(4116);
            message.setSender(this);
            message.enableFlag(4);
            asyncCommand(message);
        }
        return 0;
    }

    /**
     * Called on status 3. It makes an EGL pbuffer context current for the GL calls that follow,
     * then derives sizes from the base port config, prepares depth buffers, and connects and
     * initializes the algorithm service. It also fills the fixed metadata, allocates one memory
     * group, resets the per-run state and creates the output port. EGL failure sets error 1087;
     * service or context failure returns -1 before any memory is allocated.
     */
    private int setup() {
        try {
            EGLHolder createEGLHolder = EGLHolder.createEGLHolder();
            this.mHolder = createEGLHolder;
            createEGLHolder.createPBufferSurface(0, 0);
            EGLHolder eGLHolder = this.mHolder;
            eGLHolder.makeCurrent(eGLHolder.getPBufferSurface());
        } catch (Exception e) {
            this.mErrorCode = 1087;
            this.mErrorMsg = LogHelper.concatException("create EGLHole fail:", e);
            return -1;
        }
        if (this.mYUVRender == null) {
            KVSet config = this.mBasePort.config();
            MediaFormat mediaFormat = (MediaFormat) config.get(23);
            // The color standard defaults to 1 when absent. Full range is used whenever
            // color-range is present and not 1.
            int integer = mediaFormat.containsKey("color-standard") ? mediaFormat.getInteger("color-standard") : 1;
            this.mYUVRender = new YUVRender(integer, (mediaFormat.containsKey("color-range") ? mediaFormat.getInteger("color-range") : 1) != 1, true);
        }
        KVSet config2 = this.mBasePort.config();
        this.mBaseWidth = ((Integer) config2.get(8)).intValue();
        this.mBaseHeight = ((Integer) config2.get(9)).intValue();
        KVSet config3 = this.mDepthPort.config();
        // Depth frames are half the base size in each dimension. For example, 1920x1080 gives
        // 960x540 and a depth payload of 518,400 + 24 = 518,424 bytes.
        this.mDepthWidth = this.mBaseWidth / 2;
        this.mDepthHeight = this.mBaseHeight / 2;
        this.mDepthDataSize = (this.mDepthWidth * this.mDepthHeight) + 24;
        int depthBufferSize = this.mDepthDataSize;
        // When this element is the depth port's buffer provider, it queues six direct buffers of
        // max-input-size, rounded by VE.align to a multiple of 1024, and sizes the depth shared
        // region to match.
        if (this.mDepthPort.bufferProvider() == 1) {
            depthBufferSize = VE.align(((MediaFormat) config3.get(23)).getInteger("max-input-size"), 1024);
            for (int i = 0; i < 6; i++) {
                ByteBuffer allocateDirect = ByteBuffer.allocateDirect(depthBufferSize);
                MediaData obtainMediaDataObject = this.mDepthPort.obtainMediaDataObject();
                allocateDirect.order(ByteOrder.nativeOrder());
                obtainMediaDataObject.mId = i;
                obtainMediaDataObject.mBuffer = allocateDirect;
                obtainMediaDataObject.mCapacity = depthBufferSize;
                obtainMediaDataObject.mOffset = allocateDirect.arrayOffset();
                this.mDepthPort.queueBuffer(obtainMediaDataObject);
            }
        }
        if (AlgoService.connect(VideoEditorConfig.getContext()) != 0) {
            Logger.e(this.mName, "connect algo service fail");
            return -1;
        }
        this.mVasConnected = true;
        AlgoRequestDispatcher createContext = AlgoService.createContext();
        this.mAlgoServiceContext = createContext;
        if (createContext == null) {
            Logger.e(this.mName, "create algo context fail");
            return -1;
        }
        AlgoService.initContext(createContext, false, null, null);
        this.mFocusParam = new int[85];
        this.mAlgoProcessParam = new ProcessParam();
        this.mAlgoMetaData = new CaptureResultComposition();
        // The initial facing and rotation come from the direction segment at time 0. Later changes
        // are applied per frame in onProcessData.
        MovieMetaDataStream.DirectionSegment directionSegment = (MovieMetaDataStream.DirectionSegment) this.mDirectionList.get(0L);
        byte cameraType = directionSegment.getCameraType();
        short rotateDegree = directionSegment.getRotateDegree();
        byte blur = this.mClipParam.getBlur();
        this.mEffectShape = this.mClipParam.getShape();
        this.mAlgoMetaData.putValue(1, "vivo.control.callFromUserApp");
        this.mAlgoMetaData.putValue(new String[]{"movieportrait"}, "vivo.control.algoType");
        this.mAlgoMetaData.putValue(2, "vivo.control.movie_portrait_type");
        this.mAlgoMetaData.putValue((int) blur, "vivo.control.neonBlur_level");
        this.mAlgoMetaData.putValue(this.mEffectShape, "vivo.control.portraitStyle");
        this.mAlgoMetaData.putValue((int) cameraType, "android.lens.facing");
        this.mAlgoMetaData.putValue((int) rotateDegree, "android.jpeg.orientation");
        this.mAlgoMetaData.putValue(this.mFocusParam, "vivo.feedback.mod_results");
        // NV12 size of the base frame, for example 1920 * 1080 * 3 / 2 = 3,110,400 bytes.
        // allocateMemory uses it, so it must be set before that call.
        this.mBaseBufferSize = (this.mBaseWidth * this.mBaseHeight * 3) / 2;
        this.mDepthBufferSize = depthBufferSize;
        this.mMemoryList = new LinkedList<>();
        allocateMemory(null, 0L);
        this.mRefreshType = 0;
        this.mConnected = false;
        this.mFocusX = -1;
        this.mFocusY = -1;
        this.mPeekDataId = 0;
        this.mNeedSyncInput = true;
        this.mInputEos = false;
        this.mDumpInput = false;
        this.mDumpOutput = false;
        this.mEffectFading = false;
        this.mTotalCopyTime = 0L;
        this.mTotalProcessTime = 0L;
        this.mTotalYuvRenderTime = 0L;
        // Starting the seek count at the number of input ports lets processing begin without
        // waiting for a seek.
        this.mSeekPortCount = this.mInPorts.size();
        // The output port copies the base port config with the output format overridden. It holds
        // at most two frames and notifies writers automatically. It is announced to observers with
        // message 4107.
        KVSet outConfig = new KVSet();
        outConfig.extend(this.mBasePort.config());
        outConfig.set(22, 1074790400);
        DataPort dataPort = new DataPort(outConfig, 0);
        this.mOutPort = dataPort;
        dataPort.setTimeUnit(0, 1000000L);
        this.mOutPort.setOwner(this);
        this.mOutPort.setMaxCatchCount(2);
        this.mOutPort.setAutoNotifyWriteable(true, true);
        this.mOutPorts.add(this.mOutPort);
        this.mOutPort.setStatus(4);
        this.mOutPort.enableLog(1, true);
        this.mOutPort.connect(0, this);
        this.mObserverPool.notify(this, 4107, new KVSet().set(5, this.mOutPort));
        return 0;
    }

    /**
     * Drops unmatched frames until the first usable base frame and the depth head lie within the
     * tolerance. mTimeOffset records their difference, and sync stays off until the next seek.
     * Locked base frames are skipped with their id set to -1, and whichever side is older is
     * released. It returns false when either queue runs out, so the next message retries. EOS also
     * returns true, leaving onProcessData to send it.
     */
    private boolean startSync() {
        int index = 0;
        while (true) {
            MediaData peekData = this.mBasePort.peekData(index);
            MediaData peekData2 = this.mDepthPort.peekData();
            if (peekData == null || peekData2 == null) {
                return false;
            }
            if (this.mDataConfig == null) {
                this.mDataConfig = peekData.mConfig;
            }
            if (peekData.mEos || peekData2.mEos) {
                break;
            } else if (peekData.mLocked) {
                peekData.mId = -1;
                index++;
            } else if (VE.inTimeRange(peekData2.mTimestamp, peekData.mTimestamp, this.mTimeRedundancy)) {
                this.mNeedSyncInput = false;
                this.mTimeOffset = peekData2.mTimestamp - peekData.mTimestamp;
                break;
            } else {
                LogUtils.logInfoLong(new StringBuilder("depth data invalid:").append(peekData2.mTimestamp).append(" vs "), peekData.mTimestamp, this.mName);
                if (peekData.mTimestamp < peekData2.mTimestamp) {
                    this.mBasePort.releaseData(peekData);
                } else {
                    DataPort dataPort = this.mDepthPort;
                    dataPort.releaseData(peekData2, dataPort.bufferProvider() == 1);
                }
            }
        }
        return true;
    }

    private void unlockInput() {
        this.mDepthPort.unlock();
        this.mBasePort.unlock();
    }

    /**
     * Key 4 attaches an input port, and each port is registered once. Stream index 0 makes it the
     * base port and loads the movie manager, the metadata lists, the clip segment and the
     * tolerance from it. Index 1 makes it the depth port. Any port is added to mInPorts and
     * connected, and its format bits are merged into mInFormat.
     */
    @Override
    public int changeKVSetContent(KVSet set, int key, Object obj) {
        if (key != 4) {
            return super.changeKVSetContent(set, key, obj);
        }
        DataPort dataPort = (DataPort) obj;
        KVSet config = dataPort.config();
        if (!this.mInPorts.contains(dataPort)) {
            KVSet streamSet = (KVSet) config.get(VE.paramIo(1, 6));
            int intValue = streamSet.get(83, 0).intValue();
            this.mInFormat = config.get(22, 0).intValue() | this.mInFormat;
            if (intValue == 0) {
                this.mBasePort = dataPort;
                this.mBaseFormat = ((Integer) config.get(22)).intValue();
                MovieManager movieManager = (MovieManager) streamSet.get(84);
                this.mMovieManager = movieManager;
                MovieMetaDataStream basicStream = movieManager.getBasicStream();
                this.mBasicMeta = basicStream;
                this.mDirectionList = basicStream.getDirectionList();
                this.mFrameNavigator = this.mBasicMeta.getFrameList().createCursor();
                MovieMetaDataStream.ClipSegment clipSegment = this.mMovieManager.getClipSegment();
                this.mClipParam = clipSegment;
                this.mEditList = clipSegment.getDataBlockList(1024003);
                this.mTimeRedundancy = this.mMovieManager.getRedundancy();
            } else if (intValue == 1) {
                this.mDepthPort = dataPort;
                this.mDepthFormat = ((Integer) config.get(22)).intValue();
            }
            this.mInPorts.add(dataPort);
            dataPort.setTimeUnit(1, 1000000L);
            dataPort.setAutoNotifyReadable(true, true);
            dataPort.connect(1, this);
        }
        return 0;
    }

    @Override
    public void freeData(DataPort dataPort, MediaData mediaData) {
        KVSet set = new KVSet();
        if (this.mRefreshType != 0) {
            set.set(12, -1L);
        } else {
            set.set(12, mediaData.mTimestamp);
        }
        if (mediaData.mProvider == this) {
            set.set(76, mediaData.mId);
            asyncCommand(4137, set);
            return;
        }
        asyncCommand(4137, set);
    }

    @Override
    public int onMessageReceived(Message message) {
        int what = message.what();
        // Messages 4115 and 4116 run one processing step; 4116 also ends any refresh. 4117
        // delivers an asynchronous algorithm result, 4137 releases a consumed frame, and 4149 and
        // 4110 reset the position. Anything else goes to the superclass.
        if (what != 4115 && what != 4116) {
            if (what == 4117) {
                KVSet peekContent = message.peekContent();
                long longValue = ((Long) peekContent.get(0)).longValue();
                ImageBundleData imageBundleData = (ImageBundleData) peekContent.get(64);
                // Results are matched to memory groups in request order. Results older than
                // mValidDataId are released without being sent.
                MemoryGroup removeFirst = this.mMemoryList.removeFirst();
                if (longValue >= this.mValidDataId) {
                    removeFirst.mOutBuffer.rewind();
                    sendOutputData(removeFirst.mOutBuffer, null, removeFirst.mBaseData, removeFirst.mTimeStamp);
                }
                releaseMemory(removeFirst);
                return 0;
            } else if (what != 4137) {
                if (what != 4149 && what != 4110) {
                    return super.onMessageReceived(message);
                }
                // 4149 re-renders in place: it steps the metadata cursor back and flushes all
                // output. 4110 is a seek: it counts the port, forces a resync, flushes the output
                // and drops pending asynchronous results. Both restart reading at index 0 and post
                // 4116.
                this.mRefreshType = what == 4149 ? 1 : 2;
                if (what == 4149) {
                    this.mRefreshType = 1;
                    this.mFrameNavigator.previous();
                    this.mOutPort.flushAll();
                } else {
                    this.mRefreshType = 2;
                    // With two ports, the first 4110 sets the count to 1, which blocks processing,
                    // and the second sets it to 2, which allows it. Processing waits until every
                    // port has reported the seek.
                    if (this.mSeekPortCount == this.mInPorts.size()) {
                        this.mSeekPortCount = 1;
                    } else {
                        this.mSeekPortCount++;
                    }
                    this.mNeedSyncInput = true;
                    this.mInputEos = false;
                    this.mOutPort.flush();
                    this.mValidDataId = this.mRequestDataId;
                }
                this.mInputEos = false;
                this.mPeekDataId = 0;
                Message message2 = new Message(4116);
                message2.setSender(this);
                message2.enableFlag(4);
                asyncCommand(message2);
                return 0;
            } else {
                KVSet peekContent2 = message.peekContent();
                long longValue2 = ((Long) peekContent2.get(12, -1L)).longValue();
                int intValue = ((Integer) peekContent2.get(76, -1)).intValue();
                // Deletes the output texture this element created. Ids of -1 (frames not created
                // here) are skipped.
                if (intValue >= 0) {
                    GlUtil.removeTexutre(intValue);
                }
                int refreshType = this.mRefreshType;
                // Normal playback releases the head frame of both inputs. mPeekDataId moves back
                // by one because each queue has shrunk by one, so index 2 becomes 1. During a
                // refresh only the metadata cursor steps back.
                if (refreshType == 0 && longValue2 >= 0) {
                    this.mBasePort.releaseData(0);
                    DataPort dataPort = this.mDepthPort;
                    dataPort.releaseData(0, dataPort.bufferProvider() == 1);
                    int peekDataId = this.mPeekDataId;
                    if (peekDataId > 0) {
                        this.mPeekDataId = peekDataId - 1;
                    }
                } else if (refreshType == 1) {
                    this.mFrameNavigator.previous();
                }
                return 0;
            }
        }
        int what2 = message.what();
        if (what2 == 4116) {
            this.mRefreshType = 0;
        }
        // Processing needs both ports, every port's seek report and no EOS. It holds both input
        // locks around the whole step.
        if (this.mBasePort != null && this.mDepthPort != null && this.mSeekPortCount >= this.mInPorts.size() && !this.mInputEos) {
            lockInput();
            int onProcessData = onProcessData();
            unlockInput();
            return onProcessData;
        }
        return -7;
    }

    @Override
    public int onRelease() {
        Logger.i(this.mName, "onRelease");
        EGLHolder eGLHolder = this.mHolder;
        if (eGLHolder != null) {
            eGLHolder.release();
        }
        this.mHolder = null;
        YUVRender yUVRender = this.mYUVRender;
        if (yUVRender != null) {
            yUVRender.release();
        }
        this.mYUVRender = null;
        if (this.mAlgoServiceContext != null) {
            AlgoService.releaseContext(this.mAlgoServiceContext, false, null, null);
            this.mAlgoServiceContext = null;
        }
        if (this.mVasConnected) {
            AlgoService.disconnect();
            this.mVasConnected = false;
        }
        if (this.mMemoryList != null) {
            Iterator<MemoryGroup> it = this.mMemoryList.iterator();
            while (it.hasNext()) {
                releaseMemory(it.next());
            }
            this.mMemoryList.clear();
        }
        super.onRelease();
        return 0;
    }

    @Override
    public int onTransformStatus(int status, KVSet set) {
        if (status != 3) {
            if (status == 2) {
                printProcessTimeInfo();
                return 0;
            }
            return 0;
        }
        return setup();
    }

    @Override
    public boolean portReady(int direction) {
        return direction == 1 ? this.mOutPort != null : this.mInPorts.size() == 2;
    }

    @Override
    public void useData(DataPort dataPort, MediaData mediaData) {
    }
}
