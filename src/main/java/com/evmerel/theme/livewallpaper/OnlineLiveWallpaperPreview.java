/*
 * Previews one online live wallpaper item passed in the launching intent, hosting a fragment that
 * loads its details and hands the loaded item back through the cacheInterface get/put callbacks. A
 * bottom MarkupView bar is rebuilt by updateMarkupView as one or two buttons, and onClick chooses
 * an action from the clicked button's current text, so that text doubles as the screen's state.
 * downloadWallpaper checks storage, starts the download and records the download id per uid in the
 * Themes.LIVEWALLPAPER_URI table; pause, continue, cancel, uninstall and state checks read those
 * ids back from the same table. Receivers registered in onCreate and released in onDestroy push
 * download progress and install state into the buttons, or finish the activity. Applying sets the
 * wallpaper component and then saves lock or desktop choices through a background service.
 */
package com.evmerel.theme.livewallpaper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.comment.UniCommentScore;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.download.DownloadManager;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.common.MarkupView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DataCollectionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPreferenceUtil;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.local.WallpaperSettingService;
import com.evmerel.theme.wallpaper.utils.PaperUtils;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Implements cacheInterface so the hosted OnlineLiveWallpaperPreviewFragment can read the current
 * item through get, deliver a loaded one through put, and load images through showImage with this
 * activity's options.
 */
public class OnlineLiveWallpaperPreview extends Activity implements View.OnClickListener, OnlineLiveWallpaperPreviewFragment.cacheInterface {

