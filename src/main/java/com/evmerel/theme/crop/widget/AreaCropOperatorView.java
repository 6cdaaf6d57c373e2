/*
 * Draws a movable, resizable crop frame over its single child view and lets the user drag the
 * frame's corners, edges or interior. The frame stays inside maxCropRect and, when aspectRatio is
 * not -1, keeps that width-to-height ratio. The frame lives in cropRect, in view coordinates, and
 * leaves the class either as a pixel Rect relative to maxCropRect or as a SavedState of fractions
 * of maxCropRect, which setSavedState maps back into a frame. After each gesture or ratio change,
 * animateToCropRect zooms and shifts the whole view through its own scale and translation so the
 * frame fills most of the space; touch areas and stroke widths are divided by that scale so they
 * stay constant on screen. maxCropRect must be non-empty before frames can be computed, and
 * onFinishInflate must have set contentView before the scale and translation helpers run.
 */
package com.evmerel.theme.crop.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.DataGather.UiUpdateTask;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.activity.AnimationUpdateListener;
import com.evmerel.theme.crop.R;
import com.evmerel.theme.crop.VideoCropCallback;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import wallpaper2.MiscHelpers;

/**
 * 区域裁切View
 */
public class AreaCropOperatorView extends FrameLayout {
    private static final String TAG = "AreaCropOperatorView";

    public static final int STATE_NONE = 0;

    /**
     * Crop frame as fractions of maxCropRect's width and height, each edge measured from
     * maxCropRect's left or top, so a full frame is 0, 0, 1, 1 whatever the display size.
     */
    public static class SavedState implements Parcelable {
        public float fractionLeft;
        public float fractionTop;
        public float fractionRight;
        public float fractionBottom;

        /**
         * Floats are written left, top, right, bottom; whatever reads the parcel has to take them
         * back in that same order.
         */
        public void writeToParcel(Parcel out, int flags) {
            out.writeFloat(fractionLeft);
            out.writeFloat(fractionTop);
            out.writeFloat(fractionRight);
            out.writeFloat(fractionBottom);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public SavedState(float fractionLeft, float fractionTop,
                          float fractionRight, float fractionBottom) {
            this.fractionLeft = fractionLeft;
            this.fractionTop = fractionTop;
            this.fractionRight = fractionRight;
            this.fractionBottom = fractionBottom;
        }

        public SavedState() {
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * -1 marks a free aspect ratio as well as no touched handle and no touch mode.
     */
    private final static int DEFAULT_VALUE = -1; // 默认值

    public final float cropLineStrokeWidth; // 裁切框线宽
    public final int lineStrokeColor; // 裁切框线颜色
    public int contentBkColor; // 背景颜色

    /**
     * Smallest width and height a handle drag may leave, in cropRect units; each call of the
     * four-argument setMaxCropRect divides it again.
     */
    public float minCropSize; // 默认最小裁切宽度

    /**
     * Length of each corner arm in screen pixels, and also the side of the square hit box at each
     * corner.
     */
    public final int cornerLength; // 裁切角端的长度
    /**
     * Length of the tick drawn at the middle of each edge, in screen pixels before it is divided
     * by the scale.
     */
    public final int cornerInset; // 裁切边中间标记的长度
    public final float cornerStrokeWidth; // 裁切角端的宽度

    /**
     * Current frame in unscaled view coordinates; every touch handler edits it in place.
     */
    public RectF cropRect = new RectF(); // 裁切区域
    /**
     * Bounds of the shown content in view coordinates; the frame is kept inside it, and while it
     * is empty (right or bottom zero) nothing is computed or drawn.
     */
    public final RectF maxCropRect = new RectF(); // 裁切最大显示区域

    /**
     * Both are reused on every draw so that onDrawForeground does not allocate them.
     */
    public final RectF layerRect = new RectF(); // 遮罩图层区域
    public final RectF outerRect = new RectF(); // 裁切最大可能显示存在的区域

    /**
     * Width divided by height of the frame, or -1 for a free frame.
     */
    public double aspectRatio = DEFAULT_VALUE; // 比例设置

    public Paint borderPaint, cornerPaint, coverPaint, maskPaint;
    public PorterDuffXfermode clearXfermode;

    public final int rectColor; // 裁切框内背景颜色
    public final Path cropPath = new Path();

    /**
     * Set on ACTION_DOWN to 1 when a handle was hit or 2 when the touch landed inside the frame.
     */
    public int touchMode = DEFAULT_VALUE; // default, changing crop rect, moving crop rect
    /**
     * Handle code from hitTestHandle: 1 left top, 2 right top, 3 left bottom, 4 right bottom, -1
     * none.
     */
    public int touchedHandle = DEFAULT_VALUE; // default, left top, right top, left bottom, right bottom

    /**
     * Frame size at the start of a move, restored when the frame is pushed against an edge of
     * maxCropRect.
     */
    public float savedWidth = 0; // 触摸时裁切区域宽度
    public float savedHeight = 0; // 触摸时裁切区域高度

    /**
     * Raw screen coordinates of the previous event, so deltas are not distorted by the view's own
     * scale and translation.
     */
    public float lastTouchX;
    public float lastTouchY;

    public CropWidgetMarker userInActionListener;

    /**
     * Held here when setSavedState runs before maxCropRect is known.
     */
    public SavedState pendingState;

    public boolean cropEnabled = true; // 是否可以裁切

    public View contentView;
    public Bitmap cover;

    /**
     * A single task slot that onLayout runs after every layout pass.
     */
    public Runnable afterLayoutTask;

    public AreaCropOperatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lineStrokeColor = getResources().getColor(R.color.video_crop_line_stroke_color);
        contentBkColor = getResources().getColor(R.color.video_crop_content_bg);
        cropLineStrokeWidth = getResources().getDimension(R.dimen.margin_1);

        // Both constructors load the same resources; minCropSize starts at 200 frame units before
        // setMaxCropRect rescales it.
        minCropSize = 200.0f;
        cornerLength = getResources().getDimensionPixelOffset(R.dimen.margin_30);
        cornerInset = getResources().getDimensionPixelOffset(R.dimen.margin_40);
        cornerStrokeWidth = getResources().getDimension(R.dimen.margin_4);

        rectColor = getResources().getColor(R.color.video_crop_rect_color);

        // Runs last because the paints read the color and stroke fields set above.
        initPaints(context);
    }

    public AreaCropOperatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineStrokeColor = getResources().getColor(R.color.video_crop_line_stroke_color);
        contentBkColor = getResources().getColor(R.color.video_crop_content_bg);
        cropLineStrokeWidth = getResources().getDimension(R.dimen.margin_1);

        minCropSize = 200.0f;
        cornerLength = getResources().getDimensionPixelOffset(R.dimen.margin_30);
        cornerInset = getResources().getDimensionPixelOffset(R.dimen.margin_40);
        cornerStrokeWidth = getResources().getDimension(R.dimen.margin_4);

        rectColor = getResources().getColor(R.color.video_crop_rect_color);

        // Same ordering reason as in the three-argument constructor.
        initPaints(context);
    }

