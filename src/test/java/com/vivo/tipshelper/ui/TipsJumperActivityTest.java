package com.vivo.tipshelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmerel.theme.R;
import com.vivo.tipshelper.util.TipsJumpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsJumperActivityTest {

    @Test
    public void helpPageStartsLoadingForTheJumpIdItIsGiven() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(TipsJumpHelper.jumpToTipsActivity(host, 7, false));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(7, started.getIntExtra("jumpId", -1));
        TipsJumperActivity tips = Robolectric.buildActivity(TipsJumperActivity.class, started).setup().get();
        assertFalse(tips.isFinishing());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.GONE, tips.findViewById(R.id.exception_view).getVisibility());
    }
}
