// Stands in for the UI library's VMoveBoolButton (vendor code that no registry serves).
package com.torviria.widget.components.switches;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class VMoveBoolButton extends Switch {

    public VMoveBoolButton(Context context) {
        super(context);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Asked to wait (show loading) before the switch changes. */
    public interface OnWaitListener {
        void onWait(VMoveBoolButton button);
    }

    private OnWaitListener onWaitListener;

    public void setOnWaitListener(OnWaitListener listener) {
        onWaitListener = listener;
    }

    /**
     * The colours of the track (background), the ring and the thumb, each for the off (begin) and
     * on (end) state; null keeps that colour.
     */
    public void setSwitchColors(android.content.res.ColorStateList bgBegin, android.content.res.ColorStateList bgEnd,
            android.content.res.ColorStateList ringBegin, android.content.res.ColorStateList ringEnd,
            android.content.res.ColorStateList thumbBegin, android.content.res.ColorStateList thumbEnd) {
        android.content.res.ColorStateList track = stateColors(bgBegin, bgEnd);
        if (track != null) {
            setTrackTintList(track);
        }
        android.content.res.ColorStateList thumb = stateColors(thumbBegin != null ? thumbBegin : ringBegin, thumbEnd != null ? thumbEnd : ringEnd);
        if (thumb != null) {
            setThumbTintList(thumb);
        }
    }

    private android.content.res.ColorStateList stateColors(android.content.res.ColorStateList off, android.content.res.ColorStateList on) {
        if (off == null && on == null) {
            return null;
        }
        if (off == null || on == null) {
            return off != null ? off : on;
        }
        return new android.content.res.ColorStateList(
                new int[][] {{android.R.attr.state_checked}, {}},
                new int[] {on.getDefaultColor(), off.getDefaultColor()});
    }
}
