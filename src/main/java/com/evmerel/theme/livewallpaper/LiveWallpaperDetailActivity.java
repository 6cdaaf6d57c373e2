/*
 * Shows a swipeable pager of live wallpaper previews, one page per item, and fetches further items
 * from the network when the user reaches the last page. onCreate reads the wallpaper list and
 * paging state from the static BigDataTransferHelper holder and from intent extras, builds the
 * pager adapter, wires the pager, and binds a service found by package and action that accepts
 * music on/off messages. More items arrive through one of three paths: a setId page list, a tab
 * component list, or a GetResListTask whose URI depends on resListType. Each path grows
 * wallpaperList and reports the new size to the adapter. onDestroy writes a grown list back to the
 * holder when its version still matches, saves the volume flag, cancels tasks and unbinds the
 * service.
 */
package com.evmerel.theme.livewallpaper;

import com.evmerel.theme.common.BigDataTransferHelper;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.LiveWallpaperPreviewFragment;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.event.FullScreenPreviewEvent;
import com.evmerel.theme.festival.FestivalTaskManager;
import com.evmerel.theme.network.tab.request.TabRequestUrlBuilder;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResUrlHelper;
import com.evmerel.theme.utils.SetIdHelper;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.request.PageRequestParams;
import com.evmerel.theme.widget.floatview.FloatViewHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Implements LoadLocalDataTask.Callbacks so that updateLocalData receives the result of
 * loadLocalData and can refresh the download flags of a single previewed item.
 */
public class LiveWallpaperDetailActivity extends VivoBaseActivity implements LoadLocalDataTask.Callbacks {
    private static final String TAG = "LiveWallpaperDetailActivity";
    private ViewPager viewPager;
    private FragmentManager fragmentManager = null;
    private boolean firstLoad = true;
    private LiveWallpaperPagerAdapter pagerAdapter;
    private LinearLayout detailLayout = null;
    /**
     * The activity's own list, a shallow ArrayList clone of the holder's list, so appending pages
     * does not touch the holder until onDestroy writes it back.
     */
    private ArrayList<ThemeItem> wallpaperList = null;
    private ResListUtils.ResListInfo resListInfo = null;
    /**
     * Paging state for the resource-list path. It is replaced from the holder when one is set, and
     * its onlineList is compared by size against wallpaperList when a task reports back.
     */
    private ResListUtils.ResListLoadInfo resListLoadInfo = new ResListUtils.ResListLoadInfo();
    protected CompositeDisposable compositeDisposable = null;
    protected Disposable disposable = null;
    /**
     * Starts at 1 and is overwritten from the holder's load info. It is advanced only for
     * resListType 3, whose search URI pages by index instead of by item count.
     */
    private int pageIndex = 1;
    protected LoadLocalDataTask loadLocalDataTask = null;
    private GetResListTask resListTask = null;
    private DataGatherUtils.DataGatherInfo gatherInfo = null;
    private int resListType = 0; //1列表加载 2搜索paper list页加载
    private Intent intent;
    private ResUrlHelper resUrlHelper = null;
    private boolean notBanner=false;
    /**
     * Recomputed in initIntentData from resType and the banner flag. It is read only when building
     * the resListType 1 URI.
     */
    private int loadCount = ThemeConstants.LOADCOUNT_OTHER;
    private NetworkUtils.PageListInfo pageListInfo;
    private int previewType = 0;

    /**
     * Starts empty and is handed out by reference through getCancelIdList, so every caller works
     * on this same list.
     */
    private ArrayList<String> cancelIdList = new ArrayList<String>();
    private FloatViewHelper floatViewHelper = null;
    /**
     * -1 means unset. It is filled from the item only when a single item is opened with a nonzero
     * type, and the value 7 enables the float view in initViews and the release call in onDestroy.
     */
    public int resSourceType = -1;

