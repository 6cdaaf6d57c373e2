/*
 * Hosts one list fragment in R.id.fragment, chosen from the launch intent's extras. A positive
 * onlineposition selects the online wallpaper fragment (1) or the unlock fragment (2) and starts a
 * background layout fetch. Otherwise the position extra picks the local wallpaper fragment (1) or
 * a LocalListFragment. When the fetch completes, its set ids and top entries are pushed into the
 * fragment that mListFragment holds at that moment. Receivers registered in onCreate close the
 * activity on storage eject, mount or locale change, and onDestroy unregisters them.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetOnlineLayoutTask;
import com.evmerel.theme.utils.ThemeLog;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.wallpaper.local.WallpaperLocalFragment;
import com.evmerel.theme.wallpaper.online.WallpaperOnlineFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts a single local or online list fragment chosen by the launching intent.
 */
public class CommonListActivity extends Activity {

    private static final String TAG = CommonListActivity.class.getSimpleName();

    private FragmentManager mFragmentManager;

    /**
     * Tag used for local fragments and the unlock fragment; online wallpaper uses
     * "wallpaper_fragment", while removeFragments looks up by container id and so finds both.
     */
    private final String COMMON_FRAGMENT = "common_fragment";

    /**
     * The fragment currently in R.id.fragment; the getLayoutInfo callback reads it to deliver
     * online data, and removeFragments sets it to null.
     */
    private Fragment mListFragment;

    /**
     * Comes from the from_status_bar extra; it is passed to the local fragments and makes back
     * press also finish the activities below this one.
     */
    private boolean mFromStatusBar = false;
    
    private GetOnlineLayoutTask mLayoutTask = null;
    private ArrayList<ThemeItem> dataList = null;

