/*
 * Runs a theme page in two stages for its fragment view. startLoadData has the WaterfallPageModel
 * fetch the page layout; onRequestLayoutSuccess may claim pending gift resources, then
 * updateComponentLayout splits components into banner, tab list and list component and fills the
 * view. When a list component qualifies and the page has no feed, updateList asks the model for
 * list rows, answered in onRequestResListSuccess or onRequestResListFail. dataList, pageInfo and
 * resInfo carry across both stages, and rowsBeforeRefresh holds a pull refresh's old rows between
 * them. initData must have run with non-null info before any load.
 */
package app.waterfall.presenter;

import androidx.fragment.app.FragmentActivity;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.BaseListComponentVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ListComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.TabListComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.bean.WaterfallListComponentVo;
import com.evmerel.theme.download.ResDownloadManager;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;

import java.util.ArrayList;

import app.service.RouteNavigator;

import waterfall.WaterfallPageModel;

public final class WaterfallPagePresenter implements LayoutListener, ResListListener {
    /**
     * Set by initData and cleared by release; most callbacks use it without a null check, so they
     * expect to run between attach and release.
     */
    public ThemeFragmentOnlineBase view;
    /**
     * Taken from the view on the first onAttach; used for gift downloads and fold-screen
     * orientation checks.
     */
    public FragmentActivity activity;
    /**
     * Built once, from the first non-null info passed to initData.
     */
    public WaterfallPageModel loader;

    /**
     * The last banner component seen; it is not reset between layout passes, so one from an
     * earlier pass stays set.
     */
    public BannerComponentVo bannerComponent;
    public int bannerSubType;
    /**
     * Banner entries, emptied at the start of each updateComponentLayout and refilled from banner
     * components.
     */
    public final ArrayList bannerItems = new ArrayList<>();
    /**
     * When set, the page shows tab fragments instead of rows; like the banner, it persists across
     * passes.
     */
    public TabListComponentVo tabComponent;
    public String setId; // 列表ID
    public ResListUtils.ResListInfo resInfo; // 列表信息
    /**
     * 13 for a waterfall list component, 1 for a plain one; passed to the model and the view.
     */
    public int listType = 0; // 列表类型
    public NetworkUtils.PageListInfo pageInfo;
    /**
     * The rows the view shows. Each layout pass and each list answer replaces them, and a refused
     * refresh restores them from rowsBeforeRefresh.
     */
    public DoubleArrayList<ComponentVo> dataList = new DoubleArrayList<>();
    public ResDownloadManager downloadManager; // 礼赠资源
    /**
     * Set once a list component qualifies and never cleared here; it decides whether rows wait for
     * a list page or feed.
     */
    public boolean hasTitleItem;
    /** The rows a pull refresh replaced, kept until its list page answers (a refusal puts them back). */
    public DoubleArrayList<ComponentVo> rowsBeforeRefresh;

    public WaterfallPagePresenter(ThemeFragmentOnlineBase view, ResListUtils.ResListInfo info) {
        ThemeLog.d("WaterfallPagePresenter", "WaterfallPagePresenter");
        // 初始化数据
        initData(view, info, new NetworkUtils.PageListInfo());
    }

    /**
     * Only the first non-null info, loader and paging object are kept, and later calls just swap
     * the view. A null info returns after setting the view, leaving loader and paging untouched.
     * The info object is stored as given, so its own listCompVoResType is overwritten with its
     * resType.
     */
    public void initData(ThemeFragmentOnlineBase view, ResListUtils.ResListInfo resListInfo,
            NetworkUtils.PageListInfo pageInfo) {
        this.view = view;
        ThemeLog.d("WaterfallPagePresenter", "initData, resType is " + ((resListInfo != null) ? Integer.valueOf(resListInfo.resType) : ""));
        if (null == resListInfo) {
            return;
        } else {
            if (null == this.resInfo) {
                this.resInfo = resListInfo;
                this.resInfo.listCompVoResType = resListInfo.resType;
            }
        }
        if (null == loader) {
            loader = new WaterfallPageModel(resListInfo); // 获取数据工具
        }
        if (null == this.pageInfo) {
            this.pageInfo = pageInfo; // 列表数据信息（页数，数量等）
        }
    }

