package com.evmerel.theme.widget;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.TextView;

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
     * placeholder for it).
     */
    @Test
    public void swipeGuideNamesTheResourceKind() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ResourceDetailsGuideLayout guide = (ResourceDetailsGuideLayout) LayoutInflater.from(host)
                .inflate(R.layout.resource_details_guide_layout, null);
        TextView text = guide.findViewById(R.id.text_live_wallpaper_splash);
        guide.initTips(4, false);
        assertEquals("Swipe down switch resources " + host.getString(R.string.tab_font), text.getText().toString());
        guide.initTips(1, true);
        assertEquals("Swipe next resources " + host.getString(R.string.tab_theme), text.getText().toString());
    }
}
