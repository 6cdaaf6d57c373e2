package com.evmerel.theme.overseas;
import com.evmerel.theme.common.BigDataTransferHelper;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import account.ResBoughtNotifier;
import account2.VivoAccountManager;

import adapter.AdapterEmptyViewUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ad.AdManager;
import com.evmerel.theme.author.ResAuthorViewModel;
import com.evmerel.theme.author.AuthorInfo;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.common.PreviewTagItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.WaterfallListComponentVo;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.mvp.recommend.viewmodle.RecommendFragmentViewModel;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.task.GetTiconNumberTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPreviewReceiverManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.CollectManager;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.RecommendUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.apply.WallpaperApplyMenu;
import com.evmerel.theme.wallpaper.local.WallpaperPreviewFragment;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.RechargeLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.WallpaperAppBarLayoutBehavior;
import com.vivo.ad.overseas.downLoad.DownloadHelper;

import event.ResChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.github.iamyours.flingappbarlayout.AppBarLayout;
import java.util.ArrayList;
import java.util.UUID;

import materialyou.MaterialYouThemeApplier;

import org.greenrobot.eventbus.ThreadMode;

import base.DataCollectHelper;
import base.FloatUtils;
import base.OrientationUtils;
import base.DownloadStateManager;
import base.ResExchangeManager;
import app.util.LogUtils2;
import base.MaterialYouUtils;

/**
 * Preview screen built around an EasyDragViewPager under a collapsing app bar, with footer buttons
 * for payment, download, delete, collect and recharge. Each helper reports back through the
 * interfaces listed here, and onDestroy detaches them all again.
 */
