/*
 * Handles a click on the free-time-limit dialog. It reports the click with codes 9 and 5 and then
 * dismisses the held dialog helper.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.os.app.VDialogToolUtils;

/**
 * 使用时长限制关闭对话框点击监听
 */
public final class FreeTimeDismissListener implements DialogInterface.OnClickListener {
    public final VDialogToolUtils dialog;

    public FreeTimeDismissListener(VDialogToolUtils dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 上报用时限制对话框点击事件
        VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(9, 5);
        // The DialogInterface argument is ignored. The held VDialogToolUtils is what gets closed.
        dialog.dismiss();
    }
}
