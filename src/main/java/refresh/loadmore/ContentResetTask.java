/*
 * Second stage of the footer reset. It reaches the layout through the FooterResetTask that
 * scheduled it, resets the content, and then sets mLoadMoreDisabledOnFinish to true.
 */
package refresh.loadmore;

import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;

public final class ContentResetTask implements Runnable {

    public final FooterResetTask footerTask;

    public ContentResetTask(FooterResetTask footerTask) {
        this.footerTask = footerTask;
    }

    @Override
    public void run() {
        FooterResetTask footerTask = this.footerTask;

        NestedScrollRefreshLoadMoreLayout layout = footerTask.layout;
        layout.resetContent();
        layout.mLoadMoreDisabledOnFinish = true;
    }
}
