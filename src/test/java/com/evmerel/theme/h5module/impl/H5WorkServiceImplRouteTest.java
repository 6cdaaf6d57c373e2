package com.evmerel.theme.h5module.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.h5module.utils.H5WorkService;
import com.evmerel.theme.selfwidget.ThemePointWidgetPinnedReceiver;
import com.torviria.widget.dialog.VDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class H5WorkServiceImplRouteTest {

    /** Where no widget guide is shown, the page closes, and goes to the theme home only after a download. */
    @Test
    public void withoutTheGuideThePageClosesAndAfterADownloadOpensTheHome() {
        H5WorkService service = ARouter.getInstance().navigation(H5WorkService.class);
        Activity fromDownload = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(service.showPointWidgetGuideDialog(fromDownload, true));
        assertTrue(fromDownload.isFinishing());
        assertEquals("com.vivo.action.theme.Theme", shadowOf(fromDownload).getNextStartedActivity().getAction());
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(service.showPointWidgetGuideDialog(other, false));
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    /**
     * On ROM 15 the guide asks to add the points widget; when the launcher's pinned callback does
     * not come within 1.5 s, the app's handler tells that the widget was not added (message 3005).
     */
    @Test
    public void unpinnedWidgetIsToldAsNotAdded() {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "15.0");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getSystemService(AppWidgetManager.class)).setRequestPinAppWidgetSupported(true);
        // The launcher declines the pin: its callback to the pinned receiver never comes.
        for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof ThemePointWidgetPinnedReceiver) {
                activity.getApplication().unregisterReceiver(wrapper.broadcastReceiver);
            }
        }
        H5WorkService service = ARouter.getInstance().navigation(H5WorkService.class);
        assertTrue(service.showPointWidgetGuideDialog(activity, false));
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(activity.getString(R.string.added_fail), ShadowToast.getTextOfLatestToast());
    }
}
