/*
 * Drives an online resource list page: it adds spacer and banner headers to the list adapter,
 * passes loading to a WaterfallPagePresenter, and gets the results back through onDataLoadSucceed.
 * Each loading path (account login, reconnecting, load-more, first show) ends in startLoadData or
 * listPresenter.updateList. startLoadData hands the page to a child TabFragment when resListInfo
 * carries a rankList, and otherwise calls the superclass and then the presenter. Banner data given
 * through setComponentData before the view is created lets onViewCreated build the ResBannerLayout
 * and bind it with updateBannerLayout. Attach and detach connect and disconnect the presenter and
 * the account callback, and releaseRes frees the banner, the CollectManager and the layout
 * listener.
 */
package com.evmerel.theme.waterfallpage.view;

import app.blur.RecyclerViewScrollBlur;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Space;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import app.channel.ChannelRegistry;
import app.dispatch3.IndexedRunnable;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.fold.FoldScreenUtils;
import app.service.RouteNavigator;
import app.waterfall.presenter.WaterfallPagePresenter;
import presenter.WaterfallPageView;
import app.listener2.WallpaperAgreeDialogListener;
import app.listener2.TabLayoutPaddingRunnable;
import app.listener2.GoldStateObserver;
import app.listener2.BannerClickListener;
import app.listener2.ThemeCollectCallback;
import app.listener2.BlurResetRunnable;
import app.preview.callbacks.ToolbarPaddingRunnable;
import app.listener2.TitleBarAlphaCallback;
import app.listener2.BlurScrollListener;
import app.listener2.BottomDistanceLayoutListener;
import app.listener2.ControlCenterClickListener;
import app.listener2.ControlCenterMenuListener;
import com.evmerel.theme.utils.TaskBarStateListener;
import app.listener2.ListRefreshListener;
import app.listener2.GoldCentreObserver;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.BaseListComponentVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ListComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.ThemeOnlineBaseOrientationChangedMessage;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.tabfragment.TabFragment;
import com.evmerel.theme.utils.AccountStateListener;
import com.evmerel.theme.utils.CollectManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ListAdDataHelper;
import com.evmerel.theme.utils.ResListReceiverHolder;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeAccountManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.FooterView;
import com.evmerel.theme.widget.GoldTaskLayout;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.SlideParentRecycleView;
import com.evmerel.theme.widget.ThemeItemListLayout;
import com.evmerel.theme.widget.component.FeedVp2ViewHolder;
import com.evmerel.theme.widget.component.LoadMoreMsg;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;
import com.evmerel.theme.widget.component.ResFeedViewHolder;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.rxui.view.banner.Banners;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.ThreadMode;

/**
 * A list fragment that the presenter calls back as a WaterfallPageView; it also answers the
 * banner's visibility queries and account login events.
 */
public class ThemeFragmentOnlineBase extends ThemeListFragmentBase implements WaterfallPageView, ThemeItemListLayout.ListLayoutCallback, ResBannerLayout.FragmentStateListener, AccountStateListener {
    /**
     * Raw banner entries, replaced as a whole by setComponentData; updateBannerLayout turns each
     * entry into a ThemeItem in bannerThemeList.
     */
    public ArrayList<ViewItemVo> bannerItemList;
    /**
     * Cleared and refilled on every updateBannerLayout call, so it always mirrors the current
     * bannerItemList one-to-one.
     */
    public final ArrayList<ThemeItem> bannerThemeList;
    public BannerComponentVo bannerComponent;
    /**
     * Start position passed to the banner in setBannerData, and stored by setComponentData.
     */
    public int bannerIndex;
    /**
     * When true, load-more and reconnect go through listPresenter.updateList instead of leaving an
     * already filled list alone.
     */
    public boolean needUpdateList;
    public ThemeDialogManager userInstructionDialog;
    /**
     * Set only by the two-argument constructor; when true, onViewCreated hides titleViewLayout.
     */
    public final boolean isHeaderHidden;
    public WaterfallPagePresenter listPresenter;
    /**
     * Exists only for the list types picked in initDataCallback; it is rebound to this fragment in
     * onAttach and unbound in releaseRes.
     */
    public ThemeAccountManager dataCallbackHelper;

    /**
     * On foldable devices, holds the last inner-screen orientation so onConfigurationChanged can
     * tell a real rotation from another configuration change.
     */
    public int lastOrientation;
    /**
     * Created lazily in onDataLoadSucceed and kept, so the adapter's containView check can
     * recognise it and skip adding it a second time.
     */
    public Space headSpace;
    /**
     * Built once in addContentSpace and then only resized; its height depends on the list type and
     * on whether banner items exist.
     */
    public Space contentSpace;
    /**
     * Created in onViewCreated only if absent, then released and nulled in releaseRes so the next
     * view creation builds a fresh one.
     */
    public CollectManager countDownTimer;
    /**
     * Used only to log how many items each onDataLoadSucceed call added compared with the previous
     * call.
     */
    public int lastDataSize;
    // Cleared once the extra 16 header is added, or on phone and flip input-skin pages.
    public boolean STATE_FADE_OUT_START = true;
    /**
     * Created lazily by initBlurWithLittleData or onViewCreated when a visible title bar exists.
     */
    public RecyclerViewScrollBlur blurHelper;
    public TitleBarAlphaCallback titleBarScrollHandler;
    /**
     * Added to the RecyclerView only on pad or fold devices for listType 6; releaseRes removes it
     * and clears the field.
     */
    public BottomDistanceLayoutListener layoutChangeListener;
    /**
     * Created on foldable devices only; its callback calls updateBottomNavState, and it is
     * destroyed in onDestroy.
     */
    public TaskBarManager foldHelper;
    /**
     * Non-null once showTabFragment has created the child; it then blocks the reconnect reload in
     * onNetworkChange and receives scrollToTop.
     */
    public TabFragment tabFragment; //列表多tab页

    public static final int DEFAULT_FLAG = 0;

    public static ThemeFragmentOnlineBase newInstance(ResListUtils.ResListInfo resListInfo, boolean isHeaderHidden) {
        return new ThemeFragmentOnlineBase(resListInfo, isHeaderHidden);
    }

    public static ThemeFragmentOnlineBase newInstance(ResListUtils.ResListInfo resListInfo) {
        return new ThemeFragmentOnlineBase(resListInfo);
    }

