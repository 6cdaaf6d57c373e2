/*
 * Checks how the theme points home-screen widget is reached. The pinned callback intent from
 * ExternalServiceImpl, with a widget id added and broadcast, must show the success toast. The
 * points update intent, given the widget update action, must resolve to ThemePointWidget with its
 * provider metadata. A locale-changed broadcast aimed at this package must list ThemePointWidget
 * among its receivers.
 */
package com.evmerel.theme.selfwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.external.ExternalServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemePointWidgetPinnedReceiverTest {

    @Test
    public void pinnedWidgetCallbackConfirmsWithAToast() {
        Application app = ApplicationProvider.getApplicationContext();
        // The launcher fills in the widget id and sends the callback intent back once pinned.
        Intent pinned = new ExternalServiceImpl().getIntentForThemePointWidgetPinnedReceiver();
        // Id 17 only fills the extra the launcher would add; the test checks just the toast.
        pinned.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 17);
        // Delivery is queued on the main looper, so the toast appears only after idle().
        app.sendBroadcast(pinned);
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowToast keeps the latest toast's text, which is compared with the resource string.
        assertEquals(app.getString(R.string.added_successfully_new), ShadowToast.getTextOfLatestToast());
    }

    /** The points updates that H5, the try-use end and the settings send by class name reach the home-screen widget. */
    @Test
    public void pointsUpdateReachesTheHomeScreenWidget() {
        Application app = ApplicationProvider.getApplicationContext();
        // The update action is added because queryBroadcastReceivers matches intent filters, and
        // the widget's filter is on that action.
        Intent update = new ExternalServiceImpl().getIntentForThemePointWidget().setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // GET_META_DATA fills activityInfo.metaData; without it the provider xml id could not be
        // read.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA);
        // Only the first match is checked, so ThemePointWidget must be the first receiver
        // returned.
        assertEquals(ThemePointWidget.class.getName(), receivers.get(0).activityInfo.name);
        assertEquals(R.xml.theme_point_widget_info, receivers.get(0).activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
    }

    /** The system's locale change, on which the widget rebuilds its texts, reaches the widget. */
    @Test
    public void localeChangeReachesTheHomeScreenWidget() {
        Application app = ApplicationProvider.getApplicationContext();
        // setPackage restricts the query to this app's receivers.
        Intent locale = new Intent(Intent.ACTION_LOCALE_CHANGED).setPackage(app.getPackageName());
        List<String> receivers = new ArrayList<>();
        // queryBroadcastReceivers returns only receivers declared in the manifest; one registered
        // at run time would not appear.
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(locale, 0)) {
            receivers.add(info.activityInfo.name);
        }
        assertTrue(receivers.contains(ThemePointWidget.class.getName()));
    }
}
