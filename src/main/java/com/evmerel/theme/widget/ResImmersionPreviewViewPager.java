/*
 * Wraps EasyDragViewPager touch handling to tell taps from swipes and to let callers switch
 * scrolling off. Every event first goes to the superclass. A gesture that stayed within 10 px on
 * both axes counts as a tap, and on release it goes to the video click callback. A release that
 * moved no further than mMinDistance horizontally, with no callback taking it, instead posts true
 * on the event bus when the context matches the immersion preview route.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.compose.material.ripple.n_2;

import app.eventbus.EventBusHelper;
import app.service.RouteNavigator;
import app.player.listeners.VideoClickListener;

public class ResImmersionPreviewViewPager extends EasyDragViewPager {

    private static final String TAG = "ResImmersionPreviewViewPager";

    private boolean mCanScroll = true;
    private float mLastX, mLastY;
    private Context mContext;
    private boolean isClicked = true;
    private final float TOUCH_SLOP = 10;
    private VideoClickListener mVideoClickCallback;

    public ResImmersionPreviewViewPager(Context context) {
        super(context);
        mContext = context;
    }

    public ResImmersionPreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling off the pager consumes nothing, and super never sees the event.
        if (!mCanScroll) {
            return false;
        }
        // Stays true if super throws before assigning, so a failed event still reads as handled.
        boolean actionup = true;
        try {
            actionup = super.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isClicked = true;
                mLastX = event.getX();
                mLastY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float mX = event.getX();
                float mY = event.getY();
                float offX = Math.abs(mX - mLastX);
                float offY = Math.abs(mY - mLastY);
                // A move beyond 10 px on either axis marks the rest of the gesture as a drag;
                // moving back does not restore the tap.
                if ((offX > TOUCH_SLOP) || (offY > TOUCH_SLOP)) {
                    isClicked = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isClicked && mVideoClickCallback != null) {
                    mVideoClickCallback.videoClick();
                    // The release is reported as unhandled after a tap, even though the pager has
                    // already processed it.
                    return false;
                }
                // Only horizontal travel decides here: beyond mMinDistance the superclass result
                // is kept.
                float distance = Math.abs(event.getX() - mLastX);
                if (distance > mMinDistance) {
                    return actionup;
                } else {
                    if (RouteNavigator.isInstance(mContext, "/BizCommon/ImmersionResPreviewActivity")) {
                        EventBusHelper.getInstance().post(true);
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            n_2.w("e = ", e, TAG);
        }
        return actionup;
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }


    public void setVideoClickCallback(VideoClickListener videoClickCallback) {
        mVideoClickCallback = videoClickCallback;
    }
}
