/*
 * Relays a title left button click to whatever callback the adapter holds.
 */
package com.evmerel.theme.livewallpaper.view;

import android.view.View;

public class TitleLeftClickListener implements View.OnClickListener {

    public final FullPreviewPagerAdapter adapter;

    public TitleLeftClickListener(FullPreviewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The callback is looked up on each click rather than stored, and a click with no callback
        // set is ignored.
        if (adapter.callback != null) {
            adapter.callback.titleLeftButtonClick();
        }
    }
}
