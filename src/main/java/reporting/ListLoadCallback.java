/*
 * Handles a page-load result by writing directly to the list fragment's fields. It clears the
 * loading flag, drops the finished request from the fragment's disposables and ends the refresh
 * layout's load-more. It then shows the list, requests another page or shows the error layout.
 */
package reporting;

import com.evmerel.theme.internal.ResNewListFragment;
import net.zalvabex.LoadCallback;
import com.evmerel.theme.utils.ToastUtils;

public final class ListLoadCallback implements LoadCallback<Boolean> {
    private final ResNewListFragment fragment;
    public ListLoadCallback(ResNewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadSuccess(Boolean isLoadedDataSuccessful) {
        fragment.isLoadingMore = false;
        if (fragment.listRequest != null) {
            fragment.disposables.remove(fragment.listRequest);
        }
        if (isLoadedDataSuccessful) {
            if (fragment.resListInfo.hasMore) {
                fragment.refreshLayout.finishLoadMore(0, true, false);
            } else {
                fragment.refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // No further pages and nothing collected means there is nothing to show.
            if (!fragment.resListInfo.hasMore && (fragment.compList == null 
                || fragment.compList.size() == 0)) {
                fragment.showErrorLayout();
                return;
            }
            if (!fragment.resListInfo.hasMore) {
                fragment.onDataLoadSucceed(fragment.compList);
            } else if (fragment.pageListInfo != null
                    && fragment.pageListInfo.listCountFiltered.get() > 9) {
                fragment.onDataLoadSucceed(fragment.compList);
            } else {
                fragment.loadMoreData();
            }
        } else if (fragment.pageListInfo != null && fragment.pageListInfo.listCountFiltered.get() > 0) {
            ToastUtils.showNetworkErrorToast();
            fragment.refreshLayout.finishLoadMore(0, true, false);
        } else {
            fragment.showErrorLayout();
            fragment.refreshLayout.finishLoadMore(0, true, false);
        }
    }

    @Override
    public void onLoadFail() {
        fragment.isLoadingMore = false;
        fragment.refreshLayout.finishLoadMore(0, true, false);
        if (fragment.listRequest != null) {
            fragment.disposables.remove(fragment.listRequest);
        }
        fragment.showErrorLayout();
    }
}