    /**
     * Unlike the other constructors this one never calls initDataCallback, so dataCallbackHelper
     * stays null; the presenter gets whatever resListInfo the superclass left.
     */
    public ThemeFragmentOnlineBase() {
        bannerItemList = new ArrayList<>();
        bannerThemeList = new ArrayList<>();
        isHeaderHidden = false;
        lastOrientation = Configuration.ORIENTATION_UNDEFINED;
        if (listPresenter == null) {
            listPresenter = new WaterfallPagePresenter(this, resListInfo);
        }
    }

    /**
     * The presenter is created before initDataCallback, and initDataCallback reads fields of
     * resListInfo, so a null resListInfo would fail here.
     */
    public ThemeFragmentOnlineBase(ResListUtils.ResListInfo resListInfo, boolean isHeaderHidden) {
        super(resListInfo);
        bannerItemList = new ArrayList<>();
        bannerThemeList = new ArrayList<>();
        lastOrientation = Configuration.ORIENTATION_UNDEFINED;
        this.isHeaderHidden = isHeaderHidden;
        if (listPresenter == null) {
            listPresenter = new WaterfallPagePresenter(this, resListInfo);
        }
        initDataCallback();
    }

    public ThemeFragmentOnlineBase(ResListUtils.ResListInfo resListInfo) {
        super(resListInfo);
        bannerItemList = new ArrayList<>();
        bannerThemeList = new ArrayList<>();
        isHeaderHidden = false;
        lastOrientation = Configuration.ORIENTATION_UNDEFINED;
        if (listPresenter == null) {
            listPresenter = new WaterfallPagePresenter(this, resListInfo);
        }
        initDataCallback();
    }

    /**
     * Keeps a clone of the current paging state in backupPageListInfo, resets paging to page 1
     * with zeroed counters, and sets isPullRefreshing so startLoadData skips its cached-list
     * shortcut and reloads with the list cleared.
     */
    @Override
    public void accountLogin() {
        ThemeLog.nof("ThemeFragmentOnlineBase", "accountLogin:  " + resListInfo.listType);
        backupPageListInfo = pageListInfo.getClone();
        pageListInfo.pageIndex = 1;
        pageListInfo.listCountFiltered = new AtomicInteger(0);
        pageListInfo.realPos = 0;
        pageListInfo.startIndex = 0;
        isPullRefreshing = true;
        startLoadData(true);
    }

    @Override
    public void accountLogoff() {

    }

    @Override
    public void accountNameChange() {

    }

    /**
     * ResBannerLayout queries this; the listener is registered only when the page sits in a view
     * pager.
     */
    @Override
    public boolean getFragmentState() {
        return isFragmentVisible;
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_list_base_layout;
    }

    /**
     * Runs only for resType 20. A ViewStub replaces itself when inflated, so the lookup and
     * inflate rely on running once per view hierarchy.
     */
    @Override
    public final void onListViewCreated() {
        if (resListInfo.resType == 20) {
            View view = ((ViewStub) rootView.findViewById(R.id.top_footer_view)).inflate();
            if (view instanceof FooterView) {
                FooterView footerView = (FooterView) view;
                footerView.setVisibility(View.VISIBLE);
                footerView.setFromLocal(true);
                // At font level 5 or higher the footer is capped to level 3 so the single button
                // keeps its layout.
                if (VFontSizeLimitUtils.getCurFontLevel(context) >= 5) {
                    footerView.setFontLevelLimt(3);
                }
                footerView.setOneButtonLayout(getString(R.string.more_theme));
                footerView.setAutoPadding(false);
                footerView.setBackgroundColor(Color.TRANSPARENT);
                footerView.setLeftBtnClickListener(new ControlCenterClickListener(this));
                if (ThemeUtils.applyNewFooterView(resListInfo)) {
                    // Posted to the footer's message queue, so IndexedRunnable runs after the
                    // current layout work and not during this call.
                    footerView.post(new IndexedRunnable(2, this, footerView));
                }
            }

            // The download menu item is added only when the page was opened from settings.
            if (resListInfo.fromSetting) {
                titleBarView.addMenuItem(com.evmerel.theme.richui.R.drawable.menu_item_download, 1)
                        .setMenuItemClickListener(new ControlCenterMenuListener(this));
            }
        }
    }

    /**
     * Called when the network returns. A load already in progress is left alone. Otherwise the
     * method decides between a presenter update, just clearing the loading flag, or a full load.
     */
    public void handleNetworkConnected() {
        if (isLoadingMore) {
            return;
        }
        // Read before super.loadMoreData and hideNetworkErrorFooter run, so the branches below see
        // whether the error footer was showing when the connection returned.
        boolean hasShowNetworkFooter = networkErrorShown;
        super.loadMoreData();
        hideNetworkErrorFooter();
        // Example: needUpdateList true, 20 real items, no error footer shown: only isLoadingMore
        // is reset and no request is made; with the footer shown, updateList refetches.
        if (needUpdateList) {
            if (listAdapter != null && listAdapter.getRealItemCount() > 0) {
                if (hasShowNetworkFooter) {
                    listPresenter.updateList();
                } else {
                    isLoadingMore = false;
                }
            } else {
                startLoadData(false);
            }
        } else {
            // Without needUpdateList, only resType 12 with a visible error footer takes the update
            // path; every other case reloads without clearing the list.
            if (resListInfo.resType == 12 && hasShowNetworkFooter) {
                listPresenter.updateList();
            } else {
                startLoadData(false);
            }
        }
    }

    /**
     * Leaves blur alone when there is no refresh layout, blur is disabled, or the title bar is
     * missing or GONE; otherwise it makes sure blurHelper exists and installs the refresh
     * listener.
     */
    public void initBlurWithLittleData() {
        if (refreshLayout == null || !CommonUtils2.getInstance().isEnableBlur(getContext())) {
            return;
        }
        View titleView = tabTitleBar.getTitleViewBar();
        if (titleView == null || titleView.getVisibility() == View.GONE) {
            return;
        }
        if (blurHelper == null) {
            blurHelper = new RecyclerViewScrollBlur();
        }
        refreshLayout.setOnMultiListener(new ListRefreshListener(this));
    }

    @Override
    public final void initData(Context context) {
        super.initData(context);
    }

