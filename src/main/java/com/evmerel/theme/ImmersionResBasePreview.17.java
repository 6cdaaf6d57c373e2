package com.evmerel.theme;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.account.BusinessAbilityHelper;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.clock.NightPearlUtils;
import app.fold.FoldScreenUtils;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import payment.PaymentResultListener;
import app.price.MathUtils;
import app.grid.GridSpec;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;
import app.format.TextHelper;
import app.delete.DetailsCallback;
import app.wallpaper.video.LiveWallpaperHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.individualize.common.OneShotExtra;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetPreviewTrendTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResListEmptyLayout;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.vivo.nightpearl.utils.PrefsUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 沉浸式详情页
 */
public class ImmersionResBasePreview extends Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener, PreviewLabAdapter.Listener, ResourceDetailsPopUpWindow.ResourceDetailsShouHide, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, GoldPaymentCallback, VipPurchaseCallback, DetailsCallback, CashRedeemListener, PaymentResultListener, LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback, ButtonTimeListener, ResponsiveHost {

    public Bundle arguments = null;
    public String packageId = "";
    public String resId = "";
    public int resType = 1;

    public String detailsPageTimeKey;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public int downloadState = 0;
    public ThemeItem mThemeItem;
    public boolean hasPayed = false;
    public ShareService shareService;
    public boolean freeEventsPending = false;
    public TrialFunctionView trialFunctionView;

    public DetailsPageBottomButtonView bottomButtonView;
    public boolean isExchange = false;

    public VDialogToolUtils dialogToolUtils;

    public StoriesProgressView storiesProgressView;
    public LottieAnimationView lottieView;
    public ResListEmptyLayout emptyLayout;
    public RelativeLayout advertisingModuleLayout;
    public TextView advertisingData;
    public ImageView coverImageView;
    public ImageView colorPreviewImage;
    public TextView titleView;

    public boolean applying = false;

    public LinearLayout buttonLayout;
    public View centerContentView;

    public ViewPager2 viewPager;
    public String emptyString = "";
    public boolean isPaused;

    public int sourceType = -1;

    public boolean hasVideoPreview;

    public boolean usePackageId;

    /**
     * 弹窗管理
     */
    public ThemeDialogManager dialogHelper = null;

    public boolean isFirstResume;

    public boolean isApplyFinished;

    public int selectedIndex = -1;
    public WeakReferenceHandler adapterHelper;

    public boolean isDetailsShown = false;
    public boolean isExposed = false;
    public boolean hasPayResult = false;
    public boolean hasDetailsLoaded = false;
    public LoadLocalDataTask localDataTask = null;

    public final ResponsiveManager configHelper;
    public final ImmersionPageChangeCallback2 busHelper;
    public ThemeViewHelper themeViewHelper;
    public boolean isCollected = false;
    public ReviewImageViewPaperAdapter immersionAdapter;
    public PreviewLabAdapter previewLabAdapter;
    public MarqueeTextView shareText;
    public GetPreviewTrendTask previewTrendTask;


