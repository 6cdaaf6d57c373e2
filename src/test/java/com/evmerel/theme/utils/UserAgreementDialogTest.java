package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.mine.activity.LocalActivity;
import com.evmerel.theme.mine.activity.LocalActivityTest;
import com.evmerel.theme.mine.widget.MyRightsLayout;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.torviria.widget.dialog.VDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserAgreementDialogTest {

    private static List<String> links(ThemeDialogManager manager) {
        manager.requestUserAgreementDialog(new CallbackClickableSpan(null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        CharSequence text = ((TextView) dialog.findViewById(R.id.tv_permission_introduce)).getText();
        List<String> urls = new ArrayList<>();
        if (text instanceof Spanned) {
            for (URLSpan span : ((Spanned) text).getSpans(0, text.length(), URLSpan.class)) {
                if (!span.getURL().isEmpty()) {
                    urls.add(span.getURL());
                }
            }
        }
        return urls;
    }

    /**
     * The user agreement dialog (asked for from the settings when the agreement is still pending)
     * links the user agreement and the privacy policy, in the first-use wording and, once a
     * service type was chosen, in the full-service wording.
     */
    @Test
    public void agreementDialogLinksTheAgreementAndThePolicy() {
        Theme activity = ThemeLauncherTest.launch().get();
        ThemeDialogManager manager = new ThemeDialogManager(activity, null);
        List<String> expected = new ArrayList<>();
        expected.add("userinstructions://com.evmerel.theme.h5module");
        expected.add("themeprivacypolicy://com.evmerel.theme.h5module");

        assertEquals(expected, links(manager));
        SharedPrefUtils.saveServiceType(1);
        assertEquals(expected, links(manager));
    }

    /**
     * Asked for by a tap on the mine page's coupon entry before the agreement, on a phone the dialog
     * shows its text and its agree button (the layout held some twenty empty views of other dialogs
     * above the text, which with the buttons got a height of 0).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void agreementDialogFromTheMinePageShowsItsTextAndAgreeButton() {
        LocalActivity mine = LocalActivityTest.openMinePage().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = ((MyRightsLayout) mine.findViewById(R.id.local_my_rights_layout)).localRecycler;
        DeviceInfo2.lastClickTime = 0;
        strip.getChildAt(1).findViewById(R.id.my_rights_coupon_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        VDialog dialog = (VDialog) ShadowDialog.getLatestDialog();
        int dialogHeight = dialog.getWindow().getDecorView().getHeight();
        for (View view : new View[] {dialog.findViewById(R.id.tv_permission_introduce), dialog.getButton(-1)}) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0);
            assertTrue(at[1] + view.getHeight() <= dialogHeight);
        }
    }

    /**
     * On a phone the agreement asked for before a download shows its message, the storage and phone permission notes
     * and the notice above its agree and cancel buttons (the layout put the buttons first and the notes beside their
     * empty boxes, between some twenty empty views of other dialogs).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void downloadAgreementShowsItsNotesAboveItsButtons() {
        Theme activity = ThemeLauncherTest.launch().get();
        assertTrue(new ThemeDialogManager(activity, null).showUserInstructionsDialog(ThemeDialogManager.INSTRUCTION_TYPE_DOWNLOAD, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        int previous = 0;
        for (int id : new int[] {R.id.dialog_msg, R.id.storage_authority_text, R.id.phone_authority_details_text,
                R.id.notice_text, R.id.button_dialog_function, R.id.button_dialog_cancel}) {
            View view = dialog.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0 && at[1] >= previous);
            previous = at[1] + view.getHeight();
        }
        assertTrue(previous <= dialog.getWindow().getDecorView().getHeight());
    }
}
