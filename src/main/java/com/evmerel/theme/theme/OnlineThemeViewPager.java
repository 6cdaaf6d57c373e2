/*
 * Builds the online theme home page: a header grid whose headers are a banner pager, wallpaper and
 * lock-screen entry buttons and a spacer, followed by a paged theme grid. Pages come from
 * GetOnlineListTask runs started by a refresh or by scrolling near the end, and results return
 * through callbacks that post to UIHandler or call updateList directly. Each list update, matching
 * broadcast or tab reset starts UpdateThemeStateTask, which reads the theme and desktop providers
 * to set each item's download, usage and update flags. The grid is then redrawn once scrolling is
 * idle. The host must forward onResume, onStop and onDestroy.
 */
package com.evmerel.theme.theme;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.theme.CommonListActivity;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.base.LocalResLoader;
import com.evmerel.theme.comment.UniCommentScore;
import com.evmerel.theme.common.OnlineListAdapter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.vivo.vcard.net.HttpConnect;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.TopOperationLayout;
import com.evmerel.theme.task.GetOnlineListTask;
import com.evmerel.theme.utils.CacheImage;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.XmlParserItzUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.widget.HeaderGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the callback target for the local resource scanner, the mobile-network dialog, adapter
 * image clicks and the XML parser head events, so all of those paths end in methods of this view.
 */
public class OnlineThemeViewPager extends FrameLayout implements XmlParserItzUtils.HeadOfXml, LocalResLoader.Callbacks, MobileNetworkState.Callbacks, OnlineListAdapter.OnClickCallback {

    private static final String TAG = "OnlineThemeViewPager";

    /**
     * Constant true, so every debug log guarded by it in this class is always written.
     */
    private final boolean DEBUG = true;
    private Context mContext = null;
    private StorageManagerWrapper mInstance = null;
    private View mView;
    /**
     * Held only while a list task is built, started and added to mDownloadOatData, so creating and
     * registering a task happen as one step.
     */
    private Object mLock = new Object();
    /**
     * Prefetch distance used by onScroll: more themes are requested once the first visible
     * position plus this count, minus one row of columns, reaches the loaded item count.
     */
    private final int ONE_SCREEN_COUNT = 12;
    private final int GRID_COLUMN_NUM = 3;
    private HeaderGridView mListView;
    /**
     * Message codes handled by UIHandler; they let background callbacks hand their UI work to the
     * handler's thread.
     */
    private final int MSG_UPDATE_ONLINE_THEME_LIST = 1;
    private final int MSG_ERROR_MESSAGE = 2;
    private final int MSG_UPDATE_ONLINE_THEME_UI = 3;
    private final int MSG_TOP_ERROR_MESSAGE = 4;
    private final int MSG_TOP_UPDATE_UI = 5;
    private final int MSG_UPDATE_THEME_STETE = 6;
    private RelativeLayout mRelativeLayout;
    private Handler mHandler;

    /**
     * Backing list for the grid. The same object is handed to the adapter at creation, but
     * updateOnlineList replaces this reference with the list the task delivers, and recycleBitmap
     * empties it.
     */
    private ArrayList<ThemeItem> mThemeItemList = new ArrayList<ThemeItem>();
    /**
     * Every list task started by getOnlineList is kept here so exitThread can cancel any still
     * running before a new full load.
     */
    private ArrayList<GetOnlineListTask> mDownloadOatData = new ArrayList<GetOnlineListTask>();
    /**
     * Maps a local resId to its stored edition for theme rows with state 2 or higher; it is
     * rebuilt on each state pass and drives the update marker on category 1 items.
     */
    private HashMap<String, Integer> idAndEditionMap = new HashMap<String, Integer>();
    // 数据持久化
    private BbkThemeRes mThemeRes;
    /**
     * Only the most recent state task is tracked; every trigger cancels a running one before
     * starting a new one, so only the latest pass posts a redraw.
     */
    private UpdateThemeStateTask mUpdateThemeStateTask = null;
    /**
     * Last scroll state seen by onScrollStateChanged; UIHandler redraws the grid only while this
     * is idle.
     */
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Set when a redraw was requested during a scroll, so the redraw is replayed as soon as
     * scrolling returns to idle.
     */
    private boolean mNeedUpdateState = false;
    private HttpConnect mHttpConnect = null;
    private boolean mHasTheme = false;
    /**
     * Gates paging in onScroll; end() clears it when no themes remain and a full reload sets it
     * back to true.
     */
    private boolean mHasMoreTheme = true;
    private boolean mHasTopViewEntries = false;
    /**
     * Item count at the last page request from onScroll; paging needs the list to grow past this
     * value, so the same offset is not requested twice.
     */
    private int mCurrentNum = 0;
    private HttpURLConnection mConnection = null;
    private TopOperationLayout mTopLayout = null;
    private ArrayList<ThemeItem> mTopListData = new ArrayList<ThemeItem>();
    private View mEntryLayout = null;
    private TextView mWallpaperEntry = null;
    private TextView mUnlockEntry = null;
    /**
     * Counts the views added through addHeaderView; after setupViews it is three.
     */
    private int headerViewNum = 0;

    private OnlineListAdapter mAdapter;
    private TextView mEmptyText;
    private ProgressBar mProgressBar;

    /**
     * Id of the theme in use. Empty means not yet read; setMultipleThemeStateTab fills it lazily
     * and overwrites it when a resId match carries state 4.
     */
    private String mCurUseThemeId = "";
    private String mApplyThemeId = "";
    private String mOperationAndListUri;
    /**
     * Keeps the tapped grid position across the mobile-network dialog so goToPreview can read it
     * when the dialog callback arrives.
     */
    private int mClickedPos;
    private MobileNetworkState mNetworkState;
    /**
     * Passed to the banner layout and list tasks and used in network checks; resetMultipleStateTab
     * sets it from the host.
     */
    private boolean mobileContinueFlag = false;
    /**
     * Makes the reset in resetMultipleStateTab happen at most once for the life of this view.
     */
    private boolean hasCleared = false;
    /**
     * Only the value stored under key 1 is read; it becomes mSetId, which getListUri needs to
     * build the list URL.
     */
    private HashMap<Integer, String> mSetIds = new HashMap<Integer, String>();
    /**
     * While empty, getListUri yields a null URL, so no list can be fetched until
     * resetMultipleStateTab supplies a set id.
     */
    private String mSetId = "";

    /**
     * Shared loader options for banner images: the same placeholder on loading, empty URL and
     * failure, with memory and disk caching.
     */
    private DisplayImageOptions options;

    public OnlineThemeViewPager(Context context) {
        this(context, null);
    }

    /**
     * initVariable must run first because setupViews reads mInstance and mThemeRes, which it
     * creates.
     */
    public OnlineThemeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initVariable(context);

