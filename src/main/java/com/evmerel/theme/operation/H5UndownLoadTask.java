/*
 * Background task that removes from an online resource list every item already present locally,
 * then hands the rest to a Callbacks listener. The constructor copies the resource types and a
 * shallow clone of the online list. doInBackground scans each type if needed, loads its local
 * items and drops online items of that category with the same resId, and onPostExecute delivers
 * mOnlineList unless resetCallback cleared the listener.
 */
package com.evmerel.theme.operation;

import com.evmerel.theme.utils.ThemeLog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.LoadLocalDataTask;

import java.util.ArrayList;

public class H5UndownLoadTask extends AsyncTask<String, String, ArrayList<ThemeItem>> {
    private static String TAG = "H5UndownLoadTask";
    private ArrayList<Integer> mResTypeList = new ArrayList<Integer>();
    private int mListType;
    private ArrayList<ThemeItem> mOnlineList = null;
    private Callbacks mCallbacks = null;

    public H5UndownLoadTask(ArrayList<Integer> resTypeList, int type, ArrayList<ThemeItem> onlineList, Callbacks callback) {
        mResTypeList.addAll(resTypeList);
        mListType = type;
        // Shallow clone: the ThemeItem objects stay shared with the caller, and a null onlineList
        // throws here.
        mOnlineList = (ArrayList<ThemeItem>) onlineList.clone();
        mCallbacks = callback;
    }

    @Override
    protected ArrayList<ThemeItem> doInBackground(String... strings) {

        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        try {
            // Removals go to this second copy while the loop walks mOnlineList, avoiding a
            // ConcurrentModificationException. Example: online A(type 1, id x), B(type 1, id y),
            // C(type 4, id x) with local type 1 holding id x leaves B and C.
            ArrayList<ThemeItem> OnlineList = (ArrayList<ThemeItem>) mOnlineList.clone();
            if (OnlineList != null && OnlineList.size() > 0) {
                for (int i = 0; i < mResTypeList.size(); i++) {
                    int resType = mResTypeList.get(i);
                    if (!LocalScanManager.hasScan(resType)) {
                        LocalScanManager.getInstance().startScanLocalRes(resType);
                    }
                    ArrayList<ThemeItem> localDownloadList = LoadLocalDataTask.getLocalResItems(resType, mListType);
                    if (localDownloadList != null && localDownloadList.size() > 0) {
                        for (ThemeItem onlineItem : mOnlineList) {
                            if (onlineItem.getCategory() == resType) {
                                for (ThemeItem downloadItem : localDownloadList) {
                                    if (TextUtils.equals(onlineItem.getResId(), downloadItem.getResId())) {
                                        // remove(Object) drops the first element equal to
                                        // onlineItem; break stops at the first matching local id.
                                        OnlineList.remove(onlineItem);
                                        break;
                                    }
                                }
                            }

                        }
                    }
                }
                mOnlineList.clear();
                mOnlineList.addAll(OnlineList);
                return mOnlineList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<ThemeItem> themeItems) {
        super.onPostExecute(themeItems);
        // The listener gets mOnlineList whatever doInBackground returned: empty for an empty
        // input, unfiltered if an exception occurred before the copy-back.
        if (mOnlineList == null) {
            return;
        }
        if (mCallbacks != null) {
            mCallbacks.updateUnDownLoadList(mOnlineList);
        }
        ThemeLog.d(TAG, "onPostExecute size:" + mOnlineList.size());
    }

    public void resetCallback() {
        mCallbacks = null;
    }

    public interface Callbacks {
        void updateUnDownLoadList(ArrayList<ThemeItem> resultList);
    }
}
