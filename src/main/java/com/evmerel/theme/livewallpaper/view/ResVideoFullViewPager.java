/*
 * Extends the draggable pager so it can also report taps: it records where a press starts and,
 * when the release lands within mMinDistance of it on ResVideoDetailActivity, posts true on the
 * default EventBus.
 */
package com.evmerel.theme.livewallpaper.view;

import com.evmerel.theme.livewallpaper.ResVideoDetailActivity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evmerel.theme.widget.EasyDragViewPager;

import org.greenrobot.eventbus.EventBus;

public class ResVideoFullViewPager extends EasyDragViewPager {

    public Context context;
    /**
     * X of the last ACTION_DOWN, compared against ACTION_UP.
     */
    public float touchDownX;
    public ResVideoFullViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public ResVideoFullViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = true;
        try {
            // The base pager handles every event first, so paging still works; its result is
            // returned unless the event is a tap.
            flag = super.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A release within mMinDistance of the press counts as a tap. On
                // ResVideoDetailActivity it calls EventBus.getDefault().post(true) and returns false.
                if (!(Math.abs(event.getX() - touchDownX) > mMinDistance)) {
                    // For example, with mMinDistance 10, a press at 100 and a release at 103 is 3
                    // pixels apart and counts as a tap.
                    if (context != null && context instanceof ResVideoDetailActivity) {
                        if(context != null && context instanceof ResVideoDetailActivity) {
                            EventBus.getDefault().post(true);
                        }
                    }
                    // A tap returns false on any context, not only on ResVideoDetailActivity.
                    return false;
                }
            }
        } catch (Exception e) {
            // On an exception the stack trace is printed and the base result, or true if that
            // never came back, is returned.
            e.printStackTrace();
        }
        return flag;
    }
}
