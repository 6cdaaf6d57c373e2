/*
 * Creates the theme-point widget through Robolectric's shadow AppWidgetManager and inspects the
 * views its provider produced, looked up by id. One test sends the provider an update broadcast
 * and then rebuilds the view from the stored RemoteViews. Another fakes a signed-in account
 * through statics and MMKV keys, saving values first and putting them back in a finally block.
 */
package com.evmerel.theme.selfwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.external.ExternalServiceImpl;
import com.evmerel.theme.utils.MmkvUtils;

import account2.AccountManager;
import account2.VivoAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ThemePointWidgetTest {

    /** The launcher's icon-colour broadcast redraws the logo; the texts stay when the launcher rebuilds the widget. */
    @Test
    public void iconColourChangeKeepsTheWidgetTexts() {
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "com.evmerel.launcher2";
        launcher.versionCode = 150001450; // the first launcher that sends icon changes to a phone's widgets
        // Registers the launcher with the shadow package manager, so lookups of its package info
        // find this version code.
        shadowOf(app.getPackageManager()).installPackage(launcher);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget binds a new id and runs the provider's update with this layout.
        int id = widgets.createWidget(ThemePointWidget.class, R.layout.theme_point_widget);
        String button = ((TextView) widgets.getViewFor(id).findViewById(R.id.point_button)).getText().toString();

        // The update action carries the icon-colour flag and only this widget's id.
        app.sendBroadcast(new ExternalServiceImpl().getIntentForThemePointWidget()
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra("ICON_COLOR_CHANGED", true).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // sendBroadcast only queues delivery; idling the main looper runs the provider before the
        // rebuild.
        shadowOf(Looper.getMainLooper()).idle();
        // Rebuilding inflates the layout afresh and replays the RemoteViews held for the id, so a
        // text missing from them would revert to the layout's default.
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(id);

        assertEquals(button, ((TextView) widgets.getViewFor(id).findViewById(R.id.point_button)).getText().toString());
    }

    /** A newly placed widget shows the app's logo in its header before any icon broadcast. */
    @Test
    public void newWidgetShowsTheLogo() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ApplicationProvider.getApplicationContext()));
        int id = widgets.createWidget(ThemePointWidget.class, R.layout.theme_point_widget);

        // The drawable is non-null only if the layout or the first update gave the logo view an
        // image.
        assertNotNull(((ImageView) widgets.getViewFor(id).findViewById(R.id.theme_logo)).getDrawable());
    }

    /** From ROM 13 the update sets no background of its own: the card keeps the layout's, not a see-through one. */
    @Test
    public void rom13WidgetHasACard() {
        // Set before createWidget, so the provider's first update already reads this version.
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "13.0");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ApplicationProvider.getApplicationContext()));
        int id = widgets.createWidget(ThemePointWidget.class, R.layout.theme_point_widget);

        assertNotNull(widgets.getViewFor(id).findViewById(R.id.root_layout).getBackground());
    }

    /** Signed in with coins (an agreed user, online), the widget shows its name, the coin label and the coin by the balance. */
    @Test
    public void signedInWidgetShowsItsNameAndTheCoin() {
        // The test replaces the singleton's manager and the static openId, so both are saved here
        // for the finally block.
        AccountManager before = VivoAccountManager.getInstance().accountManager;
        String openId = VivoAccountManager.openId;
        int serviceType = MmkvUtils.getIntValue("permission_service_type", 3); // MMKV outlives the test: put back
        boolean showTerms = MmkvUtils.getBooleanValue("show_userinstructions", true);
        MmkvUtils.putIntValue("permission_service_type", 2);
        MmkvUtils.putBooleanValue("show_userinstructions", false);
        MmkvUtils.putIntValue("privacy_policy_version", ThemeConstants.PRIVACY_POLICY_VERSION);
        MmkvUtils.putIntValue("user_instructions_version", ThemeConstants.USER_INSTRUCTIONS_VERSION);
        AccountManager signedIn = new AccountManager();
        signedIn.loggedIn = true;
        // Dated 600,000 ms ahead of the emulated elapsed clock, so the last check is never older
        // than now during the test.
        signedIn.lastLoginCheck = SystemClock.elapsedRealtime() + 600_000;
        VivoAccountManager.getInstance().accountManager = signedIn;
        VivoAccountManager.openId = "open383";
        // The key begins with the openId set above, so the two change together; 383 is what the
        // balance view must show.
        MmkvUtils.putIntValue("open383_GOLD_COIN_BALANCE_KEY", 383);
        // The widget is created inside try, so the saved state comes back even when an assertion
        // fails.
        try {
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ApplicationProvider.getApplicationContext()));
            View card = widgets.getViewFor(widgets.createWidget(ThemePointWidget.class, R.layout.theme_point_widget));

            assertEquals("383", ((TextView) card.findViewById(R.id.point_gold_count)).getText().toString());
            assertEquals("Coin center", ((TextView) card.findViewById(R.id.theme_name)).getText().toString());
            assertEquals("Coins", ((TextView) card.findViewById(R.id.point_title_gold)).getText().toString());
            assertNotNull(((ImageView) card.findViewById(R.id.point_gold)).getDrawable());
        } finally {
            VivoAccountManager.getInstance().accountManager = before;
            VivoAccountManager.openId = openId;
            MmkvUtils.putIntValue("permission_service_type", serviceType);
            MmkvUtils.putBooleanValue("show_userinstructions", showTerms);
        }
    }
}
