/*
 * Shows the locally stored list of one resource type: themes (type 1), still wallpapers (type 9)
 * or live wallpapers (type 2), on top of the shared behaviour of CuteResListLocalFragment.
 * loadData gets a query manager from ResMgrFactoryProvider for the type, registers a result
 * callback and starts a load. The callback passes the list through the matching update*ListView
 * method into updateList, which switches between the loading, empty and list views and calls
 * sortGroupByData to split the items into titled groups before they reach the adapter. Resource
 * change events arrive in handResChangedEvent, are filtered by download progress and are replayed
 * on the main thread, either refreshing single rows or reloading the list. updateLocalBottomView
 * builds the footer and, for themes, may add a recommend block. The isSingleBrushState and
 * onResumeForceUpdate flags decide whether an incoming list is drawn at all.
 */
package com.evmerel.theme.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import recommend.RecommendClickListener;
import app.task.SearchIndexProvider;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.search.Indexable;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.UpdateDataEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.RamUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ViewAnimationUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.dividerline.VDivider;
import com.torviria.widget.recommend.VRecommendView;

import app.account.BusinessAbilityHelper;
import annotation.AutoRegisterModule;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.customcall.ListPresenter;
import app.price.MathUtils;
import recommend.RecommendAdapter;
import recommend.RecommendItem;
import app.refresh.RefreshLayoutUtils;
import app.resmgr.ResMgrFactoryProvider;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so callers can build the fragment from the route string
 * instead of referencing the class.
 */
@Route(path = "/fragment/CuteSettingsResListFragment")
@AutoRegisterModule
public class CuteSettingsResListFragment extends CuteResListLocalFragment {
    public static final String TAG = "CuteSettingsResListFragment";
    public static final String KEY_EASY_MODE = "key_easy_mode";
    public static final String KEY_LOCK_SETTING = "key_lock_setting";
    /**
     * Mirrors the last list delivered by any of the three update*ListView methods; it is cleared
     * and refilled only after updateList has run with that list.
     */
    protected ArrayList<ThemeItem> mThemeItems = new ArrayList<>();

    private ViewGroup mContainer;
    /**
     * Reset to false in setupViews and set to true once a list arrives; updateList hides the
     * loading layout and plays the page animation only when this is true.
     */
    private boolean mDataLoadSuccess;
    /**
     * Set in onPause when the user agreement dialog was hidden on a pad opened from settings, and
     * consumed once in onResume, which shows the dialog again.
     */
    private boolean reShowUserAgreementDialog = false;
    /**
     * Created in onCreate, registered in onViewCreated with the list's resType, and unregistered
     * in onDestroyView.
     */
    private ConnectivityMonitor mResPreviewReceiverManager;
    /**
     * True from onCreate until the first updateList call, which scrolls the list to the top once
     * and then clears it.
     */
    private boolean mFirstEntry;
    /**
     * Created lazily the first time the blur system is set up and then handed to
     * ThemeUtils.slidingBlurSpatialSystem.
     */
    private com.vivo.springkit.nestedScroll.c_2 nestedScrollListener = null;
    /**
     * Snapshot of the stored online switch taken in onCreate; onResume compares it with the
     * current stored value to detect that the user changed the switch while away.
     */
    private boolean onlineSwitchState = false;
    /**
     * Created lazily for themes and kept for the fragment's life, so later loadData and
     * refreshData calls reuse the same factory.
     */
    private ResourceProvider mOfficialResMgrFactory = null;
    private ListPresenter mOfficialResQueryManager = null;
    /**
     * One factory and query manager pair serves both wallpaper types; this is enough because a
     * fragment instance keeps a single mResType.
     */
    private ResourceProvider mWallpaperResMgrFactory = null;
    private ListPresenter mWallpaperResQueryManager = null;
    /**
     * Computed in sortGroupByData: true when at least two of the three item counts (system,
     * classic, other downloads) are above zero.
     */
    private boolean shouldAddGroup = false;
    /**
     * While true, updateList and updateLiveWallpaperListView drop incoming lists unless
     * onResumeForceUpdate lets one through.
     */
    private boolean isSingleBrushState = false;
    /**
     * Set in onResume after a pause and cleared by the first updateList call that passes the
     * isSingleBrushState gate, so exactly one forced redraw follows each resume.
     */
    private boolean onResumeForceUpdate = false;

    /**
     * Wrapper around mRecommendView that initRecommendView adds to the adapter as a footer.
     */
    RelativeLayout mRelativeLayoutOverlay;
    VRecommendView mRecommendView;
    /**
     * Shown in records edit mode by refreshOverlayView; it is left untouched when it is null.
     */
    View mViewOverlay;

    /**
     * Static provider for search indexing, readable without creating the fragment.
     */
    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new ThemeSearchIndexProvider();

    /**
     * Kept in a final field so the same listener instance is handed to the ConnectivityMonitor
     * built in onCreate.
     */
    private final NetworkChangeListener2 resPreviewReceiverManagerCallback = new SettingsNetworkChangeListener(this);

    /**
     * The parameter shadows the mResType field; initTitleView passes mResListInfo.resType. Any
     * value other than 1 or 9, including 2, falls through to the live wallpaper title.
     */
    public String getTitleText(int mResType) {
        switch (mResType) {
            case 1:
                return getThemeTitleText();
            case 9:
                return StringResUtils.getString(R.string.still_wallpaper);
            default:
                return StringResUtils.getString(R.string.live_wallpaper);
        }
    }

    /**
     * From settings, level page 3 gives the downloaded title and any other level page gives the
     * theme tab title; outside settings the title is always the my-theme text.
     */
    private String getThemeTitleText() {
        if (mResListInfo.fromSetting) {
            if (mResListInfo.levelPage == 3) {
                return StringResUtils.getString(R.string.downloaded);
            } else {
                return StringResUtils.getString(R.string.tab_theme);
            }
        } else {
            return StringResUtils.getString(R.string.my_theme);
        }
    }

    @Override
    public void initTitleView() {
        super.initTitleView();
        // The bottom divider of the title bar is looked up and hidden for this page.
        mTitleBottomLine = (VDivider) mView.findViewById(R.id.title_div_bottom_line);
        mTitleBottomLine.setVisibility(View.GONE);
        String titleStr = getTitleText(mResListInfo.resType);
        mTitleBarView.setTitle(titleStr);
        // The title text view gets the same string as its accessibility description, so screen
        // readers announce the plain title.
        AccessibilityUtils2.setPlainTextDesc(mTitleBarView.getTitleTextView(), titleStr);
        mRecyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // Title bar is visited before the list in accessibility traversal.
        mTitleBarView
            .setAccessibilityTraversalBefore(mRecyclerView.getId());
        mTitleBarView.setNavigationOnClickListener(new SettingsResListBackClickListener(this));
        // From settings the menu is cleared; otherwise, for wallpaper types only, a hosting
        // ResListActivity adds its right-hand picture, and any other host adds nothing.
        if (mResListInfo.fromSetting) {
            mTitleBarView.clearMenu();
        } else if (mResType == 9
            || mResType == 2) {
            if (getActivity() instanceof ResListActivity) {
                ((ResListActivity) getActivity()).addTitleRightPicture(mTitleBarView);
            }
        }
        // Called last so the OS5 title style is applied over everything set above.
        changeTitleStyleToOs5();
    }

