/*
 * Hosts a grid of theme resources (local or online) and drives its loading, empty, footer and
 * title states. The constructor creates the message handler and a default list info, and onCreate
 * restores or replaces that info before initData registers receivers. onCreateView then builds the
 * views through setupViews, which must run initLoadingView before initListView because the refresh
 * layout is looked up in the former. Local data is loaded on a worker task, comes back through
 * updateLocalData and is shown by updateList, while clicks go through onImageClick to reporting
 * and the preview screens. Handler messages poll thumbnail loading with a timeout, EventBus events
 * keep items in sync, and onDestroy releases everything through releaseRes.
 */
package com.evmerel.theme.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeClickListener;
import com.evmerel.theme.adapter.CuteResRecyclerViewAdapter;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.eventbus.ComplianceLogicEventMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.OnImageClickListener;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CallbackHolder;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CuteDataExposeHelper;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ListItemMarker;
import com.evmerel.theme.utils.LocalItemListener;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkStateMonitor;
import com.evmerel.theme.utils.PackageRemovedReceiverHelper;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeStateListener;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;
import com.evmerel.theme.widget.ResListEmptyLayout;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.evmerel.theme.widget.ResListDalleNexLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.WidgetApplyStatusRemoveEvent;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dividerline.VDivider;
import com.torviria.widget.recyclerview.VRecyclerView;

import app.account.BusinessAbilityHelper;
import app.clock.NightPearlUtils;
import ffpm.FFPMHelper;
import app.fold.FoldScreenUtils;
import app.fold.FoldStateTracker;
import app.list.holder.CuteResItemViewHolder;
import image.ImageClickListener;
import io.reactivex.disposables.Disposable;
import refresh.loadmore.LoadMoreListener;
import refresh.loadmore.OnRefreshListener;
import app.refresh.RefreshLayoutUtils;
import app.service.RouteNavigator;
import localres.LocalResState;
import wallpaper2.WallpaperHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Several hooks are empty in this class and return defaults, so calling them has no effect unless
 * overridden: onRefresh, onRefreshBottomLine, showNetworkErrorFooter, handResChangedEvent,
 * needReloadData, updateListByDeletedRes, initHolidaySkin and onScrolling. The class also handles
 * its own scroll, network, local-item, and click callbacks through the interfaces it implements.
 */
