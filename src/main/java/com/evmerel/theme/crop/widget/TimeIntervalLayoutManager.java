package com.evmerel.theme.crop.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Custom LinearLayoutManager for time interval operator view.
 * Only allows horizontal scrolling when not in progress-only mode and the duration exceeds the fixed-width duration.
 */
public final class TimeIntervalLayoutManager extends LinearLayoutManager {

    public final TimeIntervalOperatorView timeInterval;

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public boolean canScrollHorizontally() {
        // The comparison is strict, so a duration equal to fixWidthDuration also disables
        // scrolling.
        return super.canScrollHorizontally() && !timeInterval.justProgress
                && timeInterval.durationMs > timeInterval.fixWidthDuration;
    }

    //////////////////////////// construct

    public TimeIntervalLayoutManager(TimeIntervalOperatorView timeIntervalOperatorView, Context context) {
        // Orientation 0 is LinearLayoutManager.HORIZONTAL; the layout is not reversed.
        super(context, 0, false);
        timeInterval = timeIntervalOperatorView;
    }
}
