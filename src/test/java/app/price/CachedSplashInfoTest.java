package app.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.evmerel.theme.splash.SplashInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.splash2.SplashUtils;

@RunWith(RobolectricTestRunner.class)
public class CachedSplashInfoTest {

    /** The splash the server answer saved is the one the launcher's start finds in the cache. */
    @Test
    public void savedSplashInfoIsReadBackByTheLauncherLookup() {
        SplashInfo info = new SplashInfo();
        info.hasAd = 1;
        info.fgUrl = "https://example.com/splash/front.png";
        SplashUtils.saveSplashInfo(info, null);

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        SplashInfo cached = CommercialUtils.getCachedSplashInfo(activity, true);
        assertNotNull(cached);
        assertEquals(info.fgUrl, cached.fgUrl);
    }
}
