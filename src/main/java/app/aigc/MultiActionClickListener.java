package app.aigc;

import android.content.DialogInterface;

import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.selection.VCheckBox;

/**
 * The types of primary and secondary depend on actionId: 0 expects an AIGenerateBean and a
 * VCheckBox, 1 a ThemeDialogManager and a String; any other actionId does nothing. A
 * mismatch throws ClassCastException on click.
 */
public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Object primary;
    public final Object secondary;

    public MultiActionClickListener(Object obj, Object obj2, int i7) {
        this.actionId = i7;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i7) {
        switch (this.actionId) {
            case 0:
                AIGenerateBean aIGenerateBean = (AIGenerateBean) this.primary;
                VCheckBox vCheckBox = (VCheckBox) this.secondary;
                dialogInterface.dismiss();
                // Reports button "2". unremind is "1" when the box is checked, else "2".
                AIGCReportHelper.reportGenerateResultQuit(aIGenerateBean, "2", vCheckBox.isChecked() ? "1" : "2");
                return;
            case 1:
                ThemeDialogManager themeDialogManager = (ThemeDialogManager) this.primary;
                String str = (String) this.secondary;
                // The dialog is not dismissed in this branch.
                ThemeUtils.jumpToAppStoreDetail(themeDialogManager.context, null, str, null, null, false, null);
                return;
        }
    }
}
