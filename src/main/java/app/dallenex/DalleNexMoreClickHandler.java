package app.dallenex;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ResGroupItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

/**
 * Has the same behaviour as DalleNexMoreListener: report the "more" click with type 8, then
 * open the list for the captured item.
 */
public class DalleNexMoreClickHandler implements View.OnClickListener {
    public final RecommendListAdapter host;
    public final int position;
    public final ResGroupItem resGroupItem;
    public final ThemeItem themeItem;
    public final String moreId;

    public DalleNexMoreClickHandler(RecommendListAdapter host, ResGroupItem resGroupItem, String moreId,
                                       int position, ThemeItem themeItem) {
        this.host = host;
        this.resGroupItem = resGroupItem;
        this.moreId = moreId;
        this.position = position;
        this.themeItem = themeItem;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The report comes first, so it is logged before any screen change that
        // startDalleNexMoreListActivity may cause.
        VivoDataReporter.getInstance().reportDalleNexMoreClick(8, resGroupItem.getViewId(), moreId, position);
        ResListUtils.startDalleNexMoreListActivity(host.context, themeItem);
    }
}
