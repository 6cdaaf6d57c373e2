/*
 * Shows a list of live wallpaper or video ringtone items as pages of a ViewPager2, each page a
 * ResVideoFragment, and loads further pages of online items when the user reaches the last one.
 * The list arrives through static fields of BigDataTransferHelper and is cloned in onCreate.
 * onDestroy writes the grown list back when the holder's version still matches. Reaching the last
 * page posts a message to handler. handler either sends a page-list request through NetworkUtils
 * or starts a GetResListTask, and both results replace or extend wallpaperList and refresh the
 * adapter. A second overlay pager, fullViewPager, shows a full preview of the current item. While
 * it is up, isFullScreen is true and swiping on the main pager is locked. Back closes, in order,
 * the one-shot preview, the overlay and whatever the current page handles, and only then the
 * activity.
 */
package com.evmerel.theme.livewallpaper;

import com.evmerel.theme.common.BigDataTransferHelper;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.livewallpaper.view.ResVideoFragment;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import festival.FestivalTaskHelper;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.eventbus.FullScreenChangedMessage;
import app.tab.item.ListPresenter;
import app.requestinfo.RequestInfo;
import com.evmerel.theme.livewallpaper.view.FullPreviewPagerAdapter;
import app.init.MusicServiceBinder;
import app.init.VideoCacheManager;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import app.account.BusinessAbilityHelper;
import com.evmerel.theme.widget.VivoIndicatorLayout;
import com.evmerel.theme.widget.floatview.FloatViewHelper;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

/**
 * Acts as the pages' host. It receives title-button clicks from the full preview adapter, scroll
 * locks from ResVideoFragment, and download-state results from LoadLocalDataTask.
 */
