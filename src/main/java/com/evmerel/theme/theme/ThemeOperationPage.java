/*
 * Shows online themes in a three-column grid, with an OnlineThemeData object doing the loading,
 * HTTP requests, item clicks and per-item state tracking, and an OnlineListAdapter showing that
 * object's theme list. initData wires the data object, adapter, scroll listener and HTTP
 * connection together. Each later change (received broadcasts, list updates, state refreshes) goes
 * to the data object first and then calls notifyDataSetChanged on the adapter. Scrolling near the
 * end of the loaded items requests the next page. destroy clears the lists and cancels the
 * connection, thread and image tasks.
 */
package com.evmerel.theme.theme;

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
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;

public class ThemeOperationPage extends OperationPage  implements OnlineListAdapter.OnClickCallback {
	private final String TAG = "ThemeOperationPage";

	private final int GRIDVIEW_COLUMN_NUM = 3;// gridview列数
	/**
	 * Used in onScroll as the lookahead window for paging: 4 rows of 3 columns gives 12 items.
	 */
	private final int ONE_SCREEN_COUNT = 4 * GRIDVIEW_COLUMN_NUM;// 4行 * 3列 = 12

	private OnlineThemeData mThemeData = null;
	private OnlineListAdapter mAdapter = null;

	/**
	 * initData is not called here, so both fields stay null until it runs, and nearly every other
	 * method dereferences them.
	 */
	public ThemeOperationPage(Context context) {
		super(context);
		mThemeData = null;
		mAdapter = null;
	}

