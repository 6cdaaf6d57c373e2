/*
 * Handles taps on the main page's image-generation list. The tapped position indexes the image
 * adapter's bean list, and that bean is filled from the launching intent and opened in the image
 * generation page. The click is then reported with module value "2". Long presses do nothing.
 */
package aigc.listeners;

import android.view.View;

import app.aigc.AIGCPageHelper;
import app.aigc.AIGCReportHelper;
import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.aigc.AIImageGeneratedActivity;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.aigc.widgets.OnItemClickListerer;

public class AIImageItemClickListener implements OnItemClickListerer {
    private final AIGCMainActivity activity;

    public AIImageItemClickListener(AIGCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter position is used directly as the index, so it must lie within the image
        // adapter's list.
        final AIGenerateBean aiGenerateBean = (AIGenerateBean) activity.imageAdapter.getAiGenerateBeanList().get(position);
        AIGCPageHelper.jump(activity, activity.fillBeanFromIntent(aiGenerateBean), AIImageGeneratedActivity.class);
        AIGCReportHelper.reportMainModuleClick(aiGenerateBean, "2");
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
