/*
 * Builds, off the main thread, the combined wallpaper list shown to the user. The live wallpapers
 * are gathered first in a fixed order: the single engine package handled in loadVlifeWallpapers,
 * other non-system wallpaper services, in-progress live downloads recorded in the live-wallpaper
 * provider, and then system services. User wallpapers and their downloads from PaperUtils are
 * appended, and the whole list is sorted with the shared time comparator. Download rows become
 * placeholder items whose package id is the row uid, and they are checked for duplicates against
 * items already in the list by that id.
 */
package com.evmerel.theme.wallpaper.local;

import android.app.WallpaperInfo;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.wallpaper.utils.PaperUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class WallpaperLoader
  extends AsyncTaskLoader<List<ThemeItem>>
{
  private static final String TAG = WallpaperLoader.class.getSimpleName();
  /**
   * This is the base for the download times given to system live wallpapers named in
   * R.array.system_live_wallpaper. Index i gets 1000 - i, so index 0 gets 1000 and index 2 gets
   * 998, values far below real millisecond file times.
   */
  private static final long OFFSET_SYSTEM_LIVE_DOWNLOAD_TIME = 1000L;
  
  public WallpaperLoader(Context context)
  {
    super(context);
  }
  
  @Override
  public List<ThemeItem> loadInBackground()
  {
    List<ThemeItem> papers = loadLiveWallpapers();
    ArrayList<ThemeItem> userPapers = PaperUtils.getUserPaper(getContext());
    PaperUtils.getDownloadingPaper(getContext(), userPapers);
    papers.addAll(userPapers);
    Collections.sort(papers, LiveWallpaperUtils.WALLPAPER_TIME_COMPARATOR);
    return papers;
  }
  
  protected void onReset()
  {
    super.onReset();
    cancelLoad();
  }
  
  /**
   * A fresh load is forced each time loading starts, so packages and providers are rescanned on
   * every start instead of a previous result being redelivered.
   */
  protected void onStartLoading()
  {
    super.onStartLoading();
    forceLoad();
  }
  
  protected void onStopLoading()
  {
    super.onStopLoading();
    cancelLoad();
  }
  
  /**
   * The order of these calls matters. loadDownloadingLiveWallpaper skips any download row whose
   * uid equals the package id of an item added by the first two loaders, and when the provider has
   * no rows it removes items whose package is not installed. System wallpapers are added after
   * that step, so neither check touches them.
   */
  private List<ThemeItem> loadLiveWallpapers()
  {
    ArrayList<ThemeItem> wallpapers = new ArrayList<>();
    wallpapers.addAll(loadVlifeWallpapers(getContext()));
    wallpapers.addAll(loadOtherWallpapers(getContext()));
    loadDownloadingLiveWallpaper(getContext(), wallpapers);
    wallpapers.addAll(loadSystemWallpapers(getContext()));
    return wallpapers;
  }
  
  /**
   * Returns an empty list when the context is null, the engine package is not installed or
   * internal storage is not mounted. Otherwise each service that answers the engine's
   * set-wallpaper category becomes one item.
   */
  private List<ThemeItem> loadVlifeWallpapers(Context context)
  {
    ThemeLog.v(TAG, "loadVlifeWallpapers");
    List<ThemeItem> wallpapers = new ArrayList<>();
    if (context == null) {
      return wallpapers;
    }
    if (!LiveWallpaperUtils.isLiveWallpaperInstalled(context, "com.vlife.vivo.wallpaper"))
    {
      ThemeLog.v(TAG, "No vlife engine apk installed !!!");
      return wallpapers;
    }
    if (!StorageManagerWrapper.getInstance(context).isInternalStorageMounted()) {
      return wallpapers;
    }
    Intent intent = new Intent("android.intent.action.MAIN");
    intent.addCategory("com.vlife.vivo.intent.category.VLIFE_SET_WALLPAPER");
    PackageManager mPackageManager = context.getPackageManager();
    
    List<ResolveInfo> resolveInfos = mPackageManager.queryIntentServices(intent, 0);
    for (ResolveInfo resolveInfo : resolveInfos)
    {
      String title = resolveInfo.loadLabel(mPackageManager).toString();
      String packageName = resolveInfo.serviceInfo.applicationInfo.packageName;
      boolean isSystem = LiveWallpaperUtils.isSystemApp(mPackageManager, packageName);
      
      ThemeItem liveWallpaperInfo = new ThemeItem();
      liveWallpaperInfo.setThemeStyle("live_wallpaper");
      // The id stored earlier for this package is reused. When none exists, a new id of "local_"
      // plus the package name is created and saved so the package keeps it across loads; for
      // example, package a.b gets local_a.b.
      String id = LiveWallpaperUtils.getIdFromPkg(context, packageName);
      if ((id == null) || (TextUtils.isEmpty(id)))
      {
        id = "local_" + packageName;
        LiveWallpaperUtils.savePkgAndId(context, id, packageName);
      }
      ThemeLog.v(TAG, "loadVlifeWallpapers save the tmp pkg id for local wallpaper : id=" + id);
      liveWallpaperInfo.setPackageId(id);
      liveWallpaperInfo.setPackageName(packageName);
      liveWallpaperInfo.setName(title);
      liveWallpaperInfo.setAuthor("微乐");
      liveWallpaperInfo.setPath(getLiveThumbPath(context, packageName));
      
      liveWallpaperInfo.setSystemApp(isSystem);
      // Non-system packages use their APK's modification time as the download time, which gives
      // the sort a real timestamp. System packages get no download time here.
      if (!isSystem)
      {
        File file = new File(resolveInfo.serviceInfo.applicationInfo.sourceDir);
        liveWallpaperInfo.setDownloadTime(file.lastModified());
      }
      wallpapers.add(liveWallpaperInfo);
    }
    return wallpapers;
  }
  
  private List<ThemeItem> loadSystemWallpapers(Context context)
  {
    PackageManager mPackageManager = context.getPackageManager();
    
    // Scans every wallpaper service and keeps only system-app packages. The engine package is
    // excluded because loadVlifeWallpapers already handles it.
    List<ResolveInfo> resolveInfos = mPackageManager.queryIntentServices(new Intent("android.service.wallpaper.WallpaperService"), 128);
    
    List<ThemeItem> wallpapers = new ArrayList<>();
    for (ResolveInfo resolveInfo : resolveInfos) {
      try
      {
        WallpaperInfo wallpaperInfo = new WallpaperInfo(getContext(), resolveInfo);
        if (!"com.vlife.vivo.wallpaper".equals(wallpaperInfo.getPackageName())) {
          if (LiveWallpaperUtils.isSystemApp(mPackageManager, wallpaperInfo.getPackageName()))
          {
            ThemeItem liveWallpaperInfo = new ThemeItem();
            liveWallpaperInfo.setThemeStyle("live_wallpaper");
            // System items use "System_" plus the service class name as their id, so two services
            // from one package still get distinct ids.
            liveWallpaperInfo.setPackageId("System_" + wallpaperInfo.getServiceName());
            liveWallpaperInfo.mWallpaperInfo = wallpaperInfo;
            liveWallpaperInfo.intent = new Intent("android.service.wallpaper.WallpaperService");
            liveWallpaperInfo.intent.setClassName(wallpaperInfo.getPackageName(), wallpaperInfo.getServiceName());
            liveWallpaperInfo.setName(wallpaperInfo.loadLabel(mPackageManager).toString());
            liveWallpaperInfo.setAuthor("system");
            // The thumbnail is keyed by service name here, while the other loaders key it by
            // package name.
            liveWallpaperInfo.setPath(getLiveThumbPath(context, wallpaperInfo.getServiceName()));
            liveWallpaperInfo.setSystemApp(true);
            liveWallpaperInfo.setPackageName(wallpaperInfo.getPackageName());
            liveWallpaperInfo.setServiceName(wallpaperInfo.getServiceName());
            wallpapers.add(liveWallpaperInfo);
          }
        }
      }
      catch (XmlPullParserException e)
      {
        ThemeLog.v("LiveWallpaperListAdapter", "Skipping wallpaper " + resolveInfo.serviceInfo);
      }
      catch (IOException e)
      {
        ThemeLog.v("LiveWallpaperListAdapter", "Skipping wallpaper " + resolveInfo.serviceInfo);
      }
    }
    String[] systemLives = context.getResources().getStringArray(
      R.array.system_live_wallpaper);
    // Each item is compared with every name in the array. An item matching index i gets download
    // time 1000 - i, and items that match no name get no download time here.
    for (ThemeItem info : wallpapers) {
      for (int i = 0; i < systemLives.length; i++) {
        if (systemLives[i].equals(info.getServiceName())) {
          info.setDownloadTime(OFFSET_SYSTEM_LIVE_DOWNLOAD_TIME - i);
        }
      }
    }
    return wallpapers;
  }
  
  /**
   * Works like loadSystemWallpapers but keeps non-system packages other than the engine package.
   * The id comes from the stored package-to-id mapping, as in loadVlifeWallpapers, the thumbnail
   * is keyed by package name, and the APK's modification time becomes the download time.
   */
  private List<ThemeItem> loadOtherWallpapers(Context context)
  {
    PackageManager mPackageManager = context.getPackageManager();
    // 使用能托管WallpaperService的组件
    List<ResolveInfo> resolveInfos = mPackageManager.queryIntentServices(new Intent("android.service.wallpaper.WallpaperService"), 128);
    
    List<ThemeItem> wallpapers = new ArrayList<>();
    for (ResolveInfo resolveInfo : resolveInfos) {
      try
      {
        WallpaperInfo wallpaperInfo = new WallpaperInfo(getContext(), resolveInfo);
        if (!"com.vlife.vivo.wallpaper".equals(wallpaperInfo.getPackageName())) {
          if (!LiveWallpaperUtils.isSystemApp(mPackageManager, wallpaperInfo.getPackageName()))
          {
            ThemeItem liveWallpaperInfo = new ThemeItem();
            liveWallpaperInfo.setThemeStyle("live_wallpaper");
            String title = resolveInfo.loadLabel(mPackageManager).toString();
            String packageName = wallpaperInfo.getPackageName();
            String id = LiveWallpaperUtils.getIdFromPkg(context, packageName);
            if ((id == null) || (TextUtils.isEmpty(id)))
            {
              id = "local_" + packageName;
              ThemeLog.v(TAG, "save the tmp pkg id for local wallpaper : id=" + id);
              LiveWallpaperUtils.savePkgAndId(context, id, packageName);
            }
            liveWallpaperInfo.setPackageId(id);
            liveWallpaperInfo.mWallpaperInfo = wallpaperInfo;
            liveWallpaperInfo.intent = new Intent("android.service.wallpaper.WallpaperService");
            liveWallpaperInfo.intent.setClassName(wallpaperInfo.getPackageName(), wallpaperInfo.getServiceName());
            liveWallpaperInfo.setName(title);
            liveWallpaperInfo.setAuthor("other");
            liveWallpaperInfo.setPath(getLiveThumbPath(context, wallpaperInfo.getPackageName()));
            liveWallpaperInfo.setSystemApp(false);
            liveWallpaperInfo.setPackageName(wallpaperInfo.getPackageName());
            liveWallpaperInfo.setServiceName(wallpaperInfo.getServiceName());
            File file = new File(resolveInfo.serviceInfo.applicationInfo.sourceDir);
            liveWallpaperInfo.setDownloadTime(file.lastModified());
            
            wallpapers.add(liveWallpaperInfo);
          }
        }
      }
      catch (XmlPullParserException e)
      {
        ThemeLog.v("LiveWallpaperListAdapter", "Skipping wallpaper " + resolveInfo.serviceInfo);
      }
      catch (IOException e)
      {
        ThemeLog.v("LiveWallpaperListAdapter", "Skipping wallpaper " + resolveInfo.serviceInfo);
      }
    }
    return wallpapers;
  }
  
  /**
   * Builds a map from package name to uid out of the live-wallpaper provider, then overwrites the
   * package id of every non-system item with its mapped uid. An item whose package has no row gets
   * a null id, and when two rows share a package name the later row wins.
   */
  private void setWallpapersId(Context context, List<ThemeItem> infos)
  {
    HashMap<String, String> uidMap = new HashMap<>();
    Cursor cursor = null;
    try
    {
      cursor = context.getContentResolver().query(
        Themes.LIVEWALLPAPER_URI, null, null, null, null);
      if ((cursor != null) && (cursor.moveToFirst())) {
        do
        {
          String pkgName = cursor.getString(cursor.getColumnIndex("packagename"));
          String uid = cursor.getString(cursor.getColumnIndex("uid"));
          
          uidMap.put(pkgName, uid);
        } while (cursor.moveToNext());
      }
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }

    for (int i = 0; i < infos.size(); i++) {
      if (!infos.get(i).isSystemApp()) {
        infos.get(i).setPackageId(uidMap.get(infos.get(i).getPackageName()));
      }
    }
  }
  
  /**
   * Adds a placeholder for each provider row whose uid is non-null, whose state is not 3, whose
   * package is not installed and whose uid is not already a package id in the list. A row with an
   * empty package name falls back to the package stored for its uid.
   */
  public static void loadDownloadingLiveWallpaper(Context context, ArrayList<ThemeItem> list)
  {
    ThemeLog.v(TAG, "Load downloading live wallpapers");
    Cursor cursor = null;
    try
    {
      cursor = context.getContentResolver().query(Themes.LIVEWALLPAPER_URI, null, null, null, null);
      // With a null or empty cursor nothing is added; instead, every list item whose package is
      // not installed is removed.
      if ((cursor == null) || (cursor.getCount() == 0))
      {
        removeUnInstalledLives(context, list);
        return;
      }
      ThemeLog.v(TAG, "Add loading live wallpapers");
      while (cursor.moveToNext())
      {
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String title = cursor.getString(cursor.getColumnIndex("name"));
        String packageName = cursor.getString(cursor.getColumnIndex("packagename"));
        int downloadId = cursor.getInt(cursor.getColumnIndex("downloadId"));
        long downloadTime = cursor.getLong(cursor.getColumnIndex("download_time"));
        int state = cursor.getInt(cursor.getColumnIndex("state"));
        ThemeLog.v(TAG, "uid : " + uid + "; state:" + state);
        if (uid == null)
        {
          ThemeLog.v(TAG, "err: uid is null");
        }
        else
        {
          if ((packageName == null) || (TextUtils.isEmpty(packageName))) {
            packageName = LiveWallpaperUtils.getPkgFromId(context, uid);
          }
          if (state != 3)
          {
            if (LiveWallpaperUtils.isLiveWallpaperInstalled(context, packageName))
            {
              ThemeLog.v(TAG, packageName + "  has already downloaded! ");
            }
            else
            {
              boolean alreadyAdded = false;
              for (int j = 0; j < list.size(); j++) {
                if (uid.equals(list.get(j).getPackageId()))
                {
                  alreadyAdded = true;
                  break;
                }
              }
              if (alreadyAdded)
              {
                ThemeLog.v(TAG, packageName + "  has already downloaded! ");
              }
              else
              {
                ThemeLog.v(TAG, "Add " + uid + " to list");
                // The placeholder holds only a name, uid, time and progress, and its flags mark it
                // as downloading, not downloaded and not installed.
                ThemeItem info = new ThemeItem();
                info.setThemeStyle("live_wallpaper");
                info.setName(title);
                info.setPackageId(uid);
                info.setDownloadTime(downloadTime);
                info.setFlagInstalled(false);
                info.setFlagDownload(false);
                info.setFlagDownloading(true);
                info.setDownloadingProgress(getDownloadProgress(context, downloadId));
                list.add(info);
              }
            }
          }
        }
      }
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  /**
   * Indices are collected first and then removed from the highest down, so earlier removals do not
   * shift positions still to be removed. For example, with indices 1 and 3 in a five-item list,
   * item 3 is removed before item 1.
   */
  private static void removeUnInstalledLives(Context context, ArrayList<ThemeItem> list)
  {
    ArrayList<Integer> unInstalledLives = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      if (!LiveWallpaperUtils.isLiveWallpaperInstalled(context, list.get(i).getPackageName())) {
        unInstalledLives.add(Integer.valueOf(i));
      }
    }
    // remove from the highest index down so the collected indices stay valid
    for (int i = unInstalledLives.size() - 1; i >= 0; i--) {
      list.remove(unInstalledLives.get(i).intValue());
    }
  }
  
  /**
   * Returns -1 when the download row is missing, total bytes are 0 or current bytes exceed total
   * bytes. Otherwise it returns a truncated percentage; for example, 512 of 2048 bytes gives 25
   * and 2047 of 2048 gives 99.
   */
  private static int getDownloadProgress(Context context, int downloadId)
  {
    int progress = -1;
    String selection = "_id=?";
    
    Cursor downloadCursor = null;
    try
    {
      downloadCursor = context.getContentResolver().query(Downloads.Impl.CONTENT_URI, new String[] { "current_bytes", "total_bytes" }, selection, new String[] { String.valueOf(downloadId) }, null);
      if ((downloadCursor != null) && (downloadCursor.moveToFirst()))
      {
        int curBytes = downloadCursor.getInt(downloadCursor.getColumnIndex("current_bytes"));
        int totalBytes = downloadCursor.getInt(downloadCursor.getColumnIndex("total_bytes"));
        if ((curBytes <= totalBytes) && (totalBytes != 0))
        {
          // Multiplying by 1.0 first forces floating-point division, because integer division
          // would give 0 for any partial download.
          progress = Double.valueOf(curBytes * 1.0D / totalBytes * 100.0D).intValue();
        }
      }
    }
    finally
    {
      if (downloadCursor != null) {
        downloadCursor.close();
      }
    }
    return progress;
  }
  
  /**
   * The result is the internal live-wallpaper cache path, a separator, the key and ".jpg". Callers
   * pass either a package name or a service name as the key; for example, a.b gives the cache path
   * followed by /a.b.jpg.
   */
  public static String getLiveThumbPath(Context context, String packageName)
  {
    String path = StorageManagerWrapper.getInstance(context).getInternalLiveWallpaperCachePath();
    return path + File.separator + packageName + ".jpg";
  }
  
  /**
   * Follows the same steps as loadDownloadingLiveWallpaper for static wallpapers read from
   * Themes.WALLPAPER_URI. The difference is that a row is skipped when isDownloaded finds its
   * image file rather than when its package is installed, and the placeholder gets no name or
   * theme style. With a null or empty cursor it removes list items whose package is not installed.
   */
  public static void loadDownloadingWallpaper(Context context, ArrayList<ThemeItem> papers)
  {
    ThemeLog.v(TAG, "Load downloading wallpapers");
    Cursor cursor = null;
    try 
    {
      cursor = context.getContentResolver().query(Themes.WALLPAPER_URI, null, null, null, null);
      if ((cursor == null) || (cursor.getCount() == 0))
      {
        removeUnInstalledLives(context, papers);
        return;
      }
      while (cursor.moveToNext()) {
          String uid = cursor.getString(cursor.getColumnIndex("uid"));
          int downloadId = cursor.getInt(cursor.getColumnIndex("downloadId"));
          long downloadTime = cursor.getLong(cursor.getColumnIndex("download_time"));
          int state = cursor.getInt(cursor.getColumnIndex("state"));
          if (uid == null) {
              ThemeLog.v(TAG, "err: uid is null");
          } else {
              if (state != 3) {
                  if (!isDownloaded(context, uid)) {
                      boolean alreadyAdded = false;
                      for (int j = 0; j < papers.size(); j++) {
                          if (uid.equals(papers.get(j).getPackageId())) {
                              alreadyAdded = true;
                              break;
                          }
                      }
                      if (alreadyAdded) {
                          ThemeLog.v(TAG, uid + "  has already downloaded! ");
                      } else {
                          int progress = getDownloadProgress(context, downloadId);

                          ThemeItem info = new ThemeItem();
                          info.setPackageId(uid);
                          info.setDownloadTime(downloadTime);
                          info.setFlagDownloading(true);
                          info.setFlagDownload(false);
                          info.setFlagInstalled(false);
                          info.setDownloadingProgress(progress);
                          papers.add(info);
                          ThemeLog.v(TAG, "Add " + uid + " to list, progress = " + progress);
                      }
                  }
              }
          }
      }
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  /**
   * Drops every item whose package id has no image file in either location, removing from the
   * highest index down as removeUnInstalledLives does.
   */
  private static void removeUndownloadPapers(Context context, ArrayList<ThemeItem> list)
  {
    ArrayList<Integer> unDownloadedPapers = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      if (!isDownloaded(context, list.get(i).getPackageId())) {
        unDownloadedPapers.add(Integer.valueOf(i));
      }
    }
    // remove from the highest index down so the collected indices stay valid
    for (int i = unDownloadedPapers.size() - 1; i >= 0; i--) {
      list.remove(unDownloadedPapers.get(i).intValue());
    }
  }
  
  /**
   * Looks for the uid plus ".jpg" first in the internal wallpaper source directory, then in the
   * external volume's static wallpaper directory. Returns false only when neither file exists, or
   * when the internal file is missing and the external path is empty.
   */
  private static boolean isDownloaded(Context context, String uid)
  {
    boolean downloaded = true;
    String path = StorageManagerWrapper.getInstance(context).getInternalWallSrcPath();
    File srcFile = new File(path + uid + ".jpg");
    if (!srcFile.exists())
    {
      path = StorageManagerWrapper.getInstance(context).getExternalVolumePath() + StorageManagerWrapper.parentDir + StorageManagerWrapper.getInstance(context).getStaticWallpaperDir();
      if ((path != null) && (!path.equals("")))
      {
        File externalSrcFile = new File(path + uid + ".jpg");
        if (!externalSrcFile.exists()) {
          downloaded = false;
        }
      }
      else
      {
        downloaded = false;
      }
    }
    return downloaded;
  }
}