    /**
     * 获取裁切框区域
     * @return 裁切区域
     */
    public Rect getCropRect() {
        // Shifts the frame so that maxCropRect's top-left becomes the origin, then truncates to
        // int; with maxCropRect.left 100 and cropRect.left 150.7, the result's left is 50.
        Rect myCropRect = new Rect();
        myCropRect.set((int) (cropRect.left - maxCropRect.left), (int) (cropRect.top - maxCropRect.top),
                (int) (cropRect.right - maxCropRect.left), (int) (cropRect.bottom - maxCropRect.top));
        return myCropRect;
    }

    /**
     * 获取保存的裁切后的百分比区域
     * @return 裁切区域百分比
     */
    public SavedState getSavedState() {
        // Returns null while maxCropRect or the frame is empty, because no reusable object is
        // passed in.
        return getSavedState(null);
    }

    /**
     * 设置当前裁切的宽高比
     * @param aspectRatio 宽高比
     */
    public void setAspectRatio(double aspectRatio) {
        // The change is animated.
        setAspectRatio(aspectRatio, true);
    }

    /**
     * 设置最大的裁切范围并作相应的缩放，默认的最小裁切为200
     * @param displayWidth 展示的宽高
     * @param displayHeight
     * @param actualWidth 真实图片的宽高
     * @param actualHeight
     */
    public void setMaxCropRect(int displayWidth, int displayHeight, int actualWidth, int actualHeight) {
        // Converts the minimum size from actual pixels to display units: actual 1920x1080 shown at
        // 960x540 gives a factor of 1080 / 540 = 2, so 200 becomes 100. Calling this again divides
        // the already reduced value.
        this.minCropSize /= Math.min(actualWidth, actualHeight) * 1.0f / Math.min(displayWidth, displayHeight);
        setMaxCropRect(displayWidth, displayHeight);
    }

    public void setSavedState(SavedState state) {
        setSavedState(state, true);
    }

    public void disableExtremeAspectRatio() {
    }

    /**
     * Reads the live cropRect.
     */
    public SavedState getSavedState(SavedState input) {
        return getSavedState(cropRect, input);
    }

    public void setAspectRatio(double aspectRatio, boolean animated) {
        // Accepts -1 or any value that is not negative; an equal value is ignored, so no redundant
        // rebuild or animation starts.
        if (Double.compare(aspectRatio, DEFAULT_VALUE) == 0 || 
                !(aspectRatio < 0)) {
            if (this.aspectRatio != aspectRatio) {
                this.aspectRatio = aspectRatio;
                // updateCropRect recenters the largest frame with the new ratio before
                // animateToCropRect computes its zoom from it.
                updateCropRect();
                invalidate();
                if (animated) {
                    animateToCropRect();
                }
            }
        } else {
            ThemeLog.w(TAG, "setAspectRatio invalid argument:aspectRatio=" + aspectRatio);
        }
    }

    public void setSavedState(SavedState state, boolean animated) {
        if (null == state) {
            ThemeLog.w(TAG, "setSavedState state is null.");
            return;
        }

        RectF mMaxCropRect = maxCropRect;
        // Without a known maxCropRect the fractions cannot be mapped, so the state is kept in
        // pendingState and cropRect is left untouched.
        if (isEmptyRect(mMaxCropRect)) {
            this.pendingState = state;
            return;
        }

        if (cropRect == null) {
            cropRect = new RectF();
        }
        // Every edge is measured from maxCropRect's left or top: with maxCropRect left 100 and
        // width 800, fractionRight 0.75 puts the right edge at 700.
        cropRect.left = mMaxCropRect.left + mMaxCropRect.width() * state.fractionLeft;
        cropRect.top = mMaxCropRect.top + mMaxCropRect.height() * state.fractionTop;
        cropRect.right = mMaxCropRect.left + mMaxCropRect.width() * state.fractionRight;
        cropRect.bottom = mMaxCropRect.top + mMaxCropRect.height() * state.fractionBottom;
        // When CommonUtils2 reports isFold and the ratio is fixed, the ratio is replaced by the
        // restored frame's own width-to-height, so later drags keep the restored shape.
        if(CommonUtils2.getInstance().isFold() && aspectRatio != DEFAULT_VALUE){
            aspectRatio = cropRect.width()/cropRect.height();
        }
        if (animated) {
            animateToCropRect();
        } else {
            // Without animation the zoom target is applied at once.
            float scale = calculateScale();
            ThemeLog.d(TAG, "scale=" + scale);
            setScaleX(scale);
            setScaleY(scale);
            setTranslationX(calculateTranslationX(scale));
            setTranslationY(calculateTranslationY(scale));
        }
        invalidate();
    }

    public Rect getCropRect(SavedState savedState) {
        // A null state gives a null Rect.
        if (null == savedState) {
            return null;
        }

        Rect myCropRect = new Rect();
        // Each edge is the fraction times maxCropRect's size, rounded to nearest: fractionLeft
        // 0.25 with a width of 1000 gives 250. The result is relative to maxCropRect's origin,
        // like getCropRect().
        myCropRect.left = (int) (savedState.fractionLeft * maxCropRect.width() + 0.5f);
        myCropRect.top = (int) (savedState.fractionTop * maxCropRect.height() + 0.5f);
        myCropRect.right = (int) (savedState.fractionRight * maxCropRect.width() + 0.5f);
        myCropRect.bottom = (int) (savedState.fractionBottom * maxCropRect.height() + 0.5f);
        return myCropRect;
    }

