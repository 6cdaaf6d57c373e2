/*
 * Declares the four callbacks an action mode forwards to: item clicks, creation, destruction and
 * preparation, each receiving the mode itself.
 */
package app.actionmode;

import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;

public interface ActionModeCallback {
    boolean onActionItemClicked2(ActionMode mode, MenuItem item);
    boolean onCreateActionMode2(ActionMode mode, MenuBuilder menu);
    void onDestroyActionMode2(ActionMode mode);
    boolean onPrepareActionMode2(ActionMode mode, MenuBuilder menu);
}
