/*
 * On a tap of the empty-list view, animates that view to hidden. Through
 * EmptyViewAnimationEndCallback, the activity's data setup runs again only after the hide
 * animation ends.
 */
package aigc.callback;

import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.ViewAnimationUtils;
import com.evmerel.theme.widget.component.ListEmptyView;

public final class AIGCEmptyClickListener implements ListEmptyView.EmptyClickListener {
    public final AIGCMainActivity activity;

    public AIGCEmptyClickListener(AIGCMainActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmerel.theme.widget.component.ListEmptyView.EmptyClickListener
    public void emptyClick() {
        ListEmptyView listEmptyView = activity.emptyView;
        // With no empty view there is no animation, so the data setup is not rerun either.
        if (listEmptyView != null) {
            ViewAnimationUtils.showAndHiddenAnimation(listEmptyView, AnimationUtils.AnimationState.STATE_HIDDEN, new EmptyViewAnimationEndCallback(this));
        }
    }
}
