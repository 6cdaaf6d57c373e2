/*
 * Shows a local list of themes (resType 1), static wallpapers (9) or live wallpapers (2), with a
 * footer and, for themes, an optional recommend entry. startLoadData calls loadData, or defers it
 * while the list scrolls. loadData gets a query manager from a factory and registers a callback,
 * and each delivered list goes through an updateXListView method, then updateList, then
 * sortGroupByData, which splits items into system and downloaded groups. handResChangedEvent,
 * onResume, onNetworkChange and EventBus messages reload or patch the same list. The flags
 * isSingleBrushState and onResumeForceUpdate decide whether a full updateList may replace the
 * rows.
 */
package com.evmerel.theme.reslist;

import app.price.MathUtils;
import com.evmerel.theme.utils.ResEditionManager;

import com.evmerel.theme.splash.CallbackClickableSpan;

import com.evmerel.theme.utils.ThemeDialogManager;

import app.task.SearchIndexProvider;
import app.builder.ResListVO;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.Keep;

import app.service.RouteNavigator;

import app.customcall.ListPresenter;
import app.builder.ResListVOBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.search.Indexable;
import com.evmerel.individualize.service.SettingEntranceService;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ResListFragmentLocal;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.UpdateDataEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.widgets.WidgetUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ResourceUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.w_2;
import com.torviria.widget.recommend.VRecommendView;

import java.util.ArrayList;
import java.util.List;

import search.index.SearchIndexableRaw;
import o0.SiteMapItem;

import org.greenrobot.eventbus.ThreadMode;

@Keep
@Route(path = "/ResList/SettingsResListFragment")
public class SettingsResListFragment extends ResListFragmentLocal {
    /**
     * Spacer used as an adapter header when the list is not grouped. It is created once and added
     * only when the adapter does not already contain it.
     */
    public Space mAdapterHeaderSpace;
    public ThemeDialogManager mDialogManager;
    public CallbackClickableSpan mUsageClickSpan;
    public ResEditionManager mResEditionUtils;
    /**
     * Footer text chosen by updateLocalBottomView. For a resType other than 1, 9 or 2 it keeps its
     * earlier value.
     */
    public String downloadMore = "";
    /**
     * Set to 101, 102 or 103 just before a user agreement dialog is requested, so the requesting
     * action is recorded: 101 for the online entry or a resumed dialog, 102 for update all, 103
     * for a list item.
     */
    public int mRequestCode;
    /**
     * When true, sortGroupByData hands the whole list to the adapter and folds it. A fold click
     * (flag 5) in onImageClick sets it back to false.
     */
    public boolean isFoldTheme = false;
    /**
     * While true, event-driven refreshes skip updateList and delete state is copied onto new
     * items. The overlay mask is shown and recommend clicks are ignored.
     */
    public boolean mRecordsEditMode = false;
    /**
     * Read from the arguments. When true, the local item click report and the recommend expose
     * report are skipped.
     */
    public boolean mIsFromEditerActivity = false;
    /**
     * Guards the blur and nested scroll setup at the end of updateList so that setup runs only
     * once per fragment instance.
     */
    public boolean mIsBlurSpatialSystemInit = false;
    /**
     * onResume treats true as a return from pause: it clears the flag, forces the next updateList
     * through and reloads the data.
     */
    public boolean mFromPause = false;
    /**
     * True when startLoadData found the list still scrolling and did not call loadData yet.
     */
    public boolean mNeedLoadLocal = false;
    public static final String TAG = "SettingsResListFragment";
    /**
     * Copy of the last list delivered by a query manager callback. Each update clears it and
     * refills it.
     */
    protected ArrayList<ThemeItem> mThemeItems = new ArrayList<>();

    /**
     * Set by onPause when the agreement dialog was hidden on a pad opened from settings, so that
     * onResume can request the dialog again.
     */
    private boolean reShowUserAgreementDialog = false;

    /**
     * Container passed to onCreateView, used as the target of the page animation when loading
     * finishes.
     */
    private ViewGroup mContainer;

    /**
     * Created lazily in updateList and passed to the sliding blur setup. Only OnTransContent has a
     * body.
     */
    private kg.NestedScrollListener nestedScrollListener = null;

    /**
     * Snapshot of the online switch. onResume compares it with the stored value to detect a change
     * made while the page was away.
     */
    private boolean onlineSwitchState = false;
    /**
     * Factory and query manager for the theme list (resType 1). The factory is requested with key
     * 105.
     */
    private app.resources.ResourceProvider mOfficialResMgrFactory = null;
    private ListPresenter mOfficialResQueryManager = null;

    /**
     * One factory and one query manager shared by static and live wallpapers. Only the type held
     * in resListInfo is ever loaded into them.
     */
    private app.resources.ResourceProvider mWallpaperResMgrFactory = null;
    private ListPresenter mWallpaperResQueryManager = null;
    /**
     * False from setupViews until the first list arrives. updateList hides the loading layout only
     * once it is true.
     */
    private boolean mDataLoadSuccess;

    /**
     * Exists only on foldables, where initPreTaskBar creates it.
     */
    private TaskBarManager mPrefTaskBarManager;
    /**
     * Stays null unless initRecommendView passes all of its checks. While it is null,
     * updateLocalBottomView shows the bottom space view instead.
     */
    private VRecommendView mRecommendView;
    /**
     * Wrapper added as an adapter footer. It holds the recommend view and, after layout, the mask
     * view that refreshOverlayView shows in edit mode.
     */
    private RelativeLayout mRelativeLayoutOverlay;
    private View mViewOverlay;
    /**
     * The list_layout view, whose bottom margin the task bar manager adjusts on foldables.
     */
    private ViewGroup mRootLayout;

    /**
     * True while single live wallpaper rows are refreshed from progress events. While it is true,
     * full list replacements are skipped so they do not overwrite the per-row update.
     */
    private boolean isSingleBrushState = false;
    /**
     * Lets one updateList pass after resume even when isSingleBrushState is set. updateList clears
     * it after it passes the gate.
     */
    private boolean onResumeForceUpdate = false;
    /**
     * Computed in sortGroupByData as "both groups non-empty". handResChangedEvent uses it to shift
     * a row position past the first group title.
     */
    private boolean shouldAddGroup = false; // no need to groupitem when have only one type resource

    /**
     * Gives settings search one raw entry for the theme page. Its keywords join two localized
     * strings with a space and its key is "theme". The site map comes from SettingEntranceService
     * when the router provides it.
     */
    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new com.evmerel.theme.search.BaseSearchIndexProvider() {
        @Override
        public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean enabled) {
            List<SearchIndexableRaw> result = new ArrayList<SearchIndexableRaw>();
            Resources res = context.getResources();
            SearchIndexableRaw searchResultItem = ThemeUtils.getData(context, res.getString(R.string.tab_theme),
                    "com.evmerel.theme.reslist.SettingsResListFragment", "com.vivo.action.theme.setting.theme",
                    res.getString(R.string.tab_theme));
            searchResultItem.keywords = res.getString(R.string.tab_theme) + " " + res.getString(R.string.official_theme);
            searchResultItem.key = "theme";

            result.add(searchResultItem);
            ThemeLog.i(TAG, "SEARCH_INDEX_DATA_PROVIDER result: " + result);
            return result;
        }

