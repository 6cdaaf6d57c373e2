/*
 * Receives the outcome of an image generation started from the text screen. A result string is
 * stored on the activity's generateBean as its result URL, and the bean is then handed to the
 * result screen. Any error code, whatever its value, sends the user to the account login prompt
 * instead.
 */
package aigc.callback;

import com.evmerel.theme.aigc.AIGeneratedResultActivity;
import com.evmerel.theme.aigc.AITextGeneratedActivity;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.aigc.utils.AIGCConstants;
import com.evmerel.theme.aigc.utils.AIGenerateImageManager;
import app.account.BusinessAbilityHelper;

public final class AITextGenerateResultCallback implements AIGenerateImageManager.DalteTraGenerateResult {
    public final AITextGeneratedActivity activity;

    public AITextGenerateResultCallback(AITextGeneratedActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmerel.theme.aigc.utils.AIGenerateImageManager.DalteTraGenerateResult
    public void onGenerateError(int code) {
        BusinessAbilityHelper.loginVivoAccount(activity, R.string.login_account_and_generate);
    }

    @Override // com.evmerel.theme.aigc.utils.AIGenerateImageManager.DalteTraGenerateResult
    public void onResult(String str) {
        AITextGeneratedActivity activity = this.activity;
        // Set before the jump so the result screen receives the bean with the URL already in it.
        activity.generateBean.setResultUrl(str);

        AIGCConstants.jump(activity, activity.generateBean, AIGeneratedResultActivity.class);
    }
}
