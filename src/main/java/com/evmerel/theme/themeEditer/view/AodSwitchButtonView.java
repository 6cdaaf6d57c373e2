/*
 * A LinearLayout that plays press and release animations through ThemeButtonHelper and keeps a
 * drag from counting as a click. A down event starts the press animation unless hasClick is set. A
 * move of at least the touch slop on either axis marks a drag and consumes the event. An up after
 * a drag plays the release animation and is consumed before the superclass sees it. onCancelClick
 * lets other code play the release animation.
 */
package com.evmerel.theme.themeEditer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.widget.ThemeButtonHelper;

public class AodSwitchButtonView extends LinearLayout {
    private boolean isMoved = false;
    private float mLastTouchY = 0;
    private float mLastTouchX = 0;
    /**
     * Slop of 15 dp converted to pixels once per view.
     */
    private final int mTouchSlop = DensityUtil.dp2px(15);
    private ThemeButtonHelper mButtonHelper;
    private boolean hasClick = false;

    public AodSwitchButtonView(Context context) {
        super(context);
        initAnimHelper();
    }

    public AodSwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimHelper();
    }

    public AodSwitchButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimHelper();
    }

    private void initAnimHelper() {
        mButtonHelper = new ThemeButtonHelper();
        mButtonHelper.addAnimView(this);
    }

    public void onCancelClick() {
        if (mButtonHelper != null && isEnabled()) {
            mButtonHelper.animateUp();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each gesture starts as a non-drag and records where the finger went down.
            isMoved = false;
            mLastTouchX = event.getX();
            mLastTouchY = event.getY();
            if (mButtonHelper != null && !hasClick && isEnabled()) {
                mButtonHelper.animateDown();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float curX = event.getX();
            float curY = event.getY();
            // Distances are measured from the down position, not the previous move, because move
            // events never update the stored point. With a slop of S px, down at x=10 and a move
            // to x=10+S marks the drag.
            if (Math.abs(curX - mLastTouchX) >= mTouchSlop
                    || Math.abs(curY - mLastTouchY) >= mTouchSlop) {
                isMoved = true;
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isMoved) {
                if (mButtonHelper != null && isEnabled()) {
                    mButtonHelper.animateUp();
                }
                isMoved = false;
                // Returning true here skips the superclass, so a dragged gesture does not produce
                // a click.
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mButtonHelper != null && isEnabled()) {
                mButtonHelper.animateUp();
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Only gates the press animation on down; release animations ignore it.
     */
    public void setHasClick(boolean hasClick) {
        this.hasClick = hasClick;
    }
}
