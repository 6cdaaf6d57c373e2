/*
 * Shows online live wallpapers in a three-column grid page built on OperationPage. Loading, paging
 * and item state are delegated to an OnlineLiveWallpaperData object that shares the
 * OnlineListAdapter created in initData. Broadcasts about install state, local scans and download
 * progress update item states and refresh the adapter. Scrolling near the end requests the next
 * page, using the current list size as the offset. Grid and image taps go through the superclass
 * handleItemClick, while the adapter callback onItemClick forwards to the data object with the
 * banner id.
 */
package com.evmerel.theme.livewallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.common.OnlineListAdapter;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.OperationPage;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.entry.ViewsEntry;

public class LiveWallpaperOperationPage extends OperationPage implements OnlineListAdapter.OnClickCallback {
    private final String TAG = "LiveWallpaperOperationPage";
    private final int GRIDVIEW_COLUMN_NUM = 3;
    /**
     * Twelve items, two rows of three plus six more, used as the look-ahead distance in onScroll.
     */
    private final int ONE_SCREEN_COUNT = (2 * GRIDVIEW_COLUMN_NUM + 6);
    private OnlineLiveWallpaperData mLiveWallpaperData = null;
    private OnlineListAdapter mAdapter = null;

    public LiveWallpaperOperationPage(Context context) {
        super(context);
    }

    public LiveWallpaperOperationPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    @Override
    public void initData() {
        // The data object comes first because the adapter is built over its list, and the two are
        // then linked to each other.
        mLiveWallpaperData = new OnlineLiveWallpaperData(mContext);
        mLiveWallpaperData.setHandler(mHandler);
        // The list is cleared before the adapter is built over it, so the grid starts empty.
        mLiveWallpaperData.clearList();
        mAdapter = new OnlineListAdapter(mContext, mLiveWallpaperData.getLiveWallpaperList(), 2);
        mAdapter.setOnClickCallback(this);
        mLiveWallpaperData.setAdapter(mAdapter);
        setText(R.string.empty_livewallpaper);
        setAdapter(mAdapter);
        setOnItemClickListener(listItemClickListener);
        setOnScrollListener(onScrollListener);
        mLiveWallpaperData.setHttpConnection();
        mLiveWallpaperData.setOperationLayout(mTopLayout);
    }

    @Override
    public void initIntentFilterForBroadcastReceiver(IntentFilter filter) {
        // These three actions are the ones dealWithReceivedBroadcast handles.
        filter.addAction("action.bbk.theme.livewallpaper.installed.state.changed");
        filter.addAction("android.intent.action.local.scan.finished");
        filter.addAction("ACTION_LIVE_WALLPAPER_PROGRESS");
    }

    @Override
    public void dealWithReceivedBroadcast(Intent intent) {
        String action = intent.getAction();
        ThemeLog.v(TAG, "action = " + action);
        if ("action.bbk.theme.livewallpaper.installed.state.changed".equals(action)) {
            setMultipleLiveWallpaperStateTab(6);
            mAdapter.notifyDataSetChanged();
        } else if ("android.intent.action.local.scan.finished".equals(action)) {
            setMultipleLiveWallpaperStateTab(6);
        } else if ("ACTION_LIVE_WALLPAPER_PROGRESS".equals(action)) {
            String description = intent.getStringExtra("description");
            // Only progress broadcasts carrying the same fixed description that
            // DownloadUtils.startDownload writes count as live wallpaper downloads; a missing
            // description is ignored too.
            if(description!=null&&description.equals("\u52a8\u6001\u58c1\u7eb8")){
                setDownloadingLiveWallpaperStateTab(intent);
                mAdapter.notifyDataSetChanged();
            }else{
                ThemeLog.v(TAG, " not livewallpaper download info");
            }
        }
    }

    AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Headers fill whole grid rows, so they are counted in cells: with one header row,
            // grid position 5 becomes item 2.
            int headerCount = headerViewNum * GRIDVIEW_COLUMN_NUM;
            position = position - headerCount;

