package com.evmerel.theme.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeDialogManager;

import app.service.RouteNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinePageServicesTest {

    /**
     * Each service entry of the mine page (bought, collect, footprint, fans) is its icon with its title
     * below, so the local and download section below them shows in the window (each entry was a column of
     * every view of the page's other entry kinds, taller than the window).
     */
    @Test
    public void serviceEntriesLeaveRoomForTheSectionBelow() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/MineModule/LocalActivity"));
        LocalActivity mine = Robolectric.buildActivity(LocalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView services = mine.findViewById(R.id.below_vip_service_layout).findViewById(R.id.local_recycler_layout);
        View entry = services.getChildAt(0);
        View icon = entry.findViewById(R.id.img_icon);
        View title = entry.findViewById(R.id.title);
        assertEquals(icon.getBottom(), title.getTop());
        assertEquals(icon.getHeight() + title.getHeight(), entry.getHeight());
        int[] section = new int[2];
        mine.findViewById(R.id.local_and_download_layout).getLocationInWindow(section);
        assertTrue(section[1] < mine.getWindow().getDecorView().getHeight());
    }
}
