package com.evmerel.theme;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import callback.ResultCallback;
import com.evmerel.theme.DataGather.LogAppendHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.cpd.bean.CpdFreeAppDetailBriefVO;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.eventbus.UpdateTryUseButtonEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.recyclerview.ItemClickListener;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.service.ServiceConnectionCallback;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.GetRunningTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.AuthorizeCallback;
import com.evmerel.theme.utils.BackgroundExecutor;
import com.evmerel.theme.utils.CollectStateListener;
import com.evmerel.theme.utils.CollectStateUtils;
import com.evmerel.theme.utils.DownloadStateListener;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.FileUtils;
import com.evmerel.theme.utils.FootButtonClickListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MemberInfoParser;
import com.evmerel.theme.utils.NetworkStateListener;
import com.evmerel.theme.utils.OfficialResUtils;
import com.evmerel.theme.utils.ResApplyCallback;
import com.evmerel.theme.utils.ResApplyManager;
import com.evmerel.theme.utils.ResColorHelper;
import com.evmerel.theme.utils.ResFootBarController;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.UserAgreementDialogHelper;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.LiveWallpaperTipsLayout;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import com.google.gson.Gson;
import compat.IntentFlagHelper;
import dialog.DialogResultListener;
import listener.PreviewEventListener;
import notify.NotificationHelper;
import payment.AccountHelper;
import payment.AuthorizeManager;
import payment.AuthorizeUtils;
import payment.CashRedeemCallback;
import payment.DialogUtils;
import payment.LoginStateListener;
import payment.PayCallback;

import java.io.File;
import java.util.ArrayList;

public class ResBasePreview extends Fragment implements DownloadStateListener, AuthorizeCallback, NetworkStateListener, PayCallback, SaleCountdownLayout.SaleCountdownEndCallback, GetResPreviewDetailTask.Callbacks, ResApplyCallback, FooterNewView.FootViewTipChangeListener, PreviewEventListener, LoadLocalDataTask.PreViewCallbacks, CashRedeemCallback, LoginStateListener, ServiceConnectionCallback, DialogResultListener, FootButtonClickListener, ItemClickListener, ResRecyclerViewScrollListener.ScrollCallback, ResultCallback, CollectStateListener {
    public BannerIndicator bannerIndicator;
    public LiveWallpaperTipsLayout liveWallpaperTipsLayout;
    public PayResCpdLayout payCpdLayout;
    public CpdFreeAppDetailBriefVO cpdFreeAppDetail;
    public IxtaVoInterface ixtaVoInterface;
    public Context context = null;
    public FragmentActivity activity = null;
    public TitleViewLayout titleViewLayout = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public FooterNewView footerView = null;
    public int resType = 1;
    public int listType = 1;
    public boolean isInit = false;
    public int position = -1;
    public String fromSource = "";
    public String packageId = "";
    public String resId = "";
    public String newRight = "";
    public ThemeItem themeItem = null;
    public boolean hasPayed = false;
    public UserAgreementDialogHelper dialogHelper = null;
    public ResFootBarController downloadViewHelper = null;
    public AuthorizeManager authorizeHelper = null;
    public ResApplyManager applyManager = null;
    public boolean isExchange = false;
    public boolean isFontRes = false;
    public final ArrayList previewList = new ArrayList<>();
    public final String sourcePage;
    public boolean isVipUser;
    public boolean isVipNotActivated;
    public int vipStatus;
    public boolean isAuthorized;

    /**
     * Does nothing at all without the permission. A booking download resumes in paused state
     * (state 1, net type 255). Otherwise it needs a network and starts in state 0 with the current
     * network type.
     */
    public final void handleDownloadAction(boolean refreshInfo) {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }

