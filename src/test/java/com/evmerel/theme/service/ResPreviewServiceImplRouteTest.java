package com.evmerel.theme.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResPreviewServiceImplRouteTest {

    /** For a preview screen's page the preview service finds the page's basic info row (in its header) and its screen; for another fragment, none. */
    @Test
    public void serviceFindsThePreviewPagesInfoRowAndScreen() throws Exception {
        Intent intent = new Intent("com.vivo.action.theme.onlinepreview")
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName())
                .putExtra("resType", 1).putExtra("resId", "2001").putExtra("packageId", "2001").putExtra("name", "Summer");
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.pagerAdapter.getFragment(0);
        assertTrue(String.valueOf(page), page instanceof ResPreviewOnline);
        ResPreviewService service = ARouter.getInstance().navigation(ResPreviewService.class);
        View info = service.getBasicInfoLayout(page);
        assertNotNull(info);
        View header = ((ResPreviewOnline) page).headerLayout;
        for (View v = info; v != header; v = (View) v.getParent()) {
            assertNotNull("info row outside the page's header", v.getParent());
        }
        assertSame(activity, service.getResPreviewActvitiy(page));
        assertNull(service.getBasicInfoLayout(new Fragment()));
    }
}
