package com.evmerel.theme;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManifestPermissionsTest {

    /**
     * The installed app holds each permission its code asks for, checks or needs for the guarded
     * calls of its jobs (the storage pair is declared up to API 32 only, as the code uses it only
     * below Android 13, so a device of API 35 does not list it).
     */
    @Test
    public void manifestRequestsThePermissionsTheCodeNeeds() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        PackageInfo info = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        List<String> requested = info.requestedPermissions == null
                ? new ArrayList<>() : Arrays.asList(info.requestedPermissions);

        List<String> needed = new ArrayList<>(Arrays.asList(ThemeUtils.STORAGE_PERMISSIONS_T_Later));
        needed.add(VivoBaseActivity.POST_NOTIFICATIONS);
        needed.add(com.vivo.sdkplugin.Manifest.permission.ACCESS_THEME);
        needed.addAll(Arrays.asList(
                // asked for: startup and phone-state checks, exact alarms, contact rings, camera, audio
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SCHEDULE_EXACT_ALARM,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_AUDIO,
                // checked before use
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                "com.vivo.permission.CUSTOM_ACCESS_SENSOR",
                "com.android.permission.ACCESS_SENSOR",
                // guarded calls of the jobs
                Manifest.permission.INTERNET,
                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.VIBRATE,
                Manifest.permission.SET_WALLPAPER,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.QUERY_ALL_PACKAGES,
                Manifest.permission.KILL_BACKGROUND_PROCESSES));
        for (String permission : needed) {
            assertTrue(permission + " is not requested", requested.contains(permission));
        }
    }

    /**
     * The store's list, detail and layout requests go to plain http addresses, which from target
     * 28 on a device refuses unless the app allows cleartext traffic.
     */
    @Test
    public void appAllowsTheCleartextAddressesOfItsServer() {
        assertTrue(ThemeUriUtils.RESOURCE_LIST_URI.startsWith("http://"));
        ApplicationInfo info = ApplicationProvider.getApplicationContext().getApplicationInfo();
        assertTrue((info.flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC) != 0);
    }
}
