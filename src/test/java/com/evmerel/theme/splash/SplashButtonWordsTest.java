package com.evmerel.theme.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.torviria.widget.button.VButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashButtonWordsTest {

    /**
     * The splash permission page's agree and disagree buttons, and the full, basic and exit buttons of the
     * service-type dialog that disagreeing opens, show their words (the layouts gave them none, and the code sets none).
     */
    @Test
    public void agreementButtonsShowTheirWords() {
        Context app = ApplicationProvider.getApplicationContext();
        Theme theme = ThemeLauncherTest.launch().get();
        SplashPermissionFragment splash = (SplashPermissionFragment) theme.getSupportFragmentManager().findFragmentByTag("permission");
        assertEquals(app.getString(R.string.agree), splash.agreeButton.getText().toString());
        assertEquals(app.getString(R.string.disagree), splash.disagreeButton.getText().toString());

        splash.disagreeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.use_integrity_service), text(splash, R.id.button_integrity));
        assertEquals(app.getString(R.string.use_basic_service), text(splash, R.id.button_basic));
        assertEquals(app.getString(R.string.exit_app), text(splash, R.id.button_exit));
    }

    private static String text(SplashPermissionFragment splash, int id) {
        return ((VButton) splash.serviceTypeDialog.findViewById(id)).getText().toString();
    }
}
