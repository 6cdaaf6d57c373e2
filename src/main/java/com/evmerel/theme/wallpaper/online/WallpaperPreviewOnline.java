/*
 * Runs a full-screen wallpaper preview screen that starts from one ThemeItem and appends
 * recommended related items as they arrive. onCreate resolves the starting item from saved state
 * or the launching intent, puts it alone in themeItems, and calls requestRecommendDetails. That
 * posts a GetRecommendDetailsTask whose updateRelateInfo callback appends results and calls
 * refreshAdapters. Three pagers (preview, detail, footer) each have their own
 * WallpaperPagerAdapter holding a copy of themeItems, so refreshAdapters must follow every change
 * to that list. The screen switches between a loading view, the scrolling content, and a lazily
 * inflated no-network or load-fail view. The share button builds its layout through the
 * ShareService that ARouter injects in onCreate.
 */
package com.evmerel.theme.wallpaper.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.task.GetRecommendDetailsTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.BounceLinearLayout;
import com.evmerel.theme.widget.ResourceScrollView;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.WallpaperViewpager;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.divider.VDivider;

import app.requestinfo.RequestInfo;
import app.settings.scroll.SpringEffectHelper2;
import wallpaper.callbacks.BackClickListener;
import wallpaper.callbacks.ForwardTouchListener;
import wallpaper.callbacks.HideLayoutClickListener;
import wallpaper.callbacks.NoOpClickListener;
import wallpaper.callbacks.OpenSettingsClickListener;
import wallpaper.callbacks.ReturnToThemeOnLoadFailClickListener;
import wallpaper.callbacks.TitleBarPageChangeCallback;
import wallpaper.callbacks.WallpaperPagerChangeCallback;

import wallpaper3.ScalePageTransformer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

public class WallpaperPreviewOnline extends VivoBaseActivity implements GetRecommendDetailsTask.Callbacks, ResourceScrollView.ScrollCallback, BounceLinearLayout.BounceCallBack {
    /**
     * Also returned by getActivityTag, so it is the key under which countOrReleaseSelf counts live
     * instances of this screen.
     */
    private static final String TAG = "WallpaperPreviewOnline";
    public static final int DEFAULT_INDEX = 0;

    /**
     * Filled by ARouter.getInstance().inject(this) in onCreate and null before that call;
     * removeShareLayout and the share button use it without a null check.
     */
    @Autowired
    public ShareService mShareService;
    public TitleViewLayout titleLayout;
    public BBKTabTitleBarOld titleBar;

    public VDivider titleBottomLine;

    /**
     * Index 0 is always the starting item placed there by onCreate, and related items are appended
     * after it; currentIndex and the adapters all refer to positions in this list.
     */
    public ArrayList<ThemeItem> themeItems = new ArrayList<>();
    public Intent intent = null;
    public ThemeItem currentTheme = null;
    public RelativeLayout shareViewLayout;
    /**
     * onCreate replaces this with the intent's gatherInfo extra, which can be null; getItem only
     * passes it to fragments when it is non-null.
     */
    public DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
    /**
     * Never replaced in the code shown; only its subListType is read, and the value 15 switches
     * the title's right button from share to the DIY return action.
     */
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public GetRecommendDetailsTask detailsTask = null;

    public WallpaperViewpager previewViewPager = null;
    public WallpaperPagerAdapter previewAdapter = null;

    public WallpaperViewpager detailViewPager = null;
    public WallpaperPagerAdapter detailAdapter = null;

    public WallpaperViewpager footerViewPager = null;
    public WallpaperPagerAdapter footerAdapter = null;

    /**
     * Taken from the intent's "info" extra and handed unchanged to every fragment and to the share
     * layout.
     */
    public ResListUtils.ResListInfo listInfo = null;

    public ResourceScrollView scrollView = null;

    public int resType = 9;
    /**
     * The field defaults to 1, but onCreate reads "listType" with a default of 2, so an intent
     * without the extra yields 2.
     */
    public int listType = 1;
    /**
     * The launch position from the intent's "pos" extra, -1 when absent; every page receives this
     * same value, not its own page index.
     */
    public int position = -1;
    public int fromPage = 0;
    /**
     * Stays -1 until onCreate copies the starting item's source type.
     */
    public int sourceType = -1;
    /**
     * Position in themeItems of the item on screen; the share button and onNetworkChange read it,
     * and onDestroy resets it to 0.
     */
    public int currentIndex = 0;
    /**
     * Number of the next recommendation page to request; it starts at 1 and
     * requestRecommendDetails increments it after every post.
     */
    public int pageIndex = 1;
    public int mediaType = 0;
    public int scrollY = 0;
    public boolean fromSetting = false;
    public boolean payed = false;
    public boolean exchange = false;
    /**
     * Set in onCreate when a list-type-1 item is not an inner resource; while true, onBounce shows
     * no toast.
     */
    public boolean hasNoMore = false;
    /**
     * Copied from the latest updateRelateInfo result and checked by canLoadMore.
     */
    public boolean hasMore = false;
    /**
     * Copied from the starting item and applied only to page 0 in getItem.
     */
    public boolean flagDownload = false;
    /**
     * onCreate reassigns this from getStringExtra, which may give null, so readers test it with
     * TextUtils.isEmpty.
     */
    public String redeemCode = "";
    public String fromPackage = "";

    public String packageId = "";
    public String resId = "";
    /**
     * Resource id that the current shareViewLayout was built for; a mismatch with the item on
     * screen makes the share button rebuild the layout.
     */
    public String shareResId = "";
    public RelativeLayout loadLayout = null;
    public RelativeLayout noNetworkLayout = null;
    public TextView emptyText = null;
    public ImageView emptyIcon = null;
    public RelativeLayout loadFailBottomLayout = null;
    /**
     * Set at the end of onCreate; onDestroy reports the time between this and the moment of
     * destruction.
     */
    public long startTime;
    public BounceLinearLayout bounceLayout = null;
    public View previewBgView = null;

