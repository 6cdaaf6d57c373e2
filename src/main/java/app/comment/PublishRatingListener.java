/*
 * Rating listener that copies each new star value into the publish activity's score field; the
 * first onRating argument is ignored.
 */
package app.comment;

import com.evmerel.theme.comment.PublishCommentActivity;
import com.evmerel.theme.widget.RatingBarLayout;

public class PublishRatingListener implements RatingBarLayout.OnRatingListener {
    public final PublishCommentActivity activity;

    public PublishRatingListener(PublishCommentActivity publishCommentActivity) {
        this.activity = publishCommentActivity;
    }

    @Override // com.evmerel.theme.widget.RatingBarLayout.OnRatingListener
    public void onRating(Object obj, int i) {
        this.activity.score = i;
    }
}