    /**
     * Only the block matching mResType runs, since the three checks are exclusive. Each block
     * creates its factory and query manager on first use, builds a request that loads the cache on
     * the IO thread, registers the result callback and then starts the load.
     */
    public void loadData() {
        if (mResType == 9) {
            // Static wallpapers use factory key 9; the request carries the full mResListInfo as
            // well as the type.
            if (mWallpaperResMgrFactory == null) {
                mWallpaperResMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(9);
            }
            if (mWallpaperResQueryManager == null) {
                mWallpaperResQueryManager = mWallpaperResMgrFactory.getResQueryMgr();
            }
            // 初始化设置参数
            ResListVO wallPaperReqParams = new ResListVOBuilder()
                    .setFromSetting(mResListInfo.fromSetting)
                    .setResListInfo(mResListInfo)
                    .setResType(9)
                    .setLoadCache(true)
                    .setLoadOnIOThread(true)
                    .build();
            // 获取已经设置完成参数的viewModel
            mWallpaperResQueryManager.initViewModel(this,
                    o -> onStaticWallpaperListLoaded(o),
                    wallPaperReqParams);
            // 发起异步请求
            mWallpaperResQueryManager.loadData(wallPaperReqParams);
        }

        // Live wallpapers follow the same path with factory key 2, sharing the wallpaper fields
        // with type 9.
        if (mResType == 2) {
            if (mWallpaperResMgrFactory == null) {
                mWallpaperResMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(2);
            }
            if (mWallpaperResQueryManager == null) {
                mWallpaperResQueryManager = mWallpaperResMgrFactory.getResQueryMgr();
            }
            ResListVO liveWallPaperReqParams = new ResListVOBuilder()
                    .setFromSetting(mResListInfo.fromSetting)
                    .setResType(2)
                    .setResListInfo(mResListInfo)
                    .setLoadCache(true)
                    .setLoadOnIOThread(true)
                    .build();
            // initViewModel is called before loadData so the callback is in place when the result
            // is delivered.
            mWallpaperResQueryManager.initViewModel(this,
                    o -> onLiveWallpaperListLoaded(o),
                    liveWallPaperReqParams);
            mWallpaperResQueryManager.loadData(liveWallPaperReqParams);

        }

        // Themes use factory key 105; their request carries the level page and the settings flag
        // but neither mResListInfo nor a resType.
        if (mResType == 1) {
            if (mOfficialResMgrFactory == null) {
                mOfficialResMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(105);
            }
            if (mOfficialResQueryManager == null) {
                mOfficialResQueryManager = mOfficialResMgrFactory.getResQueryMgr();
            }
            // 初始化设置参数
            ResListVO officialReqParams = new ResListVOBuilder()
                    .setFromSetting(mResListInfo.fromSetting)
                    .setLevelPage(mResListInfo.levelPage)
                    .setLoadCache(true)
                    .setLoadOnIOThread(true)
                    .build();
            // 获取已经设置完成参数的viewModel
            mOfficialResQueryManager.initViewModel(this,
                    o -> onThemeListLoaded(o),
                    officialReqParams);
            // 发起异步请求
            mOfficialResQueryManager.loadData(officialReqParams);
        }
    }

