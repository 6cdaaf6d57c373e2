/*
 * Toolbar menu handler that shows the immersion preview layout for item id 102. It returns true
 * for every item, so ids it ignores are also treated as handled.
 */
package app.dispatch2;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;

public final class PreviewMenuItemClickListener implements OnMenuItemClickListener {
    public final ImmersionResLitePreviewBase preview;

    public PreviewMenuItemClickListener(ImmersionResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == 102) {
            preview.showPreviewLayout();
        }
        return true;
    }
}
