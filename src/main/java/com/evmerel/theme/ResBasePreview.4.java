package com.evmerel.theme;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.ExchangeDataReporter;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cpd.bean.CpdFreeAppDetailBriefVO;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.recyclerview.ItemClickCallback;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.service.PurchaseCallback;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.tryuse.SpecialTryUseManager;
import com.evmerel.theme.utils.BottomLayoutHelper;
import com.evmerel.theme.utils.DetailsUriProvider;
import com.evmerel.theme.utils.EventContinueCallback;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.utils.ExchangeDialogHelper;
import com.evmerel.theme.utils.FootBarCallback;
import com.evmerel.theme.utils.HandlerCallback;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResChangeNotifier;
import com.evmerel.theme.utils.ResDeleteCallback;
import com.evmerel.theme.utils.ResDeleteResultHelper;
import com.evmerel.theme.utils.ResFootBarController;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.RestoreDefaultCallback;
import com.evmerel.theme.utils.StatusBarUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.UserAgreementDialogHelper;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.torviria.widget.components.divider.VDivider;
import java.util.ArrayList;
import ad.CpdDownloadListener;
import compat.ResultIntentCompat;
import app.cpd.CpdNotificationHelper;
import app.cpd.CpdUtils;
import db.PackageDbHelper;
import dialog.DialogResultListener;
import ffpm.FfpmReporter;
import listener.NetworkStateListener;
import listener.PreviewLoadListener;
import listener.ResDownloadCallback;
import org.json.JSONException;
import org.json.JSONObject;
import app.mylist.GoldClickListener;
import taskcenter.TaskCenterManager;

/**
 * Base fragment for a resource preview page. Its state lives in public fields, and most handlers
 * call mThemeItem without a null check, so they assume the item is already set.
 */
