package com.evmerel.theme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.behavior.EditWallpaperListViewModel;
import app.list.holder.SettingWallpaperViewHolder2;
import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.theme.VivoDeviceThemeApp;

import com.evmerel.theme.ImmersionResBasePreview;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.LocalListLoadTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.SharedListHolder;
import com.evmerel.theme.StandInProvider;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.crop.CropActivitiesTest;
import app.init.LiveWallpaperHelper;
import app.resdb.ResPlatUtils;
import app.livewallpaper.LiveWallpaperUtil;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadedPaperListTest {

    /** The download provider: keeps the rows the app enqueues; a row's file is whatever its hint names. */
    public static class Downloads extends StandInProvider {
        public static final List<ContentValues> rows = new ArrayList<>();

        /** The download provider tells recorded download n's receiver that it ended. */
        public static void complete(int n) {
            Application app = ApplicationProvider.getApplicationContext();
            Intent done = new Intent("android.intent.action.DOWNLOAD_COMPLETED", Uri.parse("content://downloads/my_downloads/" + n));
            done.setClassName(app, rows.get(n - 1).getAsString("notificationclass"));
            done.putExtra("notificationextras", rows.get(n - 1).getAsString("notificationextras"));
            app.sendBroadcast(done);
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(Uri.parse("content://downloads/my_downloads"), rows.size());
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "status", "deleted", "title", "total_bytes", "current_bytes"});
            long id = uri.getPathSegments().size() > 1 ? ContentUris.parseId(uri) : 0;
            if (id > 0 && id <= rows.size()) {
                String file = Uri.parse(rows.get((int) id - 1).getAsString("hint")).getPath();
                c.addRow(new Object[] {id, file, 200, 0, rows.get((int) id - 1).getAsString("title"), 1000, 1000});
            }
            return c;
        }
        @Override public int delete(Uri uri, String selection, String[] args) { return 1; }
    }

    /** The wallpaper manager answers the per-screen query (API 34 and later) with the wallpaper it shows. */
    @Implements(WallpaperManager.class)
    public static class WhichWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        protected WallpaperInfo getWallpaperInfo(int which) {
            return getWallpaperInfo();
        }
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A wallpaper downloaded from its immersive preview shows, with its name, in the local still-wallpaper list.
     * The download names the file "<package id>--<res id>.jpg", and the list reads the wallpaper's ids and name from
     * the info file of that name without ".jpg", but the preview wrote the info file as "<package id>-<res id>", so
     * the downloaded wallpaper had no ids and the list left it out.
     */
    @Test
    public void wallpaperDownloadedInItsPreviewIsListedLocally() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // All-files access, which the preview asks before a download.
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Downloads.class, "downloads");
        Downloads.rows.clear();
        ThemeItem paper = new ThemeItem();
        paper.setCategory(9);
        paper.setPackageId("27001");
        paper.setResId("27002");
        paper.setName("Dune");
        paper.setDownloadUrl("http://example.com/27002.jpg");
        Intent open = new Intent(app, ImmersionResPreviewActivity.class)
                .putExtra("resType", 9).putExtra("listType", 1).putExtra("themeItem", paper);
        // Opened for this one wallpaper, as the app's opener does when no list is handed on: it empties the list
        // that a list page shares with its previews, which an earlier test's page left (its page then showed
        // that list's first item, with no download address).
        SharedListHolder.sharedList.clear();
        ImmersionResPreviewActivity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class, open).setup().get();
        // The info file the preview writes before the download.
        File info = new File(StorageManagerWrapper.getInstance().getResDownloadPath(9), "27001--27002");
        File file = null;
        File saved = null;
        try {
            // The preview's download, once its checks pass.
            ((ImmersionResBasePreview) preview.getCurrentFragment()).startDownloadAfterCheck(preview.mThemeItem, false, "free");
            idle();
            for (int i = 0; i < 30 && Downloads.rows.isEmpty(); i++) { // the enqueue may come later on a busy machine
                idle();
            }
            assertEquals(1, Downloads.rows.size());
            file = new File(Uri.parse(Downloads.rows.get(0).getAsString("hint")).getPath());
            saved = new File(StorageManagerWrapper.getInstance().getResSavePath(9), file.getName());
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The download provider fills the file the hint names and tells the row's receiver.
            Downloads.complete(1);
            idle();

            // The local wallpaper page, then its still-wallpaper entry.
            ResListActivity local = LocalListLoadTest.openLocalList(9);
            ((CuteSettingWallpaperListFragment) local.getSupportFragmentManager().findFragmentById(R.id.fragment)).stillPaperOnClick();
            ResListActivity activity = Robolectric.buildActivity(ResListActivity.class,
                    shadowOf(local).getNextStartedActivity()).setup().get();
            CuteSettingsResListFragment list = (CuteSettingsResListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            String listed = null;
            for (int i = 0; i < 300 && listed == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                for (ThemeItem item : new ArrayList<>(list.mThemeItems)) {
                    if ("27002".equals(item.getResId())) {
                        listed = item.getName();
                    }
                }
            }
            assertEquals("Dune", listed);
        } finally {
            info.delete();
            if (file != null) {
                file.delete();
                saved.delete();
                new File(saved.getPath().replace(".jpg", "")).delete();
            }
        }
    }

    /**
     * A downloaded video live wallpaper the online engine shows (its service named as LiveWallpaperUtil names the
     * engine's service, the name the app's apply sets and records) carries the in-use mark in the local wallpaper
     * page's live section. The list compared it under ThemeConstants.ONLINE_LIVE_SERVICE_NAME, which spelled the
     * engine's service another way, so the wallpaper in use was never marked.
     */
    @Test
    @Config(shadows = WhichWallpaperManager.class)
    public void videoLiveWallpaperInUseIsMarked() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        PackageInfo engine = new PackageInfo();
        engine.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = engine.packageName;
        shadowOf(app.getPackageManager()).installPackage(engine);
        // the box's AIDL service, which the app binds for a wallpaper of that package, does not answer here
        shadowOf(app).declareComponentUnbindable(new ComponentName(engine.packageName,
                "com.vivo.livewallpaper.box.protocolimp.com.ComAIDLService"));
        String service = LiveWallpaperUtil.getThemeWallpaperEngineServiceName(-1, -1);
        File video = new File(StorageManagerWrapper.getInstance().getInternalDownloadPath(2), "931001.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        ContentValues row = new ContentValues();
        row.put("resId", "931002");
        row.put("uid", "931001");
        row.put("name", "Tide");
        row.put("type", 2);
        row.put("state", 3);
        row.put("filename", video.getPath());
        row.put("packagename", ThemeConstants.ONLINE_LIVE_PKG_NAME);
        row.put("lw_packageType", "mp4");
        ResDbUtils.insertDb(app, 2, row);
        // as on a device, the start's scans have run and left their cache: the list reads the recorded rows (a still
        // wallpaper scan here would clear every type's scan mark while the live list loads)
        ResPlatUtils.saveScanStatus(app, 105);
        LocalScanManager.saveScan(9);
        LocalScanManager.saveScan(2);
        File scanned = new File(StorageManagerWrapper.getInstance().getInternalCachePath(2));
        scanned.getParentFile().mkdirs();
        scanned.createNewFile();
        CropActivitiesTest.showLiveWallpaper(engine, service);
        LiveWallpaperHelper.setApplyResInfo(ThemeConstants.ONLINE_LIVE_PKG_NAME, service, 1, "931002", 0, false, 0);
        try {
            ResListActivity local = LocalListLoadTest.openLocalList(9);
            CuteSettingWallpaperListFragment page = (CuteSettingWallpaperListFragment) local.getSupportFragmentManager().findFragmentById(R.id.fragment);
            ThemeItem listed = null;
            for (int i = 0; i < 300 && listed == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                for (ThemeItem item : new ArrayList<ThemeItem>(ReflectionHelpers.<List<ThemeItem>>getField(page, "mTotalLiveWallpaperList"))) {
                    if ("931002".equals(item.getResId())) {
                        listed = item;
                    }
                }
            }
            assertTrue(listed.getUsage());
        } finally {
            ResDbUtils.deleteDbByResId(app, 2, "931002");
            video.delete();
            scanned.delete();
            Settings.System.putString(app.getContentResolver(), "wallpaper_apply_info", null);
            Settings.Secure.putString(app.getContentResolver(), "wallpaper_apply_info", null);
            Settings.Secure.putString(app.getContentResolver(), "wallpaper_apply_info_lock", null);
            ReflectionHelpers.setStaticField(ShadowWallpaperManager.class, "wallpaperInfo", null);
        }
    }

    /**
     * The settings wallpaper page: a group of edited wallpapers that comes after the page has laid out its groups
     * (the edit-theme service answers late) shows above the live group, and the live and still groups stay below it.
     * The new group was told to the list as a change of the row where it goes, so the live group's row turned into
     * the edited group and the still group showed twice.
     */
    @Test
    @Config(qualifiers = "h1600dp") // room for every group row
    public void editedWallpaperGroupComesAboveTheLiveGroup() throws Exception {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "12.0"); // edit themes: ROM 12 and later
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        Intent open = new Intent("com.vivo.action.theme.setting.wallpaper").setClass(app, ResListActivity.class);
        ResListActivity settings = Robolectric.buildActivity(ResListActivity.class, open).setup().get();
        CuteSettingWallpaperListFragment page = (CuteSettingWallpaperListFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        idle();
        List<String> groups = Arrays.asList(app.getString(R.string.live_wallpaper), app.getString(R.string.still_wallpaper));
        assertEquals(groups, groupTitles(page.mSettingWallpaperAggregationRv));
        EditThemeSideslipVo edited = new EditThemeSideslipVo();
        edited.setTitle("Edited 46301");
        ThemeItem paper = new ThemeItem();
        paper.setCategory(2);
        paper.setResId("46301");
        List<ThemeItem> papers = new ArrayList<>();
        papers.add(paper);
        edited.setResList(papers);
        // The edit-theme service's answer, as the page's edit list model hands it on.
        new ViewModelProvider(settings).get(EditWallpaperListViewModel.class).getSettingListLiveData()
                .setValue(new ArrayList<>(Arrays.asList(edited)));
        idle();
        assertEquals(Arrays.asList("Edited 46301", groups.get(0), groups.get(1)), groupTitles(page.mSettingWallpaperAggregationRv));
    }

    private static List<String> groupTitles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder row = rows.getChildViewHolder(rows.getChildAt(i));
            if (row instanceof SettingWallpaperViewHolder2) {
                titles.add(((SettingWallpaperViewHolder2) row).titleView.getText().toString());
            }
        }
        return titles;
    }
}
