/*
 * Draws a highlight around a circle or rounded rectangle using up to three stacked layers: a
 * filled linear gradient, a blurred inner stroke and an outer edge stroke clipped to the shape.
 * configureLights must run first, since it creates the paints and layers for one shape type.
 * updateSize, reached through onSizeChanged, then rebuilds the shared path, places and sizes each
 * layer, and installs the linear and sweep shaders on the paints. The sweep gradient's stop
 * positions come from the view's aspect ratio, and one of those stops also sets the direction of
 * the fill's linear gradient. setRadius, applyAlphas and setInnerAlpha adjust the corners and
 * opacity of layers that already exist.
 */
package com.vivo.systemlighteffect.meshgradient;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.SystemProperties;
import android.os.Trace;

import app.canvas.effect.BaseCanvasEffect;

import app.display.util.MiscUtils;

import app.render2.ArcScanParams;
import layer.CircleLightLayer;
import app.render2.LightEffectLayer;
import app.render2.Logger2;

import albeza.ScreenUtils;

import highlight.HighlightRenderNode;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.helper.CommonUtils2;
import app.network2.CallbackAdapter;

public class BorderHighLightEffect extends BaseCanvasEffect {
    /**
     * Stroke paint for the inner layer; stays null until configureLights runs with a nonzero
     * isUseInside.
     */
    public Paint innerPaint;
    public Paint gradientPaint;
    /**
     * Cached result of the reflective lookup in clipCanvasToPath; while it is null, the lookup
     * runs again on every clip.
     */
    public Method mClipG2PathMethod;
    /**
     * Set to true in the constructor and final, so onSizeChanged always passes the incoming width
     * and height on to updateSize.
     */
    public final boolean mIsSystemSizeChange;
    public final float mUnitScale = 1.0f;

    /**
     * Shape outline rebuilt by updateSize; the inner circle layer and the edge clip callback both
     * read this same instance.
     */
    public final Path mPath = new Path();
    public final RectF mBoundsRect = new RectF();
    /**
     * Two near-transparent greys for the fill's linear gradient, placed at the stops in positions.
     */
    public final int[] colors = {0x13f7f7f7, 0x0cf7f7f7};
    public final float[] positions = {0f, 1f};

    /**
     * Selects the geometry in updateSize: 1 is a circle, 2 is a rounded rectangle, and any other
     * value logs an error and leaves the path empty.
     */
    public int mShapeType = 1;
    public LightEffectLayer edgeLight;
    public LightEffectLayer innerLight;
    public LightEffectLayer gradientLight;
    public boolean isAttached = false;
    public float mStrokeWidth = 12.0f;
    /**
     * Centre of the edge sweep gradient: (0, 0) for the circle and the middle of the view for the
     * rectangle.
     */
    public float centerX;
    public float centerY;
    /**
     * Last size handed to updateSize; onSizeChanged would reuse it if mIsSystemSizeChange were
     * false.
     */
    public int mLastWidth;
    public int mLastHeight;
    public Paint edgePaint;
    /**
     * Passed to each HighlightRenderNode when it is created, so changing it after configureLights
     * only affects the later setStrength calls.
     */
    public boolean isBlurMode = false;
    public boolean trailEnabled = false;
    /** Whether the view and the stroke paints take the vibrancy effect, and its level. */
    public boolean vibrancyEnabled = false;
    public int vibrancyLevel = 0;
    public int mBlurRadius = 0;
    public float mGlowOffset = 0.0f;
    public float mGlowScale = 0.0f;
    /**
     * How far the rectangle's inner layer extends above the top edge; nonzero only for inner style
     * 3.
     */
    public int mInnerOffset;
    /**
     * Nine stops running from 0 to 1, one for each entry of mSweepGradientColors; SweepGradient
     * rejects arrays of different lengths.
     */
    public float[] mSweepGradientPositions = new float[9];
    /**
     * When true, updateSize keeps the current sweep positions instead of recomputing them from the
     * size.
     */
    public boolean mIsUpdateEdgePos = false;
    public int[] mSweepGradientColors = {
            0x1affffff,
            0x35ffffff,
            0x1affffff,
            0x0cffffff,
            0x2affffff,
            0x55ffffff,
            0x2affffff,
            0x0cffffff,
            0x1affffff
    };
    public float mRadiusRectX = 50;
    public float mRadiusRectY = 50;
    /**
     * Stroke widths and blur radii for inner styles 1 to 4, chosen by the isUseInside value given
     * to configureLights.
     */
    public final int mInnerLineWidthStyle1;
    public final int mInnerLineWidthStyle2;
    public final int mInnerLineWidthStyle3;
    public final int mInnerLineWidthStyle4;
    public final int mInnerLineBlurRadiusStyle1;
    public final int mInnerLineBlurRadiusStyle2;
    public final int mInnerLineBlurRadiusStyle3;
    public final int mInnerLineBlurRadiusStyle4;

