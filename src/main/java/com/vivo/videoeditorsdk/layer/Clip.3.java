package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.vivo.imageprocess.videoprocess.AbsEffect;
import com.vivo.imageprocess.videoprocess.AeEffect;
import com.vivo.videoeditorsdk.base.DataBlock;
import com.vivo.videoeditorsdk.base.DataBlockList;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.business.bratavio.YuvMetaHeader;
import com.vivo.videoeditorsdk.business.bratavio.YuvMetaPacket;
import com.vivo.videoeditorsdk.business.bratavio.YuvMetaParser;
import com.vivo.videoeditorsdk.render.FrameBufferObjectUtils;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderRecorder;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.render.Widget;
import com.vivo.videoeditorsdk.render.Window;
import com.vivo.videoeditorsdk.render.YuvWaterMarkDrawer;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;
import com.vivo.videoeditorsdk.stream.movie.MovieMeta;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.videoeditor.GLObject;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Base for clips. It holds the duration and size, which stay -1 until set, plus render helpers,
 * effects, GL objects waiting for release and frame editors. Several private methods cast this to
 * MediaClip, so they only work on MediaClip instances.
 */
public abstract class Clip {

    static String TAG = "Clip";
    protected int nDurationMs = -1;
    protected int nWidth = -1;
    protected int nHeight = -1;

    FrameBufferObjectUtils mDrawShapeFBO;
    MovieManager mMovieManager;
    protected RenderRecorder mRenderRecorder;
    private AbsEffect mHeadEffect;
    private AbsEffect mTailEffect;
    List<GLObject> mGLReleaseQueue = new ArrayList<>();
    private String mLogCubeBytePath = null;
    boolean isExportMode = false;
    List<FrameEditor> mFrameEditorList = new Vector<>();
    List<Boolean> mFrameEditorEnalbleList = new Vector<>();

    /**
     * frameCount is static, so this resets it for all clips.
     */
    public static void resetFrameCount() {
        frameCount = 0;
    }

    FrameBufferObjectUtils mLogLutFBO = null;

    /**
     * Renders data through the log LUT into an FBO sized to the input, and returns new render data
     * that reads that FBO. The new data keeps the transform, crop, LUT, display area and
     * background settings. Null input is returned unchanged. The FBO is reused while the size
     * stays the same, so the next call overwrites the returned texture.
     */
    private RenderData buildLogLutRenderData(LayerRender layerRender, RenderData data) {
        long start = System.currentTimeMillis();
        Log.d(TAG, "buildLogLutRenderData() called with: layerRender = [" + layerRender + "], data = [" + data + "]");
        if (data != null) {
            // Release before dropping the reference, or the old-size buffer is never freed.
            if ((mLogLutFBO != null) && (mLogLutFBO.isSizeChanged(data.mTextureWdith, data.mTextureHeight))) {
                mLogLutFBO.release();
                mLogLutFBO = null;
            }
            if (mLogLutFBO == null) {
                mLogLutFBO = new FrameBufferObjectUtils(data.mTextureWdith, data.mTextureHeight);
            }
            // Push and pop must pair. Clearing removes the previous frame's content before
            // drawing.
            layerRender.pushFBOHandler(mLogLutFBO);
            mLogLutFBO.clearBuffer();
            layerRender.drawLogLut(data, mLogCubeBytePath);
            layerRender.popFBOHandler();

            RenderData renderData = RenderData.creatRenderData(mLogLutFBO.getColorTextureID(), data.mTextureWdith, data.mTextureHeight, TextureType.Bitmap);

            // Cloned so the two render data objects do not share one matrix.
            renderData.setTextureTransifoMatrix(data.mTextureTransformMatrix.clone());
            renderData.setCropMode(data.getCropMode());
            renderData.nLUTTextureId = data.nLUTTextureId;
            renderData.setLUTTextureMixLevel(data.getLUTTextureMixLevel());
            renderData.setExtraLUTTextureID(data.getExtraLUTTextureID());
            renderData.setDisplayArea(data.getDisplayArea());
            renderData.setBackgroundMode(data.getBackgroundMode());
            // Only the setting that matches the background mode is copied.
            if (data.getBackgroundMode() == 1) {
                renderData.setTextureBackgroundColor(nRGBColor);
            } else if (data.getBackgroundMode() == 2) {
                renderData.setBlurEffectLevel(data.getBlurEffectLevel());
            }

            data = renderData;

            Logger.i(TAG, "buildLogLutRenderData cost time " + (System.currentTimeMillis() - start));
        }
        return data;
    }

