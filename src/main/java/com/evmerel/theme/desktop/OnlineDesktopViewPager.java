/*
 * A FrameLayout page that lists online desktop layouts in a three-column grid, with a header of
 * operation items fed by a static list. Construction runs init (services, caches, URL, image
 * options, broadcast receiver) and then setupViews, which inflates either a refresh view or the
 * grid layout depending on internal storage. reloadList starts a ListLoadTask on the thread pool;
 * parseResponse and buildResponseData turn the JSON reply into ResponseData and post handler
 * messages 3 or 4 on empty or failed replies. The package-visible final methods switch the
 * loading, empty, grid and header views and merge per-item install, download and usage state from
 * the content provider into desktopItems. onDestroy must run to cancel tasks, recycle bitmaps and
 * unregister the receiver.
 */
package com.evmerel.theme.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.common.BaseItem;
import com.evmerel.theme.common.HeaderGridView;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.common.UriResources;
import com.vivo.vcard.net.HttpConnect;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.TopOperationLayout;
import com.evmerel.theme.ixtavo.manager.ImageCacheManager;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线桌面布局实体类
 * 可以ViewPager里添加
 */
public class OnlineDesktopViewPager extends FrameLayout implements DesktopPageCallback,ScanCallback,
        MobileNetworkState.Callbacks  {
    private final String TAG = "OnlineDesktopViewPager";
    /**
     * Set to true, so every verbose log line guarded by it is written.
     */
    private final boolean DEBUG = true;
    /**Variable*/
    Context mContext = null;
    /**
     * Static, so it is shared by every instance; the same list object is handed to
     * TopOperationLayout and DesktopAdapter, and loadOperationIcons casts its elements to
     * BaseItem.
     */
    public static ArrayList operationList = new ArrayList();
    private TelephonyManager telephonyManager;
    private View mView;
    private ProgressBar mProgressBar;
    StorageManagerWrapper storageManager = null;
    /**
     * Three columns by four rows gives 12, the same value as loadItemCount.
     */
    private final int maxItemCount = 3 * 4;
    private final int loadItemCount = 12;
    private final int defaultColumns = 3;

    /**
     * Codes compared with the state column that getDatabaseStateId reads; an installed row whose
     * file is missing is reported as stateNone.
     */
    private final int stateNone = 1;
    private final int stateDownloading = 2;
    private final int stateInstalled = 3;
    private final int stateUsing = 4;
    private final int stateFailed = 5;

    private DesktopListManager desktopListManager;
    TopOperationLayout topLayout = null;
    RelativeLayout loadingLayout;
    TextView emptyView;
    HeaderGridView gridView;
    /**
     * Incremented only by addHeaderView, so after setupViews it is 1 for topLayout.
     */
    int headerCount = 0;
    /**
     * Set to false in buildResponseData when the first page has no operations; chooses whether
     * topLayout is shown in updateList and updateErrorView.
     */
    boolean hasOperations = false;
    DesktopAdapter gridAdapter;
    /**
     * Each ListLoadTask started by reloadList is appended and never removed; exitThread walks the
     * whole list to cancel them.
     */
    ArrayList loadTasks = new ArrayList();//list load task
    /**
     * Holds DesktopItem objects; its size is the paging offset in initUrl, decides whether
     * operations are parsed (only when empty) and which toast text the error paths show.
     */
    ArrayList desktopItems = new ArrayList();
    HashMap stateMap = new HashMap();
    Handler mHandler;
    int pageIndex;
    String listUrl;
    /**
     * Guards the creation and registration of a new load task in reloadList.
     */
    Object mLock = new Object();
    private HttpConnect httpConnect = null;
    /**
     * Reset to false by reloadList; updateList and errorMessage show the grid when true and the
     * empty view when false.
     */
    boolean hasDesktop = false;
    /**
     * Set to true when a reload starts and to false by the end callback.
     */
    boolean loadingFlag = true;
    /**
     * Reset to 0 when a reply cannot be parsed and when mobile use is first granted in
     * resetMultipleStateTab.
     */
    int retryCount = 0;
    /**
     * Index into desktopItems that showPreview copies from; it must point at an existing item.
     */
    int selectedPosition;
    private boolean isTraditionalLauncher;

    private boolean unusedFlag = false;

    /**
     * Placeholder sizes; init replaces both with the real display metrics.
     */
    private int mScreenWidth = 1080;
    private int mScreenHeight = 1920;
    /**
     * Set by resetMultipleStateTab; one of the ways isNetworkAllowed accepts a mobile-only
     * connection.
     */
    private boolean mobileContinueFlag = false;

    MobileNetworkState networkState;
    private DisplayImageOptions imageOptions;
    /**
     * Makes the bitmap reset on the first mobile grant in resetMultipleStateTab run only once per
     * instance.
     */
    private boolean mobileFlagSet = false;

    boolean pendingRefresh = false;

    /**
     * Each listener below is constructed with this page so it can reach its fields and methods.
     */
    private View.OnClickListener emptyClickListener = new EmptyViewClickListener(this);

    /** Listener */
    AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(OnlineDesktopViewPager.this);

    AbsListView.OnScrollListener scrollListener = new GridScrollListener(OnlineDesktopViewPager.this);


    /**
     * Registered in init for four actions and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new ThemeStateReceiver(OnlineDesktopViewPager.this);

    /**
     * 构造方法
     * @param context
     * @param attrs
     */
    public OnlineDesktopViewPager(Context context,AttributeSet attrs) {
        // init must run first because setupViews uses storageManager, desktopListManager and the
        // listeners it prepares.
        super(context, attrs);
        init(context);
        setupViews();
    }

    /**
     * 构造方法
     * @param context
     */
    public OnlineDesktopViewPager(Context context) {
        this(context, null);
    }

    /**
     * init data
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        // The application context is passed so the singleton wrapper holds the process-wide
        // context rather than the view's.
        storageManager = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        // The field has no initializer, so this branch always runs on construction and hands this
        // page to the manager.
        if (desktopListManager == null) {
            desktopListManager = DesktopListManager.getInstances(this);
        }
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        if (mScreenHeight == 854) {
            mScreenHeight = 800;
        }
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            ThemeLog.v(TAG, "imei = " + telephonyManager.getDeviceId());
        }
        isTraditionalLauncher = ThemeUtils.isCurrentTraditionalLauncher(mContext);
        // desktopItems is still empty here, so the list URL starts at offset 0.
        initUrl(mContext);
        // Runs before setupViews, so topLayout is still null and each iteration lands in the
        // catch; the static operationList may still hold entries from an earlier instance.
        recycleOperationBitmaps();

        // desktopItems is empty at this point, so this only clears the two ImageCacheManager
        // caches.
        recycleBitmaps();

        mHandler = new ResponseHandler(this);
        if (httpConnect == null) {
            httpConnect = new HttpConnect(mContext, null, null);
        }
        // This page is passed as the Callbacks receiver for mobile network changes.
        networkState = new MobileNetworkState(mContext, this);
        // The same default preview drawable is passed to three builder options, and bitmaps are
        // decoded as ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                .M(R.drawable.desktop_preview_default_big)
                .N(R.drawable.desktop_preview_default_big)
                .O(R.drawable.desktop_preview_default_big)
                .q(true).r(true).s(true).t(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

        String[] arr = new String[] { "action.bbk.theme.desktop.installed.state.changed", "action.bbk.theme.desktop.downloaded.state.changed", "android.intent.action.local.scan.finished", "ACTION_DESKTOP_PROGRESS"};
        // The receiver must be unregistered later through unregisterReceiver, which onDestroy
        // calls.
        ThemeUtils.registerReceivers(mContext,arr,mBroadcastReceiver);

    }

    //setup views
    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With storage unmounted only the refresh view exists and gridView, topLayout, emptyView
        // and loadingLayout stay null; resetMultipleStateTab, the auto-play methods and finishScan
        // check the mount state before touching them.
        if (!storageManager.isInternalStorageMounted()) {
            mView = inflater.inflate(R.layout.page_refresh_view, null);
            addView(mView);
        } else {
            mView = inflater.inflate(R.layout.online_desktop_page_layout, null);
            mProgressBar = (ProgressBar) mView.findViewById(R.id.loading_icon);
            mProgressBar.setIndeterminateDrawable(getResources().getDrawable(
                    R.drawable.loading_progress));
            loadingLayout = (RelativeLayout)mView.findViewById(R.id.loading_layout);
            loadingLayout.setVisibility(VISIBLE);

            gridView = (HeaderGridView) mView.findViewById(R.id.gridview);
            gridView.setNumColumns(3); // 默认为3
            gridView.setVisibility(GONE);

            // The header shares the static operationList, so changes to that list are seen by
            // topLayout.
            topLayout = new TopOperationLayout(mContext,
                    operationList);// 初始化运营位
            topLayout.setOperationType(5);
            topLayout.setVisibility(View.GONE);

            // Goes through addHeaderView so headerCount tracks the header added to the grid.
            addHeaderView(topLayout);

            emptyView = (TextView) mView.findViewById(R.id.empty);
            emptyView.setText(R.string.empty_text);
            emptyView.setOnClickListener(emptyClickListener);
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(VISIBLE);

            gridView.setOnItemClickListener(itemClickListener);
            gridView.setOnScrollListener(scrollListener);
            addView(mView);
            // Asks for the local list once all views and listeners are in place.
            desktopListManager.getLocalList(mContext);
        }
    }

    /**
     * Shows the loader and hides the grid; when items are already loaded it only hides the loader
     * again, leaving the grid hidden, otherwise it starts a fresh load through reloadList.
     */
    public void refresh() {
        loadingLayout.setVisibility(VISIBLE);
        gridView.setVisibility(GONE);
        if (desktopItems != null && desktopItems.size() > 0) {
            loadingLayout.setVisibility(GONE);
        } else {
            reloadList();
        }
    }

    /**
     * continueM records whether mobile data may be used; the first call with both continueM and
     * getFlag true resets the retry count and recycles bitmaps, which empties desktopItems so the
     * check below calls refresh and reloads from offset 0.
     */
    public void resetMultipleStateTab(boolean continueM, boolean getFlag) {
        mobileContinueFlag = continueM;
        if (storageManager.isInternalStorageMounted()) {
            pendingRefresh = false;
            topLayout.setMobileContinueFlag(mobileContinueFlag);
            if (mobileContinueFlag && getFlag && !mobileFlagSet) {
                mobileFlagSet = true;
                retryCount = 0;
                recycleBitmaps();
            }

            // A visible empty view or no items means the last load gave nothing, so a new load is
            // requested.
            if ((emptyView != null && emptyView.getVisibility() == VISIBLE) ||
                    desktopItems == null || desktopItems.size() == 0) {
                refresh();
            }
            if (desktopListManager.getDesktopList().size() <= 0) {
                desktopListManager.getLocalList(mContext);
            }
            // A null intent makes downloading items take their progress from ThemeUtils rather
            // than from broadcast extras.
            setMultipleDesktopStateTab(null);
            // Created lazily on the first call; it shares desktopItems and operationList, so later
            // changes to those lists appear after notifyDataSetChanged.
            if (gridAdapter == null) {
                gridAdapter = new DesktopAdapter(mContext, desktopItems,
                        operationList, topLayout);
                gridAdapter.setMobileContinueFlag(mobileContinueFlag);
                gridView.setAdapter(gridAdapter);
            } else {
                gridAdapter.setMobileContinueFlag(mobileContinueFlag);
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    public void startTopLayoutAutoPlay() {
        // Auto-play starts only when the header views exist (storage mounted) and there is at
        // least one operation.
        if (storageManager.isInternalStorageMounted()
        		&& operationList.size() > 0) {
            if (topLayout != null) {
                topLayout.startAutoPlay();
            }
        }
    }

    public void stopTopLayoutAutoPlay() {
        // Same guards as startTopLayoutAutoPlay so start and stop act on the same header.
        if (storageManager.isInternalStorageMounted()
                && (operationList.size() > 0)) {
            if (topLayout != null) {
                topLayout.stopAutoPlay();
            }
        }
    }

    private void addHeaderView(View view) {
        gridView.addHeaderView(view);
        headerCount++;
    }

    /**
     * Releases what init and setupViews set up: the connection, adapter data, operation and
     * preview bitmaps, the list manager, running load tasks and the receiver.
     */
    public void onDestroy() {
        if (httpConnect != null) {
            httpConnect.disconnect();
        }
        if (gridAdapter != null) {
            gridAdapter.clear();
            gridAdapter.recycleBitmap();
        }
        recycleOperationBitmaps();
        recycleBitmaps();
        desktopListManager.onDestroy();
        exitThread();
        unregisterReceiver();
    }

    private void unregisterReceiver() {
        ThemeUtils.unregisterReceivers(mContext, mBroadcastReceiver);
    }
    /**
     * Clears both image caches, recycles the main bitmap and the two preview bitmaps of every
     * item, nulls the references, then empties desktopItems so the next initUrl starts at offset
     * 0.
     */
    private void recycleBitmaps() {
        ImageCacheManager.getInstance(
                mContext.getApplicationContext()).clearAlbumArtCache();
        ImageCacheManager.getInstance(
                mContext.getApplicationContext()).clearPreviewCache();
        if (desktopItems != null && desktopItems.size() > 0) {
            int size = desktopItems.size();
            for (int i = 0; i < size; i++) {
                Bitmap bm = ((DesktopItem) desktopItems.get(i))
                        .getBitmap();
                // Already recycled bitmaps are skipped; the reference is nulled either way.
                if (bm != null && !bm.isRecycled()) {
                    if (DEBUG) {
                        ThemeLog.v(TAG, "preview bitmap recycle" + bm);
                    }
                    bm.recycle();
                }
                ((DesktopItem) desktopItems.get(i)).setBitmap(null);

                Bitmap bm1 = ((DesktopItem) desktopItems.get(i))
                        .getPreviewBm1();
                if (bm1 != null && !bm1.isRecycled()) {
                    if (DEBUG) {
                        ThemeLog.v(TAG, "thumb bitmap recycle" + bm1
                                            );
                    }
                    bm1.recycle();
                }
                ((DesktopItem) desktopItems.get(i)).setPreviewBm1(null);

                Bitmap bm2 = ((DesktopItem) desktopItems.get(i))
                        .getPreviewBm2();
                if (bm2 != null && !bm2.isRecycled()) {
                    if (DEBUG) {
                        ThemeLog.v(TAG, "thumb bitmap recycle" + bm2
                                            );
                    }
                    bm2.recycle();
                }
                ((DesktopItem) desktopItems.get(i)).setPreviewBm2(null);
            }
            desktopItems.clear();
        }
    }

    /**
     * For each operation index, recycles the bitmap shown in the matching header page and clears
     * the image; a missing header or page, or a drawable that is not a BitmapDrawable, throws and
     * is swallowed.
     */
    private void recycleOperationBitmaps() {
        int size = operationList.size();
        BitmapDrawable d;
        for (int i = 0; i < size; i++) {
            try {
                d = (BitmapDrawable) topLayout.getPageView(i).getDrawable();
                if (d != null && !d.getBitmap().isRecycled()) {
                    d.getBitmap().recycle();
                }
                topLayout.getPageView(i).setImageBitmap(null);
            } catch (Exception e) {
                // the top layout or its page may not exist yet
            }
        }
    }

    /**
     * Sets each item's usage, installed and downloading flags from the uid-to-state map read from
     * the provider. An item missing from the map is cleared and its online_button_state setting
     * reset to 0. A launcher not in use, a traditional launcher or a downloading state sets the
     * flags from the state code; otherwise the item counts as installed and in use, except a scene
     * launcher whose id is not the running scene id.
     */
    final void setMultipleDesktopStateTab(Intent intent) {
        HashMap appliedIds = getDatabaseStateId();
        if (appliedIds != null && appliedIds.size() > 0) {
            if (desktopItems != null && desktopItems.size() > 0) {
                int size = desktopItems.size();
                for (int i = 0; i < size; i++) {
                    String pkgName = ((DesktopItem) desktopItems.get(i)).getPackageName();
                    String themeId = ((DesktopItem) desktopItems.get(i)).getId();
                    boolean isSceneLauncher = desktopListManager.isSceneThemeLauncher(pkgName);
                    String itemThemeId = ((DesktopItem) desktopItems.get(i)).getId();
                    boolean isApplyLauncher = desktopListManager.isSceneLauncherInUsing(pkgName);
                    String currentId = desktopListManager.getCurrentRunSceneThemeId();
                    ThemeLog.v(TAG, "isscenetheme = " + isSceneLauncher);
                    ThemeLog.v(TAG, "applyed = " + isApplyLauncher);
                    ThemeLog.v(TAG, "mIsCurTraditionalLauncher = " + isTraditionalLauncher);
                    ThemeLog.v(TAG, "mThemeId = " + itemThemeId);
                    ThemeLog.v(TAG, "cur run launcher id = " + currentId);

                    int state;
                    if (appliedIds.containsKey(themeId)) {
                        state = (Integer) appliedIds.get(themeId);
                        // The state code decides when the launcher is not in use, the current
                        // launcher is traditional, or the item is downloading.
                        if (!isApplyLauncher || isTraditionalLauncher || state == stateDownloading) {
                            if (state == stateInstalled) {
                                ((DesktopItem) desktopItems.get(i)).setFlagInstalled(true);
                                ((DesktopItem) desktopItems.get(i)).setFlagDownloading(false);
                            } else if (state == stateDownloading) {//正在下载
                                if (intent != null) {
                                    // Without extras current defaults to 0 and total to 1, giving
                                    // 0 percent.
                                    Long currentSize = intent.getLongExtra("current", 0);
                                    ThemeLog.v(TAG, "currentSize = " + currentSize);
                                    Long totalSize = intent.getLongExtra("total", 1);
                                    ThemeLog.v(TAG, "totalSize = " + totalSize);
                                    String name = intent.getStringExtra("name");
                                    ThemeLog.v(TAG, "name = " + name);
                                    // An impossible pair returns from the whole method, so items
                                    // after this one keep their old flags.
                                    if (currentSize > totalSize || totalSize == 0)
                                        return;
                                    String themeName = ((DesktopItem) desktopItems.get(i)).getName();
                                    ThemeLog.v(TAG, "themeName = " + themeName);
                                    // Progress applies only to the item whose name plus ".idz"
                                    // equals the name extra.
                                    if ((themeName + ".idz").equals(name)) {
                                        // For example current 512 and total 2048 gives 512 * 1.0 /
                                        // 2048 * 100 = 25.0, stored as 25.
                                        int curProgress = Double.valueOf(currentSize * 1.0 / totalSize * 100).intValue();
                                        ((DesktopItem) desktopItems.get(i)).setDownloadingProgress(curProgress);
                                    } else {
                                        ((DesktopItem) desktopItems.get(i)).setFlagDownloading(false);
                                    }
                                } else {
                                    int progress = ThemeUtils.getDownloadingProgress(mContext, ((DesktopItem) desktopItems.get(i)).getId(), 2);
                                    ((DesktopItem) desktopItems.get(i)).setDownloadingProgress(progress);
                                }
                                ((DesktopItem) desktopItems.get(i)).setFlagDownloading(true);
                            } else { //普通在线
                                ((DesktopItem) desktopItems.get(i)).setUsage(false);
                                ((DesktopItem) desktopItems.get(i)).setFlagInstalled(false);
                                ((DesktopItem) desktopItems.get(i)).setFlagDownloading(false);
                            }
                        } else {//正在使用
                            // For a scene launcher only the item whose id equals the running scene
                            // theme id is marked in use; other scene items stay installed but
                            // unused.
                            if (isSceneLauncher && itemThemeId != null && itemThemeId.equals(currentId)) {
                                if (DEBUG) {
                                    ThemeLog.d(TAG, "use id=" + itemThemeId);
                                }
                                ((DesktopItem) desktopItems.get(i)).setUsage(true);
                                ((DesktopItem) desktopItems.get(i)).setFlagInstalled(true);
                                ((DesktopItem) desktopItems.get(i)).setFlagDownloading(false);
                            } else if (!isSceneLauncher) {
                                ((DesktopItem) desktopItems.get(i)).setUsage(true);
                                ((DesktopItem) desktopItems.get(i)).setFlagInstalled(true);
                                ((DesktopItem) desktopItems.get(i)).setFlagDownloading(false);
                            } else {
                                ((DesktopItem) desktopItems.get(i)).setUsage(false);
                                ((DesktopItem) desktopItems.get(i)).setFlagInstalled(true);
                                ((DesktopItem) desktopItems.get(i)).setFlagDownloading(false);
                            }
                        }
                    } else {
                        ((DesktopItem) desktopItems.get(i)).setUsage(false);
                        ((DesktopItem) desktopItems.get(i)).setFlagInstalled(false);
                        ((DesktopItem) desktopItems.get(i)).setFlagDownloading(false);
                        String tId = ((DesktopItem)desktopItems.get(i)).getId();
                        // Items unknown to the provider get their online_button_state_<id> system
                        // setting reset to 0, written only when it is not already 0.
                        if (Settings.System.getInt(mContext.getContentResolver(), "online_button_state_" + tId, 0) != 0) {
                            Settings.System.putInt(mContext.getContentResolver(), "online_button_state_" + tId, 0);
                        }
                    }
                }
            }
        } else {
            // With an empty map every item is cleared and its button setting reset in the same
            // way.
            for (int i = 0; i < desktopItems.size(); i++) {
                ((DesktopItem) desktopItems.get(i)).setUsage(false);
                ((DesktopItem)desktopItems.get(i)).setFlagInstalled(false);
                ((DesktopItem)desktopItems.get(i)).setFlagDownloading(false);
                String tId = ((DesktopItem)desktopItems.get(i)).getId();
                if (Settings.System.getInt(mContext.getContentResolver(), "online_button_state_" + tId, 0) != 0) {
                    Settings.System.putInt(mContext.getContentResolver(), "online_button_state_" + tId, 0);
                }
            }
        }
    }

    /**
     * cancel(true) may interrupt a running task; on a task that has already finished it has no
     * effect, and cancelled tasks stay in loadTasks.
     */
    private void exitThread() {
        int size = loadTasks.size();
        for (int i = 0; i < size; i++) {
            ListLoadTask loadTask = (ListLoadTask) loadTasks.get(i);
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
        }
    }

    /**
     * Synchronized on this page, so replies are parsed one at a time. A null, "e" or blank reply
     * and a stat other than "200" post message 4 and return null; a stat of "200" returns
     * buildResponseData's result. Operations are read only while desktopItems is empty, that is
     * for the first page.
     */
    final ResponseData parseResponse(String response) {
        synchronized (this) {
            ResponseData responseData = null;
            try {
                if (null == response || "e".equals(response) || response.trim().equals("")) { // 解析错误时的处理
                    mHandler.obtainMessage(4).sendToTarget();
                    return responseData;
                } else {
                    if (DEBUG) {
                        ThemeLog.v(TAG, "parserResponseData responseStr = "
                                + response);
                    }
                    try {
                        JSONObject totalObj = new JSONObject(response);
                        JSONArray operationArray = null;
                        if (desktopItems.size() == 0) {
                            operationArray = totalObj.optJSONArray("operations");
                        }
                        JSONArray arr = totalObj.optJSONArray("list");
                        String stat;
                        if ((stat = totalObj.optString("stat")) != null
                                && stat.equals("200")) {
                            responseData = buildResponseData(operationArray, arr);
                            return responseData;
                        } else { // error
                            mHandler.obtainMessage(4)
                                    .sendToTarget();
                            return responseData;
                        }
                    } catch (JSONException e) {
                        // json解析错误
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after a JSONException or another exception; the success and error-stat
            // paths have already returned.
            retryCount = 0;
            return responseData;
        }
    }

    /**
     * Builds ResponseData from the operations array (first page only) and the list array. A first
     * page with no themes posts message 3 and returns null, and any exception while reading, such
     * as a missing array, returns null without posting a message.
     */
    private ResponseData buildResponseData(JSONArray operationArray, JSONArray arr) {
        if (DEBUG) {
            ThemeLog.d(TAG, "parser ResponseData");
        }
        ArrayList results = new ArrayList();
        ResponseData responseData = new ResponseData(this);
        int themesCount = arr.length();
        JSONObject dataObj, operateObj;
        String id, name, url, pkgName, childId, pic, thumbnail, agree;
        try {
            if (desktopItems.size() == 0) {
                int operationCount = operationArray.length();
                if (0 == operationCount) {
                    ThemeLog.v(TAG, "can't get the operation data");
                    hasOperations = false;
                } else {
                    BaseItem item;
                    ArrayList operations = new ArrayList();
                    for (int i = 0; i < operationCount; i++) {
                        item = new BaseItem();
                        operateObj = operationArray.optJSONObject(i);
                        JSONObject subOperateObj = operateObj
                                .optJSONObject("onlyone");
                        url = operateObj.optString("url");
                        String praisedTimes;
                        childId = null;
                        pic = operateObj.optString("pic");
                        // Without an onlyone object the operation's own id and title are used and
                        // childId stays null; otherwise id, name, package and agree count come
                        // from that sub-object.
                        if (subOperateObj == null
                                || subOperateObj.equals("0")
                                || subOperateObj.equals("")) {
                            id = operateObj.optString("id");
                            name = operateObj.optString("title");
                            item.setId(id);
                            item.setName(name);
                        } else {
                            childId = subOperateObj.optString("id");
                            name = subOperateObj.optString("name");
                            pkgName = subOperateObj.optString("pkg");
                            praisedTimes = subOperateObj.optString("agree");
                            item.setId(childId);
                            item.setName(name);
                            item.setPraisedTimes(praisedTimes);
                            item.setPackageName(pkgName);
                        }
                        item.setTopIconUrl(pic);
                        item.setTopEntryUrl(url);
                        item.setChildId(childId);
                        operations.add(item);
                    }
                    responseData.setResponseOperationList(operations);
                }
            }
            // Only a first page with an empty list is treated as no data; a later page with an
            // empty list returns ResponseData holding an empty list.
            if (!(0 == themesCount && 0 == desktopItems.size())) {
                for (int i = 0; i < themesCount; i++) {
                    DesktopItem desktopItem = new DesktopItem();
                    dataObj = arr.optJSONObject(i);
                    id = dataObj.optString("id");
                    name = dataObj.optString("name");

                    pkgName = dataObj.optString("pkg");

                    thumbnail = dataObj.optString("thumburl");

                    agree = dataObj.optString("agree");

                    desktopItem.setId(id);
                    desktopItem.setName(name);
                    desktopItem.setThumbnail(thumbnail);
                    desktopItem.setPraisedTimes(agree);
                    desktopItem.setPackageName(pkgName);
                    results.add(desktopItem);
                }
                responseData.setResponseDataList(results);
                if (DEBUG)
                    ThemeLog.v(TAG, "return responseData");
            } else {
                ThemeLog.v(TAG, "can't get the theme data");
                mHandler.obtainMessage(3).sendToTarget();
                responseData = null;
            }
        } catch (Exception e) {
            responseData = null;
            ThemeLog.v(TAG, "Exception");
        }
        return responseData;
    }

    final void updateList() {
        if (DEBUG) {
            ThemeLog.v(TAG, "updateList hasDesktop = " + hasDesktop + " size = " + desktopItems.size());
        }
        // Removes later items whose id matches an earlier one, keeping the first; for ids a, b, a,
        // a the pass at i = 0 removes both later a's and leaves a, b.
        if (desktopItems != null && desktopItems.size() >= 2) {
            for (int i = 0; i < desktopItems.size(); i++) {
                for (int j = i + 1; j < desktopItems.size(); j++) {
                    if (((DesktopItem) desktopItems.get(i)).getId().equals(
                            ((DesktopItem) desktopItems.get(j)).getId())) {
                        desktopItems.remove(j);
                        // the next item moved into index j, check it again
                        j--;
                    }
                }
            }
        }
        // The header follows hasOperations, but the branch below hides it again when there are no
        // desktops.
        if (hasOperations) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }

        if (hasDesktop) {
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
        }
        loadingLayout.setVisibility(View.GONE);
        // Flags are re-merged from the provider before the adapter redraws, so newly loaded items
        // show their install and download state.
        if (hasDesktop) {
            // 检验状态
            setMultipleDesktopStateTab(null);
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    final void errorMessage() {
        if (DEBUG) {
            ThemeLog.v(TAG, "errorMessage hasDesktop = " + hasDesktop);
        }
        // With items loaded the grid and header stay visible even though this load failed.
        if (hasDesktop) {
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
        }
        loadingLayout.setVisibility(View.GONE);
        if (!storageManager.isInternalStorageMounted()) {
            return;
        }

        // The toast is shown only when storage is mounted and a network is allowed; an empty list
        // gets the refresh-failed text, otherwise the load-more-failed text.
        if (isNetworkAllowed()) {
            String tips;
            if (desktopItems.size() == 0) {
                tips = mContext.getResources().getString(
                                R.string.toast_refresh_failed);
            } else {
                tips = mContext.getResources().getString(
                                R.string.toast_load_more_failed);
            }
            Toast.makeText(mContext, tips, Toast.LENGTH_LONG).show();
        }
    }

    final void updateUI() {
        if (DEBUG) {
            ThemeLog.v(TAG, "updateUI");
        }
        // Always ends on the empty view, its text telling a blocked network apart from an empty
        // result.
        emptyView.setVisibility(View.VISIBLE);

        if (!isNetworkAllowed()) {
            emptyView.setText(R.string.toast_refresh_failed);
        } else {
            emptyView.setText(R.string.empty_text);
        }
        gridView.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);

        loadingLayout.setVisibility(View.GONE);
    }

    final void updateErrorView() {
        // With no operations the empty view and grid keep whatever visibility they had.
        if (hasOperations) {
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }

        loadingLayout.setVisibility(View.GONE);
        if (!storageManager.isInternalStorageMounted()) {
            return;
        }
        if (isNetworkAllowed()) {
            String tips;
            if (desktopItems.size() == 0) {
                tips = mContext.getResources().getString(
                                R.string.toast_refresh_failed);
            } else {
                tips = mContext.getResources().getString(
                                R.string.toast_load_more_failed);
            }
            Toast.makeText(mContext, tips, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Drops the connection and leaves only the empty view shown.
     */
    final void disconnectAndHide() {
        if (httpConnect != null)
            httpConnect.disconnect();
        emptyView.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);

        topLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void end() {
        loadingFlag = false;
    }


    /**
     * The start offset is the current item count, so after recycleBitmaps empties the list the URL
     * asks from 0.
     */
    final void initUrl(Context c) {
        int start = desktopItems.size();
        listUrl = new UriResources(c).getOnlineListUrl(start, 3);
    }

    /**
     * Maps each row's uid to its state; an installed row whose filename is null or whose file no
     * longer exists is stored as stateNone, so a deleted file reads as 1. A repeated uid keeps the
     * last row's state.
     */
    private HashMap getDatabaseStateId() {
        HashMap resids = new HashMap();
        Cursor cur = null;
        try {
            cur = mContext.getContentResolver().query(Themes.DESKTOP_URI, null, null, null, null);
            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex("uid"));
                int state = cur.getInt(cur.getColumnIndex("state"));
                if (state == stateInstalled) {// id为下载的桌面
                    String file = cur.getString(cur.getColumnIndex("filename"));
                    if (file == null)
                        state = stateNone;
                    else {
                        if (!new File(file).exists())
                            state = stateNone;
                    }
                }
                resids.put(id, state);
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return resids;
    }

    /**
     * This and the other empty callbacks below do nothing on this page.
     */
    @Override
    public void startGetAuthorize() {

    }

    @Override
    public void showScanText() {

    }

    @Override
    public void finishScan(boolean isSyncFinsih) {
        // Without mounted storage the grid views were never created, so nothing is updated.
        if (!storageManager.isInternalStorageMounted()) {
            return;
        }
        if (isSyncFinsih) {
            setMultipleDesktopStateTab(null);
        }
    }

    @Override
    public void startDownload() {

    }

    @Override
    public void initList() {

    }

    /**
     * Cancels older tasks, shows only the loader, recycles bitmaps so desktopItems is empty and
     * the URL offset is 0, then runs a new task on the thread pool executor so it does not wait
     * behind other tasks on the serial executor.
     */
    private void reloadList() {
        exitThread();

        loadingFlag = true;
        loadingLayout.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recycleOperationBitmaps();
        recycleBitmaps();

        hasDesktop = false;
        initUrl(mContext);
        synchronized (mLock) {
            ListLoadTask listTask = new ListLoadTask(this);
            listTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listUrl);
            loadTasks.add(listTask);
        }
    }

    /**
     * Tags each header page with "operation" and its index and has ImageLoader load the
     * operation's icon URL into it; topLayout needs a page view for every operation index.
     */
    final void loadOperationIcons() {
        int size = operationList.size();
        for (int i = 0; i < size; i++) {
            topLayout.getPageView(i).setTag(
                    "operation" + i);
            ImageLoader.getInstance().displayImage(((BaseItem) operationList.get(i)).getTopIconUrl(),
                    topLayout.getPageView(i), imageOptions, null, null);
        }
    }

    /**
     * Wi-Fi is enough; mobile data counts if either this page's flag or the stored continue
     * setting allows it, so a mobile-only connection with both off gives false.
     */
    final boolean isNetworkAllowed() {
        return NetworkUtilities.isWifiConnected(mContext)
                || (NetworkUtilities.isMobileNetworkConnected(mContext) && mobileContinueFlag)
                || (NetworkUtilities.isMobileNetworkConnected(mContext) && ThemeUtils.isContinueUseMobile(mContext));
    }

    /**
     * Same as isNetworkAllowed without this page's mobileContinueFlag.
     */
    final boolean isWifiOrContinueMobile() {
        return NetworkUtilities.isWifiConnected(mContext) || (NetworkUtilities.isMobileNetworkConnected(mContext) && ThemeUtils.isContinueUseMobile(mContext));
    }

    /**
     * True only with mobile data up, no Wi-Fi and the stored continue setting off; this page's
     * mobileContinueFlag is not consulted.
     */
    final boolean isMobileBlocked() {
        return !(NetworkUtilities.isWifiConnected(mContext)) && NetworkUtilities.isMobileNetworkConnected(mContext) && !ThemeUtils.isContinueUseMobile(mContext);
    }

    public HeaderGridView getListView() {
        return gridView;
    }

    /**
     * Copies id, name, package, download progress and praise count of the selected item into a new
     * DesktopItem without its bitmaps, and opens DesktopPreview with it, the "online" state and
     * the position.
     */
    @Override
    public void showPreview() {
        DesktopItem item = new DesktopItem();
        item.setId(((DesktopItem) desktopItems.get(selectedPosition)).getId());
        item.setName(((DesktopItem) desktopItems.get(selectedPosition)).getName());
        item.setPackageName(((DesktopItem) desktopItems.get(selectedPosition)).getPackageName());
        item.setDownloadingProgress(((DesktopItem) desktopItems.get(selectedPosition)).getDownloadingProgress());

        item.setPraisedTimes(((DesktopItem) desktopItems.get(selectedPosition)).getPraisedTimes());

        Intent intent = new Intent(mContext, DesktopPreview.class);
        intent.putExtra("DesktopItem", item);
        intent.putExtra("state", "online");
        intent.putExtra("position", selectedPosition);
        mContext.startActivity(intent);
    }
}
