/*
 * Checks that agreeing to the user agreement inserts exactly one consent record into the
 * consent-record provider. ConsentRecordProvider is registered under that provider's authority and
 * keeps copies of every insert in a static list, which the test clears first. The launcher
 * activity then serves as the context for UserInstructionDialogListener, whose positive-button
 * handler is called directly. The record must carry the app's package name, agree set to 1 and
 * type 10200.
 */
package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.StandInProvider;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.ThemeApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Agreeing to the user agreement records the consent in the system's consent-record provider, the
 * one PrivacyStatementRecordUtils writes the privacy statement's consent to.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationRecordTest {

    /** Stands for the consent-record provider: keeps what is inserted. */
    public static class ConsentRecordProvider extends StandInProvider {
        /**
         * The list is static so the test can read what the Robolectric-created instance received.
         * Because it lives across tests, it is cleared before use.
         */
        static final List<ContentValues> RECORDS = new ArrayList<>();
        @Override public Uri insert(Uri uri, ContentValues values) {
            // Stores a copy so that later changes to the caller's values cannot alter the stored
            // record.
            RECORDS.add(new ContentValues(values));
            // Returns the uri with the record's 1-based position appended, so the first insert
            // gets ".../1".
            return Uri.withAppendedPath(uri, String.valueOf(RECORDS.size()));
        }
    }

    @Test
    public void agreeingRecordsTheConsentWithTheConsentProvider() {
        ConsentRecordProvider.RECORDS.clear();
        // Registered before the activity launches, so any insert made during launch or agreement
        // reaches the list.
        Robolectric.setupContentProvider(ConsentRecordProvider.class, "com.vivo.abe.user.conset.record.provider");
        FragmentActivity activity = ThemeLauncherTest.launch().get();
        // Only cancel and dismiss exist on DialogInterface, and the handler needs nothing more
        // from the dialog.
        DialogInterface dialog = new DialogInterface() {
            @Override public void cancel() { }
            @Override public void dismiss() { }
        };

        // The handler is called directly with BUTTON_POSITIVE, so no dialog is shown or clicked.
        new UserInstructionDialogListener(new ThemeDialogManager(activity, null), false, activity)
                .onPositiveButtonClick(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, ConsentRecordProvider.RECORDS.size());
        ContentValues record = ConsentRecordProvider.RECORDS.get(0);
        assertEquals(ThemeApp.getInstance().getPackageName(), record.getAsString("package_name"));
        assertEquals(Integer.valueOf(1), record.getAsInteger("agree"));
        assertEquals(Integer.valueOf(10200), record.getAsInteger("type"));
    }
}
