/*
 * Runnable that sets the comment list's bottom padding to the footer's height plus the navigation
 * bar view's height, or only the footer's height when there is no navigation bar view.
 */
package comment;

import com.torviria.core.utils.VViewUtils;

public final class FooterPaddingUpdater implements Runnable {

    public final ToolbarHeightListener wrapper;

    public FooterPaddingUpdater(ToolbarHeightListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        ToolbarHeightListener wrapper = this.wrapper;
        int footerHeight = wrapper.view.mFootView.getHeight() + (wrapper.view.mNavBarView == null ? 0 : wrapper.view.mNavBarView.getHeight());
        VViewUtils.setPaddingBottom(wrapper.view.mListView, footerHeight);
    }
}
