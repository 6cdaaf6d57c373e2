/*
 * Shows a list of ThemeItem as either an auto-looping carousel (Banners fed by BannersAdapter)
 * when the banner type is 0, or as up to two static rows of ResInsertedBannerLayout for any other
 * type. The first setBannerData call inflates the matching layout. Later calls keep that layout
 * and only refresh its data. Each call then schedules a one-shot layout callback that starts or
 * stops autoplay. Carousel events reach bannerShow, bannerScrollStateChanged and bannerClick
 * through bannerStateListener, while static-row clicks arrive in onClick. Exposure counts build up
 * in mExposeArray and are handed out through OperationDataProvider. A coupon clicked while logged
 * out is parked in static fields until a login channel observer resumes it. releaseRes undoes the
 * EventBus and observer registrations.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.compose.material.ripple.n_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.account.BusinessAbilityHelper;
import app.account.OperationDataProvider;
import app.channel.ChannelRegistry;
import app.display.util.MiscUtils;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.eventbus.ColorChangeCarousel;
import com.evmerel.theme.eventbus.ThemeOnlineBaseOrientationChangedMessage;
import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.vp.BannersAdapter;
import com.torviria.core.utils.VViewUtils;
import com.vivo.nsr.core.DispatchRunnable;
import com.vivo.rxui.view.banner.BannerStateListener;
import com.vivo.rxui.view.banner.Banners;
import com.vivo.rxui.view.banner.ScaleInTransformer;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import wallpaper2.MiscHelpers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ResBannerLayout extends RelativeLayout implements View.OnClickListener, OperationDataProvider {
    private static final String TAG = "ResBannerLayout";
    /** Module of a banner: the normal banner module or the rank banner module. */
    public static final int BANNER_NORMAL_FLAG = 0;
    public static final int BANNER_RANK_FLAG = 1;
    /**
     * Sentinel meaning no layout has been inflated yet; setBannerData inflates only while
     * mBannerType still holds it, and stores the real type afterwards.
     */
    private static final int DEFAULT_BANNER_TYPE = -1;
    /**
     * Banner type 0 selects the carousel. Any other value selects the static rows and is also used
     * by setStaticBannerData as the number of slots to fill.
     */
    private static final int CAROUSEL_BANNER_TYPE = 0;
    /**
     * Milliseconds between automatic page changes, assigned to the banner's loopDuration.
     */
    private static final int BANNER_AUTO_PLAY_FREQUENCY = 3000;
    /**
     * Width-to-height ratio for pad banners: height = width / 1.83, so a 915 px wide banner gets
     * (int) 500.0 = 500 px of height.
     */
    private static final float PROPORTION_90_49 = 1.83f;
    /**
     * Screen width in dp at or above which the phone sizing switches from the outer to the inner
     * banner dimensions.
     */
    private static final int BANNER_SMALL = 638;
    /**
     * Shared by every instance. bannerClick removes the last entry before adding, so each list
     * holds at most the one item from the latest logged-out coupon click; the login observer reads
     * index 0.
     */
    private static ArrayList<ViewItemVo> componentCouponsViewItemVo = new ArrayList<>();
    private static ArrayList<ThemeItem> componentCouponsThemeItem = new ArrayList<>();
    /**
     * Position of that parked coupon item, passed on to the coupon dialog when the login observer
     * fires.
     */
    private static int sComponentCouponsPosition = -1;
    /**
     * True while some instance owns the login channel observer; initPage sets it and only the
     * owning instance clears it in releaseRes.
     */
    private static boolean sExecutionStatus = false;
    protected Context mContext = null;
    public Banners mBanner = null;
    /**
     * Page transition duration in milliseconds, assigned to the banner's scrollTime.
     */
    private final int BANNER_SCROLL_TIME = 300;
    private BannersAdapter mBannerAdapter;
    private ResInsertedBannerLayout mStaticBannerFirst = null;
    private ResInsertedBannerLayout mStaticBannerSecond = null;
    private boolean mIsFeatured;
    private boolean mIsNewList;
    private ArrayList<ThemeItem> mThemeItemList = new ArrayList<>();
    private ArrayList<ThemeItem> mThemeListFirst = new ArrayList<>();
    private ArrayList<ThemeItem> mThemeListSecond = new ArrayList<>();
    /**
     * Maps an item index to the number of times recordBannerExpose counted it as shown.
     */
    private SparseIntArray mExposeArray = new SparseIntArray();
    /**
     * Carousel page count, taken from the list size in setBannerData and refreshPage;
     * reportDataExpose uses it to fold the banner's current item into a list index.
     */
    private int mTotalPageNum = 0;
    /**
     * Index last passed to bannerShow; recordBannerExpose counts it and isVisibleList returns the
     * item at it.
     */
    private int mCurItemIndex;
    private onBannerItemClickListener mCallback;
    private FragmentStateListener mFragmentStateListener;
    private int mBannerType = DEFAULT_BANNER_TYPE;
    private ResListUtils.ResListInfo mResListInfo;
    private BannerComponentVo mBannerComponent;
    /**
     * Items per static row: indices below this value go to the first row, and onClick adds it back
     * (as 2) for clicks in the second row.
     */
    private int STATIC_BANNER_ROWS = 2;
    private String mPageTitle;
    private int mPageType;
    private int mPfrom;
    /**
     * When cleared through setCanStartAutoPlay, startAutoPlay and bannerScrollStateChanged do not
     * resume the loop.
     */
    private boolean mIsCanStartAutoPlay = true;
    private View mRootView;
    private FrameLayout mFlBanner;
    private View mMarginBottomView;
    private boolean mIsRecommend;
    private ResBannerRemoveListener mRemoveListener;
    /**
     * Set on detach and read on the next attach so fold devices can rebind the page that was
     * showing.
     */
    private boolean mIsDetachedWindow = false;
    /**
     * True only on the instance that attached the login observer, so only it resets
     * sExecutionStatus and removes the channel in releaseRes.
     */
    private boolean mOwnsLoginObserver = false;

    public ResBannerLayout(Context context) {
        super(context);
        initData(context);
    }

    public ResBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    /**
     * The listener hears when the last banner item is removed; isRecommend marks banner clicks as
     * coming from a recommend page.
     */
    public ResBannerLayout(ResBannerRemoveListener removeListener, Context context, boolean isRecommend) {
        this(context);
        mRemoveListener = removeListener;
        mIsRecommend = isRecommend;
    }

    /**
     * Keeps the context for resources, casts and dialogs, and registers for EventBus so
     * onViewMarginChanged receives orientation messages; the isRegistered check avoids registering
     * the same instance twice.
     */
    private void initData(Context context) {
        mContext = context;
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
    }

    /**
     * Configures mBanner and creates a new adapter over mThemeItemList. mBanner must already be
     * inflated by setBannerData. On an empty list it returns before anything is set, so
     * mBannerAdapter keeps its old value, which is null on a first call.
     */
    private void initPage() {
        ThemeLog.i(TAG, "initPage init bannerAdapter");
        if (mThemeItemList.isEmpty()) {
            return;
        }
        mBannerAdapter = new BannersAdapter(mThemeItemList, mContext);
        mBannerAdapter.setOtherData(mResListInfo, mBannerComponent , mBanner, this);
        mBanner.setFollowRadius(false);
        mBanner.setAdapter(mBannerAdapter);
        mBanner.style = 0;
        if (mBanner.getStyle() == 1) {
            mBanner.type = 0;
            mBanner.smallType = 0;
            mBanner.bigType = 0;
        }
        mBanner.autoLoop = true;
        mBanner.forceLoop = true;
        mBanner.scrollTime = BANNER_SCROLL_TIME;
        mBanner.loopDuration = BANNER_AUTO_PLAY_FREQUENCY;
        // Keeps two pages on each side of the current one built, so neighbouring banners are ready
        // when the loop advances.
        mBanner.setOffscreenPageLimit(2);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_8);
        mBanner.itemMargin = margin;
        mBanner.scaleMode = 1;
        MiscUtils.logResponsiveDebug("banner_6.1.0.6Banners", "setSmallScaleMode:1");
        mBanner.setForceShowDots(false);
        // Density match factor, read only by the phone branch below to scale the dimension
        // resources.
        float scaleValue = DensityUtil.getMatchDensityValue(mContext);
        if (CommonUtils2.getInstance().isPad()) {
            mBanner.smallType = 2;
            if (mBanner.getStyle() == 1) {
                mBanner.type = 0;
                mBanner.smallType = 0;
                mBanner.bigType = 0;
            }
            MiscUtils.logResponsiveDebug("banner_6.1.0.6Banners", "setSmallType:2");
            mBanner.bigType = 2;
            if (mBanner.getStyle() == 1) {
                mBanner.type = 0;
                mBanner.smallType = 0;
                mBanner.bigType = 0;
            }
            MiscUtils.logResponsiveDebug("banner_6.1.0.6Banners", "setBigType:2");
            // Pad sizing takes the outer width resource unscaled and derives the height from
            // PROPORTION_90_49; outside pad landscape mode both shrink to 90 %, e.g. 1000 x 546
            // becomes 900 x 491.
            int bannerWidth = mContext.getResources().getDimensionPixelSize(R.dimen.banner_image_width_outer);
            int bannerHeight = (int) (bannerWidth / PROPORTION_90_49);
            if (!PadAdapterHelper.getInstance().isPadLandMode(getContext())) {
                bannerWidth = (int) (bannerWidth * 0.9);
                bannerHeight = (int) (bannerHeight * 0.9);
            }
            mBanner.bannerWidth = bannerWidth;
            mBanner.maxItemWidth = bannerWidth;
            mBanner.bannerHeight = bannerHeight;
            mBanner.scaleMode = 0;
            mBannerAdapter.setItemWidthHeight(bannerWidth, bannerHeight);
            mBanner.setForceInfiniteLoop(true);
            mBanner.pageMargin = RecyclerListLayoutKt.adaptiveListMargins();
            mBanner.firstItemAlignAllowed = true;
            // The size runnable is created once and reused, so removeCallbacks can cancel a
            // still-pending post before the new post queues initBannerSize again.
            if (mBanner.sizeRunnable == null) {
                mBanner.sizeRunnable = () -> Banners.initBannerSize(mBanner);
            }
            mBanner.removeCallbacks(mBanner.sizeRunnable);
            mBanner.post(mBanner.sizeRunnable);
            mBanner.savedPosition = -1;
        } else {
            // Phone sizing: the outer dimensions scaled by scaleValue, replaced by the inner ones
            // on wide screens.
            mBanner.smallType = 1;
            if (mBanner.getStyle() == 1) {
                mBanner.type = 0;
                mBanner.smallType = 0;
                mBanner.bigType = 0;
            }
            MiscUtils.logResponsiveDebug("banner_6.1.0.6Banners", "setSmallType:1");
            mBanner.bigType = 1;
            if (mBanner.getStyle() == 1) {
                mBanner.type = 0;
                mBanner.smallType = 0;
                mBanner.bigType = 0;
            }
            MiscUtils.logResponsiveDebug("banner_6.1.0.6Banners", "setBigType:1");
            mBanner.setScaleYPointPosition(ScaleInTransformer.ScaleYPointPosition.BOTTOM);
            int bannerWidth = (int) (mContext.getResources().getDimensionPixelSize(R.dimen.banner_image_width_outer) * scaleValue);
            int bannerHeight = (int) (mContext.getResources().getDimensionPixelSize(R.dimen.banner_image_height_outer) * scaleValue);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // Converts the screen width from pixels to dp: 1080 px at density 2.625 gives 411 dp,
            // below 638, so the outer sizes stay; 1768 px gives 673 dp and selects the inner
            // sizes.
            int screenWidth = (int) (ScreenUtils.screenWidth(mContext) / dm.density);
            if (screenWidth >= BANNER_SMALL) {
                bannerWidth = (int) (mContext.getResources().getDimensionPixelSize(R.dimen.banner_image_width_inner) * scaleValue);
                bannerHeight = (int) (mContext.getResources().getDimensionPixelSize(R.dimen.banner_image_height_inner) * scaleValue);
            }
            MiscHelpers.logTwoInts("initPage mBannerWidth:", bannerWidth, ",mBannerheight:", bannerHeight, TAG);
            // The banner slot gets the item margin added while the adapter gets the bare width, so
            // each page slot includes the gap to its neighbour.
            mBanner.bannerWidth = bannerWidth+margin;
            mBanner.maxItemWidth = bannerWidth+margin;
            mBanner.bannerHeight = bannerHeight;
            mBanner.scaleMode = 0;
            mBannerAdapter.setItemWidthHeight(bannerWidth, bannerHeight);
            // Side pages shrink so their height loses margin_12: with a height of 500 and a margin
            // of 36, (500 - 36) / 500 = 0.928, rounded to three decimals with HALF_UP. The margin
            // comes from the application's resources and R class.
            float minScaleValue = BigDecimal.valueOf((bannerHeight - ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_12)) / (bannerHeight * 1.0f)).setScale(3, RoundingMode.HALF_UP).floatValue();
            mBanner.setViewPagerMinScale(minScaleValue);
            if (mBanner.sizeRunnable == null) {
                mBanner.sizeRunnable = () -> Banners.initBannerSize(mBanner);
            }
            mBanner.removeCallbacks(mBanner.sizeRunnable);
            mBanner.post(mBanner.sizeRunnable);
            mBanner.savedPosition = -1;
        }

        // sExecutionStatus is static, so the login observer is attached once, to the lifecycle of
        // whichever instance gets here first, until that instance's releaseRes. That instance's
        // context must be both a LifecycleOwner and an Activity, because it is cast to both.
        if (!sExecutionStatus && mContext != null) {
            sExecutionStatus = true;
            mOwnsLoginObserver = true;
            // The observer is tied to this instance's context as its lifecycle owner; it later
            // uses mIsRecommend and mIsNewList of the owning instance, not of the one that parked
            // the coupon.
            ChannelRegistry.get().getChannel(ThemeConstants.BANNER_IS_LOGIN, String.class).observe((LifecycleOwner) mContext, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    // Acts only when ThemeUtils.isViewTimeLimitClick(5000, BANNER_IS_LOGIN)
                    // returns true and a parked coupon item exists in both static lists.
                    if (!ThemeUtils.isViewTimeLimitClick(5000, ThemeConstants.BANNER_IS_LOGIN) || componentCouponsViewItemVo == null || componentCouponsViewItemVo.isEmpty() || mContext == null || componentCouponsThemeItem == null || componentCouponsThemeItem.isEmpty()) {
                        return;
                    }
                    // Index 0 is the only entry, because bannerClick keeps each list at one
                    // element.
                    ViewItemVo viewItemVo = componentCouponsViewItemVo.get(0);
                    ThemeItem mThemeItem = componentCouponsThemeItem.get(0);
                    ComponentCouponsItem componentCouponsItem = viewItemVo.getComponentCouponsItem();
                    if (componentCouponsItem != null) {
                        ThemeLog.d(TAG, ThemeConstants.BANNER_IS_LOGIN);
                        DialogUtils.getJudgmentToGetCoupons((Activity) mContext, componentCouponsItem.getType(), componentCouponsItem.getId(), componentCouponsItem.getToken(), 2, mThemeItem, sComponentCouponsPosition, mIsRecommend, mIsNewList);
                    }
                }
            });
        }
    }

    /**
     * Static entry point that recomputes the carousel sizes of the given layout through
     * updateLayoutParams.
     */
    public static void applyMarginUpdate(ResBannerLayout layout) {
        layout.runMarginUpdate();
    }

    private void runMarginUpdate() {
        updateLayoutParams();
    }

    /**
     * Passing -1 as the position leaves the carousel on its current page.
     */
    public void setBannerData(ArrayList<ThemeItem> themes, int bannerType) {
        setBannerData(themes, bannerType, -1);
    }

    public interface FragmentStateListener {
        boolean getFragmentState();
    }

    /**
     * Copies themes into the held list, treating null as empty. The first call inflates the
     * carousel or static layout and later calls only reload data into it. It then jumps to pos
     * when that position is valid, and schedules the autoplay decision for the next layout pass.
     */
    public void setBannerData(ArrayList<ThemeItem> themes, int bannerType, int pos) {
        if (mThemeItemList != null) {
            mThemeItemList.clear();
        } else {
            mThemeItemList = new ArrayList<>();
        }

        if (themes != null) {
            mThemeItemList.addAll(themes);
        }
        if (mBannerType == DEFAULT_BANNER_TYPE) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (bannerType == CAROUSEL_BANNER_TYPE) {
                // Inflated without a parent, so the layout params are built and set here by hand;
                // LayoutParams resolves to RelativeLayout.LayoutParams because this class extends
                // RelativeLayout.
                mRootView = inflater.inflate(R.layout.banner_layout, null);
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = RecyclerListLayoutKt.adaptiveListMargins();
                // Negative side margins equal to adaptiveListMargins let the carousel reach past
                // the list's side padding; onConfigurationChanged and onViewMarginChanged reapply
                // the same amount.
                layoutParams.leftMargin = -margin;
                layoutParams.rightMargin = -margin;
                mRootView.setLayoutParams(layoutParams);
                mFlBanner = mRootView.findViewById(R.id.fl_banner);
                mBanner = mRootView.findViewById(R.id.banner);
                // Clearing the children first keeps this view holding a single inflated layout.
                removeAllViews();
                addView(mRootView);
                mTotalPageNum = mThemeItemList.size();
                initPage();
                // The listener is attached after initPage; on an empty list no adapter was set,
                // which the getAdapter null check covers.
                mBanner.listener = bannerStateListener;
                if (mBanner.getAdapter() != null) {
                    mBanner.getAdapter().setBannerStateListeners(mBanner.listener);
                }
                MiscUtils.logResponsiveDebug("banner_6.1.0.6Banners", "registerOnBannerStateListener onBannerStateListener : " + bannerStateListener);
            } else { // 螃蟹图（静态）
                View mStaticBanner = inflater.inflate(R.layout.inserted_banner_layout, null);
                mStaticBanner.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                removeAllViews();
                addView(mStaticBanner);
                mStaticBannerFirst = mStaticBanner.findViewById(R.id.static_banner);
                mStaticBannerSecond = mStaticBanner.findViewById(R.id.static_banner_line2);
                mMarginBottomView = mStaticBanner.findViewById(R.id.view_banner_bottom);
                mMarginBottomView.setVisibility(View.GONE);
                // The banner type doubles as the slot count for the static rows.
                setStaticBannerData(bannerType);
            }
        } else {
            // Once a layout is inflated its kind is kept: later calls reload the carousel through
            // initPage or refill the static rows.
            if (bannerType == CAROUSEL_BANNER_TYPE) {
                mTotalPageNum = mThemeItemList.size();
                initPage();
            } else {  //螃蟹图 更新数据
                setStaticBannerData(bannerType);
            }
        }
        // Stored only after the inflate decision, so the first call still sees
        // DEFAULT_BANNER_TYPE.
        mBannerType = bannerType;
        // Only a position above 0 and below the adapter's item count is applied. Any failure of
        // setCurrentItem is logged and not rethrown.
        if (pos > 0) {
            try {
                if (mBannerAdapter != null && pos < mBannerAdapter.getItemCount()) {
                    mBanner.setCurrentItem(pos, true);
                }
            } catch (Exception e) {
                TextHelper.appendExceptionAndLog(e, new StringBuilder("mBanner.setCurrentItem(position) err : "), TAG);
            }
        }
        // The listener removes itself first, so it runs once per setBannerData call. A fragment
        // reported as not active stops autoplay; otherwise startAutoPlay runs, which also records
        // an exposure.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mFragmentStateListener != null && !mFragmentStateListener.getFragmentState()) {
                    stopAutoPlay();
                } else {
                    startAutoPlay();
                }
            }
        });
    }

    /**
     * Carousel: adds one to the count of mCurItemIndex only. Static rows: adds one to every index
     * of the list. A missing key reads as 0, so the first record of index 2 stores 1 and the
     * second stores 2.
     */
    private void recordBannerExpose() {
        ThemeLog.nof(TAG, "recordBannerExpose, mCurItemIndex is " + mCurItemIndex);
        if (mExposeArray != null) {
            if (mBannerType == CAROUSEL_BANNER_TYPE) {
                Integer exposeCount = mExposeArray.get(mCurItemIndex);
                if (exposeCount != null) {
                    exposeCount = exposeCount + 1;
                } else {
                    exposeCount = 1;
                }
                mExposeArray.put(mCurItemIndex, exposeCount);
            } else {
                for (int i = 0; i < mThemeItemList.size(); i++) {
                    Integer exposeCount = mExposeArray.get(i);
                    if (exposeCount == null) {
                        exposeCount = 1;
                    } else {
                        exposeCount += 1;
                    }
                    mExposeArray.put(i, exposeCount);
                }
            }
        }
        ThemeLog.nof(TAG, "recordBannerExpose mBannerType:" + mBannerType);
    }

    /**
     * Reports a click only for new lists that have a banner component, using the ViewItemVo at the
     * same position. On list type 5 it writes the item's opactId into the shared mResListInfo
     * before reporting. Other lists get the new-list click report, with 1 for the carousel and 2
     * for the static rows.
     */
    private void reportNewListBanner(int position) {
        if (mBannerComponent == null || !mIsNewList) {
            return;
        }
        ArrayList<ViewItemVo> viewItemVoList = mBannerComponent.getList();
        ViewItemVo viewItemVo = null;
        if (viewItemVoList != null && viewItemVoList.size() > position) {
            viewItemVo = viewItemVoList.get(position);
        }
        if (viewItemVo != null) {
            if (mResListInfo.listType == 5) {
                mResListInfo.opactId = viewItemVo.getOpactId();
                VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(false, mResListInfo, viewItemVo.getContentDestination(), viewItemVo.getContentType(), viewItemVo.getCategory()
                        , ResListUtils.isRes(viewItemVo.getContentType()), viewItemVoList.size(), position, 1, mBannerComponent.getRealPos(), viewItemVo.getBannerCpdBean());
            } else {
                VivoDataReporter.getInstance().reportNewListBannerClick(mBannerComponent, mBannerComponent.getPageTitle(), mBannerComponent.getListType(),
                        String.valueOf(mBannerComponent.getId()), mBannerComponent.getRealPos(), mBannerType == CAROUSEL_BANNER_TYPE ? 1 : 2, viewItemVo.getContentDestination(), position,
                        viewItemVo.getCategory(), ResListUtils.isRes(viewItemVo.getContentType()), mResListInfo, viewItemVo.getContentType());
            }
        }
    }

    /**
     * Does nothing for static banners. Clearing both loop flags keeps the carousel from restarting
     * its loop until startAutoPlay sets them again.
     */
    public void stopAutoPlay() {
        ThemeLog.i(TAG, "stopAutoPlay");
        if (mBannerType != CAROUSEL_BANNER_TYPE) {
            return;
        }
        if (mBanner != null) {
            mBanner.autoLoop = false;
            mBanner.forceLoop = false;
            mBanner.stopAutoLoop();
        }
    }

    /**
     * Fills up to bannerSize slots: indices 0 and 1 go to the first row, and later ones go to the
     * second row only when the list has at least four items. With bannerSize 4 and four items, the
     * rows get 0,1 and 2,3. With three items, index 2 is only logged. Chosen items get their index
     * as pos and are appended to mThemeListFirst or mThemeListSecond, which isVisibleList returns.
     */
    private void setStaticBannerData(int bannerSize) {
        ArrayList<String> urlList1 = new ArrayList<>();
        ArrayList<String> urlList2 = new ArrayList<>();
        ArrayList<String> fileNameList1 = new ArrayList<>();
        ArrayList<String> fileNameList2 = new ArrayList<>();
        for (int i = 0; i < bannerSize; i++) {
            if (i < STATIC_BANNER_ROWS && i < mThemeItemList.size()) {
                urlList1.add(mThemeItemList.get(i).getThumbnail());
                fileNameList1.add(mThemeItemList.get(i).getName());
                mThemeListFirst.add(mThemeItemList.get(i).setPos(i));
            } else {
                if (mThemeItemList.size() >= STATIC_BANNER_ROWS * 2) {
                    urlList2.add(mThemeItemList.get(i).getThumbnail());
                    fileNameList2.add(mThemeItemList.get(i).getName());
                    mThemeListSecond.add(mThemeItemList.get(i).setPos(i));
                } else {
                    ThemeLog.v(TAG, "list size is " + mThemeItemList.size());
                }
            }
        }
        // A row with no items is hidden. The second row is shown only with at least two items.
        if (!urlList1.isEmpty()) {
            mStaticBannerFirst.updateLayout(urlList1, fileNameList1, this);
            mStaticBannerFirst.setVisibility(View.VISIBLE);
        } else {
            mStaticBannerFirst.setVisibility(View.GONE);
        }
        if (urlList2.size() > 1) {
            mStaticBannerSecond.updateLayout(urlList2, fileNameList2, this);
            mStaticBannerSecond.setVisibility(View.VISIBLE);
        } else {
            mStaticBannerSecond.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the same banner and item sizes as initPage after a size change. It measures with
     * realScreenWidth, leaves the loop, scale and size-runnable settings untouched, and expects
     * mBannerAdapter to exist whenever mBanner does.
     */
    private void updateLayoutParams() {
        if (mBanner == null) {
            return;
        }
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_8);
        float scaleValue = DensityUtil.getMatchDensityValue(mContext);
        if (CommonUtils2.getInstance().isPad()) {
            int bannerWidth = mContext.getResources().getDimensionPixelSize(R.dimen.banner_image_width_outer);
            int bannerHeight = (int) (bannerWidth / PROPORTION_90_49);
            if (!PadAdapterHelper.getInstance().isPadLandMode(getContext())) {
                bannerWidth = (int) (bannerWidth * 0.9);
                bannerHeight = (int) (bannerHeight * 0.9);
            }
            mBanner.bannerWidth = bannerWidth;
            mBanner.maxItemWidth = bannerWidth;
            mBanner.bannerHeight = bannerHeight;
            mBanner.scaleMode = 0;
            mBannerAdapter.setItemWidthHeight(bannerWidth, bannerHeight);
        } else {
            int bannerWidth = (int) (mContext.getResources().getDimensionPixelSize(R.dimen.banner_image_width_outer) * scaleValue);
            int bannerHeight = (int) (mContext.getResources().getDimensionPixelSize(R.dimen.banner_image_height_outer) * scaleValue);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int screenWidth = (int) (ScreenUtils.realScreenWidth(mContext) / dm.density);
            if (screenWidth >= BANNER_SMALL) {
                bannerWidth = (int) (mContext.getResources().getDimensionPixelSize(R.dimen.banner_image_width_inner) * scaleValue);
                bannerHeight = (int) (mContext.getResources().getDimensionPixelSize(R.dimen.banner_image_height_inner) * scaleValue);
            }
            MiscHelpers.logTwoInts("updateLayoutParams mBannerWidth:", bannerWidth, ",mBannerheight:", bannerHeight, TAG);
            mBanner.bannerWidth = bannerWidth+margin;
            mBanner.maxItemWidth = bannerWidth+margin;
            mBanner.bannerHeight = bannerHeight;
            mBanner.scaleMode = 0;
            mBannerAdapter.setItemWidthHeight(bannerWidth, bannerHeight);
        }


    }

    /**
     * 螃蟹banner或无限循环banner点击统一
     */
    public void bannerClick(int pos) {
        // Positions at or beyond the list size are ignored. Otherwise a coupon item is handled
        // first, then the login-gated layout types 14, 15 and 16, then every other item. In each
        // case the click is reported at the end.
        MiscHelpers.logInt("onBannerClick  position:", pos, TAG);
        if (pos >= mThemeItemList.size()) {
            ThemeLog.d(TAG, "top entry click return");
            return;
        }
        ThemeItem item = mThemeItemList.get(pos);
        item.setPfrom(mPfrom);
        // Items without a category (-1) take the resource type of the list they are shown in.
        if (mResListInfo != null && item.getCategory() == -1) {
            item.setCategory(mResListInfo.resType);
        }
        int layoutType = item.getLayoutType();
        //优惠券领取
        ArrayList<ViewItemVo> viewItemVoList = null;
        if (mBannerComponent != null && mBannerComponent.getList() != null) {
            viewItemVoList = mBannerComponent.getList();
        }
        ViewItemVo mViewItemVo = null;
        // The component's ViewItemVo list is read at the same index as mThemeItemList, so both are
        // expected to be in the same order.
        if (viewItemVoList != null && viewItemVoList.size() - 1 >= pos) {
            mViewItemVo = viewItemVoList.get(pos);
        }
        ComponentCouponsItem componentCouponsItem = null;
        if (mViewItemVo != null && mViewItemVo.getComponentCouponsItem() != null) {
            componentCouponsItem = mViewItemVo.getComponentCouponsItem();
        }

        if (viewItemVoList != null && mViewItemVo != null && componentCouponsItem != null) {
            // Logged out: parks the position, item and ViewItemVo in the static fields and sets
            // the shared-preference flag for the carousel while clearing three other flags. Then
            // it opens account login; the login channel observer started in initPage resumes the
            // claim afterwards.
            if (!BusinessAbilityHelper.isLogin() && mContext != null) {
                sComponentCouponsPosition = pos;
                SharedPrefUtils.putStringSPValue("side_side_cover_is_login", "");
                SharedPrefUtils.putStringSPValue("list_interspersed", "");
                SharedPrefUtils.putStringSPValue("promotional_cards", "");
                SharedPrefUtils.putStringSPValue("carousel_banner_is_login", "carousel_banner_is_login");
                BusinessAbilityHelper.toVivoAccount((Activity) mContext);
                // Replacing the last element keeps each static list at a single entry, the newest
                // parked coupon.
                if (!componentCouponsViewItemVo.isEmpty()) {
                    componentCouponsViewItemVo.remove(componentCouponsViewItemVo.size() - 1);
                }
                componentCouponsViewItemVo.add(mViewItemVo);
                if (!componentCouponsThemeItem.isEmpty()) {
                    componentCouponsThemeItem.remove(componentCouponsThemeItem.size() - 1);
                }
                componentCouponsThemeItem.add(item);
            } else if (mContext instanceof Activity) {
                DialogUtils.getJudgmentToGetCoupons((Activity) mContext, componentCouponsItem.getType(), componentCouponsItem.getId(), componentCouponsItem.getToken(), 2, item, pos, mIsRecommend, mIsNewList);
            }
        } else if (layoutType == 15
                || layoutType == 16
                || layoutType == 14) {
            // These layout types need login. Logged in, startBannerClick runs with 5. Logged out,
            // login is opened and the click callback gets the category and layout type.
            if (BusinessAbilityHelper.isLogin()) {
                ResListUtils.startBannerClick(mContext, item, pos, mIsRecommend, mIsNewList, 5);
            } else {
                if (mContext instanceof Activity) {
                    BusinessAbilityHelper.toVivoAccount((Activity) mContext);
                    if (mCallback != null) {
                        mCallback.onBannerClick(item.getCategory(), layoutType);
                    }
                }
            }
        } else {
            // On list type 5 the recommend flag is switched on for this instance and stays on for
            // later clicks.
            if (mResListInfo != null && mResListInfo.listType == 5) {
                mIsRecommend = true;
            }
            ResListUtils.startBannerClick(mContext, item, pos, mIsRecommend, mIsNewList, -1);
        }
        //新列表支持上报
        reportNewListBanner(pos);
    }

    /**
     * 螃蟹banner或无限循环banner切换
     */
    public void bannerScrollStateChanged(int pos) {
        // The argument is the scroll state. State 0, with autoplay allowed and this view visible,
        // restarts the loop. State 1, or an invisible view, stops it. Any other state while
        // visible changes nothing.
        MiscHelpers.logInt("onBannerScrollStateChanged state:", pos, TAG);
        // 松手后，自动播放，然后是切换中，停止播放
        if ((pos == 0 && mIsCanStartAutoPlay && ResBannerLayout.this.getVisibility() == View.VISIBLE)) {
            startAutoPlay();
        } else if (pos == 1 || ResBannerLayout.this.getVisibility() != View.VISIBLE) {
            stopAutoPlay();
        }
    }

    /**
     * 螃蟹banner或无限循环banner滚动
     */
    public void bannerShow(int mCurItemIndex) {
        // The parameter shadows the field, hence the qualified writes below. The field is what
        // recordBannerExpose and isVisibleList read.
        MiscHelpers.logInt("onBannerShow position:", mCurItemIndex, TAG);
        ResBannerLayout.this.mCurItemIndex = mCurItemIndex;
        if (mBannerComponent != null && mThemeItemList != null) {
            ArrayList<ViewItemVo> mComponentViewList = mBannerComponent.getList();
            int picHsbIndex = 0;
            // Only an index inside the component list yields a colour index; on list type 5 pages
            // it is broadcast as ColorChangeCarousel.
            if (ResBannerLayout.this.mCurItemIndex >= 0 && ResBannerLayout.this.mCurItemIndex < mComponentViewList.size()) {
                picHsbIndex = mComponentViewList.get(ResBannerLayout.this.mCurItemIndex).getPicHsbIndex();
                if (mResListInfo.listType == 5) {
                    EventBusHelper.getInstance().post(new ColorChangeCarousel(picHsbIndex));
                }
            }
        }
        // A fragment reported as not active stops autoplay without counting. Otherwise the page is
        // counted and reported with the stored title and type, since -1 keeps them.
        if (mFragmentStateListener != null && !mFragmentStateListener.getFragmentState()) {
            stopAutoPlay();
        } else {
            recordBannerExpose();
            reportDataExpose(null, -1);
        }
    }

    // 区分螃蟹banner点击
    @Override
    public void onClick(View v) {
        // The image tag holds the index within its row. Second-row clicks add two to reach the
        // list index, so index 1 in the second row becomes item 3. Unlike bannerClick there is no
        // coupon handling, and startBannerClick gets position 0 while the report gets the real
        // index.
        Object tag = v.getTag(R.id.imageid);
        if (tag instanceof Integer) {
            int position = (int) tag;
            if (((View) v.getParent()).getId() == R.id.static_banner_line2) {
                position = position + 2; // 因为第二行的点击位置从0开始
            }
            if (position >= 0 && position < mThemeItemList.size()) {
                ThemeItem item = mThemeItemList.get(position);
                item.setPfrom(mPfrom);
                int layoutType = item.getLayoutType();
                if (layoutType == 15
                        || layoutType == 16
                        || layoutType == 14) {
                    if (BusinessAbilityHelper.isLogin()) {
                        ResListUtils.startBannerClick(mContext, item, 0, mIsRecommend, mIsNewList, 5);
                    } else {
                        if (mContext instanceof Activity) {
                            BusinessAbilityHelper.toVivoAccount((Activity) mContext);
                            if (mCallback != null) {
                                mCallback.onBannerClick(item.getCategory(), layoutType);
                            }
                        }
                    }
                } else {
                    ResListUtils.startBannerClick(mContext, item, 0, mIsRecommend, mIsNewList, -1);
                }
                reportNewListBanner(position);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On fold devices, after a detach, rebinds the page that was showing so it redraws for the
        // current screen; the index is checked against the item count first.
        if (mIsDetachedWindow && mBannerAdapter != null && mBanner != null && CommonUtils2.getInstance().isFold()) {
            if (mBanner.getCurrentItem() < mBannerAdapter.getItemCount()) {
                mBannerAdapter.notifyItemChanged(mBanner.getCurrentItem());
            }
        }
        mIsDetachedWindow = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the negative side margins so the carousel keeps matching the current list
        // padding after a configuration change.
        if (mRootView != null) {
            int margin = RecyclerListLayoutKt.adaptiveListMargins();
            PluginUtils.logInt("onConfigurationChanged margin:", margin, TAG);
            VViewUtils.setMarginStartEnd(mRootView, -margin);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsDetachedWindow = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewMarginChanged(final ThemeOnlineBaseOrientationChangedMessage message) {
        if (mRootView != null) {
            int margin = RecyclerListLayoutKt.adaptiveListMargins();
            VViewUtils.setMarginStartEnd(mRootView, -margin);
            if (message.isFoldSreenChanged()) {
                if (mBanner != null) {
                    mBanner.post(new SwitchTaskRunnable(28, this));
                }
            }
        }
    }

    /**
     * Removes the item at position when it is in range, then rebinds the adapter and reposts the
     * size runnable as initPage does. When the list becomes empty the remove listener is told, and
     * the rebind still runs. The adapter must exist, so initPage must have run with data.
     */
    public void refreshPage(int position, int flag) {
        mTotalPageNum = mThemeItemList.size();
        if (position < mThemeItemList.size()) {
            mThemeItemList.remove(position);
        }
        if (mThemeItemList.isEmpty() && mRemoveListener != null) {
            mRemoveListener.onBannerRemove();
        }
        mBannerAdapter.setDatas((List) mThemeItemList);
        if (mBanner != null) {
            mBanner.setAdapter(mBannerAdapter);
            if (mBanner.sizeRunnable == null) {
                mBanner.sizeRunnable = () -> Banners.initBannerSize(mBanner);
            }
            mBanner.removeCallbacks(mBanner.sizeRunnable);
            mBanner.post(mBanner.sizeRunnable);
            mBanner.savedPosition = -1;
        }
    }

    /**
     * Built by a field initializer, so it exists before any constructor body and is ready when
     * setBannerData attaches it. Show, scroll-state and click events go to the matching handlers
     * of this class; hide, scroll-offset and type changes are ignored.
     */
    private BannerStateListener bannerStateListener = new BannerStateListener() {
        @Override
        public void onBannerShow(int position) {
            bannerShow(position);
        }

        public void onBannerHide(int position) {

        }

        @Override
        public void onBannerScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onBannerScrollStateChanged(int state) {
            bannerScrollStateChanged(state);
        }

        @Override
        public void onBannerClick(int position) {
            bannerClick(position);
        }

        @Override
        public void onTypeChanged(int type) {

        }
    };

    /**
     * Only the instance that attached the login observer resets the static flag and drops the
     * channel. It then stops autoplay, clears the items, detaches the banner listener, unregisters
     * from EventBus and drops both callbacks. After this, orientation messages no longer arrive.
     */
    public void releaseRes() {
        if (mOwnsLoginObserver) {
            // the next carousel listens on a fresh channel, not handed the last login at once
            mOwnsLoginObserver = false;
            sExecutionStatus = false;
            ChannelRegistry.get().channelMap.remove(ThemeConstants.BANNER_IS_LOGIN);
        }
        stopAutoPlay();
        if (mThemeItemList != null) {
            mThemeItemList.clear();
        }
        if (mBanner != null) {
            mBanner.listener = null;
            MiscUtils.logResponsiveDebug("banner_6.1.0.6Banners", "removeOnBannerStateListener onBannerStateListener : " + bannerStateListener);
        }
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
        mFragmentStateListener = null;
        mCallback = null;
        setBannerClickLister(null);
    }

    /**
     * A negative pageType reuses the stored title and type, and any other value replaces them. It
     * then reports whichever items are more than half visible, with module 1 for the carousel and
     * 2 for the static rows; page type 5 instead uses the recommend report and writes each item's
     * opactId into mResListInfo.
     */
    public void reportDataExpose(String pageTitle, int pageType) {
        if (mBannerComponent == null || mThemeItemList == null) {
            return;
        }
        String mPageTitle;
        int mPageType;
        if (pageType < 0) {
            mPageTitle = this.mPageTitle;
            mPageType = this.mPageType;
        } else {
            mPageTitle = this.mPageTitle = pageTitle;
            mPageType = this.mPageType = pageType;
        }
        if (mBannerType == CAROUSEL_BANNER_TYPE) {
            if (mBanner == null || !TextViewUtils.viewVisibleOverHalf(mBanner)) {
                return;
            }
            // The looping banner's current item can exceed the list size, so it is folded back:
            // item 7 with 5 pages gives index 2.
            int position = mBanner.getCurrentItem() % mTotalPageNum;
            if (position < mThemeItemList.size()) {
                ThemeItem item = mThemeItemList.get(position);
                if (mPageType == 5) {
                    mResListInfo.opactId = item.getOpactId();
                    VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(true, mResListInfo, item.getDescription(), item.getLayoutType(), item.getCategory()
                            , ResListUtils.isRes(item.getLayoutType()), mTotalPageNum, position, 1, mBannerComponent.getRealPos(), item.getBannerCpdBean());
                } else {
                    VivoDataReporter.getInstance().reportCarouselBannerExpose(mPageTitle, mPageType, String.valueOf(mBannerComponent.getId()), mBannerComponent.getRealPos(), 1, item.getDescription(), position, item.getCategory(), ResListUtils.isRes(item.getLayoutType()), mResListInfo, item.getLayoutType());
                }
            }
        } else {
            boolean sticked = TextViewUtils.viewVisibleOverHalf(mStaticBannerFirst);
            if (sticked) {
                // The first row covers indices 0 and 1, or fewer when the list is shorter.
                int end = mThemeItemList.size() > 2 ? 2 : mThemeItemList.size();
                for (int i = 0; i < end; i++) {
                    ThemeItem item = mThemeItemList.get(i);
                    if (mPageType == 5) {
                        mResListInfo.opactId = item.getOpactId();
                        VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(true, mResListInfo, item.getDescription(), item.getLayoutType(), item.getCategory()
                                , ResListUtils.isRes(item.getLayoutType()), mTotalPageNum, i, 1, mBannerComponent.getRealPos(), item.getBannerCpdBean());
                    } else {
                        VivoDataReporter.getInstance().reportCarouselBannerExpose(mPageTitle, mPageType, String.valueOf(mBannerComponent.getId()), mBannerComponent.getRealPos(), 2, item.getDescription(), i, item.getCategory(), ResListUtils.isRes(item.getLayoutType()), mResListInfo, item.getLayoutType());
                    }
                }
            }
            boolean sticked2 = TextViewUtils.viewVisibleOverHalf(mStaticBannerSecond);
            if (sticked2) {
                // The second row covers indices 2 and 3; with three items only index 2 is
                // reported.
                int end = mThemeItemList.size() <= 4 ? mThemeItemList.size() : 4;
                for (int i = 2; i < end; i++) {
                    ThemeItem item = mThemeItemList.get(i);
                    if (mPageType == 5) {
                        mResListInfo.opactId = item.getOpactId();
                        VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(true, mResListInfo, item.getDescription(), item.getLayoutType(), item.getCategory()
                                , ResListUtils.isRes(item.getLayoutType()), mTotalPageNum, i, 1, mBannerComponent.getRealPos(), item.getBannerCpdBean());
                    } else {
                        VivoDataReporter.getInstance().reportCarouselBannerExpose(mPageTitle, mPageType, String.valueOf(mBannerComponent.getId()), mBannerComponent.getRealPos(), 2, item.getDescription(), i, item.getCategory(), ResListUtils.isRes(item.getLayoutType()), mResListInfo, item.getLayoutType());
                    }
                }
            }
        }
    }

    /**
     * Replaces the array instead of clearing it, so an array obtained earlier from
     * getBannerExposeCountData keeps its old counts.
     */
    public void resetExposeArray() {
        if (mExposeArray != null) {
            mExposeArray = new SparseIntArray();
        }
    }

    /**
     * The listener decides in bannerShow and in the post-layout callback of setBannerData whether
     * autoplay stops because the fragment is not active.
     */
    public void setFragmentStateListener(FragmentStateListener listener) {
        if (mResListInfo != null) {
            PluginUtils.appendIntAndLog(new StringBuilder("setFragmentStateListener listener:").append(listener).append("--mResListInfo.resType:"), mResListInfo.resType, TAG);
        } else {
            ThemeLog.i(TAG, "setFragmentStateListener listener:" + listener);
        }
        mFragmentStateListener = listener;
    }

    public void setBannerClickLister(onBannerItemClickListener listener) {
        this.mCallback = listener;
    }

    public void setPfrom(int mPfrom) {
        this.mPfrom = mPfrom;
    }

    public void setIsFeatured(boolean isFeatured, boolean isNewList) {
        this.mIsFeatured = isFeatured;
        this.mIsNewList = isNewList;
    }

    /** Marks banner clicks as coming from the recommend page. */
    public void setIsRecommend(boolean isRecommend) {
        this.mIsRecommend = isRecommend;
    }

    /** Rebinds the banner items held now, so their views show the current state. */
    public void refreshData() {
        if (mBannerAdapter != null && mThemeItemList != null) {
            mBannerAdapter.setDatas((List) mThemeItemList);
        }
    }

    public interface onBannerItemClickListener {
        void onBannerClick(int resType, int layoutType);
    }

    public int getCurrentBannerType() {
        return mBannerType;
    }

    public void startAutoPlay() {
        // Static banners only get an exposure recorded. For the carousel, autoplay being disabled
        // returns before counting, while a missing banner still counts but starts nothing.
        n_2.B(new StringBuilder("startAutoPlay IsCanStartAutoPlay:"), mIsCanStartAutoPlay, TAG);
        if (mBannerType != CAROUSEL_BANNER_TYPE) {
            recordBannerExpose();
            return;
        }
        if (mBanner != null && !mIsCanStartAutoPlay) {
            return;
        }
        recordBannerExpose();
        if (mBanner != null) {
            // Setting both loop flags undoes stopAutoPlay before the loop is restarted.
            mBanner.autoLoop = true;
            mBanner.forceLoop = true;
            mBanner.startAutoLoop();
        }
    }

    /**
     * Returns the live array, so later exposures keep changing what the caller holds until
     * resetExposeArray swaps it.
     */
    public SparseIntArray getBannerExposeCountData() {
        return mExposeArray;
    }

    @Override
    public void clearCachedData() {
        resetExposeArray();
    }

    @Override
    public Object getOperationCompData() {
        return getBannerExposeCountData();
    }

    public void setBannerComponent(BannerComponentVo mBannerComponent) {
        this.mBannerComponent = mBannerComponent;
    }

    public void setResListInfo(ResListUtils.ResListInfo resListInfo) {
        // Logs the resource type of the info being replaced before storing the new one.
        if (mResListInfo != null) {
            PluginUtils.appendIntAndLog(new StringBuilder("setResListInfo mResListInfo.resType:"), mResListInfo.resType, TAG);
        }
        this.mResListInfo = resListInfo;
    }

    /**
     * The flag is read by startAutoPlay and bannerScrollStateChanged; clearing it keeps the
     * carousel from resuming on its own.
     */
    public void setCanStartAutoPlay(boolean isCanStartAutoPlay) {
        this.mIsCanStartAutoPlay = isCanStartAutoPlay;
    }

    /**
     * Collects the items on screen, or an empty list when this view has no visible rect or its top
     * is not below 0. A visible carousel gives only the current item, with its index as pos.
     * Otherwise it gives the items of each visible static row.
     */
    public ArrayList<ThemeItem> isVisibleList() {
        ArrayList<ThemeItem> list = new ArrayList<>();
        boolean sticked;
        Rect mRecttf = new Rect();
        sticked = getGlobalVisibleRect(mRecttf);
        if (sticked && mRecttf.top > 0) {
            if (mBanner != null && mBanner.getVisibility() == VISIBLE) {
                sticked = mBanner.getGlobalVisibleRect(mRecttf);
                MiscHelpers.logBoolean("mBanner ==== globalVisibleRect ===== ", sticked, TAG);
                if (sticked && mCurItemIndex < mThemeItemList.size()) {
                    list.add(mThemeItemList.get(mCurItemIndex).setPos(mCurItemIndex));
                }
            } else {
                if (mStaticBannerFirst != null && mStaticBannerFirst.getVisibility() == VISIBLE) {
                    sticked = mStaticBannerFirst.getGlobalVisibleRect(mRecttf);
                    MiscHelpers.logBoolean("mStaticBannerFirst ==== globalVisibleRect ===== ", sticked, TAG);
                    if (sticked) {
                        list.addAll(mThemeListFirst);
                    }
                }
                if (mStaticBannerSecond != null && mStaticBannerSecond.getVisibility() == VISIBLE) {
                    sticked = mStaticBannerSecond.getGlobalVisibleRect(mRecttf);
                    if (sticked) {
                        list.addAll(mThemeListSecond);
                    }
                    MiscHelpers.logBoolean("mStaticBannerSecond ==== globalVisibleRect ===== ", sticked, TAG);
                }
            }
        } else {
            ThemeLog.d(TAG, "ResBannerLayout ==== globalVisibleRect ===== false");
        }
        return list;
    }

    /**
     * Sets the carousel frame's top margin to margin_8. It applies only when the frame's params
     * are RelativeLayout.LayoutParams, which the inner LayoutParams name resolves to here.
     */
    public void updateCycleBannerTopMargin() {
        if (mFlBanner == null) {
            return;
        }
        ViewGroup.LayoutParams params = mFlBanner.getLayoutParams();
        if (params instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) params;
            layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_8);
            mFlBanner.setLayoutParams(layoutParams);
        }
    }
}
