/*
 * Toolbar menu listener for the list screen. A click on any item reports a mine click, then opens
 * the local screen through the application context, and returns true so the click counts as
 * handled.
 */
package syribex;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.inputmethod.SyriBexListActivity;
import com.evmerel.theme.inputmethod.SyriBexLocalActivity;

public class SyriBexMenuItemClickListener implements VToolbarInternal.OnMenuItemClickListener {

    public final SyriBexListActivity activity;

    public SyriBexMenuItemClickListener(SyriBexListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        VivoDataReporter.getInstance().reportSyriBexMineClick();
        SyriBexLocalActivity.startActivity(activity.getApplicationContext());
        return true;
    }
}