    /**
     * serviceBound and serviceMessenger are set and cleared together by the connection callbacks,
     * and setMusicStatus needs both before it sends anything.
     */
    private boolean serviceBound;
    private Messenger serviceMessenger;
    /**
     * Receives the bind result of bindMusicService. The Messenger wraps the service's binder so
     * Message objects can be sent to it.
     */
    private ServiceConnection musicServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ThemeLog.d(TAG, "onServiceConnected");
            serviceMessenger = new Messenger(service);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ThemeLog.d(TAG, "onServiceDisconnected");
            serviceMessenger = null;
            serviceBound = false;
        }
    };

    /**
     * Called once from onCreate and paired with unbindMusicService in onDestroy. setPackage
     * narrows the implicit action intent to one package, which Android requires for service
     * intents, and BIND_AUTO_CREATE starts the service if it is not running.
     */
    private void bindMusicService() {
        ThemeLog.d(TAG, "bindSetWallpaperMusicService");
        Intent mIntent = new Intent();
        mIntent.setPackage(ThemeConstants.ONLINE_LIVE_PKG_NAME);
        mIntent.setAction("com.evmerel.theme.online.livewallpaper.ACTION_LIVEPAPER_SETMUSIC");
        bindService(mIntent, musicServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindMusicService() {
        ThemeLog.d(TAG, "unbindSetWallpaperMusicService");
        unbindService(musicServiceConnection);
    }

    /**
     * Static, so it is shared by every instance of this activity. It is loaded from preferences in
     * initIntentData and saved back in onDestroy.
     */
    public static boolean sVolumeOn = true;
    /**
     * Holds the holder's version as seen when this activity took the list. onDestroy compares the
     * two to decide whether it may write its grown list back.
     */
    public static int sLiveWallpaperVersion = 0;

    /**
     * Sends what=100 when enabled and what=101 when disabled. If the service is not connected yet,
     * the call does nothing, and any send failure, such as a dead remote process, is only printed.
     */
    public void setMusicStatus(boolean enabled) {
        ThemeLog.v(TAG, "setMusicStatus.");
        try {
            if (serviceMessenger != null && serviceBound) {
                Message msg = Message.obtain();
                msg.what = enabled ? 100 : 101;
                serviceMessenger.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggled by gotoFullScreenPreview and saved in onSaveInstanceState, so a recreated activity
     * restores the mode in onCreate.
     */
    private Boolean fullScreen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fullScreen = savedInstanceState.getBoolean("isFullScreen");
        }
        Window window = getWindow();
        if ( window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Removes the window's default background so that only the layout draws behind the
                // pages.
                decorView.setBackground(null);
            }
        }
        setContentView(R.layout.livewallpaper_detail_activity);
        applyImmersiveUi();

        // initIntentData must run before initViews, because initViews hands the pager the adapter
        // built there and reads resSourceType set there.
        initIntentData();
        initViews();
        bindMusicService();
    }

    private void initIntentData() {
        fragmentManager = getSupportFragmentManager();
        intent = getIntent();
        if (intent == null) {
            return;
        }

        // Without the holder list there is nothing to preview. finish() only schedules closing, so
        // the rest of this method still runs with wallpaperList null.
        if (BigDataTransferHelper.mLiveWallpaperListToPreviewData != null) {
            wallpaperList = (ArrayList<ThemeItem>) BigDataTransferHelper.mLiveWallpaperListToPreviewData.clone();
            sLiveWallpaperVersion = BigDataTransferHelper.mLiveWallpaperVersion;
        }else{
            finish();
        }

        sVolumeOn = getCacheVolumeState();

        Object resListObj = ThemeUtils.getThemeSerializableExtra(intent, "info");
        if (resListObj != null && resListObj instanceof ResListUtils.ResListInfo) {
            resListInfo = (ResListUtils.ResListInfo) resListObj;
        }
        // Falls back to an empty ResListInfo so that later reads of its fields, such as isBanner
        // and resType, do not hit null.
        if (resListInfo == null) {
            resListInfo = new ResListUtils.ResListInfo();
        }

        previewType = intent.getIntExtra("type", 0);

        pagerAdapter = new LiveWallpaperPagerAdapter(fragmentManager);
        pagerAdapter.setWallpapers(wallpaperList, resListInfo);
        pagerAdapter.setType(previewType);
        resUrlHelper = ResUrlHelper.getInstance();

        // A single item opened with a nonzero type gets its download status refreshed from local
        // data, and it also supplies resSourceType when none is set.
        if (wallpaperList != null && wallpaperList.size() == 1 && previewType != 0) {
            loadLocalData();
            if (resSourceType == -1) {
                resSourceType = wallpaperList.get(0).getResSourceType();  // 桌面单个跳转来的时候
            }
        }

        resListType = intent.getIntExtra("resListType", 0);
        Object dataGatherObj = ThemeUtils.getThemeSerializableExtra(intent, "gatherInfo");
        if (dataGatherObj != null && dataGatherObj instanceof DataGatherUtils.DataGatherInfo) {
            gatherInfo = (DataGatherUtils.DataGatherInfo) dataGatherObj;
            ThemeLog.d(TAG, "mGatherInfo=" + gatherInfo.toString());
        }
        if (gatherInfo == null) {
            gatherInfo = new DataGatherUtils.DataGatherInfo();
        }
        Object pageInfoObj = ThemeUtils.getThemeSerializableExtra(intent, "pageListInfo");
        if (pageInfoObj != null && pageInfoObj instanceof NetworkUtils.PageListInfo) {
            pageListInfo = (NetworkUtils.PageListInfo) pageInfoObj;
        }
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        // Paging resumes from the load info the list screen left in the holder, including its page
        // index.
        if (BigDataTransferHelper.mLiveWallpaperListResListLoadInfo != null) {
            resListLoadInfo = BigDataTransferHelper.mLiveWallpaperListResListLoadInfo.getClone();
            pageIndex = resListLoadInfo.pageIndex;
        }
        if (resListLoadInfo == null) {
            resListLoadInfo = new ResListUtils.ResListLoadInfo();
        }
        // Any isBanner other than 1 counts as not a banner. For example, isBanner 0 gives
        // notBanner true, which feeds the load count below.
        notBanner = !(resListInfo.isBanner == 1);
        loadCount = ResListUtils.getResListLoadCount(resListInfo.resType, notBanner);
        LiveWallpaperHelper.getInstance().init();
    }

    private void initViews() {
        detailLayout = findViewById(R.id.livewallpaper_detail_layout);
        viewPager = findViewById(R.id.livepage_viewpager);
        viewPager.setAdapter(pagerAdapter);
        // The starting page comes from the "pos" extra and defaults to the first item.
        int position = getIntent().getIntExtra("pos", 0);
        viewPager.setCurrentItem(position);
        // The listener is added after setCurrentItem, so the initial position fires no
        // onPageSelected. Opening directly on the last item therefore loads nothing until the user
        // swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only previewType 1 pages in more items. Other types keep the list they were
                // given.
                if (previewType == 1) {
                    handleGetMorePapers();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The float view is shown only for source type 7 when the helper asks for a back icon and
        // no festival task is active.
        if (resSourceType == 7 && HtmlRelateInfoHelper.getInstance().needShowBackIcon()
                && FestivalTaskManager.getInstance().getFestivalTaskVo() == null) {
            LinearLayout linearLayout = findViewById(R.id.livewallpaper_detail_layout);
            floatViewHelper = new FloatViewHelper(this);
            floatViewHelper.showFloatView(linearLayout, true);
            floatViewHelper.setFloatViewClickListener();
        }
    }

    /**
     * Gets the fragment for the position through the adapter and asks it to re-read its button
     * state after the item's download flags change.
     */
    private void refreshBtnState(int position) {
        Fragment fragment = (Fragment)pagerAdapter.instantiateItem(viewPager,position);
        if (fragment != null && fragment instanceof LiveWallpaperPreviewFragment) {
            ((LiveWallpaperPreviewFragment) fragment).initBtnState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Message code used only by loadMoreHandler.
     */
    private int loadMoreWhat = 100;
    /**
     * Created on the main thread with that thread's looper, so loadMoreWallpapers runs on the main
     * thread after the current call returns.
     */
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            int what = msg.what;
            if (what == loadMoreWhat) {
                loadMoreWallpapers();
            }
        }
    };

    /**
     * Requests more items only when the current page is the last one and the list holds more than
     * one item. For example, with 10 items, page 9 posts a load and page 8 does nothing. Pending
     * messages are removed first, so rapid swipes queue at most one load.
     */
    public void handleGetMorePapers() {
        if (viewPager == null) {
            return;
        }
        int currentIndex = viewPager.getCurrentItem();
        int listSize = wallpaperList.size();
        if (currentIndex >= listSize) {
            return;
        }
        if (currentIndex == (listSize - 1) && listSize > 1) {
            if (loadMoreHandler != null) {
                loadMoreHandler.removeCallbacksAndMessages(null);
                Message msg = new Message();
                msg.what = loadMoreWhat;
                loadMoreHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Lets content draw behind the status and navigation bars and makes both bars transparent. It
     * replaces the whole flag set, which also drops the light navigation flag.
     */
    private void applyImmersiveUi() {
        Window window = getWindow();
        if ( window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setNavigationBarColor(0);
            window.setStatusBarColor(0);
        }
    }

    /**
     * The light navigation bar flag exists only from Android O, hence the version check. Dragging
     * up ORs the flag into the current flags, and any other state rebuilds the immersive flags,
     * which clears it.
     */
    public void adjustDarkNavigationInDragUpLayout(boolean isDragUp) {
        if (!ThemeUtils.isAndroidOorLater()) {
            return;
        }
        Window window = getWindow();
        if ( window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        if (isDragUp) {
            int flag = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        } else {
            applyImmersiveUi();
        }
    }

    /**
     * Detaches the callback before cancelling, so a task that is already finishing cannot deliver
     * stale data to updateLocalData.
     */
    private void cancelLocalDataTask() {
        if (loadLocalDataTask != null) {
            loadLocalDataTask.resetCallback();
            if (!loadLocalDataTask.isCancelled()) {
                loadLocalDataTask.cancel(true);
            }
        }
    }

    /**
     * Replaces any running local-data task with a new one over the current list, with this
     * activity as its callback.
     */
    public void loadLocalData() {
        cancelLocalDataTask();
        loadLocalDataTask = new LoadLocalDataTask(2, 2, wallpaperList,this);
        try {
            ThreadManager.getInstance().postTask(loadLocalDataTask, new String[]{""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A page-list context takes precedence: a non-empty setId uses the list request, otherwise a
     * tab component uses the tab request, and with neither nothing loads. Without a page-list
     * context, the resource-list task runs only when a URI can be built and hasMore is still set.
     */
    private void loadMoreWallpapers() {
        if (pageListInfo != null && resListInfo != null) {
            if (!resListInfo.hasMore) {
                ThemeLog.d(TAG, "mResListInfo.hasMore is false, return.");
                return;
            }
            if (!TextUtils.isEmpty(pageListInfo.setId)) {
                loadMoreListPapers();
            } else if (pageListInfo.mTabComponentVo != null) {
                loadMoreTabPapers();
            }
            return;
        }
        if (resListInfo == null) {
            return;
        }
        PageRequestParams requestParams = new PageRequestParams(true);
        ThemeLog.d(TAG, "getMoreWallpaperResList start. hasMore " + " is " + resListInfo.hasMore);
        String uri = getResListUri(requestParams);
        // Cancelled before a new task is created, so only one task's callback is live at a time.
        cancelResListTask();
        if (!TextUtils.isEmpty(uri) && resListInfo.hasMore) {
            resListTask = new GetResListTask(resListInfo.resType, resListInfo.listType, gatherInfo.cfrom, false, false,requestParams);
            resListTask.setActivity(this);
            resListTask.initList(resListLoadInfo);
            resListTask.setCallback(new GetResListTask.Callbacks() {
                @Override
                public void onTaskCancelled() {
                }

                @Override
                public void updateResList(boolean status, ResListUtils.ResListInfo result, String errorCode, String msg) {
                    ThemeLog.d(TAG, "updateResList, status is " + status);
                    // Compares the load info's onlineList with the shown list by size. A shorter
                    // onlineList is reset to a copy of the shown list. A longer one replaces the
                    // shown list, for example 20 shown and 40 online gives the pager 40 items
                    // before filtering, and equal sizes change nothing.
                    if (status && wallpaperList != null && resListLoadInfo.onlineList != null) {
                        if (resListLoadInfo.onlineList.size() < wallpaperList.size()) {
                            resListLoadInfo.onlineList =(ArrayList)wallpaperList.clone();
                        } else  if (wallpaperList.size() < resListLoadInfo.onlineList.size()) {
                            if (resListType == 3) {
                                // Search results page by index, so the index advances only when
                                // the list actually grew.
                                pageIndex++;
                            }
                            resListInfo.hasMore = result.hasMore;
                            wallpaperList = (ArrayList<ThemeItem>) resListLoadInfo.onlineList.clone();
                            // Filtering can remove items, so the adapter is given the size after
                            // filtering.
                            ThemeUtils.filterWallpaperOnlineListInPreview(wallpaperList);
                            if (pagerAdapter != null) {
                                pagerAdapter.setWallpapers(wallpaperList, resListInfo);
                                pagerAdapter.setDataChange(wallpaperList.size());
                                pagerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
            try {
                ThreadManager.getInstance().postTask(resListTask, new String[]{uri});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * resListType 1 to 4 picks the request first, and only then is subListType 16 or 12 checked.
     * Types 1, 2 and 4 and both sub-list cases pass the online item count as the offset, while
     * type 3 passes pageIndex. Any other combination returns an empty URI, which
     * loadMoreWallpapers skips.
     */
    private String getResListUri(PageRequestParams requestParams) {
        String uri = "";
        if (resListType == 1) {
            uri = resUrlHelper.getResourceListUri(resListInfo.setId, resListInfo, resListLoadInfo.resListCountOnline, loadCount,requestParams);
        } else if (resListType == 2) { //搜索推荐列表 响应的 网络请求
            String type = SetIdHelper.getSetId(ThemeApp.getInstance(), resListInfo.resType);
            String keyName = gatherInfo.keyword;
            uri = resUrlHelper.getSearchRecommendResListUri(resListInfo.resType, type, keyName, resListLoadInfo.resListCountOnline, gatherInfo.cfrom,requestParams);
        } else if (resListType == 3) { //搜索结果列表 响应的 网络请求
            String type = SetIdHelper.getSetId(ThemeApp.getInstance(), resListInfo.resType);
            String keyName = gatherInfo.keyword;
            uri = resUrlHelper.getSearchResListUri(resListInfo.resType, type, keyName, pageIndex, gatherInfo.cfrom,requestParams);
        } else if (resListType == 4) {
            uri = resUrlHelper.getSubResListUri(resListInfo, resListInfo, resListLoadInfo.resListCountOnline,requestParams);
        } else if (resListInfo.subListType == 16) {
            uri = resUrlHelper.getSubResListUri(resListInfo, resListInfo, resListLoadInfo.resListCountOnline,requestParams);
        } else if (resListInfo.subListType == 12) {
            uri = resUrlHelper.getSubResListUri(resListInfo, null, resListLoadInfo.resListCountOnline,requestParams);
        }
        return uri;
    }

    /**
     * Disposes any request still in flight. The disposable field is shared with
     * loadMoreListPapers, so only one page request of either kind runs at a time.
     */
    private void loadMoreTabPapers() {
        ThemeLog.d(TAG, "getMorePaperListUnderTabPage");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        DoubleArrayList loadedItems = new DoubleArrayList<ComponentVo>();
        PageRequestParams requestParams = new PageRequestParams(true);
        // The tab request starts from pageListInfo.startIndex. loadedItems is handed to the
        // request and is appended only when the callback reports true.
        final String requestUrl = TabRequestUrlBuilder.getRequestUrl(pageListInfo.mTabComponentVo, pageListInfo.startIndex,requestParams,resListInfo);
        disposable = NetworkUtils.getInstance().requestTabItemListData(requestUrl, requestParams,resListInfo,pageListInfo, loadedItems, new NetworkUtils.LoadCallback<Boolean>() {

            @Override
            public void onLoadSuccess(Boolean result) {
                if (result) {
                    addLoadedItems(loadedItems);
                }
            }

            @Override
            public void onLoadFail() {
            }
        });
        // Tracked in the composite as well as in the field.
        compositeDisposable.add(disposable);
    }

    private void loadMoreListPapers() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        DoubleArrayList loadedItems = new DoubleArrayList<ComponentVo>();
        PageRequestParams requestParams = new PageRequestParams(true);
        String requestUrl = getPageListUrl(requestParams);
        disposable = NetworkUtils.getInstance().requestListData(requestUrl,requestParams, resListInfo, pageListInfo,loadedItems, new NetworkUtils.LoadCallback<Boolean>() {

            @Override
            public void onLoadSuccess(Boolean result) {
                if (result) {
                    addLoadedItems(loadedItems);
                }
            }

            @Override
            public void onLoadFail() {
            }
        },false);
        // Tracked in the composite as well as in the field.
        compositeDisposable.add(disposable);
    }

    /**
     * Listeners and pending handler messages are cleared so no page load starts after destroy.
     * Tasks are cancelled and the service is unbound at the end.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        if (floatViewHelper != null) {
            floatViewHelper.resetCallback();
        }
        if (resSourceType == 7) {
            HtmlRelateInfoHelper.getInstance().relaseRes();
        }
        if (loadMoreHandler != null) {
            loadMoreHandler.removeCallbacksAndMessages(null);
        }
        if (compositeDisposable != null) {
            compositeDisposable.add();
        }
        // Writes the grown list back only when the sizes differ and the holder's version still
        // equals the one taken in initIntentData. Both versions are then reset to 0. For example,
        // a list opened with 20 items that grew to 40 replaces the holder's list.
        if (BigDataTransferHelper.mLiveWallpaperListToPreviewData != null && wallpaperList != null &&
                (BigDataTransferHelper.mLiveWallpaperListToPreviewData.size() != wallpaperList.size()) && (sLiveWallpaperVersion == BigDataTransferHelper.mLiveWallpaperVersion)) {
            BigDataTransferHelper.mLiveWallpaperListToPreviewData = wallpaperList;
            BigDataTransferHelper.mLiveWallpaperVersion = 0;
            sLiveWallpaperVersion = BigDataTransferHelper.mLiveWallpaperVersion;
        }
        // Persists the volume flag, which may have changed while previewing.
        saveCacheVolumestate(sVolumeOn);
        cancelResListTask();
        cancelLocalDataTask();
        unbindMusicService();
    }

    /**
     * listType 4 gives code 102, listType 5 gives 0, and any other gives 103. For example,
     * listType 4 on a waterfall list requests code 102 with style 13 at pageListInfo.pageIndex.
     */
    private String getPageListUrl(PageRequestParams requestParams) {
        int listCode = 0;
        if (resListInfo.listType == 4) {
            listCode = 102;
        } else if(resListInfo.listType == 5){
            listCode = 0;
        } else {
            listCode = 103;
        }
        // 13: waterfall list style, 1: normal list style
        int listStyle = resListInfo.isWaterfallList? 13 : 1;
        return ResUrlHelper.getInstance().getQueryPageListUrl(resListInfo, 2, pageListInfo.setId, listStyle,
                pageListInfo.pageIndex, listCode,requestParams,"");
    }

    /**
     * Keeps only ThemeItem entries and appends them to wallpaperList in place. Unlike the
     * resource-list path, it tells the adapter only the new size and does not call setWallpapers
     * again.
     */
    protected void addLoadedItems(DoubleArrayList<ComponentVo> loadedItems) {
        for (ComponentVo vo : loadedItems) {
            if (vo instanceof ThemeItem) {
                ThemeItem item = (ThemeItem) vo;
                wallpaperList.add(item);
            }
        }

        ThemeUtils.filterWallpaperOnlineListInPreview(wallpaperList);
        if (pagerAdapter != null) {
            pagerAdapter.setDataChange(wallpaperList.size());
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only when exactly one wallpaper is shown. If the activity is finishing, it clears the
     * delivered lists and returns. A package-id match copies the flags and stops at once, while a
     * resId match copies them and keeps scanning, so a later match overwrites an earlier one.
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> dataList) {
        if (dataList == null) {
            return;
        }
        if (isFinishing()) {
            dataList.clear();
            return;
        }
        if (wallpaperList == null || (wallpaperList != null && wallpaperList.size() != 1) || dataList == null  || dataList.size() <= 0 || dataList.get(0) == null || wallpaperList.get(0) == null) {
            return;
        }
        for (ThemeItem themeItem : dataList.get(0)) {
            if (wallpaperList.get(0).equals(2, themeItem.getPackageId())) {
                wallpaperList.get(0).setFlagDownload(themeItem.getFlagDownload());
                wallpaperList.get(0).setFlagDownloading(themeItem.getFlagDownloading());
                refreshBtnState(0);
                return;
            } else if (!TextUtils.isEmpty(themeItem.getResId()) && TextUtils.equals(wallpaperList.get(0).getResId(), themeItem.getResId())) {
                wallpaperList.get(0).setFlagDownload(themeItem.getFlagDownload());
                wallpaperList.get(0).setFlagDownloading(themeItem.getFlagDownloading());
                refreshBtnState(0);
            }
        }
    }

    /**
     * Reads the volume flag and returns false when it was never saved.
     */
    public boolean getCacheVolumeState() {
        boolean state = ThemeApp.getInstance().getSharedPreferences("video_status_info", Context.MODE_PRIVATE).getBoolean(
                "video_volume_status", false);
        return state;
    }

    /**
     * Writes only when the value differs from the stored one, and apply() writes asynchronously.
     */
    public void saveCacheVolumestate(boolean state) {
        SharedPreferences sp =  ThemeApp.getInstance().getSharedPreferences("video_status_info", Context.MODE_PRIVATE);
        boolean orign = sp.getBoolean("video_volume_status", true);
        if (orign != state) {
            sp.edit().putBoolean("video_volume_status", state).apply();
        }
    }

    /**
     * Clears the callback before cancelling, so a task that is already done cannot update the list
     * after the activity has moved on.
     */
    private void cancelResListTask() {
        if (resListTask != null) {
            resListTask.setCallback(null);
            if (!resListTask.isCancelled()) {
                resListTask.cancel(true);
            }
        }
    }

    /**
     * The visible preview fragment gets the first chance at Back, and a true result means it
     * consumed the event.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = pagerAdapter.getInstantFragment();
        if (fragment != null && fragment instanceof LiveWallpaperPreviewFragment) {
            if (((LiveWallpaperPreviewFragment)fragment).onBackPressed()) {
                return;  //消耗掉了Back事件
            }
        }
        super.onBackPressed();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getCancelIdList() {
        return cancelIdList;
    }

    /**
     * Results without data are dropped. Others are forwarded to the fragment the adapter reports
     * as current.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        Fragment fragment = pagerAdapter.getInstantFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The flag toggles even when no preview fragment is available. The fragment call and the event
     * post happen only when one is.
     */
    public void gotoFullScreenPreview() {
        fullScreen = !fullScreen;

        Fragment fragment = pagerAdapter.getInstantFragment();
        if (fragment != null && fragment instanceof LiveWallpaperPreviewFragment) {
            ((LiveWallpaperPreviewFragment)fragment).gotoFullPreview(fullScreen);
            EventBus.getDefault().post(new FullScreenPreviewEvent());
        }
    }

    public boolean getFullScreen() {
        return this.fullScreen;
    }

    /**
     * Keeps full-screen mode across recreation, and onCreate reads it back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFullScreen", fullScreen);
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }
}
