/*
 * Makes the layout follow a sideways drag and spring back when the finger lifts. After the first
 * down event it claims every touch event. Each move becomes a pixel offset of the whole view. On
 * up or cancel it animates back to the bounds recorded in the first layout pass. Layout is
 * suppressed through reflection while the view is displaced and released when the gesture ends,
 * and an optional callback fires on the first offset of each drag.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.Method;

public class BounceLinearLayout extends LinearLayout {
    private final String TAG = "BounceLinearLayout";
    /**
     * Raw X of the previous move event; each move's delta is measured from it, and it is then
     * updated.
     */
    private float srcX = 0;
    /**
     * One dp expressed in pixels, e.g. 3 on a screen of density 3.0, set in initBounceBackView.
     */
    protected int mMinDistance = 0;
    /**
     * Bounds from the first layout pass; this is the rest position BounceMoveBack returns to.
     */
    private Rect mSrcRect;
    private boolean mFirstTime;
    /**
     * True until the first move of a gesture, so that move starts with a zero delta instead of a
     * jump from a stale position.
     */
    private boolean mFirstTouch = true;
    private boolean nEnableBounce = true;
    /**
     * Lets Move fire the callback only once per drag; BounceMoveBack re-arms it.
     */
    private boolean mCallBack = true;
    private BounceCallBack mBounceCallBack = null;

    public interface BounceCallBack {
        public void onBounce();
    }
    
    public BounceLinearLayout(Context context) {
        this(context, null);
    }
    
    public BounceLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public BounceLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        setClickable(true);
        initBounceBackView();
    }
    
    private static final float RATIO = 0.5f;
    private static final int MIN_DISTANCE = 1;
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (nEnableBounce) {
                // Return the view first, then reset tracking so the next drag starts fresh, and
                // only then lift layout suppression.
                BounceMoveBack();
                mFirstTouch = true;
                mMoveDirection = 0;
                disableLayout(false);
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if (nEnableBounce) {
                float currX = ev.getRawX();
                if (mFirstTouch) {
                    srcX = currX;
                    mFirstTouch = false;
                }
                // The delta is per event: a 12 px move followed by an 8 px move gives two steps,
                // not a running total.
                float moveX = currX - srcX;
                srcX = currX;
                if (canScrollHorizontally(-1) || canScrollHorizontally(1)) {
                    // At the start edge the view follows at half speed (RATIO), and the side is
                    // recorded so later moves know an edge pull is in progress.
                    if (!canScrollHorizontally(-1)) {
                        Move(moveX * RATIO);
                        mMoveDirection = -1;
                        disableLayout(true);
                    } else if (!canScrollHorizontally(1)) {
                        Move(moveX * RATIO);
                        mMoveDirection = 1;
                        disableLayout(true);
                    } else {
                        // When scrolling is possible both ways but the view is still displaced
                        // from an earlier edge pull, it moves by the full delta and the event is
                        // consumed. Once it crosses back past its rest left, the direction is
                        // cleared and normal handling resumes.
                        if (mMoveDirection < 0) {
                            if (getLeft() > mSrcRect.left) {
                                Move(moveX);
                                return true;
                            } else {
                                mMoveDirection = 0;
                            }
                        } else if (mMoveDirection > 0) {
                            if (getLeft() < mSrcRect.left) {
                                Move(moveX);
                                return true;
                            } else {
                                mMoveDirection = 0;
                            }
                        }
                    }
                } else {
                    // Content that cannot scroll either way always follows at half speed, e.g. a
                    // 40 px drag offsets it by 20 px, and the event is consumed.
                    Move(moveX * RATIO);
                    return true;
                }
            }
            break;
        }
        
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event after the initial down is handled by this layout itself.
        return ev.getAction() != MotionEvent.ACTION_DOWN;
    }
    
    private void initBounceBackView() {
        mFirstTime = true;
        mSrcRect = new Rect();
        setOverScrollMode(OVER_SCROLL_NEVER);
        mMinDistance = (int) (MIN_DISTANCE * getContext().getResources().getDisplayMetrics().density);
        try {
            // Found by reflection; if the lookup fails the field stays null and disableLayout does
            // nothing.
            mMethodSuppressLayout = ViewGroup.class.getDeclaredMethod("suppressLayout", boolean.class);
        } catch (NoSuchMethodException e) {
            ThemeLog.e("BounceLinearLayout", e.toString());
        }
    }
    
    private Method mMethodSuppressLayout = null;
    private int mMoveDirection = 0;
    
    /**
     * Toggles ViewGroup layout suppression so layout passes do not reposition the view while it is
     * offset; any failure during the call is ignored.
     */
    private void disableLayout(boolean disable) {
        if (mMethodSuppressLayout != null) {
            try {
                mMethodSuppressLayout.invoke(this, disable);
            } catch (Exception e) {}
        }
    }
    
    /**
     * Does nothing while the recorded bounds are empty, e.g. before the first layout. Otherwise it
     * starts a 350 ms translate from the current left to the rest left, lays the view out at the
     * recorded rect again and re-arms the bounce callback.
     */
    public void BounceMoveBack() {
        if (!mSrcRect.isEmpty()) {
            TranslateAnimation ta = new TranslateAnimation(getLeft(), mSrcRect.left, 0, 0);
            ta.setInterpolator(new PathInterpolator(0.3f, 0.977f, 0.32f, 1));
            ta.setDuration(350);

            this.startAnimation(ta);
            disableLayout(true);
            layout(mSrcRect.left, mSrcRect.top, mSrcRect.right, mSrcRect.bottom);
            mCallBack = true;
        }
    }

    /**
     * The offset is truncated to whole pixels, so a 1.5 px step moves 1 px; the callback runs on
     * the first call after each re-arm, even when the step is 0.
     */
    public void Move(float distance) {
        offsetLeftAndRight((int) distance);
        if (mCallBack) {
            if (mBounceCallBack != null) {
                mBounceCallBack.onBounce();
            }
            mCallBack = false;
        }
    }
    
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        
        // Only the first layout is recorded, so later layout changes do not move the rest
        // position.
        if (mFirstTime) {
            mSrcRect.left = l;
            mSrcRect.top = t;
            mSrcRect.right = r;
            mSrcRect.bottom = b;
            
            mFirstTime = false;
        }
    }

    public void setBounceCallBack(BounceCallBack bounceCallBack) {
        mBounceCallBack = bounceCallBack;
    }

    public void clearCallBack() {
        if (mBounceCallBack != null) {
            mBounceCallBack = null;
        }
    }
}
