/*
 * Hosts a tabbed title bar over a ViewPager whose pages are resource-list child fragments, built
 * from the ResListInfo passed to the constructor. onCreate picks the starting page and calls
 * initData, which may start a background local scan and registers a receiver. onCreateView calls
 * setupViews, which configures the title bar, filters the tab labels, chooses currentTabPosition
 * and then builds the pager through setupViewPager. From then on the pager's page listener keeps
 * currentTabPosition, viewPagerIndex and currentFragment in step. When a scan finishes with
 * hasPendingUpdate set, a WeakReferenceHandler message makes handleMessage rebuild the tabs on the
 * main thread. onDestroy undoes the registrations and releases the handler and adapter.
 */
package com.evmerel.theme.reslist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.a_2;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.DataGather.DataExposeHelper;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.PadResListFragmentLocal;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.reslist.ResListFragmentOnline;
import com.evmerel.theme.reslist.ResListFragmentSearch;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.classification.ClassViewPaper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.os.common.BbkSearchTitleView;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.ring.RingPlayUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ResourceUtils;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.PointInfoManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.AnimHelper;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.TitleViewLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torviria.widget.components.divider.VDivider;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import app.device2.ClockResourceManager;
import app.requestinfo.RequestInfo;
import app.reslist.listener.ActionClickListener;
import app.reslist.listener.BackClickListener;
import app.reslist.listener.BackOrExitClickListener;
import app.reslist.listener.ListTopButtonListener;
import app.reslist.listener.ResListActionListener;
import app.reslist.listener.ScrollToTopClickListener;
import app.reslist.listener.ScrollToTopViewClickListener;
import app.reslist.listener.TabTitleBarListener;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import font2.TypefaceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import v6.FilletTransformation;
import text2.ConcatUtils;

/**
 * The search, receiver and handler callbacks are implemented here. onHomeKey, onLocalClick,
 * onLocalResStateChange, onNetworkChange and onRingPlayingStateChange have empty bodies, and
 * handleMessage serves the handler created in initData.
 */
