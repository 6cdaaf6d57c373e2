/*
 * Starts the image page with a minimal bean and taps the hint button in its title bar. It then
 * checks that the latest dialog is now a different one from before the tap, and that it is
 * showing.
 */
package com.evmerel.theme.aigc;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.utils.CommonUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The AI image page's hint button in its title bar opens the hint dialog. */
@RunWith(RobolectricTestRunner.class)
public class AigcImageHintTest {

    @Test
    public void hintButtonOpensTheHintDialog() {
        AIGenerateBean bean = new AIGenerateBean();
        bean.setResId("3001");
        bean.setStyleName("style");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AIImageGeneratedActivity.class);
        intent.putExtra("aigc_bean", bean);
        AIImageGeneratedActivity activity = Robolectric.buildActivity(AIImageGeneratedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // This is kept so the check below can tell a dialog opened by the tap from any dialog
        // shown during start-up.
        Dialog before = ShadowDialog.getLatestDialog();
        CommonUtils2.lastClickTime = 0; // no tap in the last half second (the JVM keeps the earlier tests' taps)
        activity.findViewById(R.id.menu_item_aigc_hint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog hint = ShadowDialog.getLatestDialog();
        // assertNotSame compares references, so it fails if the tap opened no new dialog, even
        // when both values are null.
        assertNotSame(before, hint);
        assertTrue(hint.isShowing());
    }
}
