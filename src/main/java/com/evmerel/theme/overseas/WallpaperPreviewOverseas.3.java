package com.evmerel.theme.overseas;

import com.evmerel.theme.common.BigDataTransferHelper;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.evmerel.theme.R;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.author.AuthorInfo;
import com.evmerel.theme.author.ResAuthorInfo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.WaterfallListComponentVo;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.label.LabelListener;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.PaymentManager;
import com.evmerel.theme.task.GetTiconNumberTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPreviewReceiverManager;
import com.evmerel.theme.utils.SnackbarUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.RecommendUtils;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;
import com.evmerel.theme.wallpaper.local.WallpaperPreviewFragment;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ImmersionDialog;
import com.evmerel.theme.widget.RechargeLayout;
import com.evmerel.theme.widget.ResInsertedBannerLayout;
import com.evmerel.theme.widget.ResPreviewAdFootLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.WallpaperAppBarLayoutBehavior;
import com.vivo.ad.overseas.nativead.base.VivoMediaViewListener;
import com.vivo.ad.overseas.nativead.view.VivoMediaView;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdView;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

import io.github.iamyours.flingappbarlayout.AppBarLayout;
import java.util.ArrayList;
import java.util.List;
import account2.VivoAccountManager;
import w1.OrientationUtils;
import w1.ResExchangeManager;
import app.price.SecureUtils;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.evmerel.theme.utils.MaterialYouUtils;

import z0.SliderEventMsg;

/**
 * Wallpaper preview screen. The swipeable list is mList. It starts from the wallpapers handed over
 * by the caller and grows as recommendation pages arrive. The screen also hosts the download,
 * payment, exchange, deletion and ad callbacks.
 */
public class WallpaperPreviewOverseas extends FragmentActivity implements ResPreviewReceiverManager.PreviewCallback, ThemeDialogManager.DialogManagerListener, PaymentManager.PaymentCallback, ResExchangeManager.ResExchangeListener, ResDeleteManager.ResDeleteListener, LoadLocalDataTask.Callbacks,FooterManager.ButtonActionListener, AppBarLayout.b_2, WallpaperAppBarLayoutBehavior.Callback, View.OnClickListener, ResPreviewBasicInfoLayout.Listener, GetTiconNumberTask.Callback, LabelListener, RechargeLayout.RechargeListener {
    private static final String TAG = WallpaperPreviewOverseas.class.getSimpleName();
    /**
     * Component position given to the author card in the recommendation list.
     */
    public static int PREVIEW_AUTHOR_LAYOUT_POS = 5;
    private RelativeLayout operatorAreaView = null;
    public EasyDragViewPager mViewPager = null;
    private ImagePagerAdapter mAdapter = null;
    private ResPreviewBasicInfoLayout mBasicInfoLayout = null;
    protected TextView tvActualBasedGoogle = null;
    protected ResInsertedBannerLayout mResInsertedBannerLayout = null;
    private RecommendUtils mRecommendUtils = null;
    Object mdm = null;
    public ThemeItem mThemeItem;
    public ArrayList<ThemeItem> mList = new ArrayList();
    private ArrayList<ThemeItem> mWallpapers = null;
    // 详情页关联推荐资源列表
    public ArrayList<ThemeItem> mListForDetailRelate = new ArrayList();
    private int mInnerSize = -1;
    private boolean mMainList = false;
    private boolean mIsOverseas = false;
    private boolean mIsRegister = false;
    public ThemeDialogManager mDialogManager = null;
    private NavBarManager mNavBarManager = null;
    public PaymentManager mPaymentManager = null;
    private ResPreviewReceiverManager mResPreviewDownloadManager = null;
    private ResListUtils.ResListInfo mResListInfo = null;
    private DataGatherUtils.DataGatherInfo mGatherInfo = null;
    private ResListUtils.ResListLoadInfo mResListLoadInfo = new ResListUtils.ResListLoadInfo();
    private VivoAccountManager mVivoAccount = null;
    private SliderEventMsg mSliderEventMsg = null;
    private BaseUrlManager mThemeUriUtils = null;
    private int mResListLoadCount = ThemeConstants.LOADCOUNT_OTHER;
    private Handler mHandler;
    private int navigationHeight = 0;
    private RelativeLayout mNoNetworkView = null;
    protected TextView mEmptyRetry, mEmptySetNetwork;
    private TextView mEmptyText = null;
    private ImageView mEmptyIcon = null;
    private CoordinatorLayout mCoordinatorLayout;
    private int mPageIndex = 1;
    private int mResourceListType = 0;
    private int mType = 0;
    private int mResType = 9;
    protected boolean mIsExchange = false;
    private String mRedeemCode = "";
    ResPreviewAdFootLayout resPreviewAdFootLayout = null;
    private int mPageType = 9;
    private boolean isFromWaterfallList = false;
    private int mWaterfallPageIndex = 0;
    private String mPfrom;
    private View mBasicinfoDivView;
    protected MutableLiveData<AuthorInfo> authorInfoLiveData;
    private Observer<AuthorInfo> mReqAuthorInfoDataObserver;

