package app.tryuse;

import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.apply.tryuse.VipRetainState;

/** 监听窗口焦点变化：若失焦且未关闭，则切换到结束使用对话框。 */
public class VipRetainFocusListener implements AlertDialog.OnWindowFocusChangeListener{

    public final VipRetainState state;

    public VipRetainFocusListener(VipRetainState state) {
        this.state = state;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing focus while the retain dialog is still up swaps it for the end-use dialog. The
        // isDialogClicked flag stops this from happening for a dialog that has already closed.
        if (!hasWindowFocus && !this.state.isDialogClicked) {
            this.state.dismissDialog();
            this.state.mVipUseDialog = null;
            this.state.showEndUseDialog();
        }
    }
}
