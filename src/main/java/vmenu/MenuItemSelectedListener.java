package vmenu;

import android.view.MenuItem;

/**
 * Told which menu item was selected.
 */
public interface MenuItemSelectedListener {
    void onItemSelected(MenuItem item);
}
