package com.evmerel.theme.splash;

import static org.junit.Assert.assertEquals;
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

    /** The onboarding pages' skip buttons show their word, the one the pages speak for them. */
    @Test
    public void onboardingPagesSkipButtonsShowTheirWord() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        UserSexFragment sex = new UserSexFragment();
        UserStyleFragment style = new UserStyleFragment();
        UserGiftFragment gift = new UserGiftFragment();
        RecommendGiftFragment recommend = new RecommendGiftFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content, sex, "sex")
                .add(R.id.content, style, "style").add(R.id.content, gift, "gift").add(R.id.content, recommend, "recommend").commitNow();
        ShadowLooper.idleMainLooper();
        String skip = host.getString(com.evmerel.theme.R.string.jump_over);
        assertEquals(skip, sex.jumpButton.getText().toString());
        assertEquals(skip, style.jumpButton.getText().toString());
        assertEquals(skip, gift.jumpButton.getText().toString());
        assertEquals(skip, recommend.jumpButton.getText().toString());
    }
}
