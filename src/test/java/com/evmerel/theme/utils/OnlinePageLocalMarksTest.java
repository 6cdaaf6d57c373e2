/*
 * Records a font as downloaded, loads one page listing it from a local test server through
 * ResListLoader, and checks that the row built for it carries the download flag. Both the
 * waterfall and the plain list layout are covered.
 */
package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.LocalListLoadTest;
import com.evmerel.theme.base.LocalResManager;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ThemeItem;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import net.zalvabex.LoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rows of an online page that ResListLoader loads (the waterfall pages' model) carry the marks of the local copies. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePageLocalMarksTest {

    /**
     * Each test uses its own package id, so the records, files and cache folders of the two cases
     * never meet.
     */
    @Test
    public void downloadedFontReadsDownloadedOnAWaterfallPageRow() throws Exception {
        assertTrue(firstRowOfFontPage(true, "466001").getFlagDownload());
    }

    @Test
    public void downloadedFontReadsDownloadedOnAListPageRow() throws Exception {
        assertTrue(firstRowOfFontPage(false, "466002").getFlagDownload());
    }

    /** A font recorded as downloaded, then one page listing it loaded as the page model loads it; its row. */
    private static ThemeItem firstRowOfFontPage(boolean waterfall, String uid) throws Exception {
        // Records uid as a downloaded resource of type 4, then saves the scan and refreshes the
        // type-4 local list cache before any page is requested.
        LocalListLoadTest.recordDownload(4, uid, "r" + uid, "Font " + uid, 4);
        LocalScanManager.saveScan(4);
        LocalResManager.getInstance().forceFreshLocalListDataCache(4);
        // Every request gets the same one-row page with hasNext 0; its resId r plus uid and
        // packageId uid are the recorded ones, so the row can match the local copy.
        RequestQueue server = BasicConfigStoreTest.serve(request -> "{\"stat\":\"200\",\"data\":{\"hasNext\":0,\"resList\":["
                + "{\"resId\":\"r" + uid + "\",\"packageId\":\"" + uid + "\",\"name\":\"Font\",\"category\":4}]}}");
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 4;
        info.isWaterfallList = waterfall;
        NetworkUtils.PageListInfo page = new NetworkUtils.PageListInfo();
        page.setId = "localMarks" + uid; // a cache folder of its own
        String cache = StorageManagerWrapper.getInstance().getInternalOnlineCachePath(info.listType, info.resType, true)
                + "onlinelist" + page.setId + "/";
        try {
            DoubleArrayList<ComponentVo> shown = new DoubleArrayList<>();
            AtomicBoolean done = new AtomicBoolean();
            // Both callbacks set done, so the wait ends on a failed load as well; the row count
            // then tells a failure apart.
            ResListLoader.getInstance().requestListData("http://list.test/w?page=1", null, info, page, shown, new LoadCallback() {
                public void onLoadFail() { done.set(true); }
                public void onLoadSuccess(Object ok) { done.set(true); }
            }, true);
            ListPagingByTouchTest.await(done::get);
            assertEquals(1, shown.size());
            return (ThemeItem) shown.get(0);
        } finally {
            // Stops the server and removes the cached page file 1, its folder, the downloaded itz
            // file and the database record, so later tests see no such font.
            server.stop();
            new File(cache + "1").delete();
            new File(cache).delete();
            new File(StorageManagerWrapper.getInstance().getInternalDownloadPath(4), uid + ".itz").delete();
            ResDbUtils.deleteDbByPkgId(ApplicationProvider.getApplicationContext(), 4, uid);
        }
    }
}
