/*
 * Gathers behavior wallpapers on a background thread, first the preinstalled list and then a
 * lookup of the downloaded ones, and hands each BehaviorApkDataBean the items of its own behavior
 * type. When the cache check asks for it, the combined list is also passed to LocalScanManager
 * under type 13. onPostExecute then notifies the listener on the main thread, and resetCallback
 * clears the listener so a task that finishes later notifies nobody.
 */
package com.evmerel.theme.behavior;

import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.behavior.util.BehaviorWallpaperUtils;

/**
 * Loads the behavior wallpapers on the device (preinstalled and downloaded) off the main thread
 * and files them into the behavior type groups given; the listener hears when they are filled.
 */
public class BehaviorDataLoadTask extends AsyncTask<String, Void, Void> {
    private static final String TAG = "BehaviorDataLoadTask";
    private OnLocalDataUpdatedListener listener;
    private final ArrayList<BehaviorApkDataBean> apkDataBeans;

    public interface OnLocalDataUpdatedListener {
        void updateLocalData();
    }

    public BehaviorDataLoadTask(ArrayList<BehaviorApkDataBean> apkDataBeans, OnLocalDataUpdatedListener listener) {
        this.apkDataBeans = apkDataBeans;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(String... params) {
        ArrayList<ThemeItem> localItems = BehaviorWallpaperUtils.loadInnerBehaviorWallpapers("com.bbktheme.behavior.list");
        // The downloaded wallpapers are looked up with localItems passed in, and only the list as
        // it stands afterwards is checked below.
        BehaviorWallpaperUtils.getDownloadedBehaviorPaper(ThemeApp.getInstance(), localItems);
        // With no items, no group is touched and the cache is not updated, but onPostExecute still
        // runs and notifies the listener.
        if (localItems == null || localItems.isEmpty()) {
            return null;
        }
        // The task is locked while the beans' lists are replaced. An exception in one bean stops
        // the loop for the rest and is only logged.
        synchronized (this) {
            try {
                if (apkDataBeans != null) {
                    for (BehaviorApkDataBean dataBean : apkDataBeans) {
                        bindBehaviorItems(dataBean, localItems);
                    }
                }
            } catch (Exception e) {
                ThemeLog.i(TAG, "bind behavior items error: " + e.getMessage());
            }
        }
        if (ThemeUtils.isNeedClearLocalCache(false)) {
            LocalScanManager.getInstance().update(ThemeApp.getInstance(), localItems, 13, new HashMap<String, ThemeItem>());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (listener != null) {
            listener.updateLocalData();
        }
    }

    private void bindBehaviorItems(BehaviorApkDataBean apkDataBean, ArrayList<ThemeItem> behaviorItems) {
        ArrayList<ThemeItem> typeItems = new ArrayList<>();
        for (ThemeItem item : behaviorItems) {
            // Items match on equal behavior type and null items are skipped, so a type with no
            // items gets an empty list.
            if (item != null && item.getBehaviortype() == apkDataBean.getBehaviorType()) {
                typeItems.add(item);
            }
        }
        apkDataBean.setmBehaviorItem20List(typeItems);
    }

    public void resetCallback() {
        listener = null;
    }
}