public class ResBasePreview extends Fragment implements ResDeleteCallback, FootBarCallback,
        EventContinueCallback, ResDownloadCallback, SaleCountdownLayout.SaleCountdownEndCallback,
        GetResPreviewDetailTask.Callbacks, ExchangeCallback, FooterNewView.FootViewTipChangeListener, GoldClickListener,
        LoadLocalDataTask.PreViewCallbacks, PreviewLoadListener, NetworkStateListener, PurchaseCallback, DialogResultListener,
        RestoreDefaultCallback, ItemClickCallback, ResRecyclerViewScrollListener.ScrollCallback, CpdDownloadListener,
        HandlerCallback {
    public Dialog resourceUpdateDialog;
    public boolean isTryUseButtonClick;
    public PurchaseService mPurchaseService;
    public View contentView;
    public VDivider divider;
    public BannerIndicator bannerIndicator;
    public CpdNotificationHelper cpdNotification;
    public PayResCpdLayout payResCpdLayout;
    public CpdFreeAppDetailBriefVO cpdFreeAppDetail;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public boolean hasLoadedData;
    public int btnState;
    public Bundle restoreBundle;
    public Context context = null;
    public FragmentActivity activity = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public RelativeLayout bottomLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public FooterNewView footerView = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public BottomLayoutHelper bottomHelper = null;
    public SaleCountdownLayout saleCountdownLayout = null;

    //删除后是否退出到list页
    public boolean finishAllOnDelete = false;
    public RelativeLayout loadLayout = null;
    public ResPreviewImageAdapter imageAdapter = null;
    public Bundle mArgs = null;
    public DetailsUriProvider actionCallback = null;
    public int resType = 1;
    public String fromPackage = "";
    public String resId = "";
    public String newRight = "";
    public ThemeItem mThemeItem = null;
    public boolean hasPayed = false;
    public int position = -1;
    public int mFromType = -1;
    public int clickBtnFlag = 0;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public UserAgreementDialogHelper dialogHelper = null;
    public ResFootBarController downloadViewHelper = null;
    public ExchangeDialogHelper exchangeDialogHelper = null;
    public boolean isExchange = false;
    public String exchangeFrom = "";
    public final ArrayList cachedItems = new ArrayList<>();
    public final String tag;
    public boolean isLoadingOnly;
    public boolean isDownloadCanceled;
    public int reportListType;
    public boolean isAutoDownloading;
    public final RetainNoticeCallback retainResNoticeParam;
    public final int previewMode;
    public boolean hideFooter;

    @Override
    public void continueEvent(int eventType, boolean z) {
        if (eventType == 3) {
            // For resType 105, applying is blocked when the item isn't officially complete or
            // night mode is on. Each case shows its own dialog and returns before doApplyTheme.
            if (resType == 105) {
                if (!mThemeItem.isOfficialIntegrity()) {
                    VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                    dialogHelper.showResUseCannotBdDeleted(context, resType, resId);
                    return;
                }
                if (ThemeUtils.isNightMode()) {
                    dialogHelper.showCloseDownNightModeDialog();
                    return;
                }
            }
            doApplyTheme();
        } else if (eventType == 30) {
            TaskCenterManager.getInstance()
                    .reportTaskCompleted("1004", mThemeItem.getResId(), String.valueOf(mThemeItem.getCategory()));
            // The last argument is 1 here and 2 on the handler path (what == 103), so reports can
            // tell the two try-use entry points apart.
            VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, mThemeItem,
                    payResCpdLayout != null && payResCpdLayout.getVisibility() == View.VISIBLE, 1);
            startTryUse(true, true, false, false);
        } else if (eventType == 34) {
            reportAndHandleBuy(z);
        } else if (eventType == 43) {
            handleUnlockContinue();
        }
    }

    @Override
    public void countdownEnd() {
        // initBtnState touches views, so it is skipped once the host activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        initBtnState();
    }

    public final void clearSpecialTryUseData() {
        ThemeLog.d("ResBasePreview", "cleartSpecialTryUseData: mNewRight=" + newRight);
        // Clears only when the stored counter is exactly 1, the stored res id matches this item
        // and the category is 1. The counter is then parked at -1.
        if (SpecialTryUseManager.getSpecialTryUseSPtimes() == 1
                && TextUtils.equals(SpecialTryUseManager.getSpecialTryUseResId(), mThemeItem.getResId())
                && mThemeItem.getCategory() == 1) {
            SpecialTryUseManager.setSpecialTryUseSPtimes(-1);
            SpecialTryUseManager.specialTryUsing = false;
        }
    }

    @Override
    public void deleteEnd() {
        if (mThemeItem != null) {
            ThemeLog.i("ResBasePreview", "25_ResChangedEventMessage, ResId : " + mThemeItem.getResId());
        }
        ResChangedEventMessage message = new ResChangedEventMessage(1, mThemeItem);
        bh.e.b().f(message);
        ResChangeNotifier.notifyResDel(context, mThemeItem);
        // The in-use id is read after the delete, so the check below compares against whatever is
        // current afterwards.
        String currentUseId = ThemeUtils.getCurrentUseId(resType, true, ThemeUtils.isTryuseRes(mThemeItem.getRight()));
        ThemeLog.v("ResBasePreview", "deleteEnd usingId:" + currentUseId + ", id:" + mThemeItem.getPackageId()
                + ",right:" + mThemeItem.getRight());
        // The activity is fetched lazily here because the rest of this method needs it. Other
        // handlers read the field directly.
        if (activity == null) {
            activity = getActivity();
        }
        Intent intent = activity.getIntent();
        intent.putExtra("delete", true);
        intent.putExtra("usingId", currentUseId);
        intent.putExtra("themeItem", mThemeItem);
        ResDeleteResultHelper.deleteResult(getContext(), intent);
        collectSetResult();
        setResultIntent();
        if (resListInfo.subListType == 15) {
            DiyUtils.notifyDiyResourceChanged(context);
        }
        // finishAffinity also closes activities below this one in the task that share its
        // affinity, with result 0. Entries with mFromType 6 never take this path.
        if (finishAllOnDelete && mFromType != 6) {
            activity.setResult(0);
            activity.finishAffinity();
        } else {
            // Keep the page when the deleted theme is still the one in use
            if (resType == 4 && TextUtils.equals(currentUseId, mThemeItem.getPackageId())) {
                return;
            }
            activity.finish();
        }
    }

    /**
     * The field is cleared only when the dialog was showing. A dialog that was created but never
     * shown stays referenced.
     */
    public void dismissResourceUpdateDialog() {
        Dialog dialog = resourceUpdateDialog;
        if (dialog != null && dialog.isShowing()) {
            resourceUpdateDialog.dismiss();
            resourceUpdateDialog = null;
        }
    }

    /**
     * Button state is refreshed first so the replayed click is dispatched on the current state. A
     * flag of 0 (no click recorded) replays nothing. fromUser is false, so steps guarded by it are
     * skipped: the retain dialog, the booking reset and the buy report.
     */
    public final void retryLastBtnClick() {
        initBtnState();
        int flag = clickBtnFlag;
        if (flag == 1) {
            handleLeftBtnClick(false);
        } else if (flag == 2) {
            handleMiddleBtnClick(false);
        } else if (flag == 3) {
            handleRightBtnClick(false);
        }
    }

    @Override
    public void exchangeFail(String errorCode) {
        FfpmReporter.getInstance().reportFFPMData("10003_21", 2, 1, 1, errorCode);
        ExchangeDataReporter.reportExchangeFail(errorCode);
        if (exchangeDialogHelper != null && !activity.isFinishing()) {
            exchangeDialogHelper.showExchangeFailDialog(getContext(), errorCode);
            if (exchangeDialogHelper.isResetExchangeStatus(errorCode)) {
                isExchange = false;
            }
            initBtnState();
        }
    }

    @Override
    public void exchangeSuccess() {
        if (exchangeDialogHelper != null && !activity.isFinishing()) {
            exchangeDialogHelper.showExchangeSuccessDialog(getContext(), mThemeItem);
            hasPayed = true;
            isExchange = false;
            mThemeItem.setHasPayed(true);
            mThemeItem.setIsExchange(isExchange);
            clearSpecialTryUseData();
            ThemeLog.d("ResBasePreview", "mThemeItem getPackageId" + mThemeItem.getPackageId());
            downloadViewHelper.setExchangeCanDownloadView(mThemeItem);
            VivoDataReporter.getInstance().reportExchange("045|002|139|064", fromPackage, exchangeFrom, -1);
            if (shouldDownloadAfterExchange()) {
                startDownload("own", mThemeItem.getHasUpdate());
            }
            if (canReceiveCpdFree()) {
                PayResCpdLayout layout = payResCpdLayout;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Runs only while the fragment is visible and a try-use click is pending. When not yet
     * downloaded: price > 0 and paid gives an "own" download, > 0 and unpaid checks first, 0
     * checks as free, and a negative price starts a plain free download.
     */
    public final void continueTryUseClick() {
        if (mThemeItem != null && getUserVisibleHint() && isTryUseButtonClick) {
            if (mThemeItem.getFlagDownload()) {
                ThemeLog.d("ResBasePreview", "downloaded,apply");
                if (isVipRetainNeeded()) {
                    showSwitchNowRetainResNoticeDialog(new RetainNoticeApplyAction(this, 0));
                } else {
                    doApplyTheme();
                }
            } else {
                ThemeLog.d("ResBasePreview", "startDownloadRes price = " + mThemeItem.getPrice());
                if (mThemeItem.getPrice() > 0) {
                    if (hasPayed) {
                        startDownload("own", false);
                    } else {
                        checkAndDownload(true, false);
                    }
                } else if (mThemeItem.getPrice() == 0) {
                    checkAndDownload(false, true);
                } else {
                    startDownload("free", false);
                }
            }
            // Cleared in both the field and mArgs so a recreated fragment doesn't replay the
            // click.
            isTryUseButtonClick = false;
            Bundle bundle = mArgs;
            if (bundle != null) {
                bundle.putBoolean("isTryUseButtonClick", false);
            }
            boolean isPreviewActivity = getActivity() instanceof ResPreview;
        }
    }

    public final void setResultIntent() {
        Activity activity = this.activity;
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                intent.putExtra("delete", false);
                intent.putExtra("exchangeStatus", isExchange);
                // 26 is Android 8.0. The compat helper adjusts the intent before it goes back as
                // the result. -1 is Activity.RESULT_OK.
                if (Build.VERSION.SDK_INT >= 26) {
                    ResultIntentCompat.adjustFlags(intent);
                    ResultIntentCompat.adjustExtras(intent);
                }
                this.activity.setResult(-1, intent);
            }
        }
    }

    @Override
    public void goldOnClick() {
        ThemeLog.i("ResBasePreview", " : goldOnClick");
        payWithGold();
        PurchaseService service = mPurchaseService;
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1", "3",
                service != null ? service.getButtonInclude() : "", mThemeItem);
    }

    /**
     * Only user clicks are reported. The button text comes from the right footer button when it is
     * a RelativeFootItemView, otherwise it is empty.
     */
    public final void reportAndHandleBuy(boolean fromUser) {
        if (fromUser) {
            boolean cpdVisible = payResCpdLayout != null && payResCpdLayout.getVisibility() == View.VISIBLE;
            VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(resType, mThemeItem, 1, cpdVisible,
                    downloadViewHelper != null && downloadViewHelper.getRightButton() instanceof RelativeFootItemView
                    ? ((RelativeFootItemView) downloadViewHelper.getRightButton()).getText() : "");
        }
        handleBuyClick(fromUser);
    }

    public void handleLeftBtnClick(boolean fromUser) {
        // The state is read from the footer at click time, and the flag is set to 1 so
        // retryLastBtnClick can replay this button.
        btnState = footerView.getBtnState();
        ThemeLog.v("ResBasePreview",
                "handleLeftButtonClick start." + btnState + ", " + newRight + ",fromUser=" + fromUser);
        clickBtnFlag = 1;
        footerView.setClickBtnFlag(1);
        switch (btnState) {
            case 1:
            case 44:
                // Free download
                if (fromUser) {
                    mThemeItem.setBookingDownload(false);
                }
                if (needStartFreeDownload(fromUser)) {
                    startDownload("free", false);
                }
                // Created lazily. Its notification is cancelled once the CPD task reports
                // finished.
                if (cpdNotification == null) {
                    cpdNotification = new CpdNotificationHelper();
                }
                boolean cpdTaskFinishFlag = CpdUtils.getCPDTaskFinishFlag();
                ThemeLog.d("ResBasePreview", "handleLeftBtnClick: cpdTaskHasFinish = " + cpdTaskFinishFlag);
                if (cpdTaskFinishFlag) {
                    cpdNotification.cancelNotification();
                }
                if (resType == 12) {
                    VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(mThemeItem, 5);
                } else {
                    VivoDataReporter.getInstance()
                            .reportPreviewDownLoadClick(mThemeItem.getResId(), mThemeItem.getCategory(), position);
                }
                return;
            // All of these states cancel the running download.
            case 2:
            case 20:
            case 28:
            case 29:
            case 41:
            case 42:
            case 57:
            case 58:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId);
                cancelDownload();
                return;
            case 3:
            case 6:
            case 11:
            case 12:
            case 24:
            case 25:
            case 30:
            case 31:
            case 34:
            case 35:
            case 43:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
                handleDownloadStateClick();
                return;
            // Apply. User taps may first get the retain dialog. Night mode blocks apply when the
            // item's category is 105.
            case 23:
                if (fromUser && isVipRetainNeeded()) {
                    showSwitchNowRetainResNoticeDialog(retainResNoticeParam);
                    return;
                }
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", resType, reportListType, resId,
                        false, mThemeItem, -1, resListInfo);
                if (ThemeUtils.isNightMode() && mThemeItem.getCategory() == 105) {
                    dialogHelper.showCloseDownNightModeDialog();
                    return;
                }
                doApplyTheme();
                return;
            // Try-use states: checked download in try mode, reported with the footer's button text
            // at index 2.
            case 27:
            case 40:
            case 52:
                checkAndDownload(true, fromUser);
                DataGatherUtils.DataGatherInfo info = dataGatherInfo;
                VivoDataReporter.getInstance().reportPreviewTryBtnClick(resType, resId,
                        info != null ? info.keyword : "", mThemeItem, 1, footerView.getButtonText(2));
                return;
            // Reported with the left button's text, then a non-try checked download.
            case 37:
                boolean cpdVisible = payResCpdLayout != null && payResCpdLayout.getVisibility() == View.VISIBLE;
                VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(resType, mThemeItem, 1, cpdVisible,
                        downloadViewHelper != null && downloadViewHelper.getLeftButton() instanceof RelativeFootItemView
                        ? ((RelativeFootItemView) downloadViewHelper.getLeftButton()).getText() : "");
                checkAndDownload(false, fromUser);
                return;
            case 56:
                handleBuyClick(fromUser);
                return;
            default:
                return;
        }
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == 101) {
            initBtnState();
        } else if (what == 102) {
            if (mThemeItem != null) {
                VivoDataReporter.getInstance().reportPageToBottom(2, resType, mThemeItem.getResId());
            }
        } else if (what == 103) {
            initBtnState();
            VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, mThemeItem,
                    payResCpdLayout != null && payResCpdLayout.getVisibility() == View.VISIBLE, 2);
            startTryUse(true, true, true, false);
        } else if (what == 104) {
            initBtnState();
            doApplyTheme();
        } else if (what == 105) {
            updateDownloadProgress((Integer) message.obj);
        } else if (what == 106) {
            setupViews();
            initBtnState();
        } else if (what == 107) {
            updateDetailViews((ThemeItem) message.obj, false, false);
            // Category 105 gets extra work posted off the handler after the details update.
            if (mThemeItem.getCategory() == 105) {
                ThreadManager.getInstance().postRunnable(new PreviewPostRunnable(this));
            }
        } else if (what == 108) {
            showLoadFail(7, hasPayed, false, null);
        } else if (what == 109) {
            downloadViewHelper.setDownloadingWlanPauseView();
        } else if (what == 110) {
            restoreFromBundle(restoreBundle);
        }
    }

    /**
     * On success, category-specific fields are filled from the local DB. Category 2 gets the
     * package name, categories 1 and 5 get the lock cid and lock id, and others only get the Y
     * offset when resType is 7. The right is then set to newRight. A failure is reported and shown
     * only when the download wasn't cancelled.
     */
    public void handleResDownloaded(boolean success, int errorCode) {
        String packageId = mThemeItem.getPackageId();
        if (success) {
            if (2 == mThemeItem.getCategory()) {
                String packageNameFromDb = PackageDbHelper.getPackageNameFromDb(getContext(), packageId);
                mThemeItem.setPackageName(packageNameFromDb);
            } else if (5 != mThemeItem.getCategory() && 1 != mThemeItem.getCategory()) {
                if (resType == 7) {
                    int queryOffsetY = ResDbUtils.queryOffsetY(getContext(), packageId);
                    mThemeItem.setOffestY(queryOffsetY);
                }
            } else {
                String lockCId = ResDbUtils.queryLockCId(getContext(), mThemeItem.getCategory(), mThemeItem.getPackageId());
                if (!TextUtils.isEmpty(lockCId)) {
                    ThemeLog.d("ResBasePreview", "update unlock cid with " + lockCId);
                    mThemeItem.setCId(lockCId);
                }
                String lockId = ResDbUtils.queryLockId(getContext(), mThemeItem.getCategory(), mThemeItem.getPackageId());
                // The digit check rules out signs and other characters. A digit string above
                // 2147483647 still makes Integer.valueOf throw. The original string is stored, and
                // only when the item has no lock id yet.
                if (!TextUtils.isEmpty(lockId) && TextUtils.isDigitsOnly(lockId)) {
                    int intValue = Integer.valueOf(lockId);
                    if (intValue > -1 && TextUtils.isEmpty(mThemeItem.getLockId())) {
                        ThemeLog.d("ResBasePreview", "update unlock id with " + intValue);
                        mThemeItem.setLockId(lockId);
                    }
                }
            }
            mThemeItem.setRight(newRight);
        } else if (!isDownloadCanceled) {
            VivoDataReporter.getInstance()
                    .reportDownloadResultStatus(resType, "failed", resId, mThemeItem.getHasUpdate(), errorCode,
                    mThemeItem.getName());
            ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
        }
    }

    /**
     * Acts only when refreshLayout exists and the loading layout isn't already gone, so repeated
     * calls are no-ops.
     */
    public void hideLoadingView() {
        if (refreshLayout != null) {
            View view = loadLayout;
            if (view == null || view.getVisibility() != View.GONE) {
                ThemeLog.i("ResBasePreview", "hideLoadingView");
                refreshLayout.setVisibility(View.VISIBLE);
                if (!hideFooter) {
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
                loadLayout.setVisibility(View.GONE);
                // The coupon tip shows only when the bottom layout is hidden, the balance is
                // positive and the item is unpaid.
                if (!isVisibleLocal(bottomLayout, false) && mThemeItem.getCouponBalance() > 0 && !hasPayed) {
                    showCouponTip(true);
                } else {
                    showCouponTip(false);
                }
                // The status bar colour and title are updated only while a network is connected.
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    StatusBarUtils.updateStatusBarTextColor(activity, false);
                    initTitleView();
                }
            }
        }
    }

    /**
     * Returns null when vo or its brief info is missing. cp and cpdps come from the fragment's
     * cpdFreeAppDetail, not from vo. v_level is always 0. On a JSONException the fields put so far
     * are kept, and the partial object is returned.
     */
    public final JSONObject buildCpdClickReport(CpdFreeAppDetailBriefVO vo, int clickZone, int status) {
        if (vo == null) {
            return null;
        }
        CpdFreeAppDetailBriefVO.AppDetailBriefVO appDetailBriefVO = vo.getAppDetailBriefVO();
        if (appDetailBriefVO == null) {
            return null;
        }
        CpdFreeAppDetailBriefVO.CpdAppInfo cpdAppInfo = vo.getCpdAppInfo();
        JSONObject object = new JSONObject();
        try {
            object.put("event_id", "085|003|01|064");
            CpdFreeAppDetailBriefVO cpdInfo = this.cpdFreeAppDetail;
            if (cpdInfo != null) {
                object.put("cp", cpdInfo.getCp());
                object.put("cpdps", this.cpdFreeAppDetail.getCpdps());
            }
            ThemeItem item = this.mThemeItem;
            if (item != null) {
                object.put("resid", item.getResId());
                object.put("themetype", this.mThemeItem.getCategory());
            }
            object.put("click_zone", clickZone);
            object.put("status", status);
            object.put("app_package", appDetailBriefVO.getPackageName());
            object.put("app_id", appDetailBriefVO.getAppId());
            object.put("v_level", 0);
            if (cpdAppInfo != null && cpdAppInfo.getTransData() != null) {
                object.put("adx_st_param", cpdAppInfo.getTransData().get("adxStParam"));
            }
        } catch (JSONException e) {
            ThemeLog.e("ResBasePreview", e.getMessage());
        }
        return object;
    }
}
