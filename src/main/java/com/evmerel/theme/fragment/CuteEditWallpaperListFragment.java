/*
 * Shows a scrollable list of wallpaper groups, each an EditThemeSideslipVo row holding ThemeItem
 * entries, and keeps it in step with downloads, deletions, network state and the online-content
 * switch. onViewCreated runs initView, which binds the views, registers receivers and the event
 * bus and attaches the adapter, then loadData, which sends a ResListVO query to a ListPresenter;
 * results reach handleListChanged through the static onListChanged. mListVo is the shared row
 * state: event handlers replace rows with edited clones and updateThemeData pushes the list to the
 * adapter and rebuilds the page-wide live and static snapshots used for previews. Clicks either
 * open sub-lists and previews or wait for a dialog whose result returns through onDialogResult,
 * which uses mRequestCode to resume the action; onStop saves the rows to cache after incremental
 * edits.
 */
package com.evmerel.theme.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.individualize.search.Indexable;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.ItemTraceTask;
import com.evmerel.theme.LiveDataDispatchObserver;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeClickListener;
import com.evmerel.theme.adapter.WallpaperAggregationAdapter;
import com.evmerel.theme.common.FunctionSwitch;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.UpdateLocalUserInfoMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.recyclerview.MoveItemAnimator;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.ActivityUtils;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.GalleBexUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.LanguageUtils;
import com.evmerel.theme.utils.LocalItemListener;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WallpaperPreviewUtils;
import com.evmerel.theme.widget.FooterView;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.bririvo.VBririVoView;
import com.torviria.widget.dividerline.VDivider;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.account.BusinessAbilityHelper;
import app.annotation.SearchIndexable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.customcall.BasePresenter;
import app.customcall.ListPresenter;
import app.event.RequestResultEvent;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.fold.FoldScreenUtils;
import app.format.DrawableLoader;
import app.format.TextHelper;
import app.list.holder.SettingWallpaperViewHolder;
import app.model.OnlineResCache;
import app.price.MathUtils;
import app.resmgr.ResMgrFactoryProvider;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;
import comment.DispatchRunnable;
import app.wallpaper.video.LiveWallpaperHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment acts as its own span, dialog-result, network-change, click and local-item listener,
 * so each helper it builds (dialog manager, connectivity monitor, receiver manager, clickable
 * span) calls back into this instance.
 */
@Route(path = "/fragment/CuteEditWallpaperListFragment")
@SearchIndexable
public class CuteEditWallpaperListFragment extends Fragment implements SpanClickListener, DialogResultCallback, NetworkChangeListener2, View.OnClickListener, LocalItemListener {
    private static final int CUSTOM_TASK_CLOSE_ENTER = 1;
    private static final int CUSTOM_TASK_CLOSE_EXIT = 2;
    private static final String TAG = "CuteEditWallpaperListFragment";
    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new WallpaperSearchIndexProvider();
    /**
     * Row whose click is held while an agreement dialog is open; handleAgreeDialogResult passes it
     * to the chosen launcher and then clears it, and onDestroy clears it too.
     */
    protected EditThemeSideslipVo clickSideslipVo;
    /**
     * Created once in initView and kept when initView runs again after a configuration change; it
     * also holds the show-tips flag that showNetworkTips and hideNetworkTips test before animating
     * the banner.
     */
    protected WallpaperAggregationAdapter mAdapter;
    private boolean mFromPause;
    /**
     * Reflective handle to ActivityOptions.getAnimResId, looked up on the first online-list launch
     * from settings and reused after that.
     */
    protected Method mGetAnimResId;
    private NestedScrollLayout mNestedLayout;
    protected VRecyclerView mSettingWallpaperAggregationRv;
    /**
     * Set by updateThemeData: event-driven edits (delete, download state, third-party insert) pass
     * true, a full list load passes false. onStop saves the cache only while it is true.
     */
    private boolean mUpdateCache;
    private final long NETWORK_CHECK_DELAY = 2000;
    private boolean enableBlur = false;
    /**
     * True from onResume until onPause; onNetworkChange refreshes at once while it is true and
     * otherwise defers the refresh to the next resume.
     */
    private boolean mResume = false;
    /**
     * Same value as the literal onClick stores in mRequestCode for the "more" button, which
     * handleAgreeDialogResult matches on.
     */
    protected final int REQUEST_CODE_MORE = 1001;
    private FooterView vMoreFloatBt = null;
    private ResListLoadingLayout mLoadingLayout = null;
    private CallbackClickableSpan mUsageClickSpan = null;
    private ThemeDialogManager mDialogManager = null;
    protected ResListUtils.ResListInfo mResListInfo = null;
    protected View mView = null;
    /**
     * Stays true until dealVisibleItem finds a usable visible range; while true, handleListChanged
     * runs the exposure check itself so the first load reports visible rows without waiting for a
     * scroll.
     */
    private boolean mFirstVisible = true;
    /**
     * Tracks whether mResDownloadReceiver is registered, so initData, which runs again on
     * configuration changes, unregisters before registering a second time.
     */
    private boolean mIsRegister = false;
    /**
     * Set when the banner button opens system network settings and cleared in onResume; it lets a
     * reconnect refresh the list at once even though the page is paused.
     */
    private boolean gotoNetworkSettingFlag = false;
    private ConnectivityMonitor mResDownloadReceiver = null;
    /**
     * Action held for the next onResume; onNetworkChange resets it on each call and stores a new
     * task, and onResume runs it and clears it unless the special-model check hides the tips
     * instead.
     */
    private Runnable pendingResummeRunnable = null;
    /**
     * Which action to resume after the agreement dialog: 1001 for the more button, 13, 2 or 9 for
     * the behavior, live and static sub-lists. Reset to 0 after each dispatch.
     */
    protected int mRequestCode = 0;
    /**
     * Copy of the items of the last row whose category is 2 and whose linkResSubType is "0"; live
     * previews of items that are not edit wallpapers page through this list. The flag below marks
     * it for rebuilding on the next updateThemeData.
     */
    private List<ThemeItem> mTotalLiveWallpaperList = new ArrayList<>();
    private boolean updateTotalLiveWallpaperList = false;
    /**
     * Static-wallpaper counterpart of the live snapshot, built from the last category-9 row with
     * linkResSubType "0".
     */
    private List<ThemeItem> mTotalStaticWallpaperList = new ArrayList<>();
    private boolean updateTotalStaticWallpaperList = false;
    private RelativeLayout mRelativeLayout = null;
    /**
     * The rows shown by the adapter. onHandleResChangedEvent runs on an event-bus background
     * thread while main-thread code reads the list; copy-on-write gives each iteration a fixed
     * snapshot, and rows are swapped with set() instead of being edited in place.
     */
    private CopyOnWriteArrayList<EditThemeSideslipVo> mListVo = new CopyOnWriteArrayList<>();
    NestedScrollLayout mScrollView = null;
    VTitleBarView mTitleBarView = null;
    /**
     * Indexes into the int[] from GalleBexUtils.getThemeItemPosition: element 0 is the row in
     * mListVo and element 1 the item inside that row; -1 in either means not found.
     */
    private int mCommonPos = 0;
    private int mChildPos = 1;
    private VDivider mFooterTopLine = null;

    private boolean mIsFromEditerActivity = false;
    private VBririVoView vBannerView;
    /**
     * Blur alpha reapplied to the title bar after a configuration change, either as toolbar blur
     * alpha or as divider alpha, depending on whether blur succeeded.
     */
    float mBluerAlpha = 0f;
    /**
     * Posts the delayed loading stop and the delayed network-lost check; onDestroy removes all of
     * its callbacks and messages.
     */
    private WeakFragmentHandler mHandler;
    private ResourceProvider mWallpaperMgrFactory = null;
    private ListPresenter mWallpaperQueryManager = null;
    protected ResDelOrApplyReceiverManager mDelOrApplyReceiverManager = null;
    private boolean mOnlineSwitchState = false;

    /**
     * Read once when the fragment is constructed; on a pad the online list is opened with
     * isLiveWallpaper false and previews use the clicked row's list.
     */
    private boolean mIsPad = CommonUtils2.getInstance().isPad();
    private boolean mIsOverSeas = false;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Loading-overlay delays in milliseconds used by showLoadingIfNoCache: 5000 when not overseas,
     * 15000 overseas.
     */
    private long mDelayMillisIm = 5000;
    private long mDelayMillisEx = 15000;

    int curNewState = 0;
    /**
     * Registered with LocalBroadcastManager for ACTION_APPLY_FINISH in onCreate and unregistered
     * in onDestroy.
     */
    private final BroadcastReceiver mApplyReceiver;

    /**
     * Given to the sliding-blur setup, and added directly by initTitleView when blur is off;
     * onDestroyView removes it.
     */
    private final RecyclerView.OnScrollListener mOnScrollChangeListener;

