package com.evmerel.theme.overseas;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ad.AdManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.label.LabelListener;
import com.evmerel.theme.label.ResPreviewLabelViewHolder;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.payment.utils.PaymentManager;
import com.evmerel.theme.recyclerview.FullyGridLayoutManager;
import com.evmerel.theme.task.GetTiconNumberTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.RecommendUtils;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPreviewReceiverManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.apply.WallpaperApplyMenu;
import com.evmerel.theme.wallpaper.local.WallpaperPreviewFragment;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.RechargeLayout;
import com.evmerel.theme.widget.ResPreviewAdFootLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.WallpaperAppBarLayoutBehavior;
import com.vivo.ad.overseas.base.AdListener;
import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.nativead.base.BaseAdWrap;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdView;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

import org.greenrobot.eventbus.EventBus;

import io.github.iamyours.flingappbarlayout.AppBarLayout;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import w1.Logger;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.WindowAdapterUtils;
import w1.ResExchangeManager;

import z0.SliderEventMsg;

/**
 * Wallpaper preview screen with a paged image view, a footer whose buttons follow the current
 * item's download state, a recommendation list, and two native ad slots. The first ad is shown
 * inside the recommendation list and the second in a footer layout.
 */
public class WallpaperPreviewOverseas extends FragmentActivity implements ResPreviewReceiverManager.PreviewCallback, ThemeDialogManager.DialogManagerListener,
        PaymentManager.PaymentCallback, ResExchangeManager.ResExchangeListener, ResDeleteManager.ResDeleteListener, LoadLocalDataTask.Callbacks, FooterManager.ButtonActionListener,
        AppBarLayout.b_2, WallpaperAppBarLayoutBehavior.Callback, View.OnClickListener, ResPreviewBasicInfoLayout.Listener, GetTiconNumberTask.Callback, LabelListener, RechargeLayout.RechargeListener {
    private static final String TAG = WallpaperPreviewOverseas.class.getSimpleName();

    private FooterManager mFooterManager;
    private FooterViewForFullPreview mFooterViewFullPreview = null;
    private FooterViewForResPreview mFooterViewResPreview = null;
    private RelativeLayout mTitleViewBg = null;
    public EasyDragViewPager mViewPager = null;
    private ImagePagerAdapter mAdapter = null;
    public ThemeItem mThemeItem;
    private RecommendUtils mRecommendUtils = null;
    private RecyclerView mRecyclerView;
    public ArrayList<ThemeItem> mList = new ArrayList<ThemeItem>();
    private ArrayList<ThemeItem> mWallpapers = null;
    public ArrayList<ThemeItem> mListForPreRec = new ArrayList<ThemeItem>();
    /**
     * Pages with an index up to mInnerSize show the system wallpaper footer. The value -1 means no
     * page is treated that way.
     */
    private int mInnerSize = -1;
    private boolean mIsFullScreen = false; // 标识是全屏还是小屏
    private boolean mHasPayed = false;
    private NavBarManager mNavBarManager = null;
    private ResListUtils.ResListInfo mResListInfo = null;
    private SliderEventMsg mSliderEventMsg = null;
    private String mResId = "";
    private int mType = 0;
    protected boolean mIsExchange = false;
    private CoordinatorLayout mCoordinatorLayout;
    public TextView mTitleTextView;
    ResPreviewAdFootLayout resPreviewAdFootLayout = null;
    private ResPreviewLabelViewHolder labelViewHolder = null;
    private boolean hasUpdateRecommend = false;
    /**
     * These values tag list entries through setPreComponentPos. The ad listener finds the ad slot
     * by matching PREVIEW_AD_LAYOUT_POS.
     */
    private static int PREVIEW_LABEL_STUB_POS = 2;
    private static int PREVIEW_AD_LAYOUT_POS = 4;
    private static int PREVIEW_RECOMMEND_TITLE_POS = 6;
    private BaseAdWrap firstAdWrap = null;
    private BbkTitleView mTitleView;
    private VivoNativeAdView nativeAdView;
    private VivoNativeAdView nativeAdViewTwo;
    private String posId;
    private String secondPosId;
    private String reqId;
    private String sceneId;
    private AdManager mManager = null;

    public void updateBtnState() {
        if (mViewPager == null) {
            return;
        }
        if (mThemeItem != null) {
            Logger.i(TAG, "updateBtnState mType:" + mType + " update:" + mThemeItem.getHasUpdate() + " flagDownload:"
                    + mThemeItem.getFlagDownload() + " flagDownloading : " + mThemeItem.getFlagDownloading()
                    + " downloadState:" + mThemeItem.getDownloadState() + " mHaspayed = " + mHasPayed);
        }
        // Type 0 picks the footer from the pager position. Every other type picks it from
        // mThemeItem's download flags alone.
        if (mType == 0) {
            int curPos = mViewPager.getCurrentItem();
            int postionCount = mList.size();
            // Only pages after the inner range and inside mList use download state. With
            // mInnerSize 3 and 10 items, pages 4 to 9 qualify and pages 0 to 3 get the system
            // view.
            if (curPos > mInnerSize && curPos < postionCount) {
                // Downloading here needs all three flags: an update, downloaded, and downloading.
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
            // Without an item the footer is left as it was, and neither the nav bar layout nor
            // exposure reporting runs.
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

        // This runs after the buttons are set, so the exposure report sees the new button list.
        ArrayList<ButtonState> mLastBtnState = getCurBtnList();
        reportBtnExposeIfNeededOversea(mLastBtnState);
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> loclist) {
        if (loclist == null) {
            return;
        }
        // This empties the caller's list, so nothing holds the loaded data once the screen is
        // closing.
        if (isFinishing()) {
            loclist.clear();
            return;
        }
        // This is true only when mWallpapers is non-null and holds exactly one item.
        boolean needSetList = (mWallpapers != null && (mWallpapers == null || mWallpapers.size() == 1));
        if (needSetList) {
            mAdapter.setList(mWallpapers);
            if (loclist.size() > 0 && loclist.get(0) != null && mWallpapers.get(0) != null) {
                // Only the first match is copied, and only onto the first wallpaper. The footer is
                // then refreshed so it matches the copied flags.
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
        if (mRecommendUtils != null && body != null) {
            mListForPreRec.clear();
            // Tells the ad listener that mListForPreRec now holds an ad slot it can fill in place.
            hasUpdateRecommend = true;
            if (mThemeItem != null) {
                // The label entry is added only when the item has tags, so the list can start with
                // the ad slot.
                if (mThemeItem.getTagList() != null && mThemeItem.getTagList().size() > 0) {
                    mThemeItem.setPreComponentPos(PREVIEW_LABEL_STUB_POS);
                    mListForPreRec.add(mThemeItem);
                }
            }

            ThemeItem themeItem = new ThemeItem();
            // The ad slot is always added. It is marked as an ad only if the first ad has already
            // loaded; otherwise onAdLoaded fills it in later.
            themeItem.setAdModule(firstAdWrap==null ? false : true);
            themeItem.setBaseAdWrap(firstAdWrap);
            themeItem.setPreComponentPos(PREVIEW_AD_LAYOUT_POS);
            mListForPreRec.add(themeItem);
            //先找到第一个推荐位置，然后在前面插入推荐标题
            int recommendTitlePosition = 0;
            // The title goes before the first entry whose position tag is 0 or less, and at index
            // 0 if none is found. For tags [3, 0, 0] the body becomes [3, title, 0, 0].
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
            // This inserts into the caller's body list, not a copy.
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

    public void updateThemeList() {
        if (mResListInfo != null) {
            Logger.i(TAG, "mResListInfo.pfrom = " + mResListInfo.pfrom + " mIsExchange = " + mIsExchange);
        }
        // A non-empty list is left unfiltered for pfrom "5" or "11", or during an exchange.
        if (null != mList && mList.size() != 0 && ((null != mResListInfo && (TextUtils.equals(mResListInfo.pfrom, "5") || TextUtils.equals(mResListInfo.pfrom, "11"))) || mIsExchange)) {
            return;
        }
        if (null != mList && mList.size() != 0) {
            // The loop walks mList and removes from the clone, so mList is never changed while it
            // is being iterated. Items are shared between both lists.
            ArrayList<ThemeItem> backList = (ArrayList<ThemeItem>) mList.clone();

            for (ThemeItem item : mList) {
                if (item.getFlagDownload()) {
                    // remove drops the first element equal to item.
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
     * Holds the activity weakly so queued messages do not keep a closed screen alive. Once it is
     * gone, messages are dropped.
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
                // 100 loads more wallpapers, 101 refreshes the footer, 102 reports label exposure,
                // and 104 shows the apply result.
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
                            // This assumes the list uses FullyGridLayoutManager. If position 0 is
                            // not laid out, the lookup gives null and nothing is reported.
                            View tmpView = ((FullyGridLayoutManager) tmpRecyclerView.getLayoutManager()).findViewByPosition(0);// 标签模块始终在位置0
                            // View type 6 at position 0 confirms that the row is the label module
                            // before its holder is used.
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

                    // Any status other than Failed or Success shows no toast.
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
        if (null == mFooterViewFullPreview || null == mFooterViewResPreview || null == mTitleTextView || mTitleView == null) {
            return;
        }

        // 设置联运层可见性
        int position = mViewPager.getCurrentItem();
        // Only a page index inside mList is passed to the adapter.
        if (mList != null && mList.size() > 0 && position < mList.size()) {
            Fragment fragment = (Fragment) mAdapter.instantiateItem(mViewPager, position);
            if (fragment != null && fragment.getView() != null) {
                if (fragment instanceof WallpaperPreviewFragment) {
                    ((WallpaperPreviewFragment) fragment).setOperatorAreaVisibility(!isHideScroll);
                }
            }

        }

        // Going back to the scrolling layout first leaves full screen if needed. It then restores
        // the action bar and operator area and posts the updated slider event.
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
            // The footer is invalidated explicitly only on versions before Android P.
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
            // The bottom margin keeps the content above the footer and the navigation bar. The
            // extra height is 0 when there is no NavBarManager.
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
            // A color of 0 makes the navigation bar transparent over the full-size preview.
            getWindow().setNavigationBarColor(0);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.setMargins(0, 0, 0, 0);
            mCoordinatorLayout.setLayoutParams(rlp);
            // Clearing both light flags makes the system bar icons draw light over the image.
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

    private static class AdListenerImpl implements AdListener{
        private WeakReference<WallpaperPreviewOverseas> activityRef = null;
        private int adFlag = 0;
        private String requestId;
        private String sceneId;
        private String positionId;

        /**
         * Request, scene and position ids are captured when the listener is created, so reports
         * use the values from that request. Flag 0 uses posId and any other flag uses secondPosId.
         */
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
        @Override
        public void onAdLoaded(BaseAdWrap baseAdWrap) {
            Logger.e(TAG, "ThemeGoogleAD onAdWallpaperLoaded mFlag is "+adFlag);
            WallpaperPreviewOverseas activity = activityRef.get();
            // The received report is sent before the activity check, so it is still sent after the
            // screen is gone.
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
                    // An entry of "1" for the current resource id suppresses the first ad.
                    if (ThemeApp.getInstance().hashMap != null) {
                        for(String s : ThemeApp.getInstance().hashMap.keySet()){
                            if(!TextUtils.isEmpty(s) && s.equals(activity.mThemeItem.getResId()) && ThemeApp.getInstance().hashMap.get(s).equals("1")){
                                return;
                            }
                        }
                    }
                    // If the recommendation list is not built yet, updateRecommendLayout picks up
                    // firstAdWrap when it builds the slot.
                    if(activity.hasUpdateRecommend){
                        int loadAdIndex = 0;
                        if (activity.mListForPreRec != null && activity.mListForPreRec.size() >0) {
                            int size = activity.mListForPreRec.size();
                            // Every slot tagged with the ad position is filled. loadAdIndex keeps
                            // the last match, or 0 if there is none.
                            for (int i = 0; i < size; i++) {
                                ThemeItem tempItem = activity.mListForPreRec.get(i);
                                if (tempItem.getPreComponentPos() == PREVIEW_AD_LAYOUT_POS) {
                                    loadAdIndex = i;
                                    tempItem.setAdModule(true);
                                    tempItem.setBaseAdWrap(activity.firstAdWrap);
                                    // Download ads get preview type 2 and all others get type 1.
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
                    // For the second ad, an entry of "1" hides the footer ad and removes it from
                    // the list.
                    if (ThemeApp.getInstance().hashMapForTwoAd != null) {
                        for(String s : ThemeApp.getInstance().hashMapForTwoAd.keySet()){
                            if(!TextUtils.isEmpty(s) && s.equals(activity.mThemeItem.getResId()) && ThemeApp.getInstance().hashMapForTwoAd.get(s).equals("1")){
                                activity.resPreviewAdFootLayout.setVisibility(View.GONE);
                                activity.mRecommendUtils.removeFootView();
                                return;
                            }
                        }
                    }
                    // The foot view is attached only when the second native ad view exists.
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
                // A first download ad is drawn through the recommendation adapter. A second
                // download ad gets its own download view.
                if (AdManager.isDownloadAd(nativeAdWrap)) {
                    if(adFlag == 0){
                        activity.mManager.setAdapter(activity.mRecommendUtils.getAdapter());
                    }else {
                        activity.mManager.initDownloadAdView(activity,nativeAdView,nativeAdWrap,adFlag);
                    }
                } else {
                    // The background is cleared before the wrap is bound into the view.
                    nativeAdView.setBackground(null);
                    activity.handlerWrap(nativeAdWrap, nativeAdView,adFlag);
                }

            }
        }
        @Override
        public void onAdFailed(BaseAdWrap baseAdWrap, VivoAdError vivoAdError) {
            Logger.e(TAG, "ThemeGoogleAD onAdWallpaperFailed one:" + vivoAdError.getErrorCode() +" "+vivoAdError.getErrorMessage());
            WallpaperPreviewOverseas activity = activityRef.get();
            // Only a failure of the second ad hides its footer. A failure of the first ad leaves
            // the list slot as it is.
            if(adFlag == 1 && activity != null){
                activity.resPreviewAdFootLayout.setVisibility(View.GONE);
                activity.mRecommendUtils.removeFootView();
            }
            // This is reported with "0" here, against "1" in onAdLoaded.
            VivoDataReporterOverseas.getInstance().reportAdReceived(sceneId, "0", positionId, requestId,
                    3, vivoAdError.getErrorMessage(), 3, "3");
        }
        @Override
        public void onAdLeftApplication() {
            Logger.e(TAG, "onAdLeftApplication banner");

        }
    }

    public static enum AccountLoadState {
        INIT,
        TRYUSE_LOAD,
        PURCHASE_LOAD,
        COLLECT_LOAD
    }

    private static class ButtonState {
        private String text;

        public ButtonState(String text) {
            this.text = text;
        }
    }
}