    protected int nRGBColor = 0;

    /**
     * Returns null instead of throwing when construction fails, so callers must check.
     */
    public static MediaClip createMediaClip(String videoPath, String audioPath) {
        MediaClip clip = null;
        try {
            clip = new MediaClip(videoPath, audioPath);
        } catch (Exception e) {
            Logger.e(TAG, "createMediaClip failed! videoPath " + videoPath + " audioPath " + audioPath);
            return null;
        }
        return clip;
    }

    static private int frameCount = 0;
    /**
     * Draws green circles at each object's centre and at a manual focus point, straight into
     * data's texture through an FBO bound to it. Skipped in export mode.
     */
    private void drawMovieObjectPositionOnFrame(LayerRender layerRender, RenderData data) {
        if (isExportMode) {
            return;
        }
                int drawW = data.mTextureWdith;
                int drawH = data.mTextureHeight;

                // For 90/270 rotation, width and height swap so positions fall in the rotated
                // frame.
                if (data.nRotateDegree == 90 || data.nRotateDegree == 270) {
                    drawW = data.mTextureHeight;
                    drawH = data.mTextureWdith;
                }
                // The FBO is created once. Later calls only rebind the current texture.
                if (mDrawShapeFBO == null) {
                    mDrawShapeFBO = new FrameBufferObjectUtils(drawW,
                            drawH, data.nTextureId);
                } else {
                    mDrawShapeFBO.setTexture(data.nTextureId);
                }

                DataBlockList positionList = ((MediaClip) this).getMovieManager().getObjectPositionList();

                if (positionList != null) {
                    for (int i = 0; i < positionList.size(); i++) {
                        MovieMeta.ObjectPosition position = (MovieMeta.ObjectPosition) positionList.getByIndex(i);
                        Rect rect = position.getObjectRect();
                        int x = (rect.left + rect.right) / 2;
                        int y = (rect.top + rect.bottom) / 2;

                        float left = VE.transCoordinate(drawW, x, 8);
                        float top = VE.transCoordinate(drawH, y, 9);

                        // Radius is half the smaller relative box side. On 1920x1080, a 384x108
                        // box gives 0.2 and 0.1, so r = 0.05.
                        float rR = (float) (rect.right - rect.left) / (float) (drawW);
                        float rT = (float) (rect.bottom - rect.top) / (float) (drawH);
                        float r = Math.min(rR, rT) / 2;
                        layerRender.pushFBOHandler(mDrawShapeFBO);
                        layerRender.drawCircle(drawW, drawH, r, left, -top, 0.0f, 0xFF00FF00, 1);
                        layerRender.popFBOHandler();
                    }
                }
                MovieMeta.EditSegment editSegment = ((MediaClip) this).getMovieManager().getEditSegment();
            if (editSegment != null && editSegment.getFocusObjectCode() == MovieMeta.NONE_OBJECT_CODE) {
                Point point = editSegment.getFocusPoint();
                float left = VE.transCoordinate(drawW, point.x, 8);
                float top = VE.transCoordinate(drawH, point.y, 9);
                // The focus circle has a fixed radius whatever the frame size.
                float r = 0.025f;
                layerRender.pushFBOHandler(mDrawShapeFBO);
                layerRender.drawCircle(drawW, drawH, r, left, -top, 0.0f, 0xFF00FF00, 1);
                layerRender.popFBOHandler();
            }
    }

    protected YuvMetaParser mYuvMetaParser;
    protected YuvWaterMarkDrawer mYuvWaterMarkRender;

    protected boolean mMovieBokehEnabled;
    protected boolean mShowMovieObjectWidget = true;