        // 初始化控件
        setupViews();
    }

    /**
     * 初始化变量
     * @param context
     */
    private void initVariable(Context context){
        // 变量的初始化
        mContext = context;
        // Storage state decides which layout setupViews inflates and guards most public methods
        // below.
        mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        if (mThemeRes == null) {
            // The resource holder receives this view, whose finishScan callback hands scanned
            // local items back to it.
            mThemeRes = BbkThemeRes.getInstances(this);
        }

        // Starts watching local files through the resource holder; onDestroy calls
        // mThemeRes.onDestroy to end it.
        mThemeRes.setFileObserver(mContext);
        mThemeRes.startWatchFileObserver();

        // 创建UIHandler
        mHandler = new UIHandler();

        // 获取URL
        getListUri(mContext);

        // Kept so updateUI, updateTopUI and onDestroy can disconnect it.
        if (mHttpConnect == null) {
            mHttpConnect = new HttpConnect(mContext, null, null);
        }

        // 回收Bitmap
        recycleTopBitmap(true);
        // At this point the banner data and theme list are still empty, so both recycle calls only
        // clear the shared image caches.
        recycleBitmap();

        // 2G网络提醒
        mNetworkState = new MobileNetworkState((MobileNetworkState.Callbacks) OnlineThemeViewPager.this);
        // 图片加载配置
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_preview_default)
                .showImageForEmptyUri(R.drawable.no_preview_default)
                .showImageOnFail(R.drawable.no_preview_default)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        // 广播监听
        String[] actions = {
                "action.bbk.theme.download.state.changed",
                "action.bbk.theme.desktop.installed.state.changed",
                "android.intent.action.local.scan.finished",
                "ACTION_THEME_PROGRESS",
                "ACTION_DESKTOP_PROGRESS",
                "com.evmerel.theme.action.ACTION_PAY_PRICE_ERROR", "theme_in_usb_model" };
        // Routes the download, install, scan, progress, pay-error and USB-mode broadcasts to
        // mBroadcastReceiver; unregisterReceivers undoes this in onDestroy.
        ThemeUtils.registerReceivers(mContext, actions, mBroadcastReceiver);
    }

    /**
     * 初始化控件
     */
    private void setupViews(){
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Without mounted internal storage only a placeholder layout is added, leaving the grid,
        // banner, entry and text fields null; public methods recheck storage before touching them.
        if (!mInstance.isInternalStorageMounted()) {
            mView = inflater.inflate(R.layout.layout_no_sdcard, null);
            addView(mView);
        } else { // 如果内存存在
            mView = inflater.inflate(R.layout.online_theme, null);

            // 初始化主页布局
            mRelativeLayout = (RelativeLayout)mView.findViewById(R.id.load_layout);
            // Loading indicator shows first; updateList, updateUI and the error handlers hide it
            // once a result arrives.
            mRelativeLayout.setVisibility(VISIBLE);

            // add gridview
            mListView = (HeaderGridView) mView.findViewById(R.id.list);
            // 列数
            mListView.setNumColumns(GRID_COLUMN_NUM);
            // Hidden while headers are added and shown again below once the adapter is set.
            mListView.setVisibility(View.GONE);

            // 初始化顶部广告布局
            mTopLayout = new TopOperationLayout(mContext, mTopListData);
            mTopLayout.setOperationType(1);
            mTopLayout.setVisibility(View.GONE);
            mTopLayout.setLayoutCfrom(211);
            // Headers are added in a fixed order (banner, entry buttons, spacer), so the banner
            // always sits at the top of the grid.
            addHeaderView(mTopLayout);

            // 初始化首页入口布局
            mEntryLayout = inflater.inflate(R.layout.entry_wallpaper_unlock_layout, null);
            mWallpaperEntry = (TextView) mEntryLayout.findViewById(R.id.wallpaper_entry);
            mUnlockEntry = (TextView)mEntryLayout.findViewById(R.id.unlock_entry);
            mWallpaperEntry.setOnClickListener(entryLayoutClickListener);
            mUnlockEntry.setOnClickListener(entryLayoutClickListener);
            mEntryLayout.setVisibility(View.GONE);
            addHeaderView(mEntryLayout);

            //设置gridview空白头部
            Space space = new Space(mContext);
            // Empty spacer whose minimum height comes from a dimension resource, giving a gap
            // between the headers and the first row of themes.
            space.setMinimumHeight((int) (mContext.getResources().getDimension(R.dimen.gridview_head_margin)));
            addHeaderView(space);

            mEmptyText = (TextView) mView.findViewById(R.id.empty_text);
            mEmptyText.setOnClickListener(emptyTextClickListener);
            mEmptyText.setVisibility(View.GONE);

            mListView.setVisibility(View.VISIBLE);
            // The adapter receives the current list object, so clearing mThemeItemList in
            // recycleBitmap also empties what that adapter holds.
            mAdapter = new OnlineListAdapter(mContext, mThemeItemList, 1);
            mAdapter.setOnClickCallback(this);
            mListView.setAdapter(mAdapter);
            mListView.setOnScrollListener(onScrollListener);

            // The page is attached only after all headers and the adapter are in place.
            addView(mView);

            // 扫描本地数据
            mThemeRes.scanLocalRes(mContext);
        }
    }

    /**
     * 跳转到壁纸
     */
    private void goToWallpaperLayout(){
        ThemeLog.v(TAG, "goToWallpaperLayout");
        Intent intent = new Intent();
        intent.setClass(mContext, CommonListActivity.class);
        // Request code 5 in the mobile-network dialog leads back here through
        // mobileContinueCallback.
        intent.putExtra("onlineposition", 1);
        intent.putExtra("cfrom", 300);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到锁屏
     */
    private void goToUnlockLayout(){
        ThemeLog.v(TAG, "goToUnlockLayout");
        Intent intent = new Intent();
        intent.setClass(mContext, CommonListActivity.class);
        // Request code 4 in the mobile-network dialog leads back here through
        // mobileContinueCallback.
        intent.putExtra("onlineposition", 2);
        intent.putExtra("cfrom", 400);
        mContext.startActivity(intent);
    }

    /**
     * 刷新
     */
    private void refresh(){
        // A refresh is always a full reload: running tasks are cancelled, bitmaps recycled and
        // paging restarts.
        startOperationAndThemeListDataTask();
    }

    /**
     * 重置标签
     * @param flag
     * @param refresh
     * @param setIds
     * @param viewsEntryList
     */
    public void resetMultipleStateTab(boolean flag, boolean refresh, HashMap<Integer,
            String> setIds, ArrayList<ViewsEntry> viewsEntryList) {
        // Called by the host when this tab is shown; it supplies the mobile-data flag, the set ids
        // and the banner entries, and always ends by starting a state pass.
        mobileContinueFlag = flag;
        mSetIds = setIds;
        // A set id is taken only when the map has key 1; otherwise the previous mSetId stays.
        if(mSetIds != null && mSetIds.containsKey(1)){
            mSetId = mSetIds.get(1);
        }
        // With storage unmounted nothing else runs, because the views used below were never
        // created.
        if (mInstance.isInternalStorageMounted()) {
            // 设置是否允许2G/3G网络加载更多
            mTopLayout.setMobileContinueFlag(mobileContinueFlag);
            // The first time mobile loading is allowed on a refresh, paging restarts at zero and
            // loaded bitmaps are dropped; hasCleared stops this from repeating.
            if(mobileContinueFlag == true && refresh == true && hasCleared == false){
                hasCleared = true;
                mCurrentNum = 0;
                recycleBitmap();
            }
            // A reload happens only when the error text is showing or nothing is loaded, so
            // returning to a filled tab keeps its list and scroll position.
            if ((mEmptyText != null && mEmptyText.getVisibility() == VISIBLE)
                    || (mThemeItemList == null || mThemeItemList.size() == 0))  {
                getTopViewEntries(viewsEntryList);
                refresh();
            }
            // Cancels a running state pass so only the newest one updates flags and posts a
            // redraw.
            if (mUpdateThemeStateTask != null && mUpdateThemeStateTask.isRunning()) {
                mUpdateThemeStateTask.cancel(true);
            }
            mUpdateThemeStateTask = new UpdateThemeStateTask(this, null);
            mUpdateThemeStateTask.execute("resetMultipleStateTab");

        }
    }

    /**
     * start top auto play
     */
    public void startTopLayoutAutoPlay() {
        // Auto-play starts only when banner data exists and storage is mounted, since the banner
        // is not built otherwise.
        if (mInstance.isInternalStorageMounted()) {
            if (mTopListData.size() > 0) {
                if (mTopLayout != null) {
                    mTopLayout.startAutoPlay();
                }
            }
        }
    }

    /**
     * stop top autoPlay
     */
    public void stopTopLayoutAutoPlay() {
        // Same guards as startTopLayoutAutoPlay, so stopping is a no-op when there is no banner.
        if (mInstance.isInternalStorageMounted()) {
            if (mTopListData.size() > 0) {
                if (mTopLayout != null) {
                    mTopLayout.stopAutoPlay();
                }
            }
        }
    }

    /**
     * Tapping the empty or error text starts a full reload.
     */
    private OnClickListener emptyTextClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh();
        }
    };

    /**
     * 入口按钮监听事件
     */
    private OnClickListener entryLayoutClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // With a connection both entries open their activity and report a tab change; without
            // one, either the mobile-network dialog (codes 5 and 4) or a network-error toast is
            // shown.
            if (ThemeUtils.isNetworkConnected(mContext)) {//首先判断网络是否可用
                switch (v.getId()) {
                    case R.id.wallpaper_entry:
                        ThemeLog.d(TAG, "click online wallpaper entry.");
                        goToWallpaperLayout();
                        DataGatherUtils.reportTabChange(mContext, 1001);
                        break;

                    case R.id.unlock_entry:
                        ThemeLog.d(TAG, "click online unlock entry.");
                        goToUnlockLayout();
                        DataGatherUtils.reportTabChange(mContext, 5);
                        break;

                    default:
                        break;
                }
            } else {
                // The dialog answer is delivered to mobileContinueCallback, which maps codes 5 and
                // 4 back to the wallpaper and lock-screen screens.
                if (ThemeUtils.needShowMobileDialog(mContext)) {
                    switch (v.getId()) {
                        case R.id.wallpaper_entry:
                            mNetworkState.showMobileNetworkDialog(mContext, 5);
                            break;
                        case R.id.unlock_entry:
                            mNetworkState.showMobileNetworkDialog(mContext, 4);
                            break;

                        default:break;
                    }
                } else {
                    NetworkUtilities.showNetToast(mContext, R.string.network_err);
                }
            }
        }
    };

    public void onResume() {
        // Reloads banner images through ImageLoader when the banner says its pages must be shown
        // again, for example after onStop released them.
        if (mTopLayout != null && mTopLayout.displayPagedViewIfNeeded()) {
            showOperationViews();
        }
    }

    public void onStop() {
        // Banner bitmaps are released only when the theme tab is not current and the banner
        // cleared its pages; the banner data is kept so onResume can reload images.
        if (mTopLayout != null && !Theme.isThemeTab() && mTopLayout.clearPagedView()) {
            recycleTopBitmap(false);
        }
    }

    /**
     * Tears down in a set order: network, adapter bitmaps, pending messages, state task, banner
     * and list bitmaps, list tasks, receivers, then the resource holder and callbacks.
     */
    public void onDestroy() {
        if (mHttpConnect != null) {
            mHttpConnect.disconnect();
        }

        if(mAdapter != null){
            mAdapter.clear();
            mAdapter.recycleBitmap();
        }
        if (mHandler != null) {
            // Drops pending messages so no handler callback touches views after teardown.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mUpdateThemeStateTask != null && mUpdateThemeStateTask.isRunning()) {
            mUpdateThemeStateTask.cancel(true);
            mUpdateThemeStateTask = null;
        }

        recycleTopBitmap(true);
        recycleBitmap();
        // Cancels list tasks after the list was recycled so late results are not applied.
        exitThread();
        unregisterReceivers();
        mThemeRes.onDestroy();
        mNetworkState.releaseCallback();
        // Both callbacks are released last, after the other teardown steps have run.
        mTopLayout.releaseCallback();
    }

    private void unregisterReceivers() {
        ThemeUtils.unregisterReceivers(mContext, mBroadcastReceiver);
    }

    /**
     * Every branch runs on the thread that delivers broadcasts to a context-registered receiver,
     * which is the main thread unless a handler was given at registration.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Download, install and scan-finished events all restart the state pass without an
            // intent, so progress is read without intent data.
            if ("action.bbk.theme.download.state.changed".equals(action)
                    || "action.bbk.theme.desktop.installed.state.changed".equals(action)
                    || "android.intent.action.local.scan.finished".equals(action)) {
                if (mUpdateThemeStateTask != null && mUpdateThemeStateTask.isRunning()) {
                    mUpdateThemeStateTask.cancel(true);
                }
                mUpdateThemeStateTask = new UpdateThemeStateTask(OnlineThemeViewPager.this, null);
                mUpdateThemeStateTask.execute(action);

            } else if (action.equals("ACTION_THEME_PROGRESS")
                    || action.equals("ACTION_DESKTOP_PROGRESS")) {
                String description = intent.getStringExtra("description");
                // Progress broadcasts count only when their description equals one of two fixed
                // values; the intent goes to the task so download progress can be read from it.
                if (description != null
                        && (description.equals("\u4e3b\u9898") || description.equals("\u573a\u666f\u684c\u9762"))) {
                    if (mUpdateThemeStateTask != null && mUpdateThemeStateTask.isRunning()) {
                        mUpdateThemeStateTask.cancel(true);
                    }
                    mUpdateThemeStateTask = new UpdateThemeStateTask(OnlineThemeViewPager.this, intent);
                    mUpdateThemeStateTask.execute(action);
                }
            } else  if (action.equals("theme_in_usb_model")) {
                // Entering USB mode swaps the whole page for the no-storage layout; the old views
                // stay in memory but are no longer shown.
                removeView(mView);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                mView = inflater.inflate(R.layout.layout_no_sdcard, null);
                addView(mView);
            }
            else if ("com.evmerel.theme.action.ACTION_PAY_PRICE_ERROR".equals(action)) {
                // A payment price error triggers a full reload of the list.
                refresh();
            }
        }
    };

    /**
     * Clears the shared album-art and preview caches, then recycles every preview and main bitmap
     * still held by loaded items, nulls the references and empties the list.
     */
    private void recycleBitmap() {
        CacheImage.getInstance(mContext.getApplicationContext()).clearAlbumArtCache();
        CacheImage.getInstance(mContext.getApplicationContext()).clearPreviewCache();
        if (mThemeItemList != null && mThemeItemList.size() > 0) {
            Bitmap b;
            int count = mThemeItemList.size();
            for (int i = 0; i < count; i++) {
                if (mThemeItemList.get(i).getPreviewBitmap() != null) {
                    for (int j = 0; j < mThemeItemList.get(i).getPreviewBitmap().size(); j++) {
                        b = (Bitmap) mThemeItemList.get(i).getPreviewBitmap().get(j);
                        // Skips bitmaps already recycled, since recycling twice is not needed and
                        // the same bitmap may be shared.
                        if (b != null && !b.isRecycled()) {
                            if (DEBUG) {
                                ThemeLog.v(TAG, "OnlineTheme Preview bitmap" + b + " recycle i = "
                                        + i + " j = " + j);
                            }
                            b.recycle();
                        }
                    }
                    // The preview list is nulled after its bitmaps are recycled so no recycled
                    // bitmap can be drawn again.
                    mThemeItemList.get(i).setPreviewBitmap(null);
                }
                b = mThemeItemList.get(i).getBitmap();
                if (b != null && !b.isRecycled()) {
                    if (DEBUG) {
                        ThemeLog.v(TAG, "OnlineTheme bitmap recycle" + b);
                    }
                    b.recycle();
                }
                mThemeItemList.get(i).setBitmap(null);
            }
            // Clearing here also empties the adapter's list whenever both still refer to the same
            // object.
            mThemeItemList.clear();
        }
    }

    /**
     * Recycles the bitmap behind each banner page; any exception for one page, such as a missing
     * view or a non-bitmap drawable, is swallowed so the other pages are still processed.
     */
    private void recycleTopBitmap(boolean clear) {
        int operationSize = mTopListData.size();
        BitmapDrawable bitmapDrawable;
        for (int i = 0; i < operationSize; i++) {
            try {
                bitmapDrawable = (BitmapDrawable) mTopLayout.getPageView(i).getDrawable();
                if (bitmapDrawable != null && !bitmapDrawable.getBitmap().isRecycled()) {
                    bitmapDrawable.getBitmap().recycle();
                }
            } catch (Exception e) {

            }
        }

        // With clear false the banner data stays, so images can be reloaded later from the same
        // URLs.
        if (clear) {
            mTopListData.clear();
        }
    }

    /**
     * Returns the stored edition for the theme row with this uid, or 0 when there is no such row.
     */
    private int queryThemeEdition(String uid) {
        Uri uri = null;
        Cursor c = null;
        String selection;
        int edition = 0; // only for theme
        uri = Themes.THEME_URI;
        selection = "uid = ?";
        try {
            c = mContext.getContentResolver().query(uri, null, selection, new String[] { uid }, null);
            // moveToFirst returns false for an empty cursor, so a missing row leaves edition at 0.
            if (c != null && c.moveToFirst()) {
                edition = c.getInt(c.getColumnIndex("edition"));
                ThemeLog.d(TAG, "queryThemeEdition: uid = " + uid + ", edition = " + edition);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return edition;
    }

    /**
     * 获取列表url
     * @param context
     */
    private void getListUri(Context context) {
        // The URL ends with the current item count as the paging offset; for example, with 24
        // items loaded the next request ends with 24.
        if(TextUtils.isEmpty(mSetId)){
            mOperationAndListUri = null;
        }else{
            ThemeUriUtils uriUtils = ThemeUriUtils.getInstance(context);
            mOperationAndListUri = uriUtils.getResourceListUri(mSetId, 1)
                    + mThemeItemList.size();
        }
    }

    /**
     * 开始网络获取的异步task
     */
    private void startOperationAndThemeListDataTask() {
        // Cancels older list tasks first so their results cannot merge into the reset list.
        exitThread();
        mHasMoreTheme = true;
        mRelativeLayout.setVisibility(VISIBLE);
        mListView.setVisibility(View.GONE);
        mEntryLayout.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.GONE);
        recycleBitmap();
        mHasTheme = false;
        getOnlineList();
    }

    /**
     * 获取首页列表网络
     */
    private void getOnlineList(){

        // Rebuilt on every call, because the offset suffix depends on the current list size.
        getListUri(mContext);

        // The task starts only with mounted storage, and then either when there is no connection
        // or when a URL exists; otherwise the request is only logged.
        if ((!ThemeUtils.isNetworkConnected(mContext) || mOperationAndListUri != null)
                && mInstance.isInternalStorageMounted()) {
            synchronized (mLock) {
                // Receives the current list, the paging count and the mobile-data flag; results
                // come back through the three callbacks below.
                GetOnlineListTask preview = new GetOnlineListTask(mContext, mThemeItemList,
                        mCurrentNum, 1, mobileContinueFlag,
                        new GetOnlineListTask.Callbacks() {
                            @Override
                            public void errorTopListMessage(boolean hasThemeList) {
                                // Stores the flag before posting so errorTopListMessage reads the
                                // new value on the handler thread.
                                mHasTheme = hasThemeList;
                                mHandler.obtainMessage(MSG_TOP_ERROR_MESSAGE).sendToTarget();
                            }

                            @Override
                            public void updateOnlineList(ArrayList<ThemeItem> list, boolean hasMore) {
                                mHasMoreTheme = hasMore;
                                // The delivered list replaces the current reference; mHasTheme
                                // only turns true here and is never cleared by an empty page.
                                mThemeItemList = list;
                                if(mThemeItemList.size() > 0){
                                    mHasTheme = true;
                                }
                                updateList();
                            }

                            @Override
                            public void updateOnlineUI(boolean hasThemeList) {
                                mHasTheme = hasThemeList;
                                mHandler.obtainMessage(MSG_UPDATE_ONLINE_THEME_UI).sendToTarget();
                            }
                        });
                // Runs on the shared thread pool, so several page tasks can overlap.
                preview.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mOperationAndListUri);
                // Registered so exitThread can cancel it later.
                mDownloadOatData.add(preview);
            }
        }else {
            ThemeLog.e(TAG, "theme list url is null or in storage mode.");
        }
    }

    /**
     * 获取运营位运营(搜索源)
     * @param viewsEntryList
     */
    private void getTopViewEntries(ArrayList<ViewsEntry> viewsEntryList) {
        // Recycles and clears the previous banner data so the new entries are not appended to old
        // ones.
        recycleTopBitmap(true);
        ThemeUriUtils uriUtils = ThemeUriUtils.getInstance(mContext);
        for (int i = 0; i < viewsEntryList.size(); i++) {
            ViewsEntry entry = viewsEntryList.get(i);
            // Each entry's list URL gets the offset 0, so opening a banner starts at its first
            // page.
            String entryUrl = uriUtils.getResourceListUri(entry.getContentId(), 1) + "0";
            ThemeItem item = new ThemeItem();
            item.setPackageId(entry.getContentId());
            item.setName(entry.getTitle());
            item.setLayoutType(entry.getContentType());
            item.setCategory(entry.getCategory());
            item.setTopEntryUrl(entryUrl);
            item.setTopIconUrl(entry.getPicPath());
            item.setBannerId(entry.getViewId());
            mTopListData.add(item);
        }

        // An empty entry list changes nothing, so the banner keeps its previous visibility and
        // flag.
        if(viewsEntryList.size()>0){
            // A single entry is shown only if its picture path is not blank; two or more entries
            // are always shown.
            if(viewsEntryList.size() == 1){
                String operationPic = viewsEntryList.get(0).getPicPath();
                if(operationPic != null && !operationPic.trim().equals("")){
                    mHasTopViewEntries = true;
                }else{
                    mHasTopViewEntries = false;
                }
            }else{
                mHasTopViewEntries = true;
            }
            // When shown, the pager and indicator are rebuilt before images load, since
            // showOperationViews needs the page views.
            if (mHasTopViewEntries) {
                if (mTopLayout != null) {
                    mTopLayout.setVisibility(View.VISIBLE);
                }
                updateTopEntries();
                showOperationViews();
            } else {
                if (mTopLayout != null) {
                    mTopLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    private void updateTopEntries() {
        if(mTopLayout != null){
            mTopLayout.updateViewPagerAndIndicator();
        }
    }
    /**
     * 跟新列表
     */
    private void updateList() {
        // Removes duplicate package ids, sets header and grid visibility from the flags, hides the
        // loader and starts a new state pass for the new items.
        if (DEBUG) {
            ThemeLog.v(TAG, "updataList hasTheme = " + mHasTheme + "  hastop=" + mHasTopViewEntries);
        }
        if (mThemeItemList != null) {
            // Keeps the first item of each package id; for ids A, B, A, C the second A is removed
            // and the list becomes A, B, C.
            if (mThemeItemList.size() >= 2) {
                for (int i = 0; i < mThemeItemList.size(); i++) {
                    for (int j = i+1; j < mThemeItemList.size(); j++) {
                        if(mThemeItemList.get(i).getPackageId().equals(mThemeItemList.get(j).getPackageId())) {
                            mThemeItemList.remove(j);
                            // Steps back after a removal because the next item has shifted into
                            // index j and must still be compared.
                            j--;
                        }
                    }
                }
            }
        }
        // The banner visibility follows mHasTopViewEntries, but the no-theme branch below hides it
        // again.
        if (mHasTopViewEntries) {
            mTopLayout.setVisibility(View.VISIBLE);
        } else {
            mTopLayout.setVisibility(View.GONE);
        }
        // Without any theme the grid, entry buttons and banner are all hidden and the tappable
        // empty text takes their place.
        if(mHasTheme){
            mEmptyText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mEntryLayout.setVisibility(View.VISIBLE);
        }else{
            mEmptyText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mEntryLayout.setVisibility(View.GONE);
            mTopLayout.setVisibility(View.GONE);
        }
        mRelativeLayout.setVisibility(View.GONE);

        // The state pass is restarted so flags are computed for the items just loaded.
        if (mUpdateThemeStateTask != null && mUpdateThemeStateTask.isRunning()) {
            mUpdateThemeStateTask.cancel(true);
        }
        mUpdateThemeStateTask = new UpdateThemeStateTask(this, null);
        mUpdateThemeStateTask.execute("updateList");
    }

    /**
     * Cancels every tracked task not yet cancelled; the list itself is kept, so already-cancelled
     * tasks are skipped on later calls.
     */
    private void exitThread() {
        int count = mDownloadOatData.size();
        for(int i = 0; i < count; i++){
            GetOnlineListTask downloadTask = mDownloadOatData.get(i);
            if (!downloadTask.isCancelled()) {
                downloadTask.cancel(true);
            }
        }
    }

    /**
     * 更新UI
     */
    public void updateUI() {
        ThemeLog.v(TAG, "ThemeOnline updateUI");
        // Open connections are closed before the error state is shown.
        if (mConnection != null) {
            mConnection.disconnect();
        }
        if (mHttpConnect != null) {
            mHttpConnect.disconnect();
        }
        if (mInstance.isInternalStorageMounted()) {
            mEmptyText.setVisibility(View.VISIBLE);
            // The text depends on whether the network counts as available under the current
            // mobile-data flag: a tap-to-retry error if not, the plain empty text if so.
            if (!ThemeUtils.isNetworkAvailable(mContext, mobileContinueFlag)) {
                mEmptyText.setText(R.string.network_err_click);
            } else {
                mEmptyText.setText(R.string.empty_text);
            }

            mListView.setVisibility(View.GONE);
            mEntryLayout.setVisibility(View.GONE);
            mTopLayout.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 错误Message
     */
    private void errorMessage() {
        if (DEBUG) {
            ThemeLog.v(TAG, "errorMessage hasTheme = " + mHasTheme);
        }

        // With items loaded, the list stays visible and only a toast reports the error; with none,
        // the empty text replaces everything.
        if(mHasTheme){
            mEmptyText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mEntryLayout.setVisibility(View.VISIBLE);
            mTopLayout.setVisibility(View.VISIBLE);
        }else{
            mEmptyText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mEntryLayout.setVisibility(View.GONE);
            mTopLayout.setVisibility(View.GONE);
        }
        mRelativeLayout.setVisibility(View.GONE);
        if (mInstance.isInternalStorageMounted()) {
            // The toast appears only while a network is available; with an empty list its text
            // asks for a tap to retry.
            if (ThemeUtils.isNetworkAvailable(mContext, mobileContinueFlag)) {
                String msg;
                // Uses the tap-to-retry text only when nothing is loaded.
                if (mThemeItemList.size() == 0) {
                    msg = mContext.getResources().getString(R.string.network_err_click);
                } else {
                    msg = mContext.getResources().getString(R.string.network_err);
                }
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void handleItemClick(View view, int position) {
        if (DEBUG) {
            ThemeLog.v(TAG, "handleItemClick pos:" + position);
        }
        // Saved first because the dialog path reads it later in mobileContinueCallback.
        mClickedPos = position;
        // Request code 0 brings the dialog answer back to goToPreview through
        // mobileContinueCallback.
        if (ThemeUtils.needShowMobileDialog(mContext)) {
            mNetworkState.showMobileNetworkDialog(mContext, 0);
        } else {
            goToPreview();
        }
    }

    private void goToPreview() {
        if (DEBUG) {
            ThemeLog.v(TAG, "itemClick price:" + mThemeItemList.get(mClickedPos).getPrice()
                    + ", packageId:" + mThemeItemList.get(mClickedPos).getPackageId()
                    + ", right:" + mThemeItemList.get(mClickedPos).getRight()
                    + ", openId:" + mThemeItemList.get(mClickedPos).getOpenId()
                    + ", getFlagDownload:" + mThemeItemList.get(mClickedPos).getFlagDownload()
                    + ", getFlagDownloading:" + mThemeItemList.get(mClickedPos).getFlagDownloading()
                    + ", getFlagInstalled:" + mThemeItemList.get(mClickedPos).getFlagInstalled());
        }
        // A new item carries only the fields the preview needs, rather than the grid item with its
        // bitmaps.
        ThemeItem temp = new ThemeItem();
        temp.setPackageId(mThemeItemList.get(mClickedPos).getPackageId());
        temp.setResId(mThemeItemList.get(mClickedPos).getResId());
        temp.setName(mThemeItemList.get(mClickedPos).getName());
        temp.setDownloadingProgress(mThemeItemList.get(mClickedPos).getDownloadingProgress());
        temp.setPraisedTimes(mThemeItemList.get(mClickedPos).getPraisedTimes());
        temp.setEdition(mThemeItemList.get(mClickedPos).getEdition());
        temp.setHasUpdate(mThemeItemList.get(mClickedPos).getHasUpdate());
        temp.setAuthor(mThemeItemList.get(mClickedPos).getAuthor());
        temp.setThemeStyle(mThemeItemList.get(mClickedPos).getThemeStyle());
        temp.setUsage(mThemeItemList.get(mClickedPos).getUsage());
        temp.setPrice(mThemeItemList.get(mClickedPos).getPrice());
        temp.setOpenId(mThemeItemList.get(mClickedPos).getOpenId());
        temp.setCategory(mThemeItemList.get(mClickedPos).getCategory());
        temp.setThumbnail(mThemeItemList.get(mClickedPos).getThumbnail());
        String themeType = "online";
        Intent intent = new Intent(mContext, ThemeItzPreview.class);
        intent.putExtra("state", themeType);
        intent.putExtra("ThemeItem", temp);
        // The grid position and set id go with the item so the preview can tell which entry it
        // came from.
        intent.putExtra("position", mClickedPos);
        intent.putExtra("cfrom", 404);
        intent.putExtra("setId", mSetId);

        mContext.startActivity(intent);
    }

    @Override
    public void error(){

    }

    @Override
    public void initList(){
        // not use
    }

    @Override
    public void end() {
        if (DEBUG) {
            ThemeLog.v(TAG, "no more themes, mHasMoreTheme = false.");
        }
        // Clearing this stops onScroll from requesting further pages until a full reload sets it
        // back to true.
        mHasMoreTheme = false;
    }

    @Override
    public void finishScan(ArrayList<ThemeItem> list) {
        // Stores the scan result in the resource holder only when storage is mounted and the list
        // is not empty; getDesktopResIdMap later reads it.
        if (mInstance.isInternalStorageMounted() && list != null
                && list.size() > 0){
            mThemeRes.setLocalResList(list);
        }
    }

    @Override
    public void showScanText() {
        // not use
    }

    /**
     * Tags each page view with its index and loads its image by URL through ImageLoader using the
     * shared options.
     */
    private void showOperationViews() {
        int operationSize = mTopListData.size();
        for (int i = 0; i < operationSize; i++) {
            mTopLayout.getPageView(i).setTag("operation" + i);
            ImageLoader.getInstance().displayImage(mTopListData.get(i).getTopIconUrl(), mTopLayout.getPageView(i), options, null, null);
        }
    }

    /**
     * Closes connections and hides the banner.
     */
    private void updateTopUI(){
        if (mConnection != null) {
            mConnection.disconnect();
        }
        if (mHttpConnect != null) {
            mHttpConnect.disconnect();
        }

        mTopLayout.setVisibility(View.GONE);
    }

    private void errorTopListMessage(){

        // When banner entries exist the grid, entry buttons and banner are shown even on error;
        // otherwise only the banner is hidden.
        if (mHasTopViewEntries) {
            mEmptyText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mEntryLayout.setVisibility(View.VISIBLE);
            mTopLayout.setVisibility(View.VISIBLE);
        } else {
            mTopLayout.setVisibility(View.GONE);
        }

        mRelativeLayout.setVisibility(View.GONE);
        if (mInstance.isInternalStorageMounted()) {
            // Same toast rule as errorMessage: only with an available network, with the retry text
            // when the list is empty.
            if (ThemeUtils.isNetworkAvailable(mContext, mobileContinueFlag)) {
                String msg;

                if (mThemeItemList.size() == 0) {
                    msg = mContext.getResources().getString(R.string.network_err_click);
                } else {
                    msg = mContext.getResources().getString(R.string.network_err);
                }

                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    public HeaderGridView getListView() {
        return mListView;
    }

    @Override
    public void mobileContinueCallback(int requestCode, String witchBtn) {
        // Codes match those passed to showMobileNetworkDialog: 0 from an item tap, 5 from the
        // wallpaper entry, 4 from the lock-screen entry.
        if (requestCode == 0) {
            goToPreview();

        } else if (requestCode == 5) {
            goToWallpaperLayout();

        } else if (requestCode == 4) {
            goToUnlockLayout();
        }
    }

    /**
     * All headers go through here so headerViewNum stays equal to the number added.
     */
    private void addHeaderView(View view) {
        mListView.addHeaderView(view);
        headerViewNum ++;
    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (DEBUG) {
                ThemeLog.v(TAG, "onScrollStateChanged scrollState:" + scrollState
                        + ", mNeedUpdateState:" + mNeedUpdateState);
            }
            // Stored so UIHandler can delay grid redraws while the user scrolls.
            mScrollState = scrollState;
            // Replays a redraw that was skipped during scrolling.
            if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mNeedUpdateState) {
                notifyThemeStateChange();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // With 3 columns and 30 items, reaching first visible position 21 gives 21 + 12 - 3 =
            // 30, which triggers a request if fewer than 30 were counted at the last request.
            if ((mHasMoreTheme) && firstVisibleItem + ONE_SCREEN_COUNT - mListView.getNumColumns() >= mThemeItemList.size()
                    && mCurrentNum < mThemeItemList.size()){
                if (DEBUG) {
                    ThemeLog.v(TAG, "scroll for more theme");
                }
                mRelativeLayout.setVisibility(View.VISIBLE);
                mEmptyText.setVisibility(View.GONE);
                getOnlineList();
                // Records the size before the new page arrives, so further scrolling cannot
                // request the same offset again.
                mCurrentNum = mThemeItemList.size();
            }
        }
    };

    @Override
    public void onImageClick(View v) {
        if (DEBUG) {
            ThemeLog.v(TAG, "onImageClick pos:" + v.getTag());
        }
        // The adapter must have tagged the clicked view with its Integer position, or this cast
        // fails.
        int position = (Integer)v.getTag();
        handleItemClick(v, position);
    }

    /**
     * 更新评分
     * @param item
     */
    private void updateItemScore(ThemeItem item){
        Float score = UniCommentScore.getUniCommentScore(item);
        // Only non-negative scores are stored, so a negative result leaves the item's previous
        // score.
        if (score >= 0) {
            item.setScore(String.valueOf(score));
        }
    }

    /**
     * 更新item
     * @param intent
     */
    private void updateThemeState(Intent intent) {
        // Runs on the state task's background thread: it reloads the edition map, then sets the
        // flags of every loaded item.
        if (mContext != null) {
            getDatabaseIdsAndEditions();
            setMultipleThemeStateTab(intent);
        }
    }

    /**
     * 通知Item失效
     */
    private void notifyThemeStateChange() {
        if (mHandler != null) {
            // Removing a pending message first means several quick requests produce one redraw.
            mHandler.removeMessages(MSG_UPDATE_THEME_STETE);
            mHandler.sendEmptyMessage(MSG_UPDATE_THEME_STETE);
        }
    }

    /**
     * Static with a weak reference so a running pass does not keep a destroyed view alive; its
     * parameter is only a label written to the log.
     */
    private static class UpdateThemeStateTask extends AsyncTask<String, String, String> {

        private boolean mCanceled = false;
        private Intent mIntent = null;
        private WeakReference<OnlineThemeViewPager> reference = null;
        /**
         * Set true at construction and cleared only when onPostExecute runs without cancellation.
         */
        private boolean mIsRunning = false;

        public UpdateThemeStateTask(OnlineThemeViewPager instance, Intent intent) {
            mIntent = intent;
            reference = new WeakReference<OnlineThemeViewPager>(instance);
            mIsRunning = true;
        }

        @Override
        protected String doInBackground(String... params) {
            // A cancel delivered before the work starts skips the database pass.
            if (!mCanceled) {
                ThemeLog.v(TAG, "doInBackground from:" + params[0]);
                if (reference != null && reference.get() != null) {
                    reference.get().updateThemeState(mIntent);
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // A cancelled pass posts no redraw, so only the newest pass updates the grid.
            if (!mCanceled) {
                if (reference != null && reference.get() != null) {
                    reference.get().notifyThemeStateChange();
                }
                mIsRunning = false;
            }
        }

        @Override
        protected void onCancelled() {
            // Called by AsyncTask instead of onPostExecute after cancel; it only records the
            // cancel.
            mCanceled = true;
        }

        public boolean isRunning() {
            return mIsRunning;
        }
    }

    private void getDatabaseIdsAndEditions() {
        if (idAndEditionMap != null) {
            idAndEditionMap.clear();
        } else {
            idAndEditionMap = new HashMap<String, Integer>();
        }
        Cursor c = null;
        try {
            // Only theme rows with state 2 or higher are read, giving a resId to edition map for
            // items that may show an update marker.
            String selection = "state >= 2";
            c = mContext.getContentResolver().query(Themes.THEME_URI, null, selection, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        int edition = c.getInt(c.getColumnIndex("edition"));
                        idAndEditionMap.put(c.getString(c.getColumnIndex("resId")), edition);
                    } while (c.moveToNext());
                }
            }
            // The resId "2" is removed, so an item with that resId is never flagged for update.
            idAndEditionMap.remove("2");
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * 设置Item状态
     * @param intent
     */
    private void setMultipleThemeStateTab(Intent intent){
        // Reads the theme in use only once; later passes keep the stored value unless a resId
        // match changes it.
        if ("".equals(mCurUseThemeId)) {
            mCurUseThemeId = ThemeUtils.getCurrentUseThemeId(mContext);
        }
        HashMap<String, Integer> ids = new HashMap<String, Integer>();
        HashMap<String, Integer> resIds = new HashMap<String, Integer>();
        // Both helpers key entries as the category digit plus an id, "1" for theme rows and "3"
        // for desktop rows, so one item id in both tables yields two separate keys.
        getDatabaseStateId(ids, resIds);
        getDesktopDatabaseStateId(ids, resIds);
        // With no stored records at all, the else branch below resets every item instead.
        if ((ids != null && ids.size() > 0) || (resIds != null && resIds.size() > 0)) {
            ThemeItem item;
            int state;
            for (int i = 0; i < mThemeItemList.size(); i++) {
                item = mThemeItemList.get(i);
                // 选取评价数据
                updateItemScore(item);
                // Lookups below join the item category with its package id or resId, matching the
                // keys built from the databases.
                String id = item.getPackageId();
                String resId = item.getResId();
                int category = item.getCategory();
                // 非主题，不显示红点
                if (category == 1 && idAndEditionMap.containsKey(resId)) {
                    // An update is flagged only when the online edition is higher, for example
                    // online 5 against stored 3; an equal or lower edition leaves the flag as it
                    // was.
                    if (item.getEdition() > idAndEditionMap.get(resId)) {
                        item.setHasUpdate(true);
                    }
                } else {
                    // Any item that is not category 1 with a stored edition has its update marker
                    // cleared.
                    item.setHasUpdate(false);
                }
                // A package id match wins over a resId match; the default of 1 is always replaced
                // by one of the two lookups.
                if (ids.containsKey(category + id) || resIds.containsKey(category + resId)) {
                    state = 1;
                    if (ids.containsKey(category + id)) {
                        state = ids.get(category + id);
                    } else if (resIds.containsKey(category + resId)) {
                        state = resIds.get(category + resId);
                        // A resId-only match in state 4 means the in-use theme has a different
                        // package id, so mCurUseThemeId is switched to this item's package id.
                        if (state == 4) {
                            mCurUseThemeId = item.getPackageId();
                        }
                        // Writes the item's package id into the stored row found by resId (or by
                        // name for desktops), so later passes can match it by package id.
                        updatePackageId(category, item); // 如果resID一样，但packageId不一样, 用resID的配置条目去更新packageId的配置条目
                    }
                    if (DEBUG) {
                        ThemeLog.d(TAG, "id==" + id + "   state=" + state);
                    }
                    if (state == 3) {
                        item.setUsage(false);
                        item.setFlagDownload(true);
                        item.setFlagDownloading(false);
                    } else if (state == 2) {
                        // Progress -1 clears the downloading flag and resets progress to 0, -2
                        // keeps the flag set without changing progress, and any other value is
                        // stored as the progress.
                        int progress = ThemeUtils.getDownloadingProgress(mContext, intent, item);
                        if (progress == -1) {
                            item.setFlagDownloading(false);
                            item.setDownloadingProgress(0);
                        } else if (progress == -2) {
                            item.setFlagDownloading(true);
                        } else {
                            item.setFlagDownloading(true);
                            item.setDownloadingProgress(progress);
                        }
                        item.setFlagDownload(false);
                    } else if (state == 4) {
                        item.setUsage(true);
                        // For an item in use, the download flags come from its own row's state in
                        // its category's table, which is 1 when no row exists.
                        int st = getCurThemeState(category, id);
                        if (DEBUG) {
                            ThemeLog.d(TAG, "st==" + st);
                        }
                        // Rows in state 3 or 4 count as downloaded.
                        if (st == 3
                                || st == 4) {
                            item.setFlagDownload(true);
                            item.setFlagDownloading(false);
                        } else if (st == 2) {
                            int progress = ThemeUtils.getDownloadingProgress(mContext, intent, item);
                            if (progress == -1) {
                                item.setFlagDownloading(false);
                                item.setDownloadingProgress(0);
                            } else if (progress == -2) {
                                item.setFlagDownloading(true);
                            } else {
                                item.setFlagDownloading(true);
                                item.setDownloadingProgress(progress);
                            }
                            item.setFlagDownload(false);
                        } else {
                            item.setFlagDownload(false);
                            item.setFlagDownloading(false);
                        }
                    } else {
                        // Any other state, such as 1, clears all download flags and progress.
                        item.setFlagDownload(false);
                        item.setFlagDownloading(false);
                        item.setDownloadingProgress(0);
                    }
                } else {
                    // An item absent from both maps is neither used nor downloaded; for category 3
                    // its stored online button state is also reset to 0.
                    item.setUsage(false);
                    item.setFlagDownload(false);
                    item.setFlagDownloading(false);
                    if (category == 3) {
                        String desktopId = item.getPackageId();
                        int button_state = ThemeUtils.getOnlineBtnState(mContext, desktopId);
                        if (button_state != 0) {
                            ThemeUtils.setOnlineBtnState(mContext, desktopId, 0);
                        }

                    }
                }
            }
        } else {
            // 新增加的item, 没有下载记录
            ThemeItem item;
            // Same resets as an unmatched item above, except the update marker is only ever set
            // here and never cleared.
            for (int i = 0; i < mThemeItemList.size(); i++) {
                item = mThemeItemList.get(i);
                // 选取评价数据
                updateItemScore(item);
                int category = item.getCategory();
                if(category == 1){
                    // The edition check needs the map entry, so themes without a stored row never
                    // get the marker.
                    if(idAndEditionMap.containsKey(item.getResId()) && item.getEdition() > idAndEditionMap.get(item.getResId())){
                        item.setHasUpdate(true);
                    }
                } else if (category == 3) {
                    String desktopId = item.getPackageId();
                    int button_state = ThemeUtils.getOnlineBtnState(mContext, desktopId);
                    if (button_state != 0) {
                        ThemeUtils.setOnlineBtnState(mContext, desktopId, 0);
                    }
                }
                item.setUsage(false);
                item.setFlagDownload(false);
                item.setFlagDownloading(false);
            }
        }
        // The maps are local and rebuilt each pass; clearing them here only releases their entries
        // early.
        if (ids != null) {
            ids.clear();
        }
        if (resIds != null) {
            resIds.clear();
        }
    }

    /**
     * 更新pkgId
     * @param themeType
     * @param item
     */
    private void updatePackageId(int themeType, ThemeItem item) {
        // Category 1 rows are matched by resId in the theme table; every other category is matched
        // by name in the desktop table.
        if (item != null) {
            ContentValues values = new ContentValues();
            values.put("uid", item.getPackageId());
            if (themeType == 1) {
                mContext.getContentResolver().update(Themes.THEME_URI, values, "resId=?",
                        new String[] { item.getResId() });
            } else {
                mContext.getContentResolver().update(Themes.DESKTOP_URI, values,
                        "name=?", new String[] { item.getName() });
            }
        }
    }

    /**
     * Fills both maps from every theme row with a non-empty uid and corrects stored state so only
     * the current theme keeps state 4.
     */
    private void getDatabaseStateId(HashMap<String, Integer> ids,
                                    HashMap<String, Integer> resIds) {
        Uri uri;
        String selection;
        Cursor c = null;
        uri = Themes.THEME_URI;
        selection = null;
        try {
            // No selection is given, so every theme row is read, whatever its state.
            c = mContext.getContentResolver().query(uri, new String[]{"uid", "resId", "name", "state",
                    "filename"}, selection, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        String id = c.getString(c.getColumnIndex("uid"));
                        String resId = c.getString(c.getColumnIndex("resId"));
                        String name = c.getString(c.getColumnIndex("name"));
                        if (id != null && !TextUtils.isEmpty(id)) {
                            int state = c.getInt(c.getColumnIndex("state"));
                            File file;
                            // 当其他主题被使用，之前的主题也要更新状态
                            if (state == 4 && mCurUseThemeId != null
                                    && !id.equals(mCurUseThemeId)) {
                                // A row still in state 4 that is not the current theme is written
                                // back as 3 when its file exists or as 1 when it is gone, and that
                                // new state is used below.
                                ContentValues v = new ContentValues();
                                String path = c.getString(c.getColumnIndex("filename"));
                                if (path == null) {
                                    ThemeLog.d(TAG, "the theme path is null.");
                                    // In a do-while, continue jumps to moveToNext, so a row
                                    // without a file path is left out of both maps and not
                                    // updated.
                                    continue;
                                }
                                file = new File(path);
                                if (file.exists()) {
                                    v.put("state", 3);
                                    state = 3;
                                } else {
                                    v.put("state", 1);
                                    state = 1;
                                }
                                mContext.getContentResolver().update(Themes.THEME_URI, v,
                                        "uid=?", new String[] { id });
                            } else if (state != 4
                                    && mCurUseThemeId != null && id.equals(mCurUseThemeId)) {
                                // The current theme is reported as state 4 unless it is still
                                // downloading, which keeps state 2.
                                if (state == 2) {
                                    state = 2;
                                } else {
                                    state = 4;
                                }
                            }
                            if (DEBUG) {
                                ThemeLog.d(TAG, "name=" + name + ", uid=" + id + ", resId=" + resId + ", state=" + state);
                            }
                            // The same state is stored under both the uid key and the resId key,
                            // so an online item can match either.
                            ids.put("1" + id, state);
                            resIds.put("1" + resId, state);
                        }

                    } while (c.moveToNext());
                }
            }
            // The current theme counts as in use even when it has no row, so an online item with
            // that package id still gets state 4.
            if (mCurUseThemeId != null && !ids.containsKey("1" + mCurUseThemeId)) {
                ids.put("1" + mCurUseThemeId, 4);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private int getCurThemeState(int category, String uid) {
        Cursor cursor = null;
        Uri uri = ThemeItzUtils.getUriByType(category);
        String selection = "uid=?";
        // Returns 1 when no row with this uid exists in the category's table.
        int state = 1;
        try {
            cursor = mContext.getContentResolver().query(uri, null, selection, new String[] { uid }, null);
            if (cursor != null && cursor.moveToFirst()) {
                state = cursor.getInt(cursor.getColumnIndex("state"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return state;
    }

    /**
     * Adds desktop rows under "3" keys; rows whose uid matches the current theme are forced to
     * state 4.
     */
    private void getDesktopDatabaseStateId(HashMap<String, Integer> ids,
                                           HashMap<String, Integer> resIds) {
        Uri uri = null;
        String selection = null;
        Cursor c = null;
        uri = Themes.DESKTOP_URI;
        selection = null;
        try {
            c = mContext.getContentResolver().query(uri, null, selection, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    int state;
                    // Built once per pass from the scanned local items; it maps a local desktop
                    // package id to its resId.
                    HashMap<String, String> resIdMap = getDesktopResIdMap();
                    do {
                        String id = c.getString(c.getColumnIndex("uid"));
                        state = c.getInt(c.getColumnIndex("state"));
                        if (mCurUseThemeId != null && mCurUseThemeId.equals(id)) {
                            state = 4;
                        }
                        ids.put("3" + id, state);
                        // 下载的和本地资源ID一样，但packageId不一样的情况
                        if (resIdMap.containsKey(id)) {
                            // A downloaded desktop that also exists locally is stored under the
                            // local resId, so an online item with that resId matches even when its
                            // package id differs.
                            String resId = resIdMap.get(id);
                            resIds.put("3" + resId, state);
                        }
                    } while (c.moveToNext());

                    if (resIdMap != null) {
                        resIdMap.clear();
                    }
                }
            }
            // When the current launcher package equals the fixed scene launcher name, the current
            // id counts as an in-use desktop even without a row.
            if (mCurUseThemeId != null && "com.evmerel.scene.launcher.theme".equals(ThemeUtils.getCurrentLauncherPackageName(mContext))
                    && !ids.containsKey("3" + mCurUseThemeId)) {
                ids.put("3" + mCurUseThemeId, 4);
            }

        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * 获取桌面资源
     * @return
     */
    private HashMap<String, String> getDesktopResIdMap(){
        // Reads only category 3 items from the scanned local list; an empty or missing list gives
        // an empty map.
        HashMap<String, String> resIdMap = new HashMap<String, String>();
        if(mThemeRes != null){
            ArrayList<ThemeItem> list = mThemeRes.getThemeList();
            if(list != null && list.size() >0){
                for (ThemeItem item:list) {
                    if(item != null && item.getCategory() == 3){
                        resIdMap.put(item.getPackageId(), item.getResId());
                    }
                }
            }
        }
        return resIdMap;
    }

    /**
     * Runs each posted UI task on the thread that built this view, so view changes never run on
     * task threads.
     */
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_ONLINE_THEME_LIST:
                    updateList();
                    break;
                case MSG_ERROR_MESSAGE:
                    errorMessage();
                    break;
                case MSG_UPDATE_ONLINE_THEME_UI:
                    updateUI();
                    break;
                case MSG_TOP_ERROR_MESSAGE:
                    errorTopListMessage();
                    break;
                case MSG_TOP_UPDATE_UI:
                    updateTopUI();
                    break;
                case MSG_UPDATE_THEME_STETE:
                    if (DEBUG) {
                        ThemeLog.v(TAG, "MSG_UPDATE_THEME_STETE mScrollState:" + mScrollState);
                    }
                    // Redraws only while the grid is idle; otherwise it sets mNeedUpdateState so
                    // onScrollStateChanged redraws when scrolling stops.
                    if (mAdapter != null && mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        mAdapter.notifyDataSetChanged();
                        mNeedUpdateState = false;
                    } else {
                        mNeedUpdateState = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
