/*
 * Shows a paged grid of online unlock styles under a banner of operation entries, and marks each
 * grid item as in use, downloaded or downloading from the unlock content provider. The constructor
 * registers broadcast receivers and builds the grid. The host then calls resetMultipleStateTab,
 * which builds the banner, starts a GetOnlineListTask fetch and starts an UpdateUnlockStateTask.
 * The fetch callback replaces mUnlockItemList and calls updateList. The state task sets item flags
 * on a worker thread, then posts MSG_UPDATE_THEME_STETE, and the adapter is redrawn only while the
 * grid is not scrolling. onDestroy must be called to cancel tasks, unregister receivers and
 * recycle bitmaps.
 */
package com.evmerel.theme.unlock;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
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

import com.evmerel.theme.R;
import com.evmerel.theme.base.LocalResLoader;
import com.evmerel.theme.common.OnlineListAdapter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.vivo.vcard.net.HttpConnect;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.operation.TopOperationLayout;
import com.evmerel.theme.task.GetOnlineListTask;
import com.evmerel.theme.theme.ThemeItzPreview;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.CacheImage;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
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
 * Beyond rendering, the view serves as a callback target: end() stops paging, finishScan receives
 * local scan results, mobileContinueCallback resumes a click held by the mobile-data dialog, and
 * onImageClick receives grid taps from the adapter.
 */
public class OnlineUnlockViewPager extends FrameLayout implements XmlParserItzUtils.HeadOfXml, LocalResLoader.Callbacks, MobileNetworkState.Callbacks, OnlineListAdapter.OnClickCallback {
    private static final String TAG = "OnlineUnlockViewPager";
    /**
     * Always true, so every DEBUG-guarded log call in this class runs.
     */
    private final boolean DEBUG = true;
    private Context mContext = null;
    private StorageManagerWrapper mInstance = null;
    private View mView;

    /**
     * ONE_SCREEN_COUNT and the grid's column count set how close to the end of the list scrolling
     * must come before the next page is requested in onScroll.
     */
    private final int ONE_SCREEN_COUNT = 12;
    private final int GRID_COLUMN_NUM = 3;
    /**
     * Message codes handled by UIHandler. MSG_UPDATE_THEME_STETE is removed before it is resent,
     * so repeated state changes collapse into one adapter refresh.
     */
    private final int MSG_UPDATE_ONLINE_UNLOCK_LIST = 1; // 更新界面
    private final int MSG_ERROR_MESSAGE = 2;
    private final int MSG_UPDATE_ONLINE_UNLOCK_UI = 3;
    private final int MSG_TOP_ERROR_MESSAGE = 4;
    private final int MSG_TOP_UPDATE_UI = 5;
    private final int MSG_UPDATE_THEME_STETE = 6;

    /**
     * Shared with the adapter and with each GetOnlineListTask. The fetch callback reassigns this
     * field to the list it returns, and the background state task changes flags on the items in
     * it.
     */
    private ArrayList<ThemeItem> mUnlockItemList = new ArrayList<ThemeItem>(); // 内容数组
    private BBKUnlockRes mUnlockRes;

    private RelativeLayout mRelativeLayout;

    private HeaderGridView mListView;
    private OnlineListAdapter mAdapter;
    private ProgressBar mProgressBar;

    HashMap<String, String> mDataParams = new HashMap<String, String>();
    /**
     * Every started GetOnlineListTask is added here so that exitThread can cancel outstanding
     * fetches.
     */
    private ArrayList<GetOnlineListTask> mDownloadOadData = new ArrayList<GetOnlineListTask>();
    private Handler mHandler;

    private UpdateUnlockStateTask mUpdateUnlockStateTask = null;
    /**
     * mScrollState holds the last scroll state from the listener. mNeedUpdateState records an
     * adapter refresh that was put off during scrolling and runs once the grid is idle.
     */
    private int mScrollState = 0;
    private boolean mNeedUpdateState = false;

    /**
     * Stored before the mobile-network dialog may appear, so that goToPreview can still find the
     * tapped item after the user confirms.
     */
    private int mClickedPos;

    private ArrayList<ThemeItem> mTopListData = new ArrayList<ThemeItem>();
    private TopOperationLayout mTopLayout = null;
    /**
     * Counts headers added through addHeaderView: the banner and then the spacer.
     */
    private int headerViewNum = 0;
    private boolean mHasTopViewEntries = false;

    /**
     * Held while each fetch task is created, started and recorded in mDownloadOadData.
     */
    Object mLock = new Object();

    private TextView mEmptyText;

    private HttpConnect mHttpConnect = null;
    private HttpURLConnection mConnection = null;
    private boolean mHasUnlock = false;
    /**
     * mHasMoreUnlock is cleared by end() or by the fetch callback when no further page exists.
     * mCurrentNum is the list size when the last page was requested, and it is also the offset
     * given to the next task.
     */
    private boolean mHasMoreUnlock = true;
    private int mCurrentNum = 0;
    /**
     * Passed to the network-availability checks and to the banner. It also gates the one-time list
     * clear in resetMultipleStateTab.
     */
    private boolean mobileContinueFlag = false;
    /**
     * Makes sure the clear in resetMultipleStateTab happens at most once for the life of this
     * view.
     */
    private boolean hasCleared = false;
    /**
     * Map from category key to set id. Only the entry for key 5 is read, and it becomes mSetId,
     * which goes into the list URI and the preview intent.
     */
    private HashMap<Integer, String> mSetIds = new HashMap<Integer, String>();
    private String mSetId = "";
    /**
     * Package id of the unlock style that is currently applied. It is recomputed in
     * getDatabaseStateId and compared with the provider rows.
     */
    private String mCurUnlockApplyId = "";
    private DisplayImageOptions options;
    private MobileNetworkState mNetworkState;
    /**
     * Rebuilt by getListUri before each fetch, so the trailing offset always matches the current
     * item count.
     */
    private String mOperationAndListUri;

