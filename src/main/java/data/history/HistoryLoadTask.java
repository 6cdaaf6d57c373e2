/*
 * Background task that loads browsing history grouped by key and flattens it into one list for the
 * listener. Each non-empty group becomes a header ThemeItem named after its key, with category
 * 1007 and the group as its item list. The header is followed by the group's own items, each
 * linked back to that header. Groups keep the map's iteration order, and empty or null groups are
 * dropped. For groups A: [x, y] and B: [] the result is [header A, x, y].
 */
package data.history;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.ThemeAsyncTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.history.db.BrowsingHistoryManager;

public final class HistoryLoadTask extends ThemeAsyncTask<String, Void, ArrayList<ThemeItem>> {
    public final RecordResponseListener listener;

    public HistoryLoadTask(RecordResponseListener recordResponseListener) {
        this.listener = recordResponseListener;
    }

    @Override
    public ArrayList<ThemeItem> doInBackground(String... strArr) {
        // Offline, the result is null rather than an empty list, and onPostExecute hands that null
        // to the listener unchanged.
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }
        LinkedHashMap<String, List<ThemeItem>> viewRecordData = BrowsingHistoryManager.getInstance(ThemeApp.getInstance()).queryHistoryData();
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        if (viewRecordData != null) {
            for (String str : viewRecordData.keySet()) {
                ArrayList arrayList2 = (ArrayList) viewRecordData.get(str);
                if (arrayList2 != null && arrayList2.size() > 0) {
                    ThemeItem themeItem = new ThemeItem();
                    themeItem.setName(str);
                    themeItem.setCategory(1007);
                    for (int i = 0; i < arrayList2.size(); i++) {
                        ((ThemeItem) arrayList2.get(i)).setGroupThemeItem(themeItem);
                    }
                    themeItem.setItemList(arrayList2);
                    arrayList.add(themeItem);
                    arrayList.addAll(arrayList2);
                }
            }
        }
        return arrayList;
    }

    @Override
    public void onPostExecute(ArrayList<ThemeItem> arrayList) {
        super.onPostExecute(arrayList);
        RecordResponseListener recordResponseListener = this.listener;
        if (recordResponseListener != null) {
            recordResponseListener.onRecordResponseSuccess(arrayList);
        }
    }
}
