/*
 * Shows a list of desktop items, with nearly all data work handed to a DesktopDataManager and the
 * adapter refreshed after each state change. initData must run first: it builds the manager, gives
 * it the page's handler, adapter and operation layout, attaches the click and scroll listeners,
 * and then opens the HTTP connection. Install, download and progress broadcasts update per-item
 * tab states through the manager. destroy clears both lists and cancels the connection, the thread
 * and the image tasks.
 */
package com.evmerel.theme.desktop;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.evmerel.theme.operation.OperationPage;
import com.evmerel.theme.utils.ThemeLog;

public class DesktopOperationPage extends OperationPage {
	private final String TAG = "DesktopOperationPage";

	private final int tabCount = 3;

	private final int pageSize = 12;

	/**
	 * Null until initData runs, and every delegating method dereferences it, so calling them
	 * earlier throws a NullPointerException.
	 */
	DesktopDataManager dataManager = null;

	private BaseAdapter adapter = null;

	AdapterView.OnItemClickListener itemClickListener = new DesktopItemClickListener(this);

	AbsListView.OnScrollListener scrollListener = new DesktopScrollListener(this);
	
	public DesktopOperationPage(Context context) {
		super(context);
	}

	public DesktopOperationPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void initData() {
	    dataManager = new DesktopDataManager(mContext);
        dataManager.setHandler(mHandler);
        // The list is cleared before the adapter receives it from getDesktopList, so the adapter
        // starts from an empty list.
        dataManager.clearList();
        adapter = new DesktopListAdapter(mContext, dataManager.getDesktopList());
        dataManager.setAdapter(adapter);
        setText(2131296495);
        setAdapter(adapter);
        setOnItemClickListener(itemClickListener);
        setOnScrollListener(scrollListener);
        dataManager.setHttpConnection();
        dataManager.setSceneDesktopRes();
        dataManager.setOperationLayout(mOperationLayout);
	}


	@Override
	public void initIntentFilterForBroadcastReceiver(IntentFilter intentFilter) {
		intentFilter
				.addAction("action.bbk.theme.desktop.installed.state.changed");
		intentFilter
				.addAction("ACTION_DESKTOP_PROGRESS");
		intentFilter
				.addAction("android.intent.action.local.scan.finished");
	}

	@Override
	public void dealWithReceivedBroadcast(Intent intent) {
		String action = intent.getAction();
		ThemeLog.d(TAG, "action==" + action);
		if ("action.bbk.theme.desktop.installed.state.changed"
				.equals(action)
				|| "action.bbk.theme.desktop.downloaded.state.changed"
						.equals(action)) {
			// A change in installed or downloaded state refreshes both the multiple-state and
			// apply-state tabs, and each call notifies the adapter.
			setMultipleDesktopStateTab(6);
            setApplyDesktopStateTab(4);
		}
		if ("ACTION_DESKTOP_PROGRESS".equals(action)) {
			String description = intent.getStringExtra("description");
			// Progress intents are handled only when their description extra is "theme.desktop"; a
			// missing or different description is ignored.
			if (description != null
					&& description.equals("theme.desktop")) {
				setDownloadingDesktopStateTab(intent);
			}
		}
	}

	@Override
	public void startRequestTask(String url, String path) {
		dataManager.startRequestTask(url, path);
	}

	@Override
	public void exitThread() {
		dataManager.exitThread();
	}
	
	

	@Override
	public void updateList() {
	    // Resets all three tab states, shows either the data or the empty view depending on
	    // whether the manager has data, then sends message 5 to the manager.
	    setMultipleState();
        updateUI(dataManager.isHasData());
		dataManager.sendMessage(5);
	}
	
	

	public void setMultipleDesktopStateTab(int state) {
		dataManager.setMultipleDesktopStateTab(state);
		adapter.notifyDataSetChanged();
	}
    
    
	public void setDownloadingDesktopStateTab(Intent intent) {
		dataManager.setDownloadingDesktopStateTab(intent);
		adapter.notifyDataSetChanged();
	}
	

	public void setApplyDesktopStateTab(int defaultValue) {
		dataManager.setApplyDesktopStateTab(defaultValue);
		adapter.notifyDataSetChanged();
	}


	@Override
	public void setMultipleState() {
		dataManager.setMultipleDesktopStateTab(6);
        // No progress intent exists on this path, so null is passed in place of the broadcast
        // intent.
        dataManager.setDownloadingDesktopStateTab(null);
		dataManager.setApplyDesktopStateTab(4);
		adapter.notifyDataSetChanged();
	}


	@Override
	public void errorMessage() {
	    ThemeLog.v(TAG, "errorMessage hasTheme = "+dataManager.isHasData());
		errorMessage(dataManager.isHasData());
	}
	
	

	@Override
	public void cancelHttpConnection() {
		dataManager.cancelHttpConnection();
	}
	
	

	@Override
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void loadBitmap(Message msg) {
		dataManager.loadBitmap(msg);
	}
	
	@Override
	public void destroy() {
		dataManager.clearList();
		dataManager.clearTempList();
		dataManager.cancelHttpConnection();
		dataManager.exitThread();
		dataManager.cancelDownloadImageTask();
		dataManager.cancelSaveOperationImageTask();
	}
	
	@Override
	public void showPreview() {
	    // Opens the item at the position held in mClickedPosition.
	    dataManager.itemClick(mClickedPosition);
	}
	
}
