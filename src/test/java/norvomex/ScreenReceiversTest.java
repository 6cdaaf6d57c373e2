/*
 * Checks that two blur helpers follow a rotation. Each helper is built in a portrait configuration
 * 360 dp wide. The qualifiers then switch to 640 dp wide and a configuration-change broadcast is
 * sent. Afterwards the helper's screenWidth must have grown and must equal the current display
 * width in pixels.
 */
package norvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenReceiversTest {
    /**
     * JUnit makes a new instance for each test method, so this field is read afresh per test.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    private void rotate() {
        // New qualifiers change the resources. The broadcast is the signal the helpers react to,
        // and idling the main looper delivers it to them.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp");
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabBlurHelperTakesTheNewScreenWidthAfterAConfigurationChange() {
        // The qualifiers are set before the helper is built, so its first width is the portrait
        // one.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        NorvoMexHelper helper = new NorvoMexHelper(app);
        int portrait = helper.screenWidth;
        rotate();
        assertTrue(helper.screenWidth > portrait);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, helper.screenWidth);
    }

    @Test
    public void viewPager2BlurHelperTakesTheNewScreenWidthAfterAConfigurationChange() {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        ViewPager2BlurHelper helper = new ViewPager2BlurHelper(app);
        int portrait = helper.screenWidth;
        rotate();
        assertTrue(helper.screenWidth > portrait);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, helper.screenWidth);
    }
}
