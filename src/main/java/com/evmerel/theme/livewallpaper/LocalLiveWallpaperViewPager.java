/*
 * Shows the installed live wallpapers in a grid and keeps that list in step with package installs,
 * removals and download progress. Construction registers broadcast receivers, inflates the layout
 * and asks LiveWallpaperLoader to build the local list. The loader reports back through the
 * LocalScanCallback methods showScanText, initList and finishScan. Package broadcasts reach
 * updateWallpaperList, which adds or removes single LiveWallpaperItem entries, and thumbnails are
 * cached as JPEG files named after the package. onResume refreshes the current-wallpaper fields
 * and re-sorts the list, while onDestroy recycles bitmaps and unregisters the receivers, so it
 * must be the last call.
 */
package com.evmerel.theme.livewallpaper;

import com.evmerel.theme.livewallpaper.view.LocalLiveWallpaperPreview;
import com.evmerel.theme.fragment.WallpaperItemClickListener;
import app.webbridge2.PackageChangeReceiver;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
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
import java.util.List;

public class LocalLiveWallpaperViewPager extends FrameLayout implements LocalScanCallback{

	private final String TAG = "LocalLiveWallpaperViewPager";
    /**
     * Always true, so every debug-guarded log below runs.
     */
    private final boolean DEBUG = true;
    Context mContext = null;
    private GridView gridView;
    private RelativeLayout scanLayout;
    private TextView emptyText;
    private TextView scanText;
    WallpaperGridAdapter adapter;
    
	private ProgressBar mProgressBar;
	private View mView;
    
	private LiveWallpaperLoader liveWallpaperManager;
	private StorageManagerWrapper storageManager = null;
    String enginePackageName = null;
    
    private final int maxItems = 100;
    /**
     * Holds LiveWallpaperItem entries and is cast on each read. initList reassigns it from the
     * loader and sorts it, and the add and remove paths edit it in place.
     */
    public ArrayList wallpaperList = new ArrayList();
    
    /**
     * Operation codes for updateWallpaperList. Any other value makes it return false.
     */
    private final int OP_ADD = 1;
    private final int opUpdate = 2;
    private final int OP_REMOVE = 3;
	
	WallpaperInfo currentWallpaperInfo;
    
    String currentPackageName = null;
    String currentServiceName = null;
    /**
     * Set true in initialize and cleared by onResume and onDestroy.
     */
    private boolean loadPending = false;
    boolean pendingRefresh = false;
    boolean isTraditionalLauncher = false;
    
