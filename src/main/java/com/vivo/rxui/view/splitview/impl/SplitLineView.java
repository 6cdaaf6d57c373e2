/*
 * Draws the divider between split panes: a centered line view of lineWidth and a centered drag
 * icon sized by the split hot width and height. The icon shows only while the line can be dragged.
 * exitDrag takes it out of the drag look, either by reversing an animated vector drawable or by
 * scaling it back to 1, and restores the saved line background. useAnimatedIcon is fixed at
 * construction and selects both the drawable and which exit path runs.
 */
package com.vivo.rxui.view.splitview.impl;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torviria.core.utils.VFeatureUtils;
import com.vivo.libresponsive.R;
import app.lorrabex.RxuiLog;

import java.util.Arrays;

public class SplitLineView extends FrameLayout {

    /**
     * Kept so exitDrag can put the line background back.
     */
    public Drawable lineBackground;
    public final ImageView dragIcon;

    public int lineWidth = 2;
    /**
     * The width of the drag icon's area, read from resources in the constructor and used for the
     * line offset.
     */
    public int hotWidth = 0;

    public boolean canDragLine;
    /**
     * Read by exitDrag and by the scale animator's end listener, which shows the icon while true
     * and hides it otherwise.
     */
    public boolean dragging;

    public final View lineView;
    public ValueAnimator scaleAnimator;

    public boolean useAnimatedIcon = false;

    public SplitLineView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public SplitLineView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle, 0);
        setFocusableInTouchMode(false);
        setFocusable(false);
        useAnimatedIcon = VFeatureUtils.isFeatureOffice6_0();
        lineView = new View(context);
        {
            // The line spans the full height at lineWidth pixels, 2 unless setLineWidth changes
            // it; setLineWidth later edits these same layout params.
            LayoutParams lp = new LayoutParams(lineWidth, LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            addView(lineView, lp);
        }
        dragIcon = new ImageView(context);
        dragIcon.setScaleType(ImageView.ScaleType.CENTER);

        {
            hotWidth = context.getResources().getDimensionPixelOffset(R.dimen.split_hot_width);
            int hotHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.split_hot_height);
            LayoutParams lp = new LayoutParams(hotWidth, hotHeight);
            lp.gravity = Gravity.CENTER;
            if (useAnimatedIcon) {
                dragIcon.setImageResource(R.drawable.split_animated_drag_icon);
            } else {
                dragIcon.setImageResource(R.drawable.icon_drag);
            }
            // Starts hidden; setCanDragLine shows it.
            dragIcon.setVisibility(View.GONE);
            addView(dragIcon, lp);
        }
    }

    public final void exitDrag() {
        RxuiLog.logDebug("SplitLineView", "exitDrag : " + dragging);
        if (dragging) {
            dragging = false;

            if (useAnimatedIcon) {
                // The cast holds because the constructor set the animated resource when
                // useAnimatedIcon is true.
                AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) dragIcon.getDrawable();
                drawable.reverse();
            } else {
                if (scaleAnimator == null) {
                    initScaleAnimator();
                }
                // Animates from the current scale back to 1, under the "Scale" name that the
                // update listener reads.
                PropertyValuesHolder scalePropertyHolder = PropertyValuesHolder.ofFloat("Scale",
                        dragIcon.getScaleX(), 1);
                scaleAnimator.setValues(scalePropertyHolder);
                scaleAnimator.start();
            }
            if (lineView != null) {
                lineView.setBackground(lineBackground);
            }
        }
    }

    /**
     * Builds the animator only once, and exitDrag supplies its values on each run. A null
     * interpolator makes ValueAnimator interpolate linearly, here over 150 ms.
     */
    public final void initScaleAnimator() {
        if (scaleAnimator == null) {
            scaleAnimator = new ValueAnimator();
            scaleAnimator.setInterpolator(null);
            scaleAnimator.setDuration(150);
            scaleAnimator.addUpdateListener(valueAnimator -> {
                float scale = (float) valueAnimator.getAnimatedValue("Scale");
                dragIcon.setScaleX(scale);
                dragIcon.setScaleY(scale);
            });
            scaleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (dragging) {
                        dragIcon.setVisibility(View.VISIBLE);
                    } else {
                        dragIcon.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
    }

    /**
     * Gives the icon's screen position with the size of its visible part, so a partly clipped icon
     * yields a smaller rect. The window location is only logged.
     */
    public Rect getDragViewRect() {
        Rect globalR = new Rect();
        dragIcon.getGlobalVisibleRect(globalR);

        int[] location = {0, 0};
        dragIcon.getLocationOnScreen(location);

        int[] windowLoc = {0, 0};
        dragIcon.getLocationInWindow(windowLoc);

        Rect screenR = new Rect(location[0], location[1],
                location[0] + globalR.width(), location[1] + globalR.height());
        RxuiLog.logDebug("SplitLineView", "getDragViewRect globalR : " + globalR
                +  " , screen : " + Arrays.toString(location)
                + " , window : " + Arrays.toString(windowLoc)
                + " , screenR : " + screenR);
        return screenR;
    }

    public float getSplitLineViewOffset() {
        float translationX = 0;
        if (canDragLine) {
            // Integer division centers the line in the hot area: a hotWidth of 41 and a lineWidth
            // of 2 give 39 / 2 = 19. Without dragging the offset is 0.
            translationX = (hotWidth - lineWidth) / 2;
        }
        return translationX;
    }

    public void setCanDragLine(boolean canDrag) {
        if (canDragLine != canDrag) {
            RxuiLog.logDebug("SplitLineView",
                    "setCanDragLine canDragLine : " + canDragLine
                            + " ,to : " + canDrag);
            canDragLine = canDrag;

            if (canDrag) {
                dragIcon.setVisibility(View.VISIBLE);
            } else {
                dragIcon.setVisibility(View.GONE);
            }
            // The scale is reset so that a change during an exit animation does not leave a
            // partial scale.
            dragIcon.setScaleX(1);
            dragIcon.setScaleY(1);
            // A relayout makes the new icon visibility take effect.
            requestLayout();
        }
    }

    public void setLineBackground(Drawable background) {
        lineBackground = background;
        if (lineView != null) {
            lineView.setBackground(lineBackground);
        }
    }

    public void setLineWidth(int width) {
        if (width != lineWidth) {
            RxuiLog.logDebug("SplitLineView", "setLineWidth lineWidth : " + lineWidth
                    +  " ,to : " + width);
            lineWidth = width;
            if (lineView != null) {
                // Reuses the layout params given when the line was added in the constructor.
                ViewGroup.LayoutParams lp = lineView.getLayoutParams();
                lp.width = lineWidth;
                lineView.setLayoutParams(lp);
            }
        }
    }
}
