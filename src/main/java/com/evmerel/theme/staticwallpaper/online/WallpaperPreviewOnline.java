/*
 * Full-screen wallpaper browser that shows one starting item and then its recommended items in
 * three ViewPagers (image preview, detail and footer). The pagers are driven by three instances of
 * one adapter class, each copying the shared themeItems list, and are kept on the same page by
 * LinkPageChangeCallback listeners. onCreate must run injection, then initData, then initView:
 * initData reads the intent, seeds themeItems with the single starting item and posts the first
 * recommendation request, and initView builds the pagers and loads them with that list. Each
 * updateRelateInfo callback appends a page of results and refreshes all three adapters, while the
 * detail pager's selection drives currentPosition, prefetching, the title and the background
 * colour.
 */
package com.evmerel.theme.staticwallpaper.online;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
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
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.staticwallpaper.R;
import com.evmerel.theme.staticwallpaper.utils.LinkPageChangeCallback;
import com.evmerel.theme.task.GetRecommendDetailsTask;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.BounceLinearLayout;
import com.evmerel.theme.widget.ResourceScrollView;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.WallpaperViewpager;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dividerline.VDivider;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import com.evmerel.theme.utils.requestAI.RequestAiItem;
import wallpaper3.ScalePageTransformer;

public class WallpaperPreviewOnline extends VivoBaseActivity implements GetRecommendDetailsTask.Callbacks, ResourceScrollView.ScrollCallback, BounceLinearLayout.BounceCallBack {
    /**
     * Used for logging and also returned by getActivityTag, which keys this activity's entry in
     * the survive-count map in countOrReleaseSelf.
     */
    private final String tag = "WallpaperPreviewOnline";
    /**
     * canLoadMore allows another page only while themeItems holds at most this many items: with 24
     * items one more page can be requested, with 25 none can, even if the server reports more.
     */
    private final int pageSizeLimit = 24;

    /**
     * Index 0 is always the item the screen was opened with, and recommendations are appended
     * after it; each adapter keeps its own copy, so a change here is only visible after
     * updateAdapterCounts.
     */
    private ArrayList<ThemeItem> themeItems = new ArrayList();
    private Intent intent = null;
    private ThemeItem themeItem = null;
    private DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
    /**
     * A fresh instance that is not filled from the intent here; initTitleView reads its
     * subListType to decide between the share button and the return-to-DIY button.
     */
    private ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    private GetRecommendDetailsTask recommendTask = null;
    private int resType = 9;
    public int listType = 1;
    /**
     * Position in the caller's list, read from the intent and forwarded unchanged to every
     * fragment and to the preview reports.
     */
    private int pos = -1;
    private int pfrom = 0;
    /**
     * -1 means not yet set; initData copies it from the current item only while it is still -1, so
     * a later initData call keeps the first value.
     */
    private int resSourceType = -1;
    /**
     * Index of the page selected in the detail pager; initShareView and onNetworkChange read it to
     * find the current item.
     */
    private int currentPosition = 0;
    /**
     * Page number of the next recommendation request; it starts at 1 and is incremented every time
     * a request is posted.
     */
    private int pageNum = 1;
    private int type = 0;
    /**
     * Read from the intent with -1 as the default; getPreviewUrlAt returns an empty url for
     * positions at or below it.
     */
    private int innerSize = -1;
    /**
     * Last scroll distance reported by the scroll view; initTitleView passes it on so a rebuilt
     * title matches the current scroll position.
     */
    private int scrollY = 0;
    private boolean fromSetting = false;
    public boolean payed = false;
    public boolean isExchange = false;
    /**
     * Set when initData promotes listType 1 to 2 for a non-built-in item, and blocks
     * showNoMoreToast from then on.
     */
    private boolean skipNoMoreToast = false;
    /**
     * The canMore flag from the latest recommendation callback; canLoadMore requires it to be
     * true.
     */
    private boolean hasMoreRelate = false;
    /**
     * hideLoadingView shows the footer pager only while this is false.
     */
    private boolean footerHidden = false;
    /**
     * Download flag of the starting item; getItem copies it onto the item at position 0 each time
     * that page is built.
     */
    private boolean flagDownload = false;
    private String redeemCode = "";
    private String fromPkg = "";
    public String packageId = "";
    public String resId = "";
    /**
     * Res id of the item the current share layout was built for; initShareView rebuilds the layout
     * when the selected item's res id differs.
     */
    private String lastShareResId = "";
    private ResourceScrollView scrollView;
    private TitleViewLayout titleViewLayout;
    private VDivider titleBottomLine;
    private RelativeLayout loadLayout;
    private RelativeLayout noNetworkLayout;
    private TextView emptyText;
    private ImageView emptyIcon;
    private RelativeLayout loadFailLayout;
    private BBKTabTitleBarOld titleTabBar;
    private RelativeLayout shareViewLayout;
    private NestedScrollLayout nestedScrollLayout;
    private RelativeLayout previewImgLayout;
    private BounceLinearLayout bounceLayout;
    /**
     * True only while a pager reports SCROLL_STATE_DRAGGING, so checkEdgeReached can tell a user
     * drag from a programmatic page change.
     */
    private boolean isDragging;
    /**
     * Start of the current preview-duration interval, set in onCreate and moved forward by each
     * reportPreviewDuration call.
     */
    private long lastReportTime;
    private View previewBgView;
    private WallpaperViewpager previewPager = null;
    private WallpaperPagerAdapter previewAdapter = null;
    private WallpaperViewpager detailPager = null;
    private WallpaperPagerAdapter detailAdapter = null;
    private WallpaperViewpager footerPager = null;
    private WallpaperPagerAdapter footerAdapter = null;

    /**
     * Filled from the "info" intent extra in initData and passed to the fragments and the share
     * layout.
     */
    private ResListUtils.ResListInfo listInfo = null;
    private ScalePageTransformer pageTransformer = null;

    /**
     * Set by the generated ARouter injector when onCreate calls inject; the share methods
     * dereference it, so they depend on onCreate having run first.
     */
    @Autowired
    ShareService mShareService;

    /**
     * Chooses which fragment class a WallpaperPagerAdapter builds for its pages.
     */
    public enum FRAGMENT_TYPE {
        PREVIEW_TYPE,
        DETAIL_TYPE,
        FOOTER_TYPE
    }

