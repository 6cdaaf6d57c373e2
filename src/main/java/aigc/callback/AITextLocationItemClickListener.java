/*
 * Handles taps on the location choices of the text-generation screen. A tap on the index the
 * location adapter last pressed is ignored. Otherwise the chosen entry's simple content and
 * language key become the generateBean's simple location and location key, which the close
 * button's report reads. Long presses only log the entry.
 */
package aigc.callback;

import android.view.View;

import com.evmerel.theme.aigc.AITextGeneratedActivity;
import com.evmerel.theme.aigc.widgets.AITextGenerateBean;
import com.evmerel.theme.aigc.widgets.OnItemClickListerer;
import com.evmerel.theme.utils.ThemeLog;

public final class AITextLocationItemClickListener implements OnItemClickListerer {
    public final AITextGeneratedActivity activity;

    public AITextLocationItemClickListener(AITextGeneratedActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmerel.theme.aigc.widgets.OnItemClickListerer
    public final void onItemLongClick(View view, int i) {
        // The position indexes the bean's location list, and the cast assumes AITextGenerateBean
        // entries.
        ThemeLog.d("AITextGeneratedActivity", "on Long click , click : " + ((AITextGenerateBean) this.activity.generateBean.getAiTextGenerateBeanLocationList().get(i)).getContent());
    }

    @Override // com.evmerel.theme.aigc.widgets.OnItemClickListerer
    public final void onItemClick(View view, int i) {
        AITextGeneratedActivity activity = this.activity;
        // Example: with index 1 as the last press, a second tap on 1 stops here, while a tap on 3
        // replaces the location with entry 3.
        if (i == activity.locationAdapter.getLastPressIndex()) {
            ThemeLog.d("AITextGeneratedActivity", "click repeated or fast click !");
            return;
        }
        AITextGenerateBean textGenerateBean = (AITextGenerateBean) activity.generateBean.getAiTextGenerateBeanLocationList().get(i);
        ThemeLog.d("AITextGeneratedActivity", "on click , click:" + textGenerateBean.getContent());
        // Location and key come from the same entry, so they stay paired.
        activity.generateBean.setSimpleLocation(textGenerateBean.getSimpleContent());
        activity.generateBean.setSimpleLocationKey(textGenerateBean.getLanguageKey());
    }
}
