package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.h5module.settings.PrivacyPolicyActivity;
import com.evmerel.theme.h5module.settings.UserInstructionsActivity;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.splash.SplashPermissionFragment;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ThemeLauncherTest {

    /** Starts the launcher activity as the home screen does, through the app's launch intent. */
    public static ActivityController<Theme> launch() {
        Context app = ApplicationProvider.getApplicationContext();
        return Robolectric.buildActivity(Theme.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    }

    /** The main tabs of a started launcher, there once the user has agreed. */
    public static MainTabFragment tabs(Theme theme) {
        return (MainTabFragment) theme.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Starts the launcher, agrees on its splash page and gives its main tabs once they show. */
    public static MainTabFragment agreeAndOpenTabs() {
        Theme theme = launch().get();
        theme.findViewById(R.id.bt_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return tabs(theme);
    }

    /** The launcher's recommend tab: the first, the one the launcher opens on. */
    public static ThemeListFragmentBase recommendTab(Theme theme) {
        return (ThemeListFragmentBase) tabs(theme).getChildFragmentManager().getFragments().get(0);
    }

    /** A first start shows the splash permission page; agreeing there stores the agreement and opens the tabs. */
    @Test
    public void launcherShowsItsTabsOnceTheUserAgrees() throws Exception {
        Theme theme = launch().get();
        FragmentManager fragments = theme.getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag("permission") instanceof SplashPermissionFragment);
        assertEquals(View.GONE, theme.findViewById(R.id.bottom_nav_layout).getVisibility());

        theme.findViewById(R.id.bt_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertFalse(ThemeDialogManager.needShowUserInstructionDialog());
        assertFalse(theme.isFinishing());
        assertNull(fragments.findFragmentByTag("permission"));
        assertTrue(fragments.findFragmentById(R.id.fragment) instanceof MainTabFragment);
        assertEquals(View.VISIBLE, theme.findViewById(R.id.container).getVisibility());
        assertEquals(View.VISIBLE, theme.findViewById(R.id.bottom_nav_layout).getVisibility());
    }

    /** Overseas, the launcher makes its push popup from the style helper's popup layout, which was 0. */
    @Test
    public void overseasLauncherStarts() {
        int overseas = org.robolectric.util.ReflectionHelpers.getStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas");
        org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas", 1);
        try {
            assertFalse(launch().get().isFinishing());
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas", overseas);
        }
    }

    /**
     * Disagreeing on the splash page opens the service-type dialog, whose texts link the agreement,
     * the policy and the permission notes; the basic service closes it and stores service type 1.
     */
    @Test
    public void disagreeingOffersTheBasicService() throws Exception {
        Theme theme = launch().get();
        FragmentManager fragments = theme.getSupportFragmentManager();
        SplashPermissionFragment splash = (SplashPermissionFragment) fragments.findFragmentByTag("permission");

        theme.findViewById(R.id.bt_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.serviceTypeDialog != null && splash.serviceTypeDialog.isShowing());

        splash.serviceTypeDialog.findViewById(R.id.button_basic).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(splash.serviceTypeDialog.isShowing());
        assertEquals(1, MmkvUtils.getIntValue("permission_service_type", 3));
    }

    /** The DL entry runs the launcher's own start: a first start shows the splash permission page. */
    @Test
    public void dlEntryOpensTheLauncherStart() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DLTheme.class);
        DLTheme theme = Robolectric.buildActivity(DLTheme.class, intent).setup().get();
        assertFalse(theme.isFinishing());
        assertTrue(theme.getSupportFragmentManager().findFragmentByTag("permission") instanceof SplashPermissionFragment);
    }

    /** The splash page's user-agreement and privacy-policy links (userinstructions:// and themeprivacypolicy://) open the app's two pages. */
    @Test
    public void splashPolicyLinksOpenTheAgreementPages() {
        Context app = ApplicationProvider.getApplicationContext();
        Theme theme = launch().get();
        TextView text = theme.findViewById(R.id.splash_permission_introduce);
        Spanned spanned = (Spanned) text.getText();
        List<String> opened = new ArrayList<>();
        for (URLSpan link : spanned.getSpans(0, spanned.length(), URLSpan.class)) {
            link.onClick(text);
            ResolveInfo target = app.getPackageManager().resolveActivity(shadowOf(theme).getNextStartedActivity(), 0);
            // From Android 14 on, an app's own implicit intents reach only its exported activities.
            opened.add(target == null || !target.activityInfo.exported ? null : target.activityInfo.name);
        }
        assertEquals(Arrays.asList(UserInstructionsActivity.class.getName(), PrivacyPolicyActivity.class.getName()), opened);
    }

    /**
     * At a phone's size the main tab page shows its search box and tabs at the top, above the tab pages (the page's
     * pager, first in a flat column at full height, pushed them below the window).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void mainPageShowsItsSearchBoxAndTabsAboveThePages() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        Theme theme = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MainTabFragment tabs = tabs(theme);
        int window = theme.getWindow().getDecorView().getHeight();
        int[] search = new int[2];
        tabs.searchView.getLocationInWindow(search);
        int[] bar = new int[2];
        tabs.tabLayoutWithIcon.getLocationInWindow(bar);
        int[] pages = new int[2];
        tabs.contentViewPager.getLocationInWindow(pages);
        String where = "window " + window + ", search at " + search[1] + " height " + tabs.searchView.getHeight() + ", tabs at "
                + bar[1] + " height " + tabs.tabLayoutWithIcon.getHeight() + ", pages at " + pages[1];
        assertTrue(where, tabs.searchView.getHeight() > 0 && tabs.tabLayoutWithIcon.getHeight() > 0);
        assertTrue(where, search[1] < bar[1] && bar[1] + tabs.tabLayoutWithIcon.getHeight() <= pages[1] && pages[1] < window / 2);
    }

    /**
     * The points centre's "do the task" (H5Activity.jumpToFeature, BaseH5Fragment.jumpToFeature) starts the launcher
     * anew (clear-top without single-top) with the task kept for it; for a try task (objective 5) the launcher shows
     * the themes list, where the task's guide is laid over the list once it loads. Its first start read the
     * points-centre mark only in onNewIntent, which such a start never reaches, so it showed the discovery page.
     */
    @Test
    public void pointsCentreTaskOpensTheTasksList() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        try {
            ThemeUtils.goldCentreJson = "{\"objectiveType\":5}";
            Intent jump = new Intent(ApplicationProvider.getApplicationContext(), Theme.class).putExtra("fromloadfail", true)
                    .putExtra("fromGoldCentre", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Theme theme = Robolectric.buildActivity(Theme.class, jump).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            MainTabFragment tabs = tabs(theme);
            Object shown = tabs.pagerAdapter.getItem(tabs.contentViewPager.getCurrentItem());
            assertTrue(String.valueOf(shown), shown instanceof ThemeFragmentOnlineBase);
            assertEquals(1, ((ThemeFragmentOnlineBase) shown).resListInfo.resType);
        } finally {
            server.stop();
            ThemeUtils.goldCentreJson = null;
        }
    }
    /** The coupon page's "use" (ResListUtils.goToVipHome): clear-top without single-top, so the launcher is made anew. */
    @Test
    public void couponUseOpensTheVipArea() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        try {
            Intent vip = new Intent(ApplicationProvider.getApplicationContext(), Theme.class).putExtra("goto_vip_home", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Theme theme = Robolectric.buildActivity(Theme.class, vip).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(1010, theme.newTab);
            assertTrue(theme.vipAreaActive);
        } finally {
            server.stop();
        }
    }

    /**
     * On the VIP tab the member page sets the status bar icons (white over its dark head); coming back from another
     * page, the hidden home tabs' onResume put dark icons back over it (the launcher leaves the VIP tab's bar alone).
     */
    @Test
    public void vipTabKeepsItsStatusBarIconsOnReturn() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{}");
        try {
            new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
            ActivityController<Theme> controller = launch();
            Theme theme = controller.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            theme.onTabClick(1010, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            com.evmerel.theme.h5module.viparea.BaseH5Fragment vip = (com.evmerel.theme.h5module.viparea.BaseH5Fragment)
                    theme.getSupportFragmentManager().findFragmentByTag("104");
            vip.updateStatusBarTextColor(true);
            controller.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, theme.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } finally {
            server.stop();
        }
    }

    /**
     * The "downloads paused, no network" notice's tap (DownloadReceiver) opens the launcher on its local tab, also while
     * still offline; the offline fallback (the discovery tab) is for starts that name an online tab.
     */
    @Test
    public void noNetworkNoticeOpensTheLocalTabOffline() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        notice.DisconnectNotificationHelper.showDisconnectNotification(app);
        shadowOf(app.getSystemService(android.app.NotificationManager.class))
                .getNotification(notice.DisconnectNotificationHelper.NOTIFICATION_ID).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Theme theme = Robolectric.buildActivity(Theme.class, shadowOf((android.app.Application) app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1003, theme.newTab);
        assertFalse(theme.getSupportFragmentManager().findFragmentByTag("103").isHidden());
    }

    /** A recreate (dark-mode switch, process restore) while offline on the local tab stays on the local tab. */
    @Test
    public void offlineRecreateKeepsTheLocalTab() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ActivityController<Theme> controller = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.get().onTabClick(1003, false);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Theme theme = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1003, theme.newTab);
        assertFalse(theme.getSupportFragmentManager().findFragmentByTag("103").isHidden());
    }

    /** Settings' entry (show_drawer_menu) opens the launcher on its local tab, also while offline. */
    @Test
    public void settingsEntryOpensTheLocalTabOffline() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent entry = new Intent(app, Theme.class).putExtra("show_drawer_menu", true);
        Theme theme = Robolectric.buildActivity(Theme.class, entry).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1003, theme.newTab);
        assertFalse(theme.getSupportFragmentManager().findFragmentByTag("103").isHidden());
    }
}
