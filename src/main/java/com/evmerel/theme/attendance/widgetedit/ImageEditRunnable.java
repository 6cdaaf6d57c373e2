/*
 * Runs one deferred step on an ImageEditDialogFragment, chosen by the action given at
 * construction. Action 0 releases the fragment's video converter; any other value re-measures the
 * nav bar height and then updates the cutout margin.
 */
package com.evmerel.theme.attendance.widgetedit;

import com.evmerel.theme.utils.NavBarManager;

public final class ImageEditRunnable implements Runnable {
    public final int action;
    public final ImageEditDialogFragment fragment;

    public ImageEditRunnable(ImageEditDialogFragment imageEditDialogFragment, int i) {
        this.action = i;
        this.fragment = imageEditDialogFragment;
    }

    @Override
    public final void run() {
        int action=this.action;
        ImageEditDialogFragment fragment=this.fragment;
        switch (action) {
            case 0:

                ImageEditDialogFactory factory=ImageEditDialogFragment.Companion;
                fragment.releaseVideoConverter();
                return;
            default:

                // If themeChangeObserver is null, the whole branch is skipped, so the cutout
                // margin is not updated either.
                if (fragment.themeChangeObserver!=null){
                    NavBarManager navBarManager=fragment.themeChangeObserver;
                    if (navBarManager!=null){
                        navBarManager.againInitNavBarHeight();
                    }
                    fragment.updateCutoutMargin();
                }

                return;
        }
    }
}
