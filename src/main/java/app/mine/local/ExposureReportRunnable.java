/*
 * Reports exposure for up to twelve download items whose views are more than half visible
 * horizontally. Item indexes are mapped onto children of two row containers, and each visible
 * item's report type from the layout is sent to the data reporter when positive.
 */
package app.mine.local;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.MyLocalAndDownload;
import com.evmerel.theme.mine.widget.LocalDownloadHorScrollLayout;
import com.evmerel.theme.utils.TextViewUtils;

public final class ExposureReportRunnable implements Runnable {
    public final LocalDownloadHorScrollLayout scrollLayout;

    public ExposureReportRunnable(LocalDownloadHorScrollLayout scrollLayout) {
        this.scrollLayout = scrollLayout;
    }

    @Override
    public void run() {
        for (int i = 0; i < scrollLayout.downloadItems.size(); i++) {
            // Items past index 11 are never checked.
            if (i >= 12) {
                break;
            }

            View firstChildView = null;
            // Indexes 4 to 7 map to second-row children 0 to 3.
            if (i >= 4 && i <= 7) {
                int iChild = i - 4;
                if (scrollLayout.secondLineContainer != null && scrollLayout.secondLineContainer.getChildCount() > 0) {
                    // ViewGroup.getChildAt returns null for an out-of-range index, which the check
                    // below skips.
                    firstChildView = scrollLayout.secondLineContainer.getChildAt(iChild);
                }
            } else {
                // Other indexes use the first row: 0 to 3 stay as they are, and 8 to 11 become
                // children 4 to 7; e.g. index 9 maps to first-row child 5.
                int iChild = i > 7 ? i - 4 : i;
                if (scrollLayout.firstLineContainer != null && scrollLayout.firstLineContainer.getChildCount() > 0) {
                    firstChildView = scrollLayout.firstLineContainer.getChildAt(iChild);
                }
            }

            if (firstChildView != null && TextViewUtils.viewHorizontalOverHalf(firstChildView)) {
                int event = LocalDownloadHorScrollLayout.getReportType((MyLocalAndDownload) scrollLayout.downloadItems.get(i));
                if (event > 0) {
                    VivoDataReporter.getInstance().reportButtonExposure(event);
                }
            }
        }
    }
}
