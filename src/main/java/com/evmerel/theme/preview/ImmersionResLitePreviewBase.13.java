package com.evmerel.theme.preview;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.DataGather.DataGatherUtils;

import app.format.TextHelper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import androidx.fragment.app.Fragment;

import app.grid.GridSpec;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;
import app.clock.NightPearlUtils;
import app.delete.EditDeleteCallback;
import dispatch.CameraGalleryPropertySetter;
import app.dispatch2.ImmersionPreviewTask;
import app.fold.FoldScreenUtils;
import com.evmerel.theme.LogHelper;
import app.wallpaper.video.LiveWallpaperHelper;
import com.evmerel.individualize.common.OneShotExtra;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ReviewImageViewPaperAdapter;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ImageDownloader$Scheme;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.evmerel.theme.StringBuilderUtils;
import com.vivo.nightpearl.utils.PrefsUtils;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// This part of the class refreshes the detail views from a new theme item,
// saves the preview state that follows from it and handles local data.
// Members used here, declared in other parts:
//   public final void startStories();
//   public final boolean isVideoPreview(int type, ThemeItem item);
//   public final void loadCachedPreview();
//   public void resetPendingMessage();
//   public final void setAdapterThemeItem(ThemeItem item);
//   public final void disableScreenshotsIfNeeded();
//   public void setInitDataSuccess(ThemeItem item);
//   public final boolean shouldShowIncompleteDialog();
//   public void checkNeedPay(boolean payed);
//   public void onClickGetEventsFree(boolean z);
//   public void setUpResourceTrial();
public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback,
        LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback, ResponsiveHost {
    public boolean isDetailReady;
    public boolean isDetailLoaded;
    public ReviewImageViewPaperAdapter previewAdapter;
    public DetailsPageBottomButtonView bottomButtonView;
    public String packageName;
    public ThemeItem themeItem;
    public String detailsPageTimeKey;
    public WeakReferenceHandler messageHandler;
    public String packageId = "";
    public String resId = "";
    public int previewType = 1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public boolean hasPayed = false;
    public boolean isFromCpdNotification = false;
    public int previewMode = 1;
    public boolean isPaused = false;
    public boolean isExchange = false;
    public String redeemCode = "";
    public int downloadState = -1;
    public int currentPosition = -1;
    public String lastResId = "";
    public Long storyDuration = 2000L;
    public int lastPosition = -1;
    public boolean hasUpdatedDetails = false;
    public boolean exposeReported = false;
    public boolean isDownloading = false;
    public boolean detailsUpdated = false;
    public boolean collectState = false;
    public ArrayList applyTypes;
    public boolean isPackageMode;
    public boolean autoPlay;
    public final ResponsiveManager configChangeListener;
    public ThemeWallpaperInfoInUse wallpaperInfoInUse;

    /**
     * 更新细节数据
     *
     * @param themeItem
     * @param isLocalDataReady
     * @param hasPayed
     */
    @Override
    public void updateDetailViews(ThemeItem themeItem, boolean isLocalDataReady, boolean hasPayed) {
        // The packageId and resId fields are filled from the incoming item only when still empty.
        // The price update below uses that packageId.
        if (TextUtils.isEmpty(packageId)) {
            packageId = themeItem.getPackageId();
        }
        if (TextUtils.isEmpty(resId)) {
            resId = themeItem.getResId();
        }

        ResDbUtils.updateDbWithPrice(getContext(), previewType, packageId, themeItem.getPrice(), themeItem.getBeforeTaxprice());

        // resId always takes the incoming value here, whatever the empty check above did, while
        // packageId keeps an earlier non-empty value.
        resId = themeItem.getResId();
        this.themeItem.setResId(themeItem.getResId());
        this.themeItem.setName(themeItem.getName());
        this.themeItem.setPrice(themeItem.getPrice());
        this.themeItem.setPrePrice(themeItem.getPrePrice());
        this.themeItem.setTimeLimitPrice(themeItem.getTimeLimitPrice());
        this.themeItem.setDownloadUrl(themeItem.getDownloadUrl());
        this.themeItem.setAuthor(themeItem.getAuthor());
        this.themeItem.setAuthorId(themeItem.getAuthorId());
        // The style is set before initApplyTypes reads this.themeItem, so the apply types follow
        // the new style. They are rebuilt only when the style actually changes, and Objects.equals
        // treats two nulls as equal.
        if (!Objects.equals(themeItem.getThemeStyle(), this.themeItem.getThemeStyle())) {
            this.themeItem.setThemeStyle(themeItem.getThemeStyle());
            applyTypes = DisassembleApplyUtils.initApplyTypes(this.themeItem);
            ThemeLog.i("ImmersionResLitePreviewBase", "updateThemeItem: re init applyTypes = " + applyTypes);
        }

        this.themeItem.setEndLeftTime(themeItem.getEndLeftTime());
        this.themeItem.setParseTime(themeItem.getParseTime());
        this.themeItem.setDescription(themeItem.getDescription());
        this.themeItem.setDownloads(themeItem.getCount());
        this.themeItem.setScore(themeItem.getScore());
        this.themeItem.setCommentNum(themeItem.getCommentNum());
        this.themeItem.setUpdateLog(themeItem.getUpdateLog());
        this.themeItem.setColorInterval(themeItem.getColorInterval());
        this.themeItem.setSize(themeItem.getSize());
        this.themeItem.setPreviewUrl(themeItem.getPreviewUrlList());
        this.themeItem.setVersion(themeItem.getVersion());
        this.themeItem.setModifyTime(themeItem.getModifyTime());
        this.themeItem.setRecommend(themeItem.getRecommend());
        this.themeItem.setTagList(themeItem.getTagList());
        this.themeItem.setFeatureTagList(themeItem.getFeatureTagList());
        // For previewType 105 an empty incoming thumbnail does not overwrite the one already held.
        if (previewType != 105 || !TextUtils.isEmpty(themeItem.getThumbnail())) {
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
        this.themeItem.setCouponBalance(themeItem.getCouponBalance());
        this.themeItem.setCouponType(themeItem.getCouponType());
        this.themeItem.setDeductPercent(themeItem.getDeductPercent());
        this.themeItem.setCollectionNum(themeItem.getCollectionNum());
        this.themeItem.setNewPreviewImgs(themeItem.getNewPreviewImgs());
        // Category 12 always hides the cash entrance, whatever the server sends.
        this.themeItem.setShowCashEntrance(themeItem.getCategory() == 12 ? "0" : themeItem.isShowCashEntrance());
        this.themeItem.setAuthorList(themeItem.getAuthorList());
        this.themeItem.setShowAuthorResourcesMore(themeItem.getShowAuthorResourcesMore());
        this.themeItem.setCashPrice(themeItem.getCashPrice());
        this.themeItem.setVideoThumbnailUrl(themeItem.getVideoThumbnailUrl());
        this.themeItem.setVideoUrl(themeItem.getVideoUrl());
        this.themeItem.setPreview(themeItem.getPreview());
        this.themeItem.setVipFreeUse(themeItem.isVipFreeUse());
        this.themeItem.setVipStatus(themeItem.isVipStatus());
        this.themeItem.setDisCountsList(themeItem.getDisCountsList());
        // The exchange flag and redeem code come from this page's own fields, not from the
        // incoming item.
        this.themeItem.setIsExchange(isExchange);
        this.themeItem.setRedeemCode(redeemCode);
        this.themeItem.setGifVideoPlayTime(themeItem.getGifVideoPlayTime());
        this.themeItem.setBackground(themeItem.getBackground());
        this.themeItem.setBackgroundHue(themeItem.getBackgroundHue());
        this.themeItem.setWidgetGifFirstFrame(themeItem.getWidgetGifFirstFrame());
        this.themeItem.setWidgetPreviewPlaybackDuration(themeItem.getWidgetPreviewPlaybackDuration());
        this.themeItem.setWidgetType(themeItem.getWidgetType());
        this.themeItem.setWidgetPreviewUriList(themeItem.getWidgetPreviewUriList());
        this.themeItem.setSupportDarkList(themeItem.getSupportDarkList());
        this.themeItem.setWidgetExtraList(themeItem.getWidgetExtraList());
        this.themeItem.setBaiduSkinToken(themeItem.getBaiduSkinToken());
        if (previewType == 2) {
            ThemeLog.i("ImmersionResLitePreviewBase", "updateThemeItem unfoldType: " + this.themeItem.getUnfoldType() + ", " + themeItem.getUnfoldType());
            this.themeItem.setUnfoldType(themeItem.getUnfoldType());
        } else if (previewType == 9) {
            //折叠屏的预览图
            if (URLUtil.isNetworkUrl(themeItem.getUnfoldPreview())) {
                this.themeItem.setUnfoldPreview(themeItem.getUnfoldPreview());
            }
            //平板横屏预览图的数组
            this.themeItem.setPreviewLandUrl((themeItem.getPreviewLandUrl()));
        }
        if (previewType == 105) {
            this.themeItem.setFlagDownload(themeItem.getFlagDownload());
            this.themeItem.setFlagDownloading(themeItem.getFlagDownloading());
            this.themeItem.setDownloadingProgress(themeItem.getDownloadingProgress());
            // The incoming download state is inverted, not copied: 0 becomes 1, and any other
            // value (1, 2, -1) becomes 0.
            this.themeItem.setDownloadState(themeItem.getDownloadState() == 0 ? 1 : 0);
            this.themeItem.setRelatedResItems(themeItem.getRelatedResItems());
            this.themeItem.setOfficialIntegrity(themeItem.isOfficialIntegrity());
            this.themeItem.setTotalSize(themeItem.getTotalSize());
            this.themeItem.setBookingDownload(themeItem.isBookingDownload());
            this.themeItem.setDownloadNetChangedType(themeItem.getDownloadNetChangedType());
            shouldShowIncompleteDialog();
        } else if (previewType == 16 && !this.themeItem.getFlagDownload()) {
            // 未标记为已下载时，按本地记录同步下载标记
            ThemeItem item = null;
            if (!TextUtils.isEmpty(this.themeItem.getPackageId())) {
                item = ThemeUtils.getThemeItem(getContext(), this.themeItem.getPackageId(), this.themeItem.getCategory());
            } else if (!TextUtils.isEmpty(this.themeItem.getResId())) {
                item = ThemeUtils.getThemeItemByResId(getContext(), this.themeItem.getResId(), this.themeItem.getCategory());
            }
            if (item != null) {
                this.themeItem.setFlagDownload(item.getFlagDownload());
            }
        }
        String tempPackageName = themeItem.getPackageName();
        this.packageName = tempPackageName; //包名
        if (previewType == 2) {
            this.themeItem.setWallpaperCanNotLauncherOnly(themeItem.getWallpaperCanNotLauncherOnly());
            this.themeItem.setLWPackageType(themeItem.getLWPackageType());
            this.themeItem.setServiceName(themeItem.getServiceName());
            // A live wallpaper with no package name and an empty or "mp4" package type falls back
            // to the online live package name. It is then forced to "mp4", and both the field and
            // the item are updated.
            if ((TextUtils.isEmpty(this.themeItem.getLWPackageType()) || TextUtils.equals("mp4", this.themeItem.getLWPackageType())) && TextUtils.isEmpty(packageName)) {
                this.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
                this.themeItem.setPackageName(packageName);
                this.themeItem.setLWPackageType("mp4");
            }
        }

        setUpResourceTrial();


        // The AOD ids are copied only together with a changed previewMode. If the mode is the
        // same, the existing ids stay even when the incoming ids differ.
        if(!TextUtils.equals(this.themeItem.getOneShotExtra().previewMode, themeItem.getOneShotExtra().previewMode)) {
            this.themeItem.getOneShotExtra().previewMode =  themeItem.getOneShotExtra().previewMode;
            this.themeItem.getOneShotExtra().mainAodId = themeItem.getOneShotExtra().mainAodId;
            this.themeItem.getOneShotExtra().subAodId = themeItem.getOneShotExtra().subAodId;
        }

        disableScreenshotsIfNeeded();

        // The clock layer call needs a live activity. It reads the AOD info from the incoming
        // item, not from this.themeItem.
        if (null != getActivity()) {
            OneShotExtra info = themeItem.getOneShotExtra();
            if (null != info) {
                if (info.isInteractionLiveWallpaper() && LiveWallpaperHelper.isOneShotWallpaperAodApplyable(themeItem)) {
                    PrefsUtils.noticeClockCreateLayer(getActivity(), info.mainAodId,
                            info.subAodId);
                } else {
                    ThemeLog.e("ImmersionResLitePreviewBase", "not support : " + info.isInteractionLiveWallpaper() + "_" + NightPearlUtils.isSmartAodSupportedForScreen() + "_" + info.mainAodId + "_" + info.subAodId);
                }
            } else {
                ThemeLog.e("ImmersionResLitePreviewBase", "aod is null");
            }
        }

        // This block runs only for online details. Exposure reporting, preview caching and
        // playback start are skipped when the call comes after local data.
        if (!isLocalDataReady) {//本地数据加载完成后忽略
            hasUpdatedDetails = true;
            // The exposure events go out only with autoPlay on and before exposeReported is set.
            if (this.themeItem != null && resListInfo != null && dataGatherInfo != null && !exposeReported && autoPlay) {
                VivoDataReporter.getInstance().reportImmersionResPreviewExpose(this.themeItem, resListInfo.pfrom, downloadState, dataGatherInfo);
                VivoDataReporter.getInstance().reportResPreviewExposure(this.themeItem,resListInfo.pfrom);
            }

            collectState = themeItem.getCollectState();
            if (this.themeItem != null && this.themeItem.getPreviewUrlList() != null && this.themeItem.getPreviewUrlList().size() > 0) {

                int category = this.themeItem.getCategory();
                boolean isFirstFrame = false;
                // Only the first preview URL is used. For an .mp4 it falls back through video
                // thumbnail, preview, first frame and thumbnail. isFirstFrame is true only when
                // the video thumbnail was present.
                String previewImg = this.themeItem.getPreviewUrlList().get(0);
                if (previewImg.endsWith(".mp4")) {
                    previewImg = this.themeItem.getVideoThumbnailUrl();
                    isFirstFrame = !TextUtils.isEmpty(previewImg);
                    if (TextUtils.isEmpty(previewImg)) {
                        previewImg = this.themeItem.getPreview();
                    }
                    if (TextUtils.isEmpty(previewImg)) {
                        previewImg = this.themeItem.getFirstFrame();
                    }
                    if (TextUtils.isEmpty(previewImg)) {
                        previewImg = this.themeItem.getThumbnail();
                    }
                }
                // The same key is used for the preview image and the video URL. It is made of the
                // package id in package mode, otherwise the res id, joined with the category.
                String shareKey = TextHelper.concat(isPackageMode ? this.themeItem.getPackageId() : this.themeItem.getResId(), "_", this.themeItem.getCategory());
                if (category == 16) {
                    // Category 16 caches background and hue, and never marks a first frame. For
                    // example, "bg.png" with hue 30 is saved as "bg.png?30".
                    String thumbnail = this.themeItem.getBackground() + "?" + this.themeItem.getBackgroundHue();
                    SharedPrefUtils.savePreviewImg(shareKey, thumbnail, false);
                } else if (category == 9) {
                    //设置折叠屏和平板的预览图在此处缓存
                    if (CommonUtils2.getInstance().isFold() && URLUtil.isNetworkUrl(this.themeItem.getUnfoldPreview())) {
                        //折叠屏
                        ThemeLog.d("ImmersionResLitePreviewBase", "updateDetailViews mThemeItem.getUnfoldPreview() + " + this.themeItem.getUnfoldPreview() );
                        // On a fold device two URLs are cached under one key, joined by a comma,
                        // with the main preview first and the unfold preview second.
                        SharedPrefUtils.savePreviewImg(shareKey, (previewImg + "," + this.themeItem.getUnfoldPreview()), isFirstFrame);
                    } else if (CommonUtils2.getInstance().isPad() && this.themeItem.getPreviewLandUrl() != null && !this.themeItem.getPreviewLandUrl().isEmpty() && URLUtil.isNetworkUrl((this.themeItem.getPreviewLandUrl().get(0)))) {
                        //平板横屏的预览图
                        List<String> landPreview = this.themeItem.getPreviewLandUrl();
                        ThemeLog.d("ImmersionResLitePreviewBase", "updateDetailViews previewLandUrls=" + landPreview);
                        // On a pad only the first landscape URL is appended, and only when it is a
                        // network URL.
                        SharedPrefUtils.savePreviewImg(shareKey, (previewImg + "," + (landPreview.get(0))), isFirstFrame);
                    } else {
                        SharedPrefUtils.savePreviewImg(shareKey, previewImg, isFirstFrame);
                    }
                } else {
                    SharedPrefUtils.savePreviewImg(shareKey, previewImg, isFirstFrame);
                }

                if (ResListHelper.isVideoRes(this.themeItem.getCategory())) {
                    SharedPrefUtils.saveVideoUrl(shareKey, this.themeItem.getVideoUrl());
                }
            }


            if (this.isFromCpdNotification) {
                onClickGetEventsFree(true);
            }
            // Category 16 starts through message 115 when a handler exists. Other video previews
            // that are not video resources load on a background task, and everything else starts
            // the stories directly.
            if (this.themeItem != null && messageHandler != null && this.themeItem.getCategory() == 16) {
                // 分类 16 通过消息直接启动
                messageHandler.sendEmptyMessage(115);
            } else if (isVideoPreview(0, this.themeItem) && !ResListHelper.isVideoRes(this.themeItem.getCategory())) {
                ThreadManager.getInstance().postRunnable(new ImmersionPreviewTask(this, 1));
            } else {
                startStories();
            }

            // 已付费时，特定机型按资源 ID 设置相机和相册属性
            if (hasPayed) {
                if (this.themeItem == null) {
                    ThemeLog.d("ImmersionResLitePreviewBase", "setSystemPropertyForCameraAndGalley mThemeItem is null");
                } else {
                    String mInnerModel = ThemeUtils.getInnerModel();
                    // The camera and gallery property is set only for the listed inner models,
                    // only when paid, and only for res ids in the "s30NewModelCustomResource"
                    // list.
                    if (!TextUtils.isEmpty(mInnerModel) && (mInnerModel.contains("PD2464") || mInnerModel.contains("PD2465"))) {
                        String ids = MmkvUtils.getStringValue("s30NewModelCustomResource", "");
                        if (TextUtils.isEmpty(ids)) {
                            ThemeLog.d("ImmersionResLitePreviewBase", "setSystemPropertyForCameraAndGalley s30NewModelCustomResource is empty");
                        } else {
                            // Each id is matched exactly. A duplicate id in the list posts the
                            // setter once per copy, and empty entries never match because resId
                            // must be non-empty.
                            String[] str = ids.split(",");
                            for (int i = 0; i < str.length; i++) {
                                if (!TextUtils.isEmpty(this.themeItem.getResId()) && TextUtils.equals(this.themeItem.getResId(), str[i])) {
                                    ThemeLog.d("ImmersionResLitePreviewBase", "setSystemPropertyForCameraAndGalley has resId=" + this.themeItem.getResId());
                                    ThreadManager.getInstance().postRunnable(new CameraGalleryPropertySetter());
                                }
                            }
                        }
                    } else {
                        LogHelper.log("setSystemPropertyForCameraAndGalley innerModel=", mInnerModel, "ImmersionResLitePreviewBase");
                    }
                }
            }
        }
        // This runs on both paths, after the item has all the incoming fields.
        NightPearlUtils.filterPreviewIfNotSupported(this.themeItem);

        // The block above reads the parameter. The field and the item take the new paid state only
        // here, before checkNeedPay.
        this.hasPayed = hasPayed;
        this.themeItem.setHasPayed(hasPayed);

        // The item is handed on as initial data only while a download is in progress.
        if (isDownloading) {
            setInitDataSuccess(this.themeItem);
        }
        detailsUpdated = true;
        // The adapter is refreshed only on the online path. For video resources it is refreshed
        // only until the detail is ready.
        if (previewAdapter != null && !isLocalDataReady) {
            if (!ResListHelper.isVideoRes(this.themeItem.getCategory())) {
                setAdapterThemeItem(this.themeItem);
            } else {
                if (!isDetailReady){
                    setAdapterThemeItem(this.themeItem);
                }
            }
        }
        checkNeedPay(hasPayed);

        // For previewType 16 the cached preview loads after the adapter has the updated item.
        if (previewType == 16) {
            loadCachedPreview();
        }
        // The VIP free flag is stored under "isVipFreeUse". Official items use key "105", and
        // other categories use a key built from the prefix seeded in keyBuilder.
        if (this.themeItem.getCategory() == ThemeConstants.OFFICIAL) {
            StringBuilder builder = new StringBuilder("ThemeConstants.OFFICIAL  :");
            StringBuilderUtils.logItem(this.themeItem, builder, "ImmersionResLitePreviewBase");
            MmkvUtils.putBooleanValue("isVipFreeUse", "105", this.themeItem.isVipFreeUse());
        } else if (this.themeItem.getCategory() == ThemeConstants.THEME) {
            StringBuilder builder = new StringBuilder("ThemeConstants.THEME  :");
            StringBuilderUtils.logItem(this.themeItem, builder, "ImmersionResLitePreviewBase");
            StringBuilder keyBuilder = new StringBuilder("1");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, keyBuilder), this.themeItem.isVipFreeUse());
        } else if (this.themeItem.getCategory() == ThemeConstants.CLOCK) {
            StringBuilder builder = new StringBuilder("ThemeConstants.CLOCK  : ");
            StringBuilderUtils.logItem(this.themeItem, builder, "ImmersionResLitePreviewBase");
            StringBuilder keyBuilder = new StringBuilder("7");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, keyBuilder), this.themeItem.isVipFreeUse());
        } else if (this.themeItem.getCategory() == ThemeConstants.FONT) {
            StringBuilder builder = new StringBuilder("ThemeConstants.FONT : ");
            StringBuilderUtils.logItem(this.themeItem, builder, "ImmersionResLitePreviewBase");
            StringBuilder keyBuilder = new StringBuilder("4");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, keyBuilder), this.themeItem.isVipFreeUse());
        } else if (this.themeItem.getCategory() == ThemeConstants.ICONS) {
            StringBuilder builder = new StringBuilder("ThemeConstants.ICONS : ");
            StringBuilderUtils.logItem(this.themeItem, builder, "ImmersionResLitePreviewBase");
            StringBuilder keyBuilder = new StringBuilder("18");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.themeItem, keyBuilder), this.themeItem.isVipFreeUse());
        }
        // The load time is compared as text. The online load event is recorded only on the online
        // path, and never when the stored time reads "10086".
        if(!TextUtils.equals(CoreDataPackageUtils.getPageStartLoadTime(detailsPageTimeKey) + "", "10086")){
            if(!isLocalDataReady){
                CoreDataPackageUtils.onlineContentDetailsPageLoad(this.themeItem, "0", System.currentTimeMillis());
            }
        }
    }

    /**
     * 更新栅格设置
     */
    public void updateGridSystem() {
        // The grid update applies only on a ROM 16 system or on the inner screen of a fold.
        if (!OsVersionUtils.isSystemRom16Version() && !FoldScreenUtils.isInnerScreen()) {
            return;
        }

        ResponsiveState state = configChangeListener.responsiveState;
        ThemeLog.d("ImmersionResLitePreviewBase", "updateGridSystem : " + state.toString());
        GridSpec gridSpec = state.gridSpec;
        // gridSpec is the object held by the responsive state, so disabling it here changes that
        // shared state before the bottom bar adapts to it.
        gridSpec.enabled = false;

        if (bottomButtonView != null && CommonUtils2.getInstance().isFold()) {
            bottomButtonView.adapterFoldWithGridManager(gridSpec);
        }
    }

    /**
     * load local data
     *
     * @param resData data.get(0):所有数据
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> resData) {
        // Every exit from this method calls resetPendingMessage, so pending work is released
        // whatever the outcome.
        if (resData == null) {
            resetPendingMessage();
            return;
        }
        // When the page is going away, the data is dropped and nothing is copied into the item.
        if (getActivity() == null || getActivity().isFinishing()) {
            resData.clear();
            resetPendingMessage();
            return;
        }
        if (themeItem == null) {
            resetPendingMessage();
            return;
        }
        // Inner resources, custom input skins and official items whose local type is "0" count as
        // downloaded without scanning the local list.
        if (themeItem.getIsInnerRes() || ThemeUtils.isCustomSyriBex(themeItem) || (themeItem.getCategory() == ThemeConstants.OFFICIAL && TextUtils.equals(themeItem.getLocalResType(), "0"))) {
            themeItem.setFlagDownload(true);
            themeItem.setFlagDownloading(false);
            resetPendingMessage();
            return;
        }
        // Only the first list, which holds all local items, is searched.
        if (resData.size() > 0 && resData.get(0) != null && resData.get(0).size() > 0) {
            ArrayList<ThemeItem> allItems = resData.get(0);
            for (ThemeItem item : allItems) {
                // The first item that matches this way wins. It supplies flags, thumbnail and
                // preview list, then returns without checking later items.
                if (themeItem.equals(9, item.getPackageId())) {
                    themeItem.setFlagDownload(item.getFlagDownload());
                    themeItem.setFlagDownloading(item.getFlagDownloading());
                    themeItem.setThumbnail(item.getThumbnail());
                    ArrayList<String> itemPreviewList = item.getPreviewUrlList();

                    // An empty list gets the item's local path as a file-scheme entry, so the
                    // preview has at least one image. A null list is passed on as null.
                    if (itemPreviewList != null && itemPreviewList.size() <= 0) {
                        itemPreviewList.add(ImageDownloader$Scheme.FILE.wrap(item.getPath()));
                    }
                    themeItem.setPreviewUrl(itemPreviewList);
                    resetPendingMessage();
                    return;
                }
                // A plain equality match copies only the two download flags and stops the scan.
                // The thumbnail and previews stay as they are.
                if (themeItem.equals(item)) {
                    themeItem.setFlagDownload(item.getFlagDownload());
                    themeItem.setFlagDownloading(item.getFlagDownloading());
                    break;
                }

            }

        }
        resetPendingMessage();
    }
}
