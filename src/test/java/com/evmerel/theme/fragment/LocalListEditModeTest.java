package com.evmerel.theme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.list.holder.CuteResItemViewHolder;

import com.evmerel.theme.LocalListLoadTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalListEditModeTest {

    private static void idle(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the list shows a row whose item matches, and returns the last such row on screen. */
    private static CuteResItemViewHolder awaitRow(CuteSettingsResListFragment list, java.util.function.Predicate<ThemeItem> match) throws Exception {
        CuteResItemViewHolder found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            idle(1);
            for (int j = 0; j < list.mRecyclerView.getChildCount(); j++) {
                RecyclerView.ViewHolder holder = list.mRecyclerView.getChildViewHolder(list.mRecyclerView.getChildAt(j));
                if (holder instanceof CuteResItemViewHolder && ((CuteResItemViewHolder) holder).themeItem != null
                        && match.test(((CuteResItemViewHolder) holder).themeItem)) {
                    found = (CuteResItemViewHolder) holder;
                }
            }
        }
        return found;
    }

    /** Opens the local theme page with two downloaded themes (files under target/test-storage, rows in the test database). */
    private static CuteSettingsResListFragment localThemePage() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        for (int k = 1; k <= 2; k++) {
            LocalListLoadTest.recordDownload(1, "6000000" + k, "e" + k, "Theme " + k, 1);
        }
        // as on a device, the start's scan has run (see LocalListLoadTest.localFontPage)
        LocalScanManager.saveScan(1);
        ResListActivity activity = LocalListLoadTest.openLocalList(1);
        CuteSettingsResListFragment list = (CuteSettingsResListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        for (int i = 0; i < 300 && indexOf(list, "e2") < 0; i++) {
            idle(1);
        }
        return list;
    }

    private static boolean hasText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int indexOf(CuteSettingsResListFragment list, String resId) {
        for (int i = 0; i < list.mAdapter.getThemeList().size(); i++) {
            ThemeItem item = (ThemeItem) list.mAdapter.getThemeList().get(i);
            if (resId.equals(item.getResId()) && item.getCategory() == 1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A multi-delete (edit menu, a picked row, the delete bar, the dialog's Delete) ends with the page back out of edit
     * mode and the "deleting" dialog closed: that dialog, which neither Back nor a touch outside closes, stayed over the
     * page after every delete, as nothing closed it once the deletes had reported.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void deleteClosesItsDeletingDialog() throws Exception {
        CuteSettingsResListFragment list = localThemePage();
        File file = new File(StorageManagerWrapper.getInstance().getInternalDownloadPath(1), "60000002.itz");
        try {
            DeviceInfo2.lastClickTime = 0;
            list.mTitleBarView.getVToolbar().getMenuItemView(1).performClick();
            list.mAdapter.onImageClick(indexOf(list, "e2"), 0, 0);
            DeviceInfo2.lastClickTime = 0;
            list.mDeleteWindow.getToolbarActionBar().itemSelectedListener.onItemClick(0);
            LocalListLoadTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.delete));
            idle(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            idle(10);
            // the deletes run on the app's worker threads: longer on a busy machine
            for (int i = 0; i < 300 && (file.exists() || list.getRecordsEditMode() || ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing)); i++) {
                idle(1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(!file.exists() && !list.getRecordsEditMode());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(dialog + " still shown", dialog.isShowing());
            }
        } finally {
            for (int k = 1; k <= 2; k++) {
                new File(StorageManagerWrapper.getInstance().getInternalDownloadPath(1), "6000000" + k + ".itz").delete();
            }
        }
    }

    /**
     * The delete dialog on the local live wallpaper page (edit menu, a picked row, the delete bar) asks to delete a live
     * wallpaper: its message named themes for every type but fonts.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void liveWallpaperDeleteDialogNamesLiveWallpapers() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        try {
            for (int k = 1; k <= 2; k++) {
                LocalListLoadTest.recordDownload(2, "947800" + k, "w" + k, "Wallpaper " + k, 2);
            }
            LocalScanManager.saveScan(2);
            ResListActivity activity = LocalListLoadTest.openLocalList(2);
            CuteSettingsResListFragment list = (CuteSettingsResListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            // a long press on this test's row enters edit mode and picks it (earlier classes may leave rows of their own)
            CuteResItemViewHolder pressed = awaitRow(list, item -> "w1".equals(item.getResId()));
            pressed.itemLayout.performLongClick();
            idle(3);
            DeviceInfo2.lastClickTime = 0;
            CommonUtils2.lastClickTime = 0; // the delete bar's fast-click guard kept an earlier test's tap
            list.mDeleteWindow.getToolbarActionBar().itemSelectedListener.onItemClick(0);
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
                idle(1);
            }
            String message = list.getString(R.string.del_single_msg_new, list.getString(R.string.live_wallpaper));
            assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message));
        } finally {
            for (int k = 1; k <= 2; k++) {
                new File(StorageManagerWrapper.getInstance().getInternalDownloadPath(2), "947800" + k + ".itz").delete();
            }
        }
    }

    /**
     * A long press on a row below the folded part of the local theme page (seven downloaded themes fold to six, and the
     * system group, which the host's platform stand-in fills with the themes' official copies, follows) enters edit
     * mode and picks that row: entering edit mode unfolds the list, and the row before it was picked.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void longPressBelowTheFoldPicksThePressedRow() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        try {
            for (int k = 1; k <= 7; k++) {
                LocalListLoadTest.recordDownload(1, "934700" + k, "h" + k, "Theme " + k, 1);
            }
            LocalScanManager.saveScan(1);
            ResListActivity activity = LocalListLoadTest.openLocalList(1);
            CuteSettingsResListFragment list = (CuteSettingsResListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            CuteResItemViewHolder pressed = awaitRow(list, item -> "h3".equals(item.getResId()) && item.getCategory() == 105);
            ThemeItem item = pressed.themeItem;
            pressed.itemLayout.performLongClick();
            idle(3);
            assertTrue(list.getRecordsEditMode());
            assertEquals(1, list.mAdapter.getRecordsSelectList().size());
            assertTrue(item == list.mAdapter.getRecordsSelectList().get(0));
        } finally {
            for (int k = 1; k <= 7; k++) {
                new File(StorageManagerWrapper.getInstance().getInternalDownloadPath(1), "934700" + k + ".itz").delete();
            }
        }
    }

    /**
     * A long press on the local live wallpaper page when no row can be deleted (its one wallpaper still downloading)
     * shows the "nothing to delete" toast and stays: the press went on to its tap and opened that wallpaper's preview.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void longPressWithNothingDeletableOpensNoPreview() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        File file = new File(StorageManagerWrapper.getInstance().getInternalDownloadPath(2), "9355001.itz");
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            ContentValues row = new ContentValues();
            row.put("resId", "q1");
            row.put("uid", "9355001");
            row.put("name", "Wallpaper 1");
            row.put("type", 2);
            row.put("state", 2); // downloading
            row.put("filename", file.getPath());
            ResDbUtils.insertDb(ApplicationProvider.getApplicationContext(), 2, row);
            LocalScanManager.saveScan(2);
            ResListActivity activity = LocalListLoadTest.openLocalList(2);
            CuteSettingsResListFragment list = (CuteSettingsResListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            CuteResItemViewHolder pressed = awaitRow(list, item -> true);
            DeviceInfo2.lastClickTime = 0;
            pressed.itemLayout.performLongClick();
            idle(3);
            assertEquals(list.getString(R.string.del_res_select_none), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            file.delete();
        }
    }

    /**
     * On the local live wallpaper page in edit mode, a wallpaper that finished downloading while the page was away
     * cannot be picked (picks follow the state saved on entering edit mode), so Select all picks every row it can and
     * the button turns to Deselect all: it stayed on Select all, as the check read the wallpaper's live state.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void selectAllAfterADownloadEndedInEditModeOffersDeselectAll() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        try {
            for (int k = 1; k <= 2; k++) {
                LocalListLoadTest.recordDownload(2, "935502" + k, "r" + k, "Wallpaper " + k, 2);
            }
            ContentValues downloading = new ContentValues();
            downloading.put("state", 2);
            ResDbUtils.updateDbByPkgId(ApplicationProvider.getApplicationContext(), 2, "9355022", downloading);
            LocalScanManager.saveScan(2);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startLocalListActivity(host, 2, 0);
            ActivityController<ResListActivity> page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            CuteSettingsResListFragment list = (CuteSettingsResListFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.fragment);
            for (int i = 0; i < 300 && list.mAdapter.getThemeList().size() < 2; i++) {
                idle(1);
            }
            DeviceInfo2.lastClickTime = 0;
            list.mTitleBarView.getVToolbar().getMenuItemView(1).performClick(); // edit
            page.pause().stop();
            ContentValues downloaded = new ContentValues();
            downloaded.put("state", 3);
            ResDbUtils.updateDbByPkgId(ApplicationProvider.getApplicationContext(), 2, "9355022", downloaded);
            page.restart().start().resume();
            idle(50);
            list.mTitleBarView.getLeftButton().performClick(); // Select all
            idle(3);
            assertEquals(1, list.mAdapter.getRecordsSelectList().size());
            assertEquals(list.getString(R.string.msgbox_unselectall), list.mTitleBarView.getLeftButtonText());
        } finally {
            for (int k = 1; k <= 2; k++) {
                new File(StorageManagerWrapper.getInstance().getInternalDownloadPath(2), "935502" + k + ".itz").delete();
            }
        }
    }
    /**
     * On a pad (four columns) the local theme page folds its downloaded group to two rows, so five downloaded themes
     * all show with no "Expand all": reslist_theme_item_spancount was 1, each theme counted as a whole row, and two showed.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void padLocalThemePageKeepsTwoRowsOfDownloadedThemes() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        org.robolectric.util.ReflectionHelpers.setField(com.evmerel.theme.utils.CommonUtils2.getInstance(), "pad", true);
        try {
            for (int k = 1; k <= 5; k++) {
                LocalListLoadTest.recordDownload(1, "948000" + k, "p" + k, "Theme " + k, 1);
            }
            LocalScanManager.saveScan(1);
            ResListActivity activity = LocalListLoadTest.openLocalList(1);
            CuteSettingsResListFragment list = (CuteSettingsResListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            for (int i = 0; i < 300 && list.mAdapter.groupItems.size() < 2; i++) {
                idle(1);
            }
            assertEquals(2, list.mAdapter.groupItems.size());
            assertFalse(list.mAdapter.groupItems.containsValue(activity.getString(R.string.expand_all)));
        } finally {
            org.robolectric.util.ReflectionHelpers.setField(com.evmerel.theme.utils.CommonUtils2.getInstance(), "pad", false);
            for (int k = 1; k <= 5; k++) {
                new File(StorageManagerWrapper.getInstance().getInternalDownloadPath(1), "948000" + k + ".itz").delete();
            }
        }
    }
}
