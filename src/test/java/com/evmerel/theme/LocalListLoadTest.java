package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.base.LocalResManager;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocalListLoadTest {

    /** The pages load on the app's pools, which a fresh process has new (earlier tests' threads may still wait there). */
    @Before
    public void freshProcess() {
        ThreadManager.instance = null;
    }

    /** Two fonts recorded as a download records them, then the local font page (`ResListFragmentLocal`) with its rows. */
    private static ResListFragmentLocal localFontPage() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        for (String id : new String[]{"10001", "10002"}) {
            recordDownload(4, id, "f" + id, "Font " + id, 4);
        }
        // as on a device, the start's scan has run: a scan here would drop the rows, whose empty files in the shielded
        // download folder list nothing, whenever another scan's end had cleared its shared cache-clear flag
        LocalScanManager.saveScan(4);
        ResListActivity activity = openLocalList(4);
        ResListFragmentLocal list = (ResListFragmentLocal) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        idleUntil(() -> list.mAdapter.getRealItemCount() == 2);
        return list;
    }

    /** Records a downloaded resource for the local list of the list type, as a download records it: its file and its row. */
    public static void recordDownload(int listType, String uid, String resId, String name, int type) throws Exception {
        File file = new File(StorageManagerWrapper.getInstance().getInternalDownloadPath(listType), uid + ".itz");
        file.getParentFile().mkdirs();
        file.createNewFile();
        ContentValues row = new ContentValues();
        row.put("resId", resId);
        row.put("uid", uid);
        row.put("name", name);
        row.put("type", type);
        row.put("state", 3);
        row.put("filename", file.getPath());
        ResDbUtils.insertDb(ApplicationProvider.getApplicationContext(), listType, row);
    }

    /** Opens the local list page of the type as the app starts it. */
    public static ResListActivity openLocalList(int type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startLocalListActivity(host, type, 0);
        return Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        idleUntil(done, 300);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done, int rounds) throws Exception {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The local font page lists the fonts installed before it opened. */
    @Test
    public void localFontPageListsTheInstalledFonts() throws Exception {
        assertEquals(2, localFontPage().mAdapter.getRealItemCount());
    }

    /** On a phone with a second, small screen the local clock page was empty: the clock container it asks builds no page. */
    @Test
    public void localClockPageListsTheClocksOnAPhoneWithASmallScreen() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        recordDownload(7, "932201", "r932201", "Clock 932201", 7);
        LocalScanManager.saveScan(7);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", 1);
        try {
            ResListActivity activity = openLocalList(7);
            ResListFragmentLocal list = (ResListFragmentLocal) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            assertTrue(list != null);
            idleUntil(() -> list.mAdapter.getRealItemCount() == 1);
            assertEquals("932201", list.mAdapter.getRealItem(0).getPackageId());
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", -1);
            new File(StorageManagerWrapper.getInstance().getInternalDownloadPath(7), "932201.itz").delete();
        }
    }

    /** A font deleted in the preview that its row opened leaves the local page's list. */
    @Test
    public void fontDeletedInItsPreviewLeavesTheList() throws Exception {
        ResListFragmentLocal list = localFontPage();
        DeviceInfo2.lastClickTime = 0;
        list.onImageClick(null, 0, 0, 0);
        Activity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class,
                shadowOf(list.getActivity()).getNextStartedActivity()).setup().get();
        idleUntil(() -> false);
        idleUntil(() -> preview.findViewById(R.id.undelete_module) != null, 1000); // the page may come later on a busy machine
        DeviceInfo2.lastClickTime = 0;
        preview.findViewById(R.id.undelete_module).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), preview.getString(R.string.delete));
        idleUntil(() -> list.mAdapter.getRealItemCount() == 1);
        assertEquals(1, ResDbUtils.queryThemeItems(preview, 4, null, null).size());
        assertEquals(1, list.mAdapter.getRealItemCount());
    }

    /**
     * An online row of a font deleted in its preview reads as not downloaded when an online page next syncs its rows
     * with the app's local resources (`NetworkUtils.adjustLocalRes`, as the waterfall and recommend pages do on each
     * load): the delete notice left the font in the shared local cache, so the row read as downloaded again.
     */
    @Test
    public void fontDeletedInItsPreviewLeavesNoDownloadedMarkOnItsOnlineRow() throws Exception {
        ResListFragmentLocal list = localFontPage();
        String packageId = list.mAdapter.getRealItem(0).getPackageId();
        LocalResManager.getInstance().forceFreshLocalListDataCache(4);
        assertTrue(onlineRowReadsDownloaded(packageId));
        DeviceInfo2.lastClickTime = 0;
        list.onImageClick(null, 0, 0, 0);
        Activity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class,
                shadowOf(list.getActivity()).getNextStartedActivity()).setup().get();
        idleUntil(() -> false);
        idleUntil(() -> preview.findViewById(R.id.undelete_module) != null, 1000); // the page may come later on a busy machine
        DeviceInfo2.lastClickTime = 0;
        preview.findViewById(R.id.undelete_module).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), preview.getString(R.string.delete));
        idleUntil(() -> list.mAdapter.getRealItemCount() == 1);
        idleUntil(() -> !onlineRowReadsDownloaded(packageId));
        assertFalse(onlineRowReadsDownloaded(packageId));
    }

    /**
     * A ring deleted from the local ring page (a long press on its row, the popup's Delete, the dialog's Delete) reads
     * as not downloaded on an online ring row synced afterwards: the ring delete's notice (the resId form) left it in
     * the shared local cache, so the row read as downloaded again.
     */
    @Test
    public void ringDeletedFromTheLocalPageLeavesNoDownloadedMarkOnItsOnlineRow() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        File mp3 = new File(StorageManagerWrapper.getInstance().getResSavePath(6), "Bell_Ann_60001.mp3");
        mp3.getParentFile().mkdirs();
        mp3.createNewFile();
        try {
            ResListActivity activity = openLocalList(6);
            ResListFragmentLocal list = (ResListFragmentLocal) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            idleUntil(() -> list.mAdapter.getRealItemCount() == 1 && list.recyclerView.getChildCount() > 0);
            LocalResManager.getInstance().forceFreshLocalListDataCache(6);
            assertTrue(onlineRowReadsDownloaded(6, "60001"));
            assertTrue(findRing(list.recyclerView).getRingLeftPanel().performLongClick());
            shadowOf(Looper.getMainLooper()).idle();
            org.robolectric.shadows.ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
            shadowOf(Looper.getMainLooper()).idle();
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.delete));
            idleUntil(() -> !onlineRowReadsDownloaded(6, "60001"));
            assertFalse(mp3.exists());
            assertFalse(onlineRowReadsDownloaded(6, "60001"));
        } finally {
            mp3.delete();
        }
    }

    private static com.evmerel.theme.widget.RingItemLayout findRing(View view) {
        if (view instanceof com.evmerel.theme.widget.RingItemLayout) {
            return (com.evmerel.theme.widget.RingItemLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            com.evmerel.theme.widget.RingItemLayout ring = findRing(((ViewGroup) view).getChildAt(i));
            if (ring != null) {
                return ring;
            }
        }
        return null;
    }

    private static boolean onlineRowReadsDownloaded(String packageId) {
        return onlineRowReadsDownloaded(4, packageId);
    }

    /** Whether an online row of the resource, synced as an online page syncs its rows, reads as downloaded. */
    private static boolean onlineRowReadsDownloaded(int category, String packageId) {
        ThemeItem row = new ThemeItem();
        row.setCategory(category);
        row.setPackageId(packageId);
        ArrayList<ComponentVo> rows = new ArrayList<>();
        rows.add(row);
        NetworkUtils.adjustLocalRes(rows, false);
        return row.getFlagDownload();
    }

    /**
     * At a phone's size the local icon page shows the icon set installed in the app's icon folder as a row of its list
     * (the list was never given its adapter). The page's scan keeps only the sets it finds in that folder (in the
     * shared host folder /data/bbkcore), so the test puts one there, as a download leaves it, and takes it away after.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void installedIconSetShowsAsARow() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        File itz = installIconSet();
        try {
            ResListActivity activity = openLocalList(18);
            ResListFragmentLocal list = (ResListFragmentLocal) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            idleUntil(() -> list.mAdapter.getRealItemCount() == 1 && list.recyclerView.getChildCount() == 1);
            assertEquals(1, list.recyclerView.getChildCount());
            View row = list.recyclerView.getChildAt(0);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            assertTrue(row.isShown() && row.getHeight() > 0 && at[1] + row.getHeight() <= activity.getWindow().getDecorView().getHeight());
        } finally {
            itz.delete();
        }
    }

    /**
     * The icon set in use (its description in the theme folder, as the apply leaves it) is marked in use on the local
     * icon page: the page's in-use id (`ThemeUtils.getCurrentUseId`) gave "" for icons. The description is put back after.
     */
    @Test
    public void appliedIconSetIsMarkedInUse() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        File itz = installIconSet();
        File description = new File(ThemeConstants.DATA_THEME_PATH, "description.xml");
        byte[] oldDescription = description.exists() ? Files.readAllBytes(description.toPath()) : null;
        description.getParentFile().mkdirs();
        Files.write(description.toPath(), "<theme><id>18001</id><uid>18001</uid><titles><title>Icons</title></titles></theme>".getBytes("UTF-8"));
        try {
            ResListActivity activity = openLocalList(18);
            ResListFragmentLocal list = (ResListFragmentLocal) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            idleUntil(() -> list.mAdapter.getRealItemCount() == 1);
            assertTrue(list.mAdapter.getRealItem(0).getUsage());
        } finally {
            itz.delete();
            if (oldDescription != null) {
                Files.write(description.toPath(), oldDescription);
            } else {
                description.delete();
            }
        }
    }

    /** An icon set in the app's icon folder (shared host state), as a download leaves it: an itz with its description and icons. */
    public static File installIconSet() throws Exception {
        File itz = new File(StorageManagerWrapper.getInstance().getResSavePath(18), "h10icons.itz");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(itz))) {
            zip.putNextEntry(new ZipEntry("description.xml"));
            zip.write("<theme><id>18001</id><uid>18001</uid><titles><title>Icons</title></titles></theme>".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("themeicon/icon.png"));
        }
        return itz;
    }

    /**
     * The apply button of an icon set's preview, opened from its row on the local icon page, reads "Applying" while the
     * set applies and "Reapply" once it is in use (it read "Barrier free audio applying" and "Reapply button", the two
     * strings' names). The apply installs the set's description and icons in the shared theme folder, put back after.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void iconSetPreviewButtonReadsApplyingThenReapply() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        File itz = installIconSet();
        File description = new File(ThemeConstants.DATA_THEME_PATH, "description.xml");
        File icons = new File(ThemeConstants.DATA_THEME_PATH, "themeicon");
        byte[] oldDescription = description.exists() ? Files.readAllBytes(description.toPath()) : null;
        boolean hadIcons = icons.exists();
        try {
            ResListActivity activity = openLocalList(18);
            ResListFragmentLocal list = (ResListFragmentLocal) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            idleUntil(() -> list.mAdapter.getRealItemCount() == 1, 3000);
            DeviceInfo2.lastClickTime = 0;
            list.onImageClick(null, 0, 0, 0);
            Activity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            idleUntil(() -> false);
            // on a busy machine the preview's page comes later than the settle time above (17 s in all, loaded)
            idleUntil(() -> preview.findViewById(R.id.download_button) != null, 3000);
            TextView label = preview.findViewById(R.id.download_button);
            List<String> shown = new ArrayList<>();
            label.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

                public void afterTextChanged(Editable text) {
                    shown.add(text.toString());
                }
            });
            DeviceInfo2.lastClickTime = 0;
            preview.findViewById(R.id.apply_button).performClick();
            // the apply runs on the app's worker threads (about 3 s on the host, far more on a busy one)
            idleUntil(() -> "Reapply".contentEquals(label.getText()), 3000);
            assertTrue("shown " + shown, shown.contains("Applying") && "Reapply".contentEquals(label.getText()));
        } finally {
            itz.delete();
            if (oldDescription != null) {
                Files.write(description.toPath(), oldDescription);
            } else {
                description.delete();
            }
            File[] installed = icons.listFiles();
            if (!hadIcons && installed != null) {
                for (File file : installed) {
                    file.delete();
                }
                icons.delete();
            }
        }
    }

    /**
     * A control centre installed as a download leaves it (an itz with its description and style) shows on the local
     * control-centre page with the style version its description gives, which its apply hands to the system: the scan
     * read the description with the parser that knows no controlCenterStyleVersion (nor the widget, wallpaper and
     * theme extras), so the row kept none. The itz lies in the shared control-centre folder and is removed after.
     */
    @Test
    public void installedControlCenterKeepsItsStyleVersion() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        File itz = installControlCenter();
        try {
            ResListActivity activity = openLocalList(20);
            ResListFragmentLocal list = (ResListFragmentLocal) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            idleUntil(() -> list.mAdapter != null && list.mAdapter.getRealItemCount() == 1);
            assertEquals(1, list.mAdapter.getRealItemCount());
            assertEquals("3", list.mAdapter.getRealItem(0).getControlCenterStyleVersion());
        } finally {
            itz.delete();
        }
    }

    /** A control centre as a download leaves it in the shared control-centre folder (an itz with its description). */
    private static File installControlCenter() throws Exception {
        File itz = new File(StorageManagerWrapper.getInstance().getResSavePath(20), "h71control.itz");
        itz.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(itz))) {
            zip.putNextEntry(new ZipEntry("description.xml"));
            zip.write(("<theme><id>20071</id><uid>20071</uid><titles><title>Panel</title></titles>"
                    + "<controlCenterStyleVersion>3</controlCenterStyleVersion></theme>").getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry(ThemeConstants.CONTROL_CENTER_RES_PATH));
        }
        return itz;
    }

    /**
     * After an update that finds the control-centre database at its older version 1 (the helper rebuilds the table
     * empty), the local control-centre page lists the installed control centre again: the start clears each type's
     * "already scanned" mark so that the page's scan records the files anew, but left the control centre's (20), so
     * the page stayed empty.
     */
    @Test
    public void controlCenterIsListedAgainAfterItsDatabaseUpgrade() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        File itz = installControlCenter();
        File dbFile = app.getDatabasePath("control_center.db");
        dbFile.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        old.execSQL("CREATE TABLE control_center (_id INTEGER PRIMARY KEY,uid TEXT,resId TEXT,state INTEGER,"
                + "filename TEXT,type INTEGER,name TEXT)");
        old.execSQL("INSERT INTO control_center (uid,resId,state,filename,type,name) VALUES (?,?,?,?,?,?)",
                new Object[]{"20071", "20071", 3, itz.getPath(), 20, "Panel"});
        old.setVersion(1);
        old.close();
        LocalScanManager.saveScan(20); // the earlier version's scan
        LocalScanManager.clearScanInfo(); // the updated app's start (ThemeApp.onCreate)
        try {
            ResListActivity activity = openLocalList(20);
            ResListFragmentLocal list = (ResListFragmentLocal) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            idleUntil(() -> list.mAdapter != null && list.mAdapter.getRealItemCount() == 1);
            assertEquals(1, list.mAdapter.getRealItemCount());
        } finally {
            itz.delete();
        }
    }

    /**
     * After an update from a version that kept clocks in the old "Clock" folder, the first clock scan (the local clock
     * page as the app opens it) moves each old clock itz into the clock download folder: the move copied into that
     * folder without making it (no clock downloaded yet in the new layout), so the copy failed and the source was
     * deleted anyway, and the user's clocks were gone.
     */
    @Test
    public void oldVersionsClockIsMovedToTheClockFolderOnTheFirstScan() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        StorageManagerWrapper paths = StorageManagerWrapper.getInstance();
        File oldClock = new File(paths.getBefore60ClockDownloadPath(), "h206clock.itz");
        oldClock.getParentFile().mkdirs();
        Files.write(oldClock.toPath(), "clock".getBytes("UTF-8"));
        File moved = new File(paths.getResSavePath(7), oldClock.getName());
        moved.getParentFile().delete(); // no clock downloaded in the new layout yet (an empty folder only)
        try {
            openLocalList(7);
            idleUntil(() -> !oldClock.exists(), 500);
            assertTrue(moved.getPath(), moved.exists() && moved.length() == 5);
        } finally {
            oldClock.delete();
            moved.delete();
        }
    }

    /**
     * On a phone the local wallpaper page's section titles are 13sp, as ViewStyleUtils.setBlackSubTitleStyle says:
     * their size, text_13_sp, was 14sp.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void wallpaperSectionTitlesAreThirteenSp() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ResListActivity activity = openLocalList(9);
        idleUntil(() -> activity.findViewById(R.id.adapterSettingWallpaperAggregationTitleTv) != null);
        TextView title = activity.findViewById(R.id.adapterSettingWallpaperAggregationTitleTv);
        assertTrue("title " + title.getTextSize() + " px, shown " + title.isShown(), title.isShown() && title.getTextSize() == 13f);
    }

    /**
     * A wallpaper section's "more" button shows its word, which TalkBack reads (the button had no text: "- button").
     * At a phone's size, as its twin: at Robolectric's default 470dp, while the loading panel shows (5 s), the section
     * list had 67px for a 180px section, so a little more height above it left no section laid out.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void wallpaperSectionMoreButtonTellsItsWord() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ResListActivity activity = openLocalList(9);
        idleUntil(() -> activity.findViewById(R.id.adapterSettingWallpaperAggregationMoreTv) != null);
        View more = activity.findViewById(R.id.adapterSettingWallpaperAggregationMoreTv);
        assertTrue(more.isShown() && String.valueOf(more.getContentDescription()).startsWith(activity.getString(R.string.str_more)));
    }

    /**
     * The local theme page, with a downloaded and a built-in theme recorded as the scan records them, heads each group
     * with its title, drawn in the title row (its outer layout): the group rows got the banner holder, which writes no
     * title, and the title lay below its empty outer layout (the row a fold or pad sizes).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void localThemePageTitlesItsGroupsInTheirRow() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        for (int type = 0; type < 2; type++) {
            recordDownload(1, "2000000" + type, "t" + type, "Theme " + type, type);
        }
        // as on a device, the start's scan has run (as localFontPage marks fonts)
        LocalScanManager.saveScan(1);
        ResListActivity activity = openLocalList(1);
        idleUntil(() -> activity.findViewById(R.id.group_title_text) != null);
        TextView title = activity.findViewById(R.id.group_title_text);
        View outer = ((View) title.getParent().getParent()).findViewById(R.id.group_title_outer_layout);
        int[] at = new int[2];
        int[] in = new int[2];
        title.getLocationInWindow(at);
        outer.getLocationInWindow(in);
        assertTrue("title '" + title.getText() + "' at " + at[1] + " in row at " + in[1] + " of " + outer.getHeight(),
                title.isShown() && title.length() > 0 && at[1] >= in[1] && at[1] + title.getHeight() <= in[1] + outer.getHeight());
    }

    /**
     * Thirty-two downloaded input skins, recorded in a mixed order: the local skin page lists them newest first (from 32
     * rows on, Java's sort merges runs and asks the skin comparator both ways round).
     */
    @Test
    public void manyInputSkinsComeNewestFirst() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            order.add(i);
        }
        java.util.Collections.shuffle(order, new java.util.Random(3));
        for (int i : order) {
            ContentValues row = new ContentValues();
            row.put("resId", "skin" + i);
            row.put("uid", String.valueOf(5000 + i));
            row.put("name", "Skin " + i);
            row.put("baidu_token", "token" + i);
            row.put("type", 4);
            row.put("state", 3);
            row.put("download_time", 1_700_000_000_000L + i * 60_000L);
            ResDbUtils.insertDb(ApplicationProvider.getApplicationContext(), 17, row);
        }
        LocalScanManager.saveScan(17);
        ResListActivity activity = openLocalList(17);
        ResListFragmentLocal list = (ResListFragmentLocal) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        idleUntil(() -> list.mAdapter.getRealItemCount() == 32);
        StringBuilder names = new StringBuilder();
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            names.append(((ThemeItem) list.mAdapter.getThemeList().get(i)).getName()).append(',');
            expected.append("Skin ").append(31 - i).append(',');
        }
        assertEquals(expected.toString(), names.toString());
    }

    /**
     * Sixty-two downloaded input skins and two built-in ones, recorded in a mixed order: the built-ins stay after every
     * downloaded skin (the skin comparator answered 1 for two built-ins both ways round, and from 64 rows on Java's sort
     * could give up half-merged).
     */
    @Test
    public void builtInSkinsStayLastAmongManySkins() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            order.add(i);
        }
        java.util.Collections.shuffle(order, new java.util.Random(2204));
        for (int i : order) {
            ContentValues row = new ContentValues();
            row.put("resId", "bskin" + i);
            row.put("uid", String.valueOf(930500 + i));
            row.put("name", "Skin " + i);
            row.put("baidu_token", "btoken" + i);
            row.put("type", i < 2 ? 0 : 4);
            row.put("state", 3);
            row.put("download_time", 1_700_000_000_000L + i * 60_000L);
            ResDbUtils.insertDb(ApplicationProvider.getApplicationContext(), 17, row);
        }
        LocalScanManager.saveScan(17);
        ResListActivity activity = openLocalList(17);
        ResListFragmentLocal list = (ResListFragmentLocal) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        idleUntil(() -> list.mAdapter.getRealItemCount() == 64);
        StringBuilder names = new StringBuilder();
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            names.append(((ThemeItem) list.mAdapter.getThemeList().get(i)).getName()).append(',');
            expected.append("Skin ").append(63 - i).append(',');
        }
        assertEquals(expected.toString(), names.toString());
    }

    /**
     * The keyboard's own default skin (token "default") is named from resources on the local skin page: by day it read
     * "Res default baidu name", where its night twin reads "Default dark skin"; it now reads "Default skin".
     */
    @Test
    public void defaultInputSkinReadsDefaultSkin() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ContentValues row = new ContentValues();
        row.put("resId", "dskin948");
        row.put("uid", "948099");
        row.put("name", "Stored 948099");
        row.put("baidu_token", "default");
        row.put("type", 0);
        row.put("state", 3);
        ResDbUtils.insertDb(ApplicationProvider.getApplicationContext(), 17, row);
        LocalScanManager.saveScan(17);
        ResListActivity activity = openLocalList(17);
        ResListFragmentLocal list = (ResListFragmentLocal) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        idleUntil(() -> list.mAdapter.getRealItemCount() == 1);
        assertEquals("Default skin", ((ThemeItem) list.mAdapter.getThemeList().get(0)).getName());
    }

    public static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            ((View) view.getParent()).performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
