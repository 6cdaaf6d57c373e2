/*
 * Draws the on-screen focus widgets and advances their animations: paint dispatches a widget to
 * the object-border drawer for type 4100 (the same type value FocusPoint treats as focus on an
 * object) or to the ring drawer for type 4099. resetAnimation is called on a status change and
 * writes the animation action, duration, frame count and refresh delay into the widget. Each paint
 * call then draws one frame and decrements the count, chaining a scale-up into a scale-down.
 * setPaintArea must run before borders are drawn, because its converted bounds are what the border
 * is clamped to.
 */
package com.vivo.videoeditorsdk.stream.movie;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.render.Widget;
import com.vivo.videoeditorsdk.render.WidgetRender;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.NightModeUtil;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

/** @hide */
public class FocusWidgetPainter implements Widget.WidgetPainter {
    private static final String TAG = "movie-paint";

    /**
     * Paint-area bounds converted to canvas pixels by setPaintArea; they stay zero until it is
     * called.
     */
    private RectF mPaintArea;
    private float mAreaLeft;
    private float mAreaRight;
    private float mAreaTop;
    private float mAreaBottom;

    /**
     * Animation action values, combined and tested as flags of widget.mAnimationAction through
     * VE.flagMake and VE.flagIsOn.
     */
    private final static int ANIMATION_ACTION_NONE = 0;
    private final static int ANIMATION_ACTION_SCALE_UP = 1;
    private final static int ANIMATION_ACTION_SCALE_DOWN = 2;
    private final static int ANIMATION_ACTION_TRANS_COLOR = 3;
    private final static int ANIMATION_ACTION_KEEP_STATUS = 4;
    private final static int ANIMATION_ACTION_DRAW_BORDER = 5;

    /** @hide */
    public static final int mRefreshInterval = 30;

    /**
     * Durations in milliseconds, turned into frame counts by integer division by mRefreshInterval:
     * 250 / 30 gives 8 frames.
     */
    private final static  int SCALE_UP_DURATION = 250;
    private final static  int TRANS_COLOR_DURATION = 250;
    private final static  int SCALE_DONE_DURATION = 250;
    /**
     * Largest extra size an animation adds, as a fraction: 0.06 enlarges a ring or border by 6
     * percent.
     */
    private static final float mAnimationScaleSize = 0.06f;

    /**
     * Read once at class load, so VideoEditorConfig must already return a context when this class
     * is first used; all dp sizes below are multiplied by this density.
     */
    private static final Resources mResources = VideoEditorConfig.getContext().getResources();
    private static final float mDensity = mResources.getDisplayMetrics().density;
    private static final float mRingRadius = 25.f * mDensity;
    private static final float mRoundRectRadius = 10.f * mDensity;
    private static final float mInnerLineLength = 5.f * mDensity;
    private static final float mLineWidth = 1.8f * mDensity;
    private static final float mRingBorderFactor = (float) Math.sqrt(2) * 2;

    /**
     * The white border value equals the start of the white-to-yellow fade computed in
     * drawObjectBorderToCanvas and the yellow value equals its end.
     */
    private static final int mYellowRectBorder = 0xFFFFD200;
    private static final int mWhiteRingBorder = 0xFFFFFFFF;
    private static final int mGrayRingBorder = 0x80FFFFFF;
    private static final int mWhiteRectBorder = 0x80FFFFFF;