    @Override
    public void updateDetailViews(ThemeItem themeItem, boolean isLocalUpdate, boolean hasPaid) {
        // Ids passed in by the caller take priority. The item fills them only when they are empty.
        if (TextUtils.isEmpty(packageId)) {
            packageId = themeItem.getPackageId();
        }
        if (TextUtils.isEmpty(resId)) {
            resId = themeItem.getResId();
        }
        ResDbUtils.updateDbWithPrice(getContext(), resType, packageId, themeItem.getPrice(), themeItem.getBeforeTaxprice());
        updateThemeItem(themeItem);

        // The clock layer request needs a live activity and an interactive live wallpaper whose
        // AOD can be applied. Other cases are only logged.
        if (getActivity() != null) {
            final OneShotExtra aod = themeItem.getOneShotExtra();
            if (aod == null) {
                ThemeLog.e("ImmersionResBasePreview", "aod is null");
            } else {
                if (aod.isInteractionLiveWallpaper() && LiveWallpaperHelper.isOneShotWallpaperAodApplyable(themeItem)) {
                    PrefsUtils.noticeClockCreateLayer(getActivity(), aod.mainAodId, aod.subAodId);
                } else {
                    ThemeLog.e("ImmersionResBasePreview", "not support : " + aod.isInteractionLiveWallpaper() + "_" + NightPearlUtils.isSmartAodSupportedForScreen() + "_" + aod.mainAodId + "_" + aod.subAodId);
                }
            }
        }
        if (!isLocalUpdate) {
            isDetailsShown = true;
            // Exposure is reported only when the item and both info objects exist, the page has
            // not been exposed yet and the apply flow has finished.
            if (mThemeItem != null && resListInfo != null && dataGatherInfo != null && !isExposed && isApplyFinished) {
                VivoDataReporter.getInstance().reportImmersionResPreviewExpose(mThemeItem, resListInfo.pfrom, sourceType, dataGatherInfo);
                VivoDataReporter.getInstance().reportResPreviewExposure(mThemeItem, resListInfo.pfrom);
            }

            // The trend task captured here reports against the item as it was at this point. The
            // previous task's callbacks are detached before cancelling, so a late result from it
            // can never reach this fragment after it has been replaced.
            final ThemeItem threadItem = mThemeItem;
            if (previewTrendTask != null) {
                previewTrendTask.setCallbacks(null);
                if (!previewTrendTask.isCancelled()) {
                    previewTrendTask.cancel(true);
                }
            }
            previewTrendTask = new GetPreviewTrendTask(resType,resId);
            previewTrendTask.setCallbacks(new PreviewTrendCallback(this,threadItem));
            ThreadManager.getInstance().postTask(previewTrendTask,null);

            isCollected = themeItem.getCollectState();

            if (mThemeItem != null && mThemeItem.getPreviewUrlList() != null && mThemeItem.getPreviewUrlList().size() > 0) {
                String url = mThemeItem.getPreviewUrlList().get(0);
                boolean animateThumbExist = false;
                // A video first preview cannot be stored as a still image. Fallback order is video
                // thumbnail, preview, first frame, thumbnail. animateThumbExist is true only when
                // the video thumbnail itself was present, not when a later fallback supplied the
                // url.
                if (url.endsWith(".mp4")) {
                    url = mThemeItem.getVideoThumbnailUrl();

                    animateThumbExist = !TextUtils.isEmpty(url);
                    if (TextUtils.isEmpty(url)) {
                        url = mThemeItem.getPreview();
                    }

                    if (TextUtils.isEmpty(url)) {
                        url = mThemeItem.getFirstFrame();
                    }

                    if (TextUtils.isEmpty(url)) {
                        url = mThemeItem.getThumbnail();
                    }
                }
                String categoryKey = TextHelper.concatWithInt(this.usePackageId ? mThemeItem.getPackageId() : mThemeItem.getResId(), "_", mThemeItem.getCategory());

                // Category 16 stores the background joined to its hue with "?", always with
                // animateThumbExist false, so the first preview url is not used for it.
                if (mThemeItem.getCategory() == 16){
                    SharedPrefUtils.savePreviewImg(categoryKey, mThemeItem.getBackground()+"?"+mThemeItem.getBackgroundHue(), false);
                } else if  (mThemeItem.getCategory() == 9) {
                    if (CommonUtils2.getInstance().isFold() && URLUtil.isNetworkUrl(mThemeItem.getUnfoldPreview())) {
                        ThemeLog.d("ImmersionResBasePreview", "updateDetailViews mThemeItem.getUnfoldPreview() + " + mThemeItem.getUnfoldPreview());
                        SharedPrefUtils.savePreviewImg(categoryKey, url + "," + mThemeItem.getUnfoldPreview(), animateThumbExist);
                    } else if (CommonUtils2.getInstance().isPad()) {
                        if (mThemeItem.getPreviewLandUrl() != null && !mThemeItem.getPreviewLandUrl().isEmpty() && URLUtil.isNetworkUrl(mThemeItem.getPreviewLandUrl().get(0))) {
                            List<String> previewLandUrls = mThemeItem.getPreviewLandUrl();
                            ThemeLog.d("ImmersionResBasePreview", "updateDetailViews previewLandUrls=" + previewLandUrls);
                            SharedPrefUtils.savePreviewImg(categoryKey, url + "," + previewLandUrls.get(0), animateThumbExist);
                        } else {
                            ThemeLog.d("ImmersionResBasePreview", "updateDetailViews previewLandUrls path=" + url);
                            SharedPrefUtils.savePreviewImg(categoryKey, url + "," + url, animateThumbExist);
                        }
                    } else {
                        SharedPrefUtils.savePreviewImg(categoryKey, url, animateThumbExist);
                    }
                } else {
                    SharedPrefUtils.savePreviewImg(categoryKey, url, animateThumbExist);
                }
                if (ResListHelper.isVideoRes(mThemeItem.getCategory())) {
                    SharedPrefUtils.saveVideoUrl(categoryKey, mThemeItem.getVideoUrl());
                }

            }

            // A free-claim click that arrived before details loaded is replayed now that the item
            // is available.
            if (freeEventsPending) {
                onClickGetEventsFree(true);
            }

            final ThemeItem tmpItem = mThemeItem;
            // Only one of three start paths runs. Category 16 goes through handler message 115. A
            // video first preview on a non-video category is prepared off the main thread.
            // Everything else starts the stories progress directly.
            if (tmpItem != null && adapterHelper != null && tmpItem.getCategory() == 16) {
                adapterHelper.sendEmptyMessage(115);
            } else if (isVideoPreviewAt(0, mThemeItem) && !ResListHelper.isVideoRes(mThemeItem.getCategory())) {
                ThreadManager.getInstance().postRunnable(new ImmersionResPreviewTask(this, 0));
            } else {
                initStoriesProgress();
            }

            // Paid state is refreshed only on network updates. hasPayed below is still overwritten
            // on every call.
            if (hasPaid) {
                refreshPaidState();
            }
        }

        // This section runs for both local and network updates and dereferences mThemeItem without
        // a check, so updateThemeItem above must leave it set.
        NightPearlUtils.filterPreviewIfNotSupported(mThemeItem);
        hasPayed = hasPaid;
        mThemeItem.setHasPayed(hasPaid);

        if (hasPayResult) {
            showPreviewContent(mThemeItem);
        }

        this.hasDetailsLoaded = true;
        if (immersionAdapter != null && !isLocalUpdate) {

            // Video-resource categories rebind the adapter only while hasVideoPreview is false.
            // Other categories always rebind on a network update.
            if (!ResListHelper.isVideoRes(mThemeItem.getCategory())) {
                setAdapterThemeItem(mThemeItem);
            }else{
                if(!hasVideoPreview){
                    setAdapterThemeItem(mThemeItem);
                }
            }
            if (isApplyFinished) {
                firstGuidedLayout(mThemeItem);
            }
        }
        tryApply(hasPaid);
        if (resType == 16) {
            loadCachedPreview();
        }
        // The VIP free-use flag is stored per category. Category 105 uses the fixed key "105". The
        // listed others pass a builder seeded with their category number to form the key. Any
        // other category stores nothing.
        if (mThemeItem.getCategory() == 105) {
            StringBuilder builder = new StringBuilder("ThemeConstants.OFFICIAL  :");
            PreviewLogHelper.logItemInfo(mThemeItem, builder, "ImmersionResBasePreview");
            MmkvUtils.putBooleanValue("isVipFreeUse", "105", this.mThemeItem.isVipFreeUse());
        } else if (mThemeItem.getCategory() == 1) {
            StringBuilder builder = new StringBuilder("ThemeConstants.THEME  :");
            PreviewLogHelper.logItemInfo(mThemeItem, builder, "ImmersionResBasePreview");
            StringBuilder keyBuilder = new StringBuilder("1");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.mThemeItem, keyBuilder), this.mThemeItem.isVipFreeUse());
        } else if (mThemeItem.getCategory() == 7) {
            StringBuilder builder = new StringBuilder("ThemeConstants.CLOCK  : ");
            PreviewLogHelper.logItemInfo(mThemeItem, builder, "ImmersionResBasePreview");
            StringBuilder keyBuilder = new StringBuilder("7");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.mThemeItem, keyBuilder), this.mThemeItem.isVipFreeUse());
        } else if (mThemeItem.getCategory() == 4) {
            StringBuilder builder = new StringBuilder("ThemeConstants.FONT : ");
            PreviewLogHelper.logItemInfo(mThemeItem, builder, "ImmersionResBasePreview");
            StringBuilder keyBuilder = new StringBuilder("4");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.mThemeItem, keyBuilder), this.mThemeItem.isVipFreeUse());
        } else if (mThemeItem.getCategory() == 18) {
            StringBuilder builder = new StringBuilder("ThemeConstants.ICONS : ");
            PreviewLogHelper.logItemInfo(mThemeItem, builder, "ImmersionResBasePreview");
            StringBuilder keyBuilder = new StringBuilder("18");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.mThemeItem, keyBuilder), this.mThemeItem.isVipFreeUse());
        } else if (mThemeItem.getCategory() == 20) {
            StringBuilder builder = new StringBuilder("ThemeConstants.CONTROL_CENTER : ");
            PreviewLogHelper.logItemInfo(mThemeItem, builder, "ImmersionResBasePreview");
            StringBuilder keyBuilder = new StringBuilder("20");
            MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(this.mThemeItem, keyBuilder), this.mThemeItem.isVipFreeUse());
        }

        // The load report is skipped for local updates and whenever the stored start time for
        // detailsPageTimeKey equals 10086. The success flag sent from here is always "0".
        if (!TextUtils.equals(CoreDataPackageUtils.getPageStartLoadTime(detailsPageTimeKey) + "", "10086") && !isLocalUpdate) {
            String isSuccess;
            isSuccess = "0";
            long end = System.currentTimeMillis();
            CoreDataPackageUtils.onlineContentDetailsPageLoad(mThemeItem, isSuccess, end);
        }


    }


    public void updateGridSystem() {
        ResponsiveState deviceLayout = configHelper.device;
        ThemeLog.d("ImmersionResBasePreview", "updateGridSystem : " + deviceLayout.toString());
        GridSpec mGridSystem = deviceLayout.gridSystem;
        if (mGridSystem != null && this.bottomButtonView != null) {
            this.bottomButtonView.setGridManager(mGridSystem);  //网格系统修改
        }

        if ((OsVersionUtils.isSystemRom16Version() && (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad()))
                || (mGridSystem != null && CommonUtils2.getInstance().isPhoneOrFlip() && (mGridSystem.gridType == 8 || mGridSystem.gridType == 4))) {
            mGridSystem.foldAdapted = false;
            if (this.bottomButtonView != null) {
                this.bottomButtonView.adapterFoldWithGridManager(mGridSystem);
            }
        }

    }


    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> data) {
        if (data == null) {
            finishLocalDataLoad();
            return;
        } else if (getActivity() == null || getActivity().isFinishing() || mThemeItem == null) {
            // Scan results are dropped only when the activity is gone. A null mThemeItem alone
            // leaves data untouched.
            if (getActivity() == null || getActivity().isFinishing()) {
                data.clear();
            }
            finishLocalDataLoad();
            return;
        } else if (mThemeItem.getIsInnerRes() || ThemeUtils.isCustomSyriBex(mThemeItem) || (mThemeItem.getCategory() == 105 && TextUtils.equals(mThemeItem.getLocalResType(), "0"))) {
            mThemeItem.setFlagDownload(true);
            mThemeItem.setFlagDownloading(false);
        } else {
            if (data.size() > 0 && data.get(0) != null) {
                ThemeItem it;

                Iterator<ThemeItem> iterator = data.get(0).iterator();

                while (iterator.hasNext()) {
                    it = iterator.next();

                    // A package-id match under category 9 also takes the thumbnail and preview
                    // list and returns at once. An empty preview list gets the local file path
                    // added to it in place, so the list object is changed.
                    if (mThemeItem.equals(9, it.getPackageId())) {
                        mThemeItem.setFlagDownload(it.getFlagDownload());
                        mThemeItem.setFlagDownloading(it.getFlagDownloading());
                        mThemeItem.setThumbnail(it.getThumbnail());
                        ArrayList<String> previewUrlList = it.getPreviewUrlList();
                        if (previewUrlList != null && previewUrlList.size() <= 0) {
                            previewUrlList.add(ImageDownloader.Scheme.FILE.wrap(it.getPath()));
                        }

                        mThemeItem.setPreviewUrl(previewUrlList);
                        finishLocalDataLoad();
                        return;
                    }

                    // A plain equality match copies only the download flags and stops the scan.
                    if (mThemeItem.equals(it)) {
                        mThemeItem.setFlagDownload(it.getFlagDownload());
                        mThemeItem.setFlagDownloading(it.getFlagDownloading());
                        break;
                    }
                }

            }
        }

        finishLocalDataLoad();
    }

    public void updateModuleRoundedCorners(final int radius) {
        // Any failure while building the rounded background is logged and swallowed, so the layout
        // keeps its previous background.
        try {
            if (advertisingModuleLayout != null) {
                int tempFillet = ThemeAppIconManager.getInstance().getFilletByStyle(getContext(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.dimen_12), true, 100, 2);
                VRoundedCornerDrawable tempDrawableIcon = new VRoundedCornerDrawable(tempFillet, radius, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_1), ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_stroke));
                tempDrawableIcon.setDrawG2RoundRectRadii(true);
                advertisingModuleLayout.setBackground(tempDrawableIcon);
                advertisingModuleLayout.invalidate();
            }
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("updateModuleRoundedCorners e == "), "ImmersionResBasePreview");
        }
    }

    @Override
    public void updateRedeemLayout(String msg, int remainCash) {
        ToastUtils.showToast(this.getContext(), msg);
        this.mThemeItem.setCashPrice(remainCash);
    }


    public final void handleTryUse() {
        if (mThemeItem != null && getUserVisibleHint()) {
            // isPaused acts as a one-shot trigger. It is reset below together with the
            // isTryUseButtonClick argument, so one try-use request applies or downloads at most
            // once.
            if (isPaused) {
                if (mThemeItem.getFlagDownload()) {
                    ThemeLog.d("ImmersionResBasePreview", "downloaded,apply");
                    boolean isPay = MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice()) && !hasPayed;
                    if (needShowRetainDialog()) {
                        // This path casts to ImmersionResPreviewOnline, so it throws
                        // ClassCastException for any other subclass.
                        showSwitchNowRetainResNoticeDialog(new DelayedRetainSwitchListener((ImmersionResPreviewOnline) this, isPay));
                    } else {
                        startApplyRes(isPay, true, true);
                    }
                } else {
                    ThemeLog.d("ImmersionResBasePreview", "startDownloadRes price = " + mThemeItem.getPrice());
                    // Price above zero and unpaid leads to purchase; above zero and paid leads to
                    // download as "own". Exactly zero goes through purchase in free mode. Anything
                    // else, such as a negative price, downloads as "free".
                    if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
                        if (!hasPayed) {
                            startPurchase(true, false);
                        } else
                            startDownloadAfterCheck(mThemeItem, false, "own");
                    } else if (MathUtils.isFloatEqualsZero(mThemeItem.getPrice())) {
                        startPurchase(false, true);
                    } else {
                        startDownloadAfterCheck(mThemeItem, false, "free");
                    }

                    this.isFirstResume = true;
                }

                isPaused = false;
                if (arguments != null) {
                    arguments.putBoolean("isTryUseButtonClick", false);
                }
            }
        }
    }

    public final void applyRes(boolean z, boolean z2) {
        int i = this.resType;
        // Input resources (types 12 and 17) apply only when the current input category matches
        // resType. Otherwise a dialog is shown and this call returns. The listener keeps z and z2
        // and maps 12 to 1 and 17 to 3.
        if (i == 12 || i == 17) {
            int currentInputCategory = BusinessAbilityHelper.getCurrentInputCategory();
            int i2 = this.resType;
            if (currentInputCategory != i2) {
                DialogUtils.showInputResourceNotAdaptDialog(getActivity(), this.resType, new InputMethodSwitchListener(this, i2 == 12 ? 1 : i2 == 17 ? 3 : 0, z, z2), new PreviewDialogClickListener(this));
                VivoDataReporter.getInstance().reportInputDialogExposure(this.resType);
                return;
            }
        }
        // z picks the download flow, with z2 passed through; otherwise the resource is applied
        // directly.
        if (z) {
            onClickDownloadEvent2(z2);
        } else {
            onClickApplyEvent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage event) {
        // Events are ignored until the VIP membership query has finished.
        if (event.isVipMemberQueried) {
            com.vivo.wallet.pay.plugin.model.a.C(new StringBuilder("vipRefreshEvent: refreshType == "), event.refreshType, "ImmersionResBasePreview");
            int refreshType = event.refreshType;
            if (refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USER || refreshType == RefreshVipEventMessage.REFRESH_TYPE_MEMBERSHIP_STATUS) {

                boolean isFromNetWork = event.isFromNetWork;

                updateVipStatus();

                // A visible empty layout means details failed to load, so VIP changes trigger a
                // reload.
                if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                    reloadDetails();
                }

                // A network-sourced event skips onPreviewLoaded once details are already shown.
                // Local events, or events before details arrive, always call it.
                if (!isFromNetWork || !isDetailsShown) {
                    onPreviewLoaded();
                }
            } else if (refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USE) {
                boolean isFromNetWork = event.isFromNetWork;

                updateVipStatus();

                if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                    reloadDetails();
                }

                if (!isFromNetWork || !isDetailsShown) {
                    onPreviewLoaded();
                }
            }
        }
    }

    public void onBecomeVisible() {
    }

    public final void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public final boolean showIncompleteDialogIfNeeded() {
        // Only official resources (105) on ROM 15 are checked. A true result means the dialog is
        // showing and the caller should not continue. dialogHelper must be set before this runs.
        if (resType == 105 && OsVersionUtils.isSystemRom15Version()) {
            // 检测是否为不完整文件
            if (mThemeItem != null && !mThemeItem.isOfficialIntegrity()
                    && !mThemeItem.getIsInnerRes() && mThemeItem.getFlagDownload()) {
                // 上报 检测到不完整文件
                VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                dialogHelper.showResIncompleteDialog(getActivity(), resType, resId);
                return true;
            }
        }

        return false;
    }

    public void onHide() {
    }

    public final void showSystemUI() {
        // getActivity() is used unchecked, so this must only run while attached.
        Window window = getActivity().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // 1792 is 256 + 512 + 1024, the platform's layout-stable, layout-hide-navigation
                // and layout-fullscreen flags. Content draws behind both bars without hiding them.
                decorView.setSystemUiVisibility(1792);
            }

            // Colour 0 makes both bars fully transparent over the content.
            window.setNavigationBarColor(0);
            window.setStatusBarColor(0);
            if (Build.VERSION.SDK_INT >= 29) {
                androidx.core.view.accessibility.a.r(window);
            }

            ThemeLog.i("ImmersionResBasePreview", "showSystemUI SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
        }
    }

    public final void showApplyControlCenterDialog() {
        // The dialog is skipped without notice when the activity is gone or finishing.
        if (!ContextUtils2.isContextValid(getActivity())) {
            return;
        }
        String title = ThemeApp.getInstance().getString(R.string.res_can_not_apply);
        String content = ThemeApp.getInstance().getString(R.string.apply_control_center_merged_tips);
        String confirm = ThemeApp.getInstance().getString(R.string.to_change);
        String cancel = ThemeApp.getInstance().getString(R.string.cancel);

        ControlCenterSettingClickListener applyClickListener = new ControlCenterSettingClickListener(this);
        DismissDialogClickListener cancelClickListener = new DismissDialogClickListener();

        DialogUtils.showDialogWithText(getActivity(), title, content, confirm, cancel, applyClickListener, cancelClickListener);
    }

    public enum AccountLoadState {
        INIT,
        TRYUSE_LOAD,
        PURCHASE_LOAD,
        COLLECT_LOAD,
        CPD_RECEIVE,
        LOAD_CASH
    }
}
