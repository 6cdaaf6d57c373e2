/*
 * A FrameLayout that shows online live wallpapers in a three-column grid, fetched as paged JSON,
 * with an operation header row above the grid. Construction gets system services and the loader,
 * and registers a receiver for install-state, local-scan and progress broadcasts. It then inflates
 * either a no-storage placeholder or the grid layout and asks the loader for the local list.
 * refresh() builds the first-page URL and starts a LoadTask. parseLiveWallpaperList turns a
 * response stream into LiveWallpaperItem objects and posts error or empty codes through mHandler.
 * updateList marks install and download state on the items, refreshes the adapter and switches
 * between grid and empty text.
 */
package com.evmerel.theme.livewallpaper;

import com.vivo.livetextsdk.widget.ScrollListener;
import com.vivo.videoeditorsdk.base.MessageHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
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
import com.evmerel.theme.widget.HeaderGridView;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.common.UriResources;
import com.evmerel.theme.download.Downloads;
import com.vivo.vcard.net.HttpConnect;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.TopOperationLayout;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineLiveWallpaperViewPager extends FrameLayout implements LocalScanCallback {
    private final String TAG = "OnlineLiveWallpaperViewPager";
    private final boolean DEBUG = true;
    Context mContext = null;
    private StorageManagerWrapper storageManager = null;
    private ProgressBar mProgressBar;
    private View mView;
    HeaderGridView gridView;
    RelativeLayout loadingLayout;
    TextView emptyText;
    LiveWallpaperAdapter mAdapter;
    private final int mMaxItemCount = 12;
    private final int mMinItemCount = 9;
    /**
     * Message codes for mHandler; parseLiveWallpaperList sends mTypeError for a null stream or
     * malformed JSON and mTypeEmpty for an empty "data" array.
     */
    private final int mTypeDownloading = 3;
    private final int mTypeInstalled = 1;
    private final int mTypeError = 2;
    private final int mTypeEmpty = 3;
    private final int mTypeFinished = 4;
    private final int mTypeUpdate = 5;
    /**
     * After updateList runs, this field points at the same list object as wallpaperList, so the
     * list created here is replaced.
     */
    public ArrayList displayList = new ArrayList();// listview 显示的数据
    ArrayList wallpaperList = new ArrayList();// 解析得到的网络数据
    /**
     * Static, so every instance shares it; the same list is handed to both the TopOperationLayout
     * and the adapter in setupViews.
     */
    public static ArrayList sLiveWallpapers = new ArrayList();
    HashMap mIndexMap = new HashMap();
    /**
     * Each LoadTask started by refresh is kept here.
     */
    ArrayList loadTasks = new ArrayList();
    private ArrayList mPendingList = new ArrayList();
    private TopOperationLayout topLayout = null;
    /**
     * Incremented by addHeaderView, so it is 1 after setupViews adds the operation header.
     */
    int headerCount = 0;

    /**
     * Subtracted from the list size when requesting previews in updateList; while it is 0 the full
     * size is passed.
     */
    int previewOffset;

    /**
     * Decides in updateErrorUI whether the grid or the empty text is shown.
     */
    private boolean mHasInstalled = false;
    private LiveWallpaperLoader mLoader;
    Object mLock = new Object();
    /**
     * Read once in initData; when true, installed items are also marked as in use by
     * setMultipleLiveWallpaperStateTab.
     */
    private boolean isTraditionalLauncher;

    /**
     * Created once in initData and shared; cancelLoading disconnects it.
     */
    private HttpConnect httpConnect = null;

    private Handler mHandler;

    boolean hasLiveWallpaper = false; // 是否有可展示的动态壁纸；控制显示列表还是空白页
    public String listUrl;
    /**
     * Cleared when the server reports stat "end".
     */
    boolean hasMore = true;
    /**
     * Reset to 0 when parsing hits an exception other than JSONException.
     */
    int mRetryCount = 0;
    boolean mIsLoading = false;
    TelephonyManager telephonyManager;
    public String baseUrl;
    /**
     * Holds the last "stat" value read from a response.
     */
    private String status = "";
    boolean mInitialized = false;

    /**
     * Maps the first '@'-separated part of a download id to a position in displayList; read by the
     * broadcast path of setDownloadingLiveWallpaperStateTab.
     */
    HashMap mIdPositionMap = new HashMap();

    /**
     * initData must run before setupViews, which needs storageManager, mLoader and
     * isTraditionalLauncher to be set.
     */
    public OnlineLiveWallpaperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
        setupViews();
    }

    /**
     * Sets up services, the loader, the message handler and the HTTP connection, then registers
     * the broadcast receiver; it runs before any view exists.
     */
    private void initData(Context context) {
        mContext = context;

        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        storageManager = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        // The loader gets this view, which implements LocalScanCallback.
        mLoader = LiveWallpaperLoader.getInstances(this);
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyManager != null) {
            ThemeLog.v(TAG, "imei = " + telephonyManager.getDeviceId());
        }

        isTraditionalLauncher = ThemeUtils.isCurrentTraditionalLauncher(mContext);
        // Parse results and error codes reach the UI thread through this handler, which is built
        // around this view.
        mHandler = new MessageHandler(this);

        displayList.clear();
        wallpaperList.clear();

        // The connection is created only once per instance.
        if (httpConnect == null)
            httpConnect = new HttpConnect(mContext, null, null);

        // Field initializers run before the constructor body, so mBroadcastReceiver is already set
        // when it is registered for these three actions.
        String[] actions = new String[]{
                "action.bbk.theme.livewallpaper.installed.state.changed",
                "android.intent.action.local.scan.finished",
                "ACTION_LIVE_WALLPAPER_PROGRESS"
        };
        ThemeUtils.registerReceivers(mContext, actions, mBroadcastReceiver);
    }

    /**
     * 刷新动态壁纸列表, 获取第一页数据
     */
    public void refresh() {
        // Because of this guard, refresh only ever fetches the first page; with items present it
        // does nothing.
        if (wallpaperList != null && wallpaperList.size() > 0) return;// 有数据则返回不刷新

        hasLiveWallpaper = false;

        // wallpaperList is empty here, so the list URL is built for index 0.
        getListUri();
        long curTime = SystemClock.elapsedRealtime();
        // The query appends the device id, the elapsed realtime in milliseconds, startIndex and
        // pver; startIndex is always 0 here because of the guard above.
        String url = listUrl + "&imei=" + telephonyManager.getDeviceId() + "&elapsedtime="
                + String.valueOf(curTime) + "&startIndex=" + String.valueOf(wallpaperList.size()) + "&pver=1";
        ThemeLog.v(TAG, "onCreate url=" + url);
        LoadTask loadTask = new LoadTask(this);
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // waiting on the serial default executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        loadTasks.add(loadTask);
    }

    /**
     * When internal storage is not mounted, only the placeholder view is added and gridView,
     * emptyText, loadingLayout and topLayout stay null; the update methods below rely on the
     * mounted branch having run.
     */
    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (!storageManager.isInternalStorageMounted()) {
            mView = inflater.inflate(R.layout.local_null_view_toast, null);
            addView(mView);
        } else {

            mView = inflater.inflate(R.layout.livewallpaper_online_viewpager, null);

            mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar);
            // The loading layout starts visible and is hidden only by updateList, errorMessage,
            // updateUI, updateErrorUI or cancelLoading.
            mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.common_progress_loading));

            loadingLayout = (RelativeLayout) mView.findViewById(R.id.tab_loading_layout);
            loadingLayout.setVisibility(View.VISIBLE);

            gridView = (HeaderGridView) mView.findViewById(R.id.gridview);
            gridView.setNumColumns(3);
            // The header shares the static sLiveWallpapers list with the adapter and starts hidden
            // until a list with wallpapers is shown.
            topLayout = new TopOperationLayout(mContext, sLiveWallpapers);
            topLayout.setOperationType(3);
            topLayout.setVisibility(View.GONE);
            // The header is added before setAdapter, and addHeaderView keeps headerCount in step.
            addHeaderView(topLayout);

            emptyText = (TextView) mView.findViewById(R.id.empty_text);
            emptyText.setOnClickListener(emptyClickListener);
            emptyText.setVisibility(View.GONE);

            gridView.setVisibility(View.VISIBLE);
            // The adapter holds the wallpaperList reference itself, so items later added to that
            // list appear after notifyDataSetChanged.
            mAdapter = new LiveWallpaperAdapter(mContext, wallpaperList, sLiveWallpapers, topLayout, isTraditionalLauncher);
            gridView.setAdapter(mAdapter);
            gridView.setOnItemClickListener(itemClickListener);
            gridView.setOnScrollListener(scrollListener);
            addView(mView);

            // Local list loading starts only on the mounted branch.
            mLoader.getLocalList(mContext);
        }
    }

    /**
     * Routes every header through one place so headerCount matches the grid's headers.
     */
    private void addHeaderView(View v) {
        gridView.addHeaderView(v);
        headerCount++;
    }

    /**
     * 遍历网络列表，设置列表的安装状态
     */
    @SuppressWarnings("WeakerAccess")
    final void setMultipleLiveWallpaperStateTab(int tag) {

        if (wallpaperList != null && wallpaperList.size() > 0) {
            // One package snapshot is taken for the whole pass instead of one per item.
            List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
            for (Object wallpaperItem : wallpaperList) {
                LiveWallpaperItem item = (LiveWallpaperItem) wallpaperItem;
                String packageName = item.getPackageName();
                boolean flagInstalled = false;
                for (PackageInfo pi : packages) {
                    if (pi.packageName != null) {
                        if (pi.packageName.equals(packageName)) {
                            flagInstalled = true;
                        }
                    }
                }

                // Usage is cleared first so it ends true only for installed items under a
                // traditional launcher.
                item.setUsage(false);

                if (flagInstalled) {
                    item.setFlagInstalled(true);
                    // An installed package means any download is over, so the downloading flag and
                    // progress are reset.
                    item.setFlagDownloading(false);
                    item.setDownloadingProgress(0);
                    if (isTraditionalLauncher) {
                        item.setUsage(true);
                    }
                } else {
                    item.setFlagInstalled(false);
                }

            }
        }


    }

    /**
     *
     * 解析Json格式的列表数据
     * @param is inputstream
     */
    final ArrayList parseLiveWallpaperList(InputStream is) {
        synchronized (this) {
            try {
                    if (is == null || "e".equals(is)) {
                    mHandler.obtainMessage(mTypeError).sendToTarget();
                    return null;
                }

                // The whole response is read into one string before parsing.
                String string = NetworkUtilities.convertStreamToString(is);
                ThemeLog.v(TAG, "input stream to string = " + string);
                ArrayList list = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // "data", "baseurl" and "stat" are all required; if any is missing,
                    // JSONException leads to mTypeError.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    String baseUrl = jsonObject.getString("baseurl");
                    status = jsonObject.getString("stat");
                    ThemeLog.v(TAG, "status = " + status);
                    if (status != null && status.equals("end")) {
                        hasMore = false;
                    }
                    // The local baseUrl shadows the field, so the field is assigned through this.
                    if (baseUrl != null) {
                        this.baseUrl = baseUrl;
                    }
                    ThemeLog.v(TAG, "baseurl = " + baseUrl);
                    int length = jsonArray.length();
                    ThemeLog.v(TAG, "size = " + length);
                    // An empty data array counts as an empty result, not an error.
                    if (length == 0) {
                        mHandler.obtainMessage(mTypeEmpty).sendToTarget();
                        return null;
                    }

                    list = new ArrayList();
                    for (int i = 0; i < length; i++) {
                        LiveWallpaperItem item = new LiveWallpaperItem();
                        // Each element must be an object with all five keys; one bad element
                        // rejects the whole page. A non-object element fails the cast and lands in
                        // the outer catch.
                        JSONObject jsonObject1 = (JSONObject) jsonArray.opt(i);
                        String id = jsonObject1.getString("id");
                        String name = jsonObject1.getString("name");
                        String packageName = jsonObject1.getString("package");
                        String serviceName = jsonObject1.getString("service");
                        String thumbnail = jsonObject1.getString("thumburl");

                        ThemeLog.v(TAG, "id = " + id + " name = " + name
                                + " packageName = " + packageName + " serviceName = "
                                + serviceName + " thumburl = " + thumbnail);

                        item.setId(id);
                        item.setName(name);
                        item.setPackageName(packageName);
                        item.setServiceName(serviceName);
                        // Thumbnails are stored as full paths, for example baseurl "img/" plus
                        // thumburl "1.png" gives "img/1.png".
                        item.setThumbnail(baseUrl + thumbnail);

                        list.add(item);
                    }
                    return list;
                } catch (JSONException e) {
                    ThemeLog.v(TAG, "parseJsonMulti JSONException " + e);
                    mHandler.obtainMessage(mTypeError).sendToTarget();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                mRetryCount = 0;
            }
            return null;
        }
    }

    /**
     * 根据数据更新UI界面
     * 第一页数据加载到之后更新UI，设置网络状态等UI显示
     */
    final void updateList() {
        ThemeLog.v(TAG, "OnlineLiveWallpaper updateList mHasLiveWallpaper = " + hasLiveWallpaper);
        // The two fields now refer to one list object, so later changes to either are seen through
        // both.
        displayList = wallpaperList;

        setMultipleLiveWallpaperStateTab(6);

        // A null intent selects the database pass, which checks every item.
        setDownloadingLiveWallpaperStateTab(null);

        mAdapter.notifyDataSetChanged();

        // hasLiveWallpaper decides whether the grid and header or the empty text are shown.
        if (hasLiveWallpaper) {
            emptyText.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
        }

        loadingLayout.setVisibility(View.GONE);

        // With 12 items and previewOffset 0, previews are requested for a count of 12.
        mAdapter.getListPreview(wallpaperList, wallpaperList.size() - previewOffset);
    }

    /**
     * Sets the same views as updateList without touching the data, then toasts when storage is
     * mounted: the no-data text if the list is empty, otherwise the error text.
     */
    final void errorMessage() {
        ThemeLog.v(TAG, "OnlineLiveWallpaper errorMessage mHasLiveWallpaper = " + hasLiveWallpaper);
        if (hasLiveWallpaper) {
            emptyText.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
        }

        loadingLayout.setVisibility(View.GONE);

        if(storageManager.isInternalStorageMounted()){
            String toast;
            if(wallpaperList.size() == 0){
                toast = mContext.getResources().getString(R.string.online_no_data_toast);
            } else {
                toast = mContext.getResources().getString(R.string.online_error_toast);
            }
            Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Always shows the empty state, whatever data is loaded.
     */
    final void updateUI() {
        ThemeLog.v(TAG, "OnlineLiveWallpaper updateUI");

        emptyText.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Like errorMessage, but the grid or empty text is chosen by mHasInstalled instead of
     * hasLiveWallpaper.
     */
    final void updateErrorUI() {

        if (mHasInstalled) {
            emptyText.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
        }

        loadingLayout.setVisibility(View.GONE);

        if(storageManager.isInternalStorageMounted()){
            String toast;
            if(wallpaperList.size() == 0){
                toast = mContext.getResources().getString(R.string.online_no_data_toast);
            } else {
                toast = mContext.getResources().getString(R.string.online_error_toast);
            }
            Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Disconnects the shared connection, then shows the empty state.
     */
    final void cancelLoading() {
        if (httpConnect != null) {
            httpConnect.disconnect();
        }
        emptyText.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * The first argument is the current list size, which acts as the next start index.
     */
    final void getListUri() {
        UriResources mUriTools = new UriResources(mContext);
        listUrl = mUriTools.getOnlineListUrl(wallpaperList.size(), 2);
    }

    /**
     *
     * 根据下载的状态来更新正在下载的动态壁纸的下载进度等选项
     * @param intent 广播intent
     */
    final void setDownloadingLiveWallpaperStateTab(final Intent intent) {
        if (intent != null) {
            String id = intent.getStringExtra("id");
            if(displayList == null || displayList.size() <= 0) {
                return;
            }

            // The id must have at least three '@'-separated parts and a non-blank first part; for
            // "42@a@b" the key is "42".
            String[] ids = id.split("@");
            if(ids.length <= 2 || ids[0] == null || ids[0].trim().equals("") || mIdPositionMap == null) {
                return;
            }

            int position = (Integer) mIdPositionMap.get(ids[0]);
            Long currentSize = intent.getLongExtra("current", 0);
            ThemeLog.v(TAG, "currentSize = " + currentSize);
            // A missing total defaults to 1, and a total of 0 is rejected below, so the division
            // never uses zero.
            Long totalSize = intent.getLongExtra("total", 1);
            ThemeLog.v(TAG, "totalSize = " + totalSize);
            String name = intent.getStringExtra("name");
            ThemeLog.v(TAG, "name = " + name);
            // The broadcast is dropped when the current size is past the total or the mapped
            // position is outside displayList.
            if(currentSize > totalSize || totalSize == 0 || position < 0 || position >= displayList.size()) {
                return;
            }
            // Progress changes only when the broadcast file name equals the item name plus ".iwz",
            // but the downloading flag is set either way.
            String fileName = ((LiveWallpaperItem)displayList.get(position)).getName() + ".iwz";
            if (fileName.equals(name)) {
                // For example, 30 of 120 bytes gives 25.
                int progress = Double.valueOf((1.0 * currentSize / totalSize) * 100).intValue();
                ((LiveWallpaperItem) displayList.get(position)).setDownloadingProgress(progress);
            }
            ((LiveWallpaperItem) displayList.get(position)).setFlagDownloading(true);
        } else {
            // Only the first download id found for each item is used, and only when it is
            // positive.
            for (int i = 0; i < displayList.size(); i++) {
                long[] downloadId = getDownloadIds(((LiveWallpaperItem) displayList.get(i)).getId());
                if (downloadId.length > 0 && downloadId[0] > 0) {
                    Cursor cursor = null;
                    int progress = 0;
                    try {
                        cursor = mContext.getContentResolver().query(Downloads.Impl.CONTENT_URI,
                                new String[]{"current_bytes", "total_bytes"}
                                , "_id=?", new String[]{String.valueOf(downloadId[0])}, null);
                        // If no row matches, progress stays 0; with both byte counts 0 the double
                        // division gives NaN, which intValue turns into 0.
                        if (cursor.moveToFirst()) {
                            int currentSize = cursor.getInt(cursor.getColumnIndex("current_bytes"));
                            int totalSize = cursor.getInt(cursor.getColumnIndex("total_bytes"));
                            progress = Double.valueOf((1.0 * currentSize / totalSize) * 100).intValue();
                        }
                    } finally{
                        if (cursor != null){
                            cursor.close();
                        }
                    }

                    ((LiveWallpaperItem) displayList.get(i)).setDownloadingProgress(progress);
                    ((LiveWallpaperItem) displayList.get(i)).setFlagDownloading(true);
                }
            }

        }

    }

    /**
     * Collects the uid of each live-wallpaper database row whose package is not currently
     * installed.
     */
    private ArrayList getDatabaseStateId() {
        ArrayList result = new ArrayList();
        Cursor cursor = null;
        try{
            List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
            cursor = mContext.getContentResolver().query(Themes.LIVEWALLPAPER_URI, null, null,
                    null, null);
            while (cursor.moveToNext()) {
                String uid = cursor.getString(cursor.getColumnIndex("uid"));
                String packageName = cursor.getString(cursor.getColumnIndex("packagename"));
                boolean flagInstalled = false;
                for (PackageInfo pi : packages) {
                    if (pi.packageName != null) {
                        if (pi.packageName.equals(packageName)) {
                            flagInstalled = true;
                        }
                    }
                }

                if (!flagInstalled) {
                    result.add(uid);
                }
            }
        } finally {

            if(cursor != null){
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The array has one slot per matching row, so it is empty when the uid has no rows.
     */
    private long[] getDownloadIds(String id) {

        String selection = "uid" + "=?";
        Cursor cursor = null;
        long[] downloadIds = null;
        try {
            cursor = mContext.getContentResolver().query(Themes.LIVEWALLPAPER_URI, null, selection
                    , new String[]{id}, null);
            downloadIds = new long[cursor.getCount()];

            int i = 0;
            while (cursor.moveToNext()) {
                downloadIds[i] = cursor.getLong(cursor.getColumnIndex("downloadId"));
                i++;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadIds;
    }

    ////////////////////////////////////////////////////////////////////////////
    /////////////////////////////   Abstract or interface method    ////////////
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void showScanText() {

    }

    /**
     * initList and finishScan, like showScanText, are empty LocalScanCallback methods, so the
     * loader's scan callbacks change nothing in this view.
     */
    @Override
    public void initList() {

    }

    @Override
    public void finishScan() {

    }

    /**
     * These listeners take this during field initialization, which runs before the constructor
     * body, so setupViews can attach them.
     */
    private View.OnClickListener emptyClickListener = new EmptyClickListener(this);

    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    AbsListView.OnScrollListener scrollListener = new ScrollListener(this);


    /**
     * install state, local scan and download progress broadcast receiver
     */
    private BroadcastReceiver mBroadcastReceiver = new ScanReceiver(this);

}
