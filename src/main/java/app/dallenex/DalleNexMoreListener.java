/*
 * Handles a tap on a group's "more" entry. It reports the tap with type 8, the group's view id,
 * moreId and position, then opens the more-list screen for the captured ThemeItem using the host
 * adapter's context.
 */
package app.dallenex;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ResGroupItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

public class DalleNexMoreListener implements View.OnClickListener {
    public final RecommendListAdapter host;
    public final int position;
    public final ResGroupItem resGroupItem;
    public final ThemeItem themeItem;
    public final String moreId;

    public DalleNexMoreListener(RecommendListAdapter host, ResGroupItem resGroupItem, String moreId,
                                   int position, ThemeItem themeItem) {
        this.host = host;
        this.resGroupItem = resGroupItem;
        this.moreId = moreId;
        this.position = position;
        this.themeItem = themeItem;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The report is sent before the launch, so it is already recorded if starting the screen
        // throws.
        VivoDataReporter.getInstance().reportDalleNexMoreClick(8, resGroupItem.getViewId(), moreId, position);
        ResListUtils.startDalleNexMoreListActivity(host.context, themeItem);
    }
}
