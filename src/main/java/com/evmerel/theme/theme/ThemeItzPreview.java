/*
 * Drives the detail screen for one downloadable resource item of types 1, 3, 4 or 5, whether it
 * was opened from local storage or from the online store. The footer buttons are chosen from the
 * item's row in that type's content provider. Downloads go through the downloads provider, and the
 * purchase and authorization round trips run through PayLoadUtils, whose callbacks post codes to
 * mHandler so that handleMessage turns each result into view changes or the next call. Applying
 * runs as a small state machine: startInstall is re-entered through INSTALL_START messages,
 * advancing nextCount from 1 to 8 and ending in endInstall. onCreate runs initVariable before
 * onNewIntent so the context, helpers and receivers exist when the intent is read; onDestroy
 * clears the handler, callbacks, tasks, bitmaps and receivers in turn.
 */
package com.evmerel.theme.theme;

import app.price.MathUtils;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.payment.PaymentClient;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.BasePreview;
import com.evmerel.theme.comment.UniCommentScore;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.desktop.DesktopDownloadReceiver;
import com.evmerel.theme.desktop.SceneDesktopRes;
import com.evmerel.theme.download.DownloadManager;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.font.FontReceiver;
import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.utils.AccountUtils;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.payment.utils.KeyUtils;
import com.evmerel.theme.payment.utils.PayIntentUtils;
import com.evmerel.theme.payment.utils.PayLoadUtils;
import com.evmerel.theme.payment.utils.PayUtils;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.task.GetPreviewDetailTask;
import com.evmerel.theme.task.GetPreviewImagesTask;
import com.evmerel.theme.tryuse.TryUseEndResult;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.unlock.UnlockDownloadReceiver;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.CacheImage;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.DataCollectionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SettingsHelper;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.CommonFullPreview;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.ZipFile;

