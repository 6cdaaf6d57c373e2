/*
 * Click handler that makes the given comment activity call finishWithResult, whichever view was
 * clicked.
 */
package comment;

import android.view.View;

import com.evmerel.theme.comment.CommentActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final CommentActivity activity;

    public CloseClickListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
