/*
 * Shows one tab's resource list inside a parent tab pager, with a TabListPresenter attached as its
 * data source. onViewCreated reads the tab's TabComponentVo from the fragment arguments and
 * rewrites resListInfo from it. It then builds or reattaches the presenter and a network monitor
 * before the base class sets up the list. startLoadData and loadMoreData ask the presenter for
 * data, which comes back through updateList; that method wraps the items for the adapter and
 * closes the load-more state. Scroll and refresh listeners share one blur helper and one alpha
 * listener tied to the parent TabFragment, and exposure reports reuse the tab component and page
 * title cached from the arguments.
 */
package com.evmerel.theme.tabfragment;

import app.blur.RecyclerViewScrollBlur;

import android.os.Bundle;
import android.view.View;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.TabListHeadComponentVo;
import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListReceiverHolder;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;
import com.torviria.core.blur.VBlurLinearLayout;

import app.tabs.ListScrollListener;
import app.tabs.RefreshStateListener;
import app.tabs.ScrollAlphaListener;

import app.tabs2.TabItemListView;
import app.tabs2.TabListPresenter;

import java.io.Serializable;
import java.util.ArrayList;

public class TabItemListFragment extends ThemeListFragmentBase implements TabItemListView {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Null after the no-arg constructor until onViewCreated builds it; once built it survives
     * onDetach and is reattached on the next onViewCreated.
     */
    public TabListPresenter presenter;

    /**
     * Borrowed from the parent TabFragment on the first onViewCreated and kept for later view
     * creations.
     */
    public VBlurLinearLayout blurLayout;
    /**
     * Overwritten by every getTabComponentVo call that finds arguments, so it can become null if
     * "pageName" is absent.
     */
    public String outerPageTitle;
    /**
     * Cached only by getTabComponentVo, so it stays null until that runs with a "TabComponentVo"
     * argument; the expose reports and the adapter title skip their work while it is null.
     */
    public TabComponentVo tabComponent;

    /**
     * Used when the framework recreates the fragment; everything the other constructors set up is
     * deferred to onViewCreated.
     */
    public TabItemListFragment() {

    }

    /**
     * Presenter and network monitor are created here. With the no-arg constructor both stay null
     * until onViewCreated, which also registers the monitor again after a destroy released it.
     */
    public TabItemListFragment(ResListUtils.ResListInfo resListInfo) {
        super(resListInfo);
        if (presenter == null) {
            presenter = new TabListPresenter(resListInfo);
        }
        if (networkReceiver == null) {
            networkReceiver = new ResListReceiverHolder(this);
            // resType 0 is registered as 8
            networkReceiver.registerReceiver(context, resListInfo.resType == 0 ? 8 : resListInfo.resType);
        }
        setIsTabFragment(true);
    }

    /**
     * Does the same setup as the one-argument constructor, then records hasParentVisible for the
     * base class.
     */
    public TabItemListFragment(ResListUtils.ResListInfo resListInfo, boolean hasParentVisible) {
        this(resListInfo);
        this.hasParentVisible = hasParentVisible;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.res_tab_item_list_layout;
    }

    public String getOuterPageTitle() {
        return outerPageTitle;
    }

    @Override
    public TabComponentVo getTabComponentVo() {
        // Rereads the arguments on each call. When "TabComponentVo" is missing it returns null but
        // leaves an earlier cached tabComponent in place.
        Bundle arguments = getArguments();
        if (arguments != null) {
            outerPageTitle = arguments.getString("pageName");
            Serializable serializable = arguments.getSerializable("TabComponentVo");
            if (serializable != null) {
                TabComponentVo tabComponentVo = (TabComponentVo) serializable;
                this.tabComponent = tabComponentVo;
                return tabComponentVo;
            }
        }

        return null;
    }

    public TabComponentVo getTabFragmentComponentVo() {
        return tabComponent;
    }

    /**
     * Reports true only when the list exists and its vertical offset is exactly 0, so a missing
     * list counts as not at the top.
     */
    public boolean listScrollToTop() {
        if (recyclerView != null) {
            return recyclerView.computeVerticalScrollOffset() == 0;
        }
        return false;
    }

    @Override
    public void loadMoreData() {
        // The base bookkeeping runs first, then the presenter fetches the next page, whose result
        // arrives through updateList.
        super.loadMoreData();
        presenter.requestListResponse();
        ThemeLog.d("TabItemListFragment", "loadMoreData: ");
    }

