/*
 * Provides browsing-history writes as the BrowsingHistoryService registered with ARouter at this
 * path. Each method fetches the BrowsingHistoryManager singleton with the application context and
 * forwards the call to it. If getInstance returns null, the call is skipped without an error.
 */
package com.evmerel.theme.records.browsinghistory;

import android.content.ContentValues;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.services.commercialize.BrowsingHistoryService;

import java.util.List;

import app.history.db.BrowsingHistoryManager;

@Route(path = "/browsinghistory/BrowsingHistoryService")
public class BrowsingHistoryServiceImpl implements BrowsingHistoryService {
    /**
     * Nothing is set up here; every method looks up the manager again when it is called.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void deleteMoreHistory(List<String> list) {
       // The list is passed directly to the manager, which deletes those entries in one call.
       BrowsingHistoryManager browsingHistoryManager = BrowsingHistoryManager.getInstance(ThemeApp.getInstance().getApplicationContext());
        if(browsingHistoryManager!=null) {
            browsingHistoryManager.deleteMoreHistory(list);
        }

    }

    @Override
    public void deleteSingleHistory(String resId) {
        BrowsingHistoryManager browsingHistoryManager = BrowsingHistoryManager.getInstance(ThemeApp.getInstance().getApplicationContext());
        if(browsingHistoryManager!=null) {
            browsingHistoryManager.deleteSingleHistory(resId);
        }
    }

    @Override
    public void insertHistory(ContentValues contentValues) {
        BrowsingHistoryManager browsingHistoryManager = BrowsingHistoryManager.getInstance(ThemeApp.getInstance().getApplicationContext());
        if(browsingHistoryManager!=null) {
            browsingHistoryManager.insertHistory(contentValues);
        }
    }
}