    public SavedState getSavedState(RectF cropRect, SavedState input) {
        RectF mMaxCropRect = maxCropRect;
        // Returns the caller's object unchanged, possibly null, when either rect is empty, so
        // callers must handle that case.
        if (isEmptyRect(mMaxCropRect) || isEmptyRect(cropRect)) {
            return input;
        }

        // Example: maxCropRect left 100 with width 800 and cropRect.left 300 give fractionLeft
        // 0.25.
        float fractionLeft = (cropRect.left - mMaxCropRect.left) / mMaxCropRect.width();
        float fractionTop = (cropRect.top - mMaxCropRect.top) / mMaxCropRect.height();
        float fractionRight = (cropRect.right - mMaxCropRect.left) / mMaxCropRect.width();
        float fractionBottom = (cropRect.bottom - mMaxCropRect.top) / mMaxCropRect.height();

        // A passed object is filled in place; otherwise a new one is made.
        if (input == null) {
            input = new SavedState(fractionLeft, fractionTop, fractionRight, fractionBottom);
        } else {
            input.fractionLeft = fractionLeft;
            input.fractionTop = fractionTop;
            input.fractionRight = fractionRight;
            input.fractionBottom = fractionBottom;
        }
        return input;
    }

    public void setMaxCropRect(int width, int height) {
        // The work is posted as a UiUpdateTask rather than done inline; while cropping is disabled
        // the call only logs.
        if (cropEnabled) {
            post(new UiUpdateTask(this, width, height, 5));
        } else {
            ThemeLog.w(TAG, "setMaxCropRect mCropEnable is false.");
        }
    }

    public void setAspectRatio(double aspectRatio, boolean animated, boolean alwaysNotifyRectChanged) {
        // Unlike the two-argument overload, only -1 or values above zero pass.
        // alwaysNotifyRectChanged forces the frame to be rebuilt and animated even when the ratio
        // is unchanged.
        if (Double.compare(aspectRatio, DEFAULT_VALUE) == 0 || 
                Double.compare(aspectRatio, 0) > 0) {
            if (this.aspectRatio != aspectRatio || alwaysNotifyRectChanged) {
                this.aspectRatio = aspectRatio;
                updateCropRect();
                invalidate();
                if (animated) {
                    animateToCropRect();
                }
            }
        } else {
            ThemeLog.w(TAG, "setAspectRatio invalid argument:aspectRatio=" + aspectRatio);
        }
    }

    public static boolean isTouchInside(final MotionEvent event, final RectF mRect) {
        float x = event.getX();
        float y = event.getY();
        // The comparisons are strict, so a point exactly on an edge counts as outside.
        return mRect.left < x && x < mRect.right && mRect.top < y && y < mRect.bottom;
    }

    public static boolean isEmptyRect(final RectF rect) {
        // Only right and bottom are checked, and a null rect also counts as empty.
        return (null == rect || rect.right == 0 || rect.bottom == 0);
    }

    public final void animateToCropRect() {
        // The target comes from the current cropRect; a NaN from a zero-sized frame aborts, so no
        // animator starts with it.
        float scale = calculateScale();
        float translateX = calculateTranslationX(scale);
        float translateY = calculateTranslationY(scale);

        if (Float.isNaN(scale) || Float.isNaN(translateX) || Float.isNaN(translateY)) {
            return;
        }

        // All four view properties animate together over 300 ms; only the scaleX animator carries
        // the update listener.
        AnimatorSet set = new AnimatorSet();

        ValueAnimator scaleXAnimator = ObjectAnimator
                .ofFloat(this, "scaleX", scale);
        ValueAnimator scaleYAnimator = ObjectAnimator
                .ofFloat(this, "scaleY", scale);
        ObjectAnimator transXAnimator = ObjectAnimator
                .ofFloat(this, "translationX", translateX);
        ObjectAnimator transYAnimator = ObjectAnimator
                .ofFloat(this, "translationY", translateY);
        scaleXAnimator.addUpdateListener(new AnimationUpdateListener(1, this));

        set.setDuration(300);
        set.playTogether(scaleXAnimator, scaleYAnimator, transXAnimator, transYAnimator);
        set.start();
    }

    public final float calculateScale() {
        // While sizes are unknown the current scale is returned, so the view keeps its zoom.
        if (isEmptyRect(maxCropRect) || isEmptyRect(cropRect) ||
                getWidth() == 0 || getHeight() == 0) {
            ThemeLog.d(TAG, "calculateScale:mMaxCropRect or mCurrCropRect is empty.");
            return getScaleX();
        }

        // The child's layout params are cast to MarginLayoutParams, so the child must use them,
        // and onFinishInflate must already have set contentView.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        float widthRate = (getWidth() - layoutParams.leftMargin - layoutParams.rightMargin) / cropRect.width();
        float heightRate = (getHeight() - layoutParams.topMargin - layoutParams.bottomMargin) / cropRect.height();
        // The smaller fit ratio wins and 10% is left as margin: a 1080x1920 view with no margins
        // and a 540x540 frame gives min(2, 3.56) * 0.9 = 1.8.
        float rate = Math.min(widthRate, heightRate) * 0.9f;
        n_2.s("calculateScale: ", rate, TAG);
        return rate;
    }

    public final float calculateTranslationX(float scale) {
        // Shift that moves the frame's center onto the content's center, in screen pixels after
        // scaling.
        float centerX = maxCropRect.centerX() - cropRect.centerX();
        centerX = (float) (centerX * scale);

        float mWidth = 0;
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            mWidth = ((MarginLayoutParams) layoutParams).leftMargin;
        }

        // If the scaled content plus its left margin fits inside the view, no horizontal shift is
        // applied.
        mWidth = (maxCropRect.width() + mWidth) * scale;
        if (Float.compare(mWidth, getWidth()) <= 0) {
            return 0;
        }

