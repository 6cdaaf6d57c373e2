package com.evmerel.theme.themeEditer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
