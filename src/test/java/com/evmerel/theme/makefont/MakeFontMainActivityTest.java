package com.evmerel.theme.makefont;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
    public void pageWithoutAKnownTypeOpensWithAnEmptyContainer() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MakeFontMainActivity.class);
        MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertNotNull(page.findViewById(R.id.main_fragment));
        assertNull(page.currentFragment);
    }
}
