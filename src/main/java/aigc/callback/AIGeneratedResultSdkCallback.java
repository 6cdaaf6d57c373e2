/*
 * Receives the outcome of a regeneration started from the result screen and updates that screen.
 * onResult stores the returned URL in the bean, reloads the image, clears saveResult so the new
 * image counts as unsaved, refreshes the save button and shows a success toast. onGenerateError
 * ignores the code, and every error sends the user to account login.
 */
package aigc.callback;

import com.evmerel.theme.aigc.AIGeneratedResultActivity;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.aigc.utils.AIGenerateImageManager;
import com.evmerel.theme.utils.ToastUtils;
import app.account.BusinessAbilityHelper;

public final class AIGeneratedResultSdkCallback implements AIGenerateImageManager.DalteTraGenerateResult {
    public final AIGeneratedResultActivity activity;

    public AIGeneratedResultSdkCallback(AIGeneratedResultActivity aIGeneratedResultActivity) {
        this.activity = aIGeneratedResultActivity;
    }

    @Override // com.evmerel.theme.aigc.utils.AIGenerateImageManager.DalteTraGenerateResult
    public void onGenerateError(int errorCode) {
        AIGeneratedResultActivity aIGeneratedResultActivity = this.activity;
        BusinessAbilityHelper.loginVivoAccount(aIGeneratedResultActivity, R.string.login_account_and_generate);
    }

    @Override // com.evmerel.theme.aigc.utils.AIGenerateImageManager.DalteTraGenerateResult
    public void onResult(String str) {
        AIGeneratedResultActivity aIGeneratedResultActivity = this.activity;
        aIGeneratedResultActivity.generateBean.setResultUrl(str);
        aIGeneratedResultActivity.loadResultImage();
        // Resetting saveResult lets the fresh image be saved again even if the previous one was.
        aIGeneratedResultActivity.saveResult = false;
        aIGeneratedResultActivity.updateSaveButtonState();
        ToastUtils.showToast(aIGeneratedResultActivity, R.string.image_result_success);
    }
}
