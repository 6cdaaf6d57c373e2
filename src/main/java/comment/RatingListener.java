/*
 * Copies each score chosen on the rating bar into the publish activity's score field; the layout
 * info argument is not used.
 */
package comment;

import com.evmerel.theme.comment.PublishCommentActivity;

import com.evmerel.theme.widget.RatingBarLayout.OnRatingListener;

public final class RatingListener implements OnRatingListener {

    public final PublishCommentActivity activity;

    public RatingListener(PublishCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRating(Object layoutInfo, int score) {
        activity.score = score;
    }
}
