/*
 * Handles a tap on a row's date field. It builds a fresh DateSetListener and stores it on the
 * adapter, then stores a new LunarDateDialog there as well and shows it at the bean's stored date.
 * The picked date comes back through that listener, which writes to the same bean and holder kept
 * here.
 */
package app.attendance;

import android.content.Context;
import android.view.View;

import com.evmerel.theme.attendance.EditableBean;
import com.torviria.widget.timepicker.LunarDateDialog;
import com.torviria.widget.timepicker.R;

import app.attendance2.TargetItemHolder;

import java.util.Calendar;

/**
 * Opens the date dialog with the solar/lunar choice for one row, seeded from the row bean's
 * timestamp.
 */
public final class DatePickerClickListener implements View.OnClickListener {
    public final AttendanceAdapter controller;
    public final EditableBean editableBean;
    public final TargetItemHolder holder;

    public DatePickerClickListener(AttendanceAdapter attendanceAdapter, EditableBean editableBean, TargetItemHolder targetItemHolder) {
        this.controller = attendanceAdapter;
        this.editableBean = editableBean;
        this.holder = targetItemHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AttendanceAdapter attendanceAdapter = this.controller;
        DateSetListener dateSetListener = new DateSetListener(this);
        // The listener is stored on the adapter before the dialog is built, and the dialog
        // receives that stored copy, so each tap replaces the previous listener.
        attendanceAdapter.adapterListener = dateSetListener;
        Calendar instance = Calendar.getInstance();
        EditableBean editableBean = this.editableBean;
        instance.setTimeInMillis(editableBean.getData());
        DateSetListener callBackListener = attendanceAdapter.adapterListener;
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so a
        // stored date in March passes month 2 to the dialog.
        int year = instance.get(1);
        int month = instance.get(2);
        int day = instance.get(5);
        Context context = attendanceAdapter.context;
        LunarDateDialog dialog = new LunarDateDialog(context, R.style.Vigour_VDialog_Alert_Mark_TimeChooser, callBackListener, year, month, day);
        attendanceAdapter.timePicker = dialog;
        // A lunar flag of 1 opens on the lunar choice. Any other value opens on the solar one.
        dialog.setLunar(1 == editableBean.getLunar());
        dialog.show();
    }
}
