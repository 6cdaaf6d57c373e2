/*
 * Click handler for the comment activity: if the activity has a themeItem, it first reports a
 * comment event with that item's resource id and category, then it always calls writeComment.
 */
package comment;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.comment.CommentActivity;

public final class SubmitClickListener implements View.OnClickListener {
    public final CommentActivity activity;

    public SubmitClickListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.themeItem != null) {
            VivoDataReporter.getInstance().reportComment("042|001|01|064",
                    activity.themeItem.getResId(), activity.themeItem.getCategory(), 0L);
        }
        activity.writeComment();
    }
}