        // When refreshInfo is set, the try-use and booking ids are recorded and the booking state
        // is refreshed. This runs before the booking check below.
        if (refreshInfo) {
            if (ThemeUtils.isTryuseRes(newRight)) {
                DownloadUtils.tryUseResId = themeItem.getResId();
            }
            if (resType == 12) {
                DownloadUtils.bookingResId = themeItem.getResId();
            }
            DownloadUtils.refreshBookingState(context, themeItem.getCategory(),
                    themeItem.getPackageId(), themeItem.isBookingDownload());
        }

        if (themeItem.isBookingDownload()) {
            themeItem.setDownloadState(1);
            themeItem.setDownloadNetChangedType(255);

            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    downloadViewHelper.setExchangeParseView(themeItem);
                } else if (isVipFreeUseType()) {
                    downloadViewHelper.setChargeVipDownloadingPauseView(themeItem);
                    updateVipTip(View.VISIBLE);
                } else {
                    downloadViewHelper.setChargeDownloadingPauseView(themeItem);
                    updateVipTip(View.GONE);
                }
            } else if (isFontRes) {
                downloadViewHelper.setFontDownloadingPauseView(themeItem);
            } else {
                downloadViewHelper.setDownloadingPauseView(themeItem);
            }

            // resType 105 goes through ixtaVoInterface with the item serialized to JSON. A
            // RemoteException is only logged, and the footer keeps the view set above.
            if (resType == 105) {
                try {
                    ixtaVoInterface.resumeDownloadResItem(new Gson().toJson(
                            ThemeResUtils.themeItemToResItem(themeItem)));
                } catch (RemoteException e) {
                    ThemeLog.e("ResBasePreview", e.getMessage());
                }
            } else {
                DownloadUtils.resumeDownload(context, themeItem);
            }
        } else if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else {
            themeItem.setDownloadState(0);
            themeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());

            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    downloadViewHelper.setExchangeDownloadingView(themeItem);
                } else if (isVipFreeUseType()) {
                    downloadViewHelper.setChargeVipDownloadingView(themeItem);
                    updateVipTip(View.VISIBLE);
                } else {
                    downloadViewHelper.setChargeDownloadingView(themeItem);
                    updateVipTip(View.GONE);
                }
            } else if (isFontRes) {
                downloadViewHelper.setMakeFontDownloadingView(themeItem.getDownloadingProgress());
            } else {
                downloadViewHelper.setDownloadingView(themeItem.getDownloadingProgress());
            }

            // Re-authorization is limited to charged, non-font resources. It starts after the
            // footer already shows the downloading view and before the download is resumed.
            if (ThemeUtils.isResCharge(resType) && !NetworkUtilities.isNetworkDisConnect() &&
                    AuthorizeUtils.needReAuthorized(context, packageId, resType) && !isFontRes) {
                authorizeHelper.startAuthorize(packageId, themeItem, newRight, hasPayed);
            }

            // Same routing as the booking branch: resType 105 through ixtaVoInterface,
            // everything else through DownloadUtils.
            if (resType == 105) {
                try {
                    ixtaVoInterface.resumeDownloadResItem(new Gson().toJson(
                            ThemeResUtils.themeItemToResItem(themeItem)));
                } catch (RemoteException e) {
                    ThemeLog.e("ResBasePreview", e.getMessage());
                }
            } else {
                DownloadUtils.resumeDownload(context, themeItem);
            }
        }

        // Runs on every path that got past the permission check, including the offline toast path.
        if (canReceiveCpdFree() && payCpdLayout != null) {
            if (payCpdLayout.getVisibility() == View.VISIBLE) {
                payCpdLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Reuses or creates the apply manager in end-of-try-use mode, then restores what was in place
     * before the try-use.
     */
    public final void restoreAfterTryUse() {
        if (applyManager == null) {
            applyManager = new ResApplyManager(context, true);
        } else {
            applyManager.setEndTryUse(true);
        }
        // For resType 1 with an official backup, the official files are restored directly and no
        // item lookup is done.
        if (1 == resType && ThemeUtils.hasBackupOfficial()) {
            OfficialResUtils.removeOfficialFilesBeforeTryUseEnd();
            ThemeLog.i("ResBasePreview", "ready to restore official files");
            applyManager.restoreOfficial(context);
            bh.e.b().f(new ResTryuseEventMessage(packageId, resType));
        } else {
            String applyId = "";
            int tryUseResType = resType;
            // For resType 1, an id recorded under type 10 takes precedence, and the restore then
            // runs as type 10. Other resType values get their recorded id only from the fallback
            // lookup below.
            if (resType == 1) {
                applyId = TryUseUtils.getPreApplyId(getContext(), 10, packageId);
                if (!TextUtils.isEmpty(applyId)) {
                    tryUseResType = 10;
                } else {
                    applyId = TryUseUtils.getPreApplyId(getContext(), tryUseResType, packageId);
                }
            }
            // Runs on every non-official path, even when no restore item is found afterwards.
            ThemeUtils.forceStopPkg(getContext(), GetRunningTask.VIVOUNION_PKG_NAME);
            ThemeItem tryUseRestoreItem = ThemeUtils.getThemeItem(getContext(), applyId, tryUseResType);
            // Fallback: look up the id recorded under the fragment's own resType.
            if (tryUseRestoreItem == null) {
                String tryUseBackupId = TryUseUtils.getPreApplyId(getContext(), resType, packageId);
                tryUseRestoreItem = ThemeUtils.getThemeItem(getContext(), tryUseBackupId, resType);
            }

            // A restore target that itself has the "try" right is swapped for the default item of
            // this resType.
            if (tryUseRestoreItem != null && "try".equals(tryUseRestoreItem.getRight())) {
                tryUseRestoreItem = TryUseUtils.getDefThemeItem(getContext(), resType);
            }

            if (tryUseRestoreItem != null) {
                ResApplyManager.Result result = ResApplyManager.Result.FAILED;
                // Fonts (type 4) restore from the current item to the target item and never reach
                // the generic apply.
                if (4 == resType) {
                    result = applyManager.startRestoreFont(themeItem, tryUseRestoreItem);
                } else {
                    // A type-10 target with a try DIY item is replaced by the default type-1 item,
                    // and the official file is deleted. Deletion errors are only logged, so the
                    // apply still proceeds.
                    if (tryUseResType == 10 && DiyUtils.hasTryDiyItem(tryUseRestoreItem)) {
                        tryUseRestoreItem = TryUseUtils.getDefThemeItem(getContext(), 1);
                        try {
                            File file = new File(OfficialResUtils.officialFilePath);
                            if (file.exists()) {
                                FileUtils.chmodFile(file);
                                FileUtils.rmFile(file);
                            }
                        } catch (Exception e) {
                            androidx.preference.a_2.n(e, new StringBuilder("error:"), "ResBasePreview");
                        }
                    }
                    // If the default lookup yields null, the result stays FAILED and the success
                    // steps below are skipped.
                    if (tryUseRestoreItem != null) {
                        result = applyManager.startApply(tryUseRestoreItem, 0);
                    }

                    // Posted for type 7 whatever the apply result was.
                    if (7 == resType) {
                        BackgroundExecutor.getInstance().postRunnable(new TryUseEndRunnable(this));
                    }
                }

                // Cancelling the notification, posting the event and keeping night mode happen
                // only on success. The status bar call below runs either way.
                if (result == ResApplyManager.Result.SUCCESS) {
                    NotificationHelper.getInstance().canelNotification(tryUseRestoreItem.getCategory());
                    bh.e.b().f(new ResTryuseEventMessage(packageId, resType));
                    ThemeUtils.setKeepNightMode(true);
                }
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            } else if (resType == 1) {
                ThemeLog.i("ResBasePreview", "ready to restore default official files");
                applyManager.restoreDefaultOfficial(context);
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Not applied to fonts or before a context is attached. An authorized item with a right button
     * gets a solid theme-color background and returns early, skipping the color-interval styling.
     */
    public final void updateFootButtonStyle() {
        if (context == null || isFontRes) {
            return;
        }

        if (isAuthorized) {
            RelativeFootItemView authorizeButton = (RelativeFootItemView) downloadViewHelper.getRightButton();
            if (authorizeButton != null) {
                int authColor = ThemeApp.getInstance().getResources().getColor(R.color.theme_color);
                int radius = (int) ThemeAppIconManager.getInstance().getRadius(
                        getResources().getDimensionPixelOffset(R.dimen.margin_23), 2);
                GradientDrawable bgDrawable = new GradientDrawable();
                bgDrawable.setColor(authColor);
                bgDrawable.setCornerRadius(radius);
                authorizeButton.setBackground(bgDrawable);
                return;
            }
        }

        ResColorHelper colorHelper = ResColorHelper.newInstance();
        String colorInterval = ResColorHelper.defaultColorInterval;
        // A missing or empty color interval falls back to the default interval.
        if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
            colorInterval = themeItem.getColorInterval();
        }

        RelativeFootItemView leftBtn = (RelativeFootItemView) downloadViewHelper.getLeftButton();
        RelativeFootItemView rightBtn = (RelativeFootItemView) downloadViewHelper.getRightButton();
        RelativeFootItemView centerBtn = (RelativeFootItemView) downloadViewHelper.getCenterButton();

        int cancelTextColor = 0;
        int leftTextColor = 0;
        int rightTextColor = 0;
        boolean isPausing = false;

        Resources res = ThemeApp.getInstance().getResources();
        int radius = (int) ThemeAppIconManager.getInstance().getRadius(
                getResources().getDimensionPixelOffset(R.dimen.margin_23), 2);

        // Three buttons: center at factor 0.2, or 0.3 while downloading or paused, and right at
        // 1.0. The left button keeps text color 0, so the fallback in setButtonTextColor applies
        // to it.
        if (leftBtn != null && rightBtn != null && centerBtn != null) {
            if (footerView != null && footerView.isDownloadingOrPause()) {
                colorHelper.getOneColorGradientColor(centerBtn, colorInterval,
                        0, 0.3F, radius);
            } else {
                colorHelper.getOneColorGradientColor(centerBtn, colorInterval,
                        0, 0.2F, radius);
            }
            cancelTextColor = colorHelper.getTextColor(colorInterval, 0, 0.2F);

            colorHelper.getOneColorGradientColor(rightBtn, colorInterval,
                    0, 1.0F, radius);
            rightTextColor = colorHelper.getTextColor(colorInterval, 0, 1.0F);
        } else if (leftBtn != null && rightBtn != null && leftBtn.getId() == R.id.left_layout) {
            if (footerView != null && footerView.isDownloadingOrPause()) {
                colorHelper.getOneColorGradientColor(rightBtn, colorInterval,
                        0, 0.3F, radius);
                isPausing = true;
            } else {
                colorHelper.getOneColorGradientColor(rightBtn, colorInterval,
                        0, 1.0F, radius);
            }
            rightTextColor = colorHelper.getTextColor(colorInterval, 0, 1.0F);
        } else if (leftBtn != null && rightBtn != null) {
            colorHelper.getOneColorGradientColor(leftBtn, colorInterval,
                    0, 0.2F, radius);
            leftTextColor = colorHelper.getTextColor(colorInterval, 0, 0.2F);

            colorHelper.getOneColorGradientColor(rightBtn, colorInterval,
                    0, 1.0F, radius);
            rightTextColor = colorHelper.getTextColor(colorInterval, 0, 1.0F);
        } else if (leftBtn != null) {
            colorHelper.getOneColorGradientColor(leftBtn, colorInterval,
                    0, 1.0F, radius);
            leftTextColor = colorHelper.getTextColor(colorInterval, 0, 1.0F);
        }

        // An in-use resType 105 item shows a fixed delete icon and text color per night mode
        // instead of the computed color. themeItem must be non-null here.
        if (leftBtn != null && resType == 105 && themeItem.getUsage()) {
            if (ThemeUtils.isNightMode()) {
                leftBtn.setTextColor(res.getColor(R.color.use_white));
                leftBtn.setImageResource(R.drawable.res_use_preview_delete_white);
            } else {
                leftBtn.setTextColor(res.getColor(R.color.use_black));
                leftBtn.setImageResource(R.drawable.res_use_preview_delete);
            }
        } else {
            setButtonTextColor(leftBtn, leftTextColor, colorInterval, isPausing);
        }
        setButtonTextColor(rightBtn, rightTextColor, colorInterval, isPausing);
        setButtonTextColor(centerBtn, cancelTextColor, colorInterval, isPausing);

        if (footerView != null) {
            // The progress bar uses factor 0.15 of the same interval.
            int progressColor = colorHelper.getTextColor(colorInterval, 0, 0.15F);
            footerView.setProgressColor(progressColor);
        }
    }

    /**
     * Picks the text color. A color equal to the 0.2-factor color gets the HSB color, and 0 means
     * unset and gets a fixed default. Any other color is used only while pausing and is otherwise
     * replaced by the fixed right-button color.
     */
    public final void setButtonTextColor(RelativeFootItemView button, int textColor,
                                    String colorInterval, boolean isPausing) {
        ResColorHelper colorHelper = ResColorHelper.newInstance();
        if (button == null) {
            return;
        }

        int backgroundAlphaColor = colorHelper.getTextColor(colorInterval, 0, 0.2F);
        // Checked before the 0 test, so if the 0.2-factor color is itself 0, an unset color also
        // takes the HSB path.
        if (textColor == backgroundAlphaColor) {
            int hsbColor = colorHelper.getHSBColourA(colorInterval);
            button.setTextColor(hsbColor);
        } else if (textColor == 0) {
            if (button.getId() == R.id.left_layout) {
                button.setTextColor(getResources().getColor(R.color.foot_layout_cancel_download_text_color));
            } else {
                button.setTextColor(Color.BLACK);
            }
        } else {
            if (isPausing) {
                button.setTextColor(textColor);
            } else {
                button.setTextColor(ThemeApp.getInstance().getColor(R.color.res_preview_right_btn_color));
            }
        }
    }

    /**
     * Derives vipStatus and the VIP flags from the login state and the cached member query. Not
     * being logged in sets 1, but cached member data read below can still overwrite it.
     */
    public final void upVipUserStatus() {
        boolean login = AccountHelper.getInstance().isLogin();
        if (!login) {
            vipStatus = 1;
        }
        String memberInfo = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (!TextUtils.isEmpty(memberInfo)) {
            MemberInformationQuery memberInformationQuery = MemberInfoParser.getMemberInformationQuery(memberInfo);
            MemberInformationQuery.MemberData memberData;
            if (memberInformationQuery != null) {
                memberData = memberInformationQuery.getMemberData();
            } else {
                memberData = null;
            }
            // Unparseable info or missing member data returns early. The flags, vipStatus and
            // authorizeHelper are then left as they were.
            if (memberData == null) {
                return;
            }
            // Both flags need a valid membership, so they are never true together.
            isVipUser = memberData.isValid() && memberData.isActivated();
            isVipNotActivated = memberData.isValid() && !memberData.isActivated();
            // Checked in order: expired (non-zero end time in the past, not valid) → 4; neither
            // valid nor activated → 2; VIP → 3; not activated → 5. Not valid but activated with no
            // past end time matches none, so vipStatus keeps its previous value.
            if (memberData.getEndTime() != 0L && memberData.getEndTime() < System.currentTimeMillis()
                    && !memberData.isValid()) {
                vipStatus = 4;
            } else if (!memberData.isValid() && !memberData.isActivated()) {
                vipStatus = 2;
            } else if (isVipUser) {
                vipStatus = 3;
            } else if (isVipNotActivated) {
                vipStatus = 5;
            }
        } else {
            isVipUser = false;
            isVipNotActivated = false;
        }
        LogAppendHelper.appendAndLog(new StringBuilder("upVipUserStatus isVipStatus == "), vipStatus, "ResBasePreview");
        if (authorizeHelper != null) {
            authorizeHelper.setIsVipUser(isVipUser);
        }
    }

    /**
     * Copies the refreshed fields onto the existing themeItem instead of replacing it, so the same
     * instance stays in use. A null item is ignored. A non-null item requires themeItem to be
     * non-null.
     */
    public final void updateThemeItemInfo(ThemeItem item) {
        if (item == null) {
            return;
        }
        resId = item.getResId();
        themeItem.setResId(item.getResId());
        themeItem.setName(item.getName());
        themeItem.setPrice(item.getPrice());
        themeItem.setPrePrice(item.getPrePrice());
        themeItem.setDownloadUrl(item.getDownloadUrl());
        themeItem.setAuthor(item.getAuthor());
        themeItem.setAuthorId(item.getAuthorId());

        themeItem.setThemeStyle(item.getThemeStyle());
        themeItem.setEndLeftTime(item.getEndLeftTime());
        themeItem.setParseTime(item.getParseTime());
        themeItem.setDescription(item.getDescription());
        themeItem.setDownloads(item.getCount());
        themeItem.setScore(item.getScore());
        themeItem.setCommentNum(item.getCommentNum());
        themeItem.setUpdateLog(item.getUpdateLog());
        themeItem.setColorInterval(item.getColorInterval());
        themeItem.setSize(item.getSize());
        themeItem.setPreviewUrl(item.getPreviewUrlList());
        themeItem.setPreviewLandUrl(item.getPreviewLandUrl());
        themeItem.setVersion(item.getVersion());
        themeItem.setModifyTime(item.getModifyTime());
        themeItem.setRecommend(item.getRecommend());
        themeItem.setTagList(item.getTagList());
        themeItem.setFeatureTagList(item.getFeatureTagList());
        // For resType 105 an empty incoming thumbnail never overwrites the current one. Every
        // other type copies the thumbnail as is, even when it is empty.
        if (resType != 105 || !TextUtils.isEmpty(item.getThumbnail())) {
            themeItem.setThumbnail(item.getThumbnail());
        }
        themeItem.setCollectState(item.getCollectState());
        themeItem.setPointDeduct(item.getPointDeduct());
        themeItem.setBeforeTaxPreprice(item.getBeforeTaxPreprice());
        themeItem.setBeforeTaxprice(item.getBeforeTaxprice());
        themeItem.setCurrencySymbol(item.getCurrencySymbol());
        themeItem.setTaxRate(item.getTaxRate());

        themeItem.setOperateTags(item.getOperateTags());
        themeItem.setLimitAmount(item.getLimitAmount());
        themeItem.setCouponBalance(item.getCouponBalance());
        themeItem.setCouponType(item.getCouponType());
        themeItem.setDeductPercent(item.getDeductPercent());
        themeItem.setCollectionNum(item.getCollectionNum());
        themeItem.setNewPreviewImgs(item.getNewPreviewImgs());
        // Category 12 always gets "0" for the cash entrance flag, whatever the incoming item says.
        themeItem.setShowCashEntrance(item.getCategory() == 12 ? "0" : item.isShowCashEntrance());
        themeItem.setAuthorList(item.getAuthorList());
        themeItem.setShowAuthorResourcesMore(item.getShowAuthorResourcesMore());
        themeItem.setCashPrice(item.getCashPrice());
        themeItem.setVideoThumbnailUrl(item.getVideoThumbnailUrl());
        themeItem.setVideoUrl(item.getVideoUrl());
        themeItem.setVipFreeUse(item.isVipFreeUse());
        themeItem.setVipStatus(item.isVipStatus());
        themeItem.setDisCountsList(item.getDisCountsList());
        // Download flags, progress and booking state are copied only for resType 105. Other types
        // keep their local download state.
        if (resType == 105) {
            themeItem.setFlagDownload(item.getFlagDownload());
            themeItem.setFlagDownloading(item.getFlagDownloading());
            themeItem.setDownloadingProgress(item.getDownloadingProgress());
            // The download state is inverted for resType 105: an incoming 0 becomes 1 and any
            // other value becomes 0. For example 0 → 1, 1 → 0, 2 → 0.
            themeItem.setDownloadState(item.getDownloadState() == 0 ? 1 : 0);
            themeItem.setRelatedResItems(item.getRelatedResItems());
            themeItem.setOfficialIntegrity(item.isOfficialIntegrity());
            themeItem.setTotalSize(item.getTotalSize());
            themeItem.setBookingDownload(item.isBookingDownload());
            themeItem.setDownloadNetChangedType(item.getDownloadNetChangedType());
        }
    }

    /**
     * Returns false only when off Wi-Fi or free data and the mobile dialog was shown, in which
     * case the caller should not continue. Every other case returns true.
     */
    public final boolean checkMobileNetworkDialog(boolean download) {
        if (!isWifiOrFreeData()) {
            if (dialogHelper.showMobileDialog(UserAgreementDialogHelper.dialogType, themeItem, download, themeItem.getCategory())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void cashRedeemCashShortageDialog() {
        DialogUtils.showGoldShortageDialog(getContext(), themeItem);
    }

    /**
     * Marks the item paid and no longer an exchange. The download starts automatically only on
     * Wi-Fi or free data.
     */
    @Override
    public void cashRedeemSuccess() {
        if (basicInfoLayout != null) {
            basicInfoLayout.setExchangeLayout(0, false);
        }
        hasPayed = true;
        isExchange = false;
        themeItem.setHasPayed(true);
        themeItem.setIsExchange(isExchange);
        // An already downloaded item shows downloaded view 3 instead of the download button.
        if (themeItem.getFlagDownload()) {
            downloadViewHelper.setDownloadedView(3);
        } else {
            downloadViewHelper.setExchangeCanDownloadView(themeItem);
        }
        if (isWifiOrFreeData()) {
            startDownload("own", themeItem.getHasUpdate());
        }

        if (canReceiveCpdFree() && payCpdLayout != null) {
            payCpdLayout.setVisibility(View.GONE);
        }
        UpdateTryUseButtonEventMessage msg = new UpdateTryUseButtonEventMessage(themeItem);
        bh.e.b().f(msg);
    }

    @Override
    public void centerBtnClick() {
        // Repeated taps within the fast-click window are dropped.
        if (CommonUtils2.isFastClick()) {
            return;
        }
        handleCenterButtonClick(true);
    }
    
    /**
     * Sets a result only when the info layout asks for one. The collect state is saved locally in
     * every case once the layout exists.
     */
    public final void collectSetResult() {
        if (basicInfoLayout == null) return;
        if (basicInfoLayout.neddReportResult() == true) {
            if (activity != null) {
                Intent data = activity.getIntent();
                if (data != null) {
                    data.putExtra("themeItem", themeItem);
                    // The result always carries false here. The actual state is persisted only
                    // through CollectStateUtils below.
                    data.putExtra("collectState", false);
                    data.putExtra("exchangeStatus", isExchange);
                    // The compat flags are added only on API 26 and above.
                    if (Build.VERSION.SDK_INT >= 26) {
                        IntentFlagHelper.addCompatFlag(data);
                        IntentFlagHelper.addSecondaryFlag(data);
                    }
                    // -1 is Activity.RESULT_OK.
                    activity.setResult(-1, data);
                }
            }
        }
        boolean collectState = basicInfoLayout.getCollectState();
        CollectStateUtils.saveCollectState(themeItem.getCategory(), themeItem.getResId(), collectState);
    }
    
}
