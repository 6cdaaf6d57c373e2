package com.evmerel.theme;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import app.account.BusinessAbilityHelper;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.delete.EditDeleteCallback;
import app.eventbus.EventBusHelper;
import app.format.ViewLogHelper;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import app.payment.PaymentCallback;
import app.download2.CommonResDeleteMgr;
import app.resources.ResourceProvider;
import app.wallpaper3.WallpaperApplyCallback;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.task.GetPreviewTrendTask;
import com.evmerel.theme.task.GetResAuthorTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ControlCenterUtils;
import com.evmerel.theme.utils.CountdownTimerSingleton;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResourceDetailsGuideLayout;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.component.trend.TrendInfoVo;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.bumptech.glide.Glide;
import java.util.ArrayList;

/**
 * Base fragment for the full-screen resource preview. It implements the bottom-button, payment,
 * gold, delete and story-progress callbacks, so one instance receives all of these events. Several
 * of these callbacks are empty here.
 */
public class ImmersionResBasePreview extends Fragment implements ResPreviewEventListener,
        StoriesProgressView.StoriesListener, View.OnClickListener, ResourceDetailsPopUpWindow.ResourceDetailsShouHide,
        MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, PaymentCallback, VipPurchaseCallback, EditDeleteCallback,
        GoldPaymentCallback, CashRedeemListener, LoadLocalDataTask.Callbacks, ContinueCallback, PreviewLabAdapter.Listener, SpanClickListener,
        GoldCallback, ButtonTimeListener, ResponsiveHost {
    /**
     * Static and mutable, so it is shared by every instance for the life of the process. onCreate
     * only ever raises it. For example, a stored 3000 lifts it to 3000, and a later stored 2500
     * leaves it at 3000.
     */
    public static long DEFAULT_STORY_DURATION = 2000L;
    public DetailsPageBottomButtonView bottomButtonView;

    public ThemeDialogManager dialogHelper = null;
    public com.torviria.widget.sheet.v sheetDialog;

    public int applyMode;

    public ThemeItem themeItem;
    public ReviewImageViewPaperAdapter immersionAdapter;

    public StoriesProgressView storiesProgressView;

    public ResourceDetailsPopUpWindow detailsPopUpWindow;
    public ResourceDetailsGuideLayout guideLayout;
    public ConstraintLayout contentLayout;
    public WallpaperApplyCallback applyCallback;
    public com.torviria.widget.sheet.v bottomSheet2;

    public ImmersionCountdownTimer autoHideTimer;
    public GetPreviewTrendTask previewTrendTask;
    public TrendInfoVo trendInfo;
    public GetIconCheckAssociationVerificationTask iconAssociationVerificationTask;
    public int currentPosition;

    public ViewPager2 viewPager;

    public RelativeLayout advertisingModuleLayout;

    public TextView advertisingName;
    public UpLoader uploader;
    public RelativeLayout mShareViewLayout;
    public ShareService shareService;
    public VTitleBarView titleBarView;
    public StaticWallpaperService wallpaperService;
    public FragmentActivity activity;

    public final ResponsiveManager responsiveHelper;

    public ResourceProvider resManager;
    public TaskBarManager downloadHelper;
    public int downloadState = 0;
    public WeakReferenceHandler adapterHelper;

    public int sourceType = -1;
    public String resId = "";
    public int resType = 1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public int callbackId;
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public boolean hasPayed = false;
    public boolean isVipUser = false;

    public TextView titleView;
    public ImageView backImageView;

    public ViewClickListener delayedRunnable;
    public boolean applying;
    public boolean fromNoti = false;
    public boolean usePackageId;

    public int currentFrom = 0;

    public ViewGroup container = null;
    public androidx.appcompat.app.r_2 alertDialog;
    public NavBarManager navBarHelper;
    public CallbackClickableSpan splashHelper;
    public boolean isDownloadNeeded;
    public boolean isDownloadByOfficial = false;
    public Dialog loadingDialog;
    public final ArrayList labelList = new ArrayList<>();
    public GetResAuthorTask authorTask = null;
    public LoadLocalDataTask localDataTask = null;
    public ArrayList dataList;
    public ResApplyManager resApplyManager;
    public PreviewLabAdapter previewLabAdapter;
    /**
     * Registered on viewPager elsewhere. onDestroy unregisters it and clears the page transformer.
     */
    public final PreviewPageChangeCallback busHelper;

    @Override
    public void onLabelSelecet(String title, int tagType, boolean hasLink, int position) {
        // The network is checked before the activity state, so an offline tap shows the toast even
        // while the activity is finishing.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            ThemeLog.d("ImmersionResBasePreview", "onLabelSelecet: The network is not connected.");
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only the first label (position 0) can be a trend link. When it has a link, the method
        // returns here even if the URL is empty, so no label list is opened and no click is
        // reported.
        if (hasLink && trendInfo != null && getActivity() != null && position == 0) {
            String linkUrl = trendInfo.getLinkUrl();
            if (!TextUtils.isEmpty(linkUrl)) {
                ResListHelper.goToThemeH5ViewARouter(getActivity(), "", linkUrl, "", -1);
            }
            return;
        }
        VivoDataReporter.getInstance().reportLabelClick(resType, themeItem.getResId(), title, themeItem.getName(), position, true);
        if (themeItem != null) {
            // A local ResListInfo shadows the field, so the field's listType and other values are
            // not changed by a label click.
            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
            resListInfo.resType = resType;
            resListInfo.title = title;
            // listType 2 with subListType 13 selects the label or author list. subListTypeValue
            // carries the label title.
            resListInfo.listType = 2;
            resListInfo.subListType = 13;
            resListInfo.cfrom = this.dataGatherInfo.cfrom;
            resListInfo.tagType = tagType;
            try {
                resListInfo.subListTypeValue = title;
            } catch (Exception e) {
                ViewLogHelper.logExceptionError(e, new StringBuilder("onLabelSelecet :"), "ImmersionResBasePreview");
            }
            resListInfo.showBack = true;
            resListInfo.fromPreviewResId = themeItem.getResId();
            ResListHelper.startLabelOrAuthorResListActivity(getActivity(), resListInfo);
        }
    }

    @Override
    public void onGetGoldSuccess(int goldNumber) {

    }

    @Override
    public void onGetGoldFail() {

    }

    @Override
    public void onGoldRetryNetwork() {

    }

    @Override
    public void onGoldSetNetwork() {

    }

    @Override
    public void onClickCreateEditTheme() {
        // Drops repeated taps within the fast-click window before the edit-theme limit check runs.
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d("ImmersionResBasePreview", "onClickCreateEditTheme is fastClick");
            return;
        }
        ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), new EditThemeLimitCallback(0, this));
    }

    @Override
    public void onClickApplicationResourceEvents(boolean settingCurrentDisplay) {
        ThemeLog.e("ImmersionResBasePreview", "--onClickApplicationResourceEvents--");
        // When the control center is merged, a control-center resource (resType 20) only shows its
        // own dialog. Nothing is reported and nothing is applied.
        if (resType == 20 && ControlCenterUtils.isControlCenterMerged(getContext())) {
            showApplyControlCenterDialog();
            return;
        }

        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }
        // A VIP user applying a VIP-free item they have not bought is marked as VIP use before the
        // apply is reported.
        if (themeItem != null && themeItem.isVipFreeUse() && isVipUser && !hasPayed) {
            themeItem.setIntendedForVipUse(true);
        }
        VivoDataReporter.getInstance().reportPreviewApplyBtnClick(resType, resId, themeItem);
        // Footer report codes: "3" for the custom mash-up button, "12" for category 16, "2" for
        // other VIP-free applies.
        if (themeItem != null && isVipUser && themeItem.isVipFreeUse()) {
            String buttonType;
            if (this.bottomButtonView != null && bottomButtonView.isShowCustomMashUpButton(themeItem)) {
                buttonType = "3";
            } else if (themeItem.getCategory() == 16) {
                buttonType = "12";
            } else {
                buttonType = "2";
            }
            VivoDataReporter.getInstance().reportResPreviewFooterButClick(buttonType, resType, downloadState, resId, settingCurrentDisplay,
                    themeItem, resListInfo.listId, this.resListInfo);
        } else {
            if (themeItem != null) {
                String packageName = ThemeUtils.getCurrentUseId(themeItem.getCategory());
                // An item counts as in use if it is already flagged or if it matches the
                // current-use id. For category 17 the match is on the skin token; every other
                // category matches on the package id.
                if (themeItem.getUsage() || (themeItem.getCategory() == 17 ? TextUtils.equals(packageName, themeItem.getBaiduSkinToken()) : TextUtils.equals(packageName, themeItem.getPackageId()))) {
                    themeItem.setUsage(true);
                    if (resType == 16) {
                        themeItem.setPageFrom(16);
                    }
                    // Code "9" reports a tap on a resource that is already in use.
                    VivoDataReporter.getInstance().reportResPreviewFooterButClick("9", resType, downloadState, resId, settingCurrentDisplay, themeItem, resListInfo.listId, this.resListInfo);
                } else {
                    // Items opened from list type 1 are tagged page-from 6 unless they already
                    // carry 7.
                    if (resListInfo.listType == 1) {
                        if (themeItem.getPageFrom() != 7) {
                            themeItem.setPageFrom(6);
                        }
                    }
                    if (themeItem.getCategory() == 4 && themeItem.getIsInnerRes()) {
                        VivoDataReporter.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", resListInfo);
                    } else {
                        VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", resType, downloadState, resId, settingCurrentDisplay, themeItem, resListInfo.listId, resListInfo);
                    }
                }
            }
        }
        // Applying stops here. This fragment is passed as the continue callback with request code
        // 3, so the apply only resumes through that callback.
        if (isAdaptDialogNeedShow()) {
            DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 3, true);
            return;
        }
        // Resource type 105 cannot be applied in night mode. The user is asked to turn night mode
        // off first.
        if (resType == 105 && ThemeUtils.isNightMode()) {
            dialogHelper.showCloseDownNightModeDialog();
            return;
        }

        if (isAdaptDialogNeedShow()) {
            DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 3, true);
            return;
        }
        if (resType == 105 && ThemeUtils.needShowCloseNightModeHint()) {
            dialogHelper.showCloseDownNightModeDialog();
            return;
        }
        // With the retain dialog, applying is deferred to RetainSwitchDialogCallback, which
        // carries settingCurrentDisplay. The skin-support check below is skipped on that path.
        if (needShowRetainDialog()) {
            showSwitchNowRetainResNoticeDialog(new RetainSwitchDialogCallback(this, settingCurrentDisplay));
        } else {
            Pair pair = getSkinSupportState();
            // pair.first means the skin is not supported. pair.second is passed through to the
            // dialog as-is.
            if ((Boolean) pair.first) {
                DialogUtils.showUnableDownloadDialog(getActivity(), (Boolean) pair.second, true);
                return;
            }
            // The first argument is false for apply. onClickDownloadEvent passes true for
            // download.
            applyRes(false, settingCurrentDisplay);
        }

        // Message 114 is sent on every path that reaches here, including the deferred
        // retain-dialog path. It is skipped for categories 2, 9 and 14, and for a category 17 item
        // whose skin token is already the current one.
        if (this.themeItem != null && this.themeItem.getCategory() != 2
                && this.themeItem.getCategory() != 9 && this.themeItem.getCategory() != 14
                && !(this.themeItem.getCategory() == 17
                && TextUtils.equals(ThemeUtils.getCurrentUseId(17), this.themeItem.getBaiduSkinToken()))) {
            if (adapterHelper != null) {
                adapterHelper.sendEmptyMessage(114);
            }
        }
    }

    @Override
    public void onClickCustomMashUp(boolean settingCurrentDisplay) {

    }

    @Override
    public void onClickDownloadEvent(boolean settingCurrentDisplay) {

        ThemeLog.v("ImmersionResBasePreview", "-----onClickDownloadEvent-----");
        // When online content is off, the dialog is shown and applyMode is set to 102 before
        // returning. If dialogHelper is null, the download goes ahead anyway.
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            if (dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                applyMode = 102;
                return;
            }
        }
        // The same skin-support gate as on the apply path. The trailing false tells the dialog
        // this was a download.
        Pair pair = getSkinSupportState();
        if ((Boolean) pair.first) {
            DialogUtils.showUnableDownloadDialog(getActivity(), (Boolean) pair.second, false);
            return;
        }
        applyRes(true, settingCurrentDisplay);
    }

    @Override
    public void onClickSuspendEvent(boolean settingCurrentDisplay) {
        // The flag from the pause button is kept in isDownloadNeeded before the sheet is
        // dismissed.
        isDownloadNeeded = settingCurrentDisplay;
        ThemeLog.v("ImmersionResBasePreview", "-----onClickSuspendEvent-----");
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }
        // For resType 17 a pause only closes the sheet; the download is not paused.
        if (resType == 17) {
            return;
        }
        startPauseDownloadRes2(settingCurrentDisplay);

    }

    @Override
    public void onClickGetEventsFree(boolean settingCurrentDisplay) {

    }

    @Override
    public void onClickRedeem() {

    }

    @Override
    public void onClickBuyEventNow(boolean settingCurrentDisplay) {

    }

    @Override
    public void onClickDeleteEvent() {
        ThemeLog.v("ImmersionResBasePreview", "-----onClickDeleteEvent-----");
        startDeleteRes();
    }

    @Override
    public void onClickCancelEvent() {
        ThemeLog.v("ImmersionResBasePreview", "-----onClickCancelEvent-----");
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }

        // A downloaded item with no pending update has nothing to cancel. The method returns
        // before the button is reset or the cancel is reported.
        if (themeItem != null && themeItem.getFlagDownload() && !themeItem.getHasUpdate()) {
            return;
        }
        if (bottomButtonView != null) {
            bottomButtonView.leftParameter();
        }
        if (null != themeItem) {
            VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
        }
        cancelResDownload();
    }

    @Override
    public void onClickContinueDownloadEvents() {
        ThemeLog.v("ImmersionResBasePreview", "-----onClickContinueDownloadEvents-----");
        // Without a network connection the sheet stays open and the download is not resumed.
        if (!checkNetworkConnected()) {
            return;
        }
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }
        // Resuming is gated on whether mobile data may be used for this item's right. The true
        // flag is passed on to that check.
        if (checkMobileAllowedForUse(themeItem.getRight(), true)) {
            continueDownload(true);
        }
    }

    @Override
    public void onGetAuthorizeSuccess(String packageId, int price, String name, PaymentOptions options) {

    }

    @Override
    public void onGetAuthorizeFailed(int code) {

    }

    @Override
    public void onGetAuthorizeNoPermission(PaymentOptions options) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The handler is created first. onDestroy removes all of its pending messages, including
        // 114, and releases it.
        adapterHelper = new WeakReferenceHandler(this);
        // Registration here is paired with the unregister in onDestroy.
        EventBusHelper.getInstance().register(this);
        activity = getActivity();
        long duration = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                .getLong("resourceDetailPreviewStaticDisplayDuration", 2000L);
        ThemeLog.e("ImmersionResBasePreview",
                " onCreate resourceDetailPreviewStaticDisplayDuration duration : " + duration);
        // The stored duration is accepted only if it is at least the current value. This keeps the
        // 2000 ms floor.
        if (duration >= DEFAULT_STORY_DURATION) {
            DEFAULT_STORY_DURATION = duration;
        }
        // Paired with responsiveHelper.onConfigurationChanged, which forwards layout changes to
        // this host.
        responsiveHelper.attach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The root view is kept in container because onDestroy looks up res_preview_layout through
        // it.
        return container = (ViewGroup) inflater.inflate(R.layout.immersion_res_preview_fragment_layout, group, false);
    }

    @Override
    public void onDeleteTrialResources() {
        startDeleteRes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (themeItem != null) {
            // Glide requests for category 4 back images are cleared on the application context,
            // which matches how they are loaded.
            if (themeItem.getCategory() == 4 && backImageView != null) {
                Glide.with(ThemeApp.getInstance()).clear(backImageView);
            }
        }
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
        if (resType == 16) {
            unregisterWidgetBroadcast();
        }
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        if (uploader != null) {
            uploader.destroy();
        }
        if (contentLayout != null) {
            contentLayout.setOnTouchListener(null);
        }

        // The share layout is removed from its parent and its bitmap cleared before the reference
        // is set to null.
        if (mShareViewLayout != null && shareService != null) {
            shareService.clearBitmap(mShareViewLayout);
            ((RelativeLayout) container.findViewById(R.id.res_preview_layout)).removeView(mShareViewLayout);
            mShareViewLayout = null;
        }
        // Callbacks are cleared as well as the task being cancelled, so a result that is already
        // running cannot reach the destroyed fragment.
        if (authorTask != null) {
            if (!authorTask.isCancelled()) {
                authorTask.cancel(true);
            }
            authorTask.setCallbacks(null);
            authorTask = null;
        }

        if (resManager != null) {
            // The function manager is cast to CommonResDeleteMgr here. Any other implementation
            // would throw ClassCastException.
            if (resManager.getResFuncMgr() != null) {
                ((CommonResDeleteMgr) resManager.getResFuncMgr()).destroy();
            }
            if (resManager.getResDownloadMgr() != null) {
                resManager.getResDownloadMgr().destroy();
            }
            resManager = null;
        }

        if (detailsPopUpWindow != null) {
            detailsPopUpWindow.resetCallback();
            detailsPopUpWindow = null;
        }
        if (sheetDialog != null) {
            sheetDialog.dismiss();
            sheetDialog = null;
        }
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
        EventBusHelper.getInstance().unregister(this);
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(busHelper);
            viewPager.setPageTransformer(null);
        }
        if (storiesProgressView != null) {
            storiesProgressView.destroy();
            storiesProgressView.release();
            storiesProgressView = null;
        }
        if (immersionAdapter != null) {
            immersionAdapter.releaseRes();
            immersionAdapter.setImmersionImgAdapterCallBack(null);
            immersionAdapter = null;
        }
        if (guideLayout != null) {
            guideLayout.resetCallback();
        }

        if (previewLabAdapter != null) {
            previewLabAdapter.resetCallback();
        }

        // Trend, local-data and icon-association tasks get the same treatment: callbacks are
        // dropped and the task is cancelled if still running.
        if (previewTrendTask != null) {
            previewTrendTask.setCallbacks(null);
            if (!previewTrendTask.isCancelled()) {
                previewTrendTask.cancel(true);
            }
        }
        if (adapterHelper != null) {
            adapterHelper.removeCallbacksAndMessages(null);
            adapterHelper.release();
            adapterHelper = null;
        }
        if (localDataTask != null) {
            localDataTask.resetCallback();
            if (!localDataTask.isCancelled()) {
                localDataTask.cancel(true);
            }
        }
        if (splashHelper != null) {
            splashHelper.resetCallback();
        }
        if (titleBarView != null) {
            titleBarView.clearMenu();
            titleBarView.setMenuItemClickListener(null);
            titleBarView = null;
        }

        if (resApplyManager != null) {
            resApplyManager.releaseRes();
            resApplyManager = null;
        }
        // The runnable was posted on the application handler, which outlives this fragment, so it
        // must be removed here.
        if (delayedRunnable != null) {
            ThemeApp.getInstance().getHandler().removeCallbacks(delayedRunnable);
        }
        if (alertDialog != null) {
            ThreadManager.getInstance().removeRunnable(alertDialog);
        }
        if (applyCallback != null) {
            applyCallback = null;
        }
        if (bottomButtonView != null) {
            bottomButtonView.resetCallback();
            bottomButtonView.releaseDownloadProgressButton();
        }
        if (downloadHelper != null) {
            downloadHelper.onDestroy();
        }
        if (shareService != null) {
            shareService.setShareCallBack(mShareViewLayout, null);
        }
        if (bottomSheet2 != null) {
            if (bottomSheet2.isShowing()) {
                bottomSheet2.dismiss();
            }
            bottomSheet2 = null;
        }
        if (iconAssociationVerificationTask != null) {
            iconAssociationVerificationTask.resetCallbacks();
            if (!iconAssociationVerificationTask.isCancelled()) {
                iconAssociationVerificationTask.cancel(true);
            }
        }
        if (wallpaperService != null) {
            wallpaperService.releaseApplyHelper();
        }
        // This clears the process-wide GridManager state, not only the state of this fragment.
        GridManager.getInstance().clearAll();
        BusinessAbilityHelper.releaseCallback(callbackId);
        if (dialogHelper != null) {
            dialogHelper.releaseRes();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown callback is dropped with the view, before onDestroy runs.
        CountdownTimerSingleton.getInstance().unRegisterCallBack(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ThemeLog.v("ImmersionResBasePreview", "---------onConfigurationChanged-------- : " + getNavigationBarHeight());
        responsiveHelper.onConfigurationChanged(newConfig);
        // The height is read after responsiveHelper has handled the new configuration. The layout
        // fix is then posted to the UI thread with that value.
        int refreshNavigationBarHeight = getNavigationBarHeight();
        ThemeUtils.runOnUiThread(new PreviewLayoutAdjuster(ImmersionResBasePreview.this, refreshNavigationBarHeight));
        // Only foldable devices recompute the download progress button width after a configuration
        // change.
        if (CommonUtils2.getInstance().isFold()) {
            if (bottomButtonView != null) {
                bottomButtonView.adjustDownloadProgressBtnWidth();
            }
        }
    }
}
