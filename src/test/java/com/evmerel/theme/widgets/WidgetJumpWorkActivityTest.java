package com.evmerel.theme.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.evmerel.theme.utils.ThemeDialogManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetJumpWorkActivityTest {

    @Test
    public void widgetJumpWaitsForTheAgreementOnlineAndClosesWithAToastOffline() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, WidgetJumpWorkActivity.class).putExtra("useStat", 403);
        WidgetJumpWorkActivity online = Robolectric.buildActivity(WidgetJumpWorkActivity.class, intent).setup().get();
        assertFalse(online.isFinishing());
        assertNotNull(online.agreementDialog);

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WidgetJumpWorkActivity offline = Robolectric.buildActivity(WidgetJumpWorkActivity.class, intent).create().get();
        assertTrue(offline.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void widgetJumpHandsThePackageIdToThePreviewUnderTheKeyThePreviewReads() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        Intent intent = new Intent(app, WidgetJumpWorkActivity.class)
                .putExtra("pkgId", "widget.pkg.one").putExtra("resType", 16);
        WidgetJumpWorkActivity activity = Robolectric.buildActivity(WidgetJumpWorkActivity.class, intent).setup().get();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertNotNull(preview);
        assertEquals("com.vivo.action.theme.onlinepreview", preview.getAction());
        // ImmersionResPreviewActivity and ResPreview read the package id of this action as "packageId".
        assertEquals("widget.pkg.one", preview.getStringExtra("packageId"));
        assertTrue(activity.isFinishing());
    }
}
