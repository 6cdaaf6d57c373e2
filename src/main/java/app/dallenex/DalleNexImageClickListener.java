/*
 * Opens and reports an item tapped inside the host adapter's grouped list, looking the item up in
 * host.groups by group and child index. Every tap is handled as recommended: source type 8 for the
 * click origin and the report, and pFrom 1.
 */
package app.dallenex;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.utils.ResListUtils;

public class DalleNexImageClickListener implements LRecyclerViewAdapter.OnImageClickListener {
    public final RecommendListAdapter host;

    public DalleNexImageClickListener(RecommendListAdapter host) {
        this.host = host;
    }

    @Override // com.evmerel.theme.recyclerview.LRecyclerViewAdapter.OnImageClickListener
    public void onImageClick(int groupPosition, int childPosition, int position) {
        int cfrom = DataGatherUtils.getInsertBannerClickCfrom(8);
        // An index past the end of groups, or of the chosen group, is ignored, so a tap that
        // arrives after the list shrinks does nothing.
        if (groupPosition < host.groups.size() && childPosition < host.groups.get(groupPosition).size()) {
            ThemeItem resItem = host.groups.get(groupPosition).get(childPosition);
            BannerItem bannerItem = ResListUtils.converToBannerItem(resItem);
            if (bannerItem != null) {
                bannerItem.setpFrom(1);
                ResListUtils.startBannerClick(host.context, bannerItem, cfrom, childPosition, resItem.getCategory());
                // The child index, not the flat adapter position, is passed as the position to
                // both the launch and the report.
                VivoDataReporter.getInstance().reportDalleNexItemClick(8, resItem.getCategory(), !TextUtils.isEmpty(resItem.getResId()) ? resItem.getResId() : resItem.getPackageId(), childPosition, host.groups.get(groupPosition).getViewId(), bannerItem.getTitle());
            }
        }
    }
}
