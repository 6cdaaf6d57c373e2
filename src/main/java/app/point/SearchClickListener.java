/*
 * Click handler that opens theme search for a fixed search type from the given activity, then
 * reports the search event with a fixed trace code.
 */
package app.point;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

public final class SearchClickListener implements View.OnClickListener {
    public final int searchType;
    public final Activity activity;
    public final ThemeSearchUtils searchLauncher;

    public SearchClickListener(ThemeSearchUtils searchLauncher, Activity activity, int searchType) {
        this.searchLauncher = searchLauncher;
        this.activity = activity;
        this.searchType = searchType;
    }

    @Override
    public void onClick(View v) {
        // The activity is stored in the launcher's shared weak reference before launching, which
        // replaces any earlier one. The launch passes -1 as its third argument.
        searchLauncher.cachedRef = new WeakReference<Activity>(activity);
        ThemeSearchUtils.startThemeSearch(searchLauncher.cachedRef.get(), searchType, -1);
        String trace = "019|008|01|064";
        ThemeSearchUtils.reportSearchEvent(searchType, "", "", trace);
    }
}
