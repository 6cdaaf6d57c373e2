/*
 * Shows the online unlock styles of one top entry as a grid and loads further pages as the user
 * scrolls. The constructor that takes attributes runs initData, which creates an OnlineUnlockData
 * and an adapter that share one list. The one-argument constructor does not, so mUnlockData stays
 * null there. Broadcasts about downloads, progress and local scans update item states through the
 * data object and then refresh the adapter. updateList merges a finished page, recomputes states
 * and posts message 5, and destroy stops the data object's network and image work.
 */
package com.evmerel.theme.unlock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.common.OnlineListAdapter;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.OperationPage;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.entry.ViewsEntry;

public class UnlockOperationPage extends OperationPage implements OnlineListAdapter.OnClickCallback {
    private final String TAG = "ThemeOperationPage";
    private final int GRIDVIEW_COLUMN_NUM = 3;
    private final int ONE_SCREEN_COUNT = 12;

    private OnlineUnlockData mUnlockData = null;
    private OnlineListAdapter mAdapter = null;

    public UnlockOperationPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public UnlockOperationPage(Context context) {
        super(context);
    }


    @Override
    public void initData() {
        mUnlockData = new OnlineUnlockData(mContext);
        mUnlockData.setHandler(mHandler);
        mUnlockData.clearList();
        // The adapter wraps the very list the data object fills, so new items show up after
        // notifyDataSetChanged.
        mAdapter = new OnlineListAdapter(mContext, mUnlockData.getUnlockList(), 5);
        mAdapter.setOnClickCallback(this);

        mUnlockData.setAdapter(mAdapter);
        setText(R.string.empty_unlock);
        setAdapter(mAdapter);
        setOnScrollListener(onScrollListener);
        mUnlockData.setHttpConnection();

        // mTopLayout is read from the base class here, so it must already be set when initData
        // runs.
        mUnlockData.setOperationLayout(mTopLayout);
    }

    @Override
    public void initIntentFilterForBroadcastReceiver(IntentFilter filter) {
        filter.addAction("action.bbk.theme.unlock.download.state.changed");
        filter.addAction("ACTION_UNLOCK_PROGRESS");
        filter.addAction("android.intent.action.local.scan.finished");
    }

    @Override
    public void dealWithReceivedBroadcast(Intent intent) {
        String action = intent.getAction();

        if ("action.bbk.theme.unlock.download.state.changed".equals(action)
                || "android.intent.action.local.scan.finished".equals(action)) {
            // Only states 3 and 1 change download marks, and only state 1 passes the intent on.
            // The in-use marks are refreshed for every such broadcast.
            int state = intent.getIntExtra("state", 0);
            if (state == 3) {
                setMultipleUnlockStateTab(3, null);
            } else if (state == 1) {
                setMultipleUnlockStateTab(1, intent);
            }
            setApplyUnlockStateTab(4);
        }
        if ("ACTION_UNLOCK_PROGRESS".equals(action)) {
            String desc = intent.getStringExtra("description");
            // Progress updates count only when the description equals this fixed string; other
            // descriptions are ignored.
            if (desc != null && desc.equals("\u89e3\u9501\u6837\u5f0f")) {
                setMultipleUnlockStateTab(2, intent);
            }
        }
    }

    @Override
    public void handleItemClick(View view, int position) {
        ThemeLog.v(TAG, "handleItemClick pos:" + position);
        super.handleItemClick(view, position);
    }

    @Override
    public void onItemClick(View view, int position) {
        mUnlockData.setCfrom(mCfrom);
        mUnlockData.itemClick(position, mBannerId);
    }
    @Override
    public void startRequestTask(String Url, String entryID, ViewsEntry viewsEntry) {
        mUnlockData.startRequestTask(Url, entryID, viewsEntry);
    }

    @Override
    public void exitThread() {
        mUnlockData.exitThread();
    }

    @Override
    public void updateList() {
        // Order matters: staged items are merged before states are computed, and the UI and
        // handler message come after.
        mUnlockData.setOperationList();
        setMultipleState();

        updateUI(mUnlockData.isHasData());
        mUnlockData.sendMessage(5);
    }

    public void setMultipleStateTab(int state, Intent intent) {
        setMultipleUnlockStateTab(state, intent);
    }

    public void setMultipleUnlockStateTab(int state, Intent intent) {
        mUnlockData.setMultipleUnlockStateTab(state,intent);
        mAdapter.notifyDataSetChanged();
    }

    public void setApplyUnlockStateTab(int state) {
        mUnlockData.setApplyUnlockStateTab(state);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMultipleState() {
        // Refreshes states 3 and 2 without an intent, then the in-use marks, and notifies the
        // adapter once at the end.
        mUnlockData.setMultipleUnlockStateTab(3, null);
        mUnlockData.setMultipleUnlockStateTab(2, null);
        mUnlockData.setApplyUnlockStateTab(4);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void errorMessage() {
        ThemeLog.v(TAG, "errorMessage hasUnlock = " + mUnlockData.isHasData());
        errorMessage(mUnlockData.isHasData());
    }

    @Override
    public void cancelHttpConnection() {
        mUnlockData.cancelHttpConnection();
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadBitmap(Message msg) {
        mUnlockData.loadBitmap(msg);
    }

    @Override
    public void destroy() {
        // Empties both lists before stopping the connection, the worker thread and the image
        // tasks.
        mUnlockData.clearList();
        mUnlockData.clearTempList();
        mUnlockData.cancelHttpConnection();
        mUnlockData.exitThread();
        mUnlockData.cancelDownloadImageTask();
        mUnlockData.cancelSaveOperationImageTask();
    }

    @Override
    public void setCfrom(int cfrom) {
        super.setCfrom(cfrom);
        mUnlockData.setCfrom(mCfrom);
    }

    @Override
    public void setSetId(String setId) {
        super.setSetId(setId);
        mUnlockData.setSetId(setId);
    }

    @Override
    public void onImageClick(View v) {
        ThemeLog.v(TAG, "onImageClick pos:" + v.getTag());
        // The view's tag must be an Integer position, or the cast throws.
        int position = (Integer) v.getTag();
        handleItemClick(v, position);
    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        /**
         * 滚动接近列表末尾时加载下一页数据
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            boolean isscroll = false;
            if (mUnlockData.isSrollMoreData() && mUnlockData.getHasMoreData()) {
                // Loads when the first visible item plus 12 minus the column count reaches the
                // list size. With 24 items and 3 columns, first item 12 gives 21, so nothing
                // loads, while first item 15 gives 24, so a load starts.
                int comparePos = firstVisibleItem + ONE_SCREEN_COUNT - mListView.getNumColumns();
                if (comparePos >= mUnlockData.getListSize()
                        && mUnlockData.getCurrentNum() < mUnlockData.getListSize()) {
                    isscroll = true;
                }
            }
            if(!isscroll) {
                return;
            }

            if (NetworkUtilities.isNetworkDisConnect(mContext)) {
                // The network error toast is shown once until mIsScrollView is reset; later
                // scrolls just return.
                if(!mIsScrollView) {
                    String errMsg = mContext.getResources().getString(R.string.network_err);
                    Toast.makeText(mContext, errMsg, Toast.LENGTH_LONG).show();
                    mIsScrollView = true;
                }
                return;
            }

            showScrollViews();
            // The next page's offset is the current list size appended to mUrl.
            mUnlockData.beginDownloadPreviewDataTask(mUrl + mUnlockData.getListSize(),mViewsEntry);
            mUnlockData.setCurrentNum(mUnlockData.getListSize());
        }

    };
}
