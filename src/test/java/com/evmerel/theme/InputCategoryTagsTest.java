/*
 * Checks that the local input skin list lays out its input-method tags left to right when two
 * input-method packages are installed, one whose meta-data sets "support.thememain" to true. The
 * test registers both packages with Robolectric's package manager, clears InputImeUtils' cached
 * support flags so they are read again, opens SyriBexLocalActivity through its start helper and
 * lets the main looper run for a second. Afterwards it waits for ThreadManager's executors to
 * drain and clears the caches again.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.inputmethod.SyriBexLocalActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With both input methods' skins supported, the local input skin list shows their tags side by side. */
@RunWith(RobolectricTestRunner.class)
public class InputCategoryTagsTest {

    /**
     * The meta-data bundle goes on the package's ApplicationInfo, so code reading the package's
     * application meta-data sees it.
     */
    private static void install(Application app, String name, Bundle metaData) {
        PackageInfo ime = new PackageInfo();
        ime.packageName = name;
        ime.applicationInfo = new ApplicationInfo();
        ime.applicationInfo.packageName = name;
        ime.applicationInfo.metaData = metaData;
        shadowOf(app.getPackageManager()).installPackage(ime);
    }

    @Test
    public void inputSkinListShowsBothInputTagsSideBySide() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        install(app, "com.vivo.ai.ime", new Bundle());
        Bundle baidu = new Bundle();
        baidu.putBoolean("support.thememain", true);
        install(app, "com.baidu.input_vivo", baidu);
        // read once per process; a new process has them unread
        InputImeUtils.supportSkinCache = null;
        InputImeUtils.supportBaiduSkinCache = null;
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            SyriBexLocalActivity.startActivity(host);
            // The activity is built from the intent the helper actually started, so it gets the
            // helper's extras.
            SyriBexLocalActivity page = Robolectric.buildActivity(SyriBexLocalActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ViewGroup tags = page.findViewById(R.id.input_category_title_container);
            // More than one tag is required, so the loop below compares at least one pair.
            assertTrue(tags.getChildCount() > 1);
            for (int i = 1; i < tags.getChildCount(); i++) {
                // No tag may start before the previous one ends, so none overlaps its neighbour.
                assertTrue(tags.getChildAt(i).getLeft() >= tags.getChildAt(i - 1).getRight());
            }
        } finally {
            // the page's workers end here, not in the next test (a late one read the skin support back in, and
            // laid out this test's pop-up after its app was gone)
            com.evmerel.theme.utils.ThreadManager threads = com.evmerel.theme.utils.ThreadManager.getInstance();
            // Polls at most 100 times at 50 ms, about 5 s, until both executors have no running or
            // queued task; after that it goes on without failing.
            for (int i = 0; i < 100 && (threads.workExecutor.getActiveCount() + threads.ioExecutor.getActiveCount() > 0
                    || !threads.workExecutor.getQueue().isEmpty() || !threads.ioExecutor.getQueue().isEmpty()); i++) {
                Thread.sleep(50);
            }
            // Runs the main-thread work the finished workers posted before the caches are cleared.
            shadowOf(Looper.getMainLooper()).idle();
            InputImeUtils.supportSkinCache = null;
            InputImeUtils.supportBaiduSkinCache = null;
        }
    }
}
