package com.evmerel.theme.overseas;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.multidisplay.MultiDisplayManager;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.author.ResAuthorViewModel;
import com.evmerel.theme.author.AuthorInfo;
import com.evmerel.theme.ad.AdManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.WaterfallListComponentVo;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.label.LabelListener;
import com.evmerel.theme.label.ResPreviewLabelViewHolder;
import com.evmerel.theme.mvp.recommend.viewmodle.RecommendFragmentViewModel;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.payment.utils.PaymentManager;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.GetPreviewRelateTask;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.GetTiconNumberTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPreviewReceiverManager;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.CollectManager;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.RecommendUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.apply.WallpaperApplyMenu;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ImmersionDialog;
import com.evmerel.theme.widget.ManageSpaceDialog;
import com.evmerel.theme.widget.PayLoadingView;
import com.evmerel.theme.widget.RechargeLayout;
import com.evmerel.theme.widget.ResInsertedBannerLayout;
import com.evmerel.theme.widget.ResPreviewAdFootLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.WallpaperAppBarLayoutBehavior;
import com.evmerel.theme.widget.WallpaperTipsLayout;
import com.vivo.ad.overseas.nativead.NativeAdLoader;
import com.vivo.ad.overseas.nativead.base.BaseAdWrap;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdView;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;
import apply.ApplyFlagUtils;

import g2.g_2;

import org.greenrobot.eventbus.EventBus;

import io.github.iamyours.flingappbarlayout.AppBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import autoupdate.AutoUpdateUtils;
import googlepay.GoogleProductInfo;
import account.DialogContract;
import account2.VivoAccountManager;

import themeutils.FloatUtils;
import themeutils.DownloadStateManager;
import themeutils.ResExchangeManager;
import app.util.LogUtils2;

import event.SliderEventMsg;

