/*
 * Retry handler for the main page's empty view. It hides the view with an animation and, once the
 * animation ends, reloads data through initDataAndRegisterLister.
 */
package aigc.listeners;

import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.widget.component.ListEmptyView;

public class EmptyRetryListener implements ListEmptyView.EmptyClickListener {
    private final AIGCMainActivity activity;

    public EmptyRetryListener(AIGCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void emptyClick() {
        final ListEmptyView emptyView = activity.emptyView;
        // 动画
        if (emptyView != null) {
            // If the activity has no empty view, nothing runs, so data is not reloaded either.
            AnimationUtils.showAndHiddenAnimation(
                    emptyView,
                    AnimationUtils.AnimationState.STATE_HIDDEN,
                    new AnimationUtils.AnimationCallback() {
                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                            // The reload waits for the hide animation and runs only if the
                            // animation reaches its end callback.
                            activity.initDataAndRegisterLister();
                        }
                    }
            );
        }
    }
}
