/*
 * Hosts the tabbed main page: a collapsing app bar holding a search box and a tab strip, above a
 * view pager whose pages come from a ClassPagerAdapter fed by MainTabDataManager. onCreate builds
 * the tab data and adapter from the ResListInfo argument, onViewCreated wires the views, tabs,
 * pager and blur controllers, and the lifecycle callbacks pause and resume the current page
 * through ThemeListFragmentBase. Discount, coupon, author-mark and member-retention snack bars
 * compete through shared flags (authorSnackShown, couponSnackShown, discountSnackShown,
 * fragmentVisible) and are started from background task callbacks and numbered messages to
 * MainTabHandler. EventBus events drive colour, divider, splash and tab-data refreshes.
 * resListInfo.listType 5 and 6 select two page variants, each with its own per-tab alpha list.
 */
package com.evmerel.theme.maintab.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.tabs.anim.BlurAlphaController;

import app.ui.ErrorLayoutCallback;

import com.evmerel.theme.R;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.adapter.ClassPagerAdapter;
import com.evmerel.theme.arouter.IDiscoverFragmentService;
import com.evmerel.theme.classification.ClassViewPaper;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.eventbus.ColorChangeCarousel;
import com.evmerel.theme.eventbus.JumpSearchPageEventMessage;
import com.evmerel.theme.eventbus.ReFreshSyriBexDataMessage;
import com.evmerel.theme.eventbus.ShowCouponEventMessage;
import com.evmerel.theme.eventbus.ShowMemberRetainMessage;
import com.evmerel.theme.eventbus.SplashAdsOffEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.maintab.SearchKeyIndex;
import android.preference.PreferenceManager;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.rich.promotioncard.PromCardLayout;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.snackbar.ResFeatureSnackBarLayout;
import com.evmerel.theme.task.GetNewUserRegardTask;
import com.evmerel.theme.task.GetPopupExpireRenewalQueryTask;
import com.evmerel.theme.task.GetPromotionCardDataTask;
import com.evmerel.theme.task.GetPushCardDataTask;
import com.evmerel.theme.task.GetRecommendInfoTask;
import com.evmerel.theme.task.GetVipCouponInfoTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.task.RequestPushCouponTask;
import com.evmerel.theme.utils.AppBarStateChangeListener;
import com.evmerel.theme.utils.CountdownCallback;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CountdownTimerSingleton;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.VipRetainDialogManager;
import com.evmerel.theme.utils.VipWelfareGuideDialog;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.RecDiscountUpdateManager;
import com.evmerel.theme.widget.RefreshDividingLine;
import com.evmerel.theme.widget.ResourceDiscountInfoDto;
import com.evmerel.theme.widget.TimeLimitedCardLayout;
import com.evmerel.theme.widget.VBottomNavLayout;
import com.evmerel.theme.widget.search.VSearchView2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import maintab.tabdata.MainTabDataManager;

import app.tabs.anim.BlurAlphaCallback;
import app.maintab.BlurBackgroundCallback;
import app.maintab.BlurStateUpdater;
import app.maintab.CardRefreshRunnable;
import app.maintab.EditTextHintSelectListener;
import app.maintab.AppBarOffsetListener;
import app.maintab.MainTabHandler;
import app.maintab.MainTabPageChangeListener;
import app.maintab.MainTabRefreshTask;
import app.maintab.MainTabTabListener;
import app.maintab.NavigationInsetsListener;
import app.maintab.NewUserRegardCallback;
import app.maintab.PopupExpireRenewalCallback;
import app.maintab.SearchClickListener;
import app.maintab.SearchSwitchListener;
import app.maintab.NorvoMexListener;
import app.maintab.TabLayoutMarginRunnable;
import app.maintab.search.OnSearchKeyChangeListener;

import app.account.BusinessAbilityHelper;
import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import app.format.TextHelper;
import app.service.RouteNavigator;
import app.util.AppUtils;

import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;

import promotion.card.PromCardData;

import wallpaper2.MiscHelpers;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is itself the callback for the recommend-info task, the VIP coupon task, the
 * time-limited card's dismissal, the adapter's search-key changes and the shared countdown timer,
 * so those sources call straight into the methods below.
 */
