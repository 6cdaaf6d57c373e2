/*
 * Paged list fragment for one combination item taken from the arguments, loading pages through a
 * shared list loader. initData copies the item's category, set id and title into resListInfo
 * before the base setup runs. startLoadData may skip the first load for the page at pager position
 * 1; otherwise it starts a request or replays components it already holds. Each request goes
 * through updateList, which cancels the previous one, builds the page URL and adds the new
 * Disposable to a CompositeDisposable that releaseRes clears. A scroll to the top asked for while
 * detached waits until the next successful load.
 */
package com.evmerel.theme.internal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evmerel.theme.common.CombinationlistComponentVo;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListLoader;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.component.ChildRecycleView;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;
import com.torviria.widget.recyclerview.VGridRecyclerView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import reporting.ListLoadCallback;

import net.pelmero.EncryptionHelper;

public class ResNewListFragment extends ThemeListFragmentBase {
    public static final int defaultFlag = 0;
    public CombinationlistItemVo combinationItem;
    public Disposable listRequest;
    public boolean pendingScrollToTop;
    public int category = 1;
    public CompositeDisposable disposables = null;
    public boolean awaitingSkinLoad = true;
    public boolean needRestartLoad = true;
    public CombinationlistComponentVo moduleInfo;

    public static ResNewListFragment newInstance() {
        return new ResNewListFragment();
    }

    @Override
    public final int getLayoutId() {
        return com.evmerel.theme.R.layout.res_new_list_layout;
    }

    /**
     * Does nothing while a load is running. networkErrorShown is read before the base loadMoreData
     * call, so the decision uses its earlier value. The call goes to the base method rather than
     * the override, so a request is sent only when the list is empty or an error was shown;
     * otherwise only isLoadingMore is cleared.
     */
    public void handleNetworkConnected() {
        if (this.isLoadingMore) {
            return;
        }
        boolean z = this.networkErrorShown;
        super.loadMoreData();
        NewPageRecyclerViewAdapter newPageRecyclerViewAdapter = this.listAdapter;
        if (newPageRecyclerViewAdapter == null || newPageRecyclerViewAdapter.getRealItemCount() <= 0) {
            updateList();
        } else if (z) {
            updateList();
        } else {
            this.isLoadingMore = false;
        }
    }

    @Override
    public void initData(Context context) {
        // Requests from an earlier initData are disposed before a new container replaces them.
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        this.disposables = new CompositeDisposable();
        if (this.pageListInfo == null) {
            this.pageListInfo = new NetworkUtils.PageListInfo();
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.combinationItem = (CombinationlistItemVo) arguments.getSerializable("CombinationlistItem");
        }
        CombinationlistItemVo combinationlistItemVo = this.combinationItem;
        // Without an item the fragment shows its empty state, but the base initData still runs.
        if (combinationlistItemVo != null) {
            int category = combinationlistItemVo.getCategory();
            this.category = category;
            this.resListInfo.resType = category;
            this.resListInfo.setId = String.valueOf(this.combinationItem.getSetId());
            this.resListInfo.title = this.combinationItem.getTitle();
            this.resListInfo.listType = 7;
        } else {
            setFragmentState(ThemeListFragmentBase.FragmentState.STATE_EMPTY);
        }
        // Called last so the base setup sees the resListInfo fields set above.
        super.initData(context);
    }