        // The shift is clamped to half the overflow. Content width 1000, margin 40 and scale 1.5
        // give 1560; in a 1080 view half the overflow is 240, so a wanted shift of 450 becomes
        // 240.
        int halfDiffStageRatio = (int) (((mWidth - getWidth()) * 1.0f) / 2.0f + 0.5f);
        if ((centerX > 0 && centerX > halfDiffStageRatio)) {
            centerX = halfDiffStageRatio;
        } else if ((centerX < 0 && centerX < -1 * halfDiffStageRatio)) {
            centerX = halfDiffStageRatio * -1;
        }
        return centerX;
    }

    public void clearCover() {
        // With no cover set there is nothing to redraw.
        if (cover == null) {
            return;
        }

        cover = null;
        // invalidate may only be called on the UI thread, so other threads use postInvalidate.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public final float calculateTranslationY(float scale) {
        // Mirrors calculateTranslationX on the vertical axis, using the top margin and the view
        // height.
        float centerY = maxCropRect.centerY() - cropRect.centerY();
        centerY = (float) (centerY * scale);

        float mHeight = 0;
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            mHeight = ((MarginLayoutParams) layoutParams).topMargin;
        }

        mHeight = (maxCropRect.height() + mHeight) * scale;
        if (Float.compare(mHeight, getHeight()) <= 0) {
            return 0;
        }

