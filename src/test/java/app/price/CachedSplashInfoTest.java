package app.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.evmerel.theme.splash.SplashInfo;

import org.json.JSONObject;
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

    /** The server's ad interval survives the cache: a splash just shown is held back for its two hours. */
    @Test
    public void cachedSplashKeepsTheServersAdInterval() throws Exception {
        long now = System.currentTimeMillis();
        SplashInfo info = SplashInfo.fromJson(new JSONObject("{\"hasAd\":1,\"name\":\"Spring\",\"adType\":2,"
                + "\"intervalTime\":2,\"beginTime\":" + (now - 60000) + ",\"endTime\":" + (now + 3600000) + "}"));
        SplashUtils.saveSplashInfo(info, null);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        SplashUtils.markSplashShowTime(activity);
        Thread.sleep(5);

        assertNull(SplashUtils.getCachedSplashInfo(activity));
    }
}
