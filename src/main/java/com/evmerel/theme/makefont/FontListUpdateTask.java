/*
 * Runs off the main thread to filter a copy of the AI font list down to the entries that report
 * isAiFont(). It then passes every resource item through ResListUtils adjustments against that
 * filtered list and the promotion items. The caller's resItems list is rewritten in place and
 * handed back to the callback on the main thread. doInBackground always returns null, so the
 * callback gets the resItems field, not the task result. resetCallback lets an owner drop the
 * callback before the post-execute step runs.
 */
package com.evmerel.theme.makefont;

import android.os.AsyncTask;

import app.device2.AodStyleHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

public class FontListUpdateTask extends AsyncTask {
    public ArrayList<ThemeItem> aiFontList = new ArrayList<ThemeItem>();
    public ArrayList<ThemeItem> resItems = new ArrayList<ThemeItem>();
    public ResListUpdateCallback callback = null;

    public interface ResListUpdateCallback {
        void updateResList(ArrayList<ThemeItem> list);
    }

    public FontListUpdateTask(ArrayList<ThemeItem> items, ArrayList<ThemeItem> aiFontList,
                              ResListUpdateCallback callback) {
        this.callback = callback;
        this.resItems = items;
        // The AI list is cloned so the filtering below never shrinks the caller's list, while
        // resItems is kept by reference and is rewritten.
        this.aiFontList = (ArrayList<ThemeItem>) aiFontList.clone();
    }

    @Override
    public Object doInBackground(Object[] params) {
        // This local is the same object as this.aiFontList, so the clear and addAll below filter
        // the field in place; the adjust call further down sees only the AI fonts.
        ArrayList<ThemeItem> aiFontList = this.aiFontList;
        ArrayList<ThemeItem> filterList = new ArrayList<>();
        for (ThemeItem item : aiFontList) {
            if (item.isAiFont()) {
                filterList.add(item);
            }
        }
        aiFontList.clear();
        aiFontList.addAll(filterList);
        final ArrayList<ThemeItem> resItems = this.resItems;
        if (resItems != null) {
            // Items are adjusted from a shallow clone, so the clone holds the same item objects as
            // the caller's list.
            ArrayList<ThemeItem> copyItems = (ArrayList<ThemeItem>) resItems.clone();
            // The same type argument 4 is passed to both ThemeUtils lookups.
            ArrayList<ThemeItem> promotionItems = ThemeUtils.getPromotionResItems(4);
            final String currentPackId = ThemeUtils.getCurrentUseId(4);
            final String localRingtone = String.valueOf(AodStyleHelper.getCurrentState());
            final String localAlarmRingtone = String.valueOf(AodStyleHelper.getCurrentState());
            for (final ThemeItem item : copyItems) {
                try {
                    // With no AI fonts left after filtering, the per-item adjustment is skipped
                    // and only the promotion adjustment runs.
                    if (this.aiFontList.size() > 0) {
                        ResListUtils.adjustItemIfNeeded(this.aiFontList, item, currentPackId, localRingtone, localAlarmRingtone);
                    }
                    ResListUtils.adjustPromotionItemIfNeed(promotionItems, item);
                } catch (Exception e) {
                    continue;
                }
            }
            // Refills the caller's list from the copy, so the list object the callback receives is
            // the same one passed to the constructor.
            resItems.clear();
            resItems.addAll(copyItems);
            copyItems.clear();
        }

        return null;
    }

    @Override
    public void onPostExecute(Object object) {
        // The object is always null here, because doInBackground returns null.
        super.onPostExecute((ArrayList<ThemeItem>) object);
        if (this.resItems != null) {
            if (this.callback != null) {
                callback.updateResList(this.resItems);
            }
            ThemeLog.verbose("GetFontListTask", "onPostExecute size:" + this.resItems.size());
        }
    }

    /**
     * After this call, onPostExecute only logs the size and notifies no one.
     */
    public void resetCallback() {
        if(callback!=null){
            callback = null;
        }
    }
}
