package com.evmerel.theme.preview.nonimmersive;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import java.util.Objects;

import app.account.BusinessAbilityHelper;
import app.delete.EditDeleteCallback;
import app.eventbus.Subscribe;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import image.ImageClickListener;
import refresh.loadmore.LoadMoreListener;
import app.preview.callbacks.AddKeyToZipRunnable;
import app.preview.callbacks.AppliedToastRunnable;
import app.preview.callbacks.ConfirmActionDialogListener;
import previewcallbacks.DismissDialogListener;
import app.preview.callbacks.EquipmentMemberConfirmListener;
import app.preview.callbacks.PreviewActionRunnable;
import app.preview.callbacks.PreviewExposureRunnable;
import app.preview.callbacks.PreviewRefreshRunnable;
import app.preview.callbacks.ToolbarScrollListener;
import app.price.MathUtils;
import app.builder.DeleteVOBuilder;
import app.builder.DownloadTaskWrapper;
import app.builder.DownloadVOBuilder;
import app.download2.CommonResDeleteMgr;
import app.download2.ResNotificationSender;
import app.resources.ResourceProvider;
import app.grid.ResponsiveHost;
import app.exposure.ThreadRunner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeExchanger;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VipDialogUtils;
import com.evmerel.theme.utils.MessageHandler;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.torviria.widget.recyclerview.VRecyclerView;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shared base for resource preview pages, reachable through the route path below. Footer, dialog,
 * payment and scroll callbacks all land in this one class.
 */