    /**
     * Also used as the fragment tag, so showFragment and the network receiver can find the same
     * fragment instance again.
     */
    private static final String TAG = OnlineLiveWallpaperPreview.class.getSimpleName();
    private View mFrameView;
    private MarkupView mMarkUpView = null;
	private Button mLeftBtn = null;
	private Button mRightBtn = null;
	/**
	 * Set by handlePauseDownload and cleared by continue and cancel; while true, progress
	 * broadcasts are dropped so the "continue" text is not overwritten.
	 */
	boolean isPaused = false;  // indicate whether pause download
    /**
     * Becomes true only in put, once the fragment has delivered loaded data; until then the bar
     * shows a disabled loading button.
     */
    private boolean mLoadSuccess = false;  // indicate that loadViewPager success
	/**
	 * Last computed download percentage, 0 to 100, reused by handleContinueDownload when the item
	 * holds no saved progress.
	 */
	private int mDownloadProgress = 0;
	/**
	 * Starts as the ThemeItem from the "data" extra and is replaced whenever the fragment calls
	 * put.
	 */
	private ThemeItem mCurPaper = null;
    private String startedBy = null;
    /**
     * Set by notifyLockLivewallpaperChanged when the lock screen was using a live wallpaper; it
     * suppresses the generic apply-finished toast so only one toast shows.
     */
    private boolean mNotifyLockChanged = false;
    /**
     * Forwarded to the fragment; forced to -100 in onCreate when the preview was opened with
     * from_local.
     */
    private int mClickFrom = 0;
    private String mSetId= "";
    private String mBannerId="";
    /**
     * Stays -1 unless a non-empty sourceId arrives, in which case it becomes 1.
     */
    private int mRelated = -1;
    private String mSourceId= "";
    private int mPos = 0;
    private VivoContextListDialog mContextListDialog = null;
    private BBKTabTitleBarOld mTitleView;
    /**
     * Fragment instance reused by showFragment and cast in setTitleClickListener; null until
     * showFragment runs.
     */
    Fragment fr = null;
    /**
     * Set only by unInstallLiveWallpaper when the removed item was the one in use; the package
     * receiver then restores a still wallpaper.
     */
    private boolean mCurrentLiveIsRemoved = false;
    /**
     * Built once in onCreate and used by every showImage call.
     */
    private DisplayImageOptions options;
    DataCollectionUtils mDataCollectionUtils = null;
    private String state;
	private MobileNetworkState mNetworkState;
	protected RelativeLayout mLoadLayout;
	protected TextView mNoNetworkView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView; calling it afterwards raises an error.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.livewallpaper_preview);

        // Empty or failed URIs fall back to no_preview_default, and images are cached in memory
        // and on disk so the fragment's repeated loads avoid refetching.
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.no_preview_default)
        .showImageOnFail(R.drawable.no_preview_default)
        .cacheInMemory(true)
        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
        .bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
        .cacheOnDisk(true).build();
        Intent intent = getIntent();

        startedBy = intent.getStringExtra("started_by");
        // The caller must put a ThemeItem under "data"; this line and the ones below use it
        // without a null check.
        mCurPaper = (ThemeItem) intent.getExtras().getSerializable("data");
        if(mCurPaper.getFlagInstalled()){
        	ThemeLog.v(TAG, "cur paper is installed :  " + mCurPaper.getPackageName());
        }else{
        	// When the item is not flagged installed, the real install state is read for its
        	// resolved package name, which may also fill the item's package name as a side effect.
        	mCurPaper.setFlagInstalled(LiveWallpaperUtils.isLiveWallpaperInstalled(this, getCurentLivePkgName()));
        }
        // state means the resource is from online or download
        state = intent.getStringExtra("state");
        // A missing state is only logged; nothing below reads this field.
        if (state == null || TextUtils.isEmpty(state)) {
            ThemeLog.v(TAG, "Preview state is null");
        }
        mDataCollectionUtils = DataCollectionUtils.getInstance(this);
        mDataCollectionUtils.collectLiveWallpaperPreviewData();
        mClickFrom = intent.getIntExtra("cfrom", 0);
        mSetId = intent.getStringExtra("setId");
        mBannerId = intent.getStringExtra("bannerId");
        mPos = intent.getIntExtra("position", -1);
        mSourceId = intent.getStringExtra("sourceId");
        // A non-empty sourceId marks the preview as related: "abc" sets mRelated to 1, while null
        // or "" leaves it at -1.
        if (mSourceId != null && !mSourceId.equals("")) {
            mRelated = 1;
        }
        ThemeLog.d(TAG, "mClickFrom = " + mClickFrom + ", mSetId=" + mSetId
                + ", mPos = " + mPos + ", mRelated=" + mRelated
                + ", mSourceId=" + mSourceId + ", mBannerId:" +mBannerId);
        // Applied after the log line above, so the log shows the original cfrom value rather than
        // -100.
        boolean fromLocal = intent.getBooleanExtra("from_local", false);
        if (fromLocal) {
            mClickFrom = -100;
        }
        // Clears earlier rating state before tagging it with this item's name and id.
        UniCommentScore.reset();
        UniCommentScore.updateResourceTag(mCurPaper.getName(), mCurPaper.getPackageId());
        // initViews needs mCurPaper for the title and may create the fragment, so it runs after
        // the item is read.
        initViews();
        
        regisiterReceivers();
        // The dialog callback continues only for request code 1, the code onClick passes when
        // asking about mobile data before a download.
        mNetworkState = new MobileNetworkState(new MobileNetworkState.Callbacks(){
                public void mobileContinueCallback(int requestCode, String witchBtn){
                    if(requestCode == 1){
                    	downloadWallpaper();
                    }
                }
        }); 
	}

	/**
	 * Unregisters every receiver, closes any open apply or delete dialog, and detaches the
	 * mobile-network callback so no callback reaches the destroyed activity.
	 */
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
		if(mContextListDialog!=null){
			mContextListDialog.dismiss();
		}
        if(mNetworkState!=null){
            mNetworkState.releaseCallback();
        }
	}
	
	   /**
	    * Sets up the title bar and the views, then shows either the no-network message or the
	    * content fragment, depending on connectivity at this moment.
	    */
	   private void initViews(){
	        mTitleView = (BBKTabTitleBarOld)findViewById(R.id.title);
			mTitleView.setTitleTabVisible(false);
			mTitleView.setLeftButtonEnable(true);
			mTitleView.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
			mTitleView.setLeftButtonClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
	                finish();
				}
			});
			mTitleView.setTitle(mCurPaper.getName());
	        mMarkUpView = (MarkupView) findViewById(R.id.markupView);
	        mNoNetworkView = (TextView) findViewById(R.id.no_network_connected);
	        mNoNetworkView.setOnClickListener(noNetworkViewListener);
	        mLoadLayout = (RelativeLayout) findViewById(R.id.load_layout);
	        mFrameView = findViewById(R.id.id_content);
	        if (NetworkUtilities.isNetworkDisConnect(this)) {
	        	showNoNetworkView();
	        } else {
	        	showFragment();
	        }
	   }

    /**
     * Refreshes the buttons on every resume, so changes made while the screen was hidden, such as
     * an install finishing, show up.
     */
    protected void onResume() {
        super.onResume();
        handleOnlineWallpaperViews();
    }

	@Override
	public void showImage(String imgUrl, ImageView imageView) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView, options,
				null, null);
	}
	
	/**
	 * Chooses the bottom bar from the item state in order: installed gives apply/delete;
	 * downloading gives pause or continue plus cancel, using the provider state; loaded gives
	 * download or installing; otherwise a disabled loading button.
	 */
	private void handleOnlineWallpaperViews() {
		ThemeLog.v(TAG, "handleOnlineWallpaperViews");
		if (mCurPaper == null) {
			ThemeLog.v(TAG, "cur paper is null");
			// With no item, only the load flag decides between an enabled download button and a
			// disabled loading one.
			if (mLoadSuccess) {
				updateMarkupView(1);
				mLeftBtn.setEnabled(true);
	            mLeftBtn.setOnClickListener(this);
				ThemeLog.v(TAG, "show download btn");
				mLeftBtn.setText(getString(R.string.wallpaper_download));
			} else {
				ThemeLog.v(TAG, "show loading btn");
				updateMarkupView(1);
				mLeftBtn.setEnabled(false);
			}
		} else {
			if (mCurPaper.getFlagInstalled()) {
				ThemeLog.v(TAG, "show apply btn");
				// The two-button layout already defaults to apply and delete, so no text is set
				// here.
				updateMarkupView(2);
			} else if (mCurPaper.getFlagDownloading()) {
                // Returns 1 for a running download, 0 for paused or deleted, and 2 when no usable
                // record remains.
                int result = getCurDownloadingState(mCurPaper.getPackageId());
				if (result == 1) {
					updateMarkupView(2);
					// The text must contain the downloading_pause string, because onClick matches
					// it with contains; for example it reads the pause label followed by "  42%".
					mLeftBtn.setText(getString(R.string.downloading_pause) + "  " + mCurPaper.getDownloadingProgress() + "%");
					mRightBtn.setText(R.string.wallpaper_cancel);
				} else if (result == 0) {
					updateMarkupView(2);
					mLeftBtn.setText(getString(R.string.downloading_continue));
					mRightBtn.setText(R.string.wallpaper_cancel);
				} else {
					updateMarkupView(1);
					mLeftBtn.setEnabled(true);
					mLeftBtn.setOnClickListener(this);
					mLeftBtn.setText(getString(R.string.wallpaper_download));
				}
			} else if (mLoadSuccess) {
                int button_state=0;
                try {
                    // A stored value of 2 means installation is in progress; the package receiver
                    // resets the value to 0. On a storage error the default 0 is kept and the
                    // download button shows.
                    button_state= SharedPreferenceUtil.getInt(this, "livewallpaper_button_state_" + mCurPaper.getPackageId(), 0);
                } catch (SQLiteException e) {
                    ThemeLog.v(TAG, "catch android.database.sqlite.SQLiteDiskIOException");
                }
                if (button_state == 2) {
                    ThemeLog.v(TAG, "show installing btn");
                    updateMarkupView(1);
                    mLeftBtn.setEnabled(false);
                    mLeftBtn.setText(getString(R.string.installing));
                } else {
					ThemeLog.v(TAG, "show download btn");
					updateMarkupView(1);
					mLeftBtn.setEnabled(true);
					mLeftBtn.setText(getString(R.string.wallpaper_download));
				}
			} else {
				ThemeLog.v(TAG, "show loading btn");
				updateMarkupView(1);
				mLeftBtn.setEnabled(false);
			}
		}
	}

	/**
	 * Rebuilds the bottom button bar with one (1) or two (2) buttons.
	 * 
	 * @param type
	 */
	public void updateMarkupView(int type) {
		// Views are cleared only when the child count differs from the requested type, for example
		// going from two buttons to one; with the same count the layout is re-initialized in
		// place. Case 1 sets the left button to loading and case 2 sets apply/delete, and callers
		// then overwrite the text. Any other type leaves the button fields untouched.
		int childCount = mMarkUpView.getChildCount();
		if (childCount != type) {
			mMarkUpView.removeAllViews();
            mMarkUpView.recycleLayoutValues();
		}

		ThemeLog.v(TAG, "updateMarkupView(" + type + ")");
		switch (type) {
		case 1:
			mMarkUpView.initDeleteLayout();
			mLeftBtn = mMarkUpView.getLeftButton();
			mLeftBtn.setOnClickListener(this);
			mLeftBtn.setText(R.string.wallpaper_loading);
			break;
		case 2:
			mMarkUpView.initCheckLayout();
			mLeftBtn = mMarkUpView.getLeftButton();
			mLeftBtn.setOnClickListener(this);
			mLeftBtn.setText(R.string.wallpaper_apply);
			mRightBtn = mMarkUpView.getRightButton();
			mRightBtn.setOnClickListener(this);
			mRightBtn.setText(R.string.wallpaper_delete);
			break;
		default:
			break;
		}
	}
    
    /**
     * Registers all receivers; onDestroy releases the same five through unregisterReceiver.
     */
    private void regisiterReceivers() {
        // The helper registers mUnmountListener for a storage-related finish; its filter is set up
        // inside ThemeUtils.
        ThemeUtils.registerReceiverFinishSelf(this, mUnmountListener);
        String[] actions = new String[] { 
                "action.bbk.theme.livewallpaper.downloaded.state.changed",
                "ACTION_LIVE_WALLPAPER_PROGRESS", 
                "action.bbk.theme.livewallpaper.installed.state.changed", 
                "action.bbk.theme.livewallpaper.finish.perview",
                "com.action.appmanager.from.recent",
                "status.bar.execute.clear.up"};
        // All six custom actions go to mBroadcastReceiver, which tells them apart by action
        // string.
        ThemeUtils.registerReceivers(this, actions, mBroadcastReceiver);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.setPriority(600);
        // Package-removal broadcasts carry a package: data URI, so the filter only matches with
        // this scheme.
        filter.addDataScheme("package");
        registerReceiver(mPackageReceiver, filter);

        IntentFilter lFilter = new IntentFilter();
        lFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        lFilter.addAction("preview_click_listen");
        // Locale changes close the screen; preview_click_listen is matched but has no effect in
        // the receiver.
        registerReceiver(mLocalChangeReceiver, lFilter);
        
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity changes drive the fragment's reload once the network comes back.
        filter2.setPriority(1000);
        registerReceiver(mNetworkChangeReceiver, filter2); 
    }

    /**
     * Each unregister is guarded on its own, so one receiver that was never registered does not
     * stop the others from being released.
     */
    private void unregisterReceiver() {
        try {
            unregisterReceiver(mUnmountListener);
        } catch (IllegalArgumentException e) {
        }

        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
        }

        try {
            unregisterReceiver(mPackageReceiver);
        } catch (IllegalArgumentException e) {
        }

        try {
            unregisterReceiver(mLocalChangeReceiver);
        } catch (IllegalArgumentException e) {
        }
        
        try {
            unregisterReceiver(mNetworkChangeReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

	/**
	 * Ignores loss of connectivity; on reconnection it asks an existing preview fragment, found by
	 * TAG, to fetch its data again. Nothing happens if the fragment was never created, for example
	 * when the no-network view is showing.
	 */
	private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            ThemeLog.v(TAG, "Network change");  
            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                ThemeLog.i(TAG, "network has lost");
            } else {
                Bundle tmpExtra = intent.getExtras();
                if (tmpExtra != null) {
                    Object tmpObj = tmpExtra.get(ConnectivityManager.EXTRA_NETWORK_INFO);
                    if (tmpObj != null) {
                        NetworkInfo tmpInfo = (NetworkInfo) tmpObj;
                        if (tmpInfo != null && tmpInfo.isConnected()) {
                            ThemeLog.i(TAG, "net work reconnected again");
                            FragmentManager fm = getFragmentManager();
                            Fragment fr = fm.findFragmentByTag(TAG);
                            if (fr != null && fr instanceof OnlineLiveWallpaperPreviewFragment) {
                                OnlineLiveWallpaperPreviewFragment fragment = (OnlineLiveWallpaperPreviewFragment) fr;
                                fragment.retriveInfos();
                            }
                        }
                    }
                }
            }
        }
    };

	/**
	 * A locale change finishes the screen, so button strings are rebuilt in the new language the
	 * next time it opens.
	 */
	private BroadcastReceiver mLocalChangeReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (null == intent) {
				return;
			}

			String action = intent.getAction();
			if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
				finish();
			} else if ("preview_click_listen".equals(action)) {

			}
		}
	};

	/**
	 * Sends the user to the launcher and closes this screen when the storage broadcast arrives.
	 */
	private BroadcastReceiver mUnmountListener = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			ThemeUtils.backToLauncher(OnlineLiveWallpaperPreview.this);
			finish();
		}
	};

	/**
	 * Runs for every package-removal broadcast without comparing the removed package to the
	 * current item, and always finishes the screen at the end.
	 */
	private BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			ThemeLog.v(TAG, "mPackageReceiver action = " + action);
			if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			    if (mCurPaper != null) {
			        String uid = mCurPaper.getPackageId();
			        // Resets the stored button state to 0, so a later preview of this item shows
			        // download rather than installing.
			        SharedPreferenceUtil.putInt(OnlineLiveWallpaperPreview.this, "livewallpaper_button_state_" + uid, 0);
		            String curUsingId = LiveWallpaperUtils.getUsingPackageId(getApplicationContext());
		            // If the removed item was the wallpaper in use, the using id is cleared and
		            // the engine package, when found, is force-stopped; failures of the stop call
		            // are ignored.
		            if (uid != null && uid.equals(curUsingId)) {
		                LiveWallpaperUtils.setUsingPackageId(getApplicationContext(), null);
		                String engine = LiveWallpaperUtils.getVlifeEnginePkg(getPackageManager());
		                if (engine != null) {
		                    try {
		                        ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		                        mActivityManager.forceStopPackage(engine);
		                    } catch (Exception e) {
		                    }
		                }
		            }
			    }
			    // Only true when this screen uninstalled the in-use wallpaper, so the device falls
			    // back to a still wallpaper.
			    if (mCurrentLiveIsRemoved) {
			        LiveWallpaperUtils.revertStillWallpaper(getApplicationContext());
			    }
			}
            OnlineLiveWallpaperPreview.this.finish();
		}
	};
	
	/**
	 * Handles progress, download and install state changes, the preview-finish request, and two
	 * actions that close the screen.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			ThemeLog.v(TAG, "action = " + action);
			if ("ACTION_LIVE_WALLPAPER_PROGRESS".equals(action)) {
				String pkg = intent.getStringExtra("description");
				// Progress is accepted only when the description extra equals this fixed string;
				// any other description is logged and ignored.
				if (pkg != null && pkg.equals("动态壁纸")) {
					if (mCurPaper == null) {
						ThemeLog.v(TAG, "err: cur paper is null");
						return;
					} 
					// Progress is dropped while paused or not downloading, so a late broadcast
					// cannot turn "continue" back into "pause".
					if(!mCurPaper.getFlagDownloading() || isPaused){
						ThemeLog.v(TAG,"cur paper is not downloading ? " + 
								mCurPaper.getFlagDownloading() + " or is paused? " + isPaused);
						return;
					}
					ReflectionUnit.getSystemProperties("ro.product.model.bbk", "unknown");
					Long currentSize = intent.getLongExtra("current", 0);
					ThemeLog.v(TAG, "currentSize = " + currentSize);
					// The total defaults to 1 when the extra is absent, and a zero total is
					// rejected below, so the division never divides by zero.
					Long totalSize = intent.getLongExtra("total", 1);
					ThemeLog.v(TAG, "totalSize = " + totalSize);
					String str = intent.getStringExtra("name");
					ThemeLog.v(TAG, "name = " + str);
					
					// Rejects impossible progress, such as current 120 with total 100.
					if(currentSize>totalSize || totalSize == 0){
						ThemeLog.v(TAG, "err: current size=" + currentSize + "; total size=" + totalSize);
						return;
					}
					
					String curName = mCurPaper.getName();
					// The broadcast file name must be the item name plus ".itz"; for an item named
					// Ocean only progress for "Ocean.itz" is shown.
					if ((curName + ".itz").equals(str)) {
						// judge the network 
						if (NetworkUtilities.isNetworkDisConnect(OnlineLiveWallpaperPreview.this)) {
                            ThemeLog.v(TAG,"err: network is not available");
							return;
						} 
						
						// calculate the progress
						mDownloadProgress = (Double.valueOf(currentSize * 1.0 / totalSize * 100)).intValue();
						ThemeLog.v(TAG, "mDownloadProgress = " + mDownloadProgress);
						// Switches to two buttons before the text is set, because the progress
						// label lives on the left button of that layout.
						updateMarkupView(2);
						mLeftBtn.setText(getResources().getString(R.string.downloading_pause) + "  " + mDownloadProgress+ "%");
                        mCurPaper.setDownloadingProgress(mDownloadProgress);
						mRightBtn.setText(R.string.cancel);
						mLeftBtn.setEnabled(true);
					}
				} else {
					ThemeLog.v(TAG, "err: description = " + pkg);
				}
			} else if ("action.bbk.theme.livewallpaper.downloaded.state.changed".equals(action)) {
					// Only a non-empty uid matching the current item changes the buttons: state 5
					// shows a disabled installing button and state 1 offers download again.
					synchronized (this) {
						String uid = intent.getStringExtra("uid");
					    if (uid == null || "".equals(uid)) {
		                        ThemeLog.e(TAG, "uid is invalid, action is: " + action);
		                        return;
		                }
						if (mCurPaper != null) {
                            String curPag = mCurPaper.getPackageId();
                            if (uid.equals(curPag)) {
                                int state = intent.getIntExtra("state", 0);
                                ThemeLog.v(TAG, "state = " + state);
                                if (state == 5) {
                                    updateMarkupView(1);
                                    mLeftBtn.setText(R.string.installing);
                                    mLeftBtn.setEnabled(false);
                                } else if (state == 1) {
                                    updateMarkupView(1);
                                    mLeftBtn.setText(R.string.download);
                                }
                            }
                            // These flags are updated whenever an item exists, whether or not the
                            // uid matched.
                            mCurPaper.setFlagDownloading(false);
                            mCurPaper.setFlagDownload(true);
                        }
					}
			} else if ("action.bbk.theme.livewallpaper.installed.state.changed".equals(action)) {
					// State 3 marks the item installed and shows apply/delete; state 1 returns to
					// download. The downloading flag is cleared for any uid.
					synchronized (this) {
						String uid = intent.getStringExtra("uid");
					    if (uid == null || "".equals(uid)) {
		                        ThemeLog.e(TAG, "uid is invalid, action is: " + action);
		                        return;
		                }
						if (mCurPaper != null) {
                            String curPag = mCurPaper.getPackageId();
                            if (uid.equals(curPag)) {
                                int state = intent.getIntExtra("state", 0);
                                ThemeLog.v(TAG, "state = " + state);
                                if (state == 3) {
                                    mCurPaper.setFlagInstalled(true);
                                    updateMarkupView(2);
                                    mLeftBtn.setText(R.string.apply);
                                    mRightBtn.setText(R.string.delete);
                                } else if (state == 1) {
                                    updateMarkupView(1);
                                    mLeftBtn.setText(R.string.download);
                                }
                            }
                            mCurPaper.setFlagDownloading(false);
                        }
					}
			} else if("action.bbk.theme.livewallpaper.finish.perview".equals(action)){
	           OnlineLiveWallpaperPreview.this.updateMarkupView(1);
	           OnlineLiveWallpaperPreview.this.mLeftBtn.setText(R.string.download);
		    }else if("com.action.appmanager.from.recent".equals(action)){
		        OnlineLiveWallpaperPreview.this.finish();
		    } else if ("status.bar.execute.clear.up".equals(action)) {
		        OnlineLiveWallpaperPreview.this.finish();
		    }
		}
	};
    /**
     * Retry on the no-network message: the load layout shows first; if still offline, the message
     * comes back after 200 ms so the retry is visible, otherwise the fragment is shown.
     */
    View.OnClickListener noNetworkViewListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            gotoLoadView();
            if (NetworkUtilities.isNetworkDisConnect(ThemeApp.getInstance())) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showNoNetworkView();
                    }
                }, 200);
            } else {
                showFragment();
            }
        }
    };

	/**
	 * Dispatches on the clicked button's label. contains is used for pause, continue and download
	 * because those labels can carry a percentage suffix; apply, delete and cancel must match
	 * exactly.
	 */
	public void onClick(View v) {
        ThemeLog.v(TAG, "onclick");
		if (v instanceof Button) {
			String curBtnText = ((Button) v).getText().toString();
			if (curBtnText.contains(getString(R.string.downloading_pause))) {
				handlePauseDownload();
			} else if (curBtnText.contains(getString(R.string.downloading_continue))) {
				handleContinueDownload();
			} else if (curBtnText.equals(getString(R.string.wallpaper_apply))) {
                // Applying first needs enough free space in the data directory for the wallpaper
                // cache, otherwise only a toast appears.
                if (!LiveWallpaperUtils.isEnoughSpaceForCache(Environment.getDataDirectory().getPath())) {
                    Toast.makeText(this, getString(R.string.system_not_enough), Toast.LENGTH_SHORT).show();
                } else {
                    // When setting as lock screen is not supported, the second menu entry is
                    // disabled.
                    showApplyMenu(LiveWallpaperUtils.supportSettingAsLockscreen(this));
                }
			} else if (curBtnText.equals(getString(R.string.delete))) {
				showDeleteMenu();
			} else if (curBtnText.contains(getString(R.string.wallpaper_download))) {
				// Without a usable network, either the mobile-data dialog is shown (its request
				// code 1 later calls downloadWallpaper) or a network error toast.
				if(ThemeUtils.isNetworkAvailable(this, false)){
                    downloadWallpaper();
				}else{
	                 if(ThemeUtils.needShowMobileDialog(this)){
                         mNetworkState.showMobileNetworkDialog(this, 1);
	                }else{
                        NetworkUtilities.showNetToast(this, R.string.network_err);
	                }
				}
			} else if (curBtnText.equals(getString(R.string.cancel))) {
				cancelDownload();
			}
		}
	}

	/**
	 * Marks the download paused before the manager call, so progress broadcasts in flight are
	 * ignored; every download id recorded for the uid is paused and the records are kept.
	 */
	private void handlePauseDownload() {
		// 取消线程下载，只是暂停，并未清除记录
		if (mCurPaper != null) {
			isPaused = true;
			updateMarkupView(2);
			mLeftBtn.setText(getString(R.string.downloading_continue));
			mRightBtn.setText(getString(R.string.cancel));
			long[] id = getCurLiveWallPaperDownloadId(mCurPaper.getPackageId());
			ThemeLog.v(TAG, "pause download " + id + " ; name = " + mCurPaper.getName());
            DownloadManager.pauseDownload(this, false, id);
		}
	}
	
	/**
	 * Does nothing but show a toast when offline; otherwise it resumes all recorded ids and shows
	 * the item's saved progress, falling back to the last computed percentage when the saved value
	 * is 0.
	 */
	private void handleContinueDownload() {
        if(NetworkUtilities.isNetworkDisConnect(getApplicationContext())){
            NetworkUtilities.showNetToast(getApplicationContext(), R.string.network_err);
        }else{
    		if (mCurPaper != null) {
    			isPaused = false;
    			updateMarkupView(2);
    			int progress = mCurPaper.getDownloadingProgress();
    			if(progress > 0) {
    			    mDownloadProgress = progress;
    			}
    			mLeftBtn.setText(getString(R.string.downloading_pause) + "  " + mDownloadProgress + "%");
    			mRightBtn.setText(getString(R.string.cancel));
    			long[] id = getCurLiveWallPaperDownloadId(mCurPaper.getPackageId());
    			ThemeLog.v(TAG, "continue download " + id + " ; name = " + mCurPaper.getName());
                DownloadManager.resumeDownload(this, mCurPaper.getDownloadUrl(), false, id);
    		}
        }
	}

	/**
	 * Sets the live wallpaper through one of two paths and always finishes the activity, even on
	 * failure. It returns true only when every step, including recording the using id, ran without
	 * an exception.
	 */
	private boolean applyWallpaper() {
		ThemeLog.v(TAG, "set livewallpaper");
		boolean result = false;
		if (mCurPaper == null) {
			ThemeLog.v(TAG, "set livewallpaper, error null paper");
			return result;
		}
        WallpaperManager mWallpaperManager;
		mWallpaperManager = WallpaperManager.getInstance(this);
		try {
			// For engine-based wallpapers the engine component is set only when it is not already
			// showing; the set service is then started with the package name to switch content
			// inside the engine.
			if (LiveWallpaperUtils.isVlifeWallpaper(getApplicationContext(), getCurentLivePkgName())) {
				String engine = "com.vlife.vivo.wallpaper";
				if (engine == null || TextUtils.isEmpty(engine)) {
		            ThemeLog.v(TAG, "set livewallpaper, error null paper");
		            return result;
				}
				if(!LiveWallpaperUtils.isVLifeWallpaperShownNow(getApplicationContext())){
	                mWallpaperManager.getIWallpaperManager().setWallpaperComponent(new ComponentName(engine, "com.handpet.livewallpaper.HandpetLiveWallpaper"));
					// An offset step of 0.5 with an x offset of 0.5 places the wallpaper at its
					// horizontal middle, with no vertical offset.
					mWallpaperManager.setWallpaperOffsetSteps(0.5f, 0.0f);
					mWallpaperManager.setWallpaperOffsets(mMarkUpView.getRootView().getWindowToken(), 0.5f, 0.0f);
				}
				LiveWallpaperUtils.startVlifeSetService(getCurentLivePkgName());
			} else {
			    ThemeLog.v(TAG, "Normal Livewallpaper ");
			    mWallpaperManager.getIWallpaperManager().setWallpaperComponent(new ComponentName(getCurentLivePkgName(), getCurentLiveServiceName()));
	    		mWallpaperManager.setWallpaperOffsetSteps(0.5f, 0.0f);
	    		mWallpaperManager.setWallpaperOffsets(mMarkUpView.getRootView().getWindowToken(), 0.5f, 0.0f);
			}
			// The apply flag, statistics and using id are written only after setting the component
			// succeeded; an exception skips all three and leaves result false.
			PaperUtils.setWallApplyFlag(this, "bbk.livewallpaper");
			result = true;
            mDataCollectionUtils.collectLiveWallpaperApplyData();
            LiveWallpaperUtils.setUsingPackageId(getApplicationContext(), mCurPaper.getPackageId());
		} catch (Exception e) {
		}
		// finish only schedules the close, so the caller can still run saveLivewallpaperBackground
		// with this activity as context.
		finish();
		return result;
	}

	/**
	 * With useDefaultUI the system uninstall screen is opened; otherwise the package is deleted
	 * directly. An in-use wallpaper first has its using id cleared to "", its process (or engine)
	 * force-stopped, and mCurrentLiveIsRemoved set. In both modes the uid's download rows are then
	 * deleted.
	 */
	void unInstallLiveWallpaper(boolean useDefaultUI) {
		if (mCurPaper == null) {
			ThemeLog.v(TAG, "no livewallpaper info, uninstall failed");
		} else {
			if (useDefaultUI) {
		        Uri packageURI = Uri.parse("package:" + getCurentLivePkgName());
		        Intent intent = new Intent(Intent.ACTION_DELETE,packageURI);
		        startActivity(intent);
			} else {
                String packageName = getCurentLivePkgName();
                String id = mCurPaper.getPackageId();
                String currentUsingPackageId = LiveWallpaperUtils.getUsingPackageId(this);
                if (currentUsingPackageId != null && currentUsingPackageId.equals(id)) {
                    LiveWallpaperUtils.setUsingPackageId(this, "");
                    try {
                        ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
                        if (LiveWallpaperUtils.isVlifeWallpaper(getApplicationContext(), packageName)) {
                            String engine = LiveWallpaperUtils.getVlifeEnginePkg(getPackageManager());
                            if (engine != null && !engine.isEmpty())
                                mActivityManager.forceStopPackage(engine);
                        } else {
                            mActivityManager.forceStopPackage(packageName);
                        }
                    } catch (Exception e) {
                        ThemeLog.v(TAG, "forceStopPackage fail!");
                    }
                    mCurrentLiveIsRemoved = true;
                }
                // Deletes the resolved package with no observer and no flags, so completion is
                // learned only through the package-removal broadcast.
                getPackageManager().deletePackage(getCurentLivePkgName(), null, 0);
			}
			// 清除uid的数据
			long[] id = getCurLiveWallPaperDownloadId(mCurPaper.getPackageId());
			ThemeLog.v(TAG, "uninstall download " + id + " ; name = " + mCurPaper.getName());
			if(id != null && id.length > 0){
                for (long i : id) {
                    String selection = "downloadId=" + i;
                    getContentResolver().delete(Themes.LIVEWALLPAPER_URI, selection, null); 
                }
            }
		}
	}

	/**
	 * Starts a download after clearing the item's notification and checking network and storage; a
	 * successful start flips the item to downloading and creates or updates its row in the
	 * live-wallpaper table.
	 */
	private void downloadWallpaper() {
		ThemeLog.v(TAG, "start download");
        if (mCurPaper == null) {
            ThemeLog.v(TAG, "no livewallpaper info, download failed");
            return;
        } 
        // 下载列表中清除通知栏
        clearNotification(mCurPaper.getPackageId());
        if(NetworkUtilities.isNetworkDisConnect(getApplicationContext())){
            NetworkUtilities.showNetToast(getApplicationContext(), R.string.network_err);
        }else{
            // Codes from checkDownloadDir: 0 ok, -1 no storage mounted, -2 not enough space, -3
            // system space low, -4 size unknown. Each failure restores an enabled download button.
            int result = checkDownloadDir();
            long downloadId = -1;
            if (-1 == result) {// 没有sdcard插入
                ThemeLog.d(TAG, "no sdcard!");
                mLeftBtn.setText(R.string.download);
                mLeftBtn.setEnabled(true);
                return;
            }
            if (-2 == result) {//空间大小不够
                Toast.makeText(this, getString(R.string.sdcard_not_enough), Toast.LENGTH_SHORT).show();
                mLeftBtn.setText(R.string.download);
                mLeftBtn.setEnabled(true);
                return;
            }
            if (-3 == result) {//系统空间不够
                Toast.makeText(this, getString(R.string.system_not_enough), Toast.LENGTH_SHORT).show();
                mLeftBtn.setText(R.string.download);
                mLeftBtn.setEnabled(true);
                return;
            }
            if(-4 == result) {
                NetworkUtilities.showNetToast(getApplicationContext(), R.string.network_err);
                mLeftBtn.setText(R.string.download);
                mLeftBtn.setEnabled(true);
                return;
            }
            // startDownload returns -1 when no download was queued; that case is only logged.
            if ((result == 0) && (downloadId = DownloadUtils.getInstance(this).startDownload(mCurPaper)) == -1) {
                ThemeLog.v(TAG, "err: download failed");
            } else if (downloadId != -1) {
                // A minimal copy of the item, keyed by package name, is registered with the app;
                // subList(0, 1) needs at least one preview URL.
                ThemeItem tmp = new ThemeItem();
                tmp.setPackageId(mCurPaper.getPackageId());
                tmp.setPackageName(getCurentLivePkgName());
                tmp.setThumbnail(mCurPaper.getThumbnail());
                tmp.setPreviewUrl(new ArrayList<String>(mCurPaper.getPreviewUrlList().subList(0, 1)));
                ThemeApp.getInstance().addLiveWallpaper(getCurentLivePkgName(), tmp);
                mCurPaper.setFlagDownloading(true);
                updateMarkupView(2);
                mLeftBtn.setText(getResources().getString(R.string.downloading_pause) + "  0%");
                mRightBtn.setText(R.string.cancel);
                // Updates the first row matching the uid with the new download id and time, or
                // inserts a new row when none exists.
                String selection = "uid = ?";
                String[] selectionArgs = new String[]{mCurPaper.getPackageId()};
                Cursor c = null;
                try {
                    c = getContentResolver().query(Themes.LIVEWALLPAPER_URI, null, selection, selectionArgs, null);
                    if(c!=null && c.moveToFirst()){
	                	int id = c.getInt(c.getColumnIndex("_id"));
	                	String where = "_id" + " = " +  id;
	                	ContentValues value = new ContentValues();
                        value.put("downloadId", downloadId);
                        value.put("name", mCurPaper.getName());
                        value.put("download_time", System.currentTimeMillis());
                        getContentResolver().update(Themes.LIVEWALLPAPER_URI, value, where, null);
                    }else{
                        ContentValues value = new ContentValues();
                        value.put("uid", mCurPaper.getPackageId());
                        value.put("downloadId", downloadId);
                        value.put("packagename", getCurentLivePkgName());
                        value.put("name", mCurPaper.getName());
                        value.put("download_time", System.currentTimeMillis());
                        getContentResolver().insert(Themes.LIVEWALLPAPER_URI, value);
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
	 * Acts only while downloading: reports a cancel result, resets the bar to download,
	 * unregisters the app-level copy, removes the downloads and deletes their rows. isPaused is
	 * cleared in every case.
	 */
	private void cancelDownload() {
		isPaused = false;
		if (mCurPaper != null && mCurPaper.getFlagDownloading()) {
            ThemeUtils.reportDownloadResult(this, mCurPaper.getPackageId(), 2, "cancel", -1);
			mCurPaper.setFlagDownloading(false);
			updateMarkupView(1);
			mLeftBtn.setText(getString(R.string.wallpaper_download));
			long[] ids = getCurLiveWallPaperDownloadId(mCurPaper.getPackageId());
			ThemeLog.v(TAG, "cancel download " + ids + " ; name = " + mCurPaper.getName());
			ThemeApp.getInstance().removeLiveWallpaper(getCurentLivePkgName());
            DownloadManager.removeDownload(this,  ids);
            if(ids != null && ids.length > 0){
                for (long id : ids) {
                    String selection = "downloadId=" + id;
                    getContentResolver().delete(Themes.LIVEWALLPAPER_URI, selection, null); 
                }
            }
		}
	}

	/**
	 * The item size is a byte count in text; for example "52428800" gives 50 MB. A non-numeric
	 * size makes Integer.valueOf throw, and sizes under 1 MB become 0.
	 */
	private int checkDownloadDir(){
        String requredSize = mCurPaper.getSize();
        if (requredSize == null || "".equals(requredSize)) {
            ThemeLog.v(TAG, "Error : can not read the requred size for livewallpaper : " + mCurPaper.getName());
            return -4;
        }
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(getApplicationContext());
        // Creates the internal and, when mounted, external wallpaper folders; mkdir creates only
        // the last path level.
        File file = new File(mInstance.getInternalLiveWallSrcPath());
        if (!file.exists()) {
            file.mkdir();
        }
        if (!mInstance.getExternalVolumePath().equals("") && mInstance.isExternalStorageMounted()) {
            File filex = new File(mInstance.getExternalVolumePath() + StorageManagerWrapper.parentDir + mInstance.getLiveWallpaperDir());
            if (!filex.exists()) {
                filex.mkdir();
            }
        }
        if (mInstance.isInternalStorageMounted()
                || (!mInstance.getExternalVolumePath().equals("") && mInstance.isExternalStorageMounted())) {
            int size = Integer.valueOf(requredSize)/1024/1024;
            if (!isEnoughSpace(mInstance, size)) {
                return -2;
            }
            // Even with enough download space, less than 50 MB free in the data partition gives
            // -3.
            if(getSystemFreeSpace() < 50) {
                return -3;
            }
            return 0;
        }
        return -1;
    }
    
    /**
     * Internal free space minus the required size must exceed the minimum margin; otherwise the
     * external volume must have more than margin plus size. For example, 300 MB free, 50 MB needed
     * and a 200 MB margin leave 250 > 200, so the result is true; with a 260 MB margin the
     * external volume is checked.
     */
    private static boolean isEnoughSpace(StorageManagerWrapper mInstance ,int requredSize) {
        if (mInstance == null) {
            ThemeLog.v(TAG, "Error : param error");
            return false;
        }
        StatFs sf = new StatFs(mInstance.getInternalVolumePath());
        long blockSize = sf.getBlockSizeLong();
        long blockCount = sf.getAvailableBlocksLong();
        long availableSpare = (blockCount * blockSize / 1024) / 1024;
        int num = mInstance.getDownloadMinSpace();
        if ((availableSpare - requredSize) <= num) {
            ThemeLog.v(TAG,"internal storage space is not enough, free: " + availableSpare + "; paper size: " + requredSize + "; min:" + num);
            String externalPath = mInstance.getExternalVolumePath();
            if (externalPath == null || TextUtils.isEmpty(externalPath)) {
                ThemeLog.v(TAG, "Error : internal not enough and external not enough");
                return false;
            }
            sf = new StatFs(externalPath);
            blockSize = sf.getBlockSizeLong();
            blockCount = sf.getAvailableBlocksLong();
            availableSpare = (blockCount * blockSize / 1024) / 1024;
            if (availableSpare <= num + requredSize) {
                ThemeLog.v(TAG, "Error : internal not enough and external not enough");
                return false;
            }
        }
        return true;
    }

    /**
     * Free space of the data partition in whole megabytes, rounded down.
     */
    public long getSystemFreeSpace() {
        File dataPath = Environment.getDataDirectory();
        StatFs datasSat = new StatFs(dataPath.getPath());
        long blockDataSize = datasSat.getBlockSizeLong();
        long availableDataBlocks = datasSat.getAvailableBlocksLong() ;
        long dataFreeSize = (blockDataSize * availableDataBlocks / 1024) / 1024;
        return dataFreeSize;
    }

	/**
	 * The notification id is "2" followed by the uid, parsed as an int, then times 10 plus 2: uid
	 * "123" gives 2123 and then 21232. A non-numeric or overly long uid makes parseInt throw.
	 */
	private void clearNotification(String id) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int notification_id = Integer.parseInt("2" + id);
        nm.cancel(notification_id * 10 + 2);
	}
	
	/**
	 * Position 0 (desktop only) shows the lock-change or finished toast; position 1 (lock and
	 * desktop) shows the reflected dialog, sets the lock screen and toasts unless a lock notice
	 * was shown. Any non-negative choice then starts the save service with the package and choice.
	 */
	private void saveLivewallpaperBackground(int enforDeclare) {
        if (enforDeclare < 0) {
            return;
        }
        if (enforDeclare == 0) {
            notifyLockLivewallpaperChanged();
        } else if (enforDeclare == 1) {
            ThemeLog.v(TAG, "revert lockscreen style");
            Object vwm = getVivoWallPaperManager();
            showVivoWallPaperManagerDialog(vwm);
            LiveWallpaperUtils.setLockscreenLivewallpaper(this);
            if (!mNotifyLockChanged) {
                Toast.makeText(this, getString(R.string.wallpaper_apply_finish),
                        Toast.LENGTH_LONG)
                        .show();
            }
        }

        if (mCurPaper != null) {
            Intent bgIntent = new Intent(this, WallpaperSettingService.class);
            bgIntent.setAction("com.evmerel.theme.ACTION_SAVE_LIVE_BACKGROUND");
            bgIntent.putExtra("live_package", getCurentLivePkgName());
            bgIntent.putExtra("live_set_type", enforDeclare);
            startService(bgIntent);
        }
	}
	
	/**
	 * Looks up the static getInstance(Context) method by reflection; any failure is printed and
	 * yields null.
	 */
	private Object getVivoWallPaperManager(){
        Object vwm = null;
        try {
            Class vwmClass = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method getInstance = vwmClass.getDeclaredMethod("getInstance", Context.class);
            if (getInstance != null) {
                vwm = getInstance.invoke(vwmClass, getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vwm;
    }

    /**
     * showDialog is invoked only when both the method and the instance exist; errors are printed
     * and otherwise ignored.
     */
    private void showVivoWallPaperManagerDialog(Object vwm) {
        try {
            Class vwmClass = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method showDialog = vwmClass.getDeclaredMethod("showDialog", (Class[]) null);
            if (showDialog != null && vwm != null) {
                showDialog.invoke(vwm, (Object[]) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * A new menu is built only when none is showing. The clicked position is passed to
	 * saveLivewallpaperBackground, and only after applyWallpaper returns true.
	 */
	private void showApplyMenu(boolean useViewMenu) {
        if(mContextListDialog == null || !mContextListDialog.isShowing()){
        	ArrayList<String> mWallpaperChoices = new ArrayList<String>(2);
        	mWallpaperChoices.add(getString(R.string.wallpaper_set_as_single_desktop));
        	mWallpaperChoices.add(getString(R.string.wallpaper_set_as_lock_and_destop));
        	mContextListDialog = new VivoContextListDialog(this, mWallpaperChoices);
        	if(!useViewMenu){
        		mContextListDialog.disableItemAt(1);
        	}

        	mContextListDialog.setOnItemClickListener(new VivoContextListDialog.OnItemClickListener() {
        		public void onItemClick(DialogInterface dialog, int position) {
                    if (applyWallpaper()) {
                        saveLivewallpaperBackground(position);
                    }
        			mContextListDialog.cancel();
        		}
        	});
        	mContextListDialog.show();
        }
	}

	/**
	 * Position 0 deletes without the system uninstall screen; position 1 only closes the dialog.
	 */
	private void showDeleteMenu() {
        if(mContextListDialog == null || !mContextListDialog.isShowing()){
        	ArrayList<String> deleteChoices = new ArrayList<String>(2);
        	deleteChoices.add(getString(R.string.delete));
        	deleteChoices.add(getString(R.string.cancel));
        	mContextListDialog = new VivoContextListDialog(this, deleteChoices);
        	mContextListDialog.setTitle(getString(R.string.confirm_livewallpaper));
        	mContextListDialog.setOnItemClickListener(new VivoContextListDialog.OnItemClickListener() {
        		public void onItemClick(DialogInterface dialog, int position) {
        			if (position == 0) {
        				unInstallLiveWallpaper(false);
        			}
        			mContextListDialog.cancel();
        		}
        	});
        	mContextListDialog.show();
        }
	}

	/**
	 * Shows the lock-screen change notice when the lock uses a live wallpaper, and otherwise the
	 * generic finished toast.
	 */
	private void notifyLockLivewallpaperChanged() {
	    if (LiveWallpaperUtils.isLockIsUsingLivewallpaper(this)) {
	        mNotifyLockChanged = true;
	        Toast.makeText(this, getString(R.string.msg_lock_livewallpaper_changed), Toast.LENGTH_LONG).show();
	    }
        if (!mNotifyLockChanged)
            Toast.makeText(this, getString(R.string.wallpaper_apply_finish), Toast.LENGTH_LONG)
                    .show();
	}
	
	/**
	 * Resolves the package name from the item, then by uid, then by name, and stores any name
	 * found back into the item so later calls skip the lookups. It returns whatever the last
	 * lookup gave when nothing matches.
	 */
	private String getCurentLivePkgName(){
		String pkg = "";
		if (mCurPaper != null) {
			pkg = mCurPaper.getPackageName();
		}
		if (pkg == null || TextUtils.isEmpty(pkg)) {
			pkg = LiveWallpaperUtils.getPkgFromId(this,mCurPaper.getPackageId());
			if (pkg == null || TextUtils.isEmpty(pkg)) {
			    pkg = LiveWallpaperUtils.getPkgFromName(this, mCurPaper.getName());
			}
			if (pkg != null && !TextUtils.isEmpty(pkg)) {
				mCurPaper.setPackageName(pkg);
			}
		}
		ThemeLog.v(TAG, "cur package name : " + pkg);
		return pkg;
	}
	
	/**
	 * Uses the item's service name, falling back to a lookup by package name; returns "" when
	 * there is no item.
	 */
	private String getCurentLiveServiceName(){
		String serviceName = "";
		if (mCurPaper == null) {
			return serviceName;
		} else {
			serviceName = mCurPaper.getServiceName();
			if (serviceName == null || TextUtils.isEmpty(serviceName)) {
				serviceName = LiveWallpaperUtils.getLiveServiceFrom(this, mCurPaper.getPackageName());
				ThemeLog.v(TAG, "cur service name : " + serviceName);	
			}
		}
		return serviceName;
	}

    /**
     * Collects downloadId from every row with this uid, in cursor order; it returns null when
     * there are no rows or the query throws.
     */
    private long[] getCurLiveWallPaperDownloadId(String uid) {
        long[] download_id = null;
        String selection = "uid=?";
        String[] selectionArgs = new String[]{uid};
        Cursor c = null;
        try {
            c = getContentResolver().query(Themes.LIVEWALLPAPER_URI, null, selection, selectionArgs, null);
            if (c != null && c.moveToFirst()) {
                int count = c.getCount();
                int num = 0;
                download_id = new long[count];

                do {
                    download_id[num++] = c.getLong(c.getColumnIndex("downloadId"));
                    ThemeLog.v(TAG, "getCurLiveWallPaperDownloadId == download id: " + download_id[num - 1]);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return download_id;
    }
    
    /**
     * One id, or a second id that is 0 or less, is looked up in the download provider: deleted
     * gives 0, control 0 gives 1 (running), and anything else gives 0. For example, ids [15] with
     * control 1 return 0. No rows return 2, and several positive ids purge every row from both
     * tables and return 2.
     */
    private int getCurDownloadingState(String uid) {
        int status = 0;
        long[] activeDownLoadId = getCurLiveWallPaperDownloadId(uid);
        // a single live record: report whether it is running (1) or paused/deleted (0)
        if(activeDownLoadId==null){
            return 2; 
        } else if(activeDownLoadId.length == 1 || (activeDownLoadId.length>1 && activeDownLoadId[1] <= 0 )){
            String selection = "_id=?";
            String [] selectArgs = new String[]{String.valueOf(activeDownLoadId[0])};
            Cursor cur = getContentResolver().query(Downloads.Impl.CONTENT_URI,
                    new String[]{"_id", "control", "deleted"},
                    selection, 
                    selectArgs,
                    null);
            try {
                if (cur != null && cur.moveToFirst()) {
                    int isDeleted = cur.getInt(cur.getColumnIndexOrThrow("deleted"));
                    int control = cur.getInt(cur.getColumnIndexOrThrow("control"));
                    if(isDeleted==1) {
                        status = 0;
                    } else if(control==0){
                        status = 1;
                    } else {
                        status = 0;
                    }
                }
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        } else {
            for(int i=0; i<activeDownLoadId.length;i++){
                // remove downloadId in db
                String selection = "downloadId="+activeDownLoadId[i];
                getContentResolver().delete(Themes.LIVEWALLPAPER_URI, selection, null);
                
                // clear the download info from downloadprovider
                String selection2 = "_id=?";
                String [] selectArgs = new String[]{String.valueOf(activeDownLoadId[i])};
                getContentResolver().delete(Downloads.Impl.CONTENT_URI, selection2, selectArgs);
            }
            status = 2;
        }
        return status;
    }

    /**
     * Called by the fragment; resolves the package name first so the returned item carries it.
     */
    @Override
    public ThemeItem get(String uid) {
        getCurentLivePkgName();
        return mCurPaper;
    }

    /**
     * Null arguments are ignored; otherwise the fragment's loaded item replaces the current one,
     * which enables the download button path in handleOnlineWallpaperViews.
     */
    @Override
    public void put(String uid, ThemeItem item) {
        if (uid == null || item == null) {
            return ;
        }
        mCurPaper = item;
        mLoadSuccess = true;
        handleOnlineWallpaperViews();
    }
    
    /**
     * Lets a title tap act on the fragment's scroll view; it does nothing before showFragment has
     * set fr.
     */
    public void setTitleClickListener() {
    	if(fr != null){
    		mTitleView.setTitleClickListener(((OnlineLiveWallpaperPreviewFragment)fr).getResourceScrollView());
    	}
    }
    
    /**
     * Reuses a fragment already attached under TAG, for example after a retry, and otherwise
     * builds one from the intent values before placing it in id_content.
     */
    private void showFragment(){
    	mMarkUpView.setVisibility(View.VISIBLE);
		mFrameView.setVisibility(View.VISIBLE);
		mNoNetworkView.setVisibility(View.GONE);
		mLoadLayout.setVisibility(View.GONE);
		FragmentManager fm = getFragmentManager();
		fr = fm.findFragmentByTag(TAG);
        if (fr == null) {
	        fr = OnlineLiveWallpaperPreviewFragment.newInstance(mCurPaper,
	                                                            mSetId,
	                                                            mClickFrom,
	                                                            mPos,
	                                                            mRelated,
	                                                            mSourceId,
	                                                            mBannerId);
        }
		fm.beginTransaction().replace(R.id.id_content, fr, TAG).commit();
    }
    
	/**
	 * Hides the content and the button bar so that only the tap-to-retry message remains.
	 */
	protected void showNoNetworkView() {
		mMarkUpView.setVisibility(View.GONE);
		mFrameView.setVisibility(View.GONE);
		mNoNetworkView.setVisibility(View.VISIBLE);
		mLoadLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the loading layout while the retry decides between the message and the fragment.
	 */
	protected void gotoLoadView() {
		mLoadLayout.setVisibility(View.VISIBLE);
		mNoNetworkView.setVisibility(View.GONE);
	}
}
