package com.evmerel.theme.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeCallback;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.FontSymbolManager;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SymbolsType;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import app.account.BusinessAbilityHelper;
import app.builder.DeleteVOBuilder;
import app.builder.ThemeNotificationBuilder;
import app.delete.EditDeleteCallback;
import app.download2.CommonResDeleteMgr;
import app.resources.ResourceProvider;
import app.wallpaper.video.LiveWallpaperHelper;
import comment.DispatchRunnable;
import gb.GoldCallback;
import report.DataReporter;
import app.format.DrawableLoader;
import wallpaper2.MiscHelpers;

public class CuteThemePreviewFragment extends Fragment implements NetworkChangeListener2, DialogButtonListener,
        SpanClickListener, EditDeleteCallback, MessageHandler2, IncidentCallback, View.OnClickListener, GoldCallback {
    public Bundle pendingBundle;
    public PreviewHelper previewHelper;
    public boolean isPreviewLoaded;
    public boolean isOfficialTheme;
    public VToolbar toolbar;
    public int lastBtnState;

    public Context context = null;
    public FragmentActivity activity = null;
    public RelativeLayout contentLayout = null;
    public TextView emptyHintText = null;
    public View rootView;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ConstraintLayout authorLayoutEx = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public boolean mFooterDividerVisible;
    public TextView bottomTextView = null;
    public boolean isFromOutEntrance = false;
    public RelativeLayout bottomLayout = null;

    public int resType = 1;
    public int downloadType = 1;
    public String resId = "";
    public String mOldRight = "";
    public String downloadRight = "";
    public ThemeItem themeItem = null;
    public boolean fromSetting = false;
    public boolean isAccountChanged;
    public int editListFrom = -1;

    public boolean isDetailLoaded = false;
    public int position = -1;

    public int jumpSource = -1;

    public int clickBtnFlag = 0;
    public ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();

    public ThemeDialogManager mDialogHelper = null;
    public ResourceProvider downloadManagerHolder=null;
    public FooterStateController downloadStateHelper = null;
    public String mRedeemCode = "";
    public boolean isDownloadCancelled = false;
    public final RetainSwitchOkListener mSwitchNoticeCallback = new RetainSwitchOkListener(this);

    @Override
    public void deleteEnd() {
        if (themeItem != null) {
            ThemeLog.i("CuteThemePreviewFragment", "25_ResChangedEventMessage, ResId : " + themeItem.getResId());
        }
        ResDelOrApplyReceiverManager.notifyResDel(context, themeItem);

        // The in-use id is computed after the delete broadcast and sent back through the activity
        // intent. The try-use flag comes from the item's right.
        String usingPackageId = ThemeUtils.getCurrentUseId(resType, true, ThemeUtils.isTryuseRes(themeItem.getRight()));

        ThemeLog.v("CuteThemePreviewFragment", "deleteEnd usingId:" + usingPackageId + ", id:" + themeItem.getPackageId() + ",right:" + themeItem.getRight());
        // The activity is fetched lazily here because the field can still be null when the delete
        // callback arrives.
        if (activity == null) {
            activity = getActivity();
        }
        Intent resultIntent = activity.getIntent();
        resultIntent.putExtra("delete", true);
        resultIntent.putExtra("usingId", usingPackageId);
        resultIntent.putExtra("themeItem", themeItem);
        // The delete manager is called only when both the holder and its function manager exist.
        // The result extras are set on the intent either way.
        if (null!=downloadManagerHolder && null!=downloadManagerHolder.getResFuncMgr()) {
            ((CommonResDeleteMgr) downloadManagerHolder.getResFuncMgr()).deleteRes(getContext(), null,
                    new DeleteVOBuilder().setIntentData(resultIntent).build());
        }

        if (listInfo.subListType == 15) {
            BusinessAbilityHelper.notifyDiyResourceChanged(context);
        }
        if (themeItem != null) {
            sendThemeNotification(new ThemeNotificationBuilder()
                    .setResChangeEvent(1, themeItem)
                    .build());
        }

        // Preview opened internally, or with jumpSource 6: only this preview is closed. From any
        // other outside entrance: result 0 is set and the whole task affinity is finished.
        if (!isFromOutEntrance || jumpSource == 6) {
            exitPreview(activity);
            return;
        }
        activity.setResult(0);
        activity.finishAffinity();
    }

    @Override
    public void editBtnClick() {
    }

    public final void addUpdateMenuItem() {
        // A font symbol is tried first, with a bitmap resource as fallback. Both register menu id
        // 103, which refreshUpdateMenu then labels and binds.
        Drawable updateYouth = FontSymbolManager.getInstance().getFontSymbolDrawable(getContext(), 1061148,
                SymbolsType.SYMBOL_WGHT_500_SIZE_18_FXISIZE, R.color.res_ic_update, 3);
        if (updateYouth != null) {
            toolbar.addMenuItem(updateYouth, 103);
        } else {
            toolbar.addMenuItem(R.drawable.ic_os6_res_update_black, 103);
        }
    }

    public final void refreshUpdateMenu() {
        // The update entry is added only when an update exists and no download is running.
        if (themeItem == null || !themeItem.getHasUpdate() || themeItem.getFlagDownloading()) {
            return;
        }
        addUpdateMenuItem();
        toolbar.setMenuItemContentDescription(103, context.getResources().getString(R.string.update_now));
        toolbar.setMenuItemClickListener(new CuteThemePreviewListener(this, 1));
    }

    public int getDeleteIcon() {
        // The delete icon is chosen by ROM version.
        return !OsVersionUtils.isSystemRom15Version() ? R.drawable.res_preview_delete_black_old :  R.drawable.res_preview_delete_black;
    }

    public final void postApplyTask(ApplyParams param) {
        // The apply task runs on a worker thread, not the caller's thread.
        ThreadManager.getInstance().postRunnableToWorkThread(new DispatchRunnable(20, this, param));
    }

    public void handleLeftBtnClick(boolean leftSpaceIsClicked) {
        // The button state is captured before dispatch so every case acts on the state the user
        // saw.
        lastBtnState = footerView.getBtnState();
        ThemeLog.v("CuteThemePreviewFragment", "handleLeftButtonClick start." + lastBtnState + ", " + downloadRight + ",fromUser=" + leftSpaceIsClicked);
        clickBtnFlag = 1;
        footerView.setClickBtnFlag(1);
        switch (lastBtnState) {
            case 1:
                // Only a user click clears the booking flag. A programmatic call keeps the booked
                // download.
                if (leftSpaceIsClicked) {
                    themeItem.setBookingDownload(false);
                }
                // The click is reported even when the mobile-data dialog blocks the download.
                if (checkDownloadAllowed(leftSpaceIsClicked)) {
                    startDownloadRes("free", false);
                }
                DataGatherManager.getInstance().reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(), position);
                if (DeviceTypeUtils.isOverseas()) {
                    DataReporter.getInstance().reportDownloadStatus(resType, "start", themeItem.getResId(), ThemeApp.state, themeItem.isOfficial() ? 2 : 3, "");
                    return;
                }
                return;
            case 2:
            case 20:
                DataGatherManager.getInstance().reportPreviewCancelBtnClick(resType, resId);
                DataGatherManager.getInstance().reportCancelDownloadClick(themeItem);
                cancelDownload();
                return;
            case 23:
                // The retention dialog is shown only for user clicks. Programmatic calls apply
                // directly.
                if (leftSpaceIsClicked && isVipRetainRequired()) {
                    showSwitchNowRetainResNoticeDialog(mSwitchNoticeCallback);
                    return;
                }
                DataGatherManager.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", listInfo);
                onApplyBtnClick();
                return;
            case 3:
            case 24:
            case 25:
            case 65:
            case 66:
            case 67:
                // A finishing activity skips deletion and its reporting entirely.
                if (activity.isFinishing()) {
                    return;
                }
                DataGatherManager.getInstance().reportCuteResPreviewDeleteButClick(themeItem, listInfo);
                // A type 105 resource that is in use is never deleted. Only a toast is shown.
                if (themeItem.getUsage() && resType == 105) {
                    ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.use_cannot_be_deleted));
                    return;
                }
                if (null!=downloadManagerHolder && null!=downloadManagerHolder.getResFuncMgr()) {
                    ((CommonResDeleteMgr) downloadManagerHolder.getResFuncMgr()).deleteRes(getContext(), themeItem, new DeleteVOBuilder().setCallback(this).build());
                }
                ThemeLog.d("CuteThemePreviewFragment", "startDeleteRes, packagename : " + themeItem.getPackageName());
                // The delete-button report is sent only when the left button currently reads as
                // delete.
                if (footerView.getLeftButton() != null && getString(R.string.delete).equals(((RelativeFootItemView) footerView.getLeftButton()).getText())) {
                    DataGatherManager.getInstance().reportPreviewDeleteBtnClick(resType, resId);
                    return;
                }
                return;
            case 64:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), new ThemeCallback(5, this));
                return;
            default:
                return;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                initBtnState();
                return;
            case 103:
                initBtnState();
                DataGatherManager.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, false, 2);
                applyTheme(true, true, true);
                return;
            case 107:
                updateDetailViews((ThemeItem) msg.obj, false, false);
                // After the detail views update, category 105 items query their official status on
                // another thread.
                if (themeItem.getCategory() == 105) {
                    ThreadManager.getInstance().postRunnable(new QueryOfficialStatusTask(this));
                    return;
                }
                return;
            case 108:
                showLoadFail(7, false, false, null);
                return;
            case 109:
                downloadStateHelper.setDownloadingWlanPauseView();
                return;
            case 110:
                // pendingBundle must be set before message 110 is sent, or creation runs with
                // null.
                initOnCreate(pendingBundle);
                return;
            default:
                return;
        }
    }

    /**
     * The item's right changes to downloadRight only on success. Cancel and failure leave the
     * previous right in place.
     */
    public void handleResDownloaded(boolean success, int failReason, boolean isDownloadPause) {
        String result;
        String packageId = themeItem.getPackageId();
        if (success) {
            result = "complete";
            if (2 == themeItem.getCategory()) {
                // Live wallpapers take their package name from the database after download.
                String packageName = LiveWallpaperHelper.getPackageNameFromDb(getContext(), packageId);
                themeItem.setPackageName(packageName);
            } else if (5 == themeItem.getCategory()
                    || 1 == themeItem.getCategory()) {
                // Categories 5 and 1 copy the lock cid and lock id stored for the downloaded
                // package.
                String cId = ResDbUtils.queryLockCId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                if (!TextUtils.isEmpty(cId)) {
                    MiscHelpers.logDebugConcat("update unlock cid with ", cId, "CuteThemePreviewFragment");
                    themeItem.setCId(cId);
                }
                String lId = ResDbUtils.queryLockId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                // The digit check keeps signs and letters away from Integer.valueOf. An existing
                // lock id is never overwritten.
                if (!TextUtils.isEmpty(lId) && TextUtils.isDigitsOnly(lId)) {
                    int lockId = Integer.valueOf(lId);
                    if (lockId > -1 && TextUtils.isEmpty(themeItem.getLockId())) {
                        PluginUtils.appendIntAndDebug("update unlock id with ", lockId, "CuteThemePreviewFragment");
                        themeItem.setLockId(lId);
                    }
                }
            }
            themeItem.setRight(downloadRight);
        } else if (isDownloadCancelled || isDownloadPause) {
            result = "cancel";
        } else {
            result = "failed";
            DataGatherManager.getInstance().reportDownloadResultStatus(resType,
                    result,
                    resId,
                    themeItem.getHasUpdate(),
                    failReason,
                    themeItem.getName());
            ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
        }
        DataGatherManager.getInstance().reportResPreviewDownloadResult(themeItem, position, result);
    }

    public final void hideLoadingView() {
        // This returns early when there is no refresh layout or the bottom loading layout is
        // already gone. Later calls after the first completed one do nothing.
        if (refreshLayout == null || (bottomLayout != null && bottomLayout.getVisibility() == View.GONE)) {
            return;
        }
        ThemeLog.i("CuteThemePreviewFragment", "hideLoadingView");
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }

        if (!isAccountChanged) {
            footerView.setVisibility(View.VISIBLE);
            isPreviewLoaded = true;
            // The footer divider shows only when the basic info overlaps the footer. Overseas
            // builds always show it.
            mFooterDividerVisible = basicInfoLayout != null
                    && ThemeUtils.checkViewOverlap(basicInfoLayout, footerView);
            if (DeviceTypeUtils.isOverseas()) {
                mFooterDividerVisible = true;
            }
            footerView.updateDividingLine(mFooterDividerVisible);
        } else {
            footerView.setVisibility(View.GONE);
            isPreviewLoaded = false;
        }
        bottomLayout.setVisibility(View.GONE);
        // The toolbar is looked up and initialised only once, and only while the network is
        // connected.
        if (!NetworkUtilities.isNetworkDisConnect() && toolbar == null) {
            toolbar = rootView.findViewById(R.id.res_preview_title_view);
            initTitleView();
        }
    }

    public final boolean checkDownloadAllowed(boolean isClick) {
        boolean skipCheck = false;
        // The mobile-data dialog is considered only off Wi-Fi and without free traffic. When
        // showMobileDialog returns true, the download is not started by the caller.
        if (!NetworkUtilities.isWifiConnected() && !BusinessAbilityHelper.freeDataTraffic()) {
            skipCheck = mDialogHelper.showMobileDialog(
                    ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, isClick, themeItem.getCategory());
        }
        return !skipCheck;
    }

    public void initAuthorView() {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        // The author block is skipped on pads, official themes and online edit themes. The null
        // check skips inflation when the stub is not found.
        if (!isOfficialTheme && !ThemeUtils.isEditThemeOnline(themeItem)) {
            ViewStub authorViewStub = rootView.findViewById(R.id.preview_author_layout);
            if (authorViewStub != null) {
                authorLayout = (ResPreviewAuthorLayout) authorViewStub.inflate();
                authorLayout.setFragmentVisibility(getUserVisibleHint());
                Resources res = getResources();
                authorLayout.setBackgroundColor(res.getColor(R.color.transparent));
            }
        }
    }

    public void initBtnState() {
        if (themeItem == null || context == null) {
            return;
        }
        String price = themeItem.getPrice();
        String prePrice = themeItem.getPrePrice();
        int downloadProgress = themeItem.getDownloadingProgress();
        // The detail-loaded flag and redeem code are stored on the item before the button state is
        // derived from it.
        themeItem.setDetailUpdateEnd(isDetailLoaded);
        themeItem.setRedeemCode(mRedeemCode);

        StringBuilder builder = new StringBuilder();
        builder.append("initBtnState ");
        builder.append(themeItem.getFlagDownload());
        builder.append(", ");
        builder.append(themeItem.getFlagDownloading());
        builder.append(", progress:");
        builder.append(downloadProgress);
        builder.append(", price:");
        builder.append(price);
        builder.append(", prePrice:");
        builder.append(prePrice);
        builder.append(", newRight:");
        builder.append(downloadRight);
        builder.append(", oldRight:");
        builder.append(mOldRight);
        builder.append(", mRedeemCode:");
        builder.append(mRedeemCode);
        builder.append("   name = ");
        builder.append(themeItem.getName());
        builder.append(",getHasUpdate: ");
        builder.append(themeItem.getHasUpdate());
        builder.append(", isInnerRes = ");
        builder.append(themeItem.getIsInnerRes());
        ThemeLog.v("CuteThemePreviewFragment", builder.toString());

        if (footerView != null) {
            // Offline with the resource neither downloaded nor downloading, the footer is hidden.
            // The flag is never cleared in this method.
            if (NetworkUtilities.isNetworkNotConnected() && !themeItem.getFlagDownload() && !themeItem.getFlagDownloading()) {
                isAccountChanged = true;
            }

            if (!isAccountChanged) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }

            // isPreviewLoaded always mirrors footer visibility.
            isPreviewLoaded = !isAccountChanged;
            if (isPreviewLoaded) {
                mFooterDividerVisible = basicInfoLayout != null
                        && ThemeUtils.checkViewOverlap(basicInfoLayout, footerView);
                if (DeviceTypeUtils.isOverseas()) {
                    mFooterDividerVisible = true;
                }
                footerView.updateDividingLine(mFooterDividerVisible);
            }
        }

        if (footerView != null) {
            // The footer is told its origin: 2 from settings, 1 otherwise.
            footerView.setFrom((fromSetting ? 2 : 1));
        }
        if (themeItem.getIsInnerRes()) {
            if (downloadStateHelper != null) {
                // Inner resources get the edit-theme footer only when editing is supported and the
                // entry is settings, edit list 5 or the local system list.
                if (ThemeUtils.supportEditTheme()
                        && (fromSetting || editListFrom == 5 || ThemeUtils.isFromSystemLocal(listInfo))) {
                    downloadStateHelper.setInnerNewEditTheme();
                } else {
                    downloadStateHelper.setInnerView();
                }
                View leftView = downloadStateHelper.getLeftButton();
                View rightView = downloadStateHelper.getRightButton();
                // Both buttons are forced out of night-mode recolouring so the colours set below
                // are kept.
                ThemeUtils.setNightMode(leftView, 0);
                ThemeUtils.setNightMode(rightView, 0);
                int radius = getFilletRadius();
                // 内置资源
                if (themeItem == null || !themeItem.getIsInnerRes() || leftView == null) {
                    updateButtonColors();
                } else if (CommonUtils2.getInstance().isFold() || isOfficialTheme) {
                    GradientDrawable defaultBg = (GradientDrawable) context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner);
                    defaultBg.setCornerRadius(radius);

                    int color = fromSetting ? context.getColor(R.color.theme_blue_color) : context.getColor(R.color.theme_color);
                    // Colour precedence: black-and-white night mode uses blue. Official themes
                    // with Material You use dynamic p40. Otherwise the system colour is based on
                    // blue from settings or the theme colour.
                    if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                        defaultBg.setColor(context.getColor(R.color.theme_blue_color));
                    } else if (isOfficialTheme && MaterialYouUtils.isMaterialYouEnable(context)) {
                        defaultBg.setColor(context.getColor(R.color.material_dynamic_color_p40));
                    } else {
                        defaultBg.setColor(ThemeIconUtils.getOS4SysColor(2, 1, color));
                    }

                    leftView.setBackground(defaultBg);
                    if (leftView instanceof RelativeFootItemView) {
                        int textColor = context.getColor(R.color.white);
                        ((RelativeFootItemView) leftView).setTextColor(textColor);
                    }
                    updateInnerButtons(leftView, rightView);
                } else {
                    // Without a right button the normal colour update is used instead of the inner
                    // styling.
                    if (rightView == null) {
                        updateButtonColors();
                    } else {
                        Drawable defaultBg = DrawableLoader.getDrawable(context, R.drawable.res_preview_center_footer_bg_inner);
                        if (defaultBg instanceof GradientDrawable) {
                            ((GradientDrawable) defaultBg).setCornerRadius(radius);
                        }
                        leftView.setBackground(defaultBg);
                        updateInnerButtons(leftView, rightView);
                    }
                }
            } else {
                updateButtonColors();
            }
        } else {
            updateButtonColors();
            // downloadType 15 is treated as downloaded even without the download flag.
            if (themeItem.getFlagDownload() || downloadType == 15) {
                // An update in progress shows the downloading state instead of the downloaded one.
                if (themeItem.getHasUpdate() && themeItem.getFlagDownloading()) {
                    initDownloadingBtnState(downloadProgress, price);
                } else if (downloadStateHelper != null) {
                    // Old official themes opened from settings or the local list get the
                    // three-button edit footer. Online edit themes get the two-button one.
                    if (ThemeUtils.isOldOfficalTheme(themeItem) && ThemeUtils.supportEditTheme()
                            && (fromSetting || ThemeUtils.isFromSystemLocal(listInfo))) {
                        downloadStateHelper.setDownloadedNewEditThemeThree(3);
                    } else if (ThemeUtils.isEditThemeOnline(themeItem) && ThemeUtils.supportEditTheme()) {
                        downloadStateHelper.setDownloadedNewEditThemeTwo(3);
                    } else {
                        downloadStateHelper.setDownloadedView(3);
                    }
                    updateButtonColors();
                }
            } else if (themeItem.getFlagDownloading()) {
                initDownloadingBtnState(downloadProgress, price);
            } else {
                // Not downloaded and not downloading: the state is rebuilt from the download
                // status.
                refreshDownloadState();
            }
        }
    }
}
