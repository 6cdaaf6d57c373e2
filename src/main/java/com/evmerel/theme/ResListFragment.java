/*
 * Shows one scrollable grid of theme resources and handles everything the grid needs: building the
 * views, loading data, showing the empty and loading states, reporting exposure and clicks, and
 * opening previews. onCreate reads the page settings into resListInfo and registers receivers,
 * EventBus and content observers. onCreateView calls setupViews to inflate the layout and create
 * the adapter. LoadLocalDataTask hands its results to updateLocalData, which fills
 * loadInfo.localList and passes it to updateList; updateList diffs the data into mAdapter and
 * switches between the empty, loading and list views. Delayed work runs through numbered handler
 * messages in handleMsg, and onDestroy undoes the onCreate registrations through releaseRes.
 */
package com.evmerel.theme;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.BusinessAbilityHelper;
import app.broadcast.BroadcastManager;
import app.clock.NightPearlUtils;
import app.diff.ThemeItemDiffCallback;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.fold.FoldScreenUtils;
import app.fold.FoldStateTracker;
import app.fold.FoldUtils;
import app.refresh.RefreshLayoutUtils;
import app.service.RouteNavigator;
import app.task.FontSizeUtils;
import app.util.AppUtils;
import ffpm.FFPMHelper;
import localres.LocalResState;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import rx.android.AndroidSchedulers;
import app.schedulers.SchedulerConstants;
import refresh.loadmore.LoadMoreListener;
import refresh.loadmore.OnRefreshListener;
import report.DataReporter;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import com.evmerel.theme.DataGather.DataExposeHelper;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.VivoDataReporter.ITEM_FORM_TYPE;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ComplianceLogicEventMessage;
import com.evmerel.theme.eventbus.InputCategoryHeightUpdateMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.OnImageClickListener;
import com.evmerel.theme.recyclerview.ResItemHolder;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.footer.ThemeClassicFooter;
import com.evmerel.theme.refresh.header.ThemeClassicHeader;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.AnimationUtils.AnimationState;
import com.evmerel.theme.utils.CallbackHolder;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ListItemMarker;
import com.evmerel.theme.utils.LocalItemListener;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkStateMonitor;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PackageRemovedReceiverHelper;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ResListUtils.ResListLoadInfo;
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
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.utils.ViewAnimationUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.AnimTextView;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.InputCategoryTitleView;
import com.evmerel.theme.widget.ResListEmptyLayout;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.ResListFootPayerLayout;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.evmerel.theme.widget.ResListDalleNexLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.RingItemLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.WidgetApplyStatusRemoveEvent;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dividerline.VDivider;
import com.torviria.widget.drawable.VectorDrawableCompat;
import com.torviria.widget.recyclerview.VGridRecyclerView;

import io.reactivex.BackpressureStrategy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * setupViews registers this fragment as the adapter's click callback, the scroll listener's
 * callback and the load-more listener. onCreate passes it to NetworkStateMonitor,
 * ResDelOrApplyReceiverManager and CallbackHolder, and loadLocalData passes it to each
 * LoadLocalDataTask. Several callback bodies (refresh, onRefresh, showNetworkErrorFooter,
 * handResChangedEvent, updateListByDeletedRes and others) are empty or only set a flag in this
 * class.
 */
