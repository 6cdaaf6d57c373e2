// Stands in for the UI library's date dialog with the solar/lunar choice (vendor code that no
// registry serves): a date picker from 1901 to 2099 and a lunar switch; OK reports the picked
// solar date and whether lunar was chosen.
package com.torviria.widget.timepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Switch;

import java.util.Calendar;

public class LunarDateDialog extends AlertDialog implements DialogInterface.OnClickListener {
    /** Gets the picked date: month is 0-based as in java.util.Calendar. */
    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day, boolean lunar);
    }

    public final DatePicker datePicker;
    public final Switch lunarSwitch;
    public final OnDateSetListener listener;

    public LunarDateDialog(Context context, int themeResId, OnDateSetListener listener, int year, int month, int day) {
        super(context, themeResId);
        this.listener = listener;
        datePicker = new DatePicker(context);
        Calendar min = Calendar.getInstance();
        min.set(1901, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.set(2099, Calendar.DECEMBER, 31);
        datePicker.setMinDate(min.getTimeInMillis());
        datePicker.setMaxDate(max.getTimeInMillis());
        datePicker.updateDate(year, month, day);
        lunarSwitch = new Switch(context);
        lunarSwitch.setText(R.string.torviria_timepicker_lunar_word);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(lunarSwitch);
        content.addView(datePicker);
        setView(content);
        // -1 and -2 are the positive and negative buttons.
        setButton(-1, context.getText(android.R.string.ok), this);
        setButton(-2, context.getText(android.R.string.cancel), this);
    }

    /** Opens on the lunar (true) or solar (false) choice. */
    public void setLunar(boolean lunar) {
        lunarSwitch.setChecked(lunar);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            datePicker.clearFocus();
            listener.onDateSet(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), lunarSwitch.isChecked());
        }
    }
}