    private MutableLiveData<WaterfallListComponentVo> waterfallListlistLiveData;

    private ImmersionDialog mReChargeDialog;
    protected boolean supportADShow = false;
    protected boolean isAccessTopAds = false;
    protected boolean isAccessBottomAds = false;
    private NativeAdWrap nativeAdWrap;
    private NativeAdWrap nativeAdWrapTwo;
    private Context mContext;

    /**
     * Binds a loaded native ad into an ad view. number 0 fills the first slot from
     * ad_medium_layout_new and keeps the wrap in nativeAdWrap. Any other number uses the second
     * layout and nativeAdWrapTwo, and a later ad for the same slot replaces the earlier reference.
     * Nothing happens when either argument is null.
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
                // The root is inflated without a parent, so layout_* attributes on its root
                // element are ignored.
                adViewRoot = (ViewGroup) this.getLayoutInflater().inflate(R.layout.ad_medium_layout_new, (ViewGroup) null);
            } else {
                adViewRoot = (ViewGroup) this.getLayoutInflater().inflate(R.layout.ad_medium_layout_new_one, (ViewGroup) null);
            }

            // The child views are registered on nativeAdView before setNativeAd receives the root
            // and the ad. Headline and body text are set only when the ad provides them.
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
            nativeAdView.setNativeAd(adViewRoot, nativeAdWrap);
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

            // Colours are adapted after binding so they reach the inflated views.
            ThemeUtils.adapterAdButtonMaterialColor(mContext, adViewRoot);
        }
    }

    private void hideRechargeDialog() {
        // Button state is refreshed only once the dialog has actually been dismissed.
        mDialogManager.hideRechargeDialog(mReChargeDialog, TAG, new ThemeDialogManager.DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                updateBtnState();
            }
        });
    }

    private void hideSystemUI() {
        Window mWindow = this.getWindow();
        if (mWindow != null) {
            View decorView = mWindow.getDecorView();
            if (decorView != null) {
                // Content is laid out behind the status and navigation bars, and both bars are
                // hidden. With IMMERSIVE instead of IMMERSIVE_STICKY, an edge swipe brings the
                // bars back, and they stay until this runs again.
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
     * Runs when a preview image has loaded. It does nothing if the pager is not set up. Otherwise
     * it fetches more wallpapers when mType is 1 and then refreshes the buttons.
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

    private void initAuthorObserver() {
        // Builds the recommendation list from author info. An author card comes first, at
        // component position PREVIEW_AUTHOR_LAYOUT_POS, but only if the author info is not empty.
        // Related items follow it.
        this.mReqAuthorInfoDataObserver = new Observer<AuthorInfo>() {
            public void onChanged(AuthorInfo author) {
                LogUtils.d(WallpaperPreviewOverseas.TAG, "reqAuthorInfoDataObserver onChanged: resAuthor = " + (author.getResAuthorInfo() == null ? "" : author.getResAuthorInfo().toString()));
                ResAuthorInfo resAuthor = author.getResAuthorInfo();
                ArrayList<ThemeItem> arrayList = new ArrayList<>();
                if (!resAuthor.isEmptyInfo()) {
                    ThemeItem resAuthorItem = new ThemeItem();
                    // The author id comes from the current item. Without mThemeItem the card
                    // carries only the author info.
                    if (mThemeItem != null) {
                        resAuthorItem.setAuthorId(mThemeItem.getAuthorId());
                    }
                    resAuthorItem.setResAuthorInfo(resAuthor);
                    resAuthorItem.setPreComponentPos(PREVIEW_AUTHOR_LAYOUT_POS);
                    arrayList.add(resAuthorItem);
                }
                ArrayList<ThemeItem> relateData = author.getRelateList();
                // Related items are appended only when there are more of them than fit in one row
                // for mResType. With one row or fewer they are dropped and mListForDetailRelate
                // keeps its previous content. Otherwise it is cleared and refilled, so repeated
                // calls replace it and don't add to it.
                if (relateData != null && relateData.size() > ResListUtils.getColsOfRow(mResType)) {
                    // 将此列表添加到当前的资源列表，不覆盖
                     arrayList.addAll(relateData);
                    // 同时保存为详情关联列表
                   mListForDetailRelate.clear();
                    mListForDetailRelate.addAll(relateData);
                }

                updateRecommendLayout(arrayList);
            }
        };
        // authorInfoLiveData must be created before this call.
        this.authorInfoLiveData.observe(this, this.mReqAuthorInfoDataObserver);
    }

    private void initBtnClickStatus() {
        if (mDialogManager != null) {
            // Sets the dialog manager's pay-clicked flag. This is skipped when the manager has not
            // been created yet.
            mDialogManager.setPayClicked(true);
        }
    }

    @SuppressLint({"WrongConstant"})
    private void initData(Intent intent) {
        this.mIsOverseas = ThemeUtils.isOverseas();
        this.mWallpapers = new ArrayList<>();
        // A preview opened from the status bar gets a one-item list. It holds a fresh ThemeItem
        // with only the package id and resource id copied, and every other field of the passed
        // item is dropped.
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
            ArrayList<ThemeItem> list = BigDataTransferHelper.mWallpaperListToPreviewData;
            if (list != null) {
                // The clone is shallow. The list object belongs to this screen, but the ThemeItem
                // objects are shared with the static list, so edits to an item show up there too.
                this.mWallpapers = (ArrayList)list.clone();
            } else {
                // finish() only schedules closing. The rest of this method still runs with the
                // empty list created above.
                this.finish();
            }
        }

        // Local data is loaded only when exactly one wallpaper was handed over.
        if (this.mWallpapers != null && this.mWallpapers.size() == 1) {
            this.loadLocalData();
        }

        if (this.mWallpapers != null && this.mList != null) {
            // mList is appended to, not replaced. Later recommendation pages are added behind
            // these items.
            this.mList.addAll(this.mWallpapers);
        }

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

        // A default ResListInfo is put in place, so later reads such as isBanner, resType and
        // pfrom need no null check.
        if (this.mResListInfo == null) {
            this.mResListInfo = new ResListUtils.ResListInfo();
        }

        // The shared load info is cloned, so paging on this screen does not move the list screen's
        // cursor. mPageIndex resumes from its pageIndex.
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

        // Only isBanner == 1 marks a banner list. Any other value counts as the main list, and
        // that choice sets the load count below.
        this.mMainList = this.mResListInfo.isBanner != 1;
        this.mIsExchange = SecureUtils.getBooleanExtra(intent, "isExchange", false);
        this.mRedeemCode = SecureUtils.getStringExtra(intent, "redeemCode");
        this.mResListLoadCount = ResListUtils.getResListLoadCount(this.mResListInfo.resType, this.mMainList);
        this.mType = SecureUtils.getIntExtra(intent, "type",0);
        this.mPfrom = SecureUtils.getStringExtra(intent, "pFrom");
        LogUtils.i(TAG, "mPfrom = " + this.mPfrom);
        // fromSetting wins over fromLocal when both are set. With neither, wallpaperFrom keeps the
        // value the gather info arrived with.
        boolean fromSetting = SecureUtils.getBooleanExtra(intent, "fromSetting", false);
        if (fromSetting) {
            this.mGatherInfo.wallpaperFrom = 7;
        } else if (SecureUtils.getBooleanExtra(intent, "fromLocal", false)) {
            this.mGatherInfo.wallpaperFrom = 6;
        }

        // Stays -1 when the intent carries no innerSize.
        this.mInnerSize = SecureUtils.getIntExtra(intent, "innerSize",-1);
        // Each manager is created only once. A repeated call keeps the existing instance.
        if (this.mDialogManager == null) {
            this.mDialogManager = new ThemeDialogManager(this, this);
            this.mDialogManager.registerReceiver(this);
        }

        if (this.mResPreviewDownloadManager == null) {
            this.mResPreviewDownloadManager = new ResPreviewReceiverManager(this);
        }

        // Any earlier registration is dropped before registering again. A second call to initData
        // therefore never leaves two live receivers on this callback, and mIsRegister tracks which
        // state applies.
        if (this.mResPreviewDownloadManager != null) {
            if (this.mIsRegister) {
                this.mResPreviewDownloadManager.unRegisterReceiver(this);
                this.mIsRegister = false;
            }

            this.mResPreviewDownloadManager.registerReceiver(this, this.mResType);
            this.mIsRegister = true;
        }

        this.registerReceiver();
        // The multidisplay service and the focus listener are set up only when a small screen
        // exists.
        if (ThemeUtils.isSmallScreenExist()) {
            this.mdm = this.getSystemService("multidisplay");
            this.registerFocusDisplayListener();
        }

        if (this.mPaymentManager == null) {
            this.mPaymentManager = new PaymentManager(this, false, true, "1", this.mResListInfo.pfrom);
        }

        this.mVivoAccount = VivoAccountManager.getInstance();
        // Observing with this activity as lifecycle owner delivers changes only while it is active
        // and stops them once it is destroyed. waterfallListlistLiveData must already exist at
        // this point.
        Observer recommendListObserver = new Observer<WaterfallListComponentVo>() {
            public void onChanged(@Nullable WaterfallListComponentVo waterfallListComponentVo) {
                LogUtils.d(WallpaperPreviewOverseas.TAG, "recommendListObserver onChanged: waterfallListComponentVo = " + waterfallListComponentVo);
                if (waterfallListComponentVo != null) {
                    // Only the string "1" means more pages exist. A null or any other value stops
                    // paging.
                    if ("1".equals(waterfallListComponentVo.getHasNext())) {
                        mResListInfo.hasMore = true;
                    } else {
                        mResListInfo.hasMore = false;
                    }

                    if (waterfallListComponentVo.getWaterfallList() != null) {
                        List<ThemeItem> list = waterfallListComponentVo.getWaterfallList();
                        LogUtils.d(WallpaperPreviewOverseas.TAG, "recommendListObserver onChanged: list.size = " + list.size());
                        if (mList != null) {
                            // New items are appended behind the current ones and never merged, so
                            // an item returned twice appears twice. The adapter gets the new
                            // total, e.g. 20 items plus a page of 12 gives 32.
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

    private void initDetailView() {
        // Everything here depends on mThemeItem. When it is null, all detail views are left
        // untouched.
        if (this.mThemeItem != null) {
            this.mBasicInfoLayout = (ResPreviewBasicInfoLayout) this.findViewById(R.id.res_info);
            // A price of "-1" is passed as the flag. The same value keeps the Google price note
            // hidden, and any other price shows it.
            this.mBasicInfoLayout.initData(this.mThemeItem.getResId(), 9, false, "-1".equals(this.mThemeItem.getPrice()), this.mThemeItem.getPackageId());
            if (MaterialYouUtils.isMaterialYouEnable(this)) {
                this.mBasicInfoLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mtrl_color_bg));
            }
            this.mBasicInfoLayout.updateFontTypeIfNeed(this.mThemeItem, true);
            this.mBasicinfoDivView = this.mBasicInfoLayout.findViewById(R.id.divLine);
            this.tvActualBasedGoogle = (TextView) this.mBasicInfoLayout.findViewById(R.id.tv_actual_based_google);
            if (!"-1".equals(this.mThemeItem.getPrice())) {
                this.tvActualBasedGoogle.setVisibility(View.VISIBLE);
            }
            // The divider keeps its space but is hidden when mType is 0, and it is shown in
            // portrait otherwise. In landscape with any other mType, its visibility is left as the
            // layout set it.
            if (this.mType == 0) {
                this.mBasicinfoDivView.setVisibility(View.INVISIBLE);
            } else if (!OrientationUtils.isLandscape) {
                this.mBasicinfoDivView.setVisibility(View.VISIBLE);
            }

            this.mRecommendUtils = new RecommendUtils(WallpaperPreviewOverseas.this, this.mCoordinatorLayout);
            this.mRecommendUtils.initView();
            // In landscape the recommendation area is hidden, and neither layout info nor the
            // bottom ad is loaded.
            if (OrientationUtils.isLandscape) {
                this.mRecommendUtils.setViewGoneorVisibale(View.GONE);
            } else {
                this.mRecommendUtils.updateLayoutInfo(this.mResType, this.mThemeItem.getResId(), this.mGatherInfo.cfrom, this.mPfrom, resPreviewAdFootLayout);
                this.mRecommendUtils.setCurrentItem(this.mThemeItem);
                if (supportADShow && isAccessBottomAds) {
                    loadNativeAdTwo();
                }
            }
            mResInsertedBannerLayout = findViewById(R.id.inserted_layout);
            // The network error snackbar is shown only when mType is not 0.
            if (NetworkUtilities.isNetworkDisConnect() && mType != 0) {
                LogUtils.d(TAG, "SnackbarTag initDetailView: showNetworkErrorSnackbar");
                SnackbarUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));
            }

        }
    }

    private void initNaviGestureBarLayout() {
        if(this.mNavBarManager == null) {
            this.mNavBarManager = new NavBarManager(this);
        }

        // The bottom padding equals the navigation bar height, so the operator area sits above the
        // bar.
        this.navigationHeight = this.mNavBarManager.getAdapterHeight(true);
        if(this.operatorAreaView != null && this.mHandler != null) {
            LogUtils.d(TAG, "navigationHeight :" + this.navigationHeight);
            // The padding is posted instead of set directly, so it is applied after the current
            // message finishes. The view is checked again inside the runnable because it may have
            // been cleared by the time the message runs.
            this.mHandler.post(new Runnable() {
                public void run() {
                    if(WallpaperPreviewOverseas.this.operatorAreaView != null) {
                        WallpaperPreviewOverseas.this.operatorAreaView.setPadding(0, 0, 0, WallpaperPreviewOverseas.this.navigationHeight);
                    }
                }
            });
        }
    }

    private void initNetworkView() {
        // mNoNetworkView must be inflated before this runs.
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

    private void initTopAd() {
        // Ad params are loaded before the ad itself. Both are skipped unless ads are supported and
        // the top slot is allowed.
        if(this.supportADShow && this.isAccessTopAds) {
            this.loadAdParams();
            this.loadNativeAd();
        }

    }
}