public class ResListContainerFragment extends Fragment implements ThemeSearchUtils.LocalClickListener,
        ResListReceiverManager.ReceiverCallback, MessageHandler2 {

    private static final String TAG = "ResListContainerFragment";
    /**
     * Set in setupViewPager(), where the same manager is given to the adapter. onDestroy() passes
     * it to ThemeUtils.removeFragments().
     */
    public FragmentManager childFragmentManager;

    /**
     * Assigned in initData() from getActivity(). setupViews() and onConfigurationChanged() cast it
     * to Activity to read the launching intent.
     */
    public Context context = null;
    public View containerView; // 便于生成fragmentContainerLayout ---上层视图
    public VDivider titleBottomLine; // titleViewLayout 底部的线段
    public ResListUtils.ResListInfo resListInfo = null; // 封装上个页面带来的相关信息
    public LayoutInflater layoutInflater = null; // 用于生成大视图 fragmentContainerLayout ---上层视图
    public ResListContainerAdapter pagerAdapter; // 子资源列表 -- vp
    public ClassViewPaper viewPager = null; // 子资源列表容器
    public TitleViewLayout titleViewLayout = null; // 标题视图
    public BBKTabTitleBar tabTitleBar = null; // 标题容器
    public BbkTitleView titleView; // 标题栏
    public BbkSearchTitleView searchTitleView = null; // 搜索栏

    /**
     * Static, so every instance shares it. handlePageSelected() overwrites it with the adapter's
     * type for the selected page.
     */
    public static int currentResType = 1;
    /**
     * Static and shared like currentResType. It is updated only when the selected position falls
     * inside tabList.
     */
    public static String currentTabResString = "";
    public static Map<String, String> tabResStrings = new HashMap<>();
    /**
     * When true, setupViews() keeps viewPagerIndex instead of the resType match for subListType 17
     * and for lists with none of the listed sub-types.
     */
    public boolean isRestoring = false;
    /**
     * Set true by handleTabClick() and each time the pager settles back to idle.
     */
    public boolean tabSwitchInProgress = false; // 标记是否正在进行tab切换
    /**
     * Static, so a newer instance overwrites it for all others. It is written by onCreate(),
     * setupViews(), handleTabClick() and onPageSelected(), and read to pick the page for
     * onActivityResult() and ensureInstantFragment().
     */
    public static int currentTabPosition; // 当前所处的tab位置
    /**
     * The child page cached for the current tab. onPageSelected() replaces it and
     * ensureInstantFragment() fills it when it is still null.
     */
    public Fragment currentFragment = null;
    /**
     * Static, so it outlives the instance that set it. Zero means nothing is pending, so a pending
     * tab 0 cannot be told apart and falls through to onCreate()'s other choices.
     */
    public static int pendingViewPagerIndex; // 待恢复的 viewPager 位置
    /** The first page shown while the pager scrolls; set on every scroll step. */
    public static int unusedIndex;
    /**
     * Passed unchanged to ResListContainerAdapter in setupViewPager().
     */
    public int listMode = 1003; // 标识列表所处模式

    public DataGatherUtils.DataGatherInfo dataGatherInfo = null;
    public StorageManagerWrapper storageManager = null;
    public ThemeUriUtils localResManager = null;
    public DataExposeHelper dataExposeHelper = null;
    public String extraString = "";
    public int lastSelectedIndex = -1;
    public RequestInfo scanListener = null;
    public ResListReceiverManager receiverManager = null;

    /**
     * The page to reopen. It is written to the saved state, updated by onPageSelected() and
     * applied by onStart() on every start.
     */
    public int viewPagerIndex = 0;
    /**
     * Whether there is an update pending to the list of resource.
     */
    public boolean hasPendingUpdate = false;
    /**
     * Written on the pool thread immediately before and after the scan call in initData().
     */
    public boolean isScanning = false;
    public boolean isScrolling = false; // the pager is being dragged or settling
    /**
     * The scan task posts through this handler to reach handleMessage() on the main thread.
     * onDestroy() sets it to null, so a scan that ends later finds it null and posts nothing.
     */
    public WeakReferenceHandler mainHandler;
    private static final int MSG_UPDATETABSTRINGLIST = 101;


    /**
     * Fragments recreated by the framework come through this no-argument constructor. A restored
     * instance therefore starts with a default ResListInfo, not the one given to the other
     * constructor.
     */
    public ResListContainerFragment() {
        resListInfo = new ResListUtils.ResListInfo();
    }

    /**
     * A null argument is logged and replaced with a default ResListInfo, so the rest of the class
     * can read resListInfo without null checks.
     */
    public ResListContainerFragment(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo != null) {
            this.resListInfo = resListInfo;
        } else {
            ThemeLog.d(TAG, "ResListContainerFragment mResListInfo = null");
            this.resListInfo = new ResListUtils.ResListInfo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On restore, the saved index wins. It is also copied into the static pending index, where
        // it stays until an onCreate() without saved state consumes it.
        if (savedInstanceState != null) {
            viewPagerIndex = savedInstanceState.getInt("viewPagerIndex");
            pendingViewPagerIndex = viewPagerIndex;
        } else {
            // Without saved state, a pending index from setFromSaveInstanceState() is used once
            // and then cleared to 0.
            if (pendingViewPagerIndex != 0) {
                viewPagerIndex = pendingViewPagerIndex;
                pendingViewPagerIndex = 0;
            } else if (resListInfo.subListType == 24
                    && resListInfo.tabList != null && resListInfo.tabList.size() > 0) {
                // For subListType 24, the pager opens at the first tab whose category equals
                // resType. For example, categories [2, 9, 4] with resType 9 give index 1; with no
                // match the index stays 0.
                for (int i = 0; i < resListInfo.tabList.size(); i++) {
                    if (resListInfo.resType == resListInfo.tabList.get(i).getCategory()) {
                        viewPagerIndex = i;
                        break;
                    }
                }
            }
        }

        ThemeLog.d(TAG, "viewPagerIndex:" + viewPagerIndex);
        // The shared tab position starts from this page's own index; setupViews() may place it.
        currentTabPosition = viewPagerIndex;
        // Must run before onCreateView(), because setupViews() inflates with the layoutInflater
        // and reads the context that initData() sets.
        initData(getActivity());

        // Registers only if not already registered, since EventBus rejects a second registration
        // of the same subscriber. onDestroy() unregisters.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by super is ignored. The fragment's view is the containerView that
        // setupViews() inflates.
        super.onCreateView(inflater, container, savedInstanceState);
        setupViews();
        return containerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Aligns both the tab bar and the pager with currentTabPosition, which setupViews() may
        // have moved away from viewPagerIndex. Any exception from the pager or adapter is logged
        // rather than thrown.
        tabTitleBar.setCurrentTab(currentTabPosition);
        int viewPagerIndex = currentTabPosition;
        try {
            if (viewPager == null || pagerAdapter == null) {
                return;
            }
            viewPager.setCurrentItem(viewPagerIndex);
            currentFragment = pagerAdapter.getInstantFragment(viewPagerIndex);
        } catch (Exception e) {
            a_2.z(e, ConcatUtils.newBuilderWith("addContentFragment e: "), TAG);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded only to the page at currentTabPosition, and only once the
        // adapter exists and that page has an instance.
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter == null) {
            return;
        }
        Fragment instantFragment = pagerAdapter.getInstantFragment(currentTabPosition);
        if (instantFragment != null) {
            instantFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and assumes setupViews() has already built viewPager and
        // tabTitleBar. Returning to this screen therefore reselects the page last stored in
        // viewPagerIndex.
        DataGatherLogger.appendIntInfo(ConcatUtils.newBuilderWith("viewPager is position"), viewPagerIndex, TAG);
        viewPager.setCurrentItem(viewPagerIndex);
        tabTitleBar.setCurrentTab(viewPagerIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The landing-page exposure is reported only when index lies inside gridItemList. For
        // example, index 3 with three items reports nothing.
        if (resListInfo != null && resListInfo.subListType == 24 && resListInfo.gridItemList != null
                && resListInfo.gridItemList.size() > resListInfo.index){
            String destination = resListInfo.gridItemList.get(resListInfo.index).getContentDestination();
            VivoDataReporter.getInstance().reportClassLandingPageExpose(resListInfo.title,destination);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // For subListType 24, the current page is also written back to resListInfo.index, so
        // setupViews()'s subListType 24 branch reopens the same tab.
        outState.putInt("viewPagerIndex", viewPagerIndex);
        if (resListInfo.subListType == 24) {
            resListInfo.index = viewPagerIndex;
        }
    }

    @Override
    public void onHomeKey() {
    }

    @Override
    public void onLocalClick() {
    }

    /**
     * Called from onPageSelected() after currentFragment is refreshed. It requires pagerAdapter to
     * be non-null.
     */
    public void handlePageSelected(int position) {
        a_2.C("handlePageSelected position is ", position, TAG);
        currentResType = pagerAdapter.getResType(position);
        // If the position is beyond tabList, currentTabResString keeps its previous value.
        if (resListInfo.tabList != null && resListInfo.tabList.size() > position) {
            currentTabResString = resListInfo.tabList.get(position).getTabResString();
        }
    }

    @Override
    public void onLocalResStateChange(int state) {
    }

    @Override
    public void onNetworkChange(int networkState) {
    }

    @Override
    public void onRingPlayingStateChange(String path) {
    }

    /**
     * If no fragment is cached yet, one is taken from the adapter first. Pages of any other type
     * are not scrolled; a first-level category page scrolls its own current list.
     */
    public void scrollToTop() {
        // Uses the cached page, or the adapter's page at currentTabPosition when nothing is cached
        // yet.
        ensureInstantFragment();
        if (currentFragment != null) {
            if (currentFragment instanceof ResListFragmentSearch) {
                ((ResListFragmentSearch) currentFragment).scrollToTop();
            } else if (currentFragment instanceof ResListFragment) {
                ((ResListFragment) currentFragment).scrollToTop();
            } else if (currentFragment instanceof ThemeListFragmentBase) {
                ((ThemeListFragmentBase) currentFragment).scrollToTop();
            } else if (currentFragment instanceof ResTabCategoryListFirstLevelFragment) {
                ((ResTabCategoryListFirstLevelFragment) currentFragment).scrollToTop();
            }
        }
    }

    /**
     * The tab selected in the title bar, or 0 before the bar exists.
     */
    public int getCurrentIndex() {
        return tabTitleBar != null ? tabTitleBar.getCurSelectedTab() : 0;
    }

    /** Keeps the tab that the activity restored; the next view setup opens on it. */
    public void setFromSaveInstanceState(int index) {
        // Read and cleared by the next onCreate() that has no saved state. Because the field is
        // static, the value reaches a new instance.
        pendingViewPagerIndex = index;
    }

    public BBKTabTitleBar getTabTittleBar() {
        return tabTitleBar;
    }

    public TitleViewLayout getTitleViewLayout() {
        return titleViewLayout;
    }

    /**
     * Fills the cache only when it is null. A cached page is otherwise kept until onPageSelected()
     * replaces it.
     */
    public void ensureInstantFragment() {
        if (currentFragment == null && pagerAdapter != null) {
            currentFragment = pagerAdapter.getInstantFragment(currentTabPosition);
        }
    }

    public void initData(Context context) {
        // 从设置进入且本地资源未扫描（或为时钟）时，在后台扫描
        mainHandler = new WeakReferenceHandler(this);
        // The scan runs on a pool thread. When it returns, a MSG_UPDATETABSTRINGLIST message is
        // sent only if hasPendingUpdate is set, and handleMessage() then rebuilds the tabs on the
        // main thread.
        if (resListInfo.fromSetting && (!LocalScanManager.hasScan(resListInfo.resType) || resListInfo.resType == 7)) {
            ThreadPoolManager.getInstance().postRunnable(() -> {
                isScanning = true;
                LocalScanManager.getInstance().startScanLocalRes(resListInfo.resType);
                isScanning = false;
                ThemeLog.v(TAG, "has scan over");
                if (mainHandler != null && hasPendingUpdate) {
                    Message msg = mainHandler.obtainMessage();
                    msg.what = MSG_UPDATETABSTRINGLIST;
                    mainHandler.sendMessage(msg);
                }
            });
        }
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

        receiverManager = new ResListReceiverManager(this);
        // Registered for this list's resType. onDestroy() unregisters it with the same context.
        receiverManager.registerReceiver(this.context, resListInfo.resType);

        dataGatherInfo = new DataGatherUtils.DataGatherInfo();
        // A positive cfrom from the caller is kept as is, for example 5. Zero or a negative value
        // is replaced by the default derived from resType.
        dataGatherInfo.cfrom = resListInfo.cfrom <= 0 ?
                DataGatherUtils.getResListCfromValue(resListInfo.resType) : resListInfo.cfrom;

        dataExposeHelper = new DataExposeHelper();
        dataExposeHelper.initData(resListInfo, 0);

        storageManager = StorageManagerWrapper.getInstance();
        localResManager = ThemeUriUtils.getInstance();

    }

    public void setupViews() {
        // containerView is what onCreateView() returns, and every other view below is looked up
        // inside it.
        containerView = layoutInflater.inflate(R.layout.reslist_container_layout, null);
        titleViewLayout = containerView.findViewById(R.id.titleview_layout);
        titleBottomLine = containerView.findViewById(R.id.title_div_bottom_line);
        ThemeUtils.setNightMode(titleBottomLine, 0);

        titleViewLayout.initData(resListInfo.statusBarTranslucent, resListInfo.listType);
        tabTitleBar = titleViewLayout.getTabTitleBar();
        titleView = tabTitleBar.findViewById(R.id.title);
        tabTitleBar.setTitleBottomLine(titleBottomLine);

        // The edition count is shown when either the preference flag or PointInfoManager asks for
        // the red dot. The count defaults to 0.
        if (SharedPrefUtils.getBooleanSpValue("need_show_red_dot", false)
                || PointInfoManager.getInstance().getPointShowReddot()) {
            int size = SharedPrefUtils.getIntSPValue("show_red_dot_num", 0);
            tabTitleBar.updateEditionSize(size);
        }

        // With a back button, the generated title is centred and tapping the title scrolls to the
        // top. Without one, the title becomes the left button's text and tapping that button
        // scrolls to the top.
        if (resListInfo.showBack) {
            titleView.setCenterText(generateTitleText(context, resListInfo), true, false); // 顶部标题栏
            tabTitleBar.getTitleViewBar().setOnTitleClickListener(new ScrollToTopClickListener(this));
        } else {
            tabTitleBar.setTitle("");
            tabTitleBar.getTitleViewBar().setTitleDividerVisibility(true);
            tabTitleBar.resetBackground();
            // 左上角添加 主题 标题等
            String titleText = generateTitleText(context, resListInfo); // 顶部标题栏
            tabTitleBar.getTitleViewBar().setLeftButtonText(titleText);
            if (tabTitleBar.getLeftButton() != null) {
                tabTitleBar.getLeftButton().setOnClickListener(new ScrollToTopViewClickListener(this));
            }
        }
        searchTitleView = titleViewLayout.getSearchTitleView();
        if (resListInfo.showBack) {
            BackClickListener btnListener = new BackClickListener(this);
            // The title bar's navigation icon is the back button, with or without a translucent
            // status bar.
            tabTitleBar.getTitleViewBar().setNavigationIcon(3909)
                    .setNavigationContentDescription(getString(R.string.back_text))
                    .setNavigationOnClickListener(btnListener);
        }
        if (resListInfo.showLocal) {
            titleViewLayout.setStatusBarbgAlpha(false);
            tabTitleBar.changeSerarchLayout(1.0f);
        }
        if (resListInfo.showSearch) {
            ThemeSearchUtils.getInstance().initSearchTitleView(getActivity(), tabTitleBar, resListInfo.resType);
        }
        // subListType 12 also drives the tab choice from subListTypeValue further down.
        if (resListInfo.subListType == 12) {
            tabTitleBar.getBaseVPageTabLayout().setTabMode(1);
        }
        // Runs before the tab positioning below, because it can drop tabs and shift their indexes.
        // It also requires resListInfo.tabList to be non-null.
        refreshTabList();

        // A position is chosen only when more than one tab is shown. With one tab, or hidden tabs,
        // currentTabPosition stays as onCreate() set it.
        if (resListInfo.tabList != null && resListInfo.tabList.size() > 1 && !resListInfo.needHideTab) {
            tabTitleBar.setTitleTabVisible(true);
            // 有三个tab之后再在做需要进行触发定位
            if (resListInfo.tabList.size() > 2) {
                if (resListInfo.subListType == 12) {
                    // subListTypeValue "1", "3" and "2" map to tabs 0, 1 and 2. Any other value
                    // leaves currentTabPosition as onCreate() set it.
                    if (TextUtils.equals(resListInfo.subListTypeValue, "1")) {
                        currentTabPosition = 0;
                    } else if (TextUtils.equals(resListInfo.subListTypeValue, "3")) {
                        currentTabPosition = 1;
                    } else if (TextUtils.equals(resListInfo.subListTypeValue, "2")) {
                        currentTabPosition = 2;
                    }
                } else if (resListInfo.subListType == 16 || (resListInfo.subListType == 17 && !isRestoring)) {
                    currentTabPosition = getTabIndexByResTypeForCollected(resListInfo.resType);
                } else if (isRestoring) {
                    currentTabPosition = viewPagerIndex;
                } else if (resListInfo.subListType == 24) {
                    currentTabPosition = resListInfo.index;
                }

                tabTitleBar.setCurrentTab(currentTabPosition);

            } else if (resListInfo.tabList.size() > 1) {
                if (resListInfo.subListType == 24) {
                    currentTabPosition = resListInfo.index;
                    tabTitleBar.setCurrentTab(currentTabPosition);
                }
            }
        }

        tabTitleBar.setOnTitleBarClickListener(new TabTitleBarListener(this));
        VTitleBarView titleViewBar = tabTitleBar.getTitleViewBar();
        View rootView = tabTitleBar.getRootView();
        // The AIGC menu starts hidden. Only the pad branch below can show it, through
        // setupAigcMenu().
        View menuAigcView = rootView.findViewById(R.id.aigc_menu);
        menuAigcView.setVisibility(View.GONE);
        // This chain runs after the showBack branches above. Its navigation icon, title and click
        // listeners are therefore the last ones set on the title bar for every list.
        titleViewBar.showInCenter(false)
                .setNavigationContentDescription()
                .setNavigationIcon(R.drawable.vigour_btn_title_back_center_personal_light)
                .setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16)
                .setTitle(generateTitleText(context, resListInfo))
                .setNavigationOnClickListener(new BackOrExitClickListener(this))
                .setOnTitleClickListener(new ListTopButtonListener(this));
        if (DeviceInfo2.getInstance().isPad()) {
            // Only pad lists with listType 1 and resType 2 or 9 get an action. Either the AIGC
            // menu is shown when the intent allows it, or a single gallery menu item is added.
            if ((resListInfo.listType == 1)
                    && (resListInfo.resType == 2
                    || resListInfo.resType == 9)) {
                if (DeviceInfo2.getInstance().isPad()
                        && ThemeUtils.shouldDisplayAigcMenu(((Activity) context).getIntent())) {
                    setupAigcMenu(rootView);
                } else {
                    titleViewBar.addMenuItem(3901, 3901);
                    titleViewBar.setMenuItemContentDescription(3901,
                            ResourceUtils.getString(R.string.wallpaper_gallery));
                    titleViewBar.setMenuItemClickListener(new ResListActionListener(this));
                }
            }
        }

        // The adapter is attached only after setupViewPager() has created both the pager and the
        // adapter.
        setupViewPager();

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Shows the AIGC menu, loads its two images with CenterCrop and corner rounding, sets both
     * captions to one typeface and attaches click listeners with indexes 0 and 1.
     * onConfigurationChanged() calls it again, and each call creates new AnimHelpers and listeners
     * and reports the exposure again.
     */
    public final void setupAigcMenu(View rootView) {
        View menu = rootView.findViewById(R.id.aigc_menu);
        menu.setVisibility(View.VISIBLE);
        if (resListInfo == null || getActivity() == null)
            ThemeLog.d(TAG, "handleAIGCMenu error !");
        // The same flag goes to both ActionClickListeners, so the two entries differ only in the
        // index argument.
        boolean isFromWallpaperEditor = resListInfo.fromSetting;

        ImageView holder = rootView.findViewById(R.id.img_holder_gallery);
        // In Glide, Integer.MIN_VALUE passed to override() means the original size, so the image
        // is loaded unscaled and then clipped to DEFAULT_RADIUS_PX.
        Glide.with(this)
                .load(R.drawable.aigc_menu_gallery)
                .transform(new CenterCrop(), new FilletTransformation(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS_PX))
                .encodeQuality(100)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(holder);
        // The view outline uses the same radius as the image transform, so the view and its bitmap
        // are clipped alike.
        ThemeIconUtils.setOutlineProvider(holder, ImageLoadUtils.DEFAULT_RADIUS_PX);

        holder = rootView.findViewById(R.id.img_holder_aigc);
        Glide.with(this)
                .load(R.drawable.aigc_menu_entrance)
                .encodeQuality(100)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new CenterCrop(), new FilletTransformation(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS_PX))
                .into(holder);
        ThemeIconUtils.setOutlineProvider(holder, ImageLoadUtils.DEFAULT_RADIUS_PX);

        Typeface tf = TypefaceManager.getHanYiTypeface(70, 0, true, true);
        TextView title_holder_gallery = rootView.findViewById(R.id.title_holder_gallery);
        title_holder_gallery.setTypeface(tf);
        TextView title_holder_aigc = rootView.findViewById(R.id.title_holder_aigc);
        title_holder_aigc.setTypeface(tf);

        View view = rootView.findViewById(R.id.menu_aigc_to_gallery);
        // Night mode is applied to the whole title bar root, not only the menu.
        ThemeUtils.setNightMode(rootView, 0);
        AnimHelper animHelper = new AnimHelper();
        animHelper.initAnimView(view);
        DataExposeUtils.reportLocalResListButtonExpose(resListInfo, 11, 111);

        view.setOnClickListener(new ActionClickListener(this, isFromWallpaperEditor, 0));

        view = rootView.findViewById(R.id.menu_aigc_to_aigc);
        AnimHelper animHelper1 = new AnimHelper();
        animHelper1.initAnimView(view);
        view.setOnClickListener(new ActionClickListener(this, isFromWallpaperEditor, 1));
    }

    /**
     * Rebuilds the tab labels in tab order. Each label comes from the tab's resource id, falling
     * back to its stored string when that id is not found. Except for subListType 24, empty and
     * repeated labels are dropped, keeping the first. For example, labels ["All", "New", "All",
     * ""] leave two tabs. The result replaces tabList's contents in place, so the same list object
     * stays in resListInfo.
     */
    public void refreshTabList() {
        ArrayList<String> tabStringList = new ArrayList<String>();
        // The loop reads the clone by index i while tabList is still unchanged. The cast requires
        // tabList to be an ArrayList.
        ArrayList<ThemeItem> copyTabList = (ArrayList<ThemeItem>) resListInfo.tabList.clone();
        ArrayList<ThemeItem> resultTabList = new ArrayList<>();
        for (int i = 0; i < copyTabList.size(); i++) {
            String resString = "";
            try {
                resString = ThemeApp.getInstance().getResources().getString(copyTabList.get(i).getTabResId());
            } catch (Resources.NotFoundException e) {
                ThemeLog.e(TAG, "AttrName not found:");
                resString = copyTabList.get(i).getTabResString();
            }
            // For subListType 24, every tab is kept, even one with an empty or repeated label, so
            // its positions still line up with resListInfo.index.
            boolean findSameName = (resListInfo.subListType != 24);
            if (findSameName) { // 如果有有相同名称的tab则过滤掉 ，只显示第一个
                if (!TextUtils.isEmpty(resString) && !tabStringList.contains(resString)) {
                    tabStringList.add(resString);
                    resListInfo.tabList.get(i).setTabResString(resString);
                    resultTabList.add(resListInfo.tabList.get(i));
                }
            } else {
                tabStringList.add(resString);
                resListInfo.tabList.get(i).setTabResString(resString);
                resultTabList.add(resListInfo.tabList.get(i));
            }
        }
        resListInfo.tabList.clear();
        resListInfo.tabList.addAll(resultTabList);
        copyTabList.clear();
        // tabStringList stays parallel to the filtered tabList, one label per kept tab.
        tabTitleBar.setTabStringList(tabStringList);
    }

    /**
     * Returns "" when either argument is null, and the plain title when titleResId is 0. For
     * subListType 12, it returns the ranks label when tabs exist and otherwise the title, reading
     * the fragment's own context and resListInfo rather than the arguments. In every other case it
     * returns the string resource titleResId.
     */
    public String generateTitleText(Context context, ResListUtils.ResListInfo resListInfo) {
        if (context == null || resListInfo == null) {
            return "";
        }
        int resId = resListInfo.titleResId;
        if (resId == 0) {
            return resListInfo.title;
        }
        if (12 == resListInfo.subListType) {
            ThemeUtils.getLabelOfRes(this.context, this.resListInfo.resType);
            if (resListInfo.tabList != null && resListInfo.tabList.size() != 0) {
                return ThemeUtils.getLabelOfResRanks(this.context, this.resListInfo.resType);
            }
            return resListInfo.title;
        }

        return context.getString(resId);
    }


    public void setupViewPager() {
        viewPager = containerView.findViewById(R.id.content_layout);
        childFragmentManager = getChildFragmentManager();
        // The adapter reads the tab list that refreshTabList() has just filtered, so it must be
        // created after that call.
        pagerAdapter = new ResListContainerAdapter(childFragmentManager,
                resListInfo.tabList, resListInfo, listMode, false);
        viewPager.addOnPageChangeListener(
                new VTabLayoutInternal.TabLayoutOnPageChangeListener(tabTitleBar.getVTabLayout()) {

                    // Because the listener extends the tab layout's own page listener, each
                    // override calls super first so the tab bar still follows the pager.
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // The tab layout's own page listener (super) moves the indicator.
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        unusedIndex = position;
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        currentTabPosition = position;
                        viewPagerIndex = position;
                        DataGatherLogger.appendIntInfo(ConcatUtils.newBuilderWith("viewPager scrolled is position"),
                                viewPagerIndex, TAG);
                        // The page is cached before handlePageSelected() runs. An online list
                        // resets its landing-page source, and a pad local list reports itself.
                        currentFragment = pagerAdapter.getInstantFragment(position);
                        if (currentFragment instanceof ResListFragmentOnline) {
                            ((ResListFragmentOnline) currentFragment).resetClassLandingPageFromStatIfNeed();
                        }else if(currentFragment instanceof PadResListFragmentLocal){
                            ((PadResListFragmentLocal) currentFragment).reportList();
                        }
                        handlePageSelected(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        super.onPageScrollStateChanged(state);
                        // True while the pager is dragging or settling, false once it is idle.
                        isScrolling = state != ViewPager.SCROLL_STATE_IDLE;
                        switch (state) {
                            case ViewPager.SCROLL_STATE_DRAGGING:
                                // When a drag starts, a search page resets its edit state. With no
                                // cached page, the adapter's no-argument getInstantFragment() is
                                // asked instead.
                                if (currentFragment != null) {
                                    if (currentFragment instanceof ResListFragmentSearch) {
                                        ((ResListFragmentSearch) currentFragment).resetEditStatus();
                                    }
                                } else {
                                    Fragment fragment = pagerAdapter.getInstantFragment();
                                    if (fragment != null && fragment instanceof ResListFragmentSearch) {
                                        ((ResListFragmentSearch) fragment).resetEditStatus();
                                    }
                                }
                                // For resType 6, RingPlayUtils.stop() is called as soon as a drag
                                // begins, as handleTabClick() also does on a tap.
                                if (resListInfo.resType == 6) {
                                    RingPlayUtils.stop(getActivity());
                                }
                                break;
                            case ViewPager.SCROLL_STATE_SETTLING:
                                break;
                            case ViewPager.SCROLL_STATE_IDLE:
                                tabSwitchInProgress = true;
                                break;
                        }
                    }
                });
        viewPager.clearGutterSize(viewPager);
        viewPager.setCustomerScroller();
        tabTitleBar.addOnTabSelectedListener(viewPager);
        AccessibilityUtils2.setViewNoAccessibility(viewPager);
        tabTitleBar.setTabMode();
    }

    /**
     * Updates currentTabPosition at once on a tab tap. viewPagerIndex and currentFragment change
     * only when onPageSelected() runs.
     */
    public void handleTabClick(int position) {
        a_2.C("handleTabClick, pos is ", position, TAG);
        tabSwitchInProgress = true;
        currentTabPosition = position;
        if (resListInfo.resType == 6) {
            RingPlayUtils.stop(getActivity());
        }
    }

    /**
     * The collect and bought lists open at the first tab (of those refreshTabList() kept) whose
     * category is resType. Types with no tab open the first tab.
     */
    public int getTabIndexByResTypeForCollected(int resType) {
        // Requires tabList to be non-null. For example, categories [1, 2, 2] with resType 2 give
        // 1, while resType 9 gives 0.
        for (int i = 0; i < resListInfo.tabList.size(); i++) {
            if (resListInfo.tabList.get(i).getCategory() == resType) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // On a qualifying pad list, the menu is set up again whenever the intent allows it, and
        // nothing here hides it otherwise. Before setupViews() has run, tabTitleBar is null and
        // nothing happens.
        super.onConfigurationChanged(newConfig);
        // pad 上重新处理 aigc 按钮
        boolean isSupportAigcView = DeviceInfo2.getInstance().isPad()
                && (resListInfo.listType == 1)
                && (resListInfo.resType == 2
                || resListInfo.resType == 9);
        if (isSupportAigcView) {
            if (ThemeUtils.shouldDisplayAigcMenu(((Activity) context).getIntent())) {
                if (tabTitleBar == null) {
                    return;
                }
                View rootView = tabTitleBar.getRootView();
                setupAigcMenu(rootView);
            }
        }
    }

    /**
     * Delivered on the main thread, so the handler can touch views directly. Only colour changes
     * are handled; fillet changes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage msg) {
        if (msg.isColorChanged()) {
            // An absent or invisible tab bar is skipped, so a hidden bar keeps its previous
            // indicator colour.
            if (tabTitleBar == null || tabTitleBar.getVisibility() != View.VISIBLE) {
                return;
            }
            int sharedColor = context.getColor(R.color.theme_color);
            // The indicator colour is derived from the app's theme colour through ThemeIconUtils.
            int scrollIndicatorColor = ThemeIconUtils.getOS4SysColor(2, 1, sharedColor);
            tabTitleBar.updateScrollTabLayoutIndicatorColor(scrollIndicatorColor);
        }
    }

    /**
     * Page listeners are cleared, the receiver is unregistered and the handler is emptied and
     * dropped before the adapter and child fragments are released. Unregistering from EventBus
     * comes last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        if (receiverManager != null) {
            receiverManager.unRegisterReceiver(context);
        }
        if (mainHandler != null) {
            // A null token removes every pending message and callback, so an update that is
            // already queued is never delivered.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.release();
            mainHandler = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }
        ThemeUtils.removeFragments(childFragmentManager);

        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * For listType 1 with resType 7, the tabs are rebuilt from the children of
     * ClockResourceManager's style cache: one tab per child, with that child's name and category
     * 7. The strip is visible only with more than one tab. For any other list, the label list
     * stays empty and is still passed to the tab bar, while tabList is kept as it was.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_UPDATETABSTRINGLIST) {
            ArrayList<String> tabStringList = new ArrayList<>();
            if (resListInfo.listType == 1
                    && resListInfo.resType == 7) {
                // Cleared and refilled in place, so the adapter and ResListInfo keep the same list
                // object.
                resListInfo.tabList.clear();
                for (int i = 0; i < ClockResourceManager.InstanceHolder.INSTANCE.styleCache.root.children.size(); i++) {
                    ThemeItem tab = new ThemeItem();
                    String tabName = ClockResourceManager.InstanceHolder.INSTANCE.styleCache.root.children.get(i).name;
                    tab.setTabResString(tabName);
                    tab.setCategory(7);
                    resListInfo.tabList.add(tab);
                    tabStringList.add(tabName);
                }

                if (tabStringList.size() > 1) {
                    tabTitleBar.setTitleTabVisible(true);
                } else {
                    tabTitleBar.setTitleTabVisible(false);
                }
            }
            tabTitleBar.setTabStringList(tabStringList);
            // The adapter gets the rebuilt list, then the tab bar reselects currentTabPosition.
            pagerAdapter.updateClassificationList(resListInfo.tabList);
            tabTitleBar.setCurrentTab(currentTabPosition);
            // Cleared only here, after the tabs have been rebuilt.
            hasPendingUpdate = false;
        }
    }
}
