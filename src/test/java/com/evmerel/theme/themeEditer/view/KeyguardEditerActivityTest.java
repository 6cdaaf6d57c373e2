package com.evmerel.theme.themeEditer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class KeyguardEditerActivityTest {

    @Test
    public void keyguardEditerOpensFromSettingsSearch() {
        Intent intent = new Intent("com.vivo.action.theme.setting.editer.theme.keyguard").setPackage("com.evmerel.theme");
        assertEquals(KeyguardEditerActivity.class.getName(), ApplicationProvider.getApplicationContext().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        Activity editer = Robolectric.buildActivity(KeyguardEditerActivity.class, intent).setup().get();
        assertFalse(editer.isFinishing());
        assertNotNull(editer.findViewById(com.evmerel.theme.R.id.fl_content));
    }

    /**
     * On a phone the frame the keyguard plugin builds its view against (fl_root_view, which the page moves up and
     * down) and the frame it adds that view to (fl_content) fill the window; the flat column gave them no height,
     * below a placeholder View that took the whole window.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void keyguardFramesFillTheWindow() {
        Intent intent = new Intent("com.vivo.action.theme.setting.editer.theme.keyguard").setPackage("com.evmerel.theme");
        Activity editer = Robolectric.buildActivity(KeyguardEditerActivity.class, intent).setup().get();
        View window = editer.getWindow().getDecorView();
        for (int id : new int[] {com.evmerel.theme.R.id.fl_root_view, com.evmerel.theme.R.id.fl_content}) {
            View frame = editer.findViewById(id);
            int[] location = new int[2];
            frame.getLocationInWindow(location);
            assertEquals(0, location[1]);
            assertEquals(window.getHeight(), frame.getHeight());
        }
    }
}
