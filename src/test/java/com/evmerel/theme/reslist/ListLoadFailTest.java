package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListLoadFailTest {

    /**
     * A class's list (a store item of content type 4 with its class) that the store refuses shows the empty
     * page's text (the empty page started shown, so the load's start faded it out to alpha 0, and the failure,
     * which only sets it visible, showed a blank page).
     */
    @Test
    public void refusedListShowsTheEmptyPage() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse("{\"stat\":\"500\"}".getBytes(StandardCharsets.UTF_8)));
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the page shows the list it cached first, and the test storage outlives the run: a class of its own
        ResListUtils.doClickWork(host, 4, "c" + System.currentTimeMillis(), "Cats", 1, null, false, 0, "", 0);
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView empty = page.findViewById(R.id.empty_text);
        // the list request runs on the app's worker threads; the empty page's fade takes 250 ms
        for (int i = 0; i < 100 && !(empty.isShown() && empty.getAlpha() * ((android.view.View) empty.getParent()).getAlpha() == 1); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        server.stop();
        assertEquals(app.getString(R.string.hint_str_no_resource), empty.getText().toString());
        assertTrue(empty.isShown());
        assertEquals(1f, page.findViewById(R.id.empty_layout).getAlpha(), 0f);
    }
}
