package com.evmerel.theme.overseas;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.R;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.label.LabelListener;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.payment.utils.PaymentManager;
import com.evmerel.theme.task.GetTiconNumberTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPreviewReceiverManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.local.ItzPaperUtils;
import com.evmerel.theme.wallpaper.local.WallpaperPreviewFragment;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.RechargeLayout;
import com.evmerel.theme.widget.ResInsertedBannerLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.WallpaperAppBarLayoutBehavior;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdView;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

import org.greenrobot.eventbus.EventBus;

import io.github.iamyours.flingappbarlayout.AppBarLayout;
import java.util.ArrayList;
import java.util.HashMap;
import w1.ResExchangeManager;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import w1.ReportManager;

import com.evmerel.theme.event.ResChangedEvent;

/**
 * Overseas full-screen wallpaper preview. It handles paying, exchange codes, applying to home or
 * lock screen, cropping and deleting, and it reports each action.
 */
public class WallpaperPreviewOverseas extends FragmentActivity implements ResPreviewReceiverManager.PreviewCallback, ThemeDialogManager.DialogManagerListener, PaymentManager.PaymentCallback,
        ResExchangeManager.ResExchangeListener, ResDeleteManager.ResDeleteListener, LoadLocalDataTask.Callbacks, FooterManager.ButtonActionListener, AppBarLayout.b_2, com.evmerel.theme.widget.WallpaperAppBarLayoutBehavior.Callback,
        View.OnClickListener, ResPreviewBasicInfoLayout.Listener, GetTiconNumberTask.Callback, LabelListener, RechargeLayout.RechargeListener {
    private static final String TAG = WallpaperPreviewOverseas.class.getSimpleName();

    private FooterViewForFullPreview mFooterViewFullPreview = null;
    private FooterManager mFooterManager;//底部管理类
    private BbkTitleView mTitleView; //标题
    private RelativeLayout mTitleViewBg = null;
    public EasyDragViewPager mViewPager = null;//可左右滑动控件
    private ImagePagerAdapter mAdapter = null;
    protected ResInsertedBannerLayout mResInsertedBannerLayout = null;
    private String mPfrom;//来源

    public ArrayList<ThemeItem> mList = new ArrayList<ThemeItem>();
    /**
     * Ids cancelled during this preview, returned to the caller in the activity result.
     */
    private ArrayList<String> mCancelIdList = new ArrayList<String>();
    public ArrayList<ThemeItem> mListForDetailRelate = new ArrayList<ThemeItem>();
    private boolean mIsFullScreen = false;
    public ThemeItem mThemeItem;//基础数据
    private boolean mHasPayed = false;  //是否购买
    protected boolean mDetailUpdateEnd = false;
    public ThemeDialogManager mDialogManager = null;//对话框管理类
    public PaymentManager mPaymentManager = null;//支付管理类
    private ResExchangeManager mResExchangeManager = null;//兑换
    private ResListUtils.ResListInfo mResListInfo = null;
    private DataGatherUtils.DataGatherInfo mGatherInfo = null;
    private String mPkgId = "";//包id
    private String mResId = "";//资源id
    private int mType = 0;
    /**
     * Cleared when an exchange succeeds, or when a failure reason asks for a reset.
     */
    protected boolean mIsExchange = false;//是否为卡密#兑换码类型

    private NativeAdWrap nativeAdWrapTwo;
    private VivoNativeAdView nativeAdViewTwo;

    private void toggleActionBar(boolean display) {
        if (mTitleView != null) {
            if (display) {
                // With display true the bar is hidden. The title slides up by its own height (the
                // end Y of -1 is relative to itself) while fading out, then the system UI is
                // hidden.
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
                // The system UI is shown before the slide-in starts, so the title returns together
                // with the status bar.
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
        int curIndex = mViewPager.getCurrentItem();
        // The fragment for the current page is only told to toggle its areas once it has created
        // its view.
        Fragment fg = (Fragment) mAdapter.instantiateItem(mViewPager, curIndex);
        if (fg != null && fg.getView() != null && fg instanceof WallpaperPreviewFragment) {
            ((WallpaperPreviewFragment) fg).toggleOperatorAreaView(display);
        }
    }

    private BroadcastReceiver mMountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any storage state other than mounted closes the preview. This includes a read-only
            // mount, because that state is a different string.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                finish();
            }
        }
    };

    /**
     * This is a cubic Bezier ease curve with control points (0.17, 0.17) and (0.25, 1). Both the
     * hide and the show animation of the title use it.
     */
    private PathInterpolator pathInterpolator = new PathInterpolator(0.17f, 0.17f, 0.25f, 1f);

    /**
     * 注销receiver
     */
    private void unregisterReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered. Each receiver has its own try block, so a failure on the first still lets
        // the second be removed.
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

    private void updateBannerLayout() {
        // A null or empty banner list hides the banner area, and nothing else is built.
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
                    // The tag is read again on every click, and the index is checked against the
                    // current banner list. The list may have been replaced after this layout was
                    // built, for example from 3 items down to 2, which would leave tag 2 out of
                    // range.
                    if (view == null) {
                        return;
                    }
                    Object object = view.getTag(R.id.tag_banner);
                    if (!(object instanceof Integer)) {
                        return;
                    }
                    int position = (Integer) object;
                    if (mThemeItem.getPreviewBannerList() == null || position >= mThemeItem.getPreviewBannerList().size()) {
                        return;
                    }
                    BannerItem bannerItem = (BannerItem) mThemeItem.getPreviewBannerList().get(position);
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
     * Copies the server-side fields onto the existing mThemeItem instead of replacing it. Fields
     * not copied here, such as the package id and the paid state, keep their local values. Because
     * of this, mPkgId below is read from the retained item.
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
        // A thumbnail that is already set is kept, and only an empty one is filled from the new
        // data.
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
        // These three refreshes read the fields copied above, so they must stay after the copy.
        updateBasicInfoLayout(mThemeItem);
        updateBannerLayout();
        freshWallpaperJumpInfoIfNeed();
    }

    private void userConfirmToSetLockWallpaper(int setTo) {
        // Only 0, 1 and 2 are acted on; any other value, including the crop value 3, does nothing.
        // The delayed finish runs on mFooterViewFullPreview, so that view must exist here.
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
        // The result extras are written before branching, so every path, including crop, hands
        // back the cancel list and the exchange status.
        collectSetResult();
        exchangeSetResult();
        ReportManager.getInstance().collectData(ReportManager.CATEGORY_ID, 9);
        switch (setTo) {
            case 0:
                // When a special wallpaper is in use, lock-only is not applied. The confirm dialog
                // sets both home and lock and reports 3. This branch does not finish the activity.
                if (ItzPaperUtils.usingSpecialWallpaper()) {
                    if (mViewPager == null) {
                        return;
                    }
                    ItzPaperUtils.setLockWallpaperUnderSpecial(this, new DialogInterface.OnClickListener() {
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
                    showMultyLockScreenMenu();
                } else {
                    setLockWallpaper();
                    ResDelOrApplyReceiverManager.notifyResApply(this);
                    showSetSuccessToast();
                    // Report codes follow the target: 1 for lock only, 2 for home only, 3 for
                    // both.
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
                // The crop screen is opened first. The report is sent only when the pager index is
                // inside mList and the gather data exists.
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


    @Override
    public void deleteEnd() {
        // 删除成功，通知本地刷新
        if (mThemeItem != null) {
            // The deletion is announced and broadcast before the report is sent and the activity
            // finishes.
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
        // The cancel list is returned even after a delete.
        collectSetResult();
        finish();
    }

    @Override
    public void centerBtnClick() {
        initBtnClickStatus();
        handleCenterBtnClick();
    }

    public void changeStyle(boolean showDialog) {
        changeStyle(showDialog, false);
    }

    protected void collectSetResult() {
        // A result is set only when at least one id was cancelled. It is returned to the caller as
        // "cancelList" on the launching intent.
        if (mCancelIdList != null && mCancelIdList.size() > 0) {
            Intent data = getIntent();
            if (data != null) {
                data.putExtra("cancelList", mCancelIdList);

                setResult(Activity.RESULT_OK, data);
            }

        }
    }

    /**
     * RESULT_OK is always set when an intent exists, carrying the current exchange flag. It shares
     * the same intent as the cancel list, so both extras travel together.
     */
    protected void exchangeSetResult() {
        Intent data = getIntent();
        if (data != null) {
            data.putExtra("exchangeStatus", mIsExchange);
            setResult(Activity.RESULT_OK, data);
        }
    }

    @Override
    public void exchangeSuccess() {
        // Nothing is shown once the activity is finishing, because a dialog cannot be attached to
        // it then.
        if (mResExchangeManager == null || isFinishing()) {
            return;
        }
        mResExchangeManager.showExchangeSuccessDialog(this, mThemeItem);
        // Paid is set and the exchange flag cleared before the footer update, so the footer
        // switches to its downloadable state.
        mHasPayed = true;
        mIsExchange = false;
        LogUtils.d(TAG, "mThemeItem getPackageId:" + mThemeItem.getPackageId());
        mFooterManager.setExchangeCanDownloadView(mThemeItem);
        if (autoDownload()) {
            startDownloadRes("own", mThemeItem.getHasUpdate());
        }
    }

    @Override
    public void exchangeFail(String reason) {
        if (mResExchangeManager == null || isFinishing()) {
            return;
        }

        mResExchangeManager.showExchangeFailDialog(this, reason);
        // Only the failure reasons the manager marks as resettable clear the exchange flag. The
        // buttons are refreshed either way.
        if (mResExchangeManager.isResetExchangeStatus(reason)) {
            mIsExchange = false;
        }
        updateBtnState();
    }

    /**
     * Returns false only when auto download is off and the mobile-data dialog was shown. In that
     * case the caller should not start the download itself.
     */
    public boolean canDo(boolean wifiDownload) {
        if (!autoDownload() && mDialogManager.showMobileDialog(ThemeDialogManager.MOBILE_DOWNLOAD, mThemeItem, wifiDownload)) {
            return false;
        }
        return true;
    }

    /**
     * -1 is returned when no gather data is present.
     */
    public int getCfrom() {
        return mGatherInfo != null ? mGatherInfo.cfrom : -1;
    }

    public String getPfrom() {
        return mPfrom;
    }

    /**
     * 0 is returned when no list info is present.
     */
    public int getCropFrom() {
        return mResListInfo != null ? mResListInfo.cropFrom : 0;
    }

    /**
     * The gather fields are read without a null check, so mGatherInfo must be set whenever
     * mThemeItem is. The keyword is UTF-encoded before it goes into the map. With no item, an
     * empty map is returned.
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

    public ThemeItem getCurPaper() {
        LogUtils.i(TAG, " getCurPaper");
        if (mViewPager == null) {
            return null;
        }
        int position = mViewPager.getCurrentItem();
        // An index past the end yields null. With 3 items, index 3 returns null.
        if (position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    public void adExpose() {
        LogUtils.v(TAG, "onAdExpose wallpaper");
        // The second log line is written only when the ad view is visible and its wrapper exists.
        if (nativeAdViewTwo != null && nativeAdViewTwo.getVisibility() == View.VISIBLE && nativeAdWrapTwo != null) {
            LogUtils.v(TAG, "onAdExpose wallpaper true");
        }
    }
}
