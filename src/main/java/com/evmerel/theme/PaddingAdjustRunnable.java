/*
 * Shrinks the top padding of the banner listener's recycler view by the owner's bririVoHeight and
 * keeps the start, end and bottom padding unchanged.
 */
package com.evmerel.theme;

import android.view.View;

import com.torviria.core.utils.VViewUtils;

public final class PaddingAdjustRunnable implements Runnable {
    public final MashUpBannerClickListener target;

    public PaddingAdjustRunnable(MashUpBannerClickListener mashUpBannerClickListener) {
        this.target = mashUpBannerClickListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MashUpBannerClickListener mashUpBannerClickListener = this.target;
        View view = mashUpBannerClickListener.recycler;
        // Skipped when the recycler is null. Each run subtracts again: with a top padding of 120
        // and a height of 40, one run leaves 80 and a second leaves 40.
        if (view != null) {
            VViewUtils.setPaddingRelative(view, view.getPaddingStart(), mashUpBannerClickListener.recycler.getPaddingTop() - mashUpBannerClickListener.owner.bririVoHeight, mashUpBannerClickListener.recycler.getPaddingEnd(), mashUpBannerClickListener.recycler.getPaddingBottom());
        }
    }
}
