/*
 * Checks that tapping the translate popup's target-language label opens the overlay chooser with
 * the popup's translate result handler as its listener.
 */
package com.vivo.livetextsdk.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.config5.LiveTextEnvironment;
import com.vivo.livetextsdk.point.PointReporter;
import app.util2.LiveTextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTranslateWindowTest {

    /**
     * The translate popup's language label opens the chooser that LiveTextUtils hands the popup,
     * whose choice comes back to the popup through its result handler.
     */
    @Test
    public void languageLabelOpensTheChooserThatReportsBackToThePopup() {
        Application app = ApplicationProvider.getApplicationContext();
        // LiveText code reads the application from this environment, so it is set before any popup
        // is built.
        LiveTextEnvironment.getInstance().setApplication(app);
        // Set as a LiveText session sets them before its popups report clicks.
        PointReporter.INSTANCE.getPointBean().setActivity("com.example.Page");
        PointReporter.INSTANCE.getPointBean().setPointType("1");
        PointReporter.INSTANCE.getPointBean().setTraceId("trace_1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A SelectTextView hosted in a real activity gives showTextPopup a view that is attached
        // to a window.
        SelectTextView root = new SelectTextView(host, null);
        host.setContentView(root);
        // Lets the content view attach and lay out before the popup is anchored to it.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the static windows so the assertions below only see windows this test created.
        LiveTextUtils.popupWindow = null;
        LiveTextUtils.overlayWindow = null;

        // showTextPopup stores its popup in LiveTextUtils.popupWindow, which the next step reads.
        LiveTextUtils.showTextPopup(root, "hello");
        shadowOf(Looper.getMainLooper()).idle();
        // A click on the target-language label should create the overlay chooser and store it in
        // overlayWindow.
        LiveTextUtils.popupWindow.getTvTargetLanguage().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(LiveTextUtils.overlayWindow);
        // The chooser's listener must be a TranslateResultHandler, which sends the chosen language
        // back to the popup.
        assertTrue(LiveTextUtils.overlayWindow.getListener() instanceof TranslateResultHandler);
    }
}
