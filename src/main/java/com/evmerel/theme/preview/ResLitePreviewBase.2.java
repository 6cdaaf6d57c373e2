package com.evmerel.theme.preview;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.blur.RecyclerViewScrollBlur;
import app.customcall.ListPresenter;
import app.delete.EditDeleteCallback;
import app.dispatch2.InstallCallback;
import app.dispatch2.InstallFailureConsumer;
import app.dispatch2.InstallResultCallback;
import app.dispatch2.LiveWallpaperInstallConsumer;
import app.dispatch2.ResChangedListener;
import app.dispatch2.ResPreviewCallbacks;
import app.dispatch2.ScrollProgressListener;
import app.eventbus.EventBusHelper;
import app.eventbus.Subscribe;
import app.fold.FoldStateTracker;
import app.price.MathUtils;
import app.resources.ResourceProvider;
import app.tasks.TaskFactory;
import image.ImageClickListener;
import refresh.loadmore.LoadMoreListener;
import listener.CashRedeemListener;
import app.schedulers.SchedulerConstants;
import scheduling.SchedulerProvider;
import gb.GoldCallback;
import gb.ResPreviewEventListener;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.PreviewRecommendExposeHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.common.Downloads;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.recyclerview.FullyGridLayoutManager;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.rich.AccountLoadState;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.PreviewFinishHelper;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResPreviewRecoverLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.VThemeDivider;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.floatview.FloatViewHelper;
import com.google.gson.Gson;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Preview page state for one resource. It reacts to resource-change events, builds the
 * recommendation list with a header, and wires the footer and bottom buttons. Most fields stay
 * null until initOnCreate has run.
 */
