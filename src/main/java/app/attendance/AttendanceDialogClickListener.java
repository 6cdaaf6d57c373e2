/*
 * Handles a button press on the attendance exit dialog, with the mode given at construction
 * choosing the action. Both modes dismiss the dialog and clear the activity's exitDialog
 * reference. Mode 0 stops there. Any other mode also drops the pending edit through the activity's
 * engine wrapper and then finishes the editor task.
 */
package app.attendance;

import android.content.DialogInterface;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.effectengine.EngineRefWrapper;

import java.util.Map;

public final class AttendanceDialogClickListener implements DialogInterface.OnClickListener {
    public final AttendanceActivity activity;
    public final int mode;

    public AttendanceDialogClickListener(AttendanceActivity attendanceActivity, int i) {
        this.mode = i;
        this.activity = attendanceActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.mode;
        AttendanceActivity attendanceActivity = this.activity;
        switch (i2) {
            case 0:
                int i3 = AttendanceActivity.INIT_CODE_DEFAULT;
                dialogInterface.dismiss();
                attendanceActivity.exitDialog = null;
                return;
            default:
                int i4 = AttendanceActivity.INIT_CODE_DEFAULT;
                dialogInterface.dismiss();
                attendanceActivity.exitDialog = null;
                Map map = attendanceActivity.widgetParams;
                // Without widget parameters nothing is refreshed or deleted, so the code only logs
                // and finishes the editor task.
                if (map == null) {
                    ThemeLog.i("AttendanceActivityTag", "cancel attendance data but widgetIntentMap null");
                    attendanceActivity.finishEditorTask();
                    return;
                } else {
                    EngineRefWrapper engineWrapper;
                    // A newly created editable widget leaves edit mode through the engine wrapper.
                    // An existing widget, or a new one whose wrapper is null, is instead refreshed
                    // with an empty string against the saved parameters.
                    if (attendanceActivity.newEditableWidget && (engineWrapper = attendanceActivity.engineWrapper) != null) {
                        engineWrapper.deleteEditMode();
                    } else {
                        AttendanceUtil.refreshView("", map, attendanceActivity.engineWrapper);
                    }
                    // Both branches end by finishing the editor task, whichever way the edit was
                    // dropped.
                    attendanceActivity.finishEditorTask();
                    return;
                }
        }
    }
}
