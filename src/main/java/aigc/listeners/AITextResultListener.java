/*
 * Receives the outcome of text-based generation for the text generation page. On a result, the URL
 * is saved on the page's bean and the bean is opened in the result page; both action values do the
 * same. Any error code leads to the account login prompt.
 */
package aigc.listeners;

import app.account.BusinessAbilityHelper;
import app.aigc.AIGCPageHelper;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.aigc.utils.AIGenerateImageManager;
import com.evmerel.theme.aigc.AIGeneratedResultActivity;
import com.evmerel.theme.aigc.AITextGeneratedActivity;

public final class AITextResultListener implements AIGenerateImageManager.DalteTraGenerateResult {
    private final AITextGeneratedActivity activity;
    /**
     * AITextActionClickListener passes 1; value 0 and every other value take identical steps in
     * onResult.
     */
    private final int action;

    public AITextResultListener(AITextGeneratedActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onResult(String url) {
        switch (action) {
            case 0:
                AITextGeneratedActivity activity = this.activity;
                activity.generateBean.setResultUrl(url);
                AIGCPageHelper.jump(activity, activity.generateBean, AIGeneratedResultActivity.class);
                return;
            default:
                AITextGeneratedActivity activity2 = this.activity;
                activity2.generateBean.setResultUrl(url);
                AIGCPageHelper.jump(activity2, activity2.generateBean, AIGeneratedResultActivity.class);
                return;
        }
    }

    @Override
    public void onGenerateError(int errorCode) {
        // errorCode is not inspected; every error leads to the same login prompt.
        BusinessAbilityHelper.loginVivoAccount(activity, R.string.login_account_and_generate);
    }
}
