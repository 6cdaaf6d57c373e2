package com.evmerel.theme.preview;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.DataGather.DataGatherUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.compose.material.ripple.n_2;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DispatchAdapter;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.CommonDialogManager;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.MessageCallback;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ReceiverManager;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogHelper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.floatview.FloatViewHelper;
import com.google.gson.Gson;
import com.torviria.widget.recyclerview.VRecyclerView;

import app.fold.FoldScreenUtils;

import image.ImageClickListener;

import java.lang.reflect.Field;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import refresh.loadmore.LoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import previewkit.NavBarStateListener;
import previewkit.ResPreviewHelper;
import app.dispatch2.ResPreviewImageAdapter;

import listener.CashRedeemListener;

import resfunc.ResFuncManager;

import app.resources.ResourceProvider;

import app.grid.ResponsiveHost;
import app.grid.ResponsiveState;

import resutils.ResPreviewUtils;

import app.service.RouteNavigator;

import app.delete.EditDeleteCallback;

/**
 * A fragment base for the lite preview page. It is itself the target of many callback interfaces,
 * and onDestroy detaches each registration again.
 */
public class ResLitePreviewBase extends Fragment implements NetworkChangeListener, DialogButtonListener, EditDeleteCallback, ResPreviewEventListener, FooterNewView.FootViewTipChangeListener, LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, SpanClickListener, MessageCallback, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, GoldCallback, ResponsiveHost {
    public DetailsPageBottomButtonView bottomButtonView;
    public WeakReferenceHandler messageHandler;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public long exposeStartTime;
    public Dialog dialog;
    public ShareService shareService;
    public RelativeLayout rootLayout;
    public NavBarManager navBarHelper;
    public UpLoader uploader;
    public View contentView;
    public Context context = null;
    public FragmentActivity activity = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewLabelLayout labelLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter adapter = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public ThemeFooterController dataHelper = null;
    public ResPreviewImageAdapter imageAdapter = null;
    public Bundle arguments = null;
    public int resType = 1;
    public int currentPosition = -1;
    public String resId = "";
    public String resSource = "";
    public ThemeItem themeItem;
    public boolean tryUseBought;
    public int downloadPosition;
    public int exposeFrom;
    public int fromType;
    public int clickBtnFlag;
    public DataGatherInfo dataGatherInfo;
    public boolean isPageResumed;
    public ThemeDialogHelper dialogHelper;
    public ConnectivityMonitor connectivityMonitor;
    public FooterStateController bottomButtons;
    public ResApplyManager applyManager;
    public ReceiverManager receiverManager;
    public VcardService vcardService;
    public FloatViewHelper floatViewHelper;
    public LoadLocalDataTask loadLocalDataTask;
    public DownloadResTask downloadTask;
    public boolean dataLoaded;
    public final Gson gson;
    public boolean navBarOn;
    public boolean retried;
    public int retryCount;
    public CallbackClickableSpan userAgreementCallback;
    public int pendingAction;
    public ResourceProvider resourceProvider;
    public int callbackId;
    public boolean isFront;
    public View rootView;
    public ResPreviewHelper previewHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The fragment host attaches the returned view, so attaching it here would add it twice.
        rootView = inflater.inflate(R.layout.res_preivew_lite_layout, group, false);
        navBarHelper = new NavBarManager(ThemeApp.getInstance());
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new DispatchAdapter(9, this));
        // The current state is read once here; later changes arrive through the listener.
        navBarOn = navBarHelper.getNavBarOn();
        navBarHelper.addListener(new NavBarStateListener(this));
        return rootView;
    }

    @Override
    public void onDeleteTrialResources() {
        clearTrialState();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onDestroy() {
        super.onDestroy();
        UpLoader uploader = this.uploader;
        if (uploader != null) {
            uploader.destroy();
        }
        ThemeLog.v("ResLitePreviewBase ", "onDestroy start.");
        // Unregistering comes before the other releases so no main-thread event can reach the
        // subscribers below. Those subscribers dereference themeItem and messageHandler, which
        // this method releases.
        EventBus.getDefault().unregister(this);
        // The viewing time is reported only while the page is visible. For example,
        // exposeStartTime 1000 and a current time of 13000 report 12000 ms.
        if (getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType, resId, exposeFrom, System.currentTimeMillis() - exposeStartTime, themeItem);
        }
        Handler handler = messageHandler;
        if (handler != null) {
            // A null token removes every pending callback and message. The field is then nulled so
            // the handler cannot be reused after release.
            handler.removeCallbacksAndMessages(null);
            messageHandler.release();
            messageHandler = null;
        }
        ConnectivityMonitor monitor = connectivityMonitor;
        if (monitor != null) {
            // onDestroy runs before onDetach, so getContext() still returns the host here.
            monitor.unRegisterReceiver(getContext());
            connectivityMonitor = null;
        }
        FooterStateController controller = bottomButtons;
        if (controller != null) {
            controller.resetCallback();
        }
        RelativeLayout rootLayout = this.rootLayout;
        if (rootLayout != null) {
            ShareService shareService = this.shareService;
            if (shareService != null) {
                // The share bitmap is cleared and the layout removed only when a share service
                // exists. Otherwise rootLayout stays attached.
                shareService.clearBitmap(rootLayout);
                ((RelativeLayout) rootView.findViewById(R.id.res_preview_layout)).removeView(this.rootLayout);
                this.rootLayout = null;
            }
        }
        ResApplyManager manager = applyManager;
        if (manager != null) {
            manager.releaseRes();
        }
        ResourceProvider provider = resourceProvider;
        if (provider != null && provider.getResFuncMgr() != null) {
            ((ResFuncManager) resourceProvider.getResFuncMgr()).destroy();
        }
        ThemeDialogHelper helper = dialogHelper;
        if (helper != null) {
            helper.resetCallback();
        }
        ResPreviewUtils.releaseCallback(callbackId);
        ResPreviewBasicInfoLayout basicInfoLayout = this.basicInfoLayout;
        if (basicInfoLayout != null) {
            basicInfoLayout.setCallbacks(null);
            this.basicInfoLayout.releaseRes();
        }
        ResPreviewDescriptionLayout descriptionLayout = this.descriptionLayout;
        if (descriptionLayout != null) {
            descriptionLayout.release();
        }
        ReceiverManager receivers = receiverManager;
        if (receivers != null) {
            receivers.unRegisterReceiver();
        }
        VcardService service = vcardService;
        if (service != null) {
            service.unRegisterReceiver(this);
            vcardService.clearFragment(this);
            vcardService.destroyVcardStateReceiverManager(this);
        }
        ResPreviewLabelLayout layout1 = labelLayout;
        if (layout1 != null) {
            layout1.setCallbacks(null);
        }
        ResPreviewAuthorLayout layout2 = authorLayout;
        if (layout2 != null) {
            layout2.setOnAuthorClickListener(null);
        }
        FloatViewHelper floatHelper = floatViewHelper;
        if (floatHelper != null) {
            floatHelper.resetCallback();
        }
        ResRecyclerViewAdapter recyclerAdapter = adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.setOnClickCallback(null);
            adapter.releaseRes();
        }
        ResRecyclerViewScrollListener listener = scrollListener;
        if (listener != null) {
            listener.setScrollCallback(null);
        }
        // removeAllViewsInLayout drops the children without requesting another layout pass during
        // teardown.
        ViewGroup group = recyclerView;
        if (group != null) {
            group.removeAllViewsInLayout();
        }
        NestedScrollRefreshLoadMoreLayout layout3 = refreshLayout;
        if (layout3 != null) {
            layout3.setOnLoadMoreListener(null);
        }
        ThemeFooterController footer = dataHelper;
        if (footer != null) {
            footer.setRetryCallback(null);
            dataHelper.releaseRes();
            dataHelper = null;
        }
        if (fromType == 7) {
            HtmlRelateInfoHelper.getInstance().relaseRes();
        }
        ThemeUtils.fixInputMethodManagerLeak(context);
        // The callback is detached before cancelling so a finishing task cannot call back into
        // this fragment. cancel(true) also interrupts the worker, and an already cancelled task is
        // not cancelled twice.
        LoadLocalDataTask task = loadLocalDataTask;
        if (task != null) {
            task.resetCallback();
            if (!loadLocalDataTask.isCancelled()) {
                loadLocalDataTask.cancel(true);
            }
        }
        ResPreviewImageAdapter images = imageAdapter;
        if (images != null) {
            images.releaseRes();
            imageAdapter = null;
        }
        CallbackClickableSpan userAgreementCallback = this.userAgreementCallback;
        if (userAgreementCallback != null) {
            userAgreementCallback.resetCallback();
        }
        if (CommonDialogManager.getInstance() != null) {
            CommonDialogManager.getInstance().clearDialog();
        }
        DetailsPageBottomButtonView view = bottomButtonView;
        if (view != null) {
            view.resetCallback();
            bottomButtonView.releaseDownloadProgressButton();
        }
        NavBarManager navBarHelper = this.navBarHelper;
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
    }

    @Override
    public void onDetach() {
        // onDetach follows onDestroy. The dialog callback is cleared again here, and the activity
        // and context are nulled so any later use sees null instead of the old host.
        super.onDetach();
        ThemeDialogHelper helper = dialogHelper;
        if (helper != null) {
            helper.resetCallback();
        }
        if (activity != null) {
            activity = null;
        }
        if (context != null) {
            context = null;
        }
    }

    @Override
    public void onImageClick(int pos, int subPos, int extra) {
        // Positions at or past the real item count are not real items and are ignored. The adapter
        // must be non-null.
        if (pos >= adapter.getRealItemCount()) {
            return;
        }
        ThemeItem realItem = adapter.getRealItem(pos);
        if (realItem == null) {
            return;
        }
        if (resType == 12) {
            VivoDataReporter.getInstance().reportSyriBexRecommendItemClick(resId, realItem.getResId(), pos);
        } else {
            VivoDataReporter.getInstance().reportPreviewRecommendClick(resType, resId, realItem, pos);
        }
        ThemeItem themeItem = this.themeItem;
        String sourceResId;
        // Without a current item the source id is empty.
        if (themeItem != null) {
            sourceResId = themeItem.getResId();
        } else {
            sourceResId = "";
        }
        ThemeLog.v("ResLitePreviewBase ",
                "onImageClick price:" + realItem.getPrice() + ", right:" + realItem.getRight() + ", category:"
                + realItem.getCategory() + ", resId:" + realItem.getResId() + ",souceResId=" + sourceResId);
        // The new page's gather info carries the click position, this page's cfrom and the current
        // resource id as its source. dataGatherInfo must be non-null.
        DataGatherInfo info = new DataGatherInfo();
        info.pos = pos;
        info.related = 1;
        info.cfrom = dataGatherInfo.cfrom;
        info.sourceId = sourceResId;
        ResListHelper.goToPreview(context, realItem, info, null, pos);
    }

    @Override
    public void onLoadMore() {}

    @Override
    public void onMobileConnectedToast(String resId) {
        StringBuilderUtils.logConcat("onMobileConnectedToast resId:", resId, "ResLitePreviewBase ");
        ThemeItem themeItem = this.themeItem;
        // The toast is shown only for this page's item and only when data traffic is not free.
        if (themeItem != null && TextUtils.equals(resId, themeItem.getResId()) && !ResPreviewUtils.freeDataTraffic()) {
            ToastUtils.showMobileConnectedToast();
        }
    }

    @Override
    public void onNetworkChange(int previousType, int currentType) {
        StringBuilderUtils.logAppend(androidx.collection.x_2.s("onNetworkChange ", previousType, ", ", currentType, ", mIsFront:"), isFront, "ResLitePreviewBase ");
        if (currentType == 0) {
            AsyncTask task = downloadTask;
            if (task != null && !task.isCancelled()) {
                downloadTask.cancel(true);
            }
        }
        // Retry state is reset only when leaving type 0 before data has loaded and the network
        // really is up, so loading starts again from zero attempts.
        if (previousType == 0 && currentType != 0 && !dataLoaded && !NetworkUtilities.isNetworkDisConnect()) {
            retried = false;
            retryCount = 0;
        }
        // Booked downloads follow the Wi-Fi state: resume on Wi-Fi, pause otherwise
        if (this.themeItem.isBookingDownload()) {
            if (NetworkUtilities.isWifiConnected()) {
                if (!this.themeItem.getFlagDownloading()) {
                    startDownloadRes("free", false);
                } else if (this.themeItem.getDownloadState() == 1) {
                    onClickContinueDownloadEvents(true);
                }
            } else if (this.themeItem.getFlagDownloading() && this.themeItem.getDownloadState() == 0) {
                onClickSuspendEvent(true);
            }
        }
        // Moving from type 1 to any connected type dismisses the network dialog and acts as if the
        // user chose to continue. The early return also skips initBtnState for that change.
        if (previousType == 1 && currentType != 0) {
            ThemeDialogHelper helper = dialogHelper;
            if (helper != null && helper.dismissNetworkDialog()) {
                onResDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE);
            }
            return;
        }
        // For any new type other than 2, a download that is running without free traffic is marked
        // paused (state 1) and the paused buttons are shown.
        if (currentType != 2) {
            ThemeItem themeItem = this.themeItem;
            if (themeItem == null) {
                return;
            }
            if (themeItem.getFlagDownloading() && !ResPreviewUtils.freeDataTraffic()) {
                ThemeLog.d("ResLitePreviewBase ", "onNetworkChange, curTheme downloading");
                this.themeItem.setDownloadState(1);
                if (ThemeUtils.isTryuseRes(resSource)) {
                    bottomButtons.setChargeDownloadingPauseView(this.themeItem);
                    // 8 is View.GONE; the try-use tip is hidden while the charge-paused view is
                    // showing.
                    setTipVisibility(8);
                } else {
                    bottomButtons.setDownloadingPauseView(this.themeItem);
                }
                if (!NetworkUtilities.isNetworkAvailable()) {
                    ToastUtils.showNetworkErrorToast();
                }
            }
        }
        // Button state is rebuilt after every change except the early return above.
        initBtnState();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPageResumed = false;
        isFront = false;
    }

    @Override
    public void onRefreshTryButton() {
        ResPreviewBasicInfoLayout basicInfoLayout = this.basicInfoLayout;
        if (basicInfoLayout != null) {
            basicInfoLayout.onRefreshTryButton();
        }
    }

    /**
     * Results are dropped when there is no host or it is finishing, so a dialog that outlives the
     * page has no effect.
     */
    public void onResDialogResult(ThemeDialogManager.DialogResult result) {
        Activity hostActivity = activity;
        if (hostActivity != null && !hostActivity.isFinishing()) {
            com.vivo.wallet.pay.plugin.model.a.C(new StringBuilder("onResDialogResult == ").append(result.toString())
                    .append("mClickBtnFlag =="), clickBtnFlag, "ResLitePreviewBase ");
            if (result == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
                // MOBILE_CONTINUE and DOWNLOAD_BOOKING differ only in the booking flag.
                // onNetworkChange uses that flag to resume on Wi-Fi and pause otherwise.
                this.themeItem.setBookingDownload(false);
                startMobileDownload();
            } else if (result == ThemeDialogManager.DialogResult.INSTALLZK_CONTINUE) {
                DomesticService service = RouteNavigator.getService(DomesticService.class);
                if (service != null) {
                    service.gotoInstallUnlockService(this.context);
                }
            } else if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
                reloadData();
            } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
                finishActivity(activity);
            } else if (result == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
                this.themeItem.setBookingDownload(true);
                startMobileDownload();
            } else if (result == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
                applyDirectly();
            } else if (result == ThemeDialogManager.DialogResult.DIRECT_DWONLOAD) {
                // On lite devices a direct download is replaced by the recover-install dialog.
                if (CommonUtils2.getInstance().isLite()) {
                    dialogHelper.showRecoverInstallDialog();
                    return;
                }
                // Both download flags are cleared so the item is treated as not yet downloaded
                // before a free download starts.
                this.themeItem.setFlagDownload(false);
                this.themeItem.setFlagDownloading(false);
                startDownloadRes("free", false);
            } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
                dialogHelper.requestUserAgreementDialog(userAgreementCallback);
            } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
                // If the agreement is accepted while the online switch is off, pendingAction is
                // left unchanged so the ONLINE_OPEN result can resume the same click later.
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                } else {
                    // Resume the click that was waiting for the agreement
                    switch (pendingAction) {
                        case 101:
                            handleDownloadButtonClick();
                            break;
                        case 102:
                            // When a charge must be confirmed, the purchase waits for the confirm
                            // dialog (request code 34) instead of proceeding.
                            if (needChargeConfirm()) {
                                dismissResourceUpdateDialog();
                                dialog = DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg,
                                        R.string.rebuy_begin_dialog_btn1, this, 34, true);
                                break;
                            }
                            handleBuyClick(true);
                            break;
                        case 103:
                            {
                                VivoDataReporter instance = VivoDataReporter.getInstance();
                                ThemeItem themeItem = this.themeItem;
                                FooterStateController controller = bottomButtons;
                                instance.reportSyriBexPreviewButtonClick(themeItem, 4,
                                        controller != null && controller.getRightButton() instanceof RelativeFootItemView
                                        ? ((RelativeFootItemView) bottomButtons.getRightButton()).getText() : "");
                                break;
                            }
                        default:
                            break;
                    }
                    // The pending click is cleared once it has been handled, so a later dialog
                    // result cannot replay it.
                    pendingAction = -1;
                }
            } else if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
                // Resume the click that was waiting for online content to be enabled
                switch (pendingAction) {
                    case 101:
                        handleDownloadButtonClick();
                        break;
                    case 102:
                    case 103:
                        initLoadingView();
                        reloadData();
                        reportResPreviewExposure();
                        break;
                    case 104:
                        if (checkMobileDataAllowed(true)) {
                            startDownloadRes(resSource, true);
                        }
                        VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
                        break;
                    case 105:
                        handleOnlineOpenedAction();
                        break;
                    default:
                        break;
                }
                // The pending click is cleared before broadcasting the change, so other
                // subscribers reacting to the message cannot replay it here.
                pendingAction = -1;
                // The change is broadcast after the pending click has been handled, so other
                // subscribers learn that online content is now open.
                OnlineContentChangeMessage message = new OnlineContentChangeMessage();
                message.setOnlineContentOpened(true);
                EventBus.getDefault().post(message);
            } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
                // After the quick install, every activity in the task is finished. The cast
                // assumes the context is an Activity.
                PackageInstallUtils.quickInstall(this.context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
                Context context = this.context;
                if (context != null) {
                    ((Activity) context).finishAffinity();
                }
            } else if (result == ThemeDialogManager.DialogResult.MOBILE_CANCEL) {
                ThemeItem themeItem = this.themeItem;
                // Cancelling mobile data matters only while this item is downloading; otherwise
                // nothing changes.
                if (themeItem != null && themeItem.getFlagDownloading()) {
                    DetailsPageBottomButtonView view = bottomButtonView;
                    if (view != null) {
                        view.leftParameter();
                    }
                    onMobileDownloadCancel();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownLoadEventMessage message) {
        // Download events are posted for every resource, so only those matching both this item's
        // package id and category are reported. themeItem must be non-null.
        if (TextUtils.equals(message.pkgId, themeItem.getPackageId()) && message.resType == themeItem.getCategory()) {
            if (message.success) {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, downloadPosition, "complete");
            } else {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, downloadPosition, "failed");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryEndLoadingEventMessage(ResTryEndLoadingEventMessage message) {
        n_2.B(new StringBuilder("msg.success\uff1a").append(message.success).append(",  mTryUseBought:"), tryUseBought,
                "ResLitePreviewBase ");
        // The page may close only after a successful try-use of a bought item.
        if (message.success && tryUseBought) {
            // Finish the page when the window carries the home key private flag
            boolean contains = false;
            try {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                // The first field name is tried, then the standard privateFlags field. If either
                // lookup yields null or the read throws, the catch block retries with privateFlags
                // alone, and any second failure is only logged.
                Field field = ReflectionUnit.maybeGetField(attributes.getClass(), "vivoPrivateFlags");
                if (field == null) {
                    ThemeLog.i("ResLitePreviewBase ", "onResTryEndLoadingEventMessage : vivoPrivateFlags field not found");
                    field = ReflectionUnit.maybeGetField(attributes.getClass(), "privateFlags");
                }
                int intValue = (Integer) field.get(attributes);
                int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                boolean hasHomeKeyFlag;
                // Every bit of the home key flag must be set, not just one. With flags 0b0110, a
                // key flag of 0b0010 matches because 0b0110 & 0b0010 = 0b0010, while a key flag of
                // 0b1010 does not because the masked value is 0b0010.
                if ((intValue & homeKeyFlag) == homeKeyFlag) {
                    hasHomeKeyFlag = true;
                } else {
                    hasHomeKeyFlag = false;
                }
                ThemeLog.i("ResLitePreviewBase ", "vivoPrivateFlags has contains : " + hasHomeKeyFlag);
                // getActivity() is checked again because the fragment may already be detached when
                // the event is delivered.
                if (hasHomeKeyFlag && getActivity() != null) {
                    ThemeLog.i("ResLitePreviewBase ", "finish cur activity");
                    getActivity().finish();
                }
            } catch (Exception e) {
                n_2.w("vivoPrivateFlags exception : ", e, "ResLitePreviewBase ");
                try {
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    int intValue = (Integer) ReflectionUnit.maybeGetField(attributes.getClass(), "privateFlags")
                            .get(attributes);
                    int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                    if ((intValue & homeKeyFlag) == homeKeyFlag) {
                        contains = true;
                    }
                    ThemeLog.i("ResLitePreviewBase ", "privateFlags has contains : " + contains);
                    if (contains && getActivity() != null) {
                        ThemeLog.i("ResLitePreviewBase ", "finish cur activity");
                        getActivity().finish();
                    }
                } catch (Exception ex) {
                    n_2.w("privateFlags exception : ", ex, "ResLitePreviewBase ");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryuseEvent(ResTryuseEventMessage message) {
        // The same package and category match is required. The handler must still exist, which
        // holds because onDestroy unregisters before nulling it.
        if (TextUtils.equals(message.pkgId, themeItem.getPackageId()) && message.resType == themeItem.getCategory()) {
            exchangeSetResult();
            messageHandler.sendEmptyMessage(101);
            ResPreviewBasicInfoLayout basicInfoLayout = this.basicInfoLayout;
            if (basicInfoLayout != null) {
                basicInfoLayout.onResTryuseEvent(message);
            }
        }
    }

    @Override
    public void onResponsiveLayout(Configuration configuration, ResponsiveState state, boolean changed) {
        // The grid is updated only on that ROM version or on a foldable's inner screen; other
        // responsive changes are ignored.
        if (!OsVersionUtils.isSystemRom16Version() && !FoldScreenUtils.isInnerScreen()) {
            return;
        }
        updateGridSystem();
    }
}
