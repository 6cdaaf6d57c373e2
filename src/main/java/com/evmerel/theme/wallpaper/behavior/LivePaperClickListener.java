/*
 * Forwards a tap on the live wallpaper entry to the fragment's livePaperOnClick, which holds all
 * the logic; the clicked view is unused.
 */
package com.evmerel.theme.wallpaper.behavior;

import android.view.View;

/**
 * The live wallpaper entry of LocalPaperFragmentJustOneDisplay.
 */
public class LivePaperClickListener implements View.OnClickListener {
    public final LocalPaperFragmentJustOneDisplay fragment;

    public LivePaperClickListener(LocalPaperFragmentJustOneDisplay fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.livePaperOnClick();
    }
}