public class WallpaperPreviewOverseas extends FragmentActivity implements ResPreviewReceiverManager.PreviewCallback, ThemeDialogManager.DialogManagerListener,
        com.evmerel.theme.payment.utils.PaymentManager.PaymentCallback, ResExchangeManager.ResExchangeListener, ResDeleteManager.ResDeleteListener,
        LoadLocalDataTask.Callbacks, FooterManager.ButtonActionListener, AppBarLayout.b_2,
        WallpaperAppBarLayoutBehavior.Callback, View.OnClickListener, ResPreviewBasicInfoLayout.Listener, GetTiconNumberTask.Callback,
        com.evmerel.theme.label.LabelListener, RechargeLayout.RechargeListener {
    private static final String TAG = WallpaperPreviewOverseas.class.getSimpleName();
    private Context mContext;
    public ThemeItem mThemeItem;
    protected MutableLiveData<AuthorInfo> authorInfoLiveData;

    private RecommendFragmentViewModel listModle;
    private MutableLiveData<WaterfallListComponentVo> waterfallListlistLiveData;
    private String sceneId;
    private String reqId;
    private AppBarLayout mAppBarLayout;
    private WallpaperAppBarLayoutBehavior appBarLayoutBehavior;
    private BbkTitleView mTitleView;
    private FooterViewForFullPreview mFooterViewFullPreview = null;
    private FooterViewForResPreview mFooterViewResPreview = null;
    private CoordinatorLayout mCoordinatorLayout;
    private RelativeLayout operatorAreaView = null;
    public EasyDragViewPager mViewPager = null;
    private ImagePagerAdapter mAdapter = null;
    private ResPreviewBasicInfoLayout mBasicInfoLayout = null;
    private RecommendUtils mRecommendUtils = null;
    private WallpaperApplyMenu mApplyMenu;
    public ArrayList<ThemeItem> mList = new ArrayList<>();
    private FooterManager mFooterManager;
    private boolean mHasPayed = false;

    private Handler mHandler;
    public ThemeDialogManager mDialogManager = null;
    private ResDeleteManager mResDeleteManager = null;

    private CollectManager mCollectManager = null;

    private NavBarManager mNavBarManager = null;
    public com.evmerel.theme.payment.utils.PaymentManager mPaymentManager = null;
    private AdManager mManager = null;
    private ResPreviewReceiverManager mResPreviewDownloadManager = null;
    private DataGatherUtils.DataGatherInfo mGatherInfo = null;
    private VivoAccountManager mVivoAccount = null;
    private String mOldRight = "";
    private String mNewRight = "";

    private int realScreenHeight = 0;

    private RelativeLayout mNoNetworkView = null;
    private int mResType = 9;
    private float lastVerticalOffset = 0;
    protected boolean hasGetvBalance = false;
    private RechargeLayout mRechargeLayout;
    private Observer<AuthorInfo> mReqAuthorInfoDataObserver;
    protected ResAuthorViewModel authorViewModel;
    protected boolean supportADShow = false;
    protected boolean isAccessTopAds = false;
    protected boolean isAccessBottomAds = false;

    /**
     * An orientation change resizes the pager to the new real screen height and refreshes the
     * adapter so pages are laid out again. Any other configuration change only re-adapts the
     * status bar.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (OrientationUtils.isOrientationChange()) {
            AdapterEmptyViewUtils.toAdapterPreview(mTitleView, mFooterViewFullPreview);
            AdapterEmptyViewUtils.toAdapterFooterView(mFooterViewResPreview);
            int realScreenHeight = Display.realScreenHeight();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, realScreenHeight);
            mViewPager.setLayoutParams(layoutParams);
            mAdapter.notifyDataSetChanged();
            if (mBasicInfoLayout != null) {
                AdapterEmptyViewUtils.adapterPreferencePadding(mBasicInfoLayout);
            }
        } else {
            ThemeUtils.adaptStatusBar(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the inflated views pick up the
        // theme.
        if (MaterialYouUtils.isMaterialYouEnable(this)) {
            MaterialYouThemeApplier.apply(this);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        supportADShow = ThemeUtils.isNeedShowAd();
        isAccessTopAds = ThemeUtils.getResAdSupportFlag("isAccessTopAds");
        isAccessBottomAds = ThemeUtils.getResAdSupportFlag("isAccessBottomAds");
        // The ad download helper and mManager are only created when ads may be shown and at least
        // one ad slot is enabled. Otherwise mManager stays null.
        if(supportADShow && (isAccessTopAds || isAccessBottomAds)){
            DownloadHelper.getInstance().init(this);
            mManager = new AdManager();
        }
        // Millis, an underscore, then a UUID with its hyphens stripped, for example "123_"
        // followed by 32 hex characters. reqId has the same shape with an "R_" prefix. Both stay
        // fixed for the life of this activity.
        sceneId = System.currentTimeMillis()+"_"+ UUID.randomUUID().toString().replaceAll("-","");
        reqId = "R_"+System.currentTimeMillis()+"_"+ UUID.randomUUID().toString().replaceAll("-","");
        VivoDataReporterOverseas.getInstance().reportAdInterface(sceneId,3,3);
        // Must come before setContentView, which rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131493308);
        listModle = new ViewModelProvider(this).get(RecommendFragmentViewModel.class);
        waterfallListlistLiveData = listModle.getResList(9);
        Intent intent = getIntent();
        // The layout and view model already exist at this point. A null intent finishes the
        // activity and skips the rest of setup.
        if (null == intent) {
            finish();
            return;
        }
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // FLAG_SECURE keeps the preview out of screenshots and non-secure displays. It is left
            // off only in test or pre-online mode.
            if (!ThemeUtils.isTestOrPreOnlineMode()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Changes to lp take effect only when setAttributes runs at the end of this block.
            if (ThemeUtils.isAndroidRorLater()) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // Looked up by name through reflection. Passing false stops the system from drawing a
            // contrast scrim behind the transparent navigation bar set above.
            if (ThemeUtils.isAndroidQorLater()) {
                ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(
                        window.getClass(), "setNavigationBarContrastEnforced", boolean.class), window, Boolean.FALSE);
            }
            window.setAttributes(lp);
        }

        hideSystemUI();

        // When author info is hidden or isVivoPhone is false, authorInfoLiveData stays null.
        // onDestroy checks for that.
        if (!OrientationUtils.sHideAuthorInfo && ThemeUtils.isVivoPhone()) {
            authorViewModel = new ViewModelProvider(this).get(ResAuthorViewModel.class);
            authorInfoLiveData = authorViewModel.getAuthorInfoLiveData(9);
        }

        // Created before initData and the view setup so it exists before anything can post to it.
        // onDestroy clears every message on it.
        mHandler = new PreviewHandler(Looper.myLooper(), this);
        initData(intent);

        initViews();
        initDetailView();
        startLoadOnlineInfoFirstTime();

        DataCollectHelper.getInstance().collectData(DataCollectHelper.TYPE_RES_PREVIEW, 9);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        hasGetvBalance = false;
        mApplyMenu = new WallpaperApplyMenu(this);
        mApplyMenu.setApplyCallback(callBackStatus -> {
            handleApplyCallbackStatus(callBackStatus);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver();
        if (mThemeItem != null) {
            reportPreviewDuration(mThemeItem);
        }

        // Only the sizes are compared, so the shared list is replaced only when items were added
        // or removed here.
        if (BigDataTransferHelper.mWallpaperListToPreviewData != null && mList != null
                && BigDataTransferHelper.mWallpaperListToPreviewData.size() != mList.size()) {
            BigDataTransferHelper.mWallpaperListToPreviewData = mList;
        }

        if (mDialogManager != null) {
            mDialogManager.releasePayDialog();
            mDialogManager.resetCallback();
            mDialogManager.unRegisterReceiver(this);
        }

        if (mApplyMenu != null) {
            mApplyMenu.releaseApplyMenu();
            mApplyMenu = null;
        }

        if (mAdapter != null) {
            mAdapter.releaseRes();
            mAdapter = null;
        }

        // Listeners and the adapter are detached before the reference is dropped, so the pager
        // keeps no pages or callbacks alive.
        if (mViewPager != null) {
            mViewPager.clearOnPageChangeListeners();
            mViewPager.setAdapter(null);
            mViewPager.removeAllViews();
            mViewPager = null;
        }

        if (mCollectManager != null) {
            mCollectManager.releaseRes();
        }

        if (mResDeleteManager != null) {
            mResDeleteManager.resetCallback();
            mResDeleteManager.resetContext();
        }

        if (mPaymentManager != null) {
            mPaymentManager.releaseHandler();
            mPaymentManager.releaseCallback();
        }

        if (mHandler != null) {
            // A null token removes every pending message, including the delayed one posted from
            // onOffsetChanged.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
        if (mFooterManager != null) {
            mFooterManager.resetCallback();
        }
        if (mResPreviewDownloadManager != null) {
            mResPreviewDownloadManager.unRegisterReceiver(this);
        }
        if (mAppBarLayout != null) mAppBarLayout.j(this);
        if (appBarLayoutBehavior != null) appBarLayoutBehavior.resetCallback();
        releaseAd();
        if(mRecommendUtils!=null)mRecommendUtils.releaseRes();
        if(mRechargeLayout!=null) mRechargeLayout.releaseRes();
        // removeObservers(this) drops only observers bound to this lifecycle owner. removeObserver
        // also covers mReqAuthorInfoDataObserver if it was added without one.
        if(authorInfoLiveData!=null) {
            authorInfoLiveData.removeObservers(this);
            authorInfoLiveData.removeObserver(mReqAuthorInfoDataObserver);
            authorInfoLiveData = null;
            authorViewModel = null;
        }
        exitGetResListTask();
        exitPreviewDetailTask();
        exitGetPreviewRelateTask();
        existLoadLocalDataTask();
        existGetPaymentQuitTask();
        existGetTiconNumberTask();

        mContext = null;
        // Runs after resetCallback above, so no callback can fire while the behavior is being torn
        // down.
        if (appBarLayoutBehavior != null) appBarLayoutBehavior.destroy();
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        LogUtils2.i(TAG, "onDialogResult = " + result);
        if (isFinishing() || mViewPager == null || mList == null) {
            return;
        }
        // The two results differ only in the booking flag. With booking set, onGetAuthorizeSuccess
        // waits unless autoDownload() allows starting.
        if (ThemeDialogManager.DialogResult.MOBILE_CONTINUE == result) {
            if (null != mThemeItem) {
                mThemeItem.setBookingDownload(false);
                if (mThemeItem.getFlagDownloading()) {
                    handleContinueDownload();
                } else {
                    // A price that is not below zero maps to "own", and only a negative price maps
                    // to "free". For example, price 0 gives "own" and price -1 gives "free".
                    downloadWallpaper(!FloatUtils.isFloatLessThanZero(mThemeItem.getPrice()) ? "own" : "free",
                            mThemeItem.getHasUpdate());
                }
            }
        } else if (ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING == result) {
            if (null != mThemeItem) {
                mThemeItem.setBookingDownload(true);
                if (mThemeItem.getFlagDownloading()) {
                    handleContinueDownload();
                } else {
                    downloadWallpaper(!FloatUtils.isFloatLessThanZero(mThemeItem.getPrice()) ? "own" : "free",
                            mThemeItem.getHasUpdate());
                }
            }
        }
    }

    @Override
    public void onGetAuthorizeFailed() {
        if (mPaymentManager == null || isFinishing() || null == mThemeItem) {
            return;
        }
        LogUtils2.i(TAG, "onGetAuthorizeFailed  getFlagDownloading() = " + mThemeItem.getFlagDownloading());
        // Cancels the download only when an openid is present and a download is running. Every
        // other case just refreshes the buttons.
        if (!TextUtils.isEmpty(mVivoAccount.getAccountInfo("openid")) && mThemeItem.getFlagDownloading()) {
            startCancelDownload();
        } else {
            updateBtnState();
        }
    }

    @Override
    public void onGetAuthorizeNoPermission() {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        mHasPayed = false;
        // Losing the right drops the item back to "try" and clears the paid flag before the
        // buttons are redrawn.
        mNewRight = "try";
        updateBtnState();
    }

    @Override
    public void onGetAuthorizeOpenIdIsWrong() {
        // The stored account is cleared and the user is sent to sign in again.
        VivoAccountManager.getInstance().resetAccountInfo();
        VivoAccountManager.getInstance().toVivoAccount(WallpaperPreviewOverseas.this);
        ToastUtils.showToast(ThemeApp.getInstance(), 2131690290);
    }

    @Override
    public void onGetAuthorizeSuccess(String buyType, int state, String pkgId) {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        // Old and new rights both become buyType, so they match after a successful authorization.
        this.mNewRight = buyType;
        mOldRight = buyType;
        String packageId = mThemeItem.getPackageId();
        String TAG = WallpaperPreviewOverseas.TAG;

        LogUtils2.v(TAG, "onGetAuthorizeSuccess buyType:" + buyType + ", " + mThemeItem.getFlagDownload() + ", " + mThemeItem.getFlagDownloading());
        mThemeItem.setOpenId(mVivoAccount.getAccountInfo("openid"));
        // A finished, idle download only needs the key added and the right, verify flag and
        // database updated. Otherwise the database is updated first and the download is driven by
        // its current state.
        if (mThemeItem.getFlagDownload() && !mThemeItem.getFlagDownloading()) {
            startAddKeyInThread(mThemeItem.getPath(), 9, mThemeItem.getPackageId());
            mThemeItem.setRight(buyType);
            mThemeItem.setVerifFlag(1);
            updateBtnState();
            mPaymentManager.updateDb(WallpaperPreviewOverseas.this, 9,
                    packageId, mThemeItem.getPrice(), mThemeItem.getGooglePrice(), mThemeItem.getLocalSymbol(),
                    mThemeItem.getGooglePriceStr(), mThemeItem.getGooglePrePriceStr(), buyType, 1);
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            ResBoughtNotifier.notifyResBought(WallpaperPreviewOverseas.this, 9, packageId);
        } else {
            mPaymentManager.updateDb(WallpaperPreviewOverseas.this, 9,
                    packageId, mThemeItem.getPrice(), mThemeItem.getGooglePrice(), mThemeItem.getLocalSymbol(),
                    mThemeItem.getGooglePriceStr(), mThemeItem.getGooglePrePriceStr(), buyType, 1);
            // Read after updateDb. State 0 resumes, state 1 is left alone, and any other value
            // restarts the download with buyType.
            int downloadState = DownloadStateManager.getCurDownloadingState(9, packageId);
            LogUtils2.i(TAG, " downloadState = " + downloadState);
            if (mThemeItem.isBookingDownload() && !autoDownload()) {
                LogUtils2.d(TAG, "in booking status, wait for wifi.");
            } else if (downloadState == 0) {
                startResumeDownload();
            } else if (downloadState != 1) {
                LogUtils2.v(TAG, "startDownloadRes again");
                DownloadStateManager.download(this, mThemeItem, mThemeItem.getHasUpdate(), buyType);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEvent obj) {
        ThemeItem item = obj.getItem();
        LogUtils2.i(TAG, "onHandleResChangedEvent = " + obj.getChangedType());
        if (item == null) {
            return;
        }
        // Events for other items, or events adjustItemWithResChangedEvent rejects, change nothing
        // and send no message.
        if (mThemeItem != null && mThemeItem.equals(item)) {
            if (!ResChangedEvent.adjustItemWithResChangedEvent(mThemeItem, obj)) {
                return;
            }
            if (obj.getChangedType() == 8) {
                reportDownloadResult(mThemeItem, mViewPager.getCurrentItem());
                int page = mViewPager.getCurrentItem();
                // Assumes the adapter's pages are WallpaperPreviewFragment and that the preview
                // URL list has at least one entry.
                Fragment mCurrentFragment = (Fragment) mAdapter.instantiateItem(mViewPager, page);
                if (null != mCurrentFragment) {
                    reshowImage(mThemeItem.getPreviewUrlList().get(0), mThemeItem.getThumbnail(), ((WallpaperPreviewFragment) mCurrentFragment).mImageView);
                }
            }
            // Sent for every accepted event, whatever its changed type.
            mHandler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onLabelSelecet(PreviewTagItem item, int position) {
        String tag = item.getTag();
        LogUtils2.d(TAG, "jump to " + tag + " resType--" + mResType);
        // While offline only a snackbar is shown and nothing is opened or reported.
        if (NetworkUtilities.isNetworkDisConnect()) {
            com.evmerel.theme.utils.SnackbarUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));
        } else {
            ThemeUtils.setLandingPageType("1");
            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
            resListInfo.resType = mResType;
            resListInfo.title = tag;
            resListInfo.listType = 2;
            resListInfo.subListType = 13;
            resListInfo.cfrom = mGatherInfo.cfrom;
            resListInfo.subListTypeValue = String.valueOf(item.getId());
            resListInfo.contentType = 13;
            resListInfo.showBack = true;
            resListInfo.fromPreviewResId = mThemeItem.getResId();
            ResListUtils.startLabelOrAuthorResListActivity(WallpaperPreviewOverseas.this, resListInfo);
            VivoDataReporterOverseas.getInstance().reportResTaglistClick(mResType, mThemeItem.getResId(), tag);
        }
    }

    @Override
    public void onNetworkChange(final int oldNetworkType, int newNetworkType) {
        LogUtils2.v(TAG, "onNetworkChange " + oldNetworkType + ", " + newNetworkType);
        if (isFinishing()) {
            return;
        }
        // Leaving network type 0 restores the content, hides the no-network view, reloads online
        // info and resumes any download.
        if (oldNetworkType == 0) {
            mCoordinatorLayout.setVisibility(View.VISIBLE);
            operatorAreaView.setVisibility(View.VISIBLE);
            mNoNetworkView.setVisibility(View.GONE);
            startLoadOnlineInfo();
            handleContinueDownload();
        }

        // SnackbarTag 网络状态变化通知条
        if (newNetworkType == 1 && oldNetworkType != 1) {
            LogUtils2.d(TAG, "SnackbarTag onMobileConnectedToast: showMobileConnectedSnackbar");
            com.evmerel.theme.utils.SnackbarUtils.showMobileConnectedSnackbar(findViewById(android.R.id.content));
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        LogUtils2.i(TAG, "mAppBarLayout------onOffsetChanged verticalOffset is " + verticalOffset + ", lastVerticalOffset is " + lastVerticalOffset);
        // The style changes only when the offset crosses zero. For offsets 0, -40, -80, 0 you get
        // changeStyle(true) at -40, nothing at -80, and changeStyle(false) at 0.
        // lastVerticalOffset starts at 0, so the first nonzero offset counts as a crossing.
        if (verticalOffset == 0 && lastVerticalOffset != 0) {
            changeStyle(false);
        } else if (verticalOffset != 0 && lastVerticalOffset == 0) {
            changeStyle(true);
            LogUtils2.d(TAG, "mAppBarLayout------onOffsetChanged : changeStyle(true)");
            mHandler.sendEmptyMessageDelayed(102, 200);
        }
        lastVerticalOffset = verticalOffset;
    }
}
