package com.evmerel.theme.reslist;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.torviria.core.utils.VViewUtils;

import com.evmerel.theme.service.ResListFragmentService;

/**
 * On fold devices, posted after layout: the list's top padding becomes the height of the
 * container's title layout. Nothing changes when the container has none.
 */
public final class FoldPaddingRunnable implements Runnable {
    public final ResListFragmentOnline fragment;
    public final ResListFragmentService service;
    public final Fragment containerFragment;

    public FoldPaddingRunnable(ResListFragmentOnline fragment, ResListFragmentService service, Fragment containerFragment) {
        this.fragment = fragment;
        this.service = service;
        this.containerFragment = containerFragment;
    }

    @Override
    public void run() {
        View titleViewLayout = service.getTitleViewLayout(containerFragment);
        if (titleViewLayout != null) {
            int height = titleViewLayout.getHeight();
            View view = fragment.recyclerView;
            VViewUtils.setPaddingRelative(view, view.getPaddingStart(), height, view.getPaddingEnd(), view.getPaddingBottom());
        }
    }
}
