/*
 * Handles a confirmed delete. After a finishing-activity check, it starts the delete media, then
 * removes the ThemeItem either through the remote IxtaVo interface or through
 * ResDeleteManager.deleteRes, and finally cancels the manager's delete dialog.
 */
package app.aigc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.RemoteException;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.google.gson.Gson;

/**
 * first, second and third are a ResDeleteManager, a Context and a ThemeItem.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeleteConfirmListener(Object obj, Object obj2, Object obj3, int i7) {
        this.actionId = i7;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i7) {
        // The switch has only a default branch, so every actionId takes the same path.
        switch (this.actionId) {
            default:
                ResDeleteManager resDeleteManager = (ResDeleteManager) this.first;
                Context context = (Context) this.second;
                ThemeItem themeItem = (ThemeItem) this.third;
                // The work is skipped only when the context is an Activity that is finishing. A
                // null or non-Activity context still proceeds, although a null one skips the media
                // step.
                if (context == null || !(context instanceof Activity) || !((Activity) context).isFinishing()) {
                    if (context != null) {
                        ResListUtils.startPlayDeleteMedia(context.getApplicationContext());
                    }
                    // Category 105 goes through the remote interface when it is available, sending
                    // the item as Gson JSON with a callback bound to the same ResDeleteManager.
                    // Otherwise, including category 105 with no interface, the delete is local.
                    // themeItem must be non-null.
                    if (themeItem.getCategory() == 105 && IxtaVoServiceManager.getInstance().getIxtaVoInterface() != null) {
                        try {
                            VivoDataReporter.getInstance().reportPreviewContinueBtnClick(themeItem.getCategory(), themeItem.getResId());
                            IxtaVoServiceManager.getInstance().getIxtaVoInterface().deleteResItem(themeItem.getCategory(), new Gson().toJson(themeItem), new ResDeleteManager.DeleteResponseCallback(resDeleteManager));
                        } catch (RemoteException e10) {
                            e10.printStackTrace();
                        }
                    } else {
                        resDeleteManager.deleteRes(themeItem);
                    }
                    // The dialog is cancelled on both delete paths, and any exception from cancel
                    // is swallowed.
                    Dialog dialog2 = resDeleteManager.deleteDialog;
                    if (dialog2 != null) {
                        try {
                            dialog2.cancel();
                            return;
                        } catch (Exception unused) {
                            return;
                        }
                    }
                    return;
                }
                ThemeLog.debug("ResDeleteManager", "isFinishing delete return.");
                return;
        }
    }
}