public class WallpaperPreviewOverseas extends FragmentActivity implements ResPreviewReceiverManager.PreviewCallback,
        ThemeDialogManager.DialogManagerListener, PaymentManager.PaymentCallback, ResExchangeManager.ResExchangeListener, ResDeleteManager.ResDeleteListener, LoadLocalDataTask.Callbacks,
        FooterManager.ButtonActionListener, AppBarLayout.b_2, WallpaperAppBarLayoutBehavior.Callback, View.OnClickListener,
        ResPreviewBasicInfoLayout.Listener, GetTiconNumberTask.Callback, LabelListener,
        RechargeLayout.RechargeListener {

    private static final String TAG = WallpaperPreviewOverseas.class.getSimpleName();

    // 价格错误的重试次数
    private static int PRICEERROR_NUM = 0;
    private static int PRICEERROR_NUM_MAX = 3;

    private static int PREVIEW_BASICINFO_LAYOUT_POS = 1;
    private static int PREVIEW_LABEL_STUB_POS = 2;
    private static int PREVIEW_RECOMMEND_BANNER_POS = 3;
    private static int PREVIEW_AD_LAYOUT_POS = 4;
    public static int PREVIEW_AUTHOR_LAYOUT_POS = 5;
    private static int PREVIEW_RECOMMEND_TITLE_POS = 6;

    /**
     * This listener is static, so it holds no reference to any activity instance. Every focus
     * change posts a SliderEventMsg with value 2.
     */
    static MultiDisplayManager.FocusDisplayListener focusDisplayListener = new MultiDisplayManager.FocusDisplayListener(){
        @Override
        public void onFocusDisplayChanged(int displayId) {
            LogUtils2.d(TAG, "onFocusDisplayChanged : "+ displayId);
            EventBus.getDefault().post(new SliderEventMsg(2));
        }
    };

    private static final int MSG_GET_RESLIST = 100;
    private static final int MSG_INIT_BTN_STATE = 101;
    protected static final int MSG_RECOR_REPORTLABLES_STATE = 102;
    public static final int MSG_WALLPAPER_APPLY_TOAST = 104;
    private static final int RESQUEST_CODE_GALLERY = 111;

    private static final String WALLPAPER_FULLSCREEN = "1";
    private static final String WALLPAPER_PREVIEW = "2";

    public enum AccountLoadState {
        INIT, TRYUSE_LOAD, PURCHASE_LOAD, COLLECT_LOAD
    }

    private RecyclerView mRecyclerView;
    private CoordinatorLayout mCoordinatorLayout;

    private AppBarLayout mAppBarLayout;
    private WallpaperAppBarLayoutBehavior appBarLayoutBehavior;

    /*底部按钮区域*/
    private FooterViewForFullPreview mFooterViewFullPreview = null;
    private FooterViewForResPreview mFooterViewResPreview = null;
    private FooterManager mFooterManager;

    private ImmersionDialog mReChargeDialog;
    private RechargeLayout mRechargeLayout;


    protected VivoContextListDialog mApplyDialog = null;
    private VivoContextListDialog mDialogLayout;

    // apply
    private WallpaperApplyMenu mApplyMenu;

    private RelativeLayout operatorAreaView = null;

    private BbkTitleView mTitleView;
    private RelativeLayout mTitleViewBg = null;
    private RelativeLayout mMarkUpViewBg = null;
    private WallpaperTipsLayout mTipLayout;

    public EasyDragViewPager mViewPager = null;
    private ImagePagerAdapter mAdapter = null;
    private ResPreviewBasicInfoLayout mBasicInfoLayout = null;
    protected TextView tvActualBasedGoogle = null;
    private Context mContext;
    protected ResInsertedBannerLayout mResInsertedBannerLayout = null;
    protected RelativeLayout mRootLayout;
    private Handler mHandler;

    private RecommendUtils mRecommendUtils = null;


    private Button mOkButton = null;

    Object mdm = null;

    public ArrayList<ThemeItem> mList = new ArrayList<>();
    private ArrayList<String> mCancelIdList = new ArrayList<>();
    private ArrayList<ThemeItem> mWallpapers = null;

    // 接口 ListForDetailRelate 数据存放
    public ArrayList<ThemeItem> mListForDetailRelate = new ArrayList<>();
    // 接口 ListForPreRec 数据存放
    public ArrayList<ThemeItem> mListForPreRec = new ArrayList<>();
    private ArrayList<ButtonState> mLastBtnState = new ArrayList<>();

    private String[][] exposeMap = null;

    private int mInnerSize = -1;
    private boolean mIsFullScreen = false;
    private boolean mMainList = false;
    // 是否是显示下架状态的资源
    private boolean mIsOffShelves = false;
    private boolean mIsOverseas = false;

    private boolean mHasPayed = false;


    protected boolean mDetailUpdateEnd = false;

    private boolean mIsRegister = false;
    private boolean mPriceError = false;
    private boolean mIsFirstOnResume = true;
    public ThemeDialogManager mDialogManager = null;
    private ResDeleteManager mResDeleteManager = null;
    private CollectManager mCollectManager = null;
    private NavBarManager mNavBarManager = null;
    public PaymentManager mPaymentManager = null;
    private ResPreviewReceiverManager mResPreviewDownloadManager = null;
    private ResExchangeManager mResExchangeManager = null;

    private GetResListTask mGetResListTask = null;
    private GetResPreviewDetailTask mGetResPreviewDetailTask = null;
    private GetPreviewRelateTask mGetPreviewRelateTask = null;
    private GetPaymentQuitTask mGetPaymentQuitTask = null;
    private LoadLocalDataTask mLoadLocalDataTask = null;

    private ResListUtils.ResListInfo mResListInfo = null;
    private DataGatherUtils.DataGatherInfo mGatherInfo = null;
    private ResListUtils.ResListLoadInfo mResListLoadInfo = new ResListUtils.ResListLoadInfo();

    private VivoAccountManager mVivoAccount = null;
    private AccountLoadState mAccountLoadState = AccountLoadState.INIT;
    private SliderEventMsg mSliderEventMsg = null;

    private ThemeUriUtils mThemeUriUtils = null;
    private String mTitleStr = "";
    private String mOldRight = "";
    private String mNewRight = "";

    private String reqId;
    private String mPfrom;
    private String bReqId;
    private String posId;
    private NativeAdWrap nativeAdWrap;
    private NativeAdWrap nativeAdWrapTwo;
    private VivoNativeAdView nativeAdView;
    private VivoNativeAdView nativeAdViewTwo;
    private NativeAdLoader mNativeAd;
    private NativeAdLoader mNativeAdTwo;
    private String sceneId;
    private String token;
    private AdListenerImpl mAdListener;
    private AdListenerImpl mAdListenerTwo;
    public TextView mTitleTextView;
    private View mBasicinfoDivView;
    private String secondPosId;
    private String mSourcePath;

    private String mPkgId = "";
    private String mResId = "";
    private String mCpOrderNumber = "";
    private String mOrderNumber = "";
    private String mAccessKey = "";
    private String mNotifyUrl = "";
    private String mSign = "";
    private String mDataReportResId = "";

    private int mResListLoadCount = ThemeConstants.LOADCOUNT_OTHER;
    private int navigationHeight = 0;
    private int mScreenWidth = 0;
    private int realScreenHeight = 0;

    private RelativeLayout mNoNetworkView = null;
    private TextView mEmptyText = null;
    private ImageView mEmptyIcon = null;
    protected TextView mEmptyRetry = null;
    protected TextView mEmptySetNetwork = null;

    // 查询起始页
    private int mPageIndex = 1;
    private int mExchangePageIndex = 1;
    private int mResourceListType = 0;
    public ThemeItem mThemeItem;
    private int mSetType = -1;

    private int mType = 0;
    private long mExposeTime = 0L;
    private long mLastVisiableTime = 0L;

    private int mResType = 9;
    private int mPos = 0;

    protected boolean mIsExchange = false;
    private String mRedeemCode = ""; // 兑换码

    private float lastVerticalOffset = 0;

    ResPreviewAdFootLayout resPreviewAdFootLayout = null;

    private String mVersion = "";
    private String mMethod = "";
    private String mTimestamp = "";
    private String mSigntype = "";
    private String mBizContent = "";

    private GetTiconNumberTask mGetTiconNumberTask = null;
    protected String tBalance = "-1";
    protected boolean hasGetvBalance = false;
    private boolean mRebuy = false;
    private int mPageType = 9;
    private boolean isFromWaterfallList = false;
    private MutableLiveData<WaterfallListComponentVo> waterfallListlistLiveData;
    private int mWaterfallPageIndex = 0;
    private Observer<AuthorInfo> mReqAuthorInfoDataObserver;
    protected MutableLiveData<AuthorInfo> authorInfoLiveData;
    protected ResAuthorViewModel authorViewModel;
    private ResPreviewLabelViewHolder labelViewHolder = null;
    private RecommendFragmentViewModel listModle;
    private boolean hasUpdateRecommend = false;
    private BaseAdWrap firstAdWrap = null;
    private boolean authorResourceReport = false;

    /**
     * Holds only a button's text. containBtn compares it by substring.
     */
    private static class ButtonState {
        private String text;

        public ButtonState(final String text) {
            super();
            this.text = text;
        }
    }
    protected boolean needCheckbought = false;

    protected boolean supportADShow = false;
    protected boolean isAccessTopAds = false;
    protected boolean isAccessBottomAds = false;

    protected PayLoadingView payLoadingView;
    private String loadType;

    // 展示动画使用
    private PathInterpolator pathInterpolator = new PathInterpolator(0.17f, 0.17f, 0.25f, 1.0f);
    private static final int ANIMATION_DURATION = 300;

    public long endDuratio = 0;
    public String loadStatus = "complete";

    public boolean isMixPay = false;
    private boolean isShowDiscount = false;

    private AdManager mManager = null;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils2.v(TAG, "onReceive action=" + action);
            // The network dialog is dismissed only when a connectivity change arrives and the
            // connection type is nonzero.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action) && NetworkUtilities.getConnectionType() != 0) {
                if (mDialogManager != null) {
                    mDialogManager.dismissNetworkDialog();
                }
            }
        }
    };

    // 存储卸载时关闭页面
    private BroadcastReceiver mMountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The page closes whenever external storage is reported in any state other than
            // mounted.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                finish();
            }
        }
    };

    /**
     * Animations are cleared before visibility is set, so the final visibility alone decides what
     * is shown. mIsFullScreen is read when the animation ends, not when it starts.
     */
    Animation.AnimationListener titleListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            mTitleView.clearAnimation();
            mTitleViewBg.clearAnimation();
            if (mIsFullScreen) {
                mTitleView.setVisibility(View.GONE);
                mTitleViewBg.setVisibility(View.GONE);
            } else {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleViewBg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    /**
     * Leaving full screen restores the operator area's bottom padding to navigationHeight before
     * the footer is shown again. Entering full screen leaves the padding as it was.
     */
    Animation.AnimationListener markupViewListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            mFooterViewFullPreview.clearAnimation();
            mMarkUpViewBg.clearAnimation();
            if (mIsFullScreen) {
                mFooterViewFullPreview.setVisibility(View.GONE);
                mMarkUpViewBg.setVisibility(View.GONE);
            } else {
                if (operatorAreaView != null) {
                    LogUtils2.d(TAG, "navigationHeight :" + navigationHeight);
                    operatorAreaView.setPadding(0, 0, 0, navigationHeight);
                }
                mFooterViewFullPreview.setVisibility(View.VISIBLE);
                mMarkUpViewBg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    private void adjustCurrentDialogBottomHeight() {
        DialogContract.adjustRechargeDialogHeight(mContext, mReChargeDialog, mRechargeLayout);
    }

    private void adjustMarginDpChangeLayout(RelativeLayout view) {
        float widthChangeRate = ThemeUtils.getWidthDpChangeRate();
        // An exact rate of 1.0 means no scaling. Otherwise the top margin is multiplied and
        // truncated, so a 60 px margin at rate 1.5 becomes 90 px.
        if (widthChangeRate == 1.0f) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = (int) (params.topMargin * widthChangeRate);
        LogUtils2.d(TAG, "current status bar height is " + params.topMargin);
        mTitleView.setLayoutParams(params);
    }

    /**
     * Automatic download is allowed only on Wi-Fi.
     */
    private boolean autoDownload() {
        return NetworkUtilities.isWifiConnected();
    }

    private void cancelNotification(String pkgId) {
        final int wallpaperNotifyId = getCurWallpaperNotificationId(pkgId);
        if (wallpaperNotifyId != -1) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                // The cancelled id is the base id times ten plus two, so a base id of 7 cancels
                // notification 72. A base id of -1 means there is nothing to cancel.
                notificationManager.cancel(wallpaperNotifyId * 10 + 2);
            }
        }
    }

    /**
     * The resource type is passed as the literal 9, not mResType, and the last argument is always
     * false.
     */
    private void checkBought(boolean force) {
        mFooterManager.setAuthorizeView();
        mPaymentManager.startCheckBought(mThemeItem.getResId(), 9, force, false);
    }

    private void cleanNativeWrap(int type){
        // Type 0 destroys the first ad wrap. Any other value destroys the second one.
        if(type==0){
            if (nativeAdWrap != null) {
                nativeAdWrap.destroy();
            }
        }else{
            if (nativeAdWrapTwo != null) {
                nativeAdWrapTwo.destroy();
            }
        }
    }

    private boolean containBtn(ArrayList<ButtonState> list, String text) {
        // Matching is by substring, so "Apply" matches a button text of "Apply now". Entries with
        // null text are skipped, and an empty list returns false.
        for (ButtonState btnState : list) {
            if (btnState.text != null && btnState.text.contains(text)) {
                return true;
            }
        }

        return false;
    }

    private void deleteThumbnail() {
        if (mThemeItem == null) {
            return;
        }
        // A null or empty thumbnail path leaves files untouched.
        if (!TextUtils.isEmpty(mThemeItem.getThumbnail())) {
            String thumPath = mThemeItem.getThumbnail();
            File file = new File(thumPath);
            if (file.exists()) {
                file.delete();

                // These calls run only when a thumbnail file existed before the delete.
                g_2.k(this).i();
                g_2.k(this).j();
            }
        }
    }

    private void download(String addr, boolean isUpgrade) {
        // Checks run in order: internal storage mounted, then free space, then network. The first
        // failure shows its own message and stops.
        if (StorageManagerWrapper.getInstance().isInternalStorageMounted()) {
            if (StorageManagerWrapper.getInstance().isEnoughSpaceForDownload()) {
                LogUtils2.v(TAG, "start download");
                // Offline, only booked downloads go ahead. Anything else shows a network-error
                // toast and does not download.
                if (NetworkUtilities.isNetworkDisConnect() && !mThemeItem.isBookingDownload()) {
                    ApplyFlagUtils.showToast(this, R.string.toast_downloadfail_networkerror);
                } else {
                    downloadPaper(addr, isUpgrade);
                }
            } else {
                ManageSpaceDialog spaceDialog = new ManageSpaceDialog(
                        getApplicationContext());
                spaceDialog.setDialogInfo(getApplicationContext().getResources().getString(R.string.manage_space_dialog_title),
                        ManageSpaceDialog.INTERNAL_STORAGE);
                // If the space dialog cannot be shown, a toast is the only feedback.
                if (!spaceDialog.showDialogInIqooSecure()) {
                    ApplyFlagUtils.showToast(this, R.string.running_apk_dialog_message);
                }

            }
        } else {
            ApplyFlagUtils.showToast(this, R.string.toast_downloadfail_nosdcard);
        }
    }

    private void downloadPaper(String addr, boolean isUpgrade) {
        String url = mThemeItem.getDownloadUrl();
        // A null, empty or whitespace-only URL is replaced with the package's wallpaper URL. That
        // URL is also stored back on the item, so later calls reuse it.
        if (url == null || TextUtils.isEmpty(url.trim())) {
            url = getCurWallpaperUrl(mThemeItem.getPackageId());
            mThemeItem.setDownloadUrl(url);
        }

        // If the item is already downloaded and this is not an upgrade, or if a download is
        // already running, no second download starts. The call goes to authorization instead, and
        // the flags and progress below are left untouched.
        if ((!isUpgrade && mThemeItem.getFlagDownload()) || mThemeItem.getFlagDownloading()) {
            mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), addr, mHasPayed);
        } else {
            // The downloading flag and zero progress are set before the footer view and
            // DownloadStateManager.download run, so both see the item as already downloading.
            mThemeItem.setFlagDownloading(true);
            mThemeItem.setDownloadingProgress(0);
            // 预约
            if (mThemeItem.isBookingDownload()) {
                mThemeItem.setDownloadState(1);
                mThemeItem.setDownloadNetChangedType(255);
                // A negative price picks the plain downloading views. Any other price picks the
                // charge variants.
                if (FloatUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                    mFooterManager.setWallpaperDownloadingPauseView(mThemeItem);
                } else {
                    mFooterManager.setWallpaperChargeDownloadingPauseView(mThemeItem);
                }
                DownloadStateManager.download(this, mThemeItem, isUpgrade, mNewRight, 1);
            } else {
                mThemeItem.setDownloadState(0);
                mThemeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
                if (FloatUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                    mFooterManager.setWallpaperDownloadingView(mThemeItem);
                } else {
                    mFooterManager.setWallpaperChargeDownloadingView(mThemeItem);
                }
                DownloadStateManager.download(this, mThemeItem, isUpgrade, mNewRight, 0);
                // Authorization runs only for charge resource types and only while the network is
                // connected. Free types and offline starts skip it.
                if (ThemeUtils.isResCharge(mResType) && !NetworkUtilities.isNetworkDisConnect()) { //忽略免费资源
                    mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), addr, mHasPayed);
                }
            }
            // On upgrade, the old thumbnail is deleted and the update is reported with a
            // one-element list holding this resource id.
            if (isUpgrade) {
                List<String> resIdsUp = new ArrayList<String>();
                resIdsUp.add(mThemeItem.getResId());
                deleteThumbnail();
                VivoDataReporter.getInstance().reportResUpdate("1", resIdsUp);
            }

            // The download time is recorded only when a new download actually starts.
            mThemeItem.setDownloadTime(System.currentTimeMillis());

            // 提供设置自动升级弹框 单次弹窗
            if (isUpgrade && !AutoUpdateUtils.haveAskEnableAutoUpdate() && !AutoUpdateUtils.isAutoUpdateEnabled()
                    && 2 == NetworkUtilities.getConnectionType()) {
                mDialogManager.showEnableAutoUpdateDialog();
                AutoUpdateUtils.setEnableAutoUpdateAsked(true);
            }
        }

        // This runs on every path through the method, including the authorization-only path.
        ThumbCacheUtils.cacheOnlineThumb(mResType, mThemeItem);
    }
    private GoogleProductInfo mGoogleProductInfo = null;
}
