package aigc.listeners;

import android.view.View;

import app.aigc.CommunityEntranceUtils;
import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.utils.ThemeLog;

public class CommunityEntranceClickListener implements View.OnClickListener {
    private final AIGCMainActivity activity;

    public CommunityEntranceClickListener(AIGCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ThemeLog.d("AIGCMainActivity", "mCommunityEntranceLayout on Click");
        // The whole click goes to CommunityEntranceUtils with the activity's generateBean. This
        // listener has no fast-click check.
        CommunityEntranceUtils.doEntranceClickWork(activity, activity.generateBean);
    }
}
