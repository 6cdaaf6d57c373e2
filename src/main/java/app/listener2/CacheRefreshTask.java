/*
 * Runnable that starts a refresh on a theme list when cached data is to be shown first. It puts
 * the refresh layout into its refreshing state and asks the nested feed view holder to restore its
 * scroll position.
 */
package app.listener2;

import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.SlideParentRecycleView;
import com.evmerel.theme.widget.component.FeedVp2ViewHolder;

public final class CacheRefreshTask implements Runnable {

    public final ThemeListFragmentBase fragment;

    public CacheRefreshTask(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ThemeListFragmentBase fragment = this.fragment;
        ResListUtils.ResListInfo resListInfo = fragment.resListInfo;
        // The list type and both resource types decide whether the cache has priority; if not,
        // nothing is changed.
        if (!StorageManagerWrapper.isNeedPriorityShowCache(resListInfo.listType, resListInfo.resType, resListInfo.defaultResType)) {
            return;
        }
        com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("onStartReFresh: is start reFresh "), fragment.resListInfo.resType,
                "ThemeListFragmentBase");
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setStateRefreshing(true);
        }
        // Only a SlideParentRecycleView has a child feed view holder; with any other list this
        // step is skipped, and a null holder is skipped too.
        if (fragment.recyclerView instanceof SlideParentRecycleView) {
            SlideParentRecycleView parentRecycleView = (SlideParentRecycleView) fragment.recyclerView;
            FeedVp2ViewHolder viewHolder = parentRecycleView.getChildViewHolder();
            if (viewHolder != null) {
                viewHolder.needScrollToPosition();
            }
        }
    }
}
