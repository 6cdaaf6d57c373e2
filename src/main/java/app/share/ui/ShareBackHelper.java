/*
 * Handles a back action from the share panel. It animates the share view from minus its height
 * back to 0, the opposite of the slide runnables, and then reports true to the share callback if
 * one is set.
 */
package app.share.ui;

import com.evmerel.theme.share.ShareViewLayout;

public final class ShareBackHelper implements ShareBackListener {

    public final ShareViewLayout shareLayout;

    public ShareBackHelper(ShareViewLayout shareLayout) {
        this.shareLayout = shareLayout;
    }

    public void shareBack() {
        ShareViewLayout viewLayout = this.shareLayout;
        viewLayout.runShareAnimator(-viewLayout.shareView.getHeight(), 0, false);
        if (viewLayout.shareCallBack != null) {
            viewLayout.shareCallBack.shareBack(true);
        }
    }
}