    @Override
    public void handleItemClick(View view, int itemPos, int bannerIndex, int clickFlag) {
        ThemeLog.d(TAG, "handleItemClick() called with: view = [" + view + "], itemPos = ["
                + itemPos + "], bannerIndex = [" + bannerIndex + "], clickFlag = [" + clickFlag
                + "]");
        if (mResListInfo != null && mResListInfo.fromSource == 1) {
            mClickItem = mAdapter.getRealItem(itemPos);
            ThemeLog.d(TAG, "onImageClick: mClickItem = " + mClickItem);
            if (mClickItem == null) {
                return;
            }
            // The click report is skipped when the list was opened from the editor.
            if (!mIsFromEditerActivity) {
                VivoDataReporter.getInstance().reportCuteLocalResItemClick(mClickItem,
                        itemPos, mResListInfo);
            }
            ThemeLog.d(TAG, "onImageClick: mResType = " + mResType);
            if (mResType == 9) {
                String path;
                // Downloaded items use their own file path; built-in ones are resolved from
                // itemPos, so the position of built-in items in the adapter must match what
                // ThemePathUtils expects.
                if (!mClickItem.getIsInnerRes()) {
                    path = mClickItem.getPath();
                } else {
                    // 内置资源
                    path = ThemePathUtils.getInnerWallpaperImageFilePath(itemPos);
                }
                ThemeLog.d(TAG, "path = " + path);
                // These bundle keys are the contract with the crop route target, so a key renamed
                // here alone would no longer be read there.
                Bundle bundle = new Bundle();
                bundle.putInt("screenStyleType", 4);
                bundle.putString("sourceImagePath", path);
                bundle.putString("package", mContext.getPackageName());
                bundle.putInt("from", 5);
                bundle.putInt("themetype", mClickItem.getCategory());
                bundle.putString("resid", mClickItem.getResId());
                bundle.putBoolean("offical", mClickItem.getIsInnerRes());
                // 跳转到裁剪界面
                ARouter.getInstance().build("/FuncCrop/CropTransferActivity").with(bundle).navigation(mContext);
            } else if (mResType == 2) {
                // 跳转到动态壁纸裁剪页面
                Bundle bundle2 = new Bundle();
                // The live wallpaper crop receives the core video path derived from the item, area
                // cropping on and time cropping off.
                String coreVideoPath = ThemePathUtils.getInternalLiveWallpaperCorePath(mClickItem); // 视频路径
                bundle2.putString("videoSrcPath", coreVideoPath);
                bundle2.putBoolean("areaCropSupport", true);
                bundle2.putBoolean("timeCropSupport", false);
                bundle2.putInt("applyType", 1);
                bundle2.putString("packageName", mContext.getPackageName());
                bundle2.putInt("from", 6);
                // The official flag is true for built-in items and for items marked official.
                if (mClickItem.getIsInnerRes() || mClickItem.isOfficial()) {
                    bundle2.putBoolean("offical", true);
                } else {
                    bundle2.putBoolean("offical", false);
                }
                ThemeLog.d(TAG, "path = " + coreVideoPath + " packageName = " + mContext.getPackageName());
                ARouter.getInstance().build("/FuncCrop/CropTransferActivity").with(bundle2).navigation(mContext);
            }
        } else {
            super.handleItemClick(view, itemPos, bannerIndex, clickFlag);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in onViewCreated.
        mResPreviewReceiverManager.unRegisterReceiver(getContext());
    }

    @Override
    public void updateList(ArrayList mList) {
        ThemeLog.i(TAG, "mResType:" + mResType + ", itemList.size:" + (mList != null ? mList.size() : 0)
                + ";isSingleBrushState:" + isSingleBrushState);
        // While single-brush mode is on, only the one update allowed by onResumeForceUpdate gets
        // through; all others return before touching any view.
        if (isSingleBrushState && !onResumeForceUpdate) {
            return;
        }
        // Cleared right away so one resume allows only one forced redraw.
        onResumeForceUpdate = false;
        // The footer is refreshed before the null checks below, so it runs even when the loading
        // layout or adapter is missing.
        updateLocalBottomView();
        mLoadingList = false;
        // Returns when views or context are gone, for example when a load finishes after the view
        // was destroyed.
        if (mLoadingLayout == null || mContext == null || mAdapter == null) {
            return;
        }

        // Hook for subclasses; it is empty in this class.
        updateBeforeListRender(mList);

        final int backgroundColor = TorviRiaUtils.getLocalFragmentBgColor(mContext, mResListInfo);
        // The loading layout is hidden only while visible and after a list was delivered; the page
        // animation runs only when RamUtils.isRamGreater4 returns true.
        if (mLoadingLayout.getVisibility() == View.VISIBLE && mDataLoadSuccess) {
            mLoadingLayout.setVisibility(View.GONE);
            // 启动显示动画
            if (RamUtils.isRamGreater4(mContext)) {
                ViewAnimationUtils.showPageAnimation(mContainer, getActivity(), backgroundColor);
            }
        }

        // A null or empty list shows the empty layout, paints the title bar with the page
        // background colour and hides both loading layout and list; list type 15 switches the
        // empty type to 18 before the empty text is set.
        if (mList == null || mList.size() == 0) {
            if (mResListInfo.listType == 15) {
                mResListInfo.emptyListType = 18;
            }
            mTitleBarView.setCustomVToolBarBackground(new ColorDrawable(backgroundColor));
            setEmptyText(false, false);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            // Same normal-list rule as in updateLocalBottomView: from settings, or galleBexForm 4.
            final boolean isShowNormalList = mResListInfo != null
                    && (mResListInfo.fromSetting || mResListInfo.galleBexForm == 4);
            mAdapter.setFromSetting(isShowNormalList);
            mEmptyLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Caching is posted to ThreadManager so it does not block this call; isShowNormalList
            // is what LayoutCacheUtils receives as its second argument.
            ThreadManager.getInstance().postRunnable(() -> saveDataToCacheInternal(mList, isShowNormalList));
            // Grouping and handing the list to the adapter happen only when scrolling is idle;
            // during a scroll the adapter keeps its current data.
            if (scrollIdle()) {
                sortGroupByData(mList);
            }
            mAdapter.setListHasMore(mHasMoreTheme);
            mLayoutManager.setScrollSpeed(1.0f);
            mScrollSpeedChange = true;

            // The refresh layout's load-more state is requested with 0, and the exposure and list
            // reports follow the new data.
            RefreshLayoutUtils.requestLoadingMore(0, mRefreshLayout);
            reportExposeDataOnCreateView();
            reportList();
        }
        // 适配模糊状态栏
        final boolean isEnableBlur = CommonUtils2.getInstance().isEnableBlur(getContext());
        ThemeLog.d(TAG, "isBlurSpatialSystemInit: " + mIsBlurSpatialSystemInit);
        // mIsBlurSpatialSystemInit makes the blur setup run once, on the first list delivered,
        // whether that list is empty or not.
        if (!mIsBlurSpatialSystemInit) {
            mIsBlurSpatialSystemInit = true;
            // Padding no longer clips children, so content can scroll beneath the blurred title
            // area.
            mRecyclerView.setClipToPadding(false);
            if (nestedScrollListener == null) {
                nestedScrollListener = new SettingsScrollListener(this);
            }
            // The status bar height comes from the application context, so it does not depend on
            // this fragment's own context.
            int statusBarHeight = VStatusBarUtils.getStatusBarHeight(ThemeApp.getInstance());
            ThemeUtils.slidingBlurSpatialSystem(
                    isEnableBlur,
                    statusBarHeight,
                    mActivity,
                    mTitleBarView,
                    null,
                    null,
                    null,
                    mRefreshLayout,
                    mRecyclerView,
                    null,
                    nestedScrollListener
            );
        }

        // Posted so the scroll happens after the list has laid out the new data; mFirstEntry is
        // cleared at once, so later updates keep the scroll position.
        if (mFirstEntry && mRecyclerView != null) {
            mRecyclerView.post(() -> scrollListToTop());
            mFirstEntry = false;
        }
    }

    @Override
    public void handResChangedEvent(final ResChangedEventMessage message) {
        if (message == null) {
            return;
        }
        int changeType = message.getChangedType();
        final ThemeItem item = message.getItem();
        if (changeType < 0 || item == null) {
            return;
        }
        ThemeLog.i(TAG, "handResChangedEvent----- changeType=" + changeType + ", name=" + item.getName()
                + ", state=" + item.getDownloadState() + ", downloading=" + item.getFlagDownloading() + ", progresss=" + item.getDownloadingProgress());
        // For progress events (type 3) the last progress is stored per resId in MMKV, and only
        // strictly higher values pass. Example: stored 40, incoming 40 is dropped; incoming 55 is
        // stored and handled.
        if (changeType == 3) {
            int oldProgress = MmkvUtils.getIntValue("res_download_progress" + item.getResId(), 0);
            if (oldProgress < item.getDownloadingProgress()) {
                MmkvUtils.putIntValue("res_download_progress" + item.getResId(), item.getDownloadingProgress());
            } else {
                ThemeLog.i(TAG, "name:" + item.getName() + ",oldProgress=" + oldProgress + ",progress=" + item.getDownloadingProgress());
                return;
            }
        } else {
            // Any other change type resets the stored progress to 0, so the next download of that
            // resId starts from a clean value.
            MmkvUtils.putIntValue("res_download_progress" + item.getResId(), 0);
        }
        // Locks on the class object, so posting is serialized across all instances. The work
        // itself runs later on the main thread through mView.post, and events that arrive while
        // mView is null are dropped.
        synchronized (CuteSettingsResListFragment.class) {
            if (mView != null) {
                mView.post(() -> handleResChangedOnMain(message, changeType, item));
            }
        }
    }

    /**
     * For each type the message first goes to the query manager's "handleResChange" method.
     * Progress events then refresh only matching rows; other events read the page list again and
     * redraw the whole list.
     */
    private void handleResChangedOnMain(ResChangedEventMessage message, int changeType, ThemeItem item) {
        if (mResType == 1) {
            ThemeLog.i(TAG, "handResChangedEvent");
            if (mOfficialResQueryManager != null) {
                // viewModel中负责状态的更新
                mOfficialResQueryManager.callCustomMethod("handleResChange", message);
                // adapter中负责显示文字的更新
                if (changeType == 3) {
                    // Progress on themes: the list is read with the update flag set, and each item
                    // that also appears in the adapter list is refreshed in place. indexOf depends
                    // on ThemeItem.equals, and getViewPos maps the data index to the adapter
                    // position.
                    ResListVO officialReqParams = new ResListVOBuilder()
                            .setFromSetting(mResListInfo.fromSetting)
                            .setUpdateDataFlag(true)
                            .build();
                    ArrayList<ThemeItem> mThemeListFromDB
                            = (ArrayList<ThemeItem>) mOfficialResQueryManager.getPageList(officialReqParams);
                    // Nothing is refreshed when the query returns no items or when the changed
                    // item's category is neither 1 nor 105.
                    if (CommonUtils2.getInstance().isListEmpty(mThemeListFromDB)
                            || (item.getCategory() != 1 && item.getCategory() != 105)) {
                        ThemeLog.d(TAG, "no updateList");
                        return;
                    }
                    for (int i = 0; i < mThemeListFromDB.size(); i++) {
                        ThemeItem themeItem = mThemeListFromDB.get(i);
                        int index = mAdapter.getThemeList().indexOf(themeItem);
                        if (index != -1) {
                            mAdapter.notifyResItemChanged(mAdapter.getViewPos(index));
                        }
                    }
                } else {
                    // Non-progress changes read the page list without the update flag, and that
                    // list replaces the shown list below.
                    ResListVO officialReqParams = new ResListVOBuilder()
                            .setFromSetting(mResListInfo.fromSetting)
                            .build();
                    ArrayList<ThemeItem> mThemeListFromDB
                            = (ArrayList<ThemeItem>) mOfficialResQueryManager.getPageList(officialReqParams);
                    if (changeType == 3
                            && (CommonUtils2.getInstance().isListEmpty(mThemeListFromDB)
                            || (item.getCategory() != 1 && item.getCategory() != 105))) {
                        ThemeLog.d(TAG, "no updateList");
                        return;
                    }
                    // In edit mode or while scrolling the new list is not drawn; it appears only
                    // on a later load.
                    if (!mRecordsEditMode && scrollIdle()) {
                        updateList(mThemeListFromDB);
                    }
                }
            }
        } else if (mResType == 9) {
            // Static wallpapers: progress goes through updateItemWhenProgressChange. Other changes
            // read the list and update the page cache through "updateListPageCache" before
            // deciding whether to redraw.
            if (mWallpaperResQueryManager != null) {
                // viewModel中负责状态的更新
                mWallpaperResQueryManager.callCustomMethod("handleResChange", message);
                // adapter中负责显示文字的更新
                if (changeType == 3) {
                    updateItemWhenProgressChange(9, message);
                } else {
                    ResListVO query = new ResListVOBuilder()
                            .setResType(9)
                            .setFromSetting(mResListInfo.fromSetting)
                            .build();
                    ArrayList<ThemeItem> mStaticListFromDB = (ArrayList<ThemeItem>) mWallpaperResQueryManager.getPageList(query);
                    mWallpaperResQueryManager.callCustomMethod("updateListPageCache", message, mResListInfo);
                    // 不展示，则直接return
                    if (mResListInfo != null && mResListInfo.fromSource == 1) {
                        if (CommonUtils2.getInstance().isListEmpty(mStaticListFromDB)) {
                            return;
                        }
                    }
                    // Change type 1 only logs the name and download flag of each downloaded item;
                    // it does not change the data.
                    if (changeType == 1) {
                        for (int i = 0; i < mStaticListFromDB.size(); i++) {
                            ThemeItem themeItem = mStaticListFromDB.get(i);
                            if (!themeItem.getIsInnerRes()) {
                                ThemeLog.i(TAG, "name:" + themeItem.getName()
                                        + ",download:" + themeItem.getFlagDownload());
                            }
                        }
                    }
                    if (!mRecordsEditMode && scrollIdle()) {
                        updateList(mStaticListFromDB);
                    }
                }
            }
        } else if (mResType == 2) {
            // Live wallpapers follow the static path, except that any empty result returns,
            // whatever the source.
            if (mWallpaperResQueryManager != null) {
                // viewModel中负责状态的更新
                mWallpaperResQueryManager.callCustomMethod("handleResChange", message);
                // adapter中负责显示文字的更新
                if (changeType == 3) {
                    updateItemWhenProgressChange(2, message);
                } else {
                    ResListVO query = new ResListVOBuilder()
                            .setFromSetting(mResListInfo.fromSetting)
                            .setResType(2)
                            .build();
                    ArrayList<ThemeItem> mLiveListFromDB = (ArrayList<ThemeItem>) mWallpaperResQueryManager.getPageList(query);
                    mWallpaperResQueryManager.callCustomMethod("updateListPageCache", message, mResListInfo);
                    // 不展示，则直接return
                    if (mResListInfo != null && CommonUtils2.getInstance().isListEmpty(mLiveListFromDB)) {
                        return;
                    }
                    if (!mRecordsEditMode && scrollIdle()) {
                        updateList(mLiveListFromDB);
                    }
                }
            }
        }
    }

    /**
     * Shared row refresh for wallpaper progress. It uses mWallpaperResQueryManager, so callers
     * pass type 9 or 2 and have already checked that the manager exists. The page cache is updated
     * before the empty check, so it changes even when no row is refreshed.
     */
    private void updateItemWhenProgressChange(int type, ResChangedEventMessage message) {
        ResListVO query = new ResListVOBuilder()
                .setResType(type)
                .setUpdateDataFlag(true)
                .setFromSetting(mResListInfo.fromSetting)
                .build();
        ArrayList<ThemeItem> mThemeListFromDB = (ArrayList<ThemeItem>) mWallpaperResQueryManager.getPageList(query);
        mWallpaperResQueryManager.callCustomMethod("updateListPageCache", message, mResListInfo);
        if (CommonUtils2.getInstance().isListEmpty(mThemeListFromDB)) {
            return;
        }
        for (int i = 0; i < mThemeListFromDB.size(); i++) {
            ThemeItem themeItem = mThemeListFromDB.get(i);
            int index = mAdapter.getThemeList().indexOf(themeItem);
            if (index != -1) {
                mAdapter.notifyResItemChanged(mAdapter.getViewPos(index));
            }
        }
    }

    @Override
    public void startLoadData() {
        // 显示加载视图
        if (mLoadingLayout != null && mResListInfo.listType != 3) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
        if (mResListInfo.fromSetting && !mResListInfo.showRecommend) {
            DataGatherUtils.reportLocalEntryClick(mContext, mResListInfo.resType, 1);
        }
        // 数据加载
        if (scrollIdle()) {
            loadData();
            mNeedLoadLocal = false;
        } else {
            mNeedLoadLocal = true;
        }
    }

    @Override
    public void gotoOnlineList(boolean isOn) {
        if (SharedPrefUtils.isBasicServiceType()) { // 基本服务类型
            mRequestCode = 101;
            mDialogManager.requestUserAgreementDialog(mUsageClickSpan, mResListInfo.fromSetting);
        } else {
            // Turning online content on goes ahead even when offline; the toast only warns the
            // user.
            if (isOn) {
                if (NetworkUtilities.isNetworkNotConnected()) {
                    ToastUtils.showToast(getContext(),
                            StringResUtils.getString(R.string.new_empty_network_not_connected_text));
                }
                OnlineContentChangeMessage event = new OnlineContentChangeMessage();
                event.setOnlineContentOpened(true);
                // The switch state is saved before the event is posted, so subscribers that read
                // the stored switch already see the new value.
                BusinessAbilityHelper.saveOnlineSwitchState(true);
                SharedPrefUtils.saveShowOnlineContentDialog(false);
                EventBus.getDefault().post(event);
                refreshData();
                // Calls the parent's updateLocalBottomView directly, skipping this class's
                // override and its early returns.
                super.updateLocalBottomView();
            } else {
                // With isOn false, the parameterless gotoOnlineList runs only when the network is
                // connected.
                if (NetworkUtilities.isNetworkNotConnected()) {
                    ToastUtils.showToast(getContext(),
                            StringResUtils.getString(R.string.new_empty_network_not_connected_text));
                } else {
                    gotoOnlineList();
                }
            }
        }
    }

    private void scrollListToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * The three load callbacks expect a non-null ArrayList of ThemeItem; another type fails at the
     * cast.
     */
    void onStaticWallpaperListLoaded(Object o) {
        ArrayList<ThemeItem> mStaticListFromDB = (ArrayList<ThemeItem>) o;
        updateStaticWallpaperListView(mStaticListFromDB);
        ThemeLog.i(TAG, "StaticWallpaper list has change, fromSetting" + mResListInfo.fromSetting + " size is " + mStaticListFromDB.size());
    }

    void onLiveWallpaperListLoaded(Object o) {
        ArrayList<ThemeItem> mLiveWallpaperListFromDB = (ArrayList<ThemeItem>) o;
        updateLiveWallpaperListView(mLiveWallpaperListFromDB);
        ThemeLog.i(TAG, "mLiveWallpaper list has change, fromSetting " + mResListInfo.fromSetting + "size is " + mLiveWallpaperListFromDB.size());
    }

    /**
     * Empty hook called by updateList before the list is drawn; subclasses may adjust the items
     * here.
     */
    public void updateBeforeListRender(List<ThemeItem> itemList) {
    }

    void onThemeListLoaded(Object o) {
        ArrayList<ThemeItem> mThemeListFromDB = (ArrayList<ThemeItem>) o;
        updateThemeListView(mThemeListFromDB);
        ThemeLog.i(TAG, "mThemeList list has change, fromSetting size is " + mThemeListFromDB.size());
    }

    /**
     * Clears only the theme query manager, passing null parameters; the wallpaper managers are
     * cleared in onDestroy.
     */
    public void clear() {
        if (mOfficialResQueryManager != null) {
            mOfficialResQueryManager.clear(null);
        }
    }

    private void saveDataToCacheInternal(ArrayList<ThemeItem> data, boolean hasMoreList) {
        LayoutCacheUtils.saveDataToCache(data, hasMoreList, mResType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        mResPreviewReceiverManager = new ConnectivityMonitor(resPreviewReceiverManagerCallback);
        mFirstEntry = true;

        Bundle bundle = getArguments();
        if (bundle != null) {

            // res_list_info is read only when is_from_edit_activity also holds a non-null value;
            // otherwise mResListInfo keeps the value it already has.
            if (bundle.containsKey("res_list_info") && bundle.getSerializable("is_from_edit_activity") != null) {
                mResListInfo = (ResListUtils.ResListInfo) bundle.getSerializable("res_list_info");
            }
            if (bundle.containsKey("is_from_edit_activity")) {
                mIsFromEditerActivity = bundle.getBoolean("is_from_edit_activity", false);
            }
        }

        // From settings, the six-percent flag is computed once and stored in shared preferences.
        if (mResListInfo.fromSetting) {
            final boolean settingSixPercent = ThemeUtils.isSettingSixPercent(mContext);
            SharedPrefUtils.setSettingSixPercent(settingSixPercent);
        }

        onlineSwitchState = SharedPrefUtils.getOnlineSwitchState();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is kept for the page animation in updateList.
        mContainer = container;
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWallpaperResQueryManager != null) {
            ResListVO staticWallReqParams = new ResListVOBuilder()
                    .setResType(9)
                    .build();
            mWallpaperResQueryManager.clear(staticWallReqParams);

            ResListVO liveReqParms = new ResListVOBuilder()
                    .setResType(2)
                    .build();
            mWallpaperResQueryManager.clear(liveReqParms);
        }
        if (mOfficialResQueryManager != null) {
            ResListVO officialReqParms = new ResListVOBuilder()
                    .build();
            mOfficialResQueryManager.clear(officialReqParms);
        }
    }

    @Override
    public void setupViews() {
        mDataLoadSuccess = false;
        super.setupViews();
        if (mHeaderSpace != null) {
            mAdapter.removeHeaderView(mHeaderSpace);
        }
        adjustNewFooterView();
        mRecyclerView.setItemAnimator(null);
    }

    private void adjustNewFooterView() {
        if (mAdapter != null) {
            mAdapter.setResListInfo(mResListInfo);
        }
    }

    @Override
    public void onNetworkChange(int networkType, int networkState) {
        super.onNetworkChange(networkType, networkState);
        if (networkType == 0 && networkState != 0 && !NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.i(TAG, "onNetworkChange  refreshData");
            refreshData();
        }
    }


    /**
     * Reloads through the managers that loadData created, so callbacks registered there receive
     * the result. Wallpapers load without the IO thread; themes on level page 3 load the cache on
     * the IO thread, and other themes skip the cache and the IO thread. It does nothing for a type
     * whose manager does not exist yet.
     */
    public void refreshData() {
        if (mWallpaperResQueryManager != null) {
            if (mResType == 9) {
                ResListVO staticWallQuery = new ResListVOBuilder()
                        .setFromSetting(mResListInfo.fromSetting)
                        .setLoadOnIOThread(false)
                        .setResListInfo(mResListInfo)
                        .setResType(9)
                        .build();
                mWallpaperResQueryManager.loadData(staticWallQuery);
            }

            if (mResType == 2) {
                ResListVO liveQuery = new ResListVOBuilder()
                        .setFromSetting(mResListInfo.fromSetting)
                        .setLoadOnIOThread(false)
                        .setResType(2)
                        .setResListInfo(mResListInfo)
                        .build();
                mWallpaperResQueryManager.loadData(liveQuery);
            }
        }

        if (mResType == 1) {
            ResListVO officialQuery;
            if (mResListInfo.levelPage == 3) {
                officialQuery = new ResListVOBuilder()
                        .setFromSetting(mResListInfo.fromSetting)
                        .setLevelPage(3)
                        .setLoadCache(true)
                        .setLoadOnIOThread(true)
                        .build();
            } else {
                officialQuery = new ResListVOBuilder()
                        .setFromSetting(mResListInfo.fromSetting)
                        .setLoadCache(false)
                        .setLoadOnIOThread(false)
                        .build();
            }
            if (mOfficialResQueryManager != null) {
                mOfficialResQueryManager.loadData(officialQuery);
            }
        }
    }

    @Override
    public void updateLocalBottomView() {
        if ((mResListInfo != null && (mResListInfo.fromSource == 1 || mResListInfo.levelPage == 3))
                || (DeviceTypeUtils.isOverseas() && mResType == 2) || !mResListInfo.showBottomLoadMore) {
            mLoadingLayout.hideBottomSpace();
            showBottomSpaceView(false);
            mFooterView.setVisibility(View.GONE);
            mAdapter.setHasFootView(false);
            return;
        }
        // On a pad, live wallpapers also lose the footer, but the loading layout's bottom space is
        // left as it is.
        if (CommonUtils2.getInstance().isPad() && mResType == 2) {
            showBottomSpaceView(false);
            mFooterView.setVisibility(View.GONE);
            mAdapter.setHasFootView(false);
            return;
        }
        // The update-all check runs before the context check, so it is computed even when the
        // method then returns.
        boolean showUpdateAll = mResEditionUtils.showUpdateAllView(mResType);
        if (mContext == null) {
            return;
        }
        // When the service type is not basic and the online switch is off, the button offers to
        // turn online content on; otherwise it names more content of the current type, and any
        // other type keeps the previous downloadMore text.
        if (!SharedPrefUtils.isBasicServiceType() && !SharedPrefUtils.getOnlineSwitchState()) {
            downloadMore = ThemeApp.getInstance().getString(R.string.online_content_dialog_title_open);
        } else if (mResType == 1) {
            downloadMore = ThemeApp.getInstance().getString(R.string.more_theme);
        } else if (mResType == 9) {
            downloadMore = ThemeApp.getInstance().getString(R.string.more_static_wallpaper);
        } else if (mResType == 2) {
            downloadMore = ThemeApp.getInstance().getString(R.string.more_live_wallpaper);
        }
        ThemeLog.d(TAG, "updateStr--, downloadMore--" + downloadMore);
        mLoadingLayout.showBottomSpace();
        boolean isShowNormalList = false;
        // Same normal-list rule as in updateList.
        if (mResListInfo != null) {
            isShowNormalList = (mResListInfo.fromSetting
                    || (mResListInfo.galleBexForm == 4));
        }

        mFooterManager.setAllUnUpdateView("", downloadMore, isShowNormalList, ThemeUtils.isFromLocalPage(mResListInfo));
        // initRecommendView is tried on every call until it builds a view; while it declines, the
        // bottom space view is shown in place of the block.
        if (this.mRecommendView == null) {
            initRecommendView(mResType);
        }

        if (mRecommendView == null) {
            //当找其他主题view为空时，显示下方空间。
            showBottomSpaceView(true);
        }

        // The footer is hidden while records edit mode is on.
        mFooterView.setVisibility(mRecordsEditMode ? View.GONE : View.VISIBLE);
        mFooterView.setAutoPadding(false);
        // The new footer style is transparent; the old one is clickable and painted with the page
        // background colour.
        if (ThemeUtils.applyNewFooterView(mResListInfo)) {
            mFooterView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mFooterView.setClickable(true);
            mFooterView.setBackgroundColor(TorviRiaUtils.getLocalFragmentBgColor(getActivity(), mResListInfo));
        }
        mAdapter.setHasFootView(true);
        // With a gesture navigation bar, the home indicator state is set to -1 on the activity
        // window.
        if (NavBarManager.hasNaviGestureBar(mContext) && getActivity() != null) {
            TaskBarManager.setHomeIndicatorState(getActivity().getWindow(), -1);
        }

        // 增加更新全部文案的上报
        if (!showUpdateAll) {
            if (mResEditionUtils.getIsUpdateAll()) {
                DataGatherUtils.reportResUpgrade(mContext, mResType, 959);
            }
        }

        mFooterView.updateBtnState(0, 0);
    }

    /**
     * The recommend block is shown only on the OS 15 ROM, for themes outside settings, when
     * editing themes is supported, and, for domestic builds, when the server switch is on.
     * galleBexForm 3 and 4 never show it.
     */
    private void initRecommendView(int type) {
        if (getContext() == null || mAdapter == null) {
            return;
        }
        if (!OsVersionUtils.isSystemRom15Version()) {
            ThemeLog.d(TAG, "not os 5.0");
            return;
        }
        boolean isSupportEditTheme = false;
        // Overseas builds check support for the official template; domestic builds check theme
        // editing support.
        if (DeviceTypeUtils.isOverseas()) {
            isSupportEditTheme = ThemeUtils.isDeviceSupportOfficialTemplate();
        } else {
            isSupportEditTheme = ThemeUtils.supportEditTheme();
        }
        ThemeLog.d(TAG, "initRecommendView isSupportEditTheme=" + isSupportEditTheme);
        if (type != 1 || mResListInfo.fromSetting || !isSupportEditTheme) {
            return;
        }
        // The server switch is read from the "searchPageOfficalResourcePromotion" preference,
        // which is false when unset, so domestic builds show nothing until it is stored as true.
        if (!SharedPrefUtils.getBooleanSpValue("searchPageOfficalResourcePromotion", false) && !DeviceTypeUtils.isOverseas()) {
            ThemeLog.d(TAG, "server switch close");
            return;
        }
        if (mResListInfo != null) {
            if (mResListInfo.galleBexForm == 3
                    || mResListInfo.galleBexForm == 4) {
                ThemeLog.d(TAG, "dont need init RecommendView");
                return;
            }
        }
        ThemeLog.d(TAG, "initRecommendView theme");
        mRecommendView = new VRecommendView(getContext(), null);
        final Context context = mContext;
        int pad = 0;
        int topPadding = 0;
        int bottomPadding = 0;
        if (context != null) {
            if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                // Side padding is scaled only on phones and flips, e.g. a 16 px dimension with a
                // width change rate of 1.25 gives 20 px; other devices keep 0.
                final float s = getResources().getDimensionPixelSize(R.dimen.reslist_item_three_space1_width);
                final float dpScale = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
                pad = (int) (s * dpScale);
            }
            bottomPadding =  context.getResources().getDimensionPixelSize(R.dimen.margin_24);
            topPadding = context.getResources().getDimensionPixelSize(R.dimen.margin_14);
        }
        // 添加padding
        mRecommendView.setPaddingRelative(pad, mRecommendView.getPaddingTop(),
                pad, mRecommendView.getPaddingBottom());
        // Top and bottom padding come from the 14 and 24 margin dimensions, or 0 when there is no
        // context.
        mRecommendView.setPadding(0, topPadding, 0, bottomPadding);
        String title = context != null ? context.getResources().getString(R.string.find_other_themes) : "";
        mRecommendView.setRecommendTitle(title);
        RecommendItem item = new RecommendItem();
        String text = context != null ? context.getResources().getString(R.string.all_system_themes) : "";
        item.setRecommendText(text);
        // The adapter's item list is replaced with a single "all system themes" entry and then
        // refreshed.
        RecommendItem[] items = {item};
        RecommendAdapter recommendAdapter = mRecommendView.adapter;
        ArrayList recommendItems = recommendAdapter.items;
        recommendItems.clear();
        recommendItems.addAll(Arrays.asList(items));
        recommendAdapter.notifyDataSetChanged();
        mRecommendView.setRecommendItemClickCallback(new SettingsRecommendClickListener(this));

        // Margins from createRecommendLayoutParams offset the difference between the list's start
        // and end padding.
        mRecommendView.setLayoutParams(createRecommendLayoutParams());

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The recommend view sits inside a RelativeLayout that becomes an adapter footer;
        // AddOverlayTask is posted so it runs after that wrapper's layout pass.
        mRelativeLayoutOverlay = new RelativeLayout(getContext());
        mRelativeLayoutOverlay.setLayoutParams(params);
        mRelativeLayoutOverlay.addView(mRecommendView);
        mAdapter.addFootView(mRelativeLayoutOverlay);
        mRelativeLayoutOverlay.post(new AddOverlayTask(this));

        // The exposure is reported only for domestic builds not opened from the editor.
        if (!mIsFromEditerActivity && !DeviceTypeUtils.isOverseas()) {
            DataExposeUtils.reportLocalResListButtonExpose(mResListInfo, 15, type);
        }
    }

