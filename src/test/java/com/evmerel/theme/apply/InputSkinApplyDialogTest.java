/*
 * Installs a package under the input-method name used here, makes it the default input method,
 * starts applying a category 12 skin through ResApplyManager, and gathers the text of every
 * TextView in the loading dialog to check that the skin name follows its prefix after a space.
 * InputImeUtils keeps static caches, so they are cleared before the apply and again after each
 * test; otherwise a value computed under another default input method would carry over. The test
 * then waits for the dialog to close, so its dismissal happens within this test.
 */
package com.evmerel.theme.apply;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Applying an input-method skin (category 12) while the Jovi input method is the default one. */
@RunWith(RobolectricTestRunner.class)
public class InputSkinApplyDialogTest {

    @After
    public void forgetSkinSupport() {
        // Both fields are static and outlive the test; clearing them keeps later classes from
        // reading this test's input method.
        InputImeUtils.supportSkinCache = null;
        InputImeUtils.instance = null;
    }

    @Test
    public void loadingDialogSeparatesTheSkinName() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo ime = new PackageInfo();
        ime.packageName = "com.vivo.ai.ime";
        // Registers the package with the shadow package manager, so the default input method set
        // below names an installed package.
        shadowOf(page.getPackageManager()).installPackage(ime);
        // The value is a package/class component string whose package part is the one installed
        // above.
        Settings.Secure.putString(page.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.vivo.ai.ime/.Ime");
        InputImeUtils.supportSkinCache = null;
        InputImeUtils.instance = null; // an earlier class's instance took its input method name with none installed
        ThemeItem skin = new ThemeItem();
        skin.setCategory(12);
        skin.setPackageId("476012");
        skin.setResId("476012");
        skin.setName("Breeze 476");
        skin.setRight("own");

        new ResApplyManager(page, false).startApply(skin);

        // The dialog shown most recently right after startApply returns is taken to be the loading
        // dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        // Walking the whole decor view finds title and message text whatever the dialog's layout.
        collect(loading.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Start using Breeze 476")); // was "Start usingBreeze 476"
        // the apply ends here, not in the next test (its dialog's late dismissal broke the next page's window)
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            // Each round sleeps 50 ms for the apply's worker and then advances the main looper 200
            // ms; 100 rounds give up to about 25 s of looper time.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * Depth-first in child order; only TextView text is gathered, and other views just pass the
     * walk on to their children.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