    /**
     * Last isUseInside value; updateSize checks it to offset the inner layer for style 3.
     */
    public int mInnerType = 0;
    /** Set by LightEffectController.useMeshNode: draw through a mesh render node of the given type. */
    public boolean mUseMeshNode = false;
    public int mMeshNodeType = 0;


    /**
     * Converts every dp dimension to pixels once; stroke widths are twice the converted value, so
     * if dpToPx gives 3 for 1 dp, mStrokeWidth becomes 6.
     */
    public BorderHighLightEffect(Context context) {
        super(context);
        new Matrix();
        mIsSystemSizeChange = true;


        mStrokeWidth = ScreenUtils.dpToPx(context, 1f) * 2;
        mInnerLineWidthStyle1 = ScreenUtils.dpToPx(context, 1.5f) * 2;
        mInnerLineWidthStyle2 = ScreenUtils.dpToPx(context, 4f) * 2;
        mInnerLineWidthStyle3 = ScreenUtils.dpToPx(context, 1f) * 2;
        mInnerLineWidthStyle4 = ScreenUtils.dpToPx(context, 2.52f) * 2;

        mInnerLineBlurRadiusStyle1 = ScreenUtils.dpToPx(context, 8f);
        mInnerLineBlurRadiusStyle2 = ScreenUtils.dpToPx(context, 35f);
        mInnerLineBlurRadiusStyle3 = ScreenUtils.dpToPx(context, 3f);
        mInnerLineBlurRadiusStyle4 = ScreenUtils.dpToPx(context, 6.5f);
    }

