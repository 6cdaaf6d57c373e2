/*
 * Posted work that aligns the online list under its title: it measures the title view the service
 * returns for titleFragment and uses its height both as the RecyclerView's top padding and as the
 * divider's top margin. It needs a laid-out title view, since getHeight is 0 before layout.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.service.ResListFragmentService;
import com.torviria.core.utils.VViewUtils;

public final class OnlineTitlePaddingRunnable implements Runnable {

    public final ResListFragmentService service;
    public final ResListFragmentOnline fragment;
    public final Fragment titleFragment;

    public OnlineTitlePaddingRunnable(ResListFragmentOnline fragment,
                                      ResListFragmentService service,
                                      Fragment titleFragment) {
        this.fragment = fragment;
        this.service = service;
        this.titleFragment = titleFragment;
    }

    @Override
    public void run() {
        View titleView = service.getTitleViewLayout(titleFragment);
        // Nothing changes when the service has no title view.
        if (titleView == null) {
            return;
        }
        int padding = titleView.getHeight();
        // Start, end and bottom padding are kept and only the top is replaced; a 120 px title
        // gives 120 px top padding and a 120 px divider margin.
        VViewUtils.setPaddingRelative(fragment.recyclerView, fragment.recyclerView.getPaddingStart(),
                padding, fragment.recyclerView.getPaddingEnd(), fragment.recyclerView.getPaddingBottom());
        VViewUtils.setMarginTop(fragment.titleDividerLine, padding);
    }
}
