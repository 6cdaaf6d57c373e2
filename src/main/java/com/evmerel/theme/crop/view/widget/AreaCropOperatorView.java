/*
 * Crop-selection overlay that wraps exactly one child view, dims the child's area outside a
 * movable, resizable crop rectangle and draws corner and edge handles over it. The limit for the
 * selection, maxCropRect, follows the child's layout bounds or the size passed to setMaxCropRect,
 * and both rectangles live in this view's own unscaled coordinates. Down events on a handle zone
 * or inside the selection are intercepted and turned into resize or move steps. On release the
 * view animates its own scale and translation so the selection is enlarged and shifted toward the
 * limit's center. Selections are exchanged as SavedState fractions of the limit, so they survive
 * size changes, and a state given before the limit exists is held and applied once it is set.
 */
package com.evmerel.theme.crop.view.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.VectorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evmerel.theme.R;

import logging.LogUtils;
import com.evmerel.theme.utils.MaterialYouUtils;

public class AreaCropOperatorView extends FrameLayout {
    private static final String TAG = "CropOverlayView";
    private int borderColor;
    private Paint borderPaint;
    private float borderWidth;
    private Paint cornerPaint;
    /**
     * Paint shared by the layer save, the overlay fill and the clearing pass; its color and
     * xfermode change during each draw.
     */
    private Paint fillPaint;
    /**
     * Side of a corner touch zone in pixels; divided by the current scale when hit testing so the
     * zone keeps the same size on screen.
     */
    private int handleSize;
    /**
     * Raw screen coordinates of the previous touch event; deltas from them are divided by the view
     * scale to get local movement.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Smallest allowed width and height of the selection in local units; the four-argument
     * setMaxCropRect divides it once by the image-to-view ratio.
     */
    private float minCropSize = 200f;
    /**
     * Current selection in this view's local coordinates, before this view's own scale and
     * translation are applied.
     */
    private RectF cropRect = new RectF();
    /**
     * Limit for the selection, also in local coordinates; all zeros until the child is laid out or
     * applyMaxCropRect runs, which isEmptyRect treats as unset.
     */
    private RectF maxCropRect = new RectF();
    /**
     * Reused bounds for the offscreen layer in onDrawForeground.
     */
    private RectF layerRect = new RectF();
    /**
     * Fixed width/height ratio of the selection, or -1 for a free ratio; setSavedState replaces a
     * fixed value with the restored rectangle's own ratio.
     */
    private double aspectRatio = -1;
    /**
     * Handle drawables for four corners and four edges; they are only drawn, while touch zones are
     * computed separately in getTouchedHandle.
     */
    VectorDrawable topLeftHandle, bottomLeftHandle,
            topRightHandle, bottomRightHandle,
            leftHandle, rightHandle,
            topHandle, bottomHandle;
    private Context context;
    /**
     * Color filled over the limit outside the selection; read in a field initializer, which runs
     * after the superclass constructor has set up resources.
     */
    private int overlayColor = getResources().getColor(R.color.colorOverlay);
    private int shadeColor = getResources().getColor(R.color.colorShade);
    private Path path = new Path();
    private float cornerStrokeWidth;
    private int handleInset;
    private UserInActionListener userActionListener;
    private int dragMode = -1; // -1: none, 1: resize, 2: move
    /**
     * Values are 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right and -1 none, as returned
     * by getTouchedHandle; edge touches map to a corner, so each resize drives two edges.
     */
    private int activeHandle = -1; // 用于追踪当前活动的手柄
    /**
     * Selection size captured when a move starts; moveCropRect restores it when it pins an edge to
     * the limit, so pinning does not shrink the selection.
     */
    private float startWidth = 0;
    private float startHeight = 0;
    /**
     * When false, setMaxCropRect ignores calls; touch handling and drawing do not check it.
     */
    private boolean cropEnabled = true;
    /**
     * CLEAR mode used to cut the selection out of the dimming layer.
     */
    private PorterDuffXfermode clearXfermode;
    /**
     * State passed to setSavedState while the limit was still unset; applyMaxCropRect applies it
     * without animation instead of resetting the selection.
     */
    private SavedState pendingSavedState;
    private CropRectResetListener cropRectResetListener;
    /**
     * Callback run by onLayout after every layout pass whose bounds changed; it stays registered
     * until replaced.
     */
    private Runnable afterLayoutAction;
    /**
     * The single child, fixed in onFinishInflate; its bounds and margins feed the limit and the
     * scale math.
     */
    private View childView;
    /**
     * Makes the minCropSize adjustment in the four-argument setMaxCropRect happen only once.
     */
    private boolean scaleAdjusted;

    /**
     * Scale that makes the selection fill 90% of the space left by the child's margins, limited by
     * the tighter axis; a 1080x1920 view without margins and a 540x540 selection gives min(2,
     * 3.56) × 0.9 = 1.8. While either rectangle or the view size is unset it returns the current
     * scaleX, so an animation leaves the scale unchanged.
     */
    private float calculateScale() {
        if (isEmptyRect(maxCropRect) || isEmptyRect(cropRect) || getWidth() == 0 || getHeight() == 0) {
            LogUtils.d(TAG, "calculateScale:mMaxCropRect or mCurrCropRect is empty.");
            return getScaleX();
        }
        MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();

        float v = Math.min((getWidth() - layoutParams.leftMargin - layoutParams.rightMargin) * 1.0f / cropRect.width(),
                (getHeight() - layoutParams.topMargin - layoutParams.bottomMargin) * 1.0f / cropRect.height()
        );
        float v1 = 0.9f;
        v *= v1;
        LogUtils.d(TAG, "calculateScale: " + v);
        return v;
    }

    /**
     * Horizontal translation that moves the selection's center toward the limit's center after
     * scaling, bounded by half of how far the scaled content overflows the view. Example: width
     * 1080, left margin 40, limit width 1000 and scale 1.8 give 1872 px of content and a bound of
     * 396; a center gap of 300 scales to 540 and is clamped to 396.
     */
    private float calculateOffsetX(float scale) {
        float cropRectCenterX = (maxCropRect.left + maxCropRect.right) / 2f;
        float cropRectCenterX1 = (cropRect.left + cropRect.right) / 2f;
        float v = (cropRectCenterX - cropRectCenterX1) * scale;
        float newWidth;

        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        int leftMargin = 0;
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams margin = (MarginLayoutParams) layoutParams;
            leftMargin = margin.leftMargin;
        }