        int halfDiffStageRatio = (int) (((mHeight - getHeight()) * 1.0f) / 2.0f + 0.5f);
        if ((centerY > 0 && centerY > halfDiffStageRatio)) {
            centerY = halfDiffStageRatio;
        } else if ((centerY < 0 && centerY < -1 * halfDiffStageRatio)) {
            centerY = halfDiffStageRatio * -1;
        }
        return centerY;
    }

    // 根据触摸的区域来设置是否支持拖动
    public final int hitTestHandle(final MotionEvent event) {
        // Touch sizes are divided by the view's scale so the hit areas keep the same on-screen
        // size while the view is zoomed.
        float scale = getScaleX();
        float touchOffset = cornerStrokeWidth / scale / 2.0f;
        float minRatio = cornerLength / scale;
        // The frame is widened by half the corner stroke so that touches on the drawn stroke
        // count.
        float left = cropRect.left - touchOffset; //whole view relative
        float top = cropRect.top - touchOffset; //whole view relative
        float right = cropRect.right + touchOffset; //whole view relative
        float bottom = cropRect.bottom + touchOffset; //whole view relative

        RectF rectF = new RectF();
        // Corner squares of side cornerLength / scale are tested first, in the order left top,
        // right top, left bottom, right bottom, and each returns its handle code.
        rectF.set((int) (left + 0.5f), (int) (top + 0.5f), (int) (left + minRatio + 0.5f), (int) (top + minRatio + 0.5f));
        if (isTouchInside(event, rectF)) {
            return 1;
        }

        rectF.set((int) (right - minRatio + 0.5f), (int) (top + 0.5f), (int) (right + 0.5f), (int) (top + minRatio + 0.5f));
        if (isTouchInside(event, rectF)) {
            return 2;
        }

        rectF.set((int) (left + 0.5f), (int) (bottom - minRatio + 0.5f), (int) (left + minRatio + 0.5f), (int) (bottom + 0.5f));
        if (isTouchInside(event, rectF)) {
            return 3;
        }

        rectF.set((int) (right - minRatio + 0.5f), (int) (bottom - minRatio + 0.5f), (int) (right + 0.5f), (int) (bottom + 0.5f));
        if (isTouchInside(event, rectF)) {
            return 4;
        }

        // Edge bands reach half a corner length on each side of the line. Each half of an edge
        // maps to its nearer corner, so dragging an edge resizes the frame through that corner.
        float offsetX = minRatio / 2;
        float offsetY = minRatio / 2;
        rectF.set(cropRect.left - offsetX, cropRect.top - offsetY, cropRect.left + offsetX, (cropRect.bottom + cropRect.top) / 2);
        if (isTouchInside(event, rectF)) {
            return 1;
        }

        rectF.set(cropRect.left - offsetX, (cropRect.top + cropRect.bottom) / 2, cropRect.left + offsetX, cropRect.bottom + offsetY);
        if (isTouchInside(event, rectF)) {
            return 3;
        }

        rectF.set(cropRect.left - offsetX, cropRect.top - offsetY, (cropRect.right + cropRect.left) / 2, cropRect.top + offsetY);
        if (isTouchInside(event, rectF)) {
            return 1;
        }

        rectF.set((cropRect.left + cropRect.right) / 2, cropRect.top - offsetY, cropRect.right + offsetX, cropRect.top + offsetY);
        if (isTouchInside(event, rectF)) {
            return 2;
        }

        rectF.set(cropRect.right - offsetX, cropRect.top - offsetY, cropRect.right + offsetX, (cropRect.bottom + cropRect.top) / 2);
        if (isTouchInside(event, rectF)) {
            return 2;
        }

        rectF.set(cropRect.right - offsetX, (cropRect.top + cropRect.bottom) / 2, cropRect.right + offsetX, cropRect.bottom + offsetY);
        if (isTouchInside(event, rectF)) {
            return 4;
        }

        rectF.set(cropRect.left - offsetX, cropRect.bottom - offsetY, (cropRect.right + cropRect.left) / 2, cropRect.bottom + offsetY);
        if (isTouchInside(event, rectF)) {
            return 3;
        }

        rectF.set((cropRect.left + cropRect.right) / 2, cropRect.bottom - offsetY, cropRect.right + offsetX, cropRect.bottom + offsetY);
        if (isTouchInside(event, rectF)) {
            return 4;
        }
        // No handle lies under the touch.
        return DEFAULT_VALUE;
    }

    public final void initPaints(final Context context) {
        // Clears FrameLayout's will-not-draw flag so this view's own drawing, including
        // onDrawForeground, runs.
        this.setWillNotDraw(false);
        this.mContext = context;
        // Thin stroke for the frame's outline.
        borderPaint = new Paint();
        borderPaint.setColor(lineStrokeColor);
        borderPaint.setStrokeWidth(cropLineStrokeWidth);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);

        // Thicker stroke for the corner arms and edge ticks; both stroke widths are rescaled on
        // every draw.
        cornerPaint = new Paint();
        cornerPaint.setColor(lineStrokeColor);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(cornerStrokeWidth);
        cornerPaint.setAntiAlias(true);

        coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coverPaint.setStyle(Paint.Style.FILL);

        // Used inside a saved layer: it first fills the dim background, then, with CLEAR, punches
        // out the frame.
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    public boolean getCropEnable() {
        return cropEnabled;
    }

    public SavedState getDefaultSavedState(double aspectRatio) {
        // With -1 the whole maxCropRect is the frame; otherwise the frame is the largest centered
        // rect with that ratio.
        RectF myRect = maxCropRect;
        float targetWidth, targetHeight;
        if (aspectRatio != -1) {
            myRect = new RectF();
            float width = maxCropRect.width(), height = maxCropRect.height();
            // A ratio wider than maxCropRect fills the width, otherwise the height. For 1000x500
            // with ratio 1 this gives 500x500, inset 250 on the left and right, so the fractions
            // are 0.25, 0, 0.75, 1.
            if (aspectRatio > ((width * 1.0) / height)) {
                targetHeight = (float) (width * 1.0f / aspectRatio);
                targetWidth = width;
            } else {
                targetWidth = (float) (height * 1.0f * aspectRatio);
                targetHeight = height;
            }
            ThemeLog.d(TAG, "getDefaultSavedState targetWidth=" + targetWidth + ",targetHeight=" + targetHeight + ",aspectRatio=" + aspectRatio);
            myRect.set(maxCropRect.left + (width / 2.0f - targetWidth / 2.0f),
                    maxCropRect.top + (height / 2.0f - targetHeight / 2.0f),
                    maxCropRect.right - (width / 2.0f - targetWidth / 2.0f),
                    maxCropRect.bottom - (height / 2.0f - targetHeight / 2.0f));
        }
        // Returns null while maxCropRect is empty.
        return getSavedState(myRect, null);
    }

    public Rect getMaxCropRect() {
        // Each edge is truncated to int and kept in view coordinates, unlike the relative Rect
        // from getCropRect().
        Rect rect = new Rect((int) maxCropRect.left, (int) maxCropRect.top,
                (int) maxCropRect.right, (int) maxCropRect.bottom);
        return rect;
    }

    public final void updateCropRect() {
        RectF mMaxCropRect = maxCropRect;

        // cropRect stays as it is until maxCropRect is known.
        if (!isEmptyRect(mMaxCropRect)) {
            if (aspectRatio == -1) {
                cropRect.set(mMaxCropRect.left, mMaxCropRect.top, mMaxCropRect.right, mMaxCropRect.bottom);
            } else {
                float width = mMaxCropRect.width(), height = mMaxCropRect.height();
                float targetWidth, targetHeight;
                // Same centering as getDefaultSavedState, except that the derived height is
                // rounded to whole units.
                if (aspectRatio > ((width * 1.0) / height)) {
                    targetHeight = (int) ((width * 1.0 / aspectRatio) + 0.5);
                    targetWidth = width;
                } else {
                    targetWidth = (int) MiscHelpers.scaleAndOffset(height * 1.0f, 1.0f, aspectRatio, 0.5);
                    targetHeight = height;
                }
                // Equal insets on opposite sides keep the frame centered in maxCropRect.
                cropRect.set(mMaxCropRect.left + (width / 2.0f - targetWidth / 2.0f),
                        mMaxCropRect.top + (height / 2.0f - targetHeight / 2.0f),
                        mMaxCropRect.right - (width / 2.0f - targetWidth / 2.0f),
                        mMaxCropRect.bottom - (height / 2.0f - targetHeight / 2.0f));
            }
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        // Drawn after the children, so the mask and frame cover the content.
        super.onDrawForeground(canvas);

        RectF mMaxCropRect = maxCropRect;
        if (isEmptyRect(mMaxCropRect)) {
            return;
        }

        try {
            // A recycled bitmap is skipped, and any exception from drawing the cover is logged so
            // the frame is still drawn.
            if (cover != null && !cover.isRecycled()) {
                ThemeLog.d(TAG, "onDrawForeground draw Cover");
                canvas.drawBitmap(cover, null, mMaxCropRect, coverPaint);
            }
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("onDrawForeground e="), TAG);
        }

        RectF mOuterRect = outerRect;
        // Half a pixel larger than maxCropRect so the dim fill covers anti-aliased edges; left and
        // top are kept from going below 0.
        mOuterRect.set(Math.max(mMaxCropRect.left - 0.5f, 0), Math.max(mMaxCropRect.top - 0.5f, 0),
                mMaxCropRect.right + 0.5f, mMaxCropRect.bottom + 0.5f);

        RectF mLayerRect = layerRect;
        mLayerRect.set(mOuterRect);
        // The offscreen layer confines CLEAR to the mask, so the hole shows the content beneath
        // instead of erasing it.
        int saved = canvas.saveLayer(mLayerRect, maskPaint);
        maskPaint.setColor(contentBkColor);
        canvas.drawRect(mOuterRect, maskPaint);
        maskPaint.setColor(rectColor);
        maskPaint.setXfermode(clearXfermode); //绘制裁切框区域透明
        canvas.drawRect(cropRect, maskPaint);

        cropPath.reset();

        // The xfermode is reset before the layer is composited so later fills with maskPaint draw
        // normally.
        maskPaint.setXfermode(null);
        canvas.restoreToCount(saved);

        // draw border
        borderPaint.setStrokeWidth(cropLineStrokeWidth / getScaleX());
        // The width set just above is divided by the scale, so at zoom 2 the line still shows
        // cropLineStrokeWidth on screen.
        canvas.drawRect(cropRect, borderPaint);

        Path trianglePath = new Path();
        float scale = getScaleX();

        // Every size in the path is converted by the scale, as the border is.
        float newStrokeWidth = cornerStrokeWidth / scale;
        float cornerLength = this.cornerLength / scale;
        float cornerInset = this.cornerInset / scale;

        // Corner and tick lines sit half a stroke outside the frame, so their inner side lies on
        // the border.
        float left = cropRect.left - newStrokeWidth / 2;
        float top = cropRect.top - newStrokeWidth / 2;
        float right = cropRect.right + newStrokeWidth / 2;
        float bottom = cropRect.bottom + newStrokeWidth / 2;

        // draw corner rect
        trianglePath.moveTo(left, cropRect.top + cornerLength);
        // Each arm runs one stroke width past the corner so the two arms of an L overlap and the
        // corner looks closed.
        trianglePath.lineTo(left, cropRect.top - newStrokeWidth);
        trianglePath.moveTo(cropRect.left - newStrokeWidth, top);
        trianglePath.lineTo(cropRect.left + cornerLength, top);

        trianglePath.moveTo(cropRect.right - cornerLength, top);
        trianglePath.lineTo(cropRect.right + newStrokeWidth, top);
        trianglePath.moveTo(right, cropRect.top - newStrokeWidth);
        trianglePath.lineTo(right, cropRect.top + cornerLength);

        trianglePath.moveTo(right, cropRect.bottom - cornerLength);
        trianglePath.lineTo(right, cropRect.bottom + newStrokeWidth);
        trianglePath.moveTo(cropRect.right + newStrokeWidth, bottom);
        trianglePath.lineTo(cropRect.right - cornerLength, bottom);

        trianglePath.moveTo(cropRect.left + cornerLength, bottom);
        trianglePath.lineTo(cropRect.left - newStrokeWidth, bottom);
        trianglePath.moveTo(left, cropRect.bottom + newStrokeWidth);
        trianglePath.lineTo(left, cropRect.bottom - cornerLength);

        // draw tabs
        // top middle
        trianglePath.moveTo((cropRect.left + cropRect.right - cornerInset) / 2, top);
        // Each tick is cornerInset / scale long and centered on its edge.
        trianglePath.lineTo((cropRect.left + cropRect.right + cornerInset) / 2, top);
        // bottom middle
        trianglePath.moveTo((cropRect.left + cropRect.right - cornerInset) / 2, bottom);
        trianglePath.lineTo((cropRect.left + cropRect.right + cornerInset) / 2, bottom);

        // left middle
        trianglePath.moveTo(left, (cropRect.top + cropRect.bottom - cornerInset) / 2);
        trianglePath.lineTo(left, (cropRect.top + cropRect.bottom + cornerInset) / 2);
        // right middle
        trianglePath.moveTo(right, (cropRect.top + cropRect.bottom - cornerInset) / 2);
        trianglePath.lineTo(right, (cropRect.top + cropRect.bottom + cornerInset) / 2);

        // Every corner arm and tick is in one path and drawn in a single call.
        cornerPaint.setStrokeWidth(newStrokeWidth);
        canvas.drawPath(trianglePath, cornerPaint);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Exactly one child is required; it becomes contentView, whose margins feed the scale and
        // translation helpers.
        int childCount = getChildCount();
        if (childCount != 1) {
            throw new IllegalStateException("child count not only one." + "childCount=" + childCount);
        }
        contentView = getChildAt(0);
        contentView.addOnLayoutChangeListener(new CropLayoutChangeListener(this, 0));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN over a handle or inside the frame, the gesture is taken from the children
        // so onTouchEvent handles it. The listener is called through a cast to VideoCropCallback,
        // so it has to implement that type.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (hitTestHandle(ev) != -1 || isTouchInside(ev, cropRect)) {
                if (null != userInActionListener) {
                    ((VideoCropCallback) userInActionListener).onPauseStateChanged(true);
                }
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, not just once.
        if (null != afterLayoutTask) {
            afterLayoutTask.run();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: // start
                // Raw screen coordinates are stored because the view's own scale and translation
                // can change while it animates.
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                touchedHandle = hitTestHandle(event);

                // A handle takes priority over the interior. Either case switches to the selected
                // background color and consumes the gesture.
                if (hitTestHandle(event) != -1) { // touched control point
                    touchMode = 1;
                    contentBkColor = getResources().getColor(R.color.video_crop_content_selected_bg);
                    this.invalidate();
                    return true;
                } else if (isTouchInside(event, cropRect)) { // inside rect
                    // Frame size at the start of a move, restored when an edge of maxCropRect is
                    // hit.
                    savedWidth = cropRect.width();
                    savedHeight = cropRect.height();

                    touchMode = 2;
                    contentBkColor = getResources().getColor(R.color.video_crop_content_selected_bg);
                    this.invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:// resize
                if (touchMode == 1 /*HANDLE*/) {
                    // Delta since the previous event in screen pixels; at scale 1.5, a 90 px move
                    // becomes 60 frame units after the division below.
                    float distanceX = event.getRawX() - lastTouchX;
                    float distanceY = event.getRawY() - lastTouchY;

                    distanceX = distanceX / getScaleX(); // 需要除去放大缩小的比例
                    distanceY = distanceY / getScaleY();

                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    // With a fixed ratio only the dominant axis follows the finger; the other side
                    // is derived from the ratio.
                    boolean moveXAxis = Math.abs(distanceX) > Math.abs(distanceY);
                    float minStagingRatio = minCropSize;
                    RectF mCurrRect = cropRect;
                    RectF mMaxRect = maxCropRect;

                    // Each fixed-ratio case applies, in order, the finger delta, the minimum
                    // width, the minimum height and then the two maxCropRect bounds, re-deriving
                    // the dependent side after each clamp so the ratio holds. The bounds come
                    // last, so they override the minimum size.
                    switch (touchedHandle) { // calculate crop rect rect.
                        case 1: // left top
                            if (aspectRatio != DEFAULT_VALUE) {
                                if (moveXAxis) { //变化宽
                                    mCurrRect.left += distanceX;
                                    // Example with ratio 2: a drag of -30 on x widens the frame by
                                    // 30, and top becomes bottom minus width / 2, so the height
                                    // grows by 15.
                                    mCurrRect.top = (float) (mCurrRect.bottom - mCurrRect.width() / aspectRatio);
                                } else { // 变化高
                                    mCurrRect.top += distanceY;
                                    mCurrRect.left = (float) (mCurrRect.right - mCurrRect.height() * aspectRatio);
                                }

                                if (mCurrRect.width() < minStagingRatio) { //限定最小宽度
                                    mCurrRect.left = mCurrRect.right - minStagingRatio;
                                    mCurrRect.top = (float) (mCurrRect.bottom - mCurrRect.width() / aspectRatio);
                                }

                                if (mCurrRect.height() < minStagingRatio) { //限定最小高度
                                    mCurrRect.top = mCurrRect.bottom - minStagingRatio;
                                    mCurrRect.left = (float) (mCurrRect.right - mCurrRect.height() * aspectRatio);
                                }

                                if (mCurrRect.left < mMaxRect.left) { //限定屏幕宽度
                                    mCurrRect.left = mMaxRect.left;
                                    mCurrRect.top = (float) (mCurrRect.bottom - mCurrRect.width() / aspectRatio);
                                }

                                if (mCurrRect.top < mMaxRect.top) { //限定屏幕高度
                                    mCurrRect.top = mMaxRect.top;
                                    mCurrRect.left = (float) (mCurrRect.right - mCurrRect.height() * aspectRatio);
                                }
                            } else {
                                // A free frame moves both edges independently; the bounds are
                                // applied after the switch.
                                mCurrRect.left += distanceX;
                                mCurrRect.top += distanceY;

                                if (mCurrRect.width() < minStagingRatio) {
                                    mCurrRect.left = mCurrRect.right - minStagingRatio;
                                }

                                if (mCurrRect.height() < minStagingRatio) {
                                    mCurrRect.top = mCurrRect.bottom - minStagingRatio;
                                }
                            }

                            break;

                        // Same steps as case 1, mirrored so that right and top move around the
                        // left-bottom anchor.
                        case 2: // right top
                            if (aspectRatio != DEFAULT_VALUE) {
                                if (moveXAxis) {//变化宽
                                    mCurrRect.right += distanceX;
                                    mCurrRect.top = (float) (mCurrRect.bottom - mCurrRect.width() / aspectRatio);
                                } else { //变化高
                                    mCurrRect.top += distanceY;
                                    mCurrRect.right = (float) (mCurrRect.left + mCurrRect.height() * aspectRatio);
                                }

                                if (mCurrRect.width() < minStagingRatio) { //限定最小宽度
                                    mCurrRect.right = mCurrRect.left + minStagingRatio;
                                    mCurrRect.top = (float) (mCurrRect.bottom - mCurrRect.width() / aspectRatio);
                                }

                                if (mCurrRect.height() < minStagingRatio) {//限定最小高度
                                    mCurrRect.top = mCurrRect.bottom - minStagingRatio;
                                    mCurrRect.right = (float) (mCurrRect.left + mCurrRect.height() * aspectRatio);
                                }

                                if (mCurrRect.right > mMaxRect.right) { //限定屏幕宽度
                                    mCurrRect.right = mMaxRect.right;
                                    mCurrRect.top = (float) (mCurrRect.bottom - mCurrRect.width() / aspectRatio);
                                }

                                if (mCurrRect.top < mMaxRect.top) { //限定屏幕高度
                                    mCurrRect.top = mMaxRect.top;
                                    mCurrRect.right = (float) (mCurrRect.left + mCurrRect.height() * aspectRatio);
                                }
                            } else {
                                mCurrRect.right += distanceX;
                                mCurrRect.top += distanceY;

                                if (mCurrRect.width() < minStagingRatio) {
                                    mCurrRect.right = mCurrRect.left + minStagingRatio;
                                }

                                if (mCurrRect.height() < minStagingRatio) {
                                    mCurrRect.top = mCurrRect.bottom - minStagingRatio;
                                }
                            }

                            break;

                        // Mirrors case 1 with the bottom edge moving and the right-top corner
                        // fixed.
                        case 3: // left bottom
                            if (aspectRatio != DEFAULT_VALUE) {
                                if (moveXAxis) {//变化宽
                                    mCurrRect.left += distanceX;
                                    mCurrRect.bottom = (float) (mCurrRect.top + mCurrRect.width() / aspectRatio);
                                } else { //变化高
                                    mCurrRect.bottom += distanceY;
                                    mCurrRect.left = (float) (mCurrRect.right - mCurrRect.height() * aspectRatio);
                                }

                                if (mCurrRect.width() < minStagingRatio) {//限定最小宽度
                                    mCurrRect.left = mCurrRect.right - minStagingRatio;
                                    mCurrRect.bottom = (float) (mCurrRect.top + mCurrRect.width() / aspectRatio);
                                }

                                if (mCurrRect.height() < minStagingRatio) { //限定最小高度
                                    mCurrRect.bottom = mCurrRect.top + minStagingRatio;
                                    mCurrRect.left = (float) (mCurrRect.right - mCurrRect.height() * aspectRatio);
                                }

                                if (mCurrRect.left < mMaxRect.left) { //限定屏幕宽度
                                    mCurrRect.left = mMaxRect.left;
                                    mCurrRect.bottom = (float) (mCurrRect.top + mCurrRect.width() / aspectRatio);
                                }

                                if (mCurrRect.bottom > mMaxRect.bottom) {//限定屏幕高度
                                    mCurrRect.bottom = mMaxRect.bottom;
                                    mCurrRect.left = (float) (mCurrRect.right - mCurrRect.height() * aspectRatio);
                                }
                            } else {
                                mCurrRect.left += distanceX;
                                mCurrRect.bottom += distanceY;

                                if (mCurrRect.width() < minStagingRatio) {//限定最小宽度
                                    mCurrRect.left = mCurrRect.right - minStagingRatio;
                                }

                                if (mCurrRect.height() < minStagingRatio) {//限定最小高度
                                    mCurrRect.bottom = mCurrRect.top + minStagingRatio;
                                }
                            }

                            break;

                        // The left-top corner is the anchor; only right and bottom move.
                        case 4: // right bottom
                            if (aspectRatio != DEFAULT_VALUE) {
                                if (moveXAxis) { //变化宽
                                    mCurrRect.right += distanceX;
                                    mCurrRect.bottom = (float) (mCurrRect.top + mCurrRect.width() / aspectRatio);
                                } else { //变化高
                                    mCurrRect.bottom += distanceY;
                                    mCurrRect.right = (float) (mCurrRect.left + mCurrRect.height() * aspectRatio);
                                }

                                if (mCurrRect.width() < minStagingRatio) {//限定最小宽度
                                    mCurrRect.right = mCurrRect.left + minStagingRatio;
                                    mCurrRect.bottom = (float) (mCurrRect.top + mCurrRect.width() / aspectRatio);
                                }

                                if (mCurrRect.height() < minStagingRatio) {//限定最小高度
                                    mCurrRect.bottom = mCurrRect.top + minStagingRatio;
                                    mCurrRect.right = (float) (mCurrRect.left + mCurrRect.height() * aspectRatio);
                                }
                                if (mCurrRect.right > mMaxRect.right) {//限定屏幕宽度
                                    mCurrRect.right = mMaxRect.right;
                                    mCurrRect.bottom = (float) (mCurrRect.top + mCurrRect.width() / aspectRatio);
                                }

                                if (mCurrRect.bottom > mMaxRect.bottom) {//限定屏幕高度
                                    mCurrRect.bottom = mMaxRect.bottom;
                                    mCurrRect.right = (float) (mCurrRect.left + mCurrRect.height() * aspectRatio);
                                }
                            } else {
                                mCurrRect.right += distanceX;
                                mCurrRect.bottom += distanceY;

                                if (mCurrRect.width() < minStagingRatio) {//限定最小宽度
                                    mCurrRect.right = mCurrRect.left + minStagingRatio;
                                }

                                if (mCurrRect.height() < minStagingRatio) {//限定最小高度
                                    mCurrRect.bottom = mCurrRect.top + minStagingRatio;
                                }
                            }
                            break;
                    }

                    // Only free frames need this pass; the fixed-ratio cases already clamped
                    // inside the switch.
                    if (aspectRatio == DEFAULT_VALUE) {
                        //限定只能在屏幕内拉伸
                        if (mCurrRect.left < mMaxRect.left) {
                            mCurrRect.left = mMaxRect.left;
                        }

                        if (mCurrRect.right > mMaxRect.right) {
                            mCurrRect.right = mMaxRect.right;
                        }

                        if (mCurrRect.top < mMaxRect.top) {
                            mCurrRect.top = mMaxRect.top;
                        }

                        if (mCurrRect.bottom > mMaxRect.bottom) {
                            mCurrRect.bottom = mMaxRect.bottom;
                        }
                    }

                    invalidate();
                    return true;
                } else if (touchMode == 2) { // drag crop rect
                    // Move mode shifts the whole frame and keeps its size.
                    float distanceX = event.getRawX() - lastTouchX;
                    float distanceY = event.getRawY() - lastTouchY;

                    distanceX = distanceX / getScaleX(); // 需要除去放大缩小的比例
                    distanceY = distanceY / getScaleY();

                    float minLeft = cropRect.left;
                    float maxRight = cropRect.right;
                    // Each axis moves only while the frame lies inside maxCropRect on that axis;
                    // reaching an edge pins the frame there with the size saved at ACTION_DOWN.
                    if (minLeft >= maxCropRect.left && maxRight <= maxCropRect.right) {
                        cropRect.left = minLeft + distanceX;
                        cropRect.right = maxRight + distanceX;

                        if (cropRect.left < maxCropRect.left) {
                            cropRect.left = maxCropRect.left;
                            cropRect.right = maxCropRect.left + savedWidth;
                        } else if (cropRect.right > maxCropRect.right) {
                            cropRect.right = maxCropRect.right;
                            cropRect.left = maxCropRect.right - savedWidth;
                        }
                    }

                    float minTop = cropRect.top;
                    float maxBottom = cropRect.bottom;
                    if (minTop >= maxCropRect.top && maxBottom <= maxCropRect.bottom) {
                        cropRect.top = minTop + distanceY;
                        cropRect.bottom = maxBottom + distanceY;

                        if (cropRect.top < maxCropRect.top) {
                            cropRect.top = maxCropRect.top;
                            cropRect.bottom = cropRect.top + savedHeight;
                        } else if (cropRect.bottom > maxCropRect.bottom) {
                            cropRect.bottom = maxCropRect.bottom;
                            cropRect.top = cropRect.bottom - savedHeight;
                        }
                    }

                    invalidate();

                    // Updated after the move so the next delta is measured from here.
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    return true;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release or cancel, the view zooms to fit the new frame, the listener is told
                // to resume and the normal background returns.
                animateToCropRect();
                if (userInActionListener != null) {
                    ((VideoCropCallback) userInActionListener).onPauseStateChanged(false);
                }

                contentBkColor = getResources().getColor(R.color.video_crop_content_bg);
                invalidate();
                return true;
            default:
                break;
        }
        
        // Touches outside the handles and the frame get the default handling.
        return super.onTouchEvent(event);
    }

    /**
     * 释放操作区域View的资源，释放监听等
     */
    public void release() {
        // Only the listener reference is dropped.
        this.userInActionListener = null;
    }

    public void runOnAfterLayout(Runnable runnable) {
        // Replaces any earlier task; onLayout runs it on every pass.
        this.afterLayoutTask = runnable;
    }

    /**
     * 展示预览图到裁切区域内
     * @param cover 预览图
     */
    public void setCover(Bitmap cover) {
        c_2.s(new StringBuilder("setCover:"), cover == null?"cover is null":"cover not null isRecycled=" + cover.isRecycled(), TAG);
        this.cover = cover;
        // May be called from any thread; off the UI thread the redraw goes through postInvalidate.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * 是否可以裁切
     * @param enabled 裁切标识
     */
    public void setCropEnable(boolean enabled) {
        // Within this class the flag is read only by setMaxCropRect and getCropEnable.
        this.cropEnabled = enabled;
    }

    /**
     * 操作区域View用户操作监听器
     * @param listener 用户操作监听器
     */
    public void setOnUserInActionListener(CropWidgetMarker listener) {
        this.userInActionListener = listener;
    }

    public void updateCropRectStrokeColor() {
        // Both paints get the same color from ThemeIconUtils.getOS4SysColor, which is passed the
        // default line color. No redraw is requested here, so the change shows on the next draw.
        borderPaint.setColor(ThemeIconUtils.getOS4SysColor(2, 1
                , ThemeApp.getInstance().getColor(R.color.video_crop_line_stroke_color)));
        cornerPaint.setColor(ThemeIconUtils.getOS4SysColor(2, 1
                , ThemeApp.getInstance().getColor(R.color.video_crop_line_stroke_color)));
    }
}