    public void setMoudleInfo(CombinationlistComponentVo moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    /**
     * canScrollVertically(-1) is false only when the list cannot move further up; a missing list
     * counts as not at the top.
     */
    public boolean isScrollTop() {
        VRecyclerView vRecyclerView = this.recyclerView;
        if (vRecyclerView != null) {
            ThemeLog.d("ResNewListFragment", "" + vRecyclerView.canScrollVertically(-1));
            return !vRecyclerView.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        updateList();
    }

    @Override
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> dataList) {
        super.onDataLoadSucceed(dataList);
        // Carries out a scroll that recycleScrollToTop stored while the fragment was not added.
        if (this.pendingScrollToTop) {
            recycleScrollToTop();
            this.pendingScrollToTop = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VGridRecyclerView gridRecyclerView;
        // Acts only when the fragment becomes visible and its list is a ChildRecycleView that
        // reports it needs a reset.
        if (hidden || (gridRecyclerView = this.recyclerView) == null || !(gridRecyclerView instanceof ChildRecycleView)) {
            return;
        }
        ChildRecycleView childRecycleView = (ChildRecycleView) gridRecyclerView;
        if (childRecycleView.needReset()) {
            childRecycleView.scrollToPosition(0);
        }
    }

    @Override
    public void onImageClick(int index, int compPos, int groupPos) {
        super.onImageClick(index, compPos, groupPos);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VSmartRefreshLayout vSmartRefreshLayout = this.refreshLayout;
        if (vSmartRefreshLayout != null) {
            vSmartRefreshLayout.setEnableRefresh(false);
        }
        this.titleViewLayout.setVisibility(8);
    }

    /**
     * When the fragment is not added, the request is stored in pendingScrollToTop; when it is
     * added but has no list, the request is dropped.
     */
    public void recycleScrollToTop() {
        if (isAdded()) {
            VRecyclerView vRecyclerView = this.recyclerView;
            if (vRecyclerView != null) {
                vRecyclerView.scrollToPosition(0);
                return;
            }
            return;
        }
        this.pendingScrollToTop = true;
    }

    @Override
    public void releaseRes() {
        super.releaseRes();
        // clear disposes every tracked request but keeps the container usable for later updateList
        // calls.
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void restartLoadData() {
        // Once a startLoadData call has actually loaded, needRestartLoad is false and later
        // restarts do nothing.
        if (this.needRestartLoad) {
            startLoadData(false);
        }
    }

    @Override
    public void startLoadData(boolean z) {
        // The load is skipped only when all three conditions hold: pager position 1,
        // awaitingSkinLoad still set, and skipFirstPageLoad set. Skipping clears awaitingSkinLoad,
        // so at position 1 the first call returns early and the second one loads.
        if (this.positionInViewPager != 1 || !this.awaitingSkinLoad || !EncryptionHelper.skipFirstPageLoad) {
            super.startLoadData(z);
            // Inside a pager with components already held, those components are replayed through
            // onDataLoadSucceed instead of sending a new request.
            if (this.isInViewPager && this.compList != null && this.compList.size() > 0) {
                onDataLoadSucceed(this.compList);
            } else {
                updateList();
            }
            this.needRestartLoad = false;
            return;
        }
        this.awaitingSkinLoad = false;
    }

    public void updateList() {
        Disposable previousRequest = this.listRequest;
        // remove on a CompositeDisposable also disposes the previous request, so at most one
        // request from this method stays active. disposables must already exist, so initData has
        // to run first.
        if (previousRequest != null) {
            this.disposables.remove(previousRequest);
        }
        if (this.compList == null) {
            this.compList = new DoubleArrayList<>();
        }
        if (this.pageListInfo == null) {
            this.pageListInfo = new NetworkUtils.PageListInfo();
        }
        this.pageListInfo.setId = this.resListInfo.setId;
        RequestAiItem requestAiItem = new RequestAiItem(true);
        // The URL is built from resListInfo, category, the set id copied into pageListInfo and its
        // current page index, plus the fixed values 11 and 102 and the AI request item that is
        // also passed to the loader.
        String queryPageListUrl = ThemeUriUtils.getInstance().getQueryPageListUrl(this.resListInfo, this.category, this.pageListInfo.setId, 11, this.pageListInfo.pageIndex, 102, requestAiItem, "");
        Disposable requestListData = ResListLoader.getInstance().requestListData(queryPageListUrl, requestAiItem, this.resListInfo, this.pageListInfo, this.compList, new ListLoadCallback(this), false);
        this.listRequest = requestListData;
        this.disposables.add(requestListData);
    }
}
