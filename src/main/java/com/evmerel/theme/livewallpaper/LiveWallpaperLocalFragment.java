/*
 * Shows locally available live wallpapers in a grid backed by a DesktopActionReceiver adapter,
 * with the list loaded through loader id 0. onCreate builds the adapter and registers the package
 * and progress receivers, and onDestroy unregisters them. onActivityCreated reads the live
 * platform and starts the loader. onResume and onHiddenChanged reload the static record of the
 * live wallpaper now in use and redraw the grid. setDownloadingWallpaperStateTab compares database
 * rows with the installed packages to flag entries as downloading and to set their progress from a
 * broadcast intent.
 */
package com.evmerel.theme.livewallpaper;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import android.app.Fragment;
import android.app.LoaderManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.evmerel.theme.R;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveWallpaperLocalFragment extends Fragment {
    static final String TAG = LiveWallpaperLocalFragment.class.getSimpleName();

    public static Fragment newInstance() {
        return new LiveWallpaperLocalFragment();
    }

    /**
     * Serves as the grid's adapter, and its getWallpapers list is the one
     * setDownloadingWallpaperStateTab mutates in place.
     */
    DesktopActionReceiver adapter;

    private GridView gridView = null;

    public String livePlatform = null;

    private TelephonyManager telephonyManager = null;

    private Object mLock = new Object();

    private HashMap cacheMap = new HashMap();

    /**
     * The same callbacks object is passed to both initLoader and restartLoader, so a restart
     * delivers its results through the same path as the first load.
     */
    final LoaderManager.LoaderCallbacks mCallbacks = new TitleBarBackListener(this);
    /**
     * Static, so every instance of this fragment shares these values.
     * loadCurrentUsingLiveWallpaper resets them on each call.
     */
    static String currentWallpaperPackage = null, currentWallpaperService = null;
    static boolean isLockUsingLiveWallpaper = false;
    private ProgressBar mProgressBar;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before onCreateView passes it to the grid, which is why it is
        // built here.
        adapter = new DesktopActionReceiver(this, getActivity());

        // Registration in onCreate pairs with unregisterReceivers in onDestroy, so the receivers
        // live for the whole fragment lifecycle.
        registerReceivers();

        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.sceen_fragment, null);
        mProgressBar = (ProgressBar)v.findViewById(R.id.progress);
        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(2130838006));
        gridView = (GridView) v.findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new DeleteClickListener(this));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Read from the package manager each time the activity is created, before the loader is
        // initialised.
        livePlatform = LiveWallpaperUtils.loadVLivePlatform(getActivity().getPackageManager());
        
        // Prepare the loader.  Either re-connect with an existing one,
        // or start a new one.
        getLoaderManager().initLoader(0, null, mCallbacks);
    }

    @Override
    public void onResume(){
        super.onResume();
        loadCurrentUsingLiveWallpaper();
        // Redrawn after the reload so each cell reflects the wallpaper now in use.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadCurrentUsingLiveWallpaper();
        adapter.notifyDataSetChanged();
    }

    
    /**
     * First resets the state to empty strings and false. Only when WallpaperManager reports an
     * active live wallpaper does it fill anything in: the package and service names come from
     * system settings, and only when the traditional launcher is current, while the lock-screen
     * flag is checked whenever a live wallpaper is active.
     */
    public void loadCurrentUsingLiveWallpaper(){
        currentWallpaperPackage = "";
        currentWallpaperService = "";
        isLockUsingLiveWallpaper = false;
        if (((WallpaperManager) getActivity().getSystemService(Context.WALLPAPER_SERVICE)).getWallpaperInfo() != null) {
            if(ThemeUtils.isCurrentTraditionalLauncher(getActivity())){
                currentWallpaperPackage = Settings.System.getString(getActivity().getContentResolver(), "liveWallpaperPackageName");
                currentWallpaperService = Settings.System.getString(getActivity().getContentResolver(), "liveWallpaperServiceName");
            }
            isLockUsingLiveWallpaper = PaperUtils.isLockIsUsingLivewallpaper(getActivity());
        }
        ThemeLog.v(TAG, "Cur using: " + currentWallpaperPackage + "--" + currentWallpaperService + "; lock live? " + isLockUsingLiveWallpaper);
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode ,Intent date){
        super.onActivityResult(requestCode,resultCode,date);
        // Only a result where both the request code and the result code are 200 reloads the list,
        // and it does so by restarting loader 0.
        if(requestCode == 200 && 200 == resultCode){
            getLoaderManager().restartLoader(0, null, mCallbacks);
        }
    }
    
    /**
     * Built as a field initialiser, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver packageReceiver = new DialogDismissListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceivers();
    }

    private void unregisterReceivers() {
        ThemeUtils.unregisterReceivers(getActivity(), packageReceiver);
        ThemeUtils.unregisterReceivers(getActivity(), progressReceiver);
    }

    private BroadcastReceiver progressReceiver = new CloseReceiver(this);

    private void registerReceivers() {
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packageFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        packageFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        // Package broadcasts carry a package: data URI, and the filter needs this scheme to match
        // them.
        packageFilter.setPriority(500);
        packageFilter.addDataScheme("package");
        getActivity().registerReceiver(packageReceiver, packageFilter);

        // Listens for the custom progress action and for external applications becoming
        // unavailable.
        String[] progressAction = new String[]{ "ACTION_LIVE_WALLPAPER_PROGRESS", Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE};
        ThemeUtils.registerReceivers(getActivity(), progressAction, progressReceiver);
    }

    // Returns the uids of recorded live wallpapers whose package is not installed
    private ArrayList getDatabaseStateId() {
        // Makes a single query over every live wallpaper row and scans the installed package list
        // once per row. A uid that appears on several rows is added several times. The cursor is
        // closed in finally even if reading fails.
        Cursor c = null;
        boolean isExit;
        String pkgName,uid;
        ArrayList stateList = new ArrayList();
        try {
            c = getActivity().getContentResolver().query(Themes.LIVEWALLPAPER_URI, null, null, null, null);
            List<PackageInfo> sysPack = getActivity().getPackageManager().getInstalledPackages(0);
            while (c.moveToNext()) {
                isExit = false;
                uid = c.getString(c.getColumnIndex("uid"));
                pkgName = c.getString(c.getColumnIndex("packagename"));
                for (PackageInfo packageInfo : sysPack) {
                    if (packageInfo.packageName != null && packageInfo.packageName.equals(pkgName)) {
                        isExit = true;
                        break;
                    }
                }
                if(!isExit){
                    stateList.add(uid);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return stateList;
    }

    /**
     * Entries whose id appears in the uninstalled-uid list are treated as still downloading. For
     * each such entry, the intent's current and total byte counts give the progress, but only when
     * the file name in the intent matches the entry's title. Entries that do not match are
     * cleared. If the list is empty, no flags change, but the adapter is still notified.
     */
    final void setDownloadingWallpaperStateTab(Intent intent) {
        ArrayList stateList = getDatabaseStateId();
        ArrayList itemList = adapter.getWallpapers();
        String id = null;
        if (stateList != null && stateList.size() > 0) {
            for (int j = 0; j < itemList.size(); j++) {
                id = ((LiveWallpaperEntry) itemList.get(j)).getId();
                boolean exist = false;
                for (int i = 0; i < stateList.size(); i++) {
                    // Null, empty or blank ids never match, so those entries end up not
                    // downloading.
                    if (id != null && !id.trim().equals("") && id.equals((String) stateList.get(i))) {
                        exist = true;
                        break;
                    }
                }
                if (exist) {
                    if (intent != null) {

                        // Missing extras default to current 0 and total 1, which gives 0 percent.
                        Long currentSize = intent.getLongExtra("current", 0L);
                        ThemeLog.v(TAG, "currentSize = " + currentSize);
                        Long totalSize = intent.getLongExtra("total", 1L);
                        ThemeLog.v(TAG, "totalSize = " + totalSize);
                        String name = intent.getStringExtra("name");
                        ThemeLog.v(TAG, "name = " + name);
                        // Returning here skips the remaining entries and the notifyDataSetChanged
                        // call below.
                        if (currentSize > totalSize || totalSize == 0L) {
                            return;
                        }
                        String title = null;
                        if (j >= 0 && j < itemList.size()) {
                            title = ((LiveWallpaperEntry) itemList.get(j)).getLiveWallpaperTitle();
                        }

                        // The broadcast name is compared with title plus ".iwz". A null title
                        // becomes "null.iwz".
                        if ((title + ".iwz").equals(name)) {
                            // Multiplying by 1.0 forces floating division. For example, current
                            // 512 and total 2048 give 0.25 × 100, which truncates to 25.
                            int progress = Double.valueOf(currentSize * 1.0 / totalSize * 100).intValue();
                            ((LiveWallpaperEntry) (itemList.get(j))).setDownloadingProgress(progress);
                        }else{
                            ((LiveWallpaperEntry) (itemList.get(j))).setFlagDownloading(false);
                        }
                    }
                    ((LiveWallpaperEntry) (itemList.get(j))).setFlagDownloading(true);
                } else {
                    ((LiveWallpaperEntry) (itemList.get(j))).setFlagDownloading(false);
                }
            }
        }

        // Runs whether or not any flag changed, so the grid always redraws here.
        adapter.notifyDataSetChanged();

    }
}
