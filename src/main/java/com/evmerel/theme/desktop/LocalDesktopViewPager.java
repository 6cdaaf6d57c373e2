/*
 * Shows the locally installed scene desktops in a grid and keeps that list in step with package
 * broadcasts and download progress. Construction inflates the layout and registers the receivers.
 * If DesktopListManager has no desktops yet, it starts a local scan with this view as its
 * callback. Otherwise it refreshes the manager's existing lists. Through the DesktopPageCallback
 * methods (showScanText, initList, finishScan), the view switches between the scanning overlay,
 * the grid and the empty text. Receiver-driven entry points edit sceneInfoList, the list the grid
 * is built from. Thumbnails are cached as JPEG files named by package, kind and index, and callers
 * must pair construction with onDestroy.
 */
package com.evmerel.theme.desktop;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.ixtavo.manager.ImageCacheManager;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LocalDesktopViewPager extends FrameLayout implements DesktopPageCallback {
    private final String TAG = "LocalDesktopViewPager";
    
    private final boolean DEBUG = true;

    /**
     * Set once in init and used for resources, the package manager, broadcasts and receiver
     * registration.
     */
    Context mContext = null;
    
    StorageManagerWrapper storageManager = null;

    /**
     * First obtained with a null callback; setupViews replaces it with an instance bound to this
     * view only when a local scan is needed.
     */
    DesktopListManager sceneManager;

    /**
     * Holds SceneInfo entries. initList replaces the reference with the manager's desktop list,
     * and the no-download branch of setDownloadingDesktopStateTab replaces it with a filtered
     * copy.
     */
    ArrayList sceneInfoList = new ArrayList<SceneInfo>();

    SceneGridAdapter sceneAdapter;

    private GridView gridView;

    private RelativeLayout scanLayout;

    private TextView scanText;

    /**
     * Field initializers run before the constructor body, so this receiver already exists when
     * init calls registerReceivers.
     */
    private ScenePackageReceiver packageReceiver = new ScenePackageReceiver(this);

    /**
     * Guards unregisterReceivers so that a second onDestroy does not unregister again.
     */
    private boolean receiverRegistered = false;
    
    private View mView;

    /**
     * Operation codes compared in updateSceneLauncher; OP_NONE and any unknown value match no
     * branch and yield false.
     */
    private final int OP_NONE = 0;

    private final int OP_ADD = 1;

    private final int OP_UPDATE = 2;

    private final int OP_REMOVE = 3;

    /**
     * Both values are refreshed from the manager on every initList call and are only logged here.
     */
    String runningPackageName = null;

    String currentSceneId = null;

    boolean isLoading = false;

    /**
     * Set to true in init, then cleared by the first onResume and by onDestroy.
     */
    private boolean sceneDesktopLoaded = false;

    private ArrayList engineList = new ArrayList();
    
    private TelephonyManager telephonyManager;

    private Object mLock = new Object();
    
    /**
     * Set when the manager had no desktops and this view started a scan. onDestroy frees bitmaps
     * and destroys the manager only in that case.
     */
    private boolean needLocalScan = false;

    public LocalDesktopViewPager(Context context) {
        this(context, null);
    }

    /**
     * init must run before setupViews, because setupViews reads storageManager and sceneManager
     * and relies on the receivers already being registered.
     */
    public LocalDesktopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setupViews();
    }

    /**
     * Registers broadcast receivers during construction, so every instance needs a matching
     * onDestroy to unregister them.
     */
    private void init(Context context) {
        mContext = context;
        storageManager = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        sceneManager = DesktopListManager.getInstances(null);
        telephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        if(DEBUG && telephonyManager != null){
            ThemeLog.v(TAG, "imei = " + telephonyManager.getDeviceId());
        }
        sceneDesktopLoaded = true;
        registerReceivers();
    }

    /**
     * Inflates with a null parent and attaches the result with addView. The grid's layout params
     * are cast to RelativeLayout.LayoutParams, so the grid's parent in this layout must be a
     * RelativeLayout.
     */
    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mView = inflater.inflate(R.layout.local_viewpager_scene_desktop, null);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.loading_progress);
        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.style_circle_progress_img));
        scanLayout = (RelativeLayout) mView.findViewById(R.id.load_layout);
        scanLayout.setVisibility(View.GONE);
        scanText = (TextView) mView.findViewById(R.id.text);
        gridView = (GridView) mView.findViewById(R.id.desktop_gridview);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)gridView.getLayoutParams();
        int desktopPadding = (int) mContext.getResources().getDimension(R.dimen.local_desktop_padding);
        layoutParams.rightMargin = layoutParams.leftMargin = desktopPadding;
        gridView.setLayoutParams(layoutParams);
        emptyText = (TextView) mView.findViewById(R.id.empty_view);
        emptyText.setText(R.string.category_no_local_scene);
        emptyText.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        
        // itemClickListener is declared at the end of the class but is initialized with the other
        // fields before the constructor body, so it is non-null here.
        gridView.setOnItemClickListener(itemClickListener);
        
        sceneAdapter = new SceneGridAdapter(this, mContext);
        gridView.setAdapter(sceneAdapter);
        
        // When internal storage is not mounted, only the not-available layout is attached, and the
        // grid views built above stay detached.
        if (!storageManager.isInternalStorageMounted()) {
            mView = inflater.inflate(
                    R.layout.resource_external_not_available_view, null);
            addView(mView);
        } else {
            addView(mView);
            // An empty desktop list means nothing has been scanned yet. The manager is re-obtained
            // with this as callback so the scan can report back through showScanText, initList and
            // finishScan.
            if(sceneManager.getDesktopList().size() <= 0){
                needLocalScan = true;
                sceneManager = DesktopListManager.getInstances(this);
                sceneManager.getLocalList(mContext);
            }else{
                // With data already present, no scan is started; the manager only refreshes its
                // list, the default launcher and the currently used scene launcher.
                sceneManager.updateInfoList(mContext);
                sceneManager.loadDefaultLauncher(mContext);
                sceneManager.loadCurrentUsingSceneLauncher(mContext);
            }
        }
    }
    
	@Override
	public void showScanText() {
        ThemeLog.d(TAG, "show scan text");
        if (storageManager.isInternalStorageMounted()) {
            emptyText.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            scanLayout.setVisibility(View.VISIBLE);
            scanText.setVisibility(View.VISIBLE);
        }
    }

	@Override
	public void initList() {
        if (storageManager.isInternalStorageMounted()) {
        	sceneInfoList = sceneManager.getDesktopList();
            if(sceneInfoList.size() == 0){
                needLocalScan = true;
                sceneManager.getLocalList(mContext);
            }
            // An install time of 0 means unknown. Stamping it with now gives every entry a time
            // value before sorting.
            for (SceneInfo sceneInfo : (ArrayList<SceneInfo>) sceneInfoList) {
                if (sceneInfo.getInstalledTime() == 0) {
                    sceneInfo.setInstalledTime(System.currentTimeMillis());
                }
            }
            engineList = sceneManager.getEngineList();
            runningPackageName = sceneManager.getCurrentUsingLauncherPackageName();
            currentSceneId = sceneManager.getCurrentRunSceneThemeId();
            if(DEBUG){
                ThemeLog.d(TAG, "runPackageName==" + runningPackageName);
                ThemeLog.d(TAG, "currentUsingSceneId==" + currentSceneId);
            }
            Collections.sort(sceneInfoList, sceneComparator);
            sceneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Declared mid-class but assigned in setupViews, which runs before any callback can use them.
     */
    private ProgressBar mProgressBar;
    private TextView emptyText;
	@Override
	public void finishScan(boolean hasSceneInfo) {
        if(DEBUG){
            ThemeLog.d(TAG, "finish scanning = " + hasSceneInfo);
        }
        if (storageManager.isInternalStorageMounted()) {
            if (hasSceneInfo) {
                scanLayout.setVisibility(View.GONE);
                scanText.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
            } else {
                scanLayout.setVisibility(View.GONE);
                scanText.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);

                // Rechecks mounting; if storage went away since the outer check, it hides the
                // empty text and attaches the not-available layout.
                if (!storageManager.isInternalStorageMounted()) {
                    emptyText.setVisibility(View.GONE);
                    mView = LayoutInflater.from(getContext()).inflate(R.layout.resource_external_not_available_view, null);
                    addView(mView);
                }
            }
        }
    }

    /**
     * Clears the loading flag and the first-load flag, then rebuilds the grid data through
     * initList. It does nothing while storage is unmounted.
     */
    public void onResume() {
        if (storageManager.isInternalStorageMounted()) {
            isLoading = false;
            if(DEBUG){
                ThemeLog.v(TAG, "isAlreadyloadSceneDesktop = " + sceneDesktopLoaded);
            }
            if (sceneDesktopLoaded) {
                sceneDesktopLoaded = false;
            }
            initList();
        }
    }

    /**
     * Unregisters the receivers first, so no broadcast can edit the list while it is cleared.
     * Bitmaps and the manager are released only if this view started the scan.
     */
    public void onDestroy() {
        unregisterReceivers();
        sceneDesktopLoaded = false;
        if(needLocalScan){
            recycleBitmaps();
            sceneManager.onDestroy();
        }
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered; that case is ignored.
     */
    private void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            mContext.unregisterReceiver(receiver);
        } catch (IllegalArgumentException iae) {
        }
    }

    /**
     * Builds the path as the cache path followed directly by package, kind and index. For example,
     * package p and index 0 with flag "thumbnail" give p_thumbnail_0.jpg. Returns null for any
     * other flag or when decoding fails.
     */
    private Bitmap getCacheBitmap(String packageName, int index, String flag) {
        Bitmap bitmap = null;
        if ("thumbnail".equals(flag)) {
            bitmap = BitmapFactory.decodeFile(storageManager
                    .getInternalFunTouchCachePath() + packageName
                    + "_thumbnail_" + index + ".jpg");
        } else if ("preview".equals(flag)) {
            bitmap = BitmapFactory.decodeFile(storageManager
                    .getInternalFunTouchCachePath() + packageName
                    + "_preview_" + index + ".jpg");
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG at quality 95 under the same name scheme as getCacheBitmap. An
     * existing file is left untouched, so a cached entry is never overwritten. The file is made
     * readable and writable by all users, and IO errors are only printed.
     */
    private void saveCacheBitmap(Bitmap bitmap, String packageName, int index,
            String flag) {
        if (bitmap != null && packageName != null) {
            File f = null;
            if ("thumbnail".equals(flag)) {
                f = new File(storageManager.getInternalFunTouchCachePath()
                        + packageName + "_thumbnail_" + index
                        + ".jpg");
            } else if ("preview".equals(flag)) {
                f = new File(storageManager.getInternalFunTouchCachePath()
                        + packageName + "_preview_" + index
                        + ".jpg");
            }

            if (f != null && !f.exists()) {
                try {
                    f.createNewFile();
                    f.setReadable(true, false);
                    f.setWritable(true, false);
                    BufferedOutputStream out = new BufferedOutputStream(
                            new FileOutputStream(f));
                    if (bitmap != null && out != null) {
                        bitmap.compress(
                                Bitmap.CompressFormat.JPEG, 95, out);
                        out.flush();
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * flag must be "thumbnail" or "preview"; for any other value cacheFile stays null and the
     * exists check throws.
     */
    private boolean cacheExists(String packageName, int index, String flag) {
        boolean exists = false;
        File cacheFile = null;
        if ("thumbnail".equals(flag)) {
            cacheFile = new File(storageManager.getInternalFunTouchCachePath()
                    + packageName + "_thumbnail_" + index
                    + ".jpg");
        } else if ("preview".equals(flag)) {
            cacheFile = new File(storageManager.getInternalFunTouchCachePath()
                    + packageName + "_preview_" + index
                    + ".jpg");
        }
        if (cacheFile.exists()) {
            exists = true;
        }
        if(DEBUG){
            ThemeLog.v(TAG, "exists = " + exists);
        }
        return exists;
    }

    /**
     * The package actions need the "package" data scheme, because those broadcasts carry a
     * package: URI; without it the filter would match none of them. The filter priority is 500.
     */
    private void registerReceivers() {
        IntentFilter packageFilter = new IntentFilter(
                Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packageFilter.setPriority(500);
        packageFilter.addDataScheme("package");

        mContext.registerReceiver(packageReceiver, packageFilter);

        String[] sdcardFilter = { Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE, Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE };
        
        // Storage-availability actions and the app's own install, uninstall, progress and
        // theme-change actions go to the same receiver through ThemeUtils.
        ThemeUtils.registerReceivers(mContext, sdcardFilter, packageReceiver);

        String[] customFilter = { "com.evmerel.scene.install_theme",
                "com.evmerel.scene.uninstall_theme", 
                "ACTION_DESKTOP_PROGRESS",
                "intent.action.theme.changed"
                 };

        ThemeUtils.registerReceivers(mContext, customFilter, packageReceiver);

        receiverRegistered = true;
    }

    /**
     * The flag is cleared before the call, so a repeated call is a no-op. A single
     * unregisterReceiver call on mContext removes every filter registered there for this receiver.
     */
    private void unregisterReceivers() {
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(packageReceiver);
        }
    }

    /**
     * Clears both ImageCacheManager caches, recycles each live thumbnail and then empties the
     * list. A recycled bitmap must not be drawn afterwards.
     */
    private void recycleBitmaps() {
        ImageCacheManager.getInstance(mContext.getApplicationContext()).clearAlbumArtCache();
        ImageCacheManager.getInstance(mContext.getApplicationContext()).clearPreviewCache();
        for (SceneInfo sceneInfo : (ArrayList<SceneInfo>) sceneInfoList) {
            Bitmap thumbBitmap = sceneInfo.getThumbBitmap();
            if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                if(DEBUG){
                    ThemeLog.v(TAG, "recycleSceneInfoList bitmap recycle");
                }
                thumbBitmap.recycle();
            }
        }
        sceneInfoList.clear();
    }
    
    /**
     * Removes the first entry whose launcher id, component package and component class all match.
     * Its preview bitmaps and thumbnail are recycled before removal. Returns false for any null
     * argument or an empty list.
     */
    final boolean removeScene(String packageName, String className, String id) {
        if (packageName == null || className == null || id == null
                || sceneInfoList == null || sceneInfoList.size() <= 0)
            return false;
        SceneInfo sceneInfo = null;
        boolean result = false;
        String sceneId = null;
        int pos = 0;
        int size = sceneInfoList.size();
        // The break keeps pos at the matching index; when nothing matches, pos ends at size and
        // result stays false, so pos is not used.
        for (; pos < size; pos++) {
            sceneInfo = (SceneInfo) sceneInfoList.get(pos);
            sceneId = sceneInfo.getSceneLauncherId();
            if (sceneId != null && sceneId.equals(id) && sceneInfo.getSceneComp().getPackageName().equals(packageName) && sceneInfo.getSceneComp().getClassName().equals(className)) {
                result = true;
                break;
            }
        }
        if(DEBUG){
            ThemeLog.i(TAG, "find remove sceneinfo = " + result + ", index = " + pos);
        }
        if (result) {
            ArrayList<Bitmap> bitmaps = sceneInfo.getPreviewBitmap();
            if (bitmaps != null) {
                for (Bitmap bitmap : bitmaps) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                bitmaps.clear();
            }
            Bitmap bitmap = sceneInfo.getThumbBitmap();
            if (bitmap != null) {
                bitmap.recycle();
            }
            sceneInfoList.remove(pos);
        }
        return result;
    }

    /**
     * Dispatches a package event: OP_ADD inserts or replaces, OP_REMOVE drops the first matching
     * entry, and OP_UPDATE always returns false because onUpdateOp does nothing.
     */
    final boolean updateSceneLauncher(String packageName, int op) {
        if(DEBUG){
            ThemeLog.i(TAG, "SceneLauncherUpdate packageName = " + packageName +", op = " + op);
        }
        boolean isUpdated = false;
        if (op == OP_ADD) {
            isUpdated = addScene(packageName);
        } else if (op == OP_REMOVE) {
            isUpdated = removeSceneByPackage(packageName);
        } else if (op == OP_UPDATE) {
            isUpdated = onUpdateOp(packageName);        
        }
        return isUpdated;
    }
    
    /**
     * Returns false without querying when the package is already listed and is not a scene theme
     * launcher. Otherwise it builds a SceneInfo for the first matching scene activity and returns
     * true once such an activity is found, even if reading its resources later fails and the entry
     * is skipped.
     */
    private boolean addScene(String packageName) {
        if(hasScene(packageName) && !sceneManager.isSceneThemeLauncher(packageName)){
            return false;
        }
        boolean isUpdated = false;
        PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> resolveInfos = null;
        Intent intent = new Intent();
        intent.setAction("com.evmerel.launcher.action.SCENE");
        // Only activities answering com.evmerel.launcher.action.SCENE count as scenes. The loop takes
        // the first one from this package that is not a scene theme launcher and then breaks.
        resolveInfos = pm.queryIntentActivities(intent, 0);
        ComponentName sceneComp = null;
        String sceneTitle = null;
        // Thumbnail size comes from dimension resources and is passed to readBitmapFromAsset when
        // the cache is empty.
        int width_thumb = (int) mContext.getResources().getDimension(R.dimen.scene_desktop_thumb_width);
        int height_thumb = (int) mContext.getResources().getDimension(R.dimen.scene_desktop_thumb_height);
        // Stays 0 when the application info lookup fails, and such a package is then treated as
        // non-system.
        int thisFlag = 0;
        for (ResolveInfo info : resolveInfos) {
            if (info.activityInfo.packageName.equals(packageName)
                    && !sceneManager.isSceneThemeLauncher(info.activityInfo.packageName,
                            info.activityInfo.name)) {
                isUpdated = true;
                ThemeLog.i(TAG, "parseScene:" + info.activityInfo.name);
                try {
                    thisFlag = pm.getApplicationInfo(
                            info.activityInfo.packageName, 0).flags;
                } catch (PackageManager.NameNotFoundException e) {
                } catch (Exception e) {
                }
                SceneInfo sceneInfo = new SceneInfo();
                sceneInfo.setResolveInfo(info);
                if ((thisFlag & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    sceneInfo.setSystemApp(false);
                } else {
                    sceneInfo.setSystemApp(true);
                }
                // Reads the target package's resources and assets through a package context. Any
                // exception from this block, including one from files[0] when the preview folder
                // is empty, skips the activity through the outer catch.
                try {
                    Context sceneContext = mContext.createPackageContext(
                            info.activityInfo.packageName, Context.CONTEXT_IGNORE_SECURITY);
                    sceneContext.getResources();
                    sceneComp = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                    try {
                        AssetManager asset = sceneContext.getAssets();
                        String[] files = asset.list("preview");
                        Bitmap rtnbBitmap = null;
                        // Prefer the cached thumbnail, otherwise read the first preview asset and cache it
                        if (cacheExists(info.activityInfo.packageName, 0,
                                "thumbnail")) {
                            sceneInfo.setThumbBitmap(getCacheBitmap(
                                    info.activityInfo.packageName, 0,
                                    "thumbnail"));
                        } else {
                            // Only the first file listed under the preview asset folder is used as
                            // the thumbnail. It is saved to the cache so that the next add can use
                            // getCacheBitmap.
                            rtnbBitmap = sceneManager.readBitmapFromAsset(asset,
                                    "preview/" + files[0],
                                    width_thumb, height_thumb);
                            if (rtnbBitmap != null) {
                                saveCacheBitmap(rtnbBitmap,
                                        info.activityInfo.packageName, 0,
                                        "thumbnail");
                                sceneInfo.setThumbBitmap(rtnbBitmap);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        sceneTitle = info.loadLabel(pm).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ThemeLog.e(TAG, "get scene res error");
                    continue;
                }
                sceneInfo.setSceneComp(sceneComp);
                sceneInfo.setSceneTitle(sceneTitle);
                sceneInfo.setPackageName(info.activityInfo.packageName);
                sceneInfo.setSceneZipFilePath(info.activityInfo.applicationInfo.sourceDir);
                // Install time is the modification time of the APK at sourceDir.
                sceneInfo.setInstalledTime(new File(info.activityInfo.applicationInfo.sourceDir).lastModified());
                // An entry for the same package is replaced in place, keeping its position. A new
                // entry is appended, the scan-finished broadcast is sent, and the grid is shown
                // again if the empty text was visible.
                int pos = indexOfScene(packageName);
                if (pos == -1) {
                    sceneInfoList.add(sceneInfo);
                    if (mContext != null) {
                        mContext.sendBroadcast(new Intent(
                                "android.intent.action.local.scan.finished"));
                    }
                    if(emptyText.getVisibility() == View.VISIBLE){
                        ThemeLog.v(TAG, "no scene desktop before downloading");
                        emptyText.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                    }
                } else {
                    sceneInfoList.set(pos, sceneInfo);
                }
                // Only the first matching activity of the package is turned into an entry.
                break;
            }
        }
        return isUpdated;
    }
    
    /**
     * Matches on the stored package name rather than on the component, unlike hasScene, and
     * returns the first index found or -1.
     */
    private int indexOfScene(String packageName){
        if (packageName == null || sceneInfoList == null
                || sceneInfoList.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < sceneInfoList.size(); i++) {
            String desktopPackageName = ((SceneInfo) sceneInfoList.get(i)).getPackageName();
            if (packageName.equals(desktopPackageName)) {
                ThemeLog.v(TAG, "scene desktop is already exists");
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the first entry whose component belongs to the package, except scene theme launchers
     * with a non-empty launcher id; those are removed only by id through removeScene. Entries
     * without a component are skipped.
     */
    private boolean removeSceneByPackage(String packageName) {
        boolean result = false;
        if (packageName == null || sceneInfoList == null
                || sceneInfoList.size() <= 0) {
            return false;
        }
        int index = 0;
        SceneInfo sceneInfo = null;
        int size = sceneInfoList.size();
        for (; index < size; index++) {
            sceneInfo = (SceneInfo) sceneInfoList.get(index);
            if (sceneInfo.getSceneComp() != null
                    && sceneInfo.getSceneComp().getPackageName()
                            .equals(packageName)
                    && !(sceneManager.isSceneThemeLauncher(sceneInfo
                            .getSceneComp().getPackageName(), sceneInfo
                            .getSceneComp().getClassName())
                            && sceneInfo.getSceneLauncherId() != null && sceneInfo
                            .getSceneLauncherId().length() > 0)) {
                result = true;
                break;
            }
        }
        if (result) {
            ArrayList<Bitmap> bitmaps = sceneInfo.getPreviewBitmap();
            if (bitmaps != null) {
                // Preview bitmaps are recycled and the list cleared before the entry is dropped,
                // so the memory is released at once rather than later by the garbage collector.
                for (Bitmap bitmap : bitmaps) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                bitmaps.clear();
            }
            sceneInfoList.remove(index);
        }
        return result;
    }
    
    private boolean onUpdateOp(String packageName) {
        return false;
    }
    
    /**
     * Entries without a component never match, so an entry known only by id does not block
     * addScene.
     */
    private boolean hasScene(String packageName){
        if (sceneInfoList == null || sceneInfoList.size() <= 0) {
            return false;
        }
        for(Iterator it = sceneInfoList.iterator(); it.hasNext();){
            SceneInfo sceneInfo = (SceneInfo) it.next();
            if(sceneInfo.getSceneComp() != null && sceneInfo.getSceneComp().getPackageName().equals(packageName)){
                return true;
            }
        }
        return false;
    }
    
    /**
     * The selection is the state value written inline; for example, 2 gives "state=2". Each row's
     * uid becomes a key mapped to that state, so duplicate uids collapse into one key. The cursor
     * is closed in finally even if reading fails.
     */
    private HashMap queryDesktopIdsByState(int downloading) {
        HashMap ids=new HashMap();
        String selection="state="+downloading;
        Cursor c = null;
        try {
            c=mContext.getContentResolver().query(Themes.DESKTOP_URI, null,
                    selection, null, null);
            while(c.moveToNext()){
                String id=c.getString(c.getColumnIndex("uid"));
                ids.put(id, downloading);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ids;
    }
    
    /**
     * Marks entries whose launcher id is among the state-2 rows as downloading. If there are no
     * such rows, it drops every entry without a component instead. Either way, it ends by
     * notifying the adapter.
     */
    final void setDownloadingDesktopStateTab(Intent intent) {
        HashMap ids = queryDesktopIdsByState(2);
        ThemeLog.d(TAG, "ids===" + ids);
        if (ids != null && ids.size() > 0) {
            for (int i = 0; i < sceneInfoList.size(); i++) {
                String id = ((SceneInfo) sceneInfoList.get(i))
                        .getSceneLauncherId();
                ThemeLog
                        .d(TAG, "title===" + ((SceneInfo) sceneInfoList.get(i)).getSceneTitle()+"  id=="+id);
                if (id != null && !id.trim().equals("")) {
                    boolean flag = false;
                    if (ids.containsKey(id)) {
                        flag = true;
                    }
                    ThemeLog.d(TAG, "title===" + ((SceneInfo) sceneInfoList.get(i)).getSceneTitle() + "  flag===" +flag);
                    if (flag) {
                        if (intent != null) {
                            // Missing extras default to current 0 and total 1, which gives 0
                            // percent.
                            Long current = intent.getLongExtra("current", 0);
                            if (DEBUG) {
                                ThemeLog.v(TAG, "currentSize = " + current);
                            }
                            Long total = intent.getLongExtra("total", 1);
                            if (DEBUG) {
                                ThemeLog.v(TAG, "totalSize = " + total);
                            }
                            String name = intent.getStringExtra("name");
                            if (DEBUG) {
                                ThemeLog.v(TAG, "name = " + name);
                            }
                            // An impossible ratio (current above total) or a zero total leaves the
                            // whole method at once, so the remaining entries and the adapter
                            // notification are skipped for this broadcast.
                            if (current > total) {
                                return;
                            } else if (total == 0) {
                                return;
                            }

                            String themeName = ((SceneInfo) sceneInfoList.get(i)).getSceneTitle();
                            if (DEBUG) {
                                ThemeLog.v(TAG, "themeName = " + themeName);
                            }
                            // The download name is matched as the scene title plus ".idz". For
                            // example, current 512 and total 2048 give 512 * 1.0 / 2048 = 0.25,
                            // times 100, which is 25 percent.
                            if ((themeName + ".idz").equals(name)) {
                                int progress = (Double
                                        .valueOf((current.longValue() * 1.0 / total.longValue()) * 100))
                                        .intValue();
                                ((SceneInfo) sceneInfoList.get(i))
                                        .setDownloadingProgress(progress);
                            } else {
                                ((SceneInfo) sceneInfoList.get(i))
                                        .setFlagDownloading(false);
                            }
                        } else {
                            // Without a progress broadcast, the percentage is read through
                            // ThemeUtils for the entry's launcher id with state 2.
                            int progress = 0;
                            progress = ThemeUtils.getDownloadingProgress(
                                    mContext, ((SceneInfo) sceneInfoList.get(i))
                                            .getSceneLauncherId(), 2);
                            ((SceneInfo) sceneInfoList.get(i))
                                    .setDownloadingProgress(progress);
                        }
                        ((SceneInfo) sceneInfoList.get(i))
                                .setFlagDownloading(true);
                    } else {
                        ((SceneInfo) sceneInfoList.get(i))
                                .setFlagDownloading(false);
                    }
                }
            }
        }else{
            ArrayList newList = new ArrayList<SceneInfo>();
            for(int i = 0;i<sceneInfoList.size();i++){
                if(((SceneInfo) sceneInfoList.get(i)).getSceneComp() != null){
                    newList.add(sceneInfoList.get(i));
                }
            }
            sceneInfoList.clear();
            sceneInfoList = newList;
        }
        sceneAdapter.notifyDataSetChanged();
    }
    
    /**
     * Initialized before the constructor body runs, together with the comparator below, so
     * setupViews and initList can use both.
     */
    AdapterView.OnItemClickListener itemClickListener = new SceneItemClickListener(this);
    
    final Comparator sceneComparator = new SceneInfoComparator(this);

}
