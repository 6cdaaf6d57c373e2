/*
 * Loads the detail record of one theme, first from a cached copy and then from the network. Each
 * result goes to Callbacks.updateDetailViews as a new ThemeItem whose download url is rebuilt by
 * ThemeUriUtils from the parameters given to setDownloadUrlParams. doInBackground publishes the
 * cached record through onProgressUpdate with hasCache true. It then fetches, caches and returns
 * the fresh record, which onPostExecute passes on with hasCache false. setDownloadUrlParams must
 * come before execute, because mCurrentId and mThemeType choose the cache file. Without
 * setCallbacks, results are dropped.
 */
package com.evmerel.theme.task;

import com.evmerel.theme.utils.LayoutCacheUtils;

import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class GetPreviewDetailTask extends AsyncTask<String, ArrayList<ThemeItem>, ArrayList<ThemeItem>>{
    private String TAG = "GetPreviewDetailTask";

    private String mCurrentId;
    private int mThemeType;
    private boolean mCanceled = false;
    protected StorageManagerWrapper mInstance;
    private Callbacks mCallbacks;
    private String mSetId = ""; 
    private String mBannerId = "";
    private int mClickFrom;
    private int mPos;
    private int mRelated = -1; 
    private String mSourceId = "";
    private String mKeyword;
    private ThemeUriUtils mThemeUriUtils = null;
    private boolean mHasImage;
    
    public GetPreviewDetailTask(boolean hasImageUrl) {
        mHasImage = hasImageUrl;
        
        mThemeUriUtils = ThemeUriUtils.getInstance(ThemeApp.getInstance());
        mInstance = StorageManagerWrapper.getInstance(ThemeApp.getInstance());
    }

    /**
     * Only stores values; doInBackground reads them later for the cache location, and handleResult
     * uses them to build the download url.
     */
    public void setDownloadUrlParams(int themeType,String themeId,int clickFrom,String setId,int pos,int related,String sourceId,String keyword,String bannerId){
        mThemeType = themeType;
        mCurrentId = themeId;
        mClickFrom = clickFrom;
        mSetId = setId;
        mPos = pos;
        mRelated = related;
        mSourceId = sourceId;
        mKeyword = keyword;
        mBannerId = bannerId;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(ArrayList<ThemeItem>... result) {

        // Only the first item of the parsed list is used; the list is cleared after handleResult
        // has copied its fields into a new item.
        if (result != null && result[0] != null) {
            ThemeItem themeItem = result[0].get(0);
            handleResult(themeItem, true);
            
            result[0].clear();
        }
        
    }

    @Override
    protected ArrayList<ThemeItem> doInBackground(String... UrlArray) {
        
        String url = UrlArray[0];
        String responseStr = null;
        InputStream inStream = null;
        ArrayList<ThemeItem> themeItemList = null;
        
        if (url == null || url.equals("") ) {
            return null;
        }
        
        ThemeLog.d(TAG, "download detail data: url is " + url);

        if (mCanceled) {
            return null;
        }

        //first publish the cached data, if any
        responseStr = LayoutCacheUtils.getCachedOnlineList(mCurrentId, mInstance.getInternalOnlineCachePath(mThemeType)+"detailscache/");
        // A cache hit gives the UI something to show before the request returns; a miss goes
        // straight to the network.
        if (responseStr != null && !responseStr.equals("")) {
            themeItemList = JsonParserUtils.getPreviewDetail(responseStr);          
            publishProgress(themeItemList);
        }

        //then fetch the newest data from the network
        inStream = NetworkUtilities.doGet(ThemeApp.getInstance(), url, null);
        // This fetch runs without a network availability check; a null stream returns null, and
        // only what the cache step published stays on screen.
        if (inStream != null) {
            responseStr = NetworkUtilities.convertStreamToString(inStream);
            ThemeLog.d(TAG, "responseStr = " + responseStr);
            // The fresh response is saved to the cache file keyed by the theme id before parsing,
            // so the next open of the same theme can start from this copy.
            LayoutCacheUtils.saveListCache(mInstance.getInternalOnlineCachePath(mThemeType)+"detailscache/", mCurrentId, responseStr);
            themeItemList = JsonParserUtils.getPreviewDetail(responseStr);
            return themeItemList;
        } else {
            return null;
        }
       
    }

    @Override
    protected void onPostExecute(ArrayList<ThemeItem> result) {
        
        // After cancellation the fresh record is not delivered, though a cached one may already
        // have been shown.
        if (mCanceled) {
            return;
        }
        
        if (result != null) {
            ThemeItem themeItem = result.get(0);
            handleResult(themeItem, false);
            
            result.clear();
        }
    }

    @Override
    protected void onCancelled() {
        mCanceled = true;
    }
    
    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }
    
    public interface Callbacks{
        public void updateDetailViews(ThemeItem item,boolean hasCache);
    }

    /**
     * Returns without a callback when the record has no preview url list. Otherwise it copies the
     * shown fields into a fresh ThemeItem and uses mCurrentId, not the record's own id, as package
     * id. The raw download url is replaced with the result of ThemeUriUtils.getDownloadUrl
     * combined with the stored parameters.
     */
    private void handleResult(ThemeItem allTheme,boolean hasCache) {

        ArrayList<String> mPreviewImageUrl = allTheme.getPreviewUrlList();
        
        if(mPreviewImageUrl==null){
            return;
        }
        
        String mName = allTheme.getName();
        String mAuthor = allTheme.getAuthor();
        String mVersion = allTheme.getVersion();
        String mSize = allTheme.getSize();
        String mDescription = allTheme.getDescription();
        String mDownloads = allTheme.getCount();
        String mDownloadUrl = allTheme.getDownloadUrl();
        String mResId = allTheme.getResId();
        String mPrice = allTheme.getPrice();
        int mCategory = allTheme.getCategory();
        int mCommentNum = allTheme.getCommentNum();
        String mUpdateLog = allTheme.getUpdateLog();
        String mScore = allTheme.getScore();
        long modifyTime = allTheme.getModifyTime();
        
        ThemeItem mThemeItem = new ThemeItem();
        mThemeItem.setPackageId(mCurrentId);
        mThemeItem.setResId(mResId);
        mThemeItem.setName(mName);
        mThemeItem.setAuthor(mAuthor);
        mThemeItem.setVersion(mVersion);
        mThemeItem.setSize(mSize);
        mThemeItem.setDescription(mDescription);
        mThemeItem.setDownloads(mDownloads);
        mThemeItem.setDownloadUrl(mThemeUriUtils.getDownloadUrl(mDownloadUrl,mCurrentId,mClickFrom,mSetId,mPos,mRelated,mSourceId,mKeyword,mBannerId));
        mThemeItem.setPrice(mPrice);
        mThemeItem.setCategory(mCategory);
        mThemeItem.setCommentNum(mCommentNum);
        mThemeItem.setUpdateLog(mUpdateLog);
        mThemeItem.setScore(mScore);
        mThemeItem.setModifyTime(modifyTime);

        mThemeItem.setPreviewUrl(mPreviewImageUrl);
        
        // With no callbacks set, the built item is discarded.
        if(mCallbacks != null) {
            mCallbacks.updateDetailViews(mThemeItem,hasCache);
        }
    }

}
