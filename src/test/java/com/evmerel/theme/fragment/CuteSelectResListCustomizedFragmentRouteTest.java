package com.evmerel.theme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.database.Cursor;
import android.database.MatrixCursor;
import com.evmerel.theme.StandInProvider;
import com.evmerel.theme.base.ResDbUtils;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.After;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.robolectric.shadows.ShadowNetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.app.Dialog;
import androidx.fragment.app.FragmentActivity;
import com.evmerel.theme.common.ThemeItem;
import com.torviria.widget.dialog.VDialog;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CuteSelectResListCustomizedFragmentRouteTest {

    /** Opened to pick a desktop wallpaper (selector from 7), the list takes its title from that selector. */
    @Test
    public void desktopSelectorTitlesTheList() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/fragment/CuteSelectResListCustomizedFragment").navigation();
        ResListSelectorCustomized selector = new ResListSelectorCustomized();
        selector.setFrom(7);
        Bundle args = new Bundle();
        args.putParcelable("customized", selector);
        args.putSerializable("res_list_info", ResListUtils.getLocalListInfo(9));
        args.putBoolean("is_from_edit_activity", false);
        fragment.setArguments(args);
        CuteSettingsResListFragmentRouteTest.host(fragment);
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.bottom_menu_select_wallpaper),
                ((CuteSelectResListCustomizedFragment) fragment).mTitleBarView.getTitle().toString());
    }

    /**
     * The desktop wallpaper picker, opened with flat extras and no "show_more" (the footer's "more" shows), opens its
     * live wallpaper list with its selector, which crosses to the system in a Parcel: the list keeps its footer (the
     * selector did not parcel showBottomLoadMore, so the list came back without it).
     */
    @Test
    public void pickersLiveWallpaperListKeepsItsFooterAcrossTheIntent() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        Intent open = new Intent("com.vivo.action.theme.setting.wallpaper")
                .setClass(ApplicationProvider.getApplicationContext(), ResListActivity.class).putExtra("from", 7);
        ResListActivity picker = Robolectric.buildActivity(ResListActivity.class, open).setup().get();
        CuteSettingWallpaperListFragment page = (CuteSettingWallpaperListFragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        new WallpaperItemClickListener(page).onMoreClick(page.mLiveWallpaperKey);

        Parcel parcel = Parcel.obtain();
        shadowOf(picker).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent handed = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ResListActivity list = Robolectric.buildActivity(ResListActivity.class, handed).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment lives = list.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(lives instanceof CuteSelectResListCustomizedFragment);
        assertTrue(lives.getView().findViewById(R.id.footer_view).isShown());
    }

    /**
     * A paid wallpaper the user has not bought, tapped in the desktop wallpaper picker, asks "Go to view": that button
     * opens the wallpaper's preview, as the selector's state 8 replays the tap (it only closed the dialog: the
     * selector was not handed to the button's listener).
     */
    @Test
    public void unboughtWallpapersGoToViewOpensItsPreview() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/fragment/CuteSelectResListCustomizedFragment").navigation();
        ResListSelectorCustomized selector = new ResListSelectorCustomized();
        selector.setFrom(7);
        Bundle args = new Bundle();
        args.putParcelable("customized", selector);
        args.putSerializable("res_list_info", ResListUtils.getLocalListInfo(9));
        args.putBoolean("is_from_edit_activity", false);
        fragment.setArguments(args);
        FragmentActivity host = CuteSettingsResListFragmentRouteTest.host(fragment);
        CuteSelectResListCustomizedFragment page = (CuteSelectResListCustomizedFragment) fragment;
        ThemeItem paper = new ThemeItem();
        paper.setCategory(9);
        paper.setPackageId("28001");
        paper.setResId("28002");
        paper.setName("Paid");
        paper.setPrice("300");
        ArrayList<ThemeItem> list = new ArrayList<>();
        list.add(paper);
        page.updateList(list);
        shadowOf(Looper.getMainLooper()).idle();
        page.onImageClick(page.mRecyclerView, 0, 0, 0);
        Dialog dialog = null;
        for (int i = 0; i < 300 && dialog == null; i++) { // the pay check runs on a worker
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        ((VDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("28002", ((ThemeItem) started.getSerializableExtra("themeItem")).getResId());
    }

    /** The download provider: each download is paused at 40%, booked for WLAN; keeps each download's last change. */
    public static class Downloads extends StandInProvider {
        static final Map<Long, ContentValues> changed = new ConcurrentHashMap<>();
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"current_bytes", "total_bytes", "no_system", "control", "network_changed"});
            c.addRow(new Object[] {400, 1000, 1, 1, 255});
            return c;
        }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            if (uri.getPathSegments().size() > 1) changed.put(Long.parseLong(uri.getLastPathSegment()), values);
            return 1;
        }
    }

    @After
    public void clearMobileDataChoice() {
        ThemeDialogManager.overseasFlag = false;
    }

    /** Opens the desktop wallpaper picker (selector from 7), which lists a wallpaper whose download is paused. */
    private static CuteSelectResListCustomizedFragment pickerWithPausedPaper(String id) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ShadowEnvironment.addExternalDir("emulated"); // all-files access, which a resume asks
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Downloads.class, "downloads");
        ContentValues row = new ContentValues(); // the app's record of the download
        row.put("uid", id);
        row.put("resId", id);
        row.put("name", "Paused");
        row.put("state", 2); // downloading
        row.put("downloadId", Long.parseLong(id));
        ResDbUtils.insertDb(app, 9, row);
        Fragment fragment = (Fragment) ARouter.getInstance().build("/fragment/CuteSelectResListCustomizedFragment").navigation();
        ResListSelectorCustomized selector = new ResListSelectorCustomized();
        selector.setFrom(7);
        Bundle args = new Bundle();
        args.putParcelable("customized", selector);
        args.putSerializable("res_list_info", ResListUtils.getLocalListInfo(9));
        args.putBoolean("is_from_edit_activity", false);
        fragment.setArguments(args);
        CuteSettingsResListFragmentRouteTest.host(fragment);
        CuteSelectResListCustomizedFragment page = (CuteSelectResListCustomizedFragment) fragment;
        for (int i = 0; i < 300 && page.mAdapter.getRealItemCount() == 0; i++) { // its list loads on a worker
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    /**
     * On mobile data, a tap on a paused wallpaper booked for WLAN asks "use mobile data?": "Download now" resumes its
     * download (the selector handed the dialog no callback, so the answer reached nothing and it stayed paused).
     */
    @Test
    public void pausedWallpapersDownloadNowOnMobileDataResumesIt() throws Exception {
        CuteSelectResListCustomizedFragment page = pickerWithPausedPaper("408001");
        page.onImageClick(page.mRecyclerView, 0, 0, 0);
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(192), Downloads.changed.getOrDefault(408001L, new ContentValues()).getAsInteger("status"));
    }

    /** On Wi-Fi no dialog is asked: a tap on a paused wallpaper booked for WLAN resumes it (it was resumed still booked, so it kept waiting). */
    @Test
    public void pausedBookedWallpaperOnWifiResumesIt() throws Exception {
        shadowOf(ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        CuteSelectResListCustomizedFragment page = pickerWithPausedPaper("424001");
        page.onImageClick(page.mRecyclerView, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(192), Downloads.changed.getOrDefault(424001L, new ContentValues()).getAsInteger("status"));
    }
}
