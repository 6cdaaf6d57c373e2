/*
 * Menu click handler for the publish screen: when NetworkUtilities reports no connection for the
 * activity's category, a commit-failed toast is shown; otherwise the activity's submitComment
 * runs. It returns true in both cases.
 */
package app.comment;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.comment.PublishCommentActivity;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;

public class CommentMenuItemListener implements VToolbarInternal.OnMenuItemClickListener {
    public final PublishCommentActivity activity;
    public CommentMenuItemListener(PublishCommentActivity publishCommentActivity) {
        this.activity = publishCommentActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(this.activity.category))) {
            ToastUtils.showCommitCommentFailedToast();
        } else {
            this.activity.submitComment();
        }
        return true;
    }
}
