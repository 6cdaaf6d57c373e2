/*
 * A ViewPager that lets the page be dragged past either end and then springs it back. onLayout
 * saves the first layout bounds in mSrcRect. While the pager cannot scroll further in a direction,
 * onTouchEvent shifts the view by half of each finger movement through Move. On up or cancel,
 * BounceMoveBack animates the view and lays it out at the saved bounds again. The platform's
 * overscroll glow is switched off so that only this shift shows.
 */
package com.evmerel.theme.vpage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.util.LogUtils2;

public class BounceViewPager extends ViewPager {
    private static final int INVALID_POINTER = -1;
    /**
     * A 40 px finger movement moves the view 20 px.
     */
    private static final float RATIO = 0.5f;

    private static final String TAG = "BounceViewPager";
    
    /**
     * Holds the bounds from the first layout. BounceMoveBack returns the view here, and does
     * nothing while the rect is empty.
     */
    private Rect mSrcRect;
    
    /**
     * The x of the previous move event, used to compute the delta of the next move.
     */
    private float srcX = 0.0f;

    /**
     * True at the start of each gesture, so the first move resets srcX and yields a zero delta
     * instead of a jump from the last gesture's stale x.
     */
    private boolean mFirstTouch = true;

    private boolean bounceEnabled = true;

    /**
     * Cleared after the first onLayout, so later layouts, including the one BounceMoveBack
     * requests, do not overwrite the saved bounds.
     */
    private boolean mFirstTime;
    
    /**
     * Filled by reflection on each down event and used to look up the pointer on move events.
     */
    private int mActivePointerId = -1;

    public BounceViewPager(@NonNull Context context) {
        super(context);
    }

    public BounceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBounceBackViewPager();
    }

    private void initBounceBackViewPager() {
        mFirstTime = true;
        mSrcRect = new Rect();

        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void BounceMoveBack() {
        if (mSrcRect.isEmpty()) {
            return;
        }

        // The animation runs from an x delta of getLeft() to mSrcRect.left over 350 ms along the
        // eased path curve.
        TranslateAnimation anim = new TranslateAnimation(this.getLeft(), mSrcRect.left, 0, 0);
        Interpolator springInterpolation = new PathInterpolator(0.3f, 0.977f, 0.32f, 1.0f);
        anim.setInterpolator(springInterpolation);
        anim.setDuration(350);
        this.startAnimation(anim);

        // The view jumps to its saved bounds at once, and the animation only paints the motion
        // over that jump.
        this.layout(mSrcRect.left, mSrcRect.top, mSrcRect.right, mSrcRect.bottom);
        return;
    }

    public void Move(float distance) {
        // offsetLeftAndRight is relative, so moves add up. Deltas of 10 and 6 shift the view 5 and
        // 3 px, 8 in total. A 1 px delta truncates to 0.
        this.offsetLeftAndRight((int) (distance * RATIO));
        return;
    }

    public void enableBounce(boolean enabled) {
        bounceEnabled = enabled;
        return;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mFirstTime) {
            mSrcRect.left = left;
            mSrcRect.top = top;
            mSrcRect.right = right;
            mSrcRect.bottom = bottom;
            LogUtils2.i(TAG, mSrcRect.left + " / " + mSrcRect.top + "  /  " + mSrcRect.right + "  /  " + mSrcRect.bottom);
            mFirstTime = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        switch (action) {
            // If the reflective lookup or access fails, the exception is printed and the event
            // still reaches super.onTouchEvent with mActivePointerId unchanged. A recorded id
            // whose index falls outside the event's pointers ends the event with false, before
            // ViewPager sees it.
            case MotionEvent.ACTION_DOWN: {
                try {
                    Field mActivePointID = getClass().getSuperclass().getSuperclass()
                            .getDeclaredField("mActivePointerId");
                    mActivePointID.setAccessible(true);
                    mActivePointerId = mActivePointID.getInt(this);
                    if (mActivePointerId != INVALID_POINTER) {
                        int pointerIndex = ev.findPointerIndex(mActivePointerId);
                        if (pointerIndex < 0 || pointerIndex >= ev.getPointerCount()) {
                            LogUtils2.d(TAG,"onInterceptTouchEvent error");
                            return false;
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = ev.findPointerIndex(mActivePointerId);
                // findPointerIndex returns -1 for an unknown id, so bounce moves happen only for a
                // found pointer and only while bounce is enabled.
                if (pointerIndex != INVALID_POINTER && bounceEnabled) {
                    final float x = ev.getX();
                    float deltaX = x - srcX;
                    if (mFirstTouch) {
                        srcX = ev.getX();
                        deltaX = x - srcX;
                        mFirstTouch = false;
                    }
                    srcX = ev.getX();

                    // At the left end or the right end the view follows the finger, and between
                    // the ends the pager pages normally. The break stops a single-page pager,
                    // where both checks are true, from moving twice.
                    if (!canScrollHorizontally(-1)) {
                        Move(deltaX);
                        break;
                    }

                    if (!canScrollHorizontally(1)) {
                        Move(deltaX);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Springs the view back and re-arms the first-move reset. With bounce disabled,
                // mFirstTouch keeps its value.
                if (bounceEnabled) {
                    BounceMoveBack();
                    mFirstTouch = true;
                }
                break;
            }
        }

        // Every action still goes to ViewPager. An exception it throws is logged, and the event is
        // then reported as unhandled.
        boolean handle = false;
        try {
            handle = super.onTouchEvent(ev);
        } catch (Exception e) {
            LogUtils2.d(TAG, "Exception is " + e);
        }
        return handle;
    }

}