        @Override
        public List<SiteMapItem> getSiteMapToIndex(Context context) {
            ThemeLog.d(TAG, "===Theme====getSiteMapToIndex======");
            SettingEntranceService service = RouteNavigator.getService(SettingEntranceService.class);
            // The router lookup can return null, for example when the service module is absent, so
            // the base provider's site map is used instead.
            if (service != null) {
                return service.getThemeSiteMapToIndex(context);
            } else {
                return super.getSiteMapToIndex(context);
            }
        }
    };

    /**
     * Clears only the theme query manager, with a null request. The wallpaper manager is released
     * only in onDestroy.
     */
    @Keep
    public void clear() {
        if (mOfficialResQueryManager != null) {
            mOfficialResQueryManager.clear(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);

        Bundle bd = getArguments();
        if (bd != null) {
            // resListInfo is replaced from the arguments only when both conditions hold. Otherwise
            // the value already held by the base class is kept, and the next lines need it to be
            // non-null.
            if (bd.containsKey("res_list_info") && bd.getSerializable("is_from_edit_activity") != null) {
                resListInfo = (ResListUtils.ResListInfo) bd.getSerializable("res_list_info");
            }
            if (bd.containsKey("is_from_edit_activity")) {
                mIsFromEditerActivity = bd.getBoolean("is_from_edit_activity", false);
            }
        }
        if (resListInfo.fromSetting) {
            // When entered from settings, the setting-six-percent flag is computed now and stored
            // for later reads from preferences.
            SharedPrefUtils.setSettingSixPercent(ThemeUtils.isSettingSixPercent(context));
        }

        // Baseline for the online switch check in onResume.
        onlineSwitchState = SharedPrefUtils.getOnlineSwitchState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is kept for AnimationUtils.showPageAnimation in updateList.
        mContainer = container;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void addHeaderSpaceForLocalList() {
        if (mAdapterHeaderSpace == null || !mAdapter.containView(mAdapterHeaderSpace)) {
            if (mAdapterHeaderSpace == null) {
                mAdapterHeaderSpace = new Space(context);
            }
            // The height is set on every call, including when an existing spacer is added again
            // after sortGroupByData removed it.
            mAdapterHeaderSpace.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.margin_12));
            mAdapter.addHeaderView(mAdapterHeaderSpace);
        }
    }

    @Override
    public void initTitleView() {
        super.initTitleView();
        // The bottom divider is always hidden here. The top title divider is toggled by the scroll
        // callbacks instead.
        mTitleBottomLine = getView().findViewById(R.id.title_div_bottom_line);
        mTitleBottomLine.setVisibility(View.GONE);
        String title = getTitleText(resListInfo.resType);
        titleBarView.setTitle(title);
        AccessibilityUtils2.setPlainTextDesc(titleBarView, title);
        // The bar itself gets a plain text description, and the inner title text view is excluded
        // from accessibility, so the title is read once.
        titleBarView.getTitleTextView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        titleBarView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation only works inside ResListActivity. Any other host ignores the
                // click.
                if (getActivity() instanceof ResListActivity) {
                    ((ResListActivity)getActivity()).popBack();
                }
            }
        });

        // Settings entries show no menu. Otherwise only the two wallpaper types get the extra
        // right-side picture.
        if (resListInfo.fromSetting) {
            titleBarView.clearMenu();
        } else {
            if(resListInfo.resType == 9 || resListInfo.resType == 2) {
                if (getActivity() instanceof ResListActivity) {
                    ((ResListActivity)getActivity()).addTitleRightPicture(titleBarView);
                }
            }
        }

        changeTitleStyleToOs5();
    }

    /**
     * Each branch creates its factory and query manager only when they are still null. It builds a
     * request with cache loading and IO-thread loading on, registers the list callback with this
     * fragment, and then starts the load with the same request.
     */
    public void loadData() {
        // Types 9 and 2 share one factory and one query manager field. The fragment keeps a single
        // resListInfo.resType, so only one of these blocks runs. The callback casts the delivered list to
        // ArrayList, so the manager has to hand over an ArrayList.
        if (resListInfo.resType == 9) {
            if (mWallpaperResMgrFactory == null) {
                mWallpaperResMgrFactory = app.resmgr.ResMgrFactoryProvider
                        .getInstance().getResMgrFactory(9);
            }
            if (mWallpaperResQueryManager == null) {
                mWallpaperResQueryManager = mWallpaperResMgrFactory.getResQueryMgr();
            }
            ResListVO request = new ResListVOBuilder()
                    .setFromSetting(resListInfo.fromSetting)
                    .setResListInfo(resListInfo)
                    .setResType(9)
                    .setLoadCache(true)
                    .setLoadOnIOThread(true)
                    .build();
            mWallpaperResQueryManager.initViewModel(this, items -> {
                final ArrayList<ThemeItem> tempItems = (ArrayList<ThemeItem>) items;
                updateStaticWallpaperListView(tempItems);
                ThemeLog.i(TAG, "StaticWallpaper list has change, fromSetting" + resListInfo.fromSetting + " size is " + tempItems.size());
            }, request);
            mWallpaperResQueryManager.loadData(request);
        }

        if (resListInfo.resType == 2) {
            if (mWallpaperResMgrFactory == null) {
                mWallpaperResMgrFactory = app.resmgr.ResMgrFactoryProvider
                        .getInstance().getResMgrFactory(2);
            }
            if (mWallpaperResQueryManager == null) {
                mWallpaperResQueryManager = mWallpaperResMgrFactory.getResQueryMgr();
            }

            ResListVO mRequest = new ResListVOBuilder()
                    .setFromSetting(resListInfo.fromSetting)
                    .setResType(2)
                    .setResListInfo(resListInfo)
                    .setLoadCache(true)
                    .setLoadOnIOThread(true)
                    .build();
            mWallpaperResQueryManager.initViewModel(this, items -> {
                final ArrayList<ThemeItem> tempItems = (ArrayList<ThemeItem>) items;
                updateLiveWallpaperListView(tempItems);
                ThemeLog.i(TAG, "mLiveWallpaper list has change, fromSetting " + resListInfo.fromSetting + "size is " + tempItems.size());
            }, mRequest);
            mWallpaperResQueryManager.loadData(mRequest);
        }

        if (resListInfo.resType == 1) {
            if (mOfficialResMgrFactory == null) {
                mOfficialResMgrFactory = app.resmgr.ResMgrFactoryProvider
                        .getInstance().getResMgrFactory(105);
            }
            if (mOfficialResQueryManager == null) {
                mOfficialResQueryManager = mOfficialResMgrFactory.getResQueryMgr();
            }

            // The theme request carries levelPage, which lets the manager serve the level-3
            // downloaded page, but it sets no resType.
            ResListVO request = new ResListVOBuilder()
                    .setFromSetting(resListInfo.fromSetting)
                    .setLevelPage(resListInfo.levelPage)
                    .setLoadCache(true)
                    .setLoadOnIOThread(true)
                    .build();
            mOfficialResQueryManager.initViewModel(this, items -> {
                final ArrayList<ThemeItem> tempItems = (ArrayList<ThemeItem>) items;
                updateThemeListView(tempItems);
                ThemeLog.i(TAG, "mThemeList list has change, fromSetting size is " + tempItems.size());
            }, request);
            mOfficialResQueryManager.loadData(request);
        }
    }

    /**
     * Groups rows into system (inner) and downloaded items and sets up the headers and group
     * titles. An empty or null list returns before the groups are cleared, so the previous titles
     * stay. On level 3 there is no grouping: every item counts as inner and only the foldable
     * spacer is added.
     */
    private void sortGroupByData(List<ThemeItem> result) {
        if (CommonUtils2.getInstance().isListEmpty(result)) {
            return;
        }

        mAdapter.clearGroupItem();
        if (resListInfo.levelPage == 3) {
            if (CommonUtils2.getInstance().isFold()) {
                addHeaderSpaceForLocalList();
            }
            mAdapter.setInnerCount(result.size());
            mAdapter.setItemCount(mResEditionUtils.showUpdateAllView(resListInfo.resType));
            return;
        }

        int innerCount = 0;
        // Inner counting per type: live wallpapers count official items or author "system"; static
        // wallpapers count inner resources, and on a pad official items add one more; themes count
        // inner resources or category 105.
        for (ThemeItem item : result) {
            if (resListInfo.resType == 2) {
                if (item.isOfficial() || "system".equals(item.getAuthor())) {
                    innerCount++;
                }
            } else if (resListInfo.resType == 9) {
                if (item.getIsInnerRes()) {
                    innerCount++;
                }
                if (CommonUtils2.getInstance().isPad() && item.isOfficial()) {
                    innerCount++;
                }
            }
            if (resListInfo.resType == 1 && (item.getIsInnerRes() || item.getCategory() == 105)) {
                innerCount++;
            }
        }
        // Example: 10 items with 3 inner gives count 7, so shouldAddGroup is true. With 0 inner or
        // 0 downloaded items, shouldAddGroup is false and a plain spacer header is used.
        int count = result.size() - innerCount;
        ThemeLog.d(TAG, "systemCount:" + innerCount + ", otherDownloadCount:" + count);

        shouldAddGroup = count > 0 && innerCount > 0;

        // A grouped list starts with a group title, so the spacer is removed. An ungrouped list
        // gets the margin spacer so its first row is not flush with the title.
        if (resListInfo.resType == 1 || resListInfo.resType == 9 || resListInfo.resType == 2) {
            if (shouldAddGroup) {
                // 移除添加的组件
                if (mAdapterHeaderSpace != null && mAdapter.containView(mAdapterHeaderSpace)) {
                    mAdapter.removeHeaderView(mAdapterHeaderSpace);
                }
            } else {
                addHeaderSpaceForLocalList();
            }
        }

        // From settings, system items come first. With 10 items and 3 inner, titles go at 0 and 4
        // (innerCount + 1, because the first title takes slot 0).
        if(resListInfo.fromSetting) {
            String systemResStr = ResourceUtils.getString(R.string.system_resource_title);
            String downloadStr = ResourceUtils.getString(R.string.downloaded);

            mAdapter.setInnerCount(innerCount);
            boolean showUpdateAllView = mResEditionUtils.showUpdateAllView(resListInfo.resType, result);
            if (shouldAddGroup) {
                mAdapter.addGroupItem(0, systemResStr);
                mAdapter.addGroupItem(innerCount + 1, downloadStr);
            }
            mAdapter.setItemCount(showUpdateAllView);
            if (count > 0) {
                // Folding applies only when there are downloaded rows to fold and isFoldTheme is
                // set.
                if (isFoldTheme) {
                    mAdapter.setUnFoldThemeList((ArrayList<ThemeItem>) result);
                    mAdapter.foldThemeItemIfNeed(true, getActivity());
                }
            }
        } else {
            String systemResStr = ResourceUtils.getString(R.string.system_resource_title);
            String downloadStr = ResourceUtils.getString(R.string.downloaded);

            mAdapter.setInnerCount(count);
            boolean showUpdateAllView = mResEditionUtils.showUpdateAllView(resListInfo.resType, result);
            if (shouldAddGroup) {
                mAdapter.addGroupItem(0, downloadStr);
                mAdapter.addGroupItem(count + 1, systemResStr);
            }
            mAdapter.setItemCount(showUpdateAllView);
            if(innerCount > 0) {
                if (isFoldTheme) {
                    mAdapter.setUnFoldThemeList((ArrayList<ThemeItem>) result);
                    mAdapter.foldThemeItemIfNeed(true, getActivity());
                }
            }
        }
    }

    @Override
    public void updateLocalBottomView() {
        if (resListInfo != null && (resListInfo.fromSource == 1 || resListInfo.levelPage == 3
                || (CommonUtils2.getInstance().isPad() && resListInfo.resType == 2))) {
            mLoadingLayout.hideBottomSpace();
            showBottomSpaceView(false);
            mFooterView.setVisibility(View.GONE);
            mAdapter.setHasFootView(false);
            return;
        }

        // Computed before the context check because the upgrade report at the end depends on it.
        boolean newVersionUpdated = mResEditionUtils.showUpdateAllView(resListInfo.resType);
        if (null == context) {
            return;
        }

        String version = "";

        // Outside basic service mode with online content off, the button offers to open online
        // content. updateDataByContentOnlineSwitch compares the footer's left button text with
        // this same string.
        if (!SharedPrefUtils.isBasicServiceType() && !SharedPrefUtils.getOnlineSwitchState()) {
            downloadMore = ThemeApp.getInstance().getString(R.string.online_content_dialog_title_open);
        } else {
            if (resListInfo.resType == 1) {
                downloadMore = ThemeApp.getInstance().getString(R.string.more_theme);
            } else if (resListInfo.resType == 9) {
                downloadMore = ThemeApp.getInstance().getString(R.string.more_static_wallpaper);
            } else if (resListInfo.resType == 2) {
                downloadMore = ThemeApp.getInstance().getString(R.string.more_live_wallpaper);
            }
        }

        ThemeLog.v(TAG, "updateStr--, downloadMore--" + downloadMore) ;

        mLoadingLayout.showBottomSpace();

        // The footer title is hidden for settings entries and for galleBexForm 4.
        boolean isNotShowTile = resListInfo != null && (resListInfo.fromSetting || resListInfo.galleBexForm == 4);
        mFooterManager.setAllUnUpdateView(version, downloadMore, isNotShowTile);
        if (mRecommendView == null) {
            initRecommendView(resListInfo.resType);
        }
        // initRecommendView may return without creating the view, for example on older systems or
        // settings entries. Then the bottom space view fills the gap.
        if (mRecommendView == null) {
            showBottomSpaceView(true);
        }

        mFooterView.setVisibility(View.VISIBLE);
        mFooterView.setClickable(true);
        mFooterView.setAutoPadding(false);
        // The footer background color matches the settings list color only for settings entries on
        // the newer system version.
        if (resListInfo != null && resListInfo.fromSetting && OsVersionUtils.isSystemRom15Version()) {
            mFooterView.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.setting_list_background_color));
        } else {
            mFooterView.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.white));
        }
        mAdapter.setHasFootView(true);

        if (NavBarManager.hasNaviGestureBar(context) && getActivity() != null) {
            Window window = getActivity().getWindow();
            // With a gesture navigation bar, the home indicator state is set to -1 on the host
            // window.
            TaskBarManager.setHomeIndicatorState(window, -1);
        }

        // Reported with code 959 when update-all is flagged but the update-all view is not shown.
        if (!newVersionUpdated && mResEditionUtils.getIsUpdateAll()) {
            DataGatherUtils.reportResUpgrade(context, resListInfo.resType, 959);
        }
        mFooterView.updateBtnState(0,0);
    }

    public String getTitleText(int resType) {
        // Any type other than 1 and 9 gets the live wallpaper title.
        switch (resType) {
            case 1:
                return getThemeTitleText();
            case 9:
                return ResourceUtils.getString(R.string.still_wallpaper);
            default:
                return ResourceUtils.getString(R.string.live_wallpaper);
        }
    }

    private String getThemeTitleText() {
        // From settings, level 3 is the downloaded page and other levels get the tab title.
        // Outside settings the title is the "my theme" string.
        if (resListInfo.fromSetting) {
            if(resListInfo.levelPage == 3) {
                return ResourceUtils.getString(R.string.description_text_downloaded);
            } else {
                return ResourceUtils.getString(R.string.tab_theme);
            }
        } else {
            return ResourceUtils.getString(R.string.my_theme);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFromPause) {
            mFromPause = false;
            onResumeForceUpdate = true;

            refreshData();
            // Compared before the snapshot is updated. Otherwise the change would never be seen.
            boolean isOnlineSwitchChange = onlineSwitchState != SharedPrefUtils.getOnlineSwitchState();
            if (isOnlineSwitchChange) {
                onlineSwitchState = SharedPrefUtils.getOnlineSwitchState();
            }
            if (!CommonUtils2.getInstance().isPad() && resListInfo.resType == 9) {
                if (!SharedPrefUtils.getOnlineSwitchState() && isOnlineSwitchChange) {
                    updateLocalBottomView();
                }
            }
        }

        if (reShowUserAgreementDialog) {
            // if user go backStage when UserAgreement, show continue
            mRequestCode = 101;
            mDialogManager.requestUserAgreementDialog(mUsageClickSpan);
            reShowUserAgreementDialog = false;
        }

        updateRootViewBottomMarginForFold();

        updateDataByContentOnlineSwitch();
    }

    @Override
    public void onScrollChange(int mlastDist) {
        if (titleBarView != null) {
            titleBarView.setTitleDividerVisibility(mlastDist > 0);
        }
    }

    /**
     * 根据列表滚动距离显示标题分割线
     */
    @Override
    public void onScrollDistanceChanged(int mlastDist) {
        if (titleBarView != null) {
            titleBarView.setTitleDividerVisibility(mlastDist > 0);
        }
        // Remembered so that the nested scroll listener in updateList does not hide a divider the
        // scroll distance already shows.
        isDividingLineVisible = mlastDist > 0;
    }

    @Override
    public boolean shouldLoadDataFromOldTask() {
        return false;
    }

    @Override
    public void startLoadData() {
        // The loading view is shown for every list type except 3, and any empty view is hidden
        // before loading.
        if (mLoadingLayout != null && resListInfo.listType != 3) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }

        // The entry click is reported only for settings entries opened without the recommend flag.
        if (resListInfo.fromSetting && !resListInfo.showRecommend) {
            DataGatherUtils.reportLocalEntryClick(context, resListInfo.resType, 1);
        }

        // Loading waits while the list scrolls. mNeedLoadLocal records that a load is still
        // pending.
        if (scrollIdle()) {
            loadData();
            mNeedLoadLocal = false;
        } else {
            mNeedLoadLocal = true;
        }
    }

    @Override
    public void handResChangedEvent(ResChangedEventMessage messageEvent) {
        ThemeLog.i(TAG, "handResChangedEvent-----" + messageEvent.getChangedType());

        int mChangedType = messageEvent.getChangedType();
        final ThemeItem item = messageEvent.getItem();
        if (mChangedType < 0 || item == null) {
            return;
        }

        // For change type 3, progress is stored per resId and a lower value than the stored one is
        // dropped. Example: stored 60, event 40 returns; event 70 stores 70. Any other type resets
        // the stored progress to 0.
        if (mChangedType == 3) {
            if (SharedPrefUtils.getIntValue("res_download_progress" + item.getResId(),
                    0) > item.getDownloadingProgress()) {
                return;
            }
            SharedPrefUtils.putIntValue("res_download_progress" + item.getResId(),
                    item.getDownloadingProgress());
        } else {
            SharedPrefUtils.putIntValue("res_download_progress" + item.getResId(),
                    0);
        }


        // The lock only covers posting. The list work itself runs later on the main thread through
        // getView().post, and it is skipped entirely when the view is gone.
        synchronized (SettingsResListFragment.class) {
            if (getView() != null) {
                final int changeType = mChangedType;
                getView().post(() -> {
                    int position;
                    // Themes and static wallpapers let the manager apply the change, read its
                    // current page list and rerun updateList unless edit mode is on. Static
                    // wallpapers also update the manager's page cache, and fromSource 1 pages keep
                    // their rows when the list comes back empty.
                    if (resListInfo.resType == 1) {
                        ThemeLog.i(TAG, "handResChangedEvent");
                        if (mOfficialResQueryManager != null) {
                            mOfficialResQueryManager.callCustomMethod("handleResChange", new ResChangedEventMessage[]{messageEvent});
                            ResListVO request = new ResListVOBuilder()
                                    .setFromSetting(resListInfo.fromSetting)
                                    .build();
                            ArrayList<ThemeItem> list = (ArrayList<ThemeItem>) mOfficialResQueryManager.getPageList(request);
                            if (!mRecordsEditMode) {
                                updateList(list);
                            }
                        }
                    } else if (resListInfo.resType == 9) {
                        if (mWallpaperResQueryManager != null) {
                            mWallpaperResQueryManager.callCustomMethod("handleResChange", new ResChangedEventMessage[]{messageEvent});
                            ResListVO request = new ResListVOBuilder()
                                    .setResType(9)
                                    .setFromSetting(resListInfo.fromSetting)
                                    .build();
                            ArrayList<ThemeItem> list = (ArrayList<ThemeItem>) mWallpaperResQueryManager.getPageList(request);
                            mWallpaperResQueryManager.callCustomMethod("updateListPageCache", new Object[]{messageEvent, resListInfo});

                            if (resListInfo != null && resListInfo.fromSource == 1 && CommonUtils2.getInstance().isListEmpty(list)) {
                                return;
                            }
                            if (!mRecordsEditMode) {
                                updateList(list);
                            }
                        }
                    } else if (resListInfo.resType == 2) {
                        if (mWallpaperResQueryManager != null) {
                            mWallpaperResQueryManager.callCustomMethod("handleResChange", new ResChangedEventMessage[]{messageEvent});
                            ResListVO request = new ResListVOBuilder()
                                    .setResType(2)
                                    .setFromSetting(resListInfo.fromSetting)
                                    .build();
                            ArrayList<ThemeItem> list = (ArrayList<ThemeItem>) mWallpaperResQueryManager.getPageList(request);
                            mWallpaperResQueryManager.callCustomMethod("updateListPageCache", new Object[]{messageEvent, resListInfo});
                            // An empty live wallpaper list from a progress event (type 3) is
                            // ignored so the rows do not vanish mid-download.
                            if (resListInfo != null && CommonUtils2.getInstance().isListEmpty(list)) {
                                if (changeType == 3) {
                                    return;
                                }
                            }
                            if (!mRecordsEditMode) {
                                // Live wallpapers patch rows directly instead of calling
                                // updateList. The list is set, the item's row is found, and only
                                // that row is notified.
                                if (mAdapter != null) {
                                    mAdapter.setThemeList(list);
                                    position = mAdapter.getPositionByThemeItem(item);
                                    // With groups, the first title occupies slot 0, so the row
                                    // shifts by one. Example: index 2 becomes 3, and with 1 header
                                    // the adapter position notified is 4.
                                    if (shouldAddGroup) {
                                        position = position + 1;
                                        sortGroupByData(list);
                                    }
                                    // Progress events notify with payload 1 and block full
                                    // updates. Type 1 lifts the block at once. Other types notify
                                    // with payload 0 and lift the block after 2000 ms, so a late
                                    // full update cannot overwrite the row sooner.
                                    if (changeType == 3) {
                                        isSingleBrushState = true;
                                        mAdapter.notifyItemChanged(position + mAdapter.getHeadersCount(), 1);
                                    } else if (changeType == 1) {
                                        isSingleBrushState = false;
                                    } else {
                                        mAdapter.notifyItemChanged(position + mAdapter.getHeadersCount(), 0);
                                        getView().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                isSingleBrushState = false;
                                            }
                                        }, 2000L);
                                    }
                                }
                            }
                        }
                    }

                });
            }
        }
    }

    @Override
    public void handleItemClick(View view, int pos, int bannerIndex, int clickFlag) {
        if (resListInfo != null && resListInfo.fromSource == 1) {
            mClickItem = mAdapter.getRealItem(pos);
            if (mClickItem == null) {
                return;
            }
            if (!mIsFromEditerActivity) {
                VivoDataReporter.getInstance().reportLocalResItemClick(mClickItem, pos, resListInfo);
            }
            if (resListInfo.resType == 9) {
                String path;
                if (!mClickItem.getIsInnerRes()) {
                    path = mClickItem.getPath();
                } else {
                    // Inner static wallpapers have no item path, so their image path is derived
                    // from the tapped position.
                    path = ThemePathUtils.getInnerWallpaperImageFilePath(pos);
                }
                ThemeLog.d(TAG, "path = " + path);
                Bundle bundle = new Bundle();
                bundle.putInt("screenStyleType", 0);
                bundle.putString("sourceImagePath", path);
                bundle.putString("package", context.getPackageName());
                bundle.putInt("from", 5);
                bundle.putInt("themetype", mClickItem.getCategory());
                bundle.putString("resid", mClickItem.getResId());
                // The official flag means inner resource for static wallpapers, and inner or
                // official for live wallpapers.
                bundle.putBoolean("offical", mClickItem.getIsInnerRes());
                ARouter.getInstance().build("/FuncCrop/CropTransferActivity").with(bundle).navigation(context);
                return;
            }
            if (resListInfo.resType == 2) {
                Bundle bundle = new Bundle();
                String videoPath = ThemePathUtils.getInternalLiveWallpaperCorePath(mClickItem);
                bundle.putString("videoSrcPath", videoPath);
                bundle.putBoolean("areaCropSupport", true);
                bundle.putBoolean("timeCropSupport", false);
                bundle.putInt("applyType", 1);
                bundle.putString("packageName", context.getPackageName());
                bundle.putInt("from", 6);
                bundle.putBoolean("offical", mClickItem.getIsInnerRes() || mClickItem.isOfficial());
                ThemeLog.d(TAG, "path = " + videoPath + " packageName = " + context.getPackageName());
                ARouter.getInstance().build("/FuncCrop/CropTransferActivity").with(bundle).navigation(context);
            }
            return;
        }
        super.handleItemClick(view, pos, bannerIndex, clickFlag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The wallpaper manager is shared by both wallpaper types, so it is cleared for type 9 and
        // type 2 whichever one was loaded.
        if (mWallpaperResQueryManager != null) {
            ResListVO request = new ResListVOBuilder()
                    .setResType(9)
                    .build();
            mWallpaperResQueryManager.clear(request);
            request = new ResListVOBuilder()
                    .setResType(2)
                    .build();
            mWallpaperResQueryManager.clear(request);
        }

        if (mOfficialResQueryManager != null) {
            ResListVO request = new ResListVOBuilder()
                    .build();
            mOfficialResQueryManager.clear(request);
        }

        if (mPrefTaskBarManager != null) {
            mPrefTaskBarManager.onDestroy();
        }
    }

    private void updateRootViewBottomMarginForFold() {
        // The margin applies only to level 3 pages, and only when a task bar manager exists, which
        // happens on foldables.
        if (resListInfo.levelPage != 3) {
            return;
        }
        if (mPrefTaskBarManager != null) {
            mPrefTaskBarManager.updateRootViewBottomMarginForFold(getActivity(), mRootLayout, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The agreement dialog is hidden and marked for reshow only on a pad opened from settings.
        // In every other case the reshow flag is cleared.
        if (resListInfo.fromSetting && CommonUtils2.getInstance().isPad()) {
            if (mDialogManager.isUserAgreementDialogShowing()) {
                mDialogManager.hideUserAgreementDialog();
                reShowUserAgreementDialog = true;
            } else {
                reShowUserAgreementDialog = false;
            }
        } else {
            reShowUserAgreementDialog = false;
        }
    }

    private void updateDataByContentOnlineSwitch() {
        // Rebuilds the footer when its left button disagrees with the online switch: it shows the
        // open-online text while the switch is on, or lacks it while the switch is off.
        if (mFooterView != null && mFooterView.getLeftButton() != null) {
            boolean displayOnlineBtn = ResourceUtils.getString(R.string.online_content_dialog_title_open)
                    .contentEquals(mFooterView.getLeftButton().getText());
            if (displayOnlineBtn && SharedPrefUtils.getOnlineSwitchState()) {
                updateLocalBottomView();
            } else if (!SharedPrefUtils.getOnlineSwitchState() && !displayOnlineBtn) {
                updateLocalBottomView();
            }
        }
    }

    /**
     * Copies delete and progress state from the rows now shown onto a freshly delivered list, so
     * edit mode keeps its marks across reloads. Items are matched by non-empty equal resId, and
     * only the first match is used. A null adapter or an empty input returns at once.
     */
    public void setDeleteResDownStatus(List<ThemeItem> list) {
        if (mAdapter == null || list == null || list.isEmpty()) {
            return;
        }

        ArrayList<ThemeItem> tmpList = new ArrayList<>();
        // The unfolded list is preferred because a folded adapter list lacks the hidden rows.
        if (mAdapter.getUnFoldItemList() != null && !mAdapter.getUnFoldItemList().isEmpty()) {
            tmpList.addAll(mAdapter.getUnFoldItemList());
        } else if (mAdapter.getThemeList() != null && !mAdapter.getThemeList().isEmpty()) {
            tmpList.addAll(mAdapter.getThemeList());
        }

        if (tmpList.isEmpty()) {
            return;
        }

        for (ThemeItem item : list) {
            for (ThemeItem e : tmpList) {
                if (!TextUtils.isEmpty(item.getResId()) && !TextUtils.isEmpty(e.getResId())
                        && item.getResId().equals(e.getResId())) {
                    item.setDownloadedDelete(e.getDownloadedDelete());
                    item.setProgressDeleteRes(e.getProgressDeleteRes());
                    item.setDownloadingDeleteRes(e.getDownloadingDeleteRes());
                    break;
                }
            }
        }
    }

    @Override
    public void setupViews() {
        // Reset before the base setup so the loading view stays until this setup's first data
        // arrives.
        mDataLoadSuccess = false;
        super.setupViews();
        // The base class header spacer is removed. This page manages its own spacer in
        // sortGroupByData.
        if (headerSpace != null) {
            mAdapter.removeHeaderView(headerSpace);
        }
        if (getView() != null) {
            mRootLayout = getView().findViewById(R.id.list_layout);
        }

        initPreTaskBar();
    }

    private void initPreTaskBar() {
        // Only foldables get a task bar manager, and only with a context and a root layout. Its
        // state changes reapply the fold margin.
        if (!CommonUtils2.getInstance().isFold() || context == null || mRootLayout == null) {
            return;
        }
        mPrefTaskBarManager = new TaskBarManager(context);
        mPrefTaskBarManager.setCallback(new TaskBarManager.TaskBarCallback() {
            @Override
            public void taskBarStateChange() {
                updateRootViewBottomMarginForFold();
            }
        });
    }

    @Override
    public void onNetworkChange(int oldState, int newState) {
        super.onNetworkChange(oldState, newState);

        // Reloads only on a change from state 0 to any other state, and only if the network is not
        // reported disconnected.
        if (oldState == 0 && newState != 0) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                ThemeLog.i(TAG, "onNetworkChange  refreshData");
                refreshData();
            }
        }
    }

    /**
     * <br> 描述: when click update content
     */
    @Override
    public void gotoOnlineList(boolean showOnline) {
        if (SharedPrefUtils.isBasicServiceType()) {
            // basic, show user agreement dialog
            mRequestCode = 101;
            mDialogManager.requestUserAgreementDialog(mUsageClickSpan, resListInfo.fromSetting);
        } else if (showOnline) { // show online
            if (NetworkUtilities.isNetworkNotConnected()) {
                ToastUtils.showToast(getContext(), ResourceUtils.getString(R.string.new_empty_network_not_connected_text));
            }
            OnlineContentChangeMessage onlineContentChangeMessage = new OnlineContentChangeMessage();
            onlineContentChangeMessage.setOnlineContentOpened(true);
            WidgetUtils.getInstance().saveOnlineSwitchState(true);
            SharedPrefUtils.saveShowOnlineContentDialog(false);
            org.greenrobot.eventbus.EventBus.getDefault().post(onlineContentChangeMessage);
            refreshData();
            super.updateLocalBottomView();
        } else {
            if (NetworkUtilities.isNetworkNotConnected()) {
                ToastUtils.showToast(getContext(), ResourceUtils.getString(R.string.new_empty_network_not_connected_text));
                return;
            }
            gotoOnlineList();
        }
    }

    /**
     * Empty hook that updateList calls before rendering.
     */
    public void updateBeforeListRender(List<ThemeItem> itemList) {
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateDataEventMessage message) {
        if (message.getDataType() == 17) {
            refreshData();
        }
    }

    @Keep
    public void refreshData() {
        if (mWallpaperResQueryManager != null) {
            if (resListInfo.resType == 9) {
                ResListVO request = new ResListVOBuilder()
                        .setFromSetting(resListInfo.fromSetting)
                        .setLoadOnIOThread(false)
                        .setResType(9)
                        .build();
                mWallpaperResQueryManager.loadData(request);
            }

            if (resListInfo.resType == 2) {
                ResListVO request = new ResListVOBuilder()
                        .setFromSetting(resListInfo.fromSetting)
                        .setLoadOnIOThread(false)
                        .setResType(2)
                        .build();
                mWallpaperResQueryManager.loadData(request);
            }
        }

        if (resListInfo.resType == 1) {
            DetailRequest request = null;
            if (resListInfo.levelPage == 3) {
                request = new ResListVOBuilder()
                        .setFromSetting(resListInfo.fromSetting)
                        .setLevelPage(3)
                        .setLoadCache(true)
                        .setLoadOnIOThread(true)
                        .build();
            } else {
                request = new ResListVOBuilder()
                        .setFromSetting(resListInfo.fromSetting)
                        .setLoadCache(false)
                        .setLoadOnIOThread(false)
                        .build();
            }

            if (mOfficialResQueryManager != null) {
                mOfficialResQueryManager.loadData(request);
            }
        }
    }

    private ViewGroup.MarginLayoutParams createRecommendLayoutParams() {
        // Offsets the recommend view by the list's padding difference so it stays aligned.
        // Example: end 40 and start 24 gives a left margin of 16. Equal paddings leave all margins
        // at 0.
        int recommendPaddingEnd = recyclerView.getPaddingEnd();
        int recommendPaddingStart = recyclerView.getPaddingStart();
        // 创建一个新的 MarginLayoutParams 对象
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置边距
        if (recommendPaddingEnd > recommendPaddingStart) {
            marginParams.setMargins(recommendPaddingEnd - recommendPaddingStart, 0, 0, 0); // 左、上、右、下
        } else if (recommendPaddingEnd < recommendPaddingStart){
            marginParams.setMargins(0, 0, recommendPaddingStart - recommendPaddingEnd, 0); // 左、上、右、下
        }
        return marginParams;
    }

    private void initRecommendView(int resType) {
        // Creates the recommend footer only on the newer system version, for themes outside
        // settings, with edit theme support, with the "searchPageOfficalResourcePromotion"
        // preference on, and for galleBexForm other than 3 and 4. Any failed check returns with
        // mRecommendView left null.
        if (getContext() == null || mAdapter == null) {
            return;
        }
        if(!OsVersionUtils.isSystemRom15Version()) {
            ThemeLog.d(TAG, "not os 5.0");
            return;
        }
        boolean supportEditTheme = ThemeUtils.supportEditTheme();
        ThemeLog.d(TAG, "initRecommendView isSupportEditTheme=" + supportEditTheme);
        if(resType != 1 || resListInfo.fromSetting) {
            return;
        }
        if (!supportEditTheme) {
            return;
        }

        if (!SharedPrefUtils.getBooleanSpValue("searchPageOfficalResourcePromotion", false)) {
            ThemeLog.d(TAG, "server switch close");
            return;
        }

        if (resListInfo != null && (resListInfo.galleBexForm == 3
            || resListInfo.galleBexForm == 4)) {
            ThemeLog.d(TAG, "dont need init RecommendView");
            return;
        }

        ThemeLog.d(TAG, "initRecommendView theme");
        if (resListInfo != null && !resListInfo.fromSetting) {
            VThemeIconUtils.setThemeMainColor(getResources().getColor(R.color.theme_color, null));
        }
        mRecommendView = new VRecommendView(getContext());
        int reSlistPaddingSide = 0;
        int reSlistBottomPadding = 0;
        int reSlistTopPadding = 0;
        if (context != null) {
            // Side padding applies only on phones or flips: a dimension scaled by the screen width
            // change rate. Other devices use 0.
            if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                reSlistPaddingSide = (int)(getResources().getDimensionPixelSize(R.dimen.reslist_item_three_space1_width) *
                        ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()));
            }
            reSlistBottomPadding = context.getResources().getDimensionPixelSize(R.dimen.margin_24);
            reSlistTopPadding = context.getResources().getDimensionPixelSize(R.dimen.margin_14);
        }


        mRecommendView.p(reSlistPaddingSide, reSlistPaddingSide);
        mRecommendView.setPadding(mRecommendView.getPaddingLeft(), reSlistTopPadding, mRecommendView.getPaddingRight(), reSlistBottomPadding);
        // 设置title
        String reSlistTitle = "";
        if (context != null) {
            reSlistTitle = context.getResources().getString(R.string.find_other_themes);
        }
        mRecommendView.setRecommendTitle(reSlistTitle);
        // 设置入口按钮
        n9.RecommendItem recommendItem = new n9.RecommendItem();
        String reSlistMoreSystemRes = "";
        if (context != null) {
            reSlistMoreSystemRes = context.getResources().getString(R.string.all_system_themes);
        }
        recommendItem.setRecommendText(reSlistMoreSystemRes);

        mRecommendView.h(recommendItem);

        // 点击入口打开更多官主题页面
        mRecommendView.setRecommendItemClickCallback(new VRecommendView.c_2() {
            @Override
            public void recommendClickCallback(n9.RecommendItem recommendItem) {
                if (mRecordsEditMode) {
                    return;
                }
                ResListUtils.startSystemLocalListActivity(getActivity(), resListInfo.resType, 4);
                DataGatherUtils.reportLocalResListButtonClickEvent(resListInfo,
                        15, resListInfo.resType, mIsFromEditerActivity);
            }
        });

        // adapter add FootView
        mRecommendView.setLayoutParams(createRecommendLayoutParams());

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeLayoutOverlay = new RelativeLayout(getContext());
        mRelativeLayoutOverlay.setLayoutParams(params);
        mRelativeLayoutOverlay.addView(mRecommendView);

        // The wrapper, not the recommend view itself, is the footer, so a mask can be layered over
        // it later.
        mAdapter.addFootView(mRelativeLayoutOverlay);
        mRelativeLayoutOverlay.post(new Runnable() {
            @Override
            public void run() {
                // The recommend view's height is known only after layout, so the mask is sized
                // inside a posted runnable and then given the current edit mode visibility.
                int recommendHeight = mRecommendView.getHeight();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, recommendHeight);
                mViewOverlay = new View(getContext());
                mViewOverlay.setLayoutParams(params);
                mViewOverlay.setBackground(context.getResources().getDrawable(R.drawable.gridview_three_item_img_mask));
                mRelativeLayoutOverlay.addView(mViewOverlay);
                refreshOverlayView();
            }
        });

        if (!mIsFromEditerActivity) {
            DataExposeUtils.reportLocalResListButtonExpose(resListInfo, 15, resType);
        }
    }

    @Override
    public void onImageClick(View view, int multiPos, int idx, int flag) {
        if (multiPos >= mAdapter.getRealItemCount()) {
            return;
        }
        if (CommonUtils2.getInstance().isLite()) {
            if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
                if (mAdapter != null && multiPos < mAdapter.getRealItemCount()) {
                    mClickItem = mAdapter.getRealItem(multiPos);
                    // A price of zero or more counts as a priced item here, and the click stops
                    // after the dialog.
                    if (mClickItem != null && MathUtils.isFloatBiggerOrEqualsZero(mClickItem.getPrice())) {
                        if (mDialogManager != null) {
                            mDialogManager.showRecoverInstallDialog(true);
                        }
                        return;
                    }
                }
            }
        } else if (SharedPrefUtils.isBasicServiceType()) {
            if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
                if (mAdapter != null) {
                    mClickItem = mAdapter.getRealItem(multiPos);
                    if (flag == 4) { // 更新全部
                        mRequestCode = 102;
                    } else if (flag == 0) { // 列表项处理
                        mClickView = view;
                        mItemPos = multiPos;
                        mBannerIndex = idx;
                        mClickFlag = flag;
                        mRequestCode = 103;
                    }
                    // if local item, do not show dialog
                    if (mClickItem != null && !mClickItem.getIsInnerRes() && mDialogManager != null) {
                        mDialogManager.requestUserAgreementDialog(mUsageClickSpan, resListInfo.fromSetting);
                        return;
                    }
                }
            }
        }
        // update all
        if (flag == 4) {
            handleUpdateAllClick();
        } else if (flag == 5) { //折叠事件
            if(resListInfo.resType == 9 || resListInfo.resType == 2 || resListInfo.resType == 1) {
                if (mAdapter != null) {
                    mAdapter.foldThemeItemIfNeed(false, getActivity());
                }
                isFoldTheme = false;
                DataGatherUtils.reportLocalResListButtonClickEvent(resListInfo,
                        10, mResListType, mIsFromEditerActivity);
            }
        } else {
            if (mAdapter == null) {
                return;
            }
            mClickItem = mAdapter.getRealItem(multiPos);
            if (mClickItem == null) {
                return;
            }

            // Offline taps are blocked only for items that are neither downloaded nor built in,
            // because those need the network.
            if (NetworkUtilities.isNetworkNotConnected() && !mClickItem.getFlagDownload() && !mClickItem.getIsInnerRes()) {
                ToastUtils.showToast(context, context.getString(R.string.new_empty_network_not_connected_text));
                return;
            }

            handleItemClick(view, multiPos, idx, flag);
        }
    }

    @Override
    public void refreshOverlayView() {
        if (mViewOverlay == null) {
            return;
        }
        if (mRecordsEditMode) {
            mViewOverlay.setVisibility(View.VISIBLE);
        } else {
            mViewOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void reloadData(ArrayList<ThemeItem> itemList) {
        if (itemList != null && !itemList.isEmpty()) {
            sortGroupByData(itemList);
        }
    }

    private void updateStaticWallpaperListView(List<ThemeItem> result) {
        // Marks the data loaded so updateList may hide the loading view. In edit mode, delete
        // marks are carried over before rendering.
        mDataLoadSuccess = true;
        if (mRecordsEditMode) {
            setDeleteResDownStatus(result);
        }
        updateList((ArrayList<ThemeItem>)result);
        mThemeItems.clear();
        mThemeItems.addAll(result);
    }

    private void updateLiveWallpaperListView(List<ThemeItem> result) {
        ThemeLog.d(TAG, "updateLiveWallpaperListView:" + result.size() + ";isSingleBrushState:" + isSingleBrushState + ";onResumeForceUpdate:" + onResumeForceUpdate);
        // Skipped while single live wallpaper rows are being refreshed, unless a resume forces the
        // update.
        if (isSingleBrushState && !onResumeForceUpdate) {
            return;
        }

        mDataLoadSuccess = true;
        if (mRecordsEditMode) {
            setDeleteResDownStatus(result);
        }
        updateList((ArrayList<ThemeItem>)result);
        mThemeItems.clear();
        mThemeItems.addAll(result);
    }


    private void updateThemeListView(List<ThemeItem> result) {
        mDataLoadSuccess = true;
        if (mRecordsEditMode) {
            setDeleteResDownStatus(result);
        }
        updateList((ArrayList<ThemeItem>)result);
        mThemeItems.clear();
        mThemeItems.addAll(result);
    }

    @Override
    public void updateList(ArrayList<ThemeItem> itemList) {
        ThemeLog.d(TAG, "updateList resListInfo.resType:" + resListInfo.resType + ", itemList.size:" + (itemList != null ? itemList.size() : 0) +
                ";isSingleBrushState:" + isSingleBrushState);
        // Blocked during single-row refreshes unless forced by onResume. The force flag is
        // consumed here, so only one update passes.
        if (isSingleBrushState && !onResumeForceUpdate) {
            return;
        }
        onResumeForceUpdate = false;

        // The footer is rebuilt before the null checks, so it updates even when the list cannot
        // render.
        updateLocalBottomView();

        mLoadingList = false;

        if (mLoadingLayout == null || context == null || mAdapter == null) {
            return;
        }

        updateBeforeListRender(itemList);

        // The loading view is hidden only once data has really arrived. The page animation runs
        // only when the device memory check passes.
        if (mLoadingLayout.getVisibility() == View.VISIBLE && mDataLoadSuccess) {
            mLoadingLayout.setVisibility(View.GONE);
            if (b7.DeviceMemoryUtils.isRamGreater4(context)) {
                AnimationUtils.showPageAnimation(mContainer, getActivity());
            }
        }

        if (itemList == null || itemList.size() == 0) {
            // An empty list of type 15 uses empty layout type 18. The empty view replaces the
            // list, the loading view and the refresh footer.
            if (resListInfo.listType == 15) {
                resListInfo.emptyListType = 18;
            }
            if (resListInfo.fromSetting && OsVersionUtils.isSystemRom15Version()) {
                titleBarView.setCustomVToolBarBackground(new ColorDrawable(ThemeApp.getInstance().getColor(R.color.setting_list_background_color)));
            }
            setEmptyText(false, false);
            emptyLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            mRefreshFooterLayout.setVisibility(View.GONE);
        } else {
            // Settings styling also applies to galleBexForm 4. The same value decides the cache
            // slot.
            boolean fromSetting = resListInfo != null && (resListInfo.fromSetting || resListInfo.galleBexForm == 4);
            mAdapter.setFromSetting(fromSetting);
            emptyLayout.setVisibility(View.GONE);
            mRefreshFooterLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            // The list is cached before rendering. It is then set, grouped and notified, in that
            // order, because sortGroupByData reads adapter state.
            LayoutCacheUtils.saveDataToCache(itemList, fromSetting, 1);
            mAdapter.setThemeList(itemList);
            sortGroupByData(itemList);
            notifyListChange();
            mAdapter.setListHasMore(mHasMoreTheme);

            mLayoutManager.setScrollSpeed(1.0F);
            mScrollSpeedChange = true;
            a4.LoadMoreHelper.requestLoadingMore(0, mRefreshLayout);
            reportExposeDataOnCreateView();
            reportList();
        }

        ThemeLog.d(TAG, "isBlurSpatialSystemInit: " + mIsBlurSpatialSystemInit);
        boolean enableBlur = CommonUtils2.getInstance().isEnableBlur(getContext());
        // Done once: padding clipping is turned off and the sliding blur is wired to the title
        // bar, refresh layout and list.
        if (!mIsBlurSpatialSystemInit) {
            mIsBlurSpatialSystemInit = true;
            recyclerView.setClipToPadding(false);

            if (nestedScrollListener == null) {
                nestedScrollListener = new kg.NestedScrollListener() {
                    @Override
                    public void OnScrollChange(View view, int i, int i1, int i2, int i3) {

                    }

                    @Override
                    public void OnTransContent(float transProgress) {
                        // Content translation shows the divider (negative progress) only while the
                        // scroll distance has not already shown it.
                        if (!isDividingLineVisible && titleBarView != null) {
                            titleBarView.setTitleDividerVisibility(transProgress < 0);
                        }
                    }

                    @Override
                    public void OnUserInterruptScroll() {

                    }

                    @Override
                    public void OnFlingOverScrollStart() {

                    }

                    @Override
                    public void OnFlingOverScrollEnd() {

                    }
                };
            }
            ThemeUtils.slidingBlurSpatialSystem(enableBlur, w_2.b(ThemeApp.getInstance()), mActivity, titleBarView,
                    null, null, null, mRefreshLayout, recyclerView, null, nestedScrollListener);
        }
    }

}
