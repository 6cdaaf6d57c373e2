/*
 * Serves three different dialogs with one click listener, picking the behavior by type: 0 applies
 * a wallpaper chosen in the apply sheet, 1 reports the click with a sub name, and any other value
 * closes an abnormal-state dialog. The fields target and value change meaning by branch. Each
 * branch casts target to the type its caller stored, so a listener must be built with the
 * constructor and values that match its dialog.
 */
package app.wallpaper;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.AbnormalDialogHelper;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 弹框的监听事件
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public final int value;
    /**
     * The first argument becomes value and the second picks the branch, so new
     * DialogClickListener(4, 0, helper) gives type 0 and value 4.
     */
    public DialogClickListener(int type,int fromApplySheet, Object helper) {
        this.type = fromApplySheet;
        this.target = helper;
        this.value = type;
    }

    /**
     * Always branch 1: value keeps the record source and target the sub name.
     */
    public DialogClickListener(int recordFrom, String subName) {
        type = 1;
        value = recordFrom;
        target = subName;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                ApplySheetHelper helper = (ApplySheetHelper) target;
                ThemeLog.debug("BehaviorMenuHelper", "showSwitchNormalAodDialog onclick=" + which + " ,oldType=" + value);
                // Positive applies with the stored value as the screen range, neutral ("Apply
                // wallpaper only") with 3, lock and home without the AOD. Any other button applies
                // nothing.
                if (which == DialogInterface.BUTTON_POSITIVE || which == DialogInterface.BUTTON_NEUTRAL) {
                    // With no listener bound, the button only closes the dialog.
                    if (helper.selectListener != null) {
                        ((WallpaperActionCallback) helper.selectListener).applyWallpaper(-1, which == DialogInterface.BUTTON_NEUTRAL ? 3 : value);
                    }
                }
                break;
            case 1:
                String currentSubName = (String) target;
                VivoDataReporter.getInstance().incompleteBouncedCliCk(value, currentSubName, "0");
                break;
            // Reached for any type other than 0 or 1, including such values passed as
            // fromApplySheet to the first constructor; target must then be an
            // AbnormalDialogHelper.
            default:
                AbnormalDialogHelper abnormal = (AbnormalDialogHelper) target;
                if (abnormal.dialog != null) {
                    abnormal.dialog.dismiss();
                }
                if (abnormal.abnormalCallback != null) {
                    abnormal.abnormalCallback.onCancelButtonClick();
                }
                // Reports only after the dialog is gone and the cancel callback has run, passing
                // value and false.
                abnormal.reportBindDialogClick(abnormal.themeWallpaperInfo, value, false);
                break;
        }
    }
}
