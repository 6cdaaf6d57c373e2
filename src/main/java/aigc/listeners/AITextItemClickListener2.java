/*
 * Handles taps on entries of the activity's location list. A tap copies the chosen entry's short
 * content and language key into the activity's shared generate bean, and a long press only logs
 * the entry.
 */
package aigc.listeners;

import android.view.View;

import com.evmerel.theme.aigc.AITextGeneratedActivity;
import com.evmerel.theme.aigc.widgets.AITextGenerateBean;
import com.evmerel.theme.aigc.widgets.OnItemClickListerer;
import com.evmerel.theme.utils.ThemeLog;

public class AITextItemClickListener2 implements OnItemClickListerer {

    public final AITextGeneratedActivity activity;

    public AITextItemClickListener2(AITextGeneratedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // A tap on the same position the adapter last recorded as pressed is ignored, so repeated
        // or fast taps on one entry do not rewrite the bean.
        if (position == activity.locationAdapter.getLastPressIndex()) {
            ThemeLog.d("AITextGeneratedActivity","click repeated or fast click !");
            return;
        }
        AITextGenerateBean textGenerateBean = activity.generateBean.getAiTextGenerateBeanLocationList().get(position);
        ThemeLog.d("AITextGeneratedActivity", "on click , click:" + textGenerateBean.getContent());
        // Both the content and its key are taken from the same entry, so the bean's location text
        // and key always belong together.
        activity.generateBean.setSimpleLocation(textGenerateBean.getSimpleContent());
        activity.generateBean.setSimpleLocationKey(textGenerateBean.getLanguageKey());
    }

    @Override
    public void onItemLongClick(View v, int position) {
        AITextGenerateBean textGenerateBean = activity.generateBean.getAiTextGenerateBeanLocationList().get(position);
        ThemeLog.d("AITextGeneratedActivity", "on Long click , click : " + textGenerateBean.getContent());
    }
}
