package com.evmerel.theme.preview.nonimmersive;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import background.BackgroundSchedulers;

import app.blur.RecyclerViewScrollBlur;

import callback.CallbackSchedulers;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.PreviewRecommendExposeHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.common.Downloads;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.snackbar.SnackBarLayout;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.splash.SplashHelper;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.ZipFileUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ResPreviewRecoverLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.ToastView;
import com.evmerel.theme.widget.VThemeDivider;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.google.gson.Gson;
import com.torviria.widget.dialog.x0_2;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;

import effectengine.EffectEngineHelper;

import app.tasks.TaskFactory;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import image.ImageClickListener;

import io.reactivex.disposables.Disposable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import livewallpaper.LiveWallpaperConfig;

import refresh.loadmore.LoadMoreListener;

import logging.LogHelper;

import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.preview.callbacks.AdapterDownloadInfoCallback;
import app.preview.callbacks.DownloadInfoChangedCallback;
import previewcallbacks.EffectEngineInstallCallback;
import app.preview.callbacks.EffectEngineInstallTimeoutTask;
import app.preview.callbacks.HideDiscountRunnable;
import app.preview.callbacks.InstallResultCallback;
import app.preview.callbacks.InstallResultHandler;
import app.preview.callbacks.LiveWallpaperInstallConsumer;
import app.preview.callbacks.LoadSuccessReceiver;
import app.preview.callbacks.PreviewErrorCallback;
import previewcallbacks.PreviewLoadCallback;
import app.preview.callbacks.PreviewRefreshRunnable;
import app.preview.callbacks.ResPreviewNavigator;
import app.preview.callbacks.RetainSwitchOkListener;
import app.preview.callbacks.ToolbarScrollListener;

import app.price.MathUtils;

import listener.CashRedeemListener;
import listener.GoldPaymentCallback;

import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;

import snackbar.SnackBarActionCallback;

import traffic.FreeDataTrafficUtils;

import app.delete.EditDeleteCallback;

import net.lingala.zip4j.ZipFile;

import zipheader.ZipEntryHeader;

