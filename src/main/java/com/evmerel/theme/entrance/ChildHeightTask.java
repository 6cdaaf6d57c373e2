/*
 * Runnable that gives every child of a view group, and then the group itself, one fixed height,
 * and finally requests a new layout.
 */
package com.evmerel.theme.entrance;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torviria.core.utils.VViewUtils;

public final class ChildHeightTask implements Runnable {
    public final ViewGroup container;
    public final int height;

    /**
     * The constructor takes a LinearLayout, but run only uses ViewGroup methods on it.
     */
    public ChildHeightTask(LinearLayout linearLayout, int i) {
        this.container = linearLayout;
        this.height = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        ViewGroup viewGroup = this.container;
        int childCount = viewGroup.getChildCount();
        int height = this.height;
        for (int i = 0; i < childCount; i++) {
            VViewUtils.setHeight(viewGroup.getChildAt(i), height);
        }
        VViewUtils.setHeight(viewGroup, height);
        // One layout request follows once every height has been set.
        viewGroup.requestLayout();
    }
}
