/*
 * Receives the outcome of the first generation started from the image-generation screen. onResult
 * stores the returned URL in the shared bean and opens AIGeneratedResultActivity with that bean
 * through AIGCConstants.jump. onGenerateError ignores the error code, and every failure sends the
 * user to account login with a generate prompt.
 */
package aigc.callback;

import com.evmerel.theme.aigc.AIGeneratedResultActivity;
import com.evmerel.theme.aigc.AIImageGeneratedActivity;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.aigc.utils.AIGCConstants;
import com.evmerel.theme.aigc.utils.AIGenerateImageManager;
import app.account.BusinessAbilityHelper;

public final class AIImageGenerateCallback implements AIGenerateImageManager.DalteTraGenerateResult {
    public final AIImageGeneratedActivity activity;

    public AIImageGenerateCallback(AIImageGeneratedActivity aIImageGeneratedActivity) {
        this.activity = aIImageGeneratedActivity;
    }

    @Override // com.evmerel.theme.aigc.utils.AIGenerateImageManager.DalteTraGenerateResult
    public void onGenerateError(int errorCode) {
        AIImageGeneratedActivity aIImageGeneratedActivity = this.activity;
        BusinessAbilityHelper.loginVivoAccount(aIImageGeneratedActivity, R.string.login_account_and_generate);
    }

    @Override // com.evmerel.theme.aigc.utils.AIGenerateImageManager.DalteTraGenerateResult
    public void onResult(String str) {
        AIImageGeneratedActivity aIImageGeneratedActivity = this.activity;
        // The URL must be set before jump, because the bean is what carries it to the result
        // screen.
        aIImageGeneratedActivity.generateBean.setResultUrl(str);
        AIGCConstants.jump(aIImageGeneratedActivity, aIImageGeneratedActivity.generateBean, AIGeneratedResultActivity.class);
    }
}
