/*
 * Gives a ViewPager an elastic pull at its ends: when paging cannot continue, the whole pager
 * shifts by half the finger's movement and slides back on release. Touch handling first screens
 * out events with an invalid pointer index. The ViewPager's own handling is wrapped in try/catch
 * blocks that log errors. The first layout records the rest bounds, layout is suppressed by
 * reflection while the pager is displaced, and a one-shot flag drops the next scrollTo once an
 * edge pull has been undone. enableBounce switches the effect off entirely.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.lang.reflect.Method;

public class BounceViewPager extends ViewPager {
    private static final String TAG = "BounceViewPager";
    /**
     * Raw X of the previous move event, the base for each move's delta.
     */
    private float srcX = 0;
    private Rect mSrcRect;
    private boolean mFirstTime;
    /**
     * Set again on up or cancel so the next gesture's first move yields a zero delta.
     */
    private boolean mFirstTouch = true;
    private boolean nEnableBounce = true;

    public BounceViewPager(Context context) {
        super(context);

        initBounceBackViewPager();
    }
    
    public BounceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initBounceBackViewPager();
    }
    
    private void initBounceBackViewPager() {
        mFirstTime = true;
        mSrcRect = new Rect();
        setOverScrollMode(OVER_SCROLL_NEVER);

        try {
            mMethodSuppressLayout = ViewGroup.class.getDeclaredMethod("suppressLayout", boolean.class);
        } catch (NoSuchMethodException e) {
            ThemeLog.e(TAG, "getDeclaredMethod suppressLayout exception: " + e.toString());
        }
    }
    
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Exceptions from ViewPager layout are logged rather than rethrown, and the rest bounds
        // are taken only on the first call.
        try {
            super.onLayout(changed, l, t, r, b);
            if (mFirstTime) {
                mSrcRect.left = l;
                mSrcRect.top = t;
                mSrcRect.right = r;
                mSrcRect.bottom = b;
                ThemeLog.i(TAG, mSrcRect.left + " / " + mSrcRect.top + "  /  " + mSrcRect.right + "  /  " + mSrcRect.bottom);
                mFirstTime = false;
            }
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("onLayout: "), TAG);
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Events with an invalid pointer index are ignored.
        if (!ThemeUtils.isPointerIndexInvalid(this, ev)) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                TextHelper.logError(e, new StringBuilder("onInterceptTouchEvent error is : "), TAG);
            }
        }
        // Both invalid pointer indexes and errors thrown by ViewPager end here, leaving the event
        // unintercepted.
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false gives up the event without passing it to ViewPager.
        if (ThemeUtils.isPointerIndexInvalid(this, ev))
            return false;
        
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (nEnableBounce) {
                    BounceMoveBack();
                    mFirstTouch = true;
                    mMoveDirection = 0;
                    // Clearing the one-shot flag here means a skip set during this gesture cannot
                    // carry into the next one.
                    mIgnoreScrollToOnce = false;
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
                    float moveX = currX - srcX;
                    srcX = currX;
                    // canScrollHorizontally(-1) is false on the first page and
                    // canScrollHorizontally(1) on the last, so these branches detect a pull past
                    // either end. Each records its side and suppresses layout while the pager
                    // follows at half speed.
                    if (canScrollHorizontally(-1) || canScrollHorizontally(1)) {
                        if (!canScrollHorizontally(-1)) {
                            Move(moveX * RATIO);
                            mMoveDirection = -1;
                            disableLayout(true);
                        } else if (!canScrollHorizontally(1)) {
                            Move(moveX * RATIO);
                            mMoveDirection = 1;
                            disableLayout(true);
                        } else {
                            // The pager can page both ways but is still displaced from an earlier
                            // edge pull. It follows by the full delta, and ViewPager gets no event
                            // until it crosses back past its rest left. Then the direction is
                            // cleared and the next scrollTo is skipped once.
                            if (mMoveDirection < 0) {
                                if (getLeft() > mSrcRect.left) {
                                    Move(moveX);
                                    return true;
                                } else {
                                    mMoveDirection = 0;
                                    mIgnoreScrollToOnce = true;
                                }
                            } else if (mMoveDirection > 0) {
                                if (getLeft() < mSrcRect.left) {
                                    Move(moveX);
                                    return true;
                                } else {
                                    mMoveDirection = 0;
                                    mIgnoreScrollToOnce = true;
                                }
                            }
                        }
                    } else {
                        // With a single page neither direction can scroll, so every move becomes a
                        // half-speed offset, e.g. 30 px of finger travel shifts the pager 15 px,
                        // and ViewPager never sees the event.
                        Move(moveX * RATIO);
                        return true;
                    }
                }
                break;
        }
        
        return super.onTouchEvent(ev);
    }
    
    private static final float RATIO = 0.5f;

    private Method mMethodSuppressLayout = null;
    private int mMoveDirection = 0;
    /**
     * Set when an edge pull has been undone mid-gesture; scrollTo consumes it to skip exactly one
     * call.
     */
    private boolean mIgnoreScrollToOnce = false;
    
    /**
     * suppressLayout is reached by reflection; if the lookup failed this does nothing, and errors
     * from the call are logged.
     */
    private void disableLayout(boolean disable) {
        if(mMethodSuppressLayout!=null) {
            try {
                mMethodSuppressLayout.invoke(this, disable);
                ThemeLog.d(TAG, "call suppressLayout:" + disable);
            } catch (Exception e) {
                PluginUtils.logError(e, new StringBuilder("call suppressLayout exception: "), TAG);

            }
        }
        
    }
    
    /**
     * Skipped while the rest bounds are empty, e.g. before the first layout. Otherwise a 350 ms
     * translate from the current left to the rest left starts, and the pager is laid out at its
     * rest rect again.
     */
    public void BounceMoveBack() {
        if (!mSrcRect.isEmpty()) {
            TranslateAnimation ta = new TranslateAnimation(getLeft(), mSrcRect.left, 0, 0);
            ta.setInterpolator(new PathInterpolator(0.3f, 0.977f, 0.32f, 1));
            ta.setDuration(350);

            this.startAnimation(ta);
            disableLayout(true);
            layout(mSrcRect.left, mSrcRect.top, mSrcRect.right, mSrcRect.bottom);
        }
    }

    public void Move(float distance) {
        // Truncates to whole pixels; 2.5 becomes 2.
        offsetLeftAndRight((int) distance);
    }

    public void enableBounce(boolean enable) {
        nEnableBounce = enable;
    }


    @Override
    public void scrollTo(int x, int y) {
        // Drops one call while the flag is set and clears it, so the following call scrolls
        // normally.
        if (mIgnoreScrollToOnce) {
            mIgnoreScrollToOnce = false;
            return;
        }
        super.scrollTo(x, y);
    }
}
