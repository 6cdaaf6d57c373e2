/*
 * Holds the online theme list behind a paged list screen. startRequestTask clears the visible list
 * and hands a URL, suffixed with the current offset, to beginDownloadPreviewDataTask. Pages are
 * staged with addItem and copied into the visible list by setOperationList. Installed editions
 * read from the theme content provider let setThemeUpdateState flag newer online editions, and
 * setApplyThemeStateTab marks the theme in use. sendMessage posts the list to the handler with the
 * index where the newest page starts. Preview bitmaps and raw list responses are cached as files
 * under the internal theme cache path, keyed by package id and by entry id plus page number.
 */
package com.evmerel.theme.theme;

import com.evmerel.theme.utils.LayoutCacheUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Message;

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
import java.util.HashMap;

public class OnlineThemeData extends OperationBaseData{
    private final String TAG = "OnlineThemeData";
    private final String THEME_SUFFIX = ".itz";
    /**
     * Page size: a list size that is a multiple of this is taken to end on a full page.
     */
    private final int EVERY_LOAD_COUNT = 12;
    private ArrayList<ThemeItem> mThemeList = new ArrayList<ThemeItem>();//list view数据
    private ArrayList<ThemeItem> mTempThemeList = new ArrayList<ThemeItem>();//list view数据
    /**
     * Package uid to installed edition; getDatabaseIdsAndEditions must fill it before
     * setThemeUpdateState runs, or no item gets its update flag changed.
     */
    private HashMap<String, Integer> idAndEditionMap = new HashMap<String, Integer>();
    /**
     * Set by startRequestTask; it names the list cache subdirectory and goes to the preview
     * screen, and the value "payed_theme" turns list caching off.
     */
    private String mTopEntryId = null;

    public OnlineThemeData(Context context) {
        super(1);
        mContext = context;
        mInstance = StorageManagerWrapper.getInstance(mContext);
    }

    public void clearList() {
        mThemeList.clear();
    }

    @Override
    public void clearTempList() {
        mTempThemeList.clear();
    }

    public int getListSize() {
        return mThemeList.size();
    }

    /**
     * True for sizes 0, 12, 24 and so on; with 30 items the last page was short, so no further
     * page is expected.
     */
    public boolean isSrollMoreData(){
        return mThemeList.size() % EVERY_LOAD_COUNT == 0;
    }

    public ArrayList<ThemeItem> getThemeList() {
        return mThemeList;
    }

    /**
     * 将获得的数据列表发送给界面ui
     */
    public void sendMessage(int msg) {
        Message message = mHandler.obtainMessage(msg);
        message.obj = mThemeList;
        // arg1 is the index of the first item of the newest page: 24 items give 12, 30 items give
        // 24, and an empty list gives -12.
        if (mThemeList.size() % EVERY_LOAD_COUNT == 0) {
            message.arg1 = mThemeList.size() - EVERY_LOAD_COUNT;
        } else {
            message.arg1 = mThemeList.size() - mThemeList.size() % EVERY_LOAD_COUNT;
        }
        // Dropping pending messages with the same code leaves only this latest list update queued.
        mHandler.removeMessages(msg);
        mHandler.sendMessage(message);
    }

    public void itemClick(int position, String strBannerId) {
        if (position < 0 || position >= mThemeList.size()) {
            return;
        }

        ThemeLog.v(TAG, "itemClick price:" + mThemeList.get(position).getPrice() + ", right:" + mThemeList.get(position).getRight()
                + ", openId:" + mThemeList.get(position).getOpenId() + ", getFlagDownload:" + mThemeList.get(position).getFlagDownload()
                + ", getFlagDownloading:" + mThemeList.get(position).getFlagDownloading() + ", getFlagInstalled:" + mThemeList.get(position).getFlagInstalled());

        ThemeLog.d(TAG, "resId:" + mThemeList.get(position).getResId());
        // A fresh item gets only the fields set below, so the preview screen receives none of the
        // list item's other state.
        ThemeItem item = new ThemeItem();
        item.setResId(mThemeList.get(position).getResId());
        item.setPackageId(mThemeList.get(position).getPackageId());
        item.setName(mThemeList.get(position).getName());
        item.setDownloadingProgress(mThemeList.get(position).getDownloadingProgress());
        item.setPraisedTimes(mThemeList.get(position).getPraisedTimes());
        item.setEdition(mThemeList.get(position).getEdition());
        item.setHasUpdate(mThemeList.get(position).getHasUpdate());
        item.setThemeStyle(mThemeList.get(position).getThemeStyle());
        item.setPrice(mThemeList.get(position).getPrice());
        item.setOpenId(mThemeList.get(position).getOpenId());
        item.setCategory(mThemeList.get(position).getCategory());
        String stateString = "top_online";
        Intent intent = new Intent(mContext, ThemeItzPreview.class);
        intent.putExtra("state", stateString);
        intent.putExtra("ThemeItem", item);
        intent.putExtra("TopEntryId", mTopEntryId);
        intent.putExtra("position", position);
        intent.putExtra("cfrom", mCfrom);
        intent.putExtra("setId", mSetId);
        intent.putExtra("setId", mSetId);
        intent.putExtra("bannerId", strBannerId);
        mContext.startActivity(intent);
    }