public class ResLitePreviewBase extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, ResPreviewEventListener, FooterNewView.FootViewTipChangeListener, LoadLocalDataTask.PreViewCallbacks, CashRedeemListener,
        ContinueCallback, SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener,
        RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, GoldCallback, ResponsiveHost {
    public Context context = null;
    public FragmentActivity activity = null;
    public View rootView;

    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public RelativeLayout descContainer = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public View descriptionDivView = null;

    public ResPreviewLabelLayout labelLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;

    public RelativeLayout bottomContainer;
    public FooterNewView footerView = null;
    public DetailsPageBottomButtonView bottomButtonView;

    public PreviewHeaderLayout headerLayout = null;

    public FoldStateTracker configChangeChecker;

    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter adapter = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public Bundle arguments = null;
    public int resType = 1;
    public int deleteMode = 1;

    public final String editTag = "";
    public String extraTag = "";
    public ThemeItem themeItem = null;

    public String resSource = "";
    public String resId2 = "";

    public boolean fromSetting = false;
    public int pageIndex = -1;
    public boolean detailUpdated = false;

    public boolean downloadBlocked = false;
    public int downloadPosition = -1;
    public int exposeFrom = 0;
    public int fromType = -1;
    public TextView titleView;
    public int clickBtnFlag = 0;

    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();

    public boolean isCancelRequested = false;
    public boolean hasExposed = false;

    public ThemeDialogManager dialogHelper = null;
    public View loadingView;
    public View contentView;
    public ConnectivityMonitor broadcastReceiverManager = null;

    public FooterStateController footerStateController = null;

    public ResApplyManager applyManager = null;

    public AccountLoadState accountLoadState = AccountLoadState.INIT;

    public PreviewFinishHelper billingHelper = null;
    public VcardService vcardService = null;
    public String redeemCode = "";

    public boolean authorizeRequested = false;
    public FloatViewHelper floatViewHelper = null;
    public LoadLocalDataTask loadLocalDataTask = null;
    public String previousId = "";
    public final String cacheKeyPrefix = "cpd_app_info_";

    public DownloadResTask downloadTask = null;

    public InstallResultCallback lockEngineApk = null;
    public ScrollProgressListener scrollProgressListener;
    public boolean hasScrolledBottom = true;

    public boolean isBooking = false;
    public boolean hasUserLeft = false;
    public boolean downloadCancelled = false;

    public final Gson gson = new Gson();
    public boolean isInitialized = false;

    public boolean isBookingShown = false;
    public int loadState = 0;
    public CallbackClickableSpan userAgreementCallback = null;
    public int orientation = -1;
    public PreviewRecommendExposeHelper dataGatherHelper = null;

    public VDialogToolUtils vDialogToolUtils = null;

    public ResPreviewRecoverLayout recoverLayout = null;
    public boolean isRecoverEnabled = false;

    public final ResponsiveManager lifecycleHelper = new ResponsiveManager();
    public boolean isDownloadDeferred = true;
    public final AtomicBoolean isHandlingFlag = new AtomicBoolean(false);

    public boolean isTryUseShown = false;
    public ResourceProvider resourceProvider = null;
    public ListPresenter eventHelper = null;

    public boolean dividingLineVisible = false;
    public int authorizeType = -1;
    public boolean isFront = false;

    public int bubbleOffset = 0;

    /**
     * The same value is the adapter's list type and the refresh type for author reloads, so
     * reloadLocalData(adapterTypeId, ...) is compared against pendingCount.
     */
    public final int adapterTypeId = 2;
    public WeakReferenceHandler messageHandler;
    public boolean isBlockedLoading = false;
    public boolean isScrollLocked = false;
    public boolean isDetailExpanded = false;

    public ArrayList applyTypes = new ArrayList<>();
    public ResPreviewCallbacks footerHelper = null;

    /**
     * Despite the name, this holds the refresh type of the last local-data task started, not a
     * count of tasks.
     */
    public int pendingCount;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public ThemeWallpaperInfoInUse wallpaperInUse = new ThemeWallpaperInfoInUse();
    public RecyclerViewScrollBlur adLoader;
    public VToolbar toolbar;
    public VThemeDivider bottomDivider;
    public boolean isSubListMode;
    public boolean bottomButtonShown;
    public boolean detailsBarShown;
    public UpLoader uploader;

    /**
     * Runs on the main thread. The view and handler calls below need that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage msg) {
        if (msg==null) {
            ThemeLog.d("ResLitePreviewBase ", "onHandleResChangedEvent, msg is null");
            return;
        }
        // Type 2 for this page's item reports the download with a price type: 4 when the price is
        // above zero, 3 when it equals zero, and 1 when neither test passes.
        if (msg.getChangedType() == 2) {
            if (this.themeItem != null && this.themeItem.equals(msg.getItem())) {
                int reportDldPriceType = 1;
                if (MathUtils.isFloatBiggerThanZero(this.themeItem.getPrice())) {
                    reportDldPriceType = 4;
                } else if (MathUtils.isFloatEqualsZero(this.themeItem.getPrice())) {
                    reportDldPriceType = 3;
                }
                DataGatherUtils.reportDownloadRes(this.themeItem.getResId(), reportDldPriceType);
            }
        }

        ThemeLog.d("ResLitePreviewBase ", "1122onHandleResChangedEvent" + msg.getChangedType() + "isCancelDownload == " + msg.isCancelDownload() + this.themeItem.getCategory() + msg.getDownState());
        // The branches below run only when the event was applied to this page's item.
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(this.themeItem, msg)) {
            if (msg.getChangedType() == 8) { // 下载结果变更
                handleResDownloaded(this.themeItem.getFlagDownload(), msg.getDownState(), msg.isCancelDownload());
                if (this.themeItem.getFlagDownload() && 2 == this.themeItem.getCategory()) {
                    if (this.themeItem.getInnerId() <= 0) {
                        this.themeItem.setInnerId(msg.getItem().getInnerId());
                    }
                }
                // An item with a pending update that is now downloaded returns here. That also
                // skips the refresh message, the type 14, 17 and 181 handling and the author sync
                // further down.
                if (this.themeItem.getHasUpdate() && this.themeItem.getFlagDownload()) {
                    return;
                }

                // Post-download follow-ups happen only while the page is in front.
                if (isFront && this.themeItem.getFlagDownload()) {
                    boolean updateResNameEquals = TextUtils.equals(this.themeItem.getResId(), SharedPrefUtils.getStringSPValue(this.themeItem.getResId(), ""));
                    ThemeLog.d("ResLitePreviewBase ", "Downloaded mThemeItem.getDesktopLayout(): " + this.themeItem.getDesktopLayout() + " UpdateDownloadResId：" + SharedPrefUtils.getStringSPValue(this.themeItem.getResId(), ""));
                    if (TextUtils.equals(this.themeItem.getResId(), Downloads.sLastDownloadTryResId)) {
                        if (!this.themeItem.isVipFreeUse() && arguments != null) {
                            boolean vipFreeUse = arguments.getBoolean("vipFreeUse");
                        }
                        // The last try-download resource posts message 103. The last input-skin
                        // download below posts 101.
                        messageHandler.sendEmptyMessage(103);
                    } else if (TextUtils.equals(this.themeItem.getResId(), Downloads.sLastDownloadTryResId) &&
                            TextUtils.isEmpty(this.themeItem.getDesktopLayout()) && updateResNameEquals) {
                        if (ThemeUtils.is56DialogNeedShow(resType, this.themeItem)) {
                            DataGatherManager.getInstance().report56DialogExpose(1, ThemeUtils.is56Layout() ? 1 : 0);
                            DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ?
                                    R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                                    ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                                    ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel, ResLitePreviewBase.this, 2, true, 1);
                        }
                    } else if (TextUtils.equals(this.themeItem.getResId(), Downloads.sLastDownloadSyriBexId)) {
                        messageHandler.sendEmptyMessage(101);
                    }
                }
            } else if (msg.getChangedType() == 2) {
                resSource = this.themeItem.getRight();
                if (bottomButtonView != null && this.themeItem != null) {
                    bottomButtonView.initData(this.themeItem, false);
                    bottomButtonView.adjustDownloadButtonMargin();
                    bottomButtonView.rightParameter();
                }
            } else if (msg.getChangedType() == 11) {
                resSource = this.themeItem.getRight();
            } else if (msg.getChangedType() == 13) {
                resSource = this.themeItem.getRight();
            } else if (msg.getChangedType() == 1) {
                // && binds tighter than ||, so this reads deleteMode 1, or deleteMode 2 with
                // resType 4.
                if (deleteMode == 1 || deleteMode == 2 && resType == 4) {
                    ThemeLog.d("ResLitePreviewBase ", "delete finish");
                    finishActivity(activity);
                }
            } else if (msg.getChangedType() == 14) {
                if (MathUtils.numAEqualsNumB(this.themeItem.getPrice(), "-1") || MathUtils.isFloatEqualsZero(this.themeItem.getPrice()) || this.themeItem.getHasPayed()) {
                    this.themeItem.setUsage(true);
                }
                if (TextUtils.equals(this.themeItem.getRight(), "try")) {//更新资源试用时间条
                    if (basicInfoLayout != null) {
                        basicInfoLayout.setUpResourceTrial();
                        basicInfoLayout.initCountTimer();
                    }
                }
            }
            // Every applied event posts refresh 101, with two exceptions: a cancelled download
            // when resType is 12, and change type 12 in sub-list mode.
            if (resType == 12 && msg.getChangedType() == 8 && msg.isCancelDownload()) {
                // do nothing
            } else if (isSubListMode && msg.getChangedType() == 12) {
                // do nothing
            } else {
                messageHandler.sendEmptyMessage(101);
            }
        }

        if (msg.getChangedType() == 14) {
            // Type 14 on an item being tried also refreshes for categories 4 and 1, even when the
            // item was not adjusted above.
            if (this.themeItem != null && this.themeItem.getIsTryUsing() && (this.themeItem.getCategory() == 4 || this.themeItem.getCategory() == 1)) {
                messageHandler.sendEmptyMessage(101);
            }
        }
        if (msg.getChangedType() == 17) {
            messageHandler.sendEmptyMessageAtTime(17, 150L);
        }

        // The confirm dialog shows only while the page is the visible one and no update is
        // pending. Its result comes back to this object with code 14.
        if (msg.getChangedType() == 181 && getUserVisibleHint() && !this.themeItem.getHasUpdate()) {
            DialogUtils.showGeneralConfirmDialog(getActivity(), R.string.apply_classic, R.string.confirm_switch, this, 14, true);
        }

        // A null author list counts as zero, so the author block is skipped.
        int authorCount = (this.themeItem != null && this.themeItem.getAuthorList() != null) ? this.themeItem.getAuthorList().size() : 0;
        if (authorLayout != null && authorCount > 0 && authorLayout.getVisibility() == View.VISIBLE && resType != 105 && !isBooking) {
            // Type 14 reloads the whole author list on a background task. Other types patch the
            // current author list in place.
            if (msg.getChangedType() == 14) {
                ArrayList<ThemeItem> authors = this.themeItem.getAuthorList();
                reloadLocalData(adapterTypeId, authors);
                messageHandler.sendEmptyMessage(101);
            } else {
                ResChangedEventMessage.syncListWithChanged(msg, this.themeItem.getAuthorList(), false, new ResChangedListener(this));
            }
        }
    }

    /**
     * Recomputes the blur, the title divider and the bottom dividing line after scroll or layout
     * changes. adLoader and recyclerView must be set. footerView must be set when detailsBarShown
     * is true, and refreshLayout too on phones. The bottom button wins over the footer. With
     * neither shown, null is passed as the active button.
     */
    public static void updateScrollDecorations(ResLitePreviewBase page) {
        final LinearLayout activeButton = page.bottomButtonShown ? page.bottomButtonView :
                page.detailsBarShown ? page.footerView : null;
        page.adLoader.applyScrollBlur(page.recyclerView, page.toolbar, activeButton, page.scrollProgressListener);
        if (page.toolbar != null) {
            // canScrollVertically(-1) is true once the list has moved off its top, so the title
            // divider shows only after scrolling.
            page.toolbar.setTitleDividerVisibility(page.recyclerView.canScrollVertically(-1));
        }
        if (OsVersionUtils.isSystemRom15Version()) {
            if (page.bottomButtonShown) {
                if (page.bottomDivider != null) {
                    // The divider stays visible while more content lies below, and hides at the
                    // end of the list.
                    page.bottomDivider.setVisibility(page.recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
                }
            } else if (page.detailsBarShown) {
                if (CommonUtils2.getInstance().isPad()) {
                    // On pads the line depends on whether the basic-info block overlaps the
                    // footer.
                    page.dividingLineVisible = page.basicInfoLayout != null &&
                            ThemeUtils.checkViewOverlap(page.basicInfoLayout, page.footerView);
                    page.footerView.updateDividingLine(page.dividingLineVisible);
                } else {
                    // On phones the line shows when the list is taller than its refresh container,
                    // that is when content overflows.
                    page.dividingLineVisible = page.recyclerView.getMeasuredHeight() > page.refreshLayout.getMeasuredHeight();
                    page.footerView.updateDividingLine(page.dividingLineVisible);
                }
            }
        }
    }

    /**
     * With a null context the callback gets false at once and null is returned. Callers must
     * expect null in place of a Disposable.
     */
    public static Disposable installLockEngineApk(Context context, InstallCallback installResultCallback) {
        ThemeLog.d("ResLitePreviewBase ", "installLockEngineApk start.");
        if (context == null) {
            if (installResultCallback != null) {
                ((InstallResultCallback) installResultCallback).installResult(false);
            }
            return null;
        }
        return TaskFactory.getInstance()
                .installLockEngineApk()
                .i(SchedulerConstants.IO)
                .d(SchedulerProvider.mainThread())
                .f(
                        new LiveWallpaperInstallConsumer(installResultCallback),
                        new InstallFailureConsumer(installResultCallback)
                );
    }

    /**
     * Tolerates null and skips an activity that is already finishing, so repeated delete events
     * finish it once.
     */
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Compares against the static keyWhereFrom. TextUtils.equals treats a null there as no match.
     */
    public static boolean isFromGalleryOrCamera(){
        return TextUtils.equals("com.vivo.gallery", ThemeConstants.keyWhereFrom)
                || TextUtils.equals("com.android.camera", ThemeConstants.keyWhereFrom);
    }

    /**
     * themeItem must be non-null. resId2 is tested for emptiness first, so an empty id never
     * matches the custom flag.
     */
    public final boolean isInnerOrCustomRes() {
        return themeItem.getIsInnerRes() || themeItem.isAiFont() || (!TextUtils.isEmpty(resId2) && resId2.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG));
    }

    /**
     * Pads never hide member content. Elsewhere it is hidden when the config string is empty or
     * the item is not VIP-free.
     */
    public final boolean shouldHideMemberContent() {
        if (CommonUtils2.getInstance().isPad()) {
            return false;
        }
        String memberToOpenComponentStyleConfig = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getString("memberToOpenComponentStyleConfig", "");
        return TextUtils.isEmpty(memberToOpenComponentStyleConfig) || !themeItem.isVipFreeUse();
    }

    /**
     * An earlier task is cancelled only when it was started for the same refresh type. Tasks for
     * other types keep running. resetCallback comes before cancel so the dropped task can no
     * longer report back here. themeItem must be non-null.
     */
    public final void reloadLocalData(int type, ArrayList<ThemeItem> itemList) {
        if (pendingCount == type) {
            if (loadLocalDataTask != null) {
                loadLocalDataTask.resetCallback();
                if (!loadLocalDataTask.isCancelled()) {
                    loadLocalDataTask.cancel(true);
                }
            }
        }

        loadLocalDataTask = new LoadLocalDataTask(themeItem.getCategory(), 1, itemList, this);
        loadLocalDataTask.setRefreshType(type);
        ThreadManager.getInstance().postTask(loadLocalDataTask, new String[]{""});
        pendingCount = type;
    }

    public final boolean checkNetworkAvailable() {
        // Disconnected always returns false. Lite devices get no feedback. Otherwise the
        // online-content dialog shows when the online switch is off, and a toast shows when it is
        // on. dialogHelper must be set in that case.
        if (NetworkUtilities.isNetworkDisConnect()) {
            if (CommonUtils2.getInstance().isLite()) {
                return false;
            }
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
            } else {
                ToastUtils.showToast(getActivity(), getString(R.string.new_empty_network_not_connected_text));
            }
            return false;
        }
        return true;
    }

    /**
     * Restores the saved scroll offset, then builds the list, header and footer. Event-bus
     * registration, the uploader and the fold tracker are set up on every path, including low
     * storage and failed initData.
     */
    public final void initOnCreate(Bundle bundle) {
        ThemeLog.v("ResLitePreviewBase ", "onCreate start.");
        if (bundle != null) {
            // getInt yields 0 when the key is missing, so a bundle without it restores offset 0.
            bubbleOffset = bundle.getInt("scrollY");
        }
        // Inner or custom resources leave this block early; event bus and uploader setup still follow
        initViews:
        {
            // With too little space no views are built. The clear-space dialog shows when the
            // manage-space dialog was not shown, and nothing shows when dialogHelper is null.
            if (!StorageCacheManager.getInstance().isEnoughSpace()) {
                if (dialogHelper != null && !dialogHelper.showManageSpaceDialog(activity)) {
                    dialogHelper.showClearSpaceDialog();
                }
            } else {
                if (initData(bundle)) {
                    // Example: resId2 "123" gives previousId "cpd_app_info_123".
                    previousId = cacheKeyPrefix + resId2;
                    StringBuilder builder = new StringBuilder("COCO-initDelayedLoadingView ");
                    builder.append(themeItem != null ? themeItem.getName() : "").append(" at ").append(System.currentTimeMillis());
                    ThemeLog.d("ResLitePreviewBase ", builder.toString());
                    // 布局
                    recyclerView = (VRecyclerView) rootView.findViewById(R.id.resource_scrollview);
                    RecyclerListLayoutKt.rasterizedBasicConfiguration(recyclerView, false);
                    // Three columns by default. resType 4 and 12 use two.
                    int fullyGridSpanCount = 3;
                    if (resType == 4 || resType == 12) {
                        fullyGridSpanCount = 2;
                    }
                    FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, fullyGridSpanCount);
                    RecyclerListLayoutKt.rasterizationCustomBasicsConfiguration(layoutManager, recyclerView);
                    // Child views go back to the recycled pool when the list is detached from the
                    // window.
                    layoutManager.setRecycleChildrenOnDetach(true);
                    recyclerView.setLayoutManager(layoutManager);
                    RecyclerListLayoutKt.listChangesInTheNumberOfGrids(recyclerView);
                    scrollListener = new ResRecyclerViewScrollListener();
                    // -1 would mean no offset to restore.
                    if (bubbleOffset != -1){
                        scrollListener.setScrollY(bubbleOffset);
                    }
                    scrollListener.setScrollCallback(this);
                    //适配器
                    adapter = new ResRecyclerViewAdapter(recyclerView, resType, adapterTypeId, true);
                    adapter.setOnClickCallback(this);
                    adapter.setSpecialListType(adapterTypeId);
                    adapter.setPreviewRecommend(true);
                    adapter.setLayoutManager(layoutManager);
                    // An existing header is reused rather than replaced. It must be added before
                    // setAdapter.
                    if(headerLayout == null){
                        headerLayout = new PreviewHeaderLayout(context);
                    }
                    adapter.addHeaderView(headerLayout);
                    RecyclerListLayoutKt.customRecyclerViewGridRule(recyclerView);
                    recyclerView.setAdapter(adapter);
                    bottomContainer = (RelativeLayout) rootView.findViewById(R.id.res_preview_layout);
                    if (themeItem != null) {
                        if (isInnerOrCustomRes()) {
                            // Unlike the path below, initBtnState runs here even in sub-list mode.
                            // basicInfoLayout, the footer and the price-label views stay unset.
                            setupViews();
                            initBtnState();
                            break initViews;
                        }
                        basicInfoLayout = (ResPreviewBasicInfoLayout) headerLayout.findViewById(R.id.preview_basicinfo_layout);
                        if (isDownloadingAllowed()) {
                            // The footer and its controller are built once and kept if this runs
                            // again.
                            if (footerStateController == null) {
                                footerView = (FooterNewView) rootView.findViewById(R.id.footer_view);
                                footerView.initType(resType);
                                footerView.setUsage(themeItem.getUsage());
                                if (ResListHelper.isDoubleOnePromotion()) {
                                    // The tip listener is registered only during the double-one
                                    // promotion.
                                    footerView.setFootViewTipChangeListener(this);
                                }
                                footerStateController = new FooterStateController(footerView, null, this);
                            }
                        }
                    }

                    setupViews();

                    // Sub-list mode leaves the button state alone.
                    if (!isSubListMode) {
                        initBtnState();
                    }
                    ThemeLog.i("ResLitePreviewBase ", "initPriceLabelView: ");
                    if (!(headerLayout == null)) {
                        loadingView = headerLayout.findViewById(R.id.ll_vip_see);
                        contentView = headerLayout.findViewById(R.id.ll_vip_seven_fold);
                        titleView = (TextView) headerLayout.findViewById(R.id.tv_limit_discount);
                    }

                }
            }
        }
        // Checked first so that a repeated call does not register this subscriber twice.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
        uploader = UpLoader.getInstance();
        // The cache is set before start so the uploader starts with its file cache in place.
        uploader.setCache(new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH)));
        uploader.start(context);

        configChangeChecker = new FoldStateTracker(context);
    }

}
