/*
 * Launches the main Theme activity, gets the privacy service from ARouter by its interface, and
 * checks the agreement flow from start to end. Consent must be false at the start. Requesting the
 * dialog must show a VDialog, and pressing its positive button must both call onAgree and make
 * isAgreeAgreement true. The main looper is idled after the click so work posted by the button
 * runs before the asserts.
 */
package com.evmerel.theme.privacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.torviria.widget.dialog.VDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import privacy.AgreementListener;

@RunWith(RobolectricTestRunner.class)
public class PrivacyServiceImplRouteTest {

    /**
     * The routed privacy service shows the user agreement dialog with its agreement and policy
     * links; agreeing stores the consent and tells the caller.
     */
    @Test
    public void agreementDialogStoresTheConsent() {
        Theme activity = ThemeLauncherTest.launch().get();
        PrivacyService service = ARouter.getInstance().navigation(PrivacyService.class);
        // A one-element array lets the anonymous listener set a flag the test can read, since
        // captured locals must be effectively final.
        final boolean[] agreed = {false};
        assertFalse(service.isAgreeAgreement());

        service.requestUserAgreementDialog(activity, true, new AgreementListener() {
            @Override
            public void onAgree() {
                agreed[0] = true;
            }

            @Override
            public void onDisagree() {
            }
        });
        // Robolectric keeps the most recently shown dialog; the test takes it to be the one just
        // requested.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());

        ((VDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the button posted to the main thread before the callback flag and stored
        // consent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agreed[0]);
        assertTrue(service.isAgreeAgreement());
    }
}