    /**
     * Any other WaterfallPageView is ignored entirely, including for initData.
     */
    public void onAttach(presenter.WaterfallPageView activity, ResListUtils.ResListInfo resListInfo,
            NetworkUtils.PageListInfo pageInfo) {
        ThemeLog.d("WaterfallPagePresenter", "onAttach" + ((resListInfo != null) ? Integer.valueOf(resListInfo.resType) : ""));
        if (activity instanceof ThemeFragmentOnlineBase) {
            // 初始化数据
            initData((ThemeFragmentOnlineBase) activity, resListInfo, pageInfo);
            if (null == this.activity) {
                this.activity = ((ThemeFragmentOnlineBase) activity).getActivity();
            }
        }
    }

    public void onDetach() {
        release();
    }

    /**
     * Hands the current rows, paging, the list's res type and listType to the model before asking
     * it. The answer then comes back through this presenter's ResListListener methods.
     */
    public void updateList(boolean isLocalUpdate) {
        if (pageInfo == null) {
            pageInfo = new NetworkUtils.PageListInfo();
        }
        loader.setListQueryData(dataList, pageInfo, resInfo.listCompVoResType, listType);
        loader.updateList(isLocalUpdate, setId, this);
    }
    public void updateList() {updateList(false);}

    @Override // LayoutListener
    public void onRequestLayoutFail() {
        if (view != null) {
            view.showErrorLayout();
        }
    }

    @Override // LayoutListener
    public void onRequestLayoutSuccess(ArrayList<ComponentVo> data, ResListUtils.ResListInfo resInfo,
            boolean isLocalData) {
        // 1.显示礼赠
        if (SharedPrefUtils.getBooleanSpValue("is_collection", false)) {
            // 领取并下载礼赠主题
            CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
            if (commonUiService != null) {
                final ArrayList<ThemeItem> resList =  commonUiService.downloadRecommendGift(activity);
                if (resList != null && !resList.isEmpty() && resList.size() != 0) {
                    if (downloadManager == null) {
                        downloadManager = new ResDownloadManager(activity); // 礼赠下载工具类
                    }
                    // When isNetworkDisConnect holds, or mobile data is connected without
                    // freeDataTraffic, gifts go to startBookingDownload; otherwise
                    // startAuthAndDownload runs now.
                    if (NetworkUtilities.isNetworkDisConnect() || (NetworkUtilities.isMobileNetworkConnected() && !BusinessAbilityHelper.freeDataTraffic())) {
                        // booking
                        downloadManager.startBookingDownload(resList);
                    } else {
                        // 自动领取下载
                        downloadManager.startAuthAndDownload(resList);
                    }
                }
                // Cleared whenever the service exists, even if no gifts came back; without the
                // service the flag stays and the next layout success tries again.
                SharedPrefUtils.putBooleanSPValue("is_collection", false);
            }
        }
        // 2. 获取组件数据
        updateComponentLayout(data, resInfo, isLocalData);
    }

    /**
     *  页面信息数据
     */
    @Override // ResListListener
    public void onRequestResListFail() {
        // Runs first so a refused refresh gets its old rows back before the error layout.
        endRefreshAtList(false);
        if (view instanceof ThemeFragmentOnlineBase) {
            ((ThemeFragmentOnlineBase) view).setLoadingFlag(false);
        }
        view.showErrorLayout();
    }
    @Override // ResListListener
    public void onRequestResListSuccess(boolean isNormalMode, DoubleArrayList<ComponentVo> data,
            NetworkUtils.PageListInfo pageInfo, ResListUtils.ResListInfo resInfo) {
        // 1.页数更新
        view.finishLoadMore(0, true, !resInfo.hasMore); // 列表Item的更新结束
        if (view instanceof ThemeFragmentOnlineBase) {
            ((ThemeFragmentOnlineBase) view).setLoadingFlag(false);
        }
        // 2.更新列表数据
        this.dataList = data;
        this.pageInfo = pageInfo;
        this.resInfo = resInfo;
        view.updateInfo(resInfo, pageInfo);
        // Runs after the rows are replaced, so outside normal mode a pending refresh's saved rows
        // override this answer.
        endRefreshAtList(isNormalMode);
        // No more pages and no rows shows the error layout. Six filtered rows or fewer with more
        // pages, or no paging info, calls loadMoreData and delivers nothing yet, e.g. 4 rows with
        // hasMore. Otherwise the rows are delivered.
        if (isNormalMode) {
            // 3.是否有数据的展示
            if (!resInfo.hasMore && (dataList == null || dataList.size() == 0)) {
                view.showErrorLayout();
                return;
            }

            // 4. 数据加载和填充
            if (resInfo.hasMore && (null == this.pageInfo || this.pageInfo.listCountFiltered.get() <= 6)) {
                // 内容不足时,需要拉一页服务器数据
                view.loadMoreData();
            } else { // 列表数据足够时
                // The row count at or below which a listType 2 page gets initBlurWithLittleData;
                // e.g. 5 rows on a non-fold phone are within 7.
                int initPageStartIndex;
                if (CommonUtils2.getInstance().isFold()) {
                    // 折叠屏内屏竖屏取17，内屏横屏取13，其余取7
                    if (FoldScreenUtils.isInnerScreen() && (!FoldScreenUtils.isInnerScreen() || !FoldUtils.isScreenLandscape(activity))) {
                        initPageStartIndex = 17;
                    } else if (FoldScreenUtils.isInnerScreen() && FoldScreenUtils.isInnerScreen() && FoldUtils.isScreenLandscape(activity)) {
                        initPageStartIndex = 13;
                    } else {
                        initPageStartIndex = 7;
                    }
                } else {
                    initPageStartIndex = 7;
                }
                // 数据较少时初始化模糊效果
                if (this.dataList.size() <= initPageStartIndex) {
                    if (view instanceof ThemeFragmentOnlineBase) {
                        if (resInfo.listType == 2) {
                            ((ThemeFragmentOnlineBase) view).initBlurWithLittleData();
                        }
                    }
                }
                view.onDataLoadSucceed(this.dataList, true);
            }
        } else {
            // Outside normal mode, rows already counted get the network-error toast instead of the
            // error layout; with none, the error layout shows.
            if (null != pageInfo && pageInfo.listCountFiltered.get() > 0) {
                // 已有数据时提示网络错误
                ToastUtils.showNetworkErrorToast();
            } else {
                view.showErrorLayout();
            }
        }
    }

