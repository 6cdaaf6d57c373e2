/*
 * Shows online fonts in a two-column grid and hands loading, item clicks and per-item state to an
 * OnlineFontData object that shares the page's handler, adapter and top layout. The attribute-set
 * constructor runs initData. initData wires these objects together, sets the scroll listener and
 * opens the HTTP connection. Scrolling near the end of the loaded list requests the next page.
 * Font download-state and progress broadcasts update state tabs in the data object and then
 * refresh the adapter, and lifecycle calls such as destroy, exitThread and cancelHttpConnection
 * are forwarded to the data object.
 */
package com.evmerel.theme.font;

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

public class FontOperationPage extends OperationPage implements OnlineListAdapter.OnClickCallback{
    private final String TAG = "FontOperationPage";

    private final int GRIDVIEW_COLUMN_NUM = 2;
    /**
     * The scroll check adds this one-screen item count to the first visible position to decide
     * when the end of the list is close.
     */
    private final int ONE_SCREEN_COUNT = 12;
    private OnlineFontData mFontData = null;
    private OnlineListAdapter mAdapter = null;

    public FontOperationPage(Context context) {
        super(context);
    }

    public FontOperationPage(Context context, AttributeSet attrs) {
        super(context,attrs);
        initData();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        mListView.setNumColumns(GRIDVIEW_COLUMN_NUM);
    }

    /**
     * Builds the adapter over the data object's own theme list, so changes the data object makes
     * to that list appear once the adapter is notified. The page registers itself as the adapter's
     * click callback.
     */
    @Override
    public void initData() {
        mFontData = new OnlineFontData(mContext);
        mFontData.setHandler(mHandler);
        mFontData.clearList();

        mAdapter = new OnlineListAdapter(mContext, mFontData.getThemeList(), 4);
        mAdapter.setOnClickCallback(this);
        mFontData.setAdapter(mAdapter);

        setText(R.string.empty_font);
        setAdapter(mAdapter);
        setOnScrollListener(onScrollListener);

        mFontData.setHttpConnection();
        mFontData.setOperationLayout(mTopLayout);
    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        // Loads more only when all of these hold: the data object allows scroll loading, it
        // reports more data, the list end is within one screen, and the current offset is behind
        // the list size. Example with 2 columns and 30 loaded items: a first visible position of
        // 20 gives 20 + 12 - 2 = 30 >= 30, so a page is requested. Setting the current number to
        // 30 afterwards stops repeated requests for the same offset until the list grows.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

            // Load the next page once the list is scrolled near its end
            if (mFontData.isSrollMoreData() && mFontData.getHasMoreData()
                    && (firstVisibleItem + ONE_SCREEN_COUNT - mListView.getNumColumns())  >= mFontData.getListSize()
                    && mFontData.getCurrentNum() < mFontData.getListSize()) {
                // When offline, the network error toast shows only while mIsScrollView is false;
                // setting it true suppresses further toasts from this listener.
                if (NetworkUtilities.isNetworkDisConnect(mContext)) {
                    if (!mIsScrollView) {
                        String strMsg = mContext.getResources().getString(R.string.network_err);
                        Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show();
                        mIsScrollView = true;
                    }
                } else {
                    showScrollViews();
                    // The next page URL is mUrl with the current list size appended as its offset,
                    // for example mUrl followed by 30.
                    mFontData.beginDownloadPreviewDataTask(mUrl + mFontData.getListSize(), mViewsEntry);
                    mFontData.setCurrentNum(mFontData.getListSize());
                }
            }
        }
    };

    @Override
    public void initIntentFilterForBroadcastReceiver(IntentFilter intentFilter) {
        intentFilter.addAction("action.bbk.theme.Font.download.state.changed");
        intentFilter.addAction("ACTION_FONT_PROGRESS");
    }

    /**
     * A download-state broadcast updates the multiple-state tab only for states 3 and 1, passing
     * the intent only for 1, and always resets the apply tab to 4. A progress broadcast updates
     * tab 2 only when its description equals the constant string.
     */
    @Override
    public void dealWithReceivedBroadcast(Intent intent) {
        String action = intent.getAction();
        if ("action.bbk.theme.Font.download.state.changed".equals(action)) {
            int state = intent.getIntExtra("state", 0);
            if (state == 3) {
                setMultipleFontStateTab(3, null);
            } else if (state == 1) {
                setMultipleFontStateTab(1, intent);
            }
            setApplyFontStateTab(4);
        } else if ("ACTION_FONT_PROGRESS".equals(action)) {
            String desc = intent.getStringExtra("description");
            if (desc != null && desc.equals("\u5b57\u4f53")) {
                setMultipleFontStateTab(2, intent);
            }
        }
    }

    @Override
    public void handleItemClick(View view, int position) {
        ThemeLog.v(TAG,"handleItemClick pos:"+position);
        super.handleItemClick(view, position);
    }

    @Override
    public void onItemClick(View view, int position) {
        mFontData.itemClick(position, mBannerId);
    }

    @Override
    public void startRequestTask(String url, String uid, ViewsEntry entry) {
        mFontData.startRequestTask(url, uid, entry);
    }

    @Override
    public void exitThread() {
        mFontData.exitThread();
    }

    /**
     * Rebuilds the operation list, resets the state tabs, shows content or the empty view
     * according to isHasData, then sends message 5 through the data object.
     */
    @Override
    public void updateList() {
        mFontData.setOperationList();
        setMultipleState();
        updateUI(mFontData.isHasData());
        mFontData.sendMessage(5);
    }

    public void setMultipleStateTab(int state, Intent intent) {
        setMultipleFontStateTab(state, intent);
    }

    public void setMultipleFontStateTab(int state, Intent intent) {
        mFontData.setMultipleFontStateTab(state, intent);
        mAdapter.notifyDataSetChanged();
    }

    public void setApplyFontStateTab(int state) {
        mFontData.setApplyFontStateTab(state);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same resets as the broadcast path directly on the data object, so the adapter is
     * notified once instead of after each change.
     */
    @Override
    public void setMultipleState() {
        mFontData.setMultipleFontStateTab(3, null);
        mFontData.setMultipleFontStateTab(2, null);
        mFontData.setApplyFontStateTab(4);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void errorMessage() {
        ThemeLog.v(TAG, "errorMessage hasTheme = " + mFontData.isHasData());
        errorMessage(mFontData.isHasData());
    }

    @Override
    public void cancelHttpConnection() {
        mFontData.cancelHttpConnection();
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadBitmap(Message msg) {
        mFontData.loadBitmap(msg);
    }

    /**
     * Empties both lists first, then stops the connection, the worker thread and both image tasks.
     */
    @Override
    public void destroy() {
        mFontData.clearList();
        mFontData.clearTempList();
        mFontData.cancelHttpConnection();
        mFontData.exitThread();
        mFontData.cancelDownloadImageTask();
        mFontData.cancelSaveOperationImageTask();
    }

    /**
     * Forwards mCfrom, as left by the superclass call, rather than the argument.
     */
    @Override
    public void setCfrom(int cfrom) {
        super.setCfrom(cfrom);
        mFontData.setCfrom(mCfrom);
    }

    @Override
    public void setSetId(String setId) {
        super.setSetId(setId);
        mFontData.setSetId(setId);
    }

    /**
     * The clicked view's tag must hold the item position as an Integer; the unboxing cast throws
     * if the tag is null or of another type.
     */
    @Override
    public void onImageClick(View v) {
        ThemeLog.v(TAG,"onImageClick pos:"+v.getTag());
        int pos = (int)v.getTag();
        handleItemClick(v,pos);
    }

}
