/*
 * Serves the image generation page both as toolbar menu handler and as receiver of generation
 * results. A menu item with id 3887 opens the generation hint dialog unless the click is too fast.
 * A result path is stored on the page's bean, which is then opened in the result page. Any
 * generation error sends the user to account login.
 */
package aigc.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import app.account.BusinessAbilityHelper;
import app.aigc.AIGCPageHelper;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.aigc.utils.AIGenerateDialogHelper;
import com.evmerel.theme.aigc.utils.AIGenerateImageManager;
import com.evmerel.theme.aigc.AIGeneratedResultActivity;
import com.evmerel.theme.aigc.AIImageGeneratedActivity;
import com.evmerel.theme.utils.DeviceInfo2;

public final class AIImageMenuListener implements AIGenerateImageManager.DalteTraGenerateResult, VToolbarInternal.OnMenuItemClickListener {
    private final AIImageGeneratedActivity activity;

    public AIImageMenuListener(AIImageGeneratedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        AIImageGeneratedActivity activity = this.activity;
        // Items with any other id are left unhandled.
        if (3887 !=  menuItem.getItemId()) {
            return false;
        }
        if (DeviceInfo2.isFastClick()) {
            return false;
        }
        AIGenerateDialogHelper.getInstance().showImageGenerateHintDialog(activity);
        // Returns false even after showing the dialog, so the click is not marked as consumed.
        return false;
    }

    @Override
    public void onResult(String path) {
        AIImageGeneratedActivity activity = this.activity;
        // 生成完成，立马存储绘图信息中的结果
        activity.generateBean.setResultUrl(path);
        // 生成完成，直接跳到生成结果页
        AIGCPageHelper.jump(activity, activity.generateBean, AIGeneratedResultActivity.class);
    }

    @Override
    public void onGenerateError(int errorCode) {
        // errorCode is not inspected; every error leads to the login prompt with the
        // login_account_and_generate text.
        BusinessAbilityHelper.loginVivoAccount(activity, R.string.login_account_and_generate);
    }
}
