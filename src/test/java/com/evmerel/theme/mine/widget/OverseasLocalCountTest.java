/*
 * Drives the overseas local page under Robolectric. One test forces the overseas flag, inserts a
 * theme row through the content resolver, and attaches the fragment without a view. It then waits
 * for the page's count task and reads the theme row's summary. The other test opens the page by
 * its router path inside an activity's content view and compares widths. The static flag is read
 * when the test object is built and written back after each test, so later tests see the value it
 * had before.
 */
package com.evmerel.theme.mine.widget;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.Themes;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.fragment.LocalFragmentForOverseas;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OverseasLocalCountTest {
    /**
     * JUnit builds a new instance for each test, so this holds the flag as it was before that test
     * changed it.
     */
    private final int overseas = ReflectionHelpers.getStaticField(ThemeUtils.class, "overSeas");

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(ThemeUtils.class, "overSeas", overseas);
    }

    /** One downloaded theme: after the recount the theme row shows 1, not the other categories' "empty". */
    @Test
    public void themeRowKeepsTheThemeCount() throws Exception {
        ReflectionHelpers.setStaticField(ThemeUtils.class, "overSeas", 1);
        // Dropping the instance keeps the page's background work from queueing behind threads left
        // by earlier tests.
        ThreadManager.instance = null;
        ContentValues values = new ContentValues();
        values.put("uid", "99405");
        values.put("state", 3);
        ApplicationProvider.getApplicationContext().getContentResolver().insert(Themes.THEME_URI, values);

        LocalFragmentForOverseas fragment = new LocalFragmentForOverseas();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        // Each pass waits up to ten seconds for the current task, then runs the main looper so its
        // result reaches the views. The loop stops once no newer task has replaced it; after five
        // passes the check reads whatever was shown last.
        for (int i = 0; i < 5; i++) { // a wallpaper-load broadcast may start a newer recount
            android.os.AsyncTask<?, ?, ?> task = fragment.localResCountTask;
            task.get(10, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            if (task == fragment.localResCountTask) break;
        }

        TextView summary = fragment.localItemLayout.themeLayout.findViewById(R.id.summary);
        // With the single inserted theme, the expected text is the prefix followed by the theme
        // summary formatted with a count of 1.
        assertEquals(host.getString(R.string.str_local_summary_prefix) + host.getString(R.string.str_local_theme_summary, 1),
                summary.getText().toString());
    }

    /** The route's page, put in an activity's content view, measures and lays out (its title bar's params fit its parent). */
    @Test
    public void routePageLaysOutInTheActivity() {
        androidx.fragment.app.Fragment page = (androidx.fragment.app.Fragment) com.alibaba.android.arouter.launcher.ARouter
                .getInstance().build("/MineModule/LocalFragmentForOverseas").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Adding the page to android.R.id.content gives its views a real parent, so its layout
        // params must fit that parent for the layout pass to succeed.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        // Equal widths show that the page filled its container once the looper ran measure and
        // layout.
        assertEquals(host.findViewById(android.R.id.content).getWidth(), page.getView().getWidth());
    }
}