public class ThemeItzPreview extends BasePreview implements PayLoadUtils.CallBack, GetPreviewImagesTask.Callbacks, 
GetPreviewDetailTask.Callbacks, ThemeItzUtils.Callbacks {
	private static final String TAG = "ITZ-ThemeItzPreview";
	private final boolean DEBUG = true;
	/**
	 * Handler codes 0 to 11 for install steps and screen updates, all dispatched in handleMessage;
	 * they share mHandler with the 10000-range payment codes below, so the two sets must not
	 * overlap.
	 */
	private final int INSTALL_START = 0;
	private final int INSTALL_STOP = 1;
	private final int SET_LOCKPAPER_SUCESS = 4;
	private final int INSTALL_FAILED = 5;
	private final int FILE_NOT_FOUND = 6;
	private final int UPDATE_THEME_CONFIGURATION = 7;
	private final int UPDATE_LOCAL_THEME_PREVIEW = 8;
	private final int UPDATE_NONETWORK_VIEW = 9;
	private final int NOTIFY_CONFIG_CHANGE = 10;
	private final int NOTIFY_PROGRESS_COPYTHEME = 11;
	private final String IDLE_CACHE_NAME = "launcher.jpg";
	private final String LOCK_CACHE_NAME = "lockscreen.jpg";
	private final String SCENE_LAUNCHER_ACTION = "com.evmerel.launcher.action.SCENE";

	/**
	 * Codes for PayLoadUtils results. Each callback removes any pending copy of its code before
	 * posting, so at most one of each waits in the queue at a time.
	 */
	private final static int MSG_CHECKBOUGHT_ERROR_WHAT = 10000;
	private final static int MSG_CHECKBOUGHT_FAILED_WHAT = 10001;
	private final static int MSG_CHECKBOUGHT_SUCCESS_WHAT = 10002;
	private final static int MSG_CHECKBOUGHT_VERIFYFAILED_WHAT = 10003;
	private final static int MSG_PAY_ORDER_PRICEERROR_WHAT = 10004;
	private final static int MSG_PAY_ORDER_FAILED_WHAT = 10005;
	private final static int MSG_PAY_ORDER_SUCCESS_WHAT = 10006;
	private final static int MSG_GETAUTHORIZE_ERROR_WHAT = 10007;
	private final static int MSG_GETAUTHORIZE_NOPERMISSION_WHAT = 10008;
	private final static int MSG_GETAUTHORIZE_SUCCESS_WHAT = 10009;
	private final static int MSG_CHECKPAYMENT_FAILED_WHAT = 10010;
	private final static int MSG_CHECKPAYMENT_SUCCESS_WHAT = 10011;

	// The item's price as the whole number the charge views and orders take; its price is a
	// decimal string such as "6.00", and 0 stands for none or an unreadable one.
	private int getItemPrice() {
		try {
			// The float parse followed by the cast truncates, so "6.99" gives 6; a null or
			// non-numeric price lands in the catch and gives 0.
			return (int) Float.parseFloat(mThemeItem.getPrice());
		} catch (Exception e) {
			return 0;
		}
	}

	// Where this preview was opened from, as the try-use reports take it.
	private DataGatherUtils.DataGatherInfo getGatherInfo() {
		DataGatherUtils.DataGatherInfo info = new DataGatherUtils.DataGatherInfo();
		info.cfrom = mClickFrom;
		info.setId = mSetId;
		return info;
	}

	/**
	 * Install step counter: startInstall adds one per INSTALL_START and picks its step from the
	 * new value, 1 to 8. startApply resets it to 0 before the first step.
	 */
	private int nextCount = 0;
	/**
	 * Maximum of the install progress bar, set in showInstallingMsg; nextProgress climbs toward it
	 * by one per install stage.
	 */
	private int MAXNEXT = 15;
	/**
	 * Current install bar value. During the file copy of step two it creeps up by one per poll but
	 * never past MAX_INSTALL_THEME (9), and is set straight to 9 once the copy flag reports
	 * completion.
	 */
	private int nextProgress = 0;
	private int MAX_INSTALL_THEME = 9;
	/**
	 * Last download percentage from the progress broadcast, 0 to 100; reused when a paused
	 * download view switches back to a running one.
	 */
	private int mDownloadProgress = 0;

	/**
	 * While true, startUpdateTheme treats a queued download like the no-storage result and changes
	 * no view.
	 */
	private boolean isUsbModel = false;
	
	private ProgressBar mProgress;
	
	/**
	 * Path of the item's package file: taken from the intent item in local mode, from the
	 * provider's filename column online, and overwritten by queryThemeState when it finds the file
	 * in the download folder.
	 */
	private String mThemePath;
	/**
	 * Detail and related-list URLs; getListUri rebuilds both before each detail request.
	 */
	private String mPreviewUrl = null;
	private String mPreviewRelateUrl = null;

	/**
	 * Package size in bytes parsed from the detail reply; used for the free-space check and the
	 * total_bytes column of the download row, which is left out while this is 0.
	 */
	private int mThemePackageSize;
	/**
	 * Guards the download-state broadcast handling, download row creation, preview refresh and the
	 * task lists, which are reached from receiver and task callbacks.
	 */
	private Object mLock = new Object();
	/**
	 * Every detail and image task started is kept here so exitDetailThread and
	 * exitDetailImagesThread can detach their callbacks and cancel them.
	 */
	private ArrayList<GetPreviewDetailTask> mDownloadDetail = new ArrayList<GetPreviewDetailTask>();
	private ArrayList<GetPreviewImagesTask> mPreviewImagesTasks = new ArrayList<GetPreviewImagesTask>();

	/**
	 * Set once any preview bitmap has been shown; it stops getPreviewImages from fetching again
	 * and is passed to each detail task.
	 */
	private boolean hasImage = false;
	/**
	 * True while a tap or a network change has paused the download; progress broadcasts are
	 * ignored while it is set, so the paused view is not overwritten by a late percentage.
	 */
	private boolean isDownloadPaused = false;
	/**
	 * Entry point code from the intent's cfrom extra; sent with detail requests and with purchase
	 * and try-use reports.
	 */
	private int mClickFrom = 1;
	private int mPos = 0;
	private String mSetId = "";

	private String mBannerId = "";
	/**
	 * Set to 1 when the intent carries a non-empty sourceId, meaning this item was opened from
	 * another item's related list; otherwise it stays -1.
	 */
	private int mRelated = -1;
	private String mSourceId = "";
	private String mKeyword = "";
	private VivoContextListDialog mContextListDialog = null;
	
	/**
	 * mIsDefTheme is set for the default theme id with type 1, and local previews then come from
	 * the theme resource class. mIsInnerItz marks built-in items, local ids 0 to 19 or system
	 * scene desktops, which get the inner view.
	 */
	private boolean mIsDefTheme = false;
	private boolean mIsInnerItz = false;
	public String mThemeStyle = "";
	/**
	 * Static so it outlives this instance: set after a successful font apply, and on the next
	 * onNewIntent it makes the handler broadcast FONT_CONFIG_CHANGED, which mLocalChangeReceiver
	 * answers with endInstall.
	 */
	private static boolean mFontApply = false;
	
	private AlertDialog mProgressDialog;
	
	private PayLoadUtils mPayLoadUtils = null;
	
	/**
	 * mTryUseBought means the screen was opened to buy an item that is on trial; it keeps the
	 * status bar from expanding and changes what onDestroy shows. mTryUseDelete means the deleted
	 * item was the one on trial. The three login flags below record which action started an
	 * account login, so handleLoginResult can resume it in onResume.
	 */
	private boolean mTryUseBought = false;
	private boolean mTryUseDelete = false;
	private boolean mApplyLogining = false;
	private boolean mPurchaseLogining = false;
	private boolean mTryUseLogining = false;
	/**
	 * Set by the apply button, so a later successful bought check or payment applies the item
	 * instead of downloading it.
	 */
	private boolean mApplyClick = false;
	/**
	 * Result of the last bought check; while false, a try right keeps the charge views during
	 * download progress.
	 */
	private boolean mIsBought = false;
	/**
	 * Set by the charge apply button, so the install dialog shows the try-use text and reports a
	 * try-use instead of an apply.
	 */
	private boolean mTryUseInstall = false;
	
	private ProgressDialog mPayDialog = null;
	/**
	 * Right stored for this item ("free", "try" or "own" in this code); refreshed by
	 * queryThemePathAndRight and passed to startUpdateTheme.
	 */
	private String mRight = "free";
	/**
	 * Order numbers and access key of the last created pay order, kept for the payment screen and
	 * the later payment check.
	 */
	private String mCpOrderNumber = "";
	private String mOrderNumber = "";
	private String mAccessKey = "";
	
	/**
	 * isFromLocal means an online screen opened from a local item, so local details are kept and
	 * no recommendations load; isFromLocalPreview, set by goOnlinePreview, lifts that.
	 */
	private boolean isFromLocal;
	private boolean isFromLocalPreview;
	/**
	 * Posts to the main thread through a weak reference, so delayed messages don't keep a closed
	 * screen alive. onDestroy clears it and sets it null, which every pay callback checks before
	 * posting.
	 */
	private MyHandler mHandler = new MyHandler(this);
	/**
	 * Package id of the shown item; the key for provider lookups, download ids, cache file names
	 * and the notification id.
	 */
	private String mCurrentId;

	private ApplyThemeHelper mApplyThemeHelper;
	
    /**
     * Retry tap on the no-network view: shows loading, then either shows the no-network view again
     * 200 ms later if still offline, or reloads details.
     */
    View.OnClickListener noNetworkViewListener = new View.OnClickListener() {
        public void onClick(View v) {
        	gotoLoadView();
        	if (NetworkUtilities.isNetworkDisConnect(mContext)) {
            	if (mHandler != null) {
            		mHandler.removeMessages(UPDATE_NONETWORK_VIEW);
            		mHandler.sendEmptyMessageDelayed(UPDATE_NONETWORK_VIEW, 200);
            	}
            } else {
            	refreshPreview();
            }
        }
    };

	/**
	 * Follows download state and progress broadcasts for this screen's type and item, plus
	 * requests to close.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			ThemeLog.v(TAG, "action = " + action);
			if ("action.bbk.theme.download.state.changed".equals(action)
					|| "action.bbk.theme.desktop.installed.state.changed".equals(action)
					|| "action.bbk.theme.Font.download.state.changed".equals(action)
					|| "action.bbk.theme.unlock.download.state.changed".equals(action)) {
				synchronized (mLock) {
					// only handle the state change of the resource type shown here
					if ((!"action.bbk.theme.download.state.changed".equals(action) || mThemeType == 1)
							&& (!"action.bbk.theme.desktop.installed.state.changed".equals(action) || mThemeType == 3)
							&& (!"action.bbk.theme.Font.download.state.changed".equals(action) || mThemeType == 4)
							&& (!"action.bbk.theme.unlock.download.state.changed".equals(action) || mThemeType == 5)) {
						// Broadcasts for other items are dropped; only a non-empty uid equal to
						// the shown package id gets through.
						String uid = intent.getStringExtra("uid");
						if (uid == null || "".equals(uid)) {
							ThemeLog.e(TAG, "uid is invalid, action is: " + action);
							return;
						}
						if (mThemeItem == null) {
							return;
						}
						String currentId = mThemeItem.getPackageId();
						if (!uid.equals(currentId)) {
							return;
						}
						// The update flag is derived again from the stored edition before a view
						// is chosen; queryThemeEdition gives 0 with no row, so any positive
						// edition then counts as an update.
						if (mThemeItem.getEdition() > queryThemeEdition(currentId)) {
							mThemeItem.setHasUpdate(true);
						} else {
							mThemeItem.setHasUpdate(false);
						}
						// State 3 is a finished download and state 1 a failed one; any other state
						// only clears the downloading flag below.
						int state = intent.getIntExtra("state", 0);
						ThemeLog.v(TAG, "state = " + state);
						// Finished: a "try" right keeps the charge views with the price, e.g.
						// "try" with no update shows the try-use downloaded view, while any other
						// right shows the plain downloaded view.
						if (state == 3) {
							String right = getThemeRight(currentId, ThemeItzUtils.getUriByType(mThemeType), null);
							if (!mThemeItem.getHasUpdate()) {
								if (right.equals("try")) {
									setChargeTryuseDownloadedView(getItemPrice());
								} else {
									setDownloadedView(3);
								}
							} else if (right.equals("try")) {
								setChargeUpdateView(getItemPrice());
							} else {
								setUpdateView();
							}
						} else if (state == 1) {
							ThemeLog.v(TAG, "download failure");
							// Failed: a local screen falls back to the update view; online, a
							// failed update over an existing file keeps the update views, and a
							// failed first download returns to the price footer.
							if (!isOnline && !isTopOnline) {
								setUpdateView();
							} else if (isThemeUpdating()) {
								String right = getThemeRight(currentId, ThemeItzUtils.getUriByType(mThemeType), null);
								if (right.equals("try")) {
									setChargeUpdateView(getItemPrice());
								} else {
									setUpdateView();
								}
							} else {
								setChargeFooterView();
							}
						}
						// Either way the download is over, so later progress broadcasts no longer
						// pass the downloading check.
						mThemeItem.setFlagDownloading(false);
					}
				}
			} else if ("action.bbk.theme.finish.perview".equals(action)) {
				// A close request finishes local screens but only resets online screens to the
				// undownloaded view.
				if (!isOnline && !isTopOnline) {
					finish();
				} else {
					setUndownloadView();
				}
			} else if ("ACTION_THEME_PROGRESS".equals(action) || "ACTION_DESKTOP_PROGRESS".equals(action)
					|| "ACTION_UNLOCK_PROGRESS".equals(action) || "ACTION_FONT_PROGRESS".equals(action)) {
				if ((!"ACTION_THEME_PROGRESS".equals(action) || mThemeType == 1)
						&& (!"ACTION_DESKTOP_PROGRESS".equals(action) || mThemeType == 3)
						&& (!"ACTION_UNLOCK_PROGRESS".equals(action) || mThemeType == 5)
						&& (!"ACTION_FONT_PROGRESS".equals(action) || mThemeType == 4)) {
					String description = intent.getStringExtra("description");
					// Progress counts only when its description matches this type's, and while
					// this item is downloading and not paused.
					if (description != null && description.equals(getStatusDownloadDesc())
							&& mThemeItem != null && mThemeItem.getFlagDownloading() && !isDownloadPaused) {
						long currentSize = intent.getLongExtra("current", 0L);
						ThemeLog.v(TAG, "currentSize = " + currentSize);
						long totalSize = intent.getLongExtra("total", 1L);
						ThemeLog.v(TAG, "totalSize = " + totalSize);
						String name = intent.getStringExtra("name");
						ThemeLog.v(TAG, "name = " + name);
						// Skips an empty total; the total defaults to 1 when the extra is missing.
						if (currentSize <= totalSize && totalSize != 0L) {
							String themeName = null;
							if (mThemeItem != null) {
								themeName = mThemeItem.getName();
							}
							ThemeLog.v(TAG, "themeName = " + themeName);
							// Matches the file name the download was queued with in
							// downloadThemePackage, with or without the update prefix.
							if ((themeName + ThemeConstants.ITZ_SUFFIX).equals(name)
									|| ("new_edition_" + themeName + ThemeConstants.ITZ_SUFFIX).equals(name)) {
								// Whole-number percentage: 512000 of 2048000 bytes gives 25.
								mDownloadProgress = (int) (currentSize * 1.0 / totalSize * 100.0);
								String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
								ThemeLog.v(TAG, "mDownloadProgress = " + mDownloadProgress + ", right: " + right);
								if (right.equals("try") && !mIsBought) {
									setChargeDownloadingView(mDownloadProgress, getItemPrice());
								} else {
									setDownloadingView(mDownloadProgress);
								}
								mThemeItem.setDownloadingProgress(mDownloadProgress);
							}
						}
					}
				}
			} else if ("com.action.filemanager.from.recent".equals(action)
					|| "com.evmerel.theme.action.media.eject".equals(action)) {
				// Opening from recent files or a media eject closes this screen.
				finish();
			}
		}
	};

	/**
	 * Closes the screen as soon as external storage is anything but mounted.
	 */
	private BroadcastReceiver mStorageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				finish();
			}
		}
	};

	/**
	 * Handed to ThemeUtils.registerReceiverFinishSelf; when it fires it sends the user to the home
	 * screen and closes this one.
	 */
	private BroadcastReceiver mUnmountListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(homeIntent);
			finish();
		}
	};

	/**
	 * A locale change closes the screen; a font configuration change ends a font install that was
	 * waiting on it.
	 */
	private BroadcastReceiver mLocalChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				ThemeLog.v(TAG, "onReceive actoin:" + action);
				if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
					finish();
				} else if ("android.intent.action.FONT_CONFIG_CHANGED".equals(action)) {
					endInstall();
				}
			}
		}
	};

	/**
	 * Follows connection type changes, keeping the last seen type in oldNetworkState.
	 */
	private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mThemeItem != null) {
				int type = NetworkUtilities.getConnectionType(context);
				ThemeLog.d(TAG, "NetworkChangeReceiver   type===" + type);
				// Going from state 0 to connected reloads details; the cache check only logs, and
				// may clear stale cached previews on the way.
				if (oldNetworkState == 0 && ThemeUtils.isNetworkConnected(mContext)) {
					if (getOnlineCacheImageState(mCurrentId)) {
						ThemeLog.v(TAG, "Online cache image is available.");
					}
					oldNetworkState = type;
					refreshPreview();
				} else if (oldNetworkState == 2 && (type == 1 || type == 0) && mThemeItem.getFlagDownloading()) {
					oldNetworkState = type;
					isDownloadPaused = true;
					String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
					if (right.equals("try")) {
						setChargeDownloadingPauseView(getItemPrice());
					} else {
						setDownloadingPauseView();
					}
				} else {
					oldNetworkState = type;
				}
			}
		}
	};
	
	/**
	 * Hands messages to the screen only while it exists and is not finishing, so late pay or
	 * install messages after a close are dropped.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<ThemeItzPreview> reference = null;

		public MyHandler(ThemeItzPreview activity) {
			reference = new WeakReference<ThemeItzPreview>(activity);        
		}
		@Override
		public void handleMessage(Message msg) {
			if (reference != null) {
				ThemeItzPreview activity = reference.get();
				if (activity == null) {
					ThemeLog.v(TAG, "handleMessage activity is null.");
					return;
				}
				if (activity.isFinishing()) {
					ThemeLog.v(TAG, "handleMessage activity is finishing.");
					return;
				}

				activity.handleMessage(msg);
			}
		}
	}
	
	/**
	 * Runs the file copy of install step two off the main thread; the weak reference lets the
	 * screen be collected if it goes away during the copy.
	 */
	private static class MyThread extends Thread {
		private WeakReference<ThemeItzPreview> reference = null;

		public MyThread(ThemeItzPreview activity) {
			reference = new WeakReference<ThemeItzPreview>(activity);        
		}

		@Override
		public void run() {
			if (reference != null) {
				ThemeItzPreview activity = reference.get();
				if (activity != null) {
					activity.run();
				}
			}
		}
	}
	
	/**
	 * Copies this item's resource files; completion is seen through ApplyThemeHelper's copy flag,
	 * which the NOTIFY_PROGRESS_COPYTHEME poll reads.
	 */
	private void run() {
		if (mApplyThemeHelper != null && mContext != null) {
			mApplyThemeHelper.copyResFiles(mContext, mCurrentId, mThemeType, 0);
		}
	}
	
	/**
	 * Dispatches every handler code. Nothing runs without an item, a handler and a context; the
	 * price is read once up front as the whole number from getItemPrice.
	 */
	public void handleMessage(Message msg) {
		if (mThemeItem == null || mHandler == null || mContext == null) {
			return;
		}
		int price = getItemPrice();
		switch (msg.what) {
		case INSTALL_START:
			startInstall();
			break;
		case INSTALL_STOP:
			endInstall();
			break;
		case SET_LOCKPAPER_SUCESS:
			// Tells the lock screen that its wallpaper was set.
			Intent intent = new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET");
			intent.putExtra("com.mediatek.lockscreen.extra.COMPLETE", true);
			mContext.sendBroadcast(intent);
			break;
		case INSTALL_FAILED:
			if (DEBUG) {
				ThemeLog.d(TAG, "INSTALL_FAIL_TOAST ");
			}
			showInfoToast(R.string.font_switch_fail_msg);
			break;
		case FILE_NOT_FOUND:
			this.showFileNotFindToast();
			break;
		case UPDATE_THEME_CONFIGURATION:
			// Applies the theme configuration for the uid in msg.obj and closes the screen; this
			// is the last step of a type 1 install.
			if (mApplyThemeHelper == null) {
				mApplyThemeHelper = ApplyThemeHelper.getInstance();
			}
			mApplyThemeHelper.updateThemeConfigouration((String) msg.obj);
			finish();
			break;
		case UPDATE_LOCAL_THEME_PREVIEW:
			// Local previews read from the package: a list of 3 to 5 bitmaps is laid out as 5
			// screens, e.g. 3 bitmaps get 5 slots; fewer than 3 or more than 5 use the list size.
			ArrayList<Bitmap> mUpdateBitmapList = (ArrayList<Bitmap>)msg.obj;
			int total = mUpdateBitmapList.size();
			if (mUpdateBitmapList.size() > 2 && mUpdateBitmapList.size() <= 5) {
				total = 5;
			}
			hasImage = true;
			updateScreenView(total, mUpdateBitmapList);
			break;
		case UPDATE_NONETWORK_VIEW:
			updateNoNetworkView(false);
			break;
		case NOTIFY_CONFIG_CHANGE:
			ThemeApp.getInstance().sendBroadcast(new Intent("android.intent.action.FONT_CONFIG_CHANGED"));
			break;
		case NOTIFY_PROGRESS_COPYTHEME:
			// Copy poll: when the flag reads 1 the bar jumps to 9 and the next install step is
			// posted; otherwise the bar ticks up, capped at 9, and the poll repeats in 180 ms.
			int copy_completed= ApplyThemeHelper.getCopyThemeFilesFlag(mContext);
			if (copy_completed == 1) {
				ThemeLog.d(TAG,"startInstall : copy_completed = "+ copy_completed);
				nextProgress = MAX_INSTALL_THEME;
				sendMessage(INSTALL_START, 0);
			} else {
				if (nextProgress < MAX_INSTALL_THEME) {
					nextProgress++;
				}
				if (this.mProgress != null) {
					mProgress.setProgress(nextProgress);
				}
				mHandler.removeMessages(NOTIFY_PROGRESS_COPYTHEME);
				mHandler.sendEmptyMessageDelayed(NOTIFY_PROGRESS_COPYTHEME, 180);
			}
			break;
		// The bought check could not finish: the item counts as not bought and the view for its
		// stored state is shown; unlike the failed case, no purchase dialog opens.
		case MSG_CHECKBOUGHT_ERROR_WHAT:
			mIsBought = false;
			if (mThemeItem.getHasUpdate()) {
				String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
				if (right.equals("try")) {
					setChargeUpdateView(price);
				} else {
					setUpdateView();
				}
			} else {
				// States of 1 or less, including -1 for no row and no file, show the price footer;
				// 2 is downloading, where getCurDownloadingState gives 1 running or 0 paused; 3
				// and 4 are downloaded.
				int st = queryThemeState(mThemeItem.getPackageId());
				if (st <= 1) {
					setChargeFooterView();
				} else if (st == 2){
					int result = getCurDownloadingState(mCurrentId);
					if (result == 1) {
						setChargeDownloadingView(mDownloadProgress, price);
					} else if (result == 0) {
						setChargeDownloadingPauseView(price);
					}
				} else if (st == 3 || st == 4) {
					String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
					if (right.equals("try")) {
						setChargeTryuseDownloadedView(price);
					} else {
						setChargeOwnDownloadedView(price);
					}
				}
			}
			break;
		// Not bought: shows the views as in the error case, except that a priced item not yet
		// downloaded gets the charge undownloaded view, then opens the purchase dialog.
		case MSG_CHECKBOUGHT_FAILED_WHAT:
			mIsBought = false;
			if (mThemeItem.getHasUpdate()) {
				String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
				if (right.equals("try")) {
					setChargeUpdateView(price);
				} else {
					setUpdateView();
				}
			} else {
				int st = queryThemeState(mThemeItem.getPackageId());
				if (st <= 1) {
					if(price > 0) {
						setChargeUndownloadView(price);
					}
				} else if (st == 2){
					int result = getCurDownloadingState(mCurrentId);
					if (result == 1) {
						setChargeDownloadingView(mDownloadProgress, price);
					} else if (result == 0) {
						setChargeDownloadingPauseView(price);
					}
				} else if (st == 3 || st == 4) {
					String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
					if (right.equals("try")) {
						setChargeTryuseDownloadedView(price);
					} else {
						setChargeOwnDownloadedView(price);
					}
				}
			}
			startPurchase();
			break;
		// Bought: a pending apply goes on; otherwise the item is fetched with the "own" right.
		// With an update, a trial copy is downloaded again while an owned copy is updated.
		case MSG_CHECKBOUGHT_SUCCESS_WHAT:
			mIsBought = true;
			if (mApplyClick) {
				startApply();
			} else {
				if (mThemeItem.getHasUpdate()) {
					String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
					if (right.equals("try")) {
						startDownloadTheme("own");
					} else {
						startUpdateTheme("own");
					}
				} else {
					// Every state leads to startDownloadTheme("own"), which itself chooses between
					// a new download and authorizing an existing file or download.
					int st = queryThemeState(mThemeItem.getPackageId());
					if (st <= 1) {
						startDownloadTheme("own");
					} else if (st == 2){
						// Called for its side effect only: with no single download id it deletes
						// the matching rows.
						getCurDownloadingState(mCurrentId);
						startDownloadTheme("own");
					} else if (st == 3 || st == 4) {
						startDownloadTheme("own");
					}
				}
			}
			break;
		// Signature check failed: the stored private key is dropped and the bought check runs
		// again.
		case MSG_CHECKBOUGHT_VERIFYFAILED_WHAT:
			PayUtils.clearPrivateKey(mContext);
			checkBought();
			break;
		// The server rejected the price: listeners are told and the screen closes.
		case MSG_PAY_ORDER_PRICEERROR_WHAT:
			ToastUtils.showToast(mContext, R.string.payment_price_error);
			this.sendBroadcast(new Intent("com.evmerel.theme.action.ACTION_PAY_PRICE_ERROR"));
			this.finish();
			break;
		// Order creation failed: for a paid item the progress dialog closes and the user is told,
		// then the view for the item's state is restored as in the error case.
		case MSG_PAY_ORDER_FAILED_WHAT:
			if (price > 0) {
				if (mPayDialog != null) {
					mPayDialog.dismiss();
				}
				ToastUtils.showToast(mContext, R.string.payment_creating_order_fail);
			}
			if (mThemeItem.getHasUpdate()) {
				String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
				if (right.equals("try")) {
					setChargeUpdateView(price);
				} else {
					setUpdateView();
				}
			} else {
				int st = queryThemeState(mThemeItem.getPackageId());
				if (st <= 1) {
					setChargeFooterView();
				} else if (st == 2){
					int result = getCurDownloadingState(mCurrentId);
					if (result == 1) {
						setChargeDownloadingView(mDownloadProgress, price);
					} else if (result == 0) {
						setChargeDownloadingPauseView(price);
					}
				} else if (st == 3 || st == 4) {
					String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
					if (right.equals("try")) {
						setChargeTryuseDownloadedView(price);
					} else {
						setChargeOwnDownloadedView(price);
					}
				}
			}
			break;
		// Order created: a paid item opens the payment screen with the stored order number and
		// key, and its outcome returns in onActivityResult with request code 1000. A free order
		// goes straight to update or download.
		case MSG_PAY_ORDER_SUCCESS_WHAT:
			if (mPayDialog != null) {
				mPayDialog.dismiss();
			}
			if (price > 0) {
				PayIntentUtils.startPayment((Activity) mContext, mOrderNumber,
						mAccessKey, mThemeItem.getName(),
						mThemeItem.getName(),
						AccountUtils.getOpenId(mContext), price);
			} else {
				if (mThemeItem.getHasUpdate()) {
					startUpdateTheme("own");
				} else {
					startDownloadTheme("own");
				}
			}
			break;
		case MSG_GETAUTHORIZE_ERROR_WHAT:
			break;
		// No permission yet: the payment of the stored order is checked, and its success runs
		// authorize again.
		case MSG_GETAUTHORIZE_NOPERMISSION_WHAT:
			mPayLoadUtils.startCheckPayment(mThemeItem.getResId(), mThemeType,
					mOrderNumber, mCpOrderNumber);
			break;
		case MSG_GETAUTHORIZE_SUCCESS_WHAT:
			// Authorized with the right in msg.obj. A downloaded item (state 3 or 4) gets its key
			// written into the package file and the downloaded view.
			String buyType = (String) msg.obj;
			String uid = mThemeItem.getPackageId();
			int st = queryThemeState(uid);
			if (st == 3 || st == 4) {
				String path = queryThemePathAndRight(uid);
				// Key folder inside the package: "theme" for type 1, "font" for every other type.
				String subPath = "theme";
				if (mThemeType == 1) {
					subPath = "theme";
				} else {
					subPath = "font";
				}
				KeyUtils.addKeyToZip(mContext, path, subPath, uid, 2);
				setDownloadedView(3);
				// Only types 1 and 4 store price, account, right and verify 1 in their row; a
				// trial bought here also has its timer stopped before the row is updated.
				if (mThemeType == 1 || mThemeType == 4) {
					String where = "uid = ?";
					String[] whereArgs = new String[] { String.valueOf(uid) };
					ContentValues values = new ContentValues();
					values.put("price", mThemeItem.getPrice());
					values.put("openid", AccountUtils.getOpenId(mContext));
					values.put("right", buyType);
					values.put("verify", 1);

					if (mTryUseBought) {
						TryUseUtils.cancelTryUseTimer(mContext, mThemeType);
					}
					Uri uri = ThemeItzUtils.getUriByType(mThemeType);
					mContext.getContentResolver().update(uri, values, where,
							whereArgs);
				}
				// Buying ends any trial state, so the end-dialog flag is reset and the status bar
				// may expand again.
				mTryUseBought = false;
				TryUseUtils.isTryUseEndDialogShowing = false;
				ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
			} else if (st == 2) {
				if (mThemeType == 1 || mThemeType == 4) {
					String where = "uid = ?";
					String[] whereArgs = new String[] { String.valueOf(uid) };
					ContentValues values = new ContentValues();
					values.put("price", mThemeItem.getPrice());
					values.put("openid", AccountUtils.getOpenId(mContext));
					values.put("right", buyType);
					values.put("verify", 1);

					Uri uri = ThemeItzUtils.getUriByType(mThemeType);
					mContext.getContentResolver().update(uri, values, where,
							whereArgs);
				}
				int result = getCurDownloadingState(mCurrentId);
				if (result == 0) {
					handleChargeDownloadingPauseButtonClick();
				}
			}
			break;
		case MSG_CHECKPAYMENT_FAILED_WHAT:
			break;
		// The order was paid: the item is authorized as owned.
		case MSG_CHECKPAYMENT_SUCCESS_WHAT:
			mPayLoadUtils.startAuthorize(mThemeItem.getPackageId(), mThemeType, getItemPrice(), "own");
			break;
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeLog.v(TAG, "onCreate start!!!");
        initVariable();
        onNewIntent(getIntent());
        DataCollectionUtils.getInstance(mContext).collectData(DataCollectionUtils.mThemePreviewId, mThemeType);
    }
	
	/**
	 * Must run before onNewIntent: it sets mContext and the pay helper whose callbacks point back
	 * at this screen.
	 */
	private void initVariable() {
		mContext = this;
		mPayLoadUtils = new PayLoadUtils(this);
		mApplyThemeHelper = ApplyThemeHelper.getInstance();
		mPayLoadUtils.setCallBack(this);
		initResolution();
		// The charge footer (27) always offers the free try beside the price.
		setTryUseBtnVisibility(true);
		RegisterReceivers();
	}
	
	/**
	 * Registers three receivers: download state and progress with close requests, locale and font
	 * changes, and connectivity; onDestroy unregisters them.
	 */
	private void RegisterReceivers() {
		ThemeUtils.registerReceiverFinishSelf(this, mUnmountListener);
		String[] actions1 = {"action.bbk.theme.download.state.changed",
        		"action.bbk.theme.desktop.installed.state.changed",
        		"action.bbk.theme.unlock.download.state.changed",
        		"action.bbk.theme.Font.download.state.changed",
        		"action.bbk.theme.finish.perview",
        		"ACTION_THEME_PROGRESS",
        		"ACTION_DESKTOP_PROGRESS",
        		"ACTION_UNLOCK_PROGRESS",
        		"ACTION_FONT_PROGRESS",
        		"com.action.filemanager.from.recent",
        		"com.evmerel.theme.action.media.eject"
        };
		ThemeUtils.registerReceivers(this, actions1, mBroadcastReceiver);
		// locale change
        String[] actions2 = {
        		"android.intent.action.LOCALE_CHANGED",
        		"android.intent.action.FONT_CONFIG_CHANGED"
        };
        ThemeUtils.registerReceivers(this, actions2, mLocalChangeReceiver);
        // network state
        String[] actions3 = {
        		"android.net.conn.CONNECTIVITY_CHANGE",
        };
        ThemeUtils.registerReceivers(this, actions3, mNetworkChangeReceiver);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			if (mState.equals("local")) {
				mFromFileManager = intent.getIntExtra("from",-1);
				if (DEBUG) {
					ThemeLog.d(TAG, "onNewIntent: from = " + mFromFileManager);
				}
				// From the file manager the item is parsed from the package file at the path
				// extra.
				if (mFromFileManager == 1) {
					String path_itz = intent.getStringExtra("path");
					String name_itz = intent.getStringExtra("name");
					if (DEBUG) {
						ThemeLog.d(TAG, "onNewIntent: path_itz = " + path_itz + ",name_itz = " + name_itz);
					}
					ThemeItzUtils mItzUtils = ThemeItzUtils.getInstances();
					mThemeItem = mItzUtils.parseResItzFile(path_itz, mThemeType, false, false, false);
					DataCollectionUtils.getInstance(mContext).collectData(DataCollectionUtils.mThemeFilemanagerId, 0);
				} else {
					mThemeItem = (ThemeItem) intent.getSerializableExtra("ThemeItem");
					mTryUseBought = intent.getBooleanExtra("TryUse_Bought", false);
					// A trial being bought keeps the status bar from expanding until authorization
					// or onDestroy restores it.
					if (mTryUseBought) {
						// gone status bar
						ReflectionUnit.reflectStatusBarManager("DISABLE_EXPAND");
					}
				}
				// Local mode cannot go on without an item, so it shows a toast and closes.
				if (mThemeItem == null) {
					showInfoToast(R.string.error_theme);
					finish();
					return;
				}
				mRight = mThemeItem.getRight();
				String title = mThemeItem.getName();
				mThemePath = mThemeItem.getPath();
				mCurrentId = mThemeItem.getPackageId();
				mThemeStyle = mThemeItem.getThemeStyle();
				mThemeItem.getVersion();
				mThemeType = mThemeItem.getCategory();
				setThemeType(mThemeType);
				UniCommentScore.updateResourceTag(title, mCurrentId);
				mDetailLayout.setPackageId(mCurrentId);
				mDetailLayout.setResId(mThemeItem.getResId());
				mDetailLayout.setResName(mThemeItem.getName());
				if (DEBUG) {
					ThemeLog.d(TAG, "onNewIntent mThemeType = " + mThemeType + ", mCurrentId = " + mCurrentId);
				}
                if (mThemeType == 3) {
                    String packageName = mThemeItem.getPackageName();
                    String className = intent.getStringExtra("className");
                    if (packageName != null && className != null) {
                        ComponentName comp = new ComponentName(packageName, className);
                        if (comp != null) {
                            mThemeItem.setSceneComp(comp);
                        }
                    }
                } else if (mThemeType == 4) {
                	setOnlyOneScreen();
                }
                setTotalThemeDetail(mThemeItem.getAuthor(),mThemeItem.getSize(), mThemeItem.getCount());
                setCenterTitle(title);
                initPreTwoScreens();
                setLocalDetailView(mThemeItem);
				// Digit ids from 0 to 19 are built-in items shown with the inner view and no buy
				// or update buttons; e.g. "7" is built in, while "205" or a non-digit id is not.
				// The default theme id with type 1 also marks the default theme.
				if (mCurrentId != null) {
					int localId = -1;
					if (TextUtils.isDigitsOnly(mCurrentId)) {
						localId = Integer.valueOf(mCurrentId);
					}
					if (localId >= 0 && localId < 20) {
						setInnerView();
						mIsInnerItz = true;
						if (mCurrentId.equals(ThemeConstants.THEME_DEFAULT_ID) && mThemeType == 1) {
							mIsDefTheme = true;
						}
					} else {						
						// An update shows the update views and sets the center button for the
						// stored state; otherwise the downloaded view, with the account check of
						// changeLeftBtnStatePurchase when the right is not "try".
						if (mThemeItem.getHasUpdate()) {
							String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
							if (right.equals("try")) {
								setChargeUpdateView(getItemPrice());
							} else {
								setUpdateView();
							}
							int st = queryThemeState(mCurrentId);
							setCenterBtnState(st, false, right, getItemPrice());
						} else {
							String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
							if (right.equals("try")) {
								setChargeTryuseDownloadedView(getItemPrice());
							} else {
								setDownloadedView(3);
								changeLeftBtnStatePurchase();
							}
						}
						// Offers a jump to the online page unless a trial purchase is under way.
						if (!mTryUseBought) {
							setRightButtonText(getString(R.string.detail_online_btn_text));
						}
					}
				} else if (mThemeType == 3) {
					if (DEBUG) {
						ThemeLog.d(TAG, "DESKTOP mThemeItem.isSystemApp() = " + mThemeItem.isSystemApp());
					}
					if (mThemeItem.isSystemApp()) {
						mIsInnerItz = true;
						setInnerView();
					}
				} else {
					if (mThemeItem.getHasUpdate()) {
						String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
						if (right.equals("try")) {
							setChargeUpdateView(getItemPrice());
						} else {
							setUpdateView();
						}
						int st = queryThemeState(mCurrentId);
						setCenterBtnState(st, false, right, getItemPrice());
					} else {
						String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
						if (right.equals("try")) {
							setChargeTryuseDownloadedView(getItemPrice());
						} else {
							setDownloadedView(3);
							changeLeftBtnStatePurchase();
						}
					}
				}
				// Previews are read from the package path off the main thread; hasImage is set
				// before they arrive.
				ReadPreviewImageTask preview = new ReadPreviewImageTask(this);
				preview.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mThemePath);
				hasImage = true;
                // Non-built-in items with an update fetch online details when connected.
                if (!mIsInnerItz) {
                    if (mThemeItem.getHasUpdate()) {
                        if (ThemeUtils.isNetworkConnected(mContext)) {
                            getPreviewDetails();
                        }
                    }
                }
			} else {
				if (mState.equals("online") || mState.equals("top_online")) {
					mThemeItem = (ThemeItem) intent.getSerializableExtra("ThemeItem");
					mClickFrom = intent.getIntExtra("cfrom", 0);
					mKeyword = intent.getStringExtra("keyword");
					mSetId = intent.getStringExtra("setId");
					mBannerId = intent.getStringExtra("bannerId");
					mPos = intent.getIntExtra("position", -1);
					mSourceId = intent.getStringExtra("sourceId");
					// A source id means the item came from another item's related list.
					if (mSourceId != null && !mSourceId.equals("")) {
						mRelated = 1;
					}
					if (DEBUG) {
						ThemeLog.d(TAG, "mClickFrom = " + mClickFrom + ", mSetId=" + mSetId + ", mPos = " + mPos + ", mRelated=" + mRelated + ", mSourceId=" + mSourceId + ", mBannerId:" + mBannerId);
					}
					if (mThemeItem == null) {
						return;
					}
					// A missing resId is filled from the provider row for this package id, since
					// the payment calls take it.
					if (mThemeItem.getResId() == null || mThemeItem.getResId().equals("")) {
						mThemeItem.setResId(ResDbUtils.queryColumnValue(mContext, mThemeItem.getCategory(), "resId", "uid=?", new String[]{mThemeItem.getPackageId()}));
						if (DEBUG) {
							ThemeLog.d(TAG,"mCurrentId = " + mCurrentId+ ", mThemeItem.getResId= " + mThemeItem.getResId());
						}
					}
					// An update exists only when a local edition exists and the online one is
					// higher: local 3 against online 5 counts, local 0 never does.
					setThemeItemUpdateState(mThemeItem);
					if (mState.equals("online")) {
						isOnline = true;
						isTopOnline = false;
					} else if (mState.equals("top_online")){
						isOnline = false;
						isTopOnline = true;
					}
					isFromLocal = intent.getBooleanExtra("from_local", false);
					isFromLocalPreview = intent.getBooleanExtra("from_local_preview", false);
					mCurrentId = mThemeItem.getPackageId();
					mThemeStyle = mThemeItem.getThemeStyle();
					mDownloadProgress = mThemeItem.getDownloadingProgress();
					String title = mThemeItem.getName();
					mThemeType = mThemeItem.getCategory();
					if (DEBUG) {
						ThemeLog.d(TAG,"title = " + title + ", mThemeType=" + mThemeType);
					}
					// Reads the stored file path and refreshes mRight from the same row.
					mThemePath = queryThemePathAndRight(mCurrentId);
					setThemeType(mThemeType);
					UniCommentScore.updateResourceTag(title, mCurrentId);
					getPreviewDetails();
					mNoNetworkView.setOnClickListener(noNetworkViewListener);
					mDetailLayout.setPackageId(mCurrentId);
					mDetailLayout.setResId(mThemeItem.getResId());
					mDetailLayout.setResName(mThemeItem.getName());
					cancelNotification();
					setCenterTitle(title);
					// Online scene desktops always point at one fixed launcher component.
					if (mThemeType == 3) {
						ComponentName comp = new ComponentName("com.evmerel.scene.launcher.theme", "com.evmerel.scene.launcher.theme.SceneLauncherThemeMainActivity");
						mThemeItem.setSceneComp(comp);
						mThemeItem.setPackageName(comp.getPackageName());
					} else if (mThemeType == 4) {
                    	setOnlyOneScreen();
                    }
					// Offline: shows the no-network view and stops unless the first screens could
					// be shown.
					boolean ret = initPreTwoScreens();
					if (NetworkUtilities.isNetworkDisConnect(mContext)) {
	                	updateNoNetworkView(ret);
	                	if (!ret) {
	                		return;
	                	}
	                }
					// Footer from the stored state: 1 gives the price footer, 2 downloading or
					// paused per the download row, 3 downloaded, 4 downloaded with view variant 4,
					// anything else the price footer with the left button state. Passing the item
					// makes getThemeRight also overwrite its price from the row.
					int st = queryThemeState(mCurrentId);
					if (DEBUG) {
						ThemeLog.v(TAG, "before online theme preview id = " + mCurrentId + " st = " + st + ", mRight:"+mRight);
					}
					switch (st) {
                    case 1:
                    	setChargeFooterView();
                        break;
                    case 2:
                    	int result = getCurDownloadingState(mCurrentId);
                    	if (result == 1) {
                    		String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), mThemeItem);
							if (right.equals("try")) {
								setChargeDownloadingView(mDownloadProgress, getItemPrice());
							} else {
								setDownloadingView(mDownloadProgress);
							}
                            mThemeItem.setFlagDownloading(true);
                    	} else if (result == 0) {
                    		String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), mThemeItem);
							if (right.equals("try")) {
								setChargeDownloadingPauseView(getItemPrice());
							} else {
								setDownloadingPauseView();
							}
                            mThemeItem.setFlagDownloading(true);
                    	} else {
                    		setChargeFooterView();
                            mThemeItem.setFlagDownloading(false);
                    	}
                        break;
                    case 3:
                    	if (mThemeItem.getHasUpdate()) {
                    		String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), mThemeItem);
							if (right.equals("try")) {
								setChargeUpdateView(getItemPrice());
							} else {
								setUpdateView();
							}
						} else {
							String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), mThemeItem);
							if (right.equals("try")) {
								setChargeTryuseDownloadedView(getItemPrice());
							} else {
								setDownloadedView(3);
								changeLeftBtnStatePurchase();
							}
                        }
                        break;
                    case 4:
                    	if (mThemeItem.getHasUpdate()) {
                    		String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), mThemeItem);
                    		if (right.equals("try")) {
                    			setChargeUpdateView(getItemPrice());
							} else {
								setUpdateView();
							}
						} else {
							String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), mThemeItem);
							if (right.equals("try")) {
								setChargeTryuseDownloadedView(getItemPrice());
							} else {
								setDownloadedView(4);
							}
                        }
                        break;
                    default:
                    	setChargeFooterView();
                    	setLeftBtnState(st, false, getItemPrice());
                        break;
                    }
					// A downloaded state whose file is gone is reset to state 1 and shown as
					// undownloaded. In online mode the preview task reads the online image cache
					// whatever it is given; the argument only has to be non-empty.
					if (st == 3 || st == 4) {
						if (mThemePath != null) {
							File file = new File(mThemePath);
							if(!file.exists()){
								ContentValues values = new ContentValues();
								values.put("state", 1);
								String where = "uid = ?";
								String[] whereArgs = new String[] { String.valueOf(mCurrentId) };
								this.getContentResolver().update(ThemeItzUtils.getUriByType(mThemeType),
										values, where, whereArgs);
								setUndownloadView();
							} else {
								if (mThemeItem.getHasUpdate()) {
									setCenterBtnState(st, false, mRight, getItemPrice());	
								}
							}
						}
						ReadPreviewImageTask mLocalpreview = new ReadPreviewImageTask(this);
						mLocalpreview.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mThemePath);
					} else {
						ReadPreviewImageTask mLocalpreview = new ReadPreviewImageTask(this);
						mLocalpreview.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCurrentId);
						setLeftBtnState(st, false, getItemPrice());
						if (mThemeItem.getHasUpdate()) {
							setCenterBtnState(st, false, mRight, getItemPrice());
						}
					}
					// Opened from a local item: the local details stay and recommendations are
					// skipped; top online screens also skip them here and load them once details
					// arrive.
					if (isFromLocal && !isFromLocalPreview) {
						setLocalDetailView(mThemeItem);
						if (!mTryUseBought) {
							setRightButtonText(getString(R.string.detail_online_btn_text));
						}
					} else {
						if (!isTopOnline) {
							getRecommendList();
						}
					}
				}
			}
			if (DEBUG) {
				ThemeLog.v(TAG, "onNewIntent mFontApply:" + mFontApply);
			}
			// A font applied by an earlier instance finishes here: the config broadcast is posted
			// 100 ms later.
			if (mFontApply) {
				mFontApply = false;
				mHandler.removeMessages(NOTIFY_CONFIG_CHANGE);
				mHandler.sendEmptyMessageDelayed(NOTIFY_CONFIG_CHANGE, 100);
			}
		}
	}
	
	/**
	 * Sets the update flag only when a local edition exists and the item's is higher; e.g. local 3
	 * and online 5 gives true, local 0 gives false.
	 */
	private void setThemeItemUpdateState(ThemeItem item) {
		int edition = item.getEdition();
		int localEdition = queryThemeEdition(item.getPackageId());
		if (localEdition != 0 && edition > localEdition) {
			item.setHasUpdate(true);
		} else {
			item.setHasUpdate(false);
		}
	}
	
	/**
	 * A price below 0 shows the plain undownloaded view, 0 the free limited view, and above 0 the
	 * charge view with the price.
	 */
	private void setChargeFooterView() {
		int price = getItemPrice();
		if (price < 0) {
			setUndownloadView();
		} else if (price == 0) {
			setChargeFreeLimitView(price);
		} else {
			setChargeUndownloadView(price);
		}
	}
	
	/**
	 * For a downloaded item priced 0 or more that needs verifying, checks whether the signed-in
	 * account bought it; another account's copy gets the authorization-failed view when free, or
	 * the charge views when paid.
	 */
	private void changeLeftBtnStatePurchase() {
		if(DEBUG) {
			ThemeLog.v(TAG, "changeLeftBtnStatePurchase start");
		}
		if (MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice())) {
			boolean needVerify = PayUtils.needVerifyOrNot(mContext, mThemeType, mCurrentId);
			if (needVerify) {
				String themeOpenId = PayUtils.getThemeOpenId(mContext, mThemeType, mCurrentId);
				String curOpenId = AccountUtils.getOpenId(this);
				if (DEBUG) {
					ThemeLog.v(TAG, "changeLeftBtnStatePurchase themeOpenId:" + themeOpenId + ", curOpenId:" + curOpenId);
				}
				if (!themeOpenId.equals(curOpenId)) {
					int price = getItemPrice();
					if(price == 0) {
						setChargeFreeLimitDownloadedAuthorizeFailedView(price);  
					}else if(price > 0) {
						String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
						if (right.equals("try")) {
							setChargeTryuseDownloadedView(price);
						} else {
							setChargeOwnDownloadedView(price);
						}
					}
				} else {
					setDownloadedView(3);
				}
			}
		}
	}
	
	/**
	 * Returns the state column of this type's row for the id mapped by getApplyNewPackageId. With
	 * no row it looks for the item's name plus the package suffix in the download folder: found
	 * gives 3 and points mThemePath at the file, missing gives -1.
	 */
	private int queryThemeState(String uid) {
		String applyNewPackageId = ApplyThemeHelper.getApplyNewPackageId(mContext, uid, mThemeType);
		String selection = "uid = ?";
		String[] selectionArgs = new String[] { String.valueOf(applyNewPackageId) };
		Uri uri = null;
		Cursor c = null;
		uri = ThemeItzUtils.getUriByType(mThemeType);
		if (DEBUG) {
			ThemeLog.d(TAG, "mthemetype = " + mThemeType + "    uri = " + uri.toString());
		}
		try {
			c = this.getContentResolver().query(uri, null, selection, selectionArgs, null);
			if (c != null && c.moveToFirst()) {
				int index = c.getColumnIndex("state");
				int i = c.getInt(index);
				if (DEBUG) {
					ThemeLog.d(TAG, "queryThemeState: uid = " + applyNewPackageId
							+ ", state = " + i);
				}
				return i;
			} else {
				File file = new File(getDownloadPath(mThemeType) 
						+ mThemeItem.getName() + ThemeConstants.ITZ_SUFFIX);
				if (DEBUG) {
					ThemeLog.d(TAG,"queryThemeState: path = " + file.getPath() + ",exist=" + file.exists());
				}
				if (file.exists()) {
					mThemePath = file.getPath();
					return 3;
				} else {
					return -1;
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
	
    /**
     * Returns the edition from the theme table, read for every type; 0 means no row, and stored
     * values of 0 or below come back as 1 so they still count as present.
     */
    private int queryThemeEdition(String uid) {
		String selection = "uid = ?";
		String[] selectionArgs = new String[] { String.valueOf(uid) };
		Cursor c = null;
		try {
			c = this.getContentResolver().query(Themes.THEME_URI, null,
					selection, selectionArgs, null);
			if (c != null && c.moveToFirst()) {
				int index = c.getColumnIndex("edition");
				int edition = c.getInt(index);
				if (DEBUG) {
					ThemeLog.d(TAG, "queryThemeEdition: uid = " + uid
							+ ", edition = " + edition);
				}
				if (edition <= 0) {
					edition = 1;
				}
				return edition;
			} else {
				return 0;
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
	
	/**
	 * Returns the filename column, or null with no row, and updates mRight from the same row when
	 * that column exists.
	 */
	private String queryThemePathAndRight(String uid) {
		String path = null;
		String selection = "uid = ?";
		String[] selectionArgs = new String[] { String.valueOf(uid) };
		Cursor c = null;
		try {
			Uri uri = ThemeItzUtils.getUriByType(mThemeType);
			c = this.getContentResolver().query(uri, null, selection, selectionArgs, null);
			if (c != null && c.moveToFirst()) {
				int index = c.getColumnIndex("filename");
				path = c.getString(index);
				int colIndex = c.getColumnIndex("right");
				if (colIndex >= 0) {
					mRight = c.getString(colIndex);
				}
				if (path != null) {
					if (DEBUG) {
						ThemeLog.d(TAG, "queryThemeState: uid = " + uid
								+ ", path = " + path + ", mRight:" + mRight);
					}
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return path;
	}
	
	/**
	 * Folder where finished packages are looked for: the save path for types 1 and 4, fixed
	 * folders under the root for 5 and 3, and empty for any other type.
	 */
	private String getDownloadPath(int themeType) {
		String DOWNLOAD_PATH = "";
		if (themeType == 1) {
			if (mInstance.isEmulate()) {
				DOWNLOAD_PATH = mInstance.getResSavePath(1);
			} else {
				DOWNLOAD_PATH = mInstance.getResSavePath(1);
			}
		} else if (themeType == 4) {
			if (mInstance.isEmulate()) {
				DOWNLOAD_PATH = mInstance.getResSavePath(4);
			} else {
				DOWNLOAD_PATH = mInstance.getResSavePath(4);
			}
		} else if (themeType == 5) {
			DOWNLOAD_PATH = mInstance.getRootDir() + "/解锁样式/";
		} else if (themeType == 3) {
	        DOWNLOAD_PATH = mInstance.getRootDir() + "/.Fun Touch/";
		}
		return DOWNLOAD_PATH;
	}
	
	/**
	 * Queues the package in the downloads provider and returns its id; -1 when neither internal
	 * nor external storage can be used, -2 when free space is short for the package size.
	 */
	private long downloadThemePackage(Context context, String url) {
		synchronized (mLock) {
			long result = -1;
			String themeName = null;
			ContentResolver cr = context.getContentResolver();
			if (!mInstance.isInternalStorageMounted() &&
					(mInstance.getExternalVolumePath().equals("") || !mInstance.isExternalStorageMounted())) {
				result = -1;
			} else {
				if (!isEnoughSpace(mInstance.getDownloadMinSpace(), mThemePackageSize)) {
					result = -2;
				} else {
					ContentValues values = new ContentValues();
					int subdir = 0;
					String  mEdition = null;
					themeName = mContext.getResources().getString(R.string.unknown_theme);
					String title = mThemeItem.getName();
					if(title != null && !"".equals(title)){
						// Type 1 names carry the edition so versions can be told apart: title
						// "Ocean" with edition 5 gives "5_FLAG_OF_EDITION_SPLIT_Ocean", and with
						// an update the new_edition_ prefix goes on both names.
						if(mThemeType == 1){ 
							if(mThemeItem.getHasUpdate()){
								themeName = "new_edition_"+title;
								mEdition = "new_edition_"+mThemeItem.getEdition() +
						    		   		"_FLAG_OF_EDITION_SPLIT_"+title;
							} else {
								themeName = title;
								mEdition = mThemeItem.getEdition() +
						    		   		"_FLAG_OF_EDITION_SPLIT_"+themeName;
							}
						} else {
							themeName = title;
						}
					}
					String DOWNLOAD_PATH = "";
					String statusBarDesc = getStatusDownloadDesc();
					String receiverClass = "";
					String notificationExtras = "";
					// Each type has its own receiver class and extras string; the extras start
					// with the package id, e.g. "205_FLAG_OF_EXTRA_SPLIT_" then the edition string
					// or name, and with the class they identify the download row.
					if (mThemeType == 1) {
						DOWNLOAD_PATH = mInstance.getResDownloadPath(1);
						receiverClass = OpenDownloadReceiver.class.getCanonicalName();
						notificationExtras = mCurrentId + "_FLAG_OF_EXTRA_SPLIT_" + mEdition;
					} else if (mThemeType == 4) {
						DOWNLOAD_PATH = mInstance.getResDownloadPath(4);
						receiverClass = FontReceiver.class.getCanonicalName();
						notificationExtras = mCurrentId + "_FLAG_OF_EXTRA_SPLIT_" + mThemeItem.getName();
					} else if (mThemeType == 5) {
						DOWNLOAD_PATH = mInstance.getRootDir() + "/解锁样式/";
						receiverClass = UnlockDownloadReceiver.class.getCanonicalName();
						notificationExtras = mCurrentId + "_FLAG_OF_EXTRA_SPLIT_" + mThemeItem.getName();
					} else if (mThemeType == 3) {
						DOWNLOAD_PATH = mInstance.getRootDir() + "/.Fun Touch/";
						receiverClass = DesktopDownloadReceiver.class.getCanonicalName();
						notificationExtras = mCurrentId + "_FLAG_OF_EXTRA_SPLIT_" + mThemeItem.getName()
						+ "_FLAG_OF_EXTRA_SPLIT_" + mThemeItem.getPackageName();
					}
					url = mThemeUriUtils.getDownloadUrlWithPrehandle(url);
					values.put("uri", url);
					values.put("entity", context.getPackageName());
					values.put("notificationpackage", context.getPackageName());
					values.put("notificationclass", receiverClass);
					values.put("visibility", 0);
					values.put("hint", themeName+ThemeConstants.ITZ_SUFFIX);
					values.put("title", title);
					values.put("notificationextras", notificationExtras);
					values.put("destination", subdir);
					values.put("destination_subdir",DOWNLOAD_PATH);
					values.put("lastmod", System.currentTimeMillis());
					values.put("is_visible_in_downloads_ui", true);
					values.put("useragent", "IQooTheme");
					values.put("control", 0);
					// This description is what the progress receiver compares with
					// getStatusDownloadDesc.
					values.put("description", statusBarDesc);
		            if (mThemePackageSize > 0) {
		            	values.put("total_bytes", mThemePackageSize);
		            }
					values.put("mimetype", "application/octet-stream");
					String selection = "notificationextras=? AND notificationclass=?";
					String[] selectionArgs = new String[] {notificationExtras,receiverClass};
					// reuse an existing download of the same resource if there is one
					int num = cr.update(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, values, selection, selectionArgs);
					// When no row matched, a new download is counted and inserted; otherwise the
					// id of the row just updated is looked up and returned.
					if (num <= 0) {
						ThemeUtils.setNumDownloadings(mContext, true);
					    Uri uri = cr.insert(Downloads.Impl.CONTENT_URI, values);
					    result = ContentUris.parseId(uri);
					} else {
						Cursor cursor = null;
						try {
							cursor = cr.query(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, new String[]{"_id"},selection, selectionArgs, null);
					        if (cursor.moveToFirst()) {
					        	result = cursor.getLong(cursor.getColumnIndex("_id"));
					        }
						} finally {
							if (cursor != null) {
								cursor.close();
							}
						}
					}
				}
			}
			return result;
		}
	}
	
	/**
	 * Shows loading and requests details again; the related list reloads except on local-origin
	 * and top online screens.
	 */
	protected void refreshPreview() {
		updateNoNetworkView(true);
		synchronized(mLock) {
            if (DEBUG) {
                ThemeLog.v(TAG,"refreshPreview url = " + mPreviewUrl);
            }
			getPreviewDetails();
            if (isFromLocal && !isFromLocalPreview) {
                setLocalDetailView(mThemeItem);
				if (!mTryUseBought) {
					setRightButtonText(getString(R.string.detail_online_btn_text));
				}
            } else {
            	if (!isTopOnline) {
            		getRecommendList();
            	}
            }
		}
	}
	
	/**
	 * Recycles the item's preview and thumbnail bitmaps and drops the references, so they must not
	 * be drawn afterwards.
	 */
	private void recycleBitmap() {
		if (mThemeItem != null) {
			if (mThemeItem.getPreviewBitmap() != null) {
				for (int j = 0; j < mThemeItem.getPreviewBitmap().size(); j++) {
	                Bitmap b = (Bitmap) mThemeItem.getPreviewBitmap().get(j);
	                if (b != null && !b.isRecycled()) {
	                    b.recycle();
	                }
				}
				mThemeItem.setPreviewBitmap(null);
			}
			Bitmap b = mThemeItem.getBitmap();
			if (b != null && !b.isRecycled()) {
                b.recycle();
            }
			mThemeItem.setBitmap(null);
		}
	}
	
	/**
	 * Detaches each callback before cancelling, so a task that finishes late cannot call into this
	 * screen.
	 */
	private void exitDetailThread() {
		int count = mDownloadDetail.size();
		for (int i = 0; i < count; i++) {
			GetPreviewDetailTask downloadTask = mDownloadDetail.get(i);
			if (downloadTask != null) {
				downloadTask.setCallbacks(null);
				if (!downloadTask.isCancelled()) {
					downloadTask.cancel(true);
				}
			}
		}
	}
	
	private void exitDetailImagesThread() {
		int count = mPreviewImagesTasks.size();
		for (int i = 0; i < count; i++) {
			GetPreviewImagesTask downloadTask = mPreviewImagesTasks.get(i);
			if (downloadTask != null) {
				downloadTask.setCallBacks(null);
				if (!downloadTask.isCancelled()) {
					downloadTask.cancel(true);
				}
			}
		}
	}
	
	/**
	 * True only when the online edition is newer than the stored one and the stored file still
	 * exists, i.e. a running download is an update over an installed copy.
	 */
	private boolean isThemeUpdating() {
		if (mThemeItem.getEdition() > queryThemeEdition(mThemeItem.getPackageId())) {
			String path = queryThemePathAndRight(mThemeItem.getPackageId());
			if (path != null) {
				File file = new File(path);
				if (file.exists()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Deletes the row and the file, then closes the screen. Local mode prefers the file manager
	 * path; online mode stops detail and image tasks first and skips the file when no path is
	 * stored. A font in state 4 is reset to the default font before its file goes.
	 */
	private void deleteTheme() {
		// delete theme file
		Uri uri = ThemeItzUtils.getUriByType(mThemeType);
		String uid = mThemeItem.getPackageId();
		
		// check whether the theme or font is being tried out
		mTryUseDelete = uid != null && uid.equals(TryUseUtils.getTryUseId(this, mThemeType));
		
		removeFromLocalList(uid);
		if (!isOnline && !isTopOnline) {
			// delete whole row
			String selection = "uid = ?";
			String[] selectionArgs = new String[] { String.valueOf(uid) };
			Cursor c = null;
			String path = null;
			int res_state = 0;
			try {
				c = this.getContentResolver().query(uri, null, selection,
						selectionArgs, null);
				if (c != null && c.moveToFirst()) {
					int deleteIndex = c.getInt(c.getColumnIndex("_id"));
					int index = c.getColumnIndex("filename");
					path = c.getString(index);
					res_state = c.getInt(c.getColumnIndex("state"));
					if (mFromFileManager == 1) {
						path = mThemeItem.getPath();
					}
					if (path != null) {
						if (DEBUG) {
							ThemeLog.d(TAG, "delete local theme index is: " + deleteIndex + ", filename = " + path);
						}
					}
					String where = "_id = " + deleteIndex;
					this.getContentResolver().delete(uri, where, null);
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
			if (res_state == 4 && mThemeType == 4) {
				mFontRes.restoreDefaultFont(mContext, true);
			}
			if (path == null) {
				path = mThemeItem.getPath();
				if (path != null) {
					if (DEBUG) {
						ThemeLog.d(TAG, "delete local file: " + path);
					}
				}
			}
			rmFile(path, mThemeItem.getName(), mThemeType);
			mResLoader.sendScanBrocast(mContext, new File(path));
		} else {
			exitDetailThread();
			exitDetailImagesThread();
			String selection = "uid = ?";
			String[] selectionArgs = new String[] { String.valueOf(uid) };
			Cursor c = null;
			String path = null;
			int res_state = 0;
			try {
				c = this.getContentResolver().query(uri, null, selection,
						selectionArgs, null);
				if (c != null && c.moveToFirst()) {
					int delIndex = c.getInt(c.getColumnIndex("_id"));
					int index = c.getColumnIndex("filename");
					path = c.getString(index);
					res_state = c.getInt(c.getColumnIndex("state"));
					if (path != null) {
						if (DEBUG) {
							ThemeLog.d(TAG, "delete online theme index is: " + delIndex + ", filename = " + path);
						}
					}
					String where = "_id = " + delIndex;
					this.getContentResolver().delete(uri, where, null);
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
			if (res_state == 4 && mThemeType == 4) {
				mFontRes.restoreDefaultFont(mContext, true);
			}
			if (path != null && !path.equals("")) {
				rmFile(path, mThemeItem.getName(), mThemeType);
				mResLoader.sendScanBrocast(mContext, new File(path));
			}
			setUndownloadView();
		}
		finish();
	}
	

	/**
	 * Removes the download, the row and the list entry, and returns to the price footer.
	 */
	private void cancelThemeDownload() {
		long[] id = getCurThemeDownloadId(mThemeItem.getPackageId());
		DownloadManager.removeDownload(mContext, id);
		deleteLocalThemeList(mThemeItem.getPackageId());
		setChargeFooterView();
		mThemeItem.setFlagDownloading(false);
		removeFromLocalList(mThemeItem.getPackageId());
	}
	

	/**
	 * Stops an update download but keeps the installed copy: the row goes back to state 3 and the
	 * update view returns.
	 */
	private void cancelThemeUpdate(String uid) {
		String selection = "uid = ?";
		String[] selectionArgs = new String[] { String.valueOf(uid) };
		long[] id = getCurThemeDownloadId(uid);
		DownloadManager.removeDownload(mContext, id);
		ContentValues values = new ContentValues();
		values.put("state", 3);
		this.getContentResolver().update(ThemeItzUtils.getUriByType(mThemeType),
				values, selection, selectionArgs);
		if ("try".equals(mRight)) {
			setChargeUpdateView(getItemPrice());
		} else {
			setUpdateView();
		}
	}
	
	/**
	 * Applies only when the package file or default marker exists; otherwise toasts and closes.
	 * Fonts start 300 ms later, other types at once.
	 */
	private void startApply() {
		String path = getInstallPath();
		boolean find = findInstallFile(path);
		if (DEBUG) {
			ThemeLog.v(TAG, "startApply find = " + find + ", nextCount:"+nextCount+ ", path:"+path+", mTryUseInstall:"+mTryUseInstall);
		}
		if (!find) {
			// show message of not exists
			this.showFileNotFindToast();
			finish();
		} else {
			nextCount = 0;
			if (isNeedshowInstallingMsg(mThemeType,mIsInnerItz)) {
				showInstallingMsg();
			}
			if (mThemeType == 4) {
				// fonts are applied after a short delay
				sendMessage(INSTALL_START, 300);
			} else {
				sendMessage(INSTALL_START, 0);
			}
		}
	}
	
	/**
	 * Built-in items of type 5 apply without the progress dialog.
	 */
	private boolean isNeedshowInstallingMsg(int type, boolean mIsInnerItz) {
		boolean result = true;
		if (type == 5 && mIsInnerItz) {
			result = false;
		}
		return result;
	}
	
	/**
	 * Offline, only the error toast shows; otherwise the authorize view shows while PayLoadUtils
	 * checks the purchase, whose result comes back as a bought-check code.
	 */
	private void checkBought() {
		if (this.hasNetwork() == false) {
			showNetworkErrorToast();
		} else {
			mIsBought = false;
			setAuthorizeView();
			mPayLoadUtils.startCheckBought(mThemeItem.getResId(), mThemeType);
		}
	}
	
	/**
	 * An empty uid is ignored, so no delete runs with an empty selection argument.
	 */
	private void deleteLocalThemeList(String uid) {
		if (uid == null || "".equals(uid)) {
			return;
		}
		removeFromLocalList(uid);
		this.getContentResolver().delete(ThemeItzUtils.getUriByType(mThemeType),
				"uid=?", new String[] { uid });
	}
	
	/**
	 * Local mode uses the item's path, except under the monkey build property where it returns
	 * null; online the path is read from the provider by type and uid.
	 */
	private String getInstallPath() {
		String path = null;
		if (!isOnline && !isTopOnline) {
			if (mThemeItem != null) {
				boolean isDebuggableMonkeyBuild = ReflectionUnit.getBooleanSystemProperties(
						"ro.monkey", false);
				if (!isDebuggableMonkeyBuild) {
					path = mThemeItem.getPath();
				}
			}
		} else {
			String uid = mThemeItem.getPackageId();
			path = ResDbUtils.queryResPath(mContext, mThemeType, uid);

			if (DEBUG) {
				ThemeLog.d(TAG, "applyed theme(online) path is: " + path);
			}
		}
		return path;
	}
	
	/**
	 * "themedefault" counts as found without a file; null, empty or missing paths do not, and a
	 * SecurityException is logged and treated as missing.
	 */
	private boolean findInstallFile(String path) {
		boolean find = false;
		if (path != null && !"".equals(path)) {
			if (path.equals("themedefault")) {
				find = true;
			} else {
				File file = new File(path);
				try {
					if (file.exists()) {
						find = true;
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
		}
		return find;
	}
	
	/**
	 * One install step per call, chosen by nextCount. Every step re-posts INSTALL_START except
	 * step two, which waits for the copy poll or, for fonts, the config broadcast, and step eight,
	 * which ends the run. A missing file stops the run with the failure toast.
	 */
	private void startInstall() {
		String path = this.getInstallPath();
		boolean find = findInstallFile(path);

		if (DEBUG) {
			ThemeLog.v(TAG, "startInstall find = " + find + ", nextCount:"
					+ nextCount + "  mThemeType =" + mThemeType);
		}
		if (!find) {
			sendMessage(INSTALL_FAILED, 0);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// Past step two, other components are still told that the applied resource changed.
			if (nextCount >= 3) {
				if (mThemeItem != null) {
					ResDelOrApplyReceiverManager.notifyResApply(mContext);
				}
			}
			return;
		}

		nextCount++;
		nextProgress++;
		if (this.mProgress != null) {
			mProgress.setProgress(nextProgress);
		}
		
		// Step one clears the previous resource files and resets the copy flag that the step two
		// poll reads.
		if (nextCount == 1) {
			if (DEBUG) {
				ThemeLog.d(TAG,"step one");
			}
			mApplyThemeHelper.removeLastResFiles(mThemeType);
			mApplyThemeHelper.setCopyThemeFilesFlag(mContext, 0);
			sendMessage(INSTALL_START, 0);
		} else if (nextCount == 2) {
			if (DEBUG) {
				ThemeLog.d(TAG,"step two");
			}
			// Fonts apply in one call; on failure the saved font type is put back.
			if (mThemeType == 4) {
				int oldFont = SettingsHelper.getInt(mContext, "cur_font_type", 0);
				boolean isSysFontRes = mThemeItem.getSysFontResPath() != null;
				int result =  ApplyThemeHelper.applyFont(mContext, mCurrentId, mThemeType, isSysFontRes ? 
						mThemeItem.getSysFontResPath() : mThemeItem.getName(), isSysFontRes, mThemeItem.getName());
				if (ApplyThemeHelper.APPLY_SUCCESS == result) {
					mFontApply = true;
					String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
					TryUseUtils.markLastNormalThemeInfo(this, mThemeItem.getPackageId(), mThemeType, right, mThemeItem);
				} else if (ApplyThemeHelper.APPLY_FAILED == result) {
					SettingsHelper.putInt(mContext, "cur_font_type", oldFont);
					sendMessage(INSTALL_FAILED, 0);
				} else if (ApplyThemeHelper.FILE_NOT_FOUND == result) {
					sendMessage(FILE_NOT_FOUND, 0);
				}
			} else {
				// copy theme files in the background and poll the progress
				new MyThread(this).start();
				mHandler.removeMessages(NOTIFY_PROGRESS_COPYTHEME);
				mHandler.sendEmptyMessageDelayed(NOTIFY_PROGRESS_COPYTHEME,180);
			}
		} else if (nextCount == 3) {
			// Step three: type 1 clears old unlock data; type 5 takes the first zip or ux file in
			// the unlock folder, extracting a zip when only a lock id is known, and records it as
			// the unlock style in use.
			if (mThemeType == 1) {
				mApplyThemeHelper.removeLastUnlockData(mContext, false);
			} else if (mThemeType == 5) {
				File file = new File("/data/bbkcore/unlock/");
				String lockId;
				String cId;
				if (mState.equals("online") || mState.equals("top_online")) {
					lockId = mUnlockRes.getLockId(mCurrentId);
					cId = mUnlockRes.getCId(mCurrentId);
				} else {
					lockId = mThemeItem.getLockId();
					cId = mThemeItem.getCId();
				}
				String zip = "";
				if (file.exists()) {
					String[] files = file.list();
					for (String f : files) {
						if (f.endsWith(ThemeConstants.ZIP_SUFFIX)) {
							zip = f;
							if (lockId != null && cId == null) {
                                try{
                                	ZipFile zipFile = new ZipFile("/data/bbkcore/unlock/" + f);
                                	zipFile.extractAll("/data/bbkcore/unlock/");
                                	break;
                                } catch(Exception e) {
                                	// Failed extraction: falls back to a still wallpaper when the
                                	// live wallpaper cannot serve as lock screen.
                                	if (!LiveWallpaperUtils.supportSettingAsLockscreen(mContext,Integer.parseInt(lockId))) {
                                		LiveWallpaperUtils.revertStillWallpaper(mContext);
                                	}
                                }
							}
						} else if (f.endsWith(ThemeConstants.UX_SUFFIX)) {
							zip = f;
							break;
						}
					}
				}
				mUnlockRes.setCurrentUseUnlock(mContext, mCurrentId, lockId, cId, zip);
				ResDelOrApplyReceiverManager.notifyUnlockStyleApply(mContext);
			}
			sendMessage(INSTALL_START, 0);
		} else if (nextCount == 4) {
			if (DEBUG) {
				ThemeLog.d(TAG,"step four");
			}
			// Steps four to seven act only for type 1: unlock files, unlock style, lock wallpaper,
			// then desktop wallpaper.
			if (mThemeType == 1) {
				mApplyThemeHelper.parseUnlockFiles(mCurrentId, false);
			}
			sendMessage(INSTALL_START, 0);
		} else if (nextCount == 5) {
			if (DEBUG) {
				ThemeLog.d(TAG,"step five");
			}
			if (mThemeType == 1) {
				mApplyThemeHelper.changeUnlockStyle(mContext, false);
			}
			sendMessage(INSTALL_START, 0);
		} else if (nextCount == 6) {
			if (DEBUG) {
				ThemeLog.d(TAG,"step six");
			}
			if (mThemeType == 1) {
				mApplyThemeHelper.changeLockScreenWallpaper(mContext, mThemeItem.getPackageId(), false, false);
			}
			sendMessage(INSTALL_START, 0);
		} else if (nextCount == 7) {
			if (DEBUG) {
				ThemeLog.d(TAG,"step seven");
			}
			if (mThemeType == 1) {
				mApplyThemeHelper.changeDesktopWallpaper(mContext, mIsDefTheme, false, false);
			}
			sendMessage(INSTALL_START, 0);
		} else if (nextCount == 8) {
			if (DEBUG) {
				ThemeLog.d(TAG,"step eight");
			}
			// Step eight ends the run through INSTALL_STOP.
			reStartLauncher();
		}
	}
	
	/**
	 * Replaces any pending message with the same code, so repeated posts collapse into one
	 * delivered after the given delay in milliseconds.
	 */
	private void sendMessage(int what, long when) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(what);
			mHandler.removeMessages(what);
			mHandler.sendMessageDelayed(msg, when);
		}
	}
	
	/**
	 * Same replacement rule as sendMessage, carrying the uid to UPDATE_THEME_CONFIGURATION.
	 */
	private void sendUpdateConfigurationMessage(String uid) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(UPDATE_THEME_CONFIGURATION);
			msg.obj = uid;
			mHandler.removeMessages(UPDATE_THEME_CONFIGURATION);
			mHandler.sendMessageDelayed(msg, 0);
		}
	}
	
	private void reStartLauncher() {
		nextProgress++;
		if (this.mProgress != null) {
			mProgress.setProgress(nextProgress);
		}
		sendMessage(INSTALL_STOP, 0);
	}
	
	/**
	 * Closes the dialog, tells other components and finishes: type 1 through the configuration
	 * message, which closes the screen itself; type 3 after launching the scene desktop; others at
	 * once.
	 */
	private void endInstall() {
		dismissDialog();
		showApplySuccessToast();
		if (mThemeType == 1) {
			final String uid = mThemeItem.getPackageId();
			String right = getThemeRight(uid, ThemeItzUtils.getUriByType(mThemeType), null);
			sendUpdateConfigurationMessage(uid);
			TryUseUtils.markLastNormalThemeInfo(mContext, uid, mThemeType, right, mThemeItem);
			mApplyThemeHelper.endInstallThemeOrDiy(mContext);
		} else if (mThemeType == 3) {
			this.startSceneThemeLauncher();
		}
		if (mThemeType != 1) {
			finish();
		}
	}

	private DialogInterface.OnDismissListener applyDialogDismiss = new DialogInterface.OnDismissListener() {
		
		@Override
		public void onDismiss(DialogInterface dialog) {
			// restore status bar
			ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
		}
	};
	
	/**
	 * Builds the non-cancelable install dialog once, as a system alert window: non-font types get
	 * a bar with maximum 15, fonts a plain message. The apply or try-use is reported when it is
	 * built.
	 */
	private void showInstallingMsg() {
		if (mProgressDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			int msgId ;
			if (mThemeType != 4) {
				View contents = View.inflate(this, R.layout.dialog_view, null);
				mProgress = (ProgressBar) contents.findViewById(R.id.progress);
				mProgress.setMax(MAXNEXT);
				TextView msg = (TextView) contents.findViewById(R.id.message_text);
				msgId = mTryUseInstall ? R.string.tryuse_install : R.string.install;
				msg.setText(msgId);
				msg.setTextColor(getResources().getColor(R.color.primary_text_normal_light));
				builder.setView(contents);
			} else {
				msgId = mTryUseInstall ? R.string.tryuse_install : R.string.install;
				builder.setMessage(msgId);
			}
			if (mTryUseInstall) {
				DataCollectionUtils.getInstance(mContext).collectData(DataCollectionUtils.mThemeTryUseId, mThemeType);
			} else {
				DataCollectionUtils.getInstance(mContext).collectData(DataCollectionUtils.mThemeApplyId, mThemeType);
			}
			builder.setCancelable(false);
			mProgressDialog = builder.create();
			mProgressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			mProgressDialog.setOnDismissListener(applyDialogDismiss);
			mProgressDialog.show();
		} else {
			mProgressDialog.show();
		}
		// gone status bar
		ReflectionUnit.reflectStatusBarManager("DISABLE_EXPAND");
	}
	
	/**
	 * Also tells listeners that a resource was applied whenever an item is shown.
	 */
	private void dismissDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		if (mThemeItem != null) {
			ResDelOrApplyReceiverManager.notifyResApply(mContext);
		}
	}
	
	/**
	 * Reads cached online previews: image 0, image 1 unless the type is 4, then 2, 3 and on while
	 * the files exist. A "whole" style needs at least 5 images or the set is recycled and null
	 * returned; other styles return null when empty.
	 */
	private ArrayList<Bitmap> readZipFromOnlineCache() {
		String launcherImagePath = "online/" + mCurrentId + "_0.jpg";
		String lockImagePath = "online/" + mCurrentId + "_1.jpg";
		File idlefile = new File(mInstance.getInternalCachePath(mThemeType)
				+ launcherImagePath);
		File lockfile = new File(mInstance.getInternalCachePath(mThemeType)
				+ lockImagePath);
		if (idlefile.exists() && (lockfile.exists() || mThemeType == 4)) {
			int preview_width = (int) mContext.getResources().getDimension(R.dimen.theme_preview_width);
			int preview_height = (int) mContext.getResources().getDimension(R.dimen.theme_preview_height);
			ArrayList<Bitmap> b = new ArrayList<Bitmap>();
			Bitmap pre = mCacheImage.getCachedDrawableBig(launcherImagePath,
					null, preview_width, preview_height, mThemeType);
			if (pre != null) {
				b.add(pre);
			}
			if (mThemeType != 4) {
				pre = mCacheImage.getCachedDrawableBig(lockImagePath, null,
						preview_width, preview_height, mThemeType);
				if (pre != null) {
					b.add(pre);
				}
			}
			int othersId = 2;
			File otherfile = new File(mInstance.getInternalCachePath(mThemeType)
					+ "online/" + mCurrentId + "_" + othersId + ".jpg");
			String filename;
			// Images past the first two are added even when loading gives null.
			while (otherfile.exists()) {
				filename = "online/" + mCurrentId + "_" + othersId + ".jpg";
				pre = mCacheImage.getCachedDrawableBig(filename, null,
						preview_width, preview_height, mThemeType);
				b.add(pre);
				othersId++;
				filename = "online/" + mCurrentId + "_" + othersId + ".jpg";
				otherfile = new File(mInstance.getInternalCachePath(mThemeType)
						+ filename);
			}
			if (mThemeStyle != null && (mThemeStyle.equals("whole"))) {
				if (b.size() < 5) {
					ThemeLog.d(TAG, "get whole cache size error =" + b.size());
					for (Bitmap bitmap : b) {
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
					b = null;
				} else {
					hasImage = true;
				}
			} else {
				if (!b.isEmpty()) {
					hasImage = true;
				} else {
					b = null;
				}
			}
			return b;
		} else {
			return null;
		}
	}

	/**
	 * The default theme needs both cached previews 0 and 1, else null; other items read previews
	 * from the package file. Empty results become null.
	 */
	@Override
	public ArrayList<Bitmap> readPreviewLocalCache() {
		ArrayList<Bitmap> b = null;
        if (mThemePath == null) {
        	b = null;
        } else {
			if (mThemePath.equals("themedefault")) {
				b = new ArrayList<Bitmap>();
				CacheImage cacheImage = CacheImage.getInstance(mContext.getApplicationContext());
				String idleFileName = mThemePath + "_theme_preview_" + Integer.toString(0) + ".jpg";
	            Bitmap idleBmp = cacheImage.getCachedDrawableBig(idleFileName, null, 1);
	            String lockFileName = mThemePath + "_theme_preview_" + Integer.toString(1) + ".jpg";
	            Bitmap lockBmp = cacheImage.getCachedDrawableBig(lockFileName, null, 1);
	            if (idleBmp != null && !idleBmp.isRecycled() && lockBmp != null && !lockBmp.isRecycled()) {
	            	b.add(idleBmp);
	            	b.add(lockBmp);
	            } else {
	            	b = null;
	            }
			} else {
		        ThemeItzUtils itzUtils = ThemeItzUtils.getInstances();
		        b = itzUtils.readPreviewItzFile(mThemePath, mThemeType, mIsInnerItz, false, mThemeItem.getOffestY(), this);
		        if (b == null || b.isEmpty()) {
		        	b = null;
		        }
			}
        }
		return b;
	}
	
	/**
	 * Only the first two cached images, one for type 4; null when none loads.
	 */
	@Override
	public ArrayList<Bitmap> readPreviewOnlineCache() {
	    ArrayList<Bitmap> b = null;
		String launcherImagePath = "online/" + mCurrentId + "_0.jpg";
		String lockImagePath = "online/" + mCurrentId + "_1.jpg";
		File idlefile = new File(mInstance.getInternalCachePath(mThemeType) + launcherImagePath);
		File lockfile = new File(mInstance.getInternalCachePath(mThemeType) + lockImagePath);
        if (idlefile.exists() && (lockfile.exists() || mThemeType == 4)) {
			int preview_width = (int) mContext.getResources().getDimension(R.dimen.theme_preview_width);
			int preview_height = (int) mContext.getResources().getDimension(R.dimen.theme_preview_height);
			b = new ArrayList<Bitmap>();
			Bitmap pre = mCacheImage.getCachedDrawableBig(launcherImagePath,
					null, preview_width, preview_height, mThemeType, false);
			if (pre != null) {
				b.add(pre);
			}
			if (mThemeType != 4) {
				pre = mCacheImage.getCachedDrawableBig(lockImagePath, null,
						preview_width, preview_height, mThemeType, false);
				if (pre != null) {
					b.add(pre);
				}
			}
			if (b.isEmpty()) {
				b = null;
			}
        } 
        return b;
    }
	
	/**
	 * True when both cached preview files exist and are fresh; older than 2 hours, or 1 hour on
	 * connection type 2, they are cleared and false is returned.
	 */
	private boolean getOnlineCacheImageState(String path) {
		boolean getPath = false;
		long currentTime = System.currentTimeMillis();
		String launcherImagePath = mInstance.getInternalCachePath(mThemeType) + "online/" + path + "preview_launhcher.jpg";
		String lockImagePath = mInstance.getInternalCachePath(mThemeType) + "online/" + path + "preview_lockscreen.jpg";
		File idlefile = new File(launcherImagePath);
		File lockfile = new File(lockImagePath);
		if (idlefile.exists() && lockfile.exists()) {
			long cacheTime = 0L;
			switch(NetworkUtilities.getConnectionType(mContext)){
    		case 1:
    			cacheTime = 7200000L;			
    			break;
    		case 2:
    			cacheTime = 3600000L;
    			break;
    		default:
    			cacheTime = 7200000L;	
    			break;
    		}
			if (currentTime - idlefile.lastModified() > cacheTime) {
				// delete old preview image from cache
				mCacheImage.clearDeletedCache(path, mThemeType, 1);
			} else {
				getPath = true;
			}
		}
		return getPath;
	}
	
	/**
	 * True only when both the launcher and lock screen cache files exist for the path.
	 */
	private boolean getCacheImageState(String path) {
		boolean hasImage = false;
		File idlefile = new File(mInstance.getInternalCachePath(mThemeType)
				+ path + IDLE_CACHE_NAME);
		File lockfile = new File(mInstance.getInternalCachePath(mThemeType)
				+ path + LOCK_CACHE_NAME);
		if (idlefile.exists() && lockfile.exists()) {
			hasImage = true;
		}
		return hasImage;
	}
	
	/**
	 * Writes the bitmap as JPEG at quality 95 under the cache path, only when no file of that name
	 * exists, readable and writable by all.
	 */
	private void saveImageCache(Bitmap b, String subPath, String flag) {
		String filename = subPath + flag;
		if (DEBUG) {
			ThemeLog.v(TAG, "filename = " + filename);
		}
		if (b == null || filename == null) {
			return;
		}
		File file = new File(mInstance.getInternalCachePath(mThemeType) + filename);
		if (!file.exists()) {
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;
			try {
				file.createNewFile();
				file.setReadable(true, false);
				file.setWritable(true, false);
				fos = new FileOutputStream(file);
				bos = new BufferedOutputStream(fos);
				if (bos != null) {
					b.compress(Bitmap.CompressFormat.JPEG, 95, bos);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bos != null) {
					try {
						bos.flush();
						bos.close();
					} catch (Exception e2) {
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e2) {
					}
				}
			}
		}
	}
	
	/**
	 * Tears down in order: dialogs, running tasks, the handler (set null so late callbacks stop
	 * posting), pay callbacks, bitmaps, receivers, then any trial dialogs.
	 */
	@Override
    public void onDestroy() {
		super.onDestroy();
		if (DEBUG) {
			ThemeLog.v(TAG, "onDestroy start mTryUseDelete:"+mTryUseDelete+ ", mTryUseBought:"+mTryUseBought);
		}
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
        }
		if (mContextListDialog != null) {
			mContextListDialog.cancel();
			mContextListDialog = null;
		}
		if (isOnline || isTopOnline) {
			exitDetailThread();
			exitDetailImagesThread();
		}
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		if (mPayLoadUtils != null) {
			mPayLoadUtils.setCallBack(null);
			mPayLoadUtils.cancelRequestIfNeeded();
		}
		recycleBitmap();
		unregisterReceiverSafe(mBroadcastReceiver);
		unregisterReceiverSafe(mUnmountListener);
		unregisterReceiverSafe(mStorageReceiver);
		// locale change
		unregisterReceiverSafe(mLocalChangeReceiver);
        // network state
		unregisterReceiverSafe(mNetworkChangeReceiver);
		// Deleting the item on trial opens the trial dialog in delete mode; a trial purchase left
		// open shows the end dialog, then the trial dialog for a theme or font end.
		if (mTryUseDelete) {
			TryUseUtils.gotoTryuseDialog(this, mThemeItem, mThemeType, true, 0, null);
		} else {
			if (mTryUseBought) {
				TryUseUtils.isTryUseEndDialogShowing = false;
				TryUseEndResult result = TryUseUtils.showTryUseEndDialog(this);
				if (result == TryUseEndResult.THEME_END) {
					TryUseUtils.gotoTryuseDialog(this, mThemeItem, mThemeType, false, 0, null);
				} else if (result == TryUseEndResult.FONT_END) {
					TryUseUtils.gotoTryuseDialog(this, mThemeItem, mThemeType, false, 0, null);
				}
			}
		}
		ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		// Hides the install dialog while paused; onResume shows it again.
		super.onPause();
		if (mProgressDialog != null) {
			mProgressDialog.hide();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
        if (mThemeItem == null) {
            finish();
        }
        // Refreshes comment count and score when they changed elsewhere.
        if(UniCommentScore.isUpdate(mThemeItem)) {
            mDetailLayout.updateCommentNumAndScore(UniCommentScore.getUniCommentNum(),
                    UniCommentScore.getUniCommentScore(mThemeItem));
            mThemeItem.setCommentNum(UniCommentScore.getUniCommentNum());
            mThemeItem.setScore("" + UniCommentScore.getUniCommentScore(mThemeItem));
        }
		this.handleLoginResult();
	}
	
	/**
	 * Resumes the action that needed a login, then clears all three flags. Apply checks that the
	 * account owns the item; purchase runs the bought check; try-use needs a private key, asking
	 * for a user check first when none is stored.
	 */
	private void handleLoginResult() {
		if(mApplyLogining || mPurchaseLogining || mTryUseLogining) {
			DataGatherUtils.reportAccountLogin(mContext);
		}
		if(mApplyLogining) {
			String curOpenId = AccountUtils.getOpenId(mContext);
			String fongOpenId = "";
			if(curOpenId != null && !curOpenId.equals("")) {
				fongOpenId = PayUtils.getThemeOpenId(mContext, mThemeType, mCurrentId);
				if(!fongOpenId.equals(curOpenId)) {
					int price = getItemPrice();
					if(price == 0) {
						setChargeFreeLimitDownloadedAuthorizeFailedView(price);
					}else if(price > 0) {
						String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
						if (right.equals("try")) {
							setChargeTryuseDownloadedView(price);
						} else {
							setChargeOwnDownloadedView(price);
						}
					}
					showPaymentAuthorizeFailedToast();
				}else {
					startApply();
				}
			}
			if(DEBUG) {
				ThemeLog.v(TAG, "handleLoginResult1 curOpenId:"+curOpenId + ", fongOpenId:"+fongOpenId);
			}
		}else if(mPurchaseLogining) {
			String curOpenId = AccountUtils.getOpenId(mContext);
			if(curOpenId != null && !curOpenId.equals("")) {
				if(!checkNetwork(2)) {
					return;
				}
				checkBought();
			}
			if(DEBUG) {
				ThemeLog.v(TAG, "handleLoginResult2 curOpenId:"+curOpenId);
			}
		}else if(mTryUseLogining) {
			String curOpenId = AccountUtils.getOpenId(mContext);
			if(curOpenId != null && !curOpenId.equals("")) {
				if(!checkNetwork(2)) {
					return;
				}
				if("".equals(ThemeApp.privateKey)) {
					ThemeApp.privateKey = PayUtils.getPrivateKey(mContext);
					if("".equals(ThemeApp.privateKey)) {
						mPayLoadUtils.startCheckUser(2, "try");
						return;
					}
				}
				startDownloadTheme("try");
			}
			if(DEBUG) {
				ThemeLog.v(TAG, "handleLoginResult3 curOpenId:"+curOpenId);
			}
		}
		mApplyLogining = false;
		mPurchaseLogining = false;
		mTryUseLogining = false;
	}
	
	/**
	 * Returns one slot per row for the uid, filled with positive download ids; rows without one
	 * leave 0 at the end. Null when no row exists or the query throws.
	 */
	private long[] getCurThemeDownloadId(String uid) {
		long ids[] = null;
		int num = 0;
		Uri uri = ThemeItzUtils.getUriByType(mThemeType);
		String selection = "uid=?";
		String[] selectionArgs = new String[] { String.valueOf(uid) };
		Cursor c = null;
		try {
			c = this.getContentResolver().query(uri, null, selection,
					selectionArgs, null);
			if (c != null && c.moveToFirst()) {
				num = c.getCount();
				ids = new long[num];
				num = 0;
				do {
					long id = c.getLong(c.getColumnIndex("downloadId"));
					if (id > 0) {
						ids[num++] = id;
					}
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ids;
	}
	
	/**
	 * With exactly one id: 1 when its download runs (control 0, not deleted), otherwise 0, also 0
	 * when that row is gone. Any other number of ids deletes every row holding them and returns 2.
	 */
	private int getCurDownloadingState(String uid) {
		int result = 0;
		long ids[] = getCurThemeDownloadId(uid);
		if (ids != null && ids.length == 1) {
			String sel = "_id=?";
			String[] selArgsString = new String[] { String.valueOf(ids[0]) };
			Cursor c = getContentResolver().query(Downloads.Impl.CONTENT_URI, 
					new String[] {"_id", "control", "deleted"}, sel, selArgsString, null);
			try {
				if (c != null) {
					if (c.moveToFirst()) {
						int deleted = c.getInt(c.getColumnIndexOrThrow("deleted"));
						int status = c.getInt(c.getColumnIndexOrThrow("control"));
						if (deleted == 1) {
							result = 0;
						} else if (status == 0) {
							result = 1;
						} else {
							result = 0;
						}
					}
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
		} else {
			Uri uri = ThemeItzUtils.getUriByType(mThemeType);
			for (int i = 0; i < ids.length; i++) {
				String selection = "downloadId=" + ids[i];
				this.getContentResolver().delete(uri, selection, null);
			}
			result = 2;
		}
		return result;
	}
	
	/**
	 * Queues the new edition of an installed item, authorizes it with the given right, and marks
	 * its theme table row as downloading with the new download id.
	 */
	private void startUpdateTheme(String buyType) {
		cancelNotification();
		long result = 0;
		isDownloadPaused = false;
		File file = new File(mInstance.getInternalDownloadPath(mThemeType));
		if (!file.exists()) {
			file.mkdir();
		}
		if (!mInstance.getExternalVolumePath().equals("") && mInstance.isExternalStorageMounted()) {
			File fileSdCard = new File(mInstance.getExternalDownloadPath(mThemeType));
			if (!fileSdCard.exists()){
				fileSdCard.mkdir();
			}
		}
		String uid = mThemeItem.getPackageId();
		if (!hasNetwork()) {
			showNetworkErrorToast();
		} else {
			String url = mThemeItem.getDownloadUrl();
			result = downloadThemePackage(mContext,url);
			if (result == -1 || isUsbModel) {
				if (DEBUG) {
					ThemeLog.d(TAG, "no sdcard!");
				}
			} else if (result == -2) {
				if (mInstance.isInternalStorageMounted()) {
					showSdcardNotEnoughToast();
				}
			} else {
				mPayLoadUtils.startAuthorize(mThemeItem.getPackageId(), mThemeType, getItemPrice(), buyType);
				mThemeItem.setDownloadTime(System.currentTimeMillis());
				mDownloadProgress = 0;
				String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
				if (right.equals("try")) {
					setChargeDownloadingView(mDownloadProgress, getItemPrice());
				} else {
					setDownloadingView(mDownloadProgress);
				}
				String selection = "uid = ?";
				String[] selectionArgs = new String[] { String.valueOf(uid) };
				Cursor c = null;
				try {
					c = this.getContentResolver().query(Themes.THEME_URI, null,
							selection, selectionArgs, null);
					if (c != null && c.moveToFirst()) {
						// Column 0 is taken as the row id.
						int index = c.getInt(0);
						if (DEBUG) {
							ThemeLog.d(TAG, "downloading theme index is: " + index);
						}
						String where = "_id = " + index;
						ContentValues values = new ContentValues();
						values.put("state", 2);
						values.put("downloadId", result);
						values.put("theme_style",
								mThemeItem.getThemeStyle());
						this.getContentResolver().update(Themes.THEME_URI, values,
								where, null);
						mThemeItem.setFlagDownloading(true);
					}
				} finally {
					if (c != null) {
						c.close();
					}
				}
			}
		}
	}
	
	/**
	 * Starts the get flow for a right. Not stored (state 1 or less): queue the download, authorize
	 * and write a state 2 row, updating or inserting. Downloaded: check the file again, then
	 * update or authorize. Downloading: authorize only.
	 */
	private void startDownloadTheme(String buyType) {
		cancelNotification();
		long result = 0;
		isDownloadPaused = false;
		File file = new File(mInstance.getInternalDownloadPath(mThemeType));
		if (!file.exists()) {
			file.mkdir();
		}
		if (!mInstance.getExternalVolumePath().equals("") && mInstance.isExternalStorageMounted()) {
			File fileSdCard = new File(mInstance.getExternalDownloadPath(mThemeType));
			if (!fileSdCard.exists()){
				fileSdCard.mkdir();
			}
		}
		Uri uri = ThemeItzUtils.getUriByType(mThemeType);
		String uid = mThemeItem.getPackageId();
		int st = queryThemeState(uid);
		if (st <= 1) {
			if (!hasNetwork()) {
				showNetworkErrorToast();
			} else {
				String url = mThemeItem.getDownloadUrl();
				if (url != null && !"".equals(url)) {
					result = this.downloadThemePackage(mContext,url);
					if (DEBUG) {
						ThemeLog.d(TAG, "result==" + result);
					}
					if (result == -1) {
						showSdcardNotAvilableToast();
						if (DEBUG) {
							ThemeLog.d(TAG, "no sdcard!");
						}
					} else if (result == -2) {
						if (mInstance.isInternalStorageMounted()) {
							showSdcardNotEnoughToast();
						}
					} else {
						mPayLoadUtils.startAuthorize(mThemeItem.getPackageId(), mThemeType, getItemPrice(), buyType);
						mThemeItem.setDownloadTime(System.currentTimeMillis());
						mDownloadProgress = 0;
						if (buyType.equals("try")) {
							setChargeDownloadingView(mDownloadProgress, getItemPrice());
						} else {
							setDownloadingView(mDownloadProgress);
						}
						String selection = "uid = ?";
						String[] selectionArgs = new String[] { String.valueOf(uid) };
						Cursor c = null;
						try {
							c = this.getContentResolver().query(uri, null, selection, selectionArgs, null);
							if (c != null && c.moveToFirst()) {
								int index = c.getInt(c.getColumnIndex("_id"));
								if (DEBUG) {
									ThemeLog.d(TAG, "downloading theme index is: " + index);
								}
								String where = "_id = " + index;
								ContentValues values = new ContentValues();
								values.put("state", 2);
								values.put("name", mThemeItem.getName());
								values.put("downloadId", result);
								values.put("download_time", System.currentTimeMillis());
								if (mThemeType == 1) {
									values.put("edition", mThemeItem.getEdition());
									values.put("theme_style", mThemeItem.getThemeStyle());
								}
								this.getContentResolver().update(uri, values, where, null);
							} else {
								ContentValues values = new ContentValues();
								values.put("uid", uid);
								values.put("state", 2);
								values.put("type", 1);
								values.put("name", mThemeItem.getName());
								values.put("downloadId", result);
								values.put("download_time", System.currentTimeMillis());
								if (mThemeType == 1) {
									values.put("edition", mThemeItem.getEdition());
									values.put("theme_style", mThemeItem.getThemeStyle());
								}
								// Types 1 and 4 keep purchase data in the row for later
								// verification.
								if (mThemeType == 1 || mThemeType == 4) {
									values.put("resId", mThemeItem.getResId());
									values.put("price",
											mThemeItem.getPrice());
									values.put("openid",
											AccountUtils.getOpenId(mContext));
									values.put("right",
											buyType);
									values.put("verify", 1);
								}
								Uri tempUri = this.getContentResolver().insert(uri, values);
								if (DEBUG) {
									ThemeLog.d(TAG, "insert new downloading theme, tempUri is: " + tempUri);
								}
							}
							// Thumbnail and resId are stored so lists show the item while it
							// downloads.
							mThemeItem.setFlagDownloading(true);
							mThemeItem.setDownloadTime(System.currentTimeMillis());
							ContentValues downloadingValues = new ContentValues();
							downloadingValues.put("thumbnail", mThemeItem.getThumbnail());
							downloadingValues.put("resId", mThemeItem.getResId());
							ResDbUtils.updateDbByPkgId(mContext, mThemeType, uid, downloadingValues);
							addToLocalList(mThemeItem);
						} finally {
							if (c != null) {
								c.close();
							}
						}
					}
				} else {
					// no download url available yet
					showWaitToDownloadToast();
				}
			}
		} else {
			if (st == 3 || st == 4) {
				String path = this.getInstallPath();
				boolean find = findInstallFile(path);
				if (DEBUG) {
					ThemeLog.v(TAG, "startDownloadTheme find = " + find);
				}
				// Stored as downloaded but the file is gone: the row is set to 1, deleted with its
				// list entry, and the screen closes.
				if (!find) {
					// show message of not exists
					this.showFileNotFindToast();
					// reset
					String selection = "uid = ?";
					String[] selectionArgs = new String[] { String.valueOf(uid) };
					Cursor c = null;
					try {
						c = this.getContentResolver().query(uri, null, selection, selectionArgs, null);
						if (c != null && c.moveToFirst()) {
			                int index = c.getInt(c.getColumnIndex("_id"));
			                int pathIndex = c.getColumnIndex("filename");
			                path = c.getString(pathIndex);
			                if (path != null) {
			                	if (DEBUG) {
			                        ThemeLog.d(TAG, "delete err theme index is: " + index + ", filename = " + path);
			                	}
			                }
			                String where = "_id = " + index;
			                ContentValues values = new ContentValues();
			                values.put("state", 1);
			                this.getContentResolver().update(uri, values, where, null);
						}
		            } finally {
		                if (c != null) {
		                    c.close();
		                }
		            }
			        // remove the record
			        this.deleteLocalThemeList(uid);
			        // finish activity
			        finish();
				} else {
					if (mThemeItem.getHasUpdate()) {
						startUpdateTheme("own");
					} else {
						mPayLoadUtils.startAuthorize(mThemeItem.getPackageId(), mThemeType, getItemPrice(), "own");
					}
				}
			} else if (st == 2) {
				mPayLoadUtils.startAuthorize(mThemeItem.getPackageId(), mThemeType, getItemPrice(), buyType);
			}
		}
	}
	
	/**
	 * Asks to confirm a paid order before creating it; a free item creates the order without
	 * asking. The shown price is in hundredths: 300 shows "3", 250 shows "2.5".
	 */
	public void startPurchase() {
		DialogInterface.OnClickListener posListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Offline taps only close the dialog; otherwise a progress dialog covers the order
				// request, which answers through the pay order callbacks.
				if (NetworkUtilities.isNetworkDisConnect(mContext)) {
					dialog.dismiss();
					NetworkUtilities.showNetToast(mContext,R.string.network_err);
				} else {
					String app_id = VivoSignUtils.getVivoAppID();
					new PaymentClient(mContext, app_id, AccountUtils.getOpenId(mContext));
					mPayDialog = ProgressDialog.show(mContext, null, getString(R.string.payment_creating_order));
					mPayDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.vigour_progress_light));
					mPayDialog.show();
					mPayLoadUtils.startLoadPayOrder(mThemeItem.getResId(), mThemeType, mThemeItem.getName(), getItemPrice());
				}
			}
		};

		DialogInterface.OnClickListener negListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};

		int price = getItemPrice();
		if (price > 0) {
			String priceValue;
			if (price % 100 == 0) {
				priceValue = String.valueOf(price / 100);
			} else {
				priceValue = String.valueOf((double) price / 100);
			}
			String title = getString(R.string.payment_begin_dialog_title);
			String msg = getString(R.string.payment_begin_dialog_msg, priceValue, mThemeItem.getName());
			String posText = getString(R.string.payment_begin_dialog_btn1);
			String negText = getString(R.string.payment_begin_dialog_btn2);
			DialogUtils.showDialogWithText(this, title, msg, posText, negText, posListener, negListener);
		} else {
			String app_id = VivoSignUtils.getVivoAppID();
			new PaymentClient(mContext, app_id, AccountUtils.getOpenId(mContext));
			mPayLoadUtils.startLoadPayOrder(mThemeItem.getResId(), mThemeType, mThemeItem.getName(), getItemPrice());
		}
	}

	/**
	 * When the old and current package ids match, the offline detail URL is used; otherwise the
	 * full one with entry, set, related and banner data.
	 */
	private void getListUri(Context context) {
		String packageId = mThemeItem.getOldPackageId();
		String packageId2 = mThemeItem.getPackageId();
		if (packageId != null && packageId2 != null
				&& packageId.equals(packageId2)) {
			mPreviewUrl = mThemeUriUtils.getDetailsOfflineUri(mThemeItem.getResId(), mThemeType, mClickFrom, mPos, mKeyword);
		} else {
			mPreviewUrl = mThemeUriUtils.getDetailsUri(mCurrentId, mThemeType, mSetId, mClickFrom, mPos, mRelated, mSourceId, mKeyword, mBannerId);
		}
		mPreviewRelateUrl = mThemeUriUtils.getDetailsRelateUri(mThemeItem.getResId(), mThemeType, mKeyword);
	}
	
	@Override
	public boolean useVivoCommonTitle() {
		return false;
	}
	
	@Override
	public void onClick(int pos) {
		showFullScreenPreview(pos);
	}
	
	@Override
	public void onClick(View view) {
		showFullScreenPreview(0);
	}
	
	/**
	 * Full screen preview at the tapped screen, carrying the type and the trial purchase flag.
	 */
	private void showFullScreenPreview(int pos) {
		Intent intent = new Intent(mContext, CommonFullPreview.class);
		intent.putExtra("current_screen_index", pos);
		intent.putExtra("from", mThemeType);
		intent.putExtra("tryUseBought", mTryUseBought);
		mContext.startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	/**
	 * Returns the right column for the id, or "free" with no row or column; with an item it also
	 * copies the stored price into it as a whole-number string.
	 */
	private String getThemeRight(String id, Uri uri, ThemeItem item) {
		String right = "free";
		String selection = "uid=?";
		String[] selectionArgs = new String[] { String.valueOf(id) };
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(uri, null, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int valueIndex = cursor.getColumnIndex("right");
				if (valueIndex > -1) {
					right = cursor.getString(valueIndex);
				}
				if (item != null) {
					int priceIndex = cursor.getColumnIndex("price");
					if (priceIndex > -1) {
						int price = cursor.getInt(priceIndex);
						item.setPrice(String.valueOf(price));
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return right;
	}

	/**
	 * Reads previews off the main thread through a weak reference; when the screen is gone or the
	 * task is cancelled, the bitmaps are recycled here.
	 */
	private static class ReadPreviewImageTask extends
			AsyncTask<String, Integer, ArrayList<Bitmap>> {
		private WeakReference<ThemeItzPreview> mActivityWeakReference = null;

		public ReadPreviewImageTask(ThemeItzPreview themeItzPreview) {
			mActivityWeakReference = new WeakReference<ThemeItzPreview>(
					themeItzPreview);
		}

		protected void onPreExecute() {
		}

		protected void onProgressUpdate(Integer... process) {
		}

		/**
		 * A null or empty path yields null without reading.
		 */
		protected ArrayList<Bitmap> doInBackground(String... param) {
			String themePath = param[0];
			ArrayList<Bitmap> b = null;
			if (themePath != null && !themePath.equals("")) {
				if (mActivityWeakReference != null
						&& mActivityWeakReference.get() != null) {
					b = mActivityWeakReference.get().getPreviewImage(themePath);
				}
			}
			return b;
		}

		protected void onPostExecute(ArrayList<Bitmap> result) {
			if (mActivityWeakReference != null
					&& mActivityWeakReference.get() != null) {
				mActivityWeakReference.get().updateScreenViewInfo(result);
			} else {
				if (result != null && result.size() > 0) {
					for (int i = 0; i < result.size(); i++) {
						Bitmap b = result.get(i);
						if (b != null && !b.isRecycled()) {
							b.recycle();
						}
					}
					result.clear();
				}
			}
		}

		protected void onCancelled(ArrayList<Bitmap> result) {
			super.onCancelled(result);
			if (result != null && result.size() > 0) {
				for (int i = 0; i < result.size(); i++) {
					Bitmap b = result.get(i);
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
				result.clear();
			}
		}
	}

	/**
	 * Local default theme: previews 0 and 1 from the theme resource, each pushed to the screen
	 * once loaded; system scene desktops read the scene resource; others the package file. Online
	 * modes always read the online cache and ignore the path.
	 */
	private ArrayList<Bitmap> getPreviewImage(String themePath) {
		ArrayList<Bitmap> b = null;
		if (!isOnline && !isTopOnline) {
            if (mIsDefTheme) {
                b = new ArrayList<Bitmap>();
                BbkThemeRes mThemeRes = BbkThemeRes.getInstances(null);
                Bitmap defBitmap = mThemeRes.getThemePreview(themePath, 0);
                b.add(defBitmap);
                updateItzPreviews(0, b);
                defBitmap = mThemeRes.getThemePreview(themePath, 1);
                b.add(defBitmap);
                updateItzPreviews(1, b);
            } else if (mThemeType == 3
                    && mThemeItem != null && mThemeItem.isSystemApp()) {
            	SceneDesktopRes mSceneDesktopRes = SceneDesktopRes.getInstances(null);
            	if (mThemeItem != null) {
            		b = mSceneDesktopRes.getSceneDesktopPreviewBitmap(mThemeItem.getPackageName());
            	}
            } else {
            	ThemeItzUtils itzUtils = ThemeItzUtils.getInstances();
            	if (mThemeItem != null) {
                	b = itzUtils.readPreviewItzFile(themePath, mThemeType, mIsInnerItz, true, mThemeItem.getOffestY(), this);
                }
            }
		} else {
			b = readZipFromOnlineCache();
		}
		return b;
	}
	
	/**
	 * Shows local scene previews; online it shows any cached images and fetches them when none has
	 * been shown yet.
	 */
	private void updateScreenViewInfo(ArrayList<Bitmap> b) {
		if (mThemeType == 3
				&& mThemeItem.isSystemApp()) {
			updateScreenView(b.size(), b);
		}

		if (isOnline || isTopOnline) {
			if (b != null && b.size() > 0) {
				hasImage = true;
				updateScreenView(b.size(), b);
			}
			if (!hasImage) {
				getPreviewImages();
			}
		}
	}
	
	/**
	 * Payment result for request code 1000: on success it thanks the user, reports whether a trial
	 * came first, then applies or downloads as owned, like a successful bought check.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
    		if(requestCode == 1000) {
    			Bundle extras = data.getBundleExtra("pay_info");
    			if(extras != null) {
    				String trans_no = extras.getString("transNo");
			        boolean pay_result = extras.getBoolean("pay_result");	
			        String result_code = extras.getString("result_code");
			        String pay_msg = extras.getString("pay_msg");
			        if(DEBUG) {
			        	ThemeLog.v(TAG, "onActivityResult trans_no:" + trans_no + ", pay_result:" + pay_result + ", result_code:" + result_code + ", pay_msg:" + pay_msg);
			        }
			        if(pay_result) {
			        	String title = getString(R.string.payment_end_dialog_title);
						String messge = getString(R.string.payment_end_dialog_msg, mThemeItem.getName());
						String posText =  getString(R.string.payment_end_dialog_btn);
						DialogUtils.showDialogWithText(mContext, title, messge, posText, "", null, null);
						if(!DataGatherUtils.weatherTryuse(mContext, mThemeType, mThemeItem.getPackageId(),
								AccountUtils.getOpenId(mContext))) {
							DataGatherUtils.reportNoTryUseBuyInfo(mContext, mThemeType, mClickFrom, mSetId, mThemeItem.getPackageId());
						}else {
							DataGatherUtils.reportTryUseBuyInfo(mContext, mThemeType, mClickFrom, mSetId, mThemeItem.getPackageId());
						}
						if (mApplyClick) {
			        		startApply();
			        	} else {
			        		if (mThemeItem.getHasUpdate()) {
			        			String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
			        			if (right.equals("try")) {
			        				startDownloadTheme("own");
			        			} else {
			        				startUpdateTheme("own");
			        			}
			        		} else {
			        			int st = queryThemeState(mThemeItem.getPackageId());
			        			if (st <= 1) {
			        				startDownloadTheme("own");
			        			} else if (st == 2){
			        				getCurDownloadingState(mCurrentId);
			        				startDownloadTheme("own");
			        			} else if (st == 3 || st == 4) {
			        				startDownloadTheme("own");
			        			}
			        		}
			        	}
			        }
    			}
    		}
    	}
    }
	
	@Override
	protected void startGetAuthorize() {
		checkBought();
	}

	@Override
	protected void startTryuseDownload() {
		DataGatherUtils.reportTryUseDownloadInfo(mContext, mThemeType, getGatherInfo(), mThemeItem.getPackageId());
		startDownloadTheme("try");
	}

	/**
	 * False when not connected, with a toast, or with the mobile network dialog of the given type
	 * when mobile data is up.
	 */
	private boolean checkNetwork(int type) {
		boolean result = true;
		if (!ThemeUtils.isNetworkConnected(mContext)) {
			result = false;
			if(!NetworkUtilities.isMobileNetworkConnected()) {
				String msg = mContext.getResources().getString(R.string.network_err);
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			} else {
				mNetworkState.showMobileNetworkDialog(mContext, type);
			}
		}
		return result;
	}
	
	/**
	 * The notification id joins type and id as text: type 1 and id "205" give 1205, cancelled as
	 * 12052. The id must be all digits.
	 */
	private void cancelNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		int notification_id = Integer.parseInt(mThemeType + mCurrentId);
		nm.cancel(notification_id * 10 + 2);
	}
	
	@Override
	public void handleDownloadButtonClick() {
		super.handleDownloadButtonClick();
		startDownloadTheme("free");
	}
	
	/**
	 * Marks paused and shows the paused view first, so progress broadcasts stop updating it, then
	 * pauses the download.
	 */
	@Override
	public void handleDownloadingButtonClick() {
		super.handleDownloadingButtonClick();
		isDownloadPaused = true;
		setDownloadingPauseView();
		long[] id = getCurThemeDownloadId(mThemeItem.getPackageId());
		DownloadManager.pauseDownload(mContext, false, id);
	}
	
	@Override
	public void handleDownloadingPauseButtonClick() {
		super.handleDownloadingPauseButtonClick();
		if (!hasNetwork()) {
			showNetworkErrorToast();
		} else {
			isDownloadPaused = false;
			setDownloadingView(mDownloadProgress);
			long[] id = getCurThemeDownloadId(mThemeItem.getPackageId());
			DownloadManager.resumeDownload(mContext, mThemeItem.getDownloadUrl(), false, id);
		}
	}
	
	/**
	 * For items that need verifying and are priced 0 or more: signed in, the account must match
	 * the stored one; signed out, login starts and handleLoginResult continues.
	 */
	@Override
	public void handleApplayButtonClick() {
		super.handleApplayButtonClick();
		mApplyClick = true;
		boolean needVerify = PayUtils.needVerifyOrNot(mContext, mThemeType, mCurrentId);
		if (needVerify) {
			if(MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice())) {
				if(AccountUtils.isLogin(mContext)) {
					String curOpenId = AccountUtils.getOpenId(mContext);
					String fongOpenId = PayUtils.getThemeOpenId(mContext, mThemeType, mCurrentId);
					if(DEBUG) {
						ThemeLog.v(TAG, "curOpenId:"+curOpenId + ", fongOpenId:" + fongOpenId);
					}
					if(!fongOpenId.equals(curOpenId)) {
						int price = getItemPrice();
						if(price == 0) {
							setChargeFreeLimitDownloadedAuthorizeFailedView(price) ;
						}else if(price > 0) {
							String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
							if (right.equals("try")) {
								setChargeTryuseDownloadedView(price);
							} else {
								setChargeOwnDownloadedView(price);
							}
						}
						showPaymentAuthorizeFailedToast();
					} else {
						startApply();
					}
				} else {
					AccountUtils.accountLogin(mContext);
					mApplyLogining = true;
				}
			} else {
				startApply();
			}
		} else {
			startApply();
		}
	}
	
	@Override
	public void handleChargeFreeLimitButtonClick() {
		super.handleChargeFreeLimitButtonClick();
		checkPurchaseOrNot();
	}
	
	/**
	 * Trial downloads need an account; the try right is requested after a network check.
	 */
	@Override
	public void handleTryUseButtonClick() {
		super.handleTryUseButtonClick();
		mIsBought = false;
		if(!AccountUtils.isLogin(mContext)) {
			AccountUtils.accountLogin(mContext);
			mTryUseLogining = true;
		} else {
			if(checkNetwork(6)) {
				DataGatherUtils.reportTryUseDownloadInfo(mContext, mThemeType, getGatherInfo(), mThemeItem.getPackageId());
				startDownloadTheme("try");
			}
		}
	}
	
	@Override
	public void handleChargeDownloadingButtonClick() {
		super.handleChargeDownloadingButtonClick();
		isDownloadPaused = true;
		String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
		if (right.equals("try")) {
			setChargeDownloadingPauseView(getItemPrice());
		} else {
			setDownloadingPauseView();
		}
		long[] id = getCurThemeDownloadId(mThemeItem.getPackageId());
		DownloadManager.pauseDownload(mContext, false, id);
	}
	
	@Override
	public void handleChargeDownloadingPauseButtonClick() {
		super.handleChargeDownloadingPauseButtonClick();
		if (!hasNetwork()) {
			showNetworkErrorToast();
		} else {
			isDownloadPaused = false;
			String right = getThemeRight(mThemeItem.getPackageId(), ThemeItzUtils.getUriByType(mThemeType), null);
			if (right.equals("try")) {
				setChargeDownloadingView(mDownloadProgress, getItemPrice());
			} else {
				setDownloadingView(mDownloadProgress);
			}
			long[] id = getCurThemeDownloadId(mThemeItem.getPackageId());
			DownloadManager.resumeDownload(mContext, id);
		}
	}
	
	@Override
	public void handleChargeApplyButtonClick() {
		super.handleChargeApplyButtonClick();
		mTryUseInstall = true;
		DataGatherUtils.reportTryUseApplyInfo(mContext, mThemeType, mClickFrom, mSetId, mThemeItem.getPackageId());
		DataGatherUtils.saveTryuseInfo(mContext, mThemeType, mThemeItem.getPackageId(), AccountUtils.getOpenId(mContext));
		startApply();
	}
	
	@Override
	public void handleChargeUpdateButtonClick() {
		super.handleChargeApplyButtonClick();
		startUpdateTheme(mRight);
	}
	
	@Override
	public void handleUpdateButtonClick() {
		if (MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice())) {
			checkPurchaseOrNot();
		} else {
			startUpdateTheme(mRight);
		}
	}
	
	/**
	 * Cancels only an active download; an update download keeps the installed copy, a first
	 * download is removed.
	 */
	@Override
	public void handleCancelDownloadButtonClick() {
		super.handleCancelDownloadButtonClick();
		if (mThemeItem.getFlagDownloading()) {
			if (isThemeUpdating()) {
				this.cancelThemeUpdate(mThemeItem.getPackageId());
			} else {
				this.cancelThemeDownload();
			}
		}
	}
	
	/**
	 * Two-item confirm list; only the first item deletes, and either choice closes the list.
	 */
	@Override
	public void handleDeleteButtonClick() {
		super.handleDeleteButtonClick();
		ArrayList<String> items = new ArrayList<String>(2);
		items.add(getString(R.string.delete));
		items.add(getString(R.string.cancel));
		mContextListDialog = new VivoContextListDialog(mContext, items);
		mContextListDialog.setTitle(getDeleteTitle());
		mContextListDialog.setOnItemClickListener(new VivoContextListDialog.OnItemClickListener() {

			public void onItemClick(DialogInterface dialog, int position) {
				if (position == 0) {
					deleteTheme();
				}
				mContextListDialog.cancel();
			}
		});
		mContextListDialog.show();
	}

	@Override
	public void handleChargeButtonClick() {
		super.handleChargeButtonClick();
		checkPurchaseOrNot();
	}
	
	@Override
	public void handleChargeCancelDownloadButtonClick() {
		super.handleChargeCancelDownloadButtonClick();
		handleCancelDownloadButtonClick();
	}
	
	@Override
	public void handleChargeDeleteButtonClick() {
		super.handleChargeDeleteButtonClick();
		handleDeleteButtonClick();
	}
	
	/**
	 * The bought check needs login and network; otherwise login starts and handleLoginResult
	 * resumes it.
	 */
	private void checkPurchaseOrNot() {
		if (AccountUtils.isLogin(mContext)) {
			if (checkNetwork(2)) {
				checkBought();
			}
		} else {
			AccountUtils.accountLogin(mContext);
			mPurchaseLogining = true;
		}
	}

	/**
	 * Local-origin screens show local details instead of a toast; only online screens toast.
	 */
	@Override
	public void showNetworkErrorToast() {
		if(isFromLocal) {
			mDetailLayout.setLocalDetailView(mThemeItem);
		} else {
			if(isOnline || isTopOnline) {
				super.showNetworkErrorToast();
			}
		}
	}
	
	/**
	 * Finds the scene desktop component (online: the activity answering the scene action in the
	 * item's package, or the default package), force stops that package, makes it the preferred
	 * home and goes home. No component gives the apply-failed toast.
	 */
	private void startSceneThemeLauncher() {
        if(DEBUG) {
            ThemeLog.d(TAG, "startSceneThemeLauncher");
        }
        String packageName = null;
        ComponentName sceneComp = null;
        PackageManager pm = this.getPackageManager();
        if (isOnline || isTopOnline) {
            packageName = mThemeItem.getPackageName();
            if (packageName == null) {
                if(DEBUG) {
                    ThemeLog.d(TAG, "packageName == null, change to default zip pkg name.");
                }
                packageName = "com.evmerel.scene.launcher.theme";
            }
            Intent info = new Intent();
            info.setAction(SCENE_LAUNCHER_ACTION);
            List<ResolveInfo> senceLauncherList =  pm.queryIntentActivities(info, 0);
            if (senceLauncherList != null) {
                for(ResolveInfo ri : senceLauncherList) {
                    if (ri.activityInfo.packageName.equals(packageName)) {
                        sceneComp = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
                        break;
                    }
                }
            }
        } else {
            if (mThemeItem != null) {
                sceneComp = mThemeItem.getSceneComp();
            }
            if (sceneComp != null) {
                packageName = sceneComp.getPackageName();
            }
        }
        if (DEBUG) {
            ThemeLog.v(TAG, "dismissDialog packageName = " + packageName);
        }
        if (sceneComp == null) {
            showApplyFailedToast();
            return;
        }
        try {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            mActivityManager.forceStopPackage(packageName);
        } catch (Exception ex) {
            if (DEBUG) {
                ThemeLog.d(TAG, ex.getMessage());
            }
        }
        try {
            if (DEBUG) {
                ThemeLog.i(TAG, "try to start System SceneLauncher " + sceneComp);
            }
            ThemeUtils.setPreferedHome(pm, sceneComp);
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        } catch (Exception e){}
    }
    
	/**
	 * Keeps the shared resource lists in step with the provider; types 1 and 3 share one list.
	 */
	private void addToLocalList(ThemeItem item) {
		if ((mThemeType == 1 || mThemeType == 3) && mThemeRes != null) {
			mThemeRes.addToList(item);
		} else if (mThemeType == 4 && mFontRes != null) {
			mFontRes.addToList(item);
		} else if (mThemeType == 5 && mUnlockRes != null) {
			mUnlockRes.addToList(item);
		}
	}
	
	private void removeFromLocalList(String packageId) {
		if ((mThemeType == 1 || mThemeType == 3) && mThemeRes != null) {
			mThemeRes.removeFromList(packageId);
		} else if (mThemeType == 4 && mFontRes != null) {
			mFontRes.removeFromList(packageId);
		} else if (mThemeType == 5 && mUnlockRes != null) {
			mUnlockRes.removeFromList(packageId);
		}
	}
	
	/**
	 * Description written into download rows and matched by the progress receiver; empty for other
	 * types.
	 */
	private String getStatusDownloadDesc() {
		String statusBarDesc = "";
		if (mThemeType == 1) {
			statusBarDesc = "主题";
		} else if (mThemeType == 4) {
			statusBarDesc = "字体";
		} else if (mThemeType == 5) {
			statusBarDesc = "解锁样式";
		} else if (mThemeType == 3) {
	        statusBarDesc = "场景桌面";
		}
		return statusBarDesc;
	}
	
	private String getDeleteTitle() {
		String title = getString(R.string.confirm);
		switch (mThemeType) {
		case 4:
			title = getString(R.string.font_confirm);
			break;
		case 5:
			title = getString(R.string.unlock_confirm);
			break;
		}
		return title;
	}

	/**
	 * Opens a related item as a new online screen with a copy of its fields and the current id as
	 * source, then closes this one.
	 */
	@Override
	protected void showRelatePreview(ThemeItem item, int pos) {
		ThemeItem temp = new ThemeItem();
		temp.setPackageId(item.getPackageId());
		temp.setResId(item.getResId());
		temp.setName(item.getName());
		temp.setDownloadingProgress(item.getDownloadingProgress());
		temp.setPraisedTimes(item.getPraisedTimes());
		temp.setEdition(item.getEdition());
		temp.setHasUpdate(item.getHasUpdate());
		temp.setAuthor(item.getAuthor());
		temp.setThemeStyle(item.getThemeStyle());
		temp.setUsage(item.getUsage());
		temp.setPrice(item.getPrice());
		temp.setOpenId(item.getOpenId());
		temp.setCategory(mThemeType);
		temp.setThumbnail(item.getThumbnail());
		String themeType = "online";
		Intent intent = new Intent(mContext, ThemeItzPreview.class);
		intent.putExtra("state", themeType);
		intent.putExtra("ThemeItem", temp);
		intent.putExtra("position", pos);
		intent.putExtra("sourceId",mCurrentId);
		intent.putExtra("cfrom", mClickFrom);
		mContext.startActivity(intent);
		recycleBitmaps();
		finish();
	}

	/**
	 * Reopens the local item as an online screen marked from_local_preview, so recommendations
	 * load there.
	 */
	@Override
	protected void goOnlinePreview() {
		ThemeItem temp = new ThemeItem();
		temp.setPackageId(mThemeItem.getPackageId());
		temp.setResId(mThemeItem.getResId());
		temp.setName(mThemeItem.getName());
		temp.setDownloadingProgress(mThemeItem.getDownloadingProgress());
		temp.setEdition(mThemeItem.getEdition());
		temp.setHasUpdate(mThemeItem.getHasUpdate());
		temp.setAuthor(mThemeItem.getAuthor());
		temp.setThemeStyle(mThemeItem.getThemeStyle());
		temp.setUsage(mThemeItem.getUsage());
		temp.setPrice(mThemeItem.getPrice());
		temp.setOpenId(mThemeItem.getOpenId());
		temp.setCategory(mThemeItem.getCategory());
		String themeType = "online";
		Intent intent = new Intent(mContext, ThemeItzPreview.class);
		intent.putExtra("state", themeType);
		intent.putExtra("ThemeItem", temp);
		intent.putExtra("position", -1);
		intent.putExtra("cfrom", mClickFrom);
		intent.putExtra("from_local_preview", true);
		mContext.startActivity(intent);
		recycleBitmaps();
		finish();
	}

	/**
	 * A type 1 user check continues the bought check; any other type continues the download with
	 * that right.
	 */
	@Override
	public void onCheckUserSuccess(int type, String buyType) {
		if(type == 1) {
			mPayLoadUtils.startCheckBought(mThemeItem.getResId(), mThemeType);
		}else {
			startDownloadTheme(buyType);
		}
	}

	@Override
	public void onCheckUserError(int type, String buyType) {
		if(mHandler != null) {
			if(type == 1) {
				mHandler.removeMessages(MSG_CHECKBOUGHT_ERROR_WHAT);
				mHandler.sendEmptyMessage(MSG_CHECKBOUGHT_ERROR_WHAT);
			}else {
				mHandler.removeMessages(MSG_GETAUTHORIZE_ERROR_WHAT);
				mHandler.sendEmptyMessage(MSG_GETAUTHORIZE_ERROR_WHAT);
			}
		}
	}

	@Override
	public void onCheckBoughtSuccess() {
		if (mHandler != null) {
			mHandler.removeMessages(MSG_CHECKBOUGHT_SUCCESS_WHAT);
			mHandler.sendEmptyMessage(MSG_CHECKBOUGHT_SUCCESS_WHAT);
		}
	}

	@Override
	public void onCheckBoughtFailed() {
		if(mHandler != null) {
			mHandler.removeMessages(MSG_CHECKBOUGHT_FAILED_WHAT);
			mHandler.sendEmptyMessage(MSG_CHECKBOUGHT_FAILED_WHAT);
		}
	}

	@Override
	public void onCheckBoughtError() {
		if(mHandler != null) {
			mHandler.removeMessages(MSG_CHECKBOUGHT_ERROR_WHAT);
			mHandler.sendEmptyMessage(MSG_CHECKBOUGHT_ERROR_WHAT);
		}
	}

	@Override
	public void onCheckBoughtVerifyFailed() {
		if(mHandler != null) {
			mHandler.removeMessages(MSG_CHECKBOUGHT_VERIFYFAILED_WHAT);
			mHandler.sendEmptyMessage(MSG_CHECKBOUGHT_VERIFYFAILED_WHAT);
		}
	}

	/**
	 * Stores the order data and posts success after 500 ms.
	 */
	@Override
	public void onPayOrderSuccess(String cpOrderNumber, String orderNumber, String accessKey) {
		mCpOrderNumber = cpOrderNumber;
		mOrderNumber = orderNumber;
		mAccessKey = accessKey;
		if(mHandler != null) {
			mHandler.removeMessages(MSG_PAY_ORDER_SUCCESS_WHAT);
			mHandler.sendEmptyMessageDelayed(MSG_PAY_ORDER_SUCCESS_WHAT, 500);
		}
	}

	@Override
	public void onPayOrderFailed() {
		if(mHandler != null) {
			mHandler.removeMessages(MSG_PAY_ORDER_FAILED_WHAT);
			mHandler.sendEmptyMessage(MSG_PAY_ORDER_FAILED_WHAT);
		}
	}

	@Override
	public void onPayOrderPriceError() {
		if(mHandler != null) {
			mHandler.removeMessages(MSG_PAY_ORDER_PRICEERROR_WHAT);
			mHandler.sendEmptyMessage(MSG_PAY_ORDER_PRICEERROR_WHAT);
		}
	}

	@Override
	public void onGetAuthorizeSuccess(String buyType) {
		if(mHandler != null) {
			mHandler.removeMessages(MSG_GETAUTHORIZE_SUCCESS_WHAT);
			Message msg = new Message();
			msg.what = MSG_GETAUTHORIZE_SUCCESS_WHAT;
			msg.obj = buyType;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onGetAuthorizeError() {
		if(mHandler != null) {
			mHandler.removeMessages(MSG_GETAUTHORIZE_ERROR_WHAT);
			mHandler.sendEmptyMessage(MSG_GETAUTHORIZE_ERROR_WHAT);
		}
	}

	@Override
	public void onGetAuthorizeNoPermission() {
		if(mHandler != null) {
			mHandler.removeMessages(MSG_GETAUTHORIZE_NOPERMISSION_WHAT);
			mHandler.sendEmptyMessage(MSG_GETAUTHORIZE_NOPERMISSION_WHAT);
		}
	}

	@Override
	public void onCheckPaymentSuccess() {
		if(mHandler != null) {
			mHandler.removeMessages(MSG_CHECKPAYMENT_SUCCESS_WHAT);
			mHandler.sendEmptyMessage(MSG_CHECKPAYMENT_SUCCESS_WHAT);
		}
	}

	@Override
	public void onCheckPaymentFailed() {
		if(mHandler != null) {
			mHandler.removeMessages(MSG_CHECKPAYMENT_FAILED_WHAT);
			mHandler.sendEmptyMessage(MSG_CHECKPAYMENT_FAILED_WHAT);
		}
	}
	
	/**
	 * Starts a detail task with the current URL; its reply arrives in updateDetailViews.
	 */
	private void getPreviewDetails() {
		getListUri(mContext);
		synchronized (mLock) {
			GetPreviewDetailTask loadDetailTask = new GetPreviewDetailTask(
					hasImage);
			loadDetailTask.setDownloadUrlParams(mThemeType, mCurrentId,
					mClickFrom, mSetId, mPos, mRelated, mSourceId, mKeyword,
					mBannerId);
			loadDetailTask.setCallbacks(this);
			loadDetailTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, mPreviewUrl);
			mDownloadDetail.add(loadDetailTask);
		}
	}
	
	/**
	 * Fetches online previews only when the item has URLs and none has been shown; the screen
	 * slots are laid out first.
	 */
	private void getPreviewImages() {
		ArrayList<String> mPreviewUrlList = mThemeItem.getPreviewUrlList();
		if (mPreviewUrlList != null && !hasImage) {
			initScreenView(mPreviewUrlList.size(), null);
			synchronized(mLock) {
				GetPreviewImagesTask getImageTask = new GetPreviewImagesTask(
						mThemeType, mCurrentId);
				getImageTask.setCallBacks(this);
				getImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mPreviewUrlList);
				mPreviewImagesTasks.add(getImageTask);
			}
		}
	}
	
	@Override
	protected void updatePreviewImages(int index, Bitmap bitmap) {
        hasImage = true;
		super.updatePreviewImages(index, bitmap);
	}

	@Override
	protected void initScreenView(int totalNum, ArrayList<Bitmap> b) {
		super.initScreenView(totalNum, b);
	}
	
	@Override
	public void updatePreviews(int index, Bitmap bitmap) {
        hasImage = true;
		updatePreviewImages(index, bitmap);
	}
	
	/**
	 * Hands bitmaps to the main thread; after onDestroy, when the handler is null, they are
	 * recycled instead.
	 */
	@Override
	public void updateItzPreviews(int index,ArrayList<Bitmap> bitmap) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(UPDATE_LOCAL_THEME_PREVIEW);
			msg.arg1 = index;
			msg.obj = bitmap;
			mHandler.removeMessages(UPDATE_LOCAL_THEME_PREVIEW);
			mHandler.sendMessageDelayed(msg, 0);
		} else {
			// when the activity is exit,release the resources
			if (bitmap != null && bitmap.size() > 0) {
				for (int i = 0; i < bitmap.size(); i++) {
					Bitmap b = bitmap.get(i);
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
				bitmap.clear();
			}
		}
	}

	/**
	 * Copies the detail reply into the item, parses a digits-only size into the package size, and
	 * refreshes titles, buttons and previews on online screens; cached replies fetch no images.
	 */
	@Override
	public void updateDetailViews(ThemeItem item, boolean cache) {
		String size = item.getSize();
		if (!TextUtils.isEmpty(size) && TextUtils.isDigitsOnly(size)) {
			mThemePackageSize = Integer.parseInt(size);
		}
		mThemeItem.setPackageId(item.getPackageId());
		mThemeItem.setResId(item.getResId());
		mThemeItem.setDownloadUrl(item.getDownloadUrl());
		mThemeItem.setAuthor(item.getAuthor());
		mThemeItem.setSize(item.getSize());
		mThemeItem.setDownloads(item.getCount());
		mThemeItem.setName(item.getName());
		mThemeItem.setUsage(item.getUsage());
		mThemeItem.setPrice(item.getPrice());
		mThemeItem.setOpenId(item.getOpenId());
		mThemeItem.setCategory(item.getCategory());
		mThemeItem.setCommentNum(item.getCommentNum());
		mThemeItem.setUpdateLog(item.getUpdateLog());
		mThemeItem.setVersion(item.getVersion());
		mThemeItem.setScore(item.getScore());
		mThemeItem.setDescription(item.getDescription());
		mThemeItem.setModifyTime(item.getModifyTime());
		mDetailLayout.setResId(mThemeItem.getResId());
		int st = queryThemeState(mCurrentId);
		if (isOnline || isTopOnline) {
			this.setCenterTitle(item.getName());
			this.setTotalThemeDetail(item.getAuthor(), item.getSize(), item.getCount());
			setDetails(mThemeItem);
			
			setLeftBtnState(st, true, getItemPrice());
			if (isTopOnline) {
				getListUri(mContext);
				getRecommendList();
			}
		}
		if (mThemeItem.getHasUpdate()) {
			setCenterBtnState(st, true, mRight, getItemPrice());
		}
		if (!cache && (isOnline || isTopOnline)) {
			ArrayList<String> mPreviewUrlList = item.getPreviewUrlList();
			if (mPreviewUrlList != null) {
				for (int i = 0; i < mPreviewUrlList.size(); i++) {
					mThemeItem.setPreviewUrl(mPreviewUrlList);
				}
			}
			/*如果预览图片没有下载好，就去请求*/
			if (!hasImage) {
				getPreviewImages();
			}
		}
	}
	
	/**
	 * Loads the related list from the URL built by getListUri.
	 */
	private void getRecommendList() {
        if (DEBUG) {
            ThemeLog.d(TAG, "mPreviewRelateUrl ="+mPreviewRelateUrl);
        }
        GetRecommendListTask recommendTask = new GetRecommendListTask(this);
        recommendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mPreviewRelateUrl);
    }
}