@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2,
        DialogButtonListener, EditDeleteCallback, GoldPaymentCallback,
        SaleCountdownLayout.SaleCountdownEndCallback, ResPreviewEventListener,
        ExchangeCallback, FooterNewView.FootViewTipChangeListener, SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks,
        CashRedeemListener, ContinueCallback, VipPurchaseCallback, SpanClickListener,
        MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback,
        LoadMoreListener, RetryClickListener, IncidentCallback,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener,
        FreePickUpBottomWindow.GoldCoinExchangeCallback, ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {

    public boolean bottomButtonVisible;
    public boolean footViewVisible;
    public BannerIndicator bannerIndicator;
    public DetailsPageBottomButtonView bottomButtonView;
    public VThemeDivider divider;
    public boolean isBaiduSkinList;
    public WeakReferenceHandler messageHandler;
    public ToolbarScrollListener bottomDialogHelper;
    public RecyclerViewScrollBlur pageLayoutHelper;
    public long lastClickTime;
    public SmartWindowView smartWindowView;
    public TextView installTextView;
    public CpdAdBean cpdAdInfo;
    public VToolbar toolbar;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public FragmentActivity activity = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public RelativeLayout bottomContainer = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public View actionView = null;
    public ResPreviewRecommendLayout recommendLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public VRecyclerView recyclerView = null;
    public Bundle arguments = null;
    public int resType = 1;
    public int mode = 1;
    public boolean isOffShelf = false;
    public int listPosition = -1;
    public String newRight = "";
    public ThemeItem themeItem = null;
    public boolean hasPayed = false;
    public int exposePosition = 0;
    public boolean isExchange = false;
    public GetVipMemberLogin vipLoginTask = null;
    public final ArrayList<ThemeItem> listToSync = new ArrayList<>();
    public LoadLocalDataTask loadLocalDataTask = null;
    public final String cpdAppInfoKeyPrefix;
    public DownloadResTask downloadTask;
    public InstallResultCallback installResultCallback;
    public boolean isFirstLoad;
    public boolean isFirstShow;
    public boolean isAuthorHidden;
    public boolean isFooterShown;
    public boolean downloadCancelled;
    public final Gson gson;
    public boolean isReloadNeeded;
    public boolean isDetailLoaded;
    public boolean isVipUser;
    public boolean isTrialExpired;
    public int loadStep;
    public boolean isPayPending;
    public int footerPosition;
    public boolean isNavBarOn;
    public boolean hideFreeDialogFlag;
    public boolean isTabShown;
    public SplashHelper splashHelper;
    public int pendingDialogCode;
    public PreviewRecommendExposeHelper dataGatherer;
    public VDialogToolUtils firstDialogTool;
    public VDialogToolUtils secondDialogTool;
    public ResPreviewRecoverLayout recoverLayout;
    public final String defaultTabId;
    public boolean delIconClicked;
    public final ResponsiveManager disposables;
    public final PreviewLoadCallback loadCallback;
    public boolean isAutoPlay;
    public final AtomicBoolean isRequesting;
    public boolean detailsHidden;
    public long lastTime;
    public RelativeLayout halfDetailContainer;
    public boolean isPriceChecked;
    public DownloadResTask effectEngineDownloadTask;
    public EffectEngineInstallCallback effectEngineInstaller;
    public ProgressDialog progressDialog;
    public VDialogToolUtils thirdDialogTool;
    public x0_2 alertDialog;
    public final EffectEngineInstallTimeoutTask installTimeoutTask;
    public final LoadSuccessReceiver apkReceiver;
    public long clickApplyWidgetTime;
    public boolean apkReceiverRegistered;
    public boolean isSubscribed;
    public final HideDiscountRunnable discountRunnable;
    public boolean isComponentShown;
    public LiveWallpaperConfig liveWallpaperConfig;
    public EffectEngineHelper effectEngineHelper;
    public boolean basicInfoOverlapsFoot;
    public int authorizeType;
    public boolean isCancelled;
    public boolean isLocked;
    public boolean isBookingTryUse;
    public final ResPreviewNavigator applyCallback;
    public final PreviewRefreshRunnable refreshRunnable;
    public boolean isDownloadTracked;
    public SnackBarLayout snackBarLayout;
    public boolean exitRequested;
    public int scrollState;
    public boolean isPaused;
    public ToastView toastView;
    public boolean hasShownToast;
    public String lastPriceValue;
    public boolean isOpenAppClicked;
    public final int recommendListTag;
    public final int authorListTag;
    public boolean hasRequestedAuthorize;
    public boolean isTrialDialogShown;
    public boolean isApplying;
    public View headerView;
    public boolean isSharing;
    public boolean isPageResumed;
    public ArrayList applyTypes;
    public RetainSwitchOkListener retainSwitchListener;
    public ThemeWallpaperInfoInUse wallpaperInfoInUse;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage msg) {
        // A null event is logged and dropped before anything else, so none of the reporting,
        // refreshing or list syncing below runs for it.
        if (msg == null) {
            ThemeLog.d("ResBasePreview", "onHandleResChangedEvent, msg is null");
            return;
        }
        if (msg.getChangedType() == 2) {
            // For change type 2 on this page's own item, the price and payment state are turned
            // into the code sent to reportDownloadRes.
            ThemeItem tempThemeItem = this.themeItem;
            if (tempThemeItem != null && tempThemeItem.equals(msg.getItem())) {
                int result;
                // For example, a price above zero gives 3 once paid. Unpaid, it gives 2 for a VIP
                // user on a VIP-free item and 4 otherwise. A negative price such as "-1" gives 1,
                // and a zero price gives 3.
                if (MathUtils.isFloatBiggerThanZero(tempThemeItem.getPrice())) {
                    if (!hasPayed) {
                        result = isVipUser && tempThemeItem.isVipFreeUse() ? 2 : 4;
                    } else {
                        result = 3;
                    }
                } else if (!MathUtils.isFloatEqualsZero(tempThemeItem.getPrice())) {
                    result = 1;
                } else {
                    result = 3;
                }
                DataGatherUtils.reportDownloadRes(tempThemeItem.getResId(), result);
            }
        }

        ThemeLog.d("ResBasePreview", "1122onHandleResChangedEvent" + msg.getChangedType() + "isCancelDownload == " + msg.isCancelDownload() + themeItem.getCategory() + msg.getDownState());

        // Everything in this block runs only when the event was applied to this page's item;
        // events for other items go straight on to the checks after it.
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem, msg)) {

            if (msg.getChangedType() == 8) {
                handleResDownloaded(themeItem.getFlagDownload(), msg.getDownState(), msg.isCancelDownload());

                // 补充innerId
                if (themeItem.getFlagDownload() && 2 == themeItem.getCategory() && themeItem.getInnerId() <= 0) {
                    themeItem.setInnerId(msg.getItem().getInnerId());
                }

                // 有更新时不再继续处理
                if (themeItem.getHasUpdate() && themeItem.getFlagDownload()) {
                    // Returning here also skips the delayed message 101, the list syncing and the
                    // other handling further down.
                    return;
                }
                if (isDownloadTracked && themeItem.getFlagDownload()) {

                    // This is true only when the preference stored under the resId as key holds
                    // that same resId.
                    boolean isOpenResStartSuccess = TextUtils.equals(themeItem.getResId(),
                            SharedPrefUtils.getStringSPValue(themeItem.getResId(), ""));

                    ThemeLog.d("ResBasePreview", "Downloaded mThemeItem.getDesktopLayout(): " + themeItem.getDesktopLayout() + " UpdateDownloadResId：" + SharedPrefUtils.getStringSPValue(themeItem.getResId(), ""));

                    // Follow-up actions run only for the resource most recently started for
                    // download; any other finished download just refreshes the page below.
                    if (TextUtils.equals(themeItem.getResId(), Downloads.sLastDownloadTryResId)) {
                        queryVipStatus();
                        // VIP-free use can come from the item itself or from the "vipFreeUse" flag
                        // in the page arguments.
                        if (themeItem.isVipFreeUse() || (arguments != null && arguments.getBoolean("vipFreeUse"))) {
                            // An exchanged item, or a user who is not VIP, falls through to the
                            // normal post-download path even when the item is VIP-free.
                            if (!isExchange && isVipUser) {
                                themeItem.setVipFreeUse(true);
                                themeItem.setIntendedForVipUse(true);
                                messageHandler.sendEmptyMessage(101);
                                // Returning after message 101 skips the retain-switch check and
                                // the delayed refresh at the end.
                                return;
                            }
                        }

                        if (needShowRetainResSwitchTip()) {
                            // The button state is reset before the retain notice dialog opens, so
                            // the dialog sits over up-to-date buttons.
                            initBtnState();
                            showSwitchNowRetainResNoticeDialog(new RetainSwitchOkListener(this, 3));
                        } else {
                            messageHandler.sendEmptyMessage(103);
                        }
                    } else if (TextUtils.equals(themeItem.getResId(),
                            Downloads.sLastDownloadTryResId) &&
                            (TextUtils.isEmpty(themeItem.getDesktopLayout()) && isOpenResStartSuccess)) {
                        if (ThemeUtils.is56DialogNeedShow(resType, themeItem)) {
                            DataGatherManager.getInstance().report56DialogExpose(1,
                                    ThemeUtils.is56Layout()?1:0);
                            DialogUtils.show56informationDialog(getContext(),
                                    ThemeUtils.is56Layout()?R.string.apply_theme_mismatch_56_desktop_56:R.string.theme_mismatch_56_desktop_non_56,
                                    ThemeUtils.is56Layout()?R.string.change_layout:R.string.use_continue,
                                    ThemeUtils.is56Layout()?R.string.dialog_goit_btn:R.string.cancel,
                                    this, 2, true,
                                    1);
                        }
                    } else if (TextUtils.equals(themeItem.getResId(),
                            Downloads.sLastDownloadSyriBexId)) {
                        messageHandler.sendEmptyMessage(101);
                    }
                }
            }else if(msg.getChangedType() == 2){
                newRight = themeItem.getRight();
                if(bottomButtonView != null && !isExchange){
                    ThemeItem item = themeItem;
                    if(item != null){
                        bottomButtonView.initData(item,false);
                        // && binds tighter than ||, so the VIP clause needs both a VIP-free item
                        // and a VIP user. Any single clause is enough to re-lay out the download
                        // button.
                        if(!isPriceChecked || item.isVipFreeUse() && isVipUser || hasPayed
                                || !MathUtils.isFloatBiggerThanZero(item.getPrice())
                                || item.getCategory() == 12
                                || item.getCategory() == 16){
                            bottomButtonView.adjustDownloadButtonMargin();
                            bottomButtonView.rightParameter();
                        }
                    }
                }
            }else if(msg.getChangedType() == 11){
                newRight = themeItem.getRight();
                hasPayed = themeItem.getHasPayed();
            }else if(msg.getChangedType() == 13){
                newRight = themeItem.getRight();
                hasPayed = themeItem.getHasPayed();
                isExchange = themeItem.getIsExchange();
            }else if (msg.getChangedType() == 1) {
                // Deletion closes the page only in mode 1, or in mode 2 when the resource type is
                // 4; other preview modes stay open.
                if (mode == 1 || ( mode == 2 && resType == 4)) {
                    ThemeLog.d("ResBasePreview", "delete finish");
                    finishActivitySafely(activity);
                }
            }
            else if (msg.getChangedType() == 14) {
                // A price of "-1", a zero price, a paid item, or a VIP-free item used by a VIP
                // whose trial has not expired all count as usable.
                if (MathUtils.numAEqualsNumB(themeItem.getPrice(), "-1")
                        || MathUtils.isFloatEqualsZero(themeItem.getPrice())
                        || themeItem.getHasPayed()
                        || (themeItem.isVipFreeUse() && isVipUser && !isTrialExpired)) {
                    themeItem.setUsage(true);
                }
                // The trial countdown is rebuilt only for items whose right is "try", and only
                // once the basic info layout exists.
                if (TextUtils.equals(themeItem.getRight(), "try") && null != this.basicInfoLayout) {
                    this.basicInfoLayout.setUpResourceTrial();
                    this.basicInfoLayout.initCountTimer();
                }
            }

            // Cancelled downloads of resource type 12 get no refresh at all.
            if (!(this.resType == 12 && msg.getChangedType() == 8 && msg.isCancelDownload())) {
                // After a download is cancelled, any queued message 101 is removed rather than a
                // new one being queued.
                if (downloadCancelled) {
                    messageHandler.removeMessages(101);
                } else {

                    // On the Baidu skin list, change type 12 does not queue a refresh; every other
                    // combination queues message 101 after 200 ms.
                    if (!isBaiduSkinList || msg.getChangedType() != 12) {
                        messageHandler.sendEmptyMessageDelayed(101, 200L);
                    }
                }
            }
        }

        // This runs whether or not the event matched the item. A try-in-use item of category 1 or
        // 4 refreshes straight away on change type 14.
        if(msg.getChangedType() == 14){
            if(themeItem != null && themeItem.getIsTryUsing()
                    && (themeItem.getCategory() == 4 || themeItem.getCategory() == 1)){
                messageHandler.sendEmptyMessage(101);
            }
        }

        if(msg.getChangedType() == 17){
            messageHandler.sendEmptyMessageAtTime(17, 150L);
        }
        // The confirm dialog is shown only while this fragment is visible to the user and the item
        // has no pending update.
        if (msg.getChangedType() == 181 && getUserVisibleHint() && !themeItem.getHasUpdate()) {
            DialogUtils.showGeneralConfirmDialog(getActivity(), R.string.apply_classic,
                    R.string.confirm_switch, this, 14, true);
        }

        // The recommend list is synced only while its layout is visible. Type 14 rewrites the
        // whole list by tag and refreshes, and other types update matching entries one by one.
        if (this.listToSync != null && this.listToSync.size() > 0) {
            if (this.recommendLayout != null && this.recommendLayout.getVisibility() == View.VISIBLE) {
                if (msg.getChangedType() == 14) {
                    updateListDownloadInfo(recommendListTag, this.listToSync);
                    messageHandler.sendEmptyMessage(101);
                } else {
                    ResChangedEventMessage.syncListWithChanged(msg, this.listToSync, false, new DownloadInfoChangedCallback(this));
                }
            }
        }
        // The size stays 0 when there is no item or no author list, which keeps the author block
        // below from running.
        int authorListSize = 0;
        if (themeItem != null && themeItem.getAuthorList() != null) {
            authorListSize = themeItem.getAuthorList().size();
        }
        // Resource type 105 and a hidden author section never sync the author list, even when the
        // layout is visible.
        if ((authorLayout != null && authorListSize > 0 && authorLayout.getVisibility() == View.VISIBLE)
                && (resType != 105) && !isAuthorHidden) {
            if (msg.getChangedType() == 14) {
                ArrayList<ThemeItem> itemList = themeItem.getAuthorList();
                this.updateListDownloadInfo(authorListTag, itemList);
                messageHandler.sendEmptyMessage(101);
            } else {
                ResChangedEventMessage.syncListWithChanged(msg, themeItem.getAuthorList(), false, new AdapterDownloadInfoCallback(this));
            }
        }
    }

    public ResBasePreview() {
        // Stored values for CPD app info are looked up under keys that start with this prefix.
        cpdAppInfoKeyPrefix = "cpd_app_info_";
        downloadTask = null;
        installResultCallback = null;
        isFirstLoad = false;
        isFirstShow = true;
        isAuthorHidden = false;
        isFooterShown = false;
        downloadCancelled = false;
        gson = new Gson();
        isReloadNeeded = true;
        isDetailLoaded = false;
        isVipUser = false;
        isTrialExpired = false;
        loadStep = 0;
        isPayPending = false;
        footerPosition = 0;
        isNavBarOn = false;
        hideFreeDialogFlag = false;
        isTabShown = false;
        splashHelper = null;
        // -1 means no dialog is waiting to be shown.
        pendingDialogCode = -1;
        dataGatherer = null;
        firstDialogTool = null;
        secondDialogTool = null;
        recoverLayout = null;
        defaultTabId = "1";
        delIconClicked = false;
        disposables = new ResponsiveManager();
        loadCallback = new PreviewLoadCallback(this);
        isAutoPlay = true;
        isRequesting = new AtomicBoolean(false);
        detailsHidden = false;
        lastTime = 0L;
        halfDetailContainer = null;
        isPriceChecked = false;
        effectEngineDownloadTask = null;
        effectEngineInstaller = null;
        progressDialog = null;
        thirdDialogTool = null;
        alertDialog = null;
        installTimeoutTask = new EffectEngineInstallTimeoutTask(this);
        apkReceiver = new LoadSuccessReceiver(this);
        clickApplyWidgetTime = 0L;
        apkReceiverRegistered = false;
        isSubscribed = false;
        discountRunnable = new HideDiscountRunnable(this);
        isComponentShown = false;
        liveWallpaperConfig = null;
        effectEngineHelper = null;
        basicInfoOverlapsFoot = false;
        // -1 means no authorization type has been chosen yet.
        authorizeType = -1;
        isCancelled = false;
        isLocked = false;
        isBookingTryUse = true;
        applyCallback = new ResPreviewNavigator(this);
        refreshRunnable = new PreviewRefreshRunnable(this);
        isDownloadTracked = false;
        snackBarLayout = null;
        exitRequested = false;
        scrollState = 0;
        isPaused = false;
        toastView = null;
        hasShownToast = false;
        // "-1" is the starting price value before any real price has been seen.
        lastPriceValue = "-1";
        isOpenAppClicked = false;
        // These two tags must stay distinct, because updateListDownloadInfo uses them to tell the
        // recommend list from the author list.
        recommendListTag = 1;
        authorListTag = 2;
        hasRequestedAuthorize = false;
        isTrialDialogShown = false;
        isApplying = false;
        headerView = null;
        isSharing = false;
        isPageResumed = false;
        applyTypes = new ArrayList<>();
        retainSwitchListener = null;
        wallpaperInfoInUse = new ThemeWallpaperInfoInUse();
    }

    /**
     * This depends on the static ThemeConstants.keyWhereFrom, so it reflects whichever entry point
     * set that value last.
     */
    public static boolean isFromGalleryOrCamera() {
        return TextUtils.equals("com.vivo.gallery", ThemeConstants.keyWhereFrom)
                || TextUtils.equals("com.android.camera", ThemeConstants.keyWhereFrom);
    }

    public static void updateLayoutDividers(ResBasePreview resBasePreview) {
        // The bottom button view takes precedence over the footer. When neither is visible, the
        // blur gets a null bottom widget.
        LinearLayout bottomWidget = null;
        if (resBasePreview.bottomButtonVisible) {
            bottomWidget = resBasePreview.bottomButtonView;
        } else if(resBasePreview.footViewVisible) {
            bottomWidget = resBasePreview.footerView;
        }
        resBasePreview.pageLayoutHelper.updateBlur(resBasePreview.recyclerView, resBasePreview.toolbar, bottomWidget, resBasePreview.bottomDialogHelper);
        if (resBasePreview.toolbar != null) {
            // 列表可向上滚动时显示标题栏分割线
            resBasePreview.toolbar.setTitleDividerVisibility(resBasePreview.recyclerView.canScrollVertically(-1));
        }
        if (OsVersionUtils.isSystemRom15Version()) {
            if (resBasePreview.bottomButtonVisible) {
                if (resBasePreview.divider != null) {
                    // 列表还能向下滚动时显示底部分割线
                    resBasePreview.divider.setVisibility(!resBasePreview.recyclerView.canScrollVertically(1) ? View.GONE : View.VISIBLE);
                }
            } else if(resBasePreview.footViewVisible) {
                // On a pad, overlap is measured between the basic info layout and the footer.
                // Without a basic info layout, it counts as no overlap.
                boolean isPad = CommonUtils2.getInstance().isPad();
                if (isPad) {
                    boolean overlap = resBasePreview.basicInfoLayout != null && ThemeUtils.checkViewOverlap(resBasePreview.basicInfoLayout, resBasePreview.footerView);
                    resBasePreview.basicInfoOverlapsFoot = overlap;
                    resBasePreview.footerView.updateDividingLine(overlap);
                } else {
                    // On a phone, the content overlaps the footer when the list is measured taller
                    // than its refresh container.
                    boolean overlap = resBasePreview.recyclerView.getMeasuredHeight() > resBasePreview.refreshLayout.getMeasuredHeight();
                    resBasePreview.basicInfoOverlapsFoot = overlap;
                    resBasePreview.footerView.updateDividingLine(overlap);
                }
            }
        }
    }

    public static void handleCpdAppClick(ResBasePreview resBasePreview, String appName, String packageName,
                                          String downloadUrl, CpdAdBean cpdAdBean, int clickType,
                                          boolean directJumpToAppStore) {
        // The install text view's selected state is what tells an installed app apart from one
        // that still has to be fetched, so nothing can be decided without it.
        if (resBasePreview.installTextView == null) {
            return;
        }

        boolean isInstalled = resBasePreview.installTextView.isSelected();
        JSONObject clickExposeMaterial;
        String adxStParam = null;

        if (isInstalled) {
            // Opening an already installed app reports click type 1 as 2; other click types are
            // reported unchanged.
            clickExposeMaterial = resBasePreview.buildReportObject(cpdAdBean, clickType == 1 ? 2 : clickType, 1);
            toOpenApp(resBasePreview.getContext(), packageName);
        } else {
            // 标记点击了打开应用按钮
            if (resBasePreview.installTextView != null && directJumpToAppStore) {
                resBasePreview.isOpenAppClicked = true;
            }

            // The report object is serialized into the app store jump, or null is passed when it
            // could not be built.
            clickExposeMaterial = resBasePreview.buildReportObject(cpdAdBean, clickType, 0);
            ThemeUtils.jumpToAppStoreDetail(resBasePreview.getContext(), appName, packageName,
                    downloadUrl, clickExposeMaterial == null ? null : clickExposeMaterial.toString(), directJumpToAppStore, cpdAdBean.cpdAppInfo);
        }
        if (resBasePreview.cpdAdInfo != null) {
            CpdAppInfo cpdAppInfo = resBasePreview.cpdAdInfo.getCpdAppInfo();
            if (cpdAppInfo != null) {
                if (cpdAppInfo.getTransData() != null) {
                    // A malformed transData map or monitor entry is only logged. The click report
                    // below is still sent, with adxStParam as read before the failure.
                    try {
                        Map<String, Object> extraMap = cpdAppInfo.getTransData();
                        adxStParam = (String)extraMap.get("adxStParam");
                        JSONArray adxMonitorUrls = (JSONArray) extraMap.get("adxMonitorUrls");
                        // 有监测链时自行上报
                        if (adxMonitorUrls != null && adxMonitorUrls.length() > 0) {
                            ArrayList<AdObject.MonitorUrl> monitorUrls = new ArrayList<>();
                            for (int j = 0; j < adxMonitorUrls.length(); j++) {
                                JSONObject monitorJson = adxMonitorUrls.getJSONObject(j);
                                monitorUrls.add(new AdObject.MonitorUrl(monitorJson));
                            }
                            AdObject.reportDSPMonitorEvent(resBasePreview.getContext(), 3, monitorUrls);
                        }
                    } catch (Exception e) {
                        LogHelper.appendAndLog(e, new StringBuilder("error on :"), "ResBasePreview");
                    }
                }
            }
        }
        // The click is reported in every path that gets past the null check on the install text
        // view, whether the app was opened or the store was shown.
        DataGatherManager.getInstance().reportFreeCpdClick(clickExposeMaterial, adxStParam, resBasePreview.themeItem.getSearchId());
    }

    public static Disposable installLockEngineApk(Context context, InstallResultHandler installCallback) {
        ThemeLog.d("ResBasePreview", "installLockEngineApk start.");
        // Without a context, the failure is reported to the callback synchronously and null is
        // returned, so callers must allow a null Disposable.
        if (context == null) {
            if (installCallback != null) {
                ((InstallResultCallback) installCallback).installResult(false);
            }
            return null;
        }
        // The install runs on the background worker, and its result or error comes back on the
        // callback scheduler.
        return TaskFactory.getInstance().installLockEngineApk()
                .i(BackgroundSchedulers.worker)
                .d(CallbackSchedulers.scheduler())
                .f(new LiveWallpaperInstallConsumer(installCallback), new PreviewErrorCallback(installCallback));
    }

    public static boolean isVisibleLocal(View v, boolean isTop) {
        if (v == null) {
            return false;
        }
        Rect rect = new Rect();
        v.getLocalVisibleRect(rect);
        // With isTop, the view counts as visible only when its top edge is not clipped. Otherwise,
        // any non-negative visible top is accepted.
        if (isTop) {
            return  rect.top == 0;
        } else {
            return rect.top >= 0;
        }
    }

    public static boolean isFreeDownloadNetwork() {
        // Wi-Fi or a free data traffic plan both count as free, so large downloads can start
        // without asking about mobile data.
        return NetworkUtilities.isWifiConnected() || FreeDataTrafficUtils.freeDataTraffic();
    }

    public static void copyEtcFiles(String srcFile, String installFilePath) {
        try {
            ThemeLog.d("ResBasePreview", "srcFile : " + srcFile + " , installFilePath : " + installFilePath);
            ZipFile zipArchive = new ZipFile(srcFile);
            // Only entries under "widget/etc/" are extracted, and other archive entries are
            // ignored.
            for (ZipEntryHeader header : (ArrayList<ZipEntryHeader>) zipArchive.listEntries()) {
                try {
                    if (header.fileName.startsWith("widget/etc/")) {
                        ZipFileUtils.extractSingleZipFile(zipArchive, header, installFilePath);
                    }
                } catch (Exception e) {
                    // A failing entry is logged and skipped, so the rest of the matching entries
                    // are still extracted.
                    ThemeLog.d("ResBasePreview", "for iterator  err: ", e);
                }
            }
        } catch (Exception e) {
            // A failure to open or list the archive ends the copy with nothing extracted; it is
            // only logged, not thrown.
            ThemeLog.d("ResBasePreview", "copyEtcFiles err: ", e);
            ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
            return;
        }
        ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
    }

    /**
     * Copies in 1024-byte chunks until read reports no more data. Neither stream is closed here,
     * so the caller keeps ownership of both.
     */
    public static void copyStream(InputStream input, FileOutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = input.read(buffer);
            if (read <= 0) {
                return;
            }
            output.write(buffer, 0, read);
            // Each chunk is flushed as soon as it is written, so data already copied reaches the
            // file even if a later read throws.
            output.flush();
        }
    }
}
