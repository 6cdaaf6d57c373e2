package com.evmerel.theme.preview.nonimmersive;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ResPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResPreviewOnlineRouteTest {

    /** The online preview's page (routed /BaseRich/main/ResPreviewOnline) builds its view in the preview screen. */
    @Test
    public void onlinePreviewPageBuildsItsView() throws Exception {
        Intent intent = new Intent("com.vivo.action.theme.onlinepreview")
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName())
                .putExtra("resType", 1).putExtra("resId", "2001").putExtra("packageId", "2001").putExtra("name", "Summer");
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.pagerAdapter.getFragment(0);
        assertTrue(String.valueOf(page), page instanceof ResPreviewOnline);
        View view = page.getView();
        assertNotNull(view);
        assertNotNull(view.findViewById(com.evmerel.theme.R.id.bottom_button));
    }
}
