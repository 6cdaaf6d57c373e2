package com.evmerel.theme.tryuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TryUseDialogActivityTest {

    /**
     * At boot a font trial ends at once: the screen closes and hands the previous font back to the
     * manifest's TryUseReceiver.
     */
    @Test
    public void bootEndsTheFontTrialAndBroadcastsThePreviousFont() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent start = new Intent(app, TryUseDialogActivity.class)
                .putExtra("id", "trial-font").putExtra("themeType", 4).putExtra("boot", true);
        TryUseDialogActivity activity = Robolectric.buildActivity(TryUseDialogActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent end = sent.stream().filter(i -> "com.evmerel.theme.ACTION_FONT_ENDTRYUSE".equals(i.getAction())).findFirst().get();
        assertEquals(ThemeUtils.getDefaultPkgId(4), end.getStringExtra("previd"));
        assertEquals("free", end.getStringExtra("right"));
        // A manifest receiver gets no broadcast that names no package or component (Android 8 on).
        assertEquals(app.getPackageName(), end.getPackage());
    }

    /**
     * Ending a theme trial from its prompt shows the install progress dialog with its message (the dialog's layout
     * put a plain wrap_content View first, which filled the window and left the message at height 0 below it).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void endingTheThemeTrialShowsTheInstallMessage() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent start = new Intent(app, TryUseDialogActivity.class).putExtra("id", "trial-theme").putExtra("themeType", 1);
        Robolectric.buildActivity(TryUseDialogActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        TextView message = progress.findViewById(R.id.message_text);
        int[] at = new int[2];
        message.getLocationInWindow(at);
        assertEquals(app.getString(R.string.install), message.getText().toString());
        assertTrue(message.isShown() && message.getHeight() > 0
                && at[1] + message.getHeight() <= progress.getWindow().getDecorView().getHeight());
    }
}
