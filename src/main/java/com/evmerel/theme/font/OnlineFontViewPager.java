/*
 * Shows an online font catalogue in a two-column grid with a banner header, loads it page by page
 * from the network, and keeps each item's download and in-use flags in step with the font table
 * behind Themes.FONT_URI. The constructor sets up shared state, registers broadcast receivers and
 * inflates the views. resetMultipleStateTab then supplies the set id and banner entries and starts
 * loading when the list is empty. Scrolling near the end requests the next page. List updates and
 * broadcasts start an UpdateFontStateTask, which recomputes item flags off the UI thread and posts
 * a grid refresh that is held back while the grid scrolls. onDestroy cancels tasks, recycles
 * bitmaps and unregisters receivers.
 */
package com.evmerel.theme.font;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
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
import com.evmerel.theme.Theme;
import com.evmerel.theme.base.LocalResLoader;
import com.evmerel.theme.comment.UniCommentScore;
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
import com.evmerel.theme.utils.SettingsHelper;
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
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts the font grid and acts as the callback target for several collaborators: local resource
 * scanning (showScanText, finishScan), XML head parsing (end, error, initList), the mobile-network
 * confirmation dialog (mobileContinueCallback) and grid item clicks (onImageClick).
 */
public class OnlineFontViewPager extends FrameLayout implements
		XmlParserItzUtils.HeadOfXml, LocalResLoader.Callbacks,
		MobileNetworkState.Callbacks,OnlineListAdapter.OnClickCallback {
	private static final String TAG = "OnlineFontViewPager";
	private final boolean DEBUG = true;
	private Context mContext = null;
	private Handler mHandler;
	/**
	 * Number of items treated as one screen; onScroll uses it to decide how early to request the
	 * next page.
	 */
	private final int ONE_SCREEN_COUNT = 12;
	private final int GRID_COLUMN_NUM = 2;
	/**
	 * Message codes dispatched by UIHandler. Code 6 is coalesced by notifyFontStateChange, so only
	 * one grid refresh is ever queued at a time.
	 */
	private final int MSG_UPDATE_ONLINE_FONT_LIST = 1;
	private final int MSG_ERROR_MESSAGE = 2;
	private final int MSG_UPDATE_ONLINE_FONT_UI = 3;
	private final int MSG_TOP_ERROR_MESSAGE = 4;
	private final int MSG_TOP_UPDATE_UI = 5;
	private final int MSG_UPDATE_THEME_STETE = 6;
	private ArrayList<ThemeItem> mFontItemList = new ArrayList<ThemeItem>();
	private BBKFontRes mFontRes;
	HashMap<String, String> mDataParams = new HashMap<String, String>();
	private String mOperationAndListUri;
	private TopOperationLayout mTopLayout = null;
	private ArrayList<ThemeItem> mTopListData = new ArrayList<ThemeItem>();
	private int headerViewNum = 0;
	private boolean mHasTopViewEntries = false;
	/**
	 * Every list-loading task that is started is added here, so exitThread can cancel them all
	 * before a reload or on destroy.
	 */
	private ArrayList<GetOnlineListTask> mDownloadOadData = new ArrayList<GetOnlineListTask>();
	private TextView mEmptyText;
	private TelephonyManager mTelManager;
	private UpdateFontStateTask mUpdateFontStateTask = null;

	/**
	 * Last scroll state reported by the grid. It is paired with mNeedUpdateState so that a state
	 * refresh arriving mid-scroll is replayed once scrolling goes idle.
	 */
	private int mScrollState = 0;
	private boolean mNeedUpdateState = false;
	/**
	 * Serialises creation and registration of list-loading tasks in getOnlineList.
	 */
	private Object mLock = new Object();
	private HttpConnect mHttpConnect = null;
	private boolean mHasFont = false;
	/**
	 * Cleared by end() or by a task reporting no further pages; while false, onScroll stops
	 * requesting pages.
	 */
	private boolean mHasMoreFont = true;
	/**
	 * List size at the time of the last page request. It is passed to the task as the offset, and
	 * onScroll only requests again once the list has grown past it.
	 */
	private int mCurrentNum = 0;
	private HeaderGridView mListView = null;
	private RelativeLayout mRelativeLayout;
	private ProgressBar mProgressBar;
	private boolean isScrollView = false;
	private int mScreenWidth = 1080;
	private int mScreenHeight = 1920;
	private StorageManagerWrapper mInstance = null;
	private boolean mobileContinueFlag = false;
	/**
	 * Makes sure the mobile-continue refresh in resetMultipleStateTab clears the list at most
	 * once.
	 */
	private boolean hasCleared = false;
	/**
	 * Map of set ids by category; only the entry under key 4 is read, into mSetId.
	 */
	private HashMap<Integer, String> mSetIds = new HashMap<Integer, String>();
	private String mSetId = "";
	/**
	 * Package id of the font currently applied, worked out in getDatabaseStateId and used to
	 * decide which row counts as in use.
	 */
	private String mCurFontApplyId = "";
	private OnlineListAdapter mAdapter;
	/**
	 * Position of the last clicked item, kept so goToPreview can still read it after the
	 * mobile-network dialog returns.
	 */
	private int mClickedPos;
	private MobileNetworkState mNetworkState;
	private View mView;

	public OnlineFontViewPager(Context context) {
		this(context, null);
	}

	/**
	 * initVariable must run before setupViews, because setupViews reads mInstance and mFontRes,
	 * which initVariable creates.
	 */
	public OnlineFontViewPager(Context context, AttributeSet attributeset) {
		super(context, attributeset);

		initVariable(context);
		setupViews();
	}

	private void initVariable(Context context) {
		mContext = context;
		mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
		mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		if (mScreenHeight == 854) {
			mScreenHeight = 800;
		}
		mTelManager = (TelephonyManager) mContext.getSystemService(mContext.TELEPHONY_SERVICE);

		if (mTelManager != null)
			ThemeLog.v(TAG, "imei = " + mTelManager.getDeviceId());

		// Obtains the local font resource helper with this view as its owner, then starts its file
		// observer; onDestroy calls mFontRes.onDestroy to stop it.
		if (mFontRes == null) {
			mFontRes = BBKFontRes.getInstances(this);
		}
		mFontRes.setFileObserver(mContext);
		mFontRes.startWatchFileObserver();
		// At construction both lists are still empty, so these calls mainly clear the shared
		// CacheImage caches.
		recycleTopBitmap(true);
		recycleBitmap();
		mHandler = new UIHandler();
		// mSetId is still empty here, so this leaves mOperationAndListUri null; getOnlineList
		// recomputes it once a set id has arrived.
		getListUri(mContext);
		if (mHttpConnect == null) {
			mHttpConnect = new HttpConnect(mContext, null, null);
		}
		mNetworkState = new MobileNetworkState(this);

		// Image options for the banner pages loaded in showOperationViews. The same placeholder
		// drawable is used while loading, for a missing URL and on failure.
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

		// These three actions are dispatched by mBroadcastReceiver; the registration is undone in
		// onDestroy through unregisterReceivers.
		String[] filter = new String[] {"action.bbk.theme.Font.download.state.changed",
				"ACTION_FONT_PROGRESS",
				"com.evmerel.theme.action.ACTION_PAY_PRICE_ERROR"};
		ThemeUtils.registerReceivers(mContext, filter,mBroadcastReceiver);
	}

	private void setupViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Without internal storage only a placeholder is inflated, and the grid, banner, empty
		// text and loading layout stay null. This is why most public entry points check the mount
		// state again before touching them.
		if (!mInstance.isInternalStorageMounted()) {
			mView = inflater.inflate(R.layout.layout_no_sdcard, null);
			addView(mView);
			return;
		}
		mView = inflater.inflate(R.layout.online_theme, null);

		mRelativeLayout = (RelativeLayout) mView
				.findViewById(R.id.load_layout);
		mRelativeLayout.setVisibility(View.VISIBLE);

		mListView = (HeaderGridView) mView.findViewById(R.id.list);
		mListView.setNumColumns(GRID_COLUMN_NUM);

		mListView.setVisibility(View.GONE);

		// The banner goes in as the first header and a fixed-height spacer as the second;
		// addHeaderView keeps headerViewNum in step.
		mTopLayout = new TopOperationLayout(mContext, mTopListData);
		mTopLayout.setOperationType(4);
		mTopLayout.setVisibility(View.GONE);
		addHeaderView(mTopLayout);
		mTopLayout.setLayoutCfrom(502);

		Space header = new Space(mContext);
		header.setMinimumHeight((int)mContext.getResources().getDimension(R.dimen.gridview_head_margin));
		addHeaderView(header);
		
		mEmptyText = (TextView) mView.findViewById(R.id.empty_text);
		mEmptyText.setText(R.string.empty_font);
		mEmptyText.setOnClickListener(emptyTextClickListener);
		mEmptyText.setVisibility(View.GONE);

		mListView.setVisibility(View.VISIBLE);

		// The adapter is bound to the same list object that page loads fill, with type 4 as used
		// throughout this class.
		mAdapter = new OnlineListAdapter(mContext, mFontItemList,4);
		mAdapter.setOnClickCallback(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(onScrollListener);
		addView(mView);

		// Starts scanning local font resources. The LocalResLoader callbacks on this class,
		// showScanText and finishScan, handle scan progress and results.
		mFontRes.scanLocalRes(mContext);
	}

	/**
	 * Called when the tab is shown or reset. It takes the set id stored under key 4 and rebuilds
	 * the banner and list when nothing is loaded yet or the empty text is showing. It always
	 * restarts the background state refresh.
	 */
	public void resetMultipleStateTab(boolean isHasOTOtheme, boolean refresh,
			HashMap<Integer, String> setIds,
			ArrayList<ViewsEntry> viewsEntryList) {
		mobileContinueFlag = isHasOTOtheme;
		mSetIds = setIds;
		if (mSetIds != null && mSetIds.containsKey(4)) {
			mSetId = mSetIds.get(4);
		}
		if(!mInstance.isInternalStorageMounted()){
			return;
		}
		mTopLayout.setMobileContinueFlag(mobileContinueFlag);
		// On mobile-continue with refresh requested, the page offset is reset and the list
		// cleared, but only the first time, because hasCleared stays true afterwards.
		if (mobileContinueFlag && refresh && !hasCleared) {
			hasCleared = true;
			mCurrentNum = 0;
			mFontItemList.clear();
		}
		if ((mEmptyText != null && mEmptyText.getVisibility() == View.VISIBLE)
				|| mFontItemList == null || mFontItemList.size() <= 0) {
			getTopViewEntries(viewsEntryList);
			refresh();
		}

		// Only one state task is tracked in the field, so a still-running one is cancelled before
		// it is replaced.
		if (mUpdateFontStateTask != null && mUpdateFontStateTask.isRunning()) {
			mUpdateFontStateTask.cancel(true);
		}
		mUpdateFontStateTask = new UpdateFontStateTask(this, null);
		mUpdateFontStateTask.execute("resetMultipleStateTab");
		
	}

	public void startTopLayoutAutoPlay() {
		if(!mInstance.isInternalStorageMounted() || mTopListData.size()<= 0 || mTopLayout == null){
			return;
		}
		mTopLayout.startAutoPlay();
	}

	public void stopTopLayoutAutoPlay() {
		if(!mInstance.isInternalStorageMounted() || mTopListData.size()<= 0 || mTopLayout == null){
			return;
		}
		mTopLayout.stopAutoPlay();

	}

	private void addHeaderView(View layout) {
		mListView.addHeaderView(layout);
		headerViewNum++;
	}

	/**
	 * Shows the loading layout, empties the list and starts a fresh load from offset mCurrentNum.
	 */
	private void refresh() {
		
			if (mFontItemList == null) {
				mFontItemList = new ArrayList<ThemeItem>();
			}
			mRelativeLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			if (mFontItemList != null && mFontItemList.size()>0) {
				mFontItemList.clear();
			}
			startOperationAndThemeListDataTask();

	}

	public void showScanText() {
		if(mInstance.isInternalStorageMounted()){
			if (DEBUG) {
				ThemeLog.d(TAG, "show scan text");
			}
			mEmptyText.setVisibility(View.GONE);
			mRelativeLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Null or empty scan results are ignored, so the previously stored local list is kept.
	 */
	public void finishScan(ArrayList<ThemeItem> resList) {
		if(mInstance.isInternalStorageMounted() && resList != null && resList.size() > 0){
			mFontRes.setLocalResList(resList);
		}
	}

	/**
	 * When the banner has to rebuild its paged views, their images are loaded again.
	 */
	public void onResume() {
		if(mTopLayout != null && mTopLayout.displayPagedViewIfNeeded()) {
			showOperationViews();
		}
	}

	/**
	 * Banner bitmaps are recycled only when the font tab is not current and the banner actually
	 * dropped its pages. The banner data is kept (clear false) so onResume can redisplay it.
	 */
	public void onStop() {
		if(mTopLayout != null && !Theme.isFontTab() && mTopLayout.clearPagedView()) {
			recycleTopBitmap(false);
		}
	}

	/**
	 * Pending handler messages are removed before bitmaps are recycled, so a queued refresh cannot
	 * redraw recycled images. Tasks are cancelled before receivers are unregistered.
	 */
	public void onDestroy() {
		if (mHttpConnect != null) {
			mHttpConnect.disconnect();
		}
		if(mAdapter != null){
			mAdapter.clear();
			mAdapter.recycleBitmap();
		}
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		if(mUpdateFontStateTask != null) {
			mUpdateFontStateTask.cancel(true);
			mUpdateFontStateTask = null;
		}
		recycleTopBitmap(true);
		recycleBitmap();
		exitThread();
		unregisterReceivers();
		mFontRes.onDestroy();
		mNetworkState.releaseCallback();
	}

	private void unregisterReceivers() {
		ThemeUtils.unregisterReceivers(mContext,mBroadcastReceiver);
	}

	/**
	 * Recycles every preview bitmap and the main bitmap of each item that has not already been
	 * recycled, then empties the list. The adapter's list is the same object, so the adapter must
	 * not draw afterwards.
	 */
	private void recycleBitmap() {
		CacheImage.getInstance(mContext.getApplicationContext()).clearAlbumArtCache();
		CacheImage.getInstance(mContext.getApplicationContext()).clearPreviewCache();
		if (mFontItemList != null && mFontItemList.size() > 0) {
			int len = mFontItemList.size();
			for (int i = 0; i < len; i++) {
				Bitmap bitmap;
				if (null != mFontItemList.get(i).getPreviewBitmap()) {
					for (int j = 0; j <mFontItemList.get(i).getPreviewBitmap().size(); j++) {
						bitmap = (Bitmap) mFontItemList.get(i).getPreviewBitmap().get(j);
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
				}
				bitmap =mFontItemList.get(i).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			mFontItemList.clear();
		}
	}

	/**
	 * Recycles the bitmap behind each banner page. Any exception for a page, such as a missing
	 * view or a drawable that is not a BitmapDrawable, is swallowed so the remaining pages are
	 * still processed. The data is dropped only when clear is true.
	 */
	private void recycleTopBitmap(boolean clear) {
		int operationSize = mTopListData.size();
		for (int i = 0; i < operationSize; i++) {
			try {
				BitmapDrawable bitmapdrawable = (BitmapDrawable) mTopLayout
						.getPageView(i).getDrawable();
				if (bitmapdrawable != null
						&& !bitmapdrawable.getBitmap().isRecycled()) {
					bitmapdrawable.getBitmap().recycle();
				}
			} catch (Exception e) {
			}
		}
		if(clear) {
			mTopListData.clear();
		}
	}

	/**
	 * Runs on the UpdateFontStateTask background thread. It reads the database states and maps
	 * each item's state to its usage, downloaded and downloading flags: 3 means downloaded but not
	 * in use, 2 means downloading, 4 means in use, and anything else clears every flag.
	 */
	private void setMultipleFontStateTab(Intent intent) {
		int size;
		String id = "";
		HashMap<String, Integer> stateMap = new HashMap<String, Integer>();
		HashMap<String, Integer> resStateMap = new HashMap<String, Integer>();
		getDatabaseStateId(stateMap, resStateMap);

		// With no rows at all, every item is reset to not used, not downloaded and not
		// downloading; scores are refreshed either way.
		if ((stateMap == null || stateMap.size() <= 0)
				&& ((resStateMap == null || resStateMap.size() <= 0))) {
			size = mFontItemList.size();
			for (int i = 0; i < size; i++) {
				ThemeItem themeItem;
				themeItem = mFontItemList.get(i);
				updateItemScore(themeItem);
				themeItem.setUsage(false);
				themeItem.setFlagDownloading(false);
				mFontItemList.get(i).setFlagDownload(false);
			}
		} else {
			String resId = "";
			int state = -1;
			for (int i = 0; i < mFontItemList.size(); i++) {
				ThemeItem themeItem;
				themeItem = mFontItemList.get(i);
				updateItemScore(themeItem);
				id = themeItem.getPackageId();
				resId = themeItem.getResId();
				// An item matches a row by package id first, then by resource id. Items matching
				// neither have all flags cleared.
				if (!stateMap.containsKey(id) && !resStateMap.containsKey(resId)) {
					themeItem.setUsage(false);
					themeItem.setFlagDownloading(false);
					themeItem.setFlagDownload(false);
				} else {
					state = 1;
				   if (stateMap.containsKey(id)) {
						state = stateMap.get(id);
					}else if (resStateMap.containsKey(resId)) {
						state = resStateMap.get(resId);
						if (state == 4) {
							mCurFontApplyId = themeItem.getPackageId();
						}
						updatePackageId(themeItem);
					}
				   
					ThemeLog.d("OnlineFontViewPager","id=="+id +"   state="+state);
					if (state == 3) {
						themeItem.setUsage(false);
						themeItem.setFlagDownload(true);
						themeItem.setFlagDownloading(false);
					} else if (state == 2) {
						int downloadingProgress= ThemeUtils.getDownloadingProgress(mContext, intent, themeItem);
						if (downloadingProgress == -1) {
							themeItem.setFlagDownloading(false);
							themeItem.setDownloadingProgress(0);
						} else if (downloadingProgress == -2) {
							themeItem.setFlagDownloading(true);
						} else {
							themeItem.setFlagDownloading(true);
							themeItem.setDownloadingProgress(downloadingProgress);
						}
						themeItem.setFlagDownload(false);
					} else if (state == 4) {
						themeItem.setUsage(true);
						int st = getCurFontState(id);
						ThemeLog.d("OnlineFontViewPager","st=="+st);
						if(st == 3 || st == 4){
							themeItem.setFlagDownload(true);
							themeItem.setFlagDownloading(false);
						}else if(st == 2){
							int downloadingProgress= ThemeUtils.getDownloadingProgress(mContext, intent, themeItem);
							if (downloadingProgress == -1) {
								themeItem.setFlagDownloading(false);
								themeItem.setDownloadingProgress(0);
							} else if (downloadingProgress == -2) {
								themeItem.setFlagDownloading(true);
							} else {
								themeItem.setFlagDownloading(true);
								themeItem.setDownloadingProgress(downloadingProgress);
							}
							themeItem.setFlagDownload(false);
						}else{
							themeItem.setFlagDownload(false);
							themeItem.setFlagDownloading(false);
						}
					} else {
						themeItem.setUsage(false);
						themeItem.setFlagDownload(false);
						themeItem.setFlagDownloading(false);
						themeItem.setDownloadingProgress(0);
					}
				}
			}
		}

	}
	
	/**
	 * Writes the item's package id into the uid column of the row whose resId matches, so later
	 * queries by uid succeed.
	 */
	private void updatePackageId(ThemeItem themeItem) {
		if(themeItem != null){
			ContentValues values = new ContentValues();
			values.put("uid", themeItem.getPackageId());
			mContext.getContentResolver().update(Themes.FONT_URI, values,
					"resId=?", new String[]{themeItem.getResId()});
		}
		
	}

	/**
	 * Fills stateMap (by uid) and resStateMap (by resId) from the font table. Along the way it
	 * fixes rows whose in-use state disagrees with the applied font id and writes the corrected
	 * states back.
	 */
	private void getDatabaseStateId(HashMap<String, Integer> stateMap,
			HashMap<String, Integer> resStateMap) {
		// With no known applied id, one is derived from the cur_font_type setting plus one; for
		// example a stored type of 0 gives "1". The result is then passed through ApplyThemeHelper
		// for type 4.
		if ("".equals(mCurFontApplyId)) {
			int type = SettingsHelper.getInt(mContext, "cur_font_type", 0);
			type += 1;
			mCurFontApplyId = String.valueOf(type);
		}
		mCurFontApplyId = ApplyThemeHelper.getApplyNewPackageId(mContext,mCurFontApplyId, 4);
		Cursor c = null;
		try {
			c = mContext.getContentResolver().query(Themes.FONT_URI,
					new String[] { "uid",
							"resId", "state","filename" }, null, null, null);
			if (c != null && c.moveToFirst()) {
				String uid;
				String resId;
				int state;
				do {
					uid = c.getString(c.getColumnIndex("uid"));
					resId = c.getString(c.getColumnIndex("resId"));
					state = c.getInt(c.getColumnIndex("state"));
					// Rows with an empty uid are skipped and enter neither map.
					if(uid != null && !TextUtils.isEmpty(uid)){
						// A row marked in use that is not the applied font is demoted to 3 if its
						// file still exists, otherwise to 1, and the change is written back by
						// uid.
						if(state == 4 && !uid.equals(mCurFontApplyId)){
							ContentValues v = new ContentValues();
							String filename = c.getString(c.getColumnIndex("filename"));
							// Inside the do-while, continue jumps to the moveToNext check, so a
							// row with no filename is left out of both maps.
							if(filename == null){
								ThemeLog.d(TAG, "the font path is null.");
								continue;
							}
							File file = new File(filename);
							if(file.exists()){
								state = 3;
								v.put("state", 3);
							} else {
								state = 1;
								v.put("state", 1);
							}
							mContext.getContentResolver().update(Themes.FONT_URI, v, "uid=?", new String[]{uid});
						}else if(state != 4 && uid.equals(mCurFontApplyId)){
							if(state == 2){
								state = 2;
							} else {
								state = 4;
							}
						}
						resStateMap.put(resId, state);
						stateMap.put(uid, state);
					}
					
				} while (c.moveToNext());
				}
				// Makes sure the applied font shows as in use even when it has no row in the
				// table.
				if(!stateMap.containsKey(mCurFontApplyId)){
					stateMap.put(String.valueOf(mCurFontApplyId), 4);
				}
		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

	}

	/**
	 * Cancels every tracked list task that is not already cancelled.
	 */
	private void exitThread() {
		GetOnlineListTask doad;
		int size = mDownloadOadData.size();
		for (int i = 0; i < size; i++) {
			doad = mDownloadOadData.get(i);
			if (!doad.isCancelled()) {
				doad.cancel(true);
			}
		}
	}

	/**
	 * Runs after a page arrives. It drops duplicate items, sets the visibility of the banner, grid
	 * and empty text, then restarts the background state refresh for the new items.
	 */
	private void updateList() {
		if(DEBUG){
			ThemeLog.v(TAG, "FontOnline updateList hasFont = "+mHasFont);
		}
	
		// 过滤掉重复的id
		if (mFontItemList != null && mFontItemList.size() >= 2) {
			for (int i = 0; i < mFontItemList.size(); i++) {
				for (int j = i + 1; j < mFontItemList.size(); j++) {
					if (mFontItemList.get(i).getPackageId()
							.equals(mFontItemList.get(j).getPackageId())) {
						mFontItemList.remove(j);
						j--;
					}
				}
			}
		}

		if (mHasTopViewEntries) {
			mTopLayout.setVisibility(View.VISIBLE);
		} else {
			mTopLayout.setVisibility(View.GONE);
		}

		// With no fonts the banner is hidden as well, so the empty text stands alone.
		if (mHasFont) {
			mEmptyText.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			mEmptyText.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			mTopLayout.setVisibility(View.GONE);
		}

		mRelativeLayout.setVisibility(View.GONE);

		if (mUpdateFontStateTask != null && mUpdateFontStateTask.isRunning()) {
			mUpdateFontStateTask.cancel(true);
		}
		mUpdateFontStateTask = new UpdateFontStateTask(this, null);
		mUpdateFontStateTask.execute("updateList");

	}

	/**
	 * Shows the list or the empty text depending on mHasFont. It toasts only when storage is
	 * mounted and the network is available, choosing the tap-to-retry text when the list is empty.
	 */
	private void errorMessage() {
		if(DEBUG){
			ThemeLog.v(TAG, "FontOnline errorMessage hasFont = "+mHasFont);
		}
	
		if (mHasFont) {
			mEmptyText.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mTopLayout.setVisibility(View.VISIBLE);
		} else {
			mEmptyText.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			mTopLayout.setVisibility(View.GONE);
		}

		mRelativeLayout.setVisibility(View.GONE);

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				&& ThemeUtils.isNetworkAvailable(mContext, mobileContinueFlag)) {
			String content;
			if (mFontItemList.size() == 0) {
				content = mContext.getResources().getString(
						R.string.network_err_click);
			} else {
				content = mContext.getResources().getString(
						R.string.network_err);
			}
			Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shows the empty text in place of the list; its message says the network is down or that
	 * there are no fonts, depending on connectivity.
	 */
	public void updateUI() {
		ThemeLog.v(TAG, "FontOnline updateUI");
		if (mInstance.isInternalStorageMounted()){
			mEmptyText.setVisibility(View.VISIBLE);
			if (!ThemeUtils.isNetworkAvailable(mContext, mobileContinueFlag)) {
				mEmptyText.setText(R.string.network_err_click);
			} else {
				mEmptyText.setText(R.string.empty_font);
			}
			mListView.setVisibility(View.GONE);
			mTopLayout.setVisibility(View.GONE);
			mRelativeLayout.setVisibility(View.GONE);
		}
		
		
	}

	/**
	 * Like errorMessage, but visibility is driven by whether banner entries exist, and the mount
	 * check uses internal storage.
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

		if (mInstance.isInternalStorageMounted()
				&& ThemeUtils.isNetworkAvailable(mContext, mobileContinueFlag)) {
			String content;
			if (mFontItemList.size() == 0) {
				content = mContext.getResources().getString(
						R.string.network_err_click);
			} else {
				content = mContext.getResources().getString(
						R.string.network_err);
			}
			Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Created without a Looper argument, so messages run on the thread that constructed the view.
	 */
	private class UIHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_ONLINE_FONT_LIST:
				updateList();
				break;
			case MSG_ERROR_MESSAGE:
				errorMessage();
				break;
			case MSG_UPDATE_ONLINE_FONT_UI:
				updateUI();
				break;
			case MSG_TOP_ERROR_MESSAGE:
				errorTopListMessage();
				break;
			case MSG_TOP_UPDATE_UI:
				updateTopUI();
				break;
			// While the grid is scrolling, the refresh is only flagged; onScrollStateChanged
			// re-sends it when scrolling goes idle.
			case MSG_UPDATE_THEME_STETE:
				if(DEBUG) {
					ThemeLog.v(TAG, "MSG_UPDATE_THEME_STETE mScrollState:"+mScrollState);
				}
				// Defer the refresh while the list is scrolling
                if(mAdapter == null || mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                	mNeedUpdateState = true;
                	break;
                }
				mAdapter.notifyDataSetChanged();
                mNeedUpdateState = false;
                break;
			}
		}
	}

	/**
	 * Marks that no more pages exist, so onScroll stops requesting.
	 */
	@Override
	public void end() {
		mHasMoreFont = false;

	}

	@Override
	public void error() {

	}

	/**
	 * The URL is null when no set id is known; otherwise it is the resource list URL for the set,
	 * with the current list size appended as the offset. With 24 items loaded, the URL ends in 24.
	 */
	private void getListUri(Context context) {
		ThemeUriUtils mThemeUriUtils = ThemeUriUtils.getInstance(context);
		if (TextUtils.isEmpty(mSetId)) {
			mOperationAndListUri = null;
			return;
		}
		mOperationAndListUri = mThemeUriUtils
				.getResourceListUri(mSetId,
						4)
				+ mFontItemList.size();
	}

	/**
	 * Returns the downloadId column of the row with this uid, or -1 when there is no row or the
	 * query fails.
	 */
	private int getCurFontDownloadId(String uid){
		int downloadId = -1;
		String where = "uid=?";
		Cursor c = null;
		try {
			c = mContext.getContentResolver().query(Themes.FONT_URI,
					null, where, new String[]{String.valueOf(uid)}, null);
			if ((c != null) && c.moveToFirst()) {
				downloadId = c.getInt(c.getColumnIndex("downloadId"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return downloadId;
	}

	@Override
	public void initList() {

	}

	/**
	 * Cancels earlier list tasks first so their results cannot overwrite the new load, then shows
	 * the loading state.
	 */
	private void startOperationAndThemeListDataTask() {
		exitThread();
		mHasFont = false;
		mRelativeLayout.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		mEmptyText.setVisibility(View.GONE);
		getOnlineList();
	}

	/**
	 * Tags each banner page with its index and loads its icon with the shared image options.
	 */
	private void showOperationViews() {
		int operationSize = mTopListData.size();
		for (int i = 0; i < operationSize; i++) {
			mTopLayout.getPageView(i).setTag("operation" + i);
			ImageLoader.getInstance().displayImage(
					mTopListData.get(i).getTopIconUrl(),
					mTopLayout.getPageView(i),options,
					null, null);

		}
	}
	
	/**
	 * Returns the state of the row with this uid, or 1 when no row exists. Unlike
	 * getCurFontDownloadId, query exceptions are not caught here.
	 */
	private int getCurFontState(String uid){
		int state = 1;
		String where = "uid=?";
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(Themes.FONT_URI,
					null, where, new String[]{String.valueOf(uid)}, null);
			if ((cursor != null) && cursor.moveToFirst()) {
				state = cursor.getInt(cursor.getColumnIndex("state"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return state;
	}

	DisplayImageOptions options;

	/**
	 * Copies the fields the preview needs from the clicked item into a new ThemeItem with category
	 * 4, then opens ThemeItzPreview with the item, position, source code and set id as extras.
	 */
	private void goToPreview() {
		if(DEBUG){
			ThemeLog.v(TAG, "showPreview resId:" + mFontItemList.get(mClickedPos).getResId());
		}
		ThemeItem themeItem = new ThemeItem();
		themeItem.setPackageId(mFontItemList.get(mClickedPos).getPackageId());
		themeItem.setResId(mFontItemList.get(mClickedPos).getResId());
		themeItem.setName(mFontItemList.get(mClickedPos).getName());
		themeItem
				.setDownloadingProgress(mFontItemList.get(mClickedPos).getDownloadingProgress());
		themeItem.setPraisedTimes(mFontItemList.get(mClickedPos).getPraisedTimes());
		themeItem.setPrice(mFontItemList.get(mClickedPos).getPrice());
		themeItem.setOpenId(mFontItemList.get(mClickedPos).getOpenId());
		themeItem.setThemeStyle(mFontItemList.get(mClickedPos).getThemeStyle());
		themeItem.setThumbnail(mFontItemList.get(mClickedPos).getThumbnail());
		themeItem.setCategory(4);

		Intent intent = new Intent(mContext, ThemeItzPreview.class);
		intent.putExtra("ThemeItem", themeItem);
		intent.putExtra("state", "online");
		intent.putExtra("position", mClickedPos);
		intent.putExtra("cfrom", 503);
		intent.putExtra("setId", mSetId);
		mContext.startActivity(intent);
	}
	
	/**
	 * Starts one page load from offset mCurrentNum. It stops early when storage is missing, or
	 * when the device is connected but no list URL could be built.
	 */
	private void getOnlineList(){
		getListUri(mContext);
		if ((ThemeUtils.isNetworkConnected(mContext) && mOperationAndListUri ==null)
				|| !mInstance.isInternalStorageMounted() ) {
			ThemeLog.e(TAG, "font list url is null or in storage mode.");
			return;
		}
		synchronized (mLock) {
			// The task receives the shared item list and reports back through these callbacks; two
			// of them post to mHandler, and updateOnlineList calls updateList directly.
			GetOnlineListTask preview = new GetOnlineListTask(mContext,mFontItemList,mCurrentNum,4,mobileContinueFlag,new GetOnlineListTask.Callbacks() {
				@Override
				public void errorTopListMessage(boolean hasonlineFont) {
					mHasFont = hasonlineFont;
					mHandler.obtainMessage(MSG_TOP_ERROR_MESSAGE).sendToTarget();
				}
				@Override
				public void updateOnlineList(ArrayList<ThemeItem> mlist,boolean hasMoreFont) {
					mHasMoreFont = hasMoreFont;
					mFontItemList = mlist;
					if (mFontItemList.size() > 0) {
						mHasFont = true;
					}
					updateList();
				}
				@Override
				public void updateOnlineUI(boolean hasonlineFont) {
					mHasFont = hasonlineFont;
					mHandler.obtainMessage(MSG_UPDATE_ONLINE_FONT_UI).sendToTarget();
				}
			});
			// Runs on the thread-pool executor, so page loads are not queued behind other
			// AsyncTasks on the default serial executor.
			preview.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { mOperationAndListUri});
			mDownloadOadData.add(preview);
		}
	}
	
	/**
	 * Rebuilds the banner data from the view entries. Each entry's list URL gets offset "0" so it
	 * opens at the first page.
	 */
	private void getTopViewEntries(ArrayList<ViewsEntry> viewsEntriesList) {
		// 重新请求前清理banner资源
		recycleTopBitmap(true);
		ThemeUriUtils mThemeUriUtils = ThemeUriUtils.getInstance(mContext);

		for (int i = 0; i < viewsEntriesList.size(); i++) {
			ViewsEntry vEntry = viewsEntriesList.get(i);
			String entryUrl = mThemeUriUtils.getResourceListUri(vEntry.getContentId(),4)
					+ "0";
			ThemeItem item = new ThemeItem();
			item.setPackageId(vEntry.getContentId());
			item.setName(vEntry.getTitle());
			item.setLayoutType(vEntry.getContentType());
			item.setCategory(vEntry.getCategory());
			item.setTopEntryUrl(entryUrl);
			item.setTopIconUrl(vEntry.getPicPath());
			item.setBannerId(vEntry.getViewId());
			mTopListData.add(item);
		}
		// A single entry counts as a banner only when it has a non-blank picture path; two or more
		// entries always do.
		if (viewsEntriesList.size() > 0) {
			if (viewsEntriesList.size() == 1) {
				String operationPic = viewsEntriesList.get(0).getPicPath();
				if (operationPic == null || operationPic.trim().equals(""))
					mHasTopViewEntries = false;
				else
					mHasTopViewEntries = true;
			} else {
				mHasTopViewEntries = true;
			}
			if (mHasTopViewEntries) {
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

			
	private void updateTopEntries() {
		if (mTopLayout != null) {
			mTopLayout.updateViewPagerAndIndicator();
		}
	}

	/**
	 * Drops the HTTP connection and falls back to the empty-text state.
	 */
	private void updateTopUI() {
		if (mHttpConnect != null) {
			mHttpConnect.disconnect();
		}
		mEmptyText.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		mTopLayout.setVisibility(View.GONE);
		mRelativeLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Request code 0 is the one handleItemClick passes to the mobile-network dialog, so the
	 * preview opens once the user continues.
	 */
	@Override
	public void mobileContinueCallback(int requestCode, String choice) {
		if (requestCode == 0) {
			goToPreview();
		}

	}
	
	/**
	 * Tapping the empty text retries the full load.
	 */
	View.OnClickListener emptyTextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mEmptyText.setVisibility(View.INVISIBLE);
			refresh();
		}
	};
	
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if(DEBUG){
				ThemeLog.v(TAG, "onScrollStateChanged scrollState:"+scrollState+", mNeedUpdateState:"+mNeedUpdateState);
			}
			mScrollState = scrollState;
			if(mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && 
					mNeedUpdateState) {
				notifyFontStateChange();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			// Load the next page when the end of the list comes near
			if (mHasMoreFont && firstVisibleItem + ONE_SCREEN_COUNT-mListView.getNumColumns() >= mFontItemList.size() && mCurrentNum < mFontItemList.size()) {
				mRelativeLayout.setVisibility(View.VISIBLE);
				mEmptyText.setVisibility(View.GONE);
				getOnlineList();
				mCurrentNum = mFontItemList.size();
			}
		}
	};
	/**
	 * Only non-negative scores are written; otherwise the item keeps its existing score.
	 */
	private void updateItemScore(ThemeItem item){
		Float score = UniCommentScore.getUniCommentScore(item);
		if (score >= 0)
		item.setScore(String.valueOf(score));
	}

	public HeaderGridView getListView() {
		return mListView;
	}

	/**
	 * Each clickable image carries its item position as an Integer tag.
	 */
	@Override
	public void onImageClick(View v) {
		if(DEBUG){
			ThemeLog.v(TAG, "onImageClick pos:"+v.getTag());
		}
		int pos = (Integer) v.getTag();
		handleItemClick(v, pos);
	}
	
	/**
	 * Stores the position so the preview can still be opened after the mobile-network dialog,
	 * which is shown instead when mobile data needs confirming.
	 */
	private void handleItemClick(View view, int position) {
		if(DEBUG){
			ThemeLog.v(TAG, "handleItemClick pos:"+position);
		}
		mClickedPos = position;
		if(ThemeUtils.needShowMobileDialog(mContext)){
			mNetworkState.showMobileNetworkDialog(mContext, 0);
		} else{
			goToPreview();
		}
	}
	
	/**
	 * State-change and progress broadcasts each replace any running state task. A pay-price error
	 * reloads the whole list.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("action.bbk.theme.Font.download.state.changed".equals(action)
					) {
				if (mUpdateFontStateTask != null
						&& mUpdateFontStateTask.isRunning()) {
					mUpdateFontStateTask.cancel(true);
				}
				mUpdateFontStateTask = new UpdateFontStateTask(
						OnlineFontViewPager.this, null);
				mUpdateFontStateTask.execute(action);
				
			} else if ("ACTION_FONT_PROGRESS".equals(action)
					) {
				// Only progress broadcasts with the expected description are handled. The intent
				// is handed to the task so the downloading progress can be read from it.
				String type = intent.getStringExtra("description");
				if (type != null && type.equals("\u5b57\u4f53")) {
					if (mUpdateFontStateTask != null
							&& mUpdateFontStateTask.isRunning()) {
						mUpdateFontStateTask.cancel(true);
					}
					mUpdateFontStateTask = new UpdateFontStateTask(
							OnlineFontViewPager.this, intent);
					mUpdateFontStateTask.execute(action);
				}
				
			} else if ("com.evmerel.theme.action.ACTION_PAY_PRICE_ERROR".equals(action)){
				refresh();
			}

		}

	};
	
	/**
	 * Holds the view through a WeakReference so a pending task does not keep it alive. execute
	 * uses the default serial executor, so state refreshes run one after another.
	 */
	private static class UpdateFontStateTask extends
			AsyncTask<String, String, String> {
		private boolean mCanceled = false;
		private Intent mIntent = null;
		private WeakReference<OnlineFontViewPager> reference = null;
		private boolean mIsRunning = false;

		public UpdateFontStateTask(OnlineFontViewPager viewPage, Intent intent) {
			mIntent = intent;
			reference = new WeakReference<OnlineFontViewPager>(viewPage);
			mIsRunning = true;
		}

		@Override
		protected String doInBackground(String... str) {
			if (!mCanceled) {
				ThemeLog.v(TAG, "doInBackground from:"+str[0]);
				if (reference != null && reference.get() != null) {
					reference.get().updateFontState(mIntent);
				}
			}
			return "";
		}

		@Override
		protected void onPostExecute(String str) {
			// mIsRunning is cleared only on a normal finish; a cancelled task keeps reporting
			// itself as running.
			if (!mCanceled) {
				if (reference != null && reference.get() != null) {
					reference.get().notifyFontStateChange();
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

	private void updateFontState(Intent intent) {
		if (mContext != null) {
			setMultipleFontStateTab(intent);
		}
	}
	
	/**
	 * Removing any queued refresh before sending a new one collapses bursts of state changes into
	 * a single grid refresh.
	 */
	private void notifyFontStateChange() {
		if (mHandler != null) {
			mHandler.removeMessages(MSG_UPDATE_THEME_STETE);
			mHandler.sendEmptyMessage(MSG_UPDATE_THEME_STETE);
		}
	}
			
}
