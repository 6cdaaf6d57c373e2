/*
 * Runnable that sends both exposure reports of a theme list fragment: the list's own and the
 * nested feed's.
 */
package app.listener2;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

public final class ExposeReportTask implements Runnable {

    public final ThemeListFragmentBase fragment;

    public ExposeReportTask(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Both calls pass true, and the list report runs before the feed report.
        fragment.reportExposeData(true);
        fragment.reportFeedRvExposeData(true);
    }
}
