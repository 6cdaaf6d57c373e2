/*
 * Opens the image-generation screen for the tapped item of the main activity's image module and
 * reports the click. The position indexes the image adapter's bean list. The activity fills the
 * bean from its intent before the jump. The report is tagged "2", while the text module uses "1".
 */
package aigc.callback;

import android.view.View;

import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.aigc.AIImageGeneratedActivity;
import com.evmerel.theme.aigc.utils.AIGCConstants;
import com.evmerel.theme.aigc.utils.AIGCReportHelper;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.aigc.widgets.OnItemClickListerer;

public final class AIGCMainImageModuleClickListener implements OnItemClickListerer {
    public final AIGCMainActivity activity;

    public AIGCMainImageModuleClickListener(AIGCMainActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmerel.theme.aigc.widgets.OnItemClickListerer
    public final void onItemLongClick(View view, int i) {
    }

    @Override // com.evmerel.theme.aigc.widgets.OnItemClickListerer
    public final void onItemClick(View view, int i) {
        AIGCMainActivity activity = this.activity;
        // The position must lie within the adapter's list, and the cast assumes each entry is an
        // AIGenerateBean.
        AIGenerateBean generateBean = (AIGenerateBean) activity.imageAdapter.getAiGenerateBeanList().get(i);
        AIGCConstants.jump(activity, activity.fillBeanFromIntent(generateBean), AIImageGeneratedActivity.class);
        AIGCReportHelper.reportMainModuleClick(generateBean, "2");
    }
}
