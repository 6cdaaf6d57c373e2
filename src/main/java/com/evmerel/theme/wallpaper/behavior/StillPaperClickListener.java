/*
 * Forwards a tap on the still wallpaper entry to the fragment's stillPaperOnClick, which holds all
 * the logic; the clicked view is unused.
 */
package com.evmerel.theme.wallpaper.behavior;

import android.view.View;

/**
 * The still wallpaper entry of LocalPaperFragmentJustOneDisplay.
 */
public class StillPaperClickListener implements View.OnClickListener {
    public final LocalPaperFragmentJustOneDisplay fragment;

    public StillPaperClickListener(LocalPaperFragmentJustOneDisplay fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.stillPaperOnClick();
    }
}