    /**
     * Balances uneven list padding with a margin on the narrower side. Example: start 16 and end
     * 24 give a left margin of 8; equal padding gives no margins. setMargins sets left and right,
     * not start and end.
     */
    private ViewGroup.MarginLayoutParams createRecommendLayoutParams() {
        int paddingEnd = mRecyclerView.getPaddingEnd();
        int paddingStart = mRecyclerView.getPaddingStart();
        ViewGroup.MarginLayoutParams params =
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (paddingEnd > paddingStart) {
            // end > start
            // 左边要缩小(end-start)
            params.setMargins(paddingEnd - paddingStart, 0, 0, 0);
        } else if (paddingEnd < paddingStart) {
            // end < start
            // 右边要缩小(start-end)
            params.setMargins(0, 0, paddingStart - paddingEnd, 0);
        }
        return params;
    }

    /**
     * Marks the load as done and, in edit mode, first copies the delete state of the shown items
     * onto the new list. The list is then drawn and mirrored into mThemeItems.
     */
    private void updateStaticWallpaperListView(List<ThemeItem> list) {
        mDataLoadSuccess = true;
        if (mRecordsEditMode) {
            setDeleteResDownStatus(list);
        }
        updateList((ArrayList<ThemeItem>) list);
        mThemeItems.clear();
        mThemeItems.addAll(list);
    }

