/*
 * Opens the target times picker for one bean. It shows a number picker filled with
 * AttendanceUtil's times strings and set on the current count, inside a dialog whose OK button
 * saves through ConfirmClickListener kind 0. The shared values array carries the count between
 * them: TimesPickerListener writes each scrolled choice into it, and the confirm handler reads it.
 */
package app.attendance;

import android.view.View;

import app.attendance2.TargetItemHolder;
import com.evmerel.theme.ResDialogClickListener;
import com.evmerel.theme.attendance.EditableBean;
import com.evmerel.theme.external.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.torviria.widget.timepicker.VScrollNumberPicker;

import java.util.ArrayList;

public final class TimesClickListener implements View.OnClickListener {
    public final EditableBean bean;
    public final AttendanceAdapter holder;
    public final TargetItemHolder row;
    public final long[] values;

    public TimesClickListener(AttendanceAdapter attendanceAdapter, EditableBean editableBean, long[] jArr, TargetItemHolder targetItemHolder) {
        this.holder = attendanceAdapter;
        this.bean = editableBean;
        this.values = jArr;
        this.row = targetItemHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AttendanceAdapter attendanceAdapter = this.holder;
        // A new picker is built on every click, so no scroll position survives between openings.
        VScrollNumberPicker vScrollNumberPicker = new VScrollNumberPicker(attendanceAdapter.context, null);
        ArrayList<String> attendanceTimesStrArray = AttendanceUtil.getAttendanceTimesStrArray(attendanceAdapter.context);
        vScrollNumberPicker.setData(attendanceTimesStrArray);
        vScrollNumberPicker.setItemAlign(3);
        EditableBean editableBean = this.bean;
        long data = editableBean.getData();
        // The picker opens on the stored count, so OK without a scroll keeps it, not a count
        // scrolled to in an earlier, cancelled opening.
        this.values[0] = data;
        // A finite count is found by string match; for example, 10 selects the row reading "10". A
        // count with no matching row, or the endless value of 99999 or more, selects row 0.
        if (data < 99999) {
            int i = 0;
            String valueOf = String.valueOf(data);
            while (true) {
                if (i >= attendanceTimesStrArray.size()) {
                    i = 0;
                    break;
                } else if (attendanceTimesStrArray.get(i).equals(valueOf)) {
                    break;
                } else {
                    i++;
                }
            }
            vScrollNumberPicker.setSelectedItemPosition(i);
        } else {
            vScrollNumberPicker.setSelectedItemPosition(0);
        }
        vScrollNumberPicker.setOnItemSelectedListener(new TimesPickerListener(this));
        // Only the positive button copies values[0] into the bean. Cancel leaves the bean as it
        // was; the next opening starts values[0] from the bean again.
        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, attendanceAdapter.context, -2).setTitle(R.string.select_target_times).setVigourCustomView(vScrollNumberPicker).setPositiveButton(com.evmerel.theme.R.string.sure, new ConfirmClickListener(this, editableBean, this.values, this.row, 0)).setNegativeButton(com.evmerel.theme.R.string.cancel, new ResDialogClickListener(7)).create().show();
    }
}
