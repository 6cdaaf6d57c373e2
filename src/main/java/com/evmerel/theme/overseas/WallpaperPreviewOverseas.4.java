package com.evmerel.theme.overseas;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.label.LabelListener;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.task.GetTiconNumberTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPreviewReceiverManager;
import com.evmerel.theme.utils.SnackbarUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.apply.WallpaperApplyMenu;
import com.evmerel.theme.wallpaper.local.ItzPaperUtils;
import com.evmerel.theme.widget.CornerFrameLayout;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.RechargeLayout;
import com.evmerel.theme.widget.ResPreviewAdFootLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.WallpaperAppBarLayoutBehavior;
import com.evmerel.theme.widget.WallpaperTipsLayout;
import com.vivo.ad.overseas.base.AdParams;
import com.vivo.ad.overseas.nativead.NativeAdLoader;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdView;
import applyflag.ApplyFlagUtils;

import io.github.iamyours.flingappbarlayout.AppBarLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import livewallpaper.LiveWallpaperUtils;
import utils.OrientationUtils;
import utils.ResExchangeManager;
import utils.IntentUtils;
import utils.SpUtils;
import app.util.LogUtils2;
import utils.MaterialYouUtils;

public class WallpaperPreviewOverseas extends FragmentActivity
        implements
        ResPreviewReceiverManager.PreviewCallback,
        ThemeDialogManager.DialogManagerListener,
        com.evmerel.theme.payment.utils.PaymentManager.PaymentCallback,
        ResExchangeManager.ResExchangeListener,
        ResDeleteManager.ResDeleteListener,
        LoadLocalDataTask.Callbacks,
        FooterManager.ButtonActionListener,
        AppBarLayout.OnOffsetChangedListener,
        WallpaperAppBarLayoutBehavior.Callback,
        View.OnClickListener,
        ResPreviewBasicInfoLayout.Listener,
        GetTiconNumberTask.Callback,
        LabelListener,
        RechargeLayout.RechargeListener {
    private static final String TAG = WallpaperPreviewOverseas.class.getSimpleName();

    public TextView mTitleTextView;

    private CoordinatorLayout mCoordinatorLayout;

    private AppBarLayout mAppBarLayout;

    private WallpaperTipsLayout mTipLayout;

    private FooterViewForFullPreview mFooterViewFullPreview = null;

    private FooterViewForResPreview mFooterViewResPreview = null;

    private FooterManager mFooterManager;

    private BbkTitleView mTitleView;

    protected RelativeLayout mRootLayout;

    private RelativeLayout operatorAreaView = null;

    private RelativeLayout mTitleViewBg = null;

    private RelativeLayout mMarkUpViewBg = null;

    private RecyclerView mRecyclerView;

    private Context mContext;

    public ThemeItem mThemeItem;

    public EasyDragViewPager mViewPager = null;

    private ImagePagerAdapter mAdapter = null;

    private Button mOkButton = null;

    public ArrayList<ThemeItem> mList = new ArrayList<ThemeItem>();

    private ArrayList<ThemeItem> mWallpapers = null;

    public ArrayList<ThemeItem> mListForDetailRelate = new ArrayList<ThemeItem>();

    private ArrayList<ButtonState> mLastBtnState = new ArrayList<ButtonState>();

    private int mInnerSize = -1;

    private boolean mIsFullScreen = false;


    private boolean mIsOverseas = false;

    public ThemeDialogManager mDialogManager = null;

    public com.evmerel.theme.payment.utils.PaymentManager mPaymentManager = null;

    private ResListUtils.ResListInfo mResListInfo = null;
    private DataGatherUtils.DataGatherInfo mGatherInfo = null;

    private String mSourcePath;

    private String mTitleStr = "";

    private String mResId = "";

    private int realScreenHeight = 0;

    private Handler mHandler;


    private RelativeLayout mNoNetworkView = null;

    private int mSetType = -1;

    private int mType = 0;

    private long mLastVisiableTime = 0;

    private int mResType = 9;

    private int mPos = 0;

    ResPreviewAdFootLayout resPreviewAdFootLayout = null;
    private int mPageType = 9;

    private boolean isFromWaterfallList = false;

    protected boolean needCheckbought = false;

    private String sceneId;

    private String token;

    private String bReqId;

    private String reqId;

    private String posId;

    private String secondPosId;

    private VivoNativeAdView nativeAdView;

    private VivoNativeAdView nativeAdViewTwo;

    private NativeAdLoader mNativeAd;

    private AdListenerImpl mAdListener;

    private NativeAdLoader mNativeAdTwo;

    private AdListenerImpl mAdListenerTwo;

    private WallpaperAppBarLayoutBehavior appBarLayoutBehavior;

    private void initViews() {
        ThemeUtils.setNightMode((CornerFrameLayout)findViewById(R.id.bbkcheck_bg), 0);
        mRootLayout = findViewById(R.id.wallpaper_preview_root);

        if (MaterialYouUtils.isMaterialYouEnable(this)) {
            if (mRootLayout != null) {
                mRootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.preview_root_bg));
            }
        }
        nativeAdView = (VivoNativeAdView) findViewById(R.id.native_ad);
        resPreviewAdFootLayout = new ResPreviewAdFootLayout(this, 9);
        nativeAdViewTwo = (VivoNativeAdView) resPreviewAdFootLayout.findViewById(R.id.native_ad_width_button);

        mNoNetworkView = (RelativeLayout) findViewById(R.id.no_network);
        initNetworkView();
        // The ad positions depend on the region, using the IN keys in that area and the Southeast
        // Asia keys everywhere else.
        posId = ThemeUtils.isINArea()?ThemeConstants.ADKEY_PREVIEW_IN:ThemeConstants.ADKEY_PREVIEW_SOUTHEASTASIA;
        secondPosId = ThemeUtils.isINArea()?ThemeConstants.ADKEY_PREVIEW_TWO_IN:ThemeConstants.ADKEY_PREVIEW_TWO_SOUTHEASTASIA;
        // The footer ad starts hidden, and its close button is routed to this activity's onClick.
        resPreviewAdFootLayout.findViewById(R.id.resad_close).setOnClickListener(this);
        resPreviewAdFootLayout.setVisibility(View.GONE);
        mTitleView = (BbkTitleView) findViewById(R.id.theme_main_title);
        if (mTitleView != null) {
            mTitleView.hideTitleView();
        }
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.wallpaper_preview_coordinatorLayout);

        mAppBarLayout = (AppBarLayout) findViewById(R.id.wallpaper_appBarLayout);
        mAppBarLayout.a(this);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // The callback is attached only for a WallpaperAppBarLayoutBehavior. For any other
        // behavior, appBarLayoutBehavior stays null.
        if (behavior instanceof WallpaperAppBarLayoutBehavior) {
            appBarLayoutBehavior = (WallpaperAppBarLayoutBehavior) behavior;
            appBarLayoutBehavior.setCallback(this);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Exposure is refreshed only when scrolling stops. The ad exposure additionally
                // needs the list to be unable to scroll further down.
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
                // A fling is stopped as soon as the list can no longer scroll down.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (!recyclerView.canScrollVertically(1)) {
                        recyclerView.stopScroll();
                    }
                }
            }
        });

        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) mTitleView.getLayoutParams();
        // On vivo phones the title sits below the status bar height. Other devices use a fixed
        // dimension.
        if (ThemeUtils.isVivoPhone()) {
            titleLayoutParams.topMargin = ResListUtils.getStatusBarHeight(this);
        } else {
            titleLayoutParams.topMargin = getResources()
                    .getDimensionPixelSize(R.dimen.preview_title_top_margin);
        }

        mTitleView.setLayoutParams(titleLayoutParams);
        adjustMarginDpChangeLayout(mTitleView);
        mTitleViewBg = (RelativeLayout) findViewById(R.id.title_viewgroup);
        mTitleStr = IntentUtils.getStringExtra(getIntent(), "title");

        mTitleView.showLeftButton();
        ThemeUtils.setNightMode(mTitleView.getLeftButton(), 0);
        mTitleView.setLeftButtonIcon(R.drawable.title_button_back_bg);
        mTitleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both results are set before finish(), since a result set after finishing is not
                // delivered to the caller.
                collectSetResult();
                exchangeSetResult();
                finish();
            }
        });
        mTitleView.setBackgroundColor(ContextCompat.getColor(ThemeApp.getInstance(), R.color.app_bg));
        // This precondition must hold: mResListInfo has to be set before initViews runs, because
        // subListType is read here without a null check.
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
                    // The launching intent itself gets the backToDiy flag and is returned as the
                    // RESULT_OK payload.
                    Intent mIntent = getIntent();
                    mIntent.putExtra("backToDiy", true);
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                }
            });
        }

        mViewPager = (EasyDragViewPager) findViewById(R.id.vp);
        // The pager height is fixed to the real screen height, not the parent's height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                Display.realScreenHeight());
        mViewPager.setLayoutParams(params);
        // Setting up the adapter
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mList, mType, mList.size(),
                mInnerSize);
        mViewPager.setAdapter(mAdapter);
        mPos = IntentUtils.getIntExtra(getIntent(), "pos", 0);
        // The start page comes from the "pos" extra, defaulting to 0, and is set only after the
        // adapter is attached.
        mViewPager.setCurrentItem(mPos);
        // One page is kept on each side of the current one.
        mViewPager.setOffscreenPageLimit(1);
        // Page swiping is turned off only when the preview comes from the waterfall list and
        // mPageType differs from its initial 9.
        if(isFromWaterfallList && mPageType != 9){
            mViewPager.setScanScroll(false);
        }

        mMarkUpViewBg = (RelativeLayout) findViewById(R.id.markup_viewgroup_bg);

        mFooterViewFullPreview = (FooterViewForFullPreview) findViewById(R.id.footerView_full_preview);
        if (mFooterViewFullPreview != null) {
            mFooterViewFullPreview.initStyle(9);
        }
        mFooterViewResPreview = (FooterViewForResPreview) findViewById(R.id.footerView_res_preview);

        // The footer manager is created once. A repeated initViews keeps the manager bound to the
        // footer views found the first time.
        if (null == mFooterManager) {
            mFooterManager = new FooterManager(mFooterViewFullPreview, mFooterViewResPreview, null, this);
        }

        mFooterViewResPreview.adapterMaterialBackgroundColor();
        mFooterViewResPreview.setFromPreview(true);
        ThemeUtils.setNightMode(mFooterViewFullPreview, 0);

        operatorAreaView = (RelativeLayout) findViewById(R.id.preview_operation_layout);
        initNaviGestureBarLayout();

        initCurrentThemeItem();

        // Related items from an earlier initialisation are dropped here.
        mListForDetailRelate.clear();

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
        // The tip appears only when the first wallpaper is not downloaded, mType is non-zero and
        // the first-time flag is still set. Hiding the tip clears that flag, so it shows once.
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

        updateBtnState();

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

                // Only mType 1 fetches more wallpapers on every page change.
                if (mType == 1) {
                    handleGetMorePapers();
                }

                // 跳转到新页面之前，要清楚之前页面所保存的按钮状态信息
                if (mIsOverseas) {
                    mLastBtnState.clear();
                }

                // The per-page globals are refreshed first, so changeStyle and updateBtnState
                // below work on the newly selected page.
                initGlobalVariable();
                changeStyle(false, true);
                updateBtnState();
                ResListUtils.scrollToTop(mAppBarLayout);
                // In full screen, the title, markup and footer overlays stay hidden on the new
                // page.
                if (mIsFullScreen) {
                    mTitleViewBg.setVisibility(View.GONE);
                    mMarkUpViewBg.setVisibility(View.GONE);
                    mFooterViewFullPreview.setVisibility(View.GONE);
                }

                // Online info loading and preview reporting only run for pages with index above
                // mInnerSize and inside mList. With the default mInnerSize of -1, every page from
                // 0 up qualifies.
                if(cur > mInnerSize && cur < mList.size()) {
                    startLoadOnlineInfo();
                    if(mThemeItem != null && mGatherInfo != null && VivoDataReporter.getInstance() != null){
                        HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(mThemeItem, cur, mGatherInfo);
                        VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|001|02|064", 1);

                        if(VivoDataReporterOverseas.getInstance() != null){
                            VivoDataReporterOverseas.getInstance().reportResPreviewExposeOverseas(mThemeItem.getCategory(), getFromTypeOversea(), mThemeItem.getResId());
                        }

                        // The leave report runs while mLastVisiableTime still holds the previous
                        // page's start. Only afterwards is it reset to now for the newly shown
                        // page.
                        reportPreviewLeaveOversea();
                        mLastVisiableTime = System.currentTimeMillis();
                        reportPreviewDuration(mThemeItem);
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

        // The author observer is registered only on vivo phones, and only when it is not disabled.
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
        WallpaperInfo lockInfo = mWallpaperManager.getWallpaperInfo();
        // WallpaperManager.getWallpaperInfo returns null when the current wallpaper is a static
        // image rather than a live wallpaper component. That case is never a bind wallpaper.
        if (lockInfo == null) {
            return false;
        }

        String packageName = lockInfo.getPackageName();
        String classname = lockInfo.getServiceName();
        ComponentName mComponentName = new ComponentName(packageName, classname);
        return ApplyFlagUtils.isBindWallpaper(mComponentName);
    }

    private void onNetworkRetryClick(View v) {
        // While disconnected, only a snackbar is shown and the no-network view stays visible.
        // Otherwise the content is restored and loading restarts.
        if (NetworkUtilities.isNetworkDisConnect()) {
            SnackbarUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));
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

    private void showTCoinHelp(){
        LogUtils2.d(TAG, "onPayFailed jump Tcoin help!");
        ResListUtils.goToTCoinHelpHtml(mContext, "", true);
    }

    private void closeActivity() {
        finish();
    }

    private void onApplyResult(WallpaperApplyMenu.CallBackStatus status) {
        // The item's path is put back to mSourcePath, when one was kept, before the status message
        // is posted.
        if (!TextUtils.isEmpty(mSourcePath)) {
            mThemeItem.setPath(mSourcePath);
        }

        mHandler.obtainMessage(104, status).sendToTarget();
        if (status == WallpaperApplyMenu.CallBackStatus.Success) {
            // On success the activity closes after a 300 ms delay, posted through the footer view.
            mFooterViewFullPreview.postDelayed(() -> closeActivity(), 300);
        }
    }

    /* 检查购买结果 */
    private void onCheckBoughtResult(final boolean isBought) {
        // Only a confirmed purchase clears needCheckbought and starts payment. Buttons are
        // refreshed in either case.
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
        // A fresh random token and bReqId are made on every call. For example, bReqId becomes "b_"
        // followed by a 36-character UUID string.
        token = UUID.randomUUID().toString();
        bReqId = "b_" + UUID.randomUUID().toString();
    }

    /**
     * 加载广告
     */
    private void loadNativeAd() {
        LogUtils2.d(TAG,"ThemeGoogleAD loadNativeAd: FLAG_ONE");
        // Slot 0 is cleared before a new loader replaces mNativeAd.
        cleanNativeWrap(0);

        // Both ad slots share the same reqId. Only the position id differs.
        AdParams.Builder adParamsBuilder = new AdParams.Builder(posId,
                2, reqId, 2);
        mAdListener = new AdListenerImpl(this, 0);

        mNativeAd = new NativeAdLoader(ThemeApp.getInstance(), adParamsBuilder.build(), mAdListener);
        // preLoad runs before the request is reported and before loadAd.
        mNativeAd.preLoad();
        VivoDataReporterOverseas.getInstance().reportAdRequest(sceneId, 3, posId, reqId, "3", 3);
        mNativeAd.loadAd();
    }

    /**
     * 加载广告2
     */
    private void loadNativeAdTwo() {
        LogUtils2.d(TAG,"ThemeGoogleAD loadNativeAd: FLAG_TWO");
        cleanNativeWrap(1);
        AdParams.Builder adParamsBuilder = new AdParams.Builder(secondPosId,
                2, reqId, 2);
        mAdListenerTwo = new AdListenerImpl(this, 1);
        mNativeAdTwo = new NativeAdLoader(ThemeApp.getInstance(), adParamsBuilder.build(), mAdListenerTwo);
        // Failures of the second slot are logged and swallowed, so the caller continues.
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
        if (0 == type) {
            if (LiveWallpaperUtils.isAODUsingLive()) {
                showDialogToNotifyUserAODLiveClosed();
                return true;
            } else if(isUsingBindWallpaper()){
                // For type 0 with a bind wallpaper, confirming the dialog switches mSetType to 2
                // and re-enters with type 2. That pass only checks the AOD live state.
                ItzPaperUtils.setLockWallpaperUnderSpecial(this, (dialog, which) -> {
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


}
