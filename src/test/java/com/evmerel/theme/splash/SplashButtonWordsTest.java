package com.evmerel.theme.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.torviria.widget.button.VButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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

    /**
     * The first start's agreement texts name what their links open: the splash page's, the agreement dialog's that a
     * tab asks for in the basic service, and the notice of the agreement dialog with the permission notes (the link
     * words read as their resource names, "Splash permission user agreement" and the like).
     */
    @Test
    public void agreementLinksReadAsTheAgreementAndThePolicy() {
        Theme theme = ThemeLauncherTest.launch().get();
        List<String> expected = Arrays.asList("User Agreement", "Privacy Policy");
        assertEquals(expected, linkWords(theme.findViewById(R.id.splash_permission_introduce)));

        ThemeDialogManager manager = new ThemeDialogManager(theme, null);
        manager.requestUserAgreementDialog(new CallbackClickableSpan(null));
        assertEquals(expected, linkWords(ShadowDialog.getLatestDialog().findViewById(R.id.tv_permission_introduce)));
        manager.showUserInstructionsDialog(0, 0, theme);
        assertEquals(expected, linkWords(ShadowDialog.getLatestDialog().findViewById(R.id.notice_text)));
    }

    /**
     * The permission notes that the splash page's link opens name each permission and say what the phone one is for
     * (the phone, picture, all-files and contact rows read as their resource names, "Theme phonestate permission" and
     * the like).
     */
    @Test
    public void permissionNotesNameEachPermission() {
        Theme theme = ThemeLauncherTest.launch().get();
        TextView intro = theme.findViewById(R.id.splash_permission_introduce);
        Spanned text = (Spanned) intro.getText();
        text.getSpans(0, text.length(), CallbackClickableSpan.class)[0].onClick(intro);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> rows = new ArrayList<>();
        for (int id : new int[] {R.id.read_phone_title, R.id.read_phone_msg, R.id.storage_pic_title, R.id.storage_manage_fifle_title,
                R.id.contact_permission}) {
            rows.add(((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("Phone", "Identifies this device for your purchases and downloads.", "Photos and videos",
                "All files access", "Contacts"), rows);
    }

    /**
     * On a phone the service-type dialog that disagreeing opens shows its title, the full service's text with its
     * button, then the basic service's text with its button and the exit button, top to bottom (the layout was a
     * union of some forty views of the splash pages: two blank buttons came first and a plain View pushed the
     * title and both texts to a height of 0).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void serviceTypeDialogShowsEachTextAboveItsButton() {
        Theme theme = ThemeLauncherTest.launch().get();
        SplashPermissionFragment splash = (SplashPermissionFragment) theme.getSupportFragmentManager().findFragmentByTag("permission");
        splash.disagreeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View root = splash.serviceTypeDialog.getWindow().getDecorView();
        int previous = 0;
        for (int id : new int[] {R.id.dialog_title, R.id.integrity_service_title, R.id.button_integrity,
                R.id.splash_permission_introduce, R.id.button_basic, R.id.button_exit}) {
            View view = root.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0 && at[1] >= previous);
            previous = at[1] + view.getHeight();
        }
        assertTrue(previous <= root.getHeight());
        assertNull(root.findViewById(R.id.bt_agree));
    }

    /**
     * A first start from a notification asks for the agreement in the dialog with the permission notes; its message
     * and notes are words (they read as their resource names, "Settings recommend details text os 6 0", "Storage
     * str" and the like).
     */
    @Test
    public void notificationStartAgreementShowsItsNotes() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("notification", true);
        Robolectric.buildActivity(Theme.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> notes = new ArrayList<>();
        for (int id : new int[] {R.id.dialog_msg, R.id.storage_authority_text, R.id.storage_authority_details_text,
                R.id.phone_authority_text, R.id.phone_authority_details_text}) {
            notes.add(((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("To show themes picked for you, the store needs your agreement.", "Storage",
                "Saves and reads the themes, fonts and wallpapers you download.", "Phone",
                "Identifies this device for your purchases and downloads."), notes);
    }

    private static List<String> linkWords(TextView view) {
        Spanned text = (Spanned) view.getText();
        List<String> words = new ArrayList<>();
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            if (link.getURL() != null && !link.getURL().isEmpty()) words.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        }
        return words;
    }

    private static String text(SplashPermissionFragment splash, int id) {
        return ((VButton) splash.serviceTypeDialog.findViewById(id)).getText().toString();
    }
}
