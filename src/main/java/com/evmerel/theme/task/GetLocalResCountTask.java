/*
 * Counts local resources for a fixed list of categories in the background and reports each count
 * and new-item flag, a DIY item count and a total to the callbacks. doInBackground builds one
 * CountItem per category and publishes the whole list once through publishProgress.
 * onProgressUpdate then delivers it on the main thread and drops the callback, so results are
 * reported at most once. Overseas builds use upgrade sizes or loader counts; other builds report
 * zero counts with red-dot flags and query the DIY count from the database.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

import wallpaper2.WallpaperHelper;

public class GetLocalResCountTask extends AsyncTask<Integer, ArrayList<GetLocalResCountTask.CountItem>, Integer>{
    private String TAG = "GetLocalResCountTask";

    private Callbacks mCallbacks;
    /**
     * Category ids processed in this order; callbacks receive the items in the same order.
     */
    int[] mTypeList = {1,9,2,5,4,6,7,14,12,17,16,18};
    private int diyCount = 0;

    public class CountItem {
        public boolean update;
        public int count;
        public int category;
    }

    private ArrayList<CountItem> mCountList = new ArrayList<CountItem>();;

    @Override
    public Integer doInBackground(Integer[] contents) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        for (int i = 0; i < mTypeList.length; i++) {
            CountItem item = new CountItem();
            item.category = mTypeList[i];
            int updateCount = 0;
            // Upgrade sizes are only considered on overseas builds, so elsewhere updateCount stays
            // 0.
            if (ResEditionManager.isResUpgrade(item.category) && ThemeUtils.isOverseas()) {
                updateCount = ResEditionManager.getResEditionSize(item.category);
            }
            // E.g. a category with 3 upgradable items gets update=true and count=3, and the
            // red-dot overrides below are skipped for it.
            if (updateCount > 0) {
                item.update = true;
                item.count = updateCount;
            } else {
                if (ThemeUtils.isOverseas()) {
                    item.count = LocalItzLoader.getLocalResCount(mTypeList[i]);
                    item.update = false;
                } else {
                    item.count = 0;
                    item.update = false;
                }

                // For category 14 with video ring support, the update flag is replaced by the
                // stored red-dot preference, which defaults to true.
                if (mTypeList[i] == 14 && WallpaperHelper.isSupportVideoRing(ThemeApp.getInstance())) {
                    item.update = SharedPrefUtils.getBooleanSpValue("is_video_local_download_ring_show_red_dot", true);
                }

                if (CommonUtils2.getInstance().isSupportWidget() && mTypeList[i] == 16) {
                    // For category 16 the preference is ORed in, so an update flag that is already
                    // true stays true.
                    item.update = item.update | SharedPrefUtils.getBooleanSpValue("show_widget_red_dot", true);
                }
            }
            mCountList.add(item);
        }

        // Only non-overseas builds query the DIY count; otherwise it stays 0.
        if (!ThemeUtils.isOverseas()) {
            // 自定义数量
            diyCount = ResDbUtils.queryDiyItemCount(ThemeApp.getInstance());
        }

        // The list is published rather than returned, so the callbacks run in onProgressUpdate on
        // the main thread.
        publishProgress(mCountList);
        return 0;
    }

    public void onProgressUpdate(ArrayList<CountItem>... itemList) {
        if (itemList != null && itemList.length > 0) {
            int localNum = 0;
            ArrayList<CountItem> arraylist = itemList[0];
            if (arraylist != null) {
                for (CountItem item : arraylist) {
                    if (mCallbacks != null && item != null) {
                        if (item.update) {
                            // The total sums counts of flagged items only; e.g. category 1 with
                            // update count 3 and a red-dotted category 14 with count 0 gives 3.
                            localNum += item.count;
                        }
                        mCallbacks.updateItemLocalCount(item.category, item.count, item.update);
                    }
                }
            }
            if (mCallbacks != null) {
                mCallbacks.updateListSummary(diyCount);
                mCallbacks.updateItemLocalTotalNum(localNum);
            }

            // Dropping the callback after the first delivery keeps later calls from reporting
            // again.
            mCallbacks = null;
        } else {
            mCallbacks = null;
        }
    }

    public void onPostExecute(ArrayList<CountItem> itemList) {
        mCallbacks = null;
    }

    public interface Callbacks {
        void updateItemLocalCount(int category, int localNum, boolean hasNew);
        void updateListSummary(int diyCount);
        void updateItemLocalTotalNum(int localTotalNum);
    }

    public void resetCallback() {
        mCallbacks = null;
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }
}
