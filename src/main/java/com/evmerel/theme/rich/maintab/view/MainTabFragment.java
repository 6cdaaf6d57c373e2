/*
 * Runs one tabbed content page: a collapsing app bar holding a rotating search-hint carousel, a
 * tab strip with a leading search icon, and a ViewPager of child fragments built by
 * ClassPagerAdapter from tab items that MainTabPresenter supplies. The list info read in onCreate
 * decides most branches, and its listType value (5 or 6) picks the blur helper, the per-tab alpha
 * lists, the colouring rules and whether cards and snack bars are scheduled at all. The app bar
 * offset listener drives toolbar, icon, gradient and blur alphas, and the pager and tab listeners
 * keep currentTabPos, resType and currentFragment in step. For list type 5, cards, coupons and
 * snack bars are sequenced through a main-looper Handler using message codes, delays and retry
 * counters, gated by splash status, visibility and mutual-exclusion flags. EventBus registration
 * in onCreate is paired with unregistration in onDestroy, which also cancels tasks, clears
 * subscriptions and nulls the handler.
 */
package com.evmerel.theme.rich.maintab.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.arouter.IDiscoverFragmentService;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.classification.ClassPagerAdapter;
import com.evmerel.theme.classification.ClassViewPaper;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ColorChangeCarousel;
import com.evmerel.theme.eventbus.ReFreshSyriBexDataMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.ShowCouponEventMessage;
import com.evmerel.theme.eventbus.SplashAdsOffEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.internal.ThemeRecommendClassificationFragmentOnline;
import com.evmerel.theme.os.preference.PreferenceManager;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.rich.maintab.SearchKeyIndex;
import com.evmerel.theme.rich.promotioncard.PromCardLayout;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.snackbar.ResFeatureSnackBarLayout;
import com.evmerel.theme.task.GetPromotionCardDataTask;
import com.evmerel.theme.task.GetPushCardDataTask;
import com.evmerel.theme.task.GetVipCouponInfoTask;
import com.evmerel.theme.task.RequestPushCouponTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.AppBarStateChangeListener;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResourceUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemePrefs;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VipCouponDialogHelper;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.waterfallpage.view.ThemeRecommendFragmentBase;
import com.evmerel.theme.widget.GetRecommendInfoTask;
import com.evmerel.theme.widget.RecDiscountUpdateManager;
import com.evmerel.theme.widget.RefreshDividingLine;
import com.evmerel.theme.widget.ResourceDiscountInfoDto;
import com.evmerel.theme.widget.TextVerticalCarousel;
import com.evmerel.theme.widget.TimeLimitedCardLayout;
import com.evmerel.theme.widget.VBottomNavLayout;
import com.evmerel.theme.widget.VThemeDivider;
import com.evmerel.theme.widget.ScrollTabLayout;
import com.evmerel.theme.widget.searchhistory.FastClickUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.torviria.core.utils.BlurUtils;
import com.torviria.core.utils.ColorResUtils;
import com.torviria.core.utils.ColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.ViewPropertyUtils;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import app.blur.BlurSuccessListener;

import card.PromotionCardItem;

import cardinfo.CardInfoManager;

import font2.FontSizeUtils;

import app.account.BusinessAbilityHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import router.ServiceLocator;

import app.fold.FoldScreenUtils;

import app.maintab.search.OnSearchKeyChangeListener;

import tab.MainTabContract;
import tab.MainTabPresenter;

import norvomex.NorvoMexHelper;

/**
 * Implements the presenter view, the adapter's search-key listener, several task callbacks, the
 * time-limited card's dismiss listener and the system-colour callback, so many outside components
 * call straight into this one object; those callbacks read and change the shared public fields
 * below, so a change to any flag can affect several display paths at once.
 */
