package com.evmerel.theme.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.StandInProvider;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import theme.behavior.BehaviorApksManager;

@RunWith(RobolectricTestRunner.class)
public class BehaviorWallpaperServiceImplRouteTest {

    /** The routed behavior wallpaper service (/behaviorWallpaper/service) lists the papers still downloading (state 2). */
    @Test
    public void downloadingListHoldsOnlyRunningDownloads() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues running = new ContentValues();
        running.put("uid", "paper-running");
        running.put("state", 2);
        resolver.insert(Themes.BEHAVIOR_URI, running);
        ContentValues done = new ContentValues();
        done.put("uid", "paper-done");
        done.put("state", 3);
        resolver.insert(Themes.BEHAVIOR_URI, done);

        List<ThemeItem> downloading = ARouter.getInstance().navigation(BehaviorWallpaperService.class).getDownloadingBehavioList();
        assertEquals(1, downloading.size());
        assertEquals("paper-running", downloading.get(0).getPackageId());
    }

    /**
     * For a protocol 2.0 behavior wallpaper the service asks the wallpaper's provider for the apply
     * parameters with the caller's AOD flag (true when the apply goes to the AOD too), which
     * decides whether the reply carries the AOD style the callers read.
     */
    @Test
    public void applyParamsCarryTheCallersAodFlag() throws Exception {
        Robolectric.setupContentProvider(EchoCallProvider.class, "behavior.test.call");
        BehaviorApkDataBean bean = new BehaviorApkDataBean();
        bean.setBehaviorType(5);
        bean.setProtocolVersion(2);
        ArrayList<BehaviorApkDataBean> apks = new ArrayList<>();
        apks.add(bean);
        BehaviorApksManager manager = BehaviorApksManager.getInstance();
        ArrayList<BehaviorApkDataBean> saved = manager.behaviorApks;
        manager.behaviorApks = apks;
        try {
            String reply = ARouter.getInstance().navigation(BehaviorWallpaperService.class)
                    .prepareApplyParam("behavior.test.call", 5, 7, "", true);
            JSONObject request = new JSONObject(reply);
            assertEquals(7, request.getInt("wallpaperId"));
            assertTrue(request.getBoolean("applyAod"));
        } finally {
            manager.behaviorApks = saved;
        }
    }

    /** Answers every call with the request it was given. */
    public static class EchoCallProvider extends StandInProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"SPCOLUMNNAME"});
            cursor.addRow(new Object[]{selectionArgs[0]});
            return cursor;
        }
    }
}
