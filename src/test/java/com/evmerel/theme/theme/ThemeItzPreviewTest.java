/*
 * Drives the ThemeItzPreview activity from intents like those the app's lists send: a ThemeItem
 * extra and a "state" that marks the item as online or local. Each test builds the activity, feeds
 * it a background task's answer by calling its update methods directly where needed, then taps a
 * footer button or a screen and checks the outcome: the title, a toast, a started full preview, a
 * shown dialog or the footer's button state. Local items point at files that each test deletes in
 * a finally block. The full-preview test clears BasePreview's static preview images, which would
 * otherwise carry over to later tests.
 */
package com.evmerel.theme.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.base.BasePreview;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.CommonFullPreview;
import com.evmerel.theme.widget.FooterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThemeItzPreviewTest {

    @Test
    public void onlineThemePreviewIsTitledWithTheTheme() {
        // As OnlineThemeData opens a theme of a topic list.
        ThemeItem item = new ThemeItem();
        item.setPackageId("1001");
        item.setResId("r1001");
        item.setName("Sea");
        item.setCategory(1);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThemeItzPreview.class);
        intent.putExtra("state", "top_online");
        intent.putExtra("ThemeItem", item);
        intent.putExtra("position", 0);
        intent.putExtra("cfrom", 211);
        // setup() runs create, start and resume; the activity must not finish on this intent and
        // must take the item's name as its title.
        ThemeItzPreview activity = Robolectric.buildActivity(ThemeItzPreview.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("Sea", activity.getTitle().toString());
    }

    @Test
    public void applyingALocalFontWithNoDownloadRecordSaysTheFileIsMissing() throws Exception {
        // A local font whose file is present but which has no download record in the font table:
        // ApplyThemeHelper.applyFont answers FILE_NOT_FOUND at the install's second step.
        File font = File.createTempFile("font", ".ttf");
        try {
            ThemeItem item = new ThemeItem();
            item.setPackageId("917301");
            item.setName("Brush");
            item.setCategory(4);
            // The file exists but is empty, so the apply gets past the path check and fails for
            // lack of a download record.
            item.setPath(font.getAbsolutePath());
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThemeItzPreview.class);
            intent.putExtra("state", "local");
            intent.putExtra("ThemeItem", item);
            ThemeItzPreview activity = Robolectric.buildActivity(ThemeItzPreview.class, intent).setup().get();
            // Clearing the toast record means the check below sees only toasts from this click.
            ShadowToast.reset();
            ((FooterView) activity.findViewById(R.id.footer_view)).getLeftButton().performClick();
            // One second of main-looper time lets the apply run its steps and post the toast.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(ShadowToast.showedToast(activity.getString(R.string.install_file_not_find)));
        } finally {
            font.delete();
        }
    }

    @Test
    public void fullPreviewOfTheLauncherScreenShowsItWhenTheLockPictureFailed() {
        ThemeItem item = new ThemeItem();
        item.setPackageId("473001");
        item.setResId("r473001");
        item.setName("Dune");
        item.setCategory(1);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThemeItzPreview.class);
        intent.putExtra("state", "top_online");
        intent.putExtra("ThemeItem", item);
        ThemeItzPreview activity = Robolectric.buildActivity(ThemeItzPreview.class, intent).setup().get();
        try {
            // The screen view is set up for two screens, which is why the full preview below must
            // hold two images.
            activity.initScreenView(2, null);
            // The preview task's answers: the lock screen picture failed, the launcher one came.
            Bitmap launcher = Bitmap.createBitmap(4, 8, Bitmap.Config.ARGB_8888);
            // Screen 0 gets a null picture, as for a failed lock screen, and screen 1 the launcher
            // bitmap.
            activity.updatePreviews(0, null);
            activity.updatePreviews(1, launcher);
            // Tapping screen 1 starts the full preview; its intent is then used to build that
            // activity directly.
            activity.onClick(1);
            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            CommonFullPreview full = Robolectric.buildActivity(CommonFullPreview.class, started).setup().get();
            ViewGroup screens = full.findViewById(R.id.full_preview_images);
            assertEquals(2, screens.getChildCount());
            ImageView second = (ImageView) ((ViewGroup) screens.getChildAt(1)).getChildAt(0);
            // The check is by identity, so the full preview must show the very bitmap passed in,
            // not a copy or a placeholder.
            assertTrue(second.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) second.getDrawable()).getBitmap() == launcher);
        } finally {
            // mPreviewImages is static, so it is cleared even when an assertion fails.
            BasePreview.mPreviewImages.clear();
        }
    }

    @Test
    public void deleteTapOnAFreeThemeBoughtUnderAnotherAccountOpensTheDeleteMenu() throws Exception {
        // A local free theme whose record names no buyer: the page shows "free" and "delete" (39).
        File theme = File.createTempFile("theme", ".itz");
        try {
            ThemeItem item = new ThemeItem();
            item.setPackageId("484101");
            item.setName("Moss");
            item.setCategory(1);
            item.setPrice("0");
            item.setPath(theme.getAbsolutePath());
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThemeItzPreview.class);
            intent.putExtra("state", "local");
            intent.putExtra("ThemeItem", item);
            ThemeItzPreview activity = Robolectric.buildActivity(ThemeItzPreview.class, intent).setup().get();
            FooterView footer = activity.findViewById(R.id.footer_view);
            // The footer state is checked before the tap, so a failure shows whether the state or
            // the button's handling is wrong.
            assertEquals(FooterView.CHARGE_FREE_LIMIT_DOWNLOADED_AUTHORIZE_FAILED, footer.getBtnState());
            footer.getRightButton().performClick();
            // getLatestDialog returns the last dialog created; it must also be showing, not just
            // built.
            assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            theme.delete();
        }
    }

    @Test
    public void buyTapOnAPaidThemesTryOrBuyFooterChecksThePurchase() {
        // A signed-in user opens a paid theme: the footer offers "free try" and the price (27).
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        AccountManager am = AccountManager.get(ApplicationProvider.getApplicationContext());
        // An account is added to the shadow AccountManager so the activity finds a signed-in user.
        Shadows.shadowOf(am).addAccount(new Account("u484", "BBKOnLineService"));
        ThemeItem item = new ThemeItem();
        item.setPackageId("484102");
        item.setResId("r484102");
        item.setName("Fern");
        item.setCategory(1);
        item.setPrice("3");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThemeItzPreview.class);
        intent.putExtra("state", "top_online");
        intent.putExtra("ThemeItem", item);
        ThemeItzPreview activity = Robolectric.buildActivity(ThemeItzPreview.class, intent).setup().get();
        // Calling updateDetailViews directly gives the footer the details it waits for without any
        // network request.
        activity.updateDetailViews(item, true); // the details task's answer
        FooterView footer = activity.findViewById(R.id.footer_view);
        assertEquals(FooterView.CHARGE_UNDOWNLOAD, footer.getBtnState());
        footer.getRightButton().performClick();
        // The state is read right after the click, so the move to AUTHORIZING must happen on the
        // click itself, before any purchase answer.
        assertEquals(FooterView.AUTHORIZING, footer.getBtnState());
    }

    @Test
    public void deleteTapWhileAnUpdatesDetailsLoadOpensTheDeleteMenu() throws Exception {
        // A local theme with an update: "apply", "loading" (the update) and "delete" (25).
        File theme = new File(StorageManagerWrapper.getInstance(ApplicationProvider.getApplicationContext())
                .getResSavePath(1) + "Pine.itz");
        theme.getParentFile().mkdirs();
        theme.createNewFile();
        try {
            ThemeItem item = new ThemeItem();
            item.setPackageId("484103");
            item.setName("Pine");
            item.setCategory(1);
            item.setHasUpdate(true);
            item.setPath(theme.getAbsolutePath());
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThemeItzPreview.class);
            intent.putExtra("state", "local");
            intent.putExtra("ThemeItem", item);
            ThemeItzPreview activity = Robolectric.buildActivity(ThemeItzPreview.class, intent).setup().get();
            FooterView footer = activity.findViewById(R.id.footer_view);
            // With an update pending, the footer shows its loading state while the update's
            // details are fetched.
            assertEquals(FooterView.UPDATE_LOADING, footer.getBtnState());
            footer.getRightButton().performClick();
            // The delete tap must still open its dialog while the footer is in this loading state.
            assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            theme.delete();
        }
    }
}