        newWidth = (leftMargin+maxCropRect.width()) * scale;
        // When the scaled content fits inside the view no translation is applied at all.
        if (newWidth <= getWidth()) {
            return 0;
        }
        // Half the overflow, rounded to the nearest whole pixel, bounds the translation in each
        // direction.
        int operRemainSize = (int)((newWidth - getWidth()) * 1.0f / 2f + 0.5f);
        if (v > 0) {
            if (v > operRemainSize) { //滑动偏移量已经超过可移动范围，不即挪动了
                v = operRemainSize;
            }
        } else {
            if (v < operRemainSize * -1) { // x滑动偏移量为负值，处理方式和正值的时候一样
                v = operRemainSize * -1;
            }
        }
        return v;
    }

    /**
     * Vertical counterpart of calculateOffsetX, using the child's top margin, the limit's height
     * and the view height.
     */
    private float calculateOffsetY(float scale) {
        float cropRectCenterY = (maxCropRect.top + maxCropRect.bottom) / 2f;
        float cropRectCenterY1 = (cropRect.top + cropRect.bottom) / 2f;
        float v = (cropRectCenterY - cropRectCenterY1) * scale;
        float newHeight;

        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        int topMargin = 0;
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams margin = (MarginLayoutParams) layoutParams;
            topMargin = margin.topMargin;
        }

        newHeight = (topMargin+maxCropRect.height()) * scale;
        if (newHeight <= getHeight()) {
            return 0;
        }
        int operRemainSize = (int)((newHeight - getHeight()) * 1.0f / 2f + 0.5f);
        if (v > 0) {
            if (v > operRemainSize) { //滑动偏移量已经超过可移动范围，不即挪动了
                v = operRemainSize;
            }
        } else {
            if (v < operRemainSize * -1) { // y滑动偏移量为负值，处理方式和正值的时候一样
                v = operRemainSize * -1;
            }
        }
        return v;
    }

    /**
     * Hit test that maps a touch to one of the four corners or -1. Event coordinates reach this
     * view in its local, unscaled space like cropRect, so zone sizes are divided by scaleX to stay
     * the same size on screen.
     */
    private int getTouchedHandle(MotionEvent event) {
        float halfCornerStrokeWidth = cornerStrokeWidth / getScaleX() / 2.0f;
        float handleSize = this.handleSize / getScaleX();

        // Corner zones are checked first: squares of handleSize whose outer corner lies half a
        // corner stroke outside the selection corner, rounded to whole pixels, so they win where
        // they overlap the edge zones.
        RectF rectF = new RectF();

        // 四角手柄区域热区
        // Top-left
        rectF.set((int)(cropRect.left - halfCornerStrokeWidth +0.5f), (int)(cropRect.top - halfCornerStrokeWidth+0.5f),
                (int)(cropRect.left - halfCornerStrokeWidth + handleSize+0.5f), (int)(cropRect.top - halfCornerStrokeWidth + handleSize+0.5f));
        if (isTouchInRect(event, rectF)) {
            return 1;
        }
        // Top-right
        rectF.set((int)(cropRect.right + halfCornerStrokeWidth - handleSize+0.5f), (int)(cropRect.top - halfCornerStrokeWidth+0.5f),
                (int)(cropRect.right + halfCornerStrokeWidth+0.5f), (int)(cropRect.top - halfCornerStrokeWidth + handleSize+0.5f));
        if (isTouchInRect(event, rectF)) {
            return 2;
        }
        // Bottom-left
        rectF.set((int)(cropRect.left - halfCornerStrokeWidth+0.5f), (int)(cropRect.bottom + halfCornerStrokeWidth - handleSize+0.5f),
                (int)(cropRect.left - halfCornerStrokeWidth + handleSize+0.5f), (int)(cropRect.bottom + halfCornerStrokeWidth+0.5f));
        if (isTouchInRect(event, rectF)) {
            return 3;
        }
        // Bottom-right
        rectF.set((int)(cropRect.right + halfCornerStrokeWidth - handleSize+0.5f),
                (int)(cropRect.bottom + halfCornerStrokeWidth - handleSize+0.5f),
                (int)(cropRect.right + halfCornerStrokeWidth+0.5f),
                (int)(cropRect.bottom + halfCornerStrokeWidth+0.5f));
        if (isTouchInRect(event, rectF)) {
            return 4;
        }

        // Edge zones are strips 2v wide centered on each edge and split at the edge's midpoint,
        // each half resolving to the nearer corner. Example: selection (100,100,500,400),
        // handleSize 48 at scale 1, v = 24; a touch at (110,200) misses the top-left square but
        // falls in the left strip's upper half (76..124, 76..250), giving 1.
        float v = handleSize / 2;// 每个热区的半边长

        // 左侧手柄区域热区
        // Top-left
        rectF.set(cropRect.left - v, cropRect.top - v,
                cropRect.left + v, (cropRect.top + cropRect.bottom) / 2f);
        if (isTouchInRect(event, rectF)) {
            return 1;
        }
        // Bottom-left
        rectF.set(cropRect.left - v, (cropRect.top + cropRect.bottom) / 2f,
                cropRect.left + v, cropRect.bottom + v);
        if (isTouchInRect(event, rectF)) {
            return 3;
        }

        // 上侧手柄区域热区
        // Top-left
        rectF.set(cropRect.left - v, cropRect.top - v,
                (cropRect.left + cropRect.right) / 2f, cropRect.top+v);
        if (isTouchInRect(event, rectF)) {
            return 1;
        }
        // Top-right
        rectF.set((cropRect.left + cropRect.right) / 2f, cropRect.top - v,
                cropRect.right + v, cropRect.top + v);
        if (isTouchInRect(event, rectF)) {
            return 2;
        }

        // 右侧手柄区域热区
        // Top-right
        rectF.set(cropRect.right - v, cropRect.top - v,
                cropRect.right + v, (cropRect.top + cropRect.bottom) / 2f);
        if (isTouchInRect(event, rectF)) {
            return 2;
        }
        // Bottom-right
        rectF.set(cropRect.right - v, (cropRect.top + cropRect.bottom) / 2f,
                cropRect.right + v, cropRect.bottom + v);
        if (isTouchInRect(event, rectF)) {
            return 4;
        }

        // 底侧手柄区域热区
        // Bottom-left
        rectF.set(cropRect.left - v, cropRect.bottom - v,
                (cropRect.left + cropRect.right) / 2f, cropRect.bottom + v);
        if (isTouchInRect(event, rectF)) {
            return 3;
        }
        // Bottom-right
        rectF.set((cropRect.left + cropRect.right) / 2f, cropRect.bottom - v,
                cropRect.right + v, cropRect.bottom + v);
        if (isTouchInRect(event, rectF)) {
            return 4;
        }

        return -1; // 没有输中手柄区域
    }
    /**
     * Runs from both constructors: loads sizes and paints, then the eight handle drawables, each
     * chosen from two resources by MaterialYouUtils.selectResource.
     */
    private void init(Context context){
        // Clears the will-not-draw flag so the framework runs draw(), and with it
        // onDrawForeground, even though this layout has no background.
        setWillNotDraw(false);
        this.context = context;

        initDimension(context);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        topLeftHandle = (VectorDrawable) ContextCompat.getDrawable(getContext(), MaterialYouUtils.selectResource(getContext(), R.drawable.crop_tailor_circular_top_left_day, R.drawable.crop_tailor_circular_top_left_night));
        bottomLeftHandle = (VectorDrawable) ContextCompat.getDrawable(getContext(), MaterialYouUtils.selectResource(getContext(), R.drawable.crop_tailor_circular_bottom_left_day, R.drawable.crop_tailor_circular_bottom_left_night));
        topRightHandle = (VectorDrawable) ContextCompat.getDrawable(getContext(), MaterialYouUtils.selectResource(getContext(), R.drawable.crop_tailor_circular_top_right_day, R.drawable.crop_tailor_circular_top_right_night));
        bottomRightHandle = (VectorDrawable) ContextCompat.getDrawable(getContext(), MaterialYouUtils.selectResource(getContext(), R.drawable.crop_tailor_circular_bottom_right_day, R.drawable.crop_tailor_circular_bottom_right_night));
        // The left and right handles share one resource, as do top and bottom, which
        // updateHandleBounds relies on when it sizes one from the other's dimensions.
        leftHandle = (VectorDrawable) ContextCompat.getDrawable(getContext(), MaterialYouUtils.selectResource(getContext(), R.drawable.crop_tailor_circular_edge_day, R.drawable.crop_tailor_circular_edge_night));
        rightHandle = (VectorDrawable) ContextCompat.getDrawable(getContext(), MaterialYouUtils.selectResource(getContext(), R.drawable.crop_tailor_circular_edge_day, R.drawable.crop_tailor_circular_edge_night));
        topHandle = (VectorDrawable) ContextCompat.getDrawable(getContext(), MaterialYouUtils.selectResource(getContext(), R.drawable.crop_tailor_circular_long_edge_day, R.drawable.crop_tailor_circular_long_edge_night));
        bottomHandle = (VectorDrawable) ContextCompat.getDrawable(getContext(), MaterialYouUtils.selectResource(getContext(), R.drawable.crop_tailor_circular_long_edge_day, R.drawable.crop_tailor_circular_long_edge_night));
    }

    /**
     * Strict comparisons, so a touch exactly on a zone border counts as outside.
     */
    private boolean isTouchInRect(MotionEvent event, RectF rect) {
        float x = event.getX();
        float y = event.getY();
        return rect.left < x && x < rect.right && rect.top < y && y < rect.bottom;
    }

    private boolean isTouchInCropRect(MotionEvent event) {
        return isTouchInRect(event, cropRect);
    }
    private boolean isTouchOnHandle(MotionEvent event) {
        return getTouchedHandle(event) != -1;
    }

    /**
     * A rectangle counts as unset when null or when its right or bottom is zero, which covers a
     * fresh all-zero RectF.
     */
    private boolean isEmptyRect(RectF rectF) {
        return rectF == null || rectF.right == 0 || rectF.bottom == 0;
    }

    /**
     * Redraws on each frame of the centering animation, since handle bounds depend on the current
     * scale and are recomputed in onDrawForeground.
     */
    private void onCenterAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    /**
     * Keeps the selection's relative position when the child is laid out again: fractions are
     * taken against the old limit, the limit becomes the child's new bounds, and the fractions are
     * applied to it with animation. On the first layout the old limit is unset, so getSavedState
     * returns null and setSavedState only logs, leaving the selection as it is.
     */
    private void onChildLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        SavedState oldSaveState = getSavedState();
        maxCropRect.set(left, top, right, bottom);
        LogUtils.d(TAG, "onFinishInflate: mMaxCropRect set left "+left+" -- right "+right);
        setSavedState(oldSaveState);
    }

    /**
     * Runs from a post on the child, after layout, so getWidth and the child's position hold real
     * values. The limit gets its left from the horizontally centered start (view width 1080 and
     * width 900 give 90) minus one, its top from the child's top minus one, and its right and
     * bottom from the child's left and top plus the requested size plus one. A pending saved state
     * is then applied without animation, otherwise the selection is reset and the view animates to
     * center.
     */
    private void applyMaxCropRect(int cropInitWidth, int cropInitHeight) {
        int centerX = (int) Math.max(Math.floor(getWidth() * 1.0f / 2 - cropInitWidth * 1.0f / 2), 0);
        int centerEndX = Math.min(centerX + cropInitWidth + 1, getWidth());
        LogUtils.d(TAG, "mOnlyChildView top=" + childView.getTop());
        maxCropRect.set(centerX-1, childView.getTop()-1, childView.getLeft()+ cropInitWidth+1, childView.getTop()+ cropInitHeight + 1);
        LogUtils.d(TAG, "setMaxCropRect: mMaxCropRect set left " + centerX + " -- right " + centerEndX);
        LogUtils.d(TAG, "setMaxCropRect: mMaxCropRect left is "+childView.getLeft()+" -- "+(childView.getLeft()+cropInitWidth));

        if (pendingSavedState != null) {  // 外部调用过setSavedState,彼时mMaxCropRect还是空的
            setSavedState(pendingSavedState, false);
        }
        else{
            resetCropRect();
            animateToCenter();
            invalidate();
        }
    }
    /**
     * Shifts the selection by the finger's movement since the last event, converted from screen
     * pixels to local units by dividing by the view scale, then stores the raw position for the
     * next delta. An axis moves only while the selection lies within the limit on that axis;
     * crossing an edge pins the selection to it with the size captured at touch down. Example:
     * limit left 0, selection left 10 and width 200, dx -30 gives left -20, pinned to left 0 and
     * right 200.
     */
    private void moveCropRect(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        float dx = rawX;
        dx -= lastTouchX;
        dx /= getScaleX();
        float dy = rawY;
        dy -= lastTouchY;
        dy /= getScaleY();

        // 更新裁剪框的位置
        if (cropRect.left >= maxCropRect.left && cropRect.right <= maxCropRect.right) { // x轴不超出边界
            cropRect.left += dx;
            cropRect.right += dx;
            if (cropRect.left < maxCropRect.left) {
                cropRect.left = maxCropRect.left;
                cropRect.right = cropRect.left + startWidth;
            } else if (cropRect.right > maxCropRect.right) {
                cropRect.right = maxCropRect.right;
                cropRect.left = cropRect.right - startWidth;
            }
        }

        if (cropRect.top >= maxCropRect.top && cropRect.bottom <= maxCropRect.bottom) { // y轴不超出边界
            cropRect.top += dy;
            cropRect.bottom += dy;
            if (cropRect.top < maxCropRect.top) {
                cropRect.top = maxCropRect.top;
                cropRect.bottom = cropRect.top + startHeight;
            } else if (cropRect.bottom > maxCropRect.bottom) {
                cropRect.bottom = maxCropRect.bottom;
                cropRect.top = cropRect.bottom - startHeight;
            }
        }

        invalidate(); // 触发重绘

        // 更新上一个触摸位置
        lastTouchX = event.getRawX();
        lastTouchY = event.getRawY();
    }

    /**
     * 固定比例 拖动调整框大小后 依旧保持固定比例功能
     * @param event
     */
    private void resizeCropRect(MotionEvent event) {
        // 计算X轴和Y轴的位移量
        float dx = event.getRawX() - lastTouchX;
        // 应用缩放调整
        dx /= getScaleX();
        float dy = event.getRawY() - lastTouchY;
        // 应用缩放调整
        dy /= getScaleY();
        // Storing the raw position now means each call applies only the movement since the
        // previous event.
        lastTouchX = event.getRawX();
        lastTouchY = event.getRawY();

        // handleMove 为 true 表示 X 轴移动的距离大于 Y 轴移动的距离
        boolean handleMove = Math.abs(dx) > Math.abs(dy);
        // 根据激活的手柄调整裁剪框的大小
        switch (activeHandle) {
            // Top-left: with a fixed ratio the bottom-right corner stays put, the axis the finger
            // moved more along drives one edge and the other edge is recomputed from the ratio;
            // then the minimum size and then the left and top limits are enforced, each step
            // keeping the ratio.
            case 1: // 左上角手柄
                if (aspectRatio != -1) { // 如果有设置固定比例
                    if (handleMove) {
                        // 调整左边和顶边从而保持比例
                        cropRect.left += dx;
                        cropRect.top = (float) (cropRect.bottom - cropRect.width() / aspectRatio);
                    } else {
                        // 调整顶边和左边从而保持比例
                        cropRect.top += dy;
                        cropRect.left = (float) (cropRect.right - cropRect.height() * aspectRatio);
                    }
                    // 检查和调整以防最小尺寸
                    if (cropRect.width() < minCropSize) {
                        cropRect.left = cropRect.right - minCropSize;
                        cropRect.top = (float) (cropRect.bottom - cropRect.width() / aspectRatio);
                    }
                    if (cropRect.height() < minCropSize) {
                        cropRect.top = cropRect.bottom - minCropSize;
                        cropRect.left = (float) (cropRect.right - cropRect.height() * aspectRatio);
                    }
                    // 检查新的裁剪区域是否超出Frame范围
                    if (cropRect.left < maxCropRect.left) {
                        // Limit checks come after the minimum-size checks, so when both conflict
                        // the limit wins and the selection can end up below minCropSize.
                        cropRect.left = maxCropRect.left;
                        cropRect.top = (float) (cropRect.bottom - cropRect.width() / aspectRatio);
                    }
                    if (cropRect.top < maxCropRect.top) {
                        cropRect.top = maxCropRect.top;
                        cropRect.left = (float) (cropRect.right - cropRect.height() * aspectRatio);
                    }
                } else {
                    // 如果没有设置固定比例，直接调整左边和顶边
                    cropRect.left += dx;
                    // Free ratio: both edges follow the finger independently; the limits for all
                    // four edges are applied after the switch.
                    cropRect.top += dy;
                    // 检查和调整以防最小尺寸
                    if (cropRect.width() < minCropSize) {
                        cropRect.left = cropRect.right - minCropSize;
                    }
                    if (cropRect.height() < minCropSize) {
                        cropRect.top = cropRect.bottom - minCropSize;
                    }
                }
                break;
            // Top-right: mirror of top-left, with the bottom-left corner fixed and the right and
            // top limits enforced.
            case 2: // 右上角手柄
                if (aspectRatio != -1) { // 如果有设置固定比例
                    if (handleMove) {
                        // 调整右边和顶边从而保持比例
                        cropRect.right += dx;
                        cropRect.top = (float) (cropRect.bottom - cropRect.width() / aspectRatio);
                    } else {
                        // 调整顶边和右边从而保持比例
                        cropRect.top += dy;
                        cropRect.right = (float) (cropRect.left + cropRect.height() * aspectRatio);
                    }
                    // 检查和调整以防最小尺寸
                    if (cropRect.width() < minCropSize) {
                        cropRect.right = cropRect.left + minCropSize;
                        cropRect.top = (float) (cropRect.bottom - cropRect.width() / aspectRatio);
                    }
                    if (cropRect.height() < minCropSize) {
                        cropRect.top = cropRect.bottom - minCropSize;
                        cropRect.right = (float) (cropRect.left + cropRect.height() * aspectRatio);
                    }
                    // 检查新的裁剪区域是否超出Frame范围
                    if (cropRect.right > maxCropRect.right) {
                        cropRect.right = maxCropRect.right;
                        cropRect.top = (float) (cropRect.bottom - cropRect.width() / aspectRatio);
                    }
                    if (cropRect.top < maxCropRect.top) {
                        cropRect.top = maxCropRect.top;
                        cropRect.right = (float) (cropRect.left + cropRect.height() * aspectRatio);
                    }
                } else {
                    // 如果没有设置固定比例，直接调整右边和顶边
                    cropRect.right += dx;
                    cropRect.top += dy;
                    // 检查和调整以防最小尺寸
                    if (cropRect.width() < minCropSize) {
                        cropRect.right = cropRect.left + minCropSize;
                    }
                    if (cropRect.height() < minCropSize) {
                        cropRect.top = cropRect.bottom - minCropSize;
                    }
                }
                break;
            // Bottom-left: the top-right corner stays fixed and the left and bottom limits are
            // enforced.
            case 3: //左下手柄
                if (aspectRatio != -1) { // 如果有设置固定比例
                    if (handleMove) {
                        // 调整左边和底边从而保持比例
                        cropRect.left += dx;
                        cropRect.bottom = (float) (cropRect.top + cropRect.width() / aspectRatio);
                    } else {
                        // 调整底边和左边从而保持比例
                        cropRect.bottom += dy;
                        cropRect.left = (float) (cropRect.right - cropRect.height() * aspectRatio);
                    }
                    // 检查和调整以防最小尺寸
                    if (cropRect.width() < minCropSize) {
                        cropRect.left = cropRect.right - minCropSize;
                        cropRect.bottom = (float) (cropRect.top + cropRect.width() / aspectRatio);
                    }
                    if (cropRect.height() < minCropSize) {
                        cropRect.bottom = cropRect.top + minCropSize;
                        cropRect.left = (float) (cropRect.right - cropRect.height() * aspectRatio);
                    }
                    // 检查新的裁剪区域是否超出Frame范围
                    if (cropRect.left < maxCropRect.left) {
                        cropRect.left = maxCropRect.left;
                        cropRect.bottom = (float) (cropRect.top + cropRect.width() / aspectRatio);
                    }
                    if (cropRect.bottom > maxCropRect.bottom) {
                        cropRect.bottom = maxCropRect.bottom;
                        cropRect.left = (float) (cropRect.right - cropRect.height() * aspectRatio);
                    }
                } else {
                    // 如果没有设置固定比例，直接调整左边和底边
                    cropRect.left += dx;
                    cropRect.bottom += dy;
                    // 检查和调整以防最小尺寸
                    if (cropRect.width() < minCropSize) {
                        cropRect.left = cropRect.right - minCropSize;
                    }
                    if (cropRect.height() < minCropSize) {
                        cropRect.bottom = cropRect.top + minCropSize;
                    }
                }
                break;
            // Bottom-right: the top-left corner stays fixed. Example with ratio 1.5, selection
            // (0,0,300,200), dx 30 and dy 10: x dominates, right becomes 330 and bottom 0 +
            // 330/1.5 = 220.
            case 4: // 右下手柄
                if (aspectRatio != -1) { // 如果有设置固定比例
                    if (handleMove) {
                        // 调整右边和底边从而保持比例
                        cropRect.right += dx;
                        cropRect.bottom = (float) (cropRect.top + cropRect.width() / aspectRatio);
                    } else {
                        // 调整底边和右边从而保持比例
                        cropRect.bottom += dy;
                        cropRect.right = (float) (cropRect.left + cropRect.height() * aspectRatio);
                    }
                    // 检查和调整以防最小尺寸
                    if (cropRect.width() < minCropSize) {
                        cropRect.right = cropRect.left + minCropSize;
                        cropRect.bottom = (float) (cropRect.top + cropRect.width() / aspectRatio);
                    }
                    if (cropRect.height() < minCropSize) {
                        cropRect.bottom = cropRect.top + minCropSize;
                        cropRect.right = (float) (cropRect.left + cropRect.height() * aspectRatio);
                    }
                    // 检查新的裁剪区域是否超出Frame范围
                    if (cropRect.right > maxCropRect.right) {
                        cropRect.right = maxCropRect.right;
                        cropRect.bottom = (float) (cropRect.top + cropRect.width() / aspectRatio);
                    }
                    if (cropRect.bottom > maxCropRect.bottom) {
                        cropRect.bottom = maxCropRect.bottom;
                        cropRect.right = (float) (cropRect.left + cropRect.height() * aspectRatio);
                    }
                } else {
                    // 如果没有设置固定比例，直接调整右边和底边
                    cropRect.right += dx;
                    cropRect.bottom += dy;
                    // 检查和调整以防最小尺寸
                    if (cropRect.width() < minCropSize) {
                        cropRect.right = cropRect.left + minCropSize;
                    }
                    if (cropRect.height() < minCropSize) {
                        cropRect.bottom = cropRect.top + minCropSize;
                    }
                }
                break;
        }

        // Only the free-ratio path is clamped here; the fixed-ratio branches already clamp the two
        // edges they move while keeping the ratio.
        if (aspectRatio == -1) {
            // 检查新的裁剪区域是否超出Frame范围
            if (cropRect.left < maxCropRect.left) cropRect.left = maxCropRect.left;
            if (cropRect.right > maxCropRect.right) cropRect.right = maxCropRect.right;
            if (cropRect.top < maxCropRect.top) cropRect.top = maxCropRect.top;
            if (cropRect.bottom > maxCropRect.bottom) cropRect.bottom = maxCropRect.bottom;
        }


        // 重绘
        invalidate();
    }
    /**
     * Places the default selection: the whole limit for a free ratio, else the largest centered
     * rectangle of the ratio inside the limit, with its derived side rounded to whole pixels.
     * Example: a 1000x800 limit and ratio 16/9, wider than 1.25, give 1000x563 with 118.5 px above
     * and below. Does nothing while the limit is unset; the reset listener fires only in the
     * fixed-ratio case.
     */
    private void resetCropRect() {
        if (isEmptyRect(maxCropRect)) {
            return;
        }
        if (aspectRatio == -1.0) { // 如果没有设置固定比例,则用最大裁剪框作为默认裁剪框
            cropRect.set(maxCropRect.left, maxCropRect.top, maxCropRect.right, maxCropRect.bottom);
        }
        else { //如果有设置固定比例,则最大裁剪框作为固定比例的边界框,默认裁剪框为最大裁剪框的居中裁剪框,且长宽或短边和最大固定边界框一致
            float maxCropRectWidth = maxCropRect.width();
            float maxCropRectHeight = maxCropRect.height();
            float targetWidth;
            float targetHeight;
            if(aspectRatio > maxCropRectWidth*1.0/maxCropRectHeight){
                targetWidth = maxCropRectWidth;
                targetHeight = (int)(maxCropRectWidth*1.0/aspectRatio + 0.5);
            }
            else{
                targetHeight = maxCropRectHeight;
                targetWidth = (int)(maxCropRectHeight*1.0 *aspectRatio + 0.5);
            }
            cropRect.set(maxCropRect.left + maxCropRectWidth / 2f - targetWidth / 2f,
                    maxCropRect.top + maxCropRectHeight / 2f - targetHeight / 2f,
                    maxCropRect.right - maxCropRectWidth / 2f + targetWidth / 2f,
                    maxCropRect.bottom - maxCropRectHeight / 2f + targetHeight / 2f);
            if (cropRectResetListener != null) {
                cropRectResetListener.onCropRectReset();
            }
        }
    }

    public AreaCropOperatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public AreaCropOperatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Reads handle and stroke sizes from resources and builds the border and corner paints in one
     * color, chosen by MaterialYouUtils.selectResource between a fixed color and the theme's
     * colorPrimary, which falls back to 0 when unresolved.
     */
    private void initDimension(Context context){
        borderWidth = getResources().getDimension(R.dimen.crop_tailor_border_width);
        handleSize = getResources().getDimensionPixelOffset(R.dimen.crop_tailor_handle_size);
        handleInset = getResources().getDimensionPixelOffset(R.dimen.crop_tailor_handle_inset);
        cornerStrokeWidth = getResources().getDimension(R.dimen.crop_tailor_corner_strokeWidth);

        borderColor = context.getColor(R.color.os4_default_color);
        borderColor = MaterialYouUtils.selectResource(context, borderColor,
                com.google.android.material.color.MaterialColors.getColor(getContext(), android.R.attr.colorPrimary, 0));
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);

        cornerPaint = new Paint();
        cornerPaint.setColor(borderColor);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(cornerStrokeWidth);
        cornerPaint.setAntiAlias(true);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * Draws after the child, so the dimming and handles sit on top of it. The overlay goes into an
     * offscreen layer bounded by the limit and the selection is cleared out of it with CLEAR, so
     * only the layer loses those pixels and the child shows through once the layer is restored
     * onto the canvas. Nothing is drawn while the limit is unset.
     */
    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);

        if(isEmptyRect(maxCropRect)){
            return;
        }

        layerRect.set(maxCropRect);
        // saveLayer returns the save count that restoreToCount later uses to pop back to the state
        // before the layer.
        int layerId = canvas.saveLayer(layerRect, fillPaint);
        fillPaint.setColor(overlayColor);
        canvas.drawRect(maxCropRect,fillPaint);
        fillPaint.setColor(shadeColor);
        fillPaint.setXfermode(clearXfermode);
        canvas.drawRect(cropRect, fillPaint);
        path.reset();
        // The xfermode is reset before the next frame reuses the paint for the overlay fill.
        fillPaint.setXfermode(null);
        canvas.restoreToCount(layerId);

        // Handle bounds are recomputed every frame because they depend on the current scale.
        updateHandleBounds();
        topLeftHandle.draw(canvas);
        bottomLeftHandle.draw(canvas);
        topRightHandle.draw(canvas);
        bottomRightHandle.draw(canvas);
        leftHandle.draw(canvas);
        rightHandle.draw(canvas);
        topHandle.draw(canvas);
        bottomHandle.draw(canvas);
    }

    /**
     * Requires exactly one child, throwing otherwise, and follows its layout changes to keep the
     * limit equal to its bounds.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        if (childCount != 1) {
            throw new IllegalStateException("child count not only one.childCount=" + childCount);
        }
        childView = getChildAt(0);
        childView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            onChildLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });
    }

    /**
     * Takes the gesture from the child only when the down event lands on a handle zone or inside
     * the selection, telling the listener a user action started; the same down event then reaches
     * onTouchEvent. Other touches go to the child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOnHandle(event) || isTouchInCropRect(event)) {
                //需要子控件响应处理边框拖拽时，由于选区要从Image view中裁剪，此时不让image参与触摸事件处理
                if (userActionListener != null) {
                    //通知外部拦截做出标志，避免图片变化比例
                    userActionListener.onUserInAction(true);
                }
                return true; // 拦截这个事件
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * After the normal child layout, runs the registered callback only when this view's bounds
     * changed.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (afterLayoutAction != null && changed) {
            afterLayoutAction.run();
        }
    }

    /**
     * Down chooses the mode: a handle zone means resize with that corner, otherwise a touch inside
     * the selection means move with the current size saved. Move events apply the chosen mode; up
     * and cancel always animate toward center and report the end of the user action, whatever the
     * mode was.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                activeHandle = getTouchedHandle(event);
                // Handle zones reach outside and overlap the selection's border, so they take
                // precedence over the interior check.
                if (isTouchOnHandle(event)) {
                    dragMode = 1; // 拖动手柄
                    handled = true;
                } else if (isTouchInCropRect(event)) {
                    startWidth = cropRect.width();
                    startHeight = cropRect.height();
                    dragMode = 2; // 拖动裁剪矩形
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 1) {
                    resizeCropRect(event);
                    handled = true;
                } else if (dragMode == 2) {
                    moveCropRect(event);
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Runs even after a tap that moved nothing, settling the view on the current
                // selection.
                animateToCenter();
                if (userActionListener != null) {
                    userActionListener.onUserInAction(false);
                }
                handled = true;
                break;
        }

        if (!handled) {
            return super.onTouchEvent(event);
        } else {
            return true; // 事件被处理
        }
    }

    /**
     * Called with true when a down event is intercepted and with false on up or cancel.
     */
    public interface UserInActionListener {
        /**
         * 用户是否正在对这个View进行操作，包括裁剪选区移动与调整与图片缩放、滚动
         * @param isInAction 用户正在选择为true，否则false
         */
        void onUserInAction(boolean isInAction);
    }

    /**
     * 选区内容重置后回调
     */
    public interface CropRectResetListener{
        /**
         * 选区内容重置
         */
        void onCropRectReset();
    }

    /**
     * Computes the target scale first, since both offsets depend on it, then animates scaleX,
     * scaleY, translationX and translationY of this whole view together over 300 ms. Does nothing
     * if any target is NaN. Only the scaleX animator has an update listener, which is enough to
     * redraw once per frame.
     */
    public void animateToCenter() {
        float scale = calculateScale();
        float offsetX = calculateOffsetX(scale);
        float offsetY = calculateOffsetY(scale);

        if (Float.isNaN(scale) || Float.isNaN(offsetX) || Float.isNaN(offsetY)) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // Each animator is given only an end value, so it starts from the property's current
        // value.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(AreaCropOperatorView.this, "scaleX", scale);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(AreaCropOperatorView.this, "scaleY", scale);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(AreaCropOperatorView.this, "translationX", offsetX);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(AreaCropOperatorView.this, "translationY", offsetY);

        scaleXAnimator.addUpdateListener(animation -> onCenterAnimationUpdate(animation));
        animatorSet.setDuration(300); // 动画持续时间
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, translationXAnimator, translationYAnimator);
        animatorSet.start();
    }
    public boolean getCropEnable(){
        return this.cropEnabled;
    }

    /**
     * Selection relative to the limit's top-left with each coordinate truncated; a selection
     * (150.7,120.2,550.9,420.0) in a limit starting at (100,100) gives (50,20,450,320).
     */
    public Rect getCropRect() {
        Rect rect = new Rect();
        rect.set((int)(cropRect.left - maxCropRect.left),
                (int)(cropRect.top - maxCropRect.top),
                (int)(cropRect.right - maxCropRect.left),
                (int)(cropRect.bottom - maxCropRect.top));
        return rect;
    }

    /**
     * Returns, as fractions, the selection resetCropRect would build for the given ratio, without
     * touching the current selection or aspectRatio; unlike resetCropRect it keeps the derived
     * side unrounded and fires no listener. With -1 it yields 0,0,1,1, and while the limit is
     * unset it returns null.
     */
    public SavedState getDefaultSavedState(double aspectRatio) {
        RectF defaultCropRect = maxCropRect;
        if (aspectRatio == -1.0) { // 如果没有设置固定比例,则用最大裁剪框作为默认裁剪框
            defaultCropRect = maxCropRect;
        }
        else {
            defaultCropRect = new RectF();
            float maxCropRectWidth = maxCropRect.width();
            float maxCropRectHeight = maxCropRect.height();
            float targetWidth;
            float targetHeight;
            if(aspectRatio > maxCropRectWidth*1.0/maxCropRectHeight){
                targetWidth = maxCropRectWidth;
                targetHeight = (float)(maxCropRectWidth*1.0/aspectRatio);
            }
            else{
                targetHeight = maxCropRectHeight;
                targetWidth = (float)(maxCropRectHeight*1.0 *aspectRatio);
            }
            LogUtils.d(TAG, "getDefaultSavedState targetWidth=" + targetWidth + ",targetHeight=" + targetHeight+",aspectRatio="+aspectRatio);
            defaultCropRect.set(maxCropRect.left + maxCropRectWidth / 2f - targetWidth / 2f,
                    maxCropRect.top + maxCropRectHeight / 2f - targetHeight / 2f,
                    maxCropRect.right - maxCropRectWidth / 2f + targetWidth / 2f,
                    maxCropRect.bottom - maxCropRectHeight / 2f + targetHeight / 2f);
        }
        SavedState savedState = getSavedState(defaultCropRect, null);
        return savedState;
    }

    /**
     * Copy of the limit with each coordinate truncated toward zero.
     */
    public Rect getMaxCropRect() {
        return new Rect((int) maxCropRect.left, (int) maxCropRect.top, (int) maxCropRect.right, (int) maxCropRect.bottom);
    }

    /**
     * Fractions of the current selection in a new instance, or null while either rectangle is
     * unset.
     */
    public SavedState getSavedState() {
        return getSavedState(null);
    }

    /**
     * Positions the eight handle drawables around the selection. The frame is the selection grown
     * on each side by the top handle's intrinsic height, and every drawable gets its intrinsic
     * size divided by scaleX, so once this view's own scale applies, handles appear at their
     * intrinsic pixel size. Corners sit in the frame's corners and edge handles are centered on
     * its sides.
     */
    private void updateHandleBounds() {

        // Example: an intrinsic height of 24 at scale 2 gives an offset of 12 local units, which
        // appears as 24 screen pixels.
        int handleOffset = (int)(topHandle.getIntrinsicHeight() / getScaleX());
        LogUtils.d(TAG, "updateFrame: scale is "+getScaleX()+" -- "+handleOffset);
        handleFrame.set(roundCoordinate(cropRect.left - handleOffset),
                roundCoordinate(cropRect.top - handleOffset),
                roundCoordinate(cropRect.right + handleOffset),
                roundCoordinate(cropRect.bottom + handleOffset));

        // 左上角
        topLeftHandle.setBounds(roundCoordinate(handleFrame.left) , roundCoordinate(handleFrame.top),
                roundCoordinate(handleFrame.left + topLeftHandle.getIntrinsicWidth() / getScaleX()),
                roundCoordinate(handleFrame.top + topLeftHandle.getIntrinsicHeight() / getScaleX()));

        // 顶边
        topHandle.setBounds(
                roundCoordinate(handleFrame.centerX() - topHandle.getIntrinsicWidth() / getScaleX() / 2f),
                roundCoordinate(handleFrame.top),
                roundCoordinate(handleFrame.centerX() + topHandle.getIntrinsicWidth() / getScaleX() / 2f),
                roundCoordinate(handleFrame.top + topHandle.getIntrinsicHeight() / getScaleX()));

        // 底边
        bottomHandle.setBounds(
                roundCoordinate(handleFrame.centerX() - topHandle.getIntrinsicWidth() / getScaleX() / 2f),
                roundCoordinate(handleFrame.bottom - topHandle.getIntrinsicHeight() / getScaleX()),
                roundCoordinate(handleFrame.centerX() + topHandle.getIntrinsicWidth() / getScaleX() / 2f),
                roundCoordinate(handleFrame.bottom));

        // 左边
        leftHandle.setBounds(roundCoordinate(handleFrame.left),
                roundCoordinate(handleFrame.centerY() - leftHandle.getIntrinsicHeight() / getScaleX() / 2f),
                roundCoordinate(handleFrame.left + leftHandle.getIntrinsicWidth() / getScaleX()),
                roundCoordinate(handleFrame.centerY() + leftHandle.getIntrinsicHeight() / getScaleX() / 2f));

        // 左下角
        bottomLeftHandle.setBounds(roundCoordinate(handleFrame.left),
                roundCoordinate(handleFrame.bottom - bottomLeftHandle.getIntrinsicHeight() / getScaleX()),
                roundCoordinate(handleFrame.left + bottomLeftHandle.getIntrinsicWidth() / getScaleX()),
                roundCoordinate(handleFrame.bottom));

        // 右上角
        topRightHandle.setBounds(roundCoordinate(handleFrame.right - topRightHandle.getIntrinsicWidth() / getScaleX()),
                roundCoordinate(handleFrame.top),
                roundCoordinate(handleFrame.right),
                roundCoordinate(handleFrame.top + topRightHandle.getIntrinsicHeight() / getScaleX()));

        // 右边
        rightHandle.setBounds(roundCoordinate(handleFrame.right - leftHandle.getIntrinsicWidth() / getScaleX()),
                roundCoordinate(handleFrame.centerY() - leftHandle.getIntrinsicHeight() / getScaleX() / 2f),
                roundCoordinate(handleFrame.right),
                roundCoordinate(handleFrame.centerY() + leftHandle.getIntrinsicHeight() / getScaleX() / 2f));

        // 右下角
        bottomRightHandle.setBounds(roundCoordinate(handleFrame.right - bottomRightHandle.getIntrinsicWidth() / getScaleX()),
                roundCoordinate(handleFrame.bottom - bottomRightHandle.getIntrinsicHeight() / getScaleX()),
                roundCoordinate(handleFrame.right),
                roundCoordinate(handleFrame.bottom));
    }

    /**
     * Adds 0.5 and truncates, which rounds non-negative values to the nearest integer: 12.5 gives
     * 13 and 12.4 gives 12.
     */
    int roundCoordinate(float coordinate) {
        return (int)(coordinate + .5f);
    }

    /**
     * Reused frame around the selection, rebuilt by updateHandleBounds on every draw.
     */
    private Rect handleFrame = new Rect();

    /**
     * Replaces any earlier callback; passing null stops the calls.
     */
    public void runOnAfterLayout(Runnable callback){
        afterLayoutAction = callback;
    }

    /**
     * Same as the three-argument form with animation and without forcing.
     */
    public void setAspectRatio(double ratio) {
        setAspectRatio(ratio, true);
    }
    /**
     * Only setMaxCropRect checks this flag.
     */
    public void setCropEnable(boolean enable){
        this.cropEnabled = enable;
    }

    /**
     * 设置裁剪区域
     * @param initWidth 裁剪区域的初始宽度
     * @param initHeight 裁剪区域的初始高度
     * @param imageWidth 图片宽度
     * @param imageHeight 图片高度
     */
    public void setMaxCropRect(int initWidth, int initHeight, int imageWidth, int imageHeight) {
        // On the first call only, minCropSize is converted from image pixels to view units by the
        // ratio of the shorter image side to the shorter requested side. Example: image 4000x3000
        // and size 1080x810 give 3000/810 ≈ 3.70, so 200 becomes about 54.
        if (!scaleAdjusted) {
            scaleAdjusted = true;
            float viewScale = Math.min(imageWidth, imageHeight) * 1.0f / Math.min(initWidth, initHeight);
            minCropSize /= viewScale;
        }
        setMaxCropRect(initWidth, initHeight);
    }

    /**
     * 监听裁剪选区的重置事件
     * @param listener 回调函数
     */
    public void setOnCropRectResetListener(CropRectResetListener listener) {
        this.cropRectResetListener = listener;
    }


    public void setOnUserInActionListener(UserInActionListener listener) {
        this.userActionListener = listener;
    }

    /**
     * Applies the state with animation, as the two-argument form does with true.
     */
    public void setSavedState(SavedState savedState) {
        setSavedState(savedState, true);
    }

    /**
     * Writes the current selection's fractions into reuseInstance when given, else into a new
     * instance; returns reuseInstance unchanged while a rectangle is unset.
     */
    public SavedState getSavedState(SavedState reuseInstance) {
        return getSavedState(cropRect, reuseInstance);
    }

    public void setAspectRatio(double aspectRatio, boolean isAnimate) {
        setAspectRatio(aspectRatio, isAnimate, false);
    }

    /**
     * Maps saved fractions onto the current limit: fractions 0.25, 0.25, 0.75, 0.75 on a limit
     * (0,0,1000,800) give a selection (250,200,750,600). A null state is logged and ignored; while
     * the limit is unset the state is kept as pendingSavedState for applyMaxCropRect.
     */
    public void setSavedState(SavedState saveState, boolean isAnimate) {
        if (saveState == null) {
            LogUtils.w(TAG, "setSavedState state is null.");
            return;
        }
        if (isEmptyRect(maxCropRect)) {
            pendingSavedState = saveState;
            return;
        }
        if(cropRect == null){
            cropRect = new RectF();
        }
        cropRect.left = maxCropRect.left + saveState.leftFraction*maxCropRect.width();
        cropRect.top = maxCropRect.top + saveState.topFraction*maxCropRect.height();
        cropRect.right = maxCropRect.left + saveState.rightFraction*maxCropRect.width();
        cropRect.bottom = maxCropRect.top + saveState.bottomFraction*maxCropRect.height();

        // With the example above a fixed ratio becomes 500/400 = 1.25; a free ratio stays -1.
        if (aspectRatio != -1) {
            /*
            还原状态时，如果设置了固定比例，以当前显示的map框为准，刷新新的自由比例裁剪框比例，虽然当前的裁剪选区是通过
            getDefaultSavedState()获得的符合固定比例的图片位置信息，但是最后显示显示到了view时一定是通过ImageView的
            ScaleType.fitCenter缩放过的，所以这里不再使用传递过来的裁剪框信息来设置自由比例的比例数据
            */
            aspectRatio = cropRect.width() / cropRect.height();
        }

        // Without animation the same scale and offsets are set at once.
        if(isAnimate){
            animateToCenter();
        }else{
            float scale = calculateScale();
            setScaleX(scale);
            setScaleY(scale);
            setTranslationX(calculateOffsetX(scale));
            setTranslationY(calculateOffsetY(scale));
        }

        invalidate();
    }

    /**
     * Converts saved fractions into a rectangle relative to the limit's top-left, rounded to whole
     * pixels; a null state gives null.
     */
    public Rect getCropRect(SavedState savedState) {
        if(savedState == null){
            return null;
        }
        Rect rect = new Rect();
        rect.left = (int) (savedState.leftFraction * maxCropRect.width() + .5f);
        rect.top = (int) (savedState.topFraction * maxCropRect.height()+ .5f);
        rect.right = (int) (savedState.rightFraction * maxCropRect.width()+ .5f);
        rect.bottom = (int) (savedState.bottomFraction * maxCropRect.height()+ .5f);
        return rect;
    }


    /**
     * Expresses normalRect as fractions of the limit's width and height measured from its
     * top-left, so the limit itself gives 0,0,1,1. When the limit or normalRect is unset it
     * returns reuseInstance as given, which may be null; otherwise reuseInstance is overwritten in
     * place.
     */
    public SavedState getSavedState(RectF normalRect, SavedState reuseInstance) {
        // 保存当前裁剪框状态
        if (isEmptyRect(maxCropRect) || isEmptyRect(normalRect)) {
            return reuseInstance;
        }
        float leftFraction = (normalRect.left - maxCropRect.left) * 1.0f / maxCropRect.width();
        float topFraction = (normalRect.top - maxCropRect.top) * 1.0f / maxCropRect.height();
        float rightFraction = (normalRect.right - maxCropRect.left) * 1.0f / maxCropRect.width();
        float bottomFraction = (normalRect.bottom - maxCropRect.top) * 1.0f / maxCropRect.height();
        if (reuseInstance == null) {
            reuseInstance = new SavedState(leftFraction, topFraction, rightFraction, bottomFraction);
        }
        else{
            reuseInstance.leftFraction = leftFraction;
            reuseInstance.topFraction = topFraction;
            reuseInstance.rightFraction = rightFraction;
            reuseInstance.bottomFraction = bottomFraction;
        }
        return reuseInstance;
    }

    /**
     * 设置裁剪的比例
     *
     * @param aspectRatio 比例
     * @param isAnimate   是否添加动画
     * @param forceUpdate 是否强刷画布
     */
    public void setAspectRatio(double aspectRatio, boolean isAnimate, boolean forceUpdate) {
        // -1 selects a free ratio; any other value must be positive, so 0 and negatives are logged
        // and ignored.
        if(aspectRatio != -1 && aspectRatio <= 0){
            LogUtils.w(TAG, "setAspectRatio invalid argument:aspectRatio="+aspectRatio);
            return;
        }
        // Setting the same ratio again does nothing unless forceUpdate is true; a change always
        // resets the selection to the default for the new ratio.
        if (this.aspectRatio != aspectRatio || forceUpdate) {
            this.aspectRatio = aspectRatio;
            resetCropRect();
            invalidate();
            if(isAnimate) {
                animateToCenter();
            }
        }
    }

    /**
     * 设置裁剪区域
     *
     * @param initWidth  宽度
     * @param initHeight 高度
     */
    public void setMaxCropRect(int initWidth, int initHeight) {
        // Ignored when cropping is disabled; otherwise applyMaxCropRect runs later from the
        // child's message queue.
        if (!cropEnabled) {
            LogUtils.w(TAG, "setMaxCropRect mCropEnable is false.");
            return;
        }
        //必须等待当前布局的View完成尺寸测量与布局后再计算，否则获取的View宽高数值可能为0
        childView.post(() -> applyMaxCropRect(initWidth, initHeight));
    }

    /**
     * Selection stored as fractions of the limit's width and height relative to its top-left, made
     * Parcelable by writing the four fractions in a fixed order.
     */
    public static class SavedState implements android.os.Parcelable {
        public float leftFraction;
        public float topFraction;
        public float rightFraction;
        public float bottomFraction;

        public SavedState(float leftFraction, float topFraction, float rightFraction, float bottomFraction){
            this.leftFraction = leftFraction;
            this.topFraction = topFraction;
            this.rightFraction = rightFraction;
            this.bottomFraction = bottomFraction;
        }


        /**
         * Reads the fractions in the order writeToParcel writes them; a null parcel leaves all
         * four at 0.
         */
        private SavedState(Parcel in) {
            if (in == null) {
                return;
            }
            leftFraction = in.readFloat();
            topFraction = in.readFloat();
            rightFraction = in.readFloat();
            bottomFraction = in.readFloat();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order left, top, right, bottom must match the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(leftFraction);
            dest.writeFloat(topFraction);
            dest.writeFloat(rightFraction);
            dest.writeFloat(bottomFraction);
        }

        /**
         * Creator required by the Parcelable contract to rebuild single instances and arrays.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
