/*
 * Opens the repeat frequency dialog for one bean. The dialog shows a single-choice list of the
 * given labels with a cancel button and the current setting pre-selected. This listener is passed
 * to FrequencyClickListener, which handles the choice and can reach the bean, adapter and row
 * through it.
 */
package app.attendance;

import android.view.View;

import app.attendance2.TargetItemHolder;
import com.evmerel.theme.R;
import com.evmerel.theme.ResDialogClickListener;
import com.evmerel.theme.attendance.EditableBean;
import com.evmerel.theme.os.app.VDialogToolUtils;

public final class RepeatFrequencyClickListener implements View.OnClickListener {
    public final EditableBean bean;
    public final AttendanceAdapter holder;
    public final String[] items;
    public final TargetItemHolder row;

    public RepeatFrequencyClickListener(AttendanceAdapter attendanceAdapter, EditableBean editableBean, TargetItemHolder targetItemHolder, String[] strArr) {
        this.holder = attendanceAdapter;
        this.bean = editableBean;
        this.items = strArr;
        this.row = targetItemHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        EditableBean editableBean = this.bean;
        editableBean.getFrequency();
        VDialogToolUtils newInstance = VDialogToolUtils.newInstance();
        AttendanceAdapter attendanceAdapter = this.holder;
        VDialogToolUtils negativeButton = newInstance.buildVigourDialogBuilder(true, attendanceAdapter.context, -4)
                .setTitle(com.evmerel.theme.external.R.string.select_repetition_frequency)
                .setNegativeButton(R.string.cancel, new ResDialogClickListener(6));
        // The current type and frequency are turned into their label string, and that label is
        // looked up by text among items to choose the pre-selected row; the label must match an
        // items entry exactly for the right row to be checked.
        String string = attendanceAdapter.context.getString(RepeatFrequencyLabel.getRepeatStrResId(editableBean.getType(), editableBean.getFrequency()));
        String[] strArr = this.items;
        // Pre-select the entry matching the current repeat setting
        negativeButton.setSingleChoiceItems(strArr, AttendanceUtil.getIntInStrArrPos(string, strArr), new FrequencyClickListener(this)).create().show();
    }
}
