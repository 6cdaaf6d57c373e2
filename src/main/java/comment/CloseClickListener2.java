/*
 * Click handler that finishes the publish-comment activity it was built with, closing that screen
 * when the bound view is tapped.
 */
package comment;

import android.view.View;

import com.evmerel.theme.comment.PublishCommentActivity;

public final class CloseClickListener2 implements View.OnClickListener {

    public final PublishCommentActivity activity;

    public CloseClickListener2(PublishCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
