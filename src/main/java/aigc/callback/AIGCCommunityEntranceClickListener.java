/*
 * Handles a tap on the main activity's community entrance layout. It logs the tap and hands the
 * activity and its current generateBean to the entrance utility, which does the click work.
 */
package aigc.callback;

import android.view.View;

import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.aigc.utils.AICommunityEntranceUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class AIGCCommunityEntranceClickListener implements View.OnClickListener {
    public final AIGCMainActivity activity;

    public AIGCCommunityEntranceClickListener(AIGCMainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ThemeLog.d("AIGCMainActivity", "mCommunityEntranceLayout on Click");
        AIGCMainActivity activity = this.activity;
        // generateBean is read at click time, so the utility gets whatever bean the activity holds
        // at the moment of the tap.
        AICommunityEntranceUtils.doEntranceClickWork(activity, activity.generateBean);
    }
}
