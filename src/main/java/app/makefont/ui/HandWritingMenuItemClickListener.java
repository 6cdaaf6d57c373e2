/*
 * Handles the handwriting toolbar menu. Item 1 opens the font help page, and item 2 finishes the
 * activity unless the fragment shows a completion dialog instead.
 */
package app.makefont.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.makefont.HandWritingFragment;

public class HandWritingMenuItemClickListener implements VToolbarInternal.OnMenuItemClickListener {
    public final HandWritingFragment fragment;

    public HandWritingMenuItemClickListener(HandWritingFragment vHandWritingFragment) {
        this.fragment = vHandWritingFragment;
    }

    // androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem view) {
        if (view.getItemId() == 1) {
            MakeFontHelper.gotoFontHelpHtml(this.fragment.context);
        } else if (view.getItemId() == 2 && !this.fragment.showCompleteDialogIfNeeded()) {
            this.fragment.finishActivity();
        }
        // Returns true for every item id, so the click counts as handled even when nothing ran.
        return true;
    }
}