    /**
     * Opens the list of category-13 resources, the type this method sets as resType, in the cute
     * res list activity. It builds a fresh ResListInfo, copies fromSetting and galleBexForm from
     * the page, takes the scene code from the clicked row or -1 when there is none, and calls
     * prepareGoSubList before starting. Any exception is logged instead of rethrown, so a failed
     * launch leaves the page as it was.
     */
    final void behaviorWallpaperOnClick(EditThemeSideslipVo editThemeSideslipVo) {
        try {
            Intent intent = new Intent(getContext(), CuteResLayoutUtils.getCuteResListActivity(requireActivity()));
            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
            resListInfo.useNewPage = true;
            resListInfo.listType = 2;
            resListInfo.title = getString(R.string.online_behavior_paper);
            resListInfo.showBack = true;
            resListInfo.statusBarTranslucent = false;
            resListInfo.fromSetting = this.mResListInfo.fromSetting;
            resListInfo.resType = 13;
            // The service lookup can return null; then localAllBehaviorResDataArrayList is left
            // unset and the list opens without local entries.
            BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
            if (behaviorWallpaperService != null) {
                resListInfo.localAllBehaviorResDataArrayList = behaviorWallpaperService.getAllLocalBehaviorPapers();
            }
            resListInfo.galleBexForm = this.mResListInfo.galleBexForm;
            resListInfo.sceneCode = editThemeSideslipVo == null ? -1 : editThemeSideslipVo.getSceneCode();
            intent.putExtra("info", resListInfo);
            intent.putExtra("isFromEditerActivity", this.mIsFromEditerActivity);
            prepareGoSubList(intent, 13, resListInfo);
            startActivity(intent);
            ThemeLog.nof(TAG, "behaviorWallpaperOnClick goToList ==========goToList");
            DataGatherManager.getInstance().cuteLocalResListButtonClickEvent(resListInfo, 1);
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("goToOnlineBehaviorPaperList error "), TAG);
        }
    }

    /**
     * Handles the footer "more" press. On a lite build it shows the recovery-install dialog and
     * does not report the press. With the online switch off, the first press turns the switch on,
     * stores it, posts OnlineContentChangeMessage (which this fragment also receives, refreshing
     * and relabelling the footer) and returns without navigating. With the switch on, it shows an
     * offline toast or opens the online list.
     */
    final void dealMoreButton() {
        if (CommonUtils2.getInstance().isLite()) {
            this.mDialogManager.showRecoverInstallDialog(false);
            return;
        }
        DataGatherManager.getInstance().cuteLocalResListButtonClickEvent(this.mResListInfo, 5);
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            OnlineContentChangeMessage onlineContentChangeMessage = new OnlineContentChangeMessage();
            onlineContentChangeMessage.setOnlineContentOpened(true);
            BusinessAbilityHelper.saveOnlineSwitchState(true);
            SharedPrefUtils.saveShowOnlineContentDialog(false);
            EventBusHelper.getDefault().post(onlineContentChangeMessage);
            // The switch was just turned on, so an offline device gets both the toast and the
            // network banner to explain why no online content follows.
            if (NetworkUtilities.isNetworkNotConnected()) {
                ToastUtils.showToast(getContext(), StringResUtils.getString(R.string.new_empty_network_not_connected_text));
                showNetworkTips();
            }
            return;
        }
        if (NetworkUtilities.isNetworkNotConnected()) {
            ToastUtils.showToast(getContext(), StringResUtils.getString(R.string.new_empty_network_not_connected_text));
        } else {
            // The switch read true just above, so the argument is normally false and
            // gotoOnlineList goes straight to the launch branch unless basic-service mode applies.
            gotoOnlineList(!SharedPrefUtils.getOnlineSwitchState());
        }
    }

    /**
     * Marks on-screen SettingWallpaperViewHolder rows as exposed. A first position below 0 means
     * no laid-out items, and a last position of 0 also returns, so a page showing only row 0
     * leaves mFirstVisible true and the check runs again on the next list change.
     */
    final void dealVisibleItem(LinearLayoutManager linearLayoutManager) {
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        ThemeLog.nof(TAG, "onScrollStateChanged--firstVisibleItemPosition:" + findFirstVisibleItemPosition
                + ";lastVisibleItemPosition:" + findLastVisibleItemPosition);
        if (findFirstVisibleItemPosition < 0 || findLastVisibleItemPosition <= 0) {
            return;
        }
        this.mFirstVisible = false;
        for (int i = findFirstVisibleItemPosition; i <= findLastVisibleItemPosition; i++) {
            View findViewByPosition = linearLayoutManager.findViewByPosition(i);
            // A row counts only if it exists, all its ancestors are shown (isShown) and its own
            // visibility is VISIBLE; others are logged and skipped.
            if (findViewByPosition == null || !findViewByPosition.isShown() || findViewByPosition.getVisibility() != 0) {
                ThemeLog.nof(TAG, "start-continue--invisible-position:" + i);
            } else {
                Rect rect = new Rect();
                // getGlobalVisibleRect returns false for a row clipped entirely off screen, and
                // the height test drops a zero-height sliver, so only rows with some visible area
                // are exposed.
                boolean globalVisibleRect = findViewByPosition.getGlobalVisibleRect(rect);
                boolean z = true;
                if (rect.height() <= 0) {
                    z = false;
                }
                if (globalVisibleRect && z) {
                    RecyclerView.ViewHolder childViewHolder = this.mSettingWallpaperAggregationRv.getChildViewHolder(findViewByPosition);
                    if (childViewHolder instanceof SettingWallpaperViewHolder) {
                        ((SettingWallpaperViewHolder) childViewHolder).setExpose();
                    }
                }
            }
        }
    }

    /**
     * Static forwarders to private instance methods, so code outside the instance can trigger the
     * cache save and the bottom-inset handling.
     */
    public static void saveEditThemeCache(CuteEditWallpaperListFragment fragment) {
        fragment.doSaveEditThemeCache();
    }

    public static WindowInsetsCompat applyBottomInsets(CuteEditWallpaperListFragment fragment, View view, WindowInsetsCompat windowInsetsCompat) {
        return fragment.applyBottomInsetsInternal(view, windowInsetsCompat);
    }

    /**
     * Opens the behavior-wallpaper preview at the clicked index; the list is copied into a new
     * ArrayList so the preview gets its own list object.
     */
    private void goBehaviorWallpaperClick(int i, List<ThemeItem> list) {
        ResListUtils.startBehaviorWallpaperPreview(getContext(), this.mResListInfo, null, null, 2, i, new ArrayList<>(list), new NetworkUtils.PageListInfo(), 1);
    }

    /**
     * Three outcomes: basic-service mode asks for the user agreement first, a true argument shows
     * the online-content dialog, and otherwise the online wallpaper activity starts by intent
     * action. fromLocal is the negation of fromSetting, and isLiveWallpaper is false on pads. When
     * the page came from settings, the transition is replaced with the two animation ids fetched
     * by reflection; a failed lookup or invoke is logged and the default transition remains.
     */
    private void gotoOnlineList(boolean z) {
        if (SharedPrefUtils.isBasicServiceType()) {
            this.mDialogManager.requestUserAgreementDialog(this.mUsageClickSpan, this.mResListInfo.fromSetting);
        } else if (z) {
            this.mDialogManager.showOnlineContentDialog();
        } else {
            Intent intent = new Intent("com.vivo.action.theme.Wallpaper");
            intent.putExtra("fromSetting", this.mResListInfo.fromSetting);
            intent.putExtra("fromLocal", !this.mResListInfo.fromSetting);
            intent.putExtra("isLiveWallpaper", !this.mIsPad);
            intent.addFlags(335544320);
            startActivity(intent);
            if (this.mResListInfo.fromSetting) {
                // Transition animation ids are read through a hidden ActivityOptions method
                try {
                    Class<?> cls = Class.forName("android.app.ActivityOptions");
                    if (this.mGetAnimResId == null) {
                        this.mGetAnimResId = cls.getDeclaredMethod("getAnimResId", Context.class, Integer.TYPE);
                    }
                    if (this.mGetAnimResId != null) {
                        // The first id is the enter animation and the second the exit, in the
                        // order overridePendingTransition takes them.
                        int intValue = ((Integer) this.mGetAnimResId.invoke(cls, getContext(), 1)).intValue();
                        int intValue2 = ((Integer) this.mGetAnimResId.invoke(cls, getContext(), 2)).intValue();
                        getActivity().overridePendingTransition(intValue, intValue2);
                    }
                } catch (Exception e) {
                    androidx.profileinstaller.c_2.C(e, new StringBuilder("getAnimResId ex:"), TAG);
                }
            }
        }
    }

    /**
     * Public forwarder to copyWithIncrementedVersion.
     */
    public static ThemeItem increaseCompareVersion(ThemeItem themeItem) {
        return copyWithIncrementedVersion(themeItem);
    }

    /**
     * Resumes the action recorded before the agreement dialog: code 1001 retries the online list,
     * 13 reports the press, sets the start path and opens the behavior list, 2 opens the live list
     * and 9 the static list. Code and row are reset after every dispatch, even for an unmatched
     * code, so a later dialog result cannot replay an old click.
     */
    private void handleAgreeDialogResult() {
        int i = this.mRequestCode;
        if (i == 1001) {
            gotoOnlineList(!SharedPrefUtils.getOnlineSwitchState());
        } else if (i == 13) {
            DataGatherManager.getInstance().reportBehaviorPageBtnClick(ThemeConstants.BEHAVIOR_WALLPAPER_MORE_BTN_NAME);
            ThemeUtils.setStartPath(2, "");
            behaviorWallpaperOnClick(this.clickSideslipVo);
        } else if (i == 2) {
            livePaperOnClick(this.clickSideslipVo);
        } else if (i == 9) {
            staticPaperOnClick(this.clickSideslipVo);
        }
        this.mRequestCode = 0;
        this.clickSideslipVo = null;
    }

    /**
     * Removes a deleted item from its row. When both indexes are found, the row is cloned, the
     * item is removed from the clone's list and the clone is set back into mListVo; an item that
     * is not found changes nothing. Passing true to updateThemeData marks the cache for saving in
     * onStop.
     */
    private void handleDelete(ThemeItem themeItem) {
        int[] themeItemPosition = GalleBexUtils.getThemeItemPosition(themeItem, this.mListVo);
        int i = themeItemPosition[this.mCommonPos];
        if (i != -1 && themeItemPosition[this.mChildPos] != -1) {
            EditThemeSideslipVo clone = this.mListVo.get(i).clone();
            clone.getResList().remove(themeItemPosition[this.mChildPos]);
            this.mListVo.set(themeItemPosition[this.mCommonPos], clone);
            updateThemeData(true);
        }
    }

    /**
     * Applies a download-state event to the matching item. The row and the item are both cloned,
     * the event fields are copied onto the item clone, and booking and custom-property values are
     * taken from the event's item. Type 4 also calls beforeUpdatePause, and types 1 and 8 clear a
     * pending update flag. The item clone is written into the row clone, which then replaces the
     * stored row.
     */
    private void handleDownLoadState(ThemeItem themeItem, ResChangedEventMessage resChangedEventMessage) {
        int[] themeItemPosition = GalleBexUtils.getThemeItemPosition(themeItem, this.mListVo);
        int i = themeItemPosition[this.mCommonPos];
        if (i != -1 && themeItemPosition[this.mChildPos] != -1) {
            EditThemeSideslipVo clone = this.mListVo.get(i).clone();
            List<ThemeItem> resList = clone.getResList();
            ThemeItem cloneThemeItem = GalleBexUtils.getCloneThemeItem(themeItemPosition, this.mListVo);
            ResChangedEventMessage.adjustItemWithResChangedEvent(cloneThemeItem, resChangedEventMessage);
            cloneThemeItem.setBookingDownload(themeItem.isBookingDownload());
            cloneThemeItem.setWallpaperCustomProperty(themeItem.getWallpaperCustomProperty());
            if (resChangedEventMessage.getChangedType() == 4) {
                beforeUpdatePause(cloneThemeItem);
            }
            if ((resChangedEventMessage.getChangedType() == 1 || resChangedEventMessage.getChangedType() == 8) && cloneThemeItem.getHasUpdate()) {
                cloneThemeItem.setHasUpdate(false);
            }
            resList.set(themeItemPosition[this.mChildPos], cloneThemeItem);
            this.mListVo.set(themeItemPosition[this.mCommonPos], clone);
            updateThemeData(true);
            ThemeLog.d(TAG, "handleDownLoadState:" + cloneThemeItem.toString());
        }
    }

    /**
     * Inserts a newly downloaded third-party item into its row. An empty row gets the item
     * appended; otherwise the scan skips official and built-in items. If every existing item is
     * official or built-in, the loop reaches the end and returns before the row is stored, so the
     * list stays as it was.
     */
    private void handleThirdNewDownLoad(ThemeItem themeItem, ResChangedEventMessage resChangedEventMessage) {
        if (themeItem != null) {
            int sideslipVoPosByThemeItem = GalleBexUtils.getSideslipVoPosByThemeItem(themeItem, this.mListVo);
            EditThemeSideslipVo clone = this.mListVo.get(sideslipVoPosByThemeItem).clone();
            List<ThemeItem> resList = clone.getResList();
            if (!resList.isEmpty()) {
                int i = 0;
                while (true) {
                    if (i >= resList.size()) {
                        return;
                    }
                    ThemeItem themeItem2 = resList.get(i);
                    if (themeItem2.isOfficial() || themeItem2.getIsInnerRes()) {
                        i++;
                    } else {
                        // Third-party items go before the first non-official, non-built-in item
                        resList.add(i, themeItem);
                        break;
                    }
                }
            } else {
                resList.add(themeItem);
            }
            this.mListVo.set(sideslipVoPosByThemeItem, clone);
            updateThemeData(true);
        }
    }

    final void handleMessage(Message message) {
    }

    /**
     * Installs applyBottomInsetsInternal as the insets listener, so the list's bottom padding is
     * recomputed on each insets dispatch, for example when the navigation bar changes.
     */
    public void adaptSpaceBottom() {
        ViewCompat.setOnApplyWindowInsetsListener(this.mSettingWallpaperAggregationRv, this::applyBottomInsetsInternal);
    }

    /**
     * Does work only while the adapter's tips flag is set, so repeated calls do not replay the
     * hide animation; the adapter is refreshed so rows drop the tips state.
     */
    private void hideNetworkTips() {
        if (this.mAdapter.isShowTips()) {
            this.vBannerView.animateHide(null);
            this.mAdapter.setShowTips(false);
            this.mAdapter.updateData(this.mListVo);
        }
    }

    public static void startLoadingIfNoCache(CuteEditWallpaperListFragment fragment, ResListVO resListVO) {
        fragment.showLoadingIfNoCache(resListVO);
    }

    /**
     * Configures the network-anomaly banner. TextUtils.getLayoutDirectionFromLocale returns 1 for
     * right-to-left locales, and the arrow is then rotated 180 degrees to point the other way.
     * Blur follows the same device setting the title bar uses.
     */
    private void initBannerView() {
        this.vBannerView = (VBririVoView) this.mView.findViewById(R.id.banner_tip_view);
        this.vBannerView.setTitle(getString(R.string.new_empty_network_anomaly_text));
        this.vBannerView.setWidgetType(2);
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 1) {
            View arrowView = this.vBannerView.getArrowView();
            if (arrowView != null) {
                arrowView.setRotation(180.0f);
            }
        }
        this.vBannerView.setIcon(DrawableLoader.getDrawable(this.mView.getContext(), R.drawable.ic_question_prompt_diagram_small));
        this.vBannerView.setBlurEnable(CommonUtils2.getInstance().isEnableBlur(getContext()));
        this.vBannerView.setBannerButtonClickListener(new ThemeClickListener(7, this));
    }

    /**
     * Reads the page's ResListInfo and the editor flag from the arguments, falling back to an
     * empty ResListInfo so later code can read mResListInfo fields without null checks. The dialog
     * manager and clickable span are rebuilt on each call. The connectivity monitor is registered
     * for the page's resType, after any earlier registration has been removed, because initView
     * runs this method again on non-fold configuration changes.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            ResListUtils.ResListInfo resListInfo = (ResListUtils.ResListInfo) arguments.getSerializable("res_list_info");
            if (resListInfo != null) {
                this.mResListInfo = resListInfo;
            }
            this.mIsFromEditerActivity = arguments.getBoolean("is_from_edit_activity", false);
        }
        this.mDialogManager = new ThemeDialogManager(getContext(), this);
        this.mUsageClickSpan = new CallbackClickableSpan(this);
        if (this.mResListInfo == null) {
            this.mResListInfo = new ResListUtils.ResListInfo();
        }
        if (this.mResDownloadReceiver == null) {
            this.mResDownloadReceiver = new ConnectivityMonitor(this);
        }
        if (this.mIsRegister) {
            this.mResDownloadReceiver.unRegisterReceiver(getContext());
            this.mIsRegister = false;
        }
        this.mResDownloadReceiver.registerReceiver(getContext(), this.mResListInfo.resType);
        this.mIsRegister = true;
        if (this.mDelOrApplyReceiverManager == null) {
            this.mDelOrApplyReceiverManager = new ResDelOrApplyReceiverManager(getContext(), this);
        }
        this.mDelOrApplyReceiverManager.registerReceiver();
    }

    /**
     * Title setup applies only when the host is a ResListActivity: a title tap scrolls the list to
     * the top and the activity adds its right-side picture. With blur enabled the toolbar uses the
     * OS background and the saved blur alpha; otherwise it gets a solid page colour and the scroll
     * listener, which is removed before being added so a repeated initView does not attach it
     * twice.
     */
    private void initTitleView() {
        this.mTitleBarView = (VTitleBarView) this.mView.findViewById(R.id.local_wallpaper_title_bar);
        if (getActivity() instanceof ResListActivity) {
            ResListActivity resListActivity = (ResListActivity) getActivity();
            this.mTitleBarView.setOnTitleClickListener(new EditWallpaperScrollTopClickListener(this));
            resListActivity.addTitleRightPicture(this.mTitleBarView);
            resetTitleMargin();
            this.mTitleBarView.setVToolbarFitSystemBarHeight(true);
            this.mTitleBarView.setFitSystemHeightByWindowInsets(false);
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                this.mTitleBarView.setUseVToolbarOSBackground(true);
                this.mTitleBarView.setVToolbarBlureAlpha(this.mBluerAlpha);
            } else {
                this.mTitleBarView.setUseVToolbarOSBackground(false);
                this.mTitleBarView.setBackgroundColor(TorviRiaUtils.getLocalFragmentBgColor(getContext(), this.mResListInfo));
                this.mSettingWallpaperAggregationRv.removeOnScrollListener(this.mOnScrollChangeListener);
                this.mSettingWallpaperAggregationRv.addOnScrollListener(this.mOnScrollChangeListener);
            }
        }
    }

    /**
     * Builds the page from the inflated view; a null view does nothing. The flag is true from
     * onViewCreated and false when onConfigurationChanged rebuilds, which skips the blur setup and
     * the top padding. initData runs before the title and footer because both read mResListInfo.
     */
    private void initView(View view, boolean z) {
        if (view != null) {
            this.mView = view;
            this.mNestedLayout = (NestedScrollLayout) this.mView.findViewById(R.id.nested_layout);
            this.mNestedLayout.setConsumeMoveEvent(false);
            this.mSettingWallpaperAggregationRv = (VRecyclerView) this.mView.findViewById(R.id.settingWallpaperAggregationRc);
            this.mScrollView = this.mNestedLayout;
            initData();
            initTitleView();
            initBannerView();
            this.mLoadingLayout = (ResListLoadingLayout) this.mView.findViewById(R.id.loading_layout);
            this.mRelativeLayout = (RelativeLayout) this.mView.findViewById(R.id.list_layout);
            // The new footer lives in the fragment layout and is shown here; the older one sits in
            // the list layout together with the divider that updateBottomLine toggles.
            if (ThemeUtils.applyNewFooterView(this.mResListInfo)) {
                this.vMoreFloatBt = (FooterView) this.mView.findViewById(R.id.setting_wallpaper_footer_view);
                this.vMoreFloatBt.setAutoPadding(false);
                this.vMoreFloatBt.setVisibility(View.VISIBLE);
            } else {
                this.vMoreFloatBt = (FooterView) this.mRelativeLayout.findViewById(R.id.settingWallpaperMoreFloatBt);
                this.mFooterTopLine = (VDivider) this.mRelativeLayout.findViewById(R.id.footer_view_top_line);
            }
            // At font level 5 and above, or in German, the footer caps its font scaling at level 5
            // on domestic devices and level 3 overseas.
            if (VFontSizeLimitUtils.getCurFontLevel(getContext()) >= 5 || LanguageUtils.isLanguageGerman(getContext())) {
                if (!DeviceTypeUtils.isOverseas()) {
                    this.vMoreFloatBt.setFontLevelLimt(5);
                } else {
                    this.vMoreFloatBt.setFontLevelLimt(3);
                }
            }
            ThemeLog.nof(TAG, "mResListInfo == null ? " + (this.mResListInfo == null ? "null" : Integer.valueOf(this.mResListInfo.fromSource)));
            FooterView footerView = this.vMoreFloatBt;
            if (footerView != null) {
                ResListUtils.ResListInfo resListInfo = this.mResListInfo;
                // The footer is hidden when fromSource is 19, 7, 3 or 20; in all other cases it
                // gets a one-button "more wallpaper" layout. A galleBexForm of 4 is treated like
                // coming from settings for the footer.
                if (resListInfo == null || !(resListInfo.fromSource == 19 || this.mResListInfo.fromSource == 7 || this.mResListInfo.fromSource == 3 || this.mResListInfo.fromSource == 20)) {
                    footerView.setFromSetting(resListInfo != null && (resListInfo.fromSetting || resListInfo.galleBexForm == 4));
                    this.vMoreFloatBt.setFromLocal(ThemeUtils.isFromLocalPage(this.mResListInfo));
                    this.vMoreFloatBt.setOneButtonLayout(getString(R.string.more_wallpaper));
                    View leftButton = this.vMoreFloatBt.getLeftButton();
                    if (leftButton != null) {
                        leftButton.setOnClickListener(new EditWallpaperMoreClickListener(this));
                    }
                    // The new footer is transparent over the list; the older one is shown with a
                    // page-coloured background and its top divider turned off on ROM 15 systems.
                    if (ThemeUtils.applyNewFooterView(this.mResListInfo)) {
                        this.vMoreFloatBt.setBackgroundColor(0);
                    } else {
                        this.vMoreFloatBt.updateTopDivider(!OsVersionUtils.isSystemRom15Version());
                        this.vMoreFloatBt.setVisibility(View.VISIBLE);
                        this.vMoreFloatBt.setBackgroundColor(TorviRiaUtils.getLocalFragmentBgColor(getActivity(), this.mResListInfo));
                    }
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
            // initView can run more than once, so registration is guarded to avoid a
            // duplicate-registration error from the event bus.
            if (!EventBusHelper.getDefault().isRegistered(this)) {
                EventBusHelper.getDefault().register(this);
            }
            this.mLinearLayoutManager = new LinearLayoutManager(getContext());
            this.mSettingWallpaperAggregationRv.setLayoutManager(this.mLinearLayoutManager);
            if (this.mAdapter == null) {
                this.mAdapter = new WallpaperAggregationAdapter((VivoBaseActivity) getActivity(), this.mResListInfo, this.mIsFromEditerActivity);
            }
            this.mSettingWallpaperAggregationRv.setItemAnimator(new MoveItemAnimator());
            this.mAdapter.setIOnItemOnClick(new EditWallpaperAdapterListener(this));
            // The title and banner share a parent with the list and are brought to the front so
            // they draw above the rows.
            this.mTitleBarView.bringToFront();
            this.vBannerView.bringToFront();
            this.mSettingWallpaperAggregationRv.setAdapter(this.mAdapter);
            this.mSettingWallpaperAggregationRv.addOnScrollListener(new CuteEditScrollListener(this));
            ThemeUtils.setViewRequestSendAccessibility(this.mSettingWallpaperAggregationRv);
            // With clipToPadding off, rows scroll under the padded title area instead of being cut
            // at the padding edge.
            this.mSettingWallpaperAggregationRv.setClipToPadding(false);
            if (z) {
                ThemeUtils.slidingBlurSpatialSystem(false, 0, getActivity(), this.mTitleBarView, null, null, null, this.mNestedLayout, this.mSettingWallpaperAggregationRv, this.mOnScrollChangeListener, null, new EditWallpaperBlurListener(this));
                if (!(this.mSettingWallpaperAggregationRv == null || this.mTitleBarView == null)) {
                    int vToolbarMeasureHeightUI = this.mTitleBarView.getVToolbarMeasureHeightUI();
                    // Top padding is the status bar height plus the measured toolbar height: a 96
                    // px status bar and a 168 px toolbar give 264 px, so the first row starts
                    // below the title.
                    VViewUtils.setPaddingTop(this.mSettingWallpaperAggregationRv, VStatusBarUtils.getStatusBarHeight(getContext()) + vToolbarMeasureHeightUI);
                }
            }
            adaptSpaceBottom();
            // A page opened offline shows the network banner right away instead of waiting for a
            // network-change callback.
            if (NetworkUtilities.isNetworkNotConnected()) {
                showNetworkTips();
            }
        }
    }

    private boolean isFromSystemLocalEntry() {
        ResListUtils.ResListInfo resListInfo = this.mResListInfo;
        return resListInfo != null && (resListInfo.galleBexForm == 3 || this.mResListInfo.galleBexForm == 4);
    }

    /**
     * Compares the stored switch value, first set in onViewCreated, with the current preference
     * and stores the new value, so each change is reported once: stored false and current true
     * returns true, and an immediate second call returns false.
     */
    private boolean isOnlineSwitchStateChanged() {
        boolean onlineSwitchState = SharedPrefUtils.getOnlineSwitchState();
        androidx.compose.material.ripple.n_2.B(TextHelper.newBuilderWithBool("onlineSwitchStat:", onlineSwitchState, ", mOnlineSwitchState:"),
                this.mOnlineSwitchState, TAG);
        if (this.mOnlineSwitchState == onlineSwitchState) {
            return false;
        }
        this.mOnlineSwitchState = onlineSwitchState;
        return true;
    }

    /**
     * True in basic-service mode, with the online switch off, or on a lite build; in these modes
     * showNetworkTips does nothing and onResume hides the banner.
     */
    private static boolean isSpecialModel() {
        return SharedPrefUtils.isBasicServiceType() || !SharedPrefUtils.getOnlineSwitchState() || CommonUtils2.getInstance().isLite();
    }

    /**
     * Static forwarders to the private banner click, refresh and loading-overlay methods, plus the
     * row copy used for refreshes.
     */
    public static void openNetworkSetting(CuteEditWallpaperListFragment fragment, View view) {
        fragment.onBannerButtonClick(view);
    }

    public static EditThemeSideslipVo prepareForRefresh(EditThemeSideslipVo editThemeSideslipVo) {
        return copyForRefresh(editThemeSideslipVo);
    }

    public static void showLoadingDelayed(CuteEditWallpaperListFragment fragment, long delay) {
        fragment.showLoadingLayout(delay);
    }

    /**
     * With the new footer version and an attached activity, bottom padding is a base dimension (28
     * on pads, 22 overseas, 20 otherwise) plus the footer height and its bottom margin, minus
     * dimen_16. For example, base 60 px, footer 120 px, margin 30 px and dimen_16 at 48 px give
     * 162 px. Otherwise a fixed 70 or 68 dimension is used. The insets are returned unconsumed in
     * both cases.
     */
    private WindowInsetsCompat applyBottomInsetsInternal(View view, WindowInsetsCompat windowInsetsCompat) {
        FragmentActivity activity = getActivity();
        if (ThemeUtils.isNewFooterViewVersion() && activity != null) {
            FooterView footerView = this.vMoreFloatBt;
            if (footerView != null) {
                int bottomMargin = footerView.getBottomMargin(windowInsetsCompat, activity);
                int footerHeight = this.vMoreFloatBt.getFloatButtonSize().getHeight() + bottomMargin;
                VViewUtils.setPaddingBottom(view, getResources().getDimensionPixelSize(CommonUtils2.getInstance().isPad() ? R.dimen.dimen_28 : this.mIsOverSeas ? R.dimen.dimen_22 : R.dimen.dimen_20) + footerHeight - getResources().getDimensionPixelSize(R.dimen.dimen_16));
                return windowInsetsCompat;
            }
        }
        VViewUtils.setPaddingBottom(view, getResources().getDimensionPixelSize(this.mIsOverSeas ? R.dimen.dimen_70 : R.dimen.dimen_68));
        return windowInsetsCompat;
    }

    /**
     * The flag lets onNetworkChange refresh as soon as the connection returns, even while settings
     * cover the page.
     */
    private void onBannerButtonClick(View view) {
        this.gotoNetworkSettingFlag = true;
        CommonUtils2.gotoNetworkSetting(view.getContext());
    }

    /**
     * Replaces every row with the presenter's result, which must be an ArrayList. Each
     * EditThemeSideslipVo row goes through updateBeforeListRender, and both preview snapshots are
     * marked for rebuilding. updateThemeData receives false, so a plain load does not mark the
     * cache for saving, and on the first load the visible rows are reported right away.
     */
    private void handleListChanged(Object result) {
        ArrayList list = (ArrayList) result;
        ThemeLog.nof(TAG, "edit wallpaper list has change, size is " + list.size());
        this.mListVo.clear();
        this.mListVo.addAll(list);
        for (int i = 0; i < this.mListVo.size(); i++) {
            Object item = this.mListVo.get(i);
            if (item != null && item instanceof EditThemeSideslipVo) {
                EditThemeSideslipVo editThemeSideslipVo = (EditThemeSideslipVo) item;
                updateBeforeListRender(editThemeSideslipVo.getResList(), editThemeSideslipVo.getCategory());
            }
        }
        this.updateTotalLiveWallpaperList = true;
        this.updateTotalStaticWallpaperList = true;
        updateThemeData(false);
        if (this.mFirstVisible) {
            dealVisibleItem(this.mLinearLayoutManager);
        }
    }

    /**
     * Rechecks the connection when called; if it is still down, the list is reloaded and the
     * banner shown. onNetworkChange schedules this 2000 ms after a connection loss.
     */
    private void refreshIfDisconnected() {
        if (NetworkUtilities.isNetworkNotConnected()) {
            refreshData();
            showNetworkTips();
        }
    }

    /**
     * Does nothing until loadData has created the presenter; otherwise the presenter method named
     * "saveEditThemeCacheByPageType" is called with mListVo as its single argument. onStop queues
     * this on ThreadManager.
     */
    private void doSaveEditThemeCache() {
        BasePresenter basePresenter = this.mWallpaperQueryManager;
        if (basePresenter != null) {
            basePresenter.callCustomMethod("saveEditThemeCacheByPageType", new CopyOnWriteArrayList[]{this.mListVo});
        }
    }

    /**
     * Returns a clone whose compareVersion is one higher, for example 3 becomes 4; the passed item
     * is not changed.
     */
    public static ThemeItem copyWithIncrementedVersion(ThemeItem themeItem) {
        ThemeItem clone = themeItem.clone();
        clone.setCompareVersion(clone.getCompareVersion() + 1L);
        return clone;
    }

    /**
     * Returns a row clone flagged to scroll back to its first item, with each item mapped through
     * FunctionSwitch(9); a null item list is left null.
     */
    public static EditThemeSideslipVo copyForRefresh(EditThemeSideslipVo editThemeSideslipVo) {
        EditThemeSideslipVo clone = editThemeSideslipVo.clone();
        clone.setLocalEditThemeScrollToFirst(true);
        Collection resList = clone.getResList();
        if (resList != null) {
            clone.setResList((List) resList.stream().map(new FunctionSwitch(9)).collect(Collectors.toList()));
        }
        return clone;
    }

    private void updateAdapterWithList() {
        this.mAdapter.updateData(this.mListVo);
    }

    /**
     * Shows the loading overlay with the page background and posts StopLoadingTask after the given
     * delay on mHandler, so onDestroy's removeCallbacksAndMessages cancels it. A missing layout
     * posts nothing.
     */
    private void showLoadingLayout(long delay) {
        ResListLoadingLayout resListLoadingLayout = this.mLoadingLayout;
        if (resListLoadingLayout != null) {
            resListLoadingLayout.setBackgroundColor(TorviRiaUtils.getLocalFragmentBgColor(getActivity(), this.mResListInfo));
            this.mLoadingLayout.setVisibility(View.VISIBLE);
            this.mHandler.postDelayed(new StopLoadingTask(this), delay);
        }
    }

    /**
     * Skips the loading overlay when the edit-theme cache for page type 81192 already holds a
     * non-empty list under this query's key. Otherwise an ItemTraceTask is started on the UI
     * thread with the 5000 ms delay, or 15000 ms overseas.
     */
    private void showLoadingIfNoCache(ResListVO resListVO) {
        Map<String, List<EditThemeOnlineSingleVo>> cacheMap = LayoutCacheUtils.loadEditThemeCacheByPageType(81192);
        if (cacheMap != null && resListVO != null) {
            List<EditThemeOnlineSingleVo> cacheList = cacheMap.get(LayoutCacheUtils.getWallpaperPageCacheKey(resListVO));
            if (!CommonUtils2.getInstance().isListEmpty(cacheList)) {
                return;
            }
        }
        long delay = this.mIsOverSeas ? this.mDelayMillisEx : this.mDelayMillisIm;
        ThemeUtils.runOnUiThread(new ItemTraceTask(1, delay, this));
    }

    /**
     * Opens the local category-2 list (titled live wallpaper) with sub-list type 27, carrying over
     * fromSetting, fromSource and galleBexForm from the page and the row's scene code, or -1
     * without a row. prepareGoSubList runs after every field and extra is set.
     */
    final void livePaperOnClick(EditThemeSideslipVo editThemeSideslipVo) {
        Intent intent = new Intent(getContext(), CuteResLayoutUtils.getCuteResListActivity(requireActivity()));
        ResListUtils.ResListInfo localListInfo = ResListUtils.getLocalListInfo(2);
        intent.putExtra("local", true);
        localListInfo.titleResId = R.string.live_wallpaper;
        ResListUtils.ResListInfo resListInfo = this.mResListInfo;
        localListInfo.fromSetting = resListInfo.fromSetting;
        localListInfo.listType = 1;
        localListInfo.resType = 2;
        localListInfo.fromSource = resListInfo.fromSource;
        localListInfo.subListType = 27;
        localListInfo.galleBexForm = resListInfo.galleBexForm;
        localListInfo.sceneCode = editThemeSideslipVo == null ? -1 : editThemeSideslipVo.getSceneCode();
        intent.putExtra("info", localListInfo);
        intent.putExtra("isFromEditerActivity", this.mIsFromEditerActivity);
        prepareGoSubList(intent, 2, localListInfo);
        startActivity(intent);
        DataGatherManager.getInstance().cuteLocalResListButtonClickEvent(localListInfo, 1);
    }

    /**
     * Creates the resource-manager factory and its query presenter on first use only and reuses
     * them. The query loads from cache on the IO thread, and prepareQueryVO may change the builder
     * before it is built. The observer is attached through initViewModel before loadData is
     * issued, and startLoading then runs the loading check on a work thread.
     */
    private void loadData() {
        ThemeLog.nof(TAG, "CuteEditWallpaperListFragment loadData");
        if (this.mWallpaperMgrFactory == null) {
            this.mWallpaperMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(9);
        }
        if (this.mWallpaperQueryManager == null) {
            this.mWallpaperQueryManager = this.mWallpaperMgrFactory.getResQueryMgr();
        }
        ResListVOBuilder prepareQueryVO = new ResListVOBuilder().setFromSetting(this.mResListInfo.fromSetting).setResListInfo(this.mResListInfo).setLoadCache(true).setLoadOnIOThread(true).setResType(2).setEditResource(true);
        prepareQueryVO(prepareQueryVO);
        ResListVO build = prepareQueryVO.build();
        this.mWallpaperQueryManager.initViewModel(this, new LiveDataDispatchObserver(2, this), build);
        this.mWallpaperQueryManager.loadData(build);
        startLoading(build);
        ThemeLog.nof(TAG, "loadData mWallpaperQueryManager.loadData staticWallpaperQueryVO");
    }

    public static void requestRefresh(CuteEditWallpaperListFragment fragment) {
        fragment.refreshData();
    }

    public static void onListChanged(CuteEditWallpaperListFragment fragment, Object result) {
        fragment.handleListChanged(result);
    }

    public static void onNetworkDisconnected(CuteEditWallpaperListFragment fragment) {
        fragment.refreshIfDisconnected();
    }

    public static void updateAdapterData(CuteEditWallpaperListFragment fragment) {
        fragment.updateAdapterWithList();
    }

    /**
     * Before loadData has run there is no presenter and nothing happens. Otherwise it issues a
     * lighter query than loadData: no ResListInfo, no cache flag, not on the IO thread and no
     * prepareQueryVO hook. Results still reach the observer attached in loadData.
     */
    private void refreshData() {
        ThemeLog.nof(TAG, "refreshData");
        if (this.mWallpaperQueryManager != null) {
            ResListVO resListVO = new ResListVOBuilder().setFromSetting(this.mResListInfo.fromSetting).setLoadOnIOThread(false).setResType(2).setEditResource(true).build();
            this.mWallpaperQueryManager.loadData(resListVO);
        }
    }

    /**
     * Runs unless the device is a foldable on its outer screen with the activity embedded. The
     * recycled view pool is cleared so holders are re-created for the new configuration, each row
     * is re-created through FunctionSwitch(8), and a follow-up task is posted to run after the
     * list's pending layout.
     */
    private void refreshList() {
        ThemeLog.d(TAG, "refreshList() called");
        if (!CommonUtils2.getInstance().isFold() || FoldScreenUtils.isInnerScreen() || !ActivityUtils.isActivityEmbedded(requireActivity())) {
            this.mSettingWallpaperAggregationRv.getRecycledViewPool().clear();
            List list = (List) this.mListVo.stream().map(new FunctionSwitch(8)).collect(Collectors.toList());
            this.mListVo.clear();
            this.mListVo.addAll(list);
            this.mSettingWallpaperAggregationRv.post(new EditWallpaperActionTask(this, 0));
        }
    }

    private void registerBroadcastApply() {
        IntentFilter intentFilter = new IntentFilter("com.evmerel.theme.ACTION_APPLY_FINISH");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.mApplyReceiver, intentFilter);
    }

    private void resetTitleMargin() {
        FragmentActivity activity = getActivity();
        if (activity != null && this.mTitleBarView != null) {
            this.mTitleBarView.setTitleMarginDimen(CuteResLayoutUtils.getTitleMarginDimenType(activity));
        }
    }

    /**
     * On foldables opened from settings, the six-percent setting is recomputed and stored before
     * it is logged.
     */
    private void settingSixPercent() {
        ResListUtils.ResListInfo resListInfo = this.mResListInfo;
        if (resListInfo != null && resListInfo.fromSetting && CommonUtils2.getInstance().isFold()) {
            SharedPrefUtils.setSettingSixPercent(ThemeUtils.isSettingSixPercent(getContext()));
        }
        ThemeLog.i(TAG, "isSettingSixPercent:" + SharedPrefUtils.isSettingSixPercent());
    }

    /**
     * Does nothing in special-model states or while the banner is already shown; otherwise it
     * animates the banner in and refreshes the adapter with the tips flag set.
     */
    private void showNetworkTips() {
        if (!isSpecialModel() && !this.mAdapter.isShowTips()) {
            this.vBannerView.animateShow();
            this.mAdapter.setShowTips(true);
            this.mAdapter.updateData(this.mListVo);
        }
    }

    /**
     * Hands the built query to a DispatchRunnable on the work thread, so this call returns without
     * waiting for it.
     */
    private void startLoading(ResListVO resListVO) {
        ThemeUtils.runOnWorkThread(new DispatchRunnable(15, this, resListVO));
    }

    /**
     * Opens the local category-9 list (titled still wallpaper) with sub-list type 27. Unlike the
     * live-list launcher, prepareGoSubList runs here before galleBexForm, sceneCode and the "info"
     * extra are set, so an override sees those fields unset.
     */
    final void staticPaperOnClick(EditThemeSideslipVo editThemeSideslipVo) {
        Intent intent = new Intent(getContext(), CuteResLayoutUtils.getCuteResListActivity(requireActivity()));
        ResListUtils.ResListInfo localListInfo = ResListUtils.getLocalListInfo(9);
        intent.putExtra("local", true);
        localListInfo.titleResId = R.string.still_wallpaper;
        ResListUtils.ResListInfo resListInfo = this.mResListInfo;
        localListInfo.fromSetting = resListInfo.fromSetting;
        localListInfo.listType = 1;
        localListInfo.resType = 9;
        localListInfo.fromSource = resListInfo.fromSource;
        localListInfo.subListType = 27;
        prepareGoSubList(intent, 9, localListInfo);
        localListInfo.galleBexForm = this.mResListInfo.galleBexForm;
        localListInfo.sceneCode = editThemeSideslipVo == null ? -1 : editThemeSideslipVo.getSceneCode();
        intent.putExtra("info", localListInfo);
        intent.putExtra("isFromEditerActivity", this.mIsFromEditerActivity);
        startActivity(intent);
        DataGatherManager.getInstance().cuteLocalResListButtonClickEvent(localListInfo, 1);
    }

    /**
     * updateThemeData ends with this call, so any push of rows to the adapter also hides the
     * overlay.
     */
    final void stopLoading() {
        ResListLoadingLayout resListLoadingLayout = this.mLoadingLayout;
        if (resListLoadingLayout != null && resListLoadingLayout.getVisibility() == View.VISIBLE) {
            this.mLoadingLayout.setVisibility(View.GONE);
        }
    }

    private void unRegisterBroadcastApply() {
        if (this.mApplyReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.mApplyReceiver);
        }
    }

    /**
     * The divider shows only on ROM 15 systems when the argument is true and the footer is
     * visible; otherwise it is hidden. The current visibility is checked first so no redundant
     * change is made. With the new footer mFooterTopLine is never looked up, so the method does
     * nothing.
     */
    final void updateBottomLine(Boolean bool) {
        FooterView footerView = this.vMoreFloatBt;
        if (footerView != null && this.mFooterTopLine != null) {
            if (!OsVersionUtils.isSystemRom15Version() || !bool.booleanValue() || footerView.getVisibility() != View.VISIBLE) {
                if (this.mFooterTopLine.getVisibility() == View.VISIBLE) {
                    this.mFooterTopLine.setVisibility(View.GONE);
                }
            } else if (this.mFooterTopLine.getVisibility() == View.GONE) {
                this.mFooterTopLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With the online switch off, the footer reads as an "open online content" prompt, matching
     * the first-press behaviour in dealMoreButton; with it on, it reads "more wallpaper".
     */
    private void updateBottomTitle() {
        if (this.vMoreFloatBt != null && getContext() != null) {
            String string = !SharedPrefUtils.getOnlineSwitchState() ? getContext().getString(R.string.online_content_dialog_title_open) : getContext().getString(R.string.more_wallpaper);
            this.vMoreFloatBt.setOneButtonLayout(string);
        }
    }

    /**
     * Records whether this update should mark the cache for saving, pushes the rows, rebuilds any
     * snapshot marked stale and hides the loading overlay.
     */
    private void updateThemeData(boolean z) {
        this.mUpdateCache = z;
        this.mAdapter.updateData(this.mListVo);
        if (this.updateTotalLiveWallpaperList) {
            updateTotalWallpaperList(2);
        }
        if (this.updateTotalStaticWallpaperList) {
            updateTotalWallpaperList(9);
        }
        stopLoading();
    }

    /**
     * Scans from the end of mListVo for the last row of the given category whose linkResSubType is
     * "0". With rows [live "0", static "1", static "0"] and category 9, the scan stops at index 2.
     * If nothing matches, the snapshot and its flag stay as they were, so the next update tries
     * again.
     */
    private void updateTotalWallpaperList(int i) {
        EditThemeSideslipVo editThemeSideslipVo;
        int size = this.mListVo.size();
        while (true) {
            size--;
            if (size < 0) {
                editThemeSideslipVo = null;
                break;
            }
            editThemeSideslipVo = this.mListVo.get(size);
            if (editThemeSideslipVo.getCategory() == i && "0".equals(editThemeSideslipVo.linkResSubType)) {
                break;
            }
        }
        if (editThemeSideslipVo == null) {
            ThemeLog.d(TAG, "updateTotalWallpaperList wallpaperVo is null.");
        } else if (i == 9) {
            this.mTotalStaticWallpaperList.clear();
            this.mTotalStaticWallpaperList.addAll(editThemeSideslipVo.getResList());
            this.updateTotalStaticWallpaperList = false;
        } else if (i == 2) {
            this.mTotalLiveWallpaperList.clear();
            this.mTotalLiveWallpaperList.addAll(editThemeSideslipVo.getResList());
            this.updateTotalLiveWallpaperList = false;
        }
    }

    /**
     * Called by handleDownLoadState for change type 4 with the cloned item before it is stored;
     * the body here is empty.
     */
    public void beforeUpdatePause(ThemeItem themeItem) {
    }

    /**
     * Returns 2 when the page came from settings and 1 otherwise; onResume passes it to the
     * wallpaper-page exposure report.
     */
    public int getPfrom() {
        return this.mResListInfo.fromSetting ? 2 : 1;
    }

    /**
     * Receives each wallpaper-category change event with its category before the routing in
     * onHandleResChangedEvent; the body here is empty.
     */
    public void handResChangedEvent(ResChangedEventMessage resChangedEventMessage, int i) {
    }

    @Override
    public void handleItemDelete(int i, String str) {
    }

    /**
     * Any item update triggers a full loadData, which reuses the existing presenter.
     */
    @Override
    public void handleItemUpdate(int i, String str) {
        ThemeLog.i(TAG, "handleItemUpdate ----");
        loadData();
    }

    /**
     * Runs on the main thread; it also receives the message dealMoreButton posts when it turns the
     * switch on, so the list refreshes and the footer relabels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnlineContentChangeMessage(OnlineContentChangeMessage onlineContentChangeMessage) {
        refreshData();
        updateBottomTitle();
    }

    /**
     * Only request type 2 is handled. Result code 200 hides the banner; any other code shows it
     * unless a cached response exists for page type 81192, in which case it is hidden because
     * cached content is on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestResultEvent(RequestResultEvent requestResultEvent) {
        if (requestResultEvent.requestType == 2) {
            androidx.compose.material.ripple.n_2.x(new StringBuilder("handleRequestResultEvent "), requestResultEvent.resultCode, TAG);
            if (requestResultEvent.resultCode == 200) {
                hideNetworkTips();
            } else if (TextUtils.isEmpty(OnlineResCache.INSTANCE.getRequestCache(81192))) {
                showNetworkTips();
            } else {
                hideNetworkTips();
            }
        }
    }

    @Override
    public void loadLocalData() {
    }

    /**
     * Stores 1001 before dealing with the press so that an agreement dialog raised on the way can
     * resume this action through handleAgreeDialogResult.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view.getId() == R.id.settingWallpaperMoreBt) {
                this.mRequestCode = 1001;
                dealMoreButton();
            }
        }
    }

    /**
     * Foldables rebuild the list rows through refreshList; other devices re-run initView without
     * the blur and top-padding setup. The saved blur alpha is then reapplied, and pads and
     * foldables also reset the title margin and footer label.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (CommonUtils2.getInstance().isFold()) {
            refreshList();
        } else {
            initView(this.mView, false);
        }
        if (this.mTitleBarView != null) {
            if (this.mTitleBarView.getVToolbarBlurSuccess()) {
                this.mTitleBarView.setVToolbarBlureAlpha(this.mBluerAlpha);
            } else {
                this.mTitleBarView.setTitleDividerAlpha(this.mBluerAlpha);
            }
        }
        if (this.mIsPad || CommonUtils2.getInstance().isFold()) {
            resetTitleMargin();
            updateBottomTitle();
        }
    }

    /**
     * The apply-finish receiver is registered only when an activity is attached, because
     * LocalBroadcastManager is obtained from it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getActivity() == null) {
            return;
        }
        registerBroadcastApply();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_setting_wallpaper_aggregation_opt, viewGroup, false);
    }

    /**
     * Undoes the registrations made in onCreate and initView and nulls the receiver helpers and
     * dialog manager, so a late callback finds no helper to use. Removing all handler callbacks
     * cancels the pending loading stop and network-lost check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcastApply();
        EventBusHelper.getDefault().unregister(this);
        if (this.mResDownloadReceiver != null) {
            this.mResDownloadReceiver.unRegisterReceiver(getContext());
            this.mResDownloadReceiver = null;
        }
        if (this.mDelOrApplyReceiverManager != null) {
            this.mDelOrApplyReceiverManager.unRegisterReceiver();
            this.mDelOrApplyReceiverManager = null;
        }
        if (this.mNestedLayout != null) {
            this.mNestedLayout.setNestedListener(null);
        }
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
        if (this.mLoadingLayout != null) {
            this.mLoadingLayout.release();
        }
        if (this.clickSideslipVo != null) {
            this.clickSideslipVo = null;
        }
        if (this.mDialogManager != null) {
            this.mDialogManager.releaseWallpaperListDialog();
            this.mDialogManager = null;
        }
    }

    /**
     * The scroll listener is removed with the view; a recreated view gets it again through
     * initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.mSettingWallpaperAggregationRv != null) {
            this.mSettingWallpaperAggregationRv.removeOnScrollListener(this.mOnScrollChangeListener);
        }
    }

    /**
     * Continue or agree resumes the held action; "permission know" reopens the user-agreement
     * dialog; recover-install quick-installs the package at the fixed system path and then clears
     * all activities; "online open" retries the online list.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        if (dialogResult == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE || dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            handleAgreeDialogResult();
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            this.mDialogManager.requestUserAgreementDialog(this.mUsageClickSpan);
        } else if (dialogResult == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(getContext(), "system/custom/app/BBKTheme/BBKTheme.apk", false);
            ThemeApp.getInstance().clearAllActivity();
        } else if (dialogResult == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            gotoOnlineList(!SharedPrefUtils.getOnlineSwitchState());
        }
    }

    /**
     * Runs on an event-bus background thread and handles categories 13, 9 and 2. Only the flag of
     * the event's category is set, so the other snapshot flag is cleared. Types 1 and 21 delete
     * the item, except that with the switch on and not lite, category-13 and official 9 or 2 items
     * update their state in place. Type 2 updates state for those same items and inserts
     * third-party ones. Types 3, 4, 6, 8 and 22 update state; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEventMessage resChangedEventMessage) {
        ThemeLog.nof(TAG, "nHandleResChangedEvent!");
        ThemeItem item = resChangedEventMessage.getItem();
        if (item == null) {
            ThemeLog.d(TAG, "onHandleResChangedEvent ResChangedEventMessage changedItem null!");
            return;
        }
        int category = item.getCategory();
        if (category == 13 || category == 9 || category == 2) {
            handResChangedEvent(resChangedEventMessage, item.getCategory());
            int changedType = resChangedEventMessage.getChangedType();
            this.updateTotalStaticWallpaperList = category == 9;
            this.updateTotalLiveWallpaperList = category == 2;
            if (changedType == 1 || changedType == 21) {
                if (!SharedPrefUtils.getOnlineSwitchState() || CommonUtils2.getInstance().isLite()) {
                    handleDelete(item);
                } else if (category == 13 || ((category == 9 || category == 2) && item.isOfficial())) {
                    handleDownLoadState(item, resChangedEventMessage);
                } else {
                    handleDelete(item);
                }
            } else if (changedType != 2) {
                if (changedType == 3 || changedType == 4 || changedType == 6 || changedType == 8 || changedType == 22) {
                    handleDownLoadState(item, resChangedEventMessage);
                }
            } else if (category == 13 || ((category == 9 || category == 2) && item.isOfficial())) {
                handleDownLoadState(item, resChangedEventMessage);
            } else {
                handleThirdNewDownLoad(item, resChangedEventMessage);
            }
        }
    }

    /**
     * Handles a tap on item i2 of a row's list; a null or empty list, an index out of range or a
     * null item returns after logging. resType in the page's ResListInfo is overwritten with the
     * item's category, which later reports and launches read. On a lite build an item with a price
     * of zero or more shows the recovery-install dialog instead.
     */
    public void onImageViewClick(int i, int i2, List<ThemeItem> list) {
        if (list == null || list.isEmpty()) {
            LogHelper.logBoolean(new StringBuilder("onImageViewClick themeItemList == null ? "), list == null, TAG);
            return;
        }
        ThemeLog.nof(TAG, "onImageViewClick itemPosition = " + i2);
        if (i2 < 0 || i2 >= list.size()) {
            ThemeLog.nof(TAG, "onImageViewClick return . itemPosition < 0 || itemPosition >= themeItemList.size()");
            return;
        }
        ThemeItem themeItem2 = list.get(i2);
        if (themeItem2 == null) {
            ThemeLog.nof(TAG, "onImageViewClick themeItem = null return");
            return;
        }
        this.mResListInfo.resType = themeItem2.getCategory();
        if (!CommonUtils2.getInstance().isLite() || !MathUtils.isFloatBiggerOrEqualsZero(themeItem2.getPrice())) {
            // Category 13: downloaded or built-in items go to the behavior service, which may be
            // absent, in which case nothing happens; other items open the behavior preview over
            // the whole row.
            if (this.mResListInfo.resType == 13) {
                if (themeItem2.getFlagDownload() || themeItem2.getIsInnerRes()) {
                    BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
                    if (behaviorWallpaperService != null) {
                        behaviorWallpaperService.wallpaperListPaperClick(getContext(), themeItem2, this.mResListInfo);
                        if (!this.mIsFromEditerActivity) {
                            DataGatherManager.getInstance().reportCuteLocalResItemClick(themeItem2, i2, this.mResListInfo);
                        }
                    }
                } else {
                    goBehaviorWallpaperClick(i2, list);
                }
            } else {
                if (!themeItem2.getIsInnerRes()) {
                    // A downloaded, not built-in item in basic-service mode asks for the user
                    // agreement and stops. mRequestCode is not set here, so agreeing does not
                    // reopen the preview.
                    if (themeItem2.getFlagDownload() && SharedPrefUtils.isBasicServiceType()) {
                        ThemeDialogManager themeDialogManager = this.mDialogManager;
                        if (themeDialogManager != null) {
                            themeDialogManager.requestUserAgreementDialog(this.mUsageClickSpan, this.mResListInfo.fromSetting);
                            return;
                        }
                    }
                }
                if (themeItem2.getCategory() == 2) {
                    // Phones preview items that are not edit wallpapers within the page-wide
                    // snapshot; edit wallpapers, and any item on a pad, page through the tapped
                    // row's list.
                    if (!LiveWallpaperHelper.isEditWallpaper(themeItem2) && !this.mIsPad) {
                        WallpaperPreviewUtils.showWallpaperPreview(getActivity(), i2, this.mTotalLiveWallpaperList, this.mResListInfo);
                    } else {
                        WallpaperPreviewUtils.showWallpaperPreview(getActivity(), i2, list, this.mResListInfo);
                    }
                } else if (themeItem2.getCategory() == 9) {
                    if (!GalleBexUtils.isEditStaticWallpaper(themeItem2) && !this.mIsPad) {
                        WallpaperPreviewUtils.showWallpaperPreview(getActivity(), i2, this.mTotalStaticWallpaperList, this.mResListInfo);
                    } else {
                        WallpaperPreviewUtils.showWallpaperPreview(getActivity(), i2, list, this.mResListInfo);
                    }
                }
                if (!this.mIsFromEditerActivity) {
                    DataGatherManager.getInstance().reportCuteLocalResItemClick(themeItem2, i2, this.mResListInfo);
                }
            }
        } else if (this.mDialogManager != null) {
            this.mDialogManager.showRecoverInstallDialog(true);
        }
    }

    @Override
    public void onMobileConnectedToast(String str) {
    }

    /**
     * A change from type 0 to a non-zero type while connected refreshes at once if the page is
     * resumed or settings were opened from the banner; otherwise the refresh waits for onResume. A
     * change to type 0 schedules the disconnect check for 2000 ms later and also keeps it as the
     * pending resume action.
     */
    @Override
    public void onNetworkChange(int i, int i2) {
        ThemeLog.nof(TAG, "onNetworkChange  oldType:" + i + ";newType:" + i2);
        this.pendingResummeRunnable = null;
        if (i == 0 && i2 != 0 && !NetworkUtilities.isNetworkDisConnect()) {
            if (this.mResume || this.gotoNetworkSettingFlag) {
                refreshData();
                ThemeLog.nof(TAG, "onNetworkChange  refreshData");
                return;
            }
            // Refresh is deferred until the page resumes
            this.pendingResummeRunnable = new EditWallpaperActionTask(this, 2);
        } else if (i != 0 && i2 == 0) {
            this.pendingResummeRunnable = new EditWallpaperActionTask(this, 3);
            this.mHandler.postDelayed((EditWallpaperActionTask) this.pendingResummeRunnable, 2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing mResume makes onNetworkChange defer its refresh until the page resumes.
        this.mResume = false;
        this.mFromPause = true;
    }

    /**
     * Stores the six-percent setting before checking the activity, then refreshes if the online
     * switch changed while away, clears image retry records, sends the exposure reports and
     * relabels the footer. The start path is 1 from settings and 3 otherwise. Last, special-model
     * states hide the banner, and in other states a network action deferred while paused runs now.
     */
    @Override
    public void onResume() {
        super.onResume();
        settingSixPercent();
        if (getActivity() == null) {
            return;
        }
        // galleBexForm 5 is treated as opened from settings before getPfrom and setFromPath
        // read fromSetting.
        if (this.mResListInfo != null && this.mResListInfo.galleBexForm == 5) {
            this.mResListInfo.fromSetting = true;
        }
        this.mResume = true;
        this.gotoNetworkSettingFlag = false;
        if (isOnlineSwitchStateChanged()) {
            ThemeLog.i(TAG, "isOnlineSwitchStateChanged refreshData !");
            refreshData();
        }
        ImageLoadUtils.clearRetryRecords();
        if (this.mResListInfo != null) {
            DataGatherManager.getInstance().cuteLocalResourcePageExpose(this.mResListInfo);
        }
        updateBottomTitle();
        if (this.mFromPause) {
            this.mFromPause = false;
        }
        if (!this.mIsFromEditerActivity) {
            DataGatherManager.getInstance().reportLocalWallpaperPageExpose(getPfrom());
        }
        ThemeUtils.setFromPath(this.mResListInfo.fromSetting ? 1 : 3);
        if (isSpecialModel()) {
            hideNetworkTips();
        } else if (this.pendingResummeRunnable != null) {
            this.pendingResummeRunnable.run();
            this.pendingResummeRunnable = null;
        }
    }

    /**
     * Replaces the agreement dialog with the instructions dialog when the span inside the
     * agreement text is tapped.
     */
    @Override
    public void onSpanClick(View view) {
        this.mDialogManager.hideUserAgreementDialog();
        this.mDialogManager.showUserInstructionsNewDialog();
    }

    /**
     * Saves only when the last update came from an event edit and there are rows; the save is
     * queued on ThreadManager rather than run here.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.mUpdateCache && !this.mListVo.isEmpty()) {
            ThreadManager.getInstance().postRunnable(new EditWallpaperActionTask(this, 1));
        }
    }

    /**
     * The switch and overseas values are read before initView because the online-switch comparison
     * and the bottom-inset sizes depend on them; loadData follows once the adapter and views
     * exist.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.mOnlineSwitchState = SharedPrefUtils.getOnlineSwitchState();
        this.mIsOverSeas = DeviceTypeUtils.isOverseas();
        this.enableBlur = CommonUtils2.getInstance().isEnableBlur(getContext());
        initView(view, true);
        loadData();
        ThemeLog.nof(TAG, "CuteEditWallpaperListFragment onViewCreated.");
    }

    /**
     * Called by the three sub-list launchers with the intent, the list type and its ResListInfo
     * before startActivity; the body here is empty.
     */
    public void prepareGoSubList(Intent intent, int i, ResListUtils.ResListInfo resListInfo) {
    }

    /**
     * Called by loadData with the query builder before build; the body here is empty, so the query
     * is used as loadData configured it.
     */
    public void prepareQueryVO(ResListVOBuilder resListVOBuilder) {
    }

    /**
     * When arguments exist, initData later overwrites this value with the "is_from_edit_activity"
     * argument, which defaults to false.
     */
    public void setIsFromEditerActivity(boolean z) {
        this.mIsFromEditerActivity = z;
    }

    /**
     * Called by handleListChanged for each row with its items and category before the rows reach
     * the adapter; the body here is empty.
     */
    public void updateBeforeListRender(List<ThemeItem> list, int i) {
    }

    /**
     * A user-info update refreshes the list only when the device is connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocalUserInfo(UpdateLocalUserInfoMessage updateLocalUserInfoMessage) {
        if (updateLocalUserInfoMessage != null && !NetworkUtilities.isNetworkNotConnected()) {
            ThemeLog.i(TAG, "updateLocalUserInfo refreshData !");
            refreshData();
        }
    }

    /**
     * The handler holds the fragment through a WeakReference, and the final receiver and scroll
     * listener are built here, so all three exist before any lifecycle callback runs.
     */
    public CuteEditWallpaperListFragment() {
        WeakFragmentHandler weakFragmentHandler = new WeakFragmentHandler();
        weakFragmentHandler.fragmentRef = null;
        weakFragmentHandler.fragmentRef = new WeakReference<>(this);
        this.mHandler = weakFragmentHandler;
        this.mApplyReceiver = new FinishActivityReceiver2(this);
        this.mOnScrollChangeListener = new WallpaperScrollListener(this);
    }
}
