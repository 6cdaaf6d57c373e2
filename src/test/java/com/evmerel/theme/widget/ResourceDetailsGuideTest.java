package com.evmerel.theme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VivoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceDetailsGuideTest {

    /**
     * The immersive preview's swipe guide names the kind of resource the swipe moves through (its two texts had no
     * placeholder for it), and plays its hand animation (the app's assets lacked upanddown.json and superior.json, so
     * the animation failed to parse, which Lottie's default failure listener throws).
     */
    @Test
    public void swipeGuideNamesTheResourceKind() throws Exception {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ResourceDetailsGuideLayout guide = (ResourceDetailsGuideLayout) LayoutInflater.from(host)
                .inflate(R.layout.resource_details_guide_layout, null);
        TextView text = guide.findViewById(R.id.text_live_wallpaper_splash);
        guide.initTips(4, false);
        assertEquals(host.getString(R.string.tab_font) + ": swipe down to switch", text.getText().toString());
        guide.initTips(1, true);
        assertEquals(host.getString(R.string.tab_theme) + ": swipe to see the next one", text.getText().toString());
        LottieAnimationView hand = guide.findViewById(R.id.img_live_wallpaper_splash);
        // Lottie parses on its own thread and hands the result to the main thread
        for (int i = 0; i < 100 && hand.getComposition() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(hand.getComposition());
    }
}
