package com.evmerel.theme.selfwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.external.ExternalServiceImpl;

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
        shadowOf(app.getPackageManager()).installPackage(launcher);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(ThemePointWidget.class, R.layout.theme_point_widget);
        String button = ((TextView) widgets.getViewFor(id).findViewById(R.id.point_button)).getText().toString();

        app.sendBroadcast(new ExternalServiceImpl().getIntentForThemePointWidget()
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra("ICON_COLOR_CHANGED", true).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        shadowOf(Looper.getMainLooper()).idle();
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(id);

        assertEquals(button, ((TextView) widgets.getViewFor(id).findViewById(R.id.point_button)).getText().toString());
    }

    /** A newly placed widget shows the app's logo in its header before any icon broadcast. */
    @Test
    public void newWidgetShowsTheLogo() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ApplicationProvider.getApplicationContext()));
        int id = widgets.createWidget(ThemePointWidget.class, R.layout.theme_point_widget);

        assertNotNull(((ImageView) widgets.getViewFor(id).findViewById(R.id.theme_logo)).getDrawable());
    }
}
