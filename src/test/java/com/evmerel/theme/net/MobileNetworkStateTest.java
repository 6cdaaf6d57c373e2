/*
 * Opens the mobile-data warning dialog on a bare activity and inspects it through Robolectric's
 * latest-dialog shadow. One test ticks the no-more-warning box and presses the neutral button. It
 * then checks that the callback got the download type and that ThemeUtils reports the user chose
 * to continue on mobile data. The other test checks the box's text.
 */
package com.evmerel.theme.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;

import com.evmerel.theme.R;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.utils.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MobileNetworkStateTest {

    // The previews skip the mobile-data warning (ThemeUtils.needShowMobileDialog) once the user chose
    // "continue" with "no more warning" ticked, which the dialog stores as use_mobile = 1.
    @Test
    public void continueWithNoMoreWarningIsSeenByThePreviews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda store the reported type. It starts at TYPE_NULL, so
        // a callback that never fires fails the check.
        int[] reported = {MobileNetworkState.TYPE_NULL};
        MobileNetworkState state = new MobileNetworkState((type, btn) -> reported[0] = type);
        // Baseline: the app has no stored choice yet, so the later true can only come from the
        // click.
        assertFalse(ThemeUtils.isContinueUseMobile(activity));

        state.showMobileNetworkDialog(activity, MobileNetworkState.TYPE_DOWNLOAD);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.no_more_warning)).setChecked(true);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs anything the click posted before the checks read the
        // results.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MobileNetworkState.TYPE_DOWNLOAD, reported[0]);
        assertTrue(ThemeUtils.isContinueUseMobile(activity));
    }

    /** The mobile-data warning's check box shows its words (it had none, a bare box beside the buttons). */
    @Test
    public void noMoreWarningBoxShowsItsWords() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new MobileNetworkState((type, btn) -> { }).showMobileNetworkDialog(activity, MobileNetworkState.TYPE_DOWNLOAD);
        CheckBox box = ShadowDialog.getLatestDialog().findViewById(R.id.no_more_warning);
        assertEquals(activity.getString(R.string.no_more_warning), box.getText().toString());
    }
}
