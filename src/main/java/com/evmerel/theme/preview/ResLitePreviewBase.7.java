package com.evmerel.theme.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.account.BusinessAbilityHelper;
import app.builder.DeleteVOBuilder;
import app.builder.ThemeNotificationBuilder;
import app.customcall.ResDeleteMgr;
import app.delete.EditDeleteCallback;
import app.download2.CommonResDeleteMgr;
import app.resources.ResourceProvider;
import listener.CashRedeemListener;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import image.ImageClickListener;
import app.dispatch2.ResPreviewCallbacks;
import app.dispatch2.ResApplyTask;
import java.util.ArrayList;
import java.util.Objects;

import refresh.loadmore.LoadMoreListener;

import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;

public class ResLitePreviewBase extends Fragment implements NetworkChangeListener2, DialogButtonListener,
        EditDeleteCallback, ResPreviewEventListener, FooterNewView.FootViewTipChangeListener,
        LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, SpanClickListener,
        MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener,
        RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        View.OnClickListener, GoldCallback, ResponsiveHost {

    public NavBarManager navBarHelper;
    public Context context = null;
    public FragmentActivity activity = null;
    public DetailsPageBottomButtonView bottomButtonView;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public FooterNewView footerView = null;
    public FooterStateController bottomButtons;
    public View rootView;
    public Dialog dialog;
    public ResourceProvider downloadHolder;
    public ThemeDialogManager dialogHelper;
    public VToolbar toolbar;
    public Bundle arguments = null;
    public ThemeItem themeItem;
    public int resType = 1;
    public int clickBtnFlag;
    public String fromPackage = "";
    public String resId2 = "";
    public String resSource = "";
    public DataGatherUtils.DataGatherInfo dataGatherInfo;
    public ResListUtils.ResListInfo resListInfo;
    public boolean isRecoverEnabled;
    public boolean isTryUseShown;
    public boolean detailUpdated;
    public ArrayList applyTypes;
    public int footerBtnState;
    public int downloadPosition;
    public int fromType;
    public boolean fromSetting;
    public int pageIndex;
    public boolean bannerShown = false;
    public CallbackClickableSpan userAgreementCallback;
    public final ResponsiveManager lifecycleHelper;

    /**
     * Merges server-side details from item into the existing themeItem, which must already be
     * non-null. A null item is ignored.
     */
    public final void updateThemeItem(ThemeItem item, boolean forceUpdateColor) {
        if (item == null) {
            return;
        }
        resId2 = item.getResId();
        this.themeItem.setResId(item.getResId());
        this.themeItem.setName(item.getName());
        this.themeItem.setPrice(item.getPrice());
        this.themeItem.setPrePrice(item.getPrePrice());
        this.themeItem.setDownloadUrl(item.getDownloadUrl());
        this.themeItem.setAuthor(item.getAuthor());
        this.themeItem.setAuthorId(item.getAuthorId());
        // Objects.equals tolerates null styles. applyTypes is rebuilt only when the style actually
        // changes, because it is derived from themeItem's style.
        if (!Objects.equals(item.getThemeStyle(), this.themeItem.getThemeStyle())) {
            this.themeItem.setThemeStyle(item.getThemeStyle());
            applyTypes = DisassembleApplyUtils.initApplyTypes(this.themeItem);
            ThemeLog.i("ResLitePreviewBase ", "updateThemeItem: re init applyTypes = " + applyTypes);
        }
        this.themeItem.setEndLeftTime(item.getEndLeftTime());
        this.themeItem.setParseTime(item.getParseTime());
        this.themeItem.setDescription(item.getDescription());
        this.themeItem.setDownloads(item.getCount());
        this.themeItem.setScore(item.getScore());
        this.themeItem.setCommentNum(item.getCommentNum());
        this.themeItem.setUpdateLog(item.getUpdateLog());
        if (resType != 105) {
            if (forceUpdateColor) {
                this.themeItem.setColorInterval(item.getColorInterval());
                this.themeItem.setBackgroundHue(item.getBackgroundHue());
                // After a forced colour update, isTryUseShown stays true, so later non-forced
                // refreshes no longer overwrite the colour interval or background hue.
                isTryUseShown = true;
            } else if (!isTryUseShown) {
                this.themeItem.setColorInterval(item.getColorInterval());
                this.themeItem.setBackgroundHue(item.getBackgroundHue());
            }
        }
        this.themeItem.setSize(item.getSize());
        this.themeItem.setPreviewUrl(item.getPreviewUrlList());
        // An empty landscape preview list does not erase landscape previews that are already
        // known.
        if (!CommonUtils2.getInstance().isListEmpty(item.getPreviewLandUrl())) {
            this.themeItem.setPreviewLandUrl(item.getPreviewLandUrl());
        }
        this.themeItem.setVersion(item.getVersion());
        this.themeItem.setModifyTime(item.getModifyTime());
        this.themeItem.setRecommend(item.getRecommend());
        this.themeItem.setTagList(item.getTagList());
        this.themeItem.setFeatureTagList(item.getFeatureTagList());
        // For type 105, an empty thumbnail keeps the existing one. Every other type copies the
        // thumbnail even when it is empty.
        if (resType != 105 || !TextUtils.isEmpty(item.getThumbnail())) {
            this.themeItem.setThumbnail(item.getThumbnail());
        }
        this.themeItem.setCollectState(item.getCollectState());
        this.themeItem.setPointDeduct(item.getPointDeduct());
        this.themeItem.setBeforeTaxPreprice(item.getBeforeTaxPreprice());
        this.themeItem.setBeforeTaxprice(item.getBeforeTaxprice());
        this.themeItem.setCurrencySymbol(item.getCurrencySymbol());
        this.themeItem.setTaxRate(item.getTaxRate());
        this.themeItem.setOperateTags(item.getOperateTags());
        this.themeItem.setLimitAmount(item.getLimitAmount());
        this.themeItem.setTimeLimitPrice(item.getTimeLimitPrice());
        this.themeItem.setCouponBalance(item.getCouponBalance());
        this.themeItem.setCouponType(item.getCouponType());
        this.themeItem.setDeductPercent(item.getDeductPercent());
        this.themeItem.setCollectionNum(item.getCollectionNum());
        this.themeItem.setNewPreviewImgs(item.getNewPreviewImgs());
        // Category 12 always hides the cash entrance, whatever the incoming item says.
        this.themeItem.setShowCashEntrance(item.getCategory() == 12 ? "0" : item.isShowCashEntrance());
        this.themeItem.setAuthorList(item.getAuthorList());
        this.themeItem.setShowAuthorResourcesMore(item.getShowAuthorResourcesMore());
        this.themeItem.setCashPrice(item.getCashPrice());
        this.themeItem.setVideoThumbnailUrl(item.getVideoThumbnailUrl());
        this.themeItem.setVideoUrl(item.getVideoUrl());
        this.themeItem.setVipFreeUse(item.isVipFreeUse());
        this.themeItem.setVipStatus(item.isVipStatus());
        this.themeItem.setDisCountsList(item.getDisCountsList());
        // Runs after the fields above are copied, so the trial setup sees the updated item.
        if (basicInfoLayout != null) {
            basicInfoLayout.setUpResourceTrial();
        }
        // Download state, related items and integrity are merged only for type 105. Other types
        // keep their own download state.
        if (resType == 105) {
            this.themeItem.setFlagDownload(item.getFlagDownload());
            this.themeItem.setFlagDownloading(item.getFlagDownloading());
            this.themeItem.setDownloadingProgress(item.getDownloadingProgress());
            this.themeItem.setDownloadState(item.getDownloadState());
            this.themeItem.setRelatedResItems(item.getRelatedResItems());
            this.themeItem.setOfficialIntegrity(item.isOfficialIntegrity());
            this.themeItem.setTotalSize(item.getTotalSize());
            this.themeItem.setBookingDownload(item.isBookingDownload());
            this.themeItem.setDownloadNetChangedType(item.getDownloadNetChangedType());
            if (resType == 105 && OsVersionUtils.isSystemRom15Version()) {
                // On ROM 15, a downloaded type-105 resource that is neither officially complete
                // nor built in gets the incomplete dialog. The exposure is reported before the
                // dialog is shown.
                if (themeItem != null && !themeItem.isOfficialIntegrity() && !this.themeItem.getIsInnerRes()
                        && this.themeItem.getFlagDownload()) {
                    VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId2);
                    dialogHelper.showResIncompleteDialog(getActivity(), resType, resId2);
                }
            }
        } else if (resType == 16 && !this.themeItem.getFlagDownload()) {
            // Look up the locally stored copy to refresh the download flag
            ThemeItem localItem;
            if (!TextUtils.isEmpty(this.themeItem.getPackageId())) {
                localItem = ThemeUtils.getThemeItem(context, this.themeItem.getPackageId(), this.themeItem.getCategory());
            } else if (!TextUtils.isEmpty(this.themeItem.getResId())) {
                localItem = ThemeUtils.getThemeItemByResId(context, this.themeItem.getResId(), this.themeItem.getCategory());
            } else {
                localItem = null;
            }
            if (localItem != null) {
                this.themeItem.setFlagDownload(localItem.getFlagDownload());
            }
        }
    }

    @Override
    public void deleteEnd() {
    if (themeItem != null) {
        ThemeLog.i("ResLitePreviewBase ", "25_ResChangedEventMessage, ResId : " + themeItem.getResId());
    }
    ResDelOrApplyReceiverManager.notifyResDel(context, themeItem);
    String str = ThemeUtils.getCurrentUseId(resType, true, ThemeUtils.isTryuseRes(themeItem.getRight()));
    ThemeLog.v("ResLitePreviewBase ", "deleteEnd usingId:" + str + ", id:" + themeItem.getPackageId() + ",right:" + themeItem.getRight());
    // Falls back to the host activity when the field was never set.
    if (null == activity) {
        activity = getActivity();
    }
    Intent intent = activity.getIntent();
    intent.putExtra("delete", true);
    intent.putExtra("usingId", str);
    intent.putExtra("themeItem", themeItem);
    if (downloadHolder != null && downloadHolder.getResFuncMgr() != null) {
        ResDeleteMgr resFuncMgr = downloadHolder.getResFuncMgr();
        ((CommonResDeleteMgr) resFuncMgr).deleteRes(getContext(), null, new DeleteVOBuilder().setIntentData(intent).build());
    }
    // exchangeSetResult writes delete=false and fromClickBack into the same activity intent and
    // sets it as the result. deleteRes was given that intent earlier, while delete was still true.
    collectSetResult();
    exchangeSetResult();
    if (resListInfo.subListType == 15) {
        BusinessAbilityHelper.notifyDiyResourceChanged(context);
    }
    // Deleting the launcher resource (type 4) that is currently in use schedules ResApplyTask 2000
    // ms later instead of posting a change notification, and the activity is kept alive for it.
    if (resType == 4 && TextUtils.equals(str, themeItem.getPackageId())) {
        ThemeApp.getInstance().getHandler().postDelayed(new ResApplyTask(this, 0), 2000);
    } else if (themeItem != null) {
        sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(1, themeItem).build());
    }
    // Unless a banner was shown and the page was not opened with fromType 6, the whole task
    // affinity is finished with result 0. Otherwise only this activity closes, and it stays open
    // in the case that waits for the delayed apply task.
    if (!bannerShown || fromType == 6) {
        if (resType != 4 || !TextUtils.equals(str, themeItem.getPackageId())) {
            finishActivity(activity);
        }
        return;
    }
    activity.setResult(0);
    activity.finishAffinity();
    }

    public void dismissResourceUpdateDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Cleared after dismissing so repeated calls do nothing.
            dialog = null;
        }
    }

    public final void adjustTitleForFold() {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        // getContext() is null once the fragment is detached, so the application context is used
        // instead.
        Context foldContext = getContext() != null ? getContext() : ThemeApp.getInstance();
        // Wide layout means the inner screen in landscape. It gets the larger title margin and a
        // 16 dp end margin on the collect button.
        boolean isFoldWide = FoldScreenUtils.isInnerScreen() && FoldUtils.isScreenLandscape(foldContext);
        if (toolbar != null) {
            if (isFoldWide) {
                toolbar.setTitleMarginDimen(56);
            } else {
                toolbar.setTitleMarginDimen(50);
            }
        }
        if (rootView != null) {
            View collectLayout = rootView.findViewById(R.id.layout_collect);
            // Visibility 0 is View.VISIBLE. Hidden or non-margin layouts are left untouched.
            if (collectLayout != null && collectLayout.getVisibility() == 0 && collectLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams foldParams = (ViewGroup.MarginLayoutParams) collectLayout.getLayoutParams();
                foldParams.setMarginEnd(isFoldWide ? DensityUtil.dp2px(16.0F) : 0);
                collectLayout.setLayoutParams(foldParams);
            }
        }
    }

    @Override
    public void editBtnClick() {}

    public void exchangeSetResult() {
    if (activity != null) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            intent.putExtra("delete", false);
            intent.putExtra("fromClickBack", isRecoverEnabled);
            // Flags 1 and 2 are Intent.FLAG_GRANT_READ_URI_PERMISSION and
            // FLAG_GRANT_WRITE_URI_PERMISSION. They are stripped before the intent is returned as
            // the result.
            intent.removeFlags(1);
            intent.removeFlags(2);
            // -1 is Activity.RESULT_OK.
            activity.setResult(-1, intent);
        }
    }
    // Cleared even when there is no activity, so fromClickBack is reported at most once.
    isRecoverEnabled = false;
    }

    public final void adjustPreviewHeight() {
        // Only widget previews (type 16) get the fixed preview height.
        if (viewPager != null && resType == 16) {
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
                viewPager.setLayoutParams(layoutParams);
            }
        }
    }

    public final int getNavBarBottomHeight() {
        // Created lazily with the application context, so it also works when the fragment has no
        // activity.
        if (navBarHelper == null) {
            navBarHelper = new NavBarManager(ThemeApp.getInstance());
        }
        boolean isFold = CommonUtils2.getInstance().isFold();
        boolean isLauncherTaskBarShow = false;
        int taskBarHeight = 0;
        if (isFold) {
            isLauncherTaskBarShow = NavBarManager.getLauncherTaskBarShow(ThemeApp.getInstance());
            if (isLauncherTaskBarShow) {
                taskBarHeight = NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance());
            }
        }
        int navHeight = 0;
        // Priority on fold devices: the launcher taskbar, then the gesture bar, then the
        // navigation bar. Non-fold devices never consider the taskbar. The result is 0 when no bar
        // is on.
        if (CommonUtils2.getInstance().isFold()) {
            if (isLauncherTaskBarShow) {
                navHeight = taskBarHeight;
            } else if (navBarHelper.getGestureBarOn()) {
                navHeight = navBarHelper.getGestureBarHeight();
            } else if (navBarHelper.getNavBarOn()) {
                navHeight = navBarHelper.getNavbarHeight();
            }
        } else if (navBarHelper.getGestureBarOn()) {
            navHeight = navBarHelper.getGestureBarHeight();
        } else if (navBarHelper.getNavBarOn()) {
            navHeight = navBarHelper.getNavbarHeight();
        }
        return navHeight;
    }

    @Override
    public Activity getResponsiveSubject() {
        // Null when the stored context is not an activity.
        return context instanceof Activity ? (Activity) context : null;
    }

    public final void adjustButtonMargin() {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        if (OsVersionUtils.isSystemRom16Version() && bottomButtonView != null) {
            bottomButtonView.setPadding(bottomButtonView.getPaddingStart(), 0, bottomButtonView.getPaddingEnd(), 0);
            // Gravity 17 is Gravity.CENTER. Vertical padding is cleared so the buttons centre
            // inside the view.
            bottomButtonView.setGravity(17);
        }
        if (navBarHelper == null) {
            navBarHelper = new NavBarManager(ThemeApp.getInstance());
        }
        boolean isHorizontal = false;
        int btnMargin;
        if (NavBarManager.getLauncherTaskBarShow(ThemeApp.getInstance()) || navBarHelper.getNavBarOn()) {
            // The bottom margin is margin_46 less the bar height. For example, 138 px minus a 60
            // px taskbar gives 78 px. A bar taller than margin_46 makes the margin negative.
            btnMargin = getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_46) - getNavBarBottomHeight();
        } else {
            Context foldContext = getContext() != null ? getContext() : ThemeApp.getInstance();
            isHorizontal = FoldUtils.isScreenLandscape(foldContext);
            // In portrait with an up-slide navigation bar whose style needs updating, the buttons
            // sit flush at the bottom.
            if (TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance()) && TaskBarManager.isNeedUpdateNavigationBarStyle(ThemeApp.getInstance()) && !isHorizontal) {
                btnMargin = 0;
            } else {
                btnMargin = getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_18);
            }
        }
        VViewUtils.setMarginBottom(bottomButtonView, btnMargin);
    }

    public void handleLeftBtnClick(boolean clickedByUser) {
        footerBtnState = footerView.getBtnState();
        ThemeLog.v("ResLitePreviewBase ", "handleLeftButtonClick start." + footerBtnState + ", " + resSource + ",fromUser=" + clickedByUser);
        // Marks the left button on both the fragment and the footer before dispatching on the
        // footer state.
        clickBtnFlag = 1;
        footerView.setClickBtnFlag(1);
        switch (footerBtnState) {
            case 1:
            case 44:
                if (clickedByUser) {
                    // Only a real user tap clears a pending booked download. Programmatic calls
                    // keep it.
                    themeItem.setBookingDownload(false);
                }
                // The click is reported even when the mobile-data check blocks the download.
                if (checkMobileDataAllowed(clickedByUser)) {
                    startDownloadRes("free", false);
                }
                if (resType == 12) {
                    VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 5);
                    return;
                } else {
                    VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(), downloadPosition);
                    return;
                }
            case 2:
            case 20:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId2);
                VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
                cancelDownload3();
                return;
            case 23:
                // In night mode, category 105 asks the user to turn off night mode instead of
                // applying.
                if (!ThemeUtils.isNightMode() || themeItem.getCategory() != 105) {
                    applyRes();
                    return;
                } else {
                    dialogHelper.showCloseDownNightModeDialog();
                    return;
                }
            case 28:
            case 29:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId2);
                VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
                cancelDownload3();
                return;
            case 37:
                // A layout mismatch shows the information dialog first and stops. The buy flow
                // runs only when no dialog is needed.
                if (ThemeUtils.is56DialogNeedShow(resType, themeItem)) {
                    VivoDataReporter.getInstance().report56DialogExpose(7, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(),
                            ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                            ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                            ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel,
                            this, 5, clickedByUser, 7);
                    return;
                }
                // The reported button text falls back to "" when the left button is not a
                // RelativeFootItemView.
                VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(resType, themeItem, 1, false,
                        bottomButtons != null && bottomButtons.getLeftButton() instanceof RelativeFootItemView
                                ? ((RelativeFootItemView) bottomButtons.getLeftButton()).getText() : "");
                handleTryOrBuy(false, clickedByUser);
                return;
            case 41:
            case 42:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId2);
                VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
                cancelDownload3();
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
            case 65:
            case 66:
            case 67:
                onDefaultAction();
                return;
            case 57:
            case 58:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId2);
                VivoDataReporter.getInstance().reportCancelDownloadClick(themeItem);
                cancelDownload3();
                return;
            case 27:
            case 40:
            case 52:
                if (ThemeUtils.is56DialogNeedShow(resType, themeItem)) {
                    VivoDataReporter.getInstance().report56DialogExpose(1, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(),
                            ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                            ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                            ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel,
                            this, 1, clickedByUser, 1);
                    return;
                }
                // The try action starts before the click is reported.
                handleTryOrBuy(true, clickedByUser);
                VivoDataReporter instance = VivoDataReporter.getInstance();
                int resType = this.resType;
                String resId = this.resId2;
                DataGatherUtils.DataGatherInfo dataGatherInfo = this.dataGatherInfo;
                instance.reportPreviewTryBtnClick(resType, resId, dataGatherInfo != null ? dataGatherInfo.keyword : "", themeItem, 1, footerView.getButtonText(2));
                return;
            case 64:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), new ResPreviewCallbacks(this, 0));
                return;
            // Footer states not listed here are ignored.
            default:
                return;
        }
    }

}
