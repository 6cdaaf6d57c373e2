/*
 * Handles the handwriting page's toolbar menu: item 1 opens the font help page, and item 2 lets
 * the fragment handle back first, finishing the activity only when it does not.
 */
package app.font.handwriting;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener;

import com.evmerel.theme.makefont.HandWritingFragment;

public final class HandWritingMenuItemListener implements OnMenuItemClickListener {
    public final HandWritingFragment fragment;

    public HandWritingMenuItemListener(HandWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 1) {
            MakeFontHelpMgr.gotoFontHelpHtml(fragment.context);
        } else if(item.getItemId() == 2) {
            HandWritingFragment _this = fragment;
            if(!_this.handleBackPress()) {
                _this.finishActivity();
            }
        }
        // Every click is reported as consumed, including ids other than 1 and 2.
        return true;
    }
}