@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2,
        DialogButtonListener, EditDeleteCallback, GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback, ResPreviewEventListener,
        ExchangeCallback, FooterNewView.FootViewTipChangeListener, SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks,
        CashRedeemListener, ContinueCallback, VipPurchaseCallback, SpanClickListener, MessageHandler,
        ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener,
        RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback, ExchangeUpBottomWindow.CallBack,
        GoldCallback, ResponsiveHost {

    public Context context = null;
    public FragmentActivity activity = null;

    public ResPreviewAuthorLayout authorLayout = null;

    public FooterNewView footerView = null;
    public VRecyclerView recyclerView = null;

    public boolean fromExternal = false;
    public int resType = 1;
    public boolean isFirstLoad = false;
    public String authorizeId = "";
    public String resId = "";
    public String mLastRight = "";// 上次缓存中的Right
    public String newRight = "";
    public ThemeItem themeItem = null;
    public boolean hasPayed = false;
    public int downloadType = -1;

    public int exposePosition = 0;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public boolean resumed = false;
    public boolean exposureDone = false;

    public ThemeExchanger exchangeDialogManager = null;

    public AccountService accountService = null;

    public String redeemCode = "";

    public ToolbarScrollListener bottomDialogHelper;

    public boolean isComponentShown;

    public GetVipMemberLogin vipLoginTask = null;

    public WeakReferenceHandler messageHandler;
    public BannerIndicator bannerIndicator;

    public DetailsPageBottomButtonView bottomButtonView;
    public long clickApplyWidgetTime;

    public final PreviewRefreshRunnable refreshCallback;

    public long lastActionTime;
    public ProgressDialog progressDialog2;
    public boolean isDetailLoaded;
    public boolean isVisibleToUser;

    public ResourceProvider resManager;

    public boolean isPayPending;
    public boolean downloadCancelled;
    public int authorizeType;
    public boolean authorizePending;

    /**
     * A null conversion or category -1 both end in message 108. When offline, a null item instead
     * posts PreviewActionRunnable with 1. Any other item goes out as message 107 with the item in
     * obj.
     */
    @Override
    public void queryOfficialThemeDetail(String str) {
        ThemeLog.longLog("ResBasePreview", "callCommonMethod response =" + str);
        ResItem item = GsonUtil.json2Bean(str, ResItem.class);
        ThemeItem themeItem = ThemeResUtils.resItemToThemeItem(item);
        if (themeItem == null) {
            ThemeLog.e("ResBasePreview", "failed, themeItem == null");
            if (NetworkUtilities.isNetworkDisConnect()) {
                messageHandler.post(new PreviewActionRunnable(this, 1));
            } else {
                messageHandler.sendEmptyMessage(108);
            }
            return;
        }
        if (themeItem.getCategory() == -1) {
            messageHandler.sendEmptyMessage(108);
        } else {
            Message message = messageHandler.obtainMessage();
            message.obj = themeItem;
            message.what = 107;
            messageHandler.sendMessage(message);
        }
    }

    public final void dismissDialogDelayed(long cloudTime) {
        // Keeps the progress dialog up for at least cloudTime ms after clickApplyWidgetTime. With
        // cloudTime 1000 and 300 ms elapsed, refreshCallback is posted to run in 700 ms. Math.abs
        // keeps both the elapsed time and the delay non-negative.
        long dis = Math.abs(System.currentTimeMillis() - clickApplyWidgetTime);
        if (dis >= cloudTime) {
            dismissProgressDialog();
        } else {
            messageHandler.postDelayed(refreshCallback, Math.abs(cloudTime - dis));
        }
    }

    /**
     * Checks run in order, and the first match wins. Only the last branch applies directly. Every
     * other branch authorizes, asks, or stops.
     */
    public final void startApplyRes(boolean autoApply, boolean isTryUse, boolean reApply, boolean selectCustomCall) {
        if (isFromGalleryOrCamera() && resType == 4 && reApply) {
            return;
        }
        // A re-apply is dropped while this page is not the one visible to the user.
        if (reApply && !getUserVisibleHint()) {
            return;
        }
        // Gallery or camera resources of type 4 first go through the selection dialog. Only a call
        // with selectCustomCall set skips it.
        if (!selectCustomCall) {
            if (resType == 4 && isFromGalleryOrCamera()) {
                showApplySelectDialog(autoApply, isTryUse, reApply);
                return;
            }
        }

        // themeItem must be non-null here. A null accountService is treated as logged in, both
        // here and in the authorize branch below.
        if (isTryUse && TryUseUtils.isSupportVipFreeResType(resType) && themeItem.isVipFreeUse() && themeItem.isIntendedForVipUse()) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showToast(context, getString(R.string.new_empty_network_not_connected_text));
            } else if (accountService == null || accountService.isLogin()) {
                ThemeLog.d("ResBasePreview", "vip free use, startApplyRes: need startAuthorize again");
                PaymentOptions paymentOptions = new PaymentOptions();
                paymentOptions.setCheckPurpose(1);
                // For VIP free use, the auto-apply option carries reApply, not autoApply.
                paymentOptions.setAutoApply(reApply);
                BusinessAbilityHelper.startAuthorize(authorizeType, authorizeId, themeItem, "try", hasPayed, true, paymentOptions);

            } else {// 未登录
                accountService.toVivoAccount(activity);
            }

        } else if (TryUseUtils.getSpecialTryUseSPtimes() == 1 && (resType == 1 || resType == 3)) {
            // The confirm listener keeps the original arguments so the apply can continue after
            // the user gives up the special trial.
            ConfirmActionDialogListener confirmListener = new ConfirmActionDialogListener(this, autoApply, isTryUse, reApply);
            DismissDialogListener dismissListener = new DismissDialogListener();
            DialogUtils.showGiveUpSpecialTryDialog(getContext(), getString(R.string.benefit_try_give_up_toast), confirmListener, dismissListener);
            return;
        } else if (isAuthorizeRequired() && !reApply) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showToast(context, getString(R.string.benefit_try_connect_network_toast));
            } else if (accountService == null || accountService.isLogin()) {
                ThemeLog.d("ResBasePreview", "startApplyRes: need startAuthorize again");
                // Set before startAuthorize so the flag is already true when the authorization
                // result comes back.
                authorizePending = true;
                BusinessAbilityHelper.startAuthorize(authorizeType, authorizeId, themeItem, "try", hasPayed, true);
            } else {// 未登录
                accountService.toVivoAccount(activity);
            }
        } else {
            reallyStartApplyRes(autoApply, isTryUse, reApply);
        }
    }

    public final void dismissProgressDialog() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            // Drops a pending refreshCallback posted by dismissDialogDelayed so it cannot run
            // after this dismissal.
            messageHandler.removeCallbacks(refreshCallback);
            progressDialog2.dismiss();
            if (progressDialog2 != null) {
                progressDialog2 = null;
            }

            // The added-success toast only appears when a dialog was actually showing and
            // dismissed, 300 ms later.
            if (isPayPending) {
                ThemeLog.d("ResBasePreview", "show Added Success Toast");
                messageHandler.postDelayed(new AppliedToastRunnable(this), 300);
            }
        }
    }

    /**
     * Reports the cancel before stopping the download, so both reports see themeItem unchanged.
     */
    public final void cancelRes() {
        downloadCancelled = true;
        VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, downloadType, "cancel");
        // 埋点(下载)的类型
        VivoDataReporter.getInstance().reportDownloadResultStatus(themeItem.getCategory(),
                "cancel", themeItem.getResId(), themeItem.getHasUpdate(), themeItem.getName());
        if (resManager != null && resManager.getResDownloadMgr() != null) {
            resManager.getResDownloadMgr().cancelDownload(context, themeItem, new DownloadVOBuilder().setUpdate(themeItem.getHasUpdate()).build());
        }

        // A priced resource whose new right is not try-use counts as paid even though the download
        // was cancelled.
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !ThemeUtils.isTryuseRes(newRight)) {
            hasPayed = true;

            // The key is added to an already downloaded package only when the previous right was
            // try-use. It runs on a background thread.
            if (themeItem.getFlagDownload() && ThemeUtils.isTryuseRes(mLastRight)) {
                AddKeyToZipRunnable addKeyToZipRunnable = new AddKeyToZipRunnable(themeItem.getPath(), resType, themeItem.getPackageId());
                ThreadRunner.getInstance().runThread(addKeyToZipRunnable);
            }
        }
        if (bottomButtonView != null) {
            bottomButtonView.stopProgressAnim();
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(101);
        }
        // initBtnState runs while newRight still holds the new value. newRight is reset to
        // mLastRight only after it.
        initBtnState();
        newRight = mLastRight;
    }

    @Override
    public void reLoginVip() {
        ThemeLog.i("ResBasePreview", " : reLoginVip");
        VipDialogUtils.getInstance().vipShowNewEquipmentMemberConfirmationDialog(getContext());
        VipDialogUtils.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(
                new EquipmentMemberConfirmListener(this));
    }

    public void setGradientBackground(View view, int cornerRadius, int solidColor, float transparency) {
        if (view == null) {
            return;
        }

        // 创建一个GradientDrawable对象
        GradientDrawable gradientDrawable = new GradientDrawable();

        // 设置透明度
        int alpha = Math.min(255, Math.max(0, (int) (transparency * 255)));
        // Alpha sits in the top byte and the solid color's own alpha is masked off, so adding
        // cannot carry between them. For example, transparency 0.5 gives alpha 127 (the cast
        // truncates 127.5), so 0xFF3366 becomes 0x7FFF3366. Values outside 0..1 clamp to 0 or 255.
        int color = (alpha << 24) + (solidColor & 0x00FFFFFF);

        // 设置圆角
        gradientDrawable.setCornerRadius(cornerRadius);

        // 设置颜色和透明度
        gradientDrawable.setColor(color);

        // 将GradientDrawable对象作为该View的背景
        view.setBackground(gradientDrawable);
    }

    @Override
    public void retryClick() {
    }

    public void redeemCodeResources() {
        // The exchange dialog manager is created lazily and then reused. When offline, only the
        // failure dialog with code 100 is shown.
        if (exchangeDialogManager == null) {
            exchangeDialogManager = new ThemeExchanger(this);
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            exchangeDialogManager.showExchangeFailDialog(getContext(), "100");
            return;
        }

        exchangeDialogManager.showExchangeDialog(getContext(), resType, themeItem, redeemCode);
    }

    public void reportResPreviewExposure() {

        if (themeItem == null) {
            return;
        }

        // The exposure is reported only after resume and while exposureDone is false. This method
        // never sets exposureDone itself.
        if (Objects.nonNull(themeItem) && Objects.nonNull(resListInfo) && Objects.nonNull(dataGatherInfo) && !exposureDone && resumed) {
            VivoDataReporter.getInstance().reportResPreviewExposure(themeItem, resListInfo.pfrom);
        }
    }

    @Override
    public void rightBtnClick() {
        // Repeated taps within the fast-click window are ignored.
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d("ResBasePreview", "=======rightBtnClick FastClick===========");
            return;
        }
        ThemeLog.v("ResBasePreview", "handleRightButtonClick start." + footerView.getBtnState() + ", " + newRight);
        handleRightBtnClick(true);
    }

    public final void startDeleteRes() {
        // Nothing happens once the activity is finishing, not even the click report.
        if (activity.isFinishing()) {
            return;
        }
        VivoDataReporter.getInstance().reportResPreviewDeleteButtonClick(themeItem, resListInfo.pfrom);
        // A type 105 resource that is in use cannot be deleted.
        if (themeItem.getUsage() && resType == 105) {
            ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.use_cannot_be_deleted));
            return;
        }
        if (resManager != null && resManager.getResFuncMgr() != null) {
            ((CommonResDeleteMgr) resManager.getResFuncMgr()).deleteRes(getContext(), themeItem, new DeleteVOBuilder().setCallback(this).build());
        }


        ThemeLog.d("ResBasePreview", "startDeleteRes, packagename : " + themeItem.getPackageName());
        // The delete click is reported only when the left footer button currently shows the delete
        // text. Type 12 uses its own input skin report.
        if (footerView.getLeftButton() != null
                && getString(R.string.delete).equals(((RelativeFootItemView) (footerView.getLeftButton())).getText())) {
            if (resType == 12) {
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 9);
            } else {
                VivoDataReporter.getInstance().reportPreviewDeleteBtnClick(resType, resId);
            }
        }
    }

    public void scrollToTop() {

        if (recyclerView == null) {
            return;
        }
        // Already at the top, so no smooth scroll is started.
        if (recyclerView.computeVerticalScrollOffset() == 0) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
        if (authorLayout != null) {
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }

        if (getUserVisibleHint()) {
            // Resets the start time that the duration report in the hidden branch measures from.
            lastActionTime = System.currentTimeMillis();
            initBtnState();

            // Exposure is reported only after the detail has loaded. themeItem must be non-null by
            // then.
            if (isDetailLoaded) {
                VivoDataReporter.getInstance().reportResPreviewExpose(resType, themeItem, exposePosition);
                VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, themeItem.getResId(), exposePosition, themeItem);
                ThreadManager.getInstance().postRunnable(new PreviewExposureRunnable(this));
            }

            if (isComponentShown && themeItem != null) {
                VivoDataReporter.getInstance().reportResourceDetailPageComponent(1,
                        themeItem.getCategory(), themeItem.getResId(), false);
            }

            if (isVisibleToUser) {
                refreshOnVisible();
            }
        } else {
            // Reports time on the page as now minus lastActionTime, the moment it last became
            // visible.
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType,
                    resId, exposePosition, System.currentTimeMillis() - lastActionTime, themeItem);
        }
    }


    public void sendThemeNotification(DownloadTaskWrapper downloadTaskWrapper) {
        // Sends nothing when the notification manager is absent.
        if (resManager != null && resManager.getResNotificationMgr() != null) {
            ((ResNotificationSender) resManager.getResNotificationMgr()).sendNotification(downloadTaskWrapper); // 发送通知
        }
    }

    /**
     * Delivered on the main thread. Only the "transfer" message reloads the author data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFollowStatus(String onFollowMsg) {
        if (TextUtils.equals(onFollowMsg, "transfer")) {
            if (null != authorLayout) {
                authorLayout.getAuthorData();
            }
        }
    }

    public void setLoadLayoutVisible(boolean visible) {

    }
}
