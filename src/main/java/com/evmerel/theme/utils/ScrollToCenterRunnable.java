/*
 * Runnable that scrolls the dialog's light background scroll view horizontally so that its image
 * is centred.
 */
package com.evmerel.theme.utils;

public final class ScrollToCenterRunnable implements Runnable {
    public final VipWelfareGuideDialog owner;

    public ScrollToCenterRunnable(VipWelfareGuideDialog vipWelfareGuideDialog) {
        this.owner = vipWelfareGuideDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VipWelfareGuideDialog vipWelfareGuideDialog = this.owner;
        int scrollWidth = vipWelfareGuideDialog.lightBgScrollView.getWidth();
        int imageWidth = vipWelfareGuideDialog.lightBgImage.getWidth();
        // Scrolls only when the image is wider than the view; an image of 1200 in a view of 1000
        // scrolls to x = 100. Before layout both widths are 0, so nothing scrolls.
        if (imageWidth > scrollWidth) {
            vipWelfareGuideDialog.lightBgScrollView.scrollTo((imageWidth - scrollWidth) / 2, 0);
        }
    }
}