    /**
     * Serves all three pagers; each instance holds its own copy of the item list and a map from
     * position to the live fragment so the activity can reach the fragment on the current page.
     */
    public class WallpaperPagerAdapter extends FragmentStatePagerAdapter {
        private final String tag = "WallpaperPagerAdapter";
        private FRAGMENT_TYPE fragmentType;
        private ArrayList<ThemeItem> items = new ArrayList<>();
        /**
         * Entries are added in getItem and removed in destroyItem, so getFragment returns null for
         * any page the pager has not instantiated or has already destroyed.
         */
        private SparseArray<Fragment> fragments;

        public WallpaperPagerAdapter(FragmentManager fm, FRAGMENT_TYPE type) {
            super(fm);
            this.fragmentType = type;
            // items is still empty here, so getCount returns 0 and the map starts with capacity 0
            // and grows as pages are created.
            this.fragments = new SparseArray<>(getCount());
        }

        /**
         * With type 0 the url is a file url built from the item's local path; otherwise a
         * downloaded item also gets a file url, and an online item uses its first preview url,
         * then the database value for its package id, then its plain preview field. Any exception
         * yields an empty string.
         */
        private String getPreviewUrlAt(int position) {
            String url = "";
            try {
                if (type == 0) {
                    ThemeLog.v(tag, "Local preview, get preview url");
                    int size = items.size();
                    // Positions up to and including innerSize, or past the end of the list, have
                    // no url; with the default innerSize of -1 every valid index passes.
                    if ((position <= innerSize) || (position >= size)) {
                        return url;
                    }

                    ThemeItem item = items.get(position);
                    url = ImageDownloader.Scheme.FILE.wrap(item.getPath());
                    ThemeLog.d(tag, "Local preview, path : " + url);
                } else {
                    ThemeLog.v(tag, "Online preview, get preview url");
                    // In the online branch only positions strictly below innerSize are skipped:
                    // with innerSize 2, positions 0 and 1 return an empty url and position 2 is
                    // resolved.
                    if ((position < innerSize) || (position >= items.size())) {
                        return url;
                    }

                    ThemeItem item = items.get(position);

                    if (item.getFlagDownload()) {
                        url = ImageDownloader.Scheme.FILE.wrap(item.getPath());
                        ThemeLog.d(tag, "Downloaded preview, path : " + url);
                        return url;
                    }

                    String urlString = "";
                    if ((item.getPreviewUrlList() != null) && item.getPreviewUrlList().size() > 0) {
                        urlString = item.getPreviewUrlList().get(0);
                    }

                    // Each fallback is tried only while the previous source gave nothing: an item
                    // with no preview list and no database row ends up with getPreview().
                    if ((urlString == null) || TextUtils.isEmpty(urlString)) {
                        urlString = queryPreviewUrl(item.getPackageId());
                    }

                    if ((urlString == null) || TextUtils.isEmpty(urlString)) {
                        urlString = item.getPreview();
                    }
                    url = urlString;
                }
            } catch (Exception e) {
                ThemeLog.d(tag, "error : " + e.getMessage());
                return "";
            }

            return url;
        }

        /**
         * An out-of-range index gives an empty thumbnail instead of an exception.
         */
        private String getThumbnailAt(int position) {
            if (position < 0 || position >= items.size()) {
                return "";
            }

            return items.get(position).getThumbnail();
        }

