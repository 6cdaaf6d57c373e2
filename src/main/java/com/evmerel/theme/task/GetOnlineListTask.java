/*
 * Loads one page of the online theme list, selected by mCurrentNum, and merges it into a list
 * shared with the caller. doInBackground reads either the network or a cached copy stored under
 * the type's cache path in list/, named by the page number. It parses the text with
 * JsonParserUtils and publishes the result through publishProgress. onProgressUpdate, on the UI
 * thread, appends the items to mThemeItemList and reports them with a has-more flag. The task's
 * own return value is null, so all delivery goes through the progress step.
 */
package com.evmerel.theme.task;

import com.evmerel.theme.utils.LayoutCacheUtils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResponseData;
import com.evmerel.theme.net.CheckNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class GetOnlineListTask extends AsyncTask<String, ThemeResponseData, InputStream>{
    private final String TAG = "GetOnlineListTask";
    private Context mContext;
    /**
     * Page index. It names the cache file, and when zero or below it marks the first page, the
     * only one for which a missing result calls updateOnlineUI.
     */
    private int mCurrentNum;
    private int mThemeType;
    private boolean mCanceled = false;
    private boolean mHasTheme;
    private boolean mobileContinueFlag;
    /**
     * Replaced in the constructor by the caller's list, so items appended in onProgressUpdate land
     * in the caller's own list object.
     */
    private ArrayList<ThemeItem> mThemeItemList = new ArrayList<ThemeItem>();
    private Callbacks mCallbacks;
    private StorageManagerWrapper mInstance;
    /**
     * Page size threshold: a page with 12 or more items sets hasmore to true so the caller can ask
     * for another page, while 11 or fewer ends paging.
     */
    private final int ONE_SCREEN_COUNT = 12;
    
    public GetOnlineListTask(Context context, ArrayList<ThemeItem> themeItemList, int currentNum, int themeType, final boolean useMobileNet, final Callbacks callbacks) {
        mContext = context;
        mThemeItemList = themeItemList;
        mCurrentNum = currentNum;
        mThemeType = themeType;
        mobileContinueFlag = useMobileNet;
        mCallbacks = callbacks;
        mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
    }

    @Override
    protected void onProgressUpdate(ThemeResponseData... result) {

        if (mCanceled) {
            return;
        }

        // A null ThemeResponseData comes from parserResponseData when the response was missing,
        // blank or failed to parse.
        if (result[0] != null) {
            
            ArrayList<ThemeItem> responseThemeItemList = result[0].getResponseThemeList();
            
            if(responseThemeItemList != null){
                for (int i = 0;i < responseThemeItemList.size();i++) {
                    mThemeItemList.add(responseThemeItemList.get(i));
                }
                
                if (responseThemeItemList.size() > 0) {
                    mHasTheme = true;   //sucessed get online list data
                }
                
                // For example 12 items gives true and 5 gives false; the nonzero test is already
                // implied by the >= 12 check.
                boolean hasmore = (responseThemeItemList.size() != 0 && responseThemeItemList.size() >= ONE_SCREEN_COUNT) ? true : false;
                
                // Cleared only after its items were copied into mThemeItemList, so the caller
                // still holds them.
                responseThemeItemList.clear();
                mCallbacks.updateOnlineList(mThemeItemList,hasmore);

                // When items were shown but the network now checks as unavailable, a network error
                // toast appears unless CheckNetworkState reports its dialog is already showing.
                if (mHasTheme && !ThemeUtils.isNetworkAvailable(mContext, this.mobileContinueFlag) && !CheckNetworkState.mIsDialogShowing) {
                        Toast.makeText(mContext, mContext.getString(R.string.network_err), Toast.LENGTH_SHORT).show();
                }
            } else {
                ThemeLog.d(TAG, "do not get the theme datas!!!");
                // Later pages with no data end silently; only the first page informs the caller
                // through updateOnlineUI.
                if (mCurrentNum <= 0) {
                    mCallbacks.updateOnlineUI(mHasTheme);
                }
            }
        } else {
            ThemeLog.d(TAG,"do not get theme datas!!!");
            if (mCurrentNum <= 0) {
                mCallbacks.updateOnlineUI(mHasTheme);
            }
        }
        
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected InputStream doInBackground(String... params) {
        
        String url = params[0];
        
        // An empty url stops the task here only while the network is available; offline, the cache
        // lookup below runs without using the url.
        if ( (url == null || url.equals("")) && ThemeUtils.isNetworkAvailable(mContext, this.mobileContinueFlag)) {
            return null;
        }
        
        ThemeLog.d(TAG, "get online list: url is " + url);
        
        if (mCanceled) {
            return null;
        }
        
        String responseStr = null;
        InputStream iSteam = null;
        ThemeResponseData responseData = null;

        if (!ThemeUtils.isNetworkAvailable(mContext, this.mobileContinueFlag)) {
            // The page number string, for example "0" for the first page, names both the cache
            // file read here and the one written after a network fetch.
            String fileName = String.valueOf(mCurrentNum);
            responseStr = LayoutCacheUtils.getCachedOnlineList(fileName, mInstance.getInternalOnlineCachePath(mThemeType)+"list/");
        } else {
            iSteam = NetworkUtilities.doGet(mContext, url, null);
            if (iSteam != null && !"e".equals(iSteam)) {
                responseStr = NetworkUtilities.convertStreamToString(iSteam);
                String fileName = String.valueOf(mCurrentNum);
                LayoutCacheUtils.saveListCache(mInstance.getInternalOnlineCachePath(mThemeType)+"list/", fileName, responseStr);
            }
        }

        // publishProgress hands the parsed page to onProgressUpdate on the UI thread even when it
        // is null, so the missing-data branches there run.
        responseData = parserResponseData(responseStr);          
        publishProgress(responseData);
        return null;
    }

    @Override
    protected void onCancelled() {
        mCanceled = true;
    }
    
    private ThemeResponseData parserResponseData(String responStr) {

        synchronized(this) {
            ThemeResponseData responseData = new ThemeResponseData();
            try {
                // errorTopListMessage is called here, on the background thread, before
                // onProgressUpdate receives the resulting null; an exception in parsing returns
                // null without this call.
                if (responStr == null || "e".equals(responStr) || responStr.trim().equals("")) {
                    mCallbacks.errorTopListMessage(mHasTheme);
                    return null;
                }
                
    
                responseData.setResponseThemeList(JsonParserUtils.getListDatas(responStr));
    
                return responseData;
                
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
 
    /**
     * updateOnlineList and updateOnlineUI are called from onProgressUpdate on the UI thread,
     * errorTopListMessage from doInBackground.
     */
    public interface Callbacks{
        public void updateOnlineList(ArrayList<ThemeItem> themeItemList,boolean hasmore);
        public void updateOnlineUI(boolean hastheme);
        public void errorTopListMessage(boolean hastheme);
    }
}
