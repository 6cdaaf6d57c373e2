package com.evmerel.theme.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.behavior.LiveWallpaperListRepository;

import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditListRequestResultTest {

    /**
     * A failed edit-list request, with nothing cached, shows the network banner on the edit
     * wallpaper page that listens for the request's result.
     */
    @Test
    public void failedEditListRequestShowsTheNetworkBanner() {
        // The user agreed to the full service, or the page shows no network banner at all.
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructions();
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        CuteEditWallpaperListFragment page = new CuteEditWallpaperListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, "page").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.mAdapter.isShowTips());

        new LiveWallpaperListRepository(true, 2).handleEditOnlineData("{\"stat\":500}", true);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.mAdapter.isShowTips());
    }
}
