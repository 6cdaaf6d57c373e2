/*
 * Reports exposure for message rows that have newly come into view. It trims the list's visible
 * range to rows that are more than half shown and compares it with the range the previous run
 * stored in the activity's pendingIndex and lastIndex. It reports only the rows outside that
 * range, then stores the new range for the next run.
 */
package app.msgbox;

import android.view.View;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.mine.msgbox.MsgBoxActivity;
import com.evmerel.theme.utils.DeviceUtils2;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class ExposeReportRunnable implements Runnable {
    public final MsgBoxActivity activity;

    public ExposeReportRunnable(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Returning here leaves the stored range untouched.
            if (activity.msgAdapter == null || activity.msgListView == null) {
                return;
            }
            int firstViewPos = activity.msgListView.getFirstVisiblePosition();
            int lastViewPos = activity.msgListView.getLastVisiblePosition();
            if (DeviceUtils2.DEBUG()) {
                ThemeLog.d("MsgBoxActivity",
                        "reportExposeData,firstViewPos=" + firstViewPos + ", lastViewPos=" + lastViewPos);
            }
            int i = firstViewPos;
            // Shrinks the range from both ends; child indexes are offsets from firstViewPos. For
            // example, rows 2..6 with rows 2 and 6 half hidden become 3..5. The loop also ends
            // when the two ends meet.
            while (i < lastViewPos) {
                View view = activity.msgListView.getChildAt(i - firstViewPos);
                if (TextViewUtils.viewVisibleOverHalf(view)) {
                    view = activity.msgListView.getChildAt(lastViewPos - firstViewPos);
                    if (TextViewUtils.viewVisibleOverHalf(view)) {
                        break;
                    } else {
                        lastViewPos--;
                    }
                } else {
                    i++;
                }
            }
            int reportFirstDex = 0;
            int reportLastDex = 0;
            if (i <= activity.pendingIndex && lastViewPos <= activity.lastIndex) { //没翻页
                if (i >= activity.pendingIndex && lastViewPos >= activity.lastIndex) { //可视区未变化，不重复上报
                    reportFirstDex = -1;
                    reportLastDex = -1;
                    //首尾均为0时仍上报
                    if (lastViewPos == i && lastViewPos == 0) {
                        reportFirstDex = i;
                        reportLastDex = lastViewPos;
                    }

                } else if (lastViewPos <= activity.pendingIndex) {
                    // Example with stored range 3..7: a new range 0..2 ends above the old first
                    // row, so all of it is reported.
                    reportFirstDex = i;
                    reportLastDex = lastViewPos;
                } else if (lastViewPos > activity.pendingIndex) {
                    // With stored range 3..7, a new range 1..5 overlaps it, so only rows 1..2,
                    // above the old first row, are reported.
                    reportFirstDex = i;
                    reportLastDex = activity.pendingIndex - 1;
                }
            } else {
                // Moved down: with stored range 3..7, a new range 5..9 reports rows 8..9, while a
                // range starting at 7 or later is reported whole.
                reportFirstDex = i < activity.lastIndex ? activity.lastIndex + 1 : i;
                reportLastDex = lastViewPos;
            }

            if (activity.msgAdapter.getMsgLists() != null && reportFirstDex >= 0) {
                DataExposeUtils.reportMsgItems(reportFirstDex, reportLastDex, activity.msgAdapter.getMsgLists(),
                        "058|001|02|064", activity.innerFrom);
            }

            // Saved even when nothing was reported.
            activity.pendingIndex = i;
            activity.lastIndex = lastViewPos;
        } catch(Exception e) {

        }
    }
}
