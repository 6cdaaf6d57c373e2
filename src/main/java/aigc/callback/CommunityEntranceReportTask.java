/*
 * Runnable that reports an exposure of the main activity's community entrance, using the
 * activity's generateBean as read when it runs. The report is made only when the view utility
 * judges the entrance layout visible over half.
 */
package aigc.callback;

import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.aigc.utils.AIGCReportHelper;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class CommunityEntranceReportTask implements Runnable {
    public final AIGCMainActivity activity;

    public CommunityEntranceReportTask(AIGCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AIGCMainActivity activity = this.activity;
        // The visibility test runs at execution time, so a layout scrolled away before the task
        // runs is not reported.
        if (TextViewUtils.viewVisibleOverHalf(activity.communityEntranceLayout)) {
            ThemeLog.d("AIGCMainActivity", "reportCommunityEntrance");
            AIGCReportHelper.reportCommunityEntranceShow(activity.generateBean);
        }
    }
}
