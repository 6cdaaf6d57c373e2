/*
 * Touch listener for the publish screen that reacts only to ACTION_UP (action 1), where it reads
 * DEFAULT_VALUE and requires the activity to be non-null. It always returns false, so the event is
 * not consumed and the view's normal handling continues.
 */
package app.comment;

import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.comment.PublishCommentActivity;

import java.util.Objects;

public class PublishTouchListener implements View.OnTouchListener {
    public final PublishCommentActivity activity;
    public PublishTouchListener(PublishCommentActivity publishCommentActivity) {
        this.activity = publishCommentActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 1) {
            int value = PublishCommentActivity.DEFAULT_VALUE;
            Objects.requireNonNull(this.activity);
        }
        return false;
    }
}