    /**
     * Same as the static version, but it also applies the single-brush gate before touching any
     * state.
     */
    private void updateLiveWallpaperListView(List<ThemeItem> list) {
        ThemeLog.i(TAG, "updateLiveWallpaperListView:" + list.size() + ";isSingleBrushState:" + isSingleBrushState
                + ";onResumeForceUpdate:" + onResumeForceUpdate);
        if (isSingleBrushState && !onResumeForceUpdate) {
            return;
        }
        mDataLoadSuccess = true;
        if (mRecordsEditMode) {
            setDeleteResDownStatus(list);
        }
        updateList((ArrayList<ThemeItem>) list);
        mThemeItems.clear();
        mThemeItems.addAll(list);
    }

    /**
     * Same steps for themes, without the single-brush gate here; updateList still applies it.
     */
    private void updateThemeListView(List<ThemeItem> list) {
        mDataLoadSuccess = true;
        if (mRecordsEditMode) {
            setDeleteResDownStatus(list);
        }
        updateList((ArrayList<ThemeItem>) list);
        mThemeItems.clear();
        mThemeItems.addAll(list);
    }

    /**
     * Counts system items (downloadThemeCount), classic items (innerThemeCount, only for overseas
     * themes) and the rest, then places group headers. Each header takes one adapter slot.
     * Example, themes from settings: 3 system and 5 other items put headers at 0 and 4.
     */
    private void sortGroupByData(ArrayList<ThemeItem> dataItemList) {
        // An empty list only notifies the adapter, without clearing groups or changing the list.
        if (CommonUtils2.getInstance().isListEmpty(dataItemList)) {
            notifyListChange();
            return;
        }

        // Top spacing comes from dimen_13 on overseas builds and dimen_12 otherwise; it is applied
        // as padding without blur and as margin with blur.
        final int distance = mContext.getResources().
                getDimensionPixelSize(DeviceTypeUtils.isOverseas() ? R.dimen.dimen_13 : R.dimen.dimen_12);
        mAdapter.clearGroupItem();

        // Level page 3 never groups: the whole list counts as inner, and it is given to the
        // adapter as is.
        if (mResListInfo.levelPage == 3) {
            if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
                VViewUtils.setPaddingTop(mRecyclerView, distance);
            } else {
                VViewUtils.setMarginTop(mRecyclerView, distance);
            }
            mAdapter.setInnerCount(dataItemList.size());
            boolean showUpdateAll = mResEditionUtils.showUpdateAllView(mResType);
            mAdapter.setItemCount(showUpdateAll);
            mAdapter.setThemeList(dataItemList);
        } else {
            int downloadThemeCount = 0;
            int innerThemeCount = 0;
            int othersDownloadCount;
            for (ThemeItem item : dataItemList) {
                // Live wallpapers count as system when official or when their author is "system".
                if (mResType == 2) {
                    if (item.isOfficial() || TextUtils.equals("system", item.getAuthor())) {
                        downloadThemeCount++;
                    }
                } else if (mResType == 9) {
                    // Static wallpapers count as system when built in, or when official on
                    // overseas builds or pads.
                    if (item.getIsInnerRes() || ((ThemeUtils.isOverseas() || CommonUtils2.getInstance().isPad()) && item.isOfficial())) {
                        downloadThemeCount++;
                    }
                }
                if (mResType == 1) {
                    // Overseas themes: built-in items with getIsNightPearWallpaper() equal to 0
                    // count as system for category 105 and as classic otherwise; other category
                    // 105 items count as system.
                    if (DeviceTypeUtils.isOverseas()) {
                        if ((item.getIsInnerRes() && item.getIsNightPearWallpaper() == 0)) {
                            if (mResType == 1 && item.getCategory() == 105) {
                                downloadThemeCount++;
                            } else {
                                innerThemeCount++;
                            }
                        } else if (mResType == 1 && item.getCategory() == 105) {
                            downloadThemeCount++;
                        }
                    } else if (item.getIsInnerRes()
                            || (mResType == 1
                            && item.getCategory() == 105)) {
                        downloadThemeCount++;
                    }
                }
            }
            // Whatever is neither system nor classic counts as other downloads.
            othersDownloadCount = dataItemList.size() - downloadThemeCount - innerThemeCount;
            ThemeLog.i(TAG, "systemCount:" + downloadThemeCount + ", otherDownloadCount:" + othersDownloadCount +
                    ", innerCount:" + innerThemeCount);

            shouldAddGroup = (downloadThemeCount > 0 && innerThemeCount > 0) || (downloadThemeCount > 0 && othersDownloadCount > 0) || (innerThemeCount > 0 && othersDownloadCount > 0);
            if (mResType == 1 || mResType == 9
                || mResType == 2) {
                // With groups, the top header space is removed because a group header now starts
                // the list; without groups, the top spacing is applied instead.
                if (shouldAddGroup) {
                    // 移除顶部空白占位视图
                    if (mAdapterHeaderSpace != null && mAdapter.containView(mAdapterHeaderSpace)) {
                        mAdapter.removeHeaderView(mAdapterHeaderSpace);
                    }
                } else {
                    if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
                        VViewUtils.setPaddingTop(mRecyclerView, distance);
                    } else {
                        VViewUtils.setMarginTop(mRecyclerView, distance);
                    }
                }
            }
            // From settings the order is system, classic, then downloaded, and the adapter's inner
            // count is the system count. Example: 2 system, 3 classic, 4 other give headers at 0,
            // 3 and 7.
            if (mResListInfo.fromSetting) {
                int downloadSubstrct = 0;
                String systemText = StringResUtils.getString(R.string.system_resource_title);
                if (DeviceTypeUtils.isOverseas()) {
                    if (mResType == 1) {
                        systemText = downloadThemeCount > 0 ? ThemeApp.getInstance().getString(R.string.tab_feature) : systemText;
                    } else if (mResType == 9) {
                        systemText = StringResUtils.getString(R.string.local_list_title_inner_wallpaper);
                    }
                }
                final String downloadText = StringResUtils.getString(R.string.downloaded);
                final String innerText = StringResUtils.getString(R.string.classic);
                mAdapter.setInnerCount(downloadThemeCount);
                boolean showUpdateAll = mResEditionUtils.showUpdateAllView(mResType, dataItemList);
                if (shouldAddGroup) {
                    if (downloadThemeCount > 0) {
                        mAdapter.addGroupItem(0, systemText);
                        downloadSubstrct = downloadThemeCount + 1;
                    }
                    if (innerThemeCount > 0) {
                        mAdapter.addGroupItem(downloadSubstrct, innerText);
                        downloadSubstrct = downloadSubstrct + innerThemeCount + 1;
                    }
                    if (othersDownloadCount > 0) {
                        mAdapter.addGroupItem(downloadSubstrct, downloadText);
                    }
                }
                mAdapter.setItemCount(showUpdateAll);
                // Folding is used only when other downloads exist and isFoldTheme is set; the full
                // list goes to the unfold list and the adapter folds it.
                if (othersDownloadCount > 0) {
                    if (!isFoldTheme) {
                        mAdapter.setThemeList(dataItemList);
                    } else {
                        mAdapter.setUnFoldThemeList(dataItemList);
                        mAdapter.foldThemeItemIfNeed(true, getActivity());
                    }
                } else {
                    mAdapter.setThemeList(dataItemList);
                }
            } else {
                // Outside settings the inner count is the number of other downloads. Overseas
                // builds order downloaded, system, classic; domestic builds have no classic items,
                // so grouping there means both of the remaining counts are above zero and needs
                // only two headers, at 0 and othersDownloadCount + 1.
                int downloadSubstrct = 0;
                String systemText = StringResUtils.getString(R.string.system_resource_title);
                if (DeviceTypeUtils.isOverseas()) {
                    if (mResType == 1) {
                        systemText = downloadThemeCount > 0 ? ThemeApp.getInstance().getString(R.string.tab_feature) : systemText;
                    } else if (mResType == 9) {
                        systemText = StringResUtils.getString(R.string.local_list_title_inner_wallpaper);
                    }
                }
                final String downloadText = StringResUtils.getString(R.string.downloaded);
                final String innerText = StringResUtils.getString(R.string.classic);
                mAdapter.setInnerCount(othersDownloadCount);
                boolean showUpdateAll = mResEditionUtils.showUpdateAllView(mResType, dataItemList);
                if (shouldAddGroup) {
                    if (DeviceTypeUtils.isOverseas()) {
                        if (othersDownloadCount > 0) {
                            mAdapter.addGroupItem(0, downloadText);
                            downloadSubstrct = othersDownloadCount + 1;
                        }
                        if (downloadThemeCount > 0) {
                            mAdapter.addGroupItem(downloadSubstrct, systemText);
                            downloadSubstrct = downloadSubstrct + downloadThemeCount + 1;
                        }
                        if (innerThemeCount > 0) {
                            mAdapter.addGroupItem(downloadSubstrct, innerText);
                        }
                    } else {
                        mAdapter.addGroupItem(0, downloadText);
                        mAdapter.addGroupItem(othersDownloadCount + 1, systemText);
                    }
                }
                mAdapter.setItemCount(showUpdateAll);
                // Folding outside settings applies when system or classic items exist, because
                // they follow the downloaded group.
                if (downloadThemeCount > 0 || innerThemeCount > 0) {
                    if (!isFoldTheme) {
                        mAdapter.setThemeList(dataItemList);
                    } else {
                        mAdapter.setUnFoldThemeList(dataItemList);
                        mAdapter.foldThemeItemIfNeed(true, getActivity());
                    }
                } else {
                    mAdapter.setThemeList(dataItemList);
                }
            }
        }
    }

    @Override
    public boolean shouldLoadDataFromOldTask() {
        return false;
    }

    /**
     * Called on the main thread by EventBus; only data type 17 triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateDataEventMessage message) {
        if (message.getDataType() == 17) {
            refreshData();
        }
    }


    @Override
    public void onImageClick(View view, int itempos, int bannerIndex, int clickFlag) {
        ThemeLog.d(TAG, "onImageClick() called with: view = [" + view + "], itemPos = ["
                + itempos + "], bannerIndex = [" + bannerIndex + "], clickFlag = [" + clickFlag
                + "]");

        if (itempos >= mAdapter.getRealItemCount()) {
            return;
        }

        if (CommonUtils2.getInstance().isLite()) {
            ThemeLog.d(TAG, "onImageClick: isLite");
            if ((mRecyclerView != null) && (mRecyclerView.getVisibility() == View.VISIBLE)) {
                if (mAdapter != null && itempos < mAdapter.getRealItemCount()) {
                    mClickItem = mAdapter.getRealItem(itempos);
                    ThemeLog.d(TAG, "onImageClick: mClickItem = " + mClickItem);
                    if (mClickItem != null) {
                        String price = mClickItem.getPrice();
                        // On lite builds an item whose price MathUtils reads as zero or more shows
                        // the recover-install dialog and stops the click.
                        if (MathUtils.isFloatBiggerOrEqualsZero(price)) {
                            if (mDialogManager != null) {
                                mDialogManager.showRecoverInstallDialog(true);
                            }
                            return;
                        }
                    }
                }
            }
        } else if (SharedPrefUtils.isBasicServiceType()) { // 基本服务类型
            ThemeLog.d(TAG, "onImageClick: isBasicServiceType");
            if ((mRecyclerView != null) && (mRecyclerView.getVisibility() == View.VISIBLE)) {
                if (mAdapter != null) {
                    mClickItem = mAdapter.getRealItem(itempos);
                    ThemeLog.d(TAG, "onImageClick: mClickItem = " + mClickItem);
                    // With the basic service type the click is remembered: flag 4 sets request
                    // code 102, and flag 0 stores view, position and flags with code 103.
                    if (clickFlag == 4) {
                        mRequestCode = 102;
                    } else if (clickFlag == 0) {
                        mClickView = view;
                        mItemPos = itempos;
                        mBannerIndex = bannerIndex;
                        mClickFlag = clickFlag;
                        mRequestCode = 103;
                    }
                    if (mClickItem == null || mClickItem.getIsInnerRes() || clickFlag == 5) {
                        // 本地资源与点击背景不需要拦截
                    } else {
                        // For downloaded items the agreement dialog replaces the click, but only
                        // when a dialog manager exists; without one the click continues.
                        if (mDialogManager != null) {
                            mDialogManager.requestUserAgreementDialog(mUsageClickSpan, mResListInfo.fromSetting);
                            return;
                        }
                    }
                }
            }
        }

        if (clickFlag == 4) {
            handleUpdateAllClick();
        } else if (clickFlag == 5) {
            // Unfolding applies to all three types: the adapter unfolds, the list is notified, and
            // isFoldTheme is cleared so the next sortGroupByData keeps the full list.
            if (mResType == 9 || mResType == 2
                || mResType == 1) {
                if (mAdapter != null) {
                    mAdapter.foldThemeItemIfNeed(false, getActivity());
                }
                notifyListChange();
                isFoldTheme = false;
                VivoDataReporter.getInstance().cuteLocalResListButtonClickEvent(mResListInfo, 10);
            }
        } else {
            if (mAdapter == null) {
                return;
            }
            // The item is read again here, so handleItemClick always receives a non-null
            // mClickItem.
            mClickItem = mAdapter.getRealItem(itempos);
            ThemeLog.d(TAG, "onImageClick: mClickItem = " + mClickItem);
            if (mClickItem == null) {
                return;
            } else {
                handleItemClick(view, itempos, bannerIndex, clickFlag);
            }
        }
    }

    @Override
    public void refreshOverlayView() {
        if (mViewOverlay == null) {
            return;
        }
        if (mRecordsEditMode) {
            mViewOverlay.setVisibility(View.VISIBLE);
            mViewOverlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            if (mRecommendView != null) {
                mRecommendView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                mRecommendView.setFocusable(false);
            }
        } else {
            mViewOverlay.setVisibility(View.GONE);
            if (mRecommendView != null) {
                mRecommendView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                mRecommendView.setFocusable(true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
            CuteResLayoutUtils.setRecyclerViewSpaceWithMargin(mRecyclerView);
            if (mAdapter != null) {
                mAdapter.updateItemWidth();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFromPause) {
            mFromPause = false;
            onResumeForceUpdate = true;
            refreshData();
            boolean isChange = false;
            // The snapshot is refreshed only when the stored switch differs, so isChange describes
            // this resume only.
            if (onlineSwitchState != SharedPrefUtils.getOnlineSwitchState()) {
                isChange = true;
            }
            if (isChange) {
                onlineSwitchState = SharedPrefUtils.getOnlineSwitchState();
            }
            // 判断是本地静态壁纸页面
            if (!CommonUtils2.getInstance().isPad()) {
                if (mResType == 9 && !SharedPrefUtils.getOnlineSwitchState() && isChange) {
                    updateLocalBottomView();
                }
            }
        }
        // The dialog hidden in onPause is requested again, once, with request code 101.
        if (reShowUserAgreementDialog) {
            mRequestCode = 101;
            mDialogManager.requestUserAgreementDialog(mUsageClickSpan);
            reShowUserAgreementDialog = false;
        }
        updateDataByContentOnlineSwitch();
    }

    /**
     * Refreshes the footer when its left button text and the online switch disagree. Example: the
     * button still offers to turn online on but the switch is now on, or the switch is off but the
     * button shows another label.
     */
    private void updateDataByContentOnlineSwitch() {
        if (mFooterView == null || mFooterView.getLeftButton() == null) {
            return;
        }
        CharSequence content = mFooterView.getLeftButton().getText();
        String onlineContentText = StringResUtils.getString(R.string.online_content_dialog_title_open);
        boolean isOpenText = onlineContentText.contentEquals(content);
        if ((isOpenText && SharedPrefUtils.getOnlineSwitchState())) {
            updateLocalBottomView();
        } else if (!SharedPrefUtils.getOnlineSwitchState() && !isOpenText) {
            updateLocalBottomView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mResListInfo.fromSetting && CommonUtils2.getInstance().isPad() && mDialogManager.isUserAgreementDialogShowing()) {
            mDialogManager.hideUserAgreementDialog();
            reShowUserAgreementDialog = true;
        } else {
            reShowUserAgreementDialog = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Receives the list's resType; it pairs with unRegisterReceiver in onDestroyView.
        mResPreviewReceiverManager.registerReceiver(getContext(), mResListInfo.resType);
    }

    /**
     * Regroups a given list directly, without the single-brush gate or the scroll-idle check of
     * updateList; null or empty lists are ignored.
     */
    public void reloadData(ArrayList<ThemeItem> dataItemList) {
        if (dataItemList == null || dataItemList.isEmpty()) {
            return;
        }
        sortGroupByData(dataItemList);
    }

    /**
     * Copies the delete state of the shown items onto matching new items, changing the new items
     * in place. It reads the unfold list while folding and that list is not empty, and otherwise
     * the adapter's theme list; with nothing shown it returns.
     */
    public void setDeleteResDownStatus(List<ThemeItem> dataItemList) {
        if (mAdapter == null || dataItemList == null || dataItemList.isEmpty()) {
            return;
        }
        ArrayList<ThemeItem> tempItemList = new ArrayList<>();
        if (mAdapter.getUnFoldItemList() != null && !mAdapter.getUnFoldItemList().isEmpty() && isFoldTheme) {
            tempItemList.addAll(mAdapter.getUnFoldItemList());
        } else {
            if (mAdapter.getThemeList() == null || mAdapter.getThemeList().isEmpty()) {
                return;
            }
            tempItemList.addAll(mAdapter.getThemeList());
        }
        for (int i = 0; i < dataItemList.size(); i++) {
            ThemeItem newThemeItem = dataItemList.get(i);
            for (ThemeItem item : tempItemList) {
                // Items with an empty resId on either side never match, and the first match by
                // resId wins.
                if (TextUtils.isEmpty(newThemeItem.getResId()) || TextUtils.isEmpty(item.getResId())) {
                    continue;
                }
                if (newThemeItem.getResId().equals(item.getResId())) {
                    newThemeItem.setDownloadedDelete(item.getDownloadedDelete());
                    newThemeItem.setProgressDeleteRes(item.getProgressDeleteRes());
                    newThemeItem.setDownloadingDeleteRes(item.getDownloadingDeleteRes());
                    break;
                }
            }
        }
    }
}
