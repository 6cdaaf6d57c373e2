/*
 * Builds a recommendation screen: a header of banners and topics, an expandable list of content
 * grouped by section, and a footer of further topics, or a no-storage layout when internal storage
 * is not mounted. The constructor sets up state and receivers, inflates the views, and starts
 * scans of local download folders. A download task fetches the layout list from the network, or
 * reads the cached copy when offline, parses it, and sorts the entries into groups, banners and
 * topics on the main thread. A state task then reconciles every listed item with the
 * content-provider rows so that its usage, downloaded, downloading and update flags match the
 * device; broadcasts, finished scans and new groups each restart that task. Clicks open preview or
 * list activities, and a pending click can be resumed through the mobile-network dialog callback.
 * The host must call onResume, onStop and onDestroy in step with its own lifecycle.
 */
package com.evmerel.theme.recommend;

import com.evmerel.theme.utils.LayoutCacheUtils;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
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
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.base.LocalResLoader;
import com.evmerel.theme.comment.UniCommentScore;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.font.BBKFontRes;
import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;
import com.evmerel.theme.livewallpaper.OnlineLiveWallpaperPreview;
import com.evmerel.theme.net.CheckNetworkState;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.TopOperationActivity;
import com.evmerel.theme.operation.TopOperationLayout;
import com.evmerel.theme.theme.BbkThemeRes;
import com.evmerel.theme.theme.ThemeItzPreview;
import com.evmerel.theme.unlock.BBKUnlockRes;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.CacheImage;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPreferenceUtil;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.utils.parse.BaseParse;
import com.evmerel.theme.utils.parse.LayoutInfoParse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements MobileNetworkState.Callbacks so that the mobile-data dialog shown through
 * mNetworkState can resume a pending click through mobileContinueCallback, using the request code
 * given when the dialog was opened.
 */
public class RecommendViewPager extends FrameLayout implements MobileNetworkState.Callbacks {
    private final static String TAG = "RecommendViewPager";

    private final boolean DEBUG = true;
    private Context mContext = null;
    /**
     * Filled by onProgressUpdate for view type 2. The top layout holds the same list object, and
     * showOperationViews, recycleTopBitmap and the auto-play checks all read its size, so it must
     * stay in step with the banner pages.
     */
    private ArrayList<ThemeItem> mBannerData = new ArrayList<ThemeItem>(); // banner data
    /**
     * Filled by onProgressUpdate for view type 3. Both the top and bottom layouts read from it,
     * and mClickedPos indexes into it when a topic is clicked.
     */
    private ArrayList<ThemeItem> mTopicData = new ArrayList<ThemeItem>(); // topic data
    /**
     * Holds the last parsed layout list. A failed load shows the empty text only while this list
     * is still empty, so earlier good data is not hidden by a later failure.
     */
    private ArrayList<ViewsEntry> mRecommendViewsList = new ArrayList<ViewsEntry>();

    private BbkThemeRes mBbkThemeRes = null;
    private BBKFontRes mBbkFontRes = null;
    private BBKUnlockRes mBbkUnlockRes = null;

    /**
     * Number of local folders that still need scanning. It is compared with mScanCount so that the
     * state refresh starts only after the last expected scan callback has arrived.
     */
    private int mNeedScanCount = 0;
    private int mScanCount = 0;
    /**
     * Makes sure the image caches are cleared only on the first refresh that runs with the
     * mobile-continue flag set.
     */
    private boolean hasCleared = false;
    /**
     * Passed to the network-availability checks and to the banner layout. It decides whether a
     * mobile connection counts as usable for loading.
     */
    private boolean mobileContinueFlag = false;
    private View mView;
    private TextView mEmptyText;
    private ExpandableListView mContentListView = null;
    private ThemeItem mRing;

    private RecommendTopLayout mTopLayout;
    private RecommendBottomLayout mBottomLayout;

    /**
     * Shared click index. For top and bottom topic clicks it indexes mTopicData. For list clicks
     * it indexes the clicked group's content list. goToList and goToPreview read it later, and
     * that may happen only after the mobile dialog has been answered.
     */
    private int mClickedPos = 0;
    /**
     * Number of topics shown in the top layout, so bottom-layout positions continue after them.
     * For example, bottom position 1 becomes topic index 3.
     */
    private int TOP_TOPIC_NUM = 2;
    /**
     * Request parameters sent with the layout download in DownloadViewsListTask.
     */
    private HashMap<String, String> mDataParams = new HashMap<String, String>();

    /**
     * Guards the creation and start of mDownloadViewsListTask in startRecommendViewsListTask.
     */
    private Object mLock = new Object();
    private StorageManagerWrapper mInstance = null;
    private RecommendListAdapter adapterRecommend;
    private TopOperationLayout mBannerLayout = null;
    private DisplayImageOptions options;

    private ThemeUriUtils mThemeUriUtils = null;
    private DownloadViewsListTask mDownloadViewsListTask;
    private UpdateMultipleStateTask mUpdateMultipleStateTask = null;
    /**
     * Maps a group name to the items in that group. The adapter holds this map and mGroupItemList
     * by reference, so changes made in place appear after notifyDataSetChanged.
     */
    private HashMap<String, ArrayList<ThemeItem>> mContentListMap;
    /**
     * One header item per group, carrying its name, category and set id. Its order gives the group
     * indexes used by the adapter and by ContentOnClickListener.
     */
    private ArrayList<ThemeItem> mGroupItemList;
    private AttributeSet mAttributeSet;
    private RelativeLayout mRelativeLayout;
    private MobileNetworkState mNetworkState;

    /**
     * Group name of the last list click, used as the key into mContentListMap by goToPreview.
     */
    private String mClickedGroup;
    private View mClickedView;
    private Handler mHandler;
    /**
     * Starts at -100 and is set to 114 by both topic listeners before goToList passes it on as the
     * "cfrom" extra.
     */
    private int mCfrom = -100;
    private final int MSG_UPDATE_ONLINE_THEME_UI = 3;

    /**
     * Current applied ids used to reconcile database states. The theme id is read in initVariable,
     * and the font and unlock ids are filled lazily by their state readers. setMultipleStateTab
     * can overwrite all three with the matched key when an item is found only by resId.
     */
    private String mCurUseThemeId = "";
    private String mCurUnlockApplyId = "";
    private String mCurFontApplyId = "";

    public RecommendViewPager(Context context) {
        this(context, null);
    }