    @Override
    public void onDetach() {
        // The presenter drops this view but is kept, so the next onViewCreated only needs
        // attachView.
        super.onDetach();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // resListInfo is rewritten from the tab arguments before the presenter is built and before
        // super.onViewCreated, so both see the tab's category and list type.
        TabComponentVo componentVo = getTabComponentVo();
        if (componentVo != null) {
            // Example: a rank-list tab with category 5 leaves resType 5, listType 2 and
            // subListType 12; a non-rank tab keeps its previous subListType.
            resListInfo.resType = componentVo.getCategory();
            resListInfo.listType = 2;
            if (componentVo.isRankList()) {
                resListInfo.subListType = 12;
            }
        }
        if (presenter == null) {
            presenter = new TabListPresenter(resListInfo);
        }
        presenter.attachView(this);
        // A state pager adds the same tab back after its destroy, whose releaseRes unregistered the monitor.
        if (networkReceiver == null) {
            networkReceiver = new ResListReceiverHolder(this);
            networkReceiver.registerReceiver(context, resListInfo.resType == 0 ? 8 : resListInfo.resType);
        }
        // The lines below use refreshLayout, titleViewLayout and recyclerView, so they must stay
        // after the base setup.
        super.onViewCreated(view, savedInstanceState);
        setIsInViewPager(true);
        refreshLayout.setEnableLoadMore(true);
        titleViewLayout.setVisibility(View.GONE);
        recyclerView.setClipToPadding(false);

        TabFragment tabFragment = null;
        if (getParentFragment() instanceof TabFragment) {
            // The blur layout is taken from the parent TabFragment only on the first view
            // creation. Later calls reuse it and skip setNeedClearAllChildBackground(true).
            if (blurLayout == null) {
                blurLayout = ((TabFragment) getParentFragment()).getBlurLinearLayout();
                blurLayout.setNeedClearAllChildBackground(true);
            }
            if (blurLayout != null) {
                // Posting queues the task on the blur layout's view queue instead of running it
                // during view creation.
                blurLayout.post(new SwitchTaskRunnable(9, this));
            }
            // Stays null when the parent is not a TabFragment, and the alpha listener then
            // receives null.
            tabFragment = (TabFragment) getParentFragment();
        }
        boolean enableBlur = CommonUtils2.getInstance().isEnableBlur(getContext());
        RecyclerViewScrollBlur viewScrollBlur = new RecyclerViewScrollBlur();
        ScrollAlphaListener scrollAlphaListener = new ScrollAlphaListener(this, tabFragment);
        // The scroll and refresh listeners get the same blur helper and alpha listener, so both
        // drive one shared blur and alpha state.
        recyclerView.addOnScrollListener(new ListScrollListener(this, viewScrollBlur, scrollAlphaListener));
        refreshLayout.setOnMultiListener(new RefreshStateListener(this, viewScrollBlur, scrollAlphaListener));
        if (enableBlur) {
            if (getParentFragment() instanceof TabFragment) {
                if (blurLayout == null) {
                    blurLayout = ((TabFragment) getParentFragment()).getBlurLinearLayout();
                }
            }
        }

        if (tabComponent != null) {
            // The adapter gets the tab title only when the arguments supplied a component.
            listAdapter.setTabTitle(tabComponent.getTitle());
        }
    }

    @Override
    public void onNetworkChange(int networkState) {
        super.onNetworkChange(networkState);
        // Reloads only on a change from network state 0 to any other state, and not for listType
        // 1; for example, old 0, new 1 and listType 2 call startLoadData(false). networkReceiver
        // is already set by a constructor or by onViewCreated.
        if (networkReceiver.getOldNetworkState() == 0) {
            if (networkState != 0) {
                if (resListInfo.listType != 1) {
                    startLoadData(false);
                }
            }
        }
        ThemeLog.d("TabItemListFragment", "onNetworkChange: ");
    }

    @Override
    public void startLoadData(boolean isMore) {
        super.startLoadData(isMore);
        presenter.requestListResponse();
    }

    @Override
    public void updateList(ArrayList<ComponentVo> listItemVos, NetworkUtils.PageListInfo pageListInfo) {
        // A null list returns without updating pageListInfo or finishing the load-more state.
        if (listItemVos != null) {
            c_2.v(new StringBuilder("updateList, hasMore is "), resListInfo.hasMore, "TabItemListFragment");
            this.pageListInfo = pageListInfo;
            // addItem is called once per component and twice more for a head; for example, a head
            // followed by two plain components gives three components and five addItem calls.
            DoubleArrayList<ComponentVo> componentVos = new DoubleArrayList<>();
            for (ComponentVo componentVo : listItemVos) {
                componentVos.add(componentVo);
                componentVos.addItem();
                // A head component stands for three items (as TabResponseHandler counts it).
                if (componentVo instanceof TabListHeadComponentVo) {
                    componentVos.addItem();
                    componentVos.addItem();
                }
            }
            // The no-more footer follows resListInfo.hasMore, not the pageListInfo just stored.
            if (resListInfo.hasMore) {
                refreshLayout.finishLoadMore(0, true, false);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            onDataLoadSucceed(componentVos);
        }
    }

    @Override
    public void showErrorLayout() {
        super.showErrorLayout();
    }

    @Override
    public void reportExposeListScrollIdle(int position, int realItemPosition, NewPageRecyclerViewAdapter adapter, ResListUtils.ResListInfo resListInfo) {
        // Reports use the resListInfo passed in rather than this fragment's field, and nothing is
        // sent until tabComponent is cached.
        if (tabComponent != null) {
            if (adapter != null) {
                DataExposeUtils.reportTabItemExpose(resListInfo.fromListType, position, realItemPosition, adapter.getCompList(), outerPageTitle, resListInfo.resType, tabComponent.getContentType(), tabComponent.getContentDestination(), tabComponent.getTitle());
            }
        }
    }

    @Override
    public void reportTabFragmentExpose() {
        // Uses this fragment's own resListInfo, unlike the list-item exposure above.
        if (tabComponent != null) {
            VivoDataReporter.getInstance().reportTabFragmentExpose(outerPageTitle, tabComponent.getContentType(), tabComponent.getContentDestination(), tabComponent.getCategory(), resListInfo.fromListType, tabComponent.getTitle());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void updateResListInfo(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo != null && resListInfo != null) {
            resListInfo.kuyinFrom = resListInfo.kuyinFrom;
        }
    }
}
