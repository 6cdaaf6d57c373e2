/*
 * Gives the main activity's toolbar one click handler class whose behaviour is picked by the
 * actionType passed at construction. Type 0 smoothly scrolls the nested scroll view back to the
 * top, and any other value finishes the activity.
 */
package aigc.callback;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.evmerel.theme.aigc.AIGCMainActivity;

public final class AIGCToolbarClickListener implements View.OnClickListener {

    // 0 scrolls the page back to the top, any other value closes the activity
    public final int actionType;
    public final AIGCMainActivity activity;

    public AIGCToolbarClickListener(AIGCMainActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = actionType;
        AIGCMainActivity activity = this.activity;
        switch (i) {
            case 0:
                NestedScrollView nestedScrollView = activity.scrollView;
                // Without a scroll view the click does nothing.
                if (nestedScrollView != null) {
                    nestedScrollView.smoothScrollTo(0, 0);
                    return;
                }
                return;
            default:
                int i2 = AIGCMainActivity.DEFAULT_FLAG;
                // Every non-zero type lands here; for example, 1 and 5 both close the page.
                activity.finish();
                return;
        }
    }
}
