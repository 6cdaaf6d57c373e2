package com.evmerel.theme.makefont;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MakeFontMainActivityTest {

    @Test
    public void createFontPageHostsTheCreateFontFragment() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MakeFontMainActivity.class)
                .putExtra("pageType", 102);
        MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof CreateFontFragment);
    }
}
