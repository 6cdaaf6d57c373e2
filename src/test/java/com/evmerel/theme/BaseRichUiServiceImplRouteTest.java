/*
 * Gets the rich UI service through ARouter and checks handleMinorsMode. It must return false while
 * the secure minors_mode_enabled setting is unset, and true once that setting is 1, with the
 * minors-mode tip then shown as the latest toast.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseRichUiServiceImplRouteTest {

    /** In minors mode the service stops the action and tells the user why; otherwise it lets it go on. */
    @Test
    public void minorsModeStopsTheActionWithATip() {
        Application app = ApplicationProvider.getApplicationContext();
        ToastUtils.toast = null; // a new process has no toast yet
        BaseRichUiService service = ARouter.getInstance().navigation(BaseRichUiService.class);
        // With the setting unset, the service lets the action go on.
        assertFalse(service.handleMinorsMode(app));
        Settings.Secure.putInt(app.getContentResolver(), "minors_mode_enabled", 1);
        assertTrue(service.handleMinorsMode(app));
        // Idling runs the queued main-thread work, such as showing the toast, before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.minor_mode_unavailable_tips), ShadowToast.getTextOfLatestToast());
    }
}
