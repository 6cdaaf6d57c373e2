package com.evmerel.theme.preview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.account.BusinessAbilityHelper;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.apply.utils.ClockApplyUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.themeEditer.utils.AgreementDialogCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetRunningTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.CollectManager;
import com.evmerel.theme.utils.DisassembleApplyHelper;
import com.evmerel.theme.utils.DisassembleApplyManager;
import com.evmerel.theme.utils.FastClickUtil;
import com.evmerel.theme.utils.MessageHandler;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;

import app.dispatch2.ApplyCallbacks;
import app.dispatch2.TryUseCountdownTimer;
import app.eventbus.EventBusHelper;
import app.grid.ResponsiveHost;
import gb.GoldCallback;
import gb.ResPreviewEventListener;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.price.MathUtils;
import app.delete.EditDeleteCallback;

/*
 * This section of the immersion resource preview class handles the clicks on the
 * preview page buttons and the try-use flow that follows them.
 * Members used here but declared in other sections:
 *   public final boolean isAdaptDialogShowing()
 *   public final boolean checkNetworkConnected()
 *   public final void showPreviewLayout()
 *   public void showExitPreviewPopWindow()
 *   public final void startTryUse()
 *   public final void onDownloadButtonClick()
 */
public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener, MessageHandler, DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback, LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback, ResponsiveHost {

    public TrialFunctionView trialFunctionView;
    public MarqueeTextView marqueeTextView;
    public ConstraintLayout constraintLayout;
    public TryUseCountdownTimer countDownTimer;
    public ThemeItem themeItem;
    public String detailsPageTimeKey;
    public String packageId = "";
    public String resId = "";
    public int previewType = 1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();

    public String mAuthor = "";

    public boolean isVipUser = false;
    public int listPosition = 0;
    public boolean continueFlag = false;

    public int downloadState = -1;

    public ThemeDialogManager dialogHelper = null;

    public int currentStep = -1;

    public boolean isResPreviewExposure = false;
    public boolean collectState = false;

    public int pendingAction;
    public AgreementDialogCallback userAgreementCallback;
    public final AtomicBoolean isNotificationShown;
    public boolean isBackEnabled;
    public ResApplyManager applyManager;
    public final CollectManager collectManager;
    public ApplyCallbacks immersionHelper;

    @Override
    public void onClick(View view) {
        // Every branch below dereferences themeItem. A repeated fast click on the same view id is
        // dropped.
        if (themeItem == null || view == null || FastClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        // In basic-service mode, sharing waits for the user agreement. pendingAction 101 records
        // the share so it can be resumed after the dialog.
        if (view.getId() == R.id.share_ll) {
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogHelper.requestUserAgreementDialog(userAgreementCallback);
                pendingAction = 101;
                return;
            } else if (!SharedPrefUtils.getOnlineSwitchState()
                    && dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                pendingAction = 101;
                return;
            }
        } else if (view.getId() == R.id.avatar_ll) {
            if (!checkNetworkConnected()) {
                return;
            }
            if (BusinessAbilityHelper.isLogin()) {
                VivoDataReporter.getInstance().reportPreviewAuthorClick(previewType, themeItem.getResId(), themeItem.getAuthor(), themeItem.getName(), themeItem);

                VivoDataReporter.getInstance().reportPreviewAuthorClick(currentStep, themeItem);
                // Only the listed categories open an author page. Category 2 always uses
                // gotoAuthorPage, and any unlisted category does nothing after the click reports.
                switch (themeItem.getCategory()) {
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 12:
                    case 14:
                    case 16:
                    case 17:
                    case 18: {
                        // This group checks the network without a resource type. Category 2 passes
                        // previewType, and category 9 passes 9.
                        if (NetworkUtilities.isNetworkDisConnect()) {
                            ToastUtils.showNetworkErrorToast();
                            return;
                        }
                        String author = themeItem.getAuthor();
                        ThemeLog.d("ImmersionResLitePreviewBase", "jump to " + author + " resType--" + previewType);
                        // An empty author is replaced by the default author string before it is
                        // used as a page title.
                        if (TextUtils.isEmpty(author)) {
                            author = ThemeApp.getInstance().getResources().getString(R.string.default_author);
                        }
                        // An author id that is empty or "0" has no author page. A label-or-author
                        // resource list titled with the author name opens instead.
                        if (!TextUtils.isEmpty(themeItem.getAuthorId()) && !TextUtils.equals(themeItem.getAuthorId(), "0")) {
                            ResListHelper.gotoAuthorPage(getActivity(), themeItem, author);
                        } else {
                            // This local list info shadows the field, so the field's listId is not
                            // changed.
                            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
                            resListInfo.resType = previewType;
                            resListInfo.title = author;
                            resListInfo.listType = 2;
                            resListInfo.subListType = 14;
                            resListInfo.cfrom = dataGatherInfo.cfrom;
                            resListInfo.showBack = true;
                            resListInfo.fromPreviewResId = themeItem.getResId();
                            ResListHelper.startLabelOrAuthorResListActivity(getActivity(), resListInfo);
                        }
                        DataReportHelper.reportAuthorClick(themeItem);
                        break;
                    }
                    case 2: {
                        if (NetworkUtilities.isNetworkDisConnect(previewType)) {
                            ToastUtils.showNetworkErrorToast();
                            return;
                        }
                        if (themeItem != null) {
                            String authorName = themeItem.getAuthor();
                            if (TextUtils.isEmpty(authorName)) {
                                authorName = ThemeApp.getInstance().getResources().getString(R.string.default_author);
                            }
                            ResListHelper.gotoAuthorPage(getContext(), themeItem, authorName);
                            DataReportHelper.reportAuthorClick(themeItem);
                        }
                        break;
                    }
                    case 9: {
                        if (NetworkUtilities.isNetworkDisConnect(9)) {
                            ToastUtils.showNetworkErrorToast();
                            return;
                        }
                        String author2 = themeItem.getAuthor();
                        ThemeLog.d("ImmersionResLitePreviewBase", "jump to " + author2 + " resType--" + previewType);
                        if (TextUtils.isEmpty(author2)) {
                            author2 = ThemeApp.getInstance().getResources().getString(R.string.default_author);
                        }
                        if (!TextUtils.isEmpty(themeItem.getAuthorId()) && !TextUtils.equals(themeItem.getAuthorId(), "0")) {
                            ResListHelper.gotoAuthorPage(getActivity(), themeItem, author2);
                        } else {
                            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
                            resListInfo.resType = previewType;
                            resListInfo.title = author2;
                            resListInfo.listType = 2;
                            resListInfo.subListType = 14;
                            resListInfo.cfrom = dataGatherInfo.cfrom;
                            resListInfo.showBack = true;
                            resListInfo.fromPreviewResId = themeItem.getResId();
                            ResListHelper.startLabelOrAuthorResListActivity(getActivity(), resListInfo);
                        }
                        DataReportHelper.reportAuthorClick(themeItem);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (view.getId() == R.id.collect_ll) {
            // Collecting needs online content enabled. Code 102 lets the collect resume once the
            // dialog is accepted.
            if (!SharedPrefUtils.getOnlineSwitchState() && null != dialogHelper) {
                dialogHelper.showOnlineContentDialog();
                pendingAction = 102;
                return;
            }
            if (!checkNetworkConnected()) {
                return;
            }
            if (BusinessAbilityHelper.isLogin()) {
                if (null != collectManager && null != themeItem) {
                    collectManager.setCollectionSuccessDialogDate(getContext(), themeItem);
                }
                // The collect report carries the toggled state. eventId is derived from the state
                // as it is read here.
                collectManager.reportCollect(themeItem.getResId(), themeItem.getCategory(), !themeItem.getCollectState(), -1);
                int eventId = themeItem.getCollectState() ? 1 : 0;
                VivoDataReporter.getInstance().reportImmersionResPreviewFavoriteExpose(themeItem, eventId, downloadState);
                VivoDataReporter.getInstance().reportResPreviewCollectButtonClick(themeItem, eventId);
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (view.getId() == R.id.tv_preview_and) {
            showPreviewLayout();
            showExitPreviewPopWindow();
        } else if (view.getId() == R.id.try_out_ll) {
            // While the adapt dialog is showing, a first try-use asks for confirmation with code
            // 30. The continue callback is this page.
            if (isAdaptDialogShowing()
                    && themeItem != null
                    && !themeItem.getIsTryUsing() && !themeItem.getFlagDownloading()) {
                DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg, R.string.continue_use, this, 30, true);
                return;
            }
            VivoDataReporter.getInstance().reportPreviewTryBtnClick(previewType, resId, dataGatherInfo == null ? "" : dataGatherInfo.keyword, themeItem, 1, marqueeTextView == null ? "" : marqueeTextView.getText().toString());
            VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(previewType, themeItem, false, 1);

            if (null != themeItem) {
                // Download type "1" marks the try button, while the update button uses "4".
                themeItem.setDownLoadType("1");
                VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem, downloadState);
            }

            // A running try-use ends here and the previously applied resource is restored
            if (themeItem != null && themeItem.getFlagDownload() && themeItem.getIsTryUsing() && countDownTimer != null) {
                // A new manager is built with true, and an existing one gets setEndTryUse(true).
                // Either way it is in end-try-use mode before any restore call.
                if (applyManager == null) {
                    applyManager = new ResApplyManager(getActivity(), true);
                } else {
                    applyManager.setEndTryUse(true);
                }
                applyManager.setRestoreResType(previewType);
                Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyManager.getDisassembleApplyItemMap(true);
                int restoreResType = previewType;
                String applyId = "";
                // For previewType 18, the restore type stored in the disassemble entry 111, when
                // present, overrides previewType.
                if (previewType == 18
                        && disassembleApplyItemMap != null) {
                    DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap.get(111);
                    if (disassembleApplyItem != null) {
                        restoreResType = disassembleApplyItem.restoreResType;
                    }
                }
                // For previewType 1 and 18, an id recorded under type 10 wins and switches
                // restoreResType to 10. Otherwise the id is looked up under restoreResType, which
                // may already have been replaced by the map entry for 111.
                if (previewType == 1 || previewType == 18) {
                    applyId = TryUseUtils.getPreApplyId(getContext(), 10, packageId);
                    if (!TextUtils.isEmpty(applyId)) {
                        restoreResType = 10;
                    } else {
                        applyId = TryUseUtils.getPreApplyId(getContext(), restoreResType, packageId);
                    }
                }
                // The running package is force-stopped before anything is restored.
                ThemeUtils.forceStopPkg(getContext(), GetRunningTask.VIVOUNION_PKG_NAME);
                // For a clock, restoring through AOD comes first. On success, the application type
                // is reset to "0" under the key "7" plus the previously applied clock id, not
                // under this.packageId.
                if (previewType == 7) {
                    // This local packageId shadows the field and holds the clock id applied before
                    // the try-use. The field still holds the previewed clock.
                    String packageId = TryUseUtils.getPreClockApplyId(previewType, this.packageId);
                    boolean restoreClockResult = ClockApplyUtils.restoreClockByAod(applyId, this.packageId, false);
                    ThemeLog.d("ImmersionResLitePreviewBase", "tryUseEnd Clock restoreClockResult=" + restoreClockResult);
                    if (restoreClockResult) {
                        if (isNotificationShown.get()) {
                            BusinessAbilityHelper.canelNotification(7);
                        }
                        EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.packageId, previewType));
                        ThemeUtils.setKeepNightMode(true);
                        MmkvUtils.putStringValue("applicationType", "7" + packageId, "0");
                        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                        return;
                    }
                    // An inner clock always ends the flow here. The status bar is re-enabled even
                    // when applyInnerClock does not return SUCCESS. A clock that is neither
                    // restored by AOD nor inner falls through to the generic restore below.
                    if (ClockApplyUtils.isInnerClock(packageId)) {
                        if (ClockApplyUtils.applyInnerClock(getContext(), packageId, this.packageId, false) == ResApplyManager.Result.SUCCESS) {
                            if (isNotificationShown.get()) {
                                BusinessAbilityHelper.canelNotification(7);
                            }
                            EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.packageId, previewType));
                            ThemeUtils.setKeepNightMode(true);
                            MmkvUtils.putStringValue("applicationType", "7" + packageId, "0");
                        }
                        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                        return;
                    }
                }
                // This local themeItem shadows the field. From here on, themeItem is the resource
                // being restored, while this.themeItem is still the previewed one. If nothing is
                // found under the chosen id and type, the lookup is retried with the id stored
                // under previewType.
                ThemeItem themeItem = ThemeUtils.getThemeItem(getContext(), applyId, restoreResType);
                if (themeItem == null) {
                    applyId = TryUseUtils.getPreApplyId(getContext(), previewType, packageId);
                    themeItem = ThemeUtils.getThemeItem(getContext(), applyId, previewType);
                }
                Map<Integer, DisassembleApplyItem> disassembleApplyHashMap = null;
                // Restore items are only computed for previewType 1 or 18, or when the restore
                // target is category 10. Otherwise the map stays null and the else branch below is
                // never taken.
                if (disassembleApplyItemMap != null
                        && (previewType == 1
                        || previewType == 18
                        || themeItem != null && themeItem.getCategory() == 10)) {
                    disassembleApplyHashMap = DisassembleApplyHelper.getDisassembleApplyItemRestoreItems(disassembleApplyItemMap, 115, themeItem, previewType);
                    // An item with category <= 0 and no package id is only logged, and restoring
                    // continues.
                    if (themeItem != null && themeItem.getCategory() <= 0) {
                        if (TextUtils.isEmpty(themeItem.getPackageId())) {
                            ThemeLog.d("ImmersionResLitePreviewBase", " themeItem category <= 0, packId is null");
                        }
                    }
                }
                // Restoring a theme after an icon try-use while a DIY theme is active marks the
                // item so icons are applied after the DIY theme.
                if (previewType == 18 && ApplyThemeUtils.isDiyTheme() && themeItem != null
                        && themeItem.getCategory() == 10) {
                    themeItem.setUsingIconsAfterUsingDiy(true);
                }
                // Operator precedence makes this (no official backup and a restore item exists) or
                // (no restore items). The else branch, which restores the official files with the
                // restore items, runs only when both of those are false.
                if (!ThemeUtils.hasBackupOfficial() && themeItem != null || null == disassembleApplyHashMap) {
                    if (themeItem != null) {
                        ResApplyManager.Result applyResult = ResApplyManager.Result.FAILED;
                        // A font is restored from the previewed item to the restore target, so
                        // both items are passed.
                        if (4 == previewType) {
                            applyResult = applyManager.startRestoreFont(this.themeItem, themeItem);
                        } else {
                            // A try-use DIY item is not re-applied. The default theme item
                            // replaces it, and the backed-up desktop wallpaper file is deleted. A
                            // failure while deleting is logged and the restore carries on.
                            if (restoreResType == 10 && BusinessAbilityHelper.hasTryDiyItem(themeItem)) {
                                themeItem = TryUseUtils.getDefThemeItem(getContext(), 1);
                                try {
                                    File tempWallpaperPath = new File(BackupAndRestoreHelper.backupDesktopWallpaperPath);
                                    if (tempWallpaperPath.exists()) {
                                        ApplyThemeUtils.chmodFile(tempWallpaperPath);
                                        ApplyThemeUtils.rmFile(tempWallpaperPath);
                                    }
                                } catch (Exception e) {
                                    ThemeLog.e("ImmersionResLitePreviewBase", "error:" + e.getMessage());
                                }
                            }
                            if (themeItem != null) {
                                // With no restore items, theme and icon previews restore the
                                // official files as a whole and return after posting the event.
                                if ((1 == previewType || 18 == previewType)
                                        && null == disassembleApplyHashMap) {
                                    BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                                    ThemeLog.i("ImmersionResLitePreviewBase", "ready to restore official files");
                                    applyManager.restoreOfficial(getActivity());
                                    EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.packageId, this.previewType));
                                    return;
                                }
                                // The restore items must be attached before startApply, which
                                // reads them from the item.
                                themeItem.setDisassembleApplyItems(disassembleApplyHashMap);
                                applyResult = applyManager.startApply(themeItem, 0);
                            }
                        }
                        // The notification cancel, the event and the night-mode flag only follow a
                        // successful apply. The status bar is re-enabled whatever the result.
                        if (applyResult == ResApplyManager.Result.SUCCESS) {
                            if (isNotificationShown.get()) {
                                BusinessAbilityHelper.canelNotification(this.themeItem.getCategory());
                            }
                            EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.packageId, this.previewType));
                            ThemeUtils.setKeepNightMode(true);
                        }
                        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                    } else if (previewType == 1) {
                        ThemeLog.i("ImmersionResLitePreviewBase", "ready to restore default official files");
                        applyManager.restoreDefaultOfficial(getActivity());
                        EventBusHelper.getDefault().post(new ResTryuseEventMessage(packageId, this.previewType));
                    } else if (previewType == 18) {
                        ThemeLog.i("ImmersionResLitePreviewBase", "ready to restore default official icons");
                        ResApplyManager.Result applyResult = ResApplyManager.Result.SUCCESS;
                        ThemeItem defaultOfficialItem = TryUseUtils.getDefaultOfficialItem();
                        // When there is no default official item, the official theme is used as
                        // the source of the default icons.
                        if (defaultOfficialItem == null) {
                            defaultOfficialItem = ThemeUtils.getOfficialTheme();
                        }
                        defaultOfficialItem = DisassembleApplyHelper.getIconsDisassembleApplyRestoreDeafult(defaultOfficialItem, disassembleApplyItemMap);
                        if (defaultOfficialItem != null) {
                            applyResult = applyManager.startApply(defaultOfficialItem, 0);
                            if (applyResult == ResApplyManager.Result.SUCCESS) {
                                if (isNotificationShown.get()) {
                                    BusinessAbilityHelper.canelNotification(this.themeItem.getCategory());
                                }
                                EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.packageId, this.previewType));
                                ThemeUtils.setKeepNightMode(true);
                            }
                            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                        } else {
                            ThemeLog.e("ImmersionResLitePreviewBase", "getOfficialTheme is null");
                        }
                    } else {
                        getActivity().finish();
                    }
                } else {
                    // The official backup is restored together with the disassembled restore
                    // items.
                    BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                    ThemeLog.i("ImmersionResLitePreviewBase", "ready to restore official files");
                    applyManager.restoreOfficial(ThemeApp.getInstance(), disassembleApplyHashMap);
                    EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.packageId, this.previewType));
                }
            } else {
                if (BusinessAbilityHelper.isLogin()) {
                    startTryUse();
                } else {
                    // Back is disabled while the account login page is shown.
                    isBackEnabled = false;
                    BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                }
            }

        } else if (view.getId() == R.id.update_ll) {
            // A paid item, with price above zero, needs login before download.
            if (themeItem != null && MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !BusinessAbilityHelper.isLogin()) {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                return;
            }
            // The download report below is sent even when the download is deferred with pending
            // code 104.
            if (SharedPrefUtils.getOnlineSwitchState()) {
                onDownloadButtonClick();
            } else {
                dialogHelper.showOnlineContentDialog();
                pendingAction = 104;
            }
            if (null != themeItem) {
                themeItem.setDownLoadType("4");
                VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem, downloadState);
            }
        } else if (view.getId() == R.id.ll_vip_see) {
            // VIP users get no action from this button.
            if (isVipUser) {
                ThemeLog.d("ImmersionResLitePreviewBase", "ll_vip_see onClick isVipUser");
                return;
            }

            if (!checkNetworkConnected()) {
                return;
            }

            if (BusinessAbilityHelper.isLogin()) {
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("5", previewType, listPosition, resId, true, themeItem, resListInfo.listId, resListInfo);
                ResListHelper.gotoMembershipInterestsPage(getActivity(), 16, 1, themeItem);
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (view.getId() == R.id.tv_details_button) {
            // The details button only acts when online content is off, and it reuses pending code
            // 102.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
                pendingAction = 102;
            }
        }
    }
}
