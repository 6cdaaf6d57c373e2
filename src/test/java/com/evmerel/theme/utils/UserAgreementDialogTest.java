package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.splash.CallbackClickableSpan;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        Context app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Theme activity = Robolectric.buildActivity(Theme.class, launch).setup().get();
        ThemeDialogManager manager = new ThemeDialogManager(activity, null);
        List<String> expected = new ArrayList<>();
        expected.add("userinstructions://com.evmerel.theme.h5module");
        expected.add("themeprivacypolicy://com.evmerel.theme.h5module");

        assertEquals(expected, links(manager));
        SharedPrefUtils.saveServiceType(1);
        assertEquals(expected, links(manager));
    }
}