    /**
     * Sized from mTableDelta, which is a compile-time constant and so usable before its
     * declaration: 360 / 0.5 + 1 gives 721 entries, one per half degree including both 0 and 360.
     */
    private final double mSinTable[] = new double[(int) (360.f / mTableDelta) + 1];
    private final double mCosTable[] = new double[(int) (360.f / mTableDelta) + 1];
    PaintFlagsDrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);
    private static final float mTableDelta = 0.5f;
    private static final float mLineWidthDp = 2.f;
    private static final float mLineWidthPx = mLineWidthDp * mDensity + 0.5f;

    public FocusWidgetPainter() {
        int i = 0;
        // Adding 0.5 is exact in float, so the loop runs exactly 721 times and fills every slot
        // without overrunning.
        for (float angle = 0.f; angle <= 360.f; angle += mTableDelta) {
            double radians = Math.toRadians(angle);
            mSinTable[i] = Math.sin(radians);
            mCosTable[i] = Math.cos(radians);
            ++i;
        }
    }

    /** @hide */
    public int drawCircleToCanvas(WidgetRender render, Canvas canvas, Widget object) {
        // Multiplying by zero leaves the radius at the bare ring radius; the stroke is centred on
        // it.
        float radius = mRingRadius + mLineWidth * 0;     // outborder
        float strowWidth = mLineWidth;
        float translateX = VE.transPosition(canvas.getWidth(),
                object.mDisplayPoint.x, 8);
        float translateY = VE.transPosition(canvas.getHeight(),
                object.mDisplayPoint.y, 9);

        canvas.setDrawFilter(mDrawFilter);

        // Scale when animation.
        int count = object.mAnimationCount;
        if (count != 0) {
            // Shrinks the ring back to normal as the count falls: with duration 8, count 9 gives 1
            // + 8 * 0.06 / 8 = 1.06 times the radius and count 1 gives exactly 1.
            radius *= 1 + (float) (count - 1) * mAnimationScaleSize / object.mAnimationDuration;
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strowWidth);
        paint.setColor(mGrayRingBorder);
        float x1 = translateX - radius;
        float y1 = translateY - radius;
        float x2 = translateX + radius;
        float y2 = translateY + radius;
        // Android arcs start at three o'clock and run clockwise, so these two gray quarters cover
        // the bottom and top, and the two white ones below cover the left and right.
        canvas.drawArc(x1, y1, x2, y2, 45.f, 90.f, false, paint);
        canvas.drawArc(x1, y1, x2, y2, 225.f, 90.f, false, paint);

        paint.setColor(mWhiteRingBorder);
        canvas.drawArc(x1, y1, x2, y2, 135.f, 90.f, false, paint);
        canvas.drawArc(x1, y1, x2, y2, 315.f, 90.f, false, paint);

        // A round cap on a point of width 1.5 strokes draws a filled dot at the ring centre.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strowWidth * 1.5f);
        canvas.drawPoint(translateX, translateY, paint);
        return 0;
    }

    /** @hide */
    public int drawObjectBorderToCanvas(WidgetRender render, Canvas canvas, Widget object) {
        /*
         * Draw object border in canvas.
         * Step 1. Scale object border.
         * Step 2. Translate to canvas position.
         * Step 3. Clamp border into the paint area.
         * Step 4. Skip drawing if nothing of the border is left.
         * Step 5. Calculate radius of rounded corners.
         * Step 6. Set border color by object status.
         * Step 7. Draw border.
         * Step 8. Draw inner lines of border if object is focused.
         */

        // Step 1. Scale object border.
        float animScaleX = 0.f;
        float animScaleY = 0.f;
        float animRatio = 1.f;
        int count = object.mAnimationCount;
        if (count != 0) {
            // Rises from 0 to 1 as the count falls: with duration 8, count 9 gives 0 and count 1
            // gives 1. Scale-up grows with it; scale-down uses its complement, shrinking from 6
            // percent back to none.
            animRatio = 1.f - (float) (count - 1) / object.mAnimationDuration;
            float scaleRatio = 0.f;
            if (VE.flagIsOn(object.mAnimationAction, ANIMATION_ACTION_SCALE_UP)) {
                scaleRatio = mAnimationScaleSize * animRatio;
            } else if (VE.flagIsOn(object.mAnimationAction, ANIMATION_ACTION_SCALE_DOWN)) {
                scaleRatio = mAnimationScaleSize * (1.f - animRatio);
            }
            RectF verBorder = object.mDisplayRect;
            animScaleX = (verBorder.right - verBorder.left) * scaleRatio;
            // Uses top minus bottom, so the display rect is expected to have top above bottom in
            // value; adding this to top and subtracting it from bottom then grows the box
            // vertically. Example: a width of 0.4 at scale ratio 0.03 widens each side by 0.012.
            animScaleY = (verBorder.top - verBorder.bottom) * scaleRatio;
        }
        float displayLeft = object.mDisplayRect.left - animScaleX;
        float displayRight = object.mDisplayRect.right + animScaleX;
        float displayTop = object.mDisplayRect.top + animScaleY;
        float displayBottom = object.mDisplayRect.bottom - animScaleY;

        // Step 2. Translate to canvas position.
        float canvasLeft = VE.transPosition(canvas.getWidth(), displayLeft, 8);
        float canvasRight = VE.transPosition(canvas.getWidth(), displayRight, 8);
        float canvasTop = VE.transPosition(canvas.getHeight(), displayTop, 9);
        float canvasBottom = VE.transPosition(canvas.getHeight(), displayBottom, 9);

        // Step 3. Clamp border into the paint area.
        float halfLineWidth = mLineWidth / 2.f;
        // Each edge is pushed out by half the stroke and then clamped inside the paint area inset
        // by half the stroke, so the whole stroke stays within the area; in canvas space top must
        // end up below bottom.
        float left = VE.clamp(canvasLeft - halfLineWidth,
                mAreaLeft + halfLineWidth, mAreaRight - halfLineWidth);
        float right = VE.clamp(canvasRight + halfLineWidth,
                mAreaLeft + halfLineWidth, mAreaRight - halfLineWidth);
        float top = VE.clamp(canvasTop - halfLineWidth,
                mAreaTop + halfLineWidth, mAreaBottom - halfLineWidth);
        float bottom = VE.clamp(canvasBottom + halfLineWidth,
                mAreaTop + halfLineWidth, mAreaBottom - halfLineWidth);

        // Step 4. Skip drawing if nothing of the border is left.
        if (right <= left || top >= bottom) {
            // A border clamped to zero width or height is not drawn and -7 is returned; paint
            // ignores this value.
            return -7;
        }

        float halfWidth = (right - left) / 2.f;
        float halfHeight = (bottom - top) / 2.f;
        float midX = (left + right) / 2.f;
        float midY = (top + bottom) / 2.f;

        // Step 5. Calculate radius of rounded corners.
        float roundRectRadius = Math.min(mRoundRectRadius,
                Math.min(halfWidth, halfHeight) * 0.5f);
        float minLineLength = 0.5f * roundRectRadius;
        float borderPathFactor = roundRectRadius * 2.f;
        // Edge length left beyond the minimum line and the corner: 50 - 22.5 = 27.5 across and 30
        // - 22.5 = 7.5 down in the example, so at full ratio each corner line reaches the edge's
        // midpoint.
        float remainBorderWidth = halfWidth - (minLineLength + roundRectRadius);
        float remainBorderHeight = halfHeight - (minLineLength + roundRectRadius);

        // Step 6. Set border color by object status.
        int color = mWhiteRectBorder;
        // Change color of object border when transforms.
        if (VE.flagIsOn(object.mStatus, 3)) {
            // Status flag 3 selects yellow; with the colour-transition action the channels are
            // interpolated by animRatio instead.
            color = mYellowRectBorder;
            if (VE.flagIsOn(object.mAnimationAction, ANIMATION_ACTION_TRANS_COLOR)) {
                // Fade from the white border to the yellow border.
                color = 0;
                // Alpha 128 to 255, red fixed at 255, green 255 to 210, blue 255 to 0: ratio 0
                // yields 0x80FFFFFF and ratio 1 yields 0xFFFFD200. The addition binds before the
                // shift and the mask.
                color |= ((int) (127 * animRatio) + 128 << 24) & ~0xffffff;  // alpha
                color |= ((int) (0 * animRatio) + 255 << 16) & 0xff0000;     // red color
                color |= ((int) (-45 * animRatio) + 255 << 8) & 0xff00;      // green color
                color |= (int) (-255 * animRatio) + 255 & 0xff;              // blue color
            }
        }
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "mId " + object.mId + " mStatus "
                    + object.mStatus + " mAnimationAction " + object.mAnimationAction
                    + " color " + Integer.toHexString(color));
        }

        // Step 8. If object is focused, also need to draw inner lines.
        boolean drawInnerLines = VE.flagIsOn(object.mStatus, 4)
                && VE.flagIsOff(object.mAnimationAction, ANIMATION_ACTION_SCALE_UP);

        // Step 7. Draw border.
        float lineRatio = 1.f;
        // Focused borders grow from corner brackets to a full frame while scaling up and stay full
        // otherwise. Unfocused borders shrink from full to brackets when both the draw-border and
        // scale-up actions are set, and otherwise show only brackets.
        if (VE.flagIsOn(object.mStatus, 4)) {
            if (VE.flagIsOn(object.mAnimationAction,  ANIMATION_ACTION_SCALE_UP)) {
                lineRatio = animRatio;
            }
        } else {
            if (VE.flagIsOn(object.mAnimationAction,  ANIMATION_ACTION_DRAW_BORDER)
                    && VE.flagIsOn(object.mAnimationAction, ANIMATION_ACTION_SCALE_UP)) {
                lineRatio = 1 - animRatio;
            } else {
                lineRatio = 0;
            }
        }
        // At ratio 1 in the example, 27.5 + 7.5 = 35, so a line starts at right - 15 - 35, which
        // is the midpoint and meets the line from the opposite corner; at ratio 0 only 7.5 pixel
        // stubs remain.
        float lineALength = remainBorderWidth * lineRatio + minLineLength;
        float lineBLength = remainBorderHeight * lineRatio + minLineLength;

            Paint paint = new Paint();
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mLineWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            Path path = new Path();
            // Four open subpaths, one per corner, each made of a straight run, a quarter arc and a
            // second run; arcTo with forceMoveTo false joins the arc to the preceding run.
            path.moveTo(right - roundRectRadius - lineALength,
                    top);
            path.lineTo(right - roundRectRadius, top);
            path.arcTo(right - borderPathFactor, top, right, top + borderPathFactor,
                    270, 90, false);
            path.lineTo(right, top + roundRectRadius + lineBLength);

            path.moveTo(right, bottom - roundRectRadius - lineBLength);
            path.lineTo(right, bottom - roundRectRadius);
            path.arcTo(right - borderPathFactor, bottom - borderPathFactor,
                    right, bottom, 0, 90, false);
            path.lineTo(right - roundRectRadius - lineALength, bottom);

            path.moveTo(left + roundRectRadius + lineALength, bottom);
            path.lineTo(left + roundRectRadius, bottom);
            path.arcTo(left, bottom - borderPathFactor,
                    left + borderPathFactor, bottom, 90, 90, false);
            path.lineTo(left, bottom - roundRectRadius - lineBLength);

            path.moveTo(left, top + roundRectRadius + lineBLength);
            path.lineTo(left, top + roundRectRadius);
            path.arcTo(left, top, left + borderPathFactor, top + borderPathFactor, 180, 90, false);
            path.lineTo(left + roundRectRadius + lineALength, top);
            canvas.drawPath(path, paint);

        // Step 8. If object is focused, also need to draw inner lines.
        if (drawInnerLines) {
            paint.setColor(mYellowRectBorder);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Tick marks at each edge midpoint pointing inward, at most 0.6 of the corner radius.
            // They are skipped during scale-up and grow with animRatio during scale-down.
            float innerLineLength = Math.min(mInnerLineLength, roundRectRadius * 0.6f);
            if (animRatio != 1.f) {
                innerLineLength *= animRatio;
            }
            canvas.drawLine(left, midY, left + innerLineLength, midY, paint);
            canvas.drawLine(right - innerLineLength, midY, right, midY, paint);
            canvas.drawLine(midX, top, midX, top + innerLineLength, paint);
            canvas.drawLine(midX, bottom - innerLineLength, midX, bottom, paint);
        }
        return 0;
    }

    /** @hide */
    @Override
    public int resetAnimation(Widget widget, int statusNew) {
        // widget.mStatus is read as the old status and compared with statusNew, so it must still
        // hold the previous value; this method never writes it. The do-while(false) lets each case
        // end with break.
        int status = widget.mStatus;
        do {
            if (widget.mId >= 0) {
                if (VE.flagIsOff(status, 3)
                        && VE.flagIsOn(statusNew, 3)) {
                    // Entering status flag 3 starts a scale-up with colour fade: duration 8, count
                    // 9, so nine painted frames before paint chains into scale-down.
                    widget.mAnimationAction =
                            VE.flagMake(ANIMATION_ACTION_SCALE_UP) | VE.flagMake(ANIMATION_ACTION_TRANS_COLOR);
                    widget.mAnimationDuration = SCALE_UP_DURATION / mRefreshInterval;
                    widget.mAnimationCount = widget.mAnimationDuration + 1;
                    widget.mNextRefreshDelay = mRefreshInterval;
                    break;
                }

                // Object quite transform, reset ring.
                if (VE.flagIsOn(status, 3)
                        && VE.flagIsOff(statusNew, 3)) {
                    // Leaving flag 3 leaves one plain frame; paint then drops the count to zero
                    // without chaining.
                    widget.mAnimationAction = VE.flagMake(ANIMATION_ACTION_NONE);
                    widget.mAnimationCount = 1;
                    break;
                }

                // Focus status changed, animate the border.
                if ((VE.flagIsOff(status, 4)
                        && VE.flagIsOn(statusNew, 4))
                        || (VE.flagIsOn(status, 4)
                        && VE.flagIsOff(statusNew, 4))) {
                    // Any toggle of flag 4 animates the border lines in or out over the same 9
                    // frames; changes to other bits return with the widget's animation fields
                    // unchanged.
                    widget.mAnimationAction = VE.flagMake(ANIMATION_ACTION_SCALE_UP)
                            | VE.flagMake(ANIMATION_ACTION_DRAW_BORDER);
                    widget.mAnimationDuration = SCALE_UP_DURATION / mRefreshInterval;
                    widget.mAnimationCount = widget.mAnimationDuration + 1;
                    widget.mNextRefreshDelay = mRefreshInterval;
                    break;
                }

                // Other status changes keep the current animation.
                break;
            }

            // Done animation, back to origin size.
            if (VE.flagIsOn(statusNew, 3)) {
                // Widgets with a negative id take this path: a 17-frame scale-down if flag 3 is
                // set, otherwise a single plain frame.
                widget.mAnimationAction = VE.flagMake(ANIMATION_ACTION_SCALE_DOWN);
                widget.mAnimationDuration = 16;
                widget.mAnimationCount = widget.mAnimationDuration + 1;
                widget.mNextRefreshDelay = mRefreshInterval;
                break;
            }

            // None animation, just draw border.
            widget.mAnimationAction = VE.flagMake(ANIMATION_ACTION_NONE);
            widget.mAnimationCount = 1;
            widget.mNextRefreshDelay = mRefreshInterval;
        } while (false);

        // Log result.
        {
            // Logged on every call, independent of Logger's debug switch.
            LogUtils.logInfoBuilder(new StringBuilder()
                    .append("object:").append(MovieMetaDataStream.getObjectName(widget.mId))
                    .append(" from:").append(Integer.toHexString(status))
                    .append(" to:").append(Integer.toHexString(statusNew))
                    .append(" stage:"), widget.mAnimationAction, TAG);
        }
        return 0;
    }

    /** @hide */
    @Override
    public int paint(WidgetRender render, Canvas canvas, Widget widget) {
        // Disable night mode.
        NightModeUtil.disableNightMode(canvas);
        // A keep-status action ends once the clock passes widget.mTimeTag; until then paint never
        // decrements the count.
        do {
            if (VE.flagIsOn(widget.mAnimationAction, ANIMATION_ACTION_KEEP_STATUS)
                    && System.currentTimeMillis() >= widget.mTimeTag) {
                widget.mAnimationAction = VE.flagMake(ANIMATION_ACTION_NONE);
                widget.mNextRefreshDelay = mRefreshInterval;
            }

            // Types other than 4100 and 4099 draw nothing but still advance the count below.
            if (widget.mType == 4100) {
                drawObjectBorderToCanvas(render, canvas, widget);
                break;
            }

            if (widget.mType == 4099) {
                drawCircleToCanvas(render, canvas, widget);
                break;
            }
        } while (false);

        {
            // The count is decremented after drawing, so the first frame is drawn at count
            // duration + 1, where animRatio is 0.
            if (widget.mAnimationCount > 0) {
                if (VE.flagIsOff(widget.mAnimationAction, ANIMATION_ACTION_KEEP_STATUS)) {
                    --widget.mAnimationCount;
                }
                if (widget.mAnimationCount == 0) {
                    // A finished scale-up chains into a 10-frame scale-down that drops the colour
                    // fade and draw-border actions; after a focus toggle this gives 19 frames,
                    // about 570 ms at 30 ms each.
                    if (VE.flagIsOn(widget.mAnimationAction, ANIMATION_ACTION_SCALE_UP)) {
                        widget.mAnimationAction = VE.flagMake(ANIMATION_ACTION_SCALE_DOWN);
                        widget.mAnimationDuration = 9;
                        widget.mAnimationCount = widget.mAnimationDuration + 1;
                        widget.mNextRefreshDelay = mRefreshInterval;
                    } else if (VE.flagIsOn(widget.mAnimationAction, ANIMATION_ACTION_SCALE_DOWN)) {
                        widget.mAnimationAction = VE.flagMake(ANIMATION_ACTION_NONE);
                        widget.mNextRefreshDelay = mRefreshInterval;
                    }
                }
            }
        }

        return 0;
    }

    /** @hide */
    @Override
    public void setPaintArea(RectF area, int width, int height) {
        // Keeps the passed rect and converts its edges with the same transPosition arguments used
        // for widget positions, so clamping compares values in one pixel space.
        mPaintArea = area;
        mAreaLeft = VE.transPosition(width, mPaintArea.left, 8);
        mAreaRight = VE.transPosition(width, mPaintArea.right, 8);
        mAreaTop = VE.transPosition(height, mPaintArea.top, 9);
        mAreaBottom = VE.transPosition(height, mPaintArea.bottom, 9);
    }
}
