package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineListEmptyPageTest {

    /**
     * Offline, the font list keeps its "not connected" page (the page's empty view started visible, so
     * the fade-out its start runs hid the page the quick failed answer had just shown).
     */
    @Test
    public void offlineFontListKeepsItsNotConnectedPage() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startResMainListActivity(host, 4);
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View empty = page.findViewById(R.id.empty_layout);
        // the layout request fails on the app's task threads; the page's animations run on the clock (a second at least)
        for (int i = 0; i < 100 && (i < 20 || empty.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.new_empty_network_not_connected_text),
                ((TextView) empty.findViewById(R.id.empty_text)).getText().toString());
    }
}
