package com.vivo.galvezo.core.business.outermedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointTaskActivityTest {

    @Test
    public void taskPageShowsItsTitleAndClosesFromTheToolbar() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PointTaskActivity.class)
                .putExtra("openUrl", "https://point.store.example/task")
                .putExtra("title", "Tasks");
        PointTaskActivity page = Robolectric.buildActivity(PointTaskActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertEquals("Tasks", String.valueOf(page.toolbar.getTitleViewText()));
        page.toolbar.getNavButtonView().performClick();
        assertTrue(page.isFinishing());
    }
}
