/*
 * Checks the skip label of the image splash. The test saves a splash info that is live at the
 * current time and points at an empty temporary image. It then builds a SplashManager over a fresh
 * layout, asks it to show the splash and drains the main looper before reading the skip text. The
 * saved splash is cleared after each test so it cannot reach another test's cache lookup.
 */
package app.splash2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.splash.SplashInfo;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.ScreenRatioUtils;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's own image splash (ad type 1), shown from the cached splash info. */
@RunWith(RobolectricTestRunner.class)
public class SplashSkipCountdownTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void forgetSplash() {
        SplashUtils.clearCacheJson(ThemeApp.getInstance());
    }

    @Test
    public void skipLabelSeparatesTheSecondsLeft() throws Exception {
        // The file stays empty, and only its path goes into the saved info.
        File image = tmp.newFile("splash476.png");
        long now = System.currentTimeMillis();
        // The ratio comes from the same helpers for this screen, so the saved splash's ratio
        // equals this device's.
        String ratio = ScreenRatioUtils.getScreenRatio(FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance()));
        // A beginTime one minute before now and an endTime one hour after put the current time
        // inside the splash's window.
        SplashUtils.saveSplashInfo(SplashInfo.fromJson(new JSONObject().put("hasAd", 1).put("adType", 1).put("id", 476)
                .put("beginTime", now - 60000).put("endTime", now + 3600000).put("imagePath", image.getPath())
                .put("screenRadio", ratio)), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);

        SplashManager manager = new SplashManager(activity, root, null);
        manager.showSplashIfNeed();
        // Showing the splash posts work to the main looper, so the view is read only after the
        // looper drains.
        shadowOf(Looper.getMainLooper()).idle();

        TextView skip = manager.splashView.findViewById(R.id.tv_splash_jump_view);
        // Three seconds are left at the first draw, shown with a space between the label and the
        // number.
        assertEquals("Skip 3", skip.getText().toString()); // was "Skip3"
    }
}