public class MainTabFragment extends Fragment
        implements ThemeListFragmentBase.FragListener, MainTabContract.TabView,
                   OnSearchKeyChangeListener,
                   GetRecommendInfoTask.Callback, TimeLimitedCardLayout.DismissListener,
                   GetVipCouponInfoTask.OnCouponCallback,
                   GetVipCouponInfoTask.OnCouponExpiredCallback,
                   VThemeIconUtils.ISystemColorRom14 {
    /**
     * Log tag passed to every ThemeLog call in this class.
     */
    public static final String TAG = "MainTabFragment";

    /**
     * Bundle key under which newInstance stores the serializable ResListInfo and onCreate reads it
     * back, so the list info survives fragment recreation through the arguments bundle.
     */
    public static final String ARG_RES_INFO = "resinfo";
    /**
     * Fallback sub type: resType starts at it, and when the list's resType is 5 and position 0 was
     * computed, the tab position is recomputed with getPosByResType(DEFAULT_SUB_TYPE).
     */
    public static final int DEFAULT_SUB_TYPE = 1;
    /**请求定向优惠券和推荐信息的消息**/
    public static final int MSG_LOAD_CARDS = 0x6B;
    /**开屏结束后展示优惠券的轮询消息**/
    public static final int MSG_CHECK_SPLASH = 0x70;
    /**
     * Posted with a 1000 ms delay by showDesktopMarkAuthor; the handler shows the authorization
     * snack bar only if the fragment is visible and neither overlay card is on screen.
     */
    public static final int MSG_SHOW_AUTHOR = 0x73;
    /**
     * Carries a PromotionCardItem in obj; the handler attaches a time-limited card to the window
     * once the splash has finished, otherwise it reposts the same item every 2000 ms while
     * benefitRetryCount is at most 10, so at most 11 retries.
     */
    public static final int MSG_SHOW_BENEFIT_CARD = 0x74;
    /**检查是否展示会员优惠券的消息。**/
    public static final int MSG_SCAN_BAR_CHECK = 0x75;
    /**
     * Second alpha given to the gradient painter for homePageDiscolorView (the first is 1.0), and
     * also the scroll fraction lastScrollAlpha must have reached before a return to offset 0
     * resets the app bar background for list type 5.
     */
    public static final float COLOR_ALPHA_START = 0.2F;
    /**
     * Scroll fraction above which, while the bar is collapsing, the leading icon alpha is
     * rescaled; below it the icon is only updated while expanding.
     */
    public static final float SCROLL_ALPHA_THRESHOLD = 0.3F;
    /**
     * Multiplier for the gradient alphas during partial scroll: scale = (1 - scrollAlpha) * 2, so
     * at scrollAlpha 0.5 the gradient gets alphas 1.0 and 0.2, and at 0.9 it gets 0.2 and 0.04.
     */
    public static final float ALPHA_SCALE_FACTOR = 2.0F;
    /**
     * Applied after subtracting the threshold: scrollAlpha 0.6 gives (0.6 - 0.3) * 1.3 = 0.39 and
     * 1.0 gives 0.91, so the icon only reaches full alpha when the COLLAPSED branch sets 1.0.
     */
    public static final float SCROLL_ALPHA_SCALE = 1.3F;

    /**
     * App bar whose offset listener, set in setupAppBarListener, drives most alpha changes; it
     * also gets top padding equal to the status bar height.
     */
    public AppBarLayout appBarLayout;
    /**
     * Background view behind the app bar, painted with a two-colour gradient, a solid colour, or
     * the holiday skin drawable depending on list type and scroll state.
     */
    public View homePageDiscolorView;
    public CollapsingToolbarLayout toolbarLayout;
    public RelativeLayout searchToolbarLayout;
    /**
     * Vertical carousel of search hints; setupViews gives it exactly two TextViews, which is why
     * startCarouselFlipping's child-count check passes after setup.
     */
    public TextVerticalCarousel searchCarousel;
    public ImageView searchIconView;
    public VBottomNavLayout bottomNavLayout;
    public ViewStub snackStub;

    /**
     * Wrapper holding the tab strip plus a leading icon; tabLayout is obtained from it with
     * getVTabLayout in setupViews.
     */
    public VTabLayoutWithIcon tabLayoutWithIcon;
    public VTabLayout tabLayout;
    /**
     * ViewPager whose page-change listener updates currentTabPos, resType and currentFragment, and
     * whose adapter is replaced in onRefreshSyriBexData.
     */
    public ClassViewPaper contentViewPager;
    /**
     * Leading icon of tabLayoutWithIcon; it starts at alpha 0 and updateTabIndicatorAlpha fades it
     * in as the app bar collapses.
     */
    public ImageView firstIconView;
    /**
     * Divider used only on fold devices; its alpha follows the blur alpha callbacks through
     * updateTabDividerAlpha.
     */
    public VThemeDivider foldDivider;
    /**
     * Divider created in code only on pad devices and attached to the bottom of tabLayoutWithIcon
     * by initPadDivider.
     */
    public VThemeDivider padDivider;

    public View rootView;

    /**
     * Name of the last lifecycle event seen; onHiddenChanged only calls onFragmentVisible when
     * this equals ON_RESUME, so un-hiding a paused fragment does not restart child work.
     */
    public String lifecycleEventName;

    /**
     * Tab descriptors, assigned through setTabItemList; their positions match tab and page
     * positions, and initTabTitles and onPageSelected index them directly, so they must be set
     * before views are built.
     */
    public ArrayList<CombinationlistItemVo> tabItems = null;
    public ArrayList<String> tabTitles;
    /**
     * Category of the selected tab; the search click handlers pass it as the resource type for the
     * search screen.
     */
    public int resType = DEFAULT_SUB_TYPE;
    public ResListUtils.ResListInfo resListInfo;
    /**
     * Cached child fragment manager so initPagerAdapter reuses the same manager when the adapter
     * is rebuilt.
     */
    public FragmentManager childFragmentManager;
    /**
     * Page fragment for currentTabPos; selectPage and onPageSelected update it, and
     * ensureCurrentFragment fills it lazily when still null.
     */
    public Fragment currentFragment;
    public ClassPagerAdapter pagerAdapter;
    /**
     * Set to the hosting activity in onCreateView when still null; used for resources, colours and
     * the Theme cast in scheduleInitialCards.
     */
    public Context appContext = null;
    public GetPushCardDataTask pushCardTask = null;
    /**
     * Set by the push card fetch callbacks; scheduleInitialCards only starts a push fetch when
     * this is already true and starts the promotion fetch when it is false.
     */
    public boolean hasPushCard = false;
    public PromCardLayout promCardLayout = null;
    public GetPromotionCardDataTask promotionCardTask = null;
    public GetRecommendInfoTask recommendInfoTask = null;
    /**
     * Mirrors the hidden state and is cleared by onFragmentInvisible; it gates snack bars,
     * recommend and coupon requests, and several handler messages.
     */
    public boolean fragmentVisible = true;
    /**
     * True when a cached target coupon existed for the account at view creation; onPause then
     * retries showCouponSnackbar with a null event.
     */
    public boolean hasCachedCoupon = false;
    public RequestPushCouponTask pushCouponTask = null;
    /**
     * Set once a discount snack bar has been shown; blocks the coupon and authorization snack bars
     * afterwards.
     */
    public boolean discountSnackShown = false;
    /**
     * Set when the authorization snack bar is shown and cleared when hideSnackIfVisible hides it;
     * while true, discount, coupon and member snack bars are not shown.
     */
    public boolean authorSnackShown = false;
    /**
     * Set when the VIP coupon path is chosen; blocks the authorization snack bar.
     */
    public boolean memberCouponSnackShown = false;
    /**
     * Coupon parsed from the account's cached JSON in showCouponSnackbar and shown later by the
     * MSG_CHECK_SPLASH handler.
     */
    public CouponItem pendingCoupon = null;
    public GetVipCouponInfoTask vipCouponTask;
    public ResourceDiscountInfoDto pendingDiscountInfo = null;
    /**
     * Updated by the showSplash event; once true, splash-gated messages show immediately
     * regardless of the status BusinessAbilityHelper reports.
     */
    public Boolean splashGone = false; // 开屏是否已结束
    /**
     * Counts MSG_CHECK_SPLASH reposts; it is not reset in this class, so at most 11 reposts happen
     * across the fragment's life.
     */
    public int splashRetryCount = 0; // 开屏等待计数
    /**
     * Snack sub type paired with snackType: 4 for coupons, 5 for the authorization and member
     * snacks, and the item's own type for discounts.
     */
    public int snackSubType = 1;
    /**
     * Snack bar inflated once from its ViewStub by initSnackLayout; null until the first snack is
     * requested.
     */
    public ResFeatureSnackBarLayout snackBarLayout = null;
    /**
     * Snack kind passed to updateSnackBarViewContent: 1 discount, 3 coupon, 4 authorization, 6
     * member coupon; hideSnackIfVisible only hides kind 4.
     */
    public int snackType = 0;
    /**
     * Set when a coupon or member coupon snack is shown; blocks the authorization and discount
     * snacks from replacing it.
     */
    public boolean snackShowing = false;
    /**
     * Account open id read in onCreateView for list type 5; keys the cached target coupon lookups.
     */
    public String accountId;
    /**
     * Position of the selected tab and page; also the index into the per-tab alpha and divider
     * lists.
     */
    public int currentTabPos = 0;
    /**
     * Last ViewPager scroll state; onResume forces it back to idle in case a drag ended while the
     * fragment was paused.
     */
    public int scrollState = 0;
    /**
     * True from a tab click until the pager settles idle; it stops onPageSelected from reporting a
     * click twice and is passed to the presenter's onTabScrolled.
     */
    public boolean tabSwitching = false;
    /**当前搜索热词对应的 key 类型**/
    public int lastSearchKey;
    /**
     * Raw key from the last onSearchKeyChange, before 99 and 101 are mapped to 1; used in the
     * search exposure and click reports.
     */
    public int latestSearchKey;
    /**
     * Carousel index saved per normalized search key, so switching keys resumes each key's own
     * hint rotation; it is also handed to and taken from the activity by list type.
     */
    public SparseArray<SearchKeyIndex> searchKeyIndexMap = new SparseArray<>();

    /**记录 AppBar 是不是展开状态**/
    public boolean appBarExpanded = true;
    /**
     * True when the offset grew since the last callback; AppBarLayout offsets run from 0 when
     * expanded to minus the total scroll range when collapsed, so this means the bar is expanding.
     */
    public boolean scrollingDown = false;
    /**
     * Rounded scroll fraction from the last partial offset for list type 5, consulted when the bar
     * returns to offset 0.
     */
    public float lastScrollAlpha = 0f;
    /**
     * Previous app bar offset, used to skip repeated offsets and to derive scrollingDown.
     */
    public int lastOffset = 0;
    /**
     * Single coupon reused across calls; updateCouponView copies the first received coupon's
     * fields into it and showMemberCouponSnack displays it.
     */
    public CouponItem mergedCoupon;
    /**
     * Whether the skin service reported a holiday skin at view creation; many colouring branches
     * switch on it.
     */
    public boolean holidaySkin = false;
    /**再次点击 Tab 时是否将列表滑动到顶部。**/
    public boolean shouldScrollToTop = true;
    /**
     * Starts undefined so the first real orientation change always applies the margin updates.
     */
    public int lastOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * For list type 6, whether the list's resType is 16 or 12; while true on non-pad devices,
     * applySubType reports the list's resType instead of the tab's category.
     */
    public boolean specialType = true;
    /**
     * One-shot flag: the first tab selection after it is set keeps specialType, then it is cleared
     * so later selections turn specialType off.
     */
    public boolean allowScrollReset = true;
    /**
     * Blur helper for list type 5, created lazily in initBlur and released in onDestroy.
     */
    public NorvoMexHelper recommendBlurHelper;
    /**
     * Blur helper for list type 6, created lazily in initBlur and released in onDestroy.
     */
    public NorvoMexHelper classBlurHelper;
    /**
     * Per-tab blur alpha for list type 5, indexed by tab position; filled in initTabTitles and
     * handed to recommendBlurHelper, so its size must cover currentTabPos before
     * updateBlurViewAlpha writes to it.
     */
    public List<Float> blurAlphas = new ArrayList<>();
    /**
     * Per-tab divider visibility for list type 5, toggled by refreshDividing and read by
     * applyDividerState when the pager goes idle.
     */
    public List<Boolean> dividerVisibles = new ArrayList<>();
    /**
     * Per-tab blur alpha for list type 6, filled with zeros in initTabTitles and handed to
     * classBlurHelper.
     */
    public List<Float> classBlurAlphas = new ArrayList<>();
    /**
     * Overlay card added to the window decor view by the MSG_SHOW_BENEFIT_CARD handler and removed
     * by removeView.
     */
    public TimeLimitedCardLayout timeLimitedCard;
    /**
     * Kept so retry messages for the benefit card resend the same item.
     */
    public PromotionCardItem pendingCardItem;
    public RecDiscountUpdateManager recDiscountManager;
    /**
     * Counts MSG_SHOW_BENEFIT_CARD reposts while the splash is still showing; never reset here.
     */
    public int benefitRetryCount;
    /**
     * Window decor view captured when the benefit card is attached; removeView needs it to detach
     * the card.
     */
    public ViewGroup decorView;
    /**
     * Holds the push and promotion card subscriptions; each fetch callback clears it before
     * subscribing, and onDestroy clears it.
     */
    public io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Presenter created once by initTabPresenter; it fills tab data and maps resource types to tab
     * positions.
     */
    public MainTabPresenter tabPresenter;
    /**
     * Main-looper handler for deferred snack and card work; onDestroy removes all its messages and
     * sets the field to null, so code that may run afterwards checks it for null.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            final int what = msg.what;
            // Both requests check fragmentVisible themselves, so this message does nothing for a
            // hidden fragment.
            if (what == MSG_LOAD_CARDS) {
                requestCouponIfNeeded();
                requestRecommendInfo();
            } else if (what == MSG_SCAN_BAR_CHECK) {
                checkScanBarTime();
            } else if (what == MSG_CHECK_SPLASH) {
                Boolean splashStatus = BusinessAbilityHelper.getSplashStatus();
                ThemeLog.nof(TAG, "splashStatus=" + splashStatus);
                // A visible time-limited or promotion card ends this poll without reposting, so
                // the pending coupon is not shown in that case.
                if ((null != timeLimitedCard && timeLimitedCard.getVisibility() == View.VISIBLE) ||
                        null != promCardLayout && promCardLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Shows when the helper reports no splash or the splash-gone event arrived;
                // otherwise reposts once a second, and with the counter starting at 0 that gives
                // at most 11 reposts.
                if (!splashStatus || splashGone) {
                    showCouponSnackbarView(pendingCoupon);
                } else if (splashRetryCount <= 10) {
                    handler.sendEmptyMessageDelayed(MSG_CHECK_SPLASH, 1000);
                    splashRetryCount = splashRetryCount + 1;
                }
            } else if (what == MSG_SHOW_AUTHOR) {
                ThemeLog.nofi(TAG, "handleMessage: mFragmentIsShow == " + fragmentVisible);
                // A hidden fragment ignores the message; nothing reposts it.
                if (fragmentVisible) {
                    if ((timeLimitedCard != null && timeLimitedCard.getVisibility() == View.VISIBLE) ||
                            null != promCardLayout && promCardLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    // When all four BusinessAbilityHelper status getters return true the
                    // authorization snack is skipped; scheduleInitialCards uses the same four-way
                    // test to decide whether to fetch cards.
                    if (BusinessAbilityHelper.getCardClickStatus() && BusinessAbilityHelper.getFreeTimeLimitCardStatus()
                        && BusinessAbilityHelper.getWhetherCouponDisplayed() && BusinessAbilityHelper.getForceUpdateDisplayed()) {
                        return;
                    }
                    ThemeLog.nof(TAG, "show desktop authorization View");
                    showAuthorSnack();
                }
            } else if (what == MSG_SHOW_BENEFIT_CARD) {
                // An on-screen snack bar suppresses the benefit card and the message is not
                // reposted.
                if (null != snackBarLayout && snackBarLayout.getSnackBarContentLayoutVisibility()) {
                    ThemeLog.nof(TAG, "the snackbar show so benifit try  card not show");
                    return;
                }
                if (fragmentVisible) {
                    Boolean splashStatus = BusinessAbilityHelper.getSplashStatus();
                    ThemeLog.nof(TAG, "show benefit try card splashStatus=" + splashStatus);
                    // Same splash test as MSG_CHECK_SPLASH; while the splash is showing the else
                    // branch reposts after 2000 ms.
                    if (!splashStatus || splashGone) {
                        ThemeLog.nof(TAG, "handleMessage: need to show benifit try card");
                        if (getActivity() != null) {
                            Window window = getActivity().getWindow();
                            if (null == window) {
                                return;
                            }
                            // The card is attached to the activity's decor view so it covers the
                            // whole window, not only this fragment's area.
                            decorView = (ViewGroup) window.getDecorView();
                            if (null == decorView) {
                                return;
                            }
                            // A new card layout is assigned before the type check on obj; it is
                            // populated, attached and reported only when obj is a
                            // PromotionCardItem.
                            timeLimitedCard = new TimeLimitedCardLayout(getContext());
                            if (msg.obj != null && msg.obj instanceof PromotionCardItem) {
                                // Status and click records are written when the card is attached,
                                // so later four-flag tests and showFreeTimeLimitCard see it as
                                // shown.
                                BusinessAbilityHelper.setFreeTimeLimitCardStatus();
                                PromotionCardItem cardItem = (PromotionCardItem) msg.obj;
                                timeLimitedCard.setCardItem(cardItem);
                                timeLimitedCard.setId(ThemeConstants.FREE_TIME_LIMIT_USE_DIALOG);
                                timeLimitedCard.setListener(MainTabFragment.this);
                                decorView.addView(timeLimitedCard,
                                    new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, CollapsingToolbarLayout.LayoutParams.MATCH_PARENT));
                                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(4);
                                BusinessAbilityHelper.setFreeTimeLimitDialogClickStatus(cardItem.getActivityId(), true);
                            }
                        }
                    } else if (benefitRetryCount <= 10) {
                        // Retry reuses pendingCardItem rather than msg.obj, so every retry carries
                        // the item stored by showFreeTimeLimitCard.
                        Message msg1 = Message.obtain();
                        msg1.what = MSG_SHOW_BENEFIT_CARD;
                        msg1.obj = pendingCardItem;
                        handler.sendMessageDelayed(msg1, 2000);
                        benefitRetryCount = benefitRetryCount + 1;
                    }
                }
            }
        }
    };

    public AppBarStateChangeListener.State appBarState = AppBarStateChangeListener.State.IDLE;
    public boolean pageScrolling = false;
    /**
     * Listener for the scroll tab widget: a reselect scrolls the current page to top, directly for
     * list fragments and through the discover service from ServiceLocator otherwise; a select
     * updates sub type, position and page.
     */
    public ScrollTabLayout.OnTabSelectListener tabSelectListener = new ScrollTabLayout.OnTabSelectListener() {
        @Override
        public void onTabReselect(int position) {
            // currentFragment may still be null before any page change, so it is filled from the
            // adapter for currentTabPos first.
            ensureCurrentFragment();
            if (currentFragment instanceof ThemeListFragmentBase) {
                ((ThemeListFragmentBase) currentFragment).scrollToTop();
            } else {
                IDiscoverFragmentService service = (IDiscoverFragmentService) ServiceLocator.getIProvider("/h5module/DiscoverFragmentServiceImpl");
                if (service != null) {
                    service.scrollToTop(currentFragment);
                }
            }
        }

        @Override
        public void onTabSelect(int position) {
            ThemeLog.nof(TAG, "onTabSelect, pos is " + position);
            tabSwitching = true;
            // Accepts positions 0 to size - 1 only; with 3 items, position 3 is ignored and no
            // state changes.
            if (tabItems != null && position <= tabItems.size() - 1) {
                CombinationlistItemVo item = tabItems.get(position);
                if (item != null) {
                    applySubType(item.getCategory());
                    currentTabPos = position;
                    resType = item.getCategory();
                    selectPage(position, true);
                    // Only list type 6 reports tab clicks.
                    if (resListInfo.listType == 6) {
                        VivoDataReporter.getInstance().reportClassTabClick(item.getCategory());
                    }
                }
            }
        }
    };

    /**
     * Factory that stores the list info in the arguments, which onCreate requires: without them
     * resListInfo stays null and initTabData reads its listType.
     */
    public static MainTabFragment newInstance(ResListUtils.ResListInfo resInfo) {
        MainTabFragment f = new MainTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_RES_INFO, resInfo);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Reacts only when the orientation value actually changes: pads reapply the tab strip margins,
     * and fold devices on the inner screen reapply the toolbar and tab-wrapper side margins.
     */
    @Override
    public void onConfigurationChanged(@NonNull @im.d_2 Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newOrientation = newConfig.orientation;
        if (newOrientation != lastOrientation) {
            lastOrientation = newOrientation;
            if (CommonUtils2.getInstance().isPad()) {
                setTabVPageTabLayoutMargin();
            } else if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                ViewPropertyUtils.setHorizontalMargin(toolbarLayout, appContext.getResources()
                    .getDimensionPixelSize(R.dimen.top_toolbar_horizon_margin));
                int dimensionPixelSize = appContext.getResources().getDimensionPixelSize(R.dimen.land_side_margin);
                ViewPropertyUtils.setMarginStartEnd(tabLayoutWithIcon, dimensionPixelSize, dimensionPixelSize);
            }
        }
    }

    @Override
    public void onContentScrollDistanceChanged(int distance) {
    }

    /**
     * Runs before any view exists: restores the search index map, reads the list info, builds tab
     * data and the pager adapter, then registers with EventBus, which onDestroy undoes.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleEventName = Lifecycle.Event.ON_CREATE.name();
        if (savedInstanceState != null) {
            try {
                // The bundle entry is read as a raw SparseArray; any failure is logged, so bad
                // saved state only loses carousel positions.
                SparseArray map = savedInstanceState.getSparseParcelableArray("search_key_index");
                if (map != null) {
                    searchKeyIndexMap = map;
                }
            } catch (Exception ex) {
                ThemeLog.nofe(TAG, "savedInstanceState ex :" + ex.getMessage());
            }
        }
        if (getArguments() != null && getArguments().get(ARG_RES_INFO) != null) {
            resListInfo = (ResListUtils.ResListInfo) getArguments().get(ARG_RES_INFO);
            resType = resListInfo.resType;
            // For list type 6, the special-type flags are set from the list's resType before the
            // first tab selection uses them.
            if (resListInfo.listType == 6) {
                specialType = isSpecialResType();
                allowScrollReset = true;
            }
        }
        // initTabData may replace searchKeyIndexMap with the map the activity holds, overriding
        // the copy restored just above.
        initTabData(true);
        initPagerAdapter();
        EventBus.getDefault().register(this);
    }

    /**
     * Requires the host activity to be Theme, since it is cast unconditionally to show the status
     * bar; makes the status bar transparent, inflates the page, and for list type 5 starts card
     * and coupon scheduling.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((Theme) getActivity()).showStatusBar(true);
        setStatusBarTransparent();
        rootView = inflater.inflate(R.layout.class_page_layout, container, false);
        // appContext is the activity, not the application object; later resource and Theme lookups
        // rely on that.
        if (appContext == null) {
            appContext = getActivity();
        }
        SkinService skinService = ServiceLocator.getService(SkinService.class);
        if (skinService != null) {
            holidaySkin = skinService.hasHolidaySkin();
        }
        // Only list type 5 schedules initial cards and the coupon and recommend loading.
        if (resListInfo.listType == 5) {
            accountId = BusinessAbilityHelper.getAccountInfo("openid");
            // A non-empty cached coupon for this account makes onPause retry the coupon snack.
            String cacheTargetCoupon = BusinessAbilityHelper.getCacheTargetCouponWithAccount(accountId);
            if (!TextUtils.isEmpty(cacheTargetCoupon)) {
                hasCachedCoupon = true;
            }
            scheduleInitialCards();
            // Sent without delay but handled on a later loop pass, after onCreateView has
            // returned.
            handler.sendEmptyMessage(MSG_LOAD_CARDS);
        }
        return rootView;
    }

    /**
     * Pads get nothing; fold devices skip card fetching and show the discount snack after 2000 ms;
     * other devices need a Theme activity launched with the main action, then after 2000 ms either
     * fetch push and promotion cards, when all four status flags hold, or show the discount snack.
     */
    public final void scheduleInitialCards() {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        if (CommonUtils2.getInstance().isFold()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showResourceDiscountSnack();
                }
            }, 2000);
            return;
        }
        Context context = this.appContext;
        // Without a Theme activity launched with the main action, nothing is scheduled on these
        // devices.
        if (context == null || !Theme.class.isInstance(context) || !((Theme) this.appContext).intentHasMainAction()) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same four-status test the authorization message uses; if any getter returns
                // false the discount snack path is taken instead.
                if (BusinessAbilityHelper.getCardClickStatus() && BusinessAbilityHelper.getFreeTimeLimitCardStatus()
                    && BusinessAbilityHelper.getWhetherCouponDisplayed() && BusinessAbilityHelper.getForceUpdateDisplayed()) {
                    // A push fetch starts only when hasPushCard is already true; any previous push
                    // task is cancelled first so only one has a live callback.
                    if (hasPushCard) {
                        cancelPushCardTask();
                        pushCardTask = new GetPushCardDataTask(new GetPushCardDataTask.OnPushCardCallback() {
                            @Override
                            public void updatePushCard(ArrayList<MsgItem> msgItemList) {
                                // hasPushCard follows whether the fetch returned any messages.
                                if (msgItemList != null && msgItemList.size() > 0) {
                                    hasPushCard = true;
                                } else {
                                    hasPushCard = false;
                                }
                                if (compositeDisposable == null) {
                                    compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
                                }
                                // Clearing disposes earlier subscriptions; the push and promotion
                                // callbacks share this container, so whichever callback subscribes
                                // later disposes the other's in-flight subscription.
                                compositeDisposable.clear();
                                // Card info is resolved on the RxJava io scheduler and delivered
                                // on the Android main thread, so the stub inflation in accept runs
                                // on the main thread.
                                io.reactivex.disposables.Disposable disposable = CardInfoManager.getInstance()
                                        .getPushCardInfo(msgItemList)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new io.reactivex.functions.Consumer<MsgItem>() {
                                            @Override
                                            public void accept(MsgItem msgItem) throws Exception {
                                                ThemeLog.nof(TAG, "getPromCardInfo accept start.");
                                                if (msgItem != null) {
                                                    // Only one promotion-area layout per fragment: a
                                                    // ViewStub can inflate once and then leaves the
                                                    // hierarchy, so later items are ignored once
                                                    // promCardLayout exists.
                                                    if (promCardLayout == null) {
                                                        // A visible snack bar takes precedence; the card is
                                                        // not shown.
                                                        if (snackBarLayout != null && snackBarLayout.getSnackBarContentLayoutVisibility()) {
                                                            return;
                                                        }
                                                        // Looked up from the hierarchy root, so the stub
                                                        // need not sit inside this fragment's own layout.
                                                        ViewStub promcardStub = rootView.getRootView().findViewById(R.id.promcard_stub);
                                                        if (getActivity() instanceof Theme) {
                                                            int currentTab = ((Theme) getActivity()).getNewTabSelected();
                                                            // The card is shown only while the activity reports
                                                            // new tab 8 as selected.
                                                            if (currentTab != 8) {
                                                                ThemeLog.nof(TAG, "newTabSelected - : " + currentTab);
                                                                return;
                                                            }
                                                        }
                                                        if (promcardStub != null) {
                                                            // Push-card status is recorded before inflating, and
                                                            // hasPushCard is forced true.
                                                            BusinessAbilityHelper.setPushCardStatus();
                                                            hasPushCard = true;
                                                            promCardLayout = (PromCardLayout) promcardStub.inflate();
                                                            promCardLayout.showPushCard(appContext, msgItem);
                                                        }
                                                    }
                                                } else {
                                                    hasPushCard = false;
                                                }
                                            }
                                        }, new io.reactivex.functions.Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                hasPushCard = false;
                                                ThemeLog.nofe(TAG, "error :" + throwable.getMessage());
                                            }
                                        });
                                compositeDisposable.add(disposable);
                            }
                        });
                        // Push task takes no parameters.
                        ThreadManager.getInstance().postTask(pushCardTask, new String[0]);
                    }
                    // The promotion fetch runs when hasPushCard is false or either status holds;
                    // hasPushCard here is still its value from before the push task just posted
                    // has finished.
                    if (!hasPushCard || BusinessAbilityHelper.getFreeTimeLimitDialogClickStatus() || BusinessAbilityHelper.getWhetherCouponDisplayed()) {
                        String[] params = new String[1];
                        params[0] = ThemeUriUtils.getInstance().getPromotionCardUrl();
                        // Cancelling and resetting the previous task keeps a stale result from
                        // reaching the new callback.
                        cancelPromotionTask();
                        promotionCardTask = new GetPromotionCardDataTask(new GetPromotionCardDataTask.OnPromoCardCallback() {
                            @Override
                            public void updatePromotionCard(ArrayList<PromotionCardItem> cardItemList) {
                                // A null list records three statuses and returns; no card or snack
                                // is shown on this path.
                                if (cardItemList == null) {
                                    BusinessAbilityHelper.setCardClickStatus();
                                    BusinessAbilityHelper.setFreeTimeLimitCardStatus();
                                    BusinessAbilityHelper.setWhetherCouponDisplayed();
                                    return;
                                }
                                // The list is ordered and sorted by the helper before card info is
                                // resolved.
                                BusinessAbilityHelper.displayOrdering(cardItemList);
                                BusinessAbilityHelper.sortList(cardItemList);
                                ThemeLog.nofi(TAG, "updatePromotionCard: cardItemList == " + cardItemList.size());
                                if (compositeDisposable == null) {
                                    compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
                                }
                                compositeDisposable.clear();
                                io.reactivex.disposables.Disposable disposable = CardInfoManager.getInstance()
                                        .getPromCardInfo(cardItemList)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new io.reactivex.functions.Consumer<PromotionCardItem>() {
                                            @Override
                                            public void accept(PromotionCardItem cardItem) throws Exception {
                                                ThemeLog.nof(TAG, "getPushCardInfo accept start.");
                                                // Card type 4 with both coupon and force-update
                                                // flags set opens the VIP coupon dialog; otherwise
                                                // an item with push-card status set becomes the
                                                // promotion card; anything else falls back to the
                                                // time-limited card.
                                                if (cardItem != null && cardItem.getCardType() == 4 &&
                                                        BusinessAbilityHelper.getWhetherCouponDisplayed() && BusinessAbilityHelper.getForceUpdateDisplayed()) {
                                                    BusinessAbilityHelper.setWhetherCouponDisplayed();
                                                    VipCouponDialogHelper.getInstance().vipCouponDialog(getActivity(), cardItem);
                                                } else if (cardItem != null && BusinessAbilityHelper.getPushCardStatus()) {
                                                    // Same single-inflation and snack and tab guards as
                                                    // the push path.
                                                    if (promCardLayout == null) {
                                                        if (snackBarLayout != null && snackBarLayout.getSnackBarContentLayoutVisibility()) {
                                                            return;
                                                        }
                                                        ViewStub promcardStub = rootView.getRootView().findViewById(R.id.promcard_stub);
                                                        if (getActivity() instanceof Theme) {
                                                            int currentTab = ((Theme) getActivity()).getNewTabSelected();
                                                            if (currentTab != 8) {
                                                                ThemeLog.nof(TAG, "newTabSelected : " + currentTab);
                                                                return;
                                                            }
                                                        }
                                                        if (promcardStub != null) {
                                                            BusinessAbilityHelper.setCardClickStatus();
                                                            promCardLayout = (PromCardLayout) promcardStub.inflate();
                                                            promCardLayout.showCard(appContext, cardItem, cardItemList);
                                                            // Focus, content description and double-tap
                                                            // description all use the card name so accessibility
                                                            // services announce the card.
                                                            ThemeUtils.setPriorityFocus(promCardLayout, cardItem.getCardName());
                                                            promCardLayout.setContentDescription(cardItem.getCardName());
                                                            AccessibilityUtils2.setDoubleTapDesc(promCardLayout, cardItem.getCardName());
                                                        }
                                                    }
                                                } else {
                                                    // Fallback when the item is null or no earlier
                                                    // branch applies.
                                                    showFreeTimeLimitCard(cardItemList);
                                                }
                                            }
                                        }, new io.reactivex.functions.Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                ThemeLog.nof(TAG, "error :" + throwable.getMessage());
                                                // A resolution error also falls back to the
                                                // time-limited card using the whole list.
                                                showFreeTimeLimitCard(cardItemList);
                                            }
                                        });
                                compositeDisposable.add(disposable);
                            }
                        });
                        // The promotion card URL is passed as the task's only parameter.
                        ThreadManager.getInstance().postTask(promotionCardTask, params);
                    }
                } else {
                    // Any failed status in the four-way test leads straight to the discount or
                    // member coupon snack.
                    showResourceDiscountSnack();
                }
            }
        }, 2000);
    }

    /**
     * Marks the lifecycle, detaches page listeners and adapter resources, releases both blur
     * helpers, cancels every background task and subscription, releases snack and card resources,
     * unregisters from EventBus and the discount receiver, then drops all handler messages so no
     * delayed work runs afterwards.
     */
    @Override
    public void onDestroy() {
        lifecycleEventName = Lifecycle.Event.ON_DESTROY.name();
        super.onDestroy();
        // Removing page listeners first keeps late pager callbacks from touching released state.
        if (contentViewPager != null) {
            contentViewPager.clearOnPageChangeListeners();
        }
        if (pagerAdapter != null) {
            pagerAdapter.releaseRes();
        }
        if (classBlurHelper != null) {
            classBlurHelper.release();
        }
        if (recommendBlurHelper != null) {
            recommendBlurHelper.release();
        }
        // Tasks are cancelled before the handler is nulled, since their callbacks may post handler
        // messages.
        cancelPromotionTask();
        cancelPushCardTask();
        cancelVipCouponTask();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        cancelRecommendTask();
        if (snackBarLayout != null) {
            snackBarLayout.releseRes();
        }
        if (recDiscountManager != null) {
            recDiscountManager.unRegisterReceiver();
        }
        // Listener is cleared before dropping the reference so the card no longer calls removeView
        // on this fragment.
        if (timeLimitedCard != null) {
            timeLimitedCard.clearViewCash();
            timeLimitedCard.setListener(null);
            timeLimitedCard = null;
        }
        EventBus.getDefault().unregister(this);
        // After this the field is null; updateCouponView and checkScanBarTime check for null
        // before posting.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (searchCarousel != null) {
            searchCarousel.release();
        }
    }

    /**
     * Releases the promotion card and snack layouts; on a normal teardown the snack layout's
     * release also ran in onDestroy, so it is called twice.
     */
    @Override
    public void onDetach() {
        if (promCardLayout != null) {
            promCardLayout.releseRes();
        }
        if (snackBarLayout != null) {
            snackBarLayout.releseRes();
        }
        super.onDetach();
    }

    /**
     * Delivered on the main thread; the event is passed on so a coupon not taken from cache can
     * show without the splash poll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleCouponShowEvent(ShowCouponEventMessage msg) {
        ThemeLog.nof(TAG, "onHandleCouponShowEvent: ");
        showCouponSnackbar(msg);
    }

    /**
     * ASYNC mode runs this on a background thread and it only sets reload flags on page fragments;
     * for change type 8 it flags both the fragment for the item's category and the fragment for
     * category 99 to load local data on their next refresh.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEventMessage msg) {
        ThemeLog.nof(TAG, "onHandleResChangedEvent.");
        final ThemeItem re = msg.getItem();
        if (re == null) {
            return;
        }

        // Other change types are ignored.
        if (msg.getChangedType() == 8) {
            Fragment fragment = null;
            Fragment localFragment = null;
            if (pagerAdapter != null) {
                fragment = pagerAdapter.getNeedFragment(re.getCategory());
                localFragment = pagerAdapter.getNeedFragment(99);
            }

            if (fragment instanceof ThemeFragmentOnlineBase) {
                ((ThemeFragmentOnlineBase) fragment).setNeedLoadLocalData(true);
            } else if (fragment instanceof ThemeRecommendClassificationFragmentOnline) {
                ((ThemeRecommendClassificationFragmentOnline) fragment).setNeedLoadLocalData(true);
            }
            if (localFragment instanceof ThemeFragmentOnlineBase) {
                ((ThemeFragmentOnlineBase) localFragment).setNeedLoadLocalData(true);
            } else if (localFragment instanceof ThemeRecommendClassificationFragmentOnline) {
                ((ThemeRecommendClassificationFragmentOnline) localFragment).setNeedLoadLocalData(true);
            }
        }
    }

    /**
     * Hiding hides an authorization snack and notifies the current page; showing only notifies the
     * page when the fragment is resumed, so onResume covers the other case.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        fragmentVisible = !hidden;
        // fragmentVisible has already been cleared above, and onFragmentInvisible clears it again.
        if (hidden) {
            hideSnackIfVisible();
            onFragmentInvisible();
        } else if (TextUtils.equals(lifecycleEventName, Lifecycle.Event.ON_RESUME.name())) {
            onFragmentVisible();
        }
    }

    /**
     * Notifies the page before super.onPause when the fragment is not visible, then marks the
     * lifecycle, refreshes the snack bar, and retries the cached coupon snack.
     */
    @Override
    public void onPause() {
        if (!isVisible()) {
            onFragmentInvisible();
        }
        super.onPause();
        lifecycleEventName = Lifecycle.Event.ON_PAUSE.name();
        if (snackBarLayout != null) {
            snackBarLayout.updateWhenResume();
        }
        // A null event makes showCouponSnackbar take the delayed splash-poll path.
        if (hasCachedCoupon) {
            showCouponSnackbar(null);
        }
    }

    /**
     * Rebuilds tabs and pages in place: removes all tabs, reloads tab data without a network
     * refresh, re-adds titles, replaces the adapter with a new one and selects the default sub
     * type's position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSyriBexData(ReFreshSyriBexDataMessage msg) {
        resetTabLayout();
        if (null != tabPresenter) {
            tabPresenter.initTabData(tabItems, resListInfo, false);
        }
        initTabTitles();
        if (null != pagerAdapter) {
            pagerAdapter.releaseRes();
            initPagerAdapter();
            contentViewPager.setAdapter(pagerAdapter);
            // Needs contentViewPager, so the event must arrive after onViewCreated.
            contentViewPager.setCurrentItem(tabPresenter.getPosByResType(DEFAULT_SUB_TYPE));
        }
    }

    /**
     * Reapplies the transparent status bar, marks the lifecycle, and when visible restarts page
     * work and the splash-gated authorization snack.
     */
    @Override
    public void onResume() {
        super.onResume();
        setStatusBarTransparent();
        lifecycleEventName = Lifecycle.Event.ON_RESUME.name();
        if (isVisible()) {
            onFragmentVisible();
            checkSplashAndShowAuthor();
            // A drag interrupted by pausing may never report idle, so the state and tabSwitching
            // are reset here.
            if (scrollState != ClassViewPaper.SCROLL_STATE_IDLE) {
                scrollState = ClassViewPaper.SCROLL_STATE_IDLE;
                tabSwitching = false;
            }
        }
        // When the first tab's text equals the discovery string, its blur alpha is pinned back to
        // 1.
        if (tabLayout != null && tabLayout.getChildAt(0) != null &&
            TextUtils.equals(ThemeApp.getInstance().getResources().getString(R.string.tab_discovery), tabLayout.getTabAt(0).getText())) {
                if (blurAlphas != null && !blurAlphas.isEmpty()) {
                    blurAlphas.set(0, 1.0f);
                }
        }
    }

    /**
     * Saves the carousel index for the current key and hands the whole map to the activity by list
     * type; everything, including the super call, sits inside the try, so an exception is logged
     * rather than thrown.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        try {
            searchKeyIndexMap.put(lastSearchKey, new SearchKeyIndex().setValue(searchCarousel.getCurrentIndex()));
            FragmentActivity activity = getActivity();
            if (activity instanceof Theme) {
                Theme theme = (Theme) activity;
                if (resListInfo.listType == 5) {
                    theme.setRecommendSearchIndexMap(searchKeyIndexMap);
                } else if (resListInfo.listType == 6) {
                    theme.setClassSearchIndexMap(searchKeyIndexMap);
                }
            }
            super.onSaveInstanceState(outState);
        } catch (Exception ex) {
            ThemeLog.nofe(TAG, "onSaveInstanceState ex:" + ex.getMessage());
        }

    }

    /**
     * Records the raw key and, on phones, switches the carousel hints when the normalized key
     * changes; e.g. on key 1 at index 3, switching to key 2 stores index 3 under key 1 and starts
     * key 2 at its own saved index or 0, and switching back resumes at 3.
     */
    @Override
    public void onSearchKeyChange(int searchKey) {
        latestSearchKey = searchKey;
        // Pads and fold devices show fixed search text, so the carousel is not switched there.
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            return;
        }
        // Keys 99 and 101 share key 1's hints and saved index.
        if (searchKey == 99 || searchKey == 101) {
            searchKey = 1;
        }
        if (this.lastSearchKey != searchKey) {
            // Key 0 is the initial value, so nothing is saved before the first real key arrives.
            if (this.lastSearchKey != 0 && searchCarousel != null) {
                SearchKeyIndex currentKeyIndex = searchKeyIndexMap.get(lastSearchKey);
                if (currentKeyIndex == null) {
                    searchKeyIndexMap.put(lastSearchKey, new SearchKeyIndex().setValue(searchCarousel.getCurrentIndex()));
                } else {
                    searchKeyIndexMap.put(lastSearchKey, currentKeyIndex.setValue(searchCarousel.getCurrentIndex()));
                }
            }
            // lastSearchKey is stored after normalization, so it never holds 99 or 101.
            this.lastSearchKey = searchKey;
            // Hints come from BusinessAbilityHelper for the new key; a missing index defaults to 0
            // through getSearchKeyIndex.
            startSearchCarousel(BusinessAbilityHelper.getHintSearchKeys(searchKey), getSearchKeyIndex(searchKey).value());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashAdsOffEventMessage(SplashAdsOffEventMessage msg) {
        ThemeLog.nof(TAG, "onSplashAdsOffEventMessage: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleEventName = Lifecycle.Event.ON_STOP.name();
    }

    /**
     * Reapplies system colours through this fragment's ISystemColorRom14 callbacks, and on a
     * colour change recolours the visible tab indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage msg) {
        VThemeIconUtils.applySystemColor(getContext(), true, this);
        if (msg.isColorChanged()) {
            if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
                tabLayout.setIndicatorColor(ThemeIconUtils.getOS4SysColor(2, 1,
                    appContext.getColor(R.color.theme_color)));
            }
        }

    }

    /**
     * Order matters: setupViews creates the tab strip and pager, the app bar listener needs those
     * views, titles must exist before a tab is selected, and initBlur binds the per-tab alpha
     * lists initTabTitles has just filled.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupViews();
        setupAppBarListener();
        initTabTitles();
        // With list resType 5 and position 0, the default sub type's position is used instead.
        if (currentTabPos == 0 && resListInfo.resType == 5) {
            currentTabPos = tabPresenter.getPosByResType(DEFAULT_SUB_TYPE);
        }
        // List type 6 at position 0 skips the explicit tab selection.
        if (tabLayout != null && (resListInfo.listType != 6 || currentTabPos != 0)) {
            tabLayout.selectTab(currentTabPos, false);
        }
        selectPage(currentTabPos, false);
        initBlur();
    }

    /**更新无障碍描述**/
    public final void updateAccessibilityDesc() {
        // Builds one spoken description for the toolbar from the current hint plus two fixed
        // strings, and marks the search icon and carousel as not important for accessibility so
        // the toolbar is read as a single element.
        if (AccessibilityUtils2.isViewVisible(searchCarousel)) {
            String txt = searchCarousel.getCurrentText();
            String desc = ResourceUtils.getString(R.string.speech_text_edittext);
            String next = ResourceUtils.getString(R.string.description_text_tap_to_activate);
            AccessibilityUtils2.setPlainTextDesc(toolbarLayout, txt + desc + next);
        }
        if (rootView != null) {
            if (AccessibilityUtils2.isViewVisible(searchIconView)) {
                searchIconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            searchCarousel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * Jumps without animation when smoothScroll is false, then takes the adapter's instantiated
     * fragment for that position; an exception is logged and leaves currentFragment unchanged.
     */
    public final void selectPage(int position, boolean smoothScroll) {
        if (contentViewPager != null && pagerAdapter != null) {
            try {
                if (!smoothScroll) {
                    contentViewPager.setCurrentItem(position, false);
                } else {
                    contentViewPager.setCurrentItem(position);
                }
                currentFragment = pagerAdapter.getInstantFragment(position);
            } catch (Exception e) {
                ThemeLog.nofe(TAG, "exception message is " + e.getMessage());
            }
        }
    }

    /**
     * On fold devices the divider starts visible but fully transparent and the tab strip's own
     * divider is hidden, so blur callbacks can fade it in later.
     */
    public final void updateFoldDividerState() {
        if (CommonUtils2.getInstance().isFold()) {
            if (foldDivider != null) {
                foldDivider.setVisibility(View.VISIBLE);
                foldDivider.setAlpha(0.0F);
                if (tabLayout != null) {
                    tabLayout.setDividerAlpha(0.0F);
                }
            }
        }
    }

    /**
     * On pads a divider is created, started at alpha 0, and pinned to the bottom of
     * tabLayoutWithIcon; the tab strip's own divider is hidden as on fold devices.
     */
    public final void initPadDivider() {
        if (CommonUtils2.getInstance().isPad() && tabLayoutWithIcon != null) {
            padDivider = new VThemeDivider(appContext);
            padDivider.setVisibility(View.VISIBLE);
            padDivider.setAlpha(0.0F);
            if (tabLayout != null) {
                tabLayout.setDividerAlpha(0.0F);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tabLayoutWithIcon.addView(padDivider, params);
        }
    }

    /**
     * Null list info counts as not special.
     */
    public final boolean isSpecialResType() {
        if (resListInfo == null) {
            return false;
        }
        return (resListInfo.resType == 16) || (resListInfo.resType == 12);
    }

    /**
     * A missing key yields a fresh index of 0 that is not stored in the map.
     */
    public final SearchKeyIndex getSearchKeyIndex(int key) {
        return searchKeyIndexMap.get(key, new SearchKeyIndex().setValue(0));
    }

    /**
     * Reuses the cached child fragment manager; the adapter reports page search keys back through
     * onSearchKeyChange.
     */
    public final void initPagerAdapter() {
        if (childFragmentManager == null) {
            childFragmentManager = getChildFragmentManager();
        }
        pagerAdapter = new ClassPagerAdapter(childFragmentManager, tabItems, resListInfo);
        pagerAdapter.setOnSearchKeyChangeListener(this);
    }

    /**
     * Takes the activity's stored search index map for list type 5 or 6 so carousel positions
     * survive fragment recreation, then lets the presenter fill the tab items and returns its
     * result, which setContentFragment uses to decide whether to refresh the adapter.
     */
    public final boolean initTabData(boolean needRefreshData) {
        FragmentActivity activity = getActivity();
        if (activity instanceof Theme) {
            Theme theme = (Theme) activity;
            SparseArray<SearchKeyIndex> map = null;
            if (resListInfo.listType == 5) {
                map = theme.getRecommendSearchIndexMap();
            } else if (resListInfo.listType == 6) {
                map = theme.getClassSearchIndexMap();
            }
            if (map != null) {
                searchKeyIndexMap = map;
                // lastSearchKey is already normalized, so this call updates latestSearchKey and,
                // on phones, only restarts the carousel if the key differs.
                onSearchKeyChange(lastSearchKey);
            }
        }
        initTabPresenter();
        return tabPresenter.initTabData(tabItems, resListInfo, needRefreshData);
    }

    /**
     * Needs rootView and appContext from onCreateView: finds the views, builds the two carousel
     * text views, wires both search entry points, styles the tab strip and icon, and connects the
     * pager and tab strip in both directions.
     */
    private void setupViews() {
        appBarLayout = rootView.findViewById(R.id.main_bar);
        homePageDiscolorView = rootView.findViewById(R.id.home_page_discoloration);
        toolbarLayout = rootView.findViewById(R.id.toolbar_layout);
        searchToolbarLayout = rootView.findViewById(R.id.search_toolbar_layout);
        // Night mode value 0 is applied to the toolbar before any colours are set.
        ThemeUtils.setNightMode(toolbarLayout, 0);
        // On a fold's inner screen the toolbar gets the wider horizontal margin.
        if (CommonUtils2.getInstance().isFold()) {
            if (FoldScreenUtils.isInnerScreen()) {
                ViewPropertyUtils.setHorizontalMargin(toolbarLayout, appContext.getResources()
                    .getDimensionPixelSize(R.dimen.top_toolbar_horizon_margin));
            }
        }
        searchCarousel = rootView.findViewById(R.id.search_view_flipper);
        searchIconView = rootView.findViewById(R.id.search_icon_img);

        Activity activity = getActivity();
        if (activity instanceof Theme && !activity.isFinishing()) {
            bottomNavLayout = ((Theme) activity).getBottomNavLayout();
        }
        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_14);

        // The two hint views alternate in the carousel; both are single-line, ellipsized, 14 dp
        // and take their text direction from the stored locale.
        TextView firstTextView = new TextView(getContext());
        final FrameLayout.LayoutParams params1 = new CollapsingToolbarLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.CENTER_VERTICAL;
        firstTextView.setLayoutParams(params1);
        firstTextView.setClickable(false);
        // Direction comes from ThemeUtils.sLocale, not from the view's own layout direction.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
        firstTextView.setGravity(Gravity.CENTER_VERTICAL);

        firstTextView.setMaxLines(1);
        firstTextView.setEllipsize(TextUtils.TruncateAt.END);
        if (isRtl) {
            firstTextView.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            firstTextView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        firstTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Font size may be reset by FontSizeUtils after the fixed 14 dp is applied.
        FontSizeUtils.resetFontsizeIfneeded(rootView.getContext(), firstTextView, FontSizeUtils.TYPE_DEFAULT);

        final TextView secondTextView = new TextView(getContext());
        final FrameLayout.LayoutParams params2 = new CollapsingToolbarLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
        params2.gravity = Gravity.CENTER_VERTICAL;
        secondTextView.setLayoutParams(params2);
        secondTextView.setClickable(false);
        secondTextView.setGravity(Gravity.CENTER_VERTICAL);
        if (isRtl) {
            secondTextView.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            secondTextView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        secondTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        secondTextView.setMaxLines(1);
        secondTextView.setEllipsize(TextUtils.TruncateAt.END);
        FontSizeUtils.resetFontsizeIfneeded(rootView.getContext(), secondTextView, FontSizeUtils.TYPE_DEFAULT);

        firstTextView.setTextColor(ContextCompat.getColor(appContext, R.color.search_hint_color_in_class_page));
        secondTextView.setTextColor(ContextCompat.getColor(appContext, R.color.search_hint_color_in_class_page));
        // Pads and fold devices show fixed search text, matching onSearchKeyChange returning early
        // on those devices.
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            firstTextView.setText(R.string.search_text);
        }
        searchCarousel.addViews(firstTextView, secondTextView);
        // Debounced per view id; sets jumpSource to 1 for list type 6 and 0 for list type 5, opens
        // search with the current hint on phones or the fixed text elsewhere, and reports the
        // click with a 1-based index.
        toolbarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                if (resListInfo.listType == 6) {
                    resListInfo.jumpSource = 1;
                } else if (resListInfo.listType == 5) {
                    resListInfo.jumpSource = 0;
                }
                BusinessAbilityHelper.startThemeSearch(getActivity(), resType, resListInfo.jumpSource,  !CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold() ? searchCarousel.getCurrentText() : MainTabFragment.this.getString(R.string.search_text));
                VivoDataReporter.getInstance().reportSearchKeyExposeAndClick(true, searchCarousel.getCurrentIndex() + 1, searchCarousel.getCurrentText(), latestSearchKey,
                        resListInfo.listType != 5 ? 2 : 1);
            }
        });
        // Each hint rotation is reported as an exposure only while the app bar is expanded, and
        // the toolbar description is refreshed to the new hint.
        searchCarousel.setonItemSelectedListener(new TextVerticalCarousel.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex) {
                if (appBarExpanded) {
                    VivoDataReporter.getInstance().reportSearchKeyExposeAndClick(false, selectedIndex + 1,
                            searchCarousel.getCurrentText(), latestSearchKey,
                            resListInfo.listType == 5 ? 1 : 2);
                    updateAccessibilityDesc();
                }
            }
        });

        tabLayoutWithIcon = rootView.findViewById(R.id.vpage_tag_layout);
        foldDivider = rootView.findViewById(R.id.theme_divider_flod);
        // tabLayout is taken from the wrapper here, so all later tab-strip calls need setupViews
        // to have run.
        tabLayout = tabLayoutWithIcon.getVTabLayout();
        setTabVPageTabLayoutMargin();
        initPadDivider();
        updateFoldDividerState();
        // Five or fewer tabs switch the strip to tab mode 1.
        if (tabItems != null && tabItems.size() <= 5) {
            tabLayout.setTabMode(1);
        }

        // The inner screen of a fold gets side margins on the wrapper; pads zero the icon's start
        // and end margins.
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
            int horizontalMargin = appContext.getResources().getDimensionPixelSize(R.dimen.land_side_margin);
            ViewPropertyUtils.setMarginStartEnd(tabLayoutWithIcon, horizontalMargin, horizontalMargin);
        } else if (CommonUtils2.getInstance().isPad()) {
            ViewPropertyUtils.setMarginStartEnd(tabLayoutWithIcon.getFirstIconView(), 0, 0);
        }
        // The indicator follows the system colour only on the 14.0 system version with system
        // colour turned on.
        tabLayout.setFollowSystemColor(OsVersionUtils.isSystemRom140Version() && ThemeAppIconManager.isSysTemColorOpen());
        tabLayout.setIndicatorColor(ThemeIconUtils.getOS4SysColor(2, 1,
                appContext.getColor(R.color.theme_color)));
        tabLayout.setTabItemColors(ThemeApp.getInstance().getColorStateList(R.color.vtab_layou_text_color));
        tabLayoutWithIcon.setFirstIcon(ThemeApp.getInstance().getDrawable(R.drawable.ic_fold_icon_general_search),
                ThemeApp.getInstance().getString(R.string.search_text));
        // The icon opens the same search screen as the toolbar, without debouncing or click
        // reporting.
        tabLayoutWithIcon.setFirstIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int jumpSource = 0;
                if (resListInfo.listType == 6) {
                    jumpSource = 1;
                }
                BusinessAbilityHelper.startThemeSearch(getActivity(), resType, jumpSource,
                        !CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold() ? searchCarousel.getCurrentText() : MainTabFragment.this.getString(R.string.search_text)
                );
            }
        });
        // Backgrounds are removed and the icon starts invisible; updateTabIndicatorAlpha shows it
        // as the bar collapses.
        tabLayoutWithIcon.getMaskView().setBackground(null);
        tabLayoutWithIcon.setFirstIconVisible(View.INVISIBLE);
        tabLayoutWithIcon.getFirstIconView().setBackground(null);
        firstIconView = tabLayoutWithIcon.getFirstIconView();
        // Original paddings are captured before either branch changes them.
        int oldPaddingL = firstIconView.getPaddingLeft();
        int oldPaddingR = firstIconView.getPaddingRight();
        int oldpaddingB = firstIconView.getPaddingBottom();
        int oldpaddingT = firstIconView.getPaddingTop();
        // On pads the icon gets an end margin, and in landscape its horizontal padding is removed;
        // elsewhere each padding is converted to dp, increased by 1, 1, 2 and 6 dp for left,
        // right, bottom and top, and converted back.
        if (CommonUtils2.getInstance().isPad()) {
            ViewGroup.LayoutParams lp = firstIconView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginlp = (ViewGroup.MarginLayoutParams) lp;
                marginlp.setMarginEnd(appContext.getResources().getDimensionPixelOffset(R.dimen.search_icon_margin_end));
                firstIconView.setLayoutParams(marginlp);
                if (FoldScreenUtils.isScreenLandscape(appContext)) {
                    firstIconView.setPadding(0, oldpaddingT, 0, oldpaddingB);
                }
            }
        } else {
            int leftPadding = DensityUtil.dp2px(DensityUtil.px2dp(oldPaddingL) + 1.0F);
            int rightPadding = DensityUtil.dp2px(DensityUtil.px2dp(oldPaddingR) + 1.0F);
            int bottmPadding = DensityUtil.dp2px(DensityUtil.px2dp(oldpaddingB) + 2.0F);
            int topPadding = DensityUtil.dp2px(DensityUtil.px2dp(oldpaddingT) + 6.0F);
            firstIconView.setPadding(leftPadding, topPadding, rightPadding, bottmPadding);
        }

        // Non-pad devices use 12 dp start and end tab padding.
        if (!CommonUtils2.getInstance().isPad()) {
            tabLayout.setTabPaddingStart(DensityUtil.dp2px(12.0F));
            tabLayout.setTabPaddingEnd(DensityUtil.dp2px(12.0F));
        }
        firstIconView.setAlpha(0f);
        tabLayout.setIndicatorHeight(DensityUtil.dp2px(5.0F));

        contentViewPager = rootView.findViewById(R.id.content_layout);
        // Offscreen page limit 3 is applied only when the fold utility's flag is set.
        if (FoldScreenUtils.offscreenLimitEnabled) {
            contentViewPager.setOffscreenPageLimit(3);
        }

        float floot = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        adjustWidthDpChangeLayout(floot);
        VThemeIconUtils.applySystemColor(getContext(), true, this);
        // The adapter built in onCreate is attached here.
        contentViewPager.setAdapter(pagerAdapter);
        contentViewPager.clearGutterSize(contentViewPager);
        contentViewPager.setCustomerScroller();
        // Extends the tab strip's own page listener so the indicator still follows swipes, and
        // adds state tracking on top.
        contentViewPager.addOnPageChangeListener(new VTabLayoutInternal.TabLayoutOnPageChangeListener(tabLayout) {

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                MainTabFragment.this.scrollState = state;
                // Idle clears both flags and reapplies the divider for the page now shown.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    tabSwitching = false;
                    pageScrolling = false;
                    applyDividerState();
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // pageScrolling is only raised for user drags, not for settling.
                    pageScrolling = true;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The presenter gets tabSwitching so it can tell click-driven scrolling from
                // swipes.
                tabPresenter.onTabScrolled(tabSwitching, position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // onPageSelected is the single place a swipe updates position, sub type, resType
                // and currentFragment.
                currentTabPos = position;

                // Indexes tabItems directly, so the adapter's page count must equal the item
                // count.
                CombinationlistItemVo item = tabItems.get(position);
                if (item != null) {
                    int tabType = item.getCategory();
                    applySubType(tabType);
                    resType = tabType;
                    currentFragment = pagerAdapter.getInstantFragment(position);
                    // 如果不是顶部点击才进行数据上报。
                    if (!tabSwitching && (resListInfo.listType == 6)) {
                        VivoDataReporter.getInstance().reportClassTabClick(item.getCategory());
                    }
                }
                // On pads with list type 6 the newly selected page shows its bottom footer.
                if (CommonUtils2.getInstance().isPad()) {
                    if (resListInfo != null && resListInfo.listType == 6 && currentFragment != null) {
                        if (currentFragment instanceof ThemeListFragmentBase) {
                            ((ThemeListFragmentBase)currentFragment).setBottomFootView();
                        } else if (currentFragment instanceof ThemeRecommendFragmentBase) {
                            ((ThemeRecommendFragmentBase)currentFragment).setBottomFootView();
                        }
                    }
                }
            }
        });
        // Extends the strip's pager-linking listener so selecting a tab also moves the pager.
        tabLayout.addOnTabSelectedListener(new VTabLayoutInternal.ViewPagerOnTabSelectedListener(contentViewPager) {
            @Override
            public void onTabReselected(VTabLayoutInternal.Tab tab) {
                super.onTabReselected(tab);
                // The fragment for currentTabPos is fetched if not yet known.
                ensureCurrentFragment();
                ThemeLog.nofi(TAG, "onTabReselected: isWhetherScroll == " + shouldScrollToTop);
                ThemeLog.nofi(TAG, "onTabReselected: mCurrentFragment == " + currentFragment);
                if (currentFragment instanceof ThemeListFragmentBase) {
                    // shouldScrollToTop is cleared by the offset handler and setContentFragment
                    // before a programmatic reselect, so that reselect keeps the list position; it
                    // is reset to true after one use.
                    if (shouldScrollToTop) {
                        ((ThemeListFragmentBase) currentFragment).scrollToTop();
                    }
                    shouldScrollToTop = true;
                } else {
                    IDiscoverFragmentService service = (IDiscoverFragmentService) ServiceLocator.getIProvider("/h5module/DiscoverFragmentServiceImpl");
                    ThemeLog.nofi(TAG, "onTabReselected: service == " + service);
                    if (service != null) {
                        if (shouldScrollToTop) {
                            service.scrollToTop(currentFragment);
                        }
                        shouldScrollToTop = true;
                    }
                }
                // For list type 6 the first reselect after allowScrollReset is set skips
                // applySubType, later ones re-send resType.
                if (resListInfo.listType == 6) {
                    if (!allowScrollReset) {
                        applySubType(resType);
                    }
                    allowScrollReset = false;
                }
            }

            @Override
            public void onTabSelected(@NonNull VTabLayoutInternal.Tab tab) {
                // An exception from the base listener is logged and the rest is skipped, so
                // position and resType stay unchanged.
                try {
                    super.onTabSelected(tab);
                } catch (Exception ex) {
                    ThemeLog.nofe(TAG, "onTabSelected ex :" + ex.getMessage());
                    return;
                }
                int position = tab.getPosition();
                tabSwitching = true;
                // Same bounds rule as onTabSelect: positions 0 to size - 1 only.
                if (tabItems != null && position <= tabItems.size() - 1) {
                    CombinationlistItemVo tabItem = tabItems.get(position);
                    if (tabItem != null) {
                        if (resListInfo.listType == 6) {
                            // The bitwise and evaluates both sides and gives the same result as
                            // the logical one here.
                            specialType = isSpecialResType() & allowScrollReset;
                        }
                        applySubType(tabItem.getCategory());
                        // Cleared after the first selection so later selections turn specialType
                        // off.
                        allowScrollReset = false;
                        resType = tabItem.getCategory();

                        if (resListInfo.listType == 6) {
                            VivoDataReporter.getInstance().reportClassTabClick(tabItem.getCategory());
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(VTabLayoutInternal.Tab tab) {
                super.onTabUnselected(tab);
            }
        });
    }

    /**
     * Priority value, default 1, compared with the member coupon value to choose which offer to
     * request first.
     */
    public static int getResourceDiscountPref() {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("resourceDiscount", 1);
    }

    /**
     * Priority value, default 1; when lower than the discount value the VIP coupon is requested
     * first, e.g. 0 against 1, while equal defaults take the discount path.
     */
    public static int getMemberCouponPref() {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("memberCoupon", 1);
    }

    /**
     * Applies the dimension-based start and end margins to the tab strip when its layout params
     * support margins; called again on pad orientation changes.
     */
    public void setTabVPageTabLayoutMargin() {
        if ((tabLayoutWithIcon != null) && (tabLayoutWithIcon.getVTabLayout() != null)) {
            ViewGroup.LayoutParams lp = tabLayoutWithIcon.getVTabLayout().getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginlp = (ViewGroup.MarginLayoutParams) lp;
                int marginStart = appContext.getResources().getDimensionPixelOffset(R.dimen.top_tablayout_margin_start);
                int marginEnd = appContext.getResources().getDimensionPixelOffset(R.dimen.top_tablayout_margin_end);

                marginlp.setMarginStart(marginStart);
                marginlp.setMarginEnd(marginEnd);
                tabLayoutWithIcon.getVTabLayout().setLayoutParams(marginlp);
            }
        }

    }

    /**
     * Creates and attaches the presenter once; later calls reuse it.
     */
    private void initTabPresenter() {
        if (tabPresenter == null) {
            tabPresenter = new MainTabPresenter(this);
            tabPresenter.attachView(this);
        }
    }

    /**
     * Fills currentFragment lazily from the adapter for the current position.
     */
    private void ensureCurrentFragment() {
        if (currentFragment == null && pagerAdapter != null) {
            currentFragment = pagerAdapter.getInstantFragment(currentTabPos);
        }
    }

    /**
     * Despite its name this sets the leading icon's alpha: for list type 5 the icon is visible
     * only when alpha is above 0, and on non-pad devices the strip's end padding is set to the
     * icon width; other list types keep it invisible.
     */
    public final void updateTabIndicatorAlpha(float alpha) {
        if (resListInfo.listType == 5) {
            tabLayoutWithIcon.setFirstIconVisible(alpha > 0 ? View.VISIBLE : View.INVISIBLE);
            if (firstIconView != null) {
                firstIconView.setAlpha(alpha);
                if (!CommonUtils2.getInstance().isPad() && firstIconView.getVisibility() == View.VISIBLE) {
                    tabLayoutWithIcon.getVTabLayout().setTabLayoutPaddingEnd(firstIconView.getWidth());
                }
            }
        } else {
            tabLayoutWithIcon.setFirstIconVisible(View.INVISIBLE);
        }
    }

    /**
     * Binds the blur helper for the list type to the app bar, tab strip, pager and per-tab alpha
     * list; when blur is disabled a new detached View is passed in place of the app bar; where
     * blur is enabled for this device and list type, the app bar blur is configured and started at
     * alpha 0.
     */
    private void initBlur() {
        boolean isBlurEnable = CommonUtils2.getInstance().isEnableBlur(getContext());
        if (resListInfo.listType == 6) {
            if (null == classBlurHelper) {
                classBlurHelper = new NorvoMexHelper(getActivity());
            }
            // The class page uses app bar blur whenever blur is enabled.
            if (!isBlurEnable) {
                View vV = new View(getContext());
                classBlurHelper.bindViews(vV, tabLayout, contentViewPager, classBlurAlphas);
            } else {
                classBlurHelper.bindViews(appBarLayout, tabLayout, contentViewPager, classBlurAlphas);
            }
            classBlurHelper.setOnBlurAlphaListener(new NorvoMexHelper.OnBlurAlphaListener() {
                @Override
                public void onBlurAlpha(Float alpha) {
                    updateTabDividerAlpha(alpha);
                }
            });
        }

        if (resListInfo.listType == 5) {
            // The list type 5 page uses app bar blur only on fold devices and pads.
            boolean enableAppBarBlur = isBlurEnable && (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad());
            if (null == recommendBlurHelper) {
                recommendBlurHelper = new NorvoMexHelper(getActivity());
            }
            if (!enableAppBarBlur) {
                View vV = new View(getContext());
                recommendBlurHelper.bindViews(vV, tabLayout, contentViewPager, blurAlphas);
            } else {
                recommendBlurHelper.bindViews(appBarLayout, tabLayout, contentViewPager, blurAlphas);
            }
            recommendBlurHelper.setOnBlurAlphaListener(new NorvoMexHelper.OnBlurAlphaListener() {
                @Override
                public void onBlurAlpha(Float alpha) {
                    // On phones and flips, when the first tab is the discovery tab and selected,
                    // the strip stays transparent and that tab's stored alpha is forced to 0.
                    if (CommonUtils2.getInstance().isPhoneOrFlip() && tabLayout.getSelectedTabPosition() == 0 && TextUtils.equals(ThemeApp.getInstance().getResources()
                            .getString(R.string.tab_discovery), tabLayout.getTabAt(0).getText())) {
                        tabLayout.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent));
                        blurAlphas.set(0, 0f);
                    } else {
                        updateTabDividerAlpha(alpha);
                    }
                }
            });
        }

        if (isBlurEnable && (resListInfo.listType == 6
                || CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad())) {
            // Solid background used when the blur request reports failure; on success the app bar
            // turns transparent.
            final int blackColorBg = appContext.getColor(R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
            final Drawable bgDrawable = ColorUtils.createBackgroundDrawable(appContext, blackColorBg);
            int blurColor = ColorResUtils.getBlurColor(appContext);
            BlurUtils.setViewBlur(appBarLayout, 2, false, true, blurColor, false, new BlurSuccessListener() {
                @Override
                public void isBlurSuccess(boolean isBlur) {
                    if (!isBlur) {
                        appBarLayout.setBackground(bgDrawable);
                    } else {
                        appBarLayout.setBackground(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
            });
            // Blur level 188 and the option flag are set on the app bar.
            BlurUtils.setBlurLevel(appBarLayout, 188);
            BlurUtils.setBlurOption(appBarLayout, false);
            // Tab strip blur starts at 0 and the app bar blur alpha at 0 without storing it per
            // tab.
            BlurUtils.setBlurAlpha(tabLayout, 0.0f);
            updateBlurViewAlpha(0.0f, false);
        }
    }

    /**
     * Sets the app bar blur alpha where blur applies (list type 5 on fold and pad, or list type
     * 6), and when updateParms is true stores it for the current tab, which requires the list to
     * already have an entry at currentTabPos.
     */
    public void updateBlurViewAlpha(@FloatRange(from = 0, to = 1) float alpha, boolean updateParms) {
        boolean isEnableBlur = CommonUtils2.getInstance().isEnableBlur(getContext());
        if (isEnableBlur) {
            if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
                if (resListInfo.listType == 5) {
                    BlurUtils.setBlurAlpha(appBarLayout, alpha);
                }
            }
            if (resListInfo.listType == 6) {
                BlurUtils.setBlurAlpha(appBarLayout, alpha);
            }
        } else if (!CommonUtils2.getInstance().isFold()) {
            CommonUtils2.getInstance().isPad();
        }
        // Storing per tab lets applyDividerState restore a page's alpha after swiping back to it.
        if (updateParms) {
            if (resListInfo.listType == 5) {
                blurAlphas.set(currentTabPos, alpha);
            } else if (resListInfo.listType == 6) {
                classBlurAlphas.set(currentTabPos, alpha);
            }
        }
    }

    /**
     * Returns 0 before the views exist.
     */
    public int getAppBarLayoutHeight() {
        return appBarLayout == null ? 0 : appBarLayout.getHeight();
    }

    /**
     * Routes divider alpha: phones and flips with list type 5 also clear the strip background
     * layer; fold devices use the fold divider, pads the pad divider, others the strip's own
     * divider.
     */
    public void updateTabDividerAlpha(float alpha) {
        if (CommonUtils2.getInstance().isPhoneOrFlip() && resListInfo.listType == 5) {
            setDividerAlphaOnly(alpha);
            return;
        }
        if (CommonUtils2.getInstance().isFold()) {
            if (foldDivider != null) {
                foldDivider.setAlpha(alpha);
            }
        } else {
            if (CommonUtils2.getInstance().isPad()) {
                if (padDivider != null) {
                    padDivider.setAlpha(alpha);
                }
            } else {
                if (tabLayout != null) {
                    tabLayout.setDividerAlpha(alpha);
                }
            }
        }
    }

    /**
     * Pads the app bar by the status bar height because setStatusBarTransparent lets content draw
     * under the status bar; then installs the offset listener with its three cases: fully
     * expanded, fully collapsed and in between.
     */
    public final void setupAppBarListener() {
        appBarLayout.setPadding(0, ResListUtils.getStatusBarHeight(getActivity()), 0, 0);

        if (resListInfo.listType != 6) {
            // The gradient starts with alphas 1.0 and COLOR_ALPHA_START on pages other than list
            // type 6.
            ThemeColorUtils.newInstance().getTowColorGradientColor(homePageDiscolorView, ThemeColorUtils.hsbIndex, 1, 1.0f, COLOR_ALPHA_START, 0, true);
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Repeated offsets are ignored; a growing offset means the bar is moving toward
                // expanded.
                if (lastOffset == offset) {
                    return;
                }
                if (lastOffset < offset) {
                    scrollingDown = true;
                } else {
                    scrollingDown = false;
                }
                lastOffset = offset;
                // Exceptions from any branch are logged so a colouring failure does not break
                // scrolling.
                try {
                    // Offset 0 is fully expanded; the block below only runs on the transition into
                    // EXPANDED.
                    if (offset == 0) {
                        if (appBarState != AppBarStateChangeListener.State.EXPANDED) {
                            // Non-holiday pages other than list type 6 get the gradient back at
                            // full alpha.
                            if (resListInfo.listType != 6 && !holidaySkin) {

                                ThemeColorUtils.newInstance().getTowColorGradientColor(homePageDiscolorView,
                                        ThemeColorUtils.hsbIndex, 1, 1.0f, COLOR_ALPHA_START, 0, true);
                            }

                            if (holidaySkin && resListInfo.listType == 5) {
                                appBarLayout.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent));
                                homePageDiscolorView.setAlpha(1.0f);
                            }

                            // Expanded state restarts the hint carousel, hides the leading icon
                            // and shows the toolbar.
                            appBarExpanded = true;
                            if (searchCarousel != null && !searchCarousel.isFlipping()) {
                                startCarouselFlipping();
                            }
                            updateTabIndicatorAlpha(0.0f);
                            toolbarLayout.setAlpha(1.0f);
                            if (tabLayout != null) {
                                // Cleared before setSelectTab so the reselect this may trigger
                                // does not scroll the page to top.
                                shouldScrollToTop = false;
                                if (tabLayout.getSelectedTabPosition() != currentTabPos) {
                                    tabLayout.setSelectTab(currentTabPos);
                                }
                            }

                            // Without blur the app bar turns transparent through the skin service
                            // colour.
                            if (!CommonUtils2.getInstance().isEnableBlur(MainTabFragment.this.getContext())) {
                                SkinService skinService = ServiceLocator.getService(SkinService.class);
                                if (skinService != null) {
                                    appBarLayout.setBackgroundColor(skinService.getColor(R.color.transparent));
                                }
                            }
                        }
                        // Coming straight from a partial scroll of at least 0.2 on list type 5,
                        // the app bar gets the main bar colour at alpha 0, and non-holiday pages
                        // repaint the gradient.
                        if (appBarState == AppBarStateChangeListener.State.IDLE && resListInfo.listType == 5) {
                            ThemeLog.nof(TAG, " mLastOffset: " + lastScrollAlpha);
                            if (lastScrollAlpha >= COLOR_ALPHA_START) {
                                SkinService skinService = ServiceLocator.getService(SkinService.class);
                                if (skinService != null) {
                                    int color = skinService.getColor(R.color.main_bar_bg_color);
                                    appBarLayout.setBackgroundColor(getColorWithAlpha(0, color));
                                    if (!holidaySkin) {
                                        ThemeColorUtils.newInstance().getTowColorGradientColor(homePageDiscolorView,
                                                ThemeColorUtils.hsbIndex, 1, 1.0f, COLOR_ALPHA_START, 0, true);
                                    }
                                }
                            }
                        }
                        appBarState = AppBarStateChangeListener.State.EXPANDED;
                    } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                        // Transition into COLLAPSED: stop the carousel, paint the background view
                        // solid unless a holiday skin is active, show the icon and hide the
                        // toolbar.
                        if (appBarState != AppBarStateChangeListener.State.COLLAPSED) {

                            appBarExpanded = false;
                            stopCarouselFlipping();
                            if (!holidaySkin) {
                                homePageDiscolorView.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.wallpaper_text_color));
                            }

                            // With a holiday skin on list type 5, the skin view hides and the app
                            // bar is transparent with blur or the main bar colour without it.
                            if (holidaySkin && resListInfo.listType == 5) {
                                homePageDiscolorView.setAlpha(0.0f);
                                if (CommonUtils2.getInstance().isEnableBlur(MainTabFragment.this.getContext())) {
                                    appBarLayout.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent));
                                } else {
                                    SkinService skinService = ServiceLocator.getService(SkinService.class);
                                    if (skinService != null) {
                                        appBarLayout.setBackgroundColor(skinService.getColor(R.color.main_bar_bg_color));
                                    }
                                }
                            }

                            updateTabIndicatorAlpha(1.0f);
                            toolbarLayout.setAlpha(0.0f);
                            // Pages other than list type 6 reselect the current tab with
                            // scroll-to-top suppressed.
                            if (resListInfo.listType != 6) {
                                if (tabLayout != null) {
                                    shouldScrollToTop = false;
                                    tabLayout.setSelectTab(currentTabPos);
                                }
                            }
                        }
                        appBarState = AppBarStateChangeListener.State.COLLAPSED;
                    } else {
                        // Any partial offset also restarts the carousel if it had stopped.
                        if (searchCarousel != null && !searchCarousel.isFlipping()) {
                            startCarouselFlipping();
                        }

                        // Fraction of the scroll range rounded to one decimal, e.g. offset -37
                        // with range 100 gives 0.37, then round(3.7) = 4, so 0.4.
                        float alphaFactor = Math.round(
                            (Math.abs((float) offset * 1.0f) / (float) appBarLayout.getTotalScrollRange()) * 10.0
                        ) / 10.0F;
                        float scrollAlpha = alphaFactor;
                        // List type 6 ties the leading icon directly to the fraction.
                        if (resListInfo.listType == 6) {
                            updateTabIndicatorAlpha(scrollAlpha);
                        }
                        // The toolbar fades out as the fraction grows, e.g. 0.4 leaves it at 0.6.
                        toolbarLayout.setAlpha(1.0f - scrollAlpha);

                        // Holiday skin on list type 5 fades the skin view and, on pads and fold
                        // devices without blur, tints the app bar with the fraction as alpha.
                        if (holidaySkin && resListInfo.listType == 5) {
                            homePageDiscolorView.setAlpha(1.0f - scrollAlpha);
                            if (CommonUtils2.getInstance().isEnableBlur(MainTabFragment.this.getContext())) {
                                appBarLayout.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent));
                            } else if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
                                SkinService skinService = ServiceLocator.getService(SkinService.class);
                                if (skinService != null) {
                                    int color = skinService.getColor(R.color.main_bar_bg_color);
                                    appBarLayout.setBackgroundColor(getColorWithAlpha(scrollAlpha, color));
                                }
                            }
                        }

                        // While collapsing above the threshold the icon alpha is (a - 0.3) * 1.3,
                        // e.g. 0.7 gives 0.52; while expanding it is the raw fraction; while
                        // collapsing at or below 0.3 it is left unchanged.
                        if (resListInfo.listType == 5) {
                            if (scrollAlpha > SCROLL_ALPHA_THRESHOLD) {
                                if (!scrollingDown) {
                                    updateTabIndicatorAlpha((scrollAlpha - SCROLL_ALPHA_THRESHOLD) * SCROLL_ALPHA_SCALE);
                                } else {
                                    updateTabIndicatorAlpha(scrollAlpha);
                                }
                            }
                            if (scrollAlpha <= SCROLL_ALPHA_THRESHOLD && scrollingDown) {
                                updateTabIndicatorAlpha(scrollAlpha);
                            }
                        }

                        if (resListInfo.listType == 5) {
                            // Kept so the return to offset 0 can tell whether a background reset
                            // is needed.
                            lastScrollAlpha = scrollAlpha;
                            if (!CommonUtils2.getInstance().isPad()) {
                                if (CommonUtils2.getInstance().isEnableBlur(MainTabFragment.this.getContext())) {
                                    appBarLayout.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent));
                                }
                            }
                            // Non-holiday pages scale both gradient alphas by (1 - fraction) * 2,
                            // e.g. 0.5 gives 1.0 and 0.2.
                            if (!holidaySkin) {
                                float gradientScale = (1.0f - scrollAlpha) * ALPHA_SCALE_FACTOR;
                                ThemeColorUtils.newInstance().getTowColorGradientColor(homePageDiscolorView,
                                        ThemeColorUtils.hsbIndex, 1, gradientScale * 1.0f, gradientScale * COLOR_ALPHA_START, 0, true);
                            }
                        }
                        // Partial offsets are tracked as IDLE, so the next offset of 0 or full
                        // collapse counts as a transition again.
                        appBarState = AppBarStateChangeListener.State.IDLE;
                    }
                } catch (Exception e) {
                    ThemeLog.nofe(TAG, "onOffsetChanged : " + e.getMessage());
                }
            }
        });
        // The holiday skin drawable is applied only on list type 5.
        if (resListInfo.listType == 5) {
            initHolidaySkin();
        }
        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            // Posted so the app bar has been measured before its height is used as a negative
            // margin.
            appBarLayout.post(this::updateBlurLayout);
        }
    }

    /**
     * Needs the holidaySkin field, a skin service still reporting a holiday skin and a non-zero
     * skin file id before painting the skin drawable.
     */
    private void initHolidaySkin() {
        if (!holidaySkin) {
            return;
        }
        SkinService skinService = ServiceLocator.getService(SkinService.class);
        if (skinService == null) {
            return;
        }
        if (!skinService.hasHolidaySkin()) {
            ThemeLog.nof(TAG, "initHolidaySkin no holiday skin");
            return;
        }
        if (skinService.getSkinFileId() != 0 && holidaySkin) {
            homePageDiscolorView.setAlpha(1.0F);
            homePageDiscolorView.setBackground(skinService.getDrawable(R.drawable.bg_home_page_discoloration));
        }
    }

    /**
     * Pulls the pager up by the app bar's height so content scrolls behind the blurred bar, e.g. a
     * 240 px bar gives top margin -240; on phones with list types other than 6 the strip blur is
     * off and its background transparent instead.
     */
    public final void updateBlurLayout() {
        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
            ViewPropertyUtils.setMarginTop(contentViewPager, -appBarLayout.getHeight());
            tabLayout.setBlurEnable(true);
        } else {
            if (resListInfo.listType == 6) {
                int marginTop = -appBarLayout.getHeight();
                ViewPropertyUtils.setMarginTop(contentViewPager, marginTop);
                tabLayout.setBlurEnable(true);
            } else {
                tabLayout.setBlurEnable(false);
                tabLayout.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent));
            }
        }
    }

    /**
     * On phones and flips with list type 5, reapplies the current page's stored divider state; an
     * out-of-range position falls back to visible with alpha 0.
     */
    public final void applyDividerState() {
        if (CommonUtils2.getInstance().isPhoneOrFlip()) {
            if (resListInfo.listType == 5) {
                float alpha = 0;
                boolean visible = true;
                // Both lists are indexed with the same position, so their sizes are expected to
                // match.
                if (dividerVisibles != null && !dividerVisibles.isEmpty()) {
                    if (currentTabPos >= 0 && currentTabPos < dividerVisibles.size()) {
                        visible = dividerVisibles.get(currentTabPos);
                        alpha = blurAlphas.get(currentTabPos);
                    }
                }
                if (visible) {
                    setDividerAlphaOnly(alpha);
                } else {
                    disableDividerOnly(alpha, true);
                }
            }
        }
    }

    /**
     * Replaces the colour's alpha byte: alpha 0.5 gives (int) 127.5 = 127, and 0x11223344 becomes
     * 0x7F223344; values outside 0 to 1 are clamped to 0 or 255.
     */
    public int getColorWithAlpha(float alpha, int baseColor) {
        int ratio = (int) (alpha * 0xff);
        ratio = Math.min(0xff, ratio);
        ratio = Math.max(0x0, ratio);
        return ratio << 24 | (baseColor & 0xffffff);
    }

    /**
     * Inflates the snack bar stub once; later calls return immediately, so each snack method can
     * call it freely.
     */
    public final void initSnackLayout() {
        if (snackBarLayout != null) {
            return;
        }
        // The stub id is looked up in this fragment's root view.
        snackStub = rootView.findViewById(R.id.snack_layout);
        if (snackStub == null) {
            ThemeLog.nof(TAG, "SnackBarLayout's viewstub is null.");
            return;
        }
        // On fold devices the snack is lifted by the bottom tab height, once after layout and
        // again whenever navigation bar insets arrive.
        if (CommonUtils2.getInstance().isFold()) {
            if (getActivity() != null && getActivity() instanceof Theme && snackStub != null) {
                snackStub.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        int bottomTabHeight = ((Theme) getActivity()).getTabLayoutMeasureHeight();
                        if (bottomTabHeight > 0) {
                            ViewPropertyUtils.setMarginBottom(snackStub, bottomTabHeight);
                        }
                    }
                });

                // Installing this listener on the decor view replaces any listener set there
                // before.
                ViewCompat.setOnApplyWindowInsetsListener(getActivity().getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
                    @NonNull
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                        if (getActivity() instanceof Theme) {
                            if (!getActivity().isFinishing()) {
                                boolean screenLandscape = FoldScreenUtils.isScreenLandscape(appContext);
                                Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                                int rightInset = navigationBars.right;
                                int bottomInset = navigationBars.bottom;
                                int bottomTabHeight = ((Theme) getActivity()).getTabLayoutMeasureHeight();
                                // The margin is applied in landscape with a right navigation
                                // inset, or with any bottom inset, and only when the tab height is
                                // known.
                                if (bottomTabHeight > 0 && ((screenLandscape && rightInset > 0) || bottomInset > 0)) {
                                    ViewPropertyUtils.setMarginBottom(snackStub, bottomTabHeight);
                                }
                            }
                        }
                        // Insets are passed on unchanged so default handling still runs.
                        return ViewCompat.onApplyWindowInsets(v, insets);
                    }
                });
            }
        }
        // The stub is consumed here, which is why the early return above must run on later calls.
        snackBarLayout = (ResFeatureSnackBarLayout) snackStub.inflate();
        snackBarLayout.setFragment(MainTabFragment.this);
    }

    /**
     * Uses a private preferences file: on first run, unless an authorization snack is showing,
     * stores a time 30 days ahead and shows the member coupon snack; later runs wait until that
     * time has passed, then clear the file and post this check again, which sees a first run and
     * shows the snack once more.
     */
    public final void checkScanBarTime() {
        // Needs an attached activity to open the preferences.
        SharedPreferences scanbarTime = getActivity().getSharedPreferences("scanbar_time", Context.MODE_PRIVATE);
        boolean isFirstRun = scanbarTime.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = scanbarTime.edit();
        if (isFirstRun && !authorSnackShown) {
            String daysLaterTime = buildDaysLaterTime();
            editor.putString("daysLater", daysLaterTime);
            editor.putBoolean("isFirstRun", false);
            // commit writes synchronously so the next check sees the stored time.
            editor.commit();
            showMemberCouponSnack(mergedCoupon);
        } else {
            // The same pattern and default locale as buildDaysLaterTime, so stored strings parse
            // back.
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            String execFileds = "";

            String daysLater = scanbarTime.getString("daysLater", execFileds);//获取键值
            try {
                Date daysLaterTemp = simpleDateFormat.parse(daysLater.toString());

                // current date with the try show coupon date
                long subDate = date.getTime() - daysLaterTemp.getTime();
                // A negative difference means the stored time is still ahead, so nothing is shown.
                if (subDate < 0) {
                    // try show coupon not expired
                    return;
                } else {
                    // try show coupon date has expired, clear key value and execute show coupon bar
                    editor.clear().commit();
                    // Clearing resets isFirstRun to its default true, so the repost shows the
                    // snack and stores a new time.
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MSG_SCAN_BAR_CHECK, 1000);   //执行定时任务
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toolbar height, or 0 before the views exist.
     */
    public int getFoldHeight() {
        if (toolbarLayout != null) {
            return toolbarLayout.getHeight();
        }
        return 0;
    }

    /**
     * Scrolls the current page to top the same way a tab reselect does.
     */
    public void scrollToTop() {
        ensureCurrentFragment();
        if (currentFragment instanceof ThemeListFragmentBase) {
            ((ThemeListFragmentBase) currentFragment).scrollToTop();
        } else {
            IDiscoverFragmentService service = (IDiscoverFragmentService) ServiceLocator.getIProvider("/h5module/DiscoverFragmentServiceImpl");
            if (service != null) {
                service.scrollToTop(currentFragment);
            }
        }
    }

    /**
     * Cancels with interruption if still running and always resets the callback, so even a
     * finished task is detached from this fragment.
     */
    public final void cancelPromotionTask() {
        if (promotionCardTask != null) {
            if (!promotionCardTask.isCancelled()) {
                promotionCardTask.cancel(true);
            }
            promotionCardTask.resetCallback();
        }
    }

    public final void cancelPushCardTask() {
        if (pushCardTask != null) {
            if (!pushCardTask.isCancelled()) {
                pushCardTask.cancel(true);
            }
            pushCardTask.resetCallback();
        }
    }

    /**
     * Resets the callbacks before cancelling, the reverse of the order used for the card tasks.
     */
    private void cancelVipCouponTask() {
        if (vipCouponTask != null) {
            vipCouponTask.resetCallbacks();
            if (!vipCouponTask.isCancelled()) {
                vipCouponTask.cancel(true);
            }
        }
    }

    /**
     * Cancels only; this task has no callback to reset.
     */
    public final void cancelPushCouponTask() {
        if (pushCouponTask != null) {
            if (!pushCouponTask.isCancelled()) {
                pushCouponTask.cancel(true);
            }
        }
    }

    /**
     * Resets the callback first, then cancels if not already cancelled.
     */
    public final void cancelRecommendTask() {
        if (recommendInfoTask != null) {
            recommendInfoTask.resetCallback();
            if (!recommendInfoTask.isCancelled()) {
                recommendInfoTask.cancel(true);
            }
        }
    }

    /**
     * Schedules the authorization snack only when no splash is reported; otherwise the showSplash
     * event does it later.
     */
    public final void checkSplashAndShowAuthor() {
        Boolean splashStatus = BusinessAbilityHelper.getSplashStatus();
        ThemeLog.nof(TAG, "splashStatus=" + splashStatus);
        if (!splashStatus) {
            showDesktopMarkAuthor();
        }
    }

    /**
     * Clears all tabs so initTabTitles can re-add them.
     */
    public final void resetTabLayout() {
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }
    }

    /**
     * Default colouring for the 13-and-lower path: standard search icon and a 16 dp rounded fill
     * whose colour depends on list type.
     */
    @Override
    public void setViewDefaultColor() {
        ThemeLog.nofi(TAG, "setViewDefaultColor");
        searchIconView.setImageResource(R.drawable.ic_icon_general_search_in_class_page);
        if (resListInfo.listType == 6) {
            if (searchToolbarLayout != null) {
                ThemeIconUtils.setViewRoundCornerFilledBackground(searchToolbarLayout,
                    DensityUtil.dp2px(16.0F), 2,
                    ContextCompat.getColor(getContext(), R.color.search_bg_in_class_page_color));
            }
        } else if (resListInfo.listType == 5) {
            if (searchToolbarLayout != null) {
                ThemeIconUtils.setViewRoundCornerFilledBackground(searchToolbarLayout,
                    DensityUtil.dp2px(16.0F), 2,
                    ContextCompat.getColor(getContext(), R.color.search_bg_in_recommend_color));
            }

        }
    }

    /**
     * Older system versions ignore the fraction and use the default colours.
     */
    @Override
    public void setSystemColorRom13AndLess(float fraction) {
        ThemeLog.nofi(TAG, "setSystemColorRom13AndLess");
        setViewDefaultColor();
    }

    /**
     * Day mode uses entry 5 of the system colour array for the icon tint and entry 13 for the
     * search field fill on both list types.
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] systemColorDayMode) {
        ThemeLog.nofi(TAG, "setSystemColorByDayModeRom14");
        applySearchIconTint(systemColorDayMode[5]);
        if (resListInfo.listType == 5) {
            ThemeIconUtils.setViewRoundCornerFilledBackground(searchToolbarLayout,
                DensityUtil.dp2px(16.0F), 2, systemColorDayMode[13]);
        } else if (resListInfo.listType == 6) {
            ThemeIconUtils.setViewRoundCornerFilledBackground(searchToolbarLayout,
                DensityUtil.dp2px(16.0F), 2, systemColorDayMode[13]);
        }
    }

    /**
     * Night mode uses entry 14 for the icon; list type 5 keeps its resource fill colour while list
     * type 6 uses entry 5.
     */
    @Override
    public void setSystemColorNightModeRom14(int[] systemColorNightMode) {
        ThemeLog.nofi(TAG, "setSystemColorNightModeRom14");
        applySearchIconTint(systemColorNightMode[14]);
        if (resListInfo.listType == 5) {
            ThemeIconUtils.setViewRoundCornerFilledBackground(searchToolbarLayout,
                DensityUtil.dp2px(16.0F), 2,
                ContextCompat.getColor(getContext(), R.color.search_bg_in_recommend_color));
        } else if (resListInfo.listType == 6) {
            ThemeIconUtils.setViewRoundCornerFilledBackground(searchToolbarLayout,
                DensityUtil.dp2px(16.0F), 2, systemColorNightMode[5]);
        }
    }

    /**
     * A null drawable keeps the current icon.
     */
    public final void applySearchIconTint(int tintColor) {
        Drawable drawable = ThemeIconUtils.getDrawableByTintColor(R.drawable.ic_icon_general_search_in_class_page, tintColor);
        if (drawable != null) {
            searchIconView.setImageDrawable(drawable);
        }
    }

    /**
     * Tells the Theme activity the current sub type; on non-pad devices with specialType set and
     * list type 6, the list's own resType is sent instead, e.g. resType 16 rather than the tab's
     * category.
     */
    private void applySubType(int resType1) {
        if (resListInfo == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (!(activity instanceof Theme)) {
            return;
        }
        if (!CommonUtils2.getInstance().isPad()) {
            if (specialType && resListInfo.listType == 6) {
                ((Theme) activity).setSubType(resListInfo.resType);
                return;
            }
        }
        ((Theme) activity).setSubType(resType1);
    }

    /**
     * Rebuilds the title list from tabItems, adds a tab for each title, then grows the per-tab
     * alpha lists: zeros for list type 6, and for list type 5 zeros except 1 for a first discovery
     * tab, with every divider visible.
     */
    public final void initTabTitles() {
        if (tabLayout == null) {
            return;
        }
        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
        }
        tabTitles.clear();
        // Iterates tabItems without a null check, so tab data must be loaded first.
        for (CombinationlistItemVo item : tabItems) {
            tabTitles.add(item.getTitle());
        }
        for (String title : tabTitles) {
            tabLayout.addTabItem(title);
        }

        // add(i, value) inserts at each index in turn, growing the lists to the tab count.
        if (resListInfo.listType == 6) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                classBlurAlphas.add(i, Float.valueOf(0));
            }
        } else if ((resListInfo.listType == 5)) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                if (i == 0) {
                    if (TextUtils.equals(ThemeApp.getInstance().getResources().getString(R.string.tab_discovery), tabLayout.getTabAt(0).getText())) {
                        blurAlphas.add(i, Float.valueOf(1));
                    } else {
                        blurAlphas.add(i, Float.valueOf(0));
                    }
                } else {
                    blurAlphas.add(i, Float.valueOf(0));
                }
                dividerVisibles.add(i, Boolean.TRUE);
            }
        }
    }

    /**
     * Only a visible fragment requests recommend info.
     */
    public final void requestRecommendInfo() {
        if (fragmentVisible) {
            recommendInfoTask = new GetRecommendInfoTask(this);
            ThreadManager.getInstance().postTask(recommendInfoTask, new String[]{""});
        }
    }

    /**
     * Requests the push coupon only when the debug switch is on, the user is logged in, the
     * fragment is visible and the helper says this account needs one; any running coupon task is
     * cancelled first.
     */
    public final void requestCouponIfNeeded() {
        boolean shouldRequest = ThemeUtils.TARGET_COUPON_ENABLE_DEBUG
            && BusinessAbilityHelper.isLogin()
            && fragmentVisible
            && BusinessAbilityHelper.getNeedPushCoupon(accountId);
        if (shouldRequest) {
            cancelPushCouponTask();
            startRequestCouponTask();
        }
    }

    public void setMemberCouponSnackShowed(boolean z) {
        memberCouponSnackShown = z;
    }

    /**
     * Only the authorization snack (kind 4) is hidden here, and its flag is cleared so it may show
     * again.
     */
    public final void hideSnackIfVisible() {
        if ((snackBarLayout != null) && (snackBarLayout.getVisibility() == View.VISIBLE)) {
            if (snackType == 4) {
                snackBarLayout.hideSnack();
                authorSnackShown = false;
            }
        }
    }

    /**
     * Stops the carousel and notifies the current page, fetching it first if needed.
     */
    private void onFragmentInvisible() {
        ensureCurrentFragment();
        fragmentVisible = false;
        if (currentFragment instanceof ThemeListFragmentBase) {
            ((ThemeListFragmentBase) currentFragment).onFragmentInvisible();
        } else if (currentFragment instanceof ThemeRecommendFragmentBase) {
            ((ThemeRecommendFragmentBase) currentFragment).onFragmentInvisible();
        }
        stopCarouselFlipping();
    }

    /**
     * Hides a leftover authorization snack, notifies the current page, updates the navigation
     * background on system version 15, and restarts the carousel unless the bar is collapsed.
     */
    private void onFragmentVisible() {
        hideSnackIfVisible();
        if (currentFragment != null && currentFragment instanceof ThemeListFragmentBase) {
            ((ThemeListFragmentBase) currentFragment).onFragmentVisible();
        } else if (currentFragment != null && currentFragment instanceof ThemeRecommendFragmentBase) {
            ((ThemeRecommendFragmentBase) currentFragment).onFragmentVisible();
        }

        if (OsVersionUtils.isSystemRom15Version()) {
            updateNavBackground();
        }

        if (searchCarousel != null && appBarState != AppBarStateChangeListener.State.COLLAPSED) {
            startCarouselFlipping();
        }
    }

    /**
     * Updates the bottom navigation background when the activity is a Theme that is not finishing
     * and its bottom nav was found in setupViews.
     */
    public final void updateNavBackground() {
        Activity activity = getActivity();
        if (activity instanceof Theme && !activity.isFinishing()) {
            if (bottomNavLayout == null) {
                return;
            }
            bottomNavLayout.updateNavBackgroundResource(false);
        }
    }

    /**
     * Stops the carousel, loads the hints at the given index and restarts it; a null or empty
     * array leaves it stopped.
     */
    public final void startSearchCarousel(String[] hintArray, int index) {
        if (searchCarousel != null) {
            searchCarousel.stopFlipping();
            if (hintArray != null && hintArray.length > 0) {
                searchCarousel.setDataArray(hintArray, index);
                // The index is wrapped for reporting, e.g. index 7 with 3 hints reports position 2
                // and hintArray[1].
                int modIndex = index % hintArray.length;
                if (appBarExpanded) {
                    VivoDataReporter.getInstance().reportSearchKeyExposeAndClick(false, modIndex + 1,
                            hintArray[modIndex], latestSearchKey,
                            resListInfo.listType == 5 ? 1 : 2);
                }
                searchCarousel.startFlipping();
            }
        }
    }

    /**
     * Flipping needs at least two children to alternate.
     */
    public final void startCarouselFlipping() {
        if (searchCarousel != null && searchCarousel.getChildCount() > 1) {
            searchCarousel.startFlipping();
        }
    }

    public final void stopCarouselFlipping() {
        if (searchCarousel != null) {
            searchCarousel.stopFlipping();
        }
    }

    /**
     * Formats a time 30 days from now in the pattern checkScanBarTime parses.
     */
    public final String buildDaysLaterTime() {
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar daysLaterCalendar = Calendar.getInstance();
        daysLaterCalendar.add(Calendar.DATE, 30);//把日期往后增加30天.整数往后推,负数往前移动
        Date daysLaterCalendarDate = daysLaterCalendar.getTime();//这个时间就是30天后的时间
        return simpleDateFormat.format(daysLaterCalendarDate);
    }

    /**
     * Posts the authorization message after 1000 ms when the helper reports the feature snack
     * status as allowed; the handler must not yet be nulled by onDestroy.
     */
    public void showDesktopMarkAuthor() {
        if (BusinessAbilityHelper.getFeatureAuthorSnackBarStatus(getActivity())) {
            handler.sendEmptyMessageDelayed(MSG_SHOW_AUTHOR, 1000);
        }
    }

    /**
     * Sets the snack kind, ensures the layout exists, and shows the authorization snack only when
     * no coupon snack is showing, no discount or member snack was shown, and the fragment is
     * visible.
     */
    public final void showAuthorSnack() {
        snackType = 4;
        snackSubType = 5;
        initSnackLayout();
        if ((snackBarLayout != null) && !MainTabFragment.this.snackShowing) {
            if (!discountSnackShown && fragmentVisible && !memberCouponSnackShown) {
                setAuthorSnackShowed(true);
                snackBarLayout.updateSnackBarViewContent(snackType, snackSubType, null);
            }
        }
    }

    public void setAuthorSnackShowed(boolean param2) {
        authorSnackShown = param2;
    }

    /**
     * Returns whether the app bar was last seen expanded.
     */
    public boolean isWhetherToFold() {
        return this.appBarExpanded;
    }

    /**
     * Picks the time-limited item from the list; with none it records two statuses and stops;
     * otherwise it shows the card only when allowed and the fragment is added, else falls back to
     * the discount snack.
     */
    public final void showFreeTimeLimitCard(ArrayList<PromotionCardItem> result) {
        ThemeLog.nofi(TAG, "showFreeTimeLimitCard: ");
        PromotionCardItem freeTimeLimitItem = BusinessAbilityHelper.getFreeTimeLimitItem(result);

        if (freeTimeLimitItem == null) {
            ThemeLog.nofi(TAG, "showFreeTimeLimitCard: freeTimeLimitItem == null");
            BusinessAbilityHelper.setPushCardStatus();
            BusinessAbilityHelper.setFreeTimeLimitCardStatus();
            return;
        }

        String[] freeTimeLimitDialogClickValue = BusinessAbilityHelper.getFreeTimeLimitDialogClickValue();
        boolean isFreeTimeLimitDialogClickStatus = false;
        try {
            // Allowed when the click status is set, or when a stored activity id exists and
            // differs from this item's; a parse failure is logged and leaves it false.
            if (BusinessAbilityHelper.getFreeTimeLimitDialogClickStatus() ||
                freeTimeLimitDialogClickValue != null && freeTimeLimitItem.getActivityId() != NumberUtils.parseInt(freeTimeLimitDialogClickValue[0])) {
                isFreeTimeLimitDialogClickStatus = true;
            }
            ThemeLog.nof(TAG," isFreeTimeLimitDialogClickStatus="+isFreeTimeLimitDialogClickStatus);
        } catch (Exception e) {
            ThemeLog.nofe(TAG, "showFreeTimeLimitCard: isFreeTimeLimitDialogClickStatus == " + isFreeTimeLimitDialogClickStatus + ", error == " + e.getMessage());
        }

        // On system version 12.0 with desktop type 1 the card is never shown.
        if ((OsVersionUtils.getSystemVersion() == 12.0f && ThemePrefs.getCurrentDesktopType(getContext()) == 1)
            || !isFreeTimeLimitDialogClickStatus || !isAdded()) {
            BusinessAbilityHelper.setPushCardStatus();
            BusinessAbilityHelper.setFreeTimeLimitCardStatus();
            showResourceDiscountSnack();
            return;
        }

        ThemeLog.nofi(TAG, "showFreeTimeLimitCard: show");
        // Stored so MSG_SHOW_BENEFIT_CARD retries resend the same item.
        pendingCardItem = freeTimeLimitItem;
        Message msg1 = Message.obtain();
        msg1.what = MSG_SHOW_BENEFIT_CARD;
        msg1.obj = pendingCardItem;
        handler.sendMessage(msg1);
    }

    /**
     * Does nothing while an authorization snack is shown; otherwise the lower of the two priority
     * values decides: member lower requests the VIP coupon, otherwise a discount update manager is
     * created and registered.
     */
    public final void showResourceDiscountSnack() {
        ThemeLog.nof(TAG, "resourceDiscountSnackBar: =============================" + getResourceDiscountPref());
        ThemeLog.nof(TAG, "memberCouponSnackBar: =============================" + getMemberCouponPref());
        if (!authorSnackShown) {
            if (getMemberCouponPref() < getResourceDiscountPref()) {
                setMemberCouponSnackShowed(true);
                requestVipCoupon();
            } else {
                recDiscountManager = new RecDiscountUpdateManager(this);
                recDiscountManager.registerReceiver();
            }
        }
    }

    /**
     * Recolours the gradient from the carousel's HSB index, mode 2 on phones and 1 on fold and
     * pad, only while visible, expanded, not list type 6 and without a holiday skin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorMapList(ColorChangeCarousel carousel) {
        if (getUserVisibleHint() && appBarExpanded && homePageDiscolorView != null && resListInfo.listType != 6 && !holidaySkin) {
            ThemeColorUtils.newInstance().getTowColorGradientColor(homePageDiscolorView, "" + carousel.getPicHsbIndex(),
                    !CommonUtils2.getInstance().isFold() && !CommonUtils2.getInstance().isPad() ? 2 : 1, 1.0f, COLOR_ALPHA_START, 0, true);
        }
    }

    /**
     * 开屏状态变化时尝试展示桌面授权提示。
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSplash(Boolean splashGone) {
        // EventBus matches by event type, so any Boolean posted on the bus arrives here; the value
        // becomes splashGone and the authorization snack is rescheduled.
        ThemeLog.nof(TAG, "SplashGone=" + splashGone);
        this.splashGone = splashGone;
        showDesktopMarkAuthor();
    }

    /**
     * 显示优惠券弹窗栏。
     **/
    public final void showCouponSnackbar(ShowCouponEventMessage msg) {
        // Reads the cached coupon for the account and decides when to show it; nothing happens if
        // a discount or authorization snack was shown or the fragment is hidden.
        ThemeLog.nof(TAG, "showCouponSnackbar: current isVisible=" + fragmentVisible + ",mDiscountHasShowed=" + discountSnackShown + ",mAuthorSnackShowed=" + authorSnackShown);
        if (!discountSnackShown && fragmentVisible && !authorSnackShown) {
            String cacheTargetCoupon = BusinessAbilityHelper.getCacheTargetCouponWithAccount(accountId);
            pendingCoupon = BusinessAbilityHelper.parsePushFromJson(cacheTargetCoupon);
            // A missing or unparsable cached coupon ends here.
            if (pendingCoupon == null) {
                ThemeLog.nof(TAG, "showCouponSnackbar: null");
                return;
            }
            // Only coupons the helper marks as shown-first for this account continue.
            if (BusinessAbilityHelper.getTargetCouponShowFirstWithAccount(accountId)) {

                // Unexpired coupons show immediately for a non-cache event; a cache event or a
                // null event waits 3000 ms and then enters the splash poll.
                if (pendingCoupon.getEndTime() > System.currentTimeMillis()) {
                    if (msg != null && !msg.showCouponFromCache) {
                        showCouponSnackbarView(pendingCoupon);
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_CHECK_SPLASH, 3000);
                    }
                } else {
                    ThemeLog.nof(TAG, "showCouponSnackbar: time is end");
                    // An expired coupon is removed from the account's cache.
                    BusinessAbilityHelper.setTargetCouponWithAccount(accountId, "");
                }
            }
        }
    }

    /**
     * Kind 3 with sub type 4; shown unless an authorization snack is up, and snackShowing then
     * blocks later authorization and discount snacks.
     */
    public final void showCouponSnackbarView(CouponItem couponItem) {
        ThemeLog.nof(TAG, "showCouponSnackbarView:");
        snackType = 3; // 优惠券type为3
        snackSubType = 4; // 优惠券subType为4
        initSnackLayout();
        if ((snackBarLayout != null) && !authorSnackShown) {
            snackShowing = true;
            snackBarLayout.updateSnackBarViewContent(snackType, snackSubType, couponItem);
        }
    }

    /**
     * On phones and flips with list type 5, a show request hides the strip divider with animation
     * and marks the page's divider hidden, while a hide request restores it, both using the page's
     * stored blur alpha.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDividing(RefreshDividingLine msg) {
        if (CommonUtils2.getInstance().isPhoneOrFlip() && resListInfo.listType == 5) {
            if (msg == null) {
                return;
            }
            ThemeLog.nofi(TAG, "refreshDividing : msg.isShow == " + msg.isShow());
            if (msg.isShow()) {
                if (tabLayout != null) {
                    float alpha = 0f;
                    // Without a stored alpha the show request uses 0 and the hide request 1.
                    if (blurAlphas != null && !blurAlphas.isEmpty()) {
                        if (currentTabPos >= 0 && currentTabPos < blurAlphas.size()) {
                            alpha = blurAlphas.get(currentTabPos);
                            dividerVisibles.set(currentTabPos, false);
                        }
                    }
                    disableDividerOnly(alpha, true);
                }
            } else {
                if (tabLayout != null) {
                    float alpha = 1;
                    if (blurAlphas != null && !blurAlphas.isEmpty()) {
                        if (currentTabPos >= 0 && currentTabPos < blurAlphas.size()) {
                            alpha = blurAlphas.get(currentTabPos);
                            dividerVisibles.set(currentTabPos, true);
                        }
                    }
                    disableDividerOnly(alpha, false);
                }
            }
        }
    }

    /**
     * Sets the strip's divider state and, when the background is a LayerDrawable, makes its
     * background layer transparent; that layer must be a GradientDrawable.
     */
    public void disableDividerOnly(Float alpha, boolean isShowAnim) {
        if (tabLayout != null) {
            tabLayout.setDividerState(alpha, isShowAnim);
            Drawable bgDrawable = tabLayout.getBackground();
            if (bgDrawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) bgDrawable;
                GradientDrawable mGradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.
                        vtablayout_background_drawable);
                mGradientDrawable.setColor(Color.TRANSPARENT);
                tabLayout.setBackground(layerDrawable);
            }
        }
    }

    /**
     * Same background clearing as disableDividerOnly, but sets only the divider alpha.
     */
    public void setDividerAlphaOnly(float alpha) {
        if (tabLayout != null) {
            tabLayout.setDividerAlpha(alpha);
            Drawable bgDrawable = tabLayout.getBackground();
            if (bgDrawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) bgDrawable;
                GradientDrawable mGradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.
                        vtablayout_background_drawable);
                mGradientDrawable.setColor(Color.TRANSPARENT);
                tabLayout.setBackground(layerDrawable);
            }
        }
    }

    /**
     * Cancels any earlier VIP coupon task and starts a new one with this fragment as both
     * callbacks and parameter 1.
     */
    private void requestVipCoupon() {
        cancelVipCouponTask();
        vipCouponTask = new GetVipCouponInfoTask(this, this, null);
        ThreadManager.getInstance().postTask(vipCouponTask, new Integer[]{1});
    }

    @Override
    public void showCouponExpiredToast() {
    }

    @Override
    public void showErrorLayout() {
    }

    @Override
    public void setHtmlUrl(String htmlUrl) {
    }

    @Override
    public void updateCouponSummaryAndRed(int total, int newCount, int expiredCount) {
    }

    /**
     * Shows discount info unless an authorization snack is up; with no item, a member value above
     * the discount value requests the VIP coupon, while equal values do nothing.
     */
    @Override
    public void updateInfoList(ResourceDiscountInfoDto item) {
        ThemeLog.nof(TAG, "updateInfoList: item=" + item);
        if (item != null && !authorSnackShown) {
            showDiscountSnackBarView(item);
            return;
        }
        if (getMemberCouponPref() > getResourceDiscountPref()) {
            requestVipCoupon();
        }
    }

    /**
     * Stores the item, uses its type as sub type, and shows it only if no coupon snack is showing,
     * no authorization snack is up and the fragment is visible.
     */
    public final void showDiscountSnackBarView(final ResourceDiscountInfoDto item) {
        pendingDiscountInfo = item;
        snackSubType = item.getType();
        snackType = 1; // discount type = 1
        initSnackLayout();
        ThemeLog.nof(TAG, "showDiscountSnackBarView: mCouponSnackHasShowed=" + snackShowing + ",mAuthorSnackShowed=" + authorSnackShown + ",getFragmentState=" + fragmentVisible);
        if ((snackBarLayout != null) && !snackShowing) {
            if (!authorSnackShown && fragmentVisible) {
                discountSnackShown = true;
                snackBarLayout.updateSnackBarViewContent(snackType, snackSubType, item);
            }
        }
    }

    /**
     * Detaches the time-limited card from the decor view and drops it; without a captured decor
     * view nothing happens.
     */
    @Override
    public void removeView() {
        if (decorView == null) {
            return;
        }
        if (timeLimitedCard != null) {
            timeLimitedCard.setListener(null);
            decorView.removeView(timeLimitedCard);
            timeLimitedCard = null;
        }
    }

    /**
     * Reloads the adapter's items for the current list info and notifies the pager.
     */
    public final void refreshPagerAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter.initArray(tabItems, resListInfo);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Intentionally left empty in this implementation.
     */
    public void scrollTab(float tabOffset, int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Switches the page to another list info: list type 6 paints the background solid, tab data is
     * reloaded without a network refresh, the position follows the new resType, the adapter is
     * refreshed only when tab data changed, and tab and page are selected without animation or
     * scroll-to-top.
     */
    public void setContentFragment(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo.listType == 6 && appBarLayout != null) {
            homePageDiscolorView.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.wallpaper_text_color));
        }
        this.resListInfo = resListInfo;
        boolean tabDataChanged = initTabData(false);
        currentTabPos = tabPresenter.getPosByResType(this.resListInfo.resType);
        // Same default sub-type fallback as onViewCreated.
        if (currentTabPos == 0 && this.resListInfo.resType == 5) {
            currentTabPos = tabPresenter.getPosByResType(DEFAULT_SUB_TYPE);
        }
        resType = this.resListInfo.resType;
        if (tabDataChanged) {
            refreshPagerAdapter();
        }
        if (tabLayout != null) {
            // Cleared so the programmatic selection below does not scroll the page to top.
            shouldScrollToTop = false;
            if (this.resListInfo.listType == 6) {
                specialType = isSpecialResType();
                allowScrollReset = true;
            }
            tabLayout.selectTab(currentTabPos, false);
        }
        selectPage(currentTabPos, false);
    }

    /**
     * Keeps the fragment's list and the list info's tab list pointing at the same object.
     */
    public void setTabItemList(ArrayList<CombinationlistItemVo> tabItems) {
        this.tabItems = tabItems;
        resListInfo.mTabItemList = tabItems;
    }

    /**
     * Copies the first coupon's fields into the reused mergedCoupon and schedules the member snack
     * check in 1000 ms; an empty list changes nothing, and null data with member value below
     * discount value registers the discount manager.
     */
    @Override
    public void updateCouponView(ArrayList<CouponItem> data) {
        if (null == mergedCoupon) {
            mergedCoupon = new CouponItem();
        }
        if (data != null) {
            if (data.size() > 0) {
                mergedCoupon.setUseLink(data.get(0).getUseLink());
                mergedCoupon.setUseInfo(data.get(0).getUseInfo());
                mergedCoupon.setTicketName(data.get(0).getTicketName());
                mergedCoupon.setTicketId(data.get(0).getTicketId());
                mergedCoupon.setTicketBalance(data.get(0).getTicketBalance());
                mergedCoupon.setTicketAmount(data.get(0).getTicketAmount());
                mergedCoupon.setExpireSoon(data.get(0).isExpireSoon());
                mergedCoupon.setLimitType(data.get(0).getLimitType());
                mergedCoupon.setLimitAmountMin(data.get(0).getLimitAmountMin());
                mergedCoupon.setLimitAmountMax(data.get(0).getLimitAmountMax());
                mergedCoupon.setGainTime(data.get(0).getGainTime());
                mergedCoupon.setEndTime(data.get(0).getEndTime());
                mergedCoupon.setCouponType(data.get(0).getCouponType());
                mergedCoupon.setBeginTime(data.get(0).getBeginTime());
                mergedCoupon.setLimitAmount(data.get(0).getLimitAmount());
            }
            if (handler != null) {
                if (data.size() > 0) {
                    handler.sendEmptyMessageDelayed(MSG_SCAN_BAR_CHECK, 1000);
                }
            }
        } else if (getMemberCouponPref() < getResourceDiscountPref()) {
            recDiscountManager = new RecDiscountUpdateManager(this);
            recDiscountManager.registerReceiver();
        }
    }

    @Override
    public void updateLayout() {
    }

    /**
     * Intentionally left empty in this implementation.
     */
    public void adjustWidthDpChangeLayout(float changeRate) {
    }

    /**
     * Sets both the fragment position and the list info's index.
     */
    public void setInitPos(int pos) {
        currentTabPos = pos;
        resListInfo.index = pos;
    }

    /**
     * Rounds half up, e.g. 14 sp at scaled density 2.75 gives 38.5 + 0.5, so 39 px.
     */
    public int spToPx(float sp) {
        float density = appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * density + 0.5F);
    }

    /**
     * Starts the push coupon request with no parameters; no callback is attached here.
     */
    public void startRequestCouponTask() {
        pushCouponTask = new RequestPushCouponTask();
        ThreadManager.getInstance().postTask(pushCouponTask, null);
    }

    /**
     * Unlike requestRecommendInfo, cancels the previous task and ignores visibility.
     */
    public void updateSnackBarInfo() {
        ThemeLog.nof(TAG, "updateSnackBarInfo:");
        cancelRecommendTask();
        recommendInfoTask = new GetRecommendInfoTask(this);
        ThreadManager.getInstance().postTask(recommendInfoTask, new String[]{""});
    }

    public void dismissSnackBarInfo() {
        if (snackBarLayout != null) {
            snackBarLayout.hideSnackLayout();
        }
    }

    /**
     * Forwards the network event to the current page if it is one of the two online fragment
     * kinds.
     */
    public void handleNetworkConnected() {
        if (currentFragment == null) {
            ensureCurrentFragment();
        }
        if (currentFragment != null) {
            if (currentFragment instanceof ThemeFragmentOnlineBase) {
                ((ThemeFragmentOnlineBase) currentFragment).handleNetworkConnected();
            } else if (currentFragment instanceof ThemeRecommendClassificationFragmentOnline) {
                ((ThemeRecommendClassificationFragmentOnline) currentFragment).handleNetworkConnected();
            }
        }
    }

    /**
     * Kind 6 with sub type 5; blocked only by an authorization snack, not by visibility or a shown
     * discount snack.
     */
    public final void showMemberCouponSnack(Object memberCoupon) {
        snackType = 6;
        snackSubType = 5;
        initSnackLayout();
        if ((snackBarLayout != null) && !authorSnackShown) {
            // show membership coupon
            snackShowing = true;
            snackBarLayout.updateSnackBarViewContent(snackType, snackSubType, memberCoupon);
        }

    }

    /**
     * Lets content draw under a transparent status bar with dark status icons; setupAppBarListener
     * adds matching top padding. Requires an attached activity.
     */
    private void setStatusBarTransparent() {
        Window window = getActivity().getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
