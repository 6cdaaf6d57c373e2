/*
 * Filters a list of online items down to those not found locally. The constructor copies the
 * resource-type list and shallow-clones the online list. For each resource type, doInBackground
 * scans local resources if that type has not been scanned yet, loads the local items, and removes
 * each online item of that category whose resource id matches a local one from a working clone.
 * The filtered clone then replaces the contents of mOnlineList, and onPostExecute hands
 * mOnlineList to the callback unless resetCallback cleared it first. When doInBackground returns
 * early with null, mOnlineList still holds the unfiltered clone, and that list is what the
 * callback receives.
 */
package com.evmerel.theme.h5module.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.LoadLocalDataTask;

import java.util.ArrayList;

public class H5UndownLoadTask extends AsyncTask<String, String, ArrayList<ThemeItem>> {
    private static String TAG = "H5UndownLoadTask";
    private Callbacks mCallbacks = null;
    /**
     * Filled with addAll in the constructor so the task keeps its own copy of the caller's types.
     */
    private ArrayList<Integer> mResTypeList = new ArrayList<>();
    private ArrayList<ThemeItem> mOnlineList = null;
    private int mListType;

    public H5UndownLoadTask(ArrayList<Integer> resTypeList, int listType, ArrayList<ThemeItem> onlineList,
                            Callbacks callback) {
        this.mResTypeList.addAll(resTypeList);
        this.mListType = listType;
        // Shallow clone: the list object is separate, but the ThemeItem objects are shared with
        // the caller. A null onlineList throws here.
        mOnlineList = (ArrayList<ThemeItem>) onlineList.clone();
        mCallbacks = callback;
    }

    @Override
    public ArrayList<ThemeItem> doInBackground(String... strings) {
        if (this.isCancelled()) {
            // Dropping the callback makes sure a cancelled task reports nothing.
            mCallbacks = null;
            return null;
        }
        try {
            // The loops read mOnlineList and remove only from this clone, so no list is changed
            // while it is being iterated.
            ArrayList<ThemeItem> unDownLoadList = (ArrayList<ThemeItem>) mOnlineList.clone();
            if (unDownLoadList == null || unDownLoadList.size() <= 0) {
                return null;
            }
            for (int i = 0; i < mResTypeList.size(); i++) {
                int resType = mResTypeList.get(i);
                if (!LocalScanManager.hasScan(resType)) {
                    LocalScanManager.getInstance().startScanLocalRes(resType);
                }
                ArrayList<ThemeItem> localList = LoadLocalDataTask.getLocalResItems(resType, mListType);
                if (localList != null && localList.size() > 0) {
                    for (ThemeItem resItem : mOnlineList) {
                        // Only items of the current category are compared. For example, online
                        // items A (category 1, id "x") and B (category 2, id "x") with a local
                        // category-1 item "x": only A is removed.
                        if (resItem.getCategory() == resType){
                            for (ThemeItem item : localList) {
                                if (TextUtils.equals(resItem.getResId(), item.getResId())) {
                                    // remove(Object) drops the first equal element, and break
                                    // stops at the first matching local item.
                                    unDownLoadList.remove(resItem);
                                    break;
                                }
                            }
                        }

                    }
                }
            }

            // Refilling rather than reassigning keeps the same list object that onPostExecute
            // passes on.
            mOnlineList.clear();
            mOnlineList.addAll(unDownLoadList);
            return mOnlineList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(ArrayList<ThemeItem> result) {
        super.onPostExecute(result);

        if(mOnlineList == null){
            return;
        }

        if (mCallbacks != null) {
            // The callback gets mOnlineList, not the result argument.
            mCallbacks.updateUnDownLoadList(mOnlineList);
        }
        c_2.w(mOnlineList, new StringBuilder("onPostExecute size:"), TAG);
    }

    public void resetCallback() {
        mCallbacks = null;
    }

    public interface Callbacks {
        void updateUnDownLoadList(ArrayList<ThemeItem> mUnDownLoadList);
    }
}
