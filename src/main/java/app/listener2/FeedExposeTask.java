/*
 * Runnable that sends only the nested feed's exposure report for a theme list fragment.
 */
package app.listener2;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

public final class FeedExposeTask implements Runnable {

    public final ThemeListFragmentBase fragment;

    public FeedExposeTask(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reportFeedRvExposeData(true);
    }
}
