/*
 * Click listener that finishes the PublishCommentActivity given at construction, regardless of
 * which view was clicked.
 */
package app.comment;

import android.view.View;

import com.evmerel.theme.comment.PublishCommentActivity;

public class PublishCloseListener implements View.OnClickListener {
    public final PublishCommentActivity activity;
    public PublishCloseListener(PublishCommentActivity publishCommentActivity) {
        this.activity = publishCommentActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
