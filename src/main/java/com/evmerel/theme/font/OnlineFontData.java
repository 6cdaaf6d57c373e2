/*
 * Keeps the online font list for one entry and the caches around it. startRequestTask clears the
 * list and starts the base-class download. Pages arrive through addItem into a staging list, and
 * setOperationList appends them to mFontList. sendMessage then posts that list to mHandler with
 * the offset of its last page. Preview images live under "online/" in the font cache path. List
 * pages are cached as JSON text under "operationList/operation/<entry id>/", except for the entry
 * id "payed_font". itemClick passes a copy of the chosen item to the ThemeItzPreview activity.
 */
package com.evmerel.theme.font;

import com.evmerel.theme.utils.LayoutCacheUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.OperationBaseData;
import com.evmerel.theme.theme.ThemeItzPreview;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SettingsHelper;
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

public class OnlineFontData extends OperationBaseData{
    private final boolean DEBUG = true;
    private final String TAG = "OperationBaseData";

    private final String FONT_SUFFIX = ".txj";
    /*每次加载12个*/
    private final int EVERY_LOAD_COUNT = 12;
    /*一个屏幕9个*/
    private final int ONE_SCREEN_COUNT = 9;
    /**
     * Returned by getThemeList and sent as the message object as this same reference, so receivers
     * see every later change to it.
     */
    private ArrayList<ThemeItem> mFontList = new ArrayList<ThemeItem>();
    /**
     * setOperationList copies this list without emptying it, so clearTempList must run between
     * pages or the same items are appended again.
     */
    private ArrayList<ThemeItem> mTempFontList = new ArrayList<ThemeItem>();
    /**
     * Used as the cache subdirectory name in the list-cache methods and passed to the preview as
     * "TopEntryId".
     */
    public String mTopEntryId = null;//string 类型的Id
  
	public OnlineFontData(Context context) {
	    // The same 4 is passed as the category in itemClick, setMultipleFontStateTab,
	    // setApplyFontStateTab and readOnlineImageFromCache.
	    super(4);
		mContext = context;
		mInstance = StorageManagerWrapper.getInstance(mContext);
	}

    public void clearList() {
        mFontList.clear();
    }
    
    @Override
    public void clearTempList() {
        mTempFontList.clear();
    }

    public int getListSize() {
        return mFontList.size();
    }
    
    /**
     * True when the size is a multiple of 12, including 0: 24 gives true, 20 gives false.
     */
    public boolean isSrollMoreData(){
       return  (mFontList.size() % EVERY_LOAD_COUNT == 0);
    }
    
    public ArrayList<ThemeItem> getThemeList(){
        return mFontList;
    }
    
    public void sendMessage(int msg){
        Message message = mHandler.obtainMessage(msg);
        message.obj = mFontList;
        // arg1 is the index where the last page starts. For 24 items that is 24 - 12 = 12, for 20
        // items it is 20 - 8 = 12, and for an empty list it is -12.
        if(mFontList.size() % EVERY_LOAD_COUNT == 0){
           message.arg1 = mFontList.size() - EVERY_LOAD_COUNT;// 常见加载位置减12
        } else{
           message.arg1 = mFontList.size() - mFontList.size() % EVERY_LOAD_COUNT;
        }
        // Drops any pending message with the same what, so only the newest list state is
        // delivered.
        mHandler.removeMessages(msg);
        mHandler.sendMessage(message);
    }
    
    public void itemClick(int position, String bannerId){
        // position must be a valid index into mFontList, or get throws IndexOutOfBoundsException.
        ThemeLog.d(TAG, "resId:" + mFontList.get(position).getResId());
        // Builds a new item holding only the fields copied below, with the category forced to 4.
        ThemeItem item = new ThemeItem();
        item.setResId(mFontList.get(position).getResId());
        item.setPackageId(mFontList.get(position).getPackageId());
        item.setName(mFontList.get(position).getName());
        item.setDownloadingProgress(mFontList.get(position).getDownloadingProgress());
        item.setPraisedTimes(mFontList.get(position).getPraisedTimes());
        item.setPrice(mFontList.get(position).getPrice());
        item.setOpenId(mFontList.get(position).getOpenId());
        item.setCategory(4);
        Intent intent = new Intent(mContext,ThemeItzPreview.class);
        intent.putExtra("ThemeItem", item);
        intent.putExtra("state", "top_online");
        intent.putExtra("TopEntryId", mTopEntryId);
        intent.putExtra("position", position);
        intent.putExtra("cfrom", mCfrom);
        intent.putExtra("setId", mSetId);
        intent.putExtra("bannerId", bannerId);
        mContext.startActivity(intent);
    }

