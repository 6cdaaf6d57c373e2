package com.evmerel.theme.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.account.BusinessAbilityHelper;
import app.builder.DownloadVOBuilder;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.download.common.Downloads;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CountryCodeUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewRecoverLayout;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import app.eventbus.EventBusHelper;
import app.fold.FoldScreenUtils;
import gb.GoldCallback;
import java.util.ArrayList;
import app.resources.ResourceProvider;
import app.resupdate.ResAutoUpdateUtils;
import app.service.RouteNavigator;
import app.delete.EditDeleteCallback;

public class CuteThemePreviewFragment extends androidx.fragment.app.Fragment implements NetworkChangeListener2, DialogButtonListener,
        SpanClickListener, EditDeleteCallback, MessageHandler2, IncidentCallback, View.OnClickListener, GoldCallback {
    private static final String TAG = "CuteThemePreviewFragment";


    public View mContentView;
    public Context mContext = null;
    public FragmentActivity mActivity = null;
    public RelativeLayout mContentLayout = null;
    public EasyDragViewPager mViewPager = null;
    public ResPreviewBasicInfoLayout mBasicInfoLayout = null;
    public ResPreviewAuthorLayout mAuthorLayout = null;
    public PreviewHeaderLayout mHeaderLayout = null;
    public TextView mBottomTextView = null;
    public VToolbar mToolbar;
    public NavBarManager mBottomBarHelper;
    public VRecyclerView mRecyclerView = null;
    public RelativeLayout mBottomLayout = null;
    public CuteResPreviewImageAdapter mPagerAdapter = null;
    public boolean mIsOfficialTheme;
    public int mResType = 1;
    public final boolean mIsPreviewOnly;
    public int mDownloadType = 1;
    public TextView mSizeText = null;
    public TextView mAuthorNameText = null;
    public String mPackageId = "";
    public String mResId = "";
    public String mDownloadRight = "";
    public ThemeItem mThemeItem = null;
    public boolean mHasDetailData = false;
    public boolean mIsDetailLoaded = false;
    public boolean mIsAccountChanged;
    public int mPosition = -1;
    public int mExposeFrom = 0;
    public ResListUtils.ResListInfo mListInfo = new ResListUtils.ResListInfo();
    public boolean mHasReportedExposure = false;
    public ResourceProvider mDownloadManagerHolder;
    public ThemeDialogManager mDialogHelper = null;
    public FooterStateController mDownloadStateHelper = null;
    public boolean mDownloadByOfficial = false;
    public boolean mIsDownloadCancelled = false;
    public boolean mHasPayed = false;
    public ResPreviewRecoverLayout mRecoverLayout = null;

    public int mDialogType = -1;

    public boolean mIsShowResIncompleteDialog = false;

    /**
     * Starts a new download or update of mThemeItem with the given right, or sends an existing one
     * to authorization. mThemeItem, mDialogHelper and mDownloadStateHelper are used without null
     * checks.
     */
    public final void startDownloadRes(final String downloadRight, boolean isUpdate) {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        if (mThemeItem.getCategory() == 105) {
            String thumbnail = mThemeItem.getThumbnail();
            ArrayList<String> previewList = mThemeItem.getPreviewList();


            // Only an empty thumbnail is replaced, and only when at least one preview exists. For
            // ["a","b"] the thumbnail becomes "a".
            if (TextUtils.isEmpty(thumbnail) && previewList != null && previewList.size() > 0) {
                mThemeItem.setThumbnail(previewList.get(0));//设置给预览使用
            }

        }
        VivoDataReporter.getInstance().reportCuteResPreviewDownloadButClick(mThemeItem, mListInfo);

        // When this returns true, the dialog takes over and nothing below runs: no download, and
        // mDownloadRight is left unchanged.
        if (!mDialogHelper.promptUseClassicDesktopToApplyThemeDialog(mContext, mResType)) {
            mDownloadRight = downloadRight;
            mIsDownloadCancelled = false;
            mThemeItem.setRight(mDownloadRight);
            // Each try-use download overwrites this shared static resId, and other downloads leave
            // it alone.
            if (ThemeUtils.isTryuseRes(mDownloadRight)) {
                Downloads.sLastDownloadTryResId = mThemeItem.getResId();
            }

            // Offline stops every download except a booking download. If the item has an update
            // and is not downloading, the update menu item is added again so it stays available.
            if (NetworkUtilities.isNetworkDisConnect() && !mThemeItem.isBookingDownload()) {
                ToastUtils.showNetworkErrorToast();
                if (mThemeItem != null && mThemeItem.getHasUpdate() && !mThemeItem.getFlagDownloading()) {
                    addUpdateMenuItem();
                }
                return;
            }
            // An item that is already downloaded (unless this is an update) or already downloading
            // is sent to authorization instead of starting a new download. isUpdate=true skips
            // only the downloaded check, not the downloading check.
            if ((!isUpdate && mThemeItem.getFlagDownload()) || mThemeItem.getFlagDownloading()) {
                BusinessAbilityHelper.startAuthorize(hashCode(), mPackageId, mThemeItem, mDownloadRight, false, true);
            } else {
                // The downloading flag and zero progress are set before the manager call. If the
                // holder or its download manager is null, the item stays marked as downloading,
                // the views switch, and no download is started.
                mThemeItem.setFlagDownloading(true);
                mThemeItem.setDownloadingProgress(0);
                if (mThemeItem.isBookingDownload()) {

                    // Booking downloads show the paused view and are flagged as booking; other
                    // downloads show progress starting at 0.
                    mDownloadStateHelper.setDownloadingPauseView(mThemeItem);
                    if (mDownloadManagerHolder != null && mDownloadManagerHolder.getResDownloadMgr() != null) {
                        DownloadVOBuilder downloadVo = new DownloadVOBuilder();
                        downloadVo.setUpdate(isUpdate).setDownloadRight(mDownloadRight).setBooking(true);
                        mDownloadManagerHolder.getResDownloadMgr().startDownloadRes(getContext(), mThemeItem, downloadVo.build());
                    }

                    if (mThemeItem.getCategory() == 105) {
                        // 新数据分析热点事件点击下载
                        VivoDataReporter.getInstance().reportPreviewDownLoadClick(mThemeItem.getResId(), mThemeItem.getCategory(), mPosition);
                    }
                } else {
                    mDownloadStateHelper.setDownloadingView(mThemeItem.getDownloadingProgress());
                    if (mDownloadManagerHolder != null && mDownloadManagerHolder.getResDownloadMgr() != null) {
                        DownloadVOBuilder downloadVo = new DownloadVOBuilder();
                        downloadVo.setUpdate(isUpdate).setDownloadRight(mDownloadRight);
                        mDownloadManagerHolder.getResDownloadMgr().startDownloadRes(getContext(), mThemeItem, downloadVo.build());
                    }
                    if (mThemeItem.getCategory() == 105) {
                        VivoDataReporter.getInstance().reportPreviewDownLoadClick(mThemeItem.getResId(), mThemeItem.getCategory(), mPosition);
                    }

                }
                updateButtonColors();

                if (isUpdate) {
                    ArrayList<String> list = new ArrayList<>();
                    // The update report takes a one-item list holding this resId.
                    list.add(mThemeItem.getResId());
                    VivoDataReporter.getInstance().reportResUpdate("1", list);
                }
                //更新时间戳
                mThemeItem.setDownloadTime(System.currentTimeMillis());
                // The auto-update prompt is shown at most once, and only for updates when it was
                // never asked, auto-update is off and the connection type is 2. The asked flag is
                // saved right after showing, whatever the user picks.
                if (isUpdate && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled() && 2 == NetworkUtilities.getConnectionType()) {
                    //当前未告诉用户自动更新功能
                    mDialogHelper.showEnableAutoUpdateDialog();
                    ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
                }
            }
            // The upgrade report and thumbnail caching run on both the authorize path and the
            // new-download path, but not on the offline return.
            if (isUpdate) {
                DataGatherUtils.reportResUpgrade(mContext, mResType, 956);
            }
            ThumbCacheUtils.cacheOnlineThumb(mResType, mThemeItem);
        }
    }

    /**
     * The paused view is shown before pausing, so the UI changes even when no download manager is
     * available. The cancel result is reported only for type 105.
     */
    public final void startPauseDownloadRes() {
        VivoDataReporter.getInstance().reportPreviewPauseBtnClick(mResType, mResId);
        mDownloadStateHelper.setDownloadingPauseView(mThemeItem);
        if (mDownloadManagerHolder != null && mDownloadManagerHolder.getResDownloadMgr() != null) {
            mDownloadManagerHolder.getResDownloadMgr().pauseDownload(mContext, mThemeItem, null);
        }
        if (mResType == 105) {
            VivoDataReporter.getInstance().reportDownloadResultStatus(mResType, "cancel", mResId, mThemeItem.getHasUpdate(),mThemeItem.getName());
        }
    }

    public final void logLoadFinished() {
        hideLoadingView();
        ThemeLog.d(TAG, "COCO-load finish " + (mThemeItem != null ? mThemeItem.getName() : "") + " at " + System.currentTimeMillis());
    }



    /**
     * A cancelled download has its downloading flag and progress cleared first. Before detail
     * loads, the loading view is shown with the left button recolored; after that the undownloaded
     * view is always shown.
     */
    public final void refreshDownloadState() {
        if (mIsDownloadCancelled) {
            mThemeItem.setFlagDownloading(false);
            mThemeItem.setDownloadingProgress(0);
        }

        if (!mIsDetailLoaded) {
            if (mDownloadStateHelper != null) {
                mDownloadStateHelper.setLoadingView();

                View leftTextView = mDownloadStateHelper.getLeftButton();
                if (leftTextView != null && leftTextView instanceof RelativeFootItemView) {
                    ((RelativeFootItemView) leftTextView).setTextColor(mContext.getColor(R.color.primary_text_normal_light));
                }
            }

            updateButtonColors();
            return;
        }

        mDownloadStateHelper.setUndownloadView();
        updateButtonColors();
    }

    /**
     * Merges freshly fetched or cached detail into mThemeItem field by field, then refreshes the
     * views. mPackageId and mResId are only filled here when they are empty.
     */
    public void updateDetailViews(ThemeItem themeItem, boolean isCacheData, boolean hasPayed) {

        if (mViewPager != null){
            mViewPager.setVisibility(View.VISIBLE);
        }
        ThemeLog.v(TAG, "updateDetailViews :"
                + ", hasPayed:" + hasPayed
                + ", cache:" + isCacheData
                + ", item:" + themeItem);
        if (TextUtils.isEmpty(mPackageId)) {
            mPackageId = themeItem.getPackageId();
        }
        if (TextUtils.isEmpty(mResId)) {
            mResId = themeItem.getResId();
        }

        mHasDetailData = true;

        // Exposure is reported only while visible. The cute exposure is sent once per fragment,
        // while the other two reports repeat on every call, cached or fresh.
        if (getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewExpose(mResType, themeItem, mExposeFrom);
            VivoDataReporter.getInstance().reportSyriBexPreviewExpose(mResType, themeItem.getResId(), mExposeFrom, mThemeItem);
            if (!mHasReportedExposure) {
                VivoDataReporter.getInstance().reportCuteResPreviewExposure(mThemeItem, mListInfo);
                mHasReportedExposure = true;
            }
        }

        // The description is hidden for built-in resources, and while offline for type 105 or
        // official downloads.
        if (mThemeItem.getIsInnerRes() || (NetworkUtilities.isNetworkDisConnect() && (mResType == 105 || mDownloadByOfficial))) {
            setDescriptionVisible(false);
        } else {
            setDescriptionVisible(true);
        }
        // Stores the incoming price in the database before the merge, keyed by mPackageId.
        ResDbUtils.updateDbWithPrice(mContext, mResType, mPackageId, themeItem.getPrice(), themeItem.getBeforeTaxprice());

        mResId = themeItem.getResId();
        mThemeItem.setResId(themeItem.getResId());
        mThemeItem.setName(themeItem.getName());
        mThemeItem.setPrice(themeItem.getPrice());
        mThemeItem.setPrePrice(themeItem.getPrePrice());
        mThemeItem.setDownloadUrl(themeItem.getDownloadUrl());
        mThemeItem.setAuthor(themeItem.getAuthor());
        mThemeItem.setAuthorId(themeItem.getAuthorId());
        mThemeItem.setThemeStyle(themeItem.getThemeStyle());
        mThemeItem.setEndLeftTime(themeItem.getEndLeftTime());
        mThemeItem.setParseTime(themeItem.getParseTime());
        mThemeItem.setDescription(themeItem.getDescription());
        mThemeItem.setDownloads(themeItem.getCount());
        mThemeItem.setScore(themeItem.getScore());
        mThemeItem.setCommentNum(themeItem.getCommentNum());
        mThemeItem.setUpdateLog(themeItem.getUpdateLog());
        // Color interval and background hue are copied only for non-105 types outside preview-only
        // mode. Otherwise the earlier values stay.
        if (mResType != 105 && !mIsPreviewOnly) {
            mThemeItem.setColorInterval(themeItem.getColorInterval());
            mThemeItem.setBackgroundHue(themeItem.getBackgroundHue());
        }
        mThemeItem.setSize(themeItem.getSize());
        mThemeItem.setPreviewUrl(themeItem.getPreviewUrlList());
        mThemeItem.setPreviewLandUrl(themeItem.getPreviewLandUrl());
        mThemeItem.setVersion(themeItem.getVersion());
        mThemeItem.setModifyTime(themeItem.getModifyTime());
        mThemeItem.setRecommend(themeItem.getRecommend());
        mThemeItem.setTagList(themeItem.getTagList());
        mThemeItem.setFeatureTagList(themeItem.getFeatureTagList());
        // For type 105 an empty incoming thumbnail does not clear the current one, which may have
        // been filled from the first preview URL.
        if (mResType != 105 || !TextUtils.isEmpty(themeItem.getThumbnail())) {
            mThemeItem.setThumbnail(themeItem.getThumbnail());
        }
        mThemeItem.setCollectState(themeItem.getCollectState());
        mThemeItem.setPointDeduct(themeItem.getPointDeduct());
        mThemeItem.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
        mThemeItem.setBeforeTaxprice(themeItem.getBeforeTaxprice());
        mThemeItem.setCurrencySymbol(themeItem.getCurrencySymbol());
        mThemeItem.setTaxRate(themeItem.getTaxRate());
        mThemeItem.setOperateTags(themeItem.getOperateTags());
        mThemeItem.setLimitAmount(themeItem.getLimitAmount());
        mThemeItem.setCouponBalance(themeItem.getCouponBalance());
        mThemeItem.setCouponType(themeItem.getCouponType());
        mThemeItem.setDeductPercent(themeItem.getDeductPercent());
        mThemeItem.setCollectionNum(themeItem.getCollectionNum());
        mThemeItem.setNewPreviewImgs(themeItem.getNewPreviewImgs());
        mThemeItem.setAuthorList(themeItem.getAuthorList());
        mThemeItem.setShowAuthorResourcesMore(themeItem.getShowAuthorResourcesMore());
        mThemeItem.setCashPrice(themeItem.getCashPrice());
        mThemeItem.setVideoThumbnailUrl(themeItem.getVideoThumbnailUrl());
        mThemeItem.setVideoUrl(themeItem.getVideoUrl());
        mThemeItem.setVipFreeUse(themeItem.isVipFreeUse());
        mThemeItem.setVipStatus(themeItem.isVipStatus());
        mThemeItem.setDisCountsList(themeItem.getDisCountsList());
        mThemeItem.setOriginPreviewUris(themeItem.getOriginPreviewUris());

        mThemeItem.setLdPreviewList(themeItem.getLdPreviewList());
        mThemeItem.setLdLandscapePreviewUris(themeItem.getLdLandscapePreviewUris());

        if (mBasicInfoLayout != null) {
            mBasicInfoLayout.setUpResourceTrial();
        }

        if (mResType == 105) {
            mThemeItem.setHideWallpaper(themeItem.getHideWallpaper());// cute 是否隐藏桌面壁纸
            mThemeItem.setFlagDownload(themeItem.getFlagDownload());
            mThemeItem.setFlagDownloading(themeItem.getFlagDownloading());
            mThemeItem.setDownloadingProgress(themeItem.getDownloadingProgress());
            ThemeLog.d(TAG, "item--downloadState：" + themeItem.getDownloadState());
            ThemeLog.d(TAG, "get downloadState from bundle:" + mDialogType);
            // A dialog type other than -1 (from the bundle, per the log) overrides the download
            // state sent with the item.
            if (mDialogType != -1) {
                mThemeItem.setDownloadState(mDialogType);
            } else {
                mThemeItem.setDownloadState(themeItem.getDownloadState());
            }
            // Carry each local related item's update flag onto the online item with the same resId
            // before the list is replaced, so update markers survive the merge. Every online match
            // gets the flag, including duplicates. Local related items need a non-null resId
            // because equals is called on it.
            for (int i = 0; i < mThemeItem.getRelatedResItems().size(); i++) {
                ThemeItem localRelatedItem = mThemeItem.getRelatedResItems().get(i);
                for (int j = 0; j < themeItem.getRelatedResItems().size(); j++) {
                    ThemeItem onlineRelatedItem = themeItem.getRelatedResItems().get(j);
                    if (localRelatedItem.getResId().equals(onlineRelatedItem.getResId())) {
                        onlineRelatedItem.setHasUpdate(localRelatedItem.getHasUpdate());
                    }
                }
            }
            mThemeItem.setRelatedResItems(themeItem.getRelatedResItems());// cute 关联资源
            mThemeItem.setOfficialIntegrity(themeItem.isOfficialIntegrity());//官方完整性
            mThemeItem.setTotalSize(themeItem.getTotalSize());
            mThemeItem.setBookingDownload(themeItem.isBookingDownload());// 是否是预约下载
            mThemeItem.setDownloadNetChangedType(themeItem.getDownloadNetChangedType());// 下载断网时类型
            ThemeLog.d(TAG, "showResIncompleteDialog() called");
            // The incomplete-resource dialog opens at most once per fragment through
            // mIsShowResIncompleteDialog. The exposure report still fires on every call that meets
            // the conditions, cached or fresh.
            if (mResType == 105 && OsVersionUtils.isSystemRom15Version()) {
                if (mThemeItem != null && !mThemeItem.isOfficialIntegrity() && !mThemeItem.getIsInnerRes() && mThemeItem.getFlagDownload() && !mThemeItem.getFlagDownloading()) {
                    VivoDataReporter.getInstance().incompleteBouncedExpose(mResType, mResId);
                    ThemeLog.d(TAG, "showResIncompleteDialog: isShowResIncompleteDialog = " + mIsShowResIncompleteDialog);
                    if (!mIsShowResIncompleteDialog) {
                        mIsShowResIncompleteDialog = true;
                        ThemeLog.d(TAG, "showResIncompleteDialog() showDialog");
                        mDialogHelper.showResIncompleteDialog(getActivity(), mResType, mResId);
                    }
                }
            }
        }

        if (mBasicInfoLayout != null) {
            mBasicInfoLayout.setPrice(mThemeItem, isCacheData, mHasPayed);
            mBasicInfoLayout.initVipBuyResLayout(new ThemePreviewClickListener(this, 1));
        }

        if (mHeaderLayout != null) {
            mBottomTextView = mHeaderLayout.findViewById(R.id.preview_des);
            if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isScreenLandscape(mContext)) { //折叠屏横屏
                if (mBottomTextView != null) {
                    // Assumes the text view sits in a LinearLayout. On fold screens in landscape
                    // it sets an 8 margin below the description.
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mBottomTextView.getLayoutParams();
                    param.bottomMargin = (int) this.getResources().getDimension(com.evmerel.theme.R.dimen.margin_8);
                    mBottomTextView.setLayoutParams(param);
                }
            }
            if (mThemeItem != null) {
                // The description is shown for video themes or secondary subtype 5001. It is never
                // hidden here, so an earlier VISIBLE stays.
                if (!ResListHelper.isVideoThemeRes(mThemeItem.getCategory(), mThemeItem.getPreviews())) {
                    if (mThemeItem != null && mThemeItem.getSecondarySubtype() == 5001) {
                        mBottomTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBottomTextView.setVisibility(View.VISIBLE);
                }
            }

        }

        initBtnState();

        BusinessAbilityHelper.startLoadPayOrder(hashCode(), mThemeItem);
        ResDelOrApplyReceiverManager.notifyResApply(mContext);
        if (mThemeItem.getCategory() == 105) {
            ThemeLog.d(TAG, "ThemeConstants.OFFICIAL  :" + mThemeItem.getCategory());
            // The MMKV key is the category as a string, so category 105 stores under "105".
            MmkvUtils.putBooleanValue("isVipFreeUse", mThemeItem.getCategory() + "", mThemeItem.isVipFreeUse());
        } else if (mThemeItem.getCategory() == 1) {
            ThemeLog.d(TAG, "ThemeConstants.THEME  :" + mThemeItem.getCategory());
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(mThemeItem, new StringBuilder("1")),
                    mThemeItem.isVipFreeUse());

        }
        // Nothing below runs once the activity is gone. The price row in the database, the merged
        // fields and the MMKV flag have already been written by this point.
        if (mActivity == null || mActivity.isFinishing() || mThemeItem == null) {
            return;
        }

        mIsAccountChanged = false;

        ThemeUtils.setCurrencySymbol(themeItem);
        // 编辑中的静态视频（在线），名称留给零宽。
        String itemName = "";
        // Online edit themes keep an empty name, so the plain title branches show nothing.
        if(!ThemeUtils.isEditThemeOnline(mThemeItem)){
            itemName = mThemeItem.getName();
        }
        if (mToolbar != null) {
            if (!TextUtils.isEmpty(mThemeItem.getName())) {
                if (mIsOfficialTheme) {
                    LiveWallpaperService wallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                    // With no wallpaper service, or country code "ID", the title uses the local
                    // theme name. An empty itemName (online edit theme) stays empty.
                    if (wallpaperService == null || "ID".equals(CountryCodeUtil.getCountryCodeByVivoProperties())) {
                        if (!TextUtils.isEmpty(itemName)) {
                            itemName = ResListHelper.getLocalThemeName(null, mContext.getResources(), mThemeItem.getName());
                        }
                        mToolbar.setTitle(itemName);
                    } else {
                        String wallPaperName = wallpaperService
                                .getOfficeThemeNameByStringId(getContext(), mThemeItem);
                        if (TextUtils.isEmpty(wallPaperName)) {
                            wallPaperName = mThemeItem.getName();
                        }
                        // 编辑中的静态视频（在线），名称留给零宽，占一个位置。
                        mToolbar.setTitle(ThemeUtils.isEditThemeOnline(mThemeItem)? "\u200B" : wallPaperName);
                    }
                } else {
                    mToolbar.setTitle(itemName);
                }
            }
        }

        mRecyclerView.setVisibility(View.VISIBLE);
        setLoadLayoutVisible(false);

        refreshContentState(false, false);
        // Set before the change event is posted, so listeners handling event 12 see detail loading
        // as finished.
        mIsDetailLoaded = true;
        mThemeItem.setDetailUpdateEnd(true);
        ResChangedEventMessage msg = new ResChangedEventMessage(12, mThemeItem);
        EventBusHelper.getDefault().post(msg);
        if (mResType != 105 && !mDownloadByOfficial && mAuthorLayout == null) {
            initAuthorView();
        }
        if (mThemeItem != null) {
            refreshThemeInfoViews(isCacheData);
            // The pager is not refreshed when the item is downloaded and the download type is 1.
            // Pads in landscape use landscape previews for types 1 and 105.
            if (!(mThemeItem.getFlagDownload() && mDownloadType == 1)) {
                if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(getContext())
                        && (mResType == 1 || mResType == 105)) {

                    mPagerAdapter.updateData(buildPreviewList(mThemeItem.getPreviewLandUrl(), true));
                } else {
                    mPagerAdapter.updateData(buildPreviewList(mThemeItem.getPreviewUrlList(), false));
                }
            }
            if (getUserVisibleHint()) {
                ThreadManager.getInstance().postRunnable(new ThemePreviewExposeRunnable(this));
            }
            ThreadManager.getInstance().postRunnable(new ThemePreviewSaveImgTask(this));
        }
        // Equal old and new prices with expose source 13 show the promotion-ended toast.
        if (mThemeItem.getPrePrice() == mThemeItem.getPrice() && mExposeFrom == 13) {
            ToastUtils.showToast(mContext, R.string.msgbox_msg_end);
        }

        // The network toast and logLoadFinished run only for fresh data. Cached data leaves the
        // loading view up until the real detail arrives.
        if (!isCacheData) {
            if (NetworkUtilities.isNetworkDisConnect() && mResType != 105 && !mDownloadByOfficial) {
                ToastUtils.showNetworkErrorToast();
            }
            logLoadFinished();
        }
        ThemeLog.i(TAG, "cache:" + isCacheData + ";mIsAccountChanged:" + mIsAccountChanged);
        if (CommonUtils2.getInstance().isFold() &&
                (mResType == 105) &&
                CommonUtils2.getInstance().isLite() && CommonUtils2.getInstance().isLite() && mResType != 105) {// cute 折叠屏设备，可恢复添加
            if (mRecoverLayout == null) {
                initRecoverView();
            }
        }
        if (mAuthorNameText != null) {
            // An empty author falls back to the brand theme name overseas, or to the default
            // author string elsewhere.
            if (TextUtils.isEmpty(mThemeItem.getAuthor())) {
                if (DeviceTypeUtils.isOverseas()) {
                    mAuthorNameText.setText(ThemeUtils.getBrandThemeName());
                } else {
                    mAuthorNameText.setText(mContext.getResources().getString(R.string.default_author));
                }
            } else {
                mAuthorNameText.setText(mThemeItem.getAuthor());
            }
            int margin7 = mContext.getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_7);
            if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
                ThemeUtils.setDrawableLeft(mAuthorNameText, mContext.getResources().getDrawable(R.drawable.ic_update_time_dynamic), margin7);
            } else {
                ThemeUtils.setDrawableLeft(mAuthorNameText, mContext.getResources().getDrawable(R.drawable.ic_update_time), margin7);
            }
        }
        if (mSizeText != null) {
            mSizeText.setVisibility(View.VISIBLE);
            // Shows the total size, not the item size.
            mSizeText.setText(ThemeUtils.getSize(mThemeItem.getTotalSize()));
        }
    }
}
