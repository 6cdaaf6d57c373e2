package com.evmerel.theme.preview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DispatchAdapter;
import com.evmerel.theme.ReviewImageViewPaperAdapter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.bumptech.glide.Glide;

import app.account.BusinessAbilityHelper;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.dispatch2.DispatchRunnable;
import app.dispatch2.ImmersionApplyProgressTask;
import app.dispatch2.ImmersionLayoutUpdater;
import app.dispatch2.PreviewPageChangeCallback;
import app.dispatch2.TryUseCountdownTimer;
import app.dispatch2.VipInfoCallbacks;
import app.delete.EditDeleteCallback;
import app.eventbus.EventBusHelper;
import app.eventbus.Subscribe;
import grid.GridManager;
import logging.LogFormatter;
import app.download2.CommonResDeleteMgr;
import app.resources.ResourceProvider;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.service.RouteNavigator;
import wallpaper.WallpaperApplyCallback;

import org.greenrobot.eventbus.ThreadMode;

public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback, LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback, ResponsiveHost {
    /**
     * Shared by every instance, and onCreate only ever raises it, so the longest stored duration
     * seen in this process stays in effect for later previews.
     */
    public static long defaultStoryDuration = 2000L;
    public StoriesProgressView storiesProgressView;
    public int currentPreviewIndex;
    public FragmentActivity hostActivity;
    public ImmersionApplyProgressTask accountPresenter;
    public DispatchRunnable delayedRunnable;
    public WallpaperApplyCallback applyCallback;
    public StaticWallpaperService staticWallpaperService;
    public ImageView previewImage;
    public ViewPager2 previewPager;
    public ThemeViewHelper themeViewHelper;
    public ReviewImageViewPaperAdapter previewAdapter;
    public TrialFunctionView trialFunctionView;
    public MarqueeTextView marqueeTextView;
    public DetailsPageBottomButtonView bottomButtonView;
    public UpLoader uploader;
    public ConstraintLayout constraintLayout;
    public TryUseCountdownTimer countDownTimer;
    public VTitleBarView titleBarView;
    public TaskBarManager foldHelper;
    public ThemeItem themeItem;
    public String detailsPageTimeKey;
    public WeakReferenceHandler messageHandler;
    public NavBarManager navBarHelper;
    public String resId = "";
    public int previewType = 1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public String previewKey = "";
    public boolean isVipUser = false;
    public int listPosition = 0;
    public boolean hasPayed = false;
    public boolean isFromCpdNotification = false;
    public int previewMode = 1;
    public boolean isFromSetting = false;
    public boolean continueFlag = false;
    public int downloadState = -1;
    public Long delayMillis = 2000L;
    public ViewGroup rootContainer = null;
    public ThemeDialogManager dialogHelper = null;
    public LoadLocalDataTask loadLocalTask = null;
    public int pendingAction;
    public CallbackClickableSpan userAgreementCallback;
    public boolean isAutoDownload;
    public boolean firstPauseHandled;
    public int authorizeType;
    public ResApplyManager applyManager;
    public boolean autoPlay;
    public final ResponsiveManager configChangeListener;
    public ResourceProvider downloadHelper;
    public final PreviewPageChangeCallback accountStateListener;

    @Override
    public void onClickApplicationResourceEvents(boolean isApplyVivoDefaultRes) {
        ThemeLog.e("ImmersionResLitePreviewBase", "--onClickApplicationResourceEvents--");
        // Marks the item for VIP use only when it is VIP-free, the user is VIP and the item has
        // not been paid for.
        if (themeItem != null && themeItem.isVipFreeUse() && (isVipUser && !hasPayed)) {
            themeItem.setIntendedForVipUse(true);
        }
        VivoDataReporter.getInstance().reportPreviewApplyBtnClick(previewType, resId, themeItem);
        if (themeItem != null && (isVipUser && themeItem.isVipFreeUse())) {
            String buttonName;
            // Picks the reported button code: "3" when the mash-up button is shown, "12" for
            // category 16, otherwise "2".
            if (bottomButtonView != null && bottomButtonView.isShowCustomMashUpButton(themeItem)) {
                buttonName = "3";
            } else if (themeItem.getCategory() == 16){
                buttonName = "12";
            } else {
                buttonName = "2";
            }
            VivoDataReporter.getInstance().reportResPreviewFooterButClick(buttonName, previewType, listPosition, resId, isApplyVivoDefaultRes, themeItem, resListInfo.listId, resListInfo);
        } else {
            if (themeItem != null) {
                String currentUseId = ThemeUtils.getCurrentUseId(themeItem.getCategory());
                // Category 17 items are matched by their Baidu skin token, all others by package
                // id. An item already in use is marked used and reported with code "9" instead of
                // "3".
                if(themeItem.getUsage() || (themeItem.getCategory() == 17 ? TextUtils.equals(currentUseId, themeItem.getBaiduSkinToken()) : TextUtils.equals(currentUseId, themeItem.getPackageId()))) {
                    themeItem.setUsage(true);
                    if (previewType == 16) {
                        themeItem.setPageFrom(16);
                    }
                    VivoDataReporter.getInstance().reportResPreviewFooterButClick("9", previewType, listPosition, resId, isApplyVivoDefaultRes, themeItem, resListInfo.listId, resListInfo);
                } else{
                    // A page-from of 7 is kept as it is. Only other items from list type 1 are
                    // retagged as 6.
                    if (resListInfo.listType == 1 && themeItem.getPageFrom() != 7) {
                        themeItem.setPageFrom(6);
                    }
                    if (themeItem.getCategory() == 4 && themeItem.getIsInnerRes()) {
                        VivoDataReporter.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", resListInfo);
                    } else {
                        VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", previewType, listPosition, resId, isApplyVivoDefaultRes, themeItem, resListInfo.listId, resListInfo);
                    }
                }
            }
        }

        // Each guard below returns before applying, so applyWithInputCheck runs only when no
        // confirm, night-mode or unsupported-skin dialog was shown.
        if (isAdaptDialogShowing()) {
            DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 3, true);
            return;
        }
        if (previewType == 105 && ThemeUtils.isNightMode()) {
            dialogHelper.showCloseDownNightModeDialog();
            return;
        }
        if (isAdaptDialogShowing()) {
            DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use,
                    this, 3, true);
            return;
        }
        if (previewType == 105 && ThemeUtils.needShowCloseNightModeHint()) {
            dialogHelper.showCloseDownNightModeDialog();
            return;
        }
        // The first flag blocks the action. The second is passed through to the dialog, which gets
        // true here for apply and false in onClickDownloadEvent.
        Pair<Boolean, Boolean> flags = getSkinSupportState();
        if (flags.first) {
            DialogUtils.showUnableDownloadDialog(getActivity(), flags.second, true);
            return;
        }
        applyWithInputCheck(false, isApplyVivoDefaultRes);
        // Message 114 is sent after every apply except categories 2, 9 and 14.
        if (themeItem != null && themeItem.getCategory() != 2
                && themeItem.getCategory() != 9 && themeItem.getCategory() != 14) {
            // For category 17, no message is sent when the current token already equals this
            // item's token after the apply call.
            if (themeItem.getCategory() == 17) {
                String currentUseId = ThemeUtils.getCurrentUseId(17);
                if(TextUtils.equals(currentUseId, themeItem.getBaiduSkinToken())) {
                    return;
                }
            }
            if (messageHandler != null) {
                messageHandler.sendEmptyMessage(114);
            }
        }
    }

    @Override
    public void onClickBuyEventNow(boolean isFree) {
    }

    /**
     * Resets the button, reports the cancel and stops the download.
     */
    @Override
    public void onClickCancelEvent() {
        ThemeLog.v("ImmersionResLitePreviewBase", "-----onClickCancelEvent-----");
        if (bottomButtonView != null) {
            // The button is reset before the cancel is reported and carried out.
            bottomButtonView.leftParameter();
        }
        if (themeItem != null) {
            VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
        }
        cancelDownload();
    }

    @Override
    public void onClickContinueDownloadEvents() {
        ThemeLog.v("ImmersionResLitePreviewBase", "-----onClickContinueDownloadEvents-----");
        if (!checkNetworkConnected()) {
            return;
        }
        if (checkResRight(themeItem.getRight(), true)) {
            startDownload(true);
        }
    }

    @Override
    public void onClickCreateEditTheme() {
        // Repeated taps are ignored so that only one limit check and dialog is started.
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d("ImmersionResLitePreviewBase", "onClickCreateEditTheme is fastClick");
            return;
        }
        ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), new DispatchAdapter(7, this));
    }

    @Override
    public void onClickCustomMashUp(boolean isApplyVivoDefaultRes) {

    }

    /**
     * Both the delete button and trial expiry end in deleteRes.
     */
    @Override
    public void onClickDeleteEvent() {
        ThemeLog.v("ImmersionResLitePreviewBase", "-----onClickDeleteEvent-----");
        deleteRes();
    }

    @Override
    public void onClickDownloadEvent(boolean isDelaySet) {
        ThemeLog.v("ImmersionResLitePreviewBase", "-----onClickDownloadEvent-----");
        // With the online switch off, the download is deferred. Action 102 is remembered so
        // PERMISSION_AGREE can resume it. If there is no dialog helper, the download proceeds
        // anyway.
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            if (dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                pendingAction = 102;
                return;
            }
        }
        Pair<Boolean, Boolean> flags = getSkinSupportState();
        if (flags.first) {
            DialogUtils.showUnableDownloadDialog(getActivity(), flags.second, false);
            return;
        }
        applyWithInputCheck(true, isDelaySet);
    }

    @Override
    public void onClickGetEventsFree(boolean isVivoResource) {

    }

    @Override
    public void onClickRedeem() {

    }

    @Override
    public void onClickSuspendEvent(boolean isAutoDownload) {
        // The flag is stored before the type check, so it is recorded even for type 17, where
        // pausing is skipped.
        this.isAutoDownload = isAutoDownload;
        ThemeLog.v("ImmersionResLitePreviewBase", "-----onClickSuspendEvent-----");
        if (previewType == 17) {
            return;
        }
        pauseDownloadRes(isAutoDownload);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ThemeLog.v("ImmersionResLitePreviewBase", "---------onConfigurationChanged-------- : " + getNavBarHeight());

        // The responsive manager gets the new configuration before the layout update is posted.
        configChangeListener.dispatchConfigurationChanged(newConfig);

        // The nav bar height is read once and handed to the updater, which runs on the UI thread.
        final int navBarHeight = getNavBarHeight();
        ThemeUtils.runOnUiThread(new ImmersionLayoutUpdater(this, navBarHeight));

        if (bottomButtonView != null) {
            bottomButtonView.adjustDownloadProgressBtnWidth();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler exists before event bus registration, so a posted event can use it.
        // Registration is undone in onDestroy.
        messageHandler = new WeakReferenceHandler(this);
        EventBusHelper.getDefault().register(this);

        hostActivity = getActivity();
        long resourceDetailPreviewStaticDisplayDuration = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getLong("resourceDetailPreviewStaticDisplayDuration", 2000L);
        ThemeLog.e("ImmersionResLitePreviewBase", " onCreate resourceDetailPreviewStaticDisplayDuration duration : " + resourceDetailPreviewStaticDisplayDuration);
        // Only raises the duration, never lowers it. A stored 1500 leaves 2000 in place; a stored
        // 3000 becomes the new value, and a later stored 2500 will not bring it back down.
        if (resourceDetailPreviewStaticDisplayDuration >= defaultStoryDuration) {
            defaultStoryDuration = resourceDetailPreviewStaticDisplayDuration;
        }
        // Binds this fragment as the responsive host, so the dispatch in onConfigurationChanged
        // reaches it.
        configChangeListener.bind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.immersion_res_lite_preview_fragment_layout, container, false);
        // The root is kept for later use by the fragment.
        rootContainer = (ViewGroup) inflate;
        return inflate;
    }

    @Override
    public void onDeleteTrialResources() {
        deleteRes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Glide request is cleared only for category 4, the only case that loads into
        // previewImage here.
        if (themeItem != null && themeItem.getCategory() == 4 && previewImage != null) {
            Glide.with(ThemeApp.getInstance()).clear(previewImage);
        }
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
        if (previewType == 16) {
            ThemeLog.d("ImmersionResLitePreviewBase", "unregisterWigdetBroadcast");
        }
        if (uploader != null) {
            uploader.destroy();
        }
        if (constraintLayout != null) {
            constraintLayout.setOnTouchListener(null);
        }
        // Both managers are destroyed before the helper is dropped, so a second onDestroy pass
        // skips them.
        if (downloadHelper != null) {
            if (downloadHelper.getResFuncMgr() != null) {
                ((CommonResDeleteMgr) downloadHelper.getResFuncMgr()).destroy();
            }
            if (downloadHelper.getResDownloadMgr() != null) {
                downloadHelper.getResDownloadMgr().destroy();
            }

            downloadHelper = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBusHelper.getDefault().unregister(this);
        if (previewPager != null) {
            // Detaches the page callback and transformer from the pager before the adapter is
            // released below.
            previewPager.unregisterOnPageChangeCallback(accountStateListener);
            previewPager.setPageTransformer(null);
        }
        if (storiesProgressView != null) {
            storiesProgressView.destroy();
            storiesProgressView.release();
            storiesProgressView = null;
        }
        if (previewAdapter != null) {
            previewAdapter.releaseRes();
            previewAdapter.setImmersionImgAdapterCallBack(null);
            previewAdapter = null;
        }

        // Removes every pending message, including 114 from an apply, before the handler is
        // released.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler.release();
            messageHandler = null;
        }

        if (loadLocalTask != null) {
            // The callback is detached before cancelling, so a task that finishes anyway does not
            // call into this fragment.
            loadLocalTask.resetCallback();
            if (!loadLocalTask.isCancelled()) {
                loadLocalTask.cancel(true);
            }
        }
        if (userAgreementCallback != null) {
            userAgreementCallback.resetCallback();
        }
        if (titleBarView != null) {
            titleBarView.clearMenu();
            titleBarView.setMenuItemClickListener(null);
            titleBarView = null;
        }
        if (applyManager != null) {
            applyManager.releaseRes();
            applyManager = null;
        }
        if (accountPresenter != null) {
            // The presenter was posted on the app-wide handler, which outlives this fragment, so
            // it is removed explicitly.
            ThemeApp.getInstance().getHandler().removeCallbacks(accountPresenter);
        }
        if (delayedRunnable != null) {
            ThreadManager.getInstance().removeRunnable(delayedRunnable);
        }
        if (applyCallback != null) {
            applyCallback = null;
        }

        if (bottomButtonView != null) {
            bottomButtonView.resetCallback();
            bottomButtonView.releaseDownloadProgressButton();
        }

        if (foldHelper != null) {
            foldHelper.onDestroy();
        }

        if (staticWallpaperService != null) {
            staticWallpaperService.releaseApplyHelper();
        }
        // Always runs, even when no authorization was requested, using whatever authorizeType
        // holds.
        BusinessAbilityHelper.releaseCallback(authorizeType);
        GridManager.getInstance().clearAll();
    }

    @Override
    public void onNext(int position) {
        // Throttled to one advance per 1000 ms. Per-page durations are set only when there are at
        // least two preview URLs.
        if (ThemeUtils.isViewTimeLimitClick(1000, "onNext")) {
            if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() >= 2) {
                if (isGifPreview(position, themeItem)) {
                    // GIF pages use their own playback length, video pages use delayMillis (2000
                    // ms by default) and still images use defaultStoryDuration.
                    storiesProgressView.setStoryDuration(getPlaybackDuration(position), true);
                } else if (isVideoPreview(position, themeItem)) {
                    storiesProgressView.setStoryDuration(delayMillis, true);
                } else {
                    storiesProgressView.setStoryDuration(defaultStoryDuration);
                }
            }
            if (previewPager != null) {
                ThemeLog.i("ImmersionResLitePreviewBase", "onNext == " + previewPager.getCurrentItem() + 1 + " , index : " + position);
                setViewPagerCurrentItem(previewPager.getCurrentItem() + 1, true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        autoPlay = false;
        if (storiesProgressView != null) {
            storiesProgressView.destroy();
        }
        if (previewPager != null && previewAdapter != null) {
            // The first pause only sets the flag. Every later pause snaps the pager back to
            // currentPreviewIndex without animation.
            if (firstPauseHandled) {
                setViewPagerCurrentItem(currentPreviewIndex, false);
            }
            firstPauseHandled = true;
        }
        exchangeSetResult();
        // The timer is nulled as well as cancelled, so a later resume has to create a fresh one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onPrev(int position) {
        LogFormatter.printIndex("onPrev: index == ", position, "ImmersionResLitePreviewBase");
        if (previewPager != null) {
            setViewPagerCurrentItem(previewPager.getCurrentItem() + 1, false);
        }
    }

    @Override
    public void onRefreshTryButton() {
        if (trialFunctionView != null && marqueeTextView != null) {
            trialFunctionView.setVisibility(View.GONE);
            marqueeTextView.setVisibility(View.GONE);
        }
    }

    public void onResDialogResult(ThemeDialogManager.DialogResult result) {
        // Results that arrive after the activity is gone or finishing, or when there is no item,
        // are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (themeItem == null) {
            return;
        }
        ThemeLog.i("ImmersionResLitePreviewBase", "onResDialogResult == " + result.toString());
        if (result == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            // MOBILE_CONTINUE and DOWNLOAD_BOOKING share one handler and differ only in the
            // booking flag set here.
            themeItem.setBookingDownload(false);
            handleBookingDownload(themeItem);
        } else if (result == ThemeDialogManager.DialogResult.INSTALLZK_CONTINUE) {
            DomesticService service = RouteNavigator.getService(DomesticService.class);
            if (service != null) {
                service.gotoInstallUnlockService(getActivity());
            }
        } else if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH || result == ThemeDialogManager.DialogResult.PERMISSION_DISAGREE) {
            getActivity().finish();
        } else if (result == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
            themeItem.setBookingDownload(true);
            handleBookingDownload(themeItem);
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
            applyTheme(false);
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_DWONLOAD) {
            // In the lite build a direct download is replaced by the recover-install dialog.
            if (CommonUtils2.getInstance().isLite()) {
                dialogHelper.showRecoverInstallDialog();
                return;
            }
            // Both download flags are cleared before downloadRes so the download starts from a
            // not-downloading state.
            themeItem.setFlagDownload(false);
            themeItem.setFlagDownloading(false);
            downloadRes(themeItem, false, "free");
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            dialogHelper.requestUserAgreementDialog(userAgreementCallback);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                // The pending action is kept here, so it still runs after a later agreement once
                // the switch is on.
                dialogHelper.showOnlineContentDialog();
            } else {
                // Runs the deferred purchase flow only when the online switch is on. The pending
                // action is then cleared to -1 whether or not one was set.
                if (pendingAction == 102) {
                    showPurchasePopUpWindow(true, true);
                }

                pendingAction = -1;
            }
        } else if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            GetVipMemberInformationQuery task = new GetVipMemberInformationQuery();
            task.setCallbacks(new VipInfoCallbacks(this, task));
            ThreadManager.getInstance().postTask(task, new String[]{""});
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            // After the install, every activity in this task is finished.
            PackageInstallUtils.quickInstall(getActivity(), "system/custom/app/BBKTheme/BBKTheme.apk", false);
            if (getActivity() != null) {
                getActivity().finishAffinity();
            }
        } else if (result == ThemeDialogManager.DialogResult.MOBILE_CANCEL) {
            // Cancelling over mobile data only acts when a download is actually running.
            if (themeItem != null && themeItem.getFlagDownloading()) {
                if (bottomButtonView != null) {
                    bottomButtonView.leftParameter();
                }
                cancelDownload();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownLoadEventMessage message) {
        // Events arrive on the main thread. Only events whose package id and category match this
        // item are reported.
        if (themeItem == null || dataGatherInfo == null) {
            return;
        }

        if (!TextUtils.equals(message.pkgId, themeItem.getPackageId()) || message.resType != themeItem.getCategory()) {
            return;
        }

        if (message.success) {
            VivoDataReporter.getInstance().reportImmersionResPreviewDownLoadResult(themeItem, downloadState, "complete", dataGatherInfo);
        } else {
            VivoDataReporter.getInstance().reportImmersionResPreviewDownLoadResult(themeItem, downloadState, "failed", dataGatherInfo);
        }

    }
}
