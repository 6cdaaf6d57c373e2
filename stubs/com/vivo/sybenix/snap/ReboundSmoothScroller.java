package com.vivo.sybenix.snap;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

// Stands in for com.vivo.sybenix.snap.ReboundSmoothScroller of the vendor SDK, which the build lacks:
// a LinearSmoothScroller whose subclasses pick the speed and hand each target's motion, with their
// own interpolator, to the scroll action.
public class ReboundSmoothScroller extends LinearSmoothScroller {
    public ReboundSmoothScroller(Context context) {
        super(context);
    }
}
