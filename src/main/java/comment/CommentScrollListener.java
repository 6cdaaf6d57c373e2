/*
 * Forwards scroll fractions from the blur callback to the comment view. The top fraction drives
 * the title bar, as blur alpha when the toolbar's blur succeeded and as title divider alpha
 * otherwise. The bottom fraction goes to the hosting CommentActivity for its footer blur.
 */
package comment;

import app.blur.ScrollBlurCallback;

import com.evmerel.theme.comment.CommentActivity;
import com.evmerel.theme.comment.CommentView;
import com.torviria.widget.toolbar.VToolbar;

public final class CommentScrollListener implements ScrollBlurCallback {

    public final CommentView view;

    public CommentScrollListener(CommentView view) {
        this.view = view;
    }

    @Override
    public void onScrollTopCalculated(float fraction) {
        CommentView view = this.view;
        VToolbar toolbar = view.mTitleBar;
        if (toolbar != null) {
            if (toolbar.isBlurSuccess()) {
                toolbar.setVToolbarBlureAlpha(fraction);
            } else {
                toolbar.setTitleDividerAlpha(fraction);
            }
        }
    }

    @Override
    public void onScrollBottomCalculated(float fraction) {
        androidx.compose.material.ripple.n_2.s(" onScrollBottomCalculated ", fraction, "CommentView");
        CommentView view = this.view;
        // Only a CommentActivity context gets the footer update; any other host is skipped.
        if (view.mContext instanceof CommentActivity) {
            ((CommentActivity) view.mContext).updateFooterViewBlur(fraction);
        }
    }
}