    @Override
    public void addItem(ArrayList<ThemeItem> lists){
        // A null page adds nothing.
        if(lists != null){
           int size = lists.size();
           for(int i = 0; i < size ; i++){
               ThemeItem item = lists.get(i);
               mTempFontList.add(item);
           }
        }  
    }
    
    public void setOperationList(){
        for(int i = 0; i < mTempFontList.size();i++){ 
           mFontList.add(mTempFontList.get(i));
        }
    }

    public void startRequestTask(String url, String uid, ViewsEntry viewsEntry) {
        mTopEntryId = uid;
        setHasMoreData(true);
        // The list is cleared before its size is appended to the URL, so the request URL always
        // ends in "0".
        mFontList.clear();
        setHasData(false);
        beginDownloadPreviewDataTask(url+ mFontList.size() , viewsEntry);
    }
    
    @Override
    public void saveOnlineImageCache(Bitmap bitmap,String id){
        // readOnlineImageFromCache builds the same name from the package id, so id must be the
        // package id for a later read to find the file. A null bitmap writes nothing.
        String path = id + "_preview.png";
        if (bitmap != null) {
           File mImageFile = new File(mInstance.getInternalFontCachePath()
                      + "online/"+ path);
           saveOnlineImageCache(bitmap, mImageFile);
        }
    }
    
    @Override
    public void readOnlineImageFromCache(ThemeItem item){
        File mImageFile = new File(mInstance.getInternalFontCachePath()
                 + "online/" + item.getPackageId() + "_preview.png");
        Bitmap cacheBitmap = readOnlineImageFromCache(mImageFile,item.getPackageId(),4);
        item.setBitmap(cacheBitmap);
    }
    
    public void setMultipleFontStateTab(int highLightPos, Intent intent){
        setMultipleState(mContext,4,highLightPos, intent,mFontList,ThemeConstants.ITZ_SUFFIX);
    }

    public void setApplyFontStateTab(int position) {
        // The stored setting is read with a default of 0 and then incremented, so with no setting
        // the uid is "1" before the helper maps it.
        int font_uid = SettingsHelper.getInt(mContext,"cur_font_type",0) + 1;
        String uid = String.valueOf(font_uid);
        uid = ApplyThemeHelper.getApplyNewPackageId(mContext, uid, 4);
        for (int i = 0; i < mFontList.size(); i++) {
            String packageId = mFontList.get(i).getPackageId();
            // Exactly the items whose package id equals the mapped uid are flagged as in use, and
            // all others are cleared. An item with a null package id throws NullPointerException
            // here.
            if (packageId.equals(uid)) {
                mFontList.get(i).setUsage(true);
            }else{
                mFontList.get(i).setUsage(false);
            }
        }
    }
    
    @Override
    public void saveOperationListCache(String listStr){
        // The file name comes from getCurrentNum, so getCachedOperationList must be called with
        // that same count to read this page back.
        if(!"payed_font".equals(mTopEntryId)){
            String num = String.valueOf(getCurrentNum());
            LayoutCacheUtils.saveListCache(mInstance.getInternalFontCachePath() +"operationList/operation/" + mTopEntryId +
                  File.separator , num, listStr);
        }
    }

    @Override
    public String getCachedOperationList(int loadCount){
        // Stays empty when the entry is "payed_font", when the file is missing, or when reading
        // fails, so callers get "" rather than null.
        String jsonstr = "";
        String num = "";
        File file = null;
        num = String.valueOf(loadCount);
        if(!"payed_font".equals(mTopEntryId)){
           file = new File(mInstance.getInternalFontCachePath()
                  +"operationList/operation/" +  mTopEntryId + File.separator + num);
            if (file.exists()) {
                InputStream in = null;
                BufferedInputStream bis = null;
                BufferedReader br = null;
                FileInputStream fis = null;
                InputStreamReader isr = null;
                try {
                    fis = new FileInputStream(file);
                    if (fis != null) {
                        bis = new BufferedInputStream(fis);
                        if (bis != null) {
                            isr = new InputStreamReader(bis, "UTF-8");
                            if (isr != null) {
                                br = new BufferedReader(isr);
                                String tmp = "";
                                while ((tmp = br.readLine()) != null) {
                                    // Lines are joined with no separator, so line breaks in the
                                    // cached JSON text are dropped.
                                    jsonstr += tmp;
                                }
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } 
                catch (IOException e) {
                    e.printStackTrace();
                }
                 catch (Exception e) {
                 } 
                finally {
                     // Each stream layer is closed in its own try, so a failure closing one still
                     // lets the others close, and every close error is ignored.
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
                     if (bis != null) {
                         try {
                             bis.close();
                         } catch (Exception e) {
                         }
                     }
                     if (fis != null) {
                         try {
                             fis.close();
                         } catch (Exception e) {
                         }
                     }
                 }
            }
        }
         return jsonstr;
     }
}
