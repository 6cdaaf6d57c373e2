/*
 * Robolectric tests of the BehaviorWallpaperService reached through ARouter navigation. The first
 * inserts two behavior rows that differ only in state and checks what getDownloadingBehavioList
 * returns. Two others register EchoCallProvider under a wallpaper's authority. It echoes the
 * request string from its query's selection args back as the reply and keeps the last one, so the
 * tests can read the JSON the service sent. Tests that swap the BehaviorApksManager list or
 * NightPearlUtils statics save them first and restore them in finally.
 */
package com.evmerel.theme.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import app.clock.NightPearlUtils;
import app.wallpaper.ApplySheetHelper;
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
        // State 2 marks a running download; the second row, with state 3, must be left out.
        resolver.insert(Themes.BEHAVIOR_URI, running);
        ContentValues done = new ContentValues();
        done.put("uid", "paper-done");
        done.put("state", 3);
        resolver.insert(Themes.BEHAVIOR_URI, done);

        List<ThemeItem> downloading = ARouter.getInstance().navigation(BehaviorWallpaperService.class).getDownloadingBehavioList();
        assertEquals(1, downloading.size());
        // The service's packageId is filled from the row's uid column, so the running row's uid
        // comes back here.
        assertEquals("paper-running", downloading.get(0).getPackageId());
    }

    /**
     * For a protocol 2.0 behavior wallpaper the service asks the wallpaper's provider for the apply
     * parameters with the caller's AOD flag (true when the apply goes to the AOD too), which
     * decides whether the reply carries the AOD style the callers read.
     */
    @Test
    public void applyParamsCarryTheCallersAodFlag() throws Exception {
        // The authority registered here is the first argument passed to prepareApplyParam below.
        Robolectric.setupContentProvider(EchoCallProvider.class, "behavior.test.call");
        BehaviorApkDataBean bean = new BehaviorApkDataBean();
        bean.setBehaviorType(5);
        // A bean of the same behavior type (5) with protocol version 2 makes the service take the
        // provider path.
        bean.setProtocolVersion(2);
        ArrayList<BehaviorApkDataBean> apks = new ArrayList<>();
        apks.add(bean);
        BehaviorApksManager manager = BehaviorApksManager.getInstance();
        ArrayList<BehaviorApkDataBean> saved = manager.behaviorApks;
        manager.behaviorApks = apks;
        try {
            // The provider echoes its request, so the reply is the JSON the service built:
            // wallpaper id 7 and the AOD flag true come back as wallpaperId and applyAod.
            String reply = ARouter.getInstance().navigation(BehaviorWallpaperService.class)
                    .prepareApplyParam("behavior.test.call", 5, 7, "", true);
            JSONObject request = new JSONObject(reply);
            assertEquals(7, request.getInt("wallpaperId"));
            assertTrue(request.getBoolean("applyAod"));
        } finally {
            manager.behaviorApks = saved;
        }
    }


    /**
     * The routed service's sheet apply of a behaviour wallpaper that supports the AOD, while a full AOD style is in
     * use: the AOD row asks first, and its "Apply wallpaper only" button applies without the AOD (it asked the
     * wallpaper for the AOD too, as the switch button does).
     */
    @Test
    public void aodConfirmsApplyWallpaperOnlyLeavesTheAodOut() throws Exception {
        android.app.Application app = ApplicationProvider.getApplicationContext();
        // The echo provider sits under the wallpaper's authority; FullAodProvider answers the AOD
        // style query with a full style.
        Robolectric.setupContentProvider(EchoCallProvider.class, "behavior.test.aod");
        Robolectric.setupContentProvider(FullAodProvider.class, "com.evmerel.theme.custom");
        android.content.pm.PackageInfo aodApp = new android.content.pm.PackageInfo();
        aodApp.packageName = "com.vivo.nightpearl";
        aodApp.applicationInfo = new android.content.pm.ApplicationInfo();
        aodApp.applicationInfo.packageName = aodApp.packageName;
        aodApp.applicationInfo.metaData = new android.os.Bundle();
        // The installed AOD app declares full-screen AOD support through this meta-data key.
        aodApp.applicationInfo.metaData.putInt("support_full_screen_aod", 1);
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(aodApp);
        BehaviorApkDataBean bean = new BehaviorApkDataBean();
        bean.setBehaviorType(6);
        bean.setProtocolVersion(2);
        // The bean's authority points the service at the echo provider, so its requests land in
        // lastRequest.
        bean.setAuthorite("behavior.test.aod");
        ArrayList<BehaviorApkDataBean> apks = new ArrayList<>();
        apks.add(bean);
        BehaviorApksManager manager = BehaviorApksManager.getInstance();
        ArrayList<BehaviorApkDataBean> saved = manager.behaviorApks;
        manager.behaviorApks = apks;
        // These static flags are global, so their old values are saved here and written back in
        // finally.
        String nightPearl = NightPearlUtils.sNightPearlSupportValue;
        boolean showClock = NightPearlUtils.sShowClock;
        boolean showClockInited = NightPearlUtils.sShowClockInited;
        NightPearlUtils.sNightPearlSupportValue = "nightpearl_support";
        NightPearlUtils.sShowClock = true;
        NightPearlUtils.sShowClockInited = true;
        // Clearing lastRequest means the assertions can only read a request sent during this
        // apply.
        EchoCallProvider.lastRequest = null;
        try {
            android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse info = new com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse();
            info.type = 13;
            info.subType = 6;
            // subType 6 matches the bean's behavior type, and inner id 8 is the wallpaperId the
            // assertion expects in the request.
            info.id.innerId = 8;
            ARouter.getInstance().navigation(BehaviorWallpaperService.class).setBehaviorWallpaper(host, info, true, null);
            // The sheet row with apply type 4 is clicked, which opens the confirm dialog whose
            // neutral button is pressed next.
            for (com.evmerel.theme.widget.sheet.BaseItem item : ApplySheetHelper.getInstance().sheetDialog.getItemList()) {
                com.evmerel.theme.widget.sheet.RecyclerItem row = (com.evmerel.theme.widget.sheet.RecyclerItem) item;
                if (row.getApplyType() == 4) {
                    row.getOnClickListener().onItemClick(null, 4);
                }
            }
            ((com.torviria.widget.dialog.VDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
            // Idling runs the work the button posted, including the provider call that records
            // lastRequest.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(8, new JSONObject(EchoCallProvider.lastRequest).getInt("wallpaperId"));
            // Choosing to apply the wallpaper only must send applyAod false, even though the first
            // query asked about the AOD too.
            assertFalse(new JSONObject(EchoCallProvider.lastRequest).getBoolean("applyAod"));
        } finally {
            manager.behaviorApks = saved;
            NightPearlUtils.sNightPearlSupportValue = nightPearl;
            NightPearlUtils.sShowClock = showClock;
            NightPearlUtils.sShowClockInited = showClockInited;
        }
    }

    /** The AOD app's provider: the current AOD style is a full one (aod_type 1). */
    public static class FullAodProvider extends StandInProvider {
        /**
         * Every method gets the same answer, aod_type 1; the method name and arguments are
         * ignored.
         */
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle answer = new android.os.Bundle();
            answer.putInt("aod_type", 1);
            return answer;
        }
    }

    /**
     * Answers every call with the request it was given (the wallpaper info call, which has none, with AOD support)
     * and keeps the last request.
     */
    public static class EchoCallProvider extends StandInProvider {
        /**
         * Volatile so that a value written during a provider call on another thread is seen by the
         * test thread.
         */
        static volatile String lastRequest;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The reply is one row in a single SPCOLUMNNAME column.
            MatrixCursor cursor = new MatrixCursor(new String[]{"SPCOLUMNNAME"});
            // The wallpaper info query arrives without selection args and is answered with AOD
            // support; every other query carries its request as the first arg.
            if (selectionArgs == null) {
                cursor.addRow(new Object[]{"{\"aodSupport\":true}"});
                return cursor;
            }
            lastRequest = selectionArgs[0];
            cursor.addRow(new Object[]{selectionArgs[0]});
            return cursor;
        }
    }
}
