/*
 * Handles taps on the content choices of the text-generation screen. A tap on the index the
 * content adapter last pressed is ignored. Otherwise the chosen entry's simple content and
 * language key are copied into the activity's generateBean, which the close button's report later
 * reads. Long presses only log the entry's content.
 */
package aigc.callback;

import android.view.View;

import com.evmerel.theme.aigc.AITextGeneratedActivity;
import com.evmerel.theme.aigc.widgets.AITextGenerateBean;
import com.evmerel.theme.aigc.widgets.OnItemClickListerer;
import com.evmerel.theme.utils.ThemeLog;

public final class AITextContentItemClickListener implements OnItemClickListerer {
    public final AITextGeneratedActivity activity;

    public AITextContentItemClickListener(AITextGeneratedActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmerel.theme.aigc.widgets.OnItemClickListerer
    public final void onItemLongClick(View view, int i) {
        // The position indexes the bean's content list, and the cast assumes each entry is an
        // AITextGenerateBean.
        ThemeLog.d("AITextGeneratedActivity", "on Long click , click :" + ((AITextGenerateBean) this.activity.generateBean.getAiTextGenerateBeanContentList().get(i)).getContent());
    }

    @Override // com.evmerel.theme.aigc.widgets.OnItemClickListerer
    public final void onItemClick(View view, int i) {
        AITextGeneratedActivity activity = this.activity;
        // Example: with index 2 as the last press, tapping 2 again returns here, while tapping 0
        // copies entry 0.
        if (i == activity.contentAdapter.getLastPressIndex()) {
            ThemeLog.d("AITextGeneratedActivity", "click repeated !");
            return;
        }
        AITextGenerateBean textGenerateBean = (AITextGenerateBean) activity.generateBean.getAiTextGenerateBeanContentList().get(i);
        ThemeLog.d("AITextGeneratedActivity", "on click  \uff0cclick :" + textGenerateBean.getContent());
        // Content and key are taken from the same entry, so the bean's text and key stay paired.
        activity.generateBean.setSimpleContent(textGenerateBean.getSimpleContent());
        activity.generateBean.setSimpleContentKey(textGenerateBean.getLanguageKey());
    }
}
