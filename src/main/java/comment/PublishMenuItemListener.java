/*
 * Handles a click on any publish toolbar menu item. When the network check for the activity's
 * category reports disconnected, a failure toast is shown; otherwise the activity submits the
 * comment. It always returns true, which consumes the click.
 */
package comment;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;

import com.evmerel.theme.comment.PublishCommentActivity;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;

public final class PublishMenuItemListener implements OnMenuItemClickListener {

    public final PublishCommentActivity activity;

    public PublishMenuItemListener(PublishCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        PublishCommentActivity activity = this.activity;
        if (NetworkUtilities.isNetworkDisConnect(activity.category)) {
            ToastUtils.showCommitCommentFailedToast();
        } else {
            activity.submitComment();
        }
        return true;
    }

}
