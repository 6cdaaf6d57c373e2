/*
 * Turns a touch gesture on a view into a left or right switch: the press point is saved in the
 * shared BlankSwitchLayout fields and read back on release to pick the direction.
 */
package com.evmerel.theme.makefont.view;

import android.view.MotionEvent;
import android.view.View;


public class BlankSwitchTouchListener implements View.OnTouchListener {

    public final BlankSwitchLayout blankSwitchLayout;

    public BlankSwitchTouchListener(BlankSwitchLayout blankSwitchLayout) {
        this.blankSwitchLayout = blankSwitchLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press point must be stored here, because ACTION_UP measures its deltas
                // against these fields.
                blankSwitchLayout.downX = event.getX();
                blankSwitchLayout.downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();

                float deltaX = upX - blankSwitchLayout.downX;
                float deltaY = upY - blankSwitchLayout.downY;

                // Only a mostly horizontal move fires: for example, down (100,50) and up (40,70)
                // give deltaX -60 and deltaY 20, so OnSwitch(true) runs.
                if ((blankSwitchLayout.listener != null) && (Math.abs(deltaX) > Math.abs(deltaY))) { // 横向滑动
                    blankSwitchLayout.listener.OnSwitch(deltaX < 0);
                }
                break;
        }
        // Every event is consumed, including ACTION_DOWN, so the release still reaches this
        // listener.
        return true;
    }
}
