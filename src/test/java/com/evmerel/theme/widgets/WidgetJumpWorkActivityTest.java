package com.evmerel.theme.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetJumpWorkActivityTest {

    @Test
    public void upgradeJumpOpensTheSettingsUpgradeCheckAndCloses() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructions();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WidgetJumpWorkActivity.class)
                .putExtra("useStat", 403);
        WidgetJumpWorkActivity jump = Robolectric.buildActivity(WidgetJumpWorkActivity.class, intent).setup().get();
        assertTrue(jump.isFinishing());
        Intent next = shadowOf(jump).getNextStartedActivity();
        assertEquals("com.vivo.action.theme.themesettings", next.getAction());
        assertEquals("com.evmerel.theme.mine.settings.ThemeSettings", next.getComponent().getClassName());
        assertEquals(403, next.getIntExtra("requsetCode", -1));
    }
}
