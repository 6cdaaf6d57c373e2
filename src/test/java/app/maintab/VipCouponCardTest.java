/*
 * Checks that a member coupon card of 250 hundredths, opened after the phone switches to German,
 * shows its amount as "2,5". The test changes the resource qualifiers and the default locale,
 * tells the application the configuration changed, writes a small PNG for both background images,
 * and feeds the card to the promotion callback. It then polls for the shown dialog, and finally
 * restores the locale and tells both formatting utilities the configuration changed again.
 */
package app.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import promotion.card.PromCardData;

@RunWith(RobolectricTestRunner.class)
public class VipCouponCardTest {

    /**
     * In a language that writes decimals with a comma, the main tab's member coupon card of 2.5
     * (250 hundredths) opens its dialog with the amount written the German way.
     */
    @Test
    public void fractionalCouponOpensInACommaDecimalLanguage() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        MainTabFragment tabs = ThemeLauncherTest.agreeAndOpenTabs();

        Locale before = Locale.getDefault();
        try {
            // The user switches the phone to German; the system hands the app the new configuration.
            RuntimeEnvironment.setQualifiers("de-rDE");
            // The resource qualifiers and the JVM default locale are both set, so resources and
            // number formatting agree on German.
            Locale.setDefault(Locale.GERMANY);
            ((Application) app).onConfigurationChanged(app.getResources().getConfiguration());

            // A real 4×4 PNG on disk, so both background paths point to an image that can be read.
            File image = File.createTempFile("coupon", ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PromCardData card = new PromCardData();
            card.setCardId("c1");
            card.setCardType(4);
            // 250 hundredths is 2.5, which German writes as "2,5".
            card.setCouponAmount(250);
            card.setTicketName("Coupon");
            card.setEndTime(System.currentTimeMillis() + Duration.ofDays(3).toMillis());
            card.setPopUpBGUrl(image.getPath());
            card.setCouponBGUrl(image.getPath());
            ArrayList<PromCardData> cards = new ArrayList<>();
            cards.add(card);
            new PromotionCardCallback(new CardRefreshRunnable(tabs)).updatePromotionCard(cards);

            TextView amount = null;
            // Up to 600 tries of 50 ms each, about thirty seconds; the sleep gives work off the
            // main thread time to finish, and each idle runs whatever it posted.
            for (int i = 0; i < 600 && amount == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    amount = dialog.findViewById(R.id.rmb_number);
                }
            }
            // Null means no dialog with the amount view was showing within the polling time.
            assertNotNull(amount);
            assertEquals("2,5", amount.getText().toString());
        } finally {
            Locale.setDefault(before);
            // Run after the locale is restored, so later tests format with the original locale.
            ThemeUtils.configureChanged();
            PriceFormatUtils.configureChanged();
        }
    }
}
