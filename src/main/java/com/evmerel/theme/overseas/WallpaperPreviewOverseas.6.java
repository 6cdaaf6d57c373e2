package com.evmerel.theme.overseas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.author.ResAuthorViewModel;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.label.LabelListener;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.task.GetPreviewRelateTask;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.GetTiconNumberTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPreviewReceiverManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.RecommendUtils;
import com.evmerel.theme.utils.SnackbarUtils;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.wallpaper.local.WallpaperPreviewFragment;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.PayLoadingView;
import com.evmerel.theme.widget.RechargeLayout;
import com.evmerel.theme.widget.ResInsertedBannerLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.WallpaperAppBarLayoutBehavior;

import apply.ApplyFlagUtils;

import io.github.iamyours.flingappbarlayout.AppBarLayout;
import java.util.ArrayList;
import java.util.HashMap;

import core.FloatUtils;
import core.OrientationUtils;
import core.DownloadStateManager;
import core.ResExchangeManager;
import app.util.TaskExecutor;
import app.util.LogUtils2;
import core.FileUtils;

import app.resdb.AuthorizeUtils;
import pay.DialogContract;
import pay.ResBoughtNotifier;

public class WallpaperPreviewOverseas extends FragmentActivity implements
        ResPreviewReceiverManager.PreviewCallback,
        ThemeDialogManager.DialogManagerListener,
        com.evmerel.theme.payment.utils.PaymentManager.PaymentCallback,
        ResExchangeManager.ResExchangeListener,
        ResDeleteManager.ResDeleteListener,
        LoadLocalDataTask.Callbacks,
        PreviewButtonManager.ButtonActionListener,
        AppBarLayout.b_2,
        WallpaperAppBarLayoutBehavior.Callback,
        View.OnClickListener,
        ResPreviewBasicInfoLayout.Listener, GetTiconNumberTask.Callback, LabelListener,
        RechargeLayout.RechargeListener {

    private static final String TAG = WallpaperPreviewOverseas.class.getSimpleName();
    private CoordinatorLayout mCoordinatorLayout;
    private VivoContextListDialog mDialogLayout;
    private RelativeLayout operatorAreaView = null;
    public EasyDragViewPager mViewPager = null;
    private ImagePagerAdapter mAdapter = null;
    private ResPreviewBasicInfoLayout mBasicInfoLayout = null;
    protected ResInsertedBannerLayout mResInsertedBannerLayout = null;
    private RecommendUtils mRecommendUtils = null;
    public ArrayList<ThemeItem> mList = new ArrayList<>();
    public ArrayList<ThemeItem> mListForDetailRelate = new ArrayList<>();
    protected RelativeLayout mRootLayout;
    protected PayLoadingView payLoadingView;
    /**
     * -1 means every pager position counts as an online item in startLoadOnlineInfoFirstTime.
     */
    private int mInnerSize = -1;
    public ThemeItem mThemeItem;
    private boolean mIsOffShelves = false;
    private boolean mHasPayed = false;
    protected boolean mDetailUpdateEnd = false;
    private boolean mPriceError = false;
    public com.evmerel.theme.payment.utils.PaymentManager mPaymentManager = null;
    private GetResPreviewDetailTask mGetResPreviewDetailTask = null;
    private GetPreviewRelateTask mGetPreviewRelateTask = null;

    private ResListUtils.ResListInfo mResListInfo = null;
    private DataGatherUtils.DataGatherInfo mGatherInfo = null;
    private BaseUrlManager mThemeUriUtils = null;
    private String mPkgId = "";
    private String mDataReportResId = "";
    private RelativeLayout mNoNetworkView = null;
    private ImageView mEmptyIcon = null;
    /**
     * 0 selects the local path, which skips the online request when offline and hides the collect
     * control.
     */
    private int mType = 0;
    private long mExposeTime = 0;
    private int mResType = 9;
    private int mPos = 0;
    private float lastVerticalOffset = 0;
    private GetTiconNumberTask mGetTiconNumberTask = null;
    protected boolean supportADShow = false;
    protected boolean isAccessTopAds = false;
    protected ResAuthorViewModel authorViewModel;

    /**
     * show system lock screen settings
     * menu
     */
    private void showMultyLockScreenMenu() {
        if (mViewPager == null) {
            return;
        }
        // The order of these three entries is the position passed to
        // userConfirmToSetLockWallpaper, so reordering them changes what each choice sets.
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

                        // When needUserConfirm(0) returns true, the dialog just closes and nothing
                        // is applied from this click.
                        if (needUserConfirm(0)) {
                            mDialogLayout.cancel();
                            return;
                        }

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

    private void showSystemUI() {
        View decorView;
        Window window = getWindow();
        if (window != null) {
            decorView = window.getDecorView();
            if (decorView != null) {
                // Content is laid out behind the status and navigation bars, while both bars stay
                // visible.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
            // An offset of 0 leaves both bars transparent over the preview. Any other app bar
            // offset switches back to the normal status bar styling.
            if (lastVerticalOffset == 0) {
                window.setNavigationBarColor(Color.TRANSPARENT);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                ThemeUtils.adaptStatusBar(this);
            }
        }
    }

    /**
     * Writing the key into the zip runs on a TaskExecutor thread rather than the calling thread.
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

    private void startBoughtRes() {
        // Skipped while the Google Pay SDK screen is on top, so a second order isn't started over
        // it. Otherwise a loading view is shown and the purchase goes on once GetTiconNumberTask
        // calls back into this activity.
        if (!ResBoughtNotifier.isGooglePaySdkTopActivity(this)) {
            payLoadingView = DialogContract.addPrepareOrderLoadingView(this, mRootLayout, payLoadingView);
            mGetTiconNumberTask = new GetTiconNumberTask(this);
            TaskExecutor.getInstance().postTask(mGetTiconNumberTask, new String[]{""});
        }
    }

    private void startCancelDownload() {
        if (mThemeItem == null) {
            return;
        }
        LogUtils2.i(TAG, "startCancelDownload");
        VivoDataReporterOverseas.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "cancel");
        mThemeItem.setPaperDownCanceled(true);
        mThemeItem.setBookingDownload(false);

        DownloadStateManager.cancelDownload(this, mThemeItem, mThemeItem.getHasUpdate());
        DownloadStateManager.deleteWallpaperCacheFile(ApplyFlagUtils.generateWallpaperName(mThemeItem.getPackageId(), mThemeItem.getResId()));
        if (mGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(mThemeItem, mViewPager.getCurrentItem(), mGatherInfo);
            params.put("status", "cancel");
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|002|88|064", 1);
        }
        // While a download is still running, its progress and state are reset here. Otherwise no
        // transfer is active, so only its notification is removed.
        if (mThemeItem.getFlagDownloading()) {
            mThemeItem.setFlagDownloading(false);
            mThemeItem.setDownloadingProgress(0);
            mThemeItem.setDownloadState(1);
            mThemeItem.setDownloadNetChangedType(-1);
        } else {
            cancelNotification(mThemeItem.getPackageId());
        }

        // For a paid resource the cancel leaves it counted as paid. If a file is already
        // downloaded, its key is added to the zip off the main thread.
        if (FloatUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
            mHasPayed = true;
            if (mThemeItem.getFlagDownload()) {
                startAddKeyInThread(mThemeItem.getPath(), 9, mThemeItem.getPackageId());
            }
        }
        // Runs last so the buttons reflect every flag changed above.
        updateBtnState();
    }

    private void startLoadOnlineInfo() {
        LogUtils2.i(TAG, "startLoadOnlineInfo");
        // Without an item, or for a local entry (mType 0) with no update pending and no refund,
        // the screen is settled from local data. Payment state comes from the local store, the
        // buttons and info are finalized, and the recommendation and banner areas are hidden. The
        // online request below still goes out unless this is local mode with no network.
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
        if (mType == 0 && NetworkUtilities.isNetworkDisConnect()) return;
        String url = mThemeUriUtils.getDetailsUri(mThemeItem, mGatherInfo, mResListInfo);
        // Ends any earlier detail task before a new one is created, so two requests don't both
        // deliver callbacks into the same views.
        exitPreviewDetailTask();
        mGetResPreviewDetailTask = new GetResPreviewDetailTask(mThemeItem, mGatherInfo, mResListInfo, mHasPayed, getPreviewUrlMap());
        mGetResPreviewDetailTask.setCallbacks(new GetResPreviewDetailTask.Callbacks() {
            @Override
            public void noCacheAndDisconnected() {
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
                    mIsOffShelves = true;
                    if (mViewPager == null) return;
                    int currentItem = mViewPager.getCurrentItem();
                    if (mAdapter != null) {
                        // Gets the fragment for the current page. Its view must exist before the
                        // off-shelf flag is applied to it.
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
                if (item == null || mBasicInfoLayout == null) return;
                // Drops a response for a resource other than the one now shown, for example one
                // that arrives after the user has switched items.
                if (!TextUtils.equals(item.getResId(), mThemeItem.getResId())) return;
                // Tags are taken over only when the response actually has some, so an empty tag
                // list never wipes ones already known. Resource type 2 never takes tags from here.
                if (2 != mResType &&
                        item.getTagList() != null && !item.getTagList().isEmpty()) {
                    LogUtils2.d(TAG, "taglist not null");
                    mThemeItem.setTagList(item.getTagList());
                }
                mDetailUpdateEnd = true;
                mHasPayed = hasPayed;
                LogUtils2.i(TAG, "cache = " + cache + " hasPayed = " + mHasPayed);
                // Only fresh, non-cached data replaces the item and reloads the preview image. The
                // image is reloaded only when the first preview URL is non-empty and the wallpaper
                // isn't downloaded yet.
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
                // The collect control is shown only outside local mode (mType 0).
                mBasicInfoLayout.setCollectViewVisible(WallpaperPreviewOverseas.this, mType != 0, mThemeItem.getCollectState());
                mBasicInfoLayout.setCollectNum(WallpaperPreviewOverseas.this, mThemeItem.getCollectNum(), mThemeItem.getCollectState());
                mBasicInfoLayout.setCallbacks(WallpaperPreviewOverseas.this);
                mBasicInfoLayout.setmPkgId(mThemeItem.getPackageId());
                updateBtnState();

                // A pending price error is resolved by writing the returned prices into the
                // database and then restarting the purchase. The relate and author loading below
                // runs only when there is no price error, the network is up and this isn't local
                // mode.
                if (mPriceError && mPaymentManager != null) {

                    ResDbUtils.updateDbWithPrice(WallpaperPreviewOverseas.this, mResType, mPkgId,
                            item.getPrice(), item.getBeforeTaxprice(), item.getGooglePrice(), item.getLocalSymbol(), item.getGooglePriceStr(), item.getGooglePrePriceStr());

                    startBoughtRes();
                } else if (NetworkUtilities.isNetworkDisConnect()) {
                    LogUtils2.d(TAG, "SnackbarTag startLoadOnlineInfo: showNetworkErrorSnackbar");
                    SnackbarUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));
                } else if (mType != 0) {
                    LogUtils2.d(TAG, "updateDetailViews AuthorId = " + item.getAuthorId());
                    //开始请求关联，作者信息
                    if (!OrientationUtils.isSupported && ThemeUtils.isVivoPhone()) {
                        // An author id that arrives as the literal text "null" is treated the same
                        // as a missing one.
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
        // A failure to queue the task is only logged, and the screen keeps whatever state the code
        // above left.
        try {
            TaskExecutor.getInstance().postTask(mGetResPreviewDetailTask, new String[]{url});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLoadOnlineInfoFirstTime() {
        if (mViewPager != null) {
            int currentItem = mViewPager.getCurrentItem();

            // With mInnerSize at its default of -1, every valid pager position passes. A larger
            // value excludes positions up to and including it.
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
                    // Records when exposure of this resource began and which resource id it
                    // belongs to.
                    mExposeTime = System.currentTimeMillis();
                    mDataReportResId = mThemeItem.getResId();

                }
            }
        }
    }

    private void startLoadRelateInfo(ThemeItem item) {
        RequestAiItem aiItem;
        // Ends an earlier relate task first, so only the newest request can update the
        // recommendations.
        exitGetPreviewRelateTask();
        aiItem = new RequestAiItem(true);
        String RELATE_URL = mThemeUriUtils.getDetailsRelateUri(9, item.getResId(), aiItem);
        LogUtils2.i(TAG, "mPreviewRelateUrl = " + RELATE_URL);
        mGetPreviewRelateTask = new GetPreviewRelateTask(9, aiItem, mThemeUriUtils.getDetailsRelateUriMap(9, item.getResId(), aiItem));
        mGetPreviewRelateTask.setCallbacks(new GetPreviewRelateTask.Callbacks() {
            @Override
            public void updateRelateInfo(ArrayList<ThemeItem> listRelate) {
                // Recommendations are shown only when at least one full row's worth of items comes
                // back (the column count for mResType). A shorter list is cleared and the
                // previously shown recommendations stay as they were.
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
}
