/*
 * Shows a horizontally paged preview of wallpapers with a collapsible detail area under each page.
 * The detail area holds basic info, tags, banners, recommendations and native ads, and the footer
 * buttons download, pause, buy, exchange, apply or delete the current wallpaper. The page list
 * comes from BigDataTransferHelper or the intent. When a list page is shown,
 * GetResPreviewDetailTask loads its details, and updateBtnState redraws the footer from
 * mThemeItem, mHasPayed, mDetailUpdateEnd and the download flags. A purchase runs as a chain of
 * PaymentManager callbacks with the login screen and a balance query in between, and ends in
 * authorization and download. PreviewHandler, EventBus events and broadcast receivers bring
 * asynchronous results back to the main thread, and onDestroy releases all of them.
 */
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
import com.evmerel.theme.bean.WaterfallListComponentVo;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.label.LabelListener;
import com.evmerel.theme.label.ResPreviewLabelViewHolder;
import com.evmerel.theme.mvp.recommend.viewmodle.RecommendFragmentViewModel;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.pay.payment.PaymentManager;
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

import app.resupdate.ResAutoUpdateUtils;
import pay.GoogleProductInfo;
import account.DialogContract;
import account2.VivoAccountManager;

import com.evmerel.theme.utils.ResDownloadUtils;
import themeutils.ResExchangeManager;
import app.util.LogUtils2;

import event.SliderEventMsg;