public class CuteResListFragment extends Fragment implements OnImageClickListener,
        LoadLocalDataTask.Callbacks, ThemeStateListener, ResRecyclerViewScrollListener.ScrollCallback, OnRefreshListener, LoadMoreListener,
        LocalItemListener, ListItemMarker, ImageClickListener {

    private static final String TAG = "CuteResListFragment";

    /**
     * Minimum gap in milliseconds between two accepted image clicks; isDuplicateImgClick drops any
     * click arriving sooner than this after the previous one.
     */
    private static final long IMG_ITEM_CLICK_INTERVEL = 500L;

    /**
     * Sent by onHandleResChangedEvent after a list was synced; handleMsg answers it by redrawing
     * the whole adapter. The field is not final, so handleMsg compares it in an if/else chain
     * rather than a switch.
     */
    protected static int MSG_UPDATE_DOWNLOAD_INFO_WHAT = 102;

    /**
     * Message that makes handleMsg call updateListByDeletedRes, which does nothing in this class.
     */
    public static final int LOCAL_RES_DELETE_UPDATE = 4000;

    /**
     * Message that asks handleMsg to reload local data; mReGetLocalDataCount caps the reloads at
     * two per fragment instance.
     */
    public static final int RE_GET_LOCAL_DATA = 2000;

    /**
     * Delay in milliseconds after which MSG_CHECK_TIME_OUT stops thumbnail polling and refreshes
     * whether or not all thumbnails loaded.
     */
    private static final int CHECK_TIME_OUT_DELAY = 3000;

    /**
     * Polling interval in milliseconds for MSG_CHECK_THUMB_LOADED; onLoadMore also uses it as the
     * delay before the first check.
     */
    private static final int CHECK_LOAD_DELAY = 300;

    /**
     * Used for both the first check and the timeout after the network error footer is clicked, so
     * both messages are queued for the same moment.
     */
    private static final int NETWORK_ERROR_CHECK_DELAY = 1000;

    /**
     * Message that checks whether every visible item has its thumbnail; it re-posts itself until
     * they all have or the timeout clears it.
     */
    private static final int MSG_CHECK_THUMB_LOADED = 201;

    /**
     * Message that ends thumbnail polling and forces refreshOrShowNetworkError.
     */
    private static final int MSG_CHECK_TIME_OUT = 202;

    /**
     * Message sent by onNetworkChange when the list is empty and the network drops; handleMsg only
     * shows a toast if the network error dialog has already been shown.
     */
    private static int MSG_SHOW_NETWORKERROR_WHAT = 100;

    private static final int MSG_DELAY_INIT = 107;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * Set once in onCreate from getActivity; updateLocalData refuses results when it is null or
     * finishing.
     */
    protected FragmentActivity mActivity;

    /**
     * Set in initData and cleared in onDetach, so updateList and updateLocalData treat a null
     * context as a detached fragment and return early.
     */
    protected Context mContext = null;

    /**
     * Root view inflated by setupViews; it stays null if inflation throws, and then onCreateView
     * returns null with no child views set up.
     */
    protected View mView = null;

    protected VRecyclerView mRecyclerView = null;

    protected VTitleBarView mTitleBarView;

    protected VDivider mTitleBottomLine = null;

    /**
     * Looked up in initLoadingView, so initListView and onViewCreated depend on that method having
     * run first.
     */
    protected NestedScrollRefreshLoadMoreLayout mRefreshLayout = null;

    protected ResListEmptyLayout mEmptyLayout = null;

    protected TextView mEmptyText = null;

    protected TextView mEmptySubText = null;

    protected VButton mRetry;

    protected VButton mToRecommend;

    protected VButton mNetworkSetting;

    protected RelativeLayout mEmptyJumpRecommand = null;

    protected ResListLoadingLayout mLoadingLayout = null;

    protected Space mHeaderSpace = null;

    protected ResListDalleNexLayout mDalleNexLayout;

    protected ThemeUriUtils mThemeUriUtils = null;

    protected StorageManagerWrapper mInstance = null;

    protected NetworkStateMonitor mReceiverManager = null;

    protected ResDelOrApplyReceiverManager mDelOrApplyReceiverManager = null;

    protected PackageRemovedReceiverHelper mUninstallReceiverManager = null;

    protected LayoutInflater mLayoutInflater = null;

    protected CuteResRecyclerViewAdapter mAdapter = null;

    /**
     * Holds localList and onlineList; created in onCreate when absent, and its onlineList is
     * passed to each LoadLocalDataTask.
     */
    protected ResListUtils.ResListLoadInfo mResListLoadInfo;

    /**
     * List configuration read by nearly every method; it can be replaced by arguments in initData,
     * by saved state in onCreate, or by setResListInfo.
     */
    protected ResListUtils.ResListInfo mResListInfo = null;

    /**
     * Latest background load; any previous task is detached and cancelled before a new one is
     * created, and again in releaseRes.
     */
    protected LoadLocalDataTask mLoadLocalDataTask = null;

    protected ResRecyclerViewScrollListener mScrollListener = null;

    protected FastScrollGridLayoutManager mLayoutManager = null;

    protected ResListFootLayout mFootLayout = null;

    protected BottomToolbarUnifiedControlView mDeleteWindow = null;

    /**
     * Set when loadLocalData is called while the list is scrolling; onResume and onScrollIdle see
     * it and run the deferred load.
     */
    protected boolean mNeedLoadLocal = false;

    /**
     * Reset to true by initListView; updateList uses it to pick the footer and load-more mode, and
     * onScrollIdle reports reaching the bottom only when it is false.
     */
    protected boolean mHasMoreTheme = true;

    protected boolean mIsLocalDataLoaded = false;

    /**
     * Stays -1 until refreshBottomLineState finds the last adapter item on screen and measures the
     * gap below it.
     */
    protected int distanceToBottom = -1;

    /**
     * Set by refresh and cleared at the start of updateList.
     */
    protected boolean mLoadingList = false;

    /**
     * Non-zero only for pages without a back button whose listType is not 3; zero makes
     * initLoadingView hide the loading layout's bottom space.
     */
    protected int mBottomTabHeight = 0;

    /**
     * Item last clicked; getThemeListPos reads it to find the item's index in the filtered preview
     * list.
     */
    protected ThemeItem mClickItem = null;

    protected DataGatherUtils.DataGatherInfo mGatherInfo = null;

    protected CuteDataExposeHelper mExposeHelper = null;

    protected boolean mIsExchange = false;

    /**
     * Starts at -1, becomes 0 once the scroll distance exceeds the banner height, and becomes 1
     * when it then returns to 10 or less.
     */
    protected int mBannerState = -1;

    private int mBannerHeight = 0;

    private float mListScrollY;

    /**
     * Copied into mResListInfo.resourceListType on every click; setWallpaperSourceInfo sets it to
     * 4 for subListType 11.
     */
    public int mResListType = 0;

    protected CallbackHolder mFooterHelper;

    /**
     * True after updateList forced scroll speed 1.0; the next onScrollIdle restores the configured
     * speed and clears it.
     */
    protected boolean mScrollSpeedChange = false;

    /**
     * Start of the current exposure period, set when the view is created and when the fragment is
     * shown again; handleExposePause reports the time since.
     */
    protected long mExposeShowTime;

    /**
     * Set when a refresh was requested while the network was down; refresh clears it.
     */
    protected boolean mPendingRefresh = false;

    protected boolean mIsBlurSpatialSystemInit;

    protected boolean mShouldAddGroup;

    protected Disposable mDisposable;

    /**
     * Built in the constructor with a weak reference back to this fragment; releaseRes removes all
     * its pending messages.
     */
    protected ResListHandler mHandler = null;

    protected int mLastOrientation = 0;

    public NavBarManager mNavBarManager;

    private FoldStateTracker mStatus;

    private boolean mIsFirstOnResumeReport = true;

    /**
     * Weak holder for the bottom-margin layout listener added in initListView, so onDestroyView
     * can remove it from the recycler view's observer.
     */
    private WeakReference<ViewTreeObserver.OnGlobalLayoutListener> mOnGlobalLayoutListenerWeak;

    /**
     * Lets setUserVisibleHint start the empty icon animation only once; it is cleared after the
     * first start or when no empty layout exists.
     */
    boolean mIsStartEmptyAnimation = true;

    /**
     * Count of built-in wallpapers computed by defineWallpaperClass or defineLiveWallpaperClass.
     */
    public int mSystemLivewallpapers = 0;

    /**
     * Number of non-built-in items in the last local list; updateList compares it with a
     * per-screen limit to decide whether to fold the list.
     */
    public int mDownloadCount = 0;

    private long mLastImgItemClickTime = 0L;//记录列表项最后一次点击时间

    /**
     * Set in onPause when the footer dialog was showing and got dismissed, so that onResume shows
     * the resource-not-found dialog again.
     */
    private boolean resListState = false;// 一般是资源列表位于前台时，资源不存在，会弹出提示框的状态。

    /**
     * Must be true for updateList to fold local lists.
     */
    public boolean isFoldTheme = true;

    /**
     * When true, the next refreshBottomLineState call skips its measurement and only resets this
     * flag to false.
     */
    boolean mIsDrawBottomLine = false;

    /**
     * -1 means no bottom space is known; any other value is added to distanceToBottom.
     */
    protected float mBottomSpaceHeight = -1.0F;//底效列表底部距离页面底部距离的值

    protected boolean isLite =  CommonUtils2.getInstance().isLite();

    public boolean mIsNavShowing = false;

    /**
     * Counts RE_GET_LOCAL_DATA messages; reloads happen only while it is below 2.
     */
    private int mReGetLocalDataCount = 0;

    /**
     * Empty-state drawable picked in onCreate from the system version.
     */
    int mEmptyResource = 0;

    /**
     * Only foldable devices can get the settings-style layout. For example, resType 4 opened
     * outside settings gets the normal layout, and an info with fromSetting true but resType 18
     * also gets it. Every other device always uses the normal layout. mResListInfo must not be
     * null here.
     */
    public int getLayoutId() {
        if (CommonUtils2.getInstance().isFold()) {
            if (this.mResListInfo.resType == 4 && !FoldScreenUtils.isFromSettings(getActivity())) {
                return R.layout.cute_reslist_layout;
            } else if (FoldScreenUtils.isFromSettings(getActivity()) || (mResListInfo.fromSetting && mResListInfo.resType != 18)) {
                //从设置进入时使用设置样式的布局
                return R.layout.cute_reslist_layout_from_settings;
            } else {
                return R.layout.cute_reslist_layout;
            }
        } else {
            return R.layout.cute_reslist_layout;
        }
    }

    public ResListUtils.ResListInfo getResListInfo() {
        return mResListInfo;
    }

    @Override
    public void onImageClick(int position, int index,int clickFlag) {
        onImageClick(null, position, index, clickFlag);
    }

    /**
     * @param pos 点击项的位置
     */
    @Override
    public void onImageClick(View ignore, int pos, int index, int clickFlag) {
        ThemeLog.d(TAG, "onImageClick() called with: view = [" + ignore + "], itemPos = [" + pos + "], bannerIndex = [" + index + "], clickFlag = [" + clickFlag + "]");
        // The debounce runs before any other check, so even a click that is later ignored updates
        // the last click time.
        if (isDuplicateImgClick()) {
            return;
        }

        if (mRecyclerView == null || mRecyclerView.getVisibility() != View.VISIBLE || mAdapter == null) {
            return;
        }

        // Positions at or beyond the real item count are ignored without any report.
        if (pos < mAdapter.getRealItemCount()) {
            ThemeLog.d(TAG, "onImageClick: mAdapter.getRealItemCount()");
            mClickItem = mAdapter.getRealItem(pos);
            CuteResRecyclerViewAdapter adapter = mAdapter;
            ThemeLog.d(TAG, "onImageClick: mClickItem = " + mClickItem);
            if (mClickItem == null) {
                return;
            }
            // Category 10 opens the DIY preview and skips all reporting and list-id changes.
            if (mClickItem.getCategory() == 10) {
                BusinessAbilityHelper.startDiyItemPreview(mContext, mClickItem);
                return;
            }
            // Try-use clicks use a new gather info flagged as a try-use click and set listId 3 on
            // the shared info before opening the preview.
            if (clickFlag == 10) {//点击运营位新增的试用按钮
                int newItemPos = 0;
                ArrayList<ThemeItem> mWallpaperList = new ArrayList<>();
                newItemPos = getThemeListPos(mWallpaperList, pos, adapter);
                DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
                dataGatherInfo.fromTryUseButtonClick = true;
                mResListInfo.listId = 3;
                ThemeLog.d(TAG, "onImageClick: goToPreview");
                ResListUtils.goToPreview(mContext, mClickItem, dataGatherInfo, mResListInfo, null, newItemPos, mWallpaperList);
                return;
            }
            // Only the first matching branch of this chain reports the click; the exchange report
            // below is sent in addition to it.
            if (mResListInfo.isClassLandingPageOfEightZero) {
                VivoDataReporter.getInstance().reportClassLandingPageItemClick(mResListInfo, pos, mClickItem);
            } else if (mResListInfo.subListType == 12) {
                VivoDataReporter.getInstance().reportItemClick(mResListInfo.resType, VivoDataReporter.ITEM_FORM_TYPE.RANK.setValue(mResListInfo.subListTypeValue), mClickItem, mResListInfo.title);
            } else if (mResListInfo.subListType == 11) {
                VivoDataReporter.getInstance().reportItemClick(mResListInfo.resType, VivoDataReporter.ITEM_FORM_TYPE.CLASS.setValue(mResListInfo.subListTypeValue), mClickItem, mResListInfo.title);
            } else if (mResListInfo.subListType == 26) {
                VivoDataReporter.getInstance().reportSceneRecommendListPageItemClick(mResListInfo, pos, mClickItem);
            } else if (!TextUtils.isEmpty(mResListInfo.layoutId)) {
                VivoDataReporter.getInstance().reportItemClick(mResListInfo.resType, VivoDataReporter.ITEM_FORM_TYPE.SPECIAL.setValue(mResListInfo.layoutId), mClickItem, mResListInfo.title);
            } else if (mResListInfo.listType == 1) {
                VivoDataReporter.getInstance().reportCuteLocalResItemClick(mClickItem, pos, mResListInfo);
            } else if (mResListInfo.subListType == 13 || mResListInfo.subListType == 14 || mResListInfo.subListType == 17 || mResListInfo.subListType == 16) {
                // Type 13 sends subListTypeValue, type 14 sends the title, and types 16 and 17
                // send an empty string.
                String listValue = mResListInfo.subListType == 13 ? mResListInfo.subListTypeValue
                        : mResListInfo.subListType == 14 ? mResListInfo.title : "";
                VivoDataReporter.getInstance().reportListItemClick(mResListInfo.subListType, listValue, mResListInfo.resType, mClickItem, pos, mResListInfo.innerFrom);
            } else if (mResListInfo.listType == 11) {
                int category = mClickItem.getCategory();
                int indexInGroup = mClickItem.getIndexInGroup();
                String resId = mClickItem.getResId();
                String date = mClickItem.getGroupDate();
                VivoDataReporter.getInstance().reportBrowseItemClick(category, indexInGroup, resId, date);
            } else if (mResListInfo.subListType == 0
                    && (DataGatherUtils.getResListCfromValue(mResListInfo.resType) == mResListInfo.cfrom
                    || mResListInfo.isBanner == 0)) {
                // Hot-search recommended items and listType 3 lists are not reported here.
                if (!((mClickItem != null && mClickItem.ismIsSearchHotRecommendRes()) || mResListInfo.listType == 3)) {
                    VivoDataReporter.getInstance().reportResListClick(mResListInfo.resType, mClickItem, pos);
                }
            } else if (mResListInfo.subListType == 25) {
                VivoDataReporter.getInstance().reportRankListItemClick(mResListInfo, mClickItem, pos);
            }
            if (mIsExchange) {
                VivoDataReporter.getInstance().reportExchangeListItemClick(mResListInfo.subListTypeValue, mResListInfo.resType, mClickItem, pos);
            }

            // Built-in screen clock items open the clock preview; without an activity they fall
            // through to the normal preview path.
            if (mResListInfo.resType == 7 && mClickItem.getIsInnerRes()) {
                FragmentActivity activity = mActivity;
                if (activity != null) {
                    String packageName = mClickItem.getPackageId();
                    NightPearlUtils.gotoScreenClockPreview(activity, mClickItem.getIsNightPearWallpaper(), mResListInfo.displayId, packageName);
                    return;
                }
            }

            // mGatherInfo is shared across clicks, so the exchange cfrom of 1048 stays set for all
            // later clicks.
            mGatherInfo.pos = pos;
            if (mIsExchange) {
                mGatherInfo.cfrom = 1048;
            }
            if (mResListInfo.fromRecommendMore) {
                VivoDataReporter.getInstance().reportRecommendMoreClick("029|001|01|064", mClickItem.getResId(), pos, mClickItem.getCategory());
            }
            if (mResListInfo.fromDalleNexMore) {
                VivoDataReporter.getInstance().reportDalleNexListClick(mResListInfo.resType, mClickItem.getResId(), pos, mResListInfo.layoutId, mClickItem.getName());
            }
            // Fills a new list with the items that can be swiped in the preview and maps the
            // clicked position into it.
            ArrayList<ThemeItem> mWallpaperList = new ArrayList<>();
            int newItemPos = getThemeListPos(mWallpaperList, pos, adapter);

            //由于insertheme的原因所以这里做了处理
            ThemeLog.d(TAG, "itemPos ==== " + pos + "  newItemPos === " + newItemPos + "  mWallpaperList.size === " + mWallpaperList.size());
            if (adapter != null && adapter.getThemeList() != null) {
                ThemeLog.d(TAG, "allList size === " + adapter.getThemeList().size());
            }
            // Wallpaper-like types (9, 2, 14) record their wallpaper source in the gather info;
            // all other types stamp a pfrom on the item.
            if (mResListInfo.resType == 9
                    || mResListInfo.resType == 2
                    || mResListInfo.resType == 14) {
                setWallpaperSourceInfo();
            } else {
                mClickItem.setPfrom(ResListUtils.getPfrom(mResListInfo));
            }
            mResListInfo.resourceListType = mResListType;
            // The first matching rule sets listId and, for most rules, the page source. For
            // example, a local list (listType 1) always gets listId 8 and page 6, whatever its
            // subListType is.
            if (mResListInfo.listType == 1) {
                mResListInfo.listId = 8;
                mClickItem.setPageFrom(6);
            } else if (mResListType == 1) {
                mResListInfo.listId = 7;
            } else if (mResListType == 2 || mResListType == 3) {
                mResListInfo.listId = 4;
                mClickItem.setPageFrom(2);
            } else if (mResListInfo.subListType == 12) {
                mResListInfo.listId = 6;
                mClickItem.setPageFrom(9);
            } else if (mResListInfo.subListType == 13 || mResListInfo.subListType == 24
                    || mResListInfo.subListType == 11 || mResListInfo.subListType == 23) {
                mResListInfo.listId = 5;
                mClickItem.setPageFrom(8);
            } else if (mResListInfo.subListType == 16) {
                mResListInfo.listId = 9;
                mClickItem.setPageFrom(4);
            } else if (mResListInfo.subListType == 17) {
                mResListInfo.listId = 10;
                mClickItem.setPageFrom(5);
            } else if (mResListInfo.subListType == 18) {
                mResListInfo.listId = 11;
            } else if (mClickItem.ismIsSearchHotRecommendRes()) {
                mClickItem.setPageFrom(3);
                VivoDataReporter.getInstance().reportSearchHotRecommendItemClick(mClickItem, mClickItem.getCategory());
            }
            // Category 105 and built-in items of category 1 or 3 open the official theme preview;
            // everything else opens the generic preview.
            if (mClickItem.getCategory() == 105 || (mClickItem.getIsInnerRes() && (mClickItem.getCategory() == 1 || mClickItem.getCategory() == 3))) {
                ThemeLog.d(TAG, "onImageClick: goToOfficialThemePreview");
                ResListUtils.goToOfficialThemePreview(mContext, mClickItem, null, mResListInfo, null, newItemPos, mWallpaperList);
            } else {
                ThemeLog.d(TAG, "onImageClick: goToPreview");
                // The overseas path passes the raw position and a fixed value of 9 instead of the
                // filtered preview list.
                if (DeviceTypeUtils.isOverseas()) {
                    ResListUtils.goToPreview(mContext, mClickItem, mGatherInfo, mResListInfo, pos, 9);
                } else {
                    ResListUtils.goToPreview(mContext, mClickItem, mGatherInfo, mResListInfo, null, newItemPos, mWallpaperList);
                }
            }
        }
    }

    /**
     * Shows the loading layout.
     */
    public void startLoadData() {
        startLoadData(true);
    }

    /**
     * Only toggles views: it shows the loading layout unless listType is 3 and needShowLoading is
     * false, and it hides the empty layout. It does not start any loading itself.
     */
    public void startLoadData(boolean needShowLoading) {
        if (mLoadingLayout != null && mResListInfo.listType != 3) {
            if (needShowLoading) {
                mLoadingLayout.setVisibility(View.VISIBLE);
            }
        }
        if (mEmptyLayout!=null){
            mEmptyLayout.hide();
        }
    }

    /**
     * The handler keeps only a weak reference to the fragment. Field initializers have just set
     * mResListInfo to null, so a default info is always created here and may be replaced later by
     * onCreate or setResListInfo.
     */
    public CuteResListFragment() {
        ResListHandler handler = new ResListHandler();
        handler.fragmentRef = null;
        handler.fragmentRef = new WeakReference<>(this);
        mHandler = handler;
        if (mResListInfo == null) {
            mResListInfo = new ResListUtils.ResListInfo();
        }
    }

    /**
     * Dispatches messages by their what value using the fragment passed in, so the caller decides
     * which instance is updated.
     */
    public static void handleMsg(CuteResListFragment fragment, Message message) {
        int what = message.what;
        if (what == MSG_SHOW_NETWORKERROR_WHAT) {
            if (ThemeDialogManager.isNetErrorDialogShowed()) {
                ToastUtils.showNetworkErrorToast();
            }
        } else if (what == MSG_UPDATE_DOWNLOAD_INFO_WHAT) {
            Bundle data = message.getData();
            if (data != null) {
                // The update is applied only for a positive resType, a non-empty package id and an
                // existing adapter, and then the whole list is redrawn rather than one item.
                int resType = data.getInt("resType", -1);
                String pkgId = data.getString("pkgId", "");
                if (resType > 0 && !TextUtils.isEmpty(pkgId) && fragment.mAdapter != null) {
                    ThemeLog.d(TAG, " handleMsg , msg.whate = MSG_UPDATE_DOWNLOAD_INFO_WHAT, resType = " + resType
                            + ", pkgId = " + pkgId + " , listType = " + fragment.mResListInfo.listType);
                    fragment.mAdapter.notifyDataSetChanged();
                }
            }
        } else if (what == MSG_CHECK_THUMB_LOADED) {
            // Scans the visible positions and treats the page as loaded only if every
            // CuteResItemViewHolder has its thumbnail; other holder types and missing views do not
            // count. For example, with positions 3 to 8 visible and item 5 unloaded, the loop
            // stops at 5 and the check is re-posted after 300 ms. If the layout manager or
            // recycler view is missing, nothing is re-posted and only the timeout remains.
            LinearLayoutManager layoutManager = fragment.mLayoutManager;
            if (layoutManager != null && fragment.mRecyclerView != null && fragment.mResListInfo != null) {
                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePos = fragment.mLayoutManager.findLastVisibleItemPosition();
                boolean thumbLoaded = true;
                for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
                    View itemView = fragment.mLayoutManager.findViewByPosition(i);
                    if (itemView != null) {
                        RecyclerView.ViewHolder holder = fragment.mRecyclerView.getChildViewHolder(itemView);
                        if (holder instanceof CuteResItemViewHolder) {
                            thumbLoaded = thumbLoaded && ((CuteResItemViewHolder) holder).isThumbHasLoaded();
                            if (!thumbLoaded) {
                                break;
                            }
                        }
                    }
                }
                ThemeLog.d(TAG, "loadImgResult ---------- " + thumbLoaded);
                if (thumbLoaded) {
                    fragment.mHandler.removeMessages(MSG_CHECK_TIME_OUT);
                    fragment.refreshOrShowNetworkError();
                    return;
                }
                fragment.mHandler.removeMessages(MSG_CHECK_THUMB_LOADED);
                fragment.mHandler.sendEmptyMessageDelayed(MSG_CHECK_THUMB_LOADED, CHECK_LOAD_DELAY);
            }
        } else if (what == MSG_CHECK_TIME_OUT) {
            // The timeout clears any pending poll so no refresh is triggered a second time.
            fragment.mHandler.removeMessages(MSG_CHECK_THUMB_LOADED);
            fragment.refreshOrShowNetworkError();
        } else if (what == RE_GET_LOCAL_DATA) {
            // The counter rises on every message, so the third and later messages only increment
            // it.
            if (fragment.mReGetLocalDataCount < 2) {
                fragment.loadLocalData();
            }
            fragment.mReGetLocalDataCount++;
        } else if (what == LOCAL_RES_DELETE_UPDATE) {
            fragment.updateListByDeletedRes();
        }
    }

    /**
     * Measures how far the last item sits above the list bottom when it is the last adapter item.
     * For example, a 2000 px list whose last item ends at 1800 gives 200, and a bottom space of 48
     * makes it 248. It then reports whether the list can still scroll down.
     */
    public static void refreshBottomLineState(CuteResListFragment fragment) {
        if (!fragment.mIsDrawBottomLine) {
            RecyclerView.LayoutManager layoutManager = fragment.mRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = linearLayoutManager.getItemCount();
                View lastViewItemView = linearLayoutManager.findViewByPosition(lastVisibleItemPosition);
                if (itemCount - 1 == lastVisibleItemPosition && lastViewItemView != null) {

                    fragment.distanceToBottom = fragment.mRecyclerView.getHeight() - lastViewItemView.getBottom();
                    if (fragment.mBottomSpaceHeight != -1.0F) {
                        fragment.distanceToBottom += (int) fragment.mBottomSpaceHeight;
                    }
                }
            }
            fragment.onRefreshBottomLine(fragment.mRecyclerView.canScrollVertically(1));
        } else {
            fragment.mIsDrawBottomLine = false;
        }
    }

    /**
     * A blur alpha of -1 counts as 0. With blur enabled the toolbar draws its own background;
     * otherwise a solid page color from TorviRiaUtils is set on both the toolbar and the bar view.
     */
    public void changeTitleStyleToOs5() {
        mTitleBarView.setVToolbarFitSystemBarHeight(true);
        mTitleBarView.setVToolbarBlureAlpha(mTitleBarView.getBlurAlpha() == -1.0F ? 0.0F
                : mTitleBarView.getBlurAlpha());
        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            mTitleBarView.setUseVToolbarOSBackground(true);
        } else {
            int bgColor = TorviRiaUtils.getLocalFragmentBgColor(mContext, mResListInfo);
            mTitleBarView.setUseVToolbarOSBackground(false);
            mTitleBarView.setSuportCustomBackgroundBlur(true);
            mTitleBarView.setCustomVToolBarBackground(new ColorDrawable(bgColor));
            mTitleBarView.setBackgroundColor(bgColor);
        }
    }

    /**
     * Picks the title in order: a settings level-page title (except for resType 18) when it is
     * non-empty, then the raw title when no title resource id is set, then a rank label for
     * subListType 12 lists with tabs, and finally the title resource string. It returns an empty
     * string when context or info is null.
     */
    public String generateTitleText(Context context, ResListUtils.ResListInfo info) {
        if (context == null || info == null) {
            return "";
        }
        if (info.fromSetting && info.resType != 18) {
            String levelPageTitle = ThemeUtils.getLevelPageTitle(context, info.resType, info.listType,
                    info.levelPage, info.fromSetting);
            if (!TextUtils.isEmpty(levelPageTitle)) {
                return levelPageTitle;
            }
        }
        if (info.titleResId == 0) {
            return info.title;
        }
        if (12 == info.subListType) {
            if (info.tabList != null && info.tabList.size() != 0) {
                return ThemeUtils.getLabelOfResRanks(mContext, mResListInfo.resType);
            }
            return info.title;
        }
        return ThemeApp.getInstance().getString(info.titleResId);
    }

    private Dialog alertDialog;

    /**
     * Reports exposure for the visible items and any DalleNex layout, but only once both the
     * expose helper and the adapter exist.
     */
    public void handleExposeDataAfterTouch() {
        if (mExposeHelper == null) {
            return;
        }
        if (mAdapter != null) {
            if (mDalleNexLayout != null) {
                mDalleNexLayout.reportExpose();
            }
            mExposeHelper.reportExposeDataAfterTouch(mRecyclerView, mAdapter);
        }
    }

    /**
     * Reports the time since mExposeShowTime as the page exposure duration.
     */
    public void handleExposePause() {
        if (mExposeHelper != null) {
            mExposeHelper.reportPageExposeDuration(System.currentTimeMillis() - mExposeShowTime);
        }
    }

    /**
     * Clears the exposure status first so the items now on screen are reported again by
     * handleExposeDataAfterTouch.
     */
    public void handleExposeResume() {
        ThemeLog.d(TAG, "handleExposeResume: listType = " + mResListInfo.listType + " ; subListType = " + mResListInfo.subListType + " ;id = " + mResListInfo.layoutId + ";resType=" + mResListInfo.resType);
        if (mExposeHelper != null) {
            mExposeHelper.resetExposeStatus();
        }
        if (mDalleNexLayout != null) {
            mDalleNexLayout.resetExposeStatus();
        }
        handleExposeDataAfterTouch();
    }

    /**
     * The navigation bar manager, network receiver and expose helper are created with the info as
     * it is before the arguments are read. After that, a serialized info in the arguments replaces
     * mResListInfo, and the delete receiver, ringtone scan and video uninstall receiver use the
     * replaced info.
     */
    public void initData(Context context) {
        ThemeLog.d(TAG, "initData: subListType = " + mResListInfo.subListType);
        mContext = context;
        mNavBarManager = new NavBarManager(ThemeApp.getInstance());
        mNavBarManager.addListener(new CuteResListCallback(this));
        mThemeUriUtils = ThemeUriUtils.getInstance();
        mInstance = StorageManagerWrapper.getInstance();
        mLayoutInflater = LayoutInflater.from(mContext);
        mReceiverManager = new NetworkStateMonitor(this);
        mReceiverManager.registerReceiver(mContext, mResListInfo.resType);


        if ((!mResListInfo.showBack && mResListInfo.listType != 3)) {
            //无返回键的页面预留底部导航栏高度
            mBottomTabHeight = (int) getResources().getDimension(R.dimen.vivo_tab_bar_height);
        }
        mGatherInfo = new DataGatherUtils.DataGatherInfo();
        int resListCfrom;
        // A cfrom of zero or less falls back to the default value for the resource type.
        if (mResListInfo.cfrom <= 0) {
            resListCfrom = DataGatherUtils.getResListCfromValue(mResListInfo.resType);
        } else {
            resListCfrom = mResListInfo.cfrom;
        }
        mGatherInfo.cfrom = resListCfrom;
        mExposeHelper = new CuteDataExposeHelper();
        // 初始化数据曝光辅助工具
        mExposeHelper.initData(mResListInfo, mResListType);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsExchange = bundle.getBoolean("isExchange", false);
            mResListInfo.isExchange = mIsExchange;
            mResListInfo.redeemCode = bundle.getString("redeemCode", "");
            ResListUtils.ResListInfo tempInfo = (ResListUtils.ResListInfo) bundle.getSerializable("mResListInfo");
            if (tempInfo != null) {
                mResListInfo = tempInfo;
            }
        }
        mDelOrApplyReceiverManager = new ResDelOrApplyReceiverManager(mContext, this);
        mDelOrApplyReceiverManager.registerReceiver();

        // Ringtone lists (resType 6) start a local scan and refresh the ringtone status when the
        // ring service is available.
        if (mResListInfo.resType == 6) {
            LocalItzLoader.startScanRes(6);
            RingAbilityService ringAbilityService = RouteNavigator.getService(RingAbilityService.class);
            if (ringAbilityService != null) {
                ringAbilityService.updateRingToneStatus(context);
            }
        }
        // The video uninstall receiver is registered only if the user instruction dialog is not
        // needed; resetComplianceLogic can register it later.
        if (ResListUtils.isVideoRes(mResListInfo.resType) && !ThemeDialogManager.needShowUserInstructionDialog()) {
            mUninstallReceiverManager = new PackageRemovedReceiverHelper(mContext, this);
            mUninstallReceiverManager.registerReceiver();
        }

        mBannerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.banner_img_height);
        // The footer callback holder is created only once per fragment.
        if (mFooterHelper == null) {
            mFooterHelper = new CallbackHolder();
            mFooterHelper.setCallback(this);
        }
    }

    /**
     * Pages from settings use the settings column count, while others use the local one. This
     * method is also called again by onConfigurationChanged to rebuild the grid for the new width.
     */
    public void initLayoutManager() {
        FragmentActivity activity = requireActivity();
        int columnCount;
        if (mResListInfo.fromSetting) {
            columnCount = CuteResLayoutUtils.getColumnCount(activity);
        } else {
            columnCount = CuteResLayoutUtils.getColumnCountFromLocal(activity);
        }
        mLayoutManager = new FastScrollGridLayoutManager(mContext, columnCount);
        mLayoutManager.setRecycleChildrenOnDetach(true);
        mLayoutManager.setScrollSpeed(mResListInfo.scrollSpeed);
        mLayoutManager.setSpanSizeLookup(new CuteResListSpanSizeLookup(this));
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Needs mRecyclerView, mRefreshLayout and mView, so it must run after initLoadingView. It sets
     * up the grid, scroll listeners, adapter, refresh layout and footer.
     */
    public void initListView() {
        mHasMoreTheme = true;
        // On foldable devices the footer wraps its content instead of keeping a fixed height.
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.foldAble) {
            RelativeLayout listFootView = mView.findViewById(R.id.normal_footer_text_payed_layout);
            if (listFootView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listFootView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    listFootView.setLayoutParams(layoutParams);
                }
            }
        }

        initLayoutManager();
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addOnScrollListener(new ResListScrollListener2(this));

        // The view tree observer gets the listener, while the fragment keeps only a weak reference
        // to it for removal in onDestroyView.
        WeakReference<ViewTreeObserver.OnGlobalLayoutListener> onGlobalLayoutListenerWeak = new WeakReference<>(new BottomMarginLayoutListener(this, 0));
        mOnGlobalLayoutListenerWeak = onGlobalLayoutListenerWeak;
        //使用弱引用持有监听，onDestroyView时移除
        if (mOnGlobalLayoutListenerWeak.get() != null) {
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListenerWeak.get());
        }

        //强制复用，用于提升快速滚动速度
        mLayoutManager.setRecycleChildrenOnDetach(true);
        mScrollListener = new ResRecyclerViewScrollListener();
        mScrollListener.setScrollCallback(this);
        // Stable ids are turned on after the adapter is created and before it is attached to any
        // data.
        mAdapter = new CuteResRecyclerViewAdapter(mRecyclerView,
                mResListInfo.resType,
                mResListInfo.listType,
                false, mResListInfo.subListType, mResListInfo.fromSetting, mResListInfo);
        mAdapter.setFromSetting(mResListInfo.fromSetting);
        mAdapter.setResListInfo(mResListInfo);
        //无障碍适配
        mAdapter.setTalkbackGroupTitle(generateTitleText(mContext, mResListInfo));
        mAdapter.setHasStableIds(true);
        CuteResLayoutUtils.setRecyclerViewSpaceWithMargin(mRecyclerView);
        setAdapterCurWallpaper(false);
        // Special list type 1 needs all three: layoutLever other than 1, a back button and a
        // translucent status bar. subListType 25 resets it to 0.
        if (mResListInfo.layoutLever != 1 && mResListInfo.showBack && mResListInfo.statusBarTranslucent) {
            mAdapter.setSpecialListType(1);
            if (mResListInfo.subListType == 25) {
                mAdapter.setSpecialListType(0);
            }
        } else {
            mAdapter.setSpecialListType(0);
        }
        mAdapter.setFootTextPayed(null);
        mAdapter.setOnClickCallback(this);

        // Pull-to-refresh is off; only load-more is set up here.
        mRefreshLayout.setRefreshEnabled(false);
        RefreshLayoutUtils.requestLoadingMore(1, mRefreshLayout);
        mRefreshLayout.addNestedListener(new CuteResListScrollListener(this));
        mRecyclerView.addOnScrollListener(mScrollListener);
        mFootLayout = new ResListFootLayout(mContext);
        mFootLayout.enableAutoLoading(ThemeUtils.canAutoCheckAndLoad());
        // Local lists (listType 1) and listType 11 lists get no footer.
        if (mResListInfo.listType != 1 && mResListInfo.listType != 11) {
            mAdapter.addFootView(mFootLayout);
            mFootLayout.updateFootLayout(false, false);
        }
        // With an opaque status bar and no blur, the refresh layout is placed below the title
        // divider.
        if (!mResListInfo.statusBarTranslucent) {
            if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
                //不透明状态栏时，需偏移下滑动区域，防止下滑区域和标题栏叠加
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.title_div_bottom_line);
                mRefreshLayout.setLayoutParams(layoutParams);
            }
        } else {
            if (mTitleBarView != null) {
                //无障碍适配，标题栏标题绑定点击事件
                mTitleBarView.setOnTitleClickListener(new ThemeClickListener(8, this));
            }
        }
        // The header space height comes from the list head margin dimension.
        mHeaderSpace = new Space(mContext);//头部占位符
        //设置头部空白区域的高度大小
        mHeaderSpace.setMinimumHeight((int) mContext.getResources().getDimension(R.dimen.reslist_head_margin));
    }

    /**
     * Title clicks scroll the list to the top and the navigation button goes back. The divider
     * under the title starts hidden, and onScrollChange shows it once the list is scrolled.
     */
    public void initTitleView() {
        mTitleBarView = mView.findViewById(R.id.titleview_layout);

        if (mTitleBarView != null) {
            mTitleBarView.showInCenter(false).setNavigationContentDescription().setNavigationIcon(3909).setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F).setTitle(generateTitleText(mContext, mResListInfo))
                    //无障碍适配，标题栏标题绑定点击事件
                    .setOnTitleClickListener(new ScrollToTopClickListener(this)).setNavigationOnClickListener(new ResListBackClickListener(this));
        }
        mTitleBottomLine = mView.findViewById(R.id.title_div_bottom_line);

        mTitleBottomLine.setVisibility(View.GONE);//默认不显示底部的线
        if (mResListInfo.subListType == 17 || mResListInfo.subListType == 16) {
            mTitleBottomLine.setVisibility(View.GONE);
            if (mTitleBarView != null) {
                mTitleBarView.setTitleDividerVisibility(false);
            }
        }
        mTitleBarView.setTitleMarginDimen(CuteResLayoutUtils.getTitleMarginDimenType(requireActivity()));
    }

    /**
     * Expects mRecyclerView, mEmptyLayout and mInstance to be set already. The list stays hidden
     * until updateList shows it, and if internal storage is not mounted the storage-missing
     * message is shown instead of the loading view.
     */
    public void initLoadingView() {
        mLoadingLayout = mView.findViewById(R.id.loading_layout);

        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        RefreshLayoutUtils.initConfig(mRefreshLayout);

        mRecyclerView.setVisibility(View.GONE);
        if (mBottomTabHeight == 0) {
            mLoadingLayout.hideBottomSpace();
        }
        if (!mInstance.isInternalStorageMounted()) {
            setEmptyText(true, false);
            mEmptyLayout.show();
            mLoadingLayout.setVisibility(View.GONE);
        } else {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.hide();
        }
    }

    @Override
    public void loadLocalData() {
        if (mResListInfo.listType == 15) {
            return;
        }
        if (!shouldLoadDataFromOldTask()) {
            return;
        }
        if (scrollIdle()) {
            if (mLoadLocalDataTask != null) {
                mLoadLocalDataTask.resetCallback();
                if (!mLoadLocalDataTask.isCancelled()) {
                    mLoadLocalDataTask.cancel(true);
                }
            }
            mLoadLocalDataTask = new LoadLocalDataTask(mResListInfo.fromSetting, mResListInfo.resType, mResListInfo.listType, mResListLoadInfo.onlineList, this);
            if (mResListInfo.showRecommend) {
                mLoadLocalDataTask.setRecommendShowed(true);
            }

            mIsLocalDataLoaded = false;
            ThreadManager.getInstance().postTask(mLoadLocalDataTask, new String[]{""});
            mNeedLoadLocal = false;
        } else {
            mNeedLoadLocal = true;
        }
    }

    /**
     * Always true in this class, so loadLocalData never stops at this check.
     */
    public boolean shouldLoadDataFromOldTask() {
        return true;
    }

    /**
     * Returns false only for listType 1003 lists of resType 1, 2 or 9; updateList and
     * updateLocalData then skip their updates.
     */
    public boolean checkNeedUpdateList() {
        if (mResListInfo.listType == 1003) {
            if (mResListInfo.resType == 1 || mResListInfo.resType == 2
                    || mResListInfo.resType == 9) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void handleItemDelete(int resType, String pkgId) {

        if (mResListInfo.resType == resType || resType <= 0) {
            if (resType < 0 || TextUtils.isEmpty(pkgId)) {
                ThemeLog.d(TAG, "loadLocalData: ");
                loadLocalData();
            }
        }
    }

    /**
     * Any item update reloads the local data, whatever its type or package.
     */
    @Override
    public void handleItemUpdate(int resType, String pkgId) {
        loadLocalData();
    }

    /**
     * False while the scroll listener has not been created yet.
     */
    public boolean scrollIdle() {
        return mScrollListener != null && mScrollListener.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * Collects the items that are not inserted banners and can be swiped in the immersive preview,
     * and returns the clicked item's index within them. Category 17 items are matched by skin
     * token and all others by resId. For example, with [banner, B, C] and C clicked, the list is
     * [B, C] and the result is 1. If nothing matches, itemPos is returned unchanged; with
     * duplicates, the last match wins.
     */
    public int getThemeListPos(ArrayList<ThemeItem> wallpaperList, int itemPos, CuteResRecyclerViewAdapter adapter) {
        int newItemPos = -1;

        if (adapter == null || adapter.getThemeList() == null) {
            return itemPos;
        } else {
            ArrayList<ThemeItem> curThemeList = adapter.getThemeList();
            for (int i = 0; i < curThemeList.size(); i++) {
                ThemeItem tempItem = curThemeList.get(i);

                if (tempItem == null) {
                    continue;
                }

                if (!tempItem.isInsertBanner() && ThemeUtils.isImmersionPreviewNeedSlide(tempItem)) {
                    wallpaperList.add(tempItem);
                    //匹配百度主题,token 匹配
                    if (mClickItem != null && mClickItem.getCategory() == 17) {
                        if (TextUtils.equals(tempItem.getBaiduSkinToken(), mClickItem.getBaiduSkinToken())) {
                            newItemPos = wallpaperList.size() - 1;
                        }

                    } else {
                        //除百度主题，其他使用resId比对列表中找到同一项 得到下标
                        if (mClickItem != null && TextUtils.equals(tempItem.getResId(), mClickItem.getResId())) {
                            newItemPos = wallpaperList.size() - 1;
                        }
                    }
                }

            }
        }
        return newItemPos != -1 ? newItemPos : itemPos;

    }


    /**
     * The time is recorded on every call, including dropped ones. For example, clicks at 0, 300
     * and 900 ms: the one at 300 is dropped (300 < 500) and the one at 900 passes (600 ≥ 500).
     */
    public boolean isDuplicateImgClick() {
        long curTimeStamp = System.currentTimeMillis();

        boolean ret;
        if (curTimeStamp - mLastImgItemClickTime < IMG_ITEM_CLICK_INTERVEL) {
            ThemeLog.d(TAG, "onImageClick-duplicate click events, drop it.");
            ret = true;
        } else {
            ret = false;
        }

        mLastImgItemClickTime = curTimeStamp;

        return ret;
    }

    public void notifyListChange() {
        ThemeLog.d(TAG, "notifyListChange");
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThemeLog.d(TAG, "onActivityResult start requestCode:" + requestCode);
        if (data == null) {
            return;
        }
        if (requestCode == 10000) {
            // When the detail page asks to go back to DIY, the result is passed to the hosting
            // activity and it is finished.
            boolean deleteCache = data.getBooleanExtra("backToDiy", false);
            if (deleteCache) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
                return;
            }

            // 从详情页收藏或取消收藏后重新调用ListView数据，确保列表展示收藏态的数据正确
            boolean isRemoveItem = mResListInfo.removeable;
            ArrayList<String> cancelList = data.getStringArrayListExtra("cancelList");
            if (cancelList != null && cancelList.size() > 0) {
                if (isRemoveItem) {
                    for (String pkgId : cancelList) {
                        removeItem(pkgId);
                    }// 从详情页取消收藏
                    if (mAdapter != null) {
                        mAdapter.refreshFooterState();
                    }
                    updateList(mResListLoadInfo.onlineList);
                }
            } else {
                // A missing collectState counts as still collected, so an item is removed only
                // when the result says it is no longer collected.
                boolean collectState = data.getBooleanExtra("collectState", true);
                if (isRemoveItem && !collectState) {
                    Object serializableObj = ThemeUtils.getThemeSerializableExtra(data, "themeItem");
                    if (serializableObj != null && serializableObj instanceof ThemeItem) {
                        ThemeItem resItem = (ThemeItem) serializableObj;
                        removeItem(resItem.getPackageId());
                        if (mAdapter != null) {
                            mAdapter.refreshFooterState();
                        }
                        updateList(mResListLoadInfo.onlineList);
                    }
                }
            }
            // 兑换状态同步
            boolean exchangeStatus = data.getBooleanExtra("exchangeStatus", mIsExchange);
            mResListInfo.isExchange = mIsExchange && exchangeStatus;
        } else if (requestCode == 10002) {
            String resId = data.getStringExtra("pkgId");
            if (!TextUtils.isEmpty(resId) && mContext != null) {
                ResDelOrApplyReceiverManager.notifyResApply(mContext);
            }
        } else if (requestCode == 10005) {
            int accountCode = data.getIntExtra("errorCode", -100);
            if (accountCode != -100) {
                BusinessAbilityHelper.clearProxyStateIfNeed(accountCode);
            }
        }
    }

    @Override
    public void onBannerDistanceChanged(int bannerDistance) {
        if (bannerDistance > mBannerHeight) {
            mBannerState = 0;
        } else if (mBannerState == 0 && bannerDistance <= 10) {
            mBannerState = 1;
        }
    }


    /**
     * 适配分屏转化
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
            mTitleBarView.setTitleMarginDimen(CuteResLayoutUtils.getTitleMarginDimenType(requireActivity()));
            CuteResLayoutUtils.setRecyclerViewSpaceWithMargin(mRecyclerView);
            if (mRecyclerView != null) {
                initLayoutManager();
                mRecyclerView.getRecycledViewPool().clear();
                mAdapter.refreshLayout();
                mAdapter.notifyDataSetChanged();
            }
            // The empty content is centered again only when the fold tracker reports a change and
            // the empty layout is visible.
            if (mStatus != null && mStatus.isConfigureChanged(mContext)) {
                if (mEmptyLayout != null && mEmptyLayout.getVisibility() == View.VISIBLE) {
                    ListEmptyView.setEmptyLayoutCenterInScreen((ViewGroup) mEmptyLayout.findViewById(R.id.empty_layout_content));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        if (savedInstanceState != null) {
            mResListInfo = (ResListUtils.ResListInfo) savedInstanceState.getSerializable("info");
        }
        if (mResListInfo == null) {
            mResListInfo = new ResListUtils.ResListInfo();
        }

        if (mResListLoadInfo == null) {
            mResListLoadInfo = new ResListUtils.ResListLoadInfo();
        }
        if (mResListInfo != null) {
            FragmentActivity activity = mActivity;
            if (activity != null) {
                initData(activity);
            }
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mResListInfo.subListType == 14) {
            VivoDataReporter.getInstance().reportAuthorListExpose(mResListInfo.resType, mResListInfo.title);
        }
        ThemeLog.d(TAG, "==log onCreate: ");
        mStatus = new FoldStateTracker(mContext);
        mEmptyResource = OsVersionUtils.isSystemRom16Version() ? R.drawable.empty_pic_no_mixture_svg_from_settings_os_6_0 : R.drawable.empty_pic_no_mixture_svg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化布局并开始加载数据
        setupViews();
        startLoadData();
        mExposeShowTime = System.currentTimeMillis();
        return mView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseRes();
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mOnGlobalLayoutListenerWeak != null) {
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = mOnGlobalLayoutListenerWeak.get();
            if (onGlobalLayoutListener != null) {
                if (mRecyclerView != null && mRecyclerView.getViewTreeObserver() != null) {
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                }
            }
            mOnGlobalLayoutListenerWeak.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEventMessage eventMessage) {
        ThemeLog.d(TAG, "nHandleResChangedEvent!");
        ThemeItem item = eventMessage.getItem();
        if (item == null) {
            return;
        }
        if (mResListInfo.listType == 1 && (mResListInfo.resType == 1
                || mResListInfo.resType == 9
                || mResListInfo.resType == 2)) {
            handResChangedEvent(eventMessage);
            return;
        }
        int listResType = mResListInfo.resType;
        // Types 3 and 1 count as the same, so a list of resType 3 accepts an event for category 1
        // and the other way round.
        listResType = listResType == 3 ? 1 : listResType;
        int eventResType = item.getCategory();
        eventResType = eventResType == 3 ? 1 : eventResType;
        if (listResType != eventResType && eventResType != 105) {
            return;
        }
        boolean needReloadData = needReloadData(eventMessage);
        if (needReloadData) {
            loadLocalData();
            handResChangedEvent(eventMessage);
            return;
        }
        boolean resultIsChanged = false;
        // Local lists sync localList and then have ThemeUtils process it again for the resource
        // type; all other lists sync onlineList.
        if (mResListInfo.listType == 1) {
            resultIsChanged = ResChangedEventMessage.syncListWithChanged(eventMessage, mResListLoadInfo.localList, true, null);
            ThemeUtils.handleLocalList(mResListLoadInfo.localList, mResListInfo.resType, mResListInfo.fromSetting);
        } else {
            resultIsChanged = ResChangedEventMessage.syncListWithChanged(eventMessage, mResListLoadInfo.onlineList, false, null);
        }
        // Change type 14 always forces a redraw, even when no item in the list matched.
        if (resultIsChanged == false && eventMessage.getChangedType() == 14) {
            resultIsChanged = true;
        }
        if (resultIsChanged) {
            Message message = mHandler.obtainMessage(MSG_UPDATE_DOWNLOAD_INFO_WHAT);
            Bundle bundle = new Bundle();
            bundle.putInt("resType", item.getCategory());
            // Category 17 items also carry their skin token in the message bundle.
            if (item.getCategory() == 17) {
                bundle.putString("token", item.getBaiduSkinToken());
            }
            bundle.putString("pkgId", item.getPackageId());
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
        handResChangedEvent(eventMessage);
    }

    public void handResChangedEvent(ResChangedEventMessage eventMessage) {

    }

    public boolean needReloadData(ResChangedEventMessage eventMessage) {
        return false;
    }

    public void onHandleWidgetApplyStatusRemove(WidgetApplyStatusRemoveEvent resChangedEventMessage) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleWidgetApplyStatusRemoveEvent(WidgetApplyStatusRemoveEvent resChangedEventMessage) {
        onHandleWidgetApplyStatusRemove(resChangedEventMessage);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mResListInfo.resType == 6 && mActivity != null) {
                RingAbilityService ringAbilityService = RouteNavigator.getService(RingAbilityService.class);
                if (ringAbilityService != null) {
                    ringAbilityService.stop(mActivity);
                }
            }
            handleExposePause();
        } else {
            handleExposeResume();
            mExposeShowTime = System.currentTimeMillis();
            reportFragmentLoaded();
        }
    }

    @Override
    public void onHomeKey() {

    }

    @Override
    public void onLoadMore() {
        if (ThemeUtils.canAutoCheckAndLoad()) {
            startCheckPageAndLoad(CHECK_LOAD_DELAY, CHECK_TIME_OUT_DELAY);
        } else {
            refreshOrShowNetworkError();
        }
    }

    public void onLocalClick() {
        BusinessAbilityHelper.savePointShowReddot(false);
    }

    @Override
    public void onLocalResStateChange(LocalResState eldeTiaStateChangeEvent) {
        if (!checkNeedUpdateList()) {
            return;
        }
        if (eldeTiaStateChangeEvent != null && mResListInfo.resType == eldeTiaStateChangeEvent.getResType()) {
            loadLocalData();
        }
    }

    @Override
    public void onNetworkChange(int netStatus) {
        if (mResListInfo.listType != 1) {
            if (netStatus == 0) {
                if (mRecyclerView == null) {
                    return;
                }
                if (!mRecyclerView.canScrollVertically(1) && mAdapter.getThemeList().size() == 0) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_SHOW_NETWORKERROR_WHAT);
                    }
                }
            } else {
                if (TryUseUtils.isScreenOn(ThemeApp.getInstance())) {
                    refresh();
                }
            }
        }

    }

    public void onNetworkErrorFooterClick() {
        startCheckPageAndLoad(NETWORK_ERROR_CHECK_DELAY, NETWORK_ERROR_CHECK_DELAY);
    }

    @Override
    public void onPause() {
        super.onPause();
        handleExposePause();
        if (alertDialog == null && mFootLayout != null) {
            try {
                alertDialog = mFootLayout.getDialog();
            } catch (Exception e) {
                ThemeLog.e(TAG, "onPause: " + e.getMessage());
            }
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            resListState = true;
            alertDialog.dismiss();
        } else {
            resListState = false;
        }
    }

    @Override
    public void onRefresh() {

    }

    public void onRefreshBottomLine(boolean isCanScrollVertically) {

    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeUtils.setRefreshAllSyriBexPageDataMark(TAG, mResListInfo.resType);
        startUserPageTime = System.currentTimeMillis();
        if (mNeedLoadLocal) {
            loadLocalData();
        }
        if (!mIsFirstOnResumeReport) {
            handleExposeResume();
        }
        mIsFirstOnResumeReport = false;
        setAdapterCurWallpaper(true);
        if (resListState) {
            if (mActivity != null) {
                alertDialog = ThemeDialogManager.showResNotFoundDialog(mActivity);
            }
        }
        ThemeLog.i(TAG, " ResListFragment_onResume");
    }

    //播放中标识变化 刷新列表
    @Override
    public void onRingPlayingStateChange(String playingResId) {
        // An empty playing id or an id that is not found redraws the whole list. A match redraws
        // one item, shifted by the header count; for example, index 4 with one header redraws
        // adapter position 5.
        if (mAdapter == null || mAdapter.getRealItemCount() <= 0) {
            return;
        }

        ArrayList<ThemeItem> themeItems = mAdapter.getThemeList();
        int headerSize = mAdapter.getHeadersCount();
        if (themeItems == null || themeItems.size() < 1) {
            return;
        }

        ThemeLog.d(TAG, "onRingPlayingStateChange mAdapter themeItems =  " + themeItems.size());
        if (TextUtils.isEmpty(playingResId)) {
            ThemeLog.d(TAG, "playId is empty");
            notifyListChange();
            return;
        }
        for (int i = 0; i < themeItems.size(); i++) {
            if (TextUtils.equals(themeItems.get(i).getResId(), playingResId)) {
                mAdapter.notifyItemChanged(i + headerSize);
                return;
            }
        }
        ThemeLog.d(TAG, "playMusic not found: " + playingResId);
        notifyListChange();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ThemeLog.v(TAG, "onSaveInstanceState start.");
        if (outState != null && mResListInfo != null) {
            outState.putSerializable("info", mResListInfo);
        }
        if (outState != null) {
            outState.putFloat("ScrollY", mListScrollY);
        }
    }

    @Override
    public void onScrollChange(int y) {
        mListScrollY = y;
        VViewUtils.setVisibility(mTitleBottomLine, y > 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onScrollDistanceChanged(int distance) {
        VViewUtils.setVisibility(mTitleBottomLine, distance > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScrollIdle(boolean needLoad) {
        if (mScrollSpeedChange) {
            mLayoutManager.setScrollSpeed(mResListInfo.scrollSpeed);
            mScrollSpeedChange = false;
        }
        if (mAdapter == null) {
            return;
        }
        handleExposeDataAfterTouch();
        if (mNeedLoadLocal) {
            loadLocalData();
        }
        if (needLoad && !mHasMoreTheme && mResListInfo != null) {
            if (mResListInfo.listType == 6) {
                VivoDataReporter.getInstance().reportPageToBottom(1, mResListInfo.resType, mResListInfo.layoutId);
            } else if (mResListInfo.subListType == 11) {
                VivoDataReporter.getInstance().reportPageToBottom(3, mResListInfo.resType, mResListInfo.layoutId);
            }
        }
    }

    @Override
    public void onScrolling() {

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mResListInfo.resType == 6 && mActivity != null) {
            RingAbilityService ringAbilityService = RouteNavigator.getService(RingAbilityService.class);
            if (ringAbilityService != null) {
                ringAbilityService.stop(mActivity);
            }
        }

        long endTime = System.currentTimeMillis();
        mExposeHelper.pageResidenceTimeEvent(startUserPageTime, endTime);
    }

    private long startUserPageTime = 0L;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            mListScrollY = savedInstanceState.getFloat("ScrollY");
        }
        mRefreshLayout.setChildHelperNestedScrollingEnabled(true);
    }

    /**
     * Marks a list reload as in progress and clears any pending refresh.
     */
    public void refresh() {
        mLoadingList = true;
        mPendingRefresh = false;
    }

    /**
     * Without a network it keeps the refresh pending and asks for the error footer; otherwise it
     * refreshes at once.
     */
    public final void refreshOrShowNetworkError() {
        if (NetworkUtilities.isNetworkDisConnect(mResListInfo)) {
            mPendingRefresh = true;
            showNetworkErrorFooter();
        } else {
            refresh();
        }
    }

    /**
     * Detaches every receiver, the load task, the adapter callbacks, the scroll callback, the
     * handler messages, the exposure helper, the footer callback and the subscription. It also
     * empties the local list and resets the page index to 1.
     */
    public void releaseRes() {
        if (mReceiverManager != null) {
            mReceiverManager.unRegisterReceiver(mContext);
        }
        if (mDelOrApplyReceiverManager != null) {
            mDelOrApplyReceiverManager.unRegisterReceiver();
            mDelOrApplyReceiverManager = null;
        }
        if (mUninstallReceiverManager != null) {
            mUninstallReceiverManager.unRegisterReceiver();
            mUninstallReceiverManager = null;
        }
        if (mLoadLocalDataTask != null) {
            mLoadLocalDataTask.resetCallback();
            if (!mLoadLocalDataTask.isCancelled()) {
                mLoadLocalDataTask.cancel(true);
            }
        }
        if (mAdapter != null) {
            mAdapter.setOnClickCallback(null);
            mAdapter.releaseRes();
        }
        if (mScrollListener != null) {
            mScrollListener.setScrollCallback(null);
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViewsInLayout();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mExposeHelper != null) {
            mExposeHelper.releaseRes();
        }
        if (mFooterHelper != null) {
            mFooterHelper.setCallback(null);
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mResListLoadInfo != null) {
            mResListLoadInfo.localList.clear();
            mResListInfo.pageIndex = 1;
        }
    }

    /**
     * Scans the whole online list and shifts the stored position of each item after the match down
     * by one. For example, removing the item at index 2 of 5 makes items 3 and 4 store their old
     * real position minus 1, and the filtered count drops by one. An unknown id changes nothing.
     */
    public void removeItem(String itemPkgId) {
        ThemeLog.d(TAG, "remove the item id :" + itemPkgId);
        int curPosition = -1;
        ThemeItem removeItem = null;
        for (int i = 0; i < mResListLoadInfo.onlineList.size(); i++) {
            if (TextUtils.equals(itemPkgId, mResListLoadInfo.onlineList.get(i).getPackageId())) {
                removeItem = mResListLoadInfo.onlineList.get(i);
                curPosition = i;
            } else if (curPosition > -1) {
                int realPos = mResListLoadInfo.onlineList.get(i).getRealItemPos();
                mResListLoadInfo.onlineList.get(i).setRealItemPos(realPos - 1);
            }
        }
        if (curPosition > -1) {
            mResListLoadInfo.onlineList.remove(removeItem);
            mResListLoadInfo.resListCountFiltered = mResListLoadInfo.resListCountFiltered - 1;
        }
    }

    /**
     * Needs both the adapter and the expose helper; it gives the helper the adapter's current list
     * before reporting the items now shown.
     */
    public void reportExposeDataOnCreateView() {
        mExposeHelper.setDataSource(mAdapter.getThemeList());
        mExposeHelper.reportExposeDataOnCreateView(mRecyclerView, mAdapter);
    }

    /**
     * Not reported while the empty layout is visible.
     */
    public void reportFragmentLoaded() {
        if (mEmptyLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        VivoDataReporter.getInstance().reportFragmentLoaded(mResListInfo.resType, "");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetComplianceLogic(ComplianceLogicEventMessage message) {
        ThemeLog.i(TAG, "resetComplianceLogic: ");
        if (mUninstallReceiverManager == null && ResListUtils.isVideoRes(mResListInfo.resType) && !ThemeDialogManager.needShowUserInstructionDialog() && !SharedPrefUtils.isBasicServiceType()) {
            mUninstallReceiverManager = new PackageRemovedReceiverHelper(mContext, this);
            mUninstallReceiverManager.registerReceiver();
        }
    }

    /**
     * Does nothing for an empty list. For a grid in which the first and last adapter items are
     * both fully visible there is nothing to scroll, so it returns; otherwise it scrolls to the
     * top and resets the scroll listener.
     */
    public void scrollToTop() {
        if (mRecyclerView == null || mAdapter == null) {
            return;
        }
        if (mAdapter.getRealItemCount() <= 0) {
            return;
        }
        int firVisibleCompletelyPos = 0, lastVisibleCompletelyPos = 0;
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            LinearLayoutManager linearManager = (GridLayoutManager) manager;
            firVisibleCompletelyPos = linearManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleCompletelyPos = linearManager.findLastCompletelyVisibleItemPosition();
            ThemeLog.d(TAG, "firstVisiblePostion is " + firVisibleCompletelyPos +
                    ", lastVisiblePostion is " + lastVisibleCompletelyPos + ", mAdapter.getItemCount() is " + mAdapter.getItemCount());
            if (firVisibleCompletelyPos == 0 && lastVisibleCompletelyPos == mAdapter.getItemCount() - 1) {
                ThemeLog.d(TAG, "the number of recyclerview is not enough to show in full screen ");
                return;
            }
        }

        ResListUtils.scrollToTop(mRecyclerView);
        if (mScrollListener != null) {
            mScrollListener.reset();
        }

    }

    /**
     * Applies only to wallpaper types 9 and 2. Foldable devices pass a map keyed 101 to 104 for
     * the main and second desk and lock wallpapers; other devices pass the home, lock and
     * secondary lock wallpapers directly.
     */
    public void setAdapterCurWallpaper(boolean forceRefresh) {
        if (mAdapter!=null){
            if(mResListInfo.resType==9 || mResListInfo.resType==2){
                WallpaperHelper.refreshCurrentWallpaperInfo();
                if(CommonUtils2.getInstance().isFold()){
                    HashMap<Integer, ThemeWallpaperInfoInUse> wallpaperInfos = new HashMap<>();
                    wallpaperInfos.put(101, WallpaperHelper.mainDeskWallpaperInfo);
                    wallpaperInfos.put(102, WallpaperHelper.mainLockWallpaperInfo);
                    wallpaperInfos.put(103, WallpaperHelper.secondDeskWallpaperInfo);
                    wallpaperInfos.put(104, WallpaperHelper.secondLockWallpaperInfo);
                    mAdapter.setCurWallpaper(forceRefresh, wallpaperInfos);

                } else {
                    mAdapter.setCurWallpaper(forceRefresh, WallpaperHelper.curHomeWallpaper,
                            WallpaperHelper.curLockWallpaper, WallpaperHelper.secondaryLockWallpaper);
                }
            }
        }

    }

    /**
     * Sets the empty text and icon in order of precedence: network not connected, network
     * abnormal, missing storage, then the no-resource hints. The buttons are then chosen by
     * comparing the text just set, so the text must be set first. It does nothing if the fragment
     * is not added.
     */
    public void setEmptyText(boolean noSdcard, boolean needShowLose) {

        if (!isAdded()) {
            return;
        }
        ImageView emptyIcon = mEmptyLayout.findViewById(R.id.empty_icon);
        // Both network messages are skipped for emptyListType 2 and in lite mode, so those fall
        // through to the resource hints.
        if (NetworkUtilities.isNetworkNotConnected() && mResListInfo.emptyListType != 2 && !isLite) {
            mEmptyText.setText(R.string.new_empty_network_not_connected_text);
            emptyIcon.setImageResource(R.drawable.network_not_connected_icon_svg);
            Drawable drawable = emptyIcon.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            ThemeUtils.setNightMode(emptyIcon, 0);
            emptyIcon.setVisibility(View.VISIBLE);
        } else if (NetworkUtilities.isNetworkConnectAbnormal() && mResListInfo.emptyListType != 2 && !isLite) {
            mEmptyText.setText(R.string.new_empty_network_anomaly_text);
            emptyIcon.setImageResource(R.drawable.network_anomaly_icon_svg);
            Drawable drawable = emptyIcon.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            ThemeUtils.setNightMode(emptyIcon, 0);
            emptyIcon.setVisibility(View.VISIBLE);
        } else if (noSdcard) {
            mEmptyText.setText(R.string.sdcard_absent);
        } else {

            // emptyListType 18, which updateList sets for listType 15, shows the internal-resource
            // empty text.
            if (mResListInfo.emptyListType == 18) {
                mEmptyText.setText(R.string.internal_resource_empty);
                emptyIcon.setImageResource(mEmptyResource);
                Drawable drawable = emptyIcon.getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
            } else {
                int hintStringId, emptyViewImgResId;
                // emptyListType 2 uses the per-type no-local-resource hint; other types use the
                // generic hint. Both use the same empty image.
                if (mResListInfo.emptyListType != 2) {
                    hintStringId = R.string.hint_str_no_resource;
                    emptyViewImgResId = mEmptyResource;
                } else {
                    hintStringId = ThemeUtils.getNoLocalRescouresHintStrId(mContext, mResListInfo.resType);
                    emptyViewImgResId = mEmptyResource;
                }
                try {
                    // Types 3 and 4 push the empty content down to 188 dp from the top.
                    if (mResListInfo.emptyListType == 3 || mResListInfo.emptyListType == 4) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEmptyLayout.findViewById(R.id.empty_layout_content).getLayoutParams();
                        layoutParams.topMargin = DensityUtil.dp2px(188.0F);
                        mEmptyLayout.findViewById(R.id.empty_layout_content).setLayoutParams(layoutParams);
                    }
                    String emptyResameString = ThemeApp.getInstance().getString(hintStringId);
                    if (mEmptySubText != null) {
                        mEmptySubText.setVisibility(View.GONE);
                    }
                    mEmptyText.setText(emptyResameString);
                    AccessibilityUtils2.setPlainTextDesc(mEmptyText, emptyResameString);

                    if (emptyViewImgResId == mEmptyResource || emptyViewImgResId == R.drawable.empty_pic_no_collection_svg) {
                        emptyIcon.setImageResource(emptyViewImgResId);
                        emptyIcon.setTag(emptyViewImgResId);
                        Drawable drawable = emptyIcon.getDrawable();
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                    } else {
                        emptyIcon.setBackgroundResource(emptyViewImgResId);
                    }

                    emptyIcon.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    mEmptyText.setText(R.string.hint_str_no_resource);
                }
            }
        }

        // 网络正常且为对应的空列表时展示查看推荐按钮，网络异常/断开时展示刷新和打开设置按钮
        if (!NetworkUtilities.isNetworkDisConnect()
                && (mEmptyText.getText().equals(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getEmptyListTypeStrId(mResListInfo.emptyListType))
                || mResListInfo.emptyListType == 4 || mResListInfo.emptyListType == 3)) {
            mRetry.setVisibility(View.GONE);
            mToRecommend.setVisibility(View.VISIBLE);
            // resType 5 uses its own recommend label; tablets also get a minimum width and top
            // margin for the button.
            if (mResListInfo != null && mResListInfo.resType == 5) {
                mToRecommend.setText(ThemeApp.getInstance().getString(R.string.more_recommended_resources));
            } else {
                mToRecommend.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getGoToRecommendStrId());
                if (CommonUtils2.getInstance().isPad()) {
                    Resources res = ThemeApp.getInstance().getResources();
                    mToRecommend.setMinWidth(res.getDimensionPixelSize(R.dimen.empty_layout_btn_to_recommend_min_width));
                    if (mToRecommend.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) mToRecommend.getLayoutParams());
                        params.topMargin = res.getDimensionPixelSize(R.dimen.empty_network_set_top_margin);
                        mToRecommend.setLayoutParams(params);
                    }
                }
            }
            mNetworkSetting.setVisibility(View.GONE);
        } else if (mEmptyText.getText().equals(ThemeApp.getInstance().getString(R.string.new_empty_network_not_connected_text))
                || mEmptyText.getText().equals(ThemeApp.getInstance().getString(R.string.new_empty_network_anomaly_text))) {
            mRetry.setVisibility(View.VISIBLE);
            mNetworkSetting.setVisibility(View.VISIBLE);
            mToRecommend.setVisibility(View.GONE);
        } else {
            mRetry.setVisibility(View.GONE);
            mNetworkSetting.setVisibility(View.GONE);
            mToRecommend.setVisibility(View.GONE);
        }

        //搜索无匹配结果时禁用加载更多
        if (mEmptyText.getText().equals(ThemeApp.getInstance().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSearchNoMatchResStrId()))) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setLoadMoreEnabled(false);
            }
        }
        ListEmptyView.setEmptyLayoutCenterInScreen((ViewGroup) mEmptyLayout.findViewById(R.id.empty_layout_content));
    }

    /**
     * A null argument leaves the current info in place.
     */
    public void setResListInfo(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo != null) {
            mResListInfo = resListInfo;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (mTitleBottomLine != null) {
                mTitleBottomLine.setVisibility(View.GONE);
            }
            if (mTitleBarView != null) {
                mTitleBarView.setTitleDividerVisibility(false);
            }
        } else {
            ThemeUtils.setRefreshAllSyriBexPageDataMark(TAG, mResListInfo.resType);
        }
        if (isVisibleToUser && isResumed() && mIsStartEmptyAnimation) {
            if (mEmptyLayout == null) {
                mIsStartEmptyAnimation = false;
                return;
            }
            ImageView icon = mEmptyLayout.findViewById(R.id.empty_icon);
            if (icon.getVisibility() == View.VISIBLE) {
                Drawable drawable = icon.getDrawable();
                if (drawable instanceof AnimatedVectorDrawable) {
                    AnimatedVectorDrawable avd = (AnimatedVectorDrawable) drawable;
                    avd.registerAnimationCallback(new CuteResListAnimationCallback(this, icon));
                    avd.start();
                    mIsStartEmptyAnimation = false;
                }
            }
        }
    }

    /**
     * The first match wins: subListType 11 (which also sets mResListType to 4), then topic icon
     * lists, settings, local lists, banners, and finally the default source 1.
     */
    public void setWallpaperSourceInfo() {
        if (mResListInfo.subListType == 11) {
            mResListType = 4;
            mGatherInfo.wallpaperFrom = 4;
        } else if (mResListInfo.iconTopicType != 0) {
            mGatherInfo.wallpaperFrom = 5;
        } else if (mResListInfo.fromSetting) {
            mGatherInfo.wallpaperFrom = 7;
        } else if (mResListInfo.listType == 1) {
            mGatherInfo.wallpaperFrom = 6;
        } else if (mResListInfo.isBanner == 1) {
            mGatherInfo.wallpaperFrom = 3;
        } else {
            mGatherInfo.wallpaperFrom = 1;
        }
    }

    /**
     * Inflates the layout for the current device, then sets up the title, empty layout, loading
     * views and list in that order; if inflation fails, it stops with no views.
     */
    public void setupViews() {
        try {

            mView = mLayoutInflater.inflate(getLayoutId(), null);
            mLastOrientation = mContext.getResources().getConfiguration().orientation;
        } catch (Exception e) {
            ThemeLog.e(TAG, "setupViews exception is : " + e.getMessage());
        }
        if (mView == null) {
            return;
        }
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        // 无障碍复用条目调整
        AccessibilityUtils2.setViewNoAccessibility(mRecyclerView);
        initTitleView();

        //让空布局容器居中
        mEmptyLayout = mView.findViewById(R.id.empty_layout);
        // The empty layout sits below the title divider, centered, with side margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_9);
        layoutParams.setMargins(margin, 0, margin, 0);
        layoutParams.addRule(RelativeLayout.BELOW, mTitleBottomLine.getId());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, mEmptyLayout.getId());
        mEmptyLayout.setLayoutParams(layoutParams);
        if (CommonUtils2.getInstance().isFold()) {
            ListEmptyView.setEmptyLayoutCenterInScreen((ViewGroup) mEmptyLayout.findViewById(R.id.empty_layout_content));
        }
        ThemeUtils.setNightMode((ImageView) mEmptyLayout.findViewById(R.id.empty_icon), 0);
        mEmptyText = mEmptyLayout.findViewById(R.id.empty_text);
        mEmptySubText = mEmptyLayout.findViewById(R.id.empty_sub_text);
        mEmptySubText.setVisibility(View.GONE);
        mRetry = mEmptyLayout.findViewById(R.id.empty_retry);
        mToRecommend = mEmptyLayout.findViewById(R.id.empty_set_action);
        mNetworkSetting = mEmptyLayout.findViewById(R.id.empty_set_network);

        //下面这两个按钮如果显示，宽度应该保持一致。
        ThemeUtils.uptodateViewWidth(mRetry, mNetworkSetting);
        ListEmptyView.setEmptyTextWeight(mEmptyText);
        ListEmptyView.setEmptySubTextWeight(mEmptySubText);
        LinearLayout listFootView;
        // On foldable devices the empty layout footer wraps its content.
        if (CommonUtils2.getInstance().isFold()) {
            listFootView = mEmptyLayout.findViewById(R.id.footer_text_payed_layout);
            RelativeLayout.LayoutParams footLayoutParams = (RelativeLayout.LayoutParams) listFootView.getLayoutParams();
            footLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            listFootView.setLayoutParams(footLayoutParams);
        }

        mEmptyJumpRecommand = mEmptyLayout.findViewById(R.id.loadfail_bottom_layout);
        //查看更多精彩推荐
        TextView viewMore = mEmptyJumpRecommand.findViewById(R.id.bottom_view);
        mRetry.setOnClickListener(new EmptyRetryClickListener(this));
        mToRecommend.setOnClickListener(new ResListGoHomeClickListener(this));
        mNetworkSetting.setOnClickListener(new OpenSettingsClickListener(this));

        viewMore.setOnClickListener(new LoadFailJumpClickListener(this));
        // The empty text is set before initLoadingView decides whether the empty layout or the
        // loading view is shown.
        setEmptyText(false, false);
        initLoadingView();
        initListView();

        // Pages without a back button call the holiday skin hook.
        if (!mResListInfo.showBack) {
            initHolidaySkin();
        }
        ThemeUtils.setViewRequestSendAccessibility(mRecyclerView);
    }

    public void initHolidaySkin() {

    }

    public void showNetworkErrorFooter() {


    }

    /**
     * Replaces any pending poll and timeout with new ones, so repeated calls never stack messages.
     * For example, onLoadMore polls after 300 ms and times out after 3000 ms.
     */
    public void startCheckPageAndLoad(int initDelayInterval, int timeoutInterval) {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CHECK_THUMB_LOADED);
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_THUMB_LOADED, initDelayInterval);
            mHandler.removeMessages(MSG_CHECK_TIME_OUT);
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIME_OUT, timeoutInterval);
        }
    }

    /**
     * 更新Adapter列表
     *
     * @param list
     */
    public void updateList(ArrayList list) {
        // Skipped only when the list needs no update and it came from settings.
        if (!checkNeedUpdateList()) {
            if (mResListInfo.fromSetting) {
                return;
            }
        }
        mLoadingList = false;
        if (mLoadingLayout == null || mContext == null || mAdapter == null) {
            return;
        }
        mLoadingLayout.setVisibility(View.GONE);
        if (list != null && !list.isEmpty()) {
            mEmptyLayout.hide();
            AccessibilityUtils2.setViewNoAccessibility(mEmptyLayout.findViewById(R.id.empty_layout_content));
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setThemeList(list);

            int resType = mResListInfo.resType;
            // Local theme and wallpaper lists (types 9, 2, 1) fold once there is at least one
            // downloaded item and folding is enabled.
            if (mResListInfo.listType == 1) {// 本地列表处理折叠
                if (resType != 7) {
                    if (resType == 9 || resType == 2 || resType == 1) {
                        if (mDownloadCount > 0 && isFoldTheme) {
                            mAdapter.setUnFoldThemeList(list);
                            mAdapter.foldThemeItemIfNeed(true, getActivity());
                        }
                    }
                }
            }
            // On foldable devices the other local types fold only past a limit: 8 on the inner
            // screen, and on the outer screen 4 for types 4 and 12 or 6 for the rest. For example,
            // 5 downloads of type 4 on the outer screen fold. Other devices always pass this
            // check, and folding then also needs mShouldAddGroup and a page not opened from
            // settings.
            if ((mResListInfo.listType == 1) &&
                    (resType == 4 || resType == 5 || resType == 14 || resType == 12 || resType == 17)) {
                boolean needFold = true;
                if (CommonUtils2.getInstance().isFold()) {
                    int maxShowNum;
                    if (FoldScreenUtils.isInnerScreen()) {
                        maxShowNum = 8;
                    } else {
                        if (resType == 4 || resType == 12) {
                            maxShowNum = 4;
                        } else {
                            maxShowNum = 6;
                        }
                    }
                    needFold = mDownloadCount > maxShowNum;
                }

                if (needFold && mAdapter != null && mShouldAddGroup && isFoldTheme && !mResListInfo.fromSetting) {
                    mAdapter.setInnerCount(mDownloadCount);
                    mAdapter.setUnFoldThemeList(list);
                    mAdapter.foldThemeItemIfNeed(true, getActivity());
                }
            }
            mAdapter.setListHasMore(mHasMoreTheme);
            notifyListChange();


            // When more items exist, load-more stays active. Local lists and listType 11 also
            // return here, before the exposure report. listType 3 lists of type 1 or 4 get no
            // footer. All other lists add the footer if needed and update its text after 200 ms.
            if (mHasMoreTheme) {
                mLayoutManager.setScrollSpeed(1.0f);
                mScrollSpeedChange = true;
                RefreshLayoutUtils.requestLoadingMore(0, mRefreshLayout);
            } else if (mResListInfo.listType == 1 || mResListInfo.listType == 11) {
                mLayoutManager.setScrollSpeed(1.0f);
                mScrollSpeedChange = true;
                RefreshLayoutUtils.requestLoadingMore(0, mRefreshLayout);
                return;
            } else if (mResListInfo.listType == 3 && (resType == 1 || resType == 4)) {
                // 此类列表不添加底部加载布局
            } else {
                int loadingFootMinHeight = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_loading_layout_height);
                if (!mAdapter.containFootView(mFootLayout)) {
                    mAdapter.addFootView(mFootLayout);
                    mAdapter.showFootView(mResListInfo.fromSetting);
                }

                mFootLayout.setMinimumHeight(loadingFootMinHeight);

                mFootLayout.postDelayed(new CuteResListFooterUpdater(this), 200L);

                RefreshLayoutUtils.requestLoadingMore(false, 2, true, true, mRefreshLayout);
            }

            reportExposeDataOnCreateView();
        } else {

            // listType 15 switches to emptyListType 18 so setEmptyText shows the internal-resource
            // text.
            if (mResListInfo.listType == 15) {
                mResListInfo.emptyListType = 18;
            }

            setEmptyText(false, false);
            mEmptyLayout.show();
            // With TalkBack on, the empty text is read as part of the content container instead of
            // as a separate view.
            if (AccessibilityUtils2.isTalkBackOpenState(ThemeApp.getInstance()) && mEmptyText != null) {
                if (!TextUtils.isEmpty(mEmptyText.getText())) {
                    AccessibilityUtils2.setViewNoAccessibility(mEmptyText);
                    View emptyLayoDiv = mEmptyLayout.findViewById(R.id.empty_layout_content);
                    emptyLayoDiv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    AccessibilityUtils2.setPlainTextDesc(emptyLayoDiv, mEmptyText.getText().toString());
                }
            }
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void updateListByDeletedRes() {

    }


    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> data) {
        if (mContext == null || mActivity == null || mActivity.isFinishing()) {
            if (data != null) {
                data.clear();
            }
            return;
        }
        // A null result is reported for local lists and then ignored.
        if (data == null) {
            if (mResListInfo.listType == 1) {
                ArrayList params = new ArrayList<>();
                params.add(String.valueOf(mResListInfo.resType));
                params.add("lists == null");
                FFPMHelper.getInstance().reportFFPMData("10003_9", 3, 1);
            }
            return;
        } else if (data.size() > 0 && data.get(0) != null) {
            defineWallpaperClass(data.get(0));
            defineLiveWallpaperClass(data.get(0));
            try {
                mResListLoadInfo.localList.clear();
                mResListLoadInfo.localList.addAll(data.get(0));
            } catch (Exception e) {
                ThemeLog.e(TAG, "updateLocalData  error is : " + e.getMessage());
            }
            if (mUninstallReceiverManager != null && mResListInfo.resType == 2) {
                mUninstallReceiverManager.updateLocalList(data.get(0));
            }
        }

        // An empty result for a local list is reported, except for ringtones.
        if (data.size() == 0 && mResListInfo.listType == 1 && mResListInfo.resType != 6) {
            ArrayList params = new ArrayList<>();
            params.add(String.valueOf(mResListInfo.resType));
            params.add("lists.size == 0");
            FFPMHelper.getInstance().reportFFPMData("10003_9", 3, 1);
        }
        if (!checkNeedUpdateList()) {
            return;
        }
        // Local lists and listType 15 are shown at once from localList; other lists only redraw
        // their current data.
        if (mResListInfo.listType == 1 || mResListInfo.listType == 15) {
            mIsLocalDataLoaded = true;
            updateList(mResListLoadInfo.localList);
            return;
        }
        notifyListChange();
    }

    /**
     * Adds the footer for lists other than listType 1 and 11 if it is missing, then updates its
     * text after 200 ms on the handler.
     */
    public void updateRecyclerViewFooterText() {

        if (mAdapter == null || mFootLayout == null) {
            return;
        }

        if (mResListInfo.listType != 1
                && mResListInfo.listType != 11) {
            if (!mAdapter.containFootView(mFootLayout)) {
                if (mFootLayout != null) {
                    mAdapter.addFootView(mFootLayout);
                    mAdapter.showFootView(mResListInfo.fromSetting);
                }
            }
        }
        if (mHandler != null && mResListInfo != null) {
            mHandler.postDelayed(new CuteResListFootLayoutRunnable(this), 200L);
        }
    }

    /**
     * Only for resType 9. Items by author "system" count as system items, and other built-in items
     * as inner; both are removed from the download count. For example, 10 items with 2 system and
     * 3 inner items give 2 system wallpapers and 5 downloads.
     */
    public void defineWallpaperClass(ArrayList<ThemeItem> list) {
        if (mResListInfo.resType == 9) {
            int sysCount = 0;
            int innerResCount = 0;
            for (ThemeItem wallpaperItem : list) {
                if ("system".equals(wallpaperItem.getAuthor())) {
                    sysCount++;
                } else if (wallpaperItem.getIsInnerRes()) {
                    innerResCount++;
                }
            }
            mSystemLivewallpapers = sysCount;
            innerResCount += sysCount;
            mDownloadCount = list.size() - innerResCount;
            ThemeLog.v(TAG, "on Load finished, system live count: " + mSystemLivewallpapers + " innerCount: " + innerResCount);
        }
    }

    /**
     * Only for resType 2. Built-in items count as system wallpapers; for example, 8 items with 3
     * built-in give 3 system wallpapers and 5 downloads.
     */
    public void defineLiveWallpaperClass(ArrayList<ThemeItem> list) {
        if (mResListInfo.resType == 2) {
            int innerResCount = 0;
            for (ThemeItem wallpaperItem : list) {
                if (wallpaperItem.getIsInnerRes()) {
                    innerResCount++;
                }
            }
            mSystemLivewallpapers = innerResCount;
            mDownloadCount = list.size() - innerResCount;
            ThemeLog.v(TAG, "on Load finished, system live count: " + mSystemLivewallpapers);
        }
    }
}
