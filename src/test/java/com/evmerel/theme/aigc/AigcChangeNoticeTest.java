/*
 * Opens the main page as a user who has already agreed to the current privacy policy and user
 * instructions versions, then checks the change notice dialog that appears. A notice is recognised
 * as a dialog holding a TextView with at least one ClickableSpan, found by a depth-first walk of
 * the dialog's view tree. One test looks for both document titles in that text, each under exactly
 * one clickable span. The other test taps the positive button and checks that the count of such
 * dialogs stays at one, even after a second opening. tearDown removes the notice's state key from
 * both the default shared preferences and MMKV, so the next test starts with the notice unseen.
 */
package com.evmerel.theme.aigc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.torviria.widget.dialog.VDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AigcChangeNoticeTest {

    /**
     * The painter's notice of changed terms (shown on opening to a user who agreed under an earlier release) links the user agreement and the privacy
     * policy that it fills in; its text had no placeholder for them, so it named and linked neither.
     */
    @Test
    public void changeNoticeLinksTheAgreementAndThePolicy() {
        Context app = ApplicationProvider.getApplicationContext();
        openAsUpgradedUser();
        // The latest dialog is taken to be the notice. linked returns null if the dialog holds no
        // linked text, which the next assertion reports.
        TextView message = linked(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("no linked message", message != null);
        Spanned text = (Spanned) message.getText();
        // Each title must occur in the message and be covered by exactly one clickable span.
        // indexOf checks only the first occurrence.
        for (int title : new int[] {R.string.theme_service_agreement_os_6_0, R.string.splash_permission_dialog_privacy_policy_text_os_6_0}) {
            String words = app.getString(title);
            int at = text.toString().indexOf(words);
            assertTrue(text.toString(), at >= 0);
            assertEquals(1, text.getSpans(at, at + words.length(), ClickableSpan.class).length);
        }
    }

    /** The notice is shown until it is agreed once: agreed, it neither comes back at once nor on the next opening. */
    @Test
    public void agreedChangeNoticeDoesNotShowAgain() {
        openAsUpgradedUser();
        assertEquals(1, shownNotices());
        Dialog notice = ShadowDialog.getLatestDialog();
        ((VDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // getShownDialogs keeps every dialog shown so far, so a count still at 1 means no new
        // linked dialog opened after agreeing.
        assertEquals(1, shownNotices());
        openAsUpgradedUser();
        assertEquals(1, shownNotices());
    }

    @After
    public void tearDown() {
        // commit writes synchronously, so the key is gone before the next test starts.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .remove("aigc_change_notification_first_state").commit();
        MmkvUtils.removeMMkvKey("aigc_change_notification_first_state");
    }

    /** A user who agreed to the current terms before service types were stored (upgraded) opens the painter. */
    private static org.robolectric.android.controller.ActivityController<AIGCMainActivity> openAsUpgradedUser() {
        Context app = ApplicationProvider.getApplicationContext();
        // Storing the current version numbers and setting show_userinstructions to false puts the
        // page in the state of a user who has already agreed.
        MmkvUtils.putIntValue("privacy_policy_version", ThemeConstants.PRIVACY_POLICY_VERSION);
        MmkvUtils.putIntValue("user_instructions_version", ThemeConstants.USER_INSTRUCTIONS_VERSION);
        MmkvUtils.putBooleanValue("show_userinstructions", false);
        org.robolectric.android.controller.ActivityController<AIGCMainActivity> page = Robolectric.buildActivity(
                AIGCMainActivity.class, new Intent("com.vivo.action.theme.aigc").setPackage(app.getPackageName()))
                .setup().visible();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /**
     * Only dialogs that have a window and contain linked text somewhere in its views are counted.
     */
    private static int shownNotices() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && linked(dialog.getWindow().getDecorView()) != null) {
                count++;
            }
        }
        return count;
    }

    private static TextView linked(View view) {
        // A TextView matches only if its text is Spanned and holds a ClickableSpan somewhere in
        // the range from 0 to its length.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                && ((Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).length(), ClickableSpan.class).length > 0) {
            return (TextView) view;
        }
        // Otherwise the children are searched in order, and the first match at any depth is
        // returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = linked(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
