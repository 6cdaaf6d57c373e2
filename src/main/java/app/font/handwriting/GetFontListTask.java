/*
 * On a background thread, this filters a copy of the cached list down to AI-font items. It then
 * runs every displayed item through ResListUtils.adjustItemIfNeeded, using that filtered list, the
 * id from ThemeUtils.getCurrentUseId(4) and two clock-style preferences. doInBackground returns
 * null; the outcome travels through the shared fontList object, which is rewritten in place.
 * onPostExecute hands that same list to the callback. Calling resetCallback before completion
 * stops the delivery, but the list is still rewritten.
 */
package app.font.handwriting;

import android.os.AsyncTask;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.util.ArrayList;

/**
 * Background task that keeps only the AI-font items of the cached list, runs each displayed item
 * through ResListUtils.adjustItemIfNeeded, and hands fontList to the callback on the UI thread.
 */
public final class GetFontListTask extends AsyncTask<String, Void, ArrayList<ThemeItem>> {

    public ResListCallback callback = null;     // 刷新数据回调，更新列表
    public final ArrayList<ThemeItem> fontList;  // 界面上显示列表
    public ArrayList<ThemeItem> aiFonts = new ArrayList<>();  // 制作字体列表

    public GetFontListTask(ArrayList<ThemeItem> reslist, ArrayList<ThemeItem> cachedList,ResListCallback callback) {
        this.callback = callback;
        fontList = reslist;
        // The cached list is cloned shallowly, so the filtering in doInBackground shrinks only
        // this copy and not the caller's list. cachedList must not be null here.
        aiFonts = (ArrayList<ThemeItem>) cachedList.clone();
    }

    /**
     * With the callback cleared, onPostExecute only logs, and no list update reaches the UI.
     */
    public void resetCallback() {
        if (callback != null) {
            callback = null;
        }
    }

    @Override
    public void onPostExecute(ArrayList<ThemeItem> resultList) {
        super.onPostExecute(resultList);
        // resultList is always null because doInBackground returns null on its only path, so the
        // check uses fontList instead.
        if (null == fontList) {
            return;
        }
        if (callback != null) {
            callback.updateResList(fontList);  // 提交给ui线程
        }
        ThemeLog.v("GetFontListTask", "onPostExecute size:" + fontList.size());
    }

    @Override
    public ArrayList<ThemeItem> doInBackground(String... params) {
        ArrayList<ThemeItem> aiFonts1 = new ArrayList<>();
        for (ThemeItem item : aiFonts) {
            if (item.isAiFont()) {
                aiFonts1.add(item);
            }
        }
        aiFonts.clear();
        aiFonts.addAll(aiFonts1);
        if (fontList != null) {
            // The loop works on a copy whose contents are then written back with clear and addAll.
            // This keeps the very list object that the caller and onPostExecute hold.
            ArrayList<ThemeItem> newDataList = (ArrayList<ThemeItem>) fontList.clone();
            String packageId = ThemeUtils.getCurrentUseId(4);
            String normalClockStyle = String.valueOf(PrefsUtils.getClockStyle(0));
            String badgeClockStyle = String.valueOf(PrefsUtils.getClockStyle(4096));
            int size = newDataList.size() ;
            for (int i = 0; i < size; i++) {
                ThemeItem resitem = newDataList.get(i);
                // An exception for one item is caught, and the loop moves on to the next.
                try {
                    // With no AI fonts in the cache, no item is adjusted, yet fontList is still
                    // rewritten with the same items in the same order.
                    if (aiFonts.size() > 0) {
                        ResListUtils.adjustItemIfNeeded(aiFonts, resitem, packageId, normalClockStyle, badgeClockStyle);
                    }
                } catch (Exception e) {
                }
            }
            fontList.clear();
            fontList.addAll(newDataList);
            newDataList.clear();
        }
        return null;
    }
}