    /**
     * Fills the render's window with watermark widgets, object boxes and the focus marker, then
     * draws them over data. The window is cleared first so widgets from the previous frame do not
     * remain.
     */
    private void drawWindowWidget(LayerRender layerRender, RenderData data) {
        MediaClip mediaClip = (MediaClip)this;
        MovieManager movieManager = mediaClip.getMovieManager();
        Window window = layerRender.getWidgetWindow();
        window.clear();
        window.setRatio(mRenderRecorder.getFinalRatio());
        DataBlockList waterMarkList = movieManager.getWaterMarkList();
        int waterMarkSize = waterMarkList.size();
        if (waterMarkSize >= 1) {
            for (int i = 0; i < waterMarkSize; i++) {
                MovieMeta.WaterMark mark = (MovieMeta.WaterMark) waterMarkList.getByIndex(i);
                Bitmap bitmap = mark.getMarkData();
                if (bitmap == null) {
                    continue;
                }
                // The position is recomputed only when the stored time tag differs from the
                // current one. Otherwise the cached display point is reused. Object rects and the
                // focus rect below use the same caching.
                if (mark.getDisplayPointTimeTag() != mRenderRecorder.getTimeTag()) {
                    int canvasWidth = window.getCanvas().getWidth();
                    int canvasHeight = window.getCanvas().getHeight();
                    int markWidth = bitmap.getWidth();
                    int markHeight = bitmap.getHeight();

                    int pendingH = mark.getPendingType(0);
                    int pendingV = mark.getPendingType(1);

                    int posLeft = mark.getPendingPosition(pendingH);
                    // With more than one watermark, the vertical offset comes from
                    // getPendingVertical instead of the pending type.
                    int posTop = waterMarkSize > 1 ? mark.getPendingVertical() : mark.getPendingPosition(pendingV);


                    int videoWidth = mMovieManager.getMovieOutputSize().getWidth();
                    int videoHeight = mMovieManager.getMovieOutputSize().getHeight();
                    //直出旋转视频
                    int trueWidth = mediaClip.getRotate() != 90 && mediaClip.getRotate() != 270 ? videoWidth : videoHeight;
                    int trueHeight = mediaClip.getRotate() != 90 && mediaClip.getRotate() != 270 ? videoHeight : videoWidth;

                    // Scale maps output-size pixel offsets onto the texture. A 1080-wide texture
                    // with 2160-wide output gives 0.5, so a 40 px offset becomes 20.
                    mark.getWidget().mScaleX = data.mTextureWdith / (float) trueWidth;
                    mark.getWidget().mScaleY = data.mTextureHeight / (float) trueHeight;

                    float markLeft;
                    float markTop;
                    // Pending type 0 measures from the left edge, anything else from the right.
                    // Example: canvas 1080, posLeft 40, mark 200 wide, scale 0.5 gives 1080 - 240
                    // * 0.5 = 960.
                    if (pendingH == 0) {
                        markLeft = posLeft * mark.getWidget().mScaleX;
                    } else {
                        markLeft = canvasWidth - (posLeft + markWidth) * mark.getWidget().mScaleX;
                    }
                    // Pending type 2 measures from the top, anything else from the bottom.
                    if (pendingV == 2) {
                        markTop = posTop * mark.getWidget().mScaleY;
                    } else {
                        markTop = canvasHeight - (posTop + markHeight) * mark.getWidget().mScaleY;
                    }

                    PointF point = mark.getDisplayPoint();
                    if (point == null)
                        point = new PointF();
                    float x = VE.transCoordinate(canvasWidth, markLeft, 8);
                    float y = VE.transCoordinate(canvasHeight, markTop, 9);
                    point.set(x, y);
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "drawWindowWidget displayPoint:" + point + " canvas:" + canvasWidth + "x" + canvasHeight +
                                " mark:" + markWidth + "x" + markHeight + " pendingH:" + posLeft + " pendingV:" + posTop + " scale:" + mark.getWidget().mScaleX + "x" + mark.getWidget().mScaleY);
                    }

                    mark.setDisplayPoint(point, mRenderRecorder.getTimeTag());
                    mark.getWidget().setDisplayPoint(point);
                }
                window.addWidget(mark.getWidget());
            }
        }
        // Object boxes and the focus marker need movie portrait enabled, bokeh on, the widget
        // shown and no export.
        if (VideoEditorConfig.isEnableMoviePortrait()) {
            if (mMovieBokehEnabled && mShowMovieObjectWidget && !isExportMode) {
                MovieMeta.EditSegment editSegment = movieManager.getEditSegment();
                DataBlockList positionList = movieManager.getObjectPositionList();
                if (Logger.getIsDebug()) Logger.d(TAG, "drawWindowWidget editSegment:" + editSegment + " objectPositionList:" + positionList);

                if (positionList != null) {

                    float positions[] = null;
                    for (int i = 0; i < positionList.size(); i++) {
                        MovieMeta.ObjectPosition position = (MovieMeta.ObjectPosition) positionList.getByIndex(i);
                        boolean drawBox = true;
                        Widget widget = movieManager.getObjectWidget(position.getObjectCode());
                        if (widget == null) {
                            Logger.w(TAG, "drawWindowWidget not find widget, objectCode:" + position.getObjectCode());
                            continue;
                        }
                        //人像画面移除，不显示画小框
                        DataBlockList videoObjectList = mMovieManager.getBasicStream().getVideoObjectList();
                        // A camera-tracking object whose widget status bit 3 is off gets no box.
                        if (videoObjectList != null) {
                            DataBlock block = videoObjectList.get(position.getObjectCode());
                            if (block != null) {
                                MovieMeta.VideoObject videoObject = (MovieMeta.VideoObject) block;
                                if (videoObject.isCameraTrackingObject()) {
                                    if (VE.flagIsOff(widget.mStatus, 3)) {
                                        continue;
                                    }
                                }
                            }
                        }
                        RectF rectF = position.getDisplayRect();

                        if (position.getDisplayAreaTimeTag() != mRenderRecorder.getTimeTag()) {

                            Rect rect = position.getObjectRect();
                            if (rect != null) {
                                // A null rect, or one with all four coordinates negative, draws no
                                // box this frame. One non-negative coordinate is enough to pass.
                                if (rect.left >= 0 || rect.top >= 0 || rect.right >= 0 || rect.bottom >= 0) {
                                    // One array is reused for every object in this loop.
                                    if (positions == null) {
                                        positions = new float[4];
                                    }
                                    positions[0] = rect.left;
                                    positions[1] = rect.top;
                                    positions[2] = rect.right;
                                    positions[3] = rect.bottom;

                                    float[] surfacePositions = mRenderRecorder.transform(positions, true);

                                    float left;
                                    float right;
                                    float top;
                                    float bottom;
                                    // The transform may mirror an axis, so the corners are
                                    // reordered: left takes the smaller x and top the larger y.
                                    // This keeps top above bottom, which isInRange relies on.
                                    if (surfacePositions[0] > surfacePositions[2]) {
                                        left = surfacePositions[2];
                                        right = surfacePositions[0];
                                    } else {
                                        left = surfacePositions[0];
                                        right = surfacePositions[2];
                                    }

                                    if (surfacePositions[1] < surfacePositions[3]) {
                                        top = surfacePositions[3];
                                        bottom = surfacePositions[1];
                                    } else {
                                        top = surfacePositions[1];
                                        bottom = surfacePositions[3];
                                    }
                                    rectF = new RectF(left, top, right, bottom);
                                    position.setDisplayRect(rectF, mRenderRecorder.getTimeTag());
                                } else {
                                    drawBox = false;
                                }
                            } else {
                                drawBox = false;
                            }
                        }

                        if (drawBox) {
                            widget.mDisplayRect = rectF;
                            window.addWidget(widget);
                        }
                    }
                }
                // The focus marker is drawn only for a user-set focus that has no focus object.
                if (editSegment != null && editSegment.getFocusObjectCode() == MovieMeta.NONE_OBJECT_CODE && editSegment.isUser()) {
                    PointF point = editSegment.getDisplayPoint();
                    RectF focusRect = editSegment.getDisplayRect();
                    if (editSegment.getDisplayRectTimeTag() != mRenderRecorder.getTimeTag()) {
                        Point center = editSegment.getFocusPoint();
                        float[] positions = new float[2];
                        positions[0] = center.x;
                        positions[1] = center.y;
                        // For portrait version 3 the focus point is in clip pixels and is scaled
                        // to output size before transforming. With a 1920-wide clip and 960-wide
                        // output, x 800 becomes 400. nWidth and nHeight must already be set, since
                        // they start at -1.
                        if (mMovieManager.getMoviePortraitVersion() == 3) {
                            positions[0] *= (float)mMovieManager.getMovieOutputSize().getWidth() / nWidth;
                            positions[1] *= (float)mMovieManager.getMovieOutputSize().getHeight() / nHeight;
                        }

                        float[] surfacePositions = mRenderRecorder.transform(positions, true);

                        if (point == null) {
                            point = new PointF();
                            focusRect = new RectF();
                        }
                        Logger.d(TAG,"drawWindowWidget positions:" + Arrays.toString(positions) + " sp:" + Arrays.toString(surfacePositions));

                        point.set(surfacePositions[0], surfacePositions[1]);
                        // The focus rect has a fixed half-size of 0.1 in surface units around the
                        // point, with top at y + d.
                        float d = 0.1f;
                        float left = surfacePositions[0] - d;
                        float top = surfacePositions[1] + d;
                        float right = surfacePositions[0] + d;
                        float bottom = surfacePositions[1] - d;
                        focusRect.set(left, top, right, bottom);

                        editSegment.setDisplayPoint(point, mRenderRecorder.getTimeTag());
                        editSegment.setDisplayRect(focusRect, mRenderRecorder.getTimeTag());
                    }
                    Widget widget = movieManager.getObjectWidget(MovieMeta.NONE_OBJECT_CODE);
                    // Tracking edits take the box from tracking info and use type 4100. Without
                    // tracking info, the widget is still added with whatever type and rect it
                    // already had.
                    if (editSegment.isTackingEdit()) {
                        MovieMeta.TrackingInfo trackingInfo = movieManager.getTrackInfo();
                        if (trackingInfo != null) {
                            Rect trackingRect = trackingInfo.getObjectRect();
                            float[] trackingPositions = new float[4];
                            trackingPositions[0] = trackingRect.left;
                            trackingPositions[1] = trackingRect.top;
                            trackingPositions[2] = trackingRect.right;
                            trackingPositions[3] = trackingRect.bottom;

                            trackingPositions = mRenderRecorder.transform(trackingPositions, true);

                            float left;
                            float right;
                            float top;
                            float bottom;
                            if (trackingPositions[0] > trackingPositions[2]) {
                                left = trackingPositions[2];
                                right = trackingPositions[0];
                            } else {
                                left = trackingPositions[0];
                                right = trackingPositions[2];
                            }

                            if (trackingPositions[1] < trackingPositions[3]) {
                                top = trackingPositions[3];
                                bottom = trackingPositions[1];
                            } else {
                                top = trackingPositions[1];
                                bottom = trackingPositions[3];
                            }
                            widget.mDisplayRect = new RectF(left, top, right, bottom);
                            widget.mType = 4100;
                        } else {
                            Logger.w(TAG, "no tracking info");
                        }
                    } else {
                        widget.mType = 4099;
                        widget.mDisplayRect = null;
                        widget.mDisplayPoint = point;
                    }

                    window.addWidget(widget);
                }
            }
        }

        // Drawing happens only when at least one widget was added, and refreshDone follows it.
        if (window.widgetCount() > 0) {
            layerRender.drawWindow(data, window);
            window.refreshDone();
        }
    }

    private AeEffect mAnimEffect;

    /**
     * Builds an empty surface-sized render data with texture 0. The extend effect takes priority
     * over the head effect.
     */
    private RenderData getIndHeadRenderData(LayerRender layerRender, int time) {
        RenderData data = RenderData.creatRenderData(0, layerRender.getSurfaceWidth(), layerRender.getSurfaceHeight(), TextureType.Bitmap);
        if (isNeedExtendEffect(time, 0)) {
            data = buildExtendEffect(layerRender, data, time, nDurationMs);
        } else if (isNeedHeadEffect(time)) {
            data = buildAbsEffect(layerRender, data, time, 0, mHeadEffect, false);
        }
        return data;
    }

    // Rotates the point around the transform position and checks it against the rect (top above bottom).
    private boolean isInRange(float x, float y, RectF rect, TransformParameters parameters, float xScale) {
        float positionX = parameters.getPositionX();
        float positionY = parameters.getPositionY();
        double radians = Math.toRadians(parameters.rotationZ);
        double dx = (x - positionX) * xScale;
        double dy = y - positionY;
        float outX = ((float) (Math.cos(radians) * dx - Math.sin(radians) * dy) + positionX) * 0.999F;
        float outY = ((float) (Math.cos(radians) * dy + Math.sin(radians) * dx) + positionY) * 0.999F;
        boolean inRange = outX >= rect.left && outX <= rect.right && outY >= rect.bottom && outY <= rect.top;
        if (Logger.getIsDebug()) {
            Logger.v(TAG, "isInRange inx x iny:" + x + " x " + y + " outx x outy:" + outX + " x " + outY
                    + " isRange " + inRange + " rectF " + rect.toString());
        }
        return inRange;
    }

    /**
     * The end is shifted by how much the project outlasts the clip. Effect end 1000, project 5000,
     * clip 3000 gives end 3000. Both bounds are inclusive.
     */
    private boolean isNeedAnimEffect(int time, int projectDuration) {
        if (mAnimEffect == null)
            return false;
        int endTime = mAnimEffect.getEndTime() + projectDuration - nDurationMs;
        if (time >= mAnimEffect.getStartTime() && time <= endTime) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isNeedHeadEffect(int time) {
        if (mHeadEffect == null)
            return false;
        if (time >= mHeadEffect.getStartTime() && time <= mHeadEffect.getEndTime()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The start is shifted by the project's excess over the clip, never by a negative amount, and
     * the end is at least the project duration. Tail start 2500, clip 3000, project 5000 gives
     * start 4500.
     */
    private boolean isNeedTailEffect(int time, int projectDuration) {
        if (mTailEffect == null)
            return false;
        int endTime = Math.max(mTailEffect.getEndTime(), projectDuration);
        int startTime = mTailEffect.getStartTime() + Math.max(projectDuration - nDurationMs, 0);
        if (time >= startTime && time <= endTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws the packet's YUV patch over data's texture at the header's x/y, then returns the same
     * data. If the packet is missing or has the wrong size, this logs an error and leaves data
     * unchanged. mYuvMetaParser must be set.
     */
    private RenderData removeWaterMark(LayerRender layerRender, RenderData data) {
        YuvMetaPacket packet = mYuvMetaParser.readPacketByTime(data.getOriginTimeStamp());
        YuvMetaHeader metaHeader = mYuvMetaParser.getMetaHeader();
        if (packet != null) {
            // For a 100x40 header, the size check below expects 100 * 40 * 3 / 2 = 6000 bytes. Any
            // other length skips the draw.
            byte[] yuvBytes = packet.data;
            // the packet holds a YUV 4:2:0 frame of the header's size
            if (yuvBytes != null && yuvBytes.length == metaHeader.mW * metaHeader.mH * 3 / 2) {
                // The drawer is created once, with the format and color space of the first packet
                // that passes the check.
                if (mYuvWaterMarkRender == null) {
                    mYuvWaterMarkRender = new YuvWaterMarkDrawer();
                    mYuvWaterMarkRender.setFormat(metaHeader.mFormat, metaHeader.mColorSpace);
                }
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "removeWaterMark " + data.getOriginTimeStamp() + ",cropPts=" + packet.mTimeStamp + ",id="
                            + data.nTextureId + ",wh=" + data.mTextureWdith + "x" + data.mTextureHeight + ",type="
                            + data.eTextureType);
                }
                ByteBuffer buffer = ByteBuffer.wrap(packet.data);
                ((Buffer) buffer).clear();
                short markX = metaHeader.mX;
                short markY = metaHeader.mY;
                mYuvWaterMarkRender.drawYUVBytesToTexture(buffer, metaHeader.mW, metaHeader.mH, data,
                        new Rect(markX, markY, metaHeader.mW + markX, metaHeader.mH + markY),
                        MatrixUtils.MatrixIdentify);
                return data;
            }
        }
        Logger.e(TAG, "removeWaterMark " + data.getOriginTimeStamp() + ",YuvMetaPacket=" + packet);
        return data;
    }

    /**
     * Both lists grow together under one lock so index i matches in each. New editors start
     * enabled.
     */
    public void addFrameEditor(FrameEditor editor) {
        synchronized (mFrameEditorEnalbleList) {
            Logger.i(TAG, "addFrameEditor " + editor);
            mFrameEditorList.add(editor);
            mFrameEditorEnalbleList.add(Boolean.TRUE);
        }
    }

    /**
     * Duplicates are detected by identity, not equals(). Other users of the queue must lock the
     * same object.
     */
    public void addToGLReleaseQueue(GLObject object) {
        synchronized (mGLReleaseQueue) {
            for (int i = 0; i < mGLReleaseQueue.size(); i++) {
                if (mGLReleaseQueue.get(i) == object) {
                    return;
                }
            }
            mGLReleaseQueue.add(object);
        }
    }

}
