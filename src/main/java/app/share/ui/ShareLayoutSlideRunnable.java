/*
 * Slides the share view from 0 to minus its own height by calling runShareAnimator with true, the
 * opposite of the back action. The height is read when the runnable runs, so the view needs to be
 * laid out by then.
 */
package app.share.ui;

import com.evmerel.theme.share.ShareViewLayout;

public final class ShareLayoutSlideRunnable implements Runnable {

    public final ShareViewLayout shareLayout;

    public ShareLayoutSlideRunnable(ShareViewLayout layout) {
        this.shareLayout = layout;
    }

    @Override
    public void run() {
        ShareViewLayout viewLayout = this.shareLayout;
        viewLayout.runShareAnimator(0, -viewLayout.shareView.getHeight(), true);
    }
}
