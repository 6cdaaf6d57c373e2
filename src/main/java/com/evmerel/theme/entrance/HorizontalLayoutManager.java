/*
 * Horizontal, non-reversed linear layout manager that asks RecyclerView to lay out extra space off
 * screen, so neighbouring pages are already built before they scroll in.
 */
package com.evmerel.theme.entrance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalLayoutManager extends LinearLayoutManager {
    public final OrientationHelper orientationHelper;

    public HorizontalLayoutManager(Context context) {
        super(context, 0, false);
        this.orientationHelper = OrientationHelper.createHorizontalHelper(this);
    }

    @Override
    public final void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] iArr) {
        // Each side gets twice the visible width, e.g. a 1080px list reserves 2160px before the
        // start and 2160px after the end.
        int totalSpace = this.orientationHelper.getTotalSpace() * 2;
        iArr[0] = totalSpace;
        iArr[1] = totalSpace;
    }
}