            // Positions inside the header rows or past the end of the data list are ignored.
            if (position >= mLiveWallpaperData.getListSize() || position < 0) {
                return;
            }
            handleItemClick(view, position);
        }
    };

    @Override
    public void handleItemClick(View view, int position) {
        ThemeLog.v(TAG, "handleItemClick pos:" + position);
        super.handleItemClick(view, position);
    }
    @Override
    public void onItemClick(View view, int position) {
        mLiveWallpaperData.itemClick(position, mBannerId);
    }

    @Override
    public void startRequestTask(String url, String type, ViewsEntry etry) {
        mLiveWallpaperData.startRequestTask(url, type, etry);
    }

    @Override
    public void exitThread() {
        mLiveWallpaperData.exitThread();
    }

    @Override
    public void updateList() {
        // The operation list is set first, so the state refresh and the isHasData check below see
        // the new items.
        mLiveWallpaperData.setOperationList();
        setMultipleState();
        updateUI(mLiveWallpaperData.isHasData());
        mLiveWallpaperData.sendMessage(5);

    }

    public void setMultipleStateTab(int resid, Intent intent) {
        setMultipleLiveWallpaperStateTab(resid);

    }

    public void setMultipleLiveWallpaperStateTab(int resid) {
        mLiveWallpaperData.setMultipleLiveWallpaperStateTab(resid);
        mAdapter.notifyDataSetChanged();
    }

    public void setDownloadingLiveWallpaperStateTab(Intent intent) {
        mLiveWallpaperData.setDownloadingLiveWallpaperStateTab(intent);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMultipleState() {
        mLiveWallpaperData.setMultipleLiveWallpaperStateTab(6);
        mLiveWallpaperData.setDownloadingLiveWallpaperStateTab(null);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void errorMessage() {
        ThemeLog.v(TAG, "errorMessage hasTheme = " + mLiveWallpaperData.isHasData());
        errorMessage(mLiveWallpaperData.isHasData());
    }

    @Override
    public void cancelHttpConnection() {
        mLiveWallpaperData.cancelHttpConnection();
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadBitmap(Message msg) {
        mLiveWallpaperData.loadBitmap(msg);
    }

    @Override
    public void destroy() {
        mLiveWallpaperData.clearList();
        mLiveWallpaperData.clearTempList();
        mLiveWallpaperData.cancelHttpConnection();
        mLiveWallpaperData.exitThread();
        mLiveWallpaperData.cancelDownloadImageTask();
        mLiveWallpaperData.cancelSaveOperationImageTask();
    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            // Loads more only when paging is allowed, the server has more, the look-ahead reaches
            // the list end, and no request is pending for this list size. With 30 items and 3
            // columns, first visible item 21 gives 21 + 12 - 3 = 30, which triggers it.
            if (mLiveWallpaperData.isSrollMoreData() && mLiveWallpaperData.getHasMoreData()
                    && (firstVisibleItem + ONE_SCREEN_COUNT - mListView.getNumColumns() >= mLiveWallpaperData.getListSize())
                    && (mLiveWallpaperData.getCurrentNum() < mLiveWallpaperData.getListSize())) {
                if (NetworkUtilities.isNetworkDisConnect(mContext)) {
                    // mIsScrollView limits the network error toast to one while it stays true.
                    if (!mIsScrollView) {
                        String textTip = mContext.getResources().getString(R.string.network_err);
                        Toast.makeText(mContext, textTip, Toast.LENGTH_LONG).show();
                        mIsScrollView = true;
                    }
                } else {
                    showScrollViews();
                    // The current list size is appended to mUrl as the offset of the next page.
                    mLiveWallpaperData.beginDownloadPreviewDataTask(mUrl + mLiveWallpaperData.getListSize(), mViewsEntry);
                    // Recording the size as the current number blocks repeat requests from later
                    // scroll events until the list grows.
                    mLiveWallpaperData.setCurrentNum(mLiveWallpaperData.getListSize());
                }
            }
        }
    };
    @Override
    public void setCfrom(int cfrom) {
        super.setCfrom(cfrom);
        // Passes mCfrom after super.setCfrom, so the data object gets the value the superclass
        // stored.
        mLiveWallpaperData.setCfrom(mCfrom);
    }

    @Override
    public void setSetId(String setId) {
        super.setSetId(setId);
        mLiveWallpaperData.setSetId(setId);
    }

    @Override
    public void onImageClick(View v) {
        ThemeLog.v(TAG,"onImageClick pos:"+v.getTag());
        // The view's tag must be an Integer item position. It is used directly, without the header
        // offset that listItemClickListener subtracts.
        int position = (Integer)v.getTag();
        handleItemClick(v,position);
    }
}