    /**
     * Chooses which fragment class a WallpaperPagerAdapter builds for each page.
     */
    public enum FRAGMENT_TYPE {
        PREVIEW_TYPE,
        DETAIL_TYPE,
        FOOTER_TYPE,
    }

    /**
     * Pager adapter over its own copy of the items; it records each fragment it creates in a
     * SparseArray keyed by page position so the activity can reach the live fragment for the
     * current page.
     */
    public class WallpaperPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<ThemeItem> listItems = new ArrayList<>();
        public FRAGMENT_TYPE fragmentType;
        public SparseArray<Fragment> fragments;

        public WallpaperPagerAdapter(FragmentManager fm, FRAGMENT_TYPE fType) {
            super(fm);
            fragmentType = fType;
            // listItems is still empty here, so getCount returns 0 and this only sizes the array's
            // initial capacity; SparseArray grows as getItem adds entries.
            fragments = new SparseArray<>(getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // If no fragment is recorded for this position, get returns null and this line
                // throws; the catch then logs and both the remove and super.destroyItem are
                // skipped.
                final Bundle args = fragments.get(position).getArguments();
                if (args != null) {
                    // Empties the fragment's argument bundle, which holds the serialized
                    // ThemeItem, list info and gather info, before the pager destroys the page.
                    args.clear();
                }

                fragments.remove(position);
                super.destroyItem(container, position, object);
            } catch (Exception e) {
                ThemeLog.w("WallpaperPagerAdapter", "destroyItem: error == " + e.getMessage());
            }
        }

        @Override
        public int getCount() {
            // The page count follows listItems, which only setListCount fills.
            return listItems.size();
        }

        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns no fragment while the adapter holds no items; getCount is then 0.
            if (listItems == null || listItems.size() == 0) {
                return null;
            }
            String url = "";
            if (position >= 0 && position < listItems.size()) {
                url = listItems.get(position).getThumbnail();
            }

            Bundle args = new Bundle();
            args.putInt("resType", resType);
            args.putInt("listType", listType);
            args.putInt("currentPosition", position);
            args.putBoolean("payed", payed);
            // Only page 0 carries the download flag. The call changes the shared ThemeItem object,
            // which the other adapters' lists and themeItems also reference because addAll copies
            // references.
            if (position == 0 && flagDownload) {
                listItems.get(position).setFlagDownload(flagDownload);
            }
            args.putSerializable("themeItem", listItems.get(position));
            args.putBoolean("fromSetting", fromSetting);
            args.putSerializable("listInfo", listInfo);
            // Qualified to read the activity's launch position rather than the page position
            // parameter of this method.
            args.putInt("pos", WallpaperPreviewOnline.this.position);
            // Page 0 carries the caller's source page and media type; every recommended page after
            // it gets pfrom 16 and mType 1. For example, opening from page 5 gives page 0 pfrom 5
            // and page 3 pfrom 16.
            if (position == 0) {
                args.putInt("pfrom", fromPage);
                args.putInt("mType", mediaType);
            } else {
                args.putInt("pfrom", 16);
                args.putInt("mType", 1);
            }
            args.putBoolean("showTrank", listItems.get(position).getShowTrank());
            if (gatherInfo != null) {
                args.putSerializable("gatherInfo", gatherInfo);
            }
            args.putBoolean("isExchange", exchange);
            if (exchange && !TextUtils.isEmpty(redeemCode)) {
                args.putString("redeemCode", redeemCode);
                args.putString("frompkg", fromPackage);
            }

