/*
 * A drag handle that resizes a SideView's main side while the user drags horizontally. On
 * touch-down, onTouchEvent records the raw touch point and plays the icon animation. It snapshots
 * the main side's width into dragController.primary and starts a Choreographer loop. Move events
 * only update dragOffset. DragFrameCallback applies the offset to the layout width on throttled
 * frames. Release clears frameScheduled so the loop stops on its next frame, then calls
 * releaseSideView. isDownDrag lets callers test whether a touch lies over this view.
 */
package com.vivo.rxui.view.sideview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import belvelia.Wrapper;
import app.lorrabex.RxuiLog;
import com.vivo.libresponsive.R;
import com.vivo.responsivecore.DisplayManager2;

import java.util.Arrays;

public class SideDraggableView extends FrameLayout {

    // 拖动控制器
    public Wrapper dragController;
    // 是否正在拖动
    public boolean dragging = false;
    // 触摸点
    public final float[] touchPoint = new float[2];
    // 图标
    public final ImageView icon;
    // 时间
    public long lastEventTime = -1;
    // 更新周期
    public int updatePeriod = 16;
    // 拖动偏移
    public float dragOffset;
    // 是否已安排帧更新
    public boolean frameScheduled = false;
    // 帧回调
    public final DragFrameCallback frameCallback = new DragFrameCallback();

