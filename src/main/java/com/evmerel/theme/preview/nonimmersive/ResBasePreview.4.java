package com.evmerel.theme.preview.nonimmersive;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.resupdate.ResAutoUpdateUtils;
import app.account.BusinessAbilityHelper;
import app.delete.EditDeleteCallback;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import image.ImageClickListener;
import refresh.loadmore.LoadMoreListener;
import logging.ErrorLogHelper;
import previewaction.PreviewActionCallback;
import app.preview.callbacks.RetainSwitchOkListener;
import app.grid.ResponsiveHost;
import snackbar.SnackBarActionCallback;
import taskreport.TaskReportManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.R;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.rich.cpd.bean.AppDetailBriefBean;
import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetRunningTask;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.DisassembleApplyManager;
import com.evmerel.theme.utils.DisassembleRestoreUtils;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.OfficialResFileUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback,
        GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback,
        ResPreviewEventListener, ExchangeCallback,
        FooterNewView.FootViewTipChangeListener,
        SnackBarActionCallback,
        LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, VipPurchaseCallback, SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback, ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {
    public int lastBtnState;
    public View anchorView;
    public boolean onlineDialogFromUser;
    public long lastClickTime;
    public String openId;
    public CpdAdBean cpdAdInfo;
    public Context context = null;
    public FragmentActivity activity = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public View actionView = null;
    public ResPreviewRecommendLayout recommendLayout = null;
    public ResPreviewLabelLayout labelLayout = null;
    public FooterNewView footerView = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public int resType = 1;
    public int listPosition = -1;
    public String authorizeId = "";
    public String resId = "";
    public String newRight = "";
    public ThemeItem themeItem = null;
    public int downloadState = -1;
    public boolean detailUpdateEnd = false;
    public boolean hasPayed = false;
    public boolean bookingFlag = false;
    public int jumpSource = -1;
    public int clickBtnFlag = 0;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ThemeDialogManager classicDesktopHelper = null;
    public FooterStateController bottomBar = null;
    public ResApplyManager applyManager = null;
    public boolean isAiFont = false;
    public GetVipMemberLogin vipLoginTask = null;
    public LoadLocalDataTask loadLocalDataTask = null;
    public int pendingDialogCode;
    public boolean exitRequested;
    public final RetainSwitchOkListener retainResCallback;
    public boolean tryAfterLogin;
    public final AtomicBoolean tryUseNotificationShown;
    public long lastActionTime;
    public boolean isBookingTryUse;

    /**
     * Does nothing for a null context or empty package. Without a launch intent, a package-only
     * Intent is tried, and start failures are logged rather than thrown.
     */
    public static void toOpenApp(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage == null) {
                launchIntentForPackage = new Intent();
                launchIntentForPackage.setPackage(packageName);
            }
            try {
                context.startActivity(launchIntentForPackage);
            } catch (Exception e) {
                ThemeLog.e("ResBasePreview", "toOpenApp", e);
            }
        }
    }

    /**
     * Skips null activities and ones already finishing.
     */
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    // Builds the report payload for a click on the recommended app card
    public final JSONObject buildCpdAppClickReport(CpdAdBean adBean, int clickZone, int status) {
        // Returns null when the ad or its app brief is missing. The cp and cpdps keys come from
        // the field cpdAdInfo, not from adBean.
        if (adBean == null) {
            return null;
        }
        AppDetailBriefBean appDetailBriefVO = adBean.getAppDetailBriefVO();
        if (appDetailBriefVO == null) {
            return null;
        }
        CpdAppInfo cpdAppInfo = adBean.getCpdAppInfo();
        JSONObject object = new JSONObject();
        try {
            object.put("event_id", "085|003|01|064");
            CpdAdBean adInfo = this.cpdAdInfo;
            if (adInfo != null) {
                object.put("cp", adInfo.getCp());
                object.put("cpdps", this.cpdAdInfo.getCpdps());
            }
            ThemeItem item = this.themeItem;
            if (item != null) {
                object.put("resid", item.getResId());
                object.put("themetype", this.themeItem.getCategory());
            }
            object.put("click_zone", clickZone);
            object.put("status", status);
            object.put("app_package", appDetailBriefVO.getPackageName());
            object.put("app_id", appDetailBriefVO.getAppId());
            object.put("v_level", 0);
            // adx_st_param is added only when the app info carries trans data.
            if (cpdAppInfo != null && cpdAppInfo.getTransData() != null) {
                object.put("adx_st_param", cpdAppInfo.getTransData().get("adxStParam"));
            }
        } catch (JSONException e) {
            ThemeLog.e("ResBasePreview", e.getMessage());
        }
        return object;
    }

    public final void handleBackClick() {
        // Source 401 gets an extra push-page back report.
        if (jumpSource == 401) {
            DataGatherManager.getInstance().reportPushPageBackClick();
        }
        // Set before the result helpers run and before the activity finishes.
        exitRequested = true;
        collectSetResult();
        exchangeSetResult();
        DataGatherManager.getInstance().reportResBackClick(themeItem);
        finishActivity(activity);
    }

    public final void handleCenterButtonClick(boolean fromUser) {
        ThemeLog.v("ResBasePreview", "handleCenterButtonClick start." + footerView.getBtnState() + ", " + newRight + ",fromUser=" + fromUser);
        // Marks the center button as the last clicked, and records the state before any branch
        // changes it.
        clickBtnFlag = 2;
        lastBtnState = footerView.getBtnState();
        // The AI-font flow has its own states: 1 starts a free download, 2 pauses or resumes, 3
        // applies for free and 20 continues. Every other state is ignored.
        if (isAiFont) {
            int btnState = footerView.getBtnState();
            if (btnState != 1) {
                if (btnState != 2) {
                    if (btnState != 3) {
                        if (btnState == 20) {
                            if (fromUser) {
                                this.themeItem.setBookingDownload(false);
                            }
                            if (canStartDownload(fromUser)) {
                                // Type 12 reports through the input-skin event, and all other
                                // types use the continue event.
                                if (resType == 12) {
                                    DataGatherManager.getInstance().reportSyriBexPreviewButtonClick(this.themeItem, 7);
                                } else {
                                    DataGatherManager.getInstance().reportPreviewContinueBtnClick(resType, resId);
                                }
                                continueDownload(!fromUser);
                            }
                        }
                    } else {
                        applyFreeRes();
                    }
                } else {
                    if (fromUser) {
                        this.themeItem.setBookingDownload(false);
                    }
                    startPauseDownloadRes();
                }
            } else {
                DataGatherManager.getInstance().reportClick("068|001|01|064", 2, null, null, false);
                if (fromUser) {
                    this.themeItem.setBookingDownload(false);
                }
                if (canStartDownload(fromUser)) {
                    startDownloadRes("free", false);
                }
            }
            return;
        }
        int btnState = footerView.getBtnState();
        // States 24, 50 and 67 all leave this block and reach the download-or-update step after
        // it, as does any state that breaks out of updateBranch.
        updateBranch: {
            if (btnState != 24) {
                // Update states 34 and 45. With the online switch off, the dialog is shown
                // instead, and fromUser and code 105 are stored so the update can run after the
                // user answers.
                if (btnState == 34 || btnState == 45) {
                    if (!SharedPrefUtils.getOnlineSwitchState()) {
                        classicDesktopHelper.showOnlineContentDialog();
                        onlineDialogFromUser = fromUser;
                        pendingDialogCode = 105;
                        return;
                    }
                    handleUpdateClick(fromUser);
                    return;
                }
                if (btnState == 66) {
                    ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), new PreviewActionCallback(this, 1));
                    return;
                }
                if (btnState != 67) {
                    pauseBranch: {
                        continueBranch: {
                            // 28 and 41 pause or resume the download, 29 and 42 continue it, and
                            // 30 and 43 go on to apply. States with no case here do nothing.
                            switch (btnState) {
                                case 28:
                                    break pauseBranch;
                                case 29:
                                    break continueBranch;
                                case 30:
                                    // The apply state checks two gates in order: the
                                    // retain-resource notice for user clicks, then the apply
                                    // confirmation until it has been confirmed. Each gate returns
                                    // and waits on its dialog.
                                    if (fromUser && shouldShowRetainResDialog()) {
                                        showSwitchNowRetainResNoticeDialog(retainResCallback);
                                        return;
                                    }
                                    if (needApplyConfirm() && !applyconfirm.ApplyConfirmState.confirmed) {
                                        DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                                                R.string.continue_use, this, 30, fromUser);
                                        return;
                                    }
                                    break;
                                default:
                                    switch (btnState) {
                                        case 41:
                                            break pauseBranch;
                                        case 42:
                                            break continueBranch;
                                        case 43:
                                            break;
                                        default:
                                            switch (btnState) {
                                                case 48:
                                                case 49:
                                                    endTryUse();
                                                    return;
                                                case 50:
                                                    break updateBranch;
                                                default:
                                                    switch (btnState) {
                                                        case 57:
                                                        case 58:
                                                        case 59:
                                                        case 60:
                                                        case 61:
                                                            {
                                                                DataGatherManager instance = DataGatherManager.getInstance();
                                                                int type = resType;
                                                                ThemeItem item = this.themeItem;
                                                                FooterStateController controller = bottomBar;
                                                                instance.reportPreviewBuyNowBtnClick(type, item, 1, false,
                                                                        controller != null
                                                                        && controller.getCenterButton() instanceof RelativeFootItemView
                                                                        ? ((RelativeFootItemView) bottomBar.getCenterButton())
                                                                        .getText() : "");
                                                                handleBuyNowClick(fromUser);
                                                                return;
                                                            }
                                                        default:
                                                            return;
                                                    }
                                            }
                                    }
                                    break;
                            }
                            // Applying needs a logged-in account. Without one the user is sent to
                            // log in and the click is dropped.
                            if (!BusinessAbilityHelper.isLogin()) {
                                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                                return;
                            }
                            // When the 56 layout check needs a dialog, its exposure is reported
                            // and the apply waits on the dialog. Texts and buttons depend on
                            // whether the 56 layout is active.
                            if (ThemeUtils.is56DialogNeedShow(resType, this.themeItem)) {
                                DataGatherManager.getInstance().report56DialogExpose(1, ThemeUtils.is56Layout() ? 1 : 0);
                                DialogUtils.show56informationDialog(getContext(),
                                        ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56
                                        : R.string.theme_mismatch_56_desktop_non_56,
                                        ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                                        ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel, this, 2,
                                        fromUser, 1);
                                return;
                            }
                            // Task 1004 is reported complete before the apply starts.
                            TaskReportManager.getInstance()
                                    .reportTaskCompleted("1004", this.themeItem.getResId(),
                                    String.valueOf(this.themeItem.getCategory()));
                            DataGatherManager.getInstance().reportPreviewTryNowBtnClick(resType, this.themeItem, false, 1);
                            applyRes(true, true, false, false);
                            return;
                        }
                        // A user click clears booking-download before continuing. continueDownload
                        // receives the inverse of fromUser.
                        if (fromUser) {
                            this.themeItem.setBookingDownload(false);
                        }
                        if (canStartDownload(fromUser)) {
                            DataGatherManager.getInstance().reportPreviewContinueBtnClick(resType, resId);
                            continueDownload(!fromUser);
                        }
                        return;
                    }
                    if (fromUser) {
                        this.themeItem.setBookingDownload(false);
                    }
                    startPauseDownloadRes();
                    return;
                }
            }
        }
        // With the online switch off, the download waits on the online-content dialog, and
        // pendingDialogCode 104 records that it came from here. Otherwise the download uses
        // newRight as the right.
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            classicDesktopHelper.showOnlineContentDialog();
            pendingDialogCode = 104;
        } else {
            if (canStartDownload(fromUser)) {
                startDownloadRes(newRight, true);
            }
            DataGatherManager.getInstance().reportPreviewUpdateBtnClick(resType, resId);
        }
    }

    public final void handleTryButtonClick() {
        DataGatherManager instance = DataGatherManager.getInstance();
        int type = resType;
        String resId = this.resId;
        DataGatherUtils.DataGatherInfo info = dataGatherInfo;
        String keyword = info == null ? "" : info.keyword;
        ThemeItem item = this.themeItem;
        ResPreviewBasicInfoLayout basicInfoLayout = this.basicInfoLayout;
        instance.reportPreviewTryBtnClick(type, resId, keyword, item, 1, basicInfoLayout != null ? basicInfoLayout.getTryOutText() : "");
        DataGatherManager.getInstance().reportPreviewTryNowBtnClick(resType, this.themeItem, false, 1);
        ThemeItem currentItem = this.themeItem;
        // A downloaded item that is in trial ends the trial. Otherwise trying needs login, and
        // tryAfterLogin is cleared before the login redirect.
        if (currentItem != null && currentItem.getFlagDownload() && this.themeItem.getIsTryUsing()) {
            endTryUse();
        } else if (BusinessAbilityHelper.isLogin()) {
            startTryUseRes();
        } else {
            tryAfterLogin = false;
            BusinessAbilityHelper.toVivoAccount((Activity) getContext());
        }
    }

    public final void handleUpdateClick(boolean fromUser) {
        // With no network only a toast is shown, and no update starts.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else {
            startUpdateRes(ThemeUtils.isTryuseRes(newRight), fromUser);
        }
        // The auto-update prompt and the report run even when there is no network. The asked flag
        // is set right away, so the prompt shows at most once.
        if (NetworkUtilities.getConnectionType() == 2 && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled()) {
            classicDesktopHelper.showEnableAutoUpdateDialog();
            ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
        }
        DataGatherManager.getInstance().reportPreviewUpdateBtnClick(resType, resId);
    }

    // Ends the trial and restores the resource that was in use before it
    public final void endTryUse() {
        ResApplyManager manager = applyManager;
        // A new manager is built with true. An existing one is switched to end-trial mode. Either
        // way the restore type is set next.
        if (manager == null) {
            applyManager = new ResApplyManager(this.context, true);
        } else {
            manager.setEndTryUse(true);
        }
        applyManager.setRestoreResType(resType);
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyManager.getDisassembleApplyItemMap(true);
        int restoreType = resType;
        // Type 18 restores to whatever type the split item under key 111 records, and keeps 18
        // when that item is absent.
        if (restoreType == 18) {
            DisassembleApplyItem item = disassembleApplyItemMap.get(111);
            if (item != null) {
                restoreType = item.restoreResType;
            }
        }
        int type = resType;
        String applyId;
        if (type != 1 && type != 18) {
            applyId = "";
        } else {
            applyId = TryUseUtils.getPreApplyId(getContext(), 10, authorizeId);
            if (!TextUtils.isEmpty(applyId)) {
                restoreType = 10;
            } else {
                applyId = TryUseUtils.getPreApplyId(getContext(), restoreType, authorizeId);
            }
        }
        // The package is force-stopped before any restore path runs, including the type 7 early
        // return.
        ThemeUtils.forceStopPkg(getContext(), GetRunningTask.VIVOUNION_PKG_NAME);
        // For type 7, a true result from tryUseEndClock ends the restore here, and nothing below
        // runs.
        if (resType == 7 && ApplyThemeHelper.tryUseEndClock(getContext(), resType, authorizeId, false)) {
            ThemeUtils.setKeepNightMode(true);
            return;
        }
        ThemeItem restoreItem = ThemeUtils.getThemeItem(getContext(), applyId, restoreType);
        // Falls back to the id saved under the preview's own type when the first lookup, such as
        // one with an empty applyId, finds nothing.
        if (restoreItem == null) {
            String preApplyId = TryUseUtils.getPreApplyId(getContext(), resType, authorizeId);
            restoreItem = ThemeUtils.getThemeItem(getContext(), preApplyId, resType);
        }
        // A restore candidate that is itself a trial ("try" right) is replaced by the default
        // item, so ending one trial never restores another.
        if (restoreItem != null && "try".equals(restoreItem.getRight())) {
            restoreItem = TryUseUtils.getDefThemeItem(getContext(), resType);
        }
        Map<Integer, DisassembleApplyItem> disassembleApplyItemRestoreItems;
        // Split restore items are built only for types that support split restore and when the
        // item map is non-null. Otherwise they stay null.
        if (disassembleApplyItemMap != null && DisassembleRestoreUtils.isSupportDisassembleRestoreRes(resType)) {
            disassembleApplyItemRestoreItems = DisassembleRestoreUtils.getDisassembleApplyItemRestoreItems(disassembleApplyItemMap, 115,
                    themeItem, resType);
        } else {
            disassembleApplyItemRestoreItems = null;
        }
        // && binds tighter than ||, so the single-item path runs when there is no official backup
        // and a restore item exists, or when there are no split restore items at all. Only when
        // split restore items exist and either a backup exists or no item was found does control
        // drop to the official restore below.
        if (!ThemeUtils.hasBackupOfficial() && restoreItem != null || disassembleApplyItemRestoreItems == null) {
            if (restoreItem != null) {
                ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
                ResApplyManager.Result applyResult;
                if (4 == resType) {
                    applyResult = applyManager.startRestoreFont(themeItem, restoreItem);
                } else {
                    boolean removedTryDiy;
                    // The trial DIY file is deleted only when restoring to type 10 with a trial
                    // DIY item. A failed delete is logged and still counts as removed.
                    if (restoreType == 10 && BusinessAbilityHelper.hasTryDiyItem(restoreItem)) {
                        try {
                            File file = new File(OfficialResFileUtils.TRY_DIY_FILE_PATH);
                            if (file.exists()) {
                                ApplyThemeUtils.chmodFile(file);
                                ApplyThemeUtils.rmFile(file);
                            }
                        } catch (Exception e) {
                            ErrorLogHelper.logError(e, new StringBuilder("error:"), "ResBasePreview");
                        }
                        removedTryDiy = true;
                    } else {
                        removedTryDiy = false;
                    }
                    int currentType = resType;
                    // For types 1 and 18 with no split restore items, or after the trial DIY file
                    // was removed, the official files are restored and the event posted. The early
                    // return skips the notification cancel, keep-night-mode and status-bar steps
                    // below.
                    if ((1 == currentType || 18 == currentType) && (disassembleApplyItemRestoreItems == null || removedTryDiy)) {
                        OfficialResFileUtils.removeOfficialFilesBeforeTryUseEnd();
                        ThemeLog.i("ResBasePreview", "ready to restore official files");
                        applyManager.restoreOfficial(getActivity());
                        cq.e_2.b().f(new ResTryuseEventMessage(authorizeId, resType));
                        return;
                    }
                    // The split items may be null here. They are attached before startApply so the
                    // apply can read them.
                    restoreItem.setDisassembleApplyItems(disassembleApplyItemRestoreItems);
                    applyResult = applyManager.startApply(restoreItem, 0);
                }
                if (applyResult == ResApplyManager.Result.SUCCESS) {
                    // The notification is cancelled only when a trial notification was shown. The
                    // event and keep-night-mode follow only a successful apply.
                    if (tryUseNotificationShown.get()) {
                        BusinessAbilityHelper.canelNotification(restoreItem.getCategory());
                    }
                    cq.e_2.b().f(new ResTryuseEventMessage(authorizeId, resType));
                    ThemeUtils.setKeepNightMode(true);
                }
                // Runs whatever the apply result was.
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            } else if (resType == 1) {
                ThemeLog.i("ResBasePreview", "ready to restore default official files");
                applyManager.restoreDefaultOfficial(this.context);
            } else {
                finishActivity(activity);
            }
            return;
        }
        OfficialResFileUtils.removeOfficialFilesBeforeTryUseEnd();
        ThemeLog.i("ResBasePreview", "ready to restore official files");
        applyManager.restoreOfficial(this.context, disassembleApplyItemRestoreItems);
        cq.e_2.b().f(new ResTryuseEventMessage(authorizeId, resType));
    }
}
