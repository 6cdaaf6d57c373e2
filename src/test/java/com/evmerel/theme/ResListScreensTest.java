package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.fragment.CuteResListFragment;
import com.evmerel.theme.reslist.ResListSearchContainerFragment;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.widget.search.VSearchView2;

import app.point.ThemeSearchUtils;
import app.service.RouteNavigator;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ResListScreensTest {

    @Test
    public void searchPageHintsTheResourceTypeItWasOpenedFor() throws Exception {
        ResListSearchActivity activity = openSearch(2, "summer").get();
        assertFalse(activity.isFinishing());
        EditText search = container(activity).mSearchEditText;
        assertEquals("summer", search.getHint().toString());
    }

    /**
     * The search button of the search page searches for the typed word: the page stays, with the
     * word in its box (the search row's button left search mode, which closed the page and emptied the box).
     */
    @Test
    public void searchButtonSearchesOnTheSearchPage() throws Exception {
        ResListSearchActivity activity = openSearch(2, "summer").get();
        EditText search = searchWithTheButton(activity, "sea");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("sea", search.getText().toString());
    }

    /**
     * A ring row of the search results set as a contact's ringtone: the contact picked in the picker the page
     * opened takes the ring (the search page read no result, so the picked contact kept its own ringtone).
     */
    @Test
    public void contactPickedFromTheSearchPageTakesTheRing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeSearchUtils.startThemeSearch(host, 6, 2, "bell");
        ResListSearchActivity page = Robolectric.buildActivity(ResListSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        File ring = File.createTempFile("ring", ".mp3");
        ring.deleteOnExit();
        ThemeItem item = new ThemeItem();
        item.setCategory(6);
        item.setPath(ring.getAbsolutePath());
        item.setFlagDownload(true);
        Robolectric.setupContentProvider(Store.class, "media");
        Robolectric.setupContentProvider(Store.class, ContactsContract.AUTHORITY);
        // the row's menu hands the ring to the ring service for the contact type
        RouteNavigator.getService(RingAbilityService.class).set(page, item, 1048576, -1);
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        Uri contact = Uri.parse("content://com.android.contacts/contacts/lookup/k/3");
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals(contact, Store.updated);
        assertEquals("content://media/external/audio/media/7", Store.values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
    }

    /** The media store, which holds the downloaded ring as row 7, and the contacts, which keep what a contact is updated with. */
    public static class Store extends StandInProvider {
        static Uri updated;
        static android.content.ContentValues values;

        @Override public android.database.Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            android.database.MatrixCursor row = new android.database.MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            row.addRow(new Object[]{7L});
            return row;
        }
        @Override public int update(Uri uri, android.content.ContentValues v, String selection, String[] args) {
            updated = uri;
            values = v;
            return 1;
        }
    }

    /** Opens the search page for themes as the app starts it, from the given jump source and with the given word. */
    public static ActivityController<ResListSearchActivity> openSearch(int from, String word) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeSearchUtils.startThemeSearch(host, 1, from, word);
        return Robolectric.buildActivity(ResListSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /** The search page's container, which holds its search box. */
    public static ResListSearchContainerFragment container(ResListSearchActivity page) {
        return (ResListSearchContainerFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Types the word into the search page's box and taps the search row's button, as a user does. */
    public static EditText searchWithTheButton(ResListSearchActivity activity, String word) {
        EditText search = container(activity).mSearchEditText;
        search.performClick();
        search.setText(word);
        View row = search;
        while (!(row instanceof VSearchView2)) {
            row = (View) row.getParent();
        }
        ((VSearchView2) row).getSearchButton().performClick();
        return search;
    }

    /** The user agreed to the instructions on an earlier start, as the agreement dialog stores it. */
    private static void agreed() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
    }

    /**
     * A rotation recreates the search page: the container's pause stops the loading timeout on its loading view,
     * and the new page builds its container again from the search it was opened for, showing the word the user
     * searched last (the page kept none, so a rotation emptied the box).
     */
    @Test
    public void searchPageSurvivesRecreation() throws Exception {
        ActivityController<ResListSearchActivity> controller = openSearch(2, "summer");
        controller.recreate();
        assertFalse(controller.get().isFinishing());
        EditText search = container(controller.get()).mSearchEditText;
        assertEquals("summer", search.getHint().toString());
        searchWithTheButton(controller.get(), "winter");
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        assertEquals("winter", container(controller.get()).mSearchEditText.getText().toString());
    }

    @Test
    public void localListPageShowsTheListOfItsType() throws Exception {
        agreed();
        ResListActivity activity = LocalListLoadTest.openLocalList(1);
        assertFalse(activity.isFinishing());
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals(1, ((CuteResListFragment) list).getResListInfo().resType);
    }

    /**
     * On a device a started page's intent crosses to the system in a Parcel and comes back from it: the local list's
     * list info (with its feed tag, a class that was not serializable) failed to write, so the tap threw.
     */
    @Test
    public void localListPageOpensFromItsIntentAsTheSystemHandsItOn() throws Exception {
        agreed();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startLocalListActivity(host, 1, 0);
        Parcel parcel = Parcel.obtain();
        shadowOf(host).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent handed = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ResListActivity activity = Robolectric.buildActivity(ResListActivity.class, handed).setup().get();
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals(1, ((CuteResListFragment) list).getResListInfo().resType);
    }

    /**
     * At a phone's size the local theme page shows its title bar at the top, its list below it and its footer at the
     * bottom, and no delete bar outside edit mode (the page's layout stacked them all at the top, the delete bar over
     * the title bar).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void localThemePageShowsTitleAtTheTopAndFooterAtTheBottom() throws Exception {
        agreed();
        ResListActivity activity = LocalListLoadTest.openLocalList(1);
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        View title = page.findViewById(R.id.titleview_layout);
        View list = page.findViewById(R.id.refreshLayout);
        View footer = page.findViewById(R.id.footer_view);
        int[] at = new int[2];
        footer.getLocationInWindow(at);
        assertEquals(0, title.getTop());
        assertTrue(title.getHeight() > 0 && list.getTop() >= title.getBottom());
        assertTrue(footer.isShown() && footer.getHeight() > 0
                && at[1] + footer.getHeight() == activity.getWindow().getDecorView().getHeight());
        assertFalse(page.findViewById(R.id.delete_anim_bottom_window).isShown());
    }

    @Test
    public void labelPageListsTheResourcesOfItsLabel() throws Exception {
        agreed();
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 2;
        info.title = "Sea";
        info.listType = 2;
        info.subListType = 13;
        info.subListTypeValue = "Sea";
        info.showBack = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startLabelOrAuthorResListActivity(host, info);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ResAuthorAndLabelActivity activity = Robolectric.buildActivity(ResAuthorAndLabelActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment));
    }

    @Test
    public void cuteListPageShowsTheLocalLiveWallpapers() throws Exception {
        agreed();
        ResListUtils.ResListInfo info = ResListUtils.getLocalListInfo(2);
        info.titleResId = R.string.live_wallpaper;
        info.listType = 1;
        info.resType = 2;
        info.subListType = 27;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CuteResListActivity.class)
                .putExtra("local", true).putExtra("info", info);
        CuteResListActivity activity = Robolectric.buildActivity(CuteResListActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals(2, ((CuteResListFragment) list).getResListInfo().resType);
    }

    /**
     * Overseas, a wallpaper edit list (edit_list_from 2, as settings opens it) closes when another edit list opens:
     * the page registered an empty lifecycle callback where the first commit's ResListFinishCallback goes.
     */
    @Test
    public void overseasEditListClosesWhenAnotherOpens() throws Exception {
        agreed();
        int overseas = org.robolectric.util.ReflectionHelpers.getStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas");
        org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas", 1);
        // settings, a system app, opens it (the host reads no launching package: "")
        android.content.pm.PackageInfo caller = new android.content.pm.PackageInfo();
        caller.packageName = "";
        caller.applicationInfo = new android.content.pm.ApplicationInfo();
        caller.applicationInfo.packageName = "";
        caller.applicationInfo.flags = android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(caller);
        try {
            Intent intent = new Intent("vivo.intent.action.theme.WALLPAPER_FROM_SETTINGS")
                    .setClass(ApplicationProvider.getApplicationContext(), ResListActivity.class).putExtra("edit_list_from", 2);
            ActivityController<ResListActivity> first = Robolectric.buildActivity(ResListActivity.class, intent).setup();
            assertFalse(first.get().isFinishing());
            ActivityController<ResListActivity> second = Robolectric.buildActivity(ResListActivity.class, intent).setup();
            assertTrue(first.get().isFinishing());
            assertFalse(second.get().isFinishing());
            first.destroy();
            second.destroy();
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas", overseas);
        }
    }
}