    /**
     * A pull refresh that asked its list ends at the list's answer. A refused one gets its rows back, and
     * showErrorLayout rolls its paging back and ends it.
     */
    private void endRefreshAtList(boolean answered) {
        if (rowsBeforeRefresh != null) {
            if (answered) {
                // updateComponentLayout skipped resetRefresh while rows were saved, so an answered
                // refresh gets it here.
                view.resetRefresh(true);
            } else {
                dataList = rowsBeforeRefresh;
            }
            // Cleared either way, so only the first list answer after a refresh acts on the saved
            // rows.
            rowsBeforeRefresh = null;
        }
    }

    /**
     * The loader is released but kept, so a later initData reuses it; view and activity are
     * dropped, and onAttach sets both again.
     */
    public void release() {
        if (null != loader) {
            loader.relase();
        }
        if (view != null) {
            view = null;
        }
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * This presenter serves as both the layout listener and the list listener; the loader must
     * already exist.
     */
    public void startLoadData(boolean isFirstLoad) {
        androidx.profileinstaller.c_2.v(new StringBuilder("startLoadData, mView == null "), view == null,
                "WaterfallPagePresenter");
        // 加载数据
        loader.startLoadData(this, this, isFirstLoad);
    }

    /**
     * 更新数据
     * @param layoutComponent 组件
     * @param resInfo 数据信息
     * @param isCache 是否是缓存
     */
    public void updateComponentLayout(ArrayList<ComponentVo> layoutComponent, ResListUtils.ResListInfo resInfo,
                                       boolean isCache){
        bannerItems.clear();
        if (null != resInfo) {
            this.resInfo = resInfo;
        }
        if (layoutComponent != null && layoutComponent.size() > 0) {
            // 1.数据归入预设中
            boolean isNewData = false;
            ComponentVo componentVo;
            // 遍历组件
            for (int i = 0; i < layoutComponent.size(); i++) {
                componentVo = layoutComponent.get(i);
                // Type 2 is a banner, 14 a tab list, and 13 or 1 a list component.
                if (componentVo.getType() == 2) { // banner
                    bannerComponent = ((BannerComponentVo) componentVo);
                    bannerItems.addAll(bannerComponent.getList());
                    bannerSubType = bannerComponent.getSubType();
                } else if (componentVo.getType() == 14) {
                    tabComponent = ((TabListComponentVo) componentVo);
                } else if ((componentVo.getType() == 13 || componentVo.getType() == 1)) {
                    if (componentVo instanceof BaseListComponentVo) {
                        BaseListComponentVo componentVoTmp = (BaseListComponentVo) componentVo;
                        // Qualifies as a waterfall component, or as a plain list with display
                        // count 0; other type 13 or 1 components stay ordinary rows. The last
                        // qualifying one sets setId and the res type.
                        if (componentVoTmp instanceof WaterfallListComponentVo || (componentVoTmp instanceof ListComponentVo && ((ListComponentVo) componentVoTmp).getDisplayNum() == 0)) {
                            // 保存列表组件的信息
                            if (componentVoTmp instanceof WaterfallListComponentVo) {
                                listType = 13; // 瀑布流列表
                            } else {
                                listType = 1; // 普通列表
                            }
                            // 保存数据信息
                            setId = String.valueOf(componentVoTmp.getSetId());
                            this.resInfo.listCompVoResType = componentVoTmp.getCategory();
                            hasTitleItem = true;
                            // Forced true so the list page gets requested.
                            this.resInfo.hasMore = true;
                        }
                    }
                }
            }
            // 2.数据填充
            // 轮播图/banner组件，需要去除原始集合
            if (bannerComponent != null) {
                // Removes only a banner present in this pass's list; one kept from an earlier pass
                // is absent and nothing changes.
                layoutComponent.remove(bannerComponent);
            }
            if (tabComponent != null) {
                ArrayList<TabComponentVo> tabList = tabComponent.getTabList();
                // Fewer than two tabs, or none, shows the error layout.
                if (tabList == null || tabList.size() < 2) {
                    view.showErrorLayout();
                } else {
                    if (view instanceof ThemeFragmentOnlineBase) {
                        ((ThemeFragmentOnlineBase) view).showTabFragment(tabList);
                    }
                }
            } else {
                // Header, layout manager and banner are set up only for fresh layouts, not cached
                // ones.
                if (view instanceof ThemeFragmentOnlineBase && !isCache) {
                    view.setComponentData(bannerItems, bannerComponent, bannerSubType,
                            resInfo, hasTitleItem, listType);
                    view.initLayoutManager();
                    view.initHeadAndFootView();
                    view.updateBannerLayout(bannerSubType);
                }
                DoubleArrayList<ComponentVo> localData = new DoubleArrayList<>();
                localData.addAll(layoutComponent);
                // 3.更新数据
                if (view.isInViewPager && dataList != null && dataList.size() > 0 && !view.isPullRefreshing) {
                    // Inside a view pager with rows already shown and no pull refresh, those rows
                    // are delivered again and isNewData stays false, so no list or feed load
                    // follows.
                    view.onDataLoadSucceed(dataList);
                } else {
                    // A pull refresh that goes on to ask its list keeps the rows it replaces until then.
                    if (view.isPullRefreshing && hasTitleItem && !ThemeUtils.isHasFeed(this.resInfo)) {
                        rowsBeforeRefresh = dataList;
                    }
                    dataList = localData;
                    // With a list component, delivery waits for the list page or the feed path
                    // below.
                    if (!hasTitleItem) {
                        // 没有列表组件时直接填充数据
                        view.onDataLoadSucceed(localData);
                    }
                    isNewData = true;
                }
                // A refresh waiting on its list answer is ended by endRefreshAtList instead.
                if (null != view && rowsBeforeRefresh == null) {
                    view.resetRefresh(true);
                }
                // 是否有标题
                if (hasTitleItem) {
                    if (isNewData) {
                        view.setFragmentState(ThemeListFragmentBase.FragmentState.STATE_FOOT_LOADING);
                        // 3.数据加载
                        if (ThemeUtils.isHasFeed(this.resInfo)) {
                            // The last row is relabelled type 19 if it is a type 13 or 1 component
                            // that is not a ThemeItem; otherwise a new type 19 ThemeItem is
                            // appended.
                            ComponentVo lastVo = dataList.get(dataList.size() - 1);
                            if (lastVo != null && (lastVo.getType() == 13
                                    || lastVo.getType() == 1) && !(lastVo instanceof ThemeItem)) {
                                //存在标题，不用再构造标题，只改变最后一个组件信息
                                ThemeLog.i("WaterfallPagePresenter", "updateComponentLayout: has title");
                                lastVo.setType(19);
                            } else {
                                ThemeLog.i("WaterfallPagePresenter", "updateComponentLayout: no title");
                                ComponentVo titleComponent = new ThemeItem();
                                titleComponent.setType(19);
                                dataList.add(titleComponent);
                            }
                            ThemeLog.i("WaterfallPagePresenter", "updateComponentLayout: start load feed layout");
                            view.onDataLoadSucceed(dataList, true);
                        } else {
                            // isCache is passed through as isLocalUpdate.
                            updateList(isCache); // 更新列表数据
                        }
                    }
                } else {
                    view.finishLoadMoreWithNoMoreData(); // 不含标题组件，无需更新分页信息
                }
            }
        } else {
            // A null or empty component list shows the error layout.
            view.showErrorLayout();
        }
    }
}
