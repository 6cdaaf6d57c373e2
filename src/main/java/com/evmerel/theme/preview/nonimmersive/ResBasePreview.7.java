package com.evmerel.theme.preview.nonimmersive;

import com.evmerel.theme.DataGather.DataGatherUtils;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import app.grid.ResponsiveHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.MessageHandler;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.NetworkChangeListener;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.torviria.widget.toolbar.VToolbar;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import presenter.ResPreviewPresenter;
import app.price.MathUtils;
import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import authorize.AuthorizeHelper;
import app.delete.EditDeleteCallback;
import refresh.loadmore.LoadMoreListener;
import image.ImageClickListener;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.SpanClickListener;
import listener.GoldPaymentCallback;
import listener.CashRedeemListener;
import java.util.ArrayList;
import java.util.Objects;

/**
 * ResBasePreview 介绍: 分发详情页
 *
 */
@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener, DialogButtonListener,
        EditDeleteCallback, GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback,
        ResPreviewEventListener, ExchangeCallback, FooterNewView.FootViewTipChangeListener,
        SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, VipPurchaseCallback,
        SpanClickListener, MessageHandler, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback,
        LoadMoreListener, RetryClickListener, IncidentCallback,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent,View.OnClickListener,
        FreePickUpBottomWindow.GoldCoinExchangeCallback, ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {
    public View anchorView;
    public TextView limitDiscountLabel;
    public ShareService shareService;
    public View vipDiscountView;
    public RelativeLayout shareLayout;
    public SmartWindowView smartWindowView;
    public int currentRefreshType;
    public VToolbar toolbar;
    public Context context = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public FooterStateController footerStateController = null;
    public SaleCountdownLayout saleCountdownLayout = null;
    public boolean statusFlag = false;
    public RelativeLayout contentLayout = null;
    public ResPreviewPresenter presenter = null;
    public Bundle extras = null;
    public int resType = 1;
    public int resListType = 1;
    public boolean isInitialized = false;
    public String authorizeId = "";
    public String resId = "";
    public String newRight = "";
    public String packageId = "";
    public ThemeItem themeItem = null;
    public boolean fromSetting = false;
    public boolean isUpdateEnd = false;
    public boolean hasPayed = false;
    public boolean isLoading = false;
    public int exposePosition = 0;
    public int fromType = 0;
    public DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public boolean hasResumed = false;
    public ThemeDialogManager classicDesktopHelper = null;
    public ThemeFooterController bottomBar = null;
    public boolean isExchange = false;
    public boolean isListPreview = false;
    public boolean isAiFont = false;
    public GetVipMemberLogin vipMemberLoginTask = null;
    public LoadLocalDataTask loadLocalDataTask = null;
    public boolean isVipUser;
    public boolean isShareEnabled;
    public int authorizeType;
    public boolean isFooterShown;
    public View rootView;
    public ArrayList applyTypes;

    /**
     * Copies the fields of the given item into the existing themeItem rather than replacing it, so
     * this.themeItem must already be set. A null argument leaves everything unchanged.
     */
    public final void updateThemeItem(ThemeItem themeItem, boolean cutOut) {
        if (themeItem == null) {
            return;
        }
        this.resId = themeItem.getResId();
        this.themeItem.setResId(themeItem.getResId());
        this.themeItem.setName(themeItem.getName());
        this.themeItem.setPrice(themeItem.getPrice());
        this.themeItem.setPrePrice(themeItem.getPrePrice());
        this.themeItem.setDownloadUrl(themeItem.getDownloadUrl());
        this.themeItem.setAuthor(themeItem.getAuthor());
        this.themeItem.setAuthorId(themeItem.getAuthorId());
        // applyTypes is rebuilt only when the style actually changes. Objects.equals treats two
        // nulls as equal, so a null style never triggers a rebuild.
        if(!Objects.equals(themeItem.getThemeStyle(), this.themeItem.getThemeStyle())){
            this.themeItem.setThemeStyle(themeItem.getThemeStyle());
            applyTypes = DisassembleApplyUtils.initApplyTypes(this.themeItem);
            ThemeLog.i("ResBasePreview", "updateThemeItem: re init applyTypes = " + applyTypes);
        }
        this.themeItem.setEndLeftTime(themeItem.getEndLeftTime());
        this.themeItem.setParseTime(themeItem.getParseTime());
        this.themeItem.setDescription(themeItem.getDescription());
        this.themeItem.setDownloads(themeItem.getCount());
        this.themeItem.setScore(themeItem.getScore());
        this.themeItem.setCommentNum(themeItem.getCommentNum());
        this.themeItem.setUpdateLog(themeItem.getUpdateLog());
        // Type 105 never takes color interval or background hue from updates. Once a cutOut call
        // sets isShareEnabled, later calls without cutOut stop overwriting these two fields.
        if (this.resType != 105) {
            if (cutOut) {
                this.themeItem.setColorInterval(themeItem.getColorInterval());
                this.themeItem.setBackgroundHue(themeItem.getBackgroundHue());
                isShareEnabled = true;
            } else if (!isShareEnabled) {
                this.themeItem.setColorInterval(themeItem.getColorInterval());
                this.themeItem.setBackgroundHue(themeItem.getBackgroundHue());
            }
        }
        this.themeItem.setSize(themeItem.getSize());
        this.themeItem.setPreviewUrl(themeItem.getPreviewUrlList());
        // An empty landscape preview list in the update keeps the landscape previews already held.
        if (!CommonUtils2.getInstance().isListEmpty(themeItem.getPreviewLandUrl())) {
            this.themeItem.setPreviewLandUrl(themeItem.getPreviewLandUrl());
        }
        this.themeItem.setVersion(themeItem.getVersion());
        this.themeItem.setModifyTime(themeItem.getModifyTime());
        this.themeItem.setRecommend(themeItem.getRecommend());
        this.themeItem.setTagList(themeItem.getTagList());
        this.themeItem.setFeatureTagList(themeItem.getFeatureTagList());
        // For type 105, an empty thumbnail in the update never clears the current one.
        if (this.resType != 105 || !TextUtils.isEmpty(themeItem.getThumbnail())) {
            this.themeItem.setThumbnail(themeItem.getThumbnail());
        }
        this.themeItem.setCollectState(themeItem.getCollectState());
        this.themeItem.setPointDeduct(themeItem.getPointDeduct());
        this.themeItem.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
        this.themeItem.setBeforeTaxprice(themeItem.getBeforeTaxprice());
        this.themeItem.setCurrencySymbol(themeItem.getCurrencySymbol());
        this.themeItem.setTaxRate(themeItem.getTaxRate());
        this.themeItem.setOperateTags(themeItem.getOperateTags());
        this.themeItem.setLimitAmount(themeItem.getLimitAmount());
        this.themeItem.setTimeLimitPrice(themeItem.getTimeLimitPrice());
        this.themeItem.setCouponBalance(themeItem.getCouponBalance());
        this.themeItem.setCouponType(themeItem.getCouponType());
        this.themeItem.setDeductPercent(themeItem.getDeductPercent());
        this.themeItem.setCollectionNum(themeItem.getCollectionNum());
        this.themeItem.setNewPreviewImgs(themeItem.getNewPreviewImgs());
        // Category 12 always has its cash entrance forced to "0", whatever the update says.
        if (themeItem.getCategory() != 12) {
            this.themeItem.setShowCashEntrance(themeItem.isShowCashEntrance());
        } else {
            this.themeItem.setShowCashEntrance("0");
        }
        this.themeItem.setAuthorList(themeItem.getAuthorList());
        this.themeItem.setShowAuthorResourcesMore(themeItem.getShowAuthorResourcesMore());
        this.themeItem.setCashPrice(themeItem.getCashPrice());
        this.themeItem.setVideoThumbnailUrl(themeItem.getVideoThumbnailUrl());
        this.themeItem.setVideoUrl(themeItem.getVideoUrl());
        this.themeItem.setVipFreeUse(themeItem.isVipFreeUse());
        this.themeItem.setVipStatus(themeItem.isVipStatus());
        this.themeItem.setDisCountsList(themeItem.getDisCountsList());
        // This runs after the price and VIP fields are copied but before the type-105 download
        // fields below, so it sees the previous download flags.
        if (this.basicInfoLayout != null) {
            this.basicInfoLayout.setUpResourceTrial();
        }
        if (resType == 105) {
            this.themeItem.setFlagDownload(themeItem.getFlagDownload());
            this.themeItem.setFlagDownloading(themeItem.getFlagDownloading());
            this.themeItem.setDownloadingProgress(themeItem.getDownloadingProgress());
            this.themeItem.setDownloadState(themeItem.getDownloadState());
            this.themeItem.setRelatedResItems(themeItem.getRelatedResItems());
            this.themeItem.setOfficialIntegrity(themeItem.isOfficialIntegrity());
            this.themeItem.setTotalSize(themeItem.getTotalSize());
            this.themeItem.setBookingDownload(themeItem.isBookingDownload());
            this.themeItem.setDownloadNetChangedType(themeItem.getDownloadNetChangedType());
            if (resType == 105 && OsVersionUtils.isSystemRom15Version()){
                // On ROM 15, a downloaded type-105 resource that is neither official-integrity nor
                // built in is reported and shown the incomplete dialog. This needs
                // classicDesktopHelper to be set.
                if (this.themeItem != null && !this.themeItem.isOfficialIntegrity() && !this.themeItem.getIsInnerRes() && this.themeItem.getFlagDownload()){
                    VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                    classicDesktopHelper.showResIncompleteDialog(getActivity(), resType, resId);
                }
            }
        } else if (resType == 16 && !this.themeItem.getFlagDownload()) {
            ThemeItem videoWallpaperItem;
            if (!TextUtils.isEmpty(this.themeItem.getPackageId())) {
                videoWallpaperItem = ThemeUtils.getThemeItem(context, this.themeItem.getPackageId(), this.themeItem.getCategory());
            } else if(!TextUtils.isEmpty(this.themeItem.getResId())){
                videoWallpaperItem = ThemeUtils.getThemeItemByResId(context, this.themeItem.getResId(), this.themeItem.getCategory());
            }else{
                videoWallpaperItem = null;
            }
            if (videoWallpaperItem != null) {
                this.themeItem.setFlagDownload(videoWallpaperItem.getFlagDownload());
            }
        }
    }

    /**
     * ShareService is fetched lazily through ARouter. Without a service the method only logs. It
     * also returns when there are no preview URLs and the item is not downloaded.
     */
    public final void initShareView() {
        if (shareService == null) {
            shareService = (ShareService) ARouter.getInstance().navigation(ShareService.class);
        }
        if (shareService == null) {
            ThemeLog.i("ResBasePreview", "initShareView mShareService is null");
            return;
        }
        if (themeItem.getPreviewUrlList().size() == 0 && !themeItem.getFlagDownload()) {
            return;
        }
        // The click is reported before the layout is built or shown.
        VivoDataReporter.getInstance().reportShareIconClick(themeItem);
        ViewGroup rootLayout = (RelativeLayout) rootView.findViewById(R.id.res_preview_layout);
        // The share layout is created and added to the root once; later calls only show the same
        // instance again.
        if (shareLayout == null) {
            shareLayout = shareService.exportShareViewLayout(getContext(), themeItem, resListInfo);
            rootLayout.addView(shareLayout);
        } else {
            shareService.showShareLayout(shareLayout);
        }
    }

    /**
     * Only foldables are affected. Side screen means the inner screen in landscape, which gets a
     * title margin of 56 instead of 50 and a 16dp end margin on the collect button.
     */
    public final void updateFoldLayout() {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        // Falls back to the application context when the fragment has no context.
        final Context context = getContext() != null ? getContext() : ThemeApp.getInstance();
        final boolean isSideScreen = FoldScreenUtils.isInnerScreen() && FoldUtils.isScreenLandscape(context);
        if (toolbar != null) {
            if (isSideScreen) {
                toolbar.setTitleMarginDimen(56);
            } else {
                toolbar.setTitleMarginDimen(50);
            }
        }
        if (rootView != null) {
            View favBtn = rootView.findViewById(R.id.layout_collect);
            // A hidden collect button keeps its current margin.
            if (favBtn != null && favBtn.getVisibility() == View.VISIBLE) {
                if (favBtn.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams favBtnMargin = (ViewGroup.MarginLayoutParams) favBtn.getLayoutParams();
                    favBtnMargin.setMarginEnd(isSideScreen ? DensityUtil.dp2px(16.0F) : 0);
                    favBtn.setLayoutParams(favBtnMargin);
                }
            }
        }
    }

    /**
     * The downloading flag is always cleared first. While the update is unfinished, only the
     * loading view is shown and the button color update is skipped. The AI font branch also
     * returns before the color update. After the update ends, bottomBar must be non-null.
     */
    public final void updateFootView() {
        themeItem.setFlagDownloading(false);
        if (!isUpdateEnd) {
            if (bottomBar != null) {
                bottomBar.setLoadingView(themeItem);
            }
            return;
        } else {
            if (isAiFont) {
                bottomBar.setMakeFontUndownloadView();
                bottomBar.hindStrokeShouSegmentation();
                return;
            } else {
                // A negative price or a completed payment both show the plain undownload view.
                if (MathUtils.isFloatLessThanZero(themeItem.getPrice()) || hasPayed) {
                    bottomBar.setUndownloadView();
                } else if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !isExchange) {
                    // The VIP tip is hidden first, then shown again only for the VIP-free and
                    // ordinary charge cases.
                    updateVipTip(View.GONE);
                    if (isChargeVipFree()) { //会员免费
                        bottomBar.setChargeVipUndownloadView(themeItem);
                        updateVipTip(View.VISIBLE);
                    } else if (isFooterShown) {
                        bottomBar.setSpecialChargeUndownloadView(themeItem);
                    } else {//普通收费资源
                        updateVipTip(View.VISIBLE);
                        ThemeLog.i("ResBasePreview", "setState mThemeItem.getFlagDownload=" + themeItem.getFlagDownload());
                        // When the item is already downloaded, the charge footer is left as it
                        // was.
                        if (!themeItem.getFlagDownload()) {
                            bottomBar.setChargeUndownloadView(themeItem);
                        }
                    }
                } else {
                    // This branch covers a price of zero or an exchange item. Zero shows the
                    // free-limit view; anything else shows the exchange try view.
                    if(MathUtils.isFloatEqualsZero(themeItem.getPrice())){
                        bottomBar.setChargeFreeLimitView(themeItem);
                    }else{
                        bottomBar.setExchangeTryDefualtView(themeItem);
                    }
                }
            }
        }
        updateFootButtonsColor();
    }

    public final void updateLimitDiscount(ThemeItem item) {
        if (item == null) {
            return;
        }
        if (vipDiscountView == null || limitDiscountLabel == null) {
            return;
        }
        boolean isLimitDown = false;
        // The tags are read from the field themeItem, not from the item argument; the price checks
        // below use the argument.
        ArrayList<ThemeItem.OperateTag> operateTags = this.themeItem.getOperateTags();
        if (operateTags != null && operateTags.size() > 0) {
            for (int i = 0; i < operateTags.size(); i++) {
                ThemeItem.OperateTag tag = operateTags.get(i);
                if (tag != null && tag.tagtype == 2) {
                    isLimitDown = true;
                    break;
                }
            }
        }
        // The label needs a positive original price, a positive time-limited price and at least
        // one operate tag of type 2; otherwise both views keep their current visibility.
        if (!MathUtils.isFloatBiggerThanZero(item.getPrePrice()) || item.getTimeLimitPrice() <= 0 || !isLimitDown) {
            return;
        }

        int prePriceInt = NumberUtils.parseInt(item.getPrePrice());
        int timeLimitPriceInt = item.getTimeLimitPrice();
        // 整数运算得到的折扣，例如 8.5 表示八五折
        double discount = timeLimitPriceInt * 100 / prePriceInt / 10.0;
        if (item.getType() == 16) {
            if (limitDiscountLabel != null) limitDiscountLabel.setVisibility(View.GONE);
        } else {
            if (discount > 0 && discount < 10) {
                String discountStr = String.valueOf(discount);
                // A whole discount such as 8.0 is shown as "8", while 8.5 keeps its decimal. A
                // discount outside the range 0 to 10 hides the label instead.
                if (!TextUtils.isEmpty(discountStr) && discountStr.length() >= 3) {
                    String xiaoshu = discountStr.substring(2);
                    if ("0".equals(xiaoshu)) {
                        discountStr = String.valueOf(discountStr.charAt(0));
                    }
                } else {
                    discountStr = "";
                }
                androidx.profileinstaller.c_2.q("upDateItem: ", discountStr, "ResBasePreview");
                if (limitDiscountLabel != null) {
                    vipDiscountView.setVisibility(View.VISIBLE);
                    limitDiscountLabel.setVisibility(View.VISIBLE);
                    limitDiscountLabel.setText(String.format(ThemeApp.getInstance().getString(com.evmerel.theme.richui.R.string.res_limit_discounts), discountStr));
                }
            } else {
                if (limitDiscountLabel != null) limitDiscountLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With the network down, the loading states are skipped, the same as when the update has
     * ended. A paid try-use resource that is online starts authorization instead of showing an
     * update button.
     */
    public final void updateFootButtonsState(boolean isDownloadButtonError) {
        boolean isNetDisconnected = NetworkUtilities.isNetworkDisConnect();
        if (ThemeUtils.isTryuseRes(newRight)) {
            if (!isUpdateEnd && !isNetDisconnected) {
                if (isExchange) {
                    bottomBar.setExchangeChargeUpdateLoadingView(themeItem);
                } else if (hasPayed) {
                    bottomBar.setUpdateLoadingView();
                } else {
                    bottomBar.setChargeUpdateLoadingView(themeItem);
                }
            } else {
                if (isExchange) {
                    if (hasPayed) {
                        bottomBar.setLoadingView();
                        AuthorizeHelper.startAuthorize(authorizeType, authorizeId, themeItem, "own", hasPayed);
                    } else {
                        bottomBar.setExchangeChargeUpdateView(themeItem);
                    }
                } else {
                    if (hasPayed) {
                        if (isNetDisconnected) {
                            // Argument 67 is used for online editable themes on devices that
                            // support editing, and 50 for a download-button error. The no-argument
                            // form covers everything else.
                            if (ThemeUtils.supportEditTheme() && ThemeUtils.isEditThemeOnline(themeItem)) {
                                bottomBar.setUpdateView(67);
                            } else {
                                bottomBar.setUpdateView();
                            }
                        } else {
                            bottomBar.setLoadingView();
                            AuthorizeHelper.startAuthorize(authorizeType, authorizeId, themeItem, "own", hasPayed);
                        }
                    } else {
                        if (isChargeVipFree()) {
                            bottomBar.setChargeVipUpdateView(themeItem);
                            updateVipTip(View.VISIBLE);
                        } else {
                            bottomBar.setChargeUpdateView(themeItem);
                            updateVipTip(View.GONE);
                        }
                    }
                }
            }
        } else {
            if (!isUpdateEnd && !isNetDisconnected) {
                bottomBar.setUpdateLoadingView();
            } else {
                if (isDownloadButtonError) {
                    bottomBar.setUpdateView(50);
                } else if (ThemeUtils.supportEditTheme() && ThemeUtils.isEditThemeOnline(themeItem)) {
                    bottomBar.setUpdateView(67);
                } else {
                    bottomBar.setUpdateView();
                }
            }
        }
    }

    /**
     * Only type 16 gets the fixed preview height from the dimen resource; other types keep their
     * layout height.
     */
    public final void adjustPreviewHeight() {
        if (viewPager == null || this.resType != 16) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
            viewPager.setLayoutParams(layoutParams);
        }
    }

    public final boolean isAdaptDialogShowing() {
        // Only type 1 with the adapt-dialog flag set counts, and only while the network is
        // connected.
        return (resType == 1 && themeItem != null && themeItem.isAdaptDialogShow() && !NetworkUtilities.isNetworkDisConnect());
    }

    public final boolean isPaidTryoutPending() {
        // All must hold: expose position 15, no special tryout, type 1, not paid, and a price
        // above zero.
        return exposePosition == 15 && !TryUseUtils.hasSpecialTryout && resType == 1 &&
                !themeItem.getHasPayed() && MathUtils.isFloatBiggerThanZero(themeItem.getPrice());
    }

    /**
     * Below ROM 13, or when opened from settings, the bottom bar is never hidden. Type 4 keeps it
     * on ROM 15 or Android V and later. Otherwise types 16, 4, 9 and 2 hide it.
     */
    public final boolean shouldHideBottomBar() {
        if (!OsVersionUtils.isSystemRom130Version()) {
            return false;
        } else if(fromSetting) {
            return false;
        } else if (resType == 4 && (OsVersionUtils.isSystemRom15Version() || ThemeUtils.isAndroidVorLater())) {
            return false;
        } else {
            return resType == 16 || resType == 4 || resType == 9 || resType == 2;
        }

    }

    public final boolean shouldShowFootTip() {
        // On a pad the tip always shows; on other devices a null item never shows it.
        if (CommonUtils2.getInstance().isPad())
            return true;
        if (themeItem == null)
            return false;
        return themeItem.getIsInnerRes() || themeItem.getCategory() == 105 ||
                ThemeUtils.isOldOfficalTheme(themeItem) || ThemeUtils.isEditThemeOnline(themeItem);
    }


    public final boolean isSystemOrCustomRes() {
        // A res id containing the custom input-skin flag counts as custom even when the item is
        // neither built in nor an AI font.
        return this.themeItem.getIsInnerRes() || this.themeItem.isAiFont() ||
                (!TextUtils.isEmpty(this.resId) && (this.resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)));
    }

    public final boolean shouldShowMemberTip() {
        if (CommonUtils2.getInstance().isPad()) {
            return false;
        }

        // 未下发成员二期开关，或该资源vipFreeUse=false时返回true
        boolean isMemberTowOfSwitchClosed = TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                .getString("memberToOpenComponentStyleConfig", ""));
        return (isMemberTowOfSwitchClosed || !themeItem.isVipFreeUse());
    }

    public final boolean isPriceSupportedType() {
        return resType == 1 ||
                resType == 4 ||
                resType == 7 ||
                (CommonUtils2.getInstance().isFold() && resType == 16) ||
                resType == 18;
    }

    public final boolean isChargeVipFree() {
        // VIP-free needs a VIP user, a price-supporting type, a non-null item and the vipFreeUse
        // flag, all together.
        return isVipUser && isPriceSupportedType() && themeItem != null && themeItem.isVipFreeUse();
    }

    /**
     * An earlier task is cancelled only when it was started with the same refresh type. Its
     * callback is reset first, so a late finish does not call back into this fragment. A task of
     * another type keeps running, but the field then points only to the newest task.
     */
    public final void loadLocalData(int type, ArrayList otherFilePaths) {
        if (currentRefreshType == type) {
            if (loadLocalDataTask != null) {
                loadLocalDataTask.resetCallback();
                if (!loadLocalDataTask.isCancelled()) {
                    loadLocalDataTask.cancel(true);
                }
            }
        }
        loadLocalDataTask = new LoadLocalDataTask(themeItem.getCategory(), 1, otherFilePaths, this);
        loadLocalDataTask.setRefreshType(type);
        ThreadManager.getInstance().postTask(loadLocalDataTask, new String[]{""});
        // The refresh type is recorded after the new task is posted, so the next call with the
        // same type can cancel this task.
        currentRefreshType = type;
    }

}
