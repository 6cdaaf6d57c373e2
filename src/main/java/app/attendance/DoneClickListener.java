package app.attendance;

import android.view.View;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.utils.DataReportUtils;

/**
 * 点击后上报，并弹出确认或退出编辑
 */
public final class DoneClickListener implements View.OnClickListener {
    public final AttendanceActivity activity;

    public DoneClickListener(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click is reported before any check, so it counts even when the exit confirm is
        // shown.
        DataReportUtils.INSTANCE.reportWidgetEditorClickInternal(activity.widgetParams, 1, "");
        // 检测是否修改
        boolean hasEdit = activity.hasModify();
        // When hasModify is false, the confirm is shown and the editor stays open.
        // Otherwise, edit mode is deleted and the editor closes.
        if (!hasEdit) {
            activity.showExitConfirm();
            return;
        }
        if (activity.newEditableWidget) {
            if (activity.engineWrapper != null) {
                activity.engineWrapper.deleteEditMode();
            }
        }
        activity.finishEditorTask();
    }
}
