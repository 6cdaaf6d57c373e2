/*
 * Click listener for the use-VIP-resource button: when the held end state has a callback, it marks
 * the dialog clicked, dismisses and drops the try-use dialog, then calls useVipRes.
 */
package app.tryuse;

import android.view.View;

import com.evmerel.theme.apply.tryuse.TryUseEndState;
import com.evmerel.theme.utils.ThemeLog;

import java.util.Objects;

/** 使用会员资源按钮对应的点击监听器。 */
public class VipUseClickListener implements View.OnClickListener{

    public final TryUseEndState dialog;

    public VipUseClickListener(TryUseEndState dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TryUseEndState endState = this.dialog;
        // A null state throws here, outside the try, so it is not swallowed like the errors caught
        // below.
        Objects.requireNonNull(endState);
        try {
            if (endState.mCallback != null) {
                // 标记已点击
                endState.isDialogClicked = true;
                // 关闭结束的弹窗
                endState.mTryUseDialog.dismiss();
                endState.mTryUseDialog = null;
                endState.mCallback.useVipRes();
            }
            ThemeLog.d("TryUseEndState", "showTryuseEndDialog useVipResClick clicked.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
