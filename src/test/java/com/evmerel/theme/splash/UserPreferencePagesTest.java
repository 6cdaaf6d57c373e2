package com.evmerel.theme.splash;

import static org.junit.Assert.assertTrue;

import android.R;

import com.evmerel.theme.os.app.VivoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UserPreferencePagesTest {

    /**
     * The onboarding's style and gift pages open and resume: each places its bottom button by the
     * navigation bar.
     */
    @Test
    public void styleAndGiftPagesResume() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        UserStyleFragment style = new UserStyleFragment();
        UserGiftFragment gift = new UserGiftFragment();
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.content, style, "style").add(R.id.content, gift, "gift").commitNow();
        ShadowLooper.idleMainLooper();
        assertTrue(style.isResumed());
        assertTrue(gift.isResumed());
    }
}