    public SideDraggableView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SideDraggableView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, 0);
        // The icon is wrap-content and vertically centred. Its drawable is loaded lazily on the
        // first touch-down.
        this.icon = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(this.icon, layoutParams);
    }

    /**
     * 触摸点是否位于此视图的屏幕区域内
     *
     * @param motionEvent motionEvent
     * @param view        view
     * @return boolean
     */
    public final boolean isDownDrag(MotionEvent motionEvent, View view) {
        float rawX;
        float rawY;
        // Freeform windows take the event's own coordinates plus the given view's position in the
        // window. Other windows take raw screen coordinates. The touch is then tested against this
        // view's on-screen origin, sized by its visible rectangle.
        Configuration configuration = mContext.getResources().getConfiguration();
        boolean isFreeFormWindow = DisplayManager2.isFreeformWindow(configuration);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int[] screenLocation = new int[2];
        screenLocation[0] = 0;
        screenLocation[1] = 0;
        view.getLocationOnScreen(screenLocation);
        int[] windowLocation = new int[2];
        windowLocation[0] = 0;
        windowLocation[1] = 0;
        view.getLocationInWindow(windowLocation);
        RxuiLog.logDebug("ResizeHandleView", "isDownDrag RawX : " + motionEvent.getRawX() + " , RawY : " + motionEvent.getRawY() + " , x : " + motionEvent.getX() + " , y : " + motionEvent.getY() + " , freeformDrag : " + isFreeFormWindow + ",globalR : " + rect + " , screen : " + Arrays.toString(screenLocation) + " , window : " + Arrays.toString(windowLocation));
        if (isFreeFormWindow) {
            rawX = motionEvent.getX() + ((float) windowLocation[0]);
            rawY = motionEvent.getY() + ((float) windowLocation[1]);
        } else {
            rawX = motionEvent.getRawX();
            rawY = motionEvent.getRawY();
        }
        int roundX = Math.round(rawX);
        int roundY = Math.round(rawY);
        Rect rect2 = new Rect();
        getGlobalVisibleRect(rect2);
        int[] selfLocation = new int[2];
        selfLocation[0] = 0;
        selfLocation[1] = 0;
        getLocationOnScreen(selfLocation);
        // The rectangle of the given view and its screen location are only logged. The hit test
        // uses this view's bounds.
        return new Rect(selfLocation[0], selfLocation[1], selfLocation[0] + rect2.width(), selfLocation[1] + rect2.height()).contains(roundX, roundY);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        ImageView imageView;
        float left;
        boolean result = true;
        // getAction is compared unmasked, so pointer-indexed actions such as a second finger going
        // down fall to the default branch.
        int actionMask = motionEvent.getAction();
        float[] points = touchPoint;
        if (actionMask == 0) {
            points[0] = motionEvent.getRawX();
            points[1] = motionEvent.getRawY();
            this.dragging = true;
            if (this.icon.getDrawable() == null) {
                this.icon.setImageResource(R.drawable.side_animated_drag_icon);
            }
            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) this.icon.getDrawable();
            if (animatedVectorDrawable != null) {
                // The icon is centred horizontally once, while its translation is still 0. For
                // example, a 40 px wide view and a 24 px icon give 8.
                if (this.icon.getTranslationX() == 0.0f) {
                    imageView = this.icon;
                    left = (getMeasuredWidth() - animatedVectorDrawable.getIntrinsicWidth()) / 2.0f;
                    imageView.setTranslationX(left);
                }
                animatedVectorDrawable.reset();
                animatedVectorDrawable.start();
            }
            if (this.dragController != null) {
                // The width snapshot is taken before the frame loop starts, so every frame
                // computes from the same base plus the current offset.
                this.dragController.primary = ((float) ((SideView) (this.dragController.secondary)).mainSide.getMeasuredWidth());
                Choreographer.getInstance().postFrameCallback(this.frameCallback);
                frameScheduled = true;
            }
        } else if (!dragging) {
            // Non-down events of a gesture that this view did not start are left unclaimed.
            return false;
        } else {
            switch (motionEvent.getAction()) {
                case 1:
                case 3:
                    dragging = false;
                    AnimatedVectorDrawable animatedVectorDrawable2 = (AnimatedVectorDrawable) this.icon.getDrawable();
                    if (animatedVectorDrawable2 != null) {
                        // A running animation is stopped and reset. A finished one plays in
                        // reverse instead.
                        if (animatedVectorDrawable2.isRunning()) {
                            animatedVectorDrawable2.stop();
                            animatedVectorDrawable2.reset();
                        } else {
                            animatedVectorDrawable2.reverse();
                        }
                    }
                    if (this.dragController != null) {
                        dragOffset = 0.0f;
                        // Clearing this makes the next doFrame stop the loop and reset
                        // lastEventTime.
                        frameScheduled = false;
                        this.dragController.releaseSideView();
                    }
                    // dragging is already false here, so the return value comes from the
                    // FrameLayout handling.
                    if (!this.dragging && !super.onTouchEvent(motionEvent)) {
                        result = false;
                    }
                    break;
                case 2:
                    float rawX = motionEvent.getRawX() - points[0];
                    float rawY = motionEvent.getRawY() - points[1];
                    this.dragOffset = rawX;
                    // dragging is still true during a move, so super is skipped and true is
                    // returned.
                    if (!this.dragging && !super.onTouchEvent(motionEvent)) {
                        result = false;
                    }
                    break;
                default:
                    if (!this.dragging && !super.onTouchEvent(motionEvent)) {
                        result = false;
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * A larger period means fewer resizes per second. A value of 0 or less lets every frame
     * resize.
     */
    public void setUpdateTimePeriod(int period) {
        this.updatePeriod = period;
    }

    /**
     * While a drag is scheduled, resizes the main side to its width at the touch-down plus the
     * drag offset (mirrored in RTL), at most once per updatePeriod ms, and keeps that width as the
     * side width of the current orientation. Stops once the release clears frameScheduled.
     */
    public final class DragFrameCallback implements Choreographer.FrameCallback {
        @Override
        public void doFrame(long frameTimeNanos) {
            // Stops the loop when the drag ended, no controller is set, or no width snapshot is
            // stored.
            if (!frameScheduled || dragController == null || !(dragController.primary instanceof Float)) {
                lastEventTime = -1;
                return;
            }
            long now = SystemClock.uptimeMillis();
            // For example, with a period of 16, a last update at 100 ms and now at 110 ms, this
            // frame only reposts.
            if (lastEventTime < 0 || now - lastEventTime >= updatePeriod) {
                lastEventTime = now;
                SideView sideView = (SideView) dragController.secondary;
                float offset = sideView.isRtl ? -dragOffset : dragOffset;
                // In RTL the offset is negated. For example, a snapshot of 300 and dragOffset −50
                // give 350, clamped to between 0 and the SideView's width.
                int width = Math.max(0, Math.min(sideView.getWidth(), Math.round((Float) dragController.primary + offset)));
                ViewGroup.LayoutParams params = sideView.mainSide.getLayoutParams();
                if (params != null && params.width != width) {
                    params.width = width;
                    sideView.mainSide.setLayoutParams(params);
                    // The stored side width excludes the divider line's width when the line is
                    // visible.
                    int sideWidth = width - (sideView.mainSideLine.getVisibility() == VISIBLE ? sideView.getLineWidth() : 0);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        sideView.landscapeSideWidth = sideWidth;
                    } else {
                        sideView.portraitSideWidth = sideWidth;
                    }
                }
            }
            // Reposts on every frame while the drag is active, including frames skipped by the
            // throttle.
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