public class ResListFragment extends Fragment implements OnImageClickListener, image.ImageClickListener, LoadLocalDataTask.Callbacks,
        ThemeStateListener, ResRecyclerViewScrollListener.ScrollCallback, OnRefreshListener, LoadMoreListener,
        LocalItemListener, ListItemMarker {
    private static final String TAG = "ResListFragment";
    public static final int DEFAULT_FLAG = 0;

    /**
     * Created at the end of onCreate. onConfigurationChanged reads it only on fold devices, to
     * decide whether recycled item views must be dropped.
     */
    public FoldStateTracker configChecker;
    /**
     * Holds the list data: localList is refilled by updateLocalData and cleared by releaseRes, and
     * onlineList is passed to each LoadLocalDataTask and trimmed by removeItem. onCreate creates
     * an empty one if none was set before.
     */
    public ResListLoadInfo loadInfo;
    public RelativeLayout listLayout;
    /**
     * Weak reference to the TitleBubbleLayoutListener that initInputCategoryTitle adds to
     * inputCategoryTitle's view tree observer. onPause removes that listener and clears the
     * reference, and the next initInputCategoryTitle call replaces it.
     */
    public WeakReference tagLayoutListener;
    /**
     * Created in onCreate with a listener that posts to the application handler and re-measures
     * the navigation bar height; onDestroy destroys it.
     */
    public NavBarManager mResListEditionManager;
    // The nav bar state last seen by NavBarHeightUpdateTask.
    public boolean lastNavBarOn;
    public VButton retryButton;
    /**
     * Created and registered only for local lists (listType 1) with resType 14 or 12. onDestroy
     * unregisters and releases it.
     */
    public SettingContentObserver ringtoneObserver;
    public VButton setActionButton;
    public String labelId;
    public VButton networkSetButton;
    /**
     * The last value received by onScrollChange. onSaveInstanceState stores it under "ScrollY" and
     * onViewCreated reads it back.
     */
    public float scrollY;
    /**
     * Start of the current exposure period. handleExposePause reports the time from this point to
     * now.
     */
    public long exposeStartTime;
    /**
     * Set to mAdapter when a click resolves to a real item, and kept between clicks. onImageClick
     * stops early while it is still null.
     */
    public ResRecyclerViewAdapter clickedAdapter;
    public ResListDalleNexLayout dalleNexLayout;
    /**
     * Captured in onCreate and set to null in onDetach, so code that uses it checks for null
     * first.
     */
    public FragmentActivity hostActivity;
    /**
     * Created once in onCreate with this fragment as its callback; releaseRes removes the
     * callback.
     */
    public CallbackHolder callbackHelper;
    /**
     * The not-found dialog fetched from footLayout, or shown again by onResume. onPause dismisses
     * it when it is showing and records that in bOriginPageNotFound.
     */
    public Dialog notfoundDialog;
    /**
     * Read only by updateList's folding step; on fold devices, a false value turns off folding
     * there.
     */
    public boolean innerFoldEnable;
    /**
     * Inflated from a ViewStub by initInputCategoryTitle and null while that title is not used.
     * isTitleInputCategoryShowing and several layout steps check whether it is visible.
     */
    public InputCategoryTitleView inputCategoryTitle;
    /**
     * With inputCategoryToType, passed to BusinessAbilityHelper.isShowInputCategoryTitle, which
     * decides whether the input category title is inflated.
     */
    public int inputCategoryFromType;
    public int inputCategoryToType;
    /**
     * Weak reference to the ResListLayoutListener that setupViews adds to the list's view tree
     * observer; onDestroyView removes the listener and clears the reference.
     */
    public WeakReference globalRef;
    public VTitleBarView titleBarView;
    /**
     * Read once when the fragment is constructed. It switches click reporting between DataReporter
     * and the other reporter, and it selects the tab hiding and colour rules.
     */
    public final boolean overseas = ThemeUtils.isOverseas();
    public Context context = null;
    public View rootView = null;
    public TitleViewLayout titleViewLayout = null;
    public BBKTabTitleBar bbkTabTitleBar = null;
    /**
     * Found in setupViews and hidden there. updateList, or the posted WidgetApplyExposureTask,
     * makes it visible once data arrives.
     */
    public VGridRecyclerView recyclerView = null;
    public VDivider titleDividerLine = null;
    /**
     * Wraps the list. Pull-to-refresh is turned off in setupViews, and load-more is wired only for
     * list types other than 1 and 11.
     */
    public NestedScrollRefreshLoadMoreLayout mRefreshLayout = null;
    public ThemeClassicFooter footer = null;
    public AnimTextView payedFooterText = null;
    public AnimTextView emptyFooterTextPayed = null;
    public ResListEmptyLayout emptyLayout = null;
    public TextView emptyText = null;
    public TextView emptySubText = null;
    public RelativeLayout loadfailBottomLayout = null;
    public ResListLoadingLayout mLoadingLayout = null;
    public Space headerSpace = null;
    /**
     * Network state monitor registered in onCreate for the page's resType; it reports through
     * onNetworkChange, and releaseRes unregisters it.
     */
    public ThemeUriUtils resourceManager = null;
    public StorageManagerWrapper storageUtils = null;
    public NetworkStateMonitor resourceReceiver = null;
    /**
     * Registered in onCreate and unregistered and set to null in releaseRes.
     */
    public ResDelOrApplyReceiverManager applyReceiver = null;
    /**
     * Registered only for video resource types, once the user-instruction dialog and basic-service
     * checks allow it: either in onCreate or later in resetComplianceLogic. releaseRes unregisters
     * it.
     */
    public PackageRemovedReceiverHelper videoResReceiver = null;
    public LayoutInflater inflater = null;
    public ResRecyclerViewAdapter mAdapter = null;
    /**
     * Page configuration. onCreate may replace it with saved state ("info") or with the
     * "mResListInfo" argument. onImageClick also writes fields such as listId, startIndex and
     * setId into it before opening a preview.
     */
    public ResListInfo resListInfo = null;
    public int itemPos = -1;
    /**
     * The only local-load task allowed to run; loadLocalData and releaseRes clear its callback and
     * cancel it before letting it go.
     */
    public LoadLocalDataTask loadLocalDataTask = null;
    /**
     * Its scroll state decides, through scrollIdle, whether loadLocalData runs now or waits.
     */
    public ResRecyclerViewScrollListener mScrollListener = null;
    public FastScrollGridLayoutManager mLayoutManager = null;
    public ResListFootLayout footLayout = null;
    /**
     * Set when loadLocalData was asked to run during a scroll. onScrollIdle and onResume run the
     * load once this flag is set.
     */
    public boolean needReloadLocalData = false;
    /**
     * Passed to the adapter and read by updateList to choose the load-more state. onScrollIdle
     * reports that the user reached the bottom only while this is false.
     */
    public boolean listHasMore = true;
    public int pos = -1;
    /**
     * When both this and a non-zero groupTitleIndex are set, updateList inserts a search group
     * title at groupTitleIndex.
     */
    public boolean hasGroupTitle = false;
    public int groupTitleIndex = 0;
    /**
     * Set by refresh and cleared at the start of updateList.
     */
    public boolean isRefreshing = false;
    /**
     * Set in onCreate unless the page shows a back button or has listType 3. setupViews hides the
     * loading layout's bottom space when it is still 0.
     */
    public int tabBarHeight = 0;
    /**
     * The item behind the latest accepted click; resolveItemPos uses it to find the same item in
     * the slide list.
     */
    public ThemeItem mItem = null;
    /**
     * Copied into loadInfo.pageIndex and resListInfo.searchPageIndex when an item is clicked.
     */
    public int pageIndex = 0;
    public int totalCount = 0;
    public String setId = "";
    public String keyword = "";
    /**
     * Created in onCreate. Its cfrom comes from resListInfo.cfrom, or from the resType default
     * when that value is 0 or below; clicks overwrite its other fields.
     */
    public DataGatherInfo dataGatherInfo = null;
    public DataExposeHelper exposeReporter = null;
    /**
     * Read from the "isExchange" argument. It changes the tab index mapping, forces cfrom 1048 on
     * clicks and selects the exchange click report.
     */
    public boolean exchangeMode = false;
    /**
     * Taken from resListInfo for resType 7, set to 1 for local resType 2 lists, and 0 otherwise.
     */
    public int nightPearTab = 0;
    /**
     * -1 until the first distance callback; onBannerDistanceChanged then keeps it at 0 or 1.
     */
    public int bannerState = -1;
    public int bannerHeight = 0;
    /**
     * Passed to exposeReporter in onCreate and copied into resListInfo when an item is clicked;
     * onImageClick uses it to choose listId and sets it to 4 for one wallpaper case.
     */
    public int resourceListType = 0;
    /**
     * Set when updateList switches the scroll speed to 1.0; onScrollIdle then restores
     * resListInfo.scrollSpeed and clears the flag.
     */
    public boolean needRestoreScrollSpeed = false;
    public boolean inputCategoryFlag = false;
    public boolean inputTitleShowing = false;
    /**
     * Computed by updateLocalData for resType 9 and 2, together with innerCount, whose value
     * decides whether updateList folds the list.
     */
    public int systemLiveCount = 0;
    public int innerCount = 0;
    /**
     * Time of the last click, including clicks that were dropped; used by the 500 ms duplicate
     * filter.
     */
    public long lastClickTime = 0L;
    public int searchFromType = -1;
    /**
     * Read only by setupViews, so it takes effect only when set before the views are built.
     */
    public boolean showTitleLayout = true;
    /**
     * Decides whether the tab bar gets a click listener in setupViews and whether updateList adds
     * headerSpace.
     */
    public boolean inViewPager = false;
    public int posInViewPager = 0;
    public ItemEventListener resListListener = null;
    /**
     * Set in onPause when the not-found dialog had to be dismissed, so onResume shows a new one.
     */
    public boolean bOriginPageNotFound = false;
    public boolean autoFoldEnable = true;
    /**
     * Read once when the fragment is constructed. When set, setEmptyText skips the network-state
     * messages.
     */
    public final boolean lite = CommonUtils2.getInstance().isLite();
    /**
     * Counts message 2000 deliveries; only the first two start a reload.
     */
    public int loadRetryCount = 0;
    /**
     * Set in each onResume; onStop reports the residence time from it.
     */
    public long resumeTime = 0L;
    /**
     * Carries the delayed message codes that handleMsg switches on; releaseRes removes all its
     * pending messages and callbacks.
     */
    public final WeakFragmentHandler handler = new WeakFragmentHandler(this);
    /**
     * The input-method broadcast receiver that InputMethodDialogListener registers; at most one is
     * kept, and onDestroy removes it.
     */
    public BroadcastReceiver mReceiver = null;
    public final String[] imeActions = {BusinessAbilityHelper.getImeInputMethodAction()};
    /**
     * False while a local load runs, and set to true when updateLocalData hands the local list to
     * updateList.
     */
    public boolean localDataLoaded = false;
    /**
     * Set in setupViews from the current configuration; on pads, onConfigurationChanged compares
     * against it to detect rotation.
     */
    public int orientation = 0;
    /**
     * The first onResume skips handleExposeResume, because onCreateView has already started the
     * exposure timer.
     */
    public boolean isFirstResume = true;
    public Space titleHolderSpace = null;
    public boolean attachedVisible = false;
    public float titleAlpha = -1.0F;
    public int hashCodeId = -1;
    public boolean listVisible = true;
    /**
     * Update checker of the local list, when the fragment lists local resources.
     */
    public com.evmerel.theme.utils.ResEditionManager resEditionManager;
    public boolean bRegisterObserver = false;
    /**
     * While set, handleMsg skips adapter download updates and onHandleResChangedEvent posts no
     * update message.
     */
    public boolean updateSuspended = false;
    /**
     * Set by scrollToTop after it starts scrolling back to the top.
     */
    public boolean scrollToTopFlag = false;
    /**
     * When set, the next updateList with data hides the loading layout and shows the list at once,
     * then clears the flag.
     */
    public boolean pendingLoadingHide = false;
    /**
     * Cleared when the fragment is hidden and set when it is shown again; updateList reads it.
     */
    public boolean visibleToUser = true;
    /** Set to skip the next layout pass of ResListLayoutListener. */
    public boolean tmpFlag = false;
    /** Gap below the last list item after the last layout pass. */
    public int pendingPos = 0;
    /** Extra scroll added to pendingPos; -1 adds nothing. */
    public float scrollRatio = -1;

    public ResListFragment() {
        // A default ResListInfo keeps the early code paths from reading a null configuration;
        // onCreate may still replace it.
        if (null == resListInfo) {
            resListInfo = new ResListInfo();
        }
    }

    public ResListFragment(ResListInfo info) {
        // A null argument leaves the field null, and onCreate then creates a default ResListInfo.
        if (info != null) {
            resListInfo = info;
        }
    }

    @Override
    public void onImageClick(View itemView, int itemPos, int bannerPos, int actionType) {
        long currentTime = System.currentTimeMillis();
        boolean duplicateClick;
        // lastClickTime is updated even for dropped clicks, so a burst of taps is dropped until a
        // 500 ms gap. Example: taps at 0, 300 and 700 ms — the 300 ms tap is 300 ms after the last
        // one, and the 700 ms tap is 400 ms after the 300 ms tap, so both are dropped.
        if (currentTime - lastClickTime < 500L) {
            ThemeLog.d(TAG, "onImageClick-duplicate click events, drop it.");
            duplicateClick = true;
        } else {
            duplicateClick = false;
        }
        lastClickTime = currentTime;
        if (duplicateClick) {
            return;
        }
        // The item is read only while the list is visible and the position is inside the real
        // items. Otherwise mItem and clickedAdapter keep the values from the previous click.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            if (mAdapter != null && itemPos < mAdapter.getRealItemCount()) {
                ThemeLog.d(TAG, "onImageClick: mAdapter.getRealItemCount()");
                mItem = mAdapter.getRealItem(itemPos);
                clickedAdapter = mAdapter;
            }
        }
        if (clickedAdapter == null) {
            return;
        }
        if (mItem == null) {
            return;
        }
        // Category 10 items go straight to the DIY preview, without reporting.
        if (mItem.getCategory() == 10) {
            BusinessAbilityHelper.startDiyItemPreview(context, mItem);
            return;
        }

        // Action type 10 opens the preview with the slide list and a DataGatherInfo marked as a
        // try-use click, and forces listId 3.
        if (actionType == 10) {
            ArrayList<ThemeItem> wallpaperList = new ArrayList<>();
            int newItemPos = resolveItemPos(wallpaperList, itemPos, clickedAdapter);
            DataGatherInfo mDataGatherInfo = new DataGatherInfo();
            mDataGatherInfo.fromTryUseButtonClick = true;
            resListInfo.listId = 3;
            ResListUtils.goToPreview(context, mItem, mDataGatherInfo, resListInfo, null, newItemPos, wallpaperList);
            return;
        }
        // Input-skin categories 12 and 17 in these lists are checked first: if the matching input
        // method is missing, the unable-to-download dialog opens with false; if skins are
        // unsupported or the compatibility flag is 1, it opens with true. Every refusal also
        // reports the dialog's exposure and stops the click.
        if ((resListInfo.subListType == 17 || resListInfo.subListType == 16 || resListInfo.listType == 11)
                && (mItem.getCategory() == 12 || mItem.getCategory() == 17)) {
            if (mItem.getCategory() == 12) {
                if (!BusinessAbilityHelper.isInstalledJovi()) {
                    DialogUtils.showUnableDownloadDialog(getActivity(), false, false);
                    VivoDataReporter.getInstance().reportInputResourceUnableDownloadDialogExposure(resListInfo, mItem.getResId(), mItem.getCategory(), itemPos);
                    return;
                }
                if (!BusinessAbilityHelper.isSupportSkin(ThemeApp.getInstance()) || mItem.getCompatibilityFlag() == 1) {
                    DialogUtils.showUnableDownloadDialog(getActivity(), true, false);
                    VivoDataReporter.getInstance().reportInputResourceUnableDownloadDialogExposure(resListInfo, mItem.getResId(), mItem.getCategory(), itemPos);
                    return;
                }
            } else {
                if (!BusinessAbilityHelper.isInstalledBaidu()) {
                    DialogUtils.showUnableDownloadDialog(getActivity(), false, false);
                    VivoDataReporter.getInstance().reportInputResourceUnableDownloadDialogExposure(resListInfo, mItem.getResId(), mItem.getCategory(), itemPos);
                    return;
                }
                if (!BusinessAbilityHelper.isSupportBaiduSkin(ThemeApp.getInstance()) || mItem.getCompatibilityFlag() == 1) {
                    DialogUtils.showUnableDownloadDialog(getActivity(), true, false);
                    VivoDataReporter.getInstance().reportInputResourceUnableDownloadDialogExposure(resListInfo, mItem.getResId(), mItem.getCategory(), itemPos);
                    return;
                }
            }
        }

        // Items that carry banner items are banners: the click is routed to the banner at
        // bannerPos. An out-of-range bannerPos does nothing but still ends the click here.
        ArrayList<BannerItem> bannerList = mItem.getBannerItems();
        if (bannerList != null) {
            if (bannerPos < bannerList.size()) {
                if (resListInfo.fromRecommendMore) {
                    BannerItem bannerItem = bannerList.get(bannerPos);
                    VivoDataReporter.getInstance().reportRecommendMoreClick("029|001|01|064", bannerItem.getViewId(), bannerPos, bannerItem.getResType());
                }
                // The banner click gets the gathered cfrom as its target list only when listType
                // is 3; otherwise it gets -1.
                int toList = resListInfo.listType == 3 ? dataGatherInfo.cfrom : -1;
                BannerItem clickedItemBean = bannerList.get(bannerPos);
                clickedItemBean.setpFrom(ResListUtils.getPfrom(resListInfo));
                ResListUtils.startInsertBannerClick(context, clickedItemBean, bannerPos, resListInfo.resType, toList, false);
            }
            return;
        }

        // ResType 6 clicks are handled entirely here: dataGatherInfo is filled, local lists report
        // the click, and then RingItemLayout.handleClick runs, unless the item needs the
        // online-content dialog. Nothing below this block runs for resType 6.
        if (resListInfo.resType == 6) {
            mItem.setSetId(setId);
            dataGatherInfo.pos = itemPos;
            dataGatherInfo.keyword = keyword;
            dataGatherInfo.viewID = resListInfo.layoutId;
            dataGatherInfo.ctOrSiID = resListInfo.subListTypeValue;
            dataGatherInfo.fromDalleNexMore = resListInfo.fromDalleNexMore;
            dataGatherInfo.pageName = resListInfo.title;
            dataGatherInfo.kuyinFrom = resListInfo.subListType;
            if (resListInfo.listType == 1) {
                if (overseas) {
                    RequestAiItem aiItem = new RequestAiItem();
                    aiItem.setRequestId(mItem.getRequestId());
                    aiItem.setRequestTime(mItem.getRequestTime());
                    resListInfo.requestItem = aiItem;
                    DataReporter.getInstance().reportLocalResourceClick(resListInfo, mItem.getCategory(), mItem.getResId(), itemPos,
                            ResListUtils.defaultMode, CommonUtils2.getFromPkg(mItem), CommonUtils2.getResTypeClass(mItem));
                } else {
                    VivoDataReporter.getInstance().reportLocalResItemClick(mItem, itemPos, resListInfo);
                }
            }
            // When the online switch is off and the item does not support ringing, a local list
            // shows the online-content dialog instead of handling the click, and only if the
            // context is a ResListActivity.
            if (resListInfo.listType == 1 && !SharedPrefUtils.getOnlineSwitchState() && !mItem.isSupportRinging()) {
                if (context instanceof ResListActivity) {
                    ((ResListActivity) context).getDialogManager().showOnlineContentDialog();
                }
            } else {
                RingItemLayout.handleClick(itemView, context, actionType, mItem, resListInfo.listType, dataGatherInfo,
                        mItem.ismIsSearchHotRecommendRes());
            }
            if (resListInfo.fromRecommendMore && actionType == 0) {
                VivoDataReporter.getInstance().reportRecommendMoreClick("029|001|01|064", mItem.getResId(), itemPos, 6);
            }
            return;
        }

        // Only the first matching branch of this chain reports the click; the exchange report
        // below is added on top when exchangeMode is set.
        if (resListInfo.isClassLandingPageOfEightZero) {
            VivoDataReporter.getInstance().reportClassLandingPageItemClick(resListInfo, itemPos, mItem);
        } else if (resListInfo.subListType == 12) {
            VivoDataReporter.getInstance().reportItemClick(resListInfo.resType, ITEM_FORM_TYPE.RANK.setValue(resListInfo.subListTypeValue), mItem, resListInfo.title);
        } else if (resListInfo.subListType == 11) {
            VivoDataReporter.getInstance().reportItemClick(resListInfo.resType, ITEM_FORM_TYPE.CLASS.setValue(resListInfo.subListTypeValue), mItem, resListInfo.title);
        } else if (resListInfo.subListType == 26) {
            VivoDataReporter.getInstance().reportSceneRecommendListPageItemClick(resListInfo, itemPos, mItem);
        } else if (resourceListType == 2) {
            VivoDataReporter.getInstance().setSearchKeyAndFrom(searchFromType);
            VivoDataReporter.getInstance().setKeyword(keyword);
            VivoDataReporter.getInstance().setSearchAiItem(getSearchAiItem());
            VivoDataReporter.getInstance().reportItemClick(resListInfo.resType, ITEM_FORM_TYPE.SEARCH_NORESULT_RECOMMEND.setValue(resListInfo.subListTypeValue), mItem, resListInfo.title, itemPos);
        } else if (!TextUtils.isEmpty(resListInfo.layoutId)) {
            VivoDataReporter.getInstance().reportItemClick(resListInfo.resType, ITEM_FORM_TYPE.SPECIAL.setValue(resListInfo.layoutId), mItem, resListInfo.title);
        } else if (resListInfo.listType == 1) {
            if (resListInfo.resType == 4 && resListInfo.levelPage != 1) {
                VivoDataReporter.getInstance().reportCuteLocalResItemClick(mItem, itemPos, resListInfo);
            } else if (overseas) {
                RequestAiItem aiItem = new RequestAiItem();
                aiItem.setRequestId(mItem.getRequestId());
                aiItem.setRequestTime(mItem.getRequestTime());
                resListInfo.requestItem = aiItem;
                // localFrom: listId 12 gives 2, official items or category 105 give 3, internal
                // resources give 0, and everything else gives 1.
                int localFrom;
                if (resListInfo.listId == 12) {
                    localFrom = 2;
                } else if (mItem.isOfficial() || mItem.getCategory() == 105) {
                    localFrom = 3;
                } else if (mItem.isInternalRes()) {
                    localFrom = 0;
                } else {
                    localFrom = 1;
                }
                DataReporter.getInstance().reportLocalResourceClick(resListInfo, mItem.getCategory(), mItem.getResId(), itemPos,
                        ResListUtils.defaultMode, CommonUtils2.getFromPkg(mItem), localFrom);
            } else {
                VivoDataReporter.getInstance().reportLocalResItemClick(mItem, itemPos, resListInfo);
            }
        } else {
            int subListType = resListInfo.subListType;
            // eventRegionId is subListTypeValue for 13, the page title for 14, and empty for 16
            // and 17.
            if (subListType == 13 || subListType == 14 || subListType == 17 || subListType == 16) {
                String eventRegionId = "";
                if (subListType == 13) {
                    eventRegionId = resListInfo.subListTypeValue;
                } else if (subListType == 14) {
                    eventRegionId = resListInfo.title;
                }
                VivoDataReporter.getInstance().reportListItemClick(resListInfo.subListType, eventRegionId, resListInfo.resType, mItem, itemPos, resListInfo.innerFrom);
            } else if (resListInfo.listType == 11) {
                VivoDataReporter.getInstance().reportBrowseItemClick(mItem.getCategory(), mItem.getIndexInGroup(), mItem.getResId(), mItem.getGroupDate());
            } else if (subListType == 0 && (DataGatherUtils.getResListCfromValue(resListInfo.resType) == resListInfo.cfrom
                    || resListInfo.isBanner == 0)) {
                // Hot search recommendations and listType 3 are left out of this generic list
                // report.
                if ((mItem == null || !mItem.ismIsSearchHotRecommendRes()) && resListInfo.listType != 3) {
                    VivoDataReporter.getInstance().reportResListClick(resListInfo.resType, mItem, itemPos);
                }
            } else if (resListInfo.subListType == 25) {
                VivoDataReporter.getInstance().reportRankListItemClick(resListInfo, mItem, itemPos);
            }
        }

        if (exchangeMode) {
            VivoDataReporter.getInstance().reportExchangeListItemClick(resListInfo.subListTypeValue, resListInfo.resType, mItem, itemPos);
        }

        // Inner resources of resType 7 open the screen clock preview and skip the rest of the
        // click handling.
        if (resListInfo.resType == 7 && mItem.getIsInnerRes() && hostActivity != null) {
            String packageId = mItem.getPackageId();
            NightPearlUtils.gotoScreenClockPreview(hostActivity, mItem.getIsNightPearWallpaper(), resListInfo.displayId, packageId);
            return;
        }

        // The click position, keyword and set id travel to the preview inside dataGatherInfo.
        dataGatherInfo.pos = itemPos;
        dataGatherInfo.keyword = keyword;
        dataGatherInfo.setId = setId;
        if (exchangeMode) {
            dataGatherInfo.cfrom = 1048;
        }

        if (resListInfo.fromRecommendMore) {
            VivoDataReporter.getInstance().reportRecommendMoreClick("029|001|01|064", mItem.getResId(), itemPos, mItem.getCategory());
        }

        if (resListInfo.fromDalleNexMore) {
            VivoDataReporter.getInstance().reportDalleNexListClick(resListInfo.resType, mItem.getResId(), itemPos, resListInfo.layoutId, mItem.getName());
        }

        // The slide list and the position inside it are built again here, because the early
        // try-use branch returned before this point.
        ArrayList<ThemeItem> wallpaperList = new ArrayList<ThemeItem>();
        int newItemPos = resolveItemPos(wallpaperList, itemPos, clickedAdapter);
        androidx.profileinstaller.c_2.w(wallpaperList,
                androidx.collection.x_2.s("itemPos ==== ", itemPos, "  newItemPos === ", newItemPos,
                        "  mWallpaperList.size === "), TAG);

        if (clickedAdapter != null && clickedAdapter.getThemeList() != null) {
            ThemeLog.d(TAG, "allList size === " + clickedAdapter.getThemeList().size());
        }

        // Paging and set state are copied into loadInfo and resListInfo before the previews below
        // read them.
        loadInfo.pageIndex = pageIndex;
        resListInfo.setId = setId;
        // The immersive preview asks its next rows from here on (it gets no loadInfo).
        resListInfo.startIndex = loadInfo.resListCountOnline;
        resListInfo.searchPageIndex = pageIndex;

        int clickedResType = resListInfo.resType;
        // Resource types other than 9, 2 and 14 only get a pfrom. Those three get a wallpaperFrom
        // from the first matching rule: subListType 11 gives 4 (and resourceListType becomes 4),
        // an icon topic gives 5, fromSetting gives 7, a local list gives 6, a banner list gives 3,
        // and anything else gives 1.
        if (clickedResType != 9 && clickedResType != 2 && clickedResType != 14) {
            mItem.setPfrom(ResListUtils.getPfrom(resListInfo));
        } else if (resListInfo.subListType == 11) {
            resourceListType = 4;
            dataGatherInfo.wallpaperFrom = 4;
        } else if (resListInfo.iconTopicType != 0) {
            dataGatherInfo.wallpaperFrom = 5;
        } else if (resListInfo.fromSetting) {
            dataGatherInfo.wallpaperFrom = 7;
        } else if (resListInfo.listType == 1) {
            dataGatherInfo.wallpaperFrom = 6;
        } else if (resListInfo.isBanner == 1) {
            dataGatherInfo.wallpaperFrom = 3;
        } else {
            dataGatherInfo.wallpaperFrom = 1;
        }
        try {
            // A resType 12 item with token "0", under a matching input-method version, starts
            // custom skin creation. If that input method is current and supports skins, the user
            // passes the permission step and then the skin-create permission page or the image
            // picker (request code 12) opens. Otherwise the not-current-input-method dialog is
            // shown. Every path through this block returns.
            if (resListInfo.resType == 12) {
                String token = mItem.getResId();
                if ((BusinessAbilityHelper.getJoviImeVersion(getContext()) >= ThemeConstants.INPUT_SKIN_CUSTOME_VERSION
                        || BusinessAbilityHelper.getJoviImeVersion(getContext())
                        < ThemeConstants.INPUT_SKIN_CUSTOME_VERSION_INNER) && TextUtils.equals(token, "0")) {
                    if (BusinessAbilityHelper.isJoviIme(context) && BusinessAbilityHelper.isSupportSkin(context)) {
                        if (context instanceof Activity && ThemeUtils.requestPermission((Activity) context)) {
                            if (BusinessAbilityHelper.isSupportJumpSkinCreatePermission()
                                    && ThemeUtils.jumpJoviInputCreatePermission(getActivity())) {
                                return;
                            }
                            Intent getImgIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(getImgIntent, 12);
                        }
                    } else {
                        InputMethodDialogListener listener = new InputMethodDialogListener(this);
                        DialogDismissListener dismissListener = new DialogDismissListener();
                        DialogUtils.showNowNotJoviInputMethodDialog(context, 12, listener, dismissListener);
                    }
                    return;
                }
            } else if (resListInfo.resType == 17 && TextUtils.equals(mItem.getBaiduSkinToken(), "0")) {
                ThemeUtils.jumpBaiduCustomActivity(getActivity());
                return;
            }
        } catch (Exception e) {
            MiscHelpers.logException(e, new StringBuilder("default syriBex jump error "), TAG);
        }

        // listId and pageFrom come from the first matching rule. Example: a local list (listType
        // 1) gets listId 8 and pageFrom 6 whatever its subListType; an online list with
        // resourceListType 0 and subListType 16 gets listId 9 and pageFrom 4.
        resListInfo.resourceListType = resourceListType;
        if (resListInfo.listType == 1) {
            resListInfo.listId = 8;
            mItem.setPageFrom(6);
        } else if (resourceListType == 1) {
            resListInfo.listId = 7;
        } else if (resourceListType == 2 || resourceListType == 3) {
            resListInfo.listId = 4;
            mItem.setPageFrom(2);
        } else if (resListInfo.subListType == 12) {
            resListInfo.listId = 6;
            mItem.setPageFrom(9);
        } else if (resListInfo.subListType == 13 || resListInfo.subListType == 24
                || resListInfo.subListType == 11 || resListInfo.subListType == 23) {
            resListInfo.listId = 5;
            mItem.setPageFrom(8);
        } else if (resListInfo.subListType == 16) {
            resListInfo.listId = 9;
            mItem.setPageFrom(4);
        } else if (resListInfo.subListType == 17) {
            resListInfo.listId = 10;
            mItem.setPageFrom(5);
        } else if (resListInfo.subListType == 18) {
            resListInfo.listId = 11;
        } else if (mItem.ismIsSearchHotRecommendRes()) {
            mItem.setPageFrom(3);
            VivoDataReporter.getInstance().reportSearchHotRecommendItemClick(mItem, actionType);
        }

        // Category 105 items, inner resources of category 1 and overseas ROM16 system fonts open
        // the official theme preview. Overseas items that are neither inner nor official open the
        // wallpaper preview (category 9) or the preview with source 9. All other items open the
        // standard preview with the slide list.
        if (mItem.getCategory() != 105 && (!mItem.getIsInnerRes() || mItem.getCategory() != 1)
                && !ThemeUtils.isOverseasRom16SystemFont(mItem)) {
            if (DeviceTypeUtils.isOverseas() && !mItem.getIsInnerRes() && !mItem.isOfficial()) {
                if (mItem.getCategory() == 9) {
                    ResListUtils.startWallpaperPreview(context, resListInfo, loadInfo, dataGatherInfo, resourceListType,
                            newItemPos, wallpaperList, resListInfo.pfrom);
                } else {
                    ResListUtils.goToPreview(context, mItem, dataGatherInfo, resListInfo, itemPos, 9);
                }
            } else {
                ResListUtils.goToPreview(context, mItem, dataGatherInfo, resListInfo, null, newItemPos, wallpaperList);
            }
        } else {
            ResListUtils.goToOfficialThemePreview(context, mItem, null, resListInfo, null, newItemPos, wallpaperList);
        }
    }

    public void startLoadData() {
        startLoadData(true);
    }

    /**
     * Shows the loading layout, except for listType 3 and control-center pages, and hides the
     * empty layout. This body does not read fromCreateView.
     */
    public void startLoadData(boolean fromCreateView) {
        if (mLoadingLayout != null && resListInfo.listType != 3 && !isControlCenterMode()) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            emptyLayout.hide();
        }
    }

    @Override
    public void onImageClick(int pos, int bannerPos, int actionType) {
        // The adapter's click entry without a view, forwarded with a null item view.
        onImageClick(null, pos, bannerPos, actionType);
    }

    /**
     * Chooses between the inline paid footer text and the foot layout once the list has a size:
     * when the items overflow one screen, the text is hidden and the foot layout gets true as its
     * third argument; when fewer items than a screen exist, the text is shown. With no items,
     * nothing changes. An unmeasured list retries 16 ms later through ResListFragmentRunnable.
     */
    public static void updatePayedFooterVisibility(ResListFragment fragment) {
        if (fragment.payedFooterText != null && fragment.recyclerView != null && fragment.mAdapter != null
                && fragment.isAdded() && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            try {
                if (fragment.recyclerView.getWidth() > 0 && fragment.recyclerView.getHeight() > 0) {
                    boolean isOverOneScreen = ThemeUtils.checkOverOneScreen(fragment.recyclerView);
                    boolean haveReses = fragment.mAdapter.getRealItemCount() > 0;
                    if (isOverOneScreen && haveReses) {
                        if (fragment.payedFooterText.getVisibility() != View.GONE) {
                            fragment.payedFooterText.setVisibility(View.GONE);
                        }
                        if (fragment.footLayout != null) {
                            fragment.footLayout.updateFootLayout(false, false, true);
                        }
                    } else if (haveReses) {
                        if (fragment.payedFooterText.getVisibility() != View.VISIBLE) {
                            fragment.payedFooterText.setVisibility(View.VISIBLE);
                        }
                        if (fragment.footLayout != null) {
                            fragment.footLayout.updateFootLayout(false, false, false);
                        }
                    }
                } else {
                    // the list has not been measured yet, try again on the next frame
                    fragment.recyclerView.postDelayed(new ResListFragmentRunnable(fragment), 16L);
                }
            } catch (Exception e) {
                app.log.ErrorLogHelper.logError(e, new StringBuilder("updatePayedFooterVisibility error: "), TAG);
            }
        }
    }

    public final void changeTitleStyleToOs5() {
        // Does nothing while the input category title is showing or in control-center mode.
        if (!isTitleInputCategoryShowing() && !isControlCenterMode()) {
            titleViewLayout.changeStatusBarBgViewToGone();
            titleBarView.setVToolbarFitSystemBarHeight(true);
            bbkTabTitleBar.changeTitleViewBarHeightToWrap();
            // A blur alpha of -1 means no value has been set and is applied as 0.
            titleBarView.setVToolbarBlureAlpha(titleBarView.getBlurAlpha() == -1.0F ? 0.0F : titleBarView.getBlurAlpha());
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                titleBarView.setUseVToolbarOSBackground(true);
            } else {
                // Without blur, the toolbar gets a solid background in the page colour, and
                // resType 10 uses white instead.
                int bgColor = TorviRiaUtils.getLocalFragmentBgColor(context, resListInfo);
                if (resListInfo.resType == 10) {
                    bgColor = app.format.ColorUtils.getColor(ThemeApp.getInstance(), R.color.white);
                }
                titleBarView.setUseVToolbarOSBackground(false);
                titleBarView.setSuportCustomBackgroundBlur(true);
                titleBarView.setCustomVToolBarBackground(new ColorDrawable(bgColor));
                titleBarView.setBackgroundColor(bgColor);
            }
        }
    }

    /**
     * Returns false only for listType 1003 with resType 1, 2 or 9. onLocalResStateChange,
     * updateLocalData and settings-page updateList calls then skip the update.
     */
    public boolean checkNeedUpdateList() {
        if (resListInfo.listType == 1003) {
            int resType = resListInfo.resType;
            if (resType == 1 || resType == 2 || resType == 9) {
                return false;
            }
        }
        return true;
    }

    public final void resetLoadMoreState() {
        // Turns off load-more, resets the footer and content, and hides the footer. footLayout is
        // created in setupViews, so this must not run before it.
        if (null != mRefreshLayout) {
            mRefreshLayout.setLoadMoreEnabled(false);
            mRefreshLayout.resetFooter();
            mRefreshLayout.resetContent();
        }
        RefreshLayoutUtils.requestLoadingMore(false, 1, false, true, mRefreshLayout);
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
        footLayout.postDelayed(new ResListFootRunnable(this), 0L);
    }

    public final String generateTitleText(Context context, ResListInfo resListInfo) {
        // Title rules in order: a level-2 page title, then a settings title (except for resType
        // 18), then the plain title when there is no title resource, then the ranks label for rank
        // pages that have tabs, and finally the title string resource. Returns "" when either
        // argument is null.
        if (context == null || resListInfo == null) {
            return "";
        }

        if (2 == resListInfo.levelPage) {
            String title = ThemeUtils.getLevelPageTitle(this.context, resListInfo.resType, resListInfo.listType, 2, false);
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }

        if (resListInfo.fromSetting && resListInfo.resType != 18) {
            String title = ThemeUtils.getLevelPageTitle(context, resListInfo.resType, resListInfo.listType, resListInfo.levelPage, resListInfo.fromSetting);
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }

        if (resListInfo.titleResId == 0) {
            return resListInfo.title;
        }
        if (12 == resListInfo.subListType) {
            if (resListInfo.tabList == null || resListInfo.tabList.size() == 0) {
                return resListInfo.title;
            } else {
                return ThemeUtils.getLabelOfResRanks(this.context, this.resListInfo.resType);
            }
        } else {
            return ThemeApp.getInstance().getString(resListInfo.titleResId);
        }
    }

    public int getDefaultStatusBarColor() {
        // The skin status bar colour is used only when the whole theme is in use, the fragment is
        // attached and blur is off; otherwise 0x00FFFFFF, a fully transparent colour.
        return ThemeUtils.isWholeThemeUsed() && isAdded() && !CommonUtils2.getInstance().isEnableBlur(getContext())
                ? app.format.ColorUtils.getColor(ThemeApp.getInstance(), R.color.vivo_window_statusbar_bg_color) : 0x00FFFFFF;
    }

    public final int getLayoutId() {
        // Only fold devices can get the settings layout: it is used when the activity came from
        // settings, or when resListInfo.fromSetting is set with a resType other than 18.
        if (CommonUtils2.getInstance().isFold()) {
            if (resListInfo.resType == 4 && !FoldScreenUtils.isFromSettings(getActivity())) {
                return R.layout.reslist_layout;
            }
            if (!FoldScreenUtils.isFromSettings(getActivity()) &&
                    !(resListInfo.fromSetting && resListInfo.resType != 18)) {
                return R.layout.reslist_layout;
            }
            return R.layout.reslist_layout_from_settings;
        }
        return R.layout.reslist_layout;
    }

    public ResListInfo getResListInfo() {
        return resListInfo;
    }

    public RequestAiItem getSearchAiItem() {
        // Returns a value only when the parent fragment is the search container route and its
        // service is available; otherwise null.
        if (getParentFragment() != null && RouteNavigator.isInstance(getParentFragment(), "/BaseModule/ResListSearchContainerFragment")) {
            ResListFragmentService service = RouteNavigator.getService(ResListFragmentService.class);
            if (service != null) {
                return service.getSearchAiItem(getParentFragment());
            }
        }
        return null;
    }

    public int getStatusBarColor() {
        // Uses the skin's colour string only when the whole theme is not in use and the string
        // contains '#'. An empty string, a string without '#' or a parse failure falls back to
        // getDefaultStatusBarColor.
        SkinService service = RouteNavigator.getService(SkinService.class);
        String colorString;
        if (!ThemeUtils.isWholeThemeUsed() && service != null) {
            colorString = service.getColorString(R.color.vivo_window_statusbar_bg_color);
        } else {
            colorString = "";
        }
        if (!TextUtils.isEmpty(colorString) && colorString.contains("#")) {
            try {
                return Color.parseColor(colorString);
            } catch (Exception e) {
                return getDefaultStatusBarColor();
            }
        }
        return getDefaultStatusBarColor();
    }

    public int getTabIndexByResTypeForCollected(int resType) {
        // Tab positions depend on whether the third-party clock tab exists. Example: resType 7
        // maps to tab 2 with that support and to tab 0 without it, and resType 5 moves from tab 5
        // to tab 4. Unknown types map to tab 0.
        if (NightPearlUtils.isThirdPartyClockSupported()) {
            switch (resType) {
                case 2:
                    return 3;
                case 4:
                    return 1;
                case 5:
                    return 5;
                case 7:
                    return 2;
                case 9:
                    return 4;
                default:
                    return 0;
            }
        } else {
            switch (resType) {
                case 2:
                    return 2;
                case 4:
                    return 1;
                case 5:
                    return 4;
                case 9:
                    return 3;
                default:
                    return 0;
            }
        }
    }

    public int getTabIndexByResTypeForPayedAndExchanged(int resType) {
        // Exchange mode uses its own three-tab mapping (9→3, 4→1, 5→2); the other two mappings
        // differ by the clock tab, as in getTabIndexByResTypeForCollected.
        if (exchangeMode) {
            switch (resType) {
                case 9:
                    return 3;
                case 4:
                    return 1;
                case 5:
                    return 2;
                default:
                    return 0;
            }
        } else if (NightPearlUtils.isThirdPartyClockSupported()) {
            switch (resType) {
                case 2:
                    return 3;
                case 4:
                    return 1;
                case 5:
                    return 4;
                case 7:
                    return 2;
                default:
                    return 0;
            }
        } else {
            switch (resType) {
                case 2:
                    return 2;
                case 4:
                    return 1;
                case 5:
                    return 3;
                default:
                    return 0;
            }
        }
    }

    /**
     * Collects the items that can be slid through in the preview and returns the position of the
     * clicked item in that list, or the original position if it is not found.
     */
    public final int resolveItemPos(ArrayList<ThemeItem> list, int itemPos, ResRecyclerViewAdapter adapter) {
        int newItemPos = -1;
        if (adapter != null && adapter.getThemeList() != null) {
            ArrayList<ThemeItem> themeList = adapter.getThemeList();
            for (int i = 0; i < themeList.size(); i++) {
                ThemeItem item = themeList.get(i);
                // Inserted banners and items the immersive preview cannot slide through are left
                // out. Example: [A, banner, B, C] with C clicked at itemPos 3 gives the list [A,
                // B, C] and the result 2.
                if (item != null && !item.isInsertBanner() && ThemeUtils.isImmersionPreviewNeedSlide(item)) {
                    list.add(item);
                    // Category 17 items are matched by skin token and all others by resource id;
                    // when several items match, the last one wins.
                    if (mItem != null && mItem.getCategory() == 17) {
                        if (TextUtils.equals(item.getBaiduSkinToken(), mItem.getBaiduSkinToken())) {
                            newItemPos = list.size() - 1;
                        }
                    } else if (mItem != null && TextUtils.equals(item.getResId(), mItem.getResId())) {
                        newItemPos = list.size() - 1;
                    }
                }
            }
        }
        return newItemPos != -1 ? newItemPos : itemPos;
    }

    /**
     * Called by onHandleResChangedEvent, on the EventBus background thread; the body is empty in
     * this class.
     */
    public void handResChangedEvent(ResChangedEventMessage event) {
    }

    public void handleExposeDataAfterTouch() {
        // Without a reporter nothing is reported. The DalleNex layout's exposure is reported
        // first, and then the visible list items.
        if (null == exposeReporter) {
            return;
        }
        if (null != mAdapter) {
            if (dalleNexLayout != null) {
                dalleNexLayout.reportExpose();
            }
            exposeReporter.reportExposeDataAfterTouch(recyclerView, mAdapter);
        }
    }

    public void handleExposePause() {
        // Reports the time since exposeStartTime but does not reset it; callers that start a new
        // period set exposeStartTime themselves.
        if (exposeReporter != null) {
            exposeReporter.reportPageExposeDuration(System.currentTimeMillis() - exposeStartTime);
        }
    }

    /**
     * Leaving the page (a tab change or a new search) reports its exposure time and starts the
     * next page's from now.
     */
    public void onPageLeave(int index) {
        handleExposePause();
        exposeStartTime = System.currentTimeMillis();
        if (exposeReporter != null) {
            exposeReporter.resetExposeStatus();
        }
    }

    public void handleExposeResume() {
        // Resets the exposure states, so items visible again count as new exposures, and then
        // reports what is on screen now.
        androidx.compose.material.ripple.n_2.x(new StringBuilder("handleExposeResume: listType = ").append(resListInfo.listType)
                .append(" ; subListType = ").append(resListInfo.subListType).append(" ;id = ").append(resListInfo.layoutId)
                .append(";resType="), resListInfo.resType, TAG);
        if (exposeReporter != null) {
            exposeReporter.resetExposeStatus();
        }
        if (dalleNexLayout != null) {
            dalleNexLayout.resetExposeStatus();
        }
        handleExposeDataAfterTouch();
    }

    @Override
    public void handleItemDelete(int res_type, String package_id) {
        if (resListInfo.resType != res_type && res_type > 0) {
            return;
        }
        if (res_type < 0 || TextUtils.isEmpty(package_id)) {
            ThemeLog.d(TAG, "loadLocalData: ");
            loadLocalData();
        }
    }

    @Override
    public void handleItemUpdate(int resType, String package_id) {
        loadLocalData();
    }

    public void handleMsg(Message msg) {
        switch (msg.what) {
            // Message 100 comes from onNetworkChange; the toast appears only when
            // ThemeDialogManager.isNetErrorDialogShowed returns true.
            case 100:
                if (ThemeDialogManager.isNetErrorDialogShowed()) {
                    ToastUtils.showNetworkErrorToast();
                }
                break;
            // Message 102 is posted by onHandleResChangedEvent from its background thread, so the
            // adapter's download-state update runs on the handler's thread. Category 17 is keyed
            // by its token and all other categories by package id.
            case 102: {
                Bundle data = msg.getData();
                if (data != null) {
                    int resType = data.getInt("resType", -1);
                    String pkgId;
                    if (resType == 17) {
                        pkgId = data.getString("token", "");
                    } else {
                        pkgId = data.getString("pkgId", "");
                    }
                    int changeType = data.getInt("changeType", -1);
                    if (resType > 0 && !TextUtils.isEmpty(pkgId) && mAdapter != null) {
                        androidx.compose.material.ripple.n_2.x(androidx.profileinstaller.c_2.j(
                                " handleMsg , msg.whate = MSG_UPDATE_DOWNLOAD_INFO_WHAT, resType = ",
                                resType, ", pkgId = ", pkgId, " , listType = "), resListInfo.listType, TAG);
                        if (!updateSuspended) {
                            mAdapter.updateDownloadInfo(resType, pkgId, resListInfo.listType, changeType);
                        }
                    }
                }
                break;
            }
            // Message 107, sent at the end of onCreate, moves DisassembleDataInitTask onto the
            // ThreadManager.
            case 107:
                ThreadManager.getInstance().postRunnable(new DisassembleDataInitTask());
                break;
            // Message 2000 reloads at most twice; the counter keeps growing after that, so later
            // messages do nothing.
            case 2000:
                if (loadRetryCount < 2) {
                    loadLocalData();
                }
                loadRetryCount++;
                break;
            case 4000:
                updateListByDeletedRes();
                break;
            // Messages 201 and 202 come from startCheckPageAndLoad. 201 checks every 300 ms
            // whether the visible thumbnails have loaded and, if so, cancels 202 and loads at
            // once; 202 is the deadline, which cancels 201 and loads anyway. Example: with (300,
            // 3000), thumbnails ready at 900 ms load then; otherwise the load starts at 3000 ms.
            case 201:
                if (mLayoutManager != null && recyclerView != null && resListInfo != null) {
                    int firstVisiblePos = mLayoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePos = mLayoutManager.findLastVisibleItemPosition();
                    boolean thumbsLoaded = true;
                    // Only ResItemHolder rows are checked, and null views and other holders are
                    // skipped. The first row whose thumbnail has not loaded ends the loop.
                    for (; firstVisiblePos <= lastVisiblePos; firstVisiblePos++) {
                        View view = mLayoutManager.findViewByPosition(firstVisiblePos);
                        if (view != null) {
                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                            if (holder instanceof ResItemHolder) {
                                thumbsLoaded = thumbsLoaded && ((ResItemHolder) holder).isThumbHasLoaded();
                                if (!thumbsLoaded) {
                                    break;
                                }
                            }
                        }
                    }
                    com.evmerel.theme.LogHelper.logWithBoolean("loadImgResult ---------- ", thumbsLoaded, TAG);
                    if (thumbsLoaded) {
                        handler.removeMessages(202);
                        // A page is loaded only while the network is connected; otherwise the
                        // network-error footer is shown.
                        if (!NetworkUtilities.isNetworkDisConnect(resListInfo)) {
                            refresh();
                            return;
                        }
                        showNetworkErrorFooter();
                        return;
                    }
                    // visible thumbnails are still loading, check again later
                    handler.removeMessages(201);
                    handler.sendEmptyMessageDelayed(201, 300L);
                }
                break;
            case 202:
                handler.removeMessages(201);
                if (!NetworkUtilities.isNetworkDisConnect(resListInfo)) {
                    refresh();
                } else {
                    showNetworkErrorFooter();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called from setupViews for pages without a back button; the body is empty in this class.
     */
    public void initHolidaySkin() {
    }

    public final void initLayoutManager() {
        // Starts with two spans; the RecyclerListLayoutKt helpers that follow receive the list and
        // this manager and apply their grid configuration.
        mLayoutManager = new FastScrollGridLayoutManager(context, 2);
        mLayoutManager.setRecycleChildrenOnDetach(true);
        mLayoutManager.setScrollSpeed(resListInfo.scrollSpeed);
        recyclerView.setLayoutManager(mLayoutManager);
        RecyclerListLayoutKt.listChangesInTheNumberOfGrids(recyclerView);
        RecyclerListLayoutKt.customRecyclerViewGridRule(recyclerView);
        RecyclerListLayoutKt.rasterizationCustomBasicsConfiguration(mLayoutManager, recyclerView);
    }

    public void prepareForLoad(int loadType) {
        // Sets up a new load: restores the configured scroll speed, passes the search key and
        // label for listType 3, and closes the current exposure period. loadType is not read here.
        mLayoutManager.setScrollSpeed(resListInfo.scrollSpeed);
        if (exposeReporter != null) {
            if (resListInfo.listType == 3) {
                exposeReporter.setSearchKeyAndFrom(keyword, searchFromType, getSearchAiItem(),
                        BusinessAbilityHelper.getLabelName(getContext(), labelId));
            }
            handleExposePause();
        }
        // setupViews already creates headerSpace, so this only builds one when prepareForLoad runs
        // before it.
        if (headerSpace == null) {
            headerSpace = new Space(context);
            if (CommonUtils2.getInstance().isFold()) {
                if (resListInfo.listType == 3) {
                    headerSpace.setMinimumHeight((int) context.getResources().getDimension(R.dimen.margin_16));
                } else {
                    headerSpace.setMinimumHeight((int) context.getResources().getDimension(R.dimen.margin_24));
                }
            } else {
                headerSpace.setMinimumHeight((int) context.getResources().getDimension(R.dimen.reslist_head_margin));
            }
        }
        if (payedFooterText != null) {
            payedFooterText.setVisibility(View.GONE);
        }
    }

    public final boolean isTitleInputCategoryShowing() {
        View view = this.inputCategoryTitle;
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public final void initInputCategoryTitle(boolean fromSetupViews) {
        // Fold devices and pads never show this title, and neither do pages that
        // isShowInputCategoryTitle rejects.
        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
            return;
        }
        if (resListInfo == null || !BusinessAbilityHelper.isShowInputCategoryTitle(resListInfo.resType, resListInfo.listType,
                resListInfo.subListType, resListInfo.levelPage, inputCategoryFromType, inputCategoryToType, resListInfo.cfrom)) {
            return;
        }
        // A ViewStub can be inflated only once and then leaves the hierarchy, so later calls find
        // no stub and keep the view from the first call.
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.layout_input_category_title);
        if (stub != null) {
            View view = stub.inflate();
            if (view instanceof InputCategoryTitleView) {
                inputCategoryTitle = (InputCategoryTitleView) view;
            }
        }
        // The loading state is shown even when the stub inflated nothing.
        startLoadData();
        if (inputCategoryTitle == null) {
            return;
        }
        // When called later under the online container, the placeholder takes the parent title's
        // measured height and the category title is placed below it.
        if (!fromSetupViews && titleHolderSpace != null
                && RouteNavigator.isInstance(getParentFragment(), "/BaseModule/ResListContainerFragmentOnline")) {
            ResListFragmentService service = RouteNavigator.getService(ResListFragmentService.class);
            if (service == null) {
                return;
            }
            View parentTitleLayout = service.getTitleViewLayout(getParentFragment());
            ViewGroup.LayoutParams placeHolderParams = titleHolderSpace.getLayoutParams();
            if (parentTitleLayout != null && placeHolderParams != null) {
                placeHolderParams.height = parentTitleLayout.getMeasuredHeight();
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) inputCategoryTitle.getLayoutParams();
                titleParams.addRule(RelativeLayout.BELOW, R.id.title_layout_place_holder);
                inputCategoryTitle.setLayoutParams(titleParams);
                titleHolderSpace.setVisibility(View.VISIBLE);
            }
        }
        // The divider, header space and refresh layout are moved below the category title so the
        // list starts under it.
        if (titleDividerLine.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) titleDividerLine.getLayoutParams();
            dividerParams.addRule(RelativeLayout.BELOW, R.id.layout_input_category_title_inner);
            titleDividerLine.setLayoutParams(dividerParams);
        }
        if (headerSpace != null) {
            headerSpace.setMinimumHeight(1);
        }
        updateRefreshLayoutBelow(R.id.layout_input_category_title_inner);
        inputCategoryTitle.setVisibility(View.VISIBLE);
        inputCategoryTitle.updateVisible(resListInfo);
        if (resListInfo.subListType == 17 || resListInfo.subListType == 16) {
            inputCategoryTitle.updateTagSelected(resListInfo);
        }
        TitleBubbleLayoutListener layoutListener = new TitleBubbleLayoutListener(this);
        // The previous weak reference is cleared before the new listener is stored.
        if (tagLayoutListener != null) {
            tagLayoutListener.clear();
        }
        tagLayoutListener = new WeakReference<>(layoutListener);
        if (tagLayoutListener.get() != null) {
            inputCategoryTitle.getViewTreeObserver()
                    .addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tagLayoutListener.get());
        }
        inputCategoryTitle.registerOnTagClickListener(new ResTagClickListener(this));
        inputCategoryTitle.updateTagSelected(resListInfo);
        // Refreshes the empty texts after the title is set up.
        setEmptyText(false, false);
    }

    @Override
    public void loadLocalData() {
        // ListType 15 pages do not load through this method.
        if (resListInfo.listType == 15) {
            return;
        }
        // Loads only while the list is idle, and before setupViews there is no scroll listener, so
        // the load waits; otherwise the request is remembered in needReloadLocalData for
        // onScrollIdle or onResume.
        if (scrollIdle()) {
            if (loadLocalDataTask != null) {
                // The old task's callback is cleared before it is cancelled, so a late result
                // cannot reach updateLocalData.
                loadLocalDataTask.resetCallback();
                if (!loadLocalDataTask.isCancelled()) {
                    loadLocalDataTask.cancel(true);
                }
            }
            loadLocalDataTask = new LoadLocalDataTask(resListInfo.fromSetting, resListInfo.resType, resListInfo.listType, loadInfo.onlineList,
                    this);
            if (resListInfo.showRecommend) {
                loadLocalDataTask.setRecommendShowed(true);
            }
            // Marks the data as loading until updateLocalData passes the new local list on.
            localDataLoaded = false;
            ThreadManager.getInstance().postTask(loadLocalDataTask, new String[]{""});
            needReloadLocalData = false;
        } else {
            // load again once scrolling stops
            needReloadLocalData = true;
        }
    }

    /**
     * The body is empty in this class.
     */
    public void onDataReady() {
    }

    public boolean isControlCenterMode() {
        // Pads never use control-center mode. SubListType 18 counts only for exchange pages. Paid,
        // collected and subListType 18 online lists qualify for resType 1, 5 or 20; otherwise only
        // the level-1 local resType 1 page qualifies, and only where the control center is
        // supported.
        if (CommonUtils2.getInstance().isPad()) {
            return false;
        }
        if ((CommonUtils2.isSupportControlCenter() || resListInfo.subListType == 18) && resListInfo != null) {
            int subListType = resListInfo.subListType;
            if (subListType == 18 && !resListInfo.isExchange) {
                return false;
            }
            if (resListInfo.listType == 2 && (subListType == 17 || subListType == 16 || subListType == 18)) {
                int resType = resListInfo.resType;
                return resType == 1 || resType == 5 || resType == 20;
            }
            if (!CommonUtils2.isSupportControlCenter()) {
                return false;
            }
            return resListInfo.resType == 1 && resListInfo.levelPage == 1 && resListInfo.listType == 1;
        }
        return false;
    }

    /**
     * Called after notifyListChange for non-local lists in updateLocalData; the body is empty in
     * this class.
     */
    public void notifyHotListChange() {
    }

    public void notifyListChange() {
        // Rebinds every row; used where a targeted update is not possible.
        androidx.profileinstaller.c_2.v(new StringBuilder("notifyListChange : "), mAdapter != null, TAG);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public final void resetTitleStatus(boolean belowTitle) {
        // Puts the title back to its plain state: layout rule, status bar text colour, opaque
        // status bar, visible tab bar with the title alpha at 0, and the search layout fully
        // shown.
        if (recyclerView != null) {
            updateListLayoutRule(belowTitle);
            int statusBarColor = getStatusBarColor();
            if (hostActivity instanceof VivoBaseActivity) {
                ((VivoBaseActivity) hostActivity).updateStatusBarTextColor(statusBarColor);
            }
            if (titleViewLayout != null) {
                titleViewLayout.setStatusBarTranslucent(false);
                bbkTabTitleBar.setVisibility(View.VISIBLE);
                bbkTabTitleBar.changeTitleAlpha(0.0F);
                titleViewLayout.setStatusBarbgAlpha(false);
                bbkTabTitleBar.changeSerarchLayout(1.0F);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndDebug("onActivityResult start requestCode:", requestCode, TAG);
        // Results without data are ignored for every request code, including a cancelled image
        // pick.
        if (data == null) {
            return;
        }
        // With "backToDiy", the host activity finishes and passes the same data back to its
        // caller.
        if (requestCode == 10000) {
            if (data.getBooleanExtra("backToDiy", false)) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
                return;
            }
            selectTabForSubList();
            boolean removeable = resListInfo.removeable;
            ArrayList<String> cancelList = data.getStringArrayListExtra("cancelList");
            // Removable lists drop every cancelled package, or the single item whose collect state
            // became false, then refresh the footer and rebuild the list from onlineList.
            if (cancelList != null && cancelList.size() > 0) {
                if (removeable) {
                    for (String packageid : cancelList) {
                        removeItem(packageid);
                    }
                    if (mAdapter != null) {
                        mAdapter.refreshFooterState();
                    }
                    updateList(loadInfo.onlineList);
                }
            } else {
                boolean collectState = data.getBooleanExtra("collectState", true);
                if (removeable && !collectState) {
                    Object object = ThemeUtils.getThemeSerializableExtra(data, "themeItem");
                    if (object != null && object instanceof ThemeItem) {
                        removeItem(((ThemeItem) object).getPackageId());
                        if (mAdapter != null) {
                            mAdapter.refreshFooterState();
                        }
                        updateList(loadInfo.onlineList);
                    }
                }
            }

            // The page stays an exchange page only if it was one and the result reports the
            // exchange as still active; a missing extra defaults to exchangeMode.
            boolean exchangeStatus = data.getBooleanExtra("exchangeStatus", exchangeMode);
            if (!exchangeMode || !exchangeStatus) {
                resListInfo.isExchange = false;
            } else {
                resListInfo.isExchange = true;
            }
        } else if (requestCode == 10002) {
            String packageId = data.getStringExtra("pkgId");
            if (!TextUtils.isEmpty(packageId) && context != null) {
                ResDelOrApplyReceiverManager.notifyResApply(context);
            }
        } else if (requestCode == 10005) {
            // -100 is the sentinel for a missing error code, and it triggers no proxy reset.
            int errorCode = data.getIntExtra("errorCode", -100);
            if (errorCode != -100) {
                BusinessAbilityHelper.clearProxyStateIfNeed(errorCode);
            }
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            Uri imgUri = data.getData();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(BusinessAbilityHelper.getImeJoviImePackageName(),
                    "com.vivo.ai.ime.skin.skincreate.SkinCreateActivity"));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setData(imgUri);
            startActivity(intent);
        }
    }

    @Override
    public void onBannerDistanceChanged(int distance) {
        // Switching back needs a scroll past the banner and then a return to within 10 px. Example
        // with bannerHeight 300: 350 sets 0, 200 keeps 0, and 8 sets 1.
        if (distance > bannerHeight) {
            bannerState = 0;
        } else if (bannerState == 0 && distance <= 10) {
            bannerState = 1;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On pads, the recycled views are dropped and the adapter is set again, so every row is
        // rebuilt for the new configuration. A rotation posts WidgetApplyExposureTask(1) at once,
        // and every pad change posts WidgetApplyExposureTask(2) after 500 ms.
        if (CommonUtils2.getInstance().isPad()) {
            if (recyclerView != null) {
                recyclerView.getRecycledViewPool().clear();
                recyclerView.removeAllViews();
                recyclerView.setAdapter(mAdapter);
            }
            int newOrientation = newConfig.orientation;
            if (newOrientation != orientation) {
                orientation = newOrientation;
                recyclerView.post(new WidgetApplyExposureTask(this, 1));
            }
            if (recyclerView != null) {
                recyclerView.postDelayed(new WidgetApplyExposureTask(this, 2), 500L);
            }
        }
        // On fold devices, recycled views are dropped only when the tracker reports a changed
        // configuration; a visible empty layout is re-centred and the title margins are updated.
        if (CommonUtils2.getInstance().isFold()) {
            if (configChecker != null && configChecker.isConfigureChanged(context)) {
                if (recyclerView != null) {
                    recyclerView.getRecycledViewPool().clear();
                }
                if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                    ListEmptyView.setEmptyLayoutCenterInScreen((ViewGroup) emptyLayout.findViewById(R.id.empty_layout_content));
                }
            }
            updateTitleMargin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        hashCodeId = hashCode();
        // The saved configuration comes first; the "mResListInfo" argument below can still replace
        // it.
        if (savedInstanceState != null) {
            resListInfo = (ResListInfo) savedInstanceState.getSerializable("info");
        }
        if (null == resListInfo) {
            resListInfo = new ResListInfo();
        }
        if (null == loadInfo) {
            loadInfo = new ResListLoadInfo();
        }
        if (resListInfo != null && hostActivity != null) {
            FragmentActivity activity = hostActivity;
            androidx.compose.material.ripple.n_2.x(new StringBuilder("initData: subListType = "), resListInfo.subListType, TAG);
            context = activity;
            mResListEditionManager = new NavBarManager(ThemeApp.getInstance());
            mResListEditionManager.addListener(() -> ThemeApp.getInstance().getHandler().post(() -> {
                // remeasures the bar height after the nav bar setting changed
                if (mResListEditionManager != null) {
                    mResListEditionManager.againInitNavBarHeight();
                }
            }));
            resourceManager = ThemeUriUtils.getInstance();
            storageUtils = StorageManagerWrapper.getInstance();
            inflater = LayoutInflater.from(activity);
            resourceReceiver = new NetworkStateMonitor(this);
            resourceReceiver.registerReceiver(context, resListInfo.resType);
            // Pages with a back button and search pages (listType 3) leave tabBarHeight at 0.
            if (!resListInfo.showBack && resListInfo.listType != 3) {
                tabBarHeight = (int) getResources().getDimension(R.dimen.vivo_tab_bar_height);
            }
            dataGatherInfo = new DataGatherInfo();
            // A cfrom of 0 or below falls back to the default value for the resType.
            dataGatherInfo.cfrom = resListInfo.cfrom <= 0 ? DataGatherUtils.getResListCfromValue(resListInfo.resType) : resListInfo.cfrom;
            Bundle bundle = getArguments();
            if (bundle != null) {
                exchangeMode = bundle.getBoolean("isExchange", false);
                resListInfo.isExchange = exchangeMode;
                resListInfo.redeemCode = bundle.getString("redeemCode", "");
                bundle.getInt("subResType", -1);
                ResListInfo reslistInfoTemp = (ResListInfo) bundle.getSerializable("mResListInfo");
                if (reslistInfoTemp != null) {
                    resListInfo = reslistInfoTemp;
                }
            }
            exposeReporter = new DataExposeHelper();
            // The reporter reads resListInfo after the arguments were applied; resourceListType is
            // 0 unless it was set before onCreate.
            exposeReporter.initData(resListInfo, resourceListType);
            applyReceiver = new ResDelOrApplyReceiverManager(context, this);
            applyReceiver.registerReceiver();
            if (resListInfo.resType == 6) {
                LocalItzLoader.startScanRes(6);
                RingAbilityService service = RouteNavigator.getService(RingAbilityService.class);
                if (service != null) {
                    service.updateRingToneStatus(activity);
                }
            }
            // The video receiver waits for the user-instruction and basic-service checks;
            // resetComplianceLogic registers it later once they pass.
            if (ResListUtils.isVideoRes(resListInfo.resType) && !ThemeDialogManager.needShowUserInstructionDialog()
                    && !SharedPrefUtils.isBasicServiceType()) {
                videoResReceiver = new PackageRemovedReceiverHelper(context, this);
                videoResReceiver.registerReceiver();
            }
            // Pages opened from settings start a scan when their type was never scanned, and
            // resType 7 scans every time.
            if (resListInfo.fromSetting && (!LocalScanManager.hasScan(resListInfo.resType) || resListInfo.resType == 7)) {
                LocalItzLoader.startScanRes(resListInfo.resType);
            }
            if (resListInfo.resType == 7) {
                nightPearTab = resListInfo.nightPearTab;
            } else if (resListInfo.resType == 2 && resListInfo.listType == 1) {
                nightPearTab = 1;
            }
            bannerHeight = context.getResources().getDimensionPixelSize(R.dimen.banner_img_height);
            if (null == callbackHelper) {
                callbackHelper = new CallbackHolder();
                callbackHelper.setCallback(this);
            }
            handler.sendEmptyMessage(107);
        }
        // The check keeps a repeated onCreate from registering twice; onDestroy unregisters.
        if (!EventBusHelper.getBus().isRegistered(this)) {
            EventBusHelper.getBus().register(this);
        }
        if (resListInfo.subListType == 14) {
            VivoDataReporter.getInstance().reportAuthorListExpose(resListInfo.resType, resListInfo.title);
        }
        ThemeLog.d(TAG, "==log onCreate: ");
        if (resListInfo.listType == 1) {
            // Local resType 14 lists watch both system ringtone settings, so a change made
            // elsewhere reloads the list through SettingContentObserver.
            if (resListInfo.resType == 14) {
                ContentResolver cr = ThemeApp.getInstance().getContentResolver();
                if (ringtoneObserver == null) {
                    ringtoneObserver = new SettingContentObserver(handler, this);
                }
                cr.registerContentObserver(Settings.System.getUriFor("ringtone"), false, ringtoneObserver);
                cr.registerContentObserver(Settings.System.getUriFor("ringtone_sim2"), false, ringtoneObserver);
            }

            // Local resType 12 lists watch the URI from getSyriBexUri after the manager URI is
            // reset; a registration failure is only logged.
            if (resListInfo.resType == 12) {
                if (ringtoneObserver == null) {
                    ringtoneObserver = new SettingContentObserver(handler, this);
                }
                ContentResolver cr = ThemeApp.getInstance().getContentResolver();
                BusinessAbilityHelper.resetSkiniThemeManagerUri(BusinessAbilityHelper.getJoviImePackageName(ThemeApp.getInstance()));
                try {
                    cr.registerContentObserver(BusinessAbilityHelper.getSyriBexUri(), false, ringtoneObserver);
                } catch (Exception e) {
                    androidx.profileinstaller.c_2.C(e, new StringBuilder("getSyriBexUri  e:"), TAG);
                }
            }
        }
        configChecker = new FoldStateTracker(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupViews();
        startLoadData();
        exposeStartTime = System.currentTimeMillis();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // releaseRes unregisters the receivers and cancels the load before the observers and the
        // IME receiver are removed.
        super.onDestroy();
        EventBusHelper.getBus().unregister(this);
        releaseRes();
        ContentResolver cr = ThemeApp.getInstance().getContentResolver();
        if (ringtoneObserver != null) {
            cr.unregisterContentObserver(ringtoneObserver);
            ringtoneObserver.release();
        }

        if (mReceiver != null) {
            BroadcastManager.removeListeners(context, imeActions, mReceiver);
            mReceiver = null;
        }
        if (inputCategoryTitle != null) {
            inputCategoryTitle.unRegisterOnTagClickListener();
        }

        if (null != mResListEditionManager) {
            mResListEditionManager.destroy();
        }

        // Clears the set id that onImageClick copied into the shared configuration.
        resListInfo.setId = "";

        if (null != footLayout) {
            footLayout.release();
        }

        if (null != mLoadingLayout) {
            mLoadingLayout.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list's observer is used while it is alive; otherwise removal is tried on the
        // window's decor view observer, and a failure is only logged.
        if (globalRef != null) {
            ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener) globalRef.get();
            if (listener != null) {
                if (recyclerView != null && recyclerView.getViewTreeObserver() != null && recyclerView.getViewTreeObserver().isAlive()) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                } else if (ContextUtils2.isContextValid(getActivity()) && getActivity().getWindow() != null) {
                    ThemeLog.i(TAG, "try use decorView rootViewTreeObserver");
                    try {
                        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "onDestroyView removeListener error ", e);
                    }
                }
            }
            globalRef.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity references so the fragment does not hold the activity after
        // detaching.
        context = null;
        if (hostActivity != null) {
            hostActivity = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEventMessage event) {
        if (null == event || null == resListInfo) {
            return;
        }
        ThemeItem changedItem = event.getItem();
        int changeType = event.getChangedType();
        if (!ResChangedEventMessage.needHandleResChangedEvent(changeType, resListInfo.resType, resListInfo.listType)) {
            return;
        }

        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("onHandleResChangedEvent, changeType=", changeType, TAG);
        if (null == changedItem) {
            return;
        }

        // Local resType 1, 9 and 2 lists pass the event to handResChangedEvent and skip the list
        // sync below.
        if (resListInfo.listType == 1) {
            if (resListInfo.resType == 1 || resListInfo.resType == 9 || resListInfo.resType == 2) {
                handResChangedEvent(event);
                return;
            }
        }

        int resType = resListInfo.resType;
        int changedResType = changedItem.getCategory();
        // Type 3 is treated as type 1 on both sides, and a changed item of type 105 matches any
        // list.
        if (changedResType == 3) {
            changedResType = 1;
        }
        if (resType == 3) {
            resType = 1;
        }
        if (resType != changedResType && changedResType != 105) {
            return;
        }
        boolean changed;
        // Local lists sync localList and pass it through ThemeUtils.handleLocalList; other lists
        // sync onlineList.
        if (resListInfo.listType == 1) {
            changed = ResChangedEventMessage.syncListWithChanged(event, loadInfo.localList, true, null);
            ThemeUtils.handleLocalList(loadInfo.localList, resListInfo.resType, resListInfo.fromSetting);
        } else {
            changed = ResChangedEventMessage.syncListWithChanged(event, loadInfo.onlineList, false, null);
        }
        // Change type 14 posts the update even when the sync changed nothing.
        if ((changed || changeType == 14) && !updateSuspended) {
            Message msg = handler.obtainMessage(102);
            Bundle bundle = new Bundle();
            bundle.putInt("resType", changedItem.getCategory());
            if (changedItem.getCategory() == 17) {
                bundle.putString("token", changedItem.getBaiduSkinToken());
            }
            bundle.putString("pkgId", changedItem.getPackageId());
            bundle.putInt("changeType", changeType);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        handResChangedEvent(event);
    }

    public void onHandleWidgetApplyStatusRemove(WidgetApplyStatusRemoveEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleWidgetApplyStatusRemoveEvent(WidgetApplyStatusRemoveEvent event) {
        onHandleWidgetApplyStatusRemove(event);
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Hiding stops ring playback on resType 6 pages and closes the exposure period. Showing
        // updates the red-dot count, resets exposure, restarts the timer and reports the page as
        // loaded.
        if (isHidden) {
            visibleToUser = false;
            if (resListInfo.resType == 6 && hostActivity != null) {
                RingAbilityService service = RouteNavigator.getService(RingAbilityService.class);
                if (service != null) {
                    service.stop(hostActivity);
                }
            }
            handleExposePause();
        } else {
            visibleToUser = true;
            if (!SharedPrefUtils.getBooleanSpValue("need_show_red_dot", false)) {
                if ((null != bbkTabTitleBar && bbkTabTitleBar.isEditionViewVisible()) || BusinessAbilityHelper.getPointShowReddot()) {
                    bbkTabTitleBar.updateEditionSize(0);
                }
            } else {
                int size = SharedPrefUtils.getIntSPValue("show_red_dot_num", 0);
                if (null != bbkTabTitleBar) {
                    bbkTabTitleBar.updateEditionSize(size);
                }
            }
            handleExposeResume();
            exposeStartTime = System.currentTimeMillis();
            reportFragmentLoaded();
        }
    }

    @Override
    public void onHomeKey() {
    }

    @Override
    public void onLoadMore() {
        // With automatic checks, the load waits for the visible thumbnails (rechecked every 300
        // ms, with a 3000 ms deadline); otherwise it loads now when the network is connected, or
        // shows the error footer.
        if (ThemeUtils.canAutoCheckAndLoad()) {
            startCheckPageAndLoad(300, 3000);
        } else if (!NetworkUtilities.isNetworkDisConnect(resListInfo)) {
            refresh();
        } else {
            showNetworkErrorFooter();
        }
    }

    @Override
    public void onLocalResStateChange(LocalResState mLocalResState) {
        // Only state changes for this page's resType reload, and only when checkNeedUpdateList
        // allows updates.
        if (!checkNeedUpdateList()) {
            return;
        }
        if (mLocalResState != null && resListInfo.resType == mLocalResState.getResType()) {
            loadLocalData();
        }
    }

    @Override
    public void onNetworkChange(int state) {
        int listType = resListInfo.listType;
        // For non-local lists, state 0 on an empty list that cannot scroll further down posts
        // message 100. Any other state reloads when the screen is on.
        if (listType != 1 && state == 0) {
            if (recyclerView != null && !recyclerView.canScrollVertically(1) && mAdapter.getThemeList().size() == 0) {
                if (handler != null) {
                    handler.sendEmptyMessage(100);
                }
            }
        } else if (listType != 1 && state != 0 && TryUseUtils.isScreenOn(ThemeApp.getInstance())) {
            refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handleExposePause();
        // The foot layout's dialog is fetched once and kept.
        if (notfoundDialog == null && footLayout != null) {
            try {
                notfoundDialog = footLayout.getDialog();
            } catch (Exception e) {
                androidx.profileinstaller.c_2.o(e, new StringBuilder("onPause: "), TAG);
            }
        }
        // The title bubble listener is removed here instead of in onDestroyView, using the same
        // decor-view fallback.
        if (tagLayoutListener != null) {
            ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener) tagLayoutListener.get();
            if (listener != null) {
                if (null != inputCategoryTitle && inputCategoryTitle.getViewTreeObserver() != null && inputCategoryTitle.getViewTreeObserver().isAlive()) {
                    inputCategoryTitle.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                } else if (ContextUtils2.isContextValid(getActivity()) && getActivity().getWindow() != null) {
                    ThemeLog.i(TAG, "try use decorView rootViewTreeObserver");
                    try {
                        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "onDestroyView removeListener error ", e);
                    }
                }
            }
            tagLayoutListener.clear();
        }
        // A showing not-found dialog is dismissed and remembered, so onResume can show it again.
        if (notfoundDialog != null && notfoundDialog.isShowing()) {
            bOriginPageNotFound = true;
            notfoundDialog.dismiss();
        } else {
            bOriginPageNotFound = false;
        }
    }

    @Override
    public void onRefresh() {
    }

    public void onRefreshBottomLine(boolean show) {
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeUtils.setRefreshAllSyriBexPageDataMark(TAG, resListInfo.resType);
        resumeTime = System.currentTimeMillis();
        if (needReloadLocalData) {
            loadLocalData();
        }
        if (!isFirstResume) {
            handleExposeResume();
        }
        isFirstResume = false;

        if (resListInfo != null && resListInfo.listType == 1) {
            setAdapterCurWallpaper(true);
        }

        // Shows a new not-found dialog when onPause had to dismiss one.
        if (bOriginPageNotFound && hostActivity != null) {
            notfoundDialog = ThemeDialogManager.showResNotFoundDialog(hostActivity);
        }

        ThemeLog.i(TAG, " ResListFragment_onResume");
    }

    @Override
    public void onRingPlayingStateChange(String playId) {
        if (mAdapter != null && mAdapter.getRealItemCount() > 0) {
            ArrayList<ThemeItem> themeList = mAdapter.getThemeList();
            int headersCount = mAdapter.getHeadersCount();
            if (themeList != null && themeList.size() >= 1) {
                ThemeLog.d(TAG, "onRingPlayingStateChange mAdapter themeItems =  " + themeList.size());
                if (TextUtils.isEmpty(playId)) {
                    ThemeLog.d(TAG, "playId is empty");
                    notifyListChange();
                    return;
                }
                for (int i = 0; i < themeList.size(); i++) {
                    if (TextUtils.equals(themeList.get(i).getResId(), playId)) {
                        mAdapter.notifyItemChanged(i + headersCount);
                        return;
                    }
                }
                ThemeLog.d(TAG, "playMusic not found: " + playId);
                notifyListChange();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ThemeLog.v(TAG, "onSaveInstanceState start.");
        if (outState != null && resListInfo != null) {
            // Restored in onCreate under "info" and in onViewCreated under "ScrollY".
            outState.putSerializable("info", resListInfo);
        }
        if (outState != null) {
            outState.putFloat("ScrollY", scrollY);
        }
    }

    @Override
    public void onScrollChange(int alpha) {
        // The value stored is the alpha argument, and a value of 0 or below hides the title
        // divider.
        scrollY = alpha;
        if (titleDividerLine != null) {
            if (scrollY <= 0) {
                titleDividerLine.setVisibility(View.GONE);
            } else {
                titleDividerLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrollDistanceChanged(int distance) {
        // RefreshLayoutUtils does not appear here; titleDividerLine must already exist, because
        // this method does not check it.
        if (distance <= 0) {
            titleDividerLine.setVisibility(View.GONE);
        } else {
            titleDividerLine.setVisibility(View.VISIBLE);
        }

        // SubListType 25 pages fade the divider in over the title's maximum scroll. Example:
        // maxScrollY 200 and distance 50 give alpha 0.25, while 250 gives 1.
        if (resListInfo.subListType == 25) {
            float ratio;
            if (distance < 0) {
                ratio = 0.0F;
            } else if (distance >= titleViewLayout.getMaxScrollY()) {
                ratio = 1.0F;
            } else {
                ratio = distance * 1.0F / titleViewLayout.getMaxScrollY();
            }
            titleDividerLine.setAlpha(ratio > 1.0F ? 1.0F : ratio);
        }

        if (resListInfo.statusBarTranslucent && titleViewLayout != null) {
            titleViewLayout.onScrollY(distance);
        }
    }

    @Override
    public void onScrollIdle(boolean isUserIdle) {
        // Restores the configured speed that updateList lowered to 1.0.
        if (needRestoreScrollSpeed) {
            mLayoutManager.setScrollSpeed(resListInfo.scrollSpeed);
            needRestoreScrollSpeed = false;
        }

        if (mAdapter == null) {
            return;
        }

        // Exposure is reported and any deferred local load starts only once the list has stopped
        // scrolling.
        handleExposeDataAfterTouch();

        if (needReloadLocalData) {
            loadLocalData();
        }

        afterScrollIdle();

        // The bottom-reached report needs an idle user and no further pages; only listType 6 and
        // subListType 11 pages report it.
        if (isUserIdle && !listHasMore && resListInfo != null) {
            if (resListInfo.listType == 6) {
                VivoDataReporter.getInstance().reportPageToBottom(1, resListInfo.resType, resListInfo.layoutId);
            } else if (resListInfo.subListType == 11) {
                VivoDataReporter.getInstance().reportPageToBottom(3, resListInfo.resType, resListInfo.layoutId);
            }
        }
    }

    @Override
    public void onScrolling() {
    }

    @Override
    public void onStop() {
        super.onStop();
        if (resListInfo.resType == 6 && hostActivity != null) {
            RingAbilityService service = RouteNavigator.getService(RingAbilityService.class);
            if (service != null) {
                service.stop(hostActivity);
            }
        }
        long resumeEndTime = System.currentTimeMillis();
        exposeReporter.pageResidenceTimeEvent(resumeTime, resumeEndTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage event) {
        // Recolours the visible footer texts and their icons with the current system colour.
        // ResType 6 rows are rebound because their colour or corner style may have changed.
        int curThemeColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));

        if (payedFooterText != null && payedFooterText.getVisibility() == View.VISIBLE) {
            payedFooterText.setTextColor(curThemeColor);
            setFooterIcon(curThemeColor, payedFooterText);
        }

        if (emptyFooterTextPayed != null && emptyFooterTextPayed.getVisibility() == View.VISIBLE) {
            emptyFooterTextPayed.setTextColor(curThemeColor);
            setFooterIcon(curThemeColor, emptyFooterTextPayed);
        }

        if (null != footLayout) {
            footLayout.updateFootTextColor();
        }

        if (event.isColorChanged()) {
            updateDynamicEmptyIconColor(false);
        }

        boolean isUpdateColor = event.isFilletChanged() || event.isColorChanged();
        if (isUpdateColor && resListInfo.resType == 6) {
            notifyListChange();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateInputOnlineListTitleHeight(InputCategoryHeightUpdateMessage event) {
        // Acts only when the input title is flagged and visible, blur is on and the parent is the
        // online container. The top padding becomes the parent title height plus 114 dp or 58 dp,
        // and the list scrolls up by the same amount. Example at density 3 with a 200 px title:
        // 200 + 174 = 374 px.
        boolean isTitleVisible = inputTitleShowing && inputCategoryTitle != null
                && inputCategoryTitle.getVisibility() == View.VISIBLE;
        if (inputCategoryFlag && isTitleVisible && CommonUtils2.getInstance().isEnableBlur(getContext())
                && RouteNavigator.isInstance(getParentFragment(), "/BaseModule/ResListContainerFragmentOnline")) {
            ResListFragmentService service = RouteNavigator.getService(ResListFragmentService.class);
            if (service == null) {
                return;
            }
            View parentTitleLayout = service.getTitleViewLayout(getParentFragment());
            if (parentTitleLayout != null) {
                int height = parentTitleLayout.getHeight();
                int heightUpdate = DensityUtil.dp2px(event.isCurIsVisible() ? 114.0F : 58.0F) + height;
                VViewUtils.setPaddingRelative(recyclerView, recyclerView.getPaddingStart(), heightUpdate,
                        recyclerView.getPaddingEnd(), recyclerView.getPaddingBottom());
                recyclerView.scrollBy(0, -heightUpdate);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != savedInstanceState) {
            scrollY = savedInstanceState.getFloat("ScrollY");
        }

        // mRefreshLayout comes from setupViews, which onCreateView runs first.
        mRefreshLayout.setChildHelperNestedScrollingEnabled(true);
    }

    public final void updateListLayoutRule(boolean isShowInputCategoryTitle) {
        // Showing the title places the list below the divider, but only without blur; hiding it
        // removes the rule, so the list can extend under the title bar.
        if (mRefreshLayout != null) {
            RelativeLayout.LayoutParams refreshLayoutParams = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();
            if (isShowInputCategoryTitle) {
                if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
                    refreshLayoutParams.addRule(RelativeLayout.BELOW, R.id.title_div_bottom_line);
                }
            } else {
                refreshLayoutParams.removeRule(RelativeLayout.BELOW);
            }
            mRefreshLayout.setLayoutParams(refreshLayoutParams);
        }
    }

    public final void updateTitleMargin() {
        // Only on the inner fold screen, outside settings and outside overseas builds: margin 56
        // in landscape and 50 in portrait.
        if (FoldScreenUtils.isInnerScreen() && !FoldScreenUtils.isFromSettings(getActivity()) && !DeviceTypeUtils.isOverseas()
                && titleBarView != null) {
            if (FoldUtils.isScreenLandscape(context)) {
                titleBarView.setTitleMarginDimen(56);
            } else {
                titleBarView.setTitleMarginDimen(50);
            }
        }
    }

    public final void selectTabForSubList() {
        if (null == bbkTabTitleBar) {
            return;
        }
        // Rank pages map subListTypeValue "1", "3" and "2" to tabs 0, 1 and 2; any other value
        // leaves the current tab as it is.
        if (resListInfo.subListType == 12) {
            if (TextUtils.equals(resListInfo.subListTypeValue, "1")) {
                bbkTabTitleBar.setCurrentTab(0);
            } else if (TextUtils.equals(resListInfo.subListTypeValue, "3")) {
                bbkTabTitleBar.setCurrentTab(1);
            } else if (TextUtils.equals(resListInfo.subListTypeValue, "2")) {
                bbkTabTitleBar.setCurrentTab(2);
            }
        } else if (resListInfo.subListType == 16) {
            bbkTabTitleBar.setCurrentTab(getTabIndexByResTypeForCollected(resListInfo.resType));
        } else if (!exchangeMode && resListInfo.subListType != 17) {
            bbkTabTitleBar.setCurrentTab(0);
        } else {
            bbkTabTitleBar.setCurrentTab(getTabIndexByResTypeForPayedAndExchanged(resListInfo.resType));
        }
    }

    public void refresh() {
        // Only marks a refresh in progress in this class; updateList clears the mark.
        isRefreshing = true;
    }

    public void releaseRes() {
        // Called from onDestroy. Callbacks are removed from the task, adapter, scroll listener and
        // CallbackHolder, so none of them calls back into a destroyed fragment, and every pending
        // handler message is dropped.
        if (resourceReceiver != null) {
            resourceReceiver.unRegisterReceiver(context);
        }
        if (applyReceiver != null) {
            applyReceiver.unRegisterReceiver();
            applyReceiver = null;
        }
        if (videoResReceiver != null) {
            videoResReceiver.unRegisterReceiver();
            videoResReceiver = null;
        }
        if (loadLocalDataTask != null) {
            loadLocalDataTask.resetCallback();
            if (!loadLocalDataTask.isCancelled()) {
                loadLocalDataTask.cancel(true);
            }
        }
        if (mAdapter != null) {
            mAdapter.setOnClickCallback(null);
            mAdapter.releaseRes();
        }
        if (mScrollListener != null) {
            mScrollListener.setScrollCallback(null);
        }
        if (recyclerView != null) {
            recyclerView.removeAllViewsInLayout();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (exposeReporter != null) {
            exposeReporter.releaseRes();
        }
        if (null != callbackHelper) {
            callbackHelper.setCallback(null);
        }
        if (loadInfo != null) {
            loadInfo.localList.clear();
            // Paging in the shared configuration restarts at 1.
            resListInfo.pageIndex = 1;
        }
    }

    public void removeItem(String packageid) {
        // Items after the removed one have their realItemPos lowered by 1. Example: removing index
        // 1 of four items changes positions 2 and 3 to 1 and 2. The filtered count drops by 1 only
        // when a match was found.
        com.evmerel.theme.LogHelper.logWithString("remove the item id :", packageid, TAG);
        ThemeItem item = null;
        int delIndex = -1;
        for (int i = 0; i < loadInfo.onlineList.size(); i++) {
            if (TextUtils.equals(packageid, loadInfo.onlineList.get(i).getPackageId())) {
                item = loadInfo.onlineList.get(i);
                delIndex = i;
            } else if (delIndex > -1) {
                int tempPos = loadInfo.onlineList.get(i).getRealItemPos();
                loadInfo.onlineList.get(i).setRealItemPos(tempPos - 1);
            }
        }
        if (delIndex > -1) {
            loadInfo.onlineList.remove(item);
            loadInfo.resListCountFiltered--;
        }
    }

    public void reportExposeDataOnCreateView() {
        // Needs exposeReporter and mAdapter, which onCreate and setupViews create.
        exposeReporter.setDataSource(mAdapter.getThemeList());
        exposeReporter.reportExposeDataOnCreateView(recyclerView, mAdapter);
    }

    public void reportFragmentLoaded() {
        // A page that shows its empty layout is not reported as loaded.
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        VivoDataReporter.getInstance().reportFragmentLoaded(resListInfo.resType, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetComplianceLogic(ComplianceLogicEventMessage event) {
        ThemeLog.i(TAG, "resetComplianceLogic: ");
        // Registers the video receiver that onCreate skipped, once the compliance checks pass and
        // none is registered yet.
        if (videoResReceiver == null && ResListUtils.isVideoRes(resListInfo.resType)
                && !ThemeDialogManager.needShowUserInstructionDialog() && !SharedPrefUtils.isBasicServiceType()) {
            videoResReceiver = new PackageRemovedReceiverHelper(context, this);
            videoResReceiver.registerReceiver();
        }
    }

    public void afterScrollIdle() {
    }

    public boolean scrollIdle() {
        // False while no scroll listener exists, which also holds before setupViews.
        return mScrollListener != null && mScrollListener.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
    }

    public void scrollToTop() {
        if (recyclerView != null && mAdapter != null && mAdapter.getRealItemCount() > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int firstVisiblePostion = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisiblePostion = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                ThemeLog.d(TAG, androidx.collection.x_2.s("firstVisiblePostion is ", firstVisiblePostion,
                        ", lastVisiblePostion is ", lastVisiblePostion,
                        ", mAdapter.getItemCount() is ").append(mAdapter.getItemCount()).toString());
                // When every item already fits on screen there is nothing to scroll; with the
                // input title visible and the first item fully shown, the top is already reached.
                if (firstVisiblePostion == 0 && lastVisiblePostion == mAdapter.getItemCount() - 1) {
                    ThemeLog.d(TAG, "the number of recyclerview is not enough to show in full screen ");
                    return;
                }

                if (inputCategoryTitle != null && inputCategoryTitle.getVisibility() == View.VISIBLE
                        && firstVisiblePostion == 0) {
                    return;
                }
            }
            // After starting the scroll, the flag is set and the scroll listener's tracked state
            // is reset.
            recyclerView.scrollTopBack(true);

            scrollToTopFlag = true;

            if (mScrollListener != null) {
                mScrollListener.reset();
            }
        }
    }

    public final void setAdapterCurWallpaper(boolean bNotify) {
        if (mAdapter != null) {
            // Only wallpaper types 9 and 2 track the current wallpaper. Fold devices pass the four
            // helper values keyed 101 to 104 in the order of the fields named here; other devices
            // pass home, lock and secondary lock.
            if (resListInfo.resType == 9 || resListInfo.resType == 2) {
                WallpaperHelper.refreshCurrentWallpaperInfo();
                if (CommonUtils2.getInstance().isFold()) {
                    HashMap<Integer, ThemeWallpaperInfoInUse> map = new HashMap<Integer, ThemeWallpaperInfoInUse>();
                    map.put(101, WallpaperHelper.mainDeskWallpaperInfo);
                    map.put(102, WallpaperHelper.mainLockWallpaperInfo);
                    map.put(103, WallpaperHelper.secondDeskWallpaperInfo);
                    map.put(104, WallpaperHelper.secondLockWallpaperInfo);
                    mAdapter.setCurWallpaper(bNotify, map);
                } else {
                    mAdapter.setCurWallpaper(bNotify, WallpaperHelper.curHomeWallpaper, WallpaperHelper.curLockWallpaper,
                            WallpaperHelper.secondaryLockWallpaper);
                }
            }
        }
    }

    public void setEmptyText(boolean unmounted, boolean fontEmpty) {
        // Message priority: no network, then an abnormal network (both skipped for empty type 2
        // and lite builds), then missing storage, then empty type 18, and finally the per-type
        // switch. The second argument is not read here.
        if (!isAdded()) {
            return;
        }
        updateDynamicEmptyIconColor(true);
        ImageView iconView = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
        emptyText.setMaxLines(2);
        if (NetworkUtilities.isNetworkNotConnected() && resListInfo.emptyListType != 2 && !lite) {
            emptyText.setText(R.string.new_empty_network_not_connected_text);
            iconView.setImageResource(OsVersionUtils.isSystemRom16Version()
                    ? R.drawable.network_not_connect_icon_svg_os_6_0 : R.drawable.network_not_connected_icon_svg);
            Drawable drawable = iconView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            ThemeUtils.setNightMode(iconView, 0);
            iconView.setVisibility(View.VISIBLE);
        } else if (NetworkUtilities.isNetworkConnectAbnormal() && resListInfo.emptyListType != 2 && !lite) {
            emptyText.setText(R.string.new_empty_network_anomaly_text);
            iconView.setImageResource(OsVersionUtils.isSystemRom16Version()
                    ? R.drawable.network_anomaly_icon_svg_os_6_0 : R.drawable.network_anomaly_icon_svg);
            Drawable drawable = iconView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            ThemeUtils.setNightMode(iconView, 0);
            iconView.setVisibility(View.VISIBLE);
        } else if (unmounted) {
            emptyText.setText(R.string.sdcard_absent);
        } else if (resListInfo.emptyListType == 18) {
            emptyText.setText(R.string.internal_resource_empty);
            iconView.setImageResource(OsVersionUtils.isSystemRom16Version()
                    ? R.drawable.empty_pic_no_mixture_svg_os_6_0 : R.drawable.empty_pic_no_mixture_svg);
            Drawable drawable = iconView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        } else {
            int strId;
            int svgId;
            int subHintStrId = 0;
            boolean isRom16 = OsVersionUtils.isSystemRom16Version();
            switch (resListInfo.emptyListType) {
                case 15:
                    strId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getEmptyListTypeStrId(resListInfo.emptyListType);
                    svgId = isRom16 ? R.drawable.empty_pic_no_mixture_svg_os_6_0 : R.drawable.empty_pic_no_mixture_svg;
                    break;
                case 17:
                    strId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSearchNoMatchResStrId();
                    svgId = isRom16 ? R.drawable.empty_pic_no_mixture_svg_os_6_0 : R.drawable.empty_pic_no_mixture_svg;
                    break;
                case 2:
                    strId = ThemeUtils.getNoLocalRescouresHintStrId(context, resListInfo.resType);
                    svgId = isRom16 ? R.drawable.empty_pic_no_mixture_svg_os_6_0 : R.drawable.empty_pic_no_mixture_svg;
                    break;
                case 3:
                    strId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getEmptyListTypeStrId(resListInfo.emptyListType);
                    subHintStrId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getEmptySubStrId(resListInfo.emptyListType);
                    svgId = isRom16 ? R.drawable.empty_pic_no_mixture_svg_os_6_0 : R.drawable.empty_pic_no_mixture_svg;
                    break;
                case 4:
                    strId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getCollectionHintStrId(resListInfo.resType);
                    subHintStrId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getEmptySubStrId(resListInfo.emptyListType);
                    svgId = isRom16 ? R.drawable.empty_pic_no_collection_svg_os_6_0 : R.drawable.empty_pic_no_collection_svg;
                    break;
                case 5:
                    strId = R.string.no_mix_and_match;
                    subHintStrId = R.string.mix_and_match;
                    svgId = isRom16 ? R.drawable.empty_pic_no_collection_svg_os_6_0 : R.drawable.empty_pic_no_mixture_svg;
                    break;
                case 6:
                    strId = R.string.hint_str_no_page_layout;
                    svgId = R.drawable.empty_pic_no_page;
                    break;
                case 7:
                    strId = R.string.loadfail_jump_recommand_str_os_6_0;
                    svgId = R.drawable.empty_pic_no_page;
                    break;
                case 8:
                    strId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getEmptyListTypeStrId(resListInfo.emptyListType);
                    svgId = isRom16 ? R.drawable.empty_pic_no_mixture_svg_os_6_0 : R.drawable.empty_pic_no_mixture_svg;
                    break;
                case 9:
                    strId = R.string.hint_str_no_discount;
                    svgId = R.drawable.empty_pic_no_discount;
                    break;
                default:
                    strId = R.string.hint_str_no_resource;
                    svgId = isRom16 ? R.drawable.empty_pic_no_mixture_svg_os_6_0 : R.drawable.empty_pic_no_mixture_svg;
                    break;
            }
            try {
                // Empty types 3 and 4 push the content down to 188 dp from the top.
                if (resListInfo.emptyListType == 3 || resListInfo.emptyListType == 4) {
                    RelativeLayout.LayoutParams layoutParameters = (RelativeLayout.LayoutParams) emptyLayout.findViewById(R.id.empty_layout_content).getLayoutParams();
                    layoutParameters.topMargin = DensityUtil.dp2px(188.0F);
                    emptyLayout.findViewById(R.id.empty_layout_content).setLayoutParams(layoutParameters);
                }
                // Mix-and-match and empty types 3, 4 and 2 let the sub text wrap freely and use
                // the main sub colour.
                boolean isMixAndMatch = resListInfo.emptyListType == 5;
                boolean expandSubText = isMixAndMatch || resListInfo.emptyListType == 3
                        || resListInfo.emptyListType == 4 || resListInfo.emptyListType == 2;
                if (emptyText != null) {
                    emptyText.setTextColor(context.getColor(R.color.theme_empty_text_color_sub));
                }
                String hintText = context.getString(strId);
                if (emptySubText != null) {
                    if (subHintStrId != 0) {
                        emptySubText.setText(context.getString(subHintStrId));
                        emptySubText.setVisibility(View.VISIBLE);
                        emptySubText.setMaxLines(expandSubText ? Integer.MAX_VALUE : 2);
                        emptySubText.setTextColor(context.getColor(expandSubText ? R.color.theme_empty_text_color_sub
                                : R.color.empty_sub_tv_color));
                        // Font weights: mix-and-match uses 65, types 3 and 4 use 60, and other
                        // types use the shared sub-text weight.
                        if (resListInfo.emptyListType == 5) {
                            TypefaceUtils.setTypeface(emptySubText, 65);
                        } else if (resListInfo.emptyListType != 3 && resListInfo.emptyListType != 4) {
                            ListEmptyView.setEmptySubTextWeight(emptySubText);
                        } else {
                            TypefaceUtils.setTypeface(emptySubText, 60);
                        }
                    } else {
                        emptySubText.setVisibility(View.GONE);
                    }
                }
                emptyText.setMaxLines(resListInfo.emptyListType != 5 ? 2 : Integer.MAX_VALUE);
                emptyText.setText(hintText);
                AccessibilityUtils2.setPlainTextDesc(emptyText, hintText);
                emptyFooterTextPayed.setVisibility(resListInfo.subListType == 17 ? View.VISIBLE : View.GONE);
                if (payedFooterText != null && payedFooterText.getVisibility() == View.VISIBLE) {
                    payedFooterText.setVisibility(View.GONE);
                }
                // The mixture and collection pictures are set as the image, so they can animate,
                // and their id is stored as the tag that setUserVisibleHint and
                // updateDynamicEmptyIconColor read; the other pictures become the background.
                if (svgId != R.drawable.empty_pic_no_mixture_svg
                        && svgId != R.drawable.empty_pic_no_mixture_svg_os_6_0
                        && svgId != R.drawable.empty_pic_no_collection_svg_os_6_0
                        && svgId != R.drawable.empty_pic_no_collection_svg) {
                    iconView.setBackgroundResource(svgId);
                } else {
                    iconView.setImageResource(svgId);
                    iconView.setTag(Integer.valueOf(svgId));
                    Drawable drawable = iconView.getDrawable();
                    if (drawable instanceof Animatable) {
                        // Animations start 200 ms later through StartAnimationRunnable, and the
                        // collection picture animates only on input-category pages.
                        if (svgId == R.drawable.empty_pic_no_mixture_svg
                                || svgId == R.drawable.empty_pic_no_mixture_svg_os_6_0
                                || (isMixAndMatch && svgId == R.drawable.empty_pic_no_collection_svg_os_6_0
                                && (getParentFragment() == null || inputCategoryFlag))) {
                            handler.postDelayed(new StartAnimationRunnable(0, drawable), 200L);
                            ThemeLog.d(TAG, "setEmptyText: resType = " + resListInfo.resType);
                        } else if ((svgId == R.drawable.empty_pic_no_collection_svg_os_6_0
                                || svgId == R.drawable.empty_pic_no_collection_svg) && inputCategoryFlag) {
                            handler.postDelayed(new StartAnimationRunnable(1, drawable), 200L);
                        }
                    }
                }
                iconView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                emptyText.setText(R.string.hint_str_no_resource);
            }
        }

        // The buttons follow the text now shown: with a network and the type's empty text (or
        // types 3 and 4), only the go-to-recommend button appears, except on the exchange history
        // page; the two network texts show retry and network settings; any other text shows no
        // buttons.
        if (!NetworkUtilities.isNetworkDisConnect() && ((emptyText.getText().equals(ThemeApp.getInstance().getString(
                ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getEmptyListTypeStrId(resListInfo.emptyListType))))
                || resListInfo.emptyListType == 4 || resListInfo.emptyListType == 3)) {
            retryButton.setVisibility(View.GONE);
            setActionButton.setVisibility(View.VISIBLE);
            if (resListInfo.titleResId == R.string.exchange_history) {
                setActionButton.setVisibility(View.GONE);
            }
            if (resListInfo != null) {
                setActionButton.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getGoToRecommendStrId());
                if (CommonUtils2.getInstance().isPad()) {
                    Resources resources = ThemeApp.getInstance().getResources();
                    setActionButton.setMinWidth(resources.getDimensionPixelSize(R.dimen.empty_layout_btn_to_recommend_min_width));
                    if (setActionButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) setActionButton.getLayoutParams();
                        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.empty_network_set_top_margin);
                        setActionButton.setLayoutParams(layoutParams);
                    }
                }
            }
            networkSetButton.setVisibility(View.GONE);
        } else if (emptyText.getText().equals(ThemeApp.getInstance().getString(R.string.new_empty_network_not_connected_text))
                || emptyText.getText().equals(ThemeApp.getInstance().getString(R.string.new_empty_network_anomaly_text))) {
            retryButton.setVisibility(View.VISIBLE);
            networkSetButton.setVisibility(View.VISIBLE);
            setActionButton.setVisibility(View.GONE);
        } else {
            retryButton.setVisibility(View.GONE);
            networkSetButton.setVisibility(View.GONE);
            setActionButton.setVisibility(View.GONE);
        }
        // no more pages to load when the search has no result
        if (emptyText.getText().equals(ThemeApp.getInstance().getString(
                ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSearchNoMatchResStrId()))
                && mRefreshLayout != null) {
            mRefreshLayout.setLoadMoreEnabled(false);
        }
        // The content is centred again after its texts, and therefore its size, changed.
        ListEmptyView.setEmptyLayoutCenterInScreen((ViewGroup) emptyLayout.findViewById(R.id.empty_layout_content));
    }

    public void setIsInViewPager(boolean isInViewPager) {
        // Read by setupViews and updateList, so it needs to be set before the views are built.
        inViewPager = isInViewPager;
    }

    public void setIsShowTitleLayout(boolean isShowTitleLayout) {
        // Read only in setupViews.
        showTitleLayout = isShowTitleLayout;
    }

    public void setPosInViewPager(int posInViewPager) {
        this.posInViewPager = posInViewPager;
    }

    /** The listener type the list containers implement; the same as ItemEventListener. */
    public interface ResListListener extends ItemEventListener {
    }

    public void setResListListener(ItemEventListener resListListener) {
        // Only stored; this class does not call it.
        this.resListListener = resListListener;
    }

    public final void setSearchAiItem(String aiItem) {
        // Reaches the search container's service only when the parent fragment is that container.
        if (getParentFragment() != null && RouteNavigator.isInstance(getParentFragment(), "/BaseModule/ResListSearchContainerFragment")) {
            ResListFragmentService service = RouteNavigator.getService(ResListFragmentService.class);
            if (service != null) {
                service.setSearchAiItem(aiItem, getParentFragment());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding removes both title dividers. Showing marks the page data for refresh, and when
        // the fragment is also resumed, it recolours the empty icon, restores a lost mixture
        // picture by its tag and restarts the icon's animation.
        if (!isVisibleToUser) {
            if (titleDividerLine != null) {
                titleDividerLine.setVisibility(View.GONE);
            }
            if (titleBarView != null) {
                titleBarView.setTitleDividerVisibility(false);
            }
        } else {
            ThemeUtils.setRefreshAllSyriBexPageDataMark(TAG, resListInfo.resType);
        }
        if (isVisibleToUser && isResumed()) {
            if (emptyLayout == null) {
                ThemeLog.w(TAG, "showEmptyAnimation: mEmptyLayout is null.");
            } else {
                ImageView iconView = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
                if (iconView.getVisibility() == View.VISIBLE) {
                    updateDynamicEmptyIconColor(true);
                    Drawable drawable = iconView.getDrawable();
                    Object tag = iconView.getTag();
                    if (tag != null) {
                        int iconRes = (Integer) tag;
                        if (iconRes == R.drawable.empty_pic_no_mixture_svg_os_6_0 && drawable == null) {
                            iconView.setImageResource(R.drawable.empty_pic_no_mixture_svg_os_6_0);
                        } else if (iconRes == R.drawable.empty_pic_no_mixture_svg && drawable == null) {
                            iconView.setImageResource(R.drawable.empty_pic_no_mixture_svg);
                        }
                    }
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).start();
                    }
                }
            }
        }
    }

    public void setupViews() {
        try {
            // Inflated without a parent; a failure is only logged, and the method then returns
            // with every view field still null.
            rootView = inflater.inflate(getLayoutId(), null);
            orientation = context.getResources().getConfiguration().orientation;
        } catch (Exception e) {
            app.log.ErrorLogHelper.logError(e, new StringBuilder("setupViews exception is : "), TAG);
        }
        if (rootView == null) {
            return;
        }
        recyclerView = (VGridRecyclerView) rootView.findViewById(R.id.recyclerview);
        // ResType 6 lists in list types 2 and 3 get no column spacing; all other lists get the
        // basic grid configuration.
        if (resListInfo.listType == 3 || resListInfo.listType == 2) {
            if (resListInfo.resType == 6) {
                recyclerView.setColumnSpacing(0, 0);
            } else {
                RecyclerListLayoutKt.rasterizedBasicConfiguration(recyclerView, false);
            }
        } else {
            RecyclerListLayoutKt.rasterizedBasicConfiguration(recyclerView, false);
        }
        listLayout = (RelativeLayout) rootView.findViewById(R.id.list_layout);

        ThemeClassicHeader header = (ThemeClassicHeader) rootView.findViewById(R.id.refresh_header);
        AccessibilityUtils2.setViewNoAccessibility(recyclerView);
        // ResListScrollRunnable runs after the list's first layout pass.
        recyclerView.post(new ResListScrollRunnable(this));
        payedFooterText = (AnimTextView) rootView.findViewById(R.id.res_footer_text_payed);
        titleHolderSpace = (Space) rootView.findViewById(R.id.title_layout_place_holder);
        TypefaceUtils.setTypeface(payedFooterText, 70);
        ThemeUtils.setNightMode(payedFooterText, 0);
        int curThemeColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
        payedFooterText.setTextColor(curThemeColor);
        setFooterIcon(curThemeColor, payedFooterText);
        titleViewLayout = (TitleViewLayout) rootView.findViewById(R.id.titleview_layout);
        if (titleViewLayout != null) {
            titleViewLayout.initData(resListInfo.statusBarTranslucent, resListInfo.listType);
            bbkTabTitleBar = titleViewLayout.getTabTitleBar();
            titleBarView = bbkTabTitleBar.getTitleViewBar();
            // The title bar gets a left-aligned 16-unit title from generateTitleText; tapping the
            // title scrolls to the top and the navigation icon goes back.
            titleBarView.showInCenter(false)
                    .setNavigationContentDescription()
                    .setNavigationIcon(3909)
                    .setTitleTextSize(2, 16.0F)
                    .setTitle(generateTitleText(context, resListInfo))
                    .setOnTitleClickListener(new ResListScrollTopClickListener(this))
                    .setNavigationOnClickListener(new ResListBackClickListener(this));
        }

        titleDividerLine = (VDivider) rootView.findViewById(R.id.title_div_bottom_line);
        titleDividerLine.setVisibility(View.GONE);

        if (!showTitleLayout) {
            titleViewLayout.setVisibility(View.GONE);
        }

        // The red-dot count is shown when either the stored flag or the business check asks for
        // it.
        if (SharedPrefUtils.getBooleanSpValue("need_show_red_dot", false) || BusinessAbilityHelper.getPointShowReddot()) {
            int size = SharedPrefUtils.getIntSPValue("show_red_dot_num", 0);
            bbkTabTitleBar.updateEditionSize(size);
        }
        if (resListInfo.showLocal) {
            titleViewLayout.setStatusBarbgAlpha(false);
            bbkTabTitleBar.changeSerarchLayout(1.0F);
        }

        if (resListInfo.showSearch && hostActivity != null) {
            BusinessAbilityHelper.initSearchTitleView(hostActivity, bbkTabTitleBar, resListInfo.resType);
        }

        // Tabs appear only when there are at least three and they are not hidden. Overseas builds
        // drop tabs 2 and 4, and tab clicks are handled here only outside a view pager.
        if (resListInfo.tabList != null && resListInfo.tabList.size() >= 3 && !resListInfo.needHideTab) {
            bbkTabTitleBar.setTitleTabVisible(true);
            bbkTabTitleBar.setTabList(resListInfo.tabList);
            selectTabForSubList();

            if (overseas) {
                bbkTabTitleBar.hideTab(2);
                bbkTabTitleBar.hideTab(4);
            }
            if (!inViewPager) {
                bbkTabTitleBar.setOnTitleBarClickListener(new TabTitleBarListener(this));
            }

            // Online resType 5 and 6 lists outside exchange, paid and collected pages hide tab 1.
            if ((resListInfo.resType == 5 || resListInfo.resType == 6) && resListInfo.listType == 2 && !exchangeMode
                    && resListInfo.subListType != 17
                    && resListInfo.subListType != 16) {
                bbkTabTitleBar.hideTab(1);
            }
        }

        if (resListInfo.subListType == 25) {
            bbkTabTitleBar.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.vivo_window_statusbar_bg_color));
        }

        if (resListInfo.subListType == 17 || resListInfo.subListType == 16 || resListInfo.subListType == 18) {
            titleDividerLine.setVisibility(View.GONE);
            if (titleBarView != null) {
                titleBarView.setTitleDividerVisibility(false);
            }
        }
        if (CommonUtils2.getInstance().isFold()) {
            updateTitleMargin();
        }
        emptyLayout = (ResListEmptyLayout) rootView.findViewById(R.id.empty_layout);

        // The empty layout sits below the divider and is centred in its parent.
        RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyParams.addRule(RelativeLayout.BELOW, titleDividerLine.getId());
        emptyParams.addRule(RelativeLayout.CENTER_IN_PARENT, emptyLayout.getId());
        emptyLayout.setLayoutParams(emptyParams);
        boolean isFoldScreen = FoldScreenUtils.foldAble;
        if (isFoldScreen) {
            ListEmptyView.setEmptyLayoutCenterInScreen((ViewGroup) emptyLayout.findViewById(R.id.empty_layout_content));
        }
        ImageView iconView = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
        ThemeUtils.setNightMode(iconView, 0);
        // Overseas builds use a square icon of empty_list_icon_size.
        if (DeviceTypeUtils.isOverseas()) {
            ViewGroup.LayoutParams emptyIconLp = iconView.getLayoutParams();
            if (emptyIconLp != null) {
                emptyIconLp.height = emptyIconLp.width = getResources().getDimensionPixelSize(R.dimen.empty_list_icon_size);
                iconView.setLayoutParams(emptyIconLp);
            }
        }

        emptyText = (TextView) emptyLayout.findViewById(R.id.empty_text);
        emptySubText = (TextView) emptyLayout.findViewById(R.id.empty_sub_text);
        FontSizeUtils.resetFontsizeIfneeded(context, emptyText, 6);
        FontSizeUtils.resetFontsizeIfneeded(context, emptySubText, 6);
        // The sub text stays hidden until setEmptyText has one to show.
        emptySubText.setVisibility(View.GONE);
        retryButton = (VButton) emptyLayout.findViewById(R.id.empty_retry);
        setActionButton = (VButton) emptyLayout.findViewById(R.id.empty_set_action);
        networkSetButton = (VButton) emptyLayout.findViewById(R.id.empty_set_network);
        if (networkSetButton != null) {
            // Once laid out, the retry button is widened to the network-setting button's width
            // when that width exceeds empty_list_text_btn_width (as the H5 empty layout does).
            networkSetButton.post(() -> {
                if (networkSetButton == null || networkSetButton.getLayoutParams() == null) {
                    return;
                }
                networkSetButton.measure(networkSetButton.getLayoutParams().width, networkSetButton.getLayoutParams().height);
                int measuredWidth = networkSetButton.getMeasuredWidth();
                if (retryButton != null && measuredWidth > ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.empty_list_text_btn_width)) {
                    retryButton.setMinWidth(measuredWidth);
                }
            });
        }
        emptyFooterTextPayed = (AnimTextView) emptyLayout.findViewById(R.id.footer_text_payed);
        TypefaceUtils.setTypeface(emptyFooterTextPayed, 70);
        ListEmptyView.setEmptyTextWeight(emptyText);
        ListEmptyView.setEmptySubTextWeight(emptySubText);
        ThemeUtils.setNightMode(emptyFooterTextPayed, 0);
        if (CommonUtils2.getInstance().isFold()) {
            // On fold devices the paid footer text wraps its height and keeps a 48 margin at the
            // bottom; Monster UI uses its own colour list instead. The colour set after this block
            // replaces both text colours.
            curThemeColor = ThemeIconUtils.getOS4SysColor(2, 1, getActivity().getColor(R.color.theme_color));
            emptyFooterTextPayed.setTextColor(curThemeColor);
            LinearLayout textlayout = (LinearLayout) emptyLayout.findViewById(R.id.footer_text_payed_layout);
            RelativeLayout.LayoutParams textLayoutLP = (RelativeLayout.LayoutParams) textlayout.getLayoutParams();
            textLayoutLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textlayout.setLayoutParams(textLayoutLP);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyFooterTextPayed.getLayoutParams();
            params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.margin_48));
            emptyFooterTextPayed.setLayoutParams(params);
        } else if (ThemeUtils.isMonsterUI()) {
            ColorStateList colorStates = AppUtils.getColorStateList(ThemeApp.getInstance(), R.color.vigour_contextmenu_item_text_more_light_monster);
            emptyFooterTextPayed.setTextColor(colorStates);
        }

        curThemeColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
        emptyFooterTextPayed.setTextColor(curThemeColor);
        setFooterIcon(curThemeColor, emptyFooterTextPayed);
        loadfailBottomLayout = (RelativeLayout) emptyLayout.findViewById(R.id.loadfail_bottom_layout);
        TextView bottomTextView = (TextView) loadfailBottomLayout.findViewById(R.id.bottom_view);
        emptyFooterTextPayed.setOnClickListener(new ResNotFoundClickListener(this));
        retryButton.setOnClickListener(new ResListEmptyRetryClickListener(this));
        setActionButton.setOnClickListener(new ResListJumpClickListener(this));
        networkSetButton.setOnClickListener(new com.evmerel.theme.fragment.NetworkSettingClickListener());
        // The load-fail bottom link calls jumpToRecommendOnLoadFail.
        bottomTextView.setOnClickListener(v -> jumpToRecommendOnLoadFail());

        // Fills the empty texts once, before any data arrives.
        setEmptyText(false, false);

        ListEmptyView.adjustPad(rootView != null ? rootView.findViewById(R.id.empty_layout_content) : null, emptyText, true);

        mLoadingLayout = (ResListLoadingLayout) rootView.findViewById(R.id.loading_layout);
        mRefreshLayout = (NestedScrollRefreshLoadMoreLayout) rootView.findViewById(R.id.refreshLayout);
        RefreshLayoutUtils.initConfig(mRefreshLayout);
        // The list stays hidden until updateList has data for it.
        recyclerView.setVisibility(View.GONE);
        if (tabBarHeight == 0) {
            mLoadingLayout.hideBottomSpace();
        }

        // Without internal storage, the page shows the missing-storage message at once instead of
        // loading.
        if (!storageUtils.isInternalStorageMounted()) {
            setEmptyText(true, false);
            emptyLayout.show();
            mLoadingLayout.setVisibility(View.GONE);
        } else {
            mLoadingLayout.setVisibility(View.VISIBLE);
            emptyLayout.hide();
        }
        listHasMore = true;
        if (CommonUtils2.getInstance().isFold() && isFoldScreen) {
            curThemeColor = ThemeIconUtils.getOS4SysColor(2, 1, getActivity().getColor(R.color.theme_color));
            payedFooterText.setTextColor(curThemeColor);
            RelativeLayout payedFooterLayout = (RelativeLayout) rootView.findViewById(R.id.normal_footer_text_payed_layout);
            if (payedFooterLayout != null) {
                RelativeLayout.LayoutParams textLayoutLP = (RelativeLayout.LayoutParams) payedFooterLayout.getLayoutParams();
                if (textLayoutLP != null) {
                    textLayoutLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    payedFooterLayout.setLayoutParams(textLayoutLP);
                }
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) payedFooterText.getLayoutParams();
            params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.margin_48));
            payedFooterText.setLayoutParams(params);
        } else if (ThemeUtils.isMonsterUI()) {
            ColorStateList colorStates = AppUtils.getColorStateList(ThemeApp.getInstance(), R.color.vigour_contextmenu_item_text_more_light_monster);
            payedFooterText.setTextColor(colorStates);
        }

        payedFooterText.setOnClickListener(new ResNotFoundClickListener(this));
        initLayoutManager();
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnScrollListener(new ResListScrollListener2(this));
        // The layout listener is held weakly, and onDestroyView removes it from the observer.
        ResListLayoutListener layoutListener = new ResListLayoutListener(this);
        globalRef = new WeakReference<>(layoutListener);
        if (globalRef.get() != null) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) globalRef.get());
        }
        mLayoutManager.setRecycleChildrenOnDetach(true);

        mScrollListener = new ResRecyclerViewScrollListener();
        mScrollListener.setScrollCallback(this);

        mAdapter = new ResRecyclerViewAdapter(recyclerView, resListInfo.resType, resListInfo.listType, false, resListInfo.subListType);
        mAdapter.setFromSetting(resListInfo.fromSetting);
        mAdapter.setTalkbackGroupTitle(generateTitleText(context, resListInfo));
        if (resListInfo.listType == 1) {
            setAdapterCurWallpaper(false);
        }

        // Second-level translucent pages with a back button use special list type 1, except rank
        // pages (subListType 25).
        if (resListInfo.layoutLever != 1 && resListInfo.showBack && resListInfo.statusBarTranslucent) {
            mAdapter.setSpecialListType(1);
            if (resListInfo.subListType == 25) {
                mAdapter.setSpecialListType(0);
            }
        } else {
            mAdapter.setSpecialListType(0);
        }

        // The paid footer text is passed to the adapter only on subListType 17 pages whose empty
        // layout is hidden at this point.
        mAdapter.setFootTextPayed(resListInfo.subListType == 17 &&
                emptyLayout != null && emptyLayout.getVisibility() == View.GONE ? payedFooterText : null);
        mAdapter.setOnClickCallback(this);

        footer = (ThemeClassicFooter) rootView.findViewById(R.id.refresh_footer);
        if (footer != null) {
            footer.setTextLoading(ThemeApp.getInstance().getString(R.string.loading));
            footer.setTextNetFailed(ThemeApp.getInstance().getString(R.string.footer_network_disconnect_hint_text));
            footer.setTextNetAbnormal(ThemeApp.getInstance().getString(R.string.footer_network_abnormal_hint_text));
        }

        // Pull-to-refresh stays off. Online lists load more through onLoadMore, while local lists
        // (1 and 11) have load-more set to state 1.
        mRefreshLayout.setRefreshEnabled(false);
        if (resListInfo.listType != 1 && resListInfo.listType != 11) {
            mRefreshLayout.setOnLoadMoreListener(this);
            if (hostActivity != null) {
                new ResListFootPayerLayout(hostActivity);
            }
        } else {
            RefreshLayoutUtils.requestLoadingMore(1, mRefreshLayout);
        }
        mRefreshLayout.addNestedListener(new ResListScrollCallback2(this));
        recyclerView.addOnScrollListener(mScrollListener);

        footLayout = new ResListFootLayout(context);
        footLayout.enableAutoLoading(ThemeUtils.canAutoCheckAndLoad());
        // Only lists that load more get the foot layout as an adapter footer.
        if (resListInfo.listType != 1 && resListInfo.listType != 11) {
            mAdapter.addFootView(footLayout);
            footLayout.updateFootLayout(false, false);
        }
        // Without a translucent status bar and without blur, the list sits below the input title
        // or the divider; translucent pages that are not local hide the tab bar.
        if (!resListInfo.statusBarTranslucent) {
            if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
                RelativeLayout.LayoutParams refreshLayoutParams = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();
                if (BusinessAbilityHelper.isShowInputCategoryTitle(resListInfo.resType, resListInfo.listType, resListInfo.subListType,
                        resListInfo.levelPage, inputCategoryFromType, inputCategoryToType, resListInfo.cfrom)) {
                    refreshLayoutParams.addRule(RelativeLayout.BELOW, R.id.layout_input_category_title_inner);
                } else {
                    refreshLayoutParams.addRule(RelativeLayout.BELOW, R.id.title_div_bottom_line);
                }
                mRefreshLayout.setLayoutParams(refreshLayoutParams);
            }
        } else if (!resListInfo.showLocal && bbkTabTitleBar != null) {
            bbkTabTitleBar.setVisibility(View.GONE);
        }
        // Header heights: 4 for rank pages, 16 for subListType 24 lists in a view pager, the head
        // margin (or 1 in control-center mode) for the listed page kinds, and 0 for everything
        // else.
        headerSpace = new Space(context);
        if (resListInfo.subListType == 25) {
            headerSpace.setMinimumHeight((int) context.getResources().getDimension(R.dimen.margin_4));
        } else if (resListInfo.subListType == 24 && resListInfo.listType == 2) {
            if (inViewPager) {
                headerSpace.setMinimumHeight((int) context.getResources().getDimension(R.dimen.margin_16));
            }
        } else if (resListInfo.subListType == 16
                || resListInfo.subListType == 17
                || resListInfo.listType == 3
                || resListInfo.isExchange
                || resListInfo.resType == 9 || resListInfo.resType == 2
                || resListInfo.subListType == 23 || resListInfo.subListType == 24) {
            if (!isControlCenterMode()) {
                headerSpace.setMinimumHeight((int) context.getResources().getDimension(R.dimen.reslist_head_margin));
            } else {
                headerSpace.setMinimumHeight(1);
            }
        }

        if (!resListInfo.showBack) {
            initHolidaySkin();
        }

        // Input-skin pages: local second-level pages set up the category title, and the local
        // subclass adds blur. Paid and collected online pages, while the network is connected,
        // fetch two data sources on the IO scheduler, combine them with ResListSizeCallback and
        // handle the result on the main thread.
        if (resListInfo.resType == 12 || resListInfo.resType == 17) {
            if (resListInfo.subListType != 17 && resListInfo.subListType != 16) {
                if (resListInfo.listType == 1 && resListInfo.levelPage != 1) {
                    initInputCategoryTitle(true);
                    if (inputCategoryTitle != null && inputCategoryTitle.getVisibility() == View.VISIBLE
                            && this instanceof ResListFragmentLocal) {
                        ((ResListFragmentLocal) this).initBlurWithSyriBex();
                    }
                }
            } else if (!NetworkUtilities.isNetworkDisConnect()) {
                Scheduler ioScheduler = SchedulerConstants.ioScheduler;
                Flowable ppUrlFlowable = Flowable.create(new ResListUrlSubscriber(this), BackpressureStrategy.BUFFER).subscribeOn(ioScheduler);
                Flowable dataFlowable = Flowable.create(new InputDataObservable(this), BackpressureStrategy.BUFFER).subscribeOn(ioScheduler);
                Flowable.zip(ppUrlFlowable, dataFlowable, new ResListSizeCallback(this))
                        .subscribeOn(ioScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResListBlurConsumer(this));
            }
        }
        // Control-center pages hide the whole title area.
        if (isControlCenterMode()) {
            if (titleViewLayout != null) {
                titleViewLayout.setVisibility(View.GONE);
            }

            if (bbkTabTitleBar != null) {
                bbkTabTitleBar.setVisibility(View.GONE);
            }
        }
        ThemeUtils.setViewRequestSendAccessibility(recyclerView);
    }

    /**
     * Called where a load cannot start for lack of network; the body is empty in this class.
     */
    public void showNetworkErrorFooter() {
    }

    public void showTitleBubble() {
        if (inputCategoryTitle != null && resListInfo != null) {
            inputCategoryTitle.showTitleBubble();
        }
    }

    public void startCheckPageAndLoad(int checkDelayMs, int loadDelayMs) {
        // Restarts both timers, so a repeated call replaces any pending check and deadline instead
        // of adding more.
        if (handler != null) {
            handler.removeMessages(201);
            handler.sendEmptyMessageDelayed(201, checkDelayMs);
            handler.removeMessages(202);
            handler.sendEmptyMessageDelayed(202, loadDelayMs);
        }
    }

    public final void setBlurAlpha(InputCategoryTitleView titleView, float alpha, boolean enable) {
        // Applies only with blur on, the enable flag set and a title view present.
        if (CommonUtils2.getInstance().isEnableBlur(getContext()) && enable && titleView != null) {
            VBlurUtils.setMaterialAlpha(titleView, alpha);
        }
    }

    public final void setFooterIcon(int mainColor, AnimTextView textView) {
        if (null == textView) {
            return;
        }
        // A new drawable is built on every call and only its named path is recoloured. Bounds are
        // set by hand because setCompoundDrawables uses the drawable's own bounds; the icon sits
        // at the end of the text.
        VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_food_text_payed, null);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getMinimumWidth(), vectorDrawable.getMinimumHeight());
        Object obj = vectorDrawable.getTargetByName(ThemeApp.getInstance().getString(R.string.vector_path_food_payed));
        if (obj != null && obj instanceof com.torviria.widget.drawable.VectorDrawableCompat.VFullPath) {
            ((com.torviria.widget.drawable.VectorDrawableCompat.VFullPath) obj).setStrokeColor(mainColor);
        }
        textView.setCompoundDrawables(null, null, vectorDrawable, null);
    }

    public void updateDynamicEmptyIconColor(boolean isImmediately) {
        // Only ROM16 builds recolour the icon: overseas Material You uses its dynamic colour and
        // everything else uses the base colour. With false, a tagged mixture picture is reloaded
        // and restarted, so it shows the new colour.
        if (!OsVersionUtils.isSystemRom16Version()) {
            return;
        }
        if (getActivity() != null && emptyLayout != null) {
            int baseColor = getActivity().getColor(R.color.theme_base_color);
            int mainColor = overseas && MaterialYouUtils.isMaterialYouEnable(hostActivity)
                    ? getActivity().getColor(R.color.material_dynamic_color_p40_dark_p80) : baseColor;
            VectorDrawableUtils.updateDynamicIconColor(getActivity(), R.drawable.empty_pic_no_mixture_svg_os_6_0,
                    "_R_G_L_0_G_L_0_G_D_0_P_0", mainColor);
            if (!isImmediately) {
                ImageView iconView = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
                Object tag = iconView.getTag();
                if (tag != null && ((Integer) tag) == R.drawable.empty_pic_no_mixture_svg_os_6_0) {
                    iconView.setImageResource(R.drawable.empty_pic_no_mixture_svg_os_6_0);
                }
                Drawable drawable = iconView.getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
            }
        }
    }

    public void updateList(ArrayList<ThemeItem> list) {
        final ArrayList<ThemeItem> themeList = list;

        // Settings pages that checkNeedUpdateList rejects keep their current list.
        if (!checkNeedUpdateList() && resListInfo.fromSetting) {
            return;
        }

        isRefreshing = false;
        // Needs the views from setupViews and an attached context, otherwise only isRefreshing is
        // cleared.
        if (mLoadingLayout != null && context != null && mAdapter != null) {
            if (groupTitleIndex != 0 && hasGroupTitle) {
                String searchString = ThemeApp.getInstance().getString(R.string.search_text);
                String searchKey = keyword;
                if (resListInfo != null
                        && !TextUtils.isEmpty(resListInfo.correctedSearchItem)
                        && !TextUtils.equals(resListInfo.correctedSearchItem, "null")) {
                    searchKey = resListInfo.correctedSearchItem;
                }
                // The group title text is the search label plus the corrected search term when one
                // exists, otherwise the keyword.
                mAdapter.addGroupItem(groupTitleIndex, searchString + "," + searchKey);
                exposeReporter.setmShowBTitleIndex(groupTitleIndex);
            }

            // An empty result shows the empty page and returns before the adapter is touched, so
            // the adapter keeps its previous items. With TalkBack on, the message is read from the
            // content view instead of the text view.
            if (themeList == null || themeList.size() == 0) {
                if (resListInfo.listType == 15) {
                    resListInfo.emptyListType = 18;
                }
                if (emptyLayout.getVisibility() != View.VISIBLE) {
                    setEmptyText(false, false);
                }
                emptyLayout.show();
                if (AccessibilityUtils2.isTalkBackOpenState(ThemeApp.getInstance())) {
                    TextView view = emptyText;
                    if (view != null && !TextUtils.isEmpty(view.getText())) {
                        AccessibilityUtils2.setViewNoAccessibility(emptyText);
                        View emptyView = emptyLayout.findViewById(R.id.empty_layout_content);
                        emptyView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        AccessibilityUtils2.setPlainTextDesc(emptyView, emptyText.getText().toString());
                    }
                }

                mLoadingLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                footer.setVisibility(View.GONE);
                return;
            } else {
                emptyLayout.hide();
                AccessibilityUtils2.setViewNoAccessibility(emptyLayout.findViewById(R.id.empty_layout_content));
                footer.setVisibility(View.VISIBLE);
                if (resListInfo.listType == 3 && recyclerView.getVisibility() != View.VISIBLE) {
                    ViewAnimationUtils.showAndHiddenAnimation(recyclerView, AnimationState.STATE_SHOW, null);
                } else if (resListInfo.listType == 2
                        && (resListInfo.subListType == 16 || resListInfo.subListType == 17)
                        && recyclerView.getVisibility() != View.VISIBLE) {
                    ViewAnimationUtils.showAndHiddenAnimation(recyclerView, AnimationState.STATE_SHOW, 100L);
                }
            }
            // Snapshot of the current items for the diff below.
            ArrayList<ThemeItem> oldPartThemes = new ArrayList<ThemeItem>(mAdapter.getThemeList());
            int lastGroupCount = mAdapter.getLastGroupCount();
            // Local wallpaper and theme lists (9, 2 and 1) with user items fold their built-in
            // items when auto-fold is allowed.
            if (resListInfo.listType == 1) {
                if (resListInfo.resType != 7) {
                    if ((resListInfo.resType == 9 || resListInfo.resType == 2 || resListInfo.resType == 1)
                            && innerCount > 0 && autoFoldEnable) {
                        mAdapter.setUnFoldThemeList(themeList);
                        mAdapter.foldThemeItemIfNeed(true, getActivity());
                    }
                }
            }
            int resType = resListInfo.resType;
            if (resListInfo.listType == 1
                    && (resType == 4 || resType == 5 || resType == 14 || resType == 12 || resType == 17)) {
                boolean foldAllowed = true;
                if (CommonUtils2.getInstance().isFold()) {
                    // On fold devices, folding needs more user items than the limit: 8 on the
                    // inner screen, and otherwise 4 for resType 4 and 12 or 6 for the others.
                    // Example: an outer-screen resType 5 list with 7 items is over the limit,
                    // while one with 6 is not.
                    int maxInnerCount = FoldScreenUtils.isInnerScreen() ? 8 : (resType != 4 && resType != 12 ? 6 : 4);
                    if (mAdapter == null || innerCount <= maxInnerCount || !innerFoldEnable || !autoFoldEnable || resListInfo.fromSetting) {
                        foldAllowed = false;
                    }
                }
                if (foldAllowed && mAdapter != null) {
                    ArrayList<ThemeItem> oldList = mAdapter.getUnFoldItemList();
                    boolean forceAdd = (oldList != null && oldList.size() != themeList.size() && !innerFoldEnable);
                    if (innerFoldEnable && autoFoldEnable && !resListInfo.fromSetting && forceAdd) {
                        mAdapter.setInnerCount(innerCount);
                        mAdapter.setUnFoldThemeList(themeList);
                        mAdapter.foldThemeItemIfNeed(true, getActivity());
                    }
                }
            }

            mAdapter.setListHasMore(listHasMore);
            // headerSpace is added inside a view pager, or outside one when tabs exist, and never
            // in control-center mode.
            if (((!inViewPager && resListInfo.tabList != null && resListInfo.tabList.size() > 0 && headerSpace != null) || inViewPager)
                    && mAdapter != null && !isControlCenterMode()) {
                mAdapter.addHeaderView(headerSpace);
            }
            // Overseas pad local resType 4 lists and pending hides show the list at once; other
            // cases post WidgetApplyExposureTask(0).
            if (CommonUtils2.getInstance().isPad() && DeviceTypeUtils.isOverseas() &&
                    resListInfo != null && resListInfo.resType == 4 &&
                    resListInfo.listType == 1) {
                mLoadingLayout.setVisibility(View.GONE);
                if (recyclerView.getVisibility() != View.VISIBLE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else if (pendingLoadingHide) {
                pendingLoadingHide = false;
                mLoadingLayout.setVisibility(View.GONE);
                if (recyclerView.getVisibility() != View.VISIBLE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                recyclerView.post(new WidgetApplyExposureTask(this, 0));
            }

            int newGroupCount = mAdapter.getGroupMap().size();
            // A full reset happens when the group titles disappeared or for resType 16; otherwise
            // the list is diffed, with the header count as an offset and the item animator
            // removed.
            if ((newGroupCount == 0 && lastGroupCount != newGroupCount) || resListInfo.resType == 16) {
                mAdapter.setThemeList(themeList);
                notifyListChange();
            } else {
                mAdapter.setUseDiff(true);
                recyclerView.setItemAnimator(null);
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                        new ThemeItemDiffCallback(oldPartThemes, themeList, mAdapter.getHeadersCount(), resListInfo.resType));
                // The adapter's list is swapped in place before the diff is dispatched, so the
                // dispatched updates match the data the adapter now holds.
                mAdapter.getThemeList().clear();
                mAdapter.getThemeList().addAll(themeList);
                // An empty old list is fully rebound. While the list is computing its layout, the
                // dispatch is posted, because RecyclerView throws when told about changes during
                // layout.
                if (oldPartThemes.isEmpty()) {
                    notifyListChange();
                } else if (recyclerView != null && recyclerView.isComputingLayout()) {
                    recyclerView.post(() -> diffResult.dispatchUpdatesTo(mAdapter));
                } else {
                    diffResult.dispatchUpdatesTo(mAdapter);
                }
            }
            // While more pages exist, the scroll speed drops to 1.0 until the next idle and
            // load-more is set to state 0. Local lists do the same, report exposure and return
            // early.
            if (listHasMore) {
                mLayoutManager.setScrollSpeed(1.0F);
                needRestoreScrollSpeed = true;
                RefreshLayoutUtils.requestLoadingMore(0, mRefreshLayout);
            } else if (resListInfo.listType == 1 || resListInfo.listType == 11) {
                mLayoutManager.setScrollSpeed(1.0F);
                needRestoreScrollSpeed = true;
                RefreshLayoutUtils.requestLoadingMore(0, mRefreshLayout);
                reportExposeDataOnCreateView();
                return;
            } else {
                // A listType 3 search without group titles, for resType 1 or 4 and with no label
                // (empty or "-1"), keeps load-more; every other finished list resets it.
                boolean labelEmpty = (TextUtils.isEmpty(resListInfo.label) || TextUtils.equals(resListInfo.label, "-1"));
                if (resListInfo.listType == 3 && !hasGroupTitle && (resListInfo.resType == 1 || resListInfo.resType == 4) && labelEmpty) {
                    mLayoutManager.setScrollSpeed(1.0F);
                    needRestoreScrollSpeed = true;
                    RefreshLayoutUtils.requestLoadingMore(0, mRefreshLayout);
                } else {
                    resetLoadMoreState();
                }
            }

            // Reports the items that are visible after the update.
            reportExposeDataOnCreateView();

            if (visibleToUser && overseas) {
                synchronized (this) {
                }
            }
        }
    }

    public void updateListByDeletedRes() {
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> lists) {
        // Results that arrive after detaching or while the activity finishes are cleared and
        // dropped.
        if (context == null || hostActivity == null || hostActivity.isFinishing()) {
            if (lists != null) {
                lists.clear();
            }
            return;
        }
        // A null result on a local list is reported to FFPMHelper with code "10003_9", and nothing
        // else changes.
        if (lists == null) {
            if (resListInfo.listType == 1) {
                ArrayList<String> args = new ArrayList<String>();
                args.add(String.valueOf(resListInfo.resType));
                args.add("lists == null");
                FFPMHelper.getInstance().reportFFPMData("10003_9", 3, 1);
            }
            return;
        }

        if (lists.size() > 0 && lists.get(0) != null) {
            ArrayList<ThemeItem> remoteItem = lists.get(0);
            // For resType 9, items whose author is "system" count as system live items, other
            // inner items count separately, and innerCount is the rest. Example: 10 items with 2
            // system and 3 inner give innerCount 5.
            if (resListInfo.resType == 9) {
                int systemLive = 0;
                int innerRes = 0;
                for (ThemeItem item : remoteItem) {
                    if ("system".equals(item.getAuthor())) {
                        systemLive++;
                    } else if (item.getIsInnerRes()) {
                        innerRes++;
                    }
                }
                systemLiveCount = systemLive;
                int builtInCount = innerRes + systemLive;
                innerCount = remoteItem.size() - builtInCount;
                ThemeLog.v(TAG, "on Load finished, system live count: " + systemLiveCount + " innerCount: " + builtInCount);
            }

            ArrayList<ThemeItem> localItem = lists.get(0);
            // For resType 2, inner items count as system live items and innerCount is the
            // remaining count.
            if (resListInfo.resType == 2) {
                int systemLive = 0;
                for (ThemeItem item : localItem) {
                    if (item.getIsInnerRes()) {
                        systemLive++;
                    }
                }
                systemLiveCount = systemLive;
                innerCount = localItem.size() - systemLive;
                ThemeLog.v(TAG, "on Load finished, system live count: " + systemLiveCount);
            }

            try {
                // Replaces localList with the first list; a failure is only logged.
                loadInfo.localList.clear();
                loadInfo.localList.addAll(lists.get(0));
            } catch (Exception e) {
                app.log.ErrorLogHelper.logError(e, new StringBuilder("updateLocalData  error is : "), TAG);
            }
            if (videoResReceiver != null && resListInfo.resType == 2) {
                videoResReceiver.updateLocalList(lists.get(0));
            }
        }

        // An empty result on a local list other than resType 6 is reported with the same code.
        if (lists.size() == 0 && resListInfo.listType == 1 && resListInfo.resType != 6) {
            ArrayList<String> args = new ArrayList<String>();
            args.add(String.valueOf(resListInfo.resType));
            args.add("lists.size == 0");
            FFPMHelper.getInstance().reportFFPMData("10003_9", 3, 1);
        }

        if (!checkNeedUpdateList()) {
            return;
        }

        // Local lists (listType 1 and 15) are rebuilt through updateList; other lists only rebind
        // their rows.
        if (resListInfo.listType != 1 && resListInfo.listType != 15) {
            notifyListChange();
            notifyHotListChange();
        } else {
            localDataLoaded = true;
            updateList(loadInfo.localList);
        }
    }

    public final void updateRecyclerViewFooterText() {
        if (mAdapter != null && footLayout != null) {
            int listType = resListInfo.listType;
            // Online lists get the foot layout again when the adapter no longer holds it.
            if (listType != 1 && listType != 11 && !mAdapter.containFootView(footLayout)) {
                if (footLayout != null) {
                    mAdapter.addFootView(footLayout);
                    mAdapter.showFootView();
                }
            }

            if (handler != null && resListInfo != null) {
                if (context instanceof Activity && !((Activity) context).isFinishing() && footLayout != null
                        && recyclerView != null) {
                    // The load-fail tips show only when the items overflow one screen, the list is
                    // not local and no more pages exist. Paid pages with items post
                    // ResListLoadTask instead.
                    if (resListInfo.subListType != 17) {
                        boolean showLoadFailTipsView = ThemeUtils.checkOverOneScreen(recyclerView)
                                && resListInfo.listType != 1 && !listHasMore;
                        footLayout.updateFootLayout(false, showLoadFailTipsView, false);
                    } else if (payedFooterText != null && mAdapter.getRealItemCount() > 0) {
                        recyclerView.post(new ResListLoadTask(this));
                    }
                }
            }
        }
    }

    public final void updateRefreshLayoutBelow(int anchorId) {
        // Applies only without a translucent status bar and without blur, the same conditions
        // setupViews uses for its below rule.
        if (resListInfo != null && mRefreshLayout != null && !resListInfo.statusBarTranslucent
                && !CommonUtils2.getInstance().isEnableBlur(getContext())) {
            RelativeLayout.LayoutParams refreshLayoutParams = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();
            refreshLayoutParams.addRule(RelativeLayout.BELOW, anchorId);
            mRefreshLayout.setLayoutParams(refreshLayoutParams);
        }
    }

    /**
     * The load-fail page's bottom link: opens the main page on its recommend tab, reports the jump
     * and finishes this page once the start succeeded.
     */
    private void jumpToRecommendOnLoadFail() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
        intent.putExtra("fromloadfail", true);
        intent.putExtra("jumpsource", resListInfo.jumpSource);
        // The new task clears the activities above the main page; the jump is reported before the
        // start, so a failed start is still reported.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        DataGatherUtils.reportLoadFailJumpRecommand(resListInfo.jumpSource);
        try {
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            ThemeLog.e(TAG, "jumpToRecommendOnLoadFail error: " + e.getMessage());
        }
    }

    /**
     * The not-Jovi-IME dialog's confirm: switches to the default input method and, when the IME
     * then broadcasts its input-method action, opens the image picker (request code 12), as
     * ResListFirstLevelFragment's InputMethodResetClickListener and ImeInputPickReceiver do.
     */
    public static final class InputMethodDialogListener implements android.content.DialogInterface.OnClickListener {
        private final ResListFragment fragment;

        public InputMethodDialogListener(ResListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
            final ResListFragment f = fragment;
            // Whether the later broadcast may open the picker is decided once, at click time, by
            // setting the default input method.
            final boolean allowImePick = BusinessAbilityHelper.setDefaultInputMethod(f.context);
            // at most one receiver stays registered for imeActions
            if (f.mReceiver != null) {
                BroadcastManager.removeListeners(f.context, f.imeActions, f.mReceiver);
                f.mReceiver = null;
            }
            f.mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    // Broadcasts are ignored in the lite theme-install case, for other actions,
                    // when picking is not allowed, or once the fragment has detached.
                    if (ThemeUtils.inLiteAndThemeInstall(intent) || intent == null || !allowImePick
                            || !TextUtils.equals(intent.getAction(), BusinessAbilityHelper.getImeInputMethodAction())
                            || !f.isAdded()) {
                        return;
                    }
                    // When the skin-create permission page opens, it replaces the image picker.
                    if (BusinessAbilityHelper.isSupportJumpSkinCreatePermission()
                            && ThemeUtils.jumpJoviInputCreatePermission(receiverContext)) {
                        return;
                    }
                    f.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 12);
                }
            };
            BroadcastManager.addListeners(f.context, f.imeActions, f.mReceiver);
        }
    }

    /**
     * Reloads the local list when the ringtone or input-skin setting it marks as in use changes.
     * The fragment is held weakly so the registered observer does not keep it alive.
     */
    public static final class SettingContentObserver extends android.database.ContentObserver {
        private WeakReference<ResListFragment> fragmentRef;

        public SettingContentObserver(android.os.Handler handler, ResListFragment fragment) {
            super(handler);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            ResListFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            // Changes arriving after the fragment was collected or detached are ignored.
            if (fragment != null && fragment.isAdded()) {
                fragment.loadLocalData();
            }
        }

        /**
         * Called from onDestroy after unregistering, so later calls find no fragment.
         */
        public void release() {
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }
    }
}
