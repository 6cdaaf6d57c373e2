/*
 * Shows the unlock-style items stored on the device in a three-column grid and keeps each item's
 * in-use, downloaded and downloading flags in step with the unlock content provider. The shared
 * BBKUnlockRes holder supplies the list and scans storage, then calls back into showScanText,
 * initList and finishScan on this view. resumeList triggers a scan when needed and calls initList,
 * which binds the list to the adapter and posts a handler message that sorts the list and applies
 * states from the database. Download broadcasts re-run that state pass, grid clicks open
 * ThemeItzPreview or drop items whose files are gone, and onDestroy must be called to stop the
 * observer and unregister the receiver.
 */
package com.evmerel.theme.unlock;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.base.LocalResLoader;
import com.evmerel.theme.common.LocalListAdapter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.theme.ThemeItzPreview;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.CacheImage;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.HeaderGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class LocalUnlockViewPager extends FrameLayout implements
		LocalResLoader.Callbacks, LocalListAdapter.OnClickCallback {
	private final String TAG = "LocalUnlockViewPager";
	private final boolean DEBUG = true;
	/**
	 * Shared resource holder obtained with this view as its callback target; it supplies the item
	 * list, runs scans, resolves the default unlock id and writes database rows.
	 */
	private BBKUnlockRes mUnlockRes;
	private Context mContext = null;
	private HeaderGridView mListView;
	private TextView mLoadText, mEmptyText;
	private RelativeLayout mRelativeLayout;
	/**
	 * Storage wrapper; the public entry points check that internal storage is mounted before
	 * touching the list.
	 */
	private StorageManagerWrapper mInstance = null;
	private Handler mHandler;
	public int MSG_CLEAR_CACHE = 6;
	private View mView;

	private LocalListAdapter mAdapter;
	/**
	 * Sorted in place and mutated by the state pass; click positions from the grid index straight
	 * into it, so its order must match what the adapter shows.
	 */
	private ArrayList<ThemeItem> mUnlockItemList = new ArrayList<ThemeItem>();
	Object mLock = new Object();

	/**
	 * Set when this view asked for a rescan; onDestroy then recycles bitmaps and passes the flag
	 * on to mUnlockRes.onDestroy.
	 */
	private boolean mReGetLocalList = false;

	private int GRID_NUM_COLUMN = 3;

	/**
	 * The only message code UIHandler acts on; initList posts it to schedule a state refresh.
	 */
	private final int MSG_UPDATE_LOCAL_UNLOCK_LIST = 1004;

	public LocalUnlockViewPager(Context context) {
		this(context, null);
	}

	public LocalUnlockViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVariable(context);
		setupViews();
	}

	/**
	 * The handler is created before anything can post to it, and the file observer is set up
	 * before it is started.
	 */
	private void initVariable(Context context) {
		mContext = context;
		mHandler = new UIHandler();
		mUnlockRes = BBKUnlockRes.getInstances(this);
		mInstance = StorageManagerWrapper
				.getInstance(mContext.getApplicationContext());
		mUnlockRes.setFileObserver(mContext);
		mUnlockRes.startWatchFileObserver();
		// Both actions are routed to mBroadcastReceiver, which stays registered until onDestroy
		// calls unregisterReceivers.
		String[] actions = {
				"action.bbk.theme.unlock.download.state.changed",
				"ACTION_UNLOCK_PROGRESS" };
		ThemeUtils.registerReceivers(mContext, actions, mBroadcastReceiver);

	}

	/**
	 * When internal storage is not mounted, the no-sdcard layout is attached instead, while the
	 * grid and text fields keep pointing at the first inflated layout.
	 */
	private void setupViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		mView = inflater.inflate(R.layout.local_theme, null);
		mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.load_layout);
		mRelativeLayout.setVisibility(View.GONE);
		mLoadText = (TextView) mView.findViewById(R.id.load_text);
		mListView = (HeaderGridView) mView.findViewById(R.id.list);
		mEmptyText = (TextView) mView.findViewById(R.id.empty_text);
		mEmptyText.setText(R.string.empty_unlock);

		mLoadText.setVisibility(View.GONE);
		mEmptyText.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);

		mListView.setNumColumns(GRID_NUM_COLUMN);
		// An empty Space header gives the grid a top gap of gridview_head_margin before the first
		// row.
		Space headerView=new Space(mContext);
		headerView.setMinimumHeight((int)(mContext.getResources().getDimension(R.dimen.gridview_head_margin)));
		mListView.addHeaderView(headerView);

		if (!mInstance.isInternalStorageMounted()) {
			mView = inflater.inflate(R.layout.layout_no_sdcard, null);
			addView(mView);
		} else {
			addView(mView);
		}
	}

	/**
	 * Shows the loading layout and text over the grid while a scan is running, and does nothing
	 * when storage is unmounted.
	 */
	@Override
	public void showScanText() {
		if(DEBUG){
			ThemeLog.d(TAG, "show scan text");
		}
		if (mInstance.isInternalStorageMounted()) {
			mEmptyText.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);

			mRelativeLayout.setVisibility(View.VISIBLE);
			mLoadText.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * A rescan is requested when the list is empty or isInnerUnlockExist reports false; initList
	 * runs either way, so the grid is rebound with whatever list the holder has now.
	 */
	public void resumeList() {
		if (mInstance.isInternalStorageMounted()) {

			if (mUnlockItemList.size() == 0
					|| !mUnlockRes.isInnerUnlockExist(mContext)) {
				mReGetLocalList = true;
				if(DEBUG){
					ThemeLog.d(TAG, "init the list panel scanLocalRes.");
				}
				mUnlockRes.scanLocalRes(mContext);
			}

			initList();
		}
	}

	@Override
	public void initList() {
		if(DEBUG){
			ThemeLog.d(TAG, "init the list panel");
		}
		mUnlockItemList = mUnlockRes.getUnlockList();
		if(DEBUG){
			ThemeLog.d(TAG, "mUnlockItemList size = "+mUnlockItemList.size());
		}
		if (mAdapter != null) {
			mAdapter.setDataList(mUnlockItemList);
		} else {
			mAdapter = new LocalListAdapter(mContext, mUnlockItemList, 5);
			mAdapter.setOnClickCallback(this);
			mListView.setAdapter(mAdapter);
		}
		if (mHandler != null) {
			mHandler.removeMessages(MSG_UPDATE_LOCAL_UNLOCK_LIST);
			mHandler.obtainMessage(MSG_UPDATE_LOCAL_UNLOCK_LIST).sendToTarget();
		}
	}

	@Override
	public void finishScan(ArrayList<ThemeItem> list) {
		if (list != null) {
			if (DEBUG)
				ThemeLog.d(TAG, "finish scanning = " + list.size());
		}
		if ((list != null) && (list.size() > 0)) {
			mRelativeLayout.setVisibility(View.GONE);
			mLoadText.setVisibility(View.GONE);
			mEmptyText.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			setMultipleUnlockStyleStateTab(null);
		} else {
			mRelativeLayout.setVisibility(View.GONE);
			mLoadText.setVisibility(View.GONE);
			mEmptyText.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}

	}

	public void onResume() {
		if (mInstance.isInternalStorageMounted()) {
			resumeList();
		}
	}

	/**
	 * Queued refresh messages are dropped so none run after teardown, and bitmaps are recycled
	 * only when this view triggered a rescan.
	 */
	public void onDestroy() {
		ThemeLog.d(TAG, "LocalUnlockViewPager onDestroy");
		if (mReGetLocalList) {
			recycleBitmap();
		}
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		mUnlockRes.onDestroy(mReGetLocalList);
		unregisterReceivers();
	}

	private void unregisterReceivers() {
		ThemeUtils.unregisterReceivers(mContext, mBroadcastReceiver);
	}

	/**
	 * Clears both image caches, recycles every preview and main bitmap that is not already
	 * recycled, nulls the references and empties the list, so the next resumeList finds size 0 and
	 * rescans.
	 */
	private void recycleBitmap() {
		CacheImage.getInstance(mContext.getApplicationContext())
				.clearAlbumArtCache();
		CacheImage.getInstance(mContext.getApplicationContext())
		.clearPreviewCache();
		if (mUnlockItemList != null && mUnlockItemList.size() > 0) {
			int size = mUnlockItemList.size();
			for (int i = 0; i < size; i++) {
				if (mUnlockItemList.get(i).getPreviewBitmap() != null) {
					int listSize = mUnlockItemList.get(i).getPreviewBitmap()
							.size();
					for (int j = 0; j < listSize; j++) {
						Bitmap brr = (Bitmap) mUnlockItemList.get(i).getPreviewBitmap()
								.get(j);
						if (brr != null && !brr.isRecycled()) {
							ThemeLog.v(TAG, "LocalUnlock Preview bitmap" + brr
									+ " recycle i = " + i + " j = " + j);
							brr.recycle();
						}
					}
					mUnlockItemList.get(i).setPreviewBitmap(null);
				}
				Bitmap arr = mUnlockItemList.get(i).getBitmap();
				if (arr != null && !arr.isRecycled()) {
					ThemeLog.v(TAG, "LocalUnlock bitmap recycle" + arr);
					arr.recycle();
				}
				mUnlockItemList.get(i).setBitmap(null);
			}
			mUnlockItemList.clear();
		}
	}

	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_LOCAL_UNLOCK_LIST:
				ThemeLog.d(TAG, "MSG_UPDATE_LOCAL_UNLOCK_LIST");
				setMultipleUnlockStyleStateTab(null);
				break;
			}
		}
	}

	/**
	 * Sorts the list with the install-time comparator, then sets each item's flags from the
	 * uid-to-state map. The intent is handed to getDownloadingProgress; it is null when called
	 * from the handler or the state-change broadcast.
	 */
	private void setMultipleUnlockStyleStateTab(Intent downloadStateIntent) {
		Collections.sort(mUnlockItemList,
				ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
		HashMap<String, Integer> unlockIdList = getDatabaseStateId();
		if (unlockIdList != null && unlockIdList.size() > 0) {
			for (int i = 0; i < mUnlockItemList.size(); i++) {
				String curLocalId = mUnlockItemList.get(i).getPackageId();
				if (unlockIdList.containsKey(curLocalId)) {
					int curState = unlockIdList.get(curLocalId);
					ThemeLog.d(TAG, "id==" + curLocalId + "   state=" + curState);
					// State 3 marks the item downloaded, not in use and not downloading.
					if (curState == 3) {
						mUnlockItemList.get(i).setUsage(false);
						mUnlockItemList.get(i).setFlagDownload(true);
						mUnlockItemList.get(i).setFlagDownloading(false);
					} else if (curState == 2) {
						int progress = ThemeUtils.getDownloadingProgress(
								mContext, downloadStateIntent,
								mUnlockItemList.get(i));
						if (progress == -1) {
							mUnlockItemList.get(i).setFlagDownloading(false);
							mUnlockItemList.get(i).setDownloadingProgress(0);
						} else if (progress == -2) {
							mUnlockItemList.get(i).setFlagDownloading(true);
						} else {
							mUnlockItemList.get(i).setFlagDownloading(true);
							mUnlockItemList.get(i).setDownloadingProgress(
									progress);
						}

						// A negative value, such as the -10 default when the key is unset, falls
						// back to lock_screen_theme_id_3, whose default is the holder's default
						// unlock id.
						int curUseId = GlobalSettingsUtils.getInt(mContext,
								"lock_screen_theme_id",
								-10);
						if (curUseId < 0) {
							curUseId = GlobalSettingsUtils.getInt(mContext,
									"lock_screen_theme_id_3",
									mUnlockRes.getDefaultUnlockId(mContext));
						}
						if (curLocalId.equals(String.valueOf(curUseId))) {
							mUnlockItemList.get(i).setUsage(true);
						}
						mUnlockItemList.get(i).setFlagDownload(false);
					} else if (curState == 4) {
						mUnlockItemList.get(i).setUsage(true);
						int ringResState = getCurUnlockState(curLocalId);
						if (ringResState == 3) {
							mUnlockItemList.get(i).setFlagDownload(true);
							mUnlockItemList.get(i).setFlagDownloading(false);
						} else if (ringResState == 2) {
							int progress = ThemeUtils.getDownloadingProgress(
									mContext, downloadStateIntent,
									mUnlockItemList.get(i));
							if (progress == -1) {
								mUnlockItemList.get(i)
										.setFlagDownloading(false);
								mUnlockItemList.get(i).setDownloadingProgress(0);
							} else if (progress == -2) {
								mUnlockItemList.get(i).setFlagDownloading(true);
							} else {
								mUnlockItemList.get(i).setFlagDownloading(true);
								mUnlockItemList.get(i).setDownloadingProgress(
										progress);
							}
							mUnlockItemList.get(i).setFlagDownload(false);
						} else {
							mUnlockItemList.get(i).setFlagDownload(false);
							mUnlockItemList.get(i).setFlagDownloading(false);
						}

					} else {
						mUnlockItemList.get(i).setFlagDownload(false);
						mUnlockItemList.get(i).setFlagDownloading(false);
						mUnlockItemList.get(i).setDownloadingProgress(0);
					}
				} else {
					// Items with no entry in the map lose all three flags.
					mUnlockItemList.get(i).setUsage(false);
					mUnlockItemList.get(i).setFlagDownload(false);
					mUnlockItemList.get(i).setFlagDownloading(false);
				}
			}
		} else {
			for (int i = 0; i < mUnlockItemList.size(); i++) {
				mUnlockItemList.get(i).setUsage(false);
				mUnlockItemList.get(i).setFlagDownload(false);
				mUnlockItemList.get(i).setFlagDownloading(false);
			}
		}
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	// Maps each unlock uid to its state, correcting stale "in use" rows in the database.
	private HashMap<String, Integer> getDatabaseStateId() {
		HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
		Cursor cursor = null;
		// The current id comes from lock_screen_theme_id; if that is negative, it comes from
		// lock_screen_theme_id_3 instead. Otherwise a parseable lock_screen_zip_id replaces it,
		// and a parse failure keeps the earlier value.
		long curUseId = GlobalSettingsUtils.getLong(mContext,
				"lock_screen_theme_id",
				-10L);
		if (curUseId < 0) {
			curUseId = GlobalSettingsUtils.getLong(mContext,
					"lock_screen_theme_id_3",
					(long) mUnlockRes.getDefaultUnlockId(mContext));
		} else {
			String unlockId = GlobalSettingsUtils.getString(mContext,
					"lock_screen_zip_id");
			if (unlockId != null && !unlockId.equals("null") && !unlockId.equals("")) {
				try {
					curUseId = Long.parseLong(unlockId);
				} catch (Exception e) {
					
				}
			}
			ThemeLog.d(TAG,"cur lock_screen_zip_id="+curUseId);
		}
		// The id is mapped through getApplyNewPackageId for category 5 and parsed back; a
		// non-numeric result throws NumberFormatException out of this method.
		curUseId = Long.parseLong(ApplyThemeHelper.getApplyNewPackageId(mContext,String.valueOf(curUseId),
				5));
		try {
			cursor = mContext.getContentResolver().query(Themes.UNLOCK_URI,
					new String[] { "uid", "state", "filename" },
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String local_id = cursor.getString(cursor
							.getColumnIndex("uid"));
					int curState = cursor.getInt(cursor
							.getColumnIndex("state"));
					ThemeLog.d(TAG, "state=" + curState + ",uid=" + local_id
							+ ",curUseId=" + curUseId + ",eq="
							+ (local_id.equals(String.valueOf(curUseId))));
					// A row in state 4 that is not the current id is rewritten to 3 when its file
					// exists, or to 1 when it does not, both in the database and in the map.
					if (curState == 4
							&& !local_id.equals(String.valueOf(curUseId))) {
						ContentValues values = new ContentValues();
						String unlockPath = cursor.getString(cursor
								.getColumnIndex("filename"));
						if (unlockPath == null) {
							ThemeLog.d(TAG, "the unlock path is null.");
							// In this do-while, continue jumps to the moveToNext condition, so the
							// row is skipped and left out of the map.
							continue;
						}
						File file = new File(unlockPath);
						if (file.exists()) {
							values.put("state", 3);
							curState = 3;
						} else {
							values.put("state", 1);
							curState = 1;
						}
						mContext.getContentResolver().update(Themes.UNLOCK_URI,
								values, "uid=?",
								new String[] { local_id });
					} else if (curState != 4
							&& local_id.equals(String.valueOf(curUseId))) {
						if (curState == 2) {
							curState = 2;
						} else {
							curState = 4;
						}
					}
					hashMap.put(local_id, curState);
				} while (cursor.moveToNext());
			}
			// The current id is always present in the returned map, as state 4 when it has no row,
			// so the map is never empty.
			if (!hashMap.containsKey(String.valueOf(curUseId))) {
				hashMap.put(String.valueOf(curUseId),
						4);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return hashMap;
	}

	/**
	 * A downloading item opens the preview as online with a trimmed copy, its position and
	 * from_local. Otherwise an existing file opens a local preview with a full copy of the item's
	 * fields.
	 */
	private void handleItemClick(View view, int pos) {
		ThemeLog.v(TAG, "handleItemClick resId:" + mUnlockItemList.get(pos).getResId());
		if (mUnlockItemList.get(pos).getFlagDownloading()) {
			ThemeItem curRingItem = new ThemeItem();
			curRingItem.setResId(mUnlockItemList.get(pos).getResId());
			curRingItem.setPackageId(mUnlockItemList.get(pos).getPackageId());
			curRingItem.setName(mUnlockItemList.get(pos).getName());
			curRingItem.setDownloadingProgress(mUnlockItemList.get(pos)
					.getDownloadingProgress());
			curRingItem.setCategory(5);
			Intent intentdetail = new Intent(mContext,
					ThemeItzPreview.class);
			intentdetail.putExtra("ThemeItem",
					curRingItem);
			intentdetail.putExtra("state",
					"online");
			intentdetail.putExtra("from_local", true);
			intentdetail.putExtra("position", pos);
			intentdetail.putExtra("cfrom",
					603);
			mContext.startActivity(intentdetail);
		} else if(pos<mUnlockItemList.size()){
			String pathName = mUnlockItemList.get(pos)
					.getPath();
			if(pathName!=null && !"".equals(pathName)){
				File file = new File(pathName);
				if (!file.exists()) {
					String noFind = mContext.getResources().getString(
							R.string.file_not_find);
					Toast.makeText(mContext, noFind, Toast.LENGTH_SHORT).show();
					String local_id = mUnlockItemList.get(pos).getPackageId();
					if (local_id != null && !"".equals(local_id)) {
						mUnlockRes.updateDatabase(mContext, local_id, null, 0, 0);
					}
					mUnlockItemList.remove(pos);
					if (mAdapter != null) {
						mAdapter.setDataList(mUnlockItemList);
					}
				} else {
					ThemeItem item = new ThemeItem();
					item.setPackageId(mUnlockItemList.get(pos)
							.getPackageId());
					item.setResId(mUnlockItemList.get(pos).getResId());
					item.setLockId(mUnlockItemList.get(pos).getLockId());
					item.setCId(mUnlockItemList.get(pos).getCId());
					item.setName(mUnlockItemList.get(pos).getName());
					item.setPath(mUnlockItemList.get(pos).getPath());
					item.setAuthor(mUnlockItemList.get(pos).getAuthor());
					item.setSize(mUnlockItemList.get(pos).getSize());
					item.setOffestY(mUnlockItemList.get(pos).getOffestY());
					item.setCategory(5);
					Intent intent = new Intent(mContext,
							ThemeItzPreview.class);
					intent.putExtra("ThemeItem", item);
					intent.putExtra("state",
							"local");
					intent.putExtra("cfrom",
							603);
					mContext.startActivity(intent);
				}
			}else{
				String noFind = mContext.getResources().getString(
						R.string.file_not_find);
				Toast.makeText(mContext, noFind, Toast.LENGTH_SHORT).show();
				String local_id = mUnlockItemList.get(pos).getPackageId();
				if (local_id != null && !"".equals(local_id)) {
					mUnlockRes.updateDatabase(mContext, local_id, null, 0, 0);
				}
				mUnlockItemList.remove(pos);
				if (mAdapter != null) {
					mAdapter.setDataList(mUnlockItemList);
				}
			}
			
		}
	}

	/**
	 * Linear search by package id; returns 0 when nothing matches, and a null local_id throws on
	 * equals.
	 */
	public int getUnlockDownloadingProgress(String local_id) {
		for (int i = 0; i < mUnlockItemList.size(); i++) {
			if (local_id.equals(mUnlockItemList.get(i).getPackageId()))
				return mUnlockItemList.get(i).getDownloadingProgress();
		}
		return 0;
	}

	/**
	 * Returns the row's downloadId, or -1 when no row matches the uid.
	 */
	private int getCurUnlockDownloadId(String id) {
		int downloadId = -1;
		String where = "uid=?";
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(Themes.UNLOCK_URI,
					null, where, new String[] { id }, null);
			if (cursor != null && cursor.moveToFirst()) {
				downloadId = cursor.getInt(cursor
						.getColumnIndex("downloadId"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return downloadId;
	}

	/**
	 * Returns the row's state, or 1 when no row matches the uid.
	 */
	private int getCurUnlockState(String id) {
		int state = 1;
		String where = "uid=?";
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(Themes.UNLOCK_URI,
					null, where, new String[] { id }, null);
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

	public HeaderGridView getListView() {
		return mListView;
	}

	/**
	 * A state change refreshes with no intent. A progress broadcast refreshes only when its
	 * description equals one fixed string, and then passes the intent so progress can be read from
	 * it.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("action.bbk.theme.unlock.download.state.changed"
					.equals(action)) {
				setMultipleUnlockStyleStateTab(null);
			} else if ("ACTION_UNLOCK_PROGRESS"
					.equals(action)) {
				String description = intent
						.getStringExtra("description");
				if (description != null && description.equals("解锁样式")) {
					setMultipleUnlockStyleStateTab(intent);
				}
			}
		}
	};

	/**
	 * The view's tag holds the item position as an Integer; positions past the end of the list are
	 * ignored.
	 */
	@Override
	public void onImageClick(View view) {
		ThemeLog.v(TAG,"onImageClick pos:"+ view.getTag());
		int pos = (Integer) view.getTag();
		if(pos<mUnlockItemList.size()){
			handleItemClick(view,pos);
		}
	}
}