    /**
     * Builds the fill, inner and edge layers in that order, each only when its flag is nonzero.
     * type 1 gives circle layers, type 2 gives ArcScanParams, and any other value gives
     * HighlightRenderNode. If all three flags are zero it logs and returns before clearing
     * anything, so the earlier layers stay.
     */
    public final void configureLights(int type, int isUseFan, int isUseInside, int isUseFill) {
        boolean clip = isUseFan != 0;
        boolean circle = isUseInside != 0;
        boolean isRect = isUseFill != 0;
        if (!clip && !circle && !isRect) {
            MiscUtils.logError("EdgeHighLightEffect", "setShapeType error: No configuration parameters are set !");
            return;
        }
        // Empties the base class's layer list first, so calling this again replaces the layers
        // instead of adding to them.
        ArrayList<Logger2> arrayList = layers;
        arrayList.clear();
        this.mShapeType = type;

        if (isRect) {
            MiscUtils.logDebug("EdgeHighLightEffect", "[initGradientLight]");
            gradientPaint = new Paint(1);
            gradientPaint.setStyle(Paint.Style.FILL);
            if (type == 1) {
                gradientLight = new CircleLightLayer(gradientPaint);
            } else if (type == 2) {
                ArcScanParams arcParams = new ArcScanParams(gradientPaint);
                gradientLight = arcParams;
                arcParams.roundCorner = true;
            } else {
                gradientLight = new HighlightRenderNode(gradientPaint, isBlurMode, mBlurRadius);
            }
            addLayer(gradientLight);
        }

        if (circle) {
            MiscUtils.logDebug("EdgeHighLightEffect", "[initInnerLight]");
            innerPaint = new Paint(1);
            innerPaint.setStyle(Paint.Style.STROKE);
            if (this.innerPaint != null) {
                // Any nonzero isUseInside other than 1 to 4 leaves the inner paint unstyled:
                // anti-aliased, with no blur filter and the default colour and width.
                if (isUseInside == 1) {
                    BlurMaskFilter blurMaskFilter =
                            new BlurMaskFilter(mInnerLineBlurRadiusStyle1, BlurMaskFilter.Blur.NORMAL);
                    this.innerPaint.setColor( 0x33ffffff);
                    this.innerPaint.setStrokeWidth(mInnerLineWidthStyle1);
                    this.innerPaint.setMaskFilter(blurMaskFilter);
                } else if (isUseInside == 2) {
                    BlurMaskFilter blurMaskFilter2 =
                            new BlurMaskFilter(mInnerLineBlurRadiusStyle2, BlurMaskFilter.Blur.NORMAL);
                    this.innerPaint.setMaskFilter(blurMaskFilter2);
                    this.innerPaint.setColor( 0x66ffffff);
                    this.innerPaint.setStrokeWidth(mInnerLineWidthStyle2);
                } else if (isUseInside == 3) {
                    BlurMaskFilter blurMaskFilter3 =
                            new BlurMaskFilter(mInnerLineBlurRadiusStyle3, BlurMaskFilter.Blur.NORMAL);
                    this.innerPaint.setMaskFilter(blurMaskFilter3);
                    this.innerPaint.setColor( 0xa3ffffff);
                    this.innerPaint.setStrokeWidth(mInnerLineWidthStyle3);
                } else if (isUseInside == 4) {
                    BlurMaskFilter blurMaskFilter4 =
                            new BlurMaskFilter(mInnerLineBlurRadiusStyle4, BlurMaskFilter.Blur.NORMAL);
                    this.innerPaint.setMaskFilter(blurMaskFilter4);
                    this.innerPaint.setColor( 0x33ffffff);
                    this.innerPaint.setStrokeWidth(mInnerLineWidthStyle4);
                }
            }
            // For the circle, the inner layer has to be a HighlightRenderNode, because updateSize
            // casts it to that type to hand it mPath.
            if (type == 1) {
                HighlightRenderNode highlightRenderNode =
                        new HighlightRenderNode(innerPaint, isBlurMode, mBlurRadius);
                innerLight = highlightRenderNode;
                if (isBlurMode) {
                    highlightRenderNode.setStrength(mGlowScale);
                }
            } else if (type == 2) {
                innerLight = new ArcScanParams(innerPaint);
            } else {
                HighlightRenderNode highlightRenderNode =
                        new HighlightRenderNode(innerPaint, isBlurMode, mBlurRadius);
                innerLight = highlightRenderNode;
                if (isBlurMode) {
                    highlightRenderNode.setStrength(mGlowScale);
                }
            }
            // The inner layer is put at the front of the list, ahead of the fill that was added
            // before it, and gets a clip callback bound to this effect.
            LightEffectLayer innerLight = this.innerLight;
            innerLight.clipCallback = new CallbackAdapter(this);
            arrayList.add(0, innerLight);
        }
        this.mInnerType = isUseInside;

        if (clip) {
            MiscUtils.logError("EdgeHighLightEffect", "[initEdgeLight]: " + type + mStrokeWidth);
            edgePaint = new Paint(1);
            edgePaint.setStyle(Paint.Style.STROKE);
            edgePaint.setStrokeWidth(mStrokeWidth);
            if (type == 1) {
                edgeLight = new CircleLightLayer(edgePaint);
            } else if (type == 2) {
                edgeLight = new ArcScanParams(edgePaint);
            } else {
                HighlightRenderNode highlightRenderNode =
                        new HighlightRenderNode(edgePaint, isBlurMode, mBlurRadius);
                edgeLight = highlightRenderNode;
                if (isBlurMode) {
                    highlightRenderNode.setStrength(mGlowScale);
                }
            }

            // The property is read once here and captured by the lambda, so changing it later has
            // no effect until configureLights runs again.
            boolean getBoolean = SystemProperties.getBoolean("persist.debug.BorderHighLightEffect.isG2", true);
            // The edge is clipped to the shape path, with G2 corners when the property allows.
            edgeLight.clipCallback = canvas -> {
                if (getBoolean) {
                    // mPath is read through the field when the layer draws, so the clip follows
                    // the path most recently built by updateSize.
                    clipCanvasToPath(this, canvas, mPath);
                } else {
                    canvas.clipPath(mPath);
                }
            };
            addLayer(edgeLight);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the size passed to the base class and to updateSize is substituted; oldw and oldh
        // pass through unchanged.
        int width =  mIsSystemSizeChange ? w : this.mLastWidth;
        int height =  mIsSystemSizeChange ? h : this.mLastHeight;
        super.onSizeChanged(width, height, oldw, oldh);
        MiscUtils.logDebug("EdgeHighLightEffect", "[onSizeChanged] w:" + w + ", h:" + h + ", oldw:" + oldw + ", oldh:" + oldh + ", mShapeType:" + mShapeType +
                " mIsSystemSizeChange: " +  mIsSystemSizeChange);
        updateSize(width, height);
    }

    /**
     * Records the size, optionally recomputes the sweep stops, then rebuilds mPath and positions
     * the layers for the current shape type. It ends by installing a fresh sweep shader on the
     * edge paint, and it keeps the trace section balanced on every path.
     */
    public final void updateSize(int width, int height) {
        Trace.beginSection("BorderHighLightEffect.onSizeChanged");
        this.mLastWidth = width;
        this.mLastHeight = height;
        int index = 0;
        int innerOffset = 0;
        float radius = Math.min(width, height) / 2.0f;
        MiscUtils.logDebug("EdgeHighLightEffect", "[sizeChange]  w:" + width + " h:" + height + "mPaddingLeft:0, mPaddingRight:0, mPaddingTop:0, mPaddingBottom:0" +
                ", radius:" + radius + " translationX:0.0 translationY:0.0 isUpdateEdgePos" + mIsUpdateEdgePos);
        if (!mIsUpdateEdgePos) {
            // Split the sweep into eight segments weighted by the corner angles.
            float halfWidth = width / 2.0f;
            float halfHeight = height / 2.0f;
            // Each angle is measured from the centre to a corner. For 200x100, atan is 26.57° and
            // atan2 is 63.43°. The eight angles always add up to 360°, so the stops become 0,
            // .0738, .25, .4262, .5, .5738, .75, .9262 and 1, landing on the corners and the side
            // midpoints.
            float atan = (float) Math.toDegrees(Math.atan(halfHeight / halfWidth));
            float atan2 = (float) Math.toDegrees(Math.atan(halfWidth / halfHeight));
            float[] angles = new float[]{atan, atan2, atan2, atan, atan, atan2, atan2, atan};
            float total = 0.0f;
            for (int i = 0; i < 8; i++) {
                total += angles[i];
            }
            float[] fractions = new float[8];
            for (int i = 0; i < 8; i++) {
                fractions[i] = angles[i] / total;
            }
            float[] sweepPositions = new float[9];
            sweepPositions[0] = 0.0f;
            float sum = 0.0f;
            // Fills indices 1 to 8 with the running sum; the last stop is then forced to exactly 1
            // so float rounding can't leave it short.
            while (true) {
                if (index >= 8) {
                    break;
                }
                sum += fractions[index];
                index++;
                sweepPositions[index] = sum;
            }
            sweepPositions[8] = 1.0f;
            this.mSweepGradientPositions = sweepPositions;
        }
        this.mBoundsRect.set(0.0f, 0.0f, width, height);
        this.mPath.reset();
        int shapeType = this.mShapeType;
        if (shapeType == 1) {
            // The circle path is centred at the origin, while the layers are placed at (radius,
            // radius); radius is half the shorter side, so 200x100 gives 50.
            this.mPath.addCircle(0.0f, 0.0f, radius, Path.Direction.CW);
            float circleX = 0.0f + radius;
            float circleY = 0.0f + radius;
            LightEffectLayer lightEffectLayer = this.edgeLight;
            if (lightEffectLayer != null) {
                ((CircleLightLayer) lightEffectLayer).setRadius(radius);
                this.edgeLight.setPosition(circleX, circleY);
            }
            LightEffectLayer lightEffectLayer2 = this.innerLight;
            if (lightEffectLayer2 != null) {
                ((HighlightRenderNode) lightEffectLayer2).setPath(this.mPath);
                this.innerLight.setPosition(circleX, circleY);
            }
            LightEffectLayer lightEffectLayer3 = this.gradientLight;
            if (lightEffectLayer3 != null) {
                ((CircleLightLayer) lightEffectLayer3).setRadius(radius);
                this.gradientLight.setPosition(circleX, circleY);
                // Stop 5 sets the gradient direction. In the 200x100 case it is .5738, giving
                // 206.6°, so the line runs from (5.3, 27.6) to the opposite point (94.7, 72.4).
                float percentage = 0.0f;
                float[] sweepPositions = this.mSweepGradientPositions;
                if (sweepPositions != null && sweepPositions.length > 5) {
                    percentage = sweepPositions[5];
                }
                float angle = percentage * 360.0f;
                double startRadians = (float) Math.toRadians(angle);
                float cos = (((float) Math.cos(startRadians)) * radius) + circleX;
                float sin = circleY + (radius * ((float) Math.sin(startRadians)));
                PointF pointF = new PointF(cos, sin);
                float endAngle = angle + 180.0f;
                // Wraps the opposite angle back into 0 to 360; the trigonometry would give the
                // same point either way.
                if (endAngle > 360.0f) {
                    endAngle -= 360.0f;
                }
                double endRadians = (float) Math.toRadians(endAngle);
                float cos2 = (radius * ((float) Math.cos(endRadians))) + circleX;
                float sin2 = circleY + (((float) Math.sin(endRadians)) * radius);
                MiscUtils.logDebug("EdgeHighLightEffect", "[createCircleLinearGradientShader] x:" + cos + " y:" + sin + ", x1:" + cos2 + ", y1:" + sin2 + " percentage: " + percentage + " centerX:" + circleX + " centerY:" + circleY);
                PointF pointF2 = new PointF(cos2, sin2);
                // When any coordinate is NaN, no new shader is built and the paint keeps whatever
                // shader it had before.
                if (!Float.isNaN(pointF.x) && !Float.isNaN(pointF.y) && !Float.isNaN(pointF2.x) && !Float.isNaN(pointF2.y)) {
                    LinearGradient linearGradient = new LinearGradient(pointF.x, pointF.y, pointF2.x, pointF2.y, this.colors, this.positions, Shader.TileMode.CLAMP);
                    Paint paint = this.gradientPaint;
                    if (paint != null) {
                        paint.setShader(linearGradient);
                    }
                }
            }
            this.centerX = 0.0f;
            this.centerY = 0.0f;
        } else if (shapeType == 2) {
            float origin = 0;
            this.mPath.addRoundRect(this.mBoundsRect, this.mRadiusRectX, this.mRadiusRectY, Path.Direction.CW);
            LightEffectLayer lightEffectLayer4 = this.edgeLight;
            if (lightEffectLayer4 != null) {
                lightEffectLayer4.setSize(width, height);
                this.edgeLight.setPosition(origin - 0.0f, origin - 0.0f);
            }
            if (this.innerLight != null) {
                // Only style 3 offsets the layer. A width of 6 gives round(4.5) = 5, so the layer
                // becomes 5 pixels taller and moves up by 5.
                if (this.mInnerType == 3) {
                    innerOffset = Math.round(mInnerLineWidthStyle3 * 0.75f);
                }
                this.mInnerOffset = innerOffset;
                this.innerLight.setSize(width, this.mInnerOffset + height);
                this.innerLight.setPosition(0 - 0.0f, (origin - this.mInnerOffset) - 0.0f);
            }
            if (this.gradientLight != null) {
                this.gradientLight.setSize(width, height);
                this.gradientLight.setPosition(origin - 0.0f, origin - 0.0f);
                float[] sweepPositions = this.mSweepGradientPositions;
                float percentage = sweepPositions == null ? 0.0f : sweepPositions.length > 5 ? sweepPositions[5] : 0.0f;
                float halfWidth = width / 2.0f;
                float halfHeight = height / 2.0f;
                float angle = percentage * 360.0f;
                double startRadians = (float) Math.toRadians(angle);
                float cos3 = (float) Math.cos(startRadians);
                float sin3 = (float) Math.sin(startRadians);
                // Distance from the centre along the ray to the rectangle's border, taking the
                // nearer of the vertical and horizontal sides; MAX_VALUE stands in when the ray
                // runs parallel to one pair of sides. At 206.6° on 200x100, both distances are
                // 111.8, so the start is the corner (0, 0) and the end is (200, 100).
                float abs = cos3 == 0.0f ? Float.MAX_VALUE : halfWidth / Math.abs(cos3);
                float abs2 = sin3 == 0.0f ? Float.MAX_VALUE : halfHeight / Math.abs(sin3);
                float min2 = Math.min(abs, abs2);
                float startX = (cos3 * min2) + halfWidth;
                float startY = halfHeight + (sin3 * min2);
                // Clamps only below zero, which removes small negative values left by rounding at
                // the left and top edges.
                PointF pointF3 = new PointF(Math.max(startX, 0.0f), Math.max(startY, 0.0f));
                float endAngle = angle + 180.0f;
                if (endAngle > 360.0f) {
                    endAngle -= 360.0f;
                }
                double endRadians = (float) Math.toRadians(endAngle);
                float cos4 = (float) Math.cos(endRadians);
                float sin4 = (float) Math.sin(endRadians);
                float abs3 = sin4 == 0.0f ? Float.MAX_VALUE : halfWidth / Math.abs(cos4);
                float abs4 = sin4 == 0.0f ? Float.MAX_VALUE : halfHeight / Math.abs(sin4);
                float min3 = Math.min(abs3, abs4);
                float endX = (cos4 * min3) + halfWidth;
                float endY = halfHeight + (min3 * sin4);
                PointF pointF4 = new PointF(Math.max(endX, 0.0f), Math.max(endY, 0.0f));
                MiscUtils.logDebug("EdgeHighLightEffect", "[createRectLinearGradientShader] x:" + startX + " y:" + startY + ", x1:" + endX + ", y1:" + endY + " percentage: " + percentage + " centerX:" + halfWidth + " centerY:" + halfHeight);
                if (!Float.isNaN(pointF3.x) && !Float.isNaN(pointF3.y) && !Float.isNaN(pointF4.x) && !Float.isNaN(pointF4.y)) {
                    LinearGradient linearGradient2 = new LinearGradient(pointF3.x, pointF3.y, pointF4.x, pointF4.y, this.colors, this.positions, Shader.TileMode.CLAMP);
                    Paint paint2 = this.gradientPaint;
                    if (paint2 != null) {
                        paint2.setShader(linearGradient2);
                    }
                }
            }
            // Pushes the current corner radii into every ArcScanParams layer on each resize.
            setRadius(this.mRadiusRectX, this.mRadiusRectY);
            this.centerX = width / 2.0f;
            this.centerY = height / 2.0f;
        } else {
            // The path stays empty, and the sweep shader below uses whatever centre was stored
            // last time.
            MiscUtils.logError("EdgeHighLightEffect", "mPath is null");
        }
        // Rebuilt on every resize because the centre and stops depend on the size.
        SweepGradient sweepGradient = new SweepGradient(this.centerX, this.centerY, this.mSweepGradientColors, this.mSweepGradientPositions);
        Paint paint3 = this.edgePaint;
        if (paint3 != null) {
            paint3.setShader(sweepGradient);
        }
        Trace.endSection();
    }

    /**
     * Stores the radii for the next path rebuild and copies them into every layer that is an
     * ArcScanParams. mPath itself only changes when updateSize runs again.
     */
    public final void setRadius(float radiusX, float radiusY) {
        this.mRadiusRectX = radiusX;
        this.mRadiusRectY = radiusY;
        LightEffectLayer lightEffectLayer = this.edgeLight;
        if (lightEffectLayer instanceof ArcScanParams) {
            ArcScanParams arcScanParams = (ArcScanParams) lightEffectLayer;
            arcScanParams.cornerRadiusX = radiusX;
            arcScanParams.cornerRadiusY = radiusY;
            arcScanParams.roundCorner = true;
        }
        LightEffectLayer lightEffectLayer2 = this.innerLight;
        if (lightEffectLayer2 instanceof ArcScanParams) {
            ArcScanParams arcScanParams2 = (ArcScanParams) lightEffectLayer2;
            arcScanParams2.cornerRadiusX = radiusX;
            arcScanParams2.cornerRadiusY = radiusY;
            arcScanParams2.roundCorner = true;
        }
        LightEffectLayer lightEffectLayer3 = this.gradientLight;
        if (lightEffectLayer3 instanceof ArcScanParams) {
            ArcScanParams arcScanParams3 = (ArcScanParams) lightEffectLayer3;
            arcScanParams3.cornerRadiusX = radiusX;
            arcScanParams3.cornerRadiusY = radiusY;
            arcScanParams3.roundCorner = true;
        }
    }

    /**
     * Takes alpha fractions. The edge paint is scaled to at most 153 while its render node gets
     * the full 255 scale, so edgeAlpha 0.5 gives 77 and 128. The inner paint is scaled to 255.
     */
    public final void applyAlphas(float innerAlpha, float edgeAlpha) {
        Paint paint = this.edgePaint;
        if (paint != null) {
            paint.setAlpha(Math.round(edgeAlpha * 153.0f));
            LightEffectLayer lightEffectLayer = this.edgeLight;
            if (lightEffectLayer instanceof HighlightRenderNode) {
                ((HighlightRenderNode) lightEffectLayer).setAlpha(Math.round(edgeAlpha * 255.0f));
            }
        }
        Paint paint2 = this.innerPaint;
        if (paint2 != null) {
            paint2.setAlpha(Math.round(innerAlpha * 255.0f));
        }
    }

    /**
     * Ignores values outside 0 to 255 and does nothing when no inner paint exists. In blur mode it
     * also reapplies mGlowScale to the inner and edge render nodes.
     */
    public final void setInnerAlpha(int alpha) {
        if (alpha > 255 || alpha < 0) {
            return;
        }
        Paint paint = this.innerPaint;
        if (paint != null) {
            paint.setAlpha(alpha);
            if (isBlurMode) {
                LightEffectLayer lightEffectLayer = this.innerLight;
                if (lightEffectLayer instanceof HighlightRenderNode) {
                    ((HighlightRenderNode) lightEffectLayer).setStrength(this.mGlowScale);
                }
            }
            if (isBlurMode) {
                LightEffectLayer lightEffectLayer2 = this.edgeLight;
                if (lightEffectLayer2 instanceof HighlightRenderNode) {
                    ((HighlightRenderNode) lightEffectLayer2).setStrength(this.mGlowScale);
                }
            }
        }
    }

    /**
     * Static, but it caches the reflective method on the given effect, looked up from the class of
     * the first canvas it sees. A null canvas or path skips clipping, and if the reflective call
     * throws, the error is logged and the canvas is left unclipped.
     */
    public static void clipCanvasToPath(BorderHighLightEffect effect, Canvas canvas, Path path) {
        if (canvas == null || path == null) {
            return;
        }
        // Use the canvas's clipG2Path when it has one, else a plain clipPath.
        if (effect.mClipG2PathMethod == null) {
            Class[] clsArr = {Path.class};
            effect.mClipG2PathMethod = CommonUtils2.findDeclaredMethod(canvas.getClass(), "clipG2Path", clsArr);
        }
        try {
            Method method = effect.mClipG2PathMethod;
            if (method != null) {
                method.invoke(canvas, path);
            } else {
                canvas.clipPath(path);
            }
        } catch (Exception e) {
            MiscUtils.logError("EdgeHighLightEffect", "error: " + e);
        }
    }

}
