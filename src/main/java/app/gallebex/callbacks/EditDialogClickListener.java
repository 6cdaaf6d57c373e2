/*
 * Dialog button handler that packs several unrelated confirm actions into one class, chosen by
 * kind, with target and data holding the objects each action needs. The two short constructors fix
 * kind at 2 and 3, while the general one takes kind directly. The casts in onClick must match the
 * kind, or they throw a ClassCastException.
 */
package app.gallebex.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.list.EditThemeManagerActivity;
import com.evmerel.theme.list.adapter.EditThemeManageAdapter;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.utils.AbnormalDialogHelper;
import com.evmerel.theme.utils.BookDownloadCallback;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import app.editTheme.EditThemeLocalDataSource;

import java.util.ArrayList;
import java.util.Objects;

import app.format.TextHelper;

public final class EditDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Second object an action needs: the theme item, download callback, context or dialog tool,
     * depending on kind.
     */
    public final Object data;
    public final int kind;
    /**
     * Row index for a deletion, otherwise a position value passed on to dialog state and
     * reporting.
     */
    public final int position;
    /**
     * First object an action needs: the activity, dialog manager, source string or dialog helper,
     * depending on kind.
     */
    public final Object target;

    /**
     * Incomplete-dialog listener: source is what gets reported, and context is finished if it is
     * an Activity.
     */
    public EditDialogClickListener(int position, String source, Context context) {
        kind = 2;
        this.target = source;
        this.position = position;
        this.data = context;
    }

    /**
     * Abnormal-dialog listener; kind 3 is handled by the default branch.
     */
    public EditDialogClickListener(AbnormalDialogHelper abnormalDialogHelper, VDialogToolUtils vDialogToolUtils, int position) {
        kind = 3;
        this.target = abnormalDialogHelper;
        this.data = vDialogToolUtils;
        this.position = position;
    }

    public EditDialogClickListener(Object target, int position, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.data = data;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The button index is not consulted; kind alone picks the action.
        int kind = this.kind;
        int position = this.position;
        Object data = this.data;
        Object target = this.target;
        // 0: delete theme, 1: traffic download confirm, 2: incomplete dialog, others: abnormal dialog
        switch (kind) {
            case 0:
                EditThemeManagerActivity activity = (EditThemeManagerActivity) target;
                ThemeItem themeItem = (ThemeItem) data;
                String tag = activity.getLogTag();
                c_2.D(TextHelper.newBuilderWithInt("try to delete theme item : ,deletePos = ", position, " , resId = "),
                        themeItem != null ? themeItem.getResId() : null, tag);
                // The dialog is dismissed before the list changes.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                // The same position is removed from the activity's list and from the adapter, and
                // the item is then deleted from local storage; the list removal throws if position
                // is out of range.
                ArrayList<ThemeItem> arrayList = activity.getThemeList();
                if (arrayList != null) {
                    arrayList.remove(position);
                }
                androidx.recyclerview.widget.RecyclerView recyclerView = activity.getRecyclerView();
                EditThemeManageAdapter editThemeManageAdapter = recyclerView != null ? (EditThemeManageAdapter) recyclerView.getAdapter() : null;
                if (editThemeManageAdapter != null) {
                    editThemeManageAdapter.removeAt(position);
                }
                ((EditThemeLocalDataSource) activity.getDataManagerLazy().getValue()).deleteEditTheme(themeItem);
                return;
            case 1:
                ThemeDialogManager themeDialogManager = (ThemeDialogManager) target;
                BookDownloadCallback bookDownloadCallback = (BookDownloadCallback) data;
                Dialog confirmDialog = ThemeDialogManager.confirmDialog;
                // Fails at once on a null manager, before any dismiss or report.
                Objects.requireNonNull(themeDialogManager);
                dialogInterface.dismiss();
                VivoDataReporter.getInstance().reportTrafficDlgClick("down");
                // Records that the dialog for this position has been shown.
                themeDialogManager.setDialogShowedValue(position, true);
                // A download callback takes the confirmation directly; without one, the manager's
                // own callback, if set, receives MOBILE_CONTINUE.
                if (bookDownloadCallback != null) {
                    bookDownloadCallback.confirm();
                } else {
                    DialogResultCallback dialogResultCallback = themeDialogManager.callback;
                    if (dialogResultCallback != null) {
                        dialogResultCallback.onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE);
                    }
                }
                // The choice is kept in the manager's static flag for this process and also stored
                // under traffic_download.
                ThemeDialogManager.overseasFlag = true;
                MmkvUtils.putBooleanValue("traffic_download", true);
                return;
            case 2:
                String source = (String) target;
                Context context = (Context) data;
                Dialog currentDialog = ThemeDialogManager.confirmDialog;
                // The click is reported with the position, the source and "0" before the activity
                // is closed.
                VivoDataReporter.getInstance().incompleteBouncedCliCk(position, source, "0");
                if (context != null && (context instanceof Activity)) {
                    ((Activity) context).finish();
                    return;
                }
                return;
            default:
                AbnormalDialogHelper abnormalDialogHelper = (AbnormalDialogHelper) target;
                VDialogToolUtils vDialogToolUtils = (VDialogToolUtils) data;
                // The sure-button callback runs only when both it and the dialog's button view
                // exist; the dialog is dismissed and the click reported either way.
                if (abnormalDialogHelper.abnormalCallback != null && vDialogToolUtils.getButtonView() != null) {
                    abnormalDialogHelper.abnormalCallback.onSureButtonClick(vDialogToolUtils.getButtonView());
                }
                Dialog abnormalDialog = abnormalDialogHelper.dialog;
                if (abnormalDialog != null) {
                    abnormalDialog.dismiss();
                }
                abnormalDialogHelper.reportBindDialogClick(abnormalDialogHelper.themeWallpaperInfo, position, true);
                return;
        }
    }
}
