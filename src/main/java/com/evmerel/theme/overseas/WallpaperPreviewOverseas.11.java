package com.evmerel.theme.overseas;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;

import b3.h_2;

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
import com.evmerel.theme.payment.utils.PaymentManager;
import com.evmerel.theme.task.GetTiconNumberTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPreviewReceiverManager;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.SnackbarUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;
import com.evmerel.theme.wallpaper.utils.HorizontalSliderView;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ImmersionDialog;
import com.evmerel.theme.widget.PayLoadingView;
import com.evmerel.theme.widget.RechargeLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.WallpaperAppBarLayoutBehavior;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

import localres.LocalResManager;

import g2.g_2;

import billing.GoogleProductInfo;

import io.github.iamyours.flingappbarlayout.AppBarLayout;
import java.util.ArrayList;
import java.util.HashMap;

import account.AuthorizeUtils;
import account.DialogContract;
import account2.VivoAccountManager;

import tools.FloatUtils;
import tools.OrientationUtils;
import tools.DownloadStateManager;
import tools.ResExchangeManager;
import app.util.LogUtils2;

public class WallpaperPreviewOverseas extends FragmentActivity implements ResPreviewReceiverManager.PreviewCallback
        , ThemeDialogManager.DialogManagerListener, PaymentManager.PaymentCallback, ResExchangeManager.ResExchangeListener
        , ResDeleteManager.ResDeleteListener, LoadLocalDataTask.Callbacks, FooterManager.ButtonActionListener
        , AppBarLayout.b_2, WallpaperAppBarLayoutBehavior.Callback, View.OnClickListener, ResPreviewBasicInfoLayout.Listener ,
        GetTiconNumberTask.Callback,
        LabelListener, RechargeLayout.RechargeListener
{

    protected RelativeLayout mRootLayout;

    public TextView mTitleTextView;
    protected TextView tvActualBasedGoogle = null;
    public ArrayList<ThemeItem> mList = new ArrayList<ThemeItem>();
    public EasyDragViewPager mViewPager = null;
    private ResPreviewBasicInfoLayout mBasicInfoLayout = null;
    protected PayLoadingView payLoadingView;

    private FooterViewForFullPreview mFooterViewFullPreview = null;
    private FooterManager mFooterManager;
    private RelativeLayout operatorAreaView = null;
    private RelativeLayout mMarkUpViewBg = null;

    /**
     * Last index of built-in items in mList. -1 means there are none, so every position is treated
     * as online.
     */
    private int mInnerSize = -1;
    private boolean mIsOffShelves = false;
    private boolean mIsOverseas = false;
    private boolean mHasPayed = false;

    public ThemeDialogManager mDialogManager = null;
    public PaymentManager mPaymentManager = null;
    private ResExchangeManager mResExchangeManager = null;
    private ResListUtils.ResListInfo mResListInfo = null;
    private DataGatherUtils.DataGatherInfo mGatherInfo = null;
    private VivoAccountManager mVivoAccount = null;// 用来登录vivo账号

    /**
     * Records which action started an account login. Only PURCHASE_LOAD is set in this class.
     */
    public enum AccountLoadState {
        INIT,
        TRYUSE_LOAD,
        PURCHASE_LOAD,// 购买
        COLLECT_LOAD,
    }

    private AccountLoadState mAccountLoadState = AccountLoadState.INIT;
    private String mNewRight = "";
    private String mPkgId = "";
    private String mResId = "";
    private int navigationHeight = 0;
    private int mScreenWidth = 0;
    private int realScreenHeight = 0;
    private int mType = 0;
    private int mResType = 9;
    private String mRedeemCode = "";
    protected String tBalance = "-1"; //记录余额
    public ThemeItem mThemeItem;
    private RechargeLayout mRechargeLayout;
    private ImmersionDialog mReChargeDialog;

    private PathInterpolator pathInterpolator = new PathInterpolator(0.17f, 0.17f, 0.25f, 1);
    private static final String TAG = WallpaperPreviewOverseas.class.getSimpleName();

    public long endDuratio = 0;//加载结束时间
    private String loadType;
    public String loadStatus = "complete";
    private boolean isShowDiscount = false;

    /**
     * Clearing payLoadingView makes the duration report fire only once per loading view.
     * mResListInfo must already be set whenever a loading view exists.
     */
    public void removeLoadingView() {
        if (payLoadingView != null) {
            DialogContract.removePrepareOrderLoadingView(mRootLayout, payLoadingView);
            payLoadingView = null;
            // Duration is measured from ThemeConstants.startDuratio. A start at 1000 ms and an end
            // at 1750 ms reports 750.
            endDuratio = System.currentTimeMillis();
            VivoDataReporterOverseas.getInstance().reportLoadingStatusExpose(ThemeConstants.loadName,
                    endDuratio - ThemeConstants.startDuratio, loadStatus, loadType,"1",mResType,mResListInfo.pfrom,mResId,mResListInfo.requestItem);
        }
    }

    public void reportDownloadResult(ThemeItem item, int pos) {
        // A canceled flag is consumed here. One cancel suppresses exactly one report, and the next
        // result is reported normally.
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
        // Without a pager there is no current position, so nothing is reported.
        if (null == mViewPager) {
            return;
        }

        int index = mViewPager.getCurrentItem();
        // Online items come after the built-in ones. With mInnerSize = 3, only indexes 4 and above
        // are reported. At the default -1, every index from 0 counts as online.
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
            LocalResManager.srcNameAt(index);
        }
    }

    @Override
    public void rightBtnClick() {
        // Button status is reset before the click is handled.
        initBtnClickStatus();
        handleRightBtnClick();
    }

    public void showExchangeDialog() {
        LogUtils2.i(TAG, "showExchangeDialog " + mRedeemCode + " mThemeItem = " + mThemeItem);
        if (mResExchangeManager == null) {
            mResExchangeManager = new ResExchangeManager(this);
        }
        // When offline, the failure dialog is shown instead and no exchange is attempted.
        if (NetworkUtilities.isNetworkDisConnect()) {
            mResExchangeManager.showExchangeFailDialog(this, "100");
            return;
        }
        // A null code shows nothing. The default empty string still opens the dialog.
        if (mRedeemCode != null) {
            mResExchangeManager.showExchangeDialog(this, mResType, mThemeItem, mRedeemCode);
        }
    }

    public void showImage(String url,String thumbUrl, final WallpaperPreviewItem item, final HorizontalSliderView horizontalSliderView) {
        try {
            if (item != null) {
                g_2.g(item);
            }
            // The main request and the thumbUrl request are both built with this same edition
            // string. It stays "0" when mThemeItem is null.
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
                    // Returning false leaves the failure to the normal target handling.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, String model, b3.k_2<Bitmap> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    imageLoadingComplete(model);
                    // Zero means the size has not been read yet. It is fetched lazily on the first
                    // loaded image and then reused.
                    if (0 == mScreenWidth) {
                        mScreenWidth = Display.screenWidth();
                    }
                    if (0 == realScreenHeight) {
                        realScreenHeight = Display.realScreenHeight();
                    }
                    if (horizontalSliderView != null && bitmap != null) {
                        if (!mIsOverseas) {
                            // Outside overseas mode only the width is compared. Any bitmap wider
                            // or narrower than the screen keeps the slider.
                            if (bitmap.getWidth() == mScreenWidth) {
                                horizontalSliderView.setVisibility(View.GONE);
                            } else {
                                horizontalSliderView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (OrientationUtils.isInnerScreen()) {
                                horizontalSliderView.setVisibility(View.GONE);
                            } else {
                                LogUtils2.v(TAG, "showImage realScreenHeight = " + realScreenHeight
                                        + " mScreenWidth = " + mScreenWidth + " bitmap.getHeight() ="
                                        + bitmap.getHeight() + " bitmap.getWidth() = " + bitmap.getWidth());
                                // A zero width would make one ratio infinite or NaN, and the
                                // equality test would be meaningless. So this case falls back to
                                // showing the slider.
                                if (mScreenWidth == 0 || bitmap.getWidth() == 0) {
                                    horizontalSliderView.setVisibility(View.VISIBLE);
                                } else {
                                    // Exact float comparison of aspect ratios. A 1440x3200 bitmap
                                    // on a 1080x2400 screen gives 20/9 on both sides, so the
                                    // slider is hidden. A 2160x2400 bitmap gives about 1.11
                                    // against 2.22, so the slider is shown for horizontal
                                    // scrolling.
                                    if ((float) bitmap.getHeight() / bitmap.getWidth() == (float) realScreenHeight / mScreenWidth) {
                                        horizontalSliderView.setVisibility(View.GONE);
                                    } else {
                                        horizontalSliderView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                    // Returning false lets the target below still receive the bitmap and set it on
                    // the item.
                    return false;
                }
            }).j(DiskCacheStrategy.ALL).z(false).p(new h_2<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap bitmap, a3.c_2<? super Bitmap> transition) {
                    if (item != null) {
                        item.setImageBitmap(bitmap);
                        // Starts each newly set bitmap at offset 0 rather than keeping the
                        // previous image's position.
                        item.move(0.0f);
                    }
                }
            });
        } catch (Exception e) {
            // 图片加载异常时忽略
        }
    }

    public void showReChargeDialog(GoogleProductInfo tempProductInfo) {
        // The layout is inflated and its listener attached only once, so later calls only update
        // its text.
        if (mRechargeLayout == null) {
            mRechargeLayout = (RechargeLayout) View.inflate(this, R.layout.after_help_recharge_dialog, null);
            ThemeUtils.updateRechargeDialogMaterial(this, mRechargeLayout, isShowDiscount);
            mRechargeLayout.setRechargeListener(this);
        }
        mRechargeLayout.setText(mThemeItem, tBalance, tempProductInfo);
        mRechargeLayout.setTypeAndFrom("1", "1");
        // The dialog is created once and reused. The layout text above is refreshed on every call.
        // mDialogManager must be set before the first call.
        if (mReChargeDialog == null) {
            mReChargeDialog = mDialogManager.getReChargeDialog(this, mRechargeLayout);
        }
    }
    public void startApply() {
        // Checked before anything else, so a refused apply neither opens the menu nor reports.
        if(ThemeUtils.isDisallowSetWallpaper()){
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.set_lockscreen_disallow);
            return;
        }
        int index = mViewPager.getCurrentItem();
        // The menu opens before reporting. Built-in positions open it but are never reported.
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

    public void startDelete() {
        int index = mViewPager.getCurrentItem();
        // The dialog opens regardless. Only online positions with both mThemeItem and mGatherInfo
        // set are reported.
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

    public void startDownloadRes(String newRight, boolean isPurchase) {
        LogUtils2.i(TAG, "startDownloadRes buyType = " + newRight + " update = " + isPurchase);
        // Stored before the off-shelves check, so the right is kept even when the download is
        // refused. startResumeDownload later passes it to startAuthorize.
        mNewRight = newRight;
        if (mIsOffShelves) {
            ToastUtils.showToast(this, R.string.off_shelves);
            return;
        }
        if (mThemeItem != null) {
            mThemeItem.setBookingDownload(false);
        }
        // Only connection type 2 downloads without asking. For any other type the mobile-data
        // dialog is offered, and if it is not shown the download starts at once.
        if (NetworkUtilities.getConnectionType() == 2) {
            downloadWallpaper(newRight, isPurchase);
        } else if (!mDialogManager.showMobileDialog(ThemeDialogManager.C, null, true)) {
            this.downloadWallpaper(newRight, isPurchase);
        }
    }

    public void startFullScreenPreview() {
        // Off-shelves items can still be previewed full screen when mType is 0.
        if (mIsOffShelves && mType != 0) {
            ToastUtils.showToast(this, R.string.off_shelves);
            return;
        }
        gotoFullScreenPreview();
        if(tvActualBasedGoogle != null) {
            tvActualBasedGoogle.setVisibility(View.GONE);
        }
    }

    public void startPauseDownload() {
        if (mThemeItem != null) {
            mThemeItem.setBookingDownload(false);
            // Clearing the booking flag makes the next startResumeDownload take the
            // network-checked path instead of the booking path.
            mThemeItem.setDownloadState(1);
            mThemeItem.setDownloadNetChangedType(-1);
            // A negative price selects the free-item footer views. Any other price, zero included,
            // selects the charge views. The same split is used when resuming.
            if (FloatUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                mFooterManager.setWallpaperDownloadingPauseView(mThemeItem);
            } else {
                mFooterManager.setWallpaperChargeDownloadingPauseView(mThemeItem);
            }
            DownloadStateManager.pauseDownload(this, mThemeItem, true);
        }
    }

    public void startPurchase(boolean forceShowDlg) {
        LogUtils2.i(TAG, "startPurchase  forceShowDlg = " + forceShowDlg);
        // Requires mThemeItem to be non-null when forceShowDlg is true.
        if (forceShowDlg){
            mThemeItem.setBookingDownload(false);
        }
        //如果未登录
        if (!mVivoAccount.isLogin()) {
            //只有在有网络的情况下，需要vivo账号才跳转
            if (!NetworkUtilities.isNetworkDisConnect()) {
                // Remembers that the login was started from a purchase, so the state is known when
                // the account screen returns.
                mAccountLoadState = AccountLoadState.PURCHASE_LOAD;
                mVivoAccount.toVivoAccount(this);
            } else {
                //没有网络，可直接提示
                LogUtils2.d(TAG, "SnackbarTag startPurchase01: showNetworkErrorSnackbar");
                SnackbarUtils.newRuleShowNetworkErrorSnackbar(findViewById(android.R.id.content));
            }
        } else {
            //如果登录了，就显示购买
            if (!NetworkUtilities.isNetworkDisConnect()) {
                checkBought(false);
            } else {
                //没有网络，可直接提示
                LogUtils2.d(TAG, "SnackbarTag startPurchase00: showNetworkErrorSnackbar");
                SnackbarUtils.newRuleShowNetworkErrorSnackbar(findViewById(android.R.id.content));
            }
        }
    }

    public void startResumeDownload() {
        if (mIsOffShelves) {
            ToastUtils.showToast(WallpaperPreviewOverseas.this, R.string.off_shelves);
            return;
        }
        LogUtils2.i(TAG, "startResumeDownload  " + mThemeItem.getCategory() + " isBookingDownload = " + mThemeItem.isBookingDownload());
        // A booked download resumes without a network check. Otherwise it resumes only while
        // connected, and a charged resource may be reauthorized first.
        if (mThemeItem.isBookingDownload()) {
            mThemeItem.setDownloadState(1);
            mThemeItem.setDownloadNetChangedType(255);
            if (FloatUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                mFooterManager.setWallpaperDownloadingPauseView(mThemeItem);
            } else {
                mFooterManager.setWallpaperChargeDownloadingPauseView(mThemeItem);
            }
            DownloadStateManager.resumeDownload(this, mThemeItem);
        } else {
            if (NetworkUtilities.isNetworkDisConnect()) {
                LogUtils2.d(TAG, "SnackbarTag startResumeDownload: showNetworkErrorSnackbar");
                SnackbarUtils.showNetworkErrorSnackbar((findViewById(android.R.id.content)));
            } else {
                mThemeItem.setDownloadState(0);
                mThemeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
                if (FloatUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                    mFooterManager.setWallpaperDownloadingView(mThemeItem);
                } else {
                    mFooterManager.setWallpaperChargeDownloadingView(mThemeItem);
                }
                if (ThemeUtils.isResCharge(mResType) && !NetworkUtilities.isNetworkDisConnect() && AuthorizeUtils.needReAuthorized(this, mPkgId, mResType)) {
                    mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), mNewRight, mHasPayed);
                }
                DownloadStateManager.resumeDownload(this, mThemeItem);
            }
        }
    }

    public void toggleMarkView(boolean isPreview, float translationY) {
        if (mFooterViewFullPreview != null) {
            if (operatorAreaView != null) {
                LogUtils2.d(TAG, "navigationHeight :" + navigationHeight);
                // Padding is reapplied on every toggle so the operator area stays clear of the
                // navigation bar.
                operatorAreaView.setPadding(0, 0, 0, navigationHeight);
            }
            // Entering preview fades and slides the footer out together. The background fades with
            // the same alpha animation.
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
                // The footer is made visible as it slides back in, so the entry animation is seen.
                mFooterViewFullPreview.setVisibility(View.VISIBLE);

                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(300);
                mMarkUpViewBg.startAnimation(alphaAnimation);
            }
        }
    }

    public void updateBasicInfoLayout(ThemeItem item) {
        if (item != null && mBasicInfoLayout != null) {
            if (mTitleTextView != null) {
                mTitleTextView.setText(mThemeItem.getName());
            }
            LogUtils2.i(TAG, "updateBasicInfoLayout getSize = " + item.getSize() + " getVersion = " + item.getVersion() + " getModifyTime = " + item.getModifyTime() + " getScore = " + item.getScore() + " name= " + item.getName());
            // Every mType other than 0 passes true for author, download count and rating.
            mBasicInfoLayout.setAuthor(item, !(mType == 0));
            mBasicInfoLayout.setPrice(this, item);
            mBasicInfoLayout.updateFontTypeIfNeed(item, false);
            mBasicInfoLayout.setDownloadCount(item.getCount(), !(mType == 0));
            mBasicInfoLayout.setSizeForWallpaper(item.getSize(), item);
            mBasicInfoLayout.setVersion(item.getVersion(), item.getModifyTime(), true);
            mBasicInfoLayout.setRatingBarScore(item.getScore(), !(mType == 0));
        }
    }
}
