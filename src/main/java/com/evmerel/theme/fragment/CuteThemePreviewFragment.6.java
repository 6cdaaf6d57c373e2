package com.evmerel.theme.fragment;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.delete.EditDeleteCallback;
import app.fold.FoldScreenUtils;
import gb.GoldCallback;
import app.download2.ResNotificationSender;
import app.resources.ResourceProvider;
import app.resupdate.ResAutoUpdateUtils;
import app.service.RouteNavigator;
import app.builder.DownloadTaskWrapper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DispatchAdapter;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CuteThemePreviewFragment extends Fragment implements NetworkChangeListener2, DialogButtonListener, SpanClickListener,
        EditDeleteCallback, MessageHandler2, IncidentCallback, View.OnClickListener, GoldCallback {
    public IxtaVoInterface ixtaVoController;
    public Bundle pendingBundle;
    public ThemeViewHelper loadLayoutHelper;
    public ThemePreviewScrollCallback scrollCallback;
    public VToolbar toolbar;
    public int lastBtnState;

    public Context context = null;
    public FragmentActivity activity = null;

    public RelativeLayout contentLayout = null;
    public TextView emptyHintText = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public TextView bottomTextView = null;

    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter previewAdapter = null;
    public boolean isFromOutEntrance = false;
    public RelativeLayout bottomLayout = null;
    public boolean hasShownDialog = false;

    public int resType = 1;
    public RelativeLayout loadLayout = null;

    public String packageId = "";
    public String resId = "";
    public String downloadRight = "";

    public ThemeItem themeItem = null; // 资源数据实例
    public boolean fromSetting = false;
    public int position = -1;
    public int clickBtnFlag = 0;

    public DataGatherInfo dataGatherInfo = new DataGatherInfo();
    public ResListInfo listInfo = new ResListInfo();

    public boolean isResumed = false;
    public boolean hasReportedExposure = false;

    public ThemeDialogManager mDialogHelper = null;
    public FooterStateController downloadStateHelper = null;
    public CallbackClickableSpan splashHelper = null;
    /**
     * -1 means no action is waiting. 102 to 105 name the actions replayed after online consent.
     */
    public int pendingDialogType = -1;
    public int dialogType = -1;

    /**
     * One listener instance is reused for every retain-notice dialog this fragment shows.
     */
    public final RetainSwitchOkListener mSwitchNoticeCallback = new RetainSwitchOkListener(this);
    public ResourceProvider resourceProvider;
    public boolean isFront;
    public View rootView;
    public boolean isLite;
    public final PreviewWindowFocusListener focusChangeListener;

    public void onResDialogResult(final ThemeDialogManager.DialogResult result) {
        // Dialog results that arrive after the host activity is gone or finishing are ignored.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ThemeLog.d("CuteThemePreviewFragment", "onResDialogResult == " + result.toString() + "mClickBtnFlag ==" + clickBtnFlag);

        // Booking is cleared here, so continuing on mobile data proceeds as an immediate download.
        if (result == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            themeItem.setBookingDownload(false);
            continueHandleClick();
        } else if (result == ThemeDialogManager.DialogResult.INSTALLZK_CONTINUE) {
            DomesticService domesticService = RouteNavigator.getService(DomesticService.class);
            if (domesticService != null) {
                domesticService.gotoInstallUnlockService(context);
            }
        } else if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            startLoadOnlineInfo();
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
            finishActivity(activity); // 关闭页面
        } else if (result == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
            // The booking flags and clickBtnFlag are set before continueHandleClick is called, so
            // the continued click runs as a booked center-button download.
            themeItem.setBookingDownload(true);
            themeItem.setFlagDownloading(true);
            clickBtnFlag = 2;
            continueHandleClick();
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
            applyRes(); // 应用
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_DWONLOAD) {
            // On a lite build, a direct download is replaced by the recover-install dialog, and
            // the item's download flags are left untouched.
            if (CommonUtils2.getInstance().isLite()) {
                mDialogHelper.showRecoverInstallDialog();
                return;
            }
            themeItem.setFlagDownload(false);
            themeItem.setFlagDownloading(false);
            startDownloadRes("free", false); // 下载
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            mDialogHelper.requestUserAgreementDialog(splashHelper);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            // If the online switch is already on, the pending action is dropped rather than run.
            // Only ONLINE_OPEN replays it.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                mDialogHelper.showOnlineContentDialog();
            } else {
                pendingDialogType = -1;
            }
        } else if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            // pendingDialogType records which action was waiting for the online-content consent.
            // For example, 104 is set when the center button is pressed with the switch off. It is
            // reset to -1 after the switch, even for values that have no case.
            switch (pendingDialogType) {
                case 102:
                case 103:
                    initLoadingView();
                    startLoadOnlineInfo();
                    reportResPreviewExposure();
                    break;
                case 104:
                    handleUpdateBtnClick(true);
                    break;
                case 105:
                    // The auto-update prompt appears at most once, because the asked flag is set
                    // right after the dialog is shown.
                    if (NetworkUtilities.getConnectionType() == 2
                            && !ResAutoUpdateUtils.haveAskEnableAutoUpdate()
                            && !ResAutoUpdateUtils.isAutoUpdateEnabled()) {
                        mDialogHelper.showEnableAutoUpdateDialog();
                        ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
                    }
                    VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
                    break;
            }
            pendingDialogType = -1;
            OnlineContentChangeMessage message = new OnlineContentChangeMessage();
            message.setOnlineContentOpened(true);
            EventBus.getDefault().post(message);
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            // finishAffinity requires context to be an Activity. The cast fails for any other
            // Context.
            PackageInstallUtils.quickInstall(context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            if (context != null) {
                ((Activity) context).finishAffinity();
            }
        } else if (result == ThemeDialogManager.DialogResult.USER_CANCEL
                || result == ThemeDialogManager.DialogResult.MOBILE_CANCEL) {
            refreshUpdateMenu();
            // Cancelling while the item is flagged as downloading puts the footer back into its
            // downloading state instead of leaving the cancelled dialog's state.
            if (themeItem != null && themeItem.getFlagDownloading()) {
                restoreDownloadingState();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownLoadEventMessage resDownLoadEventMessage) {
        // Only events for this exact resource are counted: both the package id and the category
        // must match. themeItem must be non-null by the time events arrive.
        if (TextUtils.equals(resDownLoadEventMessage.pkgId, themeItem.getPackageId()) && resDownLoadEventMessage.resType
                == themeItem.getCategory()) {
            if (resDownLoadEventMessage.success) {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, position, "complete");
            } else {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, position, "failed");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (authorLayout != null) {
            authorLayout.onResume();
        }
        isFront = true;
        if (themeItem != null) {
            // Items with list type 15 have their button state rebuilt on every resume.
            if (themeItem.getListType() == 15) {
                initBtnState();
            }
        }
        if (themeItem != null && listInfo != null) {
            // The flag is set before reporting, so reportResPreviewExposure will not send a second
            // exposure for the same resume.
            hasReportedExposure = true;
            VivoDataReporter.getInstance().reportCuteResPreviewExposure(themeItem, listInfo);
        }
        if (basicInfoLayout != null) {
            basicInfoLayout.onResume();
        }
        if (footerView != null) {
            if (CommonUtils2.getInstance().isFold()) {
                footerView.refreshCurrentState();
            }
            updateButtonColors();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ThemeLog.d("CuteThemePreviewFragment", "onSaveInstanceState: ");
        super.onSaveInstanceState(outState);
        if (recyclerView != null) {
            outState.putInt("scrollY", recyclerView.getScrollY());
        }
        if (themeItem != null) {
            outState.putBoolean("has_Update", themeItem.getHasUpdate());
        }
        // The preview URL list is stored as JSON only when it is non-empty, so a missing key can
        // mean either no item or an empty list.
        if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
            outState.putString("savedInstanceStatePreviewUrlList", GsonUtil.bean2Json(themeItem.getPreviewUrlList()));
        }
        if (themeItem != null) {
            ThemeLog.d("CuteThemePreviewFragment", "onSaveInstanceState--CUR_DOWNLOAD_STATE:" + themeItem.getDownloadState());
            outState.putInt("CUR_DOWNLOAD_STATE", themeItem.getDownloadState());
        }
        // The save is all or nothing. If the bundle is too large, every key written above is
        // dropped, so restore code must handle the case where none of them is present.
        if (ThemeUtils.isBundleTooLarge(outState)) {
            outState.clear();
            ThemeLog.d("CuteThemePreviewFragment", "onSaveInstanceState Bundle clear");
        }
    }

    @Override
    public void onSpanClick(View view) {
        mDialogHelper.hideUserAgreementDialog();
        mDialogHelper.showUserInstructionsNewDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (authorLayout != null) {
            // The author exposure counts only when more than half of the author text is visible.
            if (TextViewUtils.viewVisibleOverHalf(authorLayout.getAuthorTextView())) {
                VivoDataReporter.getInstance().reportPreviewAuthorExpose(resType, resId, themeItem.getAuthor(),
                        themeItem.getName());
            }
            if (ResListHelper.isFullViewExpose(recyclerView, authorLayout.getAuthorListView())) {
                int showCount = ResListHelper.getColsOfRow(resType);
                ArrayList<ThemeItem> authorList = authorLayout.getAuthorList();
                if (authorList != null) {
                    // Only the first row is reported, capped at the list size. For example, 5
                    // authors with 3 columns report positions 1 to 3, and 2 authors report 1 to 2.
                    // Positions are 1-based.
                    int count = authorList.size() > showCount ? showCount : authorList.size();
                    for (int i = 0; i < count; i++) {
                        ThemeItem item = authorList.get(i);
                        VivoDataReporter.getInstance().reportPreviewAuthorItemClickAndExpose(false, i + 1,
                                item.getCategory(), item.getResId(), themeItem.getAuthor());
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage message) {
        // Button colors are refreshed here only when the corner fillet changed. Color-only changes
        // go through the fold branch below.
        if (message.isFilletChanged() && downloadStateHelper != null) {
            updateButtonColors();
        }

        if (CommonUtils2.getInstance().isFold()) {
            // downloadStateHelper is dereferenced without the null check used above, so on fold
            // devices it must already exist when this event arrives.
            View tempBtn = downloadStateHelper.getLeftButton();
            View rightBtn = downloadStateHelper.getRightButton();
            ThemeUtils.setNightMode(tempBtn, 0);
            ThemeUtils.setNightMode(rightBtn, 0);
            if (themeItem != null && themeItem.getIsInnerRes() && tempBtn != null && tempBtn.getVisibility() == View.VISIBLE && FoldScreenUtils.foldAble) {
                GradientDrawable drawable = (GradientDrawable) context.getResources()
                        .getDrawable(R.drawable.res_preview_center_footer_bg_inner);
                drawable.setCornerRadius(ThemeAppIconManager.getInstance()
                        .getRadius(downloadStateHelper.getFooterView().getButtonHeight() / 2, 2));

                int color = R.color.theme_color;
                // Color priority: night black-and-white mode uses the plain color, overseas
                // Material You uses the dynamic p40 color, and everything else uses the OS4 system
                // tint of the base color. Blue is used only for non-lite builds opened from
                // settings.
                if (!isLite && fromSetting) {
                    color = R.color.theme_blue_color;
                }
                if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    drawable.setColor(context.getColor(color));
                } else if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(context)) {
                    drawable.setColor(context.getColor(R.color.material_dynamic_color_p40));
                } else {
                    drawable.setColor(ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(color)));
                }
                tempBtn.setBackground(drawable);
                if (tempBtn instanceof RelativeFootItemView) {
                    ((RelativeFootItemView) tempBtn).setTextColor(context.getColor(R.color.white));
                }
                adjustFooterButtons(tempBtn, rightBtn);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A listener that returns the insets unchanged replaces the root view's own inset
        // handling, so this view applies no inset padding itself.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> insets);
        ARouter.getInstance().inject(this);
        if (getArguments() != null) {
            resType = getArguments().getInt("resType", 1);
        }
        // Type 105 resources need the resource platform interface. If it is not bound yet,
        // initOnCreate is not called here. The saved state is kept in pendingBundle, and
        // IxtaVoWaitTask is posted instead.
        if (resType == 105) {
            ixtaVoController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            if (ixtaVoController != null) {
                initOnCreate(savedInstanceState);
            } else {
                ixtaVoController = IxtaVoServiceManager.getInstance().connectNovolandService();
                pendingBundle = savedInstanceState;
                ThemeLog.i("CuteThemePreviewFragment", "NovolandService now is null,wait ThemeApp init bind NovolandService");
                ThreadManager.getInstance().postRunnable(new IxtaVoWaitTask(this));
            }
        } else {
            initOnCreate(savedInstanceState);
        }
        view.getViewTreeObserver().addOnWindowFocusChangeListener(focusChangeListener);
    }

    public final void handleCenterButtonClick(boolean fromUser) {
        ThemeLog.v("CuteThemePreviewFragment", "handleCenterButtonClick start." + footerView.getBtnState() + ", " + downloadRight + ",fromUser=" + fromUser);
        clickBtnFlag = 2;
        // lastBtnState is captured before the switch, so later handlers can see which state the
        // click acted on.
        lastBtnState = footerView.getBtnState();
        switch (footerView.getBtnState()) {
            case 24:
            case 50:
            case 67:
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    mDialogHelper.showOnlineContentDialog();
                    pendingDialogType = 104;
                } else {
                    handleUpdateBtnClick(fromUser);
                }
                break;
            case 66:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(),
                        new DispatchAdapter(5, this));
                break;
        }
    }

    public final void handleRightBtnClick(boolean fromUser) {
        // A rejected fast click returns before clickBtnFlag and lastBtnState are touched.
        if (CommonUtils2.isFastClick()) {
            return;
        }
        clickBtnFlag = 3;
        footerView.setClickBtnFlag(3);
        lastBtnState = footerView.getBtnState();
        ThemeLog.d("CuteThemePreviewFragment", "handleRightBtnClick : mFooterView.getBtnState() : " + footerView.getBtnState()
                + " , fromUser : " + fromUser);
        switch (footerView.getBtnState()) {
            case 2: // 暂停下载
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                startPauseDownloadRes();
                break;
            case 20:
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                if (checkDownloadAllowed(fromUser)) {
                    VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
                    // The argument is true only for calls that did not come from the user.
                    startDownload(!fromUser);
                }
                break;
            case 64:
                // The VIP retain notice is shown only for user clicks. Programmatic calls apply
                // directly.
                if (fromUser && isVipRetainRequired()) {
                    showSwitchNowRetainResNoticeDialog(mSwitchNoticeCallback);
                    return;
                }
                VivoDataReporter.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", listInfo);
                applyRes();
                break;
            case 65:
            case 67:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(),
                        new DispatchAdapter(5, this));
                break;
            case 3:
            case 24:
            case 66:
                if (fromUser && isVipRetainRequired()) {
                    showSwitchNowRetainResNoticeDialog(mSwitchNoticeCallback);
                    return;
                }
                // When the 56-layout dialog is needed, the click ends here. Otherwise control
                // falls into the apply path below, including its integrity check.
                if (ThemeUtils.is56DialogNeedShow(resType, themeItem)) {
                    VivoDataReporter.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", listInfo);
                    VivoDataReporter.getInstance().report56DialogExpose(2, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ?
                                    R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                            ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                            ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel,
                            this, 3, fromUser, 2);
                    return;
                }
                // falls through to the apply path
            case 6:
            case 11:
            case 25: // 应用
                // An incomplete official type 105 resource is never applied. A notice is shown
                // instead.
                if (resType == 105 && !themeItem.isOfficialIntegrity()) {
                    VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                    mDialogHelper.showResUseCannotBdDeleted(context, resType, resId);
                    return;
                }
                VivoDataReporter.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", listInfo);
                applyRes();
                break;
        }
    }

    @Override
    public void queryOfficialThemeDetail(String response) {
        ThemeLog.longLog("CuteThemePreviewFragment", "callCommonMethod response =" + response);
        // The response is parsed as a ResItem and then converted, so the item is replaced
        // wholesale with the server's detail.
        ResItem resItem = GsonUtil.json2Bean(response, ResItem.class);
        updateThemeItem(ThemeResUtils.resItemToThemeItem(resItem));
    }

    public final void handleUpdateBtnClick(boolean fromUser) {
        if (checkDownloadAllowed(fromUser)) {
            startDownloadRes(downloadRight, true);
        }
        // The click is reported even when checkDownloadAllowed refuses the download.
        VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
    }

    public void reportResPreviewExposure() {
        if (themeItem == null) {
            return;
        }
        if (themeItem != null && listInfo != null && dataGatherInfo != null) {
            // Exposure is sent only while resumed and only if onResume has not already reported
            // it.
            if (!hasReportedExposure && isResumed) {
                VivoDataReporter.getInstance().reportCuteResPreviewExposure(themeItem, listInfo);
            }
        }
    }

    @Override
    public void rightBtnClick() {
        ThemeLog.v("CuteThemePreviewFragment", "handleRightButtonClick start." + footerView.getBtnState() + ", mNewRight\uff1a" + downloadRight);
        handleRightBtnClick(true);
    }

    /**
     * state is a download percentage handed to the downloading view. Type 105 never reads the
     * download DB: it starts from 0 (paused) and becomes 1 (downloading) only when the item's own
     * state is 0.
     */
    public final void initDownloadingBtnState(int state, String rightText) {
        int savePercent = state;
        footerView.setOfficeDetail(true);
        int downloadingState = resType == 105 ? 0 : DownloadDBUtils.getCurDownloadingState(resType, packageId);
        if (resType == 105) {
            if (DeviceTypeUtils.isOverseas()) {
                // On overseas devices, a booked download without Wi-Fi is forced to state 1, so it
                // shows as paused.
                if (themeItem.isBookingDownload() && !NetworkUtilities.isWifiConnected()) {
                    ThemeLog.d("CuteThemePreviewFragment", "initDownloadingBtnState,downloadState=" + 0);
                    themeItem.setDownloadState(1);
                }
            }
            ThemeLog.d("CuteThemePreviewFragment", "initDownloadingBtnState,mThemeItem.getDownloadState=" + themeItem.getDownloadState());
            if (themeItem.getDownloadState() == 0) {
                downloadingState = 1;
            }
        }
        ThemeLog.d("CuteThemePreviewFragment", "initDownloadingBtnState,downloadState=" + downloadingState);
        // The mapping is inverted between the two encodings: downloadingState 1 stores item state
        // 0 and shows progress, and 0 stores item state 1 and shows the pause view. Any other DB
        // value falls back to refreshDownloadState.
        if (downloadingState == 1) {
            themeItem.setDownloadState(0);
            updateButtonColors();
            downloadStateHelper.setDownloadingView(savePercent, themeItem.isBookingDownload());
        } else if (downloadingState == 0) {
            themeItem.setDownloadState(1);
            updateButtonColors();
            downloadStateHelper.setDownloadingPauseView(themeItem);
        } else { // 下载中恢复数据状态
            refreshDownloadState();
        }
        updateButtonColors();
    }


    public void sendThemeNotification(DownloadTaskWrapper task) {
        // No notification is sent unless both the provider and its notification manager exist.
        if (resourceProvider == null || resourceProvider.getResNotificationMgr() == null) {
            return;
        }
        ((ResNotificationSender) resourceProvider.getResNotificationMgr()).sendNotification(task);
    }

    public void setGradientBackground(View view, int cornerRadius, int color, float alpha) {
        if (view == null) {
            return;
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        // Worked example: alpha 0.5 gives (int) 127.5 = 127 (0x7F), and color 0xFF3366FF becomes
        // 0x7F3366FF. Alpha 1.2 gives 306, which is clamped to 255. A negative alpha is clamped to
        // 0. Using + instead of | is harmless because the two parts never share bits.
        int alphaValue = (int) (alpha * 255);
        // clamp alpha to 0..255 and place it in the top byte of the RGB color
        int colorWithAlpha = (Math.min(255, Math.max(0, alphaValue)) << 24) + (color & 0x00FFFFFF);

        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColor(colorWithAlpha);
        view.setBackground(gradientDrawable);
    }

    public final void setLoadLayoutVisible(boolean visible) {
        if (visible) {
            // The stub is inflated at most once. After inflation the stub leaves the hierarchy, so
            // loadLayout is what prevents a second lookup. If the stub id is absent, nothing is
            // shown.
            if (loadLayout == null) {
                ViewStub loadLayoutStub = (ViewStub) rootView.findViewById(R.id.load_layout_stub);
                if (loadLayoutStub != null) {
                    loadLayout = (RelativeLayout) loadLayoutStub.inflate();
                    loadLayoutHelper = new ThemeViewHelper(loadLayout);
                }
            }
            if (loadLayoutHelper != null) {
                loadLayoutHelper.animateShow();
            }

        } else {
            // Hiding before the layout was ever inflated does nothing.
            if (loadLayoutHelper != null) {
                loadLayoutHelper.hide();
            }
        }
    }
}
