/*
 * Gathers the browsing history in the background into one flat list for display. Each non-empty
 * group from the history map becomes a header item of category 1007, named by the group key. The
 * header holds the group's entries and comes just before them, and each entry points back to it.
 * The result goes to the callback given to the constructor, and it is null when the network is
 * disconnected.
 */
package com.evmerel.theme.task;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;

import com.evmerel.theme.browsinghistory.BrowsingHistoryManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GetBrowseRecordsTask extends ThemeAsyncTask<String, String, ArrayList<ThemeItem>> {
    private Callback mCallback;

    public interface Callback {
        void onRecordResponseSuccess(ArrayList<ThemeItem> historyItems);
    }

    @Override
    public ArrayList<ThemeItem> doInBackground(String... params) {
        // Offline gives null, while no history gives an empty list, so the callback can tell the
        // two apart.
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }

        LinkedHashMap<String, List<ThemeItem>> appMaps = BrowsingHistoryManager.getInstance(ThemeApp.getInstance()).queryHistoryData();
        ArrayList<ThemeItem> resultList = new ArrayList<>();
        if (appMaps != null) {
            for (String key : appMaps.keySet()) {
                // The cast expects every value in the map to be an ArrayList.
                ArrayList<ThemeItem> appList = (ArrayList<ThemeItem>) appMaps.get(key);
                if (appList != null && appList.size() > 0) {
                    // Group header item followed by its entries.
                    ThemeItem parentItem = new ThemeItem();
                    parentItem.setName(key);
                    parentItem.setCategory(1007);
                    // A group "X" with 3 entries adds 4 items to the result: its header, then the
                    // 3 entries in their stored order.
                    for (int i = 0; i < appList.size(); i++) {
                        appList.get(i).setGroupThemeItem(parentItem);
                    }
                    parentItem.setItemList(appList);
                    resultList.add(parentItem);
                    resultList.addAll(appList);
                }
            }
        }
        return resultList;
    }

    @Override
    public void onPostExecute(ArrayList<ThemeItem> result) {
        super.onPostExecute(result);
        // The callback is also called with a null result when offline.
        if (this.mCallback != null) {
            this.mCallback.onRecordResponseSuccess(result);
        }
    }

    public GetBrowseRecordsTask(Callback callback) {
        this.mCallback = callback;
    }
}
