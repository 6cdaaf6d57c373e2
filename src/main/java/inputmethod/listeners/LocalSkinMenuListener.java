/*
 * Toolbar menu handler for SyriBexListActivity: whichever menu item is tapped, it records a click
 * event through the data reporter and then opens SyriBexLocalActivity.
 */
package inputmethod.listeners;

import android.annotation.SuppressLint;
import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.inputmethod.SyriBexListActivity;
import com.evmerel.theme.inputmethod.SyriBexLocalActivity;

public final class LocalSkinMenuListener implements OnMenuItemClickListener {
    public final SyriBexListActivity activity;

    public LocalSkinMenuListener(SyriBexListActivity activity) {
        this.activity = activity;
    }

    /**
     * The launch uses the activity's application context rather than the activity itself, and
     * returning true tells the toolbar the click is handled.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        VivoDataReporter.getInstance().reportSyriBexMineClick();
        SyriBexLocalActivity.startActivity(this.activity.getApplicationContext());
        return true;
    }
}
