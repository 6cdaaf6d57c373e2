/*
 * Drives ImmersionResPreviewActivity under Robolectric against local HTTP answers from
 * BasicConfigStoreTest.serve. It checks the texts its footer button, apply label and sheets show
 * after a load, a download event or an apply attempt. Each test builds a ThemeItem, starts the
 * activity with it, takes the first fragment as the preview page and waits with idle, which moves
 * real time and the main looper together so that background replies and posted UI work both
 * complete. Most apply tests call onClickApplicationResourceEvents, answer the dialog that opens
 * with a button, Back or a list row, then read the label again. A test's finally block puts back
 * the CommonUtils2 flags, static fields and account it swapped, deletes the .itz file of any
 * download it recorded, and stops the server.
 */
package com.evmerel.theme.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import account2.AccountManager;
import account2.VivoAccountManager;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.ImmersionResPreviewOnline;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.CommonUtils2;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs on Robolectric, whose application object here is ThemeApp, as the casts of
 * ApplicationProvider's context in the tests below rely on.
 */
@RunWith(RobolectricTestRunner.class)
/** Texts that the immersive preview's footer and its sheets fill in with a value. */
public class PreviewFooterFilledTextsTest {

    /**
     * Waits ms milliseconds in 50 ms steps. Each step is a real 50 ms sleep, which lets network
     * replies and worker threads move on, followed by a 50 ms advance of the paused main looper,
     * which runs every main-thread message due in that step. The step count rounds up: idle(200)
     * takes four steps and idle(60) takes two. Zero or a negative ms does nothing.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * A signed-in user taps "redeem with coins" on a store theme's preview: until the balance arrives the sheet's
     * balance line fills its count with the placeholder value entry_value_str, which read "Loading price...", so
     * the line said "You have Loading price... coins".
     */
    @Test
    public void coinSheetShowsAPlaceholderBalanceWhileItLoads() throws Exception {
        // The cast holds because ThemeApp is the test application; the same object is later handed
        // to shadowOf for the service binding.
        ThemeApp app = ApplicationProvider.getApplicationContext();
        // The local server answers any details URL with a paid item under the ids of the item
        // below: price 300, cash price 50 and the cash entrance on. Every other request gets {}.
        // The server is stopped in finally whatever the outcome.
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/v3/resource/details")
                ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"res9\",\"packageId\":\"pkg9\",\"name\":\"Sea\",\"category\":1,"
                        + "\"price\":300,\"cashPrice\":50,\"showCashEntrance\":\"1\"}}" : "{}");
        // The current account manager is saved so finally can put it back. The signed-in one is
        // installed only after the details have loaded, so the page starts with the saved account.
        AccountManager before = VivoAccountManager.getInstance().accountManager;
        try {
            ThemeItem item = new ThemeItem();
            item.setCategory(1);
            item.setPackageId("pkg9");
            item.setResId("res9");
            item.setCompatibility(1);
            // The item and its type travel as the themeItem and resType extras, and setup() then
            // runs the activity to resumed, creating the preview fragment.
            Intent intent = new Intent(app, ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 1);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            // The first fragment in the activity's manager is the preview page. Casting it to
            // ImmersionResPreviewOnline gives access to detailsIsLoaded and the sheet field.
            ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) activity.getSupportFragmentManager().getFragments().get(0);
            View redeem = page.getView().findViewById(R.id.free_pick_up_anim);
            // Polls up to 100 times at 50 ms each, five seconds in all, until the redeem view is
            // shown and the details have loaded. If time runs out, the loop ends without failing
            // and the later lines fail instead.
            for (int i = 0; i < 100 && !(redeem.isShown() && page.detailsIsLoaded); i++) {
                idle(50);
            }
            // A new AccountManager marked logged in replaces the shared one for the rest of the
            // test. Its last login check is stamped 600,000 ms (ten minutes) past the current
            // elapsed clock.
            AccountManager signedIn = new AccountManager();
            signedIn.loggedIn = true;
            signedIn.lastLoginCheck = SystemClock.elapsedRealtime() + 600_000;
            VivoAccountManager.getInstance().accountManager = signedIn;
            // the sheet binds the app store's service, which answers with its binder
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("store", "StoreService"), new Binder());
            // Clearing the last click time keeps a stamp left by an earlier test from making this
            // click look too soon after it.
            CommonUtils2.lastClickTime = 0;
            redeem.performClick();
            // The sheet is reached through the page's freePickUpWindow field once the click has
            // opened it.
            TextView balance = page.freePickUpWindow.findViewById(R.id.own_gold_coins);
            // This is read right after the click with no looper run and before any balance reply,
            // so the line still shows its placeholder count, "--".
            assertEquals("You have -- coins", balance.getText().toString());
            // Lets work queued by the click run while the signed-in account and the server are
            // still in place, before finally swaps them back.
            idle(500);
        } finally {
            VivoAccountManager.getInstance().accountManager = before;
            server.stop();
        }
    }

    /**
     * A downloading free theme's preview shows the download's progress on its button as a percentage (the text
     * filled it into "Download progress %s": "Download progress 42.0").
     */
    @Test
    public void downloadButtonShowsTheProgressAsAPercentage() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        // Answers the details request with a free item (price 0) under the ids of the item below;
        // every other URL gets {}.
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/v3/resource/details")
                ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"res10\",\"packageId\":\"pkg10\",\"name\":\"Sea\",\"category\":1,"
                        + "\"price\":0}}" : "{}");
        try {
            ThemeItem item = new ThemeItem();
            item.setCategory(1);
            item.setPackageId("pkg10");
            item.setResId("res10");
            Intent intent = new Intent(app, ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 1);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) activity.getSupportFragmentManager().getFragments().get(0);
            TextView button = page.bottomButtonView.findViewById(R.id.download_button);
            // The same five-second poll as above, here on the download button being shown and the
            // details being loaded. The idle(200) after it lets UI work posted by the load finish
            // before any event arrives.
            for (int i = 0; i < 100 && !(button.isShown() && page.detailsIsLoaded); i++) {
                idle(50);
            }
            idle(200);
            // This item carries the same category, package and resource ids as the previewed one,
            // marked as downloading with progress 42.
            ThemeItem downloading = new ThemeItem();
            downloading.setCategory(1);
            downloading.setPackageId("pkg10");
            downloading.setResId("res10");
            downloading.setFlagDownloading(true);
            downloading.setDownloadingProgress(42);
            // the download manager's start and progress events
            EventBus.getDefault().post(new ResChangedEventMessage(ResChangedEventMessage.TYPE_DOWNLOAD_START, downloading));
            // The start event gets 100 ms to be handled before the progress event is posted, so
            // the page sees the two in that order.
            idle(100);
            EventBus.getDefault().post(new ResChangedEventMessage(ResChangedEventMessage.TYPE_DOWNLOAD_PROGRESS, downloading));
            idle(500);
            // Progress 42 is shown as "42.0%", a percentage with one decimal place.
            assertEquals("42.0%", button.getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * Applying a downloaded lock style where setting the wallpaper is not allowed fails at once (a toast); the
     * button read "Applying" until the page was opened again. It reads "Apply" again.
     */
    @Test
    public void lockStyleThatCannotBeAppliedLeavesNoApplyingLabel() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        // Every URL answers {}, so the page runs without online details for this item.
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        android.os.UserManager users = (android.os.UserManager) app.getSystemService(android.content.Context.USER_SERVICE);
        // Robolectric's user manager shadow sets DISALLOW_SET_WALLPAPER for the current user.
        // finally clears it, since the restriction would otherwise stay on for later tests in the
        // run.
        shadowOf(users).setUserRestriction(android.os.Process.myUserHandle(), android.os.UserManager.DISALLOW_SET_WALLPAPER, true);
        try {
            // Records a downloaded item of category 5 under pkg256, matching the item's ids and
            // setFlagDownload(true) below.
            com.evmerel.theme.LocalListLoadTest.recordDownload(5, "pkg256", "res256", "Lock 256", 5);
            ThemeItem item = new ThemeItem();
            item.setCategory(5);
            item.setPackageId("pkg256");
            item.setResId("res256");
            item.setFlagDownload(true);
            Intent intent = new Intent(app, ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 5);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) activity.getSupportFragmentManager().getFragments().get(0);
            TextView button = page.bottomButtonView.findViewById(R.id.download_button);
            for (int i = 0; i < 100 && !(button.isShown() && page.detailsIsLoaded); i++) {
                idle(50);
            }
            idle(200);
            CommonUtils2.lastClickTime = 0;
            // Called directly rather than through a tap on the button. false is the argument every
            // apply test here passes.
            page.onClickApplicationResourceEvents(false);
            idle(200);
            // The apply fails at once under the restriction, so 200 ms is enough for the label to
            // settle back on "Apply".
            assertEquals("Apply", button.getText().toString());
        } finally {
            shadowOf(users).setUserRestriction(android.os.Process.myUserHandle(), android.os.UserManager.DISALLOW_SET_WALLPAPER, false);
            // The download is a file named after the package with an .itz suffix in the category's
            // internal download path. Deleting it here keeps it from counting as downloaded in
            // later tests.
            new java.io.File(com.evmerel.theme.utils.StorageManagerWrapper.getInstance().getInternalDownloadPath(5), "pkg256.itz").delete();
            server.stop();
        }
    }

    /**
     * On the classic desktop a theme cannot be applied: the tap shows a notice and applies nothing, yet the pad's
     * apply button read "Applying" until the page was opened again. It reads "Apply" again.
     */
    @Test
    public void themeRefusedOnTheClassicDesktopLeavesNoApplyingLabel() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        // Puts the desktop type setting at 1 and sets CommonUtils2's pad field true by reflection,
        // so the page takes the pad layout whose apply_text label is read below.
        android.provider.Settings.System.putInt(app.getContentResolver(), "current_desktop_type", 1);
        org.robolectric.util.ReflectionHelpers.setField(CommonUtils2.getInstance(), "pad", true);
        try {
            com.evmerel.theme.LocalListLoadTest.recordDownload(1, "pkg258", "res258", "Theme 258", 1);
            ThemeItem item = new ThemeItem();
            item.setCategory(1);
            item.setPackageId("pkg258");
            item.setResId("res258");
            item.setFlagDownload(true);
            Intent intent = new Intent(app, ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 1);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            // Taken as ImmersionResBasePreview, which is enough for bottomButtonView and
            // onClickApplicationResourceEvents where no online-only field is needed.
            com.evmerel.theme.ImmersionResBasePreview page = (com.evmerel.theme.ImmersionResBasePreview) activity.getSupportFragmentManager().getFragments().get(0);
            // In the pad tests the apply state is read from apply_text; the tests without pad read
            // the download button instead.
            TextView label = page.bottomButtonView.findViewById(R.id.apply_text);
            // There is no details poll here, because the server answers {} and the item is already
            // recorded as downloaded. The page gets 200 ms to settle before the apply.
            idle(200);
            CommonUtils2.lastClickTime = 0;
            page.onClickApplicationResourceEvents(false);
            idle(200);
            assertEquals("Apply", label.getText().toString());
        } finally {
            // Put back in finally so later tests in the same JVM do not run as on a pad.
            org.robolectric.util.ReflectionHelpers.setField(CommonUtils2.getInstance(), "pad", false);
            new java.io.File(com.evmerel.theme.utils.StorageManagerWrapper.getInstance().getInternalDownloadPath(1), "pkg258.itz").delete();
            server.stop();
        }
    }

    /**
     * A theme applied while the always-on display shows a live wallpaper first asks to turn that off; Cancel left the
     * pad's apply button on "Applying" until the page was opened again. It reads "Apply" again.
     */
    @Test
    public void cancelOfTheLiveAodNoticeLeavesNoApplyingLabel() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        org.robolectric.util.ReflectionHelpers.setField(CommonUtils2.getInstance(), "pad", true);
        // These two settings and the live wallpaper set below put the device in the state where
        // the apply first shows the notice this test cancels.
        android.provider.Settings.System.putInt(app.getContentResolver(), "vivo_type_lockscreen_wallpaper", 1);
        android.provider.Settings.System.putInt(app.getContentResolver(), "use_aod_infinity", 1);
        // Installs a package whose application meta-data names its wallpaper type, so the package
        // manager can report it for the wallpaper shown below.
        android.content.pm.PackageInfo pkg = new android.content.pm.PackageInfo();
        pkg.packageName = "com.example.infinity";
        pkg.applicationInfo = new android.content.pm.ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.metaData = new android.os.Bundle();
        pkg.applicationInfo.metaData.putString("wallpaper_type", "vivo_infinity_wallpaper");
        shadowOf(app.getPackageManager()).installPackage(pkg);
        // CropActivitiesTest.showLiveWallpaper makes the installed package's Live component the
        // current live wallpaper; finally clears it again.
        com.evmerel.theme.crop.CropActivitiesTest.showLiveWallpaper(pkg, "com.example.infinity.Live");
        try {
            com.evmerel.theme.LocalListLoadTest.recordDownload(1, "pkg271", "res271", "Theme 271", 1);
            ThemeItem item = new ThemeItem();
            item.setCategory(1);
            item.setPackageId("pkg271");
            item.setResId("res271");
            item.setFlagDownload(true);
            Intent intent = new Intent(app, ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 1);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            com.evmerel.theme.ImmersionResBasePreview page = (com.evmerel.theme.ImmersionResBasePreview) activity.getSupportFragmentManager().getFragments().get(0);
            TextView label = page.bottomButtonView.findViewById(R.id.apply_text);
            idle(200);
            CommonUtils2.lastClickTime = 0;
            page.onClickApplicationResourceEvents(false);
            idle(200);
            // The label reads "Applying" while the notice is open, so the later "Apply" shows that
            // Cancel undid it, not that the tap never started.
            assertEquals("Applying", label.getText().toString());
            ((com.torviria.widget.dialog.VDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            // Gives the Cancel click, made on the latest dialog's negative button through its
            // VDialog cast, 200 ms to reset the label.
            idle(200);
            assertEquals("Apply", label.getText().toString());
        } finally {
            org.robolectric.util.ReflectionHelpers.setField(CommonUtils2.getInstance(), "pad", false);
            // Clears the wallpaper shadow's static wallpaperInfo by reflection, undoing
            // showLiveWallpaper, because a static value would outlive this test.
            org.robolectric.util.ReflectionHelpers.setStaticField(org.robolectric.shadows.ShadowWallpaperManager.class, "wallpaperInfo", null);
            new java.io.File(com.evmerel.theme.utils.StorageManagerWrapper.getInstance().getInternalDownloadPath(1), "pkg271.itz").delete();
            server.stop();
        }
    }
    /**
     * With a second, small screen a clock's apply first asks which clock to set; Back on that menu left the apply
     * button on "Applying" until the page was opened again. It reads "Apply" again.
     */
    @Test
    public void backOnTheClockMenuLeavesNoApplyingLabel() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        // Sets ThemeUtils' static smallScreenExistFlag to 1 so a second screen is taken to exist;
        // finally puts -1 back.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", 1);
        try {
            // A category 7 item; without pad set, the label is read from download_button as on the
            // phone layout.
            com.evmerel.theme.LocalListLoadTest.recordDownload(7, "pkg306", "res306", "Clock 306", 7);
            ThemeItem item = new ThemeItem();
            item.setCategory(7);
            item.setPackageId("pkg306");
            item.setResId("res306");
            item.setFlagDownload(true);
            Intent intent = new Intent(app, ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 7);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            com.evmerel.theme.ImmersionResBasePreview page = (com.evmerel.theme.ImmersionResBasePreview) activity.getSupportFragmentManager().getFragments().get(0);
            TextView button = page.bottomButtonView.findViewById(R.id.download_button);
            idle(200);
            CommonUtils2.lastClickTime = 0;
            page.onClickApplicationResourceEvents(false);
            idle(200);
            // "Applying" with the screen menu open shows the apply had begun before Back.
            assertEquals("Applying", button.getText().toString());
            // onBackPressed on the latest dialog acts as the Back key on the menu.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
            idle(200);
            assertEquals("Apply", button.getText().toString());
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", -1);
            new java.io.File(com.evmerel.theme.utils.StorageManagerWrapper.getInstance().getInternalDownloadPath(7), "pkg306.itz").delete();
            server.stop();
        }
    }
    /**
     * On a flip device a theme with an outer-screen part asks first whether to change the outer screen too; its
     * Cancel left the pad's apply button on "Applying" until the page was opened again. It reads "Apply" again.
     */
    @Test
    public void cancelOfTheFlipConfirmLeavesNoApplyingLabel() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        org.robolectric.util.ReflectionHelpers.setField(CommonUtils2.getInstance(), "pad", true);
        // Both the pad and flip fields are set true on the CommonUtils2 singleton by reflection,
        // and set false again in finally.
        org.robolectric.util.ReflectionHelpers.setField(CommonUtils2.getInstance(), "flip", true);
        try {
            com.evmerel.theme.LocalListLoadTest.recordDownload(1, "pkg307", "res307", "Theme 307", 1);
            ThemeItem item = new ThemeItem();
            item.setCategory(1);
            item.setPackageId("pkg307");
            item.setResId("res307");
            item.setFlagDownload(true);
            // The item's disassemble apply types hold the single value 109. It is copied into an
            // ArrayList, so the item holds a resizable list rather than the fixed-size one
            // Arrays.asList returns.
            item.setDisassembleApplyTypeArray(new java.util.ArrayList<>(java.util.Arrays.asList(109)));
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 1);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            com.evmerel.theme.ImmersionResBasePreview page = (com.evmerel.theme.ImmersionResBasePreview) activity.getSupportFragmentManager().getFragments().get(0);
            TextView label = page.bottomButtonView.findViewById(R.id.apply_text);
            idle(200);
            CommonUtils2.lastClickTime = 0;
            page.onClickApplicationResourceEvents(false);
            idle(200);
            assertEquals("Applying", label.getText().toString());
            ((com.torviria.widget.dialog.VDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            idle(200);
            assertEquals("Apply", label.getText().toString());
        } finally {
            org.robolectric.util.ReflectionHelpers.setField(CommonUtils2.getInstance(), "pad", false);
            org.robolectric.util.ReflectionHelpers.setField(CommonUtils2.getInstance(), "flip", false);
            new java.io.File(com.evmerel.theme.utils.StorageManagerWrapper.getInstance().getInternalDownloadPath(1), "pkg307.itz").delete();
            server.stop();
        }
    }
    /** Stands for the AOD app's settings: AOD on, showing an infinity live wallpaper with no background. */
    public static class InfinityAodProvider extends com.evmerel.theme.StandInProvider {
        /**
         * Returns a cursor with only an _id column and no rows, whatever the uri, projection or
         * selection. The settings travel in the cursor's extras (aod_switch 1 and use_aod_infinity
         * true), so a reader must look at getExtras() rather than at rows.
         */
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {"_id"});
            android.os.Bundle extras = new android.os.Bundle();
            extras.putInt("aod_switch", 1);
            extras.putBoolean("use_aod_infinity", true);
            cursor.setExtras(extras);
            return cursor;
        }
    }

    /**
     * A live clock applied while the always-on display shows an infinity live wallpaper first asks to turn that off;
     * Cancel left the apply button on "Applying" until the page was opened again. It reads "Apply" again.
     */
    @Test
    public void cancelOfTheClockLiveAodNoticeLeavesNoApplyingLabel() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        // Registers InfinityAodProvider under the AOD app's authority, so the page's AOD queries
        // read its extras.
        Robolectric.setupContentProvider(InfinityAodProvider.class, "com.vivo.nightpearl.cp.sp");
        try {
            com.evmerel.theme.LocalListLoadTest.recordDownload(7, "pkg308", "res308", "Clock 308", 7);
            // Sets offset_y to 1 on the stored category 7 row whose uid is pkg308. setOffestY(1)
            // below gives the item passed to the page the same value, so record and item agree.
            android.content.ContentValues live = new android.content.ContentValues();
            live.put("offset_y", 1);
            com.evmerel.theme.base.ResDbUtils.updateDb(ApplicationProvider.getApplicationContext(), 7, "uid=?", new String[] {"pkg308"}, live);
            ThemeItem item = new ThemeItem();
            item.setCategory(7);
            item.setPackageId("pkg308");
            item.setResId("res308");
            item.setFlagDownload(true);
            item.setOffestY(1);
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 7);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            com.evmerel.theme.ImmersionResBasePreview page = (com.evmerel.theme.ImmersionResBasePreview) activity.getSupportFragmentManager().getFragments().get(0);
            TextView button = page.bottomButtonView.findViewById(R.id.download_button);
            idle(200);
            CommonUtils2.lastClickTime = 0;
            page.onClickApplicationResourceEvents(false);
            idle(200);
            // "Applying" shows the notice is open and the apply under way; Cancel below must bring
            // back "Apply".
            assertEquals("Applying", button.getText().toString());
            ((com.torviria.widget.dialog.VDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            idle(200);
            assertEquals("Apply", button.getText().toString());
        } finally {
            new java.io.File(com.evmerel.theme.utils.StorageManagerWrapper.getInstance().getInternalDownloadPath(7), "pkg308.itz").delete();
            server.stop();
        }
    }

    /** The AOD stand-in above that also keeps the display each clock style is set on. */
    public static class InfinityAodStyleProvider extends InfinityAodProvider {
        /**
         * Static so the test can read what the provider instance recorded. It is shared by every
         * test that registers this class, and each of them clears it first.
         */
        static final java.util.List<Integer> styleDisplays = new java.util.ArrayList<>();
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            // Adds the displayId of each update whose uri ends in the segment "style", or a null
            // if the values lack it. Other updates are ignored, and 0 rows are reported either
            // way.
            if ("style".equals(uri.getLastPathSegment())) styleDisplays.add(values.getAsInteger("displayId"));
            return 0;
        }
    }

    /**
     * With a second, small screen, "Set as small clock" on a live clock while the always-on display shows an infinity
     * live wallpaper first asks to turn that off; Continue set the clock on the large screen (0) instead of the small
     * one (4096).
     */
    @Test
    public void continueOnTheClockLiveAodNoticeKeepsTheSmallScreenChosen() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        Robolectric.setupContentProvider(InfinityAodStyleProvider.class, "com.vivo.nightpearl.cp.sp");
        // Cleared right after registering, since the static list keeps ids from earlier tests.
        InfinityAodStyleProvider.styleDisplays.clear();
        org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", 1);
        try {
            com.evmerel.theme.LocalListLoadTest.recordDownload(7, "pkg3491", "res3491", "Clock 3491", 7);
            android.content.ContentValues live = new android.content.ContentValues();
            live.put("offset_y", 1);
            com.evmerel.theme.base.ResDbUtils.updateDb(ApplicationProvider.getApplicationContext(), 7, "uid=?", new String[] {"pkg3491"}, live);
            ThemeItem item = new ThemeItem();
            item.setCategory(7);
            item.setPackageId("pkg3491");
            item.setResId("res3491");
            item.setFlagDownload(true);
            item.setOffestY(1);
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 7);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            com.evmerel.theme.ImmersionResBasePreview page = (com.evmerel.theme.ImmersionResBasePreview) activity.getSupportFragmentManager().getFragments().get(0);
            idle(200);
            CommonUtils2.lastClickTime = 0;
            page.onClickApplicationResourceEvents(false);
            idle(200);
            // listIn finds the first ListView in the latest dialog's view tree, which is the
            // screen menu opened by the apply.
            android.widget.ListView rows = listIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
            // Clicks position 1, the second row, with id 1. The row view comes from the list's own
            // adapter, so the click reaches the list's item listener as a tap would.
            rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
            idle(200);
            ((com.torviria.widget.dialog.VDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // After the row is chosen, the AOD notice is the latest dialog and its positive button
            // is Continue. The 1500 ms give the apply time to reach the provider.
            idle(1500);
            // The provider must have seen exactly one style update, on display 4096; a 0 or an
            // extra update fails the comparison.
            assertEquals(java.util.Arrays.asList(4096), InfinityAodStyleProvider.styleDisplays);
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", -1);
            new java.io.File(com.evmerel.theme.utils.StorageManagerWrapper.getInstance().getInternalDownloadPath(7), "pkg3491.itz").delete();
            server.stop();
        }
    }

    /** "Set as small clock" on a built-in clock's preview (a phone with a second, small screen) set it on the large screen (0). */
    @Test
    public void builtInClockSetAsSmallClockGoesToTheSmallScreen() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        Robolectric.setupContentProvider(InfinityAodStyleProvider.class, "com.vivo.nightpearl.cp.sp");
        InfinityAodStyleProvider.styleDisplays.clear();
        org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", 1);
        try {
            ThemeItem item = new ThemeItem();
            item.setCategory(7);
            item.setPackageId("93492");
            item.setResId("93492");
            item.setName("Clock 93492");
            // A built-in resource: no download is recorded and no file is deleted afterwards,
            // unlike the downloaded clocks above.
            item.setIsInnerRes(true);
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 7);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            com.evmerel.theme.ImmersionResBasePreview page = (com.evmerel.theme.ImmersionResBasePreview) activity.getSupportFragmentManager().getFragments().get(0);
            idle(200);
            CommonUtils2.lastClickTime = 0;
            page.onClickApplicationResourceEvents(false);
            idle(200);
            android.widget.ListView rows = listIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
            // No second dialog is answered here. After 500 ms the provider must hold the single
            // display id 4096.
            rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
            idle(500);
            assertEquals(java.util.Arrays.asList(4096), InfinityAodStyleProvider.styleDisplays);
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", -1);
            server.stop();
        }
    }

    /**
     * A clock trial on a phone with a second, small screen: the always-on display app here cannot end clock trials
     * (no clock-charge support), so the trial is refused as on a phone without one; the clock menu set it anyway.
     */
    @Test
    public void clockTrialFromTheScreenMenuKeepsTheTrialSupportCheck() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        Robolectric.setupContentProvider(InfinityAodStyleProvider.class, "com.vivo.nightpearl.cp.sp");
        InfinityAodStyleProvider.styleDisplays.clear();
        org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", 1);
        try {
            com.evmerel.theme.LocalListLoadTest.recordDownload(7, "pkg93531", "res93531", "Clock 93531", 7);
            ThemeItem item = new ThemeItem();
            item.setCategory(7);
            item.setPackageId("pkg93531");
            item.setResId("res93531");
            item.setFlagDownload(true);
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 7);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            com.evmerel.theme.ImmersionResBasePreview page = (com.evmerel.theme.ImmersionResBasePreview) activity.getSupportFragmentManager().getFragments().get(0);
            idle(200);
            // Marks the page's item with the right "try" and calls startApplyRes(true, false)
            // directly, taking the trial route instead of onClickApplicationResourceEvents.
            page.themeItem.setRight("try");
            page.startApplyRes(true, false);
            idle(200);
            android.widget.ListView rows = listIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
            // Row 0, the first entry of the screen menu, is chosen this time.
            rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
            idle(1500);
            // An empty list means no style update reached the provider. The latest toast must be
            // the aod_need_update_tips string from the activity's resources.
            assertEquals(java.util.Collections.emptyList(), InfinityAodStyleProvider.styleDisplays);
            assertEquals(activity.getString(R.string.aod_need_update_tips), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", -1);
            new java.io.File(com.evmerel.theme.utils.StorageManagerWrapper.getInstance().getInternalDownloadPath(7), "pkg93531.itz").delete();
            server.stop();
        }
    }

    /**
     * Depth-first, pre-order search that checks the view itself first and then each child of a
     * ViewGroup in index order. It returns the first ListView found, and null for a tree with
     * none.
     */
    private static android.widget.ListView listIn(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView list = listIn(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** Back on the pad's flip outer-screen confirm (a flip pad, a theme with part 109) leaves no "Applying" either. */
    @Test
    public void backOnTheFlipConfirmLeavesNoApplyingLabel() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        org.robolectric.util.ReflectionHelpers.setField(CommonUtils2.getInstance(), "pad", true);
        org.robolectric.util.ReflectionHelpers.setField(CommonUtils2.getInstance(), "flip", true);
        try {
            com.evmerel.theme.LocalListLoadTest.recordDownload(1, "pkg3251", "res3251", "Theme 3251", 1);
            ThemeItem item = new ThemeItem();
            item.setCategory(1);
            item.setPackageId("pkg3251");
            item.setResId("res3251");
            item.setFlagDownload(true);
            item.setDisassembleApplyTypeArray(new java.util.ArrayList<>(java.util.Arrays.asList(109)));
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 1);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            com.evmerel.theme.ImmersionResBasePreview page = (com.evmerel.theme.ImmersionResBasePreview) activity.getSupportFragmentManager().getFragments().get(0);
            TextView label = page.bottomButtonView.findViewById(R.id.apply_text);
            idle(200);
            CommonUtils2.lastClickTime = 0;
            page.onClickApplicationResourceEvents(false);
            idle(200);
            assertEquals("Applying", label.getText().toString());
            // Back on the confirm, where the Cancel test above presses the negative button; both
            // must leave "Apply".
            org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
            idle(200);
            assertEquals("Apply", label.getText().toString());
        } finally {
            org.robolectric.util.ReflectionHelpers.setField(CommonUtils2.getInstance(), "pad", false);
            org.robolectric.util.ReflectionHelpers.setField(CommonUtils2.getInstance(), "flip", false);
            new java.io.File(com.evmerel.theme.utils.StorageManagerWrapper.getInstance().getInternalDownloadPath(1), "pkg3251.itz").delete();
            server.stop();
        }
    }

    /**
     * At night a whole theme with other parts (112) first asks to turn night mode off (on a fold; a pad skips the
     * dialog); Back on it left the apply button on "Applying" until the page was opened again.
     */
    @Test
    public void backOnTheNightModeDialogLeavesNoApplyingLabel() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        // Sets the fold field, not pad, and turns the night mode setting on; finally resets both.
        org.robolectric.util.ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        android.provider.Settings.System.putInt(app.getContentResolver(), "vivo_nightmode_used", 1);
        try {
            com.evmerel.theme.LocalListLoadTest.recordDownload(1, "pkg3252", "res3252", "Theme 3252", 1);
            // Marks the stored category 1 row with uid pkg3252 with theme_style "whole" through
            // ResDbUtils.updateDb before the page is opened.
            android.content.ContentValues whole = new android.content.ContentValues();
            whole.put("theme_style", "whole");
            com.evmerel.theme.base.ResDbUtils.updateDb(app, 1, "uid=?", new String[] {"pkg3252"}, whole);
            ThemeItem item = new ThemeItem();
            item.setCategory(1);
            item.setPackageId("pkg3252");
            item.setResId("res3252");
            item.setFlagDownload(true);
            Intent intent = new Intent(app, ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 1);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            com.evmerel.theme.ImmersionResBasePreview page = (com.evmerel.theme.ImmersionResBasePreview) activity.getSupportFragmentManager().getFragments().get(0);
            TextView label = page.bottomButtonView.findViewById(R.id.apply_text);
            idle(200);
            CommonUtils2.lastClickTime = 0;
            page.onClickApplicationResourceEvents(false);
            idle(200);
            assertEquals("Applying", label.getText().toString());
            org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
            idle(200);
            assertEquals("Apply", label.getText().toString());
        } finally {
            org.robolectric.util.ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            android.provider.Settings.System.putInt(app.getContentResolver(), "vivo_nightmode_used", 0);
            new java.io.File(com.evmerel.theme.utils.StorageManagerWrapper.getInstance().getInternalDownloadPath(1), "pkg3252.itz").delete();
            server.stop();
        }
    }

    /** Back on the clock's live-AOD notice (as in the Cancel test above) leaves no "Applying" either. */
    @Test
    public void backOnTheClockLiveAodNoticeLeavesNoApplyingLabel() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        // Uses InfinityAodProvider, not the style-recording one, because only the label is checked
        // here.
        Robolectric.setupContentProvider(InfinityAodProvider.class, "com.vivo.nightpearl.cp.sp");
        try {
            com.evmerel.theme.LocalListLoadTest.recordDownload(7, "pkg3253", "res3253", "Clock 3253", 7);
            android.content.ContentValues live = new android.content.ContentValues();
            live.put("offset_y", 1);
            com.evmerel.theme.base.ResDbUtils.updateDb(ApplicationProvider.getApplicationContext(), 7, "uid=?", new String[] {"pkg3253"}, live);
            ThemeItem item = new ThemeItem();
            item.setCategory(7);
            item.setPackageId("pkg3253");
            item.setResId("res3253");
            item.setFlagDownload(true);
            item.setOffestY(1);
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 7);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            com.evmerel.theme.ImmersionResBasePreview page = (com.evmerel.theme.ImmersionResBasePreview) activity.getSupportFragmentManager().getFragments().get(0);
            TextView button = page.bottomButtonView.findViewById(R.id.download_button);
            idle(200);
            CommonUtils2.lastClickTime = 0;
            page.onClickApplicationResourceEvents(false);
            // Phone layout again, so the label is the download button's text.
            idle(200);
            assertEquals("Applying", button.getText().toString());
            org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
            idle(200);
            assertEquals("Apply", button.getText().toString());
        } finally {
            new java.io.File(com.evmerel.theme.utils.StorageManagerWrapper.getInstance().getInternalDownloadPath(7), "pkg3253.itz").delete();
            server.stop();
        }
    }

    /**
     * A member applies a clock that members use free: once the payment service grants the trial use, the clock is
     * applied as a try-use, and when the always-on display app cannot take clock trials that only shows a toast; the
     * button read "Applying" after the toast until the page was opened again. It reads "Apply".
     */
    @Test
    public void memberFreeClockTheAodAppCannotTakeLeavesNoApplyingLabel() throws Exception {
        // Details for a category 7 item priced 300 with vipFreeUse true, under the same ids as the
        // recorded download.
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/v3/resource/details")
                ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"res3254\",\"packageId\":\"pkg3254\",\"name\":\"Clock\",\"category\":7,\"price\":300,\"vipFreeUse\":true}}" : "{}");
        // Saves the static READ_BASIC_CONFIG_INFO and sets it true, and stores a member query
        // answer with valid and activated both true. finally restores the flag and empties the
        // stored answer.
        boolean configRead = com.evmerel.theme.utils.ThemeUtils.READ_BASIC_CONFIG_INFO;
        com.evmerel.theme.utils.ThemeUtils.READ_BASIC_CONFIG_INFO = true;
        com.evmerel.theme.utils.SharedPrefUtils.putStringSPValue("member_information_query", "{\"code\":200,\"data\":{\"valid\":true,\"activated\":true}}");
        AccountManager before = VivoAccountManager.getInstance().accountManager;
        try {
            AccountManager signedIn = new AccountManager();
            signedIn.loggedIn = true;
            signedIn.lastLoginCheck = SystemClock.elapsedRealtime() + 600_000;
            VivoAccountManager.getInstance().accountManager = signedIn;
            com.evmerel.theme.LocalListLoadTest.recordDownload(7, "pkg3254", "res3254", "Clock 3254", 7);
            ThemeItem item = new ThemeItem();
            item.setCategory(7);
            item.setPackageId("pkg3254");
            item.setResId("res3254");
            item.setFlagDownload(true);
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 7);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) activity.getSupportFragmentManager().getFragments().get(0);
            TextView button = page.bottomButtonView.findViewById(R.id.download_button);
            // Waits only on the details, up to five seconds; the button need not be shown here.
            for (int i = 0; i < 100 && !page.detailsIsLoaded; i++) {
                idle(50);
            }
            idle(200);
            CommonUtils2.lastClickTime = 0;
            page.onClickApplicationResourceEvents(false);
            idle(200);
            // The label is captured after the apply tap and before the grant, so the final check
            // compares against what the tap left, whatever its text.
            String label = button.getText().toString();
            // the payment service grants the members' trial use it was asked for
            com.evmerel.theme.rich.payment.utils.PaymentOptions granted = new com.evmerel.theme.rich.payment.utils.PaymentOptions();
            // The options carry check purpose 1. onGetAuthorizeSuccess is then called with "try",
            // category 7 and the item's package id, as a grant for this item's trial would arrive.
            granted.setCheckPurpose(1);
            page.onGetAuthorizeSuccess("try", 7, "pkg3254", granted);
            // 200 ms lets the toast show and the button settle before both are read.
            idle(200);
            assertEquals("Update the always-on display to use this style", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals(label, button.getText().toString());
        } finally {
            VivoAccountManager.getInstance().accountManager = before;
            com.evmerel.theme.utils.SharedPrefUtils.putStringSPValue("member_information_query", "");
            com.evmerel.theme.utils.ThemeUtils.READ_BASIC_CONFIG_INFO = configRead;
            new java.io.File(com.evmerel.theme.utils.StorageManagerWrapper.getInstance().getInternalDownloadPath(7), "pkg3254.itz").delete();
            server.stop();
        }
    }
    /**
     * A signed-in user opens a downloaded clock's preview and taps nothing: the page's first resume ran the bottom
     * button's action (kept for a return from the login page that the try row opens), so the clock was applied and
     * the button read "Reapply". Nothing is applied and the button reads "Apply".
     */
    @Test
    public void signedInUserOpeningAClockPreviewAppliesNothing() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        AccountManager before = VivoAccountManager.getInstance().accountManager;
        try {
            AccountManager signedIn = new AccountManager();
            signedIn.loggedIn = true;
            signedIn.lastLoginCheck = SystemClock.elapsedRealtime() + 600_000;
            VivoAccountManager.getInstance().accountManager = signedIn;
            com.evmerel.theme.LocalListLoadTest.recordDownload(7, "pkg3255", "res3255", "Clock 3255", 7);
            ThemeItem item = new ThemeItem();
            item.setCategory(7);
            item.setPackageId("pkg3255");
            item.setResId("res3255");
            item.setFlagDownload(true);
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 7);
            ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            com.evmerel.theme.ImmersionResBasePreview page = (com.evmerel.theme.ImmersionResBasePreview) activity.getSupportFragmentManager().getFragments().get(0);
            // Nothing is tapped. 500 ms of real and looper time cover the page's first resume and
            // the work it posts, after which the button must still offer "Apply".
            idle(500);
            assertEquals("Apply", ((TextView) page.bottomButtonView.findViewById(R.id.download_button)).getText().toString());
        } finally {
            VivoAccountManager.getInstance().accountManager = before;
            new java.io.File(com.evmerel.theme.utils.StorageManagerWrapper.getInstance().getInternalDownloadPath(7), "pkg3255.itz").delete();
            server.stop();
        }
    }
}
