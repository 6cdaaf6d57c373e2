package app.listener2;

import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;
import com.evmerel.theme.widget.SlideParentRecycleView;
import com.evmerel.theme.widget.component.FeedVp2ViewHolder;

/**
 * After a list that shows its cache first has drawn the cache, starts the refresh from the
 * network: the refresh layout goes to refreshing and the child feed scrolls to its position.
 */
public final class PriorityCacheRefreshRunnable implements Runnable {
    public final CuteThemeListFragmentBase fragment;

    public PriorityCacheRefreshRunnable(CuteThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ResListUtils.ResListInfo resListInfo = fragment.resListInfo;
        // Lists that do not show cache first are left untouched.
        if (resListInfo == null || !StorageManagerWrapper.isNeedPriorityShowCache(resListInfo.listType, resListInfo.resType, resListInfo.defaultResType)) {
            return;
        }
        ThemeLog.d("CuteThemeListFragmentBase", "onStartReFresh: is start reFresh " + resListInfo.resType);
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setStateRefreshing(true);
        }
        if (fragment.recyclerView instanceof SlideParentRecycleView) {
            FeedVp2ViewHolder viewHolder = ((SlideParentRecycleView) fragment.recyclerView).getChildViewHolder();
            if (viewHolder != null) {
                viewHolder.needScrollToPosition();
            }
        }
    }
}
