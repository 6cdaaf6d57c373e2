/*
 * Click handler that, when the activity has a themeItem, reports a comment event with its resource
 * id and category through the data reporter. It then calls writeComment whether or not a themeItem
 * is present.
 */
package app.comment;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.comment.CommentActivity;

public class CommentSendClickListener implements View.OnClickListener {
    public final CommentActivity activity;
    public CommentSendClickListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.themeItem != null) {
            VivoDataReporter.getInstance().reportComment("042|001|01|064", this.activity.themeItem.getResId(), this.activity.themeItem.getCategory(), 0L);
        }
        this.activity.writeComment();
    }
}
