/*
 * Pages of online live wallpapers are held for a list screen. Each network batch goes through
 * addItem into a temporary list, which also resolves package names and the installed flag.
 * setOperationList then appends that batch to the main list that the UI reads, and sendMessage
 * tells mHandler where the newest page starts. setOperationList does not empty the temporary list,
 * so clearTempList must run between batches or earlier items are appended again. Install, usage
 * and download state of items are refreshed from LiveWallpaperUtils, WallpaperManager and download
 * progress data. Preview bitmaps and raw list responses are cached under the internal
 * live-wallpaper cache path, with the responses keyed by mTopEntryId and a page number.
 */
package com.evmerel.theme.livewallpaper;

import com.evmerel.theme.utils.LayoutCacheUtils;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.operation.OperationBaseData;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class OnlineLiveWallpaperData extends OperationBaseData {
    private final boolean DEBUG = true;
    private final String TAG = "OnlineLiveWallpaperData";

    private final String LIVEWALLPAPER_SUFFIX = ".itz";
    /**
     * Page size. A page with fewer than 12 items is taken to be the last one.
     */
    private static final int EVERY_LOAD_COUNT = 12;
    private static final int ONE_SCREEN_COUNT = 9;
    private ArrayList<ThemeItem> mLiveWallpaperList = new ArrayList<ThemeItem>();
    private ArrayList<ThemeItem> mTempLiveWallpaperList = new ArrayList<ThemeItem>();

    /**
     * Entry id set by startRequestTask. It is passed to the preview activity and is part of the
     * list-cache directory name, so both cache methods need it set first.
     */
    public String mTopEntryId = null;

    public OnlineLiveWallpaperData(Context context) {
        super(2);
        mContext = context;
        mInstance = StorageManagerWrapper.getInstance(mContext);
    }

    public void clearList() {
        mLiveWallpaperList.clear();
    }
    public void clearTempList() {
        mTempLiveWallpaperList.clear();
    }

    public int getListSize() {
        return mLiveWallpaperList.size();
    }

    /**
     * True when the list size is a whole number of pages, meaning the last page was full. For
     * example, 24 items gives true and 20 items gives false. An empty list also gives true,
     * because 0 % 12 is 0.
     */
    public boolean isSrollMoreData() {
        return (mLiveWallpaperList.size() % EVERY_LOAD_COUNT == 0);
    }

    public ArrayList<ThemeItem> getLiveWallpaperList() {
        return mLiveWallpaperList;
    }

    /**
     * @param whichTask  The whichTask of current task
     */
    public void sendMessage(int whichTask) {
        // arg1 is the index where the last page starts, so the UI can bind only the new items. For
        // example, 24 items gives 24 - 12 = 12, and 20 items gives 20 - 8 = 12. An empty list
        // gives -12.
        Message msg = mHandler.obtainMessage(whichTask);
        msg.obj = mLiveWallpaperList;
        // for binding view data
        if (mLiveWallpaperList.size() % EVERY_LOAD_COUNT == 0) {
            msg.arg1 = (mLiveWallpaperList.size() - EVERY_LOAD_COUNT);
        } else {
            msg.arg1 = (mLiveWallpaperList.size() - mLiveWallpaperList.size() % EVERY_LOAD_COUNT);
        }
        // Any pending message of the same type is dropped, so only the newest list state is
        // delivered.
        mHandler.removeMessages(whichTask);
        mHandler.sendMessage(msg);
    }

    /**
     * method for handle the event of an item clicked
     *
     * @param pos            The position of item clicked
     * @param bannerResId    the id of the banner the click came from
     */
    public void itemClick(int pos, String bannerResId) {
        // A position outside the list is ignored and nothing is opened.
        if (pos < 0 || mLiveWallpaperList == null || pos >= mLiveWallpaperList.size()) {
            return;
        }

        ThemeItem data = mLiveWallpaperList.get(pos);
        // Only the listed fields are copied into a fresh item, and its category is set to 2. The
        // usage flag and any bitmap on the list item are not carried to the preview.
        ThemeItem p = new ThemeItem();
        p.setPackageId(data.getPackageId());
        p.setResId(data.getResId());
        p.setName(data.getName());
        p.setPackageName(data.getPackageName());
        p.setServiceName(data.getServiceName());
        p.setFlagDownload(data.getFlagDownload());
        p.setFlagDownloading(data.getFlagDownloading());
        p.setFlagInstalled(data.getFlagInstalled());
        p.setDownloadingProgress(data.getDownloadingProgress());
        p.setPraisedTimes(data.getPraisedTimes());
        p.setCategory(2);

        Intent intent = new Intent(mContext, OnlineLiveWallpaperPreview.class);
        intent.putExtra("position", pos);
        intent.putExtra("data", p);

        intent.putExtra("title", "top_online");
        intent.putExtra("state", "top_online");
        intent.putExtra("TopEntryId", mTopEntryId);

        intent.putExtra("cfrom", mCfrom);
        intent.putExtra("setId", mSetId);
        intent.putExtra("bannerId", bannerResId);

        mContext.startActivity(intent);
    }

    /**
     * For each item, the package name is looked up by package id, then by name if that gives null
     * or empty. Being installed sets the installed, downloaded and usage flags together. A null
     * list adds nothing.
     */
    public void addItem(ArrayList<ThemeItem> items) {
        if(items!=null){
            int size = items.size();
            for (int i = 0; i < size; i++) {
                ThemeItem item = items.get(i);
                String itemPackageName = LiveWallpaperUtils.getPkgFromId(mContext, item.getPackageId());
                if (null == itemPackageName || TextUtils.isEmpty(itemPackageName)) {
                    itemPackageName = LiveWallpaperUtils.getPkgFromName(mContext, item.getName());
                }
                item.setPackageName(itemPackageName);
                boolean isInstalled = LiveWallpaperUtils.isLiveWallpaperInstalled(mContext, itemPackageName);
                ThemeLog.v(TAG, "add Item : " + itemPackageName + "; is installed? " + isInstalled);
                item.setFlagInstalled(isInstalled);
                item.setFlagDownload(isInstalled);
                item.setUsage(isInstalled);
                mTempLiveWallpaperList.add(item);
            }
        }
    }
    /**
     * Appends the whole temporary list in order without clearing it. Calling this twice without
     * clearTempList puts the same items into the list twice.
     */
    public void setOperationList() {
        for (int i = 0; i < mTempLiveWallpaperList.size(); i++) {
            mLiveWallpaperList.add(mTempLiveWallpaperList.get(i));
        }
    }

    /**
     * @param name   The request url, to which the current list size is appended
     * @param tab    The entry id kept as mTopEntryId
     * @param holder The viewsentry for updating UI
     */
    public void startRequestTask(String name, String tab, ViewsEntry holder) {
        // The list is cleared first, so the size appended to the request name is always 0. For
        // example, "url" becomes "url0".
        mTopEntryId = tab;
        setHasMoreData(true);
        mLiveWallpaperList.clear();
        setHasData(false);
        beginDownloadPreviewDataTask(name + mLiveWallpaperList.size(), holder);
    }

    public void saveOnlineImageCache(Bitmap bitmap, String itemId){
        // The file name is built from itemId. readOnlineImageFromCache builds it from the package
        // id, so itemId must be the package id for a saved image to be found again. A null bitmap
        // writes nothing.
        String filename = itemId + "_preview.jpg";
        if (null != bitmap) {
            File f = new File(mInstance.getInternalLiveWallpaperCachePath() + "online/" + filename);
            saveOnlineImageCache(bitmap, f);
        }
    }

    public void readOnlineImageFromCache(ThemeItem data){
        // The bitmap from the base-class reader, called with category 2, is stored on the item
        // whatever it returns.
        File f = new File(mInstance.getInternalLiveWallpaperCachePath() + "online/" + data.getPackageId() + "_preview.jpg");
        Bitmap bitmap = readOnlineImageFromCache(f, data.getPackageId(), 2);
        data.setBitmap(bitmap);
    }

    /**
     * set all theme resource state in current tab
     *
     * @param tab The tab
     */
    public void setMultipleLiveWallpaperStateTab(int tab) {
        // The tab argument is not used. Every item in the main list is rechecked.
        ThemeLog.v(TAG, "setMultipleLiveWallpaperStateTab");
        if (mLiveWallpaperList == null || mLiveWallpaperList.size() <= 0) {
            ThemeLog.v(TAG, "err: list is empty");
            return;
        }
        // The in-use package id is looked up only when a live wallpaper is currently set and the
        // traditional launcher is current.
        String usingPackageId = "";
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext.getApplicationContext());
        WallpaperInfo info = wallpaperManager.getWallpaperInfo();
        if (info != null && ThemeUtils.isCurrentTraditionalLauncher(mContext)) {
            usingPackageId = LiveWallpaperUtils.getUsingPackageId(mContext);
        }
        for (ThemeItem item : mLiveWallpaperList) {
            String itemPackageName = LiveWallpaperUtils.getPkgFromId(mContext, item.getPackageId());
            if (null == itemPackageName || TextUtils.isEmpty(itemPackageName)) {
                itemPackageName = LiveWallpaperUtils.getPkgFromName(mContext, item.getName());
            }
            ThemeLog.v(TAG, "updating " + itemPackageName);

            boolean installed = LiveWallpaperUtils.isLiveWallpaperInstalled(mContext, itemPackageName);
            // Usage is reset for every item before it is checked again, so an item that is no
            // longer the active wallpaper loses its mark. An item that is not installed keeps its
            // current downloading flag and progress.
            item.setUsage(false);

            if (installed) {
                ThemeLog.v(TAG, "Installed live: " + itemPackageName);
                item.setFlagInstalled(true);
                item.setFlagDownload(true);
                item.setFlagDownloading(false);
                item.setDownloadingProgress(0);
                if (null != usingPackageId && usingPackageId.equals(item.getPackageId())) {
                    ThemeLog.v(TAG, "Using live: " + itemPackageName);
                    item.setUsage(true);
                }
            } else {
                item.setFlagInstalled(false);
                item.setFlagDownload(false);
            }
        }
    }

    /**
     * With an intent, the state of a single item is updated from a progress broadcast. With null,
     * every item is rescanned from its download records under Themes.LIVEWALLPAPER_URI.
     */
    public void setDownloadingLiveWallpaperStateTab(Intent intent){
        ThemeLog.v(TAG, "setDownloadingLiveWallpaperStateTab");
        if (null != intent) {
            ThemeItem themeItem = null;
            String downloadId = intent.getStringExtra("id");
            if (mLiveWallpaperList == null || mLiveWallpaperList.size()<=0) {
                return;
            }
            // The id carries the package id before the separator. An id without a separator gives
            // one group and is ignored.
            String[] groups = downloadId.split("_FLAG_OF_EXTRA_SPLIT_");
            if(groups.length>1){
                if(groups[0]!=null && !groups[0].trim().equals("")){
                    Long currentSize = intent.getLongExtra("current", 0l);
                    ThemeLog.v(TAG, "currentSize = "+currentSize);
                    // If the extras are missing, current defaults to 0 and total to 1. The check
                    // below also skips broadcasts where current is greater than total or total is
                    // 0.
                    Long totalSize = intent.getLongExtra("total", 1l);
                    ThemeLog.v(TAG, "totalSize = "+totalSize);
                    String fullName = intent.getStringExtra("name");
                    ThemeLog.v(TAG, "name = "+fullName);

                    if(currentSize <= totalSize && totalSize != 0){
                        for(int i=0; i<mLiveWallpaperList.size(); i++){
                            if(groups[0].equals(mLiveWallpaperList.get(i).getPackageId())) {
                                themeItem = mLiveWallpaperList.get(i);
                                break;
                            }
                        }
                        if(themeItem != null){
                            String resName = themeItem.getName();
                            if((resName+ThemeConstants.ITZ_SUFFIX).equals(fullName)){
                                // Percent is truncated toward zero. For example, 3000 of 8000
                                // bytes is 37.5, which becomes 37. Progress is updated only when
                                // the file name equals the item name plus ITZ_SUFFIX, but the
                                // downloading flag is set even when the name does not match.
                                int progress = Double.valueOf((currentSize*1.0/totalSize)*100).intValue();
                                themeItem.setDownloadingProgress(progress);
                            }
                            themeItem.setFlagDownloading(true);
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < mLiveWallpaperList.size(); i++) {
                // Only the first download id found for the package decides the progress. Without
                // any id, the item's downloading state is reset to 0 and false.
                long[] downloadIds = getCurItemDownloadId(mContext, Themes.LIVEWALLPAPER_URI, mLiveWallpaperList.get(i).getPackageId());
                if (null != downloadIds && downloadIds.length > 0) {
                    mLiveWallpaperList.get(i).setDownloadingProgress(getDownloadingProgress(mContext, downloadIds[0]));
                    mLiveWallpaperList.get(i).setFlagDownloading(true);
                } else {
                    mLiveWallpaperList.get(i).setDownloadingProgress(0);
                    mLiveWallpaperList.get(i).setFlagDownloading(false);
                }
            }
        }
    }

    public void saveOperationListCache(String result) {
        // The page number comes from getCurrentNum and becomes the file name inside
        // operationList/operation<mTopEntryId>/. getCachedOperationList reads from that same path.
        String cacheNum = String.valueOf(getCurrentNum());
        LayoutCacheUtils.saveListCache(mInstance.getInternalLiveWallpaperCachePath()
                + "operationList/" + "operation" + mTopEntryId + File.separator, cacheNum, result);
    }

    public String getCachedOperationList(int num) {
        String cacheNum = String.valueOf(num);
        String value = "";
        File f = new File(mInstance.getInternalLiveWallpaperCachePath()
                + "operationList/" + "operation" + mTopEntryId + File.separator + cacheNum);
        // A missing file returns the empty string. Lines are joined without line breaks. On a read
        // error, the text read so far is returned, and errors while closing the streams are
        // ignored.
        if (f.exists()) {
            InputStream inputStream = null;
            FileInputStream fi = null;
            BufferedReader br = null;
            InputStreamReader isr = null;
            try {
                fi = new FileInputStream(f);
                inputStream = new BufferedInputStream(fi);
                isr = new InputStreamReader(inputStream, "UTF-8");
                br = new BufferedReader(isr);
                String line = "";
                while (null != (line = br.readLine())) {
                    value += line;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                    }
                }
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (Exception e) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
                if (fi != null) {
                    try {
                        fi.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return value;
    }
}
