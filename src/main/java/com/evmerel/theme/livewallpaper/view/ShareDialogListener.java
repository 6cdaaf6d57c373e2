/*
 * Turns share dialog visibility into the fragment's list page scroll flag, so page scrolling is
 * off while the dialog shows.
 */
package com.evmerel.theme.livewallpaper.view;

import com.evmerel.theme.service.ShareLayoutOptions;

public class ShareDialogListener implements ShareLayoutOptions {
    public final ResVideoFragment fragment;

    public ShareDialogListener(ResVideoFragment fragment) {
        this.fragment = fragment;
    }

    public void isShareDialogShow(boolean isShow) {
        // The flag is inverted: isShow true passes false, and hiding the dialog passes true.
        fragment.scrollListener.listViewPageIsScroll(!isShow);
    }
}
