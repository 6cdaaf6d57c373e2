/*
 * Fetches the layout description for one theme type on a background thread, and falls back to a
 * locally cached copy when ThemeUtils reports no usable network. The result goes to a Callbacks
 * listener as a parsed ViewsEntry list. The url comes as the first execute argument.
 * doInBackground picks network or cache, saves each fresh response under the per-type layout cache
 * path, then runs parserResponseData. onPostExecute hands the entries to getViewsEntries, or calls
 * updateUI when parsing gave null. The mCanceled flag set by onCancelled stops delivery.
 */
package com.evmerel.theme.task;

import com.evmerel.theme.utils.LayoutCacheUtils;

import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.utils.parse.BaseParse;
import com.evmerel.theme.utils.parse.LayoutInfoParse;

import java.io.InputStream;
import java.util.ArrayList;

public class GetOnlineLayoutTask extends AsyncTask<String, ArrayList<ViewsEntry>, ArrayList<ViewsEntry>>{
    private final String TAG = "GetOnlineLayoutTask";
    private int mThemeType;
    private boolean mCanceled = false;
    /**
     * Passed as the second argument to every ThemeUtils.isNetworkAvailable call, so it shapes
     * which branch doInBackground takes.
     */
    private boolean mobileContinueFlag;
    private StorageManagerWrapper mInstance;
    private Callbacks mCallbacks;
    private ArrayList<ViewsEntry> mViewsEntryList = new ArrayList<ViewsEntry>();
    
    public GetOnlineLayoutTask(final int themeType, final Boolean mobileFlag, final Callbacks callbacks) {
        mThemeType = themeType;
        mobileContinueFlag = mobileFlag;
        mCallbacks = callbacks;
        // Resolved once from the application instance; it supplies the cache path keyed by
        // mThemeType, used both for reading and for writing.
        mInstance = StorageManagerWrapper.getInstance(ThemeApp.getInstance());
    }
    
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected ArrayList<ViewsEntry> doInBackground(String... param) {
        String url = param[0];
        String responseStr = null;
        InputStream iSteam = null;
        
        // A null or empty url ends the task with a null result, which onPostExecute turns into an
        // updateUI call.
        if (url == null || url.equals("")) {
            return null;
        }
        
        ThemeLog.d(TAG, "layout info: url is " + url);

        if (mCanceled) {
            return null;
        }
        
        // Offline, the last saved response for this theme type is read instead, so the caller can
        // still get entries from an earlier run; nothing usable there makes the parse step return
        // null.
        if (!ThemeUtils.isNetworkAvailable(ThemeApp.getInstance(), this.mobileContinueFlag)) {
            responseStr = LayoutCacheUtils.getCachedOnlineLayout(mInstance.getInternalOnlineLayoutCachePath(mThemeType));
        } else {
            iSteam = NetworkUtilities.doGet(ThemeApp.getInstance(),url, null);
            // Only a non-null stream is read and saved, so a failed request leaves responseStr
            // null and the cache is not written.
            if (iSteam != null && !"e".equals(iSteam)) {
                responseStr = NetworkUtilities.convertStreamToString(iSteam);
                LayoutCacheUtils.saveLayoutCache(mInstance.getInternalOnlineLayoutCachePath(mThemeType), responseStr);
            }
        }
        
        // Both branches meet here, a null responseStr included.
        return parserResponseData(responseStr);
    }

    @Override
    protected void onPostExecute(ArrayList<ViewsEntry> entrys) {

        if (mCanceled) {
            return;
        }

        if (entrys != null) {
            mCallbacks.getViewsEntries(mThemeType, entrys);
        } else {
            ThemeLog.d(TAG, "getLayoutInfo error = " + mThemeType);
            mCallbacks.updateUI();
        }
        
    }

    @Override
    protected void onCancelled() {
        mCanceled = true;
    }
    
    /**
     * Returns null for a null, blank or "e" string, for any parse result other than SUCCESS and
     * for any exception, so the caller sees a single failure signal; otherwise it returns the
     * entries LayoutInfoParse built for mThemeType.
     */
    private ArrayList<ViewsEntry> parserResponseData(String responStr) {

        synchronized(this) {
            LayoutInfoParse layoutInfoParse = new LayoutInfoParse(ThemeApp.getInstance());

            try {
                if (responStr == null || "e".equals(responStr) || responStr.trim().equals("")) {
                    return null;
                }
                ThemeLog.v(TAG, "get layout responseStr = " + responStr + "    mThemeType = " + mThemeType);
                
                BaseParse.UpdateResult result = layoutInfoParse.parse(responStr);
                
                ThemeLog.v(TAG, "get layout result = " + result);

                if (result != BaseParse.UpdateResult.SUCCESS) {
                    return null;
                }
                
                ArrayList<ViewsEntry> viewsEntryList = layoutInfoParse.getViewsEntry(mThemeType);
                
                // size() is called on the returned list, so a null list from getViewsEntry ends in
                // the catch below and yields null.
                ThemeLog.v(TAG, "get layout viewsEntryList = " + viewsEntryList.size());
                
                return viewsEntryList;
                
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
    
    /**
     * Called on the UI thread from onPostExecute, one of the two methods per uncancelled finished
     * run.
     */
    public interface Callbacks {
        public void getViewsEntries(int themeType,ArrayList<ViewsEntry> entries);
        public void updateUI();
    }
}