            Fragment fragment = null;
            // The preview fragment gets its url, item and list info through newInstance and
            // setThemeItem and never receives the args bundle; only the detail and footer
            // fragments do.
            if (fragmentType == FRAGMENT_TYPE.PREVIEW_TYPE) {
                ThemeLog.d("WallpaperPagerAdapter", "WallpaperPreviewFragment  newInstance: " + url);
                WallpaperPreviewFragment previewFragment = WallpaperPreviewFragment.newInstance(url, position);
                previewFragment.setThemeItem(listItems.get(position), listInfo, position);
                fragment = previewFragment;
            } else if (fragmentType == FRAGMENT_TYPE.DETAIL_TYPE) {
                WallpaperDetailFragment detailFragment = new WallpaperDetailFragment();
                detailFragment.setData(listItems.get(position));
                detailFragment.setArguments(args);
                fragment = detailFragment;
            } else {
                WallpaperFooterFragment footerFragment = new WallpaperFooterFragment();
                footerFragment.setArguments(args);
                fragment = footerFragment;
            }
            // Overwrites any earlier entry for this position, so getFragment returns the most
            // recently built fragment for the page.
            fragments.put(position, fragment);
            return fragment;
        }

        /**
         * Drops the fragment references and items without notifying the pager; the activity calls
         * it from its own onDestroy and then discards the adapter.
         */
        public void onDestroy() {
            fragments.clear();
            listItems.clear();
        }

        @Override
        public Parcelable saveState() {
            // FragmentStatePagerAdapter stores the saved states of its fragments under "states";
            // replacing that with null means pages are restored without their saved fragment
            // state.
            Bundle state = (Bundle) super.saveState();
            if (state != null) {
                state.putParcelableArray("states", null);
            }

            return state;
        }

        /**
         * A null or empty list is ignored, so this never empties the adapter. Otherwise it
         * replaces the contents and notifies the pager; for example, [A] followed by a call with
         * [A, B, C] gives a count of 3.
         */
        public void setListCount(ArrayList<ThemeItem> list) {
            if (list != null && list.size() > 0) {
                listItems.clear();
                listItems.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    // Hides the no-network view and restarts loading the current detail page
    public static void reloadOnlineInfo(WallpaperPreviewOnline online) {
        online.setNoNetworkViewVisible(false, false);
        // Only a detail fragment already recorded by detailAdapter for the current page is
        // restarted; if none exists, only the no-network view is hidden.
        int currentItem = online.detailViewPager.getCurrentItem();
        WallpaperDetailFragment fragment = (WallpaperDetailFragment) online.detailAdapter.getFragment(currentItem);
        if (fragment != null) {
            fragment.startLoadOnlineInfo();
        }
    }

    /**
     * Sets the item name as the title bar's accessibility description. When the underlined title
     * view has text, that child is excluded from accessibility so the bar's own description is
     * used, and the back button gets a double-tap description.
     */
    public final void updateTitle(ThemeItem theme) {
        if (titleBar != null && theme != null) {
            AccessibilityUtils2.setPlainTextDesc(titleBar, theme.getName());
            TextView title = findViewById(R.id.tv_title_under_line);
            if (AccessibilityUtils2.isTextNotEmpty(title)) {
                AccessibilityUtils2.ignoreChildAccessibility(titleBar, title);
            }
            AccessibilityUtils2.setDoubleTapDesc(titleBar.getLeftButton(), getString(R.string.back_text));
        }
    }

    /**
     * Asks the footer fragment on the current page to collect its result; the back key and the
     * title's back button both call this before finishing. Nothing happens if that page's fragment
     * has not been created.
     */
    public final void collectSetResult() {
        int currentItem = footerViewPager.getCurrentItem();
        WallpaperFooterFragment fragment = (WallpaperFooterFragment) footerAdapter.getFragment(currentItem);
        if (fragment != null) {
            int currentItemP = footerViewPager.getCurrentItem();
            ((WallpaperFooterFragment) footerAdapter.getFragment(currentItemP)).collectSetResult();
        }
    }

    @Override
    public void countOrReleaseSelf(ListIterator<WeakReference<Activity>> iterator, HashMap<String, Integer> allActivities) {
        // The base call runs first; this override then counts instances per activity tag in
        // allActivities.
        super.countOrReleaseSelf(iterator, allActivities);
        Integer count = allActivities.get(getActivityTag());
        int countNum = 0;
        if (count != null) {
            countNum = count;
        }
        // The instance that finds the count already at maxSurviveNum finishes itself instead of
        // counting. With a limit of 2, the first two instances record 1 and 2, and a third finds 2
        // and finishes.
        if (countNum == maxSurviveNum()) {
            {

                finish();
            }
        } else {
            countNum++;
            allActivities.put(getActivityTag(), countNum);
        }
    }

    @Override
    public String getActivityTag() {
        return TAG;
    }

    @Override
    public int maxSurviveNum() {
        // Monkey mode allows only one instance of this screen to stay alive.
        if (ThemeUtils.isMonkeyMode()) {
            ThemeLog.d(TAG, "----maxSurviveNum with officially, return!");
            return 1;
        }
        // Android O or later keeps up to 3 instances, and older versions keep 2.
        return ThemeUtils.getAndroidSDKVersion() >= Build.VERSION_CODES.O ? 3 : 2;
    }

    @Override
    public boolean needCountOrReleaseSelf() {
        return true;
    }

    /**
     * Removes the share view from the preview container, lets the share service release its
     * bitmap, and clears the field so the next share tap builds a new layout.
     */
    public final void removeShareLayout() {
        if (null != shareViewLayout) {
            final RelativeLayout bannerContainer = findViewById(R.id.res_preview_layout);
            bannerContainer.removeView(shareViewLayout);
            mShareService.clearBitmap(shareViewLayout);
            shareViewLayout = null;
        }
    }

    @Override
    public boolean useVivoCommonTitle(){
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity that returns a result sets backToDiy, this screen copies the flag into
        // its own launching intent, returns that intent as its result and finishes, passing the
        // request back along the chain.
        try {
            if (data != null && data.getBooleanExtra("backToDiy", false)) {
                Intent intent = getIntent();
                if (intent != null) {
                    intent.putExtra("backToDiy", true);
                    // Strips the URI read and write grant flags from the returned intent on
                    // Android O and later, so the result does not repeat grants that were set on
                    // the launching intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } catch (Exception e) {
            ThemeLog.w(TAG, "initData:  error = " + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Collects the footer result before super.onBackPressed finishes the activity.
        collectSetResult();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_preview_online);
        setTitle(",");
        // Must run before anything uses mShareService.
        ARouter.getInstance().inject(this);
        if (savedInstanceState != null) {
            // A theme restored from saved state takes precedence over the intent's item, because
            // the intent item is only used when currentTheme is still null.
            currentTheme = (ThemeItem) savedInstanceState.getSerializable("currentTheme");
        }

        intent = getIntent();
        if (intent != null) {
            ThemeItem localTheme = null;
            Object theme = null;
            try {
                // If reading any extra throws, the catch leaves that field and all later ones at
                // their current defaults.
                this.resType = intent.getIntExtra("resType", 9);
                this.listType = intent.getIntExtra("listType", 2);
                this.payed = intent.getBooleanExtra("payed", false);
                this.fromSetting = intent.getBooleanExtra("fromSetting", false);
                this.position = intent.getIntExtra("pos", -1);
                this.fromPage = intent.getIntExtra("pfrom", 0);
                this.gatherInfo = (DataGatherUtils.DataGatherInfo) intent.getSerializableExtra("gatherInfo");
                this.listInfo = (ResListUtils.ResListInfo) intent.getSerializableExtra("info");
                theme = ThemeUtils.getThemeSerializableExtra(intent, "themeItem");
                this.exchange = intent.getBooleanExtra("isExchange", false);
                this.redeemCode = intent.getStringExtra("redeemCode");
                this.fromPackage = intent.getStringExtra("frompkg");
                this.mediaType = intent.getIntExtra("type", 0);
                intent.getIntExtra("innerSize", -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ThemeLog.d(TAG, "mRedeemCode ====== " + redeemCode);
            ThemeLog.d(TAG, "getActionBar ====== " + getActionBar());
            String action = intent.getAction();
            // For the two preview actions, an item built from resId, packageId and name replaces
            // the serialized themeItem extra, but only when all three strings are non-empty.
            if (TextUtils.equals(action, "com.vivo.action.theme.localpreview") ||
                    TextUtils.equals(action, "com.vivo.action.theme.onlinepreview")) {
                try {
                    String resId = intent.getStringExtra("resId");
                    String packageName = intent.getStringExtra("packageId");
                    String name = intent.getStringExtra("name");
                    String traceInfo = intent.getStringExtra("traceInfo");
                    boolean fromClock = intent.getBooleanExtra("fromClock", false);
                    // Starts a local resource scan for this type if none has run yet.
                    if (!LocalScanManager.hasScan(this.resType)) {
                        LocalItzLoader.startScanRes(this.resType);
                    }
                    if (TextUtils.isEmpty(resId) || TextUtils.isEmpty(packageName)
                            || TextUtils.isEmpty(name)) {
                        ThemeLog.v(TAG, "params is empty: resId = " + resId + ", pkgId = " +
                                packageName + ", name = " + name);
                    } else {
                        ThemeItem actionTheme = new ThemeItem();
                        actionTheme.setResId(resId);
                        actionTheme.setPackageId(packageName);
                        actionTheme.setName(name);
                        actionTheme.setCategory(this.resType);
                        actionTheme.setTraceInfo(traceInfo);
                        theme = actionTheme;
                        // cfrom gets one of two fixed codes, depending on whether the request came
                        // with fromClock.
                        if (!fromClock) {
                            gatherInfo.cfrom = 999;
                        } else {
                            gatherInfo.cfrom = 1111;
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.w(TAG, "initData:  error = " + e.getMessage());
                }
            }

            // Since && binds tighter than ||, this reads as (theme is a ThemeItem) or currentTheme
            // is set; instanceof is already false for null.
            if (theme != null && theme instanceof ThemeItem || currentTheme != null) {
                if (currentTheme == null)
                    currentTheme = (ThemeItem) theme;

                // Clears the thumbnail of an item that has a banner id.
                if (!TextUtils.isEmpty(currentTheme.getBannerId()))
                    currentTheme.setThumbnail("");

                if (sourceType == -1) {
                    sourceType = currentTheme.getResSourceType();
                }
                // Looks up the installed copy by package id, or by resource id when there is no
                // package id; that copy is used only to fill a missing resId.
                if (!TextUtils.isEmpty(currentTheme.getPackageId())) {
                    localTheme = ThemeUtils.getThemeItem(
                            this, currentTheme.getPackageId(), currentTheme.getCategory());
                } else if (!TextUtils.isEmpty(currentTheme.getResId())) {
                    localTheme = ThemeUtils.getThemeItemByResId(
                            this, currentTheme.getResId(), currentTheme.getCategory());
                }
                if (localTheme != null && currentTheme.getResId() == null) {
                    currentTheme.setResId(localTheme.getResId());
                }
                packageId = currentTheme.getPackageId();
                resId = currentTheme.getResId();
                flagDownload = currentTheme.getFlagDownload();
                // For example, listType 1 with a downloadable item changes to listType 2 and sets
                // hasNoMore, which silences the bounce toast.
                if (listType == 1 && !currentTheme.getIsInnerRes()) {
                    listType = 2;
                    hasNoMore = true;
                }
                // themeItems holds only the starting item before the first page of recommendations
                // is requested with pageIndex 1.
                themeItems.clear();
                themeItems.add(currentTheme);
                requestRecommendDetails();
            } else {
                // finish does not return from onCreate, so the report and all view setup below
                // still run, with currentTheme null.
                finish();
            }
            HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(
                    currentTheme, position, gatherInfo);
            // Reports a preview event whose parameters always include vip_label 0.
            params.put("vip_label", String.valueOf(0));
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|001|02|064", 1);
        }

        scrollView = findViewById(R.id.resource_scrollview);
        // Scroll distance changes are routed to onScrollDistanceChanged, which drives the title
        // and the bottom-of-list signal.
        scrollView.setScrollCallback(this);
        SpringEffectHelper2.setSpringEffect(this, scrollView, true);
        loadLayout = findViewById(R.id.load_layout);
        loadLayout.setVisibility(View.VISIBLE);
        bounceLayout = findViewById(R.id.bounce_linearlayout);
        bounceLayout.setBounceCallBack(this);
        titleLayout = findViewById(R.id.titleview_layout);
        BBKTabTitleBarOld tabTitleBar = titleLayout.getPreviewTitleBar();
        ((BbkTitleView)tabTitleBar.findViewById(R.id.title)).setBackgroundColor(getResources().getColor(R.color.transparent));
        if (currentTheme != null) {
            tabTitleBar.setTitle(currentTheme.getName());
            updateTitle(currentTheme);
        }
        tabTitleBar.setLeftButtonEnable(true);
        tabTitleBar.setLeftButtonClickListener(new BackClickListener(this));
        final RelativeLayout bannerContainer = findViewById(R.id.preview_img_layout);
        bannerContainer.setOnTouchListener(new ForwardTouchListener(this));
        titleLayout = findViewById(R.id.titleview_layout);
        // Runs after currentTheme and resId are set because it uses them to decide which right
        // button the title shows.
        initTitleView();

        previewViewPager = findViewById(R.id.wallpaper_preview_viewpaper);
        previewAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), FRAGMENT_TYPE.PREVIEW_TYPE);
        AccessibilityUtils2.setViewNoAccessibility(previewViewPager);
        // The preview pager keeps 3 off-screen pages on each side; the detail and footer pagers
        // keep 2.
        previewViewPager.setOffscreenPageLimit(3);
        ScalePageTransformer pageTransformer = new ScalePageTransformer();
        previewViewPager.setmWallpaperPageTransformer(pageTransformer);
        previewViewPager.setAdapter(previewAdapter);
        previewViewPager.setUpDatePadding(true);

        detailViewPager = findViewById(R.id.wallpaper_detail_viewpager);
        detailAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), FRAGMENT_TYPE.DETAIL_TYPE);
        detailViewPager.setOffscreenPageLimit(2);
        detailViewPager.setAdapter(detailAdapter);

        footerViewPager = findViewById(R.id.footer_view_viewpager);
        footerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), FRAGMENT_TYPE.FOOTER_TYPE);
        footerViewPager.setOffscreenPageLimit(2);
        footerViewPager.setAdapter(footerAdapter);
        // The footer pager cannot be swiped; the page-change listeners below receive it as one of
        // their targets.
        footerViewPager.setScrollble(false);

        // The preview listener receives the detail and footer pagers; the detail listener receives
        // the preview and footer pagers and the tab title bar.
        previewViewPager.addOnPageChangeListener(new WallpaperPagerChangeCallback(this, previewViewPager, detailViewPager, footerViewPager));
        detailViewPager.addOnPageChangeListener(new TitleBarPageChangeCallback(this, detailViewPager, previewViewPager, footerViewPager, tabTitleBar));

        // 设置适配器内容
        refreshAdapters();
        // refreshAdapters has just given each adapter the single starting item. Here the loading
        // view is shown, except for inner resources, where showLoadingView returns at once.
        showLoadingView();
        if (loadLayout == null) {
            loadLayout = findViewById(R.id.load_layout);
            loadLayout.setOnClickListener(new NoOpClickListener(this));
            loadLayout.setVisibility(View.VISIBLE);
        }
        previewBgView = findViewById(R.id.previewHSBBg);
        // Needs previewBgView and loadLayout, so it runs after both are found.
        applyBackgroundGradient(currentTheme);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches and cancels the running task first so a late result does not reach the
        // torn-down adapters.
        cancelDetailsTask();
        themeItems.clear();
        currentIndex = 0;
        if (previewAdapter != null) {
            previewAdapter.onDestroy();
            previewAdapter = null;
        }
        if (detailAdapter != null) {
            detailAdapter.onDestroy();
            detailAdapter = null;
        }
        if (footerAdapter != null) {
            footerAdapter.onDestroy();
            footerAdapter = null;
        }
        if (bounceLayout != null){
            bounceLayout.clearCallBack();
        }
        removeShareLayout();

        if (currentTheme != null && currentTheme != null) {
            long activeTs = System.currentTimeMillis();
            // Reports the time since startTime together with the index that currentIndex held,
            // which was already reset to 0 above.
            VivoDataReporter.getInstance().reportWallpaperPreviewDuration(resId, activeTs - startTime, currentIndex, startTime, currentTheme);
            startTime = activeTs;
        }
    }

    public void onNetworkChange(int networkType, int networkEvent) {
        // Requests the next page only when related items may be loaded and the network for this
        // type is not disconnected.
        if (!checkNetworkAvailable() && !NetworkUtilities.isNetworkDisConnect(Integer.valueOf(resType))) {
            // The user must be on the last loaded item; for example, with 3 items and currentIndex
            // 2, 2 <= 2 triggers a request.
            if (themeItems != null && themeItems.size() - 1 <= currentIndex) {
                requestRecommendDetails();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Sets and then clears FLAG_FULLSCREEN and forces non-fullscreen. The status bar stays
            // visible and transparent, with dark icons, while content is laid out behind it.
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onScrollDirectionChanged(ResourceScrollView.SCROLL_DIR dr) {

    }

    @Override
    public void onScrollDistanceChanged(int distance) {
        // Stores the offset so initTitleView can pass it to the title layout when it rebuilds the
        // title.
        scrollY = distance;
        titleLayout.onPreviewScrollY(distance, resType);
        // The title's bottom line shows only once the content is scrolled; titleBottomLine is
        // assigned in initTitleView.
        if (distance <= 0) {
            titleBottomLine.setVisibility(View.GONE);
        } else {
            titleBottomLine.setVisibility(View.VISIBLE);
        }
        // Detects the end of the content. With a view height of 1000 and a child height of 2400, a
        // distance of 1400 reaches 2400 and tells the current detail fragment.
        if (distance + scrollView.getHeight() >= scrollView.getChildAt(0).getHeight()) {
            int currentItem = detailViewPager.getCurrentItem();
            WallpaperDetailFragment fragment = (WallpaperDetailFragment) detailAdapter.getFragment(currentItem);
            if (fragment != null) {
                fragment.scrollBottom();
            }
        }
    }

    @Override
    public void onScrollIdle() {

    }

    public void setImageCurrentItem(int i) {
        if (previewViewPager != null) {
            // Animates the change of page.
            previewViewPager.setCurrentItem(i, true);
        }
    }

    public int getImageCurrentItem() {
        // Gives page 0 when the preview pager does not exist.
        return previewViewPager != null ? previewViewPager.getCurrentItem() : 0;
    }

    public void setPreviewBgVisibility(int visibility) {
        if (previewBgView != null) {
            previewBgView.setVisibility(visibility);
        }
    }

    /**
     * Uses the item's color interval as the gradient key, or COLOR_KEY_10 when it has none, and
     * requires previewBgView to be found whenever theme is non-null.
     */
    public final void applyBackgroundGradient(ThemeItem theme) {
        if (theme != null) {
            previewBgView.setAlpha(0.8f);
            ThemeUtils.setNightMode(previewBgView, 0);
            String mColorKey = ThemeColorUtils.COLOR_KEY_10;
            if (!TextUtils.isEmpty(theme.getColorInterval())){
                mColorKey = theme.getColorInterval();
            }

            // On Android P and later the gradient is drawn but stays hidden while the loading view
            // is visible; older versions always show the background.
            if(ThemeUtils.isAndroidPorLater()) {
                ThemeColorUtils.newInstance().getTowColorGradientColor(previewBgView,mColorKey,
                        2,1f,0.5f,true,0);
                if (loadLayout.getVisibility() == View.VISIBLE){
                    previewBgView.setVisibility(View.GONE);
                } else {
                    previewBgView.setVisibility(View.VISIBLE);
                }
            } else {
                previewBgView.setVisibility(View.VISIBLE);
            }
            VDivider title_div_bottom_line = findViewById(R.id.title_div_bottom_line);
            if(title_div_bottom_line != null) {
                title_div_bottom_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each adapter copies themeItems; because setListCount ignores empty lists, clearing
     * themeItems does not empty the adapters.
     */
    public final void refreshAdapters() {
        ThemeLog.d(TAG, "setAdapterListCount = " + themeItems.toString());
        previewAdapter.setListCount(themeItems);
        detailAdapter.setListCount(themeItems);
        footerAdapter.setListCount(themeItems);
    }

    /**
     * Called from onCreate and again from hideLoadingView whenever the network is available, so
     * the listeners are set again each time, replacing the earlier ones.
     */
    public void initTitleView() {
        if (titleLayout != null) {
            titleLayout.initPreviewTitle(this, resType, 0, scrollY);
            titleBar = titleLayout.getPreviewTitleBar();
            titleBottomLine = findViewById(R.id.title_div_bottom_line);
            ThemeUtils.setNightMode(titleBottomLine, 0);
            if (titleBar == null) {
                return;
            }
            titleBar.setTitleBottomLine(titleBottomLine);
            if (ThemeUtils.isNightMode()) {
                titleBar.setTitleColor(Color.WHITE);
            }
            if (currentTheme != null) {
                titleBar.setTitle(currentTheme.getName());
                updateTitle(currentTheme);
            }

            titleBar.getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scrollView != null) {
                        // Tapping the title scrolls the content back to the top.
                        scrollView.smoothScrollTo(0, 0);
                    }
                }
            });
            titleBar.setLeftButtonEnable(true);
            titleBar.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
            titleBar.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The push-page back click is reported only for source type 401.
                    if (sourceType == 401) {
                        VivoDataReporter.getInstance().reportPushPageBackClick();
                    }
                    collectSetResult();
                    VivoDataReporter.getInstance().reportResBackClick(currentTheme);
                    finish();
                }
            });

            // The share button appears only for online, non-inner items whose resId is non-empty
            // and lacks the custom flag, and never for subListType 15; that type gets the DIY
            // return button below instead.
            if (currentTheme != null && !currentTheme.getIsInnerRes() && !TextUtils.isEmpty(resId) && !resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)
                    && 15 != resListInfo.subListType) {
                titleBar.showRightButton();
                titleBar.setRightButtonEnable(true);
                titleBar.setRightButtonBackground(R.drawable.ic_share_icon_select);
                //点击分享
                titleBar.setRightButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Does not share when requestPermission returns false.
                        if (!ThemeUtils.requestPermission(WallpaperPreviewOnline.this)) {
                            return;
                        }
                        // Sharing works only while neither the loading view nor the no-network
                        // view is showing.
                        if (loadLayout.getVisibility() != View.VISIBLE && (!(noNetworkLayout != null && noNetworkLayout.getVisibility() == View.VISIBLE))) {
                            if (currentTheme != null) {
                                VivoDataReporter.getInstance().reportShareIconClick(currentTheme);
                            }
                            RelativeLayout bannerContainer = findViewById(R.id.res_preview_layout);
                            // currentIndex must be a valid index into themeItems here.
                            final ThemeItem current = themeItems.get(currentIndex);
                            // A layout built for another item is discarded. With a layout built
                            // for A and B now on screen, it is removed and rebuilt for B; if B is
                            // still current, the existing layout is shown again.
                            if (!TextUtils.equals(shareResId, current.getResId()) && null != shareViewLayout) {
                                removeShareLayout();
                            }
                            if (null == shareViewLayout) {
                                shareViewLayout = mShareService.exportShareViewLayout(WallpaperPreviewOnline.this, current, listInfo);
                                bannerContainer.addView(shareViewLayout);
                            } else {
                                mShareService.showShareLayout(shareViewLayout);
                            }
                            shareResId = current.getResId();
                        }
                    }
                });
            }
            if (15 == resListInfo.subListType) {
                titleBar.showRightButton();
                titleBar.setRightButtonEnable(true);
                titleBar.setRightButtonText(getResources().getString(R.string.diy_return_back));
                titleBar.setRightButtonClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Returns the launching intent with backToDiy set, in the same way as
                        // onActivityResult.
                        Intent backIntent = getIntent();
                        if (backIntent != null) {
                            backIntent.putExtra("backToDiy", true);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                backIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                backIntent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            }
                            setResult(RESULT_OK, backIntent);
                            finish();
                        }

                    }
                });
            }
        }

        final View statusBarBgView = findViewById(R.id.statusbar_bg_view);
        // The status bar background view is sized to the status bar height, because onResume lays
        // the content out behind the status bar.
        int statusBarHeight = ResListUtils.getStatusBarHeight(WallpaperPreviewOnline.this);
        if (statusBarBgView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarBgView.getLayoutParams();
            params.height = statusBarHeight;
            statusBarBgView.setLayoutParams(params);
        }
        // Inner resources get the empty preview title.
        if (currentTheme != null && currentTheme.getIsInnerRes()) {
            titleLayout.updateEmptyPreviewTitle();
        }
    }

    @Override
    public void onBounce() {
        // The toast appears only for non-inner items while hasNoMore is false: a network error
        // toast when disconnected, otherwise the no-more-resources toast.
        if ((currentTheme == null || !currentTheme.getIsInnerRes()) && !hasNoMore) {
            if (NetworkUtilities.isNetworkDisConnect(currentTheme)) {
                ToastUtils.showNetworkErrorToast();
            } else {
                ToastUtils.showToast(ThemeApp.getInstance(), getResources().getString(R.string.no_more_resources));
            }
        }
    }

    public void setNoNetworkViewVisible(boolean visible, boolean click) {
        if (visible) {
            // The ViewStub is inflated once. Afterwards findViewById no longer finds it, so
            // noNetworkLayout is kept and the message chosen here is not updated by later calls.
            if (noNetworkLayout == null) {
                ViewStub stub = (ViewStub) findViewById(R.id.empty_layout_stub);
                if (stub != null) {
                    noNetworkLayout = (RelativeLayout) stub.inflate();
                    if (noNetworkLayout != null) {
                        emptyText = (TextView) noNetworkLayout.findViewById(R.id.empty_text);
                        ListEmptyView.setEmptyTextWeight(emptyText);
                        emptyIcon = (ImageView) noNetworkLayout.findViewById(R.id.empty_icon);
                        VButton retryBtn = (VButton) noNetworkLayout.findViewById(R.id.empty_retry);
                        VButton setBtn = (VButton) noNetworkLayout.findViewById(R.id.empty_set_network);

                        ThemeUtils.setNightMode(emptyIcon, 0);
                        if (NetworkUtilities.isNetworkConnectAbnormal()) {
                            emptyText.setText(R.string.empty_network_anomaly_text);
                            emptyIcon.setBackgroundResource(R.drawable.network_anomaly_icon);
                            emptyIcon.setVisibility(View.VISIBLE);
                        } else if (NetworkUtilities.isNetworkNotConnected()) {
                            emptyText.setText(R.string.empty_network_not_connected_text);
                            emptyIcon.setBackgroundResource(R.drawable.network_not_connected_icon_svg);
                            emptyIcon.setVisibility(View.VISIBLE);
                        }

                        // Shows the two buttons only when one of the two network messages was set;
                        // if neither network check matched, they stay hidden.
                        if (emptyText.getText().equals(getString(R.string.empty_network_not_connected_text))
                                || emptyText.getText().equals(getString(R.string.empty_network_anomaly_text))) {
                            retryBtn.setVisibility(View.VISIBLE);
                            setBtn.setVisibility(View.VISIBLE);
                        } else {
                            retryBtn.setVisibility(View.GONE);
                            setBtn.setVisibility(View.GONE);
                        }

                        loadFailBottomLayout = noNetworkLayout.findViewById(R.id.loadfail_bottom_layout);
                        final TextView bottomText = loadFailBottomLayout.findViewById(R.id.bottom_view);
                        retryBtn.setOnClickListener(new OpenSettingsClickListener(this));
                        setBtn.setOnClickListener(new ReturnToThemeOnLoadFailClickListener(this));
                        bottomText.setOnClickListener(new HideLayoutClickListener(this));
                    }
                }
            }
            if (noNetworkLayout != null) {
                noNetworkLayout.setVisibility(View.VISIBLE);
                // click decides whether the shown layout is enabled.
                noNetworkLayout.setEnabled(click);
            }
            // Showing the view hides the background, the scroll content and the footer and shows
            // the title line. Hiding it only removes the layout and the line and leaves the
            // content hidden.
            setPreviewBgVisibility(View.INVISIBLE);
            VDivider titleBottomLine = findViewById(R.id.title_div_bottom_line);
            if (titleBottomLine != null) {
                titleBottomLine.setVisibility(View.VISIBLE);
            }
            if (scrollView != null) {
                scrollView.setVisibility(View.INVISIBLE);
            }
            if (footerViewPager != null) {
                footerViewPager.setVisibility(View.INVISIBLE);
            }
        } else {
            if (noNetworkLayout != null) {
                noNetworkLayout.setVisibility(View.GONE);
            }
            VDivider titleBottomLine = findViewById(R.id.title_div_bottom_line);
            if (titleBottomLine != null) {
                titleBottomLine.setVisibility(View.GONE);
            }
        }
    }

    public boolean isNoNetworkViewShow() {
        // True only after the stub has been inflated and the layout is visible.
        return noNetworkLayout != null && noNetworkLayout.getVisibility() == View.VISIBLE;
    }

    public void showLoadFailView(int status) {
        // emptyText and emptyIcon exist only after setNoNetworkViewVisible(true) has inflated the
        // stub; before that only the titles change.
        if (loadFailBottomLayout != null) {
            loadFailBottomLayout.setVisibility(View.VISIBLE);
        }
        // Statuses 9, 7 and 12 each set their own text, icon and title, and 7 also hides the right
        // button; any other status only shows the bottom layout.
        switch (status) {
            case 9:
                if (emptyText != null && emptyIcon != null) {
                    emptyText.setText(R.string.hint_str_no_discount);
                    emptyIcon.setBackgroundResource(R.drawable.empty_pic_no_discount);
                    emptyIcon.setVisibility(View.VISIBLE);
                }
                titleLayout.getPreviewTitleBar().setTitle(getString(R.string.title_str_discount_end));
                break;
            case 7:
                if (emptyText != null && emptyIcon != null) {
                    emptyText.setText(R.string.loadfail_jump_recommand_str);
                    emptyIcon.setBackgroundResource(R.drawable.empty_pic_no_page);
                    emptyIcon.setVisibility(View.VISIBLE);
                }
                titleLayout.getPreviewTitleBar().setTitle(getString(R.string.loadfail_title));
                titleLayout.getPreviewTitleBar().getRightButton().setVisibility(View.GONE);
                break;

            case 12:
                if (emptyText != null && emptyIcon != null) {
                    emptyText.setText(R.string.loadfail_input_skin_charge_not_support);
                    emptyIcon.setBackgroundResource(R.drawable.empty_pic_no_page);
                    emptyIcon.setVisibility(View.VISIBLE);
                }
                titleLayout.getPreviewTitleBar().setTitle(getString(R.string.loadfail_title));
                break;
        }
    }

    @Override
    public void updateRelateInfo(ArrayList<ThemeItem> list, boolean hasMore) {
        ThemeLog.d(TAG, "updateRelateInfo = " + list.toString());
        this.hasMore = hasMore;

        // Results are dropped if the activity is finishing or themeItems is empty; otherwise they
        // are appended after the items already loaded.
        if (list.size() > 0) {
            if (isFinishing()) {
                return;
            }
            if (themeItems != null && themeItems.size() > 0) {
                themeItems.addAll(list);
                refreshAdapters();
            }
        } else if (list.size() == 0 && themeItems.size() == 1) {
            Context context = ThemeApp.getInstance();
            int width = context.getResources().getDimensionPixelOffset(R.dimen.wallpaper_viewpaper_center_padding);
            previewViewPager.setPadding(width, 0, width, 0);
            previewViewPager.setUpDatePadding(false);
        }
    }

    public void showLoadingView() {
        // Inner resources never show the loading view.
        if (currentTheme != null && currentTheme.getIsInnerRes()) {
            return;
        }
        footerViewPager.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
        setPreviewBgVisibility(View.GONE);
        if (scrollView != null) {
            scrollView.setVisibility(View.INVISIBLE);
        }
        ResListUtils.updateStatusBarTextColor(WallpaperPreviewOnline.this, false);
        titleLayout.resetEmptyPreviewTitle();
    }

    public void hideLoadingView() {
        // Acts only while the loading view is not already GONE, so repeated calls do nothing.
        if (scrollView != null && (loadLayout == null || loadLayout.getVisibility() != View.GONE)) {
            scrollView.setVisibility(View.VISIBLE);
            footerViewPager.setVisibility(View.VISIBLE);
            loadLayout.setVisibility(View.GONE);
            if (!NetworkUtilities.isNetworkDisConnect(Integer.valueOf(resType))) {
                initTitleView();
            }
            setPreviewBgVisibility(View.VISIBLE);
            // Asks the preview pager to apply its page transformer now that the content is
            // visible.
            previewViewPager.performPageTransformer();
        }
    }

    public final boolean canLoadMore() {
        // For example, 24 items with hasMore gives true and 25 gives false; a full page appended
        // at 24 can still exceed that size.
        return hasMore && themeItems.size() <= 24;
    }

    public final void requestRecommendDetails() {
        // The first page is always requested; later pages require canLoadMore.
        if (pageIndex > 1) {
            if (!canLoadMore()) {
                return;
            }
        }
        com.evmerel.theme.utils.requestAI.RequestAiItem requestInfo = new com.evmerel.theme.utils.requestAI.RequestAiItem(true);
        String uri = ThemeUriUtils.getInstance().getRecommendDetailsUri(this.resType, this.resId, requestInfo, pageIndex, packageId);
        cancelDetailsTask();
        // Any running task is cancelled first. The new task receives the starting item as its
        // anchor, or null when the list is empty.
        detailsTask = new GetRecommendDetailsTask(this.resType, requestInfo, (themeItems != null && themeItems.size() > 0) ? themeItems.get(0) : null);
        detailsTask.setCallbacks(this);
        ThreadPoolManager.getInstance().postTask(detailsTask, new String[]{uri});
        // Incremented even if the task later fails, so a retry asks for the next page number.
        pageIndex++;
    }

    public final void cancelDetailsTask() {
        if (detailsTask != null) {
            // Clears the callbacks before cancelling so a result that arrives anyway is not
            // delivered; the task reference itself is kept.
            detailsTask.setCallbacks(null);
            if (!detailsTask.isCancelled()) {
                detailsTask.cancel(true);
            }
        }
    }

    // Returns false only when related resources may be loaded for the current item
    public final boolean checkNetworkAvailable() {
        // No item means nothing can be loaded.
        if (currentTheme == null) return true;
        // Every condition must hold. For example, with exchange true, canLoad is false, the method
        // returns true, and onNetworkChange requests nothing.
        boolean canLoad = ThemeUtils.isAndroidOorLater()
                && !ThemeUtils.isCustomSyriBex(currentTheme)
                && !currentTheme.isAiFont()
                && !currentTheme.getIsInnerRes()
                && !NetworkUtilities.isNetworkDisConnect(currentTheme)
                && !this.exchange
                && this.fromPage != 15;
        return !canLoad;
    }
}
