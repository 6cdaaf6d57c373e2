package com.evmerel.theme.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.SharedPrefUtils;

import app.account.BusinessAbilityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocalDownloadFragmentRouteTest {

    /** The local-only page, as the splash guide shows it, turns online content on from its button. */
    @Test
    public void openButtonTurnsOnlineContentOn() {
        BusinessAbilityHelper.saveOnlineSwitchState(false);
        Fragment fragment = (Fragment) ARouter.getInstance().build("/MineModule/LocalDownloadFragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertFalse(SharedPrefUtils.getOnlineSwitchState());
        ((LocalDownloadFragment) fragment).openOnlineButton.performClick();
        assertTrue(SharedPrefUtils.getOnlineSwitchState());
    }

    /** The open-online button shows its word (the layout gave it none, and the code sets none). */
    @Test
    public void openButtonShowsItsWord() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/MineModule/LocalDownloadFragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(host.getString(R.string.online_content_dialog_open), ((LocalDownloadFragment) fragment).openOnlineButton.getText().toString());
    }

    /**
     * At a phone's size the page shows its title bar at the top, the local and download entries below it and the
     * open-online button at the bottom (a flat column put the title bar below the entries and the button).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void titleBarAtTheTopAndButtonAtTheBottom() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/MineModule/LocalDownloadFragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View page = fragment.getView();
        View title = page.findViewById(R.id.title_bar);
        View entries = page.findViewById(R.id.local_and_download_layout);
        View button = ((LocalDownloadFragment) fragment).openOnlineButton;
        assertEquals(0, title.getTop());
        assertTrue(title.getHeight() > 0 && entries.getTop() >= title.getBottom());
        assertTrue(button.getHeight() > 0 && button.getTop() >= entries.getBottom() && button.getBottom() <= page.getHeight());
    }

    /**
     * On a fold under gesture navigation the open-online button sits above the launcher's task bar while the bar
     * shows for other apps, and comes back down once it hides (a fold with neither bar kept the last margin, so
     * the button floated a task bar's height above the foot of the page).
     */
    @Test
    public void openButtonFollowsTheTaskBarOnAFold() throws Exception {
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
        try {
            ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
            Settings.Secure.putInt(resolver, "navigation_gesture_on", 1);
            Settings.System.putInt(resolver, "pref_task_bar_height", 120);
            Fragment fragment = (Fragment) ARouter.getInstance().build("/MineModule/LocalDownloadFragment").navigation();
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View button = ((LocalDownloadFragment) fragment).openOnlineButton;
            for (int shown : new int[] {1, 0}) {
                Settings.System.putInt(resolver, "pref_task_bar_show_for_others", shown);
                resolver.notifyChange(Settings.System.getUriFor("pref_task_bar_show_for_others"), null);
                // the manager reads the setting on the app's worker threads
                for (int i = 0; i < 50; i++) {
                    Thread.sleep(10);
                    ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                }
                assertEquals(shown * 120, ((ViewGroup.MarginLayoutParams) button.getLayoutParams()).bottomMargin);
            }
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
        }
    }
}

