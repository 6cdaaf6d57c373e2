/*
 * Turns a pick in a context list dialog into a video export on the crop screen: the first three
 * items each call exportVideo and set simSlotId on the shared activity, any other item only logs,
 * and the dialog is dismissed in every case.
 */
package app.crop.listeners;

import android.content.DialogInterface;

import com.evmerel.theme.crop.VideoCropActivity;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.utils.ThemeLog;

public class VideoCropItemClickListener implements VivoContextListDialog.OnItemClickListener {
    public final VideoCropActivity activity;

    public VideoCropItemClickListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(DialogInterface dialogInterface, int i) {
        if (i == 0) { // click cards 1 button
            activity.exportVideo();
            activity.simSlotId = 0;
        } else if (i == 1) { // click cards 2 button
            activity.exportVideo();
            activity.simSlotId = 1;
        } else if (i == 2) { // click all sims
            // For this item, -1 is written before the export runs.
            activity.simSlotId = -1;
            activity.exportVideo();
        } else { // click cancel
            // This branch covers every index other than 0 to 2, including negative ones.
            ThemeLog.debug("VideoCropActivity", "showSimSelectDialog onItemClick:click cancel button");
        }
        dialogInterface.dismiss();
    }
}
