/*
 * Opens the text-generation screen for the tapped item of the main activity's text module and
 * reports the click. The position indexes the text adapter's bean list. The activity fills the
 * bean from its intent before the jump. The report is tagged "1", while the image module uses "2".
 */
package aigc.callback;

import android.view.View;

import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.aigc.AITextGeneratedActivity;
import com.evmerel.theme.aigc.utils.AIGCConstants;
import com.evmerel.theme.aigc.utils.AIGCReportHelper;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.aigc.widgets.OnItemClickListerer;

public final class AIGCMainTextModuleClickListener implements OnItemClickListerer {
    public final AIGCMainActivity activity;

    public AIGCMainTextModuleClickListener(AIGCMainActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmerel.theme.aigc.widgets.OnItemClickListerer
    public final void onItemLongClick(View view, int i) {
    }

    @Override // com.evmerel.theme.aigc.widgets.OnItemClickListerer
    public final void onItemClick(View view, int i) {
        AIGCMainActivity activity = this.activity;
        // The position must be within the text adapter's list, and the cast assumes each entry is
        // an AIGenerateBean.
        AIGenerateBean generateBean = (AIGenerateBean) activity.textAdapter.getAiGenerateBeanList().get(i);
        AIGCConstants.jump(activity, activity.fillBeanFromIntent(generateBean), AITextGeneratedActivity.class);
        AIGCReportHelper.reportMainModuleClick(generateBean, "1");
    }
}