	public ThemeOperationPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		mThemeData = null;
		mAdapter = null;
		initData();
	}

	@Override
	public void initData() {
		mThemeData = new OnlineThemeData(mContext);
		mThemeData.setHandler(mHandler);
		// The adapter below is built on mThemeData.getThemeList(), so the data object's list is
		// the adapter's backing data; setAdapter then lets the data object reach that adapter.
		mThemeData.clearList();

		boolean isTraditionalLauncher = ThemeUtils.isCurrentTraditionalLauncher(mContext);
		mAdapter = new OnlineListAdapter(mContext, mThemeData.getThemeList(), 1);
		mAdapter.setOnClickCallback(this);
		mAdapter.setCurUseTraditionalLauncher(isTraditionalLauncher);
		mThemeData.setAdapter(mAdapter);

		setText(R.string.empty_text);
		setAdapter(mAdapter);

		setOnScrollListener(onScrollListener);
		// The HTTP connection and operation layout are set only after the adapter and scroll
		// listener exist.
		mThemeData.setHttpConnection();
		mThemeData.setOperationLayout(mTopLayout);
	}

	/**
	 * 初始化广播接收过滤器
	 * 
	 * @param filter
	 */
	@Override
	public void initIntentFilterForBroadcastReceiver(IntentFilter filter) {
		// These five actions are the ones dealWithReceivedBroadcast checks for.
		filter.addAction("action.bbk.theme.download.state.changed");
		filter.addAction("ACTION_THEME_PROGRESS");
		filter.addAction("action.bbk.theme.desktop.installed.state.changed");
		filter.addAction("ACTION_DESKTOP_PROGRESS");
		filter.addAction("android.intent.action.local.scan.finished");
	}

	@Override
	public void dealWithReceivedBroadcast(Intent intent) {
		String action = intent.getAction();
		if ("action.bbk.theme.download.state.changed".equals(action) || "action.bbk.theme.desktop.installed.state.changed".equals(action)
				|| "android.intent.action.local.scan.finished".equals(action)) {
			// A missing "state" extra reads as 0, which matches neither branch, so only the
			// apply-state refresh runs.
			int state = intent.getIntExtra("state", 0);
			if (state == 3) {
				// State 3 reloads database ids and editions and recomputes update state before the
				// tab refresh.
				mThemeData.getDatabaseIdsAndEditions();
				mThemeData.setThemeUpdateState();
				setMultipleStateTab(3, null);
			} else if (state == 1) {
				setMultipleStateTab(1, intent);
			}
			// Runs for any of the three actions above, whatever the state value.
			setApplyThemeStateTab(4);
		}
		if (action.equals("ACTION_THEME_PROGRESS") || action.equals("ACTION_DESKTOP_PROGRESS")) {
			String description = intent.getStringExtra("description");
			// Progress broadcasts with any other description, or none, are ignored.
			if (description != null && (description.equals("主题") || description.equals("场景桌面"))) {
				setMultipleStateTab(2, intent);
			}
		}
	}
	
	@Override
	public void handleItemClick(View view, int position) {
		ThemeLog.v(TAG, "handleItemClick pos:" + position);
		super.handleItemClick(view, position);
	}

	@Override
	public void onItemClick(View view, final int position) {
		mThemeData.itemClick(position, mBannerId);
	}

	@Override
	public void startRequestTask(String url, String uid, ViewsEntry viewsEntry){
		mThemeData.startRequestTask( url, uid, viewsEntry);
	}

	/**
	 * 退出在线主题界面的线程
	 */
	@Override
	public void exitThread() {
		mThemeData.exitThread();
	}

	/**
	 * 更新运营界面
	 */
	@Override
	public void updateList() {
		// Order matters: build the list, then recompute item states on it, then update the UI by
		// whether data exists, and finally send message 5 through the data object.
		mThemeData.setOperationList();// 初始化
		setMultipleState();
		updateUI(mThemeData.isHasData());
		mThemeData.sendMessage(5);
	}

	public void setMultipleStateTab(int msg, Intent intent) {
		setMultipleThemeStateTab(msg, intent);
	}

	public void setMultipleThemeStateTab(int msg, Intent intent) {
		mThemeData.setMultipleThemeStateTab(msg, intent);
		mAdapter.notifyDataSetChanged();
	}

	public void setApplyThemeStateTab(int msg) {
		mThemeData.setApplyThemeStateTab(msg);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void setMultipleState() {
		ThemeLog.v(TAG, "theme setMultipleState");
		mThemeData.getDatabaseIdsAndEditions();
		mThemeData.setThemeUpdateState();
		// The same refresh as the state-3 broadcast, plus tab 2 and apply tab 4, all with no
		// intent, and a single notify at the end.
		mThemeData.setMultipleThemeStateTab(3, null);
		mThemeData.setMultipleThemeStateTab(2, null);
		mThemeData.setApplyThemeStateTab(4);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void errorMessage() {
		ThemeLog.v(TAG, "errorMessage hasTheme = " + mThemeData.isHasData());
		// Delegates to the base overload, passing whether any theme data is loaded.
		errorMessage(mThemeData.isHasData());
	}

	@Override
	public void cancelHttpConnection() {
		mThemeData.cancelHttpConnection();
	}

	@Override
	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void loadBitmap(Message msg){
		mThemeData.loadBitmap(msg);
	}

	@Override
	public void destroy() {
		// Lists are cleared first, then the network, thread and image work is stopped.
		mThemeData.clearList();
		mThemeData.clearTempList();
		mThemeData.cancelHttpConnection();
		mThemeData.exitThread();
		mThemeData.cancelDownloadImageTask();
		mThemeData.cancelSaveOperationImageTask();
	}

	@Override
	public void setCfrom(int mSourceFrom) {
		super.setCfrom(mSourceFrom);
		// Forwards mCfrom as the superclass holds it after super.setCfrom, not the parameter
		// directly.
		mThemeData.setCfrom(mCfrom);
	}
	
	@Override
	public void setSetId(String id) {
		super.setSetId(id);
		mThemeData.setSetId(id);
	}
	
	
	
	/**
	 * Requests the next page while scrolling; onScrollStateChanged does nothing.
	 */
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {

			if (mThemeData.isSrollMoreData()) {
				// Example: with 30 loaded items and 3 columns, firstVisibleItem 21 gives 21 + 12 -
				// 3 = 30 >= 30, so a page is requested. Then setCurrentNum(30) makes
				// getCurrentNum() < getListSize() false, which blocks a repeat request until the
				// list grows.
				if (mThemeData.getHasMoreData()
						&& (firstVisibleItem + ONE_SCREEN_COUNT - mListView.getNumColumns()) >= mThemeData
								.getListSize()
						&& (mThemeData.getCurrentNum() < mThemeData.getListSize())) {
					if (NetworkUtilities.isNetworkDisConnect(mContext)) {
						// mIsScrollView limits the offline toast to one showing.
						if (!mIsScrollView) {
							String hintword = mContext.getResources().getString(
									R.string.network_err);
							Toast.makeText(mContext, hintword, Toast.LENGTH_LONG).show();
							mIsScrollView = true;
						}
					} else {
						showScrollViews();
						// The current list size is appended to mUrl as the offset of the next
						// page.
						mThemeData.beginDownloadPreviewDataTask(mUrl+ mThemeData.getListSize(), mViewsEntry);
						mThemeData.setCurrentNum(mThemeData.getListSize());
					}
					
				}
			}
		}
	};
	
	@Override
	public void onImageClick(View v) {
		ThemeLog.v(TAG, "onImageClick pos:" + v.getTag());
		// The view's tag must be an Integer position, or the cast throws.
		int pos = (Integer) v.getTag();
		handleItemClick(v, pos);
	}
}