public class ResVideoDetailActivity extends VivoBaseActivity implements
        FullPreviewPagerAdapter.TitleLeftButtonListener, ResVideoFragment.PreviewScrollListener, LoadLocalDataTask.Callbacks {
    /**
     * Also serves as the key under which countOrReleaseSelf counts live instances of this
     * activity.
     */
    private final static String TAG = "ResVideoDetailActivity";
    private FragmentManager fragmentManager = null;
    /**
     * Indicator level used by setRightButtonClick when resType is 2; levelThreeValue is used when
     * it is 14.
     */
    private static int levelTwoValue = 2;
    private static int levelThreeValue = 3;

    private boolean inputEnabled = true;
    private RelativeLayout layoutRoot = null;
    /**
     * Cloned from the shared holder in onCreate. It is either replaced by a bigger copy from
     * GetResListTask or appended to by addOnlineWallpapers, and the adapter is reset with it each
     * time.
     */
    ArrayList<ThemeItem> wallpaperList = null; // for adapter
    ResListUtils.ResListInfo resListInfo = null;
    /**
     * Replaced in onCreate by a clone of the shared load info. Its onlineList is handed to
     * GetResListTask and compared with wallpaperList when results come back.
     */
    ResListUtils.ResListLoadInfo resListLoadInfo = new ResListUtils.ResListLoadInfo();
    protected CompositeDisposable disposables = null;
    protected Disposable listRequestDisposable = null;
    /**
     * Seeded from resListLoadInfo.pageIndex in onCreate; in the shown code only the resListType 3
     * search request reads it and bumps it.
     */
    int pageIndex = 1;  // 请求分页接口的页码，在分页请求返回后会自增

    protected LoadLocalDataTask localDataTask = null;
    private GetResListTask resListTask = null; // 异步下载任务
    private DataGatherUtils.DataGatherInfo gatherInfo = null;
    /**
     * Read from the "resListType" extra. handler uses it to pick the URL builder only when no
     * mPageListInfo was passed. Values outside 1 to 4 fall through to the subListType checks.
     */
    int resListType = 0; // 1 本地推荐列表  2 文字搜索推荐列表 3 文字搜索列表 4  AppSeries列表
    private ThemeUriUtils resManager = null;
    private boolean isNotBanner = false;
    /**
     * Overwritten in onCreate from resType and the banner flag; only the resListType 1 request
     * passes it on.
     */
    private int loadCount = ThemeConstants.LOADCOUNT_OTHER;
    /**
     * From the "type" extra, default 1. Only type 1 loads more on page selection, and type 0 skips
     * the single-item local state check.
     */
    int type = 1;

    /**
     * Handed out live by getCancelIdList; nothing in this class adds to it.
     */
    private ArrayList<String> cancelIdList = new ArrayList<String>();
    private FloatViewHelper floatViewHelper = null;
    /**
     * Stays -1 unless a single-item list supplies it; 7 turns on the float view in onCreate and
     * the HtmlRelateInfoHelper release in onDestroy.
     */
    public int resSourceType = -1; //节日主题,其他
    /**
     * The only message what-value handler acts on.
     */
    private int loadMoreMessage = 100;

    private VivoIndicatorLayout indicator = null;
    /**
     * True while fullViewPager covers the pages. It is saved in onSaveInstanceState and read back
     * in onCreate.
     */
    private Boolean isFullScreen = false;
    /**
     * Replaced in onCreate by resListInfo.resType; 14 means video ringtones, which end the
     * activity when the device lacks support.
     */
    private int resType = 2;
    private NavBarManager navBarManager;
    private RelativeLayout previewIndicatorLayout;
    /**
     * Nav bar state seen by the last updateNavBarMargin, so onConfigurationChanged can tell
     * whether it flipped.
     */
    private boolean navBarOn;
    private MusicServiceBinder musicManager;

    ViewPager2 viewPager;
    LivewallpaperPagerAdapter mPagerAdapter;
    /**
     * Kept so onDestroy can unregister the same callback instance.
     */
    private ViewPager2.OnPageChangeCallback mPageChangeListener;
    private Intent mIntent;
    /*在线推荐列表等列表结构*/
    private NetworkUtils.PageListInfo mPageListInfo;

    /**
     * 设置壁纸音乐状态
     *
     * @param musicOn  音乐开关状态
     * @param hasMusic mp4是否含有音频
     */
    public void setMusicStatus(boolean musicOn, boolean hasMusic) {
        ThemeLog.v(TAG, "setMusicStatus.musicOn == " + musicOn + "  hasMusic == " + hasMusic);
        // musicManager is built at the end of onCreate and cleared in onDestroy, so calls outside
        // that window do nothing.
        if (musicManager != null) {
            musicManager.setMusicStatus(musicOn);
            musicManager.setMp4HasMusic(hasMusic);
        }

    }

    @Override
    public void countOrReleaseSelf(ListIterator<WeakReference<Activity>> iterator, HashMap<String, Integer> map) {
        super.countOrReleaseSelf(iterator, map);
        // The map must already hold a count under this tag, because unboxing it into an int needs
        // a value. Once the count reaches maxSurviveNum (2), this instance finishes instead of
        // adding itself.
        int count = map.get(getActivityTag());
        if (count == maxSurviveNum()) {
            finish();
        } else {
            count++;
            map.put(getActivityTag(), count);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages' players pre-cache their videos through the proxy cache, which needs its config.
        VideoCacheManager.getInstance().init();
        // Restores the full-preview state saved in onSaveInstanceState; the pages read it and
        // show their full preview again after recreation.
        if (savedInstanceState != null) {
            isFullScreen = savedInstanceState.getBoolean("isFullScreen");
        }
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Drops the window background so only the pages' own content is drawn behind the
                // transparent bars.
                decorView.setBackground(null);
            }
        }
        setContentView(R.layout.livewallpaper_detail_activity);
        // Lets the layout run under the status and navigation bars; updateNavBarMargin later pads
        // the indicator above the bar.
        setFullScreenFlags();

        fragmentManager = getSupportFragmentManager();
        mIntent = getIntent();
        if(mIntent!= null) {
            // finish() does not stop onCreate, so without a shared list the rest still runs with
            // wallpaperList left null.
            if (BigDataTransferHelper.mLiveWallpaperListToPreviewData != null) {
                // Works on a copy so appends made here reach the shared holder only through
                // onDestroy. The version is kept so onDestroy can tell whether another screen
                // replaced the holder meanwhile.
                wallpaperList = (ArrayList<ThemeItem>) BigDataTransferHelper.mLiveWallpaperListToPreviewData.clone();
                wallpaperVersion = BigDataTransferHelper.mLiveWallpaperVersion;
            }
            else {
                finish();
            }

            Object obj = ThemeUtils.getThemeSerializableExtra(mIntent, "info");
            if (obj != null && obj instanceof ResListUtils.ResListInfo) {
                resListInfo = (ResListUtils.ResListInfo) obj;
            }
            // A missing or wrong-typed "info" extra falls back to an empty ResListInfo, so later
            // reads of resType, hasMore and listType never see null.
            if (resListInfo == null) {
                resListInfo = new ResListUtils.ResListInfo();
            }
            type = mIntent.getIntExtra("type", 1);
            resType = resListInfo.resType;
            mPagerAdapter = new LivewallpaperPagerAdapter(this);
            mPagerAdapter.setWallpapers(wallpaperList, resListInfo, type);
            resManager = ThemeUriUtils.getInstance();

            // A single item's download flags are re-read from local data; the result arrives in
            // updateLocalData.
            if (wallpaperList != null && wallpaperList.size() == 1 && this.type != 0) {
                loadLocalData(); // 一张的情况从本地获取状态为准
                if (resSourceType == -1) {
                    resSourceType = wallpaperList.get(0).getResSourceType();
                }
            }
            resListType = mIntent.getIntExtra("resListType", 0);
            obj = ThemeUtils.getThemeSerializableExtra(mIntent, "gatherInfo");
            if (obj != null && obj instanceof DataGatherUtils.DataGatherInfo) {
                gatherInfo = (DataGatherUtils.DataGatherInfo)obj;
                ThemeLog.d(TAG,"mGatherInfo="+ gatherInfo.toString());
            }
            if (gatherInfo == null) {
                gatherInfo = new DataGatherUtils.DataGatherInfo();
            }
            obj = ThemeUtils.getThemeSerializableExtra(mIntent, "pageListInfo");
            if (obj != null && obj instanceof NetworkUtils.PageListInfo) {
                mPageListInfo = (NetworkUtils.PageListInfo)obj;
            }
            if(disposables == null){
                disposables = new CompositeDisposable();
            }

            // The pager resumes paging where the list screen stopped: it clones that screen's load
            // state and continues from its page index.
            if (BigDataTransferHelper.mLiveWallpaperListResListLoadInfo != null) {
                resListLoadInfo = BigDataTransferHelper.mLiveWallpaperListResListLoadInfo.getClone();
                pageIndex = resListLoadInfo.pageIndex;
            }
            if(resListLoadInfo==null){
                resListLoadInfo = new ResListUtils.ResListLoadInfo();
            }
            // Any isBanner value other than 1 counts as not a banner, and the load count is chosen
            // from that and the resource type.
            isNotBanner = (resListInfo.isBanner == 1) ? false : true;
            loadCount = ResListUtils.getResListLoadCount(resListInfo.resType,isNotBanner);
        }

        // The unsupported ringtone case finishes and shows a toast, but the remaining setup in
        // onCreate still runs.
        if (resType == 14
                && !BusinessAbilityHelper.isSupportSolbeDor()) { //如果不支持视频铃声则退出
            finish();
            ToastUtils.showToast(ThemeApp.getInstance(), getResources().getString(R.string.share_jump_exception_prompt));
        }
        layoutRoot = (RelativeLayout) findViewById(R.id.livewallpaper_detail_layout);
        viewPager = findViewById(R.id.livepage_viewpager);
        viewPager.setAdapter(mPagerAdapter);

        int detailViewPagerItemIndex = getIntent().getIntExtra("pos",0);
        // Jumps without animation to the page the user tapped; the "pos" extra defaults to the
        // first page.
        viewPager.setCurrentItem(detailViewPagerItemIndex, false);

        // Can be null at this point; the drag handler and setRightButtonClick look it up again
        // when it is.
        currentFragment = getCurrentFragment();
        mPageChangeListener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (type == 1) {
                    handleGetMorePapers();
                }
                ThemeLog.i(TAG, "onPageSelected: position == " + position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                int currentItem = viewPager.getCurrentItem();
                int count = wallpaperList.size();
                // The bottom hint fires when a drag ends in idle on the last item with no more
                // pages. Example: 10 items, currentItem 9, hasMore false, and the user drags and
                // lets go, so the toast shows.
                if (mLastState == ViewPager2.SCROLL_STATE_DRAGGING && state == ViewPager2.SCROLL_STATE_IDLE  && viewPager.canScrollVertically(-1) && !resListInfo.hasMore && currentItem == count - 1) {
                    ThemeLog.d(TAG, "onPageScrollStateChanged:mLastState= "
                            + mLastState + ",state" + state + ",canScroll=" + viewPager.canScrollVertically(-1) + ",hasMore=" +resListInfo.hasMore);
                    ToastUtils.showToast(ResVideoDetailActivity.this, R.string.hint_str_reach_bottom);
                }
                mLastState = state;

                // When a drag starts while the page's wallpaper tip is visible, swiping is turned
                // off. This code never turns it back on; setLeftButtonBack and
                // listViewPageIsScroll do that.
                if(mLastState == ViewPager2.SCROLL_STATE_DRAGGING) {
                    if(currentFragment == null) {
                        currentFragment = getCurrentFragment();
                    }
                    boolean currentStatus = currentFragment.getWallpaperTipIsVisibility();
                    if(currentStatus) {
                        viewPager.setUserInputEnabled(!currentStatus);
                    }
                }

                super.onPageScrollStateChanged(state);
            }


        };
        viewPager.registerOnPageChangeCallback(mPageChangeListener);
        // The float back icon appears only for resSourceType 7, when the helper asks for it and no
        // festival task is active.
        if(resSourceType == 7
                && HtmlRelateInfoHelper.getInstance().needShowBackIcon()
                && FestivalTaskHelper.getInstance().getFestivalTaskVo() == null){
            RelativeLayout container = (RelativeLayout) findViewById(R.id.livewallpaper_detail_layout);
            floatViewHelper = new FloatViewHelper(this);
            floatViewHelper.showFloatView(container, true);
            floatViewHelper.setFloatViewClickListener();
        }

        fullViewPager = findViewById(R.id.video_preview);
        indicator = (VivoIndicatorLayout) findViewById(R.id.preview_indicator);
        previewIndicatorLayout = (RelativeLayout) findViewById(R.id.preview_indicator_layout);
        fullViewPager.setIndicatorLayout(indicator);
        // The overlay pager gets its adapter only in setRightButtonClick, so it and its indicator
        // start hidden.
        fullViewPager.setVisibility(View.GONE);
        // A restored isFullScreen is the pages' full preview (ResVideoFragment shows its own again);
        // this overlay is filled only by setRightButtonClick, so it starts hidden and the pager
        // takes input, as before the recreation.
        viewPager.setUserInputEnabled(true);
        indicator.setVisibility(View.GONE);

        updateNavBarMargin();//更新导航栏占位
        // Covers opening directly on the last item. Example: 5 items with pos 4 sends a load-more
        // request at once, because onPageSelected is not registered for the initial
        // setCurrentItem.
        handleGetMorePapers();

        musicManager = new MusicServiceBinder(this);

    }

    // 当前页面的fragment，可能为null
    ResVideoFragment currentFragment = null;

    /**
     * Finds the page under "f" plus the adapter's item id, the tag ViewPager2's
     * FragmentStateAdapter gives its fragments. It returns null when nothing is found, when the
     * fragment is another type, or when the lookup throws.
     */
    final ResVideoFragment getCurrentFragment() {
        try {
            int position = viewPager.getCurrentItem();
            Fragment lastFragment = getSupportFragmentManager().findFragmentByTag("f" + mPagerAdapter.getItemId(position));
            if (lastFragment instanceof ResVideoFragment) {
                return ((ResVideoFragment) lastFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A visible nav bar's height wins over the gesture bar's; with neither, the margin is 0. The
     * result becomes the bottom margin of the indicator layout.
     */
    private void updateNavBarMargin() {
        if (navBarManager == null) {
            navBarManager = new NavBarManager(getApplicationContext());
        }
        int navBarHeight = 0;
        navBarOn = navBarManager.getNavBarOn();
        if (navBarManager.getNavBarOn()) {
            navBarHeight = navBarManager.getNavbarHeight();
        } else if (navBarManager.getGestureBarOn()) {
            navBarHeight = navBarManager.getGestureBarHeight();
        }
        ThemeLog.d(TAG, "live wallpaper navHeight:" + navBarHeight);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewIndicatorLayout.getLayoutParams();
        params.bottomMargin = navBarHeight;
        previewIndicatorLayout.setLayoutParams(params);
    }

    /**
     * Called after updateLocalData changes download flags, so the current page redraws its buttons
     * from them.
     */
    private void refreshBtnState() {
        ResVideoFragment lastFragment = getCurrentFragment();
        // 数据改变时需要重新刷新，否则会出现按钮状态不对的问题
        if (lastFragment != null && (lastFragment instanceof ResVideoFragment)) {
            ((ResVideoFragment) lastFragment).initBtnState();
        }
    }

    private ResVideoFullViewPager fullViewPager;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the last of two or more items asks for more. Example: 5 items at position 4 sends a
     * message, while a single-item list never loads more.
     */
    public void handleGetMorePapers() {
        if (viewPager == null) {
            return;
        }
        int currentPos = viewPager.getCurrentItem();
        if (wallpaperList == null) {
            return;
        }
        int count = wallpaperList.size();
        if (currentPos >= count) {
            return;
        }
        if (currentPos == count - 1 && count > 1) {
            // 需要拉下一页的数据
            if (handler != null) {
                // Clearing pending messages first means quick repeated calls collapse into one
                // load request.
                handler.removeCallbacksAndMessages(null);
                Message msg = new Message();
                msg.what = loadMoreMessage;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity, the main thread. List changes made from it stay on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what != loadMoreMessage) {
                return;
            }
            // A passed PageListInfo means the list came from a paged online module. Without one,
            // handler falls back to the resource-list URLs picked by resListType.
            if (mPageListInfo != null && resListInfo != null) {
                // 到底了再获取下一页在线数据
                if (!resListInfo.hasMore) {
                    ThemeLog.d(TAG,"mResListInfo.hasMore is false, return.");
                    return;
                }
                if (!TextUtils.isEmpty(mPageListInfo.setId)) {
                    // Disposes the previous request so only one page request is in flight and a
                    // stale one cannot append.
                    if (listRequestDisposable != null && !listRequestDisposable.isDisposed()) {
                        listRequestDisposable.dispose();
                    }

                    final DoubleArrayList<ComponentVo> list = new DoubleArrayList<ComponentVo>();
                    RequestAiItem listRequestItem = new RequestAiItem(true);
                    int moduleId = 0;
                    boolean isWaterfallFlag = resListInfo.isWaterfallList;
                    // listType 4 maps to module 102, listType 5 to module 0, and every other
                    // listType to module 103; waterfall lists use page id 13, others 1.
                    if (resListInfo.listType == 4) {
                        moduleId = 102;
                    } else if (resListInfo.listType == 5) {
                        moduleId = 0;
                    } else {
                        moduleId = 103;
                    }
                    int pageId = isWaterfallFlag ? 13 : 1;
                    final String newUrl = ThemeUriUtils.getInstance().getQueryPageListUrl(resListInfo, resType, mPageListInfo.setId, pageId, mPageListInfo.pageIndex, moduleId, listRequestItem, "");
                    listRequestDisposable = NetworkUtils.getInstance().requestListData(newUrl, listRequestItem, resListInfo, mPageListInfo, list,
                            new NetworkUtils.LoadCallback<Boolean>() {
                                @Override
                                public void onLoadSuccess(Boolean data) {
                                    // A true result means the request filled list; its ThemeItem
                                    // entries are appended to the pages.
                                    if (data) {
                                        addOnlineWallpapers((DoubleArrayList<ComponentVo>) list);
                                    }
                                }

                                @Override
                                public void onLoadFail() {

                                }
                            }, false);

                    disposables.add(listRequestDisposable);
                }else if(mPageListInfo.mTabComponentVo != null){
                    // 请求分页接口
                    ThemeLog.d(TAG,"getMorePaperListUnderTabPage");
                    if (listRequestDisposable != null && !listRequestDisposable.isDisposed()) {
                        listRequestDisposable.dispose();
                    }

                    final DoubleArrayList<ComponentVo> list = new DoubleArrayList<ComponentVo>();
                    RequestInfo requestInfo = new RequestInfo(true);
                    String newUrl = ListPresenter.getRequestUrl(mPageListInfo.mTabComponentVo,mPageListInfo.startIndex,requestInfo,resListInfo);
                    listRequestDisposable = NetworkUtils.getInstance().requestTabItemListData(newUrl, new RequestAiItem(requestInfo.requestId, requestInfo.requestTime), resListInfo, mPageListInfo, list,
                            new NetworkUtils.LoadCallback<Boolean>() {
                                @Override
                                public void onLoadSuccess(Boolean data) {
                                    if (data) {
                                        addOnlineWallpapers((DoubleArrayList<ComponentVo>) list);
                                    }
                                }

                                @Override
                                public void onLoadFail() {

                                }
                            });
                    disposables.add(listRequestDisposable);
                }
            }else if(resListInfo != null){
                RequestAiItem listRequestItem = new RequestAiItem(true);
                ThemeLog.d(TAG, "getMoreWallpaperResList start. hasMore  is " + resListInfo.hasMore);
                String strUrl = "";
                // 获取列表更多
                if (resListType == 1) { // 本地列表
                    strUrl = resManager.getResourceListUri(resListInfo.setId, resListInfo, resListLoadInfo.resListCountOnline, loadCount, listRequestItem);
                } else if (resListType == 2) { //搜索推荐
                    String setId = ThemeSearchUtils.getSetId(ThemeApp.getInstance(), resListInfo.resType);
                    String keyword = gatherInfo.keyword;
                    strUrl = resManager.getSearchRecommendResListUri(resListInfo.resType, setId, keyword, resListLoadInfo.resListCountOnline, gatherInfo.cfrom, listRequestItem);
                } else if (resListType == 3) { //搜索更多
                    String setId = ThemeSearchUtils.getSetId(ThemeApp.getInstance(), resListInfo.resType);
                    String keyword = gatherInfo.keyword;
                    strUrl = resManager.getSearchResListUri(resListInfo.resType, setId, keyword, pageIndex, gatherInfo.cfrom, listRequestItem);
                } else if (resListType == 4) { //SeriesList
                    strUrl = resManager.getSubResListUri(resListInfo, resListInfo, resListLoadInfo.resListCountOnline, listRequestItem);
                } else if(resListInfo.subListType == 16){
                    strUrl = resManager.getSubResListUri(resListInfo, resListInfo, resListLoadInfo.resListCountOnline, listRequestItem);
                } else if(resListInfo.subListType == 12){
                    strUrl = resManager.getSubResListUri(resListInfo, null, resListLoadInfo.resListCountOnline, listRequestItem);
                }

                // Detaches and cancels any earlier task so only the newest one can call back.
                cancelResListTask();
                if (!TextUtils.isEmpty(strUrl) && resListInfo.hasMore) {
                    resListTask = new GetResListTask(resListInfo, gatherInfo.cfrom, false, false, listRequestItem);
                    resListTask.setActivity(ResVideoDetailActivity.this);
                    // The task writes into resListLoadInfo.onlineList, which the callback below
                    // compares with what is shown.
                    resListTask.initList(resListLoadInfo);
                    resListTask.setCallback(new GetResListTask.Callbacks() {
                        @Override
                        public void updateResList(boolean status, ResListUtils.ResListInfo resListInfo, String keyword, String cfrom) {
                            ThemeLog.d(TAG, "updateResList, status is " + status);
                            if (status && wallpaperList != null && resListLoadInfo.onlineList != null) {
                                // A shorter onlineList is reset to a copy of the shown list and
                                // the result dropped. A longer one replaces the shown list, and
                                // equal sizes change nothing. Example: 20 shown and 40 online
                                // makes 40 pages.
                                if (resListLoadInfo.onlineList.size() < wallpaperList.size()) {
                                    resListLoadInfo.onlineList = (ArrayList) wallpaperList.clone();
                                    return;
                                }
                                if (wallpaperList.size() < resListLoadInfo.onlineList.size()) {
                                    if(resListType == 3){
                                        pageIndex ++;
                                    }
                                    // The parameter shadows the field, so the explicit outer
                                    // reference copies the task's hasMore into the activity's list
                                    // info.
                                    ResVideoDetailActivity.this.resListInfo.hasMore = resListInfo.hasMore;
                                    wallpaperList = (ArrayList<ThemeItem>) resListLoadInfo.onlineList.clone();
                                    ThemeUtils.filterWallpaperOnlineListInPreview(wallpaperList);
                                    if (mPagerAdapter != null) {
                                        mPagerAdapter.setWallpapers(wallpaperList, ResVideoDetailActivity.this.resListInfo, type);
                                        mPagerAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onTaskCancelled() {
                        }
                    });

                    try {
                        resListTask.execute(strUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    };

    private void setFullScreenFlags() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Base flags keep content laid out full screen behind stable bars, and both bars
                // are made transparent.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void adjustDarkNavigationInDragUpLayout(boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists from Android O. dark adds it to the current
        // flags. Otherwise the base flags are set again, which drops it.
        if (ThemeUtils.isAndroidOorLater()) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    if (dark) {
                        int systemUiVisibility = decorView.getSystemUiVisibility();
                        systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
                    } else {
                        setFullScreenFlags();
                    }
                }
            }
        }
    }

    /**
     * 取消本地数据获取task
     */
    private void cancelLocalDataTask() {
        // 取消原异步任务
        if (localDataTask != null) {
            // The callback is detached before cancelling, so a task that already finished cannot
            // deliver to this activity.
            localDataTask.resetCallback();
            if (!localDataTask.isCancelled()) {
                localDataTask.cancel(true); // 终止线程
            }
        }
    }

    public void loadLocalData() {
        cancelLocalDataTask();

        // Results come back through updateLocalData, which only acts while wallpaperList holds
        // exactly one item.
        localDataTask = new LoadLocalDataTask(resType, 2, wallpaperList, this);
        try {
            ThreadManager.getInstance().postTask(localDataTask, new String[]{""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the page callback, drops queued load messages and disposes requests, so no
        // late result touches the torn-down pages.
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(mPageChangeListener);
        }
        if (floatViewHelper != null) {
            floatViewHelper.resetCallback();
        }
        if (resSourceType == 7) {
            HtmlRelateInfoHelper.getInstance().relaseRes();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (disposables != null) {
            disposables.clear();
        }
        // Writes back only when the list size changed and the holder's version is still the one
        // read in onCreate. Example: opened with 20, grew to 40 with the version unchanged, so the
        // holder gets the 40 and both versions reset to 0.
        if (BigDataTransferHelper.mLiveWallpaperListToPreviewData != null
                && wallpaperList!= null
                && BigDataTransferHelper.mLiveWallpaperListToPreviewData.size() != wallpaperList.size()
                && wallpaperVersion == BigDataTransferHelper.mLiveWallpaperVersion) {
            BigDataTransferHelper.mLiveWallpaperListToPreviewData = wallpaperList;
            BigDataTransferHelper.mLiveWallpaperVersion = 0;
            wallpaperVersion = 0;
        }

        // Both tasks lose their callbacks here, so their late results are ignored.
        cancelResListTask();
        cancelLocalDataTask();

        if (musicManager != null) {
            // Unbinds the wallpaper music service and nulls the binder, so setMusicStatus becomes
            // a no-op.
            musicManager.unbindSetWallpaperMusicService();
            musicManager = null;
        }
    }

    protected final void addOnlineWallpapers(DoubleArrayList<ComponentVo> list ) {
        // Entries that are not ThemeItem are skipped; the grown list is filtered again before the
        // adapter gets it.
        for (ComponentVo componentVo : list) {
            if(componentVo instanceof ThemeItem) {
                ThemeItem item = (ThemeItem) componentVo;

                wallpaperList.add(item);
            }
        }
        ThemeUtils.filterWallpaperOnlineListInPreview(wallpaperList);
        if (mPagerAdapter != null) {
            mPagerAdapter.setWallpapers(wallpaperList, resListInfo, type);
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copy of BigDataTransferHelper.mLiveWallpaperVersion taken in onCreate and compared in
     * onDestroy.
     */
    public static int wallpaperVersion;
    public static boolean firstRun = true;

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> localData) {
        if (localData == null) {
            return;
        }
        // A finishing activity only clears the result list.
        if (isFinishing()) {
            localData.clear();
            return;
        }
        if (wallpaperList != null
                && (wallpaperList == null || wallpaperList.size() == 1)
                && localData != null && localData.size() > 0
                && localData.get(0) != null
                && wallpaperList.get(0) != null) {
            ArrayList<ThemeItem> localMatchingDatas = localData.get(0);
            // A package id match copies the flags and stops the search. A matching non-empty resId
            // copies them without stopping, so a later match can overwrite the flags.
            for (ThemeItem localItem : localMatchingDatas) {
                boolean isEqual = wallpaperList.get(0).equals(resType, localItem.getPackageId());
                // 包名相同
                if (isEqual) {
                    wallpaperList.get(0).setFlagDownload(localItem.getFlagDownload());
                    wallpaperList.get(0).setFlagDownloading(localItem.getFlagDownloading());
                    refreshBtnState();
                    break;
                } else {
                    if (!TextUtils.isEmpty(localItem.getResId())
                            && TextUtils.equals(wallpaperList.get(0).getResId(), localItem.getResId())) {
                        wallpaperList.get(0).setFlagDownload(localItem.getFlagDownload());
                        wallpaperList.get(0).setFlagDownloading(localItem.getFlagDownloading());
                        refreshBtnState();
                    }
                }
            }
        }
    }

    /**
     * The callback is cleared first so a cancelled task cannot still update the list.
     */
    private void cancelResListTask() {
        if (resListTask != null) {
            resListTask.setCallback(null);
            resListTask.cancel(); // 终止线程
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the one-shot interaction preview (as its own close does), then the
        // full-screen overlay. It only leaves the activity when neither is showing.
        if (getSupportFragmentManager().popBackStackImmediate("OneShotLiveWallpaperPreviewFragment",
                FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
            return;
        }
        // A false result means setLeftButtonBack has already called finish();
        // super.onBackPressed() still runs after it.
        if(setLeftButtonBack()){
            return;
        }
        super.onBackPressed();
    }
    int mLastState = -1;

    /**
     * Returns the live list, so callers' changes show up here.
     */
    public ArrayList<String> getCancelIdList() {
        return cancelIdList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        // The result goes only to the page being shown, and only when it carries an Intent.
        if(intent == null){
            return;
        }
        Fragment fragment = getCurrentFragment();
        if(fragment != null){
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as a primitive; onCreate reads it back with getBoolean, which gives false when it
        // is missing.
        outState.putBoolean("isFullScreen", isFullScreen);
    }

    @Override
    public void titleLeftButtonClick() {
        // The boolean result matters only to onBackPressed, so it is ignored here.
        setLeftButtonBack();
    }

    /**
     * Returns true when it closed the overlay or the current fragment kept the page (it offered
     * its shortcut dialog). Otherwise it finishes and returns false.
     */
    public boolean setLeftButtonBack(){
        ResVideoFragment lastFragment = getCurrentFragment();
        if (isFullScreen) {
            isFullScreen = false;
            viewPager.setUserInputEnabled(true);
            fullViewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            // Tells EventBus subscribers that the overlay closed, after the views and pager input
            // are restored.
            FullScreenChangedMessage message = new FullScreenChangedMessage();
            message.setScreenStatus(false);
            EventBus.getDefault().post(message);
            return true;
        } else {
            if (lastFragment != null && lastFragment.onBackPressed()) {
                return true;
            }
            finish();
        }
        return false;
    }

    public void setRightButtonClick() {

        if (currentFragment == null) {
            currentFragment = getCurrentFragment();
        }
        // The overlay shows the item of the page that is current when the button is pressed.
        ThemeItem themeItem = currentFragment.getCurrentThemeItem();
        FullPreviewPagerAdapter preViewAdapter = new FullPreviewPagerAdapter(this, themeItem, false, false);
        fullViewPager.setAdapter(preViewAdapter);
        // One exposure is reported for the first page on opening; further ones come from the page
        // listener below.
        VivoDataReporter.getInstance().reportSolbeDorFullPreviewExpose(themeItem, 1);
        fullViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only video ringtones report each page swiped to, with the page number counted
                // from 1.
                if (resType == 14) {
                    // 小视频每次滑动都会上报
                    VivoDataReporter.getInstance().reportSolbeDorFullPreviewExpose(themeItem, i + 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        this.isFullScreen = true;
        // 点击全面预览，切换为overlay-viewpager的状态
        fullViewPager.setVisibility(View.VISIBLE);
        // The main pager cannot be swiped while the overlay is up; setLeftButtonBack unlocks it.
        this.viewPager.setUserInputEnabled(false);
        indicator.setVisibility(View.VISIBLE);

        // 更新指示内容
        if (resType == 2) {
            // resType 2 uses level 2 and 14 uses level 3; for any other type the indicator keeps
            // its previous level.
            indicator.setLevel(levelTwoValue, 0);
        } else if (resType == 14) {
            indicator.setLevel(levelThreeValue, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) { //在横竖屏切换的时候，更新底部安全区域的高度
        super.onConfigurationChanged(newConfig);
        // Recomputes the margin only when the nav bar toggled since it was last measured;
        // navBarManager exists once onCreate has run.
        if (navBarManager != null) {
            if (navBarManager.getNavBarOn() != navBarOn) {
                updateNavBarMargin();
            }
        }
    }

    public boolean getFullViewStatus() {
        return isFullScreen;
    }

    /**
     * Paid downloadable wallpapers (categories 2 and 9) are kept out of screenshots; free ones are
     * not.
     */
    public void antiScreenshotProtection(ThemeItem item) {
        if (item != null && !item.getIsInnerRes() && (item.getCategory() == 9 || item.getCategory() == 2)) {
            // setWindowSecure receives true only when the price is above zero; built-in items and
            // other categories skip the call entirely.
            ThemeUtils.setWindowSecure(app.price.MathUtils.isFloatBiggerThanZero(item.getPrice()), this);
        }
    }

    /**
     * Shows the one-shot interaction preview of a live wallpaper over the pages; closing it pops
     * it off the back stack.
     */
    public void previewOneShotLiveWallpaper(Intent intent) {
        // Adds the preview over the whole content view under the back-stack name that
        // onBackPressed pops. Committing with state loss allowed means it can be added even after
        // the activity state was saved.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment(intent, () -> {
                    // The preview's close pops the top back-stack entry and returns true.
                    getSupportFragmentManager().popBackStack();
                    return true;
                }))
                .addToBackStack("OneShotLiveWallpaperPreviewFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Only sets the flag and leaves views and pager input as they are; a page uses it to restore
     * its own preview state.
     */
    public void setmIsFullScreen(Boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    /**
     * The resource type shown: 2 for live wallpapers, 14 for video ringtones.
     */
    public int getmCategory() {
        return resType;
    }

    @Override
    public void listViewPageIsScroll(boolean enabled) {
        // Pages call this to lock or unlock swiping of the main pager. It is also the way input
        // turned off during a drag comes back.
        if (viewPager != null) {
            viewPager.setUserInputEnabled(enabled);
        }
    }

    @Override
    public String getActivityTag() {
        // The key countOrReleaseSelf reads and writes in the instance map.
        return TAG;
    }

    @Override
    public int maxSurviveNum() {
        // Threshold at which countOrReleaseSelf finishes this instance instead of counting it.
        return 2;
    }

    @Override
    public boolean needCountOrReleaseSelf() {
        // Opts this activity into the counting done by countOrReleaseSelf.
        return true;
    }

    @Override
    public boolean onHandleActivityCanRelease() {
        return true;
    }

    @Override
    public boolean useVivoCommonTitle() {
        // The activity draws no common title bar; the pages and overlay provide their own buttons.
        return false;
    }
}