    /**
     * The order matters. initVariable creates the lists, handler and storage wrapper that
     * setupViews hands to the adapter and layouts, and scanLocalRes needs mInstance. No layout
     * download starts here: it starts later, through resetMultipleStateTab or a tap on the empty
     * text.
     */
    public RecommendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initVariable(context, attrs);
        setupViews();
        scanLocalRes();
    }

    /**
     * Sets up shared helpers, the image options and the backing lists, then registers the
     * broadcast receiver. That registration must be matched by unregisterReceivers in onDestroy.
     */
    private void initVariable(Context context, AttributeSet attrs) {
        mContext = context;
        mAttributeSet = attrs;
        // Uses the application context so the storage wrapper does not hold on to this view's
        // context.
        mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        mNetworkState = new MobileNetworkState(this);
        mThemeUriUtils = ThemeUriUtils.getInstance(context);
        // Handler() with no argument binds to the looper of the thread running the constructor, so
        // updateUI runs on that thread.
        mHandler = new UIHandler();

        mCurUseThemeId = ThemeUtils.getCurrentUseThemeId(mContext);
        // Shows the same default drawable while an image loads, for an empty url and on failure.
        // Each view is reset before loading so recycled banner pages do not show an old image, and
        // images are cached both in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no_preview_default)
                .showImageForEmptyUri(R.drawable.no_preview_default)
                .showImageOnFail(R.drawable.no_preview_default)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        // These must exist before setupViews, because the adapter keeps these exact list and map
        // objects.
        mGroupItemList = new ArrayList<ThemeItem>();
        mContentListMap = new HashMap<String, ArrayList<ThemeItem>>();

        // Download state, install state, scan finished, per-type progress, USB mode and ring
        // download actions. mBroadcastReceiver maps each one to a state refresh or a view change.
        String[] actions = {
                "action.bbk.theme.download.state.changed",
                "action.bbk.theme.desktop.installed.state.changed",
                "android.intent.action.local.scan.finished",
                "ACTION_THEME_PROGRESS",
                "ACTION_DESKTOP_PROGRESS",
                "theme_in_usb_model",
                "action.bbk.theme.Font.download.state.changed",
                "ACTION_FONT_PROGRESS",
                "action.bbk.theme.unlock.download.state.changed",
                "ACTION_UNLOCK_PROGRESS",
                "action.bbk.theme.livewallpaper.installed.state.changed",
                "ACTION_LIVE_WALLPAPER_PROGRESS",
                "com.evmerel.theme.ring.download.state.change",
        };
        ThemeUtils.registerReceivers(mContext, actions, mBroadcastReceiver);
    }

    /**
     * When storage is not mounted, only the no-sdcard layout is added, and the list, layouts,
     * adapter and text fields stay null. Public methods that touch them first check
     * isInternalStorageMounted.
     */
    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (!mInstance.isInternalStorageMounted()) {
            mView = inflater.inflate(R.layout.layout_no_sdcard, null);
            addView(mView);
        } else {
            mView = inflater.inflate(R.layout.recommend_list_layout, null);
            addView(mView);
            mRelativeLayout = (RelativeLayout)mView.findViewById(R.id.load_layout);
            // The loading layout stays visible until onProgressUpdate or updateUI hides it.
            mRelativeLayout.setVisibility(View.VISIBLE);

            mEmptyText = (TextView)mView.findViewById(R.id.empty_text);
            mEmptyText.setText(R.string.empty_recommend);
            // Tapping the empty text reloads the layout list through emptyTextClickListener.
            mEmptyText.setOnClickListener(emptyTextClickListener);
            mEmptyText.setVisibility(View.GONE);

            // The top layout gets the mBannerData list object itself, so banners added later are
            // seen once updateViewPagerAndIndicator runs.
            mTopLayout = new RecommendTopLayout(mContext, mBannerData);
            mBannerLayout = mTopLayout.getBannerLayout();
            mTopLayout.setTopOnClickListener(new TopOnClickListener());
            mBannerLayout.setLayoutCfrom(111);

            mBottomLayout = new RecommendBottomLayout(mContext, mAttributeSet);
            mBottomLayout.setBottomOnClickListener(new BottomOnClickListener());

            mContentListView = (ExpandableListView)mView.findViewById(R.id.recommend_content);
            // These list methods exist only on some platform builds and are looked up by
            // reflection. A missing method throws, and the catch only logs it, so the list still
            // works without spring or edge effects.
            try {
                Method f1 = mContentListView.getClass().getMethod("setSpringEffect", boolean.class);
                Method f2 = mContentListView.getClass().getMethod("setEdgeEffect", boolean.class);
                f1.invoke(mContentListView, true);
                f2.invoke(mContentListView, false);
            } catch (Exception e) {
                ThemeLog.d(TAG, "reflect method will not found, e = " + e.getMessage());
            }
            mContentListView.setGroupIndicator(null);
            mContentListView.setDivider(null);
            // The header and footer are added before setAdapter, which older platform versions
            // require.
            mContentListView.addHeaderView(mTopLayout);
            mContentListView.addFooterView(mBottomLayout);
            adapterRecommend = new RecommendListAdapter(mContext, mGroupItemList, mContentListMap);
            adapterRecommend.setListOnClickListener(new ContentOnClickListener());
            mContentListView.setAdapter(adapterRecommend);
            // At construction the group list is still empty, so nothing expands here. The call
            // matters again when onProgressUpdate adds groups.
            updateExpandGroupView();
        }
    }

    /**
     * Counts the resource types whose download folder holds files and has not been scanned yet,
     * registers a scan-finished callback for each type, and starts only the scans that are needed.
     * The callbacks share mScanCount, so the full state refresh begins after the last needed scan
     * reports a non-empty list.
     */
    private void scanLocalRes() {
        mNeedScanCount = 0;
        mScanCount = 0;
        boolean themeNeedScan = false;
        boolean unlockNeedScan = false;
        boolean fontNeedScan = false;

        boolean themeHasScan = ThemeUtils.hasScan(1);
        boolean unlockHasScan = ThemeUtils.hasScan(5);
        boolean fontHasScan = ThemeUtils.hasScan(4);
        // A folder counts only when its path is non-empty, the folder exists and listFiles returns
        // at least one entry. A missing or empty folder adds nothing to mNeedScanCount.
        if (!themeHasScan) {
            String themePath = ThemeUtils.getDownloadPath(1);
            if (themePath != null && !"".equals(themePath)) {
                File themeDir = new File(themePath);
                if (themeDir != null && themeDir.exists()) {
                    File[] lists = themeDir.listFiles();
                    if (lists != null && lists.length > 0) {
                        themeNeedScan = true;
                        mNeedScanCount++;
                    }
                }
            }
        }
        if (!unlockHasScan) {
            String unlockPath = ThemeUtils.getDownloadPath(5);
            if (unlockPath != null && !"".equals(unlockPath)) {
                File unlockDir = new File(unlockPath);
                if (unlockDir != null && unlockDir.exists()) {
                    File[] lists = unlockDir.listFiles();
                    if (lists != null && lists.length > 0) {
                        unlockNeedScan = true;
                        mNeedScanCount++;
                    }
                }
            }
        }
        if (!fontHasScan) {
            String fontPath = ThemeUtils.getDownloadPath(4);
            if (fontPath != null && !"".equals(fontPath)) {
                File fontDir = new File(fontPath);
                if (fontDir != null && fontDir.exists()) {
                    File[] lists = fontDir.listFiles();
                    // Fonts need more than three entries before a scan runs. For example, a folder
                    // with 3 files is skipped and one with 4 is scanned.
                    if (lists != null && lists.length > 3) {
                        fontNeedScan = true;
                        mNeedScanCount++;
                    }
                }
            }
        }

        // The resource instance is taken even when no theme scan is needed, because
        // getDesktopResIdMap later reads its theme list.
        mBbkThemeRes = BbkThemeRes.getInstances(new LocalResLoader.Callbacks() {
            @Override
            public void initList() {
            }

            @Override
            public void finishScan(ArrayList<ThemeItem> list) {
                mScanCount++;
                // A scan that returns an empty list still counts toward mScanCount but stores
                // nothing and starts no refresh.
                if (mInstance.isInternalStorageMounted() && list != null && list.size() > 0 && mBbkThemeRes != null) {
                    mBbkThemeRes.setLocalResList(list);
                    // For example, if the theme and font folders both need scanning,
                    // mNeedScanCount is 2. The first callback raises the count to 1 and waits, and
                    // the second raises it to 2 and starts a refresh of all groups.
                    if (mScanCount == mNeedScanCount) {
                        // A running refresh is cancelled before a new one starts, so only the
                        // newest task reaches onPostExecute and notifies the adapter.
                        if (mUpdateMultipleStateTask != null && mUpdateMultipleStateTask.isRunning()) {
                            mUpdateMultipleStateTask.cancel(true);
                        }
                        mUpdateMultipleStateTask = new UpdateMultipleStateTask(RecommendViewPager.this, null, 0);
                        mUpdateMultipleStateTask.execute("scanLocalRes_theme");
                    }
                }
            }

            @Override
            public void showScanText() {
            }
        });
        if (themeNeedScan) {
            mBbkThemeRes.scanLocalRes(mContext);
        }

        // Same counting rule as the theme callback. Whichever scan finishes last with a non-empty
        // list starts the refresh.
        mBbkFontRes = BBKFontRes.getInstances(new LocalResLoader.Callbacks() {
            @Override
            public void initList() {
            }

            @Override
            public void finishScan(ArrayList<ThemeItem> list) {
                mScanCount++;
                if (mInstance.isInternalStorageMounted() && list != null && list.size() > 0 && mBbkFontRes != null) {
                    mBbkFontRes.setLocalResList(list);
                    if (mScanCount == mNeedScanCount) {
                        if (mUpdateMultipleStateTask != null && mUpdateMultipleStateTask.isRunning()) {
                            mUpdateMultipleStateTask.cancel(true);
                        }
                        mUpdateMultipleStateTask = new UpdateMultipleStateTask(RecommendViewPager.this, null, 0);
                        mUpdateMultipleStateTask.execute("scanLocalRes_font");
                    }
                }
            }

            @Override
            public void showScanText() {
            }
        });
        if (fontNeedScan) {
            mBbkFontRes.scanLocalRes(mContext);
        }

        // The unlock instance is also read later by getUnlockResIdMap and
        // getUnlockDatabaseStateId, so it is created whether or not its scan runs.
        mBbkUnlockRes = BBKUnlockRes.getInstances(new LocalResLoader.Callbacks() {
            @Override
            public void initList() {
            }

            @Override
            public void finishScan(ArrayList<ThemeItem> list) {
                mScanCount++;
                if (mInstance.isInternalStorageMounted() && list != null && list.size() > 0 && mBbkUnlockRes != null) {
                    mBbkUnlockRes.setLocalResList(list);
                    if (mScanCount == mNeedScanCount) {
                        if (mUpdateMultipleStateTask != null && mUpdateMultipleStateTask.isRunning()) {
                            mUpdateMultipleStateTask.cancel(true);
                        }
                        mUpdateMultipleStateTask = new UpdateMultipleStateTask(RecommendViewPager.this, null, 0);
                        mUpdateMultipleStateTask.execute("scanLocalRes_unlock");
                    }
                }
            }

            @Override
            public void showScanText() {
            }
        });
        if (unlockNeedScan) {
            mBbkUnlockRes.scanLocalRes(mContext);
        }
    }

    /**
     * <BR>Method: onStop</BR>
     * <BR>Description: recycle top layout.</BR>
     */
    public void onStop(){
        // recycle banner data
        if (mBannerLayout != null && !Theme.isRecommendTab()) {
            // Bitmaps are recycled without clearing mBannerData, so onResume can display the same
            // banners again. This happens only when clearPagedView reports that pages were cleared
            // and the recommend tab is not showing.
            if (mBannerLayout.clearPagedView()) {
                recycleTopBitmap(false);
                if(mTopLayout!=null)mTopLayout.clearTopicImg();
                if(mBottomLayout!=null)mBottomLayout.clearTopicImg();
            }
        }
    }

    /**
     * <BR>Method: onResume</BR>
     * <BR>Description: redraw top layout.</BR>
     */
    public void onResume(){
        // Banner and topic images are reloaded only when the banner layout reports that it had to
        // redisplay its pages. The data lists kept by onStop supply the images.
        if (mBannerLayout != null && mBannerLayout.displayPagedViewIfNeeded()) {
            showOperationViews();
            if (mTopLayout != null) {
                mTopLayout.setImageView(mTopicData);
            }
            if (mBottomLayout != null) {
                mBottomLayout.setImageView(mTopicData);
            }
        }
    }

    /**
     * <BR>Method: onDestroy</BR>
     * <BR>Description: release callbacks and recycle.</BR>
     */
    public void onDestroy(){
        // Passing true also empties mBannerData, so later size checks see no banners.
        recycleTopBitmap(true);
        recycleBitmap();
        unregisterReceivers();
        // Cancelling sets the task's mCanceled through onCancelled, and onProgressUpdate checks
        // that flag before touching any views.
        if (mDownloadViewsListTask != null && !mDownloadViewsListTask.isCancelled()) {
            mDownloadViewsListTask.cancel(true);
        }
        if (mBannerLayout != null) {
            mBannerLayout.releaseCallback();
        }
        if (mNetworkState != null) {
            mNetworkState.releaseCallback();
        }
        if (mHandler != null){
            // Drops any queued MSG_UPDATE_ONLINE_THEME_UI so updateUI cannot run after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mBbkThemeRes != null) {
            mBbkThemeRes.onDestroy();
        }
        if (mBbkFontRes != null) {
            mBbkFontRes.onDestroy();
        }
        if (mBbkUnlockRes != null) {
            mBbkUnlockRes.onDestroy();
        }
        // The field is cleared only when the task still reports that it is running.
        if (mUpdateMultipleStateTask != null && mUpdateMultipleStateTask.isRunning()) {
            mUpdateMultipleStateTask.cancel(true);
            mUpdateMultipleStateTask = null;
        }
    }

    private void unregisterReceivers() {
        ThemeUtils.unregisterReceivers(mContext, mBroadcastReceiver);
    }

    /**
     * Routes each registered action to a state refresh for one group type: 1 for theme, desktop
     * and scan-finished actions, 4 for fonts, 5 for unlock styles and 2 for live wallpapers. Each
     * refresh first cancels the one in progress. Progress actions pass the intent on so that
     * setMultipleStateTab can read the progress value from it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            ThemeLog.v(TAG, "onreceive action:" + action);
            // State-change and scan broadcasts carry no progress, so the task gets a null intent.
            if ("action.bbk.theme.download.state.changed".equals(action) || "action.bbk.theme.desktop.installed.state.changed".equals(action) || "android.intent.action.local.scan.finished".equals(action)) {
                if (mUpdateMultipleStateTask != null && mUpdateMultipleStateTask.isRunning()) {
                    mUpdateMultipleStateTask.cancel(true);
                }
                mUpdateMultipleStateTask = new UpdateMultipleStateTask(RecommendViewPager.this, null, 1);
                mUpdateMultipleStateTask.execute("DownloadViewsListTask");
            }else if (action.equals("ACTION_THEME_PROGRESS") || action.equals("ACTION_DESKTOP_PROGRESS")) {
                String description = intent.getStringExtra("description");
                // Progress broadcasts are handled only when their description extra equals the
                // fixed text for that type. Others sharing the action, or ones without a
                // description, are ignored.
                if (description != null && (description.equals("主题") || description.equals("场景桌面"))) {
                    if (mUpdateMultipleStateTask != null && mUpdateMultipleStateTask.isRunning()) {
                        mUpdateMultipleStateTask.cancel(true);
                    }
                    mUpdateMultipleStateTask = new UpdateMultipleStateTask(RecommendViewPager.this, intent, 1);
                    mUpdateMultipleStateTask.execute("DownloadViewsListTask");
                }
            }else if ("action.bbk.theme.Font.download.state.changed".equals(action)) {
                if (mUpdateMultipleStateTask != null && mUpdateMultipleStateTask.isRunning()) {
                    mUpdateMultipleStateTask.cancel(true);
                }
                mUpdateMultipleStateTask = new UpdateMultipleStateTask(RecommendViewPager.this, null, 4);
                mUpdateMultipleStateTask.execute("DownloadViewsListTask");
            }else if ("ACTION_FONT_PROGRESS".equals(action)) {
                String description = intent.getStringExtra("description");
                if (description != null && description.equals("字体")) {
                    if (mUpdateMultipleStateTask != null && mUpdateMultipleStateTask.isRunning()) {
                        mUpdateMultipleStateTask.cancel(true);
                    }
                    mUpdateMultipleStateTask = new UpdateMultipleStateTask(RecommendViewPager.this, intent, 4);
                    mUpdateMultipleStateTask.execute("DownloadViewsListTask");
                }
            }else if ("action.bbk.theme.unlock.download.state.changed".equals(action)) {
                if (mUpdateMultipleStateTask != null && mUpdateMultipleStateTask.isRunning()) {
                    mUpdateMultipleStateTask.cancel(true);
                }
                mUpdateMultipleStateTask = new UpdateMultipleStateTask(RecommendViewPager.this, null, 5);
                mUpdateMultipleStateTask.execute("DownloadViewsListTask");
            }else if ("ACTION_UNLOCK_PROGRESS".equals(action)) {
                String description = intent.getStringExtra("description");
                if (description != null && description.equals("解锁样式")) {
                    if (mUpdateMultipleStateTask != null && mUpdateMultipleStateTask.isRunning()) {
                        mUpdateMultipleStateTask.cancel(true);
                    }
                    mUpdateMultipleStateTask = new UpdateMultipleStateTask(RecommendViewPager.this, intent, 5);
                    mUpdateMultipleStateTask.execute("DownloadViewsListTask");
                }
            }else if ("action.bbk.theme.livewallpaper.installed.state.changed".equals(action)) {
                if (mUpdateMultipleStateTask != null && mUpdateMultipleStateTask.isRunning()) {
                    mUpdateMultipleStateTask.cancel(true);
                }
                mUpdateMultipleStateTask = new UpdateMultipleStateTask(RecommendViewPager.this, null, 2);
                mUpdateMultipleStateTask.execute("DownloadViewsListTask");
            }else if ("ACTION_LIVE_WALLPAPER_PROGRESS".equals(action)) {
                String description = intent.getStringExtra("description");
                if (description != null && description.equals("动态壁纸")) {
                    if (mUpdateMultipleStateTask != null && mUpdateMultipleStateTask.isRunning()) {
                        mUpdateMultipleStateTask.cancel(true);
                    }
                    mUpdateMultipleStateTask = new UpdateMultipleStateTask(RecommendViewPager.this, intent, 2);
                    mUpdateMultipleStateTask.execute("DownloadViewsListTask");
                }
            }else if ("com.evmerel.theme.ring.download.state.change".equals(action)) {
                // A ring download change needs no database reconciliation, only a redraw of the
                // list.
                if (adapterRecommend != null){
                    adapterRecommend.notifyDataSetChanged();
                }
            } else if (action.equals("theme_in_usb_model")) {
                // Swaps the whole content for the no-sdcard layout. The list, layout and text
                // fields still refer to the detached views.
                removeView(mView);
                LayoutInflater inflater = LayoutInflater.from(RecommendViewPager.this.getContext());
                mView = inflater.inflate(R.layout.layout_no_sdcard, null);
                addView(mView);
            }
        }
    };

    /**
     * startRecommendViewsListTask starts a load only when mDownloadViewsListTask is null, so the
     * field is cleared first to allow the reload.
     */
    private View.OnClickListener emptyTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mDownloadViewsListTask = null;
            refresh();
        }
    };

    /**
     * Downloads or reads the cached layout list on a worker thread, parses it, and hands the
     * entries to onProgressUpdate on the main thread. The task's own result is always null, and
     * all view work happens in onProgressUpdate.
     */
    private class DownloadViewsListTask extends AsyncTask<String, ArrayList<ViewsEntry>, InputStream> {
        boolean mCanceled = false;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected InputStream doInBackground(String... param) {

            String url = param[0];
            String responseStr = null;

            // An empty url returns without publishing anything, so the loading layout stays on
            // screen.
            if (url == null || url.equals("")) {
                return null;
            }
            ThemeLog.d(TAG, "download new data: url is " + url);
            if (!mCanceled) {
                // Without a usable network the last saved response is read from the "list/" cache
                // folder under key "0". A successful download is written to the same folder and
                // key, so the next offline load shows it.
                if (!ThemeUtils.isNetworkAvailable(mContext, mobileContinueFlag)) {
                    responseStr = LayoutCacheUtils.getCachedOnlineList("0",
                            mInstance.getInternalOnlineCachePath(8) + "list/");
                } else {
                    InputStream in = NetworkUtilities.doGet(mContext, url, mDataParams);
                    ThemeLog.v(TAG, "url ==" + url);
                    if (in != null && !"e".equals(in)) {
                        responseStr = NetworkUtilities.convertStreamToString(in);
                        LayoutCacheUtils.saveListCache(mInstance.getInternalOnlineCachePath(8) + "list/", "0",
                                responseStr);
                    }
                }

                LayoutInfoParse mLayoutInfoParse = new LayoutInfoParse(mContext);
                // Any result other than SUCCESS publishes null, and onProgressUpdate treats that
                // as a failed load.
                BaseParse.UpdateResult ret = mLayoutInfoParse.parse(responseStr);
                if (ret == BaseParse.UpdateResult.SUCCESS) {
                    // The parsed list replaces mRecommendViewsList here on the worker thread.
                    // onProgressUpdate later checks its size to decide whether to show the empty
                    // state.
                    mRecommendViewsList = mLayoutInfoParse.getAllViewsEntry();
                    publishProgress(mRecommendViewsList);
                } else {
                    publishProgress((ArrayList<ViewsEntry>) null);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(ArrayList<ViewsEntry>... list) {

            if (!mCanceled) {
                if (list[0] != null) {
                    ViewsEntry itemViewsEntry = null;
                    ArrayList<ViewsEntry> dataList = list[0];
                    if (dataList != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            itemViewsEntry = dataList.get(i);
                            int viewType = itemViewsEntry.getViewType();
                            int category = itemViewsEntry.getCategory();

                            // Only categories 1 to 6 are kept. For example, an entry with category
                            // 7 or 0 is skipped before its view type is read.
                            if (!(category >= 1 && category <= 6)) {
                                continue;
                            }

                            switch (viewType) {
                                case 1:
                                    ArrayList<ThemeItem> listContent = itemViewsEntry.getListContent();
                                    if (listContent != null && listContent.size() > 0) {
                                        String groupName = itemViewsEntry.getTitle();
                                        boolean inGroup = false;
                                        // Groups are matched by title, so a reload does not add a
                                        // second header. Its content is replaced by the put below.
                                        for (int j = 0; j < mGroupItemList.size(); j++) {
                                            if (mGroupItemList.get(j).getName()
                                                    .equals(groupName)) {
                                                inGroup = true;
                                                break;
                                            }
                                        }
                                        if (!inGroup) {
                                            ThemeItem groupItem = new ThemeItem();
                                            groupItem.setName(groupName);
                                            groupItem.setCategory(category);
                                            groupItem.setSetId(itemViewsEntry.getContentId());
                                            mGroupItemList.add(groupItem);
                                            // Each new group is expanded as soon as it is added,
                                            // so it appears open.
                                            updateExpandGroupView();
                                        }
                                        mContentListMap.put(groupName, listContent);
                                        // Every group entry cancels the previous refresh and
                                        // starts a full one, so the last task started covers all
                                        // groups added up to that point.
                                        if (mUpdateMultipleStateTask != null && mUpdateMultipleStateTask.isRunning()) {
                                            mUpdateMultipleStateTask.cancel(true);
                                        }
                                        mUpdateMultipleStateTask = new UpdateMultipleStateTask(
                                                RecommendViewPager.this, null, 0);
                                        mUpdateMultipleStateTask.execute("DownloadViewsListTask");
                                    }
                                    break;
                                case 2:
                                    // Banner items get the cfrom value 111, which matches the
                                    // layout cfrom set on the banner layout in setupViews. Topic
                                    // items get 114.
                                    ThemeItem itemBnner = getOperationDatas(itemViewsEntry, 111);
                                    mBannerData.add(itemBnner);
                                    break;
                                case 3:
                                    ThemeItem itemTopic = getOperationDatas(itemViewsEntry, 114);
                                    mTopicData.add(itemTopic);
                                    break;
                                default:
                                    break;
                            }
                        }

                        // The list is shown even when no entry produced a group, and the empty
                        // text stays hidden in that case.
                        mRelativeLayout.setVisibility(View.GONE);
                        mContentListView.setVisibility(View.VISIBLE);
                        mBannerLayout.updateViewPagerAndIndicator();
                        showOperationViews();
                        mTopLayout.setImageView(mTopicData);
                        mBottomLayout.setImageView(mTopicData);
                        adapterRecommend.notifyDataSetChanged();

                        // When content exists but the network is down, the data came from the
                        // cache. A network error toast is shown unless the network dialog is
                        // already open.
                        if (mContentListMap.size() > 0) {
                            mRelativeLayout.setVisibility(View.GONE);
                            if (NetworkUtilities.isNetworkDisConnect(mContext)
                                    && !CheckNetworkState.mIsDialogShowing) {
                                Toast.makeText(mContext, mContext.getString(R.string.network_err), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        ThemeLog.d(TAG, "do not get the theme datas!!!");
                        if (mRecommendViewsList.size() <= 0) {
                            mHandler.obtainMessage(MSG_UPDATE_ONLINE_THEME_UI).sendToTarget();
                        }
                    }
                } else {
                    // On a failed parse, the empty state is shown only when nothing was loaded
                    // before. It goes through the handler so that updateUI runs as a separate
                    // message.
                    ThemeLog.d(TAG, "do not get theme datas!!!");
                    if (mRecommendViewsList.size() <= 0) {
                        mHandler.obtainMessage(MSG_UPDATE_ONLINE_THEME_UI).sendToTarget();
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            mCanceled = true;
        }
    }

    /**
     * Does nothing while a download task exists, so repeated calls do not start parallel loads. It
     * shows the loading layout and hides the list and empty text before the task runs.
     */
    private void startRecommendViewsListTask() {
        if (mDownloadViewsListTask == null) {
            mRelativeLayout.setVisibility(View.VISIBLE);
            mContentListView.setVisibility(View.GONE);
            mEmptyText.setVisibility(View.GONE);
            String url = mThemeUriUtils.getLayoutUri(8, 100);
            synchronized (mLock) {
                mDownloadViewsListTask = new DownloadViewsListTask();
                // Runs on the thread pool instead of execute, which on current platforms uses the
                // serial executor, so the layout download is not queued behind
                // UpdateMultipleStateTask runs.
                mDownloadViewsListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                    url
                });
            }
        }
    }

    /**
     * Stores the mobile-continue flag and, when storage is mounted, gives it to the banner layout.
     * It reloads the layout list when the empty text is showing or no groups exist yet, and always
     * finishes with a refresh of all groups.
     */
    public void resetMultipleStateTab(boolean flag,boolean refresh) {
        mobileContinueFlag = flag;
        if(mInstance.isInternalStorageMounted()){
            mBannerLayout.setMobileContinueFlag(mobileContinueFlag);
            // Image caches are cleared once, on the first call with both flags true. hasCleared
            // blocks later clears.
            if (mobileContinueFlag && refresh && !hasCleared) {
                hasCleared = true;
                recycleBitmap();
            }
            // && binds before ||, so this reads: the empty text is visible, or the group list is
            // null or empty. Either case triggers a reload.
            if (mEmptyText != null && mEmptyText.getVisibility() == View.VISIBLE || mGroupItemList == null || mGroupItemList.size() == 0) {
                refresh();
            }
            if (mUpdateMultipleStateTask != null && mUpdateMultipleStateTask.isRunning()) {
                mUpdateMultipleStateTask.cancel(true);
            }
            mUpdateMultipleStateTask = new UpdateMultipleStateTask(this, null, 0);
            mUpdateMultipleStateTask.execute("resetMultipleStateTab");
        }
    }

    public void startTopLayoutAutoPlay() {
        // Auto play is started or stopped only when banners exist. This also covers the case where
        // onDestroy has emptied mBannerData.
        if (mInstance.isInternalStorageMounted() && mBannerData.size() > 0 && mBannerLayout != null) {
            mBannerLayout.startAutoPlay();
        }
    }

    public void stopTopLayoutAutoPlay() {
        if (mInstance.isInternalStorageMounted() && mBannerData.size() > 0 && mBannerLayout != null) {
            mBannerLayout.stopAutoPlay();
        }
    }

    private void recycleBitmap() {
        // Clears both CacheImage caches through the application-wide instance.
        CacheImage.getInstance(mContext.getApplicationContext()).clearAlbumArtCache();
        CacheImage.getInstance(mContext.getApplicationContext()).clearPreviewCache();
    }

    /**
     * <BR>Method: recycleTopBitmap</BR>
     * <BR>Description: recycle banner.</BR>
     */
    private void recycleTopBitmap(boolean clear) {
        // recycle banner data
        int operationSize = mBannerData.size();
        // Recycles the bitmap of each banner page up to the number of banners. A failure on one
        // page, such as a missing page or a non-bitmap drawable, is swallowed so the remaining
        // pages are still recycled.
        for (int i = 0; i < operationSize; i++) {
            try {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)mBannerLayout.getPageView(i).getDrawable();
                if (bitmapDrawable != null && !bitmapDrawable.getBitmap().isRecycled()) {
                    bitmapDrawable.getBitmap().recycle();
                }
            } catch (Exception e) {
            }
        }
        if(clear)mBannerData.clear();
    }

    /**
     * <BR>Method: recycleTopticBitmap</BR>
     * <BR>Description: recycle banner.</BR>
     */
    private void recycleTopticBitmap(boolean clear) {
        // Same steps as recycleTopBitmap: each banner page bitmap is recycled and the list is
        // emptied only when clear is true.
        int operationSize = mBannerData.size();
        for (int i = 0; i < operationSize; i++) {
            try {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)mBannerLayout.getPageView(i).getDrawable();
                if (bitmapDrawable != null && !bitmapDrawable.getBitmap().isRecycled()) {
                    bitmapDrawable.getBitmap().recycle();
                }
            } catch (Exception e) {
            }
        }
        if(clear)mBannerData.clear();
    }

    /**
     * Handles only MSG_UPDATE_ONLINE_THEME_UI, which the download task posts after a failed load,
     * and ignores any other message.
     */
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_ONLINE_THEME_UI:
                    RecommendViewPager.this.updateUI();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A top position indexes mTopicData directly, and positions beyond the list are ignored. When
     * not connected, the mobile dialog is opened with request code 4, which mobileContinueCallback
     * sends to goToList. Otherwise a network error toast is shown.
     */
    public class TopOnClickListener implements RecommendTopLayout.TopOnClickListener {

        @Override
        public void onItemClick(View view, int position) {
            mClickedPos = position;
            if (position < mTopicData.size()) {
                mCfrom = 114;
                if (ThemeUtils.isNetworkConnected(mContext)) {
                    goToList();
                } else {
                    if (ThemeUtils.needShowMobileDialog(mContext)) {
                        mNetworkState.showMobileNetworkDialog(mContext, 4);
                    } else {
                        NetworkUtilities.showNetToast(mContext, R.string.network_err);
                    }
                }
            }
        }
    }

    public class BottomOnClickListener implements RecommendBottomLayout.BottomOnClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // For example, bottom position 0 with TOP_TOPIC_NUM 2 opens topic index 2. When fewer
            // than three topics exist, the check below ignores the click.
            mClickedPos = TOP_TOPIC_NUM + position;
            if (mClickedPos < mTopicData.size()) {
                mCfrom = 114;
                if (ThemeUtils.isNetworkConnected(mContext)) {
                    goToList();
                } else {
                    if (ThemeUtils.needShowMobileDialog(mContext)) {
                        mNetworkState.showMobileNetworkDialog(mContext, 4);
                    } else {
                        NetworkUtilities.showNetToast(mContext, R.string.network_err);
                    }
                }
            }
        }
    }

    /**
     * <BR>Method: getListView</BR>
     * <BR>Description: get list view.</BR>
     * @return ExpandableListView
     */
    public ExpandableListView getListView() {
        return mContentListView;
    }

    /**
     * <BR>Method: goToList</BR>
     * <BR>Description: go to recommend list activity view.</BR>
     */
    public void goToList() {

        // Reads mTopicData at mClickedPos without a bounds check, so callers must check it first,
        // as both topic listeners do. It passes the topic name, its package id as the layout id,
        // its category and mCfrom.
        Intent intent = new Intent(mContext, TopOperationActivity.class);
        intent.putExtra("title", mTopicData.get(mClickedPos).getName());
        ThemeLog.v(TAG, "name =" + mTopicData.get(mClickedPos).getName() + ",layoutId == "
                + mTopicData.get(mClickedPos).getPackageId());
        intent.putExtra("layoutId", mTopicData.get(mClickedPos).getPackageId()); // package id
        intent.putExtra("type", mTopicData.get(mClickedPos).getCategory());
        intent.putExtra("cfrom", mCfrom);
        mContext.startActivity(intent);
    }

    /**
     * <BR>Method: updateExpandGroupView</BR>
     * <BR>Description: expand group view.</BR>
     */
    public void updateExpandGroupView() {
        // Expands groups by index in the order of mGroupItemList, which matches the adapter's
        // group order.
        for (int i = 0; i < mGroupItemList.size(); i++) {
            mContentListView.expandGroup(i);
        }
    }

    /**
     * <BR>Method: getOperationDatas</BR>
     * <BR>Description: distribution view data.</BR>
     * @param itemEntry ViewsEntry
     * @param cfrom int
     * @return ThemeItem
     */
    public ThemeItem getOperationDatas(ViewsEntry itemEntry, int cfrom) {
        // Copies the entry's id, title, category, content type, picture path and view id into a
        // new item. It also builds the entry url from the id, the given cfrom and the category.
        ThemeItem item = new ThemeItem();

        String id = itemEntry.getContentId(); // package id
        String title = itemEntry.getTitle(); // title
        int type = itemEntry.getCategory();
        int layoutType = itemEntry.getContentType();
        String picUrl = itemEntry.getPicPath(); // pic url
        String entryUrl = mThemeUriUtils.getLayoutUriWithId(id, cfrom, type);

        item.setPackageId(id);
        item.setName(title);
        item.setLayoutType(layoutType);
        item.setTopIconUrl(picUrl);
        item.setTopEntryUrl(entryUrl);
        item.setCategory(type);
        item.setBannerId(itemEntry.getViewId());
        return item;
    }

    /**
     * <BR>Method: getThemeDatabaseStateId</BR>
     * <BR>Description: get theme database state info.</BR>
     * @param ids HashMap
     * @param resIds HashMap
     */
    private void getThemeDatabaseStateId(HashMap<String, Integer> ids, HashMap<String, Integer> resIds) {
        // Reads every theme row and records its state under keys "1"+uid and "1"+resId. A row in
        // state 4 whose uid is not the current theme is rewritten in the provider to 3 if its file
        // exists and to 1 if not. For example, current id "a" and row "b" in state 4 with an
        // existing file becomes 3 and is stored as ids["1b"]=3.
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(Themes.THEME_URI, new String[] {
                "uid", "resId", "state", "filename"
            }, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String uid = c.getString(c.getColumnIndex("uid"));
                    String resId = c.getString(c.getColumnIndex("resId"));
                    int state = c.getInt(c.getColumnIndex("state"));
                    // A continue inside do-while jumps to the moveToNext condition, so a skipped
                    // row still advances the cursor.
                    if (TextUtils.isEmpty(uid)) {
                        ThemeLog.d(TAG, "the theme uid is null.");
                        continue;
                    }
                    if (state == 4 && mCurUseThemeId != null && !uid.equals(mCurUseThemeId)) {
                        ContentValues v = new ContentValues();
                        String path = c.getString(c.getColumnIndex("filename"));
                        if (path == null) {
                            ThemeLog.d(TAG, "the theme path is null.");
                            continue;
                        }
                        File file = new File(path);
                        if (file.exists()) {
                            v.put("state", 3);
                            state = 3;
                        } else {
                            v.put("state", 1);
                            state = 1;
                        }
                        mContext.getContentResolver().update(Themes.THEME_URI, v, "uid=?", new String[] { uid });
                    } else if (state != 4 && mCurUseThemeId != null && uid.equals(mCurUseThemeId)) {
                        if (state == 2) {
                            state = 2;
                        } else {
                            state = 4;
                        }
                    }
                    ids.put("1" + uid, state);
                    if (!TextUtils.isEmpty(resId)) {
                        resIds.put("1" + resId, state);
                    }
                } while (c.moveToNext());
            }
            // The current theme is marked as state 4 even when no row exists for it.
            if (mCurUseThemeId != null && !ids.containsKey("1" + mCurUseThemeId)) {
                ids.put("1" + mCurUseThemeId, 4);
            }
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * <BR>Method: getDesktopDatabaseStateId</BR>
     * <BR>Description: get desktop database state info.</BR>
     * @param ids HashMap
     * @param resIds HashMap
     */
    private void getDesktopDatabaseStateId(HashMap<String, Integer> ids, HashMap<String, Integer> resIds) {
        // Records the state of each desktop row under "3"+uid. When the theme list maps that uid
        // to a resId, the state is also recorded under "3"+resId, and the current theme id forces
        // state 4.
        Cursor c = null;
        try {
            HashMap<String, String> resIdMap = getDesktopResIdMap();
            c = mContext.getContentResolver().query(Themes.DESKTOP_URI, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String uid = c.getString(c.getColumnIndex("uid"));
                    if (!TextUtils.isEmpty(uid)) {
                        int state = c.getInt(c.getColumnIndex("state"));
                        if (mCurUseThemeId != null && mCurUseThemeId.equals(uid)) {
                            state = 4;
                        }
                        ids.put("3" + uid, state);
                        if (resIdMap.containsKey(uid)) {
                            String resId = resIdMap.get(uid);
                            resIds.put("3" + resId, state);
                        }
                    }
                } while (c.moveToNext());
            }
            // The current id is added as a desktop entry only when the scene launcher is the
            // active one and no row already covered it.
            if (mCurUseThemeId != null && ThemeUtils.isCurrentSceneThemeLauncher(mContext) && !ids.containsKey("3" + mCurUseThemeId)) {
                ids.put("3" + mCurUseThemeId, 4);
            }
            if (resIdMap != null) {
                resIdMap.clear();
            }
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * <BR>Method: getDesktopResIdMap</BR>
     * <BR>Description: get resId list from ThemeList</BR>
     */
    private HashMap<String, String> getDesktopResIdMap(){
        // Maps package id to resId for category 3 items from the theme list. The result is empty
        // when the theme instance or its list is missing. An exception during the loop is printed
        // and the map built so far is returned.
        HashMap<String, String> resIdMap = new HashMap<String, String>();
        if (null != mBbkThemeRes) {
            ArrayList<ThemeItem> list = mBbkThemeRes.getThemeList();
            if (list != null && list.size() > 0){
                try {
                    for (ThemeItem item : list) {
                        if (item != null && item.getCategory() == 3 && !TextUtils.isEmpty(item.getResId())) {
                            resIdMap.put(item.getPackageId(), item.getResId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return resIdMap;
    }

    /**
     * Maps package id to resId for every unlock item that has a resId, and returns an empty map
     * when no unlock instance exists.
     */
    private HashMap<String, String> getUnlockResIdMap(){
        HashMap<String, String> resIdMap = new HashMap<String, String>();
        if (null != mBbkUnlockRes) {
            ArrayList<ThemeItem> list = mBbkUnlockRes.getUnlockList();
            if (list != null && list.size() > 0){
                for (ThemeItem item : list) {
                    if (item != null && !TextUtils.isEmpty(item.getResId())) {
                        resIdMap.put(item.getPackageId(), item.getResId());
                    }
                }
            }
        }
        return resIdMap;
    }

    /**
     * Writes the item's package id into the uid column of rows in the type's table whose name
     * equals the item's name. It runs when a match was found only by resId, so that later lookups
     * by uid succeed.
     */
    private void updatePackageId(int themeType, ThemeItem item) {
        if (item != null && mContext != null) {
            ContentValues values = new ContentValues();
            values.put("uid", item.getPackageId());
            mContext.getContentResolver().update(ThemeItzUtils.getUriByType(themeType), values, "name=?", new String[] { item.getName() });
            ThemeLog.v(TAG, "updatePackageId id:" + item.getPackageId() + ", themeType:" + item.getName());
        }
    }

    private void notifyRecommendStateChange() {
        if (adapterRecommend != null) {
            adapterRecommend.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the UpdateMultipleStateTask worker. For each group whose category equals groupType,
     * it builds state maps from the provider and updates each item's usage, download, progress,
     * update and score fields in place. The adapter shows the result after onPostExecute notifies
     * it.
     */
    public void setMultipleStateTab(Intent intent, int groupType) {

        for (int i = 0; i < mGroupItemList.size(); i++) {
            HashMap<String, Integer> ids = new HashMap<String, Integer>();
            HashMap<String, Integer> resIds = new HashMap<String, Integer>();
            HashMap<String, Integer> idAndEditionMap = new HashMap<String, Integer>();
            int type = mGroupItemList.get(i).getCategory();
            if (type == groupType) {
                switch (type) {
                    // Theme groups read both theme and desktop rows, because their items can be
                    // themes (key prefix 1) or scene desktops (prefix 3). Stored editions of theme
                    // rows in state 2 or higher are then collected by resId for update detection.
                    case 1:
                        getThemeDatabaseStateId(ids, resIds);
                        getDesktopDatabaseStateId(ids, resIds);
                        Cursor c = null;
                        try {
                            String selection = "state >= 2";
                            c = mContext.getContentResolver().query(Themes.THEME_URI, null, selection, null, null);
                            if (c != null && c.moveToFirst()) {
                                do {
                                    int edition = c.getInt(c.getColumnIndex("edition"));
                                    idAndEditionMap.put(c.getString(c.getColumnIndex("resId")), edition);
                                } while (c.moveToNext());
                            }
                            idAndEditionMap.remove("2");
                        } finally {
                            if (c != null)
                                c.close();
                        }
                        break;
                    case 4:
                        getFontDatabaseStateId(ids, resIds);
                        break;
                    case 5:
                        getUnlockDatabaseStateId(ids, resIds);
                        break;
                    case 2:
                        getLivePaperDatabaseStateId(ids, resIds);
                        break;
                    default:
                        break;
                }

                // When the provider gave no states at all, every item is reset or checked by other
                // means, and the loop moves on to the next group with continue.
                if ((ids == null || ids.size() <= 0) && (resIds == null || resIds.size() <= 0)) {
                    if (type == 1) {
                        String groupName = mGroupItemList.get(i).getName();
                        if (mContentListMap.get(groupName) == null) {
                            // A group without a content list returns from the whole method, so
                            // later groups of this type are not processed in this pass.
                            return;
                        }
                        for (int j = 0; j < mContentListMap.get(groupName).size(); j++) {
                            ThemeItem itemTheme = mContentListMap.get(groupName).get(j);
                            updateItemScore(itemTheme);
                            // An update is flagged when the listed edition is higher than the
                            // stored one. For example, listed 5 against stored 3 sets hasUpdate,
                            // while 3 against 3 leaves it as it was.
                            if (idAndEditionMap != null && idAndEditionMap.containsKey(itemTheme.getPackageId())
                                    && itemTheme.getEdition() > idAndEditionMap.get(itemTheme.getPackageId())) {
                                itemTheme.setHasUpdate(true);
                            }
                            itemTheme.setUsage(false);
                            itemTheme.setFlagDownload(false);
                            itemTheme.setFlagDownloading(false);
                        }
                    } else if (type == 2) {
                        String groupName = mGroupItemList.get(i).getName();
                        if (mContentListMap.get(groupName) == null) {
                            return;
                        }

                        String mCurPackageId = "";
                        // The current live wallpaper package id is read only when a live wallpaper
                        // is set and the traditional launcher is active. Otherwise it stays empty
                        // and no item matches it.
                        WallpaperManager wm = WallpaperManager.getInstance(mContext);
                        WallpaperInfo wInfo = wm.getWallpaperInfo();
                        if (wInfo != null && ThemeUtils.isCurrentTraditionalLauncher(mContext)) {
                            mCurPackageId = LiveWallpaperUtils.getUsingPackageId(mContext);
                        }
                        for (int j = 0; j < mContentListMap.get(groupName).size(); j++) {
                            ThemeItem itemTheme = mContentListMap.get(groupName).get(j);
                            if (itemTheme.getPackageId().equals(mCurPackageId)) {
                                itemTheme.setUsage(true);
                                ThemeLog.v(TAG, "curlive: " + mCurPackageId + " bingo!!!");
                            } else {
                                itemTheme.setUsage(false);
                                ThemeLog.v(TAG, "curlive: " + mCurPackageId + " but my id is " + itemTheme.getPackageId());
                            }
                            // The package is looked up by id first and then by name. An item
                            // counts as downloaded and installed only when that package is
                            // installed.
                            String pkgName = LiveWallpaperUtils.getPkgFromId(mContext, itemTheme.getPackageId());
                            if (pkgName == null || TextUtils.isEmpty(pkgName)) {
                                pkgName = LiveWallpaperUtils.getPkgFromName(mContext, itemTheme.getName());
                            }
                            if (LiveWallpaperUtils.isLiveWallpaperInstalled(mContext, pkgName)) {
                                itemTheme.setFlagDownload(true);
                                itemTheme.setFlagInstalled(true);
                            } else {
                                itemTheme.setFlagDownload(false);
                                itemTheme.setFlagInstalled(false);
                            }
                            updateItemScore(itemTheme);
                        }
                    } else {
                        String groupName = mGroupItemList.get(i).getName();
                        if (mContentListMap.get(groupName) == null) {
                            return;
                        }
                        for (int j = 0; j < mContentListMap.get(groupName).size(); j++) {
                            ThemeItem itemTheme = mContentListMap.get(groupName).get(j);
                            updateItemScore(itemTheme);
                        }
                    }
                    continue;
                }

                String groupName = mGroupItemList.get(i).getName();
                if (mContentListMap.get(groupName) == null) {
                    return;
                }

                for (int j = 0; j < mContentListMap.get(groupName).size(); j++) {
                    ThemeItem itemTheme = mContentListMap.get(groupName).get(j);
                    updateItemScore(itemTheme);
                    String id = itemTheme.getPackageId();
                    String resId = itemTheme.getResId();
                    int category = itemTheme.getCategory();

                    // The update flag is set or cleared only when a stored edition exists for the
                    // item's resId. Items without one keep their previous flag.
                    if (idAndEditionMap != null && idAndEditionMap.containsKey(resId)) {
                        int edition = idAndEditionMap.get(resId);
                        if (itemTheme.getEdition() > edition) {
                            itemTheme.setHasUpdate(true);
                        } else {
                            itemTheme.setHasUpdate(false);
                        }
                    }

                    // theme and scene desktop keys carry their category as prefix
                    String keyId = id;
                    String keyResId = resId;
                    // For example, a scene desktop item with id "42" becomes key "342", which
                    // matches the "3"+uid entries written by getDesktopDatabaseStateId. Font,
                    // unlock and live wallpaper items keep their raw ids.
                    if (category == 1 || category == 3) {
                        keyId = category + id;
                        keyResId = category + resId;
                    }
                    ThemeLog.d(TAG, "ids = " + ids + ", resIds:" + resIds);
                    // An item found in neither map has no local record and is shown as not in use,
                    // not downloaded and not downloading.
                    if (!ids.containsKey(keyId) && !resIds.containsKey(keyResId)) {
                        itemTheme.setUsage(false);
                        itemTheme.setFlagDownload(false);
                        itemTheme.setFlagDownloading(false);
                        continue;
                    }

                    int state;
                    // A uid match wins over a resId match. After a resId-only match with state 4,
                    // the matching current-apply field takes this key. updatePackageId then
                    // rewrites the row so later passes match by uid.
                    if (ids.containsKey(keyId)) {
                        state = ids.get(keyId);
                    } else {
                        state = resIds.get(keyResId);
                        if (state == 4) {
                            if (category == 1 || category == 3) {
                                mCurUseThemeId = keyId;
                            } else if (category == 4) {
                                mCurFontApplyId = keyId;
                            } else if (category == 5) {
                                mCurUnlockApplyId = keyId;
                            }
                        }
                        updatePackageId(category, itemTheme);
                    }
                    // State 3 marks the item as downloaded. Only live wallpapers can still show as
                    // in use, by comparing with the current wallpaper package.
                    if (state == 3) {
                        if (type == 2) {
                            String mCurPackageId = "";
                            WallpaperManager wm = WallpaperManager.getInstance(mContext);
                            WallpaperInfo wInfo = wm.getWallpaperInfo();
                            if (wInfo != null && ThemeUtils.isCurrentTraditionalLauncher(mContext)) {
                                mCurPackageId = LiveWallpaperUtils.getUsingPackageId(mContext);
                            }
                            if (itemTheme.getPackageId().equals(mCurPackageId)) {
                                itemTheme.setUsage(true);
                                ThemeLog.v(TAG, "curlive: " + mCurPackageId + " bingo!!!");
                            } else {
                                itemTheme.setUsage(false);
                                ThemeLog.v(TAG, "curlive: " + mCurPackageId + " but my id is " + itemTheme.getPackageId());
                            }

                            itemTheme.setFlagDownload(true);
                            itemTheme.setFlagDownloading(false);
                        } else {
                            itemTheme.setUsage(false);
                            itemTheme.setFlagDownload(true);
                            itemTheme.setFlagDownloading(false);
                        }
                    } else if (state == 2) {
                        // The helper's result picks the case: -1 stops the downloading flag and
                        // resets progress to 0, -2 keeps downloading with the old progress, and
                        // any other value, such as 40, is shown as the progress.
                        int progress = ThemeUtils.getDownloadingProgress(mContext, intent, itemTheme);
                        if (progress == -1) {
                            itemTheme.setFlagDownloading(false);
                            itemTheme.setDownloadingProgress(0);
                        } else if (progress == -2) {
                            itemTheme.setFlagDownloading(true);
                        } else {
                            itemTheme.setFlagDownloading(true);
                            itemTheme.setDownloadingProgress(progress);
                        }
                        itemTheme.setFlagDownload(false);
                    } else if (state == 4) {
                        itemTheme.setUsage(true);
                        // An item in use still needs its own row state to set the download flags.
                        // getCurState returns 1 when no row exists, which clears both flags while
                        // usage stays true.
                        int st = getCurState(id, itemTheme.getCategory());
                        ThemeLog.d(TAG, "id = " + id + ", category = " + itemTheme.getCategory() + ", st = " + st);
                        if (st == 3 || st == 4) {
                            itemTheme.setFlagDownload(true);
                            itemTheme.setFlagDownloading(false);
                        } else if (st == 2) {
                            int progress = ThemeUtils.getDownloadingProgress(mContext, intent, itemTheme);
                            if (progress == -1) {
                                itemTheme.setFlagDownloading(false);
                                itemTheme.setDownloadingProgress(0);
                            } else if (progress == -2) {
                                itemTheme.setFlagDownloading(true);
                            } else {
                                itemTheme.setFlagDownloading(true);
                                itemTheme.setDownloadingProgress(progress);
                            }
                            itemTheme.setFlagDownload(false);
                        } else {
                            itemTheme.setFlagDownload(false);
                            itemTheme.setFlagDownloading(false);
                        }
                    } else {
                        itemTheme.setFlagDownload(false);
                        itemTheme.setFlagDownloading(false);
                        itemTheme.setDownloadingProgress(0);
                    }
                }
                // The maps are created for each group in the loop, so clearing them only frees
                // their entries before the next group.
                if (ids != null) {
                    ids.clear();
                }
                if (resIds != null) {
                    resIds.clear();
                }
                if (idAndEditionMap != null) {
                    idAndEditionMap.clear();
                }
            }
        }
    }

    /**
     * Holds the view only through a WeakReference, so a queued or running task does not keep a
     * destroyed view reachable.
     */
    private static class UpdateMultipleStateTask extends AsyncTask<String, String, String> {
        private boolean mCanceled = false;
        private Intent mIntent = null;
        private WeakReference<RecommendViewPager> reference = null;
        private boolean mIsRunning = false;
        private int type = 0;

        public UpdateMultipleStateTask(RecommendViewPager viewPage, Intent intent, int groupType) {
            mIntent = intent;
            reference = new WeakReference<RecommendViewPager>(viewPage);
            // mIsRunning is true from construction and is cleared only by a completed, uncancelled
            // run. Callers use it to decide whether to cancel before starting a new task.
            mIsRunning = true;
            type = groupType;
        }

        @Override
        protected String doInBackground(String... params) {
            if (!mCanceled) {
                ThemeLog.v(TAG, "doInBackground from:" + params[0]);
                if (reference != null && reference.get() != null) {
                    // Type 0 refreshes theme, unlock, font and live wallpaper groups in that
                    // order. Any other type refreshes only the groups of that category.
                    if (type == 0) {
                        reference.get().setMultipleStateTab(mIntent, 1);
                        reference.get().setMultipleStateTab(mIntent, 5);
                        reference.get().setMultipleStateTab(mIntent, 4);
                        reference.get().setMultipleStateTab(mIntent, 2);
                    } else {
                        reference.get().setMultipleStateTab(mIntent, type);
                    }
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            if (!mCanceled) {
                if (reference != null && reference.get() != null) {
                    reference.get().notifyRecommendStateChange();
                }
                mIsRunning = false;
            }
        }

        @Override
        protected void onCancelled() {
            mCanceled = true;
        }

        public boolean isRunning() {
            return mIsRunning;
        }
    }

    /**
     * Returns the downloadId of the first row whose uid matches in the type's table, or -1 when
     * the type has no uri or no row matches.
     */
    public int getCurDownloadId(String uid, int type) {
        int id = -1;
        Uri curUri = ThemeItzUtils.getUriByType(type);
        if (curUri != null) {
            String selection = "uid=?";
            Cursor c = null;
            try {
                c = mContext.getContentResolver().query(curUri, null, selection, new String[] { uid }, null);
                if (c != null && c.moveToFirst()) {
                    id = c.getInt(c.getColumnIndex("downloadId"));
                }
            } finally {
                if (c != null)
                    c.close();
            }
        }
        return id;
    }

    /**
     * Returns the state of the first row whose uid matches in the type's table. The default is 1
     * when the type has no uri or no row exists, which setMultipleStateTab treats as not
     * downloaded.
     */
    public int getCurState(String uid, int type) {
        int state = 1;
        Uri curUri = ThemeItzUtils.getUriByType(type);
        if (curUri != null) {
            String selection = "uid=?";
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(curUri, null, selection, new String[] { uid }, null);
                if (cursor != null && cursor.moveToFirst()) {
                    state = cursor.getInt(cursor.getColumnIndex("state"));
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return state;
    }

    /**
     * <BR>Method: getUnlockDatabaseStateId</BR>
     * <BR>Description: get unlock database state info.</BR>
     * @param ids HashMap
     * @param resIds HashMap
     */
    private void getUnlockDatabaseStateId(HashMap<String, Integer> ids, HashMap<String, Integer> resIds) {
        // The current unlock id comes from the primary preference. A missing value reads as -10,
        // and any negative value falls back to the second key with the default unlock id.
        // Otherwise a parseable zip id overrides it, and a bad one is only logged.
        long curUseId = SharedPreferenceUtil.getLong(mContext, "lock_screen_theme_id", -10L);
        if(curUseId<0){
                curUseId = SharedPreferenceUtil.getLong(mContext, "lock_screen_theme_id_3", BBKUnlockRes.getInstances(null).getDefaultUnlockId(mContext));
        } else {
            String zipId = PreferenceManager.getDefaultSharedPreferences(mContext).getString("lock_screen_zip_id", "null");
            if (zipId != null && !zipId.equals("null")) {
                try {
                    curUseId = Long.parseLong(zipId);
                } catch (NumberFormatException e) {
                    ThemeLog.e(TAG, "zipId is not available, zipId is " + zipId);
                }
            }
        }

        String newCurUseId = String.valueOf(curUseId);
        String temp = ApplyThemeHelper.getApplyNewPackageId(mContext, newCurUseId, 5);
        // If the mapped new id differs from the stored id, the stored id is reset to the raw
        // preference id. In every case the stored id is then passed through the package-id mapping
        // once more.
        if (!mCurUnlockApplyId.equals(temp)) {
            mCurUnlockApplyId = newCurUseId;
        }
        mCurUnlockApplyId = ApplyThemeHelper.getApplyNewPackageId(mContext, mCurUnlockApplyId, 5);
        ThemeLog.d(TAG, "RecommendViewPager mCurUnlockApplyId==" + mCurUnlockApplyId);
        Cursor c = null;
        try {
            HashMap<String, String> resIdMap = getUnlockResIdMap();
            c = mContext.getContentResolver().query(Themes.UNLOCK_URI, new String[] {
                "uid", "state", "filename"
            }, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String uid = c.getString(c.getColumnIndex("uid"));
                    if (uid == null) {
                        ThemeLog.d(TAG, "the unlock uid is null.");
                        continue;
                    }
                    int state = c.getInt(c.getColumnIndex("state"));
                    // Same rewrite as for themes, against the unlock table. Keys carry no prefix,
                    // and resIds are filled only for uids known to the unlock list.
                    if (state == 4 && !uid.equals(mCurUnlockApplyId)) {
                        ContentValues v = new ContentValues();
                        String path = c.getString(c.getColumnIndex("filename"));
                        if (path == null) {
                            ThemeLog.d(TAG, "the unlock path is null.");
                            continue;
                        }
                        File file = new File(path);
                        if (file.exists()) {
                            v.put("state", 3);
                            state = 3;
                        } else {
                            v.put("state", 1);
                            state = 1;
                        }
                        mContext.getContentResolver().update(Themes.UNLOCK_URI, v, "uid=?", new String[] { uid });
                    } else if (state != 4 && uid.equals(mCurUnlockApplyId)) {
                        if (state == 2) {
                            state = 2;
                        } else {
                            state = 4;
                        }
                    }
                    ids.put(uid, state);
                    if (resIdMap.containsKey(uid)) {
                        String resId = resIdMap.get(uid);
                        resIds.put(resId, state);
                    }
                } while (c.moveToNext());
            }
            // The current unlock style is always present in ids, as state 4 when no row covered
            // it.
            if (!ids.containsKey(mCurUnlockApplyId)) {
                ids.put(mCurUnlockApplyId, 4);
            }
            if (resIdMap != null) {
                resIdMap.clear();
            }
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * <BR>Method: getFontDatabaseStateId</BR>
     * <BR>Description: get font database state info.</BR>
     * @param ids HashMap
     * @param resIds HashMap
     */
    private void getFontDatabaseStateId(HashMap<String, Integer> ids, HashMap<String, Integer> resIds) {
        // The id is filled from the preference only when it is empty. For example, a stored font
        // type of 2 gives id "3". It is then mapped through getApplyNewPackageId on every call.
        if ("".equals(mCurFontApplyId)) {
            int fontid = SharedPreferenceUtil.getInt(mContext, "cur_font_type", 0) + 1;
            mCurFontApplyId = String.valueOf(fontid);
        }
        mCurFontApplyId = ApplyThemeHelper.getApplyNewPackageId(mContext, mCurFontApplyId, 4);
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(Themes.FONT_URI, new String[] {
                "uid", "resId", "state", "filename"
            }, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String uid = c.getString(c.getColumnIndex("uid"));
                    String resId = c.getString(c.getColumnIndex("resId"));
                    if (uid == null) {
                        continue;
                    }
                    int state = c.getInt(c.getColumnIndex("state"));
                    if (state == 4 && !uid.equals(mCurFontApplyId)) {
                        ContentValues v = new ContentValues();
                        String path = c.getString(c.getColumnIndex("filename"));
                        if (path == null) {
                            ThemeLog.d(TAG, "the font path is null.");
                            continue;
                        }
                        File file = new File(path);
                        if (file.exists()) {
                            v.put("state", 3);
                            state = 3;
                        } else {
                            v.put("state", 1);
                            state = 1;
                        }
                        mContext.getContentResolver().update(Themes.FONT_URI, v, "uid=?", new String[] { uid });
                    } else if (state != 4 && uid.equals(mCurFontApplyId)) {
                        if (state == 2) {
                            state = 2;
                        } else {
                            state = 4;
                        }
                    }
                    ids.put(uid, state);
                    // The resId can be null here. HashMap accepts a null key, so such rows share
                    // one entry.
                    resIds.put(resId, state);
                } while (c.moveToNext());
            }
            if (!ids.containsKey(mCurFontApplyId)) {
                ids.put(mCurFontApplyId, 4);
            }
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * <BR>Method: getLivePaperDatabaseStateId</BR>
     * <BR>Description: get live paper database state info.</BR>
     * @param ids HashMap
     * @param resIds HashMap
     */
    private void getLivePaperDatabaseStateId(HashMap<String, Integer> ids, HashMap<String, Integer> resIds) {
        // State 3 is stored as 3 and every other state as 2, and resIds is left empty. In
        // setMultipleStateTab, wallpapers that are not downloaded therefore go through the
        // progress branch.
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(Themes.LIVEWALLPAPER_URI, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String uid = c.getString(c.getColumnIndex("uid"));
                    int state = c.getInt(c.getColumnIndex("state"));
                    if (state == 3) {
                        ids.put(uid, 3);
                        ThemeLog.v(TAG, "Get a donwloaded livewallpaper : " + uid);
                    } else {
                        ids.put(uid, 2);
                    }
                } while (c.moveToNext());
            }
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Picks the clicked item from the clicked group, copies the fields the preview needs for its
     * category, and starts the matching preview activity. Live wallpapers use their own activity
     * and return early. Unknown categories open nothing.
     */
    private void goToPreview() {
        if (mContentListMap != null && mContentListMap.get(mClickedGroup) != null) {
            ThemeItem item = mContentListMap.get(mClickedGroup).get(mClickedPos);
            ThemeLog.v(TAG, "showPreview resId:" + item.getResId());
            ThemeItem itemPreview = new ThemeItem();
            int cfrom = 0;
            String themeType = "online";
            // Categories 1 and 3 share the theme preview fields and cfrom 115, fonts use 118 and
            // unlock styles 116. Each falls through to the shared copy below.
            switch (item.getCategory()) {
                case 1:
                case 3:
                    itemPreview.setEdition(item.getEdition());
                    itemPreview.setHasUpdate(item.getHasUpdate());
                    itemPreview.setAuthor(item.getAuthor());
                    itemPreview.setThemeStyle(item.getThemeStyle());
                    itemPreview.setUsage(item.getUsage());
                    itemPreview.setPrice(item.getPrice());
                    itemPreview.setOpenId(item.getOpenId());
                    cfrom = 115;
                    break;
                case 2:
                    itemPreview.setResId(item.getResId());
                    itemPreview.setPackageId(item.getPackageId());
                    itemPreview.setResId(item.getResId());
                    itemPreview.setName(item.getName());
                    itemPreview.setPackageName(item.getPackageName());
                    itemPreview.setDownloadingProgress(item.getDownloadingProgress());
                    cfrom = 117;

                    Intent intent = new Intent(mContext, OnlineLiveWallpaperPreview.class);
                    intent.putExtra("data", itemPreview);
                    intent.putExtra("title", itemPreview.getName());
                    intent.putExtra("state", themeType);
                    intent.putExtra("cfrom", cfrom);
                    intent.putExtra("position", mClickedPos);
                    intent.putExtra("setId", item.getSetId());
                    mContext.startActivity(intent);
                    return;
                case 4:
                    itemPreview.setPrice(item.getPrice());
                    itemPreview.setOpenId(item.getOpenId());
                    itemPreview.setDescription(item.getDescription());
                    cfrom = 118;
                    break;
                case 5:
                    cfrom = 116;
                    break;
                default:
                    return;
            }

            // Fields common to every category that uses ThemeItzPreview are copied after the
            // switch.
            itemPreview.setResId(item.getResId());
            itemPreview.setPackageId(item.getPackageId());
            itemPreview.setResId(item.getResId());
            itemPreview.setName(item.getName());
            itemPreview.setDownloadingProgress(item.getDownloadingProgress());
            itemPreview.setThumbnail(item.getThumbnail());
            itemPreview.setCategory(item.getCategory());

            Intent intentTheme = new Intent(mContext, ThemeItzPreview.class);
            intentTheme.putExtra("state", themeType);
            intentTheme.putExtra("ThemeItem", itemPreview);
            intentTheme.putExtra("position", mClickedPos);
            intentTheme.putExtra("cfrom", cfrom);
            intentTheme.putExtra("setId", item.getSetId());
            mContext.startActivity(intentTheme);
        }
    }

    /**
     * Stores the clicked position and group name by group index. When the mobile dialog is needed,
     * it is opened with request code 0, which mobileContinueCallback sends to goToPreview.
     * Otherwise the preview opens at once.
     */
    public class ContentOnClickListener implements RecommendListAdapter.ListOnClickListener {

        @Override
        public void onItemClick(View view, int groupId, int position) {
            mClickedPos = position;
            mClickedGroup = mGroupItemList.get(groupId).getName();
            mClickedView = view; // no used so far

            if (ThemeUtils.needShowMobileDialog(mContext)) {
                mNetworkState.showMobileNetworkDialog(mContext, 0);
            } else {
                goToPreview();
            }
        }

    }

    @Override
    public void mobileContinueCallback(int requestCode, String witchBtn) {
        // Request codes match the values passed to showMobileNetworkDialog: 0 from list clicks and
        // 4 from topic clicks.
        if (requestCode == 0) {
            goToPreview();
        } else if (requestCode == 4) {
            goToList();
        }
    }

    /**
     * Clears the download task so a tap on the empty text can start a new load. It shows the empty
     * text with a network error or no-content message depending on network availability, and hides
     * the header and loading layout.
     */
    public void updateUI() {
        ThemeLog.v(TAG, "RecommendOnline updateUI");
        mDownloadViewsListTask = null;
        mEmptyText.setVisibility(View.VISIBLE);
        if (!ThemeUtils.isNetworkAvailable(mContext, mobileContinueFlag)) {
            mEmptyText.setText(R.string.network_err_click);
        } else {
            mEmptyText.setText(R.string.empty_recommend);
        }
        mTopLayout.hideLayout();
        mRelativeLayout.setVisibility(View.GONE);
    }

    private void refresh() {
        startRecommendViewsListTask();
    }

    /**
     * Tags each banner page with its index and loads its image with the shared options. The banner
     * layout must have at least as many pages as mBannerData holds.
     */
    private void showOperationViews() {
        // load banner images into the paged views
        int operationSize = mBannerData.size();
        for (int i = 0; i < operationSize; i++) {
            mBannerLayout.getPageView(i).setTag("operation" + i);
            ImageLoader.getInstance().displayImage(mBannerData.get(i).getTopIconUrl(), mBannerLayout.getPageView(i), options, null, null);
        }
    }

    /**
     * Stores the score as text only when it is zero or higher, so a negative value leaves the
     * item's previous score unchanged.
     */
    private void updateItemScore(ThemeItem item) {
        Float score = UniCommentScore.getUniCommentScore(item);
        if (score >= 0) {
            item.setScore(String.valueOf(score));
        }
    }

}