    /**
     * For the two state actions, the state task reruns with no intent. For the progress action,
     * the intent is passed along so download progress can be read from it. Any running task is
     * cancelled first, so only the newest one posts its result.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action.bbk.theme.unlock.download.state.changed".equals(action) || "android.intent.action.local.scan.finished".equals(action)) {
                if (mUpdateUnlockStateTask != null && mUpdateUnlockStateTask.isRunning()) {
                    mUpdateUnlockStateTask.cancel(true);
                }
                mUpdateUnlockStateTask = new UpdateUnlockStateTask(OnlineUnlockViewPager.this, null);
                mUpdateUnlockStateTask.execute(action);
            }
            if ("ACTION_UNLOCK_PROGRESS".equals(action)) {
                String des = intent.getStringExtra("description");
                // Progress broadcasts are handled only when their description equals this fixed
                // value. A missing description or any other value is ignored.
                if (des == null || !des.equals("\u89e3\u9501\u6837\u5f0f")) {
                    return;
                }
                if (mUpdateUnlockStateTask != null && mUpdateUnlockStateTask.isRunning()) {
                    mUpdateUnlockStateTask.cancel(true);
                }
                mUpdateUnlockStateTask = new UpdateUnlockStateTask(OnlineUnlockViewPager.this, intent);
                mUpdateUnlockStateTask.execute(action);
            }
        }
    };

    /**
     * Tapping the empty or error text hides it and reloads, so it also serves as a retry button
     * after a network failure.
     */
    private OnClickListener emptyTextClickListener = new OnClickListener() {
        public void onClick(View v) {
            mEmptyText.setVisibility(View.INVISIBLE);
            refresh();
        }
    };

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (DEBUG) {
                ThemeLog.v(TAG, "onScrollStateChanged scrollState:" + scrollState + ", mNeedUpdateState:" + mNeedUpdateState);
            }
            // When the grid returns to idle and a state update was put off while it moved, the
            // pending adapter refresh is posted now.
            mScrollState = scrollState;
            if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mNeedUpdateState) {
                notifyUnlockStateChange();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Paging threshold, worked with 3 columns: with 30 items loaded and firstVisibleItem
            // 21, 21 + 12 - 3 = 30 >= 30, so the next page is requested.
            if (mHasMoreUnlock && (firstVisibleItem + ONE_SCREEN_COUNT - mListView.getNumColumns() >= mUnlockItemList.size())) {
                // mCurrentNum is set to the current size right after the request. Later scroll
                // callbacks therefore skip the fetch until the list has grown, which stops the
                // same page being requested on every scroll event.
                if (mCurrentNum < mUnlockItemList.size()) {
                    if (DEBUG) {
                        ThemeLog.v(TAG, "scroll for more unlock");
                    }
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    mEmptyText.setVisibility(View.GONE);
                    getOnlineList();
                    // Updated only after getOnlineList has started, so the new task still receives
                    // the previous count as its offset.
                    mCurrentNum = mUnlockItemList.size();
                }
            }
        }
    };

    public OnlineUnlockViewPager(Context context) {
        this(context, null);
    }

    /**
     * initVariable must run before setupViews, because setupViews relies on mInstance, mUnlockRes
     * and the image options that initVariable creates.
     */
    public OnlineUnlockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVariable(context);
        setupViews();
    }

    private void initVariable(Context context) {
        mContext = context;
        mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        // Obtained only if not already set, and given this view, before the file observer on the
        // unlock resources is started.
        if (mUnlockRes == null) {
            mUnlockRes = BBKUnlockRes.getInstances(OnlineUnlockViewPager.this);
        }
        mUnlockRes.setFileObserver(mContext);
        mUnlockRes.startWatchFileObserver();
        // At this point mSetId is empty and the list has no items, so the URI ends in offset 0. It
        // is rebuilt before every fetch.
        getListUri(mContext);
        // Both lists are still empty here, so these calls do little more than clear the shared
        // CacheImage caches.
        recycleTopBitmap();
        recycleBitmap();
        // Created without a looper argument, so the handler is bound to the looper of the thread
        // that constructs this view.
        mHandler = new UIHandler();
        if (mHttpConnect == null) {
            mHttpConnect = new HttpConnect(mContext, null, null);
        }
        mNetworkState = new MobileNetworkState(this);

        // Banner icons show the same placeholder while loading, for an empty URL and on failure.
        // resetViewBeforeLoading stops a reused page from showing an old image. Images are cached
        // in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_preview_default).showImageForEmptyUri(
                R.drawable.no_preview_default).showImageOnFail(R.drawable.no_preview_default).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();

        // Registered here and unregistered only in onDestroy, so every view that is constructed
        // must later be destroyed.
        String[] actions = {"action.bbk.theme.unlock.download.state.changed", "android.intent.action.local.scan.finished", "ACTION_UNLOCK_PROGRESS"};
        ThemeUtils.registerReceivers(mContext, actions, mBroadcastReceiver);

    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Without mounted internal storage, only the no-storage layout is added. mListView,
        // mTopLayout, mEmptyText and mAdapter then stay null, and methods such as
        // resetMultipleStateTab check the storage state before using them.
        if (!mInstance.isInternalStorageMounted()) {
            mView = inflater.inflate(R.layout.layout_no_sdcard, null);
            addView(mView);
        } else {
            mView = inflater.inflate(R.layout.online_theme, null);
            mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.load_layout);
            mRelativeLayout.setVisibility(View.VISIBLE);
            mListView = (HeaderGridView) mView.findViewById(R.id.list);
            mListView.setNumColumns(GRID_COLUMN_NUM);
            mListView.setVisibility(View.GONE);
            mTopLayout = new TopOperationLayout(mContext, mTopListData);
            mTopLayout.setOperationType(5);
            mTopLayout.setVisibility(View.GONE);
            // Header order is the banner first and then a spacer of gridview_head_margin height.
            // Both go through addHeaderView so that headerViewNum stays correct.
            addHeaderView(mTopLayout);
            mTopLayout.setLayoutCfrom(401);
            Space space = new Space(mContext);
            space.setMinimumHeight((int) mContext.getResources().getDimension(R.dimen.gridview_head_margin));
            addHeaderView(space);

            mEmptyText = (TextView) mView.findViewById(R.id.empty_text);
            mEmptyText.setText(R.string.empty_unlock);
            mEmptyText.setOnClickListener(emptyTextClickListener);

            mTopLayout.setVisibility(View.GONE);
            mEmptyText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // The adapter is given the same list object that the field holds at this moment. Taps
            // reach this view through onImageClick.
            mAdapter = new OnlineListAdapter(mContext, mUnlockItemList, 5);
            mAdapter.setOnClickCallback(this);
            mListView.setAdapter(mAdapter);
            mListView.setOnScrollListener(onScrollListener);
            addView(mView);
            // The local scan result arrives later through finishScan. That result feeds the res-id
            // mapping used when item states are worked out.
            mUnlockRes.scanLocalRes(mContext);
        }
    }

    /**
     * Called by the host each time this tab needs fresh data. It stores the flags and set id,
     * clears once if asked, reloads only when empty or in error, and always restarts the state
     * task. topViewsEntryData must not be null whenever a reload happens.
     */
    public void resetMultipleStateTab(boolean mobilecontinueflag, boolean isNeedClear, HashMap<Integer, String> setIds, ArrayList<ViewsEntry> topViewsEntryData) {

        mobileContinueFlag = mobilecontinueflag;

        mSetIds = setIds;
        // If setIds is null or has no key 5, the previous mSetId is kept.
        if (mSetIds != null && mSetIds.containsKey(5)) {
            mSetId = mSetIds.get(5);
        }

        if (mInstance.isInternalStorageMounted()) {
            mTopLayout.setMobileContinueFlag(this.mobileContinueFlag);
            // The one-time clear resets paging to offset 0. recycleBitmap also empties
            // mUnlockItemList, so the size check below then triggers a full reload.
            if (this.mobileContinueFlag && isNeedClear && !hasCleared) {
                hasCleared = true;
                mCurrentNum = 0;
                this.recycleBitmap();
            }
            // A reload starts only when the error text is showing or no items are loaded.
            // Otherwise the existing items are kept and only their states are refreshed.
            if ((mEmptyText != null && mEmptyText.getVisibility() == View.VISIBLE) || (mUnlockItemList == null || mUnlockItemList.size() == 0)) {
                getTopViewEntries(topViewsEntryData);
                refresh();
            }

            // The state task is restarted even when no reload happens, so download and in-use
            // flags follow changes made elsewhere while the tab was away.
            if (mUpdateUnlockStateTask != null && mUpdateUnlockStateTask.isRunning()) {
                mUpdateUnlockStateTask.cancel(true);
            }
            mUpdateUnlockStateTask = new UpdateUnlockStateTask(this, null);
            mUpdateUnlockStateTask.execute("resetMultipleStateTab");
        }
    }

    /**
     * Banner auto-play starts only when storage is mounted and banner data exists. The stop method
     * below uses the same guard.
     */
    public void startTopLayoutAutoPlay() {
        if (mInstance.isInternalStorageMounted() && mTopListData.size() > 0 && mTopLayout != null) {
            mTopLayout.startAutoPlay();
        }
    }

    public void stopTopLayoutAutoPlay() {
        if (mInstance.isInternalStorageMounted() && mTopListData.size() > 0 && mTopLayout != null) {
            mTopLayout.stopAutoPlay();
        }
    }

    private void addHeaderView(View headView) {
        mListView.addHeaderView(headView);
        headerViewNum++;
    }

    /**
     * Shows the loading layout. If items are already loaded, it only hides the loader again;
     * otherwise it cancels older fetches and starts a fresh one.
     */
    public void refresh() {
        mRelativeLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        if (mUnlockItemList != null && mUnlockItemList.size() > 0) {
            mRelativeLayout.setVisibility(View.GONE);
        } else {
            startOperationAndThemeListDataTask();
        }
    }

    /**
     * Tear-down order: close the connection, clear the adapter and bitmaps, cancel fetches, drop
     * queued handler messages so none reach released views, cancel the state task, and finally
     * unregister the receiver and release the observers and callbacks.
     */
    public void onDestroy() {
        if (mHttpConnect != null) {
            mHttpConnect.disconnect();
        }
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.recycleBitmap();
        }
        recycleTopBitmap();
        recycleBitmap();
        // 退出线程池
        exitThread();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mUpdateUnlockStateTask != null) {
            mUpdateUnlockStateTask.cancel(true);
            mUpdateUnlockStateTask = null;
        }
        unregisterReceivers();
        mUnlockRes.onDestroy();
        if (mNetworkState != null) {
            mNetworkState.releaseCallback();
        }
        if (mTopLayout != null) {
            mTopLayout.releaseCallback();
        }
    }

    private void unregisterReceivers() {
        ThemeUtils.unregisterReceivers(mContext, mBroadcastReceiver);
    }

    /**
     * Clears both shared CacheImage caches, recycles every preview bitmap and main bitmap that is
     * not yet recycled for each item, and then empties mUnlockItemList. Items are not usable after
     * this, so callers reload or tear down afterwards.
     */
    private void recycleBitmap() {
        CacheImage.getInstance(mContext.getApplicationContext()).clearAlbumArtCache();
        CacheImage.getInstance(mContext.getApplicationContext()).clearPreviewCache();
        if (mUnlockItemList != null && mUnlockItemList.size() > 0) {
            int listCount = mUnlockItemList.size();
            for (int i = 0; i < listCount; i++) {

                if (mUnlockItemList.get(i).getPreviewBitmap() != null) {
                    for (int j = 0; j < mUnlockItemList.get(i).getPreviewBitmap().size(); j++) {
                        Bitmap bmp = (Bitmap) mUnlockItemList.get(i).getPreviewBitmap().get(j);
                        if (bmp != null && !bmp.isRecycled()) {
                            ThemeLog.v(TAG, "onlineUnlock Preview bitmap recycle i = " + i + " j = " + j);
                            bmp.recycle();
                        }
                    }
                }

                Bitmap bmp = mUnlockItemList.get(i).getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }

            }
            mUnlockItemList.clear();
        }
    }

    /**
     * Each banner page's drawable is cast to BitmapDrawable and its bitmap is recycled. Any
     * exception, such as a null layout or a drawable of another type, is swallowed so that the
     * remaining pages are still processed.
     */
    private void recycleTopBitmap() {
        int listCount = mTopListData.size();
        for (int i = 0; i < listCount; i++) {
            try {
                BitmapDrawable bd = (BitmapDrawable) mTopLayout.getPageView(i).getDrawable();
                if (bd != null && !bd.getBitmap().isRecycled()) {
                    bd.getBitmap().recycle();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs on the UpdateUnlockStateTask worker thread. It builds state maps from the provider and
     * sets the usage, download and downloading flags of every loaded item, matching first by
     * package id and then by resource id.
     */
    private void setMultipleUnlockStateTab(Intent intent) {
        HashMap<String, Integer> stateTab = new HashMap<String, Integer>();
        HashMap<String, Integer> stateResIdTab = new HashMap<String, Integer>();
        getDatabaseStateId(stateTab, stateResIdTab);

        // When both maps are empty, every item goes through the else branch at the end and is
        // shown as not in use and not downloaded.
        if ((stateTab != null && stateTab.size() > 0) || (stateResIdTab != null && stateResIdTab.size() > 0)) {
            for (int i = 0; i < mUnlockItemList.size(); i++) {
                // Default state 1 is not one of 2, 3 or 4, so it falls to the last branch, which
                // clears both flags and resets progress to 0.
                int s = 1;
                String id = mUnlockItemList.get(i).getPackageId();

                String resId = mUnlockItemList.get(i).getResId();

                if (!stateTab.containsKey(id) && !stateResIdTab.containsKey(resId)) {
                    mUnlockItemList.get(i).setUsage(false);
                    mUnlockItemList.get(i).setFlagDownload(false);
                    mUnlockItemList.get(i).setFlagDownloading(false);
                } else {
                    // A package-id match wins. A resource-id-only match also writes this item's
                    // package id into the provider row with the same name, so later lookups by uid
                    // find it.
                    if (stateTab.containsKey(id)) {
                        s = stateTab.get(id);
                    } else if (!TextUtils.isEmpty(resId)) {
                        s = stateResIdTab.get(resId);
                        if (s == 4) {
                            mCurUnlockApplyId = id;
                        }
                        updatePackageId(mUnlockItemList.get(i));
                    }
                    if (DEBUG) {
                        ThemeLog.d(TAG, "id==" + id + "   state=" + s);
                    }
                    // Mapping: state 3 sets downloaded. State 2 is downloading, where progress -1
                    // clears the flag and resets progress to 0, -2 keeps downloading without
                    // changing progress, and any other value is stored as progress. State 4 sets
                    // usage and then checks its own row.
                    if (s == 3) {
                        // 已下载
                        mUnlockItemList.get(i).setUsage(false);
                        mUnlockItemList.get(i).setFlagDownload(true);
                        mUnlockItemList.get(i).setFlagDownloading(false);
                    } else if (s == 2) {
                        // 下载中，先判断进度
                        int progress = ThemeUtils.getDownloadingProgress(mContext, intent, mUnlockItemList.get(i));
                        if (progress == -1) {
                            // 下载中，但是状态出错，设置标志位
                            mUnlockItemList.get(i).setFlagDownloading(false);
                            // 重置进度
                            mUnlockItemList.get(i).setDownloadingProgress(0);
                        } else if (progress == -2) {
                            // 正在下载插队
                            mUnlockItemList.get(i).setFlagDownloading(true);
                        } else {
                            // 正在下载
                            mUnlockItemList.get(i).setFlagDownloading(true);
                            // 设置进度
                            mUnlockItemList.get(i).setDownloadingProgress(progress);
                        }
                        // 设置已下载标识
                        mUnlockItemList.get(i).setFlagDownload(false);
                    } else if (s == 4) {
                        // 正在使用
                        mUnlockItemList.get(i).setUsage(true);
                        // getCurUnlockState returns 1 when no row exists. An applied item without
                        // a row, such as the one added at the end of getDatabaseStateId, therefore
                        // ends up with usage true but neither download flag set.
                        int curUnlockState = getCurUnlockState(id);
                        if ((curUnlockState != 3) && (curUnlockState != 4)) {
                            if (curUnlockState == 2) {
                                int p = ThemeUtils.getDownloadingProgress(mContext, intent, mUnlockItemList.get(i));
                                if (p == -1) {
                                    // 下载中，但是状态出错
                                    mUnlockItemList.get(i).setFlagDownloading(false);
                                    // 重置进度
                                    mUnlockItemList.get(i).setDownloadingProgress(0);
                                } else if (p == -2) {
                                    // 正在下载插队
                                    mUnlockItemList.get(i).setFlagDownloading(true);
                                } else {
                                    // 正在下载
                                    mUnlockItemList.get(i).setFlagDownloading(true);
                                    // 设置进度
                                    mUnlockItemList.get(i).setDownloadingProgress(p);
                                }
                                // 设置已下载标识
                                mUnlockItemList.get(i).setFlagDownload(false);
                            } else {
                                // 未下载状态
                                mUnlockItemList.get(i).setFlagDownload(false);
                                mUnlockItemList.get(i).setFlagDownloading(false);
                            }
                        } else {
                            // 已下载
                            mUnlockItemList.get(i).setFlagDownload(true);
                            mUnlockItemList.get(i).setFlagDownloading(false);
                        }

                    } else {
                        mUnlockItemList.get(i).setFlagDownload(false);
                        mUnlockItemList.get(i).setFlagDownloading(false);
                        mUnlockItemList.get(i).setDownloadingProgress(0);
                    }
                }
            }
        } else {
            for (int i = 0; i < mUnlockItemList.size(); i++) {
                mUnlockItemList.get(i).setUsage(false);
                mUnlockItemList.get(i).setFlagDownload(false);
                mUnlockItemList.get(i).setFlagDownloading(false);
            }
        }
    }

    /**
     * Writes the item's package id into the uid column of every unlock row whose name equals the
     * item's name. A null item is skipped.
     */
    private void updatePackageId(ThemeItem unlockItem) {
        if (unlockItem != null) {
            ContentValues values = new ContentValues();
            values.put("uid", unlockItem.getPackageId());
            mContext.getContentResolver().update(Themes.UNLOCK_URI, values, "name=?", new String[]{unlockItem.getName()});
        }
    }

    /**
     * Finds the applied id. When lock_screen_theme_id is negative, or absent and so -10, the _3
     * key is read with mUnlockRes's default id as its fallback. Otherwise a numeric
     * lock_screen_zip_id preference overrides the value; a parse failure keeps the settings value.
     */
    private void getDatabaseStateId(HashMap<String, Integer> stateTab, HashMap<String, Integer> stateResIdTab) {
        long applyId = GlobalSettingsUtils.getLong(mContext, "lock_screen_theme_id", -10L);
        if (applyId < 0) {
            applyId = GlobalSettingsUtils.getLong(mContext, "lock_screen_theme_id_3", (long) mUnlockRes.getDefaultUnlockId(mContext));
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            String unlockZipId = preferences.getString("lock_screen_zip_id", "null");
            if (unlockZipId != null && !unlockZipId.equals("null")) {
                try {
                    applyId = Long.parseLong(unlockZipId);
                } catch (Exception e) {
                }
            }
        }
        String temp = String.valueOf(applyId);

        // If the mapped id differs from the cached apply id, the cache takes the raw id. The cache
        // is then mapped once more, so it ends as the mapped form of either the raw id or its
        // earlier value.
        String applyNewId = ApplyThemeHelper.getApplyNewPackageId(mContext, temp, 5);
        if (!mCurUnlockApplyId.equals(applyNewId)) {
            mCurUnlockApplyId = temp;
        }

        mCurUnlockApplyId = ApplyThemeHelper.getApplyNewPackageId(mContext, mCurUnlockApplyId, 5);
        if (DEBUG) {
            ThemeLog.d(TAG, "OnlineUnlockViewPager mCurUnlockApplyId==" + mCurUnlockApplyId);
        }

        Cursor cursor = null;
        try {
            // Reads uid, state and filename for every unlock row. The res-id map from the local
            // scan is built once, before the loop.
            cursor = mContext.getContentResolver().query(Themes.UNLOCK_URI, new String[]{"uid", "state", "filename"}, null, null, null);

            HashMap<String, String> resIdTab = getUnlockResIdMap();

            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("uid"));
                int state = cursor.getInt(cursor.getColumnIndex("state"));
                String fileName = null;
                if (id != null && !TextUtils.isEmpty(id)) {
                    // A row marked 4 that is not the applied id is corrected in the provider to 3
                    // when its file exists, or to 1 when it does not. A row with no filename is
                    // skipped and never reaches the maps.
                    if (state == 4 && !id.equals(mCurUnlockApplyId)) {
                        ContentValues values = new ContentValues();
                        fileName = cursor.getString(cursor.getColumnIndex("filename"));
                        if (fileName == null) {
                            if (DEBUG) {
                                ThemeLog.d(TAG, "the unlock path is null.");
                            }
                            continue;
                        }
                        File file = new File(fileName);
                        if (file.exists()) {
                            values.put("state", 3);
                            state = 3;
                        } else {
                            values.put("state", 1);
                            state = 1;
                        }
                        mContext.getContentResolver().update(Themes.UNLOCK_URI, values, "uid=?", new String[]{id});
                    } else if (state != 4 && id.equals(mCurUnlockApplyId)) {
                        if (state == 2) {
                            state = 2;
                        } else {
                            state = 4;
                        }
                    }

                    // Each uid maps to its state. When the local scan knows a resource id for that
                    // uid, the same state is also stored under that resource id.
                    stateTab.put(id, state);
                    if (resIdTab.containsKey(id)) {
                        String resId = resIdTab.get(id);
                        stateResIdTab.put(resId, state);
                    }
                }
            }

            // The applied id always gets state 4, even when the provider has no row for it.
            if (!stateTab.containsKey(mCurUnlockApplyId)) {
                stateTab.put(mCurUnlockApplyId, 4);
            }

            if (resIdTab != null) {
                resIdTab.clear();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Maps package id to resource id from the local scan list, skipping null items. A repeated
     * package id keeps the resource id of its last occurrence. The map is empty when nothing has
     * been scanned.
     */
    private HashMap<String, String> getUnlockResIdMap() {
        HashMap<String, String> resIdTab = new HashMap<String, String>();
        if (mUnlockRes != null) {
            ArrayList<ThemeItem> unlockList = mUnlockRes.getUnlockList();
            if (unlockList != null && unlockList.size() > 0) {
                for (ThemeItem item : unlockList) {
                    if (item != null) {
                        resIdTab.put(item.getPackageId(), item.getResId());
                    }
                }
            }
        }
        return resIdTab;
    }

    /**
     * Cancels, with interruption, every recorded fetch task that is not already cancelled.
     */
    private void exitThread() {
        int downloadCount = mDownloadOadData.size();
        for (int i = 0; i < downloadCount; i++) {
            GetOnlineListTask task = mDownloadOadData.get(i);
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    // 更新页面
    private void updateList() {
        if (DEBUG) {
            ThemeLog.v(TAG, "UnlockOnline updateList mHasUnlock = " + mHasUnlock);
        }
        // Removes later entries that repeat a package id and keeps the first. The j-- re-checks
        // the element that shifts into index j, so ids A, B, A, A become A, B. Each item's package
        // id must be non-null.
        if (mUnlockItemList != null && mUnlockItemList.size() >= 2) {
            for (int i = 0; i < mUnlockItemList.size(); i++) {
                for (int j = i + 1; j < mUnlockItemList.size(); j++) {
                    if (mUnlockItemList.get(i).getPackageId().equals(mUnlockItemList.get(j).getPackageId())) {
                        mUnlockItemList.remove(j);
                        j--;
                    }
                }
            }
        }

        // The banner shows only when it has entries and the list is not empty. With no items, the
        // empty text replaces both the grid and the banner.
        if (mHasTopViewEntries) {
            mTopLayout.setVisibility(View.VISIBLE);
        } else {
            mTopLayout.setVisibility(View.GONE);
        }
        if (mHasUnlock) {
            mEmptyText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mEmptyText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mTopLayout.setVisibility(View.GONE);
        }
        mRelativeLayout.setVisibility(View.GONE);
        // The state task restarts after every list change, so that newly fetched items get their
        // download and in-use flags.
        if (mUpdateUnlockStateTask != null && mUpdateUnlockStateTask.isRunning()) {
            mUpdateUnlockStateTask.cancel(true);
        }
        mUpdateUnlockStateTask = new UpdateUnlockStateTask(this, null);
        mUpdateUnlockStateTask.execute("updateList");
    }

    // 提示错误信息
    private void errorMessage() {
        if (DEBUG) {
            ThemeLog.v(TAG, "UnlockOnline errorMessage mHasUnlock = " + mHasUnlock);
        }
        if (mHasUnlock) {
            mEmptyText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mTopLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mTopLayout.setVisibility(View.GONE);
        }
        mRelativeLayout.setVisibility(View.GONE);

        if (mInstance.isInternalStorageMounted() && ThemeUtils.isNetworkAvailable(mContext, mobileContinueFlag)) {
            String msgString;
            if (mUnlockItemList.size() == 0) {
                msgString = mContext.getResources().getString(R.string.network_err_click);
            } else {
                msgString = mContext.getResources().getString(R.string.network_err);
            }
            Toast.makeText(mContext, msgString, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Posted when the fetch reports no usable list. The empty text shows the network-error wording
     * without a connection and the plain empty wording otherwise, and it stays tappable for a
     * retry.
     */
    private void updateUI() {
        if (DEBUG) {
            ThemeLog.v(TAG, "UnlockOnline updateUI");
        }
        mEmptyText.setVisibility(View.VISIBLE);
        if (!ThemeUtils.isNetworkAvailable(mContext, mobileContinueFlag)) {
            mEmptyText.setText(R.string.network_err_click);
        } else {
            mEmptyText.setText(R.string.empty_unlock);
        }
        mListView.setVisibility(View.GONE);
        mTopLayout.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Visibility here depends on mHasTopViewEntries rather than on the mHasUnlock value that the
     * callback just set. The toast rules match errorMessage.
     */
    private void errorTopListMessage() {
        if (mHasTopViewEntries) {
            mEmptyText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mTopLayout.setVisibility(View.VISIBLE);
        } else {
            mTopLayout.setVisibility(View.GONE);
        }
        mRelativeLayout.setVisibility(View.GONE);

        if (mInstance.isInternalStorageMounted() && ThemeUtils.isNetworkAvailable(mContext, mobileContinueFlag)) {
            String msgString;
            if (mUnlockItemList.size() == 0) {
                msgString = mContext.getResources().getString(R.string.network_err_click);
            } else {
                msgString = mContext.getResources().getString(R.string.network_err);
            }
            Toast.makeText(mContext, msgString, Toast.LENGTH_LONG).show();
        }

    }

    private void updateTopEntries() {
        if (mTopLayout != null) {
            mTopLayout.updateViewPagerAndIndicator();
        }
    }

    /**
     * Closes both HTTP handles before switching to the empty-text state.
     */
    private void updateTopUI() {
        if (mConnection != null) {
            mConnection.disconnect();
        }
        if (mHttpConnect != null) {
            mHttpConnect.disconnect();
        }
        mEmptyText.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mTopLayout.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Remembers the position. If mobile data needs confirmation, the dialog is shown with request
     * code 0 and the preview opens later from mobileContinueCallback.
     */
    private void handleItemClick(View v, int postion) {
        if (DEBUG) {
            ThemeLog.v(TAG, "handleItemClick pos:" + postion);
        }
        mClickedPos = postion;

        if (ThemeUtils.needShowMobileDialog(mContext)) {
            mNetworkState.showMobileNetworkDialog(mContext, 0);
        } else {
            goToPreview();
        }
    }

    @Override
    public void end() {
        // Stops onScroll from requesting further pages.
        mHasMoreUnlock = false;
    }

    @Override
    public void error() {
    }

    /**
     * Builds the resource list URI for mSetId followed by the current item count, which acts as
     * the paging offset. With 24 items loaded, 24 is appended.
     */
    private void getListUri(Context context) {
        ThemeUriUtils themeUriUtils = ThemeUriUtils.getInstance(context);
        if (mSetId == null) {
            mOperationAndListUri = null;
        } else {
            mOperationAndListUri = themeUriUtils.getResourceListUri(mSetId, 5) + mUnlockItemList.size();
        }

    }

    /**
     * Returns the downloadId column of the first row whose uid matches, or -1 when there is no
     * row.
     */
    private int getCurUnlockDownloadId(String id) {
        int downloadId = -1;
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(Themes.UNLOCK_URI, null, "uid=?", new String[]{id}, null);
            if (cursor != null && cursor.moveToFirst()) {
                downloadId = cursor.getInt(cursor.getColumnIndex("downloadId"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return downloadId;
    }

    @Override
    public void initList() {
    }

    @Override
    public void finishScan(ArrayList<ThemeItem> localLockList) {
        // Local scan results are stored only when storage is mounted and the list is non-empty, so
        // an empty scan leaves earlier results in place.
        if (mInstance.isInternalStorageMounted() && localLockList != null && localLockList.size() > 0) {
            mUnlockRes.setLocalResList(localLockList);
        }
    }

    @Override
    public void showScanText() {

    }

    /**
     * Cancels outstanding fetches and resets mHasUnlock before a fetch, so an earlier result
     * cannot mark the tab as having data.
     */
    private void startOperationAndThemeListDataTask() {
        exitThread();
        mHasUnlock = false;
        getOnlineList();
    }

    /**
     * Tags each banner page with its index and loads its icon URL through ImageLoader with the
     * shared options. mTopLayout must hold at least as many pages as mTopListData.
     */
    private void showOperationViews() {
        int count = mTopListData.size();
        for (int i = 0; i < count; i++) {
            mTopLayout.getPageView(i).setTag("operation" + i);
            ImageLoader.getInstance().displayImage(mTopListData.get(i).getTopIconUrl(), mTopLayout.getPageView(i), options, null, null);
        }
    }

    /**
     * Returns the state column of the first row whose uid matches, or 1 when no row exists.
     */
    private int getCurUnlockState(String uid) {
        int state = 1;
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(Themes.UNLOCK_URI, null, "uid=?", new String[]{uid}, null);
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
     * Copies only chosen fields of the tapped item into a new ThemeItem, so bitmaps stay out of
     * the intent. mClickedPos must still be a valid index into the current list.
     */
    private void goToPreview() {
        if (DEBUG) {
            ThemeLog.v(TAG, "showPreview resId:" + mUnlockItemList.get(mClickedPos).getResId());
        }

        ThemeItem item = new ThemeItem();
        item.setResId(mUnlockItemList.get(mClickedPos).getResId());
        item.setPackageId(mUnlockItemList.get(mClickedPos).getPackageId());
        item.setResId(mUnlockItemList.get(mClickedPos).getResId());
        item.setName(mUnlockItemList.get(mClickedPos).getName());
        item.setDownloadingProgress(mUnlockItemList.get(mClickedPos).getDownloadingProgress());
        item.setPraisedTimes(mUnlockItemList.get(mClickedPos).getPraisedTimes());
        item.setThemeStyle(mUnlockItemList.get(mClickedPos).getThemeStyle());
        item.setThumbnail(mUnlockItemList.get(mClickedPos).getThumbnail());
        item.setCategory(5);

        Intent intent = new Intent(mContext, ThemeItzPreview.class);
        intent.putExtra("ThemeItem", item);
        intent.putExtra("state", "online");
        intent.putExtra("position", mClickedPos);
        intent.putExtra("cfrom", 403);
        intent.putExtra("setId", mSetId);
        mContext.startActivity(intent);
    }

    private void getOnlineList() {
        getListUri(mContext);
        // The URI is rebuilt first so its offset matches the current list size. The task starts
        // unless the device is connected and the URI is null, in which case only an error is
        // logged.
        if (!ThemeUtils.isNetworkConnected(mContext) || mOperationAndListUri != null) {
            synchronized (mLock) {
                // The task receives the live list, the current offset and the mobile-data flag.
                GetOnlineListTask getOnlineListTask = new GetOnlineListTask(mContext, mUnlockItemList, mCurrentNum, 5, mobileContinueFlag, new GetOnlineListTask.Callbacks() {
                    @Override
                    public void updateOnlineList(ArrayList<ThemeItem> themeItemArray, boolean hasMore) {
                        // updateOnlineList replaces the list and calls updateList directly. The
                        // two other callbacks only set mHasUnlock and post to the handler.
                        mHasMoreUnlock = hasMore;
                        mUnlockItemList = themeItemArray;
                        if (mUnlockItemList.size() > 0) {
                            mHasUnlock = true;
                        }
                        updateList();

                    }

                    @Override
                    public void errorTopListMessage(boolean hasData) {
                        mHasUnlock = hasData;
                        mHandler.obtainMessage(MSG_TOP_ERROR_MESSAGE).sendToTarget();
                    }

                    @Override
                    public void updateOnlineUI(boolean hasData) {
                        mHasUnlock = hasData;
                        mHandler.obtainMessage(MSG_UPDATE_ONLINE_UNLOCK_UI).sendToTarget();
                    }

                });

                // Runs on the thread pool, so fetches do not wait behind UpdateUnlockStateTask,
                // which uses execute() and therefore the default serial executor.
                getOnlineListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mOperationAndListUri);
                mDownloadOadData.add(getOnlineListTask);
            }
        } else {
            ThemeLog.e(TAG, "unlock list url is null");
        }
    }

    /**
     * Adds one banner item per entry. Each entry's URL is its content's list URI with '0'
     * appended, meaning the first page. The list must not be null.
     */
    private void getTopViewEntries(ArrayList<ViewsEntry> topViewsEntries) {
        recycleTopBitmap();
        ThemeUriUtils uriUtils = ThemeUriUtils.getInstance(mContext);
        for (int i = 0; i < topViewsEntries.size(); i++) {
            ViewsEntry viewItem = topViewsEntries.get(i);

            String entryUrl = uriUtils.getResourceListUri(viewItem.getContentId(), 5) + '0';

            ThemeItem item = new ThemeItem();
            item.setPackageId(viewItem.getContentId());
            item.setName(viewItem.getTitle());
            item.setLayoutType(viewItem.getContentType());
            item.setCategory(viewItem.getCategory());
            item.setTopEntryUrl(entryUrl);
            item.setTopIconUrl(viewItem.getPicPath());
            item.setBannerId(viewItem.getViewId());
            mTopListData.add(item);
        }

        // One entry with a blank picture path hides the banner. Two or more entries always show
        // it. An empty list leaves the current visibility and flag as they were.
        if (topViewsEntries.size() > 0) { // 有返回图片
            if (topViewsEntries.size() == 1) {
                String iconPath = topViewsEntries.get(0).getPicPath();
                if (iconPath == null || iconPath.trim().equals("")) {
                    mHasTopViewEntries = false;
                } else {
                    mHasTopViewEntries = true;
                }
            } else {
                mHasTopViewEntries = true;
            }

            if (mHasTopViewEntries) { // 有图片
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

    @Override
    public void mobileContinueCallback(int requestCode, String passById) {
        // Request code 0 is the one handleItemClick passes when it shows the mobile-network
        // dialog.
        if (requestCode == 0) {
            goToPreview();
        }
    }

    public HeaderGridView getListView() {
        return mListView;
    }

    @Override
    public void onImageClick(View v) {
        if (DEBUG) {
            ThemeLog.v(TAG, "onImageClick pos:" + v.getTag());
        }
        // The adapter must tag each clicked image with its Integer position, because this cast and
        // unboxing rely on it.
        int pos = (Integer) (Integer) v.getTag();
        handleItemClick(v, pos);

    }

    /**
     * Called on the worker thread of UpdateUnlockStateTask.
     */
    private void updateUnlockState(Intent intent) {
        if (mContext != null) {
            setMultipleUnlockStateTab(intent);
        }
    }

    /**
     * Removing any queued message before sending makes a burst of state changes produce a single
     * adapter refresh.
     */
    private void notifyUnlockStateChange() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_UPDATE_THEME_STETE);
            mHandler.sendEmptyMessage(MSG_UPDATE_THEME_STETE);
        }
    }

    /**
     * Static and holding the view only through a WeakReference, so a pending task does not keep a
     * destroyed view alive. mIsRunning is true from construction until a non-cancelled task
     * finishes, and callers check it before cancelling.
     */
    private static class UpdateUnlockStateTask extends AsyncTask<String, String, String> {

        private boolean mCanceled = false;
        private Intent mIntent = null;
        private WeakReference<OnlineUnlockViewPager> reference = null;
        private boolean mIsRunning = false;

        public UpdateUnlockStateTask(OnlineUnlockViewPager viewPage, Intent intent) {
            mIntent = intent;
            reference = new WeakReference<OnlineUnlockViewPager>(viewPage);
            mIsRunning = true;
        }

        @Override
        protected String doInBackground(String... params) {
            // mCanceled is set in onCancelled on the main thread, so a task cancelled while
            // doInBackground is already running still finishes its state update.
            if (!mCanceled) {
                ThemeLog.v(TAG, "doInBackground from:" + params[0]);
                if (reference != null && reference.get() != null) {
                    reference.get().updateUnlockState(mIntent);
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // A cancelled task skips the adapter refresh, leaving it to the newer task that
            // replaced it.
            if (!mCanceled) {
                if (reference != null && reference.get() != null) {
                    reference.get().notifyUnlockStateChange();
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

    private class UIHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_ONLINE_UNLOCK_LIST:
                    updateList();
                    break;
                case MSG_ERROR_MESSAGE:
                    errorMessage();
                    break;
                case MSG_UPDATE_ONLINE_UNLOCK_UI:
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
                    // The adapter refreshes only while the grid is idle. Otherwise the flag is set
                    // and onScrollStateChanged posts the refresh once scrolling stops.
                    if (mAdapter != null && (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
                        mAdapter.notifyDataSetChanged();
                        mNeedUpdateState = false;
                    } else {
                        mNeedUpdateState = true;
                    }
                    break;
            }
        }
    }
}