    @Override
    public void addItem(ArrayList<ThemeItem> list) {
        if (list != null) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                ThemeItem item = list.get(i);
                mTempThemeList.add(item);
            }
        }
    }

    /**
     * Items stay in the staging list until clearTempList, so calling this twice without clearing
     * appends the same page twice.
     */
    public void setOperationList() {
        for (int i = 0; i < mTempThemeList.size(); i++) {
            mThemeList.add(mTempThemeList.get(i));
        }
    }

    public void getDatabaseIdsAndEditions() {
        // Rebuilt from scratch on each call; when several rows share a uid, the last row's edition
        // wins.
        if (this.idAndEditionMap != null) {
            this.idAndEditionMap.clear();
        } else {
            this.idAndEditionMap = new HashMap<String, Integer>();
        }

        Cursor cursor = null;
        try {
            String selection = "state >= 2";
            ContentResolver cr = mContext.getContentResolver();
            cursor = cr.query(Themes.THEME_URI, null, selection, null, null);
            // Only rows with state of at least 2 are read, so themes below that state never get an
            // update flag.
            if ((cursor != null) && cursor.moveToFirst()) {
                do {
                    int edition = cursor.getInt(cursor.getColumnIndex("edition"));
                    String packageid = cursor.getString(cursor.getColumnIndex("uid"));
                    this.idAndEditionMap.put(packageid, edition);
                } while (cursor.moveToNext());
            }
            // Removing the key "2" keeps that package out of every update comparison.
            this.idAndEditionMap.remove("2");
        } finally {
            // The finally block closes the cursor even when the query or a column read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void startRequestTask(String strUrl, String isTopEntryId, ViewsEntry mViewsEntry) {
        mTopEntryId = isTopEntryId;
        setHasMoreData(true);
        // Clearing first makes the size 0, so the request URL always ends in "0" here.
        mThemeList.clear();
        setHasData(false);
        beginDownloadPreviewDataTask(strUrl + mThemeList.size(), mViewsEntry);
    }

    @Override
    public void saveOnlineImageCache(Bitmap previewBitmap, String packageId) {
        // Path must match readOnlineImageFromCache below, which builds the same
        // "online/<packageId>_preview.jpg" name; a null bitmap writes nothing.
        String imageName = packageId + "_preview.jpg";
        if (previewBitmap != null) {
            File onlineChacheFile = new File(mInstance.getInternalThemeCachePath() + "online/" + imageName);
            saveOnlineImageCache(previewBitmap, onlineChacheFile);
        }
    }

    @Override
    public void readOnlineImageFromCache(ThemeItem item) {
        File onlineChacheFile = new File(mInstance.getInternalThemeCachePath() + "online/" + item.getPackageId() + "_preview.jpg");
        item.setBitmap(readOnlineImageFromCache(onlineChacheFile, item.getPackageId(), 1));
    }

    public void setMultipleThemeStateTab(int startPosition, Intent serviceIntent) {
        setMultipleState(mContext, 1, startPosition, serviceIntent, mThemeList, ThemeConstants.ITZ_SUFFIX);
    }

    public void setThemeUpdateState() {
        for (int i = 0; i < mThemeList.size(); i++) {
            String packageId = mThemeList.get(i).getPackageId();
            if (idAndEditionMap.containsKey(packageId)) {
                // Online edition 5 against installed 3 sets the flag; equal editions clear it.
                // Items not installed keep whatever flag they had.
                if (mThemeList.get(i).getEdition() > idAndEditionMap.get(packageId)) {
                    mThemeList.get(i).setHasUpdate(true);
                } else {
                    mThemeList.get(i).setHasUpdate(false);
                }
            }
        }
    }

    public void setApplyThemeStateTab(int startPosition) {
        String curUseThemeId = ThemeUtils.getCurrentUseThemeId(mContext);
        for (int i = 0; i < mThemeList.size(); i++) {
            String packageId = mThemeList.get(i).getPackageId();
            // Null or blank package ids are never marked as in use, even if the current theme id
            // is also blank.
            if (packageId != null && !packageId.trim().equals("") && packageId.equals(curUseThemeId)) {
                mThemeList.get(i).setUsage(true);
            } else {
                mThemeList.get(i).setUsage(false);
            }
        }
    }

    @Override
    public void saveOperationListCache(String listCache) {
        // Cached at <cache>/operationList/operation/<entryId>/<currentNum>, the same path
        // getCachedOperationList reads; paid entries are never cached.
        if(!"payed_theme".equals(mTopEntryId)){
            String strCurrentNum = String.valueOf(getCurrentNum());
            LayoutCacheUtils.saveListCache(mInstance.getInternalThemeCachePath() + "operationList/operation/" + mTopEntryId + File.separator, strCurrentNum, listCache);
        }	
    }

    @Override
    public String getCachedOperationList(int currentNum) {
        // Empty string is returned for paid entries, a missing file or any read error.
        String readedStr = "";
        String strCurrentNum = String.valueOf(currentNum);
        if(!"payed_theme".equals(mTopEntryId)){
            File fileCache = new File(mInstance.getInternalThemeCachePath() + "operationList/operation/" + mTopEntryId + File.separator + strCurrentNum);
            if (fileCache.exists()) {
                FileInputStream fis = null;
                InputStream is = null;
                InputStreamReader isr = null;
                BufferedReader read = null;
                try {
                    fis = new FileInputStream(fileCache);
                    is = new BufferedInputStream(new FileInputStream(fileCache));
                    isr = new InputStreamReader(is,"UTF-8");
                    read = new BufferedReader(isr);
                    String str = "";  
                    // 分行读取
                    while ((str = read.readLine()) != null) {
                        // Lines are joined with no separator, so line breaks in the file are
                        // dropped.
                        readedStr += str; 
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Readers are closed outermost first, and any exception while closing is
                    // ignored.
                    try {  
                        if (read != null) {  
                            read.close();  
                        }  

                        if (isr != null) {  
                            isr.close();  
                        }  

                        if (is != null) {  
                            is.close();  
                        }  

                        if (fis != null) {  
                            fis.close();  
                        }  
                    } catch (Exception ex) {  
                    }  
                }  
            }
        }
        return readedStr;
    }

}
