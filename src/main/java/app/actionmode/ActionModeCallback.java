package app.actionmode;

import android.view.MenuItem;

import androidx.appcompat.view.menu.p_2;

/**
 * Callbacks for a contextual action mode's lifecycle and item clicks.
 */
public interface ActionModeCallback {
    boolean onActionItemClicked2(ActivityEmbeddingUtils mode, MenuItem item);
    boolean onCreateActionMode2(ActivityEmbeddingUtils mode, p_2 menu);
    void onDestroyActionMode2(ActivityEmbeddingUtils mode);
    boolean onPrepareActionMode2(ActivityEmbeddingUtils mode, p_2 menu);
}