        @Override
        public Fragment getItem(int position) {
            if (items == null || items.size() == 0) {
                return null;
            }
            String thumb = this.getThumbnailAt(position);
            Bundle args = new Bundle();
            args.putInt("resType", resType);
            args.putInt("listType", listType);
            args.putInt("currentPosition", position);
            args.putBoolean("payed", payed);
            // Only page 0, the item the screen opened with, receives the download flag from the
            // intent; recommended items keep their own flag.
            if (position == 0 && flagDownload) {
                items.get(position).setFlagDownload(flagDownload);
            }
            args.putSerializable("themeItem", items.get(position));
            args.putBoolean("fromSetting", fromSetting);
            args.putSerializable("listInfo", listInfo);
            args.putInt("pos", pos);
            // The starting item keeps the caller's pfrom and type, while every recommended page
            // gets the fixed values 16 and 1.
            if (position == 0) {
                args.putInt("pfrom", pfrom);
                args.putInt("mType", type);
            } else {
                args.putInt("pfrom", 16);
                args.putInt("mType", 1);
            }
            args.putBoolean("showTrank", items.get(position).getShowTrank());
            if (gatherInfo != null) {
                args.putSerializable("gatherInfo", gatherInfo);
            }
            args.putBoolean("isExchange", isExchange);
            // The redeem code and source package are added only when the screen is in exchange
            // mode and the code is non-empty.
            if (isExchange) {
                if (!TextUtils.isEmpty(redeemCode)) {
                    args.putString("redeemCode", redeemCode);
                    args.putString("frompkg", fromPkg);
                }
            }
            Fragment fragment = null;
            if (fragmentType == FRAGMENT_TYPE.PREVIEW_TYPE) {
                ThemeLog.d(tag, "WallpaperPreviewFragment  newInstance: " + thumb);
                WallpaperPreviewFragment wallpaperPreviewFragment = WallpaperPreviewFragment.newInstance(thumb, position);
                wallpaperPreviewFragment.setThemeItem(items.get(position), listInfo, position);
                fragment = wallpaperPreviewFragment;

            } else if (fragmentType == FRAGMENT_TYPE.DETAIL_TYPE) {
                WallpaperDetailFragment detailFragment = new WallpaperDetailFragment();
                detailFragment.setData(items.get(position));
                detailFragment.setArguments(args);
                fragment = detailFragment;

            } else {
                WallpaperFooterFragment footerFragment = new WallpaperFooterFragment();
                footerFragment.setArguments(args);
                fragment = footerFragment;
            }
            // Recorded so getFragment, and through it getDetailFragment and getFooterFragment, can
            // reach the page's fragment.
            fragments.put(position, fragment);
            return fragment;
        }

        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                Bundle args = fragments.get(position).getArguments();
                if (args != null) {
                    args.clear();
                }
                fragments.remove(position);
                super.destroyItem(container, position, object);
            } catch (Exception e) {
                ThemeLog.i(tag, "destroyItem: error == " + e.getMessage());
            }

        }

        @Override
        public Parcelable saveState() {
            Bundle bundle = (Bundle) super.saveState();
            if (bundle != null) {
                bundle.putParcelableArray("states", null);
            }
            return bundle;
        }

        /**
         * A null or empty list is ignored and the adapter keeps its previous items; otherwise the
         * contents are replaced with a copy and the pager is notified.
         */
        public void setListCount(ArrayList<ThemeItem> list) {
            if ((list != null) && (list.size() > 0)) {
                this.items.clear();
                this.items.addAll(list);
                notifyDataSetChanged();
            }
        }

        public void onDestroy() {
            fragments.clear();
            items.clear();
        }
    }

    /**
     * Callbacks are detached before cancelling, so a task that finishes anyway cannot call
     * updateRelateInfo afterwards; cancel(true) is skipped when the task is already cancelled.
     */
    private void cancelRecommendTask() {
        if (recommendTask != null) {
            recommendTask.setCallbacks(null);
            if (!recommendTask.isCancelled()) {
                recommendTask.cancel(true);
            }
        }
    }

    /**
     * Reads the wallpaper_url column from the resource table for category 9, matching uid against
     * the package id; used by getPreviewUrlAt as the second fallback.
     */
    private String queryPreviewUrl(String pkgId) {
        return ResDbUtils.queryColumnValue(this, 9, "wallpaper_url", "uid=?", new String[]{pkgId}, null);
    }

    /**
     * The first request (pageNum 1) always goes out; later pages need canLoadMore. Example: the
     * first call requests page 1 and leaves pageNum at 2, and the next call runs only if
     * hasMoreRelate is set and at most 24 items are loaded.
     */
    private void loadMoreRecommend() {
        if (pageNum > 1) {
            if (!canLoadMore()) {
                return;
            }
        }
        RequestAiItem detailRequestConfig = new RequestAiItem(true);
        String requestUrl = ThemeUriUtils.getInstance().getRecommendDetailsUri(resType, resId, detailRequestConfig, pageNum, packageId);
        cancelRecommendTask();
        // The new task is seeded with the starting item at index 0, or null if the list is empty;
        // any earlier request was cancelled just above, so only one task delivers results.
        recommendTask = new GetRecommendDetailsTask(resType, detailRequestConfig, themeItems != null && themeItems.size() > 0 ? themeItems.get(0) : null);
        recommendTask.setCallbacks(this);
        ThreadManager.getInstance().postTask(recommendTask, new String[]{requestUrl});
        // Incremented as soon as the task is posted, before any response arrives.
        pageNum++;
    }

    /**
     * Sets up the no-network layout after it is inflated: chooses the message and icon from the
     * network state, shows the retry and settings buttons only when one of the two network
     * messages is set, and wires the three click handlers.
     */
    private void bindNoNetworkView() {
        if (this.noNetworkLayout == null) {
            return;
        }
        this.emptyText = this.noNetworkLayout.findViewById(R.id.empty_text);
        ListEmptyView.setEmptyTextWeight(this.emptyText);
        this.emptyIcon = this.noNetworkLayout.findViewById(R.id.empty_icon);
        VButton retryBtn = this.noNetworkLayout.findViewById(R.id.empty_retry);
        VButton setNetworkBtn = this.noNetworkLayout.findViewById(R.id.empty_set_network);
        ThemeUtils.uptodateViewWidth(retryBtn, setNetworkBtn);
        ThemeUtils.setNightMode(this.emptyIcon, 0);
        // An abnormal connection is checked before a missing one; if neither applies, the text
        // keeps its layout default and the buttons stay hidden.
        if (NetworkUtilities.isNetworkConnectAbnormal()) {
            this.emptyText.setText(R.string.empty_network_anomaly_text);
            this.emptyIcon.setBackgroundResource(R.drawable.network_anomaly_icon);
            this.emptyIcon.setVisibility(View.VISIBLE);
        } else if (NetworkUtilities.isNetworkNotConnected()) {
            this.emptyText.setText(R.string.empty_network_not_connected_text);
            this.emptyIcon.setBackgroundResource(R.drawable.network_not_connected_icon_svg);
            this.emptyIcon.setVisibility(View.VISIBLE);
        }

        // The buttons follow the text actually shown, so a message set elsewhere (for example by
        // showLoadFailView) does not reveal them.
        if (this.emptyText.getText().equals(this.getString(R.string.empty_network_not_connected_text))
                || this.emptyText.getText().equals(this.getString(R.string.empty_network_anomaly_text))) {
            retryBtn.setVisibility(View.VISIBLE);
            setNetworkBtn.setVisibility(View.VISIBLE);
        } else {
            retryBtn.setVisibility(View.GONE);
            setNetworkBtn.setVisibility(View.GONE);
        }

        this.loadFailLayout = this.noNetworkLayout.findViewById(R.id.loadfail_bottom_layout);
        TextView bottomTv = this.loadFailLayout.findViewById(R.id.bottom_view);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noNetworkLayout != null) {
                    // The layout is hidden with an animation first and the reload starts only when
                    // that animation ends.
                    AnimationUtils.showAndHiddenAnimation(noNetworkLayout, AnimationUtils.AnimationState.STATE_HIDDEN, new AnimationUtils.AnimationCallback() {
                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                            loadOnlineInfo();
                        }
                    });
                } else {
                    loadOnlineInfo();
                }
            }
        });
        setNetworkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    // Opens the system settings screen; a failure to start it is only printed.
                    intent.setAction("android.settings.SETTINGS");
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the main Theme activity with this screen's source type, clearing any
                // activities above it, and finishes this one.
                Intent intent = new Intent(getApplicationContext(), Theme.class);
                intent.putExtra("fromloadfail", true);
                intent.putExtra("jumpsource", resSourceType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DataGatherUtils.reportLoadFailJumpRecommand(resSourceType);
                try {
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean canLoadMore() {
        return (hasMoreRelate && themeItems.size() <= pageSizeLimit);
    }

    /**
     * Blocked when there is no item, or when any of these holds: ThemeUtils.isAndroidOorLater() is
     * false, the item is a custom or AI-font item, it is built in, its network check reports
     * disconnected, the screen is in exchange mode, or pfrom is 15.
     */
    private boolean isPreviewBlocked() {
        if (themeItem == null) {
            return true;
        }

        return !(ThemeUtils.isAndroidOorLater() && !ThemeUtils.isCustomSyriBex(themeItem) && !themeItem.isAiFont() && (!themeItem.getIsInnerRes())
                && !NetworkUtilities.isNetworkDisConnect(themeItem) && !isExchange && 15 != pfrom);
    }

    /**
     * Reports the milliseconds since lastReportTime and then moves lastReportTime to now, so the
     * next report covers only the new interval; a null item reports nothing. Example:
     * lastReportTime 1000 and now 6000 reports 5000.
     */
    private void reportPreviewDuration(ThemeItem item) {
        if (item == null) {
            return;
        }

        long currTime = System.currentTimeMillis();
        long duration = currTime - lastReportTime;
        VivoDataReporter.getInstance().reportWallpaperPreviewDuration(resId, duration, currentPosition, lastReportTime, themeItem);
        lastReportTime = currTime;
    }

    /**
     * Nothing is shown for built-in items or when skipNoMoreToast is set; otherwise a
     * network-error toast appears if the item's network check fails, and the no-more-resources
     * toast if it passes.
     */
    private void showNoMoreToast() {
        if (((themeItem != null) && themeItem.getIsInnerRes()) || skipNoMoreToast) {
            return;
        }

        if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
            ToastUtils.showNetworkErrorToast();
        } else {
            ToastUtils.showToast(ThemeApp.getInstance(), getResources().getString(R.string.no_more_resources));
        }
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The footer fragment's result is collected before the base class finishes the activity.
        collectSetResult();
        super.onBackPressed();
    }

    private void collectSetResult() {
        // getFooterFragment returns null when the footer page for the current position has not
        // been instantiated.
        if (getFooterFragment() != null) {
            getFooterFragment().collectSetResult();
        }
    }

    /**
     * 获取当前详情页
     */
    private WallpaperDetailFragment getDetailFragment() {
        // Needs initView to have created the pager and adapter; returns null when the current page
        // has no live fragment, and the cast holds because the detail adapter only builds
        // WallpaperDetailFragment.
        int currentItem = detailPager.getCurrentItem();
        WallpaperDetailFragment fragment = (WallpaperDetailFragment) detailAdapter.getFragment(currentItem);
        return fragment;
    }

    /**
     * 获取当前底页
     */
    private WallpaperFooterFragment getFooterFragment() {
        int currentItem = footerPager.getCurrentItem();
        WallpaperFooterFragment fragment = (WallpaperFooterFragment) footerAdapter.getFragment(currentItem);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the window flags are reapplied after the activity returns from
        // the background.
        enterFullscreen();
    }

    private void enterFullscreen() {
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= 1024;
            getWindow().setAttributes(layoutParams);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The layout extends under a transparent status bar with light status-bar icons and
            // stable insets; initTitleView sizes a background view to cover that area.
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_preview_online);
        setTitle(",");

        // Must run before initData and initView, since the share methods rely on mShareService.
        ARouter.getInstance().inject(this);

        // An item restored from saved state takes priority, because initData keeps themeItem when
        // it is already set.
        if (savedInstanceState != null) {
            themeItem = (ThemeItem) savedInstanceState.getSerializable("currentTheme");
        }
        // initData runs before initView, so themeItems already holds the starting item when the
        // adapters are filled.
        this.initData(null);
        this.initView();
        // Starts the first preview-duration interval reported on destroy.
        lastReportTime = System.currentTimeMillis();
    }

    /**
     * 初始化数据
     */
    private boolean initData(Intent curIntent) {
        if (curIntent == null) {
            intent = getIntent();
        } else {
            intent = curIntent;
        }
        if (intent == null) {
            return false;
        }
        Object object = null;
        try {
            resType = intent.getIntExtra("resType", 9);
            // The intent default of 2 differs from the field's initial value of 1.
            listType = intent.getIntExtra("listType", 2);
            payed = intent.getBooleanExtra("payed", false);
            fromSetting = intent.getBooleanExtra("fromSetting", false);
            pos = intent.getIntExtra("pos", -1);
            pfrom = intent.getIntExtra("pfrom", 0);
            gatherInfo = (DataGatherUtils.DataGatherInfo) intent.getSerializableExtra("gatherInfo");
            listInfo = (ResListUtils.ResListInfo) intent.getSerializableExtra("info");
            object = ThemeUtils.getThemeSerializableExtra(intent, "themeItem");
            isExchange = intent.getBooleanExtra("isExchange", false);
            redeemCode = intent.getStringExtra("redeemCode");
            fromPkg = intent.getStringExtra("frompkg");
            type = intent.getIntExtra("type", 0);
            innerSize = intent.getIntExtra("innerSize", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ThemeLog.d(tag, "mRedeemCode ====== " + redeemCode);
        ThemeLog.d(tag, "getActionBar ====== " + getActionBar());

        String action = intent.getAction();
        if (TextUtils.equals(action, "com.vivo.action.theme.localpreview") || TextUtils.equals(action, "com.vivo.action.theme.onlinepreview")) {
            try {
                String resId = intent.getStringExtra("resId");
                String pkgId = intent.getStringExtra("packageId");
                String name = intent.getStringExtra("name");
                String traceInfo = intent.getStringExtra("traceInfo");
                boolean fromClock = intent.getBooleanExtra("fromClock", false);
                // Starts a local scan for this resource type if one has not been done yet.
                if (!LocalScanManager.hasScan(resType)) {
                    LocalItzLoader.startScanRes(resType);
                }

                // All three strings must be present; if any is missing the item from the themeItem
                // extra is kept.
                if (TextUtils.isEmpty(resId) || TextUtils.isEmpty(pkgId) || TextUtils.isEmpty(name)) {
                    ThemeLog.v(tag, "params is empty: resId = " + resId + ", pkgId = " + pkgId + ", name = " + name);
                } else {
                    ThemeItem newItem = new ThemeItem();
                    newItem.setResId(resId);
                    newItem.setPackageId(pkgId);
                    newItem.setName(name);
                    newItem.setCategory(resType);
                    newItem.setTraceInfo(traceInfo);
                    object = newItem;
                    if (!fromClock) {
                        this.gatherInfo.cfrom = 999;
                    } else {
                        this.gatherInfo.cfrom = 1111;
                    }
                }
            } catch (Exception ex) {
                ThemeLog.i(tag, "initData:  error = " + ex.getMessage());
            }
        }

        // finish() only schedules the close, so execution continues to the preview report at the
        // end of this method.
        if (!((object != null) && object instanceof ThemeItem) && (themeItem == null)) {
            finish();
        } else {
            // A restored item is kept; the intent's item is used only when none was restored.
            if (themeItem == null) {
                themeItem = (ThemeItem) object;
            }
            // A banner id clears the thumbnail, so getItem passes an empty thumbnail to the
            // preview fragment.
            if (!TextUtils.isEmpty((themeItem.getBannerId()))) {
                themeItem.setThumbnail("");
            }
            if (resSourceType == -1) {
                resSourceType = themeItem.getResSourceType();
            }
            ThemeItem item = null;
            // The stored copy is looked up by package id first and by res id otherwise, and is
            // used only to fill a missing res id.
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                item = ThemeUtils.getThemeItem(this, themeItem.getPackageId(), themeItem.getCategory());
            } else if (!TextUtils.isEmpty(themeItem.getResId())) {
                item = ThemeUtils.getThemeItemByResId(this, themeItem.getResId(), themeItem.getCategory());
            }

            if (item != null && themeItem.getResId() == null) {
                themeItem.setResId(item.getResId());
            }
            packageId = themeItem.getPackageId();
            resId = themeItem.getResId();
            flagDownload = themeItem.getFlagDownload();
            // A non-built-in item opened with listType 1 is switched to 2, and the no-more toast
            // is suppressed from then on.
            if ((listType == 1) && !themeItem.getIsInnerRes()) {
                listType = 2;
                skipNoMoreToast = true;
            }
            // Resetting to a single item keeps a repeated initData call from stacking duplicate
            // starting items.
            themeItems.clear();
            themeItems.add(themeItem);
            loadMoreRecommend();
        }

        HashMap<String, String> params = VivoDataReporter.getInstance()
                .getWallpaperPreviewParams(themeItem, pos, gatherInfo);
        params.put("vip_label", String.valueOf(0));
        VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|001|02|064", 1);
        return false;
    }

    /**
     * 右上角的分享按钮以及点击事件
     */
    private void initShareView() {
        // Reports the click, then rebuilds the share layout when the selected item differs from
        // the one it was built for, or re-shows the existing layout otherwise.
        if (themeItem != null) {
            VivoDataReporter.getInstance().reportShareIconClick(themeItem);
        }
        RelativeLayout rootLayout = findViewById(R.id.res_preview_layout);
        // currentPosition comes from the detail pager, so sharing always uses the item on the
        // current detail page.
        ThemeItem item = this.themeItems.get(currentPosition);
        if (!TextUtils.equals(lastShareResId, item.getResId()) && shareViewLayout != null) {
            removeShareView();
        }
        if (shareViewLayout == null) {
            shareViewLayout = mShareService.exportShareViewLayout(this, item, listInfo);
            rootLayout.addView(shareViewLayout);
        } else {
            mShareService.showShareLayout(shareViewLayout);
        }
        lastShareResId = item.getResId();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Order matters: the three adapters are attached before the link listeners are added,
        // updateAdapterCounts then fills them with the starting item, and resetPreviewState hides
        // the content until hideLoadingView reveals it.
        scrollView = findViewById(R.id.resource_scrollview);
        scrollView.setScrollCallback(this);

        app.settings.scroll.SpringEffectHelper2.setSpringEffect(this, scrollView, true);
        loadLayout = findViewById(R.id.load_layout);
        loadLayout.setVisibility(View.VISIBLE);
        bounceLayout = findViewById(R.id.bounce_linearlayout);
        bounceLayout.setBounceCallBack(this);
        titleViewLayout = findViewById(R.id.titleview_layout);
        BBKTabTitleBarOld tabTitleBar = titleViewLayout.getPreviewTitleBar();
        BbkTitleView titleView = tabTitleBar.findViewById(R.id.title);
        titleView.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (themeItem != null) {
            tabTitleBar.setTitle(themeItem.getName());
            updateTitleDesc(this.themeItem);
        }
        tabTitleBar.setLeftButtonEnable(true);
        tabTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VivoDataReporter.getInstance().reportResBackClick(themeItem);
                collectSetResult();
                finish();
            }
        });
        previewImgLayout = findViewById(R.id.preview_img_layout);
        // Touches on the image area are forwarded to the preview pager, so swiping anywhere in
        // that area turns pages.
        previewImgLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return previewPager.dispatchTouchEvent(motionEvent);
            }
        });
        titleViewLayout = findViewById(R.id.titleview_layout);
        initTitleView();
        previewPager = (WallpaperViewpager) findViewById(R.id.wallpaper_preview_viewpaper);
        previewAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), FRAGMENT_TYPE.PREVIEW_TYPE);
        AccessibilityUtils2.setViewNoAccessibility(previewPager);
        // The preview pager keeps three offscreen pages on each side, the detail and footer pagers
        // two.
        previewPager.setOffscreenPageLimit(3);
        pageTransformer = new ScalePageTransformer();
        previewPager.setmWallpaperPageTransformer(pageTransformer);
        previewPager.setAdapter(previewAdapter);
        previewPager.setUpDatePadding(true);
        detailPager = (WallpaperViewpager) findViewById(R.id.wallpaper_detail_viewpager);
        detailAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), FRAGMENT_TYPE.DETAIL_TYPE);
        detailPager.setOffscreenPageLimit(2);
        detailPager.setAdapter(detailAdapter);

        footerPager = (WallpaperViewpager) findViewById(R.id.footer_view_viewpager);
        footerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), FRAGMENT_TYPE.FOOTER_TYPE);
        footerPager.setOffscreenPageLimit(2);
        footerPager.setAdapter(footerAdapter);
        // The footer pager is still passed as a linked pager in both callbacks below.
        footerPager.setScrollble(false);

        // The preview pager's listener links the detail and footer pagers and sends a preview
        // report for each selected page, marking it with wallpaperFrom 16.
        previewPager.addOnPageChangeListener(new LinkPageChangeCallback(previewPager, detailPager, footerPager) {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                setDragging(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                previewPager.updateViewPagerPadding(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // gatherInfo is null when the intent had no such extra, so it is recreated before
                // wallpaperFrom is set.
                if (gatherInfo == null) {
                    gatherInfo = new DataGatherUtils.DataGatherInfo();
                }
                gatherInfo.wallpaperFrom = 16;
                HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(
                        themeItems.get(position), pos, gatherInfo);
                params.put("vip_label", String.valueOf(0));
                VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|001|02|064", 1);

            }
        });

        // The detail pager's listener owns the shared state: it sets currentPosition, prefetches
        // the next page and updates the title and background colour.
        detailPager.addOnPageChangeListener(new LinkPageChangeCallback(detailPager, previewPager, footerPager) {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                setDragging(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                if (canLoadMore()) {
                    // Prefetches when the third page from the end is selected: with 10 items,
                    // selecting index 7 requests the next page, provided loading is allowed and
                    // the preview is not blocked.
                    if (position == themeItems.size() - 3) {
                        if (!isPreviewBlocked()) {
                            loadMoreRecommend();
                        }
                    }
                }

                // The bounds check comes after the prefetch, so an out-of-range position still
                // updates currentPosition and can still trigger a load.
                if ((position < 0) || (position >= themeItems.size())) {
                    return;
                }

                ThemeItem item = themeItems.get(position);
                if (item == null) {
                    return;
                }

                if (tabTitleBar != null) {
                    tabTitleBar.setTitle(item.getName());
                    updateTitleDesc(item);
                }

                updateBgColor(item);
            }
        });

        // Fills all three adapters with the single starting item; later pages arrive through
        // updateRelateInfo.
        updateAdapterCounts();
        this.resetPreviewState();
        // Runs only if the first lookup at the top of initView found no load layout.
        if (this.loadLayout == null) {
            this.loadLayout = findViewById(R.id.load_layout);
            this.loadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //do nothing
                }
            });
            this.loadLayout.setVisibility(View.VISIBLE);
        }
        previewBgView = findViewById(R.id.previewHSBBg);
        // previewBgView must be looked up first, because updateBgColor writes to it without a null
        // check.
        updateBgColor(themeItem);
    }

    /**
     * Removes the layout from the root, releases its bitmaps through the share service and clears
     * the field, so the next initShareView builds a new layout.
     */
    private void removeShareView() {
        if (shareViewLayout != null) {
            RelativeLayout rootLayout = findViewById(R.id.res_preview_layout);
            rootLayout.removeView(shareViewLayout);
            mShareService.clearBitmap(shareViewLayout);
            shareViewLayout = null;
        }
    }

    /**
     * Built-in items are left as they are; for others the footer, background and scroll content
     * are hidden behind the loading layout and the title is reset until hideLoadingView runs.
     */
    public void resetPreviewState() {
        if (themeItem != null && themeItem.getIsInnerRes()) {
            // 内置主题，不处理
            return;
        }

        footerPager.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
        setPreviewBgVisible(View.GONE);
        if (scrollView != null) {
            scrollView.setVisibility(View.INVISIBLE);
        }
        ResListUtils.updateStatusBarTextColor(this, false);
        titleViewLayout.resetEmptyPreviewTitle();
    }

    /**
     * Hides the no-network view and asks the fragment on the current detail page to reload;
     * nothing is requested if that page has no live fragment.
     */
    private void loadOnlineInfo() {
        setNoNetworkViewVisible(false, false);
        // 请求详情页
        WallpaperDetailFragment detailFragment = getDetailFragment();
        if (detailFragment != null) {
            detailFragment.startLoadOnlineInfo();
        }
    }

    /**
     * Each adapter copies the whole list, so every change to themeItems has to be followed by this
     * call to reach the pagers.
     */
    private void updateAdapterCounts() {
        ThemeLog.d(tag, "setAdapterListCount = " + themeItems.size());
        previewAdapter.setListCount(themeItems);
        detailAdapter.setListCount(themeItems);
        footerAdapter.setListCount(themeItems);
    }

    private void setDragging(int state) {
        isDragging = (state == ViewPager.SCROLL_STATE_DRAGGING);
    }

    public void setPreviewBgVisible(int visible) {
        if (previewBgView != null) {
            previewBgView.setVisibility(visible);
        }
    }

    /**
     * edgeLeft is the last page and edgeRight the first. Once a drag settles to idle, the last
     * page shows the toast when no more can be loaded or the network is down, the first page shows
     * it unconditionally, and neither shows it when the preview is blocked.
     */
    private void checkEdgeReached(int position, int state) {
        boolean edgeLeft = position == themeItems.size() - 1;
        boolean edgeRight = position == 0;
        if (edgeLeft && isDragging && state == ViewPager.SCROLL_STATE_IDLE
                && (!canLoadMore() || NetworkUtilities.isNetworkDisConnect(resType)) && !isPreviewBlocked()) {
            showNoMoreToast();
        } else if (edgeRight && isDragging && state == ViewPager.SCROLL_STATE_IDLE && !isPreviewBlocked()) {
            showNoMoreToast();
        }
    }

    @Override
    public void countOrReleaseSelf(ListIterator<WeakReference<Activity>> iterator, HashMap<String, Integer> map) {
        super.countOrReleaseSelf(iterator, map);
        Integer count = map.get(getActivityTag());
        int surviveCount;
        if (count != null) {
            surviveCount = count;
        } else {
            surviveCount = 0;
        }
        if (surviveCount == maxSurviveNum()) {
            finish();
        } else {
            surviveCount++;
            map.put(getActivityTag(), surviveCount);
        }
    }

    @Override
    public int maxSurviveNum() {
        if (ThemeUtils.isMonkeyMode()) {
            ThemeLog.d(tag, "----maxSurviveNum with officially, return!");
            return 1;
        } else {
            return ThemeUtils.getAndroidSDKVersion() < 26 ? 2 : 3;
        }
    }

    @Override
    public void updateRelateInfo(ArrayList<ThemeItem> items, boolean canMore) {
        ThemeLog.d(tag, "updateRelateInfo = " + items.size());
        this.hasMoreRelate = canMore;
        if (items.size() > 0) {
            if (isFinishing()) {
                return;
            }

            // The list is empty after onDestroy, so late results are dropped instead of being
            // added to a destroyed screen.
            if (this.themeItems != null && this.themeItems.size() > 0) {
                themeItems.addAll(items);
                updateAdapterCounts();
            }
        } else if (items.size() == 0 && this.themeItems.size() == 1) {
            // 如果只有自己，没有相关主题，左右两边padding设置为居中间距
            int horizenalPadding = ThemeApp.getInstance().getResources()
                    .getDimensionPixelOffset(R.dimen.wallpaper_viewpaper_center_padding);
            previewPager.setPadding(horizenalPadding, 0, horizenalPadding, 0);
            previewPager.setUpDatePadding(false);
        }
    }

    /**
     * The view stub is inflated on first use and the result is cached, because an inflated
     * ViewStub leaves the view hierarchy and a second findViewById would return null. The animate
     * flag is passed on as the layout's enabled state.
     */
    public void setNoNetworkViewVisible(boolean visible, boolean animate) {
        if (visible) {
            if (this.noNetworkLayout == null) {
                ViewStub emptyViewStub = (ViewStub) findViewById(R.id.empty_layout_stub);
                if (emptyViewStub != null) {
                    this.noNetworkLayout = (RelativeLayout) emptyViewStub.inflate();
                    bindNoNetworkView();
                }
            }
            if (this.noNetworkLayout != null) {
                this.noNetworkLayout.setVisibility(View.VISIBLE);
                this.noNetworkLayout.setEnabled(animate);
            }
            setPreviewBgVisible(View.INVISIBLE);
            VDivider titleBottomLine = this.findViewById(R.id.title_div_bottom_line);
            if (titleBottomLine != null) {
                titleBottomLine.setVisibility(View.VISIBLE);
            }
            if (this.scrollView != null) {
                scrollView.setVisibility(View.INVISIBLE);
            }
            if (footerPager != null) {
                footerPager.setVisibility(View.INVISIBLE);
            }
        } else {
            if (this.noNetworkLayout != null) {
                this.noNetworkLayout.setVisibility(View.GONE);
            }
            VDivider titleBottomLine = this.findViewById(R.id.title_div_bottom_line);
            if (titleBottomLine != null) {
                titleBottomLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getActivityTag() {
        return this.tag;
    }

    /**
     * Returns 0 before the preview pager exists.
     */
    public int getImageCurrentItem() {
        if (this.previewPager != null) {
            return this.previewPager.getCurrentItem();
        }
        return 0;
    }

    public void setImageCurrentItem(int item) {
        if (this.previewPager != null) {
            this.previewPager.setCurrentItem(item, true);
        }
    }

    /**
     * Does nothing when the loading layout is already gone, so repeated calls do not rebuild the
     * title again; otherwise it reveals the content, rebuilds the title unless the network is
     * down, and reapplies the page transformer.
     */
    public void hideLoadingView() {
        if (scrollView == null || (this.loadLayout != null && this.loadLayout.getVisibility() == View.GONE)) {
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        if (!footerHidden) {
            footerPager.setVisibility(View.VISIBLE);
        } else {
            footerPager.setVisibility(View.GONE);
        }
        loadLayout.setVisibility(View.GONE);
        if (!NetworkUtilities.isNetworkDisConnect(resType)) {
            initTitleView();
        }
        setPreviewBgVisible(View.VISIBLE);
        previewPager.performPageTransformer();
    }

    /**
     * 显示加载错误的界面
     */
    public void showLoadFailView(int type) {
        if (this.loadFailLayout != null) {
            this.loadFailLayout.setVisibility(View.VISIBLE);
        }
        switch (type) {
            case 7: // 跳转单品详情页失败
                if (emptyText != null && emptyIcon != null) {
                    emptyText.setText(R.string.loadfail_jump_recommand_str);
                    emptyIcon.setBackgroundResource(R.drawable.empty_pic_no_page);
                    emptyIcon.setVisibility(View.VISIBLE);
                }
                titleViewLayout.getPreviewTitleBar().setTitle(getString(R.string.loadfail_title));
                titleViewLayout.getPreviewTitleBar().getRightButton().setVisibility(View.GONE);
                break;
            case 9: // 没有优惠价
                if (emptyText != null && emptyIcon != null) {
                    emptyText.setText(R.string.hint_str_no_discount);
                    emptyIcon.setBackgroundResource(R.drawable.empty_pic_no_discount);
                    emptyIcon.setVisibility(View.VISIBLE);
                }
                titleViewLayout.getPreviewTitleBar().setTitle(getString(R.string.title_str_discount_end));
                break;
            case 12: // 收费版不支持
                // 收费版输入法暂不支持
                if (emptyText != null && emptyIcon != null) {
                    emptyText.setText(R.string.loadfail_input_skin_charge_not_support);
                    emptyIcon.setBackgroundResource(R.drawable.empty_pic_no_page);
                    emptyIcon.setVisibility(View.VISIBLE);
                }
                titleViewLayout.getPreviewTitleBar().setTitle(getString(R.string.loadfail_title));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.cancelRecommendTask();
        this.themeItems.clear();
        this.currentPosition = 0;

        if (null != previewAdapter) {
            previewAdapter.onDestroy();
            previewAdapter = null;
        }

        if (null != detailAdapter) {
            detailAdapter.onDestroy();
            detailAdapter = null;
        }

        if (null != footerAdapter) {
            footerAdapter.onDestroy();
            footerAdapter = null;
        }
        if (bounceLayout != null) {
            bounceLayout.clearCallBack();
        }
        removeShareView();
        if (themeItem != null) {
            reportPreviewDuration(themeItem);
        }
    }

    /**
     * Requests the next page when the user is on the last loaded page and loading is allowed: with
     * 5 items, currentPosition 4 gives 5 - 1 <= 4.
     */
    public void onNetworkChange(int oldNetType, int netType) {
        if (isPreviewBlocked() || NetworkUtilities.isNetworkDisConnect(resType)) {
            return;
        }
        if (this.themeItems != null && this.themeItems.size() - 1 <= currentPosition) {
            loadMoreRecommend();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onScrollDirectionChanged(ResourceScrollView.SCROLL_DIR direction) {
    }

    @Override
    public void onScrollDistanceChanged(int distance) {
        scrollY = distance;
        titleViewLayout.onPreviewScrollY(distance, resType);

        if (distance <= 0) {
            titleBottomLine.setVisibility(View.GONE);
        } else {
            titleBottomLine.setVisibility(View.VISIBLE);
        }

        // The bottom is reached when viewport height plus scroll distance covers the content:
        // height 800 with content 2000 reaches it at distance 1200, and the current detail
        // fragment is then told.
        if (scrollView.getHeight() + distance >= scrollView.getChildAt(0).getHeight()) {
            WallpaperDetailFragment detailFragment = getDetailFragment();
            if (detailFragment != null) {
                detailFragment.scrollBottom();
            }
        }
    }

    @Override
    public void onScrollIdle() {
    }

    /**
     * Called from initView and again from hideLoadingView, so the title is rebuilt and its click
     * listeners replaced each time.
     */
    public void initTitleView() {
        if (null != titleViewLayout) {
            titleViewLayout.initPreviewTitle(this, this.resType, 0, scrollY);
            this.titleTabBar = titleViewLayout.getPreviewTitleBar();
            titleBottomLine = findViewById(R.id.title_div_bottom_line);
            ThemeUtils.setNightMode(titleBottomLine, 0);
            if (titleTabBar == null) {
                return;
            }
            titleTabBar.setTitleBottomLine(titleBottomLine);
            if (ThemeUtils.isNightMode()) {
                titleTabBar.setTitleColor(-1);
            }

            if (themeItem != null) {
                titleTabBar.setTitle(themeItem.getName());
                updateTitleDesc(themeItem);
            }

            titleTabBar.getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (scrollView != null) {
                        scrollView.smoothScrollTo(0, 0);
                    }
                }
            });
            titleTabBar.setLeftButtonEnable(true);
            titleTabBar.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
            titleTabBar.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resSourceType == 401) {
                        VivoDataReporter.getInstance().reportPushPageBackClick();
                    }

                    collectSetResult();
                    VivoDataReporter.getInstance().reportResBackClick(themeItem);
                    finish();
                }
            });

            // The share button appears only for non-built-in items with a res id that lacks the
            // custom flag, and never when subListType is 15.
            if (themeItem != null && !themeItem.getIsInnerRes() && !TextUtils.isEmpty(resId)
                    && !resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG) && 15 != resListInfo.subListType) {
                titleTabBar.showRightButton();
                titleTabBar.setRightButtonEnable(true);
                titleTabBar.setRightButtonBackground(R.drawable.ic_share_icon_select);
                titleTabBar.setRightButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ThemeUtils.requestPermission(WallpaperPreviewOnline.this)) {
                            return;
                        }

                        if ((loadLayout.getVisibility() != View.VISIBLE) &&
                                (noNetworkLayout == null || noNetworkLayout.getVisibility() != View.VISIBLE)) {
                            initShareView();
                        }

                    }
                });
            }

            // subListType 15 replaces the share button with a return button that sends this
            // screen's intent back as the result with backToDiy set.
            if (15 == resListInfo.subListType) {
                titleTabBar.showRightButton();
                titleTabBar.setRightButtonEnable(true);
                titleTabBar.setRightButtonText(getResources().getString(R.string.diy_return_back));
                titleTabBar.setRightButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = getIntent();
                        if (intent != null) {
                            intent.putExtra("backToDiy", true);
                            // Both URI-grant flags are removed before the launching intent is
                            // returned as the result, so it carries no URI permission grant back
                            // to the caller.
                            intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            }
        }

        // The window lays out under the status bar, so this background view is sized to exactly
        // the status-bar height.
        View statusBgView = findViewById(R.id.statusbar_bg_view);
        int statusHeight = ResListUtils.getStatusBarHeight(this);
        if (null != statusBgView) {
            RelativeLayout.LayoutParams statusBgLayoutParams = (RelativeLayout.LayoutParams) statusBgView.getLayoutParams();
            statusBgLayoutParams.height = statusHeight;
            statusBgView.setLayoutParams(statusBgLayoutParams);
        }
        if (themeItem != null && themeItem.getIsInnerRes()) {
            titleViewLayout.updateEmptyPreviewTitle();
        }
    }

    public boolean isNoNetworkViewShow() {
        return this.noNetworkLayout != null && this.noNetworkLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            try {
                boolean backToDiy = data.getBooleanExtra("backToDiy", false);
                if (backToDiy) {
                    Intent intent = getIntent();
                    if (intent != null) {
                        intent.putExtra("backToDiy", true);
                        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            } catch (Exception e) {
                ThemeLog.i(tag, "initData:  error = " + e.getMessage());
            }
        }
    }

    @Override
    public void onBounce() {
        showNoMoreToast();
    }

    @Override
    public boolean needCountOrReleaseSelf() {
        return true;
    }

    /**
     * Gives the title bar the item's name as its accessibility text, excludes a non-empty
     * underline text from accessibility, and labels the back button for double-tap.
     */
    private void updateTitleDesc(ThemeItem item) {
        if (titleTabBar != null && item != null) {
            AccessibilityUtils2.setPlainTextDesc(titleTabBar, item.getName());
            TextView tv_title_under_line = this.findViewById(R.id.tv_title_under_line);
            if (AccessibilityUtils2.isTextNotEmpty(tv_title_under_line)) {
                AccessibilityUtils2.ignoreChildAccessibility(titleTabBar, tv_title_under_line);
            }
            AccessibilityUtils2.setDoubleTapDesc(titleTabBar.getLeftButton(), getString(R.string.back_text));
        }
    }

    /**
     * Uses the item's colour interval, or the default one when it is empty. From Android P on, the
     * gradient background is hidden while the loading layout is visible; on earlier versions it is
     * always shown. A null item changes nothing.
     */
    private void updateBgColor(ThemeItem item) {
        // 颜色色彩渐变
        if (item != null) {
            previewBgView.setAlpha(0.8f);
            ThemeUtils.setNightMode(previewBgView, 0);
            String color = ThemeColorUtils.DEFAULT_COLOR_INTERVAL;
            if (!TextUtils.isEmpty(item.getColorInterval())) {
                color = item.getColorInterval();
            }
            if (ThemeUtils.isAndroidPorLater()) {
                ThemeColorUtils.newInstance().getTowColorGradientColor(previewBgView, color, 2, 1f, 0.5f, true, 0);
                if (loadLayout.getVisibility() == View.VISIBLE) {
                    previewBgView.setVisibility(View.GONE);
                } else {
                    previewBgView.setVisibility(View.VISIBLE);
                }
            } else {
                previewBgView.setVisibility(View.VISIBLE);
            }
            VDivider titleDivBottomLine = this.findViewById(R.id.title_div_bottom_line);
            if (titleDivBottomLine != null) {
                titleDivBottomLine.setVisibility(View.GONE);
            }
        }
    }
}
