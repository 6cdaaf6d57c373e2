/*
 * Handles taps on the suggestion list of the text generation page. A tap on a position other than
 * the adapter's last pressed index copies that entry's simple content and language key into the
 * page's bean. A repeated tap on the same position is ignored. Long presses only log the entry's
 * content.
 */
package aigc.listeners;

import android.view.View;

import com.evmerel.theme.aigc.AITextGeneratedActivity;
import com.evmerel.theme.aigc.widgets.AITextGenerateBean;
import com.evmerel.theme.aigc.widgets.OnItemClickListerer;
import com.evmerel.theme.utils.ThemeLog;
import text2.ConcatUtils;

public class AITextItemClickListener implements OnItemClickListerer {
    private final AITextGeneratedActivity activity;

    public AITextItemClickListener(AITextGeneratedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The comparison happens before the list is indexed, so a repeated tap neither logs nor
        // changes the bean.
        if (position == activity.contentAdapter.getLastPressIndex()) {
            ThemeLog.d("AITextGeneratedActivity", "click repeated !");
            return;
        }
        // The adapter position is used directly as the index into the bean's content list.
        final AITextGenerateBean aiTextGenerateBean = activity.generateBean.getAiTextGenerateBeanContentList().get(position);
        ThemeLog.d("AITextGeneratedActivity", ConcatUtils.newBuilderWith("on click  ，click :").append(aiTextGenerateBean.getContent()).toString());
        // Only these two fields change; the log above prints getContent, while the bean receives
        // getSimpleContent.
        activity.generateBean.setSimpleContent(aiTextGenerateBean.getSimpleContent());
        activity.generateBean.setSimpleContentKey(aiTextGenerateBean.getLanguageKey());
    }

    @Override
    public void onItemLongClick(View view, int position) {
        final AITextGenerateBean aiTextGenerateBean = activity.generateBean.getAiTextGenerateBeanContentList().get(position);
        ThemeLog.d("AITextGeneratedActivity", ConcatUtils.newBuilderWith("on Long click , click :").append(aiTextGenerateBean.getContent()).toString());
    }
}
