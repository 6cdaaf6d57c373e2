/*
 * Handles each page result of GetResListTask for the online list fragment. oldCount is the count
 * given at construction and is compared with the new list size. A failed page ends in a toast, an
 * empty layout or a failed load-more footer, depending on the net error dialog, the code and the
 * network state. A successful page records hasMore and pageIndex and works out the next page's URI
 * for several list kinds. It then either requests another page at once when too few items came
 * back, or passes the list to updateList and adjusts tabs and the title bar. onTaskCancelled
 * resets the counters and the list, then starts loading again.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ResListUtils.ResListLoadInfo;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import app.format.TextHelper;
import app.refresh.RefreshLayoutUtils;
import androidx.compose.material.ripple.n_2;
import ffpm.FFPMHelper;

import java.util.ArrayList;

public final class ResListCallbacks implements GetResListTask.Callbacks {
    public final ResListFragmentOnline fragment;
    public final int oldCount;

    public ResListCallbacks(ResListFragmentOnline resListFragmentOnline, int i) {
        this.fragment = resListFragmentOnline;
        this.oldCount = i;
    }

    @Override // com.evmerel.theme.task.GetResListTask.Callbacks
    public void updateResList(boolean success, ResListInfo resultInfo, String code, String errorMsg) {
        boolean empty = TextUtils.isEmpty(code);
        ResListFragmentOnline fragment = this.fragment;
        // Any non-empty code other than 200 or 20001 is reported under 10003_1 with the code, the
        // request URI and the error message, even when success is true.
        if (!empty && !TextUtils.equals(code, "200") && !TextUtils.equals(code, "20001")) {
            ArrayList<String> list = new ArrayList<>();
            list.add(String.valueOf(code));
            list.add(fragment.resListUri);
            list.add(errorMsg);
            FFPMHelper.getInstance().reportFFPMData("10003_1", 1, 1, list);
        }
        if (!success) {
            // The gold exchange list counts its page as it builds the address: a refused page is asked again.
            fragment.exchangePage--;
            // While the net error dialog is showing, load-more is disabled. Existing items stay
            // and get a toast, while an empty list gets the network empty text and the empty
            // layout.
            if (ThemeDialogManager.isNetErrorDialogShowed()) {
                fragment.mRefreshLayout.setLoadMoreEnabled(false);
                int i = ResListFragmentOnline.DEFAULT_VALUE;
                ResRecyclerViewAdapter mAdapter = fragment.mAdapter;
                if (mAdapter != null && mAdapter.getRealItemCount() > 0) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    fragment.setEmptyText(false, true);
                    fragment.emptyLayout.setVisibility(0);
                    fragment.mLoadingLayout.setVisibility(8);
                }
            } else {
                int i = ResListFragmentOnline.DEFAULT_VALUE;
                fragment.isRefreshing = false;
                fragment.mLoadingLayout.setVisibility(8);
                fragment.mRefreshLayout.setLoadMoreEnabled(false);
                // Code 30006 on a connected network sets emptyListType 7 before the empty text is
                // chosen.
                if ("30006".equals(code) && !NetworkUtilities.isNetworkDisConnect(fragment.resListInfo)) {
                    fragment.resListInfo.emptyListType = 7;
                    fragment.setEmptyText(false, false);
                    fragment.listLayout.setVisibility(8);
                    fragment.emptyLayout.setVisibility(0);
                } else if (NetworkUtilities.isNetworkDisConnect(fragment.resListInfo)) {
                    fragment.setEmptyText(false, true);
                    fragment.listLayout.setVisibility(8);
                    fragment.emptyLayout.setVisibility(0);
                } else {
                    // When earlier pages exist, content stays visible; the load-more footer ends
                    // as failed and stays on, so a later pull asks for the same page again.
                    if (fragment.loadInfo.resListCountOnline > 0) {
                        boolean hasMore = fragment.listHasMore = resultInfo.hasMore;
                        fragment.resListInfo.hasMore = hasMore;
                        fragment.listLayout.setVisibility(0);
                        fragment.mRefreshLayout.setLoadMoreEnabled(true);
                        // This returns before the shared footer steps below, so the footer stays
                        // visible in this case only.
                        RefreshLayoutUtils.requestLoadingMore(0, 0, false, fragment.mRefreshLayout);
                        return;
                    }
                    fragment.setEmptyText(false, false);
                    fragment.listLayout.setVisibility(8);
                    fragment.emptyLayout.setVisibility(0);
                }
            }
            // Every other failure path finishes load-more with status 1 and hides the footer.
            RefreshLayoutUtils.requestLoadingMore(1, fragment.mRefreshLayout);
            fragment.footLayout.setVisibility(8);
            return;
        }
        // A successful page re-enables load-more and clears any earlier no-more-data state before
        // hasMore and pageIndex are copied from the result.
        fragment.mRefreshLayout.setLoadMoreEnabled(true);
        fragment.mRefreshLayout.resetNoMoreData();
        boolean hasMore = resultInfo.hasMore;
        int i = ResListFragmentOnline.DEFAULT_VALUE;
        fragment.listHasMore = hasMore;
        ResListInfo listInfo = fragment.resListInfo;
        listInfo.hasMore = hasMore;
        listInfo.pageIndex = resultInfo.pageIndex;
        n_2.x(new StringBuilder("updateResList hasMore:").append(fragment.listHasMore)
                .append(", online:").append(fragment.loadInfo.resListCountOnline).append(", filtered:"), fragment.loadInfo.resListCountFiltered,
                "ResListFragmentOnline");
        ResListInfo currentInfo;
        // For subListType 23 with more pages, pageListInfo.pageIndex is incremented first, so
        // index 1 builds the URI for page 2. Other sub lists rebuild the sub list URI from the
        // result, unless the URI starts with api19Url, and keep its bid and bcode for data
        // gathering.
        if (fragment.listHasMore && (currentInfo = fragment.resListInfo).subListType == 23) {
            int pageIndex = ++fragment.pageListInfo.pageIndex;
            fragment.resListUri = ThemeUriUtils.getInstance().getGlideRecommendListUri(currentInfo, pageIndex, fragment.loadInfo.resListCountOnline, null);
        } else if (fragment.resListInfo.subListType != 0 && !fragment.resListUri.startsWith(BottomTabHelper.api19Url)) {
            fragment.resListUri = ThemeUriUtils.getInstance().getSubResListUri(fragment.resListInfo, resultInfo, fragment.loadInfo.resListCountOnline, null);
            DataGatherInfo gatherInfo = fragment.dataGatherInfo;
            gatherInfo.bId = resultInfo.bid;
            gatherInfo.bCode = resultInfo.bcode;
        }
        // resType 6 advances ringPageIndex only while more pages exist.
        if (fragment.listHasMore && fragment.resListInfo.resType == 6) {
            fragment.ringPageIndex++;
        }
        // Overseas paper classes take the next URI straight from the result, overriding any URI
        // chosen above.
        if (ThemeUtils.isOverSeasPaperClass(resultInfo.resType) && fragment.listHasMore) {
            fragment.resListUri = resultInfo.resListUri;
        }
        int size = fragment.loadInfo.onlineList.size();
        StringBuilder builder = TextHelper.concat(" result newCount=", size, ",oldCount=");
        int oldCount = this.oldCount;
        n_2.x(builder, oldCount, "ResListFragmentOnline");
        // Too few new items: fetch the next page right away
        if (fragment.listHasMore && (size <= 9 || size == oldCount)) {
            // For example, with more pages available, 7 items, or 20 items when oldCount was also
            // 20, lead here and skip updateList for this round.
            fragment.isRefreshing = false;
            fragment.refresh();
        } else {
            // On a tabbed exchange-history page, a result of a different resType updates the
            // stored type and switches to that type's tab before the list is shown.
            if (fragment.resListInfo.tabList != null && fragment.resListInfo.tabList.size() > 0) {
                int exchangeHistory = R.string.exchange_history;
                ResListInfo titleInfo = fragment.resListInfo;
                if (exchangeHistory == titleInfo.titleResId && titleInfo.resType != resultInfo.resType) {
                    n_2.x(new StringBuilder(" result resType="), resultInfo.resType,
                            "ResListFragmentOnline");
                    fragment.resListInfo.resType = resultInfo.resType;
                    fragment.switchTab(fragment.getTabIndexByResTypeForPayedAndExchanged(fragment.resListInfo.resType));
                }
            }
            fragment.updateList(fragment.loadInfo.onlineList);
            // An empty list with no further pages turns load-more off.
            if (fragment.loadInfo.onlineList.size() == 0 && !fragment.listHasMore) {
                fragment.mRefreshLayout.setLoadMoreEnabled(false);
            }
            // The title bar is shown only when oldCount is 0 on a translucent page. A translucent
            // status bar gets setStatusBarbgAlpha(true) and a search layout value of 0; otherwise
            // it gets false and 1.
            if (oldCount == 0 && fragment.resListInfo.statusBarTranslucent && fragment.loadInfo.onlineList.size() > 0) {
                fragment.bbkTabTitleBar.setVisibility(0);
                if (fragment.titleViewLayout.getStatusBarTranslucent()) {
                    fragment.titleViewLayout.updateStatusBarStateList(fragment.getActivity());
                    fragment.titleViewLayout.setStatusBarbgAlpha(true);
                    fragment.bbkTabTitleBar.changeSerarchLayout(0.0F);
                } else {
                    fragment.titleViewLayout.setStatusBarbgAlpha(false);
                    fragment.bbkTabTitleBar.changeSerarchLayout(1.0F);
                }
            }
            // Items already on screen while the network is down still get an error toast.
            if (fragment.loadInfo.onlineList.size() > 0 && NetworkUtilities.isNetworkDisConnect(fragment.resListInfo)) {
                ToastUtils.showNetworkErrorToast();
            }
        }
    }

    @Override // com.evmerel.theme.task.GetResListTask.Callbacks
    public void onTaskCancelled() {
        ThemeLog.d("ResListFragmentOnline", "onTaskCancelled.");
        int i = ResListFragmentOnline.DEFAULT_VALUE;
        // Cancellation zeroes both counts, resets pageIndex to 1 and clears the online list. It
        // also clears the task's callback before a fresh load starts and tab clicks are
        // re-enabled.
        ResListFragmentOnline resListFragmentOnline = this.fragment;
        ResListLoadInfo resListLoadInfo = resListFragmentOnline.loadInfo;
        resListLoadInfo.resListCountFiltered = 0;
        resListLoadInfo.resListCountOnline = 0;
        resListFragmentOnline.resListInfo.pageIndex = 1;
        resListLoadInfo.onlineList.clear();
        resListFragmentOnline.listTask.setCallback(null);
        resListFragmentOnline.loadListRes();
        resListFragmentOnline.tabClickEnabled = true;
    }
}
