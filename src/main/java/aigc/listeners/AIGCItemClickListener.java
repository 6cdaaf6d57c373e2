/*
 * Handles taps on the main page's text-generation list. The tapped position indexes the text
 * adapter's bean list, and that bean is filled from the launching intent and opened in the text
 * generation page. The click is then reported with module value "1". Long presses do nothing.
 */
package aigc.listeners;

import android.view.View;

import app.aigc.AIGCPageHelper;
import app.aigc.AIGCReportHelper;
import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.aigc.AITextGeneratedActivity;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.aigc.widgets.OnItemClickListerer;

public class AIGCItemClickListener implements OnItemClickListerer {
    private final AIGCMainActivity activity;

    public AIGCItemClickListener(AIGCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter position is used directly as the list index, so it must be within the list's
        // size or get throws IndexOutOfBoundsException.
        final AIGenerateBean aiGenerateBean = (AIGenerateBean) activity.textAdapter.getAiGenerateBeanList().get(position);
        AIGCPageHelper.jump(activity, activity.fillBeanFromIntent(aiGenerateBean), AITextGeneratedActivity.class);
        AIGCReportHelper.reportMainModuleClick(aiGenerateBean, "1");
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
