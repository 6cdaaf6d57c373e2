/*
 * Reacts to toolbar height changes on the comment view. It saves the top offset as the divider
 * threshold, pads the list's top by that offset and posts a FooterPaddingUpdater on the footer
 * view to recompute the bottom padding. Nothing happens while the list view is null.
 */
package comment;

import com.torviria.widget.toolbar.VToolbar;

import com.evmerel.theme.comment.CommentView;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.scrollbar.VFastListView;

public final class ToolbarHeightListener extends VToolbar.TitleCallBack {

    public final CommentView view;

    public ToolbarHeightListener(CommentView view) {
        this.view = view;
    }

    @Override
    public void callbackVToolbarHeightChange(int toolbarHeight, int top) {
        CommentView view = this.view;
        VFastListView listView = view.mListView;
        if (listView == null) {
            return;
        }
        view.mDividerThreshold = top;
        VViewUtils.setPaddingTop(listView, top);
        view.mFootView.post(new FooterPaddingUpdater(this));
    }
}
