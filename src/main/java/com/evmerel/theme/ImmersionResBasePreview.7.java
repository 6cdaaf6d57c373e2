package com.evmerel.theme;

import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.vivo.nightpearl.utils.PrefsUtils;
import app.wallpaper3.WallpaperApplyCallback;
import globals.GlobalUtils;
import app.wallpaper.video.LiveWallpaperHelper;
import app.price.MathUtils;
import app.service.RouteNavigator;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImmersionResBasePreview extends androidx.fragment.app.Fragment
    implements events.PreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener, PreviewLabAdapter.Listener,
        ResourceDetailsPopUpWindow.ResourceDetailsShouHide, MessageHandler2,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent, pay.PayResultCallback, com.evmerel.theme.service.VipPurchaseCallback,
        app.delete.EditDeleteCallback, listener.GoldPaymentCallback, listener.CashRedeemListener, LoadLocalDataTask.Callbacks,
        com.evmerel.theme.rich.payment.utils.ContinueCallback, com.evmerel.theme.splash.SpanClickListener, gb.GoldCallback,
        com.evmerel.theme.utils.ButtonTimeListener, app.grid.ResponsiveHost {

    public String resId = "";
    public int resType = 1;
    public LiveWallpaperService liveWallpaperService;
    public boolean applyRequested;

    public String packageName;
    public WallpaperApplyCallback applyCallback;

    public boolean hasPayed = false;
    public boolean isExchange = false;
    public String redeemCode = "";

    public String mCurrentRight = "";
    public String newRight = "";

    public ThemeItem themeItem;
    public ImageView coverImageView;

    public LinearLayout buttonLayout;

    public TextView discountView;
    public LinearLayout bottomLayout;
    public TextView priceText;
    public ArrayList applyTypes;
    public ThemeWallpaperInfoInUse wallpaperInUse;
    public ResItem resItem;
    public TrialFunctionView trialFunctionView;
    public boolean handleSpacing;

    /**
     * Merges the server item field by field into the existing themeItem instead of replacing it.
     * Local fields not copied here, such as packageId and category, are kept. A null item changes
     * nothing.
     */
    public final void updateThemeItem(ThemeItem item) {
        if (item == null) {
            return;
        }
        this.resId = item.getResId();
        this.themeItem.setResId(item.getResId());
        this.themeItem.setName(item.getName());
        this.themeItem.setPrice(item.getPrice());
        this.themeItem.setPrePrice(item.getPrePrice());
        this.themeItem.setTimeLimitPrice(item.getTimeLimitPrice());
        this.themeItem.setDownloadUrl(item.getDownloadUrl());
        this.themeItem.setAuthor(item.getAuthor());
        this.themeItem.setAuthorId(item.getAuthorId());
        // Apply types depend on the theme style, so they are rebuilt only when the style changes.
        if (!Objects.equals(item.getThemeStyle(), this.themeItem.getThemeStyle())) {
            this.themeItem.setThemeStyle(item.getThemeStyle());
            applyTypes = com.evmerel.theme.utils.DisassembleApplyUtils.initApplyTypes(this.themeItem);
            com.evmerel.theme.utils.ThemeLog.i("ImmersionResBasePreview", "updateThemeItem: re init applyTypes = " + applyTypes);
        }
        this.themeItem.setEndLeftTime(item.getEndLeftTime());
        this.themeItem.setParseTime(item.getParseTime());
        this.themeItem.setDescription(item.getDescription());
        this.themeItem.setDownloads(item.getCount());
        this.themeItem.setScore(item.getScore());
        this.themeItem.setCommentNum(item.getCommentNum());
        this.themeItem.setUpdateLog(item.getUpdateLog());
        this.themeItem.setColorInterval(item.getColorInterval());
        this.themeItem.setSize(item.getSize());
        this.themeItem.setPreviewUrl(item.getPreviewUrlList());
        this.themeItem.setVersion(item.getVersion());
        this.themeItem.setModifyTime(item.getModifyTime());
        this.themeItem.setRecommend(item.getRecommend());
        this.themeItem.setTagList(item.getTagList());
        this.themeItem.setFeatureTagList(item.getFeatureTagList());
        // For resType 105 an empty thumbnail from the server does not overwrite the one already
        // held.
        if (this.resType != 105 || !TextUtils.isEmpty(item.getThumbnail())) {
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
        this.themeItem.setCouponBalance(item.getCouponBalance());
        this.themeItem.setCouponType(item.getCouponType());
        this.themeItem.setDeductPercent(item.getDeductPercent());
        this.themeItem.setCollectionNum(item.getCollectionNum());
        this.themeItem.setNewPreviewImgs(item.getNewPreviewImgs());
        // Category 12 always hides the cash entrance, whatever the server sends.
        this.themeItem.setShowCashEntrance(item.getCategory() == 12 ? "0" : item.isShowCashEntrance());
        this.themeItem.setAuthorList(item.getAuthorList());
        this.themeItem.setShowAuthorResourcesMore(item.getShowAuthorResourcesMore());
        this.themeItem.setCashPrice(item.getCashPrice());
        this.themeItem.setVideoThumbnailUrl(item.getVideoThumbnailUrl());
        this.themeItem.setVideoUrl(item.getVideoUrl());
        this.themeItem.setPreview(item.getPreview());
        this.themeItem.setVipFreeUse(item.isVipFreeUse());
        this.themeItem.setVipStatus(item.isVipStatus());
        this.themeItem.setDisCountsList(item.getDisCountsList());
        // Exchange state and redeem code come from this fragment, not from the server item.
        this.themeItem.setIsExchange(this.isExchange);
        this.themeItem.setRedeemCode(this.redeemCode);

        this.themeItem.setGifVideoPlayTime(item.getGifVideoPlayTime());
        this.themeItem.setBackground(item.getBackground());
        this.themeItem.setBackgroundHue(item.getBackgroundHue());

        this.themeItem.setWidgetGifFirstFrame(item.getWidgetGifFirstFrame());
        this.themeItem.setWidgetPreviewPlaybackDuration(item.getWidgetPreviewPlaybackDuration());
        this.themeItem.setWidgetType(item.getWidgetType());
        this.themeItem.setWidgetPreviewUriList(item.getWidgetPreviewUriList());
        this.themeItem.setSupportDarkList(item.getSupportDarkList());
        this.themeItem.setWidgetExtraList(item.getWidgetExtraList());
        this.themeItem.setBaiduSkinToken(item.getBaiduSkinToken());

        if (this.resType == 2) {
            com.evmerel.theme.utils.ThemeLog.i("ImmersionResBasePreview", "updateThemeItem unfoldType: " + this.themeItem.getUnfoldType() + ", " + item.getUnfoldType());
            this.themeItem.setUnfoldType(item.getUnfoldType());
        } else if (this.resType == 9) {
            // Only a network URL replaces the unfold preview, so a value that is not a network URL
            // is never copied over.
            if (URLUtil.isNetworkUrl(item.getUnfoldPreview())) {
                this.themeItem.setUnfoldPreview(item.getUnfoldPreview());
            }
            this.themeItem.setPreviewLandUrl(item.getPreviewLandUrl());
        }

        if (this.resType == 105) {
            this.themeItem.setFlagDownload(item.getFlagDownload());
            this.themeItem.setFlagDownloading(item.getFlagDownloading());
            this.themeItem.setDownloadingProgress(item.getDownloadingProgress());
            // The download state is inverted here: 0 becomes 1 and any other value becomes 0.
            this.themeItem.setDownloadState(item.getDownloadState() == 0 ? 1 : 0);
            this.themeItem.setRelatedResItems(item.getRelatedResItems());
            this.themeItem.setOfficialIntegrity(item.isOfficialIntegrity());
            this.themeItem.setTotalSize(item.getTotalSize());
            this.themeItem.setBookingDownload(item.isBookingDownload());
            this.themeItem.setDownloadNetChangedType(item.getDownloadNetChangedType());
            showIncompleteDialogIfNeeded();
        } else if (this.resType == 16 && !this.themeItem.getFlagDownload()) {
            ThemeItem itemLocal = null;
            if (!TextUtils.isEmpty(this.themeItem.getPackageId())) {
                itemLocal = ThemeUtils.getThemeItem(getContext(), this.themeItem.getPackageId(), this.themeItem.getCategory());
            } else if (!TextUtils.isEmpty(this.themeItem.getResId())) {
                itemLocal = ThemeUtils.getThemeItemByResId(getContext(), this.themeItem.getResId(), this.themeItem.getCategory());
            }
            if (itemLocal != null) {
                this.themeItem.setFlagDownload(itemLocal.getFlagDownload());
            }
        }

        // The package name is taken from the server for every type. For live wallpapers it may be
        // replaced just below.
        this.packageName = item.getPackageName();
        if (this.resType == 2) {
            this.themeItem.setWallpaperCanNotLauncherOnly(item.getWallpaperCanNotLauncherOnly());
            this.themeItem.setLWPackageType(item.getLWPackageType());
            this.themeItem.setServiceName(item.getServiceName());
            // 服务端数据兜底
            if ((TextUtils.isEmpty(this.themeItem.getLWPackageType()) || TextUtils.equals("mp4", this.themeItem.getLWPackageType())) &&
                    TextUtils.isEmpty(packageName)) {
                this.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
                this.themeItem.setPackageName(this.packageName);
                this.themeItem.setLWPackageType("mp4");
            }
        }
        // Runs after the package name and the live wallpaper fields have been updated.
        setUpResourceTrial();

        // The AOD ids are copied together with the preview mode, and only when the mode changes,
        // so ids and mode stay paired.
        if (!TextUtils.equals(themeItem.getOneShotExtra().previewMode, item.getOneShotExtra().previewMode)) {
            themeItem.getOneShotExtra().previewMode = item.getOneShotExtra().previewMode;
            themeItem.getOneShotExtra().mainAodId = item.getOneShotExtra().mainAodId;
            themeItem.getOneShotExtra().subAodId = item.getOneShotExtra().subAodId;
        }
        updateScreenshotSecure();
    }

    public final void checkWallpaperApply(ThemeItem item) {

        boolean isHomeChangeEnable = ApplyThemeHelper.isHomeWallpaperChangeEnable(getContext());
        boolean isLockChangeEnable = ApplyThemeHelper.isLockScreenWallpaperChangeEnable(getContext());
        // For category 105 both screens are treated as enabled, whatever the user settings say.
        if (this.themeItem.getCategory() == 105) {
            isHomeChangeEnable = true;
            isLockChangeEnable = true;
        }
        boolean setAOD = PrefsUtils.isAODSwitchOpen(0);
        com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "isHomeChangeEnable: " + isHomeChangeEnable + " isLockChangeEnable: " + isLockChangeEnable
                + " isAodSwitchOpen: " + setAOD);

        String wallpaperName = getString(R.string.wallpaper);

        WallpaperOperateService wallpaperOperateService = null;
        boolean isLiveWallpaperInstalled = false;
        boolean isSupportPenetrateAod = false;
        ThemeWallpaperInfo wallpaperInfo = null;
        boolean isApplyingPenetrateWallpaper = false;
        boolean isCanNotLauncherOnly = false;
        wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        if (item != null) {
            String livePackName = item.getPackageName();
            String serviceName = item.getServiceName();
            String liveResId = item.getResId();
            // An apk_res item with no inner id (-1) borrows it from the related type-2 ResItem
            // with the same non-empty resId. If several match, the last one wins.
            if (item.getInnerId() == -1 && TextUtils.equals(item.getLWPackageType(), "apk_res") && resItem != null) {
                List<ResItem> resItems = resItem.getRelatedResItems();
                for (ResItem subRes : resItems) {
                    if (subRes.getResType() == 2 && TextUtils.equals(subRes.getResId(), item.getResId()) && !TextUtils.isEmpty(item.getResId())) {
                        item.setInnerId(subRes.getInnerId());
                    }
                }
            }
            com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "livePackName: " + livePackName + " serviceName: " + serviceName + " liveResId: " + liveResId);
            if (wallpaperOperateService != null) {
                // 第一步检测包
                isLiveWallpaperInstalled = LiveWallpaperHelper.isLiveWallpaperInstalled(ThemeApp.getInstance(), item.getPackageName());
                com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "isLiveWallpaperInstalled: " + isLiveWallpaperInstalled);
                String wallpaperInfoJson = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(item);
                wallpaperInfo = com.evmerel.theme.utils.GsonUtil.json2Bean(wallpaperInfoJson, ThemeWallpaperInfo.class);
                com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "is applying wallpaperInfo: " + wallpaperInfoJson);
                if (wallpaperInfo != null) {
                    // Apply type 24 marks a penetrate wallpaper. It supports AOD only when the
                    // clock is shown.
                    isApplyingPenetrateWallpaper = wallpaperInfo.supportApplyType == 24;
                    isSupportPenetrateAod = isApplyingPenetrateWallpaper && GlobalUtils.isShowClock();
                    isCanNotLauncherOnly = wallpaperInfo.isBindWallpaper();
                    com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "is applying wallpaperInfo" +
                            " isApplyingPenetrateWallpaper: " + isApplyingPenetrateWallpaper +
                            " isSupportPenetrateWallpaperAod: " + isSupportPenetrateAod +
                            " isCanNotLauncherOnly: " + isCanNotLauncherOnly);
                }
            }
        }
        //检测在用
        String wallpaperInfoJsonInUse = wallpaperOperateService.getWallpaperInfoInUse(101);
        ThemeWallpaperInfo inUseInfo = com.evmerel.theme.utils.GsonUtil.json2Bean(wallpaperInfoJsonInUse, ThemeWallpaperInfo.class);
        boolean isCoverPenetrateWallpaper = false;
        boolean isCoverNotLauncherOnly = false;
        if (inUseInfo != null) {
            isCoverPenetrateWallpaper = inUseInfo.supportApplyType == 24;
            isCoverNotLauncherOnly = inUseInfo.isBindWallpaper();
            com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "in used wallpaperInfo: " + inUseInfo + " isCoverPenetrateWallpaper: " + isCoverPenetrateWallpaper +
                    " isCoverNotLauncherOnly: " + isCoverNotLauncherOnly);
        }

        // The in-use entry is rebuilt from the item's info only when the item parsed and its live
        // package is installed; otherwise it falls back to type 9.
        if ((wallpaperInUse instanceof ThemeWallpaperInfo) && wallpaperInfo != null && isLiveWallpaperInstalled) {
            boolean isInDb = ResDbUtils.queryResExistByResId(ThemeApp.getInstance(), wallpaperInfo.type, wallpaperInfo.id.resId);
            com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "is wallpaper in db, ret :" + isInDb);
            //DB 存在该数据与资源一致
            if (isInDb) {
                String wallpaperInfoJson = com.evmerel.theme.utils.GsonUtil.bean2Json(wallpaperInfo);
                wallpaperInUse = com.evmerel.theme.utils.GsonUtil.json2Bean(wallpaperInfoJson, ThemeWallpaperInfoInUse.class);
                wallpaperInUse.type = 2;
            } else {
                // Not in the DB: the entry is kept as type 9 with sub type 6. On the 16 ROM, bit
                // 0x10 is added to the custom property, giving 1 | 0x10 = 0x11.
                wallpaperInUse.type = 9;
                wallpaperInUse.subType = 6;
                wallpaperInUse.wallpaperCustomProperty = 1;
                if (OsVersionUtils.isSystemRom16Version()) {
                    wallpaperInUse.wallpaperCustomProperty |= 0x10;
                }
            }
        } else {
            wallpaperInUse.type = 9;
        }
        //需要AOD弹窗
        boolean isNeedShowAodDialog = isSupportPenetrateAod && !(isHomeChangeEnable && isLockChangeEnable && setAOD)
                && (isHomeChangeEnable || isLockChangeEnable || setAOD);
        //在用壁纸不支持只更换桌面或锁屏之一
        boolean showCannotSingApplyTips = (isCoverPenetrateWallpaper || isCoverNotLauncherOnly) &&
                (isHomeChangeEnable != isLockChangeEnable);

        // The dialog types are checked in priority order: 1 = AOD tips, 2 = the wallpaper being
        // applied cannot go to one screen alone, 3 = the wallpaper in use cannot be replaced on
        // one screen alone. -1 means apply at once.
        int type = -1;
        if (isNeedShowAodDialog) {
            type = 1;
        } else if (((isApplyingPenetrateWallpaper && !isSupportPenetrateAod) ||
                (isCanNotLauncherOnly && !isApplyingPenetrateWallpaper && !isCoverPenetrateWallpaper))
                && (isHomeChangeEnable != isLockChangeEnable)) {
            type = 2;
        } else if (showCannotSingApplyTips) {
            type = 3;
        }

        String btnText = "";
        if (type != -1) {

            String content = "";
            if (type == 1) {
                content = getString(R.string.show_support_transition_animation_tips);
            } else if (type == 2) {
                content = getString(R.string.show_lock_and_launcher_tips);
            } else {
                if (isHomeChangeEnable) {
                    content = getString(R.string.can_not_lock_only_tips, wallpaperName);
                } else {
                    content = getString(R.string.can_not_launcher_only_tips, wallpaperName);
                }
            }

            String aodOffTips = "";
            if (type == 1) {
                aodOffTips = getString(R.string.off_screen_open_tips);
            }
            btnText = getString(type == 1 ? R.string.apply_to_all : R.string.theme_apply_exchange);
            com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "showDialogType: " + type);
            ThemeDialogManager.showTipsWallpaperDialog(getContext(), new ApplyWallpaperDialogListener(this, type, setAOD, isHomeChangeEnable, isLockChangeEnable), content, aodOffTips, btnText);
        } else {
            // The apply type maps the enabled targets: both with penetrate AOD = 4, both = 3, home
            // only = 1, lock only = 2 and forces type 9, neither = -1.
            if (isHomeChangeEnable && isLockChangeEnable) {
                if (isSupportPenetrateAod) {
                    wallpaperInUse.applyType = 4;
                } else {
                    wallpaperInUse.applyType = 3;
                }
            } else if (isHomeChangeEnable) {
                wallpaperInUse.applyType = 1;
            } else if (isLockChangeEnable) {
                wallpaperInUse.type = 9;
                wallpaperInUse.applyType = 2;
            } else {
                wallpaperInUse.applyType = -1;
            }
            // Type 9 entries need a sub type: 10 for the default wallpaper, otherwise 6 and marked
            // official.
            if (wallpaperInUse.type == 9) {
                if (wallpaperInUse.isDefaultWallpaper) {
                    wallpaperInUse.subType = 10;
                } else {
                    wallpaperInUse.subType = 6;
                    wallpaperInUse.isOfficial = true;
                }
            }
            com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "isSupportPenetrateWallpaperAod :" + isSupportPenetrateAod
                    + "themeWallpaperInfoInUse : " + wallpaperInUse);
            ApplyParams param = new ApplyParams(isHomeChangeEnable, isLockChangeEnable, wallpaperInUse);
            param.setSetAod(setAOD);
            applyWallpaper(param);
        }
    }

    public void tryApply(boolean isReapply) {
        com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "mHasPayed:" + hasPayed + ",price:" + themeItem.getPrice()
                + ",mNewRight:" + newRight + ",mThemeItem.getRight:" + themeItem.getRight() + ",packageId:" + themeItem.getPackageId());
        // A negative price never reaches apply. After payment, apply runs again only while either
        // the new right or the item's right is not "own".
        if (!hasPayed && MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
            applyPayedState(isReapply);
        } else if (hasPayed && MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
            if (!"own".equals(newRight) || !"own".equals(themeItem.getRight())) {
                applyPayedState(isReapply);
            }
        }
    }
    /**
     * The service is looked up once and cached. The apply is skipped quietly when the service is
     * unavailable or the fragment has no activity.
     */
    public final void startLiveWallpaperApply() {
        if (this.liveWallpaperService == null) {
            this.liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
        }
        if (this.liveWallpaperService == null || getActivity() == null) {
            return;
        }
        com.evmerel.theme.utils.ThemeLog.d("ImmersionResBasePreview", "mLiveWallpaperService target is " + this.liveWallpaperService.hashCode());
        WallpaperOperateService wallpaperService = RouteNavigator.getService(WallpaperOperateService.class);
        if (wallpaperService != null) {
            String curWallpaperInfo = wallpaperService.getThemeWallpaperInfoFromThemeItem(this.themeItem);
            ThemeWallpaperInfoInUse info = com.evmerel.theme.utils.GsonUtil.json2Bean(curWallpaperInfo, ThemeWallpaperInfoInUse.class);
            // The scene is marked as the wallpaper detail page before the apply starts.
            info.setApplyScene(ThemeConstants.LIVEWALLPAPER_APPLYFROM.WALLPAPER_DETAIL);
            // The callback is kept in a field as well as passed to the service.
            this.applyCallback = new LiveWallpaperApplyCallback(this, info);
            this.liveWallpaperService.startApplyLiveWallpaper(getActivity(), info, true, this.applyCallback);
        }
    }

    public final void updateDiscountLabel(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        // The tags are read from the field, not from the argument, so the tag check follows the
        // item last merged by updateThemeItem.
        ArrayList<ThemeItem.OperateTag> tags = this.themeItem.getOperateTags();
        boolean haveDiscountTag = false;
        if (tags != null && tags.size() > 0) {
            for (int index = 0; index < tags.size(); index++) {
                ThemeItem.OperateTag tag = tags.get(index);
                if (tag != null && tag.tagtype == 2) {
                    haveDiscountTag = true;
                    break;
                }
            }
        }

        // All three are required: a positive pre-price, a positive time-limit price and a discount
        // tag. If any is missing, the view's visibility is left as it was.
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrePrice()) && themeItem.getTimeLimitPrice() > 0 && haveDiscountTag) {
            String beforePrePrice = themeItem.getPrePrice();
            int preint = NumberUtils.parseInt(beforePrePrice);
            // Example: a time-limit price of 75 against a pre-price of "100" gives 75 * 100 / 100
            // / 10.0 = 7.5, shown as "7.5"; 60 against "100" gives 6.0.
            double discount = themeItem.getTimeLimitPrice() * 100 / (preint) / 10.0;
            if (themeItem.getType() == 16) {
                if (discountView != null) {
                    discountView.setVisibility(View.GONE);
                }
            } else {
                // The label is only shown for a value strictly between 0 and 10; anything at or
                // above 10 means no reduction, and the view is hidden.
                if (discount <= 0 || discount >= 10) {
                    if (discountView != null) {
                        discountView.setVisibility(View.GONE);
                    }
                } else {
                    String discountText = String.valueOf(discount);
                    if (!TextUtils.isEmpty(discountText) && discountText.length() >= 3) {
                        // A text of exactly "d.0" is cut to its first digit, so 6.0 is shown as
                        // "6". Longer texts such as "6.25" have more than "0" after the point and
                        // stay as they are.
                        if ("0".equals(discountText.substring(2))) {
                            discountText = String.valueOf(discountText.charAt(0));
                        }
                    } else {
                        discountText = "";
                    }
                    com.evmerel.theme.utils.ThemeLog.i("ImmersionResBasePreview", "upDateItem: " + discountText);
                    if (discountView != null) {
                        discountView.setVisibility(View.VISIBLE);
                        discountView.setText(String.format(ThemeApp.getInstance().getString(R.string.res_limit_discounts), discountText));
                    }
                }
            }
        }
    }
}
