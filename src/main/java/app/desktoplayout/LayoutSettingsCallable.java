package app.desktoplayout;

import android.net.Uri;
import android.os.Bundle;

import com.evmerel.theme.ThemeApp;

import java.util.concurrent.Callable;

// Asks the launcher settings provider for the desktop layout data used by themes.
public final class LayoutSettingsCallable implements Callable<Bundle> {
    @Override
    public Bundle call() {
        return ThemeApp.getInstance().getContentResolver().call(Uri.parse("content://com.evmerel.launcher2.settings"), "provide_location_for_theme", null, null);
    }
}
