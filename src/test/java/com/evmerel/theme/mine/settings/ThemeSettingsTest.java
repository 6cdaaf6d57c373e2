package com.evmerel.theme.mine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.widget.button.VBaseButton;
import com.torviria.widget.dialog.VDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsTest {

    @Test
    public void disabledSettingsActionOpensTheOnlineContentPage() {
        Intent intent = new Intent("com.vivo.action.theme.disabled.settings")
                .setClass(ApplicationProvider.getApplicationContext(), ThemeSettings.class);
        ThemeSettings settings = Robolectric.buildActivity(ThemeSettings.class, intent).setup().get();
        assertFalse(settings.isFinishing());
        OnlineContentServiceFragment page = (OnlineContentServiceFragment) settings.getFragmentManager().findFragmentByTag("104");
        assertNotNull(page.findPreference("pref_key_online_content_service"));
    }

    @Test
    public void h5AppSettingJumpOpensTheSettingsList() {
        Intent intent = new Intent().setClassName(ApplicationProvider.getApplicationContext(),
                "com.evmerel.theme.mine.settings.ThemeSettings");
        ThemeSettings settings = Robolectric.buildActivity(ThemeSettings.class, intent).setup().get();
        assertFalse(settings.isFinishing());
        ThemeSettingsFragment page = (ThemeSettingsFragment) settings.getFragmentManager().findFragmentByTag("-1");
        assertNotNull(page.findPreference("pref_key_wifi_auto_update"));
    }

    /** An overseas phone in Simplified Chinese (China) calls Wi-Fi "WLAN", as the list's auto-update row shows. */
    @Test
    public void overseasChineseListSaysWlan() {
        int overseas = ReflectionHelpers.getStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas");
        java.util.Locale locale = java.util.Locale.getDefault();
        ReflectionHelpers.setStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas", 1);
        java.util.Locale.setDefault(java.util.Locale.CHINA);
        try {
            assertEquals("Update automatically on WLAN", settingsList(open(-1)).findPreference("pref_key_wifi_auto_update").getTitle());
        } finally {
            java.util.Locale.setDefault(locale);
            ReflectionHelpers.setStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas", overseas);
        }
    }

    private static ThemeSettings open(int pageType) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThemeSettings.class).putExtra("pageType", pageType);
        ThemeSettings settings = Robolectric.buildActivity(ThemeSettings.class, intent).setup().get();
        assertFalse(settings.isFinishing());
        return settings;
    }

    /** Page 102, as the push notification entry of the settings list starts it. */
    @Test
    public void pushNotificationPageShowsItsSwitches() {
        PushNotificationFragment page = (PushNotificationFragment) open(102).getFragmentManager().findFragmentByTag("102");
        assertNotNull(page.findPreference("pref_secondary_key_push_notification"));
        assertNotNull(page.findPreference("pref_desktop_icon_corner_mark"));
    }

    /** Page 105, as the about entry starts it: the about page adds its preference list. */
    @Test
    public void aboutPageShowsThePrivacySwitch() {
        ThemeSettings settings = open(105);
        VAboutPreferenceFragment list = (VAboutPreferenceFragment) settings.getFragmentManager()
                .findFragmentById(com.torviria.widget.about.R.id.vigour_preference_container);
        assertNotNull(list.findPreference("pref_key_privacy_switch"));
    }

    /** Page 106, as the desktop shortcut entry starts it. */
    @Test
    public void desktopShortcutPageShowsTheFontShortcut() {
        DesktopShortcutEntranceFragment page = (DesktopShortcutEntranceFragment) open(106).getFragmentManager().findFragmentByTag("106");
        assertNotNull(page.findPreference("setting_desktop_shortcut_font"));
    }

    /** Page 106 on a phone whose launcher declares widget support: the kit shortcut stays. */
    @Test
    public void desktopShortcutPageKeepsTheKitShortcutWhenTheLauncherSupportsWidgets() {
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "com.evmerel.launcher2";
        launcher.applicationInfo = new android.content.pm.ApplicationInfo();
        launcher.applicationInfo.packageName = launcher.packageName;
        launcher.applicationInfo.metaData = new android.os.Bundle();
        launcher.applicationInfo.metaData.putBoolean("vivo.support.theme.third.widget", true);
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(launcher);
        CommonUtils2.supportWidget = null;
        try {
            DesktopShortcutEntranceFragment page = (DesktopShortcutEntranceFragment) open(106).getFragmentManager().findFragmentByTag("106");
            assertNotNull(page.findPreference("setting_desktop_shortcut_kit"));
        } finally {
            CommonUtils2.supportWidget = null;
        }
    }

    /** The settings list with no page type, as the local page's settings button opens it. */
    private static ThemeSettingsFragment settingsList(ThemeSettings settings) {
        return (ThemeSettingsFragment) settings.getFragmentManager().findFragmentByTag("-1");
    }

    /**
     * The operator's CMCC build shows its own short list: the holiday wallpaper switch, and no
     * version update row. Its RW variants count as CMCC only before Android P: here the full list.
     */
    @Test
    public void cmccBuildShowsTheOperatorList() {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.op.entry", "CMCC");
        ThemeSettingsFragment page = settingsList(open(-1));
        assertNotNull(page.findPreference("pref_key_holiday_wallpaper"));
        assertNull(page.findPreference("pref_key_update"));

        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.op.entry", "CMCC_RWC");
        page = settingsList(open(-1));
        assertNull(page.findPreference("pref_key_holiday_wallpaper"));
        assertNotNull(page.findPreference("pref_key_update"));
    }

    /** From ROM 11 the launcher group drops the infinite scrolling switch; the shortcut entry waits for 13. */
    @Test
    public void rom11ListDropsTheInfiniteScrollingSwitch() {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "11.0");
        ThemeSettingsFragment page = settingsList(open(-1));
        assertNull(page.findPreference("pref_key_launcher_infinite_scrolling"));
        assertNull(page.findPreference("pref_key_add_desktop_shortcut_setting"));
    }

    /** From ROM 13 the list offers the desktop shortcut entry, which opens the shortcut page (106). */
    @Test
    public void rom13ListOpensTheDesktopShortcutPage() {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "13.0");
        ThemeSettings settings = open(-1);
        CommonUtils2.lastClickTime = 0; // no tap in the last half second (the JVM keeps the earlier tests' taps)
        settingsList(settings).findPreference("pref_key_add_desktop_shortcut_setting").performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ThemeSettings.class.getName(), next.getComponent().getClassName());
        assertEquals(106, next.getIntExtra("pageType", -1));
    }

    /** On ROM 15 the settings page lies on the settings background (older ROMs keep the window's). */
    @Test
    public void rom15SettingsLieOnTheSettingsBackground() {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "15.0");
        ThemeSettings settings = open(-1);
        assertEquals(settings.getColor(R.color.theme_settings_bg_color), ((ColorDrawable) settings.rootLayout.getBackground()).getColor());
    }

    /**
     * With the launcher's mirafen add-on installed and on, turning infinite scrolling on asks first;
     * the dialog's continue button turns the launcher setting on.
     */
    @Test
    public void mirafenDialogContinueTurnsInfiniteScrollingOn() {
        PackageInfo mirafen = new PackageInfo();
        mirafen.packageName = "com.vivo.mirafen";
        mirafen.versionCode = 10005;
        android.app.Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getPackageManager()).installPackage(mirafen);
        Settings.System.putInt(app.getContentResolver(), "mirafen_enabled", 1);
        ThemeSettingsFragment page = settingsList(open(-1));
        page.findPreference("pref_key_launcher_infinite_scrolling").performClick();
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "launcher_infinite_scrolling_enable", 0));
        assertTrue(page.infiniteScrollingPref.isChecked());
    }

    /**
     * The settings page's status bar icons: dark on the day page, light on the night page (the system's
     * night setting and configuration both on), as the home and local pages set them.
     */
    @Test
    public void statusBarIconsFollowDayAndNight() {
        int light = android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        assertEquals(light, open(-1).getWindow().getDecorView().getSystemUiVisibility() & light);
        android.app.Application app = ApplicationProvider.getApplicationContext();
        Settings.System.putInt(app.getContentResolver(), "vivo_nightmode_used", 1);
        org.robolectric.RuntimeEnvironment.setQualifiers("+night");
        assertEquals(0, open(-1).getWindow().getDecorView().getSystemUiVisibility() & light);
    }

    /**
     * The ROM 15 list's logout button (shown signed in) is a filled button: its label reads on its fill by day,
     * and at night with the system's black-and-white colour (the fill turns white) as well.
     */
    @Test
    public void logoutButtonLabelReadsOnItsFill() {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "15.0");
        new com.evmerel.theme.utils.ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        account2.AccountManager account = account2.VivoAccountManager.getInstance().accountManager;
        account.loggedIn = true;
        account.lastLoginCheck = android.os.SystemClock.elapsedRealtime();
        try {
            VBaseButton day = logoutButton();
            assertNotEquals(fill(day), day.getButtonTextView().getCurrentTextColor());
            org.robolectric.shadows.ShadowSystemProperties.override("persist.vivo.system_color_mode", "1");
            int[] wheel = new int[15];
            wheel[1] = Color.WHITE;
            ReflectionHelpers.setStaticField(ThemeAppIconManager.class, "mSystemColors", wheel);
            Settings.System.putInt(ApplicationProvider.getApplicationContext().getContentResolver(), "vivo_nightmode_used", 1);
            VBaseButton night = logoutButton();
            assertEquals(Color.WHITE, fill(night));
            assertNotEquals(Color.WHITE, night.getButtonTextView().getCurrentTextColor());
        } finally {
            account.loggedIn = false;
            ReflectionHelpers.setStaticField(ThemeAppIconManager.class, "mSystemColors", null);
        }
    }

    /** The logout row as the settings list binds it when scrolled into view. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static VBaseButton logoutButton() {
        androidx.recyclerview.widget.RecyclerView list = settingsList(open(-1)).getListView();
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        int position = ((androidx.preference.PreferenceGroup.PreferencePositionCallback) adapter)
                .getPreferenceAdapterPosition("pref_key_logout");
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row.itemView.findViewById(R.id.btn_vivo);
    }

    private static int fill(VBaseButton button) {
        return ((android.graphics.drawable.GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }

    /**
     * A signed-out user taps account management before agreeing to the user agreement, then agrees:
     * sign-in is asked for and the account page waits for it, as a tap after the agreement does (the
     * agreed tap also opened the account page at once, signed out).
     */
    @Test
    public void agreedAccountManageTapWaitsForSignIn() {
        ThemeSettings settings = open(-1);
        settingsList(settings).findPreference("pref_key_account_manage_and_security_setting").performClick();
        CommonUtils2.lastClickTime = 0;
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(settingsList(settings).pendingAccountLogin);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