public class MainTabFragment extends Fragment
        implements ErrorLayoutCallback, OnSearchKeyChangeListener, GetRecommendInfoTask.Callback,
        TimeLimitedCardLayout.DismissListener, GetVipCouponInfoTask.OnCouponCallback,
        GetVipCouponInfoTask.OnCouponExpiredCallback, CountdownCallback {

    private static final String TAG = "MainTabFragment";

    /**
     * Reset value for pendingResumeFlag; onResume writes it back once a pending resume has been
     * handled.
     */
    public static final int DEFAULT_FLAG = 0;

    public FragmentActivity hostActivity = null;               // 宿主对象
    public AppBarLayout appBarLayout;                          // 顶部 AppBar
    public View homePageDiscolorationView;                     // 顶部背景，壁纸变色
    public CollapsingToolbarLayout toolbarLayout;              // 可以收缩的标题栏
    public VSearchView2 searchView;                            // 搜索框
    public VTabLayoutWithIcon tabLayoutWithIcon;               // Tab
    public VTabLayout vTabLayout;
    public ImageView firstIconView;
    public VBottomNavLayout bottomNavLayout;                   // app导航

    public MainTabDataManager tabPresenter;                    // 标签数据管理
    public ClassPagerAdapter pagerAdapter;
    public ClassViewPaper contentViewPager;
    public ResListUtils.ResListInfo resListInfo;               // 页面数据结构对象
    public ArrayList<CombinationlistItemVo> tabItemList = null;  // 标签页条目列表
    /**
     * Starts at 1 and is replaced by resListInfo.resType in onCreate and setContentFragment.
     */
    public int resType = 1;                                    // 资源类型
    /**
     * Read by the snack bar paths: 1 for discount, 3 for coupon, 4 is hidden on pause or hide, and
     * 7 drives the countdown text in upDataBtnTime.
     */
    public int snackBarType;                                   // Snack 展示的类型

    public GetPushCardDataTask pushCardTask = null;            // 获取推送卡片数据任务
    /**
     * Stays true until a push request finds no card.
     */
    public boolean pushCardShown = true;                        // 先请求push卡片: true until a push request finds none

    public PromCardLayout promCardLayout = null;               // 推送卡片视图
    public PromCardData freeTimeLimitItem;                     // 限时卡片的存储数据项
    public ViewGroup timeLimitedContainer;                     // 承载限时卡片视图的容器
    public TimeLimitedCardLayout timeLimitedCard;              // 限时卡片控制对象

    public GetPromotionCardDataTask promotionCardTask = null;  // 异步加载推广卡片数据任务
    public GetRecommendInfoTask recommendInfoTask = null;      //消息通知数据获取task
    /**
     * Holds the Lifecycle.Event name of the last callback seen. onHiddenChanged compares it with
     * ON_RESUME to decide whether un-hiding should resume the current page.
     */
    public String lifecycleState;
    /**
     * Cleared on hide and in pauseFragment, and set again when the fragment is shown. Snack bars
     * and the delayed search-key message check it before they run.
     */
    public boolean fragmentVisible = true;
    public boolean hasAccountCoupon = false;                   //是否有券信息
    public RequestPushCouponTask pushCouponTask = null;
    public boolean discountSnackShown = false;                 //是否展示过折扣弹窗
    public boolean authorSnackShown = false;                   //是否展示过取作者弹窗
    public boolean memberCouponSnackShown = false;             //是否展示过优惠券弹窗
    public CouponItem pendingCoupon = null;
    public String accountOpenId;
    public GetVipCouponInfoTask vipCouponTask;
    public CouponItem vipCouponItem;
    /**
     * Set by the showSplash event; showDesktopMarkAuthor runs whenever it changes.
     */
    public Boolean splashGone = Boolean.FALSE;
    /**
     * searchKeyCurrent is the key whose hint position is saved in searchIndexMap (0 means none
     * yet), and searchKeyPos is the raw key last reported before 99 and 101 are folded to 1.
     */
    public int searchKeyCurrent, searchKeyPos, lastSearchKeyIndex;
    public int snackBarSubType = 0;
    /**
     * Starts at 1 and is overwritten with the item's type for discounts, or with 4 for coupons,
     * before the snack bar content is updated.
     */
    public int snackBarDisplayType = 1;
    public ResFeatureSnackBarLayout snackBarLayout = null;
    public boolean couponSnackShown = false;

    public int initTabPos = 0;
    public int pendingResumeFlag = 0;
    /**
     * Derived as DEFAULT_FLAG > pendingResumeFlag, so with both at 0 it starts false. onResume
     * recomputes it the same way after resetting the flag.
     */
    public boolean resumeHandled = DEFAULT_FLAG > pendingResumeFlag;

    /**
     * Maps a search key to the SearchKeyIndex of the hint that was showing, so switching keys and
     * coming back restores the hint. It is restored from the saved state in onCreate and may be
     * replaced by the copy CommonUiService keeps.
     */
    public SparseArray searchIndexMap = new SparseArray();
    public FragmentManager childFragmentManager;
    /**
     * Used as a gate in colorMapList and returned by isWhetherToFold; it starts true and nothing
     * here changes it.
     */
    public boolean foldMode = true;
    public View rootView;                                      // 根布局
    public boolean placeholderFlag = false;
    public Fragment currentFragment;                           // 标签页面对应的 Fragment

    public float firstTabAlpha = 0;
    public int cachedTabCount = 0;
    public boolean holidaySkinActive;
    /**
     * Cleared in setContentFragment just before the tab is selected programmatically.
     */
    public boolean tabInitialized = true;
    public ViewStub snackLayoutStub;
    /**
     * Starts as UNDEFINED, so the first configuration callback that reports a real orientation
     * always counts as a change.
     */
    public int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

    // 特殊标签页控制
    public boolean specialTabEnabled = true;
    /**
     * For listType 6 pages these are set from isSpecialResType. setServiceSubType reads
     * specialTabEnabled to report the page's resType instead of the given sub type.
     */
    public boolean specialTabReady = true;

    /**
     * One alpha per tab for listType 5, filled by initTabItems and indexed by initTabPos. Tab 0
     * starts at 1 when its title is the discovery title, and every other tab starts at 0.
     */
    public final ArrayList<Float> listFiveAlphas = new ArrayList<>(); // 标签页alpha
    /**
     * One divider flag per tab for listType 5, all true at first. refreshDividing turns the
     * current tab's flag off while its divider is hidden.
     */
    public final ArrayList<Boolean> dividerVisibleFlags = new ArrayList<>(); // 控制分割线

    /**
     * One alpha per tab for listType 6, all starting at 0. listTypeSixBlurHelper reads and updates
     * this list.
     */
    public final ArrayList<Float> listSixAlphas = new ArrayList<>(); // 标签页alpha
    public BlurAlphaController listTypeSixBlurHelper; // listType == 6
    public BlurAlphaController listTypeFiveBlurHelper; // listType == 5
    public boolean monthlySubscriber = false; // 是否是包月会员

    public GetNewUserRegardTask newUserTask;
    public VipWelfareGuideDialog animationController = null;
    public FontSymbolHelper fontSymbolHelper;
    public ArrayList<String> tabTitles;    // 标题文本缓存列表
    public final ArrayList<Float> unusedAlphas = new ArrayList<>();

    /**
     * Created with the main looper, so the messages and runnables posted from task callbacks run
     * on the UI thread. onDestroy clears it and sets it to null.
     */
    public MainTabHandler mainHandler = new MainTabHandler(this, Looper.getMainLooper()); // 主线程处理器

    public AppBarStateChangeListener.State appBarState = AppBarStateChangeListener.State.IDLE;
    public boolean appBarExpandedFlag = false;

    public RecDiscountUpdateManager recDiscountManager;
    public io.reactivex.disposables.CompositeDisposable disposable; // RxJava 订阅

    /**
     * Passes the info through the arguments bundle under "resinfo", which is the key onCreate
     * reads. Going through the bundle lets the framework rebuild the fragment with the same info.
     */
    public static MainTabFragment newInstance(ResListUtils.ResListInfo info) {
        MainTabFragment fragment = new MainTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("resinfo", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateJumpSearchPageStart(JumpSearchPageEventMessage msg){
        // Runs BlurStateUpdater with mode 2 after 300 ms on the app-wide handler, so the blur
        // state is refreshed after the jump to the search page has started.
        ThemeApp.getInstance().getHandler().postDelayed(new BlurStateUpdater(this, 2), 300L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleState = Lifecycle.Event.ON_CREATE.name();
        try {
            if (null != savedInstanceState) {
                // Only a map that is non-null and readable replaces the empty default. Any
                // exception is logged, so a bad saved bundle does not stop creation.
                SparseArray tmpSparseArray = savedInstanceState.getSparseParcelableArray("search_key_index");
                if(null != tmpSparseArray) {
                    searchIndexMap = tmpSparseArray;
                }
            }
        } catch (Exception e){
            MiscHelpers.appendMessageAndNofe(e, new StringBuilder("savedInstanceState ex :"), TAG);
        }
        // 初始化资源类型
        if (getArguments() != null && getArguments().get("resinfo") != null) {
            // resListInfo must be set here: initTabData, onCreateView and onViewCreated read
            // resListInfo.listType without a null check.
            resListInfo = (ResListUtils.ResListInfo) getArguments().get("resinfo");
            resType = resListInfo.resType;

            if(resListInfo.listType == 6){
                specialTabEnabled = isSpecialResType();
                specialTabReady = true;
            }
        }

        // Must run before the adapter is built, because it fills tabItemList through
        // MainTabDataManager. The true argument lets the manager create default data.
        initTabData(true);

        if (childFragmentManager == null) {
            childFragmentManager = getChildFragmentManager();
        }
        pagerAdapter = new ClassPagerAdapter(childFragmentManager, tabItemList, resListInfo);
        pagerAdapter.setOnSearchKeyChangeListener(this);

        // Paired with the unregister in onDestroy. The @Subscribe methods below only receive
        // events between these two calls.
        EventBusHelper.getDefault().register(this);                // 注册事件订阅
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RouteNavigator.getService(CommonUiService.class).showStatusBar(true, getActivity());
        Window window = getActivity().getWindow();
        if (window != null) {
            // Marks the window as showing the status bar and makes it transparent; onResume
            // reapplies the same two settings whenever this tab is not hidden.
            window.getDecorView().setSystemUiVisibility(9488);
            window.setStatusBarColor(0);
        }
        final int layoutResId = R.layout.class_page_layout;
        rootView = inflater.inflate(layoutResId, container, false);
        if (hostActivity == null) {
            hostActivity = getActivity();
        }

        SkinService skinService = RouteNavigator.getService(SkinService.class);
        if(skinService != null) {
            holidaySkinActive = skinService.hasHolidaySkin();
        }
        // Only the listType 5 page checks the cached account coupon, starts the promotion,
        // new-user or renewal flow, and sends message 107. hasAccountCoupon is what makes onPause
        // try the coupon snack bar.
        if(resListInfo.listType == 5) {
            accountOpenId = BusinessAbilityHelper.getAccountInfo("openid");
            String cacheCouponItem = BusinessAbilityHelper.getCacheTargetCouponWithAccount(accountOpenId);
            if(!TextUtils.isEmpty(cacheCouponItem)){
                hasAccountCoupon = true;
            }
            startGetPromotionCardData();
            mainHandler.sendEmptyMessage(107);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        appBarLayout = rootView.findViewById(R.id.main_bar);
        homePageDiscolorationView = rootView.findViewById(R.id.home_page_discoloration);

        toolbarLayout = rootView.findViewById(R.id.toolbar_layout);
        ThemeUtils.setNightMode(toolbarLayout, 0);

        searchView = rootView.findViewById(R.id.main_search_view_start_func);
        updateSearchBoxSpacing();
        int searchActionColor = ThemeIconUtils.getOS4SysColor(2, 1, R.color.search_action_text_color);
        // The custom search-button colour is applied only when getOS4SysColor hands back the
        // default resource id it was given, that is, when no system colour replaced it.
        if (searchActionColor == R.color.search_action_text_color) {
            searchView.setSearchButtonTextColor(AppUtils.getColorStateList(hostActivity, searchActionColor));
        }
        // The search view starts fully transparent with no blur or background. The surrounding app
        // bar's blur and alpha carry the look instead.
        VBlurUtils.setMaterialAlpha(searchView, 0.0f);
        searchView.setBackgroundColorResId(R.color.transparent);
        searchView.setBlurEnable(false);
        searchView.setShowInput(true);
        searchView.setSearchBackClick(false);
        searchView.setSearchButtonClick(false);
        searchView.setSearchListener(new SearchSwitchListener(this));

        FragmentActivity activity = getActivity();
        CommonUiService service = RouteNavigator.getService(CommonUiService.class);
        if (service != null) {
            bottomNavLayout = (VBottomNavLayout) service.getBottomLayout(activity);
        }

        searchView.setOnEditTextHintItemSelectedListener(new EditTextHintSelectListener(this));
        // The listType 6 page keeps the search view's own content background; every other page
        // uses search_background.
        if (searchView != null && resListInfo.listType != 6) {
            searchView.setSearchContentBackground(R.drawable.search_background);
        }

        tabLayoutWithIcon = rootView.findViewById(R.id.vpage_tag_layout);
        tabLayoutWithIcon.setBlurAlpha(0.0f);
        tabLayoutWithIcon.setShowDivider(true);
        vTabLayout = tabLayoutWithIcon.getVTabLayout();
        vTabLayout.setDividerAlpha(0.0f);
        vTabLayout.setBackgroundColorResId(android.R.color.transparent);
        tabLayoutWithIcon.setBackgroundColorResId(android.R.color.transparent);
        if (CommonUtils2.getInstance().isEnableBlur(hostActivity)) {
            vTabLayout.setDividerAlpha(0.0f);
            tabLayoutWithIcon.setDividerAlpha(0.0f);
        }
        // Tab mode 1 is used when there are five tabs or fewer. initTabItems applies the same rule
        // again once the titles are known.
        if (tabItemList != null && tabItemList.size() <= 5) {
            vTabLayout.setTabMode(1);
        }
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
            int landSideMargin = hostActivity.getResources().getDimensionPixelSize(R.dimen.land_side_margin);
            VViewUtils.setPaddingRelativeStartEnd(tabLayoutWithIcon, landSideMargin, landSideMargin);
        }

        // The indicator follows the system colour only on the 14.0 ROM with the system colour
        // option on. Otherwise getOS4SysColor supplies the colour, falling back to theme_color.
        vTabLayout.setFollowSystemColor(OsVersionUtils.isSystemRom140Version() && ThemeAppIconManager.isSysTemColorOpen());
        int themeColorSystemResId = ThemeIconUtils.getOS4SysColor(2, 1, hostActivity.getColor(R.color.theme_color));
        vTabLayout.setIndicatorColor(themeColorSystemResId);

        Drawable searchDrawable = VResUtils.getDrawable(getContext(), R.drawable.ic_fold_icon_general_search);
        String searchText = ThemeApp.getInstance().getString(R.string.search_text);
        // The first icon is made visible only long enough to set its image, description and click
        // listener, then hidden again. updateFirstIconAlpha later shows it with a matching alpha
        // on listType 5 pages.
        tabLayoutWithIcon.setFirstIconVisible(View.VISIBLE);
        tabLayoutWithIcon.getFirstIconView().setImageDrawable(searchDrawable);
        tabLayoutWithIcon.getFirstIconView().setContentDescription(searchText);
        tabLayoutWithIcon.setFirstIconListener(new SearchClickListener(this));
        tabLayoutWithIcon.setFirstIconVisible(View.GONE);

        tabLayoutWithIcon.getFirstIconView().setBackground(null);

        firstIconView = tabLayoutWithIcon.getFirstIconView();

        // 搜索图标使用字体符号绘制
        if (FontSymbolSupport.isSupported()) {
            FontSymbolHelper fontSymbolHelper = getFontSymbolHelper(1060873, 500, DensityUtil.sp2pxInt(15.0f),
                    R.drawable.ic_fold_icon_general_search, 4);
            if (fontSymbolHelper != null) {
                fontSymbolHelper.setColor(hostActivity.getColor(R.color.black));
                FontSymbolSupport.getInstance().applySymbol(firstIconView, fontSymbolHelper);
            }
        }
        int left = firstIconView.getPaddingLeft();
        int right = firstIconView.getPaddingRight();
        int bottom = firstIconView.getPaddingBottom();
        int top = firstIconView.getPaddingTop();
        // On pads the icon gets an end margin and, in landscape, loses its horizontal padding. On
        // other devices 6 dp is added to the top padding and 2 dp to the bottom, going through dp
        // so the result scales with density.
        if (CommonUtils2.getInstance().isPad()) {
            ViewGroup.LayoutParams iconParams = firstIconView.getLayoutParams();
            if (iconParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) iconParams;
                marginLayoutParams.setMarginEnd(hostActivity.getResources().getDimensionPixelOffset(R.dimen.search_icon_margin_end));
                firstIconView.setLayoutParams(marginLayoutParams);
                if (FoldUtils.isScreenLandscape(hostActivity)) {
                    firstIconView.setPadding(0, top, 0, bottom);
                }
            }
        } else {
            top = DensityUtil.dp2px(DensityUtil.px2dp(top) + 6.0f);
            bottom = DensityUtil.dp2px(DensityUtil.px2dp(bottom) + 2.0f);
            firstIconView.setPadding(left, top, right, bottom);
        }

        if (!CommonUtils2.getInstance().isPad()) {
            vTabLayout.setTabPaddingStart(DensityUtil.dp2px(12.0f));
            vTabLayout.setTabPaddingEnd(DensityUtil.dp2px(12.0f));
        }
        firstIconView.setAlpha(0.0f);

        contentViewPager = rootView.findViewById(R.id.content_layout);
        // On foldable devices three pages on each side stay alive off screen, so switching tabs on
        // the larger screen does not rebuild them.
        if (FoldScreenUtils.foldAble) {
            contentViewPager.setOffscreenPageLimit(3);
        }
        contentViewPager.setAdapter(pagerAdapter);
        contentViewPager.clearGutterSize(contentViewPager);
        contentViewPager.setCustomerScroller();
        // The pager and tab strip each get a listener that knows the other, so swiping the pager
        // moves the tab selection and tapping a tab moves the pager.
        contentViewPager.addOnPageChangeListener(new MainTabPageChangeListener(this, vTabLayout));
        vTabLayout.addOnTabSelectedListener(new MainTabTabListener(this, contentViewPager));

        vTabLayout.setTabItemColors(VTabLayoutInternal.createTextColorStateList(
                app.format.ColorUtils.getColor(hostActivity, R.color.vtab_layout_text_unselected_color),
                app.format.ColorUtils.getColor(hostActivity, R.color.black)));

        int statusBarHeight = ResListUtils.getStatusBarHeight(getActivity());
        // The app bar is padded down by the status bar height, because the window draws under a
        // transparent status bar.
        appBarLayout.setPadding(0, statusBarHeight, 0, 0);

        // The listType 6 page gets no wallpaper gradient here; it is coloured in
        // setContentFragment instead.
        if (resListInfo.listType != 6) {
            ThemeColorUtils.newInstance().getTowColorGradientColor(homePageDiscolorationView, ThemeColorUtils.hsbIndex, 1, 1.0f, 0.2f, 0.0f, true);
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));

        // 节日皮肤背景
        if (resListInfo.listType == 5 && holidaySkinActive) {
            SkinService skinService = RouteNavigator.getService(SkinService.class);
            if (skinService != null) {
                boolean hasHolidaySkin = skinService.hasHolidaySkin();
                if (!hasHolidaySkin) {
                    ThemeLog.nof(TAG, "initHolidaySkin no holiday skin");
                } else {
                    long skinFileId = skinService.getSkinFileId();
                    // The holiday background replaces the gradient only when the skin service
                    // reports a non-zero skin file id. Otherwise the gradient from above stays.
                    if (skinFileId != 0 && holidaySkinActive) {
                        homePageDiscolorationView.setAlpha(1.0f);
                        homePageDiscolorationView.setBackground(skinService.getDrawable(R.drawable.bg_home_page_discoloration));
                    }
                }

            }
        }

        // 模糊效果
        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            // Posted so the blur state is set up after the app bar has been laid out. Without blur
            // the tab strip is made plain and transparent with no divider.
            appBarLayout.post(new BlurStateUpdater(this, 1));
        } else {
            tabLayoutWithIcon.setBlurEnable(false);
            tabLayoutWithIcon.setBackgroundColorResId(android.R.color.transparent);
            tabLayoutWithIcon.setDividerAlpha(0.0f);
        }

        // Tabs must exist before a tab can be selected below. This call also fills the alpha lists
        // that the blur controllers and updateBlurViewAlpha index by initTabPos.
        initTabItems();

        // For resType 5 with no chosen position, the start tab is the position of resType 9 on
        // foldables and of resType 1 elsewhere.
        if (initTabPos == 0 && resListInfo.resType == 5) {
            if(CommonUtils2.getInstance().isFold()){
                initTabPos = tabPresenter.getPosByResType(9);
            }else{
                initTabPos = tabPresenter.getPosByResType(1);
            }
        }
        // 新功能页初始位置为 0 时不主动选中
        if (vTabLayout != null && (resListInfo.listType != 6 || initTabPos != 0)) {
            vTabLayout.setSelectTab(initTabPos);
        }

        selectPage(initTabPos);

        boolean blurEnable = CommonUtils2.getInstance().isEnableBlur(getContext());
        if (resListInfo.listType == 6) {
            if (listTypeSixBlurHelper == null) {
                listTypeSixBlurHelper = new BlurAlphaController(getActivity());
            }
            // With blur enabled the controller drives the real app bar; otherwise it gets a
            // detached View, so its alpha changes do not show on screen. The tab alphas still go
            // into listSixAlphas.
            listTypeSixBlurHelper.bindTabs(blurEnable ?
                    appBarLayout : new View(getContext()), vTabLayout, contentViewPager, listSixAlphas);
            listTypeSixBlurHelper.callback = new app.maintab.NorvoMexAlphaCallback(this);
        }

        if (resListInfo.listType == 5) {
            // The listType 5 controller drives the real app bar only when blur is on and the
            // device is a foldable or pad. On phones it gets a detached View.
            boolean isFoldAndPadMode = blurEnable &&
                    ((CommonUtils2.getInstance().isFold()) || CommonUtils2.getInstance().isPad());
            if (listTypeFiveBlurHelper == null) {
                listTypeFiveBlurHelper = new BlurAlphaController(getActivity());
            }
            listTypeFiveBlurHelper.bindTabs(isFoldAndPadMode ?
                    appBarLayout : new View(getContext()), vTabLayout, contentViewPager, listFiveAlphas);
            listTypeFiveBlurHelper.callback = new NorvoMexListener(this);
        }

        // Blur on the app bar is set up for listType 6 pages and for foldables or pads when blur
        // is enabled. The bar then starts at alpha 0, and BlurStateUpdater mode 0 is posted to run
        // after the tab strip's layout.
        if (blurEnable && (resListInfo.listType == 6 ||
                CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad())) {
            int rom135Color = hostActivity.getColor(R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
            Drawable backgroundDrawable = VResUtils.getDrawable(hostActivity, rom135Color);
            VBlurUtils.setBlurEffect(appBarLayout, 2, false, true, VGlobalThemeUtils.isApplyGlobalTheme(hostActivity), false,
                    new BlurBackgroundCallback(this, backgroundDrawable));
            VBlurUtils.setMaterialGroupId(appBarLayout, 188);
            VBlurUtils.setMaterialForceUpdateBg(appBarLayout, false);
            updateBlurViewAlpha(0.0f, false);
            tabLayoutWithIcon.post(new BlurStateUpdater(this, 0));
        }
        // Registers for countdown ticks that call upDataBtnTime; onDestroyView unregisters, so
        // ticks stop once the view is gone.
        CountdownTimerSingleton.getInstance().registerCallBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getActivity().getWindow();
        // A hidden tab (the VIP page shows) leaves the bar as the shown page set it.
        if (window != null && !isHidden()) {
            window.getDecorView().setSystemUiVisibility(9488);
            window.setStatusBarColor(0);
        }
        lifecycleState = Lifecycle.Event.ON_RESUME.name();
        // Only a visible fragment resumes its page and checks the author and member-retain snack
        // bars. The author snack bar is checked only when getSplashStatus says no splash is
        // pending.
        if (isVisible()) {
            resumeFragment();
            Boolean splashStatus = getSplashStatus();
            ThemeLog.nof(TAG, "splashStatus=" + splashStatus);
            if (!splashStatus) {
                this.showDesktopMarkAuthor();
            }
            showMemeberRetainSnackbarView();
            // A pending resume flag is cleared here. resumeHandled is recomputed as 0 > 0, which
            // is false.
            if (pendingResumeFlag != 0) {
                pendingResumeFlag = DEFAULT_FLAG;
                resumeHandled = DEFAULT_FLAG > pendingResumeFlag;
            }
        }

        // 设置第一个标签alpha值
        if(vTabLayout != null && vTabLayout.getChildAt(0) != null) {
            // When tab 0 is the discovery tab, its listType 5 alpha is put back to 1 on every
            // resume.
            String discoveryText = ThemeApp.getInstance().getResources().getString(R.string.tab_discovery);
            CharSequence tabText = vTabLayout.getTabAt(0).text;
            if(TextUtils.equals(discoveryText, tabText) && listFiveAlphas != null && !listFiveAlphas.isEmpty()) {
                listFiveAlphas.set(0, 1.0f);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // Saves the hint position for the current key before handing the whole map to
            // CommonUiService. initTabData asks the service for the map again later. Exceptions,
            // including one from a missing searchView, are logged and swallowed.
            searchIndexMap.put(searchKeyCurrent, new SearchKeyIndex().setValue(searchView.getEditTextHintCurrentIndex()));
            FragmentActivity activity = getActivity();
            CommonUiService service = RouteNavigator.getService(CommonUiService.class);
            if (service != null) {
                service.saveSearchIndexMap(searchIndexMap, activity, resListInfo.listType);
            }
            super.onSaveInstanceState(outState);
        } catch (Exception e){
            MiscHelpers.appendMessageAndNofe(e, new StringBuilder("onSaveInstanceState ex:"), TAG);
        }
    }

    @Override
    public void onSearchKeyChange(int searchKey) {
        // Records the raw key before any folding, so searchKeyPos can still be 99 or 101.
        searchKeyPos = searchKey;
        // Only phones track hint positions per key. On pads and foldables nothing else happens.
        if (!CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold()) {
            // Keys 99 and 101 share key 1's hint position. For example, moving from key 3 to key
            // 101 saves the hint index under 3 and then sets searchKeyCurrent to 1.
            if (searchKey == 99 || searchKey == 101) {
                searchKey = 1;
            }
            if (searchKeyCurrent != searchKey) {
                // 切换前保存当前搜索提示词的位置
                if (searchKeyCurrent != 0 && searchView != null) {
                    SearchKeyIndex index = (SearchKeyIndex) searchIndexMap.get(searchKeyCurrent);
                    if (index == null) {
                        searchIndexMap.put(searchKeyCurrent, new SearchKeyIndex().setValue(searchView.getEditTextHintCurrentIndex()));
                    } else {
                        searchIndexMap.put(searchKeyCurrent, index.setValue(searchView.getEditTextHintCurrentIndex()));
                    }
                }
                searchKeyCurrent = searchKey;
                // Removing any queued message 119 before sending a new one 600 ms later means
                // rapid key changes lead to a single message. The message is only queued while the
                // fragment is visible.
                if (mainHandler != null && fragmentVisible) {
                    mainHandler.removeMessages(119);
                    mainHandler.sendEmptyMessageDelayed(119, 600L);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleState = Lifecycle.Event.ON_STOP.name();
        if (mainHandler != null) {
            // A pending message 119 is dropped on stop, and message 120 is queued only if one is
            // not already waiting. pauseFragment, which runs first in onPause, may already have
            // queued it.
            if (mainHandler.hasMessages(119)) {
                mainHandler.removeMessages(119);
            }
            if (!mainHandler.hasMessages(120)) {
                mainHandler.sendEmptyMessage(120);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The current page is paused before the state name is updated. The snack bar is told to
        // refresh, and when the account had a cached coupon at view creation, the coupon snack bar
        // is tried with no event message.
        pauseFragment();
        lifecycleState = Lifecycle.Event.ON_PAUSE.name();
        if(snackBarLayout != null) {
            snackBarLayout.updateWhenResume();
        }
        if(hasAccountCoupon) {
            showCouponSnackbar(null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        fragmentVisible = !hidden;
        if(hidden){
            // Hiding the fragment dismisses an author-mark snack bar (type 4) and clears its flag,
            // so it can be shown again later.
            if(snackBarLayout != null && snackBarLayout.getVisibility() == View.VISIBLE && snackBarType == 4) {
                snackBarLayout.hideSnack();
                authorSnackShown = false;
            }
            pauseFragment();
        }else {
            // Showing the fragment resumes the page only while the fragment is itself resumed.
            // Un-hiding while paused leaves the resume to onResume.
            if(TextUtils.equals(lifecycleState, Lifecycle.Event.ON_RESUME.name())){
                resumeFragment();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Only a real orientation change redoes the foldable tab padding and the search box
        // spacing. Other configuration changes are ignored here.
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            if (CommonUtils2.getInstance().isFold()) {
                int landSideMargin = hostActivity.getResources().getDimensionPixelSize(R.dimen.land_side_margin);
                VViewUtils.setPaddingRelativeStartEnd(tabLayoutWithIcon, landSideMargin, landSideMargin);
            }
            updateSearchBoxSpacing();
        }
    }

    //更新搜索框左右间距
    public final void updateSearchBoxSpacing() {
        // Both the search view and its edit field are needed before any padding is set. Called
        // from onViewCreated, this check covers a missing edit field.
        if (searchView == null || searchView.getSearchEdit() == null) {
            ThemeLog.w(TAG, "updateSearchBoxSpacing: mMainSearchViewStartFunc or searchEdit is null");
            return;
        }
        // Padding values by device: foldable inner screen, 40 in landscape and 24 in portrait;
        // foldable outer screen, 24; pad, 30. On phones the search view keeps its own padding.
        if (CommonUtils2.getInstance().isFold()) {
            if (FoldScreenUtils.isInnerScreen()) {
                boolean isFoldScreenLandscape = FoldUtils.isScreenLandscape(hostActivity);
                searchView.setStartAndEndPadding(isFoldScreenLandscape ? 40 : 24, isFoldScreenLandscape ? 40 : 24);
            } else {
                searchView.setStartAndEndPadding(24, 24);
            }
        } else if (CommonUtils2.getInstance().isPad()) {
            searchView.setStartAndEndPadding(30, 30);
        }
    }

    @Override
    public void onDestroy() {
        // Each background task has its callback detached as well as being cancelled, so a task
        // that still finishes does not call back into a destroyed fragment.
        lifecycleState = Lifecycle.Event.ON_DESTROY.name();
        super.onDestroy();
        if (contentViewPager != null) contentViewPager.clearOnPageChangeListeners();
        if (pagerAdapter != null) pagerAdapter.releaseRes();
        if ((promotionCardTask != null)) {
            if (!promotionCardTask.isCancelled()) promotionCardTask.cancel(true);
            promotionCardTask.resetCallback();
        }
        if ((pushCardTask != null)) {
            if (!pushCardTask.isCancelled()) pushCardTask.cancel(true);
            pushCardTask.resetCallback();
        }
        if (vipCouponTask != null) {
            vipCouponTask.resetCallbacks();
            if (!vipCouponTask.isCancelled()) vipCouponTask.cancel(true);
        }
        if (disposable != null) disposable.dispose();
        if (recommendInfoTask != null) {
            recommendInfoTask.resetCallback();
            if (!recommendInfoTask.isCancelled()) recommendInfoTask.cancel(true);
        }
        cancelNewUserTask();
        if (snackBarLayout != null) snackBarLayout.releseRes();
        if (recDiscountManager != null) recDiscountManager.unRegisterReceiver();
        if (timeLimitedCard != null) {
            timeLimitedCard.clearViewCash();
            timeLimitedCard.setListener(null);
            timeLimitedCard = null;
        }
        EventBusHelper.getDefault().unregister(this);
        // mainHandler is null from here on. Methods that post to it check for null first.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration at the end of onViewCreated, so countdown ticks do not touch
        // views that have been destroyed.
        CountdownTimerSingleton.getInstance().unRegisterCallBack(this);
    }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashAdsOffEventMessage(SplashAdsOffEventMessage msg) {
        ThemeLog.nof(TAG, "onSplashAdsOffEventMessage: ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSplash(Boolean gone) {
        ThemeLog.nof(TAG, "SplashGone=" + gone);
        splashGone = gone;
        showDesktopMarkAuthor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSyriBexData(ReFreshSyriBexDataMessage msg) {

        // Rebuilds the tabs in place: the old tabs are removed, the data is reloaded without
        // defaults, and the tabs are added again from tabItemList.
        if (vTabLayout != null) {
            vTabLayout.removeAllTabs();
        }
        if (tabPresenter != null) {
            tabPresenter.initTabData(tabItemList, resListInfo, false);
        }
        initTabItems();
        // A fresh adapter replaces the old one after its resources are released, and the pager
        // moves to the position of resType 1. If no adapter existed, only the tab strip is
        // rebuilt.
        if (pagerAdapter != null) {
            pagerAdapter.releaseRes();
            if (childFragmentManager == null) {
                childFragmentManager = getChildFragmentManager();
            }
            pagerAdapter = new ClassPagerAdapter(childFragmentManager, tabItemList, resListInfo);
            pagerAdapter.setOnSearchKeyChangeListener(this);
            contentViewPager.setAdapter(pagerAdapter);
            contentViewPager.setCurrentItem(tabPresenter.getPosByResType(1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage msg) {
        // Only colour changes are handled, and only while the tab strip is visible. Corner radius
        // changes in the same message are ignored here.
        if (msg.isColorChanged()) {
            if (vTabLayout != null && vTabLayout.getVisibility() == View.VISIBLE) {
                int themeColorSystemResId = ThemeIconUtils.getOS4SysColor(2, 1, hostActivity.getColor(R.color.theme_color));
                vTabLayout.setIndicatorColor(themeColorSystemResId);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorMapList(ColorChangeCarousel colorMap) {
        // The gradient follows the carousel colour only on a visible page that is not listType 6
        // and has no holiday skin. Colour status is 2 on phones and 1 on foldables and pads.
        if (this.getUserVisibleHint()) {
            if (foldMode && homePageDiscolorationView != null && resListInfo.listType != 6 && !holidaySkinActive) {
                int colorStatus = !CommonUtils2.getInstance().isFold() && !CommonUtils2.getInstance().isPad() ? 2 : 1;
                ThemeColorUtils.newInstance().getTowColorGradientColor(homePageDiscolorationView, "" + colorMap.getPicHsbIndex(), colorStatus, 1.0f, 0.2f, 0.0f, true);
            }
        }
    }

    /**
     * Does nothing before the tab strip exists. Titles are cached in tabTitles and added in
     * tabItemList order, so tab i matches adapter page i.
     */
    public final void initTabItems() {
        if (vTabLayout == null) return;
        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
        }
        tabTitles.clear();
        for (CombinationlistItemVo itemVo : tabItemList) {
            tabTitles.add(itemVo.getTitle());
        }
        for (String title : tabTitles) {
            vTabLayout.addTabItem(title);
        }
        if(tabTitles != null && tabTitles.size() <= 5) {
            vTabLayout.setTabMode(1);
        }
        // The alpha lists are sized to the tab count using insert-at-index, and they are not
        // cleared first. For example, with four tabs on listType 5 whose first title is the
        // discovery title, the alphas are 1, 0, 0, 0 and the divider flags are all true.
        if (resListInfo.listType == 6) {
            for (int i = 0; i < vTabLayout.getTabCount(); i++) {
                listSixAlphas.add(i, 0f);
            }
        } else if (resListInfo.listType == 5) {
            for (int i = 0; i < vTabLayout.getTabCount(); i++) {
                if (i == 0) {
                    String discoveryText = ThemeApp.getInstance().getResources().getString(R.string.tab_discovery);
                    CharSequence tabText = vTabLayout.getTabAt(0).text;
                    if (TextUtils.equals(discoveryText, tabText)) {
                        listFiveAlphas.add(i, 1f);
                    } else {
                        listFiveAlphas.add(i, 0f);
                    }
                } else {
                    listFiveAlphas.add(i, 0f);
                }
                dividerVisibleFlags.add(i, true);
            }
        }
    }

    /**
     * Jumps without animation and caches the page fragment for pause, resume, scroll-to-top and
     * network handling. Exceptions from the adapter are logged, not thrown.
     */
    public final void selectPage(int pos) {
        if (contentViewPager == null || pagerAdapter == null) {
            return;
        }
        try {
            contentViewPager.setCurrentItem(pos, false);
            currentFragment = pagerAdapter.getInstantFragment(pos);
        } catch (Exception e) {
            MiscHelpers.appendMessageAndNofe(e, new StringBuilder("exception message is "), TAG);
        }
    }

    /**
     * Static so outside listeners can drive the search icon with the collapse alpha. On listType 5
     * an alpha of 0.3 shows the icon at 0.3, while 0 hides it with GONE. Other pages always keep
     * it GONE.
     */
    public static void updateFirstIconAlpha(MainTabFragment fragment, float alpha) {
        if (fragment.resListInfo.listType == 5) {
            fragment.tabLayoutWithIcon.setFirstIconVisible(alpha > 0 ? View.VISIBLE : View.GONE);
            fragment.firstIconView.setAlpha(alpha);
        } else {
            fragment.tabLayoutWithIcon.setFirstIconVisible(View.GONE);
        }
    }

    public static void handleFreeTimeLimitCard(MainTabFragment fragment, ArrayList list) {
        ThemeLog.nofi(TAG, "showFreeTimeLimitCard: ");
        // With no free time-limit card in the list, both the push card and time-limit card
        // statuses are set and nothing is shown.
        PromCardData freeTimeLimitItem = BusinessAbilityHelper.getFreeTimeLimitItem(list);
        if (freeTimeLimitItem == null) {
            ThemeLog.nofi(TAG, "showFreeTimeLimitCard: freeTimeLimitItem == null");
            BusinessAbilityHelper.setPushCardStatus();
            BusinessAbilityHelper.setFreeTimeLimitCardStatus();
        } else {
            String[] freeTimeLimitDialogClickValue = BusinessAbilityHelper.getFreeTimeLimitDialogClickValue();
            boolean isShow = false;
            try {
                // The card may show if the click-status flag is set, or if the stored click
                // value's first entry parses to an activity id different from this card's. A parse
                // error is logged and leaves isShow false.
                if (BusinessAbilityHelper.getFreeTimeLimitDialogClickStatus() || (freeTimeLimitDialogClickValue != null
                        && freeTimeLimitItem.getActivityId() != NumberUtils.parseInt(freeTimeLimitDialogClickValue[0]))) {
                    isShow = true;
                }
                ThemeLog.nof(TAG, " isFreeTimeLimitDialogClickStatus=" + isShow);
            } catch (Exception e){
                MiscHelpers.appendMessageAndNofe(e, TextHelper.buildMessage("showFreeTimeLimitCard: isFreeTimeLimitDialogClickStatus == ",
                        isShow, ", error == "), TAG);
            }
            // The card is skipped on system version 12.0 with desktop type 1, when it may not
            // show, or when the fragment is detached. In those cases the statuses are set and the
            // member coupon snack bar is tried instead.
            if (((OsVersionUtils.getSystemVersion() == 12.0f) && (GlobalSettingsUtils.getCurrentDesktopType(fragment.getContext()) == 1))
                    || !isShow || !fragment.isAdded()) {
                BusinessAbilityHelper.setPushCardStatus();
                BusinessAbilityHelper.setFreeTimeLimitCardStatus();
                fragment.showMemberCouponSnackBar();
            } else {
                ThemeLog.nofi(TAG, "showFreeTimeLimitCard: show");
                // The item is stored on the fragment and also sent as the object of message 116,
                // so the handler can build the card on the main thread.
                fragment.freeTimeLimitItem = freeTimeLimitItem;
                Message message = Message.obtain();
                message.what = 116;
                message.obj = fragment.freeTimeLimitItem;
                fragment.mainHandler.sendMessage(message); // 发给主线程处理
            }
        }
    }

    /**
     * Returns true only when "isShowSplash" is true and "splashForce" is false, both read with
     * false as the default. onResume checks the author snack bar only when this is false.
     */
    public static Boolean getSplashStatus() {
        boolean isShowSplash = SharedPrefUtils.getBooleanSpValue("isShowSplash", false);
        boolean splashForce =
                SharedPrefUtils.getBooleanSpValue("splashForce", false);
        ThemeLog.nof(TAG, "getSplashStatus: isShowSplash == " + isShowSplash +
                "   splashForce == " + splashForce);

        return isShowSplash && !splashForce;
    }

    /**
     * The callbacks are detached before cancelling, so a task that is already running cannot
     * deliver a result after this.
     */
    public final void cancelNewUserTask() {
        if (newUserTask != null) {
            newUserTask.resetCallbacks();
            if (!newUserTask.isCancelled()) newUserTask.cancel(true);
        }
    }

    /**
     * Only resType 16 and 12 count as special. A missing resListInfo counts as not special.
     */
    public final boolean isSpecialResType() {
        if (resListInfo == null) {
            return false;
        }
        return resListInfo.resType == 16 || resListInfo.resType == 12;
    }

    /**
     * Reports a sub type only when the host is the "/BizCommonUI/Theme" activity. Pads always pass
     * serviceSubType through; on phones a special listType 6 page passes its own resType instead.
     */
    public static void setServiceSubType(MainTabFragment fragment, int serviceSubType) {
        if(fragment.resListInfo != null) {
            FragmentActivity activity = fragment.getActivity();
            if (RouteNavigator.isInstance(activity, "/BizCommonUI/Theme")) {
                CommonUiService service = RouteNavigator.getService(CommonUiService.class);
                if (service != null) {
                    if (CommonUtils2.getInstance().isPad()) {
                        service.setSubType(activity, serviceSubType);
                    } else {
                        if (fragment.specialTabEnabled && fragment.resListInfo.listType == 6) {
                            int resType = fragment.resListInfo.resType;
                            service.setSubType(activity, resType);
                        } else {
                            service.setSubType(activity, serviceSubType);
                        }
                    }
                }
            }
        }
    }

    /**
     * Falls back to the adapter's fragment at initTabPos when no page has been selected yet. An
     * already cached fragment is kept.
     */
    public final void ensureInstantFragment() {
        if (currentFragment == null && pagerAdapter != null) {
            currentFragment = pagerAdapter.getInstantFragment(initTabPos);
        }
    }

    /**
     * Marks the fragment invisible, tells the current list page it is hidden, stops guide
     * animations, and replaces any queued message 120 with a fresh one.
     */
    public final void pauseFragment() {
        ensureInstantFragment();
        fragmentVisible = false;
        if (currentFragment != null && currentFragment instanceof ThemeListFragmentBase) {
            ((ThemeListFragmentBase) currentFragment).onFragmentInvisible();
        }
        if (animationController != null) {
            animationController.stopAllAnimation();
        }
        if (mainHandler != null) {
            mainHandler.removeMessages(120);
            mainHandler.sendEmptyMessage(120);
        }
    }

    public final void resumeFragment() {
        // Resuming also dismisses an author-mark snack bar (type 4), the same as hiding does.
        if(snackBarLayout != null && snackBarLayout.getVisibility() == View.VISIBLE && snackBarType == 4){
            snackBarLayout.hideSnack();
            authorSnackShown = false;
        }
        if(currentFragment != null && currentFragment instanceof ThemeListFragmentBase) {
            ((ThemeListFragmentBase)currentFragment).onFragmentVisible();
        }
        // On the 15 ROM the bottom navigation background is refreshed, but only in the theme
        // activity while it is not finishing.
        if(OsVersionUtils.isSystemRom15Version()) {
            Activity activity = getActivity();
            if (RouteNavigator.isInstance(activity, "/BizCommonUI/Theme") &&
                    !activity.isFinishing() && bottomNavLayout != null) {
                bottomNavLayout.updateNavBackgroundResource(false);
            }
        }
        if (animationController != null) {
            animationController.reStartAllAnimation();
        }
        // Any queued message 119 is replaced with one sent right away, unlike the 600 ms delay
        // used on a search-key change.
        if (mainHandler != null) {
            mainHandler.removeMessages(119);
            mainHandler.sendEmptyMessage(119);
        }
    }

    public void startGetPromotionCardData() {
        // A stored false turns off exactly one run: the flag is reset to true and this call
        // returns early.
        if (!MmkvUtils.getBooleanValue("showGetPromotionCardData", true)) {
            MmkvUtils.putBooleanValue("showGetPromotionCardData", true);
            return;
        }
        // The gates run in order: a pending notification dialog or a pad stops everything. A phone
        // or flip device in the theme activity that should show the welfare guide runs the
        // new-user task. If it should show the retain dialog instead, the renewal query runs.
        // Otherwise a card refresh is scheduled.
        if (SharedPrefUtils.canShowNotificationDialog()) return;
        if (CommonUtils2.getInstance().isPad()) return;
        boolean isThemeActivity = (hostActivity != null) && RouteNavigator.isInstance(hostActivity, "/BizCommonUI/Theme");
        if (CommonUtils2.getInstance().isPhoneOrFlip() && isThemeActivity && VipWelfareGuideDialog.isShowVipWelfareGuideDialog()) {
            ThemeLog.d(TAG, " startShowNewUserDialog ");
            cancelNewUserTask();
            newUserTask = new GetNewUserRegardTask();
            newUserTask.setCallback(new NewUserRegardCallback(this));
            ThreadManager.getInstance().postTask(newUserTask, null);
            return;
        }
        if (CommonUtils2.getInstance().isPhoneOrFlip() && isThemeActivity && VipRetainDialogManager.isNeedShowVipRetainDialog()) {
            // Cached member data can stop the renewal query: a plan user (non-zero sign plan id)
            // or a member who is not valid, not activated and has no end time. With no cache, or a
            // cache that fails to parse, the query still runs.
            String memberData = SharedPrefUtils.getStringSPValue("member_information_query", "");
            if (!TextUtils.isEmpty(memberData)) {
                MemberInformationQuery memberInfo = JsonParserUtils.getMemberInformationQuery(memberData);
                MemberInformationQuery.MemberData member = (memberInfo != null) ? memberInfo.getMemberData() : null;
                if (member != null) {
                    if (member.getSignPlanId() != 0) {
                        ThemeLog.i(TAG, "startShowVipRetainDialog: is plan user");
                        return;
                    }
                    boolean vip = member.isValid() || member.isActivated() || member.getEndTime() > 0;
                    if (!vip) {
                        ThemeLog.i(TAG, "startShowVipRetainDialog: user is not vip");
                        return;
                    }
                }
            }
            GetPopupExpireRenewalQueryTask expireMemberTask = new GetPopupExpireRenewalQueryTask();
            expireMemberTask.setCallback(new PopupExpireRenewalCallback(this, expireMemberTask));
            ThreadManager.getInstance().postTask(expireMemberTask, null);
            return;
        }
        // Foldables always schedule MainTabRefreshTask after 2 s. Other devices schedule
        // CardRefreshRunnable after 2 s, and only when the theme activity's intent carries the
        // main action.
        if (CommonUtils2.getInstance().isFold()) {
            mainHandler.postDelayed(new MainTabRefreshTask(this), 2000L);
        } else {
            if (isThemeActivity) {
                boolean intentHasMainAction = RouteNavigator.getService(CommonUiService.class).intentHasMainAction(hostActivity);
                if (intentHasMainAction) {
                    mainHandler.postDelayed(new CardRefreshRunnable(this), 2000L);
                }
            }
        }
    }

    public void setAuthorSnackShowed(boolean authorSnackShowed) {
        this.authorSnackShown = authorSnackShowed;
    }

    /**
     * The main tab page has no error layout of its own, the same as the rich main tab.
     */
    @Override
    public void showErrorLayout() {
    }

    @Override
    public void setHtmlUrl(String htmlUrl) {
    }

    public void setTabItemList(ArrayList<CombinationlistItemVo> tabitemList) {
        this.tabItemList = tabitemList;
        // The list is also stored in resListInfo. setInitPos writes the position there too, so the
        // info object holds the same tab list and start position as the fragment.
        resListInfo.mTabItemList = tabitemList;
    }

    public void setInitPos(int pos) {
        initTabPos = pos;
        resListInfo.index = pos;
    }

    public void scrollTab(float scrollRatio, int part1, float scrollRatio2, int part2) {
    }

    @Override
    public void updateCouponSummaryAndRed(int ticketCount, int availableCount, int svipUnReadFlag) {
    }

    public boolean isWhetherToFold() {
        return foldMode;
    }

    public void setMemberCouponSnackShowed(boolean showed) {
        this.memberCouponSnackShown = showed;
    }

    public void scrollToTop() {
        ensureInstantFragment();
        if(currentFragment != null && currentFragment instanceof ThemeListFragmentBase) {
            ((ThemeListFragmentBase)currentFragment).scrollToTop();
        } else {
            // Pages that are not list pages are handed to the discover service found by its route,
            // if present, to scroll themselves.
            IDiscoverFragmentService iProvider = (IDiscoverFragmentService) RouteNavigator.getIProvider("/h5module/DiscoverFragmentServiceImpl");
            if (iProvider != null) {
                iProvider.scrollToTop(currentFragment);
            }
        }

    }

    public void handleNetworkConnected() {
        if(currentFragment == null ) {
            ensureInstantFragment();
        }
        if(currentFragment != null) {
            // Only online list pages react to a new connection. Other page types ignore it.
            if(currentFragment instanceof ThemeFragmentOnlineBase) {
                ((ThemeFragmentOnlineBase)currentFragment).handleNetworkConnected();
            }
        }
    }

    public void showDesktopMarkAuthor() {
        // The author-mark snack bar is requested through message 115 after one second, and only
        // when the business helper allows it for this activity.
        if(BusinessAbilityHelper.getFeatureAuthorSnackBarStatus(getActivity())){
            mainHandler.sendEmptyMessageDelayed(115, 1000L);
        }
    }

    public final void ensureSnackBarLayout() {
        // Inflates the snack bar stub once. Once inflated, the stub is no longer in the view tree,
        // so later calls rely on snackBarLayout being non-null and skip this block.
        if(snackBarLayout == null) {
            snackLayoutStub = rootView.findViewById(R.id.snack_layout);
            if(null == snackLayoutStub){
                ThemeLog.nof(TAG, "SnackBarLayout's viewstub is null.");
                return;
            }
            // On foldables in the theme activity, a margin runnable is posted and a window insets
            // listener is added on the decor view before the layout is inflated.
            if (CommonUtils2.getInstance().isFold() && getActivity() != null &&
                    RouteNavigator.isInstance(getActivity(), "/BizCommonUI/Theme")) {
                if (snackLayoutStub != null) {
                    snackLayoutStub.post(new TabLayoutMarginRunnable(this));
                    ViewCompat.setOnApplyWindowInsetsListener(getActivity().getWindow().getDecorView(), new NavigationInsetsListener(this));
                }
            }
            snackBarLayout = (ResFeatureSnackBarLayout) snackLayoutStub.inflate();
            snackBarLayout.setFragment(this);
        }
    }

    public void startRequestCouponTask() {
        pushCouponTask = new RequestPushCouponTask();
        ThreadManager.getInstance().postTask(pushCouponTask, null);
    }

    @Override
    public void removeView() {
        // Called when the time-limited card is dismissed. It detaches the listener and removes the
        // card from its container, so a second call does nothing.
        if (timeLimitedContainer != null && timeLimitedCard != null) {
            timeLimitedCard.setListener(null);
            timeLimitedContainer.removeView(timeLimitedCard);
            timeLimitedCard = null;
        }
    }

    @Override
    public void updateInfoList(ResourceDiscountInfoDto item){
        ThemeLog.nof(TAG, "updateInfoList: item=" + item);
        // A discount item shows the type 1 snack bar unless a coupon or author snack bar has
        // already shown or the fragment is hidden. discountSnackShown then blocks the coupon snack
        // bar in showCouponSnackbar.
        if(item != null && !authorSnackShown){
            snackBarDisplayType = item.getType();
            snackBarType = 1;
            ensureSnackBarLayout();
            LogHelper.appendBooleanLogNof(new StringBuilder("showDiscountSnackBarView: mCouponSnackHasShowed=")
                    .append(couponSnackShown).append(",mAuthorSnackShowed=")
                    .append(authorSnackShown).append(",getFragmentState="), fragmentVisible, TAG);
            if(snackBarLayout != null && !couponSnackShown && !authorSnackShown && fragmentVisible){
                discountSnackShown = true;
                snackBarLayout.updateSnackBarViewContent(snackBarType, snackBarDisplayType, item);
            }
        }else {
            // With no item, or while an author snack bar is showing, the VIP coupon request runs
            // only when the "memberCoupon" preference is greater than "resourceDiscount". For
            // example, 2 against 1 requests the coupon, while the defaults of 1 and 1 do nothing.
            if(PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("memberCoupon", 1) >
                    PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("resourceDiscount", 1)) {
                requestVipCoupon();
            }
        }
    }

    public void updateSnackBarInfo() {
        ThemeLog.nof(TAG, "updateSnackBarInfo:");
        // Any earlier recommend request is detached and cancelled first, so only the newest task
        // reports to updateInfoList.
        if (recommendInfoTask != null) {
            recommendInfoTask.resetCallback();
            if (!recommendInfoTask.isCancelled()) recommendInfoTask.cancel(true);
        }
        recommendInfoTask = new GetRecommendInfoTask(this);
        ThreadManager.getInstance().postTask(recommendInfoTask, new String[]{""});
    }

    public void dismissSnackBarInfo(){
        if(snackBarLayout != null){
            snackBarLayout.hideSnackLayout();
        }
    }

    /**
     * Also merges in the search index map that CommonUiService holds for this listType and
     * re-applies the current key. Returns whether the tab data changed, which setContentFragment
     * uses to decide whether to refresh the adapter.
     */
    public final boolean initTabData(boolean createDefault) {
        FragmentActivity activity = getActivity();
        CommonUiService service = RouteNavigator.getService(CommonUiService.class);
        if (service != null) {
            SparseArray tmpSparseArray = service.getSearchIndexMap(searchIndexMap, activity, resListInfo.listType);
            if (tmpSparseArray != null) {
                searchIndexMap = tmpSparseArray;
                onSearchKeyChange(searchKeyCurrent);
            }
        }
        // The data manager is created once and then reused, so later calls reload into the same
        // tabItemList.
        if (tabPresenter == null) {
            tabPresenter = new MainTabDataManager(this);
            tabPresenter.attachView(this);
        }
        return tabPresenter.initTabData(tabItemList, resListInfo, createDefault);
    }

    public int getFoldHeight() {
        return this.toolbarLayout != null ? this.toolbarLayout.getHeight() : 0;
    }

    //Handle coupon snack bar display issues
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleCouponShowEvent(ShowCouponEventMessage msg) {
        ThemeLog.nof(TAG, "onHandleCouponShowEvent: ");
        showCouponSnackbar(msg);
    }

    public final void showCouponSnackbar(ShowCouponEventMessage msg){
        LogHelper.appendBooleanLogNof(new StringBuilder("showCouponSnackbar: current isVisible=")
                .append(fragmentVisible).append(",mDiscountHasShowed=")
                .append(discountSnackShown).append(",mAuthorSnackShowed="), authorSnackShown, TAG);
        // The coupon snack bar never follows a discount or author snack bar and never shows while
        // the fragment is hidden.
        if(discountSnackShown || !fragmentVisible || authorSnackShown){
            return;
        }
        //get coupon item from cache
        accountOpenId = BusinessAbilityHelper.getAccountInfo("openid");
        String couponInfo = BusinessAbilityHelper.getCacheTargetCouponWithAccount(accountOpenId);
        // The coupon comes from the account's cache, not from the event. With no parsable cached
        // coupon nothing is shown.
        pendingCoupon = BusinessAbilityHelper.parsePushFromJson(couponInfo);
        if(pendingCoupon == null){
            ThemeLog.nof(TAG, "showCouponSnackbar: null");
            return;
        }

        //verify the priority of popup
        if(BusinessAbilityHelper.getTargetCouponShowFirstWithAccount(accountOpenId)) {
            if (pendingCoupon.getEndTime() > System.currentTimeMillis()) {
                if(msg != null && !msg.showCouponFromCache) {
                    showCouponSnackbarView(pendingCoupon);
                }else {
                    mainHandler.sendEmptyMessageDelayed(112, 3000L);
                }
            } else {
                ThemeLog.nof(TAG, "showCouponSnackbar: time is end");
                BusinessAbilityHelper.setTargetCouponWithAccount(accountOpenId, "");
            }
        }
    }

    public final void showCouponSnackbarView(CouponItem item){
        ThemeLog.nof(TAG, "showCouponSnackbarView:");
        // Coupon snack bars use type 3 with display type 4. Setting couponSnackShown then blocks
        // the discount snack bar in updateInfoList.
        snackBarType = 3;
        snackBarDisplayType = 4;
        ensureSnackBarLayout();
        if(snackBarLayout != null && !authorSnackShown) {
            couponSnackShown = true;
            snackBarLayout.updateSnackBarViewContent(snackBarType, snackBarDisplayType, item);
        }
    }

    @Override
    public void showCouponExpiredToast() {
    }

    @Override
    public void updateCouponView(ArrayList<CouponItem> couponItems) {
        // One CouponItem is reused and overwritten field by field from the first coupon, so the
        // handler for message 117, sent one second later, reads the latest values. An empty list
        // changes nothing and sends nothing.
        if(vipCouponItem == null){
            vipCouponItem = new CouponItem();
        }
        if(couponItems != null){
            if(couponItems.size() > 0){
                vipCouponItem.setUseLink(couponItems.get(0).getUseLink());
                vipCouponItem.setUseInfo(couponItems.get(0).getUseInfo());
                vipCouponItem.setTicketName(couponItems.get(0).getTicketName());
                vipCouponItem.setTicketId(couponItems.get(0).getTicketId());
                vipCouponItem.setTicketBalance(couponItems.get(0).getTicketBalance());
                vipCouponItem.setTicketAmount(couponItems.get(0).getTicketAmount());
                vipCouponItem.setExpireSoon(couponItems.get(0).isExpireSoon());
                vipCouponItem.setLimitType(couponItems.get(0).getLimitType());
                vipCouponItem.setLimitAmountMin(couponItems.get(0).getLimitAmountMin());
                vipCouponItem.setLimitAmountMax(couponItems.get(0).getLimitAmountMax());
                vipCouponItem.setGainTime(couponItems.get(0).getGainTime());
                vipCouponItem.setEndTime(couponItems.get(0).getEndTime());
                vipCouponItem.setCouponType(couponItems.get(0).getCouponType());
                vipCouponItem.setBeginTime(couponItems.get(0).getBeginTime());
                vipCouponItem.setLimitAmount(couponItems.get(0).getLimitAmount());
            }
            if(mainHandler != null){
                if(couponItems.size() > 0) {
                    mainHandler.sendEmptyMessageDelayed(117, 1000L);
                }
            }
        }else{
            // 获取优惠信息失败，注册折扣信息更新
            if(PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("memberCoupon", 1) <
                    PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("resourceDiscount", 1)) {
                recDiscountManager = new RecDiscountUpdateManager(this);
                recDiscountManager.registerReceiver();
            }
        }
    }

    public final void showMemberCouponSnackBar() {
        int resourceDiscountSnackBar = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("resourceDiscount", 1);
        int memberCouponSnackBar = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("memberCoupon", 1);
        ThemeLog.nof(TAG, "showMemberCouponSnackBar resourceDiscountSnackBar=" + resourceDiscountSnackBar + ", memberCouponSnackBar=" + memberCouponSnackBar);
        // Whichever preference is lower wins: memberCoupon below resourceDiscount fetches the VIP
        // coupon, otherwise discount updates are watched. With both at the default of 1 the
        // receiver is registered. Nothing happens while an author snack bar is showing.
        if(!authorSnackShown) {
            if(memberCouponSnackBar < resourceDiscountSnackBar) {
                requestVipCoupon();
            } else {
                recDiscountManager = new RecDiscountUpdateManager(this);
                recDiscountManager.registerReceiver();
            }
        }
    }

    public void showMemeberRetainSnackbarView() {
        ShowMemberRetainMessage eventMessage = ThemeUtils.getMemberRetainSnackBarViewInfo();

        // The retain snack bar is queued at most once per calendar day, by comparing today's date
        // string with the date of the stored last show time, which defaults to 0.
        long showTime = MmkvUtils.getLongValue("user_order_cancel_info_show_time", 0L);
        if(eventMessage != null && resListInfo != null && mainHandler != null
                && !TextUtils.equals(ThemeUtils.getCurrentDate(System.currentTimeMillis()),
                ThemeUtils.getCurrentDate(showTime))) {
            // The page name is set to -1 for listType 5 and to 2 for listType 6. The message is
            // sent as message 118 after 2 s, with the subscription flag kept for the countdown
            // text.
            if (resListInfo.listType == 5) {
                eventMessage.setPageName(-1);
            } else if (resListInfo.listType == 6) {
                eventMessage.setPageName(2);
            }
            monthlySubscriber = eventMessage.isMonSub();
            Message message = mainHandler.obtainMessage();
            message.what = 118;
            message.obj = eventMessage;
            mainHandler.sendMessageDelayed(message, 2000L);
        }
    }

    public final void requestVipCoupon() {
        // A previous coupon request is detached and cancelled, so only the newest result reaches
        // updateCouponView.
        if (vipCouponTask != null) {
            vipCouponTask.resetCallbacks();
            if (!vipCouponTask.isCancelled()) vipCouponTask.cancel(true);
        }
        vipCouponTask = new GetVipCouponInfoTask(this, this, null);
        ThreadManager.getInstance().postTask(vipCouponTask, new Integer[]{1});
    }

    @Override
    public void upDataBtnTime() {
        // Runs on every countdown tick but only changes the text of a visible, non-empty type 7
        // snack bar for a monthly subscriber. The snack bar is hidden once the formatted time
        // reads "00:00:00".
        if (snackBarLayout != null && snackBarType == 7) {
            TextView textView = snackBarLayout.findViewById(R.id.snackbar_subcontent_text);
            if (textView != null && textView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(textView.getText())
                    && monthlySubscriber) {
                textView.setText(hostActivity.getResources().getString(R.string.snackbar_sub_count_down_title,
                        CountdownTimerSingleton.getInstance().getTimeLeftFormatted()));
                if (TextUtils.equals(CountdownTimerSingleton.getInstance().getTimeLeftFormatted(), String.format("%02d:%02d:%02d", 0, 0, 0))) {
                    snackBarLayout.hideSnackLayout();
                }
            }
        }
    }

    public void updateTabDividerAlpha(float alpha) {
        // Phone or flip listType 5 pages and all listType 6 pages change only the tab strip's blur
        // alpha. Other pages switch the tab strip's blur on.
        if ((CommonUtils2.getInstance().isPhoneOrFlip() && resListInfo.listType == 5)
                || resListInfo.listType == 6) {
            setDividerAlphaOnly(alpha);
        } else {
            if (tabLayoutWithIcon != null) {
                tabLayoutWithIcon.setBlurEnable(true);
            }
        }
    }

    // 更新模糊背景透明度，并记录当前标签页的 Alpha 值
    public void updateBlurViewAlpha(float alpha, boolean removeDivide) {
        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            // With blur enabled, listType 5 on foldables or pads and every listType 6 page change
            // the app bar's material alpha, and on foldables and pads also the tab divider alpha.
            if ((CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) && resListInfo.listType == 5) {
                VBlurUtils.setMaterialAlpha(appBarLayout, alpha);
                if (tabLayoutWithIcon != null && (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold())) {
                    tabLayoutWithIcon.setDividerAlpha(alpha);
                }
            }
            if (resListInfo.listType == 6) {
                VBlurUtils.setMaterialAlpha(appBarLayout, alpha);
                if (tabLayoutWithIcon != null && (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold())) {
                    tabLayoutWithIcon.setDividerAlpha(alpha);
                }
            }
        } else if (!CommonUtils2.getInstance().isFold()) {
            CommonUtils2.getInstance().isPad();
        }
        // When removeDivide is true, the alpha is also stored for the current tab (initTabPos) in
        // the page's alpha list. The list must already hold an entry at that index, which
        // initTabItems provides.
        if (removeDivide) {
            if (resListInfo.listType == 5) {
                listFiveAlphas.set(initTabPos, alpha);
            } else if (resListInfo.listType == 6) {
                listSixAlphas.set(initTabPos, alpha);
            }
        }
    }

    public void setDividerAlphaOnly(float alpha) {
        if (tabLayoutWithIcon != null) {
            tabLayoutWithIcon.setBlurAlpha(alpha);
        }
    }

    public FontSymbolHelper getFontSymbolHelper(int textColorId, int fontWeight, int textSizeId, int defIconResId, int mode) {
        // One helper is created and then reused, with every field overwritten on each call, so a
        // returned helper reflects only the latest arguments.
        if (fontSymbolHelper == null) {
            fontSymbolHelper = new FontSymbolHelper();
        }
        fontSymbolHelper.mode = mode;
        fontSymbolHelper.textColorId = textColorId;
        fontSymbolHelper.fontWeight = fontWeight;
        fontSymbolHelper.textSizeId = textSizeId;
        fontSymbolHelper.defIconResId = defIconResId;
        return fontSymbolHelper;
    }

    /**
     * 设置 Tab 模糊透明度，并将 Tab 背景色置为透明
     */
    public void disableDividerOnly(Float alpha, boolean isDivideDraw) {
        if (tabLayoutWithIcon != null) {
            tabLayoutWithIcon.setBlurAlpha(alpha);
        }
        if (vTabLayout != null) {
            // When the tab strip's background is a layer list, the layer with id
            // vtablayout_background_drawable must be a GradientDrawable; its colour is set to 0 so
            // the blur behind shows through.
            Drawable background = vTabLayout.getBackground();
            if (background instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) background;
                ((GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.vtablayout_background_drawable)).setColor(0);
                vTabLayout.setBackground(layerDrawable);
            }
        }
    }

    public int getAppBarLayoutHeight() {
        return appBarLayout != null ? appBarLayout.getHeight() : 0;
    }

    /**
     * Clamps alpha to 0..255 and puts it in the top byte over the base colour's RGB. For example,
     * alpha 0.5 gives (int)127.5 = 127, so base 0xFF336699 becomes 0x7F336699. Alpha 1.2 clamps to
     * 255, and -0.1 gives -25, which clamps to 0.
     */
    public int getColorWithAlpha(float alpha, int baseColor) {
        int alphaInt = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        return (baseColor & 0xFFFFFF) + alphaInt;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDividing(RefreshDividingLine msg) {
        // Only phone or flip listType 5 pages react. Showing the divider event zeroes the current
        // tab's stored alpha and blur and clears its divider flag.
        if (CommonUtils2.getInstance().isPhoneOrFlip() && resListInfo.listType == 5) {
            if(msg == null) return;
            ThemeLog.nofi(TAG, "refreshDividing : msg.isShow == " + msg.isShow());
            if (msg.isShow()) {
                if (vTabLayout != null) {
                    if (!listFiveAlphas.isEmpty() && initTabPos >= 0 && initTabPos < listFiveAlphas.size()) {
                        dividerVisibleFlags.set(initTabPos, false);
                    }
                    if (tabLayoutWithIcon != null) {
                        listFiveAlphas.set(initTabPos, 0f);
                        tabLayoutWithIcon.setBlurAlpha(0.0f);
                    }
                }
            } else {
                if (vTabLayout != null) {
                    // Hiding restores the current tab's stored alpha and sets its divider flag
                    // back to true. If initTabPos is outside the list, alpha 1 is used.
                    Float alpha = 1f;

                    if (!listFiveAlphas.isEmpty() && initTabPos >= 0 && initTabPos < listFiveAlphas.size()) {
                        alpha = listFiveAlphas.get(initTabPos);
                        dividerVisibleFlags.set(initTabPos, true);
                    }
                    disableDividerOnly(alpha, false);
                }
            }
        }
    }

    // 设置 content fragment
    public void setContentFragment(ResListUtils.ResListInfo resListInfo) {
        if(resListInfo.listType == 6) {
            if(appBarLayout != null) {
                // The listType 6 page paints the top area a flat colour instead of the wallpaper
                // gradient applied to other pages.
                homePageDiscolorationView.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.wallpaper_text_color));
            }
        }
        this.resListInfo = resListInfo;
        // The new info replaces the old one before reloading. Its resType gives the start tab, and
        // resType 5 at position 0 falls back to the position of resType 1.
        boolean hasChanged = initTabData(false);
        initTabPos = tabPresenter.getPosByResType(this.resListInfo.resType);
        if (initTabPos == 0 && this.resListInfo.resType == 5) {
            initTabPos = tabPresenter.getPosByResType(1);
        }
        resType = this.resListInfo.resType;

        // The adapter is given the new list and refreshed only when initTabData reports a change.
        // Otherwise the existing pages stay.
        if (hasChanged) {
            // 数据变化，刷新适配器
            if (pagerAdapter != null) {
                pagerAdapter.initArray(tabItemList, this.resListInfo);
                pagerAdapter.notifyDataSetChanged();
            }
        }

        // 选中对应选项卡
        if (vTabLayout != null) {
            // For listType 6 the special-tab flags are recomputed from the new resType before the
            // tab is selected. The pager is then moved to the same position by selectPage.
            tabInitialized = false;
            if(this.resListInfo.listType == 6){
                specialTabEnabled = isSpecialResType();
                specialTabReady = true;
            }
            vTabLayout.setSelectTab(initTabPos);
        }

        // 选择对应的 Fragment
        selectPage(initTabPos);
    }
}