    public void initHeadAndFootView() {
        // A banner is built only if context and bannerComponent exist and no banner is already in
        // the adapter; containView is reached only when bannerLayout is non-null, because of
        // short-circuit evaluation.
        if (context != null && bannerComponent != null && (bannerLayout == null || !listAdapter.containView(bannerLayout))) {
            if (bannerItemList != null && !bannerItemList.isEmpty()) {
                bannerLayout = new ResBannerLayout(context);
                ThemeUtils.setNightMode(bannerLayout, 0);
                if (isInViewPager) {
                    if (resListInfo != null) {
                        ThemeLog.i("ResBannerLayout", "initHeadAndFootView setFragmentStateListener mResListInfo.resType:" + resListInfo.resType + "--" + this);
                    }
                    // Only pager-hosted pages register as FragmentStateListener, which lets the
                    // banner ask whether this fragment is visible.
                    bannerLayout.setFragmentStateListener(ThemeFragmentOnlineBase.this);
                }
                bannerComponent.setPageTitle(resListInfo.title);
                bannerLayout.setResListInfo(resListInfo);
                bannerLayout.setBannerComponent(bannerComponent);
                bannerLayout.setIsFeatured(false, true);
                bannerLayout.setBannerClickLister(new BannerClickListener(this));
                // Auto-play starts enabled only if the fragment is currently the user-visible one.
                bannerLayout.setCanStartAutoPlay(getUserVisibleHint());
                listAdapter.addHeaderView(bannerLayout);
            }
        }

        // These steps run whether or not a banner was added, so refreshLayout and listAdapter must
        // already exist when this is called.
        refreshLayout.setHeaderEnabled(true);
        if (recyclerView instanceof SlideParentRecycleView) {
            ((SlideParentRecycleView) recyclerView).setRefreshLayout(refreshLayout);
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Load-more has two paths. Feed pages post a LoadMoreMsg on the event bus and load nothing
     * themselves. Other pages refresh through the presenter or do a full first load.
     */
    @Override
    public void loadMoreData() {
        if (isLoadingMore) {
            return;
        }
        super.loadMoreData();
        // A null adapter also takes the feed path, because the non-feed path below needs the
        // adapter's item count.
        if (listAdapter == null || ThemeUtils.isHasFeed(resListInfo)) {
            LoadMoreMsg msg = new LoadMoreMsg();
            msg.isLoadDate = true;
            int currentPager = 0;
            if (recyclerView != null) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                int lastPosition = -1;
                if (manager instanceof FastScrollStaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (FastScrollStaggeredGridLayoutManager)recyclerView.getLayoutManager();
                    // A staggered grid reports one last-visible position per span; the largest
                    // wins, e.g. spans reporting [14, 15] give 15.
                    int[] lastPositions = new int[layoutManager.getSpanCount()];
                    layoutManager.findLastVisibleItemPositions(lastPositions);
                    lastPosition = ThemeUtils.findMax(lastPositions);
                } else if (manager instanceof FastScrollGridLayoutManager) {
                    lastPosition = ((FastScrollGridLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }

                // -1 means no supported layout manager or nothing visible, and currentPager stays
                // 0; otherwise the page index comes from the ViewPager2 inside the last visible
                // feed holder.
                if (lastPosition != -1) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(lastPosition);
                    if (viewHolder instanceof ResFeedViewHolder) {
                        ViewPager2 viewPager = viewHolder.itemView.findViewById(R.id.feed_view_paper2);
                        currentPager = viewPager.getCurrentItem();
                    }
                }
            }
            msg.isLoadPos = currentPager;
            EventBusHelper.getDefault().post(msg);
            return;
        }

        // With items already shown, only needUpdateList or resType 12 or 13 trigger updateList;
        // any other filled list does nothing beyond super.loadMoreData.
        if (listAdapter.getRealItemCount() > 0) {
            ThemeLog.nof("ThemeFragmentOnlineBase", "refresh");
            if (needUpdateList || resListInfo.resType == 12
                    || resListInfo.resType == 13) {
                listPresenter.updateList();
            }
        } else {
            startLoadData(false);
        }
    }

    @Override
    public final void onRefreshHook() {
        // Applies only to list types 5 and 6: feed pages drop any bottom padding, and other pages
        // post a task to align the padding with the bottom tab layout.
        if (resListInfo.listType == 5
                || resListInfo.listType == 6) {
            CommonUiService service = RouteNavigator.getService(CommonUiService.class);
            if (ThemeUtils.isHasFeed(resListInfo) && listLayout.getPaddingBottom() > 0) {
                VViewUtils.setPaddingBottom(listLayout, 0);
                listLayout.requestLayout();
                ThemeLog.nof("ThemeFragmentOnlineBase", "PaddingBottom - 0");
            } else if (!ThemeUtils.isHasFeed(resListInfo)) {
                // 底部已有内边距时，仅在与底栏高度不一致时才需要重新设置
                if (listLayout == null || listLayout.getPaddingBottom() > 0) {
                    if (service == null || listLayout == null
                            || listLayout.getPaddingBottom() == service.getTabLayoutHeightRealTime(getActivity())) {
                        return;
                    }
                }
                ThemeLog.nof("ThemeFragmentOnlineBase", "PaddingBottom - getTabLayoutHeightRealTime");
                // The padding task is posted only when the host activity matches the
                // "/BizCommonUI/Theme" route.
                if (RouteNavigator.isInstance(getActivity(), "/BizCommonUI/Theme")) {
                    listLayout.post(new IndexedRunnable(4, this, service));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is reattached on every attach with the current list and paging info,
        // matching listPresenter.onDetach in onDetach.
        listPresenter.onAttach(this, resListInfo, pageListInfo);
        // A pager adds the same page again after its destroy, whose releaseRes unregistered the account listener.
        if (dataCallbackHelper != null) {
            dataCallbackHelper.setCallback(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only foldable devices take this branch. The listType 6 / resType 7 page posts the
        // orientation message on every change; other pages post it only when the inner-screen
        // orientation really changed.
        if (CommonUtils2.getInstance().isFold()) {
            if (resListInfo != null && resListInfo.listType == 6 && resListInfo.resType == 7) {
                if (FoldScreenUtils.isInnerScreen() && newConfig.orientation != lastOrientation) {
                    lastOrientation = newConfig.orientation;
                }
                ThemeLog.nof("ThemeFragmentOnlineBase", "onConfigurationChanged, fold class clock");
                EventBusHelper.getDefault().post(new ThemeOnlineBaseOrientationChangedMessage(true));
            } else {
                if (FoldScreenUtils.isInnerScreen() && newConfig.orientation != lastOrientation) {
                    lastOrientation = newConfig.orientation;
                    ThemeLog.nof("ThemeFragmentOnlineBase", "NEW FOLD IN MAIN SCREEN , ORIENTATION IS CHANGED");
                    EventBusHelper.getDefault().post(new ThemeOnlineBaseOrientationChangedMessage(true));
                }
            }
            // On the outer screen, tab padding is recomputed on the next loop turn, after the new
            // configuration has been applied.
            if (listLayout != null && !FoldScreenUtils.isInnerScreen()) {
                listLayout.postDelayed(new TabLayoutPaddingRunnable(this, 0), 0);
            }
        }

        // On pads turning portrait, listType 6 pages other than resType 12 reset blur after the
        // RecyclerView's pending layout.
        if (CommonUtils2.getInstance().isPad() && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT &&
                resListInfo.listType == 6 && resListInfo.resType != 12) {
            if (recyclerView != null) {
                recyclerView.post(new BlurResetRunnable(this));
            }
        }
    }

    @Override
    public void onDestroy() {
        // foldHelper is destroyed after the superclass, then releaseRes frees the banner, timer,
        // account callback and layout listener.
        super.onDestroy();
        if (foldHelper != null) {
            foldHelper.onDestroy();
        }
        releaseRes();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The refresh state is reset before the presenter is detached, undoing the attach done in
        // onAttach.
        resetRefresh(false);
        listPresenter.onDetach();
    }

    @Override
    public void onListPageSelected(int position) {

    }

    @Override
    public void onNetworkChange(int networkState) {
        super.onNetworkChange(networkState);
        // Reloads only on a change from state 0 to any other state, not for listType 1, and not
        // when a child TabFragment loads its own data.
        if (networkReceiver.getOldNetworkState() == 0
                && networkState != 0
                && resListInfo.listType != 1
                && tabFragment == null) {
            handleNetworkConnected();
        }
        // Whatever the transition, the feed ViewPager holder gets both the old and the new state.
        if (recyclerView instanceof SlideParentRecycleView) {
            FeedVp2ViewHolder viewHolder = ((SlideParentRecycleView) recyclerView).getFeedVp2ViewHolder();
            if (viewHolder != null) {
                viewHolder.onNetworkChange(networkReceiver.getOldNetworkState(), networkState);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any gold task overlay left from an earlier visit is hidden on return to the page.
        if (goldTaskLayout != null) {
            goldTaskLayout.hideGoldTaskView();
        }
        // The status-bar tweak runs only inside ResListActivity when ThemeUtils.isAndroidPorLater
        // is true and isAndroidRorLater is false.
        if (getActivity() instanceof ResListActivity && getActivity() != null
                && ThemeUtils.isAndroidPorLater() && !ThemeUtils.isAndroidRorLater()) {
            Window window = getActivity().getWindow();
            if (window == null) {
                ThemeLog.w("ThemeFragmentOnlineBase", "adaptStatusBar: window is null");
            } else {
                try {
                    int sysUiVisibility = window.getDecorView().getSystemUiVisibility();
                    int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                    ThemeLog.nof("ThemeFragmentOnlineBase", "currentNightMode = " + currentNightMode + "config = " + getResources().getConfiguration());
                    // In night mode the light-status-bar flag is cleared so status icons draw
                    // light; in day mode both light flags are set so status and navigation icons
                    // draw dark. The night branch leaves the navigation flag unchanged.
                    if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                        sysUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        sysUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    }
                    window.getDecorView().setSystemUiVisibility(sysUiVisibility);
                } catch (Exception e) {
                    ThemeLog.e("ThemeFragmentOnlineBase", "adaptStatusBar: " + e.getMessage());
                }
            }
        }
        if (listLayout != null) {
            // Tab padding is recomputed 100 ms after resume, giving the restored layout time to
            // settle.
            listLayout.postDelayed(new TabLayoutPaddingRunnable(this, 1), 100);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The scroll offset is saved under "scrolly", and the current tab position goes into
        // resListInfo.index so showTabFragment reopens the same tab.
        if (scrollListener != null) {
            outState.putInt("scrolly", scrollListener.getScrollY());
        }
        if (tabFragment != null) {
            resListInfo.index = tabFragment.getCurrentPosition();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScrolling() {
        super.onScrolling();
    }

    /**
     * Runs on the main thread; a change in either corner style or system colour rebinds every row,
     * because item views depend on both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage message) {
        if (recyclerView == null || listAdapter == null) {
            return;
        }
        boolean filletChanged = message.isFilletChanged();
        boolean colorChanged = message.isColorChanged();
        if (filletChanged || colorChanged) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both observers are tied to the view lifecycle, so LiveData drops them when this view is
        // destroyed and a recreated view registers new ones.
        GoldCentreObserver goldCentreObserver = new GoldCentreObserver(this);
        featureViewModel.getFeatureLoadSucceLiveData().observe(getViewLifecycleOwner(), goldCentreObserver);
        GoldStateObserver observer = new GoldStateObserver(this);
        featureViewModel.getFromGoldCentreLiveData().observe(getViewLifecycleOwner(), observer);
        // Foldable devices record the orientation baseline and stack the resType 12/13 headers
        // plus the content space. Other devices take only the first matching branch of the cascade
        // below.
        if (CommonUtils2.getInstance().isFold()) {
            lastOrientation = context.getResources().getConfiguration().orientation;
            if (resListInfo.resType == 12 && !InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
                // Added directly, not through addSpaceHeader, so this header is not raised to 1
                // pixel if the dimension resolves to zero.
                Space headSpace = new Space(context);
                headSpace.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.margin_20));
                listAdapter.addHeaderView(headSpace);
                VivoDataReporter.getInstance().reportSyriBexPageExpose();
            }

            if (resListInfo.resType == 13) {
                addSpaceHeader(R.dimen.margin_12);
            }
            addContentSpace();
        } else if (resListInfo.resType == 12) {
            if (!InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
                addSpaceHeader(R.dimen.margin_20);
                VivoDataReporter.getInstance().reportSyriBexPageExpose();
            } else {
                addSpaceHeader(R.dimen.main_header_space_height);
            }

            if (resListInfo.listType == 2 && CommonUtils2.getInstance().isPhoneOrFlip()) {
                STATE_FADE_OUT_START = false;
            }
        } else if (resListInfo.resType == 13) {
            addSpaceHeader(R.dimen.margin_12);
        } else if (resListInfo.listType == 6) {
            addSpaceHeader(R.dimen.main_class_header_space);
        } else if (resListInfo.listType == 5) {
            addSpaceHeader(R.dimen.main_header_space_height);
        }
        // The receiver is registered once per fragment instance; resType 0 is registered as type
        // 8.
        if (networkReceiver == null) {
            networkReceiver = new ResListReceiverHolder(this);
            networkReceiver.registerReceiver(context, resListInfo.resType == 0 ? 8 : resListInfo.resType);
        }
        // The first view creation with banner data builds and binds the banner; later creations
        // only put the existing banner back into the adapter if it was dropped.
        if (context != null && bannerComponent != null
                && bannerItemList != null && !bannerItemList.isEmpty()) {
            if (bannerLayout == null) {
                //初始化数据
                initHeadAndFootView();
                //绑定数据
                updateBannerLayout(bannerIndex);
            } else {
                refreshHeadView();
            }
        } else {
            refreshHeadView();
        }

        if (countDownTimer == null) {
            countDownTimer = new CollectManager(new ThemeCollectCallback(this));
        }

        // resType 13 pages either show the wallpaper instruction dialog, whose two listeners
        // handle agree and cancel, or go straight to updateList when no dialog is needed.
        if (resListInfo.resType == 13) {
            if (ThemeDialogManager.needShowWallpaperInstructionDialog()) {
                if (userInstructionDialog == null) {
                    userInstructionDialog = new ThemeDialogManager(getContext(), null);
                }
                WallpaperAgreeDialogListener onClickListener = new WallpaperAgreeDialogListener(this, 0);
                WallpaperAgreeDialogListener onCancelListener = new WallpaperAgreeDialogListener(this, 1);
                userInstructionDialog.showUserInstructionDownloadMoreDialog(onClickListener, onCancelListener);
            } else {
                if (listPresenter != null) {
                    listPresenter.updateList();
                }
            }
        }

        // && binds tighter than ||, so this means listType 2, or a top-level fragment directly
        // inside ResListActivity.
        if (resListInfo.listType == 2 || getActivity() instanceof ResListActivity && getParentFragment() == null) {
            // Turning off clip-to-padding lets rows scroll beneath the top padding that makes room
            // for the toolbar.
            recyclerView.setClipToPadding(false);
            if (tabTitleBar != null) {
                VTitleBarView titleBarView = tabTitleBar.getTitleViewBar();
                if (titleBarView != null && titleBarView.getVisibility() != View.GONE) {
                    titleBarView.post(() -> {
                        // Measured in a post because the toolbar height is known only after
                        // layout. Example: a 168 px toolbar gives paddingTop 168, then scrollBy(0,
                        // -168) brings the list back to its top.
                        int titleMarginTop = titleBarView.getVToolbarMeasureHeight();
                        VViewUtils.setPaddingTop(recyclerView, titleMarginTop);
                        recyclerView.scrollBy(0, -titleMarginTop);
                    });

                    //处理toolbar的透明度
                    if (blurHelper == null) {
                        blurHelper = new RecyclerViewScrollBlur();
                    }
                    // The alpha callback and the scroll listener both bind to this title bar, so
                    // its background follows the scroll position.
                    titleBarScrollHandler = new TitleBarAlphaCallback(this, titleBarView);
                    recyclerView.addOnScrollListener(new BlurScrollListener(this, titleBarView));
                    // With blur, the toolbar starts fully transparent; without it, the OS
                    // background is turned off and a fixed colour is chosen by the settings or
                    // new-footer case.
                    if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                        //toolbar背景反透效果设置为0
                        titleBarView.setVToolbarBlureAlpha(0.0f);
                    } else {
                        titleBarView.setUseVToolbarOSBackground(false);
                        if ((resListInfo != null && resListInfo.fromSetting && OsVersionUtils.isSystemRom15Version())
                                || ThemeUtils.applyNewFooterView(resListInfo)) {
                            titleBarView.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.wv_bg_color));
                        } else {
                            titleBarView.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5));
                        }
                    }
                }
            }
        } else if (resListInfo.listType == 6 || resListInfo.listType == 5) {
            // With blur enabled and a MainTabFragment parent, the refresh header is clipped and
            // IndexedRunnable 3 gets the parent; without blur, only the tab padding task is
            // posted.
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                if (getParentFragment() instanceof MainTabFragment) {
                    MainTabFragment tabFragment = ((MainTabFragment) getParentFragment());
                    refreshLayout.setClipHeader(true);
                    refreshLayout.post(new IndexedRunnable(3, this, tabFragment));
                }
            } else {
                listLayout.post(new TabLayoutPaddingRunnable(this, 2));
            }
            // Pads and foldables watch listType 6 layouts to track the bottom distance; releaseRes
            // removes this listener again.
            if ((CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) && resListInfo.listType == 6) {
                layoutChangeListener = new BottomDistanceLayoutListener(this);
                recyclerView.addOnLayoutChangeListener(layoutChangeListener);
            }
        }

        if (isHeaderHidden && titleViewLayout != null) {
            titleViewLayout.setVisibility(View.GONE);
        }

        if (CommonUtils2.getInstance().isFold()) {
            // The task-bar callback keeps the bottom navigation state in step with the fold's task
            // bar.
            foldHelper = new TaskBarManager(getActivity());
            foldHelper.setCallback(() -> updateBottomNavState());
        }
    }

    /**
     * Adds a Space header whose height comes from the given dimension resource; a zero dimension
     * is raised to 1 pixel so the header never has zero height.
     */
    public final void addSpaceHeader(int spaceId) {
        Space spaceHeader = new Space(context);
        int spaceHeight = getResources().getDimensionPixelSize(spaceId);
        spaceHeader.setMinimumHeight(spaceHeight == 0 ? 1 : spaceHeight);
        listAdapter.addHeaderView(spaceHeader);
    }

    /**
     * Safe to call repeatedly: the banner is re-added only if it exists and the adapter no longer
     * holds it.
     */
    public void refreshHeadView() {
        if (bannerLayout != null && listAdapter != null && !listAdapter.containView(bannerLayout)) {
            listAdapter.addHeaderView(bannerLayout);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void releaseRes() {
        // The account callback is only unbound, not discarded, so onAttach can bind it again when
        // a pager re-adds this page.
        super.releaseRes();
        if (dataCallbackHelper != null) {
            dataCallbackHelper.resetCallback();
        }
        if (countDownTimer != null) {
            countDownTimer.releaseRes();
            countDownTimer = null;
        }
        // Releasing and nulling the banner makes the next onViewCreated build a new one through
        // initHeadAndFootView.
        if (bannerLayout != null) {
            bannerLayout.releaseRes();
            bannerLayout = null;
        }
        // The layout listener is removed only while the RecyclerView still exists; otherwise the
        // field keeps its value.
        if (recyclerView != null) {
            if (layoutChangeListener != null) {
                recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
                layoutChangeListener = null;
            }
        }
    }

    @Override
    public void reportExposeListScrollIdle(int firstVisibleItem, int lastVisibleItem, NewPageRecyclerViewAdapter adapter, ResListUtils.ResListInfo resListInfo) {
        if (adapter == null) {
            return;
        }
        if (resListInfo.resType == 20) {
            DataExposeUtils.reportNewResList(resListInfo.listType, firstVisibleItem, lastVisibleItem, adapter.getCompList(), "64|153|2|7", "", true, null, resListInfo.resType, resListInfo.layoutId, resListInfo);
        } else if (resListInfo.listType == 6) {
            DataExposeUtils.reportNewResList(resListInfo.listType, firstVisibleItem, lastVisibleItem, adapter.getCompList(), "053|013|02|064", "053|014|02|064", false, null, resListInfo.resType, resListInfo.layoutId, resListInfo);
        } else if (resListInfo.listType == 5) {
            DataExposeUtils.reportNewResList(resListInfo.listType, firstVisibleItem, lastVisibleItem, adapter.getCompList(), "", "", false, null, resListInfo.resType, resListInfo.layoutId, resListInfo);
        } else if (resListInfo.showBack) {
            if (resListInfo.resType == 100) {
                DataExposeUtils.reportNewResList(resListInfo.listType, firstVisibleItem, lastVisibleItem, adapter.getCompList(), "077|009|02|064", "077|001|02|064", true, resListInfo.title, resListInfo.resType, resListInfo.layoutId, resListInfo);
            } else if (resListInfo.resType == 12 && !InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
                DataExposeUtils.reportNewResList(resListInfo.listType, firstVisibleItem, lastVisibleItem, adapter.getCompList(), "086|001|02|064", "00035|064", true, resListInfo.title, resListInfo.resType, resListInfo.layoutId, resListInfo);
            } else {
                DataExposeUtils.reportNewResList(resListInfo.listType, firstVisibleItem, lastVisibleItem, adapter.getCompList(), "00033|064", "00035|064", true, resListInfo.title, resListInfo.resType, resListInfo.layoutId, resListInfo);
            }
        }
    }


    /**
     * Rebinds the banner at bannerIndex and makes sure it is back in the adapter; does nothing on
     * pages without a banner.
     */
    public void resetFragmentContent() {
        if (bannerLayout != null) {
            updateBannerLayout(bannerIndex);
            refreshHeadView();
        }
    }

    /**
     * Never used for listType 2. The first call sets 16 for listType 5 and 8 for listType 6; later
     * calls for resType 12 or foldables resize it by whether banner items exist.
     */
    public final void addContentSpace() {
        if (resListInfo.listType == 2) {
            return;
        }
        if (contentSpace == null) {
            contentSpace = new Space(context);
            if (resListInfo.listType == 5) {
                contentSpace.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.margin_16));
            } else if (resListInfo.listType == 6) {
                contentSpace.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.margin_8));
            }
        } else if (resListInfo.resType == 12
                || CommonUtils2.getInstance().isFold()) {
            if (resListInfo.listType == 5
                    || resListInfo.listType == 6) {
                contentSpace.setMinimumHeight(getResources().getDimensionPixelOffset(bannerItemList.isEmpty() ?
                        R.dimen.margin_8 : R.dimen.margin_16));
            }
        }
        // Runs on every call, including those that only resized the space, so it is handed to the
        // adapter each time.
        listAdapter.addHeaderView(contentSpace);
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (tabFragment != null) {
            tabFragment.scrollToTop();
        }
    }

    /**
     * Stores the given references as-is, replacing resListInfo too; it must run before
     * onViewCreated for the banner to be built there.
     */
    public void setComponentData(ArrayList<ViewItemVo> itemList, BannerComponentVo bannerComponent,
                                 int position, ResListUtils.ResListInfo resListInfo, boolean needUpdateList, int compType) {
        this.bannerItemList = itemList;
        this.bannerComponent = bannerComponent;
        this.bannerIndex = position;
        this.resListInfo = resListInfo;
        this.needUpdateList = needUpdateList;
        this.listCompType = compType;
    }

    /**
     * Lets outside callers clear or set the flag that loadMoreData and handleNetworkConnected
     * check before starting another load.
     */
    public void setLoadingFlag(boolean isLoading) {
        this.isLoadingMore = isLoading;
    }

    @Override
    public void startLoadData(boolean clearListData) {
        //如果是列表有多个tab则先展示tabFragment，该页面不再自身负责加载数据
        if (resListInfo != null && resListInfo.rankList != null) {
            showTabFragment(resListInfo.rankList, resListInfo.index);
            return;
        } else if (resListInfo == null) {
            return;
        }
        // Checks whether cached data should be shown first for this list; that answer decides
        // whether an ad load starts on page 1.
        boolean needPriority = StorageManagerWrapper.isNeedPriorityShowCache(resListInfo.listType
                , resListInfo.resType, resListInfo.defaultResType);
        // Parsed as (!needPriority && page 1) || clearListData. Example: needPriority true, page
        // 1, clearListData false: no ad load; clearListData true: ads load anyway.
        if (resListInfo.listType == 5 && (!needPriority && pageListInfo.pageIndex == 1 || clearListData)) {
            ListAdDataHelper.getInstance().startAdDataLoad(resListInfo.resType, clearListData, -1, resListInfo);
        }
        // resType 13 stops here when isFeatureForOS4 holds, after the ad step but before any list
        // request.
        if (resListInfo.resType == 13 && OsVersionUtils.isFeatureForOS4()) {
            return;
        }
        // A pager page that already holds components and is not pull-refreshing replays them as
        // initial data instead of requesting again.
        if (isInViewPager && compList != null && compList.size() > 0 && !isPullRefreshing) {
            onDataLoadSucceed(compList, true);
            return;
        }
        // The superclass runs first and then the presenter, so superclass loading state is set
        // before the request starts.
        super.startLoadData(clearListData);
        listPresenter.startLoadData(clearListData);
    }

    public final void initDataCallback() {
        // Parsed as (pfrom 15 && businessType 1) || listType 5 || listType 4; only these pages
        // track account login.
        if (resListInfo.pfrom == 15
                && resListInfo.businessType == 1
                || resListInfo.listType == 5
                || resListInfo.listType == 4) {
            dataCallbackHelper = new ThemeAccountManager();
            dataCallbackHelper.setCallback(this);
        }
    }

    /**
     * Rebuilds bannerThemeList from bannerItemList on every call; the content destination fills
     * both the package id and the description, and the numeric id is stored as text.
     */
    public void updateBannerLayout(int position) {
        if (bannerLayout == null) {
            return;
        }
        if (bannerThemeList != null) {
            bannerThemeList.clear();
        }
        for (int i = 0; i < bannerItemList.size(); i++) {
            ViewItemVo viewItemVo = bannerItemList.get(i);
            ThemeItem themeItem = new ThemeItem();
            themeItem.setPackageId(viewItemVo.getContentDestination());
            themeItem.setName(viewItemVo.getTitle());
            themeItem.setLayoutType(viewItemVo.getContentType());
            themeItem.setCategory(viewItemVo.getCategory());
            themeItem.setThumbnail(viewItemVo.getPicPath());
            themeItem.setBannerId(String.valueOf(viewItemVo.getId()));
            themeItem.setDescription(viewItemVo.getContentDestination());
            themeItem.setOpactId(viewItemVo.getOpactId());
            themeItem.setBannerCpdBean(viewItemVo.getBannerCpdBean());
            if (bannerThemeList != null) {
                bannerThemeList.add(themeItem);
            }
        }
        if (bannerComponent != null) {
            bannerLayout.setBannerComponent(bannerComponent);
        }
        // An empty list hides the banner; otherwise a banner that already exists gets its current
        // item as well, so rebinding keeps the slide on screen.
        if (bannerThemeList == null || bannerThemeList.isEmpty()) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            Banners mBanner = bannerLayout.mBanner;
            if (mBanner == null) {
                bannerLayout.setBannerData(bannerThemeList, position);
            } else {
                int currentItem = bannerLayout.mBanner.getCurrentItem();
                bannerLayout.setBannerData(bannerThemeList, position, currentItem);
            }
        }
    }

    /**
     * Replaces both references; nothing here passes them to the presenter, which gets its copies
     * only in onAttach.
     */
    public void updateInfo(ResListUtils.ResListInfo resListInfo, NetworkUtils.PageListInfo pageListInfo) {
        this.resListInfo = resListInfo;
        this.pageListInfo = pageListInfo;
    }

    @Override
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> data) {
        onDataLoadSucceed(data, false);
    }

    @Override
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> data, boolean init) {
        // Example: after 20 items a result of 40 logs an increase of 20, then lastDataSize becomes
        // 40.
        ThemeLog.nof("ThemeFragmentOnlineBase", "onDataLoadSucceed, data.size = " + data.size() + ", last data size is " +
                lastDataSize + ", data increaszement is " + (data.size() - lastDataSize));
        lastDataSize = data.size();
        // On foldables, the head space is added when the adapter asks for it and does not hold it
        // yet, except on resType 12 / listType 6 pages; addContentSpace then runs after every
        // result.
        if (CommonUtils2.getInstance().isFold()) {
            if (listAdapter != null) {
                boolean needAddHeadSpace = listAdapter.isNeedAddHeadSpace() && !listAdapter.containView(headSpace);
                boolean isSuspendItem = resListInfo.resType == 12 &&
                        resListInfo.listType == 6;
                if (needAddHeadSpace && !isSuspendItem) {
                    if (headSpace == null) {
                        headSpace = new Space(context);
                        headSpace.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.margin_12));
                    }
                    listAdapter.addHeaderView(headSpace);
                }
                addContentSpace();
            }
        } else if (STATE_FADE_OUT_START && resListInfo.listType == 2 && listAdapter.isNeedAddHeadSpace()) {
            addSpaceHeader(R.dimen.margin_16);
            STATE_FADE_OUT_START = false;
        }
        super.onDataLoadSucceed(data, init);
        // The channel is set to TRUE only after the superclass has applied the data.
        ChannelRegistry.get().getChannel(ThemeConstants.BEHAVIOR_WALLPAPER_ONLINE_MATE_ACTION).setValue(Boolean.TRUE);
    }

    public void showTabFragment(ArrayList<TabComponentVo> rankList) {
        showTabFragment(rankList, resListInfo.index);
    }

    /**
     * Swaps the list for the tab container: refresh layout, divider and title are hidden, and one
     * TabFragment tagged with the resType is added the first time and only shown later.
     */
    public void showTabFragment(ArrayList<TabComponentVo> rankList, int index) {
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
        if (titleDividerLine != null) {
            titleDividerLine.setVisibility(View.GONE);
        }
        if (titleViewLayout != null) {
            titleViewLayout.setVisibility(View.GONE);
        }
        if (tabContentLayout != null) {
            tabContentLayout.setVisibility(View.VISIBLE);
            if (loadingView != null) {
                loadingView.hide();
            }
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (tabFragment == null) {
                tabFragment = new TabFragment(resListInfo, rankList, index, true);
                transaction.add(R.id.tab_content, tabFragment, String.valueOf(resListInfo.resType));
            } else {
                transaction.show(tabFragment);
            }
            try {
                // commitAllowingStateLoss lets the swap commit even after the state was saved; any
                // other exception is logged and the container stays empty.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                ThemeLog.e("ThemeFragmentOnlineBase", "addTabFragment error on:" + e.getMessage());
            }
        } else {
            // Without a tab container there is nowhere to host tabs, so the error layout is shown.
            showErrorLayout();
        }
    }

    /**
     * Objective type 5 matches only resType 1, and any other objective type matches only resType
     * 99, e.g. objective 3 with resType 99 gives true. A missing map, key or resListInfo gives
     * false.
     */
    public static boolean isGoldCentreToResType(ThemeFragmentOnlineBase themeFragmentOnlineBase) {
        Map<String, Integer> goldCentreMap = ThemeUtils.getGoldCentreMap();
        ThemeLog.nof("ThemeFragmentOnlineBase", "isGoldCentreToResType: goldCentreMap = " + goldCentreMap);
        if (goldCentreMap != null && goldCentreMap.get("objectiveType") != null
                && themeFragmentOnlineBase.resListInfo != null) {
            ThemeLog.nof("ThemeFragmentOnlineBase", "isGoldCentreToResType: resType = "
                    + themeFragmentOnlineBase.resListInfo.resType
                    + " ;GOLDTASKRESOURCE = " + goldCentreMap.get("objectiveType"));
            return 5 == goldCentreMap.get("objectiveType")
                    ? 1 == themeFragmentOnlineBase.resListInfo.resType
                    : 99 == themeFragmentOnlineBase.resListInfo.resType;
        }
        return false;
    }
    /**
     * Finds the first component of type 13, or of type 1 that is a ListComponentVo with display
     * count 0. For that component it replaces the gold task overlay and scrolls it to the top.
     */
    public static void goldCentreToDoPosition(ThemeFragmentOnlineBase themeFragmentOnlineBase) {
        if (themeFragmentOnlineBase.recyclerView != null && themeFragmentOnlineBase.listAdapter != null) {
            int position = 0;
            boolean flag = false;
            ArrayList<ComponentVo> compList = themeFragmentOnlineBase.listAdapter.getCompList();
            if (compList != null) {
                for (ComponentVo componentVo : compList) {
                    ThemeLog.nofi("ThemeFragmentOnlineBase", "goldCentreToDoPosition: " + componentVo.getType());
                    if (componentVo.getType() == 13
                            || (componentVo.getType() == 1
                            && componentVo instanceof ListComponentVo
                            && ((ListComponentVo) componentVo).getDisplayNum() == 0)) {
                        flag = true;
                        position = componentVo.getRealPos();
                        Map<String, Integer> goldCentreMap = ThemeUtils.getGoldCentreMap();
                        boolean isTitleExist = false;
                        if (componentVo instanceof BaseListComponentVo) {
                            String title = ((BaseListComponentVo) componentVo).getTitle();
                            isTitleExist = !TextUtils.isEmpty(title);
                        }
                        // Unboxed from the gold-centre map; the local named resType holds the
                        // component's type, not resListInfo.resType.
                        int objectiveType = goldCentreMap.get("objectiveType");
                        int resType = componentVo.getType();
                        if (themeFragmentOnlineBase.getContext() != null) {
                            // Any earlier overlay is detached and the field nulled even when
                            // removal throws, so exactly one new overlay is created below.
                            if (themeFragmentOnlineBase.goldTaskLayout != null) {
                                try {
                                    if (themeFragmentOnlineBase.goldTaskLayout.getParent() instanceof ViewGroup) {
                                        ((ViewGroup) themeFragmentOnlineBase.goldTaskLayout.getParent()).removeView(themeFragmentOnlineBase.goldTaskLayout);
                                    }
                                    themeFragmentOnlineBase.goldTaskLayout = null;
                                } catch (Exception e) {
                                    themeFragmentOnlineBase.goldTaskLayout = null;
                                    ThemeLog.e("ThemeFragmentOnlineBase", "showGoldTaskLayout remove error ", e);
                                }
                            }
                            // The new overlay fills rootView and is centred; failures while adding
                            // it are logged and scrolling still goes ahead.
                            themeFragmentOnlineBase.goldTaskLayout = new GoldTaskLayout(themeFragmentOnlineBase.getContext());
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            themeFragmentOnlineBase.goldTaskLayout.setGravity(Gravity.CENTER);
                            try {
                                themeFragmentOnlineBase.rootView.addView(themeFragmentOnlineBase.goldTaskLayout, params);
                                themeFragmentOnlineBase.goldTaskLayout.showGoldTaskText(objectiveType, resType, isTitleExist);
                            } catch (Exception e) {
                                ThemeLog.e("ThemeFragmentOnlineBase", "showGoldTaskLayout addView error ", e);
                            }

                        }
                        break;
                    }
                }
            }
            ThemeLog.nof("ThemeFragmentOnlineBase", "goldCentreToDoPosition: " +
                    "position = " + position  + " ;hasWaterFallList = " + flag);
            // Scrolls to the component's real position with a 1 px offset, using whichever of the
            // two fast-scroll layout managers is installed; any other manager leaves the scroll
            // unchanged.
            if (flag) {
                if (themeFragmentOnlineBase.recyclerView.getLayoutManager() instanceof FastScrollStaggeredGridLayoutManager) {
                    ThemeLog.nof("ThemeFragmentOnlineBase", "goldCentreToDoPosition: instanceof FastScrollStaggeredGridLayoutManager");
                    FastScrollStaggeredGridLayoutManager staggered = (FastScrollStaggeredGridLayoutManager) themeFragmentOnlineBase.recyclerView.getLayoutManager();
                    staggered.scrollToPositionWithOffset(position, 1);
                } else if (themeFragmentOnlineBase.recyclerView.getLayoutManager() instanceof FastScrollGridLayoutManager) {
                    ThemeLog.nof("ThemeFragmentOnlineBase", "goldCentreToDoPosition: instanceof FastScrollGridLayoutManager");
                    FastScrollGridLayoutManager grid = (FastScrollGridLayoutManager) themeFragmentOnlineBase.recyclerView.getLayoutManager();
                    // 将指定项目（position）滚动到屏幕顶部
                    grid.scrollToPositionWithOffset(position, 1);
                }
            }
        }
        // Always reset to FALSE, even when views were missing or nothing matched, so the
        // gold-centre request is handled only once.
        themeFragmentOnlineBase.featureViewModel.getFromGoldCentreLiveData().setValue(Boolean.FALSE);
    }
}
