package com.evmerel.theme;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.account.BusinessAbilityHelper;
import app.builder.DeleteVOBuilder;
import app.builder.DownloadVOBuilder;
import app.format.ColorUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.DataReportUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.common.Downloads;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetResAuthorTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.BlurStateHelper;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ProxyLayoutManger;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import app.grid.ResponsiveHost;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import payment.PaymentCallback;
import app.price.MathUtils;
import app.download2.CommonResDeleteMgr;
import app.resources.ResourceProvider;
import app.resupdate.ResAutoUpdateUtils;
import app.exposure.ThreadRunner;
import app.delete.EditDeleteCallback;

/**
 * Base for the immersive resource preview page. It receives the download, payment, delete, apply
 * and story progress callbacks listed here.
 */
public class ImmersionResBasePreview extends androidx.fragment.app.Fragment implements
        ResPreviewEventListener,
        StoriesProgressView.StoriesListener,
        View.OnClickListener,
        PreviewLabAdapter.Listener,
        ResourceDetailsPopUpWindow.ResourceDetailsShouHide,
        MessageHandler2,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        PaymentCallback,
        VipPurchaseCallback,
        EditDeleteCallback,
        GoldPaymentCallback,
        CashRedeemListener,
        LoadLocalDataTask.Callbacks,
        ContinueCallback,
        SpanClickListener,
        GoldCallback,
        ButtonTimeListener,
        ResponsiveHost {

    /**
     * Fallback story duration in milliseconds. It is static and not final, so a change affects
     * every instance.
     */
    public static long DEFAULT_STORY_DURATION = 2000L;
    public MarqueeTextView tryButtonText;
    public DetailsPageBottomButtonView bottomButtonView;
    public ShareService shareService;
    public RelativeLayout mShareViewLayout;
    public ResourceDetailsPopUpWindow detailsPopUpWindow;
    public ArrayList dataList;
    public String mResName;
    public PreviewLabAdapter previewLabAdapter;
    public StoriesProgressView storiesProgressView;
    public int currentPosition;
    public TextView titleView;
    public TextView advertisingDownload;
    public ViewPager2 viewPager;
    public LinearLayout avatarLayout;
    public LinearLayout descLayout;
    public LinearLayout updateLayout;
    public MarqueeTextView downloadTextView;
    public ThemeItem themeItem;
    public TrialFunctionView trialFunctionView;
    public TrialFunctionView trialFunctionView2;
    public String packageId = "";
    public String resId = "";
    public int resType = 1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public boolean isVipUser = false;
    public boolean hasPayed = false;
    public boolean freeEventsPending = false;
    public boolean usePackageId = false;
    public int listType = 1;
    public boolean fromSetting = false;
    public boolean isGalleBex = false;
    public boolean fromNoti = false;
    public int sourceType = -1;
    public int currentFrom = 0;
    public String mCurrentRight = "";
    /**
     * Right requested by the current download. It is set in startDownloadRes2 and reset to
     * mCurrentRight on cancel.
     */
    public String newRight = "";
    /**
     * Story duration in milliseconds used when the first preview is a video.
     */
    public Long delayMillis = 2000L;
    public ThemeDialogManager dialogHelper = null;
    public boolean isPreviewHidden = false;
    public final ArrayList labelList = new ArrayList<>();
    public Boolean mBooleanFlag = Boolean.FALSE;
    public GetResAuthorTask authorTask = null;
    public final AtomicBoolean loadingState;
    public boolean isPageVisible;
    public VDialogToolUtils dialogToolUtils;
    public boolean isDownloadNeeded;
    public int callbackId;
    public boolean isDownloadCanceled;
    public boolean isDownloadPaused;
    public ResApplyManager resApplyManager;
    public boolean isApplyFinished;
    public ResourceProvider resManager;
    public com.torviria.widget.sheet.v bottomSheet2;
    public final ImmersionPreviewHelper previewHelper;


    public final void cancelResDownload() {
        if (dataGatherInfo != null && themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewCancelBtnClick(themeItem, this.sourceType, dataGatherInfo);
            VivoDataReporter.getInstance().reportImmersionResPreviewDownLoadResult(themeItem, this.sourceType, "cancel", dataGatherInfo);
        }
        isDownloadCanceled = true;
        VivoDataReporter.getInstance().reportDownloadResultStatus(themeItem.getCategory(), "cancel", themeItem.getResId(), themeItem.getHasUpdate(), themeItem.getName());

        if (resManager != null && resManager.getResDownloadMgr() != null) {
            resManager.getResDownloadMgr().cancelDownload(getContext(), themeItem, new DownloadVOBuilder().setUpdate(themeItem.getHasUpdate()).build());
        }

        // This check reads newRight before it is rolled back below, so moving the reset above it
        // changes which cancels mark the item as paid.
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !ThemeUtils.isTryuseRes(this.newRight)) {
            hasPayed = true;

            // A downloaded item whose current right is a trial gets its trial state restored on a
            // worker thread.
            if (this.themeItem.getFlagDownload() && ThemeUtils.isTryuseRes(this.mCurrentRight)) {
                ThreadRunner.getInstance().runThread(new TryUseResTask(themeItem.getPath(), this.resType, themeItem.getPackageId()));
            }
        }
        // Undoes the right set by startDownloadRes2 so the next action uses the right held before
        // the download.
        this.newRight = this.mCurrentRight;

        if (themeItem != null) {
            if (bottomButtonView != null) {
                bottomButtonView.stopProgressAnim();
                bottomButtonView.initData(themeItem, false);
            }
        }

        if (themeItem != null && "try".equals(themeItem.getRight())) {
            tryButtonText.setText(R.string.try_to_use);
            trialFunctionView2.setImageDrawable(themeItem, fromSetting);
        }

    }

    public final void initShareView() {
        if (shareService == null) {
            shareService = ARouter.getInstance().navigation(ShareService.class);
        }
        if (shareService == null) {
            ThemeLog.i("ImmersionResBasePreview", "initShareView mShareService is null");
            return;
        }
        if (!isShareEnabled()) {
            return;
        }
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        // && binds tighter than ||, so sharing proceeds when the preview list is non-empty or when
        // the resource is already downloaded.
        if (themeItem != null && themeItem.getPreviewUrlList().size() != 0 || themeItem.getFlagDownload()) {
            VivoDataReporter.getInstance().reportShareIconClick(themeItem);
            if (mShareViewLayout == null) {
                mShareViewLayout = shareService.exportShareViewLayout(getContext(), themeItem, resListInfo, new ShareViewCallback(this));
            }
            View contentView = mShareViewLayout;
            if (contentView == null) {
                ThemeLog.w("ImmersionResBasePreview", "contentView is null.");
            } else {
                // An existing sheet that is not showing is reused as is; otherwise a new sheet is
                // built around the cached share layout.
                Dialog shareDialog = bottomSheet2;
                if (shareDialog != null && !shareDialog.isShowing()) {
                    bottomSheet2.show();
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        ThemeLog.w("ImmersionResBasePreview", "showShareDialog: context is null.");
                    } else {
                        bottomSheet2 = new com.torviria.widget.sheet.v(activity);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // 分享布局可能仍挂在上一个弹框上，先移除
                        if (contentView.getParent() != null && contentView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) contentView.getParent()).removeView(contentView);
                        }
                        if (OsVersionUtils.isSystemRom16Version()) {
                            bottomSheet2.setBackgroundColor(ColorUtils.getColor(activity, R.color.detailed_guide_bg));
                        }
                        TypefaceUtils.setTypeface(bottomSheet2.getTitleTextView(), 600);
                        if (!OsVersionUtils.isSystemRom15Version()) {
                            bottomSheet2.setTitle(R.string.share, Gravity.START);
                        } else {
                            bottomSheet2.setTitle(R.string.share);
                            bottomSheet2.setCloseButtonColor(ColorUtils.getColor(activity, R.color.sheet_dialog_close_button_color));
                            if (!BlurStateHelper.getInstance().isEnableBlur(activity)) {
                                bottomSheet2.setBlurEnable(false);
                                bottomSheet2.setFollowSystemColor(false);
                                bottomSheet2.setBackgroundColor(ColorUtils.getColor(activity, R.color.false_texture_color));
                            }
                        }
                        bottomSheet2.setCancelable(true);
                        bottomSheet2.setContentView(contentView, params);
                        bottomSheet2.build();
                        bottomSheet2.setBlurEnable(true);
                        bottomSheet2.setEdgeToEdgeEnabled(true);
                        bottomSheet2.setNeedPaddingWhenEdgeToEdge(false);
                        // The sheet may grow to the full real screen height; the final height is
                        // set after layout by the posted runnable.
                        bottomSheet2.setMaxHeight(DensityUtil.getRealScreenHeight(activity));
                        View shareLayout = mShareViewLayout;
                        if (shareLayout == null) {
                            ThemeLog.w("ImmersionResBasePreview",
                                    "updateShareDialogHeight: shareViewLayout is null.");
                        } else {
                            // 布局完成后再调整分享弹框高度
                            shareLayout.post(new PreviewRunnable(this, 1));
                        }
                        bottomSheet2.show();
                    }
                }
            }
        }
    }

    public final void startDeleteRes() {
        // Proceeds when there is no activity as well as when the activity is not finishing.
        if (getActivity() == null || !getActivity().isFinishing()) {

            if (dataGatherInfo != null && themeItem != null) {
                VivoDataReporter.getInstance().reportImmersionResPreviewDeleteBtnClick(themeItem, sourceType, dataGatherInfo);
            }

            VivoDataReporter.getInstance().reportResPreviewDeleteButtonClick(themeItem, resListInfo.pfrom);

            // 类型105的资源在用时，不可删除
            if (themeItem.getUsage() && resType == 105) {
                ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.use_cannot_be_deleted));
                return;
            }

            // Deletion is requested through the resource manager, and the result comes back
            // through this class as the callback. The buttons below are refreshed right away
            // without waiting for it.
            if (resManager != null) {
                ThemeLog.d("ImmersionResBasePreview", "startDeleteRes: mResMgrFactory is not null");
                ((CommonResDeleteMgr) resManager.getResFuncMgr()).deleteRes(getContext(), themeItem, new DeleteVOBuilder().setCallback(this).build());
            }

            ThemeLog.d("ImmersionResBasePreview", "startDeleteRes, packagename : " + themeItem.getPackageName());
            if (detailsPopUpWindow != null) {
                detailsPopUpWindow.setUpdateBottomButton(themeItem);
            }

            if (bottomButtonView != null && themeItem != null) {
                bottomButtonView.initData(themeItem, false);
            }
        }
    }

    public final void initStoriesProgress() {
        // The progress bar is shown only for two or more previews.
        if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() >= 2) {
            if (storiesProgressView != null) {
                storiesProgressView.setVisibility(View.VISIBLE);

                // For category 16 the bar is told whether the current preview is a slideshow; for
                // other categories, whether it is a video.
                storiesProgressView.setStoriesCount(themeItem.getPreviewUrlList().size(), themeItem.getCategory() == 16 ? isSlideshowAt(this.currentPosition, themeItem) : isVideoPreviewAt(this.currentPosition, themeItem), themeItem.getCategory());
                // Until apply has finished, the bar is shown but no duration is set and no story
                // is started.
                if (!isApplyFinished) {
                    return;
                }
                if (isSlideshowAt(this.currentPosition, themeItem)) {
                    storiesProgressView.setStoryDuration(getStoryDuration(currentPosition).longValue(), true);

                } else if (isVideoPreviewAt(0, themeItem)) {
                    storiesProgressView.setStoryDuration(delayMillis.longValue(), true);

                } else {
                    storiesProgressView.setStoryDuration(DEFAULT_STORY_DURATION);
                }

                // Playback always restarts from the first preview, whatever currentPosition is.
                storiesProgressView.startStories(0);
            }
        }
    }

    public final void startDownloadRes2(ThemeItem item, String buyType, boolean isUpdate) {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }

        if (dataGatherInfo != null && themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewDownloadBtnClick(themeItem, this.sourceType, dataGatherInfo);
        }

        if (themeItem != null && TextUtils.isEmpty(themeItem.getDownLoadType())) {
           // Only an empty download type is filled in; an existing one is kept. Order: paid gives
           // "5", price not above zero gives "6", VIP free use with VIP status gives "7",
           // otherwise "1". For example, an unpaid item priced 0 gets "6" even for a VIP user.
           themeItem.setDownLoadType(themeItem != null ? (themeItem.getHasPayed() ? "5" : (!MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) ?
                   "6" : (themeItem.isVipFreeUse() && themeItem.isVipStatus() ? "7" : "1"))) : "0");
        }

        // Download types "2" and "3" skip this click report.
        if (themeItem != null && !TextUtils.equals("2", themeItem.getDownLoadType())
                && !TextUtils.equals("3", themeItem.getDownLoadType())) {
            VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem, sourceType);
        }

        ThemeLog.i("ImmersionResBasePreview", "buyType:" + buyType + ",mNewRight:" + this.newRight);
        this.themeItem.setRight(buyType);
        if (ThemeUtils.isTryuseRes(buyType)) {
            Downloads.sLastDownloadTryResId = item.getResId();
        }

        // 输入法数据统计上报
        if (item.getCategory() == 12) {
            Downloads.sLastDownloadSyriBexId = themeItem.getResId();
        }

        this.newRight = buyType;
        isDownloadCanceled = false;
        themeItem.setRight(buyType);

        // A new download starts only for an update or a resource not yet downloaded, and never
        // while one is already running; everything else goes to authorization with the requested
        // right.
        if ((isUpdate || !item.getFlagDownload()) && !item.getFlagDownloading()) {
            if (resManager != null && resManager.getResDownloadMgr() != null) {
                resManager.getResDownloadMgr().startDownloadRes(getContext(), themeItem, new DownloadVOBuilder().setUpdate(isUpdate).setDownloadRight(this.newRight).setBooking(themeItem.isBookingDownload()).build());
            }

            if (isUpdate) {
                ArrayList<String> items = new ArrayList<>();
                items.add(themeItem.getResId());
                VivoDataReporter.getInstance().reportResUpdate("1", items);
            }
            this.themeItem.setDownloadTime(System.currentTimeMillis());

            // The auto update prompt is shown at most once. The asked flag is set right after
            // showing it, and it only appears when the connection type is 2.
            if (isUpdate && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled() && 2 == NetworkUtilities.getConnectionType()) {
                dialogHelper.showEnableAutoUpdateDialog();
                ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
            }
            if (isUpdate) {
                DataReportUtils.reportResUpgrade(getActivity(), this.resType, 956);
            }

            ThumbCacheUtils.cacheOnlineThumb(this.resType, themeItem);

            // With a pending update the bottom button is not re-initialised here.
            if (themeItem != null && !themeItem.getHasUpdate() && bottomButtonView != null) {
                bottomButtonView.initData(themeItem, false);
            }

        } else {// 已下载或正在下载中，开始鉴权
            BusinessAbilityHelper.startAuthorize(this.callbackId, this.packageId, this.themeItem, buyType, this.hasPayed, true);
        }
    }


    public final void replaceViewPagerLayoutManager() {
        try {
            // 用代理LayoutManager替换ViewPager2内部RecyclerView的LayoutManager，并同步ViewPager2内部的引用
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
            ProxyLayoutManger proxyLayoutManger = new ProxyLayoutManger(getContext(), layout);
            recyclerView.setLayoutManager(proxyLayoutManger);

            // RecyclerView.setLayoutManager detaches the old manager and clears its mRecyclerView,
            // so the wrapped manager is linked back here or it could no longer reach the view.
            Field mRecyclerViewField = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            mRecyclerViewField.set(layout, recyclerView);

            // ViewPager2 also caches the layout manager in itself, its page transformer adapter
            // and its scroll event adapter; all three are pointed at the proxy so page position
            // and scroll callbacks read the same manager that lays out the pages.
            Field mLayoutManagerField = ViewPager2.class.getDeclaredField("mLayoutManager");
            mLayoutManagerField.setAccessible(true);
            mLayoutManagerField.set(viewPager, proxyLayoutManger);

            Field mPageTransformerAdapterField =
                    ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            mPageTransformerAdapterField.setAccessible(true);
            Object mPageTransformerAdapter = mPageTransformerAdapterField.get(viewPager);
            if (mPageTransformerAdapter != null) {
                Class<?> aClass = mPageTransformerAdapter.getClass();
                Field layoutManagerField =
                        aClass.getDeclaredField("mLayoutManager");
                layoutManagerField.setAccessible(true);
                layoutManagerField.set(mPageTransformerAdapter, proxyLayoutManger);
            }

            Field mScrollEventAdapterField =
                    ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            mScrollEventAdapterField.setAccessible(true);
            Object mScrollEventAdapter = mScrollEventAdapterField.get(viewPager);
            if (mScrollEventAdapter != null) {
                Class<?> aClass = mScrollEventAdapter.getClass();
                Field layoutManagerField =
                        aClass.getDeclaredField("mLayoutManager");
                layoutManagerField.setAccessible(true);
                layoutManagerField.set(mScrollEventAdapter, proxyLayoutManger);
            }
        } catch (NoSuchFieldException e) {
            ThemeLog.e("ImmersionResBasePreview", e.getMessage());

        } catch (IllegalAccessException e) {
            ThemeLog.e("ImmersionResBasePreview", e.getMessage());
        }
    }

    public final void startDownloadAfterCheck(ThemeItem resItem, boolean isUpdate, String buyType) {
        isDownloadPaused = false;
        // Category 9 gets its wallpaper info file written before the download is started.
        if (resItem != null && resItem.getCategory() == 9) {
            ThemeUtils.writeWallpaperInfoFile(resItem);
        }
        startDownloadRes2(resItem, buyType, isUpdate);
    }

    public final boolean isAdaptDialogNeedShow() {
        // Shown only for resType 1 items flagged for it and only while the network is connected.
        return this.resType == 1 && themeItem != null && themeItem.isAdaptDialogShow() && !NetworkUtilities.isNetworkDisConnect();
    }

    /**
     * @param isTryUse        是否是试用应用
     * @param isDirectApply   是否是直接应用
     */
    public final void startApplyRes(boolean isTryUse, boolean isDirectApply) {
        if (resApplyManager == null) {
            // Created once, so the constructor flags reflect fromSetting and resType at the first
            // call. The third flag is false only for type 4 opened from settings on systems before
            // Android Q.
            resApplyManager = new ResApplyManager(getContext(), false, false, resType != 4 || !fromSetting || ThemeUtils.isAndroidQorLater(), fromSetting);
        }

        // Aborts before any apply state is changed.
        if (ApplyThemeUtils.isNeedInstallUnlockService(themeItem)) {
            dialogHelper.showInstallUnlockServiceDialog();
            return;
        }

        resApplyManager.setEndTryUse(false);
        resApplyManager.setApplyState(isTryUse ? 1 : 0);

        if (isTryUse) {
            FragmentActivity activity = getActivity();
            int resType = this.resType;
            DataGatherUtils.DataGatherInfo dataGatherInfo = this.dataGatherInfo;
            DataReportUtils.reportTryUseApplyInfo(activity, resType, dataGatherInfo.cfrom, dataGatherInfo.setId, this.packageId);
        }

        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        ThemeLog.d("ImmersionResBasePreview", "startApplyRes, packagename : " + themeItem.getPackageName() + ", " + themeItem.getOffestY() + "version=" + themeItem.getVersion());

        // The set results are collected and exchanged before applying, and startApply runs last.
        collectSetResult();
        exchangeSetResult();

        resApplyManager.startApply(themeItem, isDirectApply ? 1 : 0);
    }

    public final boolean isNeedPayForTryUse() {
        // The trial requires payment only when opened from source 15 without a special tryout, for
        // resType 1, unpaid and priced above zero.
        return currentFrom == 15 && !TryUseUtils.hasSpecialTryout && resType == 1 && !themeItem.getHasPayed() && MathUtils.isFloatBiggerThanZero(themeItem.getPrice());
    }

    // 默认空实现
    public void initExtraViews() {}

    public final void startPauseDownloadRes2(boolean isBooking) {
        isDownloadPaused = true;
        ThemeLog.i("ImmersionResBasePreview", "startPauseDownloadRes mThemeItem.isBooking == " + themeItem.isBookingDownload() + themeItem.getDownloadState());
        // The booking flag is touched only in download state 0, and there it can only be cleared.
        // A booked item takes isBooking, and a non-booked one stays false.
        if (themeItem.getDownloadState() == 0) {
            if (themeItem.isBookingDownload()) {
                themeItem.setBookingDownload(isBooking);
            } else {
                themeItem.setBookingDownload(false);
            }
        }

        if (dataGatherInfo != null && themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewPauseBtnClick(themeItem, this.sourceType, dataGatherInfo);
        }

        // Category 105 is forced to state 1 before pausing, but only when a download manager
        // exists. A manual pause is reported when isDownloadNeeded is false.
        if (resManager != null && resManager.getResDownloadMgr() != null) {
            if (themeItem.getCategory() == 105) {
                themeItem.setDownloadState(1);
            }
            resManager.getResDownloadMgr().pauseDownload(getContext(), themeItem, new DownloadVOBuilder().setIsManual(!isDownloadNeeded).build());
        }
        // Category 105 only reports a cancel result. Otherwise the visible update layout decides
        // whether the main download button or the trial button shows "continue".
        if (themeItem != null && themeItem.getCategory() == 105) {
            VivoDataReporter.getInstance().reportDownloadResultStatus(resType, "cancel", resId, themeItem.getHasUpdate(), themeItem.getName());
        } else if (updateLayout.getVisibility() == View.VISIBLE) {
            downloadTextView.setText(R.string.downloading_continue);
            trialFunctionView.downloadPaused();
            AccessibilityUtils2.setButtonDesc(downloadTextView);
            AccessibilityUtils2.setPlainTextDesc(descLayout, ThemeApp.getInstance().getResources().getString(R.string.speech_downloading_paused));
        } else {
            if (themeItem.getRight().equals("try")) {
                trialFunctionView2.downloadPaused();
                tryButtonText.setText(R.string.downloading_continue);
                AccessibilityUtils2.setPlainTextDesc(descLayout, ThemeApp.getInstance().getResources().getString(R.string.speech_downloading_paused));
            }
        }

        // Items with an update refresh the update button instead of the bottom button.
        if (themeItem != null && !themeItem.getHasUpdate() && bottomButtonView != null) {
            bottomButtonView.initData(themeItem, false);
        } else if (themeItem != null && themeItem.getHasUpdate()) {
            updateResourceButton(themeItem);
        }
    }

    public final boolean isSupportEdgeToEdge() {
        // 13.0以前的系统不需要适配
        if (!OsVersionUtils.isSystemRom130Version()) {
            return false;
        }
        // 类型4在15.0系统或Android V及以上时不需要适配
        if (resType == 4 && (OsVersionUtils.isSystemRom15Version() || ThemeUtils.isAndroidVorLater())) {
            return false;
        }
        // 设置进入预览页时不需要适配
        if (fromSetting) {
            return false;
        }
        // 编辑预览页时不需要适配
        if (isGalleBex) {
            return false;
        }
        if (isPreviewHidden) {
            return false;
        }

        // 只有以下类型需要适配
        switch (resType) {
            case 16:
            case 4:
            case 9:
            case 2:
                return true;
        }
        return false;
    }

}