    /**
     * Content ids keyed by theme type, filled from layout responses; a type that is already
     * present is not fetched again by getLayoutInfo.
     */
    private HashMap<Integer,String> mSetIds = new HashMap<Integer,String>();
    /**
     * Value of the cfrom extra, -100 when absent; it is the layout URI argument for theme types
     * other than 2 and 5.
     */
    private int mLayoutFrom = -100;
    /**
     * Local tab index from the position extra: 1 gives the wallpaper fragment, any other value a
     * LocalListFragment.
     */
    private int mClickItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.vigour_window_bg_light);
        mFragmentManager = getFragmentManager();

        mLayoutFrom = getIntent().getIntExtra("cfrom", -100);

        mClickItem = getIntent().getIntExtra("position", 0);
        int onlineposition = getIntent().getIntExtra("onlineposition", -1);
        int selTab = getIntent().getIntExtra("selected_tab", 0);
        ThemeLog.v(TAG, "onCreate onlineposition:" + onlineposition +", "+mClickItem );
        String action = getIntent().getAction();
        if (action != null) {
            ThemeLog.v(TAG, "action: " + action );
            // A wallpaper-chooser or set-wallpaper intent forces the local wallpaper fragment and
            // sub-tab 0, whatever the extras say.
            if (action.equals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER") 
                    || action.equals("android.intent.action.SET_WALLPAPER")) {
                mClickItem = 1;
                selTab = 0;
            }
        }
        mFromStatusBar = getIntent().getBooleanExtra("from_status_bar", false);

        // After recreation the fragment manager has already restored the old fragment into the
        // container, and it is removed first so that the add below does not place a second
        // fragment on top of it.
        if (savedInstanceState != null) {
            removeFragments();
        }
        // For example, onlineposition 1 shows WallpaperOnlineFragment and fetches layout type 2,
        // and 2 shows UnlockFragment and fetches type 5; other positive values add no fragment and
        // fetch nothing.
        if (onlineposition > 0) {
            setOnlineTabSelection(onlineposition, selTab);
            if (onlineposition == 1) {
                getLayoutInfo(2);
            } else if (onlineposition == 2 ) {
                getLayoutInfo(5);
            }
        } else {
            setTabSelection(mClickItem, selTab);
        }

        registerReceivers();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a changed position rebuilds the content; the same position keeps the current
        // fragment.
        int newItemClick = intent.getIntExtra("position", 0);
        if (mClickItem != newItemClick) {
            mClickItem = newItemClick;
            updateContent();
        }
    }

    @Override
    protected void onDestroy() {
        ThemeLog.v(TAG, "onDestroy");
        super.onDestroy();
        ThemeUtils.fixInputMethodManagerLeak(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is caught so destruction continues.
        try {
            unregisterReceiver(mUnmountReceiver);
            unregisterReceiver(mStorageReceiver);
            unregisterReceiver(mLocalChangeReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mFromStatusBar) {
            // finishAffinity also finishes the activities below this one in the task that share
            // its affinity.
            finishAffinity();
        }
    }

    /**
     * getIntent() here is still the launch intent, because onNewIntent does not call setIntent, so
     * the action and from_status_bar come from the first launch; the sub-tab resets to 0.
     */
    private void updateContent() {
        removeFragments();
        String action = getIntent().getAction();
        if (action != null) {
            if (action.equals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER") 
                    || action.equals("android.intent.action.SET_WALLPAPER")) {
                mClickItem = 1;
            }
        }
        mFromStatusBar = getIntent().getBooleanExtra("from_status_bar", false);
        setTabSelection(mClickItem, 0);
    }

    private void setTabSelection(int index, int selTab) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (index == 1) { //壁纸
            mListFragment = WallpaperLocalFragment.newInstance(mFromStatusBar, null);
        } else if (index == 0) {
            // For index 0, a serializable "list" extra, when present, is handed to the fragment as
            // its data.
            dataList = (ArrayList<ThemeItem>) getIntent().getSerializableExtra("list");
            if (dataList != null) {
                mListFragment = new LocalListFragment(index, selTab, mFromStatusBar, dataList);
            } else {
                mListFragment = new LocalListFragment(index, selTab, mFromStatusBar);
            }
        } else {
            mListFragment = new LocalListFragment(index, selTab, mFromStatusBar);
        }
        
        // The fragment is added, not replaced, so any existing fragment must be removed before
        // this runs.
        transaction.add(R.id.fragment, mListFragment, COMMON_FRAGMENT);
        transaction.commit();
    }

    private void setOnlineTabSelection(int index, int selTab) {
        ThemeLog.v(TAG, "setOnlineTabSelection");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (index == 1) {
            ThemeLog.v(TAG, "setOnlineTabSelection === wallpaperonlineFragmentssss");
            mListFragment = WallpaperOnlineFragment.newInstance(null);
            // This fragment is tagged apart from COMMON_FRAGMENT.
            transaction.add(R.id.fragment, mListFragment, "wallpaper_fragment");
        } else if (index == 2) {
            mListFragment = new UnlockFragment();
            transaction.add(R.id.fragment, mListFragment, COMMON_FRAGMENT);
        }

        transaction.commit();
    }

    private void registerReceivers() {
        final IntentFilter unmountReceiverFilter = new IntentFilter();
        // Eject and the custom USB-prepare action go to mUnmountReceiver; the file data scheme is
        // needed because media broadcasts carry a file URI.
        unmountReceiverFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        unmountReceiverFilter.addAction("ACTION_PREPARE_SET_USB_MANUAL");
        unmountReceiverFilter.addDataScheme("file");
        registerReceiver(mUnmountReceiver, unmountReceiverFilter);

        final IntentFilter mediaFilter = new IntentFilter();
        // Eject is in both filters, so both storage receivers run on it.
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNSHARED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        mediaFilter.addDataScheme("file");
        registerReceiver(mStorageReceiver, mediaFilter);

        final IntentFilter localFilter = new IntentFilter();
        localFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // The locale filter has no data scheme, since locale broadcasts carry no URI.
        registerReceiver(mLocalChangeReceiver, localFilter);
    }

    private void removeFragments() {
        ThemeLog.v(TAG, "remove fragments");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Looking up by container id finds the fragment whatever its tag; an empty container still
        // commits an empty transaction.
        mListFragment = mFragmentManager.findFragmentById(R.id.fragment);
        if (mListFragment != null) {
            transaction.remove(mListFragment);
            mListFragment = null;
        }
        transaction.commit();
    }

    private BroadcastReceiver mUnmountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent mHomeIntent = new Intent(Intent.ACTION_MAIN, null);
            mHomeIntent.addCategory(Intent.CATEGORY_HOME);
            // Opens the home screen in a new task, then closes this activity.
            mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            CommonListActivity.this.startActivity(mHomeIntent);
            finish();
        }
    };

    private BroadcastReceiver mStorageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any matching broadcast while external storage is not mounted sends the app's own
            // eject broadcast and closes the activity; a mount broadcast also closes it.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                context.sendBroadcast(new Intent("com.evmerel.theme.action.media.eject"));
                CommonListActivity.this.finish();
            }

            if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                CommonListActivity.this.finish();
            }
        }
    };

    private BroadcastReceiver mLocalChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                finish();
            }
        }
    };

    /**
     * Fetches the online layout for themeType off the main thread, unless mSetIds already has an
     * entry for that type.
     */
    private void getLayoutInfo(final int themeType) {
        if (!mSetIds.containsKey(themeType)) {
            ThemeUriUtils mThemeUriUtils = ThemeUriUtils.getInstance(this);
            mLayoutTask = new GetOnlineLayoutTask(themeType, true, new GetOnlineLayoutTask.Callbacks() {

                @Override
                public void getViewsEntries(int type, ArrayList<ViewsEntry> viewsEntryList) {
                    ArrayList<ViewsEntry> topEntries = new ArrayList<ViewsEntry>();
                    // View type 1 entries give the set id, which is stored in mSetIds and saved
                    // through ThemeSearchUtils; view type 2 entries become top entries; others are
                    // ignored, and among several type 1 entries the last one wins.
                    for (int i = 0; i < viewsEntryList.size(); i++) {
                        ViewsEntry mViewsEntry = viewsEntryList.get(i);
                        ThemeLog.v(TAG, "getViewsEntries type:" + mViewsEntry.getViewType());
                        if (mViewsEntry.getViewType() == 1) {
                            String setId = mViewsEntry.getContentId();
                            mSetIds.put(type, setId);
                            ThemeSearchUtils.saveSetId(ThemeApp.getInstance(), type, setId);
                        } else if (mViewsEntry.getViewType() == 2) {
                            topEntries.add(mViewsEntry);
                        }
                    }
                    // Results are delivered only if the hosted fragment still has the class that
                    // matches the requested type; otherwise they stay only in mSetIds.
                    if (themeType == 5) {
                        if (mListFragment != null && mListFragment instanceof UnlockFragment) {
                            ((UnlockFragment)mListFragment).getOnlineResourceList(false, mSetIds, topEntries);
                        }
                    } else if (themeType == 2) {
                        if (mListFragment != null && mListFragment instanceof WallpaperOnlineFragment) {
                            ((WallpaperOnlineFragment)mListFragment).setIds(true, mSetIds, topEntries);
                        }
                    }
                }

                @Override
                public void updateUI() {
                    // do nothing
                }
            });
            // The second layout URI argument is 401 for type 5, 300 for type 2, and mLayoutFrom
            // for any other type.
            String uri = "";
            if (themeType == 5) {
                uri = mThemeUriUtils.getLayoutUri(themeType, 401);
            } else if (themeType == 2) {
                uri = mThemeUriUtils.getLayoutUri(themeType, 300);
            } else {
                uri = mThemeUriUtils.getLayoutUri(themeType, mLayoutFrom);
            }

            // The shared thread pool lets this task run alongside other AsyncTasks rather than
            // queuing on the default serial executor.
            mLayoutTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri);
        }
    }

}
