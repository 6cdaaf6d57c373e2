package app.attendance;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmerel.theme.attendance.EditableBean;
import com.evmerel.theme.utils.OsVersionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.timepicker.R;
import com.torviria.widget.timepicker.VDatePicker;
import com.torviria.widget.timepicker.VLunarDatePicker;
import com.torviria.widget.timepicker.VTabSelector;

import app.attendance2.TargetItemHolder;
import callbacks.DateChangeCallback;
import picker.LunarDateChangeListener;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Opens a combined solar and lunar date dialog for one row, seeded from the row bean's timestamp.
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
        // The listener is stored on the adapter before it is read back below, so the dialog
        // reports to this row.
        attendanceAdapter.adapterListener = dateSetListener;
        Calendar instance = Calendar.getInstance();
        EditableBean editableBean = this.editableBean;
        instance.setTimeInMillis(editableBean.getData());
        DateSetListener callBackListener = attendanceAdapter.adapterListener;
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so 5
        // March gives month 2.
        int year = instance.get(1);
        int month = instance.get(2);
        int day = instance.get(5);
        boolean dialogFlag = com.torviria.widget.dialog.VDialogBuilder.sNewStyle;
        Context context = attendanceAdapter.context;
        com.torviria.widget.timepicker.b_2 dialog = new com.torviria.widget.timepicker.b_2(context, R.style.Vigour_VDialog_Alert_Mark_TimeChooser);
        // Starting year range. It is narrowed to 1901..2099 below, before the pickers are filled.
        dialog.r = 1901;
        dialog.s = 2100;
        dialog.t = null;
        dialog.u = null;
        dialog.y = null;
        dialog.z = null;
        dialog.A = null;
        dialog.B = null;
        dialog.C = null;
        dialog.D = null;
        dialog.E = null;
        // Style 0 is DateFormat.FULL.
        dialog.F = DateFormat.getDateInstance(0);
        dialog.G = null;
        dialog.H = null;
        dialog.I = null;
        dialog.J = false;
        dialog.K = false;
        dialog.M = true;
        dialog.N = true;
        // These two listeners are kept as locals because they are handed to the lunar and solar
        // pickers after inflation.
        LunarDateChangeListener lunarListener = dialog.O = new LunarDateChangeListener(dialog);
        DateChangeCallback dateCallback = dialog.P = new DateChangeCallback(17, dialog);
        dialog.Q = false;
        dialog.R_2 = 1;
        dialog.S = 1;
        dialog.T = null;
        dialog.U = false;
        // This version value picks the layout branches below: one at 14 and above, one at 15 and
        // above.
        float romVersion = androidx.profileinstaller.e_2.x(context);
        dialog.L = romVersion;
        VLogUtils.init(true);
        dialog.C = context;
        dialog.B = callBackListener;
        com.torviria.widget.timepicker.k_2 lunarConverter = dialog.E = new com.torviria.widget.timepicker.k_2(context);
        Resources resources = context.getResources();
        dialog.D = Calendar.getInstance();
        dialog.g();
        dialog.j(year, month, day);
        // -1 and -2 are the positive and negative buttons. The dialog handles both itself.
        dialog.setButton(-1, context.getText(android.R.string.ok), dialog);
        dialog.setButton(-2, context.getText(android.R.string.cancel), dialog);
        dialog.setIcon(0);
        // "layout_inflater" is the system service name for LayoutInflater.
        View dialogView = ((LayoutInflater) context.getSystemService("layout_inflater"))
                .inflate(R.layout.torviria_timepicker_lunardate_picker_dialog_rom13_5, null);
        dialog.setView(dialogView);
        dialog.I = (RelativeLayout) dialogView.findViewById(R.id.DatePickerLayout);
        dialog.G = (FrameLayout) dialogView.findViewById(R.id.bottomContent);
        (dialog.z = (VLunarDatePicker) dialogView.findViewById(R.id.bbkdatePicker)).c(dialog.y, lunarListener, lunarConverter);
        (dialog.A = (VDatePicker) dialogView.findViewById(R.id.bbkgelidatePicker)).f(dialog.v, dialog.w, dialog.x, dateCallback);
        // Larger ROM versions get extra top spacing and custom column weights
        if (!(romVersion < 14.0f)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.I.getLayoutParams();
            // Unit 1 is dip, so this is 25 dp. At a density of 3.0 that is 75 px.
            layoutParams.topMargin = (int) TypedValue.applyDimension(1, 25.0f, context.getResources().getDisplayMetrics());
            dialog.I.setLayoutParams(layoutParams);
            // From 15 on, the top margin moves into padding. Half of it goes above and below each
            // of the six columns. A 75 px margin gives 37 px each side (integer division), and the
            // margin becomes 0.
            if (romVersion >= 15.0f) {
                int padding = layoutParams.topMargin / 2;
                layoutParams.topMargin = 0;
                dialog.I.setLayoutParams(layoutParams);
                dialog.A.getYearPicker().setPaddingRelative(0, padding, 0, padding);
                dialog.A.getMonthPicker().setPaddingRelative(0, padding, 0, padding);
                dialog.A.getDayPicker().setPaddingRelative(0, padding, 0, padding);
                dialog.z.getYearPicker().setPaddingRelative(0, padding, 0, padding);
                dialog.z.getMonthPicker().setPaddingRelative(0, padding, 0, padding);
                dialog.z.getDayPicker().setPaddingRelative(0, padding, 0, padding);
            }
            View yearParent = (LinearLayout) dialog.A.findViewById(R.id.year_parent);
            View monthParent = (LinearLayout) dialog.A.findViewById(R.id.month_parent);
            View dayParent = (LinearLayout) dialog.A.findViewById(R.id.day_parent);
            View pickerParent = (LinearLayout) dialog.A.findViewById(R.id.vdatepicker_parent);
            LinearLayout.LayoutParams yearParams = (LinearLayout.LayoutParams) yearParent.getLayoutParams();
            LinearLayout.LayoutParams monthParams = (LinearLayout.LayoutParams) monthParent.getLayoutParams();
            LinearLayout.LayoutParams dayParams = (LinearLayout.LayoutParams) dayParent.getLayoutParams();
            // Only layout cases 0 and 5 get their own column weights. Every weight set here adds
            // up to 1.0, for example 0.436 + 0.278 + 0.286.
            if (dialog.A.getLayoutCase() == 0) {
                View yearSpace = dialog.A.findViewById(R.id.vdatepicker_year_space);
                // Visibility 0 is VISIBLE and 8 is GONE.
                yearSpace.setVisibility(0);
                // With width 0, the weights alone decide each column's width.
                yearParams.width = 0;
                monthParams.width = 0;
                dayParams.width = 0;
                yearParams.weight = 0.436f;
                monthParams.weight = 0.278f;
                dayParams.weight = 0.286f;
                pickerParent.setPaddingRelative(VPixelUtils.dp2Px(context, 10.0f), 0, VPixelUtils.dp2Px(context, 15.0f), 0);
                if (VDeviceUtils.isPad()) {
                    yearSpace.setVisibility(8);
                    yearParams.weight = 0.419f;
                    monthParams.weight = 0.341f;
                    dayParams.weight = 0.24f;
                    pickerParent.setPaddingRelative(VPixelUtils.dp2Px(context, 10.0f), 0, VPixelUtils.dp2Px(context, 18.0f), 0);
                }
                yearParent.setLayoutParams(yearParams);
                monthParent.setLayoutParams(monthParams);
                dayParent.setLayoutParams(dayParams);
            } else if (dialog.A.getLayoutCase() == 5) {
                dialog.A.getMonthPicker()
                        .setItemTextSize(VRomVersionUtils.isGreaterThanVos6_0(context) ? VPixelUtils.sp2px(context, 24.0f)
                        : VPixelUtils.dp2Px(context, 24.0f));
                dialog.A.getMonthPicker()
                        .setItemSpace(context.getResources().getDimensionPixelOffset(R.dimen.scroll_unit_text_gap));
                View monthSpace = dialog.A.findViewById(R.id.vdatepicker_month_space);
                monthSpace.setVisibility(0);
                // Outside the pad branch the widths are left as inflated. There the weights only
                // share the space left over.
                yearParams.weight = 0.365f;
                monthParams.weight = 0.202f;
                dayParams.weight = 0.433f;
                pickerParent.setPaddingRelative(VPixelUtils.dp2Px(context, 34.0f), 0, VPixelUtils.dp2Px(context, 31.0f), 0);
                if (VDeviceUtils.isPad()) {
                    monthSpace.setVisibility(8);
                    yearParams.width = 0;
                    monthParams.width = 0;
                    dayParams.width = 0;
                    yearParams.weight = 0.255f;
                    monthParams.weight = 0.285f;
                    dayParams.weight = 0.46f;
                    pickerParent.setPaddingRelative(VPixelUtils.dp2Px(context, 32.0f), 0, VPixelUtils.dp2Px(context, 15.0f), 0);
                }
                yearParent.setLayoutParams(yearParams);
                monthParent.setLayoutParams(monthParams);
                dayParent.setLayoutParams(dayParams);
            }
            View lunarYearParent = (LinearLayout) dialog.z.findViewById(R.id.year_parent);
            View lunarMonthParent = (LinearLayout) dialog.z.findViewById(R.id.month_parent);
            View lunarDayParent = (LinearLayout) dialog.z.findViewById(R.id.day_parent);
            View lunarPickerParent = (LinearLayout) dialog.z.findViewById(R.id.vlunardatepicker_parent);
            LinearLayout.LayoutParams lunarYearParams = (LinearLayout.LayoutParams) lunarYearParent.getLayoutParams();
            LinearLayout.LayoutParams lunarMonthParams = (LinearLayout.LayoutParams) lunarMonthParent.getLayoutParams();
            LinearLayout.LayoutParams lunarDayParams = (LinearLayout.LayoutParams) lunarDayParent.getLayoutParams();
            // Lunar columns always get the weights 0.45, 0.364 and 0.186. On a pad only the side
            // padding changes, from 8 dp to 13 dp.
            lunarYearParams.width = 0;
            lunarMonthParams.width = 0;
            lunarDayParams.width = 0;
            lunarYearParams.weight = 0.45f;
            lunarMonthParams.weight = 0.364f;
            lunarDayParams.weight = 0.186f;
            lunarPickerParent.setPaddingRelative(VPixelUtils.dp2Px(context, 8.0f), 0, VPixelUtils.dp2Px(context, 8.0f), 0);
            if (VDeviceUtils.isPad()) {
                lunarYearParams.width = 0;
                lunarMonthParams.width = 0;
                lunarDayParams.width = 0;
                lunarYearParams.weight = 0.45f;
                lunarMonthParams.weight = 0.364f;
                lunarDayParams.weight = 0.186f;
                lunarPickerParent.setPaddingRelative(VPixelUtils.dp2Px(context, 13.0f), 0, VPixelUtils.dp2Px(context, 13.0f), 0);
            }
            lunarYearParent.setLayoutParams(lunarYearParams);
            lunarMonthParent.setLayoutParams(lunarMonthParams);
            lunarDayParent.setLayoutParams(lunarDayParams);
        }
        (dialog.H = (VTabSelector) dialogView.findViewById(R.id.tab_selector))
                .c(0, resources.getString(R.string.torviria_timepicker_geli_word));
        dialog.H.c(2, resources.getString(R.string.torviria_timepicker_lunar_word));
        VTabSelector selector = dialog.H;
        com.torviria.widget.timepicker.c_2 solarTabListener = new com.torviria.widget.timepicker.c_2(dialog, 0);
        View.OnClickListener[] tabListeners = selector.u;
        tabListeners[0] = solarTabListener;
        tabListeners[2] = new com.torviria.widget.timepicker.c_2(dialog, 1);
        // The year range is narrowed before the pickers are refreshed, and the lunar picker gets
        // the same 1901..2099.
        dialog.r = 1901;
        dialog.s = 2099;
        dialog.g();
        dialog.h(dialog.v, dialog.w, dialog.x);
        dialog.f(dialog.y);
        dialog.A.p();
        dialog.z.g(1901, 2099);
        // J chooses whether the lunar or the solar picker is set from the held date.
        if (dialog.J) {
            VLunarDatePicker lunarPicker = dialog.z;
            com.torviria.widget.timepicker.j lunarDate = dialog.y;
            lunarPicker.e(lunarDate.b, lunarDate.c, lunarDate.d, lunarDate.e, dialog.d(lunarDate));
        } else {
            dialog.A.n(dialog.v, dialog.w, dialog.x);
        }
        dialog.i(false);
        dialog.X = null;
        dialog.a0 = null;
        dialog.V = context;
        // The adapter keeps the dialog so it stays reachable after this method returns.
        attendanceAdapter.timePicker = dialog;
        dialog.i(true);
        // A lunar flag of 1 opens on the lunar tab. Any other value opens on the solar tab.
        if (1 == editableBean.getLunar()) {
            attendanceAdapter.timePicker.e(true);
        } else {
            attendanceAdapter.timePicker.e(false);
        }
        attendanceAdapter.timePicker.show();
        // The tab selector is made visible after show() unless isSystemRom140Version returns true.
        if (!OsVersionUtils.isSystemRom140Version()) {
            attendanceAdapter.timePicker.H.setVisibility(0);
        }
    }
}
