package com.evmerel.theme.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontSizeBigTest {

    @Test
    public void fontSizePageOpensFromSettingsSearch() {
        Intent intent = new Intent("com.vivo.action.theme.fontsizebig").setPackage("com.evmerel.theme");
        assertEquals(FontSizeBig.class.getName(), ApplicationProvider.getApplicationContext().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        FontSizeBig page = Robolectric.buildActivity(FontSizeBig.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertEquals(android.view.View.VISIBLE, page.seekBar.getVisibility());
    }

    /**
     * The size page's preview holds the sample title, subtitle and line that the size bar scales, and its restore
     * button reads its words (all four were empty, so the page previewed nothing and the button was a blank row).
     */
    @Test
    public void sizePageShowsItsSampleTextsAndRestoreWords() {
        FontSizeBig page = Robolectric.buildActivity(FontSizeBig.class,
                new Intent("com.vivo.action.theme.fontsizebig")).setup().get();
        for (int id : new int[] {R.id.font_title, R.id.font_subtitle, R.id.line1, R.id.restore_default}) {
            assertFalse(TextUtils.isEmpty(((TextView) page.findViewById(id)).getText()));
        }
    }

    /**
     * A size asked for in the page's intent (the voice assistant's "font_scale") is put on the bar and applied once the
     * page has come in, also before the page ever stored a size (it was dropped while "font_scale_big" was unset).
     * The phone's level 4 (1.12, "Bigger") sits on step 3 (the bar's scales were not the phone's levels: step 4, 1.2).
     */
    @Test
    public void askedSizeIsAppliedWhenNoSizeWasStoredBefore() {
        Intent intent = new Intent("com.vivo.action.theme.fontsizebig").putExtra("font_scale", 1.12f);
        FontSizeBig page = Robolectric.buildActivity(FontSizeBig.class, intent).setup().get();
        page.onEnterAnimationComplete();
        assertEquals(30, page.seekBar.getProgress());
        assertEquals(1.12f, android.provider.Settings.System.getFloat(page.getContentResolver(), "font_scale_big", 0f), 0.001f);
    }
}