import androidx.fragment.app.Fragment;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.utils.ImageDownloader;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.wallpaper.local.FullScreenPaper;
import com.evmerel.theme.wallpaper.local.ItzPaperUtils;
import com.evmerel.theme.wallpaper.local.WallpaperPreviewFragment;
import java.util.HashMap;
import com.evmerel.theme.utils.ResDownloadUtils;
import w1.TaskExecutor;
import com.evmerel.theme.common.BigDataTransferHelper;
import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.view.Window;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.evmerel.theme.author.ResAuthorInfo;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;
import com.vivo.ad.overseas.nativead.base.VivoMediaViewListener;
import com.vivo.ad.overseas.nativead.view.VivoMediaView;
import w1.OrientationUtils;
import app.price.SecureUtils;
import log.LogUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.widget.CornerFrameLayout;
import com.vivo.ad.overseas.base.AdParams;
import java.util.UUID;
import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;
import app.price.SecureUtils;
import w1.SpUtils;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.PersistableBundle;
import b3.h_2;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.utils.TryUseInfoUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import com.evmerel.theme.base.LocalResManager;
import wallpaper3.LockScreenHelper;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.Toast;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import core.FileUtils;
import app.resdb.AuthorizeUtils;
import account2.ResBoughtNotifier;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import w1.ReportManager;
import com.evmerel.theme.event.ResChangedEvent;
import android.net.Uri;
import android.os.Message;
import androidx.core.content.FileProvider;
import app.price.MathUtils;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;
import androidx.lifecycle.ViewModelProvider;
import adapter.AdapterEmptyViewUtils;
import com.evmerel.theme.bean.PreviewTagItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ToastUtils;
import com.vivo.ad.overseas.downLoad.DownloadHelper;
import org.greenrobot.eventbus.Subscribe;
import materialyou.MaterialYouThemeApplier;
import org.greenrobot.eventbus.ThreadMode;
import base.DataCollectHelper;
import event.ResDownloadEvent;
import com.evmerel.theme.wallpaper.utils.HorizontalSliderView;
import com.evmerel.theme.recyclerview.FullyGridLayoutManager;
import com.vivo.ad.overseas.base.AdListener;
import com.vivo.ad.overseas.base.VivoAdError;
import java.lang.ref.WeakReference;
import w1.Logger;
import com.evmerel.theme.utils.WindowAdapterUtils;public class WallpaperPreviewOverseas extends FragmentActivity implements ResPreviewReceiverManager.PreviewCallback,
        ThemeDialogManager.DialogManagerListener, PaymentManager.PaymentCallback, ResExchangeManager.ResExchangeListener, ResDeleteManager.ResDeleteListener, LoadLocalDataTask.Callbacks,
        FooterManager.ButtonActionListener, AppBarLayout.b_2, WallpaperAppBarLayoutBehavior.Callback, View.OnClickListener,
        ResPreviewBasicInfoLayout.Listener, GetTiconNumberTask.Callback, LabelListener,
        RechargeLayout.RechargeListener, com.evmerel.theme.payment.utils.PaymentManager.PaymentCallback, AppBarLayout.OnOffsetChangedListener, PreviewButtonManager.ButtonActionListener, com.evmerel.theme.label.LabelListener {

    private static final String TAG = WallpaperPreviewOverseas.class.getSimpleName();

    // 价格错误的重试次数
    private static int PRICEERROR_NUM = 0;
    /**
     * Upper bound for PRICEERROR_NUM: onPayOrderPriceError reloads the detail at most this many
     * times before it gives up. PRICEERROR_NUM is static, so the count is shared by every instance
     * of this activity until initGlobalVariable or the give-up branch sets it back to 0.
     */
    private static int PRICEERROR_NUM_MAX = 3;

    /**
     * The PREVIEW_*_POS values are tags written with setPreComponentPos on ThemeItems in
     * mListForPreRec. updateRecommendLayout and AdListenerImpl find the label, ad, author and
     * title slots by these tags. An item whose tag is 0 or below counts as the first ordinary
     * recommendation when the title slot is placed.
     */
    private static int PREVIEW_BASICINFO_LAYOUT_POS = 1;
    private static int PREVIEW_LABEL_STUB_POS = 2;
    private static int PREVIEW_RECOMMEND_BANNER_POS = 3;
    private static int PREVIEW_AD_LAYOUT_POS = 4;
    public static int PREVIEW_AUTHOR_LAYOUT_POS = 5;
    private static int PREVIEW_RECOMMEND_TITLE_POS = 6;

    /**
     * Registered through reflection in registerFocusDisplayListener, and only when a small screen
     * exists. Each focus change posts SliderEventMsg(2) on the default EventBus; full-screen
     * toggles post the same message type with 1 instead.
     */
    static MultiDisplayManager.FocusDisplayListener focusDisplayListener = new MultiDisplayManager.FocusDisplayListener(){
        @Override
        public void onFocusDisplayChanged(int displayId) {
            LogUtils2.d(TAG, "onFocusDisplayChanged : "+ displayId);
            EventBus.getDefault().post(new SliderEventMsg(2));
        }
    };

    /**
     * Message codes for PreviewHandler: 100 loads the next list page, 101 redraws the footer, 102
     * records the label module for exposure and 104 shows the apply-result toast. 104 is also
     * public, so the value must stay in step with the literal 104 used in onApplyResult.
     */
    private static final int MSG_GET_RESLIST = 100;
    private static final int MSG_INIT_BTN_STATE = 101;
    protected static final int MSG_RECOR_REPORTLABLES_STATE = 102;
    public static final int MSG_WALLPAPER_APPLY_TOAST = 104;
    /**
     * Request code for the crop screen started in goToCropActivity; onActivityResult checks the
     * same value, written there as the literal 111, so the two must be kept equal.
     */
    private static final int RESQUEST_CODE_GALLERY = 111;

    private static final String WALLPAPER_FULLSCREEN = "1";
    private static final String WALLPAPER_PREVIEW = "2";

    /**
     * Remembers why the login screen was opened so that handleLoginResult knows, on the next
     * onResume, whether a purchase must be restarted; it is put back to INIT after every check.
     */
    public enum AccountLoadState {
        INIT, TRYUSE_LOAD, PURCHASE_LOAD, COLLECT_LOAD
    }

    private RecyclerView mRecyclerView;
    private CoordinatorLayout mCoordinatorLayout;

    private AppBarLayout mAppBarLayout;
    /**
     * Set only when the app bar's behavior really is a WallpaperAppBarLayoutBehavior; onDestroy
     * resets its callback and destroys it, both guarded by a null check.
     */
    private WallpaperAppBarLayoutBehavior appBarLayoutBehavior;

    /*底部按钮区域*/
    private FooterViewForFullPreview mFooterViewFullPreview = null;
    private FooterViewForResPreview mFooterViewResPreview = null;
    /**
     * Decides which of the two footer views shows each button set. It is created once in
     * initViews, and every footer state chosen by the init*BtnState methods is drawn through it.
     */
    private FooterManager mFooterManager;

    /**
     * The recharge dialog and its content layout are created lazily by showReChargeDialog and
     * reused for every later purchase on this screen; onDestroy releases the layout.
     */
    private ImmersionDialog mReChargeDialog;
    private RechargeLayout mRechargeLayout;


    protected VivoContextListDialog mApplyDialog = null;
    private VivoContextListDialog mDialogLayout;

    // apply
    private WallpaperApplyMenu mApplyMenu;

    /**
     * Bottom operation area. Its bottom padding is kept equal to navigationHeight so the buttons
     * sit above the navigation bar; initNaviGestureBarLayout, markupViewListener and
     * toggleMarkView all reapply it.
     */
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
    /**
     * A PreviewHandler created in onCreate before initData and initViews run.
     * initNaviGestureBarLayout posts through it and silently skips the padding post while it is
     * still null.
     */
    private Handler mHandler;

    private RecommendUtils mRecommendUtils = null;


    private Button mOkButton = null;

    /**
     * Holds the multidisplay system service only when ThemeUtils.isSmallScreenExist() is true;
     * otherwise it stays null, and registerFocusDisplayListener returns at once.
     */
    Object mdm = null;

    /**
     * Indexed by pager position. Positions above mInnerSize are read from this list, while
     * positions at or below mInnerSize are resolved through wallpaper3.WallpaperCache. Items from
     * later pages are appended while the user swipes, and onDestroy may hand the grown list back
     * to BigDataTransferHelper.
     */
    public ArrayList<ThemeItem> mList = new ArrayList<>();
    /**
     * Resource ids whose collection was cancelled. The list is passed to mBasicInfoLayout on each
     * collect click and returned to the caller as the cancelList extra by collectSetResult.
     */
    private ArrayList<String> mCancelIdList = new ArrayList<>();
    /**
     * The list handed in at start. A start from the status bar gives one item carrying only
     * packageId and resId; any other start gives a clone of
     * BigDataTransferHelper.mWallpaperListToPreviewData.
     */
    private ArrayList<ThemeItem> mWallpapers = null;

    // 接口 ListForDetailRelate 数据存放
    public ArrayList<ThemeItem> mListForDetailRelate = new ArrayList<>();
    // 接口 ListForPreRec 数据存放
    public ArrayList<ThemeItem> mListForPreRec = new ArrayList<>();
    /**
     * Button texts from the last exposure report. Only buttons that appear in a new snapshot but
     * not here are reported. The list is cleared on page change and in onResume, so the buttons of
     * a fresh page are all reported.
     */
    private ArrayList<ButtonState> mLastBtnState = new ArrayList<>();

    /**
     * Pairs of button text and exposure event id. The table is built once, on first use, from
     * string resources; the last entry runs its text through CommonUtils2.checkWlanString first.
     */
    private String[][] exposeMap = null;

    /**
     * Highest pager position that belongs to the built-in set. The default of -1, used when the
     * intent has no innerSize extra, makes every position, 0 included, a list item.
     */
    private int mInnerSize = -1;
    /**
     * True while the title and footer are hidden for full-screen viewing. onSingleClick flips it,
     * and changeStyle(true) forces it back to false before switching to the detail layout.
     */
    private boolean mIsFullScreen = false;
    /**
     * True unless mResListInfo.isBanner equals 1. Its only use is to pick mResListLoadCount in
     * initData.
     */
    private boolean mMainList = false;
    // 是否是显示下架状态的资源
    private boolean mIsOffShelves = false;
    private boolean mIsOverseas = false;

    /**
     * Whether the current account owns the current wallpaper. initGlobalVariable resets it on each
     * page change; it is then filled from the local item, the detail response or the payment and
     * authorization callbacks.
     */
    private boolean mHasPayed = false;


    /**
     * False until the detail data for the current page has arrived, or until the local-only path
     * in startLoadOnlineInfo has run. While it is false, undownloaded and update states show a
     * loading footer.
     */
    protected boolean mDetailUpdateEnd = false;

    /**
     * Tracks whether mResPreviewDownloadManager's receiver is registered, so initData can
     * unregister it before registering it again.
     */
    private boolean mIsRegister = false;
    /**
     * Set by onPayOrderPriceError. While it is true, the next updateDetailViews writes the fresh
     * price to the database and restarts the purchase through startBoughtRes; the pay and order
     * callbacks clear it.
     */
    private boolean mPriceError = false;
    /**
     * Makes onResume run the status bar, navigation bar and recharge-dialog height adjustments
     * only on the first resume.
     */
    private boolean mIsFirstOnResume = true;
    public ThemeDialogManager mDialogManager = null;
    private ResDeleteManager mResDeleteManager = null;
    private CollectManager mCollectManager = null;
    private NavBarManager mNavBarManager = null;
    public PaymentManager mPaymentManager = null;
    private ResPreviewReceiverManager mResPreviewDownloadManager = null;
    private ResExchangeManager mResExchangeManager = null;

    /**
     * Each background task is kept so it can be detached and cancelled before a new one of the
     * same kind starts, and again in onDestroy.
     */
    private GetResListTask mGetResListTask = null;
    private GetResPreviewDetailTask mGetResPreviewDetailTask = null;
    private GetPreviewRelateTask mGetPreviewRelateTask = null;
    private GetPaymentQuitTask mGetPaymentQuitTask = null;
    private LoadLocalDataTask mLoadLocalDataTask = null;

    /**
     * List context from the intent's info extra, or an empty ResListInfo when the extra is
     * missing. It supplies the list URL parameters, hasMore, pfrom and requestItem.
     */
    private ResListUtils.ResListInfo mResListInfo = null;
    private DataGatherUtils.DataGatherInfo mGatherInfo = null;
    /**
     * Paging state of the originating list, cloned from BigDataTransferHelper when present.
     * GetResListTask appends to its onlineList, and getMoreWallpaperResList compares that list
     * with mList.
     */
    private ResListUtils.ResListLoadInfo mResListLoadInfo = new ResListUtils.ResListLoadInfo();

    private VivoAccountManager mVivoAccount = null;
    private AccountLoadState mAccountLoadState = AccountLoadState.INIT;
    /**
     * A single message object reused for every full-screen toggle: its fullScreen flag is updated
     * and the same object is posted again on the default EventBus.
     */
    private SliderEventMsg mSliderEventMsg = null;

    private ThemeUriUtils mThemeUriUtils = null;
    private String mTitleStr = "";
    /**
     * mOldRight and mNewRight hold the buy type. mNewRight is passed to ResDownloadUtils.download
     * and startAuthorize and follows the latest requested or authorized type;
     * onGetAuthorizeNoPermission sets it to "try".
     */
    private String mOldRight = "";
    private String mNewRight = "";

    /**
     * Request id created once in onCreate. Both ad loaders and every ad report of this screen
     * share it, while loadAdParams renews only token and bReqId.
     */
    private String reqId;
    private String mPfrom;
    private String bReqId;
    private String posId;
    /**
     * Native ad wraps for the top slot (nativeAdWrap) and the bottom slot (nativeAdWrapTwo). Each
     * is destroyed before its slot loads again and in releaseAd.
     */
    private NativeAdWrap nativeAdWrap;
    private NativeAdWrap nativeAdWrapTwo;
    private VivoNativeAdView nativeAdView;
    private VivoNativeAdView nativeAdViewTwo;
    private NativeAdLoader mNativeAd;
    private NativeAdLoader mNativeAdTwo;
    /**
     * Scene id built in onCreate from the current time and a UUID without dashes. It is sent with
     * every ad report and copied into each AdListenerImpl.
     */
    private String sceneId;
    private String token;
    private AdListenerImpl mAdListener;
    private AdListenerImpl mAdListenerTwo;
    public TextView mTitleTextView;
    private View mBasicinfoDivView;
    private String secondPosId;
    private String mSourcePath;

    /**
     * Package and resource ids of mThemeItem, refreshed whenever the item is resolved or updated.
     * Payment, authorization, download-state queries and the pending-order check use them.
     */
    private String mPkgId = "";
    private String mResId = "";
    private String mCpOrderNumber = "";
    private String mOrderNumber = "";
    private String mAccessKey = "";
    private String mNotifyUrl = "";
    private String mSign = "";
    /**
     * Resource id whose exposure is being timed. reportPreviewDuration and
     * reportPreviewLeaveOversea report against it before reportPreviewDuration moves it on to the
     * next item.
     */
    private String mDataReportResId = "";

    /**
     * Load count for this list type, chosen in initData from the resource type and mMainList.
     */
    private int mResListLoadCount = ThemeConstants.LOADCOUNT_OTHER;
    /**
     * Bottom padding for the operation area. It is read from NavBarManager every time
     * initNaviGestureBarLayout runs, so it follows changes of the navigation mode.
     */
    private int navigationHeight = 0;
    /**
     * Screen width and real height, read lazily on the first successful image load in showImage
     * and reused for every later slider decision.
     */
    private int mScreenWidth = 0;
    private int realScreenHeight = 0;

    /**
     * Replaces the content when detail loading finds neither cache nor network; initNetworkView
     * wires its retry and settings buttons.
     */
    private RelativeLayout mNoNetworkView = null;
    private TextView mEmptyText = null;
    private ImageView mEmptyIcon = null;
    protected TextView mEmptyRetry = null;
    protected TextView mEmptySetNetwork = null;

    // 查询起始页
    private int mPageIndex = 1;
    /**
     * Page indexes for the exchange list and the normal list. getListUriMap advances the matching
     * index by one before each request; mPageIndex starts from the origin list's pageIndex.
     */
    private int mExchangePageIndex = 1;
    /**
     * List kind from the intent's resListType extra; the value 3 takes the search branch in
     * getListUri and getListUriMap.
     */
    private int mResourceListType = 0;
    /**
     * Wallpaper on the current page, rebuilt by initCurrentThemeItem on every page change. It may
     * be the locally stored copy from ThemeUtils rather than the object held in mList.
     */
    public ThemeItem mThemeItem;
    /**
     * Apply target remembered for showConfirmDialog's positive button, which passes it to
     * userConfirmToSetWallpaper; the bind-wallpaper path in needUserConfirm sets it to 2.
     */
    private int mSetType = -1;

    /**
     * Preview mode from the intent's type extra. 0 takes the local branches: local file paths, and
     * no online detail unless an update or refund applies. 1 checks for more pages whenever a page
     * is selected or an image finishes loading.
     */
    private int mType = 0;
    /**
     * Start time of the current exposure. startLoadOnlineInfoFirstTime seeds it, and each
     * reportPreviewDuration replaces it with the current time.
     */
    private long mExposeTime = 0L;
    /**
     * Start time for the leave report, set in onResume and on each page change.
     */
    private long mLastVisiableTime = 0L;

    /**
     * Resource type fixed at 9. It is passed to downloads, payments, lists, reports and the
     * receiver registration.
     */
    private int mResType = 9;
    /**
     * Start position from the intent's pos extra. It also serves as the position argument of the
     * download-result reports, even after the user has swiped away.
     */
    private int mPos = 0;

    /**
     * True when the screen was opened from the exchange flow. It selects the exchange list URLs,
     * stops updateThemeList from filtering and picks exchange footer states until exchangeSuccess,
     * or a failure reason that resets it, clears it.
     */
    protected boolean mIsExchange = false;
    private String mRedeemCode = ""; // 兑换码

    /**
     * Previous app bar offset. onOffsetChanged compares against it to catch only the moves to and
     * from 0, and showSystemUI reads it to choose the bar colors.
     */
    private float lastVerticalOffset = 0;

    ResPreviewAdFootLayout resPreviewAdFootLayout = null;

    private String mVersion = "";
    private String mMethod = "";
    private String mTimestamp = "";
    private String mSigntype = "";
    private String mBizContent = "";

    private GetTiconNumberTask mGetTiconNumberTask = null;
    /**
     * Balance from the balance query, kept as a string. The default "-1" is negative, so
     * queryTicon treats it like the full-balance path if no query result replaced it.
     */
    protected String tBalance = "-1";
    protected boolean hasGetvBalance = false;
    /**
     * Copied from the off-shelves flag that onCheckBoughtFailed receives.
     */
    private boolean mRebuy = false;
    /**
     * Page type of the source screen. When the preview comes from a waterfall list and this
     * differs from 9, swiping between pages is switched off in initViews.
     */
    private int mPageType = 9;
    /**
     * When true and hasMore holds, further pages come from listModle.loadWaterfallList and the
     * observer from initData instead of GetResListTask.
     */
    private boolean isFromWaterfallList = false;
    private MutableLiveData<WaterfallListComponentVo> waterfallListlistLiveData;
    /**
     * Last waterfall page requested, starting from the intent's mWaterfallPageIndex;
     * getMoreWallpaperResList increments it before each request.
     */
    private int mWaterfallPageIndex = 0;
    private Observer<AuthorInfo> mReqAuthorInfoDataObserver;
    protected MutableLiveData<AuthorInfo> authorInfoLiveData;
    protected ResAuthorViewModel authorViewModel;
    /**
     * Label view holder captured by message 102, so onPause can report the label exposure it
     * recorded.
     */
    private ResPreviewLabelViewHolder labelViewHolder = null;
    private RecommendFragmentViewModel listModle;
    /**
     * Set once updateRecommendLayout has built mListForPreRec, so a top ad that arrives later
     * fills the ad slot in place instead of waiting for the next build.
     */
    private boolean hasUpdateRecommend = false;
    /**
     * Top-slot ad kept by AdListenerImpl. updateRecommendLayout puts it into the ad placeholder
     * when it arrived before the recommendations.
     */
    private BaseAdWrap firstAdWrap = null;
    private boolean authorResourceReport = false;

    /**
     * Snapshot of one footer button's text; containBtn matches it against exposure labels by
     * substring.
     */
    private static class ButtonState {
        private String text;

        public ButtonState(final String text) {
            super();
            this.text = text;
        }
    }
    /**
     * Set when a payment is pending. onResume then asks ThemeUtils.isNeedCheckbought whether the
     * purchase must be checked again, and onCheckBoughtResult clears it once the item is bought.
     */
    protected boolean needCheckbought = false;

    /**
     * Ad switches read in onCreate. The top slot loads only when supportADShow and isAccessTopAds
     * both hold, the bottom slot only when supportADShow and isAccessBottomAds both hold.
     */
    protected boolean supportADShow = false;
    protected boolean isAccessTopAds = false;
    protected boolean isAccessBottomAds = false;

    /**
     * Loading overlay added by startBoughtRes and removed in removeLoadingView, which also reports
     * how long it stayed on screen.
     */
    protected PayLoadingView payLoadingView;
    /**
     * Payment route code chosen in queryTicon and sent with the loading-duration report.
     */
    private String loadType;

    // 展示动画使用
    private PathInterpolator pathInterpolator = new PathInterpolator(0.17f, 0.17f, 0.25f, 1.0f);
    /**
     * Animation length in milliseconds; the title and footer animations write the same value, 300,
     * directly.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Time the loading view was removed; loadStatus is sent with the same report.
     */
    public long endDuratio = 0;
    public String loadStatus = "complete";

    /**
     * True when the balance does not cover the price and queryTicon chose the mixed payment path.
     * onOverseasPayOrderSuccess70 then uses the short startPaymentOverseas70 call that takes only
     * the item.
     */
    public boolean isMixPay = false;
    private boolean isShowDiscount = false;

    /**
     * Created only when ads may show. onResume runs its updateBtnStatus for both ad views, and
     * releaseAd releases its listener.
     */
    private AdManager mManager = null;

    /**
     * Connectivity listener: on a connectivity change that leaves a non-zero connection type, the
     * network dialog is dismissed.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils2.v(TAG, "onReceive action=" + action);
            // A change that leaves connection type 0 does nothing here, so the dialog stays open
            // until a connection exists again.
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
            // Any broadcast delivered to this receiver finishes the screen unless external storage
            // still reports MEDIA_MOUNTED.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                finish();
            }
        }
    };

    /**
     * View animations do not change a view's layout or visibility, so the final visibility is set
     * here once the title animation ends: hidden in full screen, shown otherwise.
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
     * Same pattern for the footer. The final visibility follows mIsFullScreen, and on showing, the
     * navigation bar padding is put back on the operation area.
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

    /**
     * Delegates sizing of the recharge dialog to DialogContract; its only caller is the first
     * onResume.
     */
    private void adjustCurrentDialogBottomHeight() {
        DialogContract.adjustRechargeDialogHeight(mContext, mReChargeDialog, mRechargeLayout);
    }

    /**
     * Scales the top margin by ThemeUtils.getWidthDpChangeRate(). For example, a 72 px margin with
     * a rate of 1.25 becomes 90 px; a rate of exactly 1.0 returns before the params are touched.
     */
    private void adjustMarginDpChangeLayout(RelativeLayout view) {
        float widthChangeRate = ThemeUtils.getWidthDpChangeRate();
        if (widthChangeRate == 1.0f) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = (int) (params.topMargin * widthChangeRate);
        LogUtils2.d(TAG, "current status bar height is " + params.topMargin);
        // The scaled params are applied to mTitleView, and the only caller passes mTitleView
        // itself.
        mTitleView.setLayoutParams(params);
    }

    /**
     * Wi-Fi is the condition for starting a download automatically after a purchase, exchange or
     * authorization; canDo uses the same check to decide whether the mobile-data dialog is needed.
     */
    private boolean autoDownload() {
        return NetworkUtilities.isWifiConnected();
    }

    /**
     * Cancels the download notification of a package. The id stored in the database is multiplied
     * by 10 and 2 is added, so a stored id of 7 cancels notification 72. A stored value of -1
     * means there is nothing to cancel.
     */
    private void cancelNotification(String pkgId) {
        final int wallpaperNotifyId = getCurWallpaperNotificationId(pkgId);
        if (wallpaperNotifyId != -1) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                notificationManager.cancel(wallpaperNotifyId * 10 + 2);
            }
        }
    }

    /**
     * Switches the footer to the authorize view first, then asks PaymentManager whether the
     * current resource of type 9 is already bought. force is passed on unchanged, and the last
     * argument is always false.
     */
    private void checkBought(boolean force) {
        mFooterManager.setAuthorizeView();
        mPaymentManager.startCheckBought(mThemeItem.getResId(), 9, force, false);
    }

    /**
     * Type 0 destroys the top-slot wrap and any other value destroys the bottom-slot wrap. The
     * field keeps the destroyed object until a new ad replaces it or releaseAd clears it.
     */
    private void cleanNativeWrap(int type){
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

    /**
     * Substring match: a button whose text contains the searched text counts as present, and
     * buttons with null text never match.
     */
    private boolean containBtn(ArrayList<ButtonState> list, String text) {
        for (ButtonState btnState : list) {
            if (btnState.text != null && btnState.text.contains(text)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Deletes the cached thumbnail file of the current item when its path is set and the file
     * exists, then calls g_2.k(this).i() and j(). With no item, an empty path or a missing file
     * nothing happens.
     */
    private void deleteThumbnail() {
        if (mThemeItem == null) {
            return;
        }
        if (!TextUtils.isEmpty(mThemeItem.getThumbnail())) {
            String thumPath = mThemeItem.getThumbnail();
            File file = new File(thumPath);
            if (file.exists()) {
                file.delete();

                g_2.k(this).i();
                g_2.k(this).j();
            }
        }
    }

    /**
     * Gate before downloadPaper. Internal storage must be mounted and must have enough space, and
     * a disconnected network is refused unless the download is booked to wait. Without space,
     * ManageSpaceDialog is tried first, and a toast appears only when that dialog cannot be shown.
     */
    private void download(String addr, boolean isUpgrade) {
        if (StorageManagerWrapper.getInstance().isInternalStorageMounted()) {
            if (StorageManagerWrapper.getInstance().isEnoughSpaceForDownload()) {
                LogUtils2.v(TAG, "start download");
                if (NetworkUtilities.isNetworkDisConnect() && !mThemeItem.isBookingDownload()) {
                    com.evmerel.theme.wallpaper.utils.PaperUtils.showToast(this, R.string.toast_downloadfail_networkerror);
                } else {
                    downloadPaper(addr, isUpgrade);
                }
            } else {
                ManageSpaceDialog spaceDialog = new ManageSpaceDialog(
                        getApplicationContext());
                spaceDialog.setDialogInfo(getApplicationContext().getResources().getString(R.string.manage_space_dialog_title),
                        ManageSpaceDialog.INTERNAL_STORAGE);
                if (!spaceDialog.showDialogInIqooSecure()) {
                    com.evmerel.theme.wallpaper.utils.PaperUtils.showToast(this, R.string.running_apk_dialog_message);
                }

            }
        } else {
            com.evmerel.theme.wallpaper.utils.PaperUtils.showToast(this, R.string.toast_downloadfail_nosdcard);
        }
    }

    /**
     * Starts the download of mThemeItem or only refreshes its authorization. A missing or blank
     * download URL is first filled from the stored wallpaper_url column. The thumbnail is cached
     * at the end on every path.
     */
    private void downloadPaper(String addr, boolean isUpgrade) {
        String url = mThemeItem.getDownloadUrl();
        if (url == null || TextUtils.isEmpty(url.trim())) {
            url = getCurWallpaperUrl(mThemeItem.getPackageId());
            mThemeItem.setDownloadUrl(url);
        }

        // Example: tapping an already downloaded item without isUpgrade, or any item that is still
        // downloading, skips the download and only calls startAuthorize with the current price and
        // buy type.
        if ((!isUpgrade && mThemeItem.getFlagDownload()) || mThemeItem.getFlagDownloading()) {
            mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), addr, mHasPayed);
        } else {
            // The downloading flag and zero progress are set before the footer view and
            // ResDownloadUtils.download run, so both see the item as already downloading.
            mThemeItem.setFlagDownloading(true);
            mThemeItem.setDownloadingProgress(0);
            // 预约
            if (mThemeItem.isBookingDownload()) {
                // A booked download waits: the item gets state 1 and network type 255, the paused
                // footer views, and 1 as the last argument to ResDownloadUtils.download.
                mThemeItem.setDownloadState(1);
                mThemeItem.setDownloadNetChangedType(255);
                // A negative price selects the free-wallpaper footer views; a price of zero or
                // more selects the charge views. The same rule recurs in every download-state
                // method below.
                if (MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                    mFooterManager.setWallpaperDownloadingPauseView(mThemeItem);
                } else {
                    mFooterManager.setWallpaperChargeDownloadingPauseView(mThemeItem);
                }
                ResDownloadUtils.download(this, mThemeItem, isUpgrade, mNewRight, 1);
            } else {
                // An immediate download records state 0 and the current network type. For charged
                // resource types with a connection, authorization is requested after the download
                // has been queued.
                mThemeItem.setDownloadState(0);
                mThemeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
                if (MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                    mFooterManager.setWallpaperDownloadingView(mThemeItem);
                } else {
                    mFooterManager.setWallpaperChargeDownloadingView(mThemeItem);
                }
                ResDownloadUtils.download(this, mThemeItem, isUpgrade, mNewRight, 0);
                if (ThemeUtils.isResCharge(mResType) && !NetworkUtilities.isNetworkDisConnect()) { //忽略免费资源
                    mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), addr, mHasPayed);
                }
            }
            // For an upgrade the old thumbnail file is deleted and the update is reported with a
            // list holding the single resource id; cacheOnlineThumb at the end writes the
            // thumbnail again.
            if (isUpgrade) {
                List<String> resIdsUp = new ArrayList<String>();
                resIdsUp.add(mThemeItem.getResId());
                deleteThumbnail();
                VivoDataReporter.getInstance().reportResUpdate("1", resIdsUp);
            }

            // The download time is stamped on the item after the download has been queued.
            mThemeItem.setDownloadTime(System.currentTimeMillis());

            // 提供设置自动升级弹框 单次弹窗
            if (isUpgrade && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled()
                    && 2 == NetworkUtilities.getConnectionType()) {
                // Offered only once: for an upgrade on connection type 2, when auto update is
                // neither enabled nor asked before. The asked flag is stored right after the
                // dialog is shown.
                mDialogManager.showEnableAutoUpdateDialog();
                ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
            }
        }

        // Also runs on the authorize-only path, so an already downloading item still gets its
        // online thumbnail cached.
        ThumbCacheUtils.cacheOnlineThumb(mResType, mThemeItem);
    }
    /**
     * Product info saved by onSearchSuccess and passed to startLoadPayOrder once the user confirms
     * in the recharge dialog.
     */
    private GoogleProductInfo mGoogleProductInfo = null;


    /**
     * Entry for a confirmed download. It removes the item's notification, downloads, then reports
     * with the current pager position. previewUrl reaches download as its addr argument and isHD
     * as its isUpgrade flag; callers pass the buy type, "own" or "free", and the update flag.
     */
    private void downloadWallpaper(String previewUrl, boolean isHD) {
        if(mThemeItem == null) return;
        int pos = mViewPager.getCurrentItem();
        // 取消显示通知
        cancelNotification(mThemeItem.getPackageId());
        download(previewUrl, isHD);

        if (mGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String,String> map = VivoDataReporter.getInstance().
                    getWallpaperPreviewParams(mThemeItem, pos, mGatherInfo);
            VivoDataReporter.getInstance().reportWallpaperPreview(map, "019|002|01|064", 1);
        }
    }

    /**
     * Cancels a payment-quit task that is still running; unlike the list and detail tasks it has
     * no callback to detach.
     */
    private void existGetPaymentQuitTask() {
        if (mGetPaymentQuitTask != null && !mGetPaymentQuitTask.isCancelled()) {
            mGetPaymentQuitTask.cancel(true);
        }
    }

    /**
     * Cancels a balance query that is still running, so queryTicon is not reached after onDestroy.
     */
    private void existGetTiconNumberTask() {
        if (mGetTiconNumberTask != null && !mGetTiconNumberTask.isCancelled()) {
            mGetTiconNumberTask.cancel(true);
        }
    }

    /**
     * The callback is reset before the cancel, so a task that finishes anyway has no
     * updateLocalData to call.
     */
    private void existLoadLocalDataTask() {
        if(mLoadLocalDataTask != null){
            mLoadLocalDataTask.resetCallback();
            if(!mLoadLocalDataTask.isCancelled()) {
                mLoadLocalDataTask.cancel(true);
            }
        }
    }

    /**
     * Detaches the related-list callback before cancelling, so a late result cannot rebuild the
     * recommendations of another page.
     */
    private void exitGetPreviewRelateTask() {
        if (mGetPreviewRelateTask != null) {
            mGetPreviewRelateTask.setCallbacks(null);
            if (!mGetPreviewRelateTask.isCancelled()) {
                mGetPreviewRelateTask.cancel(true);
            }
        }
    }

    /**
     * Detaches the list callback before cancelling; getMoreWallpaperResList calls this before each
     * new page request, so only one list request is active.
     */
    private void exitGetResListTask() {
        if (mGetResListTask != null) {
            mGetResListTask.setCallback(null);
            if (!mGetResListTask.isCancelled()) {
                mGetResListTask.cancel(true);
            }
        }
    }

    /**
     * Detaches the detail callback before cancelling, so an answer for the previous page cannot
     * land in the new page's views.
     */
    private void exitPreviewDetailTask() {
        if (mGetResPreviewDetailTask != null) {
            mGetResPreviewDetailTask.setCallbacks(null);
            if (!mGetResPreviewDetailTask.isCancelled()) {
                mGetResPreviewDetailTask.cancel(true);
            }
        }
    }

    /**
     * Passes updated jump parameters to the visible WallpaperPreviewFragment after the detail data
     * arrives. Built-in positions, positions past the list and a fragment whose view does not
     * exist yet are skipped.
     */
    private void freshWallpaperJumpInfoIfNeed(){
        if(mThemeItem == null) return;
        int pos = mViewPager.getCurrentItem();
        if (pos <= mInnerSize || pos >= mList.size()) {
            return;
        }

        // instantiateItem is used here to obtain the page object that the adapter holds for pos.
        Fragment fragment = (Fragment) mAdapter.instantiateItem(mViewPager, pos);
        if (fragment != null) {
            View view = fragment.getView();
            if (view == null) {
                return;
            }
            if (fragment instanceof WallpaperPreviewFragment) {
                WallpaperPreviewFragment wallpaperFragment = (WallpaperPreviewFragment) fragment;
                wallpaperFragment.setThemeItem(mThemeItem);
                wallpaperFragment.initMoveHeight();
                wallpaperFragment.initTitleAndOperator(false);
            }
        }
    }

    /**
     * Returns the stored thumbnail of the item at pos, or an empty string for any position outside
     * mList.
     */
    private String generateThumbUrl(int pos) {
        String thumbUrl = "";
        if (pos >= mList.size() || pos < 0 || pos >= mList.size()) {
            return thumbUrl;
        }
        ThemeItem resItem = mList.get(pos);
        thumbUrl = resItem.getThumbnail();
        return thumbUrl;
    }

    /**
     * Builds the image URL for a page. Local mode wraps the item path as a file URL; online mode
     * does the same once the item is downloaded and otherwise takes a remote URL. Any exception
     * gives an empty string.
     */
    private String generateUrl(int pos) {
        String url = "";
        try {
            if (mType == 0) {
                LogUtils2.v(TAG, "Local preview, get preview url");
                int size = mList.size();
                // Built-in positions (0 to mInnerSize) and positions past the end return an empty
                // URL in local mode.
                if (pos <= mInnerSize || pos >= size) {
                    return url;
                }
                ThemeItem resItem = mList.get(pos);
                String filePath = resItem.getPath();
                // The converted path only feeds the URL; the item's own path stays unchanged.
                if (filePath != null && filePath.endsWith(".itz")) {//判断是否是itz动态壁纸文件
                    filePath = ItzPaperUtils.getItzPaperPath(filePath);
                }
                url = ImageDownloader.Scheme.FILE.wrap(filePath);
                LogUtils2.d(TAG, "Local preview, path : " + url);
            } else {
                LogUtils2.v(TAG, "Online preview, get preview url");
                // In online mode, positions below mInnerSize or past the end return an empty URL.
                if (pos < mInnerSize || pos >= mList.size()) {
                    return url;
                }
                ThemeItem resItem = mList.get(pos);
                String filePath = resItem.getPath();
                if (resItem.getFlagDownload()) {
                    //预览已下载的动态壁纸也显示静态图
                    if (filePath != null && filePath.endsWith(".itz")) {
                        filePath = ItzPaperUtils.getItzPaperPath(filePath);
                    }
                    url = ImageDownloader.Scheme.FILE.wrap(filePath);
                    LogUtils2.d(TAG, "Downloaded preview, path : " + url);
                } else {
                    // Fallback order for an undownloaded item: the first preview URL, then the
                    // stored wallpaper_url, then getPreview(). Each step runs only when the
                    // previous one gave null or an empty string.
                    if (resItem.getPreviewUrlList() != null && resItem.getPreviewUrlList().size() > 0) {
                        url = resItem.getPreviewUrlList().get(0);
                    }
                    if (url == null || TextUtils.isEmpty(url)) {
                        url = getCurWallpaperUrl(resItem.getPackageId());
                    }
                    url = (url == null || TextUtils.isEmpty(url)) ? resItem.getPreview() : url;
                }
            }
        } catch (Exception e) {
            LogUtils2.d(TAG, "error : " + e.getMessage());
            url = "";
        }
        return url;
    }

    /**
     * Collects the visible texts of the full-preview footer's left, center and right buttons in
     * that order, leaving out any button that is null.
     */
    private ArrayList<ButtonState> getCurBtnList() {
        ArrayList<ButtonState> beans = new ArrayList<ButtonState>();
        if (mFooterViewFullPreview.getmLeftBtn() != null) {
            beans.add(new ButtonState(mFooterViewFullPreview.getmLeftBtn().getText().toString()));
        }
        if (mFooterViewFullPreview.getmCenterBtn() != null) {
            beans.add(new ButtonState(mFooterViewFullPreview.getmCenterBtn().getText().toString()));
        }
        if (mFooterViewFullPreview.getmRightBtn() != null) {
            beans.add(new ButtonState(mFooterViewFullPreview.getmRightBtn().getText().toString()));
        }
        return beans;
    }

    private String getCurPaperPath() {
        return mThemeItem != null ? mThemeItem.getPath() : "";
    }

    /**
     * Reads the notification_id column for the package from the type-9 resource table;
     * cancelNotification treats -1 as no stored id.
     */
    private int getCurWallpaperNotificationId(String packageId) {
        return ResDbUtils.queryColumnIntValue(this, 9,
                "notification_id", "uid=?", new String[]{packageId});
    }

    /**
     * Reads the stored wallpaper_url of the package from the type-9 table, with null as the
     * default.
     */
    private String getCurWallpaperUrl(String packageId) {
        return ResDbUtils.queryColumnValue(this, 9,
                "wallpaper_url", "uid=?", new String[]{packageId}, null);
    }

    /**
     * Maps mGatherInfo.wallpaperFrom to the overseas from-type: 6 gives "9", 4 gives "2" and
     * anything else "8". Opening with fromLocal sets 6, while fromSetting sets 7 and therefore
     * reports "8".
     */
    private String getFromTypeOversea() {
        String type;
        if (mGatherInfo.wallpaperFrom == 6) {
            type = "9";
        } else if (mGatherInfo.wallpaperFrom == 4) {
            type = "2";
        } else {
            type = "8";
        }
        return type;
    }

    /**
     * Builds the URL string for the next list page without changing any page index. The exchange
     * branch picks the history list, sized by onlineList, when titleResId equals a fixed resource
     * id, and otherwise the exchange list at mExchangePageIndex with 30 per page. Search and sub
     * lists use resListCountOnline as their offset.
     */
    private String getListUri () {
        String url = "";
        if(mIsExchange) {
            if (2131689841 == mResListInfo.titleResId) {
                url = BaseUrlManager.getInstance().getExchangeHistoryListUri(mResListInfo.resType,
                        mResListLoadInfo.onlineList.size(), 30);
            } else {
                url = BaseUrlManager.getInstance().getExchangeListUri(mResListInfo.subListTypeValue,
                        mExchangePageIndex, 30, 1);
            }
        } else if(mResourceListType == 3) {
            url = mThemeUriUtils.getSearchResListUri(9,
                    ThemeSearchUtils.getSetId(ThemeApp.getInstance(), 9),
                    mGatherInfo.keyword, mResListLoadInfo.resListCountOnline,
                    mGatherInfo.cfrom);
        } else {
            url = mThemeUriUtils.getSubResListUri(mResListInfo, mResListInfo,
                    mResListLoadInfo.resListCountOnline);
        }
        return url;
    }

    /**
     * Parameter map that matches getListUri. Each call advances mExchangePageIndex or mPageIndex
     * by one before the map is built, so a second call for the same request would skip a page. The
     * history and search branches use list sizes and leave the indexes alone.
     */
    private HashMap<String, String> getListUriMap () {
        HashMap<String, String> urlMap =new HashMap<String, String>();
        if(mIsExchange) {
            if (2131689841 == mResListInfo.titleResId) {
                urlMap = BaseUrlManager.getInstance().getExchangeHistoryListUriMap(mResListInfo.resType,
                        mResListLoadInfo.onlineList.size(), 30);
            } else {
                mExchangePageIndex++;
                urlMap = BaseUrlManager.getInstance().getExchangeListUriMap(mResListInfo.subListTypeValue,
                        mExchangePageIndex, 30, 1);
            }
        } else if(mResourceListType == 3) {
            urlMap = mThemeUriUtils.getSearchRecommendResListUriMap(9,
                    ThemeSearchUtils.getSetId(ThemeApp.getInstance(), 9),
                    mGatherInfo.keyword, mResListLoadInfo.resListCountOnline,
                    mGatherInfo.cfrom);
        } else {
            mPageIndex++;
            urlMap = mThemeUriUtils.getSubResListUriMap(mResListInfo, mResListInfo, mPageIndex,
                    mResListLoadInfo.resListCountOnline);
        }
        return urlMap;
    }

    /**
     * Fetches the next page once the last page is reached. Waterfall sources with more data
     * advance mWaterfallPageIndex and receive the items through the observer from initData. Every
     * other source starts a GetResListTask, but only when the URL is non-empty and hasMore is
     * true.
     */
    private void getMoreWallpaperResList(){
        LogUtils2.d(TAG,"getMoreWallpaperResList start. hasMore  is "+mResListInfo.hasMore);
        if(isFromWaterfallList && mResListInfo.hasMore){
            mWaterfallPageIndex++;
            LogUtils2.d(TAG,"getMoreWallpaperResList start. mWaterfallPageIndex =  "+mWaterfallPageIndex );
            listModle.loadWaterfallList(mWaterfallPageIndex);
            return;
        }
        String url = getListUri();
        LogUtils2.i(TAG, "getMoreWallpaperResList---url = "+url);
        // Any earlier list task is detached and cancelled first, so only one list request is in
        // flight.
        exitGetResListTask();
        if (!TextUtils.isEmpty(url) && mResListInfo.hasMore) {
            // The task starts from the current mResListLoadInfo through initList and posts its
            // result back through the callback set next.
            mGetResListTask = new GetResListTask(mResListInfo.resType, mResListInfo.listType, mGatherInfo.cfrom, false,
                    false, getListUriMap());
            mGetResListTask.initList(mResListLoadInfo);
            mGetResListTask.setCallback(new GetResListTask.Callbacks() {
                @Override
                public void updateResList(boolean status, ResListUtils.ResListInfo resListInfo, String uri) {
                    LogUtils2.d(TAG, "updateResList, status is "+status);
                    // Reconciles the two lists by size. If onlineList is shorter than mList, it
                    // becomes a clone of mList. If mList is shorter, mList is replaced by a clone
                    // of onlineList, hasMore is copied from the response, filtering runs and the
                    // adapter is told the new count. Equal sizes change nothing.
                    if (status && mList != null && mResListLoadInfo.onlineList != null) {
                        if (mResListLoadInfo.onlineList.size() < mList.size()) {
                            mResListLoadInfo.onlineList = (ArrayList<ThemeItem>) mList.clone();
                        } else if(mList.size() < mResListLoadInfo.onlineList.size()){
                            mResListInfo.hasMore = resListInfo.hasMore;
                            mList = (ArrayList<ThemeItem>) mResListLoadInfo.onlineList.clone();
                            updateThemeList();
                            // Example: an mList of 20 and an onlineList grown to 50 replace mList
                            // with the 50 items, minus those that updateThemeList and
                            // filterWallpaperOnlineListInPreview remove, before the adapter gets
                            // the new size.
                            ThemeUtils.filterWallpaperOnlineListInPreview(mList);
                        	if(mAdapter != null) {
                                mAdapter.setDataChange(mList.size(), mList);
                            }
                        }
                    }
                }

                @Override
                public void openIdError() {
                }
            });
            try {
                TaskExecutor.getInstance().postTask(mGetResListTask, new String[] {url});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens FullScreenPaper for the current page. A built-in position sends only its position as
     * extra_image_pos. A list item sends its preview URL, a file path when it is downloaded, and
     * its edition. The thumbnail URL is sent in both cases and is empty outside mList.
     */
    private void gotoFullScreenPreview() {
        if (mViewPager == null) {
            return;
        }
        String url = "";
        String path = "";
        int size = mList.size();
        int pos = mViewPager.getCurrentItem();
        int imagePos = -1;
        String resType = "0";
        int defaultEdition = -1;
        // For a built-in page the position itself, written as a string, becomes the resid of the
        // report below.
        if (pos <= mInnerSize || pos >= size) {
            resType = String.valueOf(pos);
            imagePos = pos;
        } else {
            url = generateUrl(pos);
            if (mList.get(pos).getFlagDownload()) {
                path = ImageDownloader.Scheme.FILE.wrap(mList.get(pos).getPath());
            }
            resType = mList.get(pos).getResId();
            defaultEdition = mList.get(pos).getEdition();
        }

        // extra_image_pos stays -1 for list items, so FullScreenPaper gets either a position or a
        // URL, never both.
        Intent intent = new Intent(this, FullScreenPaper.class);
        intent.putExtra("extra_image_url", url);
        intent.putExtra("extra_image_path", path);
        intent.putExtra("extra_image_pos", imagePos);
        intent.putExtra("extra_image_thumbUrl", generateThumbUrl(pos));
        intent.putExtra("extra_wallpaper_edition", defaultEdition);
        startActivity(intent);

        // 【壁纸】预览点击查看大图的次数
        if (pos < mList.size()) {
            // The report runs whenever pos lies inside mList, built-in positions included, with
            // exposetype "2"; onPageSelected sends exposetype "1" for pages reached in full
            // screen.
            LogUtils2.i(TAG, "url = " + url + " path = " + path + "  getPath = " + mList.get(pos).getPath());
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("resid", resType);
            map.put("themetype", String.valueOf(9));
            map.put("exposetype", "2");
            VivoDataReporter.getInstance().reportWallpaperPreview(map, "021|001|02|064", 1);
        }
    }

    /**
     * 继续下载
     */
    private void handleContinueDownload() {
        // Resumes a paused download. A booked download refreshes its booking state and resumes at
        // once with state 1 and network type 255, even offline. Otherwise it resumes only when
        // connected, and a toast is shown when offline.
        if(mThemeItem == null) return;
        boolean isConnected = !NetworkUtilities.isNetworkDisConnect();
        LogUtils2.d(TAG, "handleContinueDownload: mThemeItem.isBookingDownload() = " + mThemeItem.isBookingDownload());
        if(mThemeItem.isBookingDownload()) {
            ResDownloadUtils.refreshBookingState(getApplicationContext(), 9,
                    mThemeItem.getPackageId(), true);
            mThemeItem.setDownloadState(1);
            mThemeItem.setDownloadNetChangedType(255);
            ResDownloadUtils.resumeDownload(this, mThemeItem);
            updateBtnState();
        } else if (isConnected) {
            mThemeItem.setDownloadState(0);
            mThemeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
            ResDownloadUtils.resumeDownload(this, mThemeItem);
            updateBtnState();
        } else {
            // Offline and not booked: only a toast with a fixed string resource, and the download
            // stays paused.
            com.evmerel.theme.wallpaper.utils.PaperUtils.showToast(this, 2131690914);
        }
    }

    /**
     * Runs from onResume after the login screen. Without an openid the pending action is dropped.
     * With one, a purchase that waited for login restarts with forceShowDlg true, while a pending
     * collect is not repeated. Afterwards the state is INIT in every case.
     */
    private void handleLoginResult() {
        if (mAccountLoadState == AccountLoadState.INIT) {
            return;
        }

        if (TextUtils.isEmpty(mVivoAccount.getAccountInfo("openid"))) {
            mAccountLoadState = AccountLoadState.INIT;
        } else {
            if (mAccountLoadState != AccountLoadState.COLLECT_LOAD) {
                startPurchase(true);
            }
            mAccountLoadState = AccountLoadState.INIT;
        }
    }

    /**
     * Binds a non-download native ad into nativeAdView. The wrap is stored in the slot chosen by
     * number, a slot-specific layout is inflated, and the headline, body, call-to-action, media
     * and icon views are taken from it. Nothing happens when either argument is null.
     */
    private void handlerWrap(NativeAdWrap nativeAdWrap, VivoNativeAdView nativeAdView, int number) {
        if (nativeAdWrap != null && nativeAdView != null) {
            if (number == 0) {
                this.nativeAdWrap = nativeAdWrap;
            } else {
                this.nativeAdWrapTwo = nativeAdWrap;
            }
            ViewGroup adViewRoot;
            if (number == 0) {
                adViewRoot = (ViewGroup) this.getLayoutInflater().inflate(R.layout.ad_medium_layout_new, (ViewGroup) null);
            } else {
                adViewRoot = (ViewGroup) this.getLayoutInflater().inflate(R.layout.ad_medium_layout_new_one, (ViewGroup) null);
            }

            // Headline and body text are copied only when both the view and the ad value are
            // non-null.
            nativeAdView.setHeadlineView((TextView) adViewRoot.findViewById(R.id.native_ad_title));
            if (nativeAdView.getHeadlineView() != null && nativeAdWrap.getHeadline() != null) {
                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAdWrap.getHeadline());
            }

            nativeAdView.setBodyView((TextView) adViewRoot.findViewById(R.id.vivo_ad_view_desc));
            if (nativeAdView.getBodyView() != null && nativeAdWrap.getBody() != null) {
                ((TextView) nativeAdView.getBodyView()).setText(nativeAdWrap.getBody());
            }

            nativeAdView.setCallToActionView(adViewRoot.findViewById(R.id.native_ad_call_to_action));
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAdWrap.getCallToAction());
            nativeAdView.setMediaView((VivoMediaView) adViewRoot.findViewById(R.id.ad_media));
            nativeAdView.setIconView((VivoMediaView) adViewRoot.findViewById(R.id.imgLogo));
            // setNativeAd receives the inflated root and the wrap only after every sub-view has
            // been assigned.
            nativeAdView.setNativeAd(adViewRoot, nativeAdWrap);
            // The media listener only logs playback events and changes no state.
            nativeAdView.setMediaViewListener(new VivoMediaViewListener() {
                public void onEnd() {
                    LogUtils.e("VivoAd", "onEnd");
                }

                public void onPlay() {
                    LogUtils.e("VivoAd", "onPlay");
                }

                public void onPause() {
                    LogUtils.e("VivoAd", "onPause");
                }

                public void onVideoMute(boolean muted) {
                    LogUtils.e("VivoAd", "onVideoMute");
                }

                public void onEnterFullscreen() {
                    LogUtils.e("VivoAd", "onEnterFullscreen");
                }

                public void onExitFullscreen() {
                    LogUtils.e("VivoAd", "onExitFullscreen");
                }

                public void onStart() {
                    LogUtils.e("VivoAd", "onStart");
                }
            });

            // Button colors of the inflated layout are adapted to the Material color scheme as the
            // last step.
            ThemeUtils.adapterAdButtonMaterialColor(mContext, adViewRoot);
        }
    }

    /**
     * Closes the recharge dialog through the dialog manager and redraws the footer once the
     * dismissal has happened.
     */
    private void hideRechargeDialog() {
        mDialogManager.hideRechargeDialog(mReChargeDialog, TAG, new ThemeDialogManager.DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                updateBtnState();
            }
        });
    }

    /**
     * Immersive full screen: the layout extends under both bars and both bars are hidden.
     * SYSTEM_UI_FLAG_IMMERSIVE keeps them hidden until the user swipes in from an edge.
     */
    private void hideSystemUI() {
        Window mWindow = this.getWindow();
        if (mWindow != null) {
            View decorView = mWindow.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
    }

    /**
     * Called from showImage's success listener. After the current fragment is looked up, type-1
     * previews check whether more pages are needed, and the footer is redrawn.
     */
    private void imageLoadingComplete(String url) {
        if (this.mViewPager == null) {
            return;
        }
        int curPositon = this.mViewPager.getCurrentItem();
        if (this.mAdapter != null && this.mAdapter.getItem(curPositon) != null) {
            Fragment fragment = (Fragment) this.mAdapter.instantiateItem(this.mViewPager, curPositon);
            if (fragment != null && fragment.getView() != null && fragment instanceof WallpaperPreviewFragment) {
                WallpaperPreviewItem pi = ((WallpaperPreviewFragment) fragment).mImageView;
                if (pi != null) {
                    WallpaperPreviewItem imageView = ((WallpaperPreviewFragment) fragment).mImageView;
                    if (imageView == null) {
                        return;
                    }
                }
            }
        }

        if (this.mType == 1) {
            this.handleGetMorePapers();
        }

        this.updateBtnState();
    }

    /**
     * Observer for author data. It adds an author item tagged PREVIEW_AUTHOR_LAYOUT_POS when the
     * author info is not empty. It appends the related list, also copied into
     * mListForDetailRelate, when that list is longer than one row, and hands the result to
     * updateRecommendLayout.
     */
    private void initAuthorObserver() {
        this.mReqAuthorInfoDataObserver = new Observer<AuthorInfo>() {
            public void onChanged(AuthorInfo author) {
                LogUtils.d(WallpaperPreviewOverseas.TAG, "reqAuthorInfoDataObserver onChanged: resAuthor = " + (author.getResAuthorInfo() == null ? "" : author.getResAuthorInfo().toString()));
                ResAuthorInfo resAuthor = author.getResAuthorInfo();
                ArrayList<ThemeItem> arrayList = new ArrayList<>();
                if (!resAuthor.isEmptyInfo()) {
                    ThemeItem resAuthorItem = new ThemeItem();
                    if (mThemeItem != null) {
                        resAuthorItem.setAuthorId(mThemeItem.getAuthorId());
                    }
                    resAuthorItem.setResAuthorInfo(resAuthor);
                    resAuthorItem.setPreComponentPos(PREVIEW_AUTHOR_LAYOUT_POS);
                    arrayList.add(resAuthorItem);
                }
                ArrayList<ThemeItem> relateData = author.getRelateList();
                // Example: if getColsOfRow returns 3, a related list of 3 items is dropped here
                // and one of 4 is kept, while startLoadRelateInfo already accepts 3.
                if (relateData != null && relateData.size() > ResListUtils.getColsOfRow(mResType)) {
                    // 将此列表添加到当前的资源列表，不覆盖
                     arrayList.addAll(relateData);
                    // 同时保存为详情关联列表
                   mListForDetailRelate.clear();
                    mListForDetailRelate.addAll(relateData);
                }

                // Called even with an empty list, which still yields the ad slot and a title slot,
                // plus the label slot when the item has tags.
                updateRecommendLayout(arrayList);
            }
        };
        // Observation is bound to this activity's lifecycle; authorInfoLiveData must already exist
        // from onCreate.
        this.authorInfoLiveData.observe(this, this.mReqAuthorInfoDataObserver);
    }

    /**
     * Every footer click first marks the pay button as clicked in the dialog manager, before the
     * button's state is dispatched.
     */
    private void initBtnClickStatus() {
        if (mDialogManager != null) {
            mDialogManager.setPayClicked(true);
        }
    }

    /**
     * Reads the wallpaper list and its list context from the intent and BigDataTransferHelper,
     * fills defaults for missing extras, registers receivers and managers, and hooks the waterfall
     * observer. It needs waterfallListlistLiveData from onCreate and must run before initViews,
     * which builds the adapter over mList.
     */
    @SuppressLint({"WrongConstant"})
    private void initData(Intent intent) {
        this.mIsOverseas = ThemeUtils.isOverseas();
        this.mWallpapers = new ArrayList<>();
        // A status-bar start carries one ThemeItem extra. Only its package and resource ids are
        // copied into a fresh item; everything else comes from the local lookup and the detail
        // request.
        boolean startByStatusBar = "status_bar".equals(SecureUtils.getStringExtra(intent,"started_by"));
        this.mThemeUriUtils = BaseUrlManager.getInstance();
        if (startByStatusBar) {
            Object value = ThemeUtils.getThemeSerializableExtra(intent, "ThemeItem");
            if (value != null && value instanceof ThemeItem) {
                ThemeItem mItem = (ThemeItem)value;
                ThemeItem item = new ThemeItem();
                item.setPackageId(mItem.getPackageId());
                item.setResId(mItem.getResId());
                this.mWallpapers.add(item);
            }
        } else {
            // A normal start clones the shared list, so the source keeps its size until onDestroy
            // may write back; without a shared list, finish() is requested.
            ArrayList<ThemeItem> list = BigDataTransferHelper.mWallpaperListToPreviewData;
            if (list != null) {
                this.mWallpapers = (ArrayList)list.clone();
            } else {
                this.finish();
            }
        }

        // A single wallpaper triggers a local lookup, so updateLocalData can copy its real
        // download flags.
        if (this.mWallpapers != null && this.mWallpapers.size() == 1) {
            this.loadLocalData();
        }

        // mList starts as the handed-in list; the intent's innerSize and pos extras index into it.
        if (this.mWallpapers != null && this.mList != null) {
            this.mList.addAll(this.mWallpapers);
        }

        // Full-screen toggles post message type 1; the focus listener posts type 2.
        this.mSliderEventMsg = new SliderEventMsg(1);
        this.mResourceListType = SecureUtils.getIntExtra(intent, "resListType", 0);
        this.mPageType = SecureUtils.getIntExtra(intent, "pageType", 9);
        this.mWaterfallPageIndex = SecureUtils.getIntExtra(intent, "mWaterfallPageIndex", 0);
        this.isFromWaterfallList = SecureUtils.getBooleanExtra(intent, "isFromWaterfallList", false);
        Object object = ThemeUtils.getThemeSerializableExtra(intent, "info");
        if (object != null && object instanceof ResListUtils.ResListInfo) {
            this.mResListInfo = (ResListUtils.ResListInfo)object;
            LogUtils.d(TAG, "mResListInfo=" + this.mResListInfo.subListType + "  " + BaseUrlManager.getInstance().getSecurityUrl(this.mResListInfo.resListUri));
        }

        // Missing or wrongly typed extras are replaced with empty objects, so later code reads
        // their fields without null checks.
        if (this.mResListInfo == null) {
            this.mResListInfo = new ResListUtils.ResListInfo();
        }

        // The clone carries the origin list's page index, so paging continues after the last page
        // that the list had loaded.
        if (BigDataTransferHelper.mWallpaperListResListLoadInfo != null) {
            this.mResListLoadInfo = BigDataTransferHelper.mWallpaperListResListLoadInfo.getClone();
            this.mPageIndex = this.mResListLoadInfo.pageIndex;
        }

        if (this.mResListLoadInfo == null) {
            this.mResListLoadInfo = new ResListUtils.ResListLoadInfo();
        }

        Object objectData = ThemeUtils.getThemeSerializableExtra(intent, "gatherInfo");
        if (objectData != null && objectData instanceof DataGatherUtils.DataGatherInfo) {
            this.mGatherInfo = (DataGatherUtils.DataGatherInfo)objectData;
            LogUtils.d(TAG, "mGatherInfo=" + this.mGatherInfo.toString());
        }

        if (this.mGatherInfo == null) {
            this.mGatherInfo = new DataGatherUtils.DataGatherInfo();
        }

        this.mMainList = this.mResListInfo.isBanner != 1;
        this.mIsExchange = SecureUtils.getBooleanExtra(intent, "isExchange", false);
        this.mRedeemCode = SecureUtils.getStringExtra(intent, "redeemCode");
        this.mResListLoadCount = ResListUtils.getResListLoadCount(this.mResListInfo.resType, this.mMainList);
        this.mType = SecureUtils.getIntExtra(intent, "type",0);
        this.mPfrom = SecureUtils.getStringExtra(intent, "pFrom");
        LogUtils.i(TAG, "mPfrom = " + this.mPfrom);
        // fromSetting wins when both flags are set; with neither, wallpaperFrom keeps the value
        // that came in gatherInfo.
        boolean fromSetting = SecureUtils.getBooleanExtra(intent, "fromSetting", false);
        if (fromSetting) {
            this.mGatherInfo.wallpaperFrom = 7;
        } else if (SecureUtils.getBooleanExtra(intent, "fromLocal", false)) {
            this.mGatherInfo.wallpaperFrom = 6;
        }

        this.mInnerSize = SecureUtils.getIntExtra(intent, "innerSize",-1);
        // Managers are created only when missing, so a repeated call does not register a second
        // dialog receiver.
        if (this.mDialogManager == null) {
            this.mDialogManager = new ThemeDialogManager(this, this);
            this.mDialogManager.registerReceiver(this);
        }

        if (this.mResPreviewDownloadManager == null) {
            this.mResPreviewDownloadManager = new ResPreviewReceiverManager(this);
        }

        // Unregistering before registering keeps exactly one registration of the download
        // receiver, tracked by mIsRegister.
        if (this.mResPreviewDownloadManager != null) {
            if (this.mIsRegister) {
                this.mResPreviewDownloadManager.unRegisterReceiver(this);
                this.mIsRegister = false;
            }

            this.mResPreviewDownloadManager.registerReceiver(this, this.mResType);
            this.mIsRegister = true;
        }

        // Connectivity and storage receivers; unregisterReceiver in onDestroy removes both and
        // ignores one that was never registered.
        this.registerReceiver();
        // Focus-display tracking is set up only when ThemeUtils.isSmallScreenExist() is true.
        if (ThemeUtils.isSmallScreenExist()) {
            this.mdm = this.getSystemService("multidisplay");
            this.registerFocusDisplayListener();
        }

        if (this.mPaymentManager == null) {
            this.mPaymentManager = new PaymentManager(this, false, true, "1", this.mResListInfo.pfrom);
        }

        this.mVivoAccount = VivoAccountManager.getInstance();
        // Waterfall pages: a hasNext of "1" keeps hasMore true and anything else ends paging. New
        // items are appended to mList and the adapter receives the new size. A null value is
        // ignored.
        Observer recommendListObserver = new Observer<WaterfallListComponentVo>() {
            public void onChanged(@Nullable WaterfallListComponentVo waterfallListComponentVo) {
                LogUtils.d(WallpaperPreviewOverseas.TAG, "recommendListObserver onChanged: waterfallListComponentVo = " + waterfallListComponentVo);
                if (waterfallListComponentVo != null) {
                    if ("1".equals(waterfallListComponentVo.getHasNext())) {
                        mResListInfo.hasMore = true;
                    } else {
                        mResListInfo.hasMore = false;
                    }

                    if (waterfallListComponentVo.getWaterfallList() != null) {
                        List<ThemeItem> list = waterfallListComponentVo.getWaterfallList();
                        LogUtils.d(WallpaperPreviewOverseas.TAG, "recommendListObserver onChanged: list.size = " + list.size());
                        if (mList != null) {
                            mList.addAll(list);
                            if (mAdapter != null) {
                                LogUtils.d(WallpaperPreviewOverseas.TAG, "recommendListObserver onChanged: mAdapter.setDataChange() mList.size = " + mList.size());
                                mAdapter.setDataChange(mList.size(), mList);
                            }
                        }
                    }
                }

            }
        };
        this.waterfallListlistLiveData.observe(this, recommendListObserver);
    }

    /**
     * Sets up the info card and the recommendation area for mThemeItem, which initViews has
     * already resolved; without a current item nothing happens. In landscape the recommendation
     * area is hidden and the bottom ad is not loaded.
     */
    private void initDetailView() {
        if (this.mThemeItem != null) {
            this.mBasicInfoLayout = (ResPreviewBasicInfoLayout) this.findViewById(R.id.res_info);
            // A price of "-1" is passed to the info card as its free flag.
            this.mBasicInfoLayout.initData(this.mThemeItem.getResId(), 9, false, "-1".equals(this.mThemeItem.getPrice()), this.mThemeItem.getPackageId());
            if (MaterialYouUtils.isMaterialYouEnable(this)) {
                this.mBasicInfoLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mtrl_color_bg));
            }
            this.mBasicInfoLayout.updateFontTypeIfNeed(this.mThemeItem, true);
            this.mBasicinfoDivView = this.mBasicInfoLayout.findViewById(R.id.divLine);
            this.tvActualBasedGoogle = (TextView) this.mBasicInfoLayout.findViewById(R.id.tv_actual_based_google);
            // The price note is shown for any price string other than "-1"; onResume hides it
            // again in full screen for positive prices.
            if (!"-1".equals(this.mThemeItem.getPrice())) {
                this.tvActualBasedGoogle.setVisibility(View.VISIBLE);
            }
            // Local previews keep the divider's space but hide it; online previews show it only in
            // portrait.
            if (this.mType == 0) {
                this.mBasicinfoDivView.setVisibility(View.INVISIBLE);
            } else if (!OrientationUtils.isLandscape) {
                this.mBasicinfoDivView.setVisibility(View.VISIBLE);
            }

            this.mRecommendUtils = new RecommendUtils(WallpaperPreviewOverseas.this, this.mCoordinatorLayout);
            this.mRecommendUtils.initView();
            if (OrientationUtils.isLandscape) {
                this.mRecommendUtils.setViewGoneorVisibale(View.GONE);
            } else {
                this.mRecommendUtils.updateLayoutInfo(this.mResType, this.mThemeItem.getResId(), this.mGatherInfo.cfrom, this.mPfrom, resPreviewAdFootLayout);
                this.mRecommendUtils.setCurrentItem(this.mThemeItem);
                // The bottom ad loads here, once per screen, when ads are on and the bottom slot
                // is allowed; its result arrives in AdListenerImpl with flag 1.
                if (supportADShow && isAccessBottomAds) {
                    loadNativeAdTwo();
                }
            }
            mResInsertedBannerLayout = findViewById(R.id.inserted_layout);
            // An online preview opened without network shows the network snackbar at once.
            if (NetworkUtilities.isNetworkDisConnect() && mType != 0) {
                LogUtils.d(TAG, "SnackbarTag initDetailView: showNetworkErrorSnackbar");
                ToastUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));
            }

        }
    }

    /**
     * Reads the navigation bar height and applies it as bottom padding on a later pass of the main
     * loop, once the view exists. It runs from initViews, the first onResume, every focus change
     * and every updateBtnState.
     */
    private void initNaviGestureBarLayout() {
        if(this.mNavBarManager == null) {
            this.mNavBarManager = new NavBarManager(this);
        }

        this.navigationHeight = this.mNavBarManager.getAdapterHeight(true);
        if(this.operatorAreaView != null && this.mHandler != null) {
            LogUtils.d(TAG, "navigationHeight :" + this.navigationHeight);
            this.mHandler.post(new Runnable() {
                public void run() {
                    if(WallpaperPreviewOverseas.this.operatorAreaView != null) {
                        WallpaperPreviewOverseas.this.operatorAreaView.setPadding(0, 0, 0, WallpaperPreviewOverseas.this.navigationHeight);
                    }
                }
            });
        }
    }

    /**
     * Wires the no-network view: text, icon, retry and settings controls are made visible, and the
     * two buttons call onEmptyRetryClicked and onEmptySetNetworkClicked.
     */
    private void initNetworkView() {
        this.mEmptyText = (TextView)this.mNoNetworkView.findViewById(R.id.empty_text);
        this.mEmptyIcon = (ImageView)this.mNoNetworkView.findViewById(R.id.empty_icon);
        this.mEmptyRetry = (TextView)this.mNoNetworkView.findViewById(R.id.empty_retry);
        this.mEmptySetNetwork = (TextView)this.mNoNetworkView.findViewById(R.id.empty_set_network);
        ThemeUtils.setNightMode(this.mEmptyIcon, 0);
        this.mEmptyText.setText(R.string.no_network);
        this.mEmptyIcon.setBackgroundResource(R.drawable.no_network_icon);
        this.mEmptyIcon.setVisibility(View.VISIBLE);
        this.mEmptyRetry.setVisibility(View.VISIBLE);
        this.mEmptySetNetwork.setVisibility(View.VISIBLE);
        this.mEmptyRetry.setOnClickListener((view) -> this.onEmptyRetryClicked(view));
        this.mEmptySetNetwork.setOnClickListener((view) -> this.onEmptySetNetworkClicked(view));
    }

    /**
     * Starts the top-slot ad when it is allowed, using a fresh token and bReqId from loadAdParams.
     */
    private void initTopAd() {
        if(this.supportADShow && this.isAccessTopAds) {
            this.loadAdParams();
            this.loadNativeAd();
        }

    }

    /**
     * Finds and configures every view, builds the pager adapter over mList, opens it at the
     * intent's pos, resolves mThemeItem and attaches the page-change flow. It must follow
     * initData, and initDetailView depends on the mThemeItem and mCoordinatorLayout set here.
     */
    private void initViews() {
        ThemeUtils.setNightMode((CornerFrameLayout)findViewById(R.id.bbkcheck_bg), 0);
        mRootLayout = findViewById(R.id.wallpaper_preview_root);

        if (MaterialYouUtils.isMaterialYouEnable(this)) {
            if (mRootLayout != null) {
                mRootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.preview_root_bg));
            }
        }
        // The top ad view lives in the activity layout; the bottom one sits inside
        // resPreviewAdFootLayout, which stays hidden until its ad loads.
        nativeAdView = (VivoNativeAdView) findViewById(R.id.native_ad);
        resPreviewAdFootLayout = new ResPreviewAdFootLayout(this, 9);
        nativeAdViewTwo = (VivoNativeAdView) resPreviewAdFootLayout.findViewById(R.id.native_ad_width_button);

        mNoNetworkView = (RelativeLayout) findViewById(R.id.no_network);
        initNetworkView();
        // Both ad position ids depend on ThemeUtils.isINArea(); each AdListenerImpl copies the one
        // for its slot.
        posId = ThemeUtils.isINArea()?ThemeConstants.ADKEY_PREVIEW_IN:ThemeConstants.ADKEY_PREVIEW_SOUTHEASTASIA;
        secondPosId = ThemeUtils.isINArea()?ThemeConstants.ADKEY_PREVIEW_TWO_IN:ThemeConstants.ADKEY_PREVIEW_TWO_SOUTHEASTASIA;
        resPreviewAdFootLayout.findViewById(R.id.resad_close).setOnClickListener(this);
        resPreviewAdFootLayout.setVisibility(View.GONE);
        mTitleView = (BbkTitleView) findViewById(R.id.theme_main_title);
        if (mTitleView != null) {
            mTitleView.hideTitleView();
        }
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.wallpaper_preview_coordinatorLayout);

        // onDestroy later calls mAppBarLayout.j(this) with the same argument.
        mAppBarLayout = (AppBarLayout) findViewById(R.id.wallpaper_appBarLayout);
        mAppBarLayout.a(this);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // Behavior callbacks are attached only when the behavior is a
        // WallpaperAppBarLayoutBehavior.
        if (behavior instanceof WallpaperAppBarLayoutBehavior) {
            appBarLayoutBehavior = (WallpaperAppBarLayoutBehavior) behavior;
            appBarLayoutBehavior.setCallback(this);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // When scrolling stops, recommendation exposure is reported, and the ad check runs once
        // the list cannot scroll further down. A fling that reaches the bottom is stopped right
        // there.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if( newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils2.i(TAG, "-------onScrollStateChanged----------1 ");
                    refreshExpose();
                    if(!recyclerView.canScrollVertically(1)) {
                        adExpose();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (!recyclerView.canScrollVertically(1)) {
                        recyclerView.stopScroll();
                    }
                }
            }
        });

        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) mTitleView.getLayoutParams();
        // The title sits below the status bar: the status bar height on ThemeUtils.isVivoPhone()
        // devices, a fixed dimension elsewhere, then scaled by adjustMarginDpChangeLayout.
        if (ThemeUtils.isVivoPhone()) {
            titleLayoutParams.topMargin = ResListUtils.getStatusBarHeight(this);
        } else {
            titleLayoutParams.topMargin = getResources()
                    .getDimensionPixelSize(R.dimen.preview_title_top_margin);
        }

        mTitleView.setLayoutParams(titleLayoutParams);
        adjustMarginDpChangeLayout(mTitleView);
        mTitleViewBg = (RelativeLayout) findViewById(R.id.title_viewgroup);
        mTitleStr = SecureUtils.getStringExtra(getIntent(), "title");

        mTitleView.showLeftButton();
        ThemeUtils.setNightMode(mTitleView.getLeftButton(), 0);
        mTitleView.setLeftButtonIcon(R.drawable.title_button_back_bg);
        // The back button writes the collect and exchange results before finishing, as
        // onBackPressed does.
        mTitleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectSetResult();
                exchangeSetResult();
                finish();
            }
        });
        mTitleView.setBackgroundColor(ContextCompat.getColor(ThemeApp.getInstance(), R.color.app_bg));
        // subListType 15 adds a right button that finishes with RESULT_OK and backToDiy set on the
        // launching intent.
        if (15 == mResListInfo.subListType) {
            mTitleView.showRightButton();
            mTitleView.setRightButtonEnable(true);
            mTitleView.setRightButtonText(getString(R.string.diy_customization));
            if (MaterialYouUtils.isMaterialYouEnable(this)) {
                mTitleView.getRightButton().setTextColor(
                    colors.ThemeColorUtils.getColorByAttr(this, android.R.attr.colorPrimary,0));
            } else {
                mTitleView.setRightButtonTextColor(ContextCompat.getColorStateList(ThemeApp.getInstance(), R.color.custom_textcolor));
            }
            mTitleView.setRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = getIntent();
                    mIntent.putExtra("backToDiy", true);
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                }
            });
        }

        // The pager spans the real screen height, so each page fills the display;
        // onConfigurationChanged resets this after rotation.
        mViewPager = (EasyDragViewPager) findViewById(R.id.vp);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                Display.realScreenHeight());
        mViewPager.setLayoutParams(params);
        // Setting up the adapter
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mList, mType, mList.size(),
                mInnerSize);
        mViewPager.setAdapter(mAdapter);
        // The start page is the intent's pos extra, 0 when absent.
        mPos = SecureUtils.getIntExtra(getIntent(), "pos", 0);
        mViewPager.setCurrentItem(mPos);
        // One neighbor page on each side is kept alive.
        mViewPager.setOffscreenPageLimit(1);
        // Only waterfall previews opened from a page type other than 9 get setScanScroll(false).
        if(isFromWaterfallList && mPageType != 9){
            mViewPager.setScanScroll(false);
        }

        mMarkUpViewBg = (RelativeLayout) findViewById(R.id.markup_viewgroup_bg);

        mFooterViewFullPreview = (FooterViewForFullPreview) findViewById(R.id.footerView_full_preview);
        if (mFooterViewFullPreview != null) {
            mFooterViewFullPreview.initStyle(9);
        }
        mFooterViewResPreview = (FooterViewForResPreview) findViewById(R.id.footerView_res_preview);

        // FooterManager receives both footers and this activity as listener, and is created only
        // when missing.
        if (null == mFooterManager) {
            mFooterManager = new FooterManager(mFooterViewFullPreview, mFooterViewResPreview, null, this);
        }

        mFooterViewResPreview.adapterMaterialBackgroundColor();
        mFooterViewResPreview.setFromPreview(true);
        ThemeUtils.setNightMode(mFooterViewFullPreview, 0);

        operatorAreaView = (RelativeLayout) findViewById(R.id.preview_operation_layout);
        initNaviGestureBarLayout();

        // mThemeItem is resolved after the pager has its start position, because
        // initCurrentThemeItem reads getCurrentItem().
        initCurrentThemeItem();

        mListForDetailRelate.clear();

        // The title text stays hidden until changeStyle(true); tapping it scrolls the
        // recommendations and the app bar back to the top.
        mTitleTextView = mTitleView.getCenterView();
        if (mTitleTextView != null) {
            mTitleTextView.setVisibility(View.GONE);
            mTitleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(0);
                    }
                    ResListUtils.scrollToTop(mAppBarLayout);
                }
            });
        }

        mTipLayout = (WallpaperTipsLayout) findViewById(R.id.tips_layout);
        mOkButton = (Button) mTipLayout.findViewById(R.id.ok_btn);
        ThemeUtils.setNightMode(mOkButton, 0);
        // The first-use tip appears only for an online preview whose first wallpaper is not
        // downloaded, and only until it has been dismissed once, a fact that SpUtils stores.
        if (mWallpapers != null && mWallpapers.size() > 0 && !mWallpapers.get(0).getFlagDownload() && mType != 0 && SpUtils.getWallpaperIsFirst()) {
            if (mTipLayout != null) {
                mTipLayout.setVisibility(View.VISIBLE);
                mTipLayout.setOnTipGoneListener(new WallpaperTipsLayout.onTipGoneListener() {
                    @Override
                    public void onTipGone() {
                        SpUtils.saveWallpaperIsFirst(false);
                    }

                    @Override
                    public void onScrollUp() {
                    }
                });
            }
        }

        // First footer draw; mDetailUpdateEnd is still false, so an undownloaded item shows the
        // loading state.
        updateBtnState();

        // Page changes run in a fixed order: more pages are requested, per-page state is reset and
        // mThemeItem re-resolved, the preview layout is restored and the footer redrawn, and only
        // then do detail loading and reports start for list positions.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int p1) {
            }

            @Override
            public void onPageScrolled(int p1, float p2, int p3) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils2.v(TAG, "onPageSelected : " + position + " ;mIsFullScreen = "
                        + mIsFullScreen);

                if (mViewPager == null) {
                    return;
                }

                int cur = mViewPager.getCurrentItem();

                // Type-1 previews ask for more pages when the new page is the last one.
                if (mType == 1) {
                    handleGetMorePapers();
                }

                // 跳转到新页面之前，要清楚之前页面所保存的按钮状态信息
                if (mIsOverseas) {
                    // Old button history is cleared so every button of the new page counts as
                    // newly exposed.
                    mLastBtnState.clear();
                }

                // Clears the purchase, order and detail state of the previous page, then
                // re-resolves mThemeItem for the new position.
                initGlobalVariable();
                // changeStyle(false, true) brings back the full preview layout.
                changeStyle(false, true);
                updateBtnState();
                ResListUtils.scrollToTop(mAppBarLayout);
                // In full screen the title, background and footer stay hidden on the new page.
                if (mIsFullScreen) {
                    mTitleViewBg.setVisibility(View.GONE);
                    mMarkUpViewBg.setVisibility(View.GONE);
                    mFooterViewFullPreview.setVisibility(View.GONE);
                }

                // Built-in positions load nothing online and send no reports.
                if(cur > mInnerSize && cur < mList.size()) {
                    startLoadOnlineInfo();
                    if(mThemeItem != null && mGatherInfo != null && VivoDataReporter.getInstance() != null){
                        HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(mThemeItem, cur, mGatherInfo);
                        VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|001|02|064", 1);

                        if(VivoDataReporterOverseas.getInstance() != null){
                            VivoDataReporterOverseas.getInstance().reportResPreviewExposeOverseas(mThemeItem.getCategory(), getFromTypeOversea(), mThemeItem.getResId());
                        }

                        // The leave report uses mDataReportResId and mLastVisiableTime of the
                        // previous page, so it has to run before both are replaced here and in
                        // reportPreviewDuration.
                        reportPreviewLeaveOversea();
                        mLastVisiableTime = System.currentTimeMillis();
                        reportPreviewDuration(mThemeItem);
                        // Pages reached while in full screen are also counted as big-picture
                        // views, with exposetype "1".
                        if(mIsFullScreen) {
                            HashMap<String, String> fullParams = new HashMap<>();
                            fullParams.put("resid", mThemeItem.getResId());
                            fullParams.put("themetype", String.valueOf(9));
                            fullParams.put("exposetype", "1");
                            VivoDataReporter.getInstance().reportWallpaperPreview(fullParams, "021|001|02|064", 1);
                        }
                    }
                }
            }
        });

        // The author observer is attached only when author info is not disabled on
        // ThemeUtils.isVivoPhone() devices.
        if (!OrientationUtils.isAuthorDisabled && ThemeUtils.isVivoPhone()) {
            initAuthorObserver();
        }
    }

    /**
     * 判断当前使用绑屏壁纸，
     * @return 是绑屏壁纸返回true，否则返回false
     */
    private boolean isUsingBindWallpaper() {
        Context context = this;
        WallpaperManager mWallpaperManager = WallpaperManager.getInstance(context);
        // getWallpaperInfo returns null for a static wallpaper, which never counts as bound;
        // otherwise ApplyFlagUtils decides from the live wallpaper's component.
        WallpaperInfo lockInfo = mWallpaperManager.getWallpaperInfo();
        if (lockInfo == null) {
            return false;
        }

        String packageName = lockInfo.getPackageName();
        String classname = lockInfo.getServiceName();
        ComponentName mComponentName = new ComponentName(packageName, classname);
        return ApplyFlagUtils.isBindWallpaper(mComponentName);
    }

    /**
     * Retry: while still offline a snackbar appears; otherwise the content and operation views
     * come back and details are reloaded.
     */
    private void onNetworkRetryClick(View v) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));
        } else {
            mCoordinatorLayout.setVisibility(View.VISIBLE);
            operatorAreaView.setVisibility(View.VISIBLE);
            mNoNetworkView.setVisibility(View.GONE);
            startLoadOnlineInfo();
        }
    }

    private void openNetworkSettings(View v) {
        ThemeUtils.gotoNetworkSetting(this);
    }

    /**
     * Opens the balance help page in mContext.
     */
    private void showTCoinHelp(){
        LogUtils2.d(TAG, "onPayFailed jump Tcoin help!");
        ResListUtils.goToTCoinHelpHtml(mContext, "", true);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Apply-menu result. The .itz path swapped in by showApplyMenu is restored, the toast is shown
     * through message 104, and on success the screen finishes 300 ms later.
     */
    private void onApplyResult(WallpaperApplyMenu.CallBackStatus status) {
        if (!TextUtils.isEmpty(mSourcePath)) {
            mThemeItem.setPath(mSourcePath);
        }

        mHandler.obtainMessage(104, status).sendToTarget();
        if (status == WallpaperApplyMenu.CallBackStatus.Success) {
            mFooterViewFullPreview.postDelayed(() -> closeActivity(), 300);
        }
    }

    /* 检查购买结果 */
    private void onCheckBoughtResult(final boolean isBought) {
        // When bought: needCheckbought is cleared, the dialog manager reports the result, and the
        // payment path starts. The footer is redrawn either way.
        if (isBought) {
            this.needCheckbought = false;
            mDialogManager.checkBoughtResult(this, isBought, String.valueOf(mResType), mResId, mThemeItem.getName());
            mPaymentManager.startPaymentOverseas70(mThemeItem);
        }

        updateBtnState();
    }


    /**
     * 加载广告所需参数
     */
    private void loadAdParams() {
        // A new token and bReqId for each top-ad load; reqId stays the one from onCreate.
        token = UUID.randomUUID().toString();
        bReqId = "b_" + UUID.randomUUID().toString();
    }

    /**
     * 加载广告
     */
    private void loadNativeAd() {
        // Loads the top-slot ad. The old wrap is destroyed, a loader is built for posId with the
        // shared reqId, and the request is reported before loadAd. The result arrives in
        // AdListenerImpl with flag 0.
        LogUtils2.d(TAG,"ThemeGoogleAD loadNativeAd: FLAG_ONE");
        cleanNativeWrap(0);

        AdParams.Builder adParamsBuilder = new AdParams.Builder(posId,
                2, reqId, 2);
        mAdListener = new AdListenerImpl(this, 0);

        mNativeAd = new NativeAdLoader(ThemeApp.getInstance(), adParamsBuilder.build(), mAdListener);
        mNativeAd.preLoad();
        VivoDataReporterOverseas.getInstance().reportAdRequest(sceneId, 3, posId, reqId, "3", 3);
        mNativeAd.loadAd();
    }

    /**
     * 加载广告2
     */
    private void loadNativeAdTwo() {
        // Bottom-slot counterpart using secondPosId and flag 1; unlike the top slot, failures
        // while loading are caught and only logged.
        LogUtils2.d(TAG,"ThemeGoogleAD loadNativeAd: FLAG_TWO");
        cleanNativeWrap(1);
        AdParams.Builder adParamsBuilder = new AdParams.Builder(secondPosId,
                2, reqId, 2);
        mAdListenerTwo = new AdListenerImpl(this, 1);
        mNativeAdTwo = new NativeAdLoader(ThemeApp.getInstance(), adParamsBuilder.build(), mAdListenerTwo);
        try {
            mNativeAdTwo.preLoad();
            VivoDataReporterOverseas.getInstance().reportAdRequest(sceneId, 3, secondPosId, reqId, "3", 3);
            mNativeAdTwo.loadAd();
        } catch (Exception e) {
            LogUtils2.e(TAG,"loadNativeAd fail:" + e.getMessage());
        }
    }

    /**
     * 如果壁纸是动态壁纸，提示用户应用壁纸的时候，这个动态壁纸会失效
     *
     * @return true 已经提示用户
     */
    private boolean needUserConfirm(int type) {
        // Decides whether applying needs a warning first. Type 0 warns when AOD uses a live
        // wallpaper or a bound wallpaper is active, and the bound case applies to both screens as
        // type 2 on confirm. Type 1 also warns when the lock screen is live. Type 2 checks only
        // AOD. true means a dialog took over and the caller must stop.
        if (0 == type) {
            if (LiveWallpaperUtils.isAODUsingLive()) {
                showDialogToNotifyUserAODLiveClosed();
                return true;
            } else if(isUsingBindWallpaper()){
                app.wallpaper.WallpaperSettingUtil.setLockWallpaperUnderSpecial(this, (dialog, which) -> {
                    mSetType= 2;
                    userConfirmToSetWallpaper(2);
                });
                return true;
            }
        } else if (1 == type) {
            if (LiveWallpaperUtils.isAODUsingLive()) {
                showDialogToNotifyUserAODLockLiveClosed();
                return true;
            } else if (LiveWallpaperUtils.isLockIsUsingLivewallpaper(this)) {
                showDialogToNotifyUserLockLiveClosed();
                return true;
            }
        } else if (2 == type) {
            if (LiveWallpaperUtils.isAODUsingLive()) {
                showDialogToNotifyUserAODLiveClosed();
                return true;
            }
        }
        return false;
    }
    // 通过反射注册焦点屏幕切换监听
    private void registerFocusDisplayListener(){
        // MultiDisplayManager's registration method is reached through reflection; any failure is
        // printed and the listener is then not registered.
        if(mdm == null)
            return;
        try {
            Method registerFocusDisplayListener = MultiDisplayManager.class.getDeclaredMethod("registerFocusDisplayListener", MultiDisplayManager.FocusDisplayListener.class);
            registerFocusDisplayListener.setAccessible(true);
            registerFocusDisplayListener.invoke(mdm, focusDisplayListener);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * The storage receiver is registered through registerReceiverFinishSelf; unregisterReceiver
     * removes both receivers.
     */
    private void registerReceiver() {
        ThemeUtils.registerReceivers(this, new String[]{ConnectivityManager.CONNECTIVITY_ACTION}, mReceiver);
        ThemeUtils.registerReceiverFinishSelf(this, mMountReceiver);
    }

    /**
     * Maps the apply dialog row to a button label and an apply type: rows 0, 1, 2 and 3 give types
     * 1, 2, 3 and 5. The item click is always reported, even for other rows with an empty label;
     * the live-wallpaper apply report is sent only for rows 0 to 2.
     */
    private void reportApplyDlgItemClickOversea(int curPos) {
        int applyType = -1;
        String curBtnName = "";
        if (curPos == 0) {
            curBtnName = getString(2131690924);
            applyType = 1;
        } else if (curPos == 1) {
            curBtnName = getString(2131690923);
            applyType = 2;
        } else if (curPos == 2) {
            curBtnName = getString(2131690922);
            applyType = 3;
        } else if (curPos == 3) {
            curBtnName = getString(2131690921);
            applyType = 5;
        }
        VivoDataReporterOverseas.getInstance().reportDlgItemClickOversea("008|002|01|102",
                mDataReportResId, curBtnName, getFromTypeOversea());

        if (curPos < 3 && mThemeItem != null) {
            VivoDataReporterOverseas.getInstance().reportLiveWallpaperApplyClick(9, mThemeItem.getResId(),
                    String.valueOf(applyType), String.valueOf(ThemeApp.state), ThemeUtils.getFromPkg(mThemeItem));
        }
    }
    /**
     * Reports a footer button tap by matching its text against string resources. The first match
     * wins and several checks are substring matches, so the order of branches matters. A text that
     * matches nothing is not reported, and one matching branch does nothing.
     */
    private void reportBtnClickOversea(String curBtnText, String from) {
        if (mThemeItem == null)
            return;
        LogUtils2.d(TAG, "reportBtnClickOversea curBtnText is " +  curBtnText);
        VivoDataReporterOverseas overseaInstance = VivoDataReporterOverseas.getInstance();

        if (curBtnText.contains(getString(2131690947))) {
            overseaInstance.reportWallpaperPreviewBtnClick(false,
                    mThemeItem.getResId(), getFromTypeOversea(), from);
        } else if (curBtnText.contains(getString(2131689805))) {
            overseaInstance.reportResPreviewDetailPauseButtonClick(mThemeItem.getCategory(), from,
                    mThemeItem.getResId(), false, mResListInfo.requestItem);
        } else if (TextUtils.equals(curBtnText, getString(2131689525))) {
            overseaInstance.reportResPreviewDetailApplyButtonClick(mThemeItem.getCategory(), from,
                    mThemeItem.getResId(), false, mResListInfo.requestItem);
        } else if (curBtnText.contains(getString(2131690911))) {
            overseaInstance.reportResPreviewDetailDownloadButtonClick(mThemeItem.getCategory(),
                    mResListInfo.pfrom, mThemeItem.getResId(), false, mResListInfo.requestItem);
        } else if (TextUtils.equals(curBtnText, getString(2131689578))) {
            //do nothing
        } else if (curBtnText.contains(getString(2131689804))) {
            overseaInstance.reportResPreviewDetailContinueButtonClick(mThemeItem.getCategory(), from,
                    mThemeItem.getResId(), false, mResListInfo.requestItem);
        } else if (curBtnText.contains(com.evmerel.theme.utils.CommonUtils2.checkWlanString(getString(2131689806)))) {
            overseaInstance.reportResPreviewDetailWaitWIFIButtonClick(mThemeItem.getCategory(), from,
                    mThemeItem.getResId(), false, mResListInfo.requestItem);
        } else if (TextUtils.equals(curBtnText, getString(2131689728))) {
            overseaInstance.reportResPreviewDetailDeleteButtonClick(mThemeItem.getCategory(), from,
                    mThemeItem.getResId(), false, mResListInfo.requestItem);
        }
    }

    /**
     * Reports exposure of footer buttons that are visible now but were absent from mLastBtnState,
     * then stores the new list. Example: [A] before and [A, B] now sends only B's event id.
     * Nothing happens outside overseas mode or without a current item.
     */
    private void reportBtnExposeIfNeededOversea(ArrayList<ButtonState> pendMap) {
        if (VivoDataReporterOverseas.getInstance() == null || mThemeItem == null || !mIsOverseas) {
            return;
        }
        if (exposeMap == null) {
            exposeMap = new String[][]{{getString(2131690911), "007|002|02|102"},
                    {getString(2131689900), "007|002|02|102"},
                    {getString(2131689805), "007|004|02|102"},
                    {getString(2131690947), "007|003|02|102"},
                    {getString(2131689525), "007|005|02|102"},
                    {getString(2131689728), "007|006|02|102"},
                    {getString(2131689687), "007|007|02|102"},
                    {getString(2131689567), "007|010|02|102"},
                    {com.evmerel.theme.utils.CommonUtils2.checkWlanString(getString(2131689806)), "007|008|02|102"}};
        }
        // 只上报新出现的按钮
        for (int i = 0; i < exposeMap.length; i++) {
            if (containBtn(pendMap, exposeMap[i][0]) && !containBtn(mLastBtnState, exposeMap[i][0])) {
                VivoDataReporterOverseas.getInstance().reportBtnAndDlgExpose(exposeMap[i][1], mThemeItem.getResId(), getFromTypeOversea());
            }
        }
        mLastBtnState = pendMap;
    }

    /**
     * Closes the exposure of the previous resource and opens one for item. Example: with
     * mExposeTime at 10,000 and the clock at 13,500, it reports 3,500 ms for mDataReportResId,
     * then sets mExposeTime to 13,500 and the id to item's.
     */
    private void reportPreviewDuration(ThemeItem item) {
        if (item == null) {
            return;
        }
        long exposeTime = System.currentTimeMillis();
        int position = -1;
        if (mViewPager != null) {
            position = mViewPager.getCurrentItem();
        }
        VivoDataReporter.getInstance().reportWallpaperPreviewDuration(mDataReportResId,
                exposeTime - mExposeTime, position, mExposeTime);
        mExposeTime = exposeTime;
        mDataReportResId = item.getResId();
    }
    /**
     * Reports the time since mLastVisiableTime for mDataReportResId; mLastVisiableTime itself is
     * not reset here.
     */
    private void reportPreviewLeaveOversea() {
        if (VivoDataReporterOverseas.getInstance() != null) {
            VivoDataReporterOverseas.getInstance().reportWallpaperPreviewLeave(System.currentTimeMillis() - mLastVisiableTime,
                    mDataReportResId, getFromTypeOversea());
        }
    }

    /**
     * Reloads url into previewItem after g_2.g(previewItem), with thumbUrl as the thumbnail
     * request; the thumbnail uses DiskCacheStrategy.NONE and the main request ALL. On success the
     * bitmap is set and moved to offset 0. Both listener methods return false, and exceptions are
     * swallowed.
     */
    private void reshowImage(final String url, String thumbUrl, final WallpaperPreviewItem previewItem) {
        try {
            if (previewItem != null) {
                g_2.g(previewItem);
            }
            LogUtils2.v(TAG, "reshowImage url = " + url);
            g_2.y(this)
                    .n(url)
                    .Y()
                    .Q(
                            g_2.y(this)
                                .n(thumbUrl)
                                .Y()
                                .t(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .j(DiskCacheStrategy.NONE)
                                .z(false)
                                .I()
                    )
                    .I()
                    .t(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .L(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, b3.k_2<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, b3.k_2<Bitmap> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            return false;
                        }
                    }).j(DiskCacheStrategy.ALL).z(false).p(new h_2<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, a3.c_2<? super Bitmap> animation) {
                    if (previewItem != null) {
                        previewItem.setImageBitmap(resource);
                        previewItem.move(0.0F);
                    }
                }
            });
        } catch (Exception e) {
            //
        }
    }

    /**
     * Applies the current page to both home and lock screen through a PersistableBundle for
     * WallpaperSettingUtil. On ThemeUtils.isVivoPhone() devices, list items pass their path and
     * resource-id flags and built-in positions pass the WallpaperCache name and id. Other devices
     * pass only a path.
     */
    private void setHomeAndLockWallpaper() {
        if (mViewPager == null) {
            return;
        }
        // The still-home flag and the lock broadcast are sent before the bundle is applied.
        LiveWallpaperUtils.setFlagSettingStillHome(WallpaperPreviewOverseas.this, true);
        getApplicationContext().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
        if (ThemeUtils.isVivoPhone()) {
            TryUseInfoUtils.clearTryUseInfoWhenUnlockChange();
            LockScreenHelper.showVivoWallPaperManagerDialog(
                    LockScreenHelper.getVivoWallPaperManager(getApplicationContext()));
        }
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_HOME_LOCK_SCREEN");

        int currentItem = mViewPager.getCurrentItem();
        int count = mList.size();
        if (ThemeUtils.isVivoPhone()) {
            if (currentItem > mInnerSize && currentItem < count) {
                bundle.putString("resource_path", mList.get(currentItem).getPath());
                com.evmerel.theme.wallpaper.utils.PaperUtils.setWallApplyFlag(this, mList.get(currentItem).getResId());
                com.evmerel.theme.wallpaper.utils.PaperUtils.revertLockToStillwallpaper(this);
                com.evmerel.theme.wallpaper.utils.PaperUtils.setLockApplyFlag(this, mList.get(currentItem).getResId());
                if (ThemeUtils.isSmallScreenExist()) {
                    com.evmerel.theme.wallpaper.utils.PaperUtils.setSecondaryLockApplyFlag(this, mList.get(currentItem).getResId());
                }
            } else {
                bundle.putString("resource_name", wallpaper3.WallpaperCache.srcNameAt(currentItem));
                bundle.putInt("resource_id", wallpaper3.WallpaperCache.srcResIdAt(currentItem));
                com.evmerel.theme.wallpaper.utils.PaperUtils.setWallApplyFlag(this, wallpaper3.WallpaperCache.srcNameAt(currentItem));
                com.evmerel.theme.wallpaper.utils.PaperUtils.revertLockToStillwallpaper(this);
                com.evmerel.theme.wallpaper.utils.PaperUtils.setLockApplyFlag(this, wallpaper3.WallpaperCache.srcNameAt(currentItem));
                if (ThemeUtils.isSmallScreenExist()) {
                    com.evmerel.theme.wallpaper.utils.PaperUtils.setSecondaryLockApplyFlag(this, wallpaper3.WallpaperCache.srcNameAt(currentItem));
                }
            }
        } else {
            // On other devices a position past the list sends the bundle with only its action.
            if (currentItem < count) {
                bundle.putString("resource_path", mList.get(currentItem).getPath());
            }
        }
        app.wallpaper.WallpaperSettingUtil.setWallpaper(bundle);
    }

    /**
     * Home-only variant. It first reverts the lock screen to a still wallpaper when the lock
     * screen is live, and takes the path and id from mThemeItem instead of mList.
     */
    private void setHomeWallpaper() {
        if (mViewPager == null) {
            return;
        }
        LiveWallpaperUtils.setFlagSettingStillHome(WallpaperPreviewOverseas.this, true);
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_HOME");
        int currentItem = mViewPager.getCurrentItem();
        int count = mList.size();
        if (LiveWallpaperUtils.isLockIsUsingLivewallpaper(this)) {
            com.evmerel.theme.wallpaper.utils.PaperUtils.revertLockToStillwallpaper(this);
        }
        if (ThemeUtils.isVivoPhone()) {
            if (currentItem > mInnerSize && currentItem < count) {
                if (mThemeItem != null) {
                    bundle.putString("resource_path", mThemeItem.getPath());
                    com.evmerel.theme.wallpaper.utils.PaperUtils.setWallApplyFlag(this, mThemeItem.getResId());
                }
            } else {
                bundle.putString("resource_name", wallpaper3.WallpaperCache.srcNameAt(currentItem));
                bundle.putInt("resource_id", wallpaper3.WallpaperCache.srcResIdAt(currentItem));
                com.evmerel.theme.wallpaper.utils.PaperUtils.setWallApplyFlag(this, wallpaper3.WallpaperCache.srcNameAt(currentItem));
            }
        } else {
            if (currentItem < count) {
                if (mThemeItem != null) {
                    bundle.putString("resource_path", mThemeItem.getPath());
                }
            }
        }
        app.wallpaper.WallpaperSettingUtil.setWallpaper(bundle);
    }

    /**
     * Lock-only variant: it always reverts the lock flag to still and records only the lock apply
     * flag, never the home flag.
     */
    private void setLockWallpaper() {
        if (mViewPager == null) {
            return;
        }
        TryUseInfoUtils.clearTryUseInfoWhenUnlockChange();
        getApplicationContext().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
        if (ThemeUtils.isVivoPhone()) {
            LockScreenHelper.showVivoWallPaperManagerDialog(
                    LockScreenHelper.getVivoWallPaperManager(getApplicationContext()));
        }
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_LOCK_SCREEN");

        int currentItem = mViewPager.getCurrentItem();
        int count = mList.size();
        if (ThemeUtils.isVivoPhone()) {
            if (currentItem > mInnerSize && currentItem < count) {
                bundle.putString("resource_path", mList.get(currentItem).getPath());
                com.evmerel.theme.wallpaper.utils.PaperUtils.revertLockToStillwallpaper(this);
                com.evmerel.theme.wallpaper.utils.PaperUtils.setLockApplyFlag(this, mList.get(currentItem).getResId());
            } else {
                bundle.putString("resource_name", wallpaper3.WallpaperCache.srcNameAt(currentItem));
                bundle.putInt("resource_id", wallpaper3.WallpaperCache.srcResIdAt(currentItem));
                com.evmerel.theme.wallpaper.utils.PaperUtils.revertLockToStillwallpaper(this);
                com.evmerel.theme.wallpaper.utils.PaperUtils.setLockApplyFlag(this, wallpaper3.WallpaperCache.srcNameAt(currentItem));
            }
        } else {
            if (currentItem < count) {
                bundle.putString("resource_path", mList.get(currentItem).getPath());
            }
        }
        app.wallpaper.WallpaperSettingUtil.setWallpaper(bundle);
    }

    /**
     * For devices with a second screen: type 0 is the primary lock, 1 the secondary lock, 2 both,
     * each with its action and apply flags. Any other type sends a bundle without an action.
     */
    private void setMultyLockWallpaper(int type) {
        if (mViewPager == null)
            return;
        getApplicationContext().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
        if (ThemeUtils.isVivoPhone()) {
            TryUseInfoUtils.clearTryUseInfoWhenUnlockChange();
            LockScreenHelper.showVivoWallPaperManagerDialog(LockScreenHelper.getVivoWallPaperManager(getApplicationContext()));
        }
        PersistableBundle bundle = new PersistableBundle();
        if (type == 0) {
            bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_PRIMARY_LOCK_SCREEN");
        } else if (type == 1) {
            bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_SECONDARY_LOCK_SCREEN");
        } else if (type == 2) {
            bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_PRIMARY_SECONDARY_LOCK_SCREEN");
        }

        int currentItem = mViewPager.getCurrentItem();
        int count = mList.size();
        if (currentItem > mInnerSize && currentItem < count) {
            bundle.putString("resource_path", mList.get(currentItem).getPath());
            com.evmerel.theme.wallpaper.utils.PaperUtils.revertLockToStillwallpaper(this);
            if (type == 0) {
                com.evmerel.theme.wallpaper.utils.PaperUtils.setLockApplyFlag(this, mList.get(currentItem).getResId());
            } else if (type == 1) {
                com.evmerel.theme.wallpaper.utils.PaperUtils.setSecondaryLockApplyFlag(this, mList.get(currentItem).getResId());
            } else if (type == 2) {
                com.evmerel.theme.wallpaper.utils.PaperUtils.setSecondaryLockApplyFlag(this, mList.get(currentItem).getResId());
                com.evmerel.theme.wallpaper.utils.PaperUtils.setLockApplyFlag(this, mList.get(currentItem).getResId());
            }
        } else {
            bundle.putString("resource_name", wallpaper3.WallpaperCache.srcNameAt(currentItem));
            bundle.putInt("resource_id", wallpaper3.WallpaperCache.srcResIdAt(currentItem));
            com.evmerel.theme.wallpaper.utils.PaperUtils.revertLockToStillwallpaper(this);
            if (type == 0) {
                com.evmerel.theme.wallpaper.utils.PaperUtils.setLockApplyFlag(this, wallpaper3.WallpaperCache.srcNameAt(currentItem));
            } else if (type == 1) {
                com.evmerel.theme.wallpaper.utils.PaperUtils.setSecondaryLockApplyFlag(this, wallpaper3.WallpaperCache.srcNameAt(currentItem));
            } else if (type == 2) {
                com.evmerel.theme.wallpaper.utils.PaperUtils.setLockApplyFlag(this, wallpaper3.WallpaperCache.srcNameAt(currentItem));
                com.evmerel.theme.wallpaper.utils.PaperUtils.setSecondaryLockApplyFlag(this, wallpaper3.WallpaperCache.srcNameAt(currentItem));
            }
        }
        app.wallpaper.WallpaperSettingUtil.setWallpaper(bundle);
    }

    /**
     * Before the apply menu is shown, an .itz item's path is replaced with the extracted wallpaper
     * file when that file exists; onApplyResult restores the original path from mSourcePath.
     */
    private void showApplyMenu() {
        mSourcePath = mThemeItem.getPath();
        if (!TextUtils.isEmpty(mSourcePath) && mSourcePath.endsWith(ThemeConstants.ITZ_SUFFIX)) {
            // 壁纸使用itz文件时，应用前先取出其中的壁纸文件
            String wallpaperPath = ItzPaperUtils.getItzPaperPath(mSourcePath);
            if (!TextUtils.isEmpty(wallpaperPath) && new File(wallpaperPath).exists()) {
                mThemeItem.setPath(wallpaperPath);
            }
        }
        if (mApplyMenu != null) {
            mApplyMenu.showApplyMenu(mThemeItem);
        }
    }

    /**
     * All three notices share one title resource, and confirming any of them applies with
     * mSetType.
     */
    private void showDialogToNotifyUserLockLiveClosed() {
        showConfirmDialog(2131690636,
                2131690631);
    }
    private void showDialogToNotifyUserAODLiveClosed() {
        showConfirmDialog(2131690636,
                2131690629);
    }
    private void showDialogToNotifyUserAODLockLiveClosed() {
        showConfirmDialog(2131690636,
                2131690630);
    }
    /**
     * Confirm continues with userConfirmToSetWallpaper(mSetType), while cancel just closes the
     * dialog. Failures to build or show it are printed.
     */
    private void showConfirmDialog(int title, int msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton(2131689687, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    userConfirmToSetWallpaper(mSetType);
                }
            });
            builder.setNegativeButton(2131689578, null);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets category 9 and the current path on the item, then lets ResDeleteManager ask for
     * confirmation with this activity as its listener. In overseas mode both buttons and the
     * dialog itself are reported.
     */
    private void showDeleteDialog() {
        if (mThemeItem == null) {
            return ;
        }

        mThemeItem.setCategory(9);
        mThemeItem.setPath(getCurPaperPath());
        if (mResDeleteManager == null) {
            mResDeleteManager = new ResDeleteManager(this, this);
        }
        mResDeleteManager.deleteRes(this, mThemeItem, new ResDeleteManager.DeleteClickListener() {
            @Override
            public void onCancleClick() {
                if (mIsOverseas) {
                    VivoDataReporterOverseas.getInstance().reportDeleteDlgClickOversea(true, mDataReportResId, getFromTypeOversea());
                }
            }

            @Override
            public void onDeleteClick() {
                if (mIsOverseas) {
                    VivoDataReporterOverseas.getInstance().reportDeleteDlgClickOversea(false, mDataReportResId, getFromTypeOversea());
                }
            }
        });
        if (mIsOverseas) {
            VivoDataReporterOverseas.getInstance().reportBtnAndDlgExpose("009|001|02|102", mDataReportResId, getFromTypeOversea());
        }
    }

    /**
     * show system lock screen settings
     * menu
     */
    private void showMultyLockScreenMenu() {
        // Three string rows; positions 0, 1 and 2 go to userConfirmToSetLockWallpaper unless
        // needUserConfirm(0) shows a warning first, in which case the list only closes.
        if (mViewPager == null) {
            return;
        }
        ArrayList<String> lockScreenSet = new ArrayList<String>();
        lockScreenSet.add(getString(R.string.wallpaper_lock_screen_only));
        lockScreenSet.add(getString(R.string.wallpaper_lock_screen_desktop));
        lockScreenSet.add(getString(R.string.vigour_title_59932));
        mDialogLayout = new VivoContextListDialog(this, lockScreenSet);
        mDialogLayout
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View itemView, int position, long id) {

                        if (needUserConfirm(0)) {
                            mDialogLayout.cancel();
                            return;
                        }

                        // The list closes after the choice; the chosen setter finishes the screen
                        // 300 ms later.
                        userConfirmToSetLockWallpaper(position);

                        mDialogLayout.cancel();
                    }
                });
        mDialogLayout.show();
    }

    private void showSetFiledToast() {
        Toast.makeText(this, getString(R.string.set_failed), Toast.LENGTH_LONG).show();
    }

    private void showSetSuccessToast() {
        Toast.makeText(this, getString(R.string.vigour_title_24985), Toast.LENGTH_LONG).show();

    }

    /**
     * Shows both bars while the layout stays under them. The bars are transparent while the sheet
     * is at offset 0; otherwise ThemeUtils.adaptStatusBar styles them.
     */
    private void showSystemUI() {
        View decorView;
        Window window = getWindow();
        if (window != null) {
            decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
            if (lastVerticalOffset == 0) {
                window.setNavigationBarColor(Color.TRANSPARENT);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                ThemeUtils.adaptStatusBar(this);
            }
        }
    }

    /**
     * Runs AuthorizeUtils.addKeyToZip on a TaskExecutor thread, off the main thread.
     */
    private void startAddKeyInThread(final String path, final int resType, final String packageId) {
        TaskExecutor.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                AuthorizeUtils.addKeyToZip(ThemeApp.getInstance(),
                        path,
                        resType,
                        packageId,
                        2);
            }
        });
    }

    /**
     * Starts the balance query with a loading view, unless the payment SDK activity is already on
     * top; GetTiconNumberTask receives this activity as its Callback.
     */
    private void startBoughtRes() {
        if (!ResBoughtNotifier.isGooglePaySdkTopActivity(this)) {
            payLoadingView = DialogContract.addPrepareOrderLoadingView(this, mRootLayout, payLoadingView);
            mGetTiconNumberTask = new GetTiconNumberTask(this);
            TaskExecutor.getInstance().postTask(mGetTiconNumberTask, new String[]{""});
        }
    }

    /**
     * Cancels the current download, deletes the wallpaper cache file and reports the cancel.
     * setPaperDownCanceled(true) makes the next reportDownloadResult skip once. A charged item
     * counts as paid afterwards and, when its file exists, gets its key added again.
     */
    private void startCancelDownload() {
        if (mThemeItem == null) {
            return;
        }
        LogUtils2.i(TAG, "startCancelDownload");
        VivoDataReporterOverseas.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "cancel");
        mThemeItem.setPaperDownCanceled(true);
        mThemeItem.setBookingDownload(false);

        ResDownloadUtils.cancelDownload(this, mThemeItem, mThemeItem.getHasUpdate());
        ResDownloadUtils.deleteWallpaperCacheFile(wallpaper3.WallpaperUtils.generateWallpaperName(mThemeItem.getPackageId(), mThemeItem.getResId()));
        if (mGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(mThemeItem, mViewPager.getCurrentItem(), mGatherInfo);
            params.put("status", "cancel");
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|002|88|064", 1);
        }
        // An active download returns to a clean state of zero progress, state 1 and network type
        // -1; otherwise only the notification is removed.
        if (mThemeItem.getFlagDownloading()) {
            mThemeItem.setFlagDownloading(false);
            mThemeItem.setDownloadingProgress(0);
            mThemeItem.setDownloadState(1);
            mThemeItem.setDownloadNetChangedType(-1);
        } else {
            cancelNotification(mThemeItem.getPackageId());
        }

        if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
            mHasPayed = true;
            if (mThemeItem.getFlagDownload()) {
                startAddKeyInThread(mThemeItem.getPath(), 9, mThemeItem.getPackageId());
            }
        }
        updateBtnState();
    }

    /**
     * Loads online details for the current page and replaces any running detail task. The
     * callbacks can show the no-network view, mark the item off shelves, or merge the details and
     * go on to the price retry, author and related requests and the top ad.
     */
    private void startLoadOnlineInfo() {
        LogUtils2.i(TAG, "startLoadOnlineInfo");
        // Example: a local wallpaper with no update and no refund reads mHasPayed from
        // PaymentManager.themeHasPayed and marks details as done, so its footer shows the
        // downloaded state at once.
        if (mThemeItem == null || (mType == 0 && !mThemeItem.getHasUpdate() && !FileUtils.isResRefund(mThemeItem))) {
            if (mThemeItem != null) {
                mHasPayed = com.evmerel.theme.payment.utils.PaymentManager.themeHasPayed(ThemeApp.getInstance(), mThemeItem.getResId(), mThemeItem.getCategory(), "");
            }
            mDetailUpdateEnd = true;
            updateBtnState();
            updateBasicInfoLayout(mThemeItem);
            if (mRecommendUtils != null) mRecommendUtils.setViewGoneorVisibale(View.GONE);
            if (mResInsertedBannerLayout != null)
                mResInsertedBannerLayout.setVisibility(View.GONE);
        }
        // Local previews stop here while offline; online previews start the task even offline, so
        // a cached result can still be shown.
        if (mType == 0 && NetworkUtilities.isNetworkDisConnect()) return;
        String url = mThemeUriUtils.getDetailsUri(mThemeItem, mGatherInfo, mResListInfo);
        exitPreviewDetailTask();
        mGetResPreviewDetailTask = new GetResPreviewDetailTask(mThemeItem, mGatherInfo, mResListInfo, mHasPayed, getPreviewUrlMap());
        mGetResPreviewDetailTask.setCallbacks(new GetResPreviewDetailTask.Callbacks() {
            @Override
            public void noCacheAndDisconnected() {
                // No cache and no network: immersive mode, and the no-network view instead of the
                // content.
                hideSystemUI();
                LogUtils2.d(TAG, "noCacheAndDisconnected: ");
                mCoordinatorLayout.setVisibility(View.GONE);
                operatorAreaView.setVisibility(View.GONE);
                mEmptyIcon.setBackgroundResource(R.drawable.pic_nomal_net);
                mNoNetworkView.setVisibility(View.VISIBLE);
                mNoNetworkView.setEnabled(true);
            }

            @Override
            public void showLoadFail(int errorCode) {
                // 7: the resource has been taken off the shelves
                if (errorCode == 7) {
                    // mIsOffShelves then blocks downloads, resumes and online full-screen
                    // previews, and the fragment shows its own off-shelves state.
                    mIsOffShelves = true;
                    if (mViewPager == null) return;
                    int currentItem = mViewPager.getCurrentItem();
                    if (mAdapter != null) {
                        Fragment fm = (Fragment) mAdapter.instantiateItem(mViewPager, currentItem);
                        if (fm != null && fm.getView() != null && (fm instanceof WallpaperPreviewFragment)) {
                            WallpaperPreviewFragment wallpaperFm = (WallpaperPreviewFragment) fm;
                            wallpaperFm.setLocalPaperOffShelves(true);
                        }
                    }
                }
            }

            @Override
            public void updateDetailViews(ThemeItem item, boolean cache, boolean hasPayed) {
                // Results that arrive after the user moved to another page are ignored, because
                // the resource id no longer matches mThemeItem.
                if (item == null || mBasicInfoLayout == null) return;
                if (!TextUtils.equals(item.getResId(), mThemeItem.getResId())) return;
                // Tags are taken whenever the resource type is not 2 and the response has any.
                if (2 != mResType &&
                        item.getTagList() != null && !item.getTagList().isEmpty()) {
                    LogUtils2.d(TAG, "taglist not null");
                    mThemeItem.setTagList(item.getTagList());
                }
                mDetailUpdateEnd = true;
                mHasPayed = hasPayed;
                LogUtils2.i(TAG, "cache = " + cache + " hasPayed = " + mHasPayed);
                // Only a fresh result, not a cached one, is merged into mThemeItem; the preview
                // image then reloads if the item is not downloaded and has a first preview URL.
                if (!cache) {
                    updateThemeItem(item);
                    int currentItem = mViewPager.getCurrentItem();
                    Fragment fm = (Fragment) mAdapter.instantiateItem(mViewPager, currentItem);
                    if (fm != null && fm instanceof WallpaperPreviewFragment
                            && (mThemeItem.getPreviewUrlList() != null
                            && mThemeItem.getPreviewUrlList().size() > 0
                            && !TextUtils.isEmpty(mThemeItem.getPreviewUrlList().get(0)))) {
                        WallpaperPreviewFragment wallpaperFm = (WallpaperPreviewFragment) fm;
                        if (wallpaperFm.mImageView != null
                                && !mThemeItem.getFlagDownload()) {
                            showImage(mThemeItem.getPreviewUrlList().get(0),mThemeItem.getThumbnail(), wallpaperFm.mImageView,wallpaperFm.mSlider);
                        }
                    }
                }
                // The collect view is visible only for online previews.
                mBasicInfoLayout.setCollectViewVisible(WallpaperPreviewOverseas.this, mType != 0, mThemeItem.getCollectState());
                mBasicInfoLayout.setCollectNum(WallpaperPreviewOverseas.this, mThemeItem.getCollectNum(), mThemeItem.getCollectState());
                mBasicInfoLayout.setCallbacks(WallpaperPreviewOverseas.this);
                mBasicInfoLayout.setmPkgId(mThemeItem.getPackageId());
                updateBtnState();

                // After a price error the new price is written to the database and the purchase
                // restarts from the balance query.
                if (mPriceError && mPaymentManager != null) {

                    ResDbUtils.updateDbWithPrice(WallpaperPreviewOverseas.this, mResType, mPkgId,
                            item.getPrice(), item.getBeforeTaxprice(), item.getGooglePrice(), item.getLocalSymbol(), item.getGooglePriceStr(), item.getGooglePrePriceStr());

                    startBoughtRes();
                } else if (NetworkUtilities.isNetworkDisConnect()) {
                    LogUtils2.d(TAG, "SnackbarTag startLoadOnlineInfo: showNetworkErrorSnackbar");
                    ToastUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));
                } else if (mType != 0) {
                    LogUtils2.d(TAG, "updateDetailViews AuthorId = " + item.getAuthorId());
                    //开始请求关联，作者信息
                    if (!OrientationUtils.isSupported && ThemeUtils.isVivoPhone()) {
                        // Author and related data are requested only with a real author id; an
                        // empty id or the string "null" counts as none.
                        if (!TextUtils.isEmpty(item.getAuthorId()) && !"null".equals(item.getAuthorId())) {
                            if (mRecommendUtils != null) {
                                mRecommendUtils.setCurrentItem(mThemeItem);
                            }
                            authorViewModel.setAuthorId(item.getAuthorId());

                            RequestAiItem aiItem = new RequestAiItem(true);
                            HashMap<String, String> params = mThemeUriUtils.getDetailsRelateUriMap(9, item.getResId(), aiItem);
                            authorViewModel.getResRelateAndAuthorInfoViewData(item, params, aiItem);
                        }

                        startLoadRelateInfo(item);

                    }
                    if (supportADShow && isAccessTopAds) {
                        loadAdParams();
                        loadNativeAd();
                    }
                    startLoadRelateInfo(item);

                    initTopAd();
                }
            }
        });
        try {
            TaskExecutor.getInstance().postTask(mGetResPreviewDetailTask, new String[]{url});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First-page variant of the page-change flow. It loads details and sends expose reports, then
     * seeds mExposeTime and mDataReportResId without a duration report, since there is no previous
     * page.
     */
    private void startLoadOnlineInfoFirstTime() {
        if (mViewPager != null) {
            int currentItem = mViewPager.getCurrentItem();

            if (currentItem > mInnerSize && currentItem < mList.size()) {
                startLoadOnlineInfo();

                if (mThemeItem != null && mGatherInfo != null && VivoDataReporter.getInstance() != null) {
                    HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(mThemeItem, currentItem, mGatherInfo);

                    VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|001|02|064", 1);
                    if (VivoDataReporterOverseas.getInstance() != null) {
                        VivoDataReporterOverseas.getInstance().reportResPreviewExposeOverseas(
                                mThemeItem.getCategory(),
                                getFromTypeOversea(),
                                mThemeItem.getResId());
                    }
                    mExposeTime = System.currentTimeMillis();
                    mDataReportResId = mThemeItem.getResId();

                }
            }
        }
    }

    /**
     * Requests related wallpapers after detaching any earlier request. A result of at least one
     * row replaces mListForDetailRelate and rebuilds the recommendations; a shorter result is
     * cleared and ignored.
     */
    private void startLoadRelateInfo(ThemeItem item) {
        RequestAiItem aiItem;
        exitGetPreviewRelateTask();
        aiItem = new RequestAiItem(true);
        String RELATE_URL = mThemeUriUtils.getDetailsRelateUri(9, item.getResId(), aiItem);
        LogUtils2.i(TAG, "mPreviewRelateUrl = " + RELATE_URL);
        mGetPreviewRelateTask = new GetPreviewRelateTask(9, aiItem, mThemeUriUtils.getDetailsRelateUriMap(9, item.getResId(), aiItem));
        mGetPreviewRelateTask.setCallbacks(new GetPreviewRelateTask.Callbacks() {
            @Override
            public void updateRelateInfo(ArrayList<ThemeItem> listRelate) {
                if (listRelate != null && listRelate.size() >= ResListUtils.getColsOfRow(mResType)) {
                    mListForDetailRelate.clear();
                    mListForDetailRelate.addAll(listRelate);
                    updateRecommendLayout(mListForDetailRelate);
                } else {
                    if (listRelate != null) {
                        listRelate.clear();
                    }
                }
            }
        });
        TaskExecutor.getInstance().postTask(mGetPreviewRelateTask, new String[]{RELATE_URL});
    }

    /**
     * true hides the title: it slides up by its own height while fading, its background fades, and
     * immersive mode starts. false shows the bars first, then slides the title back down and fades
     * the background in. titleListener sets the final visibility.
     */
    private void toggleActionBar(boolean display) {
        if (mTitleView != null) {
            if (display) {
                TranslateAnimation tranAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
                tranAnimation.setInterpolator(pathInterpolator);
                tranAnimation.setDuration(300);
                tranAnimation.setAnimationListener(titleListener);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setDuration(300);

                AlphaAnimation alphaAnimationGone = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimationGone.setDuration(300);
                animationSet.addAnimation(alphaAnimationGone);
                animationSet.addAnimation(tranAnimation);

                mTitleView.startAnimation(animationSet);
                mTitleViewBg.startAnimation(alphaAnimationGone);
                hideSystemUI();
            } else {
                showSystemUI();
                TranslateAnimation tranAnimationShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
                tranAnimationShow.setInterpolator(pathInterpolator);
                tranAnimationShow.setDuration(300);
                tranAnimationShow.setAnimationListener(titleListener);
                mTitleView.startAnimation(tranAnimationShow);

                Animation alphaAnimationShow = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimationShow.setDuration(300);
                mTitleViewBg.startAnimation(alphaAnimationShow);
            }
        }
    }

    /**
     * 除上下操作栏外，其它区域的显示逻辑
     */
    private void toggleOperatorAreaView(boolean display) {
        if (mViewPager == null) {
            return;
        }
        // Forwards the flag to the current WallpaperPreviewFragment when its view exists.
        int curIndex = mViewPager.getCurrentItem();
        Fragment fg = (Fragment) mAdapter.instantiateItem(mViewPager, curIndex);
        if (fg != null && fg.getView() != null && fg instanceof WallpaperPreviewFragment) {
            ((WallpaperPreviewFragment) fg).toggleOperatorAreaView(display);
        }
    }

    /**
     * 注销receiver
     */
    private void unregisterReceiver() {
        // Each receiver is removed separately, so one that was never registered does not stop the
        // removal of the other.
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            // 未注册时忽略
        }
        try {
            unregisterReceiver(mMountReceiver);
        } catch (IllegalArgumentException e) {
            // 未注册时忽略
        }
    }

    /**
     * Shows the inserted banner row from the item's banner list, or hides it when that list is
     * null or empty. Picture paths and titles are collected in the same order, so index i of both
     * lists describes banner i.
     */
    private void updateBannerLayout() {
        if (mThemeItem.getPreviewBannerList() == null || mThemeItem.getPreviewBannerList().size() <= 0) {
            if (mResInsertedBannerLayout != null) {
                mResInsertedBannerLayout.setVisibility(View.GONE);
            }
            return;
        }
        if (mResInsertedBannerLayout != null) {
            mResInsertedBannerLayout.setVisibility(View.VISIBLE);
            ArrayList<String> picUrlList = new ArrayList<>();
            ArrayList<String> topicNameList = new ArrayList<>();
            for (int i = 0; i < mThemeItem.getPreviewBannerList().size(); i++) {
                BannerItem bannerItem = (BannerItem) mThemeItem.getPreviewBannerList().get(i);
                picUrlList.add(bannerItem.getPicPath());
                topicNameList.add(bannerItem.getTitle());
            }
            mResInsertedBannerLayout.updateLayout(picUrlList, topicNameList, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (view == null) {
                        return;
                    }
                    // Clicked views carry their index in tag_banner; a missing tag or an index
                    // past the current list ends the click without action.
                    Object object = view.getTag(R.id.tag_banner);
                    if (!(object instanceof Integer)) {
                        return;
                    }
                    int position = (Integer) object;
                    if (mThemeItem.getPreviewBannerList() == null || position >= mThemeItem.getPreviewBannerList().size()) {
                        return;
                    }
                    BannerItem bannerItem = (BannerItem) mThemeItem.getPreviewBannerList().get(position);
                    // The click report uses the fixed type 10 and the banner row's child count.
                    ResListUtils.startBannerClick(WallpaperPreviewOverseas.this, bannerItem, getCfrom(), position, bannerItem.getResType(), mPfrom);
                    VivoDataReporterOverseas.getInstance().reportInsertBannerItemClick(
                            Integer.parseInt("10"),
                            position,
                            mResInsertedBannerLayout.getChildCount(),
                            bannerItem.getResType(),
                            bannerItem.getContentId(),
                            ResListUtils.isRes(bannerItem.getLayoutType()),
                            ThemeConstants.PREVIEW_BANNER
                    );

                }
            });
        }
    }

    /**
     * Copies the fields of the fresh detail item into mThemeItem instead of replacing it, so local
     * fields such as path and download flags survive. Afterwards the ids, info card, banners and
     * jump info are refreshed.
     */
    private void updateThemeItem(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        mThemeItem.setResId(themeItem.getResId());
        mThemeItem.setCategory(themeItem.getCategory());
        mThemeItem.setName(themeItem.getName());
        mThemeItem.setPrice(themeItem.getPrice());
        mThemeItem.setPrePrice(themeItem.getPrePrice());
        mThemeItem.setAuthor(themeItem.getAuthor());
        mThemeItem.setThemeStyle(themeItem.getThemeStyle());
        mThemeItem.setEndLeftTime(themeItem.getEndLeftTime());
        mThemeItem.setParseTime(themeItem.getParseTime());
        mThemeItem.setDescription(themeItem.getDescription());
        mThemeItem.setDownloads(themeItem.getCount());
        mThemeItem.setScore(themeItem.getScore());
        mThemeItem.setCommentNum(themeItem.getCommentNum());
        mThemeItem.setUpdateLog(themeItem.getUpdateLog());
        mThemeItem.setSize(themeItem.getSize());
        mThemeItem.setVersion(themeItem.getVersion());
        mThemeItem.setModifyTime(themeItem.getModifyTime());
        mThemeItem.setRecommend(themeItem.getRecommend());
        mThemeItem.setTagList(themeItem.getTagList());
        mThemeItem.setPointDeduct(themeItem.getPointDeduct());
        mThemeItem.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
        mThemeItem.setBeforeTaxprice(themeItem.getBeforeTaxprice());
        mThemeItem.setCurrencySymbol(themeItem.getCurrencySymbol());
        mThemeItem.setTaxRate(themeItem.getTaxRate());
        mThemeItem.setCollectState(themeItem.getCollectState());
        mThemeItem.setDownloadUrl(themeItem.getDownloadUrl());
        mThemeItem.setPreviewUrl(themeItem.getPreviewUrlList());
        mThemeItem.setDiversionFlag(themeItem.getDiversionFlag());
        mThemeItem.setName(themeItem.getName());//重新设置下名称
        mThemeItem.setWallpaperJumpParam(themeItem.getWallpaperJumpParam());//壁纸跳转参数
        mThemeItem.setWallpaperJumpType(themeItem.getWallpaperJumpType());
        mThemeItem.setCollectNum(themeItem.getCollectNum());
        mThemeItem.setCollectState(themeItem.getCollectState());
        // A thumbnail already on the item is kept; the server's thumbnail is used only when none
        // exists.
        if (TextUtils.isEmpty(mThemeItem.getThumbnail())) {
            mThemeItem.setThumbnail(themeItem.getThumbnail());
        }
        mThemeItem.setAuthorId(themeItem.getAuthorId());
        mThemeItem.setLocalSymbol(themeItem.getLocalSymbol());
        mThemeItem.setGooglePrePrice(themeItem.getGooglePrePrice());
        mThemeItem.setGooglePrice(themeItem.getGooglePrice());
        mThemeItem.setGoogleProductId(themeItem.getGoogleProductId());
        mThemeItem.setGooglePrePriceStr(themeItem.getGooglePrePriceStr());
        mThemeItem.setGooglePriceStr(themeItem.getGooglePriceStr());
        mThemeItem.setWallpaperJumpAppVercode(themeItem.getWallpaperJumpAppVercode());
        mThemeItem.setWallpaperJumpPkgName(themeItem.getWallpaperJumpPkgName());
        mThemeItem.setWallpaperJumpAppName(themeItem.getWallpaperJumpAppName());
        mThemeItem.setPreviewBannerList(themeItem.getPreviewBannerList());

        if (mThemeItem != null) {
            mPkgId = mThemeItem.getPackageId();
            mResId = mThemeItem.getResId();
            LogUtils.i(TAG, "updateThemeItem----mHasPayed = " + mThemeItem.getHasPayed() + " getRight = "
                    + mThemeItem.getRight() + " category = " + mThemeItem.getCategory() + " mResId = " + mResId + " name = = " + mThemeItem.getName());
        }
        updateBasicInfoLayout(mThemeItem);
        updateBannerLayout();
        freshWallpaperJumpInfoIfNeed();
    }

    /**
     * Only types 0 to 2 apply; each one then notifies listeners, shows the success toast and
     * finishes 300 ms later.
     */
    private void userConfirmToSetLockWallpaper(int setTo) {
        if (setTo == 0 || setTo == 1 || setTo == 2) {
            setMultyLockWallpaper(setTo);
            ResDelOrApplyReceiverManager.notifyResApply(this);
            showSetSuccessToast();
            mFooterViewFullPreview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 300);
        }
    }

    /**
     * 设置壁纸后进行统计上报等
     *
     * @param setTo: 0:只设为锁屏壁纸，1:只设为桌面壁纸，2:桌面、锁屏都设，3:进入裁剪界面
     */
    private void userConfirmToSetWallpaper(final int setTo) {
        // Results for the caller are written before any case can finish the screen. Cases: 0 lock,
        // with a confirm under a special wallpaper or a second-screen menu; 1 home; 2 both; 3 crop
        // screen.
        collectSetResult();
        exchangeSetResult();
        ReportManager.getInstance().collectData(ReportManager.CATEGORY_ID, 9);
        switch (setTo) {
            case 0:
                // Under a special wallpaper the lock choice is confirmed first and then applied to
                // both screens; this path does not finish the screen.
                if (app.wallpaper.WallpaperSettingUtil.usingSpecialWallpaper()) {
                    if (mViewPager == null) {
                        return;
                    }
                    app.wallpaper.WallpaperSettingUtil.setLockWallpaperUnderSpecial(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setHomeAndLockWallpaper();
                            ResDelOrApplyReceiverManager.notifyResApply(WallpaperPreviewOverseas.this);
                            showSetSuccessToast();
                            reportWallpaperApply(3);
                        }
                    });
                } else if (ThemeUtils.isSmallScreenExist()) {
                    // With a second screen, the menu decides the lock target.
                    showMultyLockScreenMenu();
                } else {
                    setLockWallpaper();
                    ResDelOrApplyReceiverManager.notifyResApply(this);
                    showSetSuccessToast();
                    reportWallpaperApply(1);
                    mFooterViewFullPreview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 300);
                }
                break;
            case 1:
                setHomeWallpaper();
                ResDelOrApplyReceiverManager.notifyResApply(this);
                showSetSuccessToast();
                reportWallpaperApply(2);
                mFooterViewFullPreview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
                break;
            case 2:
                setHomeAndLockWallpaper();
                ResDelOrApplyReceiverManager.notifyResApply(this);
                showSetSuccessToast();
                reportWallpaperApply(3);
                mFooterViewFullPreview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
                break;
            case 3:
                // The crop screen starts before the report, which sends type 4.
                goToCropActivity();
                if (mViewPager == null) {
                    return;
                }
                int position = mViewPager.getCurrentItem();
                if (position >= 0 && position < mList.size()
                        && mThemeItem != null && mGatherInfo != null && VivoDataReporter.getInstance() != null) {
                    HashMap<String, String> para = VivoDataReporter.getInstance().getWallpaperPreviewParams(mThemeItem, position, mGatherInfo);
                    para.put("type", String.valueOf(4));
                    VivoDataReporter.getInstance().reportWallpaperPreview(para, "019|003|88|064", 1);
                }
                break;
        }
    }


    /**
     * After deletion: other screens learn of it through a ResChangedEvent of type 1 and a delete
     * broadcast, the result is reported, cancelled collects are returned, and the screen closes.
     */
    @Override
    public void deleteEnd() {
        // 删除成功，通知本地刷新
        if (mThemeItem != null) {
            ResChangedEvent event = new ResChangedEvent(1, mThemeItem);
            EventBus.getDefault().post(event);
            ResDelOrApplyReceiverManager.notifyResDel(this, mThemeItem.getCategory(), mThemeItem.getPackageId());
        }

        if (mViewPager != null) {
            int position = mViewPager.getCurrentItem();
            HashMap<String, String> para = VivoDataReporter.getInstance().getWallpaperPreviewParams(mThemeItem, position, mGatherInfo);
            para.put("status", "success");
            VivoDataReporter.getInstance().reportWallpaperPreview(para, "019|004|88|064", 1);
        }
        collectSetResult();
        finish();
    }

    @Override
    public void centerBtnClick() {
        initBtnClickStatus();
        handleCenterBtnClick();
    }

    /**
     * Shorthand for changeStyle(showDialog, false).
     */
    public void changeStyle(boolean showDialog) {
        changeStyle(showDialog, false);
    }

    /**
     * Returns the cancelled-collect ids only when there are any, writing them into the launching
     * intent.
     */
    protected void collectSetResult() {
        if (mCancelIdList != null && mCancelIdList.size() > 0) {
            Intent data = getIntent();
            if (data != null) {
                data.putExtra("cancelList", mCancelIdList);

                setResult(Activity.RESULT_OK, data);
            }

        }
    }

    /**
     * Always sets RESULT_OK with exchangeStatus. Both this and collectSetResult write into the
     * launching intent, so cancelList and exchangeStatus travel together.
     */
    protected void exchangeSetResult() {
        Intent data = getIntent();
        if (data != null) {
            data.putExtra("exchangeStatus", mIsExchange);
            setResult(Activity.RESULT_OK, data);
        }
    }

    /**
     * Exchange done: success dialog and owned footer; on Wi-Fi the download starts with the "own"
     * buy type.
     */
    @Override
    public void exchangeSuccess() {
        if (mResExchangeManager == null || isFinishing()) {
            return;
        }
        mResExchangeManager.showExchangeSuccessDialog(this, mThemeItem);
        mHasPayed = true;
        mIsExchange = false;
        LogUtils.d(TAG, "mThemeItem getPackageId:" + mThemeItem.getPackageId());
        mFooterManager.setExchangeCanDownloadView(mThemeItem);
        if (autoDownload()) {
            startDownloadRes("own", mThemeItem.getHasUpdate());
        }
    }

    /**
     * Failure dialog; the exchange state is dropped only when the manager says the reason requires
     * it, then the footer is redrawn.
     */
    @Override
    public void exchangeFail(String reason) {
        if (mResExchangeManager == null || isFinishing()) {
            return;
        }

        mResExchangeManager.showExchangeFailDialog(this, reason);
        if (mResExchangeManager.isResetExchangeStatus(reason)) {
            mIsExchange = false;
        }
        updateBtnState();
    }

    /**
     * Returns false when the device is not on Wi-Fi and the mobile-data dialog was shown, so the
     * caller's action waits for that dialog.
     */
    public boolean canDo(boolean wifiDownload) {
        if (!autoDownload() && mDialogManager.showMobileDialog(ThemeDialogManager.MOBILE_DOWNLOAD, mThemeItem, wifiDownload)) {
            return false;
        }
        return true;
    }

    /**
     * Returns -1 when there is no gather info.
     */
    public int getCfrom() {
        return mGatherInfo != null ? mGatherInfo.cfrom : -1;
    }

    public String getPfrom() {
        return mPfrom;
    }

    public int getCropFrom() {
        return mResListInfo != null ? mResListInfo.cropFrom : 0;
    }

    /**
     * Parameters for the overseas detail request, with the keyword UTF-encoded; without a current
     * item an empty map is returned.
     */
    protected HashMap<String, String> getPreviewUrlMap() {
        if (mThemeItem != null) {
            return BaseUrlManager.getInstance().getDetailsUriForOverseasMap(mThemeItem.getPackageId(), mThemeItem.getResId(), mThemeItem.getCategory(), mGatherInfo.setId,
                    mGatherInfo.cfrom, mGatherInfo.pos, mGatherInfo.related, mGatherInfo.sourceId, ThemeUtils.encodeUTF(mGatherInfo.keyword),
                    mGatherInfo.bannerId);

        }
        return new HashMap<String, String>();
    }


    @Override
    public void btnLongClick() {
        handleBtnLongClick();
    }

    public ResListUtils.ResListInfo getResListInfo() {
        return mResListInfo;
    }

    public boolean getFullScreen() {
        return mIsFullScreen;
    }

    public Boolean getHasPayed() {
        return mHasPayed;
    }

    public com.evmerel.theme.payment.utils.PaymentManager getmPaymentManager() {
        return mPaymentManager;
    }

    public boolean getmDetailUpdateEnd() {
        return mDetailUpdateEnd;
    }

    public ThemeItem getmThemeItem() {
        return mThemeItem;
    }

    public Boolean getmIsExchange() {
        return mIsExchange;
    }

    public ArrayList<ThemeItem> getmListForDetailRelate() {
        return mListForDetailRelate;
    }

    public int getmType() {
        return mType;
    }

    /**
     * Item at the current pager position, or null when the pager is gone or the position lies past
     * mList.
     */
    public ThemeItem getCurPaper() {
        LogUtils.i(TAG, " getCurPaper");
        if (mViewPager == null) {
            return null;
        }
        int position = mViewPager.getCurrentItem();
        if (position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    /**
     * Checks the bottom ad's state when the list reaches its end; it only logs.
     */
    public void adExpose() {
        LogUtils.v(TAG, "onAdExpose wallpaper");
        if (nativeAdViewTwo != null && nativeAdViewTwo.getVisibility() == View.VISIBLE && nativeAdWrapTwo != null) {
            LogUtils.v(TAG, "onAdExpose wallpaper true");
        }
    }

    //进入裁剪界面
    void goToCropActivity() {
        try {
            // Opens the crop screen for the current path. An .itz path is replaced by its
            // extracted still image, and the resource id is added as itz_paper_id.
            Intent cropIntent = new Intent("com.vivo.gallery.SET_WALLPAPER");
            boolean isitz = false;
            File curFile = null;
            String curPaperPath = getCurPaperPath();
            if (curPaperPath.endsWith(".itz")) {
                String itzThumbPath = ItzPaperUtils.getItzPaperPath(curPaperPath);
                isitz = true;
                curFile = new File(itzThumbPath);
            } else {
                curFile = new File(getCurPaperPath());
            }

            // From Android N on, a FileProvider content URI with read permission granted to the
            // crop app is used, because file URIs may not leave the app there.
            if (ThemeUtils.isNOrLater()) {
                cropIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //适配android N
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", curFile);
                cropIntent.setDataAndType(contentUri, "image/*");
                grantUriPermission("com.vivo.gallery", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Older releases pass a plain file URI and open the file permissions first;
                // failures there are only logged.
                Uri originUri = Uri.fromFile(curFile);
                cropIntent.setDataAndType(originUri, "image/*");
                try {
                    FileUtils.chmodFile(new File(ThemeConstants.DATA_THEME_PATH));
                    Runtime.getRuntime().exec("chmod -R 755 /data/bbkcore/theme/.dwd/c/o/m/b/b/k/t/h/e/m/e/W/");
                } catch (Exception e1) {
                    LogUtils2.v(TAG, "==goToCropActivity==failed!! e1 +" + e1.getMessage());
                }
            }
            cropIntent.putExtra("set-as-wallpaper", true);
            cropIntent.putExtra("bg_path", "111");
            if(isitz && mThemeItem != null){
               cropIntent.putExtra("itz_paper_id", mThemeItem.getResId());
            }
            // onActivityResult rewrites the apply flags when this returns RESULT_OK.
            startActivityForResult(cropIntent, 111);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.v(TAG, "==goToCropActivity==failed!! e +" + e.getMessage());
        }
    }

    //长按按钮弹窗
    public void handleBtnLongClick() {
        // Long press opens a popup only in states 49, 50, 54 and 55, the states that
        // handleRightBtnClick maps to pause and resume. It anchors to the right button on
        // ThemeUtils.isVivoPhone() devices, otherwise to the left one.
        LogUtils2.i(TAG, "handleBtnLongClick");
        if (mDialogManager == null) {
            return;
        }
        int btnState = mFooterViewFullPreview.getBtnState();
        if (btnState == 49
                || btnState == 50
                || btnState == 54
                || btnState == 55) {
            // 满足条件才弹出弹窗
            if (ThemeUtils.isVivoPhone()) {
                mDialogManager.showPopupWindow(mFooterViewFullPreview.getmRightBtn());
            } else {
                mDialogManager.showPopupWindow(mFooterViewFullPreview.getmLeftBtn());
            }
        }
    }

    /**
     * Center button: states 51, 56, 61 and 63 open the full-screen preview. State 58 downloads as
     * an update after the mobile-data check, with "free" for negative prices and "own" otherwise.
     * Other states do nothing.
     */
    public void handleCenterBtnClick() {
        if (mIsOverseas && mFooterViewFullPreview.getmCenterBtn() != null) {
            reportBtnClickOversea(mFooterViewFullPreview.getmCenterBtn().getText(), String.valueOf(ThemeApp.state));
        }

        // 按底部按钮状态分发
        int btnState = mFooterViewFullPreview.getBtnState();
        switch (btnState) {
            case 51:
            case 56:
            case 61:
            case 63:
                startFullScreenPreview();
                break;
            case 58:
                if (mThemeItem != null && MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                    if (canDo(true)) {
                        startDownloadRes("free", true);
                    }
                } else {
                    if (canDo(true)) {
                        startDownloadRes("own", true);
                    }
                }
                break;
            default:
                break;
        }
    }

    // 滑到最后一页时请求更多壁纸
    public void handleGetMorePapers() {
        // Only the last page triggers loading. Every pending message of the handler is cleared
        // first, not only earlier 100s, so a burst of page changes leads to one request. Example:
        // with 20 items, page 19 sends message 100.
        if (mViewPager == null) {
            return;
        }
        int pos = mViewPager.getCurrentItem();
        int size = mList.size();
        if (pos>=size) {
            return;
        }
        if (pos == size-1) { // 最后一个
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                Message msg = new Message();
                msg.what = 100;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Left button: states 48, 49, 50, 52, 53, 54, 55, 57, 60 and 62 open the full-screen preview;
     * states 51, 56, 58, 59, 61 and 63 start delete. Other states do nothing.
     */
    public void handleLeftBtnClick() {
        if (mIsOverseas && mFooterViewFullPreview.getmLeftBtn() != null) {
            reportBtnClickOversea(mFooterViewFullPreview.getmLeftBtn().getText(), String.valueOf(ThemeApp.state));
        }
        int btnState = mFooterViewFullPreview.getBtnState();
        switch (btnState) {
            case 48:
            case 49:
            case 50:
            case 52:
            case 53:
            case 54:
            case 55:
            case 57:
            case 60:
            case 62:
                startFullScreenPreview();
                break;
            case 51:
            case 56:
            case 58:
            case 59:
            case 61:
            case 63:
                startDelete();
                break;
        }
    }

    /**
     * Right button by footer state: 48 free download, 49 and 54 pause, 50 and 55 resume, 52, 60
     * and 61 purchase, 53 owned download, 51, 56, 57 and 58 apply, 62 and 63 exchange. Downloads
     * and resumes pass canDo first.
     */
    public void handleRightBtnClick() {
        if (mIsOverseas && mFooterViewFullPreview.getmRightBtn() != null) {
            reportBtnClickOversea(mFooterViewFullPreview.getmRightBtn().getText(), String.valueOf(ThemeApp.state));
        }

        int btnState = mFooterViewFullPreview.getBtnState();
        switch (btnState) {
            case 48:
                if (canDo(true)) {
                    startDownloadRes("free", false);
                }
                break;
            case 49:
            case 54:
                startPauseDownload();
                break;
            case 50:
            case 55:
                if (canDo(true)) {
                    startResumeDownload();
                }
                break;
            case 52:
            case 60:
            case 61:
                startPurchase(true);
                break;
            case 53:
                if (canDo(true)) {
                    startDownloadRes("own", false);
                }
                break;
            case 51:
            case 56:
            case 57:
            case 58:
                startApply();
                break;
            case 62:
            case 63:
                showExchangeDialog();
                break;

        }
    }

    /**
     * Resolves mThemeItem for the current page. The first app bar child's params get d(0) for
     * built-in positions and d(3) otherwise. A locally stored copy, found by package id or,
     * without one, by resource id, replaces the list item after taking over fields from it.
     */
    public void initCurrentThemeItem() {
        if (mList == null) {
            return;
        }
        int pageNow = 0;
        int viewPagerSize = 0;
        if (mViewPager != null && mAppBarLayout != null) {
            pageNow = mViewPager.getCurrentItem();
            viewPagerSize = mList.size();
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
            LogUtils2.d(TAG, "initCurrentThemeItem: position = " + pageNow + " ;mInnerSize = " + mInnerSize);
            if (pageNow <= mInnerSize) {
                params.d(0);
            } else {
                params.d(3);
            }

        }
        mThemeItem = getCurPaper();
        ThemeItem tempThemeItem = null;

        if (mThemeItem == null) {
            return;
        }

        if (!TextUtils.isEmpty(mThemeItem.getPackageId())) {
            //根据packageId找到本地同一类型的资源
            tempThemeItem = ThemeUtils.getThemeItem(this, mThemeItem.getPackageId(), mThemeItem.getCategory());
        } else if (!TextUtils.isEmpty(mThemeItem.getResId())) {
            tempThemeItem = ThemeUtils.getThemeItemByResId(this, mThemeItem.getResId(), mThemeItem.getCategory());
        }
        // The local copy takes the list item's update flag, category, usage and end time; edition
        // and prices follow the rules below.
        if (tempThemeItem != null) {
            tempThemeItem.setHasUpdate(mThemeItem.getHasUpdate());
            tempThemeItem.setCategory(mThemeItem.getCategory());
            // Example: list edition 3 and local edition 2 keep 3, while list edition 1 keeps the
            // local 2.
            if (mThemeItem.getEdition() > tempThemeItem.getEdition()) {
                tempThemeItem.setEdition(mThemeItem.getEdition());
            }

            tempThemeItem.setUsage(mThemeItem.getUsage());

            // A negative list price such as "-1" leaves the local prices in place.
            if (MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice())) {
                tempThemeItem.setPrice(mThemeItem.getPrice());
                tempThemeItem.setPrePrice(mThemeItem.getPrePrice());
                tempThemeItem.setBeforeTaxprice(mThemeItem.getBeforeTaxprice());
                tempThemeItem.setBeforeTaxPreprice(mThemeItem.getBeforeTaxPreprice());
            }
            tempThemeItem.setEndLeftTime(mThemeItem.getEndLeftTime());

            mThemeItem = tempThemeItem;
        }

        // mOldRight and mNewRight both start from the item's right, and mHasPayed from its stored
        // flag.
        if (mThemeItem != null) {
            mPkgId = mThemeItem.getPackageId();
            mResId = mThemeItem.getResId();
            mNewRight = mThemeItem.getRight();
            mOldRight = mNewRight;
            mHasPayed = mThemeItem.getHasPayed();
            LogUtils2.i(TAG, "initData----mHasPayed = " + mThemeItem.getHasPayed()
                    + " getRight = " + mThemeItem.getRight() + " category = " + mThemeItem.getCategory() + " mResId = "
                    + mResId + " name = = " + mThemeItem.getName());
        }
    }

    /**
     * Footer for a downloaded wallpaper. An update shows a loading view until details arrive
     * online, then the update view. A price of 0 or more with an unverified file or a different
     * account leads to authorization or a wrong-account view; otherwise paid or free ("-1") items
     * show the downloaded view.
     */
    public void initDownloadedBtnState() {
        if (mThemeItem == null) {
            return;
        }
        LogUtils2.i(TAG, "initDownloadedBtnState update = " + mThemeItem.getHasUpdate() + " mThemeItem.getPrice() = "
                + mThemeItem.getPrice() + " mThemeItem.getVerifyFlag() =" + mThemeItem.getVerifyFlag() + ",mDetailUpdateEnd = " + mDetailUpdateEnd);
        boolean netState = NetworkUtilities.isNetworkDisConnect() ? true : false;
        if (mThemeItem.getHasUpdate()) {
            // 本地等待更新
            if (!mDetailUpdateEnd && !netState) {
                mFooterManager.setWallpaperUpdateLoadingView();//详情数据还没查询到
            } else {
                // 本地可更新
                mFooterManager.setWallpaperUpdateView(mThemeItem);
            }
        } else {
            // Example: a bought wallpaper downloaded under another openid shows loading and
            // re-authorizes with "own" while logged in, and the wrong-account view while logged
            // out.
            if (MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice()) && (mThemeItem.getVerifyFlag() == 0 || !TextUtils.equals(mThemeItem.getOpenId(), mVivoAccount.getAccountInfo("openid")))) {
                LogUtils2.i(TAG, "account wrong!");
                if (mHasPayed) {
                    if (TextUtils.isEmpty(mVivoAccount.getAccountInfo("openid"))) {
                        mFooterManager.setWallpaperChargeDownloadedWrongAccountView(mThemeItem);
                    } else {
                        mFooterManager.setLoadingView();
                        mPaymentManager.startAuthorize(mThemeItem.getPackageId(), 9, mThemeItem.getPrice(), "own", mHasPayed);
                    }
                } else if (mIsExchange) {
                    // Exchange previews wait for details before showing the exchange-owned view.
                    if (mDetailUpdateEnd) {
                        mFooterManager.setWallpaperExchangeOwnDownloadedView(mThemeItem);
                    } else {
                        mFooterManager.setLoadingView();
                    }
                } else {
                    mFooterManager.setWallpaperChargeDownloadedWrongAccountView(mThemeItem);
                }
            } else {
                if (mHasPayed || "-1".equals(mThemeItem.getPrice())) {
                    mFooterManager.setWallpaperDownloadedView(mThemeItem);
                } else {
                    mFooterManager.setWallpaperChargeDownloadedWrongAccountView(mThemeItem);
                }
            }
        }

    }

    /**
     * Maps the download manager's state onto the item. A manager state of 1 gives item state 0
     * with running views; a manager state of 0 gives item state 1 with paused views. Any other
     * value falls back to the downloaded or undownloaded footer, depending on the update flag.
     */
    public void initDownloadingBtnState() {
        if (mThemeItem == null) {
            return;
        }
        int downloadState = ResDownloadUtils.getCurDownloadingState(mResType, mPkgId);
        LogUtils2.i(TAG, "initDownloadingBtnState downloadState = " + downloadState + " mIsExchange:" + mIsExchange);
        if (downloadState == 1) { //下载中
            mThemeItem.setDownloadState(0);
            if (MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                mFooterManager.setWallpaperDownloadingView(mThemeItem);
            } else {
                mFooterManager.setWallpaperChargeDownloadingView(mThemeItem);
            }

        } else if (downloadState == 0) {
            mThemeItem.setDownloadState(1);
            if (MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                mFooterManager.setWallpaperDownloadingPauseView(mThemeItem);
            } else {
                mFooterManager.setWallpaperChargeDownloadingPauseView(mThemeItem);
            }
        } else {
            if (mThemeItem.getHasUpdate()) {
                initDownloadedBtnState();
            } else {
                initUndownloadBtnState();
            }
        }
    }

    /**
     * Per-page reset on every swipe. The static PRICEERROR_NUM is reset too, so price retries
     * never carry over between wallpapers. The method ends by resolving the new mThemeItem.
     */
    public void initGlobalVariable() {
        mIsOffShelves = false;
        mHasPayed = false;
        mCpOrderNumber = "";
        mOrderNumber = "";
        mAccessKey = "";
        mNotifyUrl = "";
        mSign = "";
        mPriceError = false;
        mAccountLoadState = AccountLoadState.INIT;
        PRICEERROR_NUM = 0;
        mDetailUpdateEnd = false;
        mListForDetailRelate.clear();
        initCurrentThemeItem();
    }

    /**
     * Footer for a wallpaper that is not downloaded: loading until details arrive, then, in this
     * order, download (free price or already paid), buy (positive price, unpaid, no exchange),
     * free-limit (price exactly 0), and exchange for the rest. Example: price "2" with mIsExchange
     * shows the exchange view.
     */
    public void initUndownloadBtnState() {
        LogUtils2.i(TAG, "initUndownloadBtnState");
        if (mThemeItem == null) {
            return;
        }
        if (!mDetailUpdateEnd) {
            mFooterManager.setLoadingView();
        } else {
            mThemeItem.setFlagDownloading(false);
            mThemeItem.setDownloadingProgress(0);
            if (MathUtils.isFloatLessThanZero(mThemeItem.getPrice()) || mHasPayed) {
                mFooterManager.setWallpaperUndownloadView(mThemeItem);
            } else if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice()) && !mHasPayed && !mIsExchange) {
                mFooterManager.setWallpaperChargeUnBuyView(mThemeItem);
            } else if (MathUtils.isFloatEqualsZero(mThemeItem.getPrice())) {
                mFooterManager.setWallpaerChargeFreeLimitView(mThemeItem);
            } else {
                mFooterManager.setWallpaperUnExchangeView(mThemeItem);
            }
        }
    }

    @Override
    public void leftBtnClick() {
        initBtnClickStatus();
        handleLeftBtnClick();
    }


    /**
     * Starts a LoadLocalDataTask for the handed-in wallpapers with this activity as its callback,
     * replacing any earlier task.
     */
    public void loadLocalData() {
        existLoadLocalDataTask();
        mLoadLocalDataTask = new LoadLocalDataTask(9, 2,
                mWallpapers, this);
        try {
            TaskExecutor.getInstance().postTask(mLoadLocalDataTask, new String[]{""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a successful crop, apply flags that point into a /wallpaper/ path are replaced by
     * diy_apply_itz_deskTop_ or diy_apply_itz_lock_ followed by the resource id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 111) {
            String deskTopFlag = com.evmerel.theme.wallpaper.utils.PaperUtils.getWallApplyFlag(this);
            String lockFlag = com.evmerel.theme.wallpaper.utils.PaperUtils.getLockApplyFlag(this);
            LogUtils2.i(TAG, "deskTopFlag = " + deskTopFlag + " lockFlag = " + lockFlag);
            if (mThemeItem != null && deskTopFlag != null && deskTopFlag.contains("/wallpaper/")) {
                com.evmerel.theme.wallpaper.utils.PaperUtils.setWallApplyFlag(this, "diy_apply_itz_deskTop_" + mThemeItem.getResId());
            }
            if (mThemeItem != null && lockFlag != null && lockFlag.contains("/wallpaper/")) {
                com.evmerel.theme.wallpaper.utils.PaperUtils.setLockApplyFlag(this, "diy_apply_itz_lock_" + mThemeItem.getResId());
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Results are set before super.onBackPressed() finishes the activity.
        collectSetResult();
        exchangeSetResult();
        super.onBackPressed();
        if (mThemeItem != null) {
            mThemeItem.setTagList(null);
        }
    }

    @Override
    public void onCancelClick() {
        LogUtils2.d(TAG, "cancel btn click, dialog dismiss!");
        hideRechargeDialog();
    }

    /**
     * A confirmed-user error shows the balance-pay error dialog; the footer is redrawn either way.
     * The call is ignored while finishing or without a payment manager.
     */
    @Override
    public void onCheckBoughtError(boolean isConfirmUser) {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        if (isConfirmUser) {
            mDialogManager.showTcoinPayErrorDialog(mContext, ()->onTcoinPayErrorConfirmed());
        }
        updateBtnState();
    }

    /**
     * Polling failures keep polling, off-shelves failures show the failure message, and any other
     * failure goes on to the balance query in startBoughtRes.
     */
    @Override
    public void onCheckBoughtFailed(boolean isThemeOffShelves, boolean isPolling) {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }

        mRebuy = isThemeOffShelves;
        if (isPolling) {
            mPaymentManager.pollingCheckBought();
        } else if (isThemeOffShelves) {
            mPaymentManager.checkBoughtFailed(mContext, mThemeItem, isThemeOffShelves);
            updateBtnState();
        } else {
            startBoughtRes();
        }
    }

    /**
     * Purchase confirmed: a price of 0 or more is stored as paid. On Wi-Fi the download or update
     * starts; otherwise only the footer changes.
     */
    @Override
    public void onCheckBoughtSuccess() {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }

        if (mThemeItem != null) {
            if (MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice())) {
                //保存购买信息
                com.evmerel.theme.payment.utils.PaymentManager.setThemeHasPayed(this, mThemeItem.getResId(), 9);
                mHasPayed = true;
            }

            if (autoDownload()) {
                startDownloadRes("own", mThemeItem.getHasUpdate());
            } else {
                //在购买结束后刷界面
                updateBtnState();
            }
        }
    }

    public void onCheckPaymentFailed() {
        //在购买结束后刷界面
        updateBtnState();
    }

    /**
     * Payment checked: the package is authorized as "own".
     */
    public void onCheckPaymentSuccess() {
        if (mPaymentManager == null || isFinishing() || mThemeItem == null) {
            return;
        }

        LogUtils2.i(TAG, "onCheckPaymentSuccess");
        mPaymentManager.startAuthorize(mThemeItem.getPackageId(), 9, mThemeItem.getPrice(), "own", mHasPayed);
    }

    /**
     * The footer is redrawn before the confirm-order dialog opens with the point-deduction info.
     */
    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> checkPointInfo) {
        //在购买结束后刷界面
        updateBtnState();
        mPaymentManager.showConfirmOrderDialog(WallpaperPreviewOverseas.this, mThemeItem, false, checkPointInfo, mResListInfo.requestItem);
    }

    /**
     * Closing an ad puts "1" under the resource id in an app-wide map, so AdListenerImpl skips
     * that slot for the same wallpaper later; closing the bottom ad also removes it at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_close_button:
                ThemeApp.getInstance().hashMap.put(mThemeItem.getResId(), "1");
                break;
            case R.id.cancel_two_ad:
                ThemeApp.getInstance().hashMapForTwoAd.put(mThemeItem.getResId(), "1");
                resPreviewAdFootLayout.setVisibility(View.GONE);
                mRecommendUtils.removeFootView();
                break;
        }
    }

    /**
     * Collecting needs network and login. Without login the intent is remembered as COLLECT_LOAD,
     * which handleLoginResult clears without repeating the collect.
     */
    @Override
    public void onCollectSelect() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            LogUtils2.d(TAG, "SnackbarTag onCollectSelect: showNetworkErrorSnackbar");
            ToastUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));
            return;
        }
        if (mVivoAccount.isLogin()) {
            mBasicInfoLayout.setmCancelIdList(mCancelIdList);
            mBasicInfoLayout.handleCollectClick(getPfrom());
        } else {
            mAccountLoadState = AccountLoadState.COLLECT_LOAD;
            mVivoAccount.toVivoAccount(this);
        }
    }

    /**
     * Only a real orientation change gives the pager the new real height and refreshes pages and
     * padding; other changes only adapt the status bar.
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

    /**
     * Order matters here: the Material theme is applied before super.onCreate, the layout is set
     * before views are looked up, view models exist before initData observes them, and mHandler
     * exists before initViews. Data, views, detail view and the first online load then run in that
     * order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (MaterialYouUtils.isMaterialYouEnable(this)) {
            MaterialYouThemeApplier.apply(this);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        // The download helper and AdManager are set up only when the top or bottom slot may show.
        supportADShow = ThemeUtils.isNeedShowAd();
        isAccessTopAds = ThemeUtils.getResAdSupportFlag("isAccessTopAds");
        isAccessBottomAds = ThemeUtils.getResAdSupportFlag("isAccessBottomAds");
        if(supportADShow && (isAccessTopAds || isAccessBottomAds)){
            DownloadHelper.getInstance().init(this);
            mManager = new AdManager();
        }
        // sceneId is the time plus a dashless UUID; reqId is the same pattern with an R_ prefix.
        sceneId = System.currentTimeMillis()+"_"+ UUID.randomUUID().toString().replaceAll("-","");
        reqId = "R_"+System.currentTimeMillis()+"_"+ UUID.randomUUID().toString().replaceAll("-","");
        VivoDataReporterOverseas.getInstance().reportAdInterface(sceneId,3,3);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131493308);
        listModle = new ViewModelProvider(this).get(RecommendFragmentViewModel.class);
        waterfallListlistLiveData = listModle.getResList(9);
        Intent intent = getIntent();
        // Without an intent the screen finishes before any state is built.
        if (null == intent) {
            finish();
            return;
        }
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // FLAG_SECURE keeps the content out of screenshots and recent-apps thumbnails, except
            // in test or pre-online builds.
            if (!ThemeUtils.isTestOrPreOnlineMode()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setStatusBarColor(Color.TRANSPARENT);
            // From Android R on, content extends into short-edge cutouts; from Q on, navigation
            // bar contrast enforcement is switched off through reflection, so the transparent bar
            // stays clear.
            if (ThemeUtils.isAndroidRorLater()) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            if (ThemeUtils.isAndroidQorLater()) {
                ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(
                        window.getClass(), "setNavigationBarContrastEnforced", boolean.class), window, Boolean.FALSE);
            }
            window.setAttributes(lp);
        }

        hideSystemUI();

        // Author data exists only when author info is not hidden on ThemeUtils.isVivoPhone()
        // devices; initAuthorObserver observes it.
        if (!OrientationUtils.sHideAuthorInfo && ThemeUtils.isVivoPhone()) {
            authorViewModel = new ViewModelProvider(this).get(ResAuthorViewModel.class);
            authorInfoLiveData = authorViewModel.getAuthorInfoLiveData(9);
        }

        mHandler = new PreviewHandler(Looper.myLooper(), this);
        initData(intent);

        initViews();
        initDetailView();
        startLoadOnlineInfoFirstTime();

        DataCollectHelper.getInstance().collectData(DataCollectHelper.TYPE_RES_PREVIEW, 9);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        hasGetvBalance = false;
        // The apply menu reports its status back through handleApplyCallbackStatus.
        mApplyMenu = new WallpaperApplyMenu(this);
        mApplyMenu.setApplyCallback(callBackStatus -> {
            handleApplyCallbackStatus(callBackStatus);
        });
    }

    /**
     * Tear-down: unsubscribe and unregister first, close the last exposure, hand a resized list
     * back to BigDataTransferHelper, release managers, views and ads, and finally detach and
     * cancel every task.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver();
        if (mThemeItem != null) {
            reportPreviewDuration(mThemeItem);
        }

        // Only a changed size is written back, so the source list then includes the pages loaded
        // here.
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

        // Listeners and adapter are removed from the pager before it is dropped, so no page
        // callback reaches the destroyed activity.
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
        if (appBarLayoutBehavior != null) appBarLayoutBehavior.destroy();
    }

    /**
     * Mobile-data dialog answers: continue clears booking and booking sets it. Both then resume an
     * active download or start a new one, with "own" for non-negative prices and "free" for
     * negative ones.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        LogUtils2.i(TAG, "onDialogResult = " + result);
        if (isFinishing() || mViewPager == null || mList == null) {
            return;
        }
        if (ThemeDialogManager.DialogResult.MOBILE_CONTINUE == result) {
            if (null != mThemeItem) {
                mThemeItem.setBookingDownload(false);
                if (mThemeItem.getFlagDownloading()) {
                    handleContinueDownload();
                } else {
                    downloadWallpaper(!MathUtils.isFloatLessThanZero(mThemeItem.getPrice()) ? "own" : "free",
                            mThemeItem.getHasUpdate());
                }
            }
        } else if (ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING == result) {
            if (null != mThemeItem) {
                mThemeItem.setBookingDownload(true);
                if (mThemeItem.getFlagDownloading()) {
                    handleContinueDownload();
                } else {
                    downloadWallpaper(!MathUtils.isFloatLessThanZero(mThemeItem.getPrice()) ? "own" : "free",
                            mThemeItem.getHasUpdate());
                }
            }
        }
    }

    /**
     * Authorization failed: a logged-in user with an active download loses that download through
     * startCancelDownload; otherwise only the footer is redrawn.
     */
    @Override
    public void onGetAuthorizeFailed() {
        if (mPaymentManager == null || isFinishing() || null == mThemeItem) {
            return;
        }
        LogUtils2.i(TAG, "onGetAuthorizeFailed  getFlagDownloading() = " + mThemeItem.getFlagDownloading());
        if (!TextUtils.isEmpty(mVivoAccount.getAccountInfo("openid")) && mThemeItem.getFlagDownloading()) {
            startCancelDownload();
        } else {
            updateBtnState();
        }
    }

    /**
     * No permission: the item is treated as unpaid with the right "try".
     */
    @Override
    public void onGetAuthorizeNoPermission() {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        mHasPayed = false;
        mNewRight = "try";
        updateBtnState();
    }

    /**
     * Wrong openid: the account is reset and the login screen opens, with a toast.
     */
    @Override
    public void onGetAuthorizeOpenIdIsWrong() {
        VivoAccountManager.getInstance().resetAccountInfo();
        VivoAccountManager.getInstance().toVivoAccount(WallpaperPreviewOverseas.this);
        ToastUtils.showToast(ThemeApp.getInstance(), 2131690290);
    }

    /**
     * Authorization succeeded for buyType. A downloaded, idle item gets its key added in the
     * background, is marked verified and bought, and the database is updated. Otherwise the
     * database is updated and the download goes on: booked without Wi-Fi waits, state 0 resumes,
     * state 1 keeps running, anything else downloads again.
     */
    @Override
    public void onGetAuthorizeSuccess(String buyType, int state, String pkgId) {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        this.mNewRight = buyType;
        mOldRight = buyType;
        String packageId = mThemeItem.getPackageId();
        String TAG = WallpaperPreviewOverseas.TAG;

        LogUtils2.v(TAG, "onGetAuthorizeSuccess buyType:" + buyType + ", " + mThemeItem.getFlagDownload() + ", " + mThemeItem.getFlagDownloading());
        // The current openid is stored on the item; initDownloadedBtnState compares against it
        // later.
        mThemeItem.setOpenId(mVivoAccount.getAccountInfo("openid"));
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
            int downloadState = ResDownloadUtils.getCurDownloadingState(9, packageId);
            LogUtils2.i(TAG, " downloadState = " + downloadState);
            if (mThemeItem.isBookingDownload() && !autoDownload()) {
                LogUtils2.d(TAG, "in booking status, wait for wifi.");
            } else if (downloadState == 0) {
                startResumeDownload();
            } else if (downloadState != 1) {
                LogUtils2.v(TAG, "startDownloadRes again");
                ResDownloadUtils.download(this, mThemeItem, mThemeItem.getHasUpdate(), buyType);
            }
        }
    }

    /**
     * Reacts only to changes of the current item. adjustItemWithResChangedEvent updates it; type 8
     * also reports the download result and reloads the preview image before message 101 queues the
     * footer refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEvent obj) {
        ThemeItem item = obj.getItem();
        LogUtils2.i(TAG, "onHandleResChangedEvent = " + obj.getChangedType());
        if (item == null) {
            return;
        }
        if (mThemeItem != null && mThemeItem.equals(item)) {
            if (!ResChangedEvent.adjustItemWithResChangedEvent(mThemeItem, obj)) {
                return;
            }
            if (obj.getChangedType() == 8) {
                reportDownloadResult(mThemeItem, mViewPager.getCurrentItem());
                int page = mViewPager.getCurrentItem();
                Fragment mCurrentFragment = (Fragment) mAdapter.instantiateItem(mViewPager, page);
                if (null != mCurrentFragment) {
                    // The current page is cast to WallpaperPreviewFragment here, and the image
                    // reloads from the first preview URL.
                    reshowImage(mThemeItem.getPreviewUrlList().get(0), mThemeItem.getThumbnail(), ((WallpaperPreviewFragment) mCurrentFragment).mImageView);
                }
            }
            mHandler.sendEmptyMessage(101);
        }
    }

    /**
     * Opens the tag list for the label: a ResListInfo with listType 2, subListType and contentType
     * 13, the label id as value and the current resource as origin. Offline only a snackbar
     * appears.
     */
    @Override
    public void onLabelSelecet(PreviewTagItem item, int position) {
        String tag = item.getTag();
        LogUtils2.d(TAG, "jump to " + tag + " resType--" + mResType);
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

    /**
     * Coming back from network type 0 restores the content, reloads the details and continues an
     * interrupted download. A switch to type 1 from any other type shows the mobile-connected
     * snackbar once.
     */
    @Override
    public void onNetworkChange(final int oldNetworkType, int newNetworkType) {
        LogUtils2.v(TAG, "onNetworkChange " + oldNetworkType + ", " + newNetworkType);
        if (isFinishing()) {
            return;
        }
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

    /**
     * Only moves to and from 0 matter: leaving offset 0 switches to the detail layout and
     * schedules label recording 200 ms later, and returning to 0 restores the preview. Example:
     * offsets 0, -40, -120, 0 call changeStyle(true) at -40 and changeStyle(false) at the final 0.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        LogUtils2.i(TAG, "mAppBarLayout------onOffsetChanged verticalOffset is " + verticalOffset + ", lastVerticalOffset is " + lastVerticalOffset);
        if (verticalOffset == 0 && lastVerticalOffset != 0) {
            changeStyle(false);
        } else if (verticalOffset != 0 && lastVerticalOffset == 0) {
            changeStyle(true);
            LogUtils2.d(TAG, "mAppBarLayout------onOffsetChanged : changeStyle(true)");
            mHandler.sendEmptyMessageDelayed(102, 200);
        }
        lastVerticalOffset = verticalOffset;
    }

    /**
     * Order created: the price error is cleared and the order fields are stored. A positive price
     * opens payment; otherwise the item downloads as "own".
     */
    public void onOverseasPayOrderSuccess(String globalTradeNumber, String accesskey, String notifyUrl, String sign) {
        LogUtils2.i(TAG, "onOverseasPayOrderSuccess");
        if (mPaymentManager == null || isFinishing()) {
            return;
        }

        if (mThemeItem == null) {
            return;
        }

        mPriceError = false;

        mCpOrderNumber = globalTradeNumber;
        mAccessKey = accesskey;
        mNotifyUrl = notifyUrl;
        mSign = sign;

        if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
            mPaymentManager.startPaymentOverseas(this, mCpOrderNumber, mAccessKey, mNotifyUrl, mSign, mThemeItem);
        } else {
            startDownloadRes("own", mThemeItem.getHasUpdate());
        }
    }

    /**
     * Stores the fields of the newer order format. For a positive price, isMixPay from queryTicon
     * chooses between the short call and the full call with those fields.
     */
    @Override
    public void onOverseasPayOrderSuccess70(String version, String method, String timestamp, String signtype, String bizContent, String sign) {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }

        mPriceError = false;

        mVersion = version;
        mMethod = method;
        mTimestamp = timestamp;
        mSigntype = signtype;
        mBizContent = bizContent;
        mSign = sign;

        if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
            if (isMixPay) {
                mPaymentManager.startPaymentOverseas70(mThemeItem);
            } else {
                mPaymentManager.startPaymentOverseas70( this, mVersion, mMethod, mTimestamp, mSigntype, mBizContent, mSign, mThemeItem, mResListInfo.pfrom,mResListInfo.requestItem);
            }
        } else {
            startDownloadRes("own", mThemeItem.getHasUpdate());
        }
    }

    /**
     * Leave time and label exposure are reported on every pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mIsOverseas) {
            this.reportPreviewLeaveOversea();
        }
        if (labelViewHolder != null) {
            labelViewHolder.reportLableExposeData();
        }
    }

    /**
     * Recharge confirmed: the dialog closes and an order of type 2 is created with the product
     * info from onSearchSuccess.
     */
    @Override
    public void onPayClick() {
        hideRechargeDialog();
        LogUtils2.d(TAG, "pay btn click, start create google order~!");
        mPaymentManager.startLoadPayOrder(mThemeItem, this, 2, mGoogleProductInfo, this, mResListInfo.requestItem);
    }

    @Override
    public void onPayFailed(String currentStatus) {
        LogUtils2.i(TAG, "onPayFailed");
    }

    /**
     * Order failed: a snackbar for paid items, then the footer is redrawn.
     */
    @Override
    public void onPayOrderFailed() {
        if (mPaymentManager == null || isFinishing() || mThemeItem == null) {
            return;
        }
        LogUtils2.i(TAG, "onPayOrderFailed");
        mPriceError = false;
        if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
            LogUtils2.d(TAG, "SnackbarTag onPayOrderFailed: showPayOrderFailedSnackbar");
            ToastUtils.showPayOrderFailedSnackbar(findViewById(android.R.id.content));
        }

        updateBtnState();
    }

    /**
     * Pending payment: the pending time is saved and needCheckbought is set, so the next onResume
     * checks again; checkIsBought also reinitializes the payment service now.
     */
    @Override
    public void onPayOrderPending(boolean checkIsBought) {
        ThemeUtils.savePayOrderPendingTime(String.valueOf(mResType), mResId);
        needCheckbought = true;
        if (checkIsBought) { 
            if (mPaymentManager != null) {
                mPaymentManager.initGoogleService(this, mThemeItem, true, this, mResListInfo.requestItem);
            }
        }
    }

    /**
     * Price mismatch: up to PRICEERROR_NUM_MAX detail reloads, each followed by a fresh purchase
     * from updateDetailViews. Example: calls 1 to 3 raise the count to 3 and reload; the 4th
     * resets the count, closes the pay dialog and shows a snackbar.
     */
    @Override
    public void onPayOrderPriceError() {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }

        LogUtils2.i(TAG, "onPayOrderPriceError");
        mPriceError = true;

        if (PRICEERROR_NUM < PRICEERROR_NUM_MAX) {
            PRICEERROR_NUM++;
            startLoadOnlineInfo();
        } else {
            PRICEERROR_NUM = 0;
            mPriceError = false;
            mPaymentManager.dismissPayDialog();

            LogUtils2.d(TAG, "SnackbarTag onPayOrderPriceError: showPayOrderFailedSnackbar");
            ToastUtils.showPayOrderFailedSnackbar(findViewById(android.R.id.content));
        }
    }

    /**
     * Older order path: stores the order numbers and pays for positive prices, otherwise
     * downloads.
     */
    public void onPayOrderSuccess(String cpOrderNumber, String orderNumber, String accessKey) {
        if (mPaymentManager == null || isFinishing() || mThemeItem == null) {
            return;
        }
        LogUtils2.i(TAG, "onPayOrderSuccess");
        mPriceError = false;
        mCpOrderNumber = cpOrderNumber;
        mOrderNumber = orderNumber;
        mAccessKey = accessKey;
        if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
            mPaymentManager.startPayment(this, mOrderNumber, mAccessKey, mThemeItem);
        } else {
            startDownloadRes("own", mThemeItem.getHasUpdate());
        }
    }

    /**
     * Paid: the download starts on Wi-Fi; otherwise the footer shows the owned state.
     */
    @Override
    public void onPaySuccess() {
        LogUtils2.i(TAG, "onPaySuccess");
        if (mPaymentManager == null || isFinishing() || mThemeItem == null) {
            return;
        }
        mHasPayed = true;
        if (autoDownload()) {
            startDownloadRes("own", mThemeItem.getHasUpdate());
        } else {
            updateBtnState();
        }
    }

    /**
     * Long-press popup result: delete cancels an active download, and the report tells the use
     * button apart from the others by its text.
     */
    @Override
    public void onPopDialogResult(ThemeDialogManager.DialogResult dialogResult, TextView btn) {
        if (isFinishing() || mViewPager == null || mList == null) {
            return;
        }
        if (ThemeDialogManager.DialogResult.LONGCLICK_DELETE_DOWNLOAD == dialogResult && mThemeItem != null && mThemeItem.getFlagDownloading()) {
            startCancelDownload();
        }
        if (btn != null && mThemeItem != null) {
            if (btn.getText().toString().contains(com.evmerel.theme.utils.CommonUtils2.checkWlanString(ThemeApp.getInstance().getString(R.string.use)))) {
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailLongButtonClick(mThemeItem.getCategory(), getFromTypeOversea(), mThemeItem.getResId(), false);
            } else {
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailLongButtonClick(mThemeItem.getCategory(), getFromTypeOversea(), mThemeItem.getResId(), true);
            }
        }
    }

    @Override
    public void onRemoveLoadingView() {
        removeLoadingView();
        updateBtnState();
    }

    /**
     * Reports the download result for the current item only, matched by package id and category.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownloadEvent event) {
        LogUtils2.i(TAG, "onResDownLoadEvent");
        if (!TextUtils.equals(event.packageId, mThemeItem.getPackageId()) || event.category != mThemeItem.getCategory()) {
            return;
        }
        if (event.success) {
            VivoDataReporter.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "complete");
            VivoDataReporterOverseas.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "complete");
        } else {
            VivoDataReporter.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "failed");
            VivoDataReporterOverseas.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "failed");
        }

    }

    /**
     * On each resume the exposure timer and button history restart and a pending login continues;
     * a pending order triggers a purchase check. The first resume also adjusts the bars and dialog
     * height, and the price note follows the full-screen state.
     */
    @Override
    protected void onResume() {
        LogUtils2.i(TAG, "onResume");
        super.onResume();
        if (mIsOverseas) {
            this.mLastBtnState.clear();
            mLastVisiableTime = System.currentTimeMillis();
        }
        handleLoginResult();

        // After a pending order the purchase is checked with force, and an order-check callback is
        // attached.
        if(ThemeUtils.isNeedCheckbought(needCheckbought, String.valueOf(mResType), mResId)) {
            checkBought(true);
            if (mPaymentManager != null) {
                mPaymentManager.setGoogleOrderCheckCallBack(isSuccess -> onGoogleOrderChecked(isSuccess));
            }
        }
        if (mIsFirstOnResume) {
            ThemeUtils.adaptStatusBar(this);
            initNaviGestureBarLayout();
            mIsFirstOnResume = false;
            adjustCurrentDialogBottomHeight();
        }

        if (mThemeItem != null && MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
            if (mIsFullScreen) {
                tvActualBasedGoogle.setVisibility(View.GONE);
            } else {
                tvActualBasedGoogle.setVisibility(View.VISIBLE);
            }
        }

        if(mManager != null) {
            mManager.updateBtnStatus(nativeAdView , 0);
            mManager.updateBtnStatus(nativeAdViewTwo, 1);
        }
    }

    /**
     * The can't-pay dialog carries theme type, resource id and fixed pop_name and efrom values;
     * dismissing it hides the recharge dialog.
     */
    @Override
    public void onSearchException() {
        HashMap<String, String> jumpParamMap = new HashMap<>();
        jumpParamMap.put("themetype", String.valueOf(mResType));
        jumpParamMap.put("resid", mResId);
        jumpParamMap.put("pop_name", "2");
        jumpParamMap.put("efrom", "1");

        mDialogManager.showCanNotPayDialog(mContext, TAG, jumpParamMap, new ThemeDialogManager.DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                hideRechargeDialog();
            }
        });
    }

    /**
     * Product found: loading removed, recharge dialog filled and shown, product kept for
     * onPayClick. Failures while showing are logged.
     */
    @Override
    public void onSearchSuccess(boolean isSuccess, GoogleProductInfo googleProductInfo) {
        if (isSuccess) {
            try {
                removeLoadingView();
                showReChargeDialog(googleProductInfo);
                mGoogleProductInfo = googleProductInfo;
                mReChargeDialog.show();
                VivoDataReporterOverseas.getInstance().reportPayDialogExpose("1", "1");
            } catch (Exception e) {
                LogUtils2.d(TAG, "Exception from showReChargeDialog: " + e);
            }
        }

    }

    /**
     * Toggles full screen on a tap. Taps within 500 ms of the previous one are ignored, and the
     * stored time moves on every tap, ignored ones included, so taps 400 ms apart keep being
     * ignored. Full screen reports an empty button list, which clears mLastBtnState, so leaving
     * full screen reports every button again.
     */
    public void onSingleClick() {
        long lastClickTime = com.evmerel.theme.wallpaper.utils.PaperUtils.getViewTime(this);
        long viewTime = System.currentTimeMillis();
        com.evmerel.theme.wallpaper.utils.PaperUtils.setViewTime(this, viewTime);
        // Ignore taps that come within 500 ms of the previous one
        if (viewTime - lastClickTime < 500) {
            return;
        }
        mIsFullScreen = !mIsFullScreen;
        mSliderEventMsg.setFullScreen(mIsFullScreen);
        toggleActionBar(mIsFullScreen);
        toggleOperatorAreaView(mIsFullScreen);
        EventBus.getDefault().post(mSliderEventMsg);
        if (mIsOverseas) {
            if (mIsFullScreen) {
                this.reportBtnExposeIfNeededOversea(new ArrayList<ButtonState>());
            } else {
                this.reportBtnExposeIfNeededOversea(getCurBtnList());
            }
        }
    }

    /**
     * Key verification failed: the account is reset, the login screen opens, and the footer and a
     * toast follow.
     */
    @Override
    public void onSkVerifyFail() {
        mPriceError = false;
        VivoAccountManager.getInstance().resetAccountInfo();
        VivoAccountManager.getInstance().toVivoAccount(this);
        updateBtnState();
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.tip_account_auth_fail);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onTollCountryVerifyFail() {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        updateBtnState();
        ToastUtils.showToast(this, R.string.tip_verify_country_fail);
    }

    /**
     * Each focus gain re-applies the bar flags for the current mode; the navigation padding is
     * refreshed on any focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils2.d(TAG, "onWindowFocusChanged: hasFocus = "+hasFocus+" ;mIsFullScreen = "+mIsFullScreen);
        initNaviGestureBarLayout();
        if (hasFocus) {
            if (mIsFullScreen) {
                hideSystemUI();
            } else {
                showSystemUI();
            }
        }

    }

    /**
     * Balance callback; a non-numeric balance becomes "0". If the balance covers the price or is
     * negative, the overseas build loads a balance order of type 3 with loadType "3" when covered
     * and "4" otherwise. Otherwise a mixed payment starts with loadType "4" for zero and "1" for a
     * partial balance. Example: balance 5 and price 3 give "3".
     */
    @Override
    public void queryTicon(String account, boolean isShowDiscount) {
        this.isShowDiscount = isShowDiscount;
        try {
            Float.valueOf(account);
        } catch (NumberFormatException e) {
            account = "0";
        }
        LogUtils2.d(TAG, "queryTicon: account = " + account+" ;price = "+mThemeItem.getPrice());

        this.tBalance = account;
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", mThemeItem.getResId());
        mThemeItem.setPayProcessType(1);
        if (MathUtils.numAEqualsOrBiggerNumB(this.tBalance, mThemeItem.getPrice())
                || MathUtils.isFloatLessThanZero(this.tBalance)) {
            if(ThemeUtils.isOverseas()){
                if(MathUtils.numAEqualsOrBiggerNumB(this.tBalance, mThemeItem.getPrice())){
                    loadType = "3";
                }else{
                    loadType = "4";
                }
                mPaymentManager.startLoadPayOrder(mThemeItem, this, 3, null,null, mResListInfo.requestItem);
                params.put("tcoin_full", "1");
            }
            isMixPay = false;
        } else {
            updateBtnState();

            // Example: balance 0 and price 3 reach this branch and give loadType "4" with isMixPay
            // true.
            if(MathUtils.isFloatEqualsZero(this.tBalance)){
                loadType = "4";
            }else{
                loadType = "1";
            }
            params.put("tcoin_full", "0");
            mPaymentManager.onCallPureGooglePay(this.tBalance, this,this, mThemeItem, mResListInfo.requestItem);
            isMixPay = true;
        }
        updateBtnState();
        VivoDataReporterOverseas.getInstance().reportResBuynowButtonClick("007|010|01|102",params);
    }

    /**
     * Reports recommendation and author-resource exposure unless it is suppressed, and banner
     * exposure for the current item.
     */
    @Override
    public void refreshExpose() {
        if(this.mRecommendUtils != null && !OrientationUtils.sSuppressExpose) {
            this.mRecommendUtils.reportRecommendExposeData();
            this.mRecommendUtils.reportAuthorOtherResource();
        }
        if(this.mResInsertedBannerLayout != null && this.mThemeItem != null) {
            this.mResInsertedBannerLayout.reportExposeForPreview(mThemeItem.getPreviewBannerList());
        }
    }

    /**
     * Listeners are dropped, then loaders, wraps, the first-slot ad and both ad views are
     * destroyed. The manager's listener is released only under the conditions that created it.
     */
    public void releaseAd() {
        this.mAdListener = null;
        if(this.mNativeAd != null) {
            this.mNativeAd.destroy();
            this.mNativeAd = null;
        }
        this.mAdListenerTwo = null;
        if(this.mNativeAdTwo != null) {
            this.mNativeAdTwo.destroy();
            this.mNativeAdTwo = null;
        }
        if(this.nativeAdWrap != null) {
            this.nativeAdWrap.destroy();
            this.nativeAdWrap = null;
        }

        if(this.nativeAdWrapTwo != null) {
            this.nativeAdWrapTwo.destroy();
            this.nativeAdWrapTwo = null;
        }

        if(firstAdWrap != null) {
            firstAdWrap.destroy();
            firstAdWrap = null;
        }

        if(nativeAdView != null) {
            nativeAdView.destroy();
            nativeAdView.removeAllViews();
            nativeAdView = null;
        }

        if(nativeAdViewTwo != null) {
            nativeAdViewTwo.destroy();
            nativeAdViewTwo.removeAllViews();
            nativeAdViewTwo = null;
        }

        if(supportADShow && (isAccessTopAds || isAccessBottomAds) && mManager != null) {
            mManager.releaseListener();
        }
    }

    /**
     * Duration is measured from ThemeConstants.startDuratio; nothing is reported when no loading
     * view is shown.
     */
    public void removeLoadingView() {
        if (payLoadingView != null) {
            DialogContract.removePrepareOrderLoadingView(mRootLayout, payLoadingView);
            payLoadingView = null;
            endDuratio = System.currentTimeMillis();
            VivoDataReporterOverseas.getInstance().reportLoadingStatusExpose(ThemeConstants.loadName,
                    endDuratio - ThemeConstants.startDuratio, loadStatus, loadType,"1",mResType,mResListInfo.pfrom,mResId,mResListInfo.requestItem);
        }
    }

    /**
     * A cancelled download skips its result report once and clears the flag; otherwise "complete"
     * or "failed" follows the item's download flag.
     */
    public void reportDownloadResult(ThemeItem item, int pos) {
        if (item.getPaperDownCaceled()) {
            item.setPaperDownCanceled(false);
            return;
        }
        VivoDataReporter mDataReport = VivoDataReporter.getInstance();
        if (mDataReport == null || mGatherInfo == null) {
            return;
        }
        HashMap<String, String> changedDatas = mDataReport.getWallpaperPreviewParams(
                item, pos, mGatherInfo);
        changedDatas.put("status", item.getFlagDownload() ? "complete" : "failed");
        mDataReport.reportWallpaperPreview(changedDatas, "019|002|88|064", 1);
        LogUtils2.d(TAG, "wallpaper downloaded.paperId=" + item.getPackageId() + ",pos=" + pos
                + ",result=" + item.getFlagDownload() + ",filepath=" + item.getPath());
    }

    /**
     * 上报壁纸应用事件
     */
    public void reportWallpaperApply(int resultItem) {
        // Only list positions are reported, with the apply type passed in.
        if (null == mViewPager) {
            return;
        }

        int index = mViewPager.getCurrentItem();
        if (index >= 0 && index > mInnerSize && index < mList.size()) { // 在线
            mList.get(index).getResId();
            if (mThemeItem != null && mGatherInfo != null) {
                if (VivoDataReporter.getInstance() == null) {
                    return;
                }
                HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance()
                        .getWallpaperPreviewParams(mThemeItem, index, mGatherInfo);
                wallpaperPreviewParams.put("type", String.valueOf(resultItem));
                VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|003|88|064", 1);
            }
        } else { // 内置
            wallpaper3.WallpaperCache.srcNameAt(index);
        }
    }

    @Override
    public void rightBtnClick() {
        initBtnClickStatus();
        handleRightBtnClick();
    }

    /**
     * Offline shows the failure dialog with reason "100"; otherwise the dialog opens only when a
     * redeem code exists.
     */
    public void showExchangeDialog() {
        LogUtils2.i(TAG, "showExchangeDialog " + mRedeemCode + " mThemeItem = " + mThemeItem);
        if (mResExchangeManager == null) {
            mResExchangeManager = new ResExchangeManager(this);
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            mResExchangeManager.showExchangeFailDialog(this, "100");
            return;
        }
        if (mRedeemCode != null) {
            mResExchangeManager.showExchangeDialog(this, mResType, mThemeItem, mRedeemCode);
        }
    }

    /**
     * Loads a page's preview with a thumbnail request as placeholder, both passing c3.c_2 built
     * from the current edition. On load the footer is refreshed and the slider shown or hidden.
     */
    public void showImage(String url,String thumbUrl, final WallpaperPreviewItem item, final HorizontalSliderView horizontalSliderView) {
        try {
            if (item != null) {
                g_2.g(item);
            }
            String themeEdition = "0";
            if (mThemeItem != null) {
                themeEdition = String.valueOf(mThemeItem.getEdition());
            }
            LogUtils2.v(TAG, "showImage url = " + url);
            g_2.y(this).n(url).Y()
                    .y(new c3.c_2(themeEdition))
                    .Q(g_2.y(this).n(thumbUrl).Y()
                            .y(new c3.c_2(themeEdition))
                            .t(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .j(DiskCacheStrategy.ALL).z(false).I())
                    .I().t(Integer.MIN_VALUE, Integer.MIN_VALUE).L(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, b3.k_2<Bitmap> target,
                                           boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, String model, b3.k_2<Bitmap> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    imageLoadingComplete(model);
                    if (0 == mScreenWidth) {
                        mScreenWidth = Display.screenWidth();
                    }
                    if (0 == realScreenHeight) {
                        realScreenHeight = Display.realScreenHeight();
                    }
                    if (horizontalSliderView != null && bitmap != null) {
                        // Non-overseas: the slider is hidden when the bitmap width equals the
                        // screen width.
                        if (!mIsOverseas) {
                            if (bitmap.getWidth() == mScreenWidth) {
                                horizontalSliderView.setVisibility(View.GONE);
                            } else {
                                horizontalSliderView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Overseas: hidden on the inner screen, otherwise hidden when height
                            // over width equals the screen's real height over width exactly.
                            // Example: a 1080 x 2400 bitmap on a 1080 x 2400 screen hides it,
                            // while 2160 x 2400 shows it. A zero width shows it.
                            if (OrientationUtils.isInnerScreen()) {
                                horizontalSliderView.setVisibility(View.GONE);
                            } else {
                                LogUtils2.v(TAG, "showImage realScreenHeight = " + realScreenHeight
                                        + " mScreenWidth = " + mScreenWidth + " bitmap.getHeight() ="
                                        + bitmap.getHeight() + " bitmap.getWidth() = " + bitmap.getWidth());
                                if (mScreenWidth == 0 || bitmap.getWidth() == 0) {
                                    horizontalSliderView.setVisibility(View.VISIBLE);
                                } else {
                                    if ((float) bitmap.getHeight() / bitmap.getWidth() == (float) realScreenHeight / mScreenWidth) {
                                        horizontalSliderView.setVisibility(View.GONE);
                                    } else {
                                        horizontalSliderView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                    return false;
                }
            }).j(DiskCacheStrategy.ALL).z(false).p(new h_2<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap bitmap, a3.c_2<? super Bitmap> transition) {
                    if (item != null) {
                        item.setImageBitmap(bitmap);
                        item.move(0.0f);
                    }
                }
            });
        } catch (Exception e) {
            // 图片加载异常时忽略
        }
    }

    /**
     * Layout and dialog are built once and reused; the text and from-type are refreshed on every
     * call.
     */
    public void showReChargeDialog(GoogleProductInfo tempProductInfo) {
        if (mRechargeLayout == null) {
            mRechargeLayout = (RechargeLayout) View.inflate(this, R.layout.after_help_recharge_dialog, null);
            ThemeUtils.updateRechargeDialogMaterial(this, mRechargeLayout, isShowDiscount);
            mRechargeLayout.setRechargeListener(this);
        }
        mRechargeLayout.setText(mThemeItem, tBalance, tempProductInfo);
        mRechargeLayout.setTypeAndFrom("1", "1");
        if (mReChargeDialog == null) {
            mReChargeDialog = mDialogManager.getReChargeDialog(this, mRechargeLayout);
        }
    }
    /**
     * Applying is blocked while setting wallpapers is disallowed; the report is sent only for list
     * positions.
     */
    public void startApply() {
        if(ThemeUtils.isDisallowSetWallpaper()){
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.set_lockscreen_disallow);
            return;
        }
        int index = mViewPager.getCurrentItem();
        showApplyMenu();
        //上报数据
        if (index > mInnerSize && index < mList.size()) { // 在线
            if (mThemeItem != null && mGatherInfo != null) {
                if (VivoDataReporter.getInstance() == null) {
                    return;
                }
                HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(mThemeItem, index, mGatherInfo);
                VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|003|01|064", 2);
            }
        }
    }

    /**
     * Delete dialog, plus a report for list positions.
     */
    public void startDelete() {
        int index = mViewPager.getCurrentItem();
        showDeleteDialog();
        if (index > mInnerSize && index < mList.size()) { // 在线
            if (mThemeItem != null && mGatherInfo != null) {
                if (VivoDataReporter.getInstance() == null) {
                    return;
                }
                HashMap<String, String> wallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(mThemeItem, index, mGatherInfo);
                VivoDataReporter.getInstance().reportWallpaperPreview(wallpaperPreviewParams, "019|004|01|064", 2);
            }
        }
    }

    /**
     * Download after the off-shelves check. Connection type 2 downloads at once; otherwise the
     * mobile dialog is tried, and the download runs directly when no dialog is shown.
     */
    public void startDownloadRes(String newRight, boolean isPurchase) {
        LogUtils2.i(TAG, "startDownloadRes buyType = " + newRight + " update = " + isPurchase);
        mNewRight = newRight;
        if (mIsOffShelves) {
            ToastUtils.showToast(this, R.string.off_shelves);
            return;
        }
        if (mThemeItem != null) {
            mThemeItem.setBookingDownload(false);
        }
        if (NetworkUtilities.getConnectionType() == 2) {
            downloadWallpaper(newRight, isPurchase);
        } else if (!mDialogManager.showMobileDialog(ThemeDialogManager.C, null, true)) {
            this.downloadWallpaper(newRight, isPurchase);
        }
    }

    /**
     * Full screen is refused for off-shelves online items, and the price note is hidden.
     */
    public void startFullScreenPreview() {
        if (mIsOffShelves && mType != 0) {
            ToastUtils.showToast(this, R.string.off_shelves);
            return;
        }
        gotoFullScreenPreview();
        if(tvActualBasedGoogle != null) {
            tvActualBasedGoogle.setVisibility(View.GONE);
        }
    }

    /**
     * Pause sets state 1, network type -1 and the paused footer before pausing.
     */
    public void startPauseDownload() {
        if (mThemeItem != null) {
            mThemeItem.setBookingDownload(false);
            mThemeItem.setDownloadState(1);
            mThemeItem.setDownloadNetChangedType(-1);
            if (MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                mFooterManager.setWallpaperDownloadingPauseView(mThemeItem);
            } else {
                mFooterManager.setWallpaperChargeDownloadingPauseView(mThemeItem);
            }
            ResDownloadUtils.pauseDownload(this, mThemeItem, true);
        }
    }

    /**
     * forceShowDlg clears booking. Without login and online, PURCHASE_LOAD is remembered and the
     * login screen opens; logged in and online, the purchase check starts. Offline always shows a
     * snackbar.
     */
    public void startPurchase(boolean forceShowDlg) {
        LogUtils2.i(TAG, "startPurchase  forceShowDlg = " + forceShowDlg);
        if (forceShowDlg){
            mThemeItem.setBookingDownload(false);
        }
        //如果未登录
        if (!mVivoAccount.isLogin()) {
            //只有在有网络的情况下，需要vivo账号才跳转
            if (!NetworkUtilities.isNetworkDisConnect()) {
                mAccountLoadState = AccountLoadState.PURCHASE_LOAD;
                mVivoAccount.toVivoAccount(this);
            } else {
                //没有网络，可直接提示
                LogUtils2.d(TAG, "SnackbarTag startPurchase01: showNetworkErrorSnackbar");
                ToastUtils.newRuleShowNetworkErrorSnackbar(findViewById(android.R.id.content));
            }
        } else {
            //如果登录了，就显示购买
            if (!NetworkUtilities.isNetworkDisConnect()) {
                checkBought(false);
            } else {
                //没有网络，可直接提示
                LogUtils2.d(TAG, "SnackbarTag startPurchase00: showNetworkErrorSnackbar");
                ToastUtils.newRuleShowNetworkErrorSnackbar(findViewById(android.R.id.content));
            }
        }
    }

    /**
     * Resume: a booked download resumes paused with type 255. Otherwise an online device resumes
     * with the current network type and re-authorizes first when needed, and offline shows a
     * snackbar.
     */
    public void startResumeDownload() {
        if (mIsOffShelves) {
            ToastUtils.showToast(WallpaperPreviewOverseas.this, R.string.off_shelves);
            return;
        }
        LogUtils2.i(TAG, "startResumeDownload  " + mThemeItem.getCategory() + " isBookingDownload = " + mThemeItem.isBookingDownload());
        if (mThemeItem.isBookingDownload()) {
            mThemeItem.setDownloadState(1);
            mThemeItem.setDownloadNetChangedType(255);
            if (MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                mFooterManager.setWallpaperDownloadingPauseView(mThemeItem);
            } else {
                mFooterManager.setWallpaperChargeDownloadingPauseView(mThemeItem);
            }
            ResDownloadUtils.resumeDownload(this, mThemeItem);
        } else {
            if (NetworkUtilities.isNetworkDisConnect()) {
                LogUtils2.d(TAG, "SnackbarTag startResumeDownload: showNetworkErrorSnackbar");
                ToastUtils.showNetworkErrorSnackbar((findViewById(android.R.id.content)));
            } else {
                mThemeItem.setDownloadState(0);
                mThemeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
                if (MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                    mFooterManager.setWallpaperDownloadingView(mThemeItem);
                } else {
                    mFooterManager.setWallpaperChargeDownloadingView(mThemeItem);
                }
                if (ThemeUtils.isResCharge(mResType) && !NetworkUtilities.isNetworkDisConnect() && AuthorizeUtils.needReAuthorized(this, mPkgId, mResType)) {
                    mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), mNewRight, mHasPayed);
                }
                ResDownloadUtils.resumeDownload(this, mThemeItem);
            }
        }
    }

    /**
     * isPreview hides the footer by sliding it translationY while fading and fades its background;
     * false slides it back. markupViewListener sets the final visibility, and the operation area
     * padding is restored first.
     */
    public void toggleMarkView(boolean isPreview, float translationY) {
        if (mFooterViewFullPreview != null) {
            if (operatorAreaView != null) {
                LogUtils2.d(TAG, "navigationHeight :" + navigationHeight);
                operatorAreaView.setPadding(0, 0, 0, navigationHeight);
            }
            if (isPreview) {// 全屏预览
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
                        translationY);
                translateAnimation.setInterpolator(pathInterpolator);
                translateAnimation.setDuration(300);
                translateAnimation.setAnimationListener(markupViewListener);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setDuration(300);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(300);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(translateAnimation);
                mFooterViewFullPreview.startAnimation(animationSet);
                mMarkUpViewBg.startAnimation(alphaAnimation);
            } else {
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, translationY,
                        0);
                translateAnimation.setInterpolator(pathInterpolator);
                translateAnimation.setDuration(300);
                translateAnimation.setAnimationListener(markupViewListener);
                mFooterViewFullPreview.startAnimation(translateAnimation);
                mFooterViewFullPreview.setVisibility(View.VISIBLE);

                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(300);
                mMarkUpViewBg.startAnimation(alphaAnimation);
            }
        }
    }

    /**
     * Fills the info card from item, but the title takes mThemeItem's name; author, downloads and
     * score are hidden in local mode.
     */
    public void updateBasicInfoLayout(ThemeItem item) {
        if (item != null && mBasicInfoLayout != null) {
            if (mTitleTextView != null) {
                mTitleTextView.setText(mThemeItem.getName());
            }
            LogUtils2.i(TAG, "updateBasicInfoLayout getSize = " + item.getSize() + " getVersion = " + item.getVersion() + " getModifyTime = " + item.getModifyTime() + " getScore = " + item.getScore() + " name= " + item.getName());
            mBasicInfoLayout.setAuthor(item, !(mType == 0));
            mBasicInfoLayout.setPrice(this, item);
            mBasicInfoLayout.updateFontTypeIfNeed(item, false);
            mBasicInfoLayout.setDownloadCount(item.getCount(), !(mType == 0));
            mBasicInfoLayout.setSizeForWallpaper(item.getSize(), item);
            mBasicInfoLayout.setVersion(item.getVersion(), item.getModifyTime(), true);
            mBasicInfoLayout.setRatingBarScore(item.getScore(), !(mType == 0));
        }
    }

    /**
     * Single entry for the footer. In local mode built-in positions show the system view; list
     * items show downloading only when an update is downloading, else downloaded. Online,
     * downloaded items follow that rule and the others show downloading or undownloaded.
     * Afterwards the padding is refreshed and new buttons are reported.
     */
    public void updateBtnState() {
        if (mViewPager == null) {
            return;
        }
        if (mThemeItem != null) {
            Logger.i(TAG, "updateBtnState mType:" + mType + " update:" + mThemeItem.getHasUpdate() + " flagDownload:"
                    + mThemeItem.getFlagDownload() + " flagDownloading : " + mThemeItem.getFlagDownloading()
                    + " downloadState:" + mThemeItem.getDownloadState() + " mHaspayed = " + mHasPayed);
        }
        if (mType == 0) {
            int curPos = mViewPager.getCurrentItem();
            int postionCount = mList.size();
            if (curPos > mInnerSize && curPos < postionCount) {
                if (mThemeItem != null && mThemeItem.getHasUpdate() && mThemeItem.getFlagDownload() && mThemeItem.getFlagDownloading()) {
                    //下载中
                    initDownloadingBtnState();
                } else {
                    // 已下载
                    initDownloadedBtnState();
                }
            } else {
                mFooterManager.setWallpaperSystemView(mThemeItem);
            }
        } else {
            if (mThemeItem == null) {
                return;
            }
            if (mThemeItem.getFlagDownload()) {
                // 已下载或更新中
                if (mThemeItem.getHasUpdate() && mThemeItem.getFlagDownloading()) {
                    initDownloadingBtnState();
                } else {
                    // 已下载
                    initDownloadedBtnState();
                }
            } else {
                if (mThemeItem.getFlagDownloading()) {
                    initDownloadingBtnState();
                } else {
                    initUndownloadBtnState();
                }
            }
        }

        initNaviGestureBarLayout();

        // The local name shadows the field; reportBtnExposeIfNeededOversea compares against the
        // field and then stores this list in it.
        ArrayList<ButtonState> mLastBtnState = getCurBtnList();
        reportBtnExposeIfNeededOversea(mLastBtnState);
    }

    /**
     * Result of loadLocalData; a finishing screen just clears it. For a single wallpaper, download
     * flags are copied from the local item of type 9 with the same package id, and the footer is
     * redrawn.
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> loclist) {
        if (loclist == null) {
            return;
        }
        if (isFinishing()) {
            loclist.clear();
            return;
        }
        boolean needSetList = (mWallpapers != null && (mWallpapers == null || mWallpapers.size() == 1));
        if (needSetList) {
            mAdapter.setList(mWallpapers);
            if (loclist.size() > 0 && loclist.get(0) != null && mWallpapers.get(0) != null) {
                for (ThemeItem item : loclist.get(0)) {
                    if (mWallpapers.get(0).equals(9, item.getPackageId())) {
                        mWallpapers.get(0).setFlagDownload(item.getFlagDownload());
                        mWallpapers.get(0).setFlagDownloading(item.getFlagDownloading());
                        updateBtnState(); // 设置底部正确的按钮状态
                        break;
                    }
                }
            }
        }
    }

    /**
     * @Description:更新推荐
     */
    public void updateRecommendLayout(ArrayList<ThemeItem> body) {
        // Builds mListForPreRec: label slot when tags exist, ad slot with any loaded top ad, then
        // body with a title item before the first ordinary item. body is changed in place.
        // Example: [author, r1, r2] becomes [author, title, r1, r2]; with no ordinary item the
        // title goes first.
        if (mRecommendUtils != null && body != null) {
            mListForPreRec.clear();
            hasUpdateRecommend = true;
            if (mThemeItem != null) {
                if (mThemeItem.getTagList() != null && mThemeItem.getTagList().size() > 0) {
                    mThemeItem.setPreComponentPos(PREVIEW_LABEL_STUB_POS);
                    mListForPreRec.add(mThemeItem);
                }
            }

            ThemeItem themeItem = new ThemeItem();
            themeItem.setAdModule(firstAdWrap==null ? false : true);
            themeItem.setBaseAdWrap(firstAdWrap);
            themeItem.setPreComponentPos(PREVIEW_AD_LAYOUT_POS);
            mListForPreRec.add(themeItem);
            //先找到第一个推荐位置，然后在前面插入推荐标题
            int recommendTitlePosition = 0;
            for(int i = 0;i < body.size();i++){
                ThemeItem tempItem = body.get(i);
                if (null != tempItem && tempItem.getPreComponentPos() <= 0) {//找到的第一个推荐元素
                    recommendTitlePosition = i;
                    break;
                }
            }
            //在mListForPreRec中添加相关推荐标题文字
            ThemeItem eleForRecommendTitle = new ThemeItem();
            eleForRecommendTitle.setTitleTag("detail_relatelist_name");
            eleForRecommendTitle.setPreComponentPos(PREVIEW_RECOMMEND_TITLE_POS);
            body.add(recommendTitlePosition,eleForRecommendTitle);
            mListForPreRec.addAll(body);
            mRecommendUtils.setViewGoneorVisibale(View.VISIBLE);
            mRecommendUtils.updateData(9, 2, mResId, mListForPreRec, this);
        } else {
            if (mRecommendUtils != null) {
                mRecommendUtils.setViewGoneorVisibale(View.GONE);
            }
        }
    }

    /**
     * Drops downloaded items from mList, except when pfrom is "5" or "11" or the preview is an
     * exchange. Example: [A downloaded, B, C] becomes [B, C].
     */
    public void updateThemeList() {
        if (mResListInfo != null) {
            Logger.i(TAG, "mResListInfo.pfrom = " + mResListInfo.pfrom + " mIsExchange = " + mIsExchange);
        }
        if (null != mList && mList.size() != 0 && ((null != mResListInfo && (TextUtils.equals(mResListInfo.pfrom, "5") || TextUtils.equals(mResListInfo.pfrom, "11"))) || mIsExchange)) {
            return;
        }
        if (null != mList && mList.size() != 0) {
            ArrayList<ThemeItem> backList = (ArrayList<ThemeItem>) mList.clone();

            for (ThemeItem item : mList) {
                if (item.getFlagDownload()) {
                    backList.remove(item);
                }
            }

            if (null != backList) {
                mList.clear();
                mList.addAll(backList);
                backList.clear();
            }
        }
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep it alive;
     * messages arriving after it is collected are dropped.
     */
    private static class PreviewHandler extends Handler {
        private WeakReference<WallpaperPreviewOverseas> activityRef;

        public PreviewHandler(Looper looper, WallpaperPreviewOverseas activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null || activityRef == null) {
                return;
            }
            WallpaperPreviewOverseas activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 100:
                    activity.getMoreWallpaperResList();
                    break;
                case 101:
                    activity.updateBtnState();
                    break;
                case 102:
                    ThemeItem tmpItem = activity.getmThemeItem();
                    RecyclerView tmpRecyclerView = activity.mRecyclerView;
                    if (tmpItem != null && tmpItem.getTagList() != null && tmpItem.getTagList().size() > 0 && activity.mAdapter != null) {
                        if (tmpRecyclerView != null) {
                            // The label module is expected at position 0 with view type 6; only
                            // then is its holder kept for reporting.
                            View tmpView = ((FullyGridLayoutManager) tmpRecyclerView.getLayoutManager()).findViewByPosition(0);// 标签模块始终在位置0
                            if (tmpView != null && activity.mRecommendUtils != null && activity.mRecommendUtils.getItemViewType(0) == 6) {
                                RecyclerView.ViewHolder holder = tmpRecyclerView.getChildViewHolder(tmpView);
                                if (holder instanceof ResPreviewLabelViewHolder) {
                                    activity.labelViewHolder = (ResPreviewLabelViewHolder) holder;
                                    activity.labelViewHolder.recorReportLables();
                                }
                            }
                        }
                    }

                    break;
                case 104:
                    WallpaperApplyMenu.CallBackStatus status = (WallpaperApplyMenu.CallBackStatus)msg.obj;

                    if (status == WallpaperApplyMenu.CallBackStatus.Failed) {
                        ToastUtils.showWallPaperApplyToast(false);
                    } else if (status == WallpaperApplyMenu.CallBackStatus.Success) {
                        ToastUtils.showWallPaperApplyToast(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 切换界面样式
     *
     * @param isHideScroll 是否隐藏滚动布局
     */
    public void changeStyle(boolean isHideScroll, boolean isFirst) {
        // Switches between the preview layout (false) and the detail layout (true). true first
        // leaves full screen, then shows the detail footer, solid bar colors and a bottom margin
        // of a fixed dimension plus the navigation height. false shows the preview footer, hides
        // the title text and clears the light bar flags.
        if (null == mFooterViewFullPreview || null == mFooterViewResPreview || null == mTitleTextView || mTitleView == null) {
            return;
        }

        // 设置联运层可见性
        int position = mViewPager.getCurrentItem();
        // The current fragment's operation area is shown only in the preview layout.
        if (mList != null && mList.size() > 0 && position < mList.size()) {
            Fragment fragment = (Fragment) mAdapter.instantiateItem(mViewPager, position);
            if (fragment != null && fragment.getView() != null) {
                if (fragment instanceof WallpaperPreviewFragment) {
                    ((WallpaperPreviewFragment) fragment).setOperatorAreaVisibility(!isHideScroll);
                }
            }

        }

        if (isHideScroll) {
            if (mIsFullScreen) {
                mIsFullScreen = !mIsFullScreen;
                mSliderEventMsg.setFullScreen(mIsFullScreen);
                toggleActionBar(mIsFullScreen);
                // 还原操作区显示状态
                toggleOperatorAreaView(mIsFullScreen);
                EventBus.getDefault().post(mSliderEventMsg);
            }

            mFooterViewFullPreview.setVisibility(View.GONE);
            mFooterViewResPreview.setVisibility(View.VISIBLE);
            if (!ThemeUtils.isAndroidPorLater()) {
                mFooterViewResPreview.postInvalidate();
            }
            if (MaterialYouUtils.isMaterialYouEnable(this)) {
                mTitleView.setBackgroundColor(ContextCompat.getColor(this, 2131100422));
                mTitleViewBg.setBackgroundColor(ContextCompat.getColor(this, 2131100422));
                getWindow().setStatusBarColor(ContextCompat.getColor(ThemeApp.getInstance(), 2131100422));
                getWindow().setNavigationBarColor(ContextCompat.getColor(ThemeApp.getInstance(), 2131100422));
            } else {
                mTitleView.setBackgroundColor(ContextCompat.getColor(ThemeApp.getInstance(), 2131100989));
                mTitleViewBg.setBackgroundColor(ContextCompat.getColor(this, 2131100989));
                getWindow().setStatusBarColor(ContextCompat.getColor(ThemeApp.getInstance(), 2131100989));
                getWindow().setNavigationBarColor(ContextCompat.getColor(ThemeApp.getInstance(), 2131100989));
            }
            ThemeUtils.setNightMode(mTitleView.getLeftButton(), 10);
            mTitleView.setLeftButtonIcon(2131231992);
            mTitleTextView.setVisibility(View.VISIBLE);

            WindowAdapterUtils.adapterWindowBarIconColor(getWindow());

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int height = 0;
            if (mNavBarManager != null) {
                height = mNavBarManager.getNaviAdapterHeight(true);
            }
            rlp.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(2131165994)+height);
            mCoordinatorLayout.setLayoutParams(rlp);
        } else { // 显示联运层
            mFooterViewFullPreview.setVisibility(View.VISIBLE);
            mFooterViewResPreview.setVisibility(View.GONE);
            mTitleTextView.setVisibility(View.GONE);

            mTitleView.setLeftButtonIcon(2131231995);
            mTitleViewBg.setBackgroundResource(2131232787);
            mTitleView.setBackgroundColor(ContextCompat.getColor(ThemeApp.getInstance(), 2131100736));
            getWindow().setStatusBarColor(ContextCompat.getColor(ThemeApp.getInstance(), 2131100736));
            getWindow().setNavigationBarColor(0);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.setMargins(0, 0, 0, 0);
            mCoordinatorLayout.setLayoutParams(rlp);
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    @Override
    public void footButtonStatChange(ArrayList<String> statList) {

    }

    @Override
    public void onAuthorSelecet() {

    }

    @Override
    public void onMobileConnectedToast(String s) {

    }

    /**
     * Per-slot ad callbacks. It holds the activity through a WeakReference and copies reqId,
     * sceneId and the slot's position id when created, so later renewals of those fields do not
     * reach it.
     */
    private static class AdListenerImpl implements AdListener{
        private WeakReference<WallpaperPreviewOverseas> activityRef = null;
        private int adFlag = 0;
        private String requestId;
        private String sceneId;
        private String positionId;

        private AdListenerImpl(WallpaperPreviewOverseas activity,int mFlag){
            activityRef = new WeakReference<>(activity);
            this.adFlag = mFlag;
            this.requestId = activity.reqId;
            this.sceneId = activity.sceneId;
            if(adFlag == 0){
                this.positionId = activity.posId;
            }else {
                this.positionId = activity.secondPosId;
            }
        }

        @Override
        public void onAdLoaded() {
            Logger.e(TAG, "onAdLoaded banner");
        }
        @Override
        public void onAdClick(NativeAdWrap nativeAdWrap, int i, int i1) {
        }
        @Override
        public void onAdOpen(NativeAdWrap nativeAdWrap) {
        }
        @Override
        public void onAdClosed() {
            Logger.e(TAG, "onAdClosed banner");
        }
        /**
         * Top slot: keeps the ad, stops if the user closed it for this wallpaper, and fills the ad
         * placeholder when the recommendations already exist. Bottom slot: hidden if closed, else
         * attached as footer. Download ads then go to AdManager and others to handlerWrap.
         */
        @Override
        public void onAdLoaded(BaseAdWrap baseAdWrap) {
            Logger.e(TAG, "ThemeGoogleAD onAdWallpaperLoaded mFlag is "+adFlag);
            WallpaperPreviewOverseas activity = activityRef.get();
            VivoDataReporterOverseas.getInstance().reportAdReceived(sceneId,
                    "1", positionId,
                    requestId, 3, "",
                    3, "3");
            if(activity == null){
                return;
            }
            if(baseAdWrap instanceof NativeAdWrap){
            NativeAdWrap nativeAdWrap = (NativeAdWrap) baseAdWrap;
                if(adFlag == 0){
                    //保存第一次广告的对象
                    activity.firstAdWrap = baseAdWrap;
                    if (ThemeApp.getInstance().hashMap != null) {
                        for(String s : ThemeApp.getInstance().hashMap.keySet()){
                            if(!TextUtils.isEmpty(s) && s.equals(activity.mThemeItem.getResId()) && ThemeApp.getInstance().hashMap.get(s).equals("1")){
                                return;
                            }
                        }
                    }
                    if(activity.hasUpdateRecommend){
                        int loadAdIndex = 0;
                        if (activity.mListForPreRec != null && activity.mListForPreRec.size() >0) {
                            int size = activity.mListForPreRec.size();
                            for (int i = 0; i < size; i++) {
                                ThemeItem tempItem = activity.mListForPreRec.get(i);
                                // loadAdIndex keeps the last placeholder found; each build of
                                // updateRecommendLayout adds exactly one.
                                if (tempItem.getPreComponentPos() == PREVIEW_AD_LAYOUT_POS) {
                                    loadAdIndex = i;
                                    tempItem.setAdModule(true);
                                    tempItem.setBaseAdWrap(activity.firstAdWrap);
                                    if (AdManager.isDownloadAd(nativeAdWrap)) {
                                        tempItem.setPreviewAdType(2);
                                    } else {
                                        tempItem.setPreviewAdType(1);
                                    }
                                }
                            }
                        }
                        activity.mRecommendUtils.updateAdData(baseAdWrap, loadAdIndex);
                    }
                }else {
                    if (ThemeApp.getInstance().hashMapForTwoAd != null) {
                        for(String s : ThemeApp.getInstance().hashMapForTwoAd.keySet()){
                            if(!TextUtils.isEmpty(s) && s.equals(activity.mThemeItem.getResId()) && ThemeApp.getInstance().hashMapForTwoAd.get(s).equals("1")){
                                activity.resPreviewAdFootLayout.setVisibility(View.GONE);
                                activity.mRecommendUtils.removeFootView();
                                return;
                            }
                        }
                    }
                    if(activity.nativeAdViewTwo != null){
                        activity.mRecommendUtils.addFootView(activity.resPreviewAdFootLayout);
                    }
                    if (activity.resPreviewAdFootLayout != null) {
                        activity.resPreviewAdFootLayout.setVisibility(View.VISIBLE);
                    }
                }
                VivoDataReporterOverseas.getInstance().reportInsertAd(sceneId, 3, positionId, requestId, 3, "3");
                VivoNativeAdView nativeAdView;
                if(adFlag == 0){
                    nativeAdView = activity.nativeAdView;
                }else {
                    nativeAdView =activity.nativeAdViewTwo;
                }
                if (AdManager.isDownloadAd(nativeAdWrap)) {
                    if(adFlag == 0){
                        activity.mManager.setAdapter(activity.mRecommendUtils.getAdapter());
                    }else {
                        activity.mManager.initDownloadAdView(activity,nativeAdView,nativeAdWrap,adFlag);
                    }
                } else {
                    nativeAdView.setBackground(null);
                    activity.handlerWrap(nativeAdWrap, nativeAdView,adFlag);
                }

            }
        }
        /**
         * A failure hides the bottom slot and leaves the top slot as it is; the error message goes
         * into the report.
         */
        @Override
        public void onAdFailed(BaseAdWrap baseAdWrap, VivoAdError vivoAdError) {
            Logger.e(TAG, "ThemeGoogleAD onAdWallpaperFailed one:" + vivoAdError.getErrorCode() +" "+vivoAdError.getErrorMessage());
            WallpaperPreviewOverseas activity = activityRef.get();
            if(adFlag == 1 && activity != null){
                activity.resPreviewAdFootLayout.setVisibility(View.GONE);
                activity.mRecommendUtils.removeFootView();
            }
            VivoDataReporterOverseas.getInstance().reportAdReceived(sceneId, "0", positionId, requestId,
                    3, vivoAdError.getErrorMessage(), 3, "3");
        }
        @Override
        public void onAdLeftApplication() {
            Logger.e(TAG, "onAdLeftApplication banner");

        }
    }
}
