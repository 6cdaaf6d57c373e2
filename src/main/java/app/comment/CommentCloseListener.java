/*
 * Click listener that closes the comment screen by calling finish() on the CommentActivity passed
 * at construction, whatever view was clicked.
 */
package app.comment;

import android.view.View;

import com.evmerel.theme.comment.CommentActivity;

public class CommentCloseListener implements View.OnClickListener {
    public final CommentActivity activity;
    public CommentCloseListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
