/*
 * Click handler that forwards a tap to the comment view's empty-state callback, read at click
 * time, and does nothing when none is set.
 */
package comment;

import android.view.View;

import com.evmerel.theme.comment.CommentView;

public final class EmptyActionClickListener implements View.OnClickListener {

    public final CommentView view;

    public EmptyActionClickListener(CommentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        EmptyActionListener callback = view.mBtnClickCallback;
        if (callback != null) {
            callback.onEmptyActionBtnClick();
        }
    }
}