    /**
     * initialize must run before setupViews, because setupViews uses mContext and
     * liveWallpaperManager to start loading the list.
     */
    public LocalLiveWallpaperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        setupViews();
    }
    
    public LocalLiveWallpaperViewPager(Context context) {
        this(context, null);
    }
    
    private void initialize(Context context){
		mContext = context;
		storageManager = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
    	// The loader receives this view as its callback, so it can call showScanText, initList and
    	// finishScan on it.
    	liveWallpaperManager = LiveWallpaperLoader.getInstances(this);
    	loadPending = true;
    	// Package add, remove and change broadcasts carry a package: URI, so the filter needs the
    	// "package" data scheme added below, or it would match none of them.
    	IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		packageFilter.setPriority(500);
		packageFilter.addDataScheme("package");
		mContext.registerReceiver(packageReceiver, packageFilter);
    	
    	// These broadcasts carry no package: URI, so they cannot share the scheme-bound filter
    	// above and are registered separately on the same receiver.
    	String[] extPackageActions = new String[] { Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE,
    			Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE};
    	ThemeUtils.registerReceivers(mContext, extPackageActions, packageReceiver);
    	
    	// progressReceiver takes the custom progress action plus the unavailable-storage action.
    	String[] scanActions = new String[] { "ACTION_LIVE_WALLPAPER_PROGRESS", Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE };
    	ThemeUtils.registerReceivers(mContext, scanActions, progressReceiver);
    }
    private void setupViews(){
    	// Inflated with no parent, then attached with addView once every child view is wired.
    	mView = LayoutInflater.from(getContext()).inflate(R.layout.local_livewallpaper_list_view_pager, null);
		mProgressBar = (ProgressBar) mView.findViewById(R.id.local_list_panel_progress);
		mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.anim.progress_animation));
		scanLayout = (RelativeLayout) mView.findViewById(R.id.scan_progress_layout);
		scanLayout.setVisibility(View.GONE);
		scanText = (TextView) mView.findViewById(R.id.scan_text);
		gridView = (GridView) mView.findViewById(R.id.local_grid_view);
		emptyText = (TextView) mView.findViewById(R.id.local_empty_text);
		emptyText.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		gridView.setOnItemClickListener(itemClickListener);
		// The adapter is only set on the grid in finishScan, so notifyDataSetChanged calls made
		// before that reach no view.
		adapter = new WallpaperGridAdapter(this, mContext);
		addView(mView);
		// Starts building the local list. Results come back through the callback methods below.
		liveWallpaperManager.getLocalList(mContext);
    }
    
	@Override
	public void showScanText() {
		if (this.DEBUG) {
			ThemeLog.d(this.TAG, "show scan text");
		}
		emptyText.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		scanLayout.setVisibility(View.VISIBLE);
		scanText.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void initList() {
		if (this.DEBUG) {
			ThemeLog.d(this.TAG, "init the list panel");
		}
		wallpaperList = liveWallpaperManager.getLiveWallpaperList();
		Collections.sort(wallpaperList, wallpaperComparator);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void finishScan() {
		if (this.DEBUG) {
			ThemeLog.d(this.TAG, "finish scanning = " + wallpaperList.size());
		}
		gridView.setAdapter(adapter);
		if (null != wallpaperList && wallpaperList.size() > 0){
			scanLayout.setVisibility(View.GONE);
			scanText.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			Collections.sort(wallpaperList, wallpaperComparator);
			adapter.notifyDataSetChanged();
		}else{
			scanLayout.setVisibility(View.GONE);
			scanText.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}
		mContext.sendBroadcast(new Intent("android.intent.action.local.scan.finished"));
	}
	
	/**
	 * Reads the active WallpaperInfo and has the loader reload the wallpaper in use. It caches
	 * that wallpaper's package, service and engine names and the launcher type before initList
	 * re-sorts.
	 */
	public void onResume() {
		if (this.DEBUG) {
			ThemeLog.v(TAG, "LocalLiveWallpaper onResume");
		}
		pendingRefresh = false;
		
		WallpaperManager wpm = (WallpaperManager)mContext.getSystemService(Context.WALLPAPER_SERVICE);
		currentWallpaperInfo = wpm.getWallpaperInfo();
		
		if (this.DEBUG) {
			ThemeLog.v(TAG, "isAlreadyloadLiveWallpaper = " + loadPending);
		}
		if (loadPending){
			loadPending = false;
		}
		
		liveWallpaperManager.loadCurrentUsingLiveWallpaper(mContext);
		currentPackageName = liveWallpaperManager.getCurrentUsingLiveWallpaperrPackageName();
		currentServiceName = liveWallpaperManager.getCurrentUsingLiveWallpaperServiceName();
		enginePackageName = liveWallpaperManager.getEnginePackgeName();
		isTraditionalLauncher = ThemeUtils.isCurrentTraditionalLauncher(mContext);
		initList();
	}
	
	/**
	 * Frees the loader's bitmaps and stops its scan thread first, then recycles this view's
	 * bitmaps and clears the list, and unregisters the receivers last.
	 */
	public void onDestroy() {
		if (this.DEBUG) {
			ThemeLog.v(TAG, "LocalLiveWallpaper onDestroy");
		}
		enginePackageName = null;
		loadPending = false;
		liveWallpaperManager.recycleBitmaps();
		liveWallpaperManager.exitScanThread();
		recycleBitmaps();
		unregisterReceivers();
	}
	
	private void unregisterReceivers() {
		ThemeUtils.unregisterReceivers(mContext, packageReceiver);
		ThemeUtils.unregisterReceivers(mContext, progressReceiver);
	}
	 
    // Caches the thumbnail as a world-readable JPEG unless one is already stored
    private void saveThumbnail(Bitmap thumbMap, String packageName){
    	if(thumbMap == null || packageName == null){
    		return;
    	}
    	// The cache name is the cache path plus the package plus "_thumb.jpg", for example
    	// "com.example.wp" gives "com.example.wp_thumb.jpg". hasThumbnail and loadThumbnail build
    	// the same name.
    	File file = new File(storageManager.getInternalLiveWallpaperCachePath() + packageName + "_thumb.jpg");
    	if(!file.exists()){
    		try {
    			file.createNewFile();
        		file.setReadable(true, false);
				BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
				if(thumbMap != null && bufferedOutputStream != null){
					// Written at JPEG quality 95.
					thumbMap.compress(Bitmap.CompressFormat.JPEG, 95, bufferedOutputStream);
					bufferedOutputStream.flush();
					bufferedOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    }
    
    /**
     * Checks only that the file exists. A zero-length file still counts, and decodeFile then
     * returns null, which leaves the item with no thumbnail.
     */
    private boolean hasThumbnail(String packageName){
    	boolean has = false;
    	File file = new File(storageManager.getInternalLiveWallpaperCachePath() + packageName + "_thumb.jpg");
    	if(file.exists()){
    		has = true;
    	}
    	return has;
    }
    
    private Bitmap loadThumbnail(String packageName){
    	Bitmap bitmap = null;
    	File file = new File(storageManager.getInternalLiveWallpaperCachePath() + packageName + "_thumb.jpg");
    	if(file.exists()){
    		try{
    			// Returns null when decoding fails or the call throws IllegalArgumentException.
    			bitmap = BitmapFactory.decodeFile(storageManager.getInternalLiveWallpaperCachePath() + packageName + "_thumb.jpg");
    		}catch(IllegalArgumentException e){
    			e.printStackTrace();
				ThemeLog.e(TAG, "getVLiveThumbBitmapFromCache,try to use a recycled bitmap");
			}
    	}
    	return bitmap;
    }
    
	/**
	 * Clears both image caches, then detaches each item's preview and thumbnail before recycling
	 * them, so no item is left holding a recycled bitmap. Finally it empties the list.
	 */
	private void recycleBitmaps(){
		ThemeLog.i(TAG, "recycleLiveWallpaperInfoList");
		ImageCacheManager.getInstance(mContext.getApplicationContext()).clearAlbumArtCache();
        ImageCacheManager.getInstance(mContext.getApplicationContext()).clearPreviewCache();
		for(LiveWallpaperItem data : (ArrayList<LiveWallpaperItem>)wallpaperList){
			Bitmap previewBitmap = data.getVPreviewBitmap();
			data.setVPreviewBitmap(null);
			if (previewBitmap != null && !previewBitmap.isRecycled()){
				ThemeLog.v(TAG, "preview bitmap recycle" + previewBitmap);
			    previewBitmap.recycle();
			}
				
			Bitmap thumbBitmap = data.getThumbBitmap();
			data.setThumbBitmap(null);
			if (thumbBitmap != null && !thumbBitmap.isRecycled()){
				ThemeLog.v(TAG, "thumb bitmap recycle" + thumbBitmap);
				thumbBitmap.recycle();
			}
		}
		wallpaperList.clear();
	}

	/**
	 * Routes a package event to the matching handler and returns whether the list changed.
	 */
	final boolean updateWallpaperList(String packageName, int op) {
		if (this.DEBUG) {
			ThemeLog.i(TAG, "updateLiveWallpaperList packageName = " + packageName + ", op = " + op);
		}
		if (op == OP_ADD){
			return addWallpaper(packageName);
		} else if (op == OP_REMOVE){
			return removeWallpaper(packageName);
		} else if (op == opUpdate){
			return updateWallpaper(packageName);
		}
		return false;
	}

	/**
	 * Finds services that resolve ACTION_MAIN with the given category and handles only the one
	 * from packageName. It builds an item from that package's assets, label and flags, and stops
	 * at the first success. A service that throws is skipped and the loop goes on.
	 */
	private boolean addWallpaper(String packageName) {
		if(this.DEBUG) {
			ThemeLog.v(TAG, "install packageName = " + packageName);
		}
        boolean hasChange = false;
        PackageManager pm = mContext.getPackageManager();
        final Intent inW = new Intent(Intent.ACTION_MAIN);
        inW.addCategory("com.vlife.vivo.intent.category.VLIFE_SET_WALLPAPER");
        List<ResolveInfo> avail = pm.queryIntentServices(inW, 0);
        // The dimension comes back in pixels and is cut to int for the scaled thumbnail size.
        int width = (int) mContext.getResources().getDimension(com.evmerel.theme.R.dimen.thumnail_width);
    	int height = (int) mContext.getResources().getDimension(com.evmerel.theme.R.dimen.thumnail_height); 
        for (ResolveInfo info : avail){
        	try{
        		if (this.DEBUG) {
    				ThemeLog.v(TAG, "info.packageName = " + info.serviceInfo.applicationInfo.packageName);
    			}			
        		if (!info.serviceInfo.applicationInfo.packageName.equals(packageName)){
    				continue;
    			}
        		LiveWallpaperItem data = new LiveWallpaperItem(mContext);
        		// 0x0002: ignore security, so the wallpaper package's assets can be read
				Context remoteContext = mContext.createPackageContext(packageName,
						0x0002);
				try {
					AssetManager am = remoteContext.getAssets(); 
					data.setAssetManager(am);
					
					if(hasThumbnail(packageName)){
						if (this.DEBUG) {
							ThemeLog.v(TAG, "add getThumbFromCache");
						}
						data.setThumbBitmap(loadThumbnail(packageName));
					}else{
						// If the package has no background.jpg, am.open throws IOException, which
						// is caught below. No item is added, and the loop tries the next service.
						Bitmap thumbBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am.open("background.jpg")), width, height, true);
						data.setThumbBitmap(thumbBitmap);
						saveThumbnail(thumbBitmap, packageName);
					}
         			
         			String title = info.loadLabel(pm).toString();
         			if (this.DEBUG) {
    					ThemeLog.v(TAG, "title = " + title);
    				}
         			// If the lookup fails, flags stays 0 and the package is treated as non-system.
         			int flags = 0;
         			try{
         				flags = pm.getApplicationInfo(packageName, 0).flags;   			
         			}catch(Exception e){	
         			}
         			boolean isSystemLiveWallpaper = (flags & ApplicationInfo.FLAG_SYSTEM) != 0;
         			data.setResolveInfo(info);
         			data.setSystemLiveWallpaper(isSystemLiveWallpaper);
         			data.setLiveWallpaperType("wele_livewallpaper");
					if (this.DEBUG) {
    					ThemeLog.v(TAG, "install isSystemLiveWallpaper = " + isSystemLiveWallpaper);
    				}
         			// Only non-system packages get an install time, taken from the APK file's
         			// last-modified time.
         			if(!isSystemLiveWallpaper){
						File file = new File(info.serviceInfo.applicationInfo.sourceDir);
						long installedTime = file.lastModified();
						data.setInstalledTime(installedTime);
					}
         			data.setPackageName(packageName);
         			data.setLiveWallpaperTitle(title);
					
					// When the loader already knows this package, the entry with the same package
					// is replaced in place, so a reinstall keeps one entry in its old position. It
					// is appended only if no entry matches.
					if (liveWallpaperManager.isVLifeWallpaperExists(packageName)){
	       				boolean replaced = false;
	       				for(int i = 0; i < wallpaperList.size(); i++){
	       					if(packageName.equals(((LiveWallpaperItem)wallpaperList.get(i)).getPackageName())){
	       						wallpaperList.set(i, data);
	       						replaced = true;
	       						break;
	       					}       				
	       				}
	       				if(!replaced){
	       					wallpaperList.add(data);
	       				}  					
        			}else{
        				wallpaperList.add(data);
        			}
					hasChange = true;   				
         			break;             		
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					ThemeLog.e(TAG, "addLiveWallpaperList,try to use a recycled bitmap");
				} catch (IOException e) {
					e.printStackTrace();
				}		
        	}catch (Exception e){
        		//skip this service
        	}
		}
        
        return hasChange;
	}
	
	/**
	 * Does a linear search for the first entry with this package. If one is found, it recycles
	 * that entry's bitmaps and removes it. A null package or an empty list returns false at once.
	 */
	private boolean removeWallpaper(String packageName) {
		boolean hasChange = false;
		
		if (packageName == null || wallpaperList == null || wallpaperList.size() <= 0){
			return hasChange;
		}
		LiveWallpaperItem vData = null;
		int i = 0;
		// i is declared outside the loop so that, after the break, it still points at the matched
		// entry for remove(i).
		for (int size=wallpaperList.size(); i < size; i++){
	        vData = (LiveWallpaperItem) wallpaperList.get(i);
	        if (vData.getPackageName().equals(packageName)) {
				hasChange = true;
				break;
	        }
		}
		if (hasChange){
			Bitmap preview = vData.getVPreviewBitmap();
			if (preview != null && !preview.isRecycled()){			
				ThemeLog.v(TAG, "preview bitmap recycle");
				preview.recycle();
		    }

			Bitmap thumb = vData.getThumbBitmap();
			if (thumb != null && !thumb.isRecycled()){
				ThemeLog.v(TAG, "thumb bitmap recycle");
				thumb.recycle();
		    }
			wallpaperList.remove(i);
		}
		return hasChange;
	}

	/**
	 * Always returns false, so an update event never reports a change.
	 */
	private boolean updateWallpaper(String packageName){
		boolean hasChange = false;
		return hasChange;
	}
	
	/**
	 * Returns the uid of each provider row whose packagename is not installed.
	 * setDownloadingWallpaperStateTab treats those ids as downloads in progress.
	 */
	private ArrayList getDatabaseStateId(){
		ArrayList listID = new ArrayList();
    	Cursor cursor = null;
		try{
			cursor = mContext.getContentResolver().query(Themes.LIVEWALLPAPER_URI, null, null, null, null);
			
			while(cursor.moveToNext()){
				String id = cursor.getString(cursor.getColumnIndex("uid"));
				String packageNameTemp = cursor.getString(cursor.getColumnIndex("packagename"));
				if (!liveWallpaperManager.isLiveWallpaperInstalled(mContext, packageNameTemp)) {
					listID.add(id);
				}
			}
			
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return listID;
    }
	
	//添加wallpaperList中正在下载的壁纸的状态
    final void setDownloadingWallpaperStateTab(Intent intent){
    	// With pending ids, each item is marked as downloading or not, and a matching item gets
    	// progress from the intent. With no pending ids, entries whose package is gone are removed
    	// from the loader instead.
    	ArrayList listID = getDatabaseStateId();
    	if(listID != null && listID.size() > 0){
    		for (int k = 0; k < wallpaperList.size(); k ++) {
                boolean isDownloading = false;
                String liveWallpaperID = ((LiveWallpaperItem) wallpaperList.get(k)).getId();
                for(int s = 0; s < listID.size() ; s ++){
                	
                	// Items with a null or blank id never match a pending id.
                	if(liveWallpaperID != null && !liveWallpaperID.trim().equals("")){
                		if(liveWallpaperID.equals(listID.get(s))){
                        	isDownloading = true;
                            break;
                        }
                	}
                	
                	
                }
                if(isDownloading){
                	if (intent != null) {
                		// Missing extras default to current 0 and total 1, so an intent without
                		// them gives 0 percent.
                		Long currentSize = intent.getLongExtra("current", 0);
                		if (this.DEBUG) {
                			ThemeLog.v(TAG, "currentSize = " + currentSize);
                		}
                		Long totalSize = intent.getLongExtra("total", 1);
                		if (this.DEBUG) {
                			ThemeLog.v(TAG, "totalSize = " + totalSize);
                		}
                		String sampleName = intent.getStringExtra("name");
                		if (this.DEBUG) {
                			ThemeLog.v(TAG, "name = " + sampleName);
                		}
                		// On an impossible size pair, the method returns at once: the later items
                		// are left untouched and notifyDataSetChanged is skipped.
                		if (currentSize > totalSize || totalSize == 0) {
                			return;
                		}
                		String wallpaperTitle = null;
                		if(k >=0 && k<wallpaperList.size()){
                			wallpaperTitle = ((LiveWallpaperItem)wallpaperList.get(k)).getLiveWallpaperTitle();
                		}
                		// Progress applies only when the name extra equals the title plus ".iwz".
                		// For title "Ocean", name "Ocean.iwz", current 512 and total 2048, the
                		// result is 512 / 2048 × 100 = 25.
                		if ((wallpaperTitle+".iwz").equals(sampleName)) {
                			Double pro = (currentSize.longValue() * 1.0) / totalSize.longValue() *100;
                			int progress = pro.intValue();
                			((LiveWallpaperItem) wallpaperList.get(k))
                			.setDownloadingProgress(progress);
                		} else {
                			((LiveWallpaperItem) wallpaperList.get(k))
                			.setFlagDownloading(false);
                		}
                	}
                	((LiveWallpaperItem) wallpaperList.get(k)).setFlagDownloading(true);
                }else{
                	((LiveWallpaperItem) wallpaperList.get(k)).setFlagDownloading(false);
                }
                
            }
    	}else{
    		// Collects the indices of entries whose package is no longer installed. The loader
    		// then removes each of them by id.
    		ArrayList list = new ArrayList();
        	// 移除数据库中已不存在于本地列表的壁纸的状态
        	for(int i=0;i<wallpaperList.size();i++){
        		if(!liveWallpaperManager.isLiveWallpaperInstalled(mContext, ((LiveWallpaperItem) wallpaperList.get(i)).getPackageName())){
            		list.add(i);
                }
        	}	

            for(int i=0;i<list.size();i++){
            	int index = (Integer) list.get(i);
            	// Each collected index is checked against the list's current size before it is
            	// used.
            	if (index < wallpaperList.size()) {
                    liveWallpaperManager.removeFromList(((LiveWallpaperItem) wallpaperList
                            .get(index)).getId());
                }
            }
    	}
    	// Runs on both branches, but not after the early return above.
    	adapter.notifyDataSetChanged();
    }
    
    /**
     * Field initializers run before the constructor body, so this receiver and progressReceiver
     * already exist when initialize registers them.
     */
    private PackageChangeReceiver packageReceiver = new PackageChangeReceiver(this);
    
    private ProgressReceiver progressReceiver = new ProgressReceiver(this);

	AdapterView.OnItemClickListener itemClickListener = new WallpaperItemClickListener(this);

	/**
	 * Opens LocalLiveWallpaperPreview with the wallpaper intent, using the package and label
	 * supplied by the caller.
	 */
	final void startPreview(Context context, int position, Intent intent, String packageName, String label) {
		Intent in = new Intent(context, LocalLiveWallpaperPreview.class);
		in.putExtra("android.live_wallpaper.intent", intent);
		in.putExtra("android.live_wallpaper.package", packageName);
		in.putExtra("android.live_wallpaper.label", label);
		context.startActivity(in);
	}
	
	/**
	 * Same preview screen, but the package, label and settings activity come from the given
	 * WallpaperInfo.
	 */
	final void startPreview(Context context, int position, Intent selected, WallpaperInfo info) {
		Intent in = new Intent(context, LocalLiveWallpaperPreview.class);
		in.putExtra("android.live_wallpaper.intent", selected);
		in.putExtra("android.live_wallpaper.settings", info.getSettingsActivity());
		in.putExtra("android.live_wallpaper.package", info.getPackageName());
		in.putExtra("android.live_wallpaper.label", info.loadLabel(context.getPackageManager()));
		context.startActivity(in);
	}

	/**
	 * Orders wallpaperList. initList and finishScan both sort with it before redrawing.
	 */
	final Comparator wallpaperComparator = new WallpaperComparator(this);
}
