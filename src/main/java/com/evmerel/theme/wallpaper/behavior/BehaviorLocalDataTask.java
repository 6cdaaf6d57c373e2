/*
 * Loads the built-in behavior wallpapers from a fixed list name on a background thread, passes
 * them along with the app instance for downloaded ones, and sorts the items into each supplied apk
 * data bean by behavior type. When the local cache needs clearing, it also hands the items to the
 * local scan manager under type 13. Once the task finishes, the listener is notified on the main
 * thread unless resetCallback detached it first.
 */
package com.evmerel.theme.wallpaper.behavior;

import app.behavior.util.BehaviorWallpaperUtils;

import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BehaviorLocalDataTask  extends AsyncTask {
    public LocalDataListener listener;
    public ArrayList<BehaviorApkDataBean> apkDataBeans;
    public BehaviorLocalDataTask(ArrayList<BehaviorApkDataBean> apkDataBeans, LocalDataListener listener){
        this.apkDataBeans=apkDataBeans;
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        ArrayList<ThemeItem> localItems = null;
        localItems = BehaviorWallpaperUtils.loadInnerBehaviorWallpapers("com.bbktheme.behavior.list");
        BehaviorWallpaperUtils.getDownloadedBehaviorPaper(ThemeApp.getInstance(), localItems);
        if (localItems != null && localItems.size() != 0) {
            // Binding runs under the task's own lock. An exception thrown for one bean stops
            // binding of all later beans and is only logged.
            synchronized (this){
                try {
                    if(apkDataBeans!=null&&apkDataBeans.size()>0){
                        for (BehaviorApkDataBean dataBean:apkDataBeans){
                            bindBehaviorItems(dataBean, localItems);
                        }
                    }
                }catch (Exception e){
                    ThemeLog.i("BehaviorLocalDataTask","upDateBehaviorApkList: error"+e.getMessage());
                }
            }

            if (ThemeUtils.isNeedClearLocalCache(false)) {
                HashMap<String, ThemeItem> localMap = new HashMap<String, ThemeItem>();
                LocalScanManager.getInstance().update(ThemeApp.getInstance(), localItems, 13, localMap);
            }

        }
        return null;

    }
    @Override
    public void onPostExecute(Object object) {
        // doInBackground always returns null, so this cast only ever passes null.
        super.onPostExecute((ArrayList<BehaviorApkDataBean>) object);
        if (listener != null) {
            listener.updateLocalData();
        }
    }

    /**
     * Replaces the bean's list with a new list of non-null items whose behavior type equals the
     * bean's. With item types 1, 2, 1 and bean type 1, the list gets the first and third items.
     * Null or empty input returns early, leaving the bean's old list in place.
     */
    public final void bindBehaviorItems(BehaviorApkDataBean behaviorApkDataBean, ArrayList<ThemeItem> behaviorItems){
        if (behaviorItems == null || behaviorItems.size() <= 0) {
            return;
        }
        ArrayList<ThemeItem> list20Items = new ArrayList<>();
        for(int i = 0; i<behaviorItems.size(); i++ ){
            ThemeItem item = behaviorItems.get(i);
            if(item == null){
                continue;
            }
            if(item.getBehaviortype() == behaviorApkDataBean.getBehaviorType()){
                list20Items.add(item);
            }
        }
        behaviorApkDataBean.setmBehaviorItem20List(list20Items);
    }
    public interface LocalDataListener {
        void  updateLocalData();
    }
    /**
     * Clearing the listener makes onPostExecute skip the callback.
     */
    public void resetCallback() {
        listener = null;
    }
}
